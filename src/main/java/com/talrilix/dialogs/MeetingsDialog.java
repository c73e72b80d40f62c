/*
 * A dialog that lists a customer's meetings, loaded page by page by MeetingsLoadTask into a
 * MeetingsListAdapter. Date, type and remarks filters share the date, type and
 * searchByRemarksQuery fields. Each filter change cancels the running task, clears the adapter and
 * starts a new task with all three filters. Scrolling to the end starts a further page from the
 * adapter's last meeting. The add button and tapping a row both open MeetingDetailsDialog.
 */
package com.talrilix.dialogs;

import app.util.AppUtils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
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
import android.widget.Toast;

import com.talrilix.ComaxApplication;
import com.talrilix.R;
import com.talrilix.adapters.MeetingsListAdapter;
import com.talrilix.fragments.DatePickerFragment;
import com.talrilix.fragments.MainContentFragment;
import com.talrilix.objects.Customer;
import com.talrilix.objects.Meeting;
import com.talrilix.tasks.MeetingsLoadTask;

import java.util.ArrayList;
import java.util.List;

public class MeetingsDialog extends ComaxDialog implements DialogInterface.OnDismissListener {

	//members
	Customer customer = null;
	private ListView list = null;
	private Button add = null;
	private SearchView searchByRemarks = null;
	private LinearLayout dateLimitButton = null;
	private TextView close = null;
	TextView dateLimit = null;
	String searchByRemarksQuery = "";
	private LinearLayout typeLimitButton = null;
	private TextView typeLimit = null;
	String date = "";
	String type = "";
	Handler searchHandler = null;
	MeetingsLoadTask meetings_load_task = null;
	MeetingsListAdapter adapter = null;
	/**
	 * Static, so every instance shares this list of type choices; it is replaced by a new empty
	 * list each time a dialog is built.
	 */
	public static boolean submited = false;
	private static List<String> typeArray = null;
	static CharSequence[] typeList;
	private static String typeString;
	MainContentFragment fragment = null;
	
	/**
	 * A null c or MCP leaves the field at its default of null; a non-null customer is also stored
	 * on the application instance.
	 */
	public MeetingsDialog(Context context, int themeResId, Customer c, MainContentFragment MCP) {
		super(context, themeResId, true, 0.8);

		if (c != null){
			this.customer = c;
			ComaxApplication.getInstance().setCustomer(c);
		}
		
		if (MCP != null){
			this.fragment = MCP;
		}

		((TextView) findViewById(R.id.title)).setText(R.string.meetings);
		
		typeString = getContext().getString(R.string.type);
		
		list = (ListView) findViewById(R.id.meetings_table);
		add = (Button) findViewById(R.id.add);
		typeLimitButton = (LinearLayout) findViewById(R.id.typeLimitButton);
		typeLimit = (TextView) findViewById(R.id.typeLimit);
		searchByRemarks = (SearchView)findViewById(R.id.searchByRemarks);
		close = (TextView)findViewById(R.id.close);
		dateLimitButton = (LinearLayout) findViewById(R.id.dateLimitButton);
		dateLimit = (TextView) findViewById(R.id.dateLimit);
		
		// The SearchView's inner plate and text are found by framework resource name, so their
		// look can change. If the plate is missing, only the text styling below runs.
		View searchView = searchByRemarks.findViewById(AppUtils.getResourceId(
				searchByRemarks, "android:id/search_plate", null, null));
		
		if (searchView != null){
			searchView.setBackgroundColor(Color.TRANSPARENT);
			
			View removeButtonView = AppUtils.findViewByResource(context, "android:id/search_close_btn", null, null, searchView);
			ImageView closeButtonImage = (ImageView)removeButtonView;
			closeButtonImage.setPadding(0, 0, 0, 0);
			
			View searchTextView = AppUtils.findViewByResource(context,"android:id/search_src_text", null, null, searchView);
			EditText searchTextViewImage = (EditText)searchTextView;
			searchTextViewImage.setPadding(0, 0, 0, 0);
		}
		
		AutoCompleteTextView searchTextView = (AutoCompleteTextView) AppUtils.findSearchViewByResource(searchByRemarks, "android:id/search_src_text", null, null);
		searchTextView.setTextColor(getContext().getResources().getColor(R.color.medium_gray));
		searchTextView.setGravity(Gravity.CENTER_VERTICAL);
		searchTextView.setTextSize(15);

		// The dialog is itself the click listener for the type, date, add and close buttons, so
		// they all go through onClick.
		typeLimitButton.setOnClickListener(this);
		searchByRemarks.setOnQueryTextListener(new RemarksSearchListener());
		dateLimit.addTextChangedListener(new DateLimitWatcher());
		dateLimitButton.setOnClickListener(this);
		add.setVisibility(View.VISIBLE);
		LinearLayout main = (LinearLayout) findViewById(R.id.main);

		add.setOnClickListener(this);
		close.setOnClickListener(this);
		
		// Opens the details of the tapped meeting and passes the adapter and row position along
		// with it.
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parentView, View parent, int pos, long id) {
				MeetingDetailsDialog detail= new MeetingDetailsDialog(getContext(),R.layout.dialog_meeting_details, (Meeting)(adapter.getItem(pos)),fragment, adapter ,pos);
				detail.show();
			}
		});
		onCreate();
	}

	/**
	 * Adds a type to the shared list used by the type chooser, skipping empty strings and
	 * duplicates. The list is created only in onCreate, so a dialog must be built before this is
	 * called.
	 */
	public static void addTypeItem(String item){
		if (!typeArray.contains(item) && !item.equals("")){
			typeArray.add(item);
		}
	}

	/**
	 * Runs from the end of the constructor, after the views and listeners are set up.
	 */
	private void onCreate() {
		
		typeArray = new ArrayList<String>();

		searchHandler = new Handler();

		adapter = new MeetingsListAdapter(getContext(), R.id.meetings_list_tem_date,null);

		list.setAdapter(adapter);

		list.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

				// True once the last visible row reaches the end. For example, first 10 + visible
				// 5 >= total 15.
				boolean loadMore = firstVisibleItem + visibleItemCount >= totalItemCount;
				if (loadMore) {
					// Only one page request at a time: a new task starts only if the current one
					// is not running and the list is non-empty.
					if (meetings_load_task != null && !meetings_load_task.isRunning() && adapter.getCount() > 0) {
						Meeting lastMessage = adapter.getlastItem();
						if (lastMessage != null && adapter.hasMoreRows()){
							// The new task is handed the adapter's last meeting so the next page
							// continues after it.
							meetings_load_task = new MeetingsLoadTask(getContext(), adapter);
							meetings_load_task.setLastItem(lastMessage);
							// Later pages send the customer code with the current date, type and
							// remarks filters.
							meetings_load_task.execute(new String[] {customer.getCode(), date, type, searchByRemarksQuery});
						}
					}
				}
			}
		});
		// The first load sends only the customer code, with no filters. The task object is created
		// even with no customer, so later cancel and isRunning calls have an object to work on.
		meetings_load_task = new MeetingsLoadTask(getContext(), adapter);
		if (customer != null){
			meetings_load_task.execute(customer.getCode());
		}
	}

	/**
	 * Every click also reaches the base class handler after the switch.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.add:
			MeetingDetailsDialog meetingDialog = new MeetingDetailsDialog(getContext(), R.layout.dialog_meeting_details, null, fragment, adapter ,0);
			meetingDialog.setOnDismissListener(this);
			meetingDialog.show();
			break;
		case R.id.close:
			dismiss();
			break;
		case R.id.dateLimitButton:
			// The picker is given dateLimit, and any text change there triggers DateLimitWatcher's
			// reload. This local date is unrelated to the date field.
			DatePickerFragment date = new DatePickerFragment(true);
			date.setContainer(dateLimit, (short)1);
			date.show(getActivity().getFragmentManager(), "datePicker");
			break;
		case R.id.typeLimitButton:
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			// The choices are a snapshot of the shared type list at the moment of the click.
			typeList = new CharSequence[typeArray.size()];
			typeArray.toArray(typeList);

			// Cancel clears the type filter, and the reload in onDismiss then runs without it.
			builder.setNegativeButton(getContext().getString(R.string.cancel), new DialogInterface.OnClickListener(){
				@Override public void onClick(DialogInterface dialog, int which) {
					type = null;

				}
			});
			
			
			builder.setItems(typeList, new DialogInterface.OnClickListener() {
				@Override public void onClick(DialogInterface dialog, int which) {
					type = (String) typeList[which];
					Toast.makeText(context, type, Toast.LENGTH_SHORT).show();
				}
			});
			AlertDialog removeAlert = builder.create();
			// Dismissing this chooser, by item or by cancel, runs onDismiss, which applies the
			// chosen type and reloads.
			removeAlert.setOnDismissListener(this);
			removeAlert.show();
			break;
		}
		super.onClick(v);
	}

	@Override
	public void onDismiss(DialogInterface dialog) {

		// Only an AlertDialog dismissal reloads. This is the case for the type chooser built in
		// onClick.
		if (dialog instanceof  android.app.AlertDialog) {
			typeLimit.setText(type);
			meetings_load_task.cancel(true);
			adapter.clear();
			meetings_load_task = new MeetingsLoadTask(getContext(), adapter);
			meetings_load_task.execute(new String[] {customer.getCode(), date, type, searchByRemarksQuery});
		}
	}

	class RemarksSearchListener implements SearchView.OnQueryTextListener {

		@Override
		public boolean onQueryTextChange(String newText) {
			// Edits that only change surrounding spaces do not start a search. For example, "abc "
			// compared with "abc" gives 0.
			if (searchByRemarksQuery.trim().compareTo(newText.trim()) == 0){
				return false;
			}
			searchByRemarksQuery = newText;
			// Removing every pending callback first debounces typing: only the last change within
			// 800 ms runs a search.
			searchHandler.removeCallbacksAndMessages(null);
			searchHandler.postDelayed(startSearch, 800);
			return false;
		}

		@Override
		public boolean onQueryTextSubmit(String query) {
			searchByRemarksQuery = query;
			searchHandler.removeCallbacksAndMessages(null);
			// A submit uses the same runnable with a shorter 100 ms delay.
			searchHandler.postDelayed(startSearch, 100);
			return false;
		}

		Runnable startSearch = new Runnable() {

			@Override
			public void run() {
				// Cancel and clear come before the new task so rows from the old query do not mix
				// into the new results.
				meetings_load_task.cancel(true);
				adapter.clear();
				meetings_load_task = new MeetingsLoadTask(getContext(), adapter);
				meetings_load_task.execute(new String[] {customer.getCode(), date, type, searchByRemarksQuery});
			}

		};
	}	

	class DateLimitWatcher implements TextWatcher {

		@Override public void afterTextChanged(Editable s) {}

		@Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			String newDate = s.toString();
			// swap day and month
			if (!newDate.equals("")){
				// The text is split on "/" and its first two parts are swapped, so a/b/c becomes
				// b/a/c.
				String[] strArry = newDate.split("/");
				newDate = strArry[1] + "/" + strArry[0] + "/" + strArry[2];
			}
			// An unchanged date, after the swap and trimming, skips the reload.
			if (date != null && date.trim().compareTo(newDate.trim()) == 0){
				return;
			}
			date = newDate;
			adapter.clear();
			if (meetings_load_task == null) {
				meetings_load_task = new MeetingsLoadTask(dateLimit.getContext(), adapter);
			} else {
				meetings_load_task.cancel(true);
				meetings_load_task = new MeetingsLoadTask(dateLimit.getContext(), adapter);
			}
			meetings_load_task.execute(new String[] {customer.getCode(), date, type, searchByRemarksQuery});
		}
	}
}
