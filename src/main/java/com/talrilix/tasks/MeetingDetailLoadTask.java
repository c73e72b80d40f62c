/*
 * Fetches one meeting by its code and fills whichever details dialog the task was built with.
 * doInBackground posts the request, then parseResponse reads the first row of "Table" and builds
 * either a Meeting for a MeetingDetailsDialog or a MeetingCommon for a Meeting2DetailsDialog. The
 * dialog update is packed into a small Runnable class and passed to publishProgress instead of
 * being done inside doInBackground. running is raised in onPreExecute and cleared in
 * onPostExecute, or earlier when no row comes back, so callers can check isRunning before starting
 * another load.
 */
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

public class MeetingDetailLoadTask extends ListAsyncTaskNew<String> {
    @Override
    protected final String doInBackground(String... params) {
        // params[0] is the meeting code sent as PgishaC.
        final String code = params[0];
        UniRequest request = new UniRequest("Divor/IdxPgisha.aspx", "item");
        request.addLine("Lk", ComaxApplication.getInstance().getLkC());
        request.addLine("SwSQL", ComaxApplication.getInstance().getSwSQL());
        request.addLine("UserC", ComaxApplication.getInstance().getUserC());
        request.addLine("Company", ComaxApplication.getInstance().getBranch().getC());
        request.addLine("Language", ComaxApplication.getInstance().getLanguage());
        request.addLine("PgishaC", code);
        // Any exception from the request or from parsing is logged, an error dialog is posted and
        // the task returns null instead of the response text.
        try {
            // The text is parsed before it is returned, so the dialog update has already gone to
            // publishProgress by the time onPostExecute runs.
            String result = PostRequest.executeRequestAsStringResult(request);
            parseResponse(result);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            postErrorDialog(this.context);
        }
        return null;
    }

    @Override
    protected final void onPostExecute(String result) {
        super.onPostExecute(result);
        dismissLoadingDialog();

        this.running = false;
    }

    @Override
    protected final void onPreExecute() {
        this.running = true;
        showLoadingDialog();
    }

    /**
     * Each constructor sets exactly one of window and window2, and parseResponse uses that to
     * choose which model to build and which dialog to fill.
     */
    public MeetingDetailLoadTask(Context context, MeetingDetailsDialog dialog) {
        super(context);
        this.window = dialog;
    }

    public MeetingDetailLoadTask(Context context, Meeting2DetailsDialog dialog) {
        super(context);
        this.window2 = dialog;
    }

    /**
     * Null text or malformed JSON, including a reply with no "Table" key, falls through to the
     * error dialog at the end. An empty table instead shows the no-item toast and returns quietly.
     */
    protected final void parseResponse(String response) {
        if (response != null) {
            try {
                JSONObject json = new JSONObject(response);
                JSONArray table = json.getJSONArray("Table");
                JSONObject row;
                try {
                    // getJSONObject(0) throws on an empty array, so a reply such as {"Table":[]}
                    // lands in this catch.
                    row = table.getJSONObject(0);
                } catch (Exception e) {
                    // no row for the requested meeting
                    publishProgress(new Runnable[]{new NoItemToast(this)});
                    return;
                }
                // With only window set, the row is filled into a Meeting. With only window2 set,
                // it is filled into a MeetingCommon. If both or neither are set, nothing is
                // published and the method just returns.
                if ((this.window != null) && (this.window2 == null)) {
                    final Meeting meeting = new Meeting();
                    meeting.fill(row);
                    publishProgress(new Runnable[]{new ShowMeeting(this, meeting)});
                    return;
                }
                if ((this.window == null) && (this.window2 != null)) {
                    final MeetingCommon meetingCommon = new MeetingCommon();
                    meetingCommon.fill(row);
                    publishProgress(new Runnable[]{new ShowMeetingCommon(this, meetingCommon)});
                }
                return;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        postErrorDialogIfNotNull(this.context);
        return;
    }

    @Override
    public void setLastItem(Object lastItem) {
    }

    public boolean isRunning() {
        return this.running;
    }

    boolean running = false;
    MeetingDetailsDialog window = null;
    Meeting2DetailsDialog window2 = null;

    /**
     * Runs when the result is empty: it shows the no_item string as a short toast, then closes the
     * loading dialog and clears running itself.
     */
    static class NoItemToast
            implements Runnable {

        @Override
        public void run() {
            Toast.makeText(task.context.getApplicationContext(), task.context.getString(R.string.no_item), Toast.LENGTH_SHORT).show();
            task.dismissLoadingDialog();

            task.running = false;
        }

        final MeetingDetailLoadTask task;

        NoItemToast(MeetingDetailLoadTask owner) {
            task = owner;
        }
    }

    /**
     * Hands the parsed Meeting to the MeetingDetailsDialog through its setMeeting.
     */
    static class ShowMeeting
            implements Runnable {

        @Override
        public void run() {
            task.window.setMeeting(meeting);
        }

        final MeetingDetailLoadTask task;
        final Meeting meeting;

        ShowMeeting(MeetingDetailLoadTask owner, Meeting loaded) {
            task = owner;
            meeting = loaded;
        }
    }

    /**
     * Same as ShowMeeting, but for the MeetingCommon model and the Meeting2DetailsDialog held in
     * window2.
     */
    static class ShowMeetingCommon
            implements Runnable {

        @Override
        public void run() {
            task.window2.setMeeting(meetingCommon);
        }

        final MeetingDetailLoadTask task;
        final MeetingCommon meetingCommon;

        ShowMeetingCommon(MeetingDetailLoadTask owner, MeetingCommon loaded) {
            task = owner;
            meetingCommon = loaded;
        }
    }
}
