/*
 * Collects the header of a sales or stock document (customer, target and source store, delivery
 * date, project, reference, details, remark) for one of eight document modes, keeps it as a draft
 * row in a mode-specific DAO and then opens the product entry dialog. State is shared through the
 * ComaxApplication singleton (customer, products, order params, mode, lookup result lists) and
 * through the static sign and selectedModelItems fields. onShow must run before any draft work: it
 * picks and opens the DAO, computes the draft key and offers to resume an existing draft. Each
 * lookup runs a load task, blocks until it ends, then takes a single match directly or opens a
 * picker whose dismissal finishes the choice. Submit goes through showRemark to saveOrderAsDraft
 * and ProductsDialog; once that dialog reports a submit, onDismiss deletes the draft and clears
 * the shared state.
 */
package com.talrilix.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.talrilix.ComaxApplication;
import com.talrilix.R;
import com.talrilix.adapters.ProductListAdapter;
import com.talrilix.database.DAO;
import com.talrilix.database.DAOHelper;
import com.talrilix.database.InventoryOrderDAO;
import com.talrilix.database.InvoiceDAO;
import com.talrilix.database.OrderDAO;
import com.talrilix.database.OrderPOJO;
import com.talrilix.database.RefundCertificateDAO;
import com.talrilix.database.ShippingDocDAO;
import com.talrilix.eventbus.event.UpdateDraftOrderEvent;
import com.talrilix.fragments.DatePickerFragment;
import com.talrilix.fragments.MainContentFragment;
import com.talrilix.objects.Customer;
import com.talrilix.objects.OrderDetailParams;
import com.talrilix.objects.Project;
import com.talrilix.objects.SelectedModelItem;
import com.talrilix.objects.Store;
import com.talrilix.tasks.CustomerSelectInSalesLoadTask;
import com.talrilix.tasks.DefaultStoreLoadTask;
import com.talrilix.tasks.Doc416LoadTask;
import com.talrilix.tasks.ProjectsLoadTask;
import com.talrilix.tasks.StoresLoadTask;
import com.talrilix.utils.Formatter;
import com.talrilix.utils.Utils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.ExecutionException;

import org.json.JSONException;

public class OrderDetailsDialog extends ComaxDialog implements DialogInterface.OnShowListener, DialogInterface.OnDismissListener, TextView.OnEditorActionListener {

    /**
     * Document modes passed to the four-argument constructor. onShow maps each of the eight to a
     * DAO: orders and proposals to OrderDAO; sales orders, invoices and return invoices to
     * InvoiceDAO; the other three to their own DAO.
     */
    public final static short NEW_ORDER = 1;
    public final static short NEW_INVOICE = 2;
    public final static short NEW_ORDER_FROM_SALES = 3;
    public final static short NEW_SHIPPING_DOCUMENT = 4;
    public final static short NEW_REFUND_CERTIFICATES = 5;
    public final static short NEW_PROPOSAL = 6;
    public final static short NEW_RETURN_INVOICE = 7;
    public final static short NEW_INVENTORY_ORDER = 8;
    private static final String TAG = "OrderDetailsDialog";
    public static boolean backPressed = true;
    /**
     * Static, so it outlives this dialog; onShow and cleanGlobalRequestParam both reset it to
     * null, so each new document starts without a signature.
     */
    public static Bitmap sign;
    /**
     * Static list shared across instances; it is cleared on every show and whenever the draft is
     * finished or dropped.
     */
    public static ArrayList<SelectedModelItem> selectedModelItems = new ArrayList<>();
    TextView store = null;
    TextView from_store = null;
    EditText details = null;
    EditText remark = null;
    EditText edtReference;
    Button submit = null;
    /**
     * Set in onShow from orders.exists(contextualOrderId). When true, the resume prompt is shown
     * and the default-store load is skipped, leaving the store to the restored draft.
     */
    boolean hasDraftOrder;
    Customer selectedCustomer;
    Project selectedProject;
    Store selectedStore;
    /**
     * Same object as this, kept so anonymous listeners can dismiss the dialog and pass it to
     * ProductsDialog.
     */
    OrderDetailsDialog parent;
    private TextView title = null;
    private TextView close = null;
    private CheckBox workWithModels = null;
    private TextView customer_text = null;
    private TextView project_text = null;
    private TextView store_text = null;
    private TextView from_store_text = null;
    /**
     * Delivery date views
     */
    private TextView delivery_date_text = null;
    /**
     * Projects handle
     */
    EditText project = null;
    /**
     * Customer search view
     */
    EditText customer = null;
    EditText delivery_date = null;
    /**
     * Text of the last lookup query
     */
    private String searchText = null;
    /**
     * Mode
     */
    short mode = NEW_ORDER;
    /**
     * database
     */
    private DAO orders = null;

    /**
     * Key of the draft row, from DAOHelper.getContextualOrderId(mode) in onShow; saveOrderAsDraft,
     * restoreOrderDetails and cleanDraftOrder all address the row through it.
     */
    private int contextualOrderId = 0;
    private MainContentFragment fragment;
    /**
     * The two stores of an inventory order. handleStoreSelection validates the pair only once both
     * are non-null.
     */
    protected Store toStore = null;
    protected Store fromStore = null;
    /**
     * Reported by isNavigateFromBack.
     */
    private boolean isBackPressedFlag = false;
    /**
     * Installed on the store label in onShow for every mode except NEW_INVENTORY_ORDER, and it
     * ignores clicks while in that mode.
     */
    private View.OnClickListener mOnStoreClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mode != NEW_INVENTORY_ORDER) {
                openStoresDialog(findViewById(R.id.order_details_store));
            }
        }
    };
    /**
     * Installed on the store label only in NEW_INVENTORY_ORDER mode. In that mode the
     * NEW_RETURN_INVOICE test is true, so clicks open openStoresDialog, whose picker path sets
     * toStore.
     */
    private View.OnClickListener mOnToStoreClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mode != NEW_RETURN_INVOICE) {
                openStoresDialog(findViewById(R.id.order_details_store));
            } else {
                openToStoresDialog(findViewById(R.id.order_details_store));
            }
        }
    };
    private Context context;
    
    
    
    
    /**
     * Looks up every view and sets up the listeners that do not depend on mode; mode-specific
     * setup waits for the four-argument constructor and onShow. Seeds the store view and order
     * params from the application's warehouse when there is one.
     */
    public OrderDetailsDialog(Context context, int theme, MainContentFragment fragment) {
        super(context, theme, true, 0.5);
        this.fragment = fragment;
        parent          = this;
        this.context = context;
        customer_text      = (TextView)findViewById(R.id.customer_text);
        store_text         = (TextView)findViewById(R.id.store_text);
        delivery_date_text = (TextView)findViewById(R.id.delivery_date_text);
        project_text       = (TextView)findViewById(R.id.project_text);
        from_store_text    = (TextView)findViewById(R.id.from_store_text);
        store              = (TextView)findViewById(R.id.order_details_store);
        delivery_date      = (EditText)findViewById(R.id.order_details_delivery_date);
        from_store         = (TextView)findViewById(R.id.from_order_details_store);
        edtReference = (EditText) findViewById(R.id.edit_order_reference);
        title   = (TextView)findViewById(R.id.title);
        close   = (TextView)findViewById(R.id.close);
        details = (EditText)findViewById(R.id.order_details_details);
        remark  = (EditText)findViewById(R.id.order_details_remark);
        submit  = (Button)findViewById(R.id.submit);
        workWithModels   = (CheckBox) findViewById(R.id.workWithModels);
        project          = (EditText)findViewById(R.id.project);
        customer         = (EditText)findViewById(R.id.customer);
        // Layouts without a project field yield null here, and later code picks a focus target or
        // skips writes based on that.
        if (project != null) {
        	project_text.setOnClickListener(this);
        	project.setOnEditorActionListener(this);
        }
        // The warehouse name prefills the store view, and its code and name become the default
        // target store in the order params; with a source-store view present, its code is also
        // stored as the to-store code.
        if (ComaxApplication.getInstance().getWareHouse() != null) {
            store.setText(ComaxApplication.getInstance().getWareHouse().getName());
            // A single-store setup only relabels the store views here; onShow then leaves the
            // store labels without click handlers.
            if (ComaxApplication.getInstance().getFLAG_HAS_ONE_STORE()==1){
                store_text.setText(R.string.store);
                if (from_store != null){
                    from_store_text.setText(R.string.from_store);
                }
            }
            // Params may be null at this point, in which case only the view is filled.
            if (ComaxApplication.getInstance().getOrderParams() != null){
                ComaxApplication.getInstance().getOrderParams().setStoreC(ComaxApplication.getInstance().getWareHouse().getKod());
                ComaxApplication.getInstance().getOrderParams().setStoreNm(ComaxApplication.getInstance().getWareHouse().getName());
                if (from_store != null){
                    ComaxApplication.getInstance().getOrderParams().setToStoreC(ComaxApplication.getInstance().getWareHouse().getKod());
                }
            }
        }
        // The customer field stays read-only unless onShow runs in NEW_ORDER_FROM_SALES mode,
        // which enables it.
        if (customer != null) customer.setEnabled(false);
        delivery_date_text.setOnClickListener(this);
        delivery_date_text.setOnEditorActionListener(this);
        // Closing drops the shared customer, products and mode (set to 0) before dismissing; the
        // dismiss override then unregisters from EventBus. No draft is saved on this path.
        close.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ComaxApplication.getInstance().setCustomer(null);
                ComaxApplication.getInstance().setProducts(null);
                ComaxApplication.getInstance().setMode((short)0);
                ProductListAdapter.switchToGrid = false;
                parent.dismiss();
            }
        });

        submit.setVisibility(View.VISIBLE);
        // Submit always goes through showRemark, which decides whether a customer remark must be
        // confirmed before product entry.
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the remark of the shared customer; an inventory order has none.
                showRemark(ComaxApplication.getInstance().getCustomer() == null ? null : ComaxApplication.getInstance().getCustomer().getRemark());
            }
        });

        // This dialog is its own show and dismiss listener. onDismiss does nothing for its own
        // dismissal, since it matches neither child dialog type.
        setOnShowListener(this);
        setOnDismissListener(this);
    }

    /**
     * mode is assigned after this(...), so the three-argument constructor always runs with
     * NEW_ORDER. A known customer shows as "Name (Kod)", the form openCustomersDialog later cuts
     * back to the name.
     */
    public OrderDetailsDialog(Context context, int theme, MainContentFragment fragment, short mode) {
	this(context, theme, fragment);
	this.mode = mode;
	this.context = context;
	if (customer != null) {
	    if (ComaxApplication.getInstance().getCustomer() != null) {
		customer.setText(ComaxApplication.getInstance().getCustomer()
			.getName()
			+ " ("
			+ ComaxApplication.getInstance().getCustomer()
			.getKod() + ")");
	    } else {
		customer.setText("");
	    }

	}
	
	// Sets the title for six modes; shipping documents and refund certificates keep the layout's
	// own title. onShow overwrites the title again for NEW_ORDER_FROM_SALES.
	if (mode == NEW_ORDER) {
	    if(ComaxApplication.getInstance().getCustomer()!=null){
		title.setText(getContext().getString(R.string.customer_order) + " "+ComaxApplication.getInstance().getCustomer().getName() );
	    }else{
		if(customer!=null){
		    customer.setText("");
		}
		title.setText(getContext().getString(R.string.customer_order));
	    }
	} else if (mode == NEW_INVOICE) {
	    title.setText(R.string.new_invoice);
	} else if (mode == NEW_RETURN_INVOICE) {
	    title.setText(R.string.new_return_invoice);
	} else if (mode == NEW_INVENTORY_ORDER){
	    title.setText(R.string.new_inventory_order);
	}else if (mode == NEW_ORDER_FROM_SALES) {
	    title.setText(getContext().getString(R.string.new_order));
	} else if (mode == NEW_PROPOSAL) {
	    title.setText(getContext().getString(R.string.new_proposal));
	}
    }

    /**
     * Shown after a back press only if the DAO is open and at least one header view holds data.
     * "Clear" (negative) deletes the draft row, any other answer saves it; either way the shared
     * products, signature, models and current order id are reset afterwards.
     */
    private void checkAndSaveDraftOrderPromptDialog() {

        if (orders != null && hasFormData()) {
            YesNoDialog yesNoDialog = new YesNoDialog(getContext(), getContext().getString(R.string.remember_or_clear_order), null, getContext().getString(R.string.remember), getContext().getString(R.string.clear), 0.19d);
            yesNoDialog.show();
            yesNoDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (((YesNoDialog)dialog).getDecision() == DialogInterface.BUTTON_NEGATIVE) {
                        // reset all details - draft order
                        cleanDraftOrder();
                        cleanGlobalRequestParam();
                    } else {
                        saveOrderAsDraft();
                        cleanGlobalRequestParam();
                    }
                }
            });
        }
    }

    /**
     * Resets the per-document shared state but leaves the customer and order params alone; the
     * current order id 0 tells the rest of the app there is no open draft.
     */
    private void cleanGlobalRequestParam() {
        ComaxApplication.getInstance().setProducts(null);
        sign = null;
        selectedModelItems.clear();
        ComaxApplication.getInstance().setCurrentOrderId(0);
    }

    /**
     * Get current date for store check
     *
     * @return String
     */
    private String getCurrentDate() {
        // Builds MM/dd/yyyy with zero-padded month and day. Calendar.MONTH is zero-based, so month
        // index 2 becomes 3, padded to "03"; day 5 becomes "05"; the result starts "03/05/"
        // followed by the four-digit year.
        Calendar cal = Calendar.getInstance();
        int day = cal.get(Calendar.DAY_OF_MONTH);
        int month = cal.get(Calendar.MONTH) + 1;
        int year = cal.get(Calendar.YEAR);

        StringBuilder date = new StringBuilder();

        date.append(month < 10 ? "0" : "");
        date.append(month);
        date.append("/");
        date.append(day < 10 ? "0" : "");
        date.append(day);
        date.append("/");
        date.append(year);

        return date.toString();
    }

    /**
     * Does nothing until both stores are set. toStore is the store picked in the store picker, or
     * the one of a restored inventory-order draft. The load task gets today's date, the from-store code and
     * the to-store code. On a positive result both store names go to the views and to the order
     * params; otherwise a toast is shown.
     */
    final void handleStoreSelection() {
        // Called from the from-store picker, the store picker and restoreOrderDetails. Each of
        // these sets only one of the two stores, so the check lets the task run only after the
        // second one has arrived.
        if (toStore == null || fromStore == null) return;
        final Doc416LoadTask fromStoreSearchTask = new Doc416LoadTask(getContext(), this);
        fromStoreSearchTask.setCallback(new Doc416LoadTask.Callback() {

            @Override
            public void onResult(boolean isElement) {
                if (isElement) {
                    from_store.setText(fromStore.getName());
                    ComaxApplication.getInstance().getOrderParams().setFromStoreNm(fromStore.getName());
                    OrderDetailsDialog.this.store.setText(toStore.getName());
                    ComaxApplication.getInstance().getOrderParams().setStoreNm(toStore.getName());
                    OrderDetailsDialog.this.store.requestFocus();
                } else {
                    Toast.makeText(getContext(), getContext().getString(R.string.error_send_order), Toast.LENGTH_SHORT).show();
                }

            }

        });
        fromStoreSearchTask.execute(getCurrentDate(), fromStore.getCode(), toStore.getCode());
    }

    /**
     * True as soon as any one of the seven header views holds data; this gates the
     * remember-or-clear prompt on back.
     */
    private boolean hasFormData() {
        return (Utils.hasViewData(delivery_date) || Utils.hasViewData(store) || Utils.hasViewData(from_store)
                || Utils.hasViewData(details) || Utils.hasViewData(remark) || Utils.hasViewData(project)
                || Utils.hasViewData(customer));
    }

    /**
     * Loads the draft row at contextualOrderId and makes its params, products and customer the
     * shared state, then copies each stored text into its view only when both view and value
     * exist. A missing row changes nothing; missing params become a new empty OrderDetailParams so
     * the reads below still work.
     */
    final void restoreOrderDetails() {
        try {
            OrderPOJO order = orders.get(contextualOrderId);
            if (order == null) return;

            OrderDetailParams orderDetailParams = order.getParameters() != null ? order.getParameters() : new OrderDetailParams();
            // restore parameters
            ComaxApplication.getInstance().setParams(orderDetailParams);
            // restore products
            ComaxApplication.getInstance().setProducts(order.getProducts());
            // restore customer
            ComaxApplication.getInstance().setCustomer(order.getCustomer());

            // Passing true makes setSelectedCustomer reload the default store instead of saving
            // the draft right back.
            if (customer != null) setSelectedCustomer(order.getCustomer(), true);

            if (delivery_date != null && ComaxApplication.getInstance().getOrderParams().getDateAsp() != null) {
                delivery_date.setText(ComaxApplication.getInstance().getOrderParams().getDateAsp());
            }
            if (remark != null && ComaxApplication.getInstance().getOrderParams().getRemark() != null) {
                remark.setText(ComaxApplication.getInstance().getOrderParams().getRemark());
            }
            if (details != null && ComaxApplication.getInstance().getOrderParams().getDetails() != null) {
                details.setText(ComaxApplication.getInstance().getOrderParams().getDetails());
            }
            if (project != null && ComaxApplication.getInstance().getOrderParams().getProjectName() != null) {
                project.setText(ComaxApplication.getInstance().getOrderParams().getProjectName());
            }
            if (edtReference != null && ComaxApplication.getInstance().getOrderParams().getReference() != null) {
                edtReference.setText(ComaxApplication.getInstance().getOrderParams().getReference());
            }
            // Rebuilds the inventory pair from the params: the to-store from ToStoreC/ToStoreNm
            // and the from-store from StoreC/StoreNm. Both pass null as the middle Store argument.
            if (mode == NEW_INVENTORY_ORDER && ComaxApplication.getInstance().getOrderParams() !=null) {
                if (ComaxApplication.getInstance().getOrderParams().getToStoreC()!=null) {
                    toStore = new Store(ComaxApplication.getInstance().getOrderParams().getToStoreC(),
                            null, ComaxApplication.getInstance().getOrderParams().getToStoreNm());
                }
                if (ComaxApplication.getInstance().getOrderParams().getStoreC()!=null) {
                    fromStore = new Store(ComaxApplication.getInstance().getOrderParams().getStoreC(),
                            null, ComaxApplication.getInstance().getOrderParams().getStoreNm());
                }
                // Runs the pair check immediately, so a restored inventory draft only gets its
                // store names back in the views once the load task reports a match.
                handleStoreSelection();
            }
            // A JSONException raised earlier skips this line and leaves whatever was restored
            // before the failure.
            submit.setEnabled(true);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing on layouts without a customer field. A customer becomes both the shown text and
     * the shared customer and unlocks the store view; null clears both and locks it. With
     * autoSelectStoreSw false the draft is saved at once; the pickers also call loadDefaultStore
     * afterwards, so both happen on that path.
     */
    final void setSelectedCustomer(Customer customer, boolean autoSelectStoreSw) {
        if (this.customer != null) {
            if (customer != null) {
                this.customer.setText(customer.getName() + " (" + customer.getKod() + ")");
                ComaxApplication.getInstance().setCustomer(customer);

                store.setEnabled(true);
                this.customer.setBackgroundResource(R.drawable.bg_border_bottom_medium_gray);
                if (autoSelectStoreSw) loadDefaultStore();
                else saveOrderAsDraft();
            } else {
                this.customer.setText("");
                ComaxApplication.getInstance().setCustomer(null);

                store.setEnabled(false);
                this.customer.setBackgroundResource(R.drawable.bg_border_bottom_medium_gray);
            }
        }
    }

    /**
     * Clean draft order
     */
    public void cleanDraftOrder() {
        // Deletes only the row at contextualOrderId. The header views other than customer keep
        // their text, and the shared state is reset separately by cleanGlobalRequestParam.
        if (orders != null) {
            orders.delete(contextualOrderId);
            customer.setText("");
        }
    }

    /**
     * Pairs with the registration in onShow so UpdateDraftOrderEvent stops reaching a closed
     * dialog.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        EventBus.getDefault().unregister(this);
    }

    public String getDetails() {
        return details.getText().toString();
    }

    public String getRemark() {
        return remark.getText().toString();
    }

    public boolean isNavigateFromBack() {
        return isBackPressedFlag;
    }

    /**
     * Passes today's date and this dialog to DefaultStoreLoadTask. Called on show, after a
     * customer pick and on restore.
     */
    public void loadDefaultStore() {
        new DefaultStoreLoadTask(getContext(), this).execute(getCurrentDate());
        delivery_date.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * The base back handling runs first; the remember-or-clear prompt is then opened on top.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        checkAndSaveDraftOrderPromptDialog();
    }

    /**
     * Dispatches on the clicked view id and then always calls the superclass handler as well, so a
     * shared handling there runs for every click.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.from_store_text:
                openFromStoresDialog(findViewById(R.id.from_order_details_store));
                break;
            case R.id.customer_text:
                openCustomersDialog(findViewById(R.id.customer));
                break;
            case R.id.delivery_date_text:
                // The picked date is written into delivery_date; the meaning of the short 2 passed
                // to the picker is left to DatePickerFragment.
                DatePickerFragment datePicker = new DatePickerFragment(false);
                datePicker.setContainer(delivery_date, (short) 2);
                datePicker.show(getActivity().getFragmentManager(), "datePicker");
                break;
            case R.id.project_text:
                // The border is reset first, so an earlier red error mark clears once a customer
                // is filled in. A visible but empty customer field blocks the project lookup and
                // turns the border red.
                customer.setBackgroundResource(R.drawable.bg_border_bottom_medium_gray);
                if (customer.getText().length() <= 0 && customer.getVisibility() == View.VISIBLE) {
                    customer.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.bg_border_bottom_red_error));
                } else {
                    openProjectsDialog(findViewById(R.id.project));
                }
                break;
            default:
                break;
        }

        super.onClick(v);
    }

    /**
     * Handles dismissal of child dialogs registered with this listener. A customer picker result
     * sets the customer and reloads the default store. A ProductsDialog that reports a submit
     * empties remark and details, deletes the draft row and resets the shared products, signature,
     * models and order id, so the next show starts fresh.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        if (dialog instanceof CustomerSelectInSalesDialog) {
            CustomerSelectInSalesDialog customerDialog = (CustomerSelectInSalesDialog) dialog;
            Customer selectedCustomer = customerDialog.getSelected();
            if (selectedCustomer != null) {
                setSelectedCustomer(selectedCustomer, false);
                loadDefaultStore();
            }
        } else if (dialog instanceof ProductsDialog) {
            ProductsDialog productDialog = (ProductsDialog) dialog;

            if (productDialog.isSubmited()) {
                remark.setText("");
                details.setText("");
                Log.w("atf", " products is submited");
                cleanDraftOrder();

                cleanGlobalRequestParam();
            }
        }
    }

    /**
     * Only IME_ACTION_NEXT triggers a lookup, chosen by the field's id; returning true consumes
     * every editor action, including ones that start no lookup.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_NEXT) {
            String query = ((EditText) v).getText().toString();

            if (query != null || query.length() > 0) {
                switch (v.getId()) {
                    case R.id.customer:
                        openCustomersDialog(v);
                        break;
                    case R.id.order_details_store:
                        openStoresDialog(v);
                        break;
                    case R.id.from_order_details_store:
                        openFromStoresDialog(v);
                        break;
                    case R.id.project:
                        openProjectsDialog(v);
                        break;
                }
            }
        }

        return true;
    }

    /**
     * EventBus calls this while the dialog is registered, from onShow until dismiss, so another
     * component can force the current header into the draft row.
     */
    public void onEvent(UpdateDraftOrderEvent e) {
        saveOrderAsDraft();
    }

    /**
     * Setup order matters: register for events, reset shared per-document state, compute the draft
     * key, choose and open the DAO, then offer to resume a draft, before the mode-specific wiring
     * of views and listeners.
     */
    @Override
    public void onShow(DialogInterface dialog) {
        // get the info for the selected customer

        System.out.println("selcetced custome is: "
                + ComaxApplication.getInstance().getCustomer());

        // The isRegistered guard keeps a repeated show from registering twice, since onShow runs
        // on each show.
        if (dialog instanceof OrderDetailsDialog) {
            if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        }

        // Cleared before any draft is read, so a resumed draft's products come only from
        // restoreOrderDetails.
        ComaxApplication.getInstance().setProducts(null);
        sign = null;
        selectedModelItems.clear();

        // The key depends on mode, so each document type keeps its own draft slot; it is also
        // published as the application's current order id.
        contextualOrderId = DAOHelper.getContextualOrderId(this.mode);
        ComaxApplication.getInstance().setCurrentOrderId(contextualOrderId);
        // NEW_ORDER and NEW_PROPOSAL share OrderDAO, and the else-if chain below assigns the DAO
        // for the other six modes.
        if (mode == NEW_ORDER || mode == NEW_PROPOSAL) {
            orders = new OrderDAO(getContext());
        }
        if (mode == NEW_ORDER_FROM_SALES) {
            orders = new InvoiceDAO(getContext());
        } else if (mode == NEW_INVOICE) {
            orders = new InvoiceDAO(getContext());
        } else if (mode == NEW_RETURN_INVOICE) {
            orders = new InvoiceDAO(getContext());
        } else if (mode == NEW_SHIPPING_DOCUMENT) {
            orders = new ShippingDocDAO(getContext());
        } else if (mode == NEW_REFUND_CERTIFICATES) {
            orders = new RefundCertificateDAO(context);
        } else if (NEW_INVENTORY_ORDER == mode) {
            orders = new InventoryOrderDAO(getContext());
        }
        // The table is created on first use, so exists() and later writes always have a table to
        // act on.
        orders.open();
        if (!orders.isTableExists()) {
            orders.create();
        }
        // Resuming restores fields, store choice and products; "cancel" deletes the row and resets
        // the shared state. The prompt's answer arrives asynchronously, after the wiring below has
        // already run.
        hasDraftOrder = orders.exists(contextualOrderId);
        if (hasDraftOrder) {
            YesNoDialog yesNoDialog = new YesNoDialog(getContext(), getContext().getString(R.string.continue_unfinished_order), getContext().getString(R.string.finish_order), getContext().getString(R.string.ok), getContext().getString(R.string.cancel), 0.21d);
            yesNoDialog.show();
            yesNoDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (((YesNoDialog) dialog).getDecision() == DialogInterface.BUTTON_POSITIVE) {
                        // resume edit mode
                        restoreOrderDetails();
                    } else {
                        // reset all details - draft order
                        cleanDraftOrder();
                        cleanGlobalRequestParam();
                    }
                }
            });
        }

        // Only the sales-order mode makes the customer field editable and clickable; the mode is
        // then rewritten to NEW_ORDER, so the global mode set below is NEW_ORDER too.
        if (mode == NEW_ORDER_FROM_SALES) {
            customer.setVisibility(View.VISIBLE);
            customer_text.setOnClickListener(this);

            customer.setOnEditorActionListener(this);
            customer.setEnabled(true);
            title.setText(getContext().getString(R.string.new_order));
            // Changing mode here does not change the DAO already chosen above.
            mode = NEW_ORDER;
        } else if (NEW_INVENTORY_ORDER != mode && !hasDraftOrder) {
            ComaxApplication.getInstance().setProducts(null);
            loadDefaultStore();
        }

        // Document types without a delivery date hide both date views.
        if (mode == NEW_SHIPPING_DOCUMENT) {
            ((TextView) findViewById(R.id.delivery_date_text)).setVisibility(View.GONE);
            ((EditText) findViewById(R.id.order_details_delivery_date)).setVisibility(View.GONE);
            ComaxApplication.getInstance().setMode(NEW_SHIPPING_DOCUMENT);
        } else if (mode == NEW_INVOICE) {
            ((TextView) findViewById(R.id.delivery_date_text)).setVisibility(View.GONE);
            ((EditText) findViewById(R.id.order_details_delivery_date)).setVisibility(View.GONE);
            ComaxApplication.getInstance().setMode(NEW_INVOICE);
        } else if (mode == NEW_RETURN_INVOICE) {
            ((TextView) findViewById(R.id.delivery_date_text)).setVisibility(View.GONE);
            ((EditText) findViewById(R.id.order_details_delivery_date)).setVisibility(View.GONE);
            ComaxApplication.getInstance().setMode(NEW_RETURN_INVOICE);
        } else if (mode == NEW_REFUND_CERTIFICATES) {
            ((TextView) findViewById(R.id.delivery_date_text)).setVisibility(View.GONE);
            ((EditText) findViewById(R.id.order_details_delivery_date)).setVisibility(View.GONE);
            ComaxApplication.getInstance().setMode(NEW_REFUND_CERTIFICATES);
        } else if (mode == NEW_INVENTORY_ORDER) {
            ComaxApplication.getInstance().setMode(NEW_INVENTORY_ORDER);
        } else if (mode == NEW_PROPOSAL) {
            ComaxApplication.getInstance().setMode(NEW_PROPOSAL);
        } else {
            ComaxApplication.getInstance().setMode(NEW_ORDER);
        }

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);

        // The checkbox and the application flag both come from the "workWithModels" preference,
        // read on every show; the change listener below only logs and writes neither.
        workWithModels.setChecked(preferences.getBoolean("workWithModels", false));

        ComaxApplication.getInstance().setWorkWithModels(preferences.getBoolean("workWithModels", false));

        // The source-store lookup is wired unless the single-store flag is 1, while the store
        // lookup needs the flag to be exactly 0.
        if (from_store != null && ComaxApplication.getInstance().getFLAG_HAS_ONE_STORE() != 1) {
            from_store_text.setOnClickListener(this);
            from_store.setOnEditorActionListener(this);
        }
        // Inventory orders use the listener that can reach the to-store path; every other mode
        // uses mOnStoreClickListener.
        if (store != null && ComaxApplication.getInstance().getFLAG_HAS_ONE_STORE() == 0) {
            store_text.setOnClickListener((mode == NEW_INVENTORY_ORDER) ? mOnToStoreClickListener : mOnStoreClickListener);
            store.setOnEditorActionListener(this);
        }

        workWithModels
                .setOnCheckedChangeListener(new OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        Log.v("atf", "Execute private query: " + isChecked);
                    }
                });
    }

    /**
     * openCustomersDialog
     *
     * @param view TextView that holds the query
     */
    public void openCustomersDialog(View view) {
        // Cutting at the first "(" turns a displayed "Acme (123)" into "Acme " with the trailing
        // space kept, so the search runs on the name rather than the name-plus-code text.
        searchText = ((EditText) view).getText().toString();
        // drop the " (code)" suffix shown after a customer name
        searchText = searchText.split("\\(")[0];

        // get() blocks the calling thread until the task ends. The outcome is then read from the
        // application's sales customer list, not from the task's result string, and an interrupt
        // or failure is only printed before that read.
        final AsyncTask<String, Runnable, String> customerTask = new CustomerSelectInSalesLoadTask(context, null);
        customerTask.execute(searchText);

        try {
            customerTask.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        // Exactly one match is taken directly, as a pick in the picker is. Zero or several open the
        // picker, seeded with the same query.
        if (ComaxApplication.getInstance().getSalesCustomers().size() != 1) {
            // A picker pick stores the customer on the dialog, saves the draft through
            // setSelectedCustomer, reloads the default store and moves focus to the delivery date;
            // dismissing with no pick changes nothing.
            OnDismissListener che = new OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface dialog) {
                    CustomerSelectInSalesDialog dia = (CustomerSelectInSalesDialog) dialog;
                    Customer selectedCustomer = dia.getSelected();

                    try {
                        if (selectedCustomer != null) {
                            OrderDetailsDialog.this.selectedCustomer = selectedCustomer;

                            // Passing false saves the draft with the new customer before the
                            // default store is requested.
                            setSelectedCustomer(selectedCustomer, false);
                            loadDefaultStore();
                            delivery_date.requestFocus();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            };
            CustomerSelectInSalesDialog customerSelectDialog = new CustomerSelectInSalesDialog(getContext(), searchText);
            customerSelectDialog.setOnDismissListener(che);
            customerSelectDialog.show();
        } else {
            // handle item selection
            selectedCustomer = ComaxApplication.getInstance().getSalesCustomers().get(0);

            setSelectedCustomer(selectedCustomer, false);
            loadDefaultStore();
            delivery_date.requestFocus();
        }
    }

    /**
     * openFromStoresDialog
     *
     * @param view TextView that holds the query
     */
    public void openFromStoresDialog(View view) {
        // Runs StoresLoadTask and blocks on it like the customer lookup, then reads the
        // application's sales store list.
        searchText = ((EditText) view).getText().toString();

        final AsyncTask<String, Runnable, String> customerTask = new StoresLoadTask(context, null);
        customerTask.execute(searchText);

        try {
            customerTask.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        // A picker pick sets fromStore and runs the pair check. A single match only sets
        // selectedStore and the source-store text; it leaves fromStore and the order params
        // unchanged.
        if (ComaxApplication.getInstance().getSalesStores().size() != 1) {
            OnDismissListener che = new OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface dialog) {

                    StoreSelectDialog dia = (StoreSelectDialog) dialog;
                    Store selectedStore = dia.getSelected();

                    try {
                        if (selectedStore != null) {
                            // The source name reaches the view and params only inside
                            // handleStoreSelection, after the load task confirms the pair.
                            OrderDetailsDialog.this.fromStore = selectedStore;

                            handleStoreSelection();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            StoreSelectDialog storeSelectDialog = new StoreSelectDialog(getContext(), searchText);
            storeSelectDialog.setOnDismissListener(che);
            storeSelectDialog.show();
        } else {
            // handle item selection
            selectedStore = ComaxApplication.getInstance().getSalesStores().get(0);
            from_store.setText(selectedStore.getName());
            store.requestFocus();
        }
    }

    /**
     * openProjectsDialog
     *
     * @param view String TextView that holds the query
     */
    public void openProjectsDialog(View view) {
        // The picked project is held in selectedProject and shown in the field; showRemark copies
        // its code and name into the order params at submit.
        searchText = ((EditText) view).getText().toString();

        final ProjectsLoadTask projectsTask = new ProjectsLoadTask(context, null);
        projectsTask.execute(searchText);

        try {
            projectsTask.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        // Zero or several matches open the picker seeded with the query; exactly one is taken
        // directly. Either way focus moves to the reference field.
        if (ComaxApplication.getInstance().getSalesProjects().size() != 1) {
            OnDismissListener che = new OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface dialog) {

                    ProjectSelectDialog dia = (ProjectSelectDialog) dialog;
                    Project selectedProject = dia.getSelected();

                    try {
                        if (selectedProject != null) {
                            OrderDetailsDialog.this.selectedProject = selectedProject;

                            project.setText(OrderDetailsDialog.this.selectedProject.getName());
                            edtReference.requestFocus();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            ProjectSelectDialog projectSelectDialog = new ProjectSelectDialog(getContext(), searchText);
            projectSelectDialog.setOnDismissListener(che);
            projectSelectDialog.show();
        } else {
            // handle item selection
            selectedProject = ComaxApplication.getInstance().getSalesProjects().get(0);

            project.setText(selectedProject.getName());
            edtReference.requestFocus();
        }
    }

    /**
     * openStoresDialog
     *
     * @param view TextView that holds the query
     */
    public void openStoresDialog(View view) {
        // Runs StoresLoadTask with the store field's text, blocks on it and branches on the size
        // of the sales store list.
        searchText = ((EditText) view).getText().toString();
        final StoresLoadTask storeTask = new StoresLoadTask(context, null);
        storeTask.execute(searchText);

        try {
            storeTask.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        if (ComaxApplication.getInstance().getSalesStores().size() != 1) {
            OnDismissListener che = new OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface dialog) {

                    StoreSelectDialog dia = (StoreSelectDialog) dialog;
                    Store selectedStore = dia.getSelected();

                    try {
                        if (selectedStore != null) {
                            OrderDetailsDialog.this.selectedStore = selectedStore;
                            // The pick becomes toStore too, so in inventory mode it forms one half
                            // of the pair handleStoreSelection checks.
                            toStore = selectedStore;
                            store.setText(OrderDetailsDialog.this.selectedStore
                                    .getName());

                            // The store code and name go into the order params only when a
                            // customer is set.
                            if (ComaxApplication.getInstance().getCustomer() != null) {
                                ComaxApplication.getInstance().getOrderParams()
                                        .setStoreC(selectedStore.getCode());
                                ComaxApplication.getInstance().getOrderParams()
                                        .setStoreNm(selectedStore.getName());
                            }
                            // Does nothing unless fromStore is already set.
                            handleStoreSelection();
                            // If shipping doc set has no details view displays
                            View focus = (project == null ? delivery_date
                                    : project);
                            focus.requestFocus();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            };
            StoreSelectDialog storeSelectDialog = new StoreSelectDialog(
                    getContext(), searchText);
            storeSelectDialog.setOnDismissListener(che);
            storeSelectDialog.show();
        } else {
            // Handle item selection

            selectedStore = ComaxApplication.getInstance().getSalesStores()
                    .get(0);
            // A single match only updates the view and selectedStore; toStore and the order params
            // keep their values.
            store.setText(selectedStore.getName());
            View focus = (project == null ? delivery_date : project);
            focus.requestFocus();
        }
    }

    /**
     * OnClick listener dialog
     *
     * @param view TextView that holds the query
     */
    public void openToStoresDialog(View view) {
        // Lookup for the NEW_RETURN_INVOICE branch of the to-store listener; runs and blocks on
        // StoresLoadTask like the others.
        searchText = ((EditText) view).getText().toString();

        final StoresLoadTask storeTask = new StoresLoadTask(context, null);
        storeTask.execute(searchText);

        try {
            storeTask.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        if (ComaxApplication.getInstance().getSalesStores().size() != 1) {
            OnDismissListener che = new OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    StoreSelectDialog dia = (StoreSelectDialog) dialog;
                    Store selectedStore = dia.getSelected();

                    try {
                        if (selectedStore != null) {
                            OrderDetailsDialog.this.selectedStore = selectedStore;

                            store.setText(OrderDetailsDialog.this.selectedStore
                                    .getName());
                            // Unlike openStoresDialog, the pick is written to the order params
                            // whatever the customer state, and toStore is left as it was.
                            ComaxApplication.getInstance().getOrderParams()
                                    .setStoreC(selectedStore.getCode());
                            ComaxApplication.getInstance().getOrderParams()
                                    .setStoreNm(selectedStore.getName());

                            store.requestFocus();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };

            StoreSelectDialog storeSelectDialog = new StoreSelectDialog(
                    getContext(), searchText);
            storeSelectDialog.setOnDismissListener(che);
            storeSelectDialog.show();
        } else {
            // handle item selection

            selectedStore = ComaxApplication.getInstance().getSalesStores()
                    .get(0);

            // A single match here only updates the view and selectedStore.
            store.setText(selectedStore.getName());

            store.requestFocus();
        }
    }

    /**
     * Persist in order details
     */
    public void saveOrderAsDraft() {
        // Before onShow has opened a DAO there is no table to write to, so the call is a no-op.
        if (orders == null) return;
        OrderPOJO orderPOJO = new OrderPOJO();
        orderPOJO.setId(contextualOrderId);

        // The four text fields are copied into the shared params first, so the row holds the
        // views' current text rather than older param values.
        if (ComaxApplication.getInstance().getOrderParams() != null) {
            if (details != null) {
                ComaxApplication.getInstance().getOrderParams().setDetails(details.getText().toString());
            }
            if (remark != null) {
                ComaxApplication.getInstance().getOrderParams().setRemark(remark.getText().toString());
            }
            if (edtReference != null) {
                ComaxApplication.getInstance().getOrderParams().setReference(edtReference.getText().toString());
            }
            if (delivery_date != null) {
                ComaxApplication.getInstance().getOrderParams().setDateAsp(delivery_date.getText().toString());
            }
        }
        // The row is built from the shared state, under the same contextualOrderId that
        // restoreOrderDetails reads.
        orderPOJO.setParameters(ComaxApplication.getInstance().getOrderParams());
        orderPOJO.setProducts(ComaxApplication.getInstance().getProducts());
        orderPOJO.setCustomer(ComaxApplication.getInstance().getCustomer());

        try {
            // A JSONException is only printed, so a failed write leaves no row and no visible
            // error.
            orders.add(orderPOJO);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * setParams
     *
     * @param params Parameters
     */
    public void setParams(OrderDetailParams params) {
        // Null params are ignored. With an obligo of 0 or less, the customer-block flag decides:
        // for example obligo -50 with the flag set gives sw false and a disabled submit, while
        // with the flag clear submit stays enabled. The message, if any, is shown in both cases.
        if (params != null) {
            boolean sw = true;
            if (params.getObligo() != null) {
                double obligo = params.getObligo();
                if (obligo <= 0) {
                    // Equivalent to sw = !isObligoSwBlockCustomer().
                    sw = params.isObligoSwBlockCustomer() == true ? false : true;
                    if (!TextUtils.isEmpty(params.getObligoMessageToDisplay())) {
                        Utils.showErrorDialog(getContext(), getContext().getString(R.string.obligo_error), params.getObligoMessageToDisplay() + (Formatter.formatValue(params.getObligo()) == "" ? "0.0" : Formatter.formatValue(params.getObligo())));
                    }
                }
            }

            // Only accepted params become the shared ones; blocked params leave the previous
            // shared params in place.
            if (sw) {
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
                String storeName = preferences.getString("prefStoreName", null);
                String storeId = preferences.getString("prefStoreId", null);
                String companyId = preferences.getString("prefCompanyId", null);
                ComaxApplication.getInstance().setParams(params);
                // The preferred store from settings replaces the params' store only when the saved
                // company id equals the current branch's C value; otherwise the store stays as the
                // params provide it.
                if (storeName != null || storeId != null || companyId != null) {
                    if (companyId != null && companyId.equals(ComaxApplication.getInstance().getBranch().getC())) {
                        ComaxApplication.getInstance().getOrderParams().setStoreC(storeId);
                        ComaxApplication.getInstance().getOrderParams().setStoreNm(storeName);
                    }
                }
                // The view always shows the params' store name after acceptance, including one
                // just taken from preferences.
                store.setText(ComaxApplication.getInstance().getOrderParams().getStoreNm());
                submit.setEnabled(true);
            } else {
                // Leaves the rest of the form as it is; only submitting is blocked.
                submit.setEnabled(false);
            }
        }
    }

    /**
     * Display remark on popup
     */
    public void showRemark(String remarkText) {
        // Resets the product list to its non-grid layout before ProductsDialog opens.
        ProductListAdapter.switchToGrid = false;
        // A picked project goes into the order params, which the loads and the write read.
        if (selectedProject != null) {
            ComaxApplication.getInstance().getOrderParams().setProjectCode(String.valueOf(selectedProject.getCode()));
            ComaxApplication.getInstance().getOrderParams().setProjectName(selectedProject.getName());
        }
        // A missing, empty or literal "null" customer remark skips the confirmation and goes
        // straight to product entry.
        if (remarkText != null && !remarkText.equals("null") && remarkText.length() > 0) {
            // This local Dialog hides the remark field, which is why the code below reaches the
            // text field through OrderDetailsDialog.this.remark.
            final Dialog remark = new CancelNextDialog(getContext(), remarkText,
                    getContext().getString(R.string.remark));
            remark.setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    CancelNextDialog next = (CancelNextDialog) dialog;
                    int decision = next.isPossitive() ? 1 : 0;
                    // Only a positive answer continues; cancelling leaves the header unsaved and
                    // the form open.
                    if (decision == 1) {

                        ComaxApplication.getInstance().getOrderParams()
                                .setRemark(OrderDetailsDialog.this.remark.getText().toString());
                        ComaxApplication.getInstance().getOrderParams().setDetails(OrderDetailsDialog.this.details.getText().toString());
                        ComaxApplication.getInstance().getOrderParams().setDateAsp(delivery_date.getText().toString());

                        saveOrderAsDraft();
                        // ProductsDialog reports back through this dialog's onDismiss, which
                        // clears the draft only when the products were submitted.
                        final ProductsDialog form = new ProductsDialog(getContext(), R.layout.dialog_products, parent);
                        form.setOnDismissListener(OrderDetailsDialog.this);
                        form.show();
                    }
                }
            });
            remark.show();
        } else {
            // Same steps as the confirmed branch: copy remark, details and delivery date into the
            // params, save the draft, then open ProductsDialog.
            ComaxApplication.getInstance().getOrderParams()
                    .setRemark(OrderDetailsDialog.this.remark.getText().toString());
            ComaxApplication.getInstance().getOrderParams().setDetails(OrderDetailsDialog.this.details.getText().toString());
            ComaxApplication.getInstance().getOrderParams().setDateAsp(delivery_date.getText().toString());

            saveOrderAsDraft();
            final ProductsDialog form = new ProductsDialog(getContext(), R.layout.dialog_products, parent);
            form.setOnDismissListener(OrderDetailsDialog.this);
            form.show();
        }
    }
}
