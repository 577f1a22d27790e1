/*
 * Inflates and binds one entertainment list page: a FrameLayout root with a SmartRefreshLayout,
 * the RecyclerView of user cards and an empty-state text. The inflate overloads create the tree
 * and hand its root to bind. bind resolves the three views, throws if any is missing, and
 * otherwise wraps them in the private constructor.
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
 * Binding for fragment_entertainment_list: one tab of user cards of the entertainment hall.
 */
public final class FragmentEntertainmentListBinding implements ViewBinding {
    @NonNull public final FrameLayout rootView;
    @NonNull public final SmartRefreshLayout refreshLayout;
    @NonNull public final RecyclerView recyclerView;
    @NonNull public final TextView tvEmpty;

    private FragmentEntertainmentListBinding(@NonNull FrameLayout rootView, @NonNull SmartRefreshLayout refreshLayout,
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
    public static FragmentEntertainmentListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentEntertainmentListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent supplies only LayoutParams here and the view is added by hand afterwards, so
        // attachToParent true with a null parent throws NullPointerException.
        View root = inflater.inflate(R.layout.fragment_entertainment_list, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static FragmentEntertainmentListBinding bind(@NonNull View rootView) {
        // Only views below rootView are searched; rootView itself is never matched.
        SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, R.id.refreshLayout);
        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.recyclerView);
        TextView tvEmpty = ViewBindings.findChildViewById(rootView, R.id.tvEmpty);
        // One combined check, so the exception names the layout, not the missing id.
        if (refreshLayout == null || recyclerView == null || tvEmpty == null) {
            throw new NullPointerException("Missing required view in fragment_entertainment_list");
        }
        // The root must be a FrameLayout, or the cast throws ClassCastException.
        return new FragmentEntertainmentListBinding((FrameLayout) rootView, refreshLayout, recyclerView, tvEmpty);
    }
}
