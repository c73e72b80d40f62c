/*
 * Handles the choice between reusing a saved order and starting a new one, asked by useExistDialog
 * when saved lines have quantities. Both choices end by requesting fresh recommendations, with
 * request exceptions sent to Mint and the log.
 */
package com.talrilix.windows;

import com.talrilix.dialogs.ConfirmationAlertDialog;
import com.splunk.mint.Mint;

class ProcurementWindow$12 implements ConfirmationAlertDialog.Listener {
    final ProcurementWindow window;

    ProcurementWindow$12(ProcurementWindow window) {
        this.window = window;
    }

    @Override
    public void onNegativeActionSelected() {
         // Starting a new order first deletes every saved row of the current order id.
         window.dbHelper.deleteAllRecommendation(window.contextualOrderId);

        try {
            window.SalesRecommendationRequest(true);
        } catch (Exception e) {
            Mint.logException(e);
            e.printStackTrace();
        }
    }

    @Override
    public void onPositiveActionSelected() {
        // Reusing the old order rebuilds the list from mCursor, which useExistDialog opened for
        // this order, so that cursor must still be open here.
        window.currentSalesRecommendations = window.createList(window.mCursor);
        window.sendRecommendationToServer(0);
        try {
            window.SalesRecommendationRequest(true);
        } catch (Exception e) {
            Mint.logException(e);
            e.printStackTrace();
        }
    }
}
