/*
 * Lets the user pick one supplier from a list supplied by the caller. The list is copied at
 * construction and shown in a ListView once the dialog is shown. A search box filters it by name
 * plus either kod or mCode, depending on `type`. Tapping an item stores it, hides the keyboard and
 * dismisses the dialog. The caller then reads `getSelected`, which also empties the internal copy,
 * so it should be called once, after dismissal.
 */
package com.talrilix.dialogs;

import app.util.AppUtils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import com.talrilix.R;
import com.talrilix.activities.LoginActivity;
import com.talrilix.adapters.SuppliersListAdapter;
import com.talrilix.objects.Supplier;
import com.talrilix.utils.UniRequest;

import java.util.ArrayList;
import android.view.WindowManager;

/**
 * A dialog for selecting a supplier.
 */
public class SupplierSelectDialog extends SimpleSelectDialog implements DialogInterface.OnShowListener, SearchView.OnQueryTextListener, AdapterView.OnItemClickListener
{

	private TextView close = null;
	/**
	 * A new list holding the caller's suppliers, so clearing it in `getSelected` leaves the
	 * caller's list intact.
	 */
	ArrayList<Supplier> suppliers;
	ListView list = null;
	private SearchView search = null;
	private Handler search_handler = null;
	/**
	 * Stays null if the dialog is closed without tapping an item.
	 */
	private Supplier selected = null;
	SuppliersListAdapter adapter = null;
	String search_query = "";
	private Context context;
	/**
	 * Chooses which code field `StartSearch` matches, alongside the name.
	 */
	int type;

	/**
	 * 
	 * @param context
	 * @param suppliers
	 * @param type 0 - search by kod, 1 - search by code
	 */
	public SupplierSelectDialog(Context context, ArrayList<Supplier> suppliers, int type)
	{
		super(context);
		this.context = context;
		this.type = type;
		this.suppliers = new ArrayList<Supplier>();
		this.suppliers.addAll(suppliers);

		close = (TextView) findViewById(R.id.close);
		list = (ListView) findViewById(R.id.list);
		search = (SearchView) findViewById(R.id.search);

		setTitle(getContext().getString(R.string.supplier));

		View searchPlate = search.findViewById(AppUtils.getResourceId(search, "android:id/search_plate", null, null));

		if (searchPlate != null)
			searchPlate.setBackgroundColor(Color.TRANSPARENT);

		AutoCompleteTextView searchText = (AutoCompleteTextView) AppUtils.findSearchViewByResource(search, "android:id/search_src_text", null, null);
		searchText.setTextColor(getContext().getResources().getColor(R.color.medium_gray));
		searchText.setGravity(Gravity.CENTER_VERTICAL);
		searchText.setTextSize(15);

		search.setOnQueryTextListener(this);
		list.setOnItemClickListener(this);
		setOnShowListener(this);
	}

	/**
	 * After this call the internal list is empty, so any later filtering finds nothing.
	 */
	public Supplier getSelected()
	{
		suppliers.clear();
		return selected;
	}

	@Override
	public void onClick(View view)
	{
		int id = view.getId();

		if (id == R.id.close)
		{
			cancel();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{

		System.out.println("arg2 " + position + " arg3 " + id + view.getTag());
		// The position indexes the adapter's current, possibly filtered, contents rather than
		// `suppliers`.
		selected = (Supplier) adapter.getItem(position);
		InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		// The keyboard is hidden before dismissing so it does not stay open over the caller.
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		dismiss();
	}

	@Override
	public boolean onQueryTextChange(String newText)
	{
		// Filter only after the user stops typing for a moment
		if (search_query.trim().compareTo(newText.trim()) != 0)
		{
			// Each accepted change reposts the filter 1000 ms ahead, so only the last edit in a
			// burst is filtered; changes in surrounding spaces alone are ignored.
			search_query = newText;
			search_handler.removeCallbacks(start_search);
			search_handler.postDelayed(start_search, 1000);
		}
		return false;
	}

	@Override
	public boolean onQueryTextSubmit(String newText)
	{

		// Same relogin path as elsewhere: toast, LoginActivity, finish of the hosting Activity,
		// after which the search is still scheduled.
		if (!UniRequest.isLogged() || !UniRequest.isOnBranch())
		{
			Toast.makeText(context, R.string.please_relogin, Toast.LENGTH_SHORT).show();
			Intent intent = new Intent(context, LoginActivity.class);
			context.startActivity(intent);
			((Activity) context).finish();
		}

		search_query = newText;
		search_handler.removeCallbacks(start_search);
		search_handler.postDelayed(start_search, 10);
		return false;
	}

	/**
	 * Kept as one instance so `removeCallbacks` cancels the pending run.
	 */
	private Runnable start_search = new StartSearch(this);

	@Override
	public void onShow(DialogInterface dialog)
	{
		// The handler and adapter are both created here, so query callbacks and `StartSearch` need
		// the dialog to have been shown.
		search_handler = new Handler();
		adapter = new SuppliersListAdapter(context, R.layout.simple_list_item, null);
		// Each show rebuilds the adapter from the full copied list.
		adapter.addItems(suppliers);
		list.setAdapter(adapter);

	}

	/**
	 * Filters the supplier list by the current search query.
	 */
	static class StartSearch implements Runnable {
		final SupplierSelectDialog dialog;
		@Override
		public void run()
		{
			ArrayList<Supplier> temp = new ArrayList<>();
			// An empty query still runs the matching; because every string contains "", all
			// suppliers pass. A type other than 0 or 1 produces an empty list.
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
			// The adapter is refilled and reattached, and the window is set to keep the soft
			// keyboard hidden after filtering.
			dialog.adapter.clear();
			dialog.adapter.addItems(temp);
			dialog.list.setAdapter(dialog.adapter);
			dialog.adapter.notifyDataSetChanged();
			dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		}
		StartSearch(SupplierSelectDialog dialog) {
			this.dialog = dialog;
		}
	}
}
