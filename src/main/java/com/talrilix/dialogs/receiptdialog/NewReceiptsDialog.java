/*
 * Collects a new receipt: a customer, store, date, reference and remarks, plus payments entered on
 * three tabs (one cash amount, one credit-card payment and a list of cheque rows). The constructor
 * binds the views, sets the date to today and the store text to the application's warehouse, and
 * wires tab listeners so that only one payment layout shows at a time. Picker dialogs write their
 * choices into the selected* fields, either through their own dismiss listeners or through this
 * dialog's onDismiss. On submit, verify marks missing fields red; only if it passes does
 * submitData build a JSON request with totals and one table row per card or cheque payment and
 * hand it to ReceiptCreateTask. Customer and store lookups wait for their load task before
 * deciding whether a picker is needed.
 */
package com.talrilix.dialogs.receiptdialog;

import app.util.AppUtils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.DialogInterface.OnShowListener;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import com.talrilix.ComaxApplication;
import com.talrilix.R;
import com.talrilix.dialogs.CardCompanySelectDialog;
import com.talrilix.dialogs.ComaxDialog;
import com.talrilix.dialogs.CustomerSelectInServiceDialog;
import com.talrilix.dialogs.ExceptionDialog;
import com.talrilix.dialogs.StoreSelectDialog;
import com.talrilix.dialogs.TransactionTypeSelectDialog;
import com.talrilix.fragments.DatePickerFragment;
import com.talrilix.objects.CardCompany;
import com.talrilix.objects.Customer;
import com.talrilix.objects.Store;
import com.talrilix.objects.TransactionType;
import com.talrilix.tasks.CustomersSelectInServiceLoadTask;
import com.talrilix.tasks.ReceiptCreateTask;
import com.talrilix.tasks.StoresLoadTask;
import com.talrilix.utils.Formatter;
import com.talrilix.utils.Utils;

import java.util.Calendar;
import java.util.concurrent.ExecutionException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own show, dismiss and editor-action listener. The selected* fields hold the objects
 * picked in child dialogs, and verify and submitData read those objects rather than the text shown
 * in the EditTexts.
 */
public class NewReceiptsDialog extends ComaxDialog implements OnShowListener, OnDismissListener, OnEditorActionListener {
    private TextView customer_txt = null;
    private TextView title = null;
    private TextView reference_txt = null;
    private TextView edtReceiptDate_txt = null;
    private TextView editStore_txt = null;
    EditText customer = null;
    EditText reference = null;
    EditText edtReceiptDate = null;
    EditText editStore = null;
    private EditText money1 = null;
    private EditText creditCompany = null;
    private EditText cardNumber = null;
    private EditText validDate = null;
    private EditText transactionType = null;
    private EditText money2 = null;
    private EditText confirmationNumber = null;
    private EditText remarks = null;
    private Button submit = null;
    LinearLayout cashPaymentTab = null;
    LinearLayout creditCardPaymentTab = null;
    LinearLayout chequePaymentTab = null;
    LinearLayout cashPaymentLayout = null;
    ScrollView creditCardPaymentView = null;
    View chequePaymentView = null;
    TextView creditTextView = null;
    TextView cashTextView = null;
    TextView chequeTextView = null;
    private TextView scanCardBtn = null;
    private TextView close = null;
    /**
     * Changed only through setSubmited; nothing else in this class assigns it.
     */
    private boolean submited = false;

    /**
     * Starts null even when the constructor pre-fills the store text from the warehouse, so verify
     * rejects the store until one is picked through openStoresDialog.
     */
    Store selectedStore;
    Customer selectedCustomer = null;
    CardCompany selectedCreditCompany = null;
    TransactionType selectedTransactionType = null;
    /**
     * Store field text captured when openStoresDialog runs; it is passed both to the load task and
     * to the picker dialog.
     */
    String storeSearchText;

    public NewReceiptsDialog(Context context, int theme) {
        super(context, theme, true, 0.7d);

        cashPaymentTab = (LinearLayout) findViewById(R.id.cash_payment_tab);
        creditCardPaymentTab = (LinearLayout) findViewById(R.id.credit_card_payment_tab);
        chequePaymentTab = (LinearLayout) findViewById(R.id.cheque_payment_tab);
        chequeTextView = (TextView) findViewById(R.id.text_cheque_payment);

        close = (TextView)  findViewById(R.id.close);
        scanCardBtn = (TextView) findViewById(R.id.scanCardBtn);

        title = (TextView)  findViewById(R.id.title);

        creditTextView = (TextView) findViewById(R.id.text_credit_card_payment);
        cashTextView = (TextView) findViewById(R.id.text_cash_payment);

        cashPaymentLayout = (LinearLayout) findViewById(R.id.cash_payment_layout);
        creditCardPaymentView = (ScrollView) findViewById(R.id.credit_card_payment_layout);
        chequePaymentView = findViewById(R.id.cheque_payment_layout);

        customer = (EditText) findViewById(R.id.customer);
        reference = (EditText) findViewById(R.id.reference);
        edtReceiptDate = (EditText) findViewById(R.id.date);
        editStore = (EditText) findViewById(R.id.store);

        customer_txt = (TextView) findViewById(R.id.customer_text);
        reference_txt = (TextView) findViewById(R.id.reference_text);
        edtReceiptDate_txt = (TextView) findViewById(R.id.date_text);
        editStore_txt = (TextView) findViewById(R.id.store_text);

        money1 = (EditText) findViewById(R.id.money_1);
        creditCompany = (EditText) findViewById(R.id.credit_company);
        cardNumber = (EditText) findViewById(R.id.card_number);
        validDate = (EditText) findViewById(R.id.valid_date);
        transactionType = (EditText) findViewById(R.id.transaction_type);
        money2 = (EditText) findViewById(R.id.money_2);
        confirmationNumber = (EditText) findViewById(R.id.confirmation_number);
        remarks = (EditText) findViewById(R.id.remarks);
        submit = (Button) findViewById(R.id.submit);

        // The date defaults to today, so verify's empty-date check passes unless the user clears
        // the field.
        edtReceiptDate.setText(Formatter.dateFormat_DD_MM_YYYY.format(Calendar.getInstance().getTime()));

        // The cheque container must be bound here, before the first row is added below; its field
        // is declared further down next to the row listener.
        mChequePaymentContainer = (LinearLayout) findViewById(R.id.checque_value_controller_);

        // Only the store text is set here and selectedStore stays null. When FLAG_HAS_ONE_STORE is
        // 1 the label text is replaced, and later in the constructor the label gets no click
        // listener.
        if (ComaxApplication.getInstance().getWareHouse() != null) {
            editStore.setText(ComaxApplication.getInstance().getWareHouse().getName());
            if (ComaxApplication.getInstance().getFLAG_HAS_ONE_STORE() == 1) {
                editStore_txt.setText(R.string.store);
            }
        }
        // Cash is the starting tab: it is activated with white text, while the card and cheque
        // layouts are hidden further down.
        cashPaymentTab.setClickable(true);
        cashPaymentTab.setFocusable(true);
        cashPaymentTab.setFocusableInTouchMode(true);
        cashPaymentTab.setActivated(true);
        cashTextView.setTextColor(Color.WHITE);

        creditCardPaymentTab.setActivated(false);
        creditCardPaymentTab.setClickable(true);
        creditCardPaymentTab.setFocusable(true);
        creditCardPaymentTab.setFocusableInTouchMode(true);

        chequePaymentTab.setActivated(false);
        chequePaymentTab.setClickable(true);
        chequePaymentTab.setFocusable(true);
        chequePaymentTab.setFocusableInTouchMode(true);

        creditCardPaymentView.setVisibility(View.GONE);
        chequePaymentView.setVisibility(View.GONE);
        cashPaymentLayout.setVisibility(View.VISIBLE);
        title.setText(getContext().getString(R.string.new_receipts));

        // The cheque list starts with one empty row. verify, submitData and the row listener cast
        // each child view's tag back to ChequePaymentRow, so every view added to this container
        // must carry its row as its tag.
        mChequePaymentContainer.addView(ChequePaymentRow.newInstatnce(context, chequeRowListener).getLayoutView());

        // Each tab's touch listener activates its own tab, greys the other two and shows only its
        // own layout. It runs on every MotionEvent, so the switch happens on the first touch down.
        // Returning false leaves the event unconsumed, so normal click and focus handling still
        // runs.
        cashPaymentTab.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                cashPaymentTab.setActivated(true);
                cashTextView.setTextColor(Color.WHITE);
                creditCardPaymentTab.setActivated(false);
                creditTextView.setTextColor(Color.DKGRAY);
                chequePaymentTab.setActivated(false);
                chequeTextView.setTextColor(Color.DKGRAY);
                cashPaymentLayout.setVisibility(View.VISIBLE);
                creditCardPaymentView.setVisibility(View.GONE);
                chequePaymentView.setVisibility(View.GONE);
                return false;
            }
        });
        creditCardPaymentTab.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                creditCardPaymentTab.setActivated(true);
                creditTextView.setTextColor(Color.WHITE);
                cashPaymentTab.setActivated(false);
                chequePaymentTab.setActivated(false);
                cashTextView.setTextColor(Color.DKGRAY);
                chequeTextView.setTextColor(Color.DKGRAY);
                cashPaymentLayout.setVisibility(View.GONE);
                chequePaymentView.setVisibility(View.GONE);
                creditCardPaymentView.setVisibility(View.VISIBLE);
                return false;
            }
        });
        chequePaymentTab.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                creditCardPaymentTab.setActivated(false);
                cashPaymentTab.setActivated(false);
                creditTextView.setTextColor(Color.DKGRAY);
                cashTextView.setTextColor(Color.DKGRAY);
                cashPaymentLayout.setVisibility(View.GONE);
                creditCardPaymentView.setVisibility(View.GONE);
                chequePaymentTab.setActivated(true);
                chequeTextView.setTextColor(Color.WHITE);
                chequePaymentView.setVisibility(View.VISIBLE);
                return false;
            }
        });

        // Add on click listeners.
        scanCardBtn.setOnClickListener(this);
        customer_txt.setOnClickListener(this);
        edtReceiptDate_txt.setOnClickListener(this);
        // In single-store mode the store label is not clickable. The store field's IME Next action
        // still reaches openStoresDialog through onEditorAction.
        if (ComaxApplication.getInstance().getFLAG_HAS_ONE_STORE() != 1) {
            editStore_txt.setOnClickListener(this);
        }

        // The three header fields react to the keyboard's Next action in onEditorAction, which
        // opens the matching picker.
        customer.setOnEditorActionListener(this);
        editStore.setOnEditorActionListener(this);
        edtReceiptDate.setOnEditorActionListener(this);

        creditCompany.setOnClickListener(this);
        validDate.setOnClickListener(this);
        transactionType.setOnClickListener(this);
        // onShow shows the name of a customer set through setSelectedCustomer before the dialog
        // appeared.
        this.setOnShowListener(this);
        submit.setOnClickListener(this);
        close.setOnClickListener(this);
    }

    @SuppressLint("NewApi")
    public boolean verify() {
        boolean valid = true;

        // Clears red marks left from an earlier failed submit. The store and date fields get their
        // grey border in the else branches below instead.
        money1.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.bg_border_bottom_medium_gray));
        cardNumber.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.bg_border_bottom_medium_gray));
        validDate.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.bg_border_bottom_medium_gray));
        money2.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.bg_border_bottom_medium_gray));
        confirmationNumber.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.bg_border_bottom_medium_gray));

        //setting values to default colors
        customer.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.bg_border_bottom_medium_gray));
        creditCompany.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.bg_border_bottom_medium_gray));
        transactionType.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.bg_border_bottom_medium_gray));


        //seting drawable to red, if any input field is empty

        if (selectedCustomer == null) {
            customer.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.bg_border_bottom_red_error));
            valid = false;
        }

        if (selectedStore == null) {
            editStore.setBackground(getContext().getResources().getDrawable(R.drawable.bg_border_bottom_red_error));
            valid = false;
        } else {
            editStore.setBackground(getContext().getResources().getDrawable(R.drawable.bg_border_bottom_medium_gray));
        }

        if (TextUtils.isEmpty(edtReceiptDate.getText().toString())) {
            edtReceiptDate.setBackground(getContext().getResources().getDrawable(R.drawable.bg_border_bottom_red_error));
            valid = false;
        } else {
            edtReceiptDate.setBackground(getContext().getResources().getDrawable(R.drawable.bg_border_bottom_medium_gray));
        }

        // Set when the cheque or card section has input; either one makes the cash amount
        // optional.
        boolean isSomeInputInCreaditCByC = false;

        // Every cheque row must pass its own validity check once the first row has any input. The
        // loop stops at the first invalid row, so only the overall valid flag is set and no row is
        // marked here.
        if (isSomeInputInChequePayment()) {
            isSomeInputInCreaditCByC = true;
            for (int i = 0; i < mChequePaymentContainer.getChildCount(); i++) {
                ChequePaymentRow c = (ChequePaymentRow) mChequePaymentContainer.getChildAt(i).getTag();
                if (!c.isValidInputModel()) {
                    valid = false;
                    break;
                }
            }
        }

        // Any typed card field or picked company or transaction type makes the whole card group
        // required.
        if (isSomeInputInCreaditCard()) {
            isSomeInputInCreaditCByC = true;
            if (AppUtils.isEditTextEmpty(cardNumber)) {
                cardNumber.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.bg_border_bottom_red_error));
                valid = false;
            }
            if (AppUtils.isEditTextEmpty(validDate)) {
                validDate.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.bg_border_bottom_red_error));
                valid = false;
            }
            if (AppUtils.isEditTextEmpty(money2)) {
                money2.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.bg_border_bottom_red_error));
                valid = false;
            }
            if (AppUtils.isEditTextEmpty(confirmationNumber)) {
                confirmationNumber.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.bg_border_bottom_red_error));
                valid = false;
            }

            //check selected credit company and transaction type
            if (selectedCreditCompany == null) {
                creditCompany.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.bg_border_bottom_red_error));
                valid = false;
            }
            if (selectedTransactionType == null) {
                transactionType.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.bg_border_bottom_red_error));
                valid = false;
            }

        }
        // With no card or cheque input, the cash amount is the only payment, so it must be filled.
        if (!(isSomeInputInCreaditCByC)) {
            if (AppUtils.isEditTextEmpty(money1)) {
                money1.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.bg_border_bottom_red_error));
                valid = false;
            }
        }
        return valid;
    }

    /**
     * Holds one child view per cheque row. Each child's tag is its ChequePaymentRow.
     */
    LinearLayout mChequePaymentContainer;

    /**
     * One listener instance is shared by every row, because each newInstatnce call receives this
     * same object.
     */
    ChequePaymentRow.OnAddRemoveListener chequeRowListener = new ChequePaymentRow.OnAddRemoveListener() {
        @Override
        public void onAddButtonClick(ChequePaymentRow mChequeRow, View mLayout, View addButton) {
            boolean canAddNew = true;
            for (int i = 0; i < mChequePaymentContainer.getChildCount(); i++) {
                ChequePaymentRow c = (ChequePaymentRow) mChequePaymentContainer.getChildAt(i).getTag();
                if (!c.isValidInputModel()) {
                    canAddNew = false;
                    break;
                }
            }
            if (canAddNew)
                mChequePaymentContainer.addView(ChequePaymentRow.newInstatnce(context, chequeRowListener).getLayoutView());
            else {
                Utils.showErrorDialog(context, getContext().getString(R.string.error), getContext().getString(R.string.fill_empty_fields_prev_checkue));
            }

        }

        @Override
        public void onRemoveButtonClick(ChequePaymentRow chequeRow, View mLayout, View addButton) {
            // With more than one row the clicked row's view is removed. The last remaining row is
            // cleared instead, so the container always keeps one row.
            if (mChequePaymentContainer.getChildCount() > 1) {
                mChequePaymentContainer.removeView(mLayout);
            } else {
                chequeRow.clearModel();
            }
        }
    };

    /**
     * Only the first row is consulted. verify and submitData treat the cheque section as used
     * exactly when that row has at least one filled field.
     */
    private boolean isSomeInputInChequePayment() {
        if (mChequePaymentContainer.getChildCount() < 1)
            return false;
        ChequePaymentRow c = (ChequePaymentRow) mChequePaymentContainer.getChildAt(0).getTag();

        return c.isAtLeastOneFieldInputData();
    }

    /**
     * True as soon as any card text field is non-empty or a company or transaction type has been
     * picked. verify and submitData both use it, so they agree on whether a card row exists.
     */
    private boolean isSomeInputInCreaditCard() {
        if (!(AppUtils.isEditTextEmpty(cardNumber))) return true;
        if (!(AppUtils.isEditTextEmpty(validDate))) return true;
        if (!(AppUtils.isEditTextEmpty(money2))) return true;
        if (!(AppUtils.isEditTextEmpty(confirmationNumber))) return true;
        if (selectedCreditCompany != null) return true;
        if (selectedTransactionType != null) return true;
        return false;

    }
    
    /**
     * Runs only after verify passed. That guarantees selectedCustomer is set and, when card input
     * exists, selectedCreditCompany and selectedTransactionType are non-null for the getCode,
     * getIdxKupa and getKod calls. The request is {Table, Params, HasMoreRows false, TotalRows
     * -1}. Cash gets no table row and only counts in the totals. Example: cash 100, card 50 and
     * one cheque of 30 give Scm "180.00", ScmMezuman "100.00" and ScmWithoutMezuman "80.00". A
     * JSONException is printed and no task starts.
     */
    private void submitData() {
        try {
        	
            JSONObject output = new JSONObject();
            JSONObject parameters = new JSONObject();
            JSONArray tableParameter = new JSONArray();

            double paymentSum = 0;
            double withoutMaam = 0;
            double paymentSumMezumanim = 0;
            
            if (isSomeInputInCreaditCard()) {
                JSONObject rowParameter = new JSONObject();
                // The totals use the value parsed by Utils.parseDouble, while the row sends the
                // raw money2 text.
                paymentSum = paymentSum + Utils.parseDouble(money2.getText().toString());
                withoutMaam = withoutMaam + Utils.parseDouble(money2.getText().toString());
                rowParameter.put("Money", (money2.getText().toString()));
                rowParameter.put("CreditCompany", selectedCreditCompany.getCode().toString());
                rowParameter.put("IdxKupa_Ashrai", String.valueOf(selectedCreditCompany.getIdxKupa()));
				rowParameter.put("TransactionType", selectedTransactionType.getKod().toString());
				rowParameter.put("CardNumber", cardNumber.getText().toString());
				rowParameter.put("ConfirmNumber", confirmationNumber.getText().toString());
				rowParameter.put("ValidDate", validDate.getText().toString());
				// The card is sent as a single payment: FirstPayment equals the whole amount,
				// EachPayment is 0 and PaymenNum is 1. PayType is the string "3", whereas cheque
				// rows send the integer 2.
				rowParameter.put("FirstPayment", money2.getText().toString());
				rowParameter.put("EachPayment", "0");
				rowParameter.put("PaymenNum", "1");
				rowParameter.put("PayType", "3");
				tableParameter.put(rowParameter);
            }

			// One table row per cheque, in container order, built from each row's model; bank and
			// branch are sent by their getC values.
			if (isSomeInputInChequePayment()) {

				for (int i = 0; i < mChequePaymentContainer.getChildCount(); i++) {
					ChequePaymentRow c = (ChequePaymentRow) mChequePaymentContainer.getChildAt(i).getTag();
					ChequePaymentRow.CheckPaymentModel mCheckPaymentModel = c.getmCheckPaymentModel();

					paymentSum = paymentSum + mCheckPaymentModel.money;
					withoutMaam = withoutMaam + mCheckPaymentModel.money;

					JSONObject rowParameter = new JSONObject();
					rowParameter.put("Money", (mCheckPaymentModel.money));
					rowParameter.put("PayType", 2);
					rowParameter.put("Bank", (mCheckPaymentModel.bank).getC());
					rowParameter.put("BankBranch", mCheckPaymentModel.branch.getC());
					rowParameter.put("BankAccount", mCheckPaymentModel.account);
					rowParameter.put("BankCheck", mCheckPaymentModel.chequeNumber);
					rowParameter.put("PaymentDate", mCheckPaymentModel.date);
					tableParameter.put(rowParameter);
				}
			}

			// Cash goes into Scm and ScmMezuman but not ScmWithoutMezuman, and it adds no table
			// row.
			if (!TextUtils.isEmpty(money1.getText().toString())) {
				paymentSum = paymentSum
						+ Utils.parseDouble(money1.getText().toString());
				paymentSumMezumanim = paymentSumMezumanim
						+ Utils.parseDouble(money1.getText().toString());
			}

			parameters.put("IdxC", selectedCustomer.getCode());
			// String.format without a Locale uses the device default, so the decimal separator in
			// these totals follows the device locale.
			parameters.put("Scm", String.format("%.2f", (paymentSum)));
			parameters.put("ScmMezuman", String.format("%.2f", paymentSumMezumanim));
			parameters.put("ScmWithoutMezuman", String.format("%.2f", withoutMaam));
			parameters.put("Reference", reference.getText().toString());
			parameters.put("Remarks", remarks.getText().toString());
			// Falls back to today's date if the field is empty, although verify already rejects an
			// empty date.
			parameters.put("DateDoc",
					TextUtils.isEmpty(edtReceiptDate.getText()) ? Formatter.dateFormat_DD_MM_YYYY.format(Calendar.getInstance().getTime()) : edtReceiptDate.getText().toString());


			output.put("Table", tableParameter);
			output.put("Params", parameters);
			output.put("HasMoreRows", false);
			output.put("TotalRows", -1);

			// The task receives this dialog together with the request; what happens after the
			// create call is handled inside ReceiptCreateTask.
			new ReceiptCreateTask(NewReceiptsDialog.this.getContext(), NewReceiptsDialog.this, output).execute();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
    
    public boolean isSubmited() {
        return submited;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.talrilix.dialogs.ComaxDialog#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        // Routes clicks by view id. The card company and transaction type pickers get this dialog
        // as their dismiss listener, so their choices arrive in onDismiss. Every branch, including
        // close after dismiss, continues to super.onClick(v).
        ComaxDialog dialog;
        switch (v.getId()) {
            case R.id.customer_text:
                openCustomersDialog();
                break;
            case R.id.store_text:
                openStoresDialog();
                break;
            case R.id.date_text:
                openDateDialog();
                break;
            // The validDate field opens its own date picker, with a different container code from
            // the receipt date picker.
            case R.id.valid_date: {
                DatePickerFragment newFragment = new DatePickerFragment(false);
                newFragment.setContainer(validDate, (short) 3);
                newFragment.show(getActivity().getFragmentManager(), "datePicker");
                break;
            }
            case R.id.transaction_type:
                // Transaction types are loaded for the chosen card company's code, so a company
                // must be picked first; otherwise a toast asks for one.
                if (selectedCreditCompany != null) {
                    // open Transaction Type dialog..
                    dialog = new TransactionTypeSelectDialog(getContext(), selectedCreditCompany.getCode());
                    dialog.setOnDismissListener(this);
                    dialog.show();
                } else {
                    Toast.makeText(getContext(), getContext().getString(R.string.please_select_card_company_first),
                            Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.credit_company:
                // select credit company
                dialog = new CardCompanySelectDialog(getContext());
                dialog.setOnDismissListener(this);
                dialog.show();
                break;
            case R.id.submit:
                // If verify fails, the fields are already marked red and a toast is shown; nothing
                // is sent.
                if (verify()) {
                    submitData();
                } else {
                    Toast.makeText(getContext(), getContext().getString(R.string.fill_empty_fields), Toast.LENGTH_SHORT)
                            .show();
                }
                break;
            case R.id.close:
                dismiss();
                break;
            // The scan button only shows an informational message dialog.
            case R.id.scanCardBtn:
                new ExceptionDialog(
                        context,
                        getContext()
                                .getString(
                                        R.string.mess_scan_card),
                        getContext().getString(R.string.info),
                        null).show();
                break;
        }
        super.onClick(v);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        String text = null;
        if (dialog instanceof CustomerSelectInServiceDialog) {
            CustomerSelectInServiceDialog cd = (CustomerSelectInServiceDialog) dialog;
            if (cd.getSelected() == null)
                return;
            selectedCustomer = cd.getSelected();
            text = selectedCustomer.getName();
            customer.setText(text);
        } else if (dialog instanceof CardCompanySelectDialog) {
            CardCompanySelectDialog cc = (CardCompanySelectDialog) dialog;
            if (cc.getSelected() == null)
                return;
            selectedCreditCompany = cc.getSelected();
            text = selectedCreditCompany.getName();
            creditCompany.setText(text);
        } else if (dialog instanceof TransactionTypeSelectDialog) {
            TransactionTypeSelectDialog tt = (TransactionTypeSelectDialog) dialog;
            if (tt.getSelected() == null)
                return;
            selectedTransactionType = tt.getSelected();
            text = selectedTransactionType.getName();
            transactionType.setText(text);
        } else if (dialog instanceof StoreSelectDialog) {
            Store s = ((StoreSelectDialog) dialog).getSelected();
            selectedStore = s;
            if (s == null)
                return;
            editStore.setText(selectedStore.getName());
        } else {
            return;
        }

    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * android.widget.TextView.OnEditorActionListener#onEditorAction
     * (android.widget.TextView, int, android.view.KeyEvent)
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // On Next, opens the picker for the field and returns true, so the action is consumed and
        // the default focus move does not happen; the pickers move focus themselves. Every other
        // action also returns true.
        if (actionId == EditorInfo.IME_ACTION_NEXT) {
            final String text = ((EditText) v).getText().toString();
            if (text != null || text.length() > 0) {
                switch (v.getId()) {
                    case R.id.customer: {
                        openCustomersDialog();
                        break;
                    }
                    case R.id.date: {
                        openDateDialog();
                        break;
                    }
                    case R.id.store: {
                        // open Stores dialog
                        openStoresDialog();
                        break;
                    }
                }
            }
            return true;
        }
        return true;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.content.DialogInterface.OnShowListener#onShow(android.
     * content.DialogInterface)
     */
    @Override
    public void onShow(DialogInterface dialog) {
        // Shows only the name here, while openCustomersDialog shows the name followed by the kod
        // in parentheses.
        if (selectedCustomer != null) {
            customer.setText(selectedCustomer.getName());
        }
    }

    /**
     * Runs the customer load task with the typed text and waits on t.get() until it finishes. It
     * then reads the application's customer list. Exactly one entry is taken directly and focus
     * moves to the date. Zero or several entries open the picker, filtered by the same text. If
     * the wait is interrupted or the task fails, the error is printed and the decision uses
     * whatever list the application holds. Only the picker path also calls setCustomer on the
     * application.
     */
    public void openCustomersDialog() {
        final String text = customer.getText().toString();
        // load customers matching the typed text and wait for the result
        CustomersSelectInServiceLoadTask t = new CustomersSelectInServiceLoadTask(context, null);
        t.execute(text);
        try {
            t.get();
        } catch (InterruptedException | ExecutionException e1) {
            e1.printStackTrace();
        }
        if (ComaxApplication.getInstance().getCustomers().size() != 1) {
            // open customer dialog
            CustomerSelectInServiceDialog dialog = new CustomerSelectInServiceDialog(getContext(), text);
            dialog.setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    CustomerSelectInServiceDialog cd = (CustomerSelectInServiceDialog) dialog;
                    if (cd.getSelected() == null) {
                        return;
                    }

                    selectedCustomer = cd.getSelected();
                    ComaxApplication.getInstance().setCustomer(selectedCustomer);
                    customer.setText(selectedCustomer.getName() + " (" + selectedCustomer.getKod() + ")");
                    edtReceiptDate.requestFocus();

                }
            });
            dialog.show();
        } else {
            selectedCustomer = ComaxApplication.getInstance().getCustomers().get(0);
            customer.setText(selectedCustomer.getName() +
                    " (" + selectedCustomer.getKod() +
                    ")");
            edtReceiptDate.requestFocus();
        }
    }

    /**
     * The picker fills edtReceiptDate. Focus moves to the store field right away, without waiting
     * for the picker to close.
     */
    public void openDateDialog() {
        //open Date dialog
        DatePickerFragment newFragment = new DatePickerFragment(false);
        newFragment.setContainer(edtReceiptDate, (short) 2);
        newFragment.show(getActivity().getFragmentManager(), "datePicker");
        editStore.requestFocus();
    }

    /**
     * Same pattern as openCustomersDialog, using the application's sales store list. A single
     * store is taken directly and focus moves to reference. In the picker path, the listener
     * assigns selectedStore before the null check, so closing without a choice clears any earlier
     * pick.
     */
    public void openStoresDialog() {
        storeSearchText = editStore.getText().toString();
        StoresLoadTask cd = new StoresLoadTask(context, null);
        cd.execute(storeSearchText);
        try {
            cd.get();
        } catch (InterruptedException | ExecutionException e1) {
            e1.printStackTrace();
        }
        if (ComaxApplication.getInstance().getSalesStores().size() != 1) {
            // open Stores dialog
            StoreSelectDialog dialog = new StoreSelectDialog(getContext(), storeSearchText);
            dialog.setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    selectedStore = ((StoreSelectDialog) dialog).getSelected();
                    if (selectedStore != null) {
                        editStore.setText(selectedStore.getName());
                        reference.requestFocus();
                    }
                }
            });
            dialog.show();
        } else {
            selectedStore = ComaxApplication.getInstance().getSalesStores().get(0);
            editStore.setText(selectedStore.getName());
            reference.requestFocus();
        }
    }

    /**
     * The customer text is refreshed from this value only in onShow.
     */
    public void setSelectedCustomer(Customer selectedCustomer) {
        this.selectedCustomer = selectedCustomer;
    }

    /**
     * The only writer of submited.
     */
    public void setSubmited(boolean submited) {
        this.submited = submited;
    }
}
