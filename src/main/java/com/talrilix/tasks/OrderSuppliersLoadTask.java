package com.talrilix.tasks;

import app.util.AppUtils;

import android.content.Context;

import com.talrilix.adapters.OrderSuppliersListAdapter;
import com.talrilix.objects.Supplier;
import com.talrilix.utils.PostRequest;
import com.talrilix.utils.UniRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asynchronous task for loading suppliers
 */
public class OrderSuppliersLoadTask extends ListAsyncTaskNew<String>
{
	/**
	 * List adapter to which loaded suppliers should be added
	 */
	OrderSuppliersListAdapter adapter;
	/**
	 * Last loaded supplier, used to request the next page
	 */
	private Supplier last_supplier = null;
	/**
	 * Is task running?
	 */
	private boolean running = false;

	/**
	 * Create a new supplier loader
	 * @param context Context to be used when creating dialogs, etc.
	 * @param adapter List adapter to which loaded items should be added
	 */
	public OrderSuppliersLoadTask(Context context, OrderSuppliersListAdapter adapter)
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

		UniRequest request = new UniRequest("Spk/Spk.aspx", "table");
		// This copies the session values into the request under these four keys.
		AppUtils.addSessionInfo(request, "Lk", "SwSQL", "UserC", "Company");
		request.addLine("Sort", "Kod");

		// The search text is optional; with no parameters the request has no q filter.
		if(params != null && params.length > 0)
			request.addLine("q", params[0]);

		// When a last item is set, the server continues after it: lastC carries the supplier's
		// code and SortValue carries its name.
		if(last_supplier != null)
		{
			request.addLine("lastC", last_supplier.getCode().toString());
			request.addLine("SortValue", last_supplier.getName());
		}
			
		try
		{
			result = PostRequest.executeRequestAsStringResult(request);
			parseSuppliers(result);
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
	 * Parse JSON response, containing supplier list
	 * @param result JSON response string, containing supplier list
	 */
	protected void parseSuppliers(String result)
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
			
			final ArrayList suppliers = new ArrayList();
			
			for(int i = 0; i < jArr.length(); i++)
			{
				JSONObject json_data = jArr.getJSONObject(i);
				suppliers.add(new Supplier(json_data));
			}

            // This is read before publishing, so a missing HasMoreRows discards the already parsed
            // rows and shows the error dialog.
            final boolean hasMoreRows = jObj.getBoolean("HasMoreRows");
			
			// Adapter changes go through publishProgress as a Runnable instead of being made on
			// this background thread.
			publishProgress(new Runnable()
			{
				public void run()
				{
					adapter.addItems(suppliers);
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
			// The paging key is cleared after every parse attempt with a non-null result. The next
			// run starts from the first page unless setLastItem is called again.
			last_supplier = null;
		}
	}

	public boolean isRunning() 
	{
		return running;
	}

	@Override
	public void setLastItem(Object item) 
	{
		// Any item that is not a Supplier throws ClassCastException here.
		last_supplier = (Supplier)item;
	}
}
