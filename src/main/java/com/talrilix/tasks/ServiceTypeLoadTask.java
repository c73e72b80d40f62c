/*
 * Fetches the full list of service types from the ServiceType combo endpoint and passes it to an
 * Updateable. There is no paging and no filtering: setLastItem does nothing and the execute
 * arguments are not read. doInBackground posts the session-tagged request and calls parseResponse,
 * which builds one Type per Table row. The finished list reaches the parent in a single
 * publishProgress call. No loading dialog is shown; the running flag alone marks the task as
 * active between onPreExecute and onPostExecute.
 */
package com.talrilix.tasks;

import app.util.AppUtils;

import android.content.Context;

import com.talrilix.interfaces.Updateable;
import com.talrilix.objects.Type;
import com.talrilix.utils.PostRequest;
import com.talrilix.utils.UniRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * Loads the service types from the server
 */
public class ServiceTypeLoadTask extends ListAsyncTaskNew<String> {

    Updateable parent;

    private boolean running = false;

    public ServiceTypeLoadTask(Context context, Updateable parent){
        super(context);
        this.parent = parent;
    }

    @Override
    protected String doInBackground(String... args) {
        String responseBody = null;
        UniRequest request = new UniRequest(
                "/Server/Combo/ServiceType.aspx", "table");
        AppUtils.addSessionInfo(request,
                "Lk", "SwSQL", "UserC", "Company");

        try{
            responseBody = PostRequest.executeRequestAsStringResult(request);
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
            BaseAsyncTask.postErrorDialogIfNotNull(context);
            return;
        }
        try{

            JSONObject	resp = new JSONObject(responseBody);
            JSONArray table = resp.getJSONArray("Table");
            final ArrayList<Type> items = new ArrayList<Type>();
            // newType is reused across iterations, but each pass assigns a new Type, so the list
            // holds a distinct object per row.
            Type newType;
            for(int i = 0; i < table.length(); i++)
            {
                JSONObject obj = table.getJSONObject(i);
                newType = new Type(obj);
                items.add(newType);
            }
            // The list is delivered in one Runnable. When Table is empty, parent.update still runs
            // and receives an empty list.
            publishProgress(new Runnable(){

                @Override
                public void run() {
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
        // Cleared even when the result is null after a failure, so isRunning turns false once the
        // task has finished.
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
