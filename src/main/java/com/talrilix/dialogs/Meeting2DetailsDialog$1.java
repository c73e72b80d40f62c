package com.talrilix.dialogs;

import android.view.View;

class Meeting2DetailsDialog$1 implements View.OnClickListener {
    final Meeting2DetailsDialog dialog;

    Meeting2DetailsDialog$1(final Meeting2DetailsDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Close button: dismisses without saving anything.
     */
    public void onClick(final View view) {
        this.dialog.dismiss();
    }
}
