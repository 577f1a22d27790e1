/*
 * Binds item_image_pick, a FrameLayout cell with an image, an add text and a delete text. inflate
 * builds the cell and bind checks the three children in order. bind fails on the first missing id
 * with its resource name. Only bind can call the private constructor, so each instance holds all
 * three views.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.weltario.zuiai.R;

/**
 * Binding for item_image_pick: a picked image with its delete button, or the add cell.
 */
public final class ItemImagePickBinding implements ViewBinding {
    @NonNull
    public final FrameLayout root;

    @NonNull
    public final ImageView image;

    @NonNull
    public final TextView addView;

    @NonNull
    public final TextView deleteView;

    private ItemImagePickBinding(@NonNull FrameLayout root, @NonNull ImageView image, @NonNull TextView addView, @NonNull TextView deleteView) {
        this.root = root;
        this.image = image;
        this.addView = addView;
        this.deleteView = deleteView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static ItemImagePickBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemImagePickBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is done by hand after inflation, so a true attachToParent needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.item_image_pick, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemImagePickBinding bind(@NonNull View rootView) {
        // Ends holding the id that failed. With image present but addView absent, the message
        // names addView and deleteView is never searched.
        int id;
        missingId: {
            id = R.id.image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) break missingId;
            id = R.id.addView;
            TextView addView = ViewBindings.findChildViewById(rootView, id);
            if (addView == null) break missingId;
            id = R.id.deleteView;
            TextView deleteView = ViewBindings.findChildViewById(rootView, id);
            if (deleteView == null) break missingId;
            // The FrameLayout cast comes after the lookups, so a wrong root type shows up as
            // ClassCastException rather than as a missing view.
            return new ItemImagePickBinding((FrameLayout) rootView, image, addView, deleteView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
