/*
 * Answers the exit confirmation shown by onBackPressed: only the positive choice closes the window
 * through proceedExit, while the negative one leaves it open.
 */
package com.talrilix.windows;

import com.talrilix.dialogs.ConfirmationAlertDialog;

class ProcurementWindow$11 implements ConfirmationAlertDialog.Listener {
    final ProcurementWindow window;

    ProcurementWindow$11(ProcurementWindow window) {
        this.window = window;
    }

    @Override
    public void onNegativeActionSelected() {
        //user clicks NO
    }

    @Override
    public void onPositiveActionSelected() {
        //user clicks YES
        window.proceedExit();
    }
}
