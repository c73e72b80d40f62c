package com.talrilix.dialogs;

import android.view.View;

import com.talrilix.fragments.DatePickerFragment;

class Meeting2DetailsDialog$9 implements View.OnClickListener {
    final Meeting2DetailsDialog dialog;

    Meeting2DetailsDialog$9(final Meeting2DetailsDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Opens a date picker that writes into the follow-up field. verify() requires that field to be
     * non-empty.
     */
    public void onClick(final View view) {
        DatePickerFragment datePicker = new DatePickerFragment(false);
        datePicker.setContainer(this.dialog.follow_up_at, (short) 1);
        datePicker.show(this.dialog.getActivity().getFragmentManager(), "datePicker");
    }
}
