/*
 * Turns a search_input view tree into an object holding typed references to an action text, an
 * input field, hint and tip texts, and three header views under a LinearLayout root. Both inflate
 * overloads end in bind. Bind checks each id in a fixed order, casts the root between the input
 * views and the header views, and builds the instance only when all seven lookups succeed.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrovia.chat.common.widget.edittext.ClearEditText;
import com.weltario.zuiai.R;

/**
 * Binds the views of R.layout.search_input; the root is exposed twice, as rootView and as
 * root, pointing to the same LinearLayout.
 */
public final class SearchInputBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Declared as CheckedTextView, so the view with action_text in this layout must be that class or
   * a subclass. Otherwise bind fails with ClassCastException rather than with the missing-view
   * message.
   */
  @NonNull
  public final CheckedTextView actionText;

  @NonNull
  public final ClearEditText inputEdit;

  @NonNull
  public final TextView inputHintText;

  @NonNull
  public final TextView inputTipText;

  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView headerActionText;

  @NonNull
  public final ImageView headerIcon;

  @NonNull
  public final TextView headerTitleText;

  /**
   * Assigns as given; the annotations are not checked at runtime, so bind is what guarantees
   * non-null arguments.
   */
  public SearchInputBinding(@NonNull LinearLayout rootView, @NonNull CheckedTextView actionText,
      @NonNull ClearEditText inputEdit, @NonNull TextView inputHintText,
      @NonNull TextView inputTipText, @NonNull LinearLayout root,
      @NonNull TextView headerActionText, @NonNull ImageView headerIcon,
      @NonNull TextView headerTitleText) {
    this.rootView = rootView;
    this.actionText = actionText;
    this.inputEdit = inputEdit;
    this.inputHintText = inputHintText;
    this.inputTipText = inputTipText;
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
  public static SearchInputBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no LayoutParams from its XML attributes and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the inflated root, which bind needs;
    // attaching happens by hand below.
    View root = inflater.inflate(R.layout.search_input, parent, false);
    // attachToParent set to true with a null parent makes the addView call throw
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchInputBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // Breaking out leaves id at the failed lookup and skips the return, falling through to the
    // throw.
    missingId: {
      id = R.id.action_text;
      CheckedTextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      id = R.id.input_edit;
      ClearEditText inputEdit = ViewBindings.findChildViewById(rootView, id);
      if (inputEdit == null) {
        break missingId;
      }

      id = R.id.input_hint_text;
      TextView inputHintText = ViewBindings.findChildViewById(rootView, id);
      if (inputHintText == null) {
        break missingId;
      }

      id = R.id.input_tip_text;
      TextView inputTipText = ViewBindings.findChildViewById(rootView, id);
      if (inputTipText == null) {
        break missingId;
      }

      // Cast here, before the header lookups, so a root that is not a LinearLayout throws
      // ClassCastException at this point whatever the later ids hold.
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

      return new SearchInputBinding((LinearLayout) rootView, actionText, inputEdit, inputHintText,
          inputTipText, root, headerActionText, headerIcon, headerTitleText);
    }
    // Resolves the failed integer id to its full resource name for the message. An id unknown to
    // these resources makes this call throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
