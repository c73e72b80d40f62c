/*
 * Shows a searchable list of departments taken from an existing DepartmentListAdapter and records
 * the one the user taps. The constructor copies the adapter's current list into departments.
 * Searches filter that copy in memory through StartSearch and refill the same adapter, and
 * getSelected puts the full copy back before returning the choice. The search Handler is created
 * only in onShow, so query callbacks rely on the dialog having been shown.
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
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import com.talrilix.R;
import com.talrilix.activities.LoginActivity;
import com.talrilix.adapters.DepartmentListAdapter;
import com.talrilix.objects.Department;
import com.talrilix.utils.UniRequest;

import java.util.ArrayList;

/**
 * Department select dialog
 */
public class DepartmentSelectDialog extends SimpleSelectDialog implements DialogInterface.OnShowListener, SearchView.OnQueryTextListener, AdapterView.OnItemClickListener {

    /** Views. */
    private TextView close = null;
    ListView list = null;
    private SearchView search = null;

    /** Dependent elements. */
    private Context context = null;

    /** Handler. */
    private Handler search_handler = null;

    /** Selected department. */
    private Department selected = null;

    DepartmentListAdapter adapter = null;

    /** Search query. */
    String search_query = "";

    /**
     * A snapshot of the adapter's items taken at construction; it is the source for every filter
     * and for the restore in getSelected, and nothing here changes it afterwards.
     */
    ArrayList<Department> departments = new ArrayList<Department>();

    /** CONSTRUCTOR */
    public DepartmentSelectDialog(Context context, DepartmentListAdapter department_adapter) {
        super(context);
        this.context = context;
        adapter = department_adapter;

        // finding controls
        close = (TextView) findViewById(R.id.close);
        list = (ListView) findViewById(R.id.list);
        search = (SearchView) findViewById(R.id.search);
        this.setTitle(getContext().getString(R.string.department));

        // clearing search views
        View plate = search.findViewById(AppUtils.getResourceId(search, "android:id/search_plate", null, null));
        if(plate != null) {
            plate.setBackgroundColor(Color.TRANSPARENT);
        } 

        // changing search view's style
        AutoCompleteTextView search_text = (AutoCompleteTextView) AppUtils.findSearchViewByResource(search, "android:id/search_src_text", null, null);
        search_text.setTextColor(getContext().getResources().getColor(R.color.medium_gray));      
        search_text.setGravity(Gravity.CENTER_VERTICAL);
        search_text.setTextSize(15);

        // setting listeners
        search.setOnQueryTextListener(this);
        list.setOnItemClickListener(this);
        this.setOnShowListener(this);

        departments.addAll( adapter.getList());
    }

    /** Gets the selected department. */
    public Department getSelected() {
        // The adapter belongs to the caller, so its filtered contents are replaced with the full
        // snapshot before the result is returned. The result is null after the close button or
        // when nothing was tapped.
        adapter.clear();
        adapter.addItems(departments);
        return selected;
    }

    /** Handles clicking on close button. */
    @Override
    public void onClick(View v) {
        // close button
        if(v.getId() == R.id.close) {
            selected = null;
            this.dismiss();
        }
    }

    /** Handles clicking on list items. */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // selecting department
        selected = (Department)adapter.getItem(position);
        // hidding virtual keyboard
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard the search box may have opened, before the dialog is dismissed.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        this.dismiss();
    }

    /** Handles search queries. */
    @Override
    public boolean onQueryTextChange(String search_query) {
        if(this.search_query.trim().compareTo(search_query.trim()) != 0) {
            this.search_query = search_query;
            search_handler.removeCallbacks(start_search);
            search_handler.postDelayed(start_search, 1000);
        }
        return false;
    }

    /** Handles search queries. */
    @Override
    public boolean onQueryTextSubmit(String search_query) {
        if(!UniRequest.isLogged() || !UniRequest.isOnBranch()) {
            Toast.makeText(context, R.string.please_relogin, Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(context, LoginActivity.class);
            context.startActivity(intent);
            ((Activity) context).finish();
        }
        // After the relogin check the query is stored and a search is scheduled after 10 ms, not
        // the 1000 ms used while typing, so a submit filters almost at once.
        this.search_query = search_query;
        search_handler.removeCallbacks(start_search);
        search_handler.postDelayed(start_search, 10);
        return false;
    }

    /** Filtering departments by the search query. */
    private Runnable start_search = new StartSearch(this);


    /** Listener of the dialog's showing. */
    @Override
    public void onShow(DialogInterface dialog) {
        // creating handler
        search_handler = new Handler();
        // setting list's adapter
        list.setAdapter(adapter);
    }

    static class StartSearch implements Runnable {
        final DepartmentSelectDialog dialog;

        StartSearch(DepartmentSelectDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void run() {
            ArrayList<Department> filtered_departments = new ArrayList<Department>();

            for(int i = 0; i < this.dialog.departments.size(); ++i) {
                // Matching is a case-sensitive substring test on the name or the code. An empty
                // query matches every department, since any string contains the empty string.
                // Example: the query "12" keeps a department whose code is "0123".
                if(this.dialog.departments.get(i).getName().contains(this.dialog.search_query) || this.dialog.departments.get(i).getKod().contains(this.dialog.search_query)) {
                    filtered_departments.add(this.dialog.departments.get(i));
                }
            }

            this.dialog.adapter.clear();
            this.dialog.adapter.addItems(filtered_departments);
            // Reattaching the adapter and then notifying it makes the list redraw from the
            // refilled items.
            this.dialog.list.setAdapter(this.dialog.adapter);
            this.dialog.adapter.notifyDataSetChanged();
        }
    }
}
