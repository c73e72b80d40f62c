package com.talrilix.dialogs;

import android.widget.AbsListView;

import com.talrilix.objects.CustomerDocument;
import com.talrilix.tasks.ShippingDocumentLoadTask;

/**
 * Paging listener. When the end of the list is on screen, it starts a load that continues after
 * the last item with the current filters. It does this only if no load is running, the list is not
 * empty and the adapter reports more rows.
 */
class ShippingDocumentsDialog$1 implements AbsListView.OnScrollListener {

	final ShippingDocumentsDialog dialog;

	ShippingDocumentsDialog$1(ShippingDocumentsDialog shippingdocumentsdialog) {
		super();
		dialog = shippingdocumentsdialog;
		
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Example: first 10 plus 5 visible is at least 15 total, so the last row is showing. An
		// empty list also passes this test, but the count check below stops it.
		boolean flag = firstVisibleItem + visibleItemCount >= totalItemCount;
		if (flag) {
			if (dialog.shipping_document_load_task != null
					&& dialog.shipping_document_load_task.isRunning()  == false
					&& dialog.adapter.getCount() > 0) {
				CustomerDocument lastItem = dialog.adapter.getlastItem();
				if (lastItem != null && dialog.adapter.hasMoreRows()) {
					dialog.shipping_document_load_task = new ShippingDocumentLoadTask(
							dialog.getContext(), dialog.adapter);
					dialog.shipping_document_load_task.setLastItem(lastItem);
					dialog.shipping_document_load_task.execute(dialog.DocType,
							dialog.searchByDocQuery, dialog.date, dialog.searchByStoreQuery,
							dialog.searchByRemarksQuery);
				}
			}
		}
	}
}
