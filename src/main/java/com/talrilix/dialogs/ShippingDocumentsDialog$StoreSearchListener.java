package com.talrilix.dialogs;

import android.widget.SearchView;

import com.talrilix.tasks.ShippingDocumentLoadTask;

/**
 * Store field listener. Its delayed search waits 800 ms, shorter than the other two fields.
 */
class ShippingDocumentsDialog$StoreSearchListener implements SearchView.OnQueryTextListener {

	final ShippingDocumentsDialog dialog;

	private Runnable startSearch;

	public boolean onQueryTextChange(String s) {
		// Whitespace-only differences neither store the query nor reschedule the search.
		if (dialog.searchByStoreQuery.trim().compareTo(s.trim()) != 0) {
			dialog.searchByStoreQuery = s;
			dialog.searchHandler.removeCallbacksAndMessages(null);
			dialog.searchHandler.postDelayed(startSearch, 800L);
		}
		return false;
	}

	public boolean onQueryTextSubmit(String s) {
		// Submit reloads at once instead of posting to searchHandler, and leaves callbacks already
		// queued there in place.
		if (dialog.shipping_document_load_task != null) {
			dialog.shipping_document_load_task.cancel(true);
		}
		dialog.adapter.clear();
		dialog.shipping_document_load_task = new ShippingDocumentLoadTask(
				dialog.getContext(), dialog.adapter);
		dialog.shipping_document_load_task.execute(new String[] {
				dialog.DocType, dialog.searchByDocQuery, dialog.date,
				dialog.searchByStoreQuery, dialog.searchByRemarksQuery });
		return false;
	}

	private ShippingDocumentsDialog$StoreSearchListener(ShippingDocumentsDialog shippingdocumentsdialog) {
		super();
		dialog = shippingdocumentsdialog;
		startSearch = new ShippingDocumentsDialog$StoreSearchListener$1(this);
	}

	// Constructor used by the dialog; the int argument is ignored.
	ShippingDocumentsDialog$StoreSearchListener(ShippingDocumentsDialog shippingdocumentsdialog, int unused) {
		this(shippingdocumentsdialog);
	}
}
