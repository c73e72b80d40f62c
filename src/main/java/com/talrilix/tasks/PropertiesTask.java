/*
 * Fetches three property values from the server's combo endpoint and pushes them into the
 * procurement dialog passed to the constructor. onPreExecute shows a WaitDialog, and
 * doInBackground sends the session-tagged request with Type 1 and hands the raw reply to
 * parseProperties. parseProperties reads the first row of the Table array and publishes a Runnable
 * that calls setProperty on the dialog. onPostExecute dismisses the wait dialog, and the three
 * fields carry the parsed values from the background step to that Runnable.
 */
package com.talrilix.tasks;

import app.util.AppUtils;

import android.app.Dialog;
import android.content.Context;

import com.talrilix.dialogs.WaitDialog;
import com.talrilix.utils.PostRequest;
import com.talrilix.utils.UniRequest;
import com.talrilix.windows.ProcurementWindow2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PropertiesTask extends BaseAsyncTask<String> {

	/**
	 * Filled from the JSON key KotDekem of the first Table row; stays null if the request or
	 * parsing fails, and then setProperty is not called.
	 */
	String KotDegem = null;
	String KotGimor = null;
	String KotGodek = null;
	Dialog dialog;
	
	private WaitDialog loading = null;
	
	public PropertiesTask(Context context, Dialog procurementWindow2) {
		super(context);
		dialog = procurementWindow2;
	}
	
	@Override
	protected final void onPreExecute() {
		loading = new WaitDialog(context);
		loading.show();
	}
	
	@Override
	protected final String doInBackground(String... params)
	{
		String[] array = params;
		
		//execute the request
		UniRequest request = new UniRequest("Server/Combo/Ifyunim.aspx", "table");
		AppUtils.addSessionInfo(request, "Lk", "SwSQL", "UserC", "Company");
		request.addLine("Type", "1");
		
		String result = null;
		// Any failure here is only logged; the method still returns null, so onPostExecute runs
		// and dismisses the wait dialog.
		try
		{
			result = PostRequest.executeRequestAsStringResult(request);
			parseProperties(result);
		}

		catch (Exception e)
		{
			e.printStackTrace();
		}

		return null;
	}
	
	protected final void parseProperties(String result)
	{
		if (result == null)
		{
			return;
		}
		
		try
		{
			JSONObject json = new JSONObject(result);
			JSONArray jsonItems = json.getJSONArray("Table");		
			// Only row 0 is read, so an empty Table throws JSONException, which is caught below,
			// and no value reaches the dialog.
			KotDegem = jsonItems.getJSONObject(0).getString("KotDekem");
			KotGimor = jsonItems.getJSONObject(0).getString("KotGimor");
			KotGodek = jsonItems.getJSONObject(0).getString("KotGodek");
			publishProgress(new Runnable()
			{	
				@Override
				public void run()
				{
					((ProcurementWindow2) dialog).setProperty(KotDegem, KotGimor, KotGodek);
				}
			});
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}		
	}
	
	@Override
	protected final void onPostExecute(String result) {
		super.onPostExecute(result);
		loading.dismiss();
	}
	
}
