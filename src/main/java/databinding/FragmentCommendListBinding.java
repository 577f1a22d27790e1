/*
 * Inflates and binds the recommend-list page, whose FrameLayout root holds a single
 * CommendListView. The inflate overloads create the tree and pass it to bind, which finds the list
 * by id and wraps both views. The list's own behaviour lives in CommendListView, not here.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.weltario.zuiai.R;
import home.commend.CommendListView;

/**
 * Binding for fragment_commend_list: one recommend list (paged, pull to refresh).
 */
public final class FragmentCommendListBinding implements ViewBinding {
    @NonNull public final FrameLayout rootView;
    @NonNull public final CommendListView commendList;

    private FragmentCommendListBinding(@NonNull FrameLayout rootView, @NonNull CommendListView commendList) {
        this.rootView = rootView;
        this.commendList = commendList;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentCommendListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentCommendListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_commend_list, parent, false);
        // Inflation never attaches. parent only supplies LayoutParams, and attaching by hand
        // requires it to be non-null.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static FragmentCommendListBinding bind(@NonNull View rootView) {
        CommendListView commendList = ViewBindings.findChildViewById(rootView, R.id.commendList);
        if (commendList == null) {
            throw new NullPointerException("Missing required view in fragment_commend_list");
        }
        // The root must be a FrameLayout, or the cast throws ClassCastException.
        return new FragmentCommendListBinding((FrameLayout) rootView, commendList);
    }
}
