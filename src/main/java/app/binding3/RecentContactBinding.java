/*
 * Wraps the message tab's layout so code reaches its eight named views, one of them an included
 * sub-layout with its own nested binding. inflate creates the layout detached and attaches it only
 * on request. bind resolves the children in a fixed order and throws, naming the first missing id.
 * The included banner is bound by IncludeNotification.bind as soon as its view is found, so every
 * outer and inner view must be present before any binding is returned.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.weltario.zuiai.R;

/**
 * Binding for recent_contact, the message tab: connection and notification banners, the pinned row,
 * the conversation list in its refresh layout and the empty view.
 */
public final class RecentContactBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView connectFailedView;

  @NonNull
  public final FrameLayout notificationLayout;

  /**
   * Nested binding for the included banner rather than a plain view; its root is the view found
   * under R.id.includeNotification.
   */
  @NonNull
  public final IncludeNotification includeNotification;

  @NonNull
  public final LinearLayout llPinned;

  @NonNull
  public final RecyclerView rvPinned;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvConversation;

  @NonNull
  public final TextView emptyView;

  private RecentContactBinding(@NonNull LinearLayout rootView, @NonNull TextView connectFailedView,
      @NonNull FrameLayout notificationLayout, @NonNull IncludeNotification includeNotification,
      @NonNull LinearLayout llPinned, @NonNull RecyclerView rvPinned,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView rvConversation,
      @NonNull TextView emptyView) {
    this.rootView = rootView;
    this.connectFailedView = connectFailedView;
    this.notificationLayout = notificationLayout;
    this.includeNotification = includeNotification;
    this.llPinned = llPinned;
    this.rvPinned = rvPinned;
    this.refreshLayout = refreshLayout;
    this.rvConversation = rvConversation;
    this.emptyView = emptyView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecentContactBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root comes back detached and the caller adds it where it belongs.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecentContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.recent_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecentContactBinding bind(@NonNull View rootView) {
    // The id being looked up. After a break it names the missing view, for example R.id.rvPinned
    // when every earlier view was found.
    int id;
    missingId: {
      id = R.id.connectFailedView;
      TextView connectFailedView = ViewBindings.findChildViewById(rootView, id);
      if (connectFailedView == null) {
        break missingId;
      }
      id = R.id.notificationLayout;
      FrameLayout notificationLayout = ViewBindings.findChildViewById(rootView, id);
      if (notificationLayout == null) {
        break missingId;
      }
      id = R.id.includeNotification;
      // Looked up as a plain View because only its nested binding is kept; the field holds that
      // binding, not this view.
      View includeNotification = ViewBindings.findChildViewById(rootView, id);
      if (includeNotification == null) {
        break missingId;
      }
      // Runs before the remaining outer lookups, so a missing child inside the banner throws from
      // the nested bind with that child's id, even when later outer views are also absent.
      IncludeNotification binding_includeNotification = IncludeNotification.bind(includeNotification);
      id = R.id.llPinned;
      LinearLayout llPinned = ViewBindings.findChildViewById(rootView, id);
      if (llPinned == null) {
        break missingId;
      }
      id = R.id.rvPinned;
      RecyclerView rvPinned = ViewBindings.findChildViewById(rootView, id);
      if (rvPinned == null) {
        break missingId;
      }
      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }
      id = R.id.rvConversation;
      RecyclerView rvConversation = ViewBindings.findChildViewById(rootView, id);
      if (rvConversation == null) {
        break missingId;
      }
      id = R.id.emptyView;
      TextView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }
      // The recent_contact root must be a LinearLayout, or this cast throws.
      return new RecentContactBinding((LinearLayout) rootView, connectFailedView, notificationLayout,
          binding_includeNotification, llPinned, rvPinned, refreshLayout, rvConversation, emptyView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** Binding for layout_notification_tip, the banner asking to turn notifications on. */
  public static final class IncludeNotification implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final LinearLayout clNotification;

    @NonNull
    public final TextView tvOpen;

    @NonNull
    public final ImageView ivClose;

    private IncludeNotification(@NonNull FrameLayout rootView, @NonNull LinearLayout clNotification,
        @NonNull TextView tvOpen, @NonNull ImageView ivClose) {
      this.rootView = rootView;
      this.clNotification = clNotification;
      this.tvOpen = tvOpen;
      this.ivClose = ivClose;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
      return rootView;
    }

    /**
     * Binds the included banner from its own root, searching only under that root. It throws with
     * the missing id just as the outer bind does.
     */
    @NonNull
    public static IncludeNotification bind(@NonNull View rootView) {
      // Last id looked up, used to name the missing child in the exception.
      int id;
      missingId: {
        id = R.id.clNotification;
        LinearLayout clNotification = ViewBindings.findChildViewById(rootView, id);
        if (clNotification == null) {
          break missingId;
        }
        id = R.id.tvOpen;
        TextView tvOpen = ViewBindings.findChildViewById(rootView, id);
        if (tvOpen == null) {
          break missingId;
        }
        id = R.id.ivClose;
        ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
        if (ivClose == null) {
          break missingId;
        }
        // The included layout's root must be a FrameLayout for this cast to succeed.
        return new IncludeNotification((FrameLayout) rootView, clNotification, tvOpen, ivClose);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
  }
}
