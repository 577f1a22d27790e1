/*
 * Binds popup_gift_count to its LinearLayout root and the single RecyclerView of counts. inflate
 * creates the tree and defers to bind. bind builds the binding only when the RecyclerView is
 * found, and otherwise throws naming its id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.weltario.zuiai.R;

/**
 * Binding for popup_gift_count: the list of gift counts to pick from.
 */
public final class PopupGiftCountBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final RecyclerView rvCount;

    /**
     * Public and unchecked: it stores whatever views it is given, without any lookups.
     */
    public PopupGiftCountBinding(@NonNull LinearLayout root, @NonNull RecyclerView rvCount) {
        this.root = root;
        this.rvCount = rvCount;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static PopupGiftCountBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopupGiftCountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated detached, so the parent only supplies layout params; a null parent with
        // attachToParent true throws in addView below.
        View root = inflater.inflate(R.layout.popup_gift_count, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopupGiftCountBinding bind(@NonNull View rootView) {
        // With a single lookup, id can only be R.id.rvCount when the block is left by break.
        int id;
        // A break out of this block means a required view is missing.
        missingId: {
            id = R.id.rvCount;
            RecyclerView rvCount = ViewBindings.findChildViewById(rootView, id);
            if (rvCount == null) {
                break missingId;
            }
            // The cast assumes the layout root is a LinearLayout.
            return new PopupGiftCountBinding((LinearLayout) rootView, rvCount);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
