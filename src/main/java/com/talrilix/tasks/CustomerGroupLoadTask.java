/*
 * Loads one page of customer groups from the server on a background thread and feeds it to a list
 * adapter. doInBackground builds a request with session info, an optional search term and, after
 * setLastItem, a paging cursor. handleResponse parses the reply and passes one Runnable per
 * outcome to publishProgress, so adapter and dialog work stays out of the background code. The
 * parsed page also replaces the application-wide customer group list. running is true from
 * onPreExecute until onPostExecute, so isRunning tells callers a load is still in progress.
 */
package com.talrilix.tasks;

import app.util.AppUtils;

import android.content.Context;

import com.talrilix.ComaxApplication;
import com.talrilix.R;
import com.talrilix.adapters.CustomerGroupListAdapter;
import com.talrilix.dialogs.ExceptionDialog;
import com.talrilix.objects.Group;
import com.talrilix.utils.PostRequest;
import com.talrilix.utils.UniRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomerGroupLoadTask extends ListAsyncTaskNew<String> {

	/**
	 * May be null; AddPage then skips the adapter update, and the page is only stored in the
	 * application-wide list.
	 */
	CustomerGroupListAdapter adapter;
	/**
	 * Paging cursor: when set, the next request asks for rows after this group's code and name. It
	 * is cleared once a response has been parsed.
	 */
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

		// Only the first parameter is used, as the search text; extra entries are ignored.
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
			// Catches the request failing and any exception handleResponse does not handle itself.
			// It shows the shared error dialog and makes the task return null.
			BaseAsyncTask.postErrorDialog(context);
			responseStr = null;
		}

		return responseStr;
	}

	// Parses the groups and hands the UI updates to publishProgress
	protected final void handleResponse(final String responseStr) {
		if (responseStr == null) {
			publishProgress(new NoResponseError(this));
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

				// Clear followed by addAll leaves the shared list holding only this page, not
				// every page loaded so far. If HasMoreRows is missing below, the list has already
				// been replaced but the adapter receives nothing.
				ComaxApplication.getInstance().getCustomerGroups().clear();
				ComaxApplication.getInstance().getCustomerGroups().addAll(customerGroups);

				final boolean hasMoreRows = response.getBoolean("HasMoreRows");

				publishProgress(new AddPage(this, customerGroups, hasMoreRows));

			} catch (JSONException e) {
				e.printStackTrace();
				publishProgress(new ParseError(this));
			} finally {
				// Runs after both success and a parse failure, so the next load starts from the
				// first page unless setLastItem is called again. A null response or a request
				// exception never reaches this, so the cursor is kept.
				last_group = null;
			}
		}

	}

	public boolean isRunning() {
		return running;
	}

    static class NoResponseError implements Runnable
    {

        NoResponseError(CustomerGroupLoadTask owner)
        {
            task = owner;
        }

        @Override
    	public void run()
        {
            ExceptionDialog ed = new ExceptionDialog(task.context, task.context.getResources().getString(R.string.request_fail), task.context.getString(R.string.error), null);
            ed.show();
        }

        final CustomerGroupLoadTask task;
    }

    static class AddPage implements Runnable
    {

        AddPage(CustomerGroupLoadTask owner, ArrayList page, boolean moreRows)
        {
            task = owner;
            customerGroups = page;
            hasMoreRows = moreRows;
        }

        @Override
    	public void run()
        {
            // With no adapter the parsed page is not shown, and hasMoreRows is dropped as well.
            if(task.adapter != null)
            {
            	task.adapter.addItems(customerGroups);
            	task.adapter.setHasMoreRows(hasMoreRows);
            }
        }

        final CustomerGroupLoadTask task;
        final ArrayList customerGroups;
        final boolean hasMoreRows;
    }

    static class ParseError implements Runnable
    {

        ParseError(CustomerGroupLoadTask owner)
        {
            task = owner;
        }

        @Override
    	public void run()
        {
            ExceptionDialog ed = new ExceptionDialog(task.context, task.context.getString(R.string.request_fail), task.context.getString(R.string.error), null);
            ed.show();
        }

        final CustomerGroupLoadTask task;
    }
}
