/*
 * Derives integer record ids for the SQLite order table from the current session in
 * ComaxApplication. It joins the user code, the branch or warehouse code and the customer or
 * supplier code with colons, then hashes the string. Any part that is absent becomes an empty
 * string, so a given session yields the same id on each call.
 */
package com.talrilix.database;

import app.util.AppUtils;

import com.talrilix.ComaxApplication;

public class DAOHelper {

    public static int getContextualOrderId(int fragment_id) {

        // this method get the user code,branchCode and customer code to create unique id for each record in the sqlite db.
        String user_code,branch_chode ,customer_code;
        // Each null part becomes "" so the key keeps its separators. For example, user "u1", no
        // branch and customer "c9" give "u1::c9".
        if (ComaxApplication.getInstance().getUserC() == null) {
            user_code = "";
        } else {
            user_code = ComaxApplication.getInstance().getUserC();
        }

        if (ComaxApplication.getInstance().getBranch() == null) {
            branch_chode = "";
        } else {
            branch_chode = ComaxApplication.getInstance().getBranch().getC();
        }

        if (ComaxApplication.getInstance().getCustomer() == null) {
            customer_code = "";
        }else{
           // getCustomer() only decides whether a code is present; the code itself comes from
           // AppUtils.
           customer_code = AppUtils.getCustomerCode();
        } 

        // fragment 3 ignores the customer part of the key
        return (user_code+":"+branch_chode+":"+(fragment_id != 3 ? customer_code : "")).hashCode();
    }
    public static int getContextualProcurementOrderId() {
        String user_code,branch_chode ,customer_code;

        if (ComaxApplication.getInstance().getUserC() != null) {
            user_code = ComaxApplication.getInstance().getUserC();
        } else {
            user_code = "";
        }

        if (ComaxApplication.getInstance().getWareHouse().getCode() != null) {
            branch_chode = ComaxApplication.getInstance().getWareHouse().getCode();
        } else {
            branch_chode = "";
        }

        if (ComaxApplication.getInstance().getSCurrentSupplier() == null) {
            customer_code = "";
        }else{
            // String.valueOf turns the supplier's getKod() result into text so it joins the key
            // like the other codes.
            customer_code = String.valueOf(ComaxApplication.getInstance().getSCurrentSupplier().getKod());
        }
        System.out.println("getContextualProcurementOrderId "+(user_code+":"+branch_chode+":"+customer_code).hashCode());
        System.out.println("getContextualProcurementOrderId "+Math.abs((user_code+":"+branch_chode+":"+customer_code).hashCode()));
        System.out.println("getContextualProcurementOrderId "+user_code+":"+branch_chode+":"+customer_code);
        // Unlike getContextualOrderId, this result goes through Math.abs, so a hash of -42 becomes
        // 42.
        return Math.abs((user_code+":"+branch_chode+":"+customer_code).hashCode());
    }
}
