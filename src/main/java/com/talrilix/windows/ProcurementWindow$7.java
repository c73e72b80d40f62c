/*
 * Acts on the entry chosen in the options dialog, stored in the window's pos. Positions 1 and 3
 * reload the saved rows of the current order into the window's list, which also recounts quantity,
 * and then ask for confirmation or report that no items were chosen. Position 2 shows the color
 * legend, and any other position does nothing.
 */
package com.talrilix.windows;

import android.content.DialogInterface;

import com.talrilix.R;
import com.talrilix.dialogs.ColorsLegendDialog;
import com.talrilix.dialogs.DialogUtils;
import com.talrilix.dialogs.ExceptionDialog;
import com.talrilix.dialogs.SpinnerDialog;

class ProcurementWindow$7 implements DialogInterface.OnDismissListener {
    final ProcurementWindow window;

    ProcurementWindow$7(ProcurementWindow window) {
        this.window = window;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        window.pos = ((SpinnerDialog) dialog).getSelect();
        String title;
        String body;
        String affirmative;
        switch (window.pos) {
            case 1:
                window.actionsScrawler += " options 1 adapter != null\n";
                // createList hides submit and resets quantity to the number of saved rows with a
                // positive supak, so the check below uses counts taken from the database.
                window.currentSalesRecommendations = window.createList(window.dbHelper.selectSavedRecommendations(window.contextualOrderId));

                if (window.currentSalesRecommendations != null && window.currentSalesRecommendations.size() > 0) {
                    // Rows that exist but all have zero quantity, e.g. 12 saved rows at 0, show
                    // the no-items dialog instead of the prompt.
                    if (window.quantity > 0) {
                        title = window.context.getResources().getString(R.string.notice);
                        body = window.context.getResources().getString(R.string.create_order_procurement_user_question) + " " + window.quantity + " " + window.context.getResources().getString(R.string.lines);
                        affirmative = window.context.getResources().getString(R.string.proceed);

                        DialogUtils.showConfirmationDialog(title, body, affirmative,
                                new ProcurementWindow$7$1());
                    } else {
                        new ExceptionDialog(window.getContext(), window.getContext().getString(R.string.items_no_choose), "", null).show();
                    }
                } else {
                    new ExceptionDialog(window.getContext(), window.getContext().getString(R.string.items_no_choose), "", null).show();
                }
                break;
            case 2://ColorsLegendDialog

                window.actionsScrawler += " ColorsLegendDialog\n";
                ColorsLegendDialog colorsLegendDialog = new ColorsLegendDialog(window.getContext());
                colorsLegendDialog.show();

                break;
            case 3:
                window.actionsScrawler += " options 3 adapter != null\n";
                window.currentSalesRecommendations = window.createList(window.dbHelper.selectSavedRecommendations(window.contextualOrderId));

                // Unlike position 1, the save prompt appears whenever saved rows exist, even with
                // quantity 0, and its text shows that count.
                if (window.currentSalesRecommendations != null && window.currentSalesRecommendations.size() > 0) {
                    window.actionsScrawler += " options 3 sumPrt != null\n";
                    title = window.context.getResources().getString(R.string.notice);
                    body = window.context.getResources().getString(R.string.save_procurement_user_question) + " " + window.quantity + " " + window.context.getResources().getString(R.string.lines);
                    affirmative = window.context.getResources().getString(R.string.save);
                    DialogUtils.showConfirmationDialog(title, body, affirmative,
                            new ProcurementWindow$7$2(this));
                } else {
                    window.actionsScrawler += " options 3 sumPrt == null\n";
                    new ExceptionDialog(window.getContext(), window.getContext().getString(R.string.items_no_choose), "", null).show();
                }
                break;
        }
    }
}
