/*
 * Searches stores on the server by text while a wait dialog is shown. doInBackground sends the
 * query and passes the reply to parseWareHouses, which builds a WareHouse for each row. A null
 * reply publishes NoResponseError, and a malformed reply publishes ParseError; both show the same
 * request-failed dialog. doInBackground always returns null, so onPostExecute only closes the
 * dialog.
 */
package com.talrilix.tasks;

import app.util.AppUtils;

import android.content.Context;

import com.talrilix.R;
import com.talrilix.dialogs.ExceptionDialog;
import com.talrilix.dialogs.WaitDialog;
import com.talrilix.objects.WareHouse;
import com.talrilix.utils.PostRequest;
import com.talrilix.utils.UniRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WareHouseSearchTask extends BaseAsyncTask<String> {
	private WaitDialog loading = null;

	@Override
	protected final void onPreExecute() {
		loading = new WaitDialog(context);
		loading.show();
	}

	/**
	 * Class Constructor
	 * 
	 * @param context
	 */
	public WareHouseSearchTask(Context context) {
		super(context);
	}
	
	/* Defining the actions on post execute */
	@Override
	protected final void onPostExecute(String result) {
		super.onPostExecute(result);
		loading.dismiss();
	}	
	
	@Override
	protected final String doInBackground(String... params) {
		String[] par = params;
		String result = null;
		
		UniRequest request = new UniRequest("/Server/Combo/Store.aspx", "table");
		AppUtils.addSessionInfo(request, "Lk", "SwSQL", "UserC", "Company");
		// par[0] is the search text and must be present.
		request.addLine("q", par[0]);
		
		try {
			result = PostRequest.executeRequestAsStringResult(request);
			parseWareHouses(result);
		} catch (Exception e) {
			e.printStackTrace();
			// This catches failures from the request and any runtime error from parsing; JSON
			// errors are handled in parseWareHouses.
			BaseAsyncTask.postErrorDialog(context);
		}
		return null;
	}

	/**
	 * Extracts the ware house from the response
	 * 
	 * @param response the JSON response
	 */
	protected final void parseWareHouses(String response) {
		// Published rather than shown here, since the dialog cannot be built on the worker thread.
		if (response == null) {
			publishProgress(new Runnable [] {new NoResponseError(this)});
			return;
		}
		try {
			JSONObject resp = new JSONObject(response);
			JSONArray table = resp.getJSONArray("Table");
			ArrayList<WareHouse> wareHouseList = new ArrayList<WareHouse>();
			// One bad row throws JSONException and ends the loop, so ParseError is shown instead
			// of a partial list.
			for (int i = 0; i < table.length(); i++) {
				JSONObject o = table.getJSONObject(i);
				WareHouse wareHouse = new WareHouse(o);
				wareHouseList.add(wareHouse);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			publishProgress(new Runnable[] { new ParseError(this) });
		}
	}

    static class NoResponseError implements Runnable
    {
        final WareHouseSearchTask task;

        NoResponseError(WareHouseSearchTask task)
        {
            this.task = task;
        }

        public void run() {
        	new ExceptionDialog(task.context,
    				task.context.getResources().getString(R.string.request_fail),
    				task.context.getString(R.string.error), null).show();
        }
    }

    static class ParseError implements Runnable
    {
        final WareHouseSearchTask task;

        ParseError(WareHouseSearchTask task) 
        {
            this.task = task;
        }

        public void run() {
        	new ExceptionDialog(task.context,
    				task.context.getString(R.string.request_fail),
    				task.context.getString(R.string.error), null)
    				.show();
        }
    }
}
