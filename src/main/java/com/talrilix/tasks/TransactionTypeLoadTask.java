/*
 * Loads one page of transaction types for a credit company into the adapter, with paging driven by
 * a cursor item. The caller may set the last shown item through setLastItem before execute;
 * doInBackground sends its code and name as the place to resume. parseTransactionTypes turns the
 * "Table" rows into TransactionType objects and publishes an AddPage that appends them and sets
 * the more-rows flag. The cursor is cleared after every parse, so each page needs a fresh
 * setLastItem.
 */
package com.talrilix.tasks;

import app.util.AppUtils;

import android.content.Context;

import com.talrilix.adapters.TransactionTypeListAdapter;
import com.talrilix.objects.TransactionType;
import com.talrilix.utils.PostRequest;
import com.talrilix.utils.UniRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * this Task Loads Transaction Type Items from the server
 */
public class TransactionTypeLoadTask extends ListAsyncTaskNew<String> {

	private boolean running = false;
	TransactionTypeListAdapter adapter;
	/**
	 * Paging cursor; null means the first page is requested.
	 */
	private TransactionType last_store = null;

	@Override
	protected final void onPreExecute() {
		running = true;
		showLoadingDialog();
	}

	public boolean isRunning() {
		return running;
	}
	
	/**
	 * class constructor
	 * 
	 * @param context
	 * @param adapter
	 */
	public TransactionTypeLoadTask(Context context, TransactionTypeListAdapter adapter) {
		super(context);
		this.adapter = adapter;
	}

	/**
	 * get a page of transaction types from the server
	 */
	@Override
	protected final String doInBackground(String... params) {
		String[] par = params;
		String result = null;

		UniRequest request = new UniRequest("/Server/Combo/AshraiIskaType.aspx", "table");
		AppUtils.addSessionInfo(request, "Lk", "SwSQL", "UserC", "Company");		
		// par[1] is read before the length check, so callers must always pass at least two params;
		// par[0] is the optional search text.
		request.addLine("CreditCompanyC", par[1]);		
		request.addLine("Sort", "Kod");
		if(par.length > 0 && par[0] != null) 
			request.addLine("q", par[0]);
		
		if(last_store != null) {
			// The kod is the resume key and the name is the sort value sent with it.
			request.addLine("lastC", last_store.getKod().toString());
			request.addLine("SortValue", last_store.getName());
		}

		try {
			result = PostRequest.executeRequestAsStringResult(request);
			parseTransactionTypes(result);
		} catch (Exception e) {
			e.printStackTrace();
			BaseAsyncTask.postErrorDialog(context);
			result = null;
		}

		return result;
	}
	
	/* defining the actions on post execute */	
	@Override
	protected final void onPostExecute(String result) {
		super.onPostExecute(result);
		dismissLoadingDialog();
		running = false;
	}

	/**
	 * Extracts the TransactionType list
	 * 
	 * @param response the JSON response
	 */
	protected final void parseTransactionTypes(String response) {
		if (response == null) {
		    BaseAsyncTask.postErrorDialogIfNotNull(context);
			return;
		}
		try {
			JSONObject resp = new JSONObject(response);
			JSONArray table = resp.getJSONArray("Table");
			ArrayList<TransactionType> items = new ArrayList<TransactionType>();
			for (int i = 0; i < table.length(); i++) {
				JSONObject o = table.getJSONObject(i);
				items.add(new TransactionType(o));
			}
			// A missing or non-boolean "HasMoreRows" throws JSONException, so no page is added
			// even when rows were parsed.
			boolean HasMoreRows = resp.getBoolean("HasMoreRows");
			publishProgress(new Runnable[]{new AddPage(this, items,
					HasMoreRows)});
		}
		catch (JSONException e) {
			e.printStackTrace();
			BaseAsyncTask.postErrorDialogIfNotNull(context);
		}finally {
			// Runs on success, on parse failure, but not on a null reply, which returns before the
			// try.
			last_store = null;
		}
	}

	/* sets the last loaded item, used for paging */
	@Override
	public void setLastItem(Object last_item) {
		// Callers must pass a TransactionType or null; any other type throws ClassCastException.
		this.last_store = (TransactionType) last_item;
	}

    static class AddPage implements Runnable
    {
        final TransactionTypeLoadTask task;
        final ArrayList items;
        final boolean hasMoreRows;

        AddPage(TransactionTypeLoadTask task, ArrayList items,boolean hasMoreRows)
        {
            this.task = task;
            this.items = items;
            this.hasMoreRows = hasMoreRows;
        }

        /**
         * The items are added before the flag is set.
         */
        public void run() {
        	task.adapter.addItems(this.items);
        	task.adapter.setHasMoreRows(hasMoreRows);
        }
    }
}
