/*
 * Shows sales totals for one chosen date as four rows: the day, its week, its month and its year.
 * When the dialog is shown it builds the list, shows progress and requests the day's details. The
 * callback hides progress and hands the data and date to the adapter, which redraws. Picking a new
 * date in the date picker changes the shared calendar and repeats the same request. Tapping the
 * day row opens the per-store breakdown for that date. The calendar field is the single date
 * shared by the picker, the requests, the adapter labels and the store dialog.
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
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import com.talrilix.R;
import com.talrilix.dialogs.ComaxDialog;
import com.talrilix.manager.Callback;
import com.talrilix.manager.ComaxApiManager;
import com.talrilix.objects.SalesByDayDetails;
import com.talrilix.utils.Formatter;
import com.talrilix.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

@SuppressLint("InflateParams")
public class SaleByDateDialog extends ComaxDialog implements OnItemClickListener, OnShowListener {
	ListView listView;
	DatePickerDialog datePickerDialog;
	SaleByDateAdapter adapter;

	/**
	 * Starts at the current moment and is changed in place by the picker, so every later request,
	 * adapter update and store dialog uses the latest chosen date.
	 */
	Calendar calendar = Calendar.getInstance();

	@Override
	public void onShow(DialogInterface dlg) {
		// initUI must run before the request, because onSuccess writes to the adapter that initUI
		// creates.
		initUI();
		showProgress();
		ComaxApiManager.newInstance().requestSaleDetailsByDay(calendar.getTime(),
				new SaleDetailsCallback(this));
	};

	public SaleByDateDialog(Context context) {
		super(context, R.layout.dialog_sales_by_date);
		getWindow().setBackgroundDrawableResource(R.drawable.window_white);

		super.setLeftTopMargins(0, 50);
		setOnShowListener(this);
	}

	private void initUI() {
		listView = (ListView) findViewById(R.id.listView);
		TextView tv = (TextView) findViewById(R.id.title);
		Button btn = (Button) findViewById(R.id.btn_date);
		btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showSelectDatePickerDialog();
			}
		});
		// Starts with an empty details object so the four rows can show their date labels before
		// the first response arrives.
		adapter = new SaleByDateAdapter(getContext(), new SalesByDayDetails(),calendar.getTime());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}

	final void showSelectDatePickerDialog() {
		// The picker is built once and reused; updateDate below sets it to the calendar on every
		// open, so it always starts at the current selection.
		if (datePickerDialog == null) {
			final Calendar c = calendar;
			int mYear = c.get(Calendar.YEAR);
			int mMonth = c.get(Calendar.MONTH);
			int mDay = c.get(Calendar.DAY_OF_MONTH);

			datePickerDialog = new DatePickerDialog(getContext(),
					new DatePickerDialog.OnDateSetListener() {
						@Override
						public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
							System.out.println("onDateSet: year:"+year+" month:"+monthOfYear+" day:"+dayOfMonth);
							// Only year, month and day are replaced; the time-of-day fields keep
							// whatever the calendar held from its creation.
							calendar.set(Calendar.YEAR, year);
							calendar.set(Calendar.MONTH, monthOfYear);
							calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
							
							// Each confirmed date starts a new request with a fresh callback;
							// onSuccess reads the calendar again, so the labels match the date
							// that was asked for.
							showProgress();
							ComaxApiManager.newInstance().requestSaleDetailsByDay(calendar.getTime(),
									new SaleDetailsCallback(SaleByDateDialog.this));

						}
					}, mYear, mMonth, mDay);
			datePickerDialog.setCancelable(false);
		}
		datePickerDialog.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH));
		datePickerDialog.show();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The adapter enables only position 0, so only the day row reaches this switch and opens
		// the store breakdown for the selected date.
		switch (position) {
		case 0:
			(new SaleByStoreDialog(getContext(), calendar.getTime())).show();
			break;
		}
	}
	
	/**
	 * Holds the dialog explicitly. Both outcomes hide the progress indicator first so it never
	 * stays up after a reply.
	 */
	private class SaleDetailsCallback implements Callback<SalesByDayDetails> {
		final SaleByDateDialog dialog;
		
		SaleDetailsCallback(SaleByDateDialog dialog) {
			this.dialog =dialog;
		}
		
		@Override
		public void onError(Exception exception) {
			dialog.hideProgress();
			Utils.showErrorDialog(dialog.getContext(), dialog.getContext().getString(R.string.error),
					exception.getMessage());
		}

		@Override
		public void onSuccess(SalesByDayDetails newData) {
			dialog.hideProgress();
			// Replaces the data and the label date together, then the adapter's
			// notifyDataSetChanged redraws all four rows.
			dialog.adapter.setSalesByDayDetails(newData,dialog.calendar.getTime());
		}
	}

	/**
	 * Always four rows. Row 0 is the day, row 1 the week of year, row 2 the month and row 3 the
	 * year. Each row reads its own group of getters from details and formats the stored date with
	 * its own pattern.
	 */
	public static class SaleByDateAdapter extends BaseAdapter {
		SalesByDayDetails details;
		Context context;
		LayoutInflater inflater;
		Date date;
		/**
		 * One formatter serves every row; each case calls applyPattern before formatting, so one
		 * row's pattern never carries into the next. It uses the device's default locale.
		 */
		@SuppressLint("SimpleDateFormat")
		SimpleDateFormat dateFormat = new SimpleDateFormat();

		public SaleByDateAdapter(Context context, SalesByDayDetails details, Date date) {
			super();
			this.context = context;
			this.inflater = LayoutInflater.from(context);
			this.details = details;
			this.date = date;
		}

		@Override
		public boolean areAllItemsEnabled() {
			return false;
		}

		/**
		 * Matches onItemClick: only the day row reacts to taps.
		 */
		@Override
		public boolean isEnabled(int position) {
			return position == 0;
		}

		@Override
		public int getCount() {
			return 4;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		private void bindTagValue(Tag tag, String total, String card, String cash, String check) {
			tag.totalValue.setText(total);
			tag.cardValue.setText(card);
			tag.cashValue.setText(cash);
			tag.checkValue.setText(check);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			Tag tag = null;
			// Inflates and caches the five text views in a Tag only for new rows; recycled rows
			// reuse the cached lookups.
			if (convertView == null) {
				convertView = this.inflater.inflate(R.layout.sales_by_date_list_item, null);
				tag = new Tag();
				tag.dateLabel = (TextView) convertView.findViewById(R.id.tv_saleDateLabel);
				tag.totalValue = (TextView) convertView.findViewById(R.id.tv_saleTotal);
				tag.cardValue = (TextView) convertView.findViewById(R.id.tv_saleType1);
				tag.checkValue = (TextView) convertView.findViewById(R.id.tv_saleType2);
				tag.cashValue = (TextView) convertView.findViewById(R.id.tv_saleType3);
				convertView.setTag(tag);
			} else {
				tag = (SaleByDateAdapter.Tag) convertView.getTag();
			}

			// These stay null when details is null, and the nulls are passed to the formatter as
			// they are.
			Double total = null;
			Double card = null;
			Double check = null;
			Double cash = null;

			switch (position) {
			case 0:
				dateFormat.applyPattern("dd/MM/yyyy");
				tag.dateLabel.setText(dateFormat.format(date));

				if (details != null) {
					total = details.getTotalSales();
					card = details.getTotalCard();
					check = details.getTotalCheck();
					cash = details.getTotalCash();
				}

				break;
			case 1:
				// The "w" pattern gives the week-of-year number, which is inserted into the
				// sale_week string.
				dateFormat.applyPattern("w");
				tag.dateLabel.setText(context.getString(R.string.sale_week, dateFormat.format(date)));

				if (details != null) {
					total = details.getTotalSales_w();
					card = details.getTotalCard_w();
					check = details.getTotalCheck_w();
					cash = details.getTotalCash_w();
				}
				break;

			case 2:
				dateFormat.applyPattern("MM/yyyy");
				tag.dateLabel.setText(dateFormat.format(date));

				if (details != null) {
					total = details.getTotalSales_m();
					card = details.getTotalCard_m();
					check = details.getTotalCheck_m();
					cash = details.getTotalCash_m();
				}
				break;

			case 3:
				dateFormat.applyPattern("yyyy");
				tag.dateLabel.setText(dateFormat.format(date));

				if (details != null) {
					total = details.getTotalSales_y();
					card = details.getTotalCard_y();
					check = details.getTotalCheck_y();
					cash = details.getTotalCash_y();
				}
				break;

			}
			// Turns each non-zero part into a share of the total before it is formatted as a
			// percent. For example, a total of 200 with card 50 gives 0.25.
			if (total != null) {
				if (card != null && card != 0)
					card = card.doubleValue() / total.doubleValue();
				if (check != null && check != 0) 
					check = check.doubleValue() / total.doubleValue();
				if (cash != null && cash != 0) 
					cash = cash.doubleValue() / total.doubleValue();
			}
			// bindTagValue takes total, card, cash, check in that order, so the cash string goes
			// third and the check string fourth.
			bindTagValue(tag, Formatter.formatValue(total),
					context.getString(R.string.sale_card_value, Formatter.formatPercent(card)),
					context.getString(R.string.sale_cash_value, Formatter.formatPercent(cash)),
					context.getString(R.string.sale_check_value, Formatter.formatPercent(check)));
			return convertView;
		}

		public void setSalesByDayDetails(SalesByDayDetails newData, Date date) {
			this.details = newData;
			this.date  = date;
			notifyDataSetChanged();
		}

		static class Tag {
			TextView dateLabel;
			TextView totalValue;
			TextView cardValue;
			TextView checkValue;
			TextView cashValue;
		}
	}

}
