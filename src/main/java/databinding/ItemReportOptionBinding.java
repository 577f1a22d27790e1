/*
 * Binds item_report_option, whose root is itself the TextView that shows the option. bind casts
 * the root once for each field, so no child lookup takes place and the only failure is a
 * ClassCastException when the root is not a TextView.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.weltario.zuiai.R;

/**
 * Binding for item_report_option: one report reason (the root text).
 */
public final class ItemReportOptionBinding implements ViewBinding {
    @NonNull
    public final TextView root;

    /**
     * The same view as root, kept under a second name.
     */
    @NonNull
    public final TextView text;

    private ItemReportOptionBinding(@NonNull TextView root, @NonNull TextView text) {
        this.root = root;
        this.text = text;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return root;
    }

    @NonNull
    public static ItemReportOptionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemReportOptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_report_option, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemReportOptionBinding bind(@NonNull View rootView) {
        // findChildViewById never matches the root itself, so the root is used directly for both
        // fields.
        return new ItemReportOptionBinding((TextView) rootView, (TextView) rootView);
    }
}
