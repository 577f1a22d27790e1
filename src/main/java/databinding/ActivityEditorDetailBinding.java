/*
 * Holds the profile editor's views under a LinearLayout root: the title row, the refresh and
 * no-network views, the loading animation, the scroll container with the portrait, photo list,
 * audio and video rows, and eleven ItemView profile rows. inflate builds the layout and hands its
 * root to bind. bind calls find once per field, in constructor order, and throws on the first id
 * not found. Each view reaches its field only by its argument position.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.airbnb.lottie.LottieAnimationView;
import com.garrovia.chat.common.widget.itemview.ItemView;
import com.weltario.zuiai.R;

/**
 * Binding for activity_editor_detail as the editor screen reads it: the title row, the loading and no-network states, the profile sections and their rows.
 */
public final class ActivityEditorDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound to R.id.editor_title. Field names here do not always follow their ids, so check the list
   * in bind before renaming.
   */
  @NonNull
  public final TextView titleTv;

  /**
   * Bound to R.id.editor_back.
   */
  @NonNull
  public final ImageView leftIv;

  @NonNull
  public final TextView refreshView;

  @NonNull
  public final LinearLayout noNetworkLayout;

  @NonNull
  public final LottieAnimationView loadingLottie;

  @NonNull
  public final ScrollView container;

  @NonNull
  public final LinearLayout clRealAuth;

  @NonNull
  public final ImageView portraitIv;

  /**
   * Bound to R.id.editor_photos.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout audioSignLayout;

  @NonNull
  public final CheckBox audioSignPlayIv;

  @NonNull
  public final ProgressBar audioProgress;

  /**
   * Bound to R.id.editor_audio_length.
   */
  @NonNull
  public final TextView audioDuration;

  @NonNull
  public final RelativeLayout videoCoverLayout;

  @NonNull
  public final ImageView videoCoverIv;

  @NonNull
  public final ItemView itemNickname;

  @NonNull
  public final ItemView itemBirthday;

  @NonNull
  public final ItemView itemHeight;

  @NonNull
  public final ItemView itemWeight;

  /**
   * Bound to R.id.editor_career.
   */
  @NonNull
  public final ItemView itemProfession;

  @NonNull
  public final ItemView itemIncome;

  /**
   * Bound to R.id.editor_home_city.
   */
  @NonNull
  public final ItemView itemHometown;

  /**
   * Bound to R.id.editor_now_city.
   */
  @NonNull
  public final ItemView itemAddress;

  /**
   * Bound to R.id.editor_purpose.
   */
  @NonNull
  public final ItemView itemTarget;

  /**
   * Bound to R.id.editor_body_satisfied.
   */
  @NonNull
  public final ItemView itemSelfGoodTag;

  /**
   * Bound to R.id.editor_body_expected.
   */
  @NonNull
  public final ItemView itemExpectTag;

  @NonNull
  public final LinearLayout wishLayout;

  /**
   * Private, so every instance comes from bind with all 27 child views found.
   */
  private ActivityEditorDetailBinding(@NonNull LinearLayout rootView,
      @NonNull TextView titleTv,
      @NonNull ImageView leftIv,
      @NonNull TextView refreshView,
      @NonNull LinearLayout noNetworkLayout,
      @NonNull LottieAnimationView loadingLottie,
      @NonNull ScrollView container,
      @NonNull LinearLayout clRealAuth,
      @NonNull ImageView portraitIv,
      @NonNull RecyclerView recyclerView,
      @NonNull LinearLayout audioSignLayout,
      @NonNull CheckBox audioSignPlayIv,
      @NonNull ProgressBar audioProgress,
      @NonNull TextView audioDuration,
      @NonNull RelativeLayout videoCoverLayout,
      @NonNull ImageView videoCoverIv,
      @NonNull ItemView itemNickname,
      @NonNull ItemView itemBirthday,
      @NonNull ItemView itemHeight,
      @NonNull ItemView itemWeight,
      @NonNull ItemView itemProfession,
      @NonNull ItemView itemIncome,
      @NonNull ItemView itemHometown,
      @NonNull ItemView itemAddress,
      @NonNull ItemView itemTarget,
      @NonNull ItemView itemSelfGoodTag,
      @NonNull ItemView itemExpectTag,
      @NonNull LinearLayout wishLayout) {
    this.rootView = rootView;
    this.titleTv = titleTv;
    this.leftIv = leftIv;
    this.refreshView = refreshView;
    this.noNetworkLayout = noNetworkLayout;
    this.loadingLottie = loadingLottie;
    this.container = container;
    this.clRealAuth = clRealAuth;
    this.portraitIv = portraitIv;
    this.recyclerView = recyclerView;
    this.audioSignLayout = audioSignLayout;
    this.audioSignPlayIv = audioSignPlayIv;
    this.audioProgress = audioProgress;
    this.audioDuration = audioDuration;
    this.videoCoverLayout = videoCoverLayout;
    this.videoCoverIv = videoCoverIv;
    this.itemNickname = itemNickname;
    this.itemBirthday = itemBirthday;
    this.itemHeight = itemHeight;
    this.itemWeight = itemWeight;
    this.itemProfession = itemProfession;
    this.itemIncome = itemIncome;
    this.itemHometown = itemHometown;
    this.itemAddress = itemAddress;
    this.itemTarget = itemTarget;
    this.itemSelfGoodTag = itemSelfGoodTag;
    this.itemExpectTag = itemExpectTag;
    this.wishLayout = wishLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditorDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes are not applied as layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditorDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Added by hand so that bind gets the layout root rather than the parent. A null parent with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.activity_editor_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditorDetailBinding bind(@NonNull View rootView) {
    // Arguments are evaluated left to right, so the first missing id in this list is the one
    // reported. Views are paired with fields by position only. Swapping two find calls whose views
    // share a type, such as two ItemView rows, still compiles and runs, but each view lands in the
    // other's field. A type mismatch shows up here as a ClassCastException, when the erased result
    // is cast to the parameter type.
    return new ActivityEditorDetailBinding((LinearLayout) rootView,
        find(rootView, R.id.editor_title),
        find(rootView, R.id.editor_back),
        find(rootView, R.id.editor_refresh),
        find(rootView, R.id.editor_no_network),
        find(rootView, R.id.editor_loading),
        find(rootView, R.id.editor_container),
        find(rootView, R.id.editor_real_auth),
        find(rootView, R.id.editor_portrait),
        find(rootView, R.id.editor_photos),
        find(rootView, R.id.editor_audio_layout),
        find(rootView, R.id.editor_audio_play),
        find(rootView, R.id.editor_audio_progress),
        find(rootView, R.id.editor_audio_length),
        find(rootView, R.id.editor_video_layout),
        find(rootView, R.id.editor_video_cover),
        find(rootView, R.id.editor_nickname),
        find(rootView, R.id.editor_birthday),
        find(rootView, R.id.editor_height),
        find(rootView, R.id.editor_weight),
        find(rootView, R.id.editor_career),
        find(rootView, R.id.editor_income),
        find(rootView, R.id.editor_home_city),
        find(rootView, R.id.editor_now_city),
        find(rootView, R.id.editor_purpose),
        find(rootView, R.id.editor_body_satisfied),
        find(rootView, R.id.editor_body_expected),
        find(rootView, R.id.editor_wish_layout));
  }

  /** The child view with this id; a missing one is named in the exception. */
  private static <V extends View> V find(View rootView, int id) {
    // V is inferred from the constructor parameter, and this generic call makes no type check of
    // its own. findChildViewById searches below rootView, never rootView itself.
    V view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      // getResourceName gives the id in package:type/name form, so the message names the exact
      // view that is absent.
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }
}
