package com.talrilix.dialogs;

import android.view.View;

/**
 * Close button handler; it only dismisses the owning dialog.
 */
class TimeManagementDetailsDialog$1 implements View.OnClickListener {
	final TimeManagementDetailsDialog dialog;
	
	TimeManagementDetailsDialog$1(TimeManagementDetailsDialog dlg) {
		dialog = dlg;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
