package com.talrilix.dialogs;

import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

class BaseItemSelectDialog$2 implements AbsListView.OnScrollListener {
    final BaseItemSelectDialog owner;
    private int preLast;

    // loads more rows once the last item becomes visible
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        int lastItem = firstVisibleItem + visibleItemCount;
        // preLast stops repeated loads while the bottom stays visible. It starts at 0, so an empty
        // list (0 + 0 == 0) triggers nothing. A load that adds no rows is not retried for the same
        // position.
        if (lastItem == totalItemCount && this.preLast != lastItem) {
            ListView list = this.owner.list;
            ListAdapter adapter = list.getAdapter();
            this.owner.onLoadMore(list);
            this.preLast = lastItem;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {
    }

    BaseItemSelectDialog$2(BaseItemSelectDialog dialog) {
        this.owner = dialog;
        this.preLast = 0;
    }
}
