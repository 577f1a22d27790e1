/*
 * Holds the photo image and the video badge of a picture-wall tile from item_pic, under a
 * FrameLayout root. inflate parses the layout and passes the tree to bind. bind requires both ids
 * before it builds the holder, so callers can count on both fields when they show or hide the
 * badge per item.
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
 * Binding for item_pic: one tile of a picture wall, with a badge for videos.
 */
public final class ItemPicBinding implements ViewBinding {
    @NonNull public final FrameLayout rootView;
    @NonNull public final ImageView photoIv;
    /**
     * Always present after binding. Whether it is visible for a given item is up to the caller.
     */
    @NonNull public final ImageView ivVideo;

    private ItemPicBinding(@NonNull FrameLayout rootView, @NonNull ImageView photoIv, @NonNull ImageView ivVideo) {
        this.rootView = rootView;
        this.photoIv = photoIv;
        this.ivVideo = ivVideo;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemPicBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemPicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches. The flag only controls the explicit addView, which needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.item_pic, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static ItemPicBinding bind(@NonNull View rootView) {
        ImageView photoIv = ViewBindings.findChildViewById(rootView, R.id.photoIv);
        ImageView ivVideo = ViewBindings.findChildViewById(rootView, R.id.ivVideo);
        // Both lookups are checked together, and the single message does not say which image was
        // absent.
        if (photoIv == null || ivVideo == null) {
            throw new NullPointerException("Missing required view in item_pic");
        }
        // The root cast means a layout whose outer element is not a FrameLayout fails here at run
        // time.
        return new ItemPicBinding((FrameLayout) rootView, photoIv, ivVideo);
    }
}
