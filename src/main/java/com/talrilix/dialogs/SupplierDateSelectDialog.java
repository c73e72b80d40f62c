/*
 * Shows the suppliers of the current branch and warehouse in a RecyclerView and lets the user
 * narrow them with a search box. The constructor builds the views and an adapter over the shared
 * `suppliers` list. `onShow` creates the search handler and starts `CheckSupplierDateTask`. That
 * task clears `suppliers`, posts the request, and has `handleResponse` refill the list and the
 * adapter on the main looper. Query callbacks post `StartSearch` through the handler, and
 * `StartSearch` rebuilds the adapter's contents from `suppliers`, so those callbacks assume
 * `onShow` has already run.
 */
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
import android.annotation.SuppressLint;
import android.os.Looper;
import com.talrilix.ComaxApplication;
import com.talrilix.objects.Customer;
import com.talrilix.tasks.BaseAsyncTask;
import com.talrilix.tasks.ListAsyncTaskNew;
import com.talrilix.utils.PostRequest;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SupplierDateSelectDialog extends SimpleSelectDialog implements DialogInterface.OnShowListener, SearchView.OnQueryTextListener, AdapterView.OnItemClickListener
{

	private TextView close = null;
	/**
	 * Full, unfiltered result of the last load; it is handed to the adapter at construction,
	 * refilled by `CheckSupplierDateTask` and read by `StartSearch` as its source.
	 */
	ArrayList<Supplier> suppliers;
	private SearchView search = null;
	RecyclerView recyclerView;
	/**
	 * Created in `onShow`, so it stays null until the dialog has been shown.
	 */
	private Handler search_handler = null;
	private Supplier selected = null;
	SuppliersDateListAdapter adapter = null;
	/**
	 * Last query accepted; `onQueryTextChange` compares against it so that edits differing only in
	 * surrounding spaces do not trigger a new filter.
	 */
	String search_query = "";
	private Context context;
	/**
	 * Reference to this dialog that is passed to the adapter and the load task.
	 */
	private SupplierDateSelectDialog supplierDateSelectDialog;

	public SupplierDateSelectDialog(Context context)
	{
		super(context);
		this.context = context;
		suppliers = new ArrayList<Supplier>();
		supplierDateSelectDialog = this;

		setContentView(R.layout.dialog_supplier_select);

		this.setCanceledOnTouchOutside(false);

		close = (TextView) findViewById(R.id.close);
		search = (SearchView) findViewById(R.id.search);

		setTitle(getContext().getString(R.string.suppliertoday));

		recyclerView = (RecyclerView) findViewById(R.id.list);

		close.setOnClickListener(this);
		// The search plate is looked up by its platform id name, and its background is only
		// cleared when the lookup finds it.
		View searchPlate = search.findViewById(AppUtils.getResourceId(search, "android:id/search_plate", null, null));

		if (searchPlate != null)
			searchPlate.setBackgroundColor(Color.TRANSPARENT);
		// Styles the SearchView's inner text field, found by the platform id name.
		AutoCompleteTextView searchText = (AutoCompleteTextView) AppUtils.findSearchViewByResource(search, "android:id/search_src_text", null, null);
		searchText.setTextColor(getContext().getResources().getColor(R.color.medium_gray));
		searchText.setGravity(Gravity.CENTER_VERTICAL);
		searchText.setTextSize(15);

		recyclerView.setHasFixedSize(true);
		LinearLayoutManager llm = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
		recyclerView.setLayoutManager(llm);
		// The adapter gets the dialog as well as the list it displays.
		adapter = new SuppliersDateListAdapter(context, suppliers, supplierDateSelectDialog);
		recyclerView.setAdapter(adapter);
		search.setOnQueryTextListener(this);
		// Loading is deferred to `onShow`, which also creates the handler the query listeners post
		// to.
		setOnShowListener(this);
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

	}

	@Override
	public boolean onQueryTextChange(String newText)
	{
		// Filter only after the user stops typing for a moment
		if (search_query.trim().compareTo(newText.trim()) != 0)
		{
			// Each accepted change cancels the pending run and reposts it 1000 ms later. Typing
			// "ab" and then "abc" within a second therefore filters once, for "abc". Going from
			// "abc" to "abc " is not accepted, so `search_query` keeps "abc".
			search_query = newText;
			search_handler.removeCallbacks(start_search);
			search_handler.postDelayed(start_search, 1000);
		}
		// Returning false leaves the SearchView's own handling in place.
		return false;
	}

	@Override
	public boolean onQueryTextSubmit(String newText)
	{

		// When the session is not logged in or not on a branch, a toast is shown, LoginActivity is
		// started and the hosting activity is finished. The cast requires the context to be an
		// Activity. The search below is still scheduled.
		if (!UniRequest.isLogged() || !UniRequest.isOnBranch())
		{
			Toast.makeText(context, R.string.please_relogin, Toast.LENGTH_SHORT).show();
			Intent intent = new Intent(context, LoginActivity.class);
			context.startActivity(intent);
			((Activity) context).finish();
		}

		search_query = newText;
		search_handler.removeCallbacks(start_search);
		// Submitting replaces any pending debounced run with one that fires after 10 ms.
		search_handler.postDelayed(start_search, 10);
		return false;
	}

	/**
	 * A single Runnable instance is kept so that `removeCallbacks` can find and cancel the pending
	 * run.
	 */
	private Runnable start_search = new StartSearch(this);

	@Override
	public void onShow(DialogInterface dialog)
	{
		// The Handler binds to the looper of the thread calling `onShow`, and every filter run is
		// posted there.
		search_handler = new Handler();

		// Every show starts a fresh load; the task clears `suppliers` before requesting.
		CheckSupplierDateTask customersAsyncTask = new CheckSupplierDateTask(supplierDateSelectDialog, context);
		// `doInBackground` reads no parameters, so an empty array is passed.
		customersAsyncTask.execute(new String[0]);

	}

	/**
	 * Filters the supplier list by the current search query.
	 */
	static class StartSearch implements Runnable {
		final SupplierDateSelectDialog dialog;
		@Override
		public void run()
		{
			// Matches are substrings of the name or of the string form of `getKod`, using
			// case-sensitive `String.contains`; for example, query "12" keeps a supplier whose kod
			// is 4123. An empty query restores the full list instead.
			ArrayList<Supplier> temp = new ArrayList<>();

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
			// The adapter is reattached and notified so the RecyclerView redraws from the rebuilt
			// contents.
			dialog.recyclerView.setAdapter(dialog.adapter);
			dialog.adapter.notifyDataSetChanged();
		}
		StartSearch(SupplierDateSelectDialog dialog) {
			this.dialog = dialog;
		}
	}

    /**
     * Loads the suppliers of the current branch and warehouse into the dialog.
     */
    @SuppressLint("StaticFieldLeak")
    public static class CheckSupplierDateTask extends ListAsyncTaskNew<String> {

        final SupplierDateSelectDialog dialog;

        @Override
        protected final String doInBackground(String... params) {
            String response = null;

            // The shared list is emptied first, so after this load it holds only the rows that
            // `handleResponse` posts.
            this.dialog.suppliers.clear();
            // The request fields come from the application's current branch, warehouse and session
            // values, with the results sorted by Kod.
            UniRequest uniRequest = new UniRequest("Spk/Spk.aspx", "table ");
            ComaxApplication application = ComaxApplication.getInstance();
            uniRequest.addLine("Lk", ComaxApplication.getInstance().getLkC());
            uniRequest.addLine("SwSQL", application.getSwSQL());
            uniRequest.addLine("Company", ComaxApplication.getInstance().getBranch().getC());
            uniRequest.addLine("Store", ComaxApplication.getInstance().getWareHouse().getCode());
            uniRequest.addLine("Sort", "Kod");
            uniRequest.addLine("IsTop", "false");
            uniRequest.addLine("SwAspaka", "1");

            try {
                // Any exception from the request or from `handleResponse` shows the error dialog
                // and makes the task return null. JSON errors are caught inside `handleResponse`,
                // so they do not reach this catch.
                response = PostRequest.executeRequestAsStringResult(uniRequest);
                this.handleResponse(response);
            } catch (Exception e) {
                BaseAsyncTask.postErrorDialog(context);
                response = null;
            }
            return response;
        }

        CheckSupplierDateTask(SupplierDateSelectDialog dialog, Context context) {
            super(context);
            this.dialog = dialog;
        }

        /**
         * Set in `onPreExecute` and cleared in `onPostExecute`; `isRunning` reports it.
         */
        private boolean running = false;

        protected final void handleResponse(final String response) {
            // A null response does not touch the list; instead a Runnable that shows an
            // ExceptionDialog is passed through `publishProgress`.
            if (response == null) {
                publishProgress(new Runnable[]{new Runnable() {
                    public void run() {
                        ExceptionDialog dialog = new ExceptionDialog(context, context.getResources().getString(R.string.request_fail), context.getString(R.string.error), null);
                        dialog.show();
                    }
                }});
            } else {
                try {
                    JSONObject resultJson = new JSONObject(response);
                    // A missing or non-array "Table" throws JSONException, which is only logged
                    // below, so the list stays empty.
                    final JSONArray jsonArray = resultJson.getJSONArray("Table");
                    // Only a table with at least one row is loaded; an empty table leaves the list
                    // empty.
                    if (jsonArray.length() > 0) {
                        ArrayList<Customer> customers = new ArrayList<Customer>();
                        // Suppliers are added on the UI thread since the adapter is updated there
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.post(new Runnable() {
                            public void run() {
                                // Rows are parsed on the main thread. A row that fails to parse is
                                // logged and skipped, and the remaining rows are still added.
                                for(int i = 0; i < jsonArray.length(); ++i) {
                                    try {
                                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                                        dialog.suppliers.add(new Supplier(jsonObject));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }

                                // The adapter receives the whole list once, after all rows are
                                // added.
                                dialog.adapter.addItems(dialog.suppliers);
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        public boolean isRunning() {
            return this.running;
        }

        @Override
        public void setLastItem(Object object) {
        }

        @Override
        protected final void onPreExecute() {
            this.running = true;
            this.showLoadingDialog();
        }

        @Override
        protected final void onPostExecute(String result) {
            // The loading dialog is dismissed and `running` cleared only after the base class has
            // handled the result.
            super.onPostExecute(result);
            this.dismissLoadingDialog();
            this.running = false;
        }
    }
}
