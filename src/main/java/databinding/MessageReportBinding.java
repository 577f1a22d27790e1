/*
 * Binds activity_message_report by looking up its header views one by one inside a labeled block
 * and keeping them, with the ConstraintLayout root, as final fields. inflate creates the tree and
 * delegates to bind. bind returns from inside the block only when every lookup has succeeded. Any
 * null lookup breaks out to code that turns the last tried id into an exception.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.weltario.zuiai.R;

/**
 * Binding for activity_message_report: the header (close, avatar, nickname, select all) over the message list.
 */
public final class MessageReportBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final LinearLayout titleBar;

    @NonNull
    public final TextView closeView;

    @NonNull
    public final ImageView avatarView;

    @NonNull
    public final TextView nicknameView;

    @NonNull
    public final TextView selectAllView;

    private MessageReportBinding(@NonNull ConstraintLayout root, @NonNull LinearLayout titleBar, @NonNull TextView closeView, @NonNull ImageView avatarView, @NonNull TextView nicknameView, @NonNull TextView selectAllView) {
        this.root = root;
        this.titleBar = titleBar;
        this.closeView = closeView;
        this.avatarView = avatarView;
        this.nicknameView = nicknameView;
        this.selectAllView = selectAllView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static MessageReportBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MessageReportBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent only provides layout params; attachment is done by hand below, so parent must not
        // be null when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_message_report, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MessageReportBinding bind(@NonNull View rootView) {
        // id always holds the id of the lookup just tried, so after a break it names the view that
        // was missing.
        int id;
        missingId: {
            id = R.id.titleBar;
            // Lookups run in field order and stop at the first absent view. For example, if
            // closeView is absent, id is R.id.closeView and avatarView is never searched.
            LinearLayout titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) break missingId;
            id = R.id.closeView;
            TextView closeView = ViewBindings.findChildViewById(rootView, id);
            if (closeView == null) break missingId;
            id = R.id.avatarView;
            ImageView avatarView = ViewBindings.findChildViewById(rootView, id);
            if (avatarView == null) break missingId;
            id = R.id.nicknameView;
            TextView nicknameView = ViewBindings.findChildViewById(rootView, id);
            if (nicknameView == null) break missingId;
            id = R.id.selectAllView;
            TextView selectAllView = ViewBindings.findChildViewById(rootView, id);
            if (selectAllView == null) break missingId;
            // Reached only when all five views were found; the root cast assumes a
            // ConstraintLayout root.
            return new MessageReportBinding((ConstraintLayout) rootView, titleBar, closeView, avatarView, nicknameView, selectAllView);
        }
        // This String shares its name with the block label, which Java allows because labels live
        // in their own namespace.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
