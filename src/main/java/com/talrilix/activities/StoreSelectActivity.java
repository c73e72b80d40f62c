/*
 * Lets the user choose a store from a grid and then opens MainActivityAdvance with that choice
 * saved in ComaxApplication. onCreate applies the saved locale, styles the search box and starts a
 * StoresLoadTask with no adapter; setwarehousesList receives a store list and either picks a store
 * automatically or fills the grid. Search input is debounced through a Handler: each change
 * reschedules start_search one second ahead, and that runnable cancels any running load and starts
 * a filtered one that refills the existing adapter.
 */
package com.talrilix.activities;

import app.util.AppUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.GridView;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import com.talrilix.ComaxApplication;
import com.talrilix.R;
import com.talrilix.adapters.StoreListAdapter;
import com.talrilix.objects.Store;
import com.talrilix.tasks.StoresLoadTask;
import com.talrilix.utils.UniRequest;

import java.util.ArrayList;
import java.util.Locale;

public class StoreSelectActivity extends Activity implements SearchView.OnQueryTextListener, AdapterView.OnItemClickListener {
    private GridView list = null;
    private SearchView search = null;
    private TextView back = null;
    StoreListAdapter list_adapter = null;
    private Handler search_handler = null;
    String search_query = "";
    StoresLoadTask storesLoadTask = null;
    Context context = null;

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        Resources res = getResources();
        context = this;

        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        // The locale comes from the "locale" preference, defaulting to "he", and must be applied
        // before setContentView so the inflated layout uses its strings.
        conf.locale = new Locale(sharedPref.getString("locale", "he"));
        res.updateConfiguration(conf, dm);

        setContentView(R.layout.activity_warehouse_select);

        // UI Layout init
        this.list = (GridView) this.findViewById(R.id.w_list);
        this.search = (SearchView) this.findViewById(R.id.w_search);
        this.back = (TextView) this.findViewById(R.id.back);

        // The plate's id is looked up by name at runtime, so the null check keeps styling from
        // failing when no such view is found.
        int searchBgId = AppUtils.getResourceId(search, "android:id/search_plate", null, null);
        View searchBg = search.findViewById(searchBgId);
        if (searchBg != null) searchBg.setBackgroundColor(Color.TRANSPARENT);

        AutoCompleteTextView searchText = (AutoCompleteTextView)
            AppUtils.findSearchViewByResource(search, "android:id/search_src_text", null, null);
        searchText.setTextColor(this.context.getResources().getColor(R.color.medium_gray));
        searchText.setGravity(Gravity.BOTTOM);
        searchText.setTextSize(15);

        // UI setup
        this.list.setOnItemClickListener(this);
        this.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { StoreSelectActivity.this.onBackPressed(); }
        });
        this.search.setOnQueryTextListener(this);

        // Fetching data
        this.storesLoadTask = new StoresLoadTask(this, null);
        this.storesLoadTask.execute();

        // Delayed search init
        this.search_handler = new Handler();
    }

    @Override
    public void onBackPressed()
    {
        // Back leads to the category screen, and finish keeps this screen off the back stack.
        Intent intent = new Intent(this, CategorySelectActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.top_slide_in, R.anim.bottom_slide_out);
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Without a login session the user is sent to the category screen instead of opening the
        // main screen with a store.
        if (!UniRequest.isLogged()) {
            Toast.makeText(this, R.string.please_relogin, Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(this, CategorySelectActivity.class);
            startActivity(intent);
            finish();
            return;
        }
        // A null warehouse means all stores; MainActivityAdvance then shows only the branch name
        // in its header.
        if(position==0 && ComaxApplication.getInstance().getSwSuper().equals("1"))    //a supervisor can pick the "all stores" option at position 0
            ComaxApplication.getInstance().setWareHouse(null);
        else
            ComaxApplication.getInstance().setWareHouse((Store)parent.getItemAtPosition(position));

        Intent intent = new Intent(this, MainActivityAdvance.class);
        startActivity(intent);
        overridePendingTransition(R.anim.top_slide_in, R.anim.bottom_slide_out);
        finish();
    }

    @Override
    public boolean onQueryTextChange(String query) {
        // Queries are compared after trimming, so typing "abc " after "abc" does not restart the
        // timer, while the untrimmed text is stored and sent; returning false leaves SearchView's
        // default handling in place.
        if (this.search_query.trim().compareTo(query.trim()) != 0) {
            this.search_query = query;
            this.search_handler.removeCallbacks(this.start_search);
            this.search_handler.postDelayed(this.start_search, 1000);
        }
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Unlike item clicks, a logged-out submit goes to the login screen.
        if (!UniRequest.isLogged()) {
            Toast.makeText(this, R.string.please_relogin, Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            finish();
            return false;
        }
        // Submitting reschedules the search even when the text is unchanged, still after the same
        // one-second delay.
        this.search_query = query;
        this.search_handler.removeCallbacks(this.start_search);
        this.search_handler.postDelayed(this.start_search, 1000);
        return false;
    }

    @Override
    protected final void onResume() {
        super.onResume();
        this.search.setFocusable(false);
        // Passing false clears the box without submitting it.
        this.search.setQuery("", false);
    }

    /**
     * Auto-selects when there is one choice: one store for a normal user, or two entries for a
     * supervisor whose first entry is the all-stores option. The last element is taken, e.g. a
     * supervisor list of size 2 yields index 1, skipping index 0. With an empty list, or one entry
     * for a supervisor, neither branch runs and the grid stays empty; loggedFirstTime is cleared
     * in every case.
     */
    public void setwarehousesList(ArrayList<Store> data) {
        // If there's only one store, go directly to main screen:
        if( (data.size()==1 && !ComaxApplication.getInstance().getSwSuper().equals("1"))
                ||  ComaxApplication.getInstance().getSwSuper().equals("1") && data.size()==2)
        {
            ComaxApplication.getInstance().setFLAG_HAS_ONE_STORE(1);
            ComaxApplication.getInstance().setWareHouse(data.get(data.size() - 1));
            Intent intent = new Intent(this, MainActivityAdvance.class);
            //No animations, we pick a warehouse silently in the background:
            startActivity(intent);
            finish();
        }
        else if(data.size() > 1) {
            this.list_adapter = new StoreListAdapter(this, R.layout.category_list_item, data);
            this.list.setAdapter(this.list_adapter);
            ComaxApplication.getInstance().setFLAG_HAS_ONE_STORE(0);
        }
        LoginActivity.loggedFirstTime=false;
    }

    private Runnable start_search = new Runnable() {
        @Override
        public void run() {
            if (StoreSelectActivity.this.storesLoadTask != null)
                StoreSelectActivity.this.storesLoadTask.cancel(true);
            // The old load is cancelled before this check, but no new load starts until
            // setwarehousesList has built the adapter, so searches do nothing while the grid is
            // unfilled.
            if (StoreSelectActivity.this.list_adapter == null) return;
            // Clearing first leaves the grid empty until the new task fills the same adapter with
            // the matching stores.
            StoreSelectActivity.this.list_adapter.clear();
            StoreSelectActivity.this.storesLoadTask =
                new StoresLoadTask(StoreSelectActivity.this.context, StoreSelectActivity.this.list_adapter);
            StoreSelectActivity.this.storesLoadTask.execute(StoreSelectActivity.this.search_query);
        }
    };

}
