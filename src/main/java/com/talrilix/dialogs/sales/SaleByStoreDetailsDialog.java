/*
 * Shows one store's sales for one day. A header holds the total and the column captions, followed
 * by two rows: the amounts per payment column, then each amount as a share of the total. The
 * dialog is opened either with a store list, a starting index and a date, or with a single store
 * code. The prev/next navigators move the date by one day or step through the store list, and the
 * date picker sets the date directly. Every change reads the current store code and calls
 * loadData, which shows progress, requests the details and, on success, rebuilds the list. The
 * calendar, storeIndex and storeInfos are shared by all of these paths.
 */
package com.talrilix.dialogs.sales;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnShowListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import com.talrilix.R;
import com.talrilix.customview.PrevNextNavigationView;
import com.talrilix.customview.PrevNextNavigationView.OnPrevNextNavigateViewListener;
import com.talrilix.dialogs.ComaxDialog;
import com.talrilix.manager.Callback;
import com.talrilix.manager.ComaxApiManager;
import com.talrilix.objects.SalesByStoreDetails;
import com.talrilix.objects.SalesByStoreDetails.StoreInfo;
import com.talrilix.utils.Formatter;
import com.talrilix.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

@SuppressLint("InflateParams")
public class SaleByStoreDetailsDialog extends ComaxDialog implements OnPrevNextNavigateViewListener,
		OnShowListener {
	public static final String EXTRA_STORE_CODE = "EXTRA_STORE_CODE";
	public static final String EXTRA_ARRAY_DATA = "EXTRA_ARRAY_DATA";
	public static final String EXTRA_ARRAY_POSITION = "EXTRA_ARRAY_POSITION";
	public static final String EXTRA_CURRENT_DATE = "EXTRA_CURRENT_DATE";

	View headerView;

	ListView listView;
	TextView titleView;
	PrevNextNavigationView storeNavigation;
	PrevNextNavigationView dateNavigation;
	SaleByStoreDetailsAdapter adapter;

	/**
	 * Replaced by the list-based constructor. With the store-code constructor it stays empty, so
	 * getCurrentStoreCode falls back to storeCode.
	 */
	List<StoreInfo> storeInfos = new ArrayList<SalesByStoreDetails.StoreInfo>();
	int storeIndex = 0;
	Calendar calendar = Calendar.getInstance();
	String storeCode;

	DatePickerDialog datePickerDialog;

	@Override
	public void onShow(DialogInterface dlg) {

		// setupUI must come first, since the success path uses listView and headerView, which it
		// creates.
		setupUI();
		String storeCode = getCurrentStoreCode();
		loadData(storeCode);
	}

	/**
	 * storeIndex is not checked here; getCurrentStoreCode and updateNavigationByStoreTitle bring
	 * an out-of-range index back to the first store. A null date keeps the calendar at now.
	 */
	public SaleByStoreDetailsDialog(Context context, int storeIndex, List<StoreInfo> storeInfos, Date currentDate) {
		super(context, R.layout.dialog_sales_by_store_details);
		getWindow().setBackgroundDrawableResource(R.drawable.window_white);

		super.setLeftTopMargins(0, 50);
		this.storeInfos = storeInfos;
		this.storeIndex = storeIndex;
		if (currentDate != null)
			this.calendar.setTime(currentDate);
		setOnShowListener(this);
	}

	/**
	 * Leaves the store list empty and the date at now; the given code is used for every load.
	 */
	public SaleByStoreDetailsDialog(Context context, String storeCode) {
		super(context, R.layout.dialog_sales_by_store_details);
		getWindow().setBackgroundDrawableResource(R.drawable.window_white);

		super.setLeftTopMargins(0, 50);
		this.storeCode = storeCode;
		setOnShowListener(this);
	}

	@SuppressLint("SimpleDateFormat")
	final String getCurrentStoreCode() {
		if (storeInfos != null && storeInfos.size() > 0) {
			int index = storeIndex;
			if (index <= 0 || index >= storeInfos.size())
				index = 0;

			return storeInfos.get(index).StoreC + "";

		} else if (storeCode != null)
			return storeCode;
		return null;
	}

	final void loadData(String storeCode) {
		ComaxApiManager cam = ComaxApiManager.newInstance();
		showProgress();
		// Uses the calendar's current date. A null success result leaves the old list as it was.
		cam.requestSaleByStoreDetails(calendar.getTime(), storeCode,
				new Callback<SalesByStoreDetails>() {

					@Override
					public void onSuccess(SalesByStoreDetails newData) {
						hideProgress();
						if (newData != null) {
							setupListViewAdapter(newData);
						}
					}

					@Override
					public void onError(Exception exception) {
						hideProgress();
						Utils.showErrorDialog(getContext(), getContext().getString(R.string.error),
								exception.getMessage());
					}
				});
	}

	final void setupListViewAdapter(SalesByStoreDetails data) {
		// On older Android versions a header cannot be added after an adapter is set, so the
		// adapter and header are cleared first, then the header is re-added before the new
		// adapter.
		listView.setAdapter(null);
		listView.removeHeaderView(headerView);
		if (data == null)
			return;

		TextView tv = (TextView) headerView.findViewById(R.id.textView_total);
		tv.setText(Formatter.formatValue(data.getSalesInfo().TotalSales));

		tv = (TextView) headerView.findViewById(R.id.textView1);
		tv.setText(R.string.sale_other);

		tv = (TextView) headerView.findViewById(R.id.textView2);
		tv.setText(R.string.sale_credit);

		tv = (TextView) headerView.findViewById(R.id.textView3);
		tv.setText(R.string.sale_cash);

		// Each load builds a new adapter instead of updating the old one.
		adapter = new SaleByStoreDetailsAdapter(this, getContext(), data);
		listView.addHeaderView(headerView);
		listView.setAdapter(adapter);

	}

	final void showSelectDatePickerDialog() {
		if (datePickerDialog == null) {
			final Calendar c = calendar;
			int mYear = c.get(Calendar.YEAR);
			int mMonth = c.get(Calendar.MONTH);
			int mDay = c.get(Calendar.DAY_OF_MONTH);

			datePickerDialog = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
				@Override
				public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
					System.out.println("onDateSet: year:" + year + " month:" + monthOfYear + " day:"
							+ dayOfMonth);
					// Replaces only year, month and day, then reloads the current store for the
					// new date.
					calendar.set(Calendar.YEAR, year);
					calendar.set(Calendar.MONTH, monthOfYear);
					calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
					updateNavigationByDateTitle();
					String storeCode = getCurrentStoreCode();
					loadData(storeCode);
				}
			}, mYear, mMonth, mDay);
			datePickerDialog.setCancelable(false);
		}
		datePickerDialog.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH));
		datePickerDialog.show();
	}

	final void updateNavigationByDateTitle() {
		new SimpleDateFormat("dd/MM/yyyy EEEE");
	}

	private void updateNavigationByStoreTitle() {
		if (storeInfos != null && storeInfos.size() > 0) {
			// An index past the end wraps to 0. Prev is then hidden on the first store and next on
			// the last: with 3 stores at index 2, prev shows and next hides.
			if (storeIndex >= storeInfos.size())
				storeIndex = 0;
			storeNavigation.setPrevNextButtonsVisible(storeIndex != 0, storeIndex != (storeInfos.size() - 1));
			String storeName = storeInfos.get(storeIndex).StoreNm;
		}
	}

	@Override
	public void onNextButtonClick(PrevNextNavigationView view) {
		if (view == dateNavigation) {
			// Calendar.add carries over month and year, so 31 January plus one day becomes 1
			// February.
			calendar.add(Calendar.DATE, 1);
			updateNavigationByDateTitle();
		} else if (view == storeNavigation) {
			// The bound keeps the index inside the list. At the last store the index stays put,
			// but the load below still runs.
			if (storeIndex < (storeInfos.size() - 1)) {
				++storeIndex;
				updateNavigationByStoreTitle();
			}
		}
		// Reloads in every case, including when neither navigator moved anything.
		loadData(getCurrentStoreCode());
	}

	@Override
	public void onPrevButtonClick(PrevNextNavigationView view) {
		String storeCode = null;
		if (view == dateNavigation) {
			// Steps back one day, crossing month and year boundaries like the forward step.
			calendar.add(Calendar.DATE, -1);
			updateNavigationByDateTitle();
		} else if (view == storeNavigation) {
			if (storeIndex > 0) {

				--storeIndex;
				storeCode = storeInfos.get(storeIndex).StoreC + "";
				updateNavigationByStoreTitle();
				loadData(storeCode);
			}
		}
		loadData(getCurrentStoreCode());
	}

	@SuppressLint("InflateParams")
	public void setupUI() {
		headerView = LayoutInflater.from(getContext()).inflate(R.layout.sales_by_store_header_view, null);

		listView = (ListView) findViewById(R.id.listView);

		Button btn = (Button) findViewById(R.id.btn_date);

		titleView = (TextView) findViewById(R.id.title);
		dateNavigation = new PrevNextNavigationView(findViewById(R.id.navigationByDateView));
		storeNavigation = new PrevNextNavigationView(findViewById(R.id.navigationByStoreView));
		// An ARGB value: a fully opaque mid grey sets the store navigator apart from the date
		// navigator.
		storeNavigation.setViewBackgroundColor(0xff7f7f7f);
		dateNavigation.setListener(this);
		storeNavigation.setListener(this);
		findViewById(R.id.btn_date).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showSelectDatePickerDialog();
			}
		});

		titleView.setText("Sales details");
		updateNavigationByDateTitle();
		updateNavigationByStoreTitle();
	}

	/**
	 * The first row shows raw amounts and the second shows each amount as a share of the sales
	 * total.
	 */
	static class SaleByStoreDetailsAdapter extends BaseAdapter {
		SalesByStoreDetails details;
		LayoutInflater inflater;

		public SaleByStoreDetailsAdapter(SaleByStoreDetailsDialog dialog, Context context,
				SalesByStoreDetails details) {
			super();
			this.inflater = LayoutInflater.from(context);
			this.details = details;
		}

		@Override
		public int getCount() {
			// Always two data rows; the header is added separately by the ListView and is not
			// counted here.
			return 2;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		static class Tag {
			TextView otherValue;
			TextView ashraiValue;
			TextView cashValue;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			Tag tag = null;
			if (convertView == null) {
				convertView = this.inflater.inflate(R.layout.sales_by_store_detail_list_item, null);
				tag = new Tag();
				tag.otherValue = (TextView) convertView.findViewById(R.id.textView1);
				tag.ashraiValue = (TextView) convertView.findViewById(R.id.textView2);
				tag.cashValue = (TextView) convertView.findViewById(R.id.textView3);

				convertView.setTag(tag);

			} else {
				tag = (SaleByStoreDetailsAdapter.Tag) convertView.getTag();
			}

			// details is never null here, because setupListViewAdapter returns before creating the
			// adapter when data is null.
			Double other = details.getSalesInfo().TotalOther;
			Double ashrai = details.getSalesInfo().TotalAshrai;
			Double cash = details.getSalesInfo().TotalCash;

			switch (position) {
			case 0:
				tag.otherValue.setText(Formatter.formatValue(other));
				tag.ashraiValue.setText(Formatter.formatValue(ashrai));
				tag.cashValue.setText(Formatter.formatValue(cash));
				break;
			case 1:
				Double total = details.getSalesInfo().TotalSales;
				
				// A missing or zero total blanks the share row, so no division by zero happens.
				if (total == null || total == 0) {
					tag.otherValue.setText("");
					tag.ashraiValue.setText("");
					tag.cashValue.setText("");
					break;
				}
				// Each non-null amount becomes a fraction of the total. For example, total 400 and
				// cash 100 gives 0.25, which formatPercent shows as a percentage; null amounts
				// stay null.
				if (other != null) 
					other /= total;
				if (ashrai != null) 
					ashrai /= total;
				if (cash != null) 
					cash /= total;

				tag.otherValue.setText(Formatter.formatPercent(other));
				tag.ashraiValue.setText(Formatter.formatPercent(ashrai));
				tag.cashValue.setText(Formatter.formatPercent(cash));
				break;
			}
			return convertView;
		}

	}

}
