/*
 * Shows a searchable, paged grid of customers. When one is tapped, it either notifies a selection
 * listener or opens that customer's details. Three filters drive loading: the search text, the
 * city field and a group picked in a dialog. Text changes are debounced on a shared Handler and
 * end in the StartSearch runnable, which cancels the running load, clears the adapter and starts a
 * fresh CustomersLoadTask. Scrolling to the end starts another task from the adapter's last item
 * to fetch the next page. The static helper classes keep a reference to the window and read and
 * write its package-private query, group, handler, task and adapter fields.
 */
package com.talrilix.windows;

import app.util.AppUtils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import com.talrilix.ComaxApplication;
import com.talrilix.R;
import com.talrilix.activities.LoginActivity;
import com.talrilix.adapters.CustomerListAdapter;
import com.talrilix.dialogs.CustomerDetailsDialog;
import com.talrilix.dialogs.CustomerUpdateDialog;
import com.talrilix.dialogs.GroupsSelectDialog;
import com.talrilix.dialogs.dialogmanager.BaseDialog;
import com.talrilix.fragments.MainContentFragment;
import com.talrilix.interfaces.Updateable;
import com.talrilix.objects.Customer;
import com.talrilix.objects.Group;
import com.talrilix.objects.customer_navigation.CustomersSetAdapter;
import com.talrilix.objects.customer_navigation.NavigationSetAdapter;
import com.talrilix.tasks.CustomersLoadTask;
import com.talrilix.utils.UniRequest;

import java.util.ArrayList;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.AbsListView;
import android.content.DialogInterface;

@SuppressLint("ViewConstructor")
public class CustomersWindow extends ComaxBaseWindow implements SearchView.OnQueryTextListener, AdapterView.OnItemClickListener, Updateable
{
	protected SearchView searchView = null;

	protected GridView gridView = null;
	private ImageView add = null;
	
	/**
	 * This underlined label opens the group picker; it shows the chosen group's name, or the
	 * select-group prompt when no group is chosen.
	 */
	TextView group = null;

	private EditText city = null;

	private ArrayList<Group> groups = null;

	/**
	 * Every filtered load reads these filter values; when selectedGroup is null, the load sends
	 * null as the group code.
	 */
	String search_query = "";
	String city_query = "";
	Group selectedGroup = null;

	protected CustomerListAdapter adapter = null;

	/**
	 * Holds the latest load. It is replaced on every new search or page, and scrolling starts a
	 * new page only when this task is not running.
	 */
	protected CustomersLoadTask loadTask = null;

	protected Handler handler = null;

	@SuppressWarnings("unchecked")
	public CustomersWindow(Context context, LinearLayout parentContainer, MainContentFragment windowsAdapter, int layoutRes)
	{
		super(context, parentContainer, windowsAdapter, false);

		LinearLayout child = (LinearLayout) ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(layoutRes, null, false);
		child.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		
		this.searchView = (SearchView) child.findViewById(R.id.window_customers_search);
		int searchPlateId = AppUtils.getResourceId(searchView, "android:id/search_plate", null, null);

		View searchPlateView = searchView.findViewById(searchPlateId);

		if (searchPlateView != null)
		{
			searchPlateView.setBackgroundColor(Color.TRANSPARENT);
		}

		AutoCompleteTextView searchText = (AutoCompleteTextView) AppUtils.findSearchViewByResource(searchView, "android:id/search_src_text", null, null);

		searchText.setTextSize(15);
		searchText.setTextColor(this.getContext().getResources().getColor(R.color.medium_gray));
		searchText.setGravity(Gravity.BOTTOM);

		this.gridView = (GridView) child.findViewById(R.id.window_customers_table);

		// This lookup runs on the whole window before the child is attached, so only the base
		// window layout is searched and the add icon must come from there.
		this.add = (ImageView) findViewById(R.id.add);
		
		this.group = (TextView) child.findViewById(R.id.groupLimit);
		this.group.setText(getContext().getString(R.string.select_group));
		this.group.setPaintFlags(group.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

		city = (EditText) child.findViewById(R.id.city);

		add.setVisibility(View.VISIBLE);
		add.setOnClickListener(this);
		
		this.addToContent(child);

		onCreate();
	}

	private void onCreate()
	{
		// Builds an array with a label first and then the recent customer names. With three recent
		// customers it has four slots: slot 0 holds the last label and slots 1 to 3 hold the names
		// in list order.
		String[] last = new String[ComaxApplication.getInstance().getLastCustomers().size()+1];
		last[0] = getContext().getString(R.string.last);
		for (int i = ComaxApplication.getInstance().getLastCustomers().size()-1; i > -1; i--)
		{
			last[i+1] = ComaxApplication.getInstance().getLastCustomers().get(i).getName();
		}
		
		ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(getContext(), R.layout.spinner_layout, last);

		this.city.addTextChangedListener(new CityWatcher(this));

		this.adapter = new CustomerListAdapter(this.context, R.layout.customers_list_item, null, this.getItemSelectListener());
		
		this.gridView.setAdapter(adapter);
				
		// The scroll listener is attached before the first load so that paging can start as soon
		// as rows arrive.
		this.gridView.setOnScrollListener(new GridScrollListener(this));
		
		this.loadTask = new CustomersLoadTask(this.context, adapter);
		// The first load runs with no filter arguments; later loads pass the search text, the city
		// text and the group code.
		this.loadTask.execute();
		
		// Both the search listener and the city listener post to this handler, so it has to exist
		// before the user can type.
		this.handler = new Handler();
		this.searchView.setOnQueryTextListener(this);
		this.gridView.setOnItemClickListener(this);
		this.group.setOnClickListener(this);
	}

	/**
	 * Position of the tapped customer in the adapter's list, found by matching getKod; it equals
	 * the list size if nothing matches.
	 */
	int index;

	@SuppressWarnings("unchecked")
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		Customer customer = (Customer) adapter.getItem(position);

		// The customer is stored app-wide as the current customer before either branch below runs.
		ComaxApplication.getInstance().setCustomer(customer);

		// With a listener set, the selection is handed over along with the full list and position
		// for navigation; otherwise the details dialog opens directly.
		if (this.itemSelectListener != null)
		{
			NavigationSetAdapter setAdapter = new CustomersSetAdapter();
			setAdapter.currentObject = customer;
			setAdapter.position = position;
			setAdapter.dataSet = this.adapter.getCustomersList();

			this.itemSelectListener.onItemSelected(setAdapter);
		}
		else
		{
			index = 0;
			// A linear scan: for kods A, B and C and a tapped B, index stops at 1.
			while (index<adapter.getCustomersList().size() && !adapter.getCustomersList().get(index).getKod().equals(customer.getKod())) 
				index++;
			
			new CustomerDetailsDialog(
					context,
					R.layout.dialog_customer_details,
					customer,
					this.fragment,
					adapter,
					index, 
					null)
					.show();
		}

		// Once the recent list holds five entries, the oldest one at index 0 is dropped before the
		// tapped customer is appended at the end.
		if (ComaxApplication.getInstance().getLastCustomers().size() == 5)
			ComaxApplication.getInstance().getLastCustomers().remove(ComaxApplication.getInstance().getLastCustomers().get(0));
		
		try
		{
			for (Customer a : ComaxApplication.getInstance().getLastCustomers())
				if (a.getCode().equals(customer.getCode()))
					ComaxApplication.getInstance().getLastCustomers().remove(customer);
		}
		catch (Exception e)
		{
		}
		ComaxApplication.getInstance().getLastCustomers().add(customer);

	}

	@Override
	public boolean onQueryTextChange(String query)
	{

		// Only a change beyond leading and trailing spaces restarts the timer, so typing "abc "
		// after "abc" loads nothing. Each real change cancels the pending search and waits 3000
		// ms, so only the last keystroke before a pause triggers a load.
		if (search_query.trim().compareTo(query.trim()) != 0)
		{
			search_query = query;
			handler.removeCallbacks(start_search);
			handler.postDelayed(start_search, 3000);
		}

		return false;
	}

	@Override
	public boolean onQueryTextSubmit(String query)
	{
		search_query = query;
	
		// Without a login or a branch, the user is sent to LoginActivity, this activity is
		// finished, and any pending search is cancelled; the cast requires the window's context to
		// be an Activity.
		if (!UniRequest.isLogged()||!UniRequest.isOnBranch())
		{
			Toast.makeText(context, R.string.please_relogin, Toast.LENGTH_SHORT).show();

			Intent intent = new Intent(this.context, LoginActivity.class);

			this.context.startActivity(intent);

			((Activity) this.context).finish();

			handler.removeCallbacks(start_search);
			return false;
		}

		handler.removeCallbacks(start_search);
		// Submitting runs the search almost at once and replaces any pending 3000 ms timer.
		handler.postDelayed(start_search, 100);

		return false;
	}

	/**
	 * A single runnable instance is created per window during field initialisation, so
	 * removeCallbacks always matches the instance that was posted.
	 */
	Runnable start_search = new StartSearch(this);

	@SuppressWarnings("unchecked")
	@Override
	public void onClick(View v)
	{
		BaseDialog dialog = null;
		
			// Only the add icon and the group label open dialogs; for any other id, dialog stays
			// null and nothing is shown.
			switch(v.getId())
			{
			case R.id.add:
				dialog = new CustomerUpdateDialog(getContext(), R.layout.dialog_update_customer_details, (short) 2);
				dialog.setOnDismissListener(new NewCustomerDismissListener(this));
				break;
			case R.id.groupLimit:
				final GroupsSelectDialog groupDialog = new GroupsSelectDialog(getContext());
				dialog = groupDialog;
				dialog.setOnDismissListener(new GroupPickDismissListener(this, groupDialog));
				break;
			}
			
			if (dialog != null)
				dialog.show();
		
			// This call runs for every click, after any dialog has been shown.
			super.onClick(v);
	}

	@Override
	public void update(Object object)
	{

	}

	static class CityWatcher implements TextWatcher {

        final CustomersWindow window;

        CityWatcher(CustomersWindow window) {
            this.window = window;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Uses the same trimmed-comparison debounce as the search box, with the shared handler
            // and runnable, so a city edit also resets any pending search-text timer.
            if (window.city_query.trim().compareTo(s.toString().trim()) != 0) {
                window.city_query = s.toString();
                window.handler.removeCallbacks(window.start_search);
                window.handler.postDelayed(window.start_search, 3000);
            }
        }
    }

	static class GridScrollListener implements AbsListView.OnScrollListener {

    final  CustomersWindow window;

    @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // This becomes true once the last visible cell reaches the end, for example 10 as
                // the first visible item plus 5 visible against 15 in total.
                boolean loadMore = firstVisibleItem + visibleItemCount >= totalItemCount;

                // A next page starts only when no load is running, the adapter is not empty, a
                // last item exists and the adapter reports more rows; the running check keeps
                // repeated scroll events from starting several tasks at once.
                if (loadMore && window.loadTask != null && !window.loadTask.isRunning() && window.adapter.getCount() > 0) {
                    Customer customer = window.adapter.getlastItem();

                    if (customer != null && window.adapter.hasMoreRows()) {
                        window.loadTask = new CustomersLoadTask(window.context, window.adapter);
                        // The last loaded customer tells the task where to continue, and the task
                        // uses the same filters as the current list.
                        window.loadTask.setLastItem(customer);
                        window.loadTask.execute(window.search_query, window.city_query, window.selectedGroup == null ? null : window.selectedGroup.getCode().toString());
                    }

                }
            }

    GridScrollListener( CustomersWindow window) {
        this.window = window;
    }
	}

	static class StartSearch implements Runnable {

        @Override
        public void run() {
            // Cancels any previous load, then clears the list and starts again from the first
            // page, because no last item is set.
            if (window.loadTask != null)
                window.loadTask.cancel(true);
            window.adapter.clear();
            window.loadTask = new CustomersLoadTask(window.context, window.adapter);
            window.loadTask.execute(window.search_query, window.city_query, window.selectedGroup == null ? null : window.selectedGroup.getCode().toString());
        }

        final  CustomersWindow window;

        StartSearch( CustomersWindow window) {
            this.window = window;
        }
    }

	static class GroupPickDismissListener implements DialogInterface.OnDismissListener {

                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Reads the pick when the dialog closes; a null pick restores the prompt
                        // text and removes the group filter.
                        window.selectedGroup = groupDialog.getSelected();

                        window.group.setText(window.selectedGroup != null ? window.selectedGroup.getName() : window.getContext().getString(R.string.select_group));

                        // Clears the list and reloads it with the new group plus the current
                        // search and city text.
                        window.adapter.clear();
                        window.loadTask = new CustomersLoadTask(window.context, window.adapter);

                        window.loadTask.execute(window.search_query, window.city_query, window.selectedGroup != null ? window.selectedGroup.getCode().toString() : null);
                    }

    final CustomersWindow window;

    final GroupsSelectDialog groupDialog;

    GroupPickDismissListener(CustomersWindow window, GroupsSelectDialog groupDialog) {
        this.window = window;
        this.groupDialog = groupDialog;
    }
	}

	static class NewCustomerDismissListener implements DialogInterface.OnDismissListener {

                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // The cast assumes this listener is only ever set on a
                        // CustomerUpdateDialog, as it is in onClick.
                        CustomerUpdateDialog customerUpdateDialog = (CustomerUpdateDialog) dialog;

                        // The list is refreshed only when the dialog was submitted; closing it
                        // without submitting leaves the list unchanged.
                        if (customerUpdateDialog.isSubmited()) {
                            window.adapter.refresh();
                        }
                    }

    final CustomersWindow window;

    NewCustomerDismissListener( CustomersWindow window) {
        this.window = window;
    }
	}
}
