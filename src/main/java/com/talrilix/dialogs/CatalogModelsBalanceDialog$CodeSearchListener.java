package com.talrilix.dialogs;

import android.widget.SearchView;

class CatalogModelsBalanceDialog$CodeSearchListener
  implements SearchView.OnQueryTextListener
{

    final CatalogModelsBalanceDialog dialog;

    @Override
    public boolean onQueryTextChange(String newText)
    {
        // Typing waits three seconds after the last real change. Whitespace-only differences are
        // ignored.
        if(dialog.search_query.trim().compareTo(newText.trim()) != 0)
        {
            dialog.search_query = newText;
            dialog.searchHandler.removeCallbacks(startSearch);
            dialog.searchHandler.postDelayed(startSearch, 3000L);
        }
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String arg0)
    {
        dialog.search_query = arg0;
        // Submitting clears every pending callback and message on the handler, then searches after
        // one second.
        dialog.searchHandler.removeCallbacksAndMessages(null);
        dialog.searchHandler.postDelayed(startSearch, 1000L);
        return false;
    }

    private Runnable startSearch;

    /**
     * The runnable keeps a reference to this listener, so it is created once per listener.
     */
    private CatalogModelsBalanceDialog$CodeSearchListener(CatalogModelsBalanceDialog dialog)
    {
        this.dialog = dialog;
        startSearch = new CatalogModelsBalanceDialog$CodeSearchListener$1(this);
    }

    CatalogModelsBalanceDialog$CodeSearchListener(CatalogModelsBalanceDialog dialog, int marker)
    {
        this(dialog);
    }
}
