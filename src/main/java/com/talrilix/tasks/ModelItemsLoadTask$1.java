package com.talrilix.tasks;

import java.util.ArrayList;

// Referenced classes of package com.talrilix.tasks:
//            ModelItemsLoadTask

class ModelItemsLoadTask$1
        implements Runnable {

    @Override
    public final void run() {
        // Published as progress rather than called directly, so the dialog is not updated from
        // doInBackground.
        task.window.generateModelItems(localArrayList);
    }

    final ModelItemsLoadTask task;
    final ArrayList localArrayList;

    ModelItemsLoadTask$1(ModelItemsLoadTask modelitemsloadtask, ArrayList arraylist) {
        task = modelitemsloadtask;
        localArrayList = arraylist;
    }
}
