/*
 * Binds the fourteen child views of a recommended user's card in item_commend, rooted in a
 * ConstraintLayout, to final typed fields. inflate produces the tree and bind resolves all
 * fourteen ids in layout order. bind throws one NullPointerException if any lookup fails and
 * otherwise passes them all to the private constructor in the same order. An adapter reads the
 * fields to fill the portrait, name line, badges, texts and photo strip. The RecyclerView field
 * still needs its own adapter and layout manager from the caller.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.garrovia.chat.common.view.UserSexView;
import com.weltario.zuiai.R;

/**
 * Binding for item_commend: a recommended user's card (portrait, name line, tags, photos, greet button).
 */
public final class ItemCommendBinding implements ViewBinding {
    @NonNull public final ConstraintLayout rootView;
    @NonNull public final ImageView portraitIv;
    /**
     * Typed only as View, so callers get visibility and background control without a cast to a
     * specific widget.
     */
    @NonNull public final View protraitDot;
    @NonNull public final TextView tvNewTag;
    @NonNull public final ImageView greetIv;
    @NonNull public final LinearLayout contentLayout;
    @NonNull public final TextView nameTv;
    /**
     * Because ageGenderView is declared as UserSexView, the generic lookup in bind is cast to that
     * class when assigned. A layout that puts another view class under this id fails with
     * ClassCastException instead of the missing-view message.
     */
    @NonNull public final UserSexView ageGenderView;
    @NonNull public final ImageView vipIv;
    @NonNull public final ImageView realPortraitIv;
    @NonNull public final ImageView honorIv;
    @NonNull public final ImageView pendantIv;
    @NonNull public final TextView introduceTv;
    @NonNull public final TextView tagTv;
    /**
     * Nothing in this class sets an adapter or layout manager on picRv. Those must be supplied
     * before photos can appear.
     */
    @NonNull public final RecyclerView picRv;

    /**
     * The parameter order must match the argument order in bind exactly. Several parameters share
     * a type, so a swap would compile and silently cross-wire views.
     */
    private ItemCommendBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView portraitIv,
            @NonNull View protraitDot, @NonNull TextView tvNewTag, @NonNull ImageView greetIv,
            @NonNull LinearLayout contentLayout, @NonNull TextView nameTv,
            @NonNull UserSexView ageGenderView, @NonNull ImageView vipIv,
            @NonNull ImageView realPortraitIv, @NonNull ImageView honorIv,
            @NonNull ImageView pendantIv, @NonNull TextView introduceTv, @NonNull TextView tagTv,
            @NonNull RecyclerView picRv) {
        this.rootView = rootView;
        this.portraitIv = portraitIv;
        this.protraitDot = protraitDot;
        this.tvNewTag = tvNewTag;
        this.greetIv = greetIv;
        this.contentLayout = contentLayout;
        this.nameTv = nameTv;
        this.ageGenderView = ageGenderView;
        this.vipIv = vipIv;
        this.realPortraitIv = realPortraitIv;
        this.honorIv = honorIv;
        this.pendantIv = pendantIv;
        this.introduceTv = introduceTv;
        this.tagTv = tagTv;
        this.picRv = picRv;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCommendBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCommendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout params. attachToParent true requires a non-null
        // parent because addView is called on it.
        View root = inflater.inflate(R.layout.item_commend, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static ItemCommendBinding bind(@NonNull View rootView) {
        ImageView portraitIv = ViewBindings.findChildViewById(rootView, R.id.portraitIv);
        View protraitDot = ViewBindings.findChildViewById(rootView, R.id.protraitDot);
        TextView tvNewTag = ViewBindings.findChildViewById(rootView, R.id.tvNewTag);
        ImageView greetIv = ViewBindings.findChildViewById(rootView, R.id.greetIv);
        LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, R.id.contentLayout);
        TextView nameTv = ViewBindings.findChildViewById(rootView, R.id.nameTv);
        UserSexView ageGenderView = ViewBindings.findChildViewById(rootView, R.id.ageGenderView);
        ImageView vipIv = ViewBindings.findChildViewById(rootView, R.id.vipIv);
        ImageView realPortraitIv = ViewBindings.findChildViewById(rootView, R.id.realPortraitIv);
        ImageView honorIv = ViewBindings.findChildViewById(rootView, R.id.honorIv);
        ImageView pendantIv = ViewBindings.findChildViewById(rootView, R.id.pendantIv);
        TextView introduceTv = ViewBindings.findChildViewById(rootView, R.id.introduceTv);
        TextView tagTv = ViewBindings.findChildViewById(rootView, R.id.tagTv);
        RecyclerView picRv = ViewBindings.findChildViewById(rootView, R.id.picRv);
        // All fourteen lookups complete before this combined test. A single absent id, such as
        // tagTv, rejects the whole card without naming which view was missing.
        if (portraitIv == null || protraitDot == null || tvNewTag == null || greetIv == null ||
                contentLayout == null || nameTv == null || ageGenderView == null ||
                vipIv == null || realPortraitIv == null || honorIv == null || pendantIv == null ||
                introduceTv == null || tagTv == null || picRv == null) {
            throw new NullPointerException("Missing required view in item_commend");
        }
        // The root must be a ConstraintLayout. Arguments go in the same order as the fields are
        // declared.
        return new ItemCommendBinding((ConstraintLayout) rootView, portraitIv, protraitDot, tvNewTag, greetIv, contentLayout, nameTv, ageGenderView, vipIv, realPortraitIv, honorIv, pendantIv, introduceTv, tagTv, picRv);
    }
}
