/*
 * Binds photo_quality_item and keeps its LinearLayout root with the photo, title and mark views as
 * final fields. inflate hands the new tree to bind, which returns a binding only when all three
 * views are found.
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
 * Binding for photo_quality_item: one sample photo with its title and pass / fail mark.
 */
public final class PhotoQualityItemBinding implements ViewBinding {
    @NonNull public final LinearLayout rootView;
    @NonNull public final ImageView photo;
    @NonNull public final TextView title;
    @NonNull public final ImageView mark;

    private PhotoQualityItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView photo, @NonNull TextView title, @NonNull ImageView mark) {
        this.rootView = rootView;
        this.photo = photo;
        this.title = title;
        this.mark = mark;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PhotoQualityItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PhotoQualityItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent supplies layout params only; with attachToParent true it must be non-null for the
        // addView below.
        View root = inflater.inflate(R.layout.photo_quality_item, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static PhotoQualityItemBinding bind(@NonNull View rootView) {
        // All three lookups run before the single check, so none of them is skipped when an
        // earlier one fails.
        ImageView photo = ViewBindings.findChildViewById(rootView, R.id.photo);
        TextView title = ViewBindings.findChildViewById(rootView, R.id.title);
        ImageView mark = ViewBindings.findChildViewById(rootView, R.id.mark);
        if (photo == null || title == null || mark == null) {
            // The message names the layout rather than an id, so when views are missing it doesn't
            // tell which ones.
            throw new NullPointerException("Missing required view in photo_quality_item");
        }
        // The cast assumes a LinearLayout root and throws ClassCastException otherwise.
        return new PhotoQualityItemBinding((LinearLayout) rootView, photo, title, mark);
    }
}
