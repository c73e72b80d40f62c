/*
 * Loads one page of a single customer's meetings, sorted by date, and appends it to a
 * MeetingsListAdapter. The customer code and optional filters come in through execute. A Meeting
 * set through setLastItem acts as the paging cursor for that one request. parseResponse turns each
 * row into a Meeting, passes its type to MeetingsDialog, and hands the page and the HasMoreRows
 * flag to the adapter through an AddPage Runnable passed to publishProgress.
 */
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

public class MeetingsLoadTask extends ListAsyncTaskNew<String> {

    @Override
    protected final String doInBackground(String... params) {

        // args[0] is the customer code and is always required. Filters are read only when at least
        // four arguments are given: 1 Date, 2 TypeName, 3 Remark, each skipped when null.
        String[] args = params;
        UniRequest uniRequest = new UniRequest("Divor/IdxPgisha.aspx", "table");
        uniRequest.addLine("Lk", ComaxApplication.getInstance().getLkC());
        uniRequest.addLine("SwSQL", ComaxApplication.getInstance().getSwSQL());
        uniRequest.addLine("UserC", ComaxApplication.getInstance().getUserC());
        uniRequest.addLine("Company", ComaxApplication.getInstance().getBranch().getC());
        uniRequest.addLine("Language", ComaxApplication.getInstance().getLanguage());
        uniRequest.addLine("idxC", args[0]);
        // The sort is fixed to date, so the cursor below always sends the last meeting's date as
        // SortValue, together with its code.
        uniRequest.addLine("Sort", "Date");
        ComaxApplication.getInstance().getLkC();
        ComaxApplication.getInstance().getSwSQL();
        ComaxApplication.getInstance().getUserC();
        ComaxApplication.getInstance().getBranch().getC();

        if (args.length >= 4) {

            if (args[1] != null) {
                uniRequest.addLine("Date", args[1]);

            }
            if (args[2] != null) {
                uniRequest.addLine("TypeName", args[2]);
            }
            if (args[3] != null) {
                uniRequest.addLine("Remark", args[3]);
            }

        }


        if (last_meeting != null) {
            uniRequest.addLine("lastC", last_meeting.getCode());
            uniRequest.addLine("SortValue", last_meeting.getDate());
        }
        try {
            String result = PostRequest.executeRequestAsStringResult(uniRequest);
            parseResponse(result);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            postErrorDialog(context);
        }
        return null;
    }

    public boolean isRunning() {
        return running;
    }

    @Override
    protected final void onPostExecute(String result) {

        super.onPostExecute(result);
        dismissLoadingDialog();
        running = false;
    }

    @Override
    protected final void onPreExecute() {
        running = true;
        showLoadingDialog();
    }

    public MeetingsLoadTask(Context context, MeetingsListAdapter listAdapter) {
        super(context);
        last_meeting = null;
        running = false;
        adapter = listAdapter;
    }

    /**
     * Null text, or JSON lacking "Table" or "HasMoreRows", shows the error dialog. A reply of
     * {"Table":[],"HasMoreRows":false} publishes an empty page and sets the adapter's more-rows
     * flag to false.
     */
    protected final void parseResponse(String response) {
        if (response == null) {
            postErrorDialogIfNotNull(context);
        } else {
            try {
                JSONObject json = new JSONObject(response);

                JSONArray jsonArray = json.getJSONArray("Table");

                ArrayList items = new ArrayList();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject row = jsonArray.getJSONObject(i);
                    Meeting meeting = new Meeting(row);
                    items.add(meeting);
                    MeetingsDialog.addTypeItem(meeting.getType());
                }
                final boolean hasMoreRows = json.getBoolean("HasMoreRows");
                publishProgress(new Runnable[]{
                        new AddPage(this, items, hasMoreRows)
                });
            } catch (JSONException e) {
                e.printStackTrace();
                postErrorDialogIfNotNull(context);
            } finally {
                // The cursor is cleared on success and failure alike, so each page needs a fresh
                // setLastItem call.
                last_meeting = null;
            }
        }
        return;
    }

    @Override
    public void setLastItem(Object lastItem) {
        // Expects a Meeting; any other type throws ClassCastException.
        last_meeting = (Meeting) lastItem;
    }

    MeetingsListAdapter adapter;
    private Meeting last_meeting;
    private boolean running;

    /**
     * Appends the page to the adapter, then updates the adapter's more-rows flag.
     */
    static class AddPage
            implements Runnable {

        @Override
        public final void run() {
            task.adapter.addItems(items);
            task.adapter.setHasMoreRows(hasMoreRows);
        }

        final MeetingsLoadTask task;
        final ArrayList items;
        final boolean hasMoreRows;

        AddPage(MeetingsLoadTask owner, ArrayList page, boolean moreRows) {
            task = owner;
            items = page;
            hasMoreRows = moreRows;
        }
    }
}
