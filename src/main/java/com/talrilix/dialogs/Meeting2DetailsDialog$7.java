package com.talrilix.dialogs;

import android.view.View;

import com.talrilix.fragments.TimePickerFragment;

class Meeting2DetailsDialog$7 implements View.OnClickListener {
    final Meeting2DetailsDialog dialog;

    Meeting2DetailsDialog$7(final Meeting2DetailsDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Opens a time picker that writes into the hour field. verify() requires that field to be
     * non-empty.
     */
    public void onClick(final View view) {
        TimePickerFragment timePicker = new TimePickerFragment();
        timePicker.setContainer(this.dialog.hour);
        timePicker.show(this.dialog.getActivity().getFragmentManager(), "timePicker");
    }
}
