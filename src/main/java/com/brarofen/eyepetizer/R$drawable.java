/*
 * Gives each drawable resource name of the com.brarofen.eyepetizer package a fixed int identifier,
 * held as a static constant that other code reads by name. Every value packs three parts: the high
 * byte 0x7f, a second byte 0x08 shared by every field here, and a 16-bit entry index in the low
 * half. The indices run without a gap from 0x0007 to 0x0566, one per field, and rise in the same
 * order as the field names, so the class holds 1376 constants. There is no state and no method;
 * the only use of the type is to read these constants.
 */
package com.brarofen.eyepetizer;

/**
 * Being final with a private constructor, the type can be neither subclassed nor instantiated, so
 * every use is a static read such as R$drawable.arrow_right. Each field is a static final int with
 * a constant initializer, which makes it a compile-time constant: the Java compiler copies the
 * number into every class that reads it, so a changed value only reaches callers once they are
 * recompiled, and any of these names may be used as a case label in a switch.
 */
public final class R$drawable {
  /**
   * Lowest value in the class: 0x7f080007 splits into 0x7f, 0x08 and entry index 0x0007, which is
   * 7; in decimal the whole id is 2131230727, the form it takes when an int is printed. The name
   * comes first because '_' is 0x5F in ASCII, below every lowercase letter that starts the other
   * names, and the fields rise in value in name order.
   */
  public static final int _xpopup_shadow = 0x7f080007;

  /**
   * The 79 abc_ entries fill indices 0x0008 through 0x0056 (8 to 86) with no gap. Because values
   * are consecutive and follow name order, any name placed inside this range under the same layout
   * would push every later index up by one, so code has to refer to these ids by name and never by
   * a copied number.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080008;

  public static final int abc_action_bar_item_background_material = 0x7f080009;

  public static final int abc_btn_borderless_material = 0x7f08000a;

  public static final int abc_btn_check_material = 0x7f08000b;

  public static final int abc_btn_check_material_anim = 0x7f08000c;

  /**
   * The suffixes _000 and _015 are part of the name text and are not counters: the two fields sit
   * at adjacent indices 0x000d and 0x000e, so no entries for the values between them exist in this
   * class.
   */
  public static final int abc_btn_check_to_on_mtrl_000 = 0x7f08000d;

  public static final int abc_btn_check_to_on_mtrl_015 = 0x7f08000e;

  public static final int abc_btn_colored_material = 0x7f08000f;

  public static final int abc_btn_default_mtrl_shape = 0x7f080010;

  public static final int abc_btn_radio_material = 0x7f080011;

  public static final int abc_btn_radio_material_anim = 0x7f080012;

  public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f080013;

  public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080014;

  /**
   * Same pattern as the check and radio pairs above: _00001 and _00012 are name text, and their
   * ids 0x7f080015 and 0x7f080016 differ by one, not by eleven.
   */
  public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f080015;

  public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f080016;

  public static final int abc_cab_background_internal_bg = 0x7f080017;

  public static final int abc_cab_background_top_material = 0x7f080018;

  public static final int abc_cab_background_top_mtrl_alpha = 0x7f080019;

  public static final int abc_control_background_material = 0x7f08001a;

  public static final int abc_dialog_material_background = 0x7f08001b;

  public static final int abc_edit_text_material = 0x7f08001c;

  /**
   * The abc_ic_ icons from abc_ic_ab_back_material (0x001d) to abc_ic_voice_search_api_material
   * (0x0029) form 13 consecutive entries only because they share a prefix; the order inside the
   * run is plain text order, so abc_ic_menu_copy comes before abc_ic_menu_cut and
   * abc_ic_menu_overflow.
   */
  public static final int abc_ic_ab_back_material = 0x7f08001d;

  public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f08001e;

  public static final int abc_ic_clear_material = 0x7f08001f;

  public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f080020;

  public static final int abc_ic_go_search_api_material = 0x7f080021;

  public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f080022;

  public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f080023;

  public static final int abc_ic_menu_overflow_material = 0x7f080024;

  public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080025;

  public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f080026;

  public static final int abc_ic_menu_share_mtrl_alpha = 0x7f080027;

  public static final int abc_ic_search_api_material = 0x7f080028;

  public static final int abc_ic_voice_search_api_material = 0x7f080029;

  /**
   * Pairs that differ only in a final _dark or _light word, such as these two at 0x002a and
   * 0x002b, get separate ids one apart; nothing in this class links them, so code choosing one by
   * theme must name each constant itself.
   */
  public static final int abc_item_background_holo_dark = 0x7f08002a;

  public static final int abc_item_background_holo_light = 0x7f08002b;

  public static final int abc_list_divider_material = 0x7f08002c;

  public static final int abc_list_divider_mtrl_alpha = 0x7f08002d;

  public static final int abc_list_focused_holo = 0x7f08002e;

  public static final int abc_list_longpressed_holo = 0x7f08002f;

  public static final int abc_list_pressed_holo_dark = 0x7f080030;

  public static final int abc_list_pressed_holo_light = 0x7f080031;

  /**
   * Names of any length are allowed; this one and its _light partner at 0x0033 are ordinary int
   * constants, and long names cost nothing at run time because callers hold only the inlined
   * number.
   */
  public static final int abc_list_selector_background_transition_holo_dark = 0x7f080032;

  public static final int abc_list_selector_background_transition_holo_light = 0x7f080033;

  public static final int abc_list_selector_disabled_holo_dark = 0x7f080034;

  public static final int abc_list_selector_disabled_holo_light = 0x7f080035;

  public static final int abc_list_selector_holo_dark = 0x7f080036;

  public static final int abc_list_selector_holo_light = 0x7f080037;

  public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f080038;

  public static final int abc_popup_background_mtrl_mult = 0x7f080039;

  public static final int abc_ratingbar_indicator_material = 0x7f08003a;

  public static final int abc_ratingbar_material = 0x7f08003b;

  public static final int abc_ratingbar_small_material = 0x7f08003c;

  /**
   * The scrubber entries at 0x003d to 0x0041 sort as control_off, control_to_pressed_000,
   * control_to_pressed_005, primary, track; text order puts "control" before "primary" before
   * "track", which is why related states are not grouped by meaning.
   */
  public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f08003d;

  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f08003e;

  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f08003f;

  public static final int abc_scrubber_primary_mtrl_alpha = 0x7f080040;

  public static final int abc_scrubber_track_mtrl_alpha = 0x7f080041;

  public static final int abc_seekbar_thumb_material = 0x7f080042;

  public static final int abc_seekbar_tick_mark_material = 0x7f080043;

  public static final int abc_seekbar_track_material = 0x7f080044;

  public static final int abc_spinner_mtrl_am_alpha = 0x7f080045;

  public static final int abc_spinner_textfield_background_material = 0x7f080046;

  public static final int abc_star_black_48dp = 0x7f080047;

  public static final int abc_star_half_black_48dp = 0x7f080048;

  public static final int abc_switch_thumb_material = 0x7f080049;

  public static final int abc_switch_track_mtrl_alpha = 0x7f08004a;

  public static final int abc_tab_indicator_material = 0x7f08004b;

  public static final int abc_tab_indicator_mtrl_alpha = 0x7f08004c;

  public static final int abc_text_cursor_material = 0x7f08004d;

  public static final int abc_text_select_handle_left_mtrl = 0x7f08004e;

  public static final int abc_text_select_handle_middle_mtrl = 0x7f08004f;

  public static final int abc_text_select_handle_right_mtrl = 0x7f080050;

  public static final int abc_textfield_activated_mtrl_alpha = 0x7f080051;

  public static final int abc_textfield_default_mtrl_alpha = 0x7f080052;

  public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f080053;

  public static final int abc_textfield_search_default_mtrl_alpha = 0x7f080054;

  public static final int abc_textfield_search_material = 0x7f080055;

  /**
   * Last abc_ entry, at index 0x0056 (86). The next field, account_default_avatar, takes 0x0057,
   * so the block is closed on both sides by its neighbours.
   */
  public static final int abc_vector_test = 0x7f080056;

  /**
   * account_default_avatar is 0x7f080057, decimal 2131230807. The three account_sdk_ entries that
   * follow take 0x0058 to 0x005a in text order of their last word.
   */
  public static final int account_default_avatar = 0x7f080057;

  public static final int account_sdk_ic_qq_dark = 0x7f080058;

  public static final int account_sdk_ic_sina_dark = 0x7f080059;

  public static final int account_sdk_ic_wechat_dark = 0x7f08005a;

  /**
   * The action_ block spans 0x005b to 0x006f, 21 consecutive ids (2131230811 to 2131230831 in
   * decimal). Within it, action_light comes before action_light_down and action_light_up because a
   * name that is a prefix of another sorts first.
   */
  public static final int action_cancel = 0x7f08005b;

  public static final int action_clip = 0x7f08005c;

  public static final int action_close_white = 0x7f08005d;

  public static final int action_confirm_white = 0x7f08005e;

  public static final int action_contrast = 0x7f08005f;

  public static final int action_download_cut = 0x7f080060;

  public static final int action_high_mode = 0x7f080061;

  public static final int action_light = 0x7f080062;

  public static final int action_light_down = 0x7f080063;

  public static final int action_light_up = 0x7f080064;

  public static final int action_low_mode = 0x7f080065;

  public static final int action_next = 0x7f080066;

  public static final int action_normal_mode = 0x7f080067;

  public static final int action_pause = 0x7f080068;

  public static final int action_reload = 0x7f080069;

  public static final int action_saturation = 0x7f08006a;

  public static final int action_start = 0x7f08006b;

  public static final int action_structure = 0x7f08006c;

  public static final int action_temperature = 0x7f08006d;

  public static final int action_volume_down = 0x7f08006e;

  public static final int action_volume_up = 0x7f08006f;

  /**
   * Short bare names such as again and alert_point get ids like any other: 0x0070 and 0x0071. No
   * field in this class has the value 0, so a caller can use 0 to mean "no drawable" without it
   * ever matching one of these constants.
   */
  public static final int again = 0x7f080070;

  public static final int alert_point = 0x7f080071;

  public static final int aliyun_svideo_none = 0x7f080072;

  public static final int all_category_img = 0x7f080073;

  public static final int all_screen_guide = 0x7f080074;

  public static final int allow_push = 0x7f080075;

  public static final int anchor_iv_head_icon_star = 0x7f080076;

  /**
   * The three anim_gravity_ entries differ only in their colour word and take 0x0077 to 0x0079 in
   * the order black, gray, white, which is text order and not any order of use.
   */
  public static final int anim_gravity_black = 0x7f080077;

  public static final int anim_gravity_gray = 0x7f080078;

  public static final int anim_gravity_white = 0x7f080079;

  public static final int ar_seek_bar_thumb = 0x7f08007a;

  public static final int ar_seek_bar_thumb_big = 0x7f08007b;

  /**
   * ar_tag itself is 0x7f08007c and the thirty numbered ar_tag_0001 to ar_tag_0030 follow at
   * 0x007d to 0x009a. Since the suffixes are zero-padded to four digits, text order equals numeric
   * order here, so ar_tag_0001 + (n - 1) gives ar_tag_000n for n from 1 to 30; for example 0x7d +
   * 29 = 0x9a, the value of ar_tag_0030.
   */
  public static final int ar_tag = 0x7f08007c;

  public static final int ar_tag_0001 = 0x7f08007d;

  public static final int ar_tag_0002 = 0x7f08007e;

  public static final int ar_tag_0003 = 0x7f08007f;

  public static final int ar_tag_0004 = 0x7f080080;

  public static final int ar_tag_0005 = 0x7f080081;

  public static final int ar_tag_0006 = 0x7f080082;

  public static final int ar_tag_0007 = 0x7f080083;

  public static final int ar_tag_0008 = 0x7f080084;

  public static final int ar_tag_0009 = 0x7f080085;

  public static final int ar_tag_0010 = 0x7f080086;

  public static final int ar_tag_0011 = 0x7f080087;

  public static final int ar_tag_0012 = 0x7f080088;

  public static final int ar_tag_0013 = 0x7f080089;

  public static final int ar_tag_0014 = 0x7f08008a;

  public static final int ar_tag_0015 = 0x7f08008b;

  public static final int ar_tag_0016 = 0x7f08008c;

  public static final int ar_tag_0017 = 0x7f08008d;

  public static final int ar_tag_0018 = 0x7f08008e;

  public static final int ar_tag_0019 = 0x7f08008f;

  public static final int ar_tag_0020 = 0x7f080090;

  public static final int ar_tag_0021 = 0x7f080091;

  public static final int ar_tag_0022 = 0x7f080092;

  public static final int ar_tag_0023 = 0x7f080093;

  public static final int ar_tag_0024 = 0x7f080094;

  public static final int ar_tag_0025 = 0x7f080095;

  public static final int ar_tag_0026 = 0x7f080096;

  public static final int ar_tag_0027 = 0x7f080097;

  public static final int ar_tag_0028 = 0x7f080098;

  public static final int ar_tag_0029 = 0x7f080099;

  public static final int ar_tag_0030 = 0x7f08009a;

  /**
   * arrow_right, at 0x009b, directly follows ar_tag_0030 because "arr" sorts after "ar_": 'r'
   * (0x72) is above '_' (0x5F).
   */
  public static final int arrow_right = 0x7f08009b;

  public static final int author_account_bg = 0x7f08009c;

  public static final int author_icon = 0x7f08009d;

  public static final int avater_edit_btn = 0x7f08009e;

  /**
   * avd_hide_password and avd_show_password take 0x009f and 0x00a0; hide sorts before show, so
   * these two ids do not follow any on/off meaning.
   */
  public static final int avd_hide_password = 0x7f08009f;

  public static final int avd_show_password = 0x7f0800a0;

  /**
   * The nineteen b_shake_ entries run from b_shake_00 at 0x7f0800a1 (2131230881) to b_shake_18 at
   * 0x7f0800b3 (2131230899). Two-digit padding keeps text order equal to numeric order, so
   * b_shake_00 + k yields b_shake_k for k from 0 to 18; k = 18 gives 0xa1 + 0x12 = 0xb3.
   */
  public static final int b_shake_00 = 0x7f0800a1;

  public static final int b_shake_01 = 0x7f0800a2;

  public static final int b_shake_02 = 0x7f0800a3;

  public static final int b_shake_03 = 0x7f0800a4;

  public static final int b_shake_04 = 0x7f0800a5;

  public static final int b_shake_05 = 0x7f0800a6;

  public static final int b_shake_06 = 0x7f0800a7;

  public static final int b_shake_07 = 0x7f0800a8;

  public static final int b_shake_08 = 0x7f0800a9;

  public static final int b_shake_09 = 0x7f0800aa;

  public static final int b_shake_10 = 0x7f0800ab;

  public static final int b_shake_11 = 0x7f0800ac;

  public static final int b_shake_12 = 0x7f0800ad;

  public static final int b_shake_13 = 0x7f0800ae;

  public static final int b_shake_14 = 0x7f0800af;

  public static final int b_shake_15 = 0x7f0800b0;

  public static final int b_shake_16 = 0x7f0800b1;

  public static final int b_shake_17 = 0x7f0800b2;

  public static final int b_shake_18 = 0x7f0800b3;

  /**
   * With b_shake_18 the numbered run ends, and badge takes the next index 0x00b4; adding 19 to
   * b_shake_00 therefore lands on badge and not on another frame.
   */
  public static final int badge = 0x7f0800b4;

  public static final int bailan = 0x7f0800b5;

  public static final int barrage = 0x7f0800b6;

  /**
   * barrage, barrage_slider_off and barrage_slider_on sit at 0x00b6 to 0x00b8; the shorter name
   * sorts first and "off" sorts before "on", so the pair order is fixed by spelling alone.
   */
  public static final int barrage_slider_off = 0x7f0800b7;

  public static final int barrage_slider_on = 0x7f0800b8;

  public static final int beautiful = 0x7f0800b9;

  public static final int beautiful_press = 0x7f0800ba;

  public static final int beauty_seekbar_icon = 0x7f0800bb;

  public static final int beauty_seekbar_progress = 0x7f0800bc;

  public static final int bg = 0x7f0800bd;

  /**
   * From bg_000000 at 0x00be (2131230910) to bg_white_stroke_top at 0x0128 (2131231016) the bg_
   * names take 107 consecutive ids. Digits (0x30 to 0x39) sort below letters, so every bg_ name
   * whose next character is a digit comes before bg_add_media_corner.
   */
  public static final int bg_000000 = 0x7f0800be;

  public static final int bg_0000000d_corner_4 = 0x7f0800bf;

  public static final int bg_0000000d_corner_8 = 0x7f0800c0;

  public static final int bg_0d000000_corner = 0x7f0800c1;

  public static final int bg_255white_corner = 0x7f0800c2;

  public static final int bg_26000000_corner = 0x7f0800c3;

  public static final int bg_272727_corner = 0x7f0800c4;

  public static final int bg_33000000_corner = 0x7f0800c5;

  public static final int bg_33ffffff_corner_4 = 0x7f0800c6;

  public static final int bg_58000000 = 0x7f0800c7;

  public static final int bg_add_media_corner = 0x7f0800c8;

  public static final int bg_ar_tip = 0x7f0800c9;

  public static final int bg_best_tag = 0x7f0800ca;

  public static final int bg_bind_phone_jump = 0x7f0800cb;

  public static final int bg_black = 0x7f0800cc;

  public static final int bg_black21_stroke = 0x7f0800cd;

  public static final int bg_black21_stroke_corner = 0x7f0800ce;

  public static final int bg_black50_corner = 0x7f0800cf;

  public static final int bg_black75_stroke = 0x7f0800d0;

  public static final int bg_black75_stroke_corner = 0x7f0800d1;

  public static final int bg_black_alpha_50 = 0x7f0800d2;

  public static final int bg_black_gradient = 0x7f0800d3;

  public static final int bg_black_stroke_corner = 0x7f0800d4;

  public static final int bg_blue_corner = 0x7f0800d5;

  public static final int bg_blur = 0x7f0800d6;

  public static final int bg_bottom_dialog_head = 0x7f0800d7;

  /**
   * bg_c and bg_chat_button are separate constants one apart, 0x00d8 and 0x00d9; a name that is
   * the prefix of another always gets the smaller id here.
   */
  public static final int bg_c = 0x7f0800d8;

  public static final int bg_chat_button = 0x7f0800d9;

  public static final int bg_comment = 0x7f0800da;

  public static final int bg_common_confirm_dialog = 0x7f0800db;

  public static final int bg_common_confirm_dialog_small = 0x7f0800dc;

  public static final int bg_detail_desc_fade = 0x7f0800dd;

  public static final int bg_detail_more_fullscreen_dialog_trans = 0x7f0800de;

  public static final int bg_explore_card_normal = 0x7f0800df;

  public static final int bg_f2f2f2_corner180 = 0x7f0800e0;

  public static final int bg_f6f6f6_stroke_f6f6f6_corner180 = 0x7f0800e1;

  public static final int bg_god_comment = 0x7f0800e2;

  public static final int bg_gray_5 = 0x7f0800e3;

  public static final int bg_gray_corner = 0x7f0800e4;

  public static final int bg_gray_stroke = 0x7f0800e5;

  public static final int bg_gray_stroke_gray = 0x7f0800e6;

  public static final int bg_grey_corner = 0x7f0800e7;

  public static final int bg_greylight_corner = 0x7f0800e8;

  public static final int bg_hot_reply = 0x7f0800e9;

  public static final int bg_issue_navigation_card = 0x7f0800ea;

  public static final int bg_issue_navigation_card_blur = 0x7f0800eb;

  public static final int bg_lbs_pager_indicator = 0x7f0800ec;

  public static final int bg_light_blue_corner = 0x7f0800ed;

  public static final int bg_light_grey_corner = 0x7f0800ee;

  public static final int bg_lightblue_gradient = 0x7f0800ef;

  public static final int bg_lightgray_gradient = 0x7f0800f0;

  public static final int bg_live_desc_list = 0x7f0800f1;

  public static final int bg_live_finish_follow_btn = 0x7f0800f2;

  public static final int bg_live_pusher = 0x7f0800f3;

  public static final int bg_live_top_list = 0x7f0800f4;

  public static final int bg_live_vote_grid_select = 0x7f0800f5;

  public static final int bg_medal = 0x7f0800f6;

  public static final int bg_msg_input = 0x7f0800f7;

  public static final int bg_msg_text = 0x7f0800f8;

  public static final int bg_msg_text_right = 0x7f0800f9;

  public static final int bg_pgc_avatar = 0x7f0800fa;

  /**
   * bg_pic and bg_pic_c follow the same rule as bg_c: prefix first, then the longer name, at
   * 0x00fb and 0x00fc.
   */
  public static final int bg_pic = 0x7f0800fb;

  public static final int bg_pic_c = 0x7f0800fc;

  public static final int bg_play_back_seek_bar = 0x7f0800fd;

  public static final int bg_player_reload_radius = 0x7f0800fe;

  public static final int bg_poster_ugc = 0x7f0800ff;

  public static final int bg_poster_ugc_tag = 0x7f080100;

  public static final int bg_prompt_recommend_refresh_tips = 0x7f080101;

  public static final int bg_purple_circle = 0x7f080102;

  public static final int bg_purple_stroke_corner = 0x7f080103;

  public static final int bg_push_tag_select = 0x7f080104;

  public static final int bg_push_tag_unselect = 0x7f080105;

  public static final int bg_push_upload_text_view = 0x7f080106;

  public static final int bg_rec_tag = 0x7f080107;

  public static final int bg_recommend_card_shadow = 0x7f080108;

  public static final int bg_recyclerview_tab_select = 0x7f080109;

  public static final int bg_recyclerview_tab_unselect = 0x7f08010a;

  public static final int bg_red_circle = 0x7f08010b;

  public static final int bg_red_stroke_corner = 0x7f08010c;

  public static final int bg_roaming_black_large = 0x7f08010d;

  public static final int bg_roaming_black_small = 0x7f08010e;

  public static final int bg_search_bottom_line = 0x7f08010f;

  public static final int bg_search_follow_btn = 0x7f080110;

  public static final int bg_send_msg = 0x7f080111;

  public static final int bg_social_refresh_toast = 0x7f080112;

  public static final int bg_tag_rec_page = 0x7f080113;

  public static final int bg_time_stamp = 0x7f080114;

  public static final int bg_top_corner = 0x7f080115;

  public static final int bg_topic_poster = 0x7f080116;

  public static final int bg_topic_tag = 0x7f080117;

  public static final int bg_ugc_seletcted = 0x7f080118;

  public static final int bg_user_input = 0x7f080119;

  public static final int bg_volume_lines = 0x7f08011a;

  /**
   * Among the bg_white entries, bg_white100_ names precede bg_white50_ names, which precede
   * bg_white75_ and then bg_white_; text compares '1' < '5' < '7' < '_' one character at a time,
   * so the numbers in these names are not compared as numbers.
   */
  public static final int bg_white100_black_stroke_corner = 0x7f08011b;

  public static final int bg_white100_corner = 0x7f08011c;

  public static final int bg_white100_corner_10 = 0x7f08011d;

  public static final int bg_white100_corner_4 = 0x7f08011e;

  public static final int bg_white100_stroke_corner = 0x7f08011f;

  public static final int bg_white50_corner = 0x7f080120;

  public static final int bg_white75_stroke = 0x7f080121;

  public static final int bg_white_1a_corner = 0x7f080122;

  public static final int bg_white_corner = 0x7f080123;

  public static final int bg_white_corner_grey = 0x7f080124;

  public static final int bg_white_gradient = 0x7f080125;

  public static final int bg_white_stroke_black = 0x7f080126;

  public static final int bg_white_stroke_f2f2f2_corner180 = 0x7f080127;

  /**
   * bg_white_stroke_top, 0x0128, is the last bg_ id; biaozhun at 0x0129 follows because 'i' comes
   * after 'g'.
   */
  public static final int bg_white_stroke_top = 0x7f080128;

  public static final int biaozhun = 0x7f080129;

  public static final int blackcircle = 0x7f08012a;

  public static final int blur = 0x7f08012b;

  public static final int brvah_sample_footer_loading = 0x7f08012c;

  public static final int brvah_sample_footer_loading_progress = 0x7f08012d;

  public static final int btn_back_gray = 0x7f08012e;

  /**
   * The four btn_checkbox_ entries at 0x012f to 0x0132 interleave the static checked and unchecked
   * ids with their animation ids purely by spelling: checked, checked_to_unchecked, unchecked,
   * unchecked_to_checked.
   */
  public static final int btn_checkbox_checked_mtrl = 0x7f08012f;

  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f080130;

  public static final int btn_checkbox_unchecked_mtrl = 0x7f080131;

  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f080132;

  public static final int btn_close = 0x7f080133;

  public static final int btn_kick_out = 0x7f080134;

  public static final int btn_login = 0x7f080135;

  /**
   * The btn_radio_ entries at 0x0136 to 0x0139 follow the same spelling rule as the checkbox run:
   * off, off_to_on, on, on_to_off.
   */
  public static final int btn_radio_off_mtrl = 0x7f080136;

  public static final int btn_radio_off_to_on_mtrl_animation = 0x7f080137;

  public static final int btn_radio_on_mtrl = 0x7f080138;

  public static final int btn_radio_on_to_off_mtrl_animation = 0x7f080139;

  public static final int btn_return = 0x7f08013a;

  public static final int btn_send_message = 0x7f08013b;

  public static final int btn_send_message_base = 0x7f08013c;

  /**
   * btn_switch_off, btn_switch_on and btn_switch_press are three independent ids, 0x013d to
   * 0x013f; neither of these three constants is derived from another.
   */
  public static final int btn_switch_off = 0x7f08013d;

  public static final int btn_switch_on = 0x7f08013e;

  public static final int btn_switch_press = 0x7f08013f;

  public static final int bubble = 0x7f080140;

  public static final int button = 0x7f080141;

  public static final int button_adjust = 0x7f080142;

  public static final int button_pressed = 0x7f080143;

  public static final int button_return_home_page = 0x7f080144;

  public static final int calendar_guide = 0x7f080145;

  public static final int camera_video_grid_bg = 0x7f080146;

  public static final int cancel = 0x7f080147;

  public static final int card_grey_gradient = 0x7f080148;

  public static final int card_more_action_icon = 0x7f080149;

  public static final int card_more_icon = 0x7f08014a;

  public static final int chaotuo = 0x7f08014b;

  public static final int chaoyang = 0x7f08014c;

  /**
   * checkbox_bg, checkbox_bg_checked and checkbox_bg_unchecked take 0x014d to 0x014f, then
   * checkbox_purple_bg 0x0150; the bare prefix again gets the lowest id of its group.
   */
  public static final int checkbox_bg = 0x7f08014d;

  public static final int checkbox_bg_checked = 0x7f08014e;

  public static final int checkbox_bg_unchecked = 0x7f08014f;

  public static final int checkbox_purple_bg = 0x7f080150;

  public static final int chihuang = 0x7f080151;

  public static final int chunzhen = 0x7f080152;

  public static final int close = 0x7f080153;

  public static final int cloud_logo = 0x7f080154;

  public static final int collect_icon = 0x7f080155;

  public static final int collect_white = 0x7f080156;

  public static final int cover_default = 0x7f080157;

  public static final int cover_edit_btn = 0x7f080158;

  /**
   * crop__divider and crop__selectable_background, with a doubled underscore, come before
   * crop_ic_cancel at 0x015b because the character after "crop_" is '_' (0x5F) in the first two
   * and 'i' (0x69) in the third.
   */
  public static final int crop__divider = 0x7f080159;

  public static final int crop__selectable_background = 0x7f08015a;

  public static final int crop_ic_cancel = 0x7f08015b;

  public static final int crop_ic_done = 0x7f08015c;

  public static final int cursor_color = 0x7f08015d;

  public static final int cv_bg_material = 0x7f08015e;

  public static final int daily_label = 0x7f08015f;

  public static final int default_card_indicator = 0x7f080160;

  public static final int design_fab_background = 0x7f080161;

  public static final int design_ic_visibility = 0x7f080162;

  public static final int design_ic_visibility_off = 0x7f080163;

  public static final int design_password_eye = 0x7f080164;

  public static final int design_snackbar_background = 0x7f080165;

  public static final int dialog_global_head_line = 0x7f080166;

  public static final int divier_flex_trans = 0x7f080167;

  public static final int download_local = 0x7f080168;

  public static final int download_local_white = 0x7f080169;

  public static final int drag_icon = 0x7f08016a;

  /**
   * The four drawable_face_ entries at 0x016b to 0x016e are ordered beauty, filter, green, move by
   * their last word only.
   */
  public static final int drawable_face_beauty = 0x7f08016b;

  public static final int drawable_face_filter = 0x7f08016c;

  public static final int drawable_face_green = 0x7f08016d;

  public static final int drawable_face_move = 0x7f08016e;

  public static final int duration_bg = 0x7f08016f;

  public static final int edit_image_radius = 0x7f080170;

  public static final int edit_text_border = 0x7f080171;

  public static final int et_cursor = 0x7f080172;

  public static final int et_underline_selected = 0x7f080173;

  public static final int et_underline_unselected = 0x7f080174;

  /**
   * The exo_ block runs from exo_controls_fastforward at 0x0175 (2131231093) to
   * exo_styled_controls_vr at 0x01c5 (2131231173), 81 ids in all. It splits into exo_controls_,
   * exo_edit_, exo_ic_, exo_icon_, exo_notification_, exo_ripple_, exo_rounded_ and
   * exo_styled_controls_ sub-runs, each contiguous because names sharing a prefix sort together.
   */
  public static final int exo_controls_fastforward = 0x7f080175;

  public static final int exo_controls_fullscreen_enter = 0x7f080176;

  public static final int exo_controls_fullscreen_exit = 0x7f080177;

  public static final int exo_controls_next = 0x7f080178;

  public static final int exo_controls_pause = 0x7f080179;

  public static final int exo_controls_play = 0x7f08017a;

  public static final int exo_controls_previous = 0x7f08017b;

  public static final int exo_controls_repeat_all = 0x7f08017c;

  public static final int exo_controls_repeat_off = 0x7f08017d;

  public static final int exo_controls_repeat_one = 0x7f08017e;

  public static final int exo_controls_rewind = 0x7f08017f;

  public static final int exo_controls_shuffle_off = 0x7f080180;

  public static final int exo_controls_shuffle_on = 0x7f080181;

  public static final int exo_controls_vr = 0x7f080182;

  public static final int exo_edit_mode_logo = 0x7f080183;

  public static final int exo_ic_audiotrack = 0x7f080184;

  public static final int exo_ic_check = 0x7f080185;

  public static final int exo_ic_chevron_left = 0x7f080186;

  public static final int exo_ic_chevron_right = 0x7f080187;

  public static final int exo_ic_default_album_image = 0x7f080188;

  public static final int exo_ic_forward = 0x7f080189;

  public static final int exo_ic_fullscreen_enter = 0x7f08018a;

  public static final int exo_ic_fullscreen_exit = 0x7f08018b;

  public static final int exo_ic_pause_circle_filled = 0x7f08018c;

  public static final int exo_ic_play_circle_filled = 0x7f08018d;

  public static final int exo_ic_rewind = 0x7f08018e;

  public static final int exo_ic_settings = 0x7f08018f;

  public static final int exo_ic_skip_next = 0x7f080190;

  public static final int exo_ic_skip_previous = 0x7f080191;

  public static final int exo_ic_speed = 0x7f080192;

  public static final int exo_ic_subtitle_off = 0x7f080193;

  public static final int exo_ic_subtitle_on = 0x7f080194;

  /**
   * exo_icon_ names come after every exo_ic_ name because "exo_ic_" and "exo_ico" first differ at
   * '_' versus 'o', and '_' is lower.
   */
  public static final int exo_icon_circular_play = 0x7f080195;

  public static final int exo_icon_fastforward = 0x7f080196;

  public static final int exo_icon_fullscreen_enter = 0x7f080197;

  public static final int exo_icon_fullscreen_exit = 0x7f080198;

  public static final int exo_icon_next = 0x7f080199;

  public static final int exo_icon_pause = 0x7f08019a;

  public static final int exo_icon_play = 0x7f08019b;

  public static final int exo_icon_previous = 0x7f08019c;

  public static final int exo_icon_repeat_all = 0x7f08019d;

  public static final int exo_icon_repeat_off = 0x7f08019e;

  public static final int exo_icon_repeat_one = 0x7f08019f;

  public static final int exo_icon_rewind = 0x7f0801a0;

  public static final int exo_icon_shuffle_off = 0x7f0801a1;

  public static final int exo_icon_shuffle_on = 0x7f0801a2;

  public static final int exo_icon_stop = 0x7f0801a3;

  public static final int exo_icon_vr = 0x7f0801a4;

  public static final int exo_notification_fastforward = 0x7f0801a5;

  public static final int exo_notification_next = 0x7f0801a6;

  public static final int exo_notification_pause = 0x7f0801a7;

  public static final int exo_notification_play = 0x7f0801a8;

  public static final int exo_notification_previous = 0x7f0801a9;

  public static final int exo_notification_rewind = 0x7f0801aa;

  public static final int exo_notification_small_icon = 0x7f0801ab;

  public static final int exo_notification_stop = 0x7f0801ac;

  public static final int exo_ripple_ffwd = 0x7f0801ad;

  public static final int exo_ripple_rew = 0x7f0801ae;

  public static final int exo_rounded_rectangle = 0x7f0801af;

  /**
   * The exo_styled_controls_ names repeat many suffixes of the exo_controls_ run, but each has its
   * own id; for example the play entries are 0x017a and 0x01b9, so the two families cannot be
   * mapped onto each other by a fixed offset.
   */
  public static final int exo_styled_controls_audiotrack = 0x7f0801b0;

  public static final int exo_styled_controls_check = 0x7f0801b1;

  public static final int exo_styled_controls_fastforward = 0x7f0801b2;

  public static final int exo_styled_controls_fullscreen_enter = 0x7f0801b3;

  public static final int exo_styled_controls_fullscreen_exit = 0x7f0801b4;

  public static final int exo_styled_controls_next = 0x7f0801b5;

  public static final int exo_styled_controls_overflow_hide = 0x7f0801b6;

  public static final int exo_styled_controls_overflow_show = 0x7f0801b7;

  public static final int exo_styled_controls_pause = 0x7f0801b8;

  public static final int exo_styled_controls_play = 0x7f0801b9;

  public static final int exo_styled_controls_previous = 0x7f0801ba;

  public static final int exo_styled_controls_repeat_all = 0x7f0801bb;

  public static final int exo_styled_controls_repeat_off = 0x7f0801bc;

  public static final int exo_styled_controls_repeat_one = 0x7f0801bd;

  public static final int exo_styled_controls_rewind = 0x7f0801be;

  public static final int exo_styled_controls_settings = 0x7f0801bf;

  public static final int exo_styled_controls_shuffle_off = 0x7f0801c0;

  public static final int exo_styled_controls_shuffle_on = 0x7f0801c1;

  public static final int exo_styled_controls_speed = 0x7f0801c2;

  public static final int exo_styled_controls_subtitle_off = 0x7f0801c3;

  public static final int exo_styled_controls_subtitle_on = 0x7f0801c4;

  public static final int exo_styled_controls_vr = 0x7f0801c5;

  public static final int eye_loading_icon = 0x7f0801c6;

  public static final int eye_loading_progress = 0x7f0801c7;

  /**
   * The six eyepetizer_ entries at 0x01c8 to 0x01cd sort by their next word: account before login
   * before medal.
   */
  public static final int eyepetizer_account_qq_drawable = 0x7f0801c8;

  public static final int eyepetizer_account_wechat_drawable = 0x7f0801c9;

  public static final int eyepetizer_account_weibo_drawable = 0x7f0801ca;

  public static final int eyepetizer_login_content_bg = 0x7f0801cb;

  public static final int eyepetizer_login_head_bg = 0x7f0801cc;

  public static final int eyepetizer_medal_bg = 0x7f0801cd;

  public static final int face = 0x7f0801ce;

  public static final int fennen = 0x7f0801cf;

  public static final int fentao = 0x7f0801d0;

  public static final int fg_50black_corner = 0x7f0801d1;

  public static final int fg_comment_image = 0x7f0801d2;

  /**
   * filter at 0x01d3 (2131231187) is followed by filter_bailan to filter_yunshang up to 0x01e6.
   * Several of these suffixes also exist as bare names elsewhere, for example bailan at 0x00b5 and
   * filter_bailan at 0x01d4; they are unrelated constants, so one cannot be computed from the
   * other.
   */
  public static final int filter = 0x7f0801d3;

  public static final int filter_bailan = 0x7f0801d4;

  public static final int filter_biaozhun = 0x7f0801d5;

  public static final int filter_chaotuo = 0x7f0801d6;

  public static final int filter_chunzhen = 0x7f0801d7;

  public static final int filter_fennen = 0x7f0801d8;

  public static final int filter_huaijiu = 0x7f0801d9;

  public static final int filter_landiao = 0x7f0801da;

  public static final int filter_langman = 0x7f0801db;

  /**
   * filter_press and filter_selected fall among the other filter_ suffixes in text order (0x01dc
   * and 0x01e0), not at the start or end of the run.
   */
  public static final int filter_press = 0x7f0801dc;

  public static final int filter_qingliang = 0x7f0801dd;

  public static final int filter_qingxin = 0x7f0801de;

  public static final int filter_rixi = 0x7f0801df;

  public static final int filter_selected = 0x7f0801e0;

  public static final int filter_weimei = 0x7f0801e1;

  public static final int filter_white = 0x7f0801e2;

  public static final int filter_xiangfen = 0x7f0801e3;

  public static final int filter_yinghong = 0x7f0801e4;

  public static final int filter_yuanqi = 0x7f0801e5;

  public static final int filter_yunshang = 0x7f0801e6;

  public static final int flash_off = 0x7f0801e7;

  public static final int flash_on = 0x7f0801e8;

  public static final int float_web = 0x7f0801e9;

  public static final int fog_multi_pic = 0x7f0801ea;

  public static final int foot_more = 0x7f0801eb;

  public static final int foot_more_small = 0x7f0801ec;

  public static final int friend_add = 0x7f0801ed;

  public static final int fwhite = 0x7f0801ee;

  /**
   * g_shake_00 to g_shake_18 span 0x01ef (2131231215) to 0x0201 (2131231233), the same
   * nineteen-step layout as b_shake_: g_shake_00 + k gives g_shake_k for k from 0 to 18, because
   * 0x1ef + 0x12 = 0x201.
   */
  public static final int g_shake_00 = 0x7f0801ef;

  public static final int g_shake_01 = 0x7f0801f0;

  public static final int g_shake_02 = 0x7f0801f1;

  public static final int g_shake_03 = 0x7f0801f2;

  public static final int g_shake_04 = 0x7f0801f3;

  public static final int g_shake_05 = 0x7f0801f4;

  public static final int g_shake_06 = 0x7f0801f5;

  public static final int g_shake_07 = 0x7f0801f6;

  public static final int g_shake_08 = 0x7f0801f7;

  public static final int g_shake_09 = 0x7f0801f8;

  public static final int g_shake_10 = 0x7f0801f9;

  public static final int g_shake_11 = 0x7f0801fa;

  public static final int g_shake_12 = 0x7f0801fb;

  public static final int g_shake_13 = 0x7f0801fc;

  public static final int g_shake_14 = 0x7f0801fd;

  public static final int g_shake_15 = 0x7f0801fe;

  public static final int g_shake_16 = 0x7f0801ff;

  public static final int g_shake_17 = 0x7f080200;

  public static final int g_shake_18 = 0x7f080201;

  public static final int gallery = 0x7f080202;

  public static final int go_to_profile_btn = 0x7f080203;

  public static final int goto_icon = 0x7f080204;

  /**
   * greens, greens_no, greens_press and greens_selected take 0x0205 to 0x0208; "no" sorts before
   * "press" before "selected", so the ids carry no meaning beyond name order.
   */
  public static final int greens = 0x7f080205;

  public static final int greens_no = 0x7f080206;

  public static final int greens_press = 0x7f080207;

  public static final int greens_selected = 0x7f080208;

  public static final int grey = 0x7f080209;

  public static final int greywhite = 0x7f08020a;

  public static final int guide_search = 0x7f08020b;

  public static final int hailan = 0x7f08020c;

  public static final int handle_left = 0x7f08020d;

  public static final int hanyan = 0x7f08020e;

  /**
   * heart0 to heart8 are single-digit suffixes, so text order equals numeric order: heart0 is
   * 0x7f08020f (2131231247) and heart0 + n gives heartn for n from 0 to 8, ending at 0x0217
   * (2131231255). A tenth name such as heart10 would sort between heart1 and heart2 and break this
   * arithmetic.
   */
  public static final int heart0 = 0x7f08020f;

  public static final int heart1 = 0x7f080210;

  public static final int heart2 = 0x7f080211;

  public static final int heart3 = 0x7f080212;

  public static final int heart4 = 0x7f080213;

  public static final int heart5 = 0x7f080214;

  public static final int heart6 = 0x7f080215;

  public static final int heart7 = 0x7f080216;

  public static final int heart8 = 0x7f080217;

  /**
   * home_click and home_normal, 0x0218 and 0x0219, are a separate pair from user_click and
   * user_normal at 0x0521 and 0x0522; the two pairs share no offset.
   */
  public static final int home_click = 0x7f080218;

  public static final int home_normal = 0x7f080219;

  public static final int home_page_header_cover = 0x7f08021a;

  public static final int home_page_header_icon = 0x7f08021b;

  public static final int home_page_toast = 0x7f08021c;

  public static final int homepage_guide_bg = 0x7f08021d;

  public static final int hongrun = 0x7f08021e;

  public static final int hot_reply_icon = 0x7f08021f;

  /**
   * hpplay_anim_browser at 0x0220 precedes the search frames because "anim" sorts before
   * "searching".
   */
  public static final int hpplay_anim_browser = 0x7f080220;

  /**
   * hpplay_searching_00000 to hpplay_searching_00047 are 48 frames at 0x0221 (2131231265) to
   * 0x0250 (2131231312). Five-digit padding keeps text and numeric order equal, so frame n is
   * hpplay_searching_00000 + n for n from 0 to 47; n = 47 gives 0x221 + 0x2f = 0x250.
   */
  public static final int hpplay_searching_00000 = 0x7f080221;

  public static final int hpplay_searching_00001 = 0x7f080222;

  public static final int hpplay_searching_00002 = 0x7f080223;

  public static final int hpplay_searching_00003 = 0x7f080224;

  public static final int hpplay_searching_00004 = 0x7f080225;

  public static final int hpplay_searching_00005 = 0x7f080226;

  public static final int hpplay_searching_00006 = 0x7f080227;

  public static final int hpplay_searching_00007 = 0x7f080228;

  public static final int hpplay_searching_00008 = 0x7f080229;

  public static final int hpplay_searching_00009 = 0x7f08022a;

  public static final int hpplay_searching_00010 = 0x7f08022b;

  public static final int hpplay_searching_00011 = 0x7f08022c;

  public static final int hpplay_searching_00012 = 0x7f08022d;

  public static final int hpplay_searching_00013 = 0x7f08022e;

  public static final int hpplay_searching_00014 = 0x7f08022f;

  public static final int hpplay_searching_00015 = 0x7f080230;

  public static final int hpplay_searching_00016 = 0x7f080231;

  public static final int hpplay_searching_00017 = 0x7f080232;

  public static final int hpplay_searching_00018 = 0x7f080233;

  public static final int hpplay_searching_00019 = 0x7f080234;

  public static final int hpplay_searching_00020 = 0x7f080235;

  public static final int hpplay_searching_00021 = 0x7f080236;

  public static final int hpplay_searching_00022 = 0x7f080237;

  public static final int hpplay_searching_00023 = 0x7f080238;

  public static final int hpplay_searching_00024 = 0x7f080239;

  public static final int hpplay_searching_00025 = 0x7f08023a;

  public static final int hpplay_searching_00026 = 0x7f08023b;

  public static final int hpplay_searching_00027 = 0x7f08023c;

  public static final int hpplay_searching_00028 = 0x7f08023d;

  public static final int hpplay_searching_00029 = 0x7f08023e;

  public static final int hpplay_searching_00030 = 0x7f08023f;

  public static final int hpplay_searching_00031 = 0x7f080240;

  public static final int hpplay_searching_00032 = 0x7f080241;

  public static final int hpplay_searching_00033 = 0x7f080242;

  public static final int hpplay_searching_00034 = 0x7f080243;

  public static final int hpplay_searching_00035 = 0x7f080244;

  public static final int hpplay_searching_00036 = 0x7f080245;

  public static final int hpplay_searching_00037 = 0x7f080246;

  public static final int hpplay_searching_00038 = 0x7f080247;

  public static final int hpplay_searching_00039 = 0x7f080248;

  public static final int hpplay_searching_00040 = 0x7f080249;

  public static final int hpplay_searching_00041 = 0x7f08024a;

  public static final int hpplay_searching_00042 = 0x7f08024b;

  public static final int hpplay_searching_00043 = 0x7f08024c;

  public static final int hpplay_searching_00044 = 0x7f08024d;

  public static final int hpplay_searching_00045 = 0x7f08024e;

  public static final int hpplay_searching_00046 = 0x7f08024f;

  public static final int hpplay_searching_00047 = 0x7f080250;

  /**
   * huaijiu at 0x0251 comes right after the last search frame; adding 48 to hpplay_searching_00000
   * reaches this id, not a further frame.
   */
  public static final int huaijiu = 0x7f080251;

  /**
   * The ic_ block starts here at 0x0252 (2131231314) and ends with
   * ic_x_recycler_view_pager_indicator_focus at 0x0346 (2131231558): 245 consecutive ids. Its
   * sub-runs (ic_account_, ic_action_, ic_beauty_, ic_player_, ic_tab_strip_ and others) are
   * contiguous only because names sharing a prefix sort together.
   */
  public static final int ic_account_login_password = 0x7f080252;

  public static final int ic_account_login_qq = 0x7f080253;

  public static final int ic_account_login_qq_black = 0x7f080254;

  public static final int ic_account_login_user_name = 0x7f080255;

  public static final int ic_account_login_wechat = 0x7f080256;

  public static final int ic_account_login_wechat_black = 0x7f080257;

  public static final int ic_account_login_weibo = 0x7f080258;

  public static final int ic_account_login_weibo_black = 0x7f080259;

  public static final int ic_account_verify_code = 0x7f08025a;

  /**
   * The ic_action_ run begins at ic_action_back, 0x025b. Variants such as _with_padding_new and
   * _without_padding of one icon are separate ids; for the collect icon they fall at 0x0264 and
   * 0x0265 while the added variants sit earlier at 0x0260 and 0x0261.
   */
  public static final int ic_action_back = 0x7f08025b;

  public static final int ic_action_back_white = 0x7f08025c;

  public static final int ic_action_cancel_grey = 0x7f08025d;

  public static final int ic_action_cast_with_padding = 0x7f08025e;

  public static final int ic_action_close = 0x7f08025f;

  public static final int ic_action_collect_added_with_padding_new = 0x7f080260;

  public static final int ic_action_collect_added_without_padding = 0x7f080261;

  public static final int ic_action_collect_grey_add_padding = 0x7f080262;

  public static final int ic_action_collect_grey_without_padding = 0x7f080263;

  public static final int ic_action_collect_with_padding_new = 0x7f080264;

  public static final int ic_action_collect_without_padding = 0x7f080265;

  public static final int ic_action_comment = 0x7f080266;

  public static final int ic_action_dark_aspect_ratio = 0x7f080267;

  public static final int ic_action_dark_filter = 0x7f080268;

  public static final int ic_action_dark_settings = 0x7f080269;

  public static final int ic_action_detail_back = 0x7f08026a;

  public static final int ic_action_detail_close = 0x7f08026b;

  public static final int ic_action_detail_more_collect_normal = 0x7f08026c;

  public static final int ic_action_detail_more_collect_selected = 0x7f08026d;

  public static final int ic_action_detail_more_download = 0x7f08026e;

  public static final int ic_action_detail_more_lecast = 0x7f08026f;

  public static final int ic_action_detail_more_report = 0x7f080270;

  public static final int ic_action_down = 0x7f080271;

  public static final int ic_action_down_dark = 0x7f080272;

  public static final int ic_action_down_new = 0x7f080273;

  public static final int ic_action_edit = 0x7f080274;

  public static final int ic_action_favorites = 0x7f080275;

  public static final int ic_action_favorites_added = 0x7f080276;

  public static final int ic_action_favorites_added_big = 0x7f080277;

  public static final int ic_action_favorites_added_with_padding_new = 0x7f080278;

  public static final int ic_action_favorites_added_without_padding = 0x7f080279;

  public static final int ic_action_favorites_big = 0x7f08027a;

  public static final int ic_action_favorites_grey_without_padding = 0x7f08027b;

  public static final int ic_action_favorites_with_padding_new = 0x7f08027c;

  public static final int ic_action_favorites_without_padding = 0x7f08027d;

  public static final int ic_action_focus = 0x7f08027e;

  public static final int ic_action_focus_white_no_margin = 0x7f08027f;

  public static final int ic_action_full_screen = 0x7f080280;

  public static final int ic_action_full_screen_new = 0x7f080281;

  public static final int ic_action_innerfull = 0x7f080282;

  public static final int ic_action_innerfull_more_normal = 0x7f080283;

  public static final int ic_action_innerfull_more_selected = 0x7f080284;

  /**
   * ic_action_like is 0x0285, then ic_action_like_add_grey, _add_light, _added and the _heart_
   * names. "add_" sorts before "added" because '_' (0x5F) is below 'd' (0x64) at the fourth
   * character.
   */
  public static final int ic_action_like = 0x7f080285;

  public static final int ic_action_like_add_grey = 0x7f080286;

  public static final int ic_action_like_add_light = 0x7f080287;

  public static final int ic_action_like_added = 0x7f080288;

  public static final int ic_action_like_heart_black = 0x7f080289;

  public static final int ic_action_like_heart_grey = 0x7f08028a;

  public static final int ic_action_like_heart_red = 0x7f08028b;

  public static final int ic_action_min_screen = 0x7f08028c;

  public static final int ic_action_more = 0x7f08028d;

  public static final int ic_action_more_arrow = 0x7f08028e;

  public static final int ic_action_more_arrow_dark = 0x7f08028f;

  public static final int ic_action_more_black = 0x7f080290;

  public static final int ic_action_more_grey = 0x7f080291;

  public static final int ic_action_more_with_padding = 0x7f080292;

  public static final int ic_action_next = 0x7f080293;

  public static final int ic_action_next_grey = 0x7f080294;

  public static final int ic_action_offline_with_padding_new = 0x7f080295;

  public static final int ic_action_offline_without_padding = 0x7f080296;

  public static final int ic_action_play = 0x7f080297;

  public static final int ic_action_pull_down_indicator = 0x7f080298;

  public static final int ic_action_pull_up_rotate = 0x7f080299;

  public static final int ic_action_reply_grey_without_padding = 0x7f08029a;

  public static final int ic_action_reply_more = 0x7f08029b;

  public static final int ic_action_reply_more_dark = 0x7f08029c;

  public static final int ic_action_reply_with_padding_new = 0x7f08029d;

  public static final int ic_action_reply_without_padding = 0x7f08029e;

  public static final int ic_action_search = 0x7f08029f;

  public static final int ic_action_search_no_padding = 0x7f0802a0;

  public static final int ic_action_search_white = 0x7f0802a1;

  /**
   * The ic_action_share_ entries at 0x02a3 to 0x02b8 come in pairs where a plain name is followed
   * by its _grey name, because a prefix always sorts before its extension; ic_action_share itself
   * is 0x02a2 and ic_action_share_grey lands inside the run at 0x02a9.
   */
  public static final int ic_action_share = 0x7f0802a2;

  public static final int ic_action_share_chat = 0x7f0802a3;

  public static final int ic_action_share_chat_grey = 0x7f0802a4;

  public static final int ic_action_share_delete = 0x7f0802a5;

  public static final int ic_action_share_delete_grey = 0x7f0802a6;

  public static final int ic_action_share_download_picture = 0x7f0802a7;

  public static final int ic_action_share_download_picture_grey = 0x7f0802a8;

  public static final int ic_action_share_grey = 0x7f0802a9;

  public static final int ic_action_share_moment = 0x7f0802aa;

  public static final int ic_action_share_moment_grey = 0x7f0802ab;

  public static final int ic_action_share_qq = 0x7f0802ac;

  public static final int ic_action_share_qq_grey = 0x7f0802ad;

  public static final int ic_action_share_qqzone = 0x7f0802ae;

  public static final int ic_action_share_qqzone_grey = 0x7f0802af;

  public static final int ic_action_share_qqzone_old = 0x7f0802b0;

  public static final int ic_action_share_report = 0x7f0802b1;

  public static final int ic_action_share_report_grey = 0x7f0802b2;

  public static final int ic_action_share_video = 0x7f0802b3;

  public static final int ic_action_share_video_grey = 0x7f0802b4;

  public static final int ic_action_share_wechat = 0x7f0802b5;

  public static final int ic_action_share_wechat_grey = 0x7f0802b6;

  public static final int ic_action_share_weibo = 0x7f0802b7;

  public static final int ic_action_share_weibo_grey = 0x7f0802b8;

  public static final int ic_action_share_with_padding_new = 0x7f0802b9;

  public static final int ic_action_share_without_padding = 0x7f0802ba;

  public static final int ic_action_un_focus = 0x7f0802bb;

  public static final int ic_action_up_dark = 0x7f0802bc;

  public static final int ic_action_up_new = 0x7f0802bd;

  public static final int ic_action_up_white_small = 0x7f0802be;

  public static final int ic_action_vr_360_rotation_disable = 0x7f0802bf;

  public static final int ic_action_vr_360_rotation_enable = 0x7f0802c0;

  public static final int ic_ad_bottom_logo = 0x7f0802c1;

  public static final int ic_app = 0x7f0802c2;

  public static final int ic_ar_back = 0x7f0802c3;

  public static final int ic_ar_close = 0x7f0802c4;

  public static final int ic_ar_pause = 0x7f0802c5;

  public static final int ic_ar_play = 0x7f0802c6;

  public static final int ic_ar_ready = 0x7f0802c7;

  public static final int ic_ar_save = 0x7f0802c8;

  public static final int ic_ar_share = 0x7f0802c9;

  public static final int ic_arrow_down_24dp = 0x7f0802ca;

  public static final int ic_arrow_down_gray = 0x7f0802cb;

  public static final int ic_autoplay = 0x7f0802cc;

  public static final int ic_back_small_black = 0x7f0802cd;

  public static final int ic_back_white_detail = 0x7f0802ce;

  /**
   * ic_beauty_ names run from 0x02cf to 0x02dd; the following ic_beuaty_eyebig at 0x02de is
   * spelled differently and sorts after them because "beu" is above "bea", so it is not part of
   * the ic_beauty_ range.
   */
  public static final int ic_beauty_bigeye = 0x7f0802cf;

  public static final int ic_beauty_bottom_bg = 0x7f0802d0;

  public static final int ic_beauty_bottom_bg2 = 0x7f0802d1;

  public static final int ic_beauty_chin = 0x7f0802d2;

  public static final int ic_beauty_faceshort = 0x7f0802d3;

  public static final int ic_beauty_faceslim = 0x7f0802d4;

  public static final int ic_beauty_facev = 0x7f0802d5;

  public static final int ic_beauty_goodluck = 0x7f0802d6;

  public static final int ic_beauty_koubei = 0x7f0802d7;

  public static final int ic_beauty_natural = 0x7f0802d8;

  public static final int ic_beauty_noseslim = 0x7f0802d9;

  public static final int ic_beauty_pitu = 0x7f0802da;

  public static final int ic_beauty_ruddy = 0x7f0802db;

  public static final int ic_beauty_smooth = 0x7f0802dc;

  public static final int ic_beauty_white = 0x7f0802dd;

  public static final int ic_beuaty_eyebig = 0x7f0802de;

  public static final int ic_calendar = 0x7f0802df;

  public static final int ic_camera_audio = 0x7f0802e0;

  public static final int ic_cast = 0x7f0802e1;

  public static final int ic_clock_black_24dp = 0x7f0802e2;

  public static final int ic_close_grey = 0x7f0802e3;

  public static final int ic_close_white = 0x7f0802e4;

  public static final int ic_close_white_new = 0x7f0802e5;

  public static final int ic_detail_more_feedback = 0x7f0802e6;

  public static final int ic_detail_more_report = 0x7f0802e7;

  public static final int ic_detail_more_settings = 0x7f0802e8;

  public static final int ic_detail_more_speed = 0x7f0802e9;

  public static final int ic_effect_non = 0x7f0802ea;

  public static final int ic_eye_angle = 0x7f0802eb;

  public static final int ic_eye_black_error = 0x7f0802ec;

  public static final int ic_eye_black_inner = 0x7f0802ed;

  public static final int ic_eye_black_outer = 0x7f0802ee;

  public static final int ic_eye_bright = 0x7f0802ef;

  public static final int ic_eye_distance = 0x7f0802f0;

  public static final int ic_eye_white = 0x7f0802f1;

  public static final int ic_eye_white_error = 0x7f0802f2;

  public static final int ic_faceshape = 0x7f0802f3;

  public static final int ic_follow_added = 0x7f0802f4;

  public static final int ic_follow_white = 0x7f0802f5;

  public static final int ic_followed_white = 0x7f0802f6;

  public static final int ic_forehead = 0x7f0802f7;

  public static final int ic_grey_heart = 0x7f0802f8;

  public static final int ic_guide_category = 0x7f0802f9;

  public static final int ic_guide_ox = 0x7f0802fa;

  public static final int ic_heart_red = 0x7f0802fb;

  public static final int ic_keyboard_black_24dp = 0x7f0802fc;

  public static final int ic_landing_advertise_video_cancel_mute = 0x7f0802fd;

  public static final int ic_landing_advertise_video_mute = 0x7f0802fe;

  /**
   * ic_launcher_round and ic_launcher_round_round are two ids, 0x02ff and 0x0300, with the shorter
   * name first.
   */
  public static final int ic_launcher_round = 0x7f0802ff;

  public static final int ic_launcher_round_round = 0x7f080300;

  public static final int ic_like_selected = 0x7f080301;

  public static final int ic_liked = 0x7f080302;

  public static final int ic_live_change_size = 0x7f080303;

  public static final int ic_live_fullscreen = 0x7f080304;

  public static final int ic_live_like = 0x7f080305;

  public static final int ic_live_share = 0x7f080306;

  public static final int ic_live_vote = 0x7f080307;

  public static final int ic_menu_more = 0x7f080308;

  public static final int ic_menu_more_white = 0x7f080309;

  public static final int ic_more_action = 0x7f08030a;

  public static final int ic_mouse_width = 0x7f08030b;

  public static final int ic_mouseshape = 0x7f08030c;

  public static final int ic_mtrl_checked_circle = 0x7f08030d;

  public static final int ic_mtrl_chip_checked_black = 0x7f08030e;

  public static final int ic_mtrl_chip_checked_circle = 0x7f08030f;

  public static final int ic_mtrl_chip_close_circle = 0x7f080310;

  public static final int ic_nose_position = 0x7f080311;

  public static final int ic_nose_wing = 0x7f080312;

  public static final int ic_notification = 0x7f080313;

  public static final int ic_page_indicator = 0x7f080314;

  public static final int ic_page_indicator_focused = 0x7f080315;

  public static final int ic_player_before = 0x7f080316;

  public static final int ic_player_close_white = 0x7f080317;

  public static final int ic_player_next = 0x7f080318;

  public static final int ic_player_pause = 0x7f080319;

  public static final int ic_player_play = 0x7f08031a;

  public static final int ic_player_progress_handle = 0x7f08031b;

  public static final int ic_player_progress_handle_tint = 0x7f08031c;

  public static final int ic_player_reload = 0x7f08031d;

  public static final int ic_pounch_remove = 0x7f08031e;

  public static final int ic_reply_wrapper_collect = 0x7f08031f;

  public static final int ic_reply_wrapper_collect_added = 0x7f080320;

  public static final int ic_reply_wrapper_favorite = 0x7f080321;

  public static final int ic_reply_wrapper_favorite_added = 0x7f080322;

  public static final int ic_reply_wrapper_reply = 0x7f080323;

  public static final int ic_right = 0x7f080324;

  public static final int ic_right_white = 0x7f080325;

  public static final int ic_romainng_weekly_collect = 0x7f080326;

  public static final int ic_search = 0x7f080327;

  public static final int ic_search_close = 0x7f080328;

  public static final int ic_small_play_white = 0x7f080329;

  public static final int ic_smilelines = 0x7f08032a;

  /**
   * The ic_tab_strip_icon_ run at 0x032b to 0x0336 groups four tabs with three names each, in the
   * text order of the tab word: category, catogery_selector, feed, follow, profile.
   * ic_tab_strip_icon_catogery_selector sits between the category pair and the feed entries
   * because of its spelling.
   */
  public static final int ic_tab_strip_icon_category = 0x7f08032b;

  public static final int ic_tab_strip_icon_category_selected = 0x7f08032c;

  public static final int ic_tab_strip_icon_catogery_selector = 0x7f08032d;

  public static final int ic_tab_strip_icon_feed = 0x7f08032e;

  public static final int ic_tab_strip_icon_feed_selected = 0x7f08032f;

  public static final int ic_tab_strip_icon_feed_selector = 0x7f080330;

  public static final int ic_tab_strip_icon_follow = 0x7f080331;

  public static final int ic_tab_strip_icon_follow_selected = 0x7f080332;

  public static final int ic_tab_strip_icon_follow_selector = 0x7f080333;

  public static final int ic_tab_strip_icon_profile = 0x7f080334;

  public static final int ic_tab_strip_icon_profile_selected = 0x7f080335;

  public static final int ic_tab_strip_icon_profile_selector = 0x7f080336;

  public static final int ic_take_photo = 0x7f080337;

  public static final int ic_take_video = 0x7f080338;

  public static final int ic_teens_brela = 0x7f080339;

  public static final int ic_theme_description = 0x7f08033a;

  public static final int ic_theme_folder = 0x7f08033b;

  public static final int ic_theme_play_arrow = 0x7f08033c;

  public static final int ic_tooth_white = 0x7f08033d;

  public static final int ic_video_collection_with_picture_arrow = 0x7f08033e;

  public static final int ic_video_detail_hot_new_toggle = 0x7f08033f;

  public static final int ic_video_detail_hot_new_toggle_gray = 0x7f080340;

  public static final int ic_video_material_download = 0x7f080341;

  public static final int ic_video_material_download_normal = 0x7f080342;

  public static final int ic_video_material_download_pressed = 0x7f080343;

  public static final int ic_wrinkles = 0x7f080344;

  public static final int ic_x_recycler_view_pager_indicator = 0x7f080345;

  public static final int ic_x_recycler_view_pager_indicator_focus = 0x7f080346;

  /**
   * icon11 through icon916 (0x0347 to 0x034d) come before icon_666 at 0x034e because digits are
   * below '_' in ASCII. The numbers compare as text: icon11, icon169, icon23, icon32, icon34,
   * icon43, icon916, so icon169 precedes icon23.
   */
  public static final int icon11 = 0x7f080347;

  public static final int icon169 = 0x7f080348;

  public static final int icon23 = 0x7f080349;

  public static final int icon32 = 0x7f08034a;

  public static final int icon34 = 0x7f08034b;

  public static final int icon43 = 0x7f08034c;

  public static final int icon916 = 0x7f08034d;

  public static final int icon_666 = 0x7f08034e;

  public static final int icon_arrow_bold = 0x7f08034f;

  public static final int icon_arrow_spring = 0x7f080350;

  public static final int icon_back = 0x7f080351;

  public static final int icon_back_n_black = 0x7f080352;

  public static final int icon_back_n_white = 0x7f080353;

  public static final int icon_beauty = 0x7f080354;

  public static final int icon_beauty_drawable = 0x7f080355;

  public static final int icon_calendar_index = 0x7f080356;

  public static final int icon_change_large = 0x7f080357;

  public static final int icon_close_black = 0x7f080358;

  public static final int icon_comment_like = 0x7f080359;

  public static final int icon_comment_like_select = 0x7f08035a;

  public static final int icon_comment_like_unselect = 0x7f08035b;

  public static final int icon_comment_more = 0x7f08035c;

  public static final int icon_copy_link = 0x7f08035d;

  public static final int icon_copy_link_grey = 0x7f08035e;

  public static final int icon_cover_play_button = 0x7f08035f;

  /**
   * icon_default_card_indicator_normal and _select are 0x0360 and 0x0361, apart from
   * default_card_indicator at 0x0160; the shared words give no numeric link between the three.
   */
  public static final int icon_default_card_indicator_normal = 0x7f080360;

  public static final int icon_default_card_indicator_select = 0x7f080361;

  public static final int icon_del_img = 0x7f080362;

  public static final int icon_detail_player_back = 0x7f080363;

  public static final int icon_feed_location = 0x7f080364;

  public static final int icon_fire = 0x7f080365;

  public static final int icon_flash = 0x7f080366;

  public static final int icon_follow_brand = 0x7f080367;

  /**
   * icon_guide_description_1 and _2 come before icon_guide_image_1 and _2 (0x0368 to 0x036b):
   * "description" sorts before "image", so the ids group by word first and by number second.
   */
  public static final int icon_guide_description_1 = 0x7f080368;

  public static final int icon_guide_description_2 = 0x7f080369;

  public static final int icon_guide_image_1 = 0x7f08036a;

  public static final int icon_guide_image_2 = 0x7f08036b;

  public static final int icon_hot = 0x7f08036c;

  public static final int icon_image = 0x7f08036d;

  public static final int icon_jingxuan_white = 0x7f08036e;

  public static final int icon_join = 0x7f08036f;

  public static final int icon_latest = 0x7f080370;

  public static final int icon_lbs_off = 0x7f080371;

  /**
   * icon_like, icon_like_png and icon_like_pressed take 0x0372 to 0x0374; the share trio
   * icon_share, icon_share_png and icon_share_pressed follows the same spelling order at 0x0392,
   * 0x0396 and 0x0397, with other icon_share_ names between.
   */
  public static final int icon_like = 0x7f080372;

  public static final int icon_like_png = 0x7f080373;

  public static final int icon_like_pressed = 0x7f080374;

  public static final int icon_line_eye = 0x7f080375;

  public static final int icon_live_vote_tick = 0x7f080376;

  public static final int icon_location_no_select = 0x7f080377;

  public static final int icon_location_select = 0x7f080378;

  public static final int icon_log_off = 0x7f080379;

  public static final int icon_log_on = 0x7f08037a;

  public static final int icon_medal = 0x7f08037b;

  public static final int icon_media_delete = 0x7f08037c;

  public static final int icon_message = 0x7f08037d;

  public static final int icon_message_normal = 0x7f08037e;

  public static final int icon_moment = 0x7f08037f;

  public static final int icon_more = 0x7f080380;

  public static final int icon_multi_pic = 0x7f080381;

  public static final int icon_nav_indicator = 0x7f080382;

  public static final int icon_ok_black = 0x7f080383;

  public static final int icon_pics = 0x7f080384;

  public static final int icon_play = 0x7f080385;

  public static final int icon_publish = 0x7f080386;

  public static final int icon_push_refresh = 0x7f080387;

  public static final int icon_push_subject_no_select = 0x7f080388;

  public static final int icon_push_subject_select = 0x7f080389;

  public static final int icon_replay_back = 0x7f08038a;

  public static final int icon_reward = 0x7f08038b;

  public static final int icon_saved_albums = 0x7f08038c;

  public static final int icon_scan = 0x7f08038d;

  public static final int icon_search = 0x7f08038e;

  public static final int icon_search_follow = 0x7f08038f;

  public static final int icon_search_new = 0x7f080390;

  public static final int icon_search_right_arrow = 0x7f080391;

  public static final int icon_share = 0x7f080392;

  public static final int icon_share_brand = 0x7f080393;

  public static final int icon_share_n_black = 0x7f080394;

  public static final int icon_share_n_white = 0x7f080395;

  public static final int icon_share_png = 0x7f080396;

  public static final int icon_share_pressed = 0x7f080397;

  public static final int icon_shot_grey = 0x7f080398;

  public static final int icon_shot_white = 0x7f080399;

  public static final int icon_super = 0x7f08039a;

  public static final int icon_switch_camera_on = 0x7f08039b;

  public static final int icon_topic = 0x7f08039c;

  public static final int icon_ugc_video = 0x7f08039d;

  public static final int icon_unfollow_brand = 0x7f08039e;

  public static final int icon_user = 0x7f08039f;

  public static final int icon_video_download = 0x7f0803a0;

  public static final int icon_video_downloaded = 0x7f0803a1;

  public static final int icon_wechat = 0x7f0803a2;

  public static final int icon_weekly_actionback = 0x7f0803a3;

  public static final int image = 0x7f0803a4;

  public static final int info_cover = 0x7f0803a5;

  public static final int jingdian = 0x7f0803a6;

  public static final int landiao = 0x7f0803a7;

  public static final int landing_countdown_background = 0x7f0803a8;

  public static final int landing_image = 0x7f0803a9;

  public static final int landing_image2 = 0x7f0803aa;

  /**
   * The two landing_source_ entries at 0x03ab and 0x03ac are ordinary constants; their names carry
   * text only and play no part in how ids are formed.
   */
  public static final int landing_source_eyepetizer_xiaomi_market = 0x7f0803ab;

  public static final int landing_source_eyepetizer_zhihuiyun_market = 0x7f0803ac;

  public static final int langman = 0x7f0803ad;

  public static final int lbs_empty_bg = 0x7f0803ae;

  public static final int lf_ugc_publish_pos = 0x7f0803af;

  public static final int light = 0x7f0803b0;

  public static final int line = 0x7f0803b1;

  public static final int link_icon = 0x7f0803b2;

  /**
   * linkmic_loading then the off and on triples at 0x03b3 to 0x03b9. Adjacency comes from shared
   * prefixes only; it does not show how the normal and press drawables relate to the bare off and
   * on ones.
   */
  public static final int linkmic_loading = 0x7f0803b3;

  public static final int linkmic_off = 0x7f0803b4;

  public static final int linkmic_off_normal = 0x7f0803b5;

  public static final int linkmic_off_press = 0x7f0803b6;

  public static final int linkmic_on = 0x7f0803b7;

  public static final int linkmic_on_normal = 0x7f0803b8;

  public static final int linkmic_on_press = 0x7f0803b9;

  public static final int list_empty = 0x7f0803ba;

  public static final int list_item_divider_card_bg = 0x7f0803bb;

  public static final int list_item_divider_card_bg_dark = 0x7f0803bc;

  public static final int list_item_hot_reply_bg = 0x7f0803bd;

  public static final int list_item_reply_parent_bg = 0x7f0803be;

  public static final int list_item_reply_parent_bg_dark = 0x7f0803bf;

  public static final int list_item_small_bg = 0x7f0803c0;

  public static final int list_item_tag_selected_bg = 0x7f0803c1;

  public static final int list_item_tag_unselected_bg = 0x7f0803c2;

  public static final int list_item_video_more_bg = 0x7f0803c3;

  public static final int live_btc_reply = 0x7f0803c4;

  public static final int live_btn_change_size = 0x7f0803c5;

  public static final int live_btn_praise_bg = 0x7f0803c6;

  public static final int live_btn_share = 0x7f0803c7;

  public static final int live_close_bg = 0x7f0803c8;

  public static final int live_countdown_bg = 0x7f0803c9;

  public static final int live_default_bg = 0x7f0803ca;

  public static final int live_list_bg_black = 0x7f0803cb;

  public static final int live_message_input_background = 0x7f0803cc;

  public static final int live_message_input_big_bg = 0x7f0803cd;

  public static final int live_message_input_send_bg = 0x7f0803ce;

  public static final int live_message_input_tv_bg = 0x7f0803cf;

  public static final int live_msg_enter_tail_line = 0x7f0803d0;

  public static final int live_msg_enter_tail_star = 0x7f0803d1;

  public static final int live_msg_item_avatar = 0x7f0803d2;

  public static final int live_msg_item_nickname = 0x7f0803d3;

  public static final int live_praise = 0x7f0803d4;

  public static final int live_pusher_bg = 0x7f0803d5;

  public static final int live_show_error_box = 0x7f0803d6;

  public static final int live_show_net_work_error = 0x7f0803d7;

  public static final int liveshow_item_dot = 0x7f0803d8;

  /**
   * loading_1 to loading_14 use unpadded numbers, so text order differs from numeric order:
   * loading_1 is 0x03d9 (2131231705), loading_10 to loading_14 follow at 0x03da to 0x03de, and
   * loading_2 starts at 0x03df. Adding one to loading_1 therefore yields loading_10, not
   * loading_2; each frame has to be named.
   */
  public static final int loading_1 = 0x7f0803d9;

  public static final int loading_10 = 0x7f0803da;

  public static final int loading_11 = 0x7f0803db;

  public static final int loading_12 = 0x7f0803dc;

  public static final int loading_13 = 0x7f0803dd;

  public static final int loading_14 = 0x7f0803de;

  public static final int loading_2 = 0x7f0803df;

  public static final int loading_3 = 0x7f0803e0;

  public static final int loading_4 = 0x7f0803e1;

  public static final int loading_5 = 0x7f0803e2;

  public static final int loading_6 = 0x7f0803e3;

  public static final int loading_7 = 0x7f0803e4;

  public static final int loading_8 = 0x7f0803e5;

  /**
   * loading_9, 0x03e6, ends the numbered run; loading_circle_progress at 0x03e7 follows because
   * '_' sorts above every digit.
   */
  public static final int loading_9 = 0x7f0803e6;

  public static final int loading_circle_progress = 0x7f0803e7;

  public static final int loading_icon = 0x7f0803e8;

  public static final int login_btn_bg = 0x7f0803e9;

  public static final int lookup_amatorka = 0x7f0803ea;

  public static final int maicha = 0x7f0803eb;

  public static final int main_tab_dot = 0x7f0803ec;

  /**
   * The material_ entries at 0x03ed to 0x03f6 and the mtrl_ entries at 0x03fd to 0x0406 are two
   * distinct prefixes, separated by media_, menu_, message_ and move names because "mat" < "med" <
   * "men" < "mes" < "mov" < "mtr".
   */
  public static final int material_cursor_drawable = 0x7f0803ed;

  public static final int material_ic_calendar_black_24dp = 0x7f0803ee;

  public static final int material_ic_clear_black_24dp = 0x7f0803ef;

  public static final int material_ic_edit_black_24dp = 0x7f0803f0;

  public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f0803f1;

  public static final int material_ic_keyboard_arrow_next_black_24dp = 0x7f0803f2;

  public static final int material_ic_keyboard_arrow_previous_black_24dp = 0x7f0803f3;

  public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f0803f4;

  public static final int material_ic_menu_arrow_down_black_24dp = 0x7f0803f5;

  public static final int material_ic_menu_arrow_up_black_24dp = 0x7f0803f6;

  public static final int media_add = 0x7f0803f7;

  public static final int media_del = 0x7f0803f8;

  public static final int menu_download_icon = 0x7f0803f9;

  public static final int message_background = 0x7f0803fa;

  public static final int move = 0x7f0803fb;

  public static final int move_press = 0x7f0803fc;

  public static final int mtrl_dialog_background = 0x7f0803fd;

  public static final int mtrl_dropdown_arrow = 0x7f0803fe;

  public static final int mtrl_ic_arrow_drop_down = 0x7f0803ff;

  public static final int mtrl_ic_arrow_drop_up = 0x7f080400;

  public static final int mtrl_ic_cancel = 0x7f080401;

  public static final int mtrl_ic_error = 0x7f080402;

  public static final int mtrl_navigation_bar_item_background = 0x7f080403;

  public static final int mtrl_popupmenu_background = 0x7f080404;

  public static final int mtrl_popupmenu_background_dark = 0x7f080405;

  public static final int mtrl_tabs_default_indicator = 0x7f080406;

  public static final int music_big = 0x7f080407;

  public static final int music_item_selected = 0x7f080408;

  public static final int muti_pic = 0x7f080409;

  public static final int navigation_empty_icon = 0x7f08040a;

  public static final int no_account_tip = 0x7f08040b;

  public static final int non_allow_push = 0x7f08040c;

  public static final int none_selected = 0x7f08040d;

  /**
   * The notification_ run fills 0x040e to 0x0418. notification_bg at 0x040f precedes
   * notification_bg_low and its two variants, then notification_bg_normal and
   * notification_bg_normal_pressed, always with the prefix name first.
   */
  public static final int notification_action_background = 0x7f08040e;

  public static final int notification_bg = 0x7f08040f;

  public static final int notification_bg_low = 0x7f080410;

  public static final int notification_bg_low_normal = 0x7f080411;

  public static final int notification_bg_low_pressed = 0x7f080412;

  public static final int notification_bg_normal = 0x7f080413;

  public static final int notification_bg_normal_pressed = 0x7f080414;

  public static final int notification_icon_background = 0x7f080415;

  public static final int notification_template_icon_bg = 0x7f080416;

  public static final int notification_template_icon_low_bg = 0x7f080417;

  public static final int notification_tile_bg = 0x7f080418;

  public static final int notify_panel_notification_icon_bg = 0x7f080419;

  public static final int orginal = 0x7f08041a;

  public static final int pause_publish = 0x7f08041b;

  public static final int permiss_medal = 0x7f08041c;

  /**
   * permissionx_default_dialog_bg and the four permissionx_ic_ names take 0x041d to 0x0421; the
   * shorter word "default" sorts before "ic".
   */
  public static final int permissionx_default_dialog_bg = 0x7f08041d;

  public static final int permissionx_ic_alert = 0x7f08041e;

  public static final int permissionx_ic_location = 0x7f08041f;

  public static final int permissionx_ic_setting = 0x7f080420;

  public static final int permissionx_ic_storage = 0x7f080421;

  public static final int personal_album_selector = 0x7f080422;

  public static final int personal_cover_default = 0x7f080423;

  public static final int personal_index_selector = 0x7f080424;

  public static final int personal_work_selector = 0x7f080425;

  public static final int pgc_default_avatar = 0x7f080426;

  public static final int pgc_detail_avatar_bg = 0x7f080427;

  public static final int pgc_poster_line = 0x7f080428;

  /**
   * The picture_ block covers 0x0429 (2131231785) to 0x0479 (2131231865), 81 ids. Its sub-runs
   * such as picture_btn_, picture_icon_ and picture_wechat_ are ordered by the next word only, so
   * related left and right selector and true/false entries interleave as spelled.
   */
  public static final int picture_album_bg = 0x7f080429;

  public static final int picture_anim_progress = 0x7f08042a;

  public static final int picture_audio_placeholder = 0x7f08042b;

  public static final int picture_btn_bottom_selector = 0x7f08042c;

  public static final int picture_btn_left_bottom_selector = 0x7f08042d;

  public static final int picture_btn_left_false = 0x7f08042e;

  public static final int picture_btn_left_true = 0x7f08042f;

  public static final int picture_btn_music_shape = 0x7f080430;

  public static final int picture_btn_right_bottom_selector = 0x7f080431;

  public static final int picture_btn_right_false = 0x7f080432;

  public static final int picture_btn_right_true = 0x7f080433;

  public static final int picture_check_green = 0x7f080434;

  public static final int picture_checkbox_num_selector = 0x7f080435;

  public static final int picture_checkbox_selector = 0x7f080436;

  public static final int picture_dialog_custom_bg = 0x7f080437;

  public static final int picture_dialog_shadow = 0x7f080438;

  public static final int picture_gif_tag = 0x7f080439;

  public static final int picture_ic_camera = 0x7f08043a;

  public static final int picture_ic_flash_auto = 0x7f08043b;

  public static final int picture_ic_flash_off = 0x7f08043c;

  public static final int picture_ic_flash_on = 0x7f08043d;

  public static final int picture_icon_arrow_down = 0x7f08043e;

  public static final int picture_icon_arrow_up = 0x7f08043f;

  public static final int picture_icon_audio = 0x7f080440;

  public static final int picture_icon_audio_bg = 0x7f080441;

  public static final int picture_icon_back = 0x7f080442;

  public static final int picture_icon_back_arrow = 0x7f080443;

  public static final int picture_icon_black_delete = 0x7f080444;

  public static final int picture_icon_blue_org_normal = 0x7f080445;

  public static final int picture_icon_camera = 0x7f080446;

  public static final int picture_icon_check = 0x7f080447;

  /**
   * picture_icon_check and picture_icon_checked are separate ids one apart, 0x0447 and 0x0448;
   * code must not treat one as the other's state.
   */
  public static final int picture_icon_checked = 0x7f080448;

  public static final int picture_icon_close = 0x7f080449;

  public static final int picture_icon_data_error = 0x7f08044a;

  public static final int picture_icon_def = 0x7f08044b;

  public static final int picture_icon_def_qq = 0x7f08044c;

  public static final int picture_icon_delete = 0x7f08044d;

  public static final int picture_icon_delete_photo = 0x7f08044e;

  public static final int picture_icon_editor = 0x7f08044f;

  public static final int picture_icon_grey_org_normal = 0x7f080450;

  public static final int picture_icon_more = 0x7f080451;

  public static final int picture_icon_no_data = 0x7f080452;

  public static final int picture_icon_orange_arrow_down = 0x7f080453;

  public static final int picture_icon_orange_arrow_up = 0x7f080454;

  public static final int picture_icon_org_normal = 0x7f080455;

  public static final int picture_icon_org_selected = 0x7f080456;

  public static final int picture_icon_placeholder = 0x7f080457;

  public static final int picture_icon_progress = 0x7f080458;

  public static final int picture_icon_sel = 0x7f080459;

  public static final int picture_icon_sel_qq = 0x7f08045a;

  public static final int picture_icon_shadow_bg = 0x7f08045b;

  public static final int picture_icon_video = 0x7f08045c;

  public static final int picture_icon_video_play = 0x7f08045d;

  public static final int picture_icon_warning = 0x7f08045e;

  public static final int picture_icon_wechat_check = 0x7f08045f;

  public static final int picture_icon_wechat_down = 0x7f080460;

  public static final int picture_icon_wechat_up = 0x7f080461;

  public static final int picture_image_placeholder = 0x7f080462;

  public static final int picture_item_select_bg = 0x7f080463;

  public static final int picture_layer_progress = 0x7f080464;

  public static final int picture_num_oval = 0x7f080465;

  public static final int picture_num_oval_blue = 0x7f080466;

  public static final int picture_num_oval_blue_def = 0x7f080467;

  public static final int picture_orange_oval = 0x7f080468;

  public static final int picture_original_blue_checkbox = 0x7f080469;

  public static final int picture_original_checkbox = 0x7f08046a;

  public static final int picture_original_wechat_checkbox = 0x7f08046b;

  public static final int picture_original_wechat_normal = 0x7f08046c;

  public static final int picture_original_wechat_selected = 0x7f08046d;

  public static final int picture_preview_gallery_border_bg = 0x7f08046e;

  public static final int picture_sb_thumb = 0x7f08046f;

  public static final int picture_seek_bar_thumb_normal = 0x7f080470;

  public static final int picture_seek_bar_thumb_pressed = 0x7f080471;

  public static final int picture_send_button_bg = 0x7f080472;

  public static final int picture_send_button_default_bg = 0x7f080473;

  public static final int picture_view_normal = 0x7f080474;

  public static final int picture_view_press = 0x7f080475;

  public static final int picture_wechat_num_oval_normal = 0x7f080476;

  public static final int picture_wechat_num_oval_selected = 0x7f080477;

  public static final int picture_wechat_num_selector = 0x7f080478;

  public static final int picture_wechat_select_cb = 0x7f080479;

  /**
   * play_back_follow and play_back_followed at 0x047a and 0x047b are distinct from playback_ names
   * starting at 0x0480: "play_" sorts before "playb" because '_' is below 'b'.
   */
  public static final int play_back_follow = 0x7f08047a;

  public static final int play_back_followed = 0x7f08047b;

  public static final int play_click = 0x7f08047c;

  public static final int play_poster = 0x7f08047d;

  public static final int play_seekbar_icon = 0x7f08047e;

  public static final int play_seekbar_progress = 0x7f08047f;

  public static final int playback_control_fullscreen = 0x7f080480;

  public static final int playback_control_fullscreen_land = 0x7f080481;

  public static final int playback_control_pause = 0x7f080482;

  public static final int playback_control_play = 0x7f080483;

  public static final int playback_seek_bar_point = 0x7f080484;

  public static final int playback_seek_bar_primary = 0x7f080485;

  public static final int playback_seek_bar_secondary = 0x7f080486;

  public static final int playback_share_btn = 0x7f080487;

  public static final int player_guide_normal = 0x7f080488;

  public static final int player_guide_vr_360 = 0x7f080489;

  public static final int popu_close = 0x7f08048a;

  public static final int position = 0x7f08048b;

  public static final int position_white = 0x7f08048c;

  public static final int poster_calen_bg = 0x7f08048d;

  public static final int poster_comment_bg = 0x7f08048e;

  public static final int praise = 0x7f08048f;

  public static final int preference_list_divider_material = 0x7f080490;

  public static final int primary = 0x7f080491;

  public static final int progress_bar = 0x7f080492;

  public static final int progress_bg = 0x7f080493;

  public static final int progress_primary = 0x7f080494;

  public static final int publish_add = 0x7f080495;

  public static final int publish_background = 0x7f080496;

  public static final int push = 0x7f080497;

  public static final int push_pure_close = 0x7f080498;

  public static final int push_small = 0x7f080499;

  public static final int push_tag_more = 0x7f08049a;

  public static final int pusher_info_background = 0x7f08049b;

  /**
   * qingliang, qinglie and qingxin are 0x049c to 0x049e; filter_qingliang and filter_qingxin exist
   * separately at 0x01dd and 0x01de, and there is no filter_qinglie, so a bare name never implies
   * a matching filter_ constant.
   */
  public static final int qingliang = 0x7f08049c;

  public static final int qinglie = 0x7f08049d;

  public static final int qingxin = 0x7f08049e;

  public static final int recommend_bg_liked = 0x7f08049f;

  public static final int recommend_bg_unlike = 0x7f0804a0;

  public static final int recommend_share_icon = 0x7f0804a1;

  public static final int recommend_summary_card_bg_liked = 0x7f0804a2;

  public static final int recommend_summary_card_bg_unlike = 0x7f0804a3;

  public static final int recommend_summary_card_preview_icon = 0x7f0804a4;

  public static final int recommend_summary_card_refresh_icon = 0x7f0804a5;

  public static final int record_progress = 0x7f0804a6;

  public static final int rectangle10 = 0x7f0804a7;

  public static final int rectangle_more = 0x7f0804a8;

  public static final int refresh_part = 0x7f0804a9;

  public static final int reply_text_border = 0x7f0804aa;

  public static final int reupload = 0x7f0804ab;

  public static final int ricecircle = 0x7f0804ac;

  public static final int rixi = 0x7f0804ad;

  /**
   * round_button, round_button_2 and round_button_3 take 0x04ae to 0x04b0; a missing _1 does not
   * shift anything, since ids follow the names that exist.
   */
  public static final int round_button = 0x7f0804ae;

  public static final int round_button_2 = 0x7f0804af;

  public static final int round_button_3 = 0x7f0804b0;

  public static final int round_search_bg = 0x7f0804b1;

  public static final int rourou = 0x7f0804b2;

  public static final int save = 0x7f0804b3;

  public static final int scan = 0x7f0804b4;

  public static final int search_bar_bg = 0x7f0804b5;

  public static final int secondary = 0x7f0804b6;

  public static final int seekbar_line = 0x7f0804b7;

  public static final int seekbar_live_waiting = 0x7f0804b8;

  public static final int seekbar_progress_drawable = 0x7f0804b9;

  public static final int seekbar_thumb = 0x7f0804ba;

  public static final int selected_cancel = 0x7f0804bb;

  /**
   * The three selector_button_ entries at 0x04bc to 0x04be sort kitkat, lollipop, standard by
   * spelling.
   */
  public static final int selector_button_kitkat = 0x7f0804bc;

  public static final int selector_button_lollipop = 0x7f0804bd;

  public static final int selector_button_standard = 0x7f0804be;

  public static final int selector_pickerview_btn = 0x7f0804bf;

  public static final int setting_switch_thumb = 0x7f0804c0;

  public static final int setting_switch_track = 0x7f0804c1;

  public static final int shadow_grey_corner = 0x7f0804c2;

  public static final int shanyao = 0x7f0804c3;

  public static final int shape_brand_index = 0x7f0804c4;

  public static final int shape_brand_index_normal = 0x7f0804c5;

  public static final int shape_brand_slide = 0x7f0804c6;

  public static final int shape_circle_black = 0x7f0804c7;

  public static final int shape_circle_purple = 0x7f0804c8;

  public static final int shape_circle_red = 0x7f0804c9;

  public static final int shape_circle_trans = 0x7f0804ca;

  public static final int shape_circle_white = 0x7f0804cb;

  public static final int shape_gradient = 0x7f0804cc;

  public static final int shape_round_button = 0x7f0804cd;

  public static final int shape_white_shadow = 0x7f0804ce;

  public static final int share_watermark_border = 0x7f0804cf;

  public static final int siniam = 0x7f0804d0;

  public static final int splash_bg = 0x7f0804d1;

  public static final int splash_bg_trans = 0x7f0804d2;

  public static final int splash_pic = 0x7f0804d3;

  public static final int stack_slide_title_bg = 0x7f0804d4;

  public static final int star_icon = 0x7f0804d5;

  public static final int start_record = 0x7f0804d6;

  public static final int stat_sys_third_app_notify = 0x7f0804d7;

  public static final int subtitle_border_background = 0x7f0804d8;

  /**
   * switch_close at 0x04d9 comes before the switch_custom_ run (0x04da to 0x04df) and switch_open
   * at 0x04e0, since "close" < "custom" < "open" in text order.
   */
  public static final int switch_close = 0x7f0804d9;

  public static final int switch_custom_thumb_off = 0x7f0804da;

  public static final int switch_custom_thumb_on = 0x7f0804db;

  public static final int switch_custom_thumb_selector = 0x7f0804dc;

  public static final int switch_custom_track_off = 0x7f0804dd;

  public static final int switch_custom_track_on = 0x7f0804de;

  public static final int switch_custom_track_selector = 0x7f0804df;

  public static final int switch_open = 0x7f0804e0;

  public static final int switch_push_subject = 0x7f0804e1;

  public static final int tab_advanced = 0x7f0804e2;

  public static final int tab_background = 0x7f0804e3;

  public static final int tab_cover = 0x7f0804e4;

  public static final int tab_filter = 0x7f0804e5;

  public static final int tab_user = 0x7f0804e6;

  public static final int tab_video = 0x7f0804e7;

  public static final int test_custom_background = 0x7f0804e8;

  public static final int text_accent_gray_color = 0x7f0804e9;

  public static final int text_bg_dark_50 = 0x7f0804ea;

  public static final int text_border_dark = 0x7f0804eb;

  public static final int text_border_grey = 0x7f0804ec;

  public static final int text_border_label = 0x7f0804ed;

  public static final int text_border_white = 0x7f0804ee;

  public static final int text_border_white_corner0 = 0x7f0804ef;

  public static final int text_color1 = 0x7f0804f0;

  public static final int text_dark_bg_border_grey = 0x7f0804f1;

  public static final int text_detail_label = 0x7f0804f2;

  public static final int text_video_label = 0x7f0804f3;

  public static final int theme_purple_dot = 0x7f0804f4;

  public static final int tooltip_frame_dark = 0x7f0804f5;

  public static final int tooltip_frame_light = 0x7f0804f6;

  public static final int top_blue_bg = 0x7f0804f7;

  public static final int top_msg_pin = 0x7f0804f8;

  public static final int top_pos = 0x7f0804f9;

  public static final int top_tips_background = 0x7f0804fa;

  public static final int top_tips_background_gray = 0x7f0804fb;

  public static final int topic_bg = 0x7f0804fc;

  public static final int topic_comment_bg = 0x7f0804fd;

  public static final int topic_poster_bg = 0x7f0804fe;

  public static final int transparent_progressbar = 0x7f0804ff;

  /**
   * The ucrop_ block runs from ucrop_crop at 0x0500 (2131232000) to ucrop_wrapper_controls_shape
   * at 0x0515, 22 ids. Pairs such as ucrop_ic_crop and ucrop_ic_crop_unselected are adjacent only
   * because one name extends the other.
   */
  public static final int ucrop_crop = 0x7f080500;

  public static final int ucrop_gif_bg = 0x7f080501;

  public static final int ucrop_ic_angle = 0x7f080502;

  public static final int ucrop_ic_crop = 0x7f080503;

  public static final int ucrop_ic_crop_unselected = 0x7f080504;

  public static final int ucrop_ic_cross = 0x7f080505;

  public static final int ucrop_ic_default_video = 0x7f080506;

  public static final int ucrop_ic_done = 0x7f080507;

  public static final int ucrop_ic_next = 0x7f080508;

  public static final int ucrop_ic_reset = 0x7f080509;

  public static final int ucrop_ic_rotate = 0x7f08050a;

  public static final int ucrop_ic_rotate_unselected = 0x7f08050b;

  public static final int ucrop_ic_scale = 0x7f08050c;

  public static final int ucrop_ic_scale_unselected = 0x7f08050d;

  public static final int ucrop_oval_true = 0x7f08050e;

  public static final int ucrop_rotate = 0x7f08050f;

  public static final int ucrop_scale = 0x7f080510;

  public static final int ucrop_shadow_upside = 0x7f080511;

  public static final int ucrop_vector_ic_crop = 0x7f080512;

  public static final int ucrop_vector_loader = 0x7f080513;

  public static final int ucrop_vector_loader_animated = 0x7f080514;

  public static final int ucrop_wrapper_controls_shape = 0x7f080515;

  public static final int ugc_delete = 0x7f080516;

  public static final int ugc_util_guide = 0x7f080517;

  public static final int upload_overlay_black = 0x7f080518;

  public static final int upload_overlay_trans = 0x7f080519;

  public static final int upload_progressbar = 0x7f08051a;

  /**
   * The six upsdk_ entries at 0x051b to 0x0520 follow text order of the next word: btn, cancel,
   * third, update.
   */
  public static final int upsdk_btn_emphasis_normal_layer = 0x7f08051b;

  public static final int upsdk_cancel_bg = 0x7f08051c;

  public static final int upsdk_cancel_normal = 0x7f08051d;

  public static final int upsdk_cancel_pressed_bg = 0x7f08051e;

  public static final int upsdk_third_download_bg = 0x7f08051f;

  public static final int upsdk_update_all_button = 0x7f080520;

  public static final int user_click = 0x7f080521;

  public static final int user_normal = 0x7f080522;

  public static final int video_advertise_skip_text_border = 0x7f080523;

  public static final int video_advertise_skip_text_rect_border = 0x7f080524;

  /**
   * The video_ names from 0x0525 to 0x0543 mix controller, editor, player and many other words in
   * one alphabetical run; video_player_bg_color, for example, sits at 0x053a between video_pikachu
   * and video_player_bright_volume_seekbar_style.
   */
  public static final int video_baby_agetest = 0x7f080525;

  public static final int video_boom = 0x7f080526;

  public static final int video_bottle1 = 0x7f080527;

  public static final int video_caidai = 0x7f080528;

  public static final int video_cherries = 0x7f080529;

  public static final int video_controller_play_status = 0x7f08052a;

  public static final int video_dianshizhixing = 0x7f08052b;

  public static final int video_dxxiaochounv = 0x7f08052c;

  public static final int video_editor_select_selector = 0x7f08052d;

  public static final int video_fenfenxia_square = 0x7f08052e;

  public static final int video_fengkuangdacall = 0x7f08052f;

  public static final int video_guajiezhuang = 0x7f080530;

  public static final int video_gufengzhuang = 0x7f080531;

  public static final int video_haiyang2 = 0x7f080532;

  public static final int video_huaxianzi = 0x7f080533;

  public static final int video_kongxue2 = 0x7f080534;

  public static final int video_lianpu = 0x7f080535;

  public static final int video_liuhaifadai = 0x7f080536;

  public static final int video_liuxingyu = 0x7f080537;

  public static final int video_nihongshu = 0x7f080538;

  public static final int video_pikachu = 0x7f080539;

  public static final int video_player_bg_color = 0x7f08053a;

  public static final int video_player_bright_volume_seekbar_style = 0x7f08053b;

  public static final int video_player_seekbar_style = 0x7f08053c;

  public static final int video_purplecat = 0x7f08053d;

  public static final int video_qixichun = 0x7f08053e;

  public static final int video_qxingzuo = 0x7f08053f;

  public static final int video_remix1 = 0x7f080540;

  public static final int video_starear = 0x7f080541;

  public static final int video_xiaofu = 0x7f080542;

  public static final int video_yuansufugu = 0x7f080543;

  public static final int view_toolbar_edittext_background = 0x7f080544;

  public static final int visitors = 0x7f080545;

  /**
   * w_shake_00 to w_shake_18 occupy 0x0546 (2131232070) to 0x0558 (2131232088). As with b_shake_
   * and g_shake_, w_shake_00 + k gives w_shake_k for k from 0 to 18, but the three families lie
   * far apart, so frame k of one cannot be reached from another by a fixed offset.
   */
  public static final int w_shake_00 = 0x7f080546;

  public static final int w_shake_01 = 0x7f080547;

  public static final int w_shake_02 = 0x7f080548;

  public static final int w_shake_03 = 0x7f080549;

  public static final int w_shake_04 = 0x7f08054a;

  public static final int w_shake_05 = 0x7f08054b;

  public static final int w_shake_06 = 0x7f08054c;

  public static final int w_shake_07 = 0x7f08054d;

  public static final int w_shake_08 = 0x7f08054e;

  public static final int w_shake_09 = 0x7f08054f;

  public static final int w_shake_10 = 0x7f080550;

  public static final int w_shake_11 = 0x7f080551;

  public static final int w_shake_12 = 0x7f080552;

  public static final int w_shake_13 = 0x7f080553;

  public static final int w_shake_14 = 0x7f080554;

  public static final int w_shake_15 = 0x7f080555;

  public static final int w_shake_16 = 0x7f080556;

  public static final int w_shake_17 = 0x7f080557;

  public static final int w_shake_18 = 0x7f080558;

  public static final int weimei = 0x7f080559;

  public static final int wifi_preload = 0x7f08055a;

  public static final int xiangfen = 0x7f08055b;

  public static final int xianguo = 0x7f08055c;

  public static final int xianguogrey = 0x7f08055d;

  public static final int xueli = 0x7f08055e;

  public static final int yangguang = 0x7f08055f;

  public static final int yinghong = 0x7f080560;

  public static final int youya = 0x7f080561;

  public static final int yuanqi = 0x7f080562;

  public static final int yunshang = 0x7f080563;

  /**
   * The zxl_ entries close the class; zxl_torch_selector at 0x7f080566 (2131232102) is the highest
   * value. An int v names one of these fields exactly when v >>> 16 equals 0x7f08 and v & 0xffff
   * lies between 0x0007 and 0x0566; every such value maps back to a single name, since no two
   * fields share a value.
   */
  public static final int zxl_torch_off = 0x7f080564;

  public static final int zxl_torch_on = 0x7f080565;

  public static final int zxl_torch_selector = 0x7f080566;

  /**
   * Private and empty, so no instance can be made from outside the class and no subclass can call
   * it; the fields are reached only statically.
   */
  private R$drawable() {}
}
