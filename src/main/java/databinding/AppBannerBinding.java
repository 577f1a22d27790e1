/*
 * Binds the banner dialog layout. bind looks up the carousel and the close button, fails if either
 * is missing, and wraps them with the root in a new binding. The inflate overloads only inflate
 * and delegate to bind.
 */
package databinding;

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
 * Binding for dialog_app_banner: the activity carousel dialog and its close button.
 */
public final class AppBannerBinding implements ViewBinding {
    @NonNull public final FrameLayout rootView;
    @NonNull public final Banner banner;
    @NonNull public final ImageView ivClose;

    private AppBannerBinding(@NonNull FrameLayout rootView, @NonNull Banner banner, @NonNull ImageView ivClose) {
        this.rootView = rootView;
        this.banner = banner;
        this.ivClose = ivClose;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AppBannerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AppBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_app_banner, parent, false);
        // parent must be non-null when attachToParent is true.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static AppBannerBinding bind(@NonNull View rootView) {
        // Both lookups run before the single null check below.
        Banner banner = ViewBindings.findChildViewById(rootView, R.id.banner);
        ImageView ivClose = ViewBindings.findChildViewById(rootView, R.id.ivClose);
        // One shared message covers both views, so it does not say whether banner or ivClose is
        // missing.
        if (banner == null || ivClose == null) {
            throw new NullPointerException("Missing required view in dialog_app_banner");
        }
        // Needs a FrameLayout root; any other type throws ClassCastException.
        return new AppBannerBinding((FrameLayout) rootView, banner, ivClose);
    }
}
