/*
 * Loads the product lines of one document from the DocList endpoint, appends them to a
 * ProductsInOrderListAdapter and reports their summed money to the owning
 * ExistingInvoiceDetailsDialog. doInBackground posts the request keyed by the document code in
 * params[0] and calls parseResponse on the background thread. parseResponse parses and totals the
 * rows there, then pushes the adapter and dialog updates through publishProgress as one Runnable.
 * The running flag brackets the task between onPreExecute and onPostExecute, alongside the loading
 * dialog.
 */
package com.talrilix.tasks;

import app.util.AppUtils;

import android.content.Context;
import android.util.Log;

import com.talrilix.R;
import com.talrilix.adapters.ProductsInOrderListAdapter;
import com.talrilix.dialogs.ExceptionDialog;
import com.talrilix.dialogs.ExistingInvoiceDetailsDialog;
import com.talrilix.objects.Product;
import com.talrilix.utils.PostRequest;
import com.talrilix.utils.UniRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExistingInvoiceDetailsLoadTask extends ListAsyncTaskNew<String>
{
    private boolean         running = false;
    ProductsInOrderListAdapter     adapter;
    /**
     * Receives the total through setTotalAmount. It gets the summed amount on success and 0.0 on a
     * JSON error. It gets nothing at all when the response is null or the request throws.
     */
    ExistingInvoiceDetailsDialog    parent;

    @Override
    protected final String doInBackground(String... params)
    {
        String result = null;
        UniRequest urr = new UniRequest("Erp/DocList.aspx", "item");

        AppUtils.addSessionInfo(urr, "Lk", "SwSQL", "UserC", "Company");
        urr.addLine("DocC", params[0]);

        // Logs the requested document code at warning level under the tag "atf" before the request
        // is sent.
        Log.w("atf", params[0]);
        try {
            result = PostRequest.executeRequestAsStringResult(urr);
            parseResponse(result);
        } catch (Exception e) {
            e.printStackTrace();
            // Also catches NumberFormatException from parsing a row's money, which is not a
            // JSONException; in that case no rows reach the adapter and the total is not updated.
            BaseAsyncTask.postErrorDialog(context);
            result = null;
        }

        return result;
    }

    @Override
    protected final void onPreExecute()
    {
        running = true;
        showLoadingDialog();
    }

    @Override
    protected final void onPostExecute(String response)
    {
        super.onPostExecute(response);
        dismissLoadingDialog();
        running = false;
    }

    @Override
    public void setLastItem(Object object) {

    }

    public ExistingInvoiceDetailsLoadTask(Context context, ProductsInOrderListAdapter adapter, ExistingInvoiceDetailsDialog parent)
    {
        super(context);
        this.adapter = adapter;
        this.parent = parent;
    }

    protected final void parseResponse(String response)
    {
        if (response == null)
        {
            publishProgress(new Runnable()
            {
                @Override
                public void run()
                {
                    new ExceptionDialog(context, context.getResources().getString(R.string.request_fail), context.getString(R.string.error), null).show();
                }
            });

        }
        else
        {
            try
            {
                JSONObject json = new JSONObject(response);

                JSONArray jsonArray = json.getJSONArray("Table");

                final ArrayList<Product> items = new ArrayList<Product>();
                // Running sum of each row's money; for two rows with money "10.5" and "4.5" it
                // ends at 15.0.
                double totalAmount = 0;

                for (int i = 0; i < jsonArray.length(); i++)
                {
                    JSONObject productJson = jsonArray.getJSONObject(i);
                    // items grows in step with i, so items.get(i) in the next statement is the
                    // product just added, and its money string is parsed with Double.parseDouble.
                    items.add(new Product(productJson));

                    //set total amount
                    totalAmount = totalAmount + Double.parseDouble(items.get(i).getMoney());
                }

                final boolean hasMoreRows = json.getBoolean("HasMoreRows");
                // Copied into a final local because the anonymous Runnable can only capture final
                // or effectively final locals, while totalAmount changes inside the loop.
                final double finalTotalAmount = totalAmount;

                publishProgress(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        adapter.addItems(items);
                        adapter.setHasMoreRows(hasMoreRows);
                        parent.setTotalAmount(finalTotalAmount);
                    }
                });
            }
            catch (JSONException e)
            {
                e.printStackTrace();

                publishProgress(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        new ExceptionDialog(context, context.getString(R.string.request_fail), context.getString(R.string.error), null).show();
                        // Shows a zero total alongside the error instead of leaving whatever value
                        // the dialog held before.
                        parent.setTotalAmount(0.0);
                    }
                });
            }
        }
    }

    public boolean isRunning()
    {
        return running;
    }
}
