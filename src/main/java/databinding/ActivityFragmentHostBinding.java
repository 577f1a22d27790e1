/*
 * Holds a title bar and a FrameLayout meant for one fragment, both under a LinearLayout root.
 * inflate builds the layout and passes its root to bind, which looks up each child through find
 * and throws on the first one missing.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.garrovia.chat.common.widget.BaseTitleBar;
import com.weltario.zuiai.R;

/**
 * Binding for activity_fragment_host: a title bar over the container that holds one fragment.
 */
public final class ActivityFragmentHostBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BaseTitleBar titleBar;

  @NonNull
  public final FrameLayout container;

  private ActivityFragmentHostBinding(@NonNull LinearLayout rootView,
      @NonNull BaseTitleBar titleBar,
      @NonNull FrameLayout container) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.container = container;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFragmentHostBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFragmentHostBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated detached and added by hand so that bind gets the layout root rather than the
    // parent. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.activity_fragment_host, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFragmentHostBinding bind(@NonNull View rootView) {
    // Arguments are evaluated left to right, so the title bar is checked before the container. The
    // root must be a LinearLayout for the cast to succeed.
    return new ActivityFragmentHostBinding((LinearLayout) rootView,
        find(rootView, R.id.host_title_bar),
        find(rootView, R.id.host_container));
  }

  /** The child view with this id; a missing one is named in the exception. */
  private static <V extends View> V find(View rootView, int id) {
    // findChildViewById searches the root's descendants, not the root itself.
    V view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }
}
