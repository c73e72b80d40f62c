/*
 * Submits a new receipt, given as a JSON object, to the receipt endpoint and reports the outcome
 * through dialogs. onPreExecute marks the task running and shows the loading dialog, and
 * doInBackground posts the JSON as the Data line and passes the reply to parseResponse.
 * onPostExecute hides the loading dialog and clears the running flag. When Msg is "ok", the user
 * sees the new document number, and closing that dialog marks the NewReceiptsDialog as submitted
 * and dismisses it; any other Msg is shown to the user unchanged.
 */
package com.talrilix.tasks;

import app.util.AppUtils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;

import com.talrilix.R;
import com.talrilix.dialogs.ExceptionDialog;
import com.talrilix.dialogs.receiptdialog.NewReceiptsDialog;
import com.talrilix.utils.PostRequest;
import com.talrilix.utils.UniRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class ReceiptCreateTask extends ListAsyncTaskNew<String>{
	private JSONObject data;
	/**
	 * True from onPreExecute until onPostExecute; callers can read it through isRunning.
	 */
	private boolean running = false;
	NewReceiptsDialog parent;
	public ReceiptCreateTask(Context context, NewReceiptsDialog alert, JSONObject data) {
		super(context);
		parent = alert;
		this.data = data;
	}

	@Override
	protected final String doInBackground(String... params) {
		String[] array = params;
		
		UniRequest request = new UniRequest("Reciept/Receipt.aspx", "execute");
		AppUtils.addSessionInfo(request,"Lk","SwSQL","UserC","Company");
		data.toString();
		request.addLine("Data", data.toString());
		
		String result = null;
		try {
			result = PostRequest.executeRequestAsStringResult(request);
			parseResponse(result);
		} catch (Exception e) {
			e.printStackTrace();
			postErrorDialog(context);
			result = null;
		}

		return result;
	}

	protected final void parseResponse(final String response) {
		if (response != null) {
			try {
				JSONObject responsJson = new JSONObject(response);
				String msg=responsJson.getString("Msg");
				// The comparison ignores case, so "OK" or "Ok" also count as success.
				if(msg.compareToIgnoreCase("ok") == 0) {
					final String   doc = responsJson.getString("Doc");
					publishProgress(new Runnable() {
		
						@Override
						public void run() {
							String msg = context.getString(R.string.number_for_order) + doc;
							
							ExceptionDialog dialog = new ExceptionDialog(context, msg, context.getString(R.string.status), null);
								dialog.show();
								// The receipts dialog is marked submitted and closed only when the
								// user dismisses this confirmation, not when the reply arrives.
								dialog.setOnDismissListener(new OnDismissListener() {
									
									@Override
									public void onDismiss(DialogInterface dialog) {
										parent.setSubmited(true);
										parent.dismiss();
									}
								});
		
						}
					});
					// Returning here skips the generic error dialog at the end of the method.
					return;
				} else {
					final String finalMsg = responsJson.getString("Msg");
					publishProgress(new Runnable() {
						@Override
						public void run() {
							ExceptionDialog dialog = new ExceptionDialog(context, finalMsg, context.getString(R.string.status), null);
							dialog.show();
						}
					});
					return;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// Reached only for a null reply or one that is not valid JSON or lacks Msg or Doc.
		postErrorDialogIfNotNull(context);
	}

	@Override
	protected final void onPostExecute(String result) {
		super.onPostExecute(result);
		dismissLoadingDialog();
		running = false;
	}
	
	@Override
	protected final void onPreExecute() {
		running = true;
		showLoadingDialog();
	}

	public boolean isRunning() {
		return running;
	}

	/**
	 * Creating a receipt has no paging, so this ListAsyncTaskNew hook does nothing.
	 */
	@Override
	public void setLastItem(Object lastReceipt) {
	}

}
