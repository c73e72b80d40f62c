/*
 * Listener for the create-order confirmation from the options menu; neither choice changes any
 * state.
 */
package com.talrilix.windows;

import com.talrilix.dialogs.ConfirmationAlertDialog;

class ProcurementWindow$7$1 implements ConfirmationAlertDialog.Listener {
    ProcurementWindow$7$1() {
    }

    @Override
    public void onNegativeActionSelected() {
    }

    @Override
    public void onPositiveActionSelected() {
    }
}
