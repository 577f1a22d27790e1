/*
 * Binds a RelativeLayout cell made of a label text, two image views and a square image. inflate
 * turns item_media_layout into a view tree, and bind collects its four children, constructing the
 * holder only when all are present.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrovia.chat.common.view.SquareImageView;

import com.weltario.zuiai.R;

public final class MediaItemBinding implements ViewBinding {

  @NonNull public final RelativeLayout root;

  @NonNull public final TextView titleText;

  @NonNull public final ImageView iconImage;

  /**
   * Found under iv_avatar, the same id name AvatarTextItemBinding uses for a CircleImageView. Here
   * the found view is cast to SquareImageView, so a view of another type throws a
   * ClassCastException.
   */
  @NonNull public final SquareImageView squareImage;

  @NonNull public final ImageView badgeImage;

  public MediaItemBinding(
      @NonNull RelativeLayout root,
      @NonNull TextView titleText,
      @NonNull ImageView iconImage,
      @NonNull SquareImageView squareImage,
      @NonNull ImageView badgeImage) {
    this.root = root;
    this.titleText = titleText;
    this.iconImage = iconImage;
    this.squareImage = squareImage;
    this.badgeImage = badgeImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static MediaItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      id = R.id.tv_label;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.btn_image;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      SquareImageView squareImage = ViewBindings.findChildViewById(rootView, id);
      if (squareImage == null) {
        break missingId;
      }

      id = R.id.video_icon;
      ImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      return new MediaItemBinding((RelativeLayout) rootView, titleText, iconImage, squareImage,
          badgeImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static MediaItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for no parent and no attaching; the returned root is free to be added anywhere
    // later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false is needed because with true the inflater returns parent, and bind would then
    // look for the four children under parent instead of the new cell.
    View root = inflater.inflate(R.layout.item_media_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
