/*
 * Fetches one page of the current customer's open documents with DocType 612 and appends them to a
 * CustomerProposalListAdapter. onPreExecute marks the task running and shows the loading dialog,
 * doInBackground posts the request and parses the JSON reply, and onPostExecute hides the dialog
 * again. Paging relies on setLastItem being called before execute, and parsing a non-null reply
 * clears that cursor.
 */
package com.talrilix.tasks;

import android.content.Context;

import com.talrilix.ComaxApplication;
import com.talrilix.R;
import com.talrilix.adapters.CustomerProposalListAdapter;
import com.talrilix.dialogs.ExceptionDialog;
import com.talrilix.objects.CustomerDocument;
import com.talrilix.utils.PostRequest;
import com.talrilix.utils.UniRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomerProposalLoadTask extends ListAsyncTaskNew<String> {
	
	CustomerProposalListAdapter adapter;
	/**
	 * True between onPreExecute and onPostExecute, and read through isRunning.
	 */
	private boolean running = false;
	
	
	/**
	 * Paging cursor set by setLastItem; null asks for the first page.
	 */
	private CustomerDocument last_order = null;
	
	
	public CustomerProposalLoadTask(Context context, CustomerProposalListAdapter adapter) {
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
		
		UniRequest request = new UniRequest("Erp/OpenOrders.aspx", "table");
		request.addLine("Lk", ComaxApplication.getInstance().getLkC());
		request.addLine("SwSQL", ComaxApplication.getInstance().getSwSQL());
		request.addLine("UserC", ComaxApplication.getInstance().getUserC());
		request.addLine("Company", ComaxApplication.getInstance().getBranch().getC());
		request.addLine("idxC", ComaxApplication.getInstance().getCustomer().getCode());
		request.addLine("DocType", "612");
		request.addLine("Sort", "Doc");
		
		// Only follow-up pages carry lastC, which is the last shown order's key with no decimals.
		// The first page is requested without it.
		if(last_order != null) request.addLine("lastC", String.format("%.0f", last_order.getC()));
		
		String result = null;
        try {
			result = PostRequest.executeRequestAsStringResult(request);

			parseProposals(result);
        } catch (Exception e) {
            // An exception here skips parseProposals, so last_order is not cleared for the next
            // run.
            e.printStackTrace();
            BaseAsyncTask.postErrorDialog(context);
        }

		// Always null, because the rows reach the adapter through publishProgress instead.
		return null;
	}

	@Override
	public void setLastItem(Object last) {
		last_order = (CustomerDocument) last;
	}
	
	/**
	 * Expects a JSON object with a Table array and a HasMoreRows boolean; a null reply or
	 * malformed JSON shows a request-failure dialog and leaves the adapter untouched.
	 */
	protected void parseProposals(String result) {
		if(result == null) {
			publishProgress(new Runnable() {
				@Override
				public void run() {
					new ExceptionDialog(context, context.getResources().getString(R.string.request_fail), context.getString(R.string.error), null).show();
				}
			});
			return;
		}
		
		try {
			JSONObject jObject = new JSONObject(result);

			JSONArray jArray = jObject.getJSONArray("Table");
			
			final ArrayList<CustomerDocument> items = new ArrayList<CustomerDocument>();
			
			for (int i = 0; i < jArray.length(); i++) {
				
				JSONObject oneRow = jArray.getJSONObject(i);
				
				items.add(new CustomerDocument(oneRow));
				
			}

			// A missing flag throws after all rows were built, so the whole page is dropped.
			final boolean hasMoreRows = jObject.getBoolean("HasMoreRows");
			
			publishProgress(new Runnable() {
				@Override
				public void run() {
					adapter.addItems(items);
					adapter.setHasMoreRows(hasMoreRows);
				}
			});
			
		} catch (JSONException e) {
			e.printStackTrace();
			publishProgress(new Runnable() {
				@Override
				public void run() {
					new ExceptionDialog(context, context.getString(R.string.request_fail), context.getString(R.string.error), null).show();
				}
			});
		} finally {
			// Runs only when the reply was non-null, since the null case returns before the try.
			last_order = null;
		}
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		
		dismissLoadingDialog();
		running = false;
	}

	public boolean isRunning() {
		return running;
	}
}
