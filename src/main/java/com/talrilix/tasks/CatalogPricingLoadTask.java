/*
 * Loads the pricing rows for one product, sorted by Branch, and appends them to the adapter.
 * onPreExecute shows the loading dialog. doInBackground sends the product code and parses the
 * reply through handleResponse. onPostExecute dismisses the dialog. There is no paging cursor or
 * running flag, and the task result is always null.
 */
package com.talrilix.tasks;

import app.util.AppUtils;

import android.content.Context;

import com.talrilix.R;
import com.talrilix.adapters.CatalogPricingListAdapter;
import com.talrilix.dialogs.ExceptionDialog;
import com.talrilix.objects.Pricing;
import com.talrilix.objects.Product;
import com.talrilix.utils.PostRequest;
import com.talrilix.utils.UniRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CatalogPricingLoadTask extends BaseAsyncTask<String>
{

	CatalogPricingListAdapter adapter;

	/**
	 * Must not be null: its code is read outside the try in doInBackground, so a null item fails
	 * there before any request is sent.
	 */
	private Product selected_item;

	public CatalogPricingLoadTask(Context _context, Product item, CatalogPricingListAdapter _adapter)
	{
		super(_context);
		this.selected_item = item;
		this.adapter = _adapter;
	}

	protected final void handleResponse(String response)
	{
		// A null reply only shows the error dialog and leaves the adapter unchanged.
		if (response == null)
			publishProgress(new Runnable() {

				@Override
				public void run()
				{
					new ExceptionDialog(context, context.getResources().getString(R.string.request_fail), context.getString(R.string.error), null).show();
				}
			});
		else
		{
			ArrayList<Pricing> items;
			boolean hasmorerows;
			try
			{
				// Expects a "Table" array and a "HasMoreRows" boolean. Rows are collected first,
				// so one bad row or a missing key adds nothing and shows the error dialog instead.
				JSONObject root = new JSONObject(response);
				JSONArray table = root.getJSONArray("Table");
				items = new ArrayList<Pricing>();
				for (int i = 0; i < table.length(); i++)
				{
					JSONObject jItem = table.getJSONObject(i);
					Pricing item = new Pricing(jItem);
					items.add(item);
				}

				hasmorerows = root.getBoolean("HasMoreRows");
				// The adapter is changed only inside the published Runnable, and never from this
				// background step.
				publishProgress(new Runnable() {
					@Override
					public void run()
					{
						adapter.addItems(items);
						adapter.setHasMoreRows(hasmorerows);
					}
				});
			}
			catch (JSONException e)
			{
				e.printStackTrace();

				publishProgress(new Runnable() {

					@Override
					public void run()
					{
						new ExceptionDialog(context, context.getString(R.string.request_fail), context.getString(R.string.error), null).show();
					}
				});

			}
		}
	}

	@Override
	protected void onPreExecute()
	{
		showLoadingDialog();
	}

	@Override
	protected String doInBackground(String... params)
	{
		UniRequest request = new UniRequest("Prt/Costing.aspx", "table");
		AppUtils.addSessionInfo(request, "Lk", "SwSQL", "UserC", "Company");
		request.addLine("PrtC", selected_item.getCode());
		request.addLine("Sort", "Branch");

		try
		{
			String response = PostRequest.executeRequestAsStringResult(request);
			// Request and parsing failures are both logged and reported through the shared error
			// dialog.
			handleResponse(response);

		}
		catch (Exception e)
		{
			e.printStackTrace();
			BaseAsyncTask.postErrorDialog(context);
		}

		// The reply is not handed on, so onPostExecute always receives null.
		return null;
	}

	@Override
	protected void onPostExecute(String result)
	{
		super.onPostExecute(result);
		dismissLoadingDialog();
	}

}
