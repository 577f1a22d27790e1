/*
 * Binds the activity-notice dialog layout. bind fetches the four required children, rejects the
 * tree if any is absent, and passes them to the private constructor. Both inflate overloads go
 * through bind.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.weltario.zuiai.R;

/**
 * Binding for dialog_app_activity: an activity notice (picture, title, subtitle and its jump button).
 */
public final class AppActivityBinding implements ViewBinding {
    /**
     * Public, and also returned by getRoot, so callers can reach the root either way.
     */
    @NonNull public final LinearLayout rootView;
    @NonNull public final ImageView ivBg;
    @NonNull public final TextView tvTitle;
    @NonNull public final TextView tvSubTitle;
    @NonNull public final TextView tvJump;

    private AppActivityBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBg, @NonNull TextView tvTitle,
            @NonNull TextView tvSubTitle, @NonNull TextView tvJump) {
        this.rootView = rootView;
        this.ivBg = ivBg;
        this.tvTitle = tvTitle;
        this.tvSubTitle = tvSubTitle;
        this.tvJump = tvJump;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AppActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AppActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_app_activity, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static AppActivityBinding bind(@NonNull View rootView) {
        // All four lookups run before any check, so one missing view does not stop the others from
        // being searched.
        ImageView ivBg = ViewBindings.findChildViewById(rootView, R.id.ivBg);
        TextView tvTitle = ViewBindings.findChildViewById(rootView, R.id.tvTitle);
        TextView tvSubTitle = ViewBindings.findChildViewById(rootView, R.id.tvSubTitle);
        TextView tvJump = ViewBindings.findChildViewById(rootView, R.id.tvJump);
        // The message names the layout but not the absent view; to find it, check the ids ivBg,
        // tvTitle, tvSubTitle and tvJump.
        if (ivBg == null || tvTitle == null || tvSubTitle == null || tvJump == null) {
            throw new NullPointerException("Missing required view in dialog_app_activity");
        }
        // The dialog's top element must be a LinearLayout, or this cast throws ClassCastException.
        return new AppActivityBinding((LinearLayout) rootView, ivBg, tvTitle, tvSubTitle, tvJump);
    }
}
