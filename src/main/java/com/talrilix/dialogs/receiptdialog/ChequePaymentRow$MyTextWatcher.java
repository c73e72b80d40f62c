package com.talrilix.dialogs.receiptdialog;

import android.text.Editable;
import android.text.TextWatcher;

import com.talrilix.utils.Utils;

/**
 * There is one watcher per field. target is compared by identity to pick the model field to
 * update. A target that matches no field is ignored.
 */
class ChequePaymentRow$MyTextWatcher implements TextWatcher {
    final ChequePaymentRow row;
    Object target;

    public ChequePaymentRow$MyTextWatcher(ChequePaymentRow row, Object target) {
        this.row = row;
        this.target = target;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (target == row.accountField) {
            row.checkPaymentModel.account = editable.toString();
        } else if (target == row.dateField) {
            row.checkPaymentModel.date = editable.toString();
        } else if (target == row.moneyField) {
            // Money is parsed again on every edit, so the model follows the field's current text.
            row.checkPaymentModel.money = Utils.parseDouble(editable.toString());
        } else if (target == row.chequeNumberField) {
            row.checkPaymentModel.chequeNumber = editable.toString();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }
}
