/*
 * Loads service call counts from the server and feeds them to a ServiceDialog as three graphs: per
 * hour of the current day, per day of the current month and per month of the current year.
 * doInBackground posts the request while a loading dialog is shown for the task's lifetime, then
 * passes the reply to handleResponse. handleResponse fills one fixed-size array per graph from the
 * matching table under Params. It publishes each array to the dialog as soon as that array is
 * filled, in the order hours, days, months.
 */
package com.talrilix.tasks;

import app.util.AppUtils;

import android.content.Context;

import com.talrilix.dialogs.ServiceDialog;
import com.talrilix.utils.PostRequest;
import com.talrilix.utils.UniRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServiceGraphsLoadTask extends ListAsyncTaskNew<String> {
   ServiceDialog parent;
   private boolean running = false;

   public ServiceGraphsLoadTask(Context c, ServiceDialog parent) {
      super(c);
      this.parent = parent;
   }

   public void setLastItem(Object lastItem) {
   }

   protected void onPreExecute() {
      this.running = true;
      this.showLoadingDialog();
   }

   protected void onPostExecute(String succ) {
      super.onPostExecute(succ);
      this.dismissLoadingDialog();
      this.running = false;
   }

   protected String doInBackground(String... params) {
      UniRequest request = new UniRequest("Service/CallService_Graph.aspx", "table");
      AppUtils.addSessionInfo(request, "Lk", "SwSQL", "UserC", "Company");
      String jsonStr = null;

      try {
         // A failure here, or an index error thrown while the arrays are filled, shows the generic
         // error dialog and returns null.
         jsonStr = PostRequest.executeRequestAsStringResult(request);
         this.handleResponse(jsonStr);
      } catch (Exception ex) {
         ex.printStackTrace();
         BaseAsyncTask.postErrorDialog(this.context);
         jsonStr = null;
      }

      return jsonStr;
   }

   protected void handleResponse(String jsonStr) {
      if(jsonStr != null) {
         try {
            // The array sizes fix the valid keys: Hour 1–24, Day 1–31 and Month 1–12. Any period
            // absent from the reply stays at 0.
            final double[] hours = new double[24];
            final double[] days = new double[31];
            final double[] months = new double[12];

            int i;
            for(i = 0; i < 24; ++i) {
               hours[i] = 0.0D;
            }

            for(i = 0; i < 31; ++i) {
               days[i] = 0.0D;
            }

            for(i = 0; i < 12; ++i) {
               months[i] = 0.0D;
            }

            JSONObject root = new JSONObject(jsonStr);
            JSONObject graphParams = root.getJSONObject("Params");
            JSONArray dayTable = graphParams.getJSONObject("CurrDay").getJSONArray("Table");

            // counts per hour of the current day, hours are 1-based
            for(int row = 0; row < dayTable.length(); ++row) {
               JSONObject entry = dayTable.getJSONObject(row);
               // For example, a row {"Hour":14,"Cnt":5} sets hours[13] to 5, and a later row for
               // the same hour overwrites it. An Hour outside 1–24 throws
               // ArrayIndexOutOfBoundsException, which the JSONException catch does not take, so
               // it reaches doInBackground.
               hours[entry.getInt("Hour") - 1] = entry.getInt("Cnt");
            }

            // Each graph is published as soon as its table is read, so if a later table is
            // missing, the earlier graphs are already updated before the error dialog appears.
            this.publishProgress(new Runnable() {
               @Override
               public void run() {
                  parent.updateHoursGraph(hours);
               }
            });
            JSONArray monthTable = graphParams.getJSONObject("CurrMonth").getJSONArray("Table");

            for(int row = 0; row < monthTable.length(); ++row) {
               JSONObject json = monthTable.getJSONObject(row);
               // Day 1 goes to days[0] and Day 31 to days[30]; Cnt is read as an int and stored as
               // a double.
               days[json.getInt("Day") - 1] = json.getInt("Cnt");
            }

            this.publishProgress(new Runnable() {
               @Override
               public void run() {
                  parent.updateDaysGraph(days);
               }
            });
            JSONArray yearTable = graphParams.getJSONObject("CurrYear").getJSONArray("Table");

            for(int row = 0; row < yearTable.length(); ++row) {
               JSONObject entry = yearTable.getJSONObject(row);
               // Month 12 maps to months[11], so a Month of 0 or 13 throws out of the array.
               months[entry.getInt("Month") - 1] = entry.getInt("Cnt");
            }

            this.publishProgress(new Runnable() {
               @Override
               public void run() {
                  parent.updateMonthsGraph(months);
               }
            });
            return;
         } catch (JSONException ex) {
            // A reply that is not JSON, or that lacks Params, one of the three tables or a
            // required field, reaches the error dialog below.
            ex.printStackTrace();
         }
      }

      BaseAsyncTask.postErrorDialogIfNotNull(this.context);
   }

   public boolean isRunning() {
      return this.running;
   }
}
