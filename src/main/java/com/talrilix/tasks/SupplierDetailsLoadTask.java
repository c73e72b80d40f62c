/*
 * Loads a supplier's details and its monthly account movements, then fills a
 * SuppliersDetailsDialog with both. doInBackground sends a first request for the supplier row,
 * takes the C field of its first row as the idx key for a second request, and keeps that second
 * response in data2. parseDetails then stores a Supplier built from the first response in
 * ComaxApplication and publishes the detail fields to the dialog. If data2 is present, it also
 * publishes twelve current-year and twelve previous-year values for the graph, after the details.
 */
package com.talrilix.tasks;

import app.util.AppUtils;

import android.content.Context;
import android.widget.Toast;

import com.talrilix.ComaxApplication;
import com.talrilix.R;
import com.talrilix.dialogs.SuppliersDetailsDialog;
import com.talrilix.objects.Supplier;
import com.talrilix.utils.PostRequest;
import com.talrilix.utils.UniRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SupplierDetailsLoadTask extends ListAsyncTaskNew<String> {

	
	/**
	 * Raw response of the movements request. It is written in doInBackground and read by
	 * parseDetails in the same run, so it must be set before parseDetails is called.
	 */
	private String data2 = null;

	boolean running = false;
	SuppliersDetailsDialog window;


	public SupplierDetailsLoadTask(Context context, SuppliersDetailsDialog window) {
		super(context);
		
		this.window = window;	
	}
	
	public boolean isRunning() {
		return running;
	}

	@Override
	protected void onPreExecute() {
		running = true;
		showLoadingDialog();
	}
	
	/**
	 * params must hold at least three entries: [0] is sent as C, [1] as SortValue, and [2] is the
	 * second UniRequest constructor argument. Fewer entries throw before the try block is reached.
	 */
	protected String doInBackground(String...params) {
		String response = null; 
				
		// create request object
		UniRequest request = new UniRequest("Spk/Spk.aspx", params[2]);
		AppUtils.addSessionInfo(request, "Lk", "SwSQL", "UserC", "Company");
		
		request.addLine("C", params[0]);
		request.addLine("Sort", "Kod");
		// When params[2] equals "item" in any letter case, SortValue is left out and params[1] is
		// ignored.
		if(params[2].compareToIgnoreCase("item") != 0){
			request.addLine("SortValue", params[1]);
		}
		
		// excecute request & parse response of supplier
		try {
			response = PostRequest.executeRequestAsStringResult(request);
			JSONObject jObject = new JSONObject(response);
			
			
			JSONArray jsonItems = jObject.getJSONArray("Table");
			JSONObject jsonItem = null;
			try {
				// An empty table posts a "no item" toast and ends the loading state from the UI
				// thread. The task then returns null.
				jsonItem = jsonItems.getJSONObject(0);
			}catch (Exception e) {
				publishProgress(new Runnable() {
					public void run() {
						Toast.makeText(context.getApplicationContext(), context.getString(R.string.no_item) ,Toast.LENGTH_SHORT).show();
						dismissLoadingDialog();
						running = false;
					}
				});	
				return null;
			}
			
			
			
			
			// creating request of graph
			request = new UniRequest(
					"Idx/MonthlyAccountMovements.aspx", "table");
			
			// sets request basic paramaters
			request.addLine("Lk", ComaxApplication.getInstance().getLkC());
			// Session fields are added one by one from ComaxApplication here rather than through
			// AppUtils.addSessionInfo. Company comes from the current branch's C.
			request.addLine("SwSQL", ComaxApplication.getInstance().getSwSQL());
			request.addLine("UserC", ComaxApplication.getInstance().getUserC());
			request.addLine("Company", ComaxApplication.getInstance().getBranch().getC());

			// add supplier idx
			request.addLine("idxC", jsonItem.getString("C"));
		


			// excecute request of graph data
			data2 = PostRequest.executeRequestAsStringResult(request);
			
			// Any exception from either request or from parsing is logged here, an error dialog
			// is posted, and the task returns null.
			parseDetails(response);
		} catch (Exception e) {
			e.printStackTrace();
			BaseAsyncTask.postErrorDialogIfNotNull(context);
			response = null;
		}
		
		return response;
	}
	

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		dismissLoadingDialog();
		running = false;
	}
	
	
	
	protected void parseDetails(String response) {
		
		if(response == null){
			BaseAsyncTask.postErrorDialogIfNotNull(context);
			return;
		}
		
		try {
			// get information table
			JSONArray jsonItems = new JSONObject(response).getJSONArray("Table");
			final JSONObject jsonItem;
			try {
				jsonItem = jsonItems.getJSONObject(0);
			}catch (Exception e) {
				publishProgress(new Runnable() {
					public void run() {
						Toast.makeText(context.getApplicationContext(), context.getString(R.string.no_item) ,Toast.LENGTH_SHORT).show();
						dismissLoadingDialog();
						running = false;
					}
				});	
				return;
			}
			
			// get supplier information
			ComaxApplication.getInstance().setSupplier(new Supplier(jsonItem));

			// publicly set suppliers details
			publishProgress(new Runnable() {
				public void run() {
					window.setSupplier(ComaxApplication.getInstance().getSupplier());
					window.setDetails(
							ComaxApplication.getInstance().getSupplier().getName(),
							ComaxApplication.getInstance().getSupplier().getMobile(),
							ComaxApplication.getInstance().getSupplier().getTelephone(),
							ComaxApplication.getInstance().getSupplier().getFax(), 
							ComaxApplication.getInstance().getSupplier().getAddress(), 
							ComaxApplication.getInstance().getSupplier().getCity(),
							ComaxApplication.getInstance().getSupplier().getGroup());
				
				}
			});
			
			
			
			
			JSONArray jsonItems2;
			
			if(data2 != null){
				JSONObject jObj2 = new JSONObject(data2);
				
				// creats list of items from response
				jsonItems2 = jObj2.getJSONArray("Table");
				// An empty movements table makes getJSONObject(0) throw. The catch below only logs
				// it, so the details stay shown and the graph is not updated.
				JSONObject jsonItem2 = jsonItems2.getJSONObject(0);
				
				// creating arrays for graph 
				final double[] currentYearValues = new double[12];
				final double[] previousYearValues = new double[12];;
				
				// Month index i maps to field suffix i+1. For example, i = 0 reads "Scm2_1" into
				// currentYearValues[0] and "Scm1_1" into previousYearValues[0]. A missing field
				// throws, and the graph is skipped.
				for (int i = 0 ; i < 12; i++){
					currentYearValues[i] = jsonItem2.getDouble("Scm2_"+(i +1));
					previousYearValues[i] = jsonItem2.getDouble("Scm1_"+(i +1));
				}
				publishProgress(new Runnable() {
					public void run() {
						window.updateGraph(currentYearValues, previousYearValues);
					}
				});	
				
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}




	@Override
	public void setLastItem(Object object) {

	}
}
