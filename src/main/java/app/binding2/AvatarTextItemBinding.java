/*
 * Holds ready references to the children of a RelativeLayout row: a title text, a circular avatar
 * image and a name text. Both inflate paths inflate the layout detached, optionally add it to a
 * parent, then hand it to bind, which resolves every child or throws.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrovia.chat.common.view.CircleImageView;

import com.weltario.zuiai.R;

public final class AvatarTextItemBinding implements ViewBinding {

  @NonNull public final RelativeLayout root;

  @NonNull public final TextView titleText;

  @NonNull public final CircleImageView avatarImage;

  @NonNull public final TextView nameText;

  public AvatarTextItemBinding(
      @NonNull RelativeLayout root,
      @NonNull TextView titleText,
      @NonNull CircleImageView avatarImage,
      @NonNull TextView nameText) {
    this.root = root;
    this.titleText = titleText;
    this.avatarImage = avatarImage;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  /**
   * rootView must be a RelativeLayout containing item_title, iv_avatar and item_name. The cast to
   * RelativeLayout happens only after all three are found, so a wrong root type surfaces as a
   * ClassCastException.
   */
  @NonNull
  public static AvatarTextItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      id = R.id.item_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      CircleImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.item_name;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      return new AvatarTextItemBinding((RelativeLayout) rootView, titleText, avatarImage, nameText);
    }
    // Reached only by a break, so id is the first lookup that came back null. If iv_avatar is
    // absent the message names its resource, and item_name is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static AvatarTextItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvatarTextItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent while passing false lets the inflater derive layout params from it without
    // attaching. With true the inflater would return parent rather than the new row, and bind
    // would search the wrong view.
    View root = inflater.inflate(R.layout.item_avatar_text, parent, false);
    // parent must be non-null here, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
