/*
 * Holds the home screen's page container and its bottom bar of five tab labels, under a
 * LinearLayout root. inflate creates the layout and hands the root to bind. bind looks up all
 * seven children before checking any of them, and throws if even one is missing.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.weltario.zuiai.R;

/**
 * Binding for activity_home: the tab page container and the bottom tab bar of the home screen.
 */
public final class ActivityHomeBinding implements ViewBinding {
    @NonNull public final LinearLayout rootView;
    @NonNull public final FrameLayout container;
    @NonNull public final LinearLayout tabBar;
    @NonNull public final TextView tabCommend;
    @NonNull public final TextView tabEntertainment;
    @NonNull public final TextView tabLife;
    @NonNull public final TextView tabMessage;
    @NonNull public final TextView tabMine;

    private ActivityHomeBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout container,
            @NonNull LinearLayout tabBar, @NonNull TextView tabCommend,
            @NonNull TextView tabEntertainment, @NonNull TextView tabLife,
            @NonNull TextView tabMessage, @NonNull TextView tabMine) {
        this.rootView = rootView;
        this.container = container;
        this.tabBar = tabBar;
        this.tabCommend = tabCommend;
        this.tabEntertainment = tabEntertainment;
        this.tabLife = tabLife;
        this.tabMessage = tabMessage;
        this.tabMine = tabMine;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes are not applied as layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached so that bind receives the layout root. attachToParent true needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.activity_home, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static ActivityHomeBinding bind(@NonNull View rootView) {
        // Every lookup runs before the null check, and each one searches only below rootView.
        FrameLayout container = ViewBindings.findChildViewById(rootView, R.id.container);
        LinearLayout tabBar = ViewBindings.findChildViewById(rootView, R.id.tabBar);
        TextView tabCommend = ViewBindings.findChildViewById(rootView, R.id.tabCommend);
        TextView tabEntertainment = ViewBindings.findChildViewById(rootView, R.id.tabEntertainment);
        TextView tabLife = ViewBindings.findChildViewById(rootView, R.id.tabLife);
        TextView tabMessage = ViewBindings.findChildViewById(rootView, R.id.tabMessage);
        TextView tabMine = ViewBindings.findChildViewById(rootView, R.id.tabMine);
        // The message does not say which view was absent. With tabLife missing it reads the same
        // as with container missing, so finding the cause means checking all seven ids in the
        // layout.
        if (container == null || tabBar == null || tabCommend == null ||
                tabEntertainment == null || tabLife == null || tabMessage == null ||
                tabMine == null) {
            throw new NullPointerException("Missing required view in activity_home");
        }
        // The cast assumes the layout's root is a LinearLayout; any other root throws
        // ClassCastException instead of the missing-view error.
        return new ActivityHomeBinding((LinearLayout) rootView, container, tabBar, tabCommend, tabEntertainment, tabLife, tabMessage, tabMine);
    }
}
