package com.talrilix.dialogs.receiptdialog;

import com.talrilix.objects.Bank;
import com.talrilix.objects.BankBranch;

/**
 * Mutable holder filled by the row's text watchers and selection dialogs. A money value of 0 means
 * unset.
 */
public class ChequePaymentRow$CheckPaymentModel {
    public BankBranch branch;
    public Bank bank;
    public String account;
    public String chequeNumber;
    public String date;
    public double money;
}
