/*
 * Listener for the save confirmation from options position 3; each choice only appends its own
 * trace line to the window's actionsScrawler, reached through the enclosing options listener.
 */
package com.talrilix.windows;

import com.talrilix.dialogs.ConfirmationAlertDialog;

class ProcurementWindow$7$2 implements ConfirmationAlertDialog.Listener {
    final ProcurementWindow$7 parent;

    ProcurementWindow$7$2(ProcurementWindow$7 parent) {
        this.parent = parent;
    }

    @Override
    public void onNegativeActionSelected() {
        parent.window.actionsScrawler += " options 3 ConfirmationAlertDialog negetive\n";
    }

    @Override
    public void onPositiveActionSelected() {
        parent.window.actionsScrawler += " options 3 ConfirmationAlertDialog SaveNewOrderprocurementTask\n";
    }
}
