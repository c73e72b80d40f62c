/*
 * DocumentDAO bound to the refund type, so it reads and writes only TYPE_REFUND_CERTIFICAT rows.
 */
package com.talrilix.database;

import android.content.Context;

public class RefundCertificateDAO extends DocumentDAO {

	public RefundCertificateDAO(Context context) {
		super(context);
	}

	@Override
	protected final int getDocumentType() {
		return Document.TYPE_REFUND_CERTIFICAT;
	}
}
