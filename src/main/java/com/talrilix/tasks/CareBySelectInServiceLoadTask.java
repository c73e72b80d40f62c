/*
 * Loads one page of Customer rows from the UsersComp endpoint. The rows are stored in the
 * application-wide care-by list and, when an adapter was given, appended to that adapter.
 * onPreExecute sets running and shows the loading dialog, doInBackground sends the request and
 * parses the reply, and onPostExecute hides the dialog and clears running. For a following page,
 * call setLastItem with the last customer shown; parsing a non-null reply resets that cursor.
 */
package com.talrilix.tasks;

import app.util.AppUtils;

import android.content.Context;

import com.talrilix.ComaxApplication;
import com.talrilix.R;
import com.talrilix.adapters.CustomerListAdapter;
import com.talrilix.dialogs.ExceptionDialog;
import com.talrilix.objects.Customer;
import com.talrilix.utils.PostRequest;
import com.talrilix.utils.UniRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CareBySelectInServiceLoadTask extends ListAsyncTaskNew<String> {
	
	CustomerListAdapter adapter;
	private Customer last_customer = null;
	
	/**
	 * True between onPreExecute and onPostExecute, read through isRunning.
	 */
	private boolean running = false;
	
	public CareBySelectInServiceLoadTask(Context context, CustomerListAdapter adapter) {
		super(context);
		this.adapter = adapter;
	}
	
	/* (non-Javadoc)
	 * @see android.os.AsyncTask#onPreExecute()
	 */
	@Override
	protected final void onPreExecute() {
		running = true;
		showLoadingDialog();
    }

    /* (non-Javadoc)
     * @see android.os.AsyncTask#doInBackground(Params[])
     */
    @Override
    protected final String doInBackground(String[] arg) {
        String[] args = arg;
        String response = null;

        // Build request
        UniRequest r = new UniRequest("Server/Combo/UsersComp.aspx", "table"); //$NON-NLS-1$ //$NON-NLS-2$
        AppUtils.addSessionInfo(r, "Lk", "SwSQL", "UserC", "Company"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
        r.addLine("Sort", "Kod"); //$NON-NLS-1$ //$NON-NLS-2$
        
        // Only args[0] is sent as the search text; without it no q line is added.
        if(args != null && args.length > 0) {
        	r.addLine("q", args[0]); //$NON-NLS-1$
        }
        if(last_customer != null) {
        	// The last customer's code and name mark where the previous page ended.
        	r.addLine("lastC", last_customer.getCode());
        	r.addLine("SortValue", last_customer.getName());
        }
        
        // Execute request
        try {
	        response = PostRequest.executeRequestAsStringResult(r);
	        parseResponse(response);
        } catch (Exception e) {
			// No stack trace is printed here; the error dialog is the only sign of failure, and
			// the task returns null.
			postErrorDialog(context);
			return null;
		}
        
        return response;
    }

    /* (non-Javadoc)
     * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
     */
    @Override
    protected final void onPostExecute(String response) {
    	super.onPostExecute(response);
    	dismissLoadingDialog();
    	running = false;
    }

    protected final void parseResponse(String result) {
    	/** A null response means the request failed **/
        if(result == null) {
        	// last_customer is not cleared on this path, so a retry sends the same cursor.
        	publishProgress(new Runnable() {
        	  public void run() {
        		  // error
        		  ExceptionDialog dlg = new ExceptionDialog(context, context.getResources().getString(R.string.request_fail), context.getString(R.string.error), null);
                  dlg.show();
        	  }
        	});
        } else {
        	try {
        		JSONObject json = new JSONObject(result);
        		JSONArray table = json.getJSONArray("Table");
        		final ArrayList<Customer> items = new ArrayList<Customer>();
        		for (int i = 0; i < table.length(); i++) {
					JSONObject json_obj = table.getJSONObject(i);
					items.add(new Customer(json_obj));
				}
        		// clear ComaxApplication
        		ComaxApplication.getInstance().getCareBy().clear();
        		// add to ComaxApplication
        		ComaxApplication.getInstance().getCareBy().addAll(items);
        		// hasMorerows
        		final boolean hasMoreRows = json.getBoolean("HasMoreRows");
        		publishProgress(new Runnable() {
          		  public void run() {
          			// Add items to adapter
          			if(adapter != null) {
          				adapter.addItems(items);
              			// setHasMoreRows
              			adapter.setHasMoreRows(hasMoreRows);
          			}
          		  }
          		});
				
			} catch (JSONException e) {
				e.printStackTrace();
				publishProgress(new Runnable() {
					public void run() {
						// error
						ExceptionDialog dlg = new ExceptionDialog(context, context.getString(R.string.request_fail), context.getString(R.string.error), null);
						dlg.show();
					}
            	});
			} finally {
				// Reset after success or a JSON error, so the next run starts from the first page
				// unless setLastItem is called again.
				this.last_customer = null;
			}
        }
        
    }
    
	@Override
	public void setLastItem(Object item) {
		// The caller must pass a Customer; any other type throws ClassCastException.
		this.last_customer = (Customer) item;
	}
	
	public boolean isRunning() {
		return running;
	}

}
