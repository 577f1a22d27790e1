package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.noober.background.view.BLConstraintLayout;

import c4.c_2;
import c4.d_2;
import g.o0_2;
import g.q0;
import resources.AppResources;

/**
 * Root type is BLConstraintLayout, so bind fails with ClassCastException if the layout root is a
 * plain ConstraintLayout.
 */
public final class BadgeBinding implements c_2 {
  @o0_2
  public final BLConstraintLayout rootView;

  @o0_2
  public final ImageView leftIcon;

  @o0_2
  public final ImageView rightIcon;

  @o0_2
  public final TextView titleText;

  @o0_2
  public final TextView subtitleText;

  @o0_2
  public final TextView valueText;

  public BadgeBinding(@o0_2 BLConstraintLayout rootView, @o0_2 ImageView leftIcon,
      @o0_2 ImageView rightIcon, @o0_2 TextView titleText, @o0_2 TextView subtitleText,
      @o0_2 TextView valueText) {
    this.rootView = rootView;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.valueText = valueText;
  }

  @Override
  @o0_2
  public BLConstraintLayout getRoot() {
    return rootView;
  }

  @o0_2
  public static BadgeBinding inflate(@o0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @o0_2
  public static BadgeBinding inflate(@o0_2 LayoutInflater inflater, @q0 ViewGroup parent,
      boolean attachToParent) {
    // Inflated detached; parent, which may be null, only supplies layout params unless
    // attachToParent is set.
    View root = inflater.inflate(AppResources.LayoutIds.x1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @o0_2
  public static BadgeBinding bind(@o0_2 View rootView) {
    int id;
    // Each step sets id before its lookup so the exception below names the first view that could
    // not be found.
    missingId: {
      id = AppResources.ViewIds.Ea;
      ImageView leftIcon = (ImageView) d_2.a(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = AppResources.ViewIds.Va;
      ImageView rightIcon = (ImageView) d_2.a(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      id = AppResources.ViewIds.jq;
      TextView titleText = (TextView) d_2.a(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Uses the same view ID as the subtitle in ListPanelBinding; the lookup searches only inside
      // this root.
      id = AppResources.ViewIds.hs;
      TextView subtitleText = (TextView) d_2.a(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = AppResources.ViewIds.us;
      TextView valueText = (TextView) d_2.a(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      // All five children were found; only the root cast can still fail at this point.
      return new BadgeBinding((BLConstraintLayout) rootView, leftIcon, rightIcon, titleText,
          subtitleText, valueText);
    }
    // Converts the failing ID to its resource name so the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
