/*
 * Binds a user card layout: a ConstraintLayout root with a portrait view, an icon, a sex indicator
 * view and TextViews for name, age, city and a follow label. inflate loads the layout and passes
 * its root to bind. bind resolves the seven children by id in order and either builds the holder
 * or throws with the first missing id's resource name. All fields are final and fixed by the
 * constructor.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.garrovia.chat.common.view.PortraitView;
import com.garrovia.chat.common.view.UserSexView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import app.resources.AppResources;

public final class UserCardBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final PortraitView portrait;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final UserSexView sexView;

  @NonNull
  public final TextView ageText;

  @NonNull
  public final TextView cityText;

  /** The follow-back button of the relation lists. */
  @NonNull
  public final TextView tvFollow;

  public UserCardBinding(@NonNull ConstraintLayout rootView, @NonNull PortraitView portrait,
      @NonNull ImageView icon, @NonNull TextView nameText, @NonNull UserSexView sexView,
      @NonNull TextView ageText, @NonNull TextView cityText, @NonNull TextView tvFollow) {
    this.rootView = rootView;
    this.portrait = portrait;
    this.icon = icon;
    this.nameText = nameText;
    this.sexView = sexView;
    this.ageText = ageText;
    this.cityText = cityText;
    this.tvFollow = tvFollow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The layout is inflated unattached so the call returns the card root that bind expects. A
    // non-null parent supplies layout parameters only.
    View root = inflater.inflate(AppResources.LayoutIds.a3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserCardBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup assigns id first, so a break leaves id on the view that was not found.
    missingId: {
      id = AppResources.ViewIds.Ra;
      PortraitView portrait = (PortraitView) ViewBindings.findChildViewById(rootView, id);
      if (portrait == null) {
        break missingId;
      }

      id = AppResources.ViewIds.Ya;
      ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = AppResources.ViewIds.Fo;
      TextView nameText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = AppResources.ViewIds.Io;
      UserSexView sexView = (UserSexView) ViewBindings.findChildViewById(rootView, id);
      if (sexView == null) {
        break missingId;
      }

      id = AppResources.ViewIds.jp;
      TextView ageText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (ageText == null) {
        break missingId;
      }

      id = AppResources.ViewIds.Cp;
      TextView cityText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (cityText == null) {
        break missingId;
      }

      // Unlike the other lookups, this id comes from the application's R class rather than
      // AppResources.ViewIds. The view must still be a descendant of the card root, or bind throws
      // naming user_card_follow.
      id = com.weltario.zuiai.R.id.user_card_follow;
      TextView tvFollow = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvFollow == null) {
        break missingId;
      }

      // This line is reached only when all seven lookups returned non-null. The root cast fails
      // with ClassCastException if the root is not a ConstraintLayout.
      return new UserCardBinding((ConstraintLayout) rootView, portrait, icon, nameText, sexView,
          ageText, cityText, tvFollow);
    }
    // getResourceName maps the integer id to its full resource name. For example, when the follow
    // view is missing, the message ends in id/user_card_follow.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
