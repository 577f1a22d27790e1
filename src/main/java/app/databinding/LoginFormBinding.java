/*
 * Turns a login_form view tree into one object holding typed references to its root and sixteen
 * named descendants. Both inflate overloads end in bind, and callers can also call bind directly
 * on a tree they already hold. Bind resolves each id in a fixed order and reaches the constructor
 * only once all sixteen lookups succeed. getRoot then hands back the same root that bind received,
 * so the binding stays usable for as long as that view tree is.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrovia.chat.common.widget.BaseTitleBar;
import com.garrovia.chat.login.ui.view.CountDownText;
import com.noober.background.view.BLConstraintLayout;
import com.noober.background.view.BLEditText;
import com.noober.background.view.BLTextView;
import com.weltario.zuiai.R;

/**
 * Binds the views of R.layout.login_form; seventeen fields, all non-null once bind()
 * returns, with the two dividers typed as plain View.
 */
public final class LoginFormBinding implements ViewBinding {
  /**
   * Holds the object that bind received, cast to ConstraintLayout; getRoot returns it.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final BLEditText codeEdit;

  @NonNull
  public final CountDownText codeCountDown;

  @NonNull
  public final ImageView inputIcon;

  @NonNull
  public final View topDivider;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final BLConstraintLayout formLayout;

  @NonNull
  public final BLTextView actionText;

  @NonNull
  public final ImageView actionIcon;

  @NonNull
  public final BLEditText inputEdit;

  @NonNull
  public final TextView checkLabel;

  @NonNull
  public final BaseTitleBar titleBar;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final TextView footerSubText;

  @NonNull
  public final TextView noteText;

  @NonNull
  public final TextView noteSubText;

  public LoginFormBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox checkBox,
      @NonNull BLEditText codeEdit, @NonNull CountDownText codeCountDown,
      @NonNull ImageView inputIcon, @NonNull View topDivider, @NonNull View bottomDivider,
      @NonNull BLConstraintLayout formLayout, @NonNull BLTextView actionText,
      @NonNull ImageView actionIcon, @NonNull BLEditText inputEdit, @NonNull TextView checkLabel,
      @NonNull BaseTitleBar titleBar, @NonNull TextView footerText,
      @NonNull TextView footerSubText, @NonNull TextView noteText,
      @NonNull TextView noteSubText) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.codeEdit = codeEdit;
    this.codeCountDown = codeCountDown;
    this.inputIcon = inputIcon;
    this.topDivider = topDivider;
    this.bottomDivider = bottomDivider;
    this.formLayout = formLayout;
    this.actionText = actionText;
    this.actionIcon = actionIcon;
    this.inputEdit = inputEdit;
    this.checkLabel = checkLabel;
    this.titleBar = titleBar;
    this.footerText = footerText;
    this.footerSubText = footerSubText;
    this.noteText = noteText;
    this.noteSubText = noteSubText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same instance on every call; nothing is inflated again.
    return rootView;
  }

  @NonNull
  public static LoginFormBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has nothing to build LayoutParams from, so the root's
    // layout_ attributes from the XML are dropped and the view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view itself, while a non-null parent
    // still supplies the LayoutParams. Attaching by hand afterwards means bind always gets the
    // inflated root, not the parent that inflate would return if it attached.
    View root = inflater.inflate(R.layout.login_form, parent, false);
    // When attachToParent is true, parent must be non-null, or addView is called on null and
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Bind runs after addView, so a missing id still throws, but by then the view has already been
    // added to parent.
    return bind(root);
  }

  @NonNull
  public static LoginFormBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // Each failed lookup breaks out of this block with id still holding the id that failed, which
    // skips the constructor call and falls through to the throw below. A full pass returns from
    // inside the block and never reaches that code.
    missingId: {
      // Lookup order decides which id is reported when several are missing. If check_box is
      // present but code_edit and title_bar are both absent, the checks stop at code_edit and only
      // that name appears in the message.
      id = R.id.check_box;
      // The result is cast to the declared type when assigned, so a view that has this id but a
      // different class fails with ClassCastException rather than with the missing-view error.
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.code_edit;
      BLEditText codeEdit = ViewBindings.findChildViewById(rootView, id);
      if (codeEdit == null) {
        break missingId;
      }

      id = R.id.code_count_down;
      CountDownText codeCountDown = ViewBindings.findChildViewById(rootView, id);
      if (codeCountDown == null) {
        break missingId;
      }

      id = R.id.input_icon;
      ImageView inputIcon = ViewBindings.findChildViewById(rootView, id);
      if (inputIcon == null) {
        break missingId;
      }

      id = R.id.top_divider;
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      id = R.id.bottom_divider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.form_layout;
      BLConstraintLayout formLayout = ViewBindings.findChildViewById(rootView, id);
      if (formLayout == null) {
        break missingId;
      }

      id = R.id.action_text;
      BLTextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      id = R.id.action_icon;
      ImageView actionIcon = ViewBindings.findChildViewById(rootView, id);
      if (actionIcon == null) {
        break missingId;
      }

      id = R.id.input_edit;
      BLEditText inputEdit = ViewBindings.findChildViewById(rootView, id);
      if (inputEdit == null) {
        break missingId;
      }

      id = R.id.check_label;
      TextView checkLabel = ViewBindings.findChildViewById(rootView, id);
      if (checkLabel == null) {
        break missingId;
      }

      id = R.id.title_bar;
      BaseTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.footer_text;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.footer_sub_text;
      TextView footerSubText = ViewBindings.findChildViewById(rootView, id);
      if (footerSubText == null) {
        break missingId;
      }

      id = R.id.note_text;
      TextView noteText = ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      id = R.id.note_sub_text;
      TextView noteSubText = ViewBindings.findChildViewById(rootView, id);
      if (noteSubText == null) {
        break missingId;
      }

      // The root cast runs only after all sixteen children are found, so a root that is not a
      // ConstraintLayout fails with ClassCastException here and not with the missing-view message.
      return new LoginFormBinding((ConstraintLayout) rootView, checkBox, codeEdit, codeCountDown,
          inputIcon, topDivider, bottomDivider, formLayout, actionText, actionIcon, inputEdit,
          checkLabel, titleBar, footerText, footerSubText, noteText, noteSubText);
    }
    // getResourceName turns the integer id into its full name (package, type and entry), so the
    // message names the view rather than a raw number. For an id unknown to these resources it
    // throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is a NullPointerException whose message ends in the resolved name, so code that
    // catches it sees that type, not a dedicated one.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
