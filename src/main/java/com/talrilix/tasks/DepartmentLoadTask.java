/*
 * Loads departments, optionally filtered by a supplier code and search text, and appends them to
 * the department adapter. When the owning dialog is a ProcurementWindow2, it also receives the
 * whole parsed list through setDepartments. Once this task finishes, a SuppliersLoadTask is
 * started with a new adapter, so suppliers are requested only after departments. onPreExecute and
 * onPostExecute manage the loading dialog and the running flag.
 */
package com.talrilix.tasks;

import app.util.AppUtils;

import android.app.Dialog;
import android.content.Context;

import com.talrilix.R;
import com.talrilix.adapters.DepartmentListAdapter;
import com.talrilix.adapters.SuppliersListAdapter;
import com.talrilix.dialogs.ExceptionDialog;
import com.talrilix.objects.Department;
import com.talrilix.utils.PostRequest;
import com.talrilix.utils.UniRequest;
import com.talrilix.windows.ProcurementWindow2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DepartmentLoadTask extends ListAsyncTaskNew<String> {

	DepartmentListAdapter adapter;
	Dialog dialog;
	private boolean running = false;
	private Department last_item = null;
	/**
	 * Created in onPostExecute, and only when the dialog is a ProcurementWindow2.
	 */
	private SuppliersLoadTask suppliersLoadTask = null;
	private SuppliersListAdapter suppliersAdapter =null;
	
	public DepartmentLoadTask(Context context, DepartmentListAdapter adapter, Dialog dialog) {
		super(context);
		this.adapter = adapter;
		this.dialog = dialog;
	}

	@Override
	protected void onPreExecute() {
		running = true;
		showLoadingDialog();
	}

	@Override
	protected String doInBackground(String... params) {
		String result = null;

		UniRequest request = new UniRequest("/Erp/Dep/Ind_Dep.aspx", "table");
		AppUtils.addSessionInfo(request, "Lk", "SwSQL", "UserC", "Company");
		// Every request is sent with IsTop set to false.
		request.addLine("IsTop", "false");

		// With any arguments, index 1 is read too, so callers pass both values and use null to
		// leave one out. An empty array sends no filter at all.
		if (params.length > 0) {
			if (params[0] != null)
				request.addLine("SpkC", params[0]);
			if (params[1] != null)
				request.addLine("q", params[1]);
		}

		try {
			result = PostRequest.executeRequestAsStringResult(request);
			handleDepartmentsResponse(result);

		} catch (Exception e) {
			e.printStackTrace();
			BaseAsyncTask.postErrorDialog(context);
			result = null;
		}

		return result;
	}


	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		// The suppliers load starts from here, so it follows the department response. It is
		// executed with no arguments, and the loading dialog is dismissed right after it starts.
		if(this.dialog instanceof ProcurementWindow2)
		{
			suppliersAdapter = new SuppliersListAdapter(
					context, R.layout.simple_list_item, null);
			suppliersLoadTask =  new SuppliersLoadTask(context, suppliersAdapter, dialog);
			suppliersLoadTask.execute(new String[0]);

		}

		dismissLoadingDialog();

		running = false;

	}

	/**
	 * A null response or malformed JSON shows an error dialog; otherwise each row of "Table"
	 * becomes one Department.
	 */
	protected void handleDepartmentsResponse(String response) {
		if (response == null) {
			publishProgress(new Runnable() {
				@Override
				public void run() {
					new ExceptionDialog(context, context.getResources()
							.getString(R.string.request_fail), context.getString(R.string.error), null).show();
				}
			});
			return;
		}
		try {
			JSONObject resultJSON = new JSONObject(response);

			JSONArray table = resultJSON.getJSONArray("Table");
			final ArrayList<Department> data = new ArrayList<Department>();
			for (int i = 0; i < table.length(); i++) {
				JSONObject o = table.getJSONObject(i);
				Department department = new Department(o);
				data.add(department);
			}
			// This call runs on the worker thread, before HasMoreRows is read. If that flag is
			// missing, the window already holds the list when the catch shows the error dialog.
			if (this.dialog instanceof ProcurementWindow2) {
				((ProcurementWindow2) this.dialog).setDepartments(data);
			}
			final boolean hasMoreRows = resultJSON.getBoolean("HasMoreRows");

			publishProgress(new Runnable() {
				@Override
				public void run() {
						// The adapter is used without a null check, so it must be supplied to the
						// constructor.
						adapter.addItems(data);
						adapter.setHasMoreRows(hasMoreRows);
				}
			});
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


	public boolean isRunning() {
		return running;
	}


	@Override
	public void setLastItem(Object item) {
		last_item = (Department) item;
	}

}
