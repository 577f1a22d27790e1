/*
 * Holds the report form's views: the title bar, the reason list, the description box, the image
 * list, the title and row for picking a chat record, and the contact box. inflate builds the
 * layout and passes its root to bind. bind finds the seven children in order, stops at the first
 * missing one and names it in a NullPointerException.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.garrovia.chat.common.widget.BaseTitleBar;
import com.garrovia.chat.common.widget.itemview.ItemView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.weltario.zuiai.R;

/**
 * Binding for activity_report: reason grid, description, image grid, chat-record picker and contact.
 */
public final class ActivityReportBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final BaseTitleBar titleBar;

    @NonNull
    public final RecyclerView reasonRecycler;

    @NonNull
    public final EditText contentEdit;

    @NonNull
    public final RecyclerView imgRecycler;

    @NonNull
    public final TextView tvImTitle;

    @NonNull
    public final ItemView viewSelectIm;

    @NonNull
    public final EditText contactEdit;

    /**
     * Private, so instances come only from bind, where every field has been checked as non-null.
     */
    private ActivityReportBinding(@NonNull LinearLayout root, @NonNull BaseTitleBar titleBar, @NonNull RecyclerView reasonRecycler, @NonNull EditText contentEdit, @NonNull RecyclerView imgRecycler, @NonNull TextView tvImTitle, @NonNull ItemView viewSelectIm, @NonNull EditText contactEdit) {
        this.root = root;
        this.titleBar = titleBar;
        this.reasonRecycler = reasonRecycler;
        this.contentEdit = contentEdit;
        this.imgRecycler = imgRecycler;
        this.tvImTitle = tvImTitle;
        this.viewSelectIm = viewSelectIm;
        this.contactEdit = contactEdit;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActivityReportBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the root's layout_ attributes are dropped.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityReportBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The attach is done by hand so that bind gets the inflated root, not the parent. A null
        // parent with attachToParent true fails at addView.
        View root = inflater.inflate(R.layout.activity_report, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityReportBinding bind(@NonNull View rootView) {
        // Holds the id being looked up; after a break it is the one that was missing.
        int id;
        // Any break jumps past the return to the throw below. Reaching the return means all seven
        // views exist.
        missingId: {
            id = R.id.titleBar;
            BaseTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) break missingId;
            id = R.id.reasonRecycler;
            RecyclerView reasonRecycler = ViewBindings.findChildViewById(rootView, id);
            if (reasonRecycler == null) break missingId;
            id = R.id.contentEdit;
            EditText contentEdit = ViewBindings.findChildViewById(rootView, id);
            if (contentEdit == null) break missingId;
            id = R.id.imgRecycler;
            RecyclerView imgRecycler = ViewBindings.findChildViewById(rootView, id);
            if (imgRecycler == null) break missingId;
            id = R.id.tvImTitle;
            TextView tvImTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvImTitle == null) break missingId;
            id = R.id.viewSelectIm;
            ItemView viewSelectIm = ViewBindings.findChildViewById(rootView, id);
            if (viewSelectIm == null) break missingId;
            // Example: if only contactEdit is absent, the six earlier lookups pass, id is
            // R.id.contactEdit, and the message names that resource.
            id = R.id.contactEdit;
            EditText contactEdit = ViewBindings.findChildViewById(rootView, id);
            if (contactEdit == null) break missingId;
            // rootView must be a LinearLayout, or the cast throws.
            return new ActivityReportBinding((LinearLayout) rootView, titleBar, reasonRecycler, contentEdit, imgRecycler, tvImTitle, viewSelectIm, contactEdit);
        }
        // getResourceName turns the id into its package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
