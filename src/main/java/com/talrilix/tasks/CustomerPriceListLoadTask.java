/*
 * Loads one page of price lists from the server and both shows it in a list adapter and stores it
 * as the application-wide customer price list. The request carries session info, an optional
 * search term and a paging cursor set through setLastItem. handleResponse parses the reply and
 * publishes a Runnable that adds the page or shows an error dialog. A request exception is only
 * printed: no dialog and no progress update follow. doInBackground always returns null, and
 * running marks the span from onPreExecute to onPostExecute.
 */
package com.talrilix.tasks;

import app.util.AppUtils;

import android.content.Context;

import com.talrilix.ComaxApplication;
import com.talrilix.R;
import com.talrilix.adapters.CustomerPriceListAdapter;
import com.talrilix.dialogs.ExceptionDialog;
import com.talrilix.objects.PriceList;
import com.talrilix.utils.PostRequest;
import com.talrilix.utils.UniRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomerPriceListLoadTask extends ListAsyncTaskNew<String> {

	CustomerPriceListAdapter adapter;
	/**
	 * Holds the last PriceList loaded, used as the paging cursor (its code and name). It is
	 * cleared after each parsed response.
	 */
	private PriceList last_city = null;
	private boolean running = false;

	public CustomerPriceListLoadTask(Context context, CustomerPriceListAdapter _adapter) {
		super(context);
		adapter = _adapter;
	}

	@Override
	public void setLastItem(Object item) {
		last_city = (PriceList) item;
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

		UniRequest PsRequest = new UniRequest("Server/Combo/Mhr.aspx", "table");
		AppUtils.addSessionInfo(PsRequest, "Lk", "SwSQL", "UserC", "Company");
		PsRequest.addLine("Sort", "Kod");

		// Only the first parameter is used, as the search text.
		if (params != null && params.length > 0) {
			PsRequest.addLine("q", params[0]);
		}

		// Continue paging after the last loaded price list
		if (last_city != null) {
			PsRequest.addLine("lastC", String.valueOf(last_city.getCode()));
			PsRequest.addLine("SortValue", last_city.getName());
		}

		try {
			String responseStr = PostRequest.executeRequestAsStringResult(PsRequest);
			handleResponse(responseStr);
		} catch (Exception e) {
			// The user sees nothing here: the loading dialog is still dismissed in onPostExecute,
			// and the cursor is kept for the next run.
			e.printStackTrace();
		}

		return null;
	}

	// Parses the price lists and hands the UI updates to publishProgress
	protected final void handleResponse(final String responseStr) {
		if (responseStr == null) {
			publishProgress(new NoResponseError(this));
		} else {
			try {
				JSONObject response = new JSONObject(responseStr);
				JSONArray jsonArray = response.getJSONArray("Table");
				int jsonArrayLenght = jsonArray.length();

				final ArrayList<PriceList> cities = new ArrayList<PriceList>();

				for (int i = 0; i < jsonArrayLenght; i++) {
					JSONObject city = jsonArray.getJSONObject(i);
					cities.add(new PriceList(city));
				}

				// The shared list is replaced by this page alone; earlier pages stay only in the
				// adapter.
				ComaxApplication.getInstance().getCustomerPriceList().clear();
				ComaxApplication.getInstance().getCustomerPriceList().addAll(cities);

				final boolean hasMoreRows = response.getBoolean("HasMoreRows");

				publishProgress(new AddPage(this, cities, hasMoreRows));

			} catch (JSONException e) {
				e.printStackTrace();
				publishProgress(new ParseError(this));
			} finally {
				// Resets paging so the next load starts at the first page unless setLastItem is
				// called again.
				last_city = null;
			}
		}

	}

	public boolean isRunning() {
		return running;
	}

    static class NoResponseError implements Runnable
    {

        NoResponseError(CustomerPriceListLoadTask owner)
        {
            task = owner;
        }

        @Override
    	public void run()
        {
            ExceptionDialog ed = new ExceptionDialog(task.context, task.context.getResources().getString(R.string.request_fail), task.context.getString(R.string.error), null);
            ed.show();
        }

        final CustomerPriceListLoadTask task;
    }

    static class AddPage implements Runnable
    {

        AddPage(CustomerPriceListLoadTask owner, ArrayList page, boolean moreRows)
        {
            task = owner;
            priceLists = page;
            hasMoreRows = moreRows;
        }

        @Override
    	public void run()
        {
            // With no adapter the page is kept only in the application-wide list.
            if(task.adapter != null)
            {
            	task.adapter.addItems(priceLists);
            	task.adapter.setHasMoreRows(hasMoreRows);
            }
        }

        final CustomerPriceListLoadTask task;
        final ArrayList priceLists;
        final boolean hasMoreRows;
    }

    static class ParseError implements Runnable
    {

        ParseError(CustomerPriceListLoadTask owner)
        {
            task = owner;
        }

        @Override
    	public void run()
        {
            ExceptionDialog ed = new ExceptionDialog(task.context, task.context.getString(R.string.request_fail), task.context.getString(R.string.error), null);
            ed.show();
        }

        final CustomerPriceListLoadTask task;
    }
}
