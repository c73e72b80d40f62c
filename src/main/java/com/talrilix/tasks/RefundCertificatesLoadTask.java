/*
 * Loads one page of customer documents of type 671 for a single idxC value from the document-list
 * endpoint into a RefundCertificatesListAdapter. doInBackground sends idxC and, after setLastItem,
 * the last shown document's key. parseCertificates turns each Table row into a CustomerDocument
 * and publishes a Runnable that appends them to the adapter and records HasMoreRows. The running
 * flag and the loading dialog both span onPreExecute to onPostExecute.
 */
package com.talrilix.tasks;

import app.util.AppUtils;

import android.content.Context;

import com.talrilix.adapters.RefundCertificatesListAdapter;
import com.talrilix.objects.CustomerDocument;
import com.talrilix.utils.PostRequest;
import com.talrilix.utils.UniRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RefundCertificatesLoadTask extends ListAsyncTaskNew<String> {
	private CustomerDocument last_order = null;
	private boolean running = false;

	RefundCertificatesListAdapter adapter;

	public RefundCertificatesLoadTask(Context context, RefundCertificatesListAdapter adapter) {
		super(context);

		this.adapter = adapter;
	}

	@Override
	protected final String doInBackground(String... params) {
		String[] array = params;

		UniRequest request = new UniRequest("Erp/DocList.aspx", "table");
		AppUtils.addSessionInfo(request, "Lk", "SwSQL", "UserC", "Company");
		// params[0] is required and is sent as idxC; no other caller value goes into the request.
		request.addLine("idxC", array[0]);
		request.addLine("DocType", "671");
		request.addLine("Sort", "Doc");
		// After setLastItem, the last shown document's key is sent as lastC, with no decimals, so
		// the server continues after it.
		if (last_order != null) {
			request.addLine("lastC", String.format("%.0f", last_order.getC()));
		}

		String result = null;
		try {
			result = PostRequest.executeRequestAsStringResult(request);
			parseCertificates(result);
		} catch (Exception e) {
			e.printStackTrace();
			postErrorDialog(context);
			result = null;
		}

		return result;
	}

	protected final void parseCertificates(String response) {
		if (response == null) {
			postErrorDialogIfNotNull(context);
			return;
		}

		try {
			JSONObject json = new JSONObject(response);
			JSONArray jsonDocuments = json.getJSONArray("Table");

			ArrayList<CustomerDocument> certificates = new ArrayList<CustomerDocument>();

			for (int i = 0; i < jsonDocuments.length(); i++) {
				JSONObject currentDocument = jsonDocuments.getJSONObject(i);
				certificates.add(new CustomerDocument(currentDocument));
			}

			// A missing HasMoreRows key throws JSONException, so no documents reach the adapter
			// even when Table parsed.
			final boolean hasMoreRows = json.getBoolean("HasMoreRows");

			final ArrayList fDocuments = certificates;

			publishProgress(new Runnable() {
				@Override
				public void run() {
					adapter.addItems(fDocuments);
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
		// The item must be a CustomerDocument; any other type throws ClassCastException.
		last_order = (CustomerDocument) item;
	}

	public boolean isRunning() {
		return running;
	}

}
