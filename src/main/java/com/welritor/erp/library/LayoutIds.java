/*
 * Maps each name to a fixed int code, so other code can refer to an entry by name instead of by a
 * raw number. Every field is a public static final int set from a literal, which makes it a
 * compile-time constant: javac copies its value into each class that reads it, so changing a
 * number here only reaches code that is recompiled afterwards. Such constants can also serve as
 * switch case labels. The class holds no changing state and needs no call order; it is only read.
 * Values rise with the names, from 2131427328 to 2131427674, so each value belongs to exactly one
 * field.
 */
package com.welritor.erp.library;

/**
 * Holds 344 constants spread over a span of 347 values. The three values 2131427364, 2131427517
 * and 2131427664 are never assigned, which is why the field count and the span differ. No two
 * fields share a value, so a code passed in from elsewhere can be matched back to a single name,
 * for example by a switch whose cases are these fields.
 */
public final class LayoutIds {
    /**
     * Smallest value, and the base for the rest. Each later field equals this base plus its
     * position in the run, minus any skipped values, e.g. abc_action_bar_up_container is
     * 2131427328 + 1 = 2131427329. The 27 abc_ names take the unbroken run 2131427328 to
     * 2131427354.
     */
    public static final int abc_action_bar_title_item = 2131427328;
    public static final int abc_action_bar_up_container = 2131427329;
    public static final int abc_action_bar_view_list_nav_layout = 2131427330;
    public static final int abc_action_menu_item_layout = 2131427331;
    public static final int abc_action_menu_layout = 2131427332;
    public static final int abc_action_mode_bar = 2131427333;
    public static final int abc_action_mode_close_item_material = 2131427334;
    public static final int abc_activity_chooser_view = 2131427335;
    public static final int abc_activity_chooser_view_list_item = 2131427336;
    public static final int abc_alert_dialog_button_bar_material = 2131427337;
    public static final int abc_alert_dialog_material = 2131427338;
    public static final int abc_alert_dialog_title_material = 2131427339;
    public static final int abc_dialog_title_material = 2131427340;
    public static final int abc_expanded_menu_layout = 2131427341;
    public static final int abc_list_menu_item_checkbox = 2131427342;
    public static final int abc_list_menu_item_icon = 2131427343;
    public static final int abc_list_menu_item_layout = 2131427344;
    public static final int abc_list_menu_item_radio = 2131427345;
    public static final int abc_popup_menu_header_item_layout = 2131427346;
    public static final int abc_popup_menu_item_layout = 2131427347;
    public static final int abc_screen_content_include = 2131427348;
    public static final int abc_screen_simple = 2131427349;
    public static final int abc_screen_simple_overlay_action_mode = 2131427350;
    public static final int abc_screen_toolbar = 2131427351;
    public static final int abc_search_dropdown_item_icons_2line = 2131427352;
    public static final int abc_search_view = 2131427353;
    /**
     * Last abc_ entry, at base + 26 = 2131427354. The run continues without a break into
     * actionbar_ at 2131427355, because names are ordered by character code and 'b' sorts before
     * 'c'.
     */
    public static final int abc_select_dialog_material = 2131427354;
    public static final int actionbar_indeterminate_progress = 2131427355;
    public static final int actionbar_spinner = 2131427356;
    /**
     * The activity_ names start here at 2131427357 (base + 29). Their 24 fields span 2131427357 to
     * 2131427381, which is 25 values, because one value inside the run is skipped.
     */
    public static final int activity_bill = 2131427357;
    public static final int activity_billadvancedaudit = 2131427358;
    public static final int activity_edit_detail = 2131427359;
    public static final int activity_error_apply = 2131427360;
    public static final int activity_fragment = 2131427361;
    public static final int activity_fragment_base = 2131427362;
    public static final int activity_fragment_layout = 2131427363;
    /**
     * The value jumps from 2131427363 to 2131427365 here, so 2131427364 has no name. A new
     * constant placed between activity_fragment_layout and activity_inventory_completed in name
     * order could take 2131427364 and still keep values ascending with names.
     */
    public static final int activity_inventory_completed = 2131427365;
    public static final int activity_inventory_select = 2131427366;
    public static final int activity_layout_inventory = 2131427367;
    public static final int activity_layout_inventory_again = 2131427368;
    public static final int activity_listitem_default = 2131427369;
    public static final int activity_login_base_layout = 2131427370;
    public static final int activity_phone_about = 2131427371;
    public static final int activity_phone_billformedit_detail = 2131427372;
    public static final int activity_phone_billformedit_info = 2131427373;
    public static final int activity_phone_billformedit_main = 2131427374;
    public static final int activity_phone_infoform_detail = 2131427375;
    public static final int activity_phone_menudetail = 2131427376;
    public static final int activity_phone_myworkbech = 2131427377;
    public static final int activity_promotiontype = 2131427378;
    public static final int activity_report_content = 2131427379;
    public static final int activity_settings = 2131427380;
    public static final int activity_singlepane_empty = 2131427381;
    /**
     * The bill_ entries sort before billdetail_ because '_' has a lower character code than any
     * lowercase letter. By the same rule, bill_nav_spinner_item_dropdown at 2131427386 comes just
     * ahead of billdetail_brief_listitem at 2131427387.
     */
    public static final int bill_brief_item = 2131427382;
    public static final int bill_brief_load_more_item = 2131427383;
    public static final int bill_nav_spinner_item = 2131427384;
    public static final int bill_nav_spinner_item_actionbar = 2131427385;
    public static final int bill_nav_spinner_item_dropdown = 2131427386;
    public static final int billdetail_brief_listitem = 2131427387;
    public static final int billdetail_tab_spinner = 2131427388;
    public static final int billform_edit_template = 2131427389;
    public static final int billform_phone_customview = 2131427390;
    public static final int billformdetail_phone_customview = 2131427391;
    public static final int billfrom_edit_detail = 2131427392;
    /**
     * The 17 card_ fields take 2131427393 to 2131427409 with no gap. card_preference_widget_switch
     * comes before cards_view for the same reason: '_' sorts before letters.
     */
    public static final int card_bill_brief = 2131427393;
    public static final int card_bill_node = 2131427394;
    public static final int card_bill_t_s_n = 2131427395;
    public static final int card_bill_t_s_n_preview = 2131427396;
    public static final int card_more = 2131427397;
    public static final int card_preference = 2131427398;
    public static final int card_preference_category = 2131427399;
    public static final int card_preference_child = 2131427400;
    public static final int card_preference_dialog_edittext = 2131427401;
    public static final int card_preference_group_add = 2131427402;
    public static final int card_preference_header_item = 2131427403;
    public static final int card_preference_information = 2131427404;
    public static final int card_preference_list_fragment = 2131427405;
    public static final int card_preference_list_group = 2131427406;
    public static final int card_preference_widget_checkbox = 2131427407;
    public static final int card_preference_widget_seekbar = 2131427408;
    public static final int card_preference_widget_switch = 2131427409;
    public static final int cards_view = 2131427410;
    public static final int cards_view_multicolumn = 2131427411;
    /**
     * color_ follows cards_ and precedes content_ because its second and third letters 'o','l'
     * sort after 'a' and before 'o','n'. The values 2131427411, 2131427412 and 2131427413 follow
     * that order.
     */
    public static final int color_selector = 2131427412;
    public static final int content_frame = 2131427413;
    public static final int crop_image_activity = 2131427414;
    public static final int crop_image_view = 2131427415;
    public static final int custom_marker_view = 2131427416;
    /**
     * The design_ names fill 14 consecutive values, 2131427417 to 2131427430. The difference
     * between two fields, such as 2131427430 - 2131427417 = 13, only counts the entries that lie
     * between them in name order.
     */
    public static final int design_bottom_navigation_item = 2131427417;
    public static final int design_bottom_sheet_dialog = 2131427418;
    public static final int design_layout_snackbar = 2131427419;
    public static final int design_layout_snackbar_include = 2131427420;
    public static final int design_layout_tab_icon = 2131427421;
    public static final int design_layout_tab_text = 2131427422;
    public static final int design_menu_item_action_area = 2131427423;
    public static final int design_navigation_item = 2131427424;
    public static final int design_navigation_item_header = 2131427425;
    public static final int design_navigation_item_separator = 2131427426;
    public static final int design_navigation_item_subheader = 2131427427;
    public static final int design_navigation_menu = 2131427428;
    public static final int design_navigation_menu_item = 2131427429;
    public static final int design_text_input_password_icon = 2131427430;
    /**
     * dialog sorts before dialog_normal_message because a name that is a prefix of another comes
     * first. Their values, 2131427431 and 2131427432, keep that order.
     */
    public static final int dialog = 2131427431;
    public static final int dialog_normal_message = 2131427432;
    /**
     * empty_text and empty_waiting_for_sync take 2131427433 and 2131427434 ahead of erp_ at
     * 2131427435, since 'm' sorts before 'r'.
     */
    public static final int empty_text = 2131427433;
    public static final int empty_waiting_for_sync = 2131427434;
    public static final int erp_fragment_message = 2131427435;
    public static final int erp_layout_data_select = 2131427436;
    public static final int erp_layout_data_select_detail = 2131427437;
    public static final int erp_layout_data_select_main = 2131427438;
    public static final int fix_tab_indicator = 2131427439;
    public static final int footer_fragment = 2131427440;
    /**
     * The fragment_ names form the largest group: 41 fields running from 2131427441 to 2131427481
     * with no missing value.
     */
    public static final int fragment_bill_advancedaudit = 2131427441;
    public static final int fragment_bill_brief = 2131427442;
    public static final int fragment_bill_brief_expand = 2131427443;
    public static final int fragment_bill_desc_content = 2131427444;
    public static final int fragment_bill_desc_content_group = 2131427445;
    public static final int fragment_bill_desc_content_node = 2131427446;
    public static final int fragment_bill_desc_title = 2131427447;
    public static final int fragment_bill_detail_content_with_amount = 2131427448;
    public static final int fragment_bill_node = 2131427449;
    public static final int fragment_billadvancedaudit_commandmenu = 2131427450;
    public static final int fragment_bt_list = 2131427451;
    public static final int fragment_card_bill_brief = 2131427452;
    public static final int fragment_crash_report = 2131427453;
    public static final int fragment_crash_report_list_item = 2131427454;
    public static final int fragment_home_menus = 2131427455;
    public static final int fragment_inventory = 2131427456;
    public static final int fragment_inventory_again = 2131427457;
    public static final int fragment_inventory_again_new = 2131427458;
    public static final int fragment_inventory_again_table = 2131427459;
    public static final int fragment_inventory_completed = 2131427460;
    public static final int fragment_inventory_devices_setting = 2131427461;
    public static final int fragment_inventory_menu = 2131427462;
    public static final int fragment_inventory_spot_check = 2131427463;
    public static final int fragment_inventory_spotcheck_complete = 2131427464;
    public static final int fragment_list_group_with_empty = 2131427465;
    public static final int fragment_list_with_empty = 2131427466;
    public static final int fragment_list_with_empty_sync = 2131427467;
    public static final int fragment_login = 2131427468;
    public static final int fragment_login_app_version = 2131427469;
    public static final int fragment_login_auth = 2131427470;
    public static final int fragment_login_device_auth = 2131427471;
    public static final int fragment_login_facades = 2131427472;
    public static final int fragment_menus_favorite = 2131427473;
    public static final int fragment_navigation_dropdown = 2131427474;
    public static final int fragment_opensource = 2131427475;
    public static final int fragment_report_column_sort = 2131427476;
    public static final int fragment_report_detail = 2131427477;
    public static final int fragment_report_rowdetail = 2131427478;
    public static final int fragment_server_account_login = 2131427479;
    public static final int fragment_server_authorize = 2131427480;
    public static final int fragment_slidemenu = 2131427481;
    /**
     * header and html_fragment sit at 2131427482 and 2131427483, ahead of hy_, because 'e' and 't'
     * sort before 'y' as the second letter.
     */
    public static final int header = 2131427482;
    public static final int html_fragment = 2131427483;
    /**
     * The seven hy_ fields take 2131427484 to 2131427490 in one unbroken run.
     */
    public static final int hy_fragment_dataselect_sellout_goods = 2131427484;
    public static final int hy_fragment_dataselect_sellout_goods_detail = 2131427485;
    public static final int hy_fragment_dataselect_sellout_goods_detail_alert = 2131427486;
    public static final int hy_fragment_dataselect_sellout_goods_detail_content = 2131427487;
    public static final int hy_list_item_dataselect_sellorder_goods = 2131427488;
    public static final int hy_list_item_dataselect_sellorder_goods_price = 2131427489;
    public static final int hy_list_item_dataselect_sellorder_goods_section = 2131427490;
    /**
     * item_card through item_stack hold 2131427491 to 2131427495. item_card_empty_first and
     * item_card_empty_last follow item_card because a shorter prefix sorts first.
     */
    public static final int item_card = 2131427491;
    public static final int item_card_empty_first = 2131427492;
    public static final int item_card_empty_last = 2131427493;
    public static final int item_play_card_empty_first = 2131427494;
    public static final int item_stack = 2131427495;
    /**
     * The layout_ names cover 2131427496 to 2131427530. That is 35 values for 34 fields, because
     * one value inside the run is unused.
     */
    public static final int layout_action_bar = 2131427496;
    public static final int layout_base_action_bar_frame = 2131427497;
    public static final int layout_base_fragment = 2131427498;
    public static final int layout_billdetail_head = 2131427499;
    public static final int layout_billform_aduit = 2131427500;
    public static final int layout_billform_detail_edit = 2131427501;
    public static final int layout_billform_edit_saving = 2131427502;
    public static final int layout_billform_filter = 2131427503;
    public static final int layout_billform_filter_bill = 2131427504;
    public static final int layout_billform_filter_info = 2131427505;
    public static final int layout_billform_leftitem = 2131427506;
    public static final int layout_billtemplate_brief = 2131427507;
    public static final int layout_billtemplate_navigation = 2131427508;
    public static final int layout_bottom_bar_refresh = 2131427509;
    public static final int layout_centerform_filter = 2131427510;
    public static final int layout_crash_desc = 2131427511;
    public static final int layout_data_select_bubble = 2131427512;
    public static final int layout_drawerlayoutactivity = 2131427513;
    public static final int layout_erp_data_select = 2131427514;
    public static final int layout_extra_bluetoothswitch = 2131427515;
    public static final int layout_guest = 2131427516;
    /**
     * The value jumps from 2131427516 to 2131427518 here. 2131427517 belongs to no field, so code
     * that compares a code against it matches no name in this class.
     */
    public static final int layout_inventory_again_table_types = 2131427518;
    public static final int layout_inventory_check = 2131427519;
    public static final int layout_inventory_footer = 2131427520;
    public static final int layout_inventory_header = 2131427521;
    public static final int layout_inventory_info_footer = 2131427522;
    public static final int layout_inventory_menu_list = 2131427523;
    public static final int layout_loading = 2131427524;
    public static final int layout_loading_text = 2131427525;
    public static final int layout_report_detail = 2131427526;
    public static final int layout_report_filter_cell = 2131427527;
    public static final int layout_report_load_template_alert = 2131427528;
    public static final int layout_report_tools = 2131427529;
    public static final int layout_rmlistdialog = 2131427530;
    /**
     * The lib_ names hold 39 consecutive values, 2131427531 to 2131427569. They sort before
     * library_layout_fragment at 2131427570 because '_' comes before 'r'.
     */
    public static final int lib_activity_phone_bill_description = 2131427531;
    public static final int lib_activity_phone_report_content = 2131427532;
    public static final int lib_edit_activity_bill = 2131427533;
    public static final int lib_fragment_app_update = 2131427534;
    public static final int lib_fragment_appfacade_list = 2131427535;
    public static final int lib_fragment_bill_amount = 2131427536;
    public static final int lib_fragment_bill_command_correct = 2131427537;
    public static final int lib_fragment_bill_content_edit = 2131427538;
    public static final int lib_fragment_bill_edit = 2131427539;
    public static final int lib_fragment_bill_filter = 2131427540;
    public static final int lib_fragment_bill_navigation = 2131427541;
    public static final int lib_fragment_bill_rightexpand = 2131427542;
    public static final int lib_fragment_preference_simple_list_single_choice = 2131427543;
    public static final int lib_fragment_report_content = 2131427544;
    public static final int lib_fragment_report_filter = 2131427545;
    public static final int lib_layout_bill_content = 2131427546;
    public static final int lib_layout_bill_content_master = 2131427547;
    public static final int lib_layout_bill_content_secondary = 2131427548;
    public static final int lib_layout_bill_content_split = 2131427549;
    public static final int lib_layout_bill_edit = 2131427550;
    public static final int lib_layout_bill_edit_menu = 2131427551;
    public static final int lib_layout_commandmenu_alert_reject = 2131427552;
    public static final int lib_layout_dataselect = 2131427553;
    public static final int lib_layout_dataselect_detail = 2131427554;
    public static final int lib_layout_dataselect_main = 2131427555;
    public static final int lib_layout_jump_dataselect = 2131427556;
    public static final int lib_layout_jump_list = 2131427557;
    public static final int lib_layout_jump_list_item = 2131427558;
    public static final int lib_layout_listview_with_header_and_empty = 2131427559;
    public static final int lib_layout_node_list = 2131427560;
    public static final int lib_layout_report_filters_bar = 2131427561;
    public static final int lib_list_item_bill_menu = 2131427562;
    public static final int lib_list_item_bill_navigation = 2131427563;
    public static final int lib_list_item_caption_value = 2131427564;
    public static final int lib_list_item_dataselecet_main = 2131427565;
    public static final int lib_list_item_menu_node_simple = 2131427566;
    public static final int lib_list_item_message_card = 2131427567;
    public static final int lib_list_item_simple_block = 2131427568;
    public static final int lib_list_item_title_and_subtitle = 2131427569;
    public static final int library_layout_fragment = 2131427570;
    /**
     * The list_item_ fields span 2131427571 to 2131427605, 35 in a row. listheader_ and listitem_
     * follow them because '_' precedes 'h' and 'i'.
     */
    public static final int list_item_advancedaudit = 2131427571;
    public static final int list_item_bill_brief = 2131427572;
    public static final int list_item_bill_content_amount = 2131427573;
    public static final int list_item_billtemplatedetail_listtab = 2131427574;
    public static final int list_item_billtemplatedetail_tabletab = 2131427575;
    public static final int list_item_bt = 2131427576;
    public static final int list_item_bt_group = 2131427577;
    public static final int list_item_center_stock = 2131427578;
    public static final int list_item_data_select_detail = 2131427579;
    public static final int list_item_explore_header = 2131427580;
    public static final int list_item_group_header = 2131427581;
    public static final int list_item_header = 2131427582;
    public static final int list_item_inventory_materiel_desc = 2131427583;
    public static final int list_item_mainmenu_item = 2131427584;
    public static final int list_item_menu = 2131427585;
    public static final int list_item_menu_favorite = 2131427586;
    public static final int list_item_menu_header = 2131427587;
    public static final int list_item_menudetail_phone = 2131427588;
    public static final int list_item_message = 2131427589;
    public static final int list_item_message_header = 2131427590;
    public static final int list_item_navigation = 2131427591;
    public static final int list_item_report_column_sort = 2131427592;
    public static final int list_item_report_row_detail = 2131427593;
    public static final int list_item_schedule_block = 2131427594;
    public static final int list_item_schedule_block_preview = 2131427595;
    public static final int list_item_schedule_header = 2131427596;
    public static final int list_item_section = 2131427597;
    public static final int list_item_section_word = 2131427598;
    public static final int list_item_simple_caption_value_1 = 2131427599;
    public static final int list_item_simple_message = 2131427600;
    public static final int list_item_stream_more = 2131427601;
    public static final int list_item_stream_status = 2131427602;
    public static final int list_item_title_remark = 2131427603;
    public static final int list_item_white_caption_value = 2131427604;
    public static final int list_item_white_header = 2131427605;
    public static final int listheader_opensource = 2131427606;
    public static final int listitem_billbrief = 2131427607;
    public static final int listitem_billform_list = 2131427608;
    public static final int listitem_caption_value = 2131427609;
    public static final int listitem_choose_subtitle = 2131427610;
    public static final int listitem_message = 2131427611;
    public static final int listitem_opensource = 2131427612;
    public static final int listitem_title_subtitle = 2131427613;
    /**
     * The material_drawer_ names take the 12 values 2131427614 to 2131427625. They come before
     * menu_frame at 2131427626 because 'a' precedes 'e'.
     */
    public static final int material_drawer = 2131427614;
    public static final int material_drawer_compact_header = 2131427615;
    public static final int material_drawer_header = 2131427616;
    public static final int material_drawer_item_divider = 2131427617;
    public static final int material_drawer_item_footer = 2131427618;
    public static final int material_drawer_item_header = 2131427619;
    public static final int material_drawer_item_primary = 2131427620;
    public static final int material_drawer_item_profile = 2131427621;
    public static final int material_drawer_item_profile_setting = 2131427622;
    public static final int material_drawer_item_secondary = 2131427623;
    public static final int material_drawer_item_section = 2131427624;
    public static final int material_drawer_slider = 2131427625;
    public static final int menu_frame = 2131427626;
    /**
     * The notification_ names fill 15 consecutive values, 2131427627 to 2131427641.
     * number_indicator_spinner follows at 2131427642 because 'o' sorts before 'u'.
     */
    public static final int notification_action = 2131427627;
    public static final int notification_action_tombstone = 2131427628;
    public static final int notification_media_action = 2131427629;
    public static final int notification_media_cancel_action = 2131427630;
    public static final int notification_template_big_media = 2131427631;
    public static final int notification_template_big_media_custom = 2131427632;
    public static final int notification_template_big_media_narrow = 2131427633;
    public static final int notification_template_big_media_narrow_custom = 2131427634;
    public static final int notification_template_custom_big = 2131427635;
    public static final int notification_template_icon_group = 2131427636;
    public static final int notification_template_lines_media = 2131427637;
    public static final int notification_template_media = 2131427638;
    public static final int notification_template_media_custom = 2131427639;
    public static final int notification_template_part_chronometer = 2131427640;
    public static final int notification_template_part_time = 2131427641;
    public static final int number_indicator_spinner = 2131427642;
    public static final int opensource_base_activity = 2131427643;
    public static final int opensource_card = 2131427644;
    public static final int preference_bluetooth_help = 2131427645;
    public static final int preference_widget_quantity = 2131427646;
    public static final int progress_dialog = 2131427647;
    public static final int progress_material = 2131427648;
    public static final int qr_activity_scan = 2131427649;
    public static final int quick_view_load_more = 2131427650;
    /**
     * The rcp_ fields run from 2131427651 to 2131427657, seven values. They come ahead of
     * report_filterview_title at 2131427658 because 'c' sorts before 'e'.
     */
    public static final int rcp_activity_phone_bill = 2131427651;
    public static final int rcp_layout_listview_prompt_with_empty = 2131427652;
    public static final int rcp_list_item_bill_detail_with_amount = 2131427653;
    public static final int rcp_list_item_bill_detail_with_amount_header = 2131427654;
    public static final int rcp_list_item_commandmenu_dark = 2131427655;
    public static final int rcp_list_item_title_subtitle = 2131427656;
    public static final int rcp_preference_dialog_server_account_login = 2131427657;
    public static final int report_filterview_title = 2131427658;
    public static final int select_dialog_item_material = 2131427659;
    public static final int select_dialog_multichoice_material = 2131427660;
    public static final int select_dialog_singlechoice_material = 2131427661;
    public static final int simple_list_item_single_choice = 2131427662;
    public static final int snackbar = 2131427663;
    /**
     * The value jumps from 2131427663 to 2131427665 here, leaving 2131427664 without a name. A
     * lookup by that value finds no field in this class.
     */
    public static final int support_simple_spinner_dropdown_item = 2131427665;
    public static final int tab_indicator = 2131427666;
    /**
     * The four toolbar_ fields take 2131427667 to 2131427670. The plain name comes first and the
     * longer suffixed names follow in character order.
     */
    public static final int toolbar_actionbar = 2131427667;
    public static final int toolbar_actionbar_light = 2131427668;
    public static final int toolbar_actionbar_translucent = 2131427669;
    public static final int toolbar_actionbar_with_headerbar = 2131427670;
    public static final int usb_scan_activity = 2131427671;
    public static final int widget_progress_fab_button = 2131427672;
    public static final int widget_progress_fab_text_button = 2131427673;
    /**
     * Largest value, 2131427674, which is the base 2131427328 plus 346. That gives a span of 347
     * values; with three skipped, 347 - 3 = 344, the number of fields in the class.
     */
    public static final int widget_tab_indicator = 2131427674;
}
