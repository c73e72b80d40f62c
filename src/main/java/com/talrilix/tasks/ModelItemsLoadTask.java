/*
 * Fetches the item lines of one model and hands them to the product details dialog. doInBackground
 * builds the request from session values, the current order parameters and the model code.
 * parseResponse then turns each "Table" row into a ModelItem and publishes a ShowModelItems
 * Runnable, which calls generateModelItems on the dialog. Unlike the meeting tasks, it keeps no
 * running flag and does no paging.
 */
package com.talrilix.tasks;

import android.content.Context;

import com.talrilix.ComaxApplication;
import com.talrilix.dialogs.ProductDetailsDialog;
import com.talrilix.objects.ModelItem;
import com.talrilix.utils.PostRequest;
import com.talrilix.utils.UniRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ModelItemsLoadTask extends BaseAsyncTask<String> {
    @Override
    protected final String doInBackground(String... params) {
        UniRequest request = new UniRequest(
                "/Erp/Models_Doc.aspx", "item");
        request.addLine("Lk", ComaxApplication.getInstance()
                .getLkC());
        request.addLine("SwSQL", ComaxApplication.getInstance()
                .getSwSQL());
        request.addLine("UserC", ComaxApplication.getInstance()
                .getUserC());
        request.addLine("Company", ComaxApplication.getInstance()
                .getBranch().getC());
        // MhrC and DateDoc are read from the application's current order parameters, so those must
        // be available before this task runs.
        request.addLine("MhrC", ComaxApplication.getInstance()
                .getOrderParams().getMhrC());
        request.addLine("DocType", "616");
        request.addLine("DateDoc", ComaxApplication.getInstance()
                .getOrderParams().getDateDoc());
        // params[0] is the model code.
        request.addLine("ModelC", params[0]);
        try {
            String result = PostRequest
                    .executeRequestAsStringResult(request);
            parseResponse(result);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            // Request and parsing errors land here: they are logged, an error dialog is posted and
            // null is returned.
            postErrorDialog(this.context);
        }
        return null;
    }

    @Override
    protected final void onPostExecute(String result) {
        super.onPostExecute(result);
        dismissLoadingDialog();
    }

    @Override
    protected final void onPreExecute() {
        showLoadingDialog();
    }

    public ModelItemsLoadTask(Context context,
                              ProductDetailsDialog dialog) {
        super(context);
        this.window = dialog;
    }

    /**
     * An empty table still publishes an empty list, so the dialog is called with no items. Null
     * text or JSON without "Table" skips publishing and shows the error dialog instead.
     */
    protected final void parseResponse(String response) {
        if (response != null) {
            try {

                JSONObject json = new JSONObject(response);
                JSONArray table = json.getJSONArray("Table");
                final ArrayList items = new ArrayList();
                int i = 0;
                while (i < table.length()) {
                    items.add(new ModelItem(table
                            .getJSONObject(i)));
                    i += 1;
                }
                // The list is complete before it is published, so the dialog receives every row in
                // one call, in the order the server sent them.
                publishProgress(new Runnable[]{new ShowModelItems(this, items)});
                return;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        postErrorDialogIfNotNull(this.context);
    }

    ProductDetailsDialog window;

    static class ShowModelItems
            implements Runnable {

        @Override
        public final void run() {
            task.window.generateModelItems(items);
        }

        final ModelItemsLoadTask task;
        final ArrayList items;

        ShowModelItems(ModelItemsLoadTask owner, ArrayList loaded) {
            task = owner;
            items = loaded;
        }
    }
}
