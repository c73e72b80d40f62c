/*
 * Loads a costing table for the current branch, sorted by branch, and pushes it to a list adapter
 * and an Updateable parent. doInBackground builds the request from the application session plus
 * optional item and index codes, posts it, and passes the JSON to parseResult. parseResult turns
 * the Table rows into Pricing objects and the Params supplier list into Supplier objects. It then
 * queues two progress runnables: one replaces the adapter contents, and the other hands the params
 * and suppliers to the parent.
 */
package com.talrilix.tasks;

import android.content.Context;

import com.talrilix.ComaxApplication;
import com.talrilix.adapters.CatalogPricingListAdapter;
import com.talrilix.interfaces.Updateable;
import com.talrilix.objects.Pricing;
import com.talrilix.objects.Supplier;
import com.talrilix.utils.PostRequest;
import com.talrilix.utils.UniRequest;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PricingLoadTask extends ListAsyncTaskNew<String> {

	private String data = null;	
	private boolean running = false;
	Updateable parent;
	CatalogPricingListAdapter adapter;
	/**
	 * Set once an IdxC argument is sent, and it makes the parent receive null instead of the
	 * params map.
	 */
	boolean notUpdate = false;

	@Override
	protected void onPreExecute() {
		running	= true;
		showLoadingDialog();
	}

	@Override
	protected String doInBackground(String... args) {
		
		try {
			UniRequest request = new UniRequest("Prt/Costing.aspx", "table");
			request.addLine("Lk", ComaxApplication.getInstance().getLkC());
			request.addLine("SwSQL", ComaxApplication.getInstance().getSwSQL());
			request.addLine("UserC", ComaxApplication.getInstance().getUserC());
			request.addLine("Company", ComaxApplication.getInstance().getBranch().getC());
			request.addLine("Sort", "Branch");
			
			try {
				
				// args[0] is an item code and args[1] an index code, and a null entry leaves its
				// field out of the request.
				if (args.length > 0) {
					String prtC = args[0];
					if (prtC != null)
						request.addLine("PrtC", prtC);

					String idxC = args[1];
					
					if (idxC != null) {
						request.addLine("IdxC", idxC);
						notUpdate = true;
					}
						
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			try {
				// The response is parsed before it is returned, so the adapter and parent updates
				// are queued from the background step. Any failure while posting or parsing shows
				// the error dialog, and the method then returns null.
				data = PostRequest.executeRequestAsStringResult(request);
				parseResult(data);
				return data;
			} catch (Exception e) {
				e.printStackTrace();
				BaseAsyncTask.postErrorDialog(context);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		dismissLoadingDialog();
		running = false;
	}

	@Override
	public void setLastItem(Object item) {

	}
	
	public PricingLoadTask(Context context,Updateable parent,CatalogPricingListAdapter adapter) {
		super(context);
		this.parent = parent;
		this.adapter = adapter;
	}

	protected void parseResult(String data) {

		// A null or whitespace-only response stops here with an error dialog, and neither the
		// adapter nor the parent is touched.
		if (data == null || data.trim().isEmpty()) {
			BaseAsyncTask.postErrorDialogIfNotNull(context);
			return;
		}

		try {
			JSONObject jObj = new JSONObject(data);
			final boolean hasMoreRows;
			final HashMap values;

			JSONArray array = jObj.getJSONArray("Table");

			ArrayList<Pricing> prt_list = new ArrayList<Pricing>();
			for (int i = 0; i < array.length(); i++) {
				JSONObject object = array.getJSONObject(i);
				Pricing pricing = new Pricing(object);
				prt_list.add(pricing);
			}

			final ArrayList<Pricing> list = prt_list;
			
			JSONObject jparams = jObj.getJSONObject("Params");
			
			JSONArray supList = jparams.getJSONArray("SupplierList");
			array = supList;
			
			ArrayList<Supplier> suplist = new ArrayList<Supplier>();
			for (int i = 0; i < array.length(); i++) {
				JSONObject object = array.getJSONObject(i);
				Supplier supplier = new Supplier(object);
				suplist.add(supplier);
			}
			
			final ArrayList<Supplier> supplier_list = suplist;
			
			hasMoreRows = jObj.getBoolean("HasMoreRows");
		
			// The adapter is cleared before the new rows are added, so each load replaces the list
			// instead of appending to it.
			publishProgress(new Runnable() {
				@Override
				public void run() {
				
					adapter.clear();
					adapter.addItems(list);
					adapter.setHasMoreRows(hasMoreRows);
				}
			});
			
			 values = new HashMap();
			 values.put("params",jparams);
			 values.put("suppliers",supplier_list);

			publishProgress(new Runnable() {
				@Override
				public void run() {
				
					// For example, a load started with an IdxC sets notUpdate, so the parent gets
					// null rather than the params and suppliers map.
					parent.update((notUpdate ? null : values));
				}
			});

		} catch (JSONException e) {
			e.printStackTrace();			
			BaseAsyncTask.postErrorDialogIfNotNull(context);	
		}
	}
	
	
	public boolean isRunning(){
		return running;
	}
}
