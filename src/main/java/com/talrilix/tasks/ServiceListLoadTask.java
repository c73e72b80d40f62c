/*
 * Fetches one page of service records from the Service/Service.aspx table action on a background
 * task and appends them to a ServiceListAdapter. Optional filter strings come in through the
 * execute arguments. A caller can call setLastItem before running so that the request carries the
 * last shown record's code and date as a paging cursor. doInBackground builds and posts the
 * request and then calls parseResponse, which turns the Table array into Service objects and
 * queues one adapter update, with the HasMoreRows flag, through publishProgress. The running flag
 * and the loading dialog both span the time from onPreExecute to onPostExecute.
 */
package com.talrilix.tasks;

import app.util.AppUtils;

import android.content.Context;

import com.talrilix.adapters.ServiceListAdapter;
import com.talrilix.objects.Service;
import com.talrilix.utils.PostRequest;
import com.talrilix.utils.UniRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * Loads a page of service items from the server
 */
public class ServiceListLoadTask extends ListAsyncTaskNew<String> {

    ServiceListAdapter adapter;
    /**
     * Paging cursor set through setLastItem; null requests the first page. It is cleared once a
     * non-null body reaches the JSON parse, so each later page needs a fresh setLastItem call.
     */
    private Service last_item = null;
    /**
     * True from onPreExecute until onPostExecute; callers read it through isRunning.
     */
    private boolean running = false;

    public ServiceListLoadTask(Context context, ServiceListAdapter adapter){
        super(context);
        this.adapter = adapter;
    }

    @Override
    protected String doInBackground(String... args) {
        String responseBody = null;
        UniRequest request = new UniRequest("Service/Service.aspx", "table");
        AppUtils.addSessionInfo(request,
                "Lk", "SwSQL", "UserC", "Company");
        request.addLine("idxC", "");
        request.addLine("Sort", "Date");
        try{
            // Arguments are read by position: 0 as StatusC, 1 as AttributeC, 2 as TypeC, 3 as
            // FDate and 4 as q. A null entry leaves that field out of the request.
            if(args.length > 0) {
                if(args[0] != null) {
                    request.addLine("StatusC", args[0]);
                }
                if(args[1] != null) {
                    request.addLine("AttributeC", args[1]);
                }
                if(args[2] != null) {
                    request.addLine("TypeC", args[2]);
                }
                if(args[3] != null) {
                    request.addLine("FDate", args[3]);
                }
                if(args[4] != null) {
                    request.addLine("q", args[4]);
                }
            }

            // The cursor sends the record's code as lastC and its date as SortValue, which matches
            // the Date sort set above, so the server can continue after that record.
            if(last_item != null) {
                request.addLine("lastC", last_item.getCode().toString());
                request.addLine("SortValue", last_item.getDate());
            }
        }catch(Exception ex){
            // A failure while adding filters or the cursor is only logged, and the request is
            // still sent with whatever fields were already added.
            ex.printStackTrace();
        }
        try{
            responseBody = PostRequest.executeRequestAsStringResult(request);
            parseResponse(responseBody);
        }catch(Exception ex){
            ex.printStackTrace();
            // Network or parsing failures outside the JSON handler show the error dialog and make
            // the task's result null.
            BaseAsyncTask.postErrorDialog(context);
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
            JSONObject resp = null;
            resp = new JSONObject(responseBody);
            JSONArray table = resp.getJSONArray("Table");
            final ArrayList<Service> items = new ArrayList<Service>();
            for(int i = 0; i < table.length(); i++) {
                JSONObject obj = table.getJSONObject(i);
                Service newItem = new Service(obj);
                items.add(newItem);
            }

            // A missing HasMoreRows key throws JSONException, so nothing is published even when
            // rows were parsed.
            final boolean hasMoreRows = resp.getBoolean("HasMoreRows");

            // Both adapter calls go into one Runnable handed to publishProgress, so the new rows
            // and the more-rows flag are applied together in the progress callback rather than
            // from doInBackground.
            publishProgress(new Runnable(){

                @Override
                public void run() {
                    ServiceListLoadTask.this.adapter.addItems(items);
                    ServiceListLoadTask.this.adapter.setHasMoreRows(hasMoreRows);
                }
            });

        }catch(JSONException je){
            je.printStackTrace();
            BaseAsyncTask.postErrorDialogIfNotNull(context);
        } finally {
            last_item = null;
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
        // The cast is unchecked: the argument must be a Service, or null to restart from the first
        // page. Any other type throws ClassCastException.
        this.last_item = (Service)last_item;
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
