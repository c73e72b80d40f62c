package com.talrilix.tasks;

import android.widget.Toast;

import com.talrilix.R;

// Referenced classes of package com.talrilix.tasks:
//            MeetingDetailLoadTask

class MeetingDetailLoadTask$1
        implements Runnable {

    @Override
    public void run() {
        // Shown when the server returns no row for the requested code. It clears the loading
        // dialog and running flag itself, and onPostExecute clears them as well.
        Toast.makeText(task.context.getApplicationContext(), task.context.getString(R.string.no_item), 0).show();
        task.dismissLoadingDialog();

        task.running = false;
    }

    final MeetingDetailLoadTask task;

    MeetingDetailLoadTask$1(MeetingDetailLoadTask meetingdetailloadtask) {
        task = meetingdetailloadtask;
    }
}
