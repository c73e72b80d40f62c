/*
 * Sends the recommended procurement lines to the server as a saved order and reports the outcome
 * in dialogs. doInBackground builds a request from session info, the spk given as the first
 * execute argument, the current warehouse code and a JSON body of the recommendations. It posts
 * the request and hands the raw reply to handleResponse, which reads Params.res and queues an
 * error or success dialog through publishProgress. On success, dismissing the dialog makes the
 * owning ProcurementWindow2 clear its draft order. A loading dialog is shown in onPreExecute and
 * dismissed in onPostExecute, and the running flag covers that same interval.
 */
package com.talrilix.tasks;

import app.util.AppUtils;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import com.talrilix.ComaxApplication;
import com.talrilix.R;
import com.talrilix.api.model.SalesRecommendation;
import com.talrilix.dialogs.ExceptionDialog;
import com.talrilix.utils.PostRequest;
import com.talrilix.utils.UniRequest;
import com.talrilix.windows.ProcurementWindow2;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.splunk.mint.Mint;

import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("SimpleDateFormat")
public class SaveNewOrderprocurementTask extends ListAsyncTaskNew<String> {
    private List<SalesRecommendation> salesRecommendations=null;
    private Dialog dialog;

    private String spkC;
    ProcurementWindow2 parent;
    private boolean running = false;
    /**
     * Set at the top of doInBackground and read by handleResponse to log elapsed time, so
     * handleResponse must run after doInBackground in the same task.
     */
    private long refreshStartTime;
    private boolean IsmMadaf=false;

    public SaveNewOrderprocurementTask(Context c, List<SalesRecommendation> salesRecommendations, Boolean IsmMadaf, ProcurementWindow2 parent, String spkC, Dialog dialog) {
        super(c);
        this.parent=parent;
        this.spkC=spkC;
        this.IsmMadaf=IsmMadaf;
        this.dialog=dialog;
        this.salesRecommendations=salesRecommendations;
    }
    @Override
    public void setLastItem(Object lastItem) {
        //do nothing
    }

    @Override
    protected void onPreExecute() {
        // running stays true from here until onPostExecute, so isRunning reports whether a save is
        // still in progress.
        running = true;
        showLoadingDialog();
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        dismissLoadingDialog();
        running = false;
    }

    @Override
    protected String doInBackground(String... params) {
        refreshStartTime = Calendar.getInstance().getTimeInMillis();
        UniRequest request = new UniRequest("Procurement/Recommendation_by_Selling.aspx", "SaveCmtHzm");
        AppUtils.addSessionInfo(request, "Lk", "SwSQL", "UserC", "Company");
        // params[0] must be supplied: executing with no arguments throws here, before any body is
        // built.
        request.addLine("wSpk", params[0]);
        request.addLine("Prt_Store", ComaxApplication.getInstance().getWareHouse().getCode());
        request.addLine("SwAmlaza", "1");
        String jsonStr = null;
        try {
            JsonObject jObj = new JsonObject();
            JsonObject innerParams = new JsonObject();
            JsonArray tableJA = new JsonArray();
            JsonObject itemJsonObj = null;
            // Each recommendation becomes one row {C, Cmt, Spk}, with Cmt taken from getSupak. An
            // empty list sends an empty Table array, while a null list throws here and is caught
            // below.
            for (SalesRecommendation item : salesRecommendations) {
                itemJsonObj = new JsonObject();

                itemJsonObj.addProperty("C", item.getC());
                itemJsonObj.addProperty("Cmt", item.getSupak());
                itemJsonObj.addProperty("Spk", item.getSpk());
                tableJA.add(itemJsonObj);
            }
            jObj.add("Table", tableJA);
            // Params is sent as an empty object next to Table, giving a body like
            // {"Table":[{"C":..,"Cmt":..,"Spk":..}],"Params":{}}.
            jObj.add("Params", innerParams);
            String json = jObj.toString();
            request.addLine("Data", jObj.toString());
        } catch (Exception e) {
            Mint.logException(e);
            // A failure while building the body shows the generic error dialog and ends the task
            // with a null result, without posting anything.
            BaseAsyncTask.postErrorDialog(context);
            return null;
        }
        try {
            // If posting throws, the exception is only logged: handleResponse is skipped, so no
            // dialog appears and the result is null.
            jsonStr = PostRequest.executeRequestAsStringResult(request);
            handleResponse(jsonStr);
            return jsonStr;
        } catch (Exception e1) {
            Mint.logException(e1);
        }
        return null;
    }

    protected void handleResponse(String jsonStr) {
        // The elapsed time covers both body building and the network call, because the start time
        // is taken at the top of doInBackground.
        long finishRefreshTime = Calendar.getInstance().getTimeInMillis() ;
        long timeTaken = finishRefreshTime - refreshStartTime;
        Log.i("REFRESH END", "------------------------------");
        Log.i("TIME TAKEN", String.valueOf(timeTaken) + "millis SaveNewOrderprocurementTask");

        if (jsonStr == null) {
            // Dialogs are wrapped in Runnables and passed through publishProgress instead of being
            // shown here, because this method runs on doInBackground's thread.
            publishProgress(new Runnable() {
                @Override
                public void run() {
                    new ExceptionDialog(context, context.getResources().getString(R.string.request_fail),
                            context.getString(R.string.error), null).show();
                }
            });
        } else {
            JSONObject jObj = null;
            try {
                jObj = new JSONObject(jsonStr);
                JSONObject params = jObj.getJSONObject("Params");
                // res is read as a double, so a reply of 0 or 0.0 selects the failure branch and 1
                // or 1.0 the success branch. Any other value shows nothing.
                if (params.getDouble("res") == 0) {
                    String msg;
                    try {
                        msg = jObj.getString("Msg");
                    } catch (Exception e) {//if it doesn't have msg param
                        Mint.logException(e);
                        msg = context.getString(R.string.request_fail);
                    }
                    final String message = msg;

                    publishProgress(new Runnable() {
                        @Override
                        public void run() {
                            new ExceptionDialog(context, message,
                                    context.getString(R.string.error), null).show();
                        }
                    });
                    return;
                } else if (params.getDouble("res") == 1) {

                    publishProgress(new Runnable() {
                        @Override
                        public void run() {
                            ExceptionDialog dialog1 =new ExceptionDialog(context,
                                    context.getString(R.string.proc_saved),
                                    context.getString(R.string.new_order_alert_title),
                                    "O.K");
                            // The draft is cleared only after the user dismisses the success
                            // dialog, and true is passed to cleanDraftOrder here, whereas SaveTask
                            // passes false.
                            dialog1.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    parent.cleanDraftOrder(true);
                                }
                            });
                            dialog1.show();

                        }
                    });

                }

            } catch (JSONException e) {
                // A reply that is not JSON, or that lacks Params or res, lands here and shows the
                // generic failure dialog.
                e.printStackTrace();
                Mint.logException(e);
                publishProgress(new Runnable() {
                    @Override
                    public void run() {
                        new ExceptionDialog(context,
                                context.getString(R.string.request_fail),
                                context.getString(R.string.error), null).show();
                    }
                }) ;
            }
        }
    }

    public boolean isRunning() {
        return running;
    }

}
