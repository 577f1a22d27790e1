/*
 * Gives typed access to the fragment_teller_bind_third layout, so callers reach its four children
 * through final fields instead of repeated lookups. Both inflate overloads build the view tree and
 * pass it to bind. bind looks each required child up by id and either returns a fully populated
 * binding or throws, naming the first missing id; getRoot hands back the outer LinearLayout.
 */
package app.binding2;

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
 * Binding for fragment_teller_bind_third: the account type icon and title, the tip and the bind button.
 */
public final class FragmentTellerBindThirdBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final ImageView ivTellerIcon;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvTip;

    @NonNull
    public final TextView btnBind;

    /**
     * Public, so a caller can also assemble a binding from views it already holds; nothing here
     * checks the arguments.
     */
    public FragmentTellerBindThirdBinding(@NonNull LinearLayout root, @NonNull ImageView ivTellerIcon, @NonNull TextView tvTitle, @NonNull TextView tvTip, @NonNull TextView btnBind) {
        this.root = root;
        this.ivTellerIcon = ivTellerIcon;
        this.tvTitle = tvTitle;
        this.tvTip = tvTip;
        this.btnBind = btnBind;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static FragmentTellerBindThirdBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with no parent, so nothing is attached and no parent
        // supplies layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentTellerBindThirdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing attachToRoot false makes the inflater return the layout's own root rather than
        // parent, which is what bind needs; parent still supplies layout params. When
        // attachToParent is true, parent must be non-null for addView below.
        View root = inflater.inflate(R.layout.fragment_teller_bind_third, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentTellerBindThirdBinding bind(@NonNull View rootView) {
        int id;
        // A break out of this block means a required view is missing.
        missingId: {
            // Ids are checked in field order, and id always holds the one being looked up, so a
            // break leaves it on the first missing view; that id feeds the message below.
            id = R.id.ivTellerIcon;
            ImageView ivTellerIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivTellerIcon == null) {
                break missingId;
            }
            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }
            id = R.id.tvTip;
            TextView tvTip = ViewBindings.findChildViewById(rootView, id);
            if (tvTip == null) {
                break missingId;
            }
            id = R.id.btnBind;
            TextView btnBind = ViewBindings.findChildViewById(rootView, id);
            if (btnBind == null) {
                break missingId;
            }
            // The cast needs the layout's top view to be a LinearLayout; any other root throws
            // ClassCastException.
            return new FragmentTellerBindThirdBinding((LinearLayout) rootView, ivTellerIcon, tvTitle, tvTip, btnBind);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
