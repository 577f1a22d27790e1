/*
 * Holds direct references to the six views of one message_item row so callers skip repeated
 * lookups. inflate builds the row without attaching it, adds it to the parent itself when asked,
 * and hands the root to bind. bind finds each child by id in a fixed order and either returns a
 * filled binding or throws, naming the first id it could not find. Every field is set once in the
 * private constructor and never changes.
 */
package app.binding3;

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

import com.weltario.zuiai.R;

/**
 * Binding for message_item, one system notice: time, title, picture, linked content and the
 * action button with its text.
 */
public final class MessageItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final LinearLayout actionButton;

  @NonNull
  public final TextView actionText;

  private MessageItemBinding(@NonNull LinearLayout rootView, @NonNull TextView timeText, @NonNull TextView titleText,
      @NonNull ImageView imageView, @NonNull TextView contentText, @NonNull LinearLayout actionButton,
      @NonNull TextView actionText) {
    this.rootView = rootView;
    this.timeText = timeText;
    this.titleText = titleText;
    this.imageView = imageView;
    this.contentText = contentText;
    this.actionButton = actionButton;
    this.actionText = actionText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachToParent false so the inflater returns the row's own root rather than the
   * parent, and that root is what bind needs. When attachToParent is true the row is added to
   * parent afterward, so a parent must then be given.
   */
  @NonNull
  public static MessageItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.message_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageItemBinding bind(@NonNull View rootView) {
    // Holds the id looked up last, so after a break out of the labelled block it is the id of the
    // missing view. With timeText present but titleText absent, it ends as R.id.titleText.
    int id;
    missingId: {
      id = R.id.timeText;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }
      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }
      id = R.id.contentText;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }
      id = R.id.actionButton;
      LinearLayout actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }
      id = R.id.actionText;
      TextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }
      // The layout's root must be a LinearLayout; any other root makes this cast throw.
      return new MessageItemBinding((LinearLayout) rootView, timeText, titleText, imageView, contentText,
          actionButton, actionText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
