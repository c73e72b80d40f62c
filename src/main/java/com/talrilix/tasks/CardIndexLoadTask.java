/*
 * Loads one page of card index rows for the current customer, sorted by document date, and gives
 * each row a running balance before appending it to a CardIndexListAdapter. Session fields and the
 * customer code are read from the ComaxApplication singleton outside the try block. getBranch and
 * getCustomer must therefore return non-null before execute, or building the request throws.
 * Parsing runs on the worker thread and hands adapter updates and error dialogs to publishProgress
 * as Runnables. setLastItem supplies the previous page's last row, whose balance seeds the running
 * total for the next page.
 */
package com.talrilix.tasks;

import android.content.Context;

import com.talrilix.ComaxApplication;
import com.talrilix.R;
import com.talrilix.adapters.CardIndexListAdapter;
import com.talrilix.dialogs.ExceptionDialog;
import com.talrilix.objects.CardIndex;
import com.talrilix.utils.PostRequest;
import com.talrilix.utils.UniRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CardIndexLoadTask extends ListAsyncTaskNew<String> {
	
	CardIndexListAdapter adapter;
	private CardIndex last_card = null;
	
	/**
	 * Set in onPreExecute and cleared in onPostExecute; isRunning exposes it.
	 */
	private boolean running = false;
	
	public CardIndexLoadTask(Context context, CardIndexListAdapter adapter2) {
		super(context);
		this.adapter = adapter2;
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
        UniRequest r = new UniRequest("Idx/CardIndex.aspx", "table"); //$NON-NLS-1$ //$NON-NLS-2$
        r.addLine("Lk", ComaxApplication.getInstance().getLkC()); //$NON-NLS-1$
        r.addLine("SwSQL", ComaxApplication.getInstance().getSwSQL()); //$NON-NLS-1$
        r.addLine("UserC", ComaxApplication.getInstance().getUserC()); //$NON-NLS-1$
        r.addLine("Company", ComaxApplication.getInstance().getBranch().getC()); //$NON-NLS-1$
        
        // add customer id
        r.addLine("idxC", ComaxApplication.getInstance().getCustomer().getKod().toString()); //$NON-NLS-1$
        
        // Sort by DateDoc
        r.addLine("Sort", "DateDoc"); //$NON-NLS-1$ //$NON-NLS-2$
        
        // pass selected last item if from pagination
        if (last_card != null) {
        	// The cursor pairs the last row's code with its date, the value the list is sorted on.
        	r.addLine("lastC", last_card.getC().toString());
        	r.addLine("SortValue", last_card.getDate());
        }
        
        // Execute request
        try {
	        response = PostRequest.executeRequestAsStringResult(r);
	        parseResponse(response);
        } catch (Exception e) {
			// Failure returns null, while a successful run returns the raw response text.
			postErrorDialog(context);
			return null;
		}
        
        return response;
    }

    /* (non-Javadoc)
     * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
     */
    @Override
    protected void onPostExecute(String response) {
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
        		final ArrayList<CardIndex> items = new ArrayList<CardIndex>();
        		// When paging, the total starts from the previous page's final balance; on a first
        		// page the 0.0 is replaced by the first row's amount.
        		double sum_total = last_card != null ? last_card.getBalance() : 0.0D;
        		for (int i = 0; i < table.length(); i++) {
					JSONObject json_obj = table.getJSONObject(i);
					CardIndex be = new CardIndex(json_obj);
					// A continued page goes on from the previous page's last balance and subtracts
					// when Horz is 2, as the first page does. For example, last balance 100 with
					// rows 20 (Horz 1) and 30 (Horz 2) gives balances 120 and 90.
					if(last_card != null) {
						if(be.getHorz() != 2) {
							sum_total += be.getMoney();
						} else {
							sum_total -= be.getMoney(); 
						}
					} else {
						// On a first page the first row sets the balance to its own amount
						// whatever its Horz. For example, rows 50 (Horz 2) then 20 (Horz 1) give
						// balances 50 and 70.
						if(i == 0) {
							sum_total = be.getMoney();
						} else {
							if(be.getHorz() != 2) {
								sum_total += be.getMoney();
							} else {
								sum_total -= be.getMoney();
							}
						}
					}
					be.setBalance(sum_total);
					items.add(be);
				}
        		// A reply without HasMoreRows throws before publishProgress, so none of the
        		// computed rows are added.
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
				// Cleared only after the loop, because the loop reads last_card both for the
				// starting balance and to choose the continuation branch.
				this.last_card = null;
			}
        }
        
    }
    
	@Override
	public void setLastItem(Object item) {
		// The cast requires a CardIndex carrying the balance set by an earlier parse.
		this.last_card = (CardIndex) item;
	}
	
	public boolean isRunning() {
		return running;
	}
}
