package com.talrilix.dialogs;

import app.util.AppUtils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import com.talrilix.R;
import com.talrilix.activities.LoginActivity;
import com.talrilix.adapters.SuppliersDateListAdapter;
import com.talrilix.objects.Supplier;
import com.talrilix.utils.UniRequest;

import java.util.ArrayList;

/**
 * Lists the suppliers of the current branch and warehouse. They are reloaded from the server on
 * each show, and the typed query filters them after a delay.
 */
public class SupplierDateSelectDialog extends SimpleSelectDialog implements DialogInterface.OnShowListener, SearchView.OnQueryTextListener, AdapterView.OnItemClickListener
{

	private TextView close = null;
	ArrayList<Supplier> suppliers;
	private SearchView search = null;
	RecyclerView recyclerView;
	private Handler search_handler = null;
	private Supplier selected = null;
	SuppliersDateListAdapter adapter = null;
	String search_query = "";
	private Context context;
	private SupplierDateSelectDialog supplierDateSelectDialog;

	public SupplierDateSelectDialog(Context context)
	{
		super(context);
		this.context = context;
		suppliers = new ArrayList<Supplier>();
		supplierDateSelectDialog = this;

		// The layout must be set before the findViewById calls below, or every lookup returns
		// null.
		setContentView(R.layout.dialog_supplier_select);

		// Only the close button or back can dismiss the dialog.
		this.setCanceledOnTouchOutside(false);

		close = (TextView) findViewById(R.id.close);
		search = (SearchView) findViewById(R.id.search);

		setTitle(getContext().getString(R.string.suppliertoday));

		recyclerView = (RecyclerView) findViewById(R.id.list);

		close.setOnClickListener(this);
		// The plate lookup may find nothing, hence the null check; the text view lookup below is
		// not checked and must succeed.
		View searchPlate = search.findViewById(AppUtils.getResourceId(search, "android:id/search_plate", null, null));

		if (searchPlate != null)
			searchPlate.setBackgroundColor(Color.TRANSPARENT);
		AutoCompleteTextView searchText = (AutoCompleteTextView) AppUtils.findSearchViewByResource(search, "android:id/search_src_text", null, null);
		searchText.setTextColor(getContext().getResources().getColor(R.color.medium_gray));
		searchText.setGravity(Gravity.CENTER_VERTICAL);
		searchText.setTextSize(15);

		recyclerView.setHasFixedSize(true);
		LinearLayoutManager llm = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
		recyclerView.setLayoutManager(llm);
		// The adapter gets the same list that the load task fills.
		adapter = new SuppliersDateListAdapter(context, suppliers, supplierDateSelectDialog);
		recyclerView.setAdapter(adapter);
		search.setOnQueryTextListener(this);
		setOnShowListener(this);
	}

	@Override
	public void onClick(View view)
	{
		int id = view.getId();

		if (id == R.id.close)
		{
			// cancel rather than dismiss, so any cancel listener also runs.
			cancel();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{

	}

	@Override
	public boolean onQueryTextChange(String newText)
	{
		// Filter only after the user stops typing for a moment
		if (search_query.trim().compareTo(newText.trim()) != 0)
		{
			search_query = newText;
			// Restarting the 1000 ms timer means only the last edit in a burst filters. The
			// comparison trims, so going from "ab" to "ab " starts no filter.
			search_handler.removeCallbacks(start_search);
			search_handler.postDelayed(start_search, 1000);
		}
		return false;
	}

	@Override
	public boolean onQueryTextSubmit(String newText)
	{

		// A lost session or branch sends the user to login and finishes the host. context must be
		// an Activity here, or the cast throws.
		if (!UniRequest.isLogged() || !UniRequest.isOnBranch())
		{
			Toast.makeText(context, R.string.please_relogin, Toast.LENGTH_SHORT).show();
			Intent intent = new Intent(context, LoginActivity.class);
			context.startActivity(intent);
			((Activity) context).finish();
		}

		search_query = newText;
		search_handler.removeCallbacks(start_search);
		// A submit filters almost at once and replaces any pending delayed filter.
		search_handler.postDelayed(start_search, 10);
		return false;
	}

	private Runnable start_search = new SupplierDateSelectDialog$1(this);

	@Override
	public void onShow(DialogInterface dialog)
	{
		// The handler is only created here, so query callbacks before the first show would hit a
		// null handler.
		search_handler = new Handler();

		SupplierDateSelectDialog$CheckSupplierDateTask customersAsyncTask = new SupplierDateSelectDialog$CheckSupplierDateTask(supplierDateSelectDialog, context);
		// Runs on every show and reloads the list from the server.
		customersAsyncTask.execute(new String[0]);

	}

}
