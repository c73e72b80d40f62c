package com.talrilix.dialogs;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SearchView;

/**
 * Searchable list picker. Subclasses load rows in onSearch and onLoadMore, and getSelectedItem
 * returns the clicked row, or null if the dialog closed another way.
 */
class BaseItemSelectDialog<T> extends SimpleSelectDialog implements AdapterView.OnItemClickListener, SearchView.OnQueryTextListener {

    protected T selectedItem;
    protected WaitDialog waitDialog;
    private String search_query = "";

    /**
     * Bound to the looper of the constructing thread, so delayed searches run on that thread.
     */
    private Handler mHander = new Handler();
    private Runnable mSearchAction = new BaseItemSelectDialog$1(this);


    private AbsListView.OnScrollListener onScrollListener = new BaseItemSelectDialog$2(this);

    protected void onSearch(String query) {

    }

    protected void onLoadMore(ListView list) {

    }

    public BaseItemSelectDialog(Context context) {
        super(context);

        // Looked up by name at runtime. When the view is not found it is null and the background
        // is left as is.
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

    public T getSelectedItem() {
        return selectedItem;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast is unchecked, so a wrong item type only fails where the selected item is used.
        this.selectedItem = (T) parent.getItemAtPosition(position);
        this.dismiss();
    }


    // searches run 500 ms after the last query change
    @Override
    public boolean onQueryTextChange(String query) {
        mHander.removeCallbacks(mSearchAction);
        mHander.postDelayed(mSearchAction, 500);
        // Returning false keeps the SearchView's default handling.
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Submit goes through the same delay instead of searching at once.
        mHander.removeCallbacks(mSearchAction);
        mHander.postDelayed(mSearchAction, 500);
        return false;
    }

}
