/*
 * Holds typed references to a ConstraintLayout root with a Button, a Lottie animation view, two
 * circular image views and a name TextView. inflate loads the layout and calls bind. bind finds
 * the five children by id in declaration order and builds the holder, throwing with the resource
 * name of the first id it cannot find.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.garrovia.chat.common.view.CircleImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import app.resources.AppResources;

public final class ProfileActionBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final LottieAnimationView animation;

  @NonNull
  public final CircleImageView avatar;

  @NonNull
  public final CircleImageView cover;

  @NonNull
  public final TextView nameText;

  public ProfileActionBinding(@NonNull ConstraintLayout rootView, @NonNull Button button,
      @NonNull LottieAnimationView animation, @NonNull CircleImageView avatar,
      @NonNull CircleImageView cover, @NonNull TextView nameText) {
    this.rootView = rootView;
    this.button = button;
    this.animation = animation;
    this.avatar = avatar;
    this.cover = cover;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached, so the returned view is the layout root that is
    // passed to bind. Attaching happens afterwards through addView.
    View root = inflater.inflate(AppResources.LayoutIds.k4, parent, false);
    // A true flag with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileActionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = AppResources.ViewIds.T2;
      Button button = (Button) ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = AppResources.ViewIds.ab;
      // The lookup returns a plain View, so a view of another class under this id throws
      // ClassCastException here rather than the missing-view exception.
      LottieAnimationView animation = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (animation == null) {
        break missingId;
      }

      id = AppResources.ViewIds.Bb;
      CircleImageView avatar = (CircleImageView) ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = AppResources.ViewIds.Nb;
      // avatar and cover share the CircleImageView type and are told apart only by their ids, Bb
      // and Nb.
      CircleImageView cover = (CircleImageView) ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = AppResources.ViewIds.Yq;
      TextView nameText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      return new ProfileActionBinding((ConstraintLayout) rootView, button, animation, avatar, cover,
          nameText);
    }
    // This line is reached only through a break, so id holds whichever of the five ids returned
    // null. For example, with the button present and the animation absent, it holds ab.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
