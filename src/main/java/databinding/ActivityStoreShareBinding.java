/*
 * Holds the share screen's title bar, tab row and the FrameLayout that hosts its content, under a
 * LinearLayout root. inflate creates the layout and gives its root to bind. bind finds the three
 * children in order and throws on the first one that is absent.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import com.garrovia.chat.common.widget.BaseTitleBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.weltario.zuiai.R;

/**
 * Binding for activity_store_share: the title bar, the tab row and the container of the contact lists.
 */
public final class ActivityStoreShareBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final BaseTitleBar titleBar;

    @NonNull
    public final LinearLayout tabLayout;

    @NonNull
    public final FrameLayout storeShareContainer;

    private ActivityStoreShareBinding(@NonNull LinearLayout root, @NonNull BaseTitleBar titleBar, @NonNull LinearLayout tabLayout, @NonNull FrameLayout storeShareContainer) {
        this.root = root;
        this.titleBar = titleBar;
        this.tabLayout = tabLayout;
        this.storeShareContainer = storeShareContainer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActivityStoreShareBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root's layout_ attributes go unused.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityStoreShareBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Adding to the parent by hand keeps root pointing at the layout root for bind.
        // attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_store_share, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityStoreShareBinding bind(@NonNull View rootView) {
        // Set before each lookup so that after a break it names the missing view. For example,
        // with tabLayout absent, the message names R.id.tabLayout.
        int id;
        missingId: {
            id = R.id.titleBar;
            BaseTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) break missingId;
            id = R.id.tabLayout;
            LinearLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) break missingId;
            id = R.id.storeShareContainer;
            FrameLayout storeShareContainer = ViewBindings.findChildViewById(rootView, id);
            if (storeShareContainer == null) break missingId;
            // The cast requires the layout root to be a LinearLayout.
            return new ActivityStoreShareBinding((LinearLayout) rootView, titleBar, tabLayout, storeShareContainer);
        }
        // Reached only through a break, with id holding the view that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
