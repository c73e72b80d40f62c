package com.elmelia;

/**
 * Each field is the int handle of one Android string resource, passed to Resources.getString or
 * Context.getString to get the text for the current locale. The fields are static final ints with
 * constant initialisers. Java therefore copies their values into every class that reads them at
 * build time. A class built against an older copy of this file keeps the old numbers until it is
 * rebuilt.
 */
public final class R$string {
    /**
     * All values follow the Android resource ID layout 0xPPTTEEEE. The top byte is 0x7f for the
     * app's own package. The next byte, 0x0d, is the same for every entry in this class. The low
     * 16 bits are the entry index. For example, currency_aoa is 0x7f0d01ac, which is entry 0x01ac,
     * or 428.
     */
    public static final int currency_aoa = 0x7f0d01ac;
    public static final int currency_ars = 0x7f0d01ad;
    public static final int currency_aud = 0x7f0d01ae;
    public static final int currency_awg = 0x7f0d01af;
    public static final int currency_azn = 0x7f0d01b0;
    public static final int currency_bam = 0x7f0d01b1;
    public static final int currency_bbd = 0x7f0d01b2;
    public static final int currency_bdt = 0x7f0d01b3;
    public static final int currency_bgn = 0x7f0d01b4;
    public static final int currency_bhd = 0x7f0d01b5;
    public static final int currency_bif = 0x7f0d01b6;
    public static final int currency_bmd = 0x7f0d01b7;
    public static final int currency_bnd = 0x7f0d01b8;
    public static final int currency_bob = 0x7f0d01b9;
    public static final int currency_bov = 0x7f0d01ba;
    public static final int currency_brl = 0x7f0d01bb;
    public static final int currency_bsd = 0x7f0d01bc;
    public static final int currency_btn = 0x7f0d01bd;
    public static final int currency_bwp = 0x7f0d01be;
    public static final int currency_byr = 0x7f0d01bf;
    public static final int currency_bzd = 0x7f0d01c0;
    public static final int currency_cad = 0x7f0d01c1;
    public static final int currency_cdf = 0x7f0d01c2;
    public static final int currency_che = 0x7f0d01c3;
    public static final int currency_chf = 0x7f0d01c4;
    public static final int currency_chw = 0x7f0d01c5;
    public static final int currency_clf = 0x7f0d01c6;
    public static final int currency_clp = 0x7f0d01c7;
    public static final int currency_cny = 0x7f0d01c8;
    public static final int currency_cop = 0x7f0d01c9;
    public static final int currency_cou = 0x7f0d01ca;
    public static final int currency_crc = 0x7f0d01cb;
    public static final int currency_cuc = 0x7f0d01cc;
    public static final int currency_cup = 0x7f0d01cd;
    public static final int currency_cve = 0x7f0d01ce;
    public static final int currency_czk = 0x7f0d01cf;
    public static final int currency_djf = 0x7f0d01d0;
    public static final int currency_dkk = 0x7f0d01d1;
    public static final int currency_dop = 0x7f0d01d2;
    public static final int currency_dzd = 0x7f0d01d3;
    public static final int currency_egp = 0x7f0d01d4;
    public static final int currency_ern = 0x7f0d01d5;
    public static final int currency_etb = 0x7f0d01d6;
    public static final int currency_eur = 0x7f0d01d7;
    public static final int currency_fjd = 0x7f0d01d8;
    public static final int currency_fkp = 0x7f0d01d9;
    public static final int currency_gbp = 0x7f0d01da;
    public static final int currency_gel = 0x7f0d01db;
    public static final int currency_ghs = 0x7f0d01dc;
    public static final int currency_gip = 0x7f0d01dd;
    public static final int currency_gmd = 0x7f0d01de;
    public static final int currency_gnf = 0x7f0d01df;
    public static final int currency_gtq = 0x7f0d01e0;
    public static final int currency_gyd = 0x7f0d01e1;
    public static final int currency_hkd = 0x7f0d01e2;
    public static final int currency_hnl = 0x7f0d01e3;
    public static final int currency_hrk = 0x7f0d01e4;
    public static final int currency_htg = 0x7f0d01e5;
    public static final int currency_huf = 0x7f0d01e6;
    public static final int currency_idr = 0x7f0d01e7;
    public static final int currency_ils = 0x7f0d01e8;
    public static final int currency_inr = 0x7f0d01e9;
    public static final int currency_iqd = 0x7f0d01ea;
    public static final int currency_irr = 0x7f0d01eb;
    public static final int currency_isk = 0x7f0d01ec;
    public static final int currency_jmd = 0x7f0d01ed;
    public static final int currency_jod = 0x7f0d01ee;
    public static final int currency_jpy = 0x7f0d01ef;
    public static final int currency_kes = 0x7f0d01f0;
    public static final int currency_kgs = 0x7f0d01f1;
    public static final int currency_khr = 0x7f0d01f2;
    public static final int currency_kmf = 0x7f0d01f3;
    public static final int currency_kpw = 0x7f0d01f4;
    public static final int currency_krw = 0x7f0d01f5;
    public static final int currency_kwd = 0x7f0d01f6;
    public static final int currency_kyd = 0x7f0d01f7;
    public static final int currency_kzt = 0x7f0d01f8;
    public static final int currency_lak = 0x7f0d01f9;
    public static final int currency_lbp = 0x7f0d01fa;
    public static final int currency_lkr = 0x7f0d01fb;
    public static final int currency_lrd = 0x7f0d01fc;
    public static final int currency_lsl = 0x7f0d01fd;
    public static final int currency_lyd = 0x7f0d01fe;
    public static final int currency_mad = 0x7f0d01ff;
    public static final int currency_mdl = 0x7f0d0200;
    public static final int currency_mga = 0x7f0d0201;
    public static final int currency_mkd = 0x7f0d0202;
    public static final int currency_mmk = 0x7f0d0203;
    public static final int currency_mnt = 0x7f0d0204;
    public static final int currency_mop = 0x7f0d0205;
    public static final int currency_mro = 0x7f0d0206;
    public static final int currency_mur = 0x7f0d0207;
    public static final int currency_mvr = 0x7f0d0208;
    public static final int currency_mwk = 0x7f0d0209;
    public static final int currency_mxn = 0x7f0d020a;
    public static final int currency_mxv = 0x7f0d020b;
    public static final int currency_myr = 0x7f0d020c;
    public static final int currency_mzn = 0x7f0d020d;
    public static final int currency_nad = 0x7f0d020e;
    public static final int currency_ngn = 0x7f0d020f;
    public static final int currency_nio = 0x7f0d0210;
    public static final int currency_nok = 0x7f0d0211;
    public static final int currency_npr = 0x7f0d0212;
    public static final int currency_nzd = 0x7f0d0213;
    public static final int currency_omr = 0x7f0d0214;
    public static final int currency_pab = 0x7f0d0215;
    public static final int currency_pen = 0x7f0d0216;
    public static final int currency_pgk = 0x7f0d0217;
    public static final int currency_php = 0x7f0d0218;
    public static final int currency_pkr = 0x7f0d0219;
    public static final int currency_pln = 0x7f0d021a;
    public static final int currency_pyg = 0x7f0d021b;
    public static final int currency_qar = 0x7f0d021c;
    public static final int currency_ron = 0x7f0d021d;
    public static final int currency_rsd = 0x7f0d021e;
    public static final int currency_rub = 0x7f0d021f;
    public static final int currency_rwf = 0x7f0d0220;
    public static final int currency_sar = 0x7f0d0221;
    public static final int currency_sbd = 0x7f0d0222;
    public static final int currency_scr = 0x7f0d0223;
    public static final int currency_sdg = 0x7f0d0224;
    public static final int currency_sek = 0x7f0d0225;
    public static final int currency_sgd = 0x7f0d0226;
    public static final int currency_shp = 0x7f0d0227;
    public static final int currency_sll = 0x7f0d0228;
    public static final int currency_sos = 0x7f0d0229;
    public static final int currency_srd = 0x7f0d022a;
    public static final int currency_ssp = 0x7f0d022b;
    public static final int currency_std = 0x7f0d022c;
    public static final int currency_svc = 0x7f0d022d;
    public static final int currency_syp = 0x7f0d022e;
    public static final int currency_szl = 0x7f0d022f;
    public static final int currency_thb = 0x7f0d0230;
    public static final int currency_tjs = 0x7f0d0231;
    public static final int currency_tmt = 0x7f0d0232;
    public static final int currency_tnd = 0x7f0d0233;
    public static final int currency_top = 0x7f0d0234;
    public static final int currency_try = 0x7f0d0235;
    public static final int currency_ttd = 0x7f0d0236;
    public static final int currency_twd = 0x7f0d0237;
    public static final int currency_tzs = 0x7f0d0238;
    public static final int currency_uah = 0x7f0d0239;
    public static final int currency_ugx = 0x7f0d023a;
    public static final int currency_usd = 0x7f0d023b;
    public static final int currency_usn = 0x7f0d023c;
    public static final int currency_uyi = 0x7f0d023d;
    public static final int currency_uyu = 0x7f0d023e;
    public static final int currency_uzs = 0x7f0d023f;
    public static final int currency_vef = 0x7f0d0240;
    public static final int currency_vnd = 0x7f0d0241;
    public static final int currency_vuv = 0x7f0d0242;
    public static final int currency_wst = 0x7f0d0243;
    public static final int currency_xaf = 0x7f0d0244;
    public static final int currency_xag = 0x7f0d0245;
    public static final int currency_xau = 0x7f0d0246;
    public static final int currency_xba = 0x7f0d0247;
    public static final int currency_xbb = 0x7f0d0248;
    public static final int currency_xbc = 0x7f0d0249;
    public static final int currency_xbd = 0x7f0d024a;
    public static final int currency_xcd = 0x7f0d024b;
    public static final int currency_xdr = 0x7f0d024c;
    public static final int currency_xof = 0x7f0d024d;
    public static final int currency_xpd = 0x7f0d024e;
    public static final int currency_xpf = 0x7f0d024f;
    public static final int currency_xpt = 0x7f0d0250;
    public static final int currency_xsu = 0x7f0d0251;
    public static final int currency_xts = 0x7f0d0252;
    public static final int currency_xua = 0x7f0d0253;
    public static final int currency_xxx = 0x7f0d0254;
    public static final int currency_yer = 0x7f0d0255;
    public static final int currency_zar = 0x7f0d0256;
    public static final int currency_zmw = 0x7f0d0257;
    public static final int currency_zwl = 0x7f0d0258;
    /**
     * The non-currency strings continue the same sequence directly after currency_zwl, starting at
     * 0x0259.
     */
    public static final int current_orders = 0x7f0d0259;
    public static final int current_quarterly_percent = 0x7f0d025a;
    public static final int current_sale_add_product = 0x7f0d025b;
    public static final int current_sale_confirm = 0x7f0d025c;
    public static final int current_sale_confirm_comment = 0x7f0d025d;
    public static final int current_sale_confirm_void = 0x7f0d025e;
    public static final int current_sale_discount_error = 0x7f0d025f;
    public static final int current_sale_enter_discount = 0x7f0d0260;
    public static final int current_sale_enter_price = 0x7f0d0261;
    public static final int current_sale_enter_quantity = 0x7f0d0262;
    public static final int current_sale_error_adding_product = 0x7f0d0263;
    public static final int current_sale_error_getting_customer = 0x7f0d0264;
    public static final int current_sale_fatal = 0x7f0d0265;
    public static final int current_sale_first_sale = 0x7f0d0266;
    public static final int current_sale_no_customer = 0x7f0d0267;
    public static final int current_sale_no_product = 0x7f0d0268;
    public static final int current_sale_register_opened = 0x7f0d0269;
    public static final int current_sale_select_customer = 0x7f0d026a;
    public static final int current_sale_voiding_error = 0x7f0d026b;
    public static final int current_store = 0x7f0d026c;
    public static final int customer = 0x7f0d026d;
    /**
     * customer_ is a separate resource from customer on the line above, with its own ID. Editing
     * the text behind one leaves the other unchanged.
     */
    public static final int customer_ = 0x7f0d026e;
    public static final int customer_balance_no_data = 0x7f0d026f;
    public static final int customer_code = 0x7f0d0270;
    public static final int customer_invoice_amount = 0x7f0d0271;
    public static final int customer_invoice_discount = 0x7f0d0272;
    public static final int customer_invoice_item = 0x7f0d0273;
    public static final int customer_invoice_price = 0x7f0d0274;
    public static final int customer_invoice_quantity = 0x7f0d0275;
    public static final int customer_link = 0x7f0d0276;
    public static final int customer_name = 0x7f0d0277;
    public static final int customer_order = 0x7f0d0278;
    public static final int customer_price_list = 0x7f0d0279;
    public static final int customer_sort_name = 0x7f0d027a;
    public static final int customer_sort_sum = 0x7f0d027b;
    public static final int customers = 0x7f0d027c;
    public static final int customers_customers = 0x7f0d027d;
    public static final int customers_orders = 0x7f0d027e;
    public static final int customers_search = 0x7f0d027f;
    public static final int daily_balance = 0x7f0d0280;
    public static final int dashboard_all_day = 0x7f0d0281;
    public static final int dashboard_all_groups = 0x7f0d0282;
    public static final int dashboard_all_item_groups = 0x7f0d0283;
    public static final int dashboard_cash_flow = 0x7f0d0284;
    public static final int dashboard_customer_name = 0x7f0d0285;
    public static final int dashboard_expenses = 0x7f0d0286;
    public static final int dashboard_gauge_sales = 0x7f0d0287;
    public static final int dashboard_graph_compare_header_performance = 0x7f0d0288;
    public static final int dashboard_graph_day_header_locations = 0x7f0d0289;
    public static final int dashboard_graph_day_header_performance = 0x7f0d028a;
    public static final int dashboard_graph_month_header_performance = 0x7f0d028b;
    public static final int dashboard_graph_year_header_performance = 0x7f0d028c;
    public static final int dashboard_income = 0x7f0d028d;
    public static final int dashboard_item_name = 0x7f0d028e;
    public static final int dashboard_last_month = 0x7f0d028f;
    public static final int dashboard_last_week = 0x7f0d0290;
    public static final int dashboard_last_year = 0x7f0d0291;
    public static final int dashboard_last_year_graph_info = 0x7f0d0292;
    public static final int dashboard_location_name = 0x7f0d0293;
    public static final int dashboard_month_graph_info = 0x7f0d0294;
    public static final int dashboard_month_legend_expenses = 0x7f0d0295;
    public static final int dashboard_month_legend_income = 0x7f0d0296;
    public static final int dashboard_no_data = 0x7f0d0297;
    public static final int dashboard_profit = 0x7f0d0298;
    public static final int dashboard_profit_percent = 0x7f0d0299;
    public static final int dashboard_sales_from_group = 0x7f0d029a;
    public static final int dashboard_sales_from_total = 0x7f0d029b;
    public static final int dashboard_this_month = 0x7f0d029c;
    public static final int dashboard_this_week = 0x7f0d029d;
    public static final int dashboard_this_year = 0x7f0d029e;
    public static final int dashboard_today = 0x7f0d029f;
    public static final int dashboard_today_sales_graph_info = 0x7f0d02a0;
    public static final int dashboard_until_now_hour = 0x7f0d02a1;
    public static final int dashboard_word_in = 0x7f0d02a2;
    public static final int dashboard_year_graph_info = 0x7f0d02a3;
    public static final int dashboard_year_legend_expenses = 0x7f0d02a4;
    public static final int dashboard_year_legend_income = 0x7f0d02a5;
    public static final int dashboard_yesterday = 0x7f0d02a6;
    /**
     * The numbering skips 0x7f0d02a7 between dashboard_yesterday and date. Code that walks IDs
     * numerically from one day or dashboard label to the next would go wrong at this point.
     */
    public static final int date = 0x7f0d02a8;
    public static final int date_link = 0x7f0d02a9;
    public static final int date_of_creation = 0x7f0d02aa;
    public static final int date_of_provisions = 0x7f0d02ab;
    public static final int date_service = 0x7f0d02ac;
    public static final int dates = 0x7f0d02ad;
    public static final int dates_u = 0x7f0d02ae;
    public static final int day = 0x7f0d02af;
    /**
     * The full and short weekday names are listed alphabetically, not in week order, so their IDs
     * do not run Monday to Sunday. Code that needs week order must list the fields explicitly
     * instead of relying on ascending IDs.
     */
    public static final int day_friday = 0x7f0d02b0;
    public static final int day_monday = 0x7f0d02b1;
    public static final int day_no_sale = 0x7f0d02b2;
    public static final int day_saturday = 0x7f0d02b3;
    public static final int day_short_friday = 0x7f0d02b4;
    public static final int day_short_monday = 0x7f0d02b5;
    public static final int day_short_saturday = 0x7f0d02b6;
    public static final int day_short_sunday = 0x7f0d02b7;
    public static final int day_short_thursday = 0x7f0d02b8;
    public static final int day_short_tuesday = 0x7f0d02b9;
    public static final int day_short_wednesday = 0x7f0d02ba;
    public static final int day_sunday = 0x7f0d02bb;
    public static final int day_thursday = 0x7f0d02bc;
    public static final int day_tuesday = 0x7f0d02bd;
    public static final int day_wednesday = 0x7f0d02be;
    public static final int days = 0x7f0d02bf;
    public static final int days_of_sale_start = 0x7f0d02c0;
    public static final int debts = 0x7f0d02c1;
    /**
     * Names made of one short word, such as dec, dep, dis and demo, are used as they stand. Their
     * text is defined only in the string resources, so check it there before reusing one of them
     * for a new label.
     */
    public static final int dec = 0x7f0d02c2;
    public static final int define_FloatingActionButton = 0x7f0d02c3;
    public static final int degem = 0x7f0d02c4;
    public static final int deivce_setting_item_attribute_on_card = 0x7f0d02c5;
    public static final int delete_color_confirmation = 0x7f0d02c6;
    public static final int delete_customer_club = 0x7f0d02c7;
    public static final int delete_customer_group = 0x7f0d02c8;
    public static final int delete_invoice_caution = 0x7f0d02c9;
    public static final int delete_material_confirmation = 0x7f0d02ca;
    public static final int delete_model_confirmation = 0x7f0d02cb;
    public static final int delete_size_confirmation = 0x7f0d02cc;
    public static final int delete_standard_confirmation = 0x7f0d02cd;
    public static final int delete_this_item = 0x7f0d02ce;
    public static final int delete_this_item_group = 0x7f0d02cf;
    public static final int delete_this_unit = 0x7f0d02d0;
    public static final int delete_this_user = 0x7f0d02d1;
    public static final int delivery_date = 0x7f0d02d2;
    public static final int delivery_date_link = 0x7f0d02d3;
    public static final int demo = 0x7f0d02d4;
    public static final int dep = 0x7f0d02d5;
    public static final int department = 0x7f0d02d6;
    public static final int department_filed = 0x7f0d02d7;
    public static final int departments = 0x7f0d02d8;
    public static final int deposit_doc_created = 0x7f0d02d9;
    public static final int deposit_doc_deleted = 0x7f0d02da;
    public static final int deposit_doc_not_exist = 0x7f0d02db;
    public static final int deposit_doc_save_error = 0x7f0d02dc;
    public static final int description = 0x7f0d02dd;
    public static final int details = 0x7f0d02de;
    public static final int deviation = 0x7f0d02df;
    public static final int device_dialog_printer_settigns = 0x7f0d02e0;
    public static final int device_setting_location_error = 0x7f0d02e1;
    public static final int device_string = 0x7f0d02e2;
    public static final int devices_not_saved = 0x7f0d02e3;
    public static final int devices_print_disabled = 0x7f0d02e4;
    public static final int devices_settings_changed = 0x7f0d02e5;
    public static final int dialog_button_item_movements = 0x7f0d02e6;
    public static final int dis = 0x7f0d02e7;
    public static final int discount = 0x7f0d02e8;
    public static final int dismiss = 0x7f0d02e9;
    public static final int display = 0x7f0d02ea;
    /**
     * The dispozitie_ strings, together with dispozie_title, which is spelled differently, form
     * the labels of one document layout. Because of the spelling, a search by the dispozitie_
     * prefix will not find dispozie_title.
     */
    public static final int dispozie_title = 0x7f0d02eb;
    public static final int dispozitie_actul_de_id_bi = 0x7f0d02ec;
    public static final int dispozitie_actul_de_id_ci = 0x7f0d02ed;
    public static final int dispozitie_actul_id = 0x7f0d02ee;
    public static final int dispozitie_am_primit_suma = 0x7f0d02ef;
    public static final int dispozitie_casier = 0x7f0d02f0;
    public static final int dispozitie_catre_casiere = 0x7f0d02f1;
    public static final int dispozitie_din = 0x7f0d02f2;
    public static final int dispozitie_functia_calitatea = 0x7f0d02f3;
    public static final int dispozitie_in_cifre = 0x7f0d02f4;
    public static final int dispozitie_in_litere = 0x7f0d02f5;
    public static final int dispozitie_incasare_create_label = 0x7f0d02f6;
    public static final int dispozitie_incasare_label = 0x7f0d02f7;
    public static final int dispozitie_incasat = 0x7f0d02f8;
    public static final int dispozitie_label = 0x7f0d02f9;
    public static final int dispozitie_lei = 0x7f0d02fa;
    public static final int dispozitie_numele_si_prenumele = 0x7f0d02fb;
    public static final int dispozitie_pentru_plati_label = 0x7f0d02fc;
    public static final int dispozitie_plata_create_label = 0x7f0d02fd;
    public static final int dispozitie_plata_label = 0x7f0d02fe;
    public static final int dispozitie_platit = 0x7f0d02ff;
    public static final int dispozitie_scopul_incasarii = 0x7f0d0300;
    public static final int dispozitie_scopul_platii = 0x7f0d0301;
    public static final int dispozitie_semnatura = 0x7f0d0302;
    public static final int dispozitie_suma = 0x7f0d0303;
    public static final int doc_details = 0x7f0d0304;
    public static final int doc_from_date = 0x7f0d0305;
    public static final int doc_total = 0x7f0d0306;
    public static final int document = 0x7f0d0307;
    public static final int document_type = 0x7f0d0308;
    public static final int documents = 0x7f0d0309;
    public static final int done = 0x7f0d030a;
    public static final int due_in = 0x7f0d030b;
    public static final int due_today = 0x7f0d030c;
    public static final int due_until = 0x7f0d030d;
    public static final int duration = 0x7f0d030e;
    public static final int e_mail = 0x7f0d030f;
    public static final int edit_count_nr = 0x7f0d0310;
    public static final int edit_customer = 0x7f0d0311;
    public static final int edit_customer_clubs = 0x7f0d0312;
    public static final int edit_customer_clubs_title = 0x7f0d0313;
    public static final int edit_customer_group = 0x7f0d0314;
    public static final int edit_product_ask_delete = 0x7f0d0315;
    public static final int edit_product_delete = 0x7f0d0316;
    public static final int edit_product_need_name = 0x7f0d0317;
    public static final int edit_product_need_price = 0x7f0d0318;
    public static final int edit_product_none = 0x7f0d0319;
    public static final int edit_product_picture_error = 0x7f0d031a;
    public static final int edit_unit = 0x7f0d031b;
    public static final int edit_vendor = 0x7f0d031c;
    public static final int email = 0x7f0d031d;
    public static final int email_balance = 0x7f0d031e;
    public static final int email_cash_register = 0x7f0d031f;
    public static final int email_dialog_hint = 0x7f0d0320;
    public static final int email_field_must_not_be_empty = 0x7f0d0321;
    public static final int email_invoice_title = 0x7f0d0322;
    public static final int email_monetar_title = 0x7f0d0323;
    public static final int email_pco_title = 0x7f0d0324;
    public static final int email_production_order_title = 0x7f0d0325;
    public static final int email_proforma_title = 0x7f0d0326;
    /**
     * email_sended and email_sended1 are two distinct resources. A change of wording meant for
     * both has to be made to each of them.
     */
    public static final int email_sended = 0x7f0d0327;
    public static final int email_sended1 = 0x7f0d0328;
    public static final int email_transfer_document_title = 0x7f0d0329;
    public static final int email_turnover_report_title = 0x7f0d032a;
    /**
     * The numbering also skips 0x7f0d032b between email_turnover_report_title and
     * empty_field_err_msg. This is another reason IDs must not be treated as a contiguous range.
     */
    public static final int empty_field_err_msg = 0x7f0d032c;
    public static final int empty_list = 0x7f0d032d;
    public static final int enclosures = 0x7f0d032e;
    public static final int end_date = 0x7f0d032f;
    public static final int end_of_day = 0x7f0d0330;
    public static final int end_sale = 0x7f0d0331;
    public static final int english = 0x7f0d0332;
    public static final int enter_valid_amount = 0x7f0d0333;
    public static final int erorr_doc_type_missing = 0x7f0d0334;
    public static final int err_date_format = 0x7f0d0335;
    /**
     * err_email_exist and error_msg_email_exists are separate entries with separate IDs. The same
     * applies to err_empty_email_field and email_field_must_not_be_empty. Screens may use either
     * one, so changing the text of one does not update the other.
     */
    public static final int err_email_exist = 0x7f0d0336;
    public static final int err_empty_email_field = 0x7f0d0337;
    public static final int err_empty_password_field = 0x7f0d0338;
    public static final int err_invalid_user_email = 0x7f0d0339;
    public static final int err_msg13_char = 0x7f0d033a;
    /**
     * err_password8_letters_numbers and error_msg_password8_letters_numbers are likewise two
     * independent resources. If the password rule changes, both texts need the same update, or
     * users will see conflicting messages.
     */
    public static final int err_password8_letters_numbers = 0x7f0d033b;
    /**
     * The err_ and error_ prefixes both label error texts. Since IDs follow alphabetical order,
     * the two groups sort apart, with error itself placed between them.
     */
    public static final int err_small_int_max_value = 0x7f0d033c;
    public static final int err_value_not_within_limits = 0x7f0d033d;
    public static final int error = 0x7f0d033e;
    public static final int error_account_id_is_mandatory = 0x7f0d033f;
    public static final int error_all_items_price = 0x7f0d0340;
    public static final int error_article_not_found = 0x7f0d0341;
    public static final int error_cash_wrong_amount = 0x7f0d0342;
    public static final int error_customer_with_dont_exist = 0x7f0d0343;
    public static final int error_expense_not_found = 0x7f0d0344;
    public static final int error_group_do_not_exist = 0x7f0d0345;
    public static final int error_id_is_required = 0x7f0d0346;
    public static final int error_id_was_not_provided = 0x7f0d0347;
    public static final int error_inventory_count_from_different_date_times = 0x7f0d0348;
    public static final int error_inventory_count_not_selected = 0x7f0d0349;
    public static final int error_invoice_cannot_be_deleted = 0x7f0d034a;
    public static final int error_invoice_count_different_locations = 0x7f0d034b;
    public static final int error_invoice_count_do_not_exist = 0x7f0d034c;
    public static final int error_invoice_data_form = 0x7f0d034d;
    public static final int error_invoice_doesnt_exist = 0x7f0d034e;
    public static final int error_invoice_not_found = 0x7f0d034f;
    public static final int error_invoice_receipt_sum_cash = 0x7f0d0350;
    public static final int error_msg_arrival_date_bigger = 0x7f0d0351;
    public static final int error_msg_choose_from_item_list = 0x7f0d0352;
    /**
     * error_msg_code_can_not_be0 contains a digit in its name. That is allowed, because resource
     * names only need to be valid Java identifiers once the file is built. A hyphen or a leading
     * digit, on the other hand, would fail the build.
     */
    public static final int error_msg_code_can_not_be0 = 0x7f0d0353;
    public static final int error_msg_email_exists = 0x7f0d0354;
    public static final int error_msg_name_exists = 0x7f0d0355;
    public static final int error_msg_password8_letters_numbers = 0x7f0d0356;
    public static final int error_msg_wrong_email = 0x7f0d0357;
    public static final int error_msg_wrong_phone = 0x7f0d0358;
    public static final int error_nir_return_sum = 0x7f0d0359;
}
