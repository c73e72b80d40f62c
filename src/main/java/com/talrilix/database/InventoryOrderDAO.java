/*
 * DocumentDAO bound to the inventory type, so it reads and writes only TYPE_INVENTORY rows.
 */
package com.talrilix.database;

import android.content.Context;

public class InventoryOrderDAO extends DocumentDAO {

	public InventoryOrderDAO(Context context) {
		super(context);
	}

	@Override
	protected final int getDocumentType() {
		return Document.TYPE_INVENTORY;
	}
}
