/*
 * Loads one page of catalog model balance rows, sorted by Kod and optionally filtered by a search
 * term, and appends them to the adapter. onPreExecute sets the running flag and shows the loading
 * dialog. doInBackground builds and posts the request, then parses the reply through
 * handleResponse. onPostExecute dismisses the dialog and clears the flag. For the next page,
 * setLastItem must be called before the task runs, because a successful or failed parse clears the
 * cursor again.
 */
package com.talrilix.tasks;

import app.util.AppUtils;

import android.content.Context;

import com.talrilix.R;
import com.talrilix.adapters.CatalogModelsBalanceListAdapter;
import com.talrilix.dialogs.ExceptionDialog;
import com.talrilix.objects.CatalogModel;
import com.talrilix.utils.PostRequest;
import com.talrilix.utils.UniRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CatalogModelsBalanceLoadTask extends ListAsyncTaskNew<String>
{
	/**
	 * Receives the parsed rows and the more-rows flag; it is only touched inside published
	 * Runnables.
	 */
	CatalogModelsBalanceListAdapter adapter;
	/**
	 * Paging cursor: set by setLastItem, read in doInBackground, and cleared once a non-null reply
	 * has been parsed.
	 */
	private CatalogModel last_item;
	/**
	 * True from onPreExecute until onPostExecute and exposed by isRunning.
	 */
	private boolean running;

	public CatalogModelsBalanceLoadTask(Context _context, CatalogModelsBalanceListAdapter adapter)
	{
		super(_context);
		this.last_item = null;
		this.running = false;
		this.adapter = adapter;
	}

	protected final void handleResponse(String response)
	{
		// A null reply only shows the error dialog; the adapter and last_item are left as they
		// were.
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
			ArrayList<CatalogModel> items;
			boolean hasmorerows;
			try
			{
				// All rows are parsed before anything is published, so a bad row or a missing
				// "HasMoreRows" adds nothing. For example, 3 rows and HasMoreRows true add 3 items
				// and set the flag to true.
				JSONObject root = new JSONObject(response);
				JSONArray table = root.getJSONArray("Table");
				items = new ArrayList<CatalogModel>();
				for (int i = 0; i < table.length(); i++)
				{
					JSONObject jItem = table.getJSONObject(i);
					CatalogModel item = new CatalogModel(jItem);
					items.add(item);
				}

				hasmorerows = root.getBoolean("HasMoreRows");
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
			finally
			{
				// Runs after both success and JSON failure, so a later run without setLastItem
				// starts from the first page.
				last_item = null;
			}
		}
	}

	@Override
	protected void onPreExecute()
	{
		running = true;
		showLoadingDialog();
	}

	@Override
	protected String doInBackground(String... params)
	{
		UniRequest request = new UniRequest("Prt/Model/ModelBalance.aspx", "table");
		AppUtils.addSessionInfo(request, "Lk", "SwSQL", "UserC", "Company");
		request.addLine("Sort", "Kod");
		try
		{
			// The filter is optional: an empty params array or a null first entry sends no
			// ModelKodNm.
			if (params.length > 0 && params[0] != null)
				request.addLine("ModelKodNm", params[0]);
			// When a last item is set, lastC asks the server for rows after it, and SortValue
			// carries its Kod, the sort field.
			if (last_item != null)
			{
				request.addLine("lastC", last_item.getCode().toString());
				request.addLine("SortValue", last_item.getKod().toString());
			}
		}
		catch (Exception e1)
		{
			// A failure while adding these lines is only logged, and the request is still sent
			// with whatever lines were added before it.
			e1.printStackTrace();
		}

		String response = null;
		try
		{
			response = PostRequest.executeRequestAsStringResult(request);
			handleResponse(response);
		}
		catch (Exception e)
		{
			// Covers both the request and runtime errors thrown while parsing. response keeps any
			// value already assigned.
			BaseAsyncTask.postErrorDialog(context);
		}

		return response;
	}

	@Override
	protected void onPostExecute(String result)
	{
		super.onPostExecute(result);
		dismissLoadingDialog();
		running = false;
	}

	public boolean isRunning()
	{
		return running;
	}

	@Override
	public void setLastItem(Object last_item)
	{
		// Any object that is not a CatalogModel throws ClassCastException here.
		this.last_item = (CatalogModel) last_item;
	}

}
