package com.talrilix.dialogs.receiptdialog;

import android.view.View;

/**
 * Called by a row's add and remove buttons with the row, its root layout and the clicked button.
 */
public interface ChequePaymentRow$OnAddRemoveListener {
    void onAddButtonClick(ChequePaymentRow row, View layoutView, View button);

    void onRemoveButtonClick(ChequePaymentRow row, View layoutView, View button);
}
