package com.talrilix.tasks;

import android.content.Context;
import android.util.Log;

import com.talrilix.ComaxApplication;
import com.talrilix.adapters.OpenInvoicesListAdapter;
import com.talrilix.interfaces.TotalSettable;
import com.talrilix.objects.Customer;
import com.talrilix.objects.Invoice;
import com.talrilix.objects.Supplier;
import com.talrilix.utils.PostRequest;
import com.talrilix.utils.UniRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asynchronous task for loading open-invoices
 */
public class OpenInvoicesLoadTask extends ListAsyncTaskNew<String>
{
	/**
	 * List adapter to which loaded open-invoices should be added
	 */
	OpenInvoicesListAdapter adapter;
	/**
	 * Reference to total-settable object, used for reporting total sums
	 */
	TotalSettable parent;
	/**
	 * Last loaded invoice, used to request the next page
	 */
	private Invoice last_invoice = null;
	/**
	 * Is task running?
	 */
	private boolean running = false;

	/**
	 * Create a new open-invoice loader
	 * @param context Context to be used when creating dialogs, etc.
	 * @param adapter List adapter to which loaded items should be added
	 * @param parent Object to which total sums are reported
	 */
	public OpenInvoicesLoadTask(Context context, OpenInvoicesListAdapter adapter, TotalSettable parent)
	{
		super(context);
		this.adapter = adapter;
		this.parent = parent;
	}
	
	@Override
	protected void onPreExecute()
	{
		// running stays true from here until onPostExecute, so isRunning() can be used to avoid
		// starting an overlapping page load.
		running = true;
		showLoadingDialog();
	}
	
	@Override
	protected String doInBackground(String... params)
	{
		String result = null;

		UniRequest request;
		// Sales or purchases?
		boolean flagSali = !params[0].contains("1");
		
		String url = null;
			// A first parameter containing "1" anywhere (e.g. "1" or "10") selects the Lk
			// endpoint; any other value selects the Spk endpoint.
			url=flagSali?"Spk/OpenInv.aspx":"Lk/OpenInv.aspx";
			request = new UniRequest(url,"table");

			request.addLine("Lk", ComaxApplication.getInstance().getLkC());
			request.addLine("SwSQL", ComaxApplication.getInstance().getSwSQL());
			request.addLine("UserC", ComaxApplication.getInstance().getUserC());
			request.addLine("Company", ComaxApplication.getInstance().getBranch().getC());
			request.addLine("UserC", ComaxApplication.getInstance().getUserC());
			// This must stay the same test as flagSali, so the idxC code comes from the matching
			// side: the customer for Lk and the supplier for Spk.
			if(params[0].contains("1"))
			{
				Customer cust = ComaxApplication.getInstance().getCustomer();
				// With no current customer, idxC is left out and the request is still sent.
				if(cust != null)
					request.addLine("idxC",cust.getCode());
			}
			else
			{
				Supplier sup=ComaxApplication.getInstance().getSupplier();
				if(sup != null)
					request.addLine("idxC",sup.getCode().toString());
			}
			// Callers must pass at least two parameters. The second is an optional document
			// filter, and null leaves Doc out.
			if(params[1] != null)
			{
				request.addLine("Doc", params[1]);
				Log.w("atf",params[1]);
			}
			request.addLine("Sort", "DateDoc");
			// When a last item is set, the server continues after that invoice, using its code and
			// its date to match Sort=DateDoc.
			if(last_invoice != null){
				request.addLine("lastC", last_invoice.getC().toString());
				request.addLine("SortValue", last_invoice.getDate());
			}

		try
		{
			result = PostRequest.executeRequestAsStringResult(request);
			parseInvoices(result);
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
	 * Parse JSON response, containing invoice list
	 * @param result JSON response string, containing invoice list
	 */
	protected void parseInvoices(String result)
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
			
			final ArrayList invoices = new ArrayList();
			
			for(int i = 0; i < jArr.length(); i++)
			{
				JSONObject json_data = jArr.getJSONObject(i);
				invoices.add(new Invoice(json_data));
			}

            // This flag is read before anything is published, so a missing HasMoreRows drops the
            // whole page.
            final boolean hasMoreRows = jObj.getBoolean("HasMoreRows");
			
			publishProgress(new Runnable()
			{
				public void run()
				{
					adapter.addItems(invoices);
					adapter.setHasMoreRows(hasMoreRows);
				}
			});
			
			// Totals are read only when rows came back, so an empty page keeps the previously
			// reported totals. A missing Params, Total or TotalScm throws after the rows were
			// already published.
			if(jArr.length()>0)
			{
                final double total= jObj.getJSONObject("Params").getDouble("Total");
                final double totalMoney= jObj.getJSONObject("Params").getDouble("TotalScm");
                publishProgress(new Runnable()
                {
                    public void run()
                    {
                        parent.setTotal(total);
                        parent.setTotalMoney(totalMoney);
                    }
                });
			}
		}
		catch(JSONException ex)
		{
			ex.printStackTrace();
			BaseAsyncTask.postErrorDialogIfNotNull(context);
		}
		finally
		{
			// This clears the paging key on both parse success and JSON failure. It is not reached
			// on a null result, which returns before the try.
			last_invoice = null;
		}
	}

	public boolean isRunning() 
	{
		return running;
	}

	@Override
	public void setLastItem(Object item) 
	{
		// Any item that is not an Invoice throws ClassCastException here.
		last_invoice = (Invoice)item;
	}
}
