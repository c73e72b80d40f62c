package com.talrilix.dialogs;

import android.view.View;

class ExceptionDialog$1 implements View.OnClickListener {
    final ExceptionDialog dialog;

    ExceptionDialog$1(ExceptionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The only way to close the dialog, since it is not cancelable.
        this.dialog.dismiss();
    }
}
