/*
 * Binds a LinearLayout screen made of a title bar, an input field, a RecyclerView list and an
 * empty-state text. Callers inflate layout_edit_list through inflate, which passes the root to
 * bind. bind resolves the four children by id and constructs the holder, or raises an exception
 * naming the first absent id.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrovia.chat.common.widget.EditTitleBar;

import com.weltario.zuiai.R;

public final class EditableListBinding implements ViewBinding {

  @NonNull public final LinearLayout root;

  @NonNull public final EditText inputEdit;

  @NonNull public final RecyclerView recyclerList;

  @NonNull public final TextView emptyText;

  @NonNull public final EditTitleBar titleBar;

  public EditableListBinding(
      @NonNull LinearLayout root,
      @NonNull EditText inputEdit,
      @NonNull RecyclerView recyclerList,
      @NonNull TextView emptyText,
      @NonNull EditTitleBar titleBar) {
    this.root = root;
    this.inputEdit = inputEdit;
    this.recyclerList = recyclerList;
    this.emptyText = emptyText;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static EditableListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      id = R.id.input_edit;
      EditText inputEdit = ViewBindings.findChildViewById(rootView, id);
      if (inputEdit == null) {
        break missingId;
      }

      id = R.id.recycler_list;
      RecyclerView recyclerList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerList == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.title_bar;
      EditTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      return new EditableListBinding((LinearLayout) rootView, inputEdit, recyclerList, emptyText,
          titleBar);
    }
    // Only a break reaches here, so the three-part path above never falls through to this throw.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static EditableListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditableListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_edit_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
