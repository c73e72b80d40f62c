/*
 * Fetches a page of stores, sorted by Kod, and delivers it either to a StoreListAdapter or, when
 * no adapter was given, to a StoreSelectActivity context. doInBackground adds session fields, an
 * optional search term and a code/name paging cursor set by setLastItem, then parseResponse builds
 * Store objects from the "Table" rows. Each parsed page also replaces the application-wide sales
 * store list. The running flag and the loading dialog cover the task from onPreExecute to
 * onPostExecute.
 */
package com.talrilix.tasks;

import app.util.AppUtils;

import android.content.Context;

import com.talrilix.ComaxApplication;
import com.talrilix.activities.StoreSelectActivity;
import com.talrilix.adapters.StoreListAdapter;
import com.talrilix.objects.Store;
import com.talrilix.utils.PostRequest;
import com.talrilix.utils.UniRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

 public class StoresLoadTask extends ListAsyncTaskNew<String> {

	/**
	 * Cursor for the next page. It is cleared in parseResponse's finally once a non-null response
	 * has been handled, so after a successful parse it is sent only once.
	 */
	private Store last_store = null;
	private boolean running = false;
	StoreListAdapter adapter;

	public StoresLoadTask(Context context, StoreListAdapter adapter) {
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

	@Override
	protected String doInBackground(String... parms) {
		String[] params = parms;
		String requstUrl = null;
		String response = null;
		
		// create request object
		requstUrl = "/Server/Combo/Store.aspx";
		UniRequest request = new UniRequest(requstUrl, "table");
		AppUtils.addSessionInfo(request, "Lk", "SwSQL", "UserC", "Company");
		request.addLine("Sort", "Kod");
		
		// set search filter
		if(params != null && params.length > 0){
			String q = params[0];
			request.addLine("q", q);
		}
		
		// set last store if exist
		if (last_store != null) {
			request.addLine("lastC", last_store.getCode());
			request.addLine("SortValue", last_store.getName());
		}
		
		// excecute request & parse response of stores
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
		
		if(response == null){
			BaseAsyncTask.postErrorDialogIfNotNull(context);
			return;
		}
		
		try {
			JSONObject jsonResponse = new JSONObject(response);
			
			// get all items
			JSONArray jsonItems = jsonResponse.getJSONArray("Table");

			// get list of items from response
			ArrayList<Store> items = new ArrayList<Store>();
			for (int i = 0; i < jsonItems.length(); i++) {
				JSONObject tmp = jsonItems.getJSONObject(i);
				Store item = new Store(tmp);
				items.add(item);
			}
			
			// adds the sales stores
			ComaxApplication.getInstance().getSalesStores().clear();
			ComaxApplication.getInstance().getSalesStores().addAll(items);
			final boolean hasMoreRows = jsonResponse.getBoolean("HasMoreRows");
			
			// publish store list
			final ArrayList<Store> itemsFinal = items;
			publishProgress(new Runnable() {
				public void run() {
					// The adapter comes from the constructor and may be null. In that case the
					// list goes to the activity only when the context is a StoreSelectActivity;
					// otherwise the page is not shown anywhere.
					if(adapter != null){
						adapter.addItems(itemsFinal);
						adapter.setHasMoreRows(hasMoreRows);
					}
					else {
						if(context instanceof StoreSelectActivity){
							((StoreSelectActivity)context).setwarehousesList(itemsFinal);
						}
					}
				}
			});
		} catch (JSONException e) {
			e.printStackTrace();
			BaseAsyncTask.postErrorDialogIfNotNull(context);
		}finally {
			last_store = null;
		}
	}


	@Override
	public void setLastItem(Object object) {
		last_store = (Store)object;
	}
}
