package com.talrilix.adapters;

import android.content.DialogInterface;

import com.talrilix.ComaxApplication;
import com.talrilix.database.DAO;
import com.talrilix.database.InventoryOrderDAO;
import com.talrilix.database.InvoiceDAO;
import com.talrilix.database.OrderDAO;
import com.talrilix.database.OrderPOJO;
import com.talrilix.database.RefundCertificateDAO;
import com.talrilix.database.ShippingDocDAO;

import org.json.JSONException;

/**
 * When the details dialog closes, this saves the current order through a DAO picked by app mode,
 * then recalculates the parent window and refreshes the rows.
 */
class ProductListAdapter$2 implements DialogInterface.OnDismissListener
{
	final ProductListAdapter adapter;

	ProductListAdapter$2(ProductListAdapter adapter)
	{
		this.adapter = adapter;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
								
		DAO dao = null;
		
		// Modes 1 and 6 use orders, 2 and 7 invoices, 4 shipping documents, 5 refund certificates,
		// and 8 inventory.
		// Any other mode leaves dao null.
		if(ComaxApplication.getInstance().getMode() == 1 || ComaxApplication.getInstance().getMode() == 6)
		{
			dao = new OrderDAO(adapter.context);
		}
		else if(ComaxApplication.getInstance().getMode() == 2)
		{
			dao = new InvoiceDAO(adapter.context);
		}
		else if(ComaxApplication.getInstance().getMode() == 7)
		{
			dao = new InvoiceDAO(adapter.context);
		}
		else if(ComaxApplication.getInstance().getMode() == 4)
		{
			dao = new ShippingDocDAO(adapter.context);
		}
		else if(ComaxApplication.getInstance().getMode() == 5)
		{
			dao = new RefundCertificateDAO(adapter.context);
		}
		else if(ComaxApplication.getInstance().getMode() == 8)
		{
			dao = new InventoryOrderDAO(adapter.context);
		}

		dao.open();
		
		try
		{
			// The current order id must be a numeric string; otherwise nothing is saved.
			dao.add(new OrderPOJO(
					Integer.valueOf(ComaxApplication.getInstance().getCurrentOrderId()), 
					ComaxApplication.getInstance().getCustomer(),
					ComaxApplication.getInstance().getOrderParams(), 
					ComaxApplication.getInstance().getProducts()));
			
		}
		catch(NumberFormatException ex)
		{
			ex.printStackTrace();
		}
		catch(JSONException ex)
		{
			ex.printStackTrace();
		}
		catch(Throwable ex)
		{
			ex.printStackTrace();
		}
		
		dao.close();	
								
		adapter.window.calculate();	
		
		adapter.notifyDataSetChanged();
	}
}
