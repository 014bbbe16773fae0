/*
 * Holds 1452 int constants, one per name, whose values run without gaps from 0x7f130000 to
 * 0x7f1305ab, so every name maps to a distinct id. Each value follows the platform's 0xPPTTEEEE
 * resource-id layout: package byte 0x7f, type byte 0x13 shared by every field here, and a 16-bit
 * entry index in the low half. The index rises by one from each field to the next, in the order
 * the names are listed. There are no methods and no mutable state. Because every field is a static
 * final int set to a literal, Java treats it as a compile-time constant that is copied into any
 * class reading it.
 */
package com.brarofen.eyepetizer;

/**
 * Declared final, and its only constructor is private, so the class can be neither subclassed nor
 * instantiated. Its static fields are the whole of its use.
 */
public final class R$string {
  /**
   * The first entry, index 0. Worked split of the value: 0x7f130000 is package 0x7f, type 0x13 and
   * entry 0x0000, which is 2131951616 in decimal. The top byte 0x7f keeps the sign bit clear, so
   * every value in this class is a positive int and compares in listing order. These are
   * compile-time constants, so a switch may use them as case labels. Changing a value here does
   * not reach classes already compiled against the old number until those classes are recompiled.
   */
  public static final int N_A = 0x7f130000;

  /**
   * Six TrackType_ names take indices 1 through 6, from 0x7f130001 to 0x7f130006. They are listed
   * by name, not by any track numbering, so the ids cannot be derived from a track-type code by
   * adding an offset.
   */
  public static final int TrackType_audio = 0x7f130001;

  public static final int TrackType_metadata = 0x7f130002;

  public static final int TrackType_subtitle = 0x7f130003;

  public static final int TrackType_timedtext = 0x7f130004;

  public static final int TrackType_unknown = 0x7f130005;

  public static final int TrackType_video = 0x7f130006;

  /**
   * Sixteen VideoView_ fields follow at indices 7 to 22 (0x07 to 0x16). Together with N_A and the
   * TrackType_ fields, they make up the 23 names that begin with an uppercase letter. All of them
   * sort ahead of lowercase names, because uppercase letters have lower character codes.
   */
  public static final int VideoView_ar_16_9_fit_parent = 0x7f130007;

  public static final int VideoView_ar_4_3_fit_parent = 0x7f130008;

  public static final int VideoView_ar_aspect_fill_parent = 0x7f130009;

  public static final int VideoView_ar_aspect_fit_parent = 0x7f13000a;

  public static final int VideoView_ar_aspect_wrap_content = 0x7f13000b;

  public static final int VideoView_ar_match_parent = 0x7f13000c;

  public static final int VideoView_error_button = 0x7f13000d;

  public static final int VideoView_error_text_invalid_progressive_playback = 0x7f13000e;

  public static final int VideoView_error_text_unknown = 0x7f13000f;

  public static final int VideoView_player_AndroidMediaPlayer = 0x7f130010;

  public static final int VideoView_player_IjkExoMediaPlayer = 0x7f130011;

  public static final int VideoView_player_IjkMediaPlayer = 0x7f130012;

  public static final int VideoView_player_none = 0x7f130013;

  public static final int VideoView_render_none = 0x7f130014;

  public static final int VideoView_render_surface_view = 0x7f130015;

  public static final int VideoView_render_texture_view = 0x7f130016;

  /**
   * The first lowercase name, at index 0x17 (23), which equals the count of the uppercase-initial
   * fields above it. A new uppercase-initial name would fall in that earlier block, ahead of this
   * one.
   */
  public static final int a_cache = 0x7f130017;

  /**
   * This entry sits before the abc_ run because "aba" sorts ahead of "abc" at the third character.
   */
  public static final int abandon = 0x7f130018;

  /**
   * Twenty-seven abc_ fields occupy indices 0x19 to 0x33. For example, 0x33 - 0x19 = 26, plus one
   * for the first entry, gives 27. Code that tests whether an id falls in this block would need
   * both ends, and that range holds only as long as no name sorts inside it.
   */
  public static final int abc_action_bar_home_description = 0x7f130019;

  public static final int abc_action_bar_up_description = 0x7f13001a;

  public static final int abc_action_menu_overflow_description = 0x7f13001b;

  public static final int abc_action_mode_done = 0x7f13001c;

  public static final int abc_activity_chooser_view_see_all = 0x7f13001d;

  public static final int abc_activitychooserview_choose_application = 0x7f13001e;

  public static final int abc_capital_off = 0x7f13001f;

  public static final int abc_capital_on = 0x7f130020;

  public static final int abc_menu_alt_shortcut_label = 0x7f130021;

  public static final int abc_menu_ctrl_shortcut_label = 0x7f130022;

  public static final int abc_menu_delete_shortcut_label = 0x7f130023;

  public static final int abc_menu_enter_shortcut_label = 0x7f130024;

  public static final int abc_menu_function_shortcut_label = 0x7f130025;

  public static final int abc_menu_meta_shortcut_label = 0x7f130026;

  public static final int abc_menu_shift_shortcut_label = 0x7f130027;

  public static final int abc_menu_space_shortcut_label = 0x7f130028;

  public static final int abc_menu_sym_shortcut_label = 0x7f130029;

  public static final int abc_prepend_shortcut_label = 0x7f13002a;

  public static final int abc_search_hint = 0x7f13002b;

  public static final int abc_searchview_description_clear = 0x7f13002c;

  public static final int abc_searchview_description_query = 0x7f13002d;

  public static final int abc_searchview_description_search = 0x7f13002e;

  public static final int abc_searchview_description_submit = 0x7f13002f;

  public static final int abc_searchview_description_voice = 0x7f130030;

  public static final int abc_shareactionprovider_share_with = 0x7f130031;

  public static final int abc_shareactionprovider_share_with_application = 0x7f130032;

  public static final int abc_toolbar_collapse_description = 0x7f130033;

  /**
   * Forty-four account_ fields run from index 0x34 to 0x5f. The pair below ending in header_text
   * and header_text2 is adjacent because one name is a prefix of the other, and a shorter prefix
   * sorts first.
   */
  public static final int account_author_login_header_text = 0x7f130034;

  public static final int account_author_login_header_text2 = 0x7f130035;

  public static final int account_author_login_tips = 0x7f130036;

  public static final int account_author_login_user_name = 0x7f130037;

  public static final int account_bind_header_text = 0x7f130038;

  public static final int account_bind_phone_btn = 0x7f130039;

  public static final int account_bind_phone_user_name = 0x7f13003a;

  public static final int account_forget_password_tips = 0x7f13003b;

  public static final int account_get_password_tips = 0x7f13003c;

  public static final int account_has_account_tips = 0x7f13003d;

  /**
   * account_login_agree_part1 and part2 sit at consecutive indices 0x3e and 0x3f. Part 2's id
   * equals part 1's plus one only because no other name sorts between them.
   */
  public static final int account_login_agree_part1 = 0x7f13003e;

  public static final int account_login_agree_part2 = 0x7f13003f;

  public static final int account_login_agreement_agreement = 0x7f130040;

  public static final int account_login_agreement_check_tips = 0x7f130041;

  public static final int account_login_agreement_legal = 0x7f130042;

  public static final int account_login_agreement_tip = 0x7f130043;

  public static final int account_login_as_old_way_dialog_content = 0x7f130044;

  public static final int account_login_as_old_way_dialog_title = 0x7f130045;

  public static final int account_login_btn = 0x7f130046;

  public static final int account_login_input_password = 0x7f130047;

  public static final int account_mine_setting_tips = 0x7f130048;

  public static final int account_normal_login_header_text = 0x7f130049;

  public static final int account_normal_login_tips = 0x7f13004a;

  public static final int account_normal_login_user_name = 0x7f13004b;

  public static final int account_phone_number_login_register = 0x7f13004c;

  public static final int account_re_req_verify_code = 0x7f13004d;

  public static final int account_register_btn = 0x7f13004e;

  public static final int account_register_input_password = 0x7f13004f;

  public static final int account_register_user_name = 0x7f130050;

  public static final int account_register_verify_code = 0x7f130051;

  public static final int account_req_verify_call_code = 0x7f130052;

  public static final int account_req_verify_code = 0x7f130053;

  public static final int account_req_verify_error_tips = 0x7f130054;

  public static final int account_sdk_avatar_upload_failed = 0x7f130055;

  public static final int account_sdk_avatar_upload_success = 0x7f130056;

  public static final int account_sdk_change_avatar = 0x7f130057;

  public static final int account_sdk_login = 0x7f130058;

  public static final int account_sdk_login_failure = 0x7f130059;

  public static final int account_sdk_netop_server_error = 0x7f13005a;

  public static final int account_sdk_netop_submitting_login = 0x7f13005b;

  public static final int account_sdk_nick_empty = 0x7f13005c;

  public static final int account_sdk_no_network = 0x7f13005d;

  public static final int account_sdk_register_failure = 0x7f13005e;

  public static final int account_user_register_tips = 0x7f13005f;

  /**
   * The action_ names are ordered by spelling, not by meaning. action_deleted (0x63) follows
   * action_delete (0x62), and action_followed (0x64) lands between the delete pair and
   * action_reupload (0x65).
   */
  public static final int action_add_follow = 0x7f130060;

  public static final int action_add_select = 0x7f130061;

  public static final int action_delete = 0x7f130062;

  public static final int action_deleted = 0x7f130063;

  public static final int action_followed = 0x7f130064;

  public static final int action_reupload = 0x7f130065;

  public static final int action_selected = 0x7f130066;

  public static final int action_shielded = 0x7f130067;

  public static final int activity_login_login = 0x7f130068;

  public static final int activity_login_password = 0x7f130069;

  public static final int activity_login_password_hint = 0x7f13006a;

  public static final int activity_login_register = 0x7f13006b;

  public static final int activity_login_username = 0x7f13006c;

  public static final int activity_login_username_hint = 0x7f13006d;

  public static final int activity_not_found = 0x7f13006e;

  public static final int activity_publish_beauty = 0x7f13006f;

  public static final int activity_publish_white = 0x7f130070;

  public static final int activity_register_password = 0x7f130071;

  public static final int activity_register_password_hint = 0x7f130072;

  public static final int activity_register_password_verify = 0x7f130073;

  public static final int activity_register_password_verify_hint = 0x7f130074;

  public static final int activity_register_register = 0x7f130075;

  public static final int activity_register_return = 0x7f130076;

  public static final int activity_register_title = 0x7f130077;

  public static final int activity_register_username = 0x7f130078;

  public static final int activity_register_username_hint = 0x7f130079;

  public static final int ad_track_click = 0x7f13007a;

  public static final int ad_track_play = 0x7f13007b;

  public static final int ad_track_show = 0x7f13007c;

  /**
   * The add_tag_ group runs from 0x7d to 0x89, thirteen entries. The error variants are ordered
   * alphabetically by suffix, so black_list (0x7e) precedes count (0x7f). An error code cannot be
   * turned into an id by adding it to any base value here.
   */
  public static final int add_tag = 0x7f13007d;

  public static final int add_tag_error_black_list = 0x7f13007e;

  public static final int add_tag_error_count = 0x7f13007f;

  public static final int add_tag_error_exceed = 0x7f130080;

  public static final int add_tag_error_frequency = 0x7f130081;

  public static final int add_tag_error_not_online = 0x7f130082;

  public static final int add_tag_error_null = 0x7f130083;

  public static final int add_tag_error_repeat = 0x7f130084;

  public static final int add_tag_error_tagIllegal = 0x7f130085;

  public static final int add_tag_error_unbind = 0x7f130086;

  public static final int add_tag_sn_null = 0x7f130087;

  public static final int add_tag_success = 0x7f130088;

  public static final int add_tag_unknown_exception = 0x7f130089;

  public static final int advertise = 0x7f13008a;

  /**
   * Fifty-seven agc_ fields fill indices 0x8b to 0xc3. Worked check: 0xc3 - 0x8b = 56, plus one
   * gives 57. Their long suffixes sort by character code like any other name. The only thing
   * relied on here is that each one holds its own distinct int.
   */
  public static final int agc_02CAC09AC82718922B7A47188A3EF7CB928CA8D0EBE456FE3A763223DC25E33E = 0x7f13008b;

  public static final int agc_039385256A8E064A3FBA0E5DC382B8F03961789D7A12A9D0BB248FFEDD6D1470 = 0x7f13008c;

  public static final int agc_0692DAD5D21427E7CCE627E8DC1ED71FDB307EBDC4DFB3A554BC60FCCE38E034 = 0x7f13008d;

  public static final int agc_0DC3A56C1AC03D404A409264B0AED075A38F9EB082F5057704EA33D4B5B9B9C9 = 0x7f13008e;

  public static final int agc_109B7B0344C0EDE50A1F3332C0015C78281E801719F522B4F20FDF815A5BCC3F = 0x7f13008f;

  public static final int agc_1DAF2070F644F3B6CEA88178D5DA98CE4A7A380B545F415B1A228519B1E134C8 = 0x7f130090;

  public static final int agc_1F79ACBA9BD8A7666759524C3052C88689CBB5873811854517CBBE65DC268EAA = 0x7f130091;

  public static final int agc_2CF9BE2236D08368B0649449A8546AA52B2038D467F630312C146F9EA821AC2E = 0x7f130092;

  public static final int agc_35623988AD86DCDA34F1257D6E93F34177702C6302115D897E60D38E0816CD35 = 0x7f130093;

  public static final int agc_3C5E7223FA10AEB1FFA081C86F85F3C23A0526877FBC6A3A77C4D36A7BA9AAB3 = 0x7f130094;

  public static final int agc_3D7A0A63AA0374539D58FF4B3034CF00D2353E3A780A0F85C35566E329358934 = 0x7f130095;

  public static final int agc_42CFA4FE0F87541B3B3F9793F5D829BE381703BB99853CCC25D018996F251536 = 0x7f130096;

  public static final int agc_432BA784B7D2E3A6C73AB69659D3300DC6258E318543A10B50EA4B770C67DAB3 = 0x7f130097;

  public static final int agc_4A1001369614B0D938752C6AB4967DE352A3ADD13CAE741A7DF78EE728F74136 = 0x7f130098;

  public static final int agc_4D79CE1E9E81D44FFC3CBFEC80D073F18409AAC96E2DAFB11951005E99B02EDB = 0x7f130099;

  public static final int agc_4E59F3D37D339A997CACA4A0C457DAA94A1F044555D950F1F9835B0B6F600D38 = 0x7f13009a;

  public static final int agc_52C6C717F2BEA9936D7DEDC27E412B9E7AC9A6642A6D0AEE353B2B14737100F5 = 0x7f13009b;

  public static final int agc_55A14C88686718883C90D427958F540EC05210E430ED915D772D8F34C350D08B = 0x7f13009c;

  public static final int agc_56BB9FCDF7DAFDC12F18BE8BF765769B14E090D615353A1FF24238CC17EF2F2F = 0x7f13009d;

  public static final int agc_5B1EF301F6E8D26793B9699E972C1FE3B4563543360C2A380F9C42CED9967B7B = 0x7f13009e;

  public static final int agc_5B5AF298A58B98DB86A04DB0E3B1924F7EAC7A14CA781F042E5F999BD413CC9E = 0x7f13009f;

  public static final int agc_63F3255D837430EC4C799B2B5A8091A554A101C6FAC114907463E723AF33B544 = 0x7f1300a0;

  public static final int agc_66412D70318648FA3BDD00A3CB2E73EE439F788EBA8010232B3B145A1ADE18F4 = 0x7f1300a1;

  public static final int agc_69589FA8E5257AA8E3C477503B5586F4B4981C77F69B612318E3FC7AF1B00890 = 0x7f1300a2;

  public static final int agc_6D239E4C2FF1354F6DBB62ED715B0B2A4058A2C1B368EB9F5FAF8B457ED28FA6 = 0x7f1300a3;

  public static final int agc_6DC2F1E7B3508CE97B8A34B184EAD19FADAAC83160422DE0BA2F78B0438C6A98 = 0x7f1300a4;

  public static final int agc_7946AE46AB6C7F8CBDCAF61B99109C7C5309E95125FEA7458FBF603EC34F79F0 = 0x7f1300a5;

  public static final int agc_7AE336DAB422A03E8E8A5A88C60ACA96939FAAC47AFC07F2870F0CAD9FB9C952 = 0x7f1300a6;

  public static final int agc_82EF8D63B2BE36159522C21C4D086D73D713FEEEE73A9F1FAF569DFCE12A4EAD = 0x7f1300a7;

  public static final int agc_836CE23119A6E21FA622B66B25341D1D32735FAA2839B33D60C4D59B7AD62151 = 0x7f1300a8;

  public static final int agc_840FE2348B9312C51373EFB2E2F030D10C43688DDE98467C8DD63AC7DC1855AB = 0x7f1300a9;

  public static final int agc_864E57EAF6D5DB70BE861700AFF6C17A93A9D202732BCB4048B0CDBB6EBF578F = 0x7f1300aa;

  public static final int agc_8CBEB54DD45F5D2D07C517A93D2C07AC37E088876F07FDDF2D74CEFF5500AE68 = 0x7f1300ab;

  public static final int agc_8EC943399EB9730C69A7B8E4E46D24911E8F900AC2F52A3DF251327694CD8EFA = 0x7f1300ac;

  public static final int agc_921057513A7C8EA60A9AB168E9BE65F5A2A40F47A2725FF4CDDC8793353BD4D3 = 0x7f1300ad;

  public static final int agc_943F28EFD067BBA193A2BABED8B2DCC2AB346B483A7A7FFE4EEF97B6A6E8E95B = 0x7f1300ae;

  public static final int agc_9DC49C8F80976A4BBF66BAEB9E45411D48B9FF330496D999644E7835EBBC949C = 0x7f1300af;

  public static final int agc_A957AA80726AF0C438189B1E3703E5FF6FE072D7AEA1E90C98FC5AD863C11F19 = 0x7f1300b0;

  public static final int agc_B1D468BFE76734080F76B2B7AFCD4E74561AE0CB6D3E48BC35857EFB95EA0BA0 = 0x7f1300b1;

  public static final int agc_B27AF20A9C5C1AF5C9321B038A090D4201968080E00BC532C796B6B908962865 = 0x7f1300b2;

  public static final int agc_B306EDA810E24A85B9E96B29457CBA22E7AB7624F9F2D241D325EAA1B74DAB4B = 0x7f1300b3;

  public static final int agc_B67855847386884DB0CC7F366F0BDBE5590016B80BB3F5DD82FCAB6DA71B308E = 0x7f1300b4;

  public static final int agc_B9EAB77AB7FDFB9A9577EEAC5B15C13D00CD198883FD8D2BCF6CD048B1DB8EAC = 0x7f1300b5;

  public static final int agc_BBDF9F0726A01601D4E4BF9E72773A433618FB3F7514B54A33FF474E7DAB506D = 0x7f1300b6;

  public static final int agc_BC901C8B36CDC03EBB04723478E129DF780D638FD72D54B370EA8D3B66E0F004 = 0x7f1300b7;

  public static final int agc_C3DED0D7C90067F30C634C6CDEFFC61344FA2694CC52ECE824A3F70C8CDFA666 = 0x7f1300b8;

  public static final int agc_C4330BAE8FC09BD4A959CF04DAEE8EFE115C9EDA57BA69F3289EE86FD4D9202E = 0x7f1300b9;

  public static final int agc_C5B898FED8EB426373F5B7236223347292A472BFE8B3AF180298BA6A87272CB5 = 0x7f1300ba;

  public static final int agc_C614C7C98C4CAB19398311B2C2FE838A2E7F3C715B230710A5E58E3E578F45BB = 0x7f1300bb;

  public static final int agc_C84FA3884427F8CBBA6C61F1A49F27195E388EEB48D06EBE4BF55B847BA24A19 = 0x7f1300bc;

  public static final int agc_D96112F0F656550C8068DE16CF313478D253DDAF4E18EEE01F6D94CA6DD5013F = 0x7f1300bd;

  public static final int agc_E0F2A5F770721323CD9E494601CD2DD641D0544D4AD53BF2F693C48164005168 = 0x7f1300be;

  public static final int agc_EB3381D0A0BF05A68A3A3BB3A0A5F32CA98503EC69D0CA217FC3A1403801B633 = 0x7f1300bf;

  public static final int agc_EE001E9D3CDF6CA23C0A5C2EBFBC2CBC03C17F2BF79DC1B5241B449FE461874D = 0x7f1300c0;

  public static final int agc_F56D9E20C47154729D3F411FD73FA2BDDF0330EB0A9873ACC352CC371FC5A767 = 0x7f1300c1;

  public static final int agc_F8EBEB2E04C248348C1BA7F1864FC2965663846860E09D6B39E6EA5DE4E88862 = 0x7f1300c2;

  public static final int agc_FD0DD1D94F57432D9B43A79F2E139F3DEFAF32FD2DEAB955F17285863E78F8A5 = 0x7f1300c3;

  /**
   * The first name after the agc_ block, at 0xc4. "ago" sorts after every "agc_" name because 'o'
   * follows 'c'.
   */
  public static final int ago = 0x7f1300c4;

  public static final int agreement = 0x7f1300c5;

  public static final int alert_button = 0x7f1300c6;

  public static final int alias_instruction = 0x7f1300c7;

  public static final int all_categories = 0x7f1300c8;

  public static final int all_conversation = 0x7f1300c9;

  public static final int all_hot_reply = 0x7f1300ca;

  public static final int all_pgcs = 0x7f1300cb;

  public static final int all_reply = 0x7f1300cc;

  public static final int all_screen = 0x7f1300cd;

  public static final int allo_permission = 0x7f1300ce;

  public static final int allow = 0x7f1300cf;

  public static final int and = 0x7f1300d0;

  public static final int and_so_on = 0x7f1300d1;

  public static final int api_net_error_tips = 0x7f1300d2;

  public static final int app_about = 0x7f1300d3;

  public static final int app_launcher_name = 0x7f1300d4;

  public static final int app_name = 0x7f1300d5;

  public static final int app_name_en = 0x7f1300d6;

  public static final int app_name_landing = 0x7f1300d7;

  public static final int app_set = 0x7f1300d8;

  public static final int app_shortcut_name = 0x7f1300d9;

  public static final int appbar_scrolling_view_behavior = 0x7f1300da;

  public static final int approve = 0x7f1300db;

  /**
   * Month names are spread through the listing by spelling: april 0xdc, august 0xdd, december
   * 0x1c8, february 0x22d, january 0x2a0. A month number therefore cannot be mapped to its id
   * arithmetically; a lookup must name each field directly.
   */
  public static final int april = 0x7f1300dc;

  public static final int august = 0x7f1300dd;

  public static final int auth_and_sync = 0x7f1300de;

  public static final int author_follow_list = 0x7f1300df;

  public static final int author_info_tips = 0x7f1300e0;

  public static final int author_info_tips_like = 0x7f1300e1;

  public static final int author_info_tips_share = 0x7f1300e2;

  public static final int author_tag_count = 0x7f1300e3;

  public static final int author_video_count = 0x7f1300e4;

  public static final int auto_cache_complete = 0x7f1300e5;

  public static final int auto_cache_empty_tip = 0x7f1300e6;

  public static final int auto_cache_not_open_temporarily = 0x7f1300e7;

  public static final int auto_cache_onboard_content = 0x7f1300e8;

  public static final int auto_cache_onboard_title = 0x7f1300e9;

  public static final int auto_cache_open_right_now = 0x7f1300ea;

  public static final int auto_cache_user_guide_content_text = 0x7f1300eb;

  public static final int auto_cache_user_guide_content_title = 0x7f1300ec;

  public static final int auto_cache_user_guide_header_text1 = 0x7f1300ed;

  public static final int auto_cache_user_guide_header_text2 = 0x7f1300ee;

  public static final int auto_play_follow_card_intro_txt = 0x7f1300ef;

  public static final int auto_play_follow_card_subject_txt = 0x7f1300f0;

  public static final int be_to_play = 0x7f1300f1;

  /**
   * The beauty_pannel_ block covers 0xf2 to 0x109, 24 fields. It sorts before
   * beauty_setting_pannel_ because 'p' precedes 's' right after "beauty_". Two prefixes that look
   * like one family therefore sit in separate index runs.
   */
  public static final int beauty_pannel_bigeye = 0x7f1300f2;

  public static final int beauty_pannel_chin = 0x7f1300f3;

  public static final int beauty_pannel_eyeangle = 0x7f1300f4;

  public static final int beauty_pannel_eyedistance = 0x7f1300f5;

  public static final int beauty_pannel_eyelighten = 0x7f1300f6;

  public static final int beauty_pannel_faceshape = 0x7f1300f7;

  public static final int beauty_pannel_faceshort = 0x7f1300f8;

  public static final int beauty_pannel_faceslim = 0x7f1300f9;

  public static final int beauty_pannel_facev = 0x7f1300fa;

  public static final int beauty_pannel_forehead = 0x7f1300fb;

  public static final int beauty_pannel_mousewidth = 0x7f1300fc;

  public static final int beauty_pannel_mouthshape = 0x7f1300fd;

  public static final int beauty_pannel_noseposition = 0x7f1300fe;

  /**
   * The low half rolls from 0x00ff to 0x0100 across these two lines (index 255 to 256). The carry
   * stays inside the 16-bit entry field and never touches the 0x13 type byte, which has room for
   * indices up to 0xffff.
   */
  public static final int beauty_pannel_noseslim = 0x7f1300ff;

  public static final int beauty_pannel_nosewing = 0x7f130100;

  public static final int beauty_pannel_pounchremove = 0x7f130101;

  public static final int beauty_pannel_ruddy = 0x7f130102;

  public static final int beauty_pannel_smilelinesremove = 0x7f130103;

  public static final int beauty_pannel_style_natural = 0x7f130104;

  public static final int beauty_pannel_style_pitu = 0x7f130105;

  public static final int beauty_pannel_style_smooth = 0x7f130106;

  public static final int beauty_pannel_toothwhite = 0x7f130107;

  public static final int beauty_pannel_white = 0x7f130108;

  public static final int beauty_pannel_wrinkleremove = 0x7f130109;

  public static final int beauty_setting_pannel_beauty = 0x7f13010a;

  public static final int beauty_setting_pannel_beauty_beauty = 0x7f13010b;

  public static final int beauty_setting_pannel_bottle = 0x7f13010c;

  public static final int beauty_setting_pannel_cherries = 0x7f13010d;

  public static final int beauty_setting_pannel_dianshizhixing = 0x7f13010e;

  public static final int beauty_setting_pannel_dynamic_effect = 0x7f13010f;

  /**
   * Within the dynamic_effect list, the name with an uppercase Q (0x110) sorts before
   * bands_hairband (0x111), because 'Q' has a lower code than any lowercase letter. Ordering here
   * is by raw character code, not a case-insensitive comparison.
   */
  public static final int beauty_setting_pannel_dynamic_effect_Q_cancelonstellation = 0x7f130110;

  public static final int beauty_setting_pannel_dynamic_effect_bands_hairband = 0x7f130111;

  public static final int beauty_setting_pannel_dynamic_effect_boom = 0x7f130112;

  public static final int beauty_setting_pannel_dynamic_effect_change_face = 0x7f130113;

  public static final int beauty_setting_pannel_dynamic_effect_colored_ribbon = 0x7f130114;

  public static final int beauty_setting_pannel_dynamic_effect_crazy_cheer_up = 0x7f130115;

  public static final int beauty_setting_pannel_dynamic_effect_flower_faerie = 0x7f130116;

  public static final int beauty_setting_pannel_dynamic_effect_little_Princess = 0x7f130117;

  public static final int beauty_setting_pannel_dynamic_effect_neon_mouse = 0x7f130118;

  public static final int beauty_setting_pannel_dynamic_effect_none = 0x7f130119;

  public static final int beauty_setting_pannel_dynamic_effect_purple_kitten = 0x7f13011a;

  public static final int beauty_setting_pannel_dynamic_effect_star_ear = 0x7f13011b;

  public static final int beauty_setting_pannel_facebeauty = 0x7f13011c;

  public static final int beauty_setting_pannel_fenfenxia = 0x7f13011d;

  public static final int beauty_setting_pannel_filter = 0x7f13011e;

  /**
   * The filter_Japanese entry (0x11f) comes first among the filters for the same reason: the
   * uppercase J sorts ahead of lowercase suffixes such as beautiful (0x120).
   */
  public static final int beauty_setting_pannel_filter_Japanese = 0x7f13011f;

  public static final int beauty_setting_pannel_filter_beautiful = 0x7f130120;

  public static final int beauty_setting_pannel_filter_blues = 0x7f130121;

  public static final int beauty_setting_pannel_filter_cheery = 0x7f130122;

  public static final int beauty_setting_pannel_filter_cloud = 0x7f130123;

  public static final int beauty_setting_pannel_filter_cool = 0x7f130124;

  public static final int beauty_setting_pannel_filter_fragrance = 0x7f130125;

  public static final int beauty_setting_pannel_filter_fresh = 0x7f130126;

  public static final int beauty_setting_pannel_filter_none = 0x7f130127;

  public static final int beauty_setting_pannel_filter_orchid = 0x7f130128;

  public static final int beauty_setting_pannel_filter_pink = 0x7f130129;

  public static final int beauty_setting_pannel_filter_pure = 0x7f13012a;

  public static final int beauty_setting_pannel_filter_reminiscence = 0x7f13012b;

  public static final int beauty_setting_pannel_filter_romantic = 0x7f13012c;

  public static final int beauty_setting_pannel_filter_standard = 0x7f13012d;

  public static final int beauty_setting_pannel_filter_super = 0x7f13012e;

  public static final int beauty_setting_pannel_filter_vitality = 0x7f13012f;

  public static final int beauty_setting_pannel_filter_white = 0x7f130130;

  public static final int beauty_setting_pannel_gesture = 0x7f130131;

  public static final int beauty_setting_pannel_green_screen = 0x7f130132;

  public static final int beauty_setting_pannel_green_screen_good_luck = 0x7f130133;

  public static final int beauty_setting_pannel_green_screen_none = 0x7f130134;

  public static final int beauty_setting_pannel_guajiezhuang = 0x7f130135;

  public static final int beauty_setting_pannel_gufengzhuang = 0x7f130136;

  public static final int beauty_setting_pannel_haiyang = 0x7f130137;

  public static final int beauty_setting_pannel_hunhezhuang = 0x7f130138;

  public static final int beauty_setting_pannel_key = 0x7f130139;

  public static final int beauty_setting_pannel_key_AI_key = 0x7f13013a;

  public static final int beauty_setting_pannel_key_none = 0x7f13013b;

  public static final int beauty_setting_pannel_kongxue = 0x7f13013c;

  public static final int beauty_setting_pannel_liuxingyu = 0x7f13013d;

  public static final int beauty_setting_pannel_pikaqiu = 0x7f13013e;

  public static final int beauty_setting_pannel_qixichun = 0x7f13013f;

  public static final int beauty_setting_pannel_style = 0x7f130140;

  public static final int beauty_setting_pannel_xiaochounv = 0x7f130141;

  public static final int beauty_setting_pannel_yuansufugu = 0x7f130142;

  public static final int before_intro = 0x7f130143;

  /**
   * bind_alias through bind_request_sended span 0x144 to 0x14f, twelve fields. Each unbind_
   * counterpart currently sits exactly 0x405 (1029) higher. For example, 0x144 + 0x405 = 0x549 for
   * unbind_alias, and 0x14f + 0x405 = 0x554 for unbind_request_sended. That offset is a
   * consequence of the present listing only, and nothing here preserves it.
   */
  public static final int bind_alias = 0x7f130144;

  public static final int bind_alias_error_alias_invalid = 0x7f130145;

  public static final int bind_alias_error_cid_lost = 0x7f130146;

  public static final int bind_alias_error_connect_lost = 0x7f130147;

  public static final int bind_alias_error_frequency = 0x7f130148;

  public static final int bind_alias_error_param_error = 0x7f130149;

  public static final int bind_alias_error_request_filter = 0x7f13014a;

  public static final int bind_alias_error_sn_invalid = 0x7f13014b;

  public static final int bind_alias_hint = 0x7f13014c;

  public static final int bind_alias_success = 0x7f13014d;

  public static final int bind_alias_unknown_exception = 0x7f13014e;

  public static final int bind_request_sended = 0x7f13014f;

  public static final int bit_rate = 0x7f130150;

  public static final int bottom_sheet_behavior = 0x7f130151;

  public static final int bottomsheet_action_expand_halfway = 0x7f130152;

  /**
   * Four brvah_ fields at 0x153 to 0x156. load_complete, load_end and load_failed sort by their
   * third word, and loading comes last because 'i' follows '_'.
   */
  public static final int brvah_load_complete = 0x7f130153;

  public static final int brvah_load_end = 0x7f130154;

  public static final int brvah_load_failed = 0x7f130155;

  public static final int brvah_loading = 0x7f130156;

  public static final int btn_cancel = 0x7f130157;

  public static final int btn_login_out = 0x7f130158;

  public static final int btn_pic_photo = 0x7f130159;

  public static final int btn_return = 0x7f13015a;

  public static final int btn_return_home = 0x7f13015b;

  public static final int btn_sure = 0x7f13015c;

  public static final int btn_take_photo = 0x7f13015d;

  /**
   * The cache_ fields run from 0x15e to 0x169. caching (0x16a) follows them because the underscore
   * in "cache_" (0x5F) has a lower code than 'i'.
   */
  public static final int cache_add_queue = 0x7f13015e;

  public static final int cache_canceled = 0x7f13015f;

  public static final int cache_clean_all = 0x7f130160;

  public static final int cache_clean_all_alert_content = 0x7f130161;

  public static final int cache_clean_all_alert_title = 0x7f130162;

  public static final int cache_empty_tip = 0x7f130163;

  public static final int cache_failed = 0x7f130164;

  public static final int cache_finished = 0x7f130165;

  public static final int cache_info_text = 0x7f130166;

  public static final int cache_pause = 0x7f130167;

  public static final int cache_wait_network = 0x7f130168;

  public static final int cache_wait_wifi = 0x7f130169;

  public static final int caching = 0x7f13016a;

  public static final int calendar_tips = 0x7f13016b;

  public static final int call_service = 0x7f13016c;

  public static final int campaign_list_title = 0x7f13016d;

  public static final int cancel = 0x7f13016e;

  public static final int cancel_follow_success_tips = 0x7f13016f;

  public static final int cancel_shield_user_title = 0x7f130170;

  public static final int caption_off = 0x7f130171;

  public static final int caption_on = 0x7f130172;

  public static final int caption_report = 0x7f130173;

  public static final int caption_settings = 0x7f130174;

  /**
   * card_dialog_nocare_cause_1 to _4 sit at 0x175 to 0x178, so cause n's id is currently 0x175 +
   * (n - 1). For example, cause 3 gives 0x175 + 2 = 0x177. This works only for single digits; a
   * name ending in _10 would sort between _1 and _2 and shift the later ones.
   */
  public static final int card_dialog_nocare_cause_1 = 0x7f130175;

  public static final int card_dialog_nocare_cause_2 = 0x7f130176;

  public static final int card_dialog_nocare_cause_3 = 0x7f130177;

  public static final int card_dialog_nocare_cause_4 = 0x7f130178;

  public static final int card_dialog_nocare_title = 0x7f130179;

  public static final int card_op_cache_video = 0x7f13017a;

  public static final int card_op_cancel_follow = 0x7f13017b;

  public static final int card_op_follow = 0x7f13017c;

  public static final int card_op_nocare = 0x7f13017d;

  /**
   * card_report_reason_1 to _4 occupy 0x17e to 0x181, again consecutive in digit order. The
   * single-digit limit noted for the nocare causes applies here too.
   */
  public static final int card_report_reason_1 = 0x7f13017e;

  public static final int card_report_reason_2 = 0x7f13017f;

  public static final int card_report_reason_3 = 0x7f130180;

  public static final int card_report_reason_4 = 0x7f130181;

  public static final int category_follow_list = 0x7f130182;

  public static final int cellular_alert_content = 0x7f130183;

  public static final int cellular_alert_format = 0x7f130184;

  public static final int cellular_alert_title = 0x7f130185;

  public static final int cellular_auto_play = 0x7f130186;

  public static final int cellular_download_alert_title = 0x7f130187;

  public static final int cellular_notification = 0x7f130188;

  public static final int change_avatar = 0x7f130189;

  public static final int change_avatar_fail = 0x7f13018a;

  public static final int change_cache_path = 0x7f13018b;

  public static final int change_cover = 0x7f13018c;

  public static final int character_counter_content_description = 0x7f13018d;

  public static final int character_counter_overflowed_content_description = 0x7f13018e;

  public static final int character_counter_pattern = 0x7f13018f;

  public static final int chat = 0x7f130190;

  public static final int check_silent_time_format = 0x7f130191;

  public static final int check_update = 0x7f130192;

  public static final int chick_login_to_publish_reply = 0x7f130193;

  public static final int chip_text = 0x7f130194;

  public static final int cid_empty = 0x7f130195;

  public static final int cid_state = 0x7f130196;

  public static final int clean = 0x7f130197;

  public static final int clean_cache = 0x7f130198;

  public static final int clean_cache_complete = 0x7f130199;

  public static final int clean_cache_tips_content = 0x7f13019a;

  public static final int clean_cache_tips_title = 0x7f13019b;

  public static final int clean_cache_tips_waiting = 0x7f13019c;

  public static final int clear_text_end_icon_content_description = 0x7f13019d;

  public static final int click_login = 0x7f13019e;

  public static final int close = 0x7f13019f;

  public static final int collect = 0x7f1301a0;

  public static final int collect_added = 0x7f1301a1;

  public static final int collect_clean_all = 0x7f1301a2;

  public static final int collect_clean_all_alert_content = 0x7f1301a3;

  public static final int collect_clean_all_alert_title = 0x7f1301a4;

  public static final int collect_count_tips = 0x7f1301a5;

  public static final int collect_empty_tip = 0x7f1301a6;

  public static final int complete = 0x7f1301a7;

  public static final int confirm = 0x7f1301a8;

  public static final int confirm_bind = 0x7f1301a9;

  public static final int confirm_quit = 0x7f1301aa;

  public static final int confirm_setting = 0x7f1301ab;

  public static final int confirm_unbind = 0x7f1301ac;

  public static final int content = 0x7f1301ad;

  public static final int continue_play = 0x7f1301ae;

  public static final int contribute = 0x7f1301af;

  public static final int contribute_empty_error = 0x7f1301b0;

  public static final int contribute_failed = 0x7f1301b1;

  public static final int contribute_hint_content = 0x7f1301b2;

  public static final int contribute_hint_email = 0x7f1301b3;

  public static final int contribute_info_cn = 0x7f1301b4;

  public static final int contribute_info_en = 0x7f1301b5;

  public static final int contribute_intent_extra_not_recognized = 0x7f1301b6;

  public static final int contribute_ongoing = 0x7f1301b7;

  public static final int contribute_succeed = 0x7f1301b8;

  public static final int contribute_to_eyepetizer = 0x7f1301b9;

  public static final int copy = 0x7f1301ba;

  public static final int copy_successed = 0x7f1301bb;

  public static final int copyright_report = 0x7f1301bc;

  public static final int countdown_ready = 0x7f1301bd;

  public static final int countdown_wait = 0x7f1301be;

  /**
   * crop__pick_error (0x1bf) precedes crop_guide (0x1c2). Its second underscore (0x5F) sorts ahead
   * of any lowercase letter, so a doubled underscore places a name at the front of its family.
   */
  public static final int crop__pick_error = 0x7f1301bf;

  public static final int crop__saving = 0x7f1301c0;

  public static final int crop__wait = 0x7f1301c1;

  public static final int crop_guide = 0x7f1301c2;

  public static final int cv_app_name = 0x7f1301c3;

  public static final int daily_selected = 0x7f1301c4;

  public static final int day_ago_format = 0x7f1301c5;

  public static final int days_ago = 0x7f1301c6;

  public static final int days_later = 0x7f1301c7;

  public static final int december = 0x7f1301c8;

  public static final int define_roundedimageview = 0x7f1301c9;

  public static final int delete = 0x7f1301ca;

  public static final int delete_edit_content_check = 0x7f1301cb;

  public static final int delete_edit_info_tips = 0x7f1301cc;

  public static final int delete_filter_info_tips = 0x7f1301cd;

  public static final int delete_user = 0x7f1301ce;

  public static final int description_tips = 0x7f1301cf;

  public static final int design = 0x7f1301d0;

  public static final int dialog_input_text_hint = 0x7f1301d1;

  public static final int dialog_selectSex = 0x7f1301d2;

  public static final int do_teens_setting_button = 0x7f1301d3;

  public static final int download_sdk = 0x7f1301d4;

  public static final int download_video_content = 0x7f1301d5;

  public static final int download_video_title = 0x7f1301d6;

  public static final int download_without_network = 0x7f1301d7;

  public static final int downloading = 0x7f1301d8;

  public static final int drag_tab_title = 0x7f1301d9;

  public static final int edit = 0x7f1301da;

  public static final int edit_btn_filter = 0x7f1301db;

  public static final int edit_video = 0x7f1301dc;

  public static final int email_validate_error = 0x7f1301dd;

  public static final int empty_dynamic_info = 0x7f1301de;

  public static final int empty_set = 0x7f1301df;

  public static final int empty_tag = 0x7f1301e0;

  public static final int error_icon_content_description = 0x7f1301e1;

  public static final int exit = 0x7f1301e2;

  public static final int exit_confirm = 0x7f1301e3;

  /**
   * Fifty-one exo_ fields fill 0x1e4 to 0x216. exo_controls_ is followed by exo_download_,
   * exo_item_list and exo_track_ in alphabetical order.
   */
  public static final int exo_controls_cc_disabled_description = 0x7f1301e4;

  public static final int exo_controls_cc_enabled_description = 0x7f1301e5;

  public static final int exo_controls_custom_playback_speed = 0x7f1301e6;

  public static final int exo_controls_fastforward_description = 0x7f1301e7;

  public static final int exo_controls_fullscreen_enter_description = 0x7f1301e8;

  public static final int exo_controls_fullscreen_exit_description = 0x7f1301e9;

  public static final int exo_controls_hide = 0x7f1301ea;

  public static final int exo_controls_next_description = 0x7f1301eb;

  public static final int exo_controls_overflow_hide_description = 0x7f1301ec;

  public static final int exo_controls_overflow_show_description = 0x7f1301ed;

  public static final int exo_controls_pause_description = 0x7f1301ee;

  public static final int exo_controls_play_description = 0x7f1301ef;

  public static final int exo_controls_playback_speed = 0x7f1301f0;

  public static final int exo_controls_playback_speed_normal = 0x7f1301f1;

  public static final int exo_controls_previous_description = 0x7f1301f2;

  public static final int exo_controls_repeat_all_description = 0x7f1301f3;

  public static final int exo_controls_repeat_off_description = 0x7f1301f4;

  public static final int exo_controls_repeat_one_description = 0x7f1301f5;

  public static final int exo_controls_rewind_description = 0x7f1301f6;

  public static final int exo_controls_seek_bar_description = 0x7f1301f7;

  public static final int exo_controls_settings_description = 0x7f1301f8;

  public static final int exo_controls_show = 0x7f1301f9;

  public static final int exo_controls_shuffle_off_description = 0x7f1301fa;

  public static final int exo_controls_shuffle_on_description = 0x7f1301fb;

  public static final int exo_controls_stop_description = 0x7f1301fc;

  public static final int exo_controls_time_placeholder = 0x7f1301fd;

  public static final int exo_controls_vr_description = 0x7f1301fe;

  public static final int exo_download_completed = 0x7f1301ff;

  public static final int exo_download_description = 0x7f130200;

  public static final int exo_download_downloading = 0x7f130201;

  public static final int exo_download_failed = 0x7f130202;

  public static final int exo_download_notification_channel_name = 0x7f130203;

  public static final int exo_download_removing = 0x7f130204;

  public static final int exo_item_list = 0x7f130205;

  /**
   * The exo_track_ names interleave by spelling. For example, bitrate 0x206, mono 0x207,
   * resolution 0x208, then the role_ entries. Their order does not follow any channel count or
   * quality ranking.
   */
  public static final int exo_track_bitrate = 0x7f130206;

  public static final int exo_track_mono = 0x7f130207;

  public static final int exo_track_resolution = 0x7f130208;

  public static final int exo_track_role_alternate = 0x7f130209;

  public static final int exo_track_role_closed_captions = 0x7f13020a;

  public static final int exo_track_role_commentary = 0x7f13020b;

  public static final int exo_track_role_supplementary = 0x7f13020c;

  public static final int exo_track_selection_auto = 0x7f13020d;

  public static final int exo_track_selection_none = 0x7f13020e;

  public static final int exo_track_selection_title_audio = 0x7f13020f;

  public static final int exo_track_selection_title_text = 0x7f130210;

  public static final int exo_track_selection_title_video = 0x7f130211;

  public static final int exo_track_stereo = 0x7f130212;

  public static final int exo_track_surround = 0x7f130213;

  public static final int exo_track_surround_5_point_1 = 0x7f130214;

  public static final int exo_track_surround_7_point_1 = 0x7f130215;

  public static final int exo_track_unknown = 0x7f130216;

  public static final int expand_button_title = 0x7f130217;

  public static final int exposed_dropdown_menu_content_description = 0x7f130218;

  public static final int eyepetizer_selected = 0x7f130219;

  public static final int fab_transformation_scrim_behavior = 0x7f13021a;

  public static final int fab_transformation_sheet_behavior = 0x7f13021b;

  public static final int fans_count_tips_new = 0x7f13021c;

  public static final int favorite_clean_all = 0x7f13021d;

  public static final int favorite_clean_all_alert_content = 0x7f13021e;

  public static final int favorite_clean_all_alert_title = 0x7f13021f;

  public static final int favorite_topic_title = 0x7f130220;

  public static final int favorite_video_content = 0x7f130221;

  public static final int favorite_video_title = 0x7f130222;

  public static final int favorites = 0x7f130223;

  public static final int favorites_added_success = 0x7f130224;

  public static final int favorites_delete_success = 0x7f130225;

  public static final int favorites_empty_tip = 0x7f130226;

  public static final int favorites_guide_pull_to_refresh = 0x7f130227;

  public static final int favorites_info_text = 0x7f130228;

  public static final int favorites_sync_fail = 0x7f130229;

  public static final int favorites_sync_retry_text = 0x7f13022a;

  public static final int favorites_sync_success = 0x7f13022b;

  public static final int favorites_sync_text = 0x7f13022c;

  public static final int february = 0x7f13022d;

  public static final int feed_hint_content = 0x7f13022e;

  public static final int feed_hint_email = 0x7f13022f;

  public static final int feedback = 0x7f130230;

  public static final int feedback_bottom_info_machine_translation = 0x7f130231;

  public static final int feedback_content_rating_title_machine_translation = 0x7f130232;

  public static final int feedback_content_type = 0x7f130233;

  public static final int feedback_content_type_bug = 0x7f130234;

  public static final int feedback_content_type_caption = 0x7f130235;

  public static final int feedback_content_type_feature = 0x7f130236;

  public static final int feedback_content_type_others = 0x7f130237;

  public static final int feedback_empty_error = 0x7f130238;

  public static final int feedback_empty_rating = 0x7f130239;

  public static final int feedback_failed = 0x7f13023a;

  public static final int feedback_machine_translation_success = 0x7f13023b;

  public static final int feedback_ongoing = 0x7f13023c;

  public static final int feedback_succeed = 0x7f13023d;

  public static final int feedback_title_machine_translation = 0x7f13023e;

  public static final int find_new_version = 0x7f13023f;

  public static final int float_window_not_allow = 0x7f130240;

  public static final int follow_and_send_msg_to_public_number = 0x7f130241;

  public static final int follow_count_tips_new = 0x7f130242;

  public static final int follow_manager_title = 0x7f130243;

  public static final int follow_public_number = 0x7f130244;

  public static final int follow_success_tips = 0x7f130245;

  public static final int follow_switch = 0x7f130246;

  public static final int for_today = 0x7f130247;

  public static final int forbid_user = 0x7f130248;

  public static final int forbid_user_cancel = 0x7f130249;

  public static final int fourk_mode = 0x7f13024a;

  public static final int fps = 0x7f13024b;

  /**
   * Day names appear as short and long pairs at adjacent indices, such as fri 0x24c and friday
   * 0x24d, and mon 0x303 and monday 0x304. The short form always comes first because it is a
   * prefix of the long one. The week as a whole is scattered by spelling, not by weekday order.
   */
  public static final int fri = 0x7f13024c;

  public static final int friday = 0x7f13024d;

  public static final int full_screen = 0x7f13024e;

  public static final int function_statement = 0x7f13024f;

  public static final int get_cur_location = 0x7f130250;

  public static final int get_technical_support = 0x7f130251;

  public static final int give_up_old_data = 0x7f130252;

  public static final int global_comment_empty = 0x7f130253;

  public static final int global_comment_hint = 0x7f130254;

  public static final int go_set = 0x7f130255;

  public static final int go_to_profile_tips = 0x7f130256;

  public static final int guide_text_action = 0x7f130257;

  public static final int guide_text_action_reply_only = 0x7f130258;

  public static final int guide_text_array_left = 0x7f130259;

  public static final int guide_text_array_right = 0x7f13025a;

  /**
   * guide_text_category_description_1 and _2 sit at 0x25b and 0x25c. The
   * homepage_follow_description pair below follows the same single-digit pattern at 0x260 and
   * 0x261.
   */
  public static final int guide_text_category_description_1 = 0x7f13025b;

  public static final int guide_text_category_description_2 = 0x7f13025c;

  public static final int guide_text_click_open_detail_more = 0x7f13025d;

  public static final int guide_text_eye = 0x7f13025e;

  public static final int guide_text_fling_open_detail_more = 0x7f13025f;

  public static final int guide_text_homepage_follow_description_1 = 0x7f130260;

  public static final int guide_text_homepage_follow_description_2 = 0x7f130261;

  public static final int guide_text_homepage_info = 0x7f130262;

  public static final int guide_text_homepage_title = 0x7f130263;

  public static final int guide_text_media_bottom = 0x7f130264;

  public static final int guide_text_media_left = 0x7f130265;

  public static final int guide_text_media_right = 0x7f130266;

  public static final int guide_text_media_top = 0x7f130267;

  public static final int guide_text_search = 0x7f130268;

  public static final int guide_text_share_participate = 0x7f130269;

  public static final int he_medal = 0x7f13026a;

  public static final int hello_blank_fragment = 0x7f13026b;

  public static final int hide_bottom_view_on_scroll_behavior = 0x7f13026c;

  public static final int high_mode = 0x7f13026d;

  public static final int history_clean_all = 0x7f13026e;

  public static final int history_clean_all_alert_content = 0x7f13026f;

  public static final int history_clean_all_alert_title = 0x7f130270;

  /**
   * Twenty-nine hms_ fields cover 0x271 to 0x28d. Worked check: 0x28d - 0x271 = 28, plus one gives
   * 29.
   */
  public static final int hms_abort = 0x7f130271;

  public static final int hms_abort_message = 0x7f130272;

  public static final int hms_apk_not_installed_hints = 0x7f130273;

  public static final int hms_bindfaildlg_message = 0x7f130274;

  public static final int hms_bindfaildlg_title = 0x7f130275;

  public static final int hms_cancel = 0x7f130276;

  public static final int hms_check_failure = 0x7f130277;

  public static final int hms_check_no_update = 0x7f130278;

  public static final int hms_checking = 0x7f130279;

  public static final int hms_confirm = 0x7f13027a;

  public static final int hms_download_failure = 0x7f13027b;

  public static final int hms_download_no_space = 0x7f13027c;

  public static final int hms_download_retry = 0x7f13027d;

  public static final int hms_downloading = 0x7f13027e;

  public static final int hms_downloading_loading = 0x7f13027f;

  public static final int hms_downloading_new = 0x7f130280;

  public static final int hms_gamebox_name = 0x7f130281;

  public static final int hms_install = 0x7f130282;

  public static final int hms_install_message = 0x7f130283;

  public static final int hms_is_spoof = 0x7f130284;

  public static final int hms_push_channel = 0x7f130285;

  public static final int hms_push_google = 0x7f130286;

  public static final int hms_push_vmall = 0x7f130287;

  public static final int hms_retry = 0x7f130288;

  public static final int hms_spoof_hints = 0x7f130289;

  public static final int hms_update = 0x7f13028a;

  public static final int hms_update_message = 0x7f13028b;

  public static final int hms_update_message_new = 0x7f13028c;

  public static final int hms_update_title = 0x7f13028d;

  public static final int hot_category = 0x7f13028e;

  public static final int hot_select = 0x7f13028f;

  public static final int hot_tag = 0x7f130290;

  public static final int hot_topic = 0x7f130291;

  public static final int hour = 0x7f130292;

  public static final int i_know = 0x7f130293;

  public static final int icon_content_description = 0x7f130294;

  public static final int ijkplayer_dummy = 0x7f130295;

  public static final int iknow = 0x7f130296;

  public static final int input_alias = 0x7f130297;

  public static final int input_tag = 0x7f130298;

  public static final int instant_open = 0x7f130299;

  public static final int invite_text = 0x7f13029a;

  public static final int issue_navigation_description_all_played = 0x7f13029b;

  public static final int issue_navigation_description_partly_played = 0x7f13029c;

  public static final int issue_navigation_title_all_played = 0x7f13029d;

  public static final int issue_navigation_title_partly_played = 0x7f13029e;

  public static final int item_view_role_description = 0x7f13029f;

  public static final int january = 0x7f1302a0;

  public static final int july = 0x7f1302a1;

  public static final int june = 0x7f1302a2;

  public static final int landing_description_cn = 0x7f1302a3;

  public static final int landing_description_en = 0x7f1302a4;

  public static final int landing_for_today_description = 0x7f1302a5;

  public static final int last_week_prefix = 0x7f1302a6;

  public static final int lbs_publish_write_description = 0x7f1302a7;

  /**
   * Nine library_roundedimageview_ fields run from 0x2a8 to 0x2b0, ordered with the camel-case
   * suffixes compared by character code. authorWebsite (0x2a9) follows author (0x2a8) because of
   * the prefix rule.
   */
  public static final int library_roundedimageview_author = 0x7f1302a8;

  public static final int library_roundedimageview_authorWebsite = 0x7f1302a9;

  public static final int library_roundedimageview_isOpenSource = 0x7f1302aa;

  public static final int library_roundedimageview_libraryDescription = 0x7f1302ab;

  public static final int library_roundedimageview_libraryName = 0x7f1302ac;

  public static final int library_roundedimageview_libraryVersion = 0x7f1302ad;

  public static final int library_roundedimageview_libraryWebsite = 0x7f1302ae;

  public static final int library_roundedimageview_licenseId = 0x7f1302af;

  public static final int library_roundedimageview_repositoryLink = 0x7f1302b0;

  public static final int like = 0x7f1302b1;

  public static final int like_count_tips = 0x7f1302b2;

  public static final int live_admires_tips = 0x7f1302b3;

  public static final int live_end_tips = 0x7f1302b4;

  public static final int live_members_tips = 0x7f1302b5;

  public static final int live_time_tips = 0x7f1302b6;

  public static final int live_unknown = 0x7f1302b7;

  public static final int load_cost = 0x7f1302b8;

  public static final int loading_the_end = 0x7f1302b9;

  public static final int locate_save = 0x7f1302ba;

  public static final int locate_title = 0x7f1302bb;

  public static final int log_cleared = 0x7f1302bc;

  public static final int login_to_publish_reply = 0x7f1302bd;

  public static final int login_type_account_password = 0x7f1302be;

  public static final int login_type_code_verify = 0x7f1302bf;

  public static final int logout_account = 0x7f1302c0;

  public static final int logout_account_or_not = 0x7f1302c1;

  public static final int look_pic = 0x7f1302c2;

  public static final int low_mode = 0x7f1302c3;

  public static final int low_sdcard_space = 0x7f1302c4;

  public static final int machine_translation = 0x7f1302c5;

  public static final int march = 0x7f1302c6;

  public static final int market_grade_guide_content = 0x7f1302c7;

  public static final int market_grade_guide_title = 0x7f1302c8;

  public static final int market_grade_negative = 0x7f1302c9;

  public static final int market_grade_positive = 0x7f1302ca;

  public static final int material_clock_display_divider = 0x7f1302cb;

  public static final int material_clock_toggle_content_description = 0x7f1302cc;

  public static final int material_hour_selection = 0x7f1302cd;

  public static final int material_hour_suffix = 0x7f1302ce;

  public static final int material_minute_selection = 0x7f1302cf;

  public static final int material_minute_suffix = 0x7f1302d0;

  public static final int material_motion_easing_accelerated = 0x7f1302d1;

  public static final int material_motion_easing_decelerated = 0x7f1302d2;

  public static final int material_motion_easing_emphasized = 0x7f1302d3;

  public static final int material_motion_easing_linear = 0x7f1302d4;

  public static final int material_motion_easing_standard = 0x7f1302d5;

  public static final int material_slider_range_end = 0x7f1302d6;

  public static final int material_slider_range_start = 0x7f1302d7;

  public static final int material_timepicker_am = 0x7f1302d8;

  public static final int material_timepicker_clock_mode_description = 0x7f1302d9;

  public static final int material_timepicker_hour = 0x7f1302da;

  public static final int material_timepicker_minute = 0x7f1302db;

  public static final int material_timepicker_pm = 0x7f1302dc;

  public static final int material_timepicker_select_time = 0x7f1302dd;

  public static final int material_timepicker_text_input_mode_description = 0x7f1302de;

  public static final int may = 0x7f1302df;

  public static final int media_description_edit_tips = 0x7f1302e0;

  public static final int media_description_tips = 0x7f1302e1;

  public static final int media_info_tips = 0x7f1302e2;

  public static final int media_information = 0x7f1302e3;

  public static final int media_location_settings_change_tips = 0x7f1302e4;

  public static final int media_location_settings_select_tips = 0x7f1302e5;

  public static final int media_location_tips = 0x7f1302e6;

  public static final int media_theme_settings_change_tips = 0x7f1302e7;

  public static final int media_theme_settings_select_tips = 0x7f1302e8;

  public static final int media_theme_tips = 0x7f1302e9;

  public static final int media_upload_tips = 0x7f1302ea;

  public static final int member_center = 0x7f1302eb;

  public static final int menu = 0x7f1302ec;

  /**
   * mi__selected_ names (0x2ed to 0x2ef) come ahead of mi_bit_rate (0x2f0). As with crop__, the
   * doubled underscore sorts before any lowercase letter.
   */
  public static final int mi__selected_audio_track = 0x7f1302ed;

  public static final int mi__selected_subtitle_track = 0x7f1302ee;

  public static final int mi__selected_video_track = 0x7f1302ef;

  public static final int mi_bit_rate = 0x7f1302f0;

  public static final int mi_channels = 0x7f1302f1;

  public static final int mi_codec = 0x7f1302f2;

  public static final int mi_frame_rate = 0x7f1302f3;

  public static final int mi_language = 0x7f1302f4;

  public static final int mi_length = 0x7f1302f5;

  public static final int mi_media = 0x7f1302f6;

  public static final int mi_pixel_format = 0x7f1302f7;

  public static final int mi_player = 0x7f1302f8;

  public static final int mi_profile_level = 0x7f1302f9;

  public static final int mi_resolution = 0x7f1302fa;

  public static final int mi_sample_rate = 0x7f1302fb;

  public static final int mi_stream_fmt1 = 0x7f1302fc;

  public static final int mi_type = 0x7f1302fd;

  public static final int minute = 0x7f1302fe;

  public static final int mobile_disk_available = 0x7f1302ff;

  public static final int mode_current = 0x7f130300;

  public static final int mode_select = 0x7f130301;

  public static final int modify_nick_name_success = 0x7f130302;

  public static final int mon = 0x7f130303;

  public static final int monday = 0x7f130304;

  public static final int more_actions = 0x7f130305;

  public static final int move_to_cache_desc = 0x7f130306;

  public static final int move_to_cache_tips = 0x7f130307;

  /**
   * Thirty-five mtrl_ fields take 0x308 to 0x32a. The mtrl_picker_ names among them are ordered
   * alphabetically by their trailing words, not by the flow of any picker.
   */
  public static final int mtrl_badge_numberless_content_description = 0x7f130308;

  public static final int mtrl_chip_close_icon_content_description = 0x7f130309;

  public static final int mtrl_exceed_max_badge_number_content_description = 0x7f13030a;

  public static final int mtrl_exceed_max_badge_number_suffix = 0x7f13030b;

  public static final int mtrl_picker_a11y_next_month = 0x7f13030c;

  public static final int mtrl_picker_a11y_prev_month = 0x7f13030d;

  public static final int mtrl_picker_announce_current_selection = 0x7f13030e;

  public static final int mtrl_picker_cancel = 0x7f13030f;

  public static final int mtrl_picker_confirm = 0x7f130310;

  public static final int mtrl_picker_date_header_selected = 0x7f130311;

  public static final int mtrl_picker_date_header_title = 0x7f130312;

  public static final int mtrl_picker_date_header_unselected = 0x7f130313;

  public static final int mtrl_picker_day_of_week_column_header = 0x7f130314;

  public static final int mtrl_picker_invalid_format = 0x7f130315;

  public static final int mtrl_picker_invalid_format_example = 0x7f130316;

  public static final int mtrl_picker_invalid_format_use = 0x7f130317;

  public static final int mtrl_picker_invalid_range = 0x7f130318;

  public static final int mtrl_picker_navigate_to_year_description = 0x7f130319;

  public static final int mtrl_picker_out_of_range = 0x7f13031a;

  public static final int mtrl_picker_range_header_only_end_selected = 0x7f13031b;

  public static final int mtrl_picker_range_header_only_start_selected = 0x7f13031c;

  public static final int mtrl_picker_range_header_selected = 0x7f13031d;

  public static final int mtrl_picker_range_header_title = 0x7f13031e;

  public static final int mtrl_picker_range_header_unselected = 0x7f13031f;

  public static final int mtrl_picker_save = 0x7f130320;

  public static final int mtrl_picker_text_input_date_hint = 0x7f130321;

  public static final int mtrl_picker_text_input_date_range_end_hint = 0x7f130322;

  public static final int mtrl_picker_text_input_date_range_start_hint = 0x7f130323;

  public static final int mtrl_picker_text_input_day_abbr = 0x7f130324;

  public static final int mtrl_picker_text_input_month_abbr = 0x7f130325;

  public static final int mtrl_picker_text_input_year_abbr = 0x7f130326;

  public static final int mtrl_picker_toggle_to_calendar_input_mode = 0x7f130327;

  public static final int mtrl_picker_toggle_to_day_selection = 0x7f130328;

  public static final int mtrl_picker_toggle_to_text_input_mode = 0x7f130329;

  public static final int mtrl_picker_toggle_to_year_selection = 0x7f13032a;

  public static final int my_cache = 0x7f13032b;

  public static final int my_collect = 0x7f13032c;

  public static final int my_contribute = 0x7f13032d;

  public static final int my_favorite = 0x7f13032e;

  public static final int my_follow = 0x7f13032f;

  public static final int my_follow_tag = 0x7f130330;

  public static final int my_medal = 0x7f130331;

  public static final int my_message = 0x7f130332;

  public static final int my_reply = 0x7f130333;

  public static final int nav = 0x7f130334;

  public static final int need_storage = 0x7f130335;

  public static final int need_storge = 0x7f130336;

  public static final int network_error = 0x7f130337;

  public static final int network_error_tip_retry = 0x7f130338;

  public static final int network_error_tip_retry_web = 0x7f130339;

  public static final int network_error_tips = 0x7f13033a;

  public static final int network_invalid = 0x7f13033b;

  public static final int next = 0x7f13033c;

  public static final int next_auto_video_checkbox_tips = 0x7f13033d;

  public static final int next_auto_video_tips = 0x7f13033e;

  public static final int next_step = 0x7f13033f;

  public static final int next_video_tips = 0x7f130340;

  public static final int nick_not_null_tips = 0x7f130341;

  public static final int nickname = 0x7f130342;

  public static final int no_network_tips = 0x7f130343;

  public static final int no_select_location = 0x7f130344;

  public static final int nobody_comment = 0x7f130345;

  public static final int nocare_success_tips = 0x7f130346;

  public static final int non_wifi_play_tips = 0x7f130347;

  public static final int normal = 0x7f130348;

  public static final int normal_mode = 0x7f130349;

  public static final int not_install_qq_tips = 0x7f13034a;

  public static final int not_install_weibo_tips = 0x7f13034b;

  public static final int not_like = 0x7f13034c;

  public static final int not_set = 0x7f13034d;

  public static final int not_work_ok = 0x7f13034e;

  public static final int nothing = 0x7f13034f;

  public static final int notification_setting_hint = 0x7f130350;

  public static final int notification_setting_title = 0x7f130351;

  public static final int notify_no_account_tip1 = 0x7f130352;

  public static final int notify_no_account_tip2 = 0x7f130353;

  public static final int november = 0x7f130354;

  /**
   * num_split_level_base and its _one, _three and _two variants sit at 0x355 to 0x358. Because
   * _three sorts before _two, the level number cannot be added to the base id: "level 2" is at
   * 0x358, not 0x357.
   */
  public static final int num_split_level_base = 0x7f130355;

  public static final int num_split_level_base_one = 0x7f130356;

  public static final int num_split_level_base_three = 0x7f130357;

  public static final int num_split_level_base_two = 0x7f130358;

  public static final int october = 0x7f130359;

  public static final int offline = 0x7f13035a;

  public static final int ok = 0x7f13035b;

  public static final int old_data_find = 0x7f13035c;

  public static final int old_data_giveup_check = 0x7f13035d;

  public static final int one_month = 0x7f13035e;

  public static final int one_week = 0x7f13035f;

  public static final int online = 0x7f130360;

  public static final int online_state = 0x7f130361;

  public static final int open_auto_cache_tips = 0x7f130362;

  public static final int operating_error = 0x7f130363;

  public static final int parent_reply_deleted = 0x7f130364;

  public static final int password_lenght_limit_tips = 0x7f130365;

  public static final int password_toggle_content_description = 0x7f130366;

  public static final int path_password_eye = 0x7f130367;

  public static final int path_password_eye_mask_strike_through = 0x7f130368;

  public static final int path_password_eye_mask_visible = 0x7f130369;

  public static final int path_password_strike_through = 0x7f13036a;

  public static final int pause_play = 0x7f13036b;

  public static final int permissionx_access_background_location = 0x7f13036c;

  public static final int permissionx_manage_external_storage = 0x7f13036d;

  public static final int permissionx_system_alert_window = 0x7f13036e;

  public static final int permissionx_write_settings = 0x7f13036f;

  public static final int pgc_feature_title = 0x7f130370;

  public static final int phone_area_tips = 0x7f130371;

  public static final int phone_number_error_tips = 0x7f130372;

  public static final int pickerview_cancel = 0x7f130373;

  public static final int pickerview_day = 0x7f130374;

  public static final int pickerview_hours = 0x7f130375;

  public static final int pickerview_minutes = 0x7f130376;

  public static final int pickerview_month = 0x7f130377;

  public static final int pickerview_seconds = 0x7f130378;

  public static final int pickerview_submit = 0x7f130379;

  public static final int pickerview_year = 0x7f13037a;

  /**
   * Sixty-four picture_ fields span 0x37b to 0x3ba. Worked check: 0x3ba - 0x37b = 63, plus one
   * gives 64.
   */
  public static final int picture_all_audio = 0x7f13037b;

  public static final int picture_audio = 0x7f13037c;

  public static final int picture_audio_empty = 0x7f13037d;

  public static final int picture_audio_error = 0x7f13037e;

  public static final int picture_camera = 0x7f13037f;

  public static final int picture_camera_roll = 0x7f130380;

  public static final int picture_camera_roll_num = 0x7f130381;

  public static final int picture_cancel = 0x7f130382;

  public static final int picture_choose_limit_seconds = 0x7f130383;

  public static final int picture_choose_max_seconds = 0x7f130384;

  public static final int picture_choose_min_seconds = 0x7f130385;

  public static final int picture_completed = 0x7f130386;

  public static final int picture_confirm = 0x7f130387;

  public static final int picture_data_exception = 0x7f130388;

  public static final int picture_data_null = 0x7f130389;

  public static final int picture_default_original_image = 0x7f13038a;

  public static final int picture_done = 0x7f13038b;

  public static final int picture_done_front_num = 0x7f13038c;

  public static final int picture_editor = 0x7f13038d;

  public static final int picture_empty = 0x7f13038e;

  public static final int picture_empty_audio_title = 0x7f13038f;

  public static final int picture_empty_title = 0x7f130390;

  public static final int picture_error = 0x7f130391;

  public static final int picture_gif_tag = 0x7f130392;

  public static final int picture_go_setting = 0x7f130393;

  public static final int picture_jurisdiction = 0x7f130394;

  public static final int picture_know = 0x7f130395;

  public static final int picture_long_chart = 0x7f130396;

  public static final int picture_message_audio_max_num = 0x7f130397;

  public static final int picture_message_max_num = 0x7f130398;

  public static final int picture_message_video_max_num = 0x7f130399;

  public static final int picture_min_img_num = 0x7f13039a;

  public static final int picture_min_video_num = 0x7f13039b;

  public static final int picture_not_crop_data = 0x7f13039c;

  public static final int picture_original_image = 0x7f13039d;

  public static final int picture_pause_audio = 0x7f13039e;

  public static final int picture_photo_camera = 0x7f13039f;

  public static final int picture_photo_pictures = 0x7f1303a0;

  public static final int picture_photo_recording = 0x7f1303a1;

  public static final int picture_photograph = 0x7f1303a2;

  public static final int picture_play_audio = 0x7f1303a3;

  public static final int picture_please = 0x7f1303a4;

  public static final int picture_please_select = 0x7f1303a5;

  public static final int picture_preview = 0x7f1303a6;

  public static final int picture_preview_image_num = 0x7f1303a7;

  public static final int picture_preview_num = 0x7f1303a8;

  public static final int picture_prompt = 0x7f1303a9;

  public static final int picture_prompt_content = 0x7f1303aa;

  public static final int picture_quit_audio = 0x7f1303ab;

  public static final int picture_record_video = 0x7f1303ac;

  public static final int picture_recording_time_is_short = 0x7f1303ad;

  public static final int picture_rule = 0x7f1303ae;

  public static final int picture_save_error = 0x7f1303af;

  public static final int picture_save_success = 0x7f1303b0;

  public static final int picture_select = 0x7f1303b1;

  public static final int picture_send = 0x7f1303b2;

  public static final int picture_send_num = 0x7f1303b3;

  public static final int picture_stop_audio = 0x7f1303b4;

  public static final int picture_take_picture = 0x7f1303b5;

  public static final int picture_tape = 0x7f1303b6;

  public static final int picture_video_error = 0x7f1303b7;

  public static final int picture_video_toast = 0x7f1303b8;

  public static final int picture_warning = 0x7f1303b9;

  public static final int picture_webp_tag = 0x7f1303ba;

  public static final int play = 0x7f1303bb;

  public static final int play_4g_tips = 0x7f1303bc;

  public static final int play_failed = 0x7f1303bd;

  public static final int player_controller_share_text = 0x7f1303be;

  public static final int poster = 0x7f1303bf;

  /**
   * Fourteen pref_key_ fields run from 0x3c0 to 0x3cd, eleven pref_summary_ fields from 0x3ce to
   * 0x3d8, and eighteen pref_title_ fields from 0x3d9 to 0x3ea. The offset between a key and its
   * summary or title is not constant. For example, enable_background_play has key 0x3c0, summary
   * 0x3ce and title 0x3d9, but using_opensl_es has key 0x3cd, summary 0x3d8 and title 0x3ea. Pairs
   * must be matched by name.
   */
  public static final int pref_key_enable_background_play = 0x7f1303c0;

  public static final int pref_key_enable_detached_surface_texture = 0x7f1303c1;

  public static final int pref_key_enable_no_view = 0x7f1303c2;

  public static final int pref_key_enable_surface_view = 0x7f1303c3;

  public static final int pref_key_enable_texture_view = 0x7f1303c4;

  public static final int pref_key_last_directory = 0x7f1303c5;

  public static final int pref_key_media_codec_handle_resolution_change = 0x7f1303c6;

  public static final int pref_key_pixel_format = 0x7f1303c7;

  public static final int pref_key_player = 0x7f1303c8;

  public static final int pref_key_using_android_player = 0x7f1303c9;

  public static final int pref_key_using_media_codec = 0x7f1303ca;

  public static final int pref_key_using_media_codec_auto_rotate = 0x7f1303cb;

  public static final int pref_key_using_mediadatasource = 0x7f1303cc;

  public static final int pref_key_using_opensl_es = 0x7f1303cd;

  public static final int pref_summary_enable_background_play = 0x7f1303ce;

  public static final int pref_summary_enable_detached_surface_texture = 0x7f1303cf;

  public static final int pref_summary_enable_no_view = 0x7f1303d0;

  public static final int pref_summary_enable_surface_view = 0x7f1303d1;

  public static final int pref_summary_enable_texture_view = 0x7f1303d2;

  public static final int pref_summary_media_codec_handle_resolution_change = 0x7f1303d3;

  public static final int pref_summary_using_android_player = 0x7f1303d4;

  public static final int pref_summary_using_media_codec = 0x7f1303d5;

  public static final int pref_summary_using_media_codec_auto_rotate = 0x7f1303d6;

  public static final int pref_summary_using_mediadatasource = 0x7f1303d7;

  public static final int pref_summary_using_opensl_es = 0x7f1303d8;

  public static final int pref_title_enable_background_play = 0x7f1303d9;

  public static final int pref_title_enable_detached_surface_texture = 0x7f1303da;

  public static final int pref_title_enable_no_view = 0x7f1303db;

  public static final int pref_title_enable_surface_view = 0x7f1303dc;

  public static final int pref_title_enable_texture_view = 0x7f1303dd;

  public static final int pref_title_general = 0x7f1303de;

  public static final int pref_title_ijkplayer_audio = 0x7f1303df;

  public static final int pref_title_ijkplayer_video = 0x7f1303e0;

  public static final int pref_title_media_codec_handle_resolution_change = 0x7f1303e1;

  public static final int pref_title_misc = 0x7f1303e2;

  public static final int pref_title_pixel_format = 0x7f1303e3;

  public static final int pref_title_player = 0x7f1303e4;

  public static final int pref_title_render_view = 0x7f1303e5;

  public static final int pref_title_using_android_player = 0x7f1303e6;

  public static final int pref_title_using_media_codec = 0x7f1303e7;

  public static final int pref_title_using_media_codec_auto_rotate = 0x7f1303e8;

  public static final int pref_title_using_mediadatasource = 0x7f1303e9;

  public static final int pref_title_using_opensl_es = 0x7f1303ea;

  public static final int preference_copied = 0x7f1303eb;

  public static final int pri_dlg_msg_app = 0x7f1303ec;

  public static final int pri_dlg_msg_sdk = 0x7f1303ed;

  public static final int privacy = 0x7f1303ee;

  public static final int private_chat = 0x7f1303ef;

  public static final int product_introduction = 0x7f1303f0;

  public static final int publish_guide_desc = 0x7f1303f1;

  public static final int publish_immediately = 0x7f1303f2;

  public static final int publish_success = 0x7f1303f3;

  public static final int publish_wait_uploading = 0x7f1303f4;

  public static final int push_cat_body = 0x7f1303f5;

  public static final int push_cat_head = 0x7f1303f6;

  public static final int push_normal = 0x7f1303f7;

  public static final int push_normal_title = 0x7f1303f8;

  public static final int push_notification_msg_content = 0x7f1303f9;

  public static final int push_notification_msg_title = 0x7f1303fa;

  public static final int push_notification_title = 0x7f1303fb;

  public static final int push_transmission_data = 0x7f1303fc;

  public static final int reason_need_storage = 0x7f1303fd;

  public static final int rec_desc = 0x7f1303fe;

  public static final int rec_tag = 0x7f1303ff;

  public static final int rec_tag_count = 0x7f130400;

  public static final int recent = 0x7f130401;

  public static final int recommend_count_down_title_prefix = 0x7f130402;

  public static final int recommend_like_guide = 0x7f130403;

  /**
   * The recommend_summary_card_ fields, from 0x404 to 0x40c, group bottom before top and subtitle
   * before title. The liked, share and unlike variants follow by spelling.
   */
  public static final int recommend_summary_card_bottom_subtitle_liked = 0x7f130404;

  public static final int recommend_summary_card_bottom_subtitle_unlike = 0x7f130405;

  public static final int recommend_summary_card_bottom_title_liked = 0x7f130406;

  public static final int recommend_summary_card_bottom_title_share = 0x7f130407;

  public static final int recommend_summary_card_bottom_title_unlike = 0x7f130408;

  public static final int recommend_summary_card_top_subtitle_liked = 0x7f130409;

  public static final int recommend_summary_card_top_subtitle_unlike = 0x7f13040a;

  public static final int recommend_summary_card_top_title_liked = 0x7f13040b;

  public static final int recommend_summary_card_top_title_unlike = 0x7f13040c;

  public static final int recommend_title = 0x7f13040d;

  public static final int refresh_count_tip = 0x7f13040e;

  public static final int refresh_no_new_tip = 0x7f13040f;

  public static final int refresh_success_tip = 0x7f130410;

  public static final int related_video = 0x7f130411;

  public static final int removable_disk_available = 0x7f130412;

  public static final int reply = 0x7f130413;

  public static final int reply_add = 0x7f130414;

  public static final int reply_add_hint = 0x7f130415;

  public static final int reply_add_new = 0x7f130416;

  public static final int reply_add_send_not_empty = 0x7f130417;

  public static final int reply_add_send_too_long = 0x7f130418;

  public static final int reply_add_sending = 0x7f130419;

  public static final int reply_delete_dialog_content = 0x7f13041a;

  public static final int reply_enter_detail = 0x7f13041b;

  public static final int reply_enter_ugc_detail = 0x7f13041c;

  public static final int reply_hot = 0x7f13041d;

  public static final int reply_message_empty_tip = 0x7f13041e;

  public static final int reply_num = 0x7f13041f;

  public static final int reply_report = 0x7f130420;

  public static final int reply_save_draft = 0x7f130421;

  public static final int reply_show_conversation = 0x7f130422;

  public static final int reply_to = 0x7f130423;

  public static final int reply_user_empty_tip = 0x7f130424;

  public static final int reply_video_empty_tip = 0x7f130425;

  public static final int report_result = 0x7f130426;

  public static final int report_user = 0x7f130427;

  public static final int retry = 0x7f130428;

  public static final int sample = 0x7f130429;

  public static final int sat = 0x7f13042a;

  public static final int saturday = 0x7f13042b;

  public static final int save = 0x7f13042c;

  public static final int save_draft = 0x7f13042d;

  public static final int save_draft_alert = 0x7f13042e;

  public static final int save_failed = 0x7f13042f;

  public static final int save_finished = 0x7f130430;

  public static final int save_image = 0x7f130431;

  public static final int save_image_fail = 0x7f130432;

  public static final int save_image_success = 0x7f130433;

  public static final int saving = 0x7f130434;

  public static final int scroll_hint = 0x7f130435;

  public static final int sdk_server = 0x7f130436;

  public static final int search = 0x7f130437;

  public static final int search_hint = 0x7f130438;

  public static final int search_hot_word_title = 0x7f130439;

  public static final int search_info = 0x7f13043a;

  public static final int search_menu_title = 0x7f13043b;

  public static final int search_result_empty_tip_html = 0x7f13043c;

  public static final int search_result_info_format = 0x7f13043d;

  public static final int see_more = 0x7f13043e;

  public static final int see_more_feed = 0x7f13043f;

  public static final int seek_cost = 0x7f130440;

  public static final int seek_load_cost = 0x7f130441;

  public static final int select_cache_definition = 0x7f130442;

  public static final int select_cover_guide = 0x7f130443;

  public static final int select_filter_guide = 0x7f130444;

  public static final int select_play_definition = 0x7f130445;

  public static final int send = 0x7f130446;

  public static final int send_msg_to_public_number = 0x7f130447;

  public static final int send_successed = 0x7f130448;

  public static final int sensor_log = 0x7f130449;

  /**
   * One hundred and one sensors_analytics_ fields fill 0x44a to 0x4ae. Worked check: 0x4ae - 0x44a
   * = 100, plus one gives 101. This is the largest contiguous family in the listing.
   */
  public static final int sensors_analytics_ad_channel = 0x7f13044a;

  public static final int sensors_analytics_ad_create_link_callback_missing = 0x7f13044b;

  public static final int sensors_analytics_ad_create_link_channel_name_missing = 0x7f13044c;

  public static final int sensors_analytics_ad_create_link_common_redirect_url_missing = 0x7f13044d;

  public static final int sensors_analytics_ad_create_link_custom_url_error = 0x7f13044e;

  public static final int sensors_analytics_ad_create_link_no_network = 0x7f13044f;

  public static final int sensors_analytics_ad_create_link_response_data_error = 0x7f130450;

  public static final int sensors_analytics_ad_create_link_success = 0x7f130451;

  public static final int sensors_analytics_ad_create_link_template_id_missing = 0x7f130452;

  public static final int sensors_analytics_ad_create_link_token_missing = 0x7f130453;

  public static final int sensors_analytics_ad_dialog_activate = 0x7f130454;

  public static final int sensors_analytics_ad_dialog_cancel = 0x7f130455;

  public static final int sensors_analytics_ad_dialog_content = 0x7f130456;

  public static final int sensors_analytics_ad_dialog_ok = 0x7f130457;

  public static final int sensors_analytics_ad_dialog_starting = 0x7f130458;

  public static final int sensors_analytics_ad_dialog_title = 0x7f130459;

  public static final int sensors_analytics_ad_error_debug_fail_content = 0x7f13045a;

  public static final int sensors_analytics_ad_error_debug_fail_title = 0x7f13045b;

  public static final int sensors_analytics_ad_error_network = 0x7f13045c;

  public static final int sensors_analytics_ad_error_project = 0x7f13045d;

  public static final int sensors_analytics_ad_error_request = 0x7f13045e;

  public static final int sensors_analytics_ad_error_retry = 0x7f13045f;

  public static final int sensors_analytics_ad_error_url = 0x7f130460;

  public static final int sensors_analytics_ad_error_whitelist = 0x7f130461;

  public static final int sensors_analytics_ad_listener = 0x7f130462;

  public static final int sensors_analytics_ad_whitelist_platform_error = 0x7f130463;

  public static final int sensors_analytics_ad_whitelist_project_error = 0x7f130464;

  public static final int sensors_analytics_ad_whitelist_request_falied = 0x7f130465;

  public static final int sensors_analytics_ad_whitelist_request_success = 0x7f130466;

  /**
   * sensors_analytics_carrier (0x467) is followed by carrier1 (0x468) and carrier2 (0x469), and
   * only then by carrier_mobile (0x46a). Digits (0x31, 0x32) sort before the underscore (0x5F).
   */
  public static final int sensors_analytics_carrier = 0x7f130467;

  public static final int sensors_analytics_carrier1 = 0x7f130468;

  public static final int sensors_analytics_carrier2 = 0x7f130469;

  public static final int sensors_analytics_carrier_mobile = 0x7f13046a;

  public static final int sensors_analytics_carrier_satellite = 0x7f13046b;

  public static final int sensors_analytics_carrier_telecom = 0x7f13046c;

  public static final int sensors_analytics_carrier_tietong = 0x7f13046d;

  public static final int sensors_analytics_carrier_unicom = 0x7f13046e;

  public static final int sensors_analytics_carrier_unknown = 0x7f13046f;

  public static final int sensors_analytics_common_cancel = 0x7f130470;

  public static final int sensors_analytics_common_continue = 0x7f130471;

  public static final int sensors_analytics_common_no = 0x7f130472;

  public static final int sensors_analytics_common_ok = 0x7f130473;

  public static final int sensors_analytics_common_title = 0x7f130474;

  public static final int sensors_analytics_debug_and_track = 0x7f130475;

  public static final int sensors_analytics_debug_name_default = 0x7f130476;

  public static final int sensors_analytics_debug_name_only = 0x7f130477;

  public static final int sensors_analytics_debug_name_track = 0x7f130478;

  public static final int sensors_analytics_debug_only = 0x7f130479;

  public static final int sensors_analytics_debug_tip_off = 0x7f13047a;

  public static final int sensors_analytics_debug_tip_only = 0x7f13047b;

  public static final int sensors_analytics_debug_tip_track = 0x7f13047c;

  public static final int sensors_analytics_debug_view_title = 0x7f13047d;

  public static final int sensors_analytics_encrypt_disable = 0x7f13047e;

  public static final int sensors_analytics_encrypt_fail = 0x7f13047f;

  public static final int sensors_analytics_encrypt_key_null = 0x7f130480;

  public static final int sensors_analytics_encrypt_pass = 0x7f130481;

  public static final int sensors_analytics_encrypt_verify_fail_type = 0x7f130482;

  public static final int sensors_analytics_encrypt_verify_fail_version = 0x7f130483;

  public static final int sensors_analytics_heatmap = 0x7f130484;

  public static final int sensors_analytics_heatmap_dialog_error = 0x7f130485;

  public static final int sensors_analytics_heatmap_mobile_name = 0x7f130486;

  public static final int sensors_analytics_heatmap_network_fail = 0x7f130487;

  public static final int sensors_analytics_heatmap_sdk_fail = 0x7f130488;

  public static final int sensors_analytics_heatmap_wifi_name = 0x7f130489;

  public static final int sensors_analytics_popwindow_fail = 0x7f13048a;

  public static final int sensors_analytics_remote_config = 0x7f13048b;

  public static final int sensors_analytics_remote_fail = 0x7f13048c;

  public static final int sensors_analytics_remote_other_error = 0x7f13048d;

  public static final int sensors_analytics_remote_succeed = 0x7f13048e;

  public static final int sensors_analytics_remote_tip_error_appid = 0x7f13048f;

  public static final int sensors_analytics_remote_tip_error_disable_network = 0x7f130490;

  public static final int sensors_analytics_remote_tip_error_disable_remote = 0x7f130491;

  public static final int sensors_analytics_remote_tip_error_network = 0x7f130492;

  public static final int sensors_analytics_remote_tip_error_os = 0x7f130493;

  public static final int sensors_analytics_remote_tip_error_project = 0x7f130494;

  public static final int sensors_analytics_remote_tip_error_qrcode = 0x7f130495;

  public static final int sensors_analytics_remote_version_error = 0x7f130496;

  public static final int sensors_analytics_remote_version_tip = 0x7f130497;

  public static final int sensors_analytics_visual = 0x7f130498;

  public static final int sensors_analytics_visual_appid_error = 0x7f130499;

  public static final int sensors_analytics_visual_cache_error = 0x7f13049a;

  public static final int sensors_analytics_visual_cache_no_property_error = 0x7f13049b;

  public static final int sensors_analytics_visual_code_loading = 0x7f13049c;

  public static final int sensors_analytics_visual_code_title = 0x7f13049d;

  public static final int sensors_analytics_visual_config_error = 0x7f13049e;

  public static final int sensors_analytics_visual_dialog_error = 0x7f13049f;

  public static final int sensors_analytics_visual_event_error = 0x7f1304a0;

  /**
   * Camel-case parts compare by character code. getProperty_error (0x4a1) sorts before mobile_name
   * (0x4a2), and parseProperty_error (0x4a5) before property_error (0x4a6), because "pa" precedes
   * "pr".
   */
  public static final int sensors_analytics_visual_getProperty_error = 0x7f1304a1;

  public static final int sensors_analytics_visual_mobile_name = 0x7f1304a2;

  public static final int sensors_analytics_visual_network_fail = 0x7f1304a3;

  public static final int sensors_analytics_visual_other_error = 0x7f1304a4;

  public static final int sensors_analytics_visual_parseProperty_error = 0x7f1304a5;

  public static final int sensors_analytics_visual_property_error = 0x7f1304a6;

  public static final int sensors_analytics_visual_property_switch_error = 0x7f1304a7;

  public static final int sensors_analytics_visual_regex_error = 0x7f1304a8;

  public static final int sensors_analytics_visual_sa_h5 = 0x7f1304a9;

  public static final int sensors_analytics_visual_sa_h5_error = 0x7f1304aa;

  public static final int sensors_analytics_visual_sa_h5_error_link = 0x7f1304ab;

  public static final int sensors_analytics_visual_sdk_fail = 0x7f1304ac;

  public static final int sensors_analytics_visual_switch_error = 0x7f1304ad;

  public static final int sensors_analytics_visual_wifi_name = 0x7f1304ae;

  public static final int seperator_mark = 0x7f1304af;

  public static final int september = 0x7f1304b0;

  public static final int set_silent_time_instruction = 0x7f1304b1;

  public static final int set_tag = 0x7f1304b2;

  public static final int setting = 0x7f1304b3;

  public static final int setting_notification = 0x7f1304b4;

  public static final int setting_off = 0x7f1304b5;

  public static final int setting_on = 0x7f1304b6;

  public static final int setting_separator = 0x7f1304b7;

  public static final int setting_to_storage = 0x7f1304b8;

  public static final int settings = 0x7f1304b9;

  public static final int share = 0x7f1304ba;

  public static final int share_count_tips = 0x7f1304bb;

  public static final int share_failed = 0x7f1304bc;

  public static final int share_to_qq_failed = 0x7f1304bd;

  public static final int share_to_qqzone_failed = 0x7f1304be;

  public static final int share_to_weibo_failed = 0x7f1304bf;

  public static final int shield_success_tips = 0x7f1304c0;

  public static final int shield_user_title = 0x7f1304c1;

  public static final int shield_users_mgr = 0x7f1304c2;

  public static final int show_all = 0x7f1304c3;

  public static final int show_info = 0x7f1304c4;

  public static final int show_more = 0x7f1304c5;

  public static final int show_report_reason = 0x7f1304c6;

  public static final int silent_begin_hint = 0x7f1304c7;

  public static final int silent_duration_hint = 0x7f1304c8;

  public static final int silent_time_config = 0x7f1304c9;

  public static final int skip = 0x7f1304ca;

  /**
   * The sns_ entries, from 0x4cb to 0x4d7, place each *_not_installed name directly after its base
   * name, as with sns_qq at 0x4ce and sns_qq_not_installed at 0x4cf. Only sns_qqzone follows
   * later, at 0x4d0.
   */
  public static final int sns_chat = 0x7f1304cb;

  public static final int sns_moments = 0x7f1304cc;

  public static final int sns_more = 0x7f1304cd;

  public static final int sns_qq = 0x7f1304ce;

  public static final int sns_qq_not_installed = 0x7f1304cf;

  public static final int sns_qqzone = 0x7f1304d0;

  public static final int sns_video = 0x7f1304d1;

  public static final int sns_wechat = 0x7f1304d2;

  public static final int sns_wechat_friends = 0x7f1304d3;

  public static final int sns_wechat_moments = 0x7f1304d4;

  public static final int sns_wechat_not_installed = 0x7f1304d5;

  public static final int sns_weibo = 0x7f1304d6;

  public static final int sns_weibo_not_installed = 0x7f1304d7;

  public static final int special_plan = 0x7f1304d8;

  public static final int status_bar_notification_info_overflow = 0x7f1304d9;

  public static final int still_not_work_good = 0x7f1304da;

  public static final int subject_followed_push_switcher = 0x7f1304db;

  public static final int subtitle_dialog_content = 0x7f1304dc;

  public static final int subtitle_dialog_list_title = 0x7f1304dd;

  public static final int subtitle_dialog_negative = 0x7f1304de;

  public static final int subtitle_dialog_positive = 0x7f1304df;

  public static final int subtitle_dialog_title = 0x7f1304e0;

  public static final int success = 0x7f1304e1;

  public static final int summary_collapsed_preference_list = 0x7f1304e2;

  public static final int sun = 0x7f1304e3;

  public static final int sunday = 0x7f1304e4;

  public static final int super_mode = 0x7f1304e5;

  public static final int switch_low_play_mode_tip = 0x7f1304e6;

  public static final int switch_normal_play_mode_tip = 0x7f1304e7;

  public static final int switcher_to_control_push_of_your_follow_tag = 0x7f1304e8;

  public static final int system_default_channel = 0x7f1304e9;

  public static final int tag = 0x7f1304ea;

  public static final int tag_des = 0x7f1304eb;

  public static final int tag_empty = 0x7f1304ec;

  public static final int tag_format_hint = 0x7f1304ed;

  public static final int tag_search_hint = 0x7f1304ee;

  public static final int tag_select_tips = 0x7f1304ef;

  public static final int tag_size_tips = 0x7f1304f0;

  public static final int tag_too_long = 0x7f1304f1;

  public static final int talking = 0x7f1304f2;

  public static final int tcp_speed = 0x7f1304f3;

  public static final int technical_support = 0x7f1304f4;

  /**
   * Twenty-five teen_ fields span 0x4f5 to 0x50d. The *_step1 and *_step2 names follow their
   * unnumbered base, such as change_password_content at 0x4f6 and step1 at 0x4f7, because the base
   * name is their prefix.
   */
  public static final int teen_alert_content = 0x7f1304f5;

  public static final int teen_change_password_content = 0x7f1304f6;

  public static final int teen_change_password_content_step1 = 0x7f1304f7;

  public static final int teen_change_password_content_step2 = 0x7f1304f8;

  public static final int teen_change_password_title = 0x7f1304f9;

  public static final int teen_change_password_title_step1 = 0x7f1304fa;

  public static final int teen_change_password_title_step2 = 0x7f1304fb;

  public static final int teen_doc_close_content = 0x7f1304fc;

  public static final int teen_doc_close_title = 0x7f1304fd;

  public static final int teen_doc_content = 0x7f1304fe;

  public static final int teen_doc_title = 0x7f1304ff;

  public static final int teen_get_back_password_content = 0x7f130500;

  public static final int teen_get_back_password_title = 0x7f130501;

  public static final int teen_password_close_content = 0x7f130502;

  public static final int teen_password_close_title = 0x7f130503;

  public static final int teen_password_verify_content = 0x7f130504;

  public static final int teen_password_verify_content_login = 0x7f130505;

  public static final int teen_password_verify_sleep_content = 0x7f130506;

  public static final int teen_password_verify_sleep_title = 0x7f130507;

  public static final int teen_password_verify_title = 0x7f130508;

  public static final int teen_password_verify_to_long_content = 0x7f130509;

  public static final int teen_password_verify_to_long_title = 0x7f13050a;

  public static final int teen_set_confirm_password = 0x7f13050b;

  public static final int teen_set_password = 0x7f13050c;

  public static final int teen_set_password_doc = 0x7f13050d;

  public static final int temp_not_open = 0x7f13050e;

  public static final int test_list = 0x7f13050f;

  public static final int text_card_show_all = 0x7f130510;

  public static final int text_live_add_title_tips = 0x7f130511;

  public static final int text_live_close_lbs = 0x7f130512;

  public static final int text_live_lbs_fail = 0x7f130513;

  public static final int text_live_location = 0x7f130514;

  public static final int text_live_preview = 0x7f130515;

  public static final int text_live_title_input = 0x7f130516;

  public static final int text_publish = 0x7f130517;

  public static final int the_empty = 0x7f130518;

  public static final int the_end = 0x7f130519;

  public static final int thu = 0x7f13051a;

  public static final int thursday = 0x7f13051b;

  public static final int tip_negative = 0x7f13051c;

  public static final int tip_no_permission = 0x7f13051d;

  public static final int tip_positive = 0x7f13051e;

  public static final int title_activity_activity_main = 0x7f13051f;

  public static final int title_community_en = 0x7f130520;

  public static final int title_discover_en = 0x7f130521;

  public static final int title_follow_en = 0x7f130522;

  public static final int title_notify_en = 0x7f130523;

  public static final int title_subscription_en = 0x7f130524;

  public static final int title_tag_count = 0x7f130525;

  public static final int today = 0x7f130526;

  public static final int toggle_player = 0x7f130527;

  public static final int toggle_ratio = 0x7f130528;

  public static final int toggle_render = 0x7f130529;

  public static final int toolbar_search_hint = 0x7f13052a;

  public static final int toolbar_search_school = 0x7f13052b;

  public static final int toolbar_search_tag_hint = 0x7f13052c;

  public static final int toolbar_search_user = 0x7f13052d;

  public static final int topic_join_desc = 0x7f13052e;

  public static final int topic_tips = 0x7f13052f;

  public static final int tracks = 0x7f130530;

  public static final int travel_hint = 0x7f130531;

  public static final int tray__authority = 0x7f130532;

  public static final int tue = 0x7f130533;

  public static final int tuesday = 0x7f130534;

  public static final int two_weeks = 0x7f130535;

  /**
   * Seven ucrop_ fields take 0x536 to 0x53c, and the ugc_ block follows from 0x53d. "ucrop" sorts
   * before "ugc" because 'c' precedes 'g'.
   */
  public static final int ucrop_crop = 0x7f130536;

  public static final int ucrop_gif_tag = 0x7f130537;

  public static final int ucrop_label_edit_photo = 0x7f130538;

  public static final int ucrop_label_original = 0x7f130539;

  public static final int ucrop_menu_crop = 0x7f13053a;

  public static final int ucrop_rotate = 0x7f13053b;

  public static final int ucrop_scale = 0x7f13053c;

  public static final int ugc_delete = 0x7f13053d;

  public static final int ugc_delete_failed = 0x7f13053e;

  public static final int ugc_delete_success = 0x7f13053f;

  public static final int ugc_info_delete = 0x7f130540;

  public static final int ugc_info_tips_best = 0x7f130541;

  public static final int ugc_info_tips_rec = 0x7f130542;

  public static final int ugc_publish = 0x7f130543;

  public static final int ugc_report = 0x7f130544;

  public static final int ugc_report_title = 0x7f130545;

  public static final int ugc_save_picture = 0x7f130546;

  public static final int ugc_save_video = 0x7f130547;

  public static final int ugc_tips = 0x7f130548;

  public static final int unbind_alias = 0x7f130549;

  public static final int unbind_alias_error_alias_invalid = 0x7f13054a;

  public static final int unbind_alias_error_cid_lost = 0x7f13054b;

  public static final int unbind_alias_error_connect_lost = 0x7f13054c;

  public static final int unbind_alias_error_frequency = 0x7f13054d;

  public static final int unbind_alias_error_param_error = 0x7f13054e;

  public static final int unbind_alias_error_request_filter = 0x7f13054f;

  public static final int unbind_alias_error_sn_invalid = 0x7f130550;

  public static final int unbind_alias_hint = 0x7f130551;

  public static final int unbind_alias_success = 0x7f130552;

  public static final int unbind_alias_unknown_exception = 0x7f130553;

  public static final int unbind_request_sended = 0x7f130554;

  public static final int update_author_info_tips = 0x7f130555;

  public static final int update_birth = 0x7f130556;

  public static final int update_failed_tips = 0x7f130557;

  public static final int update_success_tips = 0x7f130558;

  public static final int updating_tips = 0x7f130559;

  public static final int upgrade_already_newest = 0x7f13055a;

  public static final int upload_failed = 0x7f13055b;

  public static final int upload_no_success = 0x7f13055c;

  /**
   * Twenty-three upsdk_ fields run from 0x55d to 0x573. Their ota_ and third_app_dl_ sub-families
   * sit within this run by spelling.
   */
  public static final int upsdk_app_dl_installing = 0x7f13055d;

  public static final int upsdk_app_download_info_new = 0x7f13055e;

  public static final int upsdk_app_size = 0x7f13055f;

  public static final int upsdk_app_version = 0x7f130560;

  public static final int upsdk_cancel = 0x7f130561;

  public static final int upsdk_checking_update_prompt = 0x7f130562;

  public static final int upsdk_choice_update = 0x7f130563;

  public static final int upsdk_connect_server_fail_prompt_toast = 0x7f130564;

  public static final int upsdk_detail = 0x7f130565;

  public static final int upsdk_getting_message_fail_prompt_toast = 0x7f130566;

  public static final int upsdk_install = 0x7f130567;

  public static final int upsdk_no_available_network_prompt_toast = 0x7f130568;

  public static final int upsdk_ota_app_name = 0x7f130569;

  public static final int upsdk_ota_cancel = 0x7f13056a;

  public static final int upsdk_ota_force_cancel_new = 0x7f13056b;

  public static final int upsdk_ota_notify_updatebtn = 0x7f13056c;

  public static final int upsdk_ota_title = 0x7f13056d;

  public static final int upsdk_storage_utils = 0x7f13056e;

  public static final int upsdk_third_app_dl_cancel_download_prompt_ex = 0x7f13056f;

  public static final int upsdk_third_app_dl_install_failed = 0x7f130570;

  public static final int upsdk_third_app_dl_sure_cancel_download = 0x7f130571;

  public static final int upsdk_update_check_no_new_version = 0x7f130572;

  public static final int upsdk_updating = 0x7f130573;

  public static final int user_edit_tips = 0x7f130574;

  public static final int user_edit_title = 0x7f130575;

  public static final int user_info_address_edit_tip = 0x7f130576;

  public static final int user_info_birth_edit_tip = 0x7f130577;

  public static final int user_info_btn_edit_tip = 0x7f130578;

  public static final int user_info_detail_edit_tip = 0x7f130579;

  public static final int user_info_name_edit_tip = 0x7f13057a;

  public static final int user_info_profession_edit_tip = 0x7f13057b;

  public static final int user_info_save_btn = 0x7f13057c;

  public static final int user_info_school_edit_tip = 0x7f13057d;

  public static final int user_info_sex_edit_female = 0x7f13057e;

  public static final int user_info_sex_edit_male = 0x7f13057f;

  public static final int user_info_sex_edit_tip = 0x7f130580;

  public static final int user_info_sex_edit_title = 0x7f130581;

  public static final int user_info_tips = 0x7f130582;

  public static final int userinfo_head = 0x7f130583;

  public static final int userinfo_nickname = 0x7f130584;

  public static final int userinfo_sex = 0x7f130585;

  public static final int userinfo_sex_female = 0x7f130586;

  public static final int userinfo_sex_male = 0x7f130587;

  public static final int userinfo_title = 0x7f130588;

  public static final int v7_preference_off = 0x7f130589;

  public static final int v7_preference_on = 0x7f13058a;

  public static final int v_cache = 0x7f13058b;

  public static final int vdec = 0x7f13058c;

  public static final int version_name_prefix = 0x7f13058d;

  public static final int video_advertise_click_to_detail = 0x7f13058e;

  public static final int video_advertise_skip = 0x7f13058f;

  public static final int video_advertise_skip_countdown = 0x7f130590;

  public static final int video_advertise_skip_countdown_line = 0x7f130591;

  public static final int video_advertise_skip_countdown_skip = 0x7f130592;

  public static final int video_advertise_wifi_preload = 0x7f130593;

  public static final int video_compose_waiting = 0x7f130594;

  public static final int video_count_tips = 0x7f130595;

  public static final int video_count_tips_new = 0x7f130596;

  public static final int video_detail_share_hub_toast = 0x7f130597;

  public static final int video_detail_spread_pgc_description = 0x7f130598;

  public static final int video_history = 0x7f130599;

  /**
   * The video_material_download_progress_ fields, 0x59a to 0x59c, are ordered download_failed,
   * material_unzip_failed, then no_enough_storage_space, which is the alphabetical order of their
   * endings.
   */
  public static final int video_material_download_progress_download_failed = 0x7f13059a;

  public static final int video_material_download_progress_material_unzip_failed = 0x7f13059b;

  public static final int video_material_download_progress_no_enough_storage_space = 0x7f13059c;

  public static final int video_play_speed = 0x7f13059d;

  public static final int video_played = 0x7f13059e;

  public static final int wait_publish = 0x7f13059f;

  public static final int wechat_sync_desc = 0x7f1305a0;

  public static final int wed = 0x7f1305a1;

  public static final int wednesday = 0x7f1305a2;

  public static final int week_ago_format = 0x7f1305a3;

  public static final int wifi_auto_play = 0x7f1305a4;

  /**
   * Six xpopup_ fields occupy 0x5a5 to 0x5aa. saved_fail (0x5a9) comes before saved_to_gallery
   * (0x5aa), by spelling.
   */
  public static final int xpopup_cancel = 0x7f1305a5;

  public static final int xpopup_image_not_exist = 0x7f1305a6;

  public static final int xpopup_ok = 0x7f1305a7;

  public static final int xpopup_save = 0x7f1305a8;

  public static final int xpopup_saved_fail = 0x7f1305a9;

  public static final int xpopup_saved_to_gallery = 0x7f1305aa;

  /**
   * The last entry, index 0x5ab (1451), which is 2131953067 in decimal. Indices 0 through 1451
   * give exactly 1452 fields. Any int in that closed range with high half 0x7f13 matches one field
   * here, and nothing above 0x7f1305ab does.
   */
  public static final int yesterday = 0x7f1305ab;

  /**
   * Being private, this constructor blocks `new` from outside the class. No code in the class
   * calls it, so no instance is ever created.
   */
  private R$string() {}
}
