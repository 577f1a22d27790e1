/*
 * View binding for one feed list page. inflate builds the layout and hands it to bind, which finds
 * the refresh layout, the list and the empty-state text by id and throws if any of them is absent.
 * The fields are set once in the private constructor and are read by LifeFeedFragment.
 */
package mm;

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
 * Binding for fragment_life_feed: the moments of one feed table.
 */
public final class FragmentLifeFeedBinding implements ViewBinding {
    @NonNull public final FrameLayout rootView;
    @NonNull public final SmartRefreshLayout refreshLayout;
    @NonNull public final RecyclerView recyclerView;
    @NonNull public final TextView tvEmpty;

    private FragmentLifeFeedBinding(@NonNull FrameLayout rootView, @NonNull SmartRefreshLayout refreshLayout,
            @NonNull RecyclerView recyclerView, @NonNull TextView tvEmpty) {
        this.rootView = rootView;
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
        this.tvEmpty = tvEmpty;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentLifeFeedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentLifeFeedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is passed only for layout params; whether the view is attached is decided by
        // attachToParent below.
        View root = inflater.inflate(R.layout.fragment_life_feed, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static FragmentLifeFeedBinding bind(@NonNull View rootView) {
        SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, R.id.refreshLayout);
        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.recyclerView);
        TextView tvEmpty = ViewBindings.findChildViewById(rootView, R.id.tvEmpty);
        // All three views are required, and the message names the layout whose ids to check.
        if (refreshLayout == null || recyclerView == null || tvEmpty == null) {
            throw new NullPointerException("Missing required view in fragment_life_feed");
        }
        // The cast requires the layout's top element to be a FrameLayout.
        return new FragmentLifeFeedBinding((FrameLayout) rootView, refreshLayout, recyclerView, tvEmpty);
    }
}
