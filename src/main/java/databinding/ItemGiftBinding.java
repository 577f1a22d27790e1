/*
 * Binds item_gift, one gift cell: a LinearLayout with a gift image, a tag image, a count, a name
 * and a price. inflate creates the cell and hands it to bind. bind finds the five children in
 * order and stops at the first absent one. It then throws with that view's resource name, so an
 * instance always has all of them.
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
 * Binding for item_gift, one gift cell: picture with its tag, count, name and price.
 */
public final class ItemGiftBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final ImageView ivGift;

    @NonNull
    public final ImageView ivTag;

    @NonNull
    public final TextView tvCount;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView ivGiftPrice;

    /**
     * Public and unchecked, unlike bind, so every view passed here is taken as it is.
     */
    public ItemGiftBinding(@NonNull LinearLayout root, @NonNull ImageView ivGift, @NonNull ImageView ivTag, @NonNull TextView tvCount, @NonNull TextView tvName, @NonNull TextView ivGiftPrice) {
        this.root = root;
        this.ivGift = ivGift;
        this.ivTag = ivTag;
        this.tvCount = tvCount;
        this.tvName = tvName;
        this.ivGiftPrice = ivGiftPrice;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ItemGiftBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemGiftBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Always inflated unattached. The parent, when given, only supplies layout params, so
        // attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.item_gift, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemGiftBinding bind(@NonNull View rootView) {
        // Tracks the id being searched so the error can name it. For example, if ivGift and ivTag
        // exist but tvCount is missing, the message names tvCount, and tvName and ivGiftPrice are
        // never looked up.
        int id;
        // A break out of this block means a required view is missing.
        missingId: {
            id = R.id.ivGift;
            ImageView ivGift = ViewBindings.findChildViewById(rootView, id);
            if (ivGift == null) {
                break missingId;
            }
            id = R.id.ivTag;
            ImageView ivTag = ViewBindings.findChildViewById(rootView, id);
            if (ivTag == null) {
                break missingId;
            }
            id = R.id.tvCount;
            TextView tvCount = ViewBindings.findChildViewById(rootView, id);
            if (tvCount == null) {
                break missingId;
            }
            id = R.id.tvName;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }
            id = R.id.ivGiftPrice;
            TextView ivGiftPrice = ViewBindings.findChildViewById(rootView, id);
            if (ivGiftPrice == null) {
                break missingId;
            }
            // The root cast runs only after every lookup succeeds, so a non-LinearLayout root
            // throws ClassCastException at this point.
            return new ItemGiftBinding((LinearLayout) rootView, ivGift, ivTag, tvCount, tvName, ivGiftPrice);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
