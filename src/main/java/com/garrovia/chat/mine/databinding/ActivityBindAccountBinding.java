/*
 * Holds typed references to the views of activity_bind_account. inflate builds the layout and
 * hands it to bind, which looks up each required view by id and fails at once if one is missing,
 * so every public field is non-null once an instance exists.
 */
package com.garrovia.chat.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.garrovia.chat.common.widget.BaseTitleBar;
import com.garrovia.chat.common.widget.itemview.ItemView;
import com.weltario.zuiai.R;

/**
 * Binding for activity_bind_account: the phone and third-party account rows, the bank cards and the cancel-account row.
 */
public final class ActivityBindAccountBinding implements ViewBinding {
  /**
   * The layout's root; bind casts it to LinearLayout, so a root of another type throws
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BaseTitleBar titleBar;

  @NonNull
  public final ItemView itemPhone;

  /**
   * Field names differ from the ids: itemWeiXinBind is bind_wechat, itemAliUnbind is
   * bind_ali_unbind and rvBank is bind_bank_list.
   */
  @NonNull
  public final ItemView itemWeiXinBind;

  @NonNull
  public final ItemView itemQQBind;

  @NonNull
  public final ItemView itemWeiBoBind;

  @NonNull
  public final ItemView itemAliBind;

  @NonNull
  public final ItemView itemAliUnbind;

  @NonNull
  public final RecyclerView rvBank;

  @NonNull
  public final ItemView itemCancelAccount;

  private ActivityBindAccountBinding(@NonNull LinearLayout rootView,
      @NonNull BaseTitleBar titleBar,
      @NonNull ItemView itemPhone,
      @NonNull ItemView itemWeiXinBind,
      @NonNull ItemView itemQQBind,
      @NonNull ItemView itemWeiBoBind,
      @NonNull ItemView itemAliBind,
      @NonNull ItemView itemAliUnbind,
      @NonNull RecyclerView rvBank,
      @NonNull ItemView itemCancelAccount) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.itemPhone = itemPhone;
    this.itemWeiXinBind = itemWeiXinBind;
    this.itemQQBind = itemQQBind;
    this.itemWeiBoBind = itemWeiBoBind;
    this.itemAliBind = itemAliBind;
    this.itemAliUnbind = itemAliUnbind;
    this.rvBank = rvBank;
    this.itemCancelAccount = itemCancelAccount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBindAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with no parent, so the root gets no layout params from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBindAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed only so the root's layout params are built for it; attaching is left to
    // addView, so bind receives the root view either way.
    View root = inflater.inflate(R.layout.activity_bind_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBindAccountBinding bind(@NonNull View rootView) {
    // The lookups run in the constructor's argument order, and the first missing id stops the
    // rest.
    return new ActivityBindAccountBinding((LinearLayout) rootView,
        find(rootView, R.id.bind_title_bar),
        find(rootView, R.id.bind_phone),
        find(rootView, R.id.bind_wechat),
        find(rootView, R.id.bind_qq),
        find(rootView, R.id.bind_weibo),
        find(rootView, R.id.bind_ali),
        find(rootView, R.id.bind_ali_unbind),
        find(rootView, R.id.bind_bank_list),
        find(rootView, R.id.bind_cancel_account));
  }

  /** The child view with this id; a missing one is named in the exception. */
  private static <V extends View> V find(View rootView, int id) {
    V view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      // getResourceName gives the id's full package, type and name, so the message tells which
      // view is missing.
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }
}
