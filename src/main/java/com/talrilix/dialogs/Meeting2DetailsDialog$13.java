package com.talrilix.dialogs;

import android.view.View;

import com.talrilix.R;

class Meeting2DetailsDialog$13 implements View.OnClickListener {
    final Meeting2DetailsDialog dialog;

    Meeting2DetailsDialog$13(final Meeting2DetailsDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Tapping the customer label runs the same lookup as pressing Next in the customer field.
     */
    public void onClick(final View view) {
        dialog.openCustomersDialog(dialog.findViewById(R.id.customer_for_meetings));
    }
}
