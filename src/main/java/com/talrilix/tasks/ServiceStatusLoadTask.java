/*
 * Fetches the full list of service statuses from the Status combo endpoint and passes it to an
 * Updateable. There is no paging: setLastItem does nothing, no cursor or filter fields are sent,
 * and the execute arguments are not read. doInBackground posts the session-tagged request and
 * hands the body to parseResponse. parseResponse builds one Status per Table row and delivers the
 * whole list through publishProgress. Unlike the paged list tasks, no loading dialog is shown, and
 * only the running flag tracks progress.
 */
package com.talrilix.tasks;

import app.util.AppUtils;

import android.content.Context;

import com.talrilix.interfaces.Updateable;
import com.talrilix.utils.PostRequest;
import com.talrilix.utils.UniRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * Loads the service statuses from the server
 */
public class ServiceStatusLoadTask extends ListAsyncTaskNew<String> {

    Updateable parent;

    private boolean running = false;

    public ServiceStatusLoadTask(Context context, Updateable parent){
        super(context);
        this.parent = parent;
    }

    @Override
    protected String doInBackground(String... args) {
        String responseBody = null;
        UniRequest request = new UniRequest(
                "/Server/Combo/Status.aspx", "table");
        AppUtils.addSessionInfo(request,
                "Lk", "SwSQL", "UserC", "Company");

        try{
            responseBody = PostRequest.executeRequestAsStringResult(request);
            // Parsing happens on the background side; only the call into the parent is deferred
            // through publishProgress.
            parseResponse(responseBody);
        }catch(Exception ex){
            ex.printStackTrace();
            BaseAsyncTask.postErrorDialog(context);
            responseBody = null;
        }
        return responseBody;
    }

    protected void parseResponse(final String responseBody){
        if(responseBody == null){
            // A null body is reported here. A thrown network error instead goes to the catch in
            // doInBackground, which uses postErrorDialog.
            BaseAsyncTask.postErrorDialogIfNotNull(context);
            return;
        }
        try{
            JSONObject	resp = new JSONObject(responseBody);
            JSONArray table = resp.getJSONArray("Table");
            final ArrayList<com.talrilix.objects.Status> items = new ArrayList<com.talrilix.objects.Status>();
            for(int i = 0; i < table.length(); i++) {
                JSONObject obj = table.getJSONObject(i);
                com.talrilix.objects.Status newItem = new com.talrilix.objects.Status(obj);
                items.add(newItem);
            }

            publishProgress(new Runnable(){

                @Override
                public void run() {
                    // The parent receives every status in one batch. An empty Table still triggers
                    // update, with an empty list.
                    parent.update(items);
                }

            });


        }catch(JSONException je){
            je.printStackTrace();
            BaseAsyncTask.postErrorDialogIfNotNull(context);
        }catch(Exception ex){
            // other errors are ignored silently
        }

    }

    @Override
    protected void onPostExecute(String result){
        super.onPostExecute(result);

        // Cleared whatever the outcome, including a null result after a failure.
        running = false;
    }

    @Override
    public void setLastItem(Object last_item){
        //don't have paging
    }

    @Override
    protected void onPreExecute(){
        running = true;
    }

    public boolean isRunning(){
        return running;
    }
}
