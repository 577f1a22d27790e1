/*
 * Holds a title bar and a FrameLayout that takes a fragment, under a LinearLayout root. inflate
 * creates the layout and hands its root to bind, which checks both children in order and throws,
 * naming the first one missing.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.garrovia.chat.common.widget.BaseTitleBar;
import com.weltario.zuiai.R;

/**
 * Binding for activity_teller: the title bar over the container of the bind fragment.
 */
public final class ActivityTellerBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final BaseTitleBar titleBar;

    @NonNull
    public final FrameLayout tellerContainer;

    /**
     * Public, so existing views can be wrapped without the lookups and checks in bind.
     */
    public ActivityTellerBinding(@NonNull LinearLayout root, @NonNull BaseTitleBar titleBar, @NonNull FrameLayout tellerContainer) {
        this.root = root;
        this.titleBar = titleBar;
        this.tellerContainer = tellerContainer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActivityTellerBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes are not applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityTellerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Detached inflation plus a manual addView keeps root as the layout root. A null parent
        // with attachToParent true fails at addView.
        View root = inflater.inflate(R.layout.activity_teller, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityTellerBinding bind(@NonNull View rootView) {
        int id;
        // A break out of this block means a required view is missing.
        missingId: {
            id = R.id.titleBar;
            BaseTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }
            // Reached only once titleBar has been found. If tellerContainer is absent, id stays
            // R.id.tellerContainer and the throw below names it.
            id = R.id.tellerContainer;
            FrameLayout tellerContainer = ViewBindings.findChildViewById(rootView, id);
            if (tellerContainer == null) {
                break missingId;
            }
            // The layout's root must be a LinearLayout for this cast.
            return new ActivityTellerBinding((LinearLayout) rootView, titleBar, tellerContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
