/*
 * Exposes the background image and four text views of an entertainment-hall user card in
 * item_home_entertainment. Both inflate paths pass their tree to bind, which requires all five ids
 * under a ConstraintLayout root. Callers fill the status, name and guide text and attach the click
 * listener to btPhone through the final fields. No state is kept beyond these view references, so
 * a binding can be held per row and reused when the row is rebound.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.weltario.zuiai.R;

/**
 * Binding for item_home_entertainment: a user card of the entertainment hall with its call button.
 */
public final class ItemHomeEntertainmentBinding implements ViewBinding {
    @NonNull public final ConstraintLayout rootView;
    @NonNull public final ImageView ivBg;
    @NonNull public final TextView tvStatus;
    @NonNull public final TextView tvName;
    @NonNull public final TextView tvVideGuide;
    /**
     * btPhone is declared as a TextView, so any clickable text view in the layout satisfies the
     * lookup.
     */
    @NonNull public final TextView btPhone;

    /**
     * Private. The five view arguments arrive in the same order bind looks them up.
     */
    private ItemHomeEntertainmentBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBg,
            @NonNull TextView tvStatus, @NonNull TextView tvName, @NonNull TextView tvVideGuide,
            @NonNull TextView btPhone) {
        this.rootView = rootView;
        this.ivBg = ivBg;
        this.tvStatus = tvStatus;
        this.tvName = tvName;
        this.tvVideGuide = tvVideGuide;
        this.btPhone = btPhone;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemHomeEntertainmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemHomeEntertainmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // This method never attaches the view while inflating. The explicit addView below runs
        // only when attachToParent is true, and then parent must not be null.
        View root = inflater.inflate(R.layout.item_home_entertainment, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static ItemHomeEntertainmentBinding bind(@NonNull View rootView) {
        ImageView ivBg = ViewBindings.findChildViewById(rootView, R.id.ivBg);
        TextView tvStatus = ViewBindings.findChildViewById(rootView, R.id.tvStatus);
        TextView tvName = ViewBindings.findChildViewById(rootView, R.id.tvName);
        TextView tvVideGuide = ViewBindings.findChildViewById(rootView, R.id.tvVideGuide);
        TextView btPhone = ViewBindings.findChildViewById(rootView, R.id.btPhone);
        // The five lookups are checked together, and a single generic message is raised if any
        // returned null.
        if (ivBg == null || tvStatus == null || tvName == null || tvVideGuide == null ||
                btPhone == null) {
            throw new NullPointerException("Missing required view in item_home_entertainment");
        }
        // The cast fixes the root type. Changing the layout's outer element away from
        // ConstraintLayout breaks bind at run time, not at compile time.
        return new ItemHomeEntertainmentBinding((ConstraintLayout) rootView, ivBg, tvStatus, tvName, tvVideGuide, btPhone);
    }
}
