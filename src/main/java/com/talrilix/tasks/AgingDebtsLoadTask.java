/*
 * Builds one UniRequest for Idx/AgingDebts.aspx from the application's session values, the company
 * and the current customer's code, posts it off the UI thread and passes the reply to
 * parseResponse. parseResponse sums the Scm column while it fills a map keyed by Nm, then hands
 * the map to the dialog through publishProgress. The loading dialog shown before the request is
 * dismissed once the task ends.
 */
package com.talrilix.tasks;

import android.content.Context;

import com.talrilix.ComaxApplication;
import com.talrilix.R;
import com.talrilix.dialogs.AgingDebtsDialog;
import com.talrilix.utils.PostRequest;
import com.talrilix.utils.UniRequest;

import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the current customer's debts by age, one row per period, and hands them to the dialog in
 * the server's order followed by their total. params[0] is the dialog's tag: "1" ages the debts by
 * document date, "2" by value date.
 */
public class AgingDebtsLoadTask extends BaseAsyncTask<String> {

	private AgingDebtsDialog dialog;

	public AgingDebtsLoadTask(Context context, AgingDebtsDialog dialog) {
		super(context);
		this.dialog = dialog;
	}

	@Override
	protected final void onPreExecute() {
		showLoadingDialog();
	}

	@Override
	protected final String doInBackground(String... params) {
		String result = null;
		UniRequest request = new UniRequest("Idx/AgingDebts.aspx", "table");
		request.addLine("Lk", ComaxApplication.getInstance().getLkC());
		request.addLine("SwSQL", ComaxApplication.getInstance().getSwSQL());
		request.addLine("UserC", ComaxApplication.getInstance().getUserC());
		request.addLine("Company", ComaxApplication.getInstance().getBranch().getC());
		request.addLine("idxC", ComaxApplication.getInstance().getCustomer().getCode());
		// The same text is parsed into the int tag only after the request returns, so a
		// non-numeric tag still sends the request and then ends in the catch below.
		request.addLine("Type", params[0]);
		try {
			result = PostRequest.executeRequestAsStringResult(request);
			parseResponse(result, Integer.parseInt(params[0]));
		} catch (Exception e) {
			e.printStackTrace();
			postErrorDialog(context);
			result = null;
		}
		return result;
	}

	protected final void parseResponse(String result, final int tag) {
		if (result == null) {
			postErrorDialogIfNotNull(context);
			return;
		}
		try {
			JSONArray table = new JSONObject(result).getJSONArray("Table");
			final LinkedHashMap<String, Double> answer = new LinkedHashMap<String, Double>();
			double total = 0;
			for (int i = 0; i < table.length(); i++) {
				JSONObject row = table.getJSONObject(i);
				// A repeated Nm keeps its first position but holds the last Scm, while total
				// counts both rows: rows A=10 and A=5 give A=5 and a total of 15.
				answer.put(row.getString("Nm"), row.getDouble("Scm"));
				total += row.getDouble("Scm");
			}
			// The dialog tables the last entry without charting it.
			answer.put(context.getString(R.string.total_).trim(), total);
			publishProgress(new Runnable() {
				@Override
				public void run() {
					dialog.update(answer, tag);
				}
			});
		} catch (JSONException e) {
			e.printStackTrace();
			postErrorDialogIfNotNull(context);
		}
	}

	@Override
	protected final void onPostExecute(String result) {
		super.onPostExecute(result);
		dismissLoadingDialog();
	}
}
