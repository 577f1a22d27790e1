/*
 * Binds the profile_header layout: a ConstraintLayout root with a circular avatar image, a title
 * bar and three text views. Both inflate overloads inflate the layout and pass its root to bind.
 * bind finds each child by id in field order, then builds the immutable holder. The first child
 * not found ends binding with a NullPointerException naming its id.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.garrovia.chat.common.view.CircleImageView;
import com.garrovia.chat.common.widget.BaseTitleBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.weltario.zuiai.R;

public final class ProfileHeaderBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final CircleImageView avatarView;

    @NonNull
    public final BaseTitleBar titleBar;

    @NonNull
    public final TextView tvAgain;

    @NonNull
    public final TextView tvReset;

    @NonNull
    public final TextView tvTime;

    public ProfileHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull CircleImageView avatarView,
                                @NonNull BaseTitleBar titleBar, @NonNull TextView tvAgain,
                                @NonNull TextView tvReset, @NonNull TextView tvTime) {
        this.rootView = rootView;
        this.avatarView = avatarView;
        this.titleBar = titleBar;
        this.tvAgain = tvAgain;
        this.tvReset = tvReset;
        this.tvTime = tvTime;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ProfileHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ProfileHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                               boolean attachToParent) {
        // false returns the inflated root, and the parent only supplies layout params. Attaching
        // with a null parent throws NullPointerException in addView.
        View root = inflater.inflate(R.layout.profile_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProfileHeaderBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup, so after an early break it holds the id that
        // returned null. Only that id appears in the error.
        int id;
        missingId: {
            id = R.id.avatar_view;
            CircleImageView avatarView = ViewBindings.findChildViewById(rootView, id);
            if (avatarView == null) {
                break missingId;
            }

            id = R.id.title_bar;
            BaseTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            // tvAgain is read from R.id.info_text, tvReset from R.id.detail_text and tvTime from
            // R.id.label_text. The ids, not the field names, choose which views are bound.
            id = R.id.info_text;
            TextView tvAgain = ViewBindings.findChildViewById(rootView, id);
            if (tvAgain == null) {
                break missingId;
            }

            id = R.id.detail_text;
            TextView tvReset = ViewBindings.findChildViewById(rootView, id);
            if (tvReset == null) {
                break missingId;
            }

            id = R.id.label_text;
            TextView tvTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }

            // Reached only when all five children exist. A root that is not a ConstraintLayout
            // throws ClassCastException here.
            return new ProfileHeaderBinding((ConstraintLayout) rootView, avatarView, titleBar, tvAgain, tvReset,
                    tvTime);
        }
        // getResourceName gives the package:type/entry name for the failed id. It throws
        // Resources.NotFoundException if the id is not in these resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
