/*
 * Holds a flat table of public static final int constants, one per named size, spacing, elevation,
 * alpha or text-size entry, with no methods and no mutable state. Callers read the fields directly
 * by name, and the class itself does nothing with the values. Most fields are compile-time
 * constants that javac copies into the classes that reference them. Eleven are blank finals set in
 * the static initializer at the end, so those are read at run time and cause this class to load
 * first. In declaration order the names follow ASCII string order and the values rise, mostly by
 * one, from 2131165184 to 2131165797.
 */
package com.welritor.erp.library;

/**
 * The class is final and declares only static fields, so there is no per-instance data and nothing
 * to override. Every field is final, so a value read once stays the same for as long as the class
 * is loaded.
 */
public final class DimenResources {
    /**
     * A field initialized with a literal, like this one, is a constant variable. javac copies
     * 2131165184 into every class that references it, so changing the number here does not reach
     * already-compiled callers until they are rebuilt. Constants of this form may also appear in
     * switch case labels and annotation arguments.
     */
    public static final int abc_action_bar_content_inset_material = 2131165184;
    /**
     * Neighbouring names get neighbouring values, 2131165184 then 2131165185. The difference of 1
     * reflects only declaration position. Nothing in this class links it to any size relationship
     * between the two entries.
     */
    public static final int abc_action_bar_content_inset_with_nav = 2131165185;
    public static final int abc_action_bar_default_height_material = 2131165186;
    public static final int abc_action_bar_default_padding_end_material = 2131165187;
    public static final int abc_action_bar_default_padding_start_material = 2131165188;
    public static final int abc_action_bar_elevation_material = 2131165189;
    public static final int abc_action_bar_icon_vertical_padding_material = 2131165190;
    public static final int abc_action_bar_overflow_padding_end_material = 2131165191;
    public static final int abc_action_bar_overflow_padding_start_material = 2131165192;
    public static final int abc_action_bar_progress_bar_size = 2131165193;
    public static final int abc_action_bar_stacked_max_height = 2131165194;
    public static final int abc_action_bar_stacked_tab_max_width = 2131165195;
    /**
     * The ordering is by name rather than by layout: subtitle_bottom sorts before subtitle_top, so
     * the bottom margin gets 2131165196 and the top margin 2131165197.
     */
    public static final int abc_action_bar_subtitle_bottom_margin_material = 2131165196;
    public static final int abc_action_bar_subtitle_top_margin_material = 2131165197;
    public static final int abc_action_button_min_height_material = 2131165198;
    public static final int abc_action_button_min_width_material = 2131165199;
    public static final int abc_action_button_min_width_overflow_material = 2131165200;
    public static final int abc_alert_dialog_button_bar_height = 2131165201;
    public static final int abc_button_inset_horizontal_material = 2131165202;
    public static final int abc_button_inset_vertical_material = 2131165203;
    public static final int abc_button_padding_horizontal_material = 2131165204;
    public static final int abc_button_padding_vertical_material = 2131165205;
    public static final int abc_cascading_menus_min_smallest_width = 2131165206;
    public static final int abc_config_prefDialogWidth = 2131165207;
    public static final int abc_control_corner_material = 2131165208;
    public static final int abc_control_inset_material = 2131165209;
    public static final int abc_control_padding_material = 2131165210;
    /**
     * major sorts before minor and height before width. The four fixed dialog entries therefore
     * run height_major 2131165211, height_minor 2131165212, width_major 2131165213, width_minor
     * 2131165214.
     */
    public static final int abc_dialog_fixed_height_major = 2131165211;
    public static final int abc_dialog_fixed_height_minor = 2131165212;
    public static final int abc_dialog_fixed_width_major = 2131165213;
    public static final int abc_dialog_fixed_width_minor = 2131165214;
    public static final int abc_dialog_list_padding_bottom_no_buttons = 2131165215;
    public static final int abc_dialog_list_padding_top_no_title = 2131165216;
    public static final int abc_dialog_min_width_major = 2131165217;
    public static final int abc_dialog_min_width_minor = 2131165218;
    public static final int abc_dialog_padding_material = 2131165219;
    public static final int abc_dialog_padding_top_material = 2131165220;
    public static final int abc_dialog_title_divider_material = 2131165221;
    /**
     * In each dark/light pair here, _dark sorts first and takes the lower value: 2131165222 for
     * dark and 2131165223 for light.
     */
    public static final int abc_disabled_alpha_material_dark = 2131165222;
    public static final int abc_disabled_alpha_material_light = 2131165223;
    public static final int abc_dropdownitem_icon_width = 2131165224;
    public static final int abc_dropdownitem_text_padding_left = 2131165225;
    public static final int abc_dropdownitem_text_padding_right = 2131165226;
    public static final int abc_edit_text_inset_bottom_material = 2131165227;
    public static final int abc_edit_text_inset_horizontal_material = 2131165228;
    public static final int abc_edit_text_inset_top_material = 2131165229;
    public static final int abc_floating_window_z = 2131165230;
    public static final int abc_list_item_padding_horizontal_material = 2131165231;
    public static final int abc_panel_menu_list_width = 2131165232;
    public static final int abc_progress_bar_height_material = 2131165233;
    public static final int abc_search_view_preferred_height = 2131165234;
    public static final int abc_search_view_preferred_width = 2131165235;
    public static final int abc_seekbar_track_background_height_material = 2131165236;
    public static final int abc_seekbar_track_progress_height_material = 2131165237;
    public static final int abc_select_dialog_padding_start_material = 2131165238;
    public static final int abc_switch_padding = 2131165239;
    /**
     * The text size entries from body_1 through title_material_toolbar take eighteen consecutive
     * values, 2131165240 to 2131165257. The digits in names such as display_3 have no arithmetic
     * tie to the stored int, 2131165246.
     */
    public static final int abc_text_size_body_1_material = 2131165240;
    public static final int abc_text_size_body_2_material = 2131165241;
    public static final int abc_text_size_button_material = 2131165242;
    public static final int abc_text_size_caption_material = 2131165243;
    public static final int abc_text_size_display_1_material = 2131165244;
    public static final int abc_text_size_display_2_material = 2131165245;
    public static final int abc_text_size_display_3_material = 2131165246;
    public static final int abc_text_size_display_4_material = 2131165247;
    public static final int abc_text_size_headline_material = 2131165248;
    public static final int abc_text_size_large_material = 2131165249;
    public static final int abc_text_size_medium_material = 2131165250;
    public static final int abc_text_size_menu_header_material = 2131165251;
    public static final int abc_text_size_menu_material = 2131165252;
    public static final int abc_text_size_small_material = 2131165253;
    public static final int abc_text_size_subhead_material = 2131165254;
    public static final int abc_text_size_subtitle_material_toolbar = 2131165255;
    public static final int abc_text_size_title_material = 2131165256;
    public static final int abc_text_size_title_material_toolbar = 2131165257;
    /**
     * This name sorts after all the abc_ names because 'o' follows 'c'. It takes 2131165258, one
     * past abc_text_size_title_material_toolbar at 2131165257.
     */
    public static final int aboutImage_openSource = 2131165258;
    /**
     * A blank final with no initializer. Java requires it to be definitely assigned exactly once,
     * which the static block below does with 2131165259. It is not a constant variable, so javac
     * does not inline it. Callers read the field at run time, which first forces DimenResources to
     * initialize, and the field cannot serve as a switch case label or annotation value.
     */
    public static final int action_bar_auto_hide_min_y;
    /**
     * Uses the same blank-final form and is set to 2131165260 below. With the previous field it
     * fills the slots between aboutImage_openSource at 2131165258 and action_bar_switch_padding at
     * 2131165261, so the rising sequence stays continuous even though these two lines show no
     * number.
     */
    public static final int action_bar_auto_hide_sensivity;
    /**
     * The sequence resumes with literal initializers from here. action_bar_switch_padding takes
     * 2131165261, two past the last literal above, because the two blank finals in between hold
     * 2131165259 and 2131165260.
     */
    public static final int action_bar_switch_padding = 2131165261;
    public static final int action_button_min_width = 2131165262;
    public static final int action_confirm_button_margin = 2131165263;
    /**
     * actionbar_ names sort after action_ names because '_' (0x5F) has a lower code than 'b'.
     * actionbar_compat_button_home_width therefore gets 2131165264, after
     * action_confirm_button_margin at 2131165263.
     */
    public static final int actionbar_compat_button_home_width = 2131165264;
    public static final int actionbar_compat_button_width = 2131165265;
    public static final int actionbar_compat_height = 2131165266;
    public static final int actionbar_default_fontsize = 2131165267;
    public static final int actionbar_default_height = 2131165268;
    public static final int actionbar_height = 2131165269;
    public static final int actions_spacing = 2131165270;
    public static final int activity_horizontal_margin = 2131165271;
    public static final int activity_icon_size = 2131165272;
    public static final int activity_login_container_width = 2131165273;
    public static final int activity_photo_large_dimen = 2131165274;
    public static final int activity_vertical_margin = 2131165275;
    public static final int app_icon_area_height = 2131165276;
    public static final int app_icon_area_width = 2131165277;
    /**
     * The appwidget size pairs sort 4x1 before 4x2 and height before width, giving 2131165278
     * through 2131165281 in that order.
     */
    public static final int appwidget_4x1_min_height = 2131165278;
    public static final int appwidget_4x1_min_width = 2131165279;
    public static final int appwidget_4x2_min_height = 2131165280;
    public static final int appwidget_4x2_min_width = 2131165281;
    public static final int at_place_card_content_height = 2131165282;
    public static final int auto_scroll_padding = 2131165283;
    public static final int back_to_top_bar_height = 2131165284;
    public static final int back_to_top_bar_margin_top_offset = 2131165285;
    public static final int base_map_fragment_bottom_padding = 2131165286;
    /**
     * The bill_ entries from bill_brief_block_tags_width at 2131165287 to bill_nav_spinner_width
     * at 2131165292 carry literals. The two bill_tag entries right after them are set in the
     * static block.
     */
    public static final int bill_brief_block_tags_width = 2131165287;
    public static final int bill_nav_dropdown_item_height = 2131165288;
    public static final int bill_nav_dropdown_item_padding_indented = 2131165289;
    public static final int bill_nav_dropdown_item_padding_normal = 2131165290;
    public static final int bill_nav_dropdown_item_width = 2131165291;
    public static final int bill_nav_spinner_width = 2131165292;
    /**
     * bill_tag_height and bill_tag_width are blank finals assigned 2131165293 and 2131165294 in
     * the static block. Those values sit between bill_nav_spinner_width at 2131165292 and
     * block_status_width at 2131165295. Renaming or removing either one means changing both this
     * declaration and its assignment, or the class will not compile.
     */
    public static final int bill_tag_height;
    public static final int bill_tag_width;
    /**
     * block_ follows bill_ because 'l' sorts after 'i', so block_status_width continues the
     * sequence at 2131165295.
     */
    public static final int block_status_width = 2131165295;
    public static final int bottom_ellipsis_height = 2131165296;
    public static final int bottom_text_size = 2131165297;
    public static final int btn_padding = 2131165298;
    public static final int btn_padding_horiz = 2131165299;
    public static final int btn_stroke = 2131165300;
    public static final int button_bar_min_height = 2131165301;
    public static final int button_text_size = 2131165302;
    /**
     * The card_ entries run from card_action_button_height at 2131165303 to card_xl_text at
     * 2131165325. card_ sorts before cards_ because '_' has a lower code than 's'.
     */
    public static final int card_action_button_height = 2131165303;
    public static final int card_action_small_text = 2131165304;
    public static final int card_action_text = 2131165305;
    public static final int card_corner_radius = 2131165306;
    public static final int card_elevation = 2131165307;
    public static final int card_grid_font_size = 2131165308;
    public static final int card_horizontal_map_height = 2131165309;
    public static final int card_item_height = 2131165310;
    public static final int card_item_height_small = 2131165311;
    public static final int card_item_height_small_nopadding = 2131165312;
    public static final int card_large_text = 2131165313;
    public static final int card_medium_text = 2131165314;
    public static final int card_minimum_padding = 2131165315;
    public static final int card_padding = 2131165316;
    public static final int card_padding_openSource = 2131165317;
    public static final int card_small_padding = 2131165318;
    public static final int card_small_text = 2131165319;
    public static final int card_spacer_margin = 2131165320;
    public static final int card_temperature_size = 2131165321;
    public static final int card_text_large = 2131165322;
    public static final int card_text_middle = 2131165323;
    public static final int card_text_small = 2131165324;
    public static final int card_xl_text = 2131165325;
    /**
     * cards_ names come before cardview_ names because 's' (0x73) sorts before 'v' (0x76). That
     * places cards_max_column_width at 2131165326 and cardview_compat_inset_shadow at 2131165330.
     */
    public static final int cards_max_column_width = 2131165326;
    public static final int cards_padding_inbetween = 2131165327;
    public static final int cards_padding_inbetween_adjusted = 2131165328;
    public static final int cards_parent_padding = 2131165329;
    public static final int cardview_compat_inset_shadow = 2131165330;
    public static final int cardview_default_elevation = 2131165331;
    public static final int cardview_default_radius = 2131165332;
    public static final int checkin_compose_balloon_height = 2131165333;
    public static final int checkin_compose_balloon_offset = 2131165334;
    public static final int compat_list_preferred_item_height_small = 2131165335;
    public static final int compat_list_preferred_item_padding_left = 2131165336;
    public static final int compat_list_preferred_item_padding_right = 2131165337;
    public static final int contact_avatar_height = 2131165338;
    public static final int contact_avatar_width = 2131165339;
    public static final int contact_select_fragment_padding = 2131165340;
    public static final int container_padding_normal = 2131165341;
    public static final int content_padding_normal = 2131165342;
    public static final int context_header_padding = 2131165343;
    public static final int control_size = 2131165344;
    public static final int corner_radius = 2131165345;
    public static final int corpus_bar_left_padding = 2131165346;
    public static final int corpus_bar_more_padding = 2131165347;
    public static final int corpus_bar_vertical_padding = 2131165348;
    public static final int corpus_selector_element_margin = 2131165349;
    public static final int corpus_selector_horizontal_margin = 2131165350;
    public static final int corpus_selector_text_size = 2131165351;
    /**
     * The suffixes 1buttons, 2buttons and 3buttons sort by their leading digit, giving 2131165352,
     * 2131165353 and 2131165354. The stored ints say nothing about how many buttons each entry is
     * meant for.
     */
    public static final int correction_popup_width_1buttons = 2131165352;
    public static final int correction_popup_width_2buttons = 2131165353;
    public static final int correction_popup_width_3buttons = 2131165354;
    /**
     * def_height sorts before every default_ name because '_' (0x5F) precedes 'a' (0x61). It takes
     * 2131165355, just ahead of the two blank finals below.
     */
    public static final int def_height = 2131165355;
    /**
     * default_actionscontentview_actions_spacing and default_actionscontentview_spacing are blank
     * finals set to 2131165356 and 2131165357 in the static block. The actions_ name comes first
     * because 'a' precedes 's'. They fill the slots between def_height at 2131165355 and
     * default_padding_bottom at 2131165358.
     */
    public static final int default_actionscontentview_actions_spacing;
    public static final int default_actionscontentview_spacing;
    public static final int default_padding_bottom = 2131165358;
    public static final int default_padding_top = 2131165359;
    /**
     * The design_ entries take 38 consecutive values, from design_appbar_elevation at 2131165360
     * to design_tab_text_size_2line at 2131165397. Within that run they follow string order, so
     * bottom_navigation comes before bottom_sheet, then fab, navigation, snackbar and tab.
     */
    public static final int design_appbar_elevation = 2131165360;
    public static final int design_bottom_navigation_active_item_max_width = 2131165361;
    public static final int design_bottom_navigation_active_text_size = 2131165362;
    public static final int design_bottom_navigation_elevation = 2131165363;
    public static final int design_bottom_navigation_height = 2131165364;
    public static final int design_bottom_navigation_item_max_width = 2131165365;
    public static final int design_bottom_navigation_item_min_width = 2131165366;
    public static final int design_bottom_navigation_margin = 2131165367;
    public static final int design_bottom_navigation_shadow_height = 2131165368;
    public static final int design_bottom_navigation_text_size = 2131165369;
    public static final int design_bottom_sheet_modal_elevation = 2131165370;
    public static final int design_bottom_sheet_peek_height_min = 2131165371;
    public static final int design_fab_border_width = 2131165372;
    public static final int design_fab_elevation = 2131165373;
    public static final int design_fab_image_size = 2131165374;
    public static final int design_fab_size_mini = 2131165375;
    public static final int design_fab_size_normal = 2131165376;
    public static final int design_fab_translation_z_pressed = 2131165377;
    public static final int design_navigation_elevation = 2131165378;
    public static final int design_navigation_icon_padding = 2131165379;
    public static final int design_navigation_icon_size = 2131165380;
    public static final int design_navigation_max_width = 2131165381;
    public static final int design_navigation_padding_bottom = 2131165382;
    public static final int design_navigation_separator_vertical_padding = 2131165383;
    public static final int design_snackbar_action_inline_max_width = 2131165384;
    public static final int design_snackbar_background_corner_radius = 2131165385;
    public static final int design_snackbar_elevation = 2131165386;
    public static final int design_snackbar_extra_spacing_horizontal = 2131165387;
    public static final int design_snackbar_max_width = 2131165388;
    public static final int design_snackbar_min_width = 2131165389;
    public static final int design_snackbar_padding_horizontal = 2131165390;
    public static final int design_snackbar_padding_vertical = 2131165391;
    public static final int design_snackbar_padding_vertical_2lines = 2131165392;
    public static final int design_snackbar_text_size = 2131165393;
    public static final int design_tab_max_width = 2131165394;
    public static final int design_tab_scrollable_min_width = 2131165395;
    public static final int design_tab_text_size = 2131165396;
    public static final int design_tab_text_size_2line = 2131165397;
    /**
     * The dialog_ entries sort by their second word, corner, height, pos, text, topbar, width, and
     * take 2131165398 through 2131165405.
     */
    public static final int dialog_corner_radius = 2131165398;
    public static final int dialog_height = 2131165399;
    public static final int dialog_pos_left = 2131165400;
    public static final int dialog_pos_top = 2131165401;
    public static final int dialog_text_size = 2131165402;
    public static final int dialog_topbar_button_height = 2131165403;
    public static final int dialog_topbar_button_minwidth = 2131165404;
    public static final int dialog_width = 2131165405;
    /**
     * The dip fields are ordered as strings, not as numbers: dip1, dip10, dip100, dip11. dip100
     * therefore holds 2131165408, between dip10 at 2131165407 and dip11 at 2131165409. Find one of
     * these fields by name and never compute its value from the digits in the name.
     */
    public static final int dip1 = 2131165406;
    public static final int dip10 = 2131165407;
    public static final int dip100 = 2131165408;
    public static final int dip11 = 2131165409;
    public static final int dip12 = 2131165410;
    public static final int dip13 = 2131165411;
    public static final int dip14 = 2131165412;
    public static final int dip15 = 2131165413;
    public static final int dip16 = 2131165414;
    /**
     * dip175 falls between dip16 and dip2 because its second character '7' sorts after '6', and
     * any name starting dip2 sorts after every dip1 name. It holds 2131165415.
     */
    public static final int dip175 = 2131165415;
    public static final int dip2 = 2131165416;
    public static final int dip20 = 2131165417;
    public static final int dip22 = 2131165418;
    public static final int dip24 = 2131165419;
    public static final int dip3 = 2131165420;
    public static final int dip30 = 2131165421;
    public static final int dip35 = 2131165422;
    public static final int dip4 = 2131165423;
    public static final int dip40 = 2131165424;
    public static final int dip42 = 2131165425;
    public static final int dip44 = 2131165426;
    public static final int dip45 = 2131165427;
    public static final int dip48 = 2131165428;
    public static final int dip5 = 2131165429;
    public static final int dip50 = 2131165430;
    public static final int dip6 = 2131165431;
    public static final int dip7 = 2131165432;
    public static final int dip70 = 2131165433;
    public static final int dip8 = 2131165434;
    public static final int dip9 = 2131165435;
    /**
     * dip_neg2 and dip_neg5 come after dip9 because '_' sorts after every digit. They take
     * 2131165436 and 2131165437, and the neg in their names has no effect on the sign of the
     * stored int, which is positive.
     */
    public static final int dip_neg2 = 2131165436;
    public static final int dip_neg5 = 2131165437;
    /**
     * These two alpha entries share their suffix with abc_disabled_alpha_material_dark and
     * abc_disabled_alpha_material_light but hold different ints, 2131165438 and 2131165439 against
     * 2131165222 and 2131165223. Code must pick the field by its full name.
     */
    public static final int disabled_alpha_material_dark = 2131165438;
    public static final int disabled_alpha_material_light = 2131165439;
    public static final int divider_height = 2131165440;
    public static final int divider_size = 2131165441;
    /**
     * dp_10 precedes dp_4 under string order, so dp_10 is 2131165442, dp_4 is 2131165443, dp_40 is
     * 2131165444 and dp_72 is 2131165445.
     */
    public static final int dp_10 = 2131165442;
    public static final int dp_4 = 2131165443;
    public static final int dp_40 = 2131165444;
    public static final int dp_72 = 2131165445;
    public static final int element_spacing_normal = 2131165446;
    public static final int explore_grid_padding = 2131165447;
    public static final int explore_toolbar_height = 2131165448;
    public static final int extra_height_to_account_for_system_space_in_landscape = 2131165449;
    /**
     * The fab_ entries run by name from fab_actions_spacing at 2131165450 to fab_stroke_width at
     * 2131165460. They are separate fields from the design_fab_ entries near 2131165372 to
     * 2131165377.
     */
    public static final int fab_actions_spacing = 2131165450;
    public static final int fab_icon_size = 2131165451;
    public static final int fab_labels_margin = 2131165452;
    public static final int fab_plus_icon_size = 2131165454;
    public static final int fab_plus_icon_stroke = 2131165455;
    public static final int fab_shadow_offset = 2131165456;
    public static final int fab_shadow_radius = 2131165457;
    public static final int fab_size_mini = 2131165458;
    public static final int fab_size_normal = 2131165459;
    public static final int fab_stroke_width = 2131165460;
    public static final int featured_card_height = 2131165461;
    public static final int first_run_context_image_height = 2131165462;
    public static final int first_run_padding = 2131165463;
    public static final int floating_label_text_size = 2131165464;
    public static final int footer_height = 2131165465;
    public static final int friends_nearby_text_size = 2131165466;
    public static final int gap = 2131165467;
    public static final int gmail_card_button_height = 2131165468;
    public static final int google_header_margin_bottom = 2131165469;
    public static final int google_logo_margin_left = 2131165470;
    public static final int google_logo_margin_right = 2131165471;
    public static final int grid_photo_padding = 2131165472;
    public static final int half_unit = 2131165473;
    public static final int hands_free_padding = 2131165474;
    public static final int hands_free_small_padding = 2131165475;
    public static final int hashtag_desc_size = 2131165476;
    public static final int hashtag_height = 2131165477;
    public static final int hashtag_hero_text_size = 2131165478;
    public static final int hashtag_line_height = 2131165479;
    public static final int hashtag_text_size = 2131165480;
    public static final int header_footer_size = 2131165481;
    public static final int headerbar_elevation = 2131165482;
    public static final int height_default = 2131165483;
    public static final int height_mini = 2131165484;
    public static final int height_venue_list_item = 2131165485;
    public static final int high_confidence_answer_card_image_height = 2131165486;
    public static final int high_confidence_answer_card_image_width = 2131165487;
    public static final int high_confidence_answer_card_min_spacing = 2131165488;
    /**
     * colored, dark and light sort in that order, so the highlight alpha trio holds 2131165489,
     * 2131165490 and 2131165491.
     */
    public static final int highlight_alpha_material_colored = 2131165489;
    public static final int highlight_alpha_material_dark = 2131165490;
    public static final int highlight_alpha_material_light = 2131165491;
    public static final int hint_alpha_material_dark = 2131165492;
    public static final int hint_alpha_material_light = 2131165493;
    public static final int hint_bubble_offset = 2131165494;
    public static final int hint_pressed_alpha_material_dark = 2131165495;
    public static final int hint_pressed_alpha_material_light = 2131165496;
    public static final int histogram_bar_padding = 2131165497;
    public static final int histogram_bar_size = 2131165498;
    public static final int histogram_width = 2131165499;
    public static final int horizontal_static_map_height = 2131165500;
    public static final int image_result_carousel_height = 2131165501;
    public static final int image_result_height = 2131165502;
    public static final int image_view_padding = 2131165503;
    /**
     * The ime_ entries take 2131165504 through 2131165512. ime_land_height and ime_port_height are
     * not adjacent because other ime_ names sort between land and port.
     */
    public static final int ime_button_text_size = 2131165504;
    public static final int ime_land_height = 2131165505;
    public static final int ime_mic_size = 2131165506;
    public static final int ime_padding_bottom = 2131165507;
    public static final int ime_padding_top = 2131165508;
    public static final int ime_port_height = 2131165509;
    public static final int ime_spinner_text = 2131165510;
    public static final int ime_state_text_size = 2131165511;
    public static final int ime_title_text_size = 2131165512;
    public static final int indeterminate_progress_size = 2131165513;
    public static final int indicator_size = 2131165514;
    public static final int indicator_stroke = 2131165515;
    public static final int inner_components_spacing = 2131165516;
    public static final int inner_padding_left = 2131165517;
    public static final int inner_padding_right = 2131165518;
    public static final int intent_api_mic_area_size = 2131165519;
    public static final int item_touch_helper_max_drag_scroll_per_frame = 2131165520;
    public static final int item_touch_helper_swipe_escape_max_velocity = 2131165521;
    public static final int item_touch_helper_swipe_escape_velocity = 2131165522;
    /**
     * A name that is a prefix of another sorts first. keyline_1 at 2131165523 precedes
     * keyline_1_minus_8dp at 2131165524, which precedes keyline_2 at 2131165525.
     */
    public static final int keyline_1 = 2131165523;
    public static final int keyline_1_minus_8dp = 2131165524;
    public static final int keyline_2 = 2131165525;
    public static final int keyline_2_minus_16dp = 2131165526;
    public static final int keyline_2_session_detail = 2131165527;
    public static final int large_preview_width = 2131165528;
    public static final int left_pane_width_portrait = 2131165529;
    public static final int lib_action_button_minwidth = 2131165530;
    public static final int lib_action_button_small_padding = 2131165531;
    public static final int lib_action_button_small_size = 2131165532;
    public static final int lib_drawer_width = 2131165533;
    public static final int lib_progressbar_miniwidth = 2131165534;
    /**
     * listPreferredItemHeightSmall sorts ahead of the list_ names because uppercase 'P' (0x50) has
     * a lower code than '_' (0x5F). It gets 2131165535, and list_extra_button_width gets
     * 2131165536. A mixed-case name lands in a different place than a case-insensitive sort would
     * put it.
     */
    public static final int listPreferredItemHeightSmall = 2131165535;
    public static final int list_extra_button_width = 2131165536;
    public static final int list_item_block_status_width = 2131165537;
    public static final int list_item_mark_height = 2131165538;
    public static final int list_item_section_height = 2131165539;
    public static final int list_preference_item_height = 2131165540;
    public static final int list_preference_item_height_small = 2131165541;
    public static final int listitem_min_height = 2131165542;
    public static final int load_more_button_margin = 2131165543;
    public static final int local_result_vertical_divider_height = 2131165544;
    public static final int local_results_item_margin = 2131165545;
    public static final int local_results_map_height = 2131165546;
    public static final int main_fragment_top_padding = 2131165547;
    public static final int map_preview_image_height = 2131165548;
    public static final int map_preview_image_width = 2131165549;
    public static final int marker_height = 2131165550;
    public static final int marker_width = 2131165551;
    /**
     * The material_drawer_ entries take 34 consecutive values, from
     * material_drawer_account_header_compact at 2131165552 to material_drawer_width at 2131165585.
     * account_header names precede item names, and item names precede margin, padding,
     * vertical_padding and width.
     */
    public static final int material_drawer_account_header_compact = 2131165552;
    public static final int material_drawer_account_header_dropdown = 2131165553;
    public static final int material_drawer_account_header_height = 2131165554;
    public static final int material_drawer_account_header_height_compact = 2131165555;
    public static final int material_drawer_account_header_horizontal_bottom = 2131165556;
    public static final int material_drawer_account_header_horizontal_top = 2131165557;
    public static final int material_drawer_account_header_secondary = 2131165558;
    public static final int material_drawer_account_header_selected = 2131165559;
    public static final int material_drawer_account_header_text = 2131165560;
    public static final int material_drawer_item_padding = 2131165561;
    public static final int material_drawer_item_primary = 2131165562;
    public static final int material_drawer_item_primary_description = 2131165563;
    public static final int material_drawer_item_primary_icon_padding = 2131165564;
    public static final int material_drawer_item_primary_icon_padding_right = 2131165565;
    public static final int material_drawer_item_primary_text = 2131165566;
    public static final int material_drawer_item_profile = 2131165567;
    public static final int material_drawer_item_profile_description = 2131165568;
    public static final int material_drawer_item_profile_icon = 2131165569;
    public static final int material_drawer_item_profile_icon_padding = 2131165570;
    public static final int material_drawer_item_profile_icon_padding_right = 2131165571;
    public static final int material_drawer_item_profile_setting_icon = 2131165572;
    public static final int material_drawer_item_profile_setting_icon_padding = 2131165573;
    public static final int material_drawer_item_profile_setting_icon_padding_right = 2131165574;
    public static final int material_drawer_item_profile_text = 2131165575;
    public static final int material_drawer_item_secondary = 2131165576;
    public static final int material_drawer_item_secondary_icon = 2131165577;
    public static final int material_drawer_item_secondary_icon_padding = 2131165578;
    public static final int material_drawer_item_secondary_icon_padding_right = 2131165579;
    public static final int material_drawer_item_secondary_text = 2131165580;
    public static final int material_drawer_item_section_text = 2131165581;
    public static final int material_drawer_margin = 2131165582;
    public static final int material_drawer_padding = 2131165583;
    public static final int material_drawer_vertical_padding = 2131165584;
    public static final int material_drawer_width = 2131165585;
    public static final int material_progress_bar = 2131165586;
    public static final int max_height_for_fullscreen = 2131165587;
    public static final int max_preview_area_width = 2131165588;
    public static final int max_waveform_height = 2131165589;
    /**
     * The three mcv_default_ entries sort as day, month_height, month_width and take 2131165590,
     * 2131165591 and 2131165592.
     */
    public static final int mcv_default_day_size = 2131165590;
    public static final int mcv_default_month_height = 2131165591;
    public static final int mcv_default_month_width = 2131165592;
    public static final int mentions_ribbon_height = 2131165593;
    public static final int menu_dropdown_width = 2131165594;
    public static final int menu_header_line = 2131165595;
    public static final int menu_header_padding_top = 2131165596;
    public static final int menu_icon_side = 2131165597;
    public static final int menu_item_padding = 2131165598;
    public static final int mic_height = 2131165599;
    public static final int min_height_background_image = 2131165600;
    public static final int min_preview_area_width = 2131165601;
    public static final int movie_height = 2131165602;
    public static final int movie_width = 2131165603;
    public static final int multipane_half_padding = 2131165604;
    public static final int multipane_padding = 2131165605;
    public static final int mytabbar_title_default_height = 2131165606;
    public static final int navbar_height = 2131165607;
    public static final int navdrawer_chosen_account_height = 2131165608;
    public static final int navdrawer_profile_image_size = 2131165609;
    public static final int navdrawer_width = 2131165610;
    public static final int navigation_dropdown_width = 2131165611;
    public static final int navigation_height = 2131165612;
    public static final int negative_unit = 2131165613;
    /**
     * The notification_ entries run through 18 consecutive values, 2131165614 to 2131165631.
     * notification_top_pad precedes notification_top_pad_large_text because it is a prefix of the
     * longer name.
     */
    public static final int notification_action_icon_size = 2131165614;
    public static final int notification_action_text_size = 2131165615;
    public static final int notification_big_circle_margin = 2131165616;
    public static final int notification_big_picture_height = 2131165617;
    public static final int notification_big_picture_width = 2131165618;
    public static final int notification_content_margin_start = 2131165619;
    public static final int notification_large_icon_height = 2131165620;
    public static final int notification_large_icon_width = 2131165621;
    public static final int notification_main_column_padding_top = 2131165622;
    public static final int notification_media_narrow_margin = 2131165623;
    public static final int notification_right_icon_size = 2131165624;
    public static final int notification_right_side_padding_top = 2131165625;
    public static final int notification_small_icon_background_padding = 2131165626;
    public static final int notification_small_icon_size_as_large = 2131165627;
    public static final int notification_subtext_size = 2131165628;
    public static final int notification_thumb_icon = 2131165629;
    public static final int notification_top_pad = 2131165630;
    public static final int notification_top_pad_large_text = 2131165631;
    public static final int padding_a = 2131165632;
    public static final int padding_default = 2131165633;
    /**
     * page_margin_width is a blank final set to 2131165634 in the static block. That value lies
     * between padding_default at 2131165633 and photo_action_text_size at 2131165635. A text
     * search for the number finds it only in the static block, not beside this declaration.
     */
    public static final int page_margin_width;
    public static final int photo_action_text_size = 2131165635;
    public static final int photo_crop_stroke_width = 2131165636;
    public static final int photo_crop_width = 2131165637;
    public static final int photo_frame_dimen = 2131165638;
    public static final int photo_preview_size = 2131165639;
    public static final int photo_width_height = 2131165640;
    public static final int playpausebutton_size = 2131165641;
    public static final int preference_child_padding_side = 2131165642;
    public static final int preference_item_padding_inner = 2131165643;
    public static final int preference_item_padding_side = 2131165644;
    public static final int preference_widget_width = 2131165645;
    public static final int preview_image_height = 2131165646;
    public static final int preview_image_size = 2131165647;
    public static final int preview_image_width = 2131165648;
    public static final int progress_fab_button_size = 2131165649;
    public static final int ptr_progress_bar_stroke_width = 2131165650;
    public static final int radar_card_height = 2131165651;
    /**
     * The rcp_ and rminput_ groups carry literals from 2131165652 to 2131165662. rminput_ follows
     * rcp_ and recording_ because 'm' sorts after 'c' and 'e'.
     */
    public static final int rcp_bill_navg_width = 2131165652;
    public static final int rcp_card_item_block_status_width = 2131165653;
    public static final int rcp_list_item_header_minheight = 2131165654;
    public static final int rcp_widget_rm_caption_width = 2131165655;
    public static final int recording_popup_size = 2131165656;
    public static final int retry_button_size = 2131165657;
    public static final int rminput_caption_fontsize_default = 2131165658;
    public static final int rminput_choose_mixheight = 2131165659;
    public static final int rminput_choose_mixwidth = 2131165660;
    public static final int rminput_height_default = 2131165661;
    public static final int rminput_value_fonsize_default = 2131165662;
    public static final int sample_card_width = 2131165663;
    public static final int schedule_block_time_width = 2131165664;
    public static final int searchResultListItemHeight = 2131165665;
    public static final int search_bar_padding = 2131165666;
    public static final int search_bar_text_size = 2131165667;
    public static final int search_box_width = 2131165668;
    public static final int search_card_height = 2131165669;
    public static final int search_device_footer_bottom_margin = 2131165670;
    public static final int search_icon_size = 2131165671;
    public static final int search_icon_size_small = 2131165672;
    public static final int search_padding = 2131165673;
    public static final int search_plate_expand_threshold = 2131165674;
    public static final int search_plate_height = 2131165675;
    public static final int search_plate_icon_height = 2131165676;
    public static final int search_plate_icon_width = 2131165677;
    public static final int search_plate_minimum_padding = 2131165678;
    public static final int search_section_title_padding = 2131165679;
    public static final int session_detail_max_header_elevation = 2131165680;
    public static final int shadow_width = 2131165681;
    public static final int sidebar_default_width = 2131165682;
    public static final int slidingmenu_offset = 2131165683;
    public static final int small_unit = 2131165684;
    public static final int small_units_2 = 2131165685;
    public static final int small_units_3 = 2131165686;
    public static final int small_units_4 = 2131165687;
    /**
     * sp13 precedes sp_12 because the digit '1' sorts before '_'. sp13 holds 2131165688 and sp_12
     * holds 2131165689, and then sp_14 and sp_16 follow.
     */
    public static final int sp13 = 2131165688;
    public static final int sp_12 = 2131165689;
    public static final int sp_14 = 2131165690;
    public static final int sp_16 = 2131165691;
    public static final int speak_now_speech_height = 2131165692;
    public static final int special_friends_slot = 2131165693;
    public static final int special_friends_slot_margin = 2131165694;
    public static final int special_progress_bar_height = 2131165695;
    public static final int special_progress_bar_padding_bottom = 2131165696;
    public static final int splash_logo_top_margin = 2131165697;
    public static final int sports_card_image_height = 2131165698;
    public static final int sports_card_image_width = 2131165699;
    public static final int standard_spacing = 2131165700;
    public static final int sticky_height = 2131165701;
    public static final int stock_chart_height = 2131165702;
    public static final int stock_chart_width = 2131165703;
    public static final int stock_price_padding = 2131165704;
    public static final int suggest_summons_area_padding = 2131165705;
    public static final int suggest_web_height = 2131165706;
    public static final int suggest_web_padding = 2131165707;
    public static final int suggestion_footer_view_height = 2131165708;
    public static final int suggestion_icon1_left_padding = 2131165709;
    public static final int suggestion_icon_size = 2131165710;
    public static final int suggestion_large_image_max_height = 2131165711;
    public static final int suggestion_large_image_max_width = 2131165712;
    public static final int suggestion_text2_height = 2131165713;
    public static final int suggestion_text_padding = 2131165714;
    public static final int suggestion_view_height = 2131165715;
    public static final int suggestion_view_height_large = 2131165716;
    public static final int suggestions_divider_margin_left_right = 2131165717;
    public static final int suggestions_padding = 2131165718;
    public static final int summons_height = 2131165719;
    public static final int summons_inter_source_padding = 2131165720;
    public static final int summons_padding = 2131165721;
    public static final int summons_width = 2131165722;
    public static final int suppressed_web_results_min_visible_height = 2131165723;
    /**
     * swipe_refresh_progress_bar_end_margin and swipe_refresh_progress_bar_start_margin are blank
     * finals set to 2131165724 and 2131165725 below. end sorts before start. They sit between
     * suppressed_web_results_min_visible_height at 2131165723 and switch_layout_height at
     * 2131165726.
     */
    public static final int swipe_refresh_progress_bar_end_margin;
    public static final int swipe_refresh_progress_bar_start_margin;
    public static final int switch_layout_height = 2131165726;
    public static final int tab_height = 2131165727;
    public static final int tab_max_width = 2131165728;
    public static final int tab_min_height = 2131165729;
    public static final int tab_table_max_width = 2131165730;
    public static final int tab_text_size = 2131165731;
    public static final int tab_title_size = 2131165732;
    public static final int table_row_vertical_padding = 2131165733;
    public static final int tabs_height = 2131165734;
    public static final int tag_dimen = 2131165735;
    public static final int tag_spac = 2131165736;
    /**
     * tags_column_space and tags_row_space are blank finals set to 2131165737 and 2131165738
     * below. They follow tag_spac at 2131165736 because '_' sorts before 's'.
     */
    public static final int tags_column_space;
    public static final int tags_row_space;
    /**
     * textSizeLarge_openSource and textSizeSmall_openSource come before text_block_ names because
     * uppercase 'S' (0x53) has a lower code than '_'. They take 2131165739 and 2131165740.
     */
    public static final int textSizeLarge_openSource = 2131165739;
    public static final int textSizeSmall_openSource = 2131165740;
    public static final int text_block_bottom_padding = 2131165741;
    public static final int text_block_side_padding = 2131165742;
    public static final int text_block_top_padding = 2131165743;
    /**
     * The text_size_ entries cover 15 consecutive values, from text_size_body at 2131165744 to
     * text_size_xlarge at 2131165758. They are distinct from the abc_text_size_ ints near
     * 2131165240 even where the trailing words match.
     */
    public static final int text_size_body = 2131165744;
    public static final int text_size_button = 2131165745;
    public static final int text_size_caption = 2131165746;
    public static final int text_size_diff_large_small = 2131165747;
    public static final int text_size_display1 = 2131165748;
    public static final int text_size_display2 = 2131165749;
    public static final int text_size_display3 = 2131165750;
    public static final int text_size_display4 = 2131165751;
    public static final int text_size_headline = 2131165752;
    public static final int text_size_large = 2131165753;
    public static final int text_size_medium = 2131165754;
    public static final int text_size_small = 2131165755;
    public static final int text_size_subhead = 2131165756;
    public static final int text_size_title = 2131165757;
    public static final int text_size_xlarge = 2131165758;
    public static final int tidbit_padding = 2131165759;
    public static final int tip_lists_list_owner_icon_size = 2131165760;
    public static final int tip_lists_list_photo_size = 2131165761;
    public static final int tip_lists_save_item_create_padding = 2131165762;
    public static final int tip_lists_save_item_create_padding_left = 2131165763;
    public static final int tip_lists_save_item_todos_height = 2131165764;
    public static final int tool_bar_top_padding = 2131165765;
    /**
     * unit sorts first as the shortest name, then unit_small_caps, because '_' precedes 's', then
     * units_2. That gives 2131165766, 2131165767 and 2131165768.
     */
    public static final int unit = 2131165766;
    public static final int unit_small_caps = 2131165767;
    public static final int units_2 = 2131165768;
    public static final int units_3 = 2131165769;
    public static final int units_4 = 2131165770;
    public static final int user_details_leaderboard_meter_height = 2131165771;
    public static final int user_details_leaderboard_meter_progress_font_size = 2131165772;
    public static final int user_details_leaderboard_meter_progress_padding = 2131165773;
    public static final int venue_card_height = 2131165774;
    public static final int venue_detail_header_height = 2131165775;
    public static final int venue_listed_item_photo_size = 2131165776;
    public static final int voice_popup_margin = 2131165777;
    public static final int wallpaper_max_text_size = 2131165778;
    public static final int wallpaper_text_indent = 2131165779;
    public static final int wallpaper_vertical_text_spacing = 2131165780;
    public static final int weather_current_icon_height = 2131165781;
    public static final int weather_forecast_icon_height = 2131165782;
    /**
     * The web_snapshots_ entries take 2131165783 through 2131165788, and web_snapshots_width comes
     * last because 'w' sorts after 'd', 'j', 'l' and 't'.
     */
    public static final int web_snapshots_default_visible_width = 2131165783;
    public static final int web_snapshots_dismiss_from_offset = 2131165784;
    public static final int web_snapshots_just_added_extra_height = 2131165785;
    public static final int web_snapshots_launch_browser_from_offset = 2131165786;
    public static final int web_snapshots_text_size = 2131165787;
    public static final int web_snapshots_width = 2131165788;
    public static final int web_suggestion_icon_size = 2131165789;
    public static final int web_suggestion_view_height = 2131165790;
    public static final int websearch_card_top_margin = 2131165791;
    public static final int websearch_collapse_card_padding_offscreen_leeway = 2131165792;
    public static final int websearch_fragment_inbetween_padding = 2131165793;
    public static final int websearch_header_left_padding = 2131165794;
    public static final int webview_margin_left = 2131165795;
    public static final int widget_margin_left_right = 2131165796;
    /**
     * This last field holds the largest value, 2131165797. It is 16317850 below Integer.MAX_VALUE
     * (2147483647), so every value in the class fits in a positive int. A name sorting after this
     * one would continue the rising pattern at 2131165798.
     */
    public static final int widget_margin_top_bottom = 2131165797;

    static {
        // The static block runs once, during class initialization, before any caller can read
        // these fields. JVM class-initialization locking makes a thread reading
        // action_bar_auto_hide_min_y from elsewhere see 2131165259 and never the default 0.
        // Deleting a line here leaves a blank final unassigned, and assigning one twice is also a
        // compile error.
        action_bar_auto_hide_min_y = 2131165259;
        action_bar_auto_hide_sensivity = 2131165260;
        // The bill_tag pair is assigned in the same order as its declarations, so each line here
        // can be matched to its field by position in the sequence: height first at 2131165293,
        // then width at 2131165294.
        bill_tag_height = 2131165293;
        bill_tag_width = 2131165294;
        // Each line writes a literal to a distinct field, so reordering these assignments would
        // not change any result. Keeping them in declaration order lets the values read as a
        // rising run, 2131165356 then 2131165357.
        default_actionscontentview_actions_spacing = 2131165356;
        default_actionscontentview_spacing = 2131165357;
        // Only page_margin_width is assigned between the default_actionscontentview pair and the
        // swipe_refresh pair. Its value, 2131165634, is far from its neighbours in this block
        // because many literal-initialized fields lie between them in declaration order.
        page_margin_width = 2131165634;
        // end_margin gets 2131165724 and start_margin gets 2131165725, matching their sorted
        // declaration order rather than any left-to-right layout meaning of their names.
        swipe_refresh_progress_bar_end_margin = 2131165724;
        swipe_refresh_progress_bar_start_margin = 2131165725;
        // These last two assignments, 2131165737 and 2131165738, are the highest values set in
        // this block. Every field declared after tags_row_space carries a literal initializer
        // instead.
        tags_column_space = 2131165737;
        tags_row_space = 2131165738;
    }
}
