/*
 * Binds one layout to final fields for its root LinearLayout and one TextView. Callers either
 * inflate through the overloads, which then call bind, or call bind directly on an existing tree.
 * Bind either returns the holder or throws if the child is absent.
 */
package app.binding;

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

public final class TextItemBinding32 implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final TextView textView;

    public TextItemBinding32(@NonNull LinearLayout root,
                             @NonNull TextView textView) {
        this.root = root;
        this.textView = textView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static TextItemBinding32 bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.tv_text_fawtrt;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            // The root is cast without a check, so a tree whose root is not a LinearLayout throws
            // ClassCastException here.
            return new TextItemBinding32((LinearLayout) rootView, textView);
        }
        // The numeric ID is turned into its resource name, so the NullPointerException reports
        // which view is missing instead of returning a binding with a null field.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static TextItemBinding32 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TextItemBinding32 inflate(@NonNull LayoutInflater inflater,
                                            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.zuia_com_weltario_zuiai_lnhhwy24_activity_iawija0, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
