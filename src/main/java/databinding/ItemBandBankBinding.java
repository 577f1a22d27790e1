/*
 * Binds item_band_bank: a LinearLayout row with a title text and a value text. inflate builds the
 * row and passes it to bind. bind casts the root and fetches both texts through find, which throws
 * with the id's resource name when one is absent.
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
import com.weltario.zuiai.R;

/**
 * Binding for item_band_bank as BankItemBinder reads it: a bank card's title and its name.
 */
public final class ItemBandBankBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvContent;

  private ItemBandBankBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvTitle,
      @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBandBankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBandBankBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed only to resolve layout params. Attaching is done after inflation, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_band_bank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBandBankBinding bind(@NonNull View rootView) {
    // Arguments run from left to right: the cast first, then bank_title, then bank_value. A
    // missing title is therefore reported even when both texts are absent.
    return new ItemBandBankBinding((LinearLayout) rootView,
        find(rootView, R.id.bank_title),
        find(rootView, R.id.bank_value));
  }

  /** The child view with this id; a missing one is named in the exception. */
  private static <V extends View> V find(View rootView, int id) {
    // V follows the target parameter type, so a view of the wrong class fails with
    // ClassCastException at the call, not here.
    V view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }
}
