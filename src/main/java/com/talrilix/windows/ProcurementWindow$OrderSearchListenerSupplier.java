/*
 * Tracks the supplier search box text in supplier_code and, for non-empty text, clears pending
 * work on the shared searchHandler and schedules a runnable 800 ms later.
 */
package com.talrilix.windows;

import android.widget.SearchView;

class ProcurementWindow$OrderSearchListenerSupplier implements SearchView.OnQueryTextListener {
    final ProcurementWindow window;
    private Runnable startSearch;

    ProcurementWindow$OrderSearchListenerSupplier(ProcurementWindow procurementWindow) {
        this.window = procurementWindow;
        startSearch = new ProcurementWindow$OrderSearchListenerSupplier$1();
    }

    public boolean onQueryTextChange(String str) {
        // Clearing the box only updates supplier_code and cancels pending work when the stored
        // code still held text.
        if (str.equals("")) {
            if (window.supplier_code.trim().compareTo(str.trim()) != 0 ) {
                window.supplier_code = str;
                window.searchHandler.removeCallbacksAndMessages(null);
            }
        } else {
            window.supplier_code = str;
            window.searchHandler.removeCallbacksAndMessages(null);
            // Non-empty text empties both item search boxes; when their text was not already
            // empty, this fires their own change listeners, which post their searches on the same
            // handler.
            window.searchByCode.setQuery("", true);
            window.searchByCode.clearFocus();
            window.searchByName.setQuery("", true);
            window.searchByName.clearFocus();
            window.searchHandler.postDelayed(startSearch, 800);
        }
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {

        // Submitting the same trimmed text again schedules nothing.
        if (window.supplier_code.trim().compareTo(query.trim()) != 0) {
            window.supplier_code = query;
            window.searchHandler.removeCallbacksAndMessages(null);
            window.searchHandler.postDelayed(startSearch, 800);
        }
        return false;
    }
}
