package com.talrilix.dialogs.sales;

import android.widget.TextView;

/**
 * Row view holder, kept as the row's tag so recycled rows skip findViewById.
 */
class SaleByStoreDialog$SalesByStoreAdatpter$Tag {
	 SaleByStoreDialog$SalesByStoreAdatpter$Tag() {}

	TextView nameView;
	TextView valueView;
	TextView percentView;
}
