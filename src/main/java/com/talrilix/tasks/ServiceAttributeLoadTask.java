/*
 * Fetches the list of service attributes from the server and hands the parsed list to an
 * Updateable owner. doInBackground posts a table request with session info and passes the reply to
 * handleResponse. handleResponse turns each row of the reply's Table array into an Attribute and
 * delivers the whole list to parent.update through publishProgress.
 */
package com.talrilix.tasks;

import app.util.AppUtils;

import android.content.Context;

import com.talrilix.interfaces.Updateable;
import com.talrilix.objects.Attribute;
import com.talrilix.utils.PostRequest;
import com.talrilix.utils.UniRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServiceAttributeLoadTask extends ListAsyncTaskNew<String> {
   Updateable parent;
   private boolean running = false;

   public ServiceAttributeLoadTask(Context c, Updateable parent) {
      super(c);
      this.parent = parent;
   }

   public void setLastItem(Object lastItem) {
   }

   protected void onPreExecute() {
      this.running = true;
   }

   protected void onPostExecute(String succ) {
      super.onPostExecute(succ);
      this.running = false;
   }

   /**
    * An exception while posting shows the generic error dialog and makes the task's result null.
    */
   protected String doInBackground(String... params) {
      UniRequest request = new UniRequest("/Server/Combo/SeriveAttributes.aspx", "table");
      AppUtils.addSessionInfo(request, "Lk", "SwSQL", "UserC", "Company");
      String jsonStr = null;

      try {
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
            JSONObject e = new JSONObject(jsonStr);
            JSONArray j = e.getJSONArray("Table");
            // An empty Table still produces an update, with an empty list.
            final ArrayList attributes = new ArrayList();

            for(int i = 0; i < j.length(); ++i) {
               JSONObject json = j.getJSONObject(i);
               Attribute item = new Attribute(json);
               attributes.add(item);
            }

            // The list is delivered as a single update only after every row has parsed, so one bad
            // row prevents the whole update.
            this.publishProgress(new Runnable() {
               @Override
               public void run() {
                  parent.update(attributes);
               }
            });
            return;
         } catch (JSONException ex) {
            // A reply that is not JSON or lacks Table falls through to the error dialog below, in
            // the same way as a null reply.
            ex.printStackTrace();
         } catch (Exception ex) {
            // Any other exception returns quietly, giving neither an update nor an error dialog.
            return;
         }

      }
      BaseAsyncTask.postErrorDialogIfNotNull(this.context);
   }

   public boolean isRunning() {
      return this.running;
   }
}
