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
import com.talrilix.adapters.CategoriesListAdapter;
import com.talrilix.dialogs.ConfirmationAlertDialog;
import com.talrilix.dialogs.DialogUtils;
import com.talrilix.objects.Category;
import com.talrilix.tasks.BranchSearchTask;
import com.talrilix.tasks.LoadCategoriesTask;
import com.talrilix.tasks.MainMenuLoadTask;
import com.talrilix.utils.UniRequest;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Lists the active categories with a delayed search. Picking one stores it as the current branch
 * and opens the store screen.
 */
public class CategorySelectActivity extends Activity implements View.OnClickListener, SearchView.OnQueryTextListener, AdapterView.OnItemClickListener {
    GridView list = null;                    // category list control
    private SearchView search = null;        // category search control
    private TextView back = null;            // back button
    CategoriesListAdapter list_adapter = null;        // categories list adapter
    private Handler search_handler = null;    // search handler for query input delay
    String search_query = "";                // current search query
    BranchSearchTask branch_search_task = null;    // branch search task
    Context context = null;

    //
    // Activity created
    //
    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        // default activity methods
        super.onCreate(savedInstanceState);

        // apply locale from preferences (English by default)
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        Resources resources = getResources();
        context = this;
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration conf = resources.getConfiguration();
        // The locale must be applied before setContentView so the layout inflates with strings for
        // the chosen language; "en" is the fallback.
        conf.locale = new Locale(preferences.getString("locale", "en"));
        resources.updateConfiguration(conf, dm);

        // Inflate the layout
        setContentView(R.layout.activity_category_select);

        // save as current activity
        ComaxApplication.getInstance().setCurrentActivity(this);

        // get UI controls
        list = (GridView) findViewById(R.id.category_list);
        search = (SearchView) findViewById(R.id.category_search);
        back = (TextView) findViewById(R.id.category_back);

        // get plate
        int searchPlateId = AppUtils.getResourceId(search, "android:id/search_plate",null,null);
        // The id is 0 if the platform has no such view, hence the null check below.
        View searchPlateView = search.findViewById(searchPlateId);
        if (searchPlateView!=null) {
            // remove bottom border of search plate
            searchPlateView.setBackgroundColor(Color.TRANSPARENT);
        }

        // load searchview internal control
        TextView searchTextView = (AutoCompleteTextView) AppUtils.findSearchViewByResource(search,"android:id/search_src_text", null,null);
        // The cast requires the SearchView's internal text field to be an AutoCompleteTextView.
        searchTextView.setTextColor(this.context.getResources().getColor(R.color.medium_gray));
        searchTextView.setGravity(Gravity.BOTTOM);
        // The size is in scaled pixels (sp).
        searchTextView.setTextSize(15);

        // load active categories list
        new LoadCategoriesTask(this).execute();

        // set app logic
        list.setOnItemClickListener(this);
        back.setOnClickListener(this);
        search.setOnQueryTextListener(this);
        search_handler = new Handler();
    }

    //
    // Returns to login activity
    //
    public void logout() {
        Intent mainIntent = new Intent(context, LoginActivity.class);
        context.startActivity(mainIntent);
    }

    //
    // Back button pressed
    //
    @Override
    public void onBackPressed() {
        // confirm and return to login activity
        DialogUtils.showConfirmationDialog(null, getString(R.string.logout_mes), getString(R.string.yes), new ConfirmationAlertDialog.Listener() {
            @Override
            public void onPositiveActionSelected() {
            	logout();
            }

            @Override
            public void onNegativeActionSelected() {

            }
        });
    }

    //
    // View clicked
    //
    @Override
    public void onClick(View v) {
        // Only the back control is wired here; other ids are ignored.
        if (v.getId() == R.id.category_back) {
            // back button uses the back key handler
            onBackPressed();
        }
    }

    //
    // Category selected logic
    //
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // check if logged
        if (!UniRequest.isLogged()) {
            // Sends the user back to login and closes this screen.
            Toast.makeText(this, R.string.please_relogin, Toast.LENGTH_SHORT).show();
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }

        // reset first login flag
        LoginActivity.loggedFirstTime = false;

        // load this branch
        Category cat = (Category)adapterView.getItemAtPosition(position);
        // The chosen category becomes the application's current branch, which later screens read.
        ComaxApplication.getInstance().setBranch(cat);

        // proceed to customers screen
        startActivity(new Intent(this, StoreSelectActivity.class));
        // Must directly follow startActivity for the custom transition to apply.
        overridePendingTransition(R.anim.top_slide_in, R.anim.bottom_slide_out);

        // clear last customers cache
        ComaxApplication.getInstance().getLastCustomers().clear();
    }

    //
    // Search control text changed
    //
    @Override
    public boolean onQueryTextChange(String newText) {
        // Compares trimmed text so edits that only add or remove surrounding spaces do not restart
        // the search. Each accepted change cancels the pending run, so the search fires 1000 ms
        // after the last change.
        if (search_query.trim().compareTo(newText.trim()) != 0) {
            search_query = newText;
            search_handler.removeCallbacks(start_search);
            search_handler.postDelayed(start_search, 1000);
        }
        return false;
    }

    //
    // Search control text finished
    //
    @Override
    public boolean onQueryTextSubmit(String newText) {
        // check if logged
        if (!UniRequest.isLogged()) {
            Toast.makeText(this, R.string.please_relogin, Toast.LENGTH_SHORT).show();
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return false;
        }

        // delayed search
        search_query = newText;
        // Unlike a text change, a submit always reschedules, even when the query is unchanged.
        search_handler.removeCallbacks(start_search);
        search_handler.postDelayed(start_search, 1000);
        return false;
    }

    //
    // Activity resumed
    //
    @Override
    protected final void onResume() {
        // default Activity handler
        super.onResume();

        // Clearing the query triggers onQueryTextChange. If the last query was not empty, this
        // schedules a fresh search for the empty query.
        search.setFocusable(false);
        search.setQuery("", false);

        // load main menu
        new MainMenuLoadTask(this).execute();
    }

    //
    // SEARCHING THREAD LOGIC:
    //
    private Runnable start_search = new Runnable() {
        @Override
        public void run() {
            // reset active list if exists
            if (branch_search_task != null)
                branch_search_task.cancel(true);
            if (list_adapter!=null)
                list_adapter.clear();
            // A new task is created on every run, searching with whatever search_query holds when
            // the delay expires.
            branch_search_task = new BranchSearchTask(context);
            branch_search_task.execute(search_query);
        }
    };

    //
    // Set categories list including logic on one active category
    //
    public void setCategoriesList(ArrayList<Category> categories) {
        // set new list adapter
        list_adapter = new CategoriesListAdapter(this, R.id.list_code, categories);
        // Replaces any previous adapter; start_search clears the current one before searching.
        list.setAdapter(list_adapter);

        // If more than one category is active, we let user select one.
        // If there's only one active category on first login, we use this category automatically and proceed to the next screen
        if (categories.size() == 1 && LoginActivity.loggedFirstTime) {
        	// The 800 ms delay lets the list render before auto-selecting. The view argument is
        	// null, which onItemClick never reads.
        	new Handler().postDelayed(new Runnable(){
				@Override
				public void run() {
		        	onItemClick(list, null, 0, 0);
				}
        	}, 800);
        } 
        
        // reset flag for first login
        LoginActivity.loggedFirstTime = false;
    }
}
