/*
 * Turns a selectable_list_item view tree into an object holding typed references to its
 * RelativeLayout root and ten named descendants. Both inflate overloads end in bind. Bind resolves
 * each id in a fixed order and casts the root only after all ten lookups succeed, so a missing
 * child is reported ahead of a root of the wrong type. getRoot then returns the root that bind
 * received.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrovia.chat.common.view.NoTouchRV;
import com.noober.background.view.BLLinearLayout;
import com.weltario.zuiai.R;

/**
 * Binds the views of R.layout.selectable_list_item; every field is non-null once
 * construction succeeds, since bind() throws before calling the constructor if any child is
 * absent.
 */
public final class SelectableListItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final CheckBox checkBox;

  /**
   * Typed as NoTouchRV, so the view with recycler_view in the layout must be that class or a
   * subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final NoTouchRV recyclerView;

  @NonNull
  public final TextView mainText;

  @NonNull
  public final BLLinearLayout contentLayout;

  @NonNull
  public final TextView subText;

  @NonNull
  public final TextView extraText;

  @NonNull
  public final ImageView startIcon;

  @NonNull
  public final TextView sideText;

  @NonNull
  public final TextView checkLabel;

  @NonNull
  public final ImageView endIcon;

  /**
   * Stores each argument as given with no check, so the fields are non-null only when the instance
   * comes from bind.
   */
  public SelectableListItemBinding(@NonNull RelativeLayout rootView, @NonNull CheckBox checkBox,
      @NonNull NoTouchRV recyclerView, @NonNull TextView mainText,
      @NonNull BLLinearLayout contentLayout, @NonNull TextView subText,
      @NonNull TextView extraText, @NonNull ImageView startIcon, @NonNull TextView sideText,
      @NonNull TextView checkLabel, @NonNull ImageView endIcon) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.recyclerView = recyclerView;
    this.mainText = mainText;
    this.contentLayout = contentLayout;
    this.subText = subText;
    this.extraText = extraText;
    this.startIcon = startIcon;
    this.sideText = sideText;
    this.checkLabel = checkLabel;
    this.endIcon = endIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectableListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not applied and the view is not attached
    // to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectableListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the item root itself; a non-null parent only supplies
    // LayoutParams for it.
    View root = inflater.inflate(R.layout.selectable_list_item, parent, false);
    // Needs a non-null parent when attachToParent is true, or addView runs on null.
    if (attachToParent) {
      parent.addView(root);
    }
    // Bind runs after addView, so a lookup failure throws with the view already inside parent.
    return bind(root);
  }

  @NonNull
  public static SelectableListItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // Any null lookup breaks to the throw below with id still set to the failed id; otherwise the
    // block returns.
    missingId: {
      // Order decides the report. With check_box and recycler_view present but main_text and
      // end_icon absent, id is R.id.main_text at the break and only that name is reported.
      id = R.id.check_box;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      NoTouchRV recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.main_text;
      TextView mainText = ViewBindings.findChildViewById(rootView, id);
      if (mainText == null) {
        break missingId;
      }

      id = R.id.content_layout;
      BLLinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.sub_text;
      TextView subText = ViewBindings.findChildViewById(rootView, id);
      if (subText == null) {
        break missingId;
      }

      id = R.id.extra_text;
      TextView extraText = ViewBindings.findChildViewById(rootView, id);
      if (extraText == null) {
        break missingId;
      }

      id = R.id.start_icon;
      ImageView startIcon = ViewBindings.findChildViewById(rootView, id);
      if (startIcon == null) {
        break missingId;
      }

      id = R.id.side_text;
      TextView sideText = ViewBindings.findChildViewById(rootView, id);
      if (sideText == null) {
        break missingId;
      }

      id = R.id.check_label;
      TextView checkLabel = ViewBindings.findChildViewById(rootView, id);
      if (checkLabel == null) {
        break missingId;
      }

      id = R.id.end_icon;
      ImageView endIcon = ViewBindings.findChildViewById(rootView, id);
      if (endIcon == null) {
        break missingId;
      }

      // The root cast comes after all ten children are found, so a root that is not a
      // RelativeLayout throws ClassCastException here instead of the missing-view error.
      return new SelectableListItemBinding((RelativeLayout) rootView, checkBox, recyclerView,
          mainText, contentLayout, subText, extraText, startIcon, sideText, checkLabel, endIcon);
    }
    // getResourceName gives the failed id's full resource name for the message. If the id is
    // unknown, it throws Resources.NotFoundException itself.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
