/*
 * Binds the settings layout: two ConstraintLayout sections, three ItemView rows, two switches, a
 * title bar and two labels under a ConstraintLayout root. The inflate overloads create the tree
 * and then call bind, while callers with an inflated view call bind directly. bind checks ten
 * children in a fixed order and builds the binding only when all are present. The first missing
 * one causes an exception naming its resource.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kyleduo.switchbutton.SwitchButton;
import com.garrovia.chat.common.widget.BaseTitleBar;
import com.garrovia.chat.common.widget.itemview.ItemView;

import app.resources.AppResources;

public final class SettingsBinding2 implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout topSection;

  /**
   * This view is found by the shared Id.container rather than a settings-prefixed id.
   * SettingsPanelBinding looks up the same id as a LinearLayout, so each layout must give that id
   * the view type its binding expects, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ConstraintLayout bottomSection;

  @NonNull
  public final ItemView item1;

  @NonNull
  public final ItemView item2;

  @NonNull
  public final ItemView item3;

  @NonNull
  public final SwitchButton switch1;

  @NonNull
  public final SwitchButton switch2;

  /**
   * title_bar is also shared with SettingsPanelBinding, and in both it must be a BaseTitleBar.
   */
  @NonNull
  public final BaseTitleBar titleBar;

  @NonNull
  public final TextView label1;

  @NonNull
  public final TextView label2;

  public SettingsBinding2(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout topSection, @NonNull ConstraintLayout bottomSection,
      @NonNull ItemView item1, @NonNull ItemView item2, @NonNull ItemView item3,
      @NonNull SwitchButton switch1, @NonNull SwitchButton switch2,
      @NonNull BaseTitleBar titleBar, @NonNull TextView label1, @NonNull TextView label2) {
    this.rootView = rootView;
    this.topSection = topSection;
    this.bottomSection = bottomSection;
    this.item1 = item1;
    this.item2 = item2;
    this.item3 = item3;
    this.switch1 = switch1;
    this.switch2 = switch2;
    this.titleBar = titleBar;
    this.label1 = label1;
    this.label2 = label2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies LayoutParams only, because attachToRoot is false. The view is added by
    // hand afterwards, so attachToParent true with a null parent would fail at addView.
    View root = inflater.inflate(AppResources.Layout.settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsBinding2 bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first absent view. If the item rows are present but settings_switch_1 is
    // missing, the error names settings_switch_1 and the later switch, title bar and labels are
    // never searched.
    missingId: {
      id = AppResources.Id.settings_top_section;
      ConstraintLayout topSection = ViewBindings.findChildViewById(rootView, id);
      if (topSection == null) {
        break missingId;
      }

      id = AppResources.Id.container;
      ConstraintLayout bottomSection = ViewBindings.findChildViewById(rootView, id);
      if (bottomSection == null) {
        break missingId;
      }

      id = AppResources.Id.settings_item_1;
      ItemView item1 = ViewBindings.findChildViewById(rootView, id);
      if (item1 == null) {
        break missingId;
      }

      id = AppResources.Id.settings_item_2;
      ItemView item2 = ViewBindings.findChildViewById(rootView, id);
      if (item2 == null) {
        break missingId;
      }

      id = AppResources.Id.settings_item_3;
      ItemView item3 = ViewBindings.findChildViewById(rootView, id);
      if (item3 == null) {
        break missingId;
      }

      id = AppResources.Id.settings_switch_1;
      SwitchButton switch1 = ViewBindings.findChildViewById(rootView, id);
      if (switch1 == null) {
        break missingId;
      }

      id = AppResources.Id.settings_switch_2;
      SwitchButton switch2 = ViewBindings.findChildViewById(rootView, id);
      if (switch2 == null) {
        break missingId;
      }

      id = AppResources.Id.title_bar;
      BaseTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = AppResources.Id.settings_label_1;
      TextView label1 = ViewBindings.findChildViewById(rootView, id);
      if (label1 == null) {
        break missingId;
      }

      id = AppResources.Id.settings_label_2;
      TextView label2 = ViewBindings.findChildViewById(rootView, id);
      if (label2 == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast. It runs only after all ten child
      // lookups have succeeded.
      return new SettingsBinding2((ConstraintLayout) rootView, topSection, bottomSection, item1,
          item2, item3, switch1, switch2, titleBar, label1, label2);
    }
    // getResourceName converts the id saved at the failed step into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
