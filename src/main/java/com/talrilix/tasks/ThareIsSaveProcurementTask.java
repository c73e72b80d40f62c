package com.talrilix.tasks;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;

import com.talrilix.ComaxApplication;
import com.talrilix.utils.PostRequest;
import com.talrilix.utils.UniRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  This task asks the server whether the procurement has to be saved
 *  before the sales recommendation request is made
 */

@SuppressLint("SimpleDateFormat")
public class ThareIsSaveProcurementTask extends ListAsyncTaskNew<String>{
	/**
	 * The Runnables cast this dialog to ProcurementWindow2 to start the sales recommendation
	 * request, so callers must pass a ProcurementWindow2.
	 */
	Dialog dialog;
	/**
	 * Set in onPreExecute and cleared in onPostExecute, or earlier by the no-save path.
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
		// params needs at least two entries: par[0] is sent as wSpk and par[1] as wDep.
		String[] par = params;
		String     result = null;
		
		UniRequest request = new UniRequest("Procurement/Recommendation_by_Selling.aspx", "CheckCmtHzm");
		request.addLine("Lk", ComaxApplication.getInstance().getLkC());
		request.addLine("SwSQL", ComaxApplication.getInstance().getSwSQL());
		request.addLine("UserC", ComaxApplication.getInstance().getUserC());
		request.addLine("Company", ComaxApplication.getInstance().getBranch().getC());	
		request.addLine("Prt_Store", ComaxApplication.getInstance().getWareHouse().getCode());	
		request.addLine("wSpk", par[0]);
		request.addLine("wDep", par[1]);	
			

		try {
			
			result = PostRequest.executeRequestAsStringResult(request);
			
			// Parsing runs on the background thread, so every UI reaction is handed to
			// publishProgress as a Runnable.
			handleResponse(result);
			
		} catch (Exception e) {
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
		// A null response shows the request_fail dialog and starts no follow-up request.
		if (response == null) 
			publishProgress(new Runnable [] {new ThareIsSaveProcurementTask$1(this)});
		else{
			try {
				JSONObject obj=new JSONObject(response);
				obj=obj.getJSONObject("Params");
					
				
				// If SwCmtHzm is true, the user is asked about saving first; if false, the sales
				// recommendation request starts at once.
				if(obj.getBoolean("SwCmtHzm"))
				publishProgress(new Runnable [] {new ThareIsSaveProcurementTask$2(this)});		
				else
					publishProgress(new Runnable[]{new ThareIsSaveProcurementTask$3(this)});
				
			} catch (JSONException e) {
				e.printStackTrace(); 
				// A missing Params object or SwCmtHzm value lands here and shows the error dialog.
				publishProgress(new Runnable[] { new ThareIsSaveProcurementTask$4(this) });
			}			
		}     
	}


	/**
	 * This task does not page, so the last item is ignored.
	 */
	@Override
	public void setLastItem(Object lastItem) {
		
		
	}	
	
}
