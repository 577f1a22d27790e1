/*
 * Binds the refresh_list layout: a ConstraintLayout root with a LinearLayout container, an
 * included sub-layout, a RecyclerView inside a SmartRefreshLayout, a title bar and a hint text.
 * Both inflate overloads inflate the layout and pass its root to bind. bind finds each child by id
 * in field order. For the included sub-layout, bind stores a nested IncludedLayoutBinding rather
 * than the view. A missing child stops binding with a NullPointerException naming its id.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.garrovia.chat.common.widget.BaseTitleBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.weltario.zuiai.R;
import includebinding.IncludedLayoutBinding;

public final class RefreshListBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout containerLayout;

    /**
     * Holds a nested binding object rather than a view; the included layout's views are reached
     * through it.
     */
    @NonNull
    public final IncludedLayoutBinding includedLayout;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final BaseTitleBar titleBar;

    @NonNull
    public final TextView hintText;

    public RefreshListBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout containerLayout,
                              @NonNull IncludedLayoutBinding includedLayout,
                              @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout,
                              @NonNull BaseTitleBar titleBar, @NonNull TextView hintText) {
        this.rootView = rootView;
        this.containerLayout = containerLayout;
        this.includedLayout = includedLayout;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.titleBar = titleBar;
        this.hintText = hintText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RefreshListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RefreshListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                             boolean attachToParent) {
        // The parent only supplies layout params, and false returns the layout's own root. A null
        // parent with attachToParent true fails in addView.
        View root = inflater.inflate(R.layout.refresh_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RefreshListBinding bind(@NonNull View rootView) {
        // id holds the id of the lookup under way; an early break leaves it set for the error
        // message below.
        int id;
        missingId: {
            id = R.id.container_layout;
            LinearLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
            if (containerLayout == null) {
                break missingId;
            }

            id = R.id.included_layout;
            // The included layout is found as a plain View and handed to
            // IncludedLayoutBinding.bind. The result of that call, not the view, is stored in
            // includedLayout.
            View includedLayout = ViewBindings.findChildViewById(rootView, id);
            if (includedLayout == null) {
                break missingId;
            }
            // This nested bind runs before recyclerView and the later lookups, so anything it
            // throws surfaces ahead of their missing-id errors.
            IncludedLayoutBinding binding_includedLayout = IncludedLayoutBinding.bind(includedLayout);

            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.refresh_layout;
            SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.title_bar;
            BaseTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.hint_text;
            TextView hintText = ViewBindings.findChildViewById(rootView, id);
            if (hintText == null) {
                break missingId;
            }

            // Reached only when all six children were found. The root must be a ConstraintLayout,
            // or this cast throws ClassCastException.
            return new RefreshListBinding((ConstraintLayout) rootView, containerLayout, binding_includedLayout,
                    recyclerView, refreshLayout, titleBar, hintText);
        }
        // The failed id is turned into its package:type/entry resource name so the error names the
        // missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
