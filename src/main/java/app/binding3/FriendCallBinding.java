/*
 * Holds direct references to the four text views of the friend_call layout so callers can set the
 * price, guide text and tip title and wire the call button without repeated id lookups. Both
 * inflate overloads parse the layout and pass the resulting tree to bind. bind resolves every id,
 * fails before construction if any is absent, and only then builds the holder. bind can also wrap
 * a view inflated elsewhere, as long as its root is a LinearLayout.
 */
package app.binding3;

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
 * Binding for friend_call: the call-price sheet of an entertainment user.
 */
public final class FriendCallBinding implements ViewBinding {
    @NonNull public final LinearLayout rootView;
    @NonNull public final TextView tvPrice;
    @NonNull public final TextView tvVideGuide;
    @NonNull public final TextView tvTipTitle;
    @NonNull public final TextView callButton;

    /**
     * Private, so an instance is only ever made by bind after all four lookups have returned
     * non-null views.
     */
    private FriendCallBinding(@NonNull LinearLayout rootView, @NonNull TextView tvPrice, @NonNull TextView tvVideGuide, @NonNull TextView tvTipTitle, @NonNull TextView callButton) {
        this.rootView = rootView;
        this.tvPrice = tvPrice;
        this.tvVideGuide = tvVideGuide;
        this.tvTipTitle = tvTipTitle;
        this.callButton = callButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FriendCallBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the layout_ params on the layout's root element have no container to
        // be resolved against, and the root is never attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FriendCallBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed with attach set to false so the inflater can still build matching
        // layout params, and the add happens on the next line instead. attachToParent true
        // therefore requires a non-null parent.
        View root = inflater.inflate(R.layout.friend_call, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static FriendCallBinding bind(@NonNull View rootView) {
        TextView tvPrice = ViewBindings.findChildViewById(rootView, R.id.tvPrice);
        TextView tvVideGuide = ViewBindings.findChildViewById(rootView, R.id.tvVideGuide);
        TextView tvTipTitle = ViewBindings.findChildViewById(rootView, R.id.tvTipTitle);
        TextView callButton = ViewBindings.findChildViewById(rootView, R.id.callButton);
        // Every lookup runs before this single combined check, so the message does not say which
        // of the four ids was missing.
        if (tvPrice == null || tvVideGuide == null || tvTipTitle == null || callButton == null) {
            throw new NullPointerException("Missing required view in friend_call");
        }
        // The cast throws ClassCastException if the bound root is not a LinearLayout, for example
        // a layout variant with a different root element.
        return new FriendCallBinding((LinearLayout) rootView, tvPrice, tvVideGuide, tvTipTitle, callButton);
    }
}
