/*
 * Loads one page of transfer documents into the adapter, optionally filtered by document number,
 * date, source and target store and amount. The request, the parsing into TransferDocuments and
 * the publishing of an AddPage all happen in doInBackground. The cursor set through setLastItem is
 * cleared before the request is sent, so every run uses at most one cursor.
 */
package com.talrilix.tasks;

import app.util.AppUtils;

import android.content.Context;
import android.util.Log;

import com.talrilix.adapters.TransferDocumentsAdapter;
import com.talrilix.objects.TransferDocuments;
import com.talrilix.utils.PostRequest;
import com.talrilix.utils.UniRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TransferDocumentsListLoadTask extends ListAsyncTaskNew<String> {
	private boolean running = false;
	TransferDocumentsAdapter adapter;
	/**
	 * Paging cursor; its code is sent as lastC.
	 */
	private TransferDocuments last_item = null;

	@Override
	protected final void onPreExecute() {		
		running = true;
		showLoadingDialog();
	}

	public boolean isRunning() {return running;}
	
	/**
	 * class constructor
	 * 
	 * @param context
	 * @param adapter
	 */
	public TransferDocumentsListLoadTask(Context context, TransferDocumentsAdapter adapter) {
		super(context);
		this.adapter = adapter;
	}

	
	@Override
	protected final String doInBackground(String... params) {
		String[] par = params;
		String result = null;
		
			
		UniRequest request = new UniRequest("Erp/DocList.aspx", "table");
		AppUtils.addSessionInfo(request, "Lk", "SwSQL", "UserC", "Company");
		request.addLine("Sort", "Date");
		request.addLine("DocType", "470");
		// When any params are passed, five are expected: document, date, source store name, target
		// store name and amount, each skipped when null.
		if(par.length>0){				
			if(par[0] != null)
				request.addLine("Doc", par[0]);
			if(par[1] != null)
				request.addLine("Date", par[1]);
			if(par[2] != null)
				request.addLine("FromStoreNm", par[2]);
			if(par[3] != null)
				request.addLine("ToStoreNm", par[3]);
			if(par[4] != null){
				request.addLine("Money", par[4]);
				Log.w("atf", par[4]);
			}
		}
			
				
		request.addLine("Sort", "Doc");		
		if(last_item != null) 
			request.addLine("lastC", String.format("%.0f", last_item.getC()));
		

		try {
			// Cleared before the request so that a failed page also drops the cursor.
			last_item = null;
			result = PostRequest.executeRequestAsStringResult(request);
			JSONObject response = new JSONObject(result);
			JSONArray rows = response.getJSONArray("Table");
			ArrayList<TransferDocuments> items = new ArrayList<TransferDocuments>();
			// An empty "Table" still publishes an AddPage, with no items and the server's
			// more-rows flag.
			if (rows.length() > 0) {
				for (int i = 0; i < rows.length(); i++) {
					items.add(new TransferDocuments(rows.getJSONObject(i)));
				}
			}
			boolean HasMoreRows = response.getBoolean("HasMoreRows");

			publishProgress(new Runnable[]{new AddPage(this, items,
					HasMoreRows)});
			
		} catch (Exception e) {
			e.printStackTrace();
			BaseAsyncTask.postErrorDialog(context);
		}
		// The page goes to the adapter through AddPage, so onPostExecute always gets null.
		return null;
	}

	@Override
	protected final void onPostExecute(String result) {
		super.onPostExecute(result);
		dismissLoadingDialog();
		running=false;
	}

	
	@Override
	public void setLastItem(Object last_customer) {
		this.last_item = (TransferDocuments) last_customer;		
	}

	static class AddPage implements Runnable
	{
	    final TransferDocumentsListLoadTask task;
	    final List items;
	    final boolean hasMoreRows;

	    AddPage( TransferDocumentsListLoadTask task,  ArrayList items, boolean hasMoreRows)
	    {
	        this.task = task;
	        this.items = items;
	        this.hasMoreRows = hasMoreRows;
	    }

	    public void run() {
	    	task.adapter.addItems(this.items);
	    	task.adapter.setHasMoreRows(hasMoreRows);
	    }
	}
}
