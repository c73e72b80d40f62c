/*
 * Loads one page of catalog items in the background, sorted by barcode, and delivers it in two
 * places: the application-wide item list and, if one was given, a list adapter. The caller sets
 * the last shown CatalogItem through setLastItem, and its code and a sort value go into the
 * request so the server continues after it. parseCatalogItems builds CatalogItems from "Table",
 * replaces the shared list, and passes the rows and "HasMoreRows" to the adapter through
 * publishProgress. The running flag and the loading dialog are handled in onPreExecute and
 * onPostExecute.
 */
package com.talrilix.tasks;

import app.util.AppUtils;

import android.content.Context;

import com.talrilix.ComaxApplication;
import com.talrilix.adapters.ItemsListAdapter;
import com.talrilix.objects.CatalogItem;
import com.talrilix.utils.PostRequest;
import com.talrilix.utils.UniRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ItemsLoadTask extends ListAsyncTaskNew<String> {
   
    ItemsListAdapter adapter;

    private CatalogItem last_item = null;
    private boolean running = false;

    public ItemsLoadTask(Context context, ItemsListAdapter adapter) {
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
        UniRequest request = new UniRequest("prt/Prt.aspx",
                "table");

        AppUtils.addSessionInfo(request, "Lk", "SwSQL", "UserC", "Company");

        try {

            // values[0] is sent as the search text "q" when it is non-null.
            if (values.length > 0) {
                String q = values[0]; // query
                if (q != null)
                    request.addLine("q", q);
            }


                request.addLine("Sort", "BarKod");


                // now set last item
                if (last_item != null) {
                    // Which SortValue is sent depends on values[0], trimmed and compared without
                    // case. For example, " barkod " matches BarKod and sends the barcode, "Nm"
                    // sends the name, and any other text sends only lastC.
                    request.addLine("lastC", last_item.getCode().toString());

                    if (values[0].trim().compareToIgnoreCase("BarKod") == 0) {
                        request.addLine("SortValue", last_item.getBarCode().toString());
                    } else if (values[0].trim().compareToIgnoreCase("Nm") == 0) {
                        request.addLine("SortValue", last_item.getName());
                    }
                }
            } catch (Exception e) {
                // An exception while building these lines, such as an empty values array while
                // last_item is set, is only printed. The request still goes out with the lines
                // added so far.
                e.printStackTrace();
            }

        try {
            response = PostRequest.executeRequestAsStringResult(request);

            parseCatalogItems(response);

        } catch (Exception e) {
            e.printStackTrace();

            postErrorDialog(context);
            response = null;
        }

        return response;
    }

    protected void parseCatalogItems(String response) {
        if (response == null)
            postErrorDialogIfNotNull(context);
        else
            try {
                JSONObject json_response = new JSONObject(response);

                JSONArray jsonArray = json_response.getJSONArray("Table");

                final ArrayList<CatalogItem> items = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject json = jsonArray.getJSONObject(i);
                    CatalogItem catalogItem = new CatalogItem(json);
                    items.add(catalogItem);
                }
                // The shared application item list is replaced with just this page, while the
                // adapter keeps accumulating pages.
                ComaxApplication.getInstance().getItem().clear();
                ComaxApplication.getInstance().getItem().addAll(items);
                final boolean hasMoreRows = json_response.getBoolean("HasMoreRows");

                publishProgress(new Runnable() {
                    @Override
                    public void run() {
                        // With no adapter, only the shared list is updated.
                        if(adapter!= null)
                        {
                            adapter.addItems(items);
                            adapter.setHasMoreRows(hasMoreRows);
                        }
                    }
                });
            } catch (JSONException ex) {
                ex.printStackTrace();
                postErrorDialogIfNotNull(context);
            } finally {
                // Cleared whenever a non-null response was parsed, whether or not parsing
                // succeeded, so the next load restarts unless setLastItem is called again.
                last_item = null;
            }
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        dismissLoadingDialog();
        running = false;
    }

    @Override
    public void setLastItem(Object lastItem) {
        this.last_item = (CatalogItem) lastItem;
    }

    public boolean isRunning() {
        return running;
    }
}
