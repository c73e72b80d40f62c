package com.talrilix.dialogs;

/**
 * Delayed store search. It goes through onQueryTextSubmit, so typing and submitting reload the
 * same way.
 */
class ShippingDocumentsDialog$StoreSearchListener$1
    implements Runnable
{

    public void run()
    {
        listener.onQueryTextSubmit(listener.dialog.searchByStoreQuery);
    }

    final ShippingDocumentsDialog$StoreSearchListener listener;

    ShippingDocumentsDialog$StoreSearchListener$1(ShippingDocumentsDialog$StoreSearchListener storeSearchListener)
    {
        listener = storeSearchListener;
    }
}
