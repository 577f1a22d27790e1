package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import c4.c_2;
import c4.d_2;
import g.o0_2;
import g.q0;
import resources.AppResources;

/**
 * The container field is the root view itself, not a separate child.
 */
public final class LinearTextBinding implements c_2 {
  @o0_2
  public final LinearLayout rootView;

  @o0_2
  public final LinearLayout container;

  @o0_2
  public final TextView titleText;

  @o0_2
  public final TextView subtitleText;

  public LinearTextBinding(@o0_2 LinearLayout rootView, @o0_2 LinearLayout container,
      @o0_2 TextView titleText, @o0_2 TextView subtitleText) {
    this.rootView = rootView;
    this.container = container;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  @o0_2
  public LinearLayout getRoot() {
    return rootView;
  }

  @o0_2
  public static LinearTextBinding inflate(@o0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @o0_2
  public static LinearTextBinding inflate(@o0_2 LayoutInflater inflater,
      @q0 ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; addView below attaches only when requested.
    View root = inflater.inflate(AppResources.LayoutIds.m4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @o0_2
  public static LinearTextBinding bind(@o0_2 View rootView) {
    int id;
    missingId: {
      // The root doubles as the container, so there is no lookup and no missing-ID case for it; a
      // non-LinearLayout root throws ClassCastException.
      LinearLayout container = (LinearLayout) rootView;

      id = AppResources.ViewIds.Co;
      TextView titleText = (TextView) d_2.a(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Reached only after the title view is found, so only the first missing text view is
      // reported.
      id = AppResources.ViewIds.Do;
      TextView subtitleText = (TextView) d_2.a(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      return new LinearTextBinding((LinearLayout) rootView, container, titleText, subtitleText);
    }
    // id is set on every path into this point, since the block only breaks after assigning it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
