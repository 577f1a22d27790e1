/*
 * Binds the avatar and four text views of item_script, under a LinearLayout root, to final fields.
 * inflate parses the layout and hands the tree to bind. bind resolves all five ids, throws if any
 * is missing and otherwise passes them to the private constructor. Callers then set the head image
 * and the name, actor hint, hall and play texts through those fields.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.weltario.zuiai.R;

/**
 * Binding for item_script: one small script (avatar, name and three labels).
 */
public final class ItemScriptBinding implements ViewBinding {
    @NonNull public final LinearLayout rootView;
    @NonNull public final ImageView ivHead;
    @NonNull public final TextView tvName;
    @NonNull public final TextView tvActorHint;
    @NonNull public final TextView tvHall;
    @NonNull public final TextView tvPlay;

    /**
     * The four TextView parameters share a type, so their order must match the arguments in bind.
     * A reorder would compile and swap the texts on screen.
     */
    private ItemScriptBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivHead,
            @NonNull TextView tvName, @NonNull TextView tvActorHint, @NonNull TextView tvHall,
            @NonNull TextView tvPlay) {
        this.rootView = rootView;
        this.ivHead = ivHead;
        this.tvName = tvName;
        this.tvActorHint = tvActorHint;
        this.tvHall = tvHall;
        this.tvPlay = tvPlay;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemScriptBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemScriptBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is consulted only for layout params. A caller asking to attach must also pass
        // that parent, since addView is called on it.
        View root = inflater.inflate(R.layout.item_script, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static ItemScriptBinding bind(@NonNull View rootView) {
        ImageView ivHead = ViewBindings.findChildViewById(rootView, R.id.ivHead);
        TextView tvName = ViewBindings.findChildViewById(rootView, R.id.tvName);
        TextView tvActorHint = ViewBindings.findChildViewById(rootView, R.id.tvActorHint);
        TextView tvHall = ViewBindings.findChildViewById(rootView, R.id.tvHall);
        TextView tvPlay = ViewBindings.findChildViewById(rootView, R.id.tvPlay);
        // A single check covers all five lookups. The first layout edit that drops any of these
        // ids makes every bind throw.
        if (ivHead == null || tvName == null || tvActorHint == null || tvHall == null || tvPlay == null) {
            throw new NullPointerException("Missing required view in item_script");
        }
        // The root must be a LinearLayout, or this cast throws ClassCastException.
        return new ItemScriptBinding((LinearLayout) rootView, ivHead, tvName, tvActorHint, tvHall, tvPlay);
    }
}
