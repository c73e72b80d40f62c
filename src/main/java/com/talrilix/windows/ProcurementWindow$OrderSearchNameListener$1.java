/*
 * Runs the item-name search over the rows saved for the current order and replaces the adapter's
 * rows with the matches.
 */
package com.talrilix.windows;

import com.talrilix.R;
import com.talrilix.api.model.SalesRecommendation;
import com.talrilix.dialogs.ExceptionDialog;

import java.util.ArrayList;
import java.util.List;

class ProcurementWindow$OrderSearchNameListener$1 implements Runnable {
    final ProcurementWindow$OrderSearchNameListener listener;

    ProcurementWindow$OrderSearchNameListener$1(ProcurementWindow$OrderSearchNameListener orderSearchNameListener) {
        this.listener = orderSearchNameListener;
    }

    @Override
    public void run() {
        // Without a department or supplier an error dialog asks for one; unlike the code search,
        // there is no check for an earlier server reply, so this runs even before the first
        // request.
        if ((listener.window.dep==null || listener.window.dep.equals("")) && (listener.window.sup==null || listener.window.sup.equals(""))){
            new ExceptionDialog(listener.window.context, listener.window.context.getString(R.string.choose_sup_or_dep), "", null).show();
        } else {
            try {
                // Filters by the code box's current text and searchByNameQuery together, with an
                // empty fourth filter; createList resets quantity, updates the edited-line label
                // and hides submit.
                listener.window.subSalesRecommendation = listener.window.createList(listener.window.dbHelper.selectSavedRecommendations(listener.window.contextualOrderId,listener.window.searchByCode.getQuery().toString() ,listener.window.searchByNameQuery, ""));
                List<SalesRecommendation> sales = new ArrayList<>();
                if (listener.window.adapter != null) {
                    // Matches go in through addSearchItems after clear and the row label shows
                    // their count; any exception is only printed, leaving the list as it was at
                    // that point.
                    listener.window.adapter.clear();
                    listener.window.adapter.addSearchItems(listener.window.subSalesRecommendation);
                    listener.window.lines.setText(String.valueOf(listener.window.subSalesRecommendation.size()) + "  " + "רשומות");
                    listener.window.list.setAdapter(listener.window.adapter);
                    listener.window.adapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
