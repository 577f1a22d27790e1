package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weltario.zuiai.R;

import com.garrovia.chat.common.widget.BaseTitleBar;

public final class TitleBarPageBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final ImageView leftIcon;

    @NonNull
    public final ImageView rightIcon;

    @NonNull
    public final ImageView centerIcon;

    @NonNull
    public final TextView headerText;

    @NonNull
    public final BaseTitleBar titleBar;

    public TitleBarPageBinding(@NonNull RelativeLayout rootView, @NonNull ImageView leftIcon,
                               @NonNull ImageView rightIcon, @NonNull ImageView centerIcon,
                               @NonNull TextView headerText, @NonNull BaseTitleBar titleBar) {
        this.rootView = rootView;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.centerIcon = centerIcon;
        this.headerText = headerText;
        this.titleBar = titleBar;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TitleBarPageBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment, so the root's layout params come from no
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TitleBarPageBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching through addView, not the inflater's own flag, means bind always receives the
        // inflated layout root rather than the parent.
        View root = inflater.inflate(R.layout.title_bar_page, parent, false);
        // Callers passing true must also pass a non-null parent, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TitleBarPageBinding bind(@NonNull View rootView) {
        // Stops at the first required child view that is missing and reports its ID.
        int id;
        // Each step sets id before its lookup, so after a break id names the missing view. For
        // example, if left_icon and right_icon resolve but center_icon does not, the message names
        // center_icon, and header_text and title_bar are never looked up.
        missingId:
        {
            id = R.id.left_icon;
            ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
            if (leftIcon == null) {
                break missingId;
            }

            id = R.id.right_icon;
            ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
            if (rightIcon == null) {
                break missingId;
            }

            id = R.id.center_icon;
            ImageView centerIcon = ViewBindings.findChildViewById(rootView, id);
            if (centerIcon == null) {
                break missingId;
            }

            id = R.id.header_text;
            TextView headerText = ViewBindings.findChildViewById(rootView, id);
            if (headerText == null) {
                break missingId;
            }

            id = R.id.title_bar;
            // The generic result is checked against BaseTitleBar on assignment, so a view of
            // another class under this ID fails with ClassCastException.
            BaseTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            return new TitleBarPageBinding((RelativeLayout) rootView, leftIcon, rightIcon, centerIcon,
                    headerText, titleBar);
        }
        // Converts the numeric ID into its readable resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
