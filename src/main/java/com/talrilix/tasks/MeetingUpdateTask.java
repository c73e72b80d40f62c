/*
 * Sends one meeting to the server as an add or a change, then refreshes the list that started it.
 * The caller builds the task with one of the two list adapters, gives it a Meeting or a
 * MeetingCommon through setMeeting, and executes it with a mode and a send-mail flag.
 * doInBackground copies the model's fields into a one-row JSON table under the server's field
 * names and posts it. onPostExecute then either reports failure or refreshes the adapter.
 */
package com.talrilix.tasks;

import app.util.AppUtils;

import android.content.Context;

import com.talrilix.ComaxApplication;
import com.talrilix.R;
import com.talrilix.adapters.MeetingsAllListAdapter;
import com.talrilix.adapters.MeetingsListAdapter;
import com.talrilix.dialogs.ExceptionDialog;
import com.talrilix.objects.Meeting;
import com.talrilix.objects.MeetingCommon;
import com.talrilix.utils.PostRequest;
import com.talrilix.utils.UniRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MeetingUpdateTask extends ListAsyncTaskNew<String> {
    @Override
    protected final String doInBackground(String... params) {
        // parr[0] is the mode, where "ADD" in any letter case marks a new meeting, and parr[1] is
        // sent as SwSendMail. Both must be present.
        final String[] parr = params;
        UniRequest request = new UniRequest("Divor/IdxPgisha.aspx", "execute");
        // Only these four session keys are named here. Language is not among them, unlike in the
        // load tasks.
        AppUtils.addSessionInfo(request, "Lk", "SwSQL", "UserC", "Company");
        try {
            JSONObject row = new JSONObject();
            // One model is expected. The MeetingCommon branch runs when only meeting_common is
            // set, and the Meeting branch when only meeting is set. If neither or both are set,
            // the row carries no meeting fields.
            if ((this.meeting == null) && (this.meeting_common != null)) {
                row.put("D", this.meeting_common.getDate());
                row.put("Hour", this.meeting_common.getHour());
                row.put("Long", this.meeting_common.getLong_());
                row.put("SugPeilot", this.meeting_common.getType());
                row.put("SwStatusPgisha", this.meeting_common.getState_id());
                row.put("Mikom", this.meeting_common.getWhere());
                row.put("Nachecho", this.meeting_common.getWho());
                row.put("TeurPgisha", this.meeting_common.getRemark());
                row.put("Cikom", this.meeting_common.getSummary());
                row.put("Dact", this.meeting_common.getFollow_up_at());
                row.put("Hact", this.meeting_common.getTime());
                // A MeetingCommon carries its own customer, while a plain Meeting is sent against
                // the customer currently held by the application.
                row.put("IdxC", this.meeting_common.getCustomer());
            } else if ((this.meeting != null) && (this.meeting_common == null)) {
                row.put("D", this.meeting.getDate());
                row.put("Hour", this.meeting.getHour());
                row.put("Long", this.meeting.getLong_());
                row.put("SugPeilot", this.meeting.getType());
                row.put("SwStatusPgisha", this.meeting.getState_id());
                row.put("Mikom", this.meeting.getWhere());
                row.put("Nachecho", this.meeting.getWho());
                row.put("TeurPgisha", this.meeting.getRemark());
                row.put("Cikom", this.meeting.getSummary());
                row.put("Dact", this.meeting.getFollow_up_at());
                row.put("Hact", this.meeting.getTime());
                row.put("IdxC", ComaxApplication.getInstance().getCustomer().getCode());
            }
            // A new meeting gets PgishaC "0". For any other mode, the code of whichever model is
            // set is sent.
            if (parr[0].compareToIgnoreCase("ADD") == 0) {
                row.put("PgishaC", "0");
            } else if ((this.meeting == null) && (this.meeting_common != null)) {
                row.put("PgishaC", this.meeting_common.getCode());
            } else if ((this.meeting != null) && (this.meeting_common == null)) {
                row.put("PgishaC", this.meeting.getCode());
            }
            row.put("Mode", parr[0]);
            row.put("SwSendMail", parr[1]);
            // The row is wrapped as {"Table":[row],"HasMoreRows":false}, the same shape the load
            // tasks read back, and sent as the single Data line.
            JSONArray table = new JSONArray();
            table.put(row);
            JSONObject data = new JSONObject();
            data.put("Table", table);
            data.put("HasMoreRows", false);
            data.toString();
            request.addLine("Data", data.toString());
        } catch (JSONException e) {
            return null;
        }
        try {
            // A failed request is logged, posts an error dialog and also returns null.
            return PostRequest.executeRequestAsStringResult(request);
        } catch (Exception e) {
            e.printStackTrace();
            postErrorDialog(this.context);
        }
        return null;
    }

    @Override
    protected final void onPostExecute(String result) {
        super.onPostExecute(result);
        // A null or whitespace-only reply counts as failure. Otherwise the adapter the constructor
        // set is refreshed, with the list adapter taking precedence.
        if ((result == null) || (result.trim().isEmpty())) {
            Context localContext = this.context;
            new ExceptionDialog(localContext, localContext.getResources().getString(R.string.request_fail), this.context.getString(R.string.error), null).show();
        } else if (this.adapter != null) {
            this.adapter.refresh();
        } else {
            this.allAdapter.refresh();
        }
        // The loading dialog is closed and running is cleared on every path, after the success or
        // failure handling.
        dismissLoadingDialog();
        this.running = false;
    }

    @Override
    protected final void onPreExecute() {
        this.running = true;
        showLoadingDialog();
    }

    public MeetingUpdateTask(Context context, MeetingsListAdapter adapter) {
        super(context);
        this.adapter = adapter;
    }

    public MeetingUpdateTask(Context context, MeetingsAllListAdapter adapter) {
        super(context);
        this.allAdapter = adapter;
    }

    @Override
    public void setLastItem(Object lastItem) {
    }

    /**
     * The two setMeeting overloads fill separate fields, so call exactly one of them before
     * execute.
     */
    public void setMeeting(Meeting meeting) {
        this.meeting = meeting;
    }

    public void setMeeting(MeetingCommon meetingCommon) {
        this.meeting_common = meetingCommon;
    }

    public boolean isRunning() {
        return this.running;
    }

    private MeetingsListAdapter adapter = null;
    private MeetingsAllListAdapter allAdapter;
    private boolean running = false;
    private Meeting meeting = null;
    private MeetingCommon meeting_common = null;
}
