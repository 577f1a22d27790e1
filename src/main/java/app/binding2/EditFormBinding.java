/*
 * Binds the edit_form layout, whose LinearLayout root holds two ClearEditText inputs, a checked
 * text view, a title bar and four text views. Both inflate overloads inflate the layout and pass
 * its root to bind. bind looks up the children by id in a fixed order and uses the root itself for
 * linearLayout, so rootView and linearLayout hold the same object. The first missing child ends
 * binding with an exception naming its id.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrovia.chat.common.widget.BaseTitleBar;
import com.garrovia.chat.common.widget.edittext.ClearEditText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.weltario.zuiai.R;

public final class EditFormBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final CheckedTextView checkedTextView;

    @NonNull
    public final ClearEditText etName;

    @NonNull
    public final ClearEditText etPhone;

    @NonNull
    public final LinearLayout linearLayout;

    @NonNull
    public final BaseTitleBar titleBar;

    @NonNull
    public final TextView tvBirth;

    @NonNull
    public final TextView tvCode;

    @NonNull
    public final TextView tvSex;

    @NonNull
    public final TextView tvType;

    public EditFormBinding(@NonNull LinearLayout rootView, @NonNull CheckedTextView checkedTextView,
                           @NonNull ClearEditText etName, @NonNull ClearEditText etPhone,
                           @NonNull LinearLayout linearLayout, @NonNull BaseTitleBar titleBar,
                           @NonNull TextView tvBirth, @NonNull TextView tvCode, @NonNull TextView tvSex,
                           @NonNull TextView tvType) {
        this.rootView = rootView;
        this.checkedTextView = checkedTextView;
        this.etName = etName;
        this.etPhone = etPhone;
        this.linearLayout = linearLayout;
        this.titleBar = titleBar;
        this.tvBirth = tvBirth;
        this.tvCode = tvCode;
        this.tvSex = tvSex;
        this.tvType = tvType;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EditFormBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EditFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                          boolean attachToParent) {
        // The parent only supplies layout params, and false returns the inflated root itself. When
        // attachToParent is true, the parent must be non-null or addView throws
        // NullPointerException.
        View root = inflater.inflate(R.layout.edit_form, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EditFormBinding bind(@NonNull View rootView) {
        // id is updated before each lookup, so when the labeled block is left early it still holds
        // the id that came back null. That id names the view in the error message.
        int id;
        missingId: {
            id = R.id.checked_text_view;
            CheckedTextView checkedTextView = ViewBindings.findChildViewById(rootView, id);
            if (checkedTextView == null) {
                break missingId;
            }

            id = R.id.et_name;
            // etName and etPhone share one view class but are found under separate ids, in this
            // order.
            ClearEditText etName = ViewBindings.findChildViewById(rootView, id);
            if (etName == null) {
                break missingId;
            }

            id = R.id.et_phone;
            ClearEditText etPhone = ViewBindings.findChildViewById(rootView, id);
            if (etPhone == null) {
                break missingId;
            }

            // the root view itself doubles as this layout field
            LinearLayout linearLayout = (LinearLayout) rootView;

            // Lookups resume here only after the root has been cast to LinearLayout. A root of
            // another type would already have thrown ClassCastException, not the missing-id error.
            id = R.id.title_bar;
            BaseTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            // tvBirth is resolved from R.id.footer_text. The id used here, not the field name,
            // decides which view is bound.
            id = R.id.footer_text;
            TextView tvBirth = ViewBindings.findChildViewById(rootView, id);
            if (tvBirth == null) {
                break missingId;
            }

            id = R.id.tv_code;
            TextView tvCode = ViewBindings.findChildViewById(rootView, id);
            if (tvCode == null) {
                break missingId;
            }

            // tvSex comes from R.id.detail_text, and tvType below comes from R.id.label_text.
            id = R.id.detail_text;
            TextView tvSex = ViewBindings.findChildViewById(rootView, id);
            if (tvSex == null) {
                break missingId;
            }

            id = R.id.label_text;
            TextView tvType = ViewBindings.findChildViewById(rootView, id);
            if (tvType == null) {
                break missingId;
            }

            return new EditFormBinding((LinearLayout) rootView, checkedTextView, etName, etPhone, linearLayout,
                    titleBar, tvBirth, tvCode, tvSex, tvType);
        }
        // Only a null lookup reaches this point. The message carries the resource name of the id
        // being looked up when the block was left.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
