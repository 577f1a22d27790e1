/*
 * Holds the root and four child views of one panel_item cell. inflate creates the cell detached,
 * adds it to a parent only on request, and passes the root to bind. bind resolves the views in
 * order and throws on the first missing one. The constructor is public, so a caller that already
 * holds the views can build a binding without any lookup.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.weltario.zuiai.R;

/**
 * Binds one item of the seven in ListPanelBinding (panel_item): its index, icon, amount text and
 * the signed mark.
 */
public final class PanelItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView indexText;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvNum;

  @NonNull
  public final ImageView ivSigned;

  public PanelItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView indexText,
      @NonNull ImageView ivIcon, @NonNull TextView tvNum, @NonNull ImageView ivSigned) {
    this.rootView = rootView;
    this.indexText = indexText;
    this.ivIcon = ivIcon;
    this.tvNum = tvNum;
    this.ivSigned = ivSigned;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PanelItemBinding inflate(@NonNull LayoutInflater inflater) {
    // One-argument form with no parent and no attaching, so the caller places the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PanelItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.panel_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PanelItemBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up. When a view is absent, the break leaves it at that id, and
    // the exception then names it by its resource name.
    int id;
    missingId: {
      id = R.id.index_text;
      TextView indexText = ViewBindings.findChildViewById(rootView, id);
      if (indexText == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_num;
      TextView tvNum = ViewBindings.findChildViewById(rootView, id);
      if (tvNum == null) {
        break missingId;
      }

      id = R.id.iv_signed;
      ImageView ivSigned = ViewBindings.findChildViewById(rootView, id);
      if (ivSigned == null) {
        break missingId;
      }

      // panel_item must have a ConstraintLayout root for this cast to succeed.
      return new PanelItemBinding((ConstraintLayout) rootView, indexText, ivIcon, tvNum, ivSigned);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
