/*
 * Wraps the item_task_list row: a FrameLayout root holding the rvTasks RecyclerView. inflate
 * parses the layout, attaches it only on request and delegates to bind. bind requires rvTasks and
 * otherwise wraps both views, leaving adapter and layout setup to the caller.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weltario.zuiai.R;

/**
 * Binding for item_task_list: the row of message tasks above the conversation list.
 */
public final class ItemTaskListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvTasks;

  private ItemTaskListBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView rvTasks) {
    this.rootView = rootView;
    this.rvTasks = rvTasks;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Only this three-argument form exists. A null parent is allowed only with attachToParent false,
   * because addView is called on it.
   */
  @NonNull
  public static ItemTaskListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_task_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTaskListBinding bind(@NonNull View rootView) {
    // The id is held in a local so the same value serves both the lookup and the resource-name
    // error message.
    int id = R.id.rvTasks;
    RecyclerView rvTasks = ViewBindings.findChildViewById(rootView, id);
    if (rvTasks == null) {
      // The exception names the missing resource by its full name from the bound view's Resources.
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return new ItemTaskListBinding((FrameLayout) rootView, rvTasks);
  }
}
