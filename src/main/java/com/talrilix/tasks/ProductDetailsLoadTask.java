/*
 * Loads the details of one product for a details dialog and, outside mode 8, its monthly sales for
 * the last twelve months. The product must be set through setLastItem before execution, because
 * doInBackground reads its code and parseDetails clears it afterwards. doInBackground posts the
 * item request, and in modes other than 8 it also posts a sales request whose response is kept in
 * the data2 field. It then passes the item response to parseDetails. parseDetails writes the
 * figures onto the application's current product, refreshes the window, and hands it four
 * twelve-slot arrays built from the stored sales response.
 */
package com.talrilix.tasks;

import app.util.AppUtils;

import android.content.Context;
import android.widget.Toast;

import com.talrilix.ComaxApplication;
import com.talrilix.R;
import com.talrilix.dialogs.ProductDetailsDialog;
import com.talrilix.objects.Product;
import com.talrilix.utils.PostRequest;
import com.talrilix.utils.UniRequest;

import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductDetailsLoadTask extends ListAsyncTaskNew<String>{

	ProductDetailsDialog window;
	boolean running = false;
	/**
	 * Product whose code is requested. It is set by setLastItem and reset to null after each
	 * parse.
	 */
	private Product last_product = null;
	/**
	 * Raw sales-summary response. It stays null in mode 8, and parseDetails skips the sales block
	 * while it is null.
	 */
	private String data2 = null;

	public ProductDetailsLoadTask(Context context,ProductDetailsDialog window) {
		super(context);
		this.window = window;
	}

	@Override
	protected void onPreExecute() {
		running	= true;
	}

	@Override
	protected String doInBackground(String... args) {
		UniRequest request;
		// In mode 8 the item request also carries the branch item company, the log code and the
		// order date.
		if (ComaxApplication.getInstance().getMode() == 8) {
			request = new UniRequest("/Erp/Prt.aspx", "item");
			request.addLine("Prt_Company", ComaxApplication.getInstance().getBranch().getPrt_company());
			request.addLine("LogC", ComaxApplication.getInstance().getLogC());
			request.addLine("DateAsp", ComaxApplication.getInstance().getOrderParams().getDateAsp());
		} else {
			request = new UniRequest("/Erp/Prt.aspx", "item");	
		}
		
		AppUtils.addSessionInfo(request, "Lk", "SwSQL", "UserC", "Company");
		request.addLine("Mode", "ADD");
		request.addLine("PrtC", last_product.getCode());
		request.addLine("MhrC", ComaxApplication.getInstance().getOrderParams().getMhrC());
		request.addLine("StoreC", ComaxApplication.getInstance().getOrderParams().getStoreC());
		request.addLine("MhrComp", ComaxApplication.getInstance().getOrderParams().getMhrComp());
		// The customer code falls back to "0" when no customer is selected.
		request.addLine("idxC", (ComaxApplication.getInstance().getCustomer() != null ? AppUtils.getCustomerCode() : "0"));
		try {
			String data_str = PostRequest.executeRequestAsStringResult(request);
			
				
			if(ComaxApplication.getInstance().getMode() != 8){
			
				UniRequest request2 = new UniRequest("Sales/SummarizedByIdxPrt.aspx", "table");
				request2.addLine("Lk", ComaxApplication.getInstance().getLkC());
				request2.addLine("SwSQL", ComaxApplication.getInstance().getSwSQL());
				request2.addLine("UserC", ComaxApplication.getInstance().getUserC());
				request2.addLine("Company", ComaxApplication.getInstance().getBranch().getC());
				
				
				
				// The sales request takes its item code from the application's current product,
				// not from last_product.
				request2.addLine("PrtC", ComaxApplication.getInstance().getProduct().getCode());
				request2.addLine("MonthsOfViewNumber", "12");
				request2.addLine("IdxC", (ComaxApplication.getInstance().getCustomer() != null ? ComaxApplication.getInstance().getCustomer().getCode() : "0"));
				request2.addLine("VType", "Monthly");
				
				data2 = PostRequest.executeRequestAsStringResult(request2);
			}
			
			parseDetails(data_str);
			
		} catch (Exception e) {
			e.printStackTrace();
			BaseAsyncTask.postErrorDialog(context);
		}
		return null;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		
		running = false;
	}

	@Override
	public void setLastItem(Object item) {
		last_product = (Product) item;
	}


	/**
	 * The parameter holds the item response and shadows the field of the same name, so the sales
	 * data further down is read as this.data2.
	 */
	protected void parseDetails(String data2) {
		if (data2 == null){
			BaseAsyncTask.postErrorDialogIfNotNull(context);
			return;
		}
			try {
				JSONArray array = null;

				try {
					array = new JSONObject(data2).getJSONArray("Table");
				} catch (JSONException e) {
					
					e.printStackTrace();
					BaseAsyncTask.postErrorDialogIfNotNull(context);
					return;
				}
				JSONObject object = null;
				try {
				// An empty Table makes getJSONObject(0) throw. That shows a "no item" toast and
				// ends the parse without touching the product.
				object = array.getJSONObject(0);
				} catch (Exception e) {
				
					publishProgress(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(context.getApplicationContext(), context.getString(R.string.no_item), Toast.LENGTH_SHORT).show();
							running = false;
						}
					});
					
					
					return;
				}
					
				ComaxApplication.getInstance().getProduct().setMida(object.getString("Mida"));
				ComaxApplication.getInstance().getProduct().setMidaAmr(object.getString("MidaAmr"));
				ComaxApplication.getInstance().getProduct().setMidaAmrIn(object.getString("MidaAmrIn"));
				ComaxApplication.getInstance().getProduct().setCmtAmr(object.getString("CmtAmr"));
				ComaxApplication.getInstance().getProduct().setBalance(object.getDouble("Balance"));

				ComaxApplication.getInstance().getProduct().setOrderFrom(object.getDouble("OrderFromSupp"));
				ComaxApplication.getInstance().getProduct().setOrderByCustomer(object.getDouble("OrderByCust"));
				ComaxApplication.getInstance().getProduct().setItemRemarks(object.getString("Remarks"));
				
				if(ComaxApplication.getInstance().getProduct().getBalance() == null)
					ComaxApplication.getInstance().getProduct().setBalance(0.00);
				
				if(ComaxApplication.getInstance().getProduct().getOrderByCustomer() == null)
					ComaxApplication.getInstance().getProduct().setOrderByCustomer(0.00);

				if(ComaxApplication.getInstance().getProduct().getOrderFrom() == null)
					ComaxApplication.getInstance().getProduct().setOrderFrom(0.00);

				// Total balance is stock minus customer orders minus supplier orders. For example,
				// Balance 100, OrderByCust 30 and OrderFromSupp 20 give 50.
				ComaxApplication.getInstance().getProduct().setTotalbalance(ComaxApplication.getInstance().getProduct().getBalance() - ComaxApplication.getInstance().getProduct().getOrderByCustomer() - ComaxApplication.getInstance().getProduct().getOrderFrom());
				
				// The window refresh is queued before the sales arrays, so the dialog shows the
				// item figures first and receives the monthly data in a later progress update.
				publishProgress(new Runnable() {
					@Override
					public void run() {
						window.update();
					}
				});
				
				
				
				// monthly sales summary, split into this year and the previous one
				if(this.data2 != null){
					JSONArray array2;
					array2 = new JSONObject(this.data2).getJSONArray("Table");
					
					// Each array has one slot per month, January in slot 0. A month with no row
					// stays at zero.
					double[] money_prev = new double[12];
					double[] money_this = new double[12];
					double[] quantity_prev = new double[12];
					double[] quantity_this = new double[12];
					
					
					int this_year = Calendar.getInstance().get(Calendar.YEAR);
					
					for(int i = 0 ; i< array2.length() ; i++){
						JSONObject object2 = array2.getJSONObject(i);			
						// ByDate is "month/year"
						int year = Integer.valueOf(object2.getString("ByDate").split("/")[1]);
						// The month is made zero-based to index the arrays, so a month part of 3
						// lands in slot 2.
						int month = Integer.valueOf(object2.getString("ByDate").split("/")[0])-1;
						
						// Rows of the current calendar year fill the "this" arrays, and every
						// other year fills the "prev" arrays. A later row with the same month and
						// year bucket overwrites an earlier one.
						if(year == this_year){
							money_this[month] = object2.getDouble("money");
							quantity_this[month] = object2.getDouble("Quantity");
						}
						else{
							money_prev[month] = object2.getDouble("money");
							quantity_prev[month] = object2.getDouble("Quantity");
						}					
					}
					final double[] money_prev2 = money_prev;
					final double[] money_this2 = money_this;
					final double[] quantity_prev2 = quantity_prev;
					final double[] quantity_this2 = quantity_this;

					publishProgress(new Runnable() {
						@Override
						public void run() {
							window.setMoney_prev(money_prev2);
							window.setMoney_this(money_this2);
							window.setQuantity_prev(quantity_prev2);
							window.setQuantity_this(quantity_this2);
						}
					});

				}
				
			} catch (JSONException e) {
				e.printStackTrace();
				BaseAsyncTask.postErrorDialogIfNotNull(context);
			}
			finally{
				// Runs on every path past the null check, including the early returns, so the task
				// keeps no reference to the product once parsing ends.
				last_product = null;
			}
		

	}
	public boolean isRunning(){
		return running;
	}
}
