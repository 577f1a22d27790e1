/*
 * Wraps the avatar_item layout in an object that holds typed, non-null references to its root
 * RelativeLayout and three child views, so callers need not look each one up. Both inflate
 * overloads build the view tree and pass it to bind. bind finds every child by id and either
 * returns a complete binding or throws, so a binding never holds a null field.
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
import com.noober.background.view.BLTextView;

import app.resources.AppResources;

public final class AvatarItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final CircleImageView avatar;

  @NonNull
  public final TextView title;

  @NonNull
  public final BLTextView badge;

  public AvatarItemBinding(@NonNull RelativeLayout rootView, @NonNull CircleImageView avatar,
      @NonNull TextView title, @NonNull BLTextView badge) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.title = title;
    this.badge = badge;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvatarItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvatarItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build LayoutParams of the parent's
    // type without adding the view. The add is done by hand below, so attachToParent true requires
    // a non-null parent.
    View root = inflater.inflate(AppResources.Layout.avatar_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvatarItemBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id of the lookup in progress, so after a break it names the first
    // missing child. For example, if avatar is found but avatar_title is not, the message names
    // avatar_title.
    missingId: {
      id = AppResources.Id.avatar;
      CircleImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = AppResources.Id.avatar_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = AppResources.Id.avatar_badge;
      BLTextView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      // The root itself must be a RelativeLayout, or this cast fails after all three children were
      // found.
      return new AvatarItemBinding((RelativeLayout) rootView, avatar, title, badge);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
