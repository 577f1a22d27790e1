/*
 * Gives typed access to the fourteen views of the user detail page. inflate builds the layout
 * detached, adds it to the parent only on request, and calls bind. bind passes each child, found
 * through the shared find helper, straight into the private constructor. Arguments are evaluated
 * left to right, so the first missing id in the order written is the one reported, and nothing is
 * returned unless every view exists.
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
import com.garrovia.chat.home.ui.detail.UserTagsView;
import com.weltario.zuiai.R;

/**
 * Binding for fragment_user_detail: level and verification badges, the signature and the three groups of profile tags.
 */
public final class UserDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivLevel;

  @NonNull
  public final TextView tvLevel;

  @NonNull
  public final ImageView realPortraitIv;

  @NonNull
  public final ImageView realNameIv;

  @NonNull
  public final ImageView ivUserChat;

  @NonNull
  public final LinearLayout signView;

  @NonNull
  public final TextView tvSign;

  @NonNull
  public final LinearLayout infoContainer;

  @NonNull
  public final TextView basicTitle;

  @NonNull
  public final UserTagsView basicTags;

  @NonNull
  public final TextView ageTitle;

  @NonNull
  public final UserTagsView ageTags;

  @NonNull
  public final TextView jobTitle;

  @NonNull
  public final UserTagsView jobTags;

  private UserDetailBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivLevel,
      @NonNull TextView tvLevel,
      @NonNull ImageView realPortraitIv,
      @NonNull ImageView realNameIv,
      @NonNull ImageView ivUserChat,
      @NonNull LinearLayout signView,
      @NonNull TextView tvSign,
      @NonNull LinearLayout infoContainer,
      @NonNull TextView basicTitle,
      @NonNull UserTagsView basicTags,
      @NonNull TextView ageTitle,
      @NonNull UserTagsView ageTags,
      @NonNull TextView jobTitle,
      @NonNull UserTagsView jobTags) {
    this.rootView = rootView;
    this.ivLevel = ivLevel;
    this.tvLevel = tvLevel;
    this.realPortraitIv = realPortraitIv;
    this.realNameIv = realNameIv;
    this.ivUserChat = ivUserChat;
    this.signView = signView;
    this.tvSign = tvSign;
    this.infoContainer = infoContainer;
    this.basicTitle = basicTitle;
    this.basicTags = basicTags;
    this.ageTitle = ageTitle;
    this.ageTags = ageTags;
    this.jobTitle = jobTitle;
    this.jobTags = jobTags;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the caller receives a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated without attaching so the returned view is this layout's root, which bind expects.
    View root = inflater.inflate(R.layout.fragment_user_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserDetailBinding bind(@NonNull View rootView) {
    // Each find call returns the type its constructor parameter asks for. If a view with that id
    // exists but has another type, the cast at that call throws instead. The root must be a
    // LinearLayout.
    return new UserDetailBinding((LinearLayout) rootView,
        find(rootView, R.id.detail_level_iv),
        find(rootView, R.id.detail_level),
        find(rootView, R.id.detail_real_portrait),
        find(rootView, R.id.detail_real_name),
        find(rootView, R.id.detail_user_chat),
        find(rootView, R.id.detail_sign_view),
        find(rootView, R.id.detail_sign),
        find(rootView, R.id.detail_info_container),
        find(rootView, R.id.detail_basic_title),
        find(rootView, R.id.detail_basic_tags),
        find(rootView, R.id.detail_age_title),
        find(rootView, R.id.detail_age_tags),
        find(rootView, R.id.detail_job_title),
        find(rootView, R.id.detail_job_tags));
  }

  /** The child view with this id; a missing one is named in the exception. */
  private static <V extends View> V find(View rootView, int id) {
    // V is fixed by the caller's expected type, so this lookup does no type check of its own. Null
    // means no view under the root has the id.
    V view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      // The message carries the id's full resource name so the missing view can be located in the
      // layout.
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }
}
