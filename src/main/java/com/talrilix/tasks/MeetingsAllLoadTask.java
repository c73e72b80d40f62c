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

/**
 * Loads one page of meetings with optional filters. A follow-up page is requested by passing the
 * last loaded item through setLastItem.
 */
public class MeetingsAllLoadTask extends ListAsyncTaskNew<String> {
    @Override
    protected final String doInBackground(String... paramArrayOfParams) {
        // The filters are positional: Date, TypeName, CustomerNm, UserNm, Remark, IsSortDesc. A
        // non-empty array needs all six entries, and null entries are skipped.
        String[] arrayOfString = paramArrayOfParams;
        Object localUniRequest = new UniRequest("Divor/IdxPgisha.aspx", "table");
        ((UniRequest) localUniRequest).addLine("Lk", ComaxApplication.getInstance().getLkC());
        ((UniRequest) localUniRequest).addLine("SwSQL", ComaxApplication.getInstance().getSwSQL());
        ((UniRequest) localUniRequest).addLine("UserC", ComaxApplication.getInstance().getUserC());
        ((UniRequest) localUniRequest).addLine("Company", ComaxApplication.getInstance().getBranch().getC());
        ((UniRequest) localUniRequest).addLine("Language", ComaxApplication.getInstance().getLanguage());
        ((UniRequest) localUniRequest).addLine("Sort", adapter.getSort());
        if (arrayOfString.length > 0) {
            if (arrayOfString[0] != null)
                ((UniRequest) localUniRequest).addLine("Date", arrayOfString[0]);
            if (arrayOfString[1] != null)
                ((UniRequest) localUniRequest).addLine("TypeName", arrayOfString[1]);
            if (arrayOfString[2] != null)
                ((UniRequest) localUniRequest).addLine("CustomerNm", arrayOfString[2]);
            if (arrayOfString[3] != null)
                ((UniRequest) localUniRequest).addLine("UserNm", arrayOfString[3]);
            if (arrayOfString[4] != null)
                ((UniRequest) localUniRequest).addLine("Remark", arrayOfString[4]);
            if (arrayOfString[5] != null)
                ((UniRequest) localUniRequest).addLine("IsSortDesc", arrayOfString[5]);
        }
        // For a follow-up page, the last item's value in the active sort column is sent as
        // SortValue. An unlisted sort sends no SortValue, but lastC is still sent.
        if (this.last_meeting != null) {
            switch (adapter.getSort()) {
                default:
                    break;
                case "CustomerNm":
                    ((UniRequest) localUniRequest).addLine("SortValue", this.last_meeting.getCustomer());
                    break;
                case "Date":
                    ((UniRequest) localUniRequest).addLine("SortValue", this.last_meeting.getDate());
                    break;
                case "Remark":
                    ((UniRequest) localUniRequest).addLine("SortValue", this.last_meeting.getRemark());
                    break;
                case "Type":
                    ((UniRequest) localUniRequest).addLine("SortValue", this.last_meeting.getType());
                    break;
                case "UserNm":
                    ((UniRequest) localUniRequest).addLine("SortValue", this.last_meeting.getUser());
                    break;
            }
        }
        if (this.last_meeting != null)
            ((UniRequest) localUniRequest).addLine("lastC", this.last_meeting.getCode());
        try {
            // A request failure here is only logged, and no error dialog is posted from this task.
            localUniRequest = PostRequest.executeRequestAsStringResult((UniRequest) localUniRequest);
            parseResponse((String) localUniRequest);
            return (String) localUniRequest;
        } catch (Exception localException) {
            localException.printStackTrace();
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

    public MeetingsAllLoadTask(Context paramContext, MeetingsAllListAdapter paramMeetingsAllListAdapter) {
        super(paramContext);
        this.adapter = paramMeetingsAllListAdapter;
    }

    protected final void parseResponse(String paramString) {
        // Each row's type is also added to MeetingsAllDialog's type list as a side effect.
        if (paramString == null) {
            postErrorDialogIfNotNull(this.context);
        } else
            try {
                JSONObject localJSONObject = new JSONObject(paramString);
                JSONArray localJSONArray = localJSONObject.getJSONArray("Table");
                ArrayList localArrayList = new ArrayList();
                int i = 0;
                JSONObject localJSONObject2;
                while (i < localJSONArray.length()) {
                    localJSONObject2 = localJSONArray.getJSONObject(i);
                    Object localMeetingCommon = new MeetingCommon(localJSONObject2);
                    localArrayList.add(localMeetingCommon);
                    MeetingsAllDialog.addTypeItem(((MeetingCommon) localMeetingCommon).getType());
                    i += 1;
                }
                // A missing HasMoreRows throws, so none of the page's rows are published.
                final boolean bool = localJSONObject.getBoolean("HasMoreRows");
                publishProgress(new Runnable[]{new AddPage(this, localArrayList, bool)});
            } catch (JSONException localJSONException) {
                localJSONException.printStackTrace();
                postErrorDialogIfNotNull(this.context);
            } finally {
                // Cleared on every outcome, so a later run without setLastItem starts from the
                // first page.
                this.last_meeting = null;
            }
    }

    public MeetingCommon getLastItem() {

        return last_meeting;
    }

    @Override
    public void setLastItem(Object paramObject) {
        // The cast requires a MeetingCommon. Any other type throws here.
        this.last_meeting = ((MeetingCommon) paramObject);
    }

    public boolean isRunning() {
        return this.running;
    }

    private static String locale;
    MeetingsAllListAdapter adapter;
    private MeetingCommon last_meeting = null;
    private boolean running = false;

    static class AddPage
            implements Runnable {

        @Override
        public final void run() {
            // Appends the page to the adapter's existing items and records whether the server reported
            // more rows.
            task.adapter.addItems(list);
            task.adapter.setHasMoreRows(hasMoreRows);
        }

        final MeetingsAllLoadTask task;
        final ArrayList list;
        final boolean hasMoreRows;

        AddPage(MeetingsAllLoadTask meetingsallloadtask, ArrayList arraylist, boolean flag) {
            task = meetingsallloadtask;
            list = arraylist;
            hasMoreRows = flag;
        }
    }
}
