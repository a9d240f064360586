package com.mivelin.mcpemaster4map;

/**
 * Resource IDs for dimensions, all in type 0x07 of package 0x7F. For example, 2131165184 is
 * 0x7F070000 (entry 0), and the highest value here, 2131165323, is 0x7F07008B (entry 139). As with
 * any static final int, these values are copied into the classes that read them, so a changed
 * number only takes effect in classes recompiled against it.
 */
public final class R$dimen {
    /**
     * This is an ID, not a size. Resources.getDimension returns a float pixel value,
     * getDimensionPixelSize rounds it to whole pixels, and getDimensionPixelOffset truncates it.
     * The result depends on screen density, so one ID can give different pixel counts on different
     * devices.
     */
    public static final int abc_action_bar_content_inset_material = 2131165196;
    public static final int abc_action_bar_content_inset_with_nav = 2131165197;
    public static final int abc_action_bar_default_height_material = 2131165185;
    public static final int abc_action_bar_default_padding_end_material = 2131165198;
    public static final int abc_action_bar_default_padding_start_material = 2131165199;
    public static final int abc_action_bar_icon_vertical_padding_material = 2131165209;
    public static final int abc_action_bar_overflow_padding_end_material = 2131165210;
    public static final int abc_action_bar_overflow_padding_start_material = 2131165211;
    public static final int abc_action_bar_progress_bar_size = 2131165186;
    public static final int abc_action_bar_stacked_max_height = 2131165212;
    public static final int abc_action_bar_stacked_tab_max_width = 2131165213;
    public static final int abc_action_bar_subtitle_bottom_margin_material = 2131165214;
    public static final int abc_action_bar_subtitle_top_margin_material = 2131165215;
    public static final int abc_action_button_min_height_material = 2131165216;
    public static final int abc_action_button_min_width_material = 2131165217;
    public static final int abc_action_button_min_width_overflow_material = 2131165218;
    /**
     * This entry holds the lowest ID, 2131165184 (entry 0), although it sits in the middle of the
     * list. The IDs follow the resource compiler's assignment, not name order, so never derive one
     * constant from another.
     */
    public static final int abc_alert_dialog_button_bar_height = 2131165184;
    public static final int abc_button_inset_horizontal_material = 2131165219;
    public static final int abc_button_inset_vertical_material = 2131165220;
    public static final int abc_button_padding_horizontal_material = 2131165221;
    public static final int abc_button_padding_vertical_material = 2131165222;
    public static final int abc_cascading_menus_min_smallest_width = 2131165223;
    /**
     * The constant stays 2131165189 on every device. Any per-configuration value is picked when
     * the ID is resolved through Resources, not here.
     */
    public static final int abc_config_prefDialogWidth = 2131165189;
    public static final int abc_control_corner_material = 2131165224;
    public static final int abc_control_inset_material = 2131165225;
    public static final int abc_control_padding_material = 2131165226;
    public static final int abc_dialog_fixed_height_major = 2131165190;
    public static final int abc_dialog_fixed_height_minor = 2131165191;
    public static final int abc_dialog_fixed_width_major = 2131165192;
    public static final int abc_dialog_fixed_width_minor = 2131165193;
    public static final int abc_dialog_list_padding_vertical_material = 2131165227;
    public static final int abc_dialog_min_width_major = 2131165194;
    public static final int abc_dialog_min_width_minor = 2131165195;
    public static final int abc_dialog_padding_material = 2131165228;
    public static final int abc_dialog_padding_top_material = 2131165229;
    public static final int abc_disabled_alpha_material_dark = 2131165230;
    public static final int abc_disabled_alpha_material_light = 2131165231;
    public static final int abc_dropdownitem_icon_width = 2131165232;
    public static final int abc_dropdownitem_text_padding_left = 2131165233;
    public static final int abc_dropdownitem_text_padding_right = 2131165234;
    public static final int abc_edit_text_inset_bottom_material = 2131165235;
    public static final int abc_edit_text_inset_horizontal_material = 2131165236;
    public static final int abc_edit_text_inset_top_material = 2131165237;
    public static final int abc_floating_window_z = 2131165238;
    public static final int abc_list_item_padding_horizontal_material = 2131165239;
    public static final int abc_panel_menu_list_width = 2131165240;
    public static final int abc_progress_bar_height_material = 2131165241;
    public static final int abc_search_view_preferred_height = 2131165242;
    public static final int abc_search_view_preferred_width = 2131165243;
    public static final int abc_seekbar_track_background_height_material = 2131165244;
    public static final int abc_seekbar_track_progress_height_material = 2131165245;
    public static final int abc_select_dialog_padding_start_material = 2131165246;
    public static final int abc_switch_padding = 2131165208;
    public static final int abc_text_size_body_1_material = 2131165247;
    public static final int abc_text_size_body_2_material = 2131165248;
    public static final int abc_text_size_button_material = 2131165249;
    public static final int abc_text_size_caption_material = 2131165250;
    public static final int abc_text_size_display_1_material = 2131165251;
    public static final int abc_text_size_display_2_material = 2131165252;
    public static final int abc_text_size_display_3_material = 2131165253;
    public static final int abc_text_size_display_4_material = 2131165254;
    public static final int abc_text_size_headline_material = 2131165255;
    public static final int abc_text_size_large_material = 2131165256;
    public static final int abc_text_size_medium_material = 2131165257;
    public static final int abc_text_size_menu_header_material = 2131165258;
    public static final int abc_text_size_menu_material = 2131165259;
    public static final int abc_text_size_small_material = 2131165260;
    public static final int abc_text_size_subhead_material = 2131165261;
    public static final int abc_text_size_subtitle_material_toolbar = 2131165187;
    public static final int abc_text_size_title_material = 2131165262;
    public static final int abc_text_size_title_material_toolbar = 2131165188;
    public static final int action_bar_item_font_size = 2131165263;
    public static final int action_bar_item_height = 2131165264;
    public static final int action_bar_item_width = 2131165265;
    public static final int activity_horizontal_margin = 2131165266;
    public static final int activity_vertical_margin = 2131165267;
    public static final int cardview_compat_inset_shadow = 2131165268;
    public static final int cardview_default_elevation = 2131165269;
    public static final int cardview_default_radius = 2131165270;
    public static final int design_appbar_elevation = 2131165271;
    public static final int design_bottom_sheet_modal_elevation = 2131165272;
    public static final int design_bottom_sheet_modal_peek_height = 2131165273;
    public static final int design_fab_border_width = 2131165274;
    public static final int design_fab_elevation = 2131165275;
    public static final int design_fab_image_size = 2131165276;
    public static final int design_fab_size_mini = 2131165277;
    public static final int design_fab_size_normal = 2131165278;
    public static final int design_fab_translation_z_pressed = 2131165279;
    public static final int design_navigation_elevation = 2131165280;
    public static final int design_navigation_icon_padding = 2131165281;
    public static final int design_navigation_icon_size = 2131165282;
    public static final int design_navigation_max_width = 2131165200;
    public static final int design_navigation_padding_bottom = 2131165283;
    public static final int design_navigation_separator_vertical_padding = 2131165284;
    public static final int design_snackbar_action_inline_max_width = 2131165201;
    public static final int design_snackbar_background_corner_radius = 2131165202;
    public static final int design_snackbar_elevation = 2131165285;
    public static final int design_snackbar_extra_spacing_horizontal = 2131165203;
    public static final int design_snackbar_max_width = 2131165204;
    public static final int design_snackbar_min_width = 2131165205;
    public static final int design_snackbar_padding_horizontal = 2131165286;
    public static final int design_snackbar_padding_vertical = 2131165287;
    public static final int design_snackbar_padding_vertical_2lines = 2131165206;
    public static final int design_snackbar_text_size = 2131165288;
    public static final int design_tab_max_width = 2131165289;
    public static final int design_tab_scrollable_min_width = 2131165207;
    public static final int design_tab_text_size = 2131165290;
    public static final int design_tab_text_size_2line = 2131165291;
    public static final int disabled_alpha_material_dark = 2131165292;
    public static final int disabled_alpha_material_light = 2131165293;
    public static final int expand_listView_head = 2131165294;
    public static final int game_start_text_margin_top = 2131165295;
    public static final int highlight_alpha_material_colored = 2131165296;
    public static final int highlight_alpha_material_dark = 2131165297;
    public static final int highlight_alpha_material_light = 2131165298;
    public static final int item_touch_helper_max_drag_scroll_per_frame = 2131165299;
    public static final int item_touch_helper_swipe_escape_max_velocity = 2131165300;
    public static final int item_touch_helper_swipe_escape_velocity = 2131165301;
    public static final int loading_normal = 2131165302;
    public static final int loading_small = 2131165303;
    public static final int mc_button2_height = 2131165304;
    public static final int mc_button2_width = 2131165305;
    public static final int mc_button_height = 2131165306;
    public static final int mc_button_icon_container_width = 2131165307;
    public static final int mc_button_width = 2131165308;
    /**
     * The constant for mc_font_size_11 is 2131165309 whatever size its entry holds. The size
     * itself is read from the resource table at run time.
     */
    public static final int mc_font_size_11 = 2131165309;
    public static final int mc_font_size_12 = 2131165310;
    public static final int mc_font_size_13 = 2131165311;
    public static final int mc_font_size_14 = 2131165312;
    public static final int mc_font_size_15 = 2131165313;
    /**
     * much_small, small and so_much_small are three separate IDs (2131165314, 2131165320,
     * 2131165321). They share nothing beyond similar names.
     */
    public static final int much_small = 2131165314;
    /**
     * nomal (2131165315) and normal (2131165316) are two distinct entries, not aliases. Moving a
     * caller from one to the other can change the size it gets.
     */
    public static final int nomal = 2131165315;
    public static final int normal = 2131165316;
    /**
     * The width and height of the large notification icon are separate IDs, 2131165318 and
     * 2131165317. Resolve each one on its own rather than assuming they hold the same value.
     */
    public static final int notification_large_icon_height = 2131165317;
    public static final int notification_large_icon_width = 2131165318;
    public static final int notification_subtext_size = 2131165319;
    public static final int small = 2131165320;
    public static final int so_much_small = 2131165321;
    public static final int toast_content_size = 2131165322;
    public static final int top_bar_height = 2131165323;
}
