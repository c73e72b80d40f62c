/*
 * Requests print details for one document and passes the reply to a ReceiptPrintYesNoDialog for
 * printing. doInBackground adds the session values read from ComaxApplication, the current year,
 * the document number and the document type, then posts the request. A reply that parses as JSON
 * is handed whole to parent.printDocument via publishProgress. A loading dialog is shown in
 * onPreExecute and hidden in onPostExecute.
 */
package com.talrilix.tasks;

import android.content.Context;

import com.talrilix.ComaxApplication;
import com.talrilix.dialogs.ReceiptPrintYesNoDialog;
import com.talrilix.utils.PostRequest;
import com.talrilix.utils.UniRequest;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class ReceiptInfoForPrintTask extends BaseAsyncTask<String>
{
  ReceiptPrintYesNoDialog parent;

  public ReceiptInfoForPrintTask(Context context, ReceiptPrintYesNoDialog paddReceiptsWindow)
  {
    super(context);
    this.parent = paddReceiptsWindow;
  }

  protected final String doInBackground(String... params)
  {
    UniRequest request = new UniRequest("/Erp/Doc616/getInfoForPrint.aspx", "item");

    request.addLine("Lk", ComaxApplication.getInstance().getLkC());
    request.addLine("SwSQL", ComaxApplication.getInstance().getSwSQL());
    request.addLine("UserC", ComaxApplication.getInstance().getUserC());
    request.addLine("Company", ComaxApplication.getInstance().getBranch().getC());
    // The document year sent is always the device's current year.
    request.addLine("DocY", String.valueOf(Calendar.getInstance().get(Calendar.YEAR)));
    // Callers must pass at least two params: the document number first, then the document type.
    request.addLine("Doc", params[0]);
    request.addLine("DocType", params[1]);
    String result = null;
    try
    {
      result = PostRequest.executeRequestAsStringResult(request);

      if (result != null)
      {
        try {
          JSONObject responseJson = new JSONObject(result);

          // The whole response object is passed on, not a nested field of it.
          final JSONObject docInfo = responseJson;
          publishProgress(new Runnable()
          {
            public void run() {
              ReceiptInfoForPrintTask.this.parent.printDocument(docInfo);
            }
          });
          // Returning early skips the generic error dialog below.
          return result;
        }
        catch (JSONException e) {
          e.printStackTrace();
        } 
      }
      // Reached for a null reply or one that is not valid JSON.
      postErrorDialogIfNotNull(this.context);
    }
    catch (Exception e)
    {
      e.printStackTrace();
      postErrorDialog(this.context);
      result = null;
    }
    return result;
  }

  @Override
  protected final void onPreExecute()
  {
    showLoadingDialog();
  }

  @Override
  protected final void onPostExecute(String result)
  {
    super.onPostExecute(result);
    dismissLoadingDialog();
  }
}
