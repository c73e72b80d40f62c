package com.talrilix.tasks;

import com.talrilix.windows.ProcurementWindow2;

class ThareIsSaveProcurementTask$3 implements Runnable
{
    final ThareIsSaveProcurementTask task;
    
    ThareIsSaveProcurementTask$3( ThareIsSaveProcurementTask task)
    {
        this.task = task;
    }
    
    /**
     * The no-save path hides the loading dialog and clears running itself, before onPostExecute,
     * and then starts the next request.
     */
    public void run() {
    	this.task.dismissLoadingDialog();
        this.task.running = false;
        try {
            ((ProcurementWindow2) this.task.dialog).SalesRecommendationRequest();
    	} catch (Exception e) {
			e.printStackTrace();
		}
        
    }
}
