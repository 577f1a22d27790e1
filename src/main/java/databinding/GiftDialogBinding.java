/*
 * Binds dialog_new_gift, the gift dialog: a tab strip, a ViewPager2 of gift pages, balance texts
 * and a recharge button. inflate creates the tree unattached and passes it to bind. bind looks up
 * the five children in order and builds an instance only when all are present. When a child is
 * missing, bind reports the first missing id by name. The root itself is not searched for and is
 * simply cast to LinearLayout.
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
import androidx.viewpager2.widget.ViewPager2;
import com.weltario.zuiai.R;
import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Binding for dialog_new_gift: the tab strip, the gift pages, the balance and the recharge button.
 */
public final class GiftDialogBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final MagicIndicator tab;

    @NonNull
    public final ViewPager2 vpGift;

    @NonNull
    public final TextView diamondView;

    @NonNull
    public final TextView amountView;

    @NonNull
    public final TextView rechargeButton;

    /**
     * This constructor is public and does no checks, so callers that build the binding by hand
     * must supply every view themselves.
     */
    public GiftDialogBinding(@NonNull LinearLayout root, @NonNull MagicIndicator tab, @NonNull ViewPager2 vpGift, @NonNull TextView diamondView, @NonNull TextView amountView, @NonNull TextView rechargeButton) {
        this.root = root;
        this.tab = tab;
        this.vpGift = vpGift;
        this.diamondView = diamondView;
        this.amountView = amountView;
        this.rechargeButton = rechargeButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static GiftDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GiftDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed only so the root's layout params can be resolved. Adding the root
        // to the parent is a separate step, which needs a non-null parent when attachToParent is
        // true.
        View root = inflater.inflate(R.layout.dialog_new_gift, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GiftDialogBinding bind(@NonNull View rootView) {
        // Set before each lookup, so after a break it holds the missing view's id. If tab and
        // vpGift are found but diamondView is not, the error names diamondView, and amountView and
        // rechargeButton are never looked up.
        int id;
        // A break out of this block means a required view is missing.
        missingId: {
            id = R.id.tab;
            MagicIndicator tab = ViewBindings.findChildViewById(rootView, id);
            if (tab == null) {
                break missingId;
            }
            id = R.id.vpGift;
            ViewPager2 vpGift = ViewBindings.findChildViewById(rootView, id);
            if (vpGift == null) {
                break missingId;
            }
            id = R.id.diamondView;
            TextView diamondView = ViewBindings.findChildViewById(rootView, id);
            if (diamondView == null) {
                break missingId;
            }
            id = R.id.amountView;
            TextView amountView = ViewBindings.findChildViewById(rootView, id);
            if (amountView == null) {
                break missingId;
            }
            id = R.id.rechargeButton;
            TextView rechargeButton = ViewBindings.findChildViewById(rootView, id);
            if (rechargeButton == null) {
                break missingId;
            }
            // Each lookup above is checked against its declared type when assigned, so an id on a
            // view of another class fails with ClassCastException before this line.
            return new GiftDialogBinding((LinearLayout) rootView, tab, vpGift, diamondView, amountView, rechargeButton);
        }
        // Turns the numeric id into a resource name for the message. An id that is unknown to the
        // resources makes this call throw instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
