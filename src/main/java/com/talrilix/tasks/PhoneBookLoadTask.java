package com.talrilix.tasks;

import app.util.AppUtils;

import android.content.Context;

import com.talrilix.adapters.PhoneBookListAdapter;
import com.talrilix.objects.Contact;
import com.talrilix.utils.PostRequest;
import com.talrilix.utils.UniRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asynchronous task for loading phone book contacts
 */
public class PhoneBookLoadTask extends ListAsyncTaskNew<String>
{
	/**
	 * List adapter to which loaded contacts should be added
	 */
	PhoneBookListAdapter adapter;
	/**
	 * Last loaded contact, used to request the next page
	 */
	private Contact last_contact = null;
	/**
	 * Is task running?
	 */
	private boolean running = false;

	/**
	 * Create a new contact loader
	 * @param context Context to be used when creating dialogs, etc.
	 * @param adapter List adapter to which loaded items should be added
	 */
	public PhoneBookLoadTask(Context context, PhoneBookListAdapter adapter)
	{
		super(context);
		this.adapter = adapter;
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
		String result = null;

		UniRequest request = new UniRequest("PhoneBook/PhoneBook.aspx", "table");
		AppUtils.addSessionInfo(request, "Lk", "SwSQL", "UserC", "Company");
		// When a last item is set, lastC and LastC_Sug are added below as the paging key.
		request.addLine("IdxType", "2");

		// The search text is optional; with no parameters the request has no q filter.
		if(params != null && params.length > 0)
			request.addLine("q", params[0]);

		// Both the contact's code and its getSwSug() value are sent so the server can continue
		// after that contact.
		if(last_contact != null)
		{
			request.addLine("lastC", last_contact.getCode().toString());
			request.addLine("LastC_Sug", last_contact.getSwSug().toString());
		}
			
		try
		{
			result = PostRequest.executeRequestAsStringResult(request);
			parseContacts(result);
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			BaseAsyncTask.postErrorDialog(context);
			result = null;
		}
		
		return result;
	}
	
	@Override
	protected void onPostExecute(String result)
	{
		super.onPostExecute(result);
		dismissLoadingDialog();
		running = false;
	}
	
	/**
	 * Parse JSON response, containing contact list
	 * @param result JSON response string, containing contact list
	 */
	protected void parseContacts(String result)
	{
		if (result == null)
		{
			BaseAsyncTask.postErrorDialogIfNotNull(context);
			return;
		}

		try
		{
			JSONObject jObj = new JSONObject(result);
			JSONArray jArr = jObj.getJSONArray("Table");
			
			final ArrayList contacts = new ArrayList();
			
			for(int i = 0; i < jArr.length(); i++)
			{
				JSONObject json_data = jArr.getJSONObject(i);
				contacts.add(new Contact(json_data));
			}

            // This is read before publishing, so a missing HasMoreRows discards the parsed
            // contacts and shows the error dialog.
            final boolean hasMoreRows = jObj.getBoolean("HasMoreRows");
			
			publishProgress(new Runnable()
			{
				public void run()
				{
					adapter.addItems(contacts);
					adapter.setHasMoreRows(hasMoreRows);
				}
			});
		}
		catch(JSONException ex)
		{
			ex.printStackTrace();
			BaseAsyncTask.postErrorDialogIfNotNull(context);
		}
		finally
		{
			// The paging key is cleared after every parse attempt with a non-null result. The next
			// run starts from the first page unless setLastItem is called again.
			last_contact = null;
		}
	}

	public boolean isRunning() 
	{
		return running;
	}

	@Override
	public void setLastItem(Object item) 
	{
		// Any item that is not a Contact throws ClassCastException here.
		last_contact = (Contact)item;
	}
}
