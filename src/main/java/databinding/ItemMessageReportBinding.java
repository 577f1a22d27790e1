/*
 * Binds item_message_report, one selectable chat message: a check box, the sender name, the time
 * and the content text inside a LinearLayout. inflate creates the row and passes it to bind. bind
 * looks up the four children in order and throws on the first missing one with its resource name.
 * The private constructor means every instance went through those checks.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.weltario.zuiai.R;

/**
 * Binding for item_message_report: a chat message with its check box, sender, time and text.
 */
public final class ItemMessageReportBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final CheckBox checkBox;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvTime;

    @NonNull
    public final TextView tvContent;

    private ItemMessageReportBinding(@NonNull LinearLayout root, @NonNull CheckBox checkBox, @NonNull TextView tvName, @NonNull TextView tvTime, @NonNull TextView tvContent) {
        this.root = root;
        this.checkBox = checkBox;
        this.tvName = tvName;
        this.tvTime = tvTime;
        this.tvContent = tvContent;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ItemMessageReportBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMessageReportBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only resolves layout params during inflation. Adding the row to it is a
        // separate call that needs a non-null parent.
        View root = inflater.inflate(R.layout.item_message_report, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMessageReportBinding bind(@NonNull View rootView) {
        // Set before each lookup. If checkBox and tvName exist but tvTime does not, the error
        // names tvTime and tvContent is not looked up.
        int id;
        missingId: {
            id = R.id.checkBox;
            CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
            if (checkBox == null) break missingId;
            id = R.id.tvName;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) break missingId;
            id = R.id.tvTime;
            TextView tvTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) break missingId;
            id = R.id.tvContent;
            TextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) break missingId;
            // Each lookup was checked against its declared type when assigned. The root is cast
            // last, so a wrong root type fails here with ClassCastException.
            return new ItemMessageReportBinding((LinearLayout) rootView, checkBox, tvName, tvTime, tvContent);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
