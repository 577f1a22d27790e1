/*
 * Wraps an item_choose_ali row so callers can reach its account text and selection image without
 * repeated lookups. inflate builds the row and passes it to bind, and a simply forwards to bind.
 * bind fetches each required child through find, which throws naming the absent id, and it casts
 * the root, which must be a LinearLayout.
 */
package app.binding2;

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
 * Binding for item_choose_ali: a withdrawal account row with its account text and selection mark.
 */
public final class ItemChooseAliBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView secondaryText;

  @NonNull
  public final ImageView ivSelect;

  /**
   * Private, so instances come only from bind or a.
   */
  private ItemChooseAliBinding(@NonNull LinearLayout rootView,
      @NonNull TextView secondaryText,
      @NonNull ImageView ivSelect) {
    this.rootView = rootView;
    this.secondaryText = secondaryText;
    this.ivSelect = ivSelect;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChooseAliBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChooseAliBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_choose_ali, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** bind under the short name the dialog looks up by reflection. */
  @NonNull
  public static ItemChooseAliBinding a(@NonNull View rootView) {
    return bind(rootView);
  }

  @NonNull
  public static ItemChooseAliBinding bind(@NonNull View rootView) {
    // Arguments are evaluated left to right, so choose_ali_account is checked before iv_select and
    // the first missing one is reported; secondaryText is the view with id choose_ali_account.
    return new ItemChooseAliBinding((LinearLayout) rootView,
        find(rootView, R.id.choose_ali_account),
        find(rootView, R.id.iv_select));
  }

  /** The child view with this id; a missing one is named in the exception. */
  private static <V extends View> V find(View rootView, int id) {
    // V is inferred from the constructor parameter at each call, so a child of the wrong class
    // fails with ClassCastException at the call in bind.
    V view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }
}
