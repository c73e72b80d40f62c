/*
 * Paging works through setLastItem: the caller passes the last project shown, doInBackground sends
 * its code and name as the cursor, and handleResponse clears the cursor once parsing starts. The
 * parsed page replaces the contents of the application's sales project list on the background
 * thread. It then goes to the adapter, with the HasMoreRows flag, through publishProgress. running
 * is true from onPreExecute until onPostExecute, and isRunning reports it.
 */
package com.talrilix.tasks;

import app.util.AppUtils;

import android.content.Context;

import com.talrilix.ComaxApplication;
import com.talrilix.R;
import com.talrilix.adapters.ProjectListAdapter;
import com.talrilix.dialogs.ExceptionDialog;
import com.talrilix.objects.Project;
import com.talrilix.utils.PostRequest;
import com.talrilix.utils.UniRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads one page of projects sorted by Kod, with an optional search text in params[0]. The page
 * replaces the app-wide project list and is appended to the adapter when there is one.
 */
public class ProjectsLoadTask extends ListAsyncTaskNew<String> {

	ProjectListAdapter adapter;
	private Project last_project = null;
	private boolean running = false;

	public ProjectsLoadTask(Context context, ProjectListAdapter adapter) {
		super(context);
		this.adapter = adapter;
	}

	public boolean isRunning() {
		return running;
	}

	@Override
	public void setLastItem(Object lastItem) {
		// The cast throws ClassCastException for anything but a Project, while null clears the
		// cursor so the request asks for the first page.
		last_project = (Project) lastItem;
	}

	@Override
	protected final void onPreExecute() {
		running = true;
		showLoadingDialog();
	}

	@Override
	protected final String doInBackground(String... params) {
		String result = null;
		UniRequest request = new UniRequest("Server/Combo/Project.aspx", "table");
		AppUtils.addSessionInfo(request, "Lk", "SwSQL", "UserC", "Company");
		request.addLine("Sort", "Kod");
		// With null params or an empty array, the q line is left out.
		if (params != null && params.length > 0)
			request.addLine("q", params[0]);
		// Paging cursor: the code and name of the last project shown.
		if (last_project != null) {
			request.addLine("lastC", String.valueOf(last_project.getCode()));
			request.addLine("SortValue", last_project.getName());
		}

		try {
			result = PostRequest.executeRequestAsStringResult(request);
			handleResponse(result);
		} catch (Exception e) {
			e.printStackTrace();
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

	protected final void handleResponse(String result) {
		if (result == null) {
			publishProgress(new Runnable() {
				@Override
				public void run() {
					new ExceptionDialog(context, context.getString(R.string.request_fail), context.getString(R.string.error), null).show();
				}
			});
			return;
		}
		try {
			JSONObject json = new JSONObject(result);
			JSONArray jsonArray = json.getJSONArray("Table");
			final ArrayList<Project> projects = new ArrayList<Project>();
			for (int i = 0; i < jsonArray.length(); i++) {
				projects.add(new Project(jsonArray.getJSONObject(i)));
			}
			// Filled here, before get() returns to the callers that read it.
			ComaxApplication.getInstance().getSalesProjects().clear();
			ComaxApplication.getInstance().getSalesProjects().addAll(projects);
			// This is read after the app-wide list has already been replaced, so a reply without
			// HasMoreRows leaves that list filled and the adapter unchanged, and shows the error
			// dialog.
			final boolean hasMoreRows = json.getBoolean("HasMoreRows");
			publishProgress(new Runnable() {
				@Override
				public void run() {
					if (adapter != null) {
						adapter.addItems(projects);
						adapter.setHasMoreRows(hasMoreRows);
					}
				}
			});
		} catch (JSONException e) {
			e.printStackTrace();
			publishProgress(new Runnable() {
				@Override
				public void run() {
					new ExceptionDialog(context, context.getString(R.string.request_fail), context.getString(R.string.error), null).show();
				}
			});
		} finally {
			// Runs only once the null check above has passed, so a null reply or a failed request
			// leaves the cursor set for the next run.
			last_project = null;
		}
	}
}
