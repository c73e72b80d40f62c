/*
 * Loads one page of cities from the server into a CustomerCityListAdapter. doInBackground builds a
 * "table" request sorted by code, adding an optional search text and, when setLastItem was called,
 * the last loaded city as a paging cursor. parseCities turns the "Table" array into City objects
 * and passes them, with the HasMoreRows flag, to the adapter on the UI thread. The loading dialog
 * is shown in onPreExecute and closed in onPostExecute, and the task always returns null.
 */
package com.talrilix.tasks;

import app.util.AppUtils;

import android.content.Context;

import com.talrilix.R;
import com.talrilix.adapters.CustomerCityListAdapter;
import com.talrilix.dialogs.ExceptionDialog;
import com.talrilix.objects.City;
import com.talrilix.utils.PostRequest;
import com.talrilix.utils.UniRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BalanceModelsLoadTask extends ListAsyncTaskNew<String> {

	private City last_city = null;
	private boolean running = false;
	/**
	 * Receives parsed pages, and is only used inside Runnables sent as progress values.
	 */
	CustomerCityListAdapter adapter ;

	@Override
	protected final void onPreExecute() {
		running = true;
		showLoadingDialog();
	}

	@Override
	protected final String doInBackground(String... param) {
		UniRequest request = new UniRequest(
				String.format("Server/Combo/City.aspx"), "table");
		AppUtils.addSessionInfo(request, "Lk", "SwSQL", "UserC", "Company");
		request.addLine("Sort", "Kod");
		// The search text is optional; a null or empty argument list sends no q line.
		if (param != null && param.length > 0)
			request.addLine("q", param[0]);
		// Paging cursor: the server gets the previous last city's code, and its name as the sort
		// value, so the next page continues after that city.
		if (last_city != null) {
			request.addLine("lastC",
					String.valueOf(last_city.getCode()));
			request.addLine("SortValue", last_city.getName());
		}
		try {
			String response = PostRequest.executeRequestAsStringResult(request);
			parseCities(response);

		} catch (Exception e) {
			// Request and transport failures end here with the generic error dialog; JSON errors
			// are handled inside parseCities instead.
			BaseAsyncTask.postErrorDialog(context);

		}

		return null;
	}

	@Override
	protected final void onPostExecute(String model) {
		super.onPostExecute(model);
		dismissLoadingDialog();

		running = false;
	}

	public BalanceModelsLoadTask(Context context, CustomerCityListAdapter adapter) {
		super(context);
		this.context = context;
		this.adapter = adapter;
	}

	@Override
	public void setLastItem(Object citySoFar) {
		// The cast requires a City; any other type throws ClassCastException.
		last_city = (City) citySoFar;
	}

	/**
	 * On a null response only the error dialog is queued and last_city keeps its value, because
	 * the reset below is inside the non-null branch.
	 */
	protected final void parseCities(String result) {
		if (result == null)
			publishProgress(new Runnable() {
				@Override
				public void run() {
					new ExceptionDialog(context, context.getResources().getString(R.string.request_fail), context.getString(R.string.error),null).show();
				}
			});
		else {
			try {
				ArrayList<City> mCities = new ArrayList<City>();
				JSONObject jObject = new JSONObject(result);
				JSONArray aCities = jObject.getJSONArray("Table");
				for (int i = 0; i < aCities.length(); i++) {
					JSONObject oCity = aCities.getJSONObject(i);
					City city = new City(oCity);
					mCities.add(city);
				}
				// A missing HasMoreRows field throws JSONException, so no cities reach the adapter
				// even if the Table array parsed.
				final boolean hasMoreRows = jObject.getBoolean("HasMoreRows");
				// Copied into final locals so that the anonymous Runnable can capture them.
				final ArrayList<City> cities = mCities;
				publishProgress(new Runnable() {
					@Override
					public void run() {
						adapter.addItems(cities);
						adapter.setHasMoreRows(hasMoreRows);
					}
				});
			} catch (JSONException e) {
				e.printStackTrace();
				publishProgress(new Runnable() {
					@Override
					public void run() {
						new ExceptionDialog(context, context.getString(R.string.request_fail), context.getString(R.string.error),null).show();
					}
				});
			} finally {
				// the next request starts from the beginning unless a new last item is set
				last_city = null;
			}
		}

	}

	public boolean isRunning() {
		return running;
	}
}
