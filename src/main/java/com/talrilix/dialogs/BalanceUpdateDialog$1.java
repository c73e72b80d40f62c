package com.talrilix.dialogs;

import android.view.View;

class BalanceUpdateDialog$1 implements View.OnClickListener {
    final BalanceUpdateDialog dialog;

    BalanceUpdateDialog$1(BalanceUpdateDialog balanceUpdateDialog) {
        this.dialog = balanceUpdateDialog;
    }

    @Override
    public void onClick(View view) {
        // Stores the raw text, which is "" and not null when the field is empty.
        this.dialog.answer = this.dialog.balance.getText().toString();
        this.dialog.dismiss();
    }
}
