/*
 * Binds the bottom_bar layout, whose root is a LinearLayout, and exposes no child views; both
 * inflate overloads end in bind.
 */
package ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.weltario.zuiai.R;

/**
 * Binding for bottom_bar: the bottom bar included in video_call.
 */
public final class BottomBarBinding implements ViewBinding {
    @NonNull public final LinearLayout rootView;

    private BottomBarBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BottomBarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BottomBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false returns the layout root itself, which bind needs, while
        // parent still supplies its layout params.
        View root = inflater.inflate(R.layout.bottom_bar, parent, false);
        // attachToParent true requires a non-null parent, since the root is added to it here.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static BottomBarBinding bind(@NonNull View rootView) {
        // The root must be a LinearLayout, otherwise the cast throws.
        return new BottomBarBinding((LinearLayout) rootView);
    }
}
