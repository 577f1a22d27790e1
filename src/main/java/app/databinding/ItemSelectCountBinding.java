/*
 * Gives direct access to the single count label of one picker row. inflate creates the row
 * detached, adds it to the parent only when asked, and calls bind, which finds tvCount or throws
 * naming its id. The root is a public field here, so callers can reach it both through root and
 * through getRoot().
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.weltario.zuiai.R;

/**
 * Binding for item_select_count, one row of the count picker.
 */
public final class ItemSelectCountBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final TextView tvCount;

    public ItemSelectCountBinding(@NonNull LinearLayout root, @NonNull TextView tvCount) {
        this.root = root;
        this.tvCount = tvCount;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ItemSelectCountBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attaching, so the caller adds the returned root itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSelectCountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_select_count, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSelectCountBinding bind(@NonNull View rootView) {
        // Set before the lookup so the exception can name R.id.tvCount when that view is absent.
        int id;
        // A break out of this block means a required view is missing.
        missingId: {
            id = R.id.tvCount;
            TextView tvCount = ViewBindings.findChildViewById(rootView, id);
            if (tvCount == null) {
                break missingId;
            }
            // item_select_count needs a LinearLayout root, or this cast throws.
            return new ItemSelectCountBinding((LinearLayout) rootView, tvCount);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
