/*
 * Binds popup_gift_bag_prop, keeping the LinearLayout root and the picture, name, count,
 * explanation and close views as final fields. inflate creates the tree and passes it to bind,
 * which checks the five children in order inside a labeled block. On success the binding is
 * constructed from inside the block; any null breaks out to an exception that names the first
 * absent id. The public constructor takes ready-made views and does no lookups of its own.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.weltario.zuiai.R;

/**
 * Binding for popup_gift_bag_prop: a bag item's picture, name, count and explanation, and close.
 */
public final class PopupGiftBagPropBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final ImageView ivGold;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvNum;

    @NonNull
    public final TextView tvInfo;

    @NonNull
    public final TextView btnClose;

    public PopupGiftBagPropBinding(@NonNull LinearLayout root, @NonNull ImageView ivGold, @NonNull TextView tvName, @NonNull TextView tvNum, @NonNull TextView tvInfo, @NonNull TextView btnClose) {
        this.root = root;
        this.ivGold = ivGold;
        this.tvName = tvName;
        this.tvNum = tvNum;
        this.tvInfo = tvInfo;
        this.btnClose = btnClose;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static PopupGiftBagPropBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopupGiftBagPropBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated detached with the parent's layout params; attachToParent true needs a non-null
        // parent for addView.
        View root = inflater.inflate(R.layout.popup_gift_bag_prop, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopupGiftBagPropBinding bind(@NonNull View rootView) {
        // Updated before each lookup so that after a break it holds the missing view's id. For
        // example, an absent tvNum leaves R.id.tvNum here, and tvInfo and btnClose are never
        // searched.
        int id;
        // A break out of this block means a required view is missing.
        missingId: {
            id = R.id.ivGold;
            ImageView ivGold = ViewBindings.findChildViewById(rootView, id);
            if (ivGold == null) {
                break missingId;
            }
            id = R.id.tvName;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }
            id = R.id.tvNum;
            TextView tvNum = ViewBindings.findChildViewById(rootView, id);
            if (tvNum == null) {
                break missingId;
            }
            id = R.id.tvInfo;
            TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
            if (tvInfo == null) {
                break missingId;
            }
            id = R.id.btnClose;
            TextView btnClose = ViewBindings.findChildViewById(rootView, id);
            if (btnClose == null) {
                break missingId;
            }
            // The root cast assumes a LinearLayout; all five children are known to be non-null by
            // this point.
            return new PopupGiftBagPropBinding((LinearLayout) rootView, ivGold, tvName, tvNum, tvInfo, btnClose);
        }
        // getResourceName turns the numeric id into a readable resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
