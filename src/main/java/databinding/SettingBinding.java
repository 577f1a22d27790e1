/*
 * Binds activity_mine_setting: the LinearLayout root, its title bar, the inner layout, seventeen
 * ItemView rows and a TextView logout row, all as final fields set once by the private
 * constructor. inflate creates the tree and passes it to bind, which resolves every id through the
 * helper find and hands the results straight to the constructor. Java evaluates arguments left to
 * right, so lookups happen in the listed order. The first absent view throws before the
 * constructor runs, so no half-filled binding ever exists.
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
import com.garrovia.chat.common.widget.itemview.ItemView;
import com.weltario.zuiai.R;

/**
 * Binding for activity_mine_setting: the settings rows, all direct children of layout, and the logout button.
 */
public final class SettingBinding implements ViewBinding {
  /**
   * Private, so the root is read through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BaseTitleBar titleBar;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final ItemView itemRealNameAuth;

  @NonNull
  public final ItemView itemRealHeader;

  @NonNull
  public final ItemView itemBindAccount;

  @NonNull
  public final ItemView itemChangePhone;

  @NonNull
  public final ItemView itemBlackList;

  @NonNull
  public final ItemView itemPrivateSetting;

  @NonNull
  public final ItemView itemPermissionSetting;

  @NonNull
  public final ItemView itemPriceSetting;

  @NonNull
  public final ItemView itemCommonWordsSetting;

  @NonNull
  public final ItemView itemTeenagerMode;

  @NonNull
  public final ItemView itemUserAgreement;

  @NonNull
  public final ItemView itemPrivacyPolicy;

  @NonNull
  public final ItemView itemChildrenPrivacy;

  @NonNull
  public final ItemView itemReportList;

  @NonNull
  public final ItemView itemClearCache;

  @NonNull
  public final ItemView itemAbout;

  @NonNull
  public final ItemView itemCancelAccount;

  /**
   * Unlike the rows above it, the logout entry is a TextView, so the ItemView API doesn't apply to
   * it.
   */
  @NonNull
  public final TextView itemLogout;

  /**
   * Parameter order must match the argument order in bind one for one. Two adjacent ItemView
   * parameters swapped would still compile but would bind rows to the wrong fields.
   */
  private SettingBinding(@NonNull LinearLayout rootView,
      @NonNull BaseTitleBar titleBar,
      @NonNull LinearLayout layout,
      @NonNull ItemView itemRealNameAuth,
      @NonNull ItemView itemRealHeader,
      @NonNull ItemView itemBindAccount,
      @NonNull ItemView itemChangePhone,
      @NonNull ItemView itemBlackList,
      @NonNull ItemView itemPrivateSetting,
      @NonNull ItemView itemPermissionSetting,
      @NonNull ItemView itemPriceSetting,
      @NonNull ItemView itemCommonWordsSetting,
      @NonNull ItemView itemTeenagerMode,
      @NonNull ItemView itemUserAgreement,
      @NonNull ItemView itemPrivacyPolicy,
      @NonNull ItemView itemChildrenPrivacy,
      @NonNull ItemView itemReportList,
      @NonNull ItemView itemClearCache,
      @NonNull ItemView itemAbout,
      @NonNull ItemView itemCancelAccount,
      @NonNull TextView itemLogout) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.layout = layout;
    this.itemRealNameAuth = itemRealNameAuth;
    this.itemRealHeader = itemRealHeader;
    this.itemBindAccount = itemBindAccount;
    this.itemChangePhone = itemChangePhone;
    this.itemBlackList = itemBlackList;
    this.itemPrivateSetting = itemPrivateSetting;
    this.itemPermissionSetting = itemPermissionSetting;
    this.itemPriceSetting = itemPriceSetting;
    this.itemCommonWordsSetting = itemCommonWordsSetting;
    this.itemTeenagerMode = itemTeenagerMode;
    this.itemUserAgreement = itemUserAgreement;
    this.itemPrivacyPolicy = itemPrivacyPolicy;
    this.itemChildrenPrivacy = itemChildrenPrivacy;
    this.itemReportList = itemReportList;
    this.itemClearCache = itemClearCache;
    this.itemAbout = itemAbout;
    this.itemCancelAccount = itemCancelAccount;
    this.itemLogout = itemLogout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Parent supplies layout params only; the attach below needs it non-null when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.activity_mine_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingBinding bind(@NonNull View rootView) {
    // Each find call infers its view type from the matching constructor parameter. The ids carry a
    // setting_ prefix that the field names drop; for example, setting_black_list fills
    // itemBlackList.
    return new SettingBinding((LinearLayout) rootView,
        find(rootView, R.id.setting_title_bar),
        find(rootView, R.id.setting_layout),
        find(rootView, R.id.setting_real_name_auth),
        find(rootView, R.id.setting_real_header),
        find(rootView, R.id.setting_bind_account),
        find(rootView, R.id.setting_change_phone),
        find(rootView, R.id.setting_black_list),
        find(rootView, R.id.setting_private_setting),
        find(rootView, R.id.setting_permission_setting),
        find(rootView, R.id.setting_price_setting),
        find(rootView, R.id.setting_common_words_setting),
        find(rootView, R.id.setting_teenager_mode),
        find(rootView, R.id.setting_user_agreement),
        find(rootView, R.id.setting_privacy_policy),
        find(rootView, R.id.setting_children_privacy),
        find(rootView, R.id.setting_report_list),
        find(rootView, R.id.setting_clear_cache),
        find(rootView, R.id.setting_about),
        find(rootView, R.id.setting_cancel_account),
        find(rootView, R.id.setting_logout));
  }

  /** The child view with this id; a missing one is named in the exception. */
  private static <V extends View> V find(View rootView, int id) {
    // The result's type is not checked here. V is erased, so a view of another class fails with
    // ClassCastException at the call site in bind.
    V view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      // getResourceName gives the readable name of the id, for example the setting_about entry
      // when the about row is missing.
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }
}
