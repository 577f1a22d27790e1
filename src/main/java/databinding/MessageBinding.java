/*
 * Holds typed references to every view of the message layout as final fields, all filled in one
 * pass by the private constructor. inflate creates the tree and passes it to bind, which only
 * calls the constructor. The constructor resolves each id through find in declaration order, so
 * the first absent view aborts construction with an exception naming its id, and no partly filled
 * binding is ever returned. getRoot returns the same LinearLayout that the constructor cast from
 * the given root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.garrovia.chat.im.widget.AutoHidePanelRecyclerView;
import com.weltario.zuiai.R;
import com.youth.banner.Banner;

/**
 * Binding for message, the one-to-one chat: top warning, message list, next-unread hint, banner,
 * topic bar, the input row, the more-functions row and the emotion panel.
 */
public final class MessageBinding implements ViewBinding {
    /**
     * Private, unlike the other fields; callers reach the root through getRoot.
     */
    @NonNull private final LinearLayout rootView;
    @NonNull public final LinearLayout llTop;
    @NonNull public final TextView tvTopWarning;
    @NonNull public final TextView ivTopLink;
    @NonNull public final AutoHidePanelRecyclerView rvMessage;
    @NonNull public final LinearLayout clNextMsg;
    @NonNull public final TextView tvVideoFreeGuide;
    @NonNull public final FrameLayout clBanner;
    @NonNull public final Banner banner;
    @NonNull public final TextView ivBannerClose;
    @NonNull public final LinearLayout clTopic;
    @NonNull public final RecyclerView rvTopic;
    @NonNull public final TextView tvAddTopic;
    @NonNull public final TextView ivVoice;
    @NonNull public final TextView ivKeyboard;
    @NonNull public final EditText etText;
    @NonNull public final TextView tvPressRecord;
    @NonNull public final TextView ivEmotion;
    @NonNull public final TextView tvSend;
    @NonNull public final LinearLayout groupMoreFuntion;
    @NonNull public final TextView ivPicture;
    @NonNull public final TextView ivTopic;
    @NonNull public final TextView ivGift;
    @NonNull public final TextView ivVoiceCall;
    @NonNull public final TextView ivVideoCall;
    @NonNull public final FrameLayout panelEmotion;

    private MessageBinding(@NonNull View root) {
        // Cast first, so a root that isn't a LinearLayout fails with ClassCastException before any
        // lookup runs.
        this.rootView = (LinearLayout) root;
        this.llTop = find(root, R.id.llTop);
        this.tvTopWarning = find(root, R.id.tvTopWarning);
        this.ivTopLink = find(root, R.id.ivTopLink);
        // The field name and the resource id differ here: the view is looked up under rv_message.
        this.rvMessage = find(root, R.id.rv_message);
        this.clNextMsg = find(root, R.id.clNextMsg);
        this.tvVideoFreeGuide = find(root, R.id.tvVideoFreeGuide);
        this.clBanner = find(root, R.id.clBanner);
        this.banner = find(root, R.id.banner);
        this.ivBannerClose = find(root, R.id.ivBannerClose);
        this.clTopic = find(root, R.id.clTopic);
        this.rvTopic = find(root, R.id.rvTopic);
        this.tvAddTopic = find(root, R.id.tvAddTopic);
        this.ivVoice = find(root, R.id.ivVoice);
        this.ivKeyboard = find(root, R.id.ivKeyboard);
        this.etText = find(root, R.id.etText);
        this.tvPressRecord = find(root, R.id.tvPressRecord);
        this.ivEmotion = find(root, R.id.ivEmotion);
        this.tvSend = find(root, R.id.tvSend);
        this.groupMoreFuntion = find(root, R.id.groupMoreFuntion);
        this.ivPicture = find(root, R.id.ivPicture);
        this.ivTopic = find(root, R.id.ivTopic);
        this.ivGift = find(root, R.id.ivGift);
        this.ivVoiceCall = find(root, R.id.ivVoiceCall);
        this.ivVideoCall = find(root, R.id.ivVideoCall);
        this.panelEmotion = find(root, R.id.panelEmotion);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MessageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent only supplies layout params here; with attachToParent true, a null parent throws
        // on the next line.
        View root = inflater.inflate(R.layout.message, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static MessageBinding bind(@NonNull View rootView) {
        // All lookups and their failures happen inside the constructor, so bind has no checks of
        // its own.
        return new MessageBinding(rootView);
    }

    /** Fails at bind time, naming the id, when the layout lacks a view. */
    @SuppressWarnings("unchecked")
    static <V extends View> V find(View root, int id) {
        // View.findViewById also matches the root itself and searches its whole subtree, so a view
        // nested at any depth below the root is found.
        View view = root.findViewById(id);
        // getResourceName turns the numeric id into its package:type/entry form for the message;
        // for example, a missing ivGift names the ivGift entry.
        if (view == null) throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        // The cast is unchecked because V is erased. A view of the wrong type fails with
        // ClassCastException at the field assignment in the constructor, not here.
        return (V) view;
    }
}
