/*
 * Holds eleven typed references into a ConstraintLayout settings screen: a LinearLayout, four
 * ItemView rows, a SwitchButton, a title bar and three texts. Both inflate methods produce
 * activity_setting and pass it to bind. bind looks up ten children by id, one for each field other
 * than root, in declaration order, and builds the holder only if every lookup succeeds. The first
 * failed lookup stops the search and throws with that id's resource name.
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
import com.garrovia.chat.common.widget.itemview.ItemView;

import com.weltario.zuiai.R;

public final class SettingsBinding implements ViewBinding {

  @NonNull public final ConstraintLayout root;

  /**
   * Found under the id item_one_check.
   */
  @NonNull public final LinearLayout layout;

  @NonNull public final ItemView itemOne;

  @NonNull public final ItemView itemTwo;

  @NonNull public final ItemView itemThree;

  @NonNull public final ItemView itemFour;

  @NonNull public final SwitchButton switchButton;

  @NonNull public final BaseTitleBar titleBar;

  /**
   * textOne, textTwo and textThree come from updata_text, version_text and name_text respectively.
   */
  @NonNull public final TextView textOne;

  @NonNull public final TextView textTwo;

  @NonNull public final TextView textThree;

  public SettingsBinding(
      @NonNull ConstraintLayout root,
      @NonNull LinearLayout layout,
      @NonNull ItemView itemOne,
      @NonNull ItemView itemTwo,
      @NonNull ItemView itemThree,
      @NonNull ItemView itemFour,
      @NonNull SwitchButton switchButton,
      @NonNull BaseTitleBar titleBar,
      @NonNull TextView textOne,
      @NonNull TextView textTwo,
      @NonNull TextView textThree) {
    this.root = root;
    this.layout = layout;
    this.itemOne = itemOne;
    this.itemTwo = itemTwo;
    this.itemThree = itemThree;
    this.itemFour = itemFour;
    this.switchButton = switchButton;
    this.titleBar = titleBar;
    this.textOne = textOne;
    this.textTwo = textTwo;
    this.textThree = textThree;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static SettingsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      id = R.id.item_one_check;
      LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.item_one;
      ItemView itemOne = ViewBindings.findChildViewById(rootView, id);
      if (itemOne == null) {
        break missingId;
      }

      id = R.id.item_two;
      ItemView itemTwo = ViewBindings.findChildViewById(rootView, id);
      if (itemTwo == null) {
        break missingId;
      }

      id = R.id.item_three;
      ItemView itemThree = ViewBindings.findChildViewById(rootView, id);
      if (itemThree == null) {
        break missingId;
      }

      id = R.id.item_four;
      ItemView itemFour = ViewBindings.findChildViewById(rootView, id);
      if (itemFour == null) {
        break missingId;
      }

      id = R.id.switch_button;
      SwitchButton switchButton = ViewBindings.findChildViewById(rootView, id);
      if (switchButton == null) {
        break missingId;
      }

      id = R.id.title_bar;
      BaseTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.updata_text;
      TextView textOne = ViewBindings.findChildViewById(rootView, id);
      if (textOne == null) {
        break missingId;
      }

      id = R.id.version_text;
      TextView textTwo = ViewBindings.findChildViewById(rootView, id);
      if (textTwo == null) {
        break missingId;
      }

      id = R.id.name_text;
      TextView textThree = ViewBindings.findChildViewById(rootView, id);
      if (textThree == null) {
        break missingId;
      }

      // The cast comes last, so a root of the wrong type is detected only after all ten children
      // have been found.
      return new SettingsBinding((ConstraintLayout) rootView, layout, itemOne, itemTwo, itemThree,
          itemFour, switchButton, titleBar, textOne, textTwo, textThree);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static SettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the screen unattached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and then calling addView keeps the returned root as the inflated
    // screen. With attachToRoot true the inflater would return parent, which bind could cast to
    // ConstraintLayout only if parent happened to be one.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
