/*
 * Fetches order parameters from the server in the background and stores one of them, the item-code
 * view switch, in the static BarcodeUtils.SwViewItemCode flag. doInBackground builds the request
 * from the application's session values, posts it and hands the response text to parseParams. The
 * loading dialog shown in onPreExecute is dismissed from a published runnable after parsing, and
 * again in onPostExecute.
 */
package com.talrilix.tasks;

import android.content.Context;
import android.util.Log;

import com.talrilix.ComaxApplication;
import com.talrilix.utils.BarcodeUtils;
import com.talrilix.utils.PostRequest;
import com.talrilix.utils.UniRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asynchronous task for loading order parameters
 */
public class ParamsLoadTask extends BaseAsyncTask<String>
{
	
	@Override
	protected void onPreExecute()
	{
		showLoadingDialog();
	}
	
	@Override
	protected String doInBackground(String... params)
	{
		String result = null;
		
		try
		{
			UniRequest request = new UniRequest("/Prt/getOrderParams.aspx", "table");
			request.addLine("Lk", ComaxApplication.getInstance().getLkC());
			request.addLine("SwSQL", ComaxApplication.getInstance().getSwSQL());
			request.addLine("UserC", ComaxApplication.getInstance().getUserC());
			request.addLine("Company", ComaxApplication.getInstance().getBranch().getC());
			Log.w("atf",ComaxApplication.getInstance().getLkC() + " " + ComaxApplication.getInstance().getSwSQL() + " " + ComaxApplication.getInstance().getUserC() + " " + ComaxApplication.getInstance().getBranch().getC());
			result = PostRequest.executeRequestAsStringResult(request);
			parseParams(result);
		}
		catch(Exception ex)
		{
			BaseAsyncTask.postErrorDialog(context);
			result = null;
		}
		
		return result;
	}
	
	@Override
	protected void onPostExecute(String result)
	{
		dismissLoadingDialog();
		super.onPostExecute(result);
	}
	
	public ParamsLoadTask(Context context)
	{
		super(context);
	}
	
	/**
	 * Parse JSON response, containing order parameters
	 * @param result JSON response string
	 */
	protected void parseParams(String result)
	{
		try
		{
			if(result != null)
			{
				JSONObject jobj = new JSONObject(result);
				JSONArray jarr = jobj.getJSONArray("Table");
				// An empty table resets the flag to false. Otherwise any nonzero SwViewItemCode in
				// the first row, e.g. 1 or 2, sets it true, and only 0 clears it.
				if(jarr.length() > 0)
					BarcodeUtils.SwViewItemCode=jarr.getJSONObject(0).getInt("SwViewItemCode")==0?false:true;
				else
					BarcodeUtils.SwViewItemCode=false;
				
				publishProgress(new Runnable()
				{
					public void run()
					{
						dismissLoadingDialog();
					}
				});
			}
			else BaseAsyncTask.postErrorDialogIfNotNull(context);
		}
		catch(JSONException ex)
		{
			// A malformed response or a missing field only prints the trace: no error dialog is
			// posted and the flag keeps its earlier value.
			ex.printStackTrace();
		}
	}
}
