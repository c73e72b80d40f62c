package com.talrilix.dialogs.sales;

import com.talrilix.R;
import com.talrilix.manager.Callback;
import com.talrilix.objects.SalesByStoreDetails;
import com.talrilix.utils.Utils;

/**
 * Receives one page of store sales. setHeader picks between rebuilding the list and appending to
 * it.
 */
class SaleByStoreDialog$3 implements Callback<SalesByStoreDetails> {
	 SaleByStoreDialog$3(SaleByStoreDialog dialog, boolean setHeader) {
		this.dialog = dialog;
		this.setHeader = setHeader;
	}

	final SaleByStoreDialog dialog;
	final boolean setHeader;

	@Override public void onSuccess(SalesByStoreDetails result) {
		// Progress is hidden on both paths so it never stays stuck.
		dialog.hideProgress();
		// Appending needs an existing adapter. Without one the result builds the list.
		if (dialog.adapter != null && !setHeader) {
			dialog.adapter.updateSalesByStoreDetails(result);
		} else {
			dialog.setupListViewAdapter(result);
		}
	}

	@Override public void onError(Exception error) {
		dialog.hideProgress();
		Utils.showErrorDialog(dialog.getContext()
			, dialog.getContext().getString(R.string.error)
			, error.getMessage());
	}
}
