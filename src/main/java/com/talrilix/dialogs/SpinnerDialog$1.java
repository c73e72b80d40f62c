package com.talrilix.dialogs;

import android.view.View;
import android.widget.AdapterView;

class SpinnerDialog$1 implements AdapterView.OnItemClickListener {

	final SpinnerDialog dialog;

	SpinnerDialog$1(SpinnerDialog spinnerdialog) {
		super();
		dialog = spinnerdialog;
		
	}

	public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
		// Adds one to the position, so the first row gives 1 and 0 stays free for "closed without
		// a choice".
		dialog.select = i + 1;
		dialog.dismiss();
	}
}
