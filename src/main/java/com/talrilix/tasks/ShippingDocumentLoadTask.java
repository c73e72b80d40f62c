/*
 * Fetches a page of documents for the application's current customer and appends them to a
 * ShippingDocumentListAdapter. The document type in the first argument chooses the endpoint and is
 * also sent as DocType; later arguments add optional filters. Session fields are read directly
 * from the application singleton, and the current customer's code is sent as idxC, so a customer
 * must be selected before running. Paging uses setLastItem: that document's key goes out as lastC
 * and is cleared after parsing. The rows and the HasMoreRows flag reach the adapter through
 * publishProgress.
 */
package com.talrilix.tasks;

import android.content.Context;
import android.util.Log;

import com.talrilix.ComaxApplication;
import com.talrilix.adapters.ShippingDocumentListAdapter;
import com.talrilix.objects.CustomerDocument;
import com.talrilix.utils.PostRequest;
import com.talrilix.utils.UniRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * Loads a page of the current customer's documents from the server
 */
public class ShippingDocumentLoadTask extends ListAsyncTaskNew<String> {

    ShippingDocumentListAdapter adapter;
    private CustomerDocument last_order = null;
    private boolean running = false;

    public ShippingDocumentLoadTask(Context context, ShippingDocumentListAdapter adapter){
        super(context);
        this.adapter = adapter;
    }

    @Override
    protected String doInBackground(String... args) {
        String responseBody = null;
        // This initial value is replaced in both branches below.
        String url = "Erp/DocList.aspx";
        // Any DocType containing the substring "612" is sent to Erp/OpenOrders.aspx; every other
        // type uses Erp/DocList.aspx.
        if(args[0].contains("612")){
            url = "Erp/OpenOrders.aspx";
        } else {
            url = "Erp/DocList.aspx";
        }

        UniRequest request = new UniRequest(url, "table");
        request.addLine("Lk", ComaxApplication.getInstance().getLkC());
        request.addLine("SwSQL",  ComaxApplication.getInstance().getSwSQL());
        request.addLine("UserC", ComaxApplication.getInstance().getUserC());
        request.addLine("Company", ComaxApplication.getInstance().getBranch().getC());
        // getCustomer() must return a customer here. This runs before the try block, so the error
        // dialog does not cover a missing customer.
        request.addLine("idxC", ComaxApplication.getInstance().getCustomer().getCode());
        request.addLine("DocType", args[0]);
        request.addLine("Sort", "Doc");

        // These lines write the request fields to the log under the atf tag at warning level.
        Log.w("atf", "SwSQL " + ComaxApplication.getInstance().getSwSQL());
        Log.w("atf", "UserC " + ComaxApplication.getInstance().getUserC());
        Log.w("atf", "Company " + ComaxApplication.getInstance().getBranch().getC());
        Log.w("atf", "idxC " + ComaxApplication.getInstance().getCustomer().getCode());
        Log.w("atf", "DocType " + args[0]);
        Log.w("atf", "Sort Date");

        // Positions 1 to 4 map to Doc, Date, Store and Remarks. A null entry leaves that filter
        // out of the request.
        if(args.length > 1) {
            if(args[1] != null) {
                request.addLine("Doc", args[1]);
            }
            if(args[2] != null) {
                request.addLine("Date", args[2]);
            }
            if(args[3] != null) {
                request.addLine("Store", args[3]);
            }
            if(args[4] != null) {
                request.addLine("Remarks", args[4]);
            }
        }
        // Paging sends the last document's key, with no decimals.
        if(last_order != null) {
            // %.0f rounds to the nearest whole number, so a key of 1234.0 is sent as 1234 and
            // 1234.6 as 1235.
            request.addLine("lastC", String.format("%.0f", last_order.getC()));
        }

        try{
            responseBody = PostRequest.executeRequestAsStringResult(request);
            parseResponse(responseBody);
        }catch(Exception ex){
            ex.printStackTrace();
            BaseAsyncTask.postErrorDialog(context);
            responseBody = null;
        }
        return responseBody;
    }

    protected void parseResponse(final String responseBody){
        if(responseBody == null){
            BaseAsyncTask.postErrorDialogIfNotNull(context);
            return;
        }
        try{
            JSONObject	resp = new JSONObject(responseBody);
            JSONArray table = resp.getJSONArray("Table");
            final ArrayList<CustomerDocument> items = new ArrayList<CustomerDocument>();
            for(int i = 0; i < table.length(); i++) {
                JSONObject obj = table.getJSONObject(i);
                CustomerDocument newItem = new CustomerDocument(obj);
                items.add(newItem);
            }
            // A missing HasMoreRows key throws JSONException, so nothing is published even when
            // rows were parsed.
            final boolean hasMoreRows = resp.getBoolean("HasMoreRows");

            publishProgress(new Runnable(){

                @Override
                public void run() {
                    adapter.addItems(items);
                    adapter.setHasMoreRows(hasMoreRows);
                }
            });
        }catch(JSONException je){
            je.printStackTrace();
            BaseAsyncTask.postErrorDialogIfNotNull(context);
        } finally {
            // Cleared after any parse attempt on a non-null body, so the next run starts from the
            // first page unless setLastItem is called again.
            last_order = null;
        }

    }

    @Override
    protected void onPostExecute(String result){
        super.onPostExecute(result);
        dismissLoadingDialog();

        running = false;
    }

    @Override
    public void setLastItem(Object last_item){
        // The cast is unchecked: the argument must be a CustomerDocument, or null to restart
        // paging.
        this.last_order = (CustomerDocument)last_item;
    }

    @Override
    protected void onPreExecute(){
        running = true;
        showLoadingDialog();
    }

    public boolean isRunning(){
        return running;
    }
}
