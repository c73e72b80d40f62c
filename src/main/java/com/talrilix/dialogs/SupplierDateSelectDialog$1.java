package com.talrilix.dialogs;

import com.talrilix.objects.Supplier;

import java.util.ArrayList;

/**
 * Filters the supplier list by the current search query.
 */
class SupplierDateSelectDialog$1 implements Runnable {
	final SupplierDateSelectDialog dialog;
	@Override
	public void run()
	{
		ArrayList<Supplier> temp = new ArrayList<>();

		// An empty query restores the full list. Otherwise a supplier matches on name or code,
		// case-sensitively; e.g. "12" matches code 3120.
		if (!dialog.search_query.equals(""))
		{
			for (int i = 0; i < dialog.suppliers.size(); i++)
			{
				if (dialog.suppliers.get(i).getName().contains(dialog.search_query) || String.valueOf(dialog.suppliers.get(i).getKod()).contains(dialog.search_query))
				{
					temp.add(dialog.suppliers.get(i));
				}
			}
			dialog.adapter.clear();
			dialog.adapter.addItems(temp);
		}
		else
		{
			dialog.adapter.clear();
			dialog.adapter.addItems(dialog.suppliers);
		}
		dialog.recyclerView.setAdapter(dialog.adapter);
		dialog.adapter.notifyDataSetChanged();
	}
	SupplierDateSelectDialog$1(SupplierDateSelectDialog dialog) {
		this.dialog = dialog;
	}
}
