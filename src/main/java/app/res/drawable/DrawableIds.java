/*
 * Holds fixed int identifiers for drawable assets as static final int fields on a single class
 * with no methods and no instance fields, so callers read a field by name and pass the number on.
 * All but one field get their value in the declaration, which makes them compile-time constants
 * that javac copies as literals into each caller's class file. list_selector alone is a blank
 * final, set once in the static initializer at the end and read from this class whenever it is
 * used. Values rise strictly down the list and no two are equal; runs of consecutive numbers are
 * broken by gaps where numbers are skipped.
 */
package app.res.drawable;

/**
 * Being final, the class cannot be subclassed; it declares no constructor, so Java supplies a
 * public no-argument one, but an instance would carry no state because every field is static. A
 * new field needs a number that equals no other field here and keeps the ascending order; a
 * duplicate would still compile, but any code comparing or looking up by value could no longer
 * tell the two names apart.
 */
public final class DrawableIds {
  /**
   * This first run goes from 2131230726 here to 2131230809 on abc_vector_test, with each field
   * exactly one above the one before, so 2131230809 - 2131230726 = 83 gives 84 fields with no gap.
   * Since these are constant expressions, changing a value here reaches a caller only after that
   * caller is recompiled.
   */
  public static final int ab_progress = 2131230726;
  public static final int abc_ab_share_pack_mtrl_alpha = 2131230727;
  public static final int abc_action_bar_item_background_material = 2131230728;
  public static final int abc_btn_borderless_material = 2131230729;
  public static final int abc_btn_check_material = 2131230730;
  /**
   * The digits at the end of a name are not an offset: _000 is 2131230731 and _015 is 2131230732,
   * one apart.
   */
  public static final int abc_btn_check_to_on_mtrl_000 = 2131230731;
  public static final int abc_btn_check_to_on_mtrl_015 = 2131230732;
  public static final int abc_btn_colored_material = 2131230733;
  public static final int abc_btn_default_mtrl_shape = 2131230734;
  public static final int abc_btn_radio_material = 2131230735;
  public static final int abc_btn_radio_to_on_mtrl_000 = 2131230736;
  public static final int abc_btn_radio_to_on_mtrl_015 = 2131230737;
  /**
   * Likewise _00001 and _00012 differ by eleven in the name but hold 2131230738 and 2131230739,
   * one apart.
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
  public static final int abc_vector_test = 2131230809;
  
  /**
   * The numbers 2131230810 to 2131230812 are not held by any field here, so the step from
   * abc_vector_test (2131230809) to this field (2131230813) is 4, not 1; computing one identifier
   * by adding an offset to another breaks across such gaps.
   */
  public static final int addcontact_blue = 2131230813;
  public static final int addcontact_green = 2131230814;
  /**
   * Each colour takes three consecutive numbers for the plain, _pressed and _states names, as in
   * 2131230817, 2131230818 and 2131230819 for blue. Grey ends at 2131230828 and purple starts at
   * 2131230830, so 2131230829 is skipped between them.
   */
  public static final int attach_blue = 2131230817;
  public static final int attach_blue_pressed = 2131230818;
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
  
  public static final int attach_purple = 2131230830;
  public static final int attach_purple_pressed = 2131230831;
  public static final int attach_purple_states = 2131230832;
  public static final int attach_red = 2131230833;
  public static final int attach_red_pressed = 2131230834;
  public static final int attach_red_states = 2131230835;
  public static final int attach_yellow = 2131230836;
  public static final int attach_yellow_pressed = 2131230837;
  public static final int attach_yellow_states = 2131230838;
  /**
   * Plain and _pressed names alternate on consecutive numbers: audiocancel1 is 2131230839, its
   * _pressed 2131230840, then audiocancel2 2131230841, up to audioload2_pressed at 2131230846.
   */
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
  /**
   * backgroud_grey (spelled as it stands) opens a gap-free run of 26 fields ending at
   * bar_selector_yellow, since 2131230874 - 2131230849 = 25.
   */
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
  public static final int bar_selector = 2131230861;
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
  
  /**
   * This field stands alone: 2131230875 is skipped before it and 2131230877 to 2131230880 after
   * it, so the next field, blur_linear, is 2131230881.
   */
  public static final int bg_emoji_bs = 2131230876;
  
   /**
    * Each blur_ mode has a plain and an _active name on consecutive numbers, linear
    * 2131230881/2131230882 through radial 2131230885/2131230886, and the run continues without a
    * gap to btn_normal_press at 2131230904.
    */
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
  public static final int btn_border_grey = 2131230893;
  public static final int btn_border_grey_pressed = 2131230894;
  public static final int btn_cancel = 2131230895;
  public static final int btn_cancel_default = 2131230896;
  public static final int btn_cancel_enable = 2131230897;
  public static final int btn_cancel_press = 2131230898;
  public static final int btn_normal = 2131230899;
  public static final int btn_normal_border = 2131230900;
  public static final int btn_normal_border_pressed = 2131230901;
  public static final int btn_normal_default = 2131230902;
  public static final int btn_normal_enable = 2131230903;
  public static final int btn_normal_press = 2131230904;
  
  /**
   * 2131230905 and 2131230906 are skipped, so btn_primary is three above btn_normal_press; its six
   * fields then run gap-free to 2131230912.
   */
  public static final int btn_primary = 2131230907;
  public static final int btn_primary_border = 2131230908;
  public static final int btn_primary_border_pressed = 2131230909;
  public static final int btn_primary_default = 2131230910;
  public static final int btn_primary_enable = 2131230911;
  public static final int btn_primary_press = 2131230912;
  
  
  
  
  /**
   * After btn_primary_press (2131230912) seven numbers, 2131230913 to 2131230919, are skipped, and
   * the down/up pair takes 2131230920 and 2131230921.
   */
  public static final int btn_send_location_down = 2131230920;
  public static final int btn_send_location_up = 2131230921;
  
  
  /**
   * A further eight numbers, 2131230922 to 2131230929, are skipped before btn_warn; from here 17
   * fields run without a gap to card_background_shadow at 2131230946.
   */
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
  
  /**
   * 2131230947 and 2131230948 are skipped, and card_shadow at 2131230949 restarts a run that ends
   * at compose_panel on 2131230957.
   */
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
   * The four crop_image_menu_ names sit on 2131230959 to 2131230962, after 2131230958 is skipped.
   */
  public static final int crop_image_menu_crop = 2131230959;
  public static final int crop_image_menu_flip = 2131230960;
  public static final int crop_image_menu_rotate_left = 2131230961;
  public static final int crop_image_menu_rotate_right = 2131230962;
  
  /**
   * Ten numbers, 2131230963 to 2131230972, are skipped before delete_reply.
   */
  public static final int delete_reply = 2131230973;
  public static final int design_bottom_navigation_item_background = 2131230974;
  
  /**
   * Blank lines in the list do not mark numeric gaps: this field is 2131230975, directly after
   * design_bottom_navigation_item_background at 2131230974 despite the blank line between them.
   */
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
  /**
   * The doc_ family pairs a _b and a _g name per action on consecutive numbers, ending with
   * docpause_g at 2131230995.
   */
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
  
  
  
  
  
  
  
  
  
  
  
  
  
  /**
   * After docpause_g the numbers 2131230996 to 2131231001 are skipped; the four edit fields take
   * 2131231002 to 2131231005.
   */
  public static final int edit_cancel = 2131231002;
  public static final int edit_doneblue = 2131231003;
  public static final int edit_text = 2131231004;
  public static final int editheader = 2131231005;
  
  
  /**
   * 2131231006 to 2131231008 are skipped; from fab_bg_mini the values run gap-free to forward_blue
   * at 2131231026.
   */
  public static final int fab_bg_mini = 2131231009;
  public static final int fab_bg_normal = 2131231010;
  public static final int field_carret = 2131231011;
  public static final int field_carret_empty = 2131231012;
  public static final int float_button1_shadowp = 2131231013;
  public static final int float_button_shadow1 = 2131231014;
  public static final int floating = 2131231015;
  
  /**
   * Again a blank line without a numeric gap: floating is 2131231015 and floating3_profile is
   * 2131231016.
   */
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
  
  
  
  
  
  
  
  
  
  
  
  
  
  
  
  
  
  
  
  
  
  
  
  
  
  
  /**
   * Twenty numbers, 2131231027 to 2131231046, lie between forward_blue and this field, none of
   * them held by a field here.
   */
  public static final int greydivider = 2131231047;
  public static final int greydivider_bottom = 2131231048;
  public static final int greydivider_top = 2131231049;
  
 
  /**
   * 2131231050 to 2131231056 are skipped; header_shadow at 2131231057 starts 18 consecutive fields
   * ending at ic_ab_search, as 2131231074 - 2131231057 = 17.
   */
  public static final int header_shadow = 2131231057;
  public static final int header_shadow_reverse = 2131231058;
  public static final int header_timer = 2131231059;
  public static final int header_timer2 = 2131231060;
  public static final int ic_ab_attach = 2131231061;
  public static final int ic_ab_attach3 = 2131231062;
  public static final int ic_ab_back = 2131231063;
  public static final int ic_ab_back_grey = 2131231064;
  public static final int ic_ab_doc = 2131231065;
  public static final int ic_ab_done_gray = 2131231066;
  public static final int ic_ab_fwd_copy = 2131231067;
  public static final int ic_ab_fwd_delete = 2131231068;
  public static final int ic_ab_fwd_forward = 2131231069;
  public static final int ic_ab_location = 2131231070;
  public static final int ic_ab_new = 2131231071;
  public static final int ic_ab_other = 2131231072;
  public static final int ic_ab_reply = 2131231073;
  public static final int ic_ab_search = 2131231074;
  
  
  
  
  
  
  
  
  
  
  
  /**
   * Around here the runs are short: the three back arrows take 2131231095 to 2131231097,
   * 2131231098 is skipped before the white arrow at 2131231099, and 2131231100 is skipped before
   * ic_arrow_drop_down at 2131231101.
   */
  public static final int ic_arrow_back_black_24dp = 2131231095;
  public static final int ic_arrow_back_grey = 2131231096;
  public static final int ic_arrow_back_grey600_24dp = 2131231097;
  
  public static final int ic_arrow_back_white_24dp = 2131231099;
  
  public static final int ic_arrow_drop_down = 2131231101;
  
  
  
  
  
  
  
  
  
  
  
  
  
  
  
  
  /**
   * The four ic_attach_ names are consecutive, 2131231117 to 2131231120.
   */
  public static final int ic_attach_gallery = 2131231117;
  public static final int ic_attach_location = 2131231118;
  public static final int ic_attach_photo = 2131231119;
  public static final int ic_attach_video = 2131231120;
  
  
  
  
  
  
  
  
  
  /**
   * The check icons are not consecutive: 2131231128, 2131231131 and 2131231133, with 2131231129,
   * 2131231130 and 2131231132 skipped.
   */
  public static final int ic_check_black_24dp = 2131231128;
  
  public static final int ic_check_grey600_24dp = 2131231131;
  
  public static final int ic_check_white_24dp = 2131231133;
  
  
  
  
  public static final int ic_chevron_right_grey600_24dp = 2131231140;
  
  
  
  public static final int ic_clear_black_24dp = 2131231144;
  public static final int ic_clear_grey600_24dp = 2131231145;
  
  public static final int ic_close_grey600_24dp = 2131231148;
  
  public static final int ic_close_white = 2131231150;
  
  
  
  
  
  
  
  
  
  public static final int ic_directory = 2131231159;
  public static final int ic_done = 2131231160;
  
  
  
  
  
  
  
  
  
  
  
  
  
  
  
  
  
  
  
  
  
  
  
  
  
  
  
  public static final int ic_external_storage = 2131231190;
  
  
  public static final int ic_gallery_background = 2131231193;
  
  
  
  
  
  
  
  
  /**
   * The count of blank lines does not track the size of a gap: eight blank lines separate this
   * field from ic_gallery_background, yet only 2131231194 is skipped between 2131231193 and
   * 2131231195.
   */
  public static final int ic_highlight_remove_grey600_24dp = 2131231195;
  
  
  
  
  
  
  
  
  
  
  
  
  
  
  
  
  
  
  
  
  
  
  public static final int ic_lock_header = 2131231214;
  public static final int ic_lock_white = 2131231215;
  
  
  
  
  
  
  
  
  
  
  
  
  
  
  
  
  
  
  
  
  
  
  
  
  
  
  
  /**
   * The two grey600 sizes are adjacent, 2131231234 and 2131231235, while the white 24dp variant is
   * 2131231238, three above.
   */
  public static final int ic_more_vert_grey600_16dp = 2131231234;
  public static final int ic_more_vert_grey600_18dp = 2131231235;
  
  public static final int ic_more_vert_white_24dp = 2131231238;
  
  /**
   * The three ic_msg_panel_ names take 2131231240 to 2131231242.
   */
  public static final int ic_msg_panel_hide = 2131231240;
  public static final int ic_msg_panel_kb = 2131231241;
  public static final int ic_msg_panel_smiles = 2131231242;
  
  
  public static final int ic_open_in_browser_grey600_24dp = 2131231246;
  
  
  
  
  
  
  
  
  
  
  
  
  
  
  
  public static final int ic_reloj_max = 2131231254;
  
  public static final int ic_reply_icon = 2131231256;
  
  
  
  
  
  
  public static final int ic_search_black_24dp = 2131231259;
  public static final int ic_search_grey600_24dp = 2131231260;
  
  
  
  public static final int ic_send = 2131231263;
  
  
  
  
  
  
  
  
  
  /**
   * Only 2131231264 is skipped between ic_send (2131231263) and this field, even though nine blank
   * lines sit between them.
   */
  public static final int ic_share_grey600_24dp = 2131231265;
  
  
  
  /**
   * Fifteen numbers, 2131231266 to 2131231280, are skipped before ic_storage.
   */
  public static final int ic_storage = 2131231281;
  public static final int ic_storage_gallery = 2131231282;
  
  
  public static final int ic_video = 2131231285;
  public static final int igvideo = 2131231286;
  
  
  public static final int item_background_holo_light = 2131231299;
  
  
  public static final int layer_shadow = 2131231302;
  
  
  
  public static final int link = 2131231306;
  public static final int list_broadcast = 2131231307;
  
  /**
   * The list_ run here is consecutive from 2131231310 to 2131231314, and list_selector below fills
   * 2131231315 through the static initializer, keeping the run unbroken up to lock_open at
   * 2131231323.
   */
  public static final int list_focused_holo = 2131231310;
  public static final int list_group = 2131231311;
  public static final int list_longpressed_holo_light = 2131231312;
  public static final int list_pressed_holo_light = 2131231313;
  public static final int list_secret = 2131231314;
  /**
   * Declared without an initializer, so this is a blank final and not a constant variable; its
   * value arrives from the static block at the end. Reading it in another class goes through this
   * field at run time and triggers initialization of this class, and it cannot serve as a switch
   * case label or an annotation element value, unlike every other field here.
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
  
  
  
  
  
  
  
  
  public static final int map_pin = 2131231328;
  
  
  /**
   * material_drawer_header is 2131231331, and the six media_doc_ colours and states follow on
   * 2131231332 to 2131231337.
   */
  public static final int material_drawer_header = 2131231331;
  public static final int media_doc_blue = 2131231332;
  public static final int media_doc_green = 2131231333;
  public static final int media_doc_load = 2131231334;
  public static final int media_doc_pause = 2131231335;
  public static final int media_doc_red = 2131231336;
  public static final int media_doc_yellow = 2131231337;
  
  /**
   * menu_contacts is 2131231340 and menu_help 2131231342, with 2131231341 skipped; the rest of the
   * menu_ names are consecutive up to menu_shadow at 2131231347.
   */
  public static final int menu_broadcast = 2131231339;
  public static final int menu_contacts = 2131231340;
  
  public static final int menu_help = 2131231342;
  public static final int menu_invite = 2131231343;
  public static final int menu_newgroup = 2131231344;
  public static final int menu_secret = 2131231345;
  public static final int menu_settings = 2131231346;
  public static final int menu_shadow = 2131231347;
  
  /**
   * From mic at 2131231350 the values run without a gap to mute_grey at 2131231370, 21 fields.
   */
  public static final int mic = 2131231350;
  public static final int mic_button_states = 2131231351;
  public static final int mic_pressed = 2131231352;
  public static final int msg_check = 2131231353;
  public static final int msg_check_w = 2131231354;
  public static final int msg_clock = 2131231355;
  public static final int msg_clock_photo = 2131231356;
  public static final int msg_halfcheck = 2131231357;
  public static final int msg_halfcheck_w = 2131231358;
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
  
  
  
  
  /**
   * Four blank lines separate this field from mute_grey, but its value 2131231371 is only one
   * above it; 2131231372 is then skipped before newmsg_divider.
   */
  public static final int navigation_empty_icon = 2131231371;
  
  
  
  
  public static final int newmsg_divider = 2131231373;
  
  /**
   * nophotos opens a gap-free run of 24 fields ending at pause2_pressed, as 2131231397 -
   * 2131231374 = 23.
   */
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
   * 2131231398 to 2131231401 are skipped before phone_change.
   */
  public static final int phone_change = 2131231402;
  public static final int phone_grey = 2131231403;
  public static final int photo_crop = 2131231404;
  public static final int photo_edit = 2131231405;
  public static final int photo_item_foreground = 2131231406;
  public static final int photo_item_foreground_borderless = 2131231407;
  public static final int photo_placeholder_in = 2131231408;
  public static final int photo_w = 2131231409;
  public static final int photobadge = 2131231410;
  public static final int photoborder = 2131231411;
  
  
  
  
  
  
  
  
  
  
  /**
   * photocancel at 2131231412 continues directly from photoborder at 2131231411; the ten blank
   * lines between them skip no number.
   */
  public static final int photocancel = 2131231412;
  public static final int photocheck = 2131231413;
  public static final int photogif = 2131231414;
  public static final int photoload = 2131231415;
  public static final int photopause = 2131231416;
  public static final int phototime = 2131231417;
  
  /**
   * From photoview_placeholder the values run without a gap through playvideo, plus, popup_fixed
   * and popup_item_background to profile_list at 2131231432.
   */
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
  
  
  
  
  
  
  
  
  
  
  
  
  
  
  
  
  /**
   * Eight numbers, 2131231433 to 2131231440, are skipped before rec.
   */
  public static final int rec = 2131231441;
  
  
  
  
  public static final int regbtn2 = 2131231442;
  public static final int regbtn2_pressed = 2131231443;
  public static final int regbtn_states = 2131231444;
  
  public static final int reply = 2131231445;
  
  
  
  
  
  
  
  
  
  
  
  
  
  
  
  
  
  
  
  
  
  
  
  /**
   * Twenty numbers, 2131231446 to 2131231465, lie between reply and this field.
   */
  public static final int rm_btn_primary = 2131231466;
  public static final int rm_btn_primary_default = 2131231467;
  public static final int rm_btn_primary_press = 2131231468;
  public static final int rm_round_grey = 2131231469;
  
  
  
  
  /**
   * welritor_flow_cell (name as it stands) holds 2131231470, between rm_round_grey at 2131231469
   * and round_check2 at 2131231471, so value order here does not follow alphabetical name order.
   */
  public static final int welritor_flow_cell = 2131231470;
  
  
  
  
  
  
  
  
  
  
  public static final int round_check2 = 2131231471;
  
  
  
  
  
  
  
  
  
  
  
  
  
  
  /**
   * The search_ names run from 2131231472 to 2131231482, straight on from round_check2.
   */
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
  
  /**
   * 2131231484 and 2131231485 are skipped after selectphoto_large; shadow_down to slidearrow then
   * take 2131231486 to 2131231491.
   */
  public static final int shadow_down = 2131231486;
  public static final int shadow_right = 2131231487;
  public static final int share = 2131231488;
  public static final int sharedmedia = 2131231489;
  public static final int sheet_shadow = 2131231490;
  public static final int slidearrow = 2131231491;
  
  public static final int spinner_states = 2131231494;
  
  /**
   * After spinner_states at 2131231494 two numbers are skipped, and sprite_check to system_loader2
   * run gap-free from 2131231497 to 2131231510.
   */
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
  
  
  
  
  
  
  
  
  /**
   * tip1 and tip2 take 2131231515 and 2131231516, after 2131231511 to 2131231514 are skipped.
   */
  public static final int tip1 = 2131231515;
  public static final int tip2 = 2131231516;
  
  
  
  
  
  
  
  
  /**
   * The eleven tool_ names plus top_shadow and transparent form one gap-free run, 2131231520 to
   * 2131231532.
   */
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
  
  
  
  
  public static final int tune = 2131231535;
  public static final int video_play = 2131231536;
  public static final int videolapse = 2131231537;
  public static final int videotrimmer = 2131231538;
  
  /**
   * wall_selection at 2131231539 holds the highest value in the class, so a field appended after
   * it keeps the ascending order only with a larger number.
   */
  public static final int wall_selection = 2131231539;

  static {
    // The static block runs once, when the class is initialized, and supplies the value the
    // declaration of list_selector leaves out. Java's definite-assignment rule demands exactly one
    // assignment of a blank final here, so removing this line or adding a second assignment is a
    // compile error.
    list_selector = 2131231315;
  }
}
