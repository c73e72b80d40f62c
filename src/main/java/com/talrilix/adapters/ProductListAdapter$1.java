package com.talrilix.adapters;

import com.talrilix.dialogs.ProductDetailsDialog;
import com.talrilix.dialogs.ProductDetailsDialog.OnProductUpdateListener;
import com.talrilix.objects.Product;
import com.talrilix.utils.Utils;

/**
 * Keeps at most one `selected` entry per code (case-insensitive). The updated product is re-added
 * only with a positive quantity, so zero drops it.
 */
class ProductListAdapter$1 implements ProductDetailsDialog.OnProductUpdateListener
{
	final ProductListAdapter adapter;

	ProductListAdapter$1(ProductListAdapter adapter)
	{
		this.adapter = adapter;
	}

	@Override
	public void onProductUpdate(ProductDetailsDialog dlg, Product product) {
		if (product == null)
			return;
		
		//remove product from list of "changed" products
		for(Product item : adapter.selected)			
			if (item.getCode().equalsIgnoreCase(product.getCode()))
			{
				// Breaking right after the removal is required. Continuing the for-each would
				// throw ConcurrentModificationException.
				adapter.selected.remove(item);
				break;
			}
		
		double quantity = 0;
		try
		{
			quantity =  Utils.parseDouble(product.getQuantity().toString());
		}
		catch(NumberFormatException ex)
		{
			// an unparsable quantity counts as zero
		}
		
		if (quantity > 0)
			adapter.selected.add(product);			
	}
}
