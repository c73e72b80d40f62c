/*
 * Fetches the return causes from the server on the background thread, parses the reply's "Table"
 * array into Cause objects and hands the list to the owning dialog. The request sends the Lk and
 * SwSQL values held by the application singleton, so they must already have been set by login.
 * Toasts, the dialog update and finishing the activity are wrapped in Runnables passed to
 * publishProgress rather than done directly in doInBackground. The loading dialog is shown in
 * onPreExecute and dismissed in onPostExecute.
 */
package com.talrilix.tasks;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.widget.Toast;

import com.talrilix.ComaxApplication;
import com.talrilix.R;
import com.talrilix.api.model.Cause;
import com.talrilix.dialogs.CatalogItemsBalanceDialog;
import com.talrilix.utils.PostRequest;
import com.talrilix.utils.UniRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoadCauseRefundTask extends BaseAsyncTask<String> {

	Context context;
    Dialog dialog;

	private boolean running = false;

	public LoadCauseRefundTask(Context context, Dialog dialog) {
		super(context);
		this.context = context;
        this.dialog = dialog;
	}
	
	@Override
	protected final void onPreExecute() {
		running = true;
		showLoadingDialog();
	}

	@Override
	protected final String doInBackground(String... params) {
		String result = null;
		UniRequest request = new UniRequest("Mobile/Doc271/Edi_ReturnType.aspx", "table");
		request.addLine("Lk", ComaxApplication.getInstance().getLkC());
		request.addLine("SwSQL", ComaxApplication.getInstance().getSwSQL());
		try {
			result = PostRequest.executeRequestAsStringResult(request);
			// Parsing runs here on the background thread, and any exception from the request or
			// the parse reaches the catch, which posts the error dialog and makes the task return
			// null.
			parseCauses(result);
		}
		catch(Exception e) {
			e.printStackTrace();
			postErrorDialog(context);
			result = null;
		}
		return result;
		
	}
	
	protected final void parseCauses(String result) {
		if (result == null) {
			publishProgress(new Runnable() {

				@Override
				public void run() {
					Toast.makeText(context, context.getResources().getString(R.string.load_categories_fail), Toast.LENGTH_SHORT).show();
				}
				
			});
		}
		else {
			try {
				JSONArray resArray = new JSONObject(result).getJSONArray("Table");
                ArrayList<Cause> causes = new ArrayList<Cause>();
                // A blank cause with id 0 always sits at index 0 and the loop reads rows from
                // index 1, so a Table of 4 rows gives 4 causes: the blank one plus rows 1 to 3.
                causes.add(0, new Cause(0L, ""));
                for(int i = 1; i < resArray.length(); i++){
                    Cause cause = Cause.parseFromJSON(resArray.getJSONObject(i));
                    causes.add(cause);
                }
				final ArrayList<Cause> finalCauses = causes;
				publishProgress(new Runnable() {
						
					@Override
					public void run() {
						// Only a CatalogItemsBalanceDialog receives the list; for any other dialog
						// the parsed causes are dropped.
						if(dialog instanceof CatalogItemsBalanceDialog)
                            ((CatalogItemsBalanceDialog) dialog).setCause(finalCauses);

					}
						
				});
			} catch (JSONException e) {
				// A malformed reply closes the screen, so context must be an Activity or the cast
				// throws.
				publishProgress(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(context, context.getResources().getString(R.string.load_categories_fail), Toast.LENGTH_SHORT).show();
						((Activity) context).finish();
					}
						
				});
			}
		}	
	}

	@Override
	protected final void onPostExecute(String result) {
		super.onPostExecute(result);
		dismissLoadingDialog();
		running = false;
	}
}
