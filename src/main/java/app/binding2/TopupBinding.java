/*
 * Exposes the goods container and volumeItem row of the topup layout, which has a LinearLayout
 * root. Both inflate forms build the tree without letting the inflater attach it. bind then looks
 * up goodsContainer and volumeItem in that order and throws a NullPointerException naming the
 * first absent id.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.garrovia.chat.common.widget.itemview.ItemView;
import com.weltario.zuiai.R;

/**
 * Binding for topup: the goods buttons container and the coupon row.
 */
public final class TopupBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final LinearLayout goodsContainer;

    @NonNull
    public final ItemView volumeItem;

    public TopupBinding(@NonNull LinearLayout root, @NonNull LinearLayout goodsContainer, @NonNull ItemView volumeItem) {
        this.root = root;
        this.goodsContainer = goodsContainer;
        this.volumeItem = volumeItem;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static TopupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TopupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing attachToRoot false makes inflate return the layout root, which bind needs;
        // attaching is done by hand below and requires a non-null parent.
        View root = inflater.inflate(R.layout.topup, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TopupBinding bind(@NonNull View rootView) {
        int id;
        // A break out of this block means a required view is missing.
        missingId: {
            // id tracks the lookup in progress, so if only volumeItem is missing, the message
            // names R.id.volumeItem rather than goodsContainer.
            id = R.id.goodsContainer;
            LinearLayout goodsContainer = ViewBindings.findChildViewById(rootView, id);
            if (goodsContainer == null) {
                break missingId;
            }
            id = R.id.volumeItem;
            ItemView volumeItem = ViewBindings.findChildViewById(rootView, id);
            if (volumeItem == null) {
                break missingId;
            }
            // Reached only when both lookups succeed; the root cast needs the layout's top view to
            // be a LinearLayout.
            return new TopupBinding((LinearLayout) rootView, goodsContainer, volumeItem);
        }
        // getResourceName makes the message show the id's resource name instead of a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
