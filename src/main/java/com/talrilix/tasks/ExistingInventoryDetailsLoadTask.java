/*
 * Fetches the product lines of one existing order from the OpenOrders endpoint and appends them to
 * a ProductsInOrderListAdapter. The order code is the first execute argument. doInBackground
 * builds the request with session fields, posts it, and passes the raw string to parseResponse,
 * still on the background thread. parseResponse builds the Product list there and hands the
 * adapter update or an error dialog back through publishProgress as a Runnable. The running flag
 * is raised in onPreExecute and cleared in onPostExecute, bracketing the loading dialog.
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

public class ExistingInventoryDetailsLoadTask extends ListAsyncTaskNew<String>
{
    /**
     * True from onPreExecute until onPostExecute; isRunning exposes it so a caller can tell
     * whether a load is still in flight.
     */
    private boolean         running = false;
    ProductsInOrderListAdapter     adapter;

    @Override
    protected final String doInBackground(String... params)
    {
        String result = null;
        UniRequest urr = new UniRequest("Erp/OpenOrders.aspx", "item");

        AppUtils.addSessionInfo(urr, "Lk", "SwSQL", "UserC", "Company");
        // params[0] is read outside the try, so executing with no arguments throws instead of
        // showing the error dialog.
        urr.addLine("OrderC", params[0]);

        try
        {
            result = PostRequest.executeRequestAsStringResult(urr);
            parseResponse(result);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // Reached for network failures and for any exception from parseResponse other than
            // JSONException; JSON errors are handled inside parseResponse and never get here.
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

    public ExistingInventoryDetailsLoadTask(Context context, ProductsInOrderListAdapter adapter)
    {
        super(context);
        this.adapter = adapter;
    }

    protected final void parseResponse(String response)
    {
        // A null response produces only the failure dialog, and the adapter is left unchanged.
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

                for (int i = 0; i < jsonArray.length(); i++)
                {
                    JSONObject productJson = jsonArray.getJSONObject(i);
                    items.add(new Product(productJson));
                }

                // Read after the loop, so a missing or non-boolean HasMoreRows throws
                // JSONException and discards every parsed row: nothing is added to the adapter.
                final boolean hasMoreRows = json.getBoolean("HasMoreRows");

                publishProgress(new Runnable()
                {
                    @Override
                    public void run()
                    {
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

    /**
     * Empty, so this load keeps no paging cursor and the request depends only on the order code.
     */
    @Override
    public void setLastItem(Object object)
    {

    }

    public boolean isRunning()
    {
        return running;
    }
}
