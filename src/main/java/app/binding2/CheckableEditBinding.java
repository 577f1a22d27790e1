/*
 * Pairs a checkable text with an edit field inside a LinearLayout, giving typed access to both
 * after inflation. inflate produces the view tree, and bind verifies that the two children exist
 * before returning the holder, throwing otherwise.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weltario.zuiai.R;

public final class CheckableEditBinding implements ViewBinding {

  @NonNull public final LinearLayout root;

  @NonNull public final CheckedTextView checkedText;

  @NonNull public final EditText editText;

  public CheckableEditBinding(
      @NonNull LinearLayout root,
      @NonNull CheckedTextView checkedText,
      @NonNull EditText editText) {
    this.root = root;
    this.checkedText = checkedText;
    this.editText = editText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static CheckableEditBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      id = R.id.item_check_text;
      CheckedTextView checkedText = ViewBindings.findChildViewById(rootView, id);
      if (checkedText == null) {
        break missingId;
      }

      id = R.id.item_edit_text;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      return new CheckableEditBinding((LinearLayout) rootView, checkedText, editText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static CheckableEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent, so the root gets no layout params from any container
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CheckableEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_checkable_edit_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
