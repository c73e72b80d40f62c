package com.talrilix.eventbus;

import com.talrilix.eventbus.event.UpdateDraftOrderEvent;

import de.greenrobot.event.EventBus;

/**
 * Posts the app's events on the default EventBus.
 */
public class EventBusDispatcher {

    /**
     * Called after a sent order's stored draft is deleted. OrderDetailsDialog, registered while
     * shown, receives the UpdateDraftOrderEvent on the posting thread and saves its draft state.
     */
    public static void notifyCleanDraftOrder() {
        EventBus.getDefault().post(new UpdateDraftOrderEvent());
    }
}
