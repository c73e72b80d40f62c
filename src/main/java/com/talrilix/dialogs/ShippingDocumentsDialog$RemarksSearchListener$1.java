package com.talrilix.dialogs;

import com.talrilix.tasks.ShippingDocumentLoadTask;

/**
 * Delayed remarks search. It reads all queries and the date when it runs, not when it was posted.
 */
class ShippingDocumentsDialog$RemarksSearchListener$1
    implements Runnable
{

    public void run()
    {
        // The list is emptied so the new results replace the old ones instead of being appended.
        if (listener.dialog.shipping_document_load_task != null)
        {
            listener.dialog.shipping_document_load_task.cancel(true);
        }
        listener.dialog.adapter.clear();
        listener.dialog.shipping_document_load_task = new ShippingDocumentLoadTask(listener.dialog.getContext(), listener.dialog.adapter);
        listener.dialog.shipping_document_load_task.execute(new String[] {
            listener.dialog.DocType, listener.dialog.searchByDocQuery, listener.dialog.date, listener.dialog.searchByStoreQuery, listener.dialog.searchByRemarksQuery
        });
    }

    final ShippingDocumentsDialog$RemarksSearchListener listener;

    ShippingDocumentsDialog$RemarksSearchListener$1(ShippingDocumentsDialog$RemarksSearchListener remarksSearchListener)
    {
        listener = remarksSearchListener;
    }
}
