package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import c4.c_2;
import c4.d_2;
import g.o0_2;
import g.q0;
import resources.AppResources;

/**
 * Binds a panel with seven nested item bindings; each item is a child view that is bound again by
 * PanelItemBinding.bind.
 */
public final class ListPanelBinding implements c_2 {
  @o0_2
  public final ConstraintLayout rootView;

  @o0_2
  public final ImageView image;

  @o0_2
  public final PanelItemBinding firstItem;

  @o0_2
  public final PanelItemBinding secondItem;

  @o0_2
  public final PanelItemBinding thirdItem;

  @o0_2
  public final PanelItemBinding fourthItem;

  @o0_2
  public final PanelItemBinding fifthItem;

  @o0_2
  public final PanelItemBinding sixthItem;

  @o0_2
  public final PanelItemBinding seventhItem;

  @o0_2
  public final ConstraintLayout leftPanel;

  @o0_2
  public final ConstraintLayout rightPanel;

  @o0_2
  public final TextView titleText;

  @o0_2
  public final TextView subtitleText;

  public ListPanelBinding(@o0_2 ConstraintLayout rootView, @o0_2 ImageView image,
      @o0_2 PanelItemBinding firstItem, @o0_2 PanelItemBinding secondItem,
      @o0_2 PanelItemBinding thirdItem, @o0_2 PanelItemBinding fourthItem,
      @o0_2 PanelItemBinding fifthItem, @o0_2 PanelItemBinding sixthItem,
      @o0_2 PanelItemBinding seventhItem, @o0_2 ConstraintLayout leftPanel,
      @o0_2 ConstraintLayout rightPanel, @o0_2 TextView titleText,
      @o0_2 TextView subtitleText) {
    this.rootView = rootView;
    this.image = image;
    this.firstItem = firstItem;
    this.secondItem = secondItem;
    this.thirdItem = thirdItem;
    this.fourthItem = fourthItem;
    this.fifthItem = fifthItem;
    this.sixthItem = sixthItem;
    this.seventhItem = seventhItem;
    this.leftPanel = leftPanel;
    this.rightPanel = rightPanel;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  @o0_2
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @o0_2
  public static ListPanelBinding inflate(@o0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @o0_2
  public static ListPanelBinding inflate(@o0_2 LayoutInflater inflater,
      @q0 ViewGroup parent, boolean attachToParent) {
    // Inflated detached; the parent only supplies layout params unless attachToParent asks for
    // addView.
    View root = inflater.inflate(AppResources.LayoutIds.w1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @o0_2
  public static ListPanelBinding bind(@o0_2 View rootView) {
    int id;
    // Lookups run in a fixed order and id is updated before each, so the exception always names
    // the first absent view even if later ones are also absent.
    missingId: {
      id = AppResources.ViewIds.fb;
      ImageView image = (ImageView) d_2.a(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = AppResources.ViewIds.mc;
      // Item containers are fetched as plain View because PanelItemBinding.bind does its own
      // typing and child lookups.
      View firstItemView = d_2.a(rootView, id);
      if (firstItemView == null) {
        break missingId;
      }
      // A failure inside the nested bind throws from there, naming the item's inner ID rather than
      // this container's ID.
      PanelItemBinding firstItem = PanelItemBinding.bind(firstItemView);

      id = AppResources.ViewIds.nc;
      View secondItemView = d_2.a(rootView, id);
      if (secondItemView == null) {
        break missingId;
      }
      PanelItemBinding secondItem = PanelItemBinding.bind(secondItemView);

      id = AppResources.ViewIds.oc;
      View thirdItemView = d_2.a(rootView, id);
      if (thirdItemView == null) {
        break missingId;
      }
      PanelItemBinding thirdItem = PanelItemBinding.bind(thirdItemView);

      id = AppResources.ViewIds.pc;
      View fourthItemView = d_2.a(rootView, id);
      if (fourthItemView == null) {
        break missingId;
      }
      PanelItemBinding fourthItem = PanelItemBinding.bind(fourthItemView);

      id = AppResources.ViewIds.qc;
      View fifthItemView = d_2.a(rootView, id);
      if (fifthItemView == null) {
        break missingId;
      }
      PanelItemBinding fifthItem = PanelItemBinding.bind(fifthItemView);

      id = AppResources.ViewIds.rc;
      View sixthItemView = d_2.a(rootView, id);
      if (sixthItemView == null) {
        break missingId;
      }
      PanelItemBinding sixthItem = PanelItemBinding.bind(sixthItemView);

      id = AppResources.ViewIds.sc;
      View seventhItemView = d_2.a(rootView, id);
      if (seventhItemView == null) {
        break missingId;
      }
      // All seven items must exist; a layout with fewer items fails here instead of leaving a
      // field null.
      PanelItemBinding seventhItem = PanelItemBinding.bind(seventhItemView);

      id = AppResources.ViewIds.yc;
      ConstraintLayout leftPanel = (ConstraintLayout) d_2.a(rootView, id);
      if (leftPanel == null) {
        break missingId;
      }

      id = AppResources.ViewIds.zc;
      ConstraintLayout rightPanel = (ConstraintLayout) d_2.a(rootView, id);
      if (rightPanel == null) {
        break missingId;
      }

      id = AppResources.ViewIds.xr;
      TextView titleText = (TextView) d_2.a(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = AppResources.ViewIds.hs;
      TextView subtitleText = (TextView) d_2.a(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // The root cast requires the layout's top element to be a ConstraintLayout.
      return new ListPanelBinding((ConstraintLayout) rootView, image, firstItem, secondItem,
          thirdItem, fourthItem, fifthItem, sixthItem, seventhItem, leftPanel, rightPanel,
          titleText, subtitleText);
    }
    // id still holds the last ID tried, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
