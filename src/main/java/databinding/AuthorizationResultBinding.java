/*
 * Binds the authorization result screen. bind resolves each required child through the private
 * find helper and passes the results straight to the constructor. find reports the first missing
 * id by name. The type each child needs comes from the constructor parameter it is passed to.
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
import com.garrovia.chat.common.view.CircleImageView;
import com.garrovia.chat.common.widget.BaseTitleBar;
import com.weltario.zuiai.R;

/**
 * Binding for activity_authorization_result: the avatar with its audit badge, the passed and privilege notes, the customer-service hint and the upload button.
 */
public final class AuthorizationResultBinding implements ViewBinding {
  /**
   * Private, unlike the other fields, so getRoot is the only way to reach the root.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BaseTitleBar titleBar;

  @NonNull
  public final CircleImageView ivAvatar;

  @NonNull
  public final ImageView ivAuditStatus;

  @NonNull
  public final LinearLayout layoutAuditPassed;

  @NonNull
  public final LinearLayout layoutPrivilege;

  @NonNull
  public final TextView tvContactHint;

  @NonNull
  public final TextView btnUpload;

  private AuthorizationResultBinding(@NonNull LinearLayout rootView,
      @NonNull BaseTitleBar titleBar,
      @NonNull CircleImageView ivAvatar,
      @NonNull ImageView ivAuditStatus,
      @NonNull LinearLayout layoutAuditPassed,
      @NonNull LinearLayout layoutPrivilege,
      @NonNull TextView tvContactHint,
      @NonNull TextView btnUpload) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.ivAvatar = ivAvatar;
    this.ivAuditStatus = ivAuditStatus;
    this.layoutAuditPassed = layoutAuditPassed;
    this.layoutPrivilege = layoutPrivilege;
    this.tvContactHint = tvContactHint;
    this.btnUpload = btnUpload;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AuthorizationResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuthorizationResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_authorization_result, parent, false);
    // A true attachToParent needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuthorizationResultBinding bind(@NonNull View rootView) {
    // Arguments are evaluated left to right, so the root cast runs first and the lookups follow in
    // order. The first missing id throws, and the later ones are not searched. The layout ids,
    // such as auth_title_bar, differ from the field names they fill.
    return new AuthorizationResultBinding((LinearLayout) rootView,
        find(rootView, R.id.auth_title_bar),
        find(rootView, R.id.auth_avatar),
        find(rootView, R.id.auth_audit_status),
        find(rootView, R.id.auth_audit_passed),
        find(rootView, R.id.auth_privilege),
        find(rootView, R.id.auth_contact_hint),
        find(rootView, R.id.auth_upload));
  }

  /** The child view with this id; a missing one is named in the exception. */
  private static <V extends View> V find(View rootView, int id) {
    // V is inferred from the constructor parameter at each call, so a view of another class throws
    // ClassCastException at that call rather than here.
    V view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      // The message names the id, which shows which of the seven views is missing, for example
      // auth_upload when the upload button is absent.
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }
}
