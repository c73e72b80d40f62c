/*
 * Sends a registration form to the contact endpoint and shows the server's reply in a status
 * dialog. doInBackground maps eleven positional params to named request lines, always sending
 * Language as en-US, and passes the reply to parseResult. A loading dialog is shown in
 * onPreExecute and hidden in onPostExecute.
 */
package com.talrilix.tasks;

import android.content.Context;

import com.talrilix.R;
import com.talrilix.dialogs.ExceptionDialog;
import com.talrilix.utils.PostRequest;
import com.talrilix.utils.UniRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterTask extends BaseAsyncTask<String>
{

	public RegisterTask(Context context)
	{
		super(context);
	}
	
	@Override
	protected final void onPreExecute()
	{
		showLoadingDialog();
	}
	
	@Override
	protected final String doInBackground(String... params) {
		String[] array = params;

		UniRequest request = new UniRequest("Organization/ContactUs.aspx?", "execute");

		// Callers must pass eleven values in this order: first name, last name, job, email, phone,
		// company name, country, source, company, username, password.
		request.addLine("FirstName", array[0]);
		request.addLine("LastName", array[1]);
		request.addLine("Job", array[2]);
		request.addLine("Email", array[3]);
		request.addLine("Phone", array[4]);
		request.addLine("CompanyNm", array[5]);
		request.addLine("Country", array[6]);
		request.addLine("Source", array[7]);
		request.addLine("Language", "en-US");
		request.addLine("Company", array[8]);
		request.addLine("Username", array[9]);
		request.addLine("Password", array[10]);

		String result = null;
		try
		{
			result = PostRequest.executeRequestAsStringResult(request);
			parseResult(result);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			postErrorDialog(context);
			result = null;
		}

		return result;
	}
	
	protected final void parseResult(String result)
	{
		if (result == null)
		{
			// A null reply gets the generic error dialog, not the registration-failure message.
			postErrorDialogIfNotNull(context);
			return;
		}
		
		try 
		{
			JSONObject json = new JSONObject(result);
			// The Result text is shown unchanged, whatever it says; only a missing key or invalid
			// JSON takes the failure branch.
			final String response = json.getString("Result");
			publishProgress(new Runnable()
			{	
				@Override
				public void run() {
					ExceptionDialog dialog = new ExceptionDialog(context, response, context.getString(R.string.status), null);
					dialog.show();
				}
			});
		} 
		catch (JSONException e) 
		{
			// A reply that is not JSON or lacks Result shows the registration-failure message
			// under the error title.
			publishProgress(new Runnable() {
				
				@Override
				public void run() {
					String msg = context.getString(R.string.registration_fail);
					ExceptionDialog dialog = new ExceptionDialog(context, msg, context.getString(R.string.error), null);
					dialog.show();
				}
			});
		}
	}
	
	@Override
	protected final void onPostExecute(String result) {
		super.onPostExecute(result);
		dismissLoadingDialog();
	}
}
