/*
 * Sends a list of sales recommendations to the server in one "execute" request and reports the
 * outcome in a dialog. onPreExecute shows the loading dialog. doInBackground builds the request
 * from session info, the first parameter and the current warehouse, serialises every
 * recommendation into a "Table" array and posts it, then showResult queues the matching dialog
 * through publishProgress. onPostExecute closes the loading dialog, and the running flag is true
 * between those two callbacks. The dialog passed to the constructor is closed only after the user
 * dismisses the success message.
 */
package com.talrilix.tasks;

import app.util.AppUtils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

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

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONException;

public class AlterItemsTask extends ListAsyncTaskNew<String> {

    /**
     * True from onPreExecute until onPostExecute, and read by callers through isRunning.
     */
    private boolean running = false;
    private List<SalesRecommendation> salesRecommendations = null;
    private String docNum = null;
    /**
     * Two-digit month and day separated by slashes, then a four-digit year.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
    /**
     * The caller's dialog, closed when the success message is dismissed; it may be null.
     */
    Dialog d;
    private ProcurementWindow2 parent;

    @Override
    protected final void onPreExecute() {
        running = true;
        showLoadingDialog();
    }

    @Override
    protected final String doInBackground(String... params) {

        UniRequest request = new UniRequest(
                String.format("Erp/Doc216/SyncAmlaza_Harig.aspx"), "execute");
        AppUtils.addSessionInfo(request, "Lk", "SwSQL", "UserC", "Company");
        // execute must be given at least one argument, and the first one becomes the Spk line.
        request.addLine("Spk", params[0]);
        request.addLine("StoreC", ComaxApplication.getInstance().getWareHouse().getCode());
        JsonObject json = new JsonObject();
        JsonArray recommendationJa = new JsonArray();
        // Formatted once before the loop, so every row in the batch carries the same date even if
        // the loop runs past midnight.
        String currentDate = sdf.format(new Date());
        try {
            for (SalesRecommendation rc: salesRecommendations) {
                JsonObject RcJo = new JsonObject();
                RcJo.addProperty("D", currentDate);
                RcJo.addProperty("Prt", rc.getC());
                // Each nullable getter is sent as its string form, or as an empty string when
                // null, so a missing daily sale arrives as "" rather than "null".
                RcJo.addProperty("MemuzaMhrForDay", (rc.getSellYomi() != null) ? String.valueOf(rc.getSellYomi()) : "");
                RcJo.addProperty("ItratMaly", (rc.getItraV() != null) ? String.valueOf(rc.getItraV()) : "");
                RcJo.addProperty("Dayes", String.valueOf(rc.getDaysForCalcAmlazaRcs()));
                RcJo.addProperty("CmtAmlaza", (rc.getMumlaz() != null) ? String.valueOf(rc.getMumlaz()) : "");
                RcJo.addProperty("CmtOzmena", (rc.getSupak() != null) ? String.valueOf(rc.getSupak()) : "");
                RcJo.addProperty("McrWeek", (rc.getWeekSell() != null) ? String.valueOf(rc.getWeekSell()) : "");
                RcJo.addProperty("McrMonth", (rc.getMonthSell() != null) ? String.valueOf(rc.getMonthSell()) : "");
                recommendationJa.add(RcJo);
            }
            // The server receives one JSON object whose "Table" array has one entry per
            // recommendation, sent as the Data line.
            json.add("Table", recommendationJa);
            request.addLine("Data", json.toString());
            String response = PostRequest.executeRequestAsStringResult(request);
            // Runs on the background thread; showResult only queues dialogs through
            // publishProgress, so they are shown from the UI-thread progress callback.
            showResult(response);

            return response;

        } catch (Exception e) {
            // Any failure while building, sending or reading ends here, including a null
            // recommendation list breaking the loop; the exception goes to Mint and the generic
            // error dialog is posted to the main thread.
            Mint.logException(e);
            BaseAsyncTask.postErrorDialog(context);

        }

        // Reached only after an exception, so onPostExecute then receives null.
        return null;
    }

    @Override
    protected final void onPostExecute(String response) {
        super.onPostExecute(response);
        // Runs for every result, including the null returned after an error.
        dismissLoadingDialog();
        running = false;
    }

    public AlterItemsTask(Context context, List<SalesRecommendation> recommendations, Dialog d, ProcurementWindow2 parent) {
        super(context);
        this.salesRecommendations = recommendations;
        this.d = d;
        this.parent = parent;
    }

    @Override
    public void setLastItem(Object item) {

    }

    /**
     * Picks the dialog from the raw response. Null means no answer and shows the error dialog.
     * Exactly "OK", compared case-sensitively, means success. Any other text, such as "ok" or an
     * empty string, is treated as a failure.
     */
    protected final void showResult(String result) {
        if (result == null)
            publishProgress(new Runnable() {
                @Override
                public void run() {
                    new ExceptionDialog(context, context.getResources().getString(R.string.request_fail), context.getString(R.string.error),null).show();
                }
            });
        else if (result.equals("OK"))
        {
            publishProgress(new Runnable() {
                @Override
                public void run() {
                    Dialog toast = new ExceptionDialog(context, context.getString(R.string.order_successfully_submited), context.getString(R.string.reception_order),null);
                    // closing the success message also closes the calling dialog
                    toast.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            // The caller's dialog is optional; without it, only the success
                            // message closes.
                            if (AlterItemsTask.this.d !=null)
                            AlterItemsTask.this.d.dismiss();
                        }
                    });
                    toast.show();
                }
            });

        }
        else
        {
            publishProgress(new Runnable() {
                @Override
                public void run() {
                    new ExceptionDialog(context, context.getString(R.string.request_fail), context.getString(R.string.error),null).show();
                }
            });
        }

    }


    /**
     * Lets callers check whether a submission is between onPreExecute and onPostExecute.
     */
    public boolean isRunning() {
        return running;
    }
}
