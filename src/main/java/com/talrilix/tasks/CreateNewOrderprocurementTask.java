/*
 * Submits a procurement order built from a list of sales recommendations to the server and reports
 * the outcome in dialogs. onPreExecute marks the task as running and shows the loading dialog.
 * doInBackground fills a UniRequest with session fields, form lines and a JSON Data payload, posts
 * it, and hands the raw reply to showResult. showResult dismisses the loading dialog and queues
 * one of four message dialogs through publishProgress; closing any of them also closes the Dialog
 * passed to the constructor, and on success the parent window is asked to clean its draft order.
 * onPostExecute clears the running flag.
 */
package com.talrilix.tasks;

import app.util.AppUtils;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.provider.Settings;
import android.util.Log;

import com.talrilix.ComaxApplication;
import com.talrilix.R;
import com.talrilix.api.model.SalesRecommendation;
import com.talrilix.dialogs.ExceptionDialog;
import com.talrilix.utils.PostRequest;
import com.talrilix.utils.UniRequest;
import com.talrilix.windows.ProcurementWindow2;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.splunk.mint.Mint;

import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("SimpleDateFormat")
public class CreateNewOrderprocurementTask extends ListAsyncTaskNew<String> {
	Context context;
	ProcurementWindow2 parent;
	Dialog dialog;
	/**
	 * True from onPreExecute until onPostExecute, and exposed through isRunning.
	 */
	private boolean running = false;
	/**
	 * Set at the start of doInBackground; showResult subtracts it from the current time to log how
	 * long the request took.
	 */
	private long refreshStartTime;
	private String docNum = null;
	private boolean isMarlog;
	private String spkC;
	/**
	 * Sent as the Table rows of the Data payload. doInBackground iterates over it, so it must not
	 * be null.
	 */
	private List<SalesRecommendation> salesRecommendations;

	@Override
	protected final String doInBackground(String... params) {
		String result = null;
		refreshStartTime = Calendar.getInstance().getTimeInMillis();
		// params must be strings with at least six entries: SpkC, Remarks, one-store flag,
		// update-doc flag, optional value, DateAsp.
		String[] data = params;
		spkC = data[0];
		UniRequest uni;
		// The flag given at construction selects the Doc416 endpoint with action executeFrom216
		// instead of Doc216 with execute; every other field is the same for both.
		if (isMarlog) {
			uni = new UniRequest("Erp/Doc416/Write.aspx", "executeFrom216");
		} else {
			uni = new UniRequest("Erp/Doc216/Write.aspx", "execute");
		}
		AppUtils.addSessionInfo(uni, "Lk", "SwSQL", "UserC", "Company");
		uni.addLine("SpkC", data[0]);
		uni.addLine("StoreC", ComaxApplication.getInstance().getWareHouse()
				.getCode());
		uni.addLine("Remarks", data[1]);
		String deviceOpenUDID = Settings.Secure.getString(
				context.getContentResolver(), Settings.Secure.ANDROID_ID);
		uni.addLine("deviceOpenUDID", deviceOpenUDID);
		// Only the exact string "false" maps to "0"; any other value, such as "true" or "", sends
		// "1". data[2] and data[3] must be non-null, because these checks run before the try and a
		// NullPointerException here is not caught.
		if (data[2].equals("false")) {
			uni.addLine("SwOneStoreOnly", "0");
		} else {
			uni.addLine("SwOneStoreOnly", "1");
		}
		if (data[3].equals("false")) {
			uni.addLine("SwUpdateDoc", "0");
		} else {
			uni.addLine("SwUpdateDoc", "1");
		}
		// A null fifth entry leaves out the SpkS form line, but the same value is still written
		// into the JSON Params below.
		if (data[4] != null) {
			uni.addLine("SpkS", data[4]);
		}

		try {
			JsonObject data1 = new JsonObject();
			JsonObject params1 = new JsonObject();
			JsonArray data2 = new JsonArray();

			// Each recommendation becomes one row with keys C, Cmt (taken from getSupak) and Spk,
			// so three recommendations give a Table array of three objects.
			for (SalesRecommendation item : salesRecommendations) {
				JsonObject item1 = new JsonObject();
				item1.addProperty("C", item.getC());
				item1.addProperty("Cmt", item.getSupak());
				item1.addProperty("Spk", item.getSpk());
				data2.add(item1);

			}
			// Params carries data[4], data[0] and data[5]; Gson's addProperty stores a JSON null
			// for a null string.
			params1.addProperty("DateDoc", data[4]);
			params1.addProperty("SpkS", data[0]);
			params1.addProperty("DateAsp", data[5]);

			data1.add("Table", data2);
			data1.add("Params", params1);
			// The whole payload travels as a single string field named Data, shaped like
			// {"Table":[...],"Params":{...}}.
			uni.addLine("Data", data1.toString());
			result = PostRequest.executeRequestAsStringResult(uni);
			// showResult runs here on the background thread, so it only queues dialog work through
			// publishProgress.
			showResult(result);
		} catch (Exception e) {
			Mint.logException(e);
			BaseAsyncTask.postErrorDialog(context);
			result = null;
		}
		return result;
	}

	@Override
	protected final void onPostExecute(String result) {
		super.onPostExecute(result);
		running = false;
	}

	public boolean isRunning() {
		return running;
	}

	@Override
	protected final void onPreExecute() {
		running = true;
		showLoadingDialog();
	}

	/**
	 * dialog is the caller's window, which every result dialog dismisses when it closes; parent is
	 * called only after a successful submit.
	 */
	public CreateNewOrderprocurementTask(Context context,
			List<SalesRecommendation> salesRecommendations2, Dialog dialog,
			boolean isMarlog, ProcurementWindow2 parent) {
		super(context);

		this.context = context;
		this.parent = parent;
		this.dialog = dialog;
		this.isMarlog = isMarlog;
		this.salesRecommendations = salesRecommendations2;
	}

	@Override
	public void setLastItem(Object lastItem) {

	}

	/**
	 * Maps the reply to a dialog. A null reply gives a cancelable failure dialog. A JSON object
	 * whose Result is false gives a non-cancelable failure dialog, and Result true gives the
	 * non-cancelable success dialog. Text that is not JSON, or a missing Result key, takes the
	 * JSONException path to a non-cancelable failure dialog.
	 */
	protected final void showResult(String result) {
		long timeTaken = Calendar.getInstance().getTimeInMillis()
				- refreshStartTime;
		Log.i("REFRESH END", "------------------------------");
		Log.i("TIME TAKEN", String.valueOf(timeTaken)
				+ "millis CreateNewOrderprocurementTask");
		dismissLoadingDialog();
		if (result == null) {
			// publishProgress hands the Runnable to the task's progress callback, which AsyncTask
			// runs on the UI thread.
			publishProgress(new Runnable() {
				@Override
				public void run() {
					Dialog failDialog = new ExceptionDialog(context, context
							.getResources().getString(R.string.request_fail),
							context.getString(R.string.error), null);
					failDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
						@Override
						public void onDismiss(DialogInterface dialog) {
							CreateNewOrderprocurementTask.this.dialog.dismiss();
						}
					});
					failDialog.show();
				}
			});
		} else {
			try {
				JSONObject json = new JSONObject(result);
				System.out.println("response " + json.toString());
				// getBoolean throws JSONException when Result is absent or not a boolean, so such
				// replies fall into the catch branch below.
				if (!json.getBoolean("Result")) {
					publishProgress(new Runnable() {
						@Override
						public void run() {
							Dialog dialog = new ExceptionDialog(context, context
									.getString(R.string.request_fail), context
									.getString(R.string.error), null);
							dialog.setCancelable(false);
							dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
								@Override
								public void onDismiss(DialogInterface dialog) {
									CreateNewOrderprocurementTask.this.dialog.dismiss();
								}
							});
							dialog.show();
						}
					});
				} else {
					publishProgress(new Runnable() {
						@Override
						public void run() {
							Dialog successdialog = new ExceptionDialog(
									context, context
											.getString(R.string.order_successfully_submited),
									context.getString(R.string.reception_order),
									null);
							successdialog.setCancelable(false);
							successdialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
								@Override
								public void onDismiss(DialogInterface dialog) {
									CreateNewOrderprocurementTask.this.dialog.dismiss();
									// Only the success path clears the parent's draft order; after
									// any failure the draft is kept.
									parent.cleanDraftOrder(true);
									
								}
							});
							successdialog.show();
						}
					});
				}
			} catch (JSONException e) {
				e.printStackTrace();
				Mint.logException(e);
				publishProgress(new Runnable() {
					@Override
					public void run() {
						Dialog dialog = new ExceptionDialog(context, context
								.getString(R.string.request_fail), context
								.getString(R.string.error), null);
						dialog.setCancelable(false);
						dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
							@Override
							public void onDismiss(DialogInterface dialog) {
								CreateNewOrderprocurementTask.this.dialog.dismiss();
							}
						});
						dialog.show();
					}
				});
			}
		}
	}
}
