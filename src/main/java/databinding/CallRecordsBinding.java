/*
 * Binds the call records screen. bind looks up the refresh layout, list, empty view, chat button
 * and included error block from the root, then finds the retry button inside that block. Only when
 * all six lookups succeed does it build the binding, wrapping the error block's root and button in
 * the nested ErrorLayout; otherwise it throws, naming the first missing id.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.weltario.zuiai.R;

/**
 * Binding for call_records: the call log in its refresh layout, the empty view with its chat button
 * and the included load-failure block.
 */
public final class CallRecordsBinding implements ViewBinding {
    /**
     * Private, so callers reach it through getRoot.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final SmartRefreshLayout refresh;

    @NonNull
    public final RecyclerView recycler;

    @NonNull
    public final LinearLayout emptyView;

    @NonNull
    public final TextView contact;

    @NonNull
    public final ErrorLayout errorLayout;

    private CallRecordsBinding(@NonNull FrameLayout rootView, @NonNull SmartRefreshLayout refresh,
            @NonNull RecyclerView recycler, @NonNull LinearLayout emptyView, @NonNull TextView contact,
            @NonNull ErrorLayout errorLayout) {
        this.rootView = rootView;
        this.refresh = refresh;
        this.recycler = recycler;
        this.emptyView = emptyView;
        this.contact = contact;
        this.errorLayout = errorLayout;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CallRecordsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CallRecordsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.call_records, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CallRecordsBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.refresh;
            SmartRefreshLayout refresh = ViewBindings.findChildViewById(rootView, id);
            if (refresh == null) {
                break missingId;
            }
            id = R.id.recycler;
            RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
            if (recycler == null) {
                break missingId;
            }
            id = R.id.emptyView;
            LinearLayout emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }
            id = R.id.contact;
            TextView contact = ViewBindings.findChildViewById(rootView, id);
            if (contact == null) {
                break missingId;
            }
            id = R.id.errorLayout;
            // The included block is fetched as a plain View, because its retry button is then
            // searched under it.
            View errorLayout = ViewBindings.findChildViewById(rootView, id);
            if (errorLayout == null) {
                break missingId;
            }
            id = R.id.retry_button;
            // Searched under errorLayout, not rootView, so a retry_button elsewhere on the screen
            // is not accepted.
            TextView retry = ViewBindings.findChildViewById(errorLayout, id);
            if (retry == null) {
                break missingId;
            }
            // Both casts can throw ClassCastException: the screen root must be a FrameLayout, and
            // the included block's root a LinearLayout.
            return new CallRecordsBinding((FrameLayout) rootView, refresh, recycler, emptyView, contact,
                    new ErrorLayout((LinearLayout) errorLayout, retry));
        }
        // id names the failed lookup, which is retry_button when only the inner button is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /** The included layout_net_error block. */
    public static final class ErrorLayout implements ViewBinding {
        /**
         * Private like the outer root; getRoot below exposes it, so ErrorLayout can serve as a
         * ViewBinding on its own.
         */
        @NonNull
        private final LinearLayout rootView;

        @NonNull
        public final TextView retry;

        ErrorLayout(@NonNull LinearLayout rootView, @NonNull TextView retry) {
            this.rootView = rootView;
            this.retry = retry;
        }

        @Override
        @NonNull
        public LinearLayout getRoot() {
            return rootView;
        }
    }
}
