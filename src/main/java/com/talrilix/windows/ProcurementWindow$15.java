/*
 * Answers the prompt to remember or clear a draft order: the negative choice clears it through
 * cleanDraftOrder, marking the current rows transmitted and deleting them, while the positive
 * choice changes nothing.
 */
package com.talrilix.windows;

import com.talrilix.adapters.procurement.ProcurementAdapter;
import com.talrilix.dialogs.ConfirmationAlertDialog;

class ProcurementWindow$15 implements ConfirmationAlertDialog.Listener {
    final ProcurementWindow window;

    ProcurementWindow$15(ProcurementWindow window) {
        this.window = window;
    }

    @Override
    public void onNegativeActionSelected() {
     window.cleanDraftOrder();
    }

    @Override
    public void onPositiveActionSelected() {
        ProcurementAdapter adapter = window.adapter;
    }
}
