/*
 * Fetches one invoice by its counter and delivers the result to an Updateable: either a single
 * Invoice or a list of Product lines, depending on the shape of the response. The background step
 * chooses the endpoint from the number of arguments, posts the request and passes the text to
 * parseResponse. parseResponse delivers its result, or an error dialog, through publishProgress.
 * The loading dialog and the running flag are handled around the task in onPreExecute and
 * onPostExecute.
 */
package com.talrilix.tasks;

import app.util.AppUtils;

import android.content.Context;

import com.talrilix.R;
import com.talrilix.dialogs.ExceptionDialog;
import com.talrilix.interfaces.Updateable;
import com.talrilix.objects.Invoice;
import com.talrilix.objects.Product;
import com.talrilix.utils.PostRequest;
import com.talrilix.utils.UniRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InvoiceDetailsLoadTask extends ListAsyncTaskNew<String> {

    private boolean running = false;

    Updateable parent;

    public InvoiceDetailsLoadTask(Context context, Updateable parent) {
        super(context);
        this.parent = parent;
    }

    @Override
    protected void onPreExecute() {
        running = true;
        showLoadingDialog();
    }

    @Override
    protected String doInBackground(String... values) {

        String response = null;

        // Two or more values select the Spk endpoint, and exactly one selects the Lk endpoint.
        // values[0] is always sent as Counter, so at least one value is required.
        UniRequest request = new UniRequest(values.length > 1 ? "Spk/OpenInv.aspx" : "Lk/OpenInv.aspx",
                "item");

        AppUtils.addSessionInfo(request, "Lk", "SwSQL", "UserC", "Company");

        request.addLine("Counter", values[0]);

        try {
            response = PostRequest.executeRequestAsStringResult(request);

            parseResponse(response);

        } catch (Exception e) {
            e.printStackTrace();
            postErrorDialog(context);
            // Set to null after a failure, so onPostExecute receives null instead of a partial
            // response.
            response = null;
        }

        return response;
    }

    /**
     * Decides between a single invoice and product lines by probing only the first row of "Table".
     * It calls parent.update with either an Invoice or an ArrayList of Product.
     */
    protected void parseResponse(String response) {
        if (response == null)
            publishProgress(new Runnable() {
                @Override
                public void run() {
                    new ExceptionDialog(
                            context,
                            context.getResources().getString(R.string.request_fail),
                            context.getString(R.string.error),
                            null).
                    show();
                }
            });
        else
            try {
                JSONObject json_response = new JSONObject(response);

                JSONArray jsonArray = json_response.getJSONArray("Table");
                // With an empty "Table" this throws JSONException, which leads to the
                // request-failed dialog below.
                JSONObject json = jsonArray.getJSONObject(0);
                try {
                    // Probe: if the first row has a "C" readable as a long, the row becomes an
                    // Invoice. Any exception here or in the Invoice constructor falls through to
                    // the product branch. For example, a row {"C": 57, ...} gives an Invoice,
                    // while a row without "C" makes every row a Product.
                    json.getLong("C");
                    final Invoice invoice = new Invoice(json);
                    publishProgress(new Runnable() {
                        @Override
                        public void run() {
                            parent.update(invoice);
                        }
                    });
                } catch (Exception e) {
                    // not a single invoice, so the table holds product lines
                    final ArrayList<Product> items = new ArrayList<>();
                    // Every row, including the one already probed, becomes a Product.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        json = jsonArray.getJSONObject(i);
                        Product item = new Product(json);
                        items.add(item);
                    }
                    publishProgress(new Runnable() {
                        @Override
                        public void run() {
                            parent.update(items);
                        }
                    });
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // Malformed JSON or a missing "Table" key shows the request-failed dialog through
                // a progress callback instead of through postErrorDialog.
                publishProgress(new Runnable() {
                    @Override
                    public void run() {
                        new ExceptionDialog(
                                context,
                                context.getString(R.string.request_fail),
                                context.getString(R.string.error),
                                null).
                        show();
                    }
                });
            }
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        dismissLoadingDialog();
        running = false;
    }

    /**
     * No paging here, so the last item is ignored.
     */
    @Override
    public void setLastItem(Object lastItem) {
    }

    public boolean isRunning() {
        return running;
    }
}
