package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.appbar.AppBarLayout;
import com.weltario.zuiai.R;
import com.youth.banner.Banner;
import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Binding for fragment_home_commend: the recommend tab's header (modules, carousel), tab strip with
 * filter and sign-in buttons, the list pager and its tips.
 */
public final class FragmentHomeCommendBinding implements ViewBinding {
    @NonNull public final ConstraintLayout rootView;
    @NonNull public final AppBarLayout appBar;
    @NonNull public final FrameLayout toolbarLayout;
    @NonNull public final RecyclerView recyclerView;
    @NonNull public final Banner banner;
    @NonNull public final MagicIndicator magicIndicator;
    @NonNull public final TextView filterButton;
    @NonNull public final TextView signButton;
    @NonNull public final LinearLayout editTipsLayout;
    @NonNull public final TextView editTipsText;
    @NonNull public final TextView editTipsClose;
    @NonNull public final LinearLayout diamondLayout;
    @NonNull public final ImageView diamondIcon;
    @NonNull public final TextView diamondText;
    @NonNull public final LinearLayout clError;
    @NonNull public final LayoutCommendErrorBinding errorLayout;
    @NonNull public final ViewPager2 viewPager;

    private FragmentHomeCommendBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appBar,
            @NonNull FrameLayout toolbarLayout, @NonNull RecyclerView recyclerView,
            @NonNull Banner banner, @NonNull MagicIndicator magicIndicator,
            @NonNull TextView filterButton, @NonNull TextView signButton,
            @NonNull LinearLayout editTipsLayout, @NonNull TextView editTipsText,
            @NonNull TextView editTipsClose, @NonNull LinearLayout diamondLayout,
            @NonNull ImageView diamondIcon, @NonNull TextView diamondText,
            @NonNull LinearLayout clError, @NonNull LayoutCommendErrorBinding errorLayout,
            @NonNull ViewPager2 viewPager) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.toolbarLayout = toolbarLayout;
        this.recyclerView = recyclerView;
        this.banner = banner;
        this.magicIndicator = magicIndicator;
        this.filterButton = filterButton;
        this.signButton = signButton;
        this.editTipsLayout = editTipsLayout;
        this.editTipsText = editTipsText;
        this.editTipsClose = editTipsClose;
        this.diamondLayout = diamondLayout;
        this.diamondIcon = diamondIcon;
        this.diamondText = diamondText;
        this.clError = clError;
        this.errorLayout = errorLayout;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentHomeCommendBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentHomeCommendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_home_commend, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static FragmentHomeCommendBinding bind(@NonNull View rootView) {
        AppBarLayout appBar = ViewBindings.findChildViewById(rootView, R.id.appBar);
        FrameLayout toolbarLayout = ViewBindings.findChildViewById(rootView, R.id.toolbarLayout);
        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.recyclerView);
        Banner banner = ViewBindings.findChildViewById(rootView, R.id.banner);
        MagicIndicator magicIndicator = ViewBindings.findChildViewById(rootView, R.id.magicIndicator);
        TextView filterButton = ViewBindings.findChildViewById(rootView, R.id.filterButton);
        TextView signButton = ViewBindings.findChildViewById(rootView, R.id.signButton);
        LinearLayout editTipsLayout = ViewBindings.findChildViewById(rootView, R.id.editTipsLayout);
        TextView editTipsText = ViewBindings.findChildViewById(rootView, R.id.editTipsText);
        TextView editTipsClose = ViewBindings.findChildViewById(rootView, R.id.editTipsClose);
        LinearLayout diamondLayout = ViewBindings.findChildViewById(rootView, R.id.diamondLayout);
        ImageView diamondIcon = ViewBindings.findChildViewById(rootView, R.id.diamondIcon);
        TextView diamondText = ViewBindings.findChildViewById(rootView, R.id.diamondText);
        LinearLayout clError = ViewBindings.findChildViewById(rootView, R.id.clError);
        View errorLayoutView = ViewBindings.findChildViewById(rootView, R.id.errorLayout);
        ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, R.id.viewPager);
        if (appBar == null || toolbarLayout == null || recyclerView == null || banner == null ||
                magicIndicator == null || filterButton == null || signButton == null ||
                editTipsLayout == null || editTipsText == null || editTipsClose == null ||
                diamondLayout == null || diamondIcon == null || diamondText == null ||
                clError == null || errorLayoutView == null || viewPager == null) {
            throw new NullPointerException("Missing required view in fragment_home_commend");
        }
        return new FragmentHomeCommendBinding((ConstraintLayout) rootView, appBar, toolbarLayout, recyclerView, banner, magicIndicator, filterButton, signButton, editTipsLayout, editTipsText, editTipsClose, diamondLayout, diamondIcon, diamondText, clError, LayoutCommendErrorBinding.bind(errorLayoutView), viewPager);
    }
}
