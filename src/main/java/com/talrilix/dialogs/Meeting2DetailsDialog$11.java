package com.talrilix.dialogs;

import android.content.Context;
import android.view.View;

import com.talrilix.adapters.MeetingsAllListAdapter;
import com.talrilix.objects.MeetingCommon;

/**
 * Previous-record button.
 */
class Meeting2DetailsDialog$11 implements View.OnClickListener {
    final Meeting2DetailsDialog dialog;
    final Context context;
    final MeetingsAllListAdapter adapter;

    Meeting2DetailsDialog$11(Context context, MeetingsAllListAdapter adapter, final Meeting2DetailsDialog dialog) {
        this.dialog = dialog;
        this.context = context;
        this.adapter = adapter;
    }

    public void onClick(final View view) {
        // At the first row a message is shown and the position stays unchanged.
        if(this.dialog.mCurrentPosition == 0) {
            new ExceptionDialog(context, "No more records.", "Message",null).show();
        }
        else {
            // The position is decremented before reading, so the adapter returns the new row.
            // onCreate then reloads that meeting by its code.
            this.dialog.mCurrentPosition = this.dialog.mCurrentPosition - 1;
            MeetingCommon current = (MeetingCommon)this.adapter.getItem(this.dialog.mCurrentPosition);
            this.dialog.onCreate(current);
        }
    }
}
