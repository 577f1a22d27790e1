/*
 * Binds activity_wallet: the LinearLayout root, the title bar, the balance block with its two
 * amounts and two buttons, and a nested NoNetworkLayout holder for the no-network block. inflate
 * creates the tree and passes it to bind, which checks each child in order inside a labeled block
 * and throws naming the first absent id. The no-network block is found as a plain View and then
 * bound by NoNetworkLayout.bind, which looks up its own retry button. A missing button therefore
 * fails from that nested call, with its own message.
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
import com.weltario.zuiai.R;

/**
 * Binding for activity_wallet: title bar, the balance block (cash and diamonds, recharge and bill
 * buttons) and the no-network block that replaces it.
 */
public final class WalletBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final BaseTitleBar titleBar;

    @NonNull
    public final LinearLayout groupContent;

    @NonNull
    public final TextView amountText;

    @NonNull
    public final TextView diamondText;

    @NonNull
    public final TextView rechargeButton;

    @NonNull
    public final TextView billButton;

    /**
     * Not a View but a holder with the block's root and its retry button.
     */
    @NonNull
    public final NoNetworkLayout noNetworkLayout;

    /**
     * Public and without lookups; it stores the given references unchecked.
     */
    public WalletBinding(@NonNull LinearLayout root, @NonNull BaseTitleBar titleBar, @NonNull LinearLayout groupContent, @NonNull TextView amountText, @NonNull TextView diamondText, @NonNull TextView rechargeButton, @NonNull TextView billButton, @NonNull NoNetworkLayout noNetworkLayout) {
        this.root = root;
        this.titleBar = titleBar;
        this.groupContent = groupContent;
        this.amountText = amountText;
        this.diamondText = diamondText;
        this.rechargeButton = rechargeButton;
        this.billButton = billButton;
        this.noNetworkLayout = noNetworkLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static WalletBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WalletBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated detached with the parent's layout params; attachToParent true requires a
        // non-null parent.
        View root = inflater.inflate(R.layout.activity_wallet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WalletBinding bind(@NonNull View rootView) {
        // Set before each lookup so that a break leaves the missing view's id here. For example,
        // an absent rechargeButton leaves R.id.rechargeButton, and billButton is never searched.
        int id;
        // A break out of this block means a required view is missing.
        missingId: {
            id = R.id.titleBar;
            BaseTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }
            id = R.id.groupContent;
            LinearLayout groupContent = ViewBindings.findChildViewById(rootView, id);
            if (groupContent == null) {
                break missingId;
            }
            id = R.id.amountText;
            TextView amountText = ViewBindings.findChildViewById(rootView, id);
            if (amountText == null) {
                break missingId;
            }
            id = R.id.diamondText;
            TextView diamondText = ViewBindings.findChildViewById(rootView, id);
            if (diamondText == null) {
                break missingId;
            }
            id = R.id.rechargeButton;
            TextView rechargeButton = ViewBindings.findChildViewById(rootView, id);
            if (rechargeButton == null) {
                break missingId;
            }
            id = R.id.billButton;
            TextView billButton = ViewBindings.findChildViewById(rootView, id);
            if (billButton == null) {
                break missingId;
            }
            id = R.id.noNetworkLayout;
            // Kept as a plain View because the block's root may be of any type; only its retry
            // button is typed.
            View noNetworkLayoutView = ViewBindings.findChildViewById(rootView, id);
            if (noNetworkLayoutView == null) {
                break missingId;
            }
            // Runs only after all outer lookups succeed; an exception here comes from the nested
            // bind, not from the missingId path below.
            NoNetworkLayout noNetworkLayout = NoNetworkLayout.bind(noNetworkLayoutView);
            return new WalletBinding((LinearLayout) rootView, titleBar, groupContent, amountText, diamondText, rechargeButton, billButton, noNetworkLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /** The no-network block: a retry button under the message. */
    public static final class NoNetworkLayout {
        @NonNull
        public final View root;

        @NonNull
        public final TextView retryButton;

        NoNetworkLayout(@NonNull View root, @NonNull TextView retryButton) {
            this.root = root;
            this.retryButton = retryButton;
        }

        /**
         * Package-private, so only code in this package builds the holder. The search for the
         * retry button starts from the block's root, not from the whole wallet layout.
         */
        @NonNull
        static NoNetworkLayout bind(@NonNull View root) {
            TextView retryButton = ViewBindings.findChildViewById(root, R.id.retryButton);
            if (retryButton == null) {
                // Uses the same message format as the outer bind, naming the retryButton id.
                throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.retryButton)));
            }
            return new NoNetworkLayout(root, retryButton);
        }
    }
}
