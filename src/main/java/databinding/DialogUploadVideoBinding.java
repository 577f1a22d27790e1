/*
 * Inflates and binds the upload-video dialog, exposing its close button, tip text and pick button
 * while keeping the root private behind getRoot. Every lookup goes through the shared find helper.
 * It fails on the first missing view and puts that view's resource name in the message.
 */
package databinding;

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
 * Binding for dialog_upload_video: the close button, the length and ratio tip and the pick button.
 */
public final class DialogUploadVideoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final TextView tipsTv;

  @NonNull
  public final TextView btnPick;

  private DialogUploadVideoBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnClose,
      @NonNull TextView tipsTv,
      @NonNull TextView btnPick) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.tipsTv = tipsTv;
    this.btnPick = btnPick;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUploadVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUploadVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent is passed only so the inflater can make LayoutParams for the root. Attaching is done
    // by hand, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_upload_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUploadVideoBinding bind(@NonNull View rootView) {
    // Arguments are evaluated left to right, so the close button is checked first and the first
    // missing id is the one reported. The root must be a LinearLayout for the cast to succeed.
    return new DialogUploadVideoBinding((LinearLayout) rootView,
        find(rootView, R.id.upload_video_close),
        find(rootView, R.id.upload_video_tips),
        find(rootView, R.id.upload_video_pick));
  }

  /** The child view with this id; a missing one is named in the exception. */
  private static <V extends View> V find(View rootView, int id) {
    V view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }
}
