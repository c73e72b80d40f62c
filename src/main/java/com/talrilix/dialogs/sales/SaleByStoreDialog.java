/*
 * Shows one day's sales broken down by store: a header row with the total and the share paid by
 * other means, credit and cash, then one row per store with its amount and share of the total. The
 * day is held in the shared calendar field and changes through the prev/next buttons or a date
 * picker; each change calls loadData, whose LoadCallback rebuilds the list. When the last row is
 * drawn and the server reports more rows, the adapter asks for the next page from that store's
 * code, and the callback appends it. setupUI runs in onShow before the first load because the
 * views it creates are used by every later step.
 */
package com.talrilix.dialogs.sales;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.talrilix.R;
import com.talrilix.customview.PrevNextNavigationView;
import com.talrilix.customview.PrevNextNavigationView.OnPrevNextNavigateViewListener;
import com.talrilix.dialogs.ComaxDialog;
import com.talrilix.manager.ComaxApiManager;
import com.talrilix.objects.SalesByStoreDetails;
import com.talrilix.objects.SalesByStoreDetails.StoreInfo;
import com.talrilix.utils.Formatter;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import android.widget.DatePicker;
import com.talrilix.manager.Callback;
import com.talrilix.utils.Utils;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import java.util.List;

@SuppressLint("SimpleDateFormat")
public class SaleByStoreDialog extends ComaxDialog implements PrevNextNavigationView.OnPrevNextNavigateViewListener, AdapterView.OnItemClickListener, DialogInterface.OnShowListener { 

	View headerView;
	ListView listView;
	/**
	 * Single selected day shared by navigation, the date picker, each request and the details
	 * dialog; the constructor leaves it at the current time when no date is given.
	 */
	Calendar calendar = Calendar.getInstance();
	DatePickerDialog datePickerDialog;
	PrevNextNavigationView navigationView;
	SalesByStoreAdatpter adapter;
	public static String EXTRA_DATE = "EXTRA_DATE";

	public SaleByStoreDialog(Context context, Date date) {
		super(context, R.layout.dialog_sales_by_store);
		getWindow().setBackgroundDrawableResource(R.drawable.window_white);
		super.setLeftTopMargins(0, 50);
		setOnShowListener(this);
		if (date != null) calendar.setTime(date);
	}

	/**
	 * fromStoreCode null asks for the first page; setHeader true makes the callback rebuild the
	 * header and adapter instead of appending.
	 */
	final void loadData(final String fromStoreCode, final boolean setHeader) {
		showProgress();
		ComaxApiManager.newInstance().requestSaleByStore(calendar.getTime(), fromStoreCode, new LoadCallback(this, setHeader));
	}

	final void setupListViewAdapter(SalesByStoreDetails details) {
		// Detaches the old adapter and header first so a reload never adds the header a second
		// time; if the new store list is empty, both stay detached and the list's empty view
		// shows.
		listView.setAdapter(null);
		listView.removeHeaderView(headerView);
		
		if (details.getStoreListInfo().size() > 0) {
			Double total = details.getSalesInfo().TotalSales;
			// setup headers
			Double perOther = details.getSalesInfo().TotalOther;
			Double perAshrai = details.getSalesInfo().TotalAshrai;
			Double perCash = details.getSalesInfo().TotalCash;
			// Turns amounts into fractions of the total, e.g. TotalSales 200 and TotalCash 50 give
			// perCash 0.25; with a null or zero total the amounts reach formatPercent undivided.
			if (total != null && total != 0) {
				if (perOther != null) perOther /= total;
				if (perAshrai != null) perAshrai /= total; 
				if (perCash != null) perCash /= total;
			}
			((TextView)headerView.findViewById(R.id.textView_total)).setText(Formatter.formatValue(details.getSalesInfo().TotalSales));
			((TextView)headerView.findViewById(R.id.textView1)).setText(getContext().getString(R.string.sale_other) + String.format(" %s", Formatter.formatPercent(perOther)));
			((TextView)headerView.findViewById(R.id.textView2)).setText(getContext().getString(R.string.sale_credit) + String.format(" %s", Formatter.formatPercent(perAshrai)));
			((TextView)headerView.findViewById(R.id.textView3)).setText(getContext().getString(R.string.sale_cash) + String.format(" %s", Formatter.formatPercent(perCash)));
			
			// create adapter
			adapter = new SalesByStoreAdatpter(this, getContext(), details);
			// The header is added before setAdapter, which keeps it at list position 0 and shifts
			// the store rows by one.
			listView.addHeaderView(headerView);
			listView.setAdapter(adapter);
		}
	}

	private void setupUI() {
		headerView  = LayoutInflater.from(getContext()).inflate(R.layout.sales_by_store_header_view, null);
		listView = (ListView) findViewById(android.R.id.list);
		listView.setEmptyView(findViewById(android.R.id.empty));
		navigationView = new PrevNextNavigationView(findViewById(R.id.navigationByDateView));
		listView.setOnItemClickListener(SaleByStoreDialog.this);
		navigationView.setListener(this);
		
		findViewById(R.id.btn_date).setOnClickListener(new DateButtonClickListener(this));
		
		updateNavigationViewTitle();
	}

	@SuppressWarnings("deprecation")
	final void showSelectDatePickerDialog() {
		// The picker is created once and reused; updateDate then syncs it to the calendar, which
		// prev/next may have moved since the last show.
		if (datePickerDialog == null) {
			datePickerDialog = new DatePickerDialog(getContext()
				, new DateSetListener(this)
				, calendar.get(Calendar.YEAR)
				, calendar.get(Calendar.MONTH)
				, calendar.get(Calendar.DAY_OF_MONTH));
			
			datePickerDialog.setCancelable(false);
		}
		
		datePickerDialog.updateDate(
			calendar.get(Calendar.YEAR)
			, calendar.get(Calendar.MONTH)
			, calendar.get(Calendar.DAY_OF_MONTH));
		datePickerDialog.show();
	}
	
	@SuppressLint("SimpleDateFormat")
	final void updateNavigationViewTitle() {
		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy EEEE");
	}
	 
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		// list positions are shifted by the header view
		int storePosition = position - 1;
		// Position 0 is the header, which addHeaderView(View) registers with null data, so a tap
		// on it yields null and opens nothing.
		SalesByStoreDetails.StoreInfo info = (SalesByStoreDetails.StoreInfo) parent.getItemAtPosition(position);
		if (info != null)  {
			// Gets the adapter's full, possibly appended list and the store's index in it, so the
			// details dialog can step between stores.
			SaleByStoreDetailsDialog detailDialog = 
				new SaleByStoreDetailsDialog(getContext(), storePosition, adapter.getDataList(), calendar.getTime());
			detailDialog.show();
		}
	}

	@Override
	public void onNextButtonClick(PrevNextNavigationView view) {
		// Calendar.add rolls across month and year ends, e.g. 31 January plus one day gives 1
		// February.
		calendar.add(Calendar.DAY_OF_MONTH, +1);
		updateNavigationViewTitle();
		loadData(null, true);
	}

	@Override
	public void onPrevButtonClick(PrevNextNavigationView view) {
		calendar.add(Calendar.DAY_OF_MONTH, -1);
		updateNavigationViewTitle();
		loadData(null, true);
	}

	@Override 
	public void onShow(DialogInterface di) {
		setupUI();
		loadData(null, true);
	}

	/**
	 * Static listener with an explicit dialog reference, like the other nested listeners here.
	 */
	static class DateSetListener implements DatePickerDialog.OnDateSetListener {
		DateSetListener(SaleByStoreDialog dialog) {
			this.dialog = dialog;
		}

		final SaleByStoreDialog dialog;

		@Override 
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			System.out.println("onDateSet: year:" + year + " month:" + monthOfYear + " day:" +dayOfMonth);
			// DatePicker months are zero-based like Calendar.MONTH, so monthOfYear is stored
			// without adjustment.
			dialog.calendar.set(Calendar.YEAR, year);
			dialog.calendar.set(Calendar.MONTH, monthOfYear);
			dialog.calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
			dialog.updateNavigationViewTitle();
			dialog.loadData(null, true);
		}
	}

	static class DateButtonClickListener  implements View.OnClickListener{
		DateButtonClickListener(SaleByStoreDialog dialog) {
			this.dialog = dialog;
		}

		final SaleByStoreDialog dialog;

		@Override public void onClick(View v) {
			dialog.showSelectDatePickerDialog();
		}
	}

	static class LoadCallback implements Callback<SalesByStoreDetails> {
		 LoadCallback(SaleByStoreDialog dialog, boolean setHeader) {
			this.dialog = dialog;
			this.setHeader = setHeader;
		}

		final SaleByStoreDialog dialog;
		final boolean setHeader;

		@Override public void onSuccess(SalesByStoreDetails result) {
			dialog.hideProgress();
			// Appends only for a load-more page (setHeader false) when an adapter already exists;
			// any other result rebuilds the list from scratch.
			if (dialog.adapter != null && !setHeader) {
				dialog.adapter.updateSalesByStoreDetails(result);
			} else {
				dialog.setupListViewAdapter(result);
			}
		}

		@Override public void onError(Exception error) {
			dialog.hideProgress();
			// Hides the progress first so the error dialog is not left under a spinner.
			Utils.showErrorDialog(dialog.getContext()
				, dialog.getContext().getString(R.string.error)
				, error.getMessage());
		}
	}

	static class SalesByStoreAdatpter extends BaseAdapter {
		 public SalesByStoreAdatpter(SaleByStoreDialog dialog, Context context, SalesByStoreDetails dataTable) {
			this.dialog = dialog;
			this.details = dataTable;
			// Keeps the list object from the first page; later pages are added into this same
			// list.
			storeList = dataTable.getStoreListInfo();
			inflater = LayoutInflater.from(context);
		}

		final SaleByStoreDialog dialog;

		List<SalesByStoreDetails.StoreInfo> storeList;
		LayoutInflater inflater ;
		SalesByStoreDetails details;
		/**
		 * Store code of the last load-more request, so repeated getView calls for the same last
		 * row start it only once.
		 */
		String requestedFromStoreCode;

		@Override public int getCount() {
			return storeList != null ? storeList.size() : 0;
		}

		@Override public Object getItem(int position) {
			return storeList != null ? storeList.get(position) : null;
		}

		@Override public long getItemId(int position) {return 0;}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// View holder that caches the row's three TextViews, so recycled rows skip
			// findViewById.
			Tag tag;

			if (convertView == null) {
				convertView = inflater.inflate(R.layout.sales_by_store_list_item, null);
				tag = new Tag();

				tag.percentView = (TextView) convertView.findViewById(R.id.textView1);
				tag.valueView = (TextView) convertView.findViewById(R.id.textView2);
				tag.nameView = (TextView) convertView.findViewById(R.id.textView3);

				convertView.setTag(tag);

			} else tag = (Tag) convertView.getTag();

			Object item = storeList.get(position);

			if (item != null) {
				SalesByStoreDetails.StoreInfo storeInfo = (SalesByStoreDetails.StoreInfo) item;

				// A null total counts as 0, and a 0 total leaves percent null instead of dividing;
				// e.g. Scm 30 of total 120 gives 0.25.
				double totalSales = 0;

				if (details.getSalesInfo().TotalSales != null)
					totalSales = details.getSalesInfo().TotalSales;

				Double percent = null;

				if (storeInfo.Scm != null && totalSales != 0)
					percent = storeInfo.Scm / totalSales;


				tag.percentView.setText(Formatter.formatPercent(percent));
				tag.valueView.setText(Formatter.formatValue(storeInfo.Scm));
				tag.nameView.setText(Formatter.formatValue(storeInfo.StoreNm));

				// load more..
				if (position == getCount() - 1) {
					if (details.getHasMoreRows()) {
						String fromStoreCode = String.valueOf(storeInfo.StoreC);
						if (!fromStoreCode.equals(requestedFromStoreCode)) {
							requestedFromStoreCode = fromStoreCode;
							dialog.loadData(fromStoreCode, false);
						}
					}
				}
			}

			return convertView;
		}
		public List<SalesByStoreDetails.StoreInfo> getDataList() {
			return this.storeList;
		}
		public void updateSalesByStoreDetails(SalesByStoreDetails newDetails) {

			this.details = newDetails;
			List<SalesByStoreDetails.StoreInfo> list = this.storeList;
			List<SalesByStoreDetails.StoreInfo> otherStoreList = newDetails.getStoreListInfo();

			// Adds the new page into the existing list in place; the details dialog holds this
			// same list, so it also sees the added stores.
			if (list != null) list.addAll(otherStoreList);
			else list = otherStoreList;

			this.storeList = list;
			// Redraws the rows; with the new page added, the last row moves and can trigger the
			// next page.
			notifyDataSetChanged();
		}
	}

	static class Tag {
		 Tag() {}

		TextView nameView;
		TextView valueView;
		TextView percentView;
	}
}
