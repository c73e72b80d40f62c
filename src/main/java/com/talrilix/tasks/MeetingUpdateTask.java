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

/**
 * Sends one meeting to the server for adding or updating, then refreshes whichever list adapter
 * the task was built with.
 */
public class MeetingUpdateTask extends ListAsyncTaskNew<String> {
    @Override
    protected final String doInBackground(String... paramArrayOfParams) {
        // params[0] is the mode: it is compared with "ADD" ignoring case and is also sent as Mode.
        // params[1] is sent as SwSendMail. Both entries must be present.
        final String[] parr = paramArrayOfParams;
        UniRequest localUniRequest = new UniRequest("Divor/IdxPgisha.aspx", "execute");
        AppUtils.addSessionInfo(localUniRequest, "Lk", "SwSQL", "UserC", "Company");
        try {
            JSONObject localJSONObject = new JSONObject();
            // Set exactly one meeting object before execution. A MeetingCommon supplies its own
            // customer, while a Meeting takes IdxC from the application's current customer. With
            // both or neither set, only Mode, SwSendMail and, for ADD, PgishaC are sent.
            if ((this.meeting == null) && (this.meeting_common != null)) {
                localJSONObject.put("D", this.meeting_common.getDate());
                localJSONObject.put("Hour", this.meeting_common.getHour());
                localJSONObject.put("Long", this.meeting_common.getLong_());
                localJSONObject.put("SugPeilot", this.meeting_common.getType());
                localJSONObject.put("SwStatusPgisha", this.meeting_common.getState_id());
                localJSONObject.put("Mikom", this.meeting_common.getWhere());
                localJSONObject.put("Nachecho", this.meeting_common.getWho());
                localJSONObject.put("TeurPgisha", this.meeting_common.getRemark());
                localJSONObject.put("Cikom", this.meeting_common.getSummary());
                localJSONObject.put("Dact", this.meeting_common.getFollow_up_at());
                localJSONObject.put("Hact", this.meeting_common.getTime());
                localJSONObject.put("IdxC", this.meeting_common.getCustomer());
            } else if ((this.meeting != null) && (this.meeting_common == null)) {
                localJSONObject.put("D", this.meeting.getDate());
                localJSONObject.put("Hour", this.meeting.getHour());
                localJSONObject.put("Long", this.meeting.getLong_());
                localJSONObject.put("SugPeilot", this.meeting.getType());
                localJSONObject.put("SwStatusPgisha", this.meeting.getState_id());
                localJSONObject.put("Mikom", this.meeting.getWhere());
                localJSONObject.put("Nachecho", this.meeting.getWho());
                localJSONObject.put("TeurPgisha", this.meeting.getRemark());
                localJSONObject.put("Cikom", this.meeting.getSummary());
                localJSONObject.put("Dact", this.meeting.getFollow_up_at());
                localJSONObject.put("Hact", this.meeting.getTime());
                localJSONObject.put("IdxC", ComaxApplication.getInstance().getCustomer().getCode());
            }
            // Adding always sends code "0", whatever code the meeting object holds.
            if (parr[0].compareToIgnoreCase("ADD") == 0) {
                localJSONObject.put("PgishaC", "0");
            } else if ((this.meeting == null) && (this.meeting_common != null)) {
                localJSONObject.put("PgishaC", this.meeting_common.getCode());
            } else if ((this.meeting != null) && (this.meeting_common == null)) {
                localJSONObject.put("PgishaC", this.meeting.getCode());
            }
            localJSONObject.put("Mode", parr[0]);
            localJSONObject.put("SwSendMail", parr[1]);
            // The single row is wrapped as a one-row Table with HasMoreRows false, the same shape
            // the load tasks read back.
            JSONArray localJSONArray = new JSONArray();
            localJSONArray.put(localJSONObject);
            JSONObject localJSONObject1 = new JSONObject();
            localJSONObject1.put("Table", localJSONArray);
            localJSONObject1.put("HasMoreRows", false);
            localJSONObject1.toString();
            localUniRequest.addLine("Data", localJSONObject1.toString());
        } catch (JSONException localObject) {
            // A JSON build failure shows no error here. The null result makes onPostExecute show
            // the request-failure dialog.
            return null;
        }
        try {
            String localObject = PostRequest.executeRequestAsStringResult(localUniRequest);
            return localObject;
        } catch (Exception localException) {
            localException.printStackTrace();
            postErrorDialog(this.context);
        }
        return null;
    }

    @Override
    protected final void onPostExecute(String paramObject) {
        super.onPostExecute(paramObject);
        // Only a null or blank response counts as failure. Any other text is treated as success
        // without being inspected.
        if ((paramObject == null) || (paramObject.trim().isEmpty())) {
            Context localContext = this.context;
            new ExceptionDialog(localContext, localContext.getResources().getString(R.string.request_fail), this.context.getString(R.string.error), null).show();
        } else if (this.adapter != null) {
            this.adapter.refresh();
        } else {
            this.allAdapter.refresh();
        }
        dismissLoadingDialog();
        this.running = false;
    }

    @Override
    protected final void onPreExecute() {
        this.running = true;
        showLoadingDialog();
    }

    public MeetingUpdateTask(Context paramContext, MeetingsListAdapter paramMeetingsListAdapter) {
        super(paramContext);
        this.adapter = paramMeetingsListAdapter;
    }

    public MeetingUpdateTask(Context paramContext, MeetingsAllListAdapter paramMeetingsAllListAdapter) {
        super(paramContext);
        this.allAdapter = paramMeetingsAllListAdapter;
    }

    @Override
    public void setLastItem(Object paramObject) {
    }

    /**
     * Use one setMeeting overload or the other. Setting both leaves the request without meeting
     * fields.
     */
    public void setMeeting(Meeting paramMeeting) {
        this.meeting = paramMeeting;
    }

    public void setMeeting(MeetingCommon paramMeetingCommon) {
        this.meeting_common = paramMeetingCommon;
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
