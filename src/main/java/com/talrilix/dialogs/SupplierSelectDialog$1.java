package com.talrilix.dialogs;

import android.view.WindowManager;

import com.talrilix.objects.Supplier;

import java.util.ArrayList;

/**
 * Filters the supplier list by the current search query.
 */
class SupplierSelectDialog$1 implements Runnable {
	final SupplierSelectDialog dialog;
	@Override
	public void run()
	{
		ArrayList<Supplier> temp = new ArrayList<>();
		// Type 0 matches on name or getKod, and type 1 on name or getmCode. Any other type gives
		// an empty list. Matching is case-sensitive, and an empty query matches every row scanned.
		if (dialog.type == 0)
		{
			for (int i = 0; i < dialog.suppliers.size(); i++)
			{
				if (dialog.suppliers.get(i).getName().contains(dialog.search_query) || dialog.suppliers.get(i).getKod().toString().contains(dialog.search_query))

					temp.add(dialog.suppliers.get(i));
			}
		}
		else if (dialog.type == 1)
		{
			for (int i = 1; i < dialog.suppliers.size(); i++)
			{
				if (dialog.suppliers.get(i).getName().contains(dialog.search_query) || dialog.suppliers.get(i).getmCode().toString().contains(dialog.search_query))
					temp.add(dialog.suppliers.get(i));
			}
		}
		dialog.adapter.clear();
		dialog.adapter.addItems(temp);
		dialog.list.setAdapter(dialog.adapter);
		dialog.adapter.notifyDataSetChanged();
		// Keeps the keyboard hidden and pans the window instead of resizing it after the list
		// changes.
		dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
	}
	SupplierSelectDialog$1(SupplierSelectDialog dialog) {
		this.dialog = dialog;
	}
}
