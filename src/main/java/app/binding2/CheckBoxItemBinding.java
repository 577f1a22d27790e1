/*
 * Binds a RelativeLayout item that holds a check box, two texts, a checkable text and a third
 * text, so callers reach them without further lookups. inflate feeds a freshly inflated
 * music_item_view tree into bind. bind checks all five children in declaration order before
 * constructing the holder, and any absence stops the search and raises an exception naming that
 * id.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weltario.zuiai.R;

public final class CheckBoxItemBinding implements ViewBinding {

  @NonNull public final RelativeLayout root;

  @NonNull public final CheckBox checkBox;

  @NonNull public final TextView textOne;

  @NonNull public final TextView textTwo;

  /**
   * Found under the id musicv_play; as a CheckedTextView it carries a checked state of its own.
   */
  @NonNull public final CheckedTextView checkedText;

  @NonNull public final TextView textThree;

  public CheckBoxItemBinding(
      @NonNull RelativeLayout root,
      @NonNull CheckBox checkBox,
      @NonNull TextView textOne,
      @NonNull TextView textTwo,
      @NonNull CheckedTextView checkedText,
      @NonNull TextView textThree) {
    this.root = root;
    this.checkBox = checkBox;
    this.textOne = textOne;
    this.textTwo = textTwo;
    this.checkedText = checkedText;
    this.textThree = textThree;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static CheckBoxItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      id = R.id.item_checkbox;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.item_text;
      TextView textOne = ViewBindings.findChildViewById(rootView, id);
      if (textOne == null) {
        break missingId;
      }

      id = R.id.item_value;
      TextView textTwo = ViewBindings.findChildViewById(rootView, id);
      if (textTwo == null) {
        break missingId;
      }

      id = R.id.musicv_play;
      CheckedTextView checkedText = ViewBindings.findChildViewById(rootView, id);
      if (checkedText == null) {
        break missingId;
      }

      id = R.id.music_name;
      TextView textThree = ViewBindings.findChildViewById(rootView, id);
      if (textThree == null) {
        break missingId;
      }

      return new CheckBoxItemBinding((RelativeLayout) rootView, checkBox, textOne, textTwo,
          checkedText, textThree);
    }
    // getResourceName turns the int id into its package:type/entry form, so the message reads as a
    // name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static CheckBoxItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CheckBoxItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Any change to this layout's ids, their view types or its root type must be mirrored in bind,
    // or every inflation throws.
    View root = inflater.inflate(R.layout.music_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
