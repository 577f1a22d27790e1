/*
 * Inflates and binds the gift bag page under a LinearLayout root. It holds a RecyclerView of gifts
 * with a MagicIndicator for its pages, an empty block, two balance texts and a send button. bind
 * resolves the six children in order inside a labeled block. The first missing one breaks out with
 * id still set to it, and the code after the block turns that id into the exception message.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.weltario.zuiai.R;
import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Binding for fragment_gift_bag: the bag's gift pages and their indicator, the empty block, the
 * balance and the send button.
 */
public final class FragmentGiftBagBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final RecyclerView rvGift;

    @NonNull
    public final MagicIndicator indicatorGiftPage;

    @NonNull
    public final LinearLayout llEmpty;

    @NonNull
    public final TextView tvDiamond;

    @NonNull
    public final TextView tvAmount;

    @NonNull
    public final TextView btnSend;

    public FragmentGiftBagBinding(@NonNull LinearLayout root, @NonNull RecyclerView rvGift, @NonNull MagicIndicator indicatorGiftPage, @NonNull LinearLayout llEmpty, @NonNull TextView tvDiamond, @NonNull TextView tvAmount, @NonNull TextView btnSend) {
        this.root = root;
        this.rvGift = rvGift;
        this.indicatorGiftPage = indicatorGiftPage;
        this.llEmpty = llEmpty;
        this.tvDiamond = tvDiamond;
        this.tvAmount = tvAmount;
        this.btnSend = btnSend;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static FragmentGiftBagBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentGiftBagBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent only supplies LayoutParams, and attaching by hand requires a non-null parent when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_gift_bag, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentGiftBagBinding bind(@NonNull View rootView) {
        // Assigned before every lookup, so when a break happens it names the view that was being
        // searched for.
        int id;
        // A break out of this block means a required view is missing.
        missingId: {
            id = R.id.rvGift;
            RecyclerView rvGift = ViewBindings.findChildViewById(rootView, id);
            if (rvGift == null) {
                break missingId;
            }
            id = R.id.indicatorGiftPage;
            MagicIndicator indicatorGiftPage = ViewBindings.findChildViewById(rootView, id);
            if (indicatorGiftPage == null) {
                break missingId;
            }
            id = R.id.llEmpty;
            LinearLayout llEmpty = ViewBindings.findChildViewById(rootView, id);
            if (llEmpty == null) {
                break missingId;
            }
            id = R.id.tvDiamond;
            TextView tvDiamond = ViewBindings.findChildViewById(rootView, id);
            if (tvDiamond == null) {
                break missingId;
            }
            id = R.id.tvAmount;
            TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
            if (tvAmount == null) {
                break missingId;
            }
            // Last lookup: reaching the return below means all six views were found.
            id = R.id.btnSend;
            TextView btnSend = ViewBindings.findChildViewById(rootView, id);
            if (btnSend == null) {
                break missingId;
            }
            // The root must be a LinearLayout, or the cast throws ClassCastException.
            return new FragmentGiftBagBinding((LinearLayout) rootView, rvGift, indicatorGiftPage, llEmpty, tvDiamond, tvAmount, btnSend);
        }
        // For example, a layout without the send button breaks at the last check with id equal to
        // R.id.btnSend, and getResourceName gives that id's full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
