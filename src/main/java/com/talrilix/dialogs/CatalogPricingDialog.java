/*
 * Pricing viewer for one product, optionally narrowed to a supplier. onShow sets up the empty list
 * adapter and a disabled supplier spinner holding only "none". Tapping the item field opens
 * ItemSelectInCatalogDialog, and its dismissal either starts a PricingLoadTask for the chosen
 * product or resets the screen. PricingLoadTask reports back through update, which fills discount
 * and profit and rebuilds the spinner as "none" plus the supplier names. Picking a spinner entry
 * then reloads for all suppliers or for one.
 */
package com.talrilix.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.talrilix.R;
import com.talrilix.adapters.CatalogPricingListAdapter;
import com.talrilix.fragments.MainContentFragment;
import com.talrilix.interfaces.Updateable;
import com.talrilix.objects.Product;
import com.talrilix.objects.Supplier;
import com.talrilix.tasks.CatalogPricingLoadTask;
import com.talrilix.tasks.PricingLoadTask;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CatalogPricingDialog extends ComaxDialog implements DialogInterface.OnShowListener, DialogInterface.OnDismissListener, Updateable, AdapterView.OnItemSelectedListener{
	private EditText item=null;
	private Spinner supplier=null;
	private TextView discount=null;
	private TextView profit=null;
	private ListView list=null;
	private CatalogPricingListAdapter adapter=null;
	private CatalogPricingLoadTask catalog_pricing_load_task=null;
	private ArrayList<Supplier>suppliers=null;
	/**
	 * Null until a product is picked and again after a dismissal with no selection. onItemSelected
	 * reads its code, relying on the spinner being enabled only after that product's suppliers
	 * arrived.
	 */
	private Product selectedItem=null;
	/**
	 * Spinner position of the current load. onItemSelected ignores a callback for this same
	 * position, so the position-0 selection reported after a new spinner adapter does not start
	 * another load.
	 */
	private int last=0;

	public CatalogPricingDialog(Context context,MainContentFragment parent) {
		super(context,R.layout.dialog_catalog_pricing);
		WindowManager wmanager=(WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		getWindow().setBackgroundDrawableResource(R.drawable.window_white);
		super.setLeftTopMargins(0,50);
		this.list=(ListView)findViewById(R.id.table);
		this.item=(EditText)findViewById(R.id.item);
		this.supplier=(Spinner)findViewById(R.id.supplier);
		this.discount=(TextView)findViewById(R.id.discount);
		this.profit=(TextView)findViewById(R.id.profit);
		setOnShowListener(this);
		setOnDismissListener(this);
		}
	/**
	 * Loads through CatalogPricingLoadTask instead of PricingLoadTask, and needs onShow to have
	 * created the list adapter it clears.
	 */
	public void newLoadTask(Product product){
		item.setText(product.getName());
		adapter.clear();
		catalog_pricing_load_task=new CatalogPricingLoadTask(getContext(),product,adapter);
		catalog_pricing_load_task.execute(new String[]{});
	}

	@Override
	public void onClick(View v) {
		 int id=v.getId();
		 if(id==R.id.item){
			ItemSelectInCatalogDialog catalog_select=new ItemSelectInCatalogDialog(getContext(), this);
			catalog_select.setOnDismissListener(this);
			catalog_select.show();
		 }
	     super.onClick(v);
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		if(dialog instanceof ItemSelectInCatalogDialog){
			if(((ItemSelectInCatalogDialog)dialog).getSelected()!=null){
				selectedItem=((ItemSelectInCatalogDialog)dialog).getSelected();
				item.setText(selectedItem.getName());
				// The spinner stays disabled while the load runs; update enables it only if
				// suppliers come back.
				supplier.setEnabled(false);
				PricingLoadTask task=new PricingLoadTask(getContext(),this,adapter);
				task.execute(new String[]{selectedItem.getCode().toString()});
			
			}else{
				 selectedItem=null;
		    	 item.setText("");
		    	 supplier.setEnabled(false);
		    	 // With no selection the screen returns to its onShow state: empty item text, a
		    	 // disabled spinner showing only "none", last reset to 0, and the list cleared.
		    	 ArrayList<String> supplier_key=new ArrayList<String>();
		    	 supplier_key.add(getContext().getString(R.string.none));
				 ArrayAdapter<String> data_adapter=new ArrayAdapter<String>(getContext(),R.layout.spinner_layout,supplier_key);
				 supplier.setAdapter(data_adapter);
				 last=0;
				 adapter.clear();
		    	 
			}
		}		
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,long id) {
		if(position==last)
			return;
		last=position;
		// Position 0 is "none" and loads the product across all suppliers; any other position is
		// offset by one into suppliers. With suppliers A and B the spinner reads none, A, B, so
		// position 2 loads with B's code.
		if(position==0){
			PricingLoadTask task=new PricingLoadTask(getContext(),this,adapter);
			task.execute(new String[]{selectedItem.getCode().toString()});
		}
		else{
			Supplier cur_supplier=suppliers.get(position-1);
			PricingLoadTask task=new PricingLoadTask(getContext(),this,adapter);
			task.execute(new String[]{selectedItem.getCode().toString(),cur_supplier.getCode().toString()});
		}
		
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	@Override
	public void onShow(DialogInterface dialog) {
		item.setOnClickListener(this);
		adapter=new CatalogPricingListAdapter(getContext(),0,null);
		list.setAdapter(adapter);
	    supplier.setEnabled(false);
		ArrayList<String>supplier_initial=new ArrayList<String>();
	    supplier_initial.add(getContext().getString(R.string.none));
	    // This local ArrayAdapter shadows the adapter field, which keeps the
	    // CatalogPricingListAdapter set on the list above.
	    ArrayAdapter<String> adapter=new ArrayAdapter<String>(getContext(),R.layout.spinner_layout,supplier_initial);
	    supplier.setAdapter(adapter);
	    supplier.setOnItemSelectedListener(this);
		
	}
	@Override
	public void update(Object object) {
		// The result is expected as a map with a JSONObject under "params" and an ArrayList of
		// Supplier under "suppliers"; suppliers must be non-null for the size check.
		if(object instanceof HashMap<?,?>){
			ArrayAdapter<String> adapter;
			HashMap<String,Object>data=(HashMap<String,Object>)object;
			JSONObject params=(JSONObject)data.get("params");
			try {
				this.discount.setText(params.getString("SupplierDiscount"));
				this.profit.setText(params.getString("SupplierProfit"));
			} catch (JSONException e) {
				// missing values leave the previous text in place
			}
			suppliers=(ArrayList<Supplier>)data.get("suppliers");
			// Both branches put "none" first, so spinner positions line up with
			// suppliers.get(position-1) in onItemSelected.
			if(suppliers.size()==0){
				supplier.setEnabled(false);
				ArrayList<String> supplier_key=new ArrayList<String>();
		    	supplier_key.add(getContext().getString(R.string.none));
		    	adapter=new ArrayAdapter<String>(getContext(),R.layout.spinner_layout,supplier_key);
		     }
		     else{
		    	 supplier.setEnabled(true);
		    	 ArrayList<String> supplier_key=new ArrayList<String>();
		    	 supplier_key.add(getContext().getString(R.string.none));
		    	 for(Supplier s:suppliers)
		    		 supplier_key.add(s.getName());
		    	  adapter=new ArrayAdapter<String>(getContext(),R.layout.spinner_layout,supplier_key);
		     }
			supplier.setAdapter(adapter);
			// Reset because the new adapter reports position 0, which must not trigger another
			// load.
			last=0;
		}
		
	}
}
