/*
 * Maps dimension resource names to int identifiers that Android code hands to Resources lookups
 * such as getDimension or getDimensionPixelSize. The actual size is resolved at run time for the
 * current display and configuration. The class has no state and no methods: every member is a
 * public static final int. All 614 values share the upper half 0x7f07, while the lower half counts
 * up by one from 0x0000 to 0x0265 in field order. Fields are ordered by their names as plain
 * character strings, so a field's position and number follow its spelling, not its meaning or any
 * size it stands for.
 */
package com.welritor.erp.inventory;

/**
 * In Java, '$' is an ordinary identifier character, so R$dimen is one class name and source code
 * refers to it exactly as spelled here. Being final with only static constants, it is not meant to
 * be subclassed and carries no instance data, so no object of it is ever needed to read a value.
 */
public final class R$dimen {
    /**
     * This is entry 0 of the sequence: 0x7f070000 minus the shared base 0x7f070000 leaves 0. Each
     * later field adds one, so widget_margin_top_bottom at the end is 0x265, which is 613, giving
     * 614 identifiers. These are static final ints set from literals, so they are compile-time
     * constants that javac copies into every class reading them. Changing a number here without
     * recompiling those readers leaves the readers on the old value.
     */
    public static final int abc_action_bar_content_inset_material = 0x7f070000;
    public static final int abc_action_bar_content_inset_with_nav = 0x7f070001;
    public static final int abc_action_bar_default_height_material = 0x7f070002;
    public static final int abc_action_bar_default_padding_end_material = 0x7f070003;
    public static final int abc_action_bar_default_padding_start_material = 0x7f070004;
    public static final int abc_action_bar_elevation_material = 0x7f070005;
    public static final int abc_action_bar_icon_vertical_padding_material = 0x7f070006;
    public static final int abc_action_bar_overflow_padding_end_material = 0x7f070007;
    public static final int abc_action_bar_overflow_padding_start_material = 0x7f070008;
    public static final int abc_action_bar_progress_bar_size = 0x7f070009;
    public static final int abc_action_bar_stacked_max_height = 0x7f07000a;
    public static final int abc_action_bar_stacked_tab_max_width = 0x7f07000b;
    public static final int abc_action_bar_subtitle_bottom_margin_material = 0x7f07000c;
    public static final int abc_action_bar_subtitle_top_margin_material = 0x7f07000d;
    /**
     * The int stored in each field is a lookup key, never the size itself. Passing
     * abc_action_button_min_height_material, 0x7f07000e, to getDimension returns a float in
     * pixels. getDimensionPixelSize returns that value rounded to an int and kept at least 1 when
     * it is non-zero. getDimensionPixelOffset truncates it instead.
     */
    public static final int abc_action_button_min_height_material = 0x7f07000e;
    public static final int abc_action_button_min_width_material = 0x7f07000f;
    public static final int abc_action_button_min_width_overflow_material = 0x7f070010;
    public static final int abc_alert_dialog_button_bar_height = 0x7f070011;
    public static final int abc_button_inset_horizontal_material = 0x7f070012;
    public static final int abc_button_inset_vertical_material = 0x7f070013;
    public static final int abc_button_padding_horizontal_material = 0x7f070014;
    public static final int abc_button_padding_vertical_material = 0x7f070015;
    /**
     * Names are compared character by character, so abc_cascading_ (0x16) precedes abc_config_
     * (0x17) because 'a' is below 'o'. abc_config_ in turn precedes abc_control_ (0x18) because
     * 'f' is below 'n'. Nothing about the resources themselves decides where an entry lands.
     */
    public static final int abc_cascading_menus_min_smallest_width = 0x7f070016;
    public static final int abc_config_prefDialogWidth = 0x7f070017;
    public static final int abc_control_corner_material = 0x7f070018;
    public static final int abc_control_inset_material = 0x7f070019;
    public static final int abc_control_padding_material = 0x7f07001a;
    /**
     * The four abc_dialog_fixed_ names differ only in height or width and major or minor. They sit
     * at 0x1b to 0x1e in string order, so any code that chooses one by orientation must name each
     * constant rather than derive one from another by arithmetic.
     */
    public static final int abc_dialog_fixed_height_major = 0x7f07001b;
    public static final int abc_dialog_fixed_height_minor = 0x7f07001c;
    public static final int abc_dialog_fixed_width_major = 0x7f07001d;
    public static final int abc_dialog_fixed_width_minor = 0x7f07001e;
    public static final int abc_dialog_list_padding_bottom_no_buttons = 0x7f07001f;
    public static final int abc_dialog_list_padding_top_no_title = 0x7f070020;
    public static final int abc_dialog_min_width_major = 0x7f070021;
    public static final int abc_dialog_min_width_minor = 0x7f070022;
    public static final int abc_dialog_padding_material = 0x7f070023;
    public static final int abc_dialog_padding_top_material = 0x7f070024;
    public static final int abc_dialog_title_divider_material = 0x7f070025;
    /**
     * Entries whose names mention alpha are addressed the same way as lengths. The int alone does
     * not say how the stored resource is declared, so the retrieval call used with it must match
     * that declaration rather than anything inferred from the name.
     */
    public static final int abc_disabled_alpha_material_dark = 0x7f070026;
    public static final int abc_disabled_alpha_material_light = 0x7f070027;
    public static final int abc_dropdownitem_icon_width = 0x7f070028;
    public static final int abc_dropdownitem_text_padding_left = 0x7f070029;
    public static final int abc_dropdownitem_text_padding_right = 0x7f07002a;
    public static final int abc_edit_text_inset_bottom_material = 0x7f07002b;
    public static final int abc_edit_text_inset_horizontal_material = 0x7f07002c;
    public static final int abc_edit_text_inset_top_material = 0x7f07002d;
    /**
     * abc_floating_window_z follows abc_edit_text_inset_top_material (0x2d) and takes 0x2e. Every
     * constant here is distinct, so two names never alias one resource through a shared number.
     */
    public static final int abc_floating_window_z = 0x7f07002e;
    public static final int abc_list_item_padding_horizontal_material = 0x7f07002f;
    public static final int abc_panel_menu_list_width = 0x7f070030;
    public static final int abc_progress_bar_height_material = 0x7f070031;
    public static final int abc_search_view_preferred_height = 0x7f070032;
    public static final int abc_search_view_preferred_width = 0x7f070033;
    public static final int abc_seekbar_track_background_height_material = 0x7f070034;
    public static final int abc_seekbar_track_progress_height_material = 0x7f070035;
    public static final int abc_select_dialog_padding_start_material = 0x7f070036;
    public static final int abc_switch_padding = 0x7f070037;
    /**
     * The text-size identifiers are read like any other. getDimension converts a size declared in
     * sp using the display's scaled density, so changing the font scale in system settings changes
     * the pixels returned while the identifier here stays the same.
     */
    public static final int abc_text_size_body_1_material = 0x7f070038;
    public static final int abc_text_size_body_2_material = 0x7f070039;
    public static final int abc_text_size_button_material = 0x7f07003a;
    public static final int abc_text_size_caption_material = 0x7f07003b;
    public static final int abc_text_size_display_1_material = 0x7f07003c;
    public static final int abc_text_size_display_2_material = 0x7f07003d;
    public static final int abc_text_size_display_3_material = 0x7f07003e;
    public static final int abc_text_size_display_4_material = 0x7f07003f;
    public static final int abc_text_size_headline_material = 0x7f070040;
    public static final int abc_text_size_large_material = 0x7f070041;
    public static final int abc_text_size_medium_material = 0x7f070042;
    public static final int abc_text_size_menu_header_material = 0x7f070043;
    public static final int abc_text_size_menu_material = 0x7f070044;
    public static final int abc_text_size_small_material = 0x7f070045;
    public static final int abc_text_size_subhead_material = 0x7f070046;
    public static final int abc_text_size_subtitle_material_toolbar = 0x7f070047;
    public static final int abc_text_size_title_material = 0x7f070048;
    public static final int abc_text_size_title_material_toolbar = 0x7f070049;
    /**
     * Sorting is by character code: "abc" precedes "abo" because 'c' (0x63) is below 'o' (0x6f).
     * As a result aboutImage_openSource lands after all 74 abc_ names and takes 0x4a, entry 74,
     * despite its mixed-case spelling.
     */
    public static final int aboutImage_openSource = 0x7f07004a;
    public static final int action_bar_auto_hide_min_y = 0x7f07004b;
    public static final int action_bar_auto_hide_sensivity = 0x7f07004c;
    public static final int action_bar_switch_padding = 0x7f07004d;
    public static final int action_button_min_width = 0x7f07004e;
    public static final int action_confirm_button_margin = 0x7f07004f;
    /**
     * "action_" sorts before "actionbar_" because '_' (0x5f) is below 'b' (0x62), and "actionbar_"
     * sorts before "actions_" because 'b' is below 's'. That gives action_confirm_button_margin
     * 0x4f, actionbar_compat_button_home_width 0x50 and actions_spacing 0x56.
     */
    public static final int actionbar_compat_button_home_width = 0x7f070050;
    public static final int actionbar_compat_button_width = 0x7f070051;
    public static final int actionbar_compat_height = 0x7f070052;
    public static final int actionbar_default_fontsize = 0x7f070053;
    public static final int actionbar_default_height = 0x7f070054;
    public static final int actionbar_height = 0x7f070055;
    public static final int actions_spacing = 0x7f070056;
    /**
     * The activity_ names run from 0x57 to 0x5b. activity_vertical_margin (0x5b) sits apart from
     * activity_horizontal_margin (0x57) because "icon", "login" and "photo" all sort between "h"
     * and "v".
     */
    public static final int activity_horizontal_margin = 0x7f070057;
    public static final int activity_icon_size = 0x7f070058;
    public static final int activity_login_container_width = 0x7f070059;
    public static final int activity_photo_large_dimen = 0x7f07005a;
    public static final int activity_vertical_margin = 0x7f07005b;
    public static final int app_icon_area_height = 0x7f07005c;
    public static final int app_icon_area_width = 0x7f07005d;
    /**
     * Digits inside names are plain characters to the ordering. appwidget_4x1 sorts before
     * appwidget_4x2 because '1' is below '2', so the 4x1 pair takes 0x5e and 0x5f and the 4x2 pair
     * takes 0x60 and 0x61.
     */
    public static final int appwidget_4x1_min_height = 0x7f07005e;
    public static final int appwidget_4x1_min_width = 0x7f07005f;
    public static final int appwidget_4x2_min_height = 0x7f070060;
    public static final int appwidget_4x2_min_width = 0x7f070061;
    public static final int at_place_card_content_height = 0x7f070062;
    public static final int auto_scroll_padding = 0x7f070063;
    public static final int back_to_top_bar_height = 0x7f070064;
    public static final int back_to_top_bar_margin_top_offset = 0x7f070065;
    public static final int base_map_fragment_bottom_padding = 0x7f070066;
    /**
     * The bill_ and block_ entries fill 0x67 to 0x6f. Each value is a distinct compile-time
     * constant, so these can serve as case labels in a single switch without a duplicate-label
     * error.
     */
    public static final int bill_brief_block_tags_width = 0x7f070067;
    public static final int bill_nav_dropdown_item_height = 0x7f070068;
    public static final int bill_nav_dropdown_item_padding_indented = 0x7f070069;
    public static final int bill_nav_dropdown_item_padding_normal = 0x7f07006a;
    public static final int bill_nav_dropdown_item_width = 0x7f07006b;
    public static final int bill_nav_spinner_width = 0x7f07006c;
    public static final int bill_tag_height = 0x7f07006d;
    public static final int bill_tag_width = 0x7f07006e;
    public static final int block_status_width = 0x7f07006f;
    public static final int bottom_ellipsis_height = 0x7f070070;
    public static final int bottom_text_size = 0x7f070071;
    public static final int btn_padding = 0x7f070072;
    public static final int btn_padding_horiz = 0x7f070073;
    public static final int btn_stroke = 0x7f070074;
    public static final int button_bar_min_height = 0x7f070075;
    public static final int button_text_size = 0x7f070076;
    /**
     * "card_" sorts ahead of "cards_" and "cardview_" because '_' (0x5f) is below both 's' and
     * 'v'. So the card_ run ends at card_xl_text (0x8d), cards_max_column_width is 0x8e and
     * cardview_compat_inset_shadow follows at 0x92.
     */
    public static final int card_action_button_height = 0x7f070077;
    public static final int card_action_small_text = 0x7f070078;
    public static final int card_action_text = 0x7f070079;
    public static final int card_corner_radius = 0x7f07007a;
    public static final int card_elevation = 0x7f07007b;
    public static final int card_grid_font_size = 0x7f07007c;
    public static final int card_horizontal_map_height = 0x7f07007d;
    public static final int card_item_height = 0x7f07007e;
    public static final int card_item_height_small = 0x7f07007f;
    public static final int card_item_height_small_nopadding = 0x7f070080;
    public static final int card_large_text = 0x7f070081;
    public static final int card_medium_text = 0x7f070082;
    public static final int card_minimum_padding = 0x7f070083;
    public static final int card_padding = 0x7f070084;
    public static final int card_padding_openSource = 0x7f070085;
    public static final int card_small_padding = 0x7f070086;
    public static final int card_small_text = 0x7f070087;
    public static final int card_spacer_margin = 0x7f070088;
    public static final int card_temperature_size = 0x7f070089;
    public static final int card_text_large = 0x7f07008a;
    public static final int card_text_middle = 0x7f07008b;
    public static final int card_text_small = 0x7f07008c;
    public static final int card_xl_text = 0x7f07008d;
    public static final int cards_max_column_width = 0x7f07008e;
    public static final int cards_padding_inbetween = 0x7f07008f;
    public static final int cards_padding_inbetween_adjusted = 0x7f070090;
    public static final int cards_parent_padding = 0x7f070091;
    public static final int cardview_compat_inset_shadow = 0x7f070092;
    public static final int cardview_default_elevation = 0x7f070093;
    public static final int cardview_default_radius = 0x7f070094;
    public static final int checkin_compose_balloon_height = 0x7f070095;
    public static final int checkin_compose_balloon_offset = 0x7f070096;
    /**
     * The compat_, contact_, container_, content_ and context_ names all begin "co" and are
     * separated by their third and later letters. That puts
     * compat_list_preferred_item_height_small at 0x97 and context_header_padding at 0x9f.
     */
    public static final int compat_list_preferred_item_height_small = 0x7f070097;
    public static final int compat_list_preferred_item_padding_left = 0x7f070098;
    public static final int compat_list_preferred_item_padding_right = 0x7f070099;
    public static final int contact_avatar_height = 0x7f07009a;
    public static final int contact_avatar_width = 0x7f07009b;
    public static final int contact_select_fragment_padding = 0x7f07009c;
    public static final int container_padding_normal = 0x7f07009d;
    public static final int content_padding_normal = 0x7f07009e;
    public static final int context_header_padding = 0x7f07009f;
    public static final int control_size = 0x7f0700a0;
    public static final int corner_radius = 0x7f0700a1;
    public static final int corpus_bar_left_padding = 0x7f0700a2;
    public static final int corpus_bar_more_padding = 0x7f0700a3;
    public static final int corpus_bar_vertical_padding = 0x7f0700a4;
    public static final int corpus_selector_element_margin = 0x7f0700a5;
    public static final int corpus_selector_horizontal_margin = 0x7f0700a6;
    public static final int corpus_selector_text_size = 0x7f0700a7;
    /**
     * These three widths differ only by a digit, so they sit together at 0xa8, 0xa9 and 0xaa. Code
     * that picks one by a count of 1, 2 or 3 should name each constant, because the numbers follow
     * the sort order of names rather than any counting the names suggest.
     */
    public static final int correction_popup_width_1buttons = 0x7f0700a8;
    public static final int correction_popup_width_2buttons = 0x7f0700a9;
    public static final int correction_popup_width_3buttons = 0x7f0700aa;
    public static final int def_height = 0x7f0700ab;
    public static final int default_actionscontentview_actions_spacing = 0x7f0700ac;
    public static final int default_actionscontentview_spacing = 0x7f0700ad;
    public static final int default_padding_bottom = 0x7f0700ae;
    public static final int default_padding_top = 0x7f0700af;
    /**
     * The design_ entries run from 0xb0 to 0xd5, 38 in all. As everywhere in this class,
     * design_fab_size_normal holds the key 0x7f0700c0, and only a Resources lookup with that key
     * yields a size in pixels.
     */
    public static final int design_appbar_elevation = 0x7f0700b0;
    public static final int design_bottom_navigation_active_item_max_width = 0x7f0700b1;
    public static final int design_bottom_navigation_active_text_size = 0x7f0700b2;
    public static final int design_bottom_navigation_elevation = 0x7f0700b3;
    public static final int design_bottom_navigation_height = 0x7f0700b4;
    public static final int design_bottom_navigation_item_max_width = 0x7f0700b5;
    public static final int design_bottom_navigation_item_min_width = 0x7f0700b6;
    public static final int design_bottom_navigation_margin = 0x7f0700b7;
    public static final int design_bottom_navigation_shadow_height = 0x7f0700b8;
    public static final int design_bottom_navigation_text_size = 0x7f0700b9;
    public static final int design_bottom_sheet_modal_elevation = 0x7f0700ba;
    public static final int design_bottom_sheet_peek_height_min = 0x7f0700bb;
    /**
     * design_fab_border_width (0xbc) through design_fab_translation_z_pressed (0xc1) follow string
     * order. "size_mini" precedes "size_normal" because 'm' is below 'n', and "translation" comes
     * last because 't' is the highest leading letter in the group.
     */
    public static final int design_fab_border_width = 0x7f0700bc;
    public static final int design_fab_elevation = 0x7f0700bd;
    public static final int design_fab_image_size = 0x7f0700be;
    public static final int design_fab_size_mini = 0x7f0700bf;
    public static final int design_fab_size_normal = 0x7f0700c0;
    public static final int design_fab_translation_z_pressed = 0x7f0700c1;
    public static final int design_navigation_elevation = 0x7f0700c2;
    public static final int design_navigation_icon_padding = 0x7f0700c3;
    public static final int design_navigation_icon_size = 0x7f0700c4;
    public static final int design_navigation_max_width = 0x7f0700c5;
    public static final int design_navigation_padding_bottom = 0x7f0700c6;
    public static final int design_navigation_separator_vertical_padding = 0x7f0700c7;
    public static final int design_snackbar_action_inline_max_width = 0x7f0700c8;
    public static final int design_snackbar_background_corner_radius = 0x7f0700c9;
    public static final int design_snackbar_elevation = 0x7f0700ca;
    public static final int design_snackbar_extra_spacing_horizontal = 0x7f0700cb;
    public static final int design_snackbar_max_width = 0x7f0700cc;
    public static final int design_snackbar_min_width = 0x7f0700cd;
    public static final int design_snackbar_padding_horizontal = 0x7f0700ce;
    public static final int design_snackbar_padding_vertical = 0x7f0700cf;
    public static final int design_snackbar_padding_vertical_2lines = 0x7f0700d0;
    public static final int design_snackbar_text_size = 0x7f0700d1;
    public static final int design_tab_max_width = 0x7f0700d2;
    public static final int design_tab_scrollable_min_width = 0x7f0700d3;
    public static final int design_tab_text_size = 0x7f0700d4;
    public static final int design_tab_text_size_2line = 0x7f0700d5;
    /**
     * The dialog_ run spans 0xd6 to 0xdd. dialog_width sorts last since 'w' follows "topbar", and
     * dialog_pos_left precedes dialog_pos_top because 'l' is below 't'.
     */
    public static final int dialog_corner_radius = 0x7f0700d6;
    public static final int dialog_height = 0x7f0700d7;
    public static final int dialog_pos_left = 0x7f0700d8;
    public static final int dialog_pos_top = 0x7f0700d9;
    public static final int dialog_text_size = 0x7f0700da;
    public static final int dialog_topbar_button_height = 0x7f0700db;
    public static final int dialog_topbar_button_minwidth = 0x7f0700dc;
    public static final int dialog_width = 0x7f0700dd;
    /**
     * The dipN names are ordered as strings, not as numbers. dip1 is 0xde, dip10 0xdf, dip100 0xe0
     * and dip11 0xe1, so dip100 sits between dip10 and dip11 and dip2 only appears at 0xe8. The
     * number in a name is not the field's value: dip10 holds 0x7f0700df, whatever length its
     * resource resolves to.
     */
    public static final int dip1 = 0x7f0700de;
    public static final int dip10 = 0x7f0700df;
    public static final int dip100 = 0x7f0700e0;
    public static final int dip11 = 0x7f0700e1;
    public static final int dip12 = 0x7f0700e2;
    public static final int dip13 = 0x7f0700e3;
    public static final int dip14 = 0x7f0700e4;
    public static final int dip15 = 0x7f0700e5;
    public static final int dip16 = 0x7f0700e6;
    /**
     * dip175 (0xe7) comes after dip16 and before dip2 for the same reason. Its second character
     * '7' is above '6' and its first character '1' is below '2', so length plays no part in the
     * ordering.
     */
    public static final int dip175 = 0x7f0700e7;
    public static final int dip2 = 0x7f0700e8;
    public static final int dip20 = 0x7f0700e9;
    public static final int dip22 = 0x7f0700ea;
    public static final int dip24 = 0x7f0700eb;
    public static final int dip3 = 0x7f0700ec;
    public static final int dip30 = 0x7f0700ed;
    public static final int dip35 = 0x7f0700ee;
    public static final int dip4 = 0x7f0700ef;
    public static final int dip40 = 0x7f0700f0;
    public static final int dip42 = 0x7f0700f1;
    public static final int dip44 = 0x7f0700f2;
    public static final int dip45 = 0x7f0700f3;
    public static final int dip48 = 0x7f0700f4;
    public static final int dip5 = 0x7f0700f5;
    public static final int dip50 = 0x7f0700f6;
    public static final int dip6 = 0x7f0700f7;
    public static final int dip7 = 0x7f0700f8;
    public static final int dip70 = 0x7f0700f9;
    public static final int dip8 = 0x7f0700fa;
    public static final int dip9 = 0x7f0700fb;
    /**
     * dip_neg2 and dip_neg5 come after every dipN because '_' (0x5f) sorts above all digits. Their
     * values, 0x7f0700fc and 0x7f0700fd, are positive like every other identifier here, so the
     * sign of the dimension they name cannot be read from the int.
     */
    public static final int dip_neg2 = 0x7f0700fc;
    public static final int dip_neg5 = 0x7f0700fd;
    public static final int disabled_alpha_material_dark = 0x7f0700fe;
    public static final int disabled_alpha_material_light = 0x7f0700ff;
    public static final int divider_height = 0x7f070100;
    public static final int divider_size = 0x7f070101;
    /**
     * The same string ordering applies to dp_: dp_10 (0x102), dp_4 (0x103), dp_40 (0x104) and
     * dp_72 (0x105). dp_4 therefore follows dp_10, and its neighbours give no hint of the relative
     * sizes.
     */
    public static final int dp_10 = 0x7f070102;
    public static final int dp_4 = 0x7f070103;
    public static final int dp_40 = 0x7f070104;
    public static final int dp_72 = 0x7f070105;
    public static final int element_spacing_normal = 0x7f070106;
    public static final int explore_grid_padding = 0x7f070107;
    public static final int explore_toolbar_height = 0x7f070108;
    public static final int extra_height_to_account_for_system_space_in_landscape = 0x7f070109;
    /**
     * The fab_ entries fill 0x10a to 0x114 in name order. fab_size_mini and fab_size_normal here
     * are distinct keys from design_fab_size_mini and design_fab_size_normal at 0xbf and 0xc0, so
     * each pair resolves independently.
     */
    public static final int fab_actions_spacing = 0x7f07010a;
    public static final int fab_icon_size = 0x7f07010b;
    public static final int fab_labels_margin = 0x7f07010c;
    public static final int fab_margin = 0x7f07010d;
    public static final int fab_plus_icon_size = 0x7f07010e;
    public static final int fab_plus_icon_stroke = 0x7f07010f;
    public static final int fab_shadow_offset = 0x7f070110;
    public static final int fab_shadow_radius = 0x7f070111;
    public static final int fab_size_mini = 0x7f070112;
    public static final int fab_size_normal = 0x7f070113;
    public static final int fab_stroke_width = 0x7f070114;
    public static final int featured_card_height = 0x7f070115;
    public static final int first_run_context_image_height = 0x7f070116;
    public static final int first_run_padding = 0x7f070117;
    public static final int floating_label_text_size = 0x7f070118;
    public static final int footer_height = 0x7f070119;
    public static final int friends_nearby_text_size = 0x7f07011a;
    public static final int gap = 0x7f07011b;
    public static final int gmail_card_button_height = 0x7f07011c;
    public static final int google_header_margin_bottom = 0x7f07011d;
    public static final int google_logo_margin_left = 0x7f07011e;
    public static final int google_logo_margin_right = 0x7f07011f;
    public static final int grid_photo_padding = 0x7f070120;
    /**
     * half_unit (0x121), negative_unit (0x1ad), small_unit (0x1f4) and unit (0x246) are scattered
     * across the range by their first letters. A relation their names might imply, such as one
     * being half of another, cannot be seen or enforced through these identifiers.
     */
    public static final int half_unit = 0x7f070121;
    public static final int hands_free_padding = 0x7f070122;
    public static final int hands_free_small_padding = 0x7f070123;
    public static final int hashtag_desc_size = 0x7f070124;
    public static final int hashtag_height = 0x7f070125;
    public static final int hashtag_hero_text_size = 0x7f070126;
    public static final int hashtag_line_height = 0x7f070127;
    public static final int hashtag_text_size = 0x7f070128;
    public static final int header_footer_size = 0x7f070129;
    public static final int headerbar_elevation = 0x7f07012a;
    public static final int height_default = 0x7f07012b;
    public static final int height_mini = 0x7f07012c;
    public static final int height_venue_list_item = 0x7f07012d;
    public static final int high_confidence_answer_card_image_height = 0x7f07012e;
    public static final int high_confidence_answer_card_image_width = 0x7f07012f;
    public static final int high_confidence_answer_card_min_spacing = 0x7f070130;
    /**
     * The highlight_ and hint_ alpha entries run 0x131 to 0x138. "hint_alpha" precedes
     * "hint_bubble" and "hint_pressed" by the letters after "hint_", so dark and light variants of
     * one kind stay adjacent.
     */
    public static final int highlight_alpha_material_colored = 0x7f070131;
    public static final int highlight_alpha_material_dark = 0x7f070132;
    public static final int highlight_alpha_material_light = 0x7f070133;
    public static final int hint_alpha_material_dark = 0x7f070134;
    public static final int hint_alpha_material_light = 0x7f070135;
    public static final int hint_bubble_offset = 0x7f070136;
    public static final int hint_pressed_alpha_material_dark = 0x7f070137;
    public static final int hint_pressed_alpha_material_light = 0x7f070138;
    public static final int histogram_bar_padding = 0x7f070139;
    public static final int histogram_bar_size = 0x7f07013a;
    public static final int histogram_width = 0x7f07013b;
    public static final int horizontal_static_map_height = 0x7f07013c;
    public static final int image_result_carousel_height = 0x7f07013d;
    public static final int image_result_height = 0x7f07013e;
    public static final int image_view_padding = 0x7f07013f;
    /**
     * The ime_ names occupy 0x140 to 0x148. ime_land_height and ime_port_height are separated by
     * the mic and padding entries because 'l', 'm' and 'p' are compared before the rest of each
     * name.
     */
    public static final int ime_button_text_size = 0x7f070140;
    public static final int ime_land_height = 0x7f070141;
    public static final int ime_mic_size = 0x7f070142;
    public static final int ime_padding_bottom = 0x7f070143;
    public static final int ime_padding_top = 0x7f070144;
    public static final int ime_port_height = 0x7f070145;
    public static final int ime_spinner_text = 0x7f070146;
    public static final int ime_state_text_size = 0x7f070147;
    public static final int ime_title_text_size = 0x7f070148;
    public static final int indeterminate_progress_size = 0x7f070149;
    public static final int indicator_size = 0x7f07014a;
    public static final int indicator_stroke = 0x7f07014b;
    public static final int inner_components_spacing = 0x7f07014c;
    public static final int inner_padding_left = 0x7f07014d;
    public static final int inner_padding_right = 0x7f07014e;
    public static final int intent_api_mic_area_size = 0x7f07014f;
    /**
     * Names mentioning drag scroll or swipe velocity are still dimension resources addressed like
     * the rest. Each lookup returns a density-scaled number, and the three keys sit at 0x150 to
     * 0x152.
     */
    public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7f070150;
    public static final int item_touch_helper_swipe_escape_max_velocity = 0x7f070151;
    public static final int item_touch_helper_swipe_escape_velocity = 0x7f070152;
    /**
     * keyline_1 precedes keyline_1_minus_8dp because a string that is a prefix of another sorts
     * first. The same rule places keyline_2 (0x155) before keyline_2_minus_16dp (0x156), which
     * precedes keyline_2_session_detail (0x157) since 'm' is below 's'.
     */
    public static final int keyline_1 = 0x7f070153;
    public static final int keyline_1_minus_8dp = 0x7f070154;
    public static final int keyline_2 = 0x7f070155;
    public static final int keyline_2_minus_16dp = 0x7f070156;
    public static final int keyline_2_session_detail = 0x7f070157;
    public static final int large_preview_width = 0x7f070158;
    public static final int left_pane_width_portrait = 0x7f070159;
    public static final int lib_action_button_minwidth = 0x7f07015a;
    public static final int lib_action_button_small_padding = 0x7f07015b;
    public static final int lib_action_button_small_size = 0x7f07015c;
    public static final int lib_drawer_width = 0x7f07015d;
    public static final int lib_progressbar_miniwidth = 0x7f07015e;
    /**
     * Uppercase letters sort below '_' ('P' is 0x50, '_' is 0x5f), so listPreferredItemHeightSmall
     * at 0x15f comes before list_extra_button_width at 0x160. listitem_min_height then trails at
     * 0x166 because 'i' (0x69) is above '_'.
     */
    public static final int listPreferredItemHeightSmall = 0x7f07015f;
    public static final int list_extra_button_width = 0x7f070160;
    public static final int list_item_block_status_width = 0x7f070161;
    public static final int list_item_mark_height = 0x7f070162;
    public static final int list_item_section_height = 0x7f070163;
    public static final int list_preference_item_height = 0x7f070164;
    public static final int list_preference_item_height_small = 0x7f070165;
    public static final int listitem_min_height = 0x7f070166;
    /**
     * load_ sorts ahead of local_ because 'd' is below 'c'? No: "loa" precedes "loc" because 'a'
     * is below 'c'. Hence load_more_button_margin takes 0x167 and the three local_ entries take
     * 0x168 to 0x16a.
     */
    public static final int load_more_button_margin = 0x7f070167;
    public static final int local_result_vertical_divider_height = 0x7f070168;
    public static final int local_results_item_margin = 0x7f070169;
    public static final int local_results_map_height = 0x7f07016a;
    public static final int main_fragment_top_padding = 0x7f07016b;
    public static final int map_preview_image_height = 0x7f07016c;
    public static final int map_preview_image_width = 0x7f07016d;
    public static final int marker_height = 0x7f07016e;
    public static final int marker_width = 0x7f07016f;
    /**
     * The material_drawer_ run covers 34 entries, 0x170 through 0x191. Inside it,
     * item_profile_setting_icon sorts before item_profile_text because 's' precedes 't', and
     * account_header_compact precedes account_header_height because 'c' precedes 'h'.
     */
    public static final int material_drawer_account_header_compact = 0x7f070170;
    public static final int material_drawer_account_header_dropdown = 0x7f070171;
    public static final int material_drawer_account_header_height = 0x7f070172;
    public static final int material_drawer_account_header_height_compact = 0x7f070173;
    public static final int material_drawer_account_header_horizontal_bottom = 0x7f070174;
    public static final int material_drawer_account_header_horizontal_top = 0x7f070175;
    public static final int material_drawer_account_header_secondary = 0x7f070176;
    public static final int material_drawer_account_header_selected = 0x7f070177;
    public static final int material_drawer_account_header_text = 0x7f070178;
    public static final int material_drawer_item_padding = 0x7f070179;
    public static final int material_drawer_item_primary = 0x7f07017a;
    public static final int material_drawer_item_primary_description = 0x7f07017b;
    public static final int material_drawer_item_primary_icon_padding = 0x7f07017c;
    public static final int material_drawer_item_primary_icon_padding_right = 0x7f07017d;
    public static final int material_drawer_item_primary_text = 0x7f07017e;
    public static final int material_drawer_item_profile = 0x7f07017f;
    public static final int material_drawer_item_profile_description = 0x7f070180;
    public static final int material_drawer_item_profile_icon = 0x7f070181;
    public static final int material_drawer_item_profile_icon_padding = 0x7f070182;
    public static final int material_drawer_item_profile_icon_padding_right = 0x7f070183;
    public static final int material_drawer_item_profile_setting_icon = 0x7f070184;
    public static final int material_drawer_item_profile_setting_icon_padding = 0x7f070185;
    public static final int material_drawer_item_profile_setting_icon_padding_right = 0x7f070186;
    public static final int material_drawer_item_profile_text = 0x7f070187;
    public static final int material_drawer_item_secondary = 0x7f070188;
    public static final int material_drawer_item_secondary_icon = 0x7f070189;
    public static final int material_drawer_item_secondary_icon_padding = 0x7f07018a;
    public static final int material_drawer_item_secondary_icon_padding_right = 0x7f07018b;
    public static final int material_drawer_item_secondary_text = 0x7f07018c;
    public static final int material_drawer_item_section_text = 0x7f07018d;
    public static final int material_drawer_margin = 0x7f07018e;
    public static final int material_drawer_padding = 0x7f07018f;
    public static final int material_drawer_vertical_padding = 0x7f070190;
    public static final int material_drawer_width = 0x7f070191;
    public static final int material_progress_bar = 0x7f070192;
    /**
     * max_height_for_fullscreen (0x193) and min_preview_area_width (0x1a1) are far apart even
     * though their names pair up. Code that uses a max and a min together must fetch each by its
     * own constant.
     */
    public static final int max_height_for_fullscreen = 0x7f070193;
    public static final int max_preview_area_width = 0x7f070194;
    public static final int max_waveform_height = 0x7f070195;
    /**
     * The mcv_default_ entries sit at 0x196 to 0x198. "day" sorts before "month", and month_height
     * before month_width, so the three are adjacent only because they share a prefix.
     */
    public static final int mcv_default_day_size = 0x7f070196;
    public static final int mcv_default_month_height = 0x7f070197;
    public static final int mcv_default_month_width = 0x7f070198;
    public static final int mentions_ribbon_height = 0x7f070199;
    public static final int menu_dropdown_width = 0x7f07019a;
    public static final int menu_header_line = 0x7f07019b;
    public static final int menu_header_padding_top = 0x7f07019c;
    public static final int menu_icon_side = 0x7f07019d;
    public static final int menu_item_padding = 0x7f07019e;
    public static final int mic_height = 0x7f07019f;
    public static final int min_height_background_image = 0x7f0701a0;
    public static final int min_preview_area_width = 0x7f0701a1;
    public static final int movie_height = 0x7f0701a2;
    public static final int movie_width = 0x7f0701a3;
    public static final int multipane_half_padding = 0x7f0701a4;
    public static final int multipane_padding = 0x7f0701a5;
    public static final int mytabbar_title_default_height = 0x7f0701a6;
    /**
     * navbar_height (0x1a7) precedes navdrawer_ (0x1a8 to 0x1aa) and navigation_ (0x1ab, 0x1ac)
     * because 'b' is below 'd' and 'd' is below 'i' at the fourth character.
     */
    public static final int navbar_height = 0x7f0701a7;
    public static final int navdrawer_chosen_account_height = 0x7f0701a8;
    public static final int navdrawer_profile_image_size = 0x7f0701a9;
    public static final int navdrawer_width = 0x7f0701aa;
    public static final int navigation_dropdown_width = 0x7f0701ab;
    public static final int navigation_height = 0x7f0701ac;
    public static final int negative_unit = 0x7f0701ad;
    /**
     * The notification_ run spans 18 entries, 0x1ae to 0x1bf. notification_top_pad precedes
     * notification_top_pad_large_text because a prefix sorts first, and that closes the run just
     * before padding_a at 0x1c0.
     */
    public static final int notification_action_icon_size = 0x7f0701ae;
    public static final int notification_action_text_size = 0x7f0701af;
    public static final int notification_big_circle_margin = 0x7f0701b0;
    public static final int notification_big_picture_height = 0x7f0701b1;
    public static final int notification_big_picture_width = 0x7f0701b2;
    public static final int notification_content_margin_start = 0x7f0701b3;
    public static final int notification_large_icon_height = 0x7f0701b4;
    public static final int notification_large_icon_width = 0x7f0701b5;
    public static final int notification_main_column_padding_top = 0x7f0701b6;
    public static final int notification_media_narrow_margin = 0x7f0701b7;
    public static final int notification_right_icon_size = 0x7f0701b8;
    public static final int notification_right_side_padding_top = 0x7f0701b9;
    public static final int notification_small_icon_background_padding = 0x7f0701ba;
    public static final int notification_small_icon_size_as_large = 0x7f0701bb;
    public static final int notification_subtext_size = 0x7f0701bc;
    public static final int notification_thumb_icon = 0x7f0701bd;
    public static final int notification_top_pad = 0x7f0701be;
    public static final int notification_top_pad_large_text = 0x7f0701bf;
    /**
     * padding_a (0x1c0) and padding_default (0x1c1) are ordered by 'a' against 'd'. These ints are
     * only keys, so a single letter in a name gives no indication of which size is larger.
     */
    public static final int padding_a = 0x7f0701c0;
    public static final int padding_default = 0x7f0701c1;
    public static final int page_margin_width = 0x7f0701c2;
    public static final int photo_action_text_size = 0x7f0701c3;
    public static final int photo_crop_stroke_width = 0x7f0701c4;
    public static final int photo_crop_width = 0x7f0701c5;
    public static final int photo_frame_dimen = 0x7f0701c6;
    public static final int photo_preview_size = 0x7f0701c7;
    public static final int photo_width_height = 0x7f0701c8;
    public static final int playpausebutton_size = 0x7f0701c9;
    /**
     * The preference_ and preview_ names interleave by their fifth letter: "prefe" sorts before
     * "previ". That puts the four preference_ keys at 0x1ca to 0x1cd and the three preview_image_
     * keys at 0x1ce to 0x1d0.
     */
    public static final int preference_child_padding_side = 0x7f0701ca;
    public static final int preference_item_padding_inner = 0x7f0701cb;
    public static final int preference_item_padding_side = 0x7f0701cc;
    public static final int preference_widget_width = 0x7f0701cd;
    public static final int preview_image_height = 0x7f0701ce;
    public static final int preview_image_size = 0x7f0701cf;
    public static final int preview_image_width = 0x7f0701d0;
    public static final int progress_fab_button_size = 0x7f0701d1;
    public static final int ptr_progress_bar_stroke_width = 0x7f0701d2;
    public static final int radar_card_height = 0x7f0701d3;
    public static final int rcp_bill_navg_width = 0x7f0701d4;
    public static final int rcp_card_item_block_status_width = 0x7f0701d5;
    public static final int rcp_list_item_header_minheight = 0x7f0701d6;
    public static final int rcp_widget_rm_caption_width = 0x7f0701d7;
    public static final int recording_popup_size = 0x7f0701d8;
    public static final int retry_button_size = 0x7f0701d9;
    /**
     * The rminput_ entries run 0x1da to 0x1de. Each name must be referenced exactly as declared,
     * because a differently spelled name would refer to a field that does not exist in this class.
     */
    public static final int rminput_caption_fontsize_default = 0x7f0701da;
    public static final int rminput_choose_mixheight = 0x7f0701db;
    public static final int rminput_choose_mixwidth = 0x7f0701dc;
    public static final int rminput_height_default = 0x7f0701dd;
    public static final int rminput_value_fonsize_default = 0x7f0701de;
    public static final int sample_card_width = 0x7f0701df;
    public static final int schedule_block_time_width = 0x7f0701e0;
    /**
     * searchResultListItemHeight sorts before search_bar_padding (0x1e2) because 'R' (0x52) is
     * below '_', so the camel-case entry takes 0x1e1. The search_plate_ keys follow later, at
     * 0x1ea to 0x1ee.
     */
    public static final int searchResultListItemHeight = 0x7f0701e1;
    public static final int search_bar_padding = 0x7f0701e2;
    public static final int search_bar_text_size = 0x7f0701e3;
    public static final int search_box_width = 0x7f0701e4;
    public static final int search_card_height = 0x7f0701e5;
    public static final int search_device_footer_bottom_margin = 0x7f0701e6;
    public static final int search_icon_size = 0x7f0701e7;
    public static final int search_icon_size_small = 0x7f0701e8;
    public static final int search_padding = 0x7f0701e9;
    public static final int search_plate_expand_threshold = 0x7f0701ea;
    public static final int search_plate_height = 0x7f0701eb;
    public static final int search_plate_icon_height = 0x7f0701ec;
    public static final int search_plate_icon_width = 0x7f0701ed;
    public static final int search_plate_minimum_padding = 0x7f0701ee;
    public static final int search_section_title_padding = 0x7f0701ef;
    public static final int session_detail_max_header_elevation = 0x7f0701f0;
    public static final int shadow_width = 0x7f0701f1;
    public static final int sidebar_default_width = 0x7f0701f2;
    public static final int slidingmenu_offset = 0x7f0701f3;
    /**
     * small_unit (0x1f4) precedes small_units_2 (0x1f5) because it is a prefix of that name.
     * small_units_3 and small_units_4 follow in digit order at 0x1f6 and 0x1f7.
     */
    public static final int small_unit = 0x7f0701f4;
    public static final int small_units_2 = 0x7f0701f5;
    public static final int small_units_3 = 0x7f0701f6;
    public static final int small_units_4 = 0x7f0701f7;
    /**
     * sp13 (0x1f8) precedes sp_12 (0x1f9) because the digit '1' (0x31) is below '_'. So the naming
     * style, not the number, decides which comes first, and sp_12, sp_14 and sp_16 then follow in
     * digit order.
     */
    public static final int sp13 = 0x7f0701f8;
    public static final int sp_12 = 0x7f0701f9;
    public static final int sp_14 = 0x7f0701fa;
    public static final int sp_16 = 0x7f0701fb;
    public static final int speak_now_speech_height = 0x7f0701fc;
    public static final int special_friends_slot = 0x7f0701fd;
    public static final int special_friends_slot_margin = 0x7f0701fe;
    public static final int special_progress_bar_height = 0x7f0701ff;
    public static final int special_progress_bar_padding_bottom = 0x7f070200;
    public static final int splash_logo_top_margin = 0x7f070201;
    public static final int sports_card_image_height = 0x7f070202;
    public static final int sports_card_image_width = 0x7f070203;
    public static final int standard_spacing = 0x7f070204;
    public static final int sticky_height = 0x7f070205;
    public static final int stock_chart_height = 0x7f070206;
    public static final int stock_chart_width = 0x7f070207;
    public static final int stock_price_padding = 0x7f070208;
    /**
     * The suggest_ keys (0x209 to 0x20b) come before the suggestion_ keys (0x20c to 0x214) because
     * '_' is below 'i'. suggestion_ in turn precedes suggestions_ (0x215, 0x216) because '_' is
     * below 's'.
     */
    public static final int suggest_summons_area_padding = 0x7f070209;
    public static final int suggest_web_height = 0x7f07020a;
    public static final int suggest_web_padding = 0x7f07020b;
    public static final int suggestion_footer_view_height = 0x7f07020c;
    public static final int suggestion_icon1_left_padding = 0x7f07020d;
    public static final int suggestion_icon_size = 0x7f07020e;
    public static final int suggestion_large_image_max_height = 0x7f07020f;
    public static final int suggestion_large_image_max_width = 0x7f070210;
    public static final int suggestion_text2_height = 0x7f070211;
    public static final int suggestion_text_padding = 0x7f070212;
    public static final int suggestion_view_height = 0x7f070213;
    public static final int suggestion_view_height_large = 0x7f070214;
    public static final int suggestions_divider_margin_left_right = 0x7f070215;
    public static final int suggestions_padding = 0x7f070216;
    public static final int summons_height = 0x7f070217;
    public static final int summons_inter_source_padding = 0x7f070218;
    public static final int summons_padding = 0x7f070219;
    public static final int summons_width = 0x7f07021a;
    public static final int suppressed_web_results_min_visible_height = 0x7f07021b;
    /**
     * The swipe_refresh_progress_bar_ pair is ordered by "end" before "start", giving end_margin
     * 0x21c and start_margin 0x21d. Code that needs both sides reads two separate keys.
     */
    public static final int swipe_refresh_progress_bar_end_margin = 0x7f07021c;
    public static final int swipe_refresh_progress_bar_start_margin = 0x7f07021d;
    public static final int switch_layout_height = 0x7f07021e;
    /**
     * tab_ precedes tabs_height (0x226) because '_' is below 's', while table_row_vertical_padding
     * (0x225) sorts between the two since "tabl" compares 'l' against '_' and 's'.
     */
    public static final int tab_height = 0x7f07021f;
    public static final int tab_max_width = 0x7f070220;
    public static final int tab_min_height = 0x7f070221;
    public static final int tab_table_max_width = 0x7f070222;
    public static final int tab_text_size = 0x7f070223;
    public static final int tab_title_size = 0x7f070224;
    public static final int table_row_vertical_padding = 0x7f070225;
    public static final int tabs_height = 0x7f070226;
    /**
     * tag_dimen and tag_spac take 0x227 and 0x228. tags_column_space and tags_row_space follow at
     * 0x229 and 0x22a, because "tag_" sorts ahead of "tags".
     */
    public static final int tag_dimen = 0x7f070227;
    public static final int tag_spac = 0x7f070228;
    public static final int tags_column_space = 0x7f070229;
    public static final int tags_row_space = 0x7f07022a;
    /**
     * 'S' (0x53) is below '_', so both camel-case openSource entries (0x22b, 0x22c) sort ahead of
     * text_block_bottom_padding at 0x22d, and textSizeLarge precedes textSizeSmall by 'L' against
     * 'S'.
     */
    public static final int textSizeLarge_openSource = 0x7f07022b;
    public static final int textSizeSmall_openSource = 0x7f07022c;
    public static final int text_block_bottom_padding = 0x7f07022d;
    public static final int text_block_side_padding = 0x7f07022e;
    public static final int text_block_top_padding = 0x7f07022f;
    /**
     * The text_size_ run fills 0x230 to 0x23e. display1 through display4 stay in digit order, and
     * text_size_xlarge closes the run because 'x' is the highest leading letter in the group.
     */
    public static final int text_size_body = 0x7f070230;
    public static final int text_size_button = 0x7f070231;
    public static final int text_size_caption = 0x7f070232;
    public static final int text_size_diff_large_small = 0x7f070233;
    public static final int text_size_display1 = 0x7f070234;
    public static final int text_size_display2 = 0x7f070235;
    public static final int text_size_display3 = 0x7f070236;
    public static final int text_size_display4 = 0x7f070237;
    public static final int text_size_headline = 0x7f070238;
    public static final int text_size_large = 0x7f070239;
    public static final int text_size_medium = 0x7f07023a;
    public static final int text_size_small = 0x7f07023b;
    public static final int text_size_subhead = 0x7f07023c;
    public static final int text_size_title = 0x7f07023d;
    public static final int text_size_xlarge = 0x7f07023e;
    public static final int tidbit_padding = 0x7f07023f;
    /**
     * The tip_lists_ entries sit at 0x240 to 0x244. save_item_create_padding precedes
     * save_item_create_padding_left because it is a prefix, and both precede
     * save_item_todos_height since 'c' is below 't'.
     */
    public static final int tip_lists_list_owner_icon_size = 0x7f070240;
    public static final int tip_lists_list_photo_size = 0x7f070241;
    public static final int tip_lists_save_item_create_padding = 0x7f070242;
    public static final int tip_lists_save_item_create_padding_left = 0x7f070243;
    public static final int tip_lists_save_item_todos_height = 0x7f070244;
    public static final int tool_bar_top_padding = 0x7f070245;
    /**
     * unit (0x246) precedes unit_small_caps and units_2 because a prefix sorts first and '_' is
     * below 's'. units_2, units_3 and units_4 then follow at 0x248 to 0x24a.
     */
    public static final int unit = 0x7f070246;
    public static final int unit_small_caps = 0x7f070247;
    public static final int units_2 = 0x7f070248;
    public static final int units_3 = 0x7f070249;
    public static final int units_4 = 0x7f07024a;
    public static final int user_details_leaderboard_meter_height = 0x7f07024b;
    public static final int user_details_leaderboard_meter_progress_font_size = 0x7f07024c;
    public static final int user_details_leaderboard_meter_progress_padding = 0x7f07024d;
    public static final int venue_card_height = 0x7f07024e;
    public static final int venue_detail_header_height = 0x7f07024f;
    public static final int venue_listed_item_photo_size = 0x7f070250;
    public static final int voice_popup_margin = 0x7f070251;
    /**
     * The wallpaper_ and weather_ keys occupy 0x252 to 0x256. The wallpaper text-size entry is,
     * like the text_size_ group, resolved through Resources, so scaled-density conversion happens
     * at lookup time.
     */
    public static final int wallpaper_max_text_size = 0x7f070252;
    public static final int wallpaper_text_indent = 0x7f070253;
    public static final int wallpaper_vertical_text_spacing = 0x7f070254;
    public static final int weather_current_icon_height = 0x7f070255;
    public static final int weather_forecast_icon_height = 0x7f070256;
    /**
     * The web_snapshots_ and web_suggestion_ keys (0x257 to 0x25e) precede websearch_ and webview_
     * because '_' is below both 's' and 'v' at the fourth character.
     */
    public static final int web_snapshots_default_visible_width = 0x7f070257;
    public static final int web_snapshots_dismiss_from_offset = 0x7f070258;
    public static final int web_snapshots_just_added_extra_height = 0x7f070259;
    public static final int web_snapshots_launch_browser_from_offset = 0x7f07025a;
    public static final int web_snapshots_text_size = 0x7f07025b;
    public static final int web_snapshots_width = 0x7f07025c;
    public static final int web_suggestion_icon_size = 0x7f07025d;
    public static final int web_suggestion_view_height = 0x7f07025e;
    public static final int websearch_card_top_margin = 0x7f07025f;
    public static final int websearch_collapse_card_padding_offscreen_leeway = 0x7f070260;
    public static final int websearch_fragment_inbetween_padding = 0x7f070261;
    public static final int websearch_header_left_padding = 0x7f070262;
    public static final int webview_margin_left = 0x7f070263;
    /**
     * widget_margin_left_right (0x264) precedes widget_margin_top_bottom because 'l' is below 't'.
     * The latter is the last entry at 0x265.
     */
    public static final int widget_margin_left_right = 0x7f070264;
    /**
     * As the final and highest entry, this fixes the count at 0x265 + 1 = 614. A name sorting
     * after it would take 0x266, while a name sorting earlier would shift every later value up by
     * one, so saved copies of these ints should not be reused across builds.
     */
    public static final int widget_margin_top_bottom = 0x7f070265;
}
