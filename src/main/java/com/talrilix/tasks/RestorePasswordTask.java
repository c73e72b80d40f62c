/*
 * Sends an organization and a mail address to the password-recovery endpoint and shows the
 * server's answer in a dialog. The caller passes the organization as the first param and the mail
 * as the second. The reply is handled in parseResult on the background thread. Each outcome queues
 * exactly one dialog through publishProgress, to be shown on the UI thread.
 */
package com.talrilix.tasks;

import android.content.Context;

import com.talrilix.R;
import com.talrilix.dialogs.ExceptionDialog;
import com.talrilix.utils.PostRequest;
import com.talrilix.utils.UniRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class RestorePasswordTask extends BaseAsyncTask<String> {

	public RestorePasswordTask(Context context) {
		super(context);
	}

	@Override
	protected void onPreExecute() {
		showLoadingDialog();
	}

	@Override
	protected String doInBackground(String... params) {
		String result = null;
		// The request is built outside the try, so a missing params entry throws before the error
		// dialog can be posted.
		UniRequest req = new UniRequest("Organization/PasswordRecovery.aspx", "getpwd");
		req.addLine("Organization", params[0]);
		req.addLine("Mail", params[1]);
		try {
			result = PostRequest.executeRequestAsStringResult(req);
			parseResult(result);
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
	}

	protected void parseResult(String response) {
		if (response == null) {
			publishProgress(new Runnable() {

				@Override
				public void run() {
					new ExceptionDialog(context, context.getResources().getString(R.string.restore_fail), context.getString(R.string.error), null).show();
				}
			});
		}
		else {
			try {
				JSONObject obj = new JSONObject(response);
				// The "Result" string is shown as it arrives, under the status title. A reply
				// without that key goes to the failure dialog instead.
				final String result = obj.getString("Result");
				publishProgress(new Runnable() {

					@Override
					public void run() {
						new ExceptionDialog(context, result, context.getString(R.string.status), null).show();
					}
				});
			} catch (JSONException e) {
				publishProgress(new Runnable() {

					@Override
					public void run() {
						new ExceptionDialog(context, context.getString(R.string.restore_fail), context.getString(R.string.error), null).show();
					}
				});
			}
		}
	}

}
