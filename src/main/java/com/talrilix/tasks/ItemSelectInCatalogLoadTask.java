/*
 * Loads one page of catalog products sorted by barcode, optionally filtered by search text, and
 * appends them to an item list adapter. The caller passes the last shown Product through
 * setLastItem, and its code and barcode are sent so the server resumes after that row.
 * parseProducts turns the "Table" rows into Products and passes them, with "HasMoreRows", to the
 * adapter through publishProgress.
 */
package com.talrilix.tasks;

import app.util.AppUtils;

import android.content.Context;

import com.talrilix.adapters.ItemListAdapter;
import com.talrilix.objects.Product;
import com.talrilix.utils.PostRequest;
import com.talrilix.utils.UniRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ItemSelectInCatalogLoadTask extends ListAsyncTaskNew<String> {

    ItemListAdapter adapter;

    private Product last_item = null;
    private boolean running = false;

    public ItemSelectInCatalogLoadTask(Context context, ItemListAdapter adapter) {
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

        request.addLine("Sort", "BarKod");

        // Only the first value is used, sent as the search text "q".
        if (values != null && values.length > 0) {
            String q = values[0];
            request.addLine("q", q);
        }

        // now set last item
        if (last_item != null) {
            // The paging key is the last row's code plus its barcode as SortValue, which matches
            // the "BarKod" sort set above.
            request.addLine("lastC", last_item.getCode());
            request.addLine("SortValue", last_item.getBar_code());
        }

        try {
            response = PostRequest.executeRequestAsStringResult(request);

            parseProducts(response);

        } catch (Exception e) {
            e.printStackTrace();
            postErrorDialog(context);
            response = null;
        }

        return response;
    }

    /**
     * A null response only posts the error dialog and leaves last_item as it was.
     */
    protected void parseProducts(String response) {
        if (response == null)
            postErrorDialogIfNotNull(context);
        else
            try {
                JSONObject json_response = new JSONObject(response);

                JSONArray jsonArray = json_response.getJSONArray("Table");

                final ArrayList<Product> items = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject json = jsonArray.getJSONObject(i);
                    Product product = new Product(json);
                    items.add(product);
                }

                final boolean hasMoreRows = json_response.getBoolean("HasMoreRows");

                publishProgress(new Runnable() {
                    @Override
                    public void run() {
                        adapter.addItems(items);
                        adapter.setHasMoreRows(hasMoreRows);
                    }
                });
            } catch (JSONException ex) {
                ex.printStackTrace();
                postErrorDialogIfNotNull(context);
            } finally {
                // Cleared once a response has been parsed, whether or not parsing succeeded, so
                // the next load starts from the first page unless setLastItem is called again.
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
        // The cast expects a Product; any other type throws ClassCastException in the caller.
        this.last_item = (Product) lastItem;
    }

    public boolean isRunning() {
        return running;
    }

}
