/*
 * Holds typed references to the views of activity_editor_detail, looked up once in bind, so
 * callers read fields instead of searching the tree. inflate creates the layout and hands it to
 * bind. bind looks up every id through find and passes the views to the private constructor in its
 * parameter order. A missing id stops binding with an exception, so every public field is non-null
 * once an instance exists.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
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
 * Binding for activity_editor_detail as the editor's view model reads it (the same views as ActivityEditorDetailBinding, under the view model's names, plus the states, warnings and task tips).
 */
public final class EditorBinding implements ViewBinding {
  /**
   * The layout root; bind casts it to LinearLayout, so the layout's root must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound to editor_loading.
   */
  @NonNull
  public final LottieAnimationView loadingLottie;

  /**
   * Bound to editor_completion.
   */
  @NonNull
  public final TextView completionTv;

  /**
   * Bound to editor_real_auth_state.
   */
  @NonNull
  public final TextView realAuthTv;

  /**
   * Bound to editor_real_auth_arrow.
   */
  @NonNull
  public final ImageView ivRealAuthArrow;

  /**
   * Bound to editor_task_real.
   */
  @NonNull
  public final TextView realPortraitTaskTv;

  /**
   * Bound to editor_portrait.
   */
  @NonNull
  public final ImageView portraitIv;

  /**
   * Bound to editor_warning_portrait.
   */
  @NonNull
  public final ImageView warningPortraitIv;

  /**
   * Bound to editor_portrait_hint.
   */
  @NonNull
  public final TextView tvPortraitHint;

  /**
   * Bound to editor_task_photo.
   */
  @NonNull
  public final TextView photoTaskTv;

  /**
   * Bound to editor_photos.
   */
  @NonNull
  public final RecyclerView photoRecycler;

  /**
   * Bound to editor_audio_progress, the audio section's progress view.
   */
  @NonNull
  public final ProgressBar progressBar;

  /**
   * Bound to editor_audio_length.
   */
  @NonNull
  public final TextView audioLengthTv;

  /**
   * Bound to editor_warning_audio.
   */
  @NonNull
  public final ImageView warningAudioIv;

  /**
   * Bound to editor_checking_audio.
   */
  @NonNull
  public final TextView checkingAudioSignTv;

  /**
   * Bound to editor_task_audio.
   */
  @NonNull
  public final TextView audioSignTaskTv;

  /**
   * Bound to editor_video_cover.
   */
  @NonNull
  public final ImageView videoCoverIv;

  /**
   * Bound to editor_video_play.
   */
  @NonNull
  public final ImageView videoPlayIv;

  /**
   * Bound to editor_warning_video.
   */
  @NonNull
  public final ImageView warningVideoIv;

  /**
   * Bound to editor_checking_video.
   */
  @NonNull
  public final TextView checkingVideoTv;

  /**
   * Bound to editor_task_video.
   */
  @NonNull
  public final TextView videoTaskTv;

  /**
   * Bound to editor_task_info.
   */
  @NonNull
  public final TextView infoTaskTv;

  /**
   * Bound to editor_nickname; every field from here through bodyPartExpectedView is an ItemView.
   */
  @NonNull
  public final ItemView nicknameView;

  /**
   * Bound to editor_sex.
   */
  @NonNull
  public final ItemView sexView;

  /**
   * Bound to editor_birthday.
   */
  @NonNull
  public final ItemView birthdayView;

  /**
   * Bound to editor_star.
   */
  @NonNull
  public final ItemView starView;

  /**
   * Bound to editor_height.
   */
  @NonNull
  public final ItemView heightView;

  /**
   * Bound to editor_weight.
   */
  @NonNull
  public final ItemView weightView;

  /**
   * Bound to editor_career.
   */
  @NonNull
  public final ItemView careerView;

  /**
   * Bound to editor_income.
   */
  @NonNull
  public final ItemView annualIncomeView;

  /**
   * Bound to editor_home_city.
   */
  @NonNull
  public final ItemView homeCityView;

  /**
   * Bound to editor_now_city.
   */
  @NonNull
  public final ItemView nowCityView;

  /**
   * Bound to editor_purpose.
   */
  @NonNull
  public final ItemView purposeView;

  /**
   * Bound to editor_body_satisfied.
   */
  @NonNull
  public final ItemView bodyPartSatisfiedView;

  /**
   * Bound to editor_body_expected.
   */
  @NonNull
  public final ItemView bodyPartExpectedView;

  /**
   * Bound to editor_wish.
   */
  @NonNull
  public final TextView wishTv;

  /**
   * Bound to editor_warning_wish.
   */
  @NonNull
  public final ImageView warningWishIv;

  /**
   * Bound to editor_checking_wish.
   */
  @NonNull
  public final TextView checkingWishTv;

  /**
   * Bound to editor_task_wish.
   */
  @NonNull
  public final TextView wishTaskTv;

  /**
   * The parameter order must match the argument order in bind. find takes its generic type from
   * each parameter, so a view of the wrong class fails with ClassCastException when bind runs, not
   * at compile time.
   */
  private EditorBinding(@NonNull LinearLayout rootView,
      @NonNull LottieAnimationView loadingLottie,
      @NonNull TextView completionTv,
      @NonNull TextView realAuthTv,
      @NonNull ImageView ivRealAuthArrow,
      @NonNull TextView realPortraitTaskTv,
      @NonNull ImageView portraitIv,
      @NonNull ImageView warningPortraitIv,
      @NonNull TextView tvPortraitHint,
      @NonNull TextView photoTaskTv,
      @NonNull RecyclerView photoRecycler,
      @NonNull ProgressBar progressBar,
      @NonNull TextView audioLengthTv,
      @NonNull ImageView warningAudioIv,
      @NonNull TextView checkingAudioSignTv,
      @NonNull TextView audioSignTaskTv,
      @NonNull ImageView videoCoverIv,
      @NonNull ImageView videoPlayIv,
      @NonNull ImageView warningVideoIv,
      @NonNull TextView checkingVideoTv,
      @NonNull TextView videoTaskTv,
      @NonNull TextView infoTaskTv,
      @NonNull ItemView nicknameView,
      @NonNull ItemView sexView,
      @NonNull ItemView birthdayView,
      @NonNull ItemView starView,
      @NonNull ItemView heightView,
      @NonNull ItemView weightView,
      @NonNull ItemView careerView,
      @NonNull ItemView annualIncomeView,
      @NonNull ItemView homeCityView,
      @NonNull ItemView nowCityView,
      @NonNull ItemView purposeView,
      @NonNull ItemView bodyPartSatisfiedView,
      @NonNull ItemView bodyPartExpectedView,
      @NonNull TextView wishTv,
      @NonNull ImageView warningWishIv,
      @NonNull TextView checkingWishTv,
      @NonNull TextView wishTaskTv) {
    this.rootView = rootView;
    this.loadingLottie = loadingLottie;
    this.completionTv = completionTv;
    this.realAuthTv = realAuthTv;
    this.ivRealAuthArrow = ivRealAuthArrow;
    this.realPortraitTaskTv = realPortraitTaskTv;
    this.portraitIv = portraitIv;
    this.warningPortraitIv = warningPortraitIv;
    this.tvPortraitHint = tvPortraitHint;
    this.photoTaskTv = photoTaskTv;
    this.photoRecycler = photoRecycler;
    this.progressBar = progressBar;
    this.audioLengthTv = audioLengthTv;
    this.warningAudioIv = warningAudioIv;
    this.checkingAudioSignTv = checkingAudioSignTv;
    this.audioSignTaskTv = audioSignTaskTv;
    this.videoCoverIv = videoCoverIv;
    this.videoPlayIv = videoPlayIv;
    this.warningVideoIv = warningVideoIv;
    this.checkingVideoTv = checkingVideoTv;
    this.videoTaskTv = videoTaskTv;
    this.infoTaskTv = infoTaskTv;
    this.nicknameView = nicknameView;
    this.sexView = sexView;
    this.birthdayView = birthdayView;
    this.starView = starView;
    this.heightView = heightView;
    this.weightView = weightView;
    this.careerView = careerView;
    this.annualIncomeView = annualIncomeView;
    this.homeCityView = homeCityView;
    this.nowCityView = nowCityView;
    this.purposeView = purposeView;
    this.bodyPartSatisfiedView = bodyPartSatisfiedView;
    this.bodyPartExpectedView = bodyPartExpectedView;
    this.wishTv = wishTv;
    this.warningWishIv = warningWishIv;
    this.checkingWishTv = checkingWishTv;
    this.wishTaskTv = wishTaskTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // The same LinearLayout that bind received.
    return rootView;
  }

  @NonNull
  public static EditorBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated with attachToRoot false, so the parent only supplies layout params and addView
    // attaches the root when asked; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_editor_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditorBinding bind(@NonNull View rootView) {
    // The arguments follow the constructor's parameter order, and the root cast needs a
    // LinearLayout root.
    return new EditorBinding((LinearLayout) rootView,
        find(rootView, R.id.editor_loading),
        find(rootView, R.id.editor_completion),
        find(rootView, R.id.editor_real_auth_state),
        find(rootView, R.id.editor_real_auth_arrow),
        find(rootView, R.id.editor_task_real),
        find(rootView, R.id.editor_portrait),
        find(rootView, R.id.editor_warning_portrait),
        find(rootView, R.id.editor_portrait_hint),
        find(rootView, R.id.editor_task_photo),
        find(rootView, R.id.editor_photos),
        find(rootView, R.id.editor_audio_progress),
        find(rootView, R.id.editor_audio_length),
        find(rootView, R.id.editor_warning_audio),
        find(rootView, R.id.editor_checking_audio),
        find(rootView, R.id.editor_task_audio),
        find(rootView, R.id.editor_video_cover),
        find(rootView, R.id.editor_video_play),
        find(rootView, R.id.editor_warning_video),
        find(rootView, R.id.editor_checking_video),
        find(rootView, R.id.editor_task_video),
        find(rootView, R.id.editor_task_info),
        find(rootView, R.id.editor_nickname),
        find(rootView, R.id.editor_sex),
        find(rootView, R.id.editor_birthday),
        find(rootView, R.id.editor_star),
        find(rootView, R.id.editor_height),
        find(rootView, R.id.editor_weight),
        find(rootView, R.id.editor_career),
        find(rootView, R.id.editor_income),
        find(rootView, R.id.editor_home_city),
        find(rootView, R.id.editor_now_city),
        find(rootView, R.id.editor_purpose),
        find(rootView, R.id.editor_body_satisfied),
        find(rootView, R.id.editor_body_expected),
        find(rootView, R.id.editor_wish),
        find(rootView, R.id.editor_warning_wish),
        find(rootView, R.id.editor_checking_wish),
        find(rootView, R.id.editor_task_wish));
  }

  /** The child view with this id; a missing one is named in the exception. */
  private static <V extends View> V find(View rootView, int id) {
    // Searches the root's descendants for the id; null means the layout lacks it.
    V view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      // getResourceName gives the full package:id/entry name, so the message points at the exact
      // missing id.
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }
}
