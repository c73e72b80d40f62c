package com.talrilix.dialogs;

import android.widget.SearchView;

/**
 * Debounces the remarks field. It shares searchHandler with the other fields, so any field's
 * change cancels every pending search.
 */
class ShippingDocumentsDialog$RemarksSearchListener implements SearchView.OnQueryTextListener {

	final ShippingDocumentsDialog dialog;

	private Runnable startRemarkSearch;

	
	public boolean onQueryTextChange(String s) {
		// A query that differs only in surrounding whitespace is neither stored nor searched.
		if (dialog.searchByRemarksQuery.trim().compareTo(s.trim()) != 0) {
			dialog.searchByRemarksQuery = s;
			dialog.searchHandler.removeCallbacksAndMessages(null);
			// Search starts 1 s after the last change.
			dialog.searchHandler.postDelayed(startRemarkSearch, 1000L);
		}
		return false;
	}

	public boolean onQueryTextSubmit(String s) {
		dialog.searchByRemarksQuery = s;
		dialog.searchHandler.removeCallbacksAndMessages(null);
		// Submit searches after 10 ms even if the query is unchanged.
		dialog.searchHandler.postDelayed(startRemarkSearch, 10L);
		return false;
	}

	private ShippingDocumentsDialog$RemarksSearchListener(ShippingDocumentsDialog shippingdocumentsdialog) {
		super();
		dialog = shippingdocumentsdialog;
		startRemarkSearch = new ShippingDocumentsDialog$RemarksSearchListener$1(this);
	}

	// Constructor used by the dialog; the int argument is ignored.
	ShippingDocumentsDialog$RemarksSearchListener(ShippingDocumentsDialog shippingdocumentsdialog, int unused) {
		this(shippingdocumentsdialog);
	}

}
