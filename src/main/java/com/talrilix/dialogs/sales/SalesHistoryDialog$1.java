package com.talrilix.dialogs.sales;

import android.view.View;

/**
 * Closes the history dialog.
 */
class SalesHistoryDialog$1 implements View.OnClickListener {
	SalesHistoryDialog$1(SalesHistoryDialog dialog) {
		this.dialog = dialog;
	}

	final SalesHistoryDialog dialog;

	@Override public void onClick(View v){
		dialog.dismiss();
	}
}
