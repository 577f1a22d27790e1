/*
 * View binding for one row of the feed list. LifeFeedFragment inflates it when it creates a holder
 * and binds it again each time a row is bound, so each row bind repeats the four id lookups on
 * that row's view. Any missing view ends in a NullPointerException naming the layout.
 */
package mm;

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
 * Binding for item_life_feed: one moment, its author and text.
 */
public final class ItemLifeFeedBinding implements ViewBinding {
    @NonNull public final LinearLayout rootView;
    @NonNull public final ImageView ivAvatar;
    @NonNull public final LinearLayout textLayout;
    @NonNull public final TextView tvNickname;
    @NonNull public final TextView tvContent;

    private ItemLifeFeedBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivAvatar,
            @NonNull LinearLayout textLayout, @NonNull TextView tvNickname,
            @NonNull TextView tvContent) {
        this.rootView = rootView;
        this.ivAvatar = ivAvatar;
        this.textLayout = textLayout;
        this.tvNickname = tvNickname;
        this.tvContent = tvContent;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemLifeFeedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemLifeFeedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated against the RecyclerView parent with attach false, because RecyclerView adds
        // item views itself.
        View root = inflater.inflate(R.layout.item_life_feed, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static ItemLifeFeedBinding bind(@NonNull View rootView) {
        ImageView ivAvatar = ViewBindings.findChildViewById(rootView, R.id.ivAvatar);
        LinearLayout textLayout = ViewBindings.findChildViewById(rootView, R.id.textLayout);
        TextView tvNickname = ViewBindings.findChildViewById(rootView, R.id.tvNickname);
        TextView tvContent = ViewBindings.findChildViewById(rootView, R.id.tvContent);
        // All four ids must be present in item_life_feed, textLayout included.
        if (ivAvatar == null || textLayout == null || tvNickname == null || tvContent == null) {
            throw new NullPointerException("Missing required view in item_life_feed");
        }
        // The cast requires the row's top element to be a LinearLayout.
        return new ItemLifeFeedBinding((LinearLayout) rootView, ivAvatar, textLayout, tvNickname, tvContent);
    }
}
