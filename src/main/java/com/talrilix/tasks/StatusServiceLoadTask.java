/*
 * Loads one page of statuses from the server and appends it to a StatusServiceListAdapter.
 * onPreExecute marks the task running and shows a loading dialog. doInBackground then builds the
 * request with session fields, an optional search term and a paging cursor, and parseResponse
 * turns the "Table" rows into Status objects and hands an adapter update to publishProgress. The
 * cursor comes from setLastItem and is cleared in parseResponse's finally, so once a response is
 * parsed it applies to that single request. onPostExecute hides the dialog and clears the running
 * flag.
 */
package com.talrilix.tasks;

import app.util.AppUtils;

import android.content.Context;

import com.talrilix.adapters.StatusServiceListAdapter;
import com.talrilix.utils.PostRequest;
import com.talrilix.utils.UniRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StatusServiceLoadTask extends ListAsyncTaskNew<String> {

	/**
	 * Paging cursor set by setLastItem. When it is non-null, its code and name are sent as lastC
	 * and SortValue so the server returns the rows that follow that status.
	 */
	private com.talrilix.objects.Status last_status = null;
	private boolean running = false;
	StatusServiceListAdapter adapter;

	public StatusServiceLoadTask(Context context, StatusServiceListAdapter adapter) {
		super(context);
		this.adapter = adapter;
	}
	
	/**
	 * Lets callers avoid starting another load while one is in flight. It is true from
	 * onPreExecute until onPostExecute.
	 */
	public boolean isRunning() {
		return running;
	}

	@Override
	protected void onPreExecute() {
		running = true;
		showLoadingDialog();
	}
	
	
	
	
	@Override
	protected String doInBackground(String... parms) {
		String[] params = parms;
		String requstUrl = null;
		String response = null;
		
		// create request object
		requstUrl = "/Server/Combo/Status.aspx";
		
		UniRequest request = new UniRequest(requstUrl, "table");
		AppUtils.addSessionInfo(request, "Lk", "SwSQL", "UserC", "Company");
		
		
		// set search filter
		if(params != null && params.length > 0){
			String q = params[0];
			request.addLine("q", q);
		}
		
		// set last status if exist
		if (last_status != null) {
			request.addLine("lastC", last_status.getCode().toString());
			request.addLine("SortValue", last_status.getName());
		}
		
		// excecute request & parse response of statuses
		try {
			response = PostRequest.executeRequestAsStringResult(request);

			
			
			parseResponse(response);
			
		} catch (Exception e) {
			e.printStackTrace();
			BaseAsyncTask.postErrorDialog(context);
			response = null;
		}
		
		
		
		return response;
	}
	

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);

		dismissLoadingDialog();
		running = false;
	}
	
	
	
	protected void parseResponse(final String response) {
		
		// This early return sits outside the try, so the finally below does not run and the cursor
		// is kept.
		if(response == null){
			BaseAsyncTask.postErrorDialogIfNotNull(context);
			return;
		}
		
		try {
			JSONObject jsonResponse = new JSONObject(response);
			
			// get all items
			JSONArray jsonItems = jsonResponse.getJSONArray("Table");

			// get list of statuses from response
			final ArrayList<com.talrilix.objects.Status> items = new ArrayList<com.talrilix.objects.Status>();
			for (int i = 0; i < jsonItems.length(); i++) {
				JSONObject tmp = jsonItems.getJSONObject(i);
				com.talrilix.objects.Status status = new com.talrilix.objects.Status(tmp);
				items.add(status);
			}
			
			// getBoolean throws if HasMoreRows is absent. That lands in the catch below, so
			// nothing from this page reaches the adapter.
			final boolean hasMoreRows = jsonResponse.getBoolean("HasMoreRows");
			
			// publish status list
			publishProgress(new Runnable() {
				public void run() {
					adapter.addItems(items);
					adapter.setHasMoreRows(hasMoreRows);
				}
			});
			

			
		} catch (JSONException e) {
			e.printStackTrace();
			BaseAsyncTask.postErrorDialogIfNotNull(context);
		}finally {
			last_status = null;
		}
	}


	@Override
	public void setLastItem(Object object) {
		last_status = (com.talrilix.objects.Status)object;
	}
}
