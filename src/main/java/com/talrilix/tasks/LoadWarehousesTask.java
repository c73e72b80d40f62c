/*
 * Requests the store list from the server with the Lk, SwSQL, UserC and Company session fields,
 * then parses each row of the reply's "Table" array into a WareHouse on the background thread. A
 * null reply shows a toast, and a malformed reply shows the same toast and also finishes the
 * hosting Activity; both are posted as Runnables through publishProgress. The loading dialog is
 * shown in onPreExecute and dismissed in onPostExecute.
 */
package com.talrilix.tasks;

import app.util.AppUtils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.talrilix.R;
import com.talrilix.objects.WareHouse;
import com.talrilix.utils.PostRequest;
import com.talrilix.utils.UniRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoadWarehousesTask extends BaseAsyncTask<String> {
	
	public LoadWarehousesTask(Context context) {
		super(context);
	}
	
	@Override
	protected final void onPreExecute() {
		
		showLoadingDialog();
	}

	@Override
	protected final String doInBackground(String... params) {
		String result = null;
		UniRequest request = new UniRequest("/Server/Combo/Store.aspx", "table");
		AppUtils.addSessionInfo(request, "Lk", "SwSQL", "UserC", "Company");
		try {
			result = PostRequest.executeRequestAsStringResult(request);
			// Any exception from the request, or one escaping the parse, lands in the catch, which
			// posts the error dialog and makes the task return null.
			parseWarehouses(result);
		}
		catch(Exception e) {
			postErrorDialog(context);
			result = null;
		}
		return result;
		
	}
	
	protected final void parseWarehouses(String result) {
		if (result == null) {
			publishProgress(new Runnable() {

				@Override
				public void run() {
					Toast.makeText(context, context.getResources().getString(R.string.load_categories_fail), Toast.LENGTH_SHORT).show();
				}
				
			});
		}
		else {
			try {
				JSONArray resArray = new JSONObject(result).getJSONArray("Table");
				ArrayList<WareHouse> warehouses = new ArrayList<WareHouse>();
				JSONObject jsonWarehouse;
				// Every row from index 0 is read, so N rows give N warehouses.
				for(int i = 0; i < resArray.length(); i++){
					jsonWarehouse = resArray.getJSONObject(i);
					warehouses.add(new WareHouse(jsonWarehouse));
				}
			} catch (JSONException e) {
				publishProgress(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(context, context.getResources().getString(R.string.load_categories_fail), Toast.LENGTH_SHORT).show();
						((Activity) context).finish();
					}
						
				});
			}
		}	
	}

	@Override
	@SuppressLint("ShowToast")
	protected final void onPostExecute(String result) {
		super.onPostExecute(result);
		dismissLoadingDialog();
	}
}
