/*
 * Fetches print information for a document of the current year from the server while a loading
 * dialog is shown, and returns the raw reply string to onPostExecute without parsing it.
 */
package com.talrilix.tasks;

import android.content.Context;

import com.talrilix.objects.Product;
import com.talrilix.printer.PrintingDialog;
import com.talrilix.utils.PostRequest;
import com.talrilix.utils.UniRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class TicketBuilderTask extends ListAsyncTaskNew<String> {
	
private PrintingDialog parent;
private String orderNum;
private boolean running = false;
private ArrayList<Product> products = null;

	@Override
	protected final void onPreExecute() {
		running = true;
		showLoadingDialog();
	}

	public boolean isRunning() {
		return running;
	}
	
	/**
	 * class constructor
	 * 
	 * @param context
	 * @param orderNum
	 * @param parent
	 */
	public TicketBuilderTask(Context context, String orderNum, PrintingDialog parent) {
		super(context);
		this.parent = parent;
		this.orderNum = orderNum;
	}

	/**
	 * requests the print info of a document for the current year
	 */
	@Override
	protected final String doInBackground(String... params) { 
		String[] par = params;
		String result = null;

		UniRequest request = new UniRequest("/Erp/Doc616/getInfoForPrint.aspx", "table");
		request.addLine("Lk", "1258");
		request.addLine("SwSQL", "122");
		request.addLine("UserC", "473");
		request.addLine("Company", "1");
		request.addLine("cmd", "item");
		request.addLine("Doc", "6160730");
		Calendar today = Calendar.getInstance();
		// The year is taken from the device clock and formatted as four digits.
		String cYear = new SimpleDateFormat("yyyy").format(today.getTime());
		request.addLine("DocY", cYear);
		request.addLine("DocType", "616");	
		
		
		try {
			// The reply is returned as it is; nothing in this class reads it.
			result = PostRequest.executeRequestAsStringResult(request);
		} catch (Exception e) {
			e.printStackTrace();
			// On failure an error dialog is posted and null is passed to onPostExecute.
			BaseAsyncTask.postErrorDialog(context);
			result = null;
		}		

		return result;
	}
	
	/* defining the actions on post execute */	
	@Override
	protected final void onPostExecute(String result) {
		super.onPostExecute(result);
		dismissLoadingDialog();
		// Cleared only after the loading dialog is gone, so isRunning stays true for the whole
		// request.
		running = false;
	}

	@Override
	public void setLastItem(Object last_item) {

	}
		
}
