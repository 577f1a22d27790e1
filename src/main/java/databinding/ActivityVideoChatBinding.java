/*
 * Wraps an already inflated call-screen view tree and exposes each of its widgets as a final
 * field, so callers can reach them without looking them up again. Either inflate overload reads
 * the layout and hands its root to bind, which calls the private constructor. The constructor
 * resolves every field through find, in declaration order, and throws on the first id it cannot
 * resolve. The nested LayoutCharge repeats this inside the view with id layoutCharge, using the
 * same find helper. Once built, the binding holds only references; it keeps no other state and
 * never looks views up again.
 */
package databinding;

import android.view.TextureView;
import android.widget.CheckedTextView;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.faceunity.nama.ui.FaceUnityEffectsView;
import com.garrovia.chat.im.widget.DragSmallVideoLayout;
import com.sunfusheng.marqueeview.MarqueeView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.weltario.zuiai.R;

/**
 * Binding for activity_video_chat: the two players, the top bar, the controls of each call state (male and female, calling / called / connected), the charge notice and the beauty panel.
 */
public final class ActivityVideoChatBinding implements ViewBinding {
    /**
     * The same object getRoot returns; the constructor gets it by casting the bound view, so the
     * layout's top element must be a FrameLayout.
     */
    @NonNull public final FrameLayout root;
    @NonNull public final TextureView tvBigPlayer;
    @NonNull public final ImageView ivBg;
    @NonNull public final DragSmallVideoLayout dragSmallVideoLayout;
    @NonNull public final TextureView tvSmallPlayer;
    @NonNull public final ImageView ivSmallAvatar;
    @NonNull public final ImageView ivLeftAvatar;
    @NonNull public final TextView tvNickname;
    @NonNull public final TextView tvTitle;
    @NonNull public final Chronometer cmCallTime;
    @NonNull public final ImageView ivSpeaker;
    @NonNull public final ImageView ivFloatWindow;
    @NonNull public final ImageView ivReport;
    @NonNull public final ImageView ivTopClose;
    @NonNull public final TextView tvCallContent;
    @NonNull public final TextView tvExperiencePrice;
    @NonNull public final MarqueeView marqueeView;
    @NonNull public final LinearLayout clWarning;
    @NonNull public final TextView tvWarningContent;
    @NonNull public final RecyclerView rvTopGift;
    @NonNull public final TextView tvRecharge;
    @NonNull public final RecyclerView rvTipList;
    @NonNull public final TextView tvCallHint;
    @NonNull public final LinearLayout clMaleCalling;
    @NonNull public final CheckedTextView ctvMaleCallingCamera;
    @NonNull public final CheckedTextView ctvMaleCallingBeauty;
    @NonNull public final CheckedTextView ctvMaleCallingHangUp;
    @NonNull public final LinearLayout clMaleCalled;
    @NonNull public final CheckedTextView ctvMaleCalledCamera;
    @NonNull public final CheckedTextView ctvMaleCalledRefuse;
    @NonNull public final CheckedTextView ctvMaleCalledAnswer;
    @NonNull public final LinearLayout clMaleConnect;
    @NonNull public final CheckedTextView ctvMaleMic;
    @NonNull public final CheckedTextView ctvMaleConnectSpeaker;
    @NonNull public final CheckedTextView ctvMaleConnectCamera;
    @NonNull public final CheckedTextView ctvMaleConnectBeauty;
    @NonNull public final CheckedTextView ctvMaleConnectGift;
    @NonNull public final CheckedTextView ctvMaleConnectHangUp;
    @NonNull public final CheckedTextView ctvFemaleCallingBeauty;
    @NonNull public final LinearLayout llFemaleCallingBeauty;
    @NonNull public final CheckedTextView ctvFemaleCallingHangUp;
    @NonNull public final LinearLayout clFemaleCalled;
    @NonNull public final CheckedTextView ctvFemaleCalledRefuse;
    @NonNull public final CheckedTextView ctvFemaleCalledAnswer;
    @NonNull public final LinearLayout clFemaleConnect;
    @NonNull public final CheckedTextView ctvFemaleMic;
    @NonNull public final CheckedTextView ctvFemaleConnectSpeaker;
    @NonNull public final CheckedTextView ctvFemaleConnectBeauty;
    @NonNull public final CheckedTextView ctvFemaleConnectGift;
    @NonNull public final CheckedTextView ctvFemaleConnectHangUp;
    /**
     * Not a view but the nested binding over the view with id layoutCharge; its own fields reach
     * the notice's children.
     */
    @NonNull public final LayoutCharge layoutCharge;
    @NonNull public final FrameLayout faceUnityLayout;
    @NonNull public final FaceUnityEffectsView faceUnityView;

    /**
     * Each assignment runs find over the whole tree under rootView, top to bottom. If ivReport
     * were absent, the fields above it would already be set when the NullPointerException naming
     * ivReport is thrown, and no binding would reach the caller.
     */
    private ActivityVideoChatBinding(@NonNull View rootView) {
        // The cast comes first, so a root of another type fails with ClassCastException before any
        // child is looked up.
        this.root = (FrameLayout) rootView;
        this.tvBigPlayer = find(rootView, R.id.tvBigPlayer);
        this.ivBg = find(rootView, R.id.ivBg);
        this.dragSmallVideoLayout = find(rootView, R.id.dragSmallVideoLayout);
        this.tvSmallPlayer = find(rootView, R.id.tvSmallPlayer);
        this.ivSmallAvatar = find(rootView, R.id.ivSmallAvatar);
        this.ivLeftAvatar = find(rootView, R.id.ivLeftAvatar);
        this.tvNickname = find(rootView, R.id.tvNickname);
        this.tvTitle = find(rootView, R.id.tvTitle);
        this.cmCallTime = find(rootView, R.id.cmCallTime);
        this.ivSpeaker = find(rootView, R.id.ivSpeaker);
        this.ivFloatWindow = find(rootView, R.id.ivFloatWindow);
        this.ivReport = find(rootView, R.id.ivReport);
        this.ivTopClose = find(rootView, R.id.ivTopClose);
        this.tvCallContent = find(rootView, R.id.tvCallContent);
        this.tvExperiencePrice = find(rootView, R.id.tvExperiencePrice);
        this.marqueeView = find(rootView, R.id.marqueeView);
        this.clWarning = find(rootView, R.id.clWarning);
        this.tvWarningContent = find(rootView, R.id.tvWarningContent);
        this.rvTopGift = find(rootView, R.id.rvTopGift);
        this.tvRecharge = find(rootView, R.id.tvRecharge);
        this.rvTipList = find(rootView, R.id.rvTipList);
        this.tvCallHint = find(rootView, R.id.tvCallHint);
        this.clMaleCalling = find(rootView, R.id.clMaleCalling);
        this.ctvMaleCallingCamera = find(rootView, R.id.ctvMaleCallingCamera);
        this.ctvMaleCallingBeauty = find(rootView, R.id.ctvMaleCallingBeauty);
        this.ctvMaleCallingHangUp = find(rootView, R.id.ctvMaleCallingHangUp);
        this.clMaleCalled = find(rootView, R.id.clMaleCalled);
        this.ctvMaleCalledCamera = find(rootView, R.id.ctvMaleCalledCamera);
        this.ctvMaleCalledRefuse = find(rootView, R.id.ctvMaleCalledRefuse);
        this.ctvMaleCalledAnswer = find(rootView, R.id.ctvMaleCalledAnswer);
        this.clMaleConnect = find(rootView, R.id.clMaleConnect);
        this.ctvMaleMic = find(rootView, R.id.ctvMaleMic);
        this.ctvMaleConnectSpeaker = find(rootView, R.id.ctvMaleConnectSpeaker);
        this.ctvMaleConnectCamera = find(rootView, R.id.ctvMaleConnectCamera);
        this.ctvMaleConnectBeauty = find(rootView, R.id.ctvMaleConnectBeauty);
        this.ctvMaleConnectGift = find(rootView, R.id.ctvMaleConnectGift);
        this.ctvMaleConnectHangUp = find(rootView, R.id.ctvMaleConnectHangUp);
        this.ctvFemaleCallingBeauty = find(rootView, R.id.ctvFemaleCallingBeauty);
        this.llFemaleCallingBeauty = find(rootView, R.id.llFemaleCallingBeauty);
        this.ctvFemaleCallingHangUp = find(rootView, R.id.ctvFemaleCallingHangUp);
        this.clFemaleCalled = find(rootView, R.id.clFemaleCalled);
        this.ctvFemaleCalledRefuse = find(rootView, R.id.ctvFemaleCalledRefuse);
        this.ctvFemaleCalledAnswer = find(rootView, R.id.ctvFemaleCalledAnswer);
        this.clFemaleConnect = find(rootView, R.id.clFemaleConnect);
        this.ctvFemaleMic = find(rootView, R.id.ctvFemaleMic);
        this.ctvFemaleConnectSpeaker = find(rootView, R.id.ctvFemaleConnectSpeaker);
        this.ctvFemaleConnectBeauty = find(rootView, R.id.ctvFemaleConnectBeauty);
        this.ctvFemaleConnectGift = find(rootView, R.id.ctvFemaleConnectGift);
        this.ctvFemaleConnectHangUp = find(rootView, R.id.ctvFemaleConnectHangUp);
        // find returns the included view, typed as View by inference from the parameter of bind.
        // LayoutCharge.bind then searches only inside that subtree for its own ids.
        this.layoutCharge = LayoutCharge.bind(find(rootView, R.id.layoutCharge));
        this.faceUnityLayout = find(rootView, R.id.faceUnityLayout);
        this.faceUnityView = find(rootView, R.id.faceUnityView);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActivityVideoChatBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a container and is never attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityVideoChatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so the inflater uses parent only to build the root's
        // layout params; the attach, when asked for, happens on the next line.
        View root = inflater.inflate(R.layout.activity_video_chat, parent, false);
        // When attachToParent is true, parent must not be null, or addView is called on null and
        // throws NullPointerException.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static ActivityVideoChatBinding bind(@NonNull View rootView) {
        // bind does no lookups itself; every check happens in the constructor, so a bad view tree
        // fails inside this call.
        return new ActivityVideoChatBinding(rootView);
    }

    /** Fails at bind time, naming the id, when the layout lacks a view. */
    @SuppressWarnings("unchecked")
    static <V extends View> V find(View root, int id) {
        // findViewById checks rootView itself as well as every descendant, so an id inside a
        // nested layout is found too.
        View view = root.findViewById(id);
        // getResourceName turns the integer id into its full package:type/entry name, so the
        // message shows which layout entry is missing.
        if (view == null) throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        // The cast is unchecked because of erasure; a view of the wrong class shows up as
        // ClassCastException at the caller's assignment, not inside find.
        return (V) view;
    }

    /** The charge notice inside layoutCharge. */
    public static final class LayoutCharge {
        /**
         * The root of the included notice, the same view the outer layoutCharge lookup found.
         */
        @NonNull public final LinearLayout root;
        @NonNull public final LinearLayout clNotification;
        @NonNull public final TextView tvChargeContent;
        @NonNull public final TextView tvRecharge;

        private LayoutCharge(@NonNull View rootView) {
            // The view with id layoutCharge must be a LinearLayout, or this cast throws
            // ClassCastException.
            this.root = (LinearLayout) rootView;
            this.clNotification = find(rootView, R.id.clNotification);
            this.tvChargeContent = find(rootView, R.id.tvChargeContent);
            // tvRecharge is looked up below the notice's root, so it always resolves within the
            // notice, even though the outer binding reads the same id from the whole tree.
            this.tvRecharge = find(rootView, R.id.tvRecharge);
        }

        @NonNull
        public static LayoutCharge bind(@NonNull View rootView) {
            // As with the outer bind, all checking happens in the constructor.
            return new LayoutCharge(rootView);
        }
    }
}
