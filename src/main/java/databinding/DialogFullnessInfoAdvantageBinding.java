/*
 * Collects the four views of the fullness-advantage dialog from an already inflated view tree, so
 * callers can set the tip, the picture and the two buttons through fields. bind is the only entry
 * point. It looks up all four views before it checks any of them, so a missing view is reported by
 * layout name and not by id.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.weltario.zuiai.R;

/**
 * Binding for dialog_fullness_info_advantage: tip, picture, action button and close button.
 */
public final class DialogFullnessInfoAdvantageBinding implements ViewBinding {
    @NonNull public final View root;
    @NonNull public final TextView tvTip;
    @NonNull public final ImageView ivContent;
    @NonNull public final TextView tvButton;
    @NonNull public final ImageView ivClose;

    private DialogFullnessInfoAdvantageBinding(@NonNull View root, @NonNull TextView tvTip,
            @NonNull ImageView ivContent, @NonNull TextView tvButton, @NonNull ImageView ivClose) {
        this.root = root;
        this.tvTip = tvTip;
        this.ivContent = ivContent;
        this.tvButton = tvButton;
        this.ivClose = ivClose;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static DialogFullnessInfoAdvantageBinding bind(@NonNull View rootView) {
        TextView tvTip = ViewBindings.findChildViewById(rootView, R.id.tvTip);
        ImageView ivContent = ViewBindings.findChildViewById(rootView, R.id.ivContent);
        TextView tvButton = ViewBindings.findChildViewById(rootView, R.id.tvButton);
        ImageView ivClose = ViewBindings.findChildViewById(rootView, R.id.ivClose);
        if (tvTip == null || ivContent == null || tvButton == null || ivClose == null) {
            throw new NullPointerException("Missing required view in dialog_fullness_info_advantage");
        }
        // rootView is kept as given with no cast, so any View type can be the root, and getRoot
        // returns exactly the view that was passed to bind.
        return new DialogFullnessInfoAdvantageBinding(rootView, tvTip, ivContent, tvButton, ivClose);
    }
}
