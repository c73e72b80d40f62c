package com.talrilix.dialogs;

import android.view.View;

import com.talrilix.fragments.DatePickerFragment;

class Meeting2DetailsDialog$6 implements View.OnClickListener {
    final Meeting2DetailsDialog dialog;

    Meeting2DetailsDialog$6(final Meeting2DetailsDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Opens a date picker that writes into the date field. verify() later requires that field to
     * be non-empty.
     */
    public void onClick(final View v) {
        DatePickerFragment datePicker = new DatePickerFragment(false);
        datePicker.setContainer(this.dialog.date, (short) 1);
        datePicker.show(this.dialog.getActivity().getFragmentManager(), "datePicker");
    }
}
