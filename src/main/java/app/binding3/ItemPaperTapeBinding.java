/*
 * Maps the item_paper_tape row to typed fields: portrait, title, a TagsView for tags, an
 * introduction text and an audio sign image, all inside a LinearLayout root. inflate produces the
 * tree and bind locates each id, rejecting the view if any of the five is absent. Only after that
 * check does bind create the holder. The fields are final, so a binding always points at the same
 * views it was built with.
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
import home.commend.TagsView;

/**
 * Binding for item_paper_tape: a user's paper tape in the recommend list.
 */
public final class ItemPaperTapeBinding implements ViewBinding {
    @NonNull public final LinearLayout rootView;
    @NonNull public final ImageView portraitIv;
    @NonNull public final TextView titleTv;
    /**
     * TagsView comes from the home.commend package. The lookup for tagView is cast to that type on
     * assignment, so the layout must use TagsView or a subclass under this id.
     */
    @NonNull public final TagsView tagView;
    @NonNull public final TextView introduceTv;
    /**
     * A required ImageView. Rows without audio still need it in the layout and can hide it
     * instead.
     */
    @NonNull public final ImageView audioSignIv;

    /**
     * Private constructor reached only through bind after the null check.
     */
    private ItemPaperTapeBinding(@NonNull LinearLayout rootView, @NonNull ImageView portraitIv,
            @NonNull TextView titleTv, @NonNull TagsView tagView, @NonNull TextView introduceTv,
            @NonNull ImageView audioSignIv) {
        this.rootView = rootView;
        this.portraitIv = portraitIv;
        this.titleTv = titleTv;
        this.tagView = tagView;
        this.introduceTv = introduceTv;
        this.audioSignIv = audioSignIv;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemPaperTapeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemPaperTapeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only. With attachToParent true the root is added once,
        // by the explicit addView call.
        View root = inflater.inflate(R.layout.item_paper_tape, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static ItemPaperTapeBinding bind(@NonNull View rootView) {
        ImageView portraitIv = ViewBindings.findChildViewById(rootView, R.id.portraitIv);
        TextView titleTv = ViewBindings.findChildViewById(rootView, R.id.titleTv);
        TagsView tagView = ViewBindings.findChildViewById(rootView, R.id.tagView);
        TextView introduceTv = ViewBindings.findChildViewById(rootView, R.id.introduceTv);
        ImageView audioSignIv = ViewBindings.findChildViewById(rootView, R.id.audioSignIv);
        // One null among the five lookups aborts binding, and the thrown message names the layout,
        // not the view.
        if (portraitIv == null || titleTv == null || tagView == null || introduceTv == null ||
                audioSignIv == null) {
            throw new NullPointerException("Missing required view in item_paper_tape");
        }
        // A root that is not a LinearLayout fails here with ClassCastException.
        return new ItemPaperTapeBinding((LinearLayout) rootView, portraitIv, titleTv, tagView, introduceTv, audioSignIv);
    }
}
