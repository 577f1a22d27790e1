/*
 * Binds the twelve child views of dialog_long_video_reward under a FrameLayout root. These are the
 * closed card with its title and flip button, the opened result area, the amount and unit texts
 * and the three action buttons. Both inflate overloads parse the layout and pass it to bind. bind
 * resolves all twelve ids before a single null check, then builds the immutable holder. Every view
 * of both card states exists at once, so showing the closed card or the result is up to callers,
 * presumably by toggling visibility.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * Binding for dialog_long_video_reward: the long-video reward card (closed card with its flip button, the
 * reward result and the three buttons).
 */
public final class LongVideoRewardBinding implements ViewBinding {
    @NonNull public final FrameLayout rootView;
    /**
     * ll is a required LinearLayout whose role is not set by anything in this class.
     */
    @NonNull public final LinearLayout ll;
    @NonNull public final TextView titleText;
    @NonNull public final TextView flipButton;
    /**
     * clOpen is declared as a LinearLayout, so the lookup for its id is cast to that type.
     */
    @NonNull public final LinearLayout clOpen;
    @NonNull public final ImageView resultImage;
    /**
     * Also typed LinearLayout, even though the layout id uses a cl prefix. A layout using
     * ConstraintLayout here would fail with ClassCastException.
     */
    @NonNull public final LinearLayout clResult;
    @NonNull public final TextView tvTopTitle;
    @NonNull public final TextView amountText;
    @NonNull public final TextView unitText;
    @NonNull public final TextView confirmButton;
    @NonNull public final TextView cancelButton;
    @NonNull public final TextView extraButton;

    /**
     * Eight of the parameters are TextViews, so their order must exactly match the arguments in
     * bind. A swap would compile and cross-wire text and buttons.
     */
    private LongVideoRewardBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout ll, @NonNull TextView titleText,
            @NonNull TextView flipButton, @NonNull LinearLayout clOpen,
            @NonNull ImageView resultImage, @NonNull LinearLayout clResult,
            @NonNull TextView tvTopTitle, @NonNull TextView amountText, @NonNull TextView unitText,
            @NonNull TextView confirmButton, @NonNull TextView cancelButton,
            @NonNull TextView extraButton) {
        this.rootView = rootView;
        this.ll = ll;
        this.titleText = titleText;
        this.flipButton = flipButton;
        this.clOpen = clOpen;
        this.resultImage = resultImage;
        this.clResult = clResult;
        this.tvTopTitle = tvTopTitle;
        this.amountText = amountText;
        this.unitText = unitText;
        this.confirmButton = confirmButton;
        this.cancelButton = cancelButton;
        this.extraButton = extraButton;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LongVideoRewardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LongVideoRewardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation uses the parent only for layout params. The separate addView, which needs a
        // non-null parent, runs only when attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_long_video_reward, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static LongVideoRewardBinding bind(@NonNull View rootView) {
        // All twelve lookups run before any of them is checked, so a missing id still costs the
        // full set of searches before the throw.
        LinearLayout ll = ViewBindings.findChildViewById(rootView, R.id.ll);
        TextView titleText = ViewBindings.findChildViewById(rootView, R.id.titleText);
        TextView flipButton = ViewBindings.findChildViewById(rootView, R.id.flipButton);
        LinearLayout clOpen = ViewBindings.findChildViewById(rootView, R.id.clOpen);
        ImageView resultImage = ViewBindings.findChildViewById(rootView, R.id.resultImage);
        LinearLayout clResult = ViewBindings.findChildViewById(rootView, R.id.clResult);
        TextView tvTopTitle = ViewBindings.findChildViewById(rootView, R.id.tvTopTitle);
        TextView amountText = ViewBindings.findChildViewById(rootView, R.id.amountText);
        TextView unitText = ViewBindings.findChildViewById(rootView, R.id.unitText);
        TextView confirmButton = ViewBindings.findChildViewById(rootView, R.id.confirmButton);
        TextView cancelButton = ViewBindings.findChildViewById(rootView, R.id.cancelButton);
        TextView extraButton = ViewBindings.findChildViewById(rootView, R.id.extraButton);
        // One combined condition over twelve references rejects the layout if any single view is
        // absent. The message names the layout but not the missing id.
        if (ll == null || titleText == null || flipButton == null || clOpen == null ||
                resultImage == null || clResult == null || tvTopTitle == null ||
                amountText == null || unitText == null || confirmButton == null ||
                cancelButton == null || extraButton == null) {
            throw new NullPointerException("Missing required view in dialog_long_video_reward");
        }
        // The root must be a FrameLayout. Arguments follow the field declaration order.
        return new LongVideoRewardBinding((FrameLayout) rootView, ll, titleText, flipButton, clOpen, resultImage, clResult, tvTopTitle, amountText, unitText, confirmButton, cancelButton, extraButton);
    }
}
