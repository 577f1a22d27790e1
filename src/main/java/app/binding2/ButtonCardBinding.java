/*
 * Binds the button_card layout to typed references for its ConstraintLayout root and four required
 * children, so callers avoid repeated id lookups. Both inflate overloads inflate the layout and
 * pass its root to bind, which can also be called directly on a view inflated elsewhere. If a
 * required child is missing, binding stops with an exception naming its id.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.weltario.zuiai.R;

/**
 * All fields are final and set once in the constructor, so a binding stays tied to the view tree
 * it was built from.
 */
public final class ButtonCardBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final MaterialButton actionButton;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final TextView primaryText;

    @NonNull
    public final TextView secondaryText;

    public ButtonCardBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton actionButton,
                             @NonNull ImageView iconView, @NonNull TextView primaryText,
                             @NonNull TextView secondaryText) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.iconView = iconView;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ButtonCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ButtonCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                            boolean attachToParent) {
        // The parent only supplies layout params, and false makes inflate return the layout's own
        // root rather than the parent. Attaching is done by hand, so attachToParent true with a
        // null parent throws NullPointerException in addView.
        View root = inflater.inflate(R.layout.button_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ButtonCardBinding bind(@NonNull View rootView) {
        // id holds the id of the lookup in progress, so the error below names the view that was
        // not found. Lookups run in field order, so with several views missing only the first is
        // reported.
        int id;
        missingId: {
            id = R.id.action_button;
            MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = R.id.icon_view;
            ImageView iconView = ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) {
                break missingId;
            }

            id = R.id.primary_text;
            TextView primaryText = ViewBindings.findChildViewById(rootView, id);
            if (primaryText == null) {
                break missingId;
            }

            id = R.id.secondary_text;
            TextView secondaryText = ViewBindings.findChildViewById(rootView, id);
            if (secondaryText == null) {
                break missingId;
            }

            // The cast requires the layout root to be a ConstraintLayout. Any other root type
            // throws ClassCastException here, after every child lookup has succeeded.
            return new ButtonCardBinding((ConstraintLayout) rootView, actionButton, iconView, primaryText,
                    secondaryText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
