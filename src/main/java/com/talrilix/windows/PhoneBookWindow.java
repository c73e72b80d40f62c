/*
 * Shows a searchable grid of phone-book contacts that PhoneBookLoadTask loads page by page into a
 * shared PhoneBookListAdapter. onCreate starts an unfiltered first load, and scrolling to the end
 * starts a further task from the adapter's last contact with the current query while the adapter
 * reports more rows. Typing posts PhoneBookSearchRunnable on a Handler one second later,
 * restarting the delay on each change, and submitting posts it after 10 ms; the runnable cancels
 * the current task, clears the adapter and starts a new search. Tapping a contact opens its
 * details dialog.
 */
package com.talrilix.windows;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.Toast;

import com.talrilix.R;
import com.talrilix.activities.LoginActivity;
import com.talrilix.adapters.PhoneBookListAdapter;
import com.talrilix.dialogs.ContactDetailsDialog;
import com.talrilix.fragments.MainContentFragment;
import com.talrilix.objects.Contact;
import com.talrilix.tasks.PhoneBookLoadTask;
import com.talrilix.utils.UniRequest;

@SuppressLint("ViewConstructor")
public class PhoneBookWindow extends ComaxBaseWindow implements SearchView.OnQueryTextListener, AdapterView.OnItemClickListener {
    protected SearchView search_view = null;
    protected GridView table = null;
    protected PhoneBookListAdapter adapter = null;
    /**
     * load_task, adapter and search_query are read and replaced by PhoneBookSearchRunnable from
     * the same package, so both classes share this state.
     */
    protected PhoneBookLoadTask load_task = null;
    protected Handler handler = null;
    protected String search_query = "";
    private Runnable start_search = new PhoneBookSearchRunnable(this);
    public PhoneBookWindow(Context context, LinearLayout fragment_back_group, MainContentFragment fragment, int layout_id)
    {
        super(context, fragment_back_group, fragment, false);



        LayoutInflater layout_inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout inner_layout = (LinearLayout) layout_inflater.inflate(layout_id, null, false);
        inner_layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        search_view = (SearchView) inner_layout.findViewById(R.id.search);
        table = (GridView) inner_layout.findViewById(R.id.table);
        addToContent(inner_layout);
        onCreate();
    }

    private void onCreate()
    {

        adapter = new PhoneBookListAdapter(context, R.id.list_name, null);

        table.setAdapter(adapter);

        table.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // True once the last visible row reaches the end, e.g. 20 first plus 10 visible of
                // 30 total; it also holds for an empty grid (0 + 0 >= 0), which the count check
                // below filters out.
                final boolean loadMore =
                        firstVisibleItem + visibleItemCount >= totalItemCount;

                if (loadMore) {
                    // A new page starts only after the previous task has finished, so repeated
                    // scroll callbacks during a load do not start duplicate tasks.
                    if (load_task != null && !load_task.isRunning()) {

                        if (adapter.getCount() > 0) {
                            Contact last_item = adapter.getlastItem();
                            if (last_item != null && adapter.hasMoreRows()) {
                                load_task = new PhoneBookLoadTask(context, adapter);

                                load_task.setLastItem(last_item);
                                load_task.execute(search_query);

                            }
                        }
                    }
                }
            }
        });

        // The first load runs with no query argument; later pages and searches pass search_query.
        load_task = new PhoneBookLoadTask(context, adapter);
        load_task.execute();

        handler = new Handler();

        // set listener
        search_view.setOnQueryTextListener(this);
        table.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        ContactDetailsDialog dialog = new ContactDetailsDialog(getContext(), (Contact) adapter.getItem(position), adapter, position);
        dialog.show();

    }

    @Override
    public boolean onQueryTextChange(String newText) {

        // Compares trimmed text, so changing only surrounding spaces starts no search; e.g. going
        // from ann to ann with a trailing space schedules nothing. Each real change removes the
        // pending run and posts it again 1000 ms later, so a search starts only after a pause in
        // typing.
        if (search_query.trim().compareTo(newText.trim()) != 0)
        {
            search_query = newText;
            handler.removeCallbacks(start_search);
            handler.postDelayed(start_search, 1000);
        }
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Without a login and a branch the query is refused: the user is sent to LoginActivity,
        // the current activity is finished, and any pending search is dropped.
        if (!UniRequest.isLogged() || !UniRequest.isOnBranch()) {
            Toast.makeText(context, R.string.please_relogin, Toast.LENGTH_SHORT).show();
            Intent i = new Intent(context, LoginActivity.class);
            context.startActivity(i);
            ((Activity)context).finish();
            handler.removeCallbacks(start_search);
            return false;
        }

        // make fast search
        search_query = query;
        handler.removeCallbacks(start_search);
        // Submitting reuses the same runnable with a 10 ms delay instead of waiting a second.
        handler.postDelayed(start_search, 10);
        return false;
    }
}
