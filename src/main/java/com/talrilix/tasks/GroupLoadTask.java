/*
 * Loads groups for one department from the server and appends them to a GroupListAdapter, showing
 * a loading dialog while it runs. doInBackground sends session info plus the department code from
 * params[1], and optional q and SpkC values from params[0] and params[2]. handleResponse turns the
 * Table array into Group objects and posts them, together with the HasMoreRows flag, to the
 * adapter. Errors from the request or from JSON parsing appear as dialogs posted through
 * publishProgress.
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

public class GroupLoadTask extends ListAsyncTaskNew<String> {

	GroupListAdapter adapter;

	private boolean running = false;

	public GroupLoadTask(Context context, GroupListAdapter adapter) {
		super(context);
		this.adapter = adapter;
	}

	@Override
	protected final String doInBackground(String... params) {
		String response = null;
		UniRequest request = new UniRequest("/Erp/Prt_Grp/Prt_Grp.aspx", "table");
		AppUtils.addSessionInfo(request, "Lk", "SwSQL", "UserC", "Company");
		// Callers must pass at least three params. Index 1 is read unconditionally, and index 2 is
		// read whenever params is non-empty. A shorter array throws ArrayIndexOutOfBoundsException
		// before the try block, so no error dialog is posted.
		request.addLine("DepC", params[1]);
		if(params.length > 0) {
			// A null search text or a null SpkC leaves that field out of the request rather than
			// sending it.
			if(params[0] != null)
				request.addLine("q", params[0]);
			if(params[2] != null)
				request.addLine("SpkC", params[2]);
		}
		try {
			response = PostRequest.executeRequestAsStringResult(request);
			handleResponse(response);
		} catch (Exception ex) {
			ex.printStackTrace();
			BaseAsyncTask.postErrorDialog(context);
			response = null;
		}
		return response;
	}

	protected final void handleResponse(final String response) {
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
				final ArrayList groups = new ArrayList();
				for (int i = 0; i < j_groups.length(); i++) {
					JSONObject j_group = j_groups.getJSONObject(i);
					Group supplier = new Group(j_group);
					groups.add(supplier);
				}
				// HasMoreRows is read after the loop. If the key is missing, the JSONException
				// skips publishing, the already-parsed groups are discarded, and the error dialog
				// appears instead.
				final boolean hasMoreRows = j.getBoolean("HasMoreRows");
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
			}finally {
			}
		}
	}

	@Override
	protected final void onPostExecute(String arg) {
			  super.onPostExecute(arg);
		// Closes the dialog opened in onPreExecute after doInBackground returns, on either the
		// success or the failure path.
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

	@Override
	public void setLastItem(Object lastitem) {
	}
}
