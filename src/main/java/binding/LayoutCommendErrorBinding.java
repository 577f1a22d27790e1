package binding;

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
 * Binding for layout_commend_error: the retry button of the recommend page when its tabs failed to load.
 */
public final class LayoutCommendErrorBinding implements ViewBinding {
    @NonNull public final LinearLayout rootView;
    @NonNull public final TextView retryButton;

    private LayoutCommendErrorBinding(@NonNull LinearLayout rootView, @NonNull TextView retryButton) {
        this.rootView = rootView;
        this.retryButton = retryButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutCommendErrorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutCommendErrorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_commend_error, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static LayoutCommendErrorBinding bind(@NonNull View rootView) {
        TextView retryButton = ViewBindings.findChildViewById(rootView, R.id.retryButton);
        if (retryButton == null) {
            throw new NullPointerException("Missing required view in layout_commend_error");
        }
        return new LayoutCommendErrorBinding((LinearLayout) rootView, retryButton);
    }
}
