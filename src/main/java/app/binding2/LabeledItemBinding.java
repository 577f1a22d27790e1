/*
 * Holds typed references to five children of a RelativeLayout list item: a title, a checkable text
 * and three further texts. The inflate overloads produce item_label_value and pass it to bind,
 * which finds each child by id in a fixed order and throws when one is missing.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weltario.zuiai.R;

public final class LabeledItemBinding implements ViewBinding {

  @NonNull public final RelativeLayout root;

  /**
   * Bound from tv_title, not from item_title.
   */
  @NonNull public final TextView titleText;

  @NonNull public final CheckedTextView checkedText;

  /**
   * Bound from item_title, the id that AvatarTextItemBinding maps to its own title field.
   */
  @NonNull public final TextView valueText;

  /**
   * Bound from item_name.
   */
  @NonNull public final TextView labelText;

  @NonNull public final TextView hintText;

  public LabeledItemBinding(
      @NonNull RelativeLayout root,
      @NonNull TextView titleText,
      @NonNull CheckedTextView checkedText,
      @NonNull TextView valueText,
      @NonNull TextView labelText,
      @NonNull TextView hintText) {
    this.root = root;
    this.titleText = titleText;
    this.checkedText = checkedText;
    this.valueText = valueText;
    this.labelText = labelText;
    this.hintText = hintText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static LabeledItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      id = R.id.tv_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.check_view;
      CheckedTextView checkedText = ViewBindings.findChildViewById(rootView, id);
      if (checkedText == null) {
        break missingId;
      }

      id = R.id.item_title;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.item_name;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      return new LabeledItemBinding((RelativeLayout) rootView, titleText, checkedText, valueText,
          labelText, hintText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LabeledItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LabeledItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and adding explicitly keeps inflation and attaching as separate steps, so
    // bind always receives the inflated root rather than parent.
    View root = inflater.inflate(R.layout.item_label_value, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
