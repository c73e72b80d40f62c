package com.talrilix.tasks;

import android.content.Context;
import android.widget.Toast;

import com.talrilix.ComaxApplication;
import com.talrilix.R;
import com.talrilix.dialogs.Meeting2DetailsDialog;
import com.talrilix.dialogs.MeetingDetailsDialog;
import com.talrilix.objects.Meeting;
import com.talrilix.objects.MeetingCommon;
import com.talrilix.utils.PostRequest;
import com.talrilix.utils.UniRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads a single meeting by code and hands it to the details dialog this task was built with. Each
 * constructor sets only one of window and window2.
 */
public class MeetingDetailLoadTask extends ListAsyncTaskNew<String> {
    @Override
    protected final String doInBackground(String... paramArrayOfParams) {
        // params[0] is the meeting code sent as PgishaC.
        final String obj = paramArrayOfParams[0];
        UniRequest localUniRequest = new UniRequest("Divor/IdxPgisha.aspx", "item");
        localUniRequest.addLine("Lk", ComaxApplication.getInstance().getLkC());
        localUniRequest.addLine("SwSQL", ComaxApplication.getInstance().getSwSQL());
        localUniRequest.addLine("UserC", ComaxApplication.getInstance().getUserC());
        // These calls sit outside the try, so a null branch fails the task before any request is
        // sent.
        localUniRequest.addLine("Company", ComaxApplication.getInstance().getBranch().getC());
        localUniRequest.addLine("Language", ComaxApplication.getInstance().getLanguage());
        localUniRequest.addLine("PgishaC", obj);
        try {
            // The response is parsed on the background thread, and results reach the dialogs only
            // through publishProgress.
            String localObject = PostRequest.executeRequestAsStringResult(localUniRequest);
            parseResponse(localObject);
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
        dismissLoadingDialog();

        this.running = false;
    }

    @Override
    protected final void onPreExecute() {
        this.running = true;
        showLoadingDialog();
    }

    public MeetingDetailLoadTask(Context paramContext, MeetingDetailsDialog paramMeetingDetailsDialog) {
        super(paramContext);
        this.window = paramMeetingDetailsDialog;
    }

    public MeetingDetailLoadTask(Context paramContext, Meeting2DetailsDialog paramMeeting2DetailsDialog) {
        super(paramContext);
        this.window2 = paramMeeting2DetailsDialog;
    }

    protected final void parseResponse(String paramString) {
        if (paramString != null) {
            try {
                JSONObject localJSONObject1 = new JSONObject(paramString);
                JSONArray localJSONArray = localJSONObject1.getJSONArray("Table");
                JSONObject o1;
                try {
                    // An empty Table array throws here. That is treated as "no such meeting" and
                    // shows a toast rather than the error dialog.
                    o1 = localJSONArray.getJSONObject(0);
                } catch (Exception e) {
                    // no row for the requested meeting
                    publishProgress(new Runnable[]{new NoItemToast(this)});
                    return;
                }
                // Only one dialog type is filled. If both or neither window was set, nothing is
                // published and no error is shown.
                if ((this.window != null) && (this.window2 == null)) {
                    final Meeting localMeeting = new Meeting();
                    localMeeting.fill(o1);
                    publishProgress(new Runnable[]{new ShowMeeting(this, localMeeting)});
                    return;
                }
                if ((this.window == null) && (this.window2 != null)) {
                    final MeetingCommon localMeetingCommon = new MeetingCommon();
                    localMeetingCommon.fill(o1);
                    publishProgress(new Runnable[]{new ShowMeetingCommon(this, localMeetingCommon)});
                }
                return;
            } catch (JSONException localJSONException) {
                localJSONException.printStackTrace();
            }
        }
        // Reached on a null response or malformed JSON, including a missing Table key.
        postErrorDialogIfNotNull(this.context);
        return;
    }

    @Override
    public void setLastItem(Object paramObject) {
    }

    public boolean isRunning() {
        return this.running;
    }

    boolean running = false;
    MeetingDetailsDialog window = null;
    Meeting2DetailsDialog window2 = null;

    static class NoItemToast
            implements Runnable {

        @Override
        public void run() {
            // Shown when the server returns no row for the requested code. It clears the loading
            // dialog and running flag itself, and onPostExecute clears them as well.
            Toast.makeText(task.context.getApplicationContext(), task.context.getString(R.string.no_item), 0).show();
            task.dismissLoadingDialog();

            task.running = false;
        }

        final MeetingDetailLoadTask task;

        NoItemToast(MeetingDetailLoadTask meetingdetailloadtask) {
            task = meetingdetailloadtask;
        }
    }

    static class ShowMeeting
            implements Runnable {

        @Override
        public void run() {
            // Published as progress rather than called directly, so the dialog is not updated from
            // doInBackground.
            task.window.setMeeting(localMeeting);
        }

        final MeetingDetailLoadTask task;
        final Meeting localMeeting;

        ShowMeeting(MeetingDetailLoadTask meetingdetailloadtask, Meeting meeting) {
            task = meetingdetailloadtask;
            localMeeting = meeting;
        }
    }

    static class ShowMeetingCommon
            implements Runnable {

        @Override
        public void run() {
            // Used only when the task was built with a Meeting2DetailsDialog, which receives a
            // MeetingCommon instead of a Meeting.
            task.window2.setMeeting(localMeetingCommon);
        }

        final MeetingDetailLoadTask task;
        final MeetingCommon localMeetingCommon;

        ShowMeetingCommon(MeetingDetailLoadTask meetingdetailloadtask, MeetingCommon meetingcommon) {
            task = meetingdetailloadtask;
            localMeetingCommon = meetingcommon;
        }
    }
}
