package com.talrilix.dialogs;

import android.widget.SearchView;

/**
 * Debounces the document-number field through the dialog's shared searchHandler.
 */
class ShippingDocumentsDialog$DocSearchListener implements SearchView.OnQueryTextListener {

	private Runnable startSearch;

	final ShippingDocumentsDialog dialog;

	
	public boolean onQueryTextChange(String s) {
		// Only a change beyond surrounding whitespace is stored and rescheduled.
		if (dialog.searchByDocQuery.trim().compareTo(s.trim()) != 0) {
			dialog.searchByDocQuery = s;
			dialog.searchHandler.removeCallbacksAndMessages(null);
			// Search starts 1 s after the last change. Each new change pushes it back.
			dialog.searchHandler.postDelayed(startSearch, 1000L);
		}
		return false;
	}

	/**
	 * Submit always searches, even with an unchanged query, after only 10 ms.
	 */
	public boolean onQueryTextSubmit(String s) {
		dialog.searchByDocQuery = s;
		dialog.searchHandler.removeCallbacksAndMessages(null);
		dialog.searchHandler.postDelayed(startSearch, 10L);
		return false;
	}
	
	private ShippingDocumentsDialog$DocSearchListener(ShippingDocumentsDialog shippingdocumentsdialog) {
		super();
		dialog = shippingdocumentsdialog;
		startSearch = new ShippingDocumentsDialog$DocSearchListener$1(this);
	}

	// Constructor used by the dialog; the int argument is ignored.
	ShippingDocumentsDialog$DocSearchListener(ShippingDocumentsDialog shippingdocumentsdialog, int unused) {
		this(shippingdocumentsdialog);
	}

}
