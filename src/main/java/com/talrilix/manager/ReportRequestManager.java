package com.talrilix.manager;

import app.util.AppUtils;

import android.content.Context;
import android.location.Location;

import com.talrilix.R;
import com.talrilix.utils.UniRequest;

import org.json.JSONObject;

/**
 * Presence reports of the logged-in user (clock in / clock out with the device location) and the
 * text of the last report. Sent like ComaxApiManager's requests: session lines, background
 * thread, callback on the main thread.
 */
public class ReportRequestManager {

    private static final String PATH = "Tasks/TimeReport.aspx";

    private final Context context;

    public ReportRequestManager(Context context) {
        this.context = context;
    }

    /**
     * The last report as the server words it: "<action> <text>: : <time> <dd/MM/yyyy>", or ""
     * when there is none.
     */
    public void requestReportLastAction(Callback<String> callback) {
        UniRequest request = newRequest("item");
        ComaxApiManager.send(request, new ComaxApiManager.ReplyParser<String>() {
            @Override
            public String parse(String reply) throws Exception {
                JSONObject json = new JSONObject(reply);
                return json.isNull("LastAction") ? "" : json.getString("LastAction");
            }
        }, callback);
    }

    public void requestReportInLocation(Location location, Callback<Object> callback) {
        sendReport("In", location, callback);
    }

    public void requestReportOutLocation(Location location, Callback<Object> callback) {
        sendReport("Out", location, callback);
    }

    private void sendReport(String action, Location location, Callback<Object> callback) {
        UniRequest request = newRequest("execute");
        request.addLine("Action", action);
        request.addLine("Latitude", String.valueOf(location.getLatitude()));
        request.addLine("Longitude", String.valueOf(location.getLongitude()));
        ComaxApiManager.send(request, new ComaxApiManager.ReplyParser<Object>() {
            @Override
            public Object parse(String reply) throws Exception {
                JSONObject json = new JSONObject(reply);
                if (!json.getBoolean("Result")) {
                    String message = json.optString("Msg", "");
                    throw new ComaxApiManager.ServerError(message.length() > 0 ? message : context.getString(R.string.request_fail));
                }
                return json;
            }
        }, callback);
    }

    private static UniRequest newRequest(String action) {
        UniRequest request = new UniRequest(PATH, action);
        AppUtils.addSessionInfo(request, "Lk", "SwSQL", "UserC", "Company");
        return request;
    }
}
