/*
 * Gives 918 layout names each a distinct int key, one public static final int per name, inside a
 * holder class that nothing can extend or instantiate. The keys run from 0x7f0e0000 on the first
 * field to 0x7f0e0395 on the last. The low 16 bits of each key equal the field's position counted
 * from zero. Under Android's packed resource-ID scheme, the top byte 0x7f marks the app's own
 * package, and the second byte is a type slot that every key here shares. There is no state and no
 * call order; callers just read a field by name.
 */
package com.brarofen.eyepetizer;

/**
 * The class is final, so it cannot be subclassed, and its only constructor is private, so no other
 * class can create an instance. Every field is static, so an instance would hold nothing anyway.
 * Access is always through the class name: R$layout.activity_main, for example, reads 0x7f0e005e,
 * which is 2,131,624,030 in decimal.
 */
public final class R$layout {
  /**
   * 0x7f0e0000 works out as 127 × 16,777,216 + 14 × 65,536 = 2,131,623,936. The sign bit is clear,
   * so each value between here and 0x7f0e0395 (2,131,624,853) is a positive int, well under
   * Integer.MAX_VALUE (2,147,483,647). Each field is initialised by a constant expression, so it
   * is a compile-time constant. javac copies its number straight into any class that reads it;
   * changing a number here has no effect on such a class until that class is recompiled too.
   */
  public static final int _xpopup_adapter_text = 0x7f0e0000;
  /**
   * This name comes one step after _xpopup_adapter_text because a name that is a prefix of another
   * sorts first. The same rule puts activity_login (0x5c) just before activity_login2 (0x5d), and
   * tab_button (0x322) just before tab_button1 (0x323).
   */
  public static final int _xpopup_adapter_text_match = 0x7f0e0001;
  public static final int _xpopup_attach_impl_list = 0x7f0e0002;
  public static final int _xpopup_attach_popup_view = 0x7f0e0003;
  public static final int _xpopup_bottom_impl_list = 0x7f0e0004;
  public static final int _xpopup_bottom_popup_view = 0x7f0e0005;
  public static final int _xpopup_bubble_attach_popup_view = 0x7f0e0006;
  public static final int _xpopup_center_impl_confirm = 0x7f0e0007;
  public static final int _xpopup_center_impl_list = 0x7f0e0008;
  public static final int _xpopup_center_impl_loading = 0x7f0e0009;
  public static final int _xpopup_center_popup_view = 0x7f0e000a;
  public static final int _xpopup_divider = 0x7f0e000b;
  public static final int _xpopup_drawer_popup_view = 0x7f0e000c;
  public static final int _xpopup_fullscreen_popup_view = 0x7f0e000d;
  public static final int _xpopup_image_viewer_popup_view = 0x7f0e000e;
  public static final int _xpopup_partshadow_popup_view = 0x7f0e000f;
  /**
   * The _xpopup_ run ends here at entry 0x10 = 16, so it holds 17 fields (0x00 to 0x10). These
   * names come before all others because '_' (0x5F) has a lower code than any lowercase letter
   * (0x61 and up).
   */
  public static final int _xpopup_position_popup_view = 0x7f0e0010;
  /**
   * The abc_ run covers 0x11 to 0x2c, which is 28 fields. Its first low half, 0x0011 = 17, matches
   * the 17 _xpopup_ fields above it. This shows the rule at work: a key's entry number equals the
   * count of declarations before it.
   */
  public static final int abc_action_bar_title_item = 0x7f0e0011;
  public static final int abc_action_bar_up_container = 0x7f0e0012;
  public static final int abc_action_menu_item_layout = 0x7f0e0013;
  public static final int abc_action_menu_layout = 0x7f0e0014;
  public static final int abc_action_mode_bar = 0x7f0e0015;
  public static final int abc_action_mode_close_item_material = 0x7f0e0016;
  public static final int abc_activity_chooser_view = 0x7f0e0017;
  public static final int abc_activity_chooser_view_list_item = 0x7f0e0018;
  public static final int abc_alert_dialog_button_bar_material = 0x7f0e0019;
  public static final int abc_alert_dialog_material = 0x7f0e001a;
  public static final int abc_alert_dialog_title_material = 0x7f0e001b;
  public static final int abc_cascading_menu_item_layout = 0x7f0e001c;
  public static final int abc_dialog_title_material = 0x7f0e001d;
  public static final int abc_expanded_menu_layout = 0x7f0e001e;
  public static final int abc_list_menu_item_checkbox = 0x7f0e001f;
  public static final int abc_list_menu_item_icon = 0x7f0e0020;
  public static final int abc_list_menu_item_layout = 0x7f0e0021;
  public static final int abc_list_menu_item_radio = 0x7f0e0022;
  public static final int abc_popup_menu_header_item_layout = 0x7f0e0023;
  public static final int abc_popup_menu_item_layout = 0x7f0e0024;
  /**
   * abc_screen_content_include (0x25) and the three abc_screen_ names after it sit together
   * because they share a prefix. Their keys are consecutive, 0x25 to 0x28, so the distance between
   * any two of them is also their distance in this list.
   */
  public static final int abc_screen_content_include = 0x7f0e0025;
  public static final int abc_screen_simple = 0x7f0e0026;
  public static final int abc_screen_simple_overlay_action_mode = 0x7f0e0027;
  public static final int abc_screen_toolbar = 0x7f0e0028;
  public static final int abc_search_dropdown_item_icons_2line = 0x7f0e0029;
  public static final int abc_search_view = 0x7f0e002a;
  public static final int abc_select_dialog_material = 0x7f0e002b;
  /**
   * abc_tooltip closes the abc_ run at 0x2c = 44. The next name, act_poster_share, sorts before
   * every activity_ name because its fourth character '_' is lower than 'i'.
   */
  public static final int abc_tooltip = 0x7f0e002c;
  /**
   * act_poster_share takes 0x2d = 45. It is a single field between two runs and sits in the same
   * unbroken sequence, so it needs no gap on either side.
   */
  public static final int act_poster_share = 0x7f0e002d;
  /**
   * The activity_ run starts here at 0x2e and ends at activity_with_viewpager, 0x97. That is 0x97
   * − 0x2e + 1 = 151 − 46 + 1 = 106 fields. Subtracting two keys from this run gives the number of
   * steps between them: activity_main (0x5e) minus activity_home (0x4e) is 16.
   */
  public static final int activity_about = 0x7f0e002e;
  public static final int activity_account_binding = 0x7f0e002f;
  public static final int activity_account_login = 0x7f0e0030;
  public static final int activity_anchor_prepare = 0x7f0e0031;
  public static final int activity_app = 0x7f0e0032;
  public static final int activity_ar = 0x7f0e0033;
  public static final int activity_ar_preview = 0x7f0e0034;
  public static final int activity_ar_share = 0x7f0e0035;
  public static final int activity_audience = 0x7f0e0036;
  public static final int activity_audience_landscape = 0x7f0e0037;
  public static final int activity_audience_tc = 0x7f0e0038;
  public static final int activity_audience_vertical = 0x7f0e0039;
  public static final int activity_avatar = 0x7f0e003a;
  public static final int activity_brand_list = 0x7f0e003b;
  public static final int activity_camera_anchor = 0x7f0e003c;
  public static final int activity_cards = 0x7f0e003d;
  public static final int activity_category = 0x7f0e003e;
  public static final int activity_category_share = 0x7f0e003f;
  public static final int activity_chat = 0x7f0e0040;
  public static final int activity_common_reply_list = 0x7f0e0041;
  public static final int activity_container_common = 0x7f0e0042;
  public static final int activity_default_layout = 0x7f0e0043;
  public static final int activity_detail_reply = 0x7f0e0044;
  public static final int activity_drag_tab = 0x7f0e0045;
  public static final int activity_edit_personal_info = 0x7f0e0046;
  public static final int activity_edit_user_info = 0x7f0e0047;
  public static final int activity_endisable_service = 0x7f0e0048;
  public static final int activity_favorite_list = 0x7f0e0049;
  public static final int activity_feed_history = 0x7f0e004a;
  public static final int activity_follow_manager = 0x7f0e004b;
  public static final int activity_friend_contact = 0x7f0e004c;
  public static final int activity_friends = 0x7f0e004d;
  /**
   * All keys in this class are distinct constant expressions, so any of them can appear as a case
   * label in a switch on an int. Two labels from this class can never clash as duplicates in the
   * same switch.
   */
  public static final int activity_home = 0x7f0e004e;
  public static final int activity_image_viewer = 0x7f0e004f;
  public static final int activity_introduction_detail = 0x7f0e0050;
  public static final int activity_jobs = 0x7f0e0051;
  public static final int activity_lbs_album = 0x7f0e0052;
  public static final int activity_lbs_images = 0x7f0e0053;
  public static final int activity_lecast = 0x7f0e0054;
  public static final int activity_light_topic = 0x7f0e0055;
  public static final int activity_live_finish = 0x7f0e0056;
  public static final int activity_live_inter = 0x7f0e0057;
  public static final int activity_live_share = 0x7f0e0058;
  public static final int activity_live_waiting = 0x7f0e0059;
  public static final int activity_locate = 0x7f0e005a;
  public static final int activity_location_tab = 0x7f0e005b;
  public static final int activity_login = 0x7f0e005c;
  public static final int activity_login2 = 0x7f0e005d;
  /**
   * activity_main comes before activity_media_info_editor because the third letters after "m", 'a'
   * and 'e', decide the order. activity_main2 falls between them because the shorter prefix sorts
   * first. That gives keys 0x5e, 0x5f and 0x60.
   */
  public static final int activity_main = 0x7f0e005e;
  public static final int activity_main2 = 0x7f0e005f;
  public static final int activity_media_info_editor = 0x7f0e0060;
  public static final int activity_more_info = 0x7f0e0061;
  public static final int activity_new_tc_audience = 0x7f0e0062;
  public static final int activity_notify_comment_detail = 0x7f0e0063;
  public static final int activity_notify_msg = 0x7f0e0064;
  public static final int activity_pgc_detail = 0x7f0e0065;
  public static final int activity_pgc_share = 0x7f0e0066;
  public static final int activity_photo_editor = 0x7f0e0067;
  public static final int activity_pick = 0x7f0e0068;
  public static final int activity_picture_detail = 0x7f0e0069;
  public static final int activity_play_setting = 0x7f0e006a;
  /**
   * activity_player (0x6b) and activity_private_message_list (0x6c) are split at their third
   * letter, where 'l' comes before 'r'. This is the same character-by-character comparison used
   * throughout the list.
   */
  public static final int activity_player = 0x7f0e006b;
  public static final int activity_private_message_list = 0x7f0e006c;
  public static final int activity_profile_detail = 0x7f0e006d;
  public static final int activity_push_setting = 0x7f0e006e;
  public static final int activity_regions = 0x7f0e006f;
  public static final int activity_register = 0x7f0e0070;
  public static final int activity_roaming_weekly_list = 0x7f0e0071;
  public static final int activity_screen_anchor = 0x7f0e0072;
  public static final int activity_search = 0x7f0e0073;
  public static final int activity_search_all = 0x7f0e0074;
  public static final int activity_search_tag = 0x7f0e0075;
  public static final int activity_shield_mgr = 0x7f0e0076;
  public static final int activity_tag_select = 0x7f0e0077;
  public static final int activity_tag_square = 0x7f0e0078;
  public static final int activity_tag_video_list_share = 0x7f0e0079;
  public static final int activity_teans_alert = 0x7f0e007a;
  public static final int activity_teans_close_setting_doc = 0x7f0e007b;
  public static final int activity_teans_get_back_password = 0x7f0e007c;
  public static final int activity_teans_settings_confirm_password = 0x7f0e007d;
  public static final int activity_teans_settings_password = 0x7f0e007e;
  public static final int activity_teans_start_setting_doc = 0x7f0e007f;
  /**
   * activity_test (0x80) is the first key whose low byte has its top bit set. The number is still
   * far below 0x7f0effff, so it stays within this block's 16-bit entry range.
   */
  public static final int activity_test = 0x7f0e0080;
  public static final int activity_test_web = 0x7f0e0081;
  public static final int activity_topic_share = 0x7f0e0082;
  public static final int activity_translucent_background_dialog = 0x7f0e0083;
  public static final int activity_transparent = 0x7f0e0084;
  public static final int activity_ugc_detail_reply = 0x7f0e0085;
  public static final int activity_ugc_video_detail = 0x7f0e0086;
  public static final int activity_university = 0x7f0e0087;
  public static final int activity_user_follow = 0x7f0e0088;
  public static final int activity_video_crop = 0x7f0e0089;
  public static final int activity_video_detail = 0x7f0e008a;
  public static final int activity_video_editor = 0x7f0e008b;
  public static final int activity_video_favorite = 0x7f0e008c;
  public static final int activity_video_reply = 0x7f0e008d;
  public static final int activity_video_reply_add = 0x7f0e008e;
  public static final int activity_video_save = 0x7f0e008f;
  public static final int activity_video_share = 0x7f0e0090;
  public static final int activity_video_tag_list = 0x7f0e0091;
  public static final int activity_vod_play = 0x7f0e0092;
  public static final int activity_vod_play_new = 0x7f0e0093;
  public static final int activity_web_share = 0x7f0e0094;
  public static final int activity_web_view = 0x7f0e0095;
  public static final int activity_wechat_sync = 0x7f0e0096;
  public static final int activity_with_viewpager = 0x7f0e0097;
  /**
   * adapter_landing_img_viewpager follows the activity_ run at 0x98 because "ad" sorts after "ac".
   * The sequence runs on with no jump between runs.
   */
  public static final int adapter_landing_img_viewpager = 0x7f0e0098;
  public static final int advantage_detail_layout = 0x7f0e0099;
  public static final int advantage_layout = 0x7f0e009a;
  public static final int ar_share_bottom = 0x7f0e009b;
  public static final int ar_share_qr_code = 0x7f0e009c;
  public static final int audio_ctrl = 0x7f0e009d;
  public static final int beauty_panel = 0x7f0e009e;
  /**
   * brvah_quick_view_load_more takes 0x9f. Its name is kept exactly as written; a key is tied only
   * to a field's position, not to what its name says.
   */
  public static final int brvah_quick_view_load_more = 0x7f0e009f;
  public static final int camera_grid_item_video = 0x7f0e00a0;
  public static final int card_cell_metro = 0x7f0e00a1;
  public static final int card_item_auto_play_vertical_ad = 0x7f0e00a2;
  public static final int choose_location = 0x7f0e00a3;
  public static final int choose_subject = 0x7f0e00a4;
  /**
   * crop__activity_crop, with its double underscore, takes 0xa5. It sorts before custom_dialog
   * (0xa7) because 'r' comes before 'u' at the second character.
   */
  public static final int crop__activity_crop = 0x7f0e00a5;
  public static final int crop__layout_done_cancel = 0x7f0e00a6;
  public static final int custom_dialog = 0x7f0e00a7;
  public static final int cv_layout_calendar_view = 0x7f0e00a8;
  public static final int cv_week_bar = 0x7f0e00a9;
  public static final int default_card_indicator = 0x7f0e00aa;
  /**
   * The design_ run covers 0xab to 0xb9, which is 15 fields. design_text_input_end_icon (0xb8)
   * comes before design_text_input_start_icon (0xb9) because 'e' sorts before 's'.
   */
  public static final int design_bottom_navigation_item = 0x7f0e00ab;
  public static final int design_bottom_sheet_dialog = 0x7f0e00ac;
  public static final int design_layout_snackbar = 0x7f0e00ad;
  public static final int design_layout_snackbar_include = 0x7f0e00ae;
  public static final int design_layout_tab_icon = 0x7f0e00af;
  public static final int design_layout_tab_text = 0x7f0e00b0;
  public static final int design_menu_item_action_area = 0x7f0e00b1;
  public static final int design_navigation_item = 0x7f0e00b2;
  public static final int design_navigation_item_header = 0x7f0e00b3;
  public static final int design_navigation_item_separator = 0x7f0e00b4;
  public static final int design_navigation_item_subheader = 0x7f0e00b5;
  public static final int design_navigation_menu = 0x7f0e00b6;
  public static final int design_navigation_menu_item = 0x7f0e00b7;
  public static final int design_text_input_end_icon = 0x7f0e00b8;
  public static final int design_text_input_start_icon = 0x7f0e00b9;
  /**
   * detail_bottom_navigation (0xba) and detail_bottom_navigation_v2 (0xbb) differ only by a
   * suffix, so the shorter one takes the lower key.
   */
  public static final int detail_bottom_navigation = 0x7f0e00ba;
  public static final int detail_bottom_navigation_v2 = 0x7f0e00bb;
  /**
   * The dialog_ run starts here at 0xbc and ends at dialog_tips_layout, 0xda. Counting 188 to 218
   * inclusive gives 31 fields.
   */
  public static final int dialog_array_list_layout = 0x7f0e00bc;
  public static final int dialog_array_rclist_layout = 0x7f0e00bd;
  public static final int dialog_bottom_list = 0x7f0e00be;
  public static final int dialog_bottom_live_vote = 0x7f0e00bf;
  public static final int dialog_country_picker = 0x7f0e00c0;
  public static final int dialog_detail_fullscreen_function_layout = 0x7f0e00c1;
  public static final int dialog_detail_fullscreen_more_layout = 0x7f0e00c2;
  public static final int dialog_detail_more_layout = 0x7f0e00c3;
  public static final int dialog_epass = 0x7f0e00c4;
  public static final int dialog_exit_layout = 0x7f0e00c5;
  public static final int dialog_global_comment = 0x7f0e00c6;
  public static final int dialog_global_share = 0x7f0e00c7;
  public static final int dialog_image_hader_layout = 0x7f0e00c8;
  public static final int dialog_image_medal_layout = 0x7f0e00c9;
  public static final int dialog_in_station = 0x7f0e00ca;
  public static final int dialog_input_text = 0x7f0e00cb;
  public static final int dialog_input_text_msg = 0x7f0e00cc;
  public static final int dialog_live_vote_grid = 0x7f0e00cd;
  public static final int dialog_live_vote_linear = 0x7f0e00ce;
  public static final int dialog_medal_share_layout = 0x7f0e00cf;
  public static final int dialog_pic_choose = 0x7f0e00d0;
  public static final int dialog_poster_share_layout = 0x7f0e00d1;
  public static final int dialog_publish_detail = 0x7f0e00d2;
  /**
   * dialog_push_guide_1 and dialog_push_guide_2 get 0xd3 and 0xd4. Digit characters sort in
   * numeric order when the two names have equal length.
   */
  public static final int dialog_push_guide_1 = 0x7f0e00d3;
  public static final int dialog_push_guide_2 = 0x7f0e00d4;
  public static final int dialog_rule_layout = 0x7f0e00d5;
  public static final int dialog_send_danmaku = 0x7f0e00d6;
  public static final int dialog_share_list_layout = 0x7f0e00d7;
  public static final int dialog_share_sheet = 0x7f0e00d8;
  public static final int dialog_simple_webview = 0x7f0e00d9;
  public static final int dialog_tips_layout = 0x7f0e00da;
  /**
   * This name comes after the whole dialog_ run, not inside it. Its seventh character 'l' (0x6C)
   * is higher than the '_' (0x5F) that every dialog_ name has in that position, so it takes 0xdb.
   */
  public static final int dialogl_lsb_input_text_msg = 0x7f0e00db;
  public static final int drag_item_recycler_view = 0x7f0e00dc;
  public static final int drag_list_item = 0x7f0e00dd;
  public static final int edit_advantage_detail_tab_layout = 0x7f0e00de;
  public static final int editor_item_fiter_view = 0x7f0e00df;
  public static final int editor_item_thumb_view = 0x7f0e00e0;
  public static final int editor_recyclerview_layout = 0x7f0e00e1;
  /**
   * The exo_ run covers 0xe2 to 0xeb, which is 10 fields. It is the only set of names starting
   * with "exo", and exo_list_divider comes first because "l" sorts before "p" and "s".
   */
  public static final int exo_list_divider = 0x7f0e00e2;
  public static final int exo_player_control_view = 0x7f0e00e3;
  public static final int exo_player_view = 0x7f0e00e4;
  public static final int exo_styled_embedded_transport_controls = 0x7f0e00e5;
  public static final int exo_styled_player_control_view = 0x7f0e00e6;
  public static final int exo_styled_player_view = 0x7f0e00e7;
  public static final int exo_styled_settings_list = 0x7f0e00e8;
  public static final int exo_styled_settings_list_item = 0x7f0e00e9;
  public static final int exo_styled_sub_settings_list_item = 0x7f0e00ea;
  public static final int exo_track_selection_dialog = 0x7f0e00eb;
  public static final int expand_button = 0x7f0e00ec;
  /**
   * The f_ names (0xed to 0xf0) come before filter_layout (0xf1) because '_' sorts below 'i' at
   * the second character. A one-letter prefix followed by an underscore does not end up after
   * longer words.
   */
  public static final int f_browse_list = 0x7f0e00ed;
  public static final int f_drama = 0x7f0e00ee;
  public static final int f_mirror = 0x7f0e00ef;
  public static final int f_push = 0x7f0e00f0;
  public static final int filter_layout = 0x7f0e00f1;
  public static final int fit_bar = 0x7f0e00f2;
  /**
   * The fragment_ run starts here at 0xf3 and runs to fragment_webview_with_band at 0x163: 355 −
   * 243 + 1 = 113 fields, the second largest prefix group in the list.
   */
  public static final int fragment_ar_pic_share = 0x7f0e00f3;
  public static final int fragment_ar_video_share = 0x7f0e00f4;
  public static final int fragment_base_ar = 0x7f0e00f5;
  public static final int fragment_base_personal_info = 0x7f0e00f6;
  public static final int fragment_beauty_area = 0x7f0e00f7;
  public static final int fragment_behavior = 0x7f0e00f8;
  /**
   * fragment_behavior2 (0xf9) sits between fragment_behavior (0xf8) and fragment_behavior_list
   * (0xfa). The digit '2' (0x32) sorts below '_' (0x5F), so digit suffixes come ahead of
   * underscore suffixes.
   */
  public static final int fragment_behavior2 = 0x7f0e00f9;
  public static final int fragment_behavior_list = 0x7f0e00fa;
  public static final int fragment_behavior_normal = 0x7f0e00fb;
  public static final int fragment_behavior_page = 0x7f0e00fc;
  public static final int fragment_behavior_tab = 0x7f0e00fd;
  public static final int fragment_behavior_top01 = 0x7f0e00fe;
  public static final int fragment_behavior_top02 = 0x7f0e00ff;
  /**
   * Here the low byte wraps from 0xff on fragment_behavior_top02 to 0x00, and the carry goes into
   * the third byte, giving 0x7f0e0100 = entry 256. Because the entry index is 16 bits wide, the
   * 0x0e byte would change only after entry 0xffff. The last entry in this class is 0x0395.
   */
  public static final int fragment_cache_container = 0x7f0e0100;
  public static final int fragment_card_home_tab = 0x7f0e0101;
  public static final int fragment_card_list = 0x7f0e0102;
  public static final int fragment_card_tab = 0x7f0e0103;
  public static final int fragment_category = 0x7f0e0104;
  public static final int fragment_chat = 0x7f0e0105;
  public static final int fragment_collect_tab = 0x7f0e0106;
  public static final int fragment_common_pic = 0x7f0e0107;
  public static final int fragment_common_tab = 0x7f0e0108;
  public static final int fragment_community_tab = 0x7f0e0109;
  public static final int fragment_contribute = 0x7f0e010a;
  public static final int fragment_crop = 0x7f0e010b;
  public static final int fragment_custom_card = 0x7f0e010c;
  public static final int fragment_detail_campaign = 0x7f0e010d;
  public static final int fragment_detail_debug = 0x7f0e010e;
  public static final int fragment_discover = 0x7f0e010f;
  public static final int fragment_drag_tab = 0x7f0e0110;
  public static final int fragment_editor_video = 0x7f0e0111;
  public static final int fragment_feedback = 0x7f0e0112;
  public static final int fragment_file_list = 0x7f0e0113;
  public static final int fragment_file_list_item = 0x7f0e0114;
  public static final int fragment_filter_multi_pic = 0x7f0e0115;
  public static final int fragment_follow = 0x7f0e0116;
  public static final int fragment_follow_manager_index = 0x7f0e0117;
  public static final int fragment_full_screen = 0x7f0e0118;
  public static final int fragment_gravity_advertise = 0x7f0e0119;
  public static final int fragment_gravity_advertise_page = 0x7f0e011a;
  public static final int fragment_guide = 0x7f0e011b;
  public static final int fragment_guide_category = 0x7f0e011c;
  public static final int fragment_guide_homepage_follow = 0x7f0e011d;
  /**
   * fragment_home2 (0x11e) sorts before fragment_home_page_header_cover (0x11f) by the same
   * digit-before-underscore rule shown for fragment_behavior2.
   */
  public static final int fragment_home2 = 0x7f0e011e;
  public static final int fragment_home_page_header_cover = 0x7f0e011f;
  public static final int fragment_home_tab = 0x7f0e0120;
  public static final int fragment_landing = 0x7f0e0121;
  public static final int fragment_landing_advertise = 0x7f0e0122;
  public static final int fragment_landing_advertise_video = 0x7f0e0123;
  public static final int fragment_landing_advertise_video_with_transparent = 0x7f0e0124;
  public static final int fragment_landing_version_detail = 0x7f0e0125;
  public static final int fragment_landing_video = 0x7f0e0126;
  public static final int fragment_landing_with_group = 0x7f0e0127;
  public static final int fragment_list_dialog_item = 0x7f0e0128;
  public static final int fragment_list_dialog_item_with_icon = 0x7f0e0129;
  public static final int fragment_list_dialog_speed_item = 0x7f0e012a;
  public static final int fragment_loading = 0x7f0e012b;
  public static final int fragment_main = 0x7f0e012c;
  public static final int fragment_main_ar = 0x7f0e012d;
  public static final int fragment_main_menu = 0x7f0e012e;
  public static final int fragment_message_box = 0x7f0e012f;
  public static final int fragment_mine = 0x7f0e0130;
  public static final int fragment_multi_recy_item = 0x7f0e0131;
  public static final int fragment_notify = 0x7f0e0132;
  public static final int fragment_notify_list = 0x7f0e0133;
  public static final int fragment_notify_msg2 = 0x7f0e0134;
  public static final int fragment_notify_tab = 0x7f0e0135;
  public static final int fragment_picture_detail = 0x7f0e0136;
  public static final int fragment_recommend_bottom_bar_like = 0x7f0e0137;
  public static final int fragment_recommend_layout = 0x7f0e0138;
  public static final int fragment_recommend_list_item = 0x7f0e0139;
  public static final int fragment_recommend_summary_card = 0x7f0e013a;
  public static final int fragment_recommend_top_bar = 0x7f0e013b;
  public static final int fragment_relate_search = 0x7f0e013c;
  public static final int fragment_roaming_weekly_list = 0x7f0e013d;
  public static final int fragment_search_all = 0x7f0e013e;
  public static final int fragment_search_result = 0x7f0e013f;
  public static final int fragment_search_result_list = 0x7f0e0140;
  public static final int fragment_selected_video_list = 0x7f0e0141;
  public static final int fragment_settings = 0x7f0e0142;
  public static final int fragment_settings_v2 = 0x7f0e0143;
  public static final int fragment_shield_mgr = 0x7f0e0144;
  public static final int fragment_slide_container = 0x7f0e0145;
  public static final int fragment_subject_push_manager = 0x7f0e0146;
  public static final int fragment_teens_account_empty = 0x7f0e0147;
  public static final int fragment_think_search = 0x7f0e0148;
  public static final int fragment_tips = 0x7f0e0149;
  public static final int fragment_topic_comment_list = 0x7f0e014a;
  public static final int fragment_track_list = 0x7f0e014b;
  public static final int fragment_travel_calendar_list = 0x7f0e014c;
  public static final int fragment_ugc_detail = 0x7f0e014d;
  public static final int fragment_ugc_detail_control = 0x7f0e014e;
  public static final int fragment_ugc_detail_control_v2 = 0x7f0e014f;
  public static final int fragment_ugc_detail_reply = 0x7f0e0150;
  public static final int fragment_ugc_video_detail = 0x7f0e0151;
  public static final int fragment_user_info = 0x7f0e0152;
  public static final int fragment_video_cover_select = 0x7f0e0153;
  public static final int fragment_video_detail = 0x7f0e0154;
  public static final int fragment_video_detail_cover = 0x7f0e0155;
  public static final int fragment_video_detail_embedded_list = 0x7f0e0156;
  public static final int fragment_video_detail_list = 0x7f0e0157;
  public static final int fragment_video_detail_list2 = 0x7f0e0158;
  public static final int fragment_video_detail_list_wrapper = 0x7f0e0159;
  public static final int fragment_video_detail_more_list = 0x7f0e015a;
  public static final int fragment_video_detail_reply = 0x7f0e015b;
  public static final int fragment_video_list = 0x7f0e015c;
  public static final int fragment_video_list_select = 0x7f0e015d;
  public static final int fragment_video_list_with_cache = 0x7f0e015e;
  public static final int fragment_video_list_with_toolbar = 0x7f0e015f;
  public static final int fragment_video_list_with_toolbar_select = 0x7f0e0160;
  public static final int fragment_video_reply_list = 0x7f0e0161;
  /**
   * fragment_videolist (0x162) comes after all of the fragment_video_ names. At the point where
   * they differ, the underscore in "video_" sorts below the 'l' in "videol".
   */
  public static final int fragment_videolist = 0x7f0e0162;
  public static final int fragment_webview_with_band = 0x7f0e0163;
  /**
   * green_layout (0x164) and hms_download_progress (0x165) are single fields between the fragment_
   * and holder_ runs. They keep the sequence unbroken.
   */
  public static final int green_layout = 0x7f0e0164;
  public static final int hms_download_progress = 0x7f0e0165;
  /**
   * The holder_ run covers 0x166 to 0x1b1: 433 − 358 + 1 = 76 fields. Inside it, shared stems such
   * as holder_notify_ (0x183 to 0x18e) and holder_slide_ (0x19a to 0x1a1) form consecutive blocks.
   */
  public static final int holder_account_binding = 0x7f0e0166;
  public static final int holder_base_card = 0x7f0e0167;
  public static final int holder_brand_feed_video = 0x7f0e0168;
  public static final int holder_brand_title = 0x7f0e0169;
  public static final int holder_call_metro = 0x7f0e016a;
  public static final int holder_card_footer = 0x7f0e016b;
  public static final int holder_card_small_title = 0x7f0e016c;
  public static final int holder_card_title_with_ad = 0x7f0e016d;
  public static final int holder_card_user = 0x7f0e016e;
  public static final int holder_default_card = 0x7f0e016f;
  public static final int holder_definition_title = 0x7f0e0170;
  public static final int holder_description_text = 0x7f0e0171;
  public static final int holder_end = 0x7f0e0172;
  public static final int holder_feed_cover_large_album_image = 0x7f0e0173;
  public static final int holder_feed_cover_small_topic = 0x7f0e0174;
  public static final int holder_feed_cover_small_video = 0x7f0e0175;
  public static final int holder_feed_item_detail_with_highlight_topic = 0x7f0e0176;
  public static final int holder_feed_item_detail_with_highlight_topic_image = 0x7f0e0177;
  /**
   * holder_feed_user (0x178) and holder_feed_user2 (0x179) follow the prefix rule. holder_feed_web
   * (0x17a) comes next because 'w' sorts after 'u'.
   */
  public static final int holder_feed_user = 0x7f0e0178;
  public static final int holder_feed_user2 = 0x7f0e0179;
  public static final int holder_feed_web = 0x7f0e017a;
  public static final int holder_horizontal = 0x7f0e017b;
  public static final int holder_icon_grid = 0x7f0e017c;
  public static final int holder_icon_grid_item = 0x7f0e017d;
  public static final int holder_image_with_title = 0x7f0e017e;
  public static final int holder_item_detail = 0x7f0e017f;
  public static final int holder_item_rich_text = 0x7f0e0180;
  public static final int holder_metro_slot = 0x7f0e0181;
  public static final int holder_more_link = 0x7f0e0182;
  public static final int holder_notify_comment_all = 0x7f0e0183;
  public static final int holder_notify_comment_current = 0x7f0e0184;
  public static final int holder_notify_favorite = 0x7f0e0185;
  public static final int holder_notify_favorite_user = 0x7f0e0186;
  public static final int holder_notify_label = 0x7f0e0187;
  public static final int holder_notify_message = 0x7f0e0188;
  public static final int holder_notify_multi = 0x7f0e0189;
  public static final int holder_notify_normal = 0x7f0e018a;
  public static final int holder_notify_private_message = 0x7f0e018b;
  public static final int holder_notify_push = 0x7f0e018c;
  public static final int holder_notify_space = 0x7f0e018d;
  public static final int holder_notify_title = 0x7f0e018e;
  public static final int holder_push_switch = 0x7f0e018f;
  public static final int holder_recage_video = 0x7f0e0190;
  public static final int holder_refresh_button = 0x7f0e0191;
  public static final int holder_rich_text_detail = 0x7f0e0192;
  public static final int holder_search_result = 0x7f0e0193;
  public static final int holder_search_result_image = 0x7f0e0194;
  public static final int holder_search_result_text = 0x7f0e0195;
  public static final int holder_set_metro_list = 0x7f0e0196;
  public static final int holder_set_metro_slot = 0x7f0e0197;
  public static final int holder_set_slide_metro_list = 0x7f0e0198;
  public static final int holder_set_slide_metro_scroll_list = 0x7f0e0199;
  public static final int holder_slide_animation_image = 0x7f0e019a;
  public static final int holder_slide_cover_footer = 0x7f0e019b;
  public static final int holder_slide_cover_image = 0x7f0e019c;
  public static final int holder_slide_cover_tag = 0x7f0e019d;
  public static final int holder_slide_cover_video = 0x7f0e019e;
  public static final int holder_slide_cover_video_title = 0x7f0e019f;
  public static final int holder_slide_cover_video_with_author = 0x7f0e01a0;
  public static final int holder_slide_user = 0x7f0e01a1;
  public static final int holder_space = 0x7f0e01a2;
  public static final int holder_stack_slide = 0x7f0e01a3;
  public static final int holder_stack_slide_cover_video = 0x7f0e01a4;
  public static final int holder_stack_slide_item = 0x7f0e01a5;
  public static final int holder_text = 0x7f0e01a6;
  public static final int holder_title_link = 0x7f0e01a7;
  public static final int holder_title_link_date = 0x7f0e01a8;
  public static final int holder_title_subtitle_link = 0x7f0e01a9;
  public static final int holder_title_text = 0x7f0e01aa;
  public static final int holder_title_with_tag = 0x7f0e01ab;
  public static final int holder_topic_cover = 0x7f0e01ac;
  public static final int holder_topic_intro = 0x7f0e01ad;
  public static final int holder_topic_intro_with_sub = 0x7f0e01ae;
  public static final int holder_waterfall = 0x7f0e01af;
  public static final int holder_waterfall_card = 0x7f0e01b0;
  public static final int holder_web = 0x7f0e01b1;
  /**
   * hwpush_layout2 (0x1b2) comes before hwpush_trans_activity (0x1b3) because 'l' sorts before
   * 't'. Digits inside a name affect order only at the point where two names first differ.
   */
  public static final int hwpush_layout2 = 0x7f0e01b2;
  public static final int hwpush_trans_activity = 0x7f0e01b3;
  public static final int image_frame = 0x7f0e01b4;
  public static final int include_divider_line = 0x7f0e01b5;
  public static final int include_pickerview_topbar = 0x7f0e01b6;
  /**
   * The item_ run covers 0x1b7 to 0x1cb: 459 − 439 + 1 = 21 fields. It follows
   * include_pickerview_topbar because "it" sorts after "in".
   */
  public static final int item_beauty = 0x7f0e01b7;
  public static final int item_bottom_list = 0x7f0e01b8;
  public static final int item_bottom_tab = 0x7f0e01b9;
  public static final int item_browse = 0x7f0e01ba;
  public static final int item_browse_main = 0x7f0e01bb;
  public static final int item_category = 0x7f0e01bc;
  public static final int item_comment_end = 0x7f0e01bd;
  public static final int item_country = 0x7f0e01be;
  public static final int item_country_large_padding = 0x7f0e01bf;
  public static final int item_default_card_indicator = 0x7f0e01c0;
  public static final int item_detail_title = 0x7f0e01c1;
  public static final int item_global_comment = 0x7f0e01c2;
  public static final int item_global_share = 0x7f0e01c3;
  public static final int item_letter = 0x7f0e01c4;
  public static final int item_main = 0x7f0e01c5;
  public static final int item_music = 0x7f0e01c6;
  public static final int item_pager = 0x7f0e01c7;
  public static final int item_relate_search = 0x7f0e01c8;
  public static final int item_search_hot_topic = 0x7f0e01c9;
  public static final int item_search_title = 0x7f0e01ca;
  public static final int item_user_avatar = 0x7f0e01cb;
  /**
   * The layout_ run covers 0x1cc to 0x1ee: 494 − 460 + 1 = 35 fields. layout_dialog_confirm
   * (0x1cf) comes before its longer relatives, such as layout_dialog_confirm_agreement (0x1d0).
   */
  public static final int layout_basepickerview = 0x7f0e01cc;
  public static final int layout_chat_input = 0x7f0e01cd;
  public static final int layout_dialog_agreement = 0x7f0e01ce;
  public static final int layout_dialog_confirm = 0x7f0e01cf;
  public static final int layout_dialog_confirm_agreement = 0x7f0e01d0;
  public static final int layout_dialog_confirm_no_title = 0x7f0e01d1;
  public static final int layout_dialog_confirm_permission = 0x7f0e01d2;
  public static final int layout_editor_filter = 0x7f0e01d3;
  public static final int layout_editor_params = 0x7f0e01d4;
  public static final int layout_editor_scale = 0x7f0e01d5;
  public static final int layout_hot_reply = 0x7f0e01d6;
  public static final int layout_live_pusher_info = 0x7f0e01d7;
  public static final int layout_live_pusher_info_land = 0x7f0e01d8;
  public static final int layout_loading_progress = 0x7f0e01d9;
  public static final int layout_metro_view = 0x7f0e01da;
  public static final int layout_mine_head = 0x7f0e01db;
  public static final int layout_msg_avater = 0x7f0e01dc;
  public static final int layout_msg_pgc = 0x7f0e01dd;
  public static final int layout_msg_timestamp = 0x7f0e01de;
  public static final int layout_msg_ugc = 0x7f0e01df;
  public static final int layout_music_chose = 0x7f0e01e0;
  public static final int layout_pager_control = 0x7f0e01e1;
  public static final int layout_pager_desc = 0x7f0e01e2;
  public static final int layout_periscope = 0x7f0e01e3;
  public static final int layout_playback_pusher_info_land = 0x7f0e01e4;
  public static final int layout_player = 0x7f0e01e5;
  public static final int layout_player_auto_play = 0x7f0e01e6;
  public static final int layout_progress_bar = 0x7f0e01e7;
  public static final int layout_refresh_loadmore_recyclerview = 0x7f0e01e8;
  public static final int layout_setting_list_item = 0x7f0e01e9;
  public static final int layout_subject_push_switch_page_list_item = 0x7f0e01ea;
  public static final int layout_switch_page_list_item = 0x7f0e01eb;
  public static final int layout_tag_rec_page = 0x7f0e01ec;
  public static final int layout_tc_top_msg_item = 0x7f0e01ed;
  public static final int layout_view_line_edit_text = 0x7f0e01ee;
  /**
   * list_calendar (0x1ef) starts the list_ names. It is followed by five list_detail_ fields
   * (0x1f0 to 0x1f4) and eight list_header_ fields (0x1f5 to 0x1fc), which are ordered 'c' < 'd' <
   * 'h' at the sixth character.
   */
  public static final int list_calendar = 0x7f0e01ef;
  public static final int list_detail_pic_page_card = 0x7f0e01f0;
  public static final int list_detail_pic_ugc_card = 0x7f0e01f1;
  public static final int list_detail_pic_vertical_ad_card = 0x7f0e01f2;
  public static final int list_detail_play_ugc_card = 0x7f0e01f3;
  public static final int list_detail_text_ugc_card = 0x7f0e01f4;
  public static final int list_header_follow = 0x7f0e01f5;
  public static final int list_header_home_page = 0x7f0e01f6;
  public static final int list_header_light_topic = 0x7f0e01f7;
  public static final int list_header_topic_detail = 0x7f0e01f8;
  public static final int list_header_video_detail = 0x7f0e01f9;
  public static final int list_header_video_detail_author = 0x7f0e01fa;
  public static final int list_header_video_detail_reply = 0x7f0e01fb;
  public static final int list_header_video_detail_reply_new = 0x7f0e01fc;
  /**
   * The list_item_ run is the largest prefix group here. It runs from 0x1fd to 0x272: 626 − 509 +
   * 1 = 118 fields, about an eighth of the 918 keys.
   */
  public static final int list_item_ad_campaign_card = 0x7f0e01fd;
  public static final int list_item_auto_play_ad = 0x7f0e01fe;
  public static final int list_item_auto_play_follow_card_footer = 0x7f0e01ff;
  public static final int list_item_auto_play_follow_card_header = 0x7f0e0200;
  public static final int list_item_auto_play_follow_card_new = 0x7f0e0201;
  public static final int list_item_auto_play_section_ad = 0x7f0e0202;
  public static final int list_item_auto_play_ugc_card = 0x7f0e0203;
  public static final int list_item_auto_play_vertical_ad = 0x7f0e0204;
  public static final int list_item_auto_play_video_ad = 0x7f0e0205;
  public static final int list_item_banner_collection = 0x7f0e0206;
  public static final int list_item_blank_card = 0x7f0e0207;
  public static final int list_item_brief_card = 0x7f0e0208;
  public static final int list_item_brief_card_big_cover = 0x7f0e0209;
  public static final int list_item_brief_card_big_cover_serach_style = 0x7f0e020a;
  public static final int list_item_community_column_card = 0x7f0e020b;
  public static final int list_item_conversation = 0x7f0e020c;
  public static final int list_item_delete_header = 0x7f0e020d;
  public static final int list_item_detail_feed_video_card = 0x7f0e020e;
  public static final int list_item_divider_card = 0x7f0e020f;
  public static final int list_item_divider_card_dark = 0x7f0e0210;
  public static final int list_item_dynamic_info = 0x7f0e0211;
  public static final int list_item_empty_hint = 0x7f0e0212;
  public static final int list_item_feed_campaign_card = 0x7f0e0213;
  public static final int list_item_feed_video_card = 0x7f0e0214;
  public static final int list_item_follow_card = 0x7f0e0215;
  public static final int list_item_follow_header = 0x7f0e0216;
  public static final int list_item_horizontal_scroll = 0x7f0e0217;
  public static final int list_item_information_card = 0x7f0e0218;
  public static final int list_item_invite_card = 0x7f0e0219;
  public static final int list_item_issue_nevigation_card = 0x7f0e021a;
  public static final int list_item_medal_card = 0x7f0e021b;
  public static final int list_item_mediainfo = 0x7f0e021c;
  public static final int list_item_mediainfo_add = 0x7f0e021d;
  public static final int list_item_message = 0x7f0e021e;
  /**
   * The left/right message pairs take adjacent keys because "left" sorts before "right". For
   * example, list_item_msg_text_left is 0x223 and list_item_msg_text_right is 0x224, so each right
   * key is its left partner plus one.
   */
  public static final int list_item_msg_image_left = 0x7f0e021f;
  public static final int list_item_msg_image_right = 0x7f0e0220;
  public static final int list_item_msg_pgc_left = 0x7f0e0221;
  public static final int list_item_msg_pgc_right = 0x7f0e0222;
  public static final int list_item_msg_text_left = 0x7f0e0223;
  public static final int list_item_msg_text_right = 0x7f0e0224;
  public static final int list_item_msg_ugc_left = 0x7f0e0225;
  public static final int list_item_msg_ugc_right = 0x7f0e0226;
  public static final int list_item_new_reply = 0x7f0e0227;
  public static final int list_item_new_sub_reply = 0x7f0e0228;
  public static final int list_item_pgc_detail_header = 0x7f0e0229;
  public static final int list_item_pgc_info = 0x7f0e022a;
  public static final int list_item_pgc_info_small = 0x7f0e022b;
  public static final int list_item_pic_collection_item = 0x7f0e022c;
  public static final int list_item_pic_section_ad = 0x7f0e022d;
  public static final int list_item_picture_follow_card = 0x7f0e022e;
  public static final int list_item_portrait_collection = 0x7f0e022f;
  public static final int list_item_push_subject_tag = 0x7f0e0230;
  public static final int list_item_rank_video_card = 0x7f0e0231;
  public static final int list_item_rec_tag_card = 0x7f0e0232;
  public static final int list_item_rec_topic = 0x7f0e0233;
  public static final int list_item_rectangle_card = 0x7f0e0234;
  public static final int list_item_regions = 0x7f0e0235;
  public static final int list_item_reply = 0x7f0e0236;
  public static final int list_item_reply_base = 0x7f0e0237;
  public static final int list_item_reply_message = 0x7f0e0238;
  public static final int list_item_reply_topic = 0x7f0e0239;
  public static final int list_item_reply_topic_base = 0x7f0e023a;
  public static final int list_item_roaming_daily_card = 0x7f0e023b;
  public static final int list_item_roaming_daily_smallcard = 0x7f0e023c;
  public static final int list_item_roaming_weekly_card = 0x7f0e023d;
  public static final int list_item_search_header = 0x7f0e023e;
  public static final int list_item_search_word = 0x7f0e023f;
  public static final int list_item_search_word_new = 0x7f0e0240;
  public static final int list_item_section_ad_small_card = 0x7f0e0241;
  public static final int list_item_selected_tag = 0x7f0e0242;
  public static final int list_item_shield_header = 0x7f0e0243;
  public static final int list_item_show_more = 0x7f0e0244;
  public static final int list_item_small_card_banner = 0x7f0e0245;
  public static final int list_item_square_card = 0x7f0e0246;
  public static final int list_item_square_card_of_author = 0x7f0e0247;
  public static final int list_item_square_collection = 0x7f0e0248;
  public static final int list_item_square_collection_dark = 0x7f0e0249;
  public static final int list_item_square_corner_card = 0x7f0e024a;
  public static final int list_item_square_tag_card = 0x7f0e024b;
  public static final int list_item_square_topic_card = 0x7f0e024c;
  public static final int list_item_sub_item_banner = 0x7f0e024d;
  public static final int list_item_sub_item_banner_center_text = 0x7f0e024e;
  public static final int list_item_subject_push = 0x7f0e024f;
  public static final int list_item_tag_select = 0x7f0e0250;
  public static final int list_item_tag_select_section_header = 0x7f0e0251;
  public static final int list_item_text_card = 0x7f0e0252;
  public static final int list_item_think_search_word = 0x7f0e0253;
  public static final int list_item_topic_card = 0x7f0e0254;
  public static final int list_item_topic_small_with_select = 0x7f0e0255;
  public static final int list_item_topic_tag = 0x7f0e0256;
  public static final int list_item_ugc_banner_collection = 0x7f0e0257;
  public static final int list_item_ugc_big_pic_card = 0x7f0e0258;
  public static final int list_item_ugc_selected_card_collection = 0x7f0e0259;
  public static final int list_item_ugc_small_card = 0x7f0e025a;
  public static final int list_item_unselected_tag = 0x7f0e025b;
  public static final int list_item_upload = 0x7f0e025c;
  public static final int list_item_user = 0x7f0e025d;
  public static final int list_item_user_list_card = 0x7f0e025e;
  /**
   * list_item_video_auto_download_status_card (0x25f) begins the list_item_video_ names, which run
   * to 0x271. The 'a' after "video_" puts it first among them.
   */
  public static final int list_item_video_auto_download_status_card = 0x7f0e025f;
  public static final int list_item_video_collection_item = 0x7f0e0260;
  public static final int list_item_video_collection_item_center_title = 0x7f0e0261;
  public static final int list_item_video_collection_item_in_relative_video_view = 0x7f0e0262;
  public static final int list_item_video_collection_item_with_count_down = 0x7f0e0263;
  public static final int list_item_video_collection_of_author_with_cover = 0x7f0e0264;
  public static final int list_item_video_collection_of_follow = 0x7f0e0265;
  public static final int list_item_video_collection_of_horizontal_scroll_card = 0x7f0e0266;
  public static final int list_item_video_collection_with_brief = 0x7f0e0267;
  public static final int list_item_video_collection_with_cover = 0x7f0e0268;
  public static final int list_item_video_collection_with_title = 0x7f0e0269;
  public static final int list_item_video_more_card = 0x7f0e026a;
  public static final int list_item_video_remove_button_card = 0x7f0e026b;
  public static final int list_item_video_section_end = 0x7f0e026c;
  public static final int list_item_video_section_end_dark = 0x7f0e026d;
  public static final int list_item_video_small_card = 0x7f0e026e;
  public static final int list_item_video_small_card_correct = 0x7f0e026f;
  public static final int list_item_video_small_card_search_style = 0x7f0e0270;
  public static final int list_item_video_small_with_select = 0x7f0e0271;
  public static final int list_item_video_with_download_status = 0x7f0e0272;
  /**
   * The listview_ names (0x273 to 0x277) come after every list_item_ name because the '_' at the
   * fifth character of "list_" sorts below the 'v' of "listv".
   */
  public static final int listview_enter_msg_item = 0x7f0e0273;
  public static final int listview_msg_item = 0x7f0e0274;
  public static final int listview_msg_item_new = 0x7f0e0275;
  public static final int listview_msg_item_top_new = 0x7f0e0276;
  public static final int listview_video_item = 0x7f0e0277;
  public static final int live_activity_main = 0x7f0e0278;
  public static final int live_dialog_input_text = 0x7f0e0279;
  public static final int live_share_view_with_viewpager = 0x7f0e027a;
  /**
   * main is a bare word at 0x27b. It sorts before material_chip_input_combo (0x27c) because "mai"
   * sorts before "mat".
   */
  public static final int main = 0x7f0e027b;
  /**
   * The material_ run covers 0x27c to 0x289: 649 − 636 + 1 = 14 fields.
   * material_clock_period_toggle and its _land variant take neighbouring keys, 0x27f and 0x280.
   */
  public static final int material_chip_input_combo = 0x7f0e027c;
  public static final int material_clock_display = 0x7f0e027d;
  public static final int material_clock_display_divider = 0x7f0e027e;
  public static final int material_clock_period_toggle = 0x7f0e027f;
  public static final int material_clock_period_toggle_land = 0x7f0e0280;
  public static final int material_clockface_textview = 0x7f0e0281;
  public static final int material_clockface_view = 0x7f0e0282;
  public static final int material_radial_view_group = 0x7f0e0283;
  public static final int material_textinput_timepicker = 0x7f0e0284;
  public static final int material_time_chip = 0x7f0e0285;
  public static final int material_time_input = 0x7f0e0286;
  public static final int material_timepicker = 0x7f0e0287;
  public static final int material_timepicker_dialog = 0x7f0e0288;
  public static final int material_timepicker_textinput_display = 0x7f0e0289;
  public static final int media_play_controller = 0x7f0e028a;
  public static final int metro_brand_intro = 0x7f0e028b;
  public static final int metro_set_metro_list_header = 0x7f0e028c;
  public static final int metro_set_metro_list_image_large = 0x7f0e028d;
  public static final int metro_set_metro_list_video_large = 0x7f0e028e;
  public static final int metro_set_metro_list_video_small = 0x7f0e028f;
  /**
   * The mtrl_ run covers 0x290 to 0x2ac: 684 − 656 + 1 = 29 fields. It sorts after metro_ and
   * media_ because 't' is higher than 'e' at the second character.
   */
  public static final int mtrl_alert_dialog = 0x7f0e0290;
  public static final int mtrl_alert_dialog_actions = 0x7f0e0291;
  public static final int mtrl_alert_dialog_title = 0x7f0e0292;
  public static final int mtrl_alert_select_dialog_item = 0x7f0e0293;
  public static final int mtrl_alert_select_dialog_multichoice = 0x7f0e0294;
  public static final int mtrl_alert_select_dialog_singlechoice = 0x7f0e0295;
  public static final int mtrl_calendar_day = 0x7f0e0296;
  public static final int mtrl_calendar_day_of_week = 0x7f0e0297;
  public static final int mtrl_calendar_days_of_week = 0x7f0e0298;
  public static final int mtrl_calendar_horizontal = 0x7f0e0299;
  public static final int mtrl_calendar_month = 0x7f0e029a;
  public static final int mtrl_calendar_month_labeled = 0x7f0e029b;
  public static final int mtrl_calendar_month_navigation = 0x7f0e029c;
  public static final int mtrl_calendar_months = 0x7f0e029d;
  public static final int mtrl_calendar_vertical = 0x7f0e029e;
  public static final int mtrl_calendar_year = 0x7f0e029f;
  public static final int mtrl_layout_snackbar = 0x7f0e02a0;
  public static final int mtrl_layout_snackbar_include = 0x7f0e02a1;
  public static final int mtrl_navigation_rail_item = 0x7f0e02a2;
  public static final int mtrl_picker_actions = 0x7f0e02a3;
  public static final int mtrl_picker_dialog = 0x7f0e02a4;
  public static final int mtrl_picker_fullscreen = 0x7f0e02a5;
  public static final int mtrl_picker_header_dialog = 0x7f0e02a6;
  public static final int mtrl_picker_header_fullscreen = 0x7f0e02a7;
  public static final int mtrl_picker_header_selection_text = 0x7f0e02a8;
  public static final int mtrl_picker_header_title_text = 0x7f0e02a9;
  public static final int mtrl_picker_header_toggle = 0x7f0e02aa;
  public static final int mtrl_picker_text_input_date = 0x7f0e02ab;
  public static final int mtrl_picker_text_input_date_range = 0x7f0e02ac;
  public static final int nav_normal_discover = 0x7f0e02ad;
  public static final int navigation_personal_info = 0x7f0e02ae;
  /**
   * The notification_ run covers 0x2af to 0x2bd: 701 − 687 + 1 = 15 fields. notification_action
   * (0x2af) comes before notification_action_tombstone (0x2b0) by the prefix rule.
   */
  public static final int notification_action = 0x7f0e02af;
  public static final int notification_action_tombstone = 0x7f0e02b0;
  public static final int notification_media_action = 0x7f0e02b1;
  public static final int notification_media_cancel_action = 0x7f0e02b2;
  public static final int notification_template_big_media = 0x7f0e02b3;
  public static final int notification_template_big_media_custom = 0x7f0e02b4;
  public static final int notification_template_big_media_narrow = 0x7f0e02b5;
  public static final int notification_template_big_media_narrow_custom = 0x7f0e02b6;
  public static final int notification_template_custom_big = 0x7f0e02b7;
  public static final int notification_template_icon_group = 0x7f0e02b8;
  public static final int notification_template_lines_media = 0x7f0e02b9;
  public static final int notification_template_media = 0x7f0e02ba;
  public static final int notification_template_media_custom = 0x7f0e02bb;
  public static final int notification_template_part_chronometer = 0x7f0e02bc;
  public static final int notification_template_part_time = 0x7f0e02bd;
  /**
   * overlay is a bare word at 0x2be, placed between the n and p names.
   */
  public static final int overlay = 0x7f0e02be;
  public static final int permissionx_default_dialog_layout = 0x7f0e02bf;
  public static final int permissionx_permission_item = 0x7f0e02c0;
  public static final int personal_info_list_item = 0x7f0e02c1;
  public static final int pickerview_custom_lunar = 0x7f0e02c2;
  public static final int pickerview_options = 0x7f0e02c3;
  public static final int pickerview_time = 0x7f0e02c4;
  /**
   * The picture_ run covers 0x2c5 to 0x2e1: 737 − 709 + 1 = 29 fields. It follows pickerview_time
   * (0x2c4) because 't' sorts after 'k' at the fourth character.
   */
  public static final int picture_activity_external_preview = 0x7f0e02c5;
  public static final int picture_activity_video_play = 0x7f0e02c6;
  public static final int picture_album_folder_item = 0x7f0e02c7;
  public static final int picture_alert_dialog = 0x7f0e02c8;
  public static final int picture_audio_dialog = 0x7f0e02c9;
  public static final int picture_bottom_bar = 0x7f0e02ca;
  public static final int picture_camera_view = 0x7f0e02cb;
  public static final int picture_custom_camera = 0x7f0e02cc;
  public static final int picture_dialog_camera_selected = 0x7f0e02cd;
  public static final int picture_empty = 0x7f0e02ce;
  public static final int picture_follow_four_card = 0x7f0e02cf;
  public static final int picture_follow_multi_card = 0x7f0e02d0;
  public static final int picture_follow_three_card = 0x7f0e02d1;
  public static final int picture_follow_two_card = 0x7f0e02d2;
  public static final int picture_image_grid_item = 0x7f0e02d3;
  public static final int picture_image_preview = 0x7f0e02d4;
  public static final int picture_item_camera = 0x7f0e02d5;
  public static final int picture_new_bottom_bar = 0x7f0e02d6;
  public static final int picture_new_title_bar = 0x7f0e02d7;
  public static final int picture_play_audio = 0x7f0e02d8;
  public static final int picture_preview = 0x7f0e02d9;
  public static final int picture_prompt_dialog = 0x7f0e02da;
  public static final int picture_selector = 0x7f0e02db;
  public static final int picture_title_bar = 0x7f0e02dc;
  public static final int picture_wechat_preview_gallery = 0x7f0e02dd;
  public static final int picture_wechat_style_preview = 0x7f0e02de;
  public static final int picture_wechat_style_selector = 0x7f0e02df;
  public static final int picture_wind_base_dialog = 0x7f0e02e0;
  public static final int picture_window_folder = 0x7f0e02e1;
  /**
   * The player_ run covers 0x2e2 to 0x2e9, which is 8 fields. Each key sits exactly one above its
   * predecessor, just as in the larger runs.
   */
  public static final int player_auto_controller_container = 0x7f0e02e2;
  public static final int player_auto_play_info_container = 0x7f0e02e3;
  public static final int player_auto_play_media_controller = 0x7f0e02e4;
  public static final int player_controller_container = 0x7f0e02e5;
  public static final int player_info_container = 0x7f0e02e6;
  public static final int player_media_controller = 0x7f0e02e7;
  public static final int player_mode_container = 0x7f0e02e8;
  public static final int player_subtitle_controller = 0x7f0e02e9;
  /**
   * popu_dialog_ad_video (0x2ea) and popu_dialog_pricavy (0x2eb) come before popup_layout (0x2ec)
   * because the '_' after "popu" sorts below 'p'.
   */
  public static final int popu_dialog_ad_video = 0x7f0e02ea;
  public static final int popu_dialog_pricavy = 0x7f0e02eb;
  public static final int popup_layout = 0x7f0e02ec;
  public static final int poster_live_layout = 0x7f0e02ed;
  public static final int poster_roaming_layout = 0x7f0e02ee;
  public static final int poster_topic_comment_layout = 0x7f0e02ef;
  public static final int poster_topic_layout = 0x7f0e02f0;
  public static final int poster_ugc_layout = 0x7f0e02f1;
  /**
   * preference is the bare stem at 0x2f2. With its 15 longer relatives up to
   * preference_widget_switch_compat (0x301), it forms a run of 16 fields.
   */
  public static final int preference = 0x7f0e02f2;
  public static final int preference_category = 0x7f0e02f3;
  public static final int preference_category_material = 0x7f0e02f4;
  public static final int preference_dialog_edittext = 0x7f0e02f5;
  public static final int preference_dropdown = 0x7f0e02f6;
  public static final int preference_dropdown_material = 0x7f0e02f7;
  public static final int preference_information = 0x7f0e02f8;
  public static final int preference_information_material = 0x7f0e02f9;
  public static final int preference_list_fragment = 0x7f0e02fa;
  public static final int preference_material = 0x7f0e02fb;
  public static final int preference_recyclerview = 0x7f0e02fc;
  public static final int preference_widget_checkbox = 0x7f0e02fd;
  public static final int preference_widget_seekbar = 0x7f0e02fe;
  public static final int preference_widget_seekbar_material = 0x7f0e02ff;
  public static final int preference_widget_switch = 0x7f0e0300;
  public static final int preference_widget_switch_compat = 0x7f0e0301;
  public static final int preview_pgc_poster_activity = 0x7f0e0302;
  public static final int pri_dialog = 0x7f0e0303;
  public static final int progress_live_vote = 0x7f0e0304;
  /**
   * The push_ run covers 0x305 to 0x30d, which is 9 fields. push_pure_pic_notification_f9 (0x30b)
   * comes before its two suffixed forms, and those two are ordered by their digit characters, '2'
   * before '3'.
   */
  public static final int push_current_selected_tag = 0x7f0e0305;
  public static final int push_expandable_big_image_notification = 0x7f0e0306;
  public static final int push_expandable_big_text_notification = 0x7f0e0307;
  public static final int push_pure_pic_notification_f6 = 0x7f0e0308;
  public static final int push_pure_pic_notification_f7 = 0x7f0e0309;
  public static final int push_pure_pic_notification_f8 = 0x7f0e030a;
  public static final int push_pure_pic_notification_f9 = 0x7f0e030b;
  public static final int push_pure_pic_notification_f9_275 = 0x7f0e030c;
  public static final int push_pure_pic_notification_f9_337 = 0x7f0e030d;
  /**
   * record (0x30e) and rxffmpeg_player_controller (0x30f) are split at the second character, 'e'
   * before 'x'.
   */
  public static final int record = 0x7f0e030e;
  public static final int rxffmpeg_player_controller = 0x7f0e030f;
  public static final int scale_layout = 0x7f0e0310;
  /**
   * The section_ fields take 0x311 to 0x313. They follow scale_layout (0x310) because 'e' comes
   * after 'c' at the second character.
   */
  public static final int section_author = 0x7f0e0311;
  public static final int section_group_video = 0x7f0e0312;
  public static final int section_time = 0x7f0e0313;
  public static final int select_dialog_item_material = 0x7f0e0314;
  public static final int select_dialog_multichoice_material = 0x7f0e0315;
  public static final int select_dialog_singlechoice_material = 0x7f0e0316;
  /**
   * The three sensors_analytics_ fields take 0x317 to 0x319, and each is its own key even though
   * the names share a long stem.
   */
  public static final int sensors_analytics_debug_mode_dialog_content = 0x7f0e0317;
  public static final int sensors_analytics_dialog_loading = 0x7f0e0318;
  public static final int sensors_analytics_verification_code = 0x7f0e0319;
  public static final int slide_cover_image_with_float_title = 0x7f0e031a;
  /**
   * supertoast (0x31b) comes before its three suffixed forms, up to supertoast_progress_circle
   * (0x31e), by the prefix rule: 4 fields in all.
   */
  public static final int supertoast = 0x7f0e031b;
  public static final int supertoast_button = 0x7f0e031c;
  public static final int supertoast_progress_bar = 0x7f0e031d;
  public static final int supertoast_progress_circle = 0x7f0e031e;
  public static final int support_simple_spinner_dropdown_item = 0x7f0e031f;
  public static final int switcher_with_original = 0x7f0e0320;
  public static final int switcher_with_text = 0x7f0e0321;
  /**
   * tab_button and tab_button1 (0x322, 0x323) come before table_media_info (0x324) because the '_'
   * in "tab_" sorts below the 'l' in "tabl".
   */
  public static final int tab_button = 0x7f0e0322;
  public static final int tab_button1 = 0x7f0e0323;
  public static final int table_media_info = 0x7f0e0324;
  public static final int table_media_info_row1 = 0x7f0e0325;
  public static final int table_media_info_row2 = 0x7f0e0326;
  public static final int table_media_info_section = 0x7f0e0327;
  /**
   * The test_ run covers 0x328 to 0x331: 817 − 808 + 1 = 10 fields, all in the same sequence as
   * the other names.
   */
  public static final int test_action_chip = 0x7f0e0328;
  public static final int test_chip_zero_corner_radius = 0x7f0e0329;
  public static final int test_design_checkbox = 0x7f0e032a;
  public static final int test_design_radiobutton = 0x7f0e032b;
  public static final int test_navigation_bar_item_layout = 0x7f0e032c;
  public static final int test_reflow_chipgroup = 0x7f0e032d;
  public static final int test_toolbar = 0x7f0e032e;
  public static final int test_toolbar_custom_background = 0x7f0e032f;
  public static final int test_toolbar_elevation = 0x7f0e0330;
  public static final int test_toolbar_surface = 0x7f0e0331;
  public static final int text_item = 0x7f0e0332;
  /**
   * The text_view_ fields take 0x333 to 0x337. text_view_with_theme_line_height (0x336) comes
   * before text_view_without_line_height (0x337) because '_' sorts below 'o' after "with".
   */
  public static final int text_view_with_line_height_from_appearance = 0x7f0e0333;
  public static final int text_view_with_line_height_from_layout = 0x7f0e0334;
  public static final int text_view_with_line_height_from_style = 0x7f0e0335;
  public static final int text_view_with_theme_line_height = 0x7f0e0336;
  public static final int text_view_without_line_height = 0x7f0e0337;
  public static final int topic_layout = 0x7f0e0338;
  /**
   * The ucrop_ run covers 0x339 to 0x33f, which is 7 fields. It sorts after topic_layout (0x338)
   * because 'u' comes after 't'.
   */
  public static final int ucrop_activity_photobox = 0x7f0e0339;
  public static final int ucrop_aspect_ratio = 0x7f0e033a;
  public static final int ucrop_controls = 0x7f0e033b;
  public static final int ucrop_layout_rotate_wheel = 0x7f0e033c;
  public static final int ucrop_layout_scale_wheel = 0x7f0e033d;
  public static final int ucrop_picture_gf_adapter_edit_list = 0x7f0e033e;
  public static final int ucrop_view = 0x7f0e033f;
  public static final int upload_layout = 0x7f0e0340;
  /**
   * upsdk_app_dl_progress_dialog (0x341) follows upload_layout (0x340) because 's' sorts after 'l'
   * at the third character.
   */
  public static final int upsdk_app_dl_progress_dialog = 0x7f0e0341;
  public static final int upsdk_ota_update_view = 0x7f0e0342;
  public static final int video_crop_item = 0x7f0e0343;
  public static final int video_editor_bottom_bar = 0x7f0e0344;
  public static final int video_thumb_layout = 0x7f0e0345;
  /**
   * The view_ run covers 0x346 to 0x393: 915 − 838 + 1 = 78 fields, from view_ad_clicker_info to
   * view_x_control_webview.
   */
  public static final int view_ad_clicker_info = 0x7f0e0346;
  public static final int view_ad_top_area = 0x7f0e0347;
  public static final int view_advert_large = 0x7f0e0348;
  public static final int view_aplay = 0x7f0e0349;
  public static final int view_author_card = 0x7f0e034a;
  public static final int view_avater = 0x7f0e034b;
  public static final int view_card_video_share = 0x7f0e034c;
  public static final int view_category_tab = 0x7f0e034d;
  public static final int view_common_share = 0x7f0e034e;
  public static final int view_convenientbanner_viewpager = 0x7f0e034f;
  public static final int view_custom_tab_bubble = 0x7f0e0350;
  public static final int view_detail_label = 0x7f0e0351;
  public static final int view_dialog = 0x7f0e0352;
  public static final int view_dialog_user = 0x7f0e0353;
  public static final int view_discover_fragment_tab = 0x7f0e0354;
  public static final int view_feed_container_tab = 0x7f0e0355;
  public static final int view_feedback_choice = 0x7f0e0356;
  public static final int view_float_window = 0x7f0e0357;
  public static final int view_floating_default = 0x7f0e0358;
  public static final int view_home_fragment_tab = 0x7f0e0359;
  public static final int view_icon = 0x7f0e035a;
  public static final int view_image_tab = 0x7f0e035b;
  public static final int view_label = 0x7f0e035c;
  public static final int view_line = 0x7f0e035d;
  public static final int view_line_controller = 0x7f0e035e;
  public static final int view_list_loading_light = 0x7f0e035f;
  public static final int view_live_share = 0x7f0e0360;
  public static final int view_loading = 0x7f0e0361;
  public static final int view_loading_dialog = 0x7f0e0362;
  public static final int view_local_meidia = 0x7f0e0363;
  public static final int view_media_brightness_container = 0x7f0e0364;
  public static final int view_media_error_container = 0x7f0e0365;
  public static final int view_media_seek_container = 0x7f0e0366;
  public static final int view_media_volume_container = 0x7f0e0367;
  public static final int view_mini_video_share = 0x7f0e0368;
  public static final int view_more_link = 0x7f0e0369;
  public static final int view_net_error = 0x7f0e036a;
  public static final int view_network_error = 0x7f0e036b;
  public static final int view_network_error_tip = 0x7f0e036c;
  public static final int view_notify_empty = 0x7f0e036d;
  public static final int view_notify_tab = 0x7f0e036e;
  public static final int view_notitle_dialog = 0x7f0e036f;
  public static final int view_over_page = 0x7f0e0370;
  public static final int view_player_controller_share = 0x7f0e0371;
  public static final int view_radio_group_like = 0x7f0e0372;
  public static final int view_recommend_share = 0x7f0e0373;
  public static final int view_refresh_button = 0x7f0e0374;
  public static final int view_remote_media = 0x7f0e0375;
  public static final int view_save_video = 0x7f0e0376;
  public static final int view_search_hot_word_text = 0x7f0e0377;
  public static final int view_search_toolbar = 0x7f0e0378;
  /**
   * view_search_toolbar_new (0x379) comes right after view_search_toolbar (0x378), matching the
   * prefix rule used throughout.
   */
  public static final int view_search_toolbar_new = 0x7f0e0379;
  public static final int view_selet_sex = 0x7f0e037a;
  public static final int view_setting_toggle = 0x7f0e037b;
  public static final int view_share_all_platform = 0x7f0e037c;
  public static final int view_share_common = 0x7f0e037d;
  public static final int view_share_line = 0x7f0e037e;
  public static final int view_share_watermark = 0x7f0e037f;
  public static final int view_simple_share_all_platform = 0x7f0e0380;
  public static final int view_simple_video_share_viewpager = 0x7f0e0381;
  public static final int view_system_loading_dialog = 0x7f0e0382;
  public static final int view_tag_item = 0x7f0e0383;
  public static final int view_tag_tab = 0x7f0e0384;
  public static final int view_title = 0x7f0e0385;
  public static final int view_toolbar = 0x7f0e0386;
  public static final int view_upload_progress_bar = 0x7f0e0387;
  public static final int view_vertical_stable_video = 0x7f0e0388;
  /**
   * view_video_detail_network_error (0x389) and its _new form (0x38a) are adjacent, so code that
   * steps from one key to the next would land on the variant.
   */
  public static final int view_video_detail_network_error = 0x7f0e0389;
  public static final int view_video_detail_network_error_new = 0x7f0e038a;
  public static final int view_video_detail_reply = 0x7f0e038b;
  public static final int view_video_label = 0x7f0e038c;
  public static final int view_video_player_share = 0x7f0e038d;
  public static final int view_video_share = 0x7f0e038e;
  public static final int view_video_share_viewpager = 0x7f0e038f;
  public static final int view_video_tag_text = 0x7f0e0390;
  public static final int view_view_pager_tab = 0x7f0e0391;
  public static final int view_waiting_dialog = 0x7f0e0392;
  public static final int view_x_control_webview = 0x7f0e0393;
  /**
   * widget_toolbar (0x394) is the only w name. It follows view_x_control_webview (0x393) with no
   * gap.
   */
  public static final int widget_toolbar = 0x7f0e0394;
  /**
   * zxl_capture closes the list at 0x395 = 917, so the keys number 0 through 917, which makes 918
   * fields. The next value in the sequence would be 0x7f0e0396.
   */
  public static final int zxl_capture = 0x7f0e0395;

  /**
   * This empty private constructor is the class's only constructor, so the compiler adds no public
   * default constructor. `new R$layout()` fails to compile outside this class, and nothing inside
   * the class calls it.
   */
  private R$layout() {}
}
