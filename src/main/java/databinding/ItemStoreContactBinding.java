/*
 * Binds item_store_contact, a LinearLayout row with an avatar image, a name and a send text.
 * inflate builds the row and hands it to bind. bind checks the three children in order and fails
 * on the first missing one with its resource name.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.weltario.zuiai.R;

/**
 * Binding for item_store_contact: a friend to send the store item to (avatar, name, send button).
 */
public final class ItemStoreContactBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final ImageView avatarView;

    @NonNull
    public final TextView nameView;

    @NonNull
    public final TextView sendView;

    private ItemStoreContactBinding(@NonNull LinearLayout root, @NonNull ImageView avatarView, @NonNull TextView nameView, @NonNull TextView sendView) {
        this.root = root;
        this.avatarView = avatarView;
        this.nameView = nameView;
        this.sendView = sendView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ItemStoreContactBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemStoreContactBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here. Attaching happens next and needs a non-null
        // parent when attachToParent is true.
        View root = inflater.inflate(R.layout.item_store_contact, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemStoreContactBinding bind(@NonNull View rootView) {
        // Holds the id currently searched. With avatarView and nameView found but sendView absent,
        // the error names sendView.
        int id;
        missingId: {
            id = R.id.avatarView;
            ImageView avatarView = ViewBindings.findChildViewById(rootView, id);
            if (avatarView == null) break missingId;
            id = R.id.nameView;
            TextView nameView = ViewBindings.findChildViewById(rootView, id);
            if (nameView == null) break missingId;
            id = R.id.sendView;
            TextView sendView = ViewBindings.findChildViewById(rootView, id);
            if (sendView == null) break missingId;
            // All three lookups succeeded and matched their declared types before the root is
            // cast, so a wrong root type throws ClassCastException only here.
            return new ItemStoreContactBinding((LinearLayout) rootView, avatarView, nameView, sendView);
        }
        // An id that is unknown to the resources makes getResourceName throw before the
        // NullPointerException is built.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
