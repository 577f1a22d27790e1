/*
 * Binds the check_option layout: a ConstraintLayout root holding a check box, a checked text view,
 * two text views, a RelativeLayout and a title bar. Either inflate overload inflates the layout
 * and passes its root to bind. bind resolves each child by id in field order and fills the final
 * fields through the constructor. The first child that cannot be found stops binding with a
 * NullPointerException carrying its resource name.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.garrovia.chat.common.widget.BaseTitleBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.weltario.zuiai.R;

public final class CheckOptionBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final CheckBox checkBox;

    @NonNull
    public final CheckedTextView checkedTextView;

    @NonNull
    public final TextView contentText;

    @NonNull
    public final RelativeLayout relativeLayout;

    @NonNull
    public final BaseTitleBar titleBar;

    @NonNull
    public final TextView footerText;

    public CheckOptionBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox checkBox,
                              @NonNull CheckedTextView checkedTextView, @NonNull TextView contentText,
                              @NonNull RelativeLayout relativeLayout, @NonNull BaseTitleBar titleBar,
                              @NonNull TextView footerText) {
        this.rootView = rootView;
        this.checkBox = checkBox;
        this.checkedTextView = checkedTextView;
        this.contentText = contentText;
        this.relativeLayout = relativeLayout;
        this.titleBar = titleBar;
        this.footerText = footerText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CheckOptionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CheckOptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                             boolean attachToParent) {
        // Passing parent with false gives the inflated view layout params from the parent and
        // returns that view itself, which is the root bind expects.
        View root = inflater.inflate(R.layout.check_option, parent, false);
        // attachToParent true needs a non-null parent. With a null parent, addView throws
        // NullPointerException before bind runs.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CheckOptionBinding bind(@NonNull View rootView) {
        // Each lookup's result type is inferred from the local it is assigned to, so a view of a
        // different class under that id fails with ClassCastException rather than returning null.
        int id;
        missingId: {
            id = R.id.check_box;
            CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
            if (checkBox == null) {
                break missingId;
            }

            id = R.id.checked_view;
            CheckedTextView checkedTextView = ViewBindings.findChildViewById(rootView, id);
            if (checkedTextView == null) {
                break missingId;
            }

            id = R.id.content_text;
            TextView contentText = ViewBindings.findChildViewById(rootView, id);
            if (contentText == null) {
                break missingId;
            }

            id = R.id.relative_layout;
            RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
            if (relativeLayout == null) {
                break missingId;
            }

            id = R.id.title_bar;
            BaseTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.footer_text;
            TextView footerText = ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            // Reached only when all six children were found. The root must be a ConstraintLayout,
            // or this cast throws ClassCastException.
            return new CheckOptionBinding((ConstraintLayout) rootView, checkBox, checkedTextView, contentText,
                    relativeLayout, titleBar, footerText);
        }
        // getResourceName turns the numeric id of the failed lookup into its package:type/entry
        // name for the message. It throws Resources.NotFoundException if the id is unknown to
        // these resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
