/*
 * Holds the int ids under which the app's string resources are found, one public static final
 * field per string, so Java code can pass a field such as R$string.customer to Android calls like
 * Context.getString or TextView.setText instead of a raw number. The class keeps no mutable state
 * and has no methods, so nothing has to be called or set up first, and each id is fixed when the
 * class is compiled. Some runs of ids are written in hex and others in decimal, but the compiler
 * reads both as the same kind of int. Within each run the value rises by one as the field names go
 * up in sorted character order, which is why a new or renamed string shifts the numbers of the
 * names after it.
 */
package com.elmelia;

/**
 * The dollar sign is an ordinary Java identifier character, so R$string is a single top-level
 * class name and callers must write R$string.name, not R.string.name. Being final it cannot be
 * subclassed; its implicit public constructor still exists, but no instance is ever needed because
 * every member is static.
 */
public final class R$string {
    /**
     * Each initializer is a constant expression, so javac copies the number itself into any class
     * that reads the field; a value edited here reaches already compiled callers only after they
     * are rebuilt. Worked number: 0x7f0d01ac is 0x7f0d0000 (2131558400) plus 0x1ac (428), giving
     * 2131558828, which is below Integer.MAX_VALUE (0x7fffffff) and so stays positive.
     */
    public static final int currency_aoa = 0x7f0d01ac;
    public static final int currency_ars = 0x7f0d01ad;
    /**
     * The currency run climbs by one per line from 0x7f0d01ac to 0x7f0d0258, that is 428 up to 600
     * past the 0x7f0d0000 base, so it holds 173 constants ordered by their three-letter suffix;
     * code that starts from a suffix string cannot reach a field by name directly and would go
     * through Resources.getIdentifier with a name such as currency_aud, which returns the id
     * registered for that resource name.
     */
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
    /**
     * Sorting is by character code, so currency_brl (0x7f0d01bb) follows currency_bov
     * (0x7f0d01ba): the third letters r and v decide after b and o have already split bob, bov and
     * brl apart.
     */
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
    /**
     * Worked number: 0x1d7 is 471, so this id equals 2131558871 in decimal; Android looks a string
     * up only by this number, so two fields holding one value would both fetch the same text.
     */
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
    /**
     * Worked number: 0x23b is 571, so the id here is 2131558400 + 571 = 2131558971 in decimal.
     */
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
    /**
     * Ends the currency run at 0x7f0d0258, decimal 2131559000; the next id, 0x7f0d0259, goes to
     * current_orders because currency and current first differ at the seventh letter, where c
     * sorts before t.
     */
    public static final int currency_zwl = 0x7f0d0258;
    public static final int current_orders = 0x7f0d0259;
    public static final int current_quarterly_percent = 0x7f0d025a;
    public static final int current_sale_add_product = 0x7f0d025b;
    /**
     * The current_sale_ entries sit together from 0x7f0d025b to 0x7f0d026b because they share a
     * prefix; inside it, current_sale_confirm gets a lower id than current_sale_confirm_comment
     * and current_sale_confirm_void because a name that is a prefix of another sorts first.
     */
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
    /**
     * current_store (0x7f0d026c) comes straight after current_sale_voiding_error (0x7f0d026b)
     * since current_sa sorts below current_st.
     */
    public static final int current_store = 0x7f0d026c;
    /**
     * customer at 0x7f0d026d, customer_ at 0x7f0d026e and customer_balance_no_data at 0x7f0d026f
     * show the prefix rule at work: the bare name first, then the one with a trailing underscore,
     * then longer names; the trailing underscore keeps the first two apart as distinct Java names
     * even though they read alike.
     */
    public static final int customer = 0x7f0d026d;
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
    /**
     * customers (0x7f0d027c) follows every customer_ entry because the underscore, character code
     * 0x5F, sorts below the lowercase s at 0x73.
     */
    public static final int customers = 0x7f0d027c;
    public static final int customers_customers = 0x7f0d027d;
    public static final int customers_orders = 0x7f0d027e;
    public static final int customers_search = 0x7f0d027f;
    public static final int daily_balance = 0x7f0d0280;
    /**
     * The dashboard_ group spans 0x7f0d0281 to 0x7f0d02a6, 0x2a6 minus 0x281 plus one, which makes
     * 38 constants on 38 lines, ordered by name rather than by where the screen shows them.
     */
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
    public static final int date = 0x7f0d02a8;
    public static final int date_link = 0x7f0d02a9;
    public static final int date_of_creation = 0x7f0d02aa;
    public static final int date_of_provisions = 0x7f0d02ab;
    public static final int date_service = 0x7f0d02ac;
    public static final int dates = 0x7f0d02ad;
    public static final int dates_u = 0x7f0d02ae;
    public static final int day = 0x7f0d02af;
    /**
     * The weekday names are numbered alphabetically, not in calendar order: day_friday is
     * 0x7f0d02b0 and day_monday 0x7f0d02b1, yet day_monday + 1 gives 0x7f0d02b2, which is
     * day_no_sale rather than Tuesday, so a weekday index has to be mapped to each field one by
     * one and cannot be added to a base id.
     */
    public static final int day_friday = 0x7f0d02b0;
    public static final int day_monday = 0x7f0d02b1;
    public static final int day_no_sale = 0x7f0d02b2;
    public static final int day_saturday = 0x7f0d02b3;
    /**
     * The short labels follow the same alphabetical layout, day_short_friday 0x7f0d02b4 through
     * day_short_wednesday 0x7f0d02ba, so any Sunday-first or Monday-first table of short day names
     * must list the seven fields explicitly.
     */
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
    /**
     * days (0x7f0d02bf) lands after day_wednesday (0x7f0d02be) for the same reason customers
     * follows customer_: the underscore orders below s.
     */
    public static final int days = 0x7f0d02bf;
    public static final int days_of_sale_start = 0x7f0d02c0;
    public static final int debts = 0x7f0d02c1;
    public static final int dec = 0x7f0d02c2;
    /**
     * The field name is the resource name itself, capitals included, so a lookup by name string
     * must use define_FloatingActionButton exactly; its place at 0x7f0d02c3, before degem, is
     * settled at the third letter, where f sorts below g, before the capital letters play any
     * part.
     */
    public static final int define_FloatingActionButton = 0x7f0d02c3;
    public static final int degem = 0x7f0d02c4;
    /**
     * Callers must use this field exactly as spelled; the spelling also fixes its id, 0x7f0d02c5,
     * right after degem (0x7f0d02c4), because after de the i sorts above g.
     */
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
    /**
     * device_dialog_printer_settigns (0x7f0d02e0) follows deviation (0x7f0d02df) because devia
     * sorts below devic; the odd spelling is the name, and renaming it would also move its numeric
     * position.
     */
    public static final int device_dialog_printer_settigns = 0x7f0d02e0;
    public static final int device_setting_location_error = 0x7f0d02e1;
    public static final int device_string = 0x7f0d02e2;
    public static final int devices_not_saved = 0x7f0d02e3;
    public static final int devices_print_disabled = 0x7f0d02e4;
    public static final int devices_settings_changed = 0x7f0d02e5;
    public static final int dialog_button_item_movements = 0x7f0d02e6;
    /**
     * dis (0x7f0d02e7) precedes discount (0x7f0d02e8) and dismiss (0x7f0d02e9) because it is a
     * prefix of both.
     */
    public static final int dis = 0x7f0d02e7;
    public static final int discount = 0x7f0d02e8;
    public static final int dismiss = 0x7f0d02e9;
    public static final int display = 0x7f0d02ea;
    /**
     * dispozie_title takes 0x7f0d02eb, ahead of the whole dispozitie_ group, because the two
     * spellings first differ at the eighth letter, where e sorts below t.
     */
    public static final int dispozie_title = 0x7f0d02eb;
    /**
     * The dispozitie_ group runs from 0x7f0d02ec to 0x7f0d0303, 24 constants on 24 lines, each
     * field in sorted order one step above the last.
     */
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
    /**
     * The edit_ entries, edit_count_nr at 0x7f0d0310 through edit_vendor at 0x7f0d031c, follow
     * e_mail at 0x7f0d030f because the underscore sorts below the d of edit.
     */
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
     * email_sended (0x7f0d0327) and email_sended1 (0x7f0d0328) are two separate names; the
     * trailing digit is part of the second name and not an index, so no arithmetic links the two
     * ids beyond sort order.
     */
    public static final int email_sended = 0x7f0d0327;
    public static final int email_sended1 = 0x7f0d0328;
    public static final int email_transfer_document_title = 0x7f0d0329;
    public static final int email_turnover_report_title = 0x7f0d032a;
    /**
     * Worked number: 0x32c is 812, so empty_field_err_msg equals 2131558400 + 812 = 2131559212 in
     * decimal.
     */
    public static final int empty_field_err_msg = 0x7f0d032c;
    public static final int empty_list = 0x7f0d032d;
    public static final int enclosures = 0x7f0d032e;
    public static final int end_date = 0x7f0d032f;
    public static final int end_of_day = 0x7f0d0330;
    public static final int end_sale = 0x7f0d0331;
    public static final int english = 0x7f0d0332;
    public static final int enter_valid_amount = 0x7f0d0333;
    /**
     * erorr_doc_type_missing sorts ahead of every err_ and error_ name, at 0x7f0d0334, because ero
     * orders below err; callers have to spell it exactly as written here.
     */
    public static final int erorr_doc_type_missing = 0x7f0d0334;
    public static final int err_date_format = 0x7f0d0335;
    public static final int err_email_exist = 0x7f0d0336;
    public static final int err_empty_email_field = 0x7f0d0337;
    public static final int err_empty_password_field = 0x7f0d0338;
    public static final int err_invalid_user_email = 0x7f0d0339;
    public static final int err_msg13_char = 0x7f0d033a;
    public static final int err_password8_letters_numbers = 0x7f0d033b;
    public static final int err_small_int_max_value = 0x7f0d033c;
    public static final int err_value_not_within_limits = 0x7f0d033d;
    /**
     * error (0x7f0d033e) precedes the error_ names that start at 0x7f0d033f, again because a
     * prefix sorts before any longer name that extends it.
     */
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
     * error_msg_code_can_not_be0 ends in a digit that is simply part of the name; digits sort
     * below letters, but here no sibling shares the prefix, so it sits between
     * error_msg_choose_from_item_list and error_msg_email_exists.
     */
    public static final int error_msg_code_can_not_be0 = 0x7f0d0353;
    public static final int error_msg_email_exists = 0x7f0d0354;
    public static final int error_msg_name_exists = 0x7f0d0355;
    public static final int error_msg_password8_letters_numbers = 0x7f0d0356;
    public static final int error_msg_wrong_email = 0x7f0d0357;
    public static final int error_msg_wrong_phone = 0x7f0d0358;
    /**
     * Last hex entry of the first run: 0x359 is 857, so this id equals 2131559257 in decimal, and
     * the decimal entries below pick up at 2131559258.
     */
    public static final int error_nir_return_sum = 0x7f0d0359;


 
 /**
  * Fourteen constants share this one line, which Java accepts since each declaration ends at its
  * own semicolon. extension is 2131559402, or 0x7f0d03ea (1002 past the base), and failed_to_sync
  * is 2131559405, directly after failed_to_print (2131559403) and failed_to_resume_sale
  * (2131559404) that are declared further down.
  */
 public static final int extension=2131559402; public static final int failed_to_sync=2131559405; public static final int field_error_date_format=2131559502; public static final int field_select_date_format_dmy=2131559625; public static final int field_select_date_format_mdy=2131559626; public static final int field_phone=2131559602; public static final int field_type_one_page=2131559669; public static final int field_type_buying=2131559668; public static final int field_type=2131559667; public static final int field_use_for_accounting=2131559675; public static final int field_sum_string=2131559639; public static final int field_shop=2131559630; public static final int field_other=2131559594; public static final int field_function=2131559541; 
 	/**
 	 * From here the ids are written in decimal and declared in no numeric order; Java resolves
 	 * static final fields by name, so declaration order does not change any value, but declaring
 	 * one name twice in the class is a compile error. Worked number: 2131559263 minus 2131558400
 	 * is 863, or 0x35f, so this id is 0x7f0d035f.
 	 */
 	public static final int error_payment_id_is_required = 2131559263;
	public static final int error_no_receipt_id = 2131559260;
	public static final int error_owner_enter_password = 2131559262;
	/**
	 * error_oder_contains_consumables (2131559261) sits between error_no_receipt_id (2131559260)
	 * and error_owner_enter_password (2131559262) because od sorts between no and ow; it must be
	 * referenced with this exact spelling.
	 */
	public static final int error_oder_contains_consumables = 2131559261;
	public static final int error_payment_not_found = 2131559264;	
	public static final int error_production_order_doesnt_exist = 2131559266;
	public static final int error_pco_doesnt_exist = 2131559265;
	public static final int error_unit_with_this_id_doesnt_exist = 2131559270;
	public static final int error_profit_higher_than_max = 2131559267;
	/**
	 * 2131559258 is one above error_nir_return_sum (2131559257), that is 0x7f0d035a, so the hex
	 * and decimal runs form one sequence; error_no_email_price also comes before
	 * error_no_emails_quantity (2131559259) because after email the underscore sorts below s.
	 */
	public static final int error_no_email_price = 2131559258;
	public static final int error_no_emails_quantity = 2131559259;
	public static final int error_proforma_not_found = 2131559268;
	public static final int error_receipt_not_found = 2131559269;
	public static final int error_user_not_found = 2131559271;
	public static final int error_vendor_dont_exist = 2131559272;
	public static final int error_wrong_file_format = 2131559273;
	/**
	 * Worked number: 2131559364 minus 2131558400 is 964, which is 0x3c4, so existing_orders equals
	 * 0x7f0d03c4 in hex notation.
	 */
	public static final int existing_orders = 2131559364;
	public static final int field_default_vat_group = 2131559490;
	public static final int field_error_registered_email = 2131559528;
	public static final int fast_login = 2131559406;
	public static final int exit = 2131559365;
	public static final int field_quantity = 2131559614;
	public static final int field_iso_code = 2131559557;
	public static final int field_orientation = 2131559593;
	public static final int field_company = 2131559453;
	/**
	 * field_customer_logo (2131559470) falls between field_customer_group (2131559469) and
	 * field_customer_type (2131559471): its id comes from sort order, not from where it is
	 * declared in this class.
	 */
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
	/**
	 * Among the field_error_invalid_ names, ids follow the word after invalid_ alphabetically;
	 * manufacturer takes 2131559513 between email (2131559512) and saleprice (2131559514), which
	 * are declared much further down.
	 */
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
	/**
	 * field_name (2131559584) precedes field_name_title (2131559585) under the prefix rule, and
	 * field_model (2131559583) is one below it because mo sorts below na.
	 */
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
	/**
	 * field_goups takes 2131559542, between field_function (2131559541) and field_graph_view
	 * (2131559543), because go sorts below gr; field_group follows at 2131559544, so these are two
	 * separate strings despite the similar names.
	 */
	public static final int field_goups = 2131559542;
	
	public static final int field_password = 2131559596;
	
	public static final int field_price_list = 2131559607;
	public static final int field_transfer = 2131559665;
	
	/**
	 * feb (2131559408) lies between fax (2131559407) and field_account (2131559409) because fe
	 * sorts below fi, so the short names sit among the field_ block by character order alone.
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
	 * The expensetype group starts with expensetype_bsb (2131559368) and expensetype_rko
	 * (2131559369) before expensetypeadmincosts (2131559370), because the underscore (0x5F) orders
	 * below every lowercase letter.
	 */
	public static final int expensetypeproductioncosts = 2131559378;
	public static final int expensetypemarketing = 2131559375;
	public static final int expensetypeadvertising = 2131559371;
	public static final int expensetypebonuses = 2131559372;
	public static final int expensetypeadmincosts = 2131559370;
	public static final int expensetypetransport = 2131559387;
	public static final int expensetypeutilities = 2131559388;
	public static final int expensetyperent = 2131559381;
	/**
	 * expensetypesstockpurchase (2131559384) falls between expensetypesalaries (2131559383) and
	 * expensetypetaxes (2131559385), since sa sorts below ss and ss below t; the name has to be
	 * used exactly as spelled.
	 */
	public static final int expensetypesstockpurchase = 2131559384;
	public static final int expensetyperoi = 2131559382;
	public static final int expensetypehouseholds = 2131559374;
	public static final int expensetypetaxes = 2131559385;
	public static final int expensetypecoachpayment = 2131559373;
	public static final int expensetypesalaries = 2131559383;
	/**
	 * expensetypetaxesandroi (2131559386) follows expensetypetaxes (2131559385) because the
	 * shorter name is a prefix of the longer one.
	 */
	public static final int expensetypetaxesandroi = 2131559386;
	public static final int expensetypemisc = 2131559376;
	public static final int field_customer = 2131559467;
	public static final int expensetypepartnershipcosts = 2131559377;
	public static final int expensetyperefund = 2131559379;
	/**
	 * expensetyperefunds (2131559380) is a separate constant one above expensetyperefund
	 * (2131559379), so choosing the wrong one of the pair silently shows a different string.
	 */
	public static final int expensetyperefunds = 2131559380;
	public static final int expensetype_bsb = 2131559368;
	public static final int expensetype_rko = 2131559369;
	/**
	 * expenses_description (2131559367) comes before all the expensetype names, since expenses and
	 * expenset first differ at the eighth letter, where s sorts below t.
	 */
	public static final int expenses_description = 2131559367;
	public static final int field_invoices = 2131559556;
	
	/**
	 * exist_doc_use (2131559362) precedes existing_orders (2131559364) because after exist the
	 * underscore sorts below i; exit (2131559365) and exit_confirmation (2131559366) come next.
	 */
	public static final int exist_doc_use = 2131559362;
	public static final int field_buy_price = 2131559436;
	public static final int field_minimum_stock = 2131559580;
	public static final int field_invoice = 2131559554;
	public static final int field_no = 2131559589;
	public static final int field_vat_group = 2131559683;
	/**
	 * The excel_header_ names take 2131559274 to 2131559349 and the excel_iframe_ names 2131559350
	 * to 2131559360, because h sorts below i; excel_iframe_progress (2131559358) is declared lower
	 * down yet numbered inside this group.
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
	 * Worked number: 2131559274 minus 2131558400 is 874, or 0x36a, so excel_header_active is
	 * 0x7f0d036a, one past error_wrong_file_format (2131559273), since error sorts below excel at
	 * the second letter.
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
	 * excel_header_discount_precent (2131559304) follows excel_header_discount (2131559303); like
	 * other names here it must be used as spelled, since the spelling is both the Java name and
	 * the resource name.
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
	 * excel_iframe_progress sits at 2131559358, after excel_iframe_mandatory_columns (2131559357)
	 * and before excel_iframe_units_fields (2131559359), so the iframe group stays contiguous even
	 * though this line is declared apart from it.
	 */
	public static final int excel_iframe_progress = 2131559358;
	public static final int excel_total_items = 2131559361;
	/**
	 * The export_file_name_ group spans 2131559389 to 2131559401, thirteen constants, and
	 * extension follows at 2131559402 because exp sorts below ext.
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
	 * field_account_format (2131559410) follows field_account (2131559409), which is declared
	 * higher up; the prefix rule puts the shorter name first.
	 */
	public static final int field_account_format = 2131559410;
	public static final int field_accumulative = 2131559411;
	/**
	 * field_active (2131559412) precedes field_activity_type (2131559413) because active and
	 * activity first differ at the sixth letter, where e sorts below i.
	 */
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
	/**
	 * field_cash (2131559442), field_cash_register_exit (2131559443) and field_cell_address
	 * (2131559444) show that ids ignore declaration order: the last one appears far above in the
	 * class.
	 */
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
	/**
	 * field_date_close (2131559474) directly follows field_date (2131559473), which is declared
	 * earlier, and the other field_date_ names continue through field_date_to (2131559479).
	 */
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
	 * field_error_invalid_barcode (2131559504) comes after field_error_inadmissible_saleprice
	 * (2131559503) because inad sorts below inva.
	 */
	public static final int field_error_invalid_barcode = 2131559504;
	public static final int field_error_invalid_buyprice = 2131559505;
	public static final int field_error_invalid_currency = 2131559509;
	public static final int field_error_invalid_date = 2131559510;
	public static final int field_error_invalid_email = 2131559512;
	public static final int field_error_invalid_saleprice = 2131559514;
	public static final int field_error_invalid_vatgroup = 2131559515;
	/**
	 * field_error_max_length (2131559516) and field_error_max_value100 (2131559517) are neighbours
	 * in sort order; the 100 is part of the name and carries no numeric meaning in this class.
	 */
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
	public static final int field_template_style = 2131559644;
	/**
	 * field_template_style (2131559644) precedes its eight field_template_style_ variants,
	 * 2131559645 to 2131559652, so the variants form one contiguous block of ids.
	 */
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
	/**
	 * The field_type names run from field_type (2131559667) through field_type_buying (2131559668)
	 * and field_type_one_page (2131559669), both on the crowded line above, to field_type_selling
	 * (2131559670) and field_type_two_pages (2131559671).
	 */
	public static final int field_type_selling = 2131559670;
	public static final int field_type_two_pages = 2131559671;
	public static final int field_unique_number = 2131559672;
	public static final int field_unit = 2131559673;
	/**
	 * field_use_change_price_pos (2131559674), field_use_for_accounting (2131559675) and
	 * field_use_multi_currency (2131559676) sort as change, for and multi, spanning two places in
	 * the class.
	 */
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
	/**
	 * Worked number: 2131559688 minus 2131558400 is 1288, or 0x508, so the last decimal id of this
	 * run is 0x7f0d0508.
	 */
	public static final int field_week_start_format = 2131559688;



    /**
     * Hex notation resumes here: 0x6b3 is 1715, so this id equals 2131560115 in decimal. The menu_
     * and modal_ names from this line through 0x7f0d081d cover 363 values on 363 lines, one step
     * per name.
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
     * menu_desctiption_catalog (0x7f0d06bf) follows the menu_description_ names (0x7f0d06bc to
     * 0x7f0d06be) because the spellings first differ at desc-r versus desc-t, and r sorts below t;
     * the two families are separate fields.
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
     * menu_item_inventory_counts (0x7f0d06d3) and menu_item_invetory_counts (0x7f0d06d4) are
     * distinct constants that differ only by one letter, so a caller has to pick the one whose
     * text it needs.
     */
    public static final int menu_item_inventory_counts=0x7f0d06d3;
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
    public static final int menu_system_currency_date_rate=0x7f0d06ff;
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
     * mess_scan_card (0x7f0d070b) follows menu_transfer_documents (0x7f0d070a) because men sorts
     * below mes.
     */
    public static final int mess_scan_card=0x7f0d070b;
    /**
     * min_display_percent (0x7f0d070c) precedes minimum_stock (0x7f0d070d) since after min the
     * underscore sorts below i.
     */
    public static final int min_display_percent=0x7f0d070c;
    public static final int minimum_stock=0x7f0d070d;
    public static final int mobile=0x7f0d070e;
    /**
     * The modal_ group starts at 0x7f0d070f with the modal_action_ names, after mobile at
     * 0x7f0d070e.
     */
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
    /**
     * The modal_ce_ names (0x7f0d0744 to 0x7f0d0747) sit between modal_cash_register_title
     * (0x7f0d0743) and modal_check (0x7f0d0748) because ca sorts below ce and ce below ch.
     */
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
     * The payment-term ids follow string order, not day counts: at14 is 0x7f0d07d7, at30
     * 0x7f0d07d8, at7 0x7f0d07d9 and at90 0x7f0d07da, because the character 7 sorts above 3, so
     * stepping through the ids does not give terms in increasing length.
     */
    public static final int modal_payment_terms_at14=0x7f0d07d7;
    public static final int modal_payment_terms_at30=0x7f0d07d8;
    public static final int modal_payment_terms_at7=0x7f0d07d9;
    public static final int modal_payment_terms_at90=0x7f0d07da;
    /**
     * modal_payment_terms_now (0x7f0d07db) follows all the at names because n sorts above a.
     */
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
    public static final int modal_ro_eliberat=0x7f0d07fc;
    public static final int modal_ro_mijloc_transport=0x7f0d07fd;
    public static final int modal_ro_nr=0x7f0d07fe;
    public static final int modal_ro_nume_delegat=0x7f0d07ff;
    public static final int modal_ro_shipping_date=0x7f0d0800;
    /**
     * modal_robici (0x7f0d0801) follows the modal_ro_ names ending at modal_ro_shipping_date
     * (0x7f0d0800) because after ro the underscore sorts below b.
     */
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
     * Last hex id of this run: 0x81d is 2077, so it equals 2131560477 in decimal.
     */
    public static final int modal_title_set_user_print_settings=0x7f0d081d;



    /**
     * Decimal notation again: 2131561233 minus 2131558400 is 2833, or 0x7f0d0b11. This line
     * through recalculation_option_counted_items holds 2131561233 to 2131561253, and the lines
     * after it hold 2131560891 to 2131561232, so the two parts together cover 363 consecutive ids.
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
     * recalculation_option_all_items (2131561252) and recalculation_option_counted_items
     * (2131561253, or 0x7f0d0b25) are the highest ids in the class, since al sorts below co.
     */
    public static final int recalculation_option_all_items = 2131561252;
    public static final int recalculation_option_counted_items = 2131561253;
    /**
     * Worked number: 2131560891 minus 2131558400 is 2491, or 0x9bb, so
     * pdf_inventory_count_computed equals 0x7f0d09bb and starts the lower half of this decimal
     * run.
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
    /**
     * pdf_invoice (2131560907) precedes pdf_invoice_currency (2131560908) and every other
     * pdf_invoice_ name under the prefix rule.
     */
    public static final int pdf_invoice = 2131560907;
    public static final int pdf_invoice_currency = 2131560908;
    public static final int pdf_invoice_nr = 2131560909;
    public static final int pdf_invoice_receipt = 2131560910;
    public static final int pdf_invoice_receipt_dublicate = 2131560911;
    /**
     * pdf_invoice_refence_of (2131560912) and pdf_invoice_reference_of (2131560913) are separate
     * constants; refen sorts below refer, so the shorter spelling gets the lower id.
     */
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
    /**
     * pdf_invoice_robici (2131560941) follows the pdf_invoice_ro_ names ending at
     * pdf_invoice_ro_valoare (2131560940) because the underscore sorts below b.
     */
    public static final int pdf_invoice_robici = 2131560941;
    public static final int pdf_invoice_roci = 2131560942;
    public static final int pdf_invoice_rocif = 2131560943;
    public static final int pdf_invoice_rocnp = 2131560944;
    public static final int pdf_invoice_rofactura = 2131560945;
    public static final int pdf_invoice_roiban = 2131560946;
    public static final int pdf_invoice_rorc = 2131560947;
    public static final int pdf_invoice_rotva = 2131560948;
    public static final int pdf_invoice_roum = 2131560949;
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
    /**
     * pdf_ro_ticket_value_with_vat (2131560997) precedes the pdf_ro_tickets_ names (2131560998
     * onward) because after ticket the underscore sorts below s.
     */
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
     * pdfcf (2131561039) follows pdf_ware (2131561038) because the underscore in pdf_ (0x5F) sorts
     * below the lowercase c (0x63); names without the underscore come after the whole pdf_ group.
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
    /**
     * pdfnirvat (2131561078) comes after every pdfnir_ name, ending with pdfnir_year at
     * 2131561077, again because the underscore sorts below v.
     */
    public static final int pdfnirvat = 2131561078;
    public static final int pdfvat_group_item = 2131561079;
    public static final int pdfvat_item = 2131561080;
    /**
     * pending_to (2131561081) follows the pdf names because pd sorts below pe, and permission_
     * names continue from 2131561082.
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
    /**
     * ping_host (2131561092) precedes pink (2131561093) since ping and pink first differ at g and
     * k.
     */
    public static final int ping_host = 2131561092;
    public static final int pink = 2131561093;
    public static final int place_for_the_signature = 2131561094;
    public static final int please_choose_one_of_the_companies = 2131561095;
    public static final int please_close_register = 2131561096;
    public static final int please_relogin = 2131561097;
    public static final int please_select_card_company_first = 2131561098;
    public static final int please_select_customer_first = 2131561099;
    /**
     * The pos_ group spans 2131561100 to 2131561195, after please_select_customer_first
     * (2131561099), because pl sorts below po.
     */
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
    /**
     * Names ending in _up_case are separate strings from their plain forms, for example
     * pos_payment_payd (2131561155) and pos_payment_payd_up_case (2131561156); the suffix is part
     * of the name, so each pair needs both entries.
     */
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
    /**
     * press_here_to_select (2131561196) follows pos_tabpayment_item_name (2131561195) because po
     * sorts below pr.
     */
    public static final int press_here_to_select = 2131561196;
    public static final int prev = 2131561197;
    public static final int prev_sales = 2131561198;
    public static final int prev_sales_avg = 2131561199;
    public static final int preview = 2131561200;
    public static final int previous_day_balance = 2131561201;
    public static final int price = 2131561202;
    /**
     * priceHistory (2131561203) and priceHistoryTitle (2131561204) sort before price_ (2131561205)
     * because the capital H (0x48) has a lower character code than the underscore (0x5F); price
     * itself (2131561202) comes first as the shared prefix.
     */
    public static final int priceHistory = 2131561203;
    public static final int priceHistoryTitle = 2131561204;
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
    /**
     * printer_does_not_support_this_sum (2131561218) follows print_order_receipt (2131561217)
     * because after print the underscore sorts below e.
     */
    public static final int printer_does_not_support_this_sum = 2131561218;
    public static final int printer_error = 2131561219;
    public static final int printer_offline_check_status = 2131561220;
    public static final int printer_offline_message = 2131561221;
    public static final int printer_type_string = 2131561222;
    public static final int printer_type_title = 2131561223;
    public static final int printer_unavailable_versionApi = 2131561224;
    /**
     * proc_nosaved (2131561225), proc_saved (2131561226), proccument_save (2131561227), proceed
     * (2131561228) and procurement (2131561229) show the ordering step by step: the underscore
     * before c, then c before e before u.
     */
    public static final int proc_nosaved = 2131561225;
    public static final int proc_saved = 2131561226;
    public static final int proccument_save = 2131561227;
    public static final int proceed = 2131561228;
    public static final int procurement = 2131561229;
    public static final int procurement_save = 2131561230;
    public static final int product_details_title = 2131561231;
    /**
     * products_selected holds 2131561232, one below profit (2131561233) at the top of this decimal
     * run, because prod sorts below prof; declared last, it closes the gap between the two parts
     * of the run.
     */
    public static final int products_selected = 2131561232;
}
