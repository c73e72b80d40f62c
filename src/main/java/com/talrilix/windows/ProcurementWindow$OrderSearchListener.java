/*
 * Reacts to the item-code search box by updating the window's searchByCodeQuery and scheduling the
 * saved-row search on the shared searchHandler.
 */
package com.talrilix.windows;

import android.view.View;
import android.widget.SearchView;

class ProcurementWindow$OrderSearchListener implements SearchView.OnQueryTextListener {
    final ProcurementWindow window;
    private Runnable startSearch;

    ProcurementWindow$OrderSearchListener(ProcurementWindow procurementWindow) {
        this.window = procurementWindow;
        startSearch = new ProcurementWindow$OrderSearchListener$1(this);
    }

    public boolean onQueryTextChange(String newText) {
        // Typing hides submit until another action shows it again.
        window.submit.setVisibility(View.GONE);
        // Clearing the box while barcode holds text resets both barcode and searchByCodeQuery.
        if (newText.equals("") && window.barcode.trim().compareTo(newText.trim()) != 0 ) {
            window.barcode = newText;
            window.searchByCodeQuery = newText;
        } else {
            window.searchByCodeQuery = newText;
        }
        // removeCallbacksAndMessages(null) drops everything pending on the shared handler,
        // including searches posted by the name listener, so only the newest search runs, with no
        // delay.
        window.searchHandler.removeCallbacksAndMessages(null);
        window.searchHandler.postDelayed(startSearch, 0);

        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {

        // Submitting text that, trimmed, equals the current query posts nothing; a different query
        // clears barcode and searches again.
        if (window.searchByCodeQuery.trim().compareTo(query.trim()) != 0) {
            if (!window.barcode.equals(""))
                window.barcode = "";
            window.searchByCodeQuery = query;
            window.searchHandler.removeCallbacksAndMessages(null);
            window.searchHandler.postDelayed(startSearch, 0);

        }
        return false;
    }
}
