package com.talrilix.tasks;

import android.content.DialogInterface;

import com.talrilix.dialogs.YesNoDialog;
import com.talrilix.windows.ProcurementWindow2;

class ThareIsSaveProcurementTask$2$1 implements DialogInterface.OnDismissListener
{
	final ThareIsSaveProcurementTask$2 runnable;
	
	ThareIsSaveProcurementTask$2$1(final ThareIsSaveProcurementTask$2 runnable)
	{
	    this.runnable = runnable;	    
	}
	
	/**
	 * Runs once the save question is closed and then continues with the sales recommendation
	 * request. Failures there are only printed.
	 */
	public void onDismiss(final DialogInterface dialog) {
	    // This cast holds because this listener is only attached to the YesNoDialog built by the
	    // enclosing Runnable.
	    YesNoDialog dialog2 = (YesNoDialog) dialog;
	    dialog2.isPossitive();
			    					
		try {
			((ProcurementWindow2) this.runnable.task.dialog).SalesRecommendationRequest();
		} catch (Exception e) {						
			e.printStackTrace();
		}
		
	}
}
