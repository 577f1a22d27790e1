package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import c4.c_2;
import c4.d_2;
import g.o0_2;
import g.q0;
import resources.AppResources;

/**
 * Holds the views of one inflated layout; every field is set once in the constructor and is
 * non-null whenever bind returns.
 */
public final class ImagePairBinding implements c_2 {
  @o0_2
  public final ConstraintLayout rootView;

  @o0_2
  public final ImageView leftImage;

  @o0_2
  public final ImageView rightImage;

  public ImagePairBinding(@o0_2 ConstraintLayout rootView, @o0_2 ImageView leftImage,
      @o0_2 ImageView rightImage) {
    this.rootView = rootView;
    this.leftImage = leftImage;
    this.rightImage = rightImage;
  }

  @Override
  @o0_2
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @o0_2
  public static ImagePairBinding inflate(@o0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @o0_2
  public static ImagePairBinding inflate(@o0_2 LayoutInflater inflater,
      @q0 ViewGroup parent, boolean attachToParent) {
    // The root is always inflated detached, so the parent only supplies layout params; attaching
    // is a separate addView step.
    View root = inflater.inflate(AppResources.LayoutIds.W2, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @o0_2
  public static ImagePairBinding bind(@o0_2 View rootView) {
    int id;
    // Each lookup stores its ID in id before checking, so a break reports exactly the first view
    // that was not found.
    missingId: {
      id = AppResources.ViewIds.cc;
      ImageView leftImage = (ImageView) d_2.a(rootView, id);
      if (leftImage == null) {
        break missingId;
      }

      id = AppResources.ViewIds.dc;
      ImageView rightImage = (ImageView) d_2.a(rootView, id);
      if (rightImage == null) {
        break missingId;
      }

      return new ImagePairBinding((ConstraintLayout) rootView, leftImage, rightImage);
    }
    // Only reached through a break; id still holds the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
