/*
 * Loads one catalog item for a details dialog and draws its monthly figures as two graphs.
 * doInBackground posts the item query, takes the C code from the first row, and posts a second
 * analysis query. It keeps that analysis body in data2 but returns the first body. onPostExecute
 * then builds the money graph (id 1, from Scm) and the quantity graph (id 2, from Cmt) out of
 * data2, and hands the first row to the window as a CatalogItem. The running flag spans
 * onPreExecute to the end of onPostExecute.
 */
package com.talrilix.tasks;

import app.util.AppUtils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.talrilix.ComaxApplication;
import com.talrilix.R;
import com.talrilix.dialogs.CatalogDetailsDialog;
import com.talrilix.dialogs.ExceptionDialog;
import com.talrilix.objects.CatalogItem;
import com.talrilix.utils.PostRequest;
import com.talrilix.utils.UniRequest;

import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CatalogDetailsLoadTask extends ListAsyncTaskNew<String> {

    private CatalogDetailsDialog window;
    /**
     * Filter values keyed by sort, sortValue, archive, procurement, department, category and
     * search; they are read only when the request type is not item.
     */
    private HashMap<String, String> filters;
    private boolean running = false;
    /**
     * Raw body of the analysis request; it stays null if that request or the first parse fails,
     * and then both graph methods return without drawing.
     */
    private String data2 = null;
    private JSONObject response = null;
    /**
     * datagraph and response are scratch values shared by the two graph methods, and each method
     * overwrites them on entry.
     */
    private String datagraph = null;

    public CatalogDetailsLoadTask(final Context ctx, CatalogDetailsDialog window, HashMap<String, String> filters) {
        super(ctx);
        this.window = window;
        this.filters = filters;
    }

    /**
     * params[0] is the item code sent as C and params[1] is the request type, so both must be
     * present. The value returned is the first response, not the analysis response.
     */
    @Override
    protected String doInBackground(String... params) {
        String result = null;

        UniRequest request = new UniRequest("prt/Prt.aspx", params[1]);

        AppUtils.addSessionInfo(request, "Lk", "SwSQL", "UserC", "Company");

        request.addLine("C", params[0]);

        // For the item type, the sort and filter lines are left out; for other types, absent
        // filters are skipped and an empty search is omitted.
        if (params[1].compareToIgnoreCase("item") != 0) {
            request.addLine("Sort", filters.get("sort"));
            request.addLine("SortValue", filters.get("sortValue"));
            if (filters.get("archive") != null)
                request.addLine("SwArchive", filters.get("archive"));
            if (filters.get("procurement") != null)
                request.addLine("SwBlockProcurement", filters.get("procurement"));
            if (filters.get("department") != null)
                request.addLine("DepC", filters.get("department"));
            if (filters.get("category") != null)
                request.addLine("Prt_GrpC", filters.get("category"));
            if (filters.get("search") != null && !filters.get("search").isEmpty())
                request.addLine("q", filters.get("search"));
        }

        try {
            result = PostRequest.executeRequestAsStringResult(request);
            // Throws if Table is missing or empty, which skips the analysis request and leaves
            // data2 null.
            JSONObject jo = new JSONObject(result).getJSONArray("Table").getJSONObject(0);
            // monthly analysis of the loaded item, used by the graphs
            request = new UniRequest("Prt/AnalysisPrt.aspx", "table");
            request.addLine("Lk", ComaxApplication.getInstance().getLkC());
            request.addLine("SwSQL", ComaxApplication.getInstance().getSwSQL());
            request.addLine("UserC", ComaxApplication.getInstance().getUserC());
            request.addLine("Company", ComaxApplication.getInstance().getBranch().getC());
            request.addLine("PrtC", jo.getString("C"));
            data2 = PostRequest.executeRequestAsStringResult(request);
        } catch (Exception e) {
            // The error dialog is posted here only when the first call returned a body; a null or
            // blank result is reported later by onPostExecute instead.
            if (result != null && !result.trim().isEmpty())
                postErrorDialog(context);
        }
        return result;
    }

    @Override
    protected void onPreExecute() {
        running = true;
        showLoadingDialog();
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);

        if (result == null || result.trim().isEmpty()) {
            new ExceptionDialog(context, context.getResources().getString(R.string.request_fail), context.getString(R.string.error), null).show();
        } else {
            // Both graphs read data2, so they draw only when the analysis request completed in
            // doInBackground.
            createMoneyGraph();
            createQuantityGraph();
            try {

                JSONArray customers = new JSONObject(result).getJSONArray("Table");

                JSONObject items;
                // An empty Table means no item matched the code; the toast is shown instead of the
                // dialog, and the early return must repeat the cleanup done at the end of this
                // method.
                try {
                    items = customers.getJSONObject(0);
                } catch (Exception e) {
                    Toast.makeText(context.getApplicationContext(), context.getString(R.string.no_item), Toast.LENGTH_SHORT).show();
                    dismissLoadingDialog();
                    running = false;
                    return;
                }


                window.setCatalogItem(new CatalogItem(items));

            } catch (JSONException e) {
                e.printStackTrace();
                new ExceptionDialog(context, context.getString(R.string.request_fail), context.getString(R.string.error), null).show();
            }
        }

        dismissLoadingDialog();
        running = false;
    }

    /**
     * Buckets analysis rows by month into current-year and other-year arrays and draws the Scm
     * series as graph 1. Each row's Mm (1 to 12) picks index Mm-1 and its Yy picks the array: a
     * row with Yy equal to the current year, Mm 3 and Scm 10.6 sets one_curr[2] to 11. Rows for
     * any other year go to one_prev, where a later row for the same month overwrites an earlier
     * one. Months with no row stay 0.
     */
    public void createMoneyGraph() {
        datagraph = data2;
        if (datagraph == null) {
            return;
        }
        try {
            response = new JSONObject(datagraph);

            double[] one_prev = new double[12];
            double[] one_curr = new double[12];
            double[] two_prev = new double[12];
            double[] two_curr = new double[12];

            Arrays.fill(one_prev, new Double(0));
            Arrays.fill(one_curr, new Double(0));
            Arrays.fill(two_prev, new Double(0));
            Arrays.fill(two_curr, new Double(0));

            JSONArray jArray;
            JSONObject items;

            jArray = response.getJSONArray("Table");

            if (jArray.length() != 0) {

                items = jArray.getJSONObject(0);

                Calendar c = Calendar.getInstance();

                int oneLine = c.get(Calendar.YEAR);

                for (int i = 0; i < jArray.length(); i++) {
                    JSONObject item = jArray.getJSONObject(i);


                    if (item.getInt("Yy") == oneLine) {
                        one_curr[item.getInt("Mm") - 1] = Math.round(item.getDouble("Scm"));
                        two_curr[item
                                .getInt("Mm") - 1] = Math
                                .round(item.getDouble("Cmt"));
                    } else {
                        one_prev[item
                                .getInt("Mm") - 1] = Math
                                .round(item.getDouble("Scm"));
                        two_prev[item
                                .getInt("Mm") - 1] = Math
                                .round(item.getDouble("Cmt"));
                    }
                }

            }

            in:
            {

                SharedPreferences sharedPreferences = PreferenceManager
                        .getDefaultSharedPreferences(context);

                // The lineGraph preference, true when unset, chooses a line graph over a bar
                // graph; the quantity graph makes the same choice.
                if (sharedPreferences.getBoolean(
                        "lineGraph", true)) {

                    window.updateLineGraph(one_prev, one_curr, 1);
                } else {
                    window.updateBarGraph(one_prev, one_curr, 1);
                }

            }

        } catch (JSONException e) {

        }


    }

    /**
     * Uses the same month bucketing as createMoneyGraph but draws the Cmt series as graph 2; a
     * parse error leaves the graph as it was.
     */
    public void createQuantityGraph() {
        datagraph = data2;
        if (datagraph == null) {
            return;
        }
        try {
            response = new JSONObject(datagraph);

            Calendar c = Calendar.getInstance();

            int oneLine = c.get(Calendar.YEAR);

            double[] one_prev = new double[12];
            double[] one_curr = new double[12];
            double[] two_prev = new double[12];
            double[] two_curr = new double[12];

            Arrays.fill(one_prev, new Double(0));
            Arrays.fill(one_curr, new Double(0));
            Arrays.fill(two_prev, new Double(0));
            Arrays.fill(two_curr, new Double(0));

            JSONArray jArray;


            jArray = response.getJSONArray("Table");

            if (jArray.length() != 0) {

                for (int i = 0; i < jArray.length(); i++) {
                    JSONObject item = jArray.getJSONObject(i);

                    if (item.getInt("Yy") == oneLine) {
                        one_curr[item.getInt("Mm") - 1] = Math
                                .round(item.getDouble("Scm"));

                        two_curr[item
                                .getInt("Mm") - 1] = Math
                                .round(item.getDouble("Cmt"));
                    } else {
                        one_prev[item.getInt("Mm") - 1] = Math
                                .round(item.getDouble("Scm"));

                        two_prev[item
                                .getInt("Mm") - 1] = Math
                                .round(item.getDouble("Cmt"));
                    }
                }

            }

            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);

            if (sharedPreferences.getBoolean("lineGraph", true)) {
                window.updateLineGraph(two_prev, two_curr, 2);
            } else {
                window.updateBarGraph(two_prev, two_curr, 2);
            }

        } catch (JSONException e) {

        }


    }

    /**
     * True from onPreExecute until onPostExecute finishes, so callers can avoid starting a second
     * load.
     */
    public boolean isRunning() {
        return running;
    }

    /**
     * The details view loads a single item with no paging cursor, so the last item is ignored.
     */
    @Override
    public void setLastItem(Object lastItem) {

    }
}
