/*
 * Sends a correction of a balance to the server for one product, store and supplier while a wait
 * dialog is shown, and returns the raw reply. Failures are reported to Mint, an error dialog is
 * posted, and null is returned.
 */
package com.talrilix.tasks;

import android.content.Context;

import com.talrilix.ComaxApplication;
import com.talrilix.dialogs.WaitDialog;
import com.talrilix.utils.PostRequest;
import com.talrilix.utils.UniRequest;
import com.splunk.mint.Mint;

public class UpdateBalanceTask extends BaseAsyncTask<String> {
	/**
	 * Created in onPreExecute and dismissed in onPostExecute.
	 */
	private WaitDialog loading = null;

	@Override
	protected final void onPreExecute() {
		loading = new WaitDialog(context);
		loading.show();
	}

	@Override
	protected final String doInBackground(String... params) {
		
		String[] par = params;
		String result = null;
		
		UniRequest request = new UniRequest("Procurement/Recommendation_by_Selling.aspx", "TikunItra");
		request.addLine("Lk", ComaxApplication.getInstance().getLkC());
		request.addLine("SwSQL", ComaxApplication.getInstance().getSwSQL());
		request.addLine("UserC", ComaxApplication.getInstance().getUserC());
		request.addLine("Company", ComaxApplication.getInstance().getBranch().getC());	
		request.addLine("Prt_Store", ComaxApplication.getInstance().getWareHouse().getCode());	
		// Params are read by index, not in line order: par[0] goes to Prt, par[2] to Spk and
		// par[1] to CmtItra, so three params are required.
		request.addLine("Prt", par[0]);	
		request.addLine("Spk", par[2]);	
		request.addLine("CmtItra", par[1]);
		
		try {
			result = PostRequest.executeRequestAsStringResult(request);
		} catch (Exception e) {
			Mint.logException(e);
			e.printStackTrace();
			BaseAsyncTask.postErrorDialog(context);
			result = null;
		}
		return result;
	}
	

	public UpdateBalanceTask(Context context) {
		super(context);
	}
	
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		loading.dismiss();
	}	

}
