/*
 * Binds the message_emotion layout by looking up its required delete key under a FrameLayout root.
 */
package viewbinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weltario.zuiai.R;

/**
 * Binding for message_emotion, the emotion panel of the chat input with its delete key.
 */
public final class MessageEmotionBinding implements ViewBinding {
    /**
     * Reachable only through getRoot, unlike the public root fields of the other bindings.
     */
    @NonNull private final FrameLayout rootView;
    @NonNull public final TextView ivDelete;

    private MessageEmotionBinding(@NonNull FrameLayout rootView, @NonNull TextView ivDelete) {
        this.rootView = rootView;
        this.ivDelete = ivDelete;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MessageEmotionBinding bind(@NonNull View rootView) {
        int id = R.id.ivDelete;
        TextView ivDelete = ViewBindings.findChildViewById(rootView, id);
        if (ivDelete == null) {
            // A missing ivDelete fails here and names the id, instead of leaving the field null.
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // The root must be a FrameLayout, otherwise the cast throws.
        return new MessageEmotionBinding((FrameLayout) rootView, ivDelete);
    }
}
