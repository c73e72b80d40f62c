package com.talrilix.dialogs.sales;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

/**
 * Applies the date picked in the dialog and reloads that day from the first page.
 */
class SaleByStoreDialog$1 implements DatePickerDialog.OnDateSetListener {
	SaleByStoreDialog$1(SaleByStoreDialog dialog) {
		this.dialog = dialog;
	}

	final SaleByStoreDialog dialog;

	@Override 
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		System.out.println("onDateSet: year:" + year + " month:" + monthOfYear + " day:" +dayOfMonth);
		dialog.calendar.set(Calendar.YEAR, year);
		// DatePicker months are zero-based, like Calendar.MONTH, so the value is set as it comes.
		dialog.calendar.set(Calendar.MONTH, monthOfYear);
		dialog.calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
		dialog.updateNavigationViewTitle();
		dialog.loadData(null, true);
	}
}
