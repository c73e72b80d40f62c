package com.talrilix.adapters;

import android.view.View;
import android.widget.ImageView;

import com.talrilix.ComaxApplication;
import com.talrilix.R;
import com.talrilix.dialogs.ComaxDialog;
import com.talrilix.dialogs.PriceHistoryDialog;
import com.talrilix.dialogs.ProductDetailsDialog;
import com.talrilix.dialogs.ViewImageDialog;
import com.talrilix.dialogs.sales.SalesHistoryDialog;
import com.talrilix.objects.Product;

/**
 * Dispatches on the clicked view's id, using the position captured when the row was bound.
 */
class ProductListAdapter$CellClickListener implements View.OnClickListener
{
	final ProductListAdapter adapter;
	int position = 0;
	
	public ProductListAdapter$CellClickListener(ProductListAdapter adapter, int position)
	{
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public void onClick(View view) {
					
		ComaxDialog dlg = null;
		
		switch(view.getId())
		{
		case R.id.product_item_price:
			// The history dialogs take no product argument, so the product is handed over through
			// ComaxApplication first.
			ComaxApplication.getInstance().setProduct(adapter.list.get(this.position));
			dlg = new PriceHistoryDialog(adapter.context, R.layout.dialog_price_history);				
			break;
			//продажи
		case R.id.product_item_barcode:
			ComaxApplication.getInstance().setProduct(adapter.list.get(this.position));
			dlg = new SalesHistoryDialog(adapter.context, R.layout.dialog_sales_history);				
			break;
		case R.id.product_item_image:
			
			// Looked up in the adapter's last bound row. If that row has no image view, no dialog
			// opens.
			ImageView image = (ImageView)adapter.list_item.findViewById(R.id.product_item_image);
			if (image != null)
				dlg = new ViewImageDialog(adapter.list_item.findViewById(R.id.product_item_image).getContext(), R.layout.dialog_image_view, adapter.list.get(this.position), 2);
			else
				return;
			break;
		case R.id.addToCartBtn:
			
			// Copies the selected entry's quantity, price, discount, money, bonus and remark into
			// the list item, so the dialog starts from the chosen values.
			for (Product product : adapter.selected)
			{
				if (product.getCode().compareTo(adapter.list.get(this.position).getCode()) == 0)
				{
					adapter.list.get(this.position).setQuantity(product.getQuantity());
					adapter.list.get(this.position).setMhr(product.getMhr());
					adapter.list.get(this.position).setAcz_dis(product.getAcz_dis());
					adapter.list.get(this.position).setMoney(product.getMoney());
					adapter.list.get(this.position).setBonus(product.getBonus());
					adapter.list.get(this.position).setRemark(product.getRemark());
					
					adapter.notifyDataSetChanged();
					break;
				}
			}
			// Opens on the list item and its position. The adapter's shared update and dismiss
			// listeners are attached.
			dlg = new ProductDetailsDialog(adapter.context, R.layout.dialog_product_details, adapter, (Product)adapter.getItem(this.position), this.position);
			((ProductDetailsDialog)dlg).setOnProductUpdateListener(adapter.mOnProductUpdateListener);
			dlg.setOnDismissListener(adapter.mOnProductDetailsDismissListener);
			break;
		case R.id.detailsBtn:
			ComaxApplication.getInstance().setProduct(adapter.list.get(this.position));
			dlg = new PriceHistoryDialog(adapter.context, R.layout.dialog_price_history);				
			break;
		// Same flow as the add-to-cart button.
		case R.id.product_item_quantity:
			for(Product product : adapter.selected)
			{
				if (product.getCode().compareTo(adapter.list.get(this.position).getCode()) == 0)
				{
					adapter.list.get(this.position).setQuantity(product.getQuantity());
					adapter.list.get(this.position).setMhr(product.getMhr());
					adapter.list.get(this.position).setAcz_dis(product.getAcz_dis());
					adapter.list.get(this.position).setMoney(product.getMoney());
					adapter.list.get(this.position).setBonus(product.getBonus());
					adapter.list.get(this.position).setRemark(product.getRemark());
					adapter.notifyDataSetChanged();
					break;
				}
			}
			
			dlg = new ProductDetailsDialog(adapter.context, R.layout.dialog_product_details, adapter, (Product)adapter.getItem(this.position), this.position);
			((ProductDetailsDialog)dlg).setOnProductUpdateListener(adapter.mOnProductUpdateListener);
			dlg.setOnDismissListener(adapter.mOnProductDetailsDismissListener);
			break;
		// Any other id returns here, so dlg is non-null when show() is reached.
		default:
			return;
		}
					
		dlg.show();
	}
}
