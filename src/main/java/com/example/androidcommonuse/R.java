package com.example.androidcommonuse;

public final class R {

    public static final class attr {
        public static final int supportsAlpha = 2130771968;
    }

    public static final class drawable {
        public static final int ambilwarna_alphacheckered = 2130837504;
        public static final int ambilwarna_alphacheckered_tiled = 2130837505;
        public static final int ambilwarna_arrow_down = 2130837506;
        public static final int ambilwarna_arrow_right = 2130837507;
        public static final int ambilwarna_cursor = 2130837508;
        public static final int ambilwarna_hue = 2130837509;
        public static final int ambilwarna_target = 2130837510;
        public static final int change_color = 2130837519;
        public static final int change_font = 2130837520;
        public static final int change_size = 2130837521;
        public static final int change_style = 2130837522;
        public static final int change_text_popup = 2130837523;
        public static final int other = 2130837648;
        public static final int plus = 2130837649;
        public static final int share = 2130837657;
        public static final int twitter = 2130837745;
        public static final int whatsapp = 2130837748;
        public static final int ic_launcher = 2130837636;
        public static final int icon_delete = 2130837642;
        public static final int icon_flip = 2130837643;
        public static final int icon_resize = 2130837644;
        public static final int icon_top_enable = 2130837645;
        public static final int text_background = 2130837663;
        public static final int scroller = 2130837655;
    }

    public static final class id {
        public static final int ambilwarna_alphaCheckered = 2131296327;
        public static final int ambilwarna_alphaCursor = 2131296330;
        public static final int ambilwarna_cursor = 2131296329;
        public static final int ambilwarna_dialogView = 2131296323;
        public static final int ambilwarna_newColor = 2131296334;
        public static final int ambilwarna_oldColor = 2131296333;
        public static final int ambilwarna_overlay = 2131296328;
        public static final int ambilwarna_pref_widget_box = 2131296335;
        public static final int ambilwarna_state = 2131296332;
        public static final int ambilwarna_target = 2131296331;
        public static final int ambilwarna_viewContainer = 2131296324;
        public static final int ambilwarna_viewHue = 2131296326;
        public static final int ambilwarna_viewSatBri = 2131296325;
        public static final int change_color = 2131296346;
        public static final int change_font = 2131296342;
        public static final int change_size = 2131296344;
        public static final int change_style = 2131296348;
        public static final int et_bubble_rl = 2131296338;
        public static final int text_edit_ll = 2131296340;
        public static final int et_bubble_input = 2131296339;
        public static final int add_text_tv = 2131296337;
        public static final int change_font_rl = 2131296341;
        public static final int change_size_rl = 2131296343;
        public static final int change_color_rl = 2131296345;
        public static final int change_style_rl = 2131296347;
        public static final int list_view_ll = 2131296349;
        public static final int change_font_lv = 2131296350;
        public static final int change_size_lv = 2131296351;
        public static final int change_style_lv = 2131296352;
        public static final int tv_show_count = 2131296354;
        public static final int action_rl = 2131296353;
        public static final int tv_action_done = 2131296355;
    }

    public static final class layout {
        public static final int ambilwarna_dialog = 2130903045;
        public static final int ambilwarna_pref_widget = 2130903046;
        public static final int view_input_dialog = 2130903048;
    }

    public static final class string {
        public static final int action_settings = 2131034113;
        public static final int action_complete = 2131034115;
        public static final int app_name = 2131034112;
        public static final int title_activity_display = 2131034114;
        public static final int add_bubble = 2131034118;
        public static final int add_sticker = 2131034117;
        public static final int double_click_input_text = 2131034116;
        public static final int complete = 2131034119;
        public static final int publish_comment = 2131034120;
        public static final int over_text_limit = 2131034121;
    }

    public static final class color {
        public static final int red_e73a3d = 2131230729;
        public static final int red_b00606 = 2131230730;
        public static final int blue_021363 = 2131230726;
        public static final int blue_666e8a = 2131230727;
        public static final int blue_9ea1ad = 2131230728;
        public static final int transparent = 2131230723;
        public static final int colorPrimary = 2131230720;
        public static final int colorPrimaryDark = 2131230721;
        public static final int colorAccent = 2131230722;
        public static final int black = 2131230724;
        public static final int white = 2131230725;
        public static final int blue_8196cc = 2131230734;
        public static final int grey_f1f1f1 = 2131230731;
        public static final int grey_c9c9c9 = 2131230732;
        public static final int grey_9e9e9e = 2131230733;
        public static final int grey_fdfdfd = 2131230735;
        public static final int grey_fdfdfd_alpha_80 = 2131230736;
        public static final int grey_cccccc = 2131230737;
        public static final int grey_d2d1d5 = 2131230738;
        public static final int grey_cccccc_alpha_95 = 2131230739;
        public static final int grey_bbbbbb = 2131230740;
        public static final int grey_8b8b8b = 2131230741;
        public static final int grey_b6b6b6 = 2131230742;
        public static final int grey_ecebf1 = 2131230743;
        public static final int grey_dedde1 = 2131230744;
        public static final int grey_e4e4e4 = 2131230745;
        public static final int black_555555 = 2131230746;
        public static final int black_666666 = 2131230747;
        public static final int black_b2000000 = 2131230748;
        public static final int white_alpha_95 = 2131230749;
        public static final int white_alpha_50 = 2131230750;
        public static final int black_alpha_95 = 2131230751;
        public static final int black_alpha_80 = 2131230752;
        public static final int red_alpha_95 = 2131230753;
        public static final int ripple = 2131230754;
        public static final int blue_36363a = 2131230755;
        public static final int black_semi_transparent = 2131230756;
        public static final int half_black = 2131230758;
        public static final int background = 2131230757;
        public static final int pink = 2131230760;
        public static final int pink_pressed = 2131230761;
        public static final int white_pressed = 2131230759;
        public static final int blue_semi_transparent = 2131230762;
        public static final int blue_semi_transparent_pressed = 2131230763;
    }

    public static final class dimen {
        public static final int ambilwarna_hsvHeight = 2131165184;
        public static final int ambilwarna_hsvWidth = 2131165185;
        public static final int ambilwarna_hueWidth = 2131165186;
        public static final int ambilwarna_spacer = 2131165187;
        public static final int activity_horizontal_margin = 2131165188;
        public static final int activity_vertical_margin = 2131165189;
        public static final int fab_margin = 2131165190;
        public static final int edit_list_width = 2131165191;
        public static final int edit_list_text_size_width = 2131165192;
        public static final int edit_list_height = 2131165193;
    }

    public static final class styleable {
        public static final int[] AmbilWarnaPreference = {com.example.androidcommonuse.R.attr.supportsAlpha};
        public static final int AmbilWarnaPreference_supportsAlpha = 0;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131099648;
        public static final int AppTheme = 2131099649;
    }
}
