/*
 * Binds the audio call screen's views by id in one pass. inflate creates the layout, bind wraps an
 * already inflated root, and the constructor resolves every field through find, so an instance
 * exists only when all views are present. The charge notice is an included layout with its own
 * small binding, whose views are looked up inside that included root only.
 */
package com.garrovia.chat.im.databinding;

import android.widget.CheckedTextView;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.weltario.zuiai.R;

/**
 * Binding for activity_audio_chat: the peer, the call status and timer, the charge notice, the call tips, and the controls while calling (mic, hang up, speaker) or ringing (refuse, answer).
 */
public final class ActivityAudioChatBinding implements ViewBinding {
    /**
     * The layout's root must be a FrameLayout; any other root type makes the cast in the
     * constructor fail.
     */
    @NonNull public final FrameLayout root;
    @NonNull public final ImageView ivBackground;
    @NonNull public final ImageView ivMinimize;
    @NonNull public final ImageView ivPortrait;
    @NonNull public final TextView tvNickname;
    @NonNull public final TextView tvCallContent;
    @NonNull public final TextView tvCallStatus;
    @NonNull public final Chronometer chronometer;
    @NonNull public final LayoutCharge layoutCharge;
    @NonNull public final RecyclerView rvTipList;
    @NonNull public final TextView tvRecharge;
    @NonNull public final LinearLayout layoutCalling;
    @NonNull public final CheckedTextView cbMic;
    @NonNull public final TextView tvHangUp;
    @NonNull public final CheckedTextView cbSpeaker;
    @NonNull public final LinearLayout layoutIncoming;
    @NonNull public final TextView tvRefuse;
    @NonNull public final TextView tvAnswer;

    private ActivityAudioChatBinding(@NonNull View rootView) {
        this.root = (FrameLayout) rootView;
        this.ivBackground = find(rootView, R.id.ivBackground);
        this.ivMinimize = find(rootView, R.id.ivMinimize);
        this.ivPortrait = find(rootView, R.id.ivPortrait);
        this.tvNickname = find(rootView, R.id.tvNickname);
        this.tvCallContent = find(rootView, R.id.tvCallContent);
        this.tvCallStatus = find(rootView, R.id.tvCallStatus);
        this.chronometer = find(rootView, R.id.chronometer);
        // The view found by this id becomes the root handed to LayoutCharge, so clNotification,
        // tvNotificationContent and tvChargeNow must sit inside it.
        this.layoutCharge = LayoutCharge.bind(find(rootView, R.id.layoutCharge));
        this.rvTipList = find(rootView, R.id.rvTipList);
        this.tvRecharge = find(rootView, R.id.tvRecharge);
        this.layoutCalling = find(rootView, R.id.layoutCalling);
        this.cbMic = find(rootView, R.id.cbMic);
        this.tvHangUp = find(rootView, R.id.tvHangUp);
        this.cbSpeaker = find(rootView, R.id.cbSpeaker);
        this.layoutIncoming = find(rootView, R.id.layoutIncoming);
        this.tvRefuse = find(rootView, R.id.tvRefuse);
        this.tvAnswer = find(rootView, R.id.tvAnswer);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActivityAudioChatBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAudioChatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only for layout params, and attaching is done by hand afterwards.
        // The returned root is therefore the layout's own root; passing true to inflate would
        // return the parent instead.
        View root = inflater.inflate(R.layout.activity_audio_chat, parent, false);
        // attachToParent requires a non-null parent.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static ActivityAudioChatBinding bind(@NonNull View rootView) {
        // Performs no inflation; rootView must already contain every required id.
        return new ActivityAudioChatBinding(rootView);
    }

    /** Fails at bind time, naming the id, when the layout lacks a view. */
    @SuppressWarnings("unchecked")
    static <V extends View> V find(View root, int id) {
        View view = root.findViewById(id);
        if (view == null) throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        return (V) view;
    }

    /** The charge notice inside layoutCharge. */
    public static final class LayoutCharge {
        @NonNull public final LinearLayout root;
        @NonNull public final LinearLayout clNotification;
        @NonNull public final TextView tvNotificationContent;
        @NonNull public final TextView tvChargeNow;

        private LayoutCharge(@NonNull View rootView) {
            // The included root must be a LinearLayout.
            this.root = (LinearLayout) rootView;
            this.clNotification = find(rootView, R.id.clNotification);
            this.tvNotificationContent = find(rootView, R.id.tvNotificationContent);
            this.tvChargeNow = find(rootView, R.id.tvChargeNow);
        }

        @NonNull
        public static LayoutCharge bind(@NonNull View rootView) {
            return new LayoutCharge(rootView);
        }
    }
}
