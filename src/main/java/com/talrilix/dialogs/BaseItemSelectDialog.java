/*
 * Base for pick-one dialogs built on the search view and list from SimpleSelectDialog. Typing or
 * submitting a query cancels any pending search and schedules a new one 500 ms later on a Handler,
 * which then passes the current query to the subclass's onSearch. Scrolling to the end calls
 * onLoadMore once per list length. Tapping a row stores it as the selected item and dismisses the
 * dialog.
 */
package com.talrilix.dialogs;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SearchView;

class BaseItemSelectDialog<T> extends SimpleSelectDialog implements AdapterView.OnItemClickListener, SearchView.OnQueryTextListener {

    protected T selectedItem;
    protected WaitDialog waitDialog;
    private String search_query = "";

    /**
     * The Handler is bound to the Looper of the thread that builds the dialog, so search actions
     * run on that thread.
     */
    private Handler mHander = new Handler();
    private Runnable mSearchAction = new SearchAction(this);


    private AbsListView.OnScrollListener onScrollListener = new LoadMoreScrollListener(this);

    /**
     * Hooks for subclasses; both do nothing by default.
     */
    protected void onSearch(String query) {

    }

    protected void onLoadMore(ListView list) {

    }

    public BaseItemSelectDialog(Context context) {
        super(context);

        // The search plate is looked up by its platform id name. If that view is not found, the
        // background change is skipped.
        int resourceID = context.getResources().getIdentifier("android:id/search_plate", null, null);
        View searchPlate = search.findViewById(resourceID);
        if (searchPlate != null) {
            searchPlate.setBackgroundColor(Color.TRANSPARENT);
        }
        search.setOnQueryTextListener(this);
        this.list.setOnScrollListener(this.onScrollListener);
        this.list.setOnItemClickListener(this);
    }

    public String getSearch_query() {
        return "";
    }

    /**
     * Here only onItemClick sets this, so a caller reading it after dismissal gets null unless a
     * row was tapped.
     */
    public T getSelectedItem() {
        return selectedItem;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.selectedItem = (T) parent.getItemAtPosition(position);
        this.dismiss();
    }


    // searches run 500 ms after the last query change
    @Override
    public boolean onQueryTextChange(String query) {
        mHander.removeCallbacks(mSearchAction);
        mHander.postDelayed(mSearchAction, 500);
        // Returning false leaves the search view's own handling in place.
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        mHander.removeCallbacks(mSearchAction);
        mHander.postDelayed(mSearchAction, 500);
        return false;
    }

    static class SearchAction implements Runnable {
        final BaseItemSelectDialog owner;

        SearchAction(BaseItemSelectDialog dialog) {
            this.owner = dialog;
        }

        @Override
        public void run() {
            BaseItemSelectDialog baseItemSelectDialog = this.owner;
            String query = owner.search.getQuery().toString();
            baseItemSelectDialog.onSearch(query);
        }
    }

    static class LoadMoreScrollListener implements AbsListView.OnScrollListener {
        final BaseItemSelectDialog owner;
        /**
         * The list end position at which onLoadMore last fired; it stops repeated calls while the
         * list length stays the same.
         */
        private int preLast;

        // loads more rows once the last item becomes visible
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            int lastItem = firstVisibleItem + visibleItemCount;
            // Example: with 20 rows, a first visible index of 12 plus 8 visible rows gives 20,
            // which fires once. Later scroll events at 20 are skipped until more rows arrive and
            // the end is reached again at, say, 40.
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

        LoadMoreScrollListener(BaseItemSelectDialog dialog) {
            this.owner = dialog;
            this.preLast = 0;
        }
    }
}
