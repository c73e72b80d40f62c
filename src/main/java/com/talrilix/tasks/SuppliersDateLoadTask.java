/*
 * Requests the supplier list sorted by Kod, with IsTop false and an optional search term taken
 * from params[0], and returns the raw response text without parsing it. The loading dialog and the
 * running flag cover the task from onPreExecute to onPostExecute. There the response string is
 * passed on to the base class.
 */
package com.talrilix.tasks;

import app.util.AppUtils;

import android.app.Dialog;
import android.content.Context;

import com.talrilix.adapters.SuppliersDateListAdapter;
import com.talrilix.objects.Supplier;
import com.talrilix.utils.PostRequest;
import com.talrilix.utils.UniRequest;

public class SuppliersDateLoadTask extends ListAsyncTaskNew<String> {

	private Supplier last_supplier = null;
	private boolean running = false;
	private boolean search = false;
	private SuppliersDateListAdapter adapter;



	public SuppliersDateLoadTask(Context context, SuppliersDateListAdapter adapter, Dialog dialog) {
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
		
		// excecute request of suppliers
		try {
			response = PostRequest.executeRequestAsStringResult(request);
			// A null response posts an error dialog and returns null. A thrown exception posts a
			// dialog as well and also yields null, since response was never assigned.
			if(response == null){
				BaseAsyncTask.postErrorDialogIfNotNull(context);
				return null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			BaseAsyncTask.postErrorDialog(context);
		}
		return response;
	}
	
	
	/**
	 * Receives null whenever the request failed or returned nothing.
	 */
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		
		dismissLoadingDialog();
		running = false;
	}
		

	@Override
	public void setLastItem(Object object) {
		last_supplier = (Supplier)object;
	}

}
