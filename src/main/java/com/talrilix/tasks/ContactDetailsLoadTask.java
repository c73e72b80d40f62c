/*
 * Fetches one contact by IdxC and LastC_Sug and passes the first row, as a Contact, to the
 * window's update method. onPreExecute sets the running flag and shows the loading dialog.
 * doInBackground sends the request and parses the reply through handleResponse. onPostExecute
 * dismisses the dialog and clears the flag. An empty table shows a "no item" toast instead, and
 * also dismisses the dialog and clears the flag early.
 */
package com.talrilix.tasks;

import app.util.AppUtils;

import android.content.Context;
import android.widget.Toast;

import com.talrilix.R;
import com.talrilix.dialogs.ExceptionDialog;
import com.talrilix.interfaces.Updateable;
import com.talrilix.objects.Contact;
import com.talrilix.utils.PostRequest;
import com.talrilix.utils.UniRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContactDetailsLoadTask extends ListAsyncTaskNew<String>
{
	/**
	 * Receives the loaded contact through update, called from a published Runnable.
	 */
	Updateable window;
	boolean running;

	public ContactDetailsLoadTask(Context _context, Updateable window)
	{
		super(_context);
		this.running = false;
		this.window = window;
	}

	protected final void handleResponse(String response)
	{
		// A null reply only shows the error dialog, and update is not called.
		if(response==null)
		{
			publishProgress(new Runnable()
			{
				@Override
				public void run()
				{
					new ExceptionDialog(context, context.getResources().getString(R.string.request_fail), context.getString(R.string.error), null).show();
				}
			});
		}
		else
		{
			JSONArray table;
			try
			{
				JSONObject root = new JSONObject(response);
				table = root.getJSONArray("Table");

				JSONObject jItem = null;
				try
				{
					// On an empty array, getJSONObject(0) throws, and that is treated as no item.
					// This inner catch takes any exception.
					jItem = table.getJSONObject(0);
				}
				catch (Exception e)
				{
					// There is no item in table
					publishProgress(new Runnable()
					{
						
						@Override
						public void run()
						{
							Toast.makeText(context.getApplicationContext(), context.getString(R.string.no_item), Toast.LENGTH_SHORT).show();
							// The dialog is dismissed and running is cleared here as well;
							// onPostExecute repeats both afterward.
							dismissLoadingDialog();
							running = false;
						}
					});
					// Returns before building a Contact, so update is never called for an empty
					// table.
					return;
				}
				
				// Only the first row is used; any further rows are ignored.
				final Contact contact = new Contact(jItem);
				publishProgress(new Runnable()
				{
					@Override
					public void run()
					{
						window.update(contact);
					}
				});

			}
			catch (JSONException e)
			{
				e.printStackTrace();

				publishProgress(new Runnable()
				{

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
		UniRequest request = new UniRequest("PhoneBook/PhoneBook.aspx", "item");
		AppUtils.addSessionInfo(request, "Lk", "SwSQL", "UserC", "Company");
		// params must hold at least two entries; fewer throws here, outside the try.
		request.addLine("IdxC", params[0]);
		request.addLine("LastC_Sug", params[1]);

		try
		{
			String response = PostRequest.executeRequestAsStringResult(request);
			handleResponse(response);

		}
		catch (Exception e)
		{
			e.printStackTrace();

			BaseAsyncTask.postErrorDialog(context);
		}

		// The reply is consumed by handleResponse, so the task result is always null.
		return null;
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
