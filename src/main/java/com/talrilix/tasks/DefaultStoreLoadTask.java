/*
 * Requests the starting parameters of document type 616 for the current customer and a document
 * date, and hands them to the order details dialog through setParams. doInBackground returns null
 * on every path, so the only outcome is the Runnable passed to publishProgress, which either sets
 * the params or shows an error dialog. onPreExecute and onPostExecute manage the loading dialog
 * and the running flag.
 */
package com.talrilix.tasks;

import app.util.AppUtils;

import android.content.Context;

import com.talrilix.ComaxApplication;
import com.talrilix.R;
import com.talrilix.dialogs.ExceptionDialog;
import com.talrilix.dialogs.OrderDetailsDialog;
import com.talrilix.objects.Meeting;
import com.talrilix.objects.OrderDetailParams;
import com.talrilix.utils.PostRequest;
import com.talrilix.utils.UniRequest;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class DefaultStoreLoadTask extends ListAsyncTaskNew<String> {

	OrderDetailsDialog window;
	private boolean running = false;

	public DefaultStoreLoadTask(Context context, OrderDetailsDialog window) {
		super(context);
		this.window = window;
	}
	
	@Override
	protected String doInBackground(String... params) {
		
		String result = null;
		
		UniRequest request = new UniRequest("/Erp/Doc616/Start.aspx", "table");
		AppUtils.addSessionInfo(request, "Lk", "SwSQL", "UserC", "Company");
		request.addLine("DocType", "616");
		// Sends "0" when no customer is selected; otherwise it sends the customer code from
		// AppUtils.
		request.addLine("idxC", ComaxApplication.getInstance().getCustomer() == null ? "0"
				: AppUtils.getCustomerCode());
		// The task must be executed with at least one argument, the document date.
		request.addLine("DateDoc", params[0]);
		
		Objects.toString(ComaxApplication.getInstance().getCustomer());
		
		try {
			result = PostRequest.executeRequestAsStringResult(request);
			handleParamsResponse(result);
				
		} catch (Exception e) {
			e.printStackTrace();
		}


		return null;
	}
	
	protected void handleParamsResponse(String response) {
		if (response == null) {
			publishProgress(new Runnable() {
				@Override
				public void run() {
					new ExceptionDialog(context, context.getResources()
							.getString(R.string.request_fail), context.getString(R.string.error), null).show();
				}
			});
			return;
		}
		try {
			JSONObject resultJSON = new JSONObject(response);

			// The response must contain a "Params" object; a missing one goes to the catch and
			// shows the error dialog.
			final JSONObject params = resultJSON.getJSONObject("Params");
			final OrderDetailParams paramsObj = new OrderDetailParams(params); 
			publishProgress(new Runnable() {
				@Override
				public void run() {
					// Runs through publishProgress, so the dialog is updated from the progress
					// callback rather than from doInBackground.
					window.setParams(paramsObj);
				}
			});
		} catch (JSONException e) {
			e.printStackTrace();

			publishProgress(new Runnable() {
				@Override
				public void run() {
					new ExceptionDialog(context, context.getString(R.string.request_fail), context.getString(R.string.error), null)
						.show();
				}
			});
		}
	}
	
	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);

		dismissLoadingDialog();

		running = false;

	}

	public void setMeeting(Meeting selectedMeeting) {
		
	}
	
	@Override
	public void setLastItem(Object item) {
		
	}
	
	public boolean isRunning() {
		return running;
	}


	@Override
	protected void onPreExecute() {
		running  = true;
		showLoadingDialog();
	}
	
}
