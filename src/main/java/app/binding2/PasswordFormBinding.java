/*
 * Binds the password_form layout: a LinearLayout root holding a checked text view, two password
 * inputs and a hint label. The inflate overloads create the tree and delegate to bind. bind finds
 * the four children by id in a fixed order and returns a binding only when all are present;
 * otherwise it throws with the missing resource name.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrovia.chat.common.widget.edittext.PasswordEditText;

import app.resources.AppResources;

public final class PasswordFormBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Despite its name this is a CheckedTextView, not a CheckBox, and a click does not toggle its
   * checked state on its own.
   */
  @NonNull
  public final CheckedTextView checkBox;

  /**
   * This field and confirmInput are separate views found by different ids, and nothing in this
   * binding ties their contents together.
   */
  @NonNull
  public final PasswordEditText passwordInput;

  @NonNull
  public final PasswordEditText confirmInput;

  @NonNull
  public final TextView hintText;

  public PasswordFormBinding(@NonNull LinearLayout rootView, @NonNull CheckedTextView checkBox,
      @NonNull PasswordEditText passwordInput, @NonNull PasswordEditText confirmInput,
      @NonNull TextView hintText) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.passwordInput = passwordInput;
    this.confirmInput = confirmInput;
    this.hintText = hintText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PasswordFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PasswordFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only sets LayoutParams during inflation. It is added by the explicit step below,
    // which needs parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(AppResources.Layout.password_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PasswordFormBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block skips the constructor call, and id then holds the id that was not
    // found.
    missingId: {
      id = AppResources.Id.password_check;
      CheckedTextView checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = AppResources.Id.password_input;
      PasswordEditText passwordInput = ViewBindings.findChildViewById(rootView, id);
      if (passwordInput == null) {
        break missingId;
      }

      id = AppResources.Id.password_confirm_input;
      PasswordEditText confirmInput = ViewBindings.findChildViewById(rootView, id);
      if (confirmInput == null) {
        break missingId;
      }

      id = AppResources.Id.password_hint;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      return new PasswordFormBinding((LinearLayout) rootView, checkBox, passwordInput, confirmInput,
          hintText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
