/*
 * Binds Product rows into list or grid cells for a product picker owned by a ProductsDialog, and
 * opens dialogs when cells are tapped. getView picks one of four layouts from the static grid flag
 * and application settings, fills a ViewHolder, and overlays any entry in the selected list whose
 * code matches the row, so edited quantity, price, discount and remark show in place of the
 * catalogue values. Taps go through CellClickListener, which routes by the tapped view's id to
 * price history, sales history, image or product details dialogs. The details dialog reports edits
 * to ProductUpdateListener, which rebuilds the entry in selected. When that dialog is dismissed,
 * DetailsDismissListener saves the current order through a DAO chosen by mode, then asks the
 * window to recalculate and rebinds the rows.
 */
package com.talrilix.adapters;

import app.util.AppUtils;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.talrilix.ComaxApplication;
import com.talrilix.R;
import com.talrilix.database.DAO;
import com.talrilix.database.InventoryOrderDAO;
import com.talrilix.database.InvoiceDAO;
import com.talrilix.database.OrderDAO;
import com.talrilix.database.OrderPOJO;
import com.talrilix.database.RefundCertificateDAO;
import com.talrilix.database.ShippingDocDAO;
import com.talrilix.dialogs.ComaxDialog;
import com.talrilix.dialogs.PriceHistoryDialog;
import com.talrilix.dialogs.ProductDetailsDialog;
import com.talrilix.dialogs.ProductDetailsDialog.OnProductUpdateListener;
import com.talrilix.dialogs.ProductsDialog;
import com.talrilix.dialogs.ViewImageDialog;
import com.talrilix.dialogs.sales.SalesHistoryDialog;
import com.talrilix.objects.Product;
import com.talrilix.utils.BarcodeUtils;
import com.talrilix.utils.ColorChooser;
import com.talrilix.utils.Formatter;
import com.talrilix.utils.ImageSize;
import com.talrilix.utils.Utils;
import com.ixbedex.ImageLoaderHelper;

import java.util.ArrayList;

import org.json.JSONException;

public class ProductListAdapter extends SimpleAdapter {

	/**
	 * View type ids 0 to 3. ListView uses them as indexes into its recycle pools, so each must
	 * stay below the count returned by getViewTypeCount.
	 */
	private static final int TYPE_ITEM_LIST = 0;
	private static final int TYPE_ITEM_GRID = 1;
	private static final int TYPE_ITEM_LIST_WITHOUT_LAST_ENTRY_DATE = 2;
	private static final int TYPE_ITEM_LIST_WORK_WITH_MODELS = 3;

	/**
	 * Static, so it is shared by every adapter instance. getItemViewType reads it on each call, so
	 * a change takes effect on the next bind.
	 */
	public static boolean switchToGrid = false;

	/**
	 * Rows shown and counted. The addToCartBtn and quantity taps copy selected values into these
	 * entries.
	 */
	ArrayList<Product> list = null;
	/**
	 * Products the user has edited, matched to rows by code. The constructor keeps the caller's
	 * list object itself, so changes made here are seen by the caller.
	 */
	ArrayList<Product> selected = null;
	Context context = null;
	/**
	 * Owner dialog whose calculate() runs after a details dialog closes.
	 */
	ProductsDialog window = null;

	/**
	 * Holds the value from the latest getItemViewType call and is overwritten on each one.
	 */
	int viewType;

	/**
	 * Only stored and returned here; the caller sets it through setHasMoreRows.
	 */
	private boolean has_more_rows = false;

	private ImageLoaderHelper image_loader = null;
	/**
	 * A single holder field that every getView call rebinds, first to a new holder and then to the
	 * row's tag.
	 */
	private ViewHolder holder = null;
	private LayoutInflater layout_inflater = null;
	/**
	 * Row view most recently inflated or recycled by getView. CellClickListener reads it in the
	 * image case.
	 */
	View list_item = null;

	public ProductListAdapter(Context context, int textViewResourceId, ArrayList<Product> items, ArrayList<Product> _selected, ProductsDialog parent_window)
	{
		// The base class gets null data and mappings; its binding is not used because getCount,
		// getItem and getView are overridden here.
		super(context, null, textViewResourceId, null, null);		
		
		this.selected = _selected;
		this.window = parent_window;		
		
		this.list = items;		
		// A null list becomes empty, so getCount returns 0 and addItems and clear have a list to
		// work on.
		if (this.list == null)
			this.list = new ArrayList<Product>(0);

		this.context = context;		
		this.image_loader = new ImageLoaderHelper(context.getApplicationContext());
		
		this.layout_inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	/**
	 * Appends to the shown list and refreshes; a null argument makes addAll throw.
	 */
	public void addItems(ArrayList<Product> items)
	{
		this.list.addAll(items);
		this.notifyDataSetChanged();
	}
	
	public void clear()
	{
		this.list.clear();
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return this.list.size();
	}

	@Override
	public Object getItem(int position) {
		return this.list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, so ids shift when rows are cleared or added.
		return position;
	}

	OnProductUpdateListener mOnProductUpdateListener = new ProductUpdateListener(this);
	
	DialogInterface.OnDismissListener mOnProductDetailsDismissListener = new DetailsDismissListener(this);

	@Override
	public int getViewTypeCount() {
		// return the total number of view types. this value should never change
		// at runtime.
		return 4;
	}

	/**
	 * The position is ignored, so all rows share one type. Precedence: grid flag, then
	 * work-with-models, then order params with SwShowRechesh equal to 0, else plain list. For
	 * example, with the grid flag off, models off and SwShowRechesh 0, the result is 2.
	 */
	@Override
	public int getItemViewType(int position) {
		// return a value between 0 and (getViewTypeCount - 1)

		if (switchToGrid == true) {
			viewType = TYPE_ITEM_GRID;
		} else {

			if (ComaxApplication.getInstance().isWorkWithModels() == true) {
				viewType = TYPE_ITEM_LIST_WORK_WITH_MODELS;
			} else if (ComaxApplication.getInstance().getOrderParams() != null && ComaxApplication.getInstance().getOrderParams().getSwShowRechesh() == 0) {
				viewType = TYPE_ITEM_LIST_WITHOUT_LAST_ENTRY_DATE;
			} else {
				viewType = TYPE_ITEM_LIST;
			}

		}

		return viewType;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type_id = getItemViewType(position);
				
		// ListView passes back only a view of the same type, which already carries a ViewHolder
		// tag from the branch below.
		if (convertView != null) {
			list_item = convertView;			
		} else {

			// The four layouts differ in which views they contain. findViewById returns null for a
			// missing one, hence the null checks before each use.
			if (type_id == TYPE_ITEM_LIST)
				list_item = layout_inflater.inflate(R.layout.product_list_item, parent, false);
			else if (type_id == TYPE_ITEM_GRID) {
				list_item = layout_inflater.inflate(R.layout.product_grid_item, parent, false);
			} else if (type_id == TYPE_ITEM_LIST_WITHOUT_LAST_ENTRY_DATE) {
				list_item = layout_inflater.inflate(R.layout.product_list_item_without_last_entry_date, parent, false);
			} else if (type_id == TYPE_ITEM_LIST_WORK_WITH_MODELS) {
				list_item = layout_inflater.inflate(R.layout.product_list_item_work_with_models, parent, false);
			}

			holder = new ViewHolder(this);
			holder.image = (ImageView) list_item.findViewById(R.id.product_item_image);
			holder.name = (TextView) list_item.findViewById(R.id.product_item_name);
			holder.quantity = (TextView) list_item.findViewById(R.id.product_item_quantity);			
			if(holder.quantity != null)
				holder.quantity.setBackgroundResource(ColorChooser.getTransparent());
			
			holder.balance = (TextView) list_item.findViewById(R.id.product_balance);
			if(holder.balance != null)
				holder.balance.setBackgroundResource(ColorChooser.getTransparent());
			
			holder.lastEntry = (TextView) list_item.findViewById(R.id.product_last_entry);
			if(holder.lastEntry != null)
				holder.lastEntry.setBackgroundResource(ColorChooser.getTransparent());
			

			if ((Button) list_item.findViewById(R.id.detailsBtn) != null) {
				holder.detailsButton = ((Button) list_item.findViewById(R.id.detailsBtn));
			}

			if ((Button) list_item.findViewById(R.id.addToCartBtn) != null) {
				holder.addToCartButton = ((Button) list_item.findViewById(R.id.addToCartBtn));
			}

			if ((LinearLayout) list_item.findViewById(R.id.lin_name) != null) {
				holder.lin_name = ((LinearLayout) list_item.findViewById(R.id.lin_name));
			}

			if ((LinearLayout) list_item.findViewById(R.id.lin_last_entry) != null) {
				holder.lin_last_entry = ((LinearLayout) list_item.findViewById(R.id.lin_last_entry));
			}

			if ((LinearLayout) list_item.findViewById(R.id.lin_last_entry_separator) != null) {
				holder.lin_las_entry_separator = ((LinearLayout) list_item.findViewById(R.id.lin_last_entry_separator));
			}

			holder.barcode = (TextView) list_item.findViewById(R.id.product_item_barcode);
			if(holder.barcode != null)
				holder.barcode.setBackgroundResource(ColorChooser.getTransparent());
			
			holder.name = (TextView) list_item.findViewById(R.id.product_item_name);
			holder.remark = (TextView)list_item.findViewById(R.id.remark);
			holder.bonus = (TextView)list_item.findViewById(R.id.bonus);
			holder.price = (EditText)list_item.findViewById(R.id.product_item_price);
			if(holder.price != null)
				holder.price.setBackgroundResource(ColorChooser.getTransparent());
			
			holder.discount = (TextView)list_item.findViewById(R.id.product_item_discount);
			holder.money = (TextView)list_item.findViewById(R.id.product_item_money);

			list_item.setTag(holder);
		}

		// Read back from the tag for both new and recycled rows.
		holder = (ViewHolder)list_item.getTag();

		Product product = this.list.get(position);
		this.holder.lastEntry.setVisibility(View.VISIBLE);
		this.holder.balance.setVisibility(View.VISIBLE);
		//set selected products
		for(Product item : this.selected)
			if (item.getCode().compareTo(product.getCode()) == 0)
			{
				product = item;
				break;
			}

		// Always the catalogue entry from list, used for the image, while product may be the
		// selected copy.
		Product mProduct = this.list.get(position);

		// In models mode, the image opens a dialog only when a model image exists. The listener is
		// cleared otherwise because a recycled view may still hold one from an earlier row.
		if (ComaxApplication.getInstance().isWorkWithModels()) {
			String formatted_image_url = Utils.formatModelImageURL(mProduct);

			if (mProduct.hasModelImage()) {
				image_loader.DisplayImage(formatted_image_url, holder.image);
				holder.image.setOnClickListener(new CellClickListener(this, position));

			} else {
				holder.image.setImageResource(R.drawable.no_photo_250px_new);
				holder.image.setOnClickListener(null);
			}
		} else {
			ComaxApplication.getInstance().getOrderParams();

			if (mProduct.isSw_pic() == false) {
				holder.image.setOnClickListener(null);
				holder.image.setImageResource(R.drawable.no_photo_250px_new);
			} else {
				Log.w("atf", String.valueOf(position));

				// The medium URL goes in slot 0 and the big one in slot 1, and both are handed to
				// the loader together.
				String formatted_image_url[] = new String[2];

				//формируем размеры
				ImageSize imageSize_1 = ImageSize.ImageSizeMedium;
				Utils.formatItemImageURL(mProduct, imageSize_1);
				formatted_image_url[0] = Utils.formatItemImageURL(mProduct, imageSize_1);

				imageSize_1 = ImageSize.ImageSizeBig;
				formatted_image_url[1] = Utils.formatItemImageURL(mProduct, imageSize_1);

				image_loader.DisplayImage(holder.image, formatted_image_url);

				holder.image.setOnClickListener(new CellClickListener(this, position));

			}
		}



		if (product.getName() != null && !product.getName().isEmpty())
		{
			holder.name.setText(product.getName());
			holder.name.setVisibility(View.VISIBLE);
		}
		else
		{
			if(!AppUtils.isTextViewEmpty(holder.name))
				holder.name.setVisibility(View.INVISIBLE);
		}
		//set quantity
		if(holder.quantity != null)
		{
					// Null and zero show nothing. A whole quantity is shown without decimals, and
					// any other with two, so 2.6 shows "2.60".
					if (product.getQuantity() != null && product.getQuantity() != 0)
					{						
						double _balance = Math.round(product.getQuantity());
						if (product.getQuantity() == _balance)
							holder.quantity.setText(String.format("%.0f", product.getQuantity()));
						else
							holder.quantity.setText(String.format("%.2f", product.getQuantity()));
						
						holder.quantity.setVisibility(View.VISIBLE);
					}
					else
					{
						if(!AppUtils.isTextViewEmpty(holder.quantity))
							holder.quantity.setText("");
					}
		}
		if(holder.balance != null)
		{
			// List layouts show the bare balance. The grid prefixes it with the R.string.balance
			// label and hides it in models mode.
			if(type_id == TYPE_ITEM_LIST || type_id == TYPE_ITEM_LIST_WITHOUT_LAST_ENTRY_DATE)
			{
				holder.balance.setText(Formatter.formatValue(product.getBalance()));
			}
			else if (type_id == TYPE_ITEM_GRID)
			{
				if (ComaxApplication.getInstance().isWorkWithModels() == true)
					holder.balance.setVisibility(View.INVISIBLE);

				holder.balance.setText(String.format("%s: %s", context.getString(R.string.balance), Formatter.formatValue(product.getBalance())));
			}
			
			// The colour is set on every bind so a recycled cell does not keep red from a negative
			// row; for example, -3 turns red and 0 turns grey.
			if(product.getBalance() < 0)
				holder.balance.setTextColor(Color.RED);
			else
				holder.balance.setTextColor(Color.parseColor("#555555"));
		}

		//set "last entry"
		if(holder.lastEntry != null)
		{
			// Grid cells label last entry and hide it when SwShowRechesh is 0 or models mode is
			// on, matching the layout choice made for list rows.
			if(type_id == TYPE_ITEM_LIST || type_id == TYPE_ITEM_LIST_WITHOUT_LAST_ENTRY_DATE)
			{
				holder.lastEntry.setText(Formatter.formatValue(product.getLastEntry()));
			}
			else if (type_id == TYPE_ITEM_GRID)
			{
				if (ComaxApplication.getInstance().getOrderParams() != null && ComaxApplication.getInstance().getOrderParams().getSwShowRechesh() == 0)
				{
					this.holder.lastEntry.setVisibility(View.INVISIBLE);
				}

				if (ComaxApplication.getInstance().isWorkWithModels() == true)
					holder.lastEntry.setVisibility(View.INVISIBLE);

				holder.lastEntry.setText(String.format("%s: %s", context.getString(R.string.last_entry), Formatter.formatValue(product.getLastEntry())));
			}
		}
		
		if(holder.barcode != null)
		{
			// Models mode shows getKod. Otherwise, a non-empty bar code shows either the alternate
			// id or the bar code, as BarcodeUtils.SwViewItemCode chooses.
			if (ComaxApplication.getInstance().isWorkWithModels() == true)
				holder.barcode.setText(product.getKod());
			else if (product.getBar_code() != null && !product.getBar_code().isEmpty())
			{
				holder.barcode.setText(BarcodeUtils.SwViewItemCode == true ? product.getAlternateId() : product.getBar_code());
				holder.barcode.setVisibility(View.VISIBLE);
			}
			else
				if (!AppUtils.isTextViewEmpty(this.holder.barcode))
					this.holder.barcode.setVisibility(View.INVISIBLE);
		}
		
		if(holder.quantity != null)
		{
					// Remark and bonus show only on rows with a non-zero quantity. A remark is
					// prefixed with the R.string.remark label and a colon, and a bonus shows only
					// when it is above 0, so a bonus of 0 is hidden.
					if (product.getQuantity() != null && product.getQuantity() != 0)
					{						
						double _balance = Math.round(product.getQuantity());
						if (product.getQuantity() == _balance)
							holder.quantity.setText(String.format("%.0f", product.getQuantity()));
						else
							holder.quantity.setText(String.format("%.2f", product.getQuantity()));
						
						holder.quantity.setVisibility(View.VISIBLE);
						if(holder.remark != null)
						{
							if (product.getRemark() != null && !product.getRemark().isEmpty())
							{
								holder.remark.setText(context.getString(R.string.remark) + ":" + product.getRemark());
								holder.remark.setVisibility(View.VISIBLE);
							}
							else
								holder.remark.setVisibility(View.GONE);
						}
						if(holder.bonus != null)
						{
							if (product.getBonus() != null && product.getBonus() > 0)
							{
								holder.bonus.setText(context.getString(R.string.bonus) + ":" + product.getBonus().toString());
								holder.bonus.setVisibility(View.VISIBLE);
							}
							else
								holder.bonus.setVisibility(View.GONE);
						}
					}
					else
					{
						if(!AppUtils.isTextViewEmpty(holder.quantity))
							holder.quantity.setText("");
						
						if(holder.remark != null)
							holder.remark.setVisibility(View.GONE);
						
						if(holder.bonus != null)
							holder.bonus.setVisibility(View.GONE);
					}
		}
		if(holder.price != null)
		{
					// The text must parse to a non-zero number to show, so "0.00" hides the price
					// the same way an empty value does. The discount and money fields below follow
					// the same rule.
					if (product.getMhr() != null && !product.getMhr().isEmpty() && Utils.parseDouble(product.getMhr()) != 0)
					{
						holder.price.setText(product.getMhr());
						holder.price.setVisibility(View.VISIBLE);
					}
					else
					{
						if(!AppUtils.isEditTextEmpty(holder.price))
							holder.price.setVisibility(View.INVISIBLE);
					}
		}						
		if(holder.discount != null)
		{
					if (product.getAcz_dis() != null && !product.getAcz_dis().isEmpty() && Utils.parseDouble(product.getAcz_dis()) != 0)
					{
						holder.discount.setText(product.getAcz_dis());
						holder.discount.setVisibility(View.VISIBLE);
					}
					else
					{
						if(!AppUtils.isTextViewEmpty(holder.discount))
							holder.discount.setVisibility(View.INVISIBLE);
					}
		}						
		if(holder.money != null)
		{
					if (product.getMoney() != null && !product.getMoney().isEmpty() && Utils.parseDouble(product.getMoney()) != 0)
					{
						holder.money.setText(product.getMoney());
						holder.money.setVisibility(View.VISIBLE);
					}
					else
					{
						if(!AppUtils.isTextViewEmpty(holder.money))
							holder.money.setVisibility(View.INVISIBLE);
					}
		}

		if(this.holder.balance != null)
		{
			holder.barcode.setOnClickListener(new CellClickListener(this, position));
		}
		if(this.holder.price != null)
		{
			// Each bind makes new listeners carrying the current position, so a recycled view
			// reports its present row and not the one it was created for.
			holder.price.setOnClickListener(new CellClickListener(this, position));
		}
		// Set color to rows
		if (type_id == TYPE_ITEM_LIST || type_id == TYPE_ITEM_LIST_WITHOUT_LAST_ENTRY_DATE || type_id == TYPE_ITEM_LIST_WORK_WITH_MODELS)
			list_item.setBackgroundResource((position % 2 == 0) ? ColorChooser.getColorDark() : ColorChooser.getColoLight());
		
		if(holder.quantity != null)
			holder.quantity.setOnClickListener(new CellClickListener(this, position));
		
		if(holder.detailsButton != null)
			holder.detailsButton.setOnClickListener(new CellClickListener(this, position));
		
		if(holder.addToCartButton != null)
			holder.addToCartButton.setOnClickListener(new CellClickListener(this, position));

		return list_item;
	}

	/**
	 * Returns null for an empty list; otherwise it delegates to AppUtils.getFromEnd with -1.
	 */
	public Product getlastItem() {
		Product item = null;
		if (list.size() > 0)
			item = (Product) AppUtils.getFromEnd(list, -1);
		
		return item;
	}

	public boolean hasMoreRows() {
		return has_more_rows;
	}

	public void setHasMoreRows(boolean has_more_rows) {
		this.has_more_rows = has_more_rows;
	}

	/**
	 * Keeps selected in step with edits made in ProductDetailsDialog.
	 */
	static class ProductUpdateListener implements ProductDetailsDialog.OnProductUpdateListener
	{
		final ProductListAdapter adapter;

		ProductUpdateListener(ProductListAdapter adapter)
		{
			this.adapter = adapter;
		}

		@Override
		public void onProductUpdate(ProductDetailsDialog dlg, Product product) {
			// A null product leaves selected unchanged.
			if (product == null)
				return;
			
			//remove product from list of "changed" products
			for(Product item : adapter.selected)			
				if (item.getCode().equalsIgnoreCase(product.getCode()))
				{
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
			
			// Only a positive quantity re-adds the product, so setting a quantity to 0 drops it
			// from selected. For example, 2.5 is kept, while 0 or an unparsable value is not.
			if (quantity > 0)
				adapter.selected.add(product);			
		}
	}

	static class DetailsDismissListener implements DialogInterface.OnDismissListener
	{
		final ProductListAdapter adapter;

		DetailsDismissListener(ProductListAdapter adapter)
		{
			this.adapter = adapter;
		}

		@Override
		public void onDismiss(DialogInterface dialog) {
									
			// Saves the current order when the details dialog closes, using the DAO picked for the
			// application's mode.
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

			// The DAO is opened before add and closed after it. The catch blocks below cover every
			// Throwable, so close, calculate and the refresh still run when add fails.
			dao.open();
			
			try
			{
				// Integer.valueOf throws NumberFormatException when the current order id is not
				// numeric; that case is caught and printed. The record combines the customer,
				// order params and product list held by the application.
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
									
			// The owner window recalculates after the save, and then every visible row rebinds
			// against the updated selected list.
			adapter.window.calculate();	
			
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Each instance carries the row position it was bound for and picks its action from the tapped
	 * view's id.
	 */
	static class CellClickListener implements View.OnClickListener
	{
		final ProductListAdapter adapter;
		int position = 0;
		
		public CellClickListener(ProductListAdapter adapter, int position)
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
				// The row's product is stored on the application before the price history dialog
				// opens. The detailsBtn case does the same.
				ComaxApplication.getInstance().setProduct(adapter.list.get(this.position));
				dlg = new PriceHistoryDialog(adapter.context, R.layout.dialog_price_history);				
				break;
				//продажи
			case R.id.product_item_barcode:
				// Barcode taps store the row product and then open sales history.
				ComaxApplication.getInstance().setProduct(adapter.list.get(this.position));
				dlg = new SalesHistoryDialog(adapter.context, R.layout.dialog_sales_history);				
				break;
			// Opens the image dialog with the row's product. If the lookup finds no image view,
			// the method returns without a dialog.
			case R.id.product_item_image:
				
				ImageView image = (ImageView)adapter.list_item.findViewById(R.id.product_item_image);
				if (image != null)
					dlg = new ViewImageDialog(adapter.list_item.findViewById(R.id.product_item_image).getContext(), R.layout.dialog_image_view, adapter.list.get(this.position), 2);
				else
					return;
				break;
			case R.id.addToCartBtn:
				
				// Before the details dialog opens, any selected entry with the same code copies
				// its edited values into the row's list entry, so the dialog starts from them.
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
				// The details dialog receives the adapter, the row's product and its position.
				// Both listeners are the adapter's shared instances, so edits and dismissal go
				// through ProductUpdateListener and DetailsDismissListener.
				dlg = new ProductDetailsDialog(adapter.context, R.layout.dialog_product_details, adapter, (Product)adapter.getItem(this.position), this.position);
				((ProductDetailsDialog)dlg).setOnProductUpdateListener(adapter.mOnProductUpdateListener);
				dlg.setOnDismissListener(adapter.mOnProductDetailsDismissListener);
				break;
			case R.id.detailsBtn:
				ComaxApplication.getInstance().setProduct(adapter.list.get(this.position));
				dlg = new PriceHistoryDialog(adapter.context, R.layout.dialog_price_history);				
				break;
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
			// Any other id returns early, so dlg is set whenever show is reached.
			default:
				return;
			}
						
			dlg.show();
		}
	}

	/**
	 * One per inflated row, stored as its tag. A field stays null when that row's layout lacks the
	 * view, and the constructor ignores its argument.
	 */
	static class ViewHolder
	{
		ImageView image;

		Button detailsButton;
		Button addToCartButton;

		TextView name;
		TextView quantity;
		TextView balance;
		TextView lastEntry;
		TextView remark;
		TextView barcode;
		TextView bonus;
		EditText price;
		TextView discount;
		TextView money;

		LinearLayout lin_name;
		LinearLayout lin_last_entry;
		LinearLayout lin_las_entry_separator;

		ViewHolder(ProductListAdapter adapter)
		{
		}
	}
}
