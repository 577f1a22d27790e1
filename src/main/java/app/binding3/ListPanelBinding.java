/*
 * Gives typed access to a panel layout: a ConstraintLayout root with an image, two inner
 * ConstraintLayouts, two TextViews and seven included item layouts, each wrapped in its own
 * PanelItemBinding. inflate loads the layout and passes the root to bind, which walks thirteen
 * lookups in a fixed order. Item views are located here and handed to PanelItemBinding.bind, so
 * each nested holder is ready when the outer one is built. Any null lookup stops the walk and
 * throws with that id's resource name.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import app.resources.AppResources;

public final class ListPanelBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView image;

  /**
   * The seven item fields are nested holders rather than views. Each item's root view is reached
   * through getRoot on its holder.
   */
  @NonNull
  public final PanelItemBinding firstItem;

  @NonNull
  public final PanelItemBinding secondItem;

  @NonNull
  public final PanelItemBinding thirdItem;

  @NonNull
  public final PanelItemBinding fourthItem;

  @NonNull
  public final PanelItemBinding fifthItem;

  @NonNull
  public final PanelItemBinding sixthItem;

  @NonNull
  public final PanelItemBinding seventhItem;

  @NonNull
  public final ConstraintLayout leftPanel;

  @NonNull
  public final ConstraintLayout rightPanel;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  public ListPanelBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView image,
      @NonNull PanelItemBinding firstItem, @NonNull PanelItemBinding secondItem,
      @NonNull PanelItemBinding thirdItem, @NonNull PanelItemBinding fourthItem,
      @NonNull PanelItemBinding fifthItem, @NonNull PanelItemBinding sixthItem,
      @NonNull PanelItemBinding seventhItem, @NonNull ConstraintLayout leftPanel,
      @NonNull ConstraintLayout rightPanel, @NonNull TextView titleText,
      @NonNull TextView subtitleText) {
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
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the panel root instead of parent, which bind
    // requires. A non-null parent only provides layout parameters until the manual add below.
    View root = inflater.inflate(AppResources.LayoutIds.w1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListPanelBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so after a break it names the view that was absent.
    // For example, if the first four items are found but qc is not, the message names qc's
    // resource and no further lookup runs.
    missingId: {
      id = AppResources.ViewIds.fb;
      ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = AppResources.ViewIds.mc;
      View firstItemView = ViewBindings.findChildViewById(rootView, id);
      if (firstItemView == null) {
        break missingId;
      }
      // Only the item's root is checked here; its inner views are resolved by
      // PanelItemBinding.bind. That call is made before the next lookup, so an item can already be
      // bound when a later id turns out to be missing and the whole call throws.
      PanelItemBinding firstItem = PanelItemBinding.bind(firstItemView);

      id = AppResources.ViewIds.nc;
      View secondItemView = ViewBindings.findChildViewById(rootView, id);
      if (secondItemView == null) {
        break missingId;
      }
      PanelItemBinding secondItem = PanelItemBinding.bind(secondItemView);

      id = AppResources.ViewIds.oc;
      View thirdItemView = ViewBindings.findChildViewById(rootView, id);
      if (thirdItemView == null) {
        break missingId;
      }
      PanelItemBinding thirdItem = PanelItemBinding.bind(thirdItemView);

      id = AppResources.ViewIds.pc;
      View fourthItemView = ViewBindings.findChildViewById(rootView, id);
      if (fourthItemView == null) {
        break missingId;
      }
      PanelItemBinding fourthItem = PanelItemBinding.bind(fourthItemView);

      id = AppResources.ViewIds.qc;
      View fifthItemView = ViewBindings.findChildViewById(rootView, id);
      if (fifthItemView == null) {
        break missingId;
      }
      PanelItemBinding fifthItem = PanelItemBinding.bind(fifthItemView);

      id = AppResources.ViewIds.rc;
      View sixthItemView = ViewBindings.findChildViewById(rootView, id);
      if (sixthItemView == null) {
        break missingId;
      }
      PanelItemBinding sixthItem = PanelItemBinding.bind(sixthItemView);

      id = AppResources.ViewIds.sc;
      View seventhItemView = ViewBindings.findChildViewById(rootView, id);
      if (seventhItemView == null) {
        break missingId;
      }
      PanelItemBinding seventhItem = PanelItemBinding.bind(seventhItemView);

      id = AppResources.ViewIds.yc;
      ConstraintLayout leftPanel = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (leftPanel == null) {
        break missingId;
      }

      id = AppResources.ViewIds.zc;
      ConstraintLayout rightPanel = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (rightPanel == null) {
        break missingId;
      }

      id = AppResources.ViewIds.xr;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // This lookup is resolved within this root only, so sharing the constant hs with the
      // subtitle of another layout does not make them clash.
      id = AppResources.ViewIds.hs;
      TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // All lookups have succeeded at this point. The root cast throws ClassCastException if the
      // layout root is not a ConstraintLayout.
      return new ListPanelBinding((ConstraintLayout) rootView, image, firstItem, secondItem,
          thirdItem, fourthItem, fifthItem, sixthItem, seventhItem, leftPanel, rightPanel,
          titleText, subtitleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
