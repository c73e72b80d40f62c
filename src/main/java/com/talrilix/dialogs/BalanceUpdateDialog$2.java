package com.talrilix.dialogs;

import android.view.View;

class BalanceUpdateDialog$2 implements View.OnClickListener {
    final BalanceUpdateDialog dialog;

    BalanceUpdateDialog$2(BalanceUpdateDialog balanceUpdateDialog) {
        this.dialog = balanceUpdateDialog;
    }

    @Override
    public void onClick(View view) {
        // null marks a cancel, distinct from an empty entry.
        this.dialog.answer = null;
        this.dialog.dismiss();
    }
}
