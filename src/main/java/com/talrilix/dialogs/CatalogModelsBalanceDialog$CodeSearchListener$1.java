package com.talrilix.dialogs;

import android.content.Context;

import com.talrilix.adapters.CatalogModelsBalanceListAdapter;
import com.talrilix.tasks.CatalogModelsBalanceLoadTask;

/**
 * Delayed search. It empties the list and starts a first-page load filtered only by search_query.
 */
class CatalogModelsBalanceDialog$CodeSearchListener$1
  implements Runnable
{

    final  CatalogModelsBalanceDialog$CodeSearchListener listener;

    CatalogModelsBalanceDialog$CodeSearchListener$1(CatalogModelsBalanceDialog$CodeSearchListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void run()
    {
        listener.dialog.adapter.clear();
        CatalogModelsBalanceDialog dialog = listener.dialog;
        Context context = dialog.getContext();
        CatalogModelsBalanceListAdapter adapter = dialog.adapter;
        dialog.models_load = new CatalogModelsBalanceLoadTask(context, adapter);
        dialog.models_load.execute(new String[] {
            dialog.search_query
        });
    }
}
