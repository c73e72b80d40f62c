/*
 * Fetches a page of order statuses from the StatusHzm combo endpoint, sorted by Kod, and appends
 * it to a StatusOrderListAdapter. An optional first argument is sent as the search text q. A
 * cursor set through setLastItem sends the last shown status's code and name, so the server can
 * continue after it. doInBackground builds and posts the request and calls parseResponse, which
 * builds Status objects, reads HasMoreRows and queues the adapter update through publishProgress.
 * The loading dialog and the running flag both span the time from onPreExecute to onPostExecute.
 */
package com.talrilix.tasks;

import app.util.AppUtils;

import android.content.Context;

import com.talrilix.adapters.StatusOrderListAdapter;
import com.talrilix.utils.PostRequest;
import com.talrilix.utils.UniRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * Loads a page of order statuses from the server
 */
public class StatusOrderLoadTask extends ListAsyncTaskNew<String> {

    StatusOrderListAdapter adapter;
    /**
     * Paging cursor; null requests the first page. It is cleared after parseResponse handles a
     * non-null body.
     */
    private com.talrilix.objects.Status last_status = null;
    private boolean running = false;

    public StatusOrderLoadTask(Context context, StatusOrderListAdapter adapter){
        super(context);
        this.adapter = adapter;
    }

    @Override
    protected String doInBackground(String... args) {
        String responseBody = null;
        UniRequest request = new UniRequest("/Server/Combo/StatusHzm.aspx", "table");
        AppUtils.addSessionInfo(request,
                "Lk", "SwSQL", "UserC", "Company");
        request.addLine("Sort", "Kod");
        // Only args[0] is read. With null or empty arguments, no search field is sent.
        if(args != null && args.length > 0) {
            request.addLine("q", args[0]);
        }
        if(last_status != null) {
            // lastC takes the code's string form and SortValue takes the name. Both are sent only
            // while a cursor is set.
            request.addLine("lastC", last_status.getCode().toString());
            request.addLine("SortValue", last_status.getName());
        }

        try{
            responseBody = PostRequest.executeRequestAsStringResult(request);
            parseResponse(responseBody);
        }catch(Exception ex){
            ex.printStackTrace();
            BaseAsyncTask.postErrorDialog(context);
            // A failure while posting or parsing shows the error dialog and makes the task's
            // result null.
            responseBody = null;
        }
        return responseBody;
    }

    protected void parseResponse(final String responseBody){
        if(responseBody == null){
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
            // A missing HasMoreRows key throws JSONException, which shows the error dialog and
            // publishes nothing.
            final boolean hasMoreRows = resp.getBoolean("HasMoreRows");

            // The new rows and the more-rows flag are applied together in one Runnable through
            // publishProgress, not from the background work.
            publishProgress(new Runnable(){

                @Override
                public void run() {
                    adapter.addItems(items);
                    adapter.setHasMoreRows(hasMoreRows);
                }
            });

        }catch(JSONException je){
            je.printStackTrace();
            BaseAsyncTask.postErrorDialogIfNotNull(context);
        } finally {
            last_status = null;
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
        // The cast is unchecked: the argument must be a Status, or null to reset paging. Any other
        // type throws ClassCastException.
        this.last_status = (com.talrilix.objects.Status)last_item;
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
