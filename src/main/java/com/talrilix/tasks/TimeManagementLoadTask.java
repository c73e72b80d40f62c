package com.talrilix.tasks;

import app.util.AppUtils;

import android.content.Context;

import com.talrilix.adapters.TimeManagementListAdapter;
import com.talrilix.objects.Report;
import com.talrilix.utils.PostRequest;
import com.talrilix.utils.UniRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads time management reports into the adapter one page at a time, with the last loaded Report as
 * the paging cursor.
 */
public class TimeManagementLoadTask extends ListAsyncTaskNew<String> {
	private boolean running = false;
	TimeManagementListAdapter adapter;
	private Report last_order = null;

	@Override
	protected final void onPreExecute() {
		running = true;
		showLoadingDialog();
	}

	public boolean isRunning() {
		return running;
	}
	
	/**
	 * Class constructor
	 * 
	 * @param context
	 * @param adapter
	 */
	public TimeManagementLoadTask(Context context, TimeManagementListAdapter adapter) {
		super(context);
		this.adapter = adapter;
	}

	/**
	 * Loads a page of time management reports,
	 * filtered by the given parameters
	 */
	@Override
	protected final String doInBackground(String... params) {
		String[] par = params;
		String result = null;

		UniRequest request = new UniRequest("/Tasks/Tasks.aspx", "table");
		AppUtils.addSessionInfo(request, "Lk", "SwSQL", "UserC", "Company");
		request.addLine("Sort", "Date");
		
        // params is either empty, meaning no filters, or has at least five entries (Date, Worker,
        // Customer, Project, Remarks). A null entry leaves that filter out.
        if(par.length>0){
	        if(par[0] != null)
	        	request.addLine("Date", par[0]);
	        if(par[1] != null)
	        	request.addLine("Worker", par[1]);
		    if(par[2] != null)
		    	request.addLine("Customer", par[2]);
		    if(par[3] != null)
		    	request.addLine("Project", par[3]);
		    if(par[4] != null)
		    	request.addLine("Remarks", par[4]);
        }        	        	
		
		// The paging cursor sends the last item's code and its date, because the sort is by Date.
		if(last_order != null) {
			request.addLine("lastC", last_order.getCode().toString());
			request.addLine("SortValue", last_order.getDate());
		}

		try {
			result = PostRequest.executeRequestAsStringResult(request);
			handleResponse(result);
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
	 * Extract the data from the response
	 * 
	 * @param response - a response made by an Http POST request
	 */
	protected final void handleResponse(String response) {
		
		// This returns before the try, so the finally block does not run and last_order is kept
		// for a retry.
		if (response == null) {
		    BaseAsyncTask.postErrorDialogIfNotNull(context);
			return;
		}
		try {
			JSONObject resp = new JSONObject(response);
			JSONArray table = resp.getJSONArray("Table");
			JSONObject o;
			ArrayList<Report> items = new ArrayList<Report>();
			for (int i = 0; i < table.length(); i++) {
				o = table.getJSONObject(i);
				items.add(new Report(o));
			}
			
			// HasMoreRows is required. Without it a JSONException is raised and no items reach the
			// adapter.
			boolean HasMoreRows = resp.getBoolean("HasMoreRows");
			publishProgress(new Runnable[]{new AddPage(this, items,
					HasMoreRows)});
		} catch (JSONException e) {
			e.printStackTrace();
			BaseAsyncTask.postErrorDialogIfNotNull(context);
		}finally {
			// The cursor is cleared after every parse attempt, so the next load starts from the
			// first page unless setLastItem is called again.
			last_order = null;
		}
	}

	/* sets the last loaded item, used for paging */
	@Override
	public void setLastItem(Object last_item) {
		// Callers must pass a Report, or the cast throws.
		this.last_order = (Report) last_item;
	}

    static class AddPage implements Runnable
    {
        final TimeManagementLoadTask task;
        final ArrayList items;
        final boolean hasMoreRows;

        AddPage(TimeManagementLoadTask task, ArrayList items,boolean hasMoreRows)
        {
            this.task = task;
            this.items = items;
            this.hasMoreRows = hasMoreRows;
        }

        /**
         * Runs on the UI thread. It appends this page to the items already shown, then updates the
         * flag that decides whether more pages are requested.
         */
        public void run() {
        	task.adapter.addItems(this.items);
        	task.adapter.setHasMoreRows(hasMoreRows);
        }
    }
}
