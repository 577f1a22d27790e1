/*
 * Holds the fast-heart dialog's views, found once in a view tree given to bind, so callers reach
 * the recommended grid and the confirm button through fields instead of repeated lookups. It has
 * no inflate method: the caller inflates the layout and passes in a view that contains both
 * children.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.weltario.zuiai.R;

/**
 * Binding for dialog_fast_heart: the recommended-user grid and the confirm button.
 */
public final class DialogFastHeartBinding implements ViewBinding {
    @NonNull public final LinearLayout root;
    @NonNull public final RecyclerView recyclerView;
    @NonNull public final TextView tvConfirm;

    private DialogFastHeartBinding(@NonNull LinearLayout root, @NonNull RecyclerView recyclerView,
            @NonNull TextView tvConfirm) {
        this.root = root;
        this.recyclerView = recyclerView;
        this.tvConfirm = tvConfirm;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    /** The popup's content view holds the layout's root as its one child. */
    @NonNull
    public static DialogFastHeartBinding bind(@NonNull View rootView) {
        // Only views below rootView are searched, and rootView itself is never matched, so
        // rootView must be a ViewGroup or both lookups return null.
        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.recyclerView);
        TextView tvConfirm = ViewBindings.findChildViewById(rootView, R.id.tvConfirm);
        if (recyclerView == null || tvConfirm == null) {
            throw new NullPointerException("Missing required view in dialog_fast_heart");
        }
        // The root is the RecyclerView's direct parent, not rootView, so the grid must sit
        // directly inside a LinearLayout or the cast throws ClassCastException.
        return new DialogFastHeartBinding((LinearLayout) recyclerView.getParent(), recyclerView, tvConfirm);
    }
}
