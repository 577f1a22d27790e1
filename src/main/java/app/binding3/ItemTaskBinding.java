/*
 * Binds the level icon, amount text and title of one item_task row under a LinearLayout root. The
 * only inflate overload parses the layout, optionally attaches it, and passes the tree to bind.
 * bind checks the ids one at a time and stops at the first missing one. Its exception then names
 * that exact resource, unlike a single combined check.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weltario.zuiai.R;

/**
 * Binding for item_task: one message task with its level icon, reward amount and title.
 */
public final class ItemTaskBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivLevel;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvTitle;

  private ItemTaskBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivLevel, @NonNull TextView tvAmount,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivLevel = ivLevel;
    this.tvAmount = tvAmount;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * There is no single-argument overload, so callers always state the parent and the attach flag.
   * A null parent requires attachToParent false.
   */
  @NonNull
  public static ItemTaskBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTaskBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump straight to the error path with id still
    // holding the failing resource. The success path returns from inside the block.
    missingId: {
      id = R.id.ivLevel;
      ImageView ivLevel = ViewBindings.findChildViewById(rootView, id);
      if (ivLevel == null) {
        break missingId;
      }
      id = R.id.tvAmount;
      TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }
      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }
      // Reached only when all three lookups succeeded. The root cast still requires a
      // LinearLayout.
      return new ItemTaskBinding((LinearLayout) rootView, ivLevel, tvAmount, tvTitle);
    }
    // Converts the failing id into its full resource name for the message. For example, a missing
    // tvAmount makes the error name R.id.tvAmount instead of only a generic layout message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
