/*
 * Fetches the data for printing one document and turns it into a PrintDocument delivered to a
 * callback. doInBackground posts the DocY, Doc and DocType values from params to the print-info
 * endpoint. buildPrintDocument then makes a second request, for the current customer and date, to
 * obtain OrderDetailParams. It parses the first response's product table and document details into
 * the PrintDocument and posts callback2.onPrindDocument through publishProgress. The customer
 * balance is filled in only when the second request succeeds. A loading dialog spans onPreExecute
 * to onPostExecute.
 */
package com.talrilix.tasks;

import app.util.AppUtils;

import android.content.Context;

import com.talrilix.ComaxApplication;
import com.talrilix.R;
import com.talrilix.dialogs.ExistingOrderDetailsDialog;
import com.talrilix.dialogs.ExceptionDialog;
import com.talrilix.dialogs.PrintYesNoDialog;
import com.talrilix.objects.OrderDetailParams;
import com.talrilix.objects.PrintDocument;
import com.talrilix.objects.Product;
import com.talrilix.utils.PostRequest;
import com.talrilix.utils.UniRequest;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InfoForPrintTask extends BaseAsyncTask<String> {
	private PrintYesNoDialog parent;
	private ExistingOrderDetailsDialog parentOrder;
	InfoForPrintTaskCallBack callback2;
	private String docType;

	protected final void buildPrintDocument(final String response) {
		if(response == null){
			publishProgress(new Runnable() {
				@Override
				public void run() {
					new ExceptionDialog(context, context.getResources().getString(R.string.request_fail), context.getString(R.string.error),null).show();
				}
			});
		}else{
			// This second request runs only when print info arrived, and it still executes on the
			// background thread as part of doInBackground.
			UniRequest request = new UniRequest("/Erp/Doc616/Start.aspx", "table");
			request.addLine("Lk", ComaxApplication.getInstance().getLkC());
			request.addLine("SwSQL", ComaxApplication.getInstance().getSwSQL());
			request.addLine("UserC", ComaxApplication.getInstance().getUserC());
			request.addLine("DocType", "616");
			request.addLine("Company", ComaxApplication.getInstance().getBranch().getC());
			// With no current customer, idxC is sent as "0" rather than a customer code.
			request.addLine("idxC", ComaxApplication.getInstance().getCustomer() == null ? "0" : AppUtils.getCustomerCode());
			request.addLine("DateDoc", getCurrentDate());
			Objects.toString(ComaxApplication.getInstance().getCustomer());
			OrderDetailParams orderDetailsParams = null;
			// Any failure here, including a null response, leaves orderDetailsParams null. The
			// document is then still built, just without a customer balance.
			try{
				String response1 = PostRequest.executeRequestAsStringResult(request);
				if(response1 != null) {
					JSONObject json = new JSONObject(response1);
					JSONObject jsonTab = json.getJSONObject("Params");
					orderDetailsParams = new OrderDetailParams(jsonTab);
				}
			}catch (Exception ex){
				ex.printStackTrace();
			}

			try{
				final PrintDocument doc = new PrintDocument();
			JSONObject j = new JSONObject(response);
			// Each row of the print response's Table array goes through the Product constructor to
			// form the product list.
			JSONArray j_products = j.getJSONArray("Table");
			ArrayList<Product> sproducts = new ArrayList<>();
			for (int i = 0; i < j_products.length(); i++) {
				JSONObject j_group = j_products.getJSONObject(i);
				sproducts.add(new Product(j_group));
			}
			doc.setProductsList(sproducts);
			// Params arrives as a JSON string inside the response, so it is parsed a second time.
			// Only the first DocDedtails entry is used, and an empty array throws JSONException.
			String paramstr = j.getString("Params");
			JSONObject j_params = new JSONObject(paramstr);
			JSONArray j_details = j_params.getJSONArray("DocDedtails");
			JSONObject j_paramsData = j_details.getJSONObject(0);


				// Every field below is required. getDouble and getString throw JSONException on a
				// missing key or a non-numeric value, which leads to the print-response dialog
				// instead of the callback.
				doc.setDocumentNumber(j_paramsData.getDouble("Doc"));
				doc.setDiscount(j_paramsData.getDouble("Scm_Dis"));
				doc.setBeforeVat(1 * j_paramsData.getDouble("ScmBeforeMaam"));
				doc.setVat(j_paramsData.getDouble("Scm_Maam"));
				doc.setTotal(1 * j_paramsData.getDouble("Scm"));
				doc.setBeforeDiscount(1 * j_paramsData.getDouble("ScmBeforeDis"));

				doc.setCompanyStoreId(j_paramsData.getDouble("StoreKod"));
				doc.setCustomerName(j_paramsData.getString("IdxNm"));
				doc.setCustomerId(j_paramsData.getDouble("IdxKod"));
				doc.setTaxId(j_paramsData.getDouble("TaxID"));
				doc.setDateDoc(j_paramsData.getString("DateDoc"));
				doc.setTimeDoc(j_paramsData.getString("TimeDoc"));
				doc.setVatPercent(j_paramsData.getDouble("AczMaam"));
				doc.setDiscountPercent(j_paramsData.getDouble("AczDis"));
				if(orderDetailsParams != null) {
					doc.setCustomerBalance(orderDetailsParams.getObligo());
				}
			publishProgress(new Runnable() {
				@Override
				public void run() {
					// If callback2 is null, the finished document is silently dropped.
					if(callback2 != null)
					callback2.onPrindDocument(doc);
				}
			});

		}catch(JSONException ex){
			ex.printStackTrace();
			publishProgress(new Runnable() {
				@Override
				public void run() {
					new ExceptionDialog(context, context.getString(R.string.unable_to_get_a_valid_server_response_for_print),context.getString(R.string.info),null).show();
				}
			});
		}
	}
}

	@Override
	protected final String doInBackground(String... params) {
	String response = null;
		UniRequest request = new UniRequest("/Erp/Doc616/getInfoForPrint.aspx", "item");
	request.addLine("Lk", ComaxApplication.getInstance().getLkC());
	request.addLine("SwSQL", ComaxApplication.getInstance().getSwSQL());
	request.addLine("UserC", ComaxApplication.getInstance().getUserC());
	request.addLine("Company", ComaxApplication.getInstance().getBranch().getC());
	Calendar y = Calendar.getInstance();
	// params must hold at least three values, at indices 0 to 2. They are read before the try, so
	// a shorter array throws outside it.
	request.addLine("DocY", params[0]);
	request.addLine("Doc", params[1]);
	request.addLine("DocType", params[2]);
		try {
		response = PostRequest.executeRequestAsStringResult(request);
		// buildPrintDocument runs inside this try, so any exception it does not catch itself lands
		// in the catch below.
		buildPrintDocument(response);
	} catch (Exception ex) {
		ex.printStackTrace();
		BaseAsyncTask.postErrorDialog(context);
		docType = params[1];
		response = null;
	}
	return response;
}

	@Override
	protected final void onPostExecute(String arg) {
		super.onPostExecute(arg);
		dismissLoadingDialog();
	}

	public InfoForPrintTask(Context context, InfoForPrintTaskCallBack callback2) {
		super(context);
		this.callback2 = callback2;
	}


	/**
	 * Builds the date in month/day/year order with two-digit month and day. Calendar.MONTH is
	 * zero-based, hence the + 1: for example, day 5 with month index 2 yields "03/05/" followed by
	 * the four-digit year.
	 */
	private String getCurrentDate() {
		Calendar calendar = Calendar.getInstance();
		int calendarDay = calendar.get(Calendar.DAY_OF_MONTH);
		int calendarMonth = calendar.get(Calendar.MONTH) + 1;
		int calendarYear = calendar.get(Calendar.YEAR);

		return (calendarMonth < 10 ? "0" : "") + calendarMonth + "/" + (calendarDay < 10 ? "0" : "") + calendarDay + "/" + calendarYear;
	}

	@Override
	protected final void onPreExecute()  {
		showLoadingDialog();
	}

	/**
	 * Receives the finished PrintDocument from the Runnable posted at the end of
	 * buildPrintDocument.
	 */
	public interface InfoForPrintTaskCallBack{
		void onPrindDocument(PrintDocument doc);
	}
}
