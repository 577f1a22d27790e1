/*
 * Gives typed access to a title bar, a checkable text and an edit field under a LinearLayout root.
 * The inflate overloads inflate layout_checkable_edittitle and pass it to bind, which locates each
 * child by id and fails fast on the first one missing, so a holder returned by bind has every
 * field set.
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

import com.garrovia.chat.common.widget.EditTitleBar;

import com.weltario.zuiai.R;

public final class CheckableEditTitleBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final CheckedTextView checkedText;

  @NonNull
  public final EditText editText;

  @NonNull
  public final EditTitleBar titleBar;

  /**
   * Lets a caller assemble the holder from views it already owns; unlike bind it performs no
   * lookup or check.
   */
  public CheckableEditTitleBinding(@NonNull LinearLayout root,
      @NonNull CheckedTextView checkedText, @NonNull EditText editText,
      @NonNull EditTitleBar titleBar) {
    this.root = root;
    this.checkedText = checkedText;
    this.editText = editText;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static CheckableEditTitleBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      id = R.id.check_text;
      CheckedTextView checkedText = ViewBindings.findChildViewById(rootView, id);
      if (checkedText == null) {
        break missingId;
      }

      id = R.id.edit_text;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.title_bar;
      EditTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      return new CheckableEditTitleBinding((LinearLayout) rootView, checkedText, editText,
          titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static CheckableEditTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CheckableEditTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that the value passed to bind is always the new LinearLayout, whether
    // or not it is then added to parent.
    View root = inflater.inflate(R.layout.layout_checkable_edittitle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
