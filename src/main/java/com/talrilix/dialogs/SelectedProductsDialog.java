/*
 * Shows the products chosen for an order with their totals, lets the user set a header discount
 * either as a percentage or by typing the final total with VAT, and submits the order. Edits to
 * either field are debounced through a handler: each watcher records which field changed in
 * total_change and posts start_calculate 600 ms later, which runs calculate with that flag.
 * calculate reads the products and the shared order parameters, derives discount, net, VAT and
 * grand total, and clamps the rate to 0–100. It writes the results back to the views with the
 * watchers detached, so its own writes do not schedule another run. On submit the last results are
 * copied into the order parameters and PrintingDialog's static fields before a CreateNewOrderTask
 * is started.
 */
package com.talrilix.dialogs;

import app.util.AppUtils;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;

import com.talrilix.ComaxApplication;
import com.talrilix.R;
import com.talrilix.adapters.SelectedProductsListAdapter;
import com.talrilix.interfaces.Updateable;
import com.talrilix.objects.Product;
import com.talrilix.printer.PrintingDialog;
import com.talrilix.tasks.CreateNewOrderTask;
import com.talrilix.utils.CalculableWindow;
import com.talrilix.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Acts as its own click, show and search listener and as the Updateable handed to the list
 * adapter.
 */
public class SelectedProductsDialog extends ComaxDialog implements DialogInterface.OnShowListener, CalculableWindow, SearchView.OnQueryTextListener, Updateable {

	private SearchView search = null;
	private EditText remark = null;
    EditText discountPercent = null;
    EditText totalWithVat = null;
	private TextView total = null;
	private TextView discountMoney = null;
	private TextView beforeVat = null;
	private TextView vat = null;
	private TextView vatMoney = null;
	private TextView textColumnBarcode = null;
	private TextView lines = null;
	private TextView quantity = null;
	private TextView enclosures = null;
	private TextView signature = null;
	private GridView list = null;
	private Button submit = null;
	private LinearLayout listHeader = null;
	private Button listSwitch = null;
	private Button gridSwitch = null;
	private LinearLayout main = null;
	private LinearLayout amount_info = null;
	private LinearLayout top_line = null;
	private TextView text_line1 = null;
	private TextView text_line2 = null;
	private TextView text_line3 = null;
	private TextView text_line4 = null;
	private TextView text_line5 = null;
	private TextView text_line6 = null;
	private TextView text_line7 = null;
	private TextView close = null;

    private Context context = null;
    private SelectedProductsListAdapter adapter = null;
    private OrderDetailsDialog parentOD = null;
    private ProductsDialog parentP = null;
    DiscountPercentWatcher discountWatcher = null;
    TotalWithVatWatcher totalWatcher = null;
    private ArrayList<Product> products = null;
    Handler calculate_handler = null;

    /**
     * True when the last debounced edit came from the total-with-VAT field; start_calculate passes
     * it to calculate, so whichever field was edited last within the delay decides which path
     * runs.
     */
    boolean total_change = false;

    private boolean submited = false;

    /**
     * Sum of the lines marked no-VAT; after calculate it holds that sum with the header discount
     * applied.
     */
    double noVatTotal;

	/**
	 * Results of the last calculate call; shown rounded to two decimals but kept and submitted
	 * unrounded.
	 */
	double totalBeforeDiscount = 0, discountRate = 0, discountAmount = 0, totalBeforeVat = 0, vatRate = 0, vatAmount = 0, grandTotal = 0;

    public SelectedProductsDialog(Context context, int theme, ArrayList<Product> products, OrderDetailsDialog parentOD, ProductsDialog parentP) {
        super(context, theme, true, 0.8);

        // The work-with-models layout wins; otherwise a zero SwShowRechesh picks the layout
        // without the last entry date, and a null order-params object falls back to the default
        // layout.
        setContentView(ComaxApplication.getInstance().isWorkWithModels() ? R.layout.dialog_products_selected_work_with_models : ComaxApplication.getInstance().getOrderParams() != null && ComaxApplication.getInstance().getOrderParams().getSwShowRechesh() == 0 ? R.layout.dialog_products_selected_without_last_entry_date : R.layout.dialog_products_selected);

        this.products = products;

        this.parentOD = parentOD;
        this.parentP = parentP;

        this.context = context;

        // Icon font loaded from the app assets, applied only to the two list/grid switch buttons.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fontawesome-webfont.ttf");

        main = (LinearLayout) findViewById(R.id.main);
        search = (SearchView) findViewById(R.id.search);
        remark = (EditText) findViewById(R.id.remark);
        discountPercent = (EditText) findViewById(R.id.discount_percent);
        totalWithVat = (EditText) findViewById(R.id.total_with_vat);
        listHeader = (LinearLayout) findViewById(R.id.listHeader);
        total = (TextView) findViewById(R.id.total);
        discountMoney = (TextView) findViewById(R.id.discount_money);
        beforeVat = (TextView) findViewById(R.id.before_vat);
        vat = (TextView) findViewById(R.id.vat);
        close = (TextView) findViewById(R.id.close);
        vatMoney = (TextView) findViewById(R.id.money_vat);
        listSwitch = (Button) findViewById(R.id.listSwitch);
        listSwitch.setTypeface(typeface);
        gridSwitch = (Button) findViewById(R.id.gridSwitch);
        gridSwitch.setTypeface(typeface);
        lines = (TextView) findViewById(R.id.lines);
        quantity = (TextView) findViewById(R.id.quantity);
        enclosures = (TextView) findViewById(R.id.enclosures);
        textColumnBarcode = (TextView) findViewById(R.id.textColumnBarcode);
        signature = (TextView) findViewById(R.id.signature);
        list = (GridView) findViewById(R.id.products_table);
        submit = (Button) findViewById(R.id.submit);

        // search customize
        View v = search.findViewById(AppUtils.getResourceId(search, "android:id/search_plate", null, null));

        if (v != null) {
			v.setBackgroundColor(Color.TRANSPARENT);
		}
        AutoCompleteTextView search_text = (AutoCompleteTextView) AppUtils.findSearchViewByResource(search, "android:id/search_src_text", null, null);
		search_text.setTextColor(getContext().getResources().getColor(R.color.medium_gray));
		search_text.setGravity(Gravity.CENTER_VERTICAL);
		search_text.setTextSize(15);
        // search customize

		close.setOnClickListener(SelectedProductsDialog.this);
		signature.setOnClickListener(SelectedProductsDialog.this);
        setOnShowListener(SelectedProductsDialog.this);
        search.setOnQueryTextListener(SelectedProductsDialog.this);
        submit.setOnClickListener(SelectedProductsDialog.this);
        listSwitch.setOnClickListener(this);
        gridSwitch.setOnClickListener(this);

		// The watchers are attached before the prefill below, so writing a stored discount already
		// posts a delayed recalculation with total_change false.
		discountWatcher = new DiscountPercentWatcher();
		totalWatcher = new TotalWithVatWatcher();

		discountPercent.addTextChangedListener(discountWatcher);
		totalWithVat.addTextChangedListener(totalWatcher);



		calculate_handler = new Handler();
		
		// A stored header discount prefills the percentage field with two decimals.
		if(ComaxApplication.getInstance().getOrderParams().getAczDis() != null){
			discountRate = Utils.parseDouble(ComaxApplication.getInstance().getOrderParams().getAczDis());
			discountPercent.setText(String.format("%.2f",discountRate));
		}
		
		// Both fields are editable only when isBlockChangePrice returns true; when it returns
		// false the user cannot type in them.
		if(ComaxApplication.getInstance().getOrderParams() != null){
			if(!ComaxApplication.getInstance().getOrderParams().isBlockChangePrice()){
				discountPercent.setEnabled(false);
				totalWithVat.setEnabled(false);
			}
			else{
				discountPercent.setEnabled(true);
				totalWithVat.setEnabled(true);
			}
		}
		
    }

	/**
	 * The no-argument form does nothing; recalculation goes through calculate(boolean).
	 */
	@Override
	public void calculate(){

	}

	/**
	 * click true means the typed total-with-VAT drives the result and the percentage is derived
	 * from it; false means the percentage drives the result and the total field is rewritten.
	 */
	@Override
	public void calculate(boolean click){

        // Detaches and disables both watchers so the setText calls below do not post another
        // delayed run; they are reattached at the end.
        discountPercent.removeTextChangedListener(discountWatcher);
        totalWithVat.removeTextChangedListener(totalWatcher);
		discountWatcher.enabled = false;
		totalWatcher.enabled = false;
        totalBeforeDiscount = 0; noVatTotal = 0;

		// Each line adds quantity times its Mhr price less its own Acz_dis line discount, e.g. 2 ×
		// 50 at 10% gives 90; lines marked no-VAT are also summed separately.
		for(Product product : products)
		{
			totalBeforeDiscount += product.getQuantity() * Utils.parseDouble(product.getMhr()) * (1 - Utils.parseDouble(product.getAcz_dis())/100);

            if(product.isNoVat()){
				noVatTotal += product.getQuantity() * Utils.parseDouble(product.getMhr()) * (1 - Utils.parseDouble(product.getAcz_dis())/100);
			}
		}

		discountRate = Utils.parseDouble(discountPercent.getText().toString());
        vatRate = Utils.parseDouble(ComaxApplication.getInstance().getOrderParams().getAczMaam());
		double grandTotalEntered = Utils.parseDouble(totalWithVat.getText().toString());

        // Keeps the undiscounted no-VAT sum for the total-driven path and the 100% case, then
        // applies the header discount.
        double noVatBeforeDiscount = noVatTotal;
        noVatTotal = noVatTotal * (1 - discountRate / 100);

		// With MhrSwMaam, line prices already include VAT: the gross is discounted and VAT is
		// backed out of the VAT-bearing part only. E.g. gross 117, 10% discount, 17% VAT gives
		// grand 105.3, net 90, discount 100 × 10% = 10 and VAT 15.3.
		if(ComaxApplication.getInstance().getOrderParams().isMhrSwMaam()){
			grandTotal = totalBeforeDiscount * (1 - discountRate / 100);

			totalBeforeVat = ((grandTotal - noVatTotal) * 100) / (vatRate + 100) + noVatTotal;

            // Dividing by (1 - rate) at 100% would divide by zero, so the undiscounted net is
            // computed directly instead.
            if(discountRate != 100){
                discountAmount = totalBeforeVat / (1 - discountRate / 100);
            } else{
                discountAmount = ((totalBeforeDiscount - noVatBeforeDiscount) * 100) / (vatRate + 100) + noVatBeforeDiscount;
            }

			discountAmount = discountAmount * discountRate / 100;

			vatAmount = (totalBeforeVat - noVatTotal) * vatRate / 100;
		}
		else{
			// Otherwise prices are net: 100 at 10% discount and 17% VAT gives discount 10, net 90,
			// VAT 15.3 and grand total 105.3; no-VAT lines add no VAT.
			discountAmount = totalBeforeDiscount * discountRate / 100;


			totalBeforeVat = totalBeforeDiscount - discountAmount;
			vatAmount = (totalBeforeVat - noVatTotal) * vatRate / 100;
			grandTotal = totalBeforeVat + vatAmount;
		}

		Log.w("atf", "total money - " + totalBeforeDiscount + " pdis " +  discountAmount);


		// The rate is clamped by rewriting the field and recursing. The recursive call rereads the
		// field and does the reattaching, so the early return skips this call's tail.
		// Double.compare orders NaN above 100, so a NaN rate clamps to 100.
		if(!click){


			if(Double.compare(discountRate,0)<0){
				discountRate = 0;
				discountPercent.setText(String.format("%.2f", discountRate));

				this.calculate(false);
				return;
			}

			if(Double.compare(discountRate,100)>0){
				discountRate = 100;
				discountPercent.setText(String.format("%.2f", discountRate));

				this.calculate(false);
				return;
			}

            // Only the percentage path overwrites the total field; on the other path the typed
            // total stays as entered.
            totalWithVat.setText(String.format("%.2f", grandTotal));
        }

		else {

            if(ComaxApplication.getInstance().getOrderParams().isMhrSwMaam()){

            }
            else{

            }

            grandTotal = grandTotalEntered;

			// The entered total is scaled against the undiscounted gross and net totals, with VAT
			// taken only from the VAT-bearing part. For example, an entered 105.3 at 17% against
			// 100 undiscounted gives a net of 90, a discount of 10, or 10%.
			double netBeforeDiscount = ComaxApplication.getInstance().getOrderParams().isMhrSwMaam()
					? ((totalBeforeDiscount - noVatBeforeDiscount) * 100) / (vatRate + 100) + noVatBeforeDiscount
					: totalBeforeDiscount;
			double grossBeforeDiscount = ComaxApplication.getInstance().getOrderParams().isMhrSwMaam()
					? totalBeforeDiscount
					: totalBeforeDiscount + (totalBeforeDiscount - noVatBeforeDiscount) * vatRate / 100;
			double ratio = grandTotalEntered / grossBeforeDiscount;
			totalBeforeVat = netBeforeDiscount * ratio;

			discountAmount = netBeforeDiscount - totalBeforeVat;
			// VAT is charged only on the scaled net minus the scaled no-VAT sum.
			vatAmount = (totalBeforeVat - noVatBeforeDiscount * ratio) * vatRate / 100;
            // When the undiscounted gross is 0, this rate is NaN or an infinity. NaN and
            // +Infinity pass the check above 100 and clamp to 100; -Infinity clamps to 0.
            discountRate = (1 - ratio) * 100;

            Log.w("atf", "Second before wat - " + totalBeforeVat);

			if(Double.compare(grandTotal, grandTotalEntered)<0){
				discountRate = 0;
                discountPercent.setText(String.format("%.2f", 0.0));

				this.calculate(false);
				return;
			}

            // A total above the undiscounted gross gives a ratio above 1 and a negative rate. For
            // example, 120 against 117 gives about -2.56%, which is clamped to 0, and the
            // recursive percentage pass resets the total field to 117.00.
            if(Double.compare(discountRate,0)<0){
                discountRate = 0;
                discountPercent.setText(String.format("%.2f", discountRate));

                this.calculate(false);
                return;
            }

			// A negative typed total gives a ratio below 0 and a rate above 100; the rate is
			// clamped to 100 and the recursive pass rewrites the total as zero.
			if(Double.compare(discountRate,100)>0){
                discountRate = 100;
                discountPercent.setText(String.format("%.2f", discountRate));

				try {
					this.calculate(false);
				} catch (Throwable e) {
					throw e;
				}

				return;
			}

			// The field shows the derived rate rounded to two decimals, while discountRate keeps
			// the unrounded value that submit stores.
			discountPercent.setText(String.format("%.2f", discountRate));
		}


		// Summary labels; vat shows the rate and vatMoney the amount.
		total.setText(String.format("%.2f",totalBeforeDiscount));
		discountMoney.setText(String.format("%.2f", discountAmount));
		beforeVat.setText(String.format("%.2f",totalBeforeVat));
		vat.setText(String.format("%.2f", vatRate));
		vatMoney.setText(String.format("%.2f",vatAmount));

		discountWatcher.enabled = true;
		totalWatcher.enabled = true;
        discountPercent.addTextChangedListener(discountWatcher);
        totalWithVat.addTextChangedListener(totalWatcher);
	}

    public boolean isSubmited() {
        return submited;
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            // A calculation still waiting in the 600 ms delay is run first, so the stored values
            // include the latest edit.
            case R.id.submit:
                calculate_handler.removeCallbacks(start_calculate);
                start_calculate.run();
                // Every figure is stored unrounded through String.valueOf, unlike the two-decimal
                // display; ScmNetto is always "0" and ScmNoNetto repeats the pre-discount total.
                ComaxApplication.getInstance().getOrderParams().setRemark(remark.getText().toString());
                ComaxApplication.getInstance().getOrderParams().setScmBeforeDis(String.valueOf(totalBeforeDiscount));
                ComaxApplication.getInstance().getOrderParams().setScmNetto("0");
                ComaxApplication.getInstance().getOrderParams().setScmNoNetto(String.valueOf(totalBeforeDiscount));
                ComaxApplication.getInstance().getOrderParams().setAczDis(String.valueOf(discountRate));
                ComaxApplication.getInstance().getOrderParams().setScm_Dis(String.valueOf(discountAmount));
                ComaxApplication.getInstance().getOrderParams().setScmBeforeMaam(String.valueOf(totalBeforeVat));
                ComaxApplication.getInstance().getOrderParams().setScm_Maam(String.valueOf(vatAmount));
                ComaxApplication.getInstance().getOrderParams().setScm(String.valueOf(grandTotal));
                // The signature comes from the static OrderDetailsDialog.sign, which the signature
                // button updates.
                ComaxApplication.getInstance().getOrderParams().setSignature(OrderDetailsDialog.sign);

                // These are static fields, so the values reach PrintingDialog through shared state
                // rather than as arguments.
                PrintingDialog.before_discount = String.valueOf(totalBeforeDiscount);
                PrintingDialog.discount = String.valueOf(discountAmount);
                PrintingDialog.before_vat = String.valueOf(totalBeforeVat);
                PrintingDialog.vat = String.valueOf(vatAmount);
                PrintingDialog.total = String.valueOf(grandTotal);

				// The task gets the product list and this dialog; afterwards the submitted flag is
				// set on CustomersOrdersDialog and parentOD is dismissed, so parentOD must be
				// non-null when submitting.
				new CreateNewOrderTask(getContext(), products, this).execute();
                
                CustomersOrdersDialog.submited = true;

				OrderDetailsDialog.backPressed = false;
                parentOD.dismiss();
                break;
            case R.id.close:
                this.dismiss();
                break;
			case R.id.gridSwitch:
				// switchToGrid is static, so the chosen mode is shared with the adapter and
				// restored by onShow in later dialogs.
				SelectedProductsListAdapter.switchToGrid = true;
				listHeader.setVisibility(View.GONE);
				list.setNumColumns(3);
				list.setVerticalSpacing(15);
				list.setHorizontalSpacing(15);
				break;
			case R.id.listSwitch:
				SelectedProductsListAdapter.switchToGrid = false;
				listHeader.setVisibility(View.VISIBLE);
				list.setNumColumns(1);
				list.setVerticalSpacing(0);
				list.setHorizontalSpacing(0);
				break;
			case R.id.signature:
				// Starts from the current signature and copies the result back to the static field
				// when the signature dialog closes.
				final SignatureDialog dialog = new SignatureDialog(getContext(), OrderDetailsDialog.sign);
				dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
						@Override
						public void onDismiss(DialogInterface dialogInterface) {
							OrderDetailsDialog.sign = dialog.getSign();            }
					});
				dialog.show();
				break;
        }
        // Reached for every click, after any case above.
        super.onClick(v);
    }

    @Override
    public boolean onQueryTextChange(String query) {
        // adapter exists only after onShow; an empty query passes null to clear the filter.
        // Returning false leaves the SearchView's default handling in place.
        if (TextUtils.isEmpty(query)) {
            adapter.getFilter().filter(null);
        } else {
            adapter.getFilter().filter(query);
        }

        return false;
    }

    @Override
	public boolean onQueryTextSubmit(String query) {
		return false;
	}

    @Override
    public void onShow(DialogInterface dialog) {
        // A new adapter is built on each show over the same products list, with this dialog passed
        // as its Updateable.
        adapter = new SelectedProductsListAdapter(getContext(), R.layout.product_list_item, products, this);
        if(ComaxApplication.getInstance().isWorkWithModels()){
            textColumnBarcode.setText(R.string.model);
        }
		if(SelectedProductsListAdapter.switchToGrid){
			listHeader.setVisibility(View.GONE);
			list.setNumColumns(3);
			list.setVerticalSpacing(15);
			list.setHorizontalSpacing(15);
		}
		list.setAdapter(adapter);
        remark.setText(ComaxApplication.getInstance().getOrderParams().getRemark());
        // The first calculation runs from the percentage field, which the constructor may have
        // prefilled.
        calculate(false);
    }

    /**
     * Debounce for percentage edits: while enabled, each change cancels any pending run and posts
     * one 600 ms later with total_change false, so fast typing leads to one calculation.
     */
    class DiscountPercentWatcher implements TextWatcher {

		public boolean enabled;

		private DiscountPercentWatcher() {
			this.enabled = true;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {

			if(!enabled)
				return;

			calculate_handler.removeCallbacks(start_calculate);
			total_change = false;
			calculate_handler.postDelayed(start_calculate, 600);
		}
	}

    /**
     * Same debounce for the total field, but it sets total_change true so calculate derives the
     * rate from the typed total.
     */
    class TotalWithVatWatcher implements TextWatcher {

		public boolean enabled;

		private TotalWithVatWatcher() {
			this.enabled = true;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {

			if(!enabled)
				return;

			calculate_handler.removeCallbacks(start_calculate);
			total_change = true;
			calculate_handler.postDelayed(start_calculate, 600);
		}
	}

    public void setSubmited(boolean submited) {
        this.submited = submited;
    }

	/**
	 * Expects a HashMap of strings under the keys lines, quantity and enclosures. Quantity is
	 * parsed and shown without decimals, e.g. "12.0" becomes 12; a missing or unparsable value
	 * empties the field instead.
	 */
	@Override
	public void update(Object param) {
		HashMap<String, String> params = (HashMap<String, String>)param;
		
		lines.setText(params.get("lines"));

		try {
			double _quantity = Double.parseDouble(params.get("quantity"));
			quantity.setText(String.format("%.0f", _quantity));
		}
		catch (Exception e){
			quantity.setText("");
			e.printStackTrace();
		}

		enclosures.setText(params.get("enclosures"));
	}
	
	/**
	 * Runs on the looper of the thread that built the dialog, because the handler was created
	 * without one; submit also runs it directly after cancelling any pending post.
	 */
	Runnable start_calculate = new Runnable(){
		
		@Override
		public void run() {
            discountPercent.removeTextChangedListener(discountWatcher);
            totalWithVat.removeTextChangedListener(totalWatcher);

            calculate(total_change);
            
            discountPercent.addTextChangedListener(discountWatcher);
            totalWithVat.addTextChangedListener(totalWatcher);
			
		}
	};
}
