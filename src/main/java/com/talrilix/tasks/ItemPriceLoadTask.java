/*
 * Looks up the price of one item in the background and passes it, as a double, to an Updateable.
 * doInBackground posts a getItemPrice request built from two positional values, and parsePrice
 * reads "Result" and hands it to parent.update through publishProgress. The loading dialog and the
 * running flag wrap the task the same way as in the list loaders.
 */
package com.talrilix.tasks;

import app.util.AppUtils;

import android.content.Context;

import com.talrilix.interfaces.Updateable;
import com.talrilix.utils.PostRequest;
import com.talrilix.utils.UniRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class ItemPriceLoadTask extends ListAsyncTaskNew<String> {

    private boolean running = false;

    Updateable parent;

    public ItemPriceLoadTask(Context context, Updateable parent) {
        super(context);
        this.parent = parent;
    }

    @Override
    protected void onPreExecute() {
        running = true;
        showLoadingDialog();
    }

    @Override
    protected String doInBackground(String... values) {

        String response = null;

        UniRequest request = new UniRequest("Service/Service.aspx",
                "getItemPrice");

        AppUtils.addSessionInfo(request, "Lk", "SwSQL", "UserC", "Company");

        // values[0] is sent as Idx and values[1] as Prt, so both positions are required.
        request.addLine("Idx", values[0]);
        request.addLine("Prt", values[1]);

        try {
            response = PostRequest.executeRequestAsStringResult(request);

            parsePrice(response);

        } catch (Exception e) {
            e.printStackTrace();
            postErrorDialog(context);
            response = null;
        }

        return response;
    }

    protected void parsePrice(String response) {
        try {
            if (response == null)
                postErrorDialogIfNotNull(context);
            else {
                JSONObject json_response = new JSONObject(response);
                // A missing or non-numeric "Result" reaches the catch below. The error dialog is
                // then posted, and parent.update is not called.
                final double result = json_response.getDouble("Result");
                publishProgress(new Runnable() {
                    @Override
                    public void run() {
                        parent.update(result);
                    }
                });
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
            postErrorDialogIfNotNull(context);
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
    }

    public boolean isRunning() {
        return running;
    }
}
