/*
 * Binds the translucent web page layout. bind walks the required children in a fixed order, and
 * only when all five exist does it build the binding, grouping the error container and reload view
 * into the nested ErrorLayout. Both inflate overloads end in bind, so every path checks the same
 * views.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.garrovia.chat.common.widget.BaseTitleBar;
import com.tencent.smtt.sdk.WebView;
import com.weltario.zuiai.R;

/**
 * Binding for activity_web_translucent: the web view under the title bar, the load progress and
 * the error block (errorLayout) with its reload button.
 */
public final class ActivityWebTranslucentBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout root;

    @NonNull
    public final WebView webView;

    @NonNull
    public final BaseTitleBar titleBar;

    @NonNull
    public final ProgressBar progressBar;

    /**
     * A plain holder, not a ViewBinding; its two views are found from the page root, not from a
     * separate included root.
     */
    @NonNull
    public final ErrorLayout errorLayout;

    /**
     * Private, so instances come only from bind, after every view has been checked for null.
     */
    private ActivityWebTranslucentBinding(@NonNull RelativeLayout root, @NonNull WebView webView,
            @NonNull BaseTitleBar titleBar, @NonNull ProgressBar progressBar, @NonNull ErrorLayout errorLayout) {
        this.root = root;
        this.webView = webView;
        this.titleBar = titleBar;
        this.progressBar = progressBar;
        this.errorLayout = errorLayout;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActivityWebTranslucentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityWebTranslucentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only shapes the root's layout params here; attaching is done by hand below.
        View root = inflater.inflate(R.layout.activity_web_translucent, parent, false);
        // Needs a non-null parent when true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityWebTranslucentBinding bind(@NonNull View rootView) {
        // id always holds the last id tried, so after a break it names exactly the view that was
        // missing.
        int id;
        // A break out of this labelled block skips the return and falls through to the throw.
        // Checks run in source order, so with both progressBar and reloadView absent, only
        // progressBar is reported.
        missingId: {
            id = R.id.webView;
            WebView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) break missingId;
            id = R.id.titleBar;
            BaseTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) break missingId;
            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) break missingId;
            id = R.id.errorContainer;
            LinearLayout errorContainer = ViewBindings.findChildViewById(rootView, id);
            if (errorContainer == null) break missingId;
            id = R.id.reloadView;
            TextView reloadView = ViewBindings.findChildViewById(rootView, id);
            if (reloadView == null) break missingId;
            // The root is cast only after every child is found; a root that is not a
            // RelativeLayout throws ClassCastException here.
            return new ActivityWebTranslucentBinding((RelativeLayout) rootView, webView, titleBar, progressBar,
                    new ErrorLayout(errorContainer, reloadView));
        }
        // Reached only through a break; getResourceName gives the full resource name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /** The error block: its container and the reload button. */
    public static final class ErrorLayout {
        @NonNull
        public final LinearLayout errorContainer;

        @NonNull
        public final TextView reloadView;

        ErrorLayout(@NonNull LinearLayout errorContainer, @NonNull TextView reloadView) {
            this.errorContainer = errorContainer;
            this.reloadView = reloadView;
        }
    }
}
