/*
 * Submits a document 271 write request built from a list of item codes and quantities, then tells
 * the user whether the server accepted it. The request carries session fields, the warehouse store
 * code, a supplier code and a JSON Data payload with one Table row per product plus a Params
 * object holding the date. When Result is true, the parent dialog's rows are cleared and a success
 * dialog is shown; any other outcome shows the error dialog. onPreExecute and onPostExecute manage
 * the loading dialog and the running flag.
 */
package com.talrilix.tasks;

import android.app.Dialog;
import android.content.Context;

import com.talrilix.ComaxApplication;
import com.talrilix.R;
import com.talrilix.dialogs.CatalogItemsBalanceDialog;
import com.talrilix.dialogs.ExceptionDialog;
import com.talrilix.objects.QtyBalanceCatalogItems;
import com.talrilix.utils.PostRequest;
import com.talrilix.utils.UniRequest;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class Doc271LoadTask extends BaseAsyncTask<String> {

	CatalogItemsBalanceDialog parent;
	/**
	 * Stored by reference from the constructor and read on the worker thread, so it should not
	 * change while the task runs.
	 */
	private ArrayList<QtyBalanceCatalogItems> products;
	private boolean running = false;

	public Doc271LoadTask(Context context,
			ArrayList<QtyBalanceCatalogItems> products,
			CatalogItemsBalanceDialog parent) {
		super(context);
		this.products = products;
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

		// The request uses the "execute" mode, while the list loaders use "table".
		UniRequest request = new UniRequest("/Erp/Doc271/Write271.aspx",
				"execute");
		request.addLine("Lk", ComaxApplication.getInstance().getLkC());
		request.addLine("SwSQL", ComaxApplication.getInstance().getSwSQL());
		request.addLine("UserC", ComaxApplication.getInstance().getUserC());
		// getBranch and getWareHouse must return non-null values here, or building the request
		// fails before the try block.
		request.addLine("Company", ComaxApplication.getInstance().getBranch()
				.getC());
		request.addLine("StoreC", ComaxApplication.getInstance().getWareHouse()
				.getCode());
		// Arguments: params[0] is the supplier code, params[1] the document date, params[2] a
		// return type copied into every row.
		request.addLine("SpkC", params[0]);

		JsonObject data = new JsonObject();
		JsonObject params1 = new JsonObject();
		JsonArray table = new JsonArray();
		JsonObject o = null;

		// Example: one product with code 10 and qty 2, and params[2] "1", gives Data
		// {"Table":[{"C":10,"Cmt":2,"ReturnType":"1"}],"Params":{"DateDoc":d}}, where d is
		// params[1].
		for (int i = 0; i < products.size(); i++) {
			if (products.get(i) != null) {
				o = new JsonObject();
				o.addProperty("C",
						products.get(i).getCode());
				o.addProperty("Cmt", products
						.get(i).getQty());
				o.addProperty("ReturnType", params[2]);
			}
			table.add(o);
		}
		params1.addProperty("DateDoc", params[1]);
		data.add("Table", table);
		data.add("Params", params1);
		String s = data.toString();

		request.addLine("Data", data.toString());

		try {
			result = PostRequest.executeRequestAsStringResult(request);
			handleResultResponse(result);

		} catch (Exception e) {
			e.printStackTrace();
			BaseAsyncTask.postErrorDialog(context);
			result = null;
		}
		return result;
	}

	/**
	 * The user feedback has already been posted from handleResultResponse, so this only dismisses
	 * the loading dialog and resets the flag.
	 */
	@Override
	protected void onPostExecute(String result) {
		dismissLoadingDialog();

		running = false;
	}

	protected void handleResultResponse(String response) {
		if (response == null) {
			publishProgress(new Runnable() {
				@Override
				public void run() {
					new ExceptionDialog(context, context.getResources().getString(
							R.string.request_fail), context.getString(R.string.error),
							null).show();
				}
			});
			return;
		}
		try {
			JSONObject resultJSON = new JSONObject(response);

			// A missing Result key goes to the catch and shows the same error dialog as false.
			boolean result = resultJSON.getBoolean("Result");
			if (result) {
				publishProgress(new Runnable() {
					@Override
					public void run() {
						Dialog dialog = new ExceptionDialog(context, context.getString(R.string.request_doc_271_success), context.getString(R.string.new_order_alert_title), "O.K");
						// clearRows(1) runs on the progress callback, before the success dialog is
						// shown.
						parent.clearRows(1);
						dialog.show();
					}
				});
			} else {
				publishProgress(new Runnable() {
					@Override
					public void run() {
						new ExceptionDialog(context, context.getString(R.string.request_fail), context.getString(R.string.error), null)
								.show();
					}
				});
			}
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

}
