package com.talrilix.dialogs;

import android.view.View;

class Meeting2DetailsDialog$4 implements View.OnClickListener {
    final Meeting2DetailsDialog dialog;

    Meeting2DetailsDialog$4(final Meeting2DetailsDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Tapping the type label opens the spinner's dropdown as if the spinner itself were tapped.
     */
    public void onClick(final View view) {
        this.dialog.type.performClick();
    }
}
