/*
 * Loads one page of the current customer's price list in the background and appends it to a
 * PriceListAdapter. doInBackground builds a request from session values and the customer's MhrC
 * and AczDis, adds sort, department, group and search filters from params, and adds the paging key
 * when setLastItem has recorded the last shown row. parsePriceList turns each JSON row into a
 * PriceList and publishes the rows to the adapter with the HasMoreRows flag. The last-item key is
 * cleared after every parse, so the next request starts from the first page unless setLastItem is
 * called again.
 */
package com.talrilix.tasks;

import android.content.Context;

import com.talrilix.ComaxApplication;
import com.talrilix.adapters.PriceListAdapter;
import com.talrilix.objects.PriceList;
import com.talrilix.utils.PostRequest;
import com.talrilix.utils.UniRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asynchronous task for loading price-lists
 */
public class PriceListLoadTask extends ListAsyncTaskNew<String>
{
	/**
	 * List adapter to which loaded prices should be added
	 */
	PriceListAdapter adapter;
	/**
	 * Last loaded product, used to request the next page
	 */
	private PriceList last_product = null;
	/**
	 * Is task running?
	 */
	private boolean running = false;

	/**
	 * Create a new price-list loader
	 * @param context Context to be used when creating dialogs, etc.
	 * @param adapter List adapter to which loaded items should be added
	 */
	public PriceListLoadTask(Context context, PriceListAdapter adapter)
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
		
		UniRequest request = new UniRequest("Prt/Mhr_Prt.aspx", "table");
		request.addLine("Lk", ComaxApplication.getInstance().getLkC());
		request.addLine("SwSQL", ComaxApplication.getInstance().getSwSQL());
		request.addLine("UserC", ComaxApplication.getInstance().getUserC());
		request.addLine("Company", ComaxApplication.getInstance().getBranch().getC());
		// A customer must be selected before this task runs, because its MhrC and AczDis are read
		// directly here.
		request.addLine("MhrC", ComaxApplication.getInstance().getCustomer().getMhrC().toString());
		request.addLine("AczDis", ComaxApplication.getInstance().getCustomer().getAczDis().toString());
		
		// When any params are passed, index 3 is always read, so callers pass four values (sort,
		// department, group, search) with null for unused ones. The group is sent only together
		// with a department. With no params the list is sorted by BarKod.
		if(params.length > 0)
		{			
			if(params[0] != null)
			{
		        request.addLine("Sort", params[0]);
		    }
		    if(params[1] != null)
		    {
		        request.addLine("DepC", params[1]);
			    if(params[2] != null)
			        request.addLine("Prt_GrpC", params[2]);
		    }
			if(params[3] != null)
		        request.addLine("q", params[3]);
		}
		else
            request.addLine("Sort", "BarKod");
		
		if(last_product != null)
		{
			request.addLine("lastC", last_product.getCode().toString());
			// SortValue must match the sort column: BarKod sends the row's Kod, Nm its name and
			// Price its Mhr. Any other sort sends only lastC. Paging reads params[0], so it
			// expects a non-null sort to have been passed.
			if(params[0].trim().compareToIgnoreCase("BarKod") == 0)
                request.addLine("SortValue", last_product.getKod().toString());
            else if(params[0].trim().compareToIgnoreCase("Nm") == 0)
	            request.addLine("SortValue", last_product.getName());
            else if(params[0].trim().compareToIgnoreCase("Price") == 0)
                request.addLine("SortValue", last_product.getMhr().toString());
		}
			
		try
		{
			result = PostRequest.executeRequestAsStringResult(request);
			parsePriceList(result);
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
		dismissLoadingDialog();
		running = false;
	}
	
	/**
	 * Parse JSON response, containing price list
	 * @param result JSON response string, containing price list
	 */
	protected void parsePriceList(String result)
	{
		if (result == null)
		{
			BaseAsyncTask.postErrorDialogIfNotNull(context);
			return;
		}

		try
		{
			JSONObject jObj = new JSONObject(result);
			JSONArray jArr = jObj.getJSONArray("Table");
			
			final ArrayList priceList = new ArrayList();
			
			for(int i = 0; i < jArr.length(); i++)
			{
				JSONObject json_data = jArr.getJSONObject(i);
				priceList.add(new PriceList(json_data));
			}

	        final boolean hasMoreRows = jObj.getBoolean("HasMoreRows");
			
			publishProgress(new Runnable()
			{
				public void run()
				{
					adapter.addItems(priceList);
					adapter.setHasMoreRows(hasMoreRows);
				}
			});
		}
		catch(JSONException ex)
		{
			ex.printStackTrace();
			BaseAsyncTask.postErrorDialogIfNotNull(context);
		}
		finally
		{
			last_product = null;
		}
	}

	public boolean isRunning() 
	{
		return running;
	}

	@Override
	public void setLastItem(Object item) 
	{
		last_product = (PriceList)item;
	}
}
