/*
 * Loads one page of card companies from the server and appends it to a CardCompaniesListAdapter.
 * onPreExecute sets running and shows the loading dialog. doInBackground builds the request from
 * session fields, an optional search text and a paging cursor, then parses the reply on the worker
 * thread. Adapter updates and error dialogs are wrapped in Runnables and passed to
 * publishProgress, and onPostExecute hides the dialog and clears running. To load a following
 * page, call setLastItem with the last row shown before executing.
 */
package com.talrilix.tasks;

import app.util.AppUtils;

import android.content.Context;

import com.talrilix.R;
import com.talrilix.adapters.CardCompaniesListAdapter;
import com.talrilix.dialogs.ExceptionDialog;
import com.talrilix.objects.CardCompany;
import com.talrilix.utils.PostRequest;
import com.talrilix.utils.UniRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CardCompaniesLoadTask extends ListAsyncTaskNew<String> {
	
	CardCompaniesListAdapter adapter;
	private CardCompany last_store = null;
	
	/**
	 * True from onPreExecute until onPostExecute, so isRunning tells a caller whether a load is
	 * still in progress.
	 */
	private boolean running = false;
	
	public CardCompaniesLoadTask(Context context, CardCompaniesListAdapter adapter) {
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
        UniRequest r = new UniRequest("/Server/Combo/AshraiCardCompany.aspx", "table"); //$NON-NLS-1$ //$NON-NLS-2$
        AppUtils.addSessionInfo(r, "Lk", "SwSQL", "UserC", "Company"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
        r.addLine("Sort", "Kod"); //$NON-NLS-1$ //$NON-NLS-2$
        
        // Only the first argument is sent as the q filter; with null or empty arguments no q line
        // is added.
        if(args != null && args.length > 0) {
        	r.addLine("q", args[0]); //$NON-NLS-1$
        }
        // Paging cursor: the last row's code and name tell the server where the previous page
        // ended.
        if (last_store != null) {
        	r.addLine("lastC", last_store.getCode().toString());
        	r.addLine("SortValue", last_store.getName());
        }
        
        // Execute request
        try {
	        response = PostRequest.executeRequestAsStringResult(r);
	        parseResponse(response);
        } catch (Exception e) {
			e.printStackTrace();
			postErrorDialog(context);
		}
        
        return null;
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
        		final ArrayList<CardCompany> items = new ArrayList<CardCompany>();
        		for (int i = 0; i < table.length(); i++) {
					JSONObject json_obj = table.getJSONObject(i);
					items.add(new CardCompany(json_obj));
				}
        		// HasMoreRows is read after the rows, so a reply without it throws JSONException
        		// before publishProgress and no rows reach the adapter.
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
				// Runs after success or a JSON error, so the next run loads the first page unless
				// setLastItem is called again.
				this.last_store = null;
			}
        }
        
    }
    
	@Override
	public void setLastItem(Object item) {
		// The caller must pass a CardCompany; any other type throws ClassCastException here.
		this.last_store = (CardCompany) item;
	}
	
	public boolean isRunning() {
		return running;
	}

}
