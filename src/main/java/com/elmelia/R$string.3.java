package com.elmelia;

/**
 * Holds the integer IDs of string resources, one public static final int per name, for code that
 * looks strings up through a Resources or Context call. The fields are compile-time constants, so
 * javac copies each value into every class that uses it. A class compiled against an older table
 * keeps its old numbers until it is rebuilt, and a mismatch resolves to the wrong string or to
 * none. The class is final and has only static members, so it is never extended.
 */
public final class R$string {
    /**
     * Each ID packs three fields into one int: the top byte is the package (0x7f), the next byte
     * is the resource type shared by every entry here (0x0d), and the low 16 bits are the entry
     * index. For this line the index is 0x06b3, which is 1715. Because the top byte is below 0x80,
     * every value is a positive int.
     */
    public static final int menu_catalog_revaluation_act=0x7f0d06b3;
    public static final int menu_catalog_sizes=0x7f0d06b4;
    public static final int menu_catalog_standards=0x7f0d06b5;
    public static final int menu_catalog_units=0x7f0d06b6;
    public static final int menu_chitanta_fiscala=0x7f0d06b7;
    public static final int menu_crm=0x7f0d06b8;
    public static final int menu_crm_letters=0x7f0d06b9;
    public static final int menu_dashboard=0x7f0d06ba;
    public static final int menu_data=0x7f0d06bb;
    public static final int menu_description_expenses=0x7f0d06bc;
    public static final int menu_description_marketing=0x7f0d06bd;
    public static final int menu_description_purchasing=0x7f0d06be;
    /**
     * The spelling "desctiption" is part of the identifier, and code must use it exactly. The
     * menu_description_* fields on the lines above are separate resources with their own IDs.
     * Changing the name on either side breaks the callers that use it.
     */
    public static final int menu_desctiption_catalog=0x7f0d06bf;
    public static final int menu_desctiption_data=0x7f0d06c0;
    public static final int menu_desctiption_inventory=0x7f0d06c1;
    public static final int menu_desctiption_online=0x7f0d06c2;
    public static final int menu_desctiption_pos=0x7f0d06c3;
    public static final int menu_desctiption_system=0x7f0d06c4;
    public static final int menu_expenses=0x7f0d06c5;
    public static final int menu_expenses_list=0x7f0d06c6;
    public static final int menu_group_bi=0x7f0d06c7;
    public static final int menu_group_description_bi=0x7f0d06c8;
    public static final int menu_group_description_sales=0x7f0d06c9;
    public static final int menu_group_sales=0x7f0d06ca;
    public static final int menu_inregistrarea_de_plata=0x7f0d06cb;
    public static final int menu_inventory=0x7f0d06cc;
    public static final int menu_inventory_counts=0x7f0d06cd;
    public static final int menu_inventory_description=0x7f0d06ce;
    public static final int menu_inventory_locations=0x7f0d06cf;
    public static final int menu_inventory_production_order=0x7f0d06d0;
    public static final int menu_inventory_recalculations=0x7f0d06d1;
    public static final int menu_item_inventory=0x7f0d06d2;
    /**
     * This field and the one below differ only by the letters in "inventory" and "invetory". They
     * are two distinct string resources with consecutive IDs, 0x06d3 and 0x06d4. They are not
     * aliases, so swapping one reference for the other shows a different string.
     */
    public static final int menu_item_inventory_counts=0x7f0d06d3;
    /**
     * Callers using this exact spelling will not compile if the field is renamed here without also
     * changing them.
     */
    public static final int menu_item_invetory_counts=0x7f0d06d4;
    public static final int menu_item_transfer_documents=0x7f0d06d5;
    public static final int menu_location_ticket_documents=0x7f0d06d6;
    public static final int menu_location_transfer_documents=0x7f0d06d7;
    public static final int menu_marketing=0x7f0d06d8;
    public static final int menu_marketing_campaign_emails_sms=0x7f0d06d9;
    public static final int menu_marketing_email_marketing=0x7f0d06da;
    public static final int menu_marketing_letters=0x7f0d06db;
    public static final int menu_marketing_promotions=0x7f0d06dc;
    public static final int menu_marketing_sms_marketing=0x7f0d06dd;
    public static final int menu_nir_invoices=0x7f0d06de;
    public static final int menu_online=0x7f0d06df;
    public static final int menu_online_articles=0x7f0d06e0;
    public static final int menu_online_settings=0x7f0d06e1;
    public static final int menu_pay_for_tab=0x7f0d06e2;
    public static final int menu_pos=0x7f0d06e3;
    public static final int menu_pos_bank_deposits=0x7f0d06e4;
    public static final int menu_pos_cash_register_pdf=0x7f0d06e5;
    public static final int menu_pos_cash_registers=0x7f0d06e6;
    public static final int menu_pos_location_register=0x7f0d06e7;
    public static final int menu_pos_monetar=0x7f0d06e8;
    public static final int menu_pos_order_of=0x7f0d06e9;
    public static final int menu_pos_presets=0x7f0d06ea;
    public static final int menu_purchasing=0x7f0d06eb;
    public static final int menu_purchasing_invoices=0x7f0d06ec;
    public static final int menu_purchasing_payments=0x7f0d06ed;
    public static final int menu_purchasing_returns=0x7f0d06ee;
    public static final int menu_purchasing_suppliers=0x7f0d06ef;
    public static final int menu_sales=0x7f0d06f0;
    public static final int menu_sales_customer_clubs=0x7f0d06f1;
    public static final int menu_sales_customer_groups=0x7f0d06f2;
    public static final int menu_sales_customers=0x7f0d06f3;
    public static final int menu_sales_invoice_receipts=0x7f0d06f4;
    public static final int menu_sales_invoices=0x7f0d06f5;
    public static final int menu_sales_orders=0x7f0d06f6;
    public static final int menu_sales_proformas=0x7f0d06f7;
    public static final int menu_sales_receipts=0x7f0d06f8;
    public static final int menu_sales_sales_report=0x7f0d06f9;
    public static final int menu_sales_shipping_docs=0x7f0d06fa;
    public static final int menu_sales_z_reports=0x7f0d06fb;
    public static final int menu_system=0x7f0d06fc;
    public static final int menu_system_company=0x7f0d06fd;
    public static final int menu_system_currencies=0x7f0d06fe;
    /**
     * The entry index runs through a byte boundary here: 0x06ff is followed by 0x0700 on the next
     * line, still exactly one higher. The numbering is one continuous counter, not grouped by
     * prefix.
     */
    public static final int menu_system_currency_date_rate=0x7f0d06ff;
    /**
     * The first entry at index 0x0700. It is numbered right after the previous name with no gap.
     */
    public static final int menu_system_default_accounts=0x7f0d0700;
    public static final int menu_system_devices=0x7f0d0701;
    public static final int menu_system_logins=0x7f0d0702;
    public static final int menu_system_user_settings=0x7f0d0703;
    public static final int menu_system_users=0x7f0d0704;
    public static final int menu_system_users_rights=0x7f0d0705;
    public static final int menu_tablet=0x7f0d0706;
    public static final int menu_tablet_pos=0x7f0d0707;
    public static final int menu_tablet_sync_logs=0x7f0d0708;
    public static final int menu_ticket_documents=0x7f0d0709;
    public static final int menu_transfer_documents=0x7f0d070a;
    /**
     * The fields are in name order, and the IDs rise by one per line. Here 0x070a is followed by
     * 0x070b, so the ID follows from the name's position among its neighbours. A table regenerated
     * with a name added or removed earlier in the order can give this name a different number.
     * Code should always refer to the field, never to the literal value.
     */
    public static final int mess_scan_card=0x7f0d070b;
    public static final int min_display_percent=0x7f0d070c;
    public static final int minimum_stock=0x7f0d070d;
    public static final int mobile=0x7f0d070e;
    public static final int modal_action_download_pdf=0x7f0d070f;
    public static final int modal_action_email=0x7f0d0710;
    public static final int modal_action_in_background=0x7f0d0711;
    public static final int modal_action_print=0x7f0d0712;
    public static final int modal_action_recalculate_partially=0x7f0d0713;
    public static final int modal_action_sales_report=0x7f0d0714;
    public static final int modal_action_save_no_preview=0x7f0d0715;
    public static final int modal_action_save_seal=0x7f0d0716;
    public static final int modal_action_view_online=0x7f0d0717;
    public static final int modal_add_article_title=0x7f0d0718;
    public static final int modal_add_color_title=0x7f0d0719;
    public static final int modal_add_count=0x7f0d071a;
    public static final int modal_add_counts_title=0x7f0d071b;
    public static final int modal_add_currency_date_rate_title=0x7f0d071c;
    public static final int modal_add_currency_title=0x7f0d071d;
    public static final int modal_add_customer_clubs_title=0x7f0d071e;
    public static final int modal_add_customer_groups_title=0x7f0d071f;
    public static final int modal_add_customer_title=0x7f0d0720;
    public static final int modal_add_email_campaign_title=0x7f0d0721;
    public static final int modal_add_expense_title=0x7f0d0722;
    public static final int modal_add_from_orders_title=0x7f0d0723;
    public static final int modal_add_importer_title=0x7f0d0724;
    public static final int modal_add_invoices_title=0x7f0d0725;
    public static final int modal_add_item_material_title=0x7f0d0726;
    public static final int modal_add_item_model_title=0x7f0d0727;
    public static final int modal_add_item_price_list_title=0x7f0d0728;
    public static final int modal_add_item_standard_title=0x7f0d0729;
    public static final int modal_add_item_title=0x7f0d072a;
    public static final int modal_add_item_tree_title=0x7f0d072b;
    public static final int modal_add_items_group_title=0x7f0d072c;
    public static final int modal_add_location_title=0x7f0d072d;
    public static final int modal_add_manufacturer_title=0x7f0d072e;
    /**
     * This field and modal_add_return_to_nir further down are different resources. The word order
     * in the name decides which one is meant.
     */
    public static final int modal_add_nir_to_return=0x7f0d072f;
    public static final int modal_add_order_confirm_ok=0x7f0d0730;
    public static final int modal_add_order_title=0x7f0d0731;
    public static final int modal_add_payment_order=0x7f0d0732;
    public static final int modal_add_payment_title=0x7f0d0733;
    public static final int modal_add_price_list_title=0x7f0d0734;
    public static final int modal_add_price_lists_title=0x7f0d0735;
    public static final int modal_add_promotion_title=0x7f0d0736;
    public static final int modal_add_recalculation=0x7f0d0737;
    public static final int modal_add_receipts_title=0x7f0d0738;
    /**
     * This one pairs with modal_add_nir_to_return above. Both exist side by side, with IDs 0x072f
     * and 0x0739.
     */
    public static final int modal_add_return_to_nir=0x7f0d0739;
    public static final int modal_add_size_title=0x7f0d073a;
    public static final int modal_add_sms_campaign_title=0x7f0d073b;
    public static final int modal_add_supplier_title=0x7f0d073c;
    public static final int modal_add_unit_title=0x7f0d073d;
    public static final int modal_add_user_title=0x7f0d073e;
    public static final int modal_by_location_title=0x7f0d073f;
    public static final int modal_card_meal_ticket=0x7f0d0740;
    public static final int modal_card_no=0x7f0d0741;
    public static final int modal_card_type=0x7f0d0742;
    public static final int modal_cash_register_title=0x7f0d0743;
    public static final int modal_ce_all_customers=0x7f0d0744;
    public static final int modal_ce_birthday_customers=0x7f0d0745;
    public static final int modal_ce_customer_clubs=0x7f0d0746;
    public static final int modal_ce_customers=0x7f0d0747;
    public static final int modal_check=0x7f0d0748;
    public static final int modal_choose_payment_type=0x7f0d0749;
    public static final int modal_company_online_settings_title=0x7f0d074a;
    public static final int modal_company_settings_title=0x7f0d074b;
    public static final int modal_copy_invoice_confirm_ok=0x7f0d074c;
    public static final int modal_copy_item_with_image=0x7f0d074d;
    public static final int modal_copy_ticket_document_confirm_ok=0x7f0d074e;
    public static final int modal_copy_transfer_document_confirm_ok=0x7f0d074f;
    public static final int modal_craft_location_title=0x7f0d0750;
    public static final int modal_credit_card=0x7f0d0751;
    public static final int modal_customer_balance_title=0x7f0d0752;
    public static final int modal_customers_delete_failed=0x7f0d0753;
    public static final int modal_customers_delete_success=0x7f0d0754;
    public static final int modal_customers_email_exist_confirm_ok=0x7f0d0755;
    public static final int modal_default_accounts_title=0x7f0d0756;
    public static final int modal_delete_article_title=0x7f0d0757;
    public static final int modal_delete_campaign_email=0x7f0d0758;
    public static final int modal_delete_customer_club=0x7f0d0759;
    public static final int modal_delete_customer_club_title=0x7f0d075a;
    public static final int modal_delete_customer_order_title=0x7f0d075b;
    public static final int modal_delete_expenses_title=0x7f0d075c;
    public static final int modal_delete_fiscal_receipt_confirm_ok=0x7f0d075d;
    public static final int modal_delete_invoice_confirm_ok=0x7f0d075e;
    public static final int modal_delete_nir_confirm_ok=0x7f0d075f;
    public static final int modal_delete_payment_registration_confirm_ok=0x7f0d0760;
    public static final int modal_delete_payment_title=0x7f0d0761;
    public static final int modal_delete_receipt_confirm_ok=0x7f0d0762;
    public static final int modal_delete_return_confirm_ok=0x7f0d0763;
    public static final int modal_delete_shipping_docs_confirm_ok=0x7f0d0764;
    public static final int modal_delete_ticket_document_confirm_ok=0x7f0d0765;
    public static final int modal_delete_transfer_document_confirm_ok=0x7f0d0766;
    public static final int modal_delete_user_title=0x7f0d0767;
    public static final int modal_edit_article_title=0x7f0d0768;
    public static final int modal_edit_color_title=0x7f0d0769;
    public static final int modal_edit_count=0x7f0d076a;
    public static final int modal_edit_currency_date_rate_title=0x7f0d076b;
    public static final int modal_edit_currency_title=0x7f0d076c;
    public static final int modal_edit_customer_group_title=0x7f0d076d;
    public static final int modal_edit_customer_title=0x7f0d076e;
    public static final int modal_edit_email_campaign_title=0x7f0d076f;
    public static final int modal_edit_expenses_title=0x7f0d0770;
    public static final int modal_edit_importer_title=0x7f0d0771;
    public static final int modal_edit_invoice_confirm_ok=0x7f0d0772;
    public static final int modal_edit_invoice_receipt_confirm_ok=0x7f0d0773;
    public static final int modal_edit_item_material_title=0x7f0d0774;
    public static final int modal_edit_item_model_title=0x7f0d0775;
    public static final int modal_edit_item_price_list_title=0x7f0d0776;
    public static final int modal_edit_item_standard_title=0x7f0d0777;
    public static final int modal_edit_item_title=0x7f0d0778;
    public static final int modal_edit_item_tree_title=0x7f0d0779;
    public static final int modal_edit_items_group_title=0x7f0d077a;
    public static final int modal_edit_location_title=0x7f0d077b;
    public static final int modal_edit_manufacturer_title=0x7f0d077c;
    public static final int modal_edit_payment_title=0x7f0d077d;
    public static final int modal_edit_price_list_title=0x7f0d077e;
    public static final int modal_edit_price_lists_title=0x7f0d077f;
    public static final int modal_edit_promotion_title=0x7f0d0780;
    public static final int modal_edit_return_confirm_ok=0x7f0d0781;
    public static final int modal_edit_size_title=0x7f0d0782;
    public static final int modal_edit_sms_campaign_title=0x7f0d0783;
    public static final int modal_edit_supplier_title=0x7f0d0784;
    public static final int modal_edit_ticket_document_confirm_ok=0x7f0d0785;
    public static final int modal_edit_transfer_document_confirm_ok=0x7f0d0786;
    public static final int modal_edit_unit_title=0x7f0d0787;
    public static final int modal_edit_user_title=0x7f0d0788;
    public static final int modal_email_invoice_receipt=0x7f0d0789;
    public static final int modal_email_location_register=0x7f0d078a;
    public static final int modal_email_nir_invoice_title=0x7f0d078b;
    public static final int modal_email_pco_title=0x7f0d078c;
    public static final int modal_email_proforma_title=0x7f0d078d;
    public static final int modal_email_rev_act_title=0x7f0d078e;
    public static final int modal_email_shipping_document=0x7f0d078f;
    public static final int modal_email_ticket_document_title=0x7f0d0790;
    public static final int modal_email_title=0x7f0d0791;
    public static final int modal_email_transfer_document_title=0x7f0d0792;
    public static final int modal_email_turnover_report_title=0x7f0d0793;
    public static final int modal_email_vendor_invoice=0x7f0d0794;
    public static final int modal_emails_balance_title=0x7f0d0795;
    public static final int modal_exp_date=0x7f0d0796;
    public static final int modal_expire_date=0x7f0d0797;
    public static final int modal_export_title=0x7f0d0798;
    public static final int modal_fiscal_receipt_confirm_ok=0x7f0d0799;
    public static final int modal_fiscal_receipt_delete_title=0x7f0d079a;
    public static final int modal_group_balance_title=0x7f0d079b;
    public static final int modal_idle_logout_title=0x7f0d079c;
    public static final int modal_import_customers_title=0x7f0d079d;
    public static final int modal_import_item_groups_title=0x7f0d079e;
    public static final int modal_import_items_title=0x7f0d079f;
    public static final int modal_import_suppliers_title=0x7f0d07a0;
    public static final int modal_import_units_title=0x7f0d07a1;
    public static final int modal_inventory_count_view_title=0x7f0d07a2;
    public static final int modal_inventory_recalculate_view_title=0x7f0d07a3;
    public static final int modal_invoice_confirm_ok=0x7f0d07a4;
    public static final int modal_invoice_copy_title=0x7f0d07a5;
    public static final int modal_invoice_delete_title=0x7f0d07a6;
    public static final int modal_invoice_edit_title=0x7f0d07a7;
    public static final int modal_invoice_receipt_confirm_ok=0x7f0d07a8;
    public static final int modal_invoice_receipt_delete_title=0x7f0d07a9;
    public static final int modal_invoice_receipt_edit_title=0x7f0d07aa;
    public static final int modal_invoice_receipt_title=0x7f0d07ab;
    public static final int modal_invoice_receipt_view_title=0x7f0d07ac;
    public static final int modal_invoice_title=0x7f0d07ad;
    public static final int modal_invoice_view_title=0x7f0d07ae;
    public static final int modal_invoices_location=0x7f0d07af;
    public static final int modal_invoices_location_from=0x7f0d07b0;
    public static final int modal_invoices_location_to=0x7f0d07b1;
    public static final int modal_item_add_title=0x7f0d07b2;
    public static final int modal_item_balance_title=0x7f0d07b3;
    public static final int modal_item_confirm_ok=0x7f0d07b4;
    public static final int modal_item_edit_title=0x7f0d07b5;
    public static final int modal_item_negative_profit_confirm_ok=0x7f0d07b6;
    public static final int modal_item_title=0x7f0d07b7;
    public static final int modal_language_title=0x7f0d07b8;
    public static final int modal_last_two_years=0x7f0d07b9;
    public static final int modal_location_balance_title=0x7f0d07ba;
    public static final int modal_location_items_balance_title=0x7f0d07bb;
    public static final int modal_logout_title=0x7f0d07bc;
    public static final int modal_make_nir_confirm_ok=0x7f0d07bd;
    public static final int modal_meal_ticket=0x7f0d07be;
    public static final int modal_model_balance_title=0x7f0d07bf;
    public static final int modal_more=0x7f0d07c0;
    public static final int modal_netopia_options_title=0x7f0d07c1;
    public static final int modal_new_fiscal_receipt_title=0x7f0d07c2;
    public static final int modal_new_payment_registration_title=0x7f0d07c3;
    public static final int modal_new_receipt_title=0x7f0d07c4;
    public static final int modal_nir_copy_confirm_ok=0x7f0d07c5;
    public static final int modal_nir_copy_title=0x7f0d07c6;
    public static final int modal_nir_edit_confirm_ok=0x7f0d07c7;
    public static final int modal_nir_edit_title=0x7f0d07c8;
    public static final int modal_nir_invoice_delete_title=0x7f0d07c9;
    public static final int modal_nir_invoice_view_title=0x7f0d07ca;
    public static final int modal_nir_title=0x7f0d07cb;
    public static final int modal_order_hold=0x7f0d07cc;
    public static final int modal_order_location=0x7f0d07cd;
    public static final int modal_paid_with_card=0x7f0d07ce;
    public static final int modal_paid_with_cash=0x7f0d07cf;
    public static final int modal_paid_with_meal_card=0x7f0d07d0;
    public static final int modal_pay_fiscal_receipt=0x7f0d07d1;
    public static final int modal_pay_payment_receipt=0x7f0d07d2;
    public static final int modal_pay_receipt=0x7f0d07d3;
    public static final int modal_payment_registration_confirm_ok=0x7f0d07d4;
    public static final int modal_payment_registration_delete_title=0x7f0d07d5;
    public static final int modal_payment_terms=0x7f0d07d6;
    /**
     * The payment-term names differ only in their numeric suffix. They are sorted as text, not by
     * number, so at14 and at30 come before at7, and at90 comes last. The IDs follow that text
     * order, not the size of the number.
     */
    public static final int modal_payment_terms_at14=0x7f0d07d7;
    public static final int modal_payment_terms_at30=0x7f0d07d8;
    /**
     * This field sorts after at30 because '7' is a greater character than '3'. That is why its ID,
     * 0x07d9, is higher than 0x07d8 even though 7 is smaller than 30.
     */
    public static final int modal_payment_terms_at7=0x7f0d07d9;
    public static final int modal_payment_terms_at90=0x7f0d07da;
    public static final int modal_payment_terms_now=0x7f0d07db;
    public static final int modal_percent_discount=0x7f0d07dc;
    public static final int modal_preset_title=0x7f0d07dd;
    public static final int modal_production_order_edit_title=0x7f0d07de;
    public static final int modal_production_order_title=0x7f0d07df;
    public static final int modal_production_order_view_title=0x7f0d07e0;
    public static final int modal_proforma_confirm_ok=0x7f0d07e1;
    public static final int modal_proforma_edit_title=0x7f0d07e2;
    public static final int modal_proforma_title=0x7f0d07e3;
    public static final int modal_promotion_all_items=0x7f0d07e4;
    public static final int modal_promotion_item_groups=0x7f0d07e5;
    public static final int modal_promotion_items=0x7f0d07e6;
    public static final int modal_promotion_items_or_groups=0x7f0d07e7;
    public static final int modal_purchasing=0x7f0d07e8;
    public static final int modal_qty_total=0x7f0d07e9;
    public static final int modal_recalculate_confirm_ok=0x7f0d07ea;
    public static final int modal_recalculate_counts_item_group=0x7f0d07eb;
    public static final int modal_recalculate_inventory_count=0x7f0d07ec;
    public static final int modal_recalculate_inventory_count_for_location=0x7f0d07ed;
    public static final int modal_recalculate_inventory_count_groups=0x7f0d07ee;
    public static final int modal_recalculate_password=0x7f0d07ef;
    public static final int modal_receipt_confirm_ok=0x7f0d07f0;
    public static final int modal_receipt_delete_title=0x7f0d07f1;
    public static final int modal_receipt_total=0x7f0d07f2;
    public static final int modal_remarks=0x7f0d07f3;
    public static final int modal_return_confirm_ok=0x7f0d07f4;
    public static final int modal_return_delete_title=0x7f0d07f5;
    public static final int modal_return_edit_title=0x7f0d07f6;
    public static final int modal_return_title=0x7f0d07f7;
    public static final int modal_return_view_title=0x7f0d07f8;
    public static final int modal_revaluation_act_confirm_ok=0x7f0d07f9;
    public static final int modal_revaluation_act_title=0x7f0d07fa;
    public static final int modal_revaluation_act_view_title=0x7f0d07fb;
    /**
     * The modal_ro_* names are used exactly as spelled. Each one is its own string resource, and
     * the group is ordered by the text after the prefix.
     */
    public static final int modal_ro_eliberat=0x7f0d07fc;
    public static final int modal_ro_mijloc_transport=0x7f0d07fd;
    public static final int modal_ro_nr=0x7f0d07fe;
    public static final int modal_ro_nume_delegat=0x7f0d07ff;
    public static final int modal_ro_shipping_date=0x7f0d0800;
    public static final int modal_robici=0x7f0d0801;
    public static final int modal_sales=0x7f0d0802;
    public static final int modal_send_items_balance_by_email=0x7f0d0803;
    public static final int modal_shipment_invoice_title=0x7f0d0804;
    public static final int modal_shipping_docs_confirm_ok=0x7f0d0805;
    public static final int modal_shipping_docs_delete_title=0x7f0d0806;
    public static final int modal_shipping_document_title=0x7f0d0807;
    public static final int modal_sub_total=0x7f0d0808;
    public static final int modal_sub_total_before_vat=0x7f0d0809;
    public static final int modal_supplier_copy_invoice_title=0x7f0d080a;
    public static final int modal_supplier_edit_invoice_title=0x7f0d080b;
    public static final int modal_supplier_invoice_delete_title=0x7f0d080c;
    public static final int modal_supplier_invoice_title=0x7f0d080d;
    public static final int modal_supplier_invoice_view_title=0x7f0d080e;
    public static final int modal_this_month=0x7f0d080f;
    public static final int modal_this_year=0x7f0d0810;
    public static final int modal_ticket_document_confirm_ok=0x7f0d0811;
    public static final int modal_ticket_document_copy_title=0x7f0d0812;
    public static final int modal_ticket_document_delete_title=0x7f0d0813;
    public static final int modal_ticket_document_edit_title=0x7f0d0814;
    public static final int modal_ticket_document_title=0x7f0d0815;
    public static final int modal_ticket_view_title=0x7f0d0816;
    public static final int modal_title_activity_logs=0x7f0d0817;
    public static final int modal_title_choose_invoice_type=0x7f0d0818;
    public static final int modal_title_overview=0x7f0d0819;
    public static final int modal_title_preview_add=0x7f0d081a;
    public static final int modal_title_return_to_vendor=0x7f0d081b;
    public static final int modal_title_select_company=0x7f0d081c;
    /**
     * This is the last entry, at index 0x081d, which is 2077. The range from 0x06b3 to 0x081d is
     * 0x16a + 1 = 363 IDs, which matches the 363 fields with no gaps or repeats. Two names sharing
     * one value would make one of them resolve to the other's text.
     */
    public static final int modal_title_set_user_print_settings=0x7f0d081d;
}
