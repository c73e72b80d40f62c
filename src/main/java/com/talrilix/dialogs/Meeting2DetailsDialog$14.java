package com.talrilix.dialogs;

import android.view.View;

import com.talrilix.R;

class Meeting2DetailsDialog$14 implements View.OnClickListener {
    final Meeting2DetailsDialog dialog;

    Meeting2DetailsDialog$14(final Meeting2DetailsDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Tapping the project label runs the same lookup as pressing Next in the project field.
     */
    public void onClick(final View view) {
        dialog.openProjectsDialog(dialog.findViewById(R.id.meeting_details_project));
    }
}
