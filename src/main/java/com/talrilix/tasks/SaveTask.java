/*
 * Posts the procurement recommendations to the server's save action and records whether the save
 * succeeded, without showing a loading dialog. doInBackground builds the same request and JSON
 * body as SaveNewOrderprocurementTask, logs the body to Mint, posts it and passes the reply to
 * handleResponse. handleResponse interprets Params.res and queues an error dialog through
 * publishProgress when the save fails. On success it queues a Runnable that clears the parent's
 * draft when from is 0 and sets isSaved. Callers poll isRunning and isSaved, and isSaved becomes
 * true only once that queued Runnable has run.
 */
package com.talrilix.tasks;

import app.util.AppUtils;

import android.content.Context;
import android.util.Log;

import com.talrilix.ComaxApplication;
import com.talrilix.R;
import com.talrilix.api.model.SalesRecommendation;
import com.talrilix.dialogs.ExceptionDialog;
import com.talrilix.objects.QtyPrt;
import com.talrilix.utils.PostRequest;
import com.talrilix.utils.UniRequest;
import com.talrilix.windows.ProcurementWindow2;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.splunk.mint.Mint;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SaveTask extends ListAsyncTaskNew<String> {
   private List<SalesRecommendation> salesRecommendations;
   ProcurementWindow2 parent;
   private boolean running = false;
   private ArrayList<QtyPrt> products = null;
   private long refreshStartTime;
   /**
    * Selects what happens after a successful save: 0 clears the parent's draft order, and any
    * other value leaves the draft in place.
    */
   int from;
   /**
    * Starts false and is set false again on the null and res == 0 paths; only the success Runnable
    * sets it true.
    */
   boolean isSaved = false;

   public SaveTask(Context c, List<SalesRecommendation> salesRecommendations, ProcurementWindow2 parent, int from) {
      super(c);
      this.salesRecommendations = salesRecommendations;
      this.parent = parent;
      this.from = from;
   }

   public void setLastItem(Object lastItem) {
   }

   /**
    * Unlike SaveNewOrderprocurementTask, no loading dialog is shown; only the running flag marks
    * the task as active until onPostExecute.
    */
   protected void onPreExecute() {
      this.running = true;
   }

   protected void onPostExecute(String result) {
      super.onPostExecute(result);
      this.running = false;
   }

   protected String doInBackground(String... params) {
      this.refreshStartTime = Calendar.getInstance().getTimeInMillis();
      UniRequest request = new UniRequest("Procurement/Recommendation_by_Selling.aspx", "SaveCmtHzm");
      AppUtils.addSessionInfo(request, "Lk", "SwSQL", "UserC", "Company");
      // params[0] must be supplied by execute, and it becomes wSpk.
      request.addLine("wSpk", params[0]);
      request.addLine("Prt_Store", ComaxApplication.getInstance().getWareHouse().getCode());
      request.addLine("SwAmlaza", "1");
      String jsonStr = null;

      try {
         JsonObject e = new JsonObject();
         JsonObject jsonArray = new JsonObject();
         JsonArray arr = new JsonArray();
         JsonObject object = null;
         System.out.println("salesRecommendations size " + this.salesRecommendations.size());

         Iterator<SalesRecommendation> iterator = this.salesRecommendations.iterator();

         // Each recommendation is written as {C, Cmt, Spk}, with Cmt taken from getSupak; an empty
         // list sends an empty Table array.
         while(iterator.hasNext()) {
            SalesRecommendation item = iterator.next();
            object = new JsonObject();
            object.addProperty("C", item.getC());
            object.addProperty("Cmt", item.getSupak());
            object.addProperty("Spk", item.getSpk());
            arr.add(object);
         }

         e.add("Table", arr);
         e.add("Params", jsonArray);
         String e1 = e.toString();
         // The complete outgoing body is logged to Mint before it is attached as Data.
         Mint.logEvent("atf_CreateNewOrderTask -- >  Sended Json= " + e.toString());
         request.addLine("Data", e.toString());
      } catch (Exception ex) {
         Mint.logException(ex);
         BaseAsyncTask.postErrorDialog(this.context);
         return null;
      }

      try {
         // A thrown exception here is only logged: handleResponse does not run, isSaved keeps its
         // value and no dialog appears.
         jsonStr = PostRequest.executeRequestAsStringResult(request);
         this.handleResponse(jsonStr);
         return jsonStr;
      } catch (Exception ex) {
         Mint.logException(ex);
      }

      return null;
   }

   protected void handleResponse(String jsonStr) {
      long finishRefreshTime = Calendar.getInstance().getTimeInMillis();
      long timeTaken = finishRefreshTime - this.refreshStartTime;
      Log.i("REFRESH END", "------------------------------");
      Log.i("TIME TAKEN", String.valueOf(timeTaken) + "millis SaveTask");
      if(jsonStr == null) {
         this.isSaved = false;
         this.publishProgress(new Runnable() {
            @Override
            public void run() {
               new ExceptionDialog(context, context.getResources().getString(R.string.request_fail),
                     context.getString(R.string.error), null).show();
            }
         });
      } else {
         try {
            JSONObject e = new JSONObject(jsonStr);
            JSONObject params = e.getJSONObject("Params");
            System.out.println("params.getDouble " + params.getDouble("res"));
            // res of 0 marks a failed save and shows the server's Msg, falling back to the
            // request_fail text when Msg is absent. Values other than 0 and 1 change nothing.
            if(params.getDouble("res") == 0.0D) {
               this.isSaved = false;

               String e1;
               try {
                  e1 = e.getString("Msg");
               } catch (Exception ex) {
                  Mint.logException(ex);
                  e1 = this.context.getString(R.string.request_fail);
               }
               final String msg = e1;

               this.publishProgress(new Runnable() {
                  @Override
                  public void run() {
                     new ExceptionDialog(context, msg, context.getString(R.string.error), null).show();
                  }
               });
            } else if(params.getDouble("res") == 1.0D) {
               this.publishProgress(new Runnable() {
                  @Override
                  public void run() {
                     // Only from == 0 clears the draft, passing false to cleanDraftOrder; other
                     // values go straight on to setting isSaved.
                     if(from == 0) {
                        parent.cleanDraftOrder(false);
                     } else {
                        int source = from;
                     }

                     // Set inside the queued Runnable rather than directly, so isSaved() reports
                     // true only after that Runnable has been run.
                     isSaved = true;
                  }
               });
            }
         } catch (JSONException ex) {
            // A malformed reply, or one missing Params or res, shows the generic failure dialog
            // and leaves isSaved as it was.
            ex.printStackTrace();
            Mint.logException(ex);
            this.publishProgress(new Runnable() {
               @Override
               public void run() {
                  new ExceptionDialog(context, context.getString(R.string.request_fail),
                        context.getString(R.string.error), null).show();
               }
            });
         }

      }
   }

   public boolean isRunning() {
      return this.running;
   }

   public boolean isSaved() {
      return this.isSaved;
   }
}
