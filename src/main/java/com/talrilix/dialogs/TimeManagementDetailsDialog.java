/*
 * Shows the fields of one time report in a read-only dialog: the constructor binds the views and
 * keeps the report, and onShow copies the report's values into the views and wires the close link.
 */
package com.talrilix.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;

import com.talrilix.R;
import com.talrilix.objects.Report;
import android.view.View;

public class TimeManagementDetailsDialog extends ComaxDialog implements DialogInterface.OnShowListener {

	private TextView close = null;
	private TextView workerName = null;
	private TextView workerCode = null;
	private TextView date = null;
	private TextView from = null;
	private TextView until = null;
	private TextView totalHours = null;
	private TextView customerName = null;
	private TextView customerCode = null;
	private TextView project = null;
	private TextView remarks = null;

	/**
	 * Fixed at construction, so every showing of this dialog displays the same report.
	 */
	private Report report;
	
	public TimeManagementDetailsDialog(Context context, int display_res_id,Report report) {
		super(context, display_res_id, true,0.8);
		
		this.report = report;
		
		workerName = (TextView) findViewById(R.id.workerName);
		workerCode = (TextView) findViewById(R.id.workerCode);
		date = (TextView) findViewById(R.id.date);
		from = (TextView) findViewById(R.id.from);
		until = (TextView) findViewById(R.id.until);
		totalHours = (TextView) findViewById(R.id.totalHours);
		customerName = (TextView) findViewById(R.id.customerName);
		customerCode = (TextView) findViewById(R.id.customerCode);
		project = (TextView) findViewById(R.id.project);
		remarks = (TextView) findViewById(R.id.remarks);
		close = (TextView) findViewById(R.id.close);
		
		setOnShowListener(this);
	}

	@Override
	public void onShow(DialogInterface dialog) {
		workerName.setText(report.getWorker());
		workerCode.setText(report.getWorkerKod());
		date.setText(report.getDate());
		from.setText(report.getFrom());
		until.setText(report.getUntilTime());
		// Two decimals in the default locale, e.g. 7.5 shows as 7.50, with a comma as separator in
		// locales that use one.
		totalHours.setText(String.format("%.2f", report.getTotal()));
		customerName.setText(report.getCustomer());
		customerCode.setText(report.getCustomerKod());
		project.setText(report.getProject());
		remarks.setText(report.getRemarks());
		// Set on each show, replacing the previous listener; it only dismisses the dialog.
		close.setOnClickListener(new CloseClickListener(this));
	}

	static class CloseClickListener implements View.OnClickListener {
		final TimeManagementDetailsDialog dialog;

		CloseClickListener(TimeManagementDetailsDialog dlg) {
			dialog = dlg;
		}

		@Override
		public void onClick(View v) {
			dialog.dismiss();
		}
	}
}
