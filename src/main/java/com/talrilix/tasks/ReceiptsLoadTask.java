/*
 * Loads one page of receipts from the receipt endpoint into a ReceiptsListAdapter, with optional
 * search filters and paging. doInBackground builds the request from the filter params and, if
 * setLastItem was called, from the last shown receipt. parseReceipts turns each Table row into a
 * Receipt and publishes a Runnable that appends the rows to the adapter and records HasMoreRows.
 * The running flag, exposed through isRunning, is set in onPreExecute and cleared in
 * onPostExecute, the same span as the loading dialog.
 */
package com.talrilix.tasks;

import app.util.AppUtils;

import android.content.Context;

import com.talrilix.adapters.ReceiptsListAdapter;
import com.talrilix.objects.Receipt;
import com.talrilix.utils.PostRequest;
import com.talrilix.utils.UniRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReceiptsLoadTask extends ListAsyncTaskNew<String> {
	/**
	 * Paging cursor set by setLastItem before execute; parseReceipts clears it once a non-null
	 * reply has been handled.
	 */
	private Receipt last_order = null;
	private boolean running = false;

	ReceiptsListAdapter adapter;

	public ReceiptsLoadTask(Context context, ReceiptsListAdapter adapter) {
		super(context);
		this.adapter = adapter;
	}

	@Override
	protected final String doInBackground(String... params) {
		String[] array = params;

		UniRequest request = new UniRequest("Reciept/Receipt.aspx", "table");
		AppUtils.addSessionInfo(request, "Lk", "SwSQL", "UserC", "Company");
		request.addLine("Sort", "Doc");
		// A non-empty array must hold six entries (Doc, FDate, sDate, IdxKod, IdxNm, status); sDate
		// and status are not sent. Null entries are left out of the request.
		if(array.length > 0) {
			String Doc = array[0], FDate = array[1], IdxKod = array[3], IdxNm = array[4];
			if (Doc != null) {
				request.addLine("Doc", Doc);
			}
			if (FDate != null) {
				request.addLine("FDate", FDate);
			}
			if (IdxKod != null) {
				request.addLine("IdxKod", IdxKod);
			}
			if (IdxNm != null) {
				request.addLine("IdxNm", IdxNm);
			}
		}
		if (last_order != null) {
			request.addLine("lastC", last_order.getDoc().toString());
			// For a Doc of 1234.0, lastC gets "1234.0" from toString, while SortValue gets "1234"
			// from the %.0f format.
			request.addLine("SortValue", String.format("%.0f", last_order.getDoc()));
		}

		String result = null;
		try {
			result = PostRequest.executeRequestAsStringResult(request);
			parseReceipts(result);
		} catch (Exception e) {
			e.printStackTrace();
			postErrorDialog(context);
			result = null;
		}

		return result;
	}

	protected final void parseReceipts(String response) {
		if (response == null) {
			postErrorDialogIfNotNull(context);
			return;
		}

		try {
			JSONObject json = new JSONObject(response);
			JSONArray jsonReceipts = json.getJSONArray("Table");

			ArrayList<Receipt> receipts = new ArrayList<Receipt>();

			for (int i = 0; i < jsonReceipts.length(); i++) {
				JSONObject currentReceipt = jsonReceipts.getJSONObject(i);
				receipts.add(new Receipt(currentReceipt));
			}

			// A missing HasMoreRows key throws JSONException, so no rows reach the adapter even
			// when Table parsed.
			final boolean hasMoreRows = json.getBoolean("HasMoreRows");

			final ArrayList fReceipts = receipts;

			publishProgress(new Runnable() {
				@Override
				public void run() {
					adapter.addItems(fReceipts);
					adapter.setHasMoreRows(hasMoreRows);
				}
			});
		} catch (JSONException e) {
			e.printStackTrace();
			postErrorDialogIfNotNull(context);
		} finally {
			// Runs whether or not parsing succeeded, so a cursor from setLastItem applies to only
			// this reply.
			last_order = null;
		}
	}

	@Override
	protected final void onPostExecute(String result) {
		super.onPostExecute(result);
		dismissLoadingDialog();
		running = false;
	}

	@Override
	protected final void onPreExecute() {
		running = true;
		showLoadingDialog();
	}

	@Override
	public void setLastItem(Object item) {
		// The item must be a Receipt; any other type throws ClassCastException.
		last_order = (Receipt) item;
	}

	public boolean isRunning() {
		return running;
	}

}
