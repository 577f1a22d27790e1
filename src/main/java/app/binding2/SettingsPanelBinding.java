/*
 * Binds the settings_panel layout, a ConstraintLayout root with eighteen required children: a
 * LinearLayout container, an action button, five switches, a title bar and ten labels. inflate
 * creates the tree from the layout resource and hands it to bind, which is also the entry point
 * for an already inflated view. bind looks up the children one by one in the order the constructor
 * takes them. It returns a binding only if every lookup succeeds, so all fields stay non-null.
 */
package app.binding2;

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

import com.kyleduo.switchbutton.SwitchButton;
import com.garrovia.chat.common.widget.BaseTitleBar;
import com.noober.background.view.BLTextView;

import app.resources.AppResources;

public final class SettingsPanelBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Found by the shared Id.container, which SettingsBinding2 looks up as a ConstraintLayout. In
   * this layout the view with that id must be a LinearLayout, or the assignment in bind fails with
   * ClassCastException.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final BLTextView actionButton;

  /**
   * The five switches are kept as separate fields in the order of panel_switch_1 to
   * panel_switch_5. Any index-based handling by callers has to follow that order.
   */
  @NonNull
  public final SwitchButton switch1;

  @NonNull
  public final SwitchButton switch2;

  @NonNull
  public final SwitchButton switch3;

  @NonNull
  public final SwitchButton switch4;

  @NonNull
  public final SwitchButton switch5;

  /**
   * Shares Id.title_bar with SettingsBinding2, and both expect a BaseTitleBar.
   */
  @NonNull
  public final BaseTitleBar titleBar;

  /**
   * label1 to label10 map one to one to panel_label_1 to panel_label_10.
   */
  @NonNull
  public final TextView label1;

  @NonNull
  public final TextView label2;

  @NonNull
  public final TextView label3;

  @NonNull
  public final TextView label4;

  @NonNull
  public final TextView label5;

  @NonNull
  public final TextView label6;

  @NonNull
  public final TextView label7;

  @NonNull
  public final TextView label8;

  @NonNull
  public final TextView label9;

  @NonNull
  public final TextView label10;

  /**
   * The constructor stores the views without checking them and trusts the caller to honor the
   * NonNull contract. bind meets that contract because it returns only after all eighteen lookups
   * succeed.
   */
  public SettingsPanelBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout container, @NonNull BLTextView actionButton,
      @NonNull SwitchButton switch1, @NonNull SwitchButton switch2,
      @NonNull SwitchButton switch3, @NonNull SwitchButton switch4,
      @NonNull SwitchButton switch5, @NonNull BaseTitleBar titleBar,
      @NonNull TextView label1, @NonNull TextView label2, @NonNull TextView label3,
      @NonNull TextView label4, @NonNull TextView label5, @NonNull TextView label6,
      @NonNull TextView label7, @NonNull TextView label8, @NonNull TextView label9,
      @NonNull TextView label10) {
    this.rootView = rootView;
    this.container = container;
    this.actionButton = actionButton;
    this.switch1 = switch1;
    this.switch2 = switch2;
    this.switch3 = switch3;
    this.switch4 = switch4;
    this.switch5 = switch5;
    this.titleBar = titleBar;
    this.label1 = label1;
    this.label2 = label2;
    this.label3 = label3;
    this.label4 = label4;
    this.label5 = label5;
    this.label6 = label6;
    this.label7 = label7;
    this.label8 = label8;
    this.label9 = label9;
    this.label10 = label10;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false in this call, so the inflater uses the parent only to pick
    // LayoutParams. The explicit addView below then needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(AppResources.Layout.settings_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsPanelBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each lookup and left unchanged on a break, which is how the failing
    // id reaches the exception. If panel_label_7 is missing, the container, action button,
    // switches, title bar and labels 1 to 6 were found, and the message names panel_label_7.
    missingId: {
      id = AppResources.Id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = AppResources.Id.panel_action;
      BLTextView actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = AppResources.Id.panel_switch_1;
      SwitchButton switch1 = ViewBindings.findChildViewById(rootView, id);
      if (switch1 == null) {
        break missingId;
      }

      id = AppResources.Id.panel_switch_2;
      SwitchButton switch2 = ViewBindings.findChildViewById(rootView, id);
      if (switch2 == null) {
        break missingId;
      }

      id = AppResources.Id.panel_switch_3;
      SwitchButton switch3 = ViewBindings.findChildViewById(rootView, id);
      if (switch3 == null) {
        break missingId;
      }

      id = AppResources.Id.panel_switch_4;
      SwitchButton switch4 = ViewBindings.findChildViewById(rootView, id);
      if (switch4 == null) {
        break missingId;
      }

      id = AppResources.Id.panel_switch_5;
      SwitchButton switch5 = ViewBindings.findChildViewById(rootView, id);
      if (switch5 == null) {
        break missingId;
      }

      id = AppResources.Id.title_bar;
      BaseTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = AppResources.Id.panel_label_1;
      TextView label1 = ViewBindings.findChildViewById(rootView, id);
      if (label1 == null) {
        break missingId;
      }

      id = AppResources.Id.panel_label_2;
      TextView label2 = ViewBindings.findChildViewById(rootView, id);
      if (label2 == null) {
        break missingId;
      }

      id = AppResources.Id.panel_label_3;
      TextView label3 = ViewBindings.findChildViewById(rootView, id);
      if (label3 == null) {
        break missingId;
      }

      id = AppResources.Id.panel_label_4;
      TextView label4 = ViewBindings.findChildViewById(rootView, id);
      if (label4 == null) {
        break missingId;
      }

      id = AppResources.Id.panel_label_5;
      TextView label5 = ViewBindings.findChildViewById(rootView, id);
      if (label5 == null) {
        break missingId;
      }

      id = AppResources.Id.panel_label_6;
      TextView label6 = ViewBindings.findChildViewById(rootView, id);
      if (label6 == null) {
        break missingId;
      }

      id = AppResources.Id.panel_label_7;
      TextView label7 = ViewBindings.findChildViewById(rootView, id);
      if (label7 == null) {
        break missingId;
      }

      id = AppResources.Id.panel_label_8;
      TextView label8 = ViewBindings.findChildViewById(rootView, id);
      if (label8 == null) {
        break missingId;
      }

      id = AppResources.Id.panel_label_9;
      TextView label9 = ViewBindings.findChildViewById(rootView, id);
      if (label9 == null) {
        break missingId;
      }

      id = AppResources.Id.panel_label_10;
      TextView label10 = ViewBindings.findChildViewById(rootView, id);
      if (label10 == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout. Otherwise this cast throws ClassCastException
      // after all eighteen children were found.
      return new SettingsPanelBinding((ConstraintLayout) rootView, container, actionButton,
          switch1, switch2, switch3, switch4, switch5, titleBar, label1, label2, label3, label4,
          label5, label6, label7, label8, label9, label10);
    }
    // getResourceName turns the saved integer id into its resource name, so the exception shows
    // which child is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
