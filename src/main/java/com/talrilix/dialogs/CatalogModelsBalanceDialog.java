package com.talrilix.dialogs;

import app.util.AppUtils;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.GridView;
import android.widget.SearchView;

import com.talrilix.R;
import com.talrilix.adapters.CatalogModelsBalanceListAdapter;
import com.talrilix.fragments.MainContentFragment;
import com.talrilix.tasks.CatalogModelsBalanceLoadTask;

/**
 * Searchable grid of model balances, loaded in pages by CatalogModelsBalanceLoadTask. Paging is in
 * CatalogModelsBalanceDialog$1 and the delayed search in CatalogModelsBalanceDialog$CodeSearchListener.
 */
public class CatalogModelsBalanceDialog extends ComaxDialog implements DialogInterface.OnShowListener {
	protected SearchView search = null;
	protected GridView table = null;
	CatalogModelsBalanceListAdapter adapter = null;
	CatalogModelsBalanceLoadTask models_load = null;
	Handler searchHandler = null;
	String search_query = "";

	public CatalogModelsBalanceDialog(Context context, MainContentFragment parent) {
		super(context, R.layout.dialog_catalog_models_balance);
		getWindow().setBackgroundDrawableResource(R.drawable.window_white);
		super.setLeftTopMargins(0, 50);

		search = (SearchView) findViewById(R.id.search);
		table = (GridView) findViewById(R.id.table);

		// The search plate is looked up by name at runtime and may not be found, hence the null
		// check.
		View searchPlate = search.findViewById(AppUtils.getResourceId(search, "android:id/search_plate", null, null));
		if (searchPlate != null)
			searchPlate.setBackgroundColor(Color.TRANSPARENT);
		AutoCompleteTextView searchText = (AutoCompleteTextView) AppUtils.findSearchViewByResource(search, "android:id/search_src_text", null, null);
		searchText.setTextColor(getContext().getResources().getColor(R.color.medium_gray));
		searchText.setGravity(Gravity.CENTER_VERTICAL);
		searchText.setTextSize(15);

		setOnShowListener(this);
	}

	@Override
	public void onShow(DialogInterface dialog) {
		// The adapter, the first load and the handler are created on show, as in
		// CatalogItemsDialog. The handler must exist before the query listener can post to it.
		adapter = new CatalogModelsBalanceListAdapter(context, R.layout.catalog_models_balance_list_item, null);
		table.setAdapter(adapter);
		table.setOnScrollListener(new CatalogModelsBalanceDialog$1(this));
		models_load = new CatalogModelsBalanceLoadTask(context, adapter);
		models_load.execute(new String[] {});
		searchHandler = new Handler();
		search.setOnQueryTextListener(new CatalogModelsBalanceDialog$CodeSearchListener(this, 0));
	}
}
