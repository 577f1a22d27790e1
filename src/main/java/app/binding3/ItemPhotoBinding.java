/*
 * Wraps one photo cell of item_photo: a FrameLayout root and its single photoIv. inflate parses
 * the layout and delegates to bind, which requires photoIv and returns the holder.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.weltario.zuiai.R;

/**
 * Binding for item_photo: one small photo of a recommend card.
 */
public final class ItemPhotoBinding implements ViewBinding {
    @NonNull public final FrameLayout rootView;
    @NonNull public final ImageView photoIv;

    private ItemPhotoBinding(@NonNull FrameLayout rootView, @NonNull ImageView photoIv) {
        this.rootView = rootView;
        this.photoIv = photoIv;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemPhotoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemPhotoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent true needs a non-null parent because the root is added to it right after
        // inflation.
        View root = inflater.inflate(R.layout.item_photo, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static ItemPhotoBinding bind(@NonNull View rootView) {
        ImageView photoIv = ViewBindings.findChildViewById(rootView, R.id.photoIv);
        // The only required child, so a layout without photoIv makes every bind call throw.
        if (photoIv == null) {
            throw new NullPointerException("Missing required view in item_photo");
        }
        // The cast requires the layout's root element to be a FrameLayout.
        return new ItemPhotoBinding((FrameLayout) rootView, photoIv);
    }
}
