/*
 * Loads online sales page by page into a list adapter, using the last shown sale as a cursor. The
 * caller sets the cursor with setLastItem before execute. doInBackground then sends the cursor's
 * code as "lastC" and its name as "SortValue", with sorting fixed to "Kod". With no cursor set,
 * the first page is requested. The parsed rows and the "HasMoreRows" flag reach the adapter
 * together on the UI thread.
 */
package com.talrilix.tasks;

import app.util.AppUtils;

import android.content.Context;

import com.talrilix.adapters.SalesOnlineListAdapter;
import com.talrilix.objects.Sale;
import com.talrilix.utils.PostRequest;
import com.talrilix.utils.UniRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SalesOnlineLoadTask extends ListAsyncTaskNew<String> {

	/**
	 * Cursor for the next page; null means the request starts from the first page.
	 */
	private Sale last_sale = null;
	
	SalesOnlineListAdapter adapter;
	private boolean running = false;

	public SalesOnlineLoadTask(Context context, SalesOnlineListAdapter adapter) {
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
		UniRequest req = new UniRequest("Sales/SaleOnline.aspx", "table");
		AppUtils.addSessionInfo(req, "Lk", "SwSQL", "UserC", "Company");
		req.addLine("Sort", "Kod");
		// Read on the background thread, after the caller has set it through setLastItem.
		if (last_sale != null) {
			req.addLine("lastC", last_sale.getCode().toString());
			req.addLine("SortValue", last_sale.getName());
		}
		try {
			result = PostRequest.executeRequestAsStringResult(req);
			parseSales(result);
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

	protected void parseSales(String response) {
		if (response == null) {
			postErrorDialogIfNotNull(context);
		} else {
			try {
				JSONObject obj = new JSONObject(response);
				JSONArray arr = obj.getJSONArray("Table");
				final ArrayList<Sale> list = new ArrayList<Sale>();

				for (int i = 0; i < arr.length(); i++) {
					JSONObject o = arr.getJSONObject(i);
					list.add(new Sale(o));
				}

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
			} finally {
				// Cleared after any reply is parsed, whether parsing succeeds or fails with
				// JSONException, so a cursor serves one request only. A null reply skips this
				// block and leaves the cursor set.
				last_sale = null;
			}
		}
	}

	public boolean isRunning() {
		return running;
	}

	@Override
	public void setLastItem(Object item) {
		// Passing anything other than a Sale throws ClassCastException. Passing null is accepted
		// and resets the cursor to the first page.
		last_sale = (Sale) item;
	}
}
