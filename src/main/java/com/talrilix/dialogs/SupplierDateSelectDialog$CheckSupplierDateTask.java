package com.talrilix.dialogs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.talrilix.ComaxApplication;
import com.talrilix.R;
import com.talrilix.objects.Customer;
import com.talrilix.objects.Supplier;
import com.talrilix.tasks.BaseAsyncTask;
import com.talrilix.tasks.ListAsyncTaskNew;
import com.talrilix.utils.PostRequest;
import com.talrilix.utils.UniRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the suppliers of the current branch and warehouse into the dialog.
 */
@SuppressLint("StaticFieldLeak")
public class SupplierDateSelectDialog$CheckSupplierDateTask extends ListAsyncTaskNew<String> {

    final SupplierDateSelectDialog dialog;

    @Override
    protected final String doInBackground(String... named) {
        String[] params = (String[])named;
        String response = null;

        // Emptied before the request, so a failed load leaves the list empty.
        this.dialog.suppliers.clear();
        UniRequest uniRequest = new UniRequest("Spk/Spk.aspx", "table ");
        ComaxApplication application = ComaxApplication.getInstance();
        uniRequest.addLine("Lk", ComaxApplication.getInstance().getLkC());
        uniRequest.addLine("SwSQL", application.getSwSQL());
        uniRequest.addLine("Company", ComaxApplication.getInstance().getBranch().getC());
        uniRequest.addLine("Store", ComaxApplication.getInstance().getWareHouse().getCode());
        uniRequest.addLine("Sort", "Kod");
        uniRequest.addLine("IsTop", "false");
        uniRequest.addLine("SwAspaka", "1");

        try {
            response = PostRequest.executeRequestAsStringResult(uniRequest);
            this.handleResponse(response);
        } catch (Exception e) {
            // Any failure of the request or of handleResponse shows the error dialog and returns
            // null.
            BaseAsyncTask.postErrorDialog(context);
            response = null;
        }
        return response;
    }

    SupplierDateSelectDialog$CheckSupplierDateTask(SupplierDateSelectDialog dialog, Context context) {
        super(context);
        this.dialog = dialog;
    }

    private boolean running = false;

    protected final void handleResponse(final String response) {
        // A null response is reported to the user through publishProgress rather than directly
        // from this thread.
        if (response == null) {
            publishProgress(new Runnable[]{new Runnable() {
                public void run() {
                    ExceptionDialog dialog = new ExceptionDialog(context, context.getResources().getString(R.string.request_fail), context.getString(R.string.error), null);
                    dialog.show();
                }
            }});
        } else {
            try {
                JSONObject resultJson = new JSONObject(response);
                final JSONArray jsonArray = resultJson.getJSONArray("Table");
                // Only a table with at least one row is loaded; an empty table leaves the list
                // empty.
                if (jsonArray.length() > 0) {
                    ArrayList<Customer> customers = new ArrayList<Customer>();
                    // Suppliers are added on the UI thread since the adapter is updated there
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        public void run() {
                            for(int i = 0; i < jsonArray.length(); ++i) {
                                try {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    dialog.suppliers.add(new Supplier(jsonObject));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            // The adapter receives the whole list once every row has been added.
                            dialog.adapter.addItems(dialog.suppliers);
                        }
                    });
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public boolean isRunning() {
        return this.running;
    }

    @Override
    public void setLastItem(Object object) {
    }

    @Override
    protected final void onPreExecute() {
        // running is true only between onPreExecute and onPostExecute.
        this.running = true;
        this.showLoadingDialog();
    }

    @Override
    protected final void onPostExecute(String result) {
        // The result is the raw response string, or null after a failure.
        super.onPostExecute((String)result);
        this.dismissLoadingDialog();
        this.running = false;
    }
}
