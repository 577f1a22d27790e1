/*
 * Binds the password_input layout: a LinearLayout root holding four PasswordCodeView cells, two
 * text views, a separator view and an inner LinearLayout. Both inflate overloads inflate the
 * layout and pass its root to bind. bind resolves every child by id in the listed order and stores
 * them in final fields. The root object is returned by getRoot. A child that cannot be found stops
 * binding with an exception naming its id, and later children are not searched.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrovia.chat.mine.ui.teenager.view.PasswordCodeView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.weltario.zuiai.R;

public final class PasswordInputBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final PasswordCodeView passwordCode1;

    @NonNull
    public final PasswordCodeView passwordCode2;

    @NonNull
    public final PasswordCodeView passwordCode3;

    @NonNull
    public final PasswordCodeView passwordCode4;

    @NonNull
    public final TextView tvAgain;

    @NonNull
    public final TextView tvReset;

    @NonNull
    public final View viewLine;

    @NonNull
    public final LinearLayout inputLayout;

    public PasswordInputBinding(@NonNull LinearLayout rootView, @NonNull PasswordCodeView passwordCode1,
                                @NonNull PasswordCodeView passwordCode2, @NonNull PasswordCodeView passwordCode3,
                                @NonNull PasswordCodeView passwordCode4, @NonNull TextView tvAgain,
                                @NonNull TextView tvReset, @NonNull View viewLine,
                                @NonNull LinearLayout inputLayout) {
        this.rootView = rootView;
        this.passwordCode1 = passwordCode1;
        this.passwordCode2 = passwordCode2;
        this.passwordCode3 = passwordCode3;
        this.passwordCode4 = passwordCode4;
        this.tvAgain = tvAgain;
        this.tvReset = tvReset;
        this.viewLine = viewLine;
        this.inputLayout = inputLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PasswordInputBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PasswordInputBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                               boolean attachToParent) {
        // Giving the parent lets the inflater build matching layout params, and false returns the
        // layout's own root. A true attachToParent with a null parent fails in addView with
        // NullPointerException.
        View root = inflater.inflate(R.layout.password_input, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PasswordInputBinding bind(@NonNull View rootView) {
        // id tracks the lookup in progress; breaking out of the labeled block skips the
        // constructor and leaves that id for the error message.
        int id;
        missingId: {
            // The four code views are looked up in order 1 to 4. If several are absent, the
            // lowest-numbered one is named in the error.
            id = R.id.password_code_1;
            PasswordCodeView passwordCode1 = ViewBindings.findChildViewById(rootView, id);
            if (passwordCode1 == null) {
                break missingId;
            }

            id = R.id.password_code_2;
            PasswordCodeView passwordCode2 = ViewBindings.findChildViewById(rootView, id);
            if (passwordCode2 == null) {
                break missingId;
            }

            id = R.id.password_code_3;
            PasswordCodeView passwordCode3 = ViewBindings.findChildViewById(rootView, id);
            if (passwordCode3 == null) {
                break missingId;
            }

            id = R.id.password_code_4;
            PasswordCodeView passwordCode4 = ViewBindings.findChildViewById(rootView, id);
            if (passwordCode4 == null) {
                break missingId;
            }

            id = R.id.tv_again;
            TextView tvAgain = ViewBindings.findChildViewById(rootView, id);
            if (tvAgain == null) {
                break missingId;
            }

            id = R.id.tv_reset;
            TextView tvReset = ViewBindings.findChildViewById(rootView, id);
            if (tvReset == null) {
                break missingId;
            }

            // viewLine is typed as plain View, so a view of any class under this id satisfies the
            // lookup.
            id = R.id.view_line;
            View viewLine = ViewBindings.findChildViewById(rootView, id);
            if (viewLine == null) {
                break missingId;
            }

            id = R.id.input_layout;
            // inputLayout is found by id beneath the root. The LinearLayout root itself is held
            // separately in rootView.
            LinearLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
            if (inputLayout == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or this cast throws ClassCastException once all
            // eight children have been found.
            return new PasswordInputBinding((LinearLayout) rootView, passwordCode1, passwordCode2, passwordCode3,
                    passwordCode4, tvAgain, tvReset, viewLine, inputLayout);
        }
        // The numeric id is turned into its package:type/entry resource name, so the error says
        // which required view was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
