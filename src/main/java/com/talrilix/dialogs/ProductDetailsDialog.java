/*
 * Shows and edits one order line for a product in a dialog. Quantity, price, discount and packs
 * fields recompute each other and the line total. The edits go into a working copy (innerProduct),
 * and are copied onto the product held by the ComaxApplication singleton only on submit, prev or
 * next, after which the list adapter is notified. onShow fills the fields from the shared product
 * and starts a load task: ModelItemsLoadTask in model mode, ProductDetailsLoadTask otherwise. In
 * model mode a size-by-color grid of count cells sums into quantity, and saveOrCurrentItem stores
 * its non-empty cells in the static OrderDetailsDialog.selectedModelItems list and posts
 * UpdateDraftOrderEvent. Prev and next step through the adapter, save the current line, clear the
 * grid and run onShow again for the new product.
 */
package com.talrilix.dialogs;

import app.util.AppUtils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.talrilix.ComaxApplication;
import com.talrilix.R;
import com.talrilix.dialogs.sales.SalesHistoryDialog;
import com.talrilix.eventbus.event.UpdateDraftOrderEvent;
import com.talrilix.interfaces.HorizontalScrollViewListener;
import com.talrilix.interfaces.ScrollViewListener;
import com.talrilix.modelsMatrix.ModelsMatrixHorizontalScrollView;
import com.talrilix.modelsMatrix.ModelsMatrixScrollView;
import com.talrilix.objects.ModelItem;
import com.talrilix.objects.Product;
import com.talrilix.objects.SelectedModelItem;
import com.talrilix.tasks.LogTracker;
import com.talrilix.tasks.ModelItemsLoadTask;
import com.talrilix.tasks.ProductDetailsLoadTask;
import com.talrilix.utils.BarcodeUtils;
import com.talrilix.utils.ImageSize;
import com.talrilix.utils.Utils;
import com.ixbedex.ImageLoaderHelper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The dialog is its own listener for clicks (dispatched by view id in onClick), for text changes
 * on quantity, price and discount, for being shown, and for both scroll directions of the model
 * grid.
 */
public class ProductDetailsDialog extends ComaxDialog implements DialogInterface.OnShowListener, TextWatcher, ScrollViewListener, HorizontalScrollViewListener {
	private Button prev = null;
	private Button next = null;
	private TextView submit = null;
	private TextView barcode = null;
	private TextView name = null;
	private TextView money = null;
	private TextView packaging = null;
	private TextView unit = null;
	private TextView priceHistory = null;
	private TextView salesHistory = null;
	TextView bonus = null;
	private TextView setBonus = null;
	private TextView monthlySales = null;
	private TextView labelBarcode = null;

	private TextView close = null;

	// Items Balance at the right side

	private TextView balance = null;
	private TextView orderFrom = null;
	private TextView orderByCustomer = null;
	private TextView totalBalance = null;

	/**
	 * Quantity field; in model mode onShow makes it non-focusable and its value comes from the sum
	 * of the grid cells.
	 */
	EditText quantity = null;
	private EditText price = null;
	private EditText discount = null;
	/**
	 * Packs field; packs times the shared product's getCmtAmr value gives quantity, through
	 * packsWatcher.
	 */
	EditText packs = null;
	private EditText remark = null;
	private LinearLayout pack_wrapper = null;
	private LinearLayout main = null;
	private LinearLayout balanceDetailsView = null;

	private RelativeLayout modelsMatrix = null;
	private ImageView image = null;

	/**
	 * Working copy of the shown product; onTextChanged writes into it, and its values reach the
	 * shared product only on submit, prev or next, and only when its quantity is not negative.
	 */
	Product innerProduct = null;

	// The position of the product in the adapter
	private int position = 0;

	// The sales history graphs data
	private double[] money_prev = null;
	private double[] money_this = null;
	private double[] quantity_prev = null;
	private double[] quantity_this = null;

	// The model items shown in the model's matrix table
	private ArrayList<ModelItem> matrixItems = new ArrayList<ModelItem>();
	/**
	 * List adapter whose items are cast to Product; prev and next step through it by position,
	 * canAddItemToOrder counts its filled lines, and it is notified after values are copied back.
	 */
	private SimpleAdapter adapter;

	private TextView txtShowItemBalance, txtItemRemarks;

	/**
	 * Receives the dialog and the shared product after prev, next or submit has copied the edits
	 * onto that product.
	 */
	private OnProductUpdateListener mProductUpdateListener;

	/**
	 * Top-left corner cell of the model grid; onShow sizes it to 80 by 50 dp, the same as header
	 * and count cells, so the headers line up.
	 */
	TextView fixedCell;
	/**
	 * Size headers form one row, color headers one column, and itemsTable holds the count cells in
	 * matching rows and columns.
	 */
	TableLayout sizesTable, colorsTable, itemsTable;
	/**
	 * Each horizontal view is paired with the other, and each vertical view with the other,
	 * through the onScrollChanged callbacks.
	 */
	ModelsMatrixHorizontalScrollView sizesHorizontalScrollView, itemsHorizontalScrollView;
	ModelsMatrixScrollView colorsScrollView, itemsScrollView;



	/**
	 * prodcut_position must be p's index in adapter, because prev and next step from it. p becomes
	 * the shared product, while innerProduct is a new Product built from p, so edits stay apart
	 * from p until they are copied back.
	 */
	public ProductDetailsDialog(Context context, int layout_res_id, SimpleAdapter adapter,  Product p, int prodcut_position) {

		super(context, layout_res_id, true, 0.9);

		this.adapter = adapter;
		// The shared product must be set first, because the watchers, update and onShow all read
		// it from ComaxApplication.
		ComaxApplication.getInstance().setProduct(p);
		innerProduct = new Product(p);

		this.position = prodcut_position;

		prev = (Button) findViewById(R.id.prev);
		next = (Button) findViewById(R.id.next);

		submit = (TextView) findViewById(R.id.submit);
		close = (TextView) findViewById(R.id.close);

		txtShowItemBalance = (TextView) findViewById(R.id.show_item_balance);
		txtItemRemarks = (TextView) findViewById(R.id.show_item_remark);

		barcode = (TextView) findViewById(R.id.barcode);
		labelBarcode = (TextView) findViewById(R.id.labelBarcode);
		name = (TextView) findViewById(R.id.name);
		money = (TextView) findViewById(R.id.yesterday);
		packaging = (TextView) findViewById(R.id.packaging);
		unit = (TextView) findViewById(R.id.unit);
		salesHistory = (TextView) findViewById(R.id.sales_history);
		priceHistory = (TextView) findViewById(R.id.price_history);
		bonus = (TextView) findViewById(R.id.bonus);
		setBonus = (TextView) findViewById(R.id.set_bonus);
		monthlySales = (TextView) findViewById(R.id.monthly_sales);

		quantity = (EditText) findViewById(R.id.quantity);
		discount = (EditText) findViewById(R.id.discount_percent);
		price = (EditText) findViewById(R.id.price);


		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		// The enabled state of price and discount follows isBlockChangePrice of the order params;
		// with no params both keep the state set by the layout.
		if (ComaxApplication.getInstance().getOrderParams() != null) {
			price.setEnabled(ComaxApplication.getInstance().getOrderParams().isBlockChangePrice());
			discount.setEnabled(ComaxApplication.getInstance().getOrderParams().isBlockChangePrice());

		}

		packs = (EditText) findViewById(R.id.packs);
		remark = (EditText) findViewById(R.id.remark);
		
		// Items Balance at the right side
		
		balance = (TextView) findViewById(R.id.balance);
		orderFrom = (TextView) findViewById(R.id.order_from);
		orderByCustomer = (TextView) findViewById(R.id.order_by_customer);
		totalBalance = (TextView) findViewById(R.id.total_balance);
		
		
		pack_wrapper = (LinearLayout) findViewById(R.id.pack_wrapper);
		main = (LinearLayout) findViewById(R.id.main);
		balanceDetailsView = (LinearLayout) findViewById(R.id.balanceDetailsView);

		modelsMatrix = (RelativeLayout) findViewById(R.id.modelsMatrix);

		fixedCell = (TextView) findViewById(R.id.fixedCell);
		sizesTable = (TableLayout) findViewById(R.id.tableSizes);
		colorsTable = (TableLayout) findViewById(R.id.tableColors);
		itemsTable = (TableLayout) findViewById(R.id.tableItems);

		sizesHorizontalScrollView = (ModelsMatrixHorizontalScrollView) findViewById(R.id.horizontalScrollViewSizes);
		itemsHorizontalScrollView = (ModelsMatrixHorizontalScrollView) findViewById(R.id.horizontalScrollViewItems);

		colorsScrollView = (ModelsMatrixScrollView) findViewById(R.id.scrollViewColors);
		itemsScrollView = (ModelsMatrixScrollView) findViewById(R.id.scrollViewItems);


		image = (ImageView) findViewById(R.id.image);


		// All these clicks land in onClick, which tells the views apart by id.
		priceHistory.setOnClickListener(this);
		salesHistory.setOnClickListener(this);
		quantity.addTextChangedListener(this);
		price.addTextChangedListener(this);
		discount.addTextChangedListener(this);
		monthlySales.setOnClickListener(this);
		// Packs gets its own watcher rather than this dialog, so the quantity path and the packs
		// path can each detach the other while writing.
		packs.addTextChangedListener(this.packsWatcher);
		// onShow runs when the dialog appears; prev and next also call it directly after switching
		// product.
		setOnShowListener(this);
		submit.setOnClickListener(this);
		prev.setOnClickListener(this);
		next.setOnClickListener(this);
		setBonus.setOnClickListener(this);
		txtShowItemBalance.setOnClickListener(this);
		txtItemRemarks.setOnClickListener(this);
	}
	
    /**
     * Turns packs into quantity: quantity = packs * getCmtAmr of the shared product. Example: 3
     * packs at 12 per pack gives 36, shown as "36"; 2.5 packs at 5 gives 12.5, shown as "12.50".
     * Text that fails to parse leaves quantity unchanged.
     */
    TextWatcher packsWatcher = new TextWatcher() { 

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                int after) {
        }
        
        @Override
        public void afterTextChanged(Editable s) {
        }
        
        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                int count) {
        	quantity.removeTextChangedListener(ProductDetailsDialog.this); //Need this to prevent an event recursive loop
        	try{
	        	double cmtAmrIn = Utils.parseDouble(ComaxApplication.getInstance().getProduct().getCmtAmr());
	        	double quant = Utils.parseDouble(packs.getText().toString()) * cmtAmrIn;
	        	if(quant == Math.round(quant))
	        		quantity.setText(String.format("%.0f", quant));
	        	else
	        		quantity.setText(String.format("%.2f", quant));
        	}
        	catch(Exception x){
        		
        	}
        	// With the listener back, the setText below runs onTextChanged once, so money and
        	// innerProduct take up the new quantity; empty packs clear quantity instead.
        	quantity.addTextChangedListener(ProductDetailsDialog.this); //Resume listening to quantity text changes
        	if (AppUtils.isEditTextEmpty(packs)){
        		quantity.setText("");
        	}
        	else
        		quantity.setText(quantity.getText());
        }
    }; 

	/**
	 * Runs on every change to quantity, price or discount. Each field is parsed on its own and any
	 * field that fails to parse counts as 0. money = price * quantity * (1 - discount / 100); e.g.
	 * price 10, quantity 3 and discount 20 give 24.00. packsWatcher stays detached for the whole
	 * method, so writing packs here does not write quantity back.
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		packs.removeTextChangedListener(packsWatcher);

		double quantityVal = 0.0, priceVal = 0.0, discountVal = 0.0, packsVal = 0.0,
				mida_amr_in = 0.0;
		try {
			quantityVal = Utils.parseDouble(quantity.getText().toString());
		} catch (Exception x) {
			
		}
		try {
			priceVal = Utils.parseDouble(price.getText().toString());
		} catch (Exception x) {
			
		}
		try {
			discountVal = Utils.parseDouble(discount.getText().toString());
		} catch (Exception x) {
			
		}
		try {
			mida_amr_in = Utils.parseDouble(ComaxApplication.getInstance().getProduct().getCmtAmr());
		} catch (Exception x) {
			
		}
		try {
			packsVal = Utils.parseDouble(packs.getText().toString());
		} catch (Exception x) {
			
		}
		double moneyVal = (priceVal * quantityVal) * (1 - discountVal / 100);
		// Packs are rewritten only when a pack size is set and the current packs do not already
		// match quantity. Example: quantity 30 at 12 per pack gives "2.50"; quantity 24 with packs
		// 2 leaves packs as typed. Quantity 0 gives an empty packs field.
		if ((mida_amr_in != 0.0) && (quantityVal != (packsVal * mida_amr_in))){
			double pks = quantityVal / mida_amr_in;
			packs.setText((pks != 0.0)? String.format("%.2f",pks) : "");
		}
		money.setText((moneyVal != 0.0)? String.format("%.2f",moneyVal) : "0.00");
		// Discount and price are stored as two-decimal strings and quantity as the parsed number;
		// a field that failed to parse is stored as 0.
		this.innerProduct.setQuantity(quantityVal);
		this.innerProduct.setAcz_dis(String.format("%.2f",discountVal));
		this.innerProduct.setMhr(String.format("%.2f",priceVal));

		this.innerProduct.setMoney(String.format("%.2f",moneyVal));

		// An empty quantity field also empties packs, overriding any value written above.
		if(AppUtils.isEditTextEmpty(quantity))
			packs.setText("");
		packs.addTextChangedListener(packsWatcher);
	}

	/**
	 * Builds the model grid from the loaded items: one header per distinct size, one row header
	 * per distinct color, then the count cells. All three walk the list in the same first-seen
	 * order, so header k lines up with grid column or row k.
	 */
	public void generateModelItems(ArrayList<ModelItem> items) {
		populateTableSizes(items);
		populateTableColors(items);
		generateTableItems(items);
	}

	/**
	 * Add items to the items table
	 */
	public void generateTableItems(ArrayList<ModelItem> items) {
		// outer for loop
		String usedColors = "";
		// Starts one row per color code not seen before. usedColors holds the seen codes as a
		// comma-terminated list such as "4,7,", and the leading comma added in the test makes
		// whole codes match only, so code 4 does not match inside ",14,".
		for(int colorIndex = 0, row = 0; colorIndex < items.size(); colorIndex++){
			if(!("," + usedColors).contains("," + items.get(colorIndex).getColorC() + ",")){
				
				TableRow tr = new TableRow(getContext());
	
				long currentPrtC = 0;
				boolean itemExist = false;
	
				// inner for loop
				String usedSize = "";
				// One column per distinct size code, in the same first-seen order
				// populateTableSizes uses; col counts the cells added to this row.
				for(int sizeIndex = 0, col = 0; sizeIndex < items.size(); sizeIndex++){
					if(!("," + usedSize).contains("," + items.get(sizeIndex).getSizeC() + ",")){
						
						ViewGroup.MarginLayoutParams params = new TableRow.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
						params.setMargins(2, 2, 0, 0);

						// Gray, non-editable cell used when no item exists for this size and color
						EditText add = new EditText(getContext());
						add.setBackgroundColor(Color.parseColor("#eeeeee"));
						add.setGravity(Gravity.CENTER);
						add.setPadding(dpToPx(5), dpToPx(13), dpToPx(5), dpToPx(13));
						add.setWidth(dpToPx(80));
						add.setHeight(dpToPx(50));
						add.setFocusable(false);
						add.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
						add.setTypeface(null, Typeface.BOLD);
						add.setInputType(InputType.TYPE_CLASS_NUMBER);
						add.setSingleLine(true);
	
						currentPrtC = 0;
						itemExist = false;
	
						// Looks for an item with this size and this color whose getPrtC is
						// positive; the first match makes the cell editable, and its getPrtC
						// becomes the cell's tag, which saveOrCurrentItem reads back as a Long.
						for(int i = 0; i < items.size(); i++){
							if((items.get(i).getSizeC() == items.get(sizeIndex).getSizeC()) &&
									(items.get(i).getColorC() == items.get(colorIndex).getColorC())){
								if(items.get(i).getPrtC() > 0){
	
									currentPrtC = items.get(i).getPrtC();
									itemExist = true;
									break;
								}
							}
						}
	
						if(itemExist == true){
							//get the item count
							String count = "";
							
							// Restores the count saved earlier for this model at this column and
							// row; entries in the shared static list are matched by model code
							// plus grid position, and when several match, the last one wins.
							for(SelectedModelItem a: OrderDetailsDialog.selectedModelItems){
								if(a.getModelC().equals(ComaxApplication.getInstance().getProduct().getCode())){
									if(a.getX() == col && a.getY() == row){
										count = a.getValue()+"";
									}
								}
							}
						
							// Replaces the gray placeholder with a white, focusable cell that
							// takes whole numbers.
							add = new EditText(getContext());
							add.setBackgroundColor(Color.WHITE);
							add.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
							add.setPadding(dpToPx(5), dpToPx(13), dpToPx(5), dpToPx(13));
							add.setWidth(dpToPx(80));
							add.setHeight(dpToPx(50));
							add.setTag(currentPrtC);
							add.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
							add.setTypeface(null, Typeface.BOLD);
							add.setInputType(InputType.TYPE_CLASS_NUMBER);
							add.setSingleLine(true);
							add.setText(count+"");	
							
							add.addTextChangedListener(new TextWatcher() {
								@Override
								public void onTextChanged(CharSequence s, int start, int before, int count) {

								}

								@Override
								public void beforeTextChanged(CharSequence s, int start, int count, int after) {

								}

								// Sums every non-empty cell in the grid and writes the total into
								// quantity, which runs onTextChanged and so updates money and
								// innerProduct. Example: cells 2, empty and 5 give quantity 7.
								// Integer.valueOf throws on text that is not a whole number within
								// int range.
								@Override
								public void afterTextChanged(Editable s) {
									int total = 0;
									for(int i = 0; i < itemsTable.getChildCount(); i++){
										TableRow tempRow = (TableRow) itemsTable.getChildAt(i);
										
										for(int j = 0; j < tempRow.getChildCount(); j++){
											// The cast holds because every cell added to
											// itemsTable is an EditText, the gray placeholders
											// included.
											EditText tempCountEditText = (EditText) tempRow.getChildAt(j);
											String count = tempCountEditText.getText().toString();
											if(count != null && count.length() > 0)
												total += Integer.valueOf(count);
										}
										
									}
									
								    quantity.setText(total + "");
								}
							});
						}
		
							tr.addView(add, params);
							matrixItems.add(items.get(sizeIndex));
		
							col++;
						usedSize += items.get(sizeIndex).getSizeC() + ",";
					}
				}
		
				// Each distinct color adds one row, so row index k matches the k-th color header.
				itemsTable.addView(tr);
				
				row++;
	
				usedColors += items.get(colorIndex).getColorC() + ",";
			}
		}
	}

	/**
	 * Header cell of the same 80 by 50 dp size as the count cells, so the headers line up with the
	 * grid. The second setGravity call overrides the first, leaving the text left-aligned and
	 * vertically centered.
	 */
	final TextView createHeaderCell(String text){
		TextView header = new TextView(getContext());
		header.setBackgroundColor(Color.parseColor("#F7F7F7"));
		header.setText(text);
		header.setTextColor(Color.parseColor("#555555"));
		header.setWidth(dpToPx(80));
		header.setHeight(dpToPx(50));
		header.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
		header.setTypeface(null, Typeface.BOLD);
		header.setSingleLine(true);
		header.setGravity(Gravity.CENTER);
		header.setPadding(dpToPx(5), dpToPx(13), dpToPx(5), dpToPx(13));
		header.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		
		return header;
	}

	/*
	 * Create the table with the line sizes
	 */
	public void populateTableSizes(ArrayList<ModelItem> colors) {
		// Adds a single row with one header per distinct size code, labeled with getSizeKod, using
		// the same comma-list test as generateTableItems.
		TableLayout sizesTableLayout = sizesTable;

		TableRow row = new TableRow(getContext());
		// One LayoutParams object is shared by every header cell in this row.
		ViewGroup.MarginLayoutParams params = new TableRow.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
		params.setMargins(2, 2, 0, 0);

		String usedSize = "";
		for(int i = 0; i < colors.size(); i++){
			if(!("," + usedSize).contains("," + colors.get(i).getSizeC() + ",")){
				TextView header = createHeaderCell(colors.get(i).getSizeKod());
				header.setLayoutParams(params);
				row.addView(header);
				
				usedSize += colors.get(i).getSizeC() + ",";
			}
		}

		sizesTableLayout.addView(row);
	}

	/**
	 * Adds one row per distinct color code, each holding one header labeled with getColorNm, in
	 * the same first-seen order generateTableItems uses for its rows.
	 */
	public void populateTableColors(ArrayList<ModelItem> colors){
		TableLayout colorsTableLayout = colorsTable;

		String usedColors = "";
		for(int i = 0; i < colors.size(); i++){
			if(!("," + usedColors).contains("," + colors.get(i).getColorC() + ",")){
				String current = colors.get(i).getColorNm();

				ViewGroup.MarginLayoutParams params = new TableRow.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
				params.setMargins(2, 2, 0, 0);

				TableRow currentRow = new TableRow(getContext());
				currentRow.addView(createHeaderCell(current), params);

				colorsTableLayout.addView(currentRow);

				usedColors += colors.get(i).getColorC() + ",";
			}
		}
	}

	/**
	 * The input is in dp, whatever the parameter name says; it is multiplied by the display
	 * density and rounded, so 80 at density 2.0 gives 160 pixels.
	 */
	private int dpToPx(int px) {
		return Math.round(px * getContext().getResources().getDisplayMetrics().density);
	}

	/**
	 * This method and afterTextChanged have empty bodies; all of this dialog's text handling is in
	 * onTextChanged.
	 */
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	/**
	 * The four sales arrays stay null until these setters are called, and are passed as they are
	 * to MonthlySalesDialog when monthly sales is clicked.
	 */
	public void setMoney_prev(double[] money_prev) {
		this.money_prev = money_prev;
	}

	public void setMoney_this(double[] money_this) {
		this.money_this = money_this;
	}

	public void setQuantity_prev(double[] quantity_prev) {
		this.quantity_prev = quantity_prev;
	}

	public void setQuantity_this(double[] quantity_this) {
		this.quantity_this = quantity_this;
	}

	public double[] getMoney_prev() {
		return money_prev;
	}

	public double[] getMoney_this() {
		return money_this;
	}

	public double[] getQuantity_prev() {
		return quantity_prev;
	}

	public double[] getQuantity_this() {
		return quantity_this;
	}

	/**
	 * Fills the packaging and stock figures from the shared product. A positive getCmtAmr shows
	 * the packs row and a label of getMidaAmrIn followed by the pack size in parentheses, e.g. 12
	 * gives "(12)"; otherwise only the unit name is shown. Text that fails to parse counts as no
	 * pack size.
	 */
	public void update() {
		double balencer = 0.0;
		try {
			balencer = Utils.parseDouble(ComaxApplication.getInstance().getProduct().getCmtAmr());
		} catch (Exception x) {
			
		}
		if (balencer > 0) {
			pack_wrapper.setVisibility(View.VISIBLE);
			packaging.setText(ComaxApplication.getInstance().getProduct().getMidaAmrIn() + " (" + String.format("%.0f", balencer) + ")");
		} else {
			unit.setText(ComaxApplication.getInstance().getProduct().getMida());
		}
		
		// The balance text first takes getLastEntry, then is overwritten by the numeric balance
		// with two decimals when that balance is non-null and not zero.
		if(ComaxApplication.getInstance().getProduct().getLastEntry() != null)
			balance.setText(ComaxApplication.getInstance().getProduct().getLastEntry());
		
		if(ComaxApplication.getInstance().getProduct().getBalance() != null && ComaxApplication.getInstance().getProduct().getBalance() != 0){
			balance.setText(String.format("%.2f", ComaxApplication.getInstance().getProduct().getBalance()));
		}

		if(ComaxApplication.getInstance().getProduct().getOrderFrom() != null && ComaxApplication.getInstance().getProduct().getOrderFrom() != 0)
			orderFrom.setText(String.format("%.2f", ComaxApplication.getInstance().getProduct().getOrderFrom()));
		
		if(ComaxApplication.getInstance().getProduct().getOrderByCustomer() != null && ComaxApplication.getInstance().getProduct().getOrderByCustomer() != 0)
			orderByCustomer.setText(String.format("%.2f", ComaxApplication.getInstance().getProduct().getOrderByCustomer()));
		
		if(ComaxApplication.getInstance().getProduct().getTotalbalance() != null && ComaxApplication.getInstance().getProduct().getTotalbalance() != 0)
			totalBalance.setText(String.format("%.2f", ComaxApplication.getInstance().getProduct().getTotalbalance()));
		
		//set red font for negative numbers
		if(ComaxApplication.getInstance().getProduct().getBalance() < 0){
			balance.setTextColor(Color.RED);
		}
		if(ComaxApplication.getInstance().getProduct().getOrderFrom() < 0){
			orderFrom.setTextColor(Color.RED);
		}
		if(ComaxApplication.getInstance().getProduct().getOrderByCustomer() < 0){
			orderByCustomer.setTextColor(Color.RED);
		}
		if(ComaxApplication.getInstance().getProduct().getTotalbalance() < 0){
			totalBalance.setTextColor(Color.RED);
		}
		
		
	}

	// Check if the order has a limitation to not add more than allowed products
	private boolean canAddItemToOrder(Product p) {
		// Limits only when the edited quantity is positive and getMaxDocLines is set above zero;
		// otherwise returns true. Counts the other adapter products with a positive quantity,
		// comparing by reference so p itself is left out, and refuses once that count reaches the
		// limit. Example: a limit of 10 with 10 other lines filled refuses; with 9 it passes.
		boolean ret_val = true;

		if (innerProduct.getQuantity() > 0 && ComaxApplication.getInstance().getOrderParams().getMaxDocLines() != null && ComaxApplication.getInstance().getOrderParams().getMaxDocLines() > 0) {
			int items_in_order = 0;
			Product tmp_p = null;
			for (int x = 0; x < adapter.getCount(); x++) {
				tmp_p = (Product) adapter.getItem(x);
				if (tmp_p != p) {
					if (tmp_p.getQuantity() > 0) {
						items_in_order++;
					}
				}
			}
			if (items_in_order >= ComaxApplication.getInstance().getOrderParams().getMaxDocLines()) {
				ret_val = false;
			}
		}

		return ret_val;
	}

	/**
	 * Replaces this model's entries in the shared OrderDetailsDialog.selectedModelItems list. It
	 * first removes every entry whose model code equals the shared product's code, then adds one
	 * SelectedModelItem per non-empty grid cell with its column, row, count and tag. Posting
	 * UpdateDraftOrderEvent afterwards reaches EventBus subscribers of that event.
	 */
	private void saveOrCurrentItem(){
		//remove the modelItems with the current item
		Iterator<SelectedModelItem> iterator = OrderDetailsDialog.selectedModelItems.iterator();
		
		// Removal goes through iterator.remove, so entries are dropped during the walk without a
		// ConcurrentModificationException.
		while(iterator.hasNext()){
			SelectedModelItem current = iterator.next();
			
			if(current.getModelC().equals(ComaxApplication.getInstance().getProduct().getCode())){
				iterator.remove();
			}
		}		

		//Make items
		
		for(int currentRowIndex = 0; currentRowIndex < itemsTable.getChildCount(); currentRowIndex ++){
			TableRow currentRow = (TableRow) itemsTable.getChildAt(currentRowIndex);
			
			for(int currentColIndex = 0; currentColIndex < currentRow.getChildCount(); currentColIndex++){
				EditText c = (EditText) currentRow.getChildAt(currentColIndex);
				String value = c.getText().toString();
				
				//insert the position and value to object
				if(value != null && value.length() > 0){
					// Column and row are the cell's indexes in itemsTable, the same positions
					// generateTableItems matches when restoring counts.
					SelectedModelItem newItem = new SelectedModelItem(ComaxApplication.getInstance().getProduct().getCode(),
					currentColIndex, currentRowIndex, Integer.valueOf(value), ((Long) c.getTag()).longValue());
					OrderDetailsDialog.selectedModelItems.add(newItem);
				    Log.w("atf", c.getTag()+" "+value);


                }
			}
		}

		EventBus.getDefault().post(new UpdateDraftOrderEvent());
	}

	/**
	 * Prev, next and submit each check the order line limit first, and return with an error dialog
	 * when it is reached.
	 */
	@Override
	public void onClick(View v) {
		ComaxDialog dialog = null;
		switch (v.getId()) {
		case R.id.prev:
			if(!canAddItemToOrder(ComaxApplication.getInstance().getProduct())){
				showLimitAddItemsErrorMessage();
				return;
			}
			
			// position moves first, but the shared product is still the one being left until
			// setProduct below, so the copy-back, grid save and listener call all apply to the
			// current item.
			if(position > 0){
				position--;

				// A negative quantity in innerProduct leaves the shared product unchanged; the
				// grid is still saved below.
				if(innerProduct.getQuantity() >= 0){
					ComaxApplication.getInstance().getProduct().setAcz_dis(innerProduct.getAcz_dis());
					ComaxApplication.getInstance().getProduct().setMhr(innerProduct.getMhr());
					ComaxApplication.getInstance().getProduct().setQuantity(innerProduct.getQuantity());

					ComaxApplication.getInstance().getProduct().setMoney(innerProduct.getMoney());

					ComaxApplication.getInstance().getProduct().setBonus(innerProduct.getBonus());

					if (innerProduct.getQuantity() >= 0) {
						ComaxApplication.getInstance().getProduct().setRemark(remark.getText().toString());
						ComaxApplication.getInstance().getProduct().setBonus(innerProduct.getBonus());
					}
					adapter.notifyDataSetChanged();
				}

				saveOrCurrentItem();

				// Empties the grid and the cells of the size and color header rows so the next
				// product's load can fill them again; the header rows themselves stay in their
				// tables.
				itemsTable.removeAllViews();

				int sizesCount = sizesTable.getChildCount();
				for(int i = 0; i < sizesCount; i++){
					View currentRow = sizesTable.getChildAt(i);
					if(currentRow instanceof TableRow){
						TableRow t = (TableRow) currentRow;
						t.removeAllViews();
					}
				}

				int colorsCount = colorsTable.getChildCount();
				for(int i = 0; i < colorsCount; i++){
					View currentRow = colorsTable.getChildAt(i);
					if(currentRow instanceof TableRow){
						TableRow t = (TableRow) currentRow;
						t.removeAllViews();
					}
				}

				// The listener receives the product being left, already holding the values just
				// copied back.
				if(mProductUpdateListener != null)
					mProductUpdateListener.onProductUpdate(this,ComaxApplication.getInstance().getProduct());

                // innerProduct is a separate copy of the adapter's item. onShow
                // reloads every field from the new shared product.
                ComaxApplication.getInstance().setProduct((Product)adapter.getItem(position));
				innerProduct = new Product((Product)adapter.getItem(position));

				// Called directly rather than by the dialog, to refill every field and start
				// loading for the new shared product.
				onShow(this);
			}
			else {
				Toast.makeText(getContext(), getContext().getString(R.string.no_item), Toast.LENGTH_SHORT).show();
			}
			break;

		case R.id.next:
			if(!canAddItemToOrder(ComaxApplication.getInstance().getProduct())){
				showLimitAddItemsErrorMessage();
				return;
			}
			// Same steps as prev, moving forward; at the last adapter position a toast is shown
			// instead.
			if(position < (adapter.getCount() - 1)){
				position ++;

				if(innerProduct.getQuantity() >= 0){
					ComaxApplication.getInstance().getProduct().setAcz_dis(innerProduct.getAcz_dis());
					ComaxApplication.getInstance().getProduct().setMhr(innerProduct.getMhr());
					ComaxApplication.getInstance().getProduct().setQuantity(innerProduct.getQuantity());

					ComaxApplication.getInstance().getProduct().setMoney(innerProduct.getMoney());

					ComaxApplication.getInstance().getProduct().setBonus(innerProduct.getBonus());

					if(innerProduct.getQuantity() >= 0){
						ComaxApplication.getInstance().getProduct().setRemark(remark.getText().toString());
						ComaxApplication.getInstance().getProduct().setBonus(innerProduct.getBonus());
					}

					adapter.notifyDataSetChanged();
				}

				saveOrCurrentItem();

				itemsTable.removeAllViews();

				int sizesCount = sizesTable.getChildCount();
				for(int i = 0; i < sizesCount; i++){
					View currentRow = sizesTable.getChildAt(i);
					if(currentRow instanceof TableRow){
						TableRow t = (TableRow) currentRow;
						t.removeAllViews();
					}
				}

				int colorsCount = colorsTable.getChildCount();
				for(int i = 0; i < colorsCount; i++){
					View currentRow = colorsTable.getChildAt(i);
					if(currentRow instanceof TableRow){
						TableRow t = (TableRow) currentRow;
						t.removeAllViews();
					}
				}

				if(mProductUpdateListener != null)
					mProductUpdateListener.onProductUpdate(this, ComaxApplication.getInstance().getProduct());

				ComaxApplication.getInstance().setProduct((Product)adapter.getItem(position));
				innerProduct = new Product((Product) (adapter.getItem(position)));

				onShow(this);
			}
			else {
				Toast.makeText(getContext(), getContext().getString(R.string.no_item), Toast.LENGTH_SHORT).show();
			}
			break;
		// The image click is only registered by onShow when an image is displayed.
		case R.id.image:
			dialog = new ViewImageDialog(image.getContext(), R.layout.dialog_image_view, ComaxApplication.getInstance().getProduct(), 2);
			dialog.show();
			break;
		// Edits are copied back, the grid saved and the listener notified before the minimum price
		// check, so a price below the minimum still leaves those values in place and only the
		// dismiss is held back while the alert shows.
		case R.id.submit:
			if(!canAddItemToOrder(ComaxApplication.getInstance().getProduct())){
				showLimitAddItemsErrorMessage();
				return;
			}
			if(innerProduct.getQuantity() >= 0){
				ComaxApplication.getInstance().getProduct().setAcz_dis(innerProduct.getAcz_dis());
				ComaxApplication.getInstance().getProduct().setMhr(innerProduct.getMhr());
				ComaxApplication.getInstance().getProduct().setQuantity(innerProduct.getQuantity());

				ComaxApplication.getInstance().getProduct().setMoney(innerProduct.getMoney());

				ComaxApplication.getInstance().getProduct().setBonus(innerProduct.getBonus());

				if (innerProduct.getQuantity() >= 0) {
					ComaxApplication.getInstance().getProduct().setRemark(remark.getText().toString());
					ComaxApplication.getInstance().getProduct().setBonus(innerProduct.getBonus());
				}

				adapter.notifyDataSetChanged();
			}
			saveOrCurrentItem();
			if(mProductUpdateListener != null)
				mProductUpdateListener.onProductUpdate(this, ComaxApplication.getInstance().getProduct());
			
			//price control validation
			if(Double.valueOf(innerProduct.getMin_mhr() != null ? innerProduct.getMin_mhr(): "0") > Double.valueOf(innerProduct.getMhr())){
				// A missing minimum counts as 0. Example: minimum 5.00 and price 4.50 shows the
				// alert and keeps the dialog open; price 5.00 dismisses it.
				AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
				builder.setMessage("The price is less than the minimum price " + innerProduct.getMin_mhr());
				builder.setPositiveButton(R.string.ok, null);
				builder.show();
				break;
			}
			
			this.dismiss();
			break;
		// Hands the four sales arrays set through the setters to the monthly sales graphs.
		case R.id.monthly_sales:
			MonthlySalesDialog monthlySalesDialog = new MonthlySalesDialog(getContext());
			dialog = monthlySalesDialog;
			monthlySalesDialog.updateMoneyGraph(money_prev, money_this);
			monthlySalesDialog.updateQuantityGraph(quantity_prev, quantity_this);
			dialog.show();
			break;
		case R.id.price_history:
			dialog = new PriceHistoryDialog(getContext(), R.layout.dialog_price_history);
			dialog.show();
			break;
		case R.id.sales_history:
			dialog = new SalesHistoryDialog(getContext(), R.layout.dialog_sales_history);
			dialog.show();
			break;
		// BonusDialog receives innerProduct; when it closes, the bonus label is refreshed from
		// innerProduct's bonus, blank when that is null or parses to zero.
		case R.id.set_bonus:
			BonusDialog b = new BonusDialog(getContext(), R.layout.dialog_bonus, innerProduct);
			b.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					if(innerProduct.getBonus() != null && Utils.parseDouble(innerProduct.getBonus().toString()) != 0.0){
						bonus.setText(innerProduct.getBonus().toString());
					}
					else{
						bonus.setText("");
					}
				}
			});
			b.show();
			break;

		case R.id.show_item_balance:
			showItemsByStoresBalance();
			break;
		case R.id.show_item_remark:
			showItemRemark();
			break;

		}



		// Every click that reaches here, handled or not, is passed on to ComaxDialog; only the
		// limit-error returns skip it.
		super.onClick(v);
	}

	private void showItemRemark() {
		ItemRemarksDialog dlg = new ItemRemarksDialog(getContext(), ComaxApplication.getInstance().getProduct());
		dlg.show();
	}

	private void showItemsByStoresBalance() {
		ItemsBalanceByStoreDialog dlg = new ItemsBalanceByStoreDialog(context, R.layout.dialog_items_balance_by_store, ComaxApplication.getInstance().getProduct());
		dlg.show();
	}

	/**
	 * Error dialog with the error title and the deviation message from resources.
	 */
	private void showLimitAddItemsErrorMessage() {
		Utils.showErrorDialog(getContext(), getContext().getString(R.string.error), getContext().getString(R.string.deviation));
	}

	/**
	 * Refills the fields from the shared product and starts the load task that fits the mode. It
	 * runs when the dialog first appears and again from prev and next after the shared product
	 * changes. Setting the quantity, price and discount text fires onTextChanged, which rebuilds
	 * innerProduct from the fields.
	 */
	@Override
	public void onShow(DialogInterface dialog) {
		LogTracker.logMessage("onShow class:"+this + " UniRequest_static:"+ ComaxApplication.getInstance().uniRequestParamsAsString());
		// The packs row starts hidden; update shows it again when the product has a positive pack
		// size.
		pack_wrapper.setVisibility(View.GONE);
		labelBarcode.setFocusableInTouchMode(true);
		
		// Model mode loads the model items by product code; otherwise ProductDetailsLoadTask gets
		// the shared product as its last item.
		if (ComaxApplication.getInstance().isWorkWithModels()) {
			new ModelItemsLoadTask(getContext(), this).execute(ComaxApplication.getInstance().getProduct().getCode());
		} else {
			ProductDetailsLoadTask loadTask = new ProductDetailsLoadTask(getContext(), this);
			loadTask.setLastItem(ComaxApplication.getInstance().getProduct());
			loadTask.execute();
		}
		
		// Model mode shows the model code, hides the stock panel, makes quantity non-focusable so
		// it is only set from the grid, shows the grid and links its scroll views.
		if (ComaxApplication.getInstance().isWorkWithModels()) {
			labelBarcode.setText(R.string.model);
			barcode.setText(ComaxApplication.getInstance().getProduct().getKod());
			balanceDetailsView.setVisibility(View.INVISIBLE);
			
						
			// make quantity disabled directly
			quantity.setFocusable(false);
			modelsMatrix.setVisibility(View.VISIBLE);
			
			
			sizesHorizontalScrollView.setHorisontalScrollViewListener(this);
			itemsHorizontalScrollView.setHorisontalScrollViewListener(this);

			colorsScrollView.setScrollViewListener(this);
			itemsScrollView.setScrollViewListener(this);
			
			// The tags must be in place before any scrolling, because onScrollChanged picks the
			// partner view by comparing them.
			setScrollViewAndHorizontalScrollViewTag();
			
			fixedCell.setWidth(dpToPx(80));
			fixedCell.setHeight(dpToPx(50));
			fixedCell.setPadding(dpToPx(5), dpToPx(13), dpToPx(5), dpToPx(13));
			fixedCell.setGravity(Gravity.LEFT);
			fixedCell.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
			fixedCell.setTypeface(null, Typeface.BOLD);
			fixedCell.setSingleLine(true);
		}
		else{
			// BarcodeUtils.SwViewItemCode chooses between the alternate id and the barcode.
			barcode.setText(BarcodeUtils.SwViewItemCode ? ComaxApplication.getInstance().getProduct().getAlternateId() : ComaxApplication.getInstance().getProduct().getBar_code());
		}
		
		name.setText(ComaxApplication.getInstance().getProduct().getName());

		// The stored money string is shown as is unless null or parsing to zero, which shows
		// "0.00"; onTextChanged then recomputes it once the fields are set.
		if (ComaxApplication.getInstance().getProduct().getMoney() != null && Utils.parseDouble(ComaxApplication.getInstance().getProduct().getMoney()) != 0.0) {
			money.setText(ComaxApplication.getInstance().getProduct().getMoney());
		} else {
			money.setText("0.00");
		}
		
		

		// A whole quantity is shown without decimals and any other with two, so 2.5 shows as "2.50". Each setText below runs
		// onTextChanged, which recomputes money and packs and stores the values in innerProduct.
		// The last call, for discount, leaves the final values.
		if (ComaxApplication.getInstance().getProduct().getQuantity() != null && ComaxApplication.getInstance().getProduct().getQuantity() != 0.0) {
			double q = ComaxApplication.getInstance().getProduct().getQuantity();
			quantity.setText((q == Math.round(q)) ? String.format("%.0f", q) : String.format("%.2f", q));
		}
		else if(ComaxApplication.getInstance().isWorkWithModels()){
			quantity.setText("0.00");
		}
		else{
			quantity.setText("");
		}

		

		// A missing or zero price shows "0.00", so onTextChanged always reads a number for price.
		price.setText((ComaxApplication.getInstance().getProduct().getMhr() != null && Utils.parseDouble(ComaxApplication.getInstance().getProduct().getMhr()) != 0.0)? ComaxApplication.getInstance().getProduct().getMhr() : "0.00");

		if (ComaxApplication.getInstance().getProduct().getAcz_dis() != null && Utils.parseDouble(ComaxApplication.getInstance().getProduct().getAcz_dis()) != 0.0) {
			discount.setText(ComaxApplication.getInstance().getProduct().getAcz_dis());
		} else {
			discount.setText("");
		}

		// The bonus is shown only when it is non-null and parses to a value other than zero.
		if(ComaxApplication.getInstance().getProduct().getBonus() != null && Utils.parseDouble(ComaxApplication.getInstance().getProduct().getBonus().toString()) != 0.0){
			bonus.setText(ComaxApplication.getInstance().getProduct().getBonus().toString());
		}
		else{
			bonus.setText("");
		}

		// A null or empty remark clears the field, so the previous product's remark does not carry
		// over after prev or next.
		if(ComaxApplication.getInstance().getProduct().getRemark() != null && ComaxApplication.getInstance().getProduct().getRemark().length() != 0){
			remark.setText(ComaxApplication.getInstance().getProduct().getRemark());
		}
		else{
			remark.setText("");
		}

		// Model mode loads the model image; otherwise the item image loads from its big and small
		// URLs only when isSw_pic is set. With no picture the image and its click listener are
		// cleared and the method returns early, skipping the setOnClickListener at the end.
		ImageLoaderHelper loader = new ImageLoaderHelper(getContext());

		if (ComaxApplication.getInstance().isWorkWithModels()) {
			loader.DisplayImage(Utils.formatModelImageURL(ComaxApplication.getInstance().getProduct()), image);
		} else {
			if (ComaxApplication.getInstance().getProduct().isSw_pic()) {
				loader.DisplayImage(image, Utils.formatItemImageURL(ComaxApplication.getInstance().getProduct(), ImageSize.ImageSizeBig), 
						Utils.formatItemImageURL(ComaxApplication.getInstance().getProduct(), ImageSize.ImageSizeSmall));
			} else {
				image.setImageBitmap(null);
				image.setOnClickListener(null);
				return;
			}
		}

		image.setOnClickListener(this);
	}

    public void setOnProductUpdateListener(OnProductUpdateListener l) {
        mProductUpdateListener = l;
    }

    /**
     * Fired from prev, next and submit with this dialog and the shared product after the edits are
     * copied onto it.
     */
    public interface OnProductUpdateListener {
    	public void onProductUpdate(ProductDetailsDialog d, Product p);
    }
    
    public OnProductUpdateListener getmProductUpdateListener() {
    	return mProductUpdateListener;
    }

	/**
	 * These strings are the keys the onScrollChanged methods compare against; changing one means
	 * changing the matching comparison.
	 */
	private void setScrollViewAndHorizontalScrollViewTag(){
		sizesHorizontalScrollView.setTag("horizontal scroll view sizes");
		itemsHorizontalScrollView.setTag("horizontal scroll view items");
		colorsScrollView.setTag("scroll view colors");
		itemsScrollView.setTag("scroll view items");
	}

	/**
	 * Whichever horizontal view scrolled, its partner is scrolled to the same x. Any view whose
	 * tag is not the sizes tag is treated as the items view, so its partner is the sizes header.
	 */
	@Override
	public void onScrollChanged(ModelsMatrixHorizontalScrollView scrollView, int x, int y, int oldx, int oldy) {
		// Keep the sizes header and the items table scrolled together
		ModelsMatrixHorizontalScrollView view = scrollView;
		String currentScrollViewTag = (String) view.getTag();
		ModelsMatrixHorizontalScrollView horizontalScrollView = null;

		if(currentScrollViewTag.equalsIgnoreCase("horizontal scroll view sizes"))
			horizontalScrollView = itemsHorizontalScrollView;
		else
			horizontalScrollView = sizesHorizontalScrollView;

		horizontalScrollView.scrollTo(x, 0);
	}

	/**
	 * Whichever vertical view scrolled, its partner is scrolled to the same y; any view whose tag
	 * is not the colors tag is treated as the items view, so its partner is the colors column.
	 */
	@Override
	public void onScrollChanged(ModelsMatrixScrollView scrollView, int x, int y, int oldx, int oldy) {
		// Keep the colors column and the items table scrolled together
		ModelsMatrixScrollView view = scrollView;
		String currentScrollViewTag = (String) view.getTag();
		Log.w("atf", currentScrollViewTag);
		ModelsMatrixScrollView horizontalScrollView = null;
		if(currentScrollViewTag.equalsIgnoreCase("scroll view colors"))
			horizontalScrollView = itemsScrollView;
		else
			horizontalScrollView = colorsScrollView;

		horizontalScrollView.scrollTo(0, y);

	}
}
