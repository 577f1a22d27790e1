/*
 * Gives typed access to the views of activity_topup_new, the top-up screen. inflate creates the
 * view tree and hands it to bind, which looks up ten children by id in a fixed order and stops at
 * the first absent one with a NullPointerException carrying its resource name. The noNetworkLayout
 * child is then wrapped by NoNetworkLayout.bind, which does its own lookup for the retry button,
 * so a binding exists only once both levels succeed.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.garrovia.chat.common.widget.BaseTitleBar;
import com.weltario.zuiai.R;

/**
 * Binding for activity_topup_new, the top-up page: diamond balance, goods grid, pay platforms,
 * agreement row, pay button, customer-service line and the no-network block.
 */
public final class GoodsItemBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final BaseTitleBar titleBar;

    @NonNull
    public final NestedScrollView nsv;

    @NonNull
    public final TextView diamondTv;

    @NonNull
    public final RecyclerView goodsRecyclerView;

    @NonNull
    public final RecyclerView paymentRecyclerView;

    @NonNull
    public final CheckBox agreeCheckBox;

    @NonNull
    public final TextView protocolTv;

    @NonNull
    public final TextView payBtn;

    @NonNull
    public final TextView serviceTv;

    /**
     * Not a View but the nested wrapper below; its root is the included block, and retryBtn sits
     * inside it.
     */
    @NonNull
    public final NoNetworkLayout noNetworkLayout;

    /**
     * Stores the given views as they are; only bind ensures that all of them come from the same
     * tree.
     */
    public GoodsItemBinding(@NonNull LinearLayout root, @NonNull BaseTitleBar titleBar, @NonNull NestedScrollView nsv, @NonNull TextView diamondTv, @NonNull RecyclerView goodsRecyclerView, @NonNull RecyclerView paymentRecyclerView, @NonNull CheckBox agreeCheckBox, @NonNull TextView protocolTv, @NonNull TextView payBtn, @NonNull TextView serviceTv, @NonNull NoNetworkLayout noNetworkLayout) {
        this.root = root;
        this.titleBar = titleBar;
        this.nsv = nsv;
        this.diamondTv = diamondTv;
        this.goodsRecyclerView = goodsRecyclerView;
        this.paymentRecyclerView = paymentRecyclerView;
        this.agreeCheckBox = agreeCheckBox;
        this.protocolTv = protocolTv;
        this.payBtn = payBtn;
        this.serviceTv = serviceTv;
        this.noNetworkLayout = noNetworkLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static GoodsItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GoodsItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing attachToRoot false returns the inflated root itself, not parent, so bind
        // receives the top-up layout; parent only supplies layout params. When attachToParent is
        // true, parent must be non-null for addView.
        View root = inflater.inflate(R.layout.activity_topup_new, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GoodsItemBinding bind(@NonNull View rootView) {
        int id;
        // A break out of this block means a required view is missing.
        missingId: {
            // id is reassigned before every lookup, so when a break leaves the block it still
            // holds the id that came back null, for example R.id.payBtn if only the pay button is
            // absent.
            id = R.id.titleBar;
            BaseTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }
            id = R.id.nsv;
            NestedScrollView nsv = ViewBindings.findChildViewById(rootView, id);
            if (nsv == null) {
                break missingId;
            }
            id = R.id.diamondTv;
            TextView diamondTv = ViewBindings.findChildViewById(rootView, id);
            if (diamondTv == null) {
                break missingId;
            }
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
            id = R.id.payBtn;
            TextView payBtn = ViewBindings.findChildViewById(rootView, id);
            if (payBtn == null) {
                break missingId;
            }
            id = R.id.serviceTv;
            TextView serviceTv = ViewBindings.findChildViewById(rootView, id);
            if (serviceTv == null) {
                break missingId;
            }
            id = R.id.noNetworkLayout;
            // Fetched as a plain View because only its subtree matters here; the typed wrapper is
            // made next.
            View noNetworkLayoutView = ViewBindings.findChildViewById(rootView, id);
            if (noNetworkLayoutView == null) {
                break missingId;
            }
            // Throws its own NullPointerException if retryBtn is missing, and only after all ten
            // outer views were found.
            NoNetworkLayout noNetworkLayout = NoNetworkLayout.bind(noNetworkLayoutView);
            // The cast requires the layout root to be a LinearLayout; otherwise it throws
            // ClassCastException.
            return new GoodsItemBinding((LinearLayout) rootView, titleBar, nsv, diamondTv, goodsRecyclerView, paymentRecyclerView, agreeCheckBox, protocolTv, payBtn, serviceTv, noNetworkLayout);
        }
        // Reached only by a break; getResourceName turns the numeric id into its resource name for
        // a readable message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /** The no-network block: a retry button under the message. */
    public static final class NoNetworkLayout {
        @NonNull
        public final View root;

        @NonNull
        public final TextView retryBtn;

        /**
         * Package-private, so code outside this package gets instances only through
         * GoodsItemBinding.bind.
         */
        NoNetworkLayout(@NonNull View root, @NonNull TextView retryBtn) {
            this.root = root;
            this.retryBtn = retryBtn;
        }

        @NonNull
        static NoNetworkLayout bind(@NonNull View root) {
            // The search covers root's children only, so retryBtn must lie inside the no-network
            // block, not elsewhere on the page.
            TextView retryBtn = ViewBindings.findChildViewById(root, R.id.retryBtn);
            if (retryBtn == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.retryBtn)));
            }
            return new NoNetworkLayout(root, retryBtn);
        }
    }
}
