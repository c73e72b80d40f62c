/*
 * Procurement document access that reuses DocumentDAO and reports document type 0.
 */
package com.talrilix.database.ProcurementDAO;

import android.content.Context;

import com.talrilix.database.DocumentDAO;

public class ProcurementDAO extends DocumentDAO {

	public ProcurementDAO(Context context){
		super(context);
		
	}

	@Override
	protected final int getDocumentType() {
		return 0;
	}
}
