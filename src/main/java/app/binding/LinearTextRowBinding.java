/*
 * Binds a LinearLayout-rooted layout with one required TextView. Both inflate overloads inflate
 * unattached and pass the root to bind. bind fetches the TextView by id and returns root and text,
 * or throws if the id is not found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.weltario.zuiai.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class LinearTextRowBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final TextView text;

    public LinearTextRowBinding(@NonNull LinearLayout root, @NonNull TextView text) {
        this.root = root;
        this.text = text;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static LinearTextRowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LinearTextRowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent lends layout params while attach stays false. attachToParent true requires a
        // non-null parent, else addView throws NullPointerException.
        View root = inflater.inflate(R.layout.zuia_com_weltario_zuiai_whxziub46_activity_cenjbb1, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LinearTextRowBinding bind(@NonNull View rootView) {
        int id;
        // A missing view breaks out here; a found one returns before the throw.
        missingId: {
            id = R.id.tv_text_xjsmog;
            TextView text = ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }

            return new LinearTextRowBinding((LinearLayout) rootView, text);
        }
        // The int id becomes its full resource name so the message identifies the view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
