package com.talrilix.dialogs;

import android.view.View;

import com.talrilix.objects.MeetingCommon;
import com.talrilix.tasks.MeetingUpdateTask;

class Meeting2DetailsDialog$10 implements View.OnClickListener {
    final Meeting2DetailsDialog dialog;

    Meeting2DetailsDialog$10(final Meeting2DetailsDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Saves only when verify() passes. Otherwise the dialog stays open with the errors marked.
     */
    public void onClick(final View view) {
        if (this.dialog.verify()) {

            // In add mode no meeting exists yet, so a new one collects the form values.
            if (this.dialog.meeting == null)
                this.dialog.meeting = new MeetingCommon();

            this.dialog.meeting.setDate(this.dialog.date.getText().toString().trim());
            // Spinner positions are stored as text, matching the parseInt in setMeeting.
            this.dialog.meeting.setType(String.valueOf(this.dialog.type.getSelectedItemPosition()));
            this.dialog.meeting.setFollow_up_at(this.dialog.follow_up_at.getText().toString().trim());
            this.dialog.meeting.setTime(this.dialog.time.getText().toString().trim());
            this.dialog.meeting.setHour(this.dialog.hour.getText().toString().trim());
            this.dialog.meeting.setWho(this.dialog.who.getText().toString().trim());
            this.dialog.meeting.setState_id(String.valueOf(this.dialog.status.getSelectedItemPosition()));
            this.dialog.meeting.setLong_(this.dialog.duration.getText().toString().trim());
            this.dialog.meeting.setWhere(this.dialog.where.getText().toString().trim());
            this.dialog.meeting.setRemark(this.dialog.remark.getText().toString().trim());
            this.dialog.meeting.setSummary(this.dialog.summary.getText().toString().trim());
            // The customer code comes from the customer picked in this dialog. If none was picked
            // (an update hides the customer field), the meeting keeps its earlier customer value.
            if (this.dialog.selectedCustomer != null)
                this.dialog.meeting.setCustomer(this.dialog.selectedCustomer.getCode().trim());

            MeetingUpdateTask task = new MeetingUpdateTask(this.dialog.getContext(), this.dialog.adapter);
            task.setMeeting(this.dialog.meeting);

            // The arguments are the request type and the mail checkbox as "true" or "false".
            // dismiss() runs right after execute, without waiting for the save.
            task.execute(new String[]{this.dialog.request_type, this.dialog.mail.isChecked() ? "true" : "false"});
            this.dialog.dismiss();
        }
    }
}
