/*
 * Shows a searchable, sortable price list that can be narrowed to a department, or to a department
 * and group. Search text, sort field, department and category are kept in fields, and reloads pass
 * them to a PriceListLoadTask after clearing the adapter. The sort and limit spinners, the delayed
 * search, the end-of-list scroll listener and setCategory all start such tasks. All of them except
 * the delayed search skip a reload while products_load_task is still running. The spinners, the
 * adapter and the first load are set up in onShow, so these paths depend on the dialog having been
 * shown.
 */
package com.talrilix.dialogs;

import app.util.AppUtils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.Spinner;
import android.widget.Toast;

import com.talrilix.R;
import com.talrilix.activities.LoginActivity;
import com.talrilix.adapters.PriceListAdapter;
import com.talrilix.interfaces.OnSetCategoryListener;
import com.talrilix.objects.Department;
import com.talrilix.objects.Group;
import com.talrilix.objects.PriceList;
import com.talrilix.tasks.PriceListLoadTask;
import com.talrilix.utils.UniRequest;

import java.util.ArrayList;

public class PriceListDialog extends ComaxDialog implements 
	DialogInterface.OnShowListener,
	SearchView.OnQueryTextListener,
	DialogInterface.OnDismissListener,
	OnSetCategoryListener {

	private SearchView search = null;	
	private ListView list = null;
	
	Spinner sort_by = null; 
	Spinner limit_by = null;
	
	PriceListLoadTask products_load_task = null;
	PriceListAdapter adapter = null;
	
	
	// search params
	String sort = "BarKod";
	/**
	 * Is true while a department or group filter is applied; choosing the limit spinner's first
	 * entry reloads only when this is set.
	 */
	boolean limit = false;
	/**
	 * When null, this reaches the task as the text "null" through String.valueOf, except in
	 * setCategory's department-only reload, which passes a real null.
	 */
	Long category = null;
	String department = null;
	String search_query = "";
		
	// the delayed handler for the search	
	private Handler search_handler = null;
	
	/**
	 * Replaces products_load_task without checking whether the previous one is still running, then
	 * searches with all current filters.
	 */
	private Runnable start_search = new Runnable() {
		
		@Override
		public void run() {

			// start search
			products_load_task = new PriceListLoadTask(getContext(), adapter);
			
			//clear the list
			adapter.clear();
			
			products_load_task.execute(sort, department, String.valueOf(category), search_query);
		}
	};
	
	public PriceListDialog(Context context, int layout_id) {
		super(context, layout_id);

	
		super.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
		
		// init display and window parameters
		getWindow().setBackgroundDrawableResource(R.drawable.window_white);
		
		super.setLeftTopMargins(0, 50);
		
		list = (ListView) findViewById(R.id.list);
		search = (SearchView) findViewById(R.id.search);
		sort_by = (Spinner) findViewById(R.id.products_sort_by);
		limit_by = (Spinner) findViewById(R.id.products_limit_by);
		
		search.setFocusable(false);
		
		list.setScrollingCacheEnabled(false);
		
		// set search listeners
		search.setOnQueryTextListener(this);
		
		// remove the search plate background
		View plate = search.findViewById(AppUtils.getResourceId(search, "android:id/search_plate", null, null));
		if (plate != null)
			plate.setBackgroundColor(Color.TRANSPARENT);

		setOnShowListener(this);
		
		// initialize the delayed search handler
		search_handler = new Handler();

		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
		
		default:
			break;
		}
		
		super.onClick(v);
	}
	
	@Override
	public void onDismiss(DialogInterface dialog) {
	}
	
	@Override
	public boolean onQueryTextChange(String query) {

		// Only a change in trimmed text restarts the one-second timer; returning false keeps the
		// SearchView's default handling.
		if (search_query.trim().compareTo(query.trim()) != 0) {
			search_query = query;
			
			// restart the delayed search
			search_handler.removeCallbacks(start_search);
			search_handler.postDelayed(start_search, 1000);
		}
		return false;
	}

	@SuppressLint("ShowToast")
	@Override
	public boolean onQueryTextSubmit(String query) {

		// Outside a logged-in branch session, the user goes to LoginActivity and the hosting
		// Activity is finished, so the dialog needs an Activity context. The pending search is
		// cancelled.
		if (!UniRequest.isLogged() || !UniRequest.isOnBranch()) {
			
			Toast.makeText(getContext(), R.string.please_relogin, Toast.LENGTH_SHORT).show();
			
			Intent i = new Intent(getContext(), LoginActivity.class);
			getContext().startActivity(i);
			((Activity) getContext()).finish();
			search_handler.removeCallbacks(start_search);
			return false;
		}
		
		search_query = query;
		
		// restart the delayed search
		search_handler.removeCallbacks(start_search);
		search_handler.postDelayed(start_search, 1000);
		
		return false;
	}

	@Override
	public void onShow(DialogInterface dialog) {

		ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(getContext(), R.layout.spinner_layout , getContext().getResources().getStringArray(R.array.catalog_sort));
		sort_by.setAdapter(spinnerArrayAdapter);
		sort_by.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3) {
				
				// Reloads only when the chosen field differs from sort and no load is running;
				// e.g. switching from barcode to name starts a task with "Nm". sort is updated in
				// either case, so a switch made during a running load takes effect with the next
				// load.
				switch (sort_by.getSelectedItemPosition()) {
				
				case 0:// Sort by barcode
					
					if (sort.compareToIgnoreCase("BarKod") != 0 && !products_load_task.isRunning()) {
						
						products_load_task = new PriceListLoadTask(getContext(), adapter);
						adapter.clear();
						
						products_load_task.execute("BarKod", department, String.valueOf(category), search_query);
					}
					
					sort = "BarKod";
					break;
					
				case 1:// Sort by item name

					if (sort.compareToIgnoreCase("Nm") != 0 && !products_load_task.isRunning()) {
						
						products_load_task = new PriceListLoadTask(getContext(), adapter);
						adapter.clear();
						
						products_load_task.execute("Nm", department, String.valueOf(category), search_query);
					}
					
					sort = "Nm";	
					break;
				
				default:
					break;
				}
			}
			
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

		spinnerArrayAdapter = new ArrayAdapter<String>(getContext(), R.layout.spinner_layout , getContext().getResources().getStringArray(R.array.price_list_limit));
		limit_by.setAdapter(spinnerArrayAdapter);		
		limit_by.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3) {

				switch (position) {
				
				case 0:
					// The first entry clears both filters and reloads, but only when a limit was
					// active.
					if (limit){
						limit = false;
						category = null;
						department = null;
						
						if (!products_load_task.isRunning()) {						
							products_load_task = new PriceListLoadTask(getContext(), adapter);
							adapter.clear();							
							products_load_task.execute(sort, department, String.valueOf(category), search_query);
						}
					}
					break;
				case 1:
					// Clears the filters and opens the department and category picker, passing
					// this dialog as its OnSetCategoryListener.
					category = null;
					department = null;

					new DepartmentAndCategorySelectDialog(getContext(), PriceListDialog.this, null).show();
				default:
					break;
				}
				
				// setCategory can install a three-entry adapter whose third entry names the chosen
				// filter. When the spinner holds more than two entries and another entry is
				// picked, the plain price_list_limit adapter is restored.
				if (limit_by.getAdapter().getCount() > 2 && position != 2){
					ArrayAdapter<String> limitArrayAdapter = new ArrayAdapter<String>(getContext(), R.layout.spinner_layout , getContext().getResources().getStringArray(R.array.price_list_limit));
					limit_by.setAdapter(limitArrayAdapter);		
				}
			}
			
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {				
			}
		});
				
		adapter = new PriceListAdapter(getContext(), R.id.hour, new ArrayList<PriceList>());
		list.setAdapter(adapter);
		
		list.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Counts as the end when, e.g., first 30 plus 10 visible reaches 40 total. The
				// next page needs an idle task and an adapter that holds rows and reports more; it
				// passes the last row and all current filters.
				boolean lastItem = firstVisibleItem + visibleItemCount >= totalItemCount;
				
				if (lastItem && products_load_task != null && !products_load_task.isRunning() && adapter.getCount() > 0) {
					
					PriceList s = adapter.getlastItem();
					
					if (s != null && adapter.hasMoreRows()) {
						products_load_task = new PriceListLoadTask(getContext(), adapter);
						products_load_task.setLastItem(s);
						products_load_task.execute(sort, department, String.valueOf(category), search_query);
					}
				}
			}
		});
		
		// The first load gets no arguments, so the filter fields are not passed to it.
		products_load_task = new PriceListLoadTask(context, adapter);
		products_load_task.execute();
	}

	@Override
	public void setCategory(Department dep, Group group) {
		
		Resources res = null;
		
		// A group without a department sets category but matches none of the branches below, so
		// nothing reloads.
		if (dep!= null)
			department = dep.getCode();
		if (group != null)
			category = group.getCode();

		if (dep == null && group == null) {
			// Moving the limit spinner back to its first entry leaves the reload decision to its
			// listener, which acts only if a limit was active.
			limit_by.setSelection(0, true);
		
		}else if (dep != null && group == null){/* department selected */
			
			res = getContext().getResources();

			String[] array = res.getStringArray(R.array.price_list_limit);			
			
			// Copies the first two standard labels and adds a third naming the department, then
			// selects it. Position 2 falls to the listener's default branch and skips the adapter
			// reset, so the filter label stays shown.
			String[] temp = new String[3];
			System.arraycopy(array, 0, temp, 0, 2);
			temp[2] = getContext().getString(R.string.limit_by_category) + " ("+ dep.getName()+")";

			ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(getContext(), R.layout.spinner_layout , temp );
			limit_by.setAdapter(spinnerArrayAdapter);		
			limit_by.setSelection(2, true);
			
			limit = true;
			
			if (!products_load_task.isRunning()) {						
				products_load_task = new PriceListLoadTask(getContext(), adapter);
				adapter.clear();							
				// Uses the department code directly with a null category, and is skipped while a
				// load is running.
				products_load_task.execute(sort, dep.getCode(), null, search_query);
			}
			
		}else if (dep != null && group != null){/*dep & group selected*/

			res = getContext().getResources();

			String[] array = res.getStringArray(R.array.price_list_limit);			
			
			String[] temp = new String[3];
			System.arraycopy(array, 0, temp, 0, 2);
			// Works like the department case, but the label reads "(department/group)" and the
			// reload passes the group code as text.
			temp[2] = getContext().getString(R.string.limit_by_category) + " ("+ dep.getName()+"/"+group.getName()+")" ;

			ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(getContext(), R.layout.spinner_layout , temp );
			limit_by.setAdapter(spinnerArrayAdapter);		
			limit_by.setSelection(2, true);
			
			limit = true;
			
			if (!products_load_task.isRunning()) {						
				products_load_task = new PriceListLoadTask(getContext(), adapter);
				adapter.clear();							
				products_load_task.execute(sort, dep.getCode(), String.valueOf(group.getCode()), search_query);
			}
		}
	}
}
