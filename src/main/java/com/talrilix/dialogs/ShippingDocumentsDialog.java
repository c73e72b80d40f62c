package com.talrilix.dialogs;

import app.util.AppUtils;

import android.content.Context;
import android.content.DialogInterface;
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

/**
 * Lists shipping documents of DocType at the bottom right. The three search fields and the date
 * limit each restart loading from an empty list, and scrolling to the end loads the next page.
 */
public class ShippingDocumentsDialog extends ComaxDialog implements DialogInterface.OnShowListener, AdapterView.OnItemClickListener {
	private ListView list = null;
	private Button add = null;
	ShippingDocumentLoadTask shipping_document_load_task = null;
	ShippingDocumentListAdapter adapter = null;
	private SearchView searchByDoc = null;
	private SearchView searchByStore = null;
	private SearchView searchByRemarks = null;
	private LinearLayout dateLimitButton = null;
	TextView dateLimit = null;
	private TextView title = null;
	String searchByDocQuery = "";
	String searchByStoreQuery = "";
	String searchByRemarksQuery = "";
	String date = "";
	Handler searchHandler = null;
	private MainContentFragment fragment = null;
	String DocType = null;
	private short OrderMode;

	/**
	 * type is sent as the first argument of every load. OrderMode is passed on only to the order
	 * details dialog opened by add.
	 */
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
		// Clears the background and inner padding of each search plate. If the plate lookup
		// returns null, that field keeps its default look.
		int id0 = AppUtils.getResourceId(searchByDoc, "android:id/search_plate", null, null);
		View searchPlate0 = (View) searchByDoc.findViewById(id0);
		if (searchPlate0!=null) {
		    searchPlate0.setBackgroundColor(0x00000000);
		    ImageView closeImage = (ImageView) AppUtils.findViewByResource(context,"android:id/search_close_btn",null,null, searchPlate0);
		    closeImage.setPadding(0, 0, 0, 0);
		    EditText searchTextView = (EditText) AppUtils.findViewByResource(context,"android:id/search_src_text", null, null, searchPlate0);
		    searchTextView.setPadding(0, 0, 0, 0);
		}
		int id1 = AppUtils.getResourceId(searchByStore, "android:id/search_plate", null, null);
		View searchPlate1 = (View) searchByStore.findViewById(id1);
		if (searchPlate1!=null) {
		    searchPlate1.setBackgroundColor(0x00000000);
		    ImageView closeImage = (ImageView) AppUtils.findViewByResource(context,"android:id/search_close_btn",null,null, searchPlate1);
		    closeImage.setPadding(0, 0, 0, 0);
		    EditText searchTextView = (EditText) AppUtils.findViewByResource(context,"android:id/search_src_text", null, null, searchPlate1);
		    searchTextView.setPadding(0, 0, 0, 0);
		}
		int id2 = AppUtils.getResourceId(searchByRemarks, "android:id/search_plate", null, null);
		View searchPlate2 = (View) searchByRemarks.findViewById(id2);
		if (searchPlate2!=null) {
		    searchPlate2.setBackgroundColor(0x00000000);
		    ImageView closeImage = (ImageView) AppUtils.findViewByResource(context,"android:id/search_close_btn",null,null, searchPlate2);
		    closeImage.setPadding(0, 0, 0, 0);
		    EditText searchTextView = (EditText) AppUtils.findViewByResource(context,"android:id/search_src_text", null, null, searchPlate2);
		    searchTextView.setPadding(0, 0, 0, 0);
		}

		// The three search fields share one look: gray 15sp text aligned to the bottom.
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
		
		// All three listeners post to the one searchHandler and clear it before posting, so typing
		// in one field drops a search still pending from another. Each load reads all three
		// queries, so that search's filter is not lost.
		searchByDoc.setOnQueryTextListener(new ShippingDocumentsDialog$DocSearchListener(this, 0));
		searchByStore.setOnQueryTextListener(new ShippingDocumentsDialog$StoreSearchListener(this, 0));
		searchByRemarks.setOnQueryTextListener(new ShippingDocumentsDialog$RemarksSearchListener(this, 0));
		
		// The date picker writes its result into dateLimit. This watcher turns that text change
		// into a reload.
		dateLimit.addTextChangedListener(new ShippingDocumentsDialog$DateLimitWatcher(this, 0));
		dateLimitButton.setOnClickListener(this);
		add.setOnClickListener(this);
		list.setOnItemClickListener(this);
		setOnShowListener(this);
		searchHandler = new Handler();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.add:
			new OrderDetailsDialog(getContext(), R.layout.dialog_order_details, fragment,OrderMode).show();
			break;
		case R.id.dateLimitButton:
			// The picker is tied to dateLimit, so choosing a date reloads through DateLimitWatcher
			// rather than through this handler.
			DatePickerFragment newFragment = new DatePickerFragment(true);
			newFragment.setContainer(dateLimit, (short) 1);
			newFragment.show(getActivity().getFragmentManager(),"datePicker");
			break;
		default:
			break;
		}
		// Runs after the local handling for every view, including ids not matched above.
		super.onClick(v);
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// position indexes the adapter directly. adapter exists only once onShow has run.
		new ExistingInvoiceDetailsDialog(getContext(), R.layout.dialog_existing_order_details,(CustomerDocument) adapter.getItem(position),DocType).show();
	}

	@Override
	public void onShow(DialogInterface dialog) {
		// A new adapter and first load are made on every show, so reopening starts from an empty
		// list. This first load passes only DocType, with no query or date filters.
		adapter = new ShippingDocumentListAdapter(getContext(), R.id.dateLimit, null);
		list.setAdapter(adapter);
		list.setOnScrollListener(new ShippingDocumentsDialog$1(this));
		shipping_document_load_task = new ShippingDocumentLoadTask(getContext(), adapter);
		shipping_document_load_task.execute(DocType);
	}
}
