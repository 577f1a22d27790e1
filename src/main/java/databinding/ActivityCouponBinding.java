/*
 * Holds the coupon screen's views: the LinearLayout root, the title bar, the list and the confirm
 * button. inflate creates the layout and hands its root to bind. bind finds each required child by
 * id and throws when one is absent, naming the first one it could not find.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.garrovia.chat.common.widget.BaseTitleBar;
import com.garrovia.chat.common.widget.TataListView;
import com.weltario.zuiai.R;

/**
 * Binding for activity_coupon: the coupon list and the confirm button.
 */
public final class ActivityCouponBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final BaseTitleBar titleBar;

    @NonNull
    public final TataListView tataList;

    @NonNull
    public final TextView confirmButton;

    /**
     * Public, so views the caller already holds can be wrapped without the lookups and checks in
     * bind.
     */
    public ActivityCouponBinding(@NonNull LinearLayout root, @NonNull BaseTitleBar titleBar, @NonNull TataListView tataList, @NonNull TextView confirmButton) {
        this.root = root;
        this.titleBar = titleBar;
        this.tataList = tataList;
        this.confirmButton = confirmButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActivityCouponBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's own layout_ attributes are not turned into layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCouponBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating detached and adding by hand keeps root as the layout's own root, which bind
        // needs. With attachToParent true, parent must be non-null or addView fails.
        View root = inflater.inflate(R.layout.activity_coupon, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCouponBinding bind(@NonNull View rootView) {
        int id;
        // A break out of this block means a required view is missing.
        missingId: {
            // id is set before each lookup, so after a break it still holds the id that was not
            // found. For example, with titleBar present and tataList absent, the message names
            // tataList.
            id = R.id.titleBar;
            BaseTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }
            id = R.id.tataList;
            TataListView tataList = ViewBindings.findChildViewById(rootView, id);
            if (tataList == null) {
                break missingId;
            }
            id = R.id.confirmButton;
            TextView confirmButton = ViewBindings.findChildViewById(rootView, id);
            if (confirmButton == null) {
                break missingId;
            }
            // The cast requires the layout's root to be a LinearLayout; any other root throws
            // ClassCastException here.
            return new ActivityCouponBinding((LinearLayout) rootView, titleBar, tataList, confirmButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
