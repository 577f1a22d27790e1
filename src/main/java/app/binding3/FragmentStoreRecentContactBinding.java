/*
 * Binds the fragment_store_recent_contact layout, a FrameLayout root holding rvContact and
 * tvEmpty. Both inflate forms produce the tree. bind then looks up the two children in turn and
 * throws a NullPointerException with the resource name of the first absent one.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.weltario.zuiai.R;

/**
 * Binding for fragment_store_recent_contact: the recent contacts and the empty text.
 */
public final class FragmentStoreRecentContactBinding implements ViewBinding {
    @NonNull
    public final FrameLayout root;

    @NonNull
    public final RecyclerView rvContact;

    @NonNull
    public final TextView tvEmpty;

    /**
     * Private, so instances come only from bind.
     */
    private FragmentStoreRecentContactBinding(@NonNull FrameLayout root, @NonNull RecyclerView rvContact, @NonNull TextView tvEmpty) {
        this.root = root;
        this.rvContact = rvContact;
        this.tvEmpty = tvEmpty;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static FragmentStoreRecentContactBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentStoreRecentContactBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing attachToRoot false returns the FrameLayout root for bind; addView needs a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_store_recent_contact, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentStoreRecentContactBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets either failed lookup jump to one shared throw. id is set before
        // each lookup, so it names the missing view, for example R.id.tvEmpty when only the empty
        // text is absent.
        missingId: {
            id = R.id.rvContact;
            RecyclerView rvContact = ViewBindings.findChildViewById(rootView, id);
            if (rvContact == null) break missingId;
            id = R.id.tvEmpty;
            TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
            if (tvEmpty == null) break missingId;
            // The cast needs the layout's top view to be a FrameLayout.
            return new FragmentStoreRecentContactBinding((FrameLayout) rootView, rvContact, tvEmpty);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
