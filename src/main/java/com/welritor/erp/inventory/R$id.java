/*
 * Holds 806 named int constants whose values are distinct and run without a gap from 0x7f090000 to
 * 0x7f090325, inside a final class that keeps no instance state. Each value is 0x7f090000 plus the
 * rank of the constant's name in ordinal character order, which is the order String.compareTo
 * gives. Under that order, names starting with an uppercase letter rank first, and a name ranks
 * ahead of every longer name that begins with it. The constants are listed in that same order
 * except about_version_code, which is listed ahead of the about names with capital letters yet
 * holds the value that comes after them. Every field is static final with a literal initializer,
 * so each is a constant variable that code elsewhere takes in as a fixed number when that code is
 * built.
 */
package com.welritor.erp.inventory;

/**
 * R$id is a top-level class, and its dollar sign is an ordinary identifier character, so code
 * names it R$id and reads a member as R$id.name; it is not a nested class of some class R. Being
 * final, it cannot be extended. It declares only static fields, so nothing about it differs from
 * one instance to another.
 */
public final class R$id {
    /**
     * Under Java rules a static final int with a literal initializer is a constant variable: code
     * that reads it gets the number copied in when that code is built, and it may serve as a
     * switch case label. Editing a value here reaches other classes only once they are rebuilt; a
     * class built earlier keeps the old number. No two constants in this class share a value, so
     * any set of them can label the cases of one switch without a duplicate-label error.
     */
    public static final int BaseQuickAdapter_databinding_support = 0x7f090000;
    /**
     * Each constant in rank order holds one more than the constant before it.
     * BaseQuickAdapter_databinding_support is 0x7f090000, and BaseQuickAdapter_dragging_support
     * ranks next because, after the shared prefix and 'd', 'a' is below 'r'; so it gets
     * 0x7f090001.
     */
    public static final int BaseQuickAdapter_dragging_support = 0x7f090001;
    public static final int BaseQuickAdapter_swiping_support = 0x7f090002;
    public static final int BaseQuickAdapter_viewholder_support = 0x7f090003;
    /**
     * Names starting with an uppercase letter take the lowest values because 'A' to 'Z' (0x41 to
     * 0x5A) rank below 'a' to 'z' (0x61 to 0x7A). So the four BaseQuickAdapter_ names,
     * CropOverlayView, CropProgressBar, ImageView_image and ScrollView1 fill 0x7f090000 through
     * 0x7f090007 before any lowercase name.
     */
    public static final int CropOverlayView = 0x7f090004;
    public static final int CropProgressBar = 0x7f090005;
    public static final int ImageView_image = 0x7f090006;
    /**
     * ScrollView1 is the last uppercase-initial name, at 0x7f090007. The next value, 0x7f090008,
     * belongs to aboutDescription, two entries further down, not to the constant declared right
     * after this one.
     */
    public static final int ScrollView1 = 0x7f090007;
    /**
     * about_version_code is listed first among the about names, yet it holds 0x7f090011, the
     * highest of them. Against aboutVersion, the first differing character is '_' (0x5F) versus
     * 'V' (0x56); 'V' is lower, so aboutVersion takes 0x7f090010 and about_version_code the next
     * value. It still ranks below account_header_drawer, since 'b' precedes 'c' in the second
     * position, so that constant starts at 0x7f090012. In this block, a constant's place in the
     * listing does not tell you its value.
     */
    public static final int about_version_code = 0x7f090011;
    /**
     * The camel-case about names take 0x7f090008 to 0x7f090010 in rank order. aboutDescription
     * comes before aboutDivider because, after the shared 'aboutD', 'e' precedes 'i'.
     */
    public static final int aboutDescription = 0x7f090008;
    public static final int aboutDivider = 0x7f090009;
    public static final int aboutIcon = 0x7f09000a;
    public static final int aboutName = 0x7f09000b;
    public static final int aboutSpecial1 = 0x7f09000c;
    public static final int aboutSpecial2 = 0x7f09000d;
    public static final int aboutSpecial3 = 0x7f09000e;
    /**
     * aboutSpecialContainer ranks after aboutSpecial3 because digits (0x30 to 0x39) sit below
     * uppercase letters. It therefore holds 0x7f09000f, after the three numbered names at
     * 0x7f09000c to 0x7f09000e.
     */
    public static final int aboutSpecialContainer = 0x7f09000f;
    public static final int aboutVersion = 0x7f090010;
    /**
     * From this constant to the end, listing order and value order agree. Each value equals
     * 0x7f090000 plus the count of constants that rank before it; here eighteen constants rank
     * earlier, which gives 0x7f090012.
     */
    public static final int account_header_drawer = 0x7f090012;
    public static final int account_header_drawer_background = 0x7f090013;
    public static final int account_header_drawer_current = 0x7f090014;
    public static final int account_header_drawer_email = 0x7f090015;
    public static final int account_header_drawer_name = 0x7f090016;
    public static final int account_header_drawer_small_first = 0x7f090017;
    public static final int account_header_drawer_small_second = 0x7f090018;
    public static final int account_header_drawer_small_third = 0x7f090019;
    public static final int account_header_drawer_text_section = 0x7f09001a;
    public static final int account_header_drawer_text_switcher = 0x7f09001b;
    /**
     * action0 ranks ahead of action_bar because the digit '0' (0x30) is lower than '_' (0x5F). So
     * action0 takes 0x7f09001c and action_bar takes 0x7f09001d.
     */
    public static final int action0 = 0x7f09001c;
    public static final int action_bar = 0x7f09001d;
    public static final int action_bar_activity_content = 0x7f09001e;
    public static final int action_bar_container = 0x7f09001f;
    public static final int action_bar_root = 0x7f090020;
    public static final int action_bar_spinner = 0x7f090021;
    public static final int action_bar_subtitle = 0x7f090022;
    public static final int action_bar_title = 0x7f090023;
    public static final int action_container = 0x7f090024;
    public static final int action_content = 0x7f090025;
    public static final int action_context_bar = 0x7f090026;
    public static final int action_divider = 0x7f090027;
    public static final int action_done1 = 0x7f090028;
    public static final int action_done2 = 0x7f090029;
    public static final int action_done3 = 0x7f09002a;
    public static final int action_image = 0x7f09002b;
    public static final int action_menu_divider = 0x7f09002c;
    public static final int action_menu_presenter = 0x7f09002d;
    public static final int action_mode_bar = 0x7f09002e;
    public static final int action_mode_bar_stub = 0x7f09002f;
    public static final int action_mode_close_button = 0x7f090030;
    public static final int action_text = 0x7f090031;
    /**
     * The actionbar_ names follow every action_ name because, after the shared 'action', '_'
     * (0x5F) ranks below 'b' (0x62). action_text ends the first group at 0x7f090031, and
     * actionbar_compat starts the second at 0x7f090032.
     */
    public static final int actionbar_compat = 0x7f090032;
    public static final int actionbar_compat_item_refresh = 0x7f090033;
    public static final int actionbar_compat_item_refresh_progress = 0x7f090034;
    public static final int actionbar_compat_title = 0x7f090035;
    public static final int actionbar_spinner = 0x7f090036;
    public static final int actions = 0x7f090037;
    public static final int actions_width = 0x7f090038;
    public static final int activity_chooser_view_content = 0x7f090039;
    /**
     * add is a prefix of each add name after it, so it ranks first among them, at 0x7f09003a. A
     * shorter string that begins a longer one compares lower.
     */
    public static final int add = 0x7f09003a;
    public static final int add1 = 0x7f09003b;
    /**
     * Numbered names compare character by character, not as numbers. add10 ranks after add1, which
     * is its prefix, but before add2, because at the fourth character '1' is below '2'. That
     * yields add1 at 0x7f09003b, add10 at 0x7f09003c and add2 at 0x7f09003d.
     */
    public static final int add10 = 0x7f09003c;
    public static final int add2 = 0x7f09003d;
    /**
     * add20 lands between add2 and add3 by the same rule, at 0x7f09003e. The add names therefore
     * run add, add1, add10, add2, add20, add3 and on to add9, which ends at 0x7f090045.
     */
    public static final int add20 = 0x7f09003e;
    public static final int add3 = 0x7f09003f;
    public static final int add4 = 0x7f090040;
    public static final int add5 = 0x7f090041;
    public static final int add6 = 0x7f090042;
    public static final int add7 = 0x7f090043;
    public static final int add8 = 0x7f090044;
    public static final int add9 = 0x7f090045;
    public static final int alertTitle = 0x7f090046;
    public static final int all = 0x7f090047;
    public static final int always = 0x7f090048;
    public static final int amount = 0x7f090049;
    public static final int amount_container = 0x7f09004a;
    public static final int app_database_info = 0x7f09004b;
    public static final int app_database_setup = 0x7f09004c;
    public static final int app_new_version = 0x7f09004d;
    public static final int app_new_version_desc = 0x7f09004e;
    public static final int app_version = 0x7f09004f;
    public static final int auto = 0x7f090050;
    public static final int auto_focus = 0x7f090051;
    public static final int back = 0x7f090052;
    public static final int badge = 0x7f090053;
    public static final int beginning = 0x7f090054;
    public static final int bill_brief_card = 0x7f090055;
    public static final int bill_brief_expand_filter = 0x7f090056;
    public static final int bill_brief_expand_refresh = 0x7f090057;
    public static final int bill_brief_tools_search = 0x7f090058;
    public static final int bill_brief_tools_search_clear = 0x7f090059;
    public static final int bill_brief_tools_search_query = 0x7f09005a;
    public static final int bill_content_edit_cancel = 0x7f09005b;
    public static final int bill_content_edit_delete = 0x7f09005c;
    public static final int bill_content_edit_ok = 0x7f09005d;
    public static final int bill_content_edit_tools = 0x7f09005e;
    public static final int bill_content_secondary_list = 0x7f09005f;
    public static final int bill_content_split_amount = 0x7f090060;
    public static final int bill_content_split_amount_caption = 0x7f090061;
    public static final int bill_content_split_amount_value = 0x7f090062;
    public static final int bill_content_split_back = 0x7f090063;
    public static final int bill_content_split_datainfo = 0x7f090064;
    public static final int bill_content_split_info = 0x7f090065;
    public static final int bill_filter_do_search = 0x7f090066;
    /**
     * The billdetail_ names start here at 0x7f090067, right after bill_filter_do_search at
     * 0x7f090066, the last bill_ name. After the shared 'bill', '_' (0x5F) is lower than 'd'
     * (0x64).
     */
    public static final int billdetail_audit_cancel = 0x7f090067;
    public static final int billdetail_audit_createdate = 0x7f090068;
    public static final int billdetail_audit_msgcontent = 0x7f090069;
    public static final int billdetail_audit_ok = 0x7f09006a;
    public static final int billdetail_audit_sendname = 0x7f09006b;
    public static final int billdetail_brief_listitem_aa = 0x7f09006c;
    public static final int billdetail_brief_listitem_ab = 0x7f09006d;
    public static final int billdetail_brief_listitem_ba = 0x7f09006e;
    public static final int billdetail_brief_listitem_bb = 0x7f09006f;
    public static final int billdetail_brief_listitem_head = 0x7f090070;
    public static final int billform_edit_temp_container = 0x7f090071;
    public static final int billform_filter_bill_container = 0x7f090072;
    public static final int billform_filter_cancel = 0x7f090073;
    public static final int billform_filter_container = 0x7f090074;
    public static final int billform_filter_info_caption = 0x7f090075;
    public static final int billform_filter_info_key = 0x7f090076;
    public static final int billform_filter_info_value = 0x7f090077;
    public static final int billform_filter_ok = 0x7f090078;
    public static final int billform_filter_title = 0x7f090079;
    public static final int billform_phone_custom_menu = 0x7f09007a;
    public static final int billformdetail_phone_custom_menu = 0x7f09007b;
    public static final int billformedit_detail_bar = 0x7f09007c;
    public static final int billformedit_detailedit_container = 0x7f09007d;
    public static final int billformedit_main_container = 0x7f09007e;
    /**
     * The billfrom names come after every billform name. The first difference is the sixth
     * character, where 'o' (0x6F) in billform is below 'r' (0x72) in billfrom. So
     * billformedit_main_container holds 0x7f09007e and billfrom_detail_custom holds 0x7f09007f.
     */
    public static final int billfrom_detail_custom = 0x7f09007f;
    public static final int billfrom_detail_dataview = 0x7f090080;
    /**
     * billfrombrief follows both billfrom_detail_ names because '_' (0x5F) ranks below 'b' (0x62)
     * right after the shared 'billfrom'.
     */
    public static final int billfrombrief = 0x7f090081;
    public static final int billleft_listitem_a_a = 0x7f090082;
    public static final int billleft_listitem_a_b = 0x7f090083;
    public static final int billleft_listitem_a_c = 0x7f090084;
    public static final int billleft_listitem_b_a = 0x7f090085;
    public static final int billleft_listitem_c_a = 0x7f090086;
    public static final int billleft_listitem_container = 0x7f090087;
    public static final int billleft_listitem_header = 0x7f090088;
    public static final int block = 0x7f090089;
    public static final int block_amount_contaienr = 0x7f09008a;
    public static final int block_amount_value = 0x7f09008b;
    public static final int block_check = 0x7f09008c;
    public static final int block_check_contaienr = 0x7f09008d;
    public static final int block_load_more = 0x7f09008e;
    public static final int block_remark = 0x7f09008f;
    public static final int block_state1 = 0x7f090090;
    public static final int block_state2 = 0x7f090091;
    /**
     * block_state_container follows block_state1 and block_state2 because the digits '1' and '2'
     * rank below '_'. The three take 0x7f090090, 0x7f090091 and 0x7f090092.
     */
    public static final int block_state_container = 0x7f090092;
    public static final int block_subtitle = 0x7f090093;
    public static final int block_tags = 0x7f090094;
    public static final int block_tags_1 = 0x7f090095;
    public static final int block_tags_2 = 0x7f090096;
    public static final int block_tags_3 = 0x7f090097;
    public static final int block_time = 0x7f090098;
    public static final int block_time_container = 0x7f090099;
    public static final int block_title = 0x7f09009a;
    public static final int block_type = 0x7f09009b;
    public static final int blue = 0x7f09009c;
    public static final int bluetooth_find = 0x7f09009d;
    public static final int bluetooth_find_caption = 0x7f09009e;
    public static final int bluetooth_mode = 0x7f09009f;
    public static final int bluetooth_mode_caption = 0x7f0900a0;
    public static final int bluetooth_out = 0x7f0900a1;
    public static final int bluetooth_out_caption = 0x7f0900a2;
    public static final int bluetoothswitch = 0x7f0900a3;
    public static final int bottom = 0x7f0900a4;
    public static final int bottom_container = 0x7f0900a5;
    public static final int bottom_divider = 0x7f0900a6;
    public static final int bt_address = 0x7f0900a7;
    public static final int bt_group = 0x7f0900a8;
    public static final int bt_name = 0x7f0900a9;
    public static final int btn_login_app_version_cancel = 0x7f0900aa;
    public static final int btn_login_app_version_download = 0x7f0900ab;
    public static final int btn_login_app_version_install = 0x7f0900ac;
    public static final int btn_login_auth_ok = 0x7f0900ad;
    public static final int btn_login_device_auth_check = 0x7f0900ae;
    public static final int btn_login_device_auth_ok = 0x7f0900af;
    public static final int btn_login_device_change_account = 0x7f0900b0;
    public static final int btn_login_facades_ok = 0x7f0900b1;
    /**
     * Among the button names, the uppercase letter comes first, then '_', then lowercase:
     * buttonPanel (0x7f0900b2), button_accept, button_cancel, then buttonbar and buttonflat
     * (0x7f0900b6). The ranks of 'P' (0x50), '_' (0x5F) and 'b' or 'f' (0x62, 0x66) set that
     * order.
     */
    public static final int buttonPanel = 0x7f0900b2;
    public static final int button_accept = 0x7f0900b3;
    public static final int button_cancel = 0x7f0900b4;
    public static final int buttonbar = 0x7f0900b5;
    public static final int buttonflat = 0x7f0900b6;
    public static final int cancel = 0x7f0900b7;
    public static final int cancel_action = 0x7f0900b8;
    public static final int caption = 0x7f0900b9;
    public static final int cardContent = 0x7f0900ba;
    public static final int cardListView = 0x7f0900bb;
    public static final int card_bill_brief_preview = 0x7f0900bc;
    public static final int card_bill_brief_preview_ok = 0x7f0900bd;
    public static final int center = 0x7f0900be;
    public static final int centerCrop = 0x7f0900bf;
    public static final int centerInside = 0x7f0900c0;
    public static final int center_horizontal = 0x7f0900c1;
    public static final int center_vertical = 0x7f0900c2;
    /**
     * centerfilter_date follows center_horizontal and center_vertical because '_' (0x5F) is below
     * 'f' (0x66). centerCrop and centerInside precede all of them because their capitals rank
     * below '_'. So center takes 0x7f0900be and centerfilter_date takes 0x7f0900c3.
     */
    public static final int centerfilter_date = 0x7f0900c3;
    public static final int checkbox = 0x7f0900c4;
    public static final int checkin_button = 0x7f0900c5;
    public static final int choose_subtitle_choose = 0x7f0900c6;
    public static final int choose_subtitle_subtitle = 0x7f0900c7;
    public static final int choose_subtitle_title = 0x7f0900c8;
    public static final int chronometer = 0x7f0900c9;
    public static final int clickRemove = 0x7f0900ca;
    public static final int clip_horizontal = 0x7f0900cb;
    public static final int clip_vertical = 0x7f0900cc;
    public static final int collapseActionView = 0x7f0900cd;
    public static final int commandmenu_audit = 0x7f0900ce;
    public static final int commandmenu_more = 0x7f0900cf;
    public static final int commandmenu_pass = 0x7f0900d0;
    public static final int commandmenu_reject = 0x7f0900d1;
    public static final int complete = 0x7f0900d2;
    public static final int container = 0x7f0900d3;
    /**
     * content ranks before contentDialog, contentPanel and contentSelector because it is their
     * prefix. Those three rank before content_fixed because 'D', 'P' and 'S' are all below '_'.
     * This puts content at 0x7f0900d4 and content_fixed at 0x7f0900d8.
     */
    public static final int content = 0x7f0900d4;
    public static final int contentDialog = 0x7f0900d5;
    public static final int contentPanel = 0x7f0900d6;
    public static final int contentSelector = 0x7f0900d7;
    public static final int content_fixed = 0x7f0900d8;
    public static final int content_frame = 0x7f0900d9;
    public static final int content_group_list_amount = 0x7f0900da;
    public static final int content_group_list_amount_container = 0x7f0900db;
    public static final int content_layout = 0x7f0900dc;
    public static final int content_node_list = 0x7f0900dd;
    public static final int content_node_list_container = 0x7f0900de;
    public static final int content_node_list_header_container = 0x7f0900df;
    public static final int coordinator = 0x7f0900e0;
    public static final int cropImageView = 0x7f0900e1;
    public static final int custom = 0x7f0900e2;
    public static final int customPanel = 0x7f0900e3;
    public static final int data_frame = 0x7f0900e4;
    public static final int dataselect_back_list = 0x7f0900e5;
    public static final int dataselect_bottom_bar = 0x7f0900e6;
    public static final int dataselect_cancel = 0x7f0900e7;
    public static final int dataselect_custom_button = 0x7f0900e8;
    public static final int dataselect_detail = 0x7f0900e9;
    public static final int dataselect_filter = 0x7f0900ea;
    public static final int dataselect_list_detail = 0x7f0900eb;
    public static final int dataselect_list_detail_bottom = 0x7f0900ec;
    public static final int dataselect_list_detail_ismark = 0x7f0900ed;
    public static final int dataselect_list_detail_title = 0x7f0900ee;
    public static final int dataselect_list_main = 0x7f0900ef;
    public static final int dataselect_main_bottom = 0x7f0900f0;
    public static final int dataselect_ok = 0x7f0900f1;
    public static final int dataselect_scancode_container = 0x7f0900f2;
    public static final int dataselect_search_all = 0x7f0900f3;
    public static final int dataselect_search_submit = 0x7f0900f4;
    public static final int dataselect_search_with_percent = 0x7f0900f5;
    public static final int dataselect_select_one = 0x7f0900f6;
    /**
     * decode, decode_failed and decode_succeeded hold the consecutive values 0x7f0900f7 to
     * 0x7f0900f9. decor_content_parent ranks next because, at the fifth character, 'd' is below
     * 'r'.
     */
    public static final int decode = 0x7f0900f7;
    public static final int decode_failed = 0x7f0900f8;
    public static final int decode_succeeded = 0x7f0900f9;
    public static final int decor_content_parent = 0x7f0900fa;
    public static final int default_activity_button = 0x7f0900fb;
    public static final int delete = 0x7f0900fc;
    public static final int desc1 = 0x7f0900fd;
    public static final int desc2 = 0x7f0900fe;
    public static final int desc3 = 0x7f0900ff;
    public static final int description = 0x7f090100;
    public static final int design_bottom_sheet = 0x7f090101;
    public static final int design_menu_item_action_area = 0x7f090102;
    public static final int design_menu_item_action_area_stub = 0x7f090103;
    public static final int design_menu_item_text = 0x7f090104;
    public static final int design_navigation_view = 0x7f090105;
    public static final int detail_desc = 0x7f090106;
    public static final int device_code_group = 0x7f090107;
    public static final int dialog_cancel = 0x7f090108;
    public static final int dialog_ok = 0x7f090109;
    public static final int dialog_rootView = 0x7f09010a;
    public static final int disableHome = 0x7f09010b;
    public static final int divider = 0x7f09010c;
    public static final int divider_view = 0x7f09010d;
    public static final int down = 0x7f09010e;
    public static final int download_update = 0x7f09010f;
    public static final int drawer_action_bar = 0x7f090110;
    public static final int drawer_layout = 0x7f090111;
    public static final int drawer_list = 0x7f090112;
    public static final int drawer_right_layout = 0x7f090113;
    public static final int edit = 0x7f090114;
    public static final int edit_cancel = 0x7f090115;
    public static final int edit_caption = 0x7f090116;
    public static final int edit_content = 0x7f090117;
    public static final int edit_content_frame = 0x7f090118;
    public static final int edit_ok = 0x7f090119;
    public static final int edit_query = 0x7f09011a;
    public static final int edit_value = 0x7f09011b;
    public static final int edit_warning = 0x7f09011c;
    public static final int edittext_container = 0x7f09011d;
    public static final int email = 0x7f09011e;
    public static final int empty_text = 0x7f09011f;
    public static final int empty_text_text = 0x7f090120;
    public static final int encode_failed = 0x7f090121;
    public static final int encode_succeeded = 0x7f090122;
    public static final int end = 0x7f090123;
    public static final int end_padder = 0x7f090124;
    public static final int enterAlways = 0x7f090125;
    public static final int enterAlwaysCollapsed = 0x7f090126;
    public static final int exec_bill_command_correct_cancel = 0x7f090127;
    public static final int exec_bill_command_correct_ok = 0x7f090128;
    public static final int exec_inventory_close = 0x7f090129;
    public static final int exec_inventory_complete = 0x7f09012a;
    public static final int exec_inventory_spotcheck_close = 0x7f09012b;
    public static final int exec_inventory_spotcheck_complete = 0x7f09012c;
    public static final int exitUntilCollapsed = 0x7f09012d;
    public static final int expand_activities_button = 0x7f09012e;
    /**
     * expand_activities_button (0x7f09012e) precedes expanded_menu (0x7f09012f) because, after the
     * shared 'expand', '_' (0x5F) ranks below 'e' (0x65).
     */
    public static final int expanded_menu = 0x7f09012f;
    public static final int extra_button = 0x7f090130;
    public static final int fab_expand_menu_button = 0x7f090131;
    public static final int fab_label = 0x7f090132;
    public static final int fill = 0x7f090133;
    public static final int fill_horizontal = 0x7f090134;
    public static final int fill_vertical = 0x7f090135;
    public static final int fitCenter = 0x7f090136;
    public static final int fixed = 0x7f090137;
    public static final int flingRemove = 0x7f090138;
    public static final int fold_btn = 0x7f090139;
    public static final int fold_left = 0x7f09013a;
    public static final int fold_right = 0x7f09013b;
    public static final int footer = 0x7f09013c;
    public static final int fragment = 0x7f09013d;
    public static final int fragment_content = 0x7f09013e;
    public static final int fragment_master = 0x7f09013f;
    public static final int frame_container = 0x7f090140;
    public static final int green = 0x7f090141;
    public static final int grid_chart = 0x7f090142;
    public static final int grid_chart_desc = 0x7f090143;
    public static final int grid_chart_row_desc_container = 0x7f090144;
    public static final int grid_chart_row_tool = 0x7f090145;
    public static final int grid_view = 0x7f090146;
    public static final int group_header_title = 0x7f090147;
    public static final int header = 0x7f090148;
    public static final int header_text = 0x7f090149;
    public static final int header_text1 = 0x7f09014a;
    public static final int header_text2 = 0x7f09014b;
    public static final int highlight = 0x7f09014c;
    public static final int home = 0x7f09014d;
    public static final int homeAsUp = 0x7f09014e;
    public static final int icon = 0x7f09014f;
    public static final int icon_group = 0x7f090150;
    public static final int icon_image = 0x7f090151;
    public static final int ifRoom = 0x7f090152;
    public static final int image = 0x7f090153;
    public static final int info = 0x7f090154;
    public static final int infoform_detail = 0x7f090155;
    public static final int inner_content = 0x7f090156;
    public static final int input = 0x7f090157;
    public static final int input_extend = 0x7f090158;
    public static final int input_extend_header = 0x7f090159;
    public static final int input_info = 0x7f09015a;
    /**
     * The inventory_again_ run shows that name length plays no part in a value.
     * inventory_again_table_type_ylqc is much longer than inventory_again_title, yet they hold
     * 0x7f09016c and 0x7f09016e, set only by their ranks.
     */
    public static final int inventory_again_checked = 0x7f09015b;
    public static final int inventory_again_checked_quantity = 0x7f09015c;
    public static final int inventory_again_index = 0x7f09015d;
    public static final int inventory_again_quantity = 0x7f09015e;
    public static final int inventory_again_table_condition = 0x7f09015f;
    public static final int inventory_again_table_create = 0x7f090160;
    public static final int inventory_again_table_device_quantity = 0x7f090161;
    public static final int inventory_again_table_lssysl = 0x7f090162;
    public static final int inventory_again_table_setup_device = 0x7f090163;
    public static final int inventory_again_table_sysl = 0x7f090164;
    public static final int inventory_again_table_tools = 0x7f090165;
    public static final int inventory_again_table_type_clyp = 0x7f090166;
    public static final int inventory_again_table_type_py = 0x7f090167;
    public static final int inventory_again_table_type_qtl = 0x7f090168;
    public static final int inventory_again_table_type_sp = 0x7f090169;
    public static final int inventory_again_table_type_ybyp = 0x7f09016a;
    public static final int inventory_again_table_type_yh = 0x7f09016b;
    public static final int inventory_again_table_type_ylqc = 0x7f09016c;
    public static final int inventory_again_table_type_zy = 0x7f09016d;
    public static final int inventory_again_title = 0x7f09016e;
    public static final int inventory_again_unit = 0x7f09016f;
    public static final int inventory_check = 0x7f090170;
    public static final int inventory_check_progress = 0x7f090171;
    /**
     * inventory_checked_quantity ranks after inventory_check_progress because, after the shared
     * 'inventory_check', '_' (0x5F) is below 'e' (0x65). Both rank after inventory_check, their
     * prefix.
     */
    public static final int inventory_checked_quantity = 0x7f090172;
    public static final int inventory_concrete_quantity = 0x7f090173;
    public static final int inventory_device_code_title = 0x7f090174;
    public static final int inventory_device_prompt = 0x7f090175;
    public static final int inventory_info_drag = 0x7f090176;
    public static final int inventory_info_list = 0x7f090177;
    public static final int inventory_mark_info = 0x7f090178;
    public static final int inventory_menu_choupan = 0x7f090179;
    public static final int inventory_menu_choupan_completed = 0x7f09017a;
    public static final int inventory_menu_device_code = 0x7f09017b;
    public static final int inventory_menu_device_setting = 0x7f09017c;
    public static final int inventory_menu_fupan = 0x7f09017d;
    public static final int inventory_menu_fupan_table = 0x7f09017e;
    public static final int inventory_menu_pandian = 0x7f09017f;
    public static final int inventory_menu_pandian_completed = 0x7f090180;
    public static final int inventory_menu_regist_device = 0x7f090181;
    /**
     * inventory_menus, at 0x7f090182, follows all nine inventory_menu_ names because, after the
     * shared prefix, '_' ranks below 's'.
     */
    public static final int inventory_menus = 0x7f090182;
    public static final int inventory_operator_info = 0x7f090183;
    public static final int inventory_pdfa_info = 0x7f090184;
    public static final int inventory_quantity_container = 0x7f090185;
    public static final int inventory_quantity_func = 0x7f090186;
    public static final int inventory_search_unit = 0x7f090187;
    public static final int inventory_spot_check_quantity = 0x7f090188;
    public static final int inventory_unit_info = 0x7f090189;
    public static final int inventory_unit_input = 0x7f09018a;
    public static final int is_default_load_report_template = 0x7f09018b;
    public static final int item_touch_helper_previous_elevation = 0x7f09018c;
    public static final int jump_list_item_caption = 0x7f09018d;
    public static final int jump_list_item_jump = 0x7f09018e;
    public static final int jump_list_item_value = 0x7f09018f;
    public static final int largeLabel = 0x7f090190;
    public static final int launch_product_query = 0x7f090191;
    public static final int layout_billtemplate_brief = 0x7f090192;
    public static final int layout_billtemplate_navigation = 0x7f090193;
    public static final int layout_loading = 0x7f090194;
    public static final int layout_loading_text = 0x7f090195;
    public static final int layout_loading_text_container = 0x7f090196;
    public static final int layout_loading_text_msg = 0x7f090197;
    public static final int left = 0x7f090198;
    public static final int left_drawer = 0x7f090199;
    public static final int left_offset = 0x7f09019a;
    public static final int lib_commandmenu_alert_reject_reason = 0x7f09019b;
    public static final int lib_dataselect_main_block_check = 0x7f09019c;
    public static final int lib_dataselect_main_block_extra_button = 0x7f09019d;
    public static final int lib_dataselect_main_block_middle_container = 0x7f09019e;
    public static final int lib_dataselect_main_block_status = 0x7f09019f;
    public static final int lib_dataselect_main_block_subtitle = 0x7f0901a0;
    public static final int lib_dataselect_main_block_title = 0x7f0901a1;
    public static final int lib_login_panle_login = 0x7f0901a2;
    public static final int lib_login_panle_password = 0x7f0901a3;
    public static final int lib_login_panle_username = 0x7f0901a4;
    /**
     * libraryBottomContainer follows the lib_ names because, in the fourth position, '_' (0x5F) is
     * below 'r' (0x72).
     */
    public static final int libraryBottomContainer = 0x7f0901a5;
    public static final int libraryBottomDivider = 0x7f0901a6;
    /**
     * libraryCreator and librarycreator, like the other library name pairs, are separate constants
     * because Java identifiers are case-sensitive. The capitalised forms rank first:
     * libraryBottomContainer through libraryVersion take 0x7f0901a5 to 0x7f0901ab. librarycreator,
     * libraryname and libraryversion follow at 0x7f0901ac to 0x7f0901ae, so libraryCreator
     * (0x7f0901a7) and librarycreator differ by five.
     */
    public static final int libraryCreator = 0x7f0901a7;
    public static final int libraryDescription = 0x7f0901a8;
    public static final int libraryLicense = 0x7f0901a9;
    public static final int libraryName = 0x7f0901aa;
    public static final int libraryVersion = 0x7f0901ab;
    public static final int librarycreator = 0x7f0901ac;
    public static final int libraryname = 0x7f0901ad;
    public static final int libraryversion = 0x7f0901ae;
    public static final int line1 = 0x7f0901af;
    public static final int line3 = 0x7f0901b0;
    public static final int listMode = 0x7f0901b1;
    /**
     * listView ranks before list_item because 'V' (0x56) is below '_' (0x5F), and both rank before
     * the listitem_ names because '_' is in turn below 'i'. This gives listView 0x7f0901b2,
     * list_item 0x7f0901b3 and listitem_billtemplatedetail_listtab_caption 0x7f0901c1.
     */
    public static final int listView = 0x7f0901b2;
    public static final int list_item = 0x7f0901b3;
    public static final int list_item_default_container = 0x7f0901b4;
    public static final int list_item_default_header = 0x7f0901b5;
    public static final int list_item_messge_header_textview = 0x7f0901b6;
    public static final int list_item_middle_container = 0x7f0901b7;
    public static final int list_item_navigation_title = 0x7f0901b8;
    public static final int list_item_schedule_header = 0x7f0901b9;
    public static final int list_item_schedule_header_textview = 0x7f0901ba;
    public static final int list_item_white_caption = 0x7f0901bb;
    public static final int list_item_white_header = 0x7f0901bc;
    public static final int list_item_white_header_textview = 0x7f0901bd;
    public static final int list_item_white_value = 0x7f0901be;
    public static final int list_remove = 0x7f0901bf;
    public static final int list_sort_drag = 0x7f0901c0;
    public static final int listitem_billtemplatedetail_listtab_caption = 0x7f0901c1;
    public static final int listitem_billtemplatedetail_listtab_container = 0x7f0901c2;
    public static final int listitem_billtemplatedetail_listtab_value = 0x7f0901c3;
    public static final int listitem_billtemplatedetail_tabletab_aa = 0x7f0901c4;
    public static final int listitem_billtemplatedetail_tabletab_ab = 0x7f0901c5;
    public static final int listitem_billtemplatedetail_tabletab_ba = 0x7f0901c6;
    public static final int listitem_billtemplatedetail_tabletab_bb = 0x7f0901c7;
    public static final int listitem_caption = 0x7f0901c8;
    public static final int listitem_default_row_one_column_one = 0x7f0901c9;
    public static final int listitem_default_row_one_column_two = 0x7f0901ca;
    public static final int listitem_default_row_three_column_one = 0x7f0901cb;
    public static final int listitem_default_row_two_column_one = 0x7f0901cc;
    public static final int listitem_default_tag = 0x7f0901cd;
    public static final int listitem_default_value = 0x7f0901ce;
    public static final int listitem_menudetail = 0x7f0901cf;
    public static final int listitem_menudetail_title = 0x7f0901d0;
    public static final int listitem_message_a_a = 0x7f0901d1;
    public static final int listitem_message_a_b = 0x7f0901d2;
    public static final int listitem_message_a_c = 0x7f0901d3;
    public static final int listitem_message_b_a = 0x7f0901d4;
    public static final int listitem_message_container = 0x7f0901d5;
    public static final int listitem_remark = 0x7f0901d6;
    public static final int listitem_subtitle = 0x7f0901d7;
    public static final int listitem_title = 0x7f0901d8;
    public static final int listitem_value = 0x7f0901d9;
    public static final int load_more_load_end_view = 0x7f0901da;
    public static final int load_more_load_fail_view = 0x7f0901db;
    public static final int load_more_loading_view = 0x7f0901dc;
    /**
     * loading_container follows all three load_more_ names because, after the shared 'load', '_'
     * (0x5F) ranks below 'i' (0x69).
     */
    public static final int loading_container = 0x7f0901dd;
    public static final int loading_progress = 0x7f0901de;
    public static final int loading_text = 0x7f0901df;
    public static final int login_app_version_container = 0x7f0901e0;
    public static final int login_app_version_download_cancel = 0x7f0901e1;
    public static final int login_app_version_download_progress = 0x7f0901e2;
    public static final int login_app_version_download_progress_container = 0x7f0901e3;
    public static final int login_app_version_download_progress_size = 0x7f0901e4;
    public static final int login_app_version_download_progress_state = 0x7f0901e5;
    public static final int login_app_version_progress = 0x7f0901e6;
    public static final int login_app_version_tools = 0x7f0901e7;
    public static final int login_auth_container = 0x7f0901e8;
    public static final int login_container = 0x7f0901e9;
    public static final int login_device_auth_code = 0x7f0901ea;
    public static final int login_device_auth_container = 0x7f0901eb;
    public static final int login_device_auth_state = 0x7f0901ec;
    public static final int login_device_auth_tools = 0x7f0901ed;
    public static final int login_facades_container = 0x7f0901ee;
    public static final int login_facades_tools = 0x7f0901ef;
    public static final int login_rememberme = 0x7f0901f0;
    public static final int login_selected_facade = 0x7f0901f1;
    public static final int logtextbox = 0x7f0901f2;
    public static final int main_content = 0x7f0901f3;
    public static final int main_desc = 0x7f0901f4;
    public static final int mainmenu_item_icon = 0x7f0901f5;
    public static final int mainmenu_item_title = 0x7f0901f6;
    public static final int masked = 0x7f0901f7;
    public static final int media_actions = 0x7f0901f8;
    public static final int menu_bill_command_menu = 0x7f0901f9;
    public static final int menu_bold = 0x7f0901fa;
    public static final int menu_change_account = 0x7f0901fb;
    public static final int menu_date_month = 0x7f0901fc;
    public static final int menu_date_today = 0x7f0901fd;
    public static final int menu_date_week = 0x7f0901fe;
    public static final int menu_exit = 0x7f0901ff;
    public static final int menu_frame = 0x7f090200;
    public static final int menu_groupbolditalic = 0x7f090201;
    public static final int menu_guest = 0x7f090202;
    public static final int menu_home_start_nav_item = 0x7f090203;
    public static final int menu_italic = 0x7f090204;
    public static final int menu_load_more = 0x7f090205;
    public static final int menu_login_setup_start_tab = 0x7f090206;
    public static final int menu_refresh = 0x7f090207;
    public static final int menu_regular = 0x7f090208;
    public static final int menu_report_extend_column_sort = 0x7f090209;
    public static final int menu_report_extend_is_default_load_template = 0x7f09020a;
    public static final int menu_report_extend_refresh = 0x7f09020b;
    public static final int menu_report_row_desc_relevant = 0x7f09020c;
    public static final int message = 0x7f09020d;
    public static final int message_audit_bar = 0x7f09020e;
    public static final int message_bar = 0x7f09020f;
    public static final int message_config = 0x7f090210;
    public static final int message_content = 0x7f090211;
    public static final int message_scrollView = 0x7f090212;
    public static final int message_state = 0x7f090213;
    public static final int message_stream_update_time = 0x7f090214;
    public static final int message_subtitle = 0x7f090215;
    public static final int message_text = 0x7f090216;
    public static final int message_time = 0x7f090217;
    public static final int message_time_container = 0x7f090218;
    public static final int message_title = 0x7f090219;
    public static final int message_type = 0x7f09021a;
    public static final int middle = 0x7f09021b;
    public static final int mini = 0x7f09021c;
    public static final int more = 0x7f09021d;
    public static final int more_progress = 0x7f09021e;
    public static final int multiply = 0x7f09021f;
    public static final int my_appliction_icon = 0x7f090220;
    public static final int my_appliction_name = 0x7f090221;
    public static final int name = 0x7f090222;
    public static final int nav = 0x7f090223;
    public static final int navigation_bottom_bar = 0x7f090224;
    public static final int navigation_bottom_bar_refresh = 0x7f090225;
    public static final int navigation_dropdown_arrow = 0x7f090226;
    public static final int navigation_header_container = 0x7f090227;
    public static final int navigation_title = 0x7f090228;
    public static final int never = 0x7f090229;
    public static final int new_indicator = 0x7f09022a;
    public static final int none = 0x7f09022b;
    public static final int normal = 0x7f09022c;
    public static final int normal_message_date = 0x7f09022d;
    public static final int normal_text = 0x7f09022e;
    public static final int notes = 0x7f09022f;
    public static final int notes_caption = 0x7f090230;
    public static final int notification_background = 0x7f090231;
    public static final int notification_main_column = 0x7f090232;
    public static final int notification_main_column_container = 0x7f090233;
    public static final int number_indicator_spinner_content = 0x7f090234;
    public static final int off = 0x7f090235;
    public static final int ok = 0x7f090236;
    public static final int on = 0x7f090237;
    /**
     * onDown, onLongPress, onMove and onTouch follow on because it is their prefix. Among
     * themselves they go by the capital letter, D, L, M, T, which gives 0x7f090238 to 0x7f09023b.
     */
    public static final int onDown = 0x7f090238;
    public static final int onLongPress = 0x7f090239;
    public static final int onMove = 0x7f09023a;
    public static final int onTouch = 0x7f09023b;
    public static final int oval = 0x7f09023c;
    public static final int page_fragment = 0x7f09023d;
    public static final int pager = 0x7f09023e;
    public static final int pager_progress = 0x7f09023f;
    public static final int pager_tabs = 0x7f090240;
    public static final int panle_content = 0x7f090241;
    public static final int panle_header = 0x7f090242;
    public static final int parallax = 0x7f090243;
    public static final int parentPanel = 0x7f090244;
    public static final int phone_about_progress = 0x7f090245;
    public static final int phone_about_webview = 0x7f090246;
    public static final int phone_billform_edit_saving = 0x7f090247;
    public static final int phone_billform_edit_saving_msg = 0x7f090248;
    public static final int phone_billformedit_detail = 0x7f090249;
    public static final int phone_billformedit_detail_edit_cancel = 0x7f09024a;
    public static final int phone_billformedit_detail_edit_delete = 0x7f09024b;
    public static final int phone_billformedit_detail_edit_ok = 0x7f09024c;
    public static final int phone_billformedit_detail_list = 0x7f09024d;
    public static final int phone_billformedit_main = 0x7f09024e;
    public static final int phone_mode = 0x7f09024f;
    public static final int phone_myworkbench_custom_container = 0x7f090250;
    public static final int pin = 0x7f090251;
    public static final int placeholder = 0x7f090252;
    public static final int post_crash_report = 0x7f090253;
    public static final int post_crash_report_clear = 0x7f090254;
    public static final int post_error = 0x7f090255;
    public static final int post_error_tools = 0x7f090256;
    public static final int preference_tip = 0x7f090257;
    public static final int preference_widget_quantity_value = 0x7f090258;
    public static final int profileIcon = 0x7f090259;
    public static final int progress = 0x7f09025a;
    public static final int progress1 = 0x7f09025b;
    public static final int progress2 = 0x7f09025c;
    public static final int progress3 = 0x7f09025d;
    public static final int progressBar = 0x7f09025e;
    /**
     * progressBarCircularIndetermininate sits between progressBar, its prefix, at 0x7f09025e, and
     * progress_circular, at 0x7f090260, because 'B' (0x42) ranks below '_' (0x5F).
     * progress_circular in turn ranks before progressbar, at 0x7f090264, because '_' is below 'b'.
     */
    public static final int progressBarCircularIndetermininate = 0x7f09025f;
    public static final int progress_circular = 0x7f090260;
    public static final int progress_fab_btn_circle = 0x7f090261;
    public static final int progress_fab_btn_ring = 0x7f090262;
    public static final int progress_horizontal = 0x7f090263;
    public static final int progressbar = 0x7f090264;
    public static final int progressbar_text = 0x7f090265;
    public static final int promotiontype_gridview = 0x7f090266;
    public static final int ptr_content = 0x7f090267;
    public static final int ptr_progress = 0x7f090268;
    public static final int ptr_text = 0x7f090269;
    public static final int qr_scan_bar = 0x7f09026a;
    public static final int qr_scan_bar_cancel = 0x7f09026b;
    public static final int qr_scan_bar_help = 0x7f09026c;
    public static final int qr_scan_finder_view = 0x7f09026d;
    public static final int qr_scan_preview_view = 0x7f09026e;
    public static final int query = 0x7f09026f;
    public static final int quit = 0x7f090270;
    public static final int radio = 0x7f090271;
    public static final int rcp_pref_server_account_password = 0x7f090272;
    public static final int rcp_pref_server_account_username = 0x7f090273;
    public static final int rectangle = 0x7f090274;
    public static final int red = 0x7f090275;
    public static final int refresh = 0x7f090276;
    public static final int refresh_layout = 0x7f090277;
    public static final int refreshing = 0x7f090278;
    public static final int remove_report_template = 0x7f090279;
    public static final int report = 0x7f09027a;
    public static final int report_cell_name = 0x7f09027b;
    public static final int report_column_display = 0x7f09027c;
    public static final int report_column_fix = 0x7f09027d;
    public static final int report_content_reportgrid = 0x7f09027e;
    public static final int report_content_zoom = 0x7f09027f;
    public static final int report_detail_close = 0x7f090280;
    public static final int report_detail_list = 0x7f090281;
    public static final int report_exptend = 0x7f090282;
    public static final int report_filter_bar = 0x7f090283;
    public static final int report_filter_do_search = 0x7f090284;
    public static final int report_loading_filter = 0x7f090285;
    public static final int report_refresh_menu = 0x7f090286;
    public static final int report_rowdetail = 0x7f090287;
    public static final int report_state = 0x7f090288;
    public static final int report_state_container = 0x7f090289;
    public static final int report_tools_next = 0x7f09028a;
    public static final int report_tools_page = 0x7f09028b;
    public static final int report_tools_previous = 0x7f09028c;
    public static final int restart_preview = 0x7f09028d;
    public static final int return_scan_result = 0x7f09028e;
    public static final int right = 0x7f09028f;
    public static final int right_drawer = 0x7f090290;
    public static final int right_icon = 0x7f090291;
    public static final int right_offset = 0x7f090292;
    public static final int right_side = 0x7f090293;
    public static final int rminput_caption = 0x7f090294;
    public static final int rminput_choose = 0x7f090295;
    public static final int rminput_progress = 0x7f090296;
    public static final int rminput_value = 0x7f090297;
    public static final int rmlistdialog_bottombar = 0x7f090298;
    public static final int rmlistdialog_bottombar_cancel = 0x7f090299;
    public static final int rmlistdialog_bottombar_ok = 0x7f09029a;
    public static final int rmlistdialog_title = 0x7f09029b;
    public static final int rootSelector = 0x7f09029c;
    public static final int root_container = 0x7f09029d;
    public static final int save_report_template = 0x7f09029e;
    public static final int scan_bt = 0x7f09029f;
    public static final int scan_quick_search = 0x7f0902a0;
    public static final int scancode_submit = 0x7f0902a1;
    public static final int scancode_value = 0x7f0902a2;
    public static final int schedule_block_preview_caption = 0x7f0902a3;
    public static final int schedule_block_preview_container = 0x7f0902a4;
    public static final int schedule_block_preview_filter = 0x7f0902a5;
    public static final int schedule_block_preview_filter_caption = 0x7f0902a6;
    public static final int schedule_block_preview_filter_container = 0x7f0902a7;
    public static final int screen = 0x7f0902a8;
    public static final int scroll = 0x7f0902a9;
    public static final int scrollIndicatorDown = 0x7f0902aa;
    public static final int scrollIndicatorUp = 0x7f0902ab;
    /**
     * scrollView (0x7f0902ac) ranks before scrollable (0x7f0902ad), although 'a' comes before 'v'
     * in the alphabet, because the uppercase 'V' (0x56) is below the lowercase 'a' (0x61).
     */
    public static final int scrollView = 0x7f0902ac;
    public static final int scrollable = 0x7f0902ad;
    public static final int search_badge = 0x7f0902ae;
    public static final int search_bar = 0x7f0902af;
    public static final int search_book_contents_failed = 0x7f0902b0;
    public static final int search_book_contents_succeeded = 0x7f0902b1;
    public static final int search_button = 0x7f0902b2;
    public static final int search_close_btn = 0x7f0902b3;
    public static final int search_edit_frame = 0x7f0902b4;
    public static final int search_go_btn = 0x7f0902b5;
    public static final int search_mag_icon = 0x7f0902b6;
    public static final int search_plate = 0x7f0902b7;
    public static final int search_report = 0x7f0902b8;
    public static final int search_src_text = 0x7f0902b9;
    public static final int search_voice_btn = 0x7f0902ba;
    public static final int section = 0x7f0902bb;
    public static final int seekbar = 0x7f0902bc;
    public static final int select_dialog_listview = 0x7f0902bd;
    public static final int selectall = 0x7f0902be;
    public static final int sellorder_goodsselect_alert_list = 0x7f0902bf;
    public static final int sellorder_goodsselect_alert_progress = 0x7f0902c0;
    public static final int server_account_cancel = 0x7f0902c1;
    public static final int server_account_login = 0x7f0902c2;
    public static final int server_account_login_help = 0x7f0902c3;
    public static final int server_account_password = 0x7f0902c4;
    public static final int server_account_username = 0x7f0902c5;
    public static final int server_authorize_apply = 0x7f0902c6;
    public static final int server_authorize_cancel = 0x7f0902c7;
    public static final int server_authorize_devicename = 0x7f0902c8;
    public static final int server_setting = 0x7f0902c9;
    public static final int shadow_top = 0x7f0902ca;
    public static final int shape_bacground = 0x7f0902cb;
    public static final int shortcut = 0x7f0902cc;
    public static final int showCustom = 0x7f0902cd;
    public static final int showHome = 0x7f0902ce;
    public static final int showTitle = 0x7f0902cf;
    public static final int show_hide_master_layout = 0x7f0902d0;
    public static final int silding_content = 0x7f0902d1;
    public static final int silding_menu = 0x7f0902d2;
    public static final int sildingmenu_bottom = 0x7f0902d3;
    public static final int simple_block_subtitle = 0x7f0902d4;
    public static final int simple_block_title = 0x7f0902d5;
    public static final int slidemenu_content = 0x7f0902d6;
    public static final int slidemenu_title = 0x7f0902d7;
    public static final int slidemenu_titlebar = 0x7f0902d8;
    public static final int slidemenu_versionupdate = 0x7f0902d9;
    public static final int slider_layout = 0x7f0902da;
    public static final int sliding_layout = 0x7f0902db;
    public static final int sliding_pane_layout = 0x7f0902dc;
    public static final int smallLabel = 0x7f0902dd;
    /**
     * The lower sixteen bits of each value equal the constant's zero-based rank, since the upper
     * part is 0x7f09 in all 806 constants and no rank exceeds 0x0325. For snackbar, 0x7f0902de &
     * 0xffff gives 0x02de, which is 734, so 734 constants rank ahead of it.
     */
    public static final int snackbar = 0x7f0902de;
    public static final int snackbar_action = 0x7f0902df;
    public static final int snackbar_text = 0x7f0902e0;
    public static final int snap = 0x7f0902e1;
    public static final int spacer = 0x7f0902e2;
    public static final int split = 0x7f0902e3;
    public static final int split_action_bar = 0x7f0902e4;
    public static final int src_atop = 0x7f0902e5;
    public static final int src_in = 0x7f0902e6;
    public static final int src_over = 0x7f0902e7;
    public static final int stackContainer = 0x7f0902e8;
    public static final int stackRoot = 0x7f0902e9;
    public static final int stackTitle = 0x7f0902ea;
    public static final int start = 0x7f0902eb;
    public static final int start_messaging_button = 0x7f0902ec;
    public static final int status_bar_latest_event_content = 0x7f0902ed;
    public static final int sticky = 0x7f0902ee;
    public static final int sticky_footer = 0x7f0902ef;
    public static final int stroke = 0x7f0902f0;
    /**
     * sub1 and sub10 hold 0x7f0902f1 and 0x7f0902f2. submenuarrow follows because the digit '1'
     * ranks below 'm' at the fourth character.
     */
    public static final int sub1 = 0x7f0902f1;
    public static final int sub10 = 0x7f0902f2;
    public static final int submenuarrow = 0x7f0902f3;
    public static final int submit_area = 0x7f0902f4;
    public static final int subtitle = 0x7f0902f5;
    public static final int summary = 0x7f0902f6;
    public static final int swipe_refresh_layout = 0x7f0902f7;
    public static final int switchWidget = 0x7f0902f8;
    public static final int sync_progress = 0x7f0902f9;
    /**
     * tabMode ranks before tableLayout because 'M' (0x4D) is below 'l' (0x6C), and tableLayout
     * ranks before tablet_main_detail because 'L' is below 't'. tabs comes after all three
     * because, at the fourth character, 'l' is below 's'.
     */
    public static final int tabMode = 0x7f0902fa;
    public static final int tableLayout = 0x7f0902fb;
    public static final int tablet_main_detail = 0x7f0902fc;
    public static final int tabs = 0x7f0902fd;
    public static final int tags = 0x7f0902fe;
    public static final int text = 0x7f0902ff;
    /**
     * text2 ranks right after text, its prefix, and before textSpacerNoButtons because the digit
     * '2' (0x32) is below 'S' (0x53). text_input_password_toggle follows the two textSpacer names
     * and precedes textinput_counter, because '_' lies between 'S' and 'i'.
     */
    public static final int text2 = 0x7f090300;
    public static final int textSpacerNoButtons = 0x7f090301;
    public static final int textSpacerNoTitle = 0x7f090302;
    public static final int text_input_password_toggle = 0x7f090303;
    public static final int textinput_counter = 0x7f090304;
    public static final int textinput_error = 0x7f090305;
    public static final int time = 0x7f090306;
    public static final int title = 0x7f090307;
    public static final int titleDividerNoCustom = 0x7f090308;
    public static final int title_container = 0x7f090309;
    public static final int title_template = 0x7f09030a;
    public static final int toolbar_actionbar = 0x7f09030b;
    public static final int top = 0x7f09030c;
    public static final int topPanel = 0x7f09030d;
    public static final int touch_outside = 0x7f09030e;
    public static final int transition_current_scene = 0x7f09030f;
    public static final int transition_scene_layoutid_cache = 0x7f090310;
    public static final int tvContent = 0x7f090311;
    public static final int tv_prompt = 0x7f090312;
    public static final int unselectall = 0x7f090313;
    public static final int up = 0x7f090314;
    public static final int update = 0x7f090315;
    /**
     * useLogo (0x7f090316) precedes use_cancel and use_ok because 'L' (0x4C) ranks below '_'
     * (0x5F). value then follows at 0x7f090319 because 'u' is below 'v'.
     */
    public static final int useLogo = 0x7f090316;
    public static final int use_cancel = 0x7f090317;
    public static final int use_ok = 0x7f090318;
    public static final int value = 0x7f090319;
    public static final int version = 0x7f09031a;
    public static final int versionNote = 0x7f09031b;
    public static final int viewColor = 0x7f09031c;
    public static final int view_fragment = 0x7f09031d;
    public static final int view_offset_helper = 0x7f09031e;
    public static final int visible = 0x7f09031f;
    /**
     * webView, web_view and webview are three distinct constants because identifiers are
     * case-sensitive and the underscore is part of the name. Their values, 0x7f090320, 0x7f090321
     * and 0x7f090322, follow from the fourth character: 'V' (0x56) ranks below '_' (0x5F), which
     * ranks below 'v' (0x76).
     */
    public static final int webView = 0x7f090320;
    public static final int web_view = 0x7f090321;
    public static final int webview = 0x7f090322;
    public static final int widget_frame = 0x7f090323;
    public static final int withText = 0x7f090324;
    /**
     * wrap_content ranks last and holds the highest value, 0x7f090325, which is 0x7f090000 plus
     * 805, so the 806 constants use every value in that span exactly once. Both ends are positive
     * ints well below Integer.MAX_VALUE, and no two values differ by more than 805, so subtracting
     * or comparing them cannot overflow.
     */
    public static final int wrap_content = 0x7f090325;

    /**
     * The public no-argument constructor does nothing, so an instance can be created but carries
     * no state. Every member is static, so R$id.name reads a value without any instance, and a
     * reference through an instance reaches the same static fields.
     */
    public R$id() {
    }
}
