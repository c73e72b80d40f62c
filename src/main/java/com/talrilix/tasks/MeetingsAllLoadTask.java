/*
 * Loads one filtered, sorted page of the all-meetings list and appends it to a
 * MeetingsAllListAdapter. Paging works through setLastItem: the MeetingCommon passed there becomes
 * a cursor whose code and sort-field value go into the request, and parseResponse clears it
 * afterwards. Each row becomes a MeetingCommon and its type goes to MeetingsAllDialog. The page
 * and the server's HasMoreRows flag reach the adapter through an AddPage Runnable passed to
 * publishProgress.
 */
package com.talrilix.tasks;

import android.content.Context;

import com.talrilix.ComaxApplication;
import com.talrilix.adapters.MeetingsAllListAdapter;
import com.talrilix.dialogs.MeetingsAllDialog;
import com.talrilix.objects.MeetingCommon;
import com.talrilix.utils.PostRequest;
import com.talrilix.utils.UniRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MeetingsAllLoadTask extends ListAsyncTaskNew<String> {
    @Override
    protected final String doInBackground(String... params) {
        // Filters are positional: 0 Date, 1 TypeName, 2 CustomerNm, 3 UserNm, 4 Remark, 5
        // IsSortDesc. An empty array sends none; otherwise all six slots are read, so a caller
        // passing any filters must pass six, with null for unused ones.
        String[] filters = params;
        UniRequest request = new UniRequest("Divor/IdxPgisha.aspx", "table");
        request.addLine("Lk", ComaxApplication.getInstance().getLkC());
        request.addLine("SwSQL", ComaxApplication.getInstance().getSwSQL());
        request.addLine("UserC", ComaxApplication.getInstance().getUserC());
        request.addLine("Company", ComaxApplication.getInstance().getBranch().getC());
        request.addLine("Language", ComaxApplication.getInstance().getLanguage());
        // The sort key comes from the adapter, and it also picks which field of the cursor is sent
        // as SortValue below.
        request.addLine("Sort", adapter.getSort());
        if (filters.length > 0) {
            if (filters[0] != null)
                request.addLine("Date", filters[0]);
            if (filters[1] != null)
                request.addLine("TypeName", filters[1]);
            if (filters[2] != null)
                request.addLine("CustomerNm", filters[2]);
            if (filters[3] != null)
                request.addLine("UserNm", filters[3]);
            if (filters[4] != null)
                request.addLine("Remark", filters[4]);
            if (filters[5] != null)
                request.addLine("IsSortDesc", filters[5]);
        }
        // Sort keys map to cursor fields: for example, "Date" sends the last meeting's date and
        // "Type" sends its type. A key not listed sends no SortValue, though lastC is still added.
        if (this.last_meeting != null) {
            switch (adapter.getSort()) {
                default:
                    break;
                case "CustomerNm":
                    request.addLine("SortValue", this.last_meeting.getCustomer());
                    break;
                case "Date":
                    request.addLine("SortValue", this.last_meeting.getDate());
                    break;
                case "Remark":
                    request.addLine("SortValue", this.last_meeting.getRemark());
                    break;
                case "Type":
                    request.addLine("SortValue", this.last_meeting.getType());
                    break;
                case "UserNm":
                    request.addLine("SortValue", this.last_meeting.getUser());
                    break;
            }
        }
        if (this.last_meeting != null)
            request.addLine("lastC", this.last_meeting.getCode());
        try {
            String result = PostRequest.executeRequestAsStringResult(request);
            parseResponse(result);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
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

    public MeetingsAllLoadTask(Context context, MeetingsAllListAdapter adapter) {
        super(context);
        this.adapter = adapter;
    }

    /**
     * Null text, or JSON lacking "Table" or "HasMoreRows", shows the error dialog. An empty table
     * still publishes an empty page along with the server's flag.
     */
    protected final void parseResponse(String response) {
        if (response == null) {
            postErrorDialogIfNotNull(this.context);
        } else
            try {
                JSONObject json = new JSONObject(response);
                JSONArray table = json.getJSONArray("Table");
                ArrayList meetings = new ArrayList();
                int i = 0;
                JSONObject row;
                while (i < table.length()) {
                    row = table.getJSONObject(i);
                    MeetingCommon meeting = new MeetingCommon(row);
                    meetings.add(meeting);
                    // Each row's type is passed to MeetingsAllDialog's static addTypeItem as the
                    // row is read.
                    MeetingsAllDialog.addTypeItem(meeting.getType());
                    i += 1;
                }
                final boolean hasMoreRows = json.getBoolean("HasMoreRows");
                publishProgress(new Runnable[]{new AddPage(this, meetings, hasMoreRows)});
            } catch (JSONException e) {
                e.printStackTrace();
                postErrorDialogIfNotNull(this.context);
            } finally {
                // The cursor is cleared whether parsing succeeds or fails. It therefore applies to
                // one request only and must be set again through setLastItem before the next page
                // is loaded.
                this.last_meeting = null;
            }
    }

    public MeetingCommon getLastItem() {

        return last_meeting;
    }

    /**
     * Expects a MeetingCommon; any other type throws ClassCastException. Passing null means no
     * cursor is sent.
     */
    @Override
    public void setLastItem(Object lastItem) {
        this.last_meeting = ((MeetingCommon) lastItem);
    }

    public boolean isRunning() {
        return this.running;
    }

    private static String locale;
    MeetingsAllListAdapter adapter;
    private MeetingCommon last_meeting = null;
    private boolean running = false;

    /**
     * Adds the page to the adapter and then records whether more rows remain, in that order.
     */
    static class AddPage
            implements Runnable {

        @Override
        public final void run() {
            task.adapter.addItems(list);
            task.adapter.setHasMoreRows(hasMoreRows);
        }

        final MeetingsAllLoadTask task;
        final ArrayList list;
        final boolean hasMoreRows;

        AddPage(MeetingsAllLoadTask owner, ArrayList page, boolean moreRows) {
            task = owner;
            list = page;
            hasMoreRows = moreRows;
        }
    }
}
