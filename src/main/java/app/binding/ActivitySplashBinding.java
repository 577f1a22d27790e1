/*
 * Wraps the root of the activity_splash layout, a ConstraintLayout with no other bound views. Both
 * inflate overloads end in bind, which only null-checks the root and casts it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import com.weltario.zuiai.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Objects;

public final class ActivitySplashBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    public ActivitySplashBinding(@NonNull ConstraintLayout root) {
        this.root = root;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent still supplies layout params even though attach is false here. The view is
        // attached below only on request, and that needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_splash, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySplashBinding bind(@NonNull View rootView) {
        // A null root fails here with the message rootView, before the cast is reached.
        Objects.requireNonNull(rootView, "rootView");
        return new ActivitySplashBinding((ConstraintLayout) rootView);
    }
}
