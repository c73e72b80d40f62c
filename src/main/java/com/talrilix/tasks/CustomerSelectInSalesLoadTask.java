/*
 * Loads one page of customers for selection in sales, optionally filtered by a search text. Each
 * page replaces the application's shared sales customer list and is appended to a
 * CustomerListAdapter. onPreExecute sets running and shows the loading dialog, doInBackground
 * requests and parses, and onPostExecute hides the dialog. setLastItem supplies the paging cursor,
 * and parsing a non-null reply clears it.
 */
package com.talrilix.tasks;

import app.util.AppUtils;

import android.content.Context;

import com.talrilix.ComaxApplication;
import com.talrilix.R;
import com.talrilix.adapters.CustomerListAdapter;
import com.talrilix.dialogs.ExceptionDialog;
import com.talrilix.objects.Customer;
import com.talrilix.utils.PostRequest;
import com.talrilix.utils.UniRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomerSelectInSalesLoadTask extends ListAsyncTaskNew<String> {

    CustomerListAdapter adapter;
    private boolean running = false;


    /**
     * Last customer of the previous page; null requests the first page.
     */
    private Customer last_customer = null;

    public CustomerSelectInSalesLoadTask(Context context, CustomerListAdapter adapter) {
        super(context);

        this.adapter = adapter;

    }


    @Override
    protected void onPreExecute() {
        running = true;
        showLoadingDialog();
    }

    @Override
    protected String doInBackground(String... params) {

        UniRequest request = new UniRequest("Server/Combo/Idx_Lk.aspx", "table");
        AppUtils.addSessionInfo(request, "Lk", "SwSQL", "UserC", "Company");
        request.addLine("Sort", "Kod");

        // params[0], when given, is sent as the search text q; with no params no q line is sent.
        if (params != null && params.length > 0) {
            request.addLine("q", params[0]);
        }

        if (last_customer != null) {
            request.addLine("lastC", last_customer.getCode());
            request.addLine("SortValue", last_customer.getName());
        }

        String result = null;

        try {
            result = PostRequest.executeRequestAsStringResult(request);
            parseCustomers(result);
        } catch (Exception e) {
            e.printStackTrace();
            BaseAsyncTask.postErrorDialog(context);
            // Also reached when parsing throws something other than JSONException, so the task's
            // result is null whenever the request or parsing threw.
            result = null;
        }

        return result;
    }


    /**
     * Expects a Table array and a HasMoreRows boolean; a null reply or bad JSON shows a failure
     * dialog and leaves both the shared list and the adapter unchanged.
     */
    protected void parseCustomers(String result) {
        if (result == null) {
            publishProgress(new Runnable() {
                @Override
                public void run() {
                    new ExceptionDialog(context, context.getResources().getString(R.string.request_fail), context.getString(R.string.error), null).show();
                }
            });
            return;
        }

        try {
            JSONObject jObject = new JSONObject(result);

            JSONArray jArray = jObject.getJSONArray("Table");

            final ArrayList<Customer> customers = new ArrayList<Customer>();

            for (int i = 0; i < jArray.length(); i++) {

                JSONObject oneRow = jArray.getJSONObject(i);

                customers.add(new Customer(oneRow));

            }

            // Cleared first, so after paging the shared list holds only the latest page, not
            // everything the adapter shows.
            ComaxApplication.getInstance().getSalesCustomers().clear();
            ComaxApplication.getInstance().getSalesCustomers().addAll(customers);

            // Read after the shared list was replaced, so a missing flag leaves that list updated
            // while the adapter gets nothing.
            final boolean hasMoreRows = jObject.getBoolean("HasMoreRows");

            publishProgress(new Runnable() {
                @Override
                public void run() {
                    // With no adapter, the run only refreshes the shared sales list.
                    if (adapter != null) {
                        adapter.addItems(customers);
                        adapter.setHasMoreRows(hasMoreRows);
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            publishProgress(new Runnable() {
                @Override
                public void run() {
                    new ExceptionDialog(context, context.getString(R.string.request_fail), context.getString(R.string.error), null).show();
                }
            });
        } finally {
            last_customer = null;
        }
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);

        dismissLoadingDialog();
        running = false;
    }

    public boolean isRunning() {
        return running;
    }

    @Override
    public void setLastItem(Object last) {
        last_customer = (Customer) last;

    }
}
