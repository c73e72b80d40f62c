package com.talrilix.tasks;

import com.talrilix.objects.MeetingCommon;

// Referenced classes of package com.talrilix.tasks:
//            MeetingDetailLoadTask

class MeetingDetailLoadTask$3
        implements Runnable {

    @Override
    public void run() {
        // Used only when the task was built with a Meeting2DetailsDialog, which receives a
        // MeetingCommon instead of a Meeting.
        task.window2.setMeeting(localMeetingCommon);
    }

    final MeetingDetailLoadTask task;
    final MeetingCommon localMeetingCommon;

    MeetingDetailLoadTask$3(MeetingDetailLoadTask meetingdetailloadtask, MeetingCommon meetingcommon) {
        task = meetingdetailloadtask;
        localMeetingCommon = meetingcommon;
    }
}
