/*
 * Gives typed access to the single Banner carousel inside the item_commend_banner layout, whose
 * root is a FrameLayout. inflate parses the layout and delegates to bind, which fails if the
 * carousel id is absent and otherwise wraps the root and the carousel.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.weltario.zuiai.R;
import com.youth.banner.Banner;

/**
 * Binding for item_commend_banner: the carousel put into the recommend list.
 */
public final class ItemCommendBannerBinding implements ViewBinding {
    @NonNull public final FrameLayout rootView;
    @NonNull public final Banner banner;

    private ItemCommendBannerBinding(@NonNull FrameLayout rootView, @NonNull Banner banner) {
        this.rootView = rootView;
        this.banner = banner;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCommendBannerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCommendBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is never attached here, and attachToParent true adds it afterwards, so that
        // flag needs a non-null parent.
        View root = inflater.inflate(R.layout.item_commend_banner, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static ItemCommendBannerBinding bind(@NonNull View rootView) {
        Banner banner = ViewBindings.findChildViewById(rootView, R.id.banner);
        // This is the only required child, so this check alone decides whether bind succeeds.
        if (banner == null) {
            throw new NullPointerException("Missing required view in item_commend_banner");
        }
        // A root other than a FrameLayout ends in ClassCastException rather than the missing-view
        // error.
        return new ItemCommendBannerBinding((FrameLayout) rootView, banner);
    }
}
