/*
 * Holds typed references to the three views of item_band_bank, found once in bind; inflate creates
 * the layout and hands it to bind, where a missing view or a root that is not a LinearLayout fails
 * with an exception.
 */
package com.garrovia.chat.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.weltario.zuiai.R;

/**
 * Binding for item_band_bank as the account-binding page reads it: a bank card's title, its name and the remove button.
 */
public final class ItemBandBankBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * title is bank_title, value is bank_value and ivRemoveBank is iv_remove_bank.
   */
  @NonNull
  public final TextView title;

  @NonNull
  public final TextView value;

  @NonNull
  public final ImageView ivRemoveBank;

  private ItemBandBankBinding(@NonNull LinearLayout rootView,
      @NonNull TextView title,
      @NonNull TextView value,
      @NonNull ImageView ivRemoveBank) {
    this.rootView = rootView;
    this.title = title;
    this.value = value;
    this.ivRemoveBank = ivRemoveBank;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBandBankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBandBankBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only shapes the root's layout params; attaching is done by addView below, so bind
    // always receives the item's own root.
    View root = inflater.inflate(R.layout.item_band_bank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBandBankBinding bind(@NonNull View rootView) {
    return new ItemBandBankBinding((LinearLayout) rootView,
        find(rootView, R.id.bank_title),
        find(rootView, R.id.bank_value),
        find(rootView, R.id.iv_remove_bank));
  }

  /** The child view with this id; a missing one is named in the exception. */
  private static <V extends View> V find(View rootView, int id) {
    V view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      // Fails with the missing id's resource name instead of leaving a field null.
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }
}
