/*
 * Fetches one page of catalog items and appends it to a CatalogItemsListAdapter. doInBackground
 * adds session info, positional filters and a paging cursor from last_item, posts the request, and
 * parses the reply in parseResponse before returning. Adapter updates and error dialogs are
 * wrapped in Runnables passed to publishProgress. The pre and post hooks only handle the loading
 * dialog and the running flag.
 */
package com.talrilix.tasks;

import app.util.AppUtils;

import android.content.Context;

import com.talrilix.R;
import com.talrilix.adapters.CatalogItemsListAdapter;
import com.talrilix.dialogs.ExceptionDialog;
import com.talrilix.objects.CatalogItem;
import com.talrilix.utils.PostRequest;
import com.talrilix.utils.UniRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CatalogLoadTask extends ListAsyncTaskNew<String> {

    CatalogItemsListAdapter adapter;

    /**
     * Paging cursor set by setLastItem and cleared after each non-null response is parsed.
     */
    private CatalogItem last_item = null;
    private boolean running = false;

    public CatalogLoadTask(final Context ctx, CatalogItemsListAdapter adapter) {
        super(ctx);
        this.adapter = adapter;
    }

    /**
     * Set data on adapter
     */
    protected void parseResponse(String response) {

        // Only null counts as failure here; a blank body goes on to the JSON parse and is reported
        // through the JSONException branch instead.
        if (response == null) {
            // show exception dialog
            publishProgress(new Runnable() {
                @Override
                public void run() {
                    new ExceptionDialog(context, context.getResources().getString(R.string.request_fail), context.getString(R.string.error), null).show();
                }
            });
        } else {
            try {
                JSONObject jo = new JSONObject(response);
                JSONArray jsonArray = jo.getJSONArray("Table");

                final ArrayList<CatalogItem> results = new ArrayList<CatalogItem>();

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject item = jsonArray.getJSONObject(i);
                    results.add(new CatalogItem(item));
                }
                // HasMoreRows is required; without it nothing is added and the failure dialog is
                // shown.
                final boolean hasMoreRows = jo.getBoolean("HasMoreRows");

                publishProgress(new Runnable() {
                    @Override
                    public void run() {
                        adapter.addItems(results);
                        adapter.setHasMoreRows(hasMoreRows);
                    }
                });

            } catch (final JSONException e) {
                e.printStackTrace();
                publishProgress(new Runnable() {
                    @Override
                    public void run() {
                        new ExceptionDialog(context, context.getString(R.string.request_fail), context.getString(R.string.error), null).show();
                    }
                });
            } finally {
                last_item = null;
            }

        }
    }

    /**
     * When any params are given, indexes 0 to 7 are read as Sort, DepC, Prt_GrpC, SwArchive,
     * SwBlockProcurement, q, ModelC and IsSortDesc. Null entries are skipped, and Prt_GrpC is sent
     * only with a DepC. With no params, the request sorts by BarKod with IsSortDesc false.
     */
    @Override
    protected String doInBackground(String... params) {
        UniRequest request = new UniRequest("prt/Prt.aspx", "table");
        AppUtils.addSessionInfo(request, "Lk", "SwSQL", "UserC", "Company");
        try {
            if (params.length > 0) {
                if (params[0] != null) {
                    request.addLine("Sort", params[0]);
                }
                if (params[1] != null) {
                    request.addLine("DepC", params[1]);
                    if (params[2] != null) {
                        request.addLine("Prt_GrpC", params[2]);
                    }
                }
                if (params[3] != null)
                    request.addLine("SwArchive", params[3]);
                if (params[4] != null)
                    request.addLine("SwBlockProcurement", params[4]);
                if (params[5] != null)
                    request.addLine("q", params[5]);
                if (params[6] != null)
                    request.addLine("ModelC", params[6]);
                if (params[7] != null)
                    request.addLine("IsSortDesc", params[7]);
            } else {
                request.addLine("Sort", "BarKod");
                request.addLine("IsSortDesc", "false");
            }

            // The cursor sends lastC, plus SortValue for a BarKod or Nm sort; it relies on
            // params[0] being present.
            if (last_item != null) {
                request.addLine("lastC", last_item.getCode().toString());
                if (params[0].trim().compareToIgnoreCase("BarKod") == 0) {
                    request.addLine("SortValue", last_item.getBarCode().toString());
                } else if (params[0].trim().compareToIgnoreCase("Nm") == 0) {
                    request.addLine("SortValue", last_item.getName());
                }
            }

            String response = PostRequest.executeRequestAsStringResult(request);

            parseResponse(response);

            return response;

        } catch (Exception e) {
            // Any failure while building, sending or parsing posts an error dialog, and the task
            // returns null.
            postErrorDialog(context);
        }
        return null;
    }

    @Override
    protected void onPreExecute() {
        running = true;
        showLoadingDialog();
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        dismissLoadingDialog();
        running = false;
    }

    /**
     * True from onPreExecute until onPostExecute completes, so callers can check it before
     * starting another page.
     */
    public boolean isRunning() {
        return running;
    }

    @Override
    public void setLastItem(Object lastItem) {
        last_item = (CatalogItem) lastItem;
    }

}
