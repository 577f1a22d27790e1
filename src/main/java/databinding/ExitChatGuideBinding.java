/*
 * Inflates and binds the exit-chat guide dialog. It holds an avatar, a nickname and an info text,
 * then a tip and a button row with cancel and chat. The inflate overloads build the view tree and
 * pass its root to bind, which looks up all seven children before one combined null check and then
 * wraps them. Every field, the root included, is public and final and is set once in the private
 * constructor.
 */
package databinding;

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
 * Binding for dialog_exit_chat_guide: the user a chat is left with, a tip, and the stay and leave buttons.
 */
public final class ExitChatGuideBinding implements ViewBinding {
    @NonNull public final LinearLayout rootView;
    @NonNull public final ImageView ivAvatar;
    @NonNull public final TextView tvNickname;
    @NonNull public final TextView tvInfo;
    @NonNull public final TextView tvTip;
    @NonNull public final LinearLayout buttons;
    @NonNull public final TextView tvCancel;
    @NonNull public final TextView tvChat;

    private ExitChatGuideBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivAvatar,
            @NonNull TextView tvNickname, @NonNull TextView tvInfo, @NonNull TextView tvTip,
            @NonNull LinearLayout buttons, @NonNull TextView tvCancel, @NonNull TextView tvChat) {
        this.rootView = rootView;
        this.ivAvatar = ivAvatar;
        this.tvNickname = tvNickname;
        this.tvInfo = tvInfo;
        this.tvTip = tvTip;
        this.buttons = buttons;
        this.tvCancel = tvCancel;
        this.tvChat = tvChat;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ExitChatGuideBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ExitChatGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches here. parent is passed for LayoutParams and the view is
        // added by hand, so attachToParent true requires a non-null parent.
        View root = inflater.inflate(R.layout.dialog_exit_chat_guide, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static ExitChatGuideBinding bind(@NonNull View rootView) {
        ImageView ivAvatar = ViewBindings.findChildViewById(rootView, R.id.ivAvatar);
        TextView tvNickname = ViewBindings.findChildViewById(rootView, R.id.tvNickname);
        TextView tvInfo = ViewBindings.findChildViewById(rootView, R.id.tvInfo);
        TextView tvTip = ViewBindings.findChildViewById(rootView, R.id.tvTip);
        // The row container is bound alongside tvCancel and tvChat, so the row can be handled as a
        // whole while each button keeps its own field.
        LinearLayout buttons = ViewBindings.findChildViewById(rootView, R.id.buttons);
        TextView tvCancel = ViewBindings.findChildViewById(rootView, R.id.tvCancel);
        TextView tvChat = ViewBindings.findChildViewById(rootView, R.id.tvChat);
        // Any of the seven missing gives the same message with only the layout name, so the
        // failing id has to be found by checking the layout itself.
        if (ivAvatar == null || tvNickname == null || tvInfo == null || tvTip == null ||
                buttons == null || tvCancel == null || tvChat == null) {
            throw new NullPointerException("Missing required view in dialog_exit_chat_guide");
        }
        return new ExitChatGuideBinding((LinearLayout) rootView, ivAvatar, tvNickname, tvInfo, tvTip, buttons, tvCancel, tvChat);
    }
}
