package com.luck.picture.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import c4.c_2;
import c4.d_2;

import com.luck.picture.lib.R;

import g.o0_2;
import g.q0;

/**
 * Binding for the picture_top_permission_tips layout, whose root is a LinearLayout holding the
 * title and content text views.
 */
public final class PictureTopPermissionTipsBinding implements c_2 {
  @o0_2
  private final LinearLayout root;

  @o0_2
  public final LinearLayout rootView;

  @o0_2
  public final TextView tvContent;

  @o0_2
  public final TextView tvTitle;

  private PictureTopPermissionTipsBinding(@o0_2 LinearLayout root, @o0_2 LinearLayout rootView,
      @o0_2 TextView tvContent, @o0_2 TextView tvTitle) {
    this.root = root;
    this.rootView = rootView;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @o0_2
  public LinearLayout getRoot() {
    return root;
  }

  @o0_2
  public static PictureTopPermissionTipsBinding inflate(@o0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @o0_2
  public static PictureTopPermissionTipsBinding inflate(@o0_2 LayoutInflater inflater,
      @q0 ViewGroup parent, boolean attachToParent) {
    // Inflate without attaching so the root is added once, below, only when asked; attachToParent
    // true with a null parent throws here.
    View root = inflater.inflate(R.layout.picture_top_permission_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @o0_2
  public static PictureTopPermissionTipsBinding bind(@o0_2 View rootView) {
    // The cast assumes the layout root is a LinearLayout; any other view fails with
    // ClassCastException before any lookup.
    LinearLayout rootView_ = (LinearLayout) rootView;

    int id;
    // Each lookup records its id first, so a break leaves id naming the view that was not found.
    missingId: {
      id = R.id_2.tv_content;
      TextView tvContent = d_2.a(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id_2.tv_title;
      TextView tvTitle = d_2.a(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new PictureTopPermissionTipsBinding((LinearLayout) rootView, rootView_, tvContent,
          tvTitle);
    }
    // Turns the failing id into its resource name so the exception says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
