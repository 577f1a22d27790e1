/*
 * Holds the user detail screen's title bar, avatar, name and follow labels, and a FrameLayout for
 * a fragment, under a LinearLayout root. inflate builds the layout and passes the root to bind,
 * which finds each child through find and throws on the first one missing.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.garrovia.chat.common.view.CircleImageView;
import com.garrovia.chat.common.widget.BaseTitleBar;
import com.weltario.zuiai.R;

/**
 * Binding for activity_user_detail: the title bar, the user's avatar, name and follow button over the profile fragment.
 */
public final class ActivityUserDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BaseTitleBar titleBar;

  @NonNull
  public final CircleImageView avatarIv;

  @NonNull
  public final TextView nicknameTv;

  @NonNull
  public final TextView followTv;

  @NonNull
  public final FrameLayout container;

  private ActivityUserDetailBinding(@NonNull LinearLayout rootView,
      @NonNull BaseTitleBar titleBar,
      @NonNull CircleImageView avatarIv,
      @NonNull TextView nicknameTv,
      @NonNull TextView followTv,
      @NonNull FrameLayout container) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.avatarIv = avatarIv;
    this.nicknameTv = nicknameTv;
    this.followTv = followTv;
    this.container = container;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root's layout_ attributes unapplied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Added by hand so that bind receives the layout root. attachToParent true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_user_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserDetailBinding bind(@NonNull View rootView) {
    // Each result of find is cast here to its constructor parameter's type, so an id on a view of
    // the wrong type throws ClassCastException rather than the missing-view error. Arguments run
    // left to right, so the first missing id is the one reported.
    return new ActivityUserDetailBinding((LinearLayout) rootView,
        find(rootView, R.id.user_detail_title_bar),
        find(rootView, R.id.user_detail_avatar),
        find(rootView, R.id.user_detail_nickname),
        find(rootView, R.id.user_detail_follow),
        find(rootView, R.id.user_detail_container));
  }

  /** The child view with this id; a missing one is named in the exception. */
  private static <V extends View> V find(View rootView, int id) {
    // Searches below rootView only, never rootView itself.
    V view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }
}
