/*
 * Fetches one page of sale history for the current product and hands it to a list adapter. The
 * request carries session values from ComaxApplication and the product code. It adds the customer
 * code and the project code only when they are set. The reply's "Table" rows become Sale objects,
 * and its "HasMoreRows" flag tells the adapter whether more can be loaded. Both are applied
 * together in one UI runnable. running lets callers avoid overlapping loads while a page is in
 * flight.
 */
package com.talrilix.tasks;

import android.content.Context;

import com.talrilix.ComaxApplication;
import com.talrilix.adapters.SalesHistoryListAdapter;
import com.talrilix.objects.Sale;
import com.talrilix.utils.PostRequest;
import com.talrilix.utils.UniRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SaleHistoryLoadTask extends ListAsyncTaskNew<String> {

	SalesHistoryListAdapter adapter;
	private boolean running = false;

	public SaleHistoryLoadTask(Context context, SalesHistoryListAdapter adapter) {
		super(context);
		this.adapter = adapter;
	}

	@Override
	protected void onPreExecute() {
		running = true;
		showLoadingDialog();
	}

	@Override
	protected String doInBackground(String... params) {
		String result = null;
		UniRequest req = new UniRequest("Sales/SummarizedByIdxPrt.aspx", "table");

		req.addLine("UserC", ComaxApplication.getInstance().getUserC());
		req.addLine("SwSQL", ComaxApplication.getInstance().getSwSQL());
		req.addLine("Lk", ComaxApplication.getInstance().getLkC());
		req.addLine("Company", ComaxApplication.getInstance().getBranch().getC());
		// With no customer selected, the idxC line is simply left out of the request.
		if (ComaxApplication.getInstance().getCustomer() != null) req
				.addLine("idxC", ComaxApplication.getInstance().getCustomer().getCode());
		// Unlike the customer, the product is not null-checked here and sits outside the try, so a
		// product must be set before the task runs.
		req.addLine("PrtC", ComaxApplication.getInstance().getProduct().getCode());
		if (ComaxApplication.getInstance().getOrderParams().getProjectCode() != null) {
			req.addLine("IdxProj", ComaxApplication.getInstance().getOrderParams().getProjectCode());
		}
		try {
			result = PostRequest.executeRequestAsStringResult(req);
			parseHistory(result);
		} catch (final Exception ex) {
			postErrorDialog(context);
			result = null;
		}
		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		dismissLoadingDialog();
		running = false;
	}

	protected void parseHistory(String response) {
		if (response == null) {
			postErrorDialogIfNotNull(context);
		} else {
			try {
				JSONObject obj = new JSONObject(response);
				JSONArray arr = obj.getJSONArray("Table");
				final ArrayList<Sale> list = new ArrayList<Sale>();

				// Rows are collected into a fresh list so the adapter is touched only on the UI
				// thread. A JSONException on any row discards the whole page.
				for (int i = 0; i < arr.length(); i++) {
					JSONObject o = arr.getJSONObject(i);
					list.add(new Sale(o));
				}

				// Read after the rows, so a reply missing "HasMoreRows" also drops the page that
				// was already parsed.
				final boolean hasMoreRows = obj.getBoolean("HasMoreRows");

				publishProgress(new Runnable() {

					@Override
					public void run() {
						adapter.addItems(list);
						adapter.setHasMoreRows(hasMoreRows);
					}
				});

			} catch (JSONException e) {
				e.printStackTrace();
				postErrorDialogIfNotNull(context);
			}
		}
	}

	public boolean isRunning() {
		return running;
	}

	@Override
	public void setLastItem(Object item) {

	}
}
