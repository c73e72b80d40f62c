package com.talrilix.dialogs;

import com.talrilix.tasks.ShippingDocumentLoadTask;

/**
 * Runs on searchHandler once the delay ends. It reads every filter at run time, so edits made
 * during the delay are included.
 */
class ShippingDocumentsDialog$DocSearchListener$1 implements Runnable {

	final ShippingDocumentsDialog$DocSearchListener listener;

	ShippingDocumentsDialog$DocSearchListener$1(ShippingDocumentsDialog$DocSearchListener shippingdocumentsdialog$docsearchlistener) {
		listener = shippingdocumentsdialog$docsearchlistener;
	
	}

	public void run() {
		// Clearing first makes the new load fill an empty list instead of appending.
		if (listener.dialog.shipping_document_load_task != null) {
			listener.dialog.shipping_document_load_task.cancel(true);
		}
		listener.dialog.adapter.clear();
		listener.dialog.shipping_document_load_task = new ShippingDocumentLoadTask(listener.dialog.getContext(), listener.dialog.adapter);
		listener.dialog.shipping_document_load_task.execute(new String[] { listener.dialog.DocType, listener.dialog.searchByDocQuery, listener.dialog.date,
				listener.dialog.searchByStoreQuery, listener.dialog.searchByRemarksQuery });
	}
}
