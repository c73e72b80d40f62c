/*
 * Sends a create or update of a service record to the Service/Service.aspx execute action. When
 * the server replies with Result ok, it closes the dialog that started the task and refreshes the
 * service list. The fields come from a parameters map that must be set through setParameters
 * before execute, because doInBackground reads it directly. The optional first argument is sent as
 * ServiceC. The reply is checked inside doInBackground, and the UI work is deferred through
 * publishProgress while a loading dialog covers the whole run.
 */
package com.talrilix.tasks;

import app.util.AppUtils;

import android.app.Dialog;
import android.content.Context;

import com.talrilix.adapters.ServiceListAdapter;
import com.talrilix.utils.PostRequest;
import com.talrilix.utils.UniRequest;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceUpdateTask extends ListAsyncTaskNew<String> {

    /**
     * Null until setParameters is called. The map must hold a Mode value, because the UPDATE check
     * below calls a method on it.
     */
    private HashMap<String, String> parameters = null;
    ServiceListAdapter adapter;
    Dialog parent;

    public ServiceUpdateTask(Context context, ServiceListAdapter adapter, Dialog dia){
        super(context);
        this.adapter = adapter;
        this.parent = dia;
    }
    private boolean running = false;

    @Override
    protected String doInBackground(String... args) {
        String responseBody = null;
        UniRequest request = new UniRequest("Service/Service.aspx", "execute");
        AppUtils.addSessionInfo(request,
                "Lk", "SwSQL", "UserC", "Company");
        // Each of these keys is copied into the request whether or not the map holds it; a missing
        // key passes null to addLine.
        request.addLine("CareByC", parameters.get("CareByC"));
        request.addLine("idxC", parameters.get("idxC"));
        request.addLine("IdxNm", parameters.get("IdxNm"));
        request.addLine("Description", parameters.get("Description"));
        request.addLine("StatusC", parameters.get("StatusC"));
        request.addLine("Remarks", parameters.get("Remarks"));
        request.addLine("Mode", parameters.get("Mode"));
        request.addLine("AttC", parameters.get("AttC"));
        request.addLine("TypeC", parameters.get("TypeC"));
        // PrtC is the only optional field; it is added only when present.
        if(parameters.get("PrtC") != null) {
            request.addLine("PrtC", parameters.get("PrtC"));
        }
        // OldStatusC is sent only when Mode equals UPDATE, ignoring case. For example, Mode
        // "update" adds it, and any other mode leaves it out.
        if(parameters.get("Mode").compareToIgnoreCase("UPDATE") == 0){
            request.addLine("OldStatusC", parameters.get("OldStatusC"));
        }
        if(args != null && args.length > 0)
            request.addLine("ServiceC", args[0]);
        try{
            responseBody = PostRequest.executeRequestAsStringResult(request);
            if(responseBody != null) {
                try {
                    JSONObject obj = new JSONObject(responseBody);
                    // A Result other than ok, ignoring case, publishes nothing and shows no error,
                    // so the dialog stays open. A missing Result key throws JSONException and
                    // shows the error dialog.
                    if(obj.getString("Result").compareToIgnoreCase("ok") == 0) {
                        publishProgress(new Runnable() {
                            @Override
                            public void run() {
                                ServiceUpdateTask.this.parent.dismiss();
                                // The adapter may be null, in which case only the dialog is
                                // dismissed.
                                if(adapter != null){
                                    adapter.refresh();
                                }
                            }

                        });
                    }
                } catch (JSONException je) {
                    je.printStackTrace();
                    BaseAsyncTask.postErrorDialogIfNotNull(context);
                }
            } else {
                BaseAsyncTask.postErrorDialogIfNotNull(context);
            }

        }catch(Exception ex){
            ex.printStackTrace();
            // Network failures clear the result. JSON failures are handled by the inner catch and
            // keep the raw body as the result.
            BaseAsyncTask.postErrorDialog(context);
            responseBody = null;
        }
        return responseBody;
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

    public HashMap<String, String> getParameters() {
        return parameters;
    }

    public void setParameters(HashMap<String, String> parameters) {
        this.parameters = parameters;
    }
}
