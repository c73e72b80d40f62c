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

/**
 * Loads the items of one model for the product details dialog. Unlike the meeting tasks, it keeps
 * no running flag.
 */
public class ModelItemsLoadTask extends BaseAsyncTask<String> {
    @Override
    protected final String doInBackground(String... paramArrayOfParams) {
        // params[0] is the model code sent as ModelC.
        String[] arrayOfString = paramArrayOfParams;
        UniRequest localUniRequest = new UniRequest(
                "/Erp/Models_Doc.aspx", "item");
        localUniRequest.addLine("Lk", ComaxApplication.getInstance()
                .getLkC());
        localUniRequest.addLine("SwSQL", ComaxApplication.getInstance()
                .getSwSQL());
        localUniRequest.addLine("UserC", ComaxApplication.getInstance()
                .getUserC());
        localUniRequest.addLine("Company", ComaxApplication.getInstance()
                .getBranch().getC());
        // Order params and branch are read outside the try, so both must be non-null before
        // execution.
        localUniRequest.addLine("MhrC", ComaxApplication.getInstance()
                .getOrderParams().getMhrC());
        localUniRequest.addLine("DocType", "616");
        localUniRequest.addLine("DateDoc", ComaxApplication.getInstance()
                .getOrderParams().getDateDoc());
        localUniRequest.addLine("ModelC", arrayOfString[0]);
        try {
            String localObject = PostRequest
                    .executeRequestAsStringResult(localUniRequest);
            parseResponse(localObject);
            return localObject;
        } catch (Exception localException) {
            localException.printStackTrace();
            postErrorDialog(this.context);
        }
        return null;
    }

    @Override
    protected final void onPostExecute(String paramObject) {
        super.onPostExecute(paramObject);
        dismissLoadingDialog();
    }

    @Override
    protected final void onPreExecute() {
        showLoadingDialog();
    }

    public ModelItemsLoadTask(Context paramContext,
                              ProductDetailsDialog paramProductDetailsDialog) {
        super(paramContext);
        this.window = paramProductDetailsDialog;
    }

    protected final void parseResponse(String paramString) {
        if (paramString != null) {
            try {

                JSONObject localJSONObject = new JSONObject(paramString);
                JSONArray localJSONArray = localJSONObject.getJSONArray("Table");
                final ArrayList localArrayList = new ArrayList();
                int i = 0;
                // Every row becomes a ModelItem. An empty Table publishes an empty list rather
                // than an error.
                while (i < localJSONArray.length()) {
                    localArrayList.add(new ModelItem(localJSONArray
                            .getJSONObject(i)));
                    i += 1;
                }
                publishProgress(new Runnable[]{new ShowModelItems(this, localArrayList)});
                return;
            } catch (JSONException localJSONException) {
                localJSONException.printStackTrace();
            }
        }
        // Reached on a null response or malformed JSON, including a missing Table key.
        postErrorDialogIfNotNull(this.context);
    }

    ProductDetailsDialog window;

    static class ShowModelItems
            implements Runnable {

        @Override
        public final void run() {
            // Published as progress rather than called directly, so the dialog is not updated from
            // doInBackground.
            task.window.generateModelItems(localArrayList);
        }

        final ModelItemsLoadTask task;
        final ArrayList localArrayList;

        ShowModelItems(ModelItemsLoadTask modelitemsloadtask, ArrayList arraylist) {
            task = modelitemsloadtask;
            localArrayList = arraylist;
        }
    }
}
