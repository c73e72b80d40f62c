package com.talrilix.dialogs;

import android.view.View;

/**
 * Close listener that dismisses the dialog it was created with.
 */
class AgingDebtsDialog$1 implements View.OnClickListener {
    final AgingDebtsDialog dialog;

    AgingDebtsDialog$1(AgingDebtsDialog agingDebtsDialog) {
        this.dialog = agingDebtsDialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
