package com.talrilix.tasks;

import com.talrilix.R;
import com.talrilix.dialogs.YesNoDialog;

class ThareIsSaveProcurementTask$2 implements Runnable
{
    final ThareIsSaveProcurementTask task;
    
    ThareIsSaveProcurementTask$2(final  ThareIsSaveProcurementTask task)
    {
        this.task = task;
    }
    
    /**
     * Asks whether to save the procurement. The follow-up work is in the dismiss listener, so
     * nothing more happens until the dialog closes.
     */
    public void run() {
    	YesNoDialog dialog = new YesNoDialog(task.context, task.context
                .getString(R.string.procurement_save), task.context
                .getString(R.string.notice), task.context
                .getString(R.string.yes), task.context
                .getString(R.string.no), 0.25);
        dialog.show();
        dialog.setOnDismissListener(new ThareIsSaveProcurementTask$2$1(this));
        
    }
}
