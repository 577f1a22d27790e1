/*
 * Turns a phone_code_input view tree into an object holding typed references to its LinearLayout
 * root, six code cells, a tip text, a countdown text and three header views. Both inflate
 * overloads end in bind. Bind checks the ids in a fixed order, casts the root partway through
 * those checks, and builds the instance only when every lookup has succeeded. The root is exposed
 * twice, as rootView and as root, and both fields hold the same object.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrovia.chat.login.ui.view.CountDownText;
import com.garrovia.chat.login.ui.view.PhoneCodeView;
import com.weltario.zuiai.R;

/**
 * Binds the views of R.layout.phone_code_input, including six separate PhoneCodeView
 * children, and throws from bind() if any one of them is absent.
 */
public final class PhoneCodeInputBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind puts the same cast root into this field and into root.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * The six cells are separate fields with no array or list, so code that walks them must refer to
   * each field by name.
   */
  @NonNull
  public final PhoneCodeView codeView1;

  @NonNull
  public final PhoneCodeView codeView2;

  @NonNull
  public final PhoneCodeView codeView3;

  @NonNull
  public final PhoneCodeView codeView4;

  @NonNull
  public final PhoneCodeView codeView5;

  @NonNull
  public final PhoneCodeView codeView6;

  @NonNull
  public final TextView tipText;

  @NonNull
  public final CountDownText countDownText;

  /**
   * Same object as rootView: the argument of bind, cast to LinearLayout.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView headerActionText;

  @NonNull
  public final ImageView headerIcon;

  @NonNull
  public final TextView headerTitleText;

  /**
   * Assigns without checks; fields are non-null only because bind reaches this constructor after
   * every lookup has returned a view.
   */
  public PhoneCodeInputBinding(@NonNull LinearLayout rootView, @NonNull PhoneCodeView codeView1,
      @NonNull PhoneCodeView codeView2, @NonNull PhoneCodeView codeView3,
      @NonNull PhoneCodeView codeView4, @NonNull PhoneCodeView codeView5,
      @NonNull PhoneCodeView codeView6, @NonNull TextView tipText,
      @NonNull CountDownText countDownText, @NonNull LinearLayout root,
      @NonNull TextView headerActionText, @NonNull ImageView headerIcon,
      @NonNull TextView headerTitleText) {
    this.rootView = rootView;
    this.codeView1 = codeView1;
    this.codeView2 = codeView2;
    this.codeView3 = codeView3;
    this.codeView4 = codeView4;
    this.codeView5 = codeView5;
    this.codeView6 = codeView6;
    this.tipText = tipText;
    this.countDownText = countDownText;
    this.root = root;
    this.headerActionText = headerActionText;
    this.headerIcon = headerIcon;
    this.headerTitleText = headerTitleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhoneCodeInputBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes from the XML are not turned into LayoutParams,
    // and the view is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhoneCodeInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the inflater returns the inflated root rather than parent.
    // A given parent is used only to build LayoutParams.
    View root = inflater.inflate(R.layout.phone_code_input, parent, false);
    // Requires a non-null parent whenever attachToParent is true; otherwise addView is called on
    // null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhoneCodeInputBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // A failed lookup breaks to the throw below with id left at the id that failed; success
    // returns from inside the block.
    missingId: {
      // Suppose code_view_1 through code_view_3 are found and code_view_4 is absent. Then id is
      // R.id.code_view_4 when the break runs, and that is the only name reported even if later
      // cells are missing too.
      id = R.id.code_view_1;
      PhoneCodeView codeView1 = ViewBindings.findChildViewById(rootView, id);
      if (codeView1 == null) {
        break missingId;
      }

      id = R.id.code_view_2;
      PhoneCodeView codeView2 = ViewBindings.findChildViewById(rootView, id);
      if (codeView2 == null) {
        break missingId;
      }

      id = R.id.code_view_3;
      PhoneCodeView codeView3 = ViewBindings.findChildViewById(rootView, id);
      if (codeView3 == null) {
        break missingId;
      }

      id = R.id.code_view_4;
      PhoneCodeView codeView4 = ViewBindings.findChildViewById(rootView, id);
      if (codeView4 == null) {
        break missingId;
      }

      id = R.id.code_view_5;
      PhoneCodeView codeView5 = ViewBindings.findChildViewById(rootView, id);
      if (codeView5 == null) {
        break missingId;
      }

      id = R.id.code_view_6;
      PhoneCodeView codeView6 = ViewBindings.findChildViewById(rootView, id);
      if (codeView6 == null) {
        break missingId;
      }

      id = R.id.tip_text;
      TextView tipText = ViewBindings.findChildViewById(rootView, id);
      if (tipText == null) {
        break missingId;
      }

      id = R.id.count_down_text;
      CountDownText countDownText = ViewBindings.findChildViewById(rootView, id);
      if (countDownText == null) {
        break missingId;
      }

      // This cast runs before the header lookups, so a root of another type throws
      // ClassCastException here even if a header id is also missing.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.header_action_text;
      TextView headerActionText = ViewBindings.findChildViewById(rootView, id);
      if (headerActionText == null) {
        break missingId;
      }

      id = R.id.header_icon;
      ImageView headerIcon = ViewBindings.findChildViewById(rootView, id);
      if (headerIcon == null) {
        break missingId;
      }

      id = R.id.header_title_text;
      TextView headerTitleText = ViewBindings.findChildViewById(rootView, id);
      if (headerTitleText == null) {
        break missingId;
      }

      // The root is cast again for the rootView argument; it is the same object already held in
      // root.
      return new PhoneCodeInputBinding((LinearLayout) rootView, codeView1, codeView2, codeView3,
          codeView4, codeView5, codeView6, tipText, countDownText, root, headerActionText,
          headerIcon, headerTitleText);
    }
    // getResourceName turns the failed id into its full resource name for the message. For an id
    // it does not know, it throws Resources.NotFoundException itself.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
