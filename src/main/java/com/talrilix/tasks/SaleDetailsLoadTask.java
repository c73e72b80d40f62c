/*
 * Loads one sale by its code and passes it to an Updateable. params[0] becomes the request's
 * action name and params[1] the sale code, sent as "Kod". AppUtils adds the session fields. The
 * running flag is set in onPreExecute and cleared in onPostExecute, so callers can check isRunning
 * before starting another load.
 */
package com.talrilix.tasks;

import app.util.AppUtils;

import android.content.Context;

import com.talrilix.R;
import com.talrilix.dialogs.ExceptionDialog;
import com.talrilix.interfaces.Updateable;
import com.talrilix.objects.Sale;
import com.talrilix.utils.PostRequest;
import com.talrilix.utils.UniRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SaleDetailsLoadTask extends ListAsyncTaskNew<String> {

	Updateable parent;
	/**
	 * Written only from the AsyncTask callbacks on the UI thread, with no synchronization.
	 */
	private boolean running = false;

	public SaleDetailsLoadTask(Context context, Updateable parent) {
		super(context);
		this.parent = parent;
	}

	@Override
	protected void onPreExecute() {
		running = true;
		showLoadingDialog();
	}

	@Override
	protected String doInBackground(String... params) {
		String result = null;
		UniRequest req = new UniRequest("Sales/SaleOnline.aspx", params[0]);
		AppUtils.addSessionInfo(req, "Lk", "SwSQL", "UserC", "Company");
		req.addLine("Kod", params[1]);
		try {
			result = PostRequest.executeRequestAsStringResult(req);
			parseSale(result);
		} catch (final Exception ex) {
			postErrorDialog(context);
			result = null;
		}
		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		dismissLoadingDialog();
		running = false;
	}

	protected void parseSale(String response) {
		if (response == null) {
			publishProgress(new Runnable() {

				@Override
				public void run() {
					new ExceptionDialog(context, context.getResources().getString(R.string.request_fail), context.getString(R.string.error), null).show();
				}
			});
		} else {
			try {
				JSONObject obj = new JSONObject(response);
				JSONArray arr = obj.getJSONArray("Table");
				// An empty table is not treated as an error: nothing is published, no dialog
				// appears and the parent is not updated.
				if (arr.length() > 0) {
					// Only the first row is used; any further rows are ignored.
					JSONObject o = arr.getJSONObject(0);
					final Sale sale = new Sale(o);
					publishProgress(new Runnable() {

						@Override
						public void run() {
							parent.update(sale);
						}
					});
				}
			} catch (JSONException e) {
				e.printStackTrace();
				publishProgress(new Runnable() {

					@Override
					public void run() {
						new ExceptionDialog(context, context.getString(R.string.request_fail), context.getString(R.string.error), null).show();
					}
				});
			}
		}
	}

	public boolean isRunning() {
		return running;
	}

	@Override
	public void setLastItem(Object item) {
	}
}
