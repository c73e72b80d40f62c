/*
 * DocumentDAO bound to TYPE_INVOICE, so it reads and writes only invoice rows.
 */
package com.talrilix.database;

import android.content.Context;

public class InvoiceDAO extends DocumentDAO {

	public InvoiceDAO(Context context) {
		super(context);
	}

	@Override
	protected final int getDocumentType() {
		return Document.TYPE_INVOICE;
	}
}
