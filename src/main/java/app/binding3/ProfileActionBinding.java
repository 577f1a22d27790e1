package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.garrovia.chat.common.view.CircleImageView;

import c4.c_2;
import c4.d_2;
import g.o0_2;
import g.q0;
import resources.AppResources;

/**
 * Binds five required child views; bind stops at the first missing one in the order button,
 * animation, avatar, cover, name text.
 */
public final class ProfileActionBinding implements c_2 {
  @o0_2
  public final ConstraintLayout rootView;

  @o0_2
  public final Button button;

  @o0_2
  public final LottieAnimationView animation;

  @o0_2
  public final CircleImageView avatar;

  @o0_2
  public final CircleImageView cover;

  @o0_2
  public final TextView nameText;

  public ProfileActionBinding(@o0_2 ConstraintLayout rootView, @o0_2 Button button,
      @o0_2 LottieAnimationView animation, @o0_2 CircleImageView avatar,
      @o0_2 CircleImageView cover, @o0_2 TextView nameText) {
    this.rootView = rootView;
    this.button = button;
    this.animation = animation;
    this.avatar = avatar;
    this.cover = cover;
    this.nameText = nameText;
  }

  @Override
  @o0_2
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @o0_2
  public static ProfileActionBinding inflate(@o0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @o0_2
  public static ProfileActionBinding inflate(@o0_2 LayoutInflater inflater,
      @q0 ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that attachToParent alone decides whether the view joins
    // parent.
    View root = inflater.inflate(AppResources.LayoutIds.k4, parent, false);
    // A null parent with attachToParent true fails with a NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @o0_2
  public static ProfileActionBinding bind(@o0_2 View rootView) {
    int id;
    // The labeled block replaces five separate throw sites: any null lookup breaks out with id
    // naming the missing view.
    missingId: {
      id = AppResources.ViewIds.T2;
      Button button = (Button) d_2.a(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = AppResources.ViewIds.ab;
      LottieAnimationView animation = (LottieAnimationView) d_2.a(rootView, id);
      if (animation == null) {
        break missingId;
      }

      id = AppResources.ViewIds.Bb;
      CircleImageView avatar = (CircleImageView) d_2.a(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = AppResources.ViewIds.Nb;
      CircleImageView cover = (CircleImageView) d_2.a(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = AppResources.ViewIds.Yq;
      TextView nameText = (TextView) d_2.a(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a ConstraintLayout; any other root type
      // throws ClassCastException.
      return new ProfileActionBinding((ConstraintLayout) rootView, button, animation, avatar, cover,
          nameText);
    }
    // Turns the numeric ID into its resource name so the error names the view, for example
    // "Missing required view with ID: " followed by that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
