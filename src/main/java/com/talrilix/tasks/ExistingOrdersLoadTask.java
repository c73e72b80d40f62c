/*
 * Loads a page of the current customer's existing documents from the OpenOrders endpoint, sorted
 * by date and filtered by the type given in params[0]. The results are appended as Order objects
 * to an OrderListAdapter. setLastItem must be called before execute to request the page after a
 * given order; doInBackground then adds that order's code and date as a cursor. parseResponse runs
 * on the background thread and hands the items and the HasMoreRows flag to the adapter through
 * publishProgress. It clears the cursor after any non-null response.
 */
package com.talrilix.tasks;

import android.content.Context;
import android.widget.GridView;

import com.talrilix.ComaxApplication;
import com.talrilix.R;
import com.talrilix.adapters.OrderListAdapter;
import com.talrilix.dialogs.ExceptionDialog;
import com.talrilix.objects.Order;
import com.talrilix.utils.PostRequest;
import com.talrilix.utils.UniRequest;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExistingOrdersLoadTask extends ListAsyncTaskNew<String> {

    OrderListAdapter adapter;
    private boolean running = false;
    /**
     * Paging cursor shared between setLastItem and doInBackground; null means the first page is
     * requested.
     */
    private Order last_order = null;
    private GridView list;

    @Override
    protected final String doInBackground(String... params) {
        String result = null;
        UniRequest urr = new UniRequest("Erp/OpenOrders.aspx", "table");
        
        // Session fields are read one by one from the application singleton, with the customer
        // code sent under idxC. getBranch() and getCustomer() are dereferenced outside the try, so
        // both must be non-null when the task runs.
        urr.addLine("Lk", ComaxApplication.getInstance().getLkC());
    	urr.addLine("SwSQL", ComaxApplication.getInstance().getSwSQL());
    	urr.addLine("UserC", ComaxApplication.getInstance().getUserC());
    	urr.addLine("Company", ComaxApplication.getInstance().getBranch().getC());
		urr.addLine("idxC", ComaxApplication.getInstance().getCustomer().getCode());
        urr.addLine("Sort", "Date");
        urr.addLine("DocType", params[0]);

        // continue paging after the last loaded order
        if (last_order != null) {
            // The cursor is the last order's code plus its date, which is the value of the Date
            // sort. A code of 1234.0 goes out as "1234.0" in every locale, and 1234.56 as "1234.6".
            urr.addLine("lastC", String.format(Locale.US, "%.1f", last_order.getCode()));
            urr.addLine("SortValue", last_order.getDate());
        }

        try
        {
            result = PostRequest.executeRequestAsStringResult(urr);
            parseResponse(result);
        }
        catch (Exception e)
        {
            // The exception is not printed here. A failed request also skips parseResponse, so
            // last_order keeps its value.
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

    public ExistingOrdersLoadTask(Context context, OrderListAdapter adapter, GridView list)
    {
        super(context);
        this.adapter = adapter;
        this.list = list;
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

                final ArrayList<Order> items = new ArrayList<Order>();

                for (int i = 0; i < jsonArray.length(); i++)
                {
                    JSONObject orderJson = jsonArray.getJSONObject(i);
                    items.add(new Order(orderJson));
                }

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
            } finally {
                // Cleared after both a parsed and an unparseable response, so a later run without
                // setLastItem starts from the first page. A null response never reaches this block
                // and leaves the cursor set.
                last_order = null;
            }
        }
    }

    @Override
    public void setLastItem(Object object) {
        // The cast throws ClassCastException for anything but an Order or null; passing null
        // resets paging to the first page.
        last_order = (Order) object;
    }

    public boolean isRunning()
    {
        return running;
    }
}
