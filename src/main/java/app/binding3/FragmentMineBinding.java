/*
 * Gives the mine tab typed access to 44 views from fragment_mine, plus a small wrapper for the
 * portrait image. inflate produces the tree, and bind resolves every id through find in
 * constructor-argument order, throwing on the first absent one. The private constructor then
 * stores the views and builds portraitView from clPortrait's own subtree. Many field names differ
 * from their ids, so the pairing exists only in the argument order of bind, which must match the
 * constructor parameters position by position.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.garrovia.chat.common.widget.TwoLineTextView;
import com.garrovia.chat.common.widget.itemview.ItemView;
import com.weltario.zuiai.R;
import com.youth.banner.Banner;

/**
 * Binding for fragment_mine: the mine tab's header, counts, sign-in card, entries, banner and the verification bar.
 */
public final class FragmentMineBinding implements ViewBinding {
  /**
   * Held privately and exposed through getRoot; the layout's top view must be a FrameLayout, or
   * the cast in bind fails.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final LinearLayout layoutContent;

  /** The portrait block and its image. */
  public static final class PortraitBinding {
    /**
     * Looked up inside clPortrait by mine_portrait_iv, not through find.
     */
    @NonNull
    public final ImageView portraitIv;

    /**
     * Package-private; only the outer constructor creates it.
     */
    PortraitBinding(@NonNull ImageView portraitIv) {
      this.portraitIv = portraitIv;
    }
  }

  /**
   * Built in the constructor rather than passed in, so bind has no argument for it.
   */
  @NonNull
  public final PortraitBinding portraitView;

  /**
   * Bound to mine_portrait, and used as the search root for portraitView.
   */
  @NonNull
  public final FrameLayout clPortrait;

  @NonNull
  public final TextView tvNickname;

  /**
   * Bound to mine_ttno.
   */
  @NonNull
  public final TextView tvTaTaID;

  @NonNull
  public final LinearLayout llUserStatus;

  @NonNull
  public final ImageView ivStatus;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvEditData;

  @NonNull
  public final TextView tvEditRewardTip;

  /**
   * Bound to mine_close_friend; like tvFriend, tvFollow and tvFans, it is a TwoLineTextView.
   */
  @NonNull
  public final TwoLineTextView tvCloseFriend;

  /**
   * Bound to mine_visitor, not to an id matching its name; check bind before relying on the name.
   */
  @NonNull
  public final TwoLineTextView tvFriend;

  @NonNull
  public final TwoLineTextView tvFollow;

  @NonNull
  public final TwoLineTextView tvFans;

  @NonNull
  public final LinearLayout llWho;

  @NonNull
  public final TextView tvNewLookMe;

  @NonNull
  public final LinearLayout layoutSign;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvSign;

  @NonNull
  public final RecyclerView rvGrid;

  @NonNull
  public final ImageView ivVip;

  @NonNull
  public final TextView tvVipExplain;

  @NonNull
  public final TextView tvMoney;

  @NonNull
  public final TextView tvVipButton;

  @NonNull
  public final TextView tvTopup;

  @NonNull
  public final TextView tvBeauty;

  @NonNull
  public final TextView tvPriceSetting;

  @NonNull
  public final TextView tvWord;

  @NonNull
  public final TextView tvHelp;

  @NonNull
  public final TextView tvSetting;

  @NonNull
  public final TextView tvTopupTips;

  @NonNull
  public final Banner banner;

  @NonNull
  public final ItemView itemBenefit;

  @NonNull
  public final ItemView itemTask;

  @NonNull
  public final ItemView itemLevel;

  @NonNull
  public final ItemView itemWallet;

  @NonNull
  public final ItemView itemInvite;

  @NonNull
  public final ItemView itemInviteCode;

  @NonNull
  public final ItemView itemReportList;

  @NonNull
  public final ItemView itemUrl;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final LinearLayout bottomRealName;

  @NonNull
  public final TextView tvRealname;

  @NonNull
  public final TextView tvRealPhoto;

  /**
   * Private, so bind is the only way in. Its 44 view parameters receive find results strictly by
   * position, and since many are TextView, swapping two such arguments in bind still compiles but
   * binds the wrong views.
   */
  private FragmentMineBinding(@NonNull FrameLayout rootView,
      @NonNull ScrollView scrollView,
      @NonNull LinearLayout layoutContent,
      @NonNull FrameLayout clPortrait,
      @NonNull TextView tvNickname,
      @NonNull TextView tvTaTaID,
      @NonNull LinearLayout llUserStatus,
      @NonNull ImageView ivStatus,
      @NonNull TextView tvStatus,
      @NonNull TextView tvEditData,
      @NonNull TextView tvEditRewardTip,
      @NonNull TwoLineTextView tvCloseFriend,
      @NonNull TwoLineTextView tvFriend,
      @NonNull TwoLineTextView tvFollow,
      @NonNull TwoLineTextView tvFans,
      @NonNull LinearLayout llWho,
      @NonNull TextView tvNewLookMe,
      @NonNull LinearLayout layoutSign,
      @NonNull TextView tvDesc,
      @NonNull TextView tvSign,
      @NonNull RecyclerView rvGrid,
      @NonNull ImageView ivVip,
      @NonNull TextView tvVipExplain,
      @NonNull TextView tvMoney,
      @NonNull TextView tvVipButton,
      @NonNull TextView tvTopup,
      @NonNull TextView tvBeauty,
      @NonNull TextView tvPriceSetting,
      @NonNull TextView tvWord,
      @NonNull TextView tvHelp,
      @NonNull TextView tvSetting,
      @NonNull TextView tvTopupTips,
      @NonNull Banner banner,
      @NonNull ItemView itemBenefit,
      @NonNull ItemView itemTask,
      @NonNull ItemView itemLevel,
      @NonNull ItemView itemWallet,
      @NonNull ItemView itemInvite,
      @NonNull ItemView itemInviteCode,
      @NonNull ItemView itemReportList,
      @NonNull ItemView itemUrl,
      @NonNull TextView tvTitle,
      @NonNull LinearLayout bottomRealName,
      @NonNull TextView tvRealname,
      @NonNull TextView tvRealPhoto) {
    this.rootView = rootView;
    this.scrollView = scrollView;
    this.layoutContent = layoutContent;
    this.clPortrait = clPortrait;
    // Searches only clPortrait's subtree, and unlike every other view this one does not pass
    // through find.
    this.portraitView = new PortraitBinding((ImageView) clPortrait.findViewById(R.id.mine_portrait_iv));
    this.tvNickname = tvNickname;
    this.tvTaTaID = tvTaTaID;
    this.llUserStatus = llUserStatus;
    this.ivStatus = ivStatus;
    this.tvStatus = tvStatus;
    this.tvEditData = tvEditData;
    this.tvEditRewardTip = tvEditRewardTip;
    this.tvCloseFriend = tvCloseFriend;
    this.tvFriend = tvFriend;
    this.tvFollow = tvFollow;
    this.tvFans = tvFans;
    this.llWho = llWho;
    this.tvNewLookMe = tvNewLookMe;
    this.layoutSign = layoutSign;
    this.tvDesc = tvDesc;
    this.tvSign = tvSign;
    this.rvGrid = rvGrid;
    this.ivVip = ivVip;
    this.tvVipExplain = tvVipExplain;
    this.tvMoney = tvMoney;
    this.tvVipButton = tvVipButton;
    this.tvTopup = tvTopup;
    this.tvBeauty = tvBeauty;
    this.tvPriceSetting = tvPriceSetting;
    this.tvWord = tvWord;
    this.tvHelp = tvHelp;
    this.tvSetting = tvSetting;
    this.tvTopupTips = tvTopupTips;
    this.banner = banner;
    this.itemBenefit = itemBenefit;
    this.itemTask = itemTask;
    this.itemLevel = itemLevel;
    this.itemWallet = itemWallet;
    this.itemInvite = itemInvite;
    this.itemInviteCode = itemInviteCode;
    this.itemReportList = itemReportList;
    this.itemUrl = itemUrl;
    this.tvTitle = tvTitle;
    this.bottomRealName = bottomRealName;
    this.tvRealname = tvRealname;
    this.tvRealPhoto = tvRealPhoto;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout_ attributes produce no layout params, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing attachToRoot false returns the FrameLayout root itself for bind; parent contributes
    // only layout params, and addView below needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMineBinding bind(@NonNull View rootView) {
    // Java evaluates these arguments left to right, so the exception names the first missing id in
    // this order. For example, if mine_sign and mine_banner were both absent, mine_sign is
    // reported and nothing after it is looked up.
    return new FragmentMineBinding((FrameLayout) rootView,
        find(rootView, R.id.mine_scroll),
        find(rootView, R.id.mine_content),
        find(rootView, R.id.mine_portrait),
        find(rootView, R.id.mine_nickname),
        find(rootView, R.id.mine_ttno),
        find(rootView, R.id.mine_user_status),
        find(rootView, R.id.mine_status_iv),
        find(rootView, R.id.mine_status),
        find(rootView, R.id.mine_edit_data),
        find(rootView, R.id.mine_edit_reward_tip),
        find(rootView, R.id.mine_close_friend),
        find(rootView, R.id.mine_visitor),
        find(rootView, R.id.mine_follow),
        find(rootView, R.id.mine_fans),
        find(rootView, R.id.mine_who),
        find(rootView, R.id.mine_new_look_me),
        find(rootView, R.id.mine_sign_layout),
        find(rootView, R.id.mine_desc),
        find(rootView, R.id.mine_sign),
        find(rootView, R.id.mine_sign_grid),
        find(rootView, R.id.mine_vip),
        find(rootView, R.id.mine_vip_explain),
        find(rootView, R.id.mine_money),
        find(rootView, R.id.mine_vip_button),
        find(rootView, R.id.mine_topup),
        find(rootView, R.id.mine_beauty),
        find(rootView, R.id.mine_price_setting),
        find(rootView, R.id.mine_word),
        find(rootView, R.id.mine_help),
        find(rootView, R.id.mine_setting),
        find(rootView, R.id.mine_topup_tips),
        find(rootView, R.id.mine_banner),
        find(rootView, R.id.mine_benefit),
        find(rootView, R.id.mine_task),
        find(rootView, R.id.mine_level),
        find(rootView, R.id.mine_wallet),
        find(rootView, R.id.mine_invite),
        find(rootView, R.id.mine_invite_code),
        find(rootView, R.id.mine_report_list),
        find(rootView, R.id.mine_url),
        find(rootView, R.id.mine_title),
        find(rootView, R.id.mine_bottom_real_name),
        find(rootView, R.id.mine_real_name),
        find(rootView, R.id.mine_real_photo));
  }

  /** The child view with this id; a missing one is named in the exception. */
  private static <V extends View> V find(View rootView, int id) {
    // V is inferred from the constructor parameter at each call, and the checked cast happens at
    // the call site, so a child of the wrong class, such as a plain View under mine_banner, throws
    // ClassCastException in bind.
    V view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      // The message carries the id's resource name, for example the entry for R.id.mine_wallet,
      // rather than the integer.
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }
}
