package com.talrilix.dialogs;

import android.content.DialogInterface;

import com.talrilix.objects.Project;

class Meeting2DetailsDialog$16 implements DialogInterface.OnDismissListener {
    final Meeting2DetailsDialog dialog;

    Meeting2DetailsDialog$16(final Meeting2DetailsDialog dialog) {
        this.dialog = dialog;
    }

    public void onDismiss(final DialogInterface iFce) {
        // Closing the picker without a choice sets selectedProject to null but leaves the field
        // text unchanged.
        this.dialog.selectedProject = ((ProjectSelectDialog) iFce).getSelected();
        if (this.dialog.selectedProject != null) {
            this.dialog.project.setText(this.dialog.selectedProject.getName());
            this.dialog.date.requestFocus();
        }
    }
}
