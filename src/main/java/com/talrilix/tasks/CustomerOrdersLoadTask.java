/*
 * Loads one page of open orders for a list adapter, optionally filtered by up to seven search
 * fields. doInBackground builds the request with session info, the filters and a paging cursor set
 * through setLastItem. handleResponse parses the reply into Order objects and publishes a Runnable
 * that either adds them to the adapter or shows an error dialog. Unlike the group and price-list
 * tasks, the page is not copied into an application-wide list, and doInBackground always returns
 * null. running marks the span from onPreExecute to onPostExecute.
 */
package com.talrilix.tasks;

import app.util.AppUtils;

import android.content.Context;
import android.util.Log;

import com.talrilix.R;
import com.talrilix.adapters.CustomerOrdersListAdapter;
import com.talrilix.dialogs.ExceptionDialog;
import com.talrilix.objects.Order;
import com.talrilix.utils.PostRequest;
import com.talrilix.utils.UniRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomerOrdersLoadTask extends ListAsyncTaskNew<String> {

	CustomerOrdersListAdapter adapter;
	/**
	 * Paging cursor sent as lastC and SortValue. It is cleared once a response has been parsed.
	 */
	private Order last_order = null;
	private boolean running = false;

	public CustomerOrdersLoadTask(Context context, CustomerOrdersListAdapter _adapter) {
		super(context);
		adapter = _adapter;
	}

	@Override
	public void setLastItem(Object item) {
		last_order = (Order) item;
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

		UniRequest PsRequest = new UniRequest("Erp/OpenOrders.aspx", "table");
		AppUtils.addSessionInfo(PsRequest, "Lk", "SwSQL", "UserC", "Company");
		PsRequest.addLine("Sort", "Doc");

		// Optional filters, passed in a fixed order
		if (params.length > 0) {

			if (params[0] != null) {
				PsRequest.addLine("Doc", params[0]);

			}
			if (params[1] != null) {
				PsRequest.addLine("Date", params[1]);

			}
			if (params[2] != null) {
				PsRequest.addLine("SupplyDate", params[2]);
			}
			if (params[3] != null) {
				PsRequest.addLine("CustomerKod", params[3]);
			}
			if (params[4] != null) {
				PsRequest.addLine("CustomerNm", params[4]);
			}
			if (params[5] != null) {
				PsRequest.addLine("StatusKod", params[5]);
			}
			if (params[6] != null) {
				PsRequest.addLine("Money", params[6]);

				Log.w("atf", params[6]);
			}

		}

		if (last_order != null) {
			// Both cursor values are formatted with no decimals, so a code of 1042.0 is sent as
			// "1042".
			PsRequest.addLine("lastC", String.format("%.0f", last_order.getCode()));
			PsRequest.addLine("SortValue", String.format("%.0f", last_order.getOrder()));

		}

		try {
			String responseStr = PostRequest.executeRequestAsStringResult(PsRequest);
			handleResponse(responseStr);
		} catch (Exception e) {
			e.printStackTrace();
			// A failed request or an unexpected parse error shows the shared error dialog. The
			// result is null either way.
			BaseAsyncTask.postErrorDialog(context);
		}

		return null;
	}

	// Parses the orders and hands the UI updates to publishProgress
	protected final void handleResponse(final String responseStr) {
		if (responseStr == null) {
			publishProgress(new NoResponseError(this));
		} else {
			try {
				JSONObject response = new JSONObject(responseStr);
				JSONArray jsonArray = response.getJSONArray("Table");
				int jsonArrayLenght = jsonArray.length();

				final ArrayList<Order> orders = new ArrayList<Order>();

				for (int i = 0; i < jsonArrayLenght; i++) {
					JSONObject order = jsonArray.getJSONObject(i);
					orders.add(new Order(order));
				}

				// A missing HasMoreRows throws here, after the orders are built, and leads to
				// ParseError instead of a page.
				final boolean hasMoreRows = response.getBoolean("HasMoreRows");

				publishProgress(new AddPage(this, orders, hasMoreRows));

			} catch (JSONException e) {
				e.printStackTrace();
				publishProgress(new ParseError(this));
			} finally {
				// Runs after success and parse failure alike, so the next load restarts from the
				// first page unless setLastItem is called again.
				last_order = null;
			}
		}

	}

	public boolean isRunning() {
		return running;
	}

    static class NoResponseError implements Runnable
    {

        NoResponseError(CustomerOrdersLoadTask owner)
        {
            task = owner;
        }

        @Override
    	public void run()
        {
            ExceptionDialog ed = new ExceptionDialog(task.context, task.context.getResources().getString(R.string.request_fail), task.context.getString(R.string.error), null);
            ed.show();
        }

        final CustomerOrdersLoadTask task;
    }

    static class AddPage implements Runnable
    {

        AddPage(CustomerOrdersLoadTask owner, ArrayList page, boolean moreRows)
        {
            task = owner;
            orders = page;
            hasMoreRows = moreRows;
        }

        @Override
    	public void run()
        {
            // Unlike the other list tasks, there is no null check here: the adapter must be
            // non-null when a page arrives.
            task.adapter.addItems(orders);
            task.adapter.setHasMoreRows(hasMoreRows);
        }

        final CustomerOrdersLoadTask task;
        final ArrayList orders;
        final boolean hasMoreRows;
    }

    static class ParseError implements Runnable
    {

        ParseError(CustomerOrdersLoadTask owner)
        {
            task = owner;
        }

        @Override
    	public void run()
        {
            ExceptionDialog ed = new ExceptionDialog(task.context, task.context.getString(R.string.request_fail), task.context.getString(R.string.error), null);
            ed.show();
        }

        final CustomerOrdersLoadTask task;
    }
}
