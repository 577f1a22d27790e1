/*
 * Binds the message-report screen: the root, a list of messages and an upload button. inflate
 * builds fragment_message_report and hands the tree to bind. bind requires both children before it
 * builds an instance, and it fails with the resource name of whichever child is missing first. The
 * root is used as it is, not looked up, and must be a LinearLayout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.garrovia.chat.im.widget.AutoHidePanelRecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.weltario.zuiai.R;

/**
 * Binding for fragment_message_report: the message list and the upload button.
 */
public final class FragmentMessageReportBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final AutoHidePanelRecyclerView recyclerView;

    @NonNull
    public final TextView uploadButton;

    /**
     * The constructor is private, so every instance comes from bind and has passed both lookups.
     */
    private FragmentMessageReportBinding(@NonNull LinearLayout root, @NonNull AutoHidePanelRecyclerView recyclerView, @NonNull TextView uploadButton) {
        this.root = root;
        this.recyclerView = recyclerView;
        this.uploadButton = uploadButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static FragmentMessageReportBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMessageReportBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the parent only supplies layout params. When attachToParent is
        // true, parent must not be null.
        View root = inflater.inflate(R.layout.fragment_message_report, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMessageReportBinding bind(@NonNull View rootView) {
        // Ends as the id that failed: a missing recyclerView is reported even when uploadButton is
        // also missing.
        int id;
        missingId: {
            id = R.id.recyclerView;
            AutoHidePanelRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) break missingId;
            id = R.id.uploadButton;
            TextView uploadButton = ViewBindings.findChildViewById(rootView, id);
            if (uploadButton == null) break missingId;
            // The lookup result is checked against the declared type at this assignment, so a
            // child with this id but another class throws ClassCastException.
            return new FragmentMessageReportBinding((LinearLayout) rootView, recyclerView, uploadButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
