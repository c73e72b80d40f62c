/*
 * Loads one page of customers, optionally filtered by search text, city name and group code, and
 * appends them to a CustomerListAdapter. onPreExecute marks the task running and shows the loading
 * dialog, doInBackground builds and posts the request and parses the JSON reply, and onPostExecute
 * hides the dialog. A caller pages by calling setLastItem with the last shown customer before
 * executing, and parsing a non-null reply clears it. getQuery URL-encodes form pairs, and
 * readStream reads a stream as text.
 */
package com.talrilix.tasks;

import app.util.AppUtils;

import android.content.Context;

import com.talrilix.R;
import com.talrilix.adapters.CustomerListAdapter;
import com.talrilix.dialogs.ExceptionDialog;
import com.talrilix.objects.Customer;
import com.talrilix.utils.PostRequest;
import com.talrilix.utils.UniRequest;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomersLoadTask extends ListAsyncTaskNew<String> {

    CustomerListAdapter adapter;
    private boolean running = false;
    /**
     * Set once search params are given and never reset by the task; it is passed to the adapter
     * with each page.
     */
    boolean search = false;
    private Customer last_customer = null;

    public CustomersLoadTask(Context context, CustomerListAdapter adapter) {
        super(context);

        this.adapter = adapter;

    }


    @Override
    protected void onPreExecute() {
        running = true;
        showLoadingDialog();
    }

    @Override
    protected String doInBackground(String... params) {

        UniRequest request = new UniRequest("Lk/Lk.aspx", "table");
        AppUtils.addSessionInfo(request, "Lk", "SwSQL", "UserC", "Company");
        request.addLine("Sort", "Kod");

        // Any params must number at least three: search text, city name and group code. The last
        // two may be null to omit their lines, while params[0] is always sent.
        if (params != null && params.length > 0) {

            request.addLine("q", params[0]);

            String cityNm = params[1];
            if(cityNm != null) request.addLine("CityNm", cityNm);

            String groupC = params[2];
            if(groupC != null) request.addLine("GroupC", groupC);

            search = true;

        }

        if (last_customer != null) {
            request.addLine("lastC", last_customer.getCode());
            request.addLine("SortValue", last_customer.getName());
        }

        String result = null;

        try {
            result = PostRequest.executeRequestAsStringResult(request);
            parseCustomers(result);
        } catch (Exception e) {
            e.printStackTrace();
            BaseAsyncTask.postErrorDialog(context);
            // Also covers non-JSON exceptions from parseCustomers, so the result is null whenever
            // anything threw.
            result = null;
        }

        return result;
    }

    /**
     * Joins the pairs as name=value with & between them, both sides URL-encoded in UTF-8; for
     * example, [(q, a b), (Sort, Kod)] gives q=a+b&Sort=Kod, and an empty list gives an empty
     * string.
     */
    private String getQuery(List<NameValuePair> nameValuePairs) throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        boolean first = true;

        for (NameValuePair nvp : nameValuePairs) {
            if (first)
                first = false;
            else
                sb.append("&");

            sb.append(URLEncoder.encode(nvp.getName(), "UTF-8"));
            sb.append("=");
            sb.append(URLEncoder.encode(nvp.getValue(), "UTF-8"));
        }

        return sb.toString();
    }

    /**
     * Reads the stream line by line and ends every line with \n, so input a\r\nb becomes a\nb\n;
     * the stream is closed only when reading finishes without an exception.
     */
    public static String readStream(InputStream stream) throws IOException {
        StringBuilder builder = new StringBuilder();
        BufferedReader r = new BufferedReader(new InputStreamReader(stream), 1000);
        for (String line = r.readLine(); line != null; line = r.readLine()) {
            builder.append(line).append("\n");

        }
        stream.close();

        return builder.toString();

    }

    /**
     * Expects a Table array and a HasMoreRows boolean; a null reply or malformed JSON shows a
     * failure dialog and adds nothing.
     */
    protected void parseCustomers(String result) {
        if (result == null) {
            publishProgress(new Runnable() {
                @Override
                public void run() {
                    new ExceptionDialog(context, context.getResources().getString(R.string.request_fail), context.getString(R.string.error), null).show();
                }
            });
            return;
        }

        try {
            JSONObject jObject = new JSONObject(result);

            JSONArray jArray = jObject.getJSONArray("Table");

            final ArrayList<Customer> customers = new ArrayList<Customer>();

            for (int i = 0; i < jArray.length(); i++) {

                JSONObject oneRow = jArray.getJSONObject(i);

                customers.add(new Customer(oneRow));

            }

            // Read after the rows are built, so a missing flag drops the whole page.
            final boolean hasMoreRows = jObject.getBoolean("HasMoreRows");

            publishProgress(new Runnable() {
                @Override
                public void run() {

                    // search tells the adapter whether this task was given search params.
                    adapter.addItems(customers, search);
                    adapter.setHasMoreRows(hasMoreRows);
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
            publishProgress(new Runnable() {
                @Override
                public void run() {
                    new ExceptionDialog(context, context.getString(R.string.request_fail), context.getString(R.string.error), null).show();
                }
            });
        } finally {
            last_customer = null;
        }
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);

        dismissLoadingDialog();
        running = false;
    }

    public boolean isRunning() {
        return running;
    }

    @Override
    public void setLastItem(Object last) {
        last_customer = (Customer) last;

    }
}
