package com.talrilix.tasks;

import app.util.AppUtils;

import android.content.Context;

import com.talrilix.ComaxApplication;
import com.talrilix.adapters.PriceHistoryListAdapter;
import com.talrilix.objects.Price;
import com.talrilix.utils.PostRequest;
import com.talrilix.utils.UniRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asynchronous task for loading price-history
 */
public class PriceHistoryLoadTask extends ListAsyncTaskNew<String>
{
	/**
	 * List adapter to which loaded prices should be added
	 */
	PriceHistoryListAdapter adapter;

	/**
	 * Is task running?
	 */
	private boolean running = false;

	/**
	 * Create a new price-history loader
	 * @param context Context to be used when creating dialogs, etc.
	 * @param adapter List adapter to which loaded items should be added
	 */
	public PriceHistoryLoadTask(Context context, PriceHistoryListAdapter adapter)
	{
		super(context);
		this.adapter = adapter;
	}
	
	@Override
	protected void onPreExecute()
	{
		running = true;
		showLoadingDialog();
	}
	
	@Override
	protected String doInBackground(String... params)
	{
		String result = null;

		UniRequest request = new UniRequest("/Prt/Mhr_Prt_His.aspx", "table");
		AppUtils.addSessionInfo(request, "Lk", "SwSQL", "UserC", "Company");

		request.addLine("Sort", "Date");
		// Order params and a current product must both be set before execute. These calls sit
		// outside the try, so an exception here gets no error dialog.
		request.addLine("MhrC", ComaxApplication.getInstance().getOrderParams().getMhrC());
		request.addLine("PrtC", ComaxApplication.getInstance().getProduct().getCode());
		// The project filter is optional; a null project code leaves IdxProj out.
		if(ComaxApplication.getInstance().getOrderParams().getProjectCode() != null)
			request.addLine("IdxProj", ComaxApplication.getInstance().getOrderParams().getProjectCode());
			
		try
		{
			result = PostRequest.executeRequestAsStringResult(request);
			parsePrices(result);
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			BaseAsyncTask.postErrorDialog(context);
			result = null;
		}
		
		return result;
	}
	
	@Override
	protected void onPostExecute(String result)
	{
		super.onPostExecute(result);
    	try
    	{
		dismissLoadingDialog();
		running = false;
		}catch(Exception e){}
	}
	
	/**
	 * Parse JSON response, containing price list
	 * @param result JSON response string, containing price list
	 */
	protected void parsePrices(String result)
	{
		// A null result shows the error dialog and leaves the adapter untouched.
		if (result == null)
		{
			BaseAsyncTask.postErrorDialogIfNotNull(context);
			return;
		}

		try
		{
			JSONObject jObj = new JSONObject(result);
			JSONArray jArr = jObj.getJSONArray("Table");
			
			final ArrayList prices = new ArrayList();
			
			for(int i = 0; i < jArr.length(); i++)
			{
				JSONObject json_data = jArr.getJSONObject(i);
				prices.add(new Price(json_data));
			}

            // This is read before publishing, so a missing HasMoreRows discards the parsed prices
            // and shows the error dialog.
            final boolean hasMoreRows = jObj.getBoolean("HasMoreRows");
			
			// Adapter changes go through publishProgress as a Runnable instead of being made on
			// this background thread.
			publishProgress(new Runnable()
			{
				public void run()
				{
					adapter.addItems(prices);
					adapter.setHasMoreRows(hasMoreRows);
				}
			});
		}
		catch(JSONException ex)
		{
			ex.printStackTrace();
			BaseAsyncTask.postErrorDialogIfNotNull(context);
		}
	}

	public boolean isRunning() 
	{
		return running;
	}

	/**
	 * No paging key is kept: the item is ignored, so every run sends the same request without
	 * lastC.
	 */
	@Override
	public void setLastItem(Object item) 
	{
	}
}
