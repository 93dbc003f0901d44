/*
 * Maps names to fixed int values held in public static final fields; callers read them by name,
 * and nothing is computed or changed after class initialization. Fields with an initializer are
 * compile-time constants. The blank finals at the end get their values from the static block when
 * the class is first initialized. All values form one ascending sequence that follows the
 * character-code order of the names, from 2131623939 to 2131624527, and each static-block value
 * sits in a gap of the initialized list.
 */
package com.welritor.erp.library;

/**
 * The class is final and has only a private constructor, so it cannot be subclassed or
 * instantiated, and every member is read as StringResources.name. There are two kinds of field.
 * Those with an initializer, up to zoom_out, are constant variables in the Java sense. The blank
 * finals after them are not, and that changes how callers see their values.
 */
public final class StringResources {
  /**
   * Each initialized field is a compile-time constant, so the compiler copies the literal into
   * every class that reads it. A changed value reaches callers only after they are recompiled too.
   * The sequence starts here at 2131623939, and the abc_ entries up to
   * abc_toolbar_collapse_description take 31 consecutive values, ending at 2131623969.
   */
  public static final int abc_action_bar_home_description = 2131623939;
  public static final int abc_action_bar_home_description_format = 2131623940;
  public static final int abc_action_bar_home_subtitle_description_format = 2131623941;
  public static final int abc_action_bar_up_description = 2131623942;
  public static final int abc_action_menu_overflow_description = 2131623943;
  public static final int abc_action_mode_done = 2131623944;
  public static final int abc_activity_chooser_view_see_all = 2131623945;
  public static final int abc_activitychooserview_choose_application = 2131623946;
  public static final int abc_capital_off = 2131623947;
  public static final int abc_capital_on = 2131623948;
  public static final int abc_font_family_body_1_material = 2131623949;
  public static final int abc_font_family_body_2_material = 2131623950;
  public static final int abc_font_family_button_material = 2131623951;
  public static final int abc_font_family_caption_material = 2131623952;
  public static final int abc_font_family_display_1_material = 2131623953;
  public static final int abc_font_family_display_2_material = 2131623954;
  public static final int abc_font_family_display_3_material = 2131623955;
  public static final int abc_font_family_display_4_material = 2131623956;
  public static final int abc_font_family_headline_material = 2131623957;
  public static final int abc_font_family_menu_material = 2131623958;
  public static final int abc_font_family_subhead_material = 2131623959;
  public static final int abc_font_family_title_material = 2131623960;
  public static final int abc_search_hint = 2131623961;
  public static final int abc_searchview_description_clear = 2131623962;
  public static final int abc_searchview_description_query = 2131623963;
  public static final int abc_searchview_description_search = 2131623964;
  public static final int abc_searchview_description_submit = 2131623965;
  public static final int abc_searchview_description_voice = 2131623966;
  public static final int abc_shareactionprovider_share_with = 2131623967;
  public static final int abc_shareactionprovider_share_with_application = 2131623968;
  public static final int abc_toolbar_collapse_description = 2131623969;
  /**
   * about at 2131623970 continues straight after the abc_ block, because "abc" sorts before "abo".
   * This stretch ends with alternate_title at 2131623984.
   */
  public static final int about = 2131623970;
  public static final int actionbar_title = 2131623971;
  public static final int activity_login_cancel = 2131623972;
  public static final int activity_login_ok = 2131623973;
  public static final int activity_login_organization_spinner_prompt = 2131623974;
  public static final int activity_login_password = 2131623975;
  public static final int activity_login_test = 2131623976;
  public static final int activity_login_title = 2131623977;
  public static final int activity_login_username = 2131623978;
  public static final int alert_dialog_back = 2131623979;
  public static final int alert_dialog_cancel = 2131623980;
  public static final int alert_dialog_complete = 2131623981;
  public static final int alert_dialog_ok = 2131623982;
  public static final int alert_dialog_select = 2131623983;
  public static final int alternate_title = 2131623984;
  /**
   * app_name1 holds 2131623986 and skips 2131623985. That number belongs to app_name, which sorts
   * just before app_name1 and is assigned in the static block.
   */
  public static final int app_name1 = 2131623986;
  /**
   * Values 2131623987 to 2131623993 run without a gap. "app_version" sorts before "appbar" because
   * '_' has a lower character code than 'b'.
   */
  public static final int app_new_version_cancel = 2131623987;
  public static final int app_new_version_checking = 2131623988;
  public static final int app_new_version_download = 2131623989;
  public static final int app_new_version_install = 2131623990;
  public static final int app_version_new_desc_title = 2131623991;
  public static final int appbar_scrolling_view_behavior = 2131623992;
  public static final int application_setting = 2131623993;
  /**
   * back_page and the five bapi_ entries take 2131623994 through 2131623999, so
   * bapi_usb_conntect_use_ok is the last value below 2131624000.
   */
  public static final int back_page = 2131623994;
  public static final int bapi_bluetooth_connect_off = 2131623995;
  public static final int bapi_bluetooth_connect_on = 2131623996;
  public static final int bapi_usb_conntect_use_cancel = 2131623997;
  public static final int bapi_usb_conntect_use_msg = 2131623998;
  public static final int bapi_usb_conntect_use_ok = 2131623999;
  /**
   * The bill_ entries open the 2131624000 range with 12 values, 2131624000 to 2131624011. They
   * come before billform_ because '_' sorts before 'f'.
   */
  public static final int bill_brief_expand_card = 2131624000;
  public static final int bill_brief_search_hint = 2131624001;
  public static final int bill_brief_tool_filter = 2131624002;
  public static final int bill_brief_tool_refresh = 2131624003;
  public static final int bill_brief_tools_search = 2131624004;
  public static final int bill_brief_tools_search_clear = 2131624005;
  public static final int bill_content_amount_title = 2131624006;
  public static final int bill_content_edit_cancel = 2131624007;
  public static final int bill_content_edit_delete = 2131624008;
  public static final int bill_content_edit_ok = 2131624009;
  public static final int bill_edit_add_detail = 2131624010;
  public static final int bill_edit_menu = 2131624011;
  /**
   * The billform_ and billtemplete_ entries cover 2131624012 to 2131624026, fifteen consecutive
   * values. "detail_" sorts before "detailedit" and "edit_" before "editdetail", for the same
   * underscore reason.
   */
  public static final int billform_detail_body = 2131624012;
  public static final int billform_detail_head = 2131624013;
  public static final int billform_detailedit_newdetail = 2131624014;
  public static final int billform_edit_saving = 2131624015;
  public static final int billform_editdetail_cancel = 2131624016;
  public static final int billform_editdetail_complete = 2131624017;
  public static final int billform_editdetail_delete = 2131624018;
  public static final int billform_header_brief = 2131624019;
  public static final int billform_header_detail = 2131624020;
  public static final int billform_header_navigation = 2131624021;
  public static final int billform_switch_detail = 2131624022;
  public static final int billform_switch_main = 2131624023;
  public static final int billtemplete_detail_tab_action = 2131624024;
  public static final int billtemplete_detail_tab_amount = 2131624025;
  public static final int billtemplete_detail_tab_content = 2131624026;
  /**
   * From bluetooth_extra_caption at 2131624027 to close at 2131624042, each name takes the next
   * integer, sixteen values in all. "button_bar" precedes "buttonbar" by the underscore rule.
   */
  public static final int bluetooth_extra_caption = 2131624027;
  public static final int bluetooth_switch_close = 2131624028;
  public static final int bluetooth_switch_open = 2131624029;
  public static final int bottom_sheet_behavior = 2131624030;
  public static final int btn_crash_desc_back = 2131624031;
  public static final int btn_text_billform_audit_cancel = 2131624032;
  public static final int btn_text_billform_audit_ok = 2131624033;
  public static final int button_bar_delete = 2131624034;
  public static final int buttonbar_cancel = 2131624035;
  public static final int buttonbar_ok = 2131624036;
  public static final int card_bill_brief_preview_message = 2131624037;
  public static final int card_bill_brief_preview_ok = 2131624038;
  public static final int character_counter_pattern = 2131624039;
  public static final int choose_date = 2131624040;
  public static final int choose_type = 2131624041;
  public static final int close = 2131624042;
  /**
   * commandmenu_ through data_select_detail_title run from 2131624043 to 2131624053 with no gaps.
   * "data_select" sorts before "dataselect" because '_' is below 's'.
   */
  public static final int commandmenu_audit = 2131624043;
  public static final int commandmenu_more = 2131624044;
  public static final int commandmenu_nopass = 2131624045;
  public static final int commandmenu_pass = 2131624046;
  public static final int commandmenu_reject = 2131624047;
  public static final int company_about = 2131624048;
  public static final int crop_image_activity_title = 2131624049;
  public static final int crop_image_menu_crop = 2131624050;
  public static final int crop_image_menu_rotate_left = 2131624051;
  public static final int crop_image_menu_rotate_right = 2131624052;
  public static final int data_select_detail_title = 2131624053;
  public static final int dataselect_back_list = 2131624054;
  public static final int dataselect_cancel = 2131624055;
  /**
   * dataselect_search_all is 2131624057, two above dataselect_cancel at 2131624055. The 2131624056
   * between them is dataselect_search, assigned in the static block.
   */
  public static final int dataselect_search_all = 2131624057;
  /**
   * dataselect_search_with_percent jumps from 2131624057 to 2131624059. The skipped 2131624058 is
   * dataselect_search_progress, also set in the static block, since "search_progress" sorts
   * between "search_all" and "search_with_percent".
   */
  public static final int dataselect_search_with_percent = 2131624059;
  public static final int dataselect_select_one = 2131624060;
  public static final int dataselect_selected = 2131624061;
  /**
   * The define_ entries fill 2131624062 to 2131624072: six define_int_ values, then five
   * define_license_ values. define_license_Apache_2_0 comes first among the licenses because
   * upper-case 'A' sorts before every lower-case letter.
   */
  public static final int define_int_gson = 2131624062;
  public static final int define_int_guava = 2131624063;
  public static final int define_int_materialcalendar = 2131624064;
  public static final int define_int_materialdesign = 2131624065;
  public static final int define_int_materialfloatingactionbutton = 2131624066;
  public static final int define_int_mdedittext = 2131624067;
  public static final int define_license_Apache_2_0 = 2131624068;
  public static final int define_license_bsd_2 = 2131624069;
  public static final int define_license_bsd_3 = 2131624070;
  public static final int define_license_cc30 = 2131624071;
  public static final int define_license_mit = 2131624072;
  /**
   * The two description_ entries, dialog_back and do_search_bill_with_filter take 2131624073 to
   * 2131624076.
   */
  public static final int description_conver = 2131624073;
  public static final int description_filterpro = 2131624074;
  public static final int dialog_back = 2131624075;
  public static final int do_search_bill_with_filter = 2131624076;
  /**
   * edit_cancel is 2131624079, three above do_search_bill_with_filter. drawer_close (2131624077)
   * and drawer_open (2131624078), both from the static block, occupy the two values in between.
   */
  public static final int edit_cancel = 2131624079;
  public static final int edit_dataselect_search = 2131624080;
  public static final int edit_null = 2131624081;
  public static final int edit_ok = 2131624082;
  public static final int edit_titlelist_header_help = 2131624083;
  public static final int edit_titlelist_header_help_titile = 2131624084;
  public static final int edit_titlelist_header_null_help = 2131624085;
  public static final int empty_text = 2131624086;
  public static final int empty_waiting_for_sync = 2131624087;
  public static final int error_post_server = 2131624088;
  public static final int exec_bill_command_correct_cancel = 2131624089;
  /**
   * false_text is 2131624091 rather than 2131624090. exec_bill_command_correct_ok, assigned in the
   * static block, holds 2131624090 right after exec_bill_command_correct_cancel.
   */
  public static final int false_text = 2131624091;
  public static final int font_fontFamily_medium = 2131624092;
  public static final int go_back_to_detail_list = 2131624093;
  /**
   * The gs_ entries form the largest block, 97 consecutive values from 2131624094 here to
   * gs_website at 2131624190. gs_Resume_DefaultSetting is first because upper-case 'R' sorts
   * before the lower-case 'b' of gs_bluetooth_.
   */
  public static final int gs_Resume_DefaultSetting = 2131624094;
  public static final int gs_bluetooth_connected = 2131624095;
  public static final int gs_bluetooth_connecting = 2131624096;
  public static final int gs_bluetooth_content_text = 2131624097;
  public static final int gs_bluetooth_list = 2131624098;
  public static final int gs_cancel = 2131624099;
  public static final int gs_character = 2131624100;
  public static final int gs_character_ascii = 2131624101;
  public static final int gs_character_settings = 2131624102;
  public static final int gs_cipher = 2131624103;
  public static final int gs_close_hibernate = 2131624104;
  public static final int gs_close_read = 2131624105;
  /**
   * The gs_condition_ names mix upper and lower case, and ordering is by character code. Code128
   * precedes Code39 because '1' is below '3'. Every capitalized suffix, up to Volume at
   * 2131624132, comes before bluetoothname at 2131624133.
   */
  public static final int gs_condition_Code128MinimumSymbolLength = 2131624106;
  public static final int gs_condition_Code128State = 2131624107;
  public static final int gs_condition_Code39CheckCharacterOutputStatus = 2131624108;
  public static final int gs_condition_Code39CheckCharacterStatus = 2131624109;
  public static final int gs_condition_Code39FullASCIISet = 2131624110;
  public static final int gs_condition_Code39MinimumSymbolLength = 2131624111;
  public static final int gs_condition_Code39State = 2131624112;
  public static final int gs_condition_CodeCodabarCheckCharacterOutputStatus = 2131624113;
  public static final int gs_condition_CodeCodabarCheckCharacterStatus = 2131624114;
  public static final int gs_condition_CodeCodabarMinimumSymbolLength = 2131624115;
  public static final int gs_condition_CodeCodabarStartandStopOutputStatus = 2131624116;
  public static final int gs_condition_CodeCodabarState = 2131624117;
  public static final int gs_condition_Codei25CheckCharacterOutputStatus = 2131624118;
  public static final int gs_condition_Codei25CheckCharacterStatus = 2131624119;
  public static final int gs_condition_Codei25MinimumSymbolLength = 2131624120;
  public static final int gs_condition_Codei25State = 2131624121;
  public static final int gs_condition_DecodesBeforeOutput = 2131624122;
  public static final int gs_condition_EAN13State = 2131624123;
  public static final int gs_condition_EAN8State = 2131624124;
  public static final int gs_condition_NoDecodeTimeOut = 2131624125;
  public static final int gs_condition_UPCAState = 2131624126;
  public static final int gs_condition_UPCEANSupplemental2Status = 2131624127;
  public static final int gs_condition_UPCEANSupplemental5Status = 2131624128;
  public static final int gs_condition_UPCEANSupplementalStatus = 2131624129;
  public static final int gs_condition_UPCEANSymbolLength = 2131624130;
  public static final int gs_condition_UPCEState = 2131624131;
  public static final int gs_condition_Volume = 2131624132;
  public static final int gs_condition_bluetoothname = 2131624133;
  public static final int gs_condition_close = 2131624134;
  public static final int gs_condition_crlf = 2131624135;
  public static final int gs_condition_hibernate = 2131624136;
  public static final int gs_condition_hv = 2131624137;
  public static final int gs_condition_noread = 2131624138;
  public static final int gs_condition_open = 2131624139;
  public static final int gs_condition_output = 2131624140;
  public static final int gs_condition_postamblecharacter = 2131624141;
  public static final int gs_condition_preamblecharacter = 2131624142;
  public static final int gs_condition_state = 2131624143;
  public static final int gs_condition_triggermode = 2131624144;
  public static final int gs_delete_character = 2131624145;
  public static final int gs_hardware_id = 2131624146;
  public static final int gs_is_delete_character = 2131624147;
  public static final int gs_ok = 2131624148;
  public static final int gs_open_read = 2131624149;
  public static final int gs_output_bluetooth = 2131624150;
  public static final int gs_output_serialport = 2131624151;
  public static final int gs_output_usb = 2131624152;
  public static final int gs_output_usb1 = 2131624153;
  public static final int gs_please_connected_scanner = 2131624154;
  public static final int gs_read_battery = 2131624155;
  public static final int gs_read_version = 2131624156;
  public static final int gs_reading_scanner = 2131624157;
  public static final int gs_select_model = 2131624158;
  public static final int gs_send_list = 2131624159;
  /**
   * The gs_set_ names also put capitalized suffixes first. DecodesBeforeOutput at 2131624160
   * through Volume at 2131624164 come before buzzer at 2131624165, and codeCodabar precedes
   * codei25 because 'C' sorts below 'i'.
   */
  public static final int gs_set_DecodesBeforeOutput = 2131624160;
  public static final int gs_set_NoDecodeTimeOut = 2131624161;
  public static final int gs_set_TTR = 2131624162;
  public static final int gs_set_UPCEAN = 2131624163;
  public static final int gs_set_Volume = 2131624164;
  public static final int gs_set_buzzer = 2131624165;
  public static final int gs_set_code128 = 2131624166;
  public static final int gs_set_code39 = 2131624167;
  public static final int gs_set_codeCodabar = 2131624168;
  public static final int gs_set_codei25 = 2131624169;
  public static final int gs_set_hibernate = 2131624170;
  public static final int gs_set_hidbluetoothname = 2131624171;
  public static final int gs_set_led = 2131624172;
  public static final int gs_set_noread = 2131624173;
  public static final int gs_set_output = 2131624174;
  public static final int gs_set_postamblecharacter = 2131624175;
  public static final int gs_set_preamblecharacter = 2131624176;
  public static final int gs_set_sppbluetoothname = 2131624177;
  public static final int gs_set_triggermode = 2131624178;
  public static final int gs_start_scan = 2131624179;
  public static final int gs_submit = 2131624180;
  /**
   * The gs_triggermode_ values 2131624181 to 2131624185 are consecutive. sequence_oneoutput lands
   * between sequence and serialdata because "seq" sorts before "ser".
   */
  public static final int gs_triggermode_externaledge = 2131624181;
  public static final int gs_triggermode_externamleave = 2131624182;
  public static final int gs_triggermode_sequence = 2131624183;
  public static final int gs_triggermode_sequence_oneoutput = 2131624184;
  public static final int gs_triggermode_serialdata = 2131624185;
  public static final int gs_usb_connected = 2131624186;
  public static final int gs_usb_connecting = 2131624187;
  public static final int gs_usb_content_text = 2131624188;
  public static final int gs_userdefined_character = 2131624189;
  public static final int gs_website = 2131624190;
  /**
   * hint_baseinfo_filter through input_text_hint take 2131624191 to 2131624197, so hint_ sorts
   * ahead of home_ ('i' before 'o').
   */
  public static final int hint_baseinfo_filter = 2131624191;
  public static final int home_menu_exit = 2131624192;
  public static final int home_tab_billadvancedaudit = 2131624193;
  public static final int home_tab_menus = 2131624194;
  public static final int home_tab_myworkbench = 2131624195;
  public static final int home_tab_shortcutdesk = 2131624196;
  public static final int input_text_hint = 2131624197;
  /**
   * The inventory_ entries span 45 numbers, 2131624198 to 2131624242. Forty-four of them are
   * initialized here, and the remaining one is set in the static block.
   */
  public static final int inventory_again_checked = 2131624198;
  public static final int inventory_again_quantity = 2131624199;
  public static final int inventory_again_table_create = 2131624200;
  public static final int inventory_again_table_device_count = 2131624201;
  public static final int inventory_again_table_filter_a = 2131624202;
  public static final int inventory_again_table_filter_b = 2131624203;
  public static final int inventory_again_table_filter_c = 2131624204;
  public static final int inventory_again_table_setup_device = 2131624205;
  /**
   * The eight inventory_again_table_type_ entries hold 2131624206 to 2131624213. The two types_
   * entries follow at 2131624214 and 2131624215 because "type_" sorts before "types".
   */
  public static final int inventory_again_table_type_clyp = 2131624206;
  public static final int inventory_again_table_type_py = 2131624207;
  public static final int inventory_again_table_type_qtl = 2131624208;
  public static final int inventory_again_table_type_sp = 2131624209;
  public static final int inventory_again_table_type_ybyp = 2131624210;
  public static final int inventory_again_table_type_yh = 2131624211;
  public static final int inventory_again_table_type_ylqc = 2131624212;
  public static final int inventory_again_table_type_zy = 2131624213;
  public static final int inventory_again_table_types_selectall = 2131624214;
  public static final int inventory_again_table_types_unselectall = 2131624215;
  public static final int inventory_bill_no_caption = 2131624216;
  public static final int inventory_checked_quantity = 2131624217;
  public static final int inventory_close = 2131624218;
  public static final int inventory_completed = 2131624219;
  public static final int inventory_completed_1 = 2131624220;
  public static final int inventory_completed_2 = 2131624221;
  public static final int inventory_concrete_quantity = 2131624222;
  public static final int inventory_device_setting_cancel = 2131624223;
  public static final int inventory_device_setting_ok = 2131624224;
  public static final int inventory_input_code_hint = 2131624225;
  public static final int inventory_menu_choupan = 2131624226;
  public static final int inventory_menu_choupan_completed = 2131624227;
  public static final int inventory_menu_device_code_caption = 2131624228;
  public static final int inventory_menu_device_info_title = 2131624229;
  /**
   * inventory_menu_fupan is 2131624231, two above inventory_menu_device_info_title. The 2131624230
   * between them is inventory_menu_device_setting, which sorts there and gets its value in the
   * static block.
   */
  public static final int inventory_menu_fupan = 2131624231;
  public static final int inventory_menu_fupan_table = 2131624232;
  public static final int inventory_menu_pandian = 2131624233;
  public static final int inventory_menu_pandian_completed = 2131624234;
  public static final int inventory_menu_setup_done = 2131624235;
  public static final int inventory_menu_title = 2131624236;
  public static final int inventory_menu_unit_list = 2131624237;
  public static final int inventory_menu_unit_list_hint = 2131624238;
  public static final int inventory_spot_check_quantity = 2131624239;
  public static final int inventory_spotcheck_completed = 2131624240;
  public static final int inventory_spotcheck_completed_1 = 2131624241;
  public static final int inventory_spotcheck_completed_2 = 2131624242;
  public static final int inventory_unit_caption = 2131624243;
  /**
   * item_split at 2131624244 and the two level_ entries at 2131624245 and 2131624246 follow
   * inventory_unit_caption at 2131624243.
   */
  public static final int item_split = 2131624244;
  public static final int level_h = 2131624245;
  public static final int level_m = 2131624246;
  /**
   * The four lib_ entries take 2131624247 to 2131624250 and sort before library_ because '_' is
   * below 'r'.
   */
  public static final int lib_app_update_cancel = 2131624247;
  public static final int lib_app_update_download = 2131624248;
  public static final int lib_commandmenu_alert_reject_reason = 2131624249;
  public static final int lib_special_code_point = 2131624250;
  /**
   * The library_ entries cover 55 values, 2131624251 to 2131624305, grouped by their middle
   * segment: gson 11, guava 10, materialcalendar 8, materialdesign 9, materialfloatingactionbutton
   * 8 and mdedittext 9. Group sizes differ because the suffix sets differ; for example, only the
   * gson group has owner and year.
   */
  public static final int library_gson_author = 2131624251;
  public static final int library_gson_classPath = 2131624252;
  public static final int library_gson_isOpenSource = 2131624253;
  public static final int library_gson_libraryDescription = 2131624254;
  public static final int library_gson_libraryName = 2131624255;
  public static final int library_gson_libraryVersion = 2131624256;
  public static final int library_gson_libraryWebsite = 2131624257;
  public static final int library_gson_licenseId = 2131624258;
  public static final int library_gson_owner = 2131624259;
  public static final int library_gson_repositoryLink = 2131624260;
  public static final int library_gson_year = 2131624261;
  public static final int library_guava_author = 2131624262;
  public static final int library_guava_authorWebsite = 2131624263;
  public static final int library_guava_classPath = 2131624264;
  public static final int library_guava_isOpenSource = 2131624265;
  public static final int library_guava_libraryDescription = 2131624266;
  public static final int library_guava_libraryName = 2131624267;
  public static final int library_guava_libraryVersion = 2131624268;
  public static final int library_guava_libraryWebsite = 2131624269;
  public static final int library_guava_licenseId = 2131624270;
  public static final int library_guava_repositoryLink = 2131624271;
  public static final int library_materialcalendar_author = 2131624272;
  public static final int library_materialcalendar_isOpenSource = 2131624273;
  public static final int library_materialcalendar_libraryDescription = 2131624274;
  public static final int library_materialcalendar_libraryName = 2131624275;
  public static final int library_materialcalendar_libraryVersion = 2131624276;
  public static final int library_materialcalendar_libraryWebsite = 2131624277;
  public static final int library_materialcalendar_licenseId = 2131624278;
  public static final int library_materialcalendar_repositoryLink = 2131624279;
  public static final int library_materialdesign_author = 2131624280;
  public static final int library_materialdesign_authorWebsite = 2131624281;
  public static final int library_materialdesign_isOpenSource = 2131624282;
  public static final int library_materialdesign_libraryDescription = 2131624283;
  public static final int library_materialdesign_libraryName = 2131624284;
  public static final int library_materialdesign_libraryVersion = 2131624285;
  public static final int library_materialdesign_libraryWebsite = 2131624286;
  public static final int library_materialdesign_licenseId = 2131624287;
  public static final int library_materialdesign_repositoryLink = 2131624288;
  public static final int library_materialfloatingactionbutton_author = 2131624289;
  public static final int library_materialfloatingactionbutton_isOpenSource = 2131624290;
  public static final int library_materialfloatingactionbutton_libraryDescription = 2131624291;
  public static final int library_materialfloatingactionbutton_libraryName = 2131624292;
  public static final int library_materialfloatingactionbutton_libraryVersion = 2131624293;
  public static final int library_materialfloatingactionbutton_libraryWebsite = 2131624294;
  public static final int library_materialfloatingactionbutton_licenseId = 2131624295;
  public static final int library_materialfloatingactionbutton_repositoryLink = 2131624296;
  public static final int library_mdedittext_author = 2131624297;
  public static final int library_mdedittext_authorWebsite = 2131624298;
  public static final int library_mdedittext_isOpenSource = 2131624299;
  public static final int library_mdedittext_libraryDescription = 2131624300;
  public static final int library_mdedittext_libraryName = 2131624301;
  public static final int library_mdedittext_libraryVersion = 2131624302;
  public static final int library_mdedittext_libraryWebsite = 2131624303;
  public static final int library_mdedittext_licenseId = 2131624304;
  public static final int library_mdedittext_repositoryLink = 2131624305;
  /**
   * The license_ entries are 20 values, 2131624306 to 2131624325. There are five middle segments,
   * each with the same four suffixes in the order licenseDescription, licenseName,
   * licenseShortDescription, licenseWebsite.
   */
  public static final int license_Apache_2_0_licenseDescription = 2131624306;
  public static final int license_Apache_2_0_licenseName = 2131624307;
  public static final int license_Apache_2_0_licenseShortDescription = 2131624308;
  public static final int license_Apache_2_0_licenseWebsite = 2131624309;
  public static final int license_bsd_2_licenseDescription = 2131624310;
  public static final int license_bsd_2_licenseName = 2131624311;
  public static final int license_bsd_2_licenseShortDescription = 2131624312;
  public static final int license_bsd_2_licenseWebsite = 2131624313;
  public static final int license_bsd_3_licenseDescription = 2131624314;
  public static final int license_bsd_3_licenseName = 2131624315;
  public static final int license_bsd_3_licenseShortDescription = 2131624316;
  public static final int license_bsd_3_licenseWebsite = 2131624317;
  public static final int license_cc30_licenseDescription = 2131624318;
  public static final int license_cc30_licenseName = 2131624319;
  public static final int license_cc30_licenseShortDescription = 2131624320;
  public static final int license_cc30_licenseWebsite = 2131624321;
  public static final int license_mit_licenseDescription = 2131624322;
  public static final int license_mit_licenseName = 2131624323;
  public static final int license_mit_licenseShortDescription = 2131624324;
  public static final int license_mit_licenseWebsite = 2131624325;
  /**
   * link_to_sources at 2131624326 and load_end at 2131624327 continue the sequence with no gap.
   */
  public static final int link_to_sources = 2131624326;
  public static final int load_end = 2131624327;
  public static final int load_failed = 2131624328;
  /**
   * loading is 2131624331, three above load_failed at 2131624328. load_more (2131624329) and
   * load_more_error (2131624330) are blank finals set in the static block, and both sort between
   * "load_failed" and "loading".
   */
  public static final int loading = 2131624331;
  public static final int loading1 = 2131624332;
  /**
   * The login_ values skip three numbers: 2131624336 after login_dbselect, and 2131624339 and
   * 2131624340 after login_facades_progress. These belong to login_erp_database_empty, login_in
   * and login_in_ing in the static block.
   */
  public static final int login_app_version_download_cancel = 2131624333;
  public static final int login_db_empty = 2131624334;
  public static final int login_dbselect = 2131624335;
  public static final int login_facades_ok = 2131624337;
  public static final int login_facades_progress = 2131624338;
  public static final int login_password = 2131624341;
  public static final int login_rememberpwd = 2131624342;
  public static final int login_setupwizard = 2131624343;
  public static final int login_title = 2131624344;
  public static final int login_username = 2131624345;
  public static final int main_menuloading = 2131624346;
  public static final int main_myworkbench_title = 2131624347;
  public static final int menu_approval = 2131624348;
  public static final int menu_back = 2131624349;
  public static final int menu_bill_command_menus = 2131624350;
  public static final int menu_cancel = 2131624351;
  public static final int menu_change_account = 2131624352;
  /**
   * menu_date_month at 2131624354 is two above menu_change_account because menu_close, from the
   * static block, holds 2131624353.
   */
  public static final int menu_date_month = 2131624354;
  public static final int menu_date_today = 2131624355;
  public static final int menu_date_week = 2131624356;
  public static final int menu_exit = 2131624357;
  public static final int menu_favorite_cancel = 2131624358;
  public static final int menu_favorite_update = 2131624359;
  public static final int menu_guest = 2131624360;
  public static final int menu_login_setup_start_tab = 2131624361;
  public static final int menu_network = 2131624362;
  public static final int menu_organization = 2131624363;
  public static final int menu_refresh = 2131624364;
  /**
   * menu_report_extend__is_default_load_template, with its doubled underscore, sorts before
   * menu_report_extend_column_sort because '_' is below 'c', so it gets the lower value
   * 2131624365.
   */
  public static final int menu_report_extend__is_default_load_template = 2131624365;
  public static final int menu_report_extend_column_sort = 2131624366;
  public static final int menu_report_extend_filter = 2131624367;
  public static final int menu_report_extend_fullscreen = 2131624368;
  public static final int menu_report_extend_refresh = 2131624369;
  public static final int menu_report_filter = 2131624370;
  public static final int menu_report_row_desc_relevant = 2131624371;
  public static final int menu_search = 2131624372;
  public static final int menu_setting = 2131624373;
  public static final int menu_share = 2131624374;
  public static final int menu_shoppingcat = 2131624375;
  public static final int menu_test = 2131624376;
  public static final int message_test = 2131624377;
  public static final int myprogress_text = 2131624378;
  public static final int myworkbench_title = 2131624379;
  /**
   * navdrawer_item_change_account, at 2131624380, is the only navdrawer_ entry initialized in this
   * list.
   */
  public static final int navdrawer_item_change_account = 2131624380;
  /**
   * next_page is 2131624388, eight above navdrawer_item_change_account. The seven values from
   * 2131624381 to 2131624387 are the other navdrawer_item_ fields, set in the static block.
   */
  public static final int next_page = 2131624388;
  public static final int page_next = 2131624389;
  public static final int page_previous = 2131624390;
  public static final int pagedown = 2131624391;
  public static final int pageup = 2131624392;
  public static final int password_toggle_content_description = 2131624393;
  public static final int path_password_eye = 2131624394;
  public static final int path_password_eye_mask_strike_through = 2131624395;
  public static final int path_password_eye_mask_visible = 2131624396;
  public static final int path_password_strike_through = 2131624397;
  /**
   * pc_title_app_version is 2131624399. Its name-order neighbours are all assigned in the static
   * block: pc_title_app_config at 2131624398, and pc_title_authorize and pc_title_serveraccount at
   * 2131624400 and 2131624401. As a result pick_image_intent_chooser_title lands at 2131624402.
   */
  public static final int pc_title_app_version = 2131624399;
  public static final int pick_image_intent_chooser_title = 2131624402;
  /**
   * post_crash_report and post_crash_report_clear are 2131624403 and 2131624404.
   * post_crash_report_title takes 2131624405 in the static block, so the pref_key_ entries start
   * at 2131624406.
   */
  public static final int post_crash_report = 2131624403;
  public static final int post_crash_report_clear = 2131624404;
  /**
   * The pref_ entries run from 2131624406 to 2131624424 with no gap. "pref_" sorts before
   * "preferencekey" because '_' is below 'e', so those five static-block values come after this
   * run.
   */
  public static final int pref_key_msg_tigger_category = 2131624406;
  public static final int pref_key_msg_tigger_default_check = 2131624407;
  public static final int pref_key_msg_tigger_default_value = 2131624408;
  public static final int pref_key_msg_tigger_my_check = 2131624409;
  public static final int pref_key_msg_tigger_my_value = 2131624410;
  public static final int pref_key_msg_tigger_oper_close = 2131624411;
  public static final int pref_key_system_normal_lpchange = 2131624412;
  public static final int pref_server_account_choose_db = 2131624413;
  public static final int pref_server_account_choose_serverurl = 2131624414;
  public static final int pref_server_account_help = 2131624415;
  public static final int pref_server_account_title = 2131624416;
  public static final int pref_server_authorize = 2131624417;
  public static final int pref_server_authorize_apply = 2131624418;
  public static final int pref_server_authorize_title = 2131624419;
  public static final int pref_server_login_btn = 2131624420;
  public static final int pref_server_login_password_hint = 2131624421;
  public static final int pref_server_login_title = 2131624422;
  public static final int pref_server_login_username_hint = 2131624423;
  public static final int pref_server_retrylogin_btn = 2131624424;
  /**
   * qr_scan_bar_cancel is 2131624430, six above pref_server_retrylogin_btn. The five
   * preferencekey_ fields from the static block hold 2131624425 to 2131624429.
   */
  public static final int qr_scan_bar_cancel = 2131624430;
  public static final int qr_scan_bar_help = 2131624431;
  /**
   * The rcp_ entries take 2131624432 to 2131624439 and the replymessageview_ entries 2131624440 to
   * 2131624443, with no gap.
   */
  public static final int rcp_billform_tab_brief = 2131624432;
  public static final int rcp_billform_tab_nav = 2131624433;
  public static final int rcp_cancel = 2131624434;
  public static final int rcp_commandmenu = 2131624435;
  public static final int rcp_login = 2131624436;
  public static final int rcp_logout = 2131624437;
  public static final int rcp_preference_title_uniquecode = 2131624438;
  public static final int rcp_preference_title_uniquecodesetting = 2131624439;
  public static final int replymessageview_cancel = 2131624440;
  public static final int replymessageview_clear = 2131624441;
  public static final int replymessageview_content_hint = 2131624442;
  public static final int replymessageview_ok = 2131624443;
  /**
   * The report_ entries run from report_exptend at 2131624444 to report_template_fix_caption at
   * 2131624463. They skip only 2131624459, which report_reference_dialog_title takes in the static
   * block.
   */
  public static final int report_exptend = 2131624444;
  public static final int report_filter = 2131624445;
  public static final int report_filter_find = 2131624446;
  public static final int report_filter_title = 2131624447;
  public static final int report_fullscreen = 2131624448;
  public static final int report_ic_filter = 2131624449;
  public static final int report_ic_next_page = 2131624450;
  public static final int report_ic_previous_page = 2131624451;
  public static final int report_ic_refresh = 2131624452;
  public static final int report_ic_sort = 2131624453;
  public static final int report_load_template_alert_is_default = 2131624454;
  public static final int report_load_template_alert_msg = 2131624455;
  public static final int report_loading_filter = 2131624456;
  public static final int report_normalscreen = 2131624457;
  public static final int report_page = 2131624458;
  /**
   * report_reference_menu is 2131624460, one past the skipped value, since "reference_dialog"
   * sorts before "reference_menu".
   */
  public static final int report_reference_menu = 2131624460;
  public static final int report_row_detail = 2131624461;
  public static final int report_template_display_caption = 2131624462;
  public static final int report_template_fix_caption = 2131624463;
  public static final int retry_server_sign_in = 2131624464;
  /**
   * rminputbase_caption_default and rmlsitview_header_info_text hold 2131624465 and 2131624466.
   * search_menu_title then jumps to 2131624469 because scan_bt and scan_bt_ing take 2131624467 and
   * 2131624468 in the static block.
   */
  public static final int rminputbase_caption_default = 2131624465;
  public static final int rmlsitview_header_info_text = 2131624466;
  public static final int search_menu_title = 2131624469;
  public static final int searchview_cancel_description = 2131624470;
  public static final int searchview_default_hint = 2131624471;
  public static final int searchview_search_description = 2131624472;
  /**
   * Only five server_account_ entries are set here: btn_cancel (2131624474), btn_login_test
   * (2131624477), password_hint (2131624483), title and username_hint. The static block supplies
   * the rest. server_accoubt_login_help takes 2131624473, and btn_login, btn_login_ing and the
   * five guest_login_alert_ fields fill 2131624475, 2131624476 and 2131624478 to 2131624482.
   */
  public static final int server_account_btn_cancel = 2131624474;
  public static final int server_account_btn_login_test = 2131624477;
  public static final int server_account_password_hint = 2131624483;
  public static final int server_account_title = 2131624484;
  public static final int server_account_username_hint = 2131624485;
  /**
   * The server_authorize_ entries and server_setting_status follow without gaps, from 2131624486
   * to 2131624492.
   */
  public static final int server_authorize_btn_apply = 2131624486;
  public static final int server_authorize_btn_cancel = 2131624487;
  public static final int server_authorize_btn_change_account = 2131624488;
  public static final int server_authorize_btn_check = 2131624489;
  public static final int server_authorize_dialog_title = 2131624490;
  public static final int server_authorize_hint = 2131624491;
  public static final int server_setting_status = 2131624492;
  public static final int spinner_prompt_druginfo_middletype = 2131624493;
  public static final int spinner_prompt_druginfo_smalltype = 2131624494;
  public static final int status_bar_notification_info_overflow = 2131624495;
  /**
   * The str-prefixed entries use camel case and take 24 consecutive values, 2131624496 to
   * 2131624519. strToastCheckUpgradeError precedes strToastCheckingUpgrade because upper-case 'U'
   * sorts before 'i'.
   */
  public static final int strNetworkTipsCancelBtn = 2131624496;
  public static final int strNetworkTipsConfirmBtn = 2131624497;
  public static final int strNetworkTipsMessage = 2131624498;
  public static final int strNetworkTipsTitle = 2131624499;
  public static final int strNotificationClickToContinue = 2131624500;
  public static final int strNotificationClickToInstall = 2131624501;
  public static final int strNotificationClickToRetry = 2131624502;
  public static final int strNotificationClickToView = 2131624503;
  public static final int strNotificationDownloadError = 2131624504;
  public static final int strNotificationDownloadSucc = 2131624505;
  public static final int strNotificationDownloading = 2131624506;
  public static final int strNotificationHaveNewVersion = 2131624507;
  public static final int strToastCheckUpgradeError = 2131624508;
  public static final int strToastCheckingUpgrade = 2131624509;
  public static final int strToastYourAreTheLatestVersion = 2131624510;
  public static final int strUpgradeDialogCancelBtn = 2131624511;
  public static final int strUpgradeDialogContinueBtn = 2131624512;
  public static final int strUpgradeDialogFeatureLabel = 2131624513;
  public static final int strUpgradeDialogFileSizeLabel = 2131624514;
  public static final int strUpgradeDialogInstallBtn = 2131624515;
  public static final int strUpgradeDialogRetryBtn = 2131624516;
  public static final int strUpgradeDialogUpdateTimeLabel = 2131624517;
  public static final int strUpgradeDialogUpgradeBtn = 2131624518;
  public static final int strUpgradeDialogVersionLabel = 2131624519;
  /**
   * stream_error at 2131624520 comes after every strUpgrade name because upper-case 'U' sorts
   * before lower-case 'e'. zoom_out, at 2131624527, is the highest value in the class.
   */
  public static final int stream_error = 2131624520;
  public static final int tf_text = 2131624521;
  public static final int toggle_title = 2131624522;
  public static final int true_text = 2131624523;
  public static final int update_app_newversion = 2131624524;
  public static final int version = 2131624525;
  public static final int zoom_in = 2131624526;
  public static final int zoom_out = 2131624527;
  /**
   * From here down, the fields are blank finals: declared without a value and assigned once in the
   * static initializer. They are not compile-time constants, so a read goes through the field at
   * run time. They cannot appear as switch case labels or annotation element values, and the first
   * read of any one of them runs the static block.
   */
  public static final int pc_title_app_config;
  public static final int pc_title_authorize;
  public static final int pc_title_serveraccount;
  public static final int server_accoubt_login_help;
  public static final int report_reference_dialog_title;
  public static final int server_account_guest_login_alert_msg;
  public static final int server_account_guest_login_alert_btn_setup;
  public static final int server_account_guest_login_alert_btn_setup_exist;
  public static final int server_account_guest_login_alert_btn_test;
  public static final int server_account_guest_login_alert_btn_cancel;
  public static final int server_account_btn_login;
  public static final int server_account_btn_login_ing;
  public static final int scan_bt;
  public static final int scan_bt_ing;
  public static final int preferencekey_database_setting_dbcode;
  public static final int preferencekey_network_serverlist_remove;
  public static final int preferencekey_network_serverlist_add;
  public static final int preferencekey_network_serverlist;
  public static final int preferencekey_network_connection_test;
  public static final int post_crash_report_title;
  /**
   * The seven navdrawer_item_ blank finals are declared in a different order from their values.
   * Below, they receive 2131624381 to 2131624387 in name order: exit, explore, feedback, menus,
   * my_message, setting, version.
   */
  public static final int navdrawer_item_my_message;
  public static final int navdrawer_item_feedback;
  public static final int navdrawer_item_explore;
  public static final int navdrawer_item_setting;
  public static final int navdrawer_item_version;
  public static final int navdrawer_item_menus;
  public static final int navdrawer_item_exit;
  public static final int menu_close;
  public static final int login_erp_database_empty;
  public static final int login_in;
  public static final int login_in_ing;
  public static final int load_more_error;
  public static final int load_more;
  public static final int exec_bill_command_correct_ok;
  public static final int dataselect_search_progress;
  public static final int dataselect_search;
  public static final int drawer_open;
  public static final int drawer_close;
  /**
   * app_name is declared near the end, yet it gets the smallest value the static block assigns.
   */
  public static final int app_name;
  public static final int inventory_menu_device_setting;

  static {
    // The block assigns 40 fields, in neither declaration order nor value order. Each blank final
    // must be assigned exactly once here, and the compiler rejects a missing or repeated
    // assignment. No line reads another field, so the order of these lines has no effect on the
    // results.
    pc_title_app_config = 2131624398;
    pc_title_authorize = 2131624400;
    pc_title_serveraccount = 2131624401;
    server_accoubt_login_help = 2131624473;
    report_reference_dialog_title = 2131624459;
    server_account_guest_login_alert_msg = 2131624482;
    server_account_guest_login_alert_btn_setup = 2131624479;
    server_account_guest_login_alert_btn_setup_exist = 2131624480;
    server_account_guest_login_alert_btn_test = 2131624481;
    server_account_guest_login_alert_btn_cancel = 2131624478;
    server_account_btn_login = 2131624475;
    server_account_btn_login_ing = 2131624476;
    scan_bt = 2131624467;
    scan_bt_ing = 2131624468;
    preferencekey_database_setting_dbcode = 2131624425;
    preferencekey_network_serverlist_remove = 2131624429;
    preferencekey_network_serverlist_add = 2131624428;
    preferencekey_network_serverlist = 2131624427;
    preferencekey_network_connection_test = 2131624426;
    post_crash_report_title = 2131624405;
    navdrawer_item_my_message = 2131624385;
    navdrawer_item_feedback = 2131624383;
    navdrawer_item_explore = 2131624382;
    navdrawer_item_setting = 2131624386;
    navdrawer_item_version = 2131624387;
    navdrawer_item_menus = 2131624384;
    navdrawer_item_exit = 2131624381;
    menu_close = 2131624353;
    login_erp_database_empty = 2131624336;
    login_in = 2131624339;
    login_in_ing = 2131624340;
    load_more_error = 2131624330;
    load_more = 2131624329;
    exec_bill_command_correct_ok = 2131624090;
    dataselect_search_progress = 2131624058;
    dataselect_search = 2131624056;
    drawer_open = 2131624078;
    drawer_close = 2131624077;
    // app_name's 2131623985 lies between alternate_title (2131623984) and app_name1 (2131623986).
    // It is the only static-block value below 2131624000; all the others fall between 2131624056
    // and 2131624482.
    app_name = 2131623985;
    // inventory_menu_device_setting fills 2131624230 inside the inventory_ range and completes the
    // 40 values this block assigns.
    inventory_menu_device_setting = 2131624230;
  }

  /**
   * The private constructor blocks instantiation from outside. The class has no instance fields or
   * methods, so it is used only through its static fields.
   */
  private StringResources() {}
}
