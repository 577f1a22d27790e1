/*
 * Binds item_audio_tag, a FrameLayout that wraps one TextView. bind requires that TextView below
 * the root and otherwise throws, so tagText is never null in an instance.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.weltario.zuiai.R;

/**
 * Binding for item_audio_tag: one audio guide tag.
 */
public final class ItemAudioTagBinding implements ViewBinding {
    @NonNull public final FrameLayout rootView;
    @NonNull public final TextView tagText;

    private ItemAudioTagBinding(@NonNull FrameLayout rootView, @NonNull TextView tagText) {
        this.rootView = rootView;
        this.tagText = tagText;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemAudioTagBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemAudioTagBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_audio_tag, parent, false);
        // Attaching is a separate step after unattached inflation, so attachToParent true needs a
        // non-null parent.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static ItemAudioTagBinding bind(@NonNull View rootView) {
        // The search covers the children below the root, never the root view itself.
        TextView tagText = ViewBindings.findChildViewById(rootView, R.id.tagText);
        if (tagText == null) {
            // Only one view is required, so the message gives the layout name rather than a
            // resource id.
            throw new NullPointerException("Missing required view in item_audio_tag");
        }
        return new ItemAudioTagBinding((FrameLayout) rootView, tagText);
    }
}
