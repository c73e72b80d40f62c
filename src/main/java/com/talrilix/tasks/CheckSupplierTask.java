/*
 * Looks up the suppliers for a barcode and passes them to the procurement window, which shows them
 * in a selection dialog. doInBackground sends the barcode and parses the reply through
 * handleResponse. On success, the list is built and the window is called inside a Runnable posted
 * to the main looper, not through publishProgress. Error paths use publishProgress with the error
 * dialog. The running flag spans onPreExecute to onPostExecute, and setLastItem does nothing.
 */
package com.talrilix.tasks;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.talrilix.R;
import com.talrilix.dialogs.ExceptionDialog;
import com.talrilix.objects.Supplier;
import com.talrilix.utils.PostRequest;
import com.talrilix.utils.UniRequest;
import com.talrilix.windows.ProcurementWindow2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CheckSupplierTask extends ListAsyncTaskNew<String>
{
	ProcurementWindow2 procurementWindow;
	private boolean running;
	/**
	 * Rebuilt for each reply; index 0 always holds null, ahead of the real suppliers.
	 */
	ArrayList<Supplier> suppliers;
	/**
	 * These three fields hold the values of the last row processed and are reset to null at the
	 * start of each build.
	 */
	String supplierName;
	String supplierId;
	String supplierCode;

	public CheckSupplierTask(Context _context, ProcurementWindow2 procurementWindow2)
	{
		super(_context);
		this.running = false;
		this.procurementWindow = procurementWindow2;
	}

	protected final void handleResponse(String response)
	{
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
			JSONArray result;
			try
			{
				JSONObject root = new JSONObject(response);
				result = root.getJSONArray("Table");
				suppliers = new ArrayList<Supplier>();

				// Posting to the main looper makes the row loop and both window calls run on the
				// UI thread.
				Handler mainHandler = new Handler(Looper.getMainLooper());

				Runnable myRunnable = new Runnable() {
					@Override
					public void run()
					{
						supplierCode = supplierName = supplierId = null;
						// The leading null comes first, so two rows give a list of size 3: null,
						// then the two suppliers.
						suppliers.add(null);
						for (int i = 0; i < result.length(); i++)
						{
							JSONObject item;
							try
							{
								// A row missing SpkNm, IdxC or Kod is logged and skipped; the
								// other rows are still added.
								item = result.getJSONObject(i);

								supplierName = item.getString("SpkNm");
								supplierId = item.getString("IdxC");
								supplierCode = item.getString("Kod");
								suppliers.add(new Supplier(Long.parseLong(supplierId), supplierName, supplierCode));

							}
							catch (JSONException e)
							{
								e.printStackTrace();
							}
						}

						// Called even when the table is empty, in which case the dialog gets a
						// list holding only the null entry.
						procurementWindow.setSubmitVisible();
						procurementWindow.openSupplierDialog(suppliers);

					}
				};
				mainHandler.post(myRunnable);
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
		running = true;
		showLoadingDialog();
	}

	@Override
	protected String doInBackground(String... params)
	{

		UniRequest request = new UniRequest("Procurement/Recommendation_by_Selling_Quick.aspx", "table ");
		// Only Lk is sent, and it is taken from the application instance rather than from
		// addSessionInfo.
		request.addLine("Lk", com.talrilix.ComaxApplication.getInstance().getLkC());
		// The barcode is required: an empty params array throws here, before the try.
		request.addLine("wBarKod", params[0]);
		String response = null;
		try
		{
			response = PostRequest.executeRequestAsStringResult(request);
			handleResponse(response);

		}
		catch (Exception e)
		{
			BaseAsyncTask.postErrorDialog(context);
			// Failures return null to onPostExecute, even when a reply was received before parsing
			// threw.
			response = null;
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

	}

}
