package com.talrilix.dialogs.sales;

import android.view.View;

/**
 * Opens the date picker from the date button.
 */
class SaleByStoreDialog$2  implements View.OnClickListener{
	SaleByStoreDialog$2(SaleByStoreDialog dialog) {
		this.dialog = dialog;
	}

	final SaleByStoreDialog dialog;

	@Override public void onClick(View v) {
		dialog.showSelectDatePickerDialog();
	}
}
