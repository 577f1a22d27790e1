/*
 * Binds the title_list layout to typed references for its LinearLayout root, a description text, a
 * RecyclerView and a title bar. Both inflate overloads inflate the layout and pass its root to
 * bind. bind resolves the three children by id in order and fails with an exception naming the
 * first one it cannot find.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garrovia.chat.common.widget.BaseTitleBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.weltario.zuiai.R;

public final class TitleListBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView descriptionText;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final BaseTitleBar titleBar;

    public TitleListBinding(@NonNull LinearLayout rootView, @NonNull TextView descriptionText,
                            @NonNull RecyclerView recyclerView, @NonNull BaseTitleBar titleBar) {
        this.rootView = rootView;
        this.descriptionText = descriptionText;
        this.recyclerView = recyclerView;
        this.titleBar = titleBar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TitleListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TitleListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                           boolean attachToParent) {
        // false returns the inflated root, and the parent only contributes layout params. With
        // attachToParent true, parent must be non-null or addView throws.
        View root = inflater.inflate(R.layout.title_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TitleListBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup, so the error names the view whose lookup returned
        // null. Later children are not searched.
        int id;
        missingId: {
            id = R.id.description_text;
            TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
            if (descriptionText == null) {
                break missingId;
            }

            // recyclerView is resolved from R.id.list_view. The field name does not match this id,
            // so search the layout for list_view when changing this view.
            id = R.id.list_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.title_bar;
            BaseTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            // All three children were found; a root that is not a LinearLayout throws
            // ClassCastException here.
            return new TitleListBinding((LinearLayout) rootView, descriptionText, recyclerView, titleBar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
