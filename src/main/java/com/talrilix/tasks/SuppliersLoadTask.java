/*
 * Loads a page of suppliers, sorted by Kod, into a SuppliersListAdapter. It also passes each page
 * to the owning dialog when that dialog is a ProcurementWindow2 or a CatalogItemsBalanceDialog.
 * doInBackground builds the request with session fields, IsTop false, an optional search term and
 * a code/name cursor from setLastItem; parseResponse turns the "Table" rows into Supplier objects.
 * The cursor is cleared after a non-null response is handled, so each setLastItem call affects one
 * request. The running flag and the loading dialog span onPreExecute to onPostExecute.
 */
package com.talrilix.tasks;

import app.util.AppUtils;

import android.app.Dialog;
import android.content.Context;

import com.talrilix.adapters.SuppliersListAdapter;
import com.talrilix.dialogs.CatalogItemsBalanceDialog;
import com.talrilix.objects.Supplier;
import com.talrilix.utils.PostRequest;
import com.talrilix.utils.UniRequest;
import com.talrilix.windows.ProcurementWindow2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SuppliersLoadTask extends ListAsyncTaskNew<String> {

	/**
	 * Last supplier of the previous page. Its code and name become lastC and SortValue in the next
	 * request.
	 */
	private Supplier last_supplier = null;
	private boolean running = false;
	private boolean search = false;
	SuppliersListAdapter adapter;
	Dialog dialog;

	public SuppliersLoadTask(Context context, SuppliersListAdapter adapter, Dialog dialog) {
		super(context);
		this.adapter = adapter;
		this.dialog = dialog;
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
		requstUrl = "Spk/Spk.aspx";
		
		UniRequest request = new UniRequest(requstUrl, "table");
		AppUtils.addSessionInfo(request, "Lk", "SwSQL", "UserC", "Company");

		request.addLine("Sort", "Kod");
		request.addLine("IsTop","false");
		
		// set search filter if depend on activity
		if(params != null && params.length > 0 ){
			String q = params[0];
			request.addLine("q", q);
			search = true;
		}

		// The cursor and the search term can be sent together, which continues a filtered listing
		// after the given supplier.
		if(last_supplier != null)
		{
			request.addLine("lastC", last_supplier.getCode().toString());
			request.addLine("SortValue", last_supplier.getName());
		}
		
		// excecute request & parse response of supplier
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
		
		// This return comes before the try, so the cursor survives a null response and is sent
		// again on the next run.
		if(response == null){
			BaseAsyncTask.postErrorDialogIfNotNull(context);
			return;
		}
		
		try {
			JSONObject jsonResponse = new JSONObject(response);
			
			// get all items
			JSONArray jsonItems = jsonResponse.getJSONArray("Table");

			// get list of suppliers from response
			final ArrayList<Supplier> items = new ArrayList<Supplier>();
			for (int i = 0; i < jsonItems.length(); i++) {
				JSONObject tmp = jsonItems.getJSONObject(i);
				Supplier supplier = new Supplier(tmp);
				items.add(supplier);
			}
			
			final boolean hasMoreRows = jsonResponse.getBoolean("HasMoreRows");
			
			// publicly set supplier list
			publishProgress(new Runnable() {
				public void run() {
					adapter.addItems(items);
					adapter.setHasMoreRows(hasMoreRows);
				}
			});
			
			// pass suppliers to the owning dialog
			if(dialog instanceof ProcurementWindow2){
				((ProcurementWindow2)dialog).setSuppliers(items);
			}
			if (dialog instanceof CatalogItemsBalanceDialog){
				((CatalogItemsBalanceDialog)dialog).setSuppliers(items);
			}

			
		} catch (JSONException e) {
			e.printStackTrace();
			BaseAsyncTask.postErrorDialogIfNotNull(context);
		}finally {
			last_supplier = null;
		}
	}

	@Override
	public void setLastItem(Object object) {
		last_supplier = (Supplier)object;
	}

}
