/*
 * Fetches the current customer's remark text from the server in the background and hands it to the
 * owning order-details dialog. doInBackground builds the request from session values held by the
 * application and posts it. It then parses the reply on the same background thread. Parsing queues
 * its UI work through publishProgress, which AsyncTask delivers on the UI thread. A loading dialog
 * is shown in onPreExecute and dismissed in onPostExecute.
 */
package com.talrilix.tasks;

import android.content.Context;

import com.talrilix.ComaxApplication;
import com.talrilix.R;
import com.talrilix.dialogs.ExceptionDialog;
import com.talrilix.dialogs.OrderDetailsDialog;
import com.talrilix.utils.PostRequest;
import com.talrilix.utils.UniRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RemarkCheckTask extends BaseAsyncTask<String> {

	/**
	 * Receives the remark through showRemark: the text on success, or null when the reply cannot
	 * be parsed.
	 */
	OrderDetailsDialog parent;
	
	public RemarkCheckTask(Context context, OrderDetailsDialog parent) {
		super(context);
		this.parent = parent;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		showLoadingDialog();
	}
	
	@Override
	protected String doInBackground(String... params) {
		String result = null;
		try {
			UniRequest req = new UniRequest("/Idx/IdxRemarks.aspx", "table");
			req.addLine("Lk", ComaxApplication.getInstance().getLkC());
			req.addLine("SwSQL", ComaxApplication.getInstance().getSwSQL());
			req.addLine("UserC", ComaxApplication.getInstance().getUserC());
			req.addLine("Company", ComaxApplication .getInstance().getBranch().getC());
			req.addLine("IdxC", ComaxApplication.getInstance().getCustomer().getCode());
			result = PostRequest.executeRequestAsStringResult(req);
			// Parsing runs inside this try, so any non-JSON exception raised while parsing also
			// ends in the generic error dialog and a null result.
			parseRemarks(result);
		} catch (final Exception ex) {
			postErrorDialog(context);
			result = null;
		}
		return result;
	}

	
	@Override
	protected void onPostExecute(String result) {
		dismissLoadingDialog();
		super.onPostExecute(result);
	}
	
	protected void parseRemarks(String response) {
		try {
		    // A null reply is reported as a connectivity problem, not as an empty remark.
		    if (response != null) {
				JSONObject obj = new JSONObject(response);
				JSONArray arr= obj.getJSONArray("Table");
				// Only the first row is read. An empty "Table" array throws JSONException and
				// falls through to showRemark(null).
				final String res = arr.getJSONObject(0).getString("Remarks");
				publishProgress(new Runnable() {
					@Override
					public void run() {
						parent.showRemark(res);
					}});
			} else {
				publishProgress(new Runnable() {
					@Override
					public void run() {
						new ExceptionDialog(context, context.getString(R.string.no_internet), context.getString(R.string.error), null).show();
					}});
			}
		    
		} catch (JSONException e) {
			e.printStackTrace();
			publishProgress(new Runnable() {
				@Override
				public void run() {
					parent.showRemark(null);
				}});
		}
	}

}
