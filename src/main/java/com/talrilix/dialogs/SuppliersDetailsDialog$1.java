package com.talrilix.dialogs;

import android.view.View;

/**
 * Close button handler; it only dismisses the owning dialog.
 */
class SuppliersDetailsDialog$1 implements View.OnClickListener {
	final SuppliersDetailsDialog dialog;

	SuppliersDetailsDialog$1 (SuppliersDetailsDialog dlg) {
		dialog = dlg;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
