/*
 * Wraps the avatar_image layout, whose root is itself a ShapeableImageView, so both fields hold
 * one view. The inflate overloads build that view and hand it to bind, which null-checks and casts
 * it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.weltario.zuiai.R;

import com.google.android.material.imageview.ShapeableImageView;

public final class AvatarImageBinding implements ViewBinding {
  @NonNull
  public final ShapeableImageView rootView;

  /**
   * Same object as rootView, because bind passes the root in for both arguments.
   */
  @NonNull
  public final ShapeableImageView imageView;

  public AvatarImageBinding(@NonNull ShapeableImageView rootView,
      @NonNull ShapeableImageView imageView) {
    this.rootView = rootView;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public ShapeableImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static AvatarImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvatarImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching is done by addView below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.avatar_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvatarImageBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a ShapeableImageView fails here with ClassCastException rather than the
    // null-root exception.
    ShapeableImageView imageView = (ShapeableImageView) rootView;

    return new AvatarImageBinding((ShapeableImageView) rootView, imageView);
  }
}
