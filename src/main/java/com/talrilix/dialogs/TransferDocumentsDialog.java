/*
 * Shows a scrolling list of transfer documents that can be narrowed by four search boxes and a
 * date picker, and opens dialogs to add a document or view one. The constructor finds and styles
 * the views and registers listeners. Search text is saved into query fields, and a reload is
 * scheduled on one shared Handler three seconds later. Each reload cancels the current load_task,
 * clears the adapter and starts a new task with the filters in a fixed order. The adapter only
 * exists after onShow, which also does the first load and fetches further pages when the list is
 * scrolled to its end.
 */
package com.talrilix.dialogs;

import app.util.AppUtils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.DialogInterface.OnShowListener;
import android.graphics.Color;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.SearchView.OnQueryTextListener;
import android.widget.TextView;

import com.talrilix.R;
import com.talrilix.adapters.TransferDocumentsAdapter;
import com.talrilix.fragments.DatePickerFragment;
import com.talrilix.fragments.MainContentFragment;
import com.talrilix.objects.TransferDocuments;
import com.talrilix.tasks.TransferDocumentsListLoadTask;

/*
 * Dialog listing transfer documents, with search and date filters.
 */
public class TransferDocumentsDialog extends ComaxDialog implements OnShowListener, OnDismissListener, AdapterView.OnItemClickListener
{

	/**
	 * Set to false in onClick just before the add dialog is opened.
	 */
	public static boolean submited = false;

	private Button add=null;
	private ListView table=null;
	private SearchView searchByOrder=null;
	private SearchView searchByFromStore=null;
	private SearchView searchByToStore=null;
	private SearchView searchByMoney=null;
	private SearchView searchByShippingDocument=null;
	private LinearLayout dateLimitButton = null;
	private LinearLayout sDateLimitButton = null;
	private LinearLayout statusLimitButton = null;

	TextView dateLimit = null;
	private TextView sDateLimit=null;
	private TextView statusLimit = null;
	
	
	
	/**
	 * The one current load task. Every reload cancels and replaces it, and the scroll listener
	 * only starts a new page when this task is not running.
	 */
	TransferDocumentsListLoadTask load_task = null;
	/**
	 * Stays null until onShow runs, so any reload that calls adapter.clear() depends on the dialog
	 * having been shown.
	 */
	TransferDocumentsAdapter adapter = null;
	
	/**
	 * Each reload passes the filters as order, date, from store, to store, money. They start
	 * empty, so a filter that was never typed in goes to the task as an empty string.
	 */
	String searchByOrderQuery = "";
	String searchByFromStoreQuery = "";
	String searchByToStoreQuery = "";
	String searchByMoneyQuery = "";
	private String searchByShippingDocumentQuery="";
	/**
	 * After DateLimitWatcher converts it, this holds the date as year/month/day, not as the picker
	 * shows it.
	 */
	String date = "";
	String sDate = "";
	private String status="";
	
	private MainContentFragment fragment = null;
	
	/**
	 * All four search listeners share this Handler. removeCallbacksAndMessages(null) in any one of
	 * them also drops a search that another box has pending, so only the last edit's reload runs.
	 * Created with no arguments, it posts to the looper of the thread that built the dialog.
	 */
	Handler searchHandler = null;
	
	
	public TransferDocumentsDialog(Context context, MainContentFragment fragment) {
		super(context, R.layout.dialog_transfer_documents);
		
		
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);// this line allows access to any widget outside the dialog
		getWindow().setBackgroundDrawableResource(R.drawable.window_white);

		super.setLeftTopMargins(0, 50);
		
		this.fragment=fragment;
		
		this.table = (ListView)findViewById(R.id.table_transfer);
		this.searchByOrder = (SearchView)findViewById(R.id.searchByOrder);
		this.searchByFromStore = (SearchView)findViewById(R.id.searchByFromStore);
		this.searchByToStore = (SearchView)findViewById(R.id.searchByToStore);
		this.searchByMoney = (SearchView)findViewById(R.id.searchByMoney);
		this.dateLimitButton = (LinearLayout)findViewById(R.id.dateLimitButton);
		
		this.dateLimit = (TextView)findViewById(R.id.dateLimit);
		this.sDateLimit = (TextView)findViewById(R.id.sDateLimit);
		
		// Each of the four search plates is looked up by its framework id name. Styling is only
		// applied when the plate is found. The plate gets a clear background, and the close icon
		// and text field lose their padding.
		View plate = searchByFromStore.findViewById(AppUtils.getResourceId(searchByFromStore,"android:id/search_plate",null,null));
		if(plate!=null){
			plate.setBackgroundColor(Color.TRANSPARENT);
			ImageView searchCloseIcon = (ImageView)AppUtils.findViewByResource(context,"android:id/search_close_btn",null,null,plate);
			searchCloseIcon.setPadding( 0,  0,  0, 0);
			
			EditText autoCompleteTextView = ((EditText) AppUtils.findViewByResource(context, "android:id/search_src_text", null, null,plate));
			autoCompleteTextView.setPadding( 0,  0,  0, 0);
		}
		plate = searchByMoney.findViewById(AppUtils.getResourceId(searchByMoney,"android:id/search_plate",null,null));
		if(plate!=null){
			plate.setBackgroundColor(Color.TRANSPARENT);
			ImageView searchCloseIcon = (ImageView)AppUtils.findViewByResource(context,"android:id/search_close_btn",null,null,plate);
			searchCloseIcon.setPadding( 0,  0,  0, 0);

			EditText autoCompleteTextView = ((EditText) AppUtils.findViewByResource(context, "android:id/search_src_text", null, null,plate));
			autoCompleteTextView.setPadding( 0,  0,  0, 0);
		}
		plate = searchByToStore.findViewById(AppUtils.getResourceId(searchByToStore,"android:id/search_plate",null,null));
		if(plate!=null){
			plate.setBackgroundColor(Color.TRANSPARENT);
			ImageView searchCloseIcon = (ImageView)AppUtils.findViewByResource(context,"android:id/search_close_btn",null,null,plate);
			searchCloseIcon.setPadding( 0,  0,  0, 0);

			EditText autoCompleteTextView = ((EditText) AppUtils.findViewByResource(context, "android:id/search_src_text", null, null,plate));
			autoCompleteTextView.setPadding( 0,  0,  0, 0);
		}
		plate = searchByOrder.findViewById(AppUtils.getResourceId(searchByOrder,"android:id/search_plate",null,null));
		if(plate!=null){
			plate.setBackgroundColor(Color.TRANSPARENT);
			ImageView searchCloseIcon = (ImageView)AppUtils.findViewByResource(context,"android:id/search_close_btn",null,null,plate);
			searchCloseIcon.setPadding( 0,  0,  0, 0);

			EditText autoCompleteTextView = ((EditText) AppUtils.findViewByResource(context, "android:id/search_src_text", null, null,plate));
			autoCompleteTextView.setPadding( 0,  0,  0, 0);
		}
		
		// Text colour, gravity and size are set on each search text field separately from the
		// plate lookup above. A missing text field throws here even when its plate was skipped.
		AutoCompleteTextView autoCompleteTextView = ((AutoCompleteTextView) AppUtils.findSearchViewByResource(searchByOrder, "android:id/search_src_text", null, null));
		autoCompleteTextView.setTextColor(getContext().getResources().getColor(R.color.medium_gray));
		autoCompleteTextView.setGravity(Gravity.CENTER_VERTICAL);
		autoCompleteTextView.setTextSize(15);
		
		autoCompleteTextView = ((AutoCompleteTextView) AppUtils.findSearchViewByResource(searchByFromStore, "android:id/search_src_text", null, null));
		autoCompleteTextView.setTextColor(getContext().getResources().getColor(R.color.medium_gray));
		autoCompleteTextView.setGravity(Gravity.CENTER_VERTICAL);
		autoCompleteTextView.setTextSize(15);
		
		autoCompleteTextView = ((AutoCompleteTextView) AppUtils.findSearchViewByResource(searchByToStore, "android:id/search_src_text", null, null));
		autoCompleteTextView.setTextColor(getContext().getResources().getColor(R.color.medium_gray));
		autoCompleteTextView.setGravity(Gravity.CENTER_VERTICAL);
		autoCompleteTextView.setTextSize(15);
		
		autoCompleteTextView = ((AutoCompleteTextView) AppUtils.findSearchViewByResource(searchByMoney, "android:id/search_src_text", null, null));
		autoCompleteTextView.setTextColor(getContext().getResources().getColor(R.color.medium_gray));
		autoCompleteTextView.setGravity(Gravity.CENTER_VERTICAL);
		autoCompleteTextView.setTextSize(15);
	
		// The order box reloads only on submit or when its text is cleared. The other three reload
		// after any text change.
		searchByOrder.setOnQueryTextListener(new OrderSearchListener());
		searchByFromStore.setOnQueryTextListener(new FromStoreSearchListener());
		searchByToStore.setOnQueryTextListener(new ToStoreSearchListener());
		searchByMoney.setOnQueryTextListener(new MoneySearchListener());
		
		// The date filter reacts to changes in the label's text, not to the button. The button
		// only opens the picker, which writes into dateLimit.
		this.dateLimit.addTextChangedListener(new DateLimitWatcher());
		this.dateLimitButton.setOnClickListener(this);
	
		
		this.setOnShowListener(this);
		this.add = (Button)findViewById(R.id.add);
		this.add.setOnClickListener(this);
		this.table.setOnItemClickListener(this);
		
		searchHandler = new Handler();
		
	}

	/**
	 * Listener for the order search box. Because onQueryTextChange only acts on empty text, typing
	 * alone does not reload; the user must submit or clear the box.
	 */
	private class OrderSearchListener implements OnQueryTextListener{

		/**
		 * Cancels any running task so its rows do not land in the cleared adapter, then starts a
		 * new task with every current filter.
		 */
		private Runnable startSearch = new Runnable() {
			
			@Override
			public void run() {
				//reload rows
				if(load_task!=null)
					load_task.cancel(true);
				adapter.clear();
				load_task = new TransferDocumentsListLoadTask(getContext(),adapter);
				load_task.execute(new String[]{searchByOrderQuery,date,searchByFromStoreQuery,searchByToStoreQuery,searchByMoneyQuery});
			}
		};

		
		
		@Override
		public boolean onQueryTextChange(String newText) {
			// Clearing the box goes through the submit path. For example, "123" changed to "" is
			// compared with "123", found different, saved, and a reload is scheduled.
			if(newText.trim().length()==0)
				onQueryTextSubmit(newText);
			return false;
		}

		@Override
		public boolean onQueryTextSubmit(String query) {
			// Both sides are trimmed before comparing, so submitting "12 " after "12" schedules
			// nothing. The stored value keeps its spaces.
			if(searchByOrderQuery.trim().compareTo(query.trim())!=0){
				searchByOrderQuery = query;

				searchHandler.removeCallbacksAndMessages(null);
				// Any earlier pending search is dropped first, so each new edit restarts the
				// three-second wait.
				searchHandler.postDelayed(startSearch, 3000);		
			}			
			// Returning false leaves the SearchView's own handling of the event in place.
			return false;
		}
		
	}

	
	private class FromStoreSearchListener implements OnQueryTextListener{

		private Runnable startSearch = new Runnable() {

			@Override
			public void run() {
				//reload rows
				if(load_task!=null)
					load_task.cancel(true);
				adapter.clear();
				load_task = new TransferDocumentsListLoadTask(getContext(),adapter);
				load_task.execute(new String[]{searchByOrderQuery,date,searchByFromStoreQuery,searchByToStoreQuery,searchByMoneyQuery});
			}
		};



		@Override
		public boolean onQueryTextChange(String newText) {

			// Every edit whose trimmed text differs from the stored one saves the raw text and
			// restarts the shared three-second timer.
			if(searchByFromStoreQuery.trim().compareTo(newText.trim())!=0){
				searchByFromStoreQuery = newText;


				searchHandler.removeCallbacksAndMessages(null);
				searchHandler.postDelayed(startSearch, 3000);
			}
			return false;
		}

		@Override
		public boolean onQueryTextSubmit(String query) {			
			// Submit is ignored here because each change has already scheduled a reload.
			return false;
		}

	}
	
	private class ToStoreSearchListener implements OnQueryTextListener{


		private Runnable startSearch = new Runnable() {

			@Override
			public void run() {
				//reload rows
				if(load_task!=null)
					load_task.cancel(true);
				adapter.clear();
				load_task = new TransferDocumentsListLoadTask(getContext(),adapter);
				load_task.execute(new String[]{searchByOrderQuery,date,searchByFromStoreQuery,searchByToStoreQuery,searchByMoneyQuery});
			}
		};




		@Override
		public boolean onQueryTextChange(String newText) {
			// Works the same way as the from-store box, for the to-store filter.
			if(searchByToStoreQuery.trim().compareTo(newText.trim())!=0){
				searchByToStoreQuery = newText;


				searchHandler.removeCallbacksAndMessages(null);
				searchHandler.postDelayed(startSearch, 3000);
			}
			return false;
		}

		@Override
		public boolean onQueryTextSubmit(String query) {			
			return false;
		}		

	}

	
	private class MoneySearchListener implements OnQueryTextListener{


		private Runnable startSearch = new Runnable() {

			@Override
			public void run() {
				//reload rows
				if(load_task!=null)
					load_task.cancel(true);
				adapter.clear();
				load_task = new TransferDocumentsListLoadTask(getContext(),adapter);
				load_task.execute(new String[]{searchByOrderQuery,date,searchByFromStoreQuery,searchByToStoreQuery,searchByMoneyQuery});
			}
		};




		@Override
		public boolean onQueryTextChange(String newText) {
			// Works the same way as the from-store box, for the money filter. The text is passed
			// to the task unparsed.
			if(searchByMoneyQuery.trim().compareTo(newText.trim())!=0){
				searchByMoneyQuery = newText;


				searchHandler.removeCallbacksAndMessages(null);
				searchHandler.postDelayed(startSearch, 3000);
			}
			return false;
		}

		@Override
		public boolean onQueryTextSubmit(String query) {			
			return false;
		}		

	}
	
	private class DateLimitWatcher implements TextWatcher{

		@Override
		public void afterTextChanged(Editable s) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// sDate is cleared on every text change, even when the date turns out to be unchanged
			// and no reload follows.
			sDate="";
			// Comparing trimmed strings: new text equal to the stored date does not trigger a
			// reload. Once converted, date is stored in reversed order, so matching text only
			// compares equal when the order reads the same both ways.
			if(date!=null&&date.trim().compareTo(s.toString().trim())==0)
				return;
			date=s.toString();

			if(date.length()>0){
				// picker shows day/month/year, the query expects year/month/day
				String[] splitted = s.toString().split("/");
				// The text is split on "/" and its three parts are reversed, so "1/2/3" becomes
				// "3/2/1". Text with fewer than two slashes throws ArrayIndexOutOfBoundsException
				// here.
				date = splitted[2]+"/"+splitted[1]+"/"+splitted[0];
				Log.w("atf",date);
			}
			//reload rows
			adapter.clear();
			// Any earlier task is cancelled before being replaced, so its rows do not mix with the
			// new date's rows.
			if(load_task==null)
				load_task = new TransferDocumentsListLoadTask(dateLimit.getContext(),adapter);
			else{
				load_task.cancel(true);
				load_task = new TransferDocumentsListLoadTask(dateLimit.getContext(),adapter);
			}				
			// The date reload starts at once, without the Handler delay. A search scheduled
			// earlier on searchHandler still fires later and reloads again.
			load_task.execute(new String[]{searchByOrderQuery,date,searchByFromStoreQuery,searchByToStoreQuery,searchByMoneyQuery});
		}

	}
	
	
	@Override
	public void onClick(View v) {
		
		// Both the add button and the date button send their clicks here and are told apart by
		// view id.
		switch(v.getId()){
		case R.id.add:
			//add transfer document
			submited = false;
			OrderDetailsDialog dialog = new OrderDetailsDialog(getContext(),R.layout.dialog_order_details_inventory,fragment, (short) 8);
			dialog.setOnDismissListener(this);
			dialog.show();
			break;
			
		case R.id.dateLimitButton:
			//edit date
			DatePickerFragment datePicker = new DatePickerFragment(true);
			// The picker writes the chosen date into dateLimit, and that text change is what
			// reloads the list through DateLimitWatcher.
			datePicker.setContainer(this.dateLimit, (short) 1);
			datePicker.show(getActivity().getFragmentManager(),"datePicker");
			break;
		}	
		// The superclass handler runs after the switch for every click, including the two cases
		// above.
		super.onClick(v);
	}
	/**
	 * Registered on the add dialog, but does nothing when it closes, so the list is not refreshed
	 * afterwards.
	 */
	@Override
	public void onDismiss(DialogInterface dialog) {

		
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		//open order detail
		
		ExistingTransferDocumentDetailDialog dialog = new ExistingTransferDocumentDetailDialog(getContext(),R.layout.dialog_inventory_order_details,(TransferDocuments)adapter.getItem(position),470);
		dialog.show();
	}
	
	
	@Override
	public void onShow(DialogInterface dialog) {
		// The adapter is created here rather than in the constructor, so filters and paging only
		// work once the dialog is shown.
		adapter = new TransferDocumentsAdapter(this.getContext(),R.id.hour,null);
		this.table.setAdapter(adapter);
		this.table.setOnScrollListener(new OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// True once the last visible row reaches the end. For example, first row 10 with 5
				// visible rows out of 15 gives 15 >= 15. An empty list also gives 0 >= 0, which
				// the count check below filters out.
				boolean loadMore = firstVisibleItem + 
						visibleItemCount >= totalItemCount;

				if(loadMore) {
					// A page only loads when a task already exists and has finished, so two page
					// loads never run at once from scrolling.
					if(load_task!=null&&!load_task.isRunning())
					{
						if(adapter.getCount()>0){
							TransferDocuments lastDoc = adapter.getlastItem();
							
							if(lastDoc!=null&&adapter.hasMoreRows()){
								//create new task
								load_task = new TransferDocumentsListLoadTask(getContext(),adapter);
								// The new task is handed the last shown document so it fetches the
								// rows that follow it. It runs only while the adapter reports more
								// rows.
								load_task.setLastItem(lastDoc);
								load_task.execute(new String[]{searchByOrderQuery,date,searchByFromStoreQuery,searchByToStoreQuery,searchByMoneyQuery});
							}
						}
					}
				}
			}
		});

		
		//load data
		load_task = new TransferDocumentsListLoadTask(getContext(),adapter);
		// The first load passes an empty array instead of the filter array used by the later
		// reloads.
		load_task.execute(new String[]{});
		
		
	}

}
