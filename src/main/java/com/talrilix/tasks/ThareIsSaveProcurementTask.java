/*
 * Checks with the server whether the open procurement should be saved before the sales
 * recommendation request is made, and then drives that next step. doInBackground sends the check
 * and passes the reply to handleResponse, which picks one of four Runnables and hands it to
 * publishProgress instead of running it on the worker thread. AskToSave shows a yes/no question
 * whose dismiss listener may save first and then always asks for the recommendation.
 * StartRecommendation skips the question and asks at once. The window passed as dialog must be a
 * ProcurementWindow2, because both paths cast it to that type.
 */
package com.talrilix.tasks;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.talrilix.ComaxApplication;
import com.talrilix.R;
import com.talrilix.dialogs.ExceptionDialog;
import com.talrilix.dialogs.YesNoDialog;
import com.talrilix.utils.PostRequest;
import com.talrilix.utils.UniRequest;
import com.talrilix.windows.ProcurementWindow2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  This task asks the server whether the procurement has to be saved
 *  before the sales recommendation request is made
 */

@SuppressLint("SimpleDateFormat")
public class ThareIsSaveProcurementTask extends ListAsyncTaskNew<String>{
	/**
	 * Window that receives the save and recommendation calls; it is typed as Dialog but cast to
	 * ProcurementWindow2 when used.
	 */
	Dialog dialog;
	/**
	 * True from onPreExecute until onPostExecute or StartRecommendation clears it.
	 */
	boolean running=false; 	
	
	@Override
	protected final void onPreExecute() {		
		running=true;
		showLoadingDialog();
	}

	public boolean isRunning() {return running;}
	
	/**
	 * class constructor
	 * 
	 * @param context
	 * @param dialog
	 */
	public ThareIsSaveProcurementTask(Context context, Dialog dialog) {
		super(context);
		this.dialog= dialog;
	}


	@Override
	protected final String doInBackground(String... params) {
		String[] par = params;
		String     result = null;
		
		// Session fields come from the application singleton, so a branch and a warehouse must
		// already be selected.
		UniRequest request = new UniRequest("Procurement/Recommendation_by_Selling.aspx", "CheckCmtHzm");
		request.addLine("Lk", ComaxApplication.getInstance().getLkC());
		request.addLine("SwSQL", ComaxApplication.getInstance().getSwSQL());
		request.addLine("UserC", ComaxApplication.getInstance().getUserC());
		request.addLine("Company", ComaxApplication.getInstance().getBranch().getC());	
		request.addLine("Prt_Store", ComaxApplication.getInstance().getWareHouse().getCode());	
		// Callers must pass at least two params; they sit outside the try, so a shorter array
		// fails before any request is sent.
		request.addLine("wSpk", par[0]);
		request.addLine("wDep", par[1]);	
			

		try {
			
			result = PostRequest.executeRequestAsStringResult(request);
			
			// The reply is read here on the worker thread; only the Runnables it publishes touch
			// the UI.
			handleResponse(result);
			
		} catch (Exception e) {
			// Any exception from the request or from handleResponse ends up here, and the task
			// then returns null.
			BaseAsyncTask.postErrorDialog(context);
			result = null;
		}

		return result;
	}
	
	
	

	@Override
	protected final void onPostExecute(String result) {
		super.onPostExecute(result);
		dismissLoadingDialog();
		running=false;
	}


	/**
	 * Handles the response: shows an error, asks whether to save,
	 * or goes on with the sales recommendation request
	 * 
	 * @param response
	 *            the JSON response
	 */
	protected final void handleResponse(String response) {		
		// A null reply shows the request-failed dialog and does not go on to the recommendation.
		if (response == null) 
			publishProgress(new Runnable [] {new NoResponseError(this)});
		else{
			try {
				JSONObject obj=new JSONObject(response);
				obj=obj.getJSONObject("Params");
					
				
				// A missing "Params" object or a missing or non-boolean "SwCmtHzm" throws
				// JSONException and shows ParseError.
				if(obj.getBoolean("SwCmtHzm"))
				publishProgress(new Runnable [] {new AskToSave(this)});		
				else
					publishProgress(new Runnable[]{new StartRecommendation(this)});
				
			} catch (JSONException e) {
				e.printStackTrace(); 
				publishProgress(new Runnable[] { new ParseError(this) });
			}			
		}     
	}


	@Override
	public void setLastItem(Object lastItem) {
		
		
	}

    static class NoResponseError implements Runnable
    {
        final ThareIsSaveProcurementTask task;

        NoResponseError( ThareIsSaveProcurementTask task)
        {
            this.task = task;
        }

        public void run() {
        	new ExceptionDialog(task.context, task.context.getResources()
                    .getString(R.string.request_fail), task.context
                    .getString(R.string.error), null).show();

        }
    }

    static class AskToSave implements Runnable
    {
        final ThareIsSaveProcurementTask task;

        AskToSave(final  ThareIsSaveProcurementTask task)
        {
            this.task = task;
        }

        public void run() {
        	// The question dialog is modal to the flow only through its dismiss listener; show()
        	// itself returns at once.
        	YesNoDialog dialog = new YesNoDialog(task.context, task.context
                    .getString(R.string.procurement_save), task.context
                    .getString(R.string.notice), task.context
                    .getString(R.string.yes), task.context
                    .getString(R.string.no), 0.25);
            dialog.show();
            // The listener carries the yes or no answer forward, so the recommendation starts only
            // after the user closes the question.
            dialog.setOnDismissListener(new SaveQuestionDismissListener(this));

        }
    }

    static class SaveQuestionDismissListener implements DialogInterface.OnDismissListener
    {
    	final AskToSave runnable;

    	SaveQuestionDismissListener(final AskToSave runnable)
    	{
    	    this.runnable = runnable;	    
    	}

    	/**
    	 * Runs once the save question is closed. A yes first saves the current rows, a no does not,
    	 * and both continue with the sales recommendation request. Failures there are only printed.
    	 */
    	public void onDismiss(final DialogInterface dialog) {
    	    YesNoDialog dialog2 = (YesNoDialog) dialog;

    		try {
    			// Yes saves with argument 0 before the recommendation, and no goes straight on;
    			// either failure is printed and the remaining call is skipped.
    			if (dialog2.isPossitive())
    				((ProcurementWindow2) this.runnable.task.dialog).sendRecommendationToServer(0);
    			((ProcurementWindow2) this.runnable.task.dialog).SalesRecommendationRequest();
    		} catch (Exception e) {						
    			e.printStackTrace();
    		}

    	}
    }

    static class StartRecommendation implements Runnable
    {
        final ThareIsSaveProcurementTask task;

        StartRecommendation( ThareIsSaveProcurementTask task)
        {
            this.task = task;
        }

        public void run() {
        	// The loading dialog is closed and running cleared before the recommendation request
        	// starts, so the window is free before onPostExecute runs.
        	this.task.dismissLoadingDialog();
            this.task.running = false;
            try {
                ((ProcurementWindow2) this.task.dialog).SalesRecommendationRequest();
        	} catch (Exception e) {
    			e.printStackTrace();
    		}

        }
    }

    static class ParseError implements Runnable
    {
        final ThareIsSaveProcurementTask task;

        ParseError( ThareIsSaveProcurementTask task)
        {
            this.task = task;
        }

        public void run() {
        	new ExceptionDialog(this.task.context, this.task.context
            	    .getString(R.string.request_fail), this.task.context
            	    .getString(R.string.error), null).show();

        }
    }
}
