package com.elmelia;

/**
 * Each constant is the numeric ID of one string resource. The value has to match the entry for
 * that name in the app's compiled resource table. If a number is changed here alone, lookups by
 * that name hit another string or none at all, and Android's Resources.getString then throws
 * Resources.NotFoundException. These are compile-time constants, so javac copies each number into
 * every class that reads it. Editing a value here therefore does nothing for classes compiled
 * against the old value until they are rebuilt as well.
 */
public final class R$string { 
 /**
  * The value follows the standard Android resource ID layout: package byte, type byte, then a
  * 16-bit entry index. For example, 2131559402 is 0x7F0D03EA, which is package 0x7F, type 0x0D and
  * entry 0x03EA (1002). Every constant in this class shares the 0x7F0D prefix. The top byte 0x7F
  * keeps all of them positive, and the largest value, 2131559688, fits in an int.
  */
 public static final int extension=2131559402; public static final int failed_to_sync=2131559405; public static final int field_error_date_format=2131559502; public static final int field_select_date_format_dmy=2131559625; public static final int field_select_date_format_mdy=2131559626; public static final int field_phone=2131559602; public static final int field_type_one_page=2131559669; public static final int field_type_buying=2131559668; public static final int field_type=2131559667; public static final int field_use_for_accounting=2131559675; public static final int field_sum_string=2131559639; public static final int field_shop=2131559630; public static final int field_other=2131559594; public static final int field_function=2131559541; 
 	/**
 	 * Within the type, entry numbers follow the alphabetical order of the resource names. For
 	 * example, error_no_email_price (…258) comes before error_no_emails_quantity (…259), and
 	 * error_oder_contains_consumables (…261) comes before error_owner_enter_password (…262). As a
 	 * result, a new name changes the numbers of the names that sort after it, so these values are
 	 * regenerated together rather than edited one at a time.
 	 */
 	public static final int error_payment_id_is_required = 2131559263;
	public static final int error_no_receipt_id = 2131559260;
	public static final int error_owner_enter_password = 2131559262;
	public static final int error_oder_contains_consumables = 2131559261;
	public static final int error_payment_not_found = 2131559264;	
	public static final int error_production_order_doesnt_exist = 2131559266;
	public static final int error_pco_doesnt_exist = 2131559265;
	public static final int error_unit_with_this_id_doesnt_exist = 2131559270;
	public static final int error_profit_higher_than_max = 2131559267;
	public static final int error_no_email_price = 2131559258;
	public static final int error_no_emails_quantity = 2131559259;
	public static final int error_proforma_not_found = 2131559268;
	public static final int error_receipt_not_found = 2131559269;
	public static final int error_user_not_found = 2131559271;
	public static final int error_vendor_dont_exist = 2131559272;
	public static final int error_wrong_file_format = 2131559273;
	public static final int existing_orders = 2131559364;
	public static final int field_default_vat_group = 2131559490;
	public static final int field_error_registered_email = 2131559528;
	public static final int fast_login = 2131559406;
	public static final int exit = 2131559365;
	public static final int field_quantity = 2131559614;
	public static final int field_iso_code = 2131559557;
	public static final int field_orientation = 2131559593;
	public static final int field_company = 2131559453;
	public static final int field_customer_logo = 2131559470;
	public static final int field_proforma = 2131559609;
	
	public static final int field_cell_address = 2131559444;
	public static final int field_account = 2131559409;
	public static final int field_customers = 2131559472;
	public static final int field_fax = 2131559536;
	public static final int field_barcode = 2131559429;
	public static final int field_activity_type = 2131559413;
	public static final int field_attribute_on_card = 2131559422;
	public static final int field_address_phones = 2131559416;
	public static final int field_location = 2131559569;
	public static final int field_address = 2131559415;
	public static final int field_balance = 2131559423;
	public static final int field_card_number = 2131559440;
	public static final int field_bank_transfer = 2131559428;
	public static final int field_at_location = 2131559420;
	public static final int field_company_seria = 2131559456;
	public static final int field_meal_ticket = 2131559578;
	public static final int field_default_customer = 2131559484;
	public static final int field_default_location = 2131559486;
	public static final int field_error_invalid_manufacturer = 2131559513;
	public static final int field_default_unit = 2131559489;
	public static final int field_created_at = 2131559464;
	public static final int field_error_undefined_field = 2131559533;
	public static final int field_error_inadmissible_saleprice = 2131559503;
	public static final int field_default_cashier = 2131559482;
	public static final int field_error_invalid_card_number = 2131559506;
	public static final int field_company_details = 2131559454;
	public static final int field_error_number_allowed = 2131559520;
	public static final int field_attachment = 2131559421;
	public static final int field_id_type = 2131559549;
	public static final int field_id_seria = 2131559548;
	public static final int field_default_currency = 2131559483;
	public static final int field_corespondent_count = 2131559462;
	public static final int field_status = 2131559636;
	public static final int field_id_office = 2131559547;
	public static final int field_invoice_code = 2131559555;
	public static final int field_item_groups = 2131559559;
	public static final int field_id_exp_date = 2131559545;
	public static final int field_bi_ci = 2131559432;
	public static final int field_manufacturer_location = 2131559575;
	public static final int field_total_sold = 2131559663;
	public static final int field_name = 2131559584;	
	public static final int field_default_importer = 2131559485;
	public static final int field_item = 2131559558;
	public static final int field_to = 2131559657;
	public static final int field_from = 2131559539;
	public static final int field_document = 2131559497;
	public static final int field_duration = 2131559499;
	public static final int field_start_date = 2131559635;
	
	public static final int field_item_model = 2131559561;
	public static final int field_price = 2131559606;
	public static final int field_manufacturer = 2131559574;
	public static final int field_customer_group = 2131559469;
	public static final int field_barcode_calculate = 2131559430;
	public static final int field_mobile = 2131559582;
	public static final int field_item_standard = 2131559563;
	public static final int field_item_material = 2131559560;
	public static final int field_purpose = 2131559612;
	public static final int field_group = 2131559544;
	public static final int field_country = 2131559463;
	public static final int field_last_modified = 2131559567;
	public static final int field_check_number = 2131559446;
	public static final int field_delivery_address = 2131559492;
	public static final int field_customer_type = 2131559471;
	public static final int field_branch = 2131559435;
	public static final int field_total_new = 2131559662;
	public static final int field_user_type = 2131559681;
	public static final int field_city = 2131559447;
	public static final int field_date = 2131559473;
	public static final int field_minimum_stock_notification = 2131559581;
	public static final int field_last_modified_by = 2131559568;
	public static final int field_customer_club = 2131559468;
	public static final int field_ticket = 2131559653;
	public static final int field_message = 2131559579;	
	public static final int field_sale_price = 2131559622;
	public static final int field_goups = 2131559542;
	
	public static final int field_password = 2131559596;
	
	public static final int field_price_list = 2131559607;
	public static final int field_transfer = 2131559665;
	
	/**
	 * This name sits between fax (…407) and field_account (…409) because "feb" sorts before
	 * "field". The numbering follows the name, not the area of the app that uses the string.
	 */
	public static final int feb = 2131559408;
	public static final int field_error_price_negative_zero = 2131559525;
	public static final int field_error_undefined_error = 2131559532;
	public static final int field_error_required = 2131559529;
	
	public static final int field_error_invalid_code = 2131559508;
	public static final int field_error_invalid_choice = 2131559507;
	
	public static final int field_error_quantity_negative_zero = 2131559527;
	public static final int field_bank = 2131559424;
	public static final int exit_confirmation = 2131559366;
	public static final int field_default_manufacturer = 2131559487;
	public static final int field_error_invalid_discount = 2131559511;
	public static final int field_vat_code = 2131559682;
	
	public static final int field_time = 2131559654;
	public static final int field_fiscal_code = 2131559538;
	
	/**
	 * The expense type names are numbered by plain character order. expenses_description (…367)
	 * sorts before expensetype_bsb (…368) because "s" precedes "t". expensetype_bsb and
	 * expensetype_rko (…368, …369) come before expensetypeadmincosts (…370) because "_" (0x5F)
	 * sorts before lowercase letters (from 0x61). Renaming one of these to add or drop an
	 * underscore moves it within this range.
	 */
	public static final int expensetypeproductioncosts = 2131559378;
	public static final int expensetypemarketing = 2131559375;
	public static final int expensetypeadvertising = 2131559371;
	public static final int expensetypebonuses = 2131559372;
	public static final int expensetypeadmincosts = 2131559370;
	public static final int expensetypetransport = 2131559387;
	public static final int expensetypeutilities = 2131559388;
	public static final int expensetyperent = 2131559381;
	public static final int expensetypesstockpurchase = 2131559384;
	public static final int expensetyperoi = 2131559382;
	public static final int expensetypehouseholds = 2131559374;
	public static final int expensetypetaxes = 2131559385;
	public static final int expensetypecoachpayment = 2131559373;
	public static final int expensetypesalaries = 2131559383;
	public static final int expensetypetaxesandroi = 2131559386;
	public static final int expensetypemisc = 2131559376;
	public static final int field_customer = 2131559467;
	public static final int expensetypepartnershipcosts = 2131559377;
	public static final int expensetyperefund = 2131559379;
	public static final int expensetyperefunds = 2131559380;
	/**
	 * These two names sort ahead of every "expensetype" name without an underscore, so their
	 * numbers are lower than the declarations above them.
	 */
	public static final int expensetype_bsb = 2131559368;
	public static final int expensetype_rko = 2131559369;
	public static final int expenses_description = 2131559367;
	public static final int field_invoices = 2131559556;
	
	public static final int exist_doc_use = 2131559362;
	public static final int field_buy_price = 2131559436;
	public static final int field_minimum_stock = 2131559580;
	public static final int field_invoice = 2131559554;
	public static final int field_no = 2131559589;
	public static final int field_vat_group = 2131559683;
	/**
	 * The excel_iframe entries run from …350 to …360. excel_iframe_progress (…358), declared
	 * further down, belongs in the middle of this range by name.
	 */
	public static final int excel_iframe_groups_fields = 2131559353;
	public static final int excel_iframe_itmes_fields = 2131559356;
	public static final int excel_iframe_errors = 2131559352;
	public static final int excel_iframe_import_first_line = 2131559354;
	public static final int excel_iframe_updated = 2131559360;
	public static final int excel_iframe_imported = 2131559355;
	public static final int excel_iframe_columns = 2131559351;
	public static final int excel_iframe_account_fields = 2131559350;
	public static final int excel_iframe_mandatory_columns = 2131559357;
	public static final int excel_iframe_units_fields = 2131559359;

	/**
	 * From here to excel_header_vendor_name the values are consecutive, …274 to …349: 76 names,
	 * one apart, in alphabetical order. Adding or removing a header name inside this run shifts
	 * every later header value by one.
	 */
	public static final int excel_header_active = 2131559274;
	public static final int excel_header_address = 2131559275;
	public static final int excel_header_balance = 2131559276;
	public static final int excel_header_bank = 2131559277;
	public static final int excel_header_bank_account = 2131559278;
	public static final int excel_header_barcode = 2131559279;
	public static final int excel_header_birthday = 2131559280;
	public static final int excel_header_buy_price = 2131559281;
	public static final int excel_header_buy_price_currency = 2131559282;
	public static final int excel_header_card = 2131559283;
	public static final int excel_header_card_number = 2131559284;
	public static final int excel_header_cash = 2131559285;
	public static final int excel_header_check = 2131559286;
	public static final int excel_header_city = 2131559287;
	public static final int excel_header_code = 2131559288;
	public static final int excel_header_company_name = 2131559289;
	public static final int excel_header_computed = 2131559290;
	public static final int excel_header_counting = 2131559291;
	public static final int excel_header_country = 2131559292;
	public static final int excel_header_customer_club = 2131559293;
	public static final int excel_header_customer_group = 2131559294;
	public static final int excel_header_customer_name = 2131559295;
	public static final int excel_header_customer_type = 2131559296;
	public static final int excel_header_customer_vendor = 2131559297;
	public static final int excel_header_date = 2131559298;
	public static final int excel_header_date_from = 2131559299;
	public static final int excel_header_date_to = 2131559300;
	public static final int excel_header_description = 2131559301;
	public static final int excel_header_difference = 2131559302;
	public static final int excel_header_discount = 2131559303;
	/**
	 * The value belongs to the name exactly as spelled. Changing the spelling of a name produces a
	 * different resource, and the number follows the new name's sort position.
	 */
	public static final int excel_header_discount_precent = 2131559304;
	public static final int excel_header_doc = 2131559305;
	public static final int excel_header_document = 2131559306;
	public static final int excel_header_due_date = 2131559307;
	public static final int excel_header_email = 2131559308;
	public static final int excel_header_expense_type = 2131559309;
	public static final int excel_header_fax = 2131559310;
	public static final int excel_header_group = 2131559311;
	public static final int excel_header_group_code = 2131559312;
	public static final int excel_header_group_name = 2131559313;
	public static final int excel_header_identification_number = 2131559314;
	public static final int excel_header_in = 2131559315;
	public static final int excel_header_invoice = 2131559316;
	public static final int excel_header_item_code = 2131559317;
	public static final int excel_header_item_name = 2131559318;
	public static final int excel_header_items = 2131559319;
	public static final int excel_header_location = 2131559320;
	public static final int excel_header_location_type = 2131559321;
	public static final int excel_header_manufacturer = 2131559322;
	public static final int excel_header_mobile = 2131559323;
	public static final int excel_header_name = 2131559324;
	public static final int excel_header_no = 2131559325;
	public static final int excel_header_out = 2131559326;
	public static final int excel_header_paid = 2131559327;
	public static final int excel_header_phone = 2131559328;
	public static final int excel_header_promotion_type = 2131559329;
	public static final int excel_header_quantity = 2131559330;
	public static final int excel_header_reference = 2131559331;
	public static final int excel_header_register_code = 2131559332;
	public static final int excel_header_register_of_company = 2131559333;
	public static final int excel_header_remaining = 2131559334;
	public static final int excel_header_remark = 2131559335;
	public static final int excel_header_remarks = 2131559336;
	public static final int excel_header_sale_price = 2131559337;
	public static final int excel_header_sale_price_currency = 2131559338;
	public static final int excel_header_sub_total = 2131559339;
	public static final int excel_header_sum = 2131559340;
	public static final int excel_header_sum_before_vat = 2131559341;
	public static final int excel_header_ticket = 2131559342;
	public static final int excel_header_total = 2131559343;
	public static final int excel_header_type = 2131559344;
	public static final int excel_header_unit = 2131559345;
	public static final int excel_header_vat = 2131559346;
	public static final int excel_header_vat_group = 2131559347;
	public static final int excel_header_vat_precent = 2131559348;
	public static final int excel_header_vendor_name = 2131559349;
	/**
	 * This sits in the excel_iframe range (…350 to …360) by name, not in the header run that
	 * precedes it in the file.
	 */
	public static final int excel_iframe_progress = 2131559358;
	public static final int excel_total_items = 2131559361;
	/**
	 * The export file name values run consecutively from …389 to …401 in alphabetical order, from
	 * customer_movements to vendors_invoices.
	 */
	public static final int export_file_name_customer_movements = 2131559389;
	public static final int export_file_name_customers = 2131559390;
	public static final int export_file_name_customers_invoices = 2131559391;
	public static final int export_file_name_groups = 2131559392;
	public static final int export_file_name_invoices_receipts = 2131559393;
	public static final int export_file_name_items = 2131559394;
	public static final int export_file_name_items_balance = 2131559395;
	public static final int export_file_name_orders = 2131559396;
	public static final int export_file_name_receipts = 2131559397;
	public static final int export_file_name_units = 2131559398;
	public static final int export_file_name_vendor_movements = 2131559399;
	public static final int export_file_name_vendors = 2131559400;
	public static final int export_file_name_vendors_invoices = 2131559401;
	public static final int failed_to_print = 2131559403;
	public static final int failed_to_resume_sale = 2131559404;
	public static final int fax = 2131559407;
	/**
	 * From here down the field_* values increase with the name in alphabetical order, interleaved
	 * with the field_* constants declared earlier in the file. For example, field_account (…409)
	 * is followed by field_account_format (…410) and then field_accumulative (…411).
	 */
	public static final int field_account_format = 2131559410;
	public static final int field_accumulative = 2131559411;
	public static final int field_active = 2131559412;
	public static final int field_additional_info = 2131559414;
	public static final int field_all_items = 2131559417;
	public static final int field_amount = 2131559418;
	public static final int field_at = 2131559419;
	public static final int field_bank_account = 2131559425;
	public static final int field_bank_account_iban = 2131559426;
	public static final int field_bank_branch = 2131559427;
	public static final int field_barcode_type = 2131559431;
	public static final int field_birthday = 2131559433;
	public static final int field_body = 2131559434;
	public static final int field_car = 2131559437;
	public static final int field_card = 2131559438;
	public static final int field_card_code = 2131559439;
	public static final int field_card_type = 2131559441;
	public static final int field_cash = 2131559442;
	public static final int field_cash_register_exit = 2131559443;
	public static final int field_check = 2131559445;
	public static final int field_club_information = 2131559448;
	public static final int field_code = 2131559449;
	public static final int field_collection = 2131559450;
	public static final int field_color = 2131559451;
	public static final int field_columns = 2131559452;
	public static final int field_company_id = 2131559455;
	public static final int field_company_type = 2131559457;
	public static final int field_company_type_company = 2131559458;
	public static final int field_company_type_personal = 2131559459;
	public static final int field_consumable = 2131559460;
	public static final int field_contact_people = 2131559461;
	public static final int field_credit_card = 2131559465;
	public static final int field_currency = 2131559466;
	public static final int field_date_close = 2131559474;
	public static final int field_date_format = 2131559475;
	public static final int field_date_from = 2131559476;
	public static final int field_date_pay = 2131559477;
	public static final int field_date_print = 2131559478;
	public static final int field_date_to = 2131559479;
	public static final int field_day = 2131559480;
	public static final int field_day_sold = 2131559481;
	public static final int field_default_model = 2131559488;
	public static final int field_delegate_info = 2131559491;
	public static final int field_description = 2131559493;
	public static final int field_device = 2131559494;
	public static final int field_device_type = 2131559495;
	public static final int field_discount = 2131559496;
	public static final int field_donut_view = 2131559498;
	public static final int field_email = 2131559500;
	public static final int field_entry_amount = 2131559501;
	/**
	 * The field_error_* values form their own alphabetical run (…502 to …533). Some of its members
	 * are declared earlier in the file, such as field_error_date_format (…502) and
	 * field_error_inadmissible_saleprice (…503).
	 */
	public static final int field_error_invalid_barcode = 2131559504;
	public static final int field_error_invalid_buyprice = 2131559505;
	public static final int field_error_invalid_currency = 2131559509;
	public static final int field_error_invalid_date = 2131559510;
	public static final int field_error_invalid_email = 2131559512;
	public static final int field_error_invalid_saleprice = 2131559514;
	public static final int field_error_invalid_vatgroup = 2131559515;
	public static final int field_error_max_length = 2131559516;
	public static final int field_error_max_value100 = 2131559517;
	public static final int field_error_minimal_price = 2131559518;
	public static final int field_error_no_items_found = 2131559519;
	public static final int field_error_password = 2131559521;
	public static final int field_error_payment_amount_diff = 2131559522;
	public static final int field_error_payment_amount_zero = 2131559523;
	public static final int field_error_payment_no_invoice_selected = 2131559524;
	public static final int field_error_profit_value = 2131559526;
	public static final int field_error_sum_diff = 2131559530;
	public static final int field_error_sum_positive = 2131559531;
	public static final int field_expenses = 2131559534;
	public static final int field_explanation = 2131559535;
	public static final int field_file_pdf = 2131559537;
	public static final int field_from_date = 2131559540;
	public static final int field_graph_view = 2131559543;
	public static final int field_id_number = 2131559546;
	public static final int field_image = 2131559550;
	public static final int field_importer = 2131559551;
	public static final int field_include_vat = 2131559552;
	public static final int field_income_by_groups = 2131559553;
	public static final int field_item_name = 2131559562;
	public static final int field_items = 2131559564;
	public static final int field_items_count = 2131559565;
	public static final int field_landscape = 2131559566;
	public static final int field_location_name = 2131559570;
	public static final int field_login_time = 2131559571;
	public static final int field_logins = 2131559572;
	public static final int field_logout_time = 2131559573;
	public static final int field_material = 2131559576;
	public static final int field_meal_card = 2131559577;
	public static final int field_model = 2131559583;
	public static final int field_name_title = 2131559585;
	public static final int field_netopia_key = 2131559586;
	public static final int field_netopia_password = 2131559587;
	public static final int field_netopia_user = 2131559588;
	public static final int field_number = 2131559590;
	public static final int field_number_format = 2131559591;
	public static final int field_one_column = 2131559592;
	public static final int field_paper_size = 2131559595;
	public static final int field_pay = 2131559597;
	public static final int field_payments = 2131559598;
	public static final int field_per_email = 2131559599;
	public static final int field_percent_discount = 2131559600;
	public static final int field_percent_profit = 2131559601;
	public static final int field_portrait = 2131559603;
	public static final int field_pos_number = 2131559604;
	public static final int field_prev_day_sales = 2131559605;
	public static final int field_print_settings = 2131559608;
	public static final int field_promotion_name = 2131559610;
	public static final int field_published = 2131559611;
	public static final int field_qty = 2131559613;
	public static final int field_recipient = 2131559615;
	public static final int field_reference = 2131559616;
	public static final int field_reference_payment = 2131559617;
	public static final int field_register_code = 2131559618;
	public static final int field_register_company = 2131559619;
	public static final int field_remark = 2131559620;
	public static final int field_remarks = 2131559621;
	public static final int field_sales = 2131559623;
	public static final int field_select = 2131559624;
	public static final int field_send_copy = 2131559627;
	public static final int field_send_date = 2131559628;
	public static final int field_share_capital = 2131559629;
	public static final int field_show_online = 2131559631;
	public static final int field_size = 2131559632;
	public static final int field_social_capital = 2131559633;
	public static final int field_standard = 2131559634;
	public static final int field_subject = 2131559637;
	public static final int field_sum = 2131559638;
	public static final int field_supplier = 2131559640;
	public static final int field_supplier_image = 2131559641;
	public static final int field_supplier_logo = 2131559642;
	public static final int field_tags = 2131559643;
	/**
	 * The field_template_style_* values are consecutive, …644 to …652. The base name
	 * field_template_style (…644) comes first because a shorter prefix sorts before its
	 * extensions.
	 */
	public static final int field_template_style = 2131559644;
	public static final int field_template_style_artizana = 2131559645;
	public static final int field_template_style_balto = 2131559646;
	public static final int field_template_style_creme_brulee = 2131559647;
	public static final int field_template_style_georgette = 2131559648;
	public static final int field_template_style_gloria = 2131559649;
	public static final int field_template_style_hellen = 2131559650;
	public static final int field_template_style_lia_fia = 2131559651;
	public static final int field_template_style_maxi_kids = 2131559652;
	public static final int field_time_print = 2131559655;
	public static final int field_title = 2131559656;
	public static final int field_to_date = 2131559658;
	public static final int field_top10 = 2131559659;
	public static final int field_total = 2131559660;
	public static final int field_total_document = 2131559661;
	public static final int field_total_vat = 2131559664;
	public static final int field_two_column = 2131559666;
	public static final int field_type_selling = 2131559670;
	public static final int field_type_two_pages = 2131559671;
	public static final int field_unique_number = 2131559672;
	public static final int field_unit = 2131559673;
	public static final int field_use_change_price_pos = 2131559674;
	public static final int field_use_multi_currency = 2131559676;
	public static final int field_user = 2131559677;
	public static final int field_user_master = 2131559678;
	public static final int field_user_pos = 2131559679;
	public static final int field_user_regular = 2131559680;
	public static final int field_vat_payer = 2131559684;
	public static final int field_vendor = 2131559685;
	public static final int field_ware_house = 2131559686;
	public static final int field_website = 2131559687;
	public static final int field_week_start_format = 2131559688;

}
