package com.elmelia;

/**
 * Android string resource IDs for this package. Every field is a static final int set from a
 * literal, so javac copies the value into each class that reads it. Changing a number here does
 * nothing for classes compiled against the old value until they are rebuilt too. Each number has
 * to match the resource table packaged with the app, because a lookup goes by the number and not
 * by the field name. A hand-edited value would resolve to a different string, or to none.
 */
public final class R$string {
    /**
     * Values rise with the byte-wise order of the names across the whole class, not with the order
     * the fields are declared in. This block from profit to recalculation_option_counted_items
     * runs from 2131561233 to 2131561253, 21 names in a row. It continues straight on from
     * products_selected at 2131561232.
     */
    public static final int profit = 2131561233;
    public static final int program = 2131561234;
    public static final int project = 2131561235;
    public static final int project_link = 2131561236;
    public static final int project_name = 2131561237;
    public static final int proposal = 2131561238;
    public static final int proposal_details = 2131561239;
    public static final int proposals = 2131561240;
    public static final int proposals_list = 2131561241;
    public static final int purchasing_description = 2131561242;
    /**
     * qty and quantity are separate resources with their own IDs (2131561243 and 2131561244). Code
     * using one does not pick up text set on the other.
     */
    public static final int qty = 2131561243;
    public static final int quantity = 2131561244;
    public static final int quantity_conf_doc = 2131561245;
    public static final int quantity_in_last_two_years = 2131561246;
    public static final int question = 2131561247;
    public static final int rdc_date = 2131561248;
    public static final int rdc_details = 2131561249;
    public static final int rdc_nr_crt = 2131561250;
    public static final int rdc_nr_doc = 2131561251;
    /**
     * The last ID in the class is 2131561253. Every value is positive and well below
     * Integer.MAX_VALUE, leaving 15922394 to spare, so none is zero or negative.
     */
    public static final int recalculation_option_all_items = 2131561252;
    public static final int recalculation_option_counted_items = 2131561253;
    /**
     * The declaration order jumps back here. The pdf_ names take the lower range, 2131560891 to
     * 2131561232, which is 342 consecutive IDs. Sorting these fields by value or by name in the
     * source changes nothing at runtime, since each field is read by name.
     */
    public static final int pdf_inventory_count_computed = 2131560891;
    public static final int pdf_inventory_count_counted = 2131560892;
    public static final int pdf_inventory_count_date_from = 2131560893;
    public static final int pdf_inventory_count_difference = 2131560894;
    public static final int pdf_inventory_count_gestionar = 2131560895;
    public static final int pdf_inventory_count_items_name = 2131560896;
    public static final int pdf_inventory_count_location = 2131560897;
    public static final int pdf_inventory_count_number = 2131560898;
    public static final int pdf_inventory_count_price = 2131560899;
    public static final int pdf_inventory_count_semnatura = 2131560900;
    public static final int pdf_inventory_count_sold = 2131560901;
    public static final int pdf_inventory_count_stock = 2131560902;
    public static final int pdf_inventory_count_title = 2131560903;
    public static final int pdf_inventory_count_total = 2131560904;
    public static final int pdf_inventory_count_unit = 2131560905;
    public static final int pdf_inventory_recalculation = 2131560906;
    public static final int pdf_invoice = 2131560907;
    public static final int pdf_invoice_currency = 2131560908;
    public static final int pdf_invoice_nr = 2131560909;
    public static final int pdf_invoice_receipt = 2131560910;
    public static final int pdf_invoice_receipt_dublicate = 2131560911;
    public static final int pdf_invoice_refence_of = 2131560912;
    public static final int pdf_invoice_reference_of = 2131560913;
    public static final int pdf_invoice_ro_achitat_bon_fiscal = 2131560914;
    public static final int pdf_invoice_ro_banca = 2131560915;
    public static final int pdf_invoice_ro_cantitate = 2131560916;
    public static final int pdf_invoice_ro_capital_social = 2131560917;
    public static final int pdf_invoice_ro_client = 2131560918;
    public static final int pdf_invoice_ro_cota_tva = 2131560919;
    public static final int pdf_invoice_ro_data = 2131560920;
    public static final int pdf_invoice_ro_date_expeditie = 2131560921;
    public static final int pdf_invoice_ro_denumire = 2131560922;
    public static final int pdf_invoice_ro_eliberat = 2131560923;
    public static final int pdf_invoice_ro_expedierea_efectuata = 2131560924;
    public static final int pdf_invoice_ro_furnizor = 2131560925;
    public static final int pdf_invoice_ro_mijloc_transport = 2131560926;
    public static final int pdf_invoice_ro_nr = 2131560927;
    public static final int pdf_invoice_ro_nrexp = 2131560928;
    public static final int pdf_invoice_ro_numar = 2131560929;
    public static final int pdf_invoice_ro_nume_delegat = 2131560930;
    public static final int pdf_invoice_ro_ora = 2131560931;
    public static final int pdf_invoice_ro_pret_unitar = 2131560932;
    public static final int pdf_invoice_ro_produse_servicii = 2131560933;
    public static final int pdf_invoice_ro_scadenta_la = 2131560934;
    public static final int pdf_invoice_ro_semnatura_de_primire = 2131560935;
    public static final int pdf_invoice_ro_semnatura_furnizor = 2131560936;
    public static final int pdf_invoice_ro_serie = 2131560937;
    public static final int pdf_invoice_ro_total = 2131560938;
    public static final int pdf_invoice_ro_total_si_accize = 2131560939;
    public static final int pdf_invoice_ro_valoare = 2131560940;
    public static final int pdf_invoice_robici = 2131560941;
    public static final int pdf_invoice_roci = 2131560942;
    public static final int pdf_invoice_rocif = 2131560943;
    public static final int pdf_invoice_rocnp = 2131560944;
    public static final int pdf_invoice_rofactura = 2131560945;
    public static final int pdf_invoice_roiban = 2131560946;
    public static final int pdf_invoice_rorc = 2131560947;
    public static final int pdf_invoice_rotva = 2131560948;
    public static final int pdf_invoice_roum = 2131560949;
    /**
     * Underscore sorts before lowercase letters, so every pdf_ name comes before the pdfcf group.
     * pdf_invoice_seria is 2131560950, and pdfcf at 2131561039 follows the last pdf_ entry,
     * pdf_ware at 2131561038.
     */
    public static final int pdf_invoice_seria = 2131560950;
    public static final int pdf_location_address = 2131560951;
    public static final int pdf_location_name = 2131560952;
    public static final int pdf_mag = 2131560953;
    public static final int pdf_monetar = 2131560954;
    public static final int pdf_monetar_credit_card = 2131560955;
    public static final int pdf_monetar_meal_card = 2131560956;
    public static final int pdf_monetar_meal_ticket = 2131560957;
    public static final int pdf_monetar_nr = 2131560958;
    public static final int pdf_order = 2131560959;
    public static final int pdf_pay_invoice_payd_with_card = 2131560960;
    public static final int pdf_pay_invoice_payd_with_check = 2131560961;
    public static final int pdf_pay_invoice_payd_with_transfer = 2131560962;
    public static final int pdf_pay_invoice_with_fiscal_receipt = 2131560963;
    public static final int pdf_pay_invoice_with_info = 2131560964;
    public static final int pdf_pay_invoice_with_payment_receipt = 2131560965;
    public static final int pdf_phone = 2131560966;
    public static final int pdf_production_order = 2131560967;
    public static final int pdf_proforma = 2131560968;
    public static final int pdf_qty = 2131560969;
    public static final int pdf_receipt = 2131560970;
    public static final int pdf_receipt_invoice_received_info = 2131560971;
    public static final int pdf_receipt_nr = 2131560972;
    public static final int pdf_receipt_received = 2131560973;
    public static final int pdf_receipt_seria = 2131560974;
    public static final int pdf_register_nr = 2131560975;
    public static final int pdf_responsabil = 2131560976;
    public static final int pdf_rev_act_articol = 2131560977;
    public static final int pdf_rev_act_date = 2131560978;
    public static final int pdf_rev_act_difference = 2131560979;
    public static final int pdf_rev_act_different_value = 2131560980;
    public static final int pdf_rev_act_item_name = 2131560981;
    public static final int pdf_rev_act_item_price = 2131560982;
    public static final int pdf_rev_act_item_unit = 2131560983;
    public static final int pdf_rev_act_item_value = 2131560984;
    public static final int pdf_rev_act_location = 2131560985;
    public static final int pdf_rev_act_new_price = 2131560986;
    public static final int pdf_rev_act_nr = 2131560987;
    public static final int pdf_rev_act_number = 2131560988;
    public static final int pdf_rev_act_old_price = 2131560989;
    public static final int pdf_rev_act_quantity = 2131560990;
    public static final int pdf_rev_act_remarks = 2131560991;
    public static final int pdf_rev_act_signature = 2131560992;
    public static final int pdf_rev_act_title = 2131560993;
    public static final int pdf_rev_act_total = 2131560994;
    public static final int pdf_rev_act_user_name = 2131560995;
    public static final int pdf_rev_act_vat = 2131560996;
    public static final int pdf_ro_ticket_value_with_vat = 2131560997;
    public static final int pdf_ro_tickets_anul = 2131560998;
    public static final int pdf_ro_tickets_bon_de_consum_colectiv = 2131560999;
    public static final int pdf_ro_tickets_cantitatea_eliberata = 2131561000;
    public static final int pdf_ro_tickets_cantitatea_necesara = 2131561001;
    public static final int pdf_ro_tickets_cod = 2131561002;
    public static final int pdf_ro_tickets_cod_predator = 2131561003;
    public static final int pdf_ro_tickets_cod_primitor = 2131561004;
    public static final int pdf_ro_tickets_cod_produs = 2131561005;
    public static final int pdf_ro_tickets_cont = 2131561006;
    public static final int pdf_ro_tickets_credit = 2131561007;
    public static final int pdf_ro_tickets_data_semnatura = 2131561008;
    public static final int pdf_ro_tickets_debit = 2131561009;
    public static final int pdf_ro_tickets_denumireamaterialelor = 2131561010;
    public static final int pdf_ro_tickets_gestionar = 2131561011;
    public static final int pdf_ro_tickets_luna = 2131561012;
    public static final int pdf_ro_tickets_nr_comanda = 2131561013;
    public static final int pdf_ro_tickets_nr_crt = 2131561014;
    public static final int pdf_ro_tickets_numar_document = 2131561015;
    public static final int pdf_ro_tickets_pret_unitar = 2131561016;
    public static final int pdf_ro_tickets_price_with_vat = 2131561017;
    public static final int pdf_ro_tickets_primitor = 2131561018;
    public static final int pdf_ro_tickets_produs_lucrare = 2131561019;
    public static final int pdf_ro_tickets_sef_compartiment = 2131561020;
    public static final int pdf_ro_tickets_unitatea = 2131561021;
    public static final int pdf_ro_tickets_valoarea = 2131561022;
    public static final int pdf_ro_tickets_ziua = 2131561023;
    public static final int pdf_share_capital = 2131561024;
    public static final int pdf_shipping_date_time = 2131561025;
    public static final int pdf_shipping_doc = 2131561026;
    public static final int pdf_shipping_invoice = 2131561027;
    public static final int pdf_signed_by = 2131561028;
    public static final int pdf_signer = 2131561029;
    public static final int pdf_time = 2131561030;
    public static final int pdf_total_lei = 2131561031;
    public static final int pdf_transfer_document = 2131561032;
    public static final int pdf_value = 2131561033;
    public static final int pdf_vat_code = 2131561034;
    public static final int pdf_vehicle = 2131561035;
    public static final int pdf_vendor_invoice = 2131561036;
    public static final int pdf_vendor_return = 2131561037;
    public static final int pdf_ware = 2131561038;
    /**
     * The pdf-prefixed names with no underscore after "pdf" form their own run, pdfcf to
     * pdfvat_item, IDs 2131561039 to 2131561080. pending_to then follows at 2131561081, since
     * "pdf" sorts before "pen".
     */
    public static final int pdfcf = 2131561039;
    public static final int pdfcif = 2131561040;
    public static final int pdfiban = 2131561041;
    public static final int pdfid_card = 2131561042;
    public static final int pdfid_card_full = 2131561043;
    public static final int pdfidnp = 2131561044;
    public static final int pdfnir_acceptance_commission = 2131561045;
    public static final int pdfnir_buy_price = 2131561046;
    public static final int pdfnir_buy_price_and_vat = 2131561047;
    public static final int pdfnir_date = 2131561048;
    public static final int pdfnir_day = 2131561049;
    public static final int pdfnir_decision = 2131561050;
    public static final int pdfnir_delegate = 2131561051;
    public static final int pdfnir_doc_number = 2131561052;
    public static final int pdfnir_documents = 2131561053;
    public static final int pdfnir_documents_quantity = 2131561054;
    public static final int pdfnir_from = 2131561055;
    public static final int pdfnir_interest = 2131561056;
    public static final int pdfnir_invoice = 2131561057;
    public static final int pdfnir_item_price = 2131561058;
    public static final int pdfnir_items_name = 2131561059;
    public static final int pdfnir_month = 2131561060;
    public static final int pdfnir_name_surname = 2131561061;
    public static final int pdfnir_number = 2131561062;
    public static final int pdfnir_percent = 2131561063;
    public static final int pdfnir_price = 2131561064;
    public static final int pdfnir_price_and_vat = 2131561065;
    public static final int pdfnir_quantity = 2131561066;
    public static final int pdfnir_received_in_administration = 2131561067;
    public static final int pdfnir_receiver = 2131561068;
    public static final int pdfnir_shipping_invoice = 2131561069;
    public static final int pdfnir_signature = 2131561070;
    public static final int pdfnir_signers = 2131561071;
    public static final int pdfnir_title = 2131561072;
    public static final int pdfnir_total = 2131561073;
    public static final int pdfnir_unit = 2131561074;
    public static final int pdfnir_unit_measurement = 2131561075;
    public static final int pdfnir_vehicle = 2131561076;
    public static final int pdfnir_year = 2131561077;
    public static final int pdfnirvat = 2131561078;
    public static final int pdfvat_group_item = 2131561079;
    public static final int pdfvat_item = 2131561080;
    /**
     * The names that follow keep the same rule of one more per name in byte order. Inserting a new
     * name anywhere before a given name would push that name's number up by one, so nothing should
     * store these numbers in place of the names.
     */
    public static final int pending_to = 2131561081;
    public static final int permission_activity = 2131561082;
    public static final int permission_add = 2131561083;
    public static final int permission_button_cancel = 2131561084;
    public static final int permission_button_save = 2131561085;
    public static final int permission_delete = 2131561086;
    public static final int permission_edit = 2131561087;
    public static final int permission_view = 2131561088;
    public static final int phone = 2131561089;
    public static final int phone_book = 2131561090;
    public static final int phone_number = 2131561091;
    public static final int ping_host = 2131561092;
    public static final int pink = 2131561093;
    public static final int place_for_the_signature = 2131561094;
    public static final int please_choose_one_of_the_companies = 2131561095;
    public static final int please_close_register = 2131561096;
    public static final int please_relogin = 2131561097;
    public static final int please_select_card_company_first = 2131561098;
    public static final int please_select_customer_first = 2131561099;
    public static final int pos_add_more_items = 2131561100;
    public static final int pos_add_tabpayment_error = 2131561101;
    public static final int pos_create_new_customer = 2131561102;
    public static final int pos_description = 2131561103;
    public static final int pos_item_view_color = 2131561104;
    public static final int pos_item_view_importer = 2131561105;
    public static final int pos_item_view_manufacturer = 2131561106;
    public static final int pos_item_view_material = 2131561107;
    public static final int pos_item_view_model = 2131561108;
    public static final int pos_item_view_size = 2131561109;
    public static final int pos_item_view_standart = 2131561110;
    public static final int pos_items_search_no_results_message = 2131561111;
    public static final int pos_meal_ticket_payment_error = 2131561112;
    public static final int pos_menu_company_settings = 2131561113;
    public static final int pos_menu_default_accounts = 2131561114;
    public static final int pos_menu_devices = 2131561115;
    public static final int pos_menu_dialog_cancel_btn = 2131561116;
    public static final int pos_menu_dialog_close_btn = 2131561117;
    public static final int pos_menu_dialog_void_current_sale = 2131561118;
    public static final int pos_menu_my_profile = 2131561119;
    public static final int pos_menu_void = 2131561120;
    public static final int pos_payment_add_credit_card_payment = 2131561121;
    public static final int pos_payment_add_payment_up_case = 2131561122;
    public static final int pos_payment_amount = 2131561123;
    public static final int pos_payment_at = 2131561124;
    public static final int pos_payment_card_expired = 2131561125;
    public static final int pos_payment_card_type = 2131561126;
    public static final int pos_payment_cash = 2131561127;
    public static final int pos_payment_check = 2131561128;
    public static final int pos_payment_closing_in = 2131561129;
    public static final int pos_payment_complete_order_up_case = 2131561130;
    public static final int pos_payment_continue_up_case = 2131561131;
    public static final int pos_payment_coupon = 2131561132;
    public static final int pos_payment_credit_card = 2131561133;
    public static final int pos_payment_credit_card_payment = 2131561134;
    public static final int pos_payment_credit_card_validation_failed = 2131561135;
    public static final int pos_payment_current_sale = 2131561136;
    public static final int pos_payment_dialog_cancel_button = 2131561137;
    public static final int pos_payment_dialog_ok_button = 2131561138;
    public static final int pos_payment_dialog_remove_btn = 2131561139;
    public static final int pos_payment_edit_card_payment = 2131561140;
    public static final int pos_payment_email = 2131561141;
    public static final int pos_payment_email_queued = 2131561142;
    public static final int pos_payment_error_read_card = 2131561143;
    public static final int pos_payment_expired_date = 2131561144;
    public static final int pos_payment_gift_card = 2131561145;
    public static final int pos_payment_invalid_amount = 2131561146;
    public static final int pos_payment_invalid_card_number = 2131561147;
    public static final int pos_payment_invalid_month = 2131561148;
    public static final int pos_payment_invalid_name = 2131561149;
    public static final int pos_payment_invalid_year = 2131561150;
    public static final int pos_payment_meal_ticket = 2131561151;
    public static final int pos_payment_meal_ticket_card = 2131561152;
    public static final int pos_payment_name = 2131561153;
    public static final int pos_payment_no_enough_money = 2131561154;
    public static final int pos_payment_payd = 2131561155;
    public static final int pos_payment_payd_up_case = 2131561156;
    public static final int pos_payment_payment_complete = 2131561157;
    public static final int pos_payment_payments = 2131561158;
    public static final int pos_payment_print_receipt_up_case = 2131561159;
    public static final int pos_payment_receipt_closing_message = 2131561160;
    public static final int pos_payment_remove_this_payment = 2131561161;
    public static final int pos_payment_rest = 2131561162;
    public static final int pos_payment_rest_up_case = 2131561163;
    public static final int pos_payment_seconds_tap_anywhere_to_stay_on_this_screen = 2131561164;
    public static final int pos_payment_select_cc_company = 2131561165;
    public static final int pos_payment_select_payment_type = 2131561166;
    public static final int pos_payment_send_by_mail_up_case = 2131561167;
    public static final int pos_payment_shopping_receipt_from = 2131561168;
    public static final int pos_payment_start_new_order_up_case = 2131561169;
    public static final int pos_payment_still_remaining = 2131561170;
    public static final int pos_payment_total = 2131561171;
    public static final int pos_payment_total_up_case = 2131561172;
    public static final int pos_payment_unable_to_complete_order = 2131561173;
    public static final int pos_payment_you_will_find_a_copy_of_your_receipt_attached_as_pdf = 2131561174;
    public static final int pos_payment_your_email_will_arrive_shortly = 2131561175;
    public static final int pos_sale_error_message_current_sale_is_empty = 2131561176;
    public static final int pos_sale_error_message_no_customer_selected = 2131561177;
    public static final int pos_sale_item_not_found = 2131561178;
    public static final int pos_sale_pay = 2131561179;
    public static final int pos_sale_please_select_a_customer = 2131561180;
    public static final int pos_sale_remove_item_from_sale = 2131561181;
    public static final int pos_sale_set_discount = 2131561182;
    public static final int pos_sale_sub_total = 2131561183;
    public static final int pos_sale_tax = 2131561184;
    public static final int pos_search_header_customers = 2131561185;
    public static final int pos_search_header_products = 2131561186;
    public static final int pos_setting_item_on_card_color = 2131561187;
    public static final int pos_setting_item_on_card_importer = 2131561188;
    public static final int pos_setting_item_on_card_manufacturer = 2131561189;
    public static final int pos_setting_item_on_card_material = 2131561190;
    public static final int pos_setting_item_on_card_model = 2131561191;
    public static final int pos_setting_item_on_card_standart = 2131561192;
    public static final int pos_tab_payment = 2131561193;
    public static final int pos_tabpayment_already_added = 2131561194;
    public static final int pos_tabpayment_item_name = 2131561195;
    public static final int press_here_to_select = 2131561196;
    public static final int prev = 2131561197;
    public static final int prev_sales = 2131561198;
    public static final int prev_sales_avg = 2131561199;
    public static final int preview = 2131561200;
    public static final int previous_day_balance = 2131561201;
    /**
     * Uppercase sorts before underscore, so priceHistory (2131561203) and priceHistoryTitle
     * (2131561204) sit between price (2131561202) and price_ (2131561205). Renaming one of these
     * across that boundary moves it within the sequence.
     */
    public static final int price = 2131561202;
    public static final int priceHistory = 2131561203;
    public static final int priceHistoryTitle = 2131561204;
    /**
     * price_ is a different resource from price, one name and three IDs apart. Each caller gets
     * only the text of the ID it references.
     */
    public static final int price_ = 2131561205;
    public static final int price_buy_next_supply = 2131561206;
    public static final int price_buy_soon_supply = 2131561207;
    public static final int price_include_vat_string = 2131561208;
    public static final int price_list = 2131561209;
    public static final int price_list_link = 2131561210;
    public static final int price_netto = 2131561211;
    public static final int pricing = 2131561212;
    public static final int print = 2131561213;
    public static final int print_confirmation = 2131561214;
    public static final int print_fiscal = 2131561215;
    public static final int print_monthly_report = 2131561216;
    public static final int print_order_receipt = 2131561217;
    public static final int printer_does_not_support_this_sum = 2131561218;
    public static final int printer_error = 2131561219;
    public static final int printer_offline_check_status = 2131561220;
    public static final int printer_offline_message = 2131561221;
    public static final int printer_type_string = 2131561222;
    public static final int printer_type_title = 2131561223;
    public static final int printer_unavailable_versionApi = 2131561224;
    /**
     * proc_nosaved and proc_saved come before proccument_save because underscore is below 'c'.
     * These are three unrelated IDs, 2131561225 to 2131561227.
     */
    public static final int proc_nosaved = 2131561225;
    public static final int proc_saved = 2131561226;
    public static final int proccument_save = 2131561227;
    public static final int proceed = 2131561228;
    public static final int procurement = 2131561229;
    public static final int procurement_save = 2131561230;
    public static final int product_details_title = 2131561231;
    /**
     * The highest ID in the pdf_ range. The next number, 2131561233, belongs to profit at the top
     * of the class, so the two runs together cover 2131560891 to 2131561253 with no gaps.
     */
    public static final int products_selected = 2131561232;

}
