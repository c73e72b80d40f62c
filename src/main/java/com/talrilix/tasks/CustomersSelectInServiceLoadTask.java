/*
 * Loads a page of customers from the server, filtered by search text and optionally by serial
 * item, phone number and open date. The page replaces the application-wide customer list and is
 * appended to the adapter. A customer set through setLastItem before execute makes the server
 * continue after that customer, and the cursor is cleared once the response is handled.
 * onPreExecute and onPostExecute bracket the work with the loading dialog and the running flag.
 * Parsing happens on the worker thread, while adapter updates and error dialogs are passed as
 * Runnables through publishProgress.
 */
package com.talrilix.tasks;

import app.util.AppUtils;

import android.content.Context;

import com.talrilix.ComaxApplication;
import com.talrilix.R;
import com.talrilix.adapters.CustomerListAdapter;
import com.talrilix.dialogs.ExceptionDialog;
import com.talrilix.objects.Customer;
import com.talrilix.utils.PostRequest;
import com.talrilix.utils.UniRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomersSelectInServiceLoadTask extends ListAsyncTaskNew<String>
{
	CustomerListAdapter adapter;
	/**
	 * Paging cursor. Null means the first page; it is reset in the finally block of
	 * handleCustomersResponse, so the next run starts from the top unless it is set again.
	 */
	private Customer last_customer = null;
	/**
	 * True from onPreExecute until onPostExecute, so callers can check isRunning before starting
	 * another load.
	 */
	private boolean running = false;
	public CustomersSelectInServiceLoadTask(Context context, CustomerListAdapter adapter) 
	{
		super(context);
		this.adapter = adapter;
	}

	@Override
	public void setLastItem(Object item) 
	{
		last_customer = (Customer) item;		
	}
	
	@Override
	protected void onPreExecute()
	{
		running  = true;
		showLoadingDialog();
	}
	
	@Override
	protected String doInBackground(String... params) 
	{
		String result = null;		
		
		UniRequest request = new UniRequest("Server/Combo/Idx_LkShivuk.aspx", "table");
		AppUtils.addSessionInfo(request, "Lk", "SwSQL", "UserC", "Company");
		
		request.addLine("Sort", "Kod");
		
		// params[0] is the search text. When more than one value is given, indexes 1 to 3 are all
		// read, so such a caller must pass all four; null or empty values are left out of the
		// request.
		if(params != null && params.length>0){
			request.addLine("q", params[0]);
			if(params.length>1){
				if(!(params[1] == null || params[1].isEmpty()))
					request.addLine("SerialItem", params[1]);
				if(!(params[2] == null || params[2].isEmpty()))
					request.addLine("PhoneNUmber", params[2]);
				if(!(params[3] == null || params[3].isEmpty()))
					request.addLine("OpenDate", params[3]);
			}
		}
		
		// The same code goes into both lastC and SortValue, matching the Sort=Kod line above.
		if (last_customer != null) {
			request.addLine("lastC", last_customer.getCode());
			request.addLine("SortValue", last_customer.getCode());
		}
		
		
		// Any failure during the request or its handling shows the generic error dialog, and the
		// task returns null.
		try {
			result = PostRequest.executeRequestAsStringResult(request);
			handleCustomersResponse(result);

		} catch (Exception e) {
			e.printStackTrace();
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
	 * A null response or malformed JSON ends in an error dialog; otherwise each row of "Table"
	 * becomes one Customer.
	 */
	protected void handleCustomersResponse(String response)
	{
		if(response==null)
		{
			publishProgress(new Runnable() 
			{
				public void run() 
				{
					new ExceptionDialog(context, context.getResources().getString(R.string.request_fail), context.getString(R.string.error), null).show();
				}
			});
			return;
		}
		try {
			JSONObject resultJSON = new JSONObject(response);
			
			JSONArray table = resultJSON.getJSONArray("Table");
			final ArrayList<Customer> data = new ArrayList<Customer>();
			for(int i=0; i<table.length(); i++)
			{
				JSONObject o = table.getJSONObject(i);
				Customer project = new Customer(o);
				data.add(project);
			}
			// The shared list is replaced, not extended, so it holds only the latest page, while
			// the adapter accumulates pages through addItems.
			ComaxApplication.getInstance().getCustomers().clear();
			ComaxApplication.getInstance().getCustomers().addAll(data);
			// If this flag is missing, the catch below shows the error dialog even though the
			// shared list has already been replaced.
			final boolean hasMoreRows = resultJSON.getBoolean("HasMoreRows");
			
			publishProgress(new Runnable() 
			{
				public void run() 
				{
					// With no adapter, only the shared customer list reflects the result.
					if(adapter!=null)
					{
						adapter.addItems(data);
						adapter.setHasMoreRows(hasMoreRows);
					}
				}
			});
		} catch (JSONException e) {
			e.printStackTrace();
			
			publishProgress(new Runnable() 
			{
				public void run() 
				{
					new ExceptionDialog(context, context.getString(R.string.request_fail), context.getString(R.string.error), null).show();
				}
			});
		}
		finally{
			last_customer = null;
		}
		
	}
	
	public boolean isRunning(){
		return running;
	}
}
