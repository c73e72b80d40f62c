/*
 * Requests sales-based procurement recommendations from the server for one fixed set of filter
 * values and hands the parsed result to a ProcurementWindow2. The constructor stores every filter
 * string. doInBackground maps them onto named request fields alongside session info, posts the
 * request and parses the JSON into a SalesRecommendationResponse. It then uses publishProgress
 * either to show an error dialog or to call window.getdatafromserver. onPreExecute and
 * onPostExecute bracket the run with the loading dialog and the running flag.
 */
package com.talrilix.tasks;

import app.util.AppUtils;

import android.content.Context;

import com.talrilix.R;
import com.talrilix.adapters.CatalogItemsListAdapter;
import com.talrilix.api.model.SalesRecommendationResponse;
import com.talrilix.dialogs.ExceptionDialog;
import com.talrilix.objects.CatalogItem;
import com.talrilix.utils.PostRequest;
import com.talrilix.utils.UniRequest;
import com.talrilix.windows.ProcurementWindow2;

public class GetDataFromServerTask extends ListAsyncTaskNew<String> {

    private CatalogItemsListAdapter adapter = null;
    private CatalogItem last_item = null;
    ProcurementWindow2 window;
    String spkFilter,spkMs,barcode,storeCode,sortOrder,weekNumber,spkDate,departmentCode,itemCode,itemName,nosaf;

    private boolean running = false;

    public GetDataFromServerTask(Context context, ProcurementWindow2 window, String spkFilter, String spkMs, String barcode, String storeCode, String sortOrder, String weekNumber, String spkDate, String departmentCode, String itemCode, String itemName, String nosaf) {
        super(context);
        this.window = window;
        this.spkFilter = spkFilter;
        this.spkMs = spkMs;
        this.barcode = barcode;
        this.storeCode = storeCode;
        this.sortOrder = sortOrder;
        this.weekNumber = weekNumber;
        this.spkDate = spkDate;
        this.departmentCode = departmentCode;
        this.itemCode = itemCode;
        this.itemName = itemName;
        this.nosaf = nosaf;
    }

    @Override
    protected final String doInBackground(String... params) {
        String response = null;
        UniRequest request = new UniRequest("Procurement/Recommendation_by_Selling.aspx", "table");
        AppUtils.addSessionInfo(request, "Lk", "SwSQL", "UserC", "Company");
        request.addLine("wSpk", spkFilter);
        request.addLine("SpkMs", spkMs);
        request.addLine("SBarKod", barcode);
        request.addLine("Prt_Store", storeCode);
        request.addLine("NewSort", sortOrder);
        request.addLine("Week2No2", weekNumber);
        request.addLine("ItratDaysSpkDate2", spkDate);
        // Sort direction and SwDelCmtHzm are fixed values, so only sortOrder changes the ordering
        // sent to the server.
        request.addLine("IsSortDesc", "false");
        request.addLine("wDep", departmentCode);
        // Null and empty item code are both sent as null, so a blank field and a missing value
        // produce the same request; the item name below follows the same rule.
        request.addLine("SKod", itemCode == null || itemCode.equals("") ? null : itemCode);
        request.addLine("SNm", itemName == null || itemName.equals("") ? null : itemName);
        request.addLine("SwDelCmtHzm", "0");
        request.addLine("wNosaf", nosaf);
        try {
            String result = PostRequest.executeRequestAsStringResult(request);
            SalesRecommendationResponse salesRecommendationResponse = SalesRecommendationResponse.parseJson(result);
            // When parsing yields null, only the failure dialog is posted and window is never
            // called for this run.
            if (salesRecommendationResponse == null) {
                publishProgress(() -> new ExceptionDialog(context, context.getResources().getString(R.string.request_fail), context.getString(R.string.error),null).show());
            }else {
                publishProgress(() -> window.getdatafromserver(salesRecommendationResponse));
            }
            // The raw JSON is returned even when parsing gave null, so onPostExecute receives a
            // non-null argument in both of those cases.
            response = result;
        } catch (Exception ex) {
            // Any exception from the request or the parse leaves response null and posts the
            // generic error dialog instead of either Runnable above.
            BaseAsyncTask.postErrorDialog(context);
        }
        return response;
    }

    @Override
    protected final void onPostExecute(String arg) {
        super.onPostExecute(arg);
        // Closes the dialog opened in onPreExecute once doInBackground has returned, whether it
        // succeeded or failed.
        dismissLoadingDialog();
        running = false;
    }

    @Override
    public void setLastItem(Object lastitem) {
        // The cast is unchecked, so passing anything other than a CatalogItem throws
        // ClassCastException.
        last_item = (CatalogItem)lastitem;
    }

    public boolean isRunning() {
        return running;
    }

    @Override
    protected final void onPreExecute() {
        running = true;
        showLoadingDialog();
    }
}
