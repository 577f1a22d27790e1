package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weltario.zuiai.R;

import com.google.android.material.imageview.ShapeableImageView;
import com.garrovia.chat.common.widget.edittext.ClearEditText;
import com.garrovia.chat.login.ui.view.CountDownText;
import com.noober.background.view.BLConstraintLayout;
import com.noober.background.view.BLEditText;
import com.noober.background.view.BLTextView;
import com.noober.background.view.BLView;

public final class LoginFormBinding2 implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final BLView divider;

  @NonNull
  public final BLEditText phoneInput;

  @NonNull
  public final CountDownText countDownText;

  @NonNull
  public final CheckedTextView agreeCheckBox;

  @NonNull
  public final BLTextView sendCodeButton;

  @NonNull
  public final CheckedTextView passwordToggle;

  @NonNull
  public final EditText codeInput;

  @NonNull
  public final ClearEditText accountInput;

  /**
   * Not a separate child: bind fills it with the root itself, so it and rootView are the same
   * FrameLayout.
   */
  @NonNull
  public final FrameLayout contentContainer;

  /**
   * A ConstraintLayout Group is a helper whose visibility changes apply to the views it
   * references, not a container of its own.
   */
  @NonNull
  public final Group groupLayer;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final ShapeableImageView avatarImage;

  @NonNull
  public final View statusBarSpace;

  @NonNull
  public final BLConstraintLayout topPanel;

  @NonNull
  public final BLConstraintLayout bottomPanel;

  @NonNull
  public final BLEditText passwordInput;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView linkText;

  @NonNull
  public final TextView submitText;

  @NonNull
  public final BLView footerDivider;

  /**
   * Several parameters share a type: two BLEditTexts, two CheckedTextViews, two BLViews, two
   * BLConstraintLayouts, two FrameLayouts and five TextViews. Swapping any such pair here or in
   * bind compiles without error and silently binds the wrong view.
   */
  public LoginFormBinding2(@NonNull FrameLayout rootView, @NonNull BLView divider,
      @NonNull BLEditText phoneInput, @NonNull CountDownText countDownText,
      @NonNull CheckedTextView agreeCheckBox, @NonNull BLTextView sendCodeButton,
      @NonNull CheckedTextView passwordToggle, @NonNull EditText codeInput,
      @NonNull ClearEditText accountInput, @NonNull FrameLayout contentContainer,
      @NonNull Group groupLayer, @NonNull ImageView logoImage,
      @NonNull ShapeableImageView avatarImage, @NonNull View statusBarSpace,
      @NonNull BLConstraintLayout topPanel, @NonNull BLConstraintLayout bottomPanel,
      @NonNull BLEditText passwordInput, @NonNull TextView titleText, @NonNull TextView subtitleText,
      @NonNull TextView hintText, @NonNull TextView linkText, @NonNull TextView submitText,
      @NonNull BLView footerDivider) {
    this.rootView = rootView;
    this.divider = divider;
    this.phoneInput = phoneInput;
    this.countDownText = countDownText;
    this.agreeCheckBox = agreeCheckBox;
    this.sendCodeButton = sendCodeButton;
    this.passwordToggle = passwordToggle;
    this.codeInput = codeInput;
    this.accountInput = accountInput;
    this.contentContainer = contentContainer;
    this.groupLayer = groupLayer;
    this.logoImage = logoImage;
    this.avatarImage = avatarImage;
    this.statusBarSpace = statusBarSpace;
    this.topPanel = topPanel;
    this.bottomPanel = bottomPanel;
    this.passwordInput = passwordInput;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.hintText = hintText;
    this.linkText = linkText;
    this.submitText = submitText;
    this.footerDivider = footerDivider;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the bound FrameLayout, the same object as contentContainer.
    return rootView;
  }

  @NonNull
  public static LoginFormBinding2 inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root gets no parent-derived layout params and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginFormBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only. The explicit addView below does the attaching and
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.login_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginFormBinding2 bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its ID.
    int id;
    // Each step records the ID before its lookup, so when a break leaves the block, id names the
    // first missing view. For example, if divider and phone_input resolve but count_down_text does
    // not, the error names count_down_text and no later IDs are checked.
    missingId: {
      id = R.id.divider;
      // findChildViewById searches only below the root, so the root's own ID never satisfies one
      // of these lookups.
      BLView divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.phone_input;
      BLEditText phoneInput = ViewBindings.findChildViewById(rootView, id);
      if (phoneInput == null) {
        break missingId;
      }

      id = R.id.count_down_text;
      CountDownText countDownText = ViewBindings.findChildViewById(rootView, id);
      if (countDownText == null) {
        break missingId;
      }

      id = R.id.agree_check_box;
      CheckedTextView agreeCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (agreeCheckBox == null) {
        break missingId;
      }

      id = R.id.send_code_button;
      BLTextView sendCodeButton = ViewBindings.findChildViewById(rootView, id);
      if (sendCodeButton == null) {
        break missingId;
      }

      id = R.id.password_toggle;
      CheckedTextView passwordToggle = ViewBindings.findChildViewById(rootView, id);
      if (passwordToggle == null) {
        break missingId;
      }

      id = R.id.code_input;
      EditText codeInput = ViewBindings.findChildViewById(rootView, id);
      if (codeInput == null) {
        break missingId;
      }

      id = R.id.account_input;
      ClearEditText accountInput = ViewBindings.findChildViewById(rootView, id);
      if (accountInput == null) {
        break missingId;
      }

      // The root is reused as contentContainer with no lookup and no null check. The cast throws
      // ClassCastException if the root is not a FrameLayout.
      FrameLayout contentContainer = (FrameLayout) rootView;

      id = R.id.group_layer;
      Group groupLayer = ViewBindings.findChildViewById(rootView, id);
      if (groupLayer == null) {
        break missingId;
      }

      id = R.id.logo_image;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.avatar_image;
      ShapeableImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.status_bar_space;
      // Declared as plain View, so any view class carrying this ID is accepted.
      View statusBarSpace = ViewBindings.findChildViewById(rootView, id);
      if (statusBarSpace == null) {
        break missingId;
      }

      id = R.id.top_panel;
      BLConstraintLayout topPanel = ViewBindings.findChildViewById(rootView, id);
      if (topPanel == null) {
        break missingId;
      }

      id = R.id.bottom_panel;
      BLConstraintLayout bottomPanel = ViewBindings.findChildViewById(rootView, id);
      if (bottomPanel == null) {
        break missingId;
      }

      id = R.id.password_input;
      BLEditText passwordInput = ViewBindings.findChildViewById(rootView, id);
      if (passwordInput == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.hint_text;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.link_text;
      TextView linkText = ViewBindings.findChildViewById(rootView, id);
      if (linkText == null) {
        break missingId;
      }

      id = R.id.submit_text;
      TextView submitText = ViewBindings.findChildViewById(rootView, id);
      if (submitText == null) {
        break missingId;
      }

      id = R.id.footer_divider;
      BLView footerDivider = ViewBindings.findChildViewById(rootView, id);
      if (footerDivider == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order exactly; rootView and
      // contentContainer receive the same object.
      return new LoginFormBinding2((FrameLayout) rootView, divider, phoneInput, countDownText,
          agreeCheckBox, sendCodeButton, passwordToggle, codeInput, accountInput, contentContainer,
          groupLayer, logoImage, avatarImage, statusBarSpace, topPanel, bottomPanel, passwordInput,
          titleText, subtitleText, hintText, linkText, submitText, footerDivider);
    }
    // getResourceName turns the recorded numeric ID into its full resource name for the message.
    // If these resources do not know the ID, it throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as NullPointerException, so callers catching other exception
    // types will not intercept it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
