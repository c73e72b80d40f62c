/*
 * Shows a searchable grid of suppliers inside the main content area. SuppliersLoadTask fills
 * SuppliersListAdapter at three points: once on creation with no query, again from the last loaded
 * item when the grid is scrolled to its end, and afresh once the search text has settled for a
 * second. The scroll listener, the delayed start_search runnable and the query callbacks all share
 * the query and loadTask fields. As a result, each new load reads the current text and replaces
 * the tracked task. Tapping a supplier either notifies itemSelectListener or opens its details
 * dialog.
 */
package com.talrilix.windows;

import app.util.AppUtils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import com.talrilix.R;
import com.talrilix.activities.LoginActivity;
import com.talrilix.adapters.SuppliersListAdapter;
import com.talrilix.dialogs.SuppliersDetailsDialog;
import com.talrilix.fragments.MainContentFragment;
import com.talrilix.objects.Supplier;
import com.talrilix.tasks.SuppliersLoadTask;
import com.talrilix.utils.UniRequest;

@SuppressLint("ViewConstructor")
public class SuppliersWindow extends ComaxBaseWindow implements SearchView.OnQueryTextListener, AdapterView.OnItemClickListener {

    protected SearchView searchView = null;
    protected GridView gridView = null;
    protected SuppliersListAdapter suppliersAdapter = null;
    protected SuppliersLoadTask loadTask = null;
    protected String query = "";
    protected Handler handler = null;


    public SuppliersWindow(Context context, LinearLayout contentLayout, MainContentFragment fragment, int layout_res) {
        super(context, contentLayout, fragment, false);

        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        LinearLayout windowLayout = (LinearLayout) inflater.inflate(layout_res, null, false);
        windowLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        searchView = (SearchView) windowLayout.findViewById(R.id.search);
        // The search text view is found through AppUtils by its framework resource name and
        // restyled; the cast requires the lookup to return that view.
        AutoCompleteTextView textView = (AutoCompleteTextView) AppUtils.findSearchViewByResource(searchView, "android:id/search_src_text", null, null);
        textView.setTextColor(getContext().getResources().getColor(R.color.medium_gray));
        textView.setGravity(Gravity.BOTTOM);
        textView.setTextSize(15);

        // The search plate is optional here, and its background is cleared only when the lookup
        // yields a view.
        int search_plate_id = AppUtils.getResourceId(searchView, "android:id/search_plate", null, null);
        View search_plate = searchView.findViewById(search_plate_id);
        if (search_plate != null) {
            search_plate.setBackgroundColor(Color.TRANSPARENT);
        }

        gridView = (GridView) windowLayout.findViewById(R.id.table);

        findViewById(R.id.add).setVisibility(View.GONE);

        // Add the view to the content frame.
        addToContent(windowLayout);

        // onCreate runs last because it uses searchView and gridView, which are set above.
        onCreate();
    }

    private void onCreate() {

        TextView textView = (AutoCompleteTextView) AppUtils.findSearchViewByResource(searchView, "android:id/search_src_text", null, null);
        textView.setTextSize(15);
        textView.setTextColor(getContext().getResources().getColor(R.color.medium_gray));

        suppliersAdapter = new SuppliersListAdapter(context, R.layout.customers_list_item, null);
        gridView.setAdapter(suppliersAdapter);

        gridView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // True when the last visible row reaches the end; for example, first item 10 plus
                // 8 visible gives 18, which meets a total of 18.
                boolean loadMore = (firstVisibleItem + visibleItemCount >= totalItemCount);
                // A page is requested only when no task is running and the adapter already has
                // rows. So the initial load must finish before paging starts, and scroll events
                // during a load start nothing.
                if (loadMore == true && loadTask != null && loadTask.isRunning() == false && suppliersAdapter.getCount() > 0) {
                    Supplier lastItem = suppliersAdapter.getlastItem();
                    if (lastItem != null && suppliersAdapter.hasMoreRows() == true) {
                        // The new task continues after the last shown supplier and uses the
                        // current query.
                        loadTask = new SuppliersLoadTask(context, suppliersAdapter, null);
                        loadTask.setLastItem(lastItem);
                        loadTask.execute(query);
                    }
                }

            }
        });

        loadTask = new SuppliersLoadTask(context, suppliersAdapter, null);
        // The first load is started with no arguments, so no search text is applied.
        loadTask.execute(new String[]{});

        // Created before the query listener is set, because the query callbacks post start_search
        // to it.
        handler = new Handler();
        searchView.setOnQueryTextListener(this);
        gridView.setOnItemClickListener(this);
    }

    /**
     * Cancels the running task and empties the adapter before starting a fresh search, so rows
     * from an older query or page don't mix with the new results.
     */
    private Runnable start_search = new Runnable() {
        @Override
        public void run() {
            if (loadTask != null)
                loadTask.cancel(true);
            suppliersAdapter.clear();
            loadTask = new SuppliersLoadTask(context, suppliersAdapter, null);
            loadTask.execute(new String[]{query});
        }
    };

    @Override
    public boolean onQueryTextChange(String newText) {
        // Only a change that differs after trimming counts, so "abc " after "abc" schedules
        // nothing. Each counted change restarts the timer, so the search runs 1000 ms after the
        // last edit.
        if (query.trim().compareTo(newText.trim()) != 0) {
            query = newText;
            handler.removeCallbacks(start_search);
            handler.postDelayed(start_search, 1000);
        }
        // Returning false leaves the SearchView's default handling in place.
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String newText) {

        // Without a login or a branch, the user is sent to LoginActivity, the current activity is
        // finished and any pending search is dropped. The context must therefore be an Activity.
        if (UniRequest.isLogged() == false || UniRequest.isOnBranch() == false) {
            Toast.makeText(context, R.string.please_relogin, Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(context, LoginActivity.class);
            context.startActivity(intent);
            ((Activity) context).finish();
            handler.removeCallbacks(start_search);
            return false;
        }

        // A submit goes through the same 1000 ms delay as typing rather than running at once.
        query = newText;
        handler.removeCallbacks(start_search);
        handler.postDelayed(start_search, 1000);
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // When a listener is set, the selection is handed to it; otherwise a details dialog for
        // that supplier opens.
        Supplier supplier = (Supplier) suppliersAdapter.getItem(position);
        if (itemSelectListener != null) {
            itemSelectListener.onItemSelected(supplier);
        } else {
            SuppliersDetailsDialog supplierDialog = new SuppliersDetailsDialog(getContext(), R.layout.dialog_supplier_details, (Supplier) suppliersAdapter.getItem(position), fragment);
            supplierDialog.show();
        }
    }

}
