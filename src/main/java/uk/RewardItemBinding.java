/*
 * Binds the item_reward layout. bind looks up the seven required child views by id and builds the
 * binding from them, and both inflate overloads end in bind. The root must be a FrameLayout, and
 * every listed child must exist with the widget type its field declares.
 */
package uk;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.weltario.zuiai.R;

/**
 * Binding for item_reward: one selectable reward row (portrait, nickname, two info lines, the
 * real-portrait badge and the check box).
 */
public final class RewardItemBinding implements ViewBinding {
    @NonNull public final FrameLayout root;
    @NonNull public final LinearLayout container;
    @NonNull public final CheckBox checkBox;
    @NonNull public final ImageView portraitIv;
    @NonNull public final TextView nicknameTv;
    @NonNull public final TextView subTitleTv;
    @NonNull public final TextView extInfoTv;
    @NonNull public final TextView realPortraitTv;

    private RewardItemBinding(@NonNull FrameLayout root, @NonNull LinearLayout container,
            @NonNull CheckBox checkBox, @NonNull ImageView portraitIv, @NonNull TextView nicknameTv,
            @NonNull TextView subTitleTv, @NonNull TextView extInfoTv, @NonNull TextView realPortraitTv) {
        this.root = root;
        this.container = container;
        this.checkBox = checkBox;
        this.portraitIv = portraitIv;
        this.nicknameTv = nicknameTv;
        this.subTitleTv = subTitleTv;
        this.extInfoTv = extInfoTv;
        this.realPortraitTv = realPortraitTv;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static RewardItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RewardItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates unattached so the returned view is the item root rather than the parent.
        View root = inflater.inflate(R.layout.item_reward, parent, false);
        // The root is added only when asked, which needs a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RewardItemBinding bind(@NonNull View rootView) {
        // The order of these ids is the order of the views array and of the constructor's
        // arguments, so reordering one without the others casts the wrong view.
        int[] ids = {R.id.container, R.id.checkBox, R.id.portraitIv, R.id.nicknameTv,
                R.id.subTitleTv, R.id.extInfoTv, R.id.realPortraitTv};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            // The lookup covers the root's descendants, so views nested inside container are still
            // found.
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            if (views[i] == null) {
                // Fails at bind time and names the missing id, instead of leaving a field null.
                throw new NullPointerException("Missing required view with ID: "
                        + rootView.getResources().getResourceName(ids[i]));
            }
        }
        // Indexes follow the ids list: 0 container, 1 checkBox, 2 portraitIv, 3 nicknameTv, 4
        // subTitleTv, 5 extInfoTv, 6 realPortraitTv.
        return new RewardItemBinding((FrameLayout) rootView, (LinearLayout) views[0],
                (CheckBox) views[1], (ImageView) views[2], (TextView) views[3],
                (TextView) views[4], (TextView) views[5], (TextView) views[6]);
    }
}
