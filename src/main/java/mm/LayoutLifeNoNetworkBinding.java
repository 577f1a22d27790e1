/*
 * Binding for the no-network block. FragmentHomeLifeBinding.bind creates it from the included
 * view, or it can be inflated on its own. Only the refresh button is required, and a missing id
 * throws.
 */
package mm;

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

/**
 * Binding for layout_life_no_network: the refresh button of the feed tab.
 */
public final class LayoutLifeNoNetworkBinding implements ViewBinding {
    @NonNull public final LinearLayout rootView;
    @NonNull public final TextView refreshButton;

    private LayoutLifeNoNetworkBinding(@NonNull LinearLayout rootView, @NonNull TextView refreshButton) {
        this.rootView = rootView;
        this.refreshButton = refreshButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutLifeNoNetworkBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutLifeNoNetworkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_life_no_network, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static LayoutLifeNoNetworkBinding bind(@NonNull View rootView) {
        // Searches the children of rootView for the id, not rootView itself.
        TextView refreshButton = ViewBindings.findChildViewById(rootView, R.id.refreshButton);
        if (refreshButton == null) {
            throw new NullPointerException("Missing required view in layout_life_no_network");
        }
        // The cast requires the included root to be a LinearLayout.
        return new LayoutLifeNoNetworkBinding((LinearLayout) rootView, refreshButton);
    }
}
