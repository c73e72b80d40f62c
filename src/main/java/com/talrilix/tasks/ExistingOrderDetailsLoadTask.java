/*
 * Requests the product lines of one existing order, identified by the code in params[0], from the
 * OpenOrders endpoint and appends them to a ProductsInOrderListAdapter. The HTTP call and the JSON
 * parsing both run in doInBackground. parseResponse then routes either the new items with the
 * HasMoreRows flag, or an error dialog, through publishProgress as a Runnable. onPreExecute and
 * onPostExecute show and dismiss the loading dialog and toggle the running flag that isRunning
 * reports.
 */
package com.talrilix.tasks;

import app.util.AppUtils;

import android.content.Context;

import com.talrilix.R;
import com.talrilix.adapters.ProductsInOrderListAdapter;
import com.talrilix.dialogs.ExceptionDialog;
import com.talrilix.objects.Product;
import com.talrilix.utils.PostRequest;
import com.talrilix.utils.UniRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExistingOrderDetailsLoadTask extends ListAsyncTaskNew<String>
{
    private boolean         running = false;
    ProductsInOrderListAdapter     adapter;

    @Override
    protected final String doInBackground(String... params)
    {
        String result = null;
        UniRequest urr = new UniRequest("Erp/OpenOrders.aspx", "item");

        AppUtils.addSessionInfo(urr, "Lk", "SwSQL", "UserC", "Company");
        // Only the order code and session fields are sent; setLastItem ignores its argument, so no
        // paging cursor is added.
        urr.addLine("OrderC", params[0]);

        try
        {
            result = PostRequest.executeRequestAsStringResult(urr);
            parseResponse(result);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            BaseAsyncTask.postErrorDialog(context);
            // Any exception from the request, or from parseResponse outside JSON parsing, ends
            // here, and the task then returns null to onPostExecute.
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

    public ExistingOrderDetailsLoadTask(Context context, ProductsInOrderListAdapter adapter)
    {
        super(context);
        this.adapter = adapter;
    }

    protected final void parseResponse(String response)
    {
        // A null result from PostRequest is turned into a request-failure dialog; doInBackground
        // still returns null.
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

                // getJSONArray throws if "Table" is absent or not an array, which lands in the
                // JSONException branch below.
                JSONArray jsonArray = json.getJSONArray("Table");

                final ArrayList<Product> items = new ArrayList<Product>();

                for (int i = 0; i < jsonArray.length(); i++)
                {
                    JSONObject productJson = jsonArray.getJSONObject(i);
                    items.add(new Product(productJson));
                }

                // Parsed only after all rows, so a missing flag drops the whole batch rather than
                // adding rows without it.
                final boolean hasMoreRows = json.getBoolean("HasMoreRows");

                publishProgress(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // Items and flag are applied in one Runnable, so the adapter never holds
                        // the new rows without the matching HasMoreRows value.
                        adapter.addItems(items);
                        adapter.setHasMoreRows(hasMoreRows);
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
                    }
                });
            }
        }
    }

    @Override
    public void setLastItem(Object object)
    {

    }

    public boolean isRunning()
    {
        return running;
    }
}
