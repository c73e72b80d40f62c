package com.talrilix.dialogs;

import android.text.Editable;
import android.text.TextWatcher;

import com.talrilix.tasks.ShippingDocumentLoadTask;

/**
 * Reloads the list whenever the dateLimit text changes to a different date.
 */
class ShippingDocumentsDialog$DateLimitWatcher implements TextWatcher {

	final ShippingDocumentsDialog dialog;

	private ShippingDocumentsDialog$DateLimitWatcher(ShippingDocumentsDialog shippingdocumentsdialog) {
		super();
		dialog = shippingdocumentsdialog;
	}

	// Constructor used by the dialog; the int argument is ignored.
	ShippingDocumentsDialog$DateLimitWatcher(ShippingDocumentsDialog shippingdocumentsdialog, int unused) {
		this(shippingdocumentsdialog);
	}

	public void afterTextChanged(Editable editable) {
	}

	public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
	}

	public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
		// Surrounding whitespace is ignored, so picking the same date again does nothing. A null
		// date always counts as changed. The untrimmed text is what gets stored and sent.
		if (dialog.date == null || dialog.date.trim().compareTo(charsequence.toString().trim()) != 0) {
			dialog.date = charsequence.toString();
			dialog.adapter.clear();
			if (dialog.shipping_document_load_task != null) {
				// The previous task is cancelled, as on the search paths.
				dialog.shipping_document_load_task.cancel(true);
				dialog.shipping_document_load_task = new ShippingDocumentLoadTask(dialog.dateLimit.getContext(), dialog.adapter);
			} 
			else
				dialog.shipping_document_load_task = new ShippingDocumentLoadTask(dialog.dateLimit.getContext(), dialog.adapter);
			dialog.shipping_document_load_task.execute(dialog.DocType, dialog.searchByDocQuery, dialog.date, dialog.searchByStoreQuery,
					dialog.searchByRemarksQuery);
		}
	}
}
