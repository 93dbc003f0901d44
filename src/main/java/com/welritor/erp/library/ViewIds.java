/*
 * Holds named int ids for views as public static final fields that other code reads by name. Each
 * field gets its value in one of two ways. Some have a literal in the declaration, which makes
 * them constants that javac copies into every class that reads them. The others are declared blank
 * and get their value in the static initializer when ViewIds is first initialized, so they are
 * read at run time. Values rise with the ASCII order of the names, from 2131296256 for
 * BaseQuickAdapter_databinding_support to 2131297061 for wrap_content, and the static initializer
 * fills the slots between literal-initialized neighbours. There are no methods and no mutable
 * state.
 */
package com.welritor.erp.library;

/** Resource ids of the library's views; some are assigned in the static block, so they are not compile-time constants. */
public final class ViewIds {
	/**
	 * This is the lowest value in the class. Uppercase letters sort below lowercase in ASCII, so
	 * the eight names from here through ScrollView1 take 2131296256 to 2131296263 before
	 * aboutDescription receives 2131296264.
	 */
	public static final int BaseQuickAdapter_databinding_support = 2131296256;
	public static final int BaseQuickAdapter_dragging_support = 2131296257;
	public static final int BaseQuickAdapter_swiping_support = 2131296258;
	public static final int BaseQuickAdapter_viewholder_support = 2131296259;
	public static final int CropOverlayView = 2131296260;
	public static final int CropProgressBar = 2131296261;
	public static final int ImageView_image = 2131296262;
	public static final int ScrollView1 = 2131296263;
	/**
	 * The about* names run 2131296264 to 2131296272. aboutSpecial1 to aboutSpecial3 (2131296268 to
	 * 2131296270) come before aboutSpecialContainer (2131296271) because digits sort below
	 * uppercase letters.
	 */
	public static final int aboutDescription = 2131296264;
	public static final int aboutDivider = 2131296265;
	public static final int aboutIcon = 2131296266;
	public static final int aboutName = 2131296267;
	public static final int aboutSpecial1 = 2131296268;
	public static final int aboutSpecial2 = 2131296269;
	public static final int aboutSpecial3 = 2131296270;
	public static final int aboutSpecialContainer = 2131296271;
	public static final int aboutVersion = 2131296272;
	/**
	 * about_version_code (2131296273) follows aboutVersion (2131296272) because 'V' is below '_'
	 * in ASCII. The two names differ only in case and underscores, yet they are separate ids, so a
	 * lookup must use the exact spelling.
	 */
	public static final int about_version_code = 2131296273;
	/**
	 * A bare name sorts before any longer name it prefixes. account_header_drawer therefore takes
	 * 2131296274, and its nine extensions take 2131296275 to 2131296283.
	 */
	public static final int account_header_drawer = 2131296274;
	public static final int account_header_drawer_background = 2131296275;
	public static final int account_header_drawer_current = 2131296276;
	public static final int account_header_drawer_email = 2131296277;
	public static final int account_header_drawer_name = 2131296278;
	public static final int account_header_drawer_small_first = 2131296279;
	public static final int account_header_drawer_small_second = 2131296280;
	public static final int account_header_drawer_small_third = 2131296281;
	public static final int account_header_drawer_text_section = 2131296282;
	public static final int account_header_drawer_text_switcher = 2131296283;
	public static final int action0 = 2131296284;
	/**
	 * Because action_bar is blank, it cannot be a switch case label or an annotation value, since
	 * both need constant expressions; code that branches on it has to compare with if/else. The
	 * static block gives it 2131296285, the one slot between action0 (2131296284) and
	 * action_bar_activity_content (2131296286).
	 */
	public static final int action_bar;
	public static final int action_bar_activity_content = 2131296286;
	public static final int action_bar_container = 2131296287;
	public static final int action_bar_root = 2131296288;
	public static final int action_bar_spinner = 2131296289;
	public static final int action_bar_subtitle = 2131296290;
	public static final int action_bar_title = 2131296291;
	public static final int action_container = 2131296292;
	public static final int action_content = 2131296293;
	public static final int action_context_bar = 2131296294;
	public static final int action_divider = 2131296295;
	/**
	 * action_done1, action_done2 and action_done3 get 2131296296, 2131296297 and 2131296298 from
	 * the static block, the three values between action_divider (2131296295) and action_image
	 * (2131296299). Callers read them at run time, so a change to those assignments needs only
	 * ViewIds recompiled.
	 */
	public static final int action_done1;
	public static final int action_done2;
	public static final int action_done3;
	/**
	 * A literal-initialized field like action_image is a constant variable. javac copies
	 * 2131296299 into each class that reads it, and such a read does not trigger initialization of
	 * ViewIds, so editing the literal has no effect on callers until they are recompiled too.
	 */
	public static final int action_image = 2131296299;
	public static final int action_menu_divider = 2131296300;
	public static final int action_menu_presenter = 2131296301;
	public static final int action_mode_bar = 2131296302;
	public static final int action_mode_bar_stub = 2131296303;
	public static final int action_mode_close_button = 2131296304;
	public static final int action_text = 2131296305;
	/**
	 * actionbar_compat (2131296306) follows action_text (2131296305) because '_' (95) sorts below
	 * 'b' (98), which puts every action_* name ahead of every actionbar* name.
	 */
	public static final int actionbar_compat = 2131296306;
	public static final int actionbar_compat_item_refresh = 2131296307;
	public static final int actionbar_compat_item_refresh_progress = 2131296308;
	public static final int actionbar_compat_title = 2131296309;
	public static final int actionbar_spinner = 2131296310;
	public static final int actions = 2131296311;
	public static final int actions_width = 2131296312;
	public static final int activity_chooser_view_content = 2131296313;
	/**
	 * add holds 2131296314. Its numbered relatives follow in string order of their suffixes, not
	 * numeric order.
	 */
	public static final int add = 2131296314;
	/**
	 * For example, add1 gets 2131296315, add10 2131296316, add2 2131296317 and add20 2131296318,
	 * and then add3 through add9 take 2131296319 to 2131296325. So an id cannot be found by
	 * arithmetic on a suffix, such as taking add1 and adding n.
	 */
	public static final int add1;
	public static final int add10;
	public static final int add2;
	public static final int add20;
	public static final int add3;
	public static final int add4;
	public static final int add5;
	public static final int add6;
	public static final int add7;
	public static final int add8;
	public static final int add9;
	public static final int alertTitle = 2131296326;
	public static final int all = 2131296327;
	public static final int always = 2131296328;
	/**
	 * amount through app_version are seven blank fields that get the consecutive values 2131296329
	 * to 2131296335 in the static block. They exactly fill the span between always (2131296328)
	 * and auto (2131296336).
	 */
	public static final int amount;
	public static final int amount_container;
	public static final int app_database_info;
	public static final int app_database_setup;
	public static final int app_new_version;
	public static final int app_new_version_desc;
	public static final int app_version;
	public static final int auto = 2131296336;
	public static final int auto_focus = 2131296337;
	public static final int back = 2131296338;
	public static final int badge = 2131296339;
	public static final int beginning = 2131296340;
	/**
	 * Nine blank fields, from bill_brief_card to bill_content_edit_ok, get 2131296341 to
	 * 2131296349. That fills the span between beginning (2131296340) and the constant
	 * bill_content_edit_tools (2131296350).
	 */
	public static final int bill_brief_card;
	public static final int bill_brief_expand_filter;
	public static final int bill_brief_expand_refresh;
	public static final int bill_brief_tools_search;
	public static final int bill_brief_tools_search_clear;
	public static final int bill_brief_tools_search_query;
	public static final int bill_content_edit_cancel;
	public static final int bill_content_edit_delete;
	public static final int bill_content_edit_ok;
	/**
	 * Unlike the blank bill_content_edit_* fields above it, bill_content_edit_tools is a constant
	 * and can serve as a switch case label. Moving its value into the static block would stop any
	 * such label from compiling.
	 */
	public static final int bill_content_edit_tools = 2131296350;
	public static final int bill_content_secondary_list = 2131296351;
	public static final int bill_content_split_amount = 2131296352;
	public static final int bill_content_split_amount_caption = 2131296353;
	public static final int bill_content_split_amount_value = 2131296354;
	public static final int bill_content_split_back = 2131296355;
	public static final int bill_content_split_datainfo = 2131296356;
	public static final int bill_content_split_info = 2131296357;
	/**
	 * bill_filter_do_search (2131296358) and the five billdetail_audit_* fields after it
	 * (2131296359 to 2131296363) are blank. They lie between bill_content_split_info (2131296357)
	 * and billdetail_brief_listitem_aa (2131296364).
	 */
	public static final int bill_filter_do_search;
	public static final int billdetail_audit_cancel;
	public static final int billdetail_audit_createdate;
	public static final int billdetail_audit_msgcontent;
	public static final int billdetail_audit_ok;
	public static final int billdetail_audit_sendname;
	/**
	 * The aa, ab, ba and bb suffixes sort as two-letter strings and take 2131296364 to 2131296367.
	 * _head (2131296368) comes last because 'h' follows 'b'.
	 */
	public static final int billdetail_brief_listitem_aa = 2131296364;
	public static final int billdetail_brief_listitem_ab = 2131296365;
	public static final int billdetail_brief_listitem_ba = 2131296366;
	public static final int billdetail_brief_listitem_bb = 2131296367;
	public static final int billdetail_brief_listitem_head = 2131296368;
	public static final int billform_edit_temp_container = 2131296369;
	public static final int billform_filter_bill_container = 2131296370;
	public static final int billform_filter_cancel = 2131296371;
	public static final int billform_filter_container = 2131296372;
	public static final int billform_filter_info_caption = 2131296373;
	public static final int billform_filter_info_key = 2131296374;
	public static final int billform_filter_info_value = 2131296375;
	public static final int billform_filter_ok = 2131296376;
	public static final int billform_filter_title = 2131296377;
	public static final int billform_phone_custom_menu = 2131296378;
	public static final int billformdetail_phone_custom_menu = 2131296379;
	public static final int billformedit_detail_bar = 2131296380;
	public static final int billformedit_detailedit_container = 2131296381;
	public static final int billformedit_main_container = 2131296382;
	public static final int billfrom_detail_custom = 2131296383;
	public static final int billfrom_detail_dataview = 2131296384;
	public static final int billfrombrief = 2131296385;
	/**
	 * The single-letter pairs a_a through c_a take 2131296386 to 2131296390, ahead of _container
	 * (2131296391) and _header (2131296392), because 'a', 'b' and 'c' sort below 'c'+'o' and 'h'.
	 */
	public static final int billleft_listitem_a_a = 2131296386;
	public static final int billleft_listitem_a_b = 2131296387;
	public static final int billleft_listitem_a_c = 2131296388;
	public static final int billleft_listitem_b_a = 2131296389;
	public static final int billleft_listitem_c_a = 2131296390;
	public static final int billleft_listitem_container = 2131296391;
	public static final int billleft_listitem_header = 2131296392;
	/**
	 * block and the two block_amount_* fields are blank (2131296393 to 2131296395), while
	 * block_check and block_check_contaienr (2131296396, 2131296397) are constants. Because the
	 * two kinds interleave within one prefix, whether a block_* field can be a case label must be
	 * checked field by field.
	 */
	public static final int block;
	public static final int block_amount_contaienr;
	public static final int block_amount_value;
	public static final int block_check = 2131296396;
	public static final int block_check_contaienr = 2131296397;
	public static final int block_load_more;
	public static final int block_remark = 2131296399;
	public static final int block_state1 = 2131296400;
	public static final int block_state2 = 2131296401;
	public static final int block_state_container = 2131296402;
	/**
	 * block_subtitle and the four block_tags* fields take 2131296403 to 2131296407 in the static
	 * block. block_tags (2131296404) precedes block_tags_1 because a bare name sorts before its
	 * extensions.
	 */
	public static final int block_subtitle;
	public static final int block_tags;
	public static final int block_tags_1;
	public static final int block_tags_2;
	public static final int block_tags_3;
	public static final int block_time = 2131296408;
	public static final int block_time_container = 2131296409;
	/**
	 * block_title (2131296410, from the static block) sits between the constants
	 * block_time_container (2131296409) and block_type (2131296411), a single run-time value
	 * inside a literal run.
	 */
	public static final int block_title;
	public static final int block_type = 2131296411;
	public static final int blue = 2131296412;
	public static final int bluetooth_find = 2131296413;
	public static final int bluetooth_find_caption = 2131296414;
	public static final int bluetooth_mode = 2131296415;
	public static final int bluetooth_mode_caption = 2131296416;
	public static final int bluetooth_out = 2131296417;
	public static final int bluetooth_out_caption = 2131296418;
	public static final int bluetoothswitch = 2131296419;
	public static final int bottom = 2131296420;
	public static final int bottom_container = 2131296421;
	public static final int bottom_divider = 2131296422;
	/**
	 * bt_address through btn_login_facades_ok are eleven blank fields with the contiguous values
	 * 2131296423 to 2131296433. The bt_ names sort first because '_' (95) is below 'n' (110).
	 */
	public static final int bt_address;
	public static final int bt_group;
	public static final int bt_name;
	public static final int btn_login_app_version_cancel;
	public static final int btn_login_app_version_download;
	public static final int btn_login_app_version_install;
	public static final int btn_login_auth_ok;
	public static final int btn_login_device_auth_check;
	public static final int btn_login_device_auth_ok;
	public static final int btn_login_device_change_account;
	public static final int btn_login_facades_ok;
	/**
	 * buttonPanel (2131296434) precedes button_accept (2131296435) because 'P' sorts below '_',
	 * while buttonbar (2131296437) follows them because 'b' sorts above '_'.
	 */
	public static final int buttonPanel = 2131296434;
	public static final int button_accept = 2131296435;
	public static final int button_cancel = 2131296436;
	public static final int buttonbar = 2131296437;
	public static final int buttonflat = 2131296438;
	/**
	 * cancel (2131296439, from the static block) and cancel_action (2131296440, a constant) are
	 * distinct ids despite the shared prefix. Of the two, only cancel_action may be used as a
	 * switch case label.
	 */
	public static final int cancel;
	public static final int cancel_action = 2131296440;
	public static final int caption;
	public static final int cardContent = 2131296442;
	public static final int cardListView = 2131296443;
	/**
	 * card_bill_brief_preview and its _ok extension take 2131296444 and 2131296445. cardListView
	 * (2131296443) precedes them because 'L' sorts below '_'.
	 */
	public static final int card_bill_brief_preview;
	public static final int card_bill_brief_preview_ok;
	public static final int center = 2131296446;
	public static final int centerCrop = 2131296447;
	public static final int centerInside = 2131296448;
	public static final int center_horizontal = 2131296449;
	public static final int center_vertical = 2131296450;
	public static final int centerfilter_date = 2131296451;
	/**
	 * checkbox gets 2131296452 from the static block, between centerfilter_date (2131296451) and
	 * checkin_button (2131296453). It sorts before checkin_button because 'b' is below 'i'.
	 */
	public static final int checkbox;
	public static final int checkin_button = 2131296453;
	public static final int choose_subtitle_choose = 2131296454;
	public static final int choose_subtitle_subtitle = 2131296455;
	public static final int choose_subtitle_title = 2131296456;
	public static final int chronometer = 2131296457;
	public static final int clickRemove = 2131296458;
	public static final int clip_horizontal = 2131296459;
	public static final int clip_vertical = 2131296460;
	public static final int collapseActionView = 2131296461;
	public static final int commandmenu_audit = 2131296462;
	public static final int commandmenu_more = 2131296463;
	public static final int commandmenu_pass = 2131296464;
	public static final int commandmenu_reject = 2131296465;
	public static final int complete = 2131296466;
	public static final int container;
	/**
	 * content (2131296468, run time) is followed by the constants contentDialog, contentPanel and
	 * contentSelector (2131296469 to 2131296471) and then content_fixed (2131296472), because
	 * uppercase letters sort below '_'.
	 */
	public static final int content;
	public static final int contentDialog = 2131296469;
	public static final int contentPanel = 2131296470;
	public static final int contentSelector = 2131296471;
	public static final int content_fixed = 2131296472;
	public static final int content_frame;
	public static final int content_group_list_amount;
	public static final int content_group_list_amount_container;
	public static final int content_layout = 2131296476;
	/**
	 * content_node_list and content_node_list_container (2131296477, 2131296478) are read at run
	 * time, while content_node_list_header_container (2131296479), which sorts after them, is a
	 * constant.
	 */
	public static final int content_node_list;
	public static final int content_node_list_container;
	public static final int content_node_list_header_container = 2131296479;
	public static final int coordinator = 2131296480;
	public static final int cropImageView = 2131296481;
	public static final int custom = 2131296482;
	public static final int customPanel = 2131296483;
	/**
	 * Twelve blank fields, from data_frame to dataselect_list_main, take 2131296484 to 2131296495
	 * in the static block.
	 */
	public static final int data_frame;
	public static final int dataselect_back_list;
	public static final int dataselect_bottom_bar;
	public static final int dataselect_cancel;
	public static final int dataselect_custom_button;
	public static final int dataselect_detail;
	public static final int dataselect_filter;
	public static final int dataselect_list_detail;
	public static final int dataselect_list_detail_bottom;
	public static final int dataselect_list_detail_ismark;
	public static final int dataselect_list_detail_title;
	public static final int dataselect_list_main;
	/**
	 * dataselect_main_bottom (2131296496) is the only constant among the dataselect_* fields. The
	 * blank ones before it end at 2131296495, and the six after it start at 2131296497 and end at
	 * 2131296502.
	 */
	public static final int dataselect_main_bottom = 2131296496;
	public static final int dataselect_ok;
	public static final int dataselect_scancode_container;
	public static final int dataselect_search_all;
	public static final int dataselect_search_submit;
	public static final int dataselect_search_with_percent;
	public static final int dataselect_select_one;
	public static final int decode = 2131296503;
	public static final int decode_failed = 2131296504;
	public static final int decode_succeeded = 2131296505;
	public static final int decor_content_parent = 2131296506;
	public static final int default_activity_button = 2131296507;
	/**
	 * delete (2131296508) and desc1 to desc3 (2131296509 to 2131296511) are blank. description
	 * (2131296512) keeps a literal and sorts right after desc3 because '3' is below 'r'.
	 */
	public static final int delete;
	public static final int desc1;
	public static final int desc2;
	public static final int desc3;
	public static final int description = 2131296512;
	public static final int design_bottom_sheet = 2131296513;
	public static final int design_menu_item_action_area = 2131296514;
	public static final int design_menu_item_action_area_stub = 2131296515;
	public static final int design_menu_item_text = 2131296516;
	public static final int design_navigation_view = 2131296517;
	/**
	 * detail_desc gets 2131296518 in the static block. The next field, dialog_cancel, holds
	 * 2131296520, so the ids here are not gapless and no field in the class takes 2131296519.
	 */
	public static final int detail_desc;
	public static final int dialog_cancel = 2131296520;
	public static final int dialog_ok = 2131296521;
	public static final int dialog_rootView = 2131296522;
	public static final int disableHome = 2131296523;
	public static final int divider = 2131296524;
	public static final int divider_view = 2131296525;
	public static final int down = 2131296526;
	/**
	 * download_update (2131296527) and drawer_layout (2131296529) are the run-time values in this
	 * stretch. Each is wedged between constants: down (2131296526), drawer_action_bar (2131296528)
	 * and drawer_list (2131296530).
	 */
	public static final int download_update;
	public static final int drawer_action_bar = 2131296528;
	public static final int drawer_layout;
	public static final int drawer_list = 2131296530;
	public static final int drawer_right_layout = 2131296531;
	public static final int edit;
	public static final int edit_cancel = 2131296533;
	public static final int edit_caption = 2131296534;
	public static final int edit_content = 2131296535;
	public static final int edit_content_frame = 2131296536;
	public static final int edit_ok = 2131296537;
	public static final int edit_query = 2131296538;
	public static final int edit_value = 2131296539;
	public static final int edit_warning = 2131296540;
	public static final int edittext_container;
	public static final int email = 2131296542;
	/**
	 * empty_text is read at run time (2131296543), but empty_text_text (2131296544) is a constant,
	 * so a switch can name only the latter as a label.
	 */
	public static final int empty_text;
	public static final int empty_text_text = 2131296544;
	public static final int encode_failed = 2131296545;
	public static final int encode_succeeded = 2131296546;
	public static final int end = 2131296547;
	public static final int end_padder = 2131296548;
	public static final int enterAlways = 2131296549;
	public static final int enterAlwaysCollapsed = 2131296550;
	/**
	 * Six blank exec_* fields take 2131296551 to 2131296556. They sit between enterAlwaysCollapsed
	 * (2131296550) and exitUntilCollapsed (2131296557) because 'e' sorts below 'i' after "ex".
	 */
	public static final int exec_bill_command_correct_cancel;
	public static final int exec_bill_command_correct_ok;
	public static final int exec_inventory_close;
	public static final int exec_inventory_complete;
	public static final int exec_inventory_spotcheck_close;
	public static final int exec_inventory_spotcheck_complete;
	public static final int exitUntilCollapsed = 2131296557;
	public static final int expand_activities_button = 2131296558;
	public static final int expanded_menu = 2131296559;
	/**
	 * extra_button (2131296560) is blank and sits between the constants expanded_menu (2131296559)
	 * and fab_expand_menu_button (2131296561).
	 */
	public static final int extra_button;
	public static final int fab_expand_menu_button = 2131296561;
	public static final int fab_label = 2131296562;
	public static final int fill = 2131296563;
	public static final int fill_horizontal = 2131296564;
	public static final int fill_vertical = 2131296565;
	public static final int fitCenter = 2131296566;
	public static final int fixed = 2131296567;
	public static final int flingRemove = 2131296568;
	public static final int fold_btn = 2131296569;
	public static final int fold_left = 2131296570;
	public static final int fold_right = 2131296571;
	public static final int footer = 2131296572;
	public static final int fragment = 2131296573;
	public static final int fragment_content = 2131296574;
	public static final int fragment_master = 2131296575;
	/**
	 * frame_container gets 2131296576 from the static block, the one slot between fragment_master
	 * (2131296575) and green (2131296577).
	 */
	public static final int frame_container;
	public static final int green = 2131296577;
	public static final int grid_chart = 2131296578;
	public static final int grid_chart_desc = 2131296579;
	public static final int grid_chart_row_desc_container = 2131296580;
	public static final int grid_chart_row_tool = 2131296581;
	public static final int grid_view = 2131296582;
	public static final int group_header_title = 2131296583;
	/**
	 * header and header_text take 2131296584 and 2131296585 in the static block. The next field,
	 * highlight, holds 2131296588, so 2131296586 and 2131296587 are not held by any field in the
	 * class.
	 */
	public static final int header;
	public static final int header_text;
	public static final int highlight = 2131296588;
	public static final int home = 2131296589;
	public static final int homeAsUp = 2131296590;
	public static final int icon = 2131296591;
	public static final int icon_group = 2131296592;
	/**
	 * ifRoom holds 2131296594 and icon_group before it holds 2131296592, so 2131296593 has no
	 * field here.
	 */
	public static final int ifRoom = 2131296594;
	public static final int image = 2131296595;
	public static final int info = 2131296596;
	public static final int infoform_detail = 2131296597;
	public static final int inner_content = 2131296598;
	/**
	 * input, input_extend, input_extend_header and input_info are blank and take 2131296599 to
	 * 2131296602, between inner_content (2131296598) and inventory_again_checked (2131296603).
	 */
	public static final int input;
	public static final int input_extend;
	public static final int input_extend_header;
	public static final int input_info;
	public static final int inventory_again_checked = 2131296603;
	public static final int inventory_again_checked_quantity = 2131296604;
	public static final int inventory_again_index = 2131296605;
	public static final int inventory_again_quantity = 2131296606;
	public static final int inventory_again_table_condition;
	public static final int inventory_again_table_create;
	public static final int inventory_again_table_device_quantity;
	public static final int inventory_again_table_lssysl;
	public static final int inventory_again_table_setup_device;
	public static final int inventory_again_table_sysl;
	/**
	 * inventory_again_table_tools (2131296613) is a constant between six blank
	 * inventory_again_table_* fields that end at 2131296612 and eight blank _type_* fields that
	 * start at 2131296614. It lands there because 'o' in tools sorts below 'y' in type.
	 */
	public static final int inventory_again_table_tools = 2131296613;
	public static final int inventory_again_table_type_clyp;
	public static final int inventory_again_table_type_py;
	public static final int inventory_again_table_type_qtl;
	public static final int inventory_again_table_type_sp;
	public static final int inventory_again_table_type_ybyp;
	public static final int inventory_again_table_type_yh;
	public static final int inventory_again_table_type_ylqc;
	public static final int inventory_again_table_type_zy;
	public static final int inventory_again_title = 2131296622;
	public static final int inventory_again_unit = 2131296623;
	public static final int inventory_check;
	public static final int inventory_check_progress = 2131296625;
	/**
	 * inventory_checked_quantity (2131296626) sorts after inventory_check_progress (2131296625)
	 * because '_' is below 'e'. inventory_concrete_quantity takes 2131296627 and
	 * inventory_device_prompt takes 2131296629, so no field holds 2131296628.
	 */
	public static final int inventory_checked_quantity;
	public static final int inventory_concrete_quantity;
	public static final int inventory_device_prompt;
	public static final int inventory_info_drag;
	public static final int inventory_info_list;
	public static final int inventory_mark_info;
	public static final int inventory_menu_choupan;
	public static final int inventory_menu_choupan_completed;
	public static final int inventory_menu_device_code;
	public static final int inventory_menu_device_setting;
	public static final int inventory_menu_fupan;
	public static final int inventory_menu_fupan_table;
	public static final int inventory_menu_pandian;
	public static final int inventory_menu_pandian_completed;
	public static final int inventory_menu_regist_device;
	/**
	 * inventory_menus (2131296642) is a constant that comes after the nine blank inventory_menu_*
	 * fields (2131296633 to 2131296641), because 's' sorts above '_'.
	 */
	public static final int inventory_menus = 2131296642;
	public static final int inventory_operator_info;
	public static final int inventory_pdfa_info;
	public static final int inventory_quantity_container;
	public static final int inventory_quantity_func;
	public static final int inventory_search_unit;
	/**
	 * inventory_spot_check_quantity (2131296648) is a constant between the blank fields
	 * inventory_search_unit (2131296647) and inventory_unit_info (2131296649).
	 */
	public static final int inventory_spot_check_quantity = 2131296648;
	public static final int inventory_unit_info;
	public static final int inventory_unit_input;
	/**
	 * is_default_load_report_template gets 2131296651 from the static block, just below the
	 * constant item_touch_helper_previous_elevation (2131296652).
	 */
	public static final int is_default_load_report_template;
	public static final int item_touch_helper_previous_elevation = 2131296652;
	public static final int jump_list_item_caption;
	public static final int jump_list_item_jump;
	public static final int jump_list_item_value;
	public static final int largeLabel = 2131296656;
	public static final int launch_product_query = 2131296657;
	public static final int layout_billtemplate_brief = 2131296658;
	public static final int layout_billtemplate_navigation = 2131296659;
	public static final int layout_loading = 2131296660;
	public static final int layout_loading_text = 2131296661;
	public static final int layout_loading_text_container = 2131296662;
	public static final int layout_loading_text_msg = 2131296663;
	public static final int left = 2131296664;
	public static final int left_drawer;
	public static final int left_offset = 2131296666;
	/**
	 * Ten blank lib_* fields take 2131296667 to 2131296676: one lib_commandmenu_* field, six
	 * lib_dataselect_* fields and three lib_login_* fields.
	 */
	public static final int lib_commandmenu_alert_reject_reason;
	public static final int lib_dataselect_main_block_check;
	public static final int lib_dataselect_main_block_extra_button;
	public static final int lib_dataselect_main_block_middle_container;
	public static final int lib_dataselect_main_block_status;
	public static final int lib_dataselect_main_block_subtitle;
	public static final int lib_dataselect_main_block_title;
	public static final int lib_login_panle_login;
	public static final int lib_login_panle_password;
	public static final int lib_login_panle_username;
	/**
	 * libraryBottomContainer through libraryVersion (2131296677 to 2131296683) come before
	 * librarycreator, libraryname and libraryversion (2131296684 to 2131296686) because uppercase
	 * letters sort below lowercase. libraryCreator and librarycreator are therefore two ids,
	 * 2131296679 and 2131296684.
	 */
	public static final int libraryBottomContainer = 2131296677;
	public static final int libraryBottomDivider = 2131296678;
	public static final int libraryCreator = 2131296679;
	public static final int libraryDescription = 2131296680;
	public static final int libraryLicense = 2131296681;
	public static final int libraryName = 2131296682;
	public static final int libraryVersion = 2131296683;
	public static final int librarycreator = 2131296684;
	public static final int libraryname = 2131296685;
	public static final int libraryversion = 2131296686;
	public static final int line1 = 2131296687;
	public static final int line3 = 2131296688;
	public static final int listMode = 2131296689;
	public static final int listView = 2131296690;
	public static final int list_item = 2131296691;
	public static final int list_item_default_container = 2131296692;
	public static final int list_item_default_header = 2131296693;
	public static final int list_item_messge_header_textview = 2131296694;
	public static final int list_item_middle_container = 2131296695;
	public static final int list_item_navigation_title = 2131296696;
	public static final int list_item_schedule_header = 2131296697;
	/**
	 * In the list_item_schedule and list_item_white names the two kinds alternate. The _textview
	 * under the schedule header (2131296698), white_caption (2131296699) and white_value
	 * (2131296702) come from the static block, while 2131296697, 2131296700 and 2131296701 are
	 * literals.
	 */
	public static final int list_item_schedule_header_textview;
	public static final int list_item_white_caption;
	public static final int list_item_white_header = 2131296700;
	public static final int list_item_white_header_textview = 2131296701;
	public static final int list_item_white_value;
	public static final int list_remove = 2131296703;
	public static final int list_sort_drag = 2131296704;
	/**
	 * Within the billtemplatedetail names, only listitem_billtemplatedetail_listtab_container
	 * (2131296706) is a constant. The fields on either side of it, 2131296705 and 2131296707 to
	 * 2131296711, are blank.
	 */
	public static final int listitem_billtemplatedetail_listtab_caption;
	public static final int listitem_billtemplatedetail_listtab_container = 2131296706;
	public static final int listitem_billtemplatedetail_listtab_value;
	public static final int listitem_billtemplatedetail_tabletab_aa;
	public static final int listitem_billtemplatedetail_tabletab_ab;
	public static final int listitem_billtemplatedetail_tabletab_ba;
	public static final int listitem_billtemplatedetail_tabletab_bb;
	public static final int listitem_caption = 2131296712;
	public static final int listitem_default_row_one_column_one = 2131296713;
	public static final int listitem_default_row_one_column_two = 2131296714;
	public static final int listitem_default_row_three_column_one = 2131296715;
	public static final int listitem_default_row_two_column_one = 2131296716;
	public static final int listitem_default_tag = 2131296717;
	public static final int listitem_default_value = 2131296718;
	public static final int listitem_menudetail = 2131296719;
	/**
	 * listitem_menudetail (2131296719) is a constant, while its _title extension (2131296720) is
	 * filled at run time.
	 */
	public static final int listitem_menudetail_title;
	public static final int listitem_message_a_a = 2131296721;
	public static final int listitem_message_a_b = 2131296722;
	public static final int listitem_message_a_c = 2131296723;
	public static final int listitem_message_b_a = 2131296724;
	public static final int listitem_message_container = 2131296725;
	public static final int listitem_remark;
	public static final int listitem_subtitle = 2131296727;
	public static final int listitem_title;
	public static final int listitem_value = 2131296729;
	public static final int load_more_load_end_view = 2131296730;
	public static final int load_more_load_fail_view = 2131296731;
	public static final int load_more_loading_view = 2131296732;
	public static final int loading_container = 2131296733;
	public static final int loading_progress = 2131296734;
	public static final int loading_text = 2131296735;
	/**
	 * The eight login_app_version_* fields and login_auth_container take 2131296736 to 2131296744
	 * in the static block.
	 */
	public static final int login_app_version_container;
	public static final int login_app_version_download_cancel;
	public static final int login_app_version_download_progress;
	public static final int login_app_version_download_progress_container;
	public static final int login_app_version_download_progress_size;
	public static final int login_app_version_download_progress_state;
	public static final int login_app_version_progress;
	public static final int login_app_version_tools;
	public static final int login_auth_container;
	/**
	 * login_container (2131296745) is a constant between login_auth_container (2131296744) and
	 * login_device_auth_code (2131296746), both of which the static block fills. The login_* group
	 * alternates between the two kinds several times, as login_device_auth_tools and
	 * login_facades_container (2131296749, 2131296750) show.
	 */
	public static final int login_container = 2131296745;
	public static final int login_device_auth_code;
	public static final int login_device_auth_container;
	public static final int login_device_auth_state;
	public static final int login_device_auth_tools = 2131296749;
	public static final int login_facades_container = 2131296750;
	public static final int login_facades_tools;
	public static final int login_rememberme;
	public static final int login_selected_facade;
	/**
	 * logtextbox (2131296754), main_desc (2131296756) and mainmenu_item_title (2131296758) are
	 * blank, and each alternates with the constants main_content (2131296755) and
	 * mainmenu_item_icon (2131296757).
	 */
	public static final int logtextbox;
	public static final int main_content = 2131296755;
	public static final int main_desc;
	public static final int mainmenu_item_icon = 2131296757;
	public static final int mainmenu_item_title;
	public static final int masked = 2131296759;
	public static final int media_actions = 2131296760;
	public static final int menu_bill_command_menu = 2131296761;
	public static final int menu_bold = 2131296762;
	public static final int menu_change_account = 2131296763;
	public static final int menu_date_month = 2131296764;
	public static final int menu_date_today = 2131296765;
	public static final int menu_date_week = 2131296766;
	public static final int menu_exit = 2131296767;
	public static final int menu_frame = 2131296768;
	public static final int menu_groupbolditalic = 2131296769;
	public static final int menu_guest = 2131296770;
	/**
	 * menu_home_start_nav_item (2131296771) is the only blank field among the menu_* names. All
	 * the others keep literals from 2131296761 to 2131296780.
	 */
	public static final int menu_home_start_nav_item;
	public static final int menu_italic = 2131296772;
	public static final int menu_load_more = 2131296773;
	public static final int menu_login_setup_start_tab = 2131296774;
	public static final int menu_refresh = 2131296775;
	public static final int menu_regular = 2131296776;
	public static final int menu_report_extend_column_sort = 2131296777;
	public static final int menu_report_extend_is_default_load_template = 2131296778;
	public static final int menu_report_extend_refresh = 2131296779;
	public static final int menu_report_row_desc_relevant = 2131296780;
	public static final int message;
	public static final int message_audit_bar;
	public static final int message_bar = 2131296783;
	public static final int message_config;
	public static final int message_content;
	public static final int message_scrollView = 2131296786;
	public static final int message_state;
	public static final int message_stream_update_time;
	public static final int message_subtitle = 2131296789;
	/**
	 * message_time takes 2131296791 from the static block. message_subtitle before it holds
	 * 2131296789, so 2131296790 belongs to no field here, and message_time_container after it is
	 * the constant 2131296792.
	 */
	public static final int message_time;
	public static final int message_time_container = 2131296792;
	public static final int message_title = 2131296793;
	public static final int message_type;
	public static final int middle = 2131296795;
	public static final int mini = 2131296796;
	public static final int more;
	public static final int more_progress;
	public static final int multiply = 2131296799;
	public static final int my_appliction_icon;
	public static final int my_appliction_name;
	public static final int name = 2131296802;
	/**
	 * nav gets 2131296803 in the static block and sorts before navigation_bottom_bar (2131296804)
	 * because a bare name precedes any longer name it prefixes.
	 */
	public static final int nav;
	public static final int navigation_bottom_bar = 2131296804;
	public static final int navigation_bottom_bar_refresh = 2131296805;
	public static final int navigation_dropdown_arrow = 2131296806;
	public static final int navigation_header_container = 2131296807;
	public static final int navigation_title = 2131296808;
	public static final int never = 2131296809;
	public static final int new_indicator = 2131296810;
	public static final int none = 2131296811;
	public static final int normal = 2131296812;
	public static final int normal_message_date;
	public static final int normal_text = 2131296814;
	public static final int notes = 2131296815;
	public static final int notes_caption = 2131296816;
	public static final int notification_background = 2131296817;
	public static final int notification_main_column = 2131296818;
	public static final int notification_main_column_container = 2131296819;
	public static final int number_indicator_spinner_content = 2131296820;
	public static final int off = 2131296821;
	public static final int ok;
	public static final int on = 2131296823;
	public static final int onDown = 2131296824;
	public static final int onLongPress = 2131296825;
	public static final int onMove = 2131296826;
	public static final int onTouch = 2131296827;
	public static final int oval = 2131296828;
	public static final int page_fragment = 2131296829;
	/**
	 * pager and pager_progress (2131296830, 2131296831) are blank, while pager_tabs (2131296832)
	 * is a constant.
	 */
	public static final int pager;
	public static final int pager_progress;
	public static final int pager_tabs = 2131296832;
	public static final int panle_content = 2131296833;
	public static final int panle_header = 2131296834;
	public static final int parallax = 2131296835;
	public static final int parentPanel = 2131296836;
	public static final int phone_about_progress = 2131296837;
	public static final int phone_about_webview = 2131296838;
	public static final int phone_billform_edit_saving = 2131296839;
	public static final int phone_billform_edit_saving_msg = 2131296840;
	public static final int phone_billformedit_detail = 2131296841;
	public static final int phone_billformedit_detail_edit_cancel = 2131296842;
	public static final int phone_billformedit_detail_edit_delete = 2131296843;
	public static final int phone_billformedit_detail_edit_ok = 2131296844;
	public static final int phone_billformedit_detail_list = 2131296845;
	public static final int phone_billformedit_main = 2131296846;
	public static final int phone_mode = 2131296847;
	public static final int phone_myworkbench_custom_container = 2131296848;
	public static final int pin = 2131296849;
	public static final int placeholder = 2131296850;
	/**
	 * post_crash_report, post_crash_report_clear and post_error (2131296851 to 2131296853) come
	 * from the static block, and post_error_tools (2131296854) keeps a literal.
	 */
	public static final int post_crash_report;
	public static final int post_crash_report_clear;
	public static final int post_error;
	public static final int post_error_tools = 2131296854;
	public static final int preference_tip;
	public static final int preference_widget_quantity_value;
	public static final int profileIcon = 2131296857;
	public static final int progress;
	public static final int progress1;
	public static final int progress2;
	public static final int progress3;
	public static final int progressBar = 2131296862;
	public static final int progressBarCircularIndetermininate = 2131296863;
	public static final int progress_circular = 2131296864;
	public static final int progress_fab_btn_circle = 2131296865;
	public static final int progress_fab_btn_ring = 2131296866;
	public static final int progress_horizontal = 2131296867;
	/**
	 * progressBar (2131296862) and progressbar (2131296868) are different ids six apart. The first
	 * is a constant and the second is set in the static block. '_' sorts between 'B' and 'b', so
	 * every progress_* name falls between the two.
	 */
	public static final int progressbar;
	public static final int progressbar_text;
	public static final int promotiontype_gridview = 2131296870;
	public static final int ptr_content = 2131296871;
	public static final int ptr_progress = 2131296872;
	public static final int ptr_text = 2131296873;
	public static final int qr_scan_bar = 2131296874;
	public static final int qr_scan_bar_cancel = 2131296875;
	public static final int qr_scan_bar_help = 2131296876;
	public static final int qr_scan_finder_view = 2131296877;
	public static final int qr_scan_preview_view = 2131296878;
	public static final int query;
	public static final int quit = 2131296880;
	public static final int radio = 2131296881;
	public static final int rcp_pref_server_account_password = 2131296882;
	public static final int rcp_pref_server_account_username = 2131296883;
	public static final int rectangle = 2131296884;
	public static final int red = 2131296885;
	/**
	 * refresh, refresh_layout, refreshing and remove_report_template take 2131296886 to 2131296889
	 * at run time. report (2131296890) keeps a literal, then three more blank report_* fields
	 * follow (2131296891 to 2131296893).
	 */
	public static final int refresh;
	public static final int refresh_layout;
	public static final int refreshing;
	public static final int remove_report_template;
	public static final int report = 2131296890;
	public static final int report_cell_name;
	public static final int report_column_display;
	public static final int report_column_fix;
	public static final int report_content_reportgrid = 2131296894;
	public static final int report_content_zoom = 2131296895;
	public static final int report_detail_close = 2131296896;
	public static final int report_detail_list = 2131296897;
	public static final int report_exptend = 2131296898;
	public static final int report_filter_bar = 2131296899;
	/**
	 * report_filter_do_search (2131296900) is blank and lies between the constants
	 * report_filter_bar (2131296899) and report_loading_filter (2131296901).
	 */
	public static final int report_filter_do_search;
	public static final int report_loading_filter = 2131296901;
	public static final int report_refresh_menu = 2131296902;
	public static final int report_rowdetail = 2131296903;
	public static final int report_state = 2131296904;
	public static final int report_state_container = 2131296905;
	public static final int report_tools_next = 2131296906;
	public static final int report_tools_page = 2131296907;
	public static final int report_tools_previous = 2131296908;
	public static final int restart_preview = 2131296909;
	public static final int return_scan_result = 2131296910;
	public static final int right = 2131296911;
	public static final int right_drawer;
	public static final int right_icon = 2131296913;
	public static final int right_offset = 2131296914;
	public static final int right_side = 2131296915;
	public static final int rminput_caption = 2131296916;
	public static final int rminput_choose = 2131296917;
	public static final int rminput_progress = 2131296918;
	public static final int rminput_value = 2131296919;
	public static final int rmlistdialog_bottombar = 2131296920;
	/**
	 * rmlistdialog_bottombar (2131296920) is a constant, while its _cancel and _ok extensions and
	 * rmlistdialog_title (2131296921 to 2131296923) are filled by the static block.
	 */
	public static final int rmlistdialog_bottombar_cancel;
	public static final int rmlistdialog_bottombar_ok;
	public static final int rmlistdialog_title;
	public static final int rootSelector = 2131296924;
	/**
	 * rootSelector (2131296924) precedes root_container (2131296925) because 'S' sorts below '_'.
	 * root_container through scancode_value are six blank fields ending at 2131296930.
	 */
	public static final int root_container;
	public static final int save_report_template;
	public static final int scan_bt;
	public static final int scan_quick_search;
	public static final int scancode_submit;
	public static final int scancode_value;
	public static final int schedule_block_preview_caption = 2131296931;
	public static final int schedule_block_preview_container = 2131296932;
	public static final int schedule_block_preview_filter = 2131296933;
	public static final int schedule_block_preview_filter_caption = 2131296934;
	public static final int schedule_block_preview_filter_container = 2131296935;
	public static final int screen = 2131296936;
	public static final int scroll = 2131296937;
	public static final int scrollIndicatorDown = 2131296938;
	public static final int scrollIndicatorUp = 2131296939;
	public static final int scrollView = 2131296940;
	public static final int scrollable = 2131296941;
	public static final int search_badge = 2131296942;
	public static final int search_bar = 2131296943;
	public static final int search_book_contents_failed = 2131296944;
	public static final int search_book_contents_succeeded = 2131296945;
	public static final int search_button = 2131296946;
	public static final int search_close_btn = 2131296947;
	public static final int search_edit_frame = 2131296948;
	public static final int search_go_btn = 2131296949;
	public static final int search_mag_icon = 2131296950;
	public static final int search_plate = 2131296951;
	public static final int search_report = 2131296952;
	public static final int search_src_text = 2131296953;
	public static final int search_voice_btn = 2131296954;
	/**
	 * section (2131296955) and selectall (2131296958) are blank and surround the constants seekbar
	 * and select_dialog_listview (2131296956, 2131296957).
	 */
	public static final int section;
	public static final int seekbar = 2131296956;
	public static final int select_dialog_listview = 2131296957;
	public static final int selectall;
	public static final int sellorder_goodsselect_alert_list;
	public static final int sellorder_goodsselect_alert_progress;
	/**
	 * The nine server_* fields take 2131296961 to 2131296969 in the static block, following the
	 * two sellorder_* fields at 2131296959 and 2131296960.
	 */
	public static final int server_account_cancel;
	public static final int server_account_login;
	public static final int server_account_login_help;
	public static final int server_account_password;
	public static final int server_account_username;
	public static final int server_authorize_apply;
	public static final int server_authorize_cancel;
	public static final int server_authorize_devicename;
	public static final int server_setting;
	public static final int shadow_top = 2131296970;
	public static final int shape_bacground = 2131296971;
	public static final int shortcut = 2131296972;
	public static final int showCustom = 2131296973;
	public static final int showHome = 2131296974;
	public static final int showTitle = 2131296975;
	public static final int show_hide_master_layout = 2131296976;
	public static final int silding_content;
	public static final int silding_menu;
	public static final int sildingmenu_bottom = 2131296979;
	public static final int simple_block_subtitle = 2131296980;
	public static final int simple_block_title = 2131296981;
	public static final int slidemenu_content = 2131296982;
	public static final int slidemenu_title = 2131296983;
	public static final int slidemenu_titlebar = 2131296984;
	public static final int slidemenu_versionupdate = 2131296985;
	public static final int slider_layout = 2131296986;
	/**
	 * sliding_layout and sliding_pane_layout take 2131296987 and 2131296988 at run time, after the
	 * constant slider_layout (2131296986).
	 */
	public static final int sliding_layout;
	public static final int sliding_pane_layout;
	public static final int smallLabel = 2131296989;
	public static final int snackbar = 2131296990;
	public static final int snackbar_action = 2131296991;
	public static final int snackbar_text = 2131296992;
	public static final int snap = 2131296993;
	public static final int spacer = 2131296994;
	public static final int split = 2131296995;
	public static final int split_action_bar = 2131296996;
	public static final int src_atop = 2131296997;
	public static final int src_in = 2131296998;
	public static final int src_over = 2131296999;
	public static final int stackContainer = 2131297000;
	public static final int stackRoot = 2131297001;
	public static final int stackTitle = 2131297002;
	public static final int start = 2131297003;
	/**
	 * status_bar_latest_event_content holds 2131297005 and start before it holds 2131297003, so no
	 * field in the class takes 2131297004.
	 */
	public static final int status_bar_latest_event_content = 2131297005;
	public static final int sticky = 2131297006;
	public static final int sticky_footer = 2131297007;
	/**
	 * sub1 and sub10 are the only numbered sub fields, with 2131297009 and 2131297010 from the
	 * static block. sticky_footer before them holds 2131297007, which leaves 2131297008 without a
	 * field.
	 */
	public static final int sub1;
	public static final int sub10;
	public static final int submenuarrow = 2131297011;
	public static final int submit_area = 2131297012;
	public static final int subtitle;
	public static final int summary;
	public static final int swipe_refresh_layout;
	public static final int switchWidget = 2131297016;
	/**
	 * tabMode holds 2131297018 and switchWidget above it holds 2131297016, so 2131297017 has no
	 * field here.
	 */
	public static final int tabMode = 2131297018;
	public static final int tableLayout = 2131297019;
	public static final int tablet_main_detail = 2131297020;
	public static final int tabs = 2131297021;
	public static final int tags;
	public static final int text = 2131297023;
	public static final int text2 = 2131297024;
	public static final int textSpacerNoButtons = 2131297025;
	public static final int textSpacerNoTitle = 2131297026;
	public static final int text_input_password_toggle = 2131297027;
	public static final int textinput_counter = 2131297028;
	public static final int textinput_error = 2131297029;
	public static final int time = 2131297030;
	/**
	 * title gets 2131297031 at run time, between time (2131297030) and the constant
	 * titleDividerNoCustom (2131297032).
	 */
	public static final int title;
	public static final int titleDividerNoCustom = 2131297032;
	public static final int title_container = 2131297033;
	public static final int title_template = 2131297034;
	public static final int toolbar_actionbar;
	public static final int top = 2131297036;
	public static final int topPanel = 2131297037;
	public static final int touch_outside = 2131297038;
	public static final int transition_current_scene = 2131297039;
	public static final int transition_scene_layoutid_cache = 2131297040;
	public static final int tvContent;
	public static final int tv_prompt = 2131297042;
	public static final int unselectall;
	public static final int up = 2131297044;
	public static final int update;
	public static final int useLogo = 2131297046;
	public static final int use_cancel = 2131297047;
	public static final int use_ok = 2131297048;
	/**
	 * value, version and versionNote take 2131297049 to 2131297051 in the static block, just below
	 * the constant viewColor (2131297052).
	 */
	public static final int value;
	public static final int version;
	public static final int versionNote;
	public static final int viewColor = 2131297052;
	public static final int view_fragment;
	public static final int view_offset_helper = 2131297054;
	public static final int visible = 2131297055;
	/**
	 * webView (2131297056, from the static block), web_view (2131297057) and webview (2131297058)
	 * are three separate ids whose names differ only in case or an underscore. Of the three, only
	 * webView cannot be a case label.
	 */
	public static final int webView;
	public static final int web_view = 2131297057;
	public static final int webview = 2131297058;
	public static final int widget_frame;
	public static final int withText = 2131297060;
	/**
	 * wrap_content holds 2131297061, the largest value in the class. All values lie between
	 * 2131296256 and this one, well below Integer.MAX_VALUE (2147483647).
	 */
	public static final int wrap_content = 2131297061;

	static {
		// Each assignment here gives a blank final field its only value. Java requires every blank
		// static final to be definitely assigned exactly once in a static initializer, so a
		// dropped or duplicated line fails compilation. No assignment reads another field, so the
		// order of these lines has no effect on the results. A read made on the same thread while
		// this block is still running would see 0.
		action_bar = 2131296285;
		action_done1 = 2131296296;
		action_done2 = 2131296297;
		action_done3 = 2131296298;
		add1 = 2131296315;
		add10 = 2131296316;
		add2 = 2131296317;
		add20 = 2131296318;
		add3 = 2131296319;
		add4 = 2131296320;
		add5 = 2131296321;
		add6 = 2131296322;
		add7 = 2131296323;
		add8 = 2131296324;
		add9 = 2131296325;
		amount = 2131296329;
		amount_container = 2131296330;
		app_database_info = 2131296331;
		app_database_setup = 2131296332;
		app_new_version = 2131296333;
		app_new_version_desc = 2131296334;
		app_version = 2131296335;
		bill_brief_card = 2131296341;
		bill_brief_expand_filter = 2131296342;
		bill_brief_expand_refresh = 2131296343;
		bill_brief_tools_search = 2131296344;
		bill_brief_tools_search_clear = 2131296345;
		bill_brief_tools_search_query = 2131296346;
		bill_content_edit_cancel = 2131296347;
		bill_content_edit_delete = 2131296348;
		bill_content_edit_ok = 2131296349;
		bill_filter_do_search = 2131296358;
		billdetail_audit_cancel = 2131296359;
		billdetail_audit_createdate = 2131296360;
		billdetail_audit_msgcontent = 2131296361;
		billdetail_audit_ok = 2131296362;
		billdetail_audit_sendname = 2131296363;
		// block takes 2131296393 here. The values in the static block follow the same name order
		// as the declarations, so each one can be checked against the literal-initialized
		// neighbours of its field.
		block = 2131296393;
		block_amount_contaienr = 2131296394;
		block_amount_value = 2131296395;
		block_load_more = 2131296398;
		block_subtitle = 2131296403;
		block_tags = 2131296404;
		block_tags_1 = 2131296405;
		block_tags_2 = 2131296406;
		block_tags_3 = 2131296407;
		block_title = 2131296410;
		bt_address = 2131296423;
		bt_group = 2131296424;
		bt_name = 2131296425;
		btn_login_app_version_cancel = 2131296426;
		btn_login_app_version_download = 2131296427;
		btn_login_app_version_install = 2131296428;
		btn_login_auth_ok = 2131296429;
		btn_login_device_auth_check = 2131296430;
		btn_login_device_auth_ok = 2131296431;
		btn_login_device_change_account = 2131296432;
		btn_login_facades_ok = 2131296433;
		cancel = 2131296439;
		caption = 2131296441;
		card_bill_brief_preview = 2131296444;
		card_bill_brief_preview_ok = 2131296445;
		checkbox = 2131296452;
		container = 2131296467;
		content = 2131296468;
		content_frame = 2131296473;
		content_group_list_amount = 2131296474;
		content_group_list_amount_container = 2131296475;
		content_node_list = 2131296477;
		content_node_list_container = 2131296478;
		data_frame = 2131296484;
		dataselect_back_list = 2131296485;
		dataselect_bottom_bar = 2131296486;
		dataselect_cancel = 2131296487;
		dataselect_custom_button = 2131296488;
		dataselect_detail = 2131296489;
		dataselect_filter = 2131296490;
		dataselect_list_detail = 2131296491;
		dataselect_list_detail_bottom = 2131296492;
		dataselect_list_detail_ismark = 2131296493;
		dataselect_list_detail_title = 2131296494;
		dataselect_list_main = 2131296495;
		dataselect_ok = 2131296497;
		dataselect_scancode_container = 2131296498;
		dataselect_search_all = 2131296499;
		dataselect_search_submit = 2131296500;
		dataselect_search_with_percent = 2131296501;
		dataselect_select_one = 2131296502;
		delete = 2131296508;
		desc1 = 2131296509;
		desc2 = 2131296510;
		desc3 = 2131296511;
		detail_desc = 2131296518;
		download_update = 2131296527;
		drawer_layout = 2131296529;
		edit = 2131296532;
		edittext_container = 2131296541;
		empty_text = 2131296543;
		exec_bill_command_correct_cancel = 2131296551;
		exec_bill_command_correct_ok = 2131296552;
		exec_inventory_close = 2131296553;
		exec_inventory_complete = 2131296554;
		exec_inventory_spotcheck_close = 2131296555;
		exec_inventory_spotcheck_complete = 2131296556;
		extra_button = 2131296560;
		frame_container = 2131296576;
		header = 2131296584;
		header_text = 2131296585;
		input = 2131296599;
		input_extend = 2131296600;
		input_extend_header = 2131296601;
		input_info = 2131296602;
		inventory_again_table_condition = 2131296607;
		inventory_again_table_create = 2131296608;
		inventory_again_table_device_quantity = 2131296609;
		inventory_again_table_lssysl = 2131296610;
		inventory_again_table_setup_device = 2131296611;
		inventory_again_table_sysl = 2131296612;
		inventory_again_table_type_clyp = 2131296614;
		inventory_again_table_type_py = 2131296615;
		inventory_again_table_type_qtl = 2131296616;
		inventory_again_table_type_sp = 2131296617;
		inventory_again_table_type_ybyp = 2131296618;
		inventory_again_table_type_yh = 2131296619;
		inventory_again_table_type_ylqc = 2131296620;
		inventory_again_table_type_zy = 2131296621;
		inventory_check = 2131296624;
		inventory_checked_quantity = 2131296626;
		inventory_concrete_quantity = 2131296627;
		inventory_device_prompt = 2131296629;
		inventory_info_drag = 2131296630;
		inventory_info_list = 2131296631;
		inventory_mark_info = 2131296632;
		inventory_menu_choupan = 2131296633;
		inventory_menu_choupan_completed = 2131296634;
		inventory_menu_device_code = 2131296635;
		inventory_menu_device_setting = 2131296636;
		inventory_menu_fupan = 2131296637;
		inventory_menu_fupan_table = 2131296638;
		inventory_menu_pandian = 2131296639;
		inventory_menu_pandian_completed = 2131296640;
		inventory_menu_regist_device = 2131296641;
		inventory_operator_info = 2131296643;
		inventory_pdfa_info = 2131296644;
		inventory_quantity_container = 2131296645;
		inventory_quantity_func = 2131296646;
		inventory_search_unit = 2131296647;
		inventory_unit_info = 2131296649;
		inventory_unit_input = 2131296650;
		is_default_load_report_template = 2131296651;
		jump_list_item_caption = 2131296653;
		jump_list_item_jump = 2131296654;
		jump_list_item_value = 2131296655;
		left_drawer = 2131296665;
		lib_commandmenu_alert_reject_reason = 2131296667;
		lib_dataselect_main_block_check = 2131296668;
		lib_dataselect_main_block_extra_button = 2131296669;
		lib_dataselect_main_block_middle_container = 2131296670;
		lib_dataselect_main_block_status = 2131296671;
		lib_dataselect_main_block_subtitle = 2131296672;
		lib_dataselect_main_block_title = 2131296673;
		lib_login_panle_login = 2131296674;
		lib_login_panle_password = 2131296675;
		lib_login_panle_username = 2131296676;
		list_item_schedule_header_textview = 2131296698;
		list_item_white_caption = 2131296699;
		list_item_white_value = 2131296702;
		listitem_billtemplatedetail_listtab_caption = 2131296705;
		listitem_billtemplatedetail_listtab_value = 2131296707;
		listitem_billtemplatedetail_tabletab_aa = 2131296708;
		listitem_billtemplatedetail_tabletab_ab = 2131296709;
		listitem_billtemplatedetail_tabletab_ba = 2131296710;
		listitem_billtemplatedetail_tabletab_bb = 2131296711;
		listitem_menudetail_title = 2131296720;
		listitem_remark = 2131296726;
		listitem_title = 2131296728;
		login_app_version_container = 2131296736;
		login_app_version_download_cancel = 2131296737;
		login_app_version_download_progress = 2131296738;
		login_app_version_download_progress_container = 2131296739;
		login_app_version_download_progress_size = 2131296740;
		login_app_version_download_progress_state = 2131296741;
		login_app_version_progress = 2131296742;
		login_app_version_tools = 2131296743;
		login_auth_container = 2131296744;
		login_device_auth_code = 2131296746;
		login_device_auth_container = 2131296747;
		login_device_auth_state = 2131296748;
		login_facades_tools = 2131296751;
		login_rememberme = 2131296752;
		login_selected_facade = 2131296753;
		logtextbox = 2131296754;
		main_desc = 2131296756;
		mainmenu_item_title = 2131296758;
		menu_home_start_nav_item = 2131296771;
		// message gets 2131296781, one above menu_report_row_desc_relevant (2131296780) and one
		// below message_audit_bar (2131296782), matching where message sits in the declaration
		// order.
		message = 2131296781;
		message_audit_bar = 2131296782;
		message_config = 2131296784;
		message_content = 2131296785;
		message_state = 2131296787;
		message_stream_update_time = 2131296788;
		message_time = 2131296791;
		message_type = 2131296794;
		more = 2131296797;
		more_progress = 2131296798;
		my_appliction_icon = 2131296800;
		my_appliction_name = 2131296801;
		nav = 2131296803;
		normal_message_date = 2131296813;
		ok = 2131296822;
		pager = 2131296830;
		pager_progress = 2131296831;
		post_crash_report = 2131296851;
		post_crash_report_clear = 2131296852;
		post_error = 2131296853;
		preference_tip = 2131296855;
		preference_widget_quantity_value = 2131296856;
		progress = 2131296858;
		progress1 = 2131296859;
		progress2 = 2131296860;
		progress3 = 2131296861;
		progressbar = 2131296868;
		progressbar_text = 2131296869;
		query = 2131296879;
		refresh = 2131296886;
		refresh_layout = 2131296887;
		refreshing = 2131296888;
		remove_report_template = 2131296889;
		report_cell_name = 2131296891;
		report_column_display = 2131296892;
		report_column_fix = 2131296893;
		report_filter_do_search = 2131296900;
		right_drawer = 2131296912;
		rmlistdialog_bottombar_cancel = 2131296921;
		rmlistdialog_bottombar_ok = 2131296922;
		rmlistdialog_title = 2131296923;
		root_container = 2131296925;
		save_report_template = 2131296926;
		scan_bt = 2131296927;
		scan_quick_search = 2131296928;
		scancode_submit = 2131296929;
		scancode_value = 2131296930;
		section = 2131296955;
		selectall = 2131296958;
		sellorder_goodsselect_alert_list = 2131296959;
		sellorder_goodsselect_alert_progress = 2131296960;
		server_account_cancel = 2131296961;
		server_account_login = 2131296962;
		server_account_login_help = 2131296963;
		server_account_password = 2131296964;
		server_account_username = 2131296965;
		server_authorize_apply = 2131296966;
		server_authorize_cancel = 2131296967;
		server_authorize_devicename = 2131296968;
		server_setting = 2131296969;
		silding_content = 2131296977;
		silding_menu = 2131296978;
		sliding_layout = 2131296987;
		sliding_pane_layout = 2131296988;
		sub1 = 2131297009;
		sub10 = 2131297010;
		subtitle = 2131297013;
		summary = 2131297014;
		swipe_refresh_layout = 2131297015;
		tags = 2131297022;
		title = 2131297031;
		toolbar_actionbar = 2131297035;
		tvContent = 2131297041;
		unselectall = 2131297043;
		update = 2131297045;
		value = 2131297049;
		version = 2131297050;
		versionNote = 2131297051;
		view_fragment = 2131297053;
		webView = 2131297056;
		// widget_frame receives 2131297059, the highest value the static block writes. withText
		// (2131297060) and wrap_content (2131297061) above it are both literals.
		widget_frame = 2131297059;
	}
}
