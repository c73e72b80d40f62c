package com.talrilix.eventbus.event;

/**
 * Posted on the default EventBus when the order being edited changed, so the open order details
 * dialog saves its draft again (OrderDetailsDialog.onEvent).
 */
public class UpdateDraftOrderEvent {
}
