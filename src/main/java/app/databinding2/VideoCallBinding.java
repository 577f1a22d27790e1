/*
 * Holds typed references to the views of the inflated video_call layout, whose root is a
 * DragSmallVideoLayout. Both inflate overloads inflate the layout and hand the root to bind. bind
 * looks up 56 child views one at a time in a fixed order inside a labeled block, casts the root
 * for the two root-backed fields, and wraps the bottomBar child in its own BottomBarBinding. The
 * first lookup that returns null breaks out with its ID still held, and bind throws an exception
 * naming it. Otherwise all 58 references go to the constructor, which only stores them.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.faceunity.nama.ui.FaceUnityEffectsView;
import com.google.android.material.imageview.ShapeableImageView;
import com.garrovia.chat.im.widget.DragSmallVideoLayout;
import com.noober.background.view.BLConstraintLayout;
import com.sunfusheng.marqueeview.MarqueeView;

import com.weltario.zuiai.R;

import ui.BottomBarBinding;

public final class VideoCallBinding implements ViewBinding {
    /**
     * The layout's root, returned by getRoot; bind casts the same rootView into smallVideoLayout,
     * so both fields refer to one object.
     */
    @NonNull
    public final DragSmallVideoLayout root;

    /**
     * Each of the five ConstraintLayout panels is required: bind throws if any one of their IDs is
     * not found below the root.
     */
    @NonNull
    public final ConstraintLayout headerPanel;

    @NonNull
    public final ConstraintLayout controlPanel;

    @NonNull
    public final ConstraintLayout infoPanel;

    @NonNull
    public final ConstraintLayout statusPanel;

    @NonNull
    public final ConstraintLayout footerPanel;

    /**
     * The two bordered panels are BLConstraintLayout rather than plain ConstraintLayout, and bind
     * declares its locals with that type. The generic lookup's result is cast when it is assigned,
     * so a view of another class under either ID fails there with ClassCastException.
     */
    @NonNull
    public final BLConstraintLayout leftBorderedPanel;

    @NonNull
    public final BLConstraintLayout rightBorderedPanel;

    /**
     * The 21 choice tabs are separate fields, not an array, so code that walks them must name each
     * one; bind looks them up in number order, from choiceTab1 to choiceTab21.
     */
    @NonNull
    public final CheckedTextView choiceTab1;

    @NonNull
    public final CheckedTextView choiceTab2;

    @NonNull
    public final CheckedTextView choiceTab3;

    @NonNull
    public final CheckedTextView choiceTab4;

    @NonNull
    public final CheckedTextView choiceTab5;

    @NonNull
    public final CheckedTextView choiceTab6;

    @NonNull
    public final CheckedTextView choiceTab7;

    @NonNull
    public final CheckedTextView choiceTab8;

    @NonNull
    public final CheckedTextView choiceTab9;

    @NonNull
    public final CheckedTextView choiceTab10;

    @NonNull
    public final CheckedTextView choiceTab11;

    @NonNull
    public final CheckedTextView choiceTab12;

    @NonNull
    public final CheckedTextView choiceTab13;

    @NonNull
    public final CheckedTextView choiceTab14;

    @NonNull
    public final CheckedTextView choiceTab15;

    @NonNull
    public final CheckedTextView choiceTab16;

    @NonNull
    public final CheckedTextView choiceTab17;

    @NonNull
    public final CheckedTextView choiceTab18;

    @NonNull
    public final CheckedTextView choiceTab19;

    @NonNull
    public final CheckedTextView choiceTab20;

    @NonNull
    public final CheckedTextView choiceTab21;

    /**
     * Not looked up by ID: bind fills it by casting rootView itself, so it is the same view as
     * root rather than a child.
     */
    @NonNull
    public final DragSmallVideoLayout smallVideoLayout;

    @NonNull
    public final RelativeLayout overlayLayout;

    @NonNull
    public final FaceUnityEffectsView effectsView;

    @NonNull
    public final FrameLayout frameContainer;

    @NonNull
    public final ImageView avatarImage;

    @NonNull
    public final ShapeableImageView shapeableAvatar;

    @NonNull
    public final ImageView muteIcon;

    @NonNull
    public final ImageView cameraIcon;

    @NonNull
    public final ImageView speakerIcon;

    @NonNull
    public final ImageView hangUpIcon;

    @NonNull
    public final ImageView switchIcon;

    /**
     * Holds the nested binding for the bottomBar child, not the child view; bind passes the found
     * View to BottomBarBinding.bind and keeps only the result.
     */
    @NonNull
    public final BottomBarBinding bottomBar;

    @NonNull
    public final LinearLayout toolbarLayout;

    @NonNull
    public final LinearLayout buttonLayout;

    @NonNull
    public final MarqueeView noticeMarquee;

    /**
     * Both RecyclerViews are only stored here; bind attaches no adapter or layout manager to
     * either list.
     */
    @NonNull
    public final RecyclerView participantList;

    @NonNull
    public final RecyclerView chatList;

    /**
     * localPreview and remotePreview share the TextureView type, so swapping them in the
     * constructor call would still compile and bind each field to the other's view.
     */
    @NonNull
    public final TextureView localPreview;

    @NonNull
    public final TextView callerNameText;

    @NonNull
    public final TextView statusText;

    @NonNull
    public final TextView netSpeedText;

    @NonNull
    public final TextView qualityText;

    @NonNull
    public final TextView tipText;

    @NonNull
    public final TextureView remotePreview;

    @NonNull
    public final Chronometer callTimer;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    /**
     * dividerView and shadowView are typed only as View, so any view class found under their IDs
     * is accepted without a cast failure.
     */
    @NonNull
    public final View dividerView;

    @NonNull
    public final View shadowView;

    public VideoCallBinding(@NonNull DragSmallVideoLayout root,
                             @NonNull ConstraintLayout headerPanel,
                             @NonNull ConstraintLayout controlPanel,
                             @NonNull ConstraintLayout infoPanel,
                             @NonNull ConstraintLayout statusPanel,
                             @NonNull ConstraintLayout footerPanel,
                             @NonNull BLConstraintLayout leftBorderedPanel,
                             @NonNull BLConstraintLayout rightBorderedPanel,
                             @NonNull CheckedTextView choiceTab1,
                             @NonNull CheckedTextView choiceTab2,
                             @NonNull CheckedTextView choiceTab3,
                             @NonNull CheckedTextView choiceTab4,
                             @NonNull CheckedTextView choiceTab5,
                             @NonNull CheckedTextView choiceTab6,
                             @NonNull CheckedTextView choiceTab7,
                             @NonNull CheckedTextView choiceTab8,
                             @NonNull CheckedTextView choiceTab9,
                             @NonNull CheckedTextView choiceTab10,
                             @NonNull CheckedTextView choiceTab11,
                             @NonNull CheckedTextView choiceTab12,
                             @NonNull CheckedTextView choiceTab13,
                             @NonNull CheckedTextView choiceTab14,
                             @NonNull CheckedTextView choiceTab15,
                             @NonNull CheckedTextView choiceTab16,
                             @NonNull CheckedTextView choiceTab17,
                             @NonNull CheckedTextView choiceTab18,
                             @NonNull CheckedTextView choiceTab19,
                             @NonNull CheckedTextView choiceTab20,
                             @NonNull CheckedTextView choiceTab21,
                             @NonNull DragSmallVideoLayout smallVideoLayout,
                             @NonNull RelativeLayout overlayLayout,
                             @NonNull FaceUnityEffectsView effectsView,
                             @NonNull FrameLayout frameContainer,
                             @NonNull ImageView avatarImage,
                             @NonNull ShapeableImageView shapeableAvatar,
                             @NonNull ImageView muteIcon,
                             @NonNull ImageView cameraIcon,
                             @NonNull ImageView speakerIcon,
                             @NonNull ImageView hangUpIcon,
                             @NonNull ImageView switchIcon,
                             @NonNull BottomBarBinding bottomBar,
                             @NonNull LinearLayout toolbarLayout,
                             @NonNull LinearLayout buttonLayout,
                             @NonNull MarqueeView noticeMarquee,
                             @NonNull RecyclerView participantList,
                             @NonNull RecyclerView chatList,
                             @NonNull TextureView localPreview,
                             @NonNull TextView callerNameText,
                             @NonNull TextView statusText,
                             @NonNull TextView netSpeedText,
                             @NonNull TextView qualityText,
                             @NonNull TextView tipText,
                             @NonNull TextureView remotePreview,
                             @NonNull Chronometer callTimer,
                             @NonNull TextView titleText,
                             @NonNull TextView subtitleText,
                             @NonNull View dividerView,
                             @NonNull View shadowView) {
        this.root = root;
        this.headerPanel = headerPanel;
        this.controlPanel = controlPanel;
        this.infoPanel = infoPanel;
        this.statusPanel = statusPanel;
        this.footerPanel = footerPanel;
        this.leftBorderedPanel = leftBorderedPanel;
        this.rightBorderedPanel = rightBorderedPanel;
        this.choiceTab1 = choiceTab1;
        this.choiceTab2 = choiceTab2;
        this.choiceTab3 = choiceTab3;
        this.choiceTab4 = choiceTab4;
        this.choiceTab5 = choiceTab5;
        this.choiceTab6 = choiceTab6;
        this.choiceTab7 = choiceTab7;
        this.choiceTab8 = choiceTab8;
        this.choiceTab9 = choiceTab9;
        this.choiceTab10 = choiceTab10;
        this.choiceTab11 = choiceTab11;
        this.choiceTab12 = choiceTab12;
        this.choiceTab13 = choiceTab13;
        this.choiceTab14 = choiceTab14;
        this.choiceTab15 = choiceTab15;
        this.choiceTab16 = choiceTab16;
        this.choiceTab17 = choiceTab17;
        this.choiceTab18 = choiceTab18;
        this.choiceTab19 = choiceTab19;
        this.choiceTab20 = choiceTab20;
        this.choiceTab21 = choiceTab21;
        this.smallVideoLayout = smallVideoLayout;
        this.overlayLayout = overlayLayout;
        this.effectsView = effectsView;
        this.frameContainer = frameContainer;
        this.avatarImage = avatarImage;
        this.shapeableAvatar = shapeableAvatar;
        this.muteIcon = muteIcon;
        this.cameraIcon = cameraIcon;
        this.speakerIcon = speakerIcon;
        this.hangUpIcon = hangUpIcon;
        this.switchIcon = switchIcon;
        this.bottomBar = bottomBar;
        this.toolbarLayout = toolbarLayout;
        this.buttonLayout = buttonLayout;
        this.noticeMarquee = noticeMarquee;
        this.participantList = participantList;
        this.chatList = chatList;
        this.localPreview = localPreview;
        this.callerNameText = callerNameText;
        this.statusText = statusText;
        this.netSpeedText = netSpeedText;
        this.qualityText = qualityText;
        this.tipText = tipText;
        this.remotePreview = remotePreview;
        this.callTimer = callTimer;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.dividerView = dividerView;
        this.shadowView = shadowView;
    }

    /**
     * Narrows ViewBinding's View return type to DragSmallVideoLayout, so callers can use that
     * layout's own methods without casting.
     */
    @Override
    @NonNull
    public DragSmallVideoLayout getRoot() {
        return root;
    }

    @NonNull
    public static VideoCallBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root's layout attributes from the XML are not resolved
        // against a container; the caller attaches the returned root itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VideoCallBinding inflate(@NonNull LayoutInflater inflater,
                                           @Nullable ViewGroup parent,
                                           boolean attachToParent) {
        // The parent is passed only to build the root's layout params, and attaching is done
        // separately below; parent must be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.video_call, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attach, so if a required view is missing the exception is thrown
        // with the root already added to parent.
        return bind(root);
    }

    @NonNull
    public static VideoCallBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block because the code after the block must read the ID of
        // the failed lookup; each step overwrites it before searching.
        int id;
        // A lookup that returns null breaks out of this block and skips every later step, so only
        // the first missing view in this order is ever reported. For example, if choiceTab5 is
        // absent, id equals R.id.choiceTab5 at the break, the message names that ID, and
        // choiceTab6 onward are never searched.
        missingId: {
            id = R.id.headerPanel;
            // findChildViewById searches the views below rootView for the ID and returns null when
            // nothing matches; the result is cast to the local's declared type on assignment.
            ConstraintLayout headerPanel = ViewBindings.findChildViewById(rootView, id);
            if (headerPanel == null) {
                break missingId;
            }

            id = R.id.controlPanel;
            ConstraintLayout controlPanel = ViewBindings.findChildViewById(rootView, id);
            if (controlPanel == null) {
                break missingId;
            }

            id = R.id.infoPanel;
            ConstraintLayout infoPanel = ViewBindings.findChildViewById(rootView, id);
            if (infoPanel == null) {
                break missingId;
            }

            id = R.id.statusPanel;
            ConstraintLayout statusPanel = ViewBindings.findChildViewById(rootView, id);
            if (statusPanel == null) {
                break missingId;
            }

            id = R.id.footerPanel;
            ConstraintLayout footerPanel = ViewBindings.findChildViewById(rootView, id);
            if (footerPanel == null) {
                break missingId;
            }

            id = R.id.leftBorderedPanel;
            BLConstraintLayout leftBorderedPanel = ViewBindings.findChildViewById(rootView, id);
            if (leftBorderedPanel == null) {
                break missingId;
            }

            id = R.id.rightBorderedPanel;
            BLConstraintLayout rightBorderedPanel = ViewBindings.findChildViewById(rootView, id);
            if (rightBorderedPanel == null) {
                break missingId;
            }

            // The tab lookups follow the panels; a layout missing several tabs reports only the
            // lowest-numbered one.
            id = R.id.choiceTab1;
            CheckedTextView choiceTab1 = ViewBindings.findChildViewById(rootView, id);
            if (choiceTab1 == null) {
                break missingId;
            }

            id = R.id.choiceTab2;
            CheckedTextView choiceTab2 = ViewBindings.findChildViewById(rootView, id);
            if (choiceTab2 == null) {
                break missingId;
            }

            id = R.id.choiceTab3;
            CheckedTextView choiceTab3 = ViewBindings.findChildViewById(rootView, id);
            if (choiceTab3 == null) {
                break missingId;
            }

            id = R.id.choiceTab4;
            CheckedTextView choiceTab4 = ViewBindings.findChildViewById(rootView, id);
            if (choiceTab4 == null) {
                break missingId;
            }

            id = R.id.choiceTab5;
            CheckedTextView choiceTab5 = ViewBindings.findChildViewById(rootView, id);
            if (choiceTab5 == null) {
                break missingId;
            }

            id = R.id.choiceTab6;
            CheckedTextView choiceTab6 = ViewBindings.findChildViewById(rootView, id);
            if (choiceTab6 == null) {
                break missingId;
            }

            id = R.id.choiceTab7;
            CheckedTextView choiceTab7 = ViewBindings.findChildViewById(rootView, id);
            if (choiceTab7 == null) {
                break missingId;
            }

            id = R.id.choiceTab8;
            CheckedTextView choiceTab8 = ViewBindings.findChildViewById(rootView, id);
            if (choiceTab8 == null) {
                break missingId;
            }

            id = R.id.choiceTab9;
            CheckedTextView choiceTab9 = ViewBindings.findChildViewById(rootView, id);
            if (choiceTab9 == null) {
                break missingId;
            }

            id = R.id.choiceTab10;
            CheckedTextView choiceTab10 = ViewBindings.findChildViewById(rootView, id);
            if (choiceTab10 == null) {
                break missingId;
            }

            id = R.id.choiceTab11;
            CheckedTextView choiceTab11 = ViewBindings.findChildViewById(rootView, id);
            if (choiceTab11 == null) {
                break missingId;
            }

            id = R.id.choiceTab12;
            CheckedTextView choiceTab12 = ViewBindings.findChildViewById(rootView, id);
            if (choiceTab12 == null) {
                break missingId;
            }

            id = R.id.choiceTab13;
            CheckedTextView choiceTab13 = ViewBindings.findChildViewById(rootView, id);
            if (choiceTab13 == null) {
                break missingId;
            }

            id = R.id.choiceTab14;
            CheckedTextView choiceTab14 = ViewBindings.findChildViewById(rootView, id);
            if (choiceTab14 == null) {
                break missingId;
            }

            id = R.id.choiceTab15;
            CheckedTextView choiceTab15 = ViewBindings.findChildViewById(rootView, id);
            if (choiceTab15 == null) {
                break missingId;
            }

            id = R.id.choiceTab16;
            CheckedTextView choiceTab16 = ViewBindings.findChildViewById(rootView, id);
            if (choiceTab16 == null) {
                break missingId;
            }

            id = R.id.choiceTab17;
            CheckedTextView choiceTab17 = ViewBindings.findChildViewById(rootView, id);
            if (choiceTab17 == null) {
                break missingId;
            }

            id = R.id.choiceTab18;
            CheckedTextView choiceTab18 = ViewBindings.findChildViewById(rootView, id);
            if (choiceTab18 == null) {
                break missingId;
            }

            id = R.id.choiceTab19;
            CheckedTextView choiceTab19 = ViewBindings.findChildViewById(rootView, id);
            if (choiceTab19 == null) {
                break missingId;
            }

            id = R.id.choiceTab20;
            CheckedTextView choiceTab20 = ViewBindings.findChildViewById(rootView, id);
            if (choiceTab20 == null) {
                break missingId;
            }

            id = R.id.choiceTab21;
            CheckedTextView choiceTab21 = ViewBindings.findChildViewById(rootView, id);
            if (choiceTab21 == null) {
                break missingId;
            }

            // This cast runs after the first 28 lookups and before the remaining 28. A root of
            // another class fails here with ClassCastException instead of the missing-view error.
            DragSmallVideoLayout smallVideoLayout = (DragSmallVideoLayout) rootView;

            id = R.id.overlayLayout;
            RelativeLayout overlayLayout = ViewBindings.findChildViewById(rootView, id);
            if (overlayLayout == null) {
                break missingId;
            }

            id = R.id.effectsView;
            FaceUnityEffectsView effectsView = ViewBindings.findChildViewById(rootView, id);
            if (effectsView == null) {
                break missingId;
            }

            id = R.id.frameContainer;
            FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
            if (frameContainer == null) {
                break missingId;
            }

            id = R.id.avatarImage;
            ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
            if (avatarImage == null) {
                break missingId;
            }

            id = R.id.shapeableAvatar;
            ShapeableImageView shapeableAvatar = ViewBindings.findChildViewById(rootView, id);
            if (shapeableAvatar == null) {
                break missingId;
            }

            id = R.id.muteIcon;
            ImageView muteIcon = ViewBindings.findChildViewById(rootView, id);
            if (muteIcon == null) {
                break missingId;
            }

            id = R.id.cameraIcon;
            ImageView cameraIcon = ViewBindings.findChildViewById(rootView, id);
            if (cameraIcon == null) {
                break missingId;
            }

            id = R.id.speakerIcon;
            ImageView speakerIcon = ViewBindings.findChildViewById(rootView, id);
            if (speakerIcon == null) {
                break missingId;
            }

            id = R.id.hangUpIcon;
            ImageView hangUpIcon = ViewBindings.findChildViewById(rootView, id);
            if (hangUpIcon == null) {
                break missingId;
            }

            id = R.id.switchIcon;
            ImageView switchIcon = ViewBindings.findChildViewById(rootView, id);
            if (switchIcon == null) {
                break missingId;
            }

            id = R.id.bottomBar;
            // Taken as a plain View because it is used only to build the nested binding below.
            View bottomBar = ViewBindings.findChildViewById(rootView, id);
            if (bottomBar == null) {
                break missingId;
            }
            // The nested binding is built as soon as its root is found, before the later lookups;
            // if a later view is missing, this object is discarded along with the rest.
            BottomBarBinding bindingBottomBar = BottomBarBinding.bind(bottomBar);

            id = R.id.toolbarLayout;
            LinearLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
            if (toolbarLayout == null) {
                break missingId;
            }

            id = R.id.buttonLayout;
            LinearLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
            if (buttonLayout == null) {
                break missingId;
            }

            id = R.id.noticeMarquee;
            MarqueeView noticeMarquee = ViewBindings.findChildViewById(rootView, id);
            if (noticeMarquee == null) {
                break missingId;
            }

            id = R.id.participantList;
            RecyclerView participantList = ViewBindings.findChildViewById(rootView, id);
            if (participantList == null) {
                break missingId;
            }

            id = R.id.chatList;
            RecyclerView chatList = ViewBindings.findChildViewById(rootView, id);
            if (chatList == null) {
                break missingId;
            }

            id = R.id.localPreview;
            TextureView localPreview = ViewBindings.findChildViewById(rootView, id);
            if (localPreview == null) {
                break missingId;
            }

            id = R.id.callerNameText;
            TextView callerNameText = ViewBindings.findChildViewById(rootView, id);
            if (callerNameText == null) {
                break missingId;
            }

            id = R.id.statusText;
            TextView statusText = ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) {
                break missingId;
            }

            id = R.id.netSpeedText;
            TextView netSpeedText = ViewBindings.findChildViewById(rootView, id);
            if (netSpeedText == null) {
                break missingId;
            }

            id = R.id.qualityText;
            TextView qualityText = ViewBindings.findChildViewById(rootView, id);
            if (qualityText == null) {
                break missingId;
            }

            id = R.id.tipText;
            TextView tipText = ViewBindings.findChildViewById(rootView, id);
            if (tipText == null) {
                break missingId;
            }

            // Second TextureView after localPreview; the two must stay in their own slots in the
            // constructor call below.
            id = R.id.remotePreview;
            TextureView remotePreview = ViewBindings.findChildViewById(rootView, id);
            if (remotePreview == null) {
                break missingId;
            }

            id = R.id.callTimer;
            Chronometer callTimer = ViewBindings.findChildViewById(rootView, id);
            if (callTimer == null) {
                break missingId;
            }

            id = R.id.titleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.subtitleText;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.dividerView;
            // Plain View lookups impose no class on the match, unlike the typed ones above.
            View dividerView = ViewBindings.findChildViewById(rootView, id);
            if (dividerView == null) {
                break missingId;
            }

            id = R.id.shadowView;
            View shadowView = ViewBindings.findChildViewById(rootView, id);
            if (shadowView == null) {
                break missingId;
            }

            // The arguments follow the constructor's order. The root is cast again and passed
            // first, while smallVideoLayout carries the same object in its own slot;
            // bindingBottomBar, not the View, fills the bottomBar slot.
            return new VideoCallBinding((DragSmallVideoLayout) rootView, headerPanel,
                    controlPanel, infoPanel, statusPanel, footerPanel, leftBorderedPanel,
                    rightBorderedPanel, choiceTab1, choiceTab2, choiceTab3, choiceTab4, choiceTab5,
                    choiceTab6, choiceTab7, choiceTab8, choiceTab9, choiceTab10, choiceTab11,
                    choiceTab12, choiceTab13, choiceTab14, choiceTab15, choiceTab16, choiceTab17,
                    choiceTab18, choiceTab19, choiceTab20, choiceTab21, smallVideoLayout,
                    overlayLayout, effectsView, frameContainer, avatarImage, shapeableAvatar,
                    muteIcon, cameraIcon, speakerIcon, hangUpIcon, switchIcon, bindingBottomBar,
                    toolbarLayout, buttonLayout, noticeMarquee, participantList, chatList,
                    localPreview, callerNameText, statusText, netSpeedText, qualityText, tipText,
                    remotePreview, callTimer, titleText, subtitleText, dividerView, shadowView);
        }
        // Reached only through a break. getResourceName turns the held ID into a full resource
        // name of the form package:type/entry, and it throws Resources.NotFoundException if the ID
        // is not a known resource.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view is raised as a NullPointerException carrying that name rather than
        // returned as null, so callers of inflate or bind never receive a partly filled binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
