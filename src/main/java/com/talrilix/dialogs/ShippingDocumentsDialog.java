/*
 * Shows a paged, filterable list of customer documents of one type in a dialog pinned to the
 * bottom right, with rows loaded by ShippingDocumentLoadTask into a ShippingDocumentListAdapter.
 * onShow builds the adapter and starts a first load with only the type. Every later load passes
 * five strings in a fixed order: type, document query, date, store query, remarks query. The
 * search listeners and the date watcher store their filter in the dialog's fields, then clear the
 * adapter, cancel the current task and start a new one, while the scroll listener appends the next
 * page at the list end. All three search boxes share one Handler, so a change in one box drops a
 * pending delayed search from another.
 */
package com.talrilix.dialogs;

import app.util.AppUtils;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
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
import com.talrilix.adapters.ShippingDocumentListAdapter;
import com.talrilix.fragments.DatePickerFragment;
import com.talrilix.fragments.MainContentFragment;
import com.talrilix.objects.CustomerDocument;
import com.talrilix.tasks.ShippingDocumentLoadTask;
import android.widget.AbsListView;
import android.text.Editable;
import android.text.TextWatcher;

public class ShippingDocumentsDialog extends ComaxDialog implements DialogInterface.OnShowListener, AdapterView.OnItemClickListener {
	private ListView list = null;
	private Button add = null;
	/**
	 * Replaced by each new load; the scroll listener reads it to avoid paging while a load is
	 * still running.
	 */
	ShippingDocumentLoadTask shipping_document_load_task = null;
	ShippingDocumentListAdapter adapter = null;
	private SearchView searchByDoc = null;
	private SearchView searchByStore = null;
	private SearchView searchByRemarks = null;
	private LinearLayout dateLimitButton = null;
	TextView dateLimit = null;
	private TextView title = null;
	/**
	 * The four filter strings start as empty strings, so the listeners can call trim() on them
	 * before the user has typed anything.
	 */
	String searchByDocQuery = "";
	String searchByStoreQuery = "";
	String searchByRemarksQuery = "";
	String date = "";
	/**
	 * Created with the no-argument constructor, so it posts to the looper of the thread that
	 * builds the dialog; the listeners only use it after query events, which come after the
	 * constructor ends.
	 */
	Handler searchHandler = null;
	private MainContentFragment fragment = null;
	/**
	 * First argument of every load, and passed on to the details dialog opened from a row.
	 */
	String DocType = null;
	private short OrderMode;

	public ShippingDocumentsDialog(Context context, int theme, MainContentFragment fragment,String type, short OrderMode) {
		super(context, theme);
		super.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
		getWindow().setBackgroundDrawableResource(R.drawable.window_white);
		super.setLeftTopMargins(0, 50);
		this.fragment = fragment;
		DocType = type;
		this.OrderMode = OrderMode;
		list = (ListView) findViewById(R.id.table);
		add = (Button) findViewById(R.id.add);
		searchByDoc = (SearchView) findViewById(R.id.searchByDocument);
		searchByStore = (SearchView) findViewById(R.id.searchByStore);
		searchByRemarks = (SearchView) findViewById(R.id.searchByRemarks);
		dateLimitButton = (LinearLayout) findViewById(R.id.dateLimitButton);
		dateLimit = (TextView) findViewById(R.id.dateLimit);
		// The three blocks below do the same thing for each search view: clear the background of
		// its search plate and zero the padding of its close button and text field, skipping the
		// view when the plate is not found.
		int id0 = AppUtils.getResourceId(searchByDoc, "android:id/search_plate", null, null);
		View searchPlate0 = searchByDoc.findViewById(id0);
		if (searchPlate0!=null) {
		    searchPlate0.setBackgroundColor(Color.TRANSPARENT);
		    ImageView closeImage = (ImageView) AppUtils.findViewByResource(context,"android:id/search_close_btn",null,null, searchPlate0);
		    closeImage.setPadding(0, 0, 0, 0);
		    EditText searchTextView = (EditText) AppUtils.findViewByResource(context,"android:id/search_src_text", null, null, searchPlate0);
		    searchTextView.setPadding(0, 0, 0, 0);
		}
		int id1 = AppUtils.getResourceId(searchByStore, "android:id/search_plate", null, null);
		View searchPlate1 = searchByStore.findViewById(id1);
		if (searchPlate1!=null) {
		    searchPlate1.setBackgroundColor(Color.TRANSPARENT);
		    ImageView closeImage = (ImageView) AppUtils.findViewByResource(context,"android:id/search_close_btn",null,null, searchPlate1);
		    closeImage.setPadding(0, 0, 0, 0);
		    EditText searchTextView = (EditText) AppUtils.findViewByResource(context,"android:id/search_src_text", null, null, searchPlate1);
		    searchTextView.setPadding(0, 0, 0, 0);
		}
		int id2 = AppUtils.getResourceId(searchByRemarks, "android:id/search_plate", null, null);
		View searchPlate2 = searchByRemarks.findViewById(id2);
		if (searchPlate2!=null) {
		    searchPlate2.setBackgroundColor(Color.TRANSPARENT);
		    ImageView closeImage = (ImageView) AppUtils.findViewByResource(context,"android:id/search_close_btn",null,null, searchPlate2);
		    closeImage.setPadding(0, 0, 0, 0);
		    EditText searchTextView = (EditText) AppUtils.findViewByResource(context,"android:id/search_src_text", null, null, searchPlate2);
		    searchTextView.setPadding(0, 0, 0, 0);
		}

		// The inner text field of each search view gets the same gray 15-unit text,
		// bottom-aligned.
		TextView searchText = (AutoCompleteTextView) AppUtils.findSearchViewByResource(searchByDoc,"android:id/search_src_text", null, null);
		searchText.setTextColor(getContext().getResources().getColor(R.color.medium_gray));
		searchText.setTextSize(15);
		searchText.setGravity(Gravity.BOTTOM);
		
		TextView searchText1 = (AutoCompleteTextView) AppUtils.findSearchViewByResource(searchByStore,"android:id/search_src_text", null, null);
		searchText1.setTextColor(getContext().getResources().getColor(R.color.medium_gray));
		searchText1.setTextSize(15);
		searchText1.setGravity(Gravity.BOTTOM);
		
		TextView searchText2 = (AutoCompleteTextView) AppUtils.findSearchViewByResource(searchByRemarks,"android:id/search_src_text", null, null);
		searchText2.setTextColor(getContext().getResources().getColor(R.color.medium_gray));
		searchText2.setTextSize(15);
		searchText2.setGravity(Gravity.BOTTOM);
		
		searchByDoc.setOnQueryTextListener(new DocSearchListener(this, 0));
		searchByStore.setOnQueryTextListener(new StoreSearchListener(this, 0));
		searchByRemarks.setOnQueryTextListener(new RemarksSearchListener(this, 0));
		
		// The date text is filled by the date picker opened in onClick, so choosing a date fires
		// DateLimitWatcher and reloads the list.
		dateLimit.addTextChangedListener(new DateLimitWatcher(this, 0));
		// The date button and the add button are handled by onClick below.
		dateLimitButton.setOnClickListener(this);
		add.setOnClickListener(this);
		list.setOnItemClickListener(this);
		setOnShowListener(this);
		searchHandler = new Handler();
	}

	@Override
	public void onClick(View v) {
		// The add button opens a new-order dialog. The date button opens a picker that writes into
		// dateLimit. super.onClick runs after either case, as well as for any other id.
		switch (v.getId()) {
		case R.id.add:
			new OrderDetailsDialog(getContext(), R.layout.dialog_order_details, fragment,OrderMode).show();
			break;
		case R.id.dateLimitButton:
			DatePickerFragment newFragment = new DatePickerFragment(true);
			newFragment.setContainer(dateLimit, (short) 1);
			newFragment.show(getActivity().getFragmentManager(),"datePicker");
			break;
		default:
			break;
		}
		super.onClick(v);
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// The clicked position indexes straight into the adapter, and the row's document opens in
		// a details dialog together with the document type.
		new ExistingInvoiceDetailsDialog(getContext(), R.layout.dialog_existing_order_details,(CustomerDocument) adapter.getItem(position),DocType).show();
	}

	@Override
	public void onShow(DialogInterface dialog) {
		// A fresh adapter is made on every show, so reopening the dialog drops earlier rows. The
		// first load sends only DocType and ignores any filter already entered.
		adapter = new ShippingDocumentListAdapter(getContext(), R.id.dateLimit, null);
		list.setAdapter(adapter);
		list.setOnScrollListener(new ListScrollListener(this));
		shipping_document_load_task = new ShippingDocumentLoadTask(getContext(), adapter);
		shipping_document_load_task.execute(DocType);
	}

	/**
	 * Loads the next page when the last row comes into view. Example: with first 10, visible 5 and
	 * total 15, 10 + 5 >= 15, so a load is tried.
	 */
	static class ListScrollListener implements AbsListView.OnScrollListener {

		final ShippingDocumentsDialog dialog;

		ListScrollListener(ShippingDocumentsDialog owner) {
			super();
			dialog = owner;

		}

		public void onScrollStateChanged(AbsListView view, int scrollState) {
		}

		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			boolean loadMore = firstVisibleItem + visibleItemCount >= totalItemCount;
			if (loadMore) {
				// An empty list also passes the end test (0 + 0 >= 0), but the count check stops
				// the load there. Paging waits until the running task has finished.
				if (dialog.shipping_document_load_task != null
						&& dialog.shipping_document_load_task.isRunning()  == false
						&& dialog.adapter.getCount() > 0) {
					CustomerDocument lastItem = dialog.adapter.getlastItem();
					if (lastItem != null && dialog.adapter.hasMoreRows()) {
						dialog.shipping_document_load_task = new ShippingDocumentLoadTask(
								dialog.getContext(), dialog.adapter);
						// The new task is given the last row so it can continue after it, and it
						// gets the current filters so the page matches what is already shown.
						dialog.shipping_document_load_task.setLastItem(lastItem);
						dialog.shipping_document_load_task.execute(dialog.DocType,
								dialog.searchByDocQuery, dialog.date, dialog.searchByStoreQuery,
								dialog.searchByRemarksQuery);
					}
				}
			}
		}
	}

	static class DateLimitWatcher implements TextWatcher {

		final ShippingDocumentsDialog dialog;

		private DateLimitWatcher(ShippingDocumentsDialog owner) {
			super();
			dialog = owner;
		}

		// Constructor used by the dialog; the int argument is ignored.
		DateLimitWatcher(ShippingDocumentsDialog owner, int unused) {
			this(owner);
		}

		public void afterTextChanged(Editable editable) {
		}

		public void beforeTextChanged(CharSequence text, int start, int before, int count) {
		}

		/**
		 * Compares trimmed text, so a value that differs only in spaces does not reload. The
		 * untrimmed text is what gets stored and sent.
		 */
		public void onTextChanged(CharSequence text, int start, int before, int count) {
			if (dialog.date == null || dialog.date.trim().compareTo(text.toString().trim()) != 0) {
				dialog.date = text.toString();
				dialog.adapter.clear();
				// Both branches create the same new task; the only difference is that an existing
				// task is cancelled first.
				if (dialog.shipping_document_load_task != null) {
					// The previous task is cancelled, as on the search paths.
					dialog.shipping_document_load_task.cancel(true);
					dialog.shipping_document_load_task = new ShippingDocumentLoadTask(dialog.dateLimit.getContext(), dialog.adapter);
				} 
				else
					dialog.shipping_document_load_task = new ShippingDocumentLoadTask(dialog.dateLimit.getContext(), dialog.adapter);
				dialog.shipping_document_load_task.execute(dialog.DocType, dialog.searchByDocQuery, dialog.date, dialog.searchByStoreQuery,
						dialog.searchByRemarksQuery);
			}
		}
	}

	static class DocSearchListener implements SearchView.OnQueryTextListener {

		private Runnable startSearch;

		final ShippingDocumentsDialog dialog;


		/**
		 * Debounces typing: an actual change schedules a search 1000 ms later and drops any search
		 * still pending on the shared handler. Returning false leaves the SearchView's default
		 * handling in place.
		 */
		public boolean onQueryTextChange(String s) {
			if (dialog.searchByDocQuery.trim().compareTo(s.trim()) != 0) {
				dialog.searchByDocQuery = s;
				dialog.searchHandler.removeCallbacksAndMessages(null);
				dialog.searchHandler.postDelayed(startSearch, 1000L);
			}
			return false;
		}

		/**
		 * Submitting always stores the text and searches after 10 ms, even when the text is
		 * unchanged.
		 */
		public boolean onQueryTextSubmit(String s) {
			dialog.searchByDocQuery = s;
			dialog.searchHandler.removeCallbacksAndMessages(null);
			dialog.searchHandler.postDelayed(startSearch, 10L);
			return false;
		}

		private DocSearchListener(ShippingDocumentsDialog owner) {
			super();
			dialog = owner;
			startSearch = new StartDocSearch(this);
		}

		// Constructor used by the dialog; the int argument is ignored.
		DocSearchListener(ShippingDocumentsDialog owner, int unused) {
			this(owner);
		}

	}

	static class StartDocSearch implements Runnable {

		final DocSearchListener listener;

		StartDocSearch(DocSearchListener owner) {
			listener = owner;

		}

		/**
		 * Cancels the current load, empties the list and starts over from the first page with all
		 * five filters.
		 */
		public void run() {
			if (listener.dialog.shipping_document_load_task != null) {
				listener.dialog.shipping_document_load_task.cancel(true);
			}
			listener.dialog.adapter.clear();
			listener.dialog.shipping_document_load_task = new ShippingDocumentLoadTask(listener.dialog.getContext(), listener.dialog.adapter);
			listener.dialog.shipping_document_load_task.execute(new String[] { listener.dialog.DocType, listener.dialog.searchByDocQuery, listener.dialog.date,
					listener.dialog.searchByStoreQuery, listener.dialog.searchByRemarksQuery });
		}
	}

	static class RemarksSearchListener implements SearchView.OnQueryTextListener {

		final ShippingDocumentsDialog dialog;

		private Runnable startRemarkSearch;


		/**
		 * Same debounce as the document box: 1000 ms after a real change, with any pending search
		 * on the shared handler cancelled.
		 */
		public boolean onQueryTextChange(String s) {
			if (dialog.searchByRemarksQuery.trim().compareTo(s.trim()) != 0) {
				dialog.searchByRemarksQuery = s;
				dialog.searchHandler.removeCallbacksAndMessages(null);
				dialog.searchHandler.postDelayed(startRemarkSearch, 1000L);
			}
			return false;
		}

		public boolean onQueryTextSubmit(String s) {
			dialog.searchByRemarksQuery = s;
			dialog.searchHandler.removeCallbacksAndMessages(null);
			dialog.searchHandler.postDelayed(startRemarkSearch, 10L);
			return false;
		}

		private RemarksSearchListener(ShippingDocumentsDialog owner) {
			super();
			dialog = owner;
			startRemarkSearch = new StartRemarksSearch(this);
		}

		// Constructor used by the dialog; the int argument is ignored.
		RemarksSearchListener(ShippingDocumentsDialog owner, int unused) {
			this(owner);
		}

	}

    static class StartRemarksSearch
        implements Runnable
    {

        /**
         * Same reload as the document search: cancel, clear, then a new first-page load with all
         * five filters.
         */
        public void run()
        {
            if (listener.dialog.shipping_document_load_task != null)
            {
                listener.dialog.shipping_document_load_task.cancel(true);
            }
            listener.dialog.adapter.clear();
            listener.dialog.shipping_document_load_task = new ShippingDocumentLoadTask(listener.dialog.getContext(), listener.dialog.adapter);
            listener.dialog.shipping_document_load_task.execute(new String[] {
                listener.dialog.DocType, listener.dialog.searchByDocQuery, listener.dialog.date, listener.dialog.searchByStoreQuery, listener.dialog.searchByRemarksQuery
            });
        }

        final RemarksSearchListener listener;

        StartRemarksSearch(RemarksSearchListener remarksSearchListener)
        {
            listener = remarksSearchListener;
        }
    }

	static class StoreSearchListener implements SearchView.OnQueryTextListener {

		final ShippingDocumentsDialog dialog;

		private Runnable startSearch;

		/**
		 * Debounces with a shorter 800 ms delay.
		 */
		public boolean onQueryTextChange(String s) {
			if (dialog.searchByStoreQuery.trim().compareTo(s.trim()) != 0) {
				dialog.searchByStoreQuery = s;
				dialog.searchHandler.removeCallbacksAndMessages(null);
				dialog.searchHandler.postDelayed(startSearch, 800L);
			}
			return false;
		}

		/**
		 * Reloads at once without posting to the handler. It uses the stored searchByStoreQuery
		 * rather than s, so the text sent is whatever the last change event stored.
		 */
		public boolean onQueryTextSubmit(String s) {
			if (dialog.shipping_document_load_task != null) {
				dialog.shipping_document_load_task.cancel(true);
			}
			dialog.adapter.clear();
			dialog.shipping_document_load_task = new ShippingDocumentLoadTask(
					dialog.getContext(), dialog.adapter);
			dialog.shipping_document_load_task.execute(new String[] {
					dialog.DocType, dialog.searchByDocQuery, dialog.date,
					dialog.searchByStoreQuery, dialog.searchByRemarksQuery });
			return false;
		}

		private StoreSearchListener(ShippingDocumentsDialog owner) {
			super();
			dialog = owner;
			startSearch = new StartStoreSearch(this);
		}

		// Constructor used by the dialog; the int argument is ignored.
		StoreSearchListener(ShippingDocumentsDialog owner, int unused) {
			this(owner);
		}
	}

    static class StartStoreSearch
        implements Runnable
    {

        public void run()
        {
            // Reuses the submit path, so a delayed store search and a submitted one start
            // identical loads.
            listener.onQueryTextSubmit(listener.dialog.searchByStoreQuery);
        }

        final StoreSearchListener listener;

        StartStoreSearch(StoreSearchListener storeSearchListener)
        {
            listener = storeSearchListener;
        }
    }
}
