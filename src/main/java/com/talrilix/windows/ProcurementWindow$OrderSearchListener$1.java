/*
 * Runs the item-code search over the rows saved for the current order and shows the matches in the
 * list.
 */
package com.talrilix.windows;

import com.talrilix.R;
import com.talrilix.dialogs.ExceptionDialog;

class ProcurementWindow$OrderSearchListener$1 implements Runnable {
    final ProcurementWindow$OrderSearchListener listener;

    ProcurementWindow$OrderSearchListener$1(ProcurementWindow$OrderSearchListener orderSearchListener) {
        this.listener = orderSearchListener;
    }

    @Override
    public void run() {
        // With neither a department nor a supplier chosen, an error dialog asks for one; before
        // any server reply has arrived, nothing happens.
        if ((listener.window.dep==null || listener.window.dep.equals("")) && (listener.window.sup==null || listener.window.sup.equals(""))){
            new ExceptionDialog(listener.window.context, listener.window.context.getString(R.string.choose_sup_or_dep), "", null).show();
        } else if (listener.window.salesRecommendationResponse == null) {

        } else {

            try {
                // The query uses the code text, the current text of the name box and an empty
                // fourth filter, so both boxes narrow the result; createList also resets quantity
                // and hides submit.
                listener.window.subSalesRecommendation = listener.window.createList(listener.window.dbHelper.selectSavedRecommendations(listener.window.contextualOrderId,listener.window.searchByCodeQuery,listener.window.searchByName.getQuery().toString(), ""));
                if (listener.window.adapter != null) {
                    // The adapter is cleared and given every match through addSearchItems, and the
                    // row label shows their count; any exception is only printed.
                    listener.window.adapter.clear();
                    listener.window.adapter.addSearchItems(listener.window.subSalesRecommendation);
                    listener.window.lines.setText(String.valueOf(listener.window.subSalesRecommendation.size()) + "  " + "רשומות");
                    listener.window.list.setAdapter(listener.window.adapter);
                    listener.window.adapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                e.toString();
                e.printStackTrace();
            }
        }
    }
}
