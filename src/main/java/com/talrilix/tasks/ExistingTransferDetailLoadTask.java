/*
 * Fetches the product lines of one document, keyed by the code in params[0], from the DocList
 * endpoint and appends them to a ProductsInOrderListAdapter. doInBackground posts the request and
 * parses the reply on the background thread. parseResponse then delivers either the items with the
 * HasMoreRows flag, or an error dialog, through publishProgress. The running flag is set and
 * cleared around the loading dialog in onPreExecute and onPostExecute.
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

public class ExistingTransferDetailLoadTask extends ListAsyncTaskNew<String>
{
    private boolean         running = false;
    ProductsInOrderListAdapter adapter;

    @Override
    protected final String doInBackground(String... params)
    {
        String result = null;
        UniRequest urr = new UniRequest("Erp/DocList.aspx", "item");

        AppUtils.addSessionInfo(urr, "Lk", "SwSQL", "UserC", "Company");
        // Sends the same DocC key to the same endpoint as the invoice detail load, but no total is
        // computed from the rows.
        urr.addLine("DocC", params[0]);

        try
        {
            result = PostRequest.executeRequestAsStringResult(urr);
            parseResponse(result);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            BaseAsyncTask.postErrorDialog(context);
            // Covers request failures and any exception from parseResponse other than
            // JSONException, which is handled there.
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

    public ExistingTransferDetailLoadTask(Context context, ProductsInOrderListAdapter adapter)
    {
        super(context);
        this.adapter = adapter;
    }

    protected final void parseResponse(String response)
    {
        // A null result yields only the failure dialog, and the adapter is untouched.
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

                // getBoolean throws if the key is missing or is neither a boolean nor a
                // "true"/"false" string. In that case the parsed rows are dropped and the error
                // dialog is shown instead.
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
     * Left empty, so no paging cursor is kept and a repeated run fetches by document code alone.
     */
    @Override
    public void setLastItem(Object object)
    {

    }
}
