/*
 * Builds one row of cheque entry fields and keeps a CheckPaymentModel in step with it. Typed
 * account, cheque number, date and amount reach the model through MyTextWatcher, while bank and
 * branch are chosen in selection dialogs and written back in onDismiss. The date field is handed
 * to a DatePickerFragment, and whatever lands in it passes through its watcher. The add and remove
 * buttons are handed to the OnAddRemoveListener, and isValidInputModel marks missing fields red.
 */
package com.talrilix.dialogs.receiptdialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.talrilix.ComaxApplication;
import com.talrilix.R;
import com.talrilix.dialogs.BankBranchSelectDialog;
import com.talrilix.dialogs.BankSelectDialog;
import com.talrilix.fragments.DatePickerFragment;
import com.talrilix.objects.Bank;
import com.talrilix.objects.BankBranch;
import com.talrilix.utils.Utils;
import com.talrilix.utils.ViewIdGenerator;
import android.text.Editable;
import android.text.TextWatcher;

public class ChequePaymentRow implements View.OnClickListener, View.OnTouchListener, DialogInterface.OnDismissListener {
    /**
     * The layout is inflated without a parent, so the caller must add getLayoutView() to its
     * container; the view gets a generated id, and its tag stores this row so code holding only
     * the view can reach it.
     */
    private ChequePaymentRow(Context context, OnAddRemoveListener addRemoveListener) {
        this.addRemoveListener = addRemoveListener;
        this.context = context;
        layoutView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.view_cheque_payment_row, null);
        layoutView.setId(ViewIdGenerator.generateViewId());
        layoutView.setTag(this);
        bankField = layoutView.findViewById(R.id.edt_bank);
        branchField = layoutView.findViewById(R.id.edt_branch);
        accountField = layoutView.findViewById(R.id.edt_account);
        chequeNumberField = layoutView.findViewById(R.id.edt_check_number);
        dateField = layoutView.findViewById(R.id.edt_check_date);
        moneyField = layoutView.findViewById(R.id.edt_check_money);
        addRowButton = layoutView.findViewById(R.id.btn_add_row);
        removeRowButton = layoutView.findViewById(R.id.btn_remove_row);
        branchField.setOnClickListener(this);
        moneyField.setOnClickListener(this);
        dateField.setOnClickListener(this);
        bankField.setOnClickListener(this);
        addRowButton.setOnClickListener(this);
        removeRowButton.setOnClickListener(this);

        // Only these four fields have watchers; bank and branch are set solely in onDismiss, and
        // clicks on moneyField match no case in onClick.
        accountField.addTextChangedListener(new MyTextWatcher(this, accountField));
        dateField.addTextChangedListener(new MyTextWatcher(this, dateField));
        moneyField.addTextChangedListener(new MyTextWatcher(this, moneyField));
        chequeNumberField.addTextChangedListener(new MyTextWatcher(this, chequeNumberField));

    }

    public static ChequePaymentRow newInstatnce(Context context, OnAddRemoveListener listener) {
        return new ChequePaymentRow(context, listener);
    }

    /**
     * Model fields are reset first, then each setText fires the watchers, so account, date and
     * cheque number end as empty strings rather than null, which the TextUtils.isEmpty checks
     * treat alike; backgrounds go back to normal to drop earlier red marks.
     */
    public void clearModel() {
        checkPaymentModel.chequeNumber = null;
        checkPaymentModel.bank = null;
        checkPaymentModel.branch = null;
        checkPaymentModel.account = null;
        checkPaymentModel.date = null;
        checkPaymentModel.money = 0;
        accountField.setText("");
        bankField.setText("");
        branchField.setText("");
        dateField.setText("");
        chequeNumberField.setText("");
        moneyField.setText("");

        bankField.setBackgroundResource(R.drawable.edit_field_background);
        branchField.setBackgroundResource(R.drawable.edit_field_background);
        chequeNumberField.setBackgroundResource(R.drawable.edit_field_background);
        dateField.setBackgroundResource(R.drawable.edit_field_background);
        accountField.setBackgroundResource(R.drawable.edit_field_background);
        moneyField.setBackgroundResource(R.drawable.edit_field_background);
    }

    public View getLayoutView() {
        return layoutView;
    }

    Context context;
    LinearLayout layoutView;
    OnAddRemoveListener addRemoveListener;
    /**
     * Filled by the watchers and onDismiss; getmCheckPaymentModel returns this same instance, so
     * callers see later edits.
     */
    CheckPaymentModel checkPaymentModel = new CheckPaymentModel();
    EditText bankField;
    EditText branchField;
    EditText accountField;
    EditText chequeNumberField;
    EditText dateField;
    EditText moneyField;
    View addRowButton;
    View removeRowButton;

    public CheckPaymentModel getmCheckPaymentModel() {
        return checkPaymentModel;
    }

    /**
     * True as soon as any one field holds data, for example only an amount of 50 typed; money
     * counts only above 0, so an amount of 0 looks blank.
     */
    public boolean isAtLeastOneFieldInputData() {
        return  checkPaymentModel.branch != null
                || checkPaymentModel.bank != null
                || !TextUtils.isEmpty(checkPaymentModel.chequeNumber)
                || !TextUtils.isEmpty(checkPaymentModel.date)
                || !TextUtils.isEmpty(checkPaymentModel.account)
                || checkPaymentModel.money > 0;
    }

    /**
     * All six fields are required and every check runs without stopping early, so each missing
     * field is marked at once; for example, a row with only a bank chosen returns false with the
     * other five fields red and the bank field reset to normal.
     */
    public boolean isValidInputModel() {
        boolean isValid = true;
        if (checkPaymentModel.bank != null) {
            bankField.setBackgroundResource(R.drawable.edit_field_background);
        } else {
            isValid = false;
            bankField.setBackgroundResource(R.drawable.edit_field_background_red);
        }
        if (checkPaymentModel.branch != null) {
            branchField.setBackgroundResource(R.drawable.edit_field_background);
        } else {
            isValid = false;
            branchField.setBackgroundResource(R.drawable.edit_field_background_red);
        }
        if (!TextUtils.isEmpty(checkPaymentModel.chequeNumber)) {
            chequeNumberField.setBackgroundResource(R.drawable.edit_field_background);
        } else {
            isValid = false;
            chequeNumberField.setBackgroundResource(R.drawable.edit_field_background_red);
        }
        if (!TextUtils.isEmpty(checkPaymentModel.date)) {
            dateField.setBackgroundResource(R.drawable.edit_field_background);
        } else {
            isValid = false;
            dateField.setBackgroundResource(R.drawable.edit_field_background_red);
        }
        if (!TextUtils.isEmpty(checkPaymentModel.account)) {
            accountField.setBackgroundResource(R.drawable.edit_field_background);
        } else {
            isValid = false;
            accountField.setBackgroundResource(R.drawable.edit_field_background_red);
        }
        if (checkPaymentModel.money > 0) {
            moneyField.setBackgroundResource(R.drawable.edit_field_background);
        } else {
            isValid = false;
            moneyField.setBackgroundResource(R.drawable.edit_field_background_red);
        }

        return isValid;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The selection dialog reports back through onDismiss, since this row is registered as
            // its dismiss listener.
            case R.id.edt_bank: {
                BankSelectDialog select = new BankSelectDialog(context);
                select.setOnDismissListener(this);
                select.show();
                break;
            }
            case R.id.edt_branch: {
                // The branch list is built from the chosen bank, so without one an error dialog is
                // shown and no selection opens.
                if (checkPaymentModel.bank != null) {
                    BankBranchSelectDialog branchSelectDialog = new BankBranchSelectDialog(context, checkPaymentModel.bank);
                    branchSelectDialog.setOnDismissListener(this);
                    branchSelectDialog.show();
                } else {
                    Utils.showErrorDialog(context, context.getString(R.string.error),
                            context.getString(R.string.select_bank_msg));
                    return;
                }
                break;
            }
            case R.id.edt_check_date:
                // The picker gets dateField as its container and is shown with the fragment
                // manager of the application's current activity.
                DatePickerFragment newFragment = new DatePickerFragment(false);
                newFragment.setContainer(dateField, (short) 2);
                newFragment.show(ComaxApplication.getInstance().getCurrentActivity().getFragmentManager(), "datePicker");
                break;
            // Adding and removing rows is left to the listener, which gets this row, its layout
            // and the clicked button; with no listener the click does nothing.
            case R.id.btn_add_row:
                if (addRemoveListener != null) {
                    addRemoveListener.onAddButtonClick(this, layoutView, view);
                }
                break;
            case R.id.btn_remove_row:
                if (addRemoveListener != null) {
                    addRemoveListener.onRemoveButtonClick(this, layoutView, view);
                }
                break;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // A null selection, such as from a bank dialog closed without a choice, clears the field;
        // the branch is always reset afterwards because it was picked from the previous bank's
        // list.
        if (dialogInterface instanceof BankSelectDialog) {
            checkPaymentModel.bank = ((BankSelectDialog) dialogInterface).getSelectedItem();
            if (checkPaymentModel.bank != null) {
                bankField.setText(checkPaymentModel.bank.getNm());
            } else {
                bankField.setText("");
            }
            checkPaymentModel.branch = null;
            branchField.setText("");
        } else if (dialogInterface instanceof BankBranchSelectDialog) {
            // The bank stays as chosen; a null selection clears the branch field.
            checkPaymentModel.branch = ((BankBranchSelectDialog) dialogInterface).getSelectedItem();
            if (checkPaymentModel.branch != null) {
               branchField.setText(checkPaymentModel.branch.getNm());
            } else {
               branchField.setText("");
            }
        }
    }

    /**
     * Returns false so touches are not consumed and normal handling goes on.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return false;
    }

    /**
     * Plain holder read and written directly by the row; strings stay null until entered, and
     * money 0 means no amount.
     */
    public static class CheckPaymentModel {
        public BankBranch branch;
        public Bank bank;
        public String account;
        public String chequeNumber;
        public String date;
        public double money;
    }

    public interface OnAddRemoveListener {
        void onAddButtonClick(ChequePaymentRow row, View layoutView, View button);

        void onRemoveButtonClick(ChequePaymentRow row, View layoutView, View button);
    }

    /**
     * One watcher per field; target is compared by identity with the row's fields to pick the
     * model field to update. Only afterTextChanged does work, so the model receives the finished
     * text after each edit.
     */
    static class MyTextWatcher implements TextWatcher {
        final ChequePaymentRow row;
        Object target;

        public MyTextWatcher(ChequePaymentRow row, Object target) {
            this.row = row;
            this.target = target;
        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (target == row.accountField) {
                row.checkPaymentModel.account = editable.toString();
            } else if (target == row.dateField) {
                row.checkPaymentModel.date = editable.toString();
            } else if (target == row.moneyField) {
                // Parsed through Utils.parseDouble; isValidInputModel accepts only a result above
                // 0.
                row.checkPaymentModel.money = Utils.parseDouble(editable.toString());
            } else if (target == row.chequeNumberField) {
                row.checkPaymentModel.chequeNumber = editable.toString();
            }
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        }
    }
}
