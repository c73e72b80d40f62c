package com.talrilix.tasks;

import java.util.ArrayList;

// Referenced classes of package com.talrilix.tasks:
//            MeetingsLoadTask

class MeetingsLoadTask$1
        implements Runnable {

    @Override
    public final void run() {
        // Appends this page to the adapter and records whether the server reported more rows.
        task.adapter.addItems(arraylist);
        task.adapter.setHasMoreRows(bool);
    }

    final MeetingsLoadTask task;
    final ArrayList arraylist;
    final boolean bool;

    MeetingsLoadTask$1(MeetingsLoadTask meetingsloadtask, ArrayList arraylist1, boolean flag) {
        task = meetingsloadtask;
        arraylist = arraylist1;
        bool = flag;
    }
}
