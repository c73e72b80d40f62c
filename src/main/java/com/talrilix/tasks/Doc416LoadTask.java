/*
 * Builds the request from session fields, the branch company and partner company, and three
 * arguments, then parses the "Params" object into an OrderDetailParams on the worker thread.
 * onPostExecute passes the result or the stored error to the base CallbackListener. setCallback
 * adapts that listener to the simpler Callback, which is how the dialog receives the params. Error
 * dialogs are posted through publishProgress while the task is still in the background.
 */
package com.talrilix.tasks;

import android.content.Context;

import com.talrilix.ComaxApplication;
import com.talrilix.R;
import com.talrilix.dialogs.ExceptionDialog;
import com.talrilix.dialogs.OrderDetailsDialog;
import com.talrilix.objects.Meeting;
import com.talrilix.objects.OrderDetailParams;
import com.talrilix.utils.PostRequest;
import com.talrilix.utils.UniRequest;

import org.json.JSONObject;

/**
 * Fetches order detail parameters for document type 416. They become the dialog's order params,
 * and the callback is told of them in onPostExecute.
 */
public class Doc416LoadTask extends ListAsyncTaskNew<OrderDetailParams> {

	private OrderDetailsDialog window;
	private boolean running = false;

	/** Told whether the server returned the order params (false also after an error). */
	public interface Callback {
		void onResult(boolean isElement);
	}

	public Doc416LoadTask(Context context, OrderDetailsDialog window) {
		super(context);
		this.window = window;
	}

	@Override
	protected OrderDetailParams doInBackground(String... params) {
	
		
		// Three arguments are required: params[0] is the document date, params[1] the source store
		// code, params[2] the target store code.
		UniRequest request = new UniRequest("Erp/Doc416/Start.aspx", "table");
		request.addLine("Lk", ComaxApplication.getInstance().getLkC());
		request.addLine("SwSQL", ComaxApplication.getInstance().getSwSQL());
		request.addLine("UserC", ComaxApplication.getInstance().getUserC());
		request.addLine("UserC", ComaxApplication.getInstance().getLogC());
		request.addLine("Company", ComaxApplication.getInstance().getBranch()
				.getC());
		request.addLine("Prt_Company", ComaxApplication.getInstance().getBranch()
				.getPrt_company());
		request.addLine("DateDoc",params[0]);
		request.addLine("FromStoreC", params[1]);
		request.addLine("ToStoreC", params[2]);
		String result =null;
		
		try {
			result = PostRequest.executeRequestAsStringResult(request);
			// This path returns null without setting error, so onPostExecute takes the success
			// branch with a null result, and the wrapped Callback then reports false.
			if (result == null) {
				publishProgress(new Runnable() {
					@Override
					public void run() {
						new ExceptionDialog(context, context.getResources()
								.getString(R.string.request_fail), context.getString(R.string.error), null).show();
					}
				});
				return null;
			}
				JSONObject resultJSON = new JSONObject(result);

				JSONObject paramsJSON = resultJSON.getJSONObject("Params");
				return new OrderDetailParams(paramsJSON);
							
		} catch (Exception e) {
			// Stores the exception in the base-class field that hasError checks in onPostExecute,
			// so the callback's onError is chosen.
			error = e;
			publishProgress(new Runnable() {
				@Override
				public void run() {
					new ExceptionDialog(context, context.getString(R.string.request_fail), context.getString(R.string.error), null)
							.show();
				}
			});
		}
		return null;
	}

	@Override
	protected void onPostExecute(OrderDetailParams result) {
		super.onPostExecute(result);
		// With no callback set, the result is dropped, and only the loading dialog and the flag
		// are reset.
		if (callback != null) {
			if (hasError()) {
				callback.onError(error);
			} else {
				callback.onSuccessResult(result);
			}
		}
		dismissLoadingDialog();

		running = false;

	}


	@Override
	protected void onPreExecute() {
		running = true;
		showLoadingDialog();
	}

	public void setMeeting(Meeting selectedMeeting) {

	}

	@Override
	public void setLastItem(Object item) {

	}

	/**
	 * Must be called before the task finishes. Example: a non-null result calls window.setParams
	 * and then onResult(true); a null result or an error calls only onResult(false).
	 */
	public void setCallback(final Callback callback) {
		setCallback(new CallbackListener<OrderDetailParams>() {
			@Override
			public void onSuccessResult(OrderDetailParams result) {
				if (result != null)
					window.setParams(result);
				callback.onResult(result != null);
			}

			@Override
			public void onError(Throwable throwable) {
				callback.onResult(false);
			}
		});
	}

	public boolean isRunning() {
		return running;
	}

}
