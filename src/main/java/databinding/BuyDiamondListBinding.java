/*
 * Binds the diamond purchase dialog. bind checks six required children one after another and
 * returns the binding only when all of them exist; otherwise it throws, naming the first id that
 * failed. The constructor is public, so a binding can also be built from views obtained elsewhere,
 * and bind's checks do not cover that path.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.weltario.zuiai.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binding for dialog_buy_diamond_list: goods grid, pay platforms, agreement row, pay button and the
 * customer-service line.
 */
public final class BuyDiamondListBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final RecyclerView goodsRecyclerView;

    @NonNull
    public final RecyclerView paymentRecyclerView;

    @NonNull
    public final CheckBox agreeCheckBox;

    @NonNull
    public final TextView protocolTv;

    @NonNull
    public final TextView button;

    @NonNull
    public final TextView serviceTv;

    /**
     * Public, unlike the private constructors of the other bindings here. It stores whatever it is
     * given, and only bind checks for null.
     */
    public BuyDiamondListBinding(@NonNull LinearLayout root, @NonNull RecyclerView goodsRecyclerView,
            @NonNull RecyclerView paymentRecyclerView, @NonNull CheckBox agreeCheckBox,
            @NonNull TextView protocolTv, @NonNull TextView button, @NonNull TextView serviceTv) {
        this.root = root;
        this.goodsRecyclerView = goodsRecyclerView;
        this.paymentRecyclerView = paymentRecyclerView;
        this.agreeCheckBox = agreeCheckBox;
        this.protocolTv = protocolTv;
        this.button = button;
        this.serviceTv = serviceTv;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static BuyDiamondListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BuyDiamondListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is used only to give the root layout params. Attaching, when asked for, is done
        // below and needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_buy_diamond_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BuyDiamondListBinding bind(@NonNull View rootView) {
        // id is set before each lookup, so on a break it still holds the id that came back null.
        int id;
        // A break out of this block means a required view is missing.
        missingId: {
            // Lookup order decides which id is reported when several are missing:
            // goodsRecyclerView is checked first and serviceTv last.
            id = R.id.goodsRecyclerView;
            RecyclerView goodsRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (goodsRecyclerView == null) {
                break missingId;
            }
            id = R.id.paymentRecyclerView;
            RecyclerView paymentRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (paymentRecyclerView == null) {
                break missingId;
            }
            id = R.id.agreeCheckBox;
            CheckBox agreeCheckBox = ViewBindings.findChildViewById(rootView, id);
            if (agreeCheckBox == null) {
                break missingId;
            }
            id = R.id.protocolTv;
            TextView protocolTv = ViewBindings.findChildViewById(rootView, id);
            if (protocolTv == null) {
                break missingId;
            }
            id = R.id.button;
            TextView button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }
            id = R.id.serviceTv;
            TextView serviceTv = ViewBindings.findChildViewById(rootView, id);
            if (serviceTv == null) {
                break missingId;
            }
            // Reached only when all six views exist; the root must be a LinearLayout, or the cast
            // throws ClassCastException.
            return new BuyDiamondListBinding((LinearLayout) rootView, goodsRecyclerView,
                    paymentRecyclerView, agreeCheckBox, protocolTv, button, serviceTv);
        }
        // Only a break gets here; the message carries the full resource name of the missing id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
