/*
 * Loads one page of item models from the server and appends them to a
 * CatalogBalanceModelsListAdapter. onPreExecute marks the task running and shows the loading
 * dialog. doInBackground adds session fields, an optional search text and the paging cursor, posts
 * the request and parses the reply on the worker thread. Adapter changes and error dialogs go
 * through publishProgress as Runnables, and onPostExecute hides the dialog and clears running.
 */
package com.talrilix.tasks;

import app.util.AppUtils;

import android.content.Context;

import com.talrilix.R;
import com.talrilix.adapters.CatalogBalanceModelsListAdapter;
import com.talrilix.dialogs.ExceptionDialog;
import com.talrilix.objects.BalanceModel;
import com.talrilix.utils.PostRequest;
import com.talrilix.utils.UniRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CatalogBalanceModelsLoadTask extends ListAsyncTaskNew<String> {
	
	CatalogBalanceModelsListAdapter adapter;
	/**
	 * Last row of the previous page, set through setLastItem and cleared once a non-null reply is
	 * parsed.
	 */
	private BalanceModel last_item = null;
	
	/**
	 * Covers the span from onPreExecute to onPostExecute; isRunning reports it.
	 */
	private boolean running = false;
	
	public CatalogBalanceModelsLoadTask(Context context, CatalogBalanceModelsListAdapter adapter) {
		super(context);
		this.adapter = adapter;
	}
	
	@Override
	protected final void onPreExecute() {
		running = true;
        showLoadingDialog();
    }

    @Override
    protected final String doInBackground(String[] arg) {
        String[] args = arg;
        String response = null;

        // Build request
        UniRequest r = new UniRequest("Server/Combo/ItemModel.aspx", "table"); //$NON-NLS-1$ //$NON-NLS-2$
        AppUtils.addSessionInfo(r, "Lk", "SwSQL", "UserC", "Company"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
        r.addLine("Sort", "Kod"); //$NON-NLS-1$ //$NON-NLS-2$
        
        // Only the first argument becomes the q filter; otherwise the line is omitted.
        if(args != null && args.length > 0) {
        	r.addLine("q", args[0]); //$NON-NLS-1$
        }
        if (last_item != null) {
        	// String.valueOf turns the code into request text, and the name is sent as the
        	// matching SortValue.
        	r.addLine("lastC", String.valueOf(last_item.getCode()));
        	r.addLine("SortValue", last_item.getName());
        }
        
        // Execute request
        try {
	        response = PostRequest.executeRequestAsStringResult(r);
	        parseResponse(response);
        } catch (Exception e) {
			// Any exception from the request ends here with an error dialog and a null result.
			postErrorDialog(context);
			return null;
		}
        
        return response;
    }

    @Override
    protected final void onPostExecute(String response) {
    	super.onPostExecute(response);
    	dismissLoadingDialog();
    	running = false;
    }

    protected final void parseResponse(String result) {
    	/** A null response means the request failed **/
        if(result == null) {
        	// On this path last_item is kept, so running again requests the same page.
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
        		final ArrayList<BalanceModel> items = new ArrayList<BalanceModel>();
        		for (int i = 0; i < table.length(); i++) {
					JSONObject json_obj = table.getJSONObject(i);
					items.add(new BalanceModel(json_obj));
				}
        		// A missing HasMoreRows throws JSONException before publishProgress, so no rows
        		// are added.
        		final boolean hasMoreRows = json.getBoolean("HasMoreRows");
        		publishProgress(new Runnable() {
          		  public void run() {
          			// Add items to adapter
          			adapter.addItems(items);
              		// setHasMoreRows
              		adapter.setHasMoreRows(hasMoreRows);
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
				// Cleared after success or a JSON error, so the next run starts from the first
				// page unless setLastItem is called again.
				this.last_item = null;
			}
        }
        
    }
    
	@Override
	public void setLastItem(Object item) {
		// The caller must pass a BalanceModel, or the cast throws ClassCastException.
		this.last_item = (BalanceModel) item;
	}
	
	public boolean isRunning() {
		return running;
	}

}
