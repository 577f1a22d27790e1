/*
 * Holds the views of a ConstraintLayout screen: a RecyclerView, a SmartRefreshLayout, a title bar
 * and an empty-state text. inflate creates layout_refresh_list, and bind resolves the four
 * children by id in the order the fields are declared before constructing the holder. A missing
 * child ends binding with an exception that names its id.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrovia.chat.common.widget.BaseTitleBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.weltario.zuiai.R;

public final class RefreshListBinding2 implements ViewBinding {

  @NonNull public final ConstraintLayout root;

  /**
   * Looked up from rootView rather than from refreshLayout, so the lookup does not depend on which
   * container holds the list.
   */
  @NonNull public final RecyclerView recyclerList;

  @NonNull public final SmartRefreshLayout refreshLayout;

  @NonNull public final BaseTitleBar titleBar;

  @NonNull public final TextView emptyText;

  public RefreshListBinding2(
      @NonNull ConstraintLayout root,
      @NonNull RecyclerView recyclerList,
      @NonNull SmartRefreshLayout refreshLayout,
      @NonNull BaseTitleBar titleBar,
      @NonNull TextView emptyText) {
    this.root = root;
    this.recyclerList = recyclerList;
    this.refreshLayout = refreshLayout;
    this.titleBar = titleBar;
    this.emptyText = emptyText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static RefreshListBinding2 bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      id = R.id.recycler_list;
      RecyclerView recyclerList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerList == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.title_bar;
      BaseTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.empty_text;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      return new RefreshListBinding2((ConstraintLayout) rootView, recyclerList, refreshLayout,
          titleBar, emptyText);
    }
    // id never holds a lookup that succeeded here, because each success is followed by reassigning
    // id before the next search.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static RefreshListBinding2 inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated with no container layout params and left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RefreshListBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_refresh_list, parent, false);
    if (attachToParent) {
      // Only this branch attaches; when attachToParent is false, adding the root to a container is
      // up to the caller.
      parent.addView(root);
    }
    return bind(root);
  }
}
