/*
 * Fetches groups from the server combo endpoint and appends them to a GroupListAdapter.
 * doInBackground builds the request from session info, a fixed type and sort, and an optional
 * search term taken from params[0]. handleResponse parses the JSON Table array into Group objects
 * and posts a Runnable that adds them to the adapter and records HasMoreRows. Failures at either
 * stage surface as dialogs posted through publishProgress. The running flag is true from
 * onPreExecute until onPostExecute.
 */
package com.talrilix.tasks;

import app.util.AppUtils;

import android.content.Context;

import com.talrilix.R;
import com.talrilix.adapters.GroupListAdapter;
import com.talrilix.dialogs.ExceptionDialog;
import com.talrilix.objects.Group;
import com.talrilix.utils.PostRequest;
import com.talrilix.utils.UniRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupInCustomerWindow extends ListAsyncTaskNew<String> {

	GroupListAdapter adapter;
	private boolean running = false;

	public GroupInCustomerWindow(Context context, GroupListAdapter groupListAdapter) {
		super(context);
		this.context = context;
		this.adapter = groupListAdapter;
	}

	@Override
	protected final String doInBackground(String... params) {
		String response = null;
		UniRequest request = new UniRequest("Server/Combo/Idx_Grp.aspx", "table");
		AppUtils.addSessionInfo(request, "Lk", "SwSQL", "UserC", "Company");
		request.addLine("Type", "1");
		request.addLine("Sort", "Kod");
		// The search term is optional. With null or empty params, the request carries no q field
		// and the server receives only the fixed filters.
		if(params != null && params.length > 0) {
			request.addLine("q", params[0]);
		}
		try {
			response = PostRequest.executeRequestAsStringResult(request);
			handleResponse(response);
		} catch (Exception ex) {
			// This catch handles request failures. JSON errors are caught inside handleResponse,
			// so they post their own dialog instead of this generic one.
			BaseAsyncTask.postErrorDialog(context);
			response = null;
		}
		return response;
	}

	protected final void handleResponse(final String response){
		if(response == null){
			publishProgress(new Runnable() {
				@Override
				public void run() {
					new ExceptionDialog(context, context.getResources().getString(R.string.request_fail), context.getString(R.string.error),null).show();
				}
			});
		}else{
			try{
				JSONObject j = new JSONObject(response);
				JSONArray j_groups = j.getJSONArray("Table");
				// HasMoreRows is read before any rows are parsed. If the key is missing, a
				// JSONException is thrown and nothing is added to the adapter.
				final boolean hasMoreRows = j.getBoolean("HasMoreRows");
					final ArrayList groups = new ArrayList();
					for (int i = 0; i < j_groups.length(); i++) {
						JSONObject j_group = j_groups.getJSONObject(i);
						Group supplier = new Group(j_group);
						groups.add(supplier);
					}
					// The parsed list reaches the adapter only inside this posted Runnable,
					// together with the paging flag, so both change in the same step.
					publishProgress(new Runnable() {
						@Override
						public void run() {
							adapter.addItems(groups);
							adapter.setHasMoreRows(hasMoreRows);
						}
					});

			}catch(JSONException ex){
				ex.printStackTrace();
				publishProgress(new Runnable() {
					@Override
					public void run() {
						new ExceptionDialog(context, context.getString(R.string.request_fail),context.getString(R.string.error),null).show();
					}
				});
			}
		}
	}

	@Override
	protected final void onPostExecute(String arg) {
		super.onPostExecute(arg);
		running = false;
	}

	public boolean isRunning() {
		return running;
	}

	@Override
	protected final void onPreExecute() {
		running = true;
	}

	@Override
	public void setLastItem(Object lastitem) {

	}
}
