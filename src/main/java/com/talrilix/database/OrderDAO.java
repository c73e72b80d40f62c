/*
 * DocumentDAO bound to TYPE_ORDER, so it reads and writes only order rows.
 */
package com.talrilix.database;

import android.content.Context;

public class OrderDAO extends DocumentDAO {

	public OrderDAO(Context context) {
		super(context);
	}

	@Override
	protected final int getDocumentType() {
		return Document.TYPE_ORDER;
	}
}
