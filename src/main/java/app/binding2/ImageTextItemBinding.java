/*
 * Wraps a LinearLayout row that holds an icon and two texts. bind treats the root itself as the
 * content layout, so contentLayout and root name the same view. It then resolves the icon and both
 * texts by id before building the holder.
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

public final class ImageTextItemBinding implements ViewBinding {

  @NonNull public final LinearLayout root;

  /**
   * Same object as root: bind casts rootView rather than searching for a child, so no id lookup
   * can fail for this field.
   */
  @NonNull public final LinearLayout contentLayout;

  @NonNull public final ImageView iconImage;

  @NonNull public final TextView primaryText;

  @NonNull public final TextView secondaryText;

  public ImageTextItemBinding(
      @NonNull LinearLayout root,
      @NonNull LinearLayout contentLayout,
      @NonNull ImageView iconImage,
      @NonNull TextView primaryText,
      @NonNull TextView secondaryText) {
    this.root = root;
    this.contentLayout = contentLayout;
    this.iconImage = iconImage;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ImageTextItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a LinearLayout throws a
      // ClassCastException at once instead of reaching the missing-id message.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = R.id.iv_icon;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.tv_one;
      TextView primaryText = ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      id = R.id.tv_two;
      TextView secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      return new ImageTextItemBinding((LinearLayout) rootView, contentLayout, iconImage,
          primaryText, secondaryText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ImageTextItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageTextItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated root of item_left_icon_text_view is what bind casts, so that layout's root must
    // stay a LinearLayout.
    View root = inflater.inflate(R.layout.item_left_icon_text_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
