/*
 * Binds one sign-in day cell from item_sign_in: a title, a reward icon, an amount text and a
 * can-get marker, all under a ConstraintLayout. inflate parses the layout and hands it to bind,
 * which requires those four ids before building the holder. The award container is not looked up
 * by id. The constructor takes it from the root, so it is always valid once bind succeeds.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.weltario.zuiai.R;

/**
 * Binding for item_sign_in: one day of the sign-in row (reward picture, amount, day, can-get mark); its
 * root is the award container.
 */
public final class ItemSignInBinding implements ViewBinding {
    @NonNull public final ConstraintLayout rootView;
    @NonNull public final TextView tvTitle;
    @NonNull public final ImageView ivIcon;
    @NonNull public final TextView tvNum;
    /**
     * Typed as plain View, so only visibility and other View-level properties can be set without a
     * cast.
     */
    @NonNull public final View clCanGet;
    /**
     * Not a separate child. It is the same object as rootView, so styling or click listeners set
     * through either field affect the whole cell.
     */
    @NonNull public final ConstraintLayout tvAwardContainer;

    /**
     * Takes one argument fewer than there are fields, because tvAwardContainer is derived from
     * rootView inside the body.
     */
    private ItemSignInBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvTitle,
            @NonNull ImageView ivIcon, @NonNull TextView tvNum, @NonNull View clCanGet) {
        this.rootView = rootView;
        this.tvTitle = tvTitle;
        this.ivIcon = ivIcon;
        this.tvNum = tvNum;
        this.clCanGet = clCanGet;
        // Aliases the root rather than searching for a child. bind therefore never needs a lookup,
        // or a null check, for the container.
        this.tvAwardContainer = rootView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSignInBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSignInBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_sign_in, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static ItemSignInBinding bind(@NonNull View rootView) {
        TextView tvTitle = ViewBindings.findChildViewById(rootView, R.id.tvTitle);
        ImageView ivIcon = ViewBindings.findChildViewById(rootView, R.id.ivIcon);
        TextView tvNum = ViewBindings.findChildViewById(rootView, R.id.tvNum);
        // The root itself is never returned by these child lookups, which is why the container
        // comes from rootView instead.
        View clCanGet = ViewBindings.findChildViewById(rootView, R.id.clCanGet);
        if (tvTitle == null || ivIcon == null || tvNum == null || clCanGet == null) {
            throw new NullPointerException("Missing required view in item_sign_in");
        }
        // A root that is not a ConstraintLayout fails on this cast even when all four children
        // were found.
        return new ItemSignInBinding((ConstraintLayout) rootView, tvTitle, ivIcon, tvNum, clCanGet);
    }
}
