/*
 * Fetches target-versus-performance rows for the previous calendar year and appends them to a
 * TargetPerformanceListAdapter. doInBackground computes the year and adds the session fields and
 * FYear. parseResponse then turns the "Table" rows into TargetPerformance objects and publishes
 * them to the adapter together with the HasMoreRows flag. The running flag and the loading dialog
 * span onPreExecute to onPostExecute.
 */
package com.talrilix.tasks;

import app.util.AppUtils;

import android.content.Context;

import com.talrilix.adapters.TargetPerformanceListAdapter;
import com.talrilix.objects.TargetPerformance;
import com.talrilix.utils.PostRequest;
import com.talrilix.utils.UniRequest;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TargetPerformanceLoadTask extends ListAsyncTaskNew<String> {

	private TargetPerformance lastTargetPerf = null;
	private boolean running = false;
	TargetPerformanceListAdapter adapter;

	public TargetPerformanceLoadTask(Context context, TargetPerformanceListAdapter adapter) {
		super(context);
		this.adapter = adapter;
	}
	
	public boolean isRunning() {
		return running;
	}

	@Override
	protected void onPreExecute() {
		running = true;
		showLoadingDialog();
	}
	
	/**
	 * Params passed to execute are not read. The request always carries the same fields apart from
	 * the year.
	 */
	@Override
	protected String doInBackground(String... parms) {
		String[] params = parms;
		String requstUrl = null;
		String response = null;
		
		// request the previous year
		int year = Calendar.getInstance().get(Calendar.YEAR) - 1;
		
		// create request object
		requstUrl = "/Erp/Doc616/target_vs_performance.aspx";
		UniRequest request = new UniRequest(requstUrl, "table");
		AppUtils.addSessionInfo(request, "Lk", "SwSQL", "UserC", "Company");
		request.addLine("FYear", String.valueOf(year));
		
		// excecute request & parse response of target performance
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

	/**
	 * A null response or malformed JSON posts an error dialog from here. An exception from the
	 * request itself is handled in doInBackground with postErrorDialog instead.
	 */
	protected void parseResponse(final String response) {
		
		if(response == null){
			BaseAsyncTask.postErrorDialogIfNotNull(context);
			return;
		}
		
		try {
			JSONObject jsonResponse = new JSONObject(response);
			
			// get all items
			JSONArray jsonItems = jsonResponse.getJSONArray("Table");

			// get list of items from response
			ArrayList<TargetPerformance> items = new ArrayList<TargetPerformance>();
			for (int i = 0; i < jsonItems.length(); i++) {
				JSONObject tmp = jsonItems.getJSONObject(i);
				TargetPerformance item = new TargetPerformance(tmp);
				items.add(item);
			}
			
			// Read after the rows are built, so a missing flag aborts the whole page and nothing
			// reaches the adapter.
			final boolean hasMoreRows = jsonResponse.getBoolean("HasMoreRows");
			
			// publish target performance list
			final ArrayList<TargetPerformance> itemsFinal = items;
			publishProgress(new Runnable() {
				public void run() {
					adapter.addItems(itemsFinal);
					adapter.setHasMoreRows(hasMoreRows);
				}
			});
			
		} catch (JSONException e) {
			e.printStackTrace();
			BaseAsyncTask.postErrorDialogIfNotNull(context);
		}finally {
			lastTargetPerf = null;
		}
	}

	@Override
	public void setLastItem(Object object) {
		lastTargetPerf = (TargetPerformance)object;
	}
}
