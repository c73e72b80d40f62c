package com.talrilix.dialogs;

import android.widget.AbsListView;

import com.talrilix.objects.CatalogModel;
import com.talrilix.tasks.CatalogModelsBalanceLoadTask;

/**
 * Paging for the model balance list. The next page follows the last loaded model and uses only the
 * current search text.
 */
class CatalogModelsBalanceDialog$1
  implements AbsListView.OnScrollListener
{

    final CatalogModelsBalanceDialog dialog;

    CatalogModelsBalanceDialog$1(CatalogModelsBalanceDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
        boolean loadMore = firstVisibleItem + visibleItemCount >= totalItemCount;
        // This needs an earlier load, an idle task and at least one row. A list that is empty or
        // still loading never asks for more.
        if(loadMore && dialog.models_load != null && !dialog.models_load.isRunning() && dialog.adapter.getCount() > 0)
        {
            CatalogModel fi = dialog.adapter.getlastItem();
            if(fi != null && dialog.adapter.hasMoreRows())
            {
                dialog.models_load = new CatalogModelsBalanceLoadTask(dialog.getContext(), dialog.adapter);
                dialog.models_load.setLastItem(fi);
                dialog.models_load.execute(new String[] {
                    dialog.search_query
                });
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView absListview, int i)
    {
    }
}
