/*
 * Binds the single tip row. inflate creates item_call_tip and bind wraps an existing root, while
 * the constructor resolves tvTip through find, so a missing view stops binding at once.
 */
package com.garrovia.chat.im.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.weltario.zuiai.R;

/**
 * Binding for item_call_tip: one call tip line (its links are clickable).
 */
public final class ItemCallTipBinding implements ViewBinding {
    @NonNull public final LinearLayout root;
    @NonNull public final TextView tvTip;

    private ItemCallTipBinding(@NonNull View rootView) {
        // The item's root must be a LinearLayout for this cast.
        this.root = (LinearLayout) rootView;
        this.tvTip = find(rootView, R.id.tvTip);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ItemCallTipBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCallTipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only; attaching happens on the next line, and
        // attachToParent must come with a non-null parent.
        View root = inflater.inflate(R.layout.item_call_tip, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static ItemCallTipBinding bind(@NonNull View rootView) {
        return new ItemCallTipBinding(rootView);
    }

    /** Fails at bind time, naming the id, when the layout lacks a view. */
    @SuppressWarnings("unchecked")
    static <V extends View> V find(View root, int id) {
        View view = root.findViewById(id);
        if (view == null) throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        return (V) view;
    }
}
