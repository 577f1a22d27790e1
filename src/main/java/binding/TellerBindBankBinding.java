package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.garrovia.chat.common.widget.edittext.BankCardEditText;
import com.weltario.zuiai.R;

/**
 * Binding for fragment_teller_bind_bank: bank card, phone, name and (card mode) ID card fields with
 * their error tips, the real-name notice, the agreement box and the submit button.
 */
public final class TellerBindBankBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final TextView tvRealName;

    @NonNull
    public final BankCardEditText etBankCardNumber;

    @NonNull
    public final TextView tvBankTip;

    @NonNull
    public final EditText etPhoneNumber;

    @NonNull
    public final TextView tvPhoneTip;

    @NonNull
    public final EditText etName;

    @NonNull
    public final TextView tvNameTip;

    @NonNull
    public final LinearLayout clCard;

    @NonNull
    public final EditText etCardNumber;

    @NonNull
    public final TextView tvCardTip;

    @NonNull
    public final CheckBox cbAgreement;

    @NonNull
    public final TextView tvService;

    @NonNull
    public final TextView btnSubmit;

    public TellerBindBankBinding(@NonNull LinearLayout root, @NonNull TextView tvRealName, @NonNull BankCardEditText etBankCardNumber, @NonNull TextView tvBankTip, @NonNull EditText etPhoneNumber, @NonNull TextView tvPhoneTip, @NonNull EditText etName, @NonNull TextView tvNameTip, @NonNull LinearLayout clCard, @NonNull EditText etCardNumber, @NonNull TextView tvCardTip, @NonNull CheckBox cbAgreement, @NonNull TextView tvService, @NonNull TextView btnSubmit) {
        this.root = root;
        this.tvRealName = tvRealName;
        this.etBankCardNumber = etBankCardNumber;
        this.tvBankTip = tvBankTip;
        this.etPhoneNumber = etPhoneNumber;
        this.tvPhoneTip = tvPhoneTip;
        this.etName = etName;
        this.tvNameTip = tvNameTip;
        this.clCard = clCard;
        this.etCardNumber = etCardNumber;
        this.tvCardTip = tvCardTip;
        this.cbAgreement = cbAgreement;
        this.tvService = tvService;
        this.btnSubmit = btnSubmit;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static TellerBindBankBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TellerBindBankBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_teller_bind_bank, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TellerBindBankBinding bind(@NonNull View rootView) {
        int id;
        // A break out of this block means a required view is missing.
        missingId: {
            id = R.id.tvRealName;
            TextView tvRealName = ViewBindings.findChildViewById(rootView, id);
            if (tvRealName == null) {
                break missingId;
            }
            id = R.id.etBankCardNumber;
            BankCardEditText etBankCardNumber = ViewBindings.findChildViewById(rootView, id);
            if (etBankCardNumber == null) {
                break missingId;
            }
            id = R.id.tvBankTip;
            TextView tvBankTip = ViewBindings.findChildViewById(rootView, id);
            if (tvBankTip == null) {
                break missingId;
            }
            id = R.id.etPhoneNumber;
            EditText etPhoneNumber = ViewBindings.findChildViewById(rootView, id);
            if (etPhoneNumber == null) {
                break missingId;
            }
            id = R.id.tvPhoneTip;
            TextView tvPhoneTip = ViewBindings.findChildViewById(rootView, id);
            if (tvPhoneTip == null) {
                break missingId;
            }
            id = R.id.etName;
            EditText etName = ViewBindings.findChildViewById(rootView, id);
            if (etName == null) {
                break missingId;
            }
            id = R.id.tvNameTip;
            TextView tvNameTip = ViewBindings.findChildViewById(rootView, id);
            if (tvNameTip == null) {
                break missingId;
            }
            id = R.id.clCard;
            LinearLayout clCard = ViewBindings.findChildViewById(rootView, id);
            if (clCard == null) {
                break missingId;
            }
            id = R.id.etCardNumber;
            EditText etCardNumber = ViewBindings.findChildViewById(rootView, id);
            if (etCardNumber == null) {
                break missingId;
            }
            id = R.id.tvCardTip;
            TextView tvCardTip = ViewBindings.findChildViewById(rootView, id);
            if (tvCardTip == null) {
                break missingId;
            }
            id = R.id.cbAgreement;
            CheckBox cbAgreement = ViewBindings.findChildViewById(rootView, id);
            if (cbAgreement == null) {
                break missingId;
            }
            id = R.id.tvService;
            TextView tvService = ViewBindings.findChildViewById(rootView, id);
            if (tvService == null) {
                break missingId;
            }
            id = R.id.btnSubmit;
            TextView btnSubmit = ViewBindings.findChildViewById(rootView, id);
            if (btnSubmit == null) {
                break missingId;
            }
            return new TellerBindBankBinding((LinearLayout) rootView, tvRealName, etBankCardNumber, tvBankTip, etPhoneNumber, tvPhoneTip, etName, tvNameTip, clCard, etCardNumber, tvCardTip, cbAgreement, tvService, btnSubmit);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
