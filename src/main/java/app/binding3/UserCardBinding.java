package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.garrovia.chat.common.view.PortraitView;
import com.garrovia.chat.common.view.UserSexView;

import c4.c_2;
import c4.d_2;
import g.o0_2;
import g.q0;
import resources.AppResources;

/**
 * Binds a user card with six required views; missing any one makes bind throw instead of returning
 * a partly filled binding.
 */
public final class UserCardBinding implements c_2 {
  @o0_2
  public final ConstraintLayout rootView;

  @o0_2
  public final PortraitView portrait;

  @o0_2
  public final ImageView icon;

  @o0_2
  public final TextView nameText;

  @o0_2
  public final UserSexView sexView;

  @o0_2
  public final TextView ageText;

  @o0_2
  public final TextView cityText;

  public UserCardBinding(@o0_2 ConstraintLayout rootView, @o0_2 PortraitView portrait,
      @o0_2 ImageView icon, @o0_2 TextView nameText, @o0_2 UserSexView sexView,
      @o0_2 TextView ageText, @o0_2 TextView cityText) {
    this.rootView = rootView;
    this.portrait = portrait;
    this.icon = icon;
    this.nameText = nameText;
    this.sexView = sexView;
    this.ageText = ageText;
    this.cityText = cityText;
  }

  @Override
  @o0_2
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @o0_2
  public static UserCardBinding inflate(@o0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @o0_2
  public static UserCardBinding inflate(@o0_2 LayoutInflater inflater, @q0 ViewGroup parent,
      boolean attachToParent) {
    // The view is inflated detached so that attachToParent, not the inflater, controls attachment.
    View root = inflater.inflate(AppResources.LayoutIds.a3, parent, false);
    // Requires a non-null parent when true; the single-argument inflate passes null with false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @o0_2
  public static UserCardBinding bind(@o0_2 View rootView) {
    int id;
    // Every lookup assigns id first, so breaking out of this block leaves id pointing at the view
    // that was missing.
    missingId: {
      id = AppResources.ViewIds.Ra;
      PortraitView portrait = (PortraitView) d_2.a(rootView, id);
      if (portrait == null) {
        break missingId;
      }

      id = AppResources.ViewIds.Ya;
      ImageView icon = (ImageView) d_2.a(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // Later lookups run only after earlier ones succeed, so at most one missing view is ever
      // reported.
      id = AppResources.ViewIds.Fo;
      TextView nameText = (TextView) d_2.a(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = AppResources.ViewIds.Io;
      UserSexView sexView = (UserSexView) d_2.a(rootView, id);
      if (sexView == null) {
        break missingId;
      }

      id = AppResources.ViewIds.jp;
      TextView ageText = (TextView) d_2.a(rootView, id);
      if (ageText == null) {
        break missingId;
      }

      id = AppResources.ViewIds.Cp;
      TextView cityText = (TextView) d_2.a(rootView, id);
      if (cityText == null) {
        break missingId;
      }

      // Casting the root assumes the layout's top element is a ConstraintLayout.
      return new UserCardBinding((ConstraintLayout) rootView, portrait, icon, nameText, sexView,
          ageText, cityText);
    }
    // Resolves the numeric ID to its resource name for a readable error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
