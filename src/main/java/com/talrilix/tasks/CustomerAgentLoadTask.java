/*
 * Fetches a page of customer agents sorted by code, optionally filtered by a search string, and
 * publishes it both to an application-wide agent list and to an optional list adapter. To request
 * the following page, the caller passes the last shown agent to setLastItem before execute.
 * doInBackground turns that agent into paging fields, posts the request and parses the reply on
 * the background thread. Adapter updates are queued through publishProgress, and onPostExecute
 * dismisses the loading dialog and clears the running flag.
 */
package com.talrilix.tasks;

import app.util.AppUtils;

import android.app.Dialog;
import android.content.Context;

import com.talrilix.ComaxApplication;
import com.talrilix.R;
import com.talrilix.adapters.CustomerAgentListAdapter;
import com.talrilix.dialogs.ExceptionDialog;
import com.talrilix.objects.Agent;
import com.talrilix.utils.PostRequest;
import com.talrilix.utils.UniRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomerAgentLoadTask extends ListAsyncTaskNew<String> {
	CustomerAgentListAdapter adapter;
	private boolean running = false;
	private Agent last_agent = null;

	@Override
	protected final String doInBackground(String... params) {
		String result = null;
		String[] data = params;
		UniRequest uni = new UniRequest("Server/Combo/Sochen.aspx", "table");
		AppUtils.addSessionInfo(uni, "Lk", "SwSQL", "UserC", "Company");
		uni.addLine("Sort", "Kod");
		// The first param, when given, is sent as the search text q; with no params the request is
		// unfiltered.
		if (data != null && data.length > 0)
			uni.addLine("q", data[0]);
		// Paging cursor: for a last agent with code 57, the request carries lastC "57" and
		// SortValue set to that agent's name.
		if (last_agent != null) {
			uni.addLine("lastC", String.valueOf(last_agent.getCode()));
			uni.addLine("SortValue", last_agent.getName());
		}

		try {
			result = PostRequest.executeRequestAsStringResult(uni);
			handleResponse(result);
		} catch (Exception e) {
			BaseAsyncTask.postErrorDialog(context);
			result = null;
		}
		return result;
	}

	@Override
	protected final void onPostExecute(String result) {
		super.onPostExecute(result);
		dismissLoadingDialog();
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

	public CustomerAgentLoadTask(Context context, CustomerAgentListAdapter adapter) {
		super(context);
		this.adapter = adapter;
	}

	@Override
	public void setLastItem(Object lastItem) {
		// The cast throws ClassCastException for anything other than an Agent; passing null clears
		// the cursor.
		this.last_agent = (Agent) lastItem;
	}

	protected final void handleResponse(String result) {
		if (result == null) {
			publishProgress(new Runnable() {
				@Override
				public void run() {
					Dialog failDialog = new ExceptionDialog(context, context.getResources().getString(R.string.request_fail),
							context.getString(R.string.error), null);
					failDialog.show();
				}
			});
		} else {
			try {
				JSONObject json = new JSONObject(result);
				JSONArray jsonArray = json.getJSONArray("Table");
				final ArrayList<Agent> agents = new ArrayList<Agent>();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject obj = jsonArray.getJSONObject(i);
					Agent agent = new Agent(obj);
					agents.add(agent);
				}
				// save customer agents
				ComaxApplication.getInstance().getCustomerAgent().clear();
				ComaxApplication.getInstance().getCustomerAgent().addAll(agents);
				final boolean hasMoreRows = json.getBoolean("HasMoreRows");
				publishProgress(new Runnable() {
					@Override
					public void run() {
						// With a null adapter, only the shared list is updated.
						if (adapter != null) {
							adapter.addItems(agents);
							adapter.setHasMoreRows(hasMoreRows);
						}
					}
				});
			} catch (JSONException e) {
				e.printStackTrace();
				publishProgress(new Runnable() {
					@Override
					public void run() {
						Dialog failDialog = new ExceptionDialog(context, context.getString(R.string.request_fail),
								context.getString(R.string.error), null);
						failDialog.show();
					}
				});
			} finally {
				// Runs only when a reply arrived, whether parsing succeeded or failed; the next
				// run then starts without a cursor unless setLastItem is called again. After a
				// null reply, the cursor is kept.
				last_agent = null;
			}
		}
	}
}
