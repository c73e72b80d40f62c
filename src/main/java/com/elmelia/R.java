package com.elmelia;

public final class R {
    private R() {}

    public static final class anim {
        private anim() {}

        public static final int abc_fade_in = 2130771968;
        public static final int abc_fade_out = 2130771969;
        public static final int abc_grow_fade_in_from_bottom = 2130771970;
        public static final int abc_popup_enter = 2130771971;
        public static final int abc_popup_exit = 2130771972;
        public static final int abc_shrink_fade_out_from_bottom = 2130771973;
        public static final int abc_slide_in_bottom = 2130771974;
        public static final int abc_slide_in_top = 2130771975;
        public static final int abc_slide_out_bottom = 2130771976;
        public static final int abc_slide_out_top = 2130771977;
        public static final int animation_slide_down = 2130771978;
        public static final int animation_slide_up = 2130771979;
        public static final int bottom_slide_in = 2130771980;
        public static final int bottom_slide_out = 2130771981;
        public static final int design_bottom_sheet_slide_in = 2130771982;
        public static final int design_bottom_sheet_slide_out = 2130771983;
        public static final int design_fab_in = 2130771984;
        public static final int design_fab_out = 2130771985;
        public static final int design_snackbar_in = 2130771986;
        public static final int design_snackbar_out = 2130771987;
        public static final int enlarge = 2130771988;
        public static final int enlarge1 = 2130771989;
        public static final int enlarge2 = 2130771990;
        public static final int fade_in = 2130771991;
        public static final int fade_out = 2130771992;
        public static final int fixed = 2130771993;
        public static final int inner_spin = 2130771994;
        public static final int left_slide_in = 2130771995;
        public static final int left_slide_out = 2130771996;
        public static final int outer_spin = 2130771997;
        public static final int right_slide_in = 2130771998;
        public static final int right_slide_out = 2130771999;
        public static final int rotation = 2130772000;
        public static final int slide_in_right = 2130772001;
        public static final int slide_out_left = 2130772002;
        public static final int top_slide_in = 2130772003;
        public static final int top_slide_out = 2130772004;
    }

    public static final class array {
        private array() {}

        public static final int catalog_sort = 2130837504;
        public static final int days = 2130837505;
        public static final int languages = 2130837506;
        public static final int meeting_status = 2130837507;
        public static final int meeting_type = 2130837508;
        public static final int new_account_sources = 2130837509;
        public static final int options = 2130837510;
        public static final int price_list_limit = 2130837511;
        public static final int product_filter_by_all = 2130837512;
        public static final int product_filter_by_all_linked = 2130837513;
        public static final int product_limit = 2130837514;
        public static final int product_sort = 2130837515;
        public static final int product_sort_models = 2130837516;
        public static final int servers = 2130837517;
        public static final int sort = 2130837518;
    }
}
