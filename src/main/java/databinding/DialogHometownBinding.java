/*
 * Inflates and binds the hometown prompt layout, exposing its close button, message text and edit
 * button. Both inflate overloads create the view tree and hand it to bind, which resolves the
 * three children and wraps the root. A caller that already has the view can call bind directly.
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
 * Binding for dialog_hometown: the prompt to fill in the hometown, with its edit and close buttons.
 */
public final class DialogHometownBinding implements ViewBinding {
    @NonNull public final LinearLayout rootView;
    @NonNull public final ImageView ivClose;
    @NonNull public final TextView tvContent;
    @NonNull public final TextView tvEdit;

    private DialogHometownBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose,
            @NonNull TextView tvContent, @NonNull TextView tvEdit) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.tvContent = tvContent;
        this.tvEdit = tvEdit;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogHometownBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root's layout_ attributes are not turned into
        // LayoutParams until a container adds the view.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogHometownBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent while never attaching here lets the inflater build LayoutParams from it.
        // Attaching is then done by hand, so parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_hometown, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static DialogHometownBinding bind(@NonNull View rootView) {
        ImageView ivClose = ViewBindings.findChildViewById(rootView, R.id.ivClose);
        TextView tvContent = ViewBindings.findChildViewById(rootView, R.id.tvContent);
        TextView tvEdit = ViewBindings.findChildViewById(rootView, R.id.tvEdit);
        if (ivClose == null || tvContent == null || tvEdit == null) {
            throw new NullPointerException("Missing required view in dialog_hometown");
        }
        // The layout's root must be a LinearLayout, or the cast throws ClassCastException.
        return new DialogHometownBinding((LinearLayout) rootView, ivClose, tvContent, tvEdit);
    }
}
