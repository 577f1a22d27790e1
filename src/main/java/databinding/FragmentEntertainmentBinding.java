/*
 * Inflates and binds the entertainment page. It holds a MagicIndicator tab strip, match and
 * rich-list texts, a top tip row with content and action texts, a no-network block and a
 * ViewPager2 of lists. The inflate overloads pass the new tree to bind. bind looks up all eight
 * views, fails with one message if any is missing, and wraps the no-network include in its own
 * binding. Callers reach the views inside that include through noNetworkLayout, not through this
 * class.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.weltario.zuiai.R;
import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Binding for fragment_entertainment: the entertainment hall's tab strip, match and rich-list buttons,
 * the top tip and the list pager.
 */
public final class FragmentEntertainmentBinding implements ViewBinding {
    @NonNull public final ConstraintLayout rootView;
    @NonNull public final MagicIndicator tabEntertainmentFragment;
    @NonNull public final TextView matchTv;
    @NonNull public final TextView tvRichList;
    @NonNull public final LinearLayout layoutTopTip;
    @NonNull public final TextView tvTipContent;
    @NonNull public final TextView tvTipAction;
    /**
     * A nested binding for the included no-network layout, built in bind from the view found under
     * R.id.noNetworkLayout.
     */
    @NonNull public final LayoutEntertainmentNoNetworkBinding noNetworkLayout;
    @NonNull public final ViewPager2 vpType;

    private FragmentEntertainmentBinding(@NonNull ConstraintLayout rootView, @NonNull MagicIndicator tabEntertainmentFragment,
            @NonNull TextView matchTv, @NonNull TextView tvRichList,
            @NonNull LinearLayout layoutTopTip, @NonNull TextView tvTipContent,
            @NonNull TextView tvTipAction,
            @NonNull LayoutEntertainmentNoNetworkBinding noNetworkLayout, @NonNull ViewPager2 vpType) {
        this.rootView = rootView;
        this.tabEntertainmentFragment = tabEntertainmentFragment;
        this.matchTv = matchTv;
        this.tvRichList = tvRichList;
        this.layoutTopTip = layoutTopTip;
        this.tvTipContent = tvTipContent;
        this.tvTipAction = tvTipAction;
        this.noNetworkLayout = noNetworkLayout;
        this.vpType = vpType;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentEntertainmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentEntertainmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is passed only so the inflater can make the root's LayoutParams. Attaching is
        // done by hand and needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_entertainment, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static FragmentEntertainmentBinding bind(@NonNull View rootView) {
        MagicIndicator tabEntertainmentFragment = ViewBindings.findChildViewById(rootView, R.id.tabEntertainmentFragment);
        TextView matchTv = ViewBindings.findChildViewById(rootView, R.id.matchTv);
        TextView tvRichList = ViewBindings.findChildViewById(rootView, R.id.tvRichList);
        LinearLayout layoutTopTip = ViewBindings.findChildViewById(rootView, R.id.layoutTopTip);
        TextView tvTipContent = ViewBindings.findChildViewById(rootView, R.id.tvTipContent);
        TextView tvTipAction = ViewBindings.findChildViewById(rootView, R.id.tvTipAction);
        // Kept as a plain View and wrapped only after the null check, so
        // LayoutEntertainmentNoNetworkBinding.bind is never handed null.
        View noNetworkLayoutView = ViewBindings.findChildViewById(rootView, R.id.noNetworkLayout);
        ViewPager2 vpType = ViewBindings.findChildViewById(rootView, R.id.vpType);
        // All eight are checked together, so the message names the layout but not which view was
        // absent.
        if (tabEntertainmentFragment == null || matchTv == null || tvRichList == null ||
                layoutTopTip == null || tvTipContent == null || tvTipAction == null ||
                noNetworkLayoutView == null || vpType == null) {
            throw new NullPointerException("Missing required view in fragment_entertainment");
        }
        // The root must be a ConstraintLayout or the cast throws. The include is bound here, only
        // after every lookup has passed.
        return new FragmentEntertainmentBinding((ConstraintLayout) rootView, tabEntertainmentFragment, matchTv, tvRichList, layoutTopTip, tvTipContent, tvTipAction, LayoutEntertainmentNoNetworkBinding.bind(noNetworkLayoutView), vpType);
    }
}
