/*
 * Handles the asynchronous reply to the request that SalesRecommendationRequest enqueues. A
 * failure, or any exception while applying the reply, closes the wait dialog, shows a toast with
 * the error and shows submit and the list again. A good reply splits the seven semicolon-separated
 * server parameters into the window's param array, resets the paging state, picks the rows to
 * show, builds a new ProcurementAdapter for the list and, when the round trip took 30 seconds or
 * more, sends a timing report.
 */
package com.talrilix.windows;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.talrilix.ComaxApplication;
import com.talrilix.adapters.procurement.ProcurementAdapter;
import com.talrilix.api.model.SalesRecommendation;
import com.talrilix.api.model.SalesRecommendationResponse;
import com.talrilix.utils.Utils;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class ProcurementWindow$13 implements Callback<SalesRecommendationResponse> {
    final ProcurementWindow window;
    /**
     * Chooses whether the reply's table replaces the window's list and is written to the local
     * database; each shown caller passes true.
     */
    final Boolean save;
    /**
     * Wall-clock milliseconds taken when the request was built, used for the timing report.
     */
    final long startTime;

    ProcurementWindow$13(ProcurementWindow window, Boolean saveLocally, long startTime) {
        this.window = window;
        this.save = saveLocally;
        this.startTime = startTime;
    }

    @Override
    public void onFailure(Call<SalesRecommendationResponse> call, Throwable t) {
        window.loading.dismiss();
        if (t instanceof SocketTimeoutException) {
            // A timeout is only logged as a warning; the user sees the same toast as for any other
            // failure.
            Log.w("TimeOutRetrofit", "Socket Time out. Please try again.");
        }
        Toast.makeText(window.context, "error: " + t.toString(), Toast.LENGTH_SHORT).show();
        window.submit.setVisibility(View.VISIBLE);
        window.list.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResponse(Call<SalesRecommendationResponse> call, Response<SalesRecommendationResponse> response) {


        // Any exception here, such as a null body or missing params, lands in the catch, which
        // closes the wait dialog, shows the error and shows submit and the list again.
        try {
            window.salesRecommendationResponse = response.body();
            window.param[0] = window.salesRecommendationResponse.getParams().getItratDaysSpk1().split(";");
            window.param[1] = window.salesRecommendationResponse.getParams().getItratDaysSpkDay1().split(";");
            window.param[2] = window.salesRecommendationResponse.getParams().getItratDaysSpkDate1().split(";");
            window.param[3] = window.salesRecommendationResponse.getParams().getItratDaysSpkDay2().split(";");
            window.param[4] = window.salesRecommendationResponse.getParams().getItratDaysSpkDate2().split(";");
            window.param[5] = window.salesRecommendationResponse.getParams().getItratDaysSpk2().split(";");
            window.param[6] = window.salesRecommendationResponse.getParams().getItratDaysSpk_Tosefet().split(";");
            ComaxApplication.getInstance().setSwTypeHazmana(window.salesRecommendationResponse.getParams().getSwTypeHazmana());
            // Fresh lists, iSubList 0 and a cleared scroll-up flag undo any paging left from an
            // earlier reply before the new rows are laid out.
            window.subSalesRecommendation = new ArrayList<SalesRecommendation>();
            window.subSalesRecommendation2 = new ArrayList<SalesRecommendation>();
            window.iSubList = 0;
            window.isAbleToscrollUp = false;
            window.loading.dismiss();

            if (save) {
                window.currentSalesRecommendations.clear();
                // More than 100 rows turns on paging: subSalesRecommendation2 keeps all rows and
                // the first page is rows 0 to 99 with iSubList 100; e.g. 350 rows show 100 now and
                // the scroll listener adds the rest.
                if (window.salesRecommendationResponse.getTable().size() > 100) {
                    window.iSubList = 100;
                    window.currentSalesRecommendations = window.salesRecommendationResponse.getTable();
                    window.subSalesRecommendation2.addAll(window.currentSalesRecommendations);
                    window.subSalesRecommendation = window.subSalesRecommendation2.subList(0, window.iSubList);
                }else {
                    window.currentSalesRecommendations = window.salesRecommendationResponse.getTable();
                    window.subSalesRecommendation  = window.currentSalesRecommendations;

                }
                // saveRecommendationLocaly opens its own wait dialog and replaces the loading
                // field, which the catch below would then dismiss.
                window.saveRecommendationLocaly();
            }else {
                // Without saving, the list the window already holds is paged by the same 100-row
                // rule.
                if (window.currentSalesRecommendations!=null && window.currentSalesRecommendations.size() > 100) {
                    window.iSubList = 100;
                    window.subSalesRecommendation2.addAll(window.currentSalesRecommendations);
                    window.subSalesRecommendation = window.subSalesRecommendation2.subList(0, window.iSubList);
                } else {
                    window.subSalesRecommendation  = window.currentSalesRecommendations;

                }
            }
            // A single value in the first parameter sends the layout to initTotal, which fills the
            // parameter panel while the total label is hidden; otherwise the label shows the full
            // row count with a fixed Hebrew suffix.
            if (window.param[0].length == 1) {
                window.totalRows.setVisibility(View.GONE);
                // The adapter gets its own ArrayList copy, so its later adds and removals do not
                // change the subList view backed by subSalesRecommendation2.
                window.adapter = new ProcurementAdapter(window.context, new ArrayList<SalesRecommendation>(window.subSalesRecommendation), window.salesRecommendationResponse, window);
                window.initTotal(window.param);

            } else {
                window.totalRows.setVisibility(View.VISIBLE);
                window.totalRows.setText(String.valueOf(window.currentSalesRecommendations.size()) + " " + "רשומות");
                window.adapter = new ProcurementAdapter(window.context, new ArrayList<SalesRecommendation>(window.subSalesRecommendation), window.salesRecommendationResponse, window);
            }

            window.list.setAdapter(window.adapter);

            // When rows arrived, focus moves from whichever search box held it to the list and the
            // keyboard closes; errors in this step are ignored so they cannot stop the list from
            // showing.
            if (window.currentSalesRecommendations.size() > 0) {
                try {
                    View view = null;
                    if (window.searchByCode.hasFocus()) {
                        view = window.searchByCode;
                    } else if (window.searchByName.hasFocus()) {
                        view = window.searchByName;
                    }

                    if (view != null) {
                        view.clearFocus();
                        window.list.requestFocus();
                        Utils.closeKeyboard(view);
                    }
                } catch (Exception ignored) {
                }
            }

            window.list.setVisibility(View.VISIBLE);
            long currentTime = Calendar.getInstance().getTimeInMillis();
            long realTimeTaken = currentTime - startTime;
            // More than 29999 ms, i.e. 30 seconds or more, triggers the report; e.g. 31500 ms is
            // reported as 31 seconds.
            if (realTimeTaken > 29999) {
                window.sendExcessiveTimeEmail(realTimeTaken, window.salesRecommendationResponse.getTable().size());
            }

        } catch (Exception e) {
            e.printStackTrace();
            window.loading.dismiss();
            Toast.makeText(window.context, "error: " + e.toString(), Toast.LENGTH_SHORT).show();
            window.submit.setVisibility(View.VISIBLE);
            window.list.setVisibility(View.VISIBLE);
        }

    }
}
