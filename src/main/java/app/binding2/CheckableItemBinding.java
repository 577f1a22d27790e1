/*
 * Wraps the checkable_item layout so callers get its ConstraintLayout root and six typed children
 * without their own lookups. inflate creates the tree from the layout resource, and bind checks
 * that each required child exists before building the binding. The binding only stores references
 * and keeps no other state, so it stays tied to the views it was built from. Any missing child
 * stops construction with an exception that names the resource.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.noober.background.view.BLTextView;

import app.resources.AppResources;

public final class CheckableItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BLTextView actionButton;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final BLTextView secondaryButton;

  @NonNull
  public final TextView label;

  public CheckableItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull BLTextView actionButton, @NonNull CheckBox checkBox, @NonNull ImageView icon,
      @NonNull LinearLayout container, @NonNull BLTextView secondaryButton,
      @NonNull TextView label) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.checkBox = checkBox;
    this.icon = icon;
    this.container = container;
    this.secondaryButton = secondaryButton;
    this.label = label;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckableItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CheckableItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build fitting LayoutParams here. Attaching happens in the next
    // step, which calls addView on parent and so needs it non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(AppResources.Layout.checkable_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckableItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order and stop at the first absent view. A layout that lacks both
    // checkable_icon and checkable_label reports only checkable_icon, because it is checked first.
    missingId: {
      id = AppResources.Id.checkable_action;
      BLTextView actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = AppResources.Id.checkable_check_box;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = AppResources.Id.checkable_icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = AppResources.Id.checkable_container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = AppResources.Id.checkable_secondary;
      BLTextView secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = AppResources.Id.checkable_label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout. Otherwise the cast throws ClassCastException
      // even though every child lookup succeeded.
      return new CheckableItemBinding((ConstraintLayout) rootView, actionButton, checkBox, icon,
          container, secondaryButton, label);
    }
    // getResourceName turns the numeric id into its full resource name, so the message shows a
    // readable name rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
