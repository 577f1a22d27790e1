/*
 * Binds the commend list content layout. bind collects the refresh layout, recycler view and tip
 * text, throws if any is absent, and builds the binding around the FrameLayout root. Both inflate
 * overloads finish in bind.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.weltario.zuiai.R;

/**
 * Binding for layout_commend_list_content: the refreshable grid of CommendListView and its empty tip.
 */
public final class CommendListContentBinding implements ViewBinding {
    /**
     * Public, and also returned by getRoot.
     */
    @NonNull public final FrameLayout rootView;
    @NonNull public final SmartRefreshLayout refreshLayout;
    @NonNull public final RecyclerView recyclerView;
    @NonNull public final TextView tipText;

    private CommendListContentBinding(@NonNull FrameLayout rootView, @NonNull SmartRefreshLayout refreshLayout,
            @NonNull RecyclerView recyclerView, @NonNull TextView tipText) {
        this.rootView = rootView;
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
        this.tipText = tipText;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CommendListContentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CommendListContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_commend_list_content, parent, false);
        // A true attachToParent needs a non-null parent.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static CommendListContentBinding bind(@NonNull View rootView) {
        // All three lookups run before the single null check.
        SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, R.id.refreshLayout);
        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.recyclerView);
        TextView tipText = ViewBindings.findChildViewById(rootView, R.id.tipText);
        // The message does not say which of refreshLayout, recyclerView or tipText is missing.
        if (refreshLayout == null || recyclerView == null || tipText == null) {
            throw new NullPointerException("Missing required view in layout_commend_list_content");
        }
        // Needs a FrameLayout root; any other type throws ClassCastException.
        return new CommendListContentBinding((FrameLayout) rootView, refreshLayout, recyclerView, tipText);
    }
}
