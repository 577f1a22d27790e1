/*
 * Inflates and binds the close-friend page. Its FrameLayout root holds the friend list in a
 * refresh layout, an empty view with a contact button, and an included error block. bind resolves
 * each id in order inside a labeled block. A missing view breaks out with id still naming it, so
 * the exception reports the exact resource. The included block is wrapped by
 * IncludedLayoutBinding.bind, and its inner views are reached through errorLayout.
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

import includebinding.IncludedLayoutBinding;

/**
 * Binding for fragment_close_friend: the close-friend list in its refresh layout, the empty view
 * with its chat button and the included load-failure block.
 */
public final class FragmentCloseFriendBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final LinearLayout emptyView;

    @NonNull
    public final TextView contactButton;

    /**
     * A nested binding built from the included root view, not the view itself.
     */
    @NonNull
    public final IncludedLayoutBinding errorLayout;

    private FragmentCloseFriendBinding(@NonNull FrameLayout rootView, @NonNull SmartRefreshLayout refreshLayout,
            @NonNull RecyclerView recyclerView, @NonNull LinearLayout emptyView, @NonNull TextView contactButton,
            @NonNull IncludedLayoutBinding errorLayout) {
        this.rootView = rootView;
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
        this.emptyView = emptyView;
        this.contactButton = contactButton;
        this.errorLayout = errorLayout;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentCloseFriendBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentCloseFriendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent only provides LayoutParams, and attaching happens afterwards by hand, so
        // attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_close_friend, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentCloseFriendBinding bind(@NonNull View rootView) {
        // id is set before each lookup, so after a break it still holds the id that was not found.
        int id;
        missingId: {
            id = R.id.refreshLayout;
            SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }
            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            id = R.id.emptyView;
            LinearLayout emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }
            id = R.id.contactButton;
            TextView contactButton = ViewBindings.findChildViewById(rootView, id);
            if (contactButton == null) {
                break missingId;
            }
            // Found as a plain View and only then passed to IncludedLayoutBinding.bind, so a
            // missing include is reported here under its own id.
            id = R.id.errorLayout;
            View errorLayout = ViewBindings.findChildViewById(rootView, id);
            if (errorLayout == null) {
                break missingId;
            }
            return new FragmentCloseFriendBinding((FrameLayout) rootView, refreshLayout, recyclerView, emptyView,
                    contactButton, IncludedLayoutBinding.bind(errorLayout));
        }
        // Reached only after a break. For example, if emptyView is absent, id is R.id.emptyView
        // and the message names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
