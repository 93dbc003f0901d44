/*
 * Maps names to fixed int ids through public static final fields only, with no methods and nothing
 * that changes after class initialization. Most fields get a literal at their declaration and so
 * are compile-time constants, which the Java compiler copies into each class that reads them. The
 * rest are blank finals that the static block at the end assigns once when this class is
 * initialized, so readers fetch them at run time. Apart from the first field, values rise with
 * declaration order across both kinds. The sequence has gaps, so every id must be read by its name
 * and never computed from a neighbour.
 */
package com.welritor.erp.library;

/**
 * The class is final, so it cannot be extended, and every member is static, so ids are read as
 * Drawables.name without an instance. Reading a literal-initialized field does not by itself
 * initialize this class, because its value is already inlined into the reader. Reading a blank
 * final does initialize it, and that runs the static block first.
 */
public final class Drawables {
	/**
	 * Declared first but assigned 2131230810 in the static block. That puts it between
	 * abc_vector_test (2131230809) and actionbar_background (2131230811) rather than below
	 * ab_progress. It is the one field whose value does not follow declaration order.
	 */
	public static final int above_shadow;

	/**
	 * Lowest value in the table. Since the initializer is a literal, javac writes 2131230726
	 * directly into any class that uses Drawables.ab_progress. Changing the number here only
	 * reaches classes that are recompiled; classes compiled earlier keep the old number.
	 */
	public static final int ab_progress = 2131230726;

	public static final int abc_ab_share_pack_mtrl_alpha = 2131230727;

	public static final int abc_action_bar_item_background_material = 2131230728;

	public static final int abc_btn_borderless_material = 2131230729;

	public static final int abc_btn_check_material = 2131230730;

	/**
	 * The 000 and 015 suffixes do not relate to the ids, which differ by exactly 1 (2131230731 and
	 * 2131230732). Treat such suffixes as part of the name and never build an id from them.
	 */
	public static final int abc_btn_check_to_on_mtrl_000 = 2131230731;

	public static final int abc_btn_check_to_on_mtrl_015 = 2131230732;

	public static final int abc_btn_colored_material = 2131230733;

	public static final int abc_btn_default_mtrl_shape = 2131230734;

	public static final int abc_btn_radio_material = 2131230735;

	public static final int abc_btn_radio_to_on_mtrl_000 = 2131230736;

	public static final int abc_btn_radio_to_on_mtrl_015 = 2131230737;

	/**
	 * The same rule holds here: the suffixes 00001 and 00012 are eleven apart, while the ids
	 * 2131230738 and 2131230739 are one apart.
	 */
	public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230738;

	public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230739;

	public static final int abc_cab_background_internal_bg = 2131230740;

	public static final int abc_cab_background_top_material = 2131230741;

	public static final int abc_cab_background_top_mtrl_alpha = 2131230742;

	public static final int abc_control_background_material = 2131230743;

	public static final int abc_dialog_material_background = 2131230744;

	public static final int abc_edit_text_material = 2131230745;

	public static final int abc_ic_ab_back_material = 2131230746;

	public static final int abc_ic_arrow_drop_right_black_24dp = 2131230747;

	public static final int abc_ic_clear_material = 2131230748;

	public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230749;

	public static final int abc_ic_go_search_api_material = 2131230750;

	public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230751;

	public static final int abc_ic_menu_cut_mtrl_alpha = 2131230752;

	public static final int abc_ic_menu_overflow_material = 2131230753;

	public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230754;

	public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230755;

	public static final int abc_ic_menu_share_mtrl_alpha = 2131230756;

	public static final int abc_ic_search_api_material = 2131230757;

	/**
	 * The three star sizes take consecutive ids: 2131230758 for 16dp, 2131230759 for 36dp and
	 * 2131230760 for 48dp. The star_half set repeats the sizes at 2131230761 to 2131230763. The
	 * size in a name can only be recovered from the field name, not from the value.
	 */
	public static final int abc_ic_star_black_16dp = 2131230758;

	public static final int abc_ic_star_black_36dp = 2131230759;

	public static final int abc_ic_star_black_48dp = 2131230760;

	public static final int abc_ic_star_half_black_16dp = 2131230761;

	public static final int abc_ic_star_half_black_36dp = 2131230762;

	public static final int abc_ic_star_half_black_48dp = 2131230763;

	public static final int abc_ic_voice_search_api_material = 2131230764;

	public static final int abc_item_background_holo_dark = 2131230765;

	public static final int abc_item_background_holo_light = 2131230766;

	public static final int abc_list_divider_mtrl_alpha = 2131230767;

	public static final int abc_list_focused_holo = 2131230768;

	public static final int abc_list_longpressed_holo = 2131230769;

	public static final int abc_list_pressed_holo_dark = 2131230770;

	public static final int abc_list_pressed_holo_light = 2131230771;

	public static final int abc_list_selector_background_transition_holo_dark = 2131230772;

	public static final int abc_list_selector_background_transition_holo_light = 2131230773;

	public static final int abc_list_selector_disabled_holo_dark = 2131230774;

	public static final int abc_list_selector_disabled_holo_light = 2131230775;

	public static final int abc_list_selector_holo_dark = 2131230776;

	public static final int abc_list_selector_holo_light = 2131230777;

	public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230778;

	public static final int abc_popup_background_mtrl_mult = 2131230779;

	public static final int abc_ratingbar_indicator_material = 2131230780;

	public static final int abc_ratingbar_material = 2131230781;

	public static final int abc_ratingbar_small_material = 2131230782;

	public static final int abc_scrubber_control_off_mtrl_alpha = 2131230783;

	public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230784;

	public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230785;

	public static final int abc_scrubber_primary_mtrl_alpha = 2131230786;

	public static final int abc_scrubber_track_mtrl_alpha = 2131230787;

	public static final int abc_seekbar_thumb_material = 2131230788;

	public static final int abc_seekbar_tick_mark_material = 2131230789;

	public static final int abc_seekbar_track_material = 2131230790;

	public static final int abc_spinner_mtrl_am_alpha = 2131230791;

	public static final int abc_spinner_textfield_background_material = 2131230792;

	public static final int abc_switch_thumb_material = 2131230793;

	public static final int abc_switch_track_mtrl_alpha = 2131230794;

	public static final int abc_tab_indicator_material = 2131230795;

	public static final int abc_tab_indicator_mtrl_alpha = 2131230796;

	public static final int abc_text_cursor_material = 2131230797;

	public static final int abc_text_select_handle_left_mtrl_dark = 2131230798;

	public static final int abc_text_select_handle_left_mtrl_light = 2131230799;

	public static final int abc_text_select_handle_middle_mtrl_dark = 2131230800;

	public static final int abc_text_select_handle_middle_mtrl_light = 2131230801;

	public static final int abc_text_select_handle_right_mtrl_dark = 2131230802;

	public static final int abc_text_select_handle_right_mtrl_light = 2131230803;

	public static final int abc_textfield_activated_mtrl_alpha = 2131230804;

	public static final int abc_textfield_default_mtrl_alpha = 2131230805;

	public static final int abc_textfield_search_activated_mtrl_alpha = 2131230806;

	public static final int abc_textfield_search_default_mtrl_alpha = 2131230807;

	public static final int abc_textfield_search_material = 2131230808;

	/**
	 * The next literal, 2131230811 for actionbar_background, skips 2131230810 because that number
	 * goes to above_shadow through the static block. Counted together, the two kinds of field form
	 * one unbroken run here.
	 */
	public static final int abc_vector_test = 2131230809;

	public static final int actionbar_background = 2131230811;

	/**
	 * Blank final, set to 2131230812 in the static block. Because it is not a compile-time
	 * constant, it cannot serve as a case label in a switch or as an annotation element value. Its
	 * literal neighbours, actionbar_background and addcontact_blue, can.
	 */
	public static final int actionbar_icon;

	public static final int addcontact_blue = 2131230813;

	public static final int addcontact_green = 2131230814;

	public static final int arrow_left = 2131230815;

	public static final int arrow_right = 2131230816;

	public static final int attach_blue = 2131230817;

	public static final int attach_blue_pressed = 2131230818;

	/**
	 * Each prefix in this attach_ run takes three consecutive ids in the order base, _pressed,
	 * _states: blue is 2131230817, 2131230818 and 2131230819, and deep_blue continues at
	 * 2131230820. Any added field needs a literal that no other field here already holds, because
	 * nothing in the class checks for repeated values.
	 */
	public static final int attach_blue_states = 2131230819;

	public static final int attach_deep_blue = 2131230820;

	public static final int attach_deep_blue_pressed = 2131230821;

	public static final int attach_deep_blue_states = 2131230822;

	public static final int attach_green = 2131230823;

	public static final int attach_green_pressed = 2131230824;

	public static final int attach_green_states = 2131230825;

	public static final int attach_grey = 2131230826;

	public static final int attach_grey_pressed = 2131230827;

	public static final int attach_grey_states = 2131230828;

	/**
	 * attach_hide2 holds a single id, 2131230829. It sits between the grey triple, which ends at
	 * 2131230828, and the purple triple, which starts at 2131230830, so the three-per-prefix
	 * pattern does not hold across the whole run.
	 */
	public static final int attach_hide2 = 2131230829;

	public static final int attach_purple = 2131230830;

	public static final int attach_purple_pressed = 2131230831;

	public static final int attach_purple_states = 2131230832;

	public static final int attach_red = 2131230833;

	public static final int attach_red_pressed = 2131230834;

	public static final int attach_red_states = 2131230835;

	public static final int attach_yellow = 2131230836;

	public static final int attach_yellow_pressed = 2131230837;

	public static final int attach_yellow_states = 2131230838;

	public static final int audiocancel1 = 2131230839;

	public static final int audiocancel1_pressed = 2131230840;

	public static final int audiocancel2 = 2131230841;

	public static final int audiocancel2_pressed = 2131230842;

	public static final int audioload1 = 2131230843;

	public static final int audioload1_pressed = 2131230844;

	public static final int audioload2 = 2131230845;

	public static final int audioload2_pressed = 2131230846;

	public static final int avd_hide_password = 2131230847;

	public static final int avd_show_password = 2131230848;

	public static final int backgroud_grey = 2131230849;

	public static final int background_button = 2131230850;

	public static final int background_button_float = 2131230851;

	public static final int background_button_rectangle = 2131230852;

	public static final int background_checkbox = 2131230853;

	public static final int background_checkbox_check = 2131230854;

	public static final int background_checkbox_uncheck = 2131230855;

	public static final int background_hd = 2131230856;

	public static final int background_progress = 2131230857;

	public static final int background_switch_ball_uncheck = 2131230858;

	public static final int background_tab = 2131230859;

	public static final int background_transparent = 2131230860;

	/**
	 * Blank final, given 2131230861 in the static block. That is one above background_transparent
	 * (2131230860) and one below bar_selector_blue (2131230862), so its value fits the declaration
	 * order even though it is assigned far below.
	 */
	public static final int bar_selector;

	public static final int bar_selector_blue = 2131230862;

	public static final int bar_selector_cyan = 2131230863;

	public static final int bar_selector_green = 2131230864;

	public static final int bar_selector_lock = 2131230865;

	public static final int bar_selector_mode = 2131230866;

	public static final int bar_selector_orange = 2131230867;

	public static final int bar_selector_picker = 2131230868;

	public static final int bar_selector_pink = 2131230869;

	public static final int bar_selector_red = 2131230870;

	public static final int bar_selector_style = 2131230871;

	public static final int bar_selector_violet = 2131230872;

	public static final int bar_selector_white = 2131230873;

	public static final int bar_selector_yellow = 2131230874;

	public static final int bg_bill_content_amount = 2131230875;

	public static final int bg_emoji_bs = 2131230876;

	public static final int bg_green = 2131230877;

	public static final int bg_highlight = 2131230878;

	public static final int bluecircle = 2131230879;

	/**
	 * Blank final; the static block gives it 2131230880, between bluecircle (2131230879) and
	 * blur_linear (2131230881).
	 */
	public static final int bluecounter;

	public static final int blur_linear = 2131230881;

	public static final int blur_linear_active = 2131230882;

	public static final int blur_off = 2131230883;

	public static final int blur_off_active = 2131230884;

	public static final int blur_radial = 2131230885;

	public static final int blur_radial_active = 2131230886;

	public static final int bottom_shadow = 2131230887;

	public static final int boxshadow = 2131230888;

	public static final int broadcast2 = 2131230889;

	public static final int broadcast3 = 2131230890;

	public static final int broadcast4 = 2131230891;

	public static final int broadcast_w = 2131230892;

	/**
	 * Assigned 2131230893 in the static block, one below btn_border_grey_pressed (2131230894). The
	 * plain name and its _pressed variant differ in kind, so only the _pressed one is inlined into
	 * callers.
	 */
	public static final int btn_border_grey;

	public static final int btn_border_grey_pressed = 2131230894;

	/**
	 * The four btn_cancel ids run 2131230895 to 2131230898 in the order base, _default, _enable,
	 * _press. btn_normal below uses the same suffix order but has btn_normal_border fields in
	 * between. The step from base to _press is therefore 3 here but 5 for btn_normal (2131230899
	 * to 2131230904).
	 */
	public static final int btn_cancel = 2131230895;

	public static final int btn_cancel_default = 2131230896;

	public static final int btn_cancel_enable = 2131230897;

	public static final int btn_cancel_press = 2131230898;

	/**
	 * btn_normal and btn_normal_border are both blank finals, set to 2131230899 and 2131230900,
	 * directly ahead of the literal btn_normal_border_pressed (2131230901).
	 */
	public static final int btn_normal;

	public static final int btn_normal_border;

	public static final int btn_normal_border_pressed = 2131230901;

	public static final int btn_normal_default = 2131230902;

	public static final int btn_normal_enable = 2131230903;

	public static final int btn_normal_press = 2131230904;

	public static final int btn_plusone_red = 2131230905;

	public static final int btn_plusone_red_pressed = 2131230906;

	/**
	 * Same layout as btn_normal: btn_primary and btn_primary_border are blank finals at 2131230907
	 * and 2131230908. Literals follow from 2131230909 up to btn_primary_press at 2131230912.
	 */
	public static final int btn_primary;

	public static final int btn_primary_border;

	public static final int btn_primary_border_pressed = 2131230909;

	public static final int btn_primary_default = 2131230910;

	public static final int btn_primary_enable = 2131230911;

	public static final int btn_primary_press = 2131230912;

	public static final int btn_radio = 2131230913;

	public static final int btn_radio_off = 2131230914;

	public static final int btn_radio_off_focused = 2131230915;

	public static final int btn_radio_off_pressed = 2131230916;

	public static final int btn_radio_on = 2131230917;

	public static final int btn_radio_on_focused = 2131230918;

	public static final int btn_radio_on_pressed = 2131230919;

	public static final int btn_send_location_down = 2131230920;

	public static final int btn_send_location_up = 2131230921;

	public static final int btn_star_off_convo_holo_light = 2131230922;

	public static final int btn_star_off_normal_gmail_holo_light = 2131230923;

	public static final int btn_star_on_convo_holo_light = 2131230924;

	public static final int btn_star_on_normal_gmail_holo_light = 2131230925;

	public static final int btn_unsafe = 2131230926;

	public static final int btn_unsafe_default = 2131230927;

	public static final int btn_unsafe_enable = 2131230928;

	public static final int btn_unsafe_press = 2131230929;

	public static final int btn_warn = 2131230930;

	public static final int btn_warn_default = 2131230931;

	public static final int btn_warn_enable = 2131230932;

	public static final int btn_warn_press = 2131230933;

	public static final int btnshadow = 2131230934;

	public static final int burn = 2131230935;

	public static final int button_normal = 2131230936;

	public static final int button_normal_default = 2131230937;

	public static final int button_normal_press = 2131230938;

	public static final int button_rect_normal = 2131230939;

	public static final int camera_btn = 2131230940;

	public static final int camera_revert1 = 2131230941;

	public static final int camera_revert2 = 2131230942;

	public static final int cancel_big = 2131230943;

	public static final int card = 2131230944;

	public static final int card_background = 2131230945;

	public static final int card_background_shadow = 2131230946;

	public static final int card_bg = 2131230947;

	public static final int card_preference_tip_background = 2131230948;

	public static final int card_shadow = 2131230949;

	public static final int cats = 2131230950;

	public static final int check_blue = 2131230951;

	public static final int checkbig = 2131230952;

	public static final int circle = 2131230953;

	public static final int circle1 = 2131230954;

	public static final int circle_big = 2131230955;

	public static final int circle_mask = 2131230956;

	public static final int compose_panel = 2131230957;

	/**
	 * Blank final at 2131230958, between compose_panel (2131230957) and crop_image_menu_crop
	 * (2131230959).
	 */
	public static final int corner_background;

	public static final int crop_image_menu_crop = 2131230959;

	public static final int crop_image_menu_flip = 2131230960;

	public static final int crop_image_menu_rotate_left = 2131230961;

	public static final int crop_image_menu_rotate_right = 2131230962;

	/**
	 * This field and the nine after it, through data_select_bubble_primary, are all blank finals.
	 * The static block gives them 2131230963 to 2131230972, one apart in this order. The run from
	 * crop_image_menu_rotate_right (2131230962) to delete_reply (2131230973) therefore holds no
	 * literal, and none of the ten can be inlined or used as a switch case label.
	 */
	public static final int data_select_bubble_1;

	public static final int data_select_bubble_2;

	public static final int data_select_bubble_3;

	public static final int data_select_bubble_4;

	public static final int data_select_bubble_5;

	public static final int data_select_bubble_6;

	public static final int data_select_bubble_blue;

	public static final int data_select_bubble_error;

	public static final int data_select_bubble_normal;

	public static final int data_select_bubble_primary;

	public static final int delete_reply = 2131230973;

	public static final int design_bottom_navigation_item_background = 2131230974;

	public static final int design_fab_background = 2131230975;

	public static final int design_ic_visibility = 2131230976;

	public static final int design_ic_visibility_off = 2131230977;

	public static final int design_password_eye = 2131230978;

	public static final int design_snackbar_background = 2131230979;

	public static final int devices = 2131230980;

	public static final int dialog_background = 2131230981;

	public static final int dialogs_badge = 2131230982;

	public static final int dialogs_check = 2131230983;

	public static final int dialogs_halfcheck = 2131230984;

	public static final int dialogs_warning = 2131230985;

	public static final int doc_actions_b = 2131230986;

	public static final int doc_actions_g = 2131230987;

	public static final int doc_blue = 2131230988;

	public static final int doc_green = 2131230989;

	public static final int doccancel_b = 2131230990;

	public static final int doccancel_g = 2131230991;

	public static final int docload_b = 2131230992;

	public static final int docload_g = 2131230993;

	public static final int docpause_b = 2131230994;

	public static final int docpause_g = 2131230995;

	public static final int drawer_add_friends_icon = 2131230996;

	public static final int drawer_list_icon = 2131230997;

	public static final int drawer_settings_icon = 2131230998;

	/**
	 * Blank final at 2131230999. The next field, edit_cancel, is 2131231002, and no field in this
	 * class holds 2131231000 or 2131231001. Code that stepped from one id to the next across this
	 * point would land on values with no name here.
	 */
	public static final int drawer_shadow;

	public static final int edit_cancel = 2131231002;

	public static final int edit_doneblue = 2131231003;

	public static final int edit_text = 2131231004;

	public static final int editheader = 2131231005;

	public static final int edittext_board = 2131231006;

	public static final int edittext_board_focused = 2131231007;

	public static final int edittext_board_normal = 2131231008;

	public static final int fab_bg_mini = 2131231009;

	public static final int fab_bg_normal = 2131231010;

	public static final int field_carret = 2131231011;

	public static final int field_carret_empty = 2131231012;

	public static final int float_button1_shadowp = 2131231013;

	public static final int float_button_shadow1 = 2131231014;

	public static final int floating = 2131231015;

	public static final int floating3_profile = 2131231016;

	public static final int floating3_profile_m = 2131231017;

	public static final int floating3_profile_pressed = 2131231018;

	public static final int floating_camera = 2131231019;

	public static final int floating_m = 2131231020;

	public static final int floating_message = 2131231021;

	public static final int floating_pencil = 2131231022;

	public static final int floating_pressed = 2131231023;

	public static final int floating_states = 2131231024;

	public static final int floating_user_states = 2131231025;

	public static final int forward_blue = 2131231026;

	public static final int frame_white_on_b = 2131231027;

	public static final int generic_overlay_on = 2131231028;

	public static final int generic_overlay_selector = 2131231029;

	public static final int grey_background = 2131231030;

	public static final int grey_background_pattern = 2131231031;

	public static final int grey_background_pattern_tile = 2131231032;

	public static final int grey_background_press = 2131231033;

	public static final int grey_background_selector = 2131231034;

	public static final int grey_border_inset_b = 2131231035;

	public static final int grey_border_inset_lr = 2131231036;

	public static final int grey_border_inset_r = 2131231037;

	public static final int grey_border_inset_tb = 2131231038;

	public static final int grey_frame = 2131231039;

	public static final int grey_frame_on_gray_b = 2131231040;

	public static final int grey_frame_on_gray_dark_b = 2131231041;

	public static final int grey_frame_on_gray_tb = 2131231042;

	public static final int grey_frame_on_white = 2131231043;

	public static final int grey_frame_on_white_b = 2131231044;

	public static final int grey_frame_on_white_tb = 2131231045;

	public static final int grey_frame_on_yellow = 2131231046;

	public static final int greydivider = 2131231047;

	public static final int greydivider_bottom = 2131231048;

	public static final int greydivider_top = 2131231049;

	public static final int gs_bluetooth_connected = 2131231050;

	public static final int gs_bluetooth_connecting = 2131231051;

	public static final int gs_connected = 2131231052;

	public static final int gs_connecting = 2131231053;

	public static final int gs_usb_connected = 2131231054;

	public static final int gs_usb_connecting = 2131231055;

	public static final int header = 2131231056;

	/**
	 * header_shadow and header_shadow_reverse are blank finals at 2131231057 and 2131231058,
	 * between the literals header (2131231056) and header_timer (2131231059).
	 */
	public static final int header_shadow;

	public static final int header_shadow_reverse;

	public static final int header_timer = 2131231059;

	public static final int header_timer2 = 2131231060;

	public static final int ic_ab_attach = 2131231061;

	public static final int ic_ab_attach3 = 2131231062;

	/**
	 * Blank final at 2131231063. The neighbouring ic_ab_ fields are literals, so within this one
	 * prefix some ids are inlined and some are read at run time.
	 */
	public static final int ic_ab_back;

	public static final int ic_ab_back_grey = 2131231064;

	public static final int ic_ab_doc = 2131231065;

	/**
	 * Blank final at 2131231066, between ic_ab_doc (2131231065) and ic_ab_fwd_copy (2131231067).
	 */
	public static final int ic_ab_done_gray;

	public static final int ic_ab_fwd_copy = 2131231067;

	public static final int ic_ab_fwd_delete = 2131231068;

	public static final int ic_ab_fwd_forward = 2131231069;

	public static final int ic_ab_location = 2131231070;

	public static final int ic_ab_new = 2131231071;

	public static final int ic_ab_other = 2131231072;

	public static final int ic_ab_reply = 2131231073;

	public static final int ic_ab_search = 2131231074;

	public static final int ic_action_add_schedule = 2131231075;

	public static final int ic_action_captions = 2131231076;

	public static final int ic_action_done;

	public static final int ic_action_map = 2131231078;

	public static final int ic_action_more = 2131231079;

	public static final int ic_action_overflow = 2131231080;

	public static final int ic_action_play_dark = 2131231081;

	public static final int ic_action_refresh = 2131231082;

	public static final int ic_action_remove_schedule = 2131231083;

	public static final int ic_action_search = 2131231084;

	public static final int ic_action_share = 2131231085;

	public static final int ic_action_social_stream = 2131231086;

	public static final int ic_add_grey600_24dp;

	public static final int ic_add_shopping_cart_grey600_36dp = 2131231088;

	public static final int ic_add_shopping_cart_white_36dp = 2131231089;

	public static final int ic_alarm_holo_dark = 2131231090;

	public static final int ic_apps_grey600_24dp = 2131231091;

	public static final int ic_apps_grey600_36dp = 2131231092;

	public static final int ic_apps_white_24dp = 2131231093;

	public static final int ic_apps_white_36dp = 2131231094;

	/**
	 * Here the _24dp names are blank finals and the other arrow_back names carry literals,
	 * interleaved one apart. The values go 2131231095 (static block), 2131231096 (literal),
	 * 2131231097 (static block), 2131231098 (literal), 2131231099 (static block), 2131231100
	 * (literal). Whether an id is inlined must be checked field by field.
	 */
	public static final int ic_arrow_back_black_24dp;

	public static final int ic_arrow_back_grey = 2131231096;

	public static final int ic_arrow_back_grey600_24dp;

	public static final int ic_arrow_back_grey600_36dp = 2131231098;

	public static final int ic_arrow_back_white_24dp;

	public static final int ic_arrow_back_white_36dp = 2131231100;

	public static final int ic_arrow_drop_down = 2131231101;

	public static final int ic_arrow_drop_down_grey600_18dp = 2131231102;

	public static final int ic_arrow_drop_down_grey600_24dp = 2131231103;

	public static final int ic_arrow_drop_down_grey600_36dp = 2131231104;

	public static final int ic_arrow_drop_down_white_24dp = 2131231105;

	public static final int ic_arrow_drop_down_white_36dp = 2131231106;

	public static final int ic_arrow_drop_up_grey600_24dp = 2131231107;

	public static final int ic_arrow_drop_up_grey600_36dp = 2131231108;

	public static final int ic_arrow_drop_up_white_24dp = 2131231109;

	public static final int ic_arrow_drop_up_white_36dp = 2131231110;

	/**
	 * This field holds 2131231112, while the field above, ic_arrow_drop_up_white_36dp, holds
	 * 2131231110; no field in this class holds 2131231111.
	 */
	public static final int ic_arrow_forward_grey600_24dp = 2131231112;

	public static final int ic_arrow_forward_grey600_36dp = 2131231113;

	public static final int ic_arrow_forward_white_24dp = 2131231114;

	public static final int ic_arrow_forward_white_36dp = 2131231115;

	public static final int ic_aspect_ratio_grey600_24dp = 2131231116;

	public static final int ic_attach_gallery = 2131231117;

	public static final int ic_attach_location = 2131231118;

	public static final int ic_attach_photo = 2131231119;

	public static final int ic_attach_video = 2131231120;

	public static final int ic_attachment_grey600_24dp;

	public static final int ic_bluetooth_connected_white_24dp = 2131231122;

	public static final int ic_bluetooth_disabled_white_24dp = 2131231123;

	public static final int ic_bluetooth_searching_grey600_24dp = 2131231124;

	public static final int ic_bold_done = 2131231125;

	public static final int ic_camera_alt_white_24dp = 2131231126;

	public static final int ic_chart_white_36dp = 2131231127;

	/**
	 * The ic_check_ run mixes both kinds. black_24dp (2131231128), circle_grey600_24dp
	 * (2131231129), grey600_24dp (2131231131) and white_24dp (2131231133) come from the static
	 * block, while the fields between them carry literals.
	 */
	public static final int ic_check_black_24dp;

	public static final int ic_check_circle_grey600_24dp;

	public static final int ic_check_circle_white_24dp = 2131231130;

	public static final int ic_check_grey600_24dp;

	public static final int ic_check_grey600_36dp = 2131231132;

	public static final int ic_check_white_24dp;

	public static final int ic_check_white_36dp = 2131231134;

	public static final int ic_chevron_left_grey600_24dp = 2131231135;

	public static final int ic_chevron_left_grey600_36dp = 2131231136;

	public static final int ic_chevron_left_white_24dp = 2131231137;

	public static final int ic_chevron_left_white_36dp;

	public static final int ic_chevron_right_black_24dp = 2131231139;

	public static final int ic_chevron_right_grey600_24dp;

	public static final int ic_chevron_right_grey600_36dp = 2131231141;

	public static final int ic_chevron_right_white_24dp = 2131231142;

	public static final int ic_chevron_right_white_36dp;

	public static final int ic_clear_black_24dp = 2131231144;

	public static final int ic_clear_grey600_24dp = 2131231145;

	/**
	 * ic_close, ic_close_black_24dp and ic_close_grey600_24dp are three blank finals in a row,
	 * 2131231146 to 2131231148. The remaining ic_close_ fields, from 2131231149 on, are literals.
	 */
	public static final int ic_close;

	public static final int ic_close_black_24dp;

	public static final int ic_close_grey600_24dp;

	public static final int ic_close_grey600_36dp = 2131231149;

	public static final int ic_close_white = 2131231150;

	public static final int ic_close_white_24dp = 2131231151;

	public static final int ic_close_white_36dp = 2131231152;

	public static final int ic_cloud_done_grey600_24dp;

	public static final int ic_cloud_download_grey600_24dp;

	/**
	 * ic_create_grey600_24dp gets 2131231156 while ic_cloud_download_grey600_24dp above gets
	 * 2131231154; no field in this class holds 2131231155.
	 */
	public static final int ic_create_grey600_24dp;

	public static final int ic_create_white_24dp;

	public static final int ic_description = 2131231158;

	public static final int ic_directory = 2131231159;

	public static final int ic_done;

	public static final int ic_done_all_black_48dp = 2131231161;

	public static final int ic_done_all_grey600_24dp;

	public static final int ic_done_all_grey600_48dp = 2131231163;

	public static final int ic_done_all_white_18dp = 2131231164;

	public static final int ic_done_all_white_24dp;

	public static final int ic_done_all_white_48dp = 2131231166;

	public static final int ic_done_black_24dp;

	public static final int ic_download = 2131231168;

	public static final int ic_drawer;

	public static final int ic_drawer_accounts_collapse = 2131231170;

	public static final int ic_drawer_accounts_expand = 2131231171;

	public static final int ic_drawer_experts = 2131231172;

	public static final int ic_drawer_explore;

	public static final int ic_drawer_feedback = 2131231174;

	public static final int ic_drawer_map;

	public static final int ic_drawer_my_schedule;

	public static final int ic_drawer_people_met = 2131231177;

	public static final int ic_drawer_settings = 2131231178;

	public static final int ic_drawer_social = 2131231179;

	public static final int ic_drawer_video_library = 2131231180;

	public static final int ic_edit_white_18dp = 2131231181;

	public static final int ic_expand_less_grey600_24dp = 2131231182;

	public static final int ic_expand_less_grey600_36dp = 2131231183;

	public static final int ic_expand_less_white_24dp = 2131231184;

	public static final int ic_expand_less_white_36dp = 2131231185;

	public static final int ic_expand_more_grey600_24dp = 2131231186;

	public static final int ic_expand_more_grey600_36dp = 2131231187;

	public static final int ic_expand_more_white_24dp = 2131231188;

	public static final int ic_expand_more_white_36dp = 2131231189;

	public static final int ic_external_storage = 2131231190;

	public static final int ic_flip_white_24dp;

	public static final int ic_format_list_bulleted_white_24dp;

	public static final int ic_gallery_background = 2131231193;

	public static final int ic_grid_white_36dp = 2131231194;

	public static final int ic_highlight_remove_grey600_24dp;

	public static final int ic_info_grey600_24dp = 2131231196;

	public static final int ic_info_outline_grey600_24dp = 2131231197;

	public static final int ic_info_outline_white_24dp = 2131231198;

	public static final int ic_info_white_24dp = 2131231199;

	/**
	 * ic_inventory_complete is a literal, 2131231200. The six fields after it are blank finals
	 * assigned 2131231201 to 2131231206 in pairs, each base name followed by its _complete name:
	 * cp is 2131231201 and 2131231202, fp 2131231203 and 2131231204, pd 2131231205 and 2131231206.
	 */
	public static final int ic_inventory_complete = 2131231200;

	public static final int ic_inventory_cp;

	public static final int ic_inventory_cp_complete;

	public static final int ic_inventory_fp;

	public static final int ic_inventory_fp_complete;

	public static final int ic_inventory_pd;

	public static final int ic_inventory_pd_complete;

	public static final int ic_item_overflow = 2131231207;

	public static final int ic_keyboard_grey600_24dp = 2131231208;

	public static final int ic_keyboard_hide_grey600_24dp = 2131231209;

	/**
	 * Holds 2131231211, two above ic_keyboard_hide_grey600_24dp (2131231209); no field here holds
	 * 2131231210. ic_list_grey600_24dp after it is a blank final at 2131231212.
	 */
	public static final int ic_list_grey600_18dp = 2131231211;

	public static final int ic_list_grey600_24dp;

	public static final int ic_live_now = 2131231213;

	public static final int ic_lock_header = 2131231214;

	public static final int ic_lock_white = 2131231215;

	public static final int ic_map_holo_dark = 2131231216;

	public static final int ic_menu_call = 2131231217;

	public static final int ic_menu_grey600_24dp = 2131231218;

	public static final int ic_menu_grey600_36dp = 2131231219;

	public static final int ic_menu_moreoverflow_holo_light = 2131231220;

	public static final int ic_menu_refresh_holo_light = 2131231221;

	public static final int ic_menu_search_holo_light = 2131231222;

	public static final int ic_menu_selectall_holo_dark = 2131231223;

	public static final int ic_menu_selectall_holo_light = 2131231224;

	public static final int ic_menu_send = 2131231225;

	public static final int ic_menu_sort_by_size = 2131231226;

	public static final int ic_menu_start_conversation = 2131231227;

	public static final int ic_menu_white_24dp = 2131231228;

	public static final int ic_menu_white_36dp = 2131231229;

	public static final int ic_more_horiz_grey600_24dp = 2131231230;

	public static final int ic_more_horiz_grey600_36dp = 2131231231;

	public static final int ic_more_horiz_white_24dp = 2131231232;

	public static final int ic_more_horiz_white_36dp = 2131231233;

	public static final int ic_more_vert_grey600_16dp = 2131231234;

	public static final int ic_more_vert_grey600_18dp = 2131231235;

	public static final int ic_more_vert_grey600_24dp;

	public static final int ic_more_vert_grey600_36dp = 2131231237;

	public static final int ic_more_vert_white_24dp;

	public static final int ic_more_vert_white_36dp = 2131231239;

	public static final int ic_msg_panel_hide = 2131231240;

	public static final int ic_msg_panel_kb = 2131231241;

	public static final int ic_msg_panel_smiles = 2131231242;

	public static final int ic_note_add_white_24dp = 2131231243;

	public static final int ic_notifications_on_white_18dp = 2131231244;

	public static final int ic_notifications_on_white_24dp;

	public static final int ic_open_in_browser_grey600_24dp = 2131231246;

	public static final int ic_pane_close = 2131231247;

	public static final int ic_person_add_white_36dp = 2131231248;

	/**
	 * Blank final at 2131231250, while ic_person_add_white_36dp above holds 2131231248; no field
	 * in this class holds 2131231249.
	 */
	public static final int ic_refresh_grey600_24dp;

	public static final int ic_refresh_grey600_36dp = 2131231251;

	public static final int ic_refresh_white_24dp = 2131231252;

	public static final int ic_refresh_white_36dp = 2131231253;

	public static final int ic_reloj_max = 2131231254;

	public static final int ic_remove_white_24dp = 2131231255;

	public static final int ic_reply_icon = 2131231256;

	public static final int ic_report_sort_column = 2131231257;

	public static final int ic_schedule_feedback = 2131231258;

	public static final int ic_search_black_24dp = 2131231259;

	public static final int ic_search_grey600_24dp;

	public static final int ic_search_grey600_36dp = 2131231261;

	public static final int ic_search_white_24dp = 2131231262;

	public static final int ic_send = 2131231263;

	public static final int ic_settings_grey600_24dp;

	public static final int ic_share_grey600_24dp;

	public static final int ic_share_white_24dp = 2131231266;

	/**
	 * Each ic_smiles_ name has an _active partner on the next id: backspace is 2131231267 and
	 * 2131231268, bell 2131231269 and 2131231270, and so on through smile at 2131231279 and
	 * 2131231280. The pairing exists only by declaration; nothing in this class maps one field to
	 * the other.
	 */
	public static final int ic_smiles_backspace = 2131231267;

	public static final int ic_smiles_backspace_active = 2131231268;

	public static final int ic_smiles_bell = 2131231269;

	public static final int ic_smiles_bell_active = 2131231270;

	public static final int ic_smiles_car = 2131231271;

	public static final int ic_smiles_car_active = 2131231272;

	public static final int ic_smiles_flower = 2131231273;

	public static final int ic_smiles_flower_active = 2131231274;

	public static final int ic_smiles_grid = 2131231275;

	public static final int ic_smiles_grid_active = 2131231276;

	public static final int ic_smiles_recent = 2131231277;

	public static final int ic_smiles_recent_active = 2131231278;

	public static final int ic_smiles_smile = 2131231279;

	public static final int ic_smiles_smile_active = 2131231280;

	public static final int ic_storage = 2131231281;

	public static final int ic_storage_gallery = 2131231282;

	public static final int ic_submit_feedback = 2131231283;

	/**
	 * Blank final at 2131231284, between ic_submit_feedback (2131231283) and ic_video
	 * (2131231285).
	 */
	public static final int ic_up;

	public static final int ic_video = 2131231285;

	public static final int igvideo = 2131231286;

	public static final int indicator_in_schedule = 2131231287;

	public static final int input_background = 2131231288;

	/**
	 * intro1 to intro7 hold 2131231289 to 2131231295, so intro n equals 2131231288 + n for n from
	 * 1 to 7 only. The next field, item_background_holo_light, jumps to 2131231299, and no field
	 * here holds 2131231296 to 2131231298.
	 */
	public static final int intro1 = 2131231289;

	public static final int intro2 = 2131231290;

	public static final int intro3 = 2131231291;

	public static final int intro4 = 2131231292;

	public static final int intro5 = 2131231293;

	public static final int intro6 = 2131231294;

	public static final int intro7 = 2131231295;

	public static final int item_background_holo_light = 2131231299;

	public static final int item_header_bottom_border = 2131231300;

	public static final int item_header_bottom_border_inset = 2131231301;

	public static final int layer_shadow = 2131231302;

	/**
	 * Blank final at 2131231303, directly before its literal _tip variant (2131231304).
	 */
	public static final int layout_bill_card;

	public static final int layout_bill_card_tip = 2131231304;

	public static final int layout_round_grey = 2131231305;

	public static final int link = 2131231306;

	public static final int list_broadcast = 2131231307;

	public static final int list_divider_holo_light = 2131231308;

	public static final int list_divider_holo_light_inset = 2131231309;

	public static final int list_focused_holo = 2131231310;

	public static final int list_group = 2131231311;

	public static final int list_longpressed_holo_light = 2131231312;

	public static final int list_pressed_holo_light = 2131231313;

	public static final int list_secret = 2131231314;

	/**
	 * Blank final at 2131231315, between list_secret (2131231314) and
	 * list_selector_background_transition_holo_light (2131231316).
	 */
	public static final int list_selector;

	public static final int list_selector_background_transition_holo_light = 2131231316;

	public static final int list_selector_disabled_holo_light = 2131231317;

	public static final int load_big = 2131231318;

	public static final int loading_animation = 2131231319;

	public static final int location_panel = 2131231320;

	public static final int location_send_button_states = 2131231321;

	public static final int lock_close = 2131231322;

	public static final int lock_open = 2131231323;

	public static final int main_item_default_selector = 2131231324;

	public static final int main_item_default_shape = 2131231325;

	public static final int main_item_pressed_shape = 2131231326;

	public static final int map_infowindow_popup = 2131231327;

	public static final int map_pin = 2131231328;

	public static final int marker_sandbox = 2131231329;

	public static final int marker_session = 2131231330;

	/**
	 * Blank final at 2131231331, between marker_session (2131231330) and media_doc_blue
	 * (2131231332).
	 */
	public static final int material_drawer_header;

	public static final int media_doc_blue = 2131231332;

	public static final int media_doc_green = 2131231333;

	public static final int media_doc_load = 2131231334;

	public static final int media_doc_pause = 2131231335;

	public static final int media_doc_red = 2131231336;

	public static final int media_doc_yellow = 2131231337;

	public static final int menu = 2131231338;

	public static final int menu_broadcast = 2131231339;

	public static final int menu_contacts = 2131231340;

	public static final int menu_favorite = 2131231341;

	public static final int menu_help = 2131231342;

	public static final int menu_invite = 2131231343;

	public static final int menu_newgroup = 2131231344;

	public static final int menu_secret = 2131231345;

	public static final int menu_settings = 2131231346;

	public static final int menu_shadow = 2131231347;

	public static final int message_tag_normal = 2131231348;

	public static final int met_ic_clear = 2131231349;

	public static final int mic = 2131231350;

	public static final int mic_button_states = 2131231351;

	public static final int mic_pressed = 2131231352;

	public static final int msg_check = 2131231353;

	public static final int msg_check_w = 2131231354;

	public static final int msg_clock = 2131231355;

	public static final int msg_clock_photo = 2131231356;

	public static final int msg_halfcheck = 2131231357;

	public static final int msg_halfcheck_w = 2131231358;

	/**
	 * The msg_in group (msg_in, _photo, _photo_selected and _selected, at 2131231359 to
	 * 2131231362) and the msg_out group (2131231363 to 2131231366) mirror each other four ids
	 * apart. For example, msg_in is 2131231359 against msg_out at 2131231363. That distance comes
	 * only from the current declarations and would change if a name were added to either group.
	 */
	public static final int msg_in = 2131231359;

	public static final int msg_in_photo = 2131231360;

	public static final int msg_in_photo_selected = 2131231361;

	public static final int msg_in_selected = 2131231362;

	public static final int msg_out = 2131231363;

	public static final int msg_out_photo = 2131231364;

	public static final int msg_out_photo_selected = 2131231365;

	public static final int msg_out_selected = 2131231366;

	public static final int msg_warning = 2131231367;

	public static final int mute_blue = 2131231368;

	public static final int mute_fixed = 2131231369;

	public static final int mute_grey = 2131231370;

	public static final int navigation_empty_icon = 2131231371;

	public static final int new_tab = 2131231372;

	public static final int newmsg_divider = 2131231373;

	public static final int nophotos = 2131231374;

	public static final int notification = 2131231375;

	public static final int notification_action_background = 2131231376;

	public static final int notification_bg = 2131231377;

	public static final int notification_bg_low = 2131231378;

	public static final int notification_bg_low_normal = 2131231379;

	public static final int notification_bg_low_pressed = 2131231380;

	public static final int notification_bg_normal = 2131231381;

	public static final int notification_bg_normal_pressed = 2131231382;

	public static final int notification_icon_background = 2131231383;

	public static final int notification_template_icon_bg = 2131231384;

	public static final int notification_template_icon_low_bg = 2131231385;

	public static final int notification_tile_bg = 2131231386;

	public static final int notify_panel_notification_icon_bg = 2131231387;

	public static final int numberpicker_selection_divider = 2131231388;

	public static final int pagedown = 2131231389;

	public static final int pager_background_tab = 2131231390;

	public static final int passcode_check = 2131231391;

	public static final int passcode_delete = 2131231392;

	public static final int passcode_logo = 2131231393;

	public static final int pause1 = 2131231394;

	public static final int pause1_pressed = 2131231395;

	public static final int pause2 = 2131231396;

	public static final int pause2_pressed = 2131231397;

	/**
	 * Blank final at 2131231401, while pause2_pressed above holds 2131231397; no field in this
	 * class holds 2131231398 to 2131231400.
	 */
	public static final int person_image_empty;

	public static final int phone_change = 2131231402;

	public static final int phone_grey = 2131231403;

	public static final int photo_crop = 2131231404;

	public static final int photo_edit = 2131231405;

	public static final int photo_item_foreground = 2131231406;

	public static final int photo_item_foreground_borderless = 2131231407;

	public static final int photo_placeholder_in = 2131231408;

	public static final int photo_w = 2131231409;

	/**
	 * Blank final at 2131231410, between photo_w (2131231409) and photoborder (2131231411).
	 */
	public static final int photobadge;

	public static final int photoborder = 2131231411;

	public static final int photocancel = 2131231412;

	public static final int photocheck = 2131231413;

	public static final int photogif = 2131231414;

	public static final int photoload = 2131231415;

	public static final int photopause = 2131231416;

	public static final int phototime = 2131231417;

	public static final int photoview_placeholder = 2131231418;

	public static final int play1 = 2131231419;

	public static final int play1_pressed = 2131231420;

	public static final int play2 = 2131231421;

	public static final int play2_pressed = 2131231422;

	public static final int play_big = 2131231423;

	public static final int player1 = 2131231424;

	public static final int player1_pressed = 2131231425;

	public static final int player2 = 2131231426;

	public static final int player2_pressed = 2131231427;

	public static final int playvideo = 2131231428;

	public static final int plus = 2131231429;

	public static final int popup_fixed = 2131231430;

	public static final int popup_item_background = 2131231431;

	public static final int profile_list = 2131231432;

	public static final int progress_bg_holo_light = 2131231433;

	public static final int progress_horizontal_holo_light = 2131231434;

	public static final int progress_primary_holo_light = 2131231435;

	public static final int progress_secondary_holo_light = 2131231436;

	public static final int ratingbar_star_off_default = 2131231437;

	public static final int ratingbar_star_off_focused = 2131231438;

	public static final int ratingbar_star_on_default = 2131231439;

	public static final int ratingbar_star_on_focused = 2131231440;

	public static final int rec = 2131231441;

	public static final int regbtn2 = 2131231442;

	public static final int regbtn2_pressed = 2131231443;

	public static final int regbtn_states = 2131231444;

	public static final int reply = 2131231445;

	public static final int report_drop_sort = 2131231446;

	public static final int report_filter_states = 2131231447;

	/**
	 * Ids here follow name order, not state order. rm_btn_blue is 2131231448 but rm_btn_blue_press
	 * is 2131231454, because the three rm_btn_blue_light ids (2131231451 to 2131231453) fall
	 * between them.
	 */
	public static final int rm_btn_blue = 2131231448;

	public static final int rm_btn_blue_default = 2131231449;

	public static final int rm_btn_blue_enable = 2131231450;

	public static final int rm_btn_blue_light = 2131231451;

	public static final int rm_btn_blue_light_default = 2131231452;

	public static final int rm_btn_blue_light_press = 2131231453;

	public static final int rm_btn_blue_press = 2131231454;

	public static final int rm_btn_gray = 2131231455;

	public static final int rm_btn_gray_default = 2131231456;

	public static final int rm_btn_gray_press = 2131231457;

	public static final int rm_btn_green = 2131231458;

	public static final int rm_btn_green_default = 2131231459;

	public static final int rm_btn_green_default_no_bg = 2131231460;

	public static final int rm_btn_green_light = 2131231461;

	public static final int rm_btn_green_light_default = 2131231462;

	public static final int rm_btn_green_light_press = 2131231463;

	public static final int rm_btn_green_no_bg = 2131231464;

	public static final int rm_btn_green_press = 2131231465;

	public static final int rm_btn_primary = 2131231466;

	public static final int rm_btn_primary_default = 2131231467;

	public static final int rm_btn_primary_press = 2131231468;

	/**
	 * Blank final at 2131231469, one above rm_btn_primary_press (2131231468).
	 */
	public static final int rm_round_grey;

	/**
	 * Takes 2131231470 from its position, not from where its name would sort. That is one above
	 * rm_round_grey (2131231469, from the static block) and one below round_check2 (2131231471).
	 */
	public static final int welritor_flow_cell = 2131231470;

	public static final int round_check2 = 2131231471;

	public static final int search_carret = 2131231472;

	public static final int search_carret_primary = 2131231473;

	public static final int search_dark = 2131231474;

	public static final int search_dark_activated = 2131231475;

	public static final int search_dark_states = 2131231476;

	public static final int search_gif = 2131231477;

	public static final int search_light = 2131231478;

	public static final int search_light_activated = 2131231479;

	public static final int search_light_carret = 2131231480;

	public static final int search_light_states = 2131231481;

	public static final int search_web = 2131231482;

	public static final int selectphoto_large = 2131231483;

	public static final int session_detail_section_separator = 2131231484;

	public static final int session_tag_chip = 2131231485;

	public static final int shadow_down = 2131231486;

	public static final int shadow_right = 2131231487;

	public static final int share = 2131231488;

	public static final int sharedmedia = 2131231489;

	/**
	 * Blank final at 2131231490, between sharedmedia (2131231489) and slidearrow (2131231491).
	 */
	public static final int sheet_shadow;

	public static final int slidearrow = 2131231491;

	public static final int slidingmenu_left_shadow = 2131231492;

	public static final int slidingmenu_right_shadow = 2131231493;

	public static final int spinner_states = 2131231494;

	public static final int spinner_triangle = 2131231495;

	public static final int spinner_triangle_sub = 2131231496;

	public static final int sprite_check = 2131231497;

	public static final int stickers_back_all = 2131231498;

	public static final int stickers_back_arrow = 2131231499;

	public static final int stickers_back_center = 2131231500;

	public static final int stickers_back_left = 2131231501;

	public static final int stickers_back_right = 2131231502;

	public static final int switch_thumb = 2131231503;

	public static final int switch_to_on1 = 2131231504;

	public static final int switch_to_on2 = 2131231505;

	public static final int switch_track = 2131231506;

	public static final int system_black = 2131231507;

	public static final int system_blue = 2131231508;

	public static final int system_loader1 = 2131231509;

	public static final int system_loader2 = 2131231510;

	public static final int text_btn_white = 2131231511;

	public static final int textfield_activated = 2131231512;

	public static final int textfield_default = 2131231513;

	public static final int textfield_focused = 2131231514;

	public static final int tip1 = 2131231515;

	public static final int tip2 = 2131231516;

	/**
	 * Blank final at 2131231517, the last one among the declarations; every field after it,
	 * starting with tool_bar_divide_v_blue at 2131231518, carries a literal.
	 */
	public static final int toast_cell_states;

	public static final int tool_bar_divide_v_blue = 2131231518;

	public static final int tool_bar_stroke_blue = 2131231519;

	public static final int tool_blur = 2131231520;

	public static final int tool_brightness = 2131231521;

	public static final int tool_contrast = 2131231522;

	public static final int tool_details = 2131231523;

	public static final int tool_enhance = 2131231524;

	public static final int tool_grain = 2131231525;

	public static final int tool_highlights = 2131231526;

	public static final int tool_saturation = 2131231527;

	public static final int tool_shadows = 2131231528;

	public static final int tool_vignette = 2131231529;

	public static final int tool_warmth = 2131231530;

	public static final int top_shadow = 2131231531;

	public static final int transparent = 2131231532;

	public static final int transparent_background_pattern = 2131231533;

	public static final int transparent_background_pattern_tile = 2131231534;

	public static final int tune = 2131231535;

	public static final int video_play = 2131231536;

	public static final int videolapse = 2131231537;

	public static final int videotrimmer = 2131231538;

	/**
	 * Highest id here, 2131231539, which is 813 above the lowest, ab_progress at 2131230726. Every
	 * value lies far below Integer.MAX_VALUE (2147483647), and none is 0, so a 0 in an int
	 * variable never equals any of these ids.
	 */
	public static final int wall_selection = 2131231539;

	// These ids are assigned at class initialization, so they are not compile-time constants.
	static {
		// Each of the 79 assignments must stay. Java requires every blank final static field to be
		// definitely assigned exactly once in a static initializer. Removing a line, adding a
		// blank final above without a line here, or assigning one field twice all fail to compile.
		// Every right-hand side is a literal, so the order of the lines has no effect on any
		// value.
		above_shadow = 2131230810;
		// Because this block is the last static initializer in the class, a static initializer
		// placed above it that read one of these fields as Drawables.name would see 0, the int
		// default, instead of the id.
		actionbar_icon = 2131230812;
		bar_selector = 2131230861;
		bluecounter = 2131230880;
		btn_border_grey = 2131230893;
		btn_normal = 2131230899;
		btn_normal_border = 2131230900;
		btn_primary = 2131230907;
		btn_primary_border = 2131230908;
		corner_background = 2131230958;
		// These ten run one apart, 2131230963 to 2131230972, in the same order as their
		// declarations, so the block can be checked against the field list line by line.
		data_select_bubble_1 = 2131230963;
		data_select_bubble_2 = 2131230964;
		data_select_bubble_3 = 2131230965;
		data_select_bubble_4 = 2131230966;
		data_select_bubble_5 = 2131230967;
		data_select_bubble_6 = 2131230968;
		data_select_bubble_blue = 2131230969;
		data_select_bubble_error = 2131230970;
		data_select_bubble_normal = 2131230971;
		data_select_bubble_primary = 2131230972;
		drawer_shadow = 2131230999;
		header_shadow = 2131231057;
		header_shadow_reverse = 2131231058;
		ic_ab_back = 2131231063;
		ic_ab_done_gray = 2131231066;
		ic_action_done = 2131231077;
		ic_add_grey600_24dp = 2131231087;
		ic_arrow_back_black_24dp = 2131231095;
		ic_arrow_back_grey600_24dp = 2131231097;
		ic_arrow_back_white_24dp = 2131231099;
		ic_attachment_grey600_24dp = 2131231121;
		ic_check_black_24dp = 2131231128;
		ic_check_circle_grey600_24dp = 2131231129;
		ic_check_grey600_24dp = 2131231131;
		ic_check_white_24dp = 2131231133;
		ic_chevron_left_white_36dp = 2131231138;
		ic_chevron_right_grey600_24dp = 2131231140;
		ic_chevron_right_white_36dp = 2131231143;
		ic_close = 2131231146;
		ic_close_black_24dp = 2131231147;
		ic_close_grey600_24dp = 2131231148;
		ic_cloud_done_grey600_24dp = 2131231153;
		ic_cloud_download_grey600_24dp = 2131231154;
		ic_create_grey600_24dp = 2131231156;
		ic_create_white_24dp = 2131231157;
		ic_done = 2131231160;
		ic_done_all_grey600_24dp = 2131231162;
		ic_done_all_white_24dp = 2131231165;
		ic_done_black_24dp = 2131231167;
		ic_drawer = 2131231169;
		ic_drawer_explore = 2131231173;
		ic_drawer_map = 2131231175;
		ic_drawer_my_schedule = 2131231176;
		ic_flip_white_24dp = 2131231191;
		ic_format_list_bulleted_white_24dp = 2131231192;
		ic_highlight_remove_grey600_24dp = 2131231195;
		// The six inventory assignments alternate base name and _complete name, 2131231201 to
		// 2131231206, matching the pairs declared after ic_inventory_complete.
		ic_inventory_cp = 2131231201;
		ic_inventory_cp_complete = 2131231202;
		ic_inventory_fp = 2131231203;
		ic_inventory_fp_complete = 2131231204;
		ic_inventory_pd = 2131231205;
		ic_inventory_pd_complete = 2131231206;
		ic_list_grey600_24dp = 2131231212;
		ic_more_vert_grey600_24dp = 2131231236;
		ic_more_vert_white_24dp = 2131231238;
		ic_notifications_on_white_24dp = 2131231245;
		ic_refresh_grey600_24dp = 2131231250;
		ic_search_grey600_24dp = 2131231260;
		ic_settings_grey600_24dp = 2131231264;
		ic_share_grey600_24dp = 2131231265;
		ic_up = 2131231284;
		layout_bill_card = 2131231303;
		list_selector = 2131231315;
		material_drawer_header = 2131231331;
		person_image_empty = 2131231401;
		photobadge = 2131231410;
		rm_round_grey = 2131231469;
		sheet_shadow = 2131231490;
		// Last and highest assignment in the block. The values here ascend from 2131230810 for
		// above_shadow to this 2131231517, mirroring the declaration order above.
		toast_cell_states = 2131231517;
	}
}
