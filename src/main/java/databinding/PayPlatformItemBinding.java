/*
 * Binds pay_platform_item, keeping the FrameLayout root plus the container, icon and name views as
 * final fields. bind looks the three children up in order and constructs the binding only when all
 * are present; otherwise it throws, naming the first missing id. The constructor is public and
 * does no lookups, so a binding can also be built from views found elsewhere.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.weltario.zuiai.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binding for pay_platform_item: the selectable container with the platform's icon and name.
 */
public final class PayPlatformItemBinding implements ViewBinding {
    @NonNull
    public final FrameLayout root;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView nameTv;

    public PayPlatformItemBinding(@NonNull FrameLayout root, @NonNull LinearLayout container,
            @NonNull ImageView icon, @NonNull TextView nameTv) {
        this.root = root;
        this.container = container;
        this.icon = icon;
        this.nameTv = nameTv;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static PayPlatformItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PayPlatformItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater gets parent for layout params but never attaches the view. Attaching
        // happens below and needs a non-null parent.
        View root = inflater.inflate(R.layout.pay_platform_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PayPlatformItemBinding bind(@NonNull View rootView) {
        int id;
        // A break out of this block means a required view is missing.
        missingId: {
            id = R.id.container;
            LinearLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }
            id = R.id.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }
            id = R.id.nameTv;
            TextView nameTv = ViewBindings.findChildViewById(rootView, id);
            if (nameTv == null) {
                break missingId;
            }
            return new PayPlatformItemBinding((FrameLayout) rootView, container, icon, nameTv);
        }
        // id is whatever the last lookup used, for example R.id.icon when the icon is absent, so
        // the message names exactly that view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
