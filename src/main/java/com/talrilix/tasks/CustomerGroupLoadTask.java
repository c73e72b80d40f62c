package com.talrilix.tasks;

import app.util.AppUtils;

import android.content.Context;

import com.talrilix.ComaxApplication;
import com.talrilix.adapters.CustomerGroupListAdapter;
import com.talrilix.objects.Group;
import com.talrilix.utils.PostRequest;
import com.talrilix.utils.UniRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads one page of customer groups in the background and appends it to the adapter. setLastItem
 * picks the row that the next page starts after.
 */
public class CustomerGroupLoadTask extends ListAsyncTaskNew<String> {

	CustomerGroupListAdapter adapter;
	private Group last_group = null;
	private boolean running = false;

	public CustomerGroupLoadTask(Context context, CustomerGroupListAdapter _adapter) {
		super(context);
		adapter = _adapter;
	}

	@Override
	public void setLastItem(Object item) {
		last_group = (Group) item;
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

	@Override
	protected final String doInBackground(String... params) {

		UniRequest PsRequest = new UniRequest("Server/Combo/Idx_Grp.aspx", "table");
		AppUtils.addSessionInfo(PsRequest, "Lk", "SwSQL", "UserC", "Company");
		PsRequest.addLine("Sort", "Kod");

		// params[0], when given, is sent as the search text "q". With no params the request
		// carries no filter.
		if (params != null && params.length > 0) {
			PsRequest.addLine("q", params[0]);
		}

		// Continue paging after the last loaded group
		if (last_group != null) {
			PsRequest.addLine("lastC", String.valueOf(last_group.getCode()));
			PsRequest.addLine("SortValue", last_group.getName());
		}

		String responseStr = null;
		try {
			responseStr = PostRequest.executeRequestAsStringResult(PsRequest);
			handleResponse(responseStr);
		} catch (Exception e) {
			// Reached only when the request or a non-JSON step throws, because parse errors are
			// handled inside handleResponse. The task then returns null.
			BaseAsyncTask.postErrorDialog(context);
			responseStr = null;
		}

		return responseStr;
	}

	// Parses the groups and hands the UI updates to publishProgress
	protected final void handleResponse(final String responseStr) {
		if (responseStr == null) {
			publishProgress(new CustomerGroupLoadTask$1(this));
		} else {
			try {
				JSONObject response = new JSONObject(responseStr);
				JSONArray jsonArray = response.getJSONArray("Table");
				int jsonArrayLenght = jsonArray.length();

				final ArrayList<Group> customerGroups = new ArrayList<Group>();

				for (int i = 0; i < jsonArrayLenght; i++) {
					JSONObject customer = jsonArray.getJSONObject(i);
					customerGroups.add(new Group(customer));
				}

				// The app-wide group list holds only this page and is replaced on every load,
				// while the adapter gets the page appended.
				ComaxApplication.getInstance().getCustomerGroups().clear();
				ComaxApplication.getInstance().getCustomerGroups().addAll(customerGroups);

				final boolean hasMoreRows = response.getBoolean("HasMoreRows");

				publishProgress(new CustomerGroupLoadTask$2(this, customerGroups, hasMoreRows));

			} catch (JSONException e) {
				e.printStackTrace();
				publishProgress(new CustomerGroupLoadTask$3(this));
			} finally {
				// Cleared after success and parse failure alike, so the next run starts from the
				// first page unless setLastItem is called again.
				last_group = null;
			}
		}

	}

	public boolean isRunning() {
		return running;
	}

}
