/*
 * Dialog that lets the user pick a transaction type for a given card company code from a
 * searchable, paged list. On show it creates the handler and adapter and starts an unfiltered
 * TransactionTypeLoadTask. Typing debounces a new search by one second, submitting runs it after
 * 10 ms, and scrolling to the end loads the page after the adapter's last item. Each search
 * cancels the running task and clears the adapter before loading. Tapping a row stores it for
 * getSelected and dismisses the dialog, so callers read the choice after dismissal; it is null if
 * the dialog was closed without a pick.
 */
package com.talrilix.dialogs;

import app.util.AppUtils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import com.talrilix.R;
import com.talrilix.activities.LoginActivity;
import com.talrilix.adapters.TransactionTypeListAdapter;
import com.talrilix.objects.TransactionType;
import com.talrilix.tasks.TransactionTypeLoadTask;
import com.talrilix.utils.UniRequest;

public class TransactionTypeSelectDialog extends ComaxDialog implements DialogInterface.OnShowListener, SearchView.OnQueryTextListener, AdapterView.OnItemClickListener {

    private TextView            close           = null;
    private ListView            list            = null;
    private SearchView          search          = null;
    private TextView            title           = null;
    private Handler             search_handler  = null;
    private TransactionType    selected        = null;

    TransactionTypeLoadTask type_load_task    = null;
    TransactionTypeListAdapter adapter          = null;

    /**
     * Last query text; it is compared trimmed against new input so that whitespace-only edits
     * start no search.
     */
    String                      search_query    = "";
    Context context;

    public TransactionType getSelected() {
        return selected;
    }

    /**
     * Cancels any running load, clears the adapter and starts a fresh task with the current query
     * and the company code as strings. It uses adapter and search_handler, which are only set in
     * onShow.
     */
    private Runnable start_search = new Runnable() { /* This runnable used for search */
        @Override
        public void run() {
            if (type_load_task != null)
                type_load_task.cancel(true);
            adapter.clear();
            type_load_task = new TransactionTypeLoadTask(context, adapter);
            type_load_task.execute(new String[]{search_query, cardCompanyCode.toString()});
        }
    };

    /**
     * Must be non-null: every load converts it with toString().
     */
    Long cardCompanyCode;

    public TransactionTypeSelectDialog(Context context, Long cardCompanyCode) {
        super(context, R.layout.dialog_simple_select, true, 0.5);

        this.context = context;
        this.cardCompanyCode = cardCompanyCode;

        this.close     = (TextView)     findViewById(R.id.close);
        this.list      = (ListView)     findViewById(R.id.list);
        this.search    = (SearchView)   findViewById(R.id.search);
        this.title     = (TextView)     findViewById(R.id.title);

        this.title.setText(this.getContext().getString(R.string.transaction_type));

/* info for the search */
        View searchPlate = search.findViewById(AppUtils.getResourceId(search, "android:id/search_plate", null, null)); // Remove the colored search view lines
        if (searchPlate != null) {
            searchPlate.setBackgroundColor(Color.TRANSPARENT);
        }
        AutoCompleteTextView
                search_et = (AutoCompleteTextView) AppUtils.findSearchViewByResource(search, "android:id/search_src_text", null, null);// Style the search text view
        search_et.setTextColor(getContext().getResources().getColor(R.color.medium_gray));
        search_et.setGravity(Gravity.CENTER_VERTICAL);
        search_et.setTextSize(15);

        /* Set search click listeners */
        this.close.setOnClickListener(this);
        this.search.setOnQueryTextListener(this);
        this.list.setOnItemClickListener(this);
        this.setOnShowListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                this.dismiss();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Stores the clicked row before dismissing, so code run on dismissal can already read
        // getSelected.
        selected = (TransactionType) adapter.getItem(position);
        this.dismiss();
    }

    @Override
    public boolean onQueryTextChange(String s) {
        // Example: going from "ab" to "ab " compares equal after trimming and posts nothing.
        // Otherwise each change resets the 1000 ms timer, so the search runs one second after the
        // last edit.
        if (this.search_query.trim().compareTo(s.trim()) == 0) return false; // no change
        this.search_query = s;

        this.search_handler.removeCallbacks(start_search); // do not search on each letter
        this.search_handler.postDelayed(start_search, 1000);
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        // Submitting while not logged in or not on a branch opens LoginActivity and finishes the
        // host, so the context must be an Activity; any pending search is dropped.
        if (!UniRequest.isLogged() || !UniRequest.isOnBranch()) {
            Toast.makeText(context, R.string.please_relogin, Toast.LENGTH_SHORT).show();
            Intent login = new Intent(context, LoginActivity.class);
            context.startActivity(login);
            ((Activity) context).finish();
            this.search_handler.removeCallbacks(start_search);
            return false;
        }
        this.search_query = s;
        this.search_handler.removeCallbacks(start_search);
        // Submit replaces a pending debounced search with one that runs after 10 ms.
        this.search_handler.postDelayed(start_search, 10);
        return false;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // The handler and adapter are created here rather than in the constructor, so every search
        // and paging path depends on the dialog having been shown; each show replaces the adapter
        // and restarts the load.
        this.search_handler = new Handler();

        this.adapter = new TransactionTypeListAdapter(context, R.layout.simple_list_item, null);

        this.list.setAdapter(adapter);
        this.list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {  /* Do nothing */ }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // True once the last visible row reaches the end, e.g. rows 10 to 19 visible out
                // of 20 (10 + 10 >= 20).
                boolean load_more = ((firstVisibleItem + visibleItemCount) >= totalItemCount);
                if (load_more) {
                    // Pages only when the previous task has finished and rows have been loaded, so
                    // an empty result never pages and scroll events during a load are skipped.
                    if ((type_load_task != null) && !type_load_task.isRunning() && (adapter.getCount() > 0)) {
                        TransactionType last = adapter.getlastItem();
                        if (last != null && adapter.hasMoreRows()) {
                            type_load_task = new TransactionTypeLoadTask(context, adapter);
                            // Passing the last item lets the task continue after it instead of
                            // restarting from the top.
                            type_load_task.setLastItem(last);
                            type_load_task.execute(new String[]{search_query, TransactionTypeSelectDialog.this.cardCompanyCode.toString()});
                        }
                    }
                }

            }
        });
        /* Start search on onshow */
        type_load_task = new TransactionTypeLoadTask(context, adapter);
        // The initial load passes null as the query, while later searches pass search_query.
        type_load_task.execute(new String[]{null, cardCompanyCode.toString()});
    }
}
