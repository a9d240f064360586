package com.mivelin.mcpemaster4map;

/**
 * Each constant is an Android resource ID in the form 0xPPTTEEEE: one package byte, one type byte,
 * then a 16-bit entry index. Every value here starts with 0x7F0B, so all of them sit in one type
 * table. For example, 2131427332 is 0x7F0B0004, which is entry 4. The values are static final int
 * compile-time constants, so Java copies them into every class that reads them. A class compiled
 * against an older value keeps the old number until it is recompiled.
 */
public final class R$color {
    /**
     * This is an ID, not an ARGB color. Resolve it with Resources.getColor or
     * ContextCompat.getColor before drawing. Passing 2131427332 straight to a method that expects
     * a color would treat the ID itself as the ARGB value.
     */
    public static final int about_section_color = 2131427332;
    /**
     * This entry is 2131427478 (0x7F0B00A6). It opens a second run of IDs above yellow, which is
     * 2131427477 (0x7F0B00A5); the run continues up to 2131427504 (0x7F0B00B0). The resource
     * compiler assigns these numbers, and they do not follow where a name falls in this list.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 2131427478;
    public static final int abc_background_cache_hint_selector_material_light = 2131427479;
    public static final int abc_btn_colored_borderless_text_material = 2131427480;
    public static final int abc_color_highlight_material = 2131427481;
    /**
     * This entry holds the lowest ID in the table, 2131427328 (0x7F0B0000, entry 0), even though
     * about_section_color above it is entry 4. Never work out one ID from its neighbour or from
     * its alphabetical position.
     */
    public static final int abc_input_method_navigation_guard = 2131427328;
    public static final int abc_primary_text_disable_only_material_dark = 2131427482;
    public static final int abc_primary_text_disable_only_material_light = 2131427483;
    public static final int abc_primary_text_material_dark = 2131427484;
    public static final int abc_primary_text_material_light = 2131427485;
    public static final int abc_search_url_text = 2131427486;
    public static final int abc_search_url_text_normal = 2131427329;
    public static final int abc_search_url_text_pressed = 2131427330;
    public static final int abc_search_url_text_selected = 2131427331;
    public static final int abc_secondary_text_material_dark = 2131427487;
    public static final int abc_secondary_text_material_light = 2131427488;
    public static final int abc_tint_btn_checkable = 2131427489;
    public static final int abc_tint_default = 2131427490;
    public static final int abc_tint_edittext = 2131427491;
    public static final int abc_tint_seek_thumb = 2131427492;
    public static final int abc_tint_spinner = 2131427493;
    public static final int abc_tint_switch_thumb = 2131427494;
    public static final int abc_tint_switch_track = 2131427495;
    /**
     * Each _dark and _light pair is two separate IDs, here 2131427333 and 2131427334. Nothing in
     * this class links them, so the caller picks which one to resolve.
     */
    public static final int accent_material_dark = 2131427333;
    public static final int accent_material_light = 2131427334;
    public static final int action_bar_item_bg = 2131427335;
    public static final int action_bar_item_selected = 2131427336;
    public static final int ad_label_bg_color = 2131427337;
    public static final int background_floating_material_dark = 2131427338;
    public static final int background_floating_material_light = 2131427339;
    public static final int background_material_dark = 2131427340;
    public static final int background_material_light = 2131427341;
    public static final int bg_action_bar = 2131427342;
    public static final int bg_color = 2131427343;
    public static final int black = 2131427344;
    public static final int bright_foreground_disabled_material_dark = 2131427345;
    public static final int bright_foreground_disabled_material_light = 2131427346;
    public static final int bright_foreground_inverse_material_dark = 2131427347;
    public static final int bright_foreground_inverse_material_light = 2131427348;
    public static final int bright_foreground_material_dark = 2131427349;
    public static final int bright_foreground_material_light = 2131427350;
    public static final int btn_grey = 2131427351;
    public static final int button_material_dark = 2131427352;
    public static final int button_material_light = 2131427353;
    public static final int cardview_dark_background = 2131427354;
    public static final int cardview_light_background = 2131427355;
    public static final int cardview_shadow_end_color = 2131427356;
    public static final int cardview_shadow_start_color = 2131427357;
    public static final int colorAccent = 2131427358;
    public static final int colorPrimary = 2131427359;
    public static final int colorPrimaryDark = 2131427360;
    public static final int commend_text = 2131427361;
    public static final int comment_normal_bg_color = 2131427362;
    public static final int comment_press_bg_color = 2131427363;
    public static final int comment_source_bg_color = 2131427364;
    public static final int comment_source_color = 2131427365;
    /**
     * The bare name is its own entry (2131427496). The _default, _disabled, _focused and _pressed
     * variants below each have a different ID, so changing one entry leaves the others as they
     * are.
     */
    public static final int common_google_signin_btn_text_dark = 2131427496;
    public static final int common_google_signin_btn_text_dark_default = 2131427366;
    public static final int common_google_signin_btn_text_dark_disabled = 2131427367;
    public static final int common_google_signin_btn_text_dark_focused = 2131427368;
    public static final int common_google_signin_btn_text_dark_pressed = 2131427369;
    public static final int common_google_signin_btn_text_light = 2131427497;
    public static final int common_google_signin_btn_text_light_default = 2131427370;
    public static final int common_google_signin_btn_text_light_disabled = 2131427371;
    public static final int common_google_signin_btn_text_light_focused = 2131427372;
    public static final int common_google_signin_btn_text_light_pressed = 2131427373;
    public static final int common_google_signin_btn_tint = 2131427498;
    public static final int dark = 2131427374;
    public static final int dark_orange = 2131427375;
    public static final int desc_grey = 2131427376;
    public static final int design_fab_shadow_end_color = 2131427377;
    public static final int design_fab_shadow_mid_color = 2131427378;
    public static final int design_fab_shadow_start_color = 2131427379;
    public static final int design_fab_stroke_end_inner_color = 2131427380;
    public static final int design_fab_stroke_end_outer_color = 2131427381;
    public static final int design_fab_stroke_top_inner_color = 2131427382;
    public static final int design_fab_stroke_top_outer_color = 2131427383;
    public static final int design_snackbar_background_color = 2131427384;
    public static final int design_textinput_error_color_dark = 2131427385;
    public static final int design_textinput_error_color_light = 2131427386;
    public static final int dialog_title_bg = 2131427387;
    public static final int dim_foreground_disabled_material_dark = 2131427388;
    public static final int dim_foreground_disabled_material_light = 2131427389;
    public static final int dim_foreground_material_dark = 2131427390;
    public static final int dim_foreground_material_light = 2131427391;
    public static final int foreground_material_dark = 2131427392;
    public static final int foreground_material_light = 2131427393;
    public static final int highlighted_text_material_dark = 2131427394;
    public static final int highlighted_text_material_light = 2131427395;
    public static final int hint_foreground_material_dark = 2131427396;
    public static final int hint_foreground_material_light = 2131427397;
    public static final int home_bottom_text_color = 2131427499;
    public static final int home_bottom_text_normal = 2131427398;
    public static final int home_bottom_text_press = 2131427399;
    public static final int home_btn_grey_new = 2131427400;
    public static final int home_filter_text_color = 2131427500;
    public static final int language_text_bg_normal = 2131427401;
    public static final int language_text_bg_press = 2131427402;
    public static final int language_text_color = 2131427403;
    public static final int language_text_line = 2131427404;
    public static final int loading_green = 2131427405;
    public static final int loading_no_data_color = 2131427406;
    public static final int loading_yellow_bg = 2131427407;
    public static final int material_blue_grey_800 = 2131427408;
    public static final int material_blue_grey_900 = 2131427409;
    public static final int material_blue_grey_950 = 2131427410;
    public static final int material_deep_teal_200 = 2131427411;
    public static final int material_deep_teal_500 = 2131427412;
    public static final int material_grey_100 = 2131427413;
    public static final int material_grey_300 = 2131427414;
    public static final int material_grey_50 = 2131427415;
    public static final int material_grey_600 = 2131427416;
    public static final int material_grey_800 = 2131427417;
    public static final int material_grey_850 = 2131427418;
    public static final int material_grey_900 = 2131427419;
    public static final int mc_brown_bg = 2131427420;
    public static final int mc_cancel_button_font = 2131427421;
    public static final int mc_font_shadow_brown = 2131427422;
    public static final int mc_font_shadow_green = 2131427423;
    public static final int mc_font_shadown_brown_1 = 2131427424;
    public static final int mc_green_bg = 2131427425;
    public static final int mc_list_font_color_black = 2131427426;
    public static final int mc_list_font_color_brown = 2131427427;
    public static final int mc_list_font_color_gray = 2131427428;
    public static final int mc_list_font_color_gray_deep = 2131427429;
    public static final int mc_progress_bg = 2131427430;
    public static final int mc_progress_value = 2131427431;
    public static final int mc_yellow_bg = 2131427432;
    public static final int much_dark_orange = 2131427433;
    public static final int my_map_popmenu_color = 2131427434;
    public static final int pop_bg_divider = 2131427435;
    public static final int pop_item_text_color = 2131427436;
    public static final int praise_num = 2131427437;
    public static final int primary_dark_material_dark = 2131427438;
    public static final int primary_dark_material_light = 2131427439;
    public static final int primary_material_dark = 2131427440;
    public static final int primary_material_light = 2131427441;
    public static final int primary_text_default_material_dark = 2131427442;
    public static final int primary_text_default_material_light = 2131427443;
    public static final int primary_text_disabled_material_dark = 2131427444;
    public static final int primary_text_disabled_material_light = 2131427445;
    public static final int resource_pressed_text_color = 2131427446;
    public static final int ripple_material_dark = 2131427447;
    public static final int ripple_material_light = 2131427448;
    public static final int secondary_text_default_material_dark = 2131427449;
    public static final int secondary_text_default_material_light = 2131427450;
    public static final int secondary_text_disabled_material_dark = 2131427451;
    public static final int secondary_text_disabled_material_light = 2131427452;
    public static final int slide_left_item_nor_color = 2131427453;
    public static final int slide_left_item_pre_color = 2131427454;
    public static final int slide_left_login_color = 2131427455;
    public static final int slide_menu_color_bg = 2131427456;
    public static final int slide_menu_title_bg = 2131427457;
    public static final int slide_menu_title_color = 2131427458;
    public static final int switch_thumb_disabled_material_dark = 2131427459;
    public static final int switch_thumb_disabled_material_light = 2131427460;
    public static final int switch_thumb_material_dark = 2131427501;
    public static final int switch_thumb_material_light = 2131427502;
    public static final int switch_thumb_normal_material_dark = 2131427461;
    public static final int switch_thumb_normal_material_light = 2131427462;
    public static final int tab_self_text_color_checked = 2131427463;
    public static final int tab_self_text_color_checked_full = 2131427464;
    public static final int tab_self_text_color_normal = 2131427465;
    public static final int tabpage_self_item_text_color = 2131427503;
    public static final int tabpage_self_item_text_color_full = 2131427504;
    public static final int toast_content_color = 2131427466;
    public static final int tranlace = 2131427467;
    public static final int transparent_full = 2131427468;
    public static final int user_feedback_bg = 2131427469;
    public static final int user_feedback_brown_text_color = 2131427470;
    public static final int user_feedback_count_text_color = 2131427471;
    public static final int user_feedback_loading = 2131427472;
    public static final int user_feedback_success_bg_toast = 2131427473;
    public static final int user_feedback_text_color = 2131427474;
    public static final int user_feedback_title_text_color = 2131427475;
    public static final int white = 2131427476;
    public static final int yellow = 2131427477;
}
