package com.talrilix.tasks;

import com.talrilix.objects.Meeting;

// Referenced classes of package com.talrilix.tasks:
//            MeetingDetailLoadTask

class MeetingDetailLoadTask$2
        implements Runnable {

    @Override
    public void run() {
        // Published as progress rather than called directly, so the dialog is not updated from
        // doInBackground.
        task.window.setMeeting(localMeeting);
    }

    final MeetingDetailLoadTask task;
    final Meeting localMeeting;

    MeetingDetailLoadTask$2(MeetingDetailLoadTask meetingdetailloadtask, Meeting meeting) {
        task = meetingdetailloadtask;
        localMeeting = meeting;
    }
}
