/*
 * Binds fragment_relation: a tip text above a paged list. After inflation, bind passes the root
 * and two looked-up children to a private constructor. A shared find helper throws on the first
 * missing id, so no instance exists with a missing view.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.garrovia.chat.common.widget.PageListView;
import com.weltario.zuiai.R;

/**
 * Binding for fragment_relation: the tip above the list and the paged relation list.
 */
public final class FragmentRelationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final PageListView refreshLayout;

  private FragmentRelationBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvTips,
      @NonNull PageListView refreshLayout) {
    this.rootView = rootView;
    this.tvTips = tvTips;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRelationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRelationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attaching happens only after inflation, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_relation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRelationBinding bind(@NonNull View rootView) {
    // Java evaluates these arguments from left to right. The root cast runs first, so a wrong root
    // type fails before any lookup, and relation_tips is checked before relation_list.
    return new FragmentRelationBinding((LinearLayout) rootView,
        find(rootView, R.id.relation_tips),
        find(rootView, R.id.relation_list));
  }

  /** The child view with this id; a missing one is named in the exception. */
  private static <V extends View> V find(View rootView, int id) {
    // V is inferred from the constructor parameter at each call. A child of the wrong class
    // therefore fails with ClassCastException at the call site, not here.
    V view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }
}
