/*
 * Wraps an inflated layout_entertainment_no_network tree and keeps its root LinearLayout and retry
 * TextView as final fields. inflate builds the view and hands it to bind. bind looks up the one
 * child and throws before any binding exists if the child is absent, so a returned binding always
 * holds both views.
 */
package databinding;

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
 * Binding for layout_entertainment_no_network: the retry button of the entertainment hall.
 */
public final class LayoutEntertainmentNoNetworkBinding implements ViewBinding {
    @NonNull public final LinearLayout rootView;
    @NonNull public final TextView btnRetry;

    private LayoutEntertainmentNoNetworkBinding(@NonNull LinearLayout rootView, @NonNull TextView btnRetry) {
        this.rootView = rootView;
        this.btnRetry = btnRetry;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutEntertainmentNoNetworkBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutEntertainmentNoNetworkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the inflater build the root's layout params from it, while false
        // keeps the root detached. Attaching happens on the next line, so parent must be non-null
        // whenever attachToParent is true.
        View root = inflater.inflate(R.layout.layout_entertainment_no_network, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static LayoutEntertainmentNoNetworkBinding bind(@NonNull View rootView) {
        TextView btnRetry = ViewBindings.findChildViewById(rootView, R.id.btnRetry);
        if (btnRetry == null) {
            throw new NullPointerException("Missing required view in layout_entertainment_no_network");
        }
        // The cast assumes the layout's root is a LinearLayout; any other root fails here with
        // ClassCastException.
        return new LayoutEntertainmentNoNetworkBinding((LinearLayout) rootView, btnRetry);
    }
}
