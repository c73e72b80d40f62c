package com.talrilix.tasks;

import android.content.Context;

import com.talrilix.ComaxApplication;
import com.talrilix.adapters.MeetingsListAdapter;
import com.talrilix.dialogs.MeetingsDialog;
import com.talrilix.objects.Meeting;
import com.talrilix.utils.PostRequest;
import com.talrilix.utils.UniRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Referenced classes of package com.talrilix.tasks:
//            ListAsyncTaskNew

public class MeetingsLoadTask extends ListAsyncTaskNew<String> {

    @Override
    protected final String doInBackground(String... aobj) {

        // params[0] is the customer code sent as idxC and is always required. The Date, TypeName
        // and Remark filters in params[1..3] are read only when at least four entries are given,
        // and null entries are skipped.
        String as[] = aobj;
        UniRequest uniRequest = new UniRequest("Divor/IdxPgisha.aspx", "table");
        uniRequest.addLine("Lk", ComaxApplication.getInstance().getLkC());
        uniRequest.addLine("SwSQL", ComaxApplication.getInstance().getSwSQL());
        uniRequest.addLine("UserC", ComaxApplication.getInstance().getUserC());
        uniRequest.addLine("Company", ComaxApplication.getInstance().getBranch().getC());
        uniRequest.addLine("Language", ComaxApplication.getInstance().getLanguage());
        uniRequest.addLine("idxC", as[0]);
        // Sort is fixed to Date, which is why paging below sends the last meeting's date as
        // SortValue.
        uniRequest.addLine("Sort", "Date");
        ComaxApplication.getInstance().getLkC();
        ComaxApplication.getInstance().getSwSQL();
        ComaxApplication.getInstance().getUserC();
        ComaxApplication.getInstance().getBranch().getC();

        if (as.length >= 4) {

            if (as[1] != null) {
                uniRequest.addLine("Date", as[1]);
                String dates = as[1];

            }
            if (as[2] != null) {
                uniRequest.addLine("TypeName", as[2]);
                String typenames = as[2];
            }
            if (as[3] != null) {
                uniRequest.addLine("Remark", as[3]);
                String remarks = as[3];
            }

        }


        // Continuation values come from the item set through setLastItem. Without one, the first
        // page is requested.
        if (last_meeting != null) {
            uniRequest.addLine("lastC", last_meeting.getCode());
            uniRequest.addLine("SortValue", last_meeting.getDate());
        }
        try {
            String result = PostRequest.executeRequestAsStringResult(uniRequest);
            parseResponse(result);
            return result;
        } catch (Exception exconexion) {
            exconexion.printStackTrace();
            postErrorDialog(context);
        }
        return null;
    }

    public boolean isRunning() {
        return running;
    }

    @Override
    protected final void onPostExecute(String obj) {

        super.onPostExecute(obj);
        dismissLoadingDialog();
        running = false;
    }

    @Override
    protected final void onPreExecute() {
        running = true;
        showLoadingDialog();
    }

    public MeetingsLoadTask(Context context1, MeetingsListAdapter meetingslistadapter) {
        super(context1);
        last_meeting = null;
        running = false;
        adapter = meetingslistadapter;
    }

    protected final void parseResponse(String s) {
        if (s == null) {
            postErrorDialogIfNotNull(context);
        } else {
            try {
                JSONObject jsonobject = new JSONObject(s);

                JSONArray jsonArray = jsonobject.getJSONArray("Table");

                ArrayList arraylist = new ArrayList();
                // Each row's type is also added to MeetingsDialog's type list as a side effect.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject23 = jsonArray.getJSONObject(i);
                    Meeting meeting = new Meeting(jsonObject23);
                    arraylist.add(meeting);
                    MeetingsDialog.addTypeItem(meeting.getType());
                }
                // A missing HasMoreRows throws, so none of the rows are published and the error
                // dialog is shown instead.
                final boolean bool = jsonobject.getBoolean("HasMoreRows");
                Runnable runnable = new AddPage(this, arraylist, bool);
                publishProgress(new Runnable[]{
                        runnable
                });
            } catch (JSONException jsonexception) {
                jsonexception.printStackTrace();
                postErrorDialogIfNotNull(context);
            } finally {
                // Cleared on every outcome, so paging state never carries over to an unrelated
                // run.
                last_meeting = null;
            }
        }
        return;
    }

    @Override
    public void setLastItem(Object obj) {
        // The cast requires a Meeting. A MeetingCommon would throw here.
        last_meeting = (Meeting) obj;
    }

    MeetingsListAdapter adapter;
    private Meeting last_meeting;
    private boolean running;

    static class AddPage
            implements Runnable {

        @Override
        public final void run() {
            // Appends this page to the adapter and records whether the server reported more rows.
            task.adapter.addItems(arraylist);
            task.adapter.setHasMoreRows(bool);
        }

        final MeetingsLoadTask task;
        final ArrayList arraylist;
        final boolean bool;

        AddPage(MeetingsLoadTask meetingsloadtask, ArrayList arraylist1, boolean flag) {
            task = meetingsloadtask;
            arraylist = arraylist1;
            bool = flag;
        }
    }
}
