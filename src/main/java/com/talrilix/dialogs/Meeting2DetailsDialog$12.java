package com.talrilix.dialogs;

import android.content.Context;
import android.view.View;

import com.talrilix.adapters.MeetingsAllListAdapter;
import com.talrilix.objects.MeetingCommon;

/**
 * Next-record button.
 */
class Meeting2DetailsDialog$12 implements View.OnClickListener {
    final Meeting2DetailsDialog dialog;
    final Context context;
    final MeetingsAllListAdapter adapter;

    Meeting2DetailsDialog$12(Context context, MeetingsAllListAdapter adapter, final Meeting2DetailsDialog dialog) {
        this.dialog = dialog;
        this.context = context;
        this.adapter = adapter;
    }

    public void onClick(final View view) {
        // At the last row, or with an empty adapter where getCount() - 1 is -1, a message is shown
        // instead of advancing.
        if(this.dialog.mCurrentPosition >= this.adapter.getCount() - 1) {
            new ExceptionDialog(context, "No more records.", "Message",null).show();
        }
        else {
            // The position is advanced first so getItem reads the next row, which onCreate then
            // reloads.
            this.dialog.mCurrentPosition = this.dialog.mCurrentPosition + 1;
            MeetingCommon current = (MeetingCommon)this.adapter.getItem(this.dialog.mCurrentPosition);
            this.dialog.onCreate(current);
        }
    }
}
