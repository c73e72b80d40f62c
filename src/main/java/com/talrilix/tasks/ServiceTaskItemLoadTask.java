/*
 * Fetches one service record by code from the Service/Service.aspx item action and hands it to a
 * ServiceTaskDetailsDialog. The code comes from the first execute argument and is sent as C. Only
 * row 0 of the reply's Table array is read; it is turned into a Service and reaches the dialog's
 * setService through publishProgress. A loading dialog is shown from onPreExecute until
 * onPostExecute. setLastItem is empty because a single record has no paging.
 */
package com.talrilix.tasks;

import app.util.AppUtils;

import android.content.Context;

import com.talrilix.dialogs.ServiceTaskDetailsDialog;
import com.talrilix.objects.Service;
import com.talrilix.utils.PostRequest;
import com.talrilix.utils.UniRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * Loads a single service item from the server
 */
public class ServiceTaskItemLoadTask extends ListAsyncTaskNew<String> {

    ServiceTaskDetailsDialog parent;

    private boolean running = false;

    public ServiceTaskItemLoadTask(Context context, ServiceTaskDetailsDialog parent){
        super(context);
        this.parent = parent;
    }

    @Override
    protected String doInBackground(String... args) {
        String responseBody = null;
        UniRequest request = new UniRequest("Service/Service.aspx", "item");
        AppUtils.addSessionInfo(request,"Lk", "SwSQL", "UserC", "Company");
        // execute must be given the service code as its first argument. This line runs before the
        // try block, so the error path below does not cover a missing argument.
        request.addLine("C", args[0]);
        try {

            responseBody = PostRequest.executeRequestAsStringResult(request);

            parseResponse(responseBody);
        } catch (Exception ex) {
            ex.printStackTrace();
            BaseAsyncTask.postErrorDialog(context);
            responseBody = null;
        }
        return responseBody;
    }

    protected void parseResponse(final String responseBody) {
        if (responseBody == null) {
            BaseAsyncTask.postErrorDialogIfNotNull(context);
            return;
        }
        try {
            JSONObject resp = new JSONObject(responseBody);
            JSONArray table = resp.getJSONArray("Table");
            // Only the first row is used. An empty Table makes getJSONObject(0) throw
            // JSONException, which shows the error dialog and leaves the dialog's current service
            // as it was.
            JSONObject obj = table.getJSONObject(0);
            final Service newItem = new Service(obj);

            publishProgress(new Runnable() {

                @Override
                public void run() {
                    // setService is called from the progress callback, not from the background
                    // work that built the Service.
                    parent.setService(newItem);
                }

            });
        } catch (JSONException je) {
            je.printStackTrace();
            BaseAsyncTask.postErrorDialogIfNotNull(context);
        }

    }

    @Override
    protected void onPostExecute(String result){
        super.onPostExecute(result);
        dismissLoadingDialog();

        running = false;
    }

    @Override
    public void setLastItem(Object last_item){
    }

    @Override
    protected void onPreExecute(){
        running = true;
        showLoadingDialog();
    }

    public boolean isRunning(){
        return running;
    }
}
