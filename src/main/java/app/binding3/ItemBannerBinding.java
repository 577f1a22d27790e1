/*
 * Wraps the item_banner layout, a FrameLayout holding a background image, a second image, a Banner
 * carousel and a close icon. All four are required in every variant of the layout. inflate builds
 * the tree and hands it to bind, which looks up each id, throws if any is absent and then
 * constructs the holder. The final public fields let an adapter load images, feed the carousel and
 * attach the close listener directly.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.weltario.zuiai.R;
import com.youth.banner.Banner;

/**
 * Binding for item_banner: a banner row (a picture, a recommend module or a closable carousel).
 */
public final class ItemBannerBinding implements ViewBinding {
    @NonNull public final FrameLayout rootView;
    @NonNull public final ImageView bgIv;
    @NonNull public final ImageView bannerIv;
    @NonNull public final Banner banner;
    @NonNull public final ImageView ivCloseBanner;

    /**
     * Reached only from bind, so every field is guaranteed non-null when a binding exists.
     */
    private ItemBannerBinding(@NonNull FrameLayout rootView, @NonNull ImageView bgIv, @NonNull ImageView bannerIv,
            @NonNull Banner banner, @NonNull ImageView ivCloseBanner) {
        this.rootView = rootView;
        this.bgIv = bgIv;
        this.bannerIv = bannerIv;
        this.banner = banner;
        this.ivCloseBanner = ivCloseBanner;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemBannerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater sees the parent only to compute layout params. Attaching stays under the
        // caller's flag, and a RecyclerView adapter must pass false because the RecyclerView adds
        // rows itself.
        View root = inflater.inflate(R.layout.item_banner, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static ItemBannerBinding bind(@NonNull View rootView) {
        ImageView bgIv = ViewBindings.findChildViewById(rootView, R.id.bgIv);
        ImageView bannerIv = ViewBindings.findChildViewById(rootView, R.id.bannerIv);
        Banner banner = ViewBindings.findChildViewById(rootView, R.id.banner);
        ImageView ivCloseBanner = ViewBindings.findChildViewById(rootView, R.id.ivCloseBanner);
        // A missing view throws the same message whichever of the four ids failed. Any layout edit
        // that drops or renames one of them breaks bind for every row.
        if (bgIv == null || bannerIv == null || banner == null || ivCloseBanner == null) {
            throw new NullPointerException("Missing required view in item_banner");
        }
        // The root is cast to FrameLayout, so the layout's top element must stay a FrameLayout or
        // subclass.
        return new ItemBannerBinding((FrameLayout) rootView, bgIv, bannerIv, banner, ivCloseBanner);
    }
}
