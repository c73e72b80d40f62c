/*
 * Loads cumulative sales rows from the server and appends them to a list adapter. onPreExecute
 * flags the task as running and shows the loading dialog. doInBackground posts a session-only
 * request and parses the reply on the background thread, and the adapter update is queued through
 * publishProgress. onPostExecute dismisses the loading dialog and clears the flag.
 */
package com.talrilix.tasks;

import app.util.AppUtils;

import android.app.Dialog;
import android.content.Context;

import com.talrilix.R;
import com.talrilix.adapters.CumulativeSalesListAdapter;
import com.talrilix.dialogs.ExceptionDialog;
import com.talrilix.objects.CumulativeSale;
import com.talrilix.utils.PostRequest;
import com.talrilix.utils.UniRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CumulativeSalesLoadTask extends ListAsyncTaskNew<String> {
	CumulativeSalesListAdapter adapter;
	private boolean running = false;
	private CumulativeSale last_sale = null;

	@Override
	protected final String doInBackground(String... params) {
		String result = null;
		String[] data = params;
		// Only the session fields are sent; the params are not added to the request, so every run
		// asks for the same data.
		UniRequest uni = new UniRequest("/Sales/Sales_Info.aspx", "table");
		AppUtils.addSessionInfo(uni, "Lk", "SwSQL", "UserC", "Company");

		try {
			result = PostRequest.executeRequestAsStringResult(uni);
			handleResponse(result);
		} catch (Exception e) {
			e.printStackTrace();
			BaseAsyncTask.postErrorDialog(context);
			result = null;
		}
		return result;
	}

	@Override
	protected final void onPostExecute(String result) {
		super.onPostExecute(result);
		dismissLoadingDialog();
		running = false;
	}

	public boolean isRunning() {
		return running;
	}

	@Override
	protected final void onPreExecute() {
		running = true;
		showLoadingDialog();
	}

	public CumulativeSalesLoadTask(Context context, CumulativeSalesListAdapter adapter) {
		super(context);
		this.adapter = adapter;
	}

	@Override
	public void setLastItem(Object lastItem) {
	}

	/**
	 * A reply such as {"Table":[{…},{…}],"HasMoreRows":true} yields two CumulativeSale objects,
	 * which are appended to the adapter, and tells the adapter that more rows remain. A null
	 * reply, or one missing Table or HasMoreRows, shows a failure dialog and leaves the adapter
	 * unchanged.
	 */
	protected final void handleResponse(String result) {
		if (result == null) {
			publishProgress(new Runnable() {
				@Override
				public void run() {
					Dialog failDialog = new ExceptionDialog(context, context.getResources().getString(R.string.request_fail),
							context.getString(R.string.error), null);
					failDialog.show();
				}
			});
		} else {
			try {
				JSONObject json = new JSONObject(result);
				JSONArray jsonArray = json.getJSONArray("Table");
				final ArrayList<CumulativeSale> cumulativeSales = new ArrayList<CumulativeSale>();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject obj = jsonArray.getJSONObject(i);
					CumulativeSale sale = new CumulativeSale(obj);
					cumulativeSales.add(sale);
				}
				// This key is read after the loop, so if it is missing, the rows already parsed
				// are discarded.
				final boolean hasMoreRows = json.getBoolean("HasMoreRows");
				publishProgress(new Runnable() {
					@Override
					public void run() {
						adapter.addItems(cumulativeSales);
						adapter.setHasMoreRows(hasMoreRows);
					}
				});
			} catch (JSONException e) {
				e.printStackTrace();
				publishProgress(new Runnable() {
					@Override
					public void run() {
						Dialog failDialog = new ExceptionDialog(context, context.getString(R.string.request_fail),
								context.getString(R.string.error), null);
						failDialog.show();
					}
				});
			} finally {
				last_sale = null;
			}
		}
	}
}
