/*
 * Shows a filterable, endlessly scrolling list of customer orders inside a dialog, and reloads it
 * whenever one of its filters changes. Four search fields, two date labels and a status picker
 * each store their value in a field of the dialog. Every reload cancels the current
 * CustomerOrdersLoadTask, clears the adapter and starts a new task with all seven filter values in
 * a fixed order: order, date, supply date, customer code, name, status, money. The search fields
 * share one Handler, so a pending delayed search from any field is replaced by the newest
 * keystroke. The first load starts in onShow with no filters, because onShow is also where the
 * adapter is created.
 */
package com.talrilix.dialogs;

import app.util.AppUtils;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.talrilix.R;
import com.talrilix.adapters.CustomerOrdersListAdapter;
import com.talrilix.dialogs.dialogmanager.BaseDialog;
import com.talrilix.fragments.DatePickerFragment;
import com.talrilix.fragments.MainContentFragment;
import com.talrilix.mainmenu.ItemSelectListener;
import com.talrilix.objects.Order;
import com.talrilix.objects.Status;
import com.talrilix.tasks.CustomerOrdersLoadTask;

/**
 * Acts as its own show, dismiss, click and list-item listener, so the handlers below all read and
 * write the same filter fields.
 */
public class CustomersOrdersDialog extends ComaxDialog implements  DialogInterface.OnShowListener, DialogInterface.OnDismissListener, AdapterView.OnItemClickListener {
	
	
	/**
	 * Static, so the value is shared by every instance; it is set back to false each time the add
	 * button opens a new order dialog.
	 */
	public static boolean submited = false;
	
	private Button add = null;
	
	private ListView table = null;
	private SearchView searchByOrder = null;
	private SearchView searchByCustomer = null;
	private SearchView searchByName = null;
	private SearchView searchByMoney =null;
    private SearchView searchByShipDoc =null;

	private LinearLayout dateLimitButton = null;
	private LinearLayout sDateLimitButton = null;
	private LinearLayout statusLimitButton = null;
	
	TextView dateLimit = null;
    private TextView sDateLimit = null;
	private TextView statusLimit = null;

	CustomerOrdersLoadTask orders_load_task = null;
	CustomerOrdersListAdapter adapter = null;
	
	/**
	 * Each query starts as an empty string so the trim-and-compare checks in the listeners can run
	 * before the first change.
	 */
	String searchByOrderQuery = "";
	String searchByCustomerQuery = "";
	String searchByNameQuery = "";
	String searchByMoneyQuery = "";
	/**
	 * Only one of date and sDate is set at a time, because each date watcher clears the other
	 * field before it reloads.
	 */
	String date = ""; 
    String sDate = "";
	/**
	 * Becomes null when the status picker closes with nothing selected, which is why onDismiss
	 * checks it for null before comparing.
	 */
	String status = "";

	/**
	 * Shared by the four search listeners, so clearing its callbacks in one listener also drops a
	 * search still pending from another.
	 */
	Handler		searchHandler = null;

	private MainContentFragment fragment = null;
	
	public CustomersOrdersDialog(Context context, int theme, MainContentFragment mainContentFragment) {
		super(context, theme);
		// Lets touches outside the dialog window reach the windows behind it.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
		getWindow().setBackgroundDrawableResource(R.drawable.window_white);
		super.setLeftTopMargins(0, 50);

		fragment = mainContentFragment;
		
		table = (ListView) findViewById(R.id.table);
		searchByOrder = (SearchView) findViewById(R.id.searchByOrder);
		searchByCustomer = (SearchView) findViewById(R.id.searchByCustomer);
		searchByName = (SearchView) findViewById(R.id.searchByName);
		searchByMoney = (SearchView)findViewById(R.id.searchByMoney);
        searchByShipDoc = (SearchView)findViewById(R.id.searchByShippingDoc);

		dateLimitButton = (LinearLayout) findViewById(R.id.dateLimitButton);
        sDateLimitButton = (LinearLayout) findViewById(R.id.sDateLimitButton);
		statusLimitButton = (LinearLayout) findViewById(R.id.statusLimitButton);
		
		dateLimit = (TextView) findViewById(R.id.dateLimit);
        sDateLimit = (TextView) findViewById(R.id.sDateLimit);
		statusLimit = (TextView) findViewById(R.id.statusLimit);
		
		add = (Button) findViewById(R.id.add);
		
		// Removes the framework background from the search plate and the padding from its close
		// button and text box; the same steps repeat for each of the five search fields and run
		// only when the plate view is found.
		int search_src_id = AppUtils.getResourceId(searchByCustomer, "android:id/search_plate", null, null);
		View v = searchByCustomer.findViewById(search_src_id);
		if (v != null) {
			v.setBackgroundColor(Color.TRANSPARENT);
			ImageView close_btn = (ImageView) AppUtils.findViewByResource(context, "android:id/search_close_btn", null, null, v);
			close_btn.setPadding(0, 0, 0, 0);
			EditText t = (EditText) AppUtils.findViewByResource(context, "android:id/search_src_text", null, null, v);
			t.setPadding(0, 0, 0, 0);
		}
		
		search_src_id = AppUtils.getResourceId(searchByMoney, "android:id/search_plate", null, null);
		v = searchByMoney.findViewById(search_src_id);
		if (v != null) {
			v.setBackgroundColor(Color.TRANSPARENT);
			ImageView close_btn = (ImageView) AppUtils.findViewByResource(context, "android:id/search_close_btn", null, null, v);
			close_btn.setPadding(0, 0, 0, 0);
			EditText t = (EditText) AppUtils.findViewByResource(context, "android:id/search_src_text", null, null, v);
			t.setPadding(0, 0, 0, 0);
		}

        search_src_id = AppUtils.getResourceId(searchByShipDoc, "android:id/search_plate", null, null);
        v = searchByShipDoc.findViewById(search_src_id);
        if (v != null) {
            v.setBackgroundColor(Color.TRANSPARENT);
            ImageView close_btn = (ImageView) AppUtils.findViewByResource(context, "android:id/search_close_btn", null, null, v);
            close_btn.setPadding(0, 0, 0, 0);
            EditText t = (EditText) AppUtils.findViewByResource(context, "android:id/search_src_text", null, null, v);
            t.setPadding(0, 0, 0, 0);
        }

		search_src_id = AppUtils.getResourceId(searchByName, "android:id/search_plate", null, null);
		v = searchByName.findViewById(search_src_id);
		if (v != null) {
			v.setBackgroundColor(Color.TRANSPARENT);
			ImageView close_btn = (ImageView) AppUtils.findViewByResource(context, "android:id/search_close_btn", null, null, v);
			close_btn.setPadding(0, 0, 0, 0);
			EditText t = (EditText) AppUtils.findViewByResource(context, "android:id/search_src_text", null, null, v);
			t.setPadding(0, 0, 0, 0);
		}
		
		search_src_id = AppUtils.getResourceId(searchByOrder, "android:id/search_plate", null, null);
		v = searchByOrder.findViewById(search_src_id);
		if (v != null) {
			v.setBackgroundColor(Color.TRANSPARENT);
			ImageView close_btn = (ImageView) AppUtils.findViewByResource(context, "android:id/search_close_btn", null, null, v);
			close_btn.setPadding(0, 0, 0, 0);
			EditText t = (EditText) AppUtils.findViewByResource(context, "android:id/search_src_text", null, null, v);
			t.setPadding(0, 0, 0, 0);
		}		
		
		// Gives the text box of each of the five search fields the same color, 15-unit size and
		// bottom gravity; the last two look up the id with getIdentifier directly.
		AutoCompleteTextView searchText = (AutoCompleteTextView) AppUtils.findSearchViewByResource(searchByOrder, "android:id/search_src_text", null, null);
		searchText.setTextColor(getContext().getResources().getColor(R.color.medium_gray));
		searchText.setTextSize(15);
		searchText.setGravity(Gravity.BOTTOM);
		
		searchText = (AutoCompleteTextView) AppUtils.findSearchViewByResource(searchByCustomer, "android:id/search_src_text", null, null);
		searchText.setTextColor(getContext().getResources().getColor(R.color.medium_gray));
		searchText.setTextSize(15);
		searchText.setGravity(Gravity.BOTTOM);
		
		searchText = (AutoCompleteTextView) AppUtils.findSearchViewByResource(searchByName, "android:id/search_src_text", null, null);
		searchText.setTextColor(getContext().getResources().getColor(R.color.medium_gray));
		searchText.setGravity(Gravity.BOTTOM);
		searchText.setTextSize(15);
		
		searchText = (AutoCompleteTextView) searchByMoney.findViewById(searchByName.getContext().getResources().getIdentifier("android:id/search_src_text", null, null));
		searchText.setTextColor(getContext().getResources().getColor(R.color.medium_gray));
		searchText.setGravity(Gravity.BOTTOM);
		searchText.setTextSize(15);

        searchText = (AutoCompleteTextView) searchByShipDoc.findViewById(searchByName.getContext().getResources().getIdentifier("android:id/search_src_text", null, null));
        searchText.setTextColor(getContext().getResources().getColor(R.color.medium_gray));
        searchText.setGravity(Gravity.BOTTOM);
        searchText.setTextSize(15);

		this.setOnShowListener(this);

		// The shipping-document field gets the styling above but no query listener, so typing in
		// it starts no reload.
		searchByOrder.setOnQueryTextListener(new OrderSearchListener());
		searchByCustomer.setOnQueryTextListener(new CustomerCodeSearchListener());
		searchByName.setOnQueryTextListener(new CustomerNameSearchListener());
		searchByMoney.setOnQueryTextListener(new MoneySearchListener());
		dateLimit.addTextChangedListener(new DateLimitWatcher());
        sDateLimit.addTextChangedListener(new SupplyDateLimitWatcher());

		dateLimitButton.setOnClickListener(this);
        sDateLimitButton.setOnClickListener(this);
		statusLimitButton.setOnClickListener(this);
		add.setOnClickListener(this);
		table.setOnItemClickListener(this);
		
		// Created last, on the thread running the constructor, and the delayed searches run on
		// that thread's message queue.
		searchHandler = new Handler();
	}

	@Override
	public void onClick(View v) {
		
		BaseDialog d = null;
		
		// The date labels are passed to the picker; the watchers registered in the constructor run
		// on any change to their text.
		switch (v.getId()) {
		case R.id.dateLimitButton:
			
			DatePickerFragment dpf = new DatePickerFragment(true);
			dpf.setContainer(dateLimit, (short) 1);			
			dpf.show(getActivity().getFragmentManager(), "datePicker");

			break;
            case R.id.sDateLimitButton:
                DatePickerFragment sDpf = new DatePickerFragment(true);
                sDpf.setContainer(sDateLimit, (short) 1);
                sDpf.show(getActivity().getFragmentManager(), "datePicker");

                break;
		case R.id.statusLimitButton:
			d = new StatusOrderSelectDialog(getContext());
			d.setOnDismissListener(this);
			d.show();			
			break;
		case R.id.add:
			submited = false;
			d = new OrderDetailsDialog(getContext(), R.layout.dialog_order_details, fragment, (short) 3);
			d.setOnDismissListener(this);
			d.show();
			break;
		default:
			break;
		}
		
		// Runs for every view id, after the case-specific work above.
		super.onClick(v);
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// A null selection clears the status filter and its label and still reloads; a selection
		// whose code matches the current status returns early without reloading.
		if (dialog instanceof StatusOrderSelectDialog) {
			Status s = ((StatusOrderSelectDialog) dialog).getSelected();
			if (s == null) {
				status = null; 
				statusLimit.setText("");
			} else {
				String code = "";
				if(s.getCode() != null)
					code = s.getCode().toString();
			
				if (status != null) 
				if (status.trim().compareTo(code) == 0) 
					return;

				status = code;
				statusLimit.setText(s.getName());	
			}
			// Cancels any running load before clearing, so results for the old status do not reach
			// the emptied adapter.
			if (orders_load_task != null)
				orders_load_task.cancel(true);
			adapter.clear();							
			orders_load_task = new CustomerOrdersLoadTask(getContext(), adapter);
			orders_load_task.execute(searchByOrderQuery, date, sDate, searchByCustomerQuery, searchByNameQuery, status, searchByMoneyQuery);
		} else if (dialog instanceof OrderDetailsDialog) {
			
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Order order = (Order) adapter.getItem(position);
		// If a selection listener is set, the chosen order goes to it; only without one does the
		// dialog open the order's details itself.
		ItemSelectListener cf = this.itemSelectListener;
		if (cf != null) {
			cf.onItemSelected(order);
		} else {
			new ExistingOrderDetailsDialog(getContext(), R.layout.dialog_existing_order_details, (Order) adapter.getItem(position), 616).show();
		}		
	}
	
	@Override
	public void onShow(DialogInterface dialog) {
				
		// The adapter exists only from here on, so every path that calls adapter.clear() expects
		// onShow to have run first.
		adapter = new CustomerOrdersListAdapter(getContext(), R.id.hour, null);		 
		table.setAdapter(adapter);
		table.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Loads the next page when the last visible row reaches the end of the list, but
				// only when the previous load has finished, the list is not empty, it has a last
				// item and the adapter reports more rows; the new task continues after that last
				// item with the same filters.
				if (firstVisibleItem + visibleItemCount >= totalItemCount) {
					if (orders_load_task != null) { 
						if (!orders_load_task.isRunning()) {
							if (adapter.getCount() > 0) {
								Order order = adapter.getlastItem();
								if (order != null) {
									if (adapter.hasMoreRows()) {
										orders_load_task = new CustomerOrdersLoadTask(getContext(), adapter);
										orders_load_task.setLastItem(order);
										orders_load_task.execute(searchByOrderQuery, date, sDate, searchByCustomerQuery, searchByNameQuery, status, searchByMoneyQuery);
									}
								}
							}
						}
					}
				}
			}
			
		});
		
		orders_load_task = new CustomerOrdersLoadTask(getContext(), adapter);
		// The first load has no arguments, so it uses no filters.
		orders_load_task.execute();
	
	}
	
	private class CustomerCodeSearchListener implements android.widget.SearchView.OnQueryTextListener {
		
		/**
		 * Runs a full reload using every current filter value, read when it runs rather than when
		 * it was posted.
		 */
		private Runnable startSearch = new Runnable() {
			
			@Override
			public void run() {
				if (orders_load_task != null)
					orders_load_task.cancel(true);
				adapter.clear();
				orders_load_task = new CustomerOrdersLoadTask(getContext(), adapter);
				orders_load_task.execute(searchByOrderQuery, date, sDate, searchByCustomerQuery, searchByNameQuery, status, searchByMoneyQuery);				
			}
		};

		@Override
		public boolean onQueryTextChange(String newText) {
								
			// Compares trimmed text, so adding or removing surrounding spaces does not start a
			// search.
			if (searchByCustomerQuery.trim().compareTo(newText.trim()) != 0) {
				searchByCustomerQuery = newText;
				// Debounces typing: each change drops any pending search and posts a new one one
				// second later, so only a pause in typing starts a load.
				searchHandler.removeCallbacksAndMessages(null);				
				searchHandler.postDelayed(startSearch, 1000);				
			}
			
			// Returning false leaves the SearchView's own handling in place for both change and
			// submit.
			return false;
		}

		@Override
		public boolean onQueryTextSubmit(String query) {
			return false;
		}
	};

	private class CustomerNameSearchListener implements android.widget.SearchView.OnQueryTextListener {
		
		private Runnable startSearch = new Runnable() {
			
			@Override
			public void run() {		
				if (orders_load_task != null)
					orders_load_task.cancel(true);
				adapter.clear();
				orders_load_task = new CustomerOrdersLoadTask(getContext(), adapter);
				orders_load_task.execute(searchByOrderQuery, date, sDate, searchByCustomerQuery, searchByNameQuery, status, searchByMoneyQuery);				
			}
		};
		
		@Override
		public boolean onQueryTextChange(String newText) {
							
			if (searchByNameQuery.trim().compareTo(newText.trim()) != 0) {
				searchByNameQuery = newText;
				searchHandler.removeCallbacksAndMessages(null);
				// The name field waits 800 ms, shorter than the customer-code field's one second.
				searchHandler.postDelayed(startSearch, 800);
			}
			
			return false;
		}

		@Override
		public boolean onQueryTextSubmit(String query) {
			return false;
		}
	};

	private class DateLimitWatcher implements TextWatcher {

		@Override
		public void afterTextChanged(Editable s) {
			
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Clearing sDate before emptying the supply-date label makes the supply-date watcher
            // see equal values and return, so it neither clears date nor starts a second load.
            sDate = "";
            sDateLimit.setText("");
			if (date != null) {
				if (date.trim().compareTo(s.toString().trim()) == 0) {
					return;			
				}
			}
			
			// Expects text with at least three slash-separated parts and swaps the first two; for
			// example "1/2/3" is stored as "2/1/3". Empty text is stored as an empty date, which
			// removes the date filter.
			date = s.toString();
            if (date.length() > 0){
                String[] dateParts = s.toString().split("/");
                date = dateParts[1] + "/" + dateParts[0] + "/" + dateParts[2];
                Log.w("atf", date);
            }
			adapter.clear();
			// Unlike the other reloads, this one takes its context from the date label; both
			// branches end with a fresh task.
			if (orders_load_task == null) {
				orders_load_task = new CustomerOrdersLoadTask(dateLimit.getContext(), adapter);
			}
			else {
				orders_load_task.cancel(true);
				orders_load_task = new CustomerOrdersLoadTask(dateLimit.getContext(), adapter);
			}
			orders_load_task.execute(searchByOrderQuery, date, sDate, searchByCustomerQuery, searchByNameQuery, status, searchByMoneyQuery);
		}
		
	};
	
	private class OrderSearchListener implements android.widget.SearchView.OnQueryTextListener {
		
		private Runnable startSearch = new Runnable() {
			
			@Override
			public void run() {
				if (orders_load_task != null)
					orders_load_task.cancel(true);
				adapter.clear();
				orders_load_task = new CustomerOrdersLoadTask(getContext(), adapter);
				orders_load_task.execute(searchByOrderQuery, date, sDate, searchByCustomerQuery, searchByNameQuery, status, searchByMoneyQuery);				
			}
		};

		@Override
		public boolean onQueryTextChange(String newText) {
			
			// Like the other search fields, only a change in the trimmed text stores the query and
			// schedules the delayed reload.
			if (searchByOrderQuery.trim().compareTo(newText.trim()) != 0) {	
				searchByOrderQuery = newText;
				
				searchHandler.removeCallbacksAndMessages(null);				
				searchHandler.postDelayed(startSearch, 800);
			}			
			return false;
		}

		@Override
		public boolean onQueryTextSubmit(String query) {
			return false;
		}
	};

	private class MoneySearchListener implements android.widget.SearchView.OnQueryTextListener {
		
		private Runnable startSearch = new Runnable() {
			
			@Override
			public void run() {		
				if (orders_load_task != null)
					orders_load_task.cancel(true);
				adapter.clear();
				orders_load_task = new CustomerOrdersLoadTask(getContext(), adapter);
				orders_load_task.execute(searchByOrderQuery, date, sDate, searchByCustomerQuery, searchByNameQuery, status, searchByMoneyQuery);				
			}
		};
		
		@Override
		public boolean onQueryTextChange(String newText) {
							
			// The money query is stored as typed and passed to the task as the seventh argument.
			if (searchByMoneyQuery.trim().compareTo(newText.trim()) != 0) {
				searchByMoneyQuery = newText;
				searchHandler.removeCallbacksAndMessages(null);
				searchHandler.postDelayed(startSearch, 800);
			}
			
			return false;
		}

		@Override
		public boolean onQueryTextSubmit(String query) {
			return false;
		}
	};

    private class SupplyDateLimitWatcher implements TextWatcher {

        @Override
        public void afterTextChanged(Editable s) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // Returns early when the new text equals the stored supply date, which is how the
            // empty text set by the date watcher is ignored.
            if (sDate != null) {
                if (sDate.trim().compareTo(s.toString().trim()) == 0) {
                    return;
                }
            }
            // Clears the order-date filter so only the supply date limits the reload; the
            // order-date label keeps its text.
            date = "";
            sDate = s.toString();
            // Swaps the first two slash-separated parts in the same way as the order-date watcher,
            // so "1/2/3" becomes "2/1/3".
            if (sDate.length() > 0){
                String[] dateParts = s.toString().split("/");
                sDate = dateParts[1] + "/" + dateParts[0] + "/" + dateParts[2];
            }
            if (orders_load_task != null)
                orders_load_task.cancel(true);
            adapter.clear();
            orders_load_task = new CustomerOrdersLoadTask(getContext(), adapter);
            orders_load_task.execute(searchByOrderQuery, date, sDate, searchByCustomerQuery, searchByNameQuery, status, searchByMoneyQuery);
        }

    };

}
