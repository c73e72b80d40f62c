/*
 * DocumentDAO bound to the shipping type, so it reads and writes only TYPE_SHIPPING_DOCUMENT rows.
 */
package com.talrilix.database;

import android.content.Context;

public class ShippingDocDAO extends DocumentDAO {

	public ShippingDocDAO(Context context) {
		super(context);
	}

	@Override
	protected final int getDocumentType() {
		return Document.TYPE_SHIPPING_DOCUMENT;
	}
}
