/*
 * Gives typed access to the update dialog's eleven child views: the version texts, a button row
 * with update, ignore and exit, an agreement text and a progress group with its bar and tip. There
 * is no inflate method. The caller inflates the layout and passes its root to bind, and the fields
 * then give it the texts, the three buttons and the progress bar. All lookups run before the
 * single null check, so a missing view fails with the layout name only.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.weltario.zuiai.R;

/**
 * Binding for dialog_update: the version texts, the update / ignore / exit buttons and the
 * download progress shown for a forced update.
 */
public final class DialogUpdateBinding implements ViewBinding {
    /**
     * The root passed to bind, and the value getRoot returns.
     */
    @NonNull public final LinearLayout container;
    @NonNull public final TextView tvTitle;
    @NonNull public final TextView tvVersion;
    @NonNull public final TextView tvInfo;
    /**
     * Bound separately from btnUpdate, btnIgnore and btnExit, so the whole row and each button can
     * be reached on their own.
     */
    @NonNull public final LinearLayout updateButton;
    @NonNull public final TextView btnUpdate;
    @NonNull public final TextView btnIgnore;
    @NonNull public final TextView btnExit;
    @NonNull public final TextView tvAgreement;
    @NonNull public final LinearLayout progressGroup;
    @NonNull public final ProgressBar progressBar;
    @NonNull public final TextView progressTips;

    private DialogUpdateBinding(@NonNull LinearLayout container, @NonNull TextView tvTitle,
            @NonNull TextView tvVersion, @NonNull TextView tvInfo, @NonNull LinearLayout updateButton,
            @NonNull TextView btnUpdate, @NonNull TextView btnIgnore, @NonNull TextView btnExit,
            @NonNull TextView tvAgreement, @NonNull LinearLayout progressGroup,
            @NonNull ProgressBar progressBar, @NonNull TextView progressTips) {
        this.container = container;
        this.tvTitle = tvTitle;
        this.tvVersion = tvVersion;
        this.tvInfo = tvInfo;
        this.updateButton = updateButton;
        this.btnUpdate = btnUpdate;
        this.btnIgnore = btnIgnore;
        this.btnExit = btnExit;
        this.tvAgreement = tvAgreement;
        this.progressGroup = progressGroup;
        this.progressBar = progressBar;
        this.progressTips = progressTips;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return container;
    }

    /** rootView is the layout's root (the popup's content view). */
    @NonNull
    public static DialogUpdateBinding bind(@NonNull View rootView) {
        // Field names differ from the layout ids. For example, tvTitle is found by
        // R.id.tvUpdateTitle and updateButton by R.id.llUpdateButtons, so searching the layout for
        // a field name finds nothing.
        TextView tvTitle = ViewBindings.findChildViewById(rootView, R.id.tvUpdateTitle);
        TextView tvVersion = ViewBindings.findChildViewById(rootView, R.id.tvUpdateVersion);
        TextView tvInfo = ViewBindings.findChildViewById(rootView, R.id.tvUpdateInfo);
        LinearLayout updateButton = ViewBindings.findChildViewById(rootView, R.id.llUpdateButtons);
        TextView btnUpdate = ViewBindings.findChildViewById(rootView, R.id.btnUpdate);
        TextView btnIgnore = ViewBindings.findChildViewById(rootView, R.id.btnIgnore);
        TextView btnExit = ViewBindings.findChildViewById(rootView, R.id.btnExit);
        TextView tvAgreement = ViewBindings.findChildViewById(rootView, R.id.tvUpdateAgreement);
        LinearLayout progressGroup = ViewBindings.findChildViewById(rootView, R.id.llUpdateProgress);
        ProgressBar progressBar = ViewBindings.findChildViewById(rootView, R.id.pbUpdate);
        TextView progressTips = ViewBindings.findChildViewById(rootView, R.id.tvUpdateProgress);
        // One combined check, so the exception says which layout failed but not which view is
        // missing.
        if (tvTitle == null || tvVersion == null || tvInfo == null || updateButton == null || btnUpdate == null
                || btnIgnore == null || btnExit == null || tvAgreement == null || progressGroup == null
                || progressBar == null || progressTips == null) {
            throw new NullPointerException("Missing required view in dialog_update");
        }
        // rootView must itself be a LinearLayout because it becomes container; any other type
        // makes the cast throw ClassCastException.
        return new DialogUpdateBinding((LinearLayout) rootView, tvTitle, tvVersion, tvInfo, updateButton,
                btnUpdate, btnIgnore, btnExit, tvAgreement, progressGroup, progressBar, progressTips);
    }
}
