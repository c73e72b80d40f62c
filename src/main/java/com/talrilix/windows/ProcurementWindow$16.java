/*
 * Records a confirmation answer in a one-element array shared with the caller: true for the
 * positive choice, false for the negative one.
 */
package com.talrilix.windows;

import com.talrilix.dialogs.ConfirmationAlertDialog;

class ProcurementWindow$16 implements ConfirmationAlertDialog.Listener {
    final boolean[] answer;

    ProcurementWindow$16(boolean[] answer) {
        this.answer = answer;
    }

    @Override
    public void onNegativeActionSelected() {
        answer[0] = false;
    }

    @Override
    public void onPositiveActionSelected() {
        answer[0] = true;
    }
}
