/*
 * View binding for the feed tab's layout: it inflates the layout, looks up each required child by
 * id and keeps typed references in final fields. bind throws a NullPointerException naming the
 * layout when any of the seven views is missing, so a layout edit that drops or renames an id
 * fails at bind time instead of at first use. The included no-network block is bound through its
 * own binding class.
 */
package mm;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.weltario.zuiai.R;
import com.youth.banner.Banner;
import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Binding for fragment_home_life: the feed tab's table strip, praise and publish buttons, banner and pager.
 */
public final class FragmentHomeLifeBinding implements ViewBinding {
    @NonNull public final ConstraintLayout rootView;
    @NonNull public final MagicIndicator tabLife;
    @NonNull public final TextView praiseButton;
    @NonNull public final TextView tvLikeMsg;
    @NonNull public final TextView retryButton;
    @NonNull public final Banner banner;
    @NonNull public final LayoutLifeNoNetworkBinding noNetworkLayout;
    @NonNull public final ViewPager2 vpType;

    /**
     * Private, so instances come only from bind, after every view has been checked.
     */
    private FragmentHomeLifeBinding(@NonNull ConstraintLayout rootView, @NonNull MagicIndicator tabLife,
            @NonNull TextView praiseButton, @NonNull TextView tvLikeMsg,
            @NonNull TextView retryButton, @NonNull Banner banner,
            @NonNull LayoutLifeNoNetworkBinding noNetworkLayout, @NonNull ViewPager2 vpType) {
        this.rootView = rootView;
        this.tabLife = tabLife;
        this.praiseButton = praiseButton;
        this.tvLikeMsg = tvLikeMsg;
        this.retryButton = retryButton;
        this.banner = banner;
        this.noNetworkLayout = noNetworkLayout;
        this.vpType = vpType;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentHomeLifeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentHomeLifeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attach false so the parent still supplies layout params; adding to the
        // parent happens next, and only when asked.
        View root = inflater.inflate(R.layout.fragment_home_life, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static FragmentHomeLifeBinding bind(@NonNull View rootView) {
        MagicIndicator tabLife = ViewBindings.findChildViewById(rootView, R.id.tabLife);
        TextView praiseButton = ViewBindings.findChildViewById(rootView, R.id.praiseButton);
        TextView tvLikeMsg = ViewBindings.findChildViewById(rootView, R.id.tvLikeMsg);
        TextView retryButton = ViewBindings.findChildViewById(rootView, R.id.retryButton);
        Banner banner = ViewBindings.findChildViewById(rootView, R.id.banner);
        // The include is found as a plain View and then bound separately, so its children are
        // reached through their own binding.
        View noNetworkLayoutView = ViewBindings.findChildViewById(rootView, R.id.noNetworkLayout);
        ViewPager2 vpType = ViewBindings.findChildViewById(rootView, R.id.vpType);
        if (tabLife == null || praiseButton == null || tvLikeMsg == null || retryButton == null ||
                banner == null || noNetworkLayoutView == null || vpType == null) {
            throw new NullPointerException("Missing required view in fragment_home_life");
        }
        // The cast requires the layout's top element to be a ConstraintLayout.
        return new FragmentHomeLifeBinding((ConstraintLayout) rootView, tabLife, praiseButton, tvLikeMsg, retryButton, banner, LayoutLifeNoNetworkBinding.bind(noNetworkLayoutView), vpType);
    }
}
