/*
 * Fetches one page of item balances and appends it to a CatalogItemsBalanceListAdapter.
 * doInBackground builds the request from positional filter strings plus a paging cursor taken from
 * last_item, posts it, and parses the reply right there through parseResponse. parseResponse does
 * no UI work itself; it wraps adapter updates and error dialogs in Runnables passed to
 * publishProgress, then clears the cursor. onPreExecute and onPostExecute only show and hide the
 * loading dialog and toggle the running flag.
 */
package com.talrilix.tasks;

import android.content.Context;

import com.talrilix.ComaxApplication;
import com.talrilix.R;
import com.talrilix.adapters.CatalogItemsBalanceListAdapter;
import com.talrilix.dialogs.ExceptionDialog;
import com.talrilix.objects.CatalogItem;
import com.talrilix.utils.PostRequest;
import com.talrilix.utils.UniRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CatalogItemsBalanceLoadTask extends ListAsyncTaskNew<String> {

    CatalogItemsBalanceListAdapter adapter;

    /**
     * Paging cursor: the last row already shown. It is set by setLastItem before a run and cleared
     * once a non-empty response is parsed.
     */
    private CatalogItem last_item = null;
    private boolean running = false;

    public CatalogItemsBalanceLoadTask(final Context ctx, CatalogItemsBalanceListAdapter adapter) {
        super(ctx);
        this.adapter = adapter;
    }

    /**
     * Set data on adapter
     */
    protected void parseResponse(String response) {

        // A null or blank body is reported as a failed request; no items are added and the cursor
        // is kept.
        if (response == null || response.trim().isEmpty()) {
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

                String resultArchivValue = "";

                // Every row must carry SwArchive and the body must carry HasMoreRows; otherwise
                // the JSONException branch reports the whole page as failed and nothing is added.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject item = jsonArray.getJSONObject(i);
                    resultArchivValue = String.valueOf(item.get("SwArchive"));
                    results.add(new CatalogItem(item));
                }
                final boolean hasMoreRows = jo.getBoolean("HasMoreRows");
                final String archivValue = resultArchivValue;

                // The items and the more-rows flag are applied together in one Runnable handed to
                // publishProgress, rather than touching the adapter here.
                publishProgress(new Runnable() {
                    @Override
                    public void run() {
                        if (archivValue.equals("1")) {
                        }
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
                // Cleared even when parsing fails, so the next run starts from the first page
                // unless setLastItem is called again.
                last_item = null;
            }

        }
    }

    /**
     * When any params are given, indexes 0 to 11 are all read, in the order Sort, DepC, Prt_GrpC,
     * SwArchive, SwBlockProcurement, q, ModelC, IsSortDesc, DateMArchive, DateAArchive,
     * SwBlockSales, IdxC; null entries are skipped. With no params, only Sort=BarKod is sent.
     */
    @Override
    protected String doInBackground(String... params) {
        UniRequest request = null;
        try {
            request = new UniRequest("Prt/ItemBalance.aspx", "table");

            request.addLine("Lk", ComaxApplication.getInstance().getLkC());
            request.addLine("SwSQL", ComaxApplication.getInstance().getSwSQL());
            request.addLine("UserC", ComaxApplication.getInstance()
                    .getUserC());
            request.addLine("Company", ComaxApplication.getInstance()
                    .getBranch().getC());

            // Failures while adding optional lines are only printed; the request is still sent
            // with the lines added up to that point.
            try {
                if (params.length > 0) {
                    if (params[0] != null) {
                        request.addLine("Sort", params[0]);
                    }
                    if (params[1] != null) {
                        request.addLine("DepC", params[1]);
                        // Prt_GrpC is sent only together with a DepC.
                        if (params[2] != null) {
                            request.addLine("Prt_GrpC", params[2]);
                        }
                    }
                    if (params[3] != null)
                        request.addLine("SwArchive", params[3]);
                    if (params[4] != null)
                        request.addLine("SwBlockProcurement", params[4]);
                    if (params[5] != null) {
                        request.addLine("q", params[5]);
                    }
                    if (params[6] != null) {
                        request.addLine("ModelC", params[6]);
                    }
                    if (params[7] != null)
                        request.addLine("IsSortDesc", params[7]);
                    if (params[8] != null)
                        request.addLine("DateMArchive", params[8]);
                    if (params[9] != null)
                        request.addLine("DateAArchive", params[9]);
                    if (params[10] != null)
                        request.addLine("SwBlockSales", params[10]);
                    if (params[11] != null)
                        request.addLine("IdxC", params[11]);
                } else {
                    request.addLine("Sort", "BarKod");
                }

                // When paging, lastC is sent, and SortValue is added only for the BarKod or Nm
                // sorts, matched case-insensitively after trimming. This reads params[0], so a
                // cursor needs a sort passed in.
                if (last_item != null) {
                    request.addLine("lastC", last_item.getCode().toString());
                    if (params[0].trim().compareToIgnoreCase("BarKod") == 0) {
                        request.addLine("SortValue", last_item.getBarCode().toString());
                    } else if (params[0].trim().compareToIgnoreCase("Nm") == 0) {
                        request.addLine("SortValue", last_item.getName());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            String response = PostRequest.executeRequestAsStringResult(request);

            // Parsing happens here on the background thread; the returned body is not used by this
            // class's onPostExecute.
            parseResponse(response);

            return response;

        } catch (Exception e) {
            e.printStackTrace();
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

    public boolean isRunning() {
        return running;
    }

    @Override
    public void setLastItem(Object lastItem) {
        last_item = (CatalogItem) lastItem;
    }

}
