/*
 * Loads one page of inventory count documents (document type 417) in the background and appends
 * them to the counts list adapter. onPreExecute marks the task running and shows a loading dialog.
 * doInBackground builds a request from positional filter strings, posts it, turns each row of the
 * "Table" array into an InventoryCounts, and hands the rows and the "HasMoreRows" flag to the
 * adapter through publishProgress. onPostExecute hides the dialog and clears the running flag. A
 * failure while posting or parsing is printed and reported through postErrorDialog, and the
 * adapter is left unchanged.
 */
package com.talrilix.tasks;

import app.util.AppUtils;

import android.content.Context;

import com.talrilix.adapters.InvetoryCountsListAdapter;
import com.talrilix.objects.InventoryCounts;
import com.talrilix.utils.PostRequest;
import com.talrilix.utils.UniRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class InventoryCountsListLoadTask extends ListAsyncTaskNew<String> {

    InvetoryCountsListAdapter adapter;

    private InventoryCounts last_item = null;
    /**
     * Set in onPreExecute and cleared in onPostExecute, so isRunning lets callers avoid starting a
     * second load while one is still in flight.
     */
    private boolean running = false;

    public InventoryCountsListLoadTask(Context context, InvetoryCountsListAdapter adapter) {
        super(context);
        this.adapter = adapter;
    }

    @Override
    protected void onPreExecute() {
        running = true;
        showLoadingDialog();
    }

    @Override
    protected String doInBackground(String... values) {

        String response = null;

        UniRequest request = new UniRequest("Erp/Sfira/CountsList.aspx", "table");

        AppUtils.addSessionInfo(request, "Lk", "SwSQL", "UserC", "Company");

        request.addLine("Sort", "Date");
        request.addLine("DocType", "417");

        // Filters are positional: index 0 is CountLines, 1 the page, 2 the count date, 3 the count
        // time and 4 the store name. A null entry leaves that line out, so callers pass null for
        // filters they don't use. An empty array sends only the session and sort lines.
        if (values.length > 0) {
            String CountLines = values[0];
            if (CountLines != null)
                request.addLine("CountLines", CountLines);

            String Page = values[1]; // Page
            if (Page != null)
                request.addLine("Page", Page);

            String Date = values[2]; // Date
            if (Date != null)
                request.addLine("SfiraDate", Date);

            String Time = values[3]; // Time
            if (Time != null)
                request.addLine("SfiraTime", Time);

            String StoreNm = values[4]; // StoreNm
            if (StoreNm != null)
                request.addLine("StoreNm", StoreNm);

        }

        request.addLine("Sort", "Doc");

        try {
            last_item = null;
            response = PostRequest.executeRequestAsStringResult(request);

            final JSONObject json_response = new JSONObject(response);

            JSONArray jsonArray = json_response.getJSONArray("Table");
            final ArrayList<InventoryCounts> items = new ArrayList<>();
            if (jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject json = jsonArray.getJSONObject(i);
                    InventoryCounts item = new InventoryCounts(json);
                    items.add(item);
                }
            }

            // Read after the rows are parsed. If the key is missing, the exception skips
            // publishProgress, so none of the parsed rows reach the adapter either.
            final boolean hasMoreRows = json_response.getBoolean("HasMoreRows");

            // The adapter is touched only inside this Runnable handed to publishProgress, never
            // directly from the background thread.
            publishProgress(new Runnable() {
                @Override
                public void run() {
                    adapter.addItems(items);
                    adapter.setHasMoreRows(hasMoreRows);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            postErrorDialog(context);
        }

        // Always null, so onPostExecute cannot tell success from failure by its argument.
        return null;
    }


    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        dismissLoadingDialog();
        running = false;
    }

    @Override
    public void setLastItem(Object lastItem) {
        this.last_item = (InventoryCounts) lastItem;
    }

    public boolean isRunning() {
        return running;
    }
}
