/*
 * Feeds the item-name search box into the window's searchByNameQuery and schedules the name search
 * on the shared searchHandler.
 */
package com.talrilix.windows;

import android.widget.SearchView;

class ProcurementWindow$OrderSearchNameListener implements SearchView.OnQueryTextListener {
    final ProcurementWindow window;
    private Runnable startSearch;

    ProcurementWindow$OrderSearchNameListener(ProcurementWindow procurementWindow) {
        this.window = procurementWindow;
        startSearch = new ProcurementWindow$OrderSearchNameListener$1(this);
    }

    public boolean onQueryTextChange(String newText) {

        if(newText.equals("")){
            window.searchByNameQuery.trim().compareTo(newText.trim());
        }
        // Every change, including clearing the box, stores the text and reposts the search with no
        // delay after dropping all pending handler work, so an empty name searches with the code
        // filter alone.
        window.searchByNameQuery = newText;

        window.searchHandler.removeCallbacksAndMessages(null);
        window.searchHandler.postDelayed(startSearch, 0);

        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {

        // A submit whose trimmed text matches the stored query schedules nothing.
        if (window.searchByNameQuery.trim().compareTo(query.trim()) != 0) {
            window.searchByNameQuery = query;
            window.searchHandler.removeCallbacksAndMessages(null);
            window.searchHandler.postDelayed(startSearch, 0);

        }
        return false;
    }
}
