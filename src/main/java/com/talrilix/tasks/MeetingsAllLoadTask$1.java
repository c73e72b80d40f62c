package com.talrilix.tasks;

import java.util.ArrayList;

// Referenced classes of package com.talrilix.tasks:
//            MeetingsAllLoadTask

class MeetingsAllLoadTask$1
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

    MeetingsAllLoadTask$1(MeetingsAllLoadTask meetingsallloadtask, ArrayList arraylist, boolean flag) {
        task = meetingsallloadtask;
        list = arraylist;
        hasMoreRows = flag;
    }
}
