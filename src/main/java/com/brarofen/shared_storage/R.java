package com.brarofen.shared_storage;

public final class R {

	private R() {
	}

	public static final class layout {
		public static final int abc_action_bar_title_item = 2131623953;
		public static final int abc_action_bar_up_container = 2131623954;
		public static final int abc_action_menu_item_layout = 2131623955;
		public static final int abc_action_menu_layout = 2131623956;
		public static final int abc_action_mode_bar = 2131623957;
		public static final int abc_action_mode_close_item_material = 2131623958;
		public static final int abc_activity_chooser_view = 2131623959;
		public static final int abc_activity_chooser_view_list_item = 2131623960;
		public static final int abc_alert_dialog_button_bar_material = 2131623961;
		public static final int abc_alert_dialog_material = 2131623962;
		public static final int abc_alert_dialog_title_material = 2131623963;
		public static final int abc_cascading_menu_item_layout = 2131623964;
		public static final int abc_dialog_title_material = 2131623965;
		public static final int abc_expanded_menu_layout = 2131623966;
		public static final int abc_list_menu_item_checkbox = 2131623967;
		public static final int abc_list_menu_item_icon = 2131623968;
		public static final int abc_list_menu_item_layout = 2131623969;
		public static final int abc_list_menu_item_radio = 2131623970;
		public static final int abc_popup_menu_header_item_layout = 2131623971;
		public static final int abc_popup_menu_item_layout = 2131623972;
		public static final int abc_screen_content_include = 2131623973;
		public static final int abc_screen_simple = 2131623974;
		public static final int abc_screen_simple_overlay_action_mode = 2131623975;
		public static final int abc_screen_toolbar = 2131623976;
		public static final int abc_search_dropdown_item_icons_2line = 2131623977;
		public static final int abc_search_view = 2131623978;
		public static final int abc_select_dialog_material = 2131623979;
		public static final int abc_tooltip = 2131623980;
		public static final int custom_dialog = 2131624103;
		public static final int design_bottom_navigation_item = 2131624107;
		public static final int design_bottom_sheet_dialog = 2131624108;
		public static final int design_layout_snackbar = 2131624109;
		public static final int design_layout_snackbar_include = 2131624110;
		public static final int design_layout_tab_icon = 2131624111;
		public static final int design_layout_tab_text = 2131624112;
		public static final int design_menu_item_action_area = 2131624113;
		public static final int design_navigation_item = 2131624114;
		public static final int design_navigation_item_header = 2131624115;
		public static final int design_navigation_item_separator = 2131624116;
		public static final int design_navigation_item_subheader = 2131624117;
		public static final int design_navigation_menu = 2131624118;
		public static final int design_navigation_menu_item = 2131624119;
		public static final int design_text_input_end_icon = 2131624120;
		public static final int design_text_input_start_icon = 2131624121;
		public static final int mtrl_alert_dialog = 2131624592;
		public static final int mtrl_alert_dialog_actions = 2131624593;
		public static final int mtrl_alert_dialog_title = 2131624594;
		public static final int mtrl_alert_select_dialog_item = 2131624595;
		public static final int mtrl_alert_select_dialog_multichoice = 2131624596;
		public static final int mtrl_alert_select_dialog_singlechoice = 2131624597;
		public static final int mtrl_calendar_day = 2131624598;
		public static final int mtrl_calendar_day_of_week = 2131624599;
		public static final int mtrl_calendar_days_of_week = 2131624600;
		public static final int mtrl_calendar_horizontal = 2131624601;
		public static final int mtrl_calendar_month = 2131624602;
		public static final int mtrl_calendar_month_labeled = 2131624603;
		public static final int mtrl_calendar_month_navigation = 2131624604;
		public static final int mtrl_calendar_months = 2131624605;
		public static final int mtrl_calendar_vertical = 2131624606;
		public static final int mtrl_calendar_year = 2131624607;
		public static final int mtrl_layout_snackbar = 2131624608;
		public static final int mtrl_layout_snackbar_include = 2131624609;
		public static final int mtrl_picker_actions = 2131624611;
		public static final int mtrl_picker_dialog = 2131624612;
		public static final int mtrl_picker_fullscreen = 2131624613;
		public static final int mtrl_picker_header_dialog = 2131624614;
		public static final int mtrl_picker_header_fullscreen = 2131624615;
		public static final int mtrl_picker_header_selection_text = 2131624616;
		public static final int mtrl_picker_header_title_text = 2131624617;
		public static final int mtrl_picker_header_toggle = 2131624618;
		public static final int mtrl_picker_text_input_date = 2131624619;
		public static final int mtrl_picker_text_input_date_range = 2131624620;
		public static final int notification_action = 2131624623;
		public static final int notification_action_tombstone = 2131624624;
		public static final int notification_template_custom_big = 2131624631;
		public static final int notification_template_icon_group = 2131624632;
		public static final int notification_template_part_chronometer = 2131624636;
		public static final int notification_template_part_time = 2131624637;
		public static final int select_dialog_item_material = 2131624724;
		public static final int select_dialog_multichoice_material = 2131624725;
		public static final int select_dialog_singlechoice_material = 2131624726;
		public static final int sensors_analytics_debug_mode_dialog_content = 2131624727;
		public static final int sensors_analytics_dialog_loading = 2131624728;
		public static final int sensors_analytics_verification_code = 2131624729;
		public static final int support_simple_spinner_dropdown_item = 2131624735;
		public static final int test_action_chip = 2131624744;
		public static final int test_chip_zero_corner_radius = 2131624745;
		public static final int test_design_checkbox = 2131624746;
		public static final int test_design_radiobutton = 2131624747;
		public static final int test_reflow_chipgroup = 2131624749;
		public static final int test_toolbar = 2131624750;
		public static final int test_toolbar_custom_background = 2131624751;
		public static final int test_toolbar_elevation = 2131624752;
		public static final int test_toolbar_surface = 2131624753;
		public static final int text_view_with_line_height_from_appearance = 2131624755;
		public static final int text_view_with_line_height_from_layout = 2131624756;
		public static final int text_view_with_line_height_from_style = 2131624757;
		public static final int text_view_with_theme_line_height = 2131624758;
		public static final int text_view_without_line_height = 2131624759;

		private layout() {
		}
	}

	public static final class raw {
		public static final int wdjssl = 2131886089;

		private raw() {
		}
	}

	public static final class string {
		public static final int abc_action_bar_home_description = 2131951641;
		public static final int abc_action_bar_up_description = 2131951642;
		public static final int abc_action_menu_overflow_description = 2131951643;
		public static final int abc_action_mode_done = 2131951644;
		public static final int abc_activity_chooser_view_see_all = 2131951645;
		public static final int abc_activitychooserview_choose_application = 2131951646;
		public static final int abc_capital_off = 2131951647;
		public static final int abc_capital_on = 2131951648;
		public static final int abc_menu_alt_shortcut_label = 2131951649;
		public static final int abc_menu_ctrl_shortcut_label = 2131951650;
		public static final int abc_menu_delete_shortcut_label = 2131951651;
		public static final int abc_menu_enter_shortcut_label = 2131951652;
		public static final int abc_menu_function_shortcut_label = 2131951653;
		public static final int abc_menu_meta_shortcut_label = 2131951654;
		public static final int abc_menu_shift_shortcut_label = 2131951655;
		public static final int abc_menu_space_shortcut_label = 2131951656;
		public static final int abc_menu_sym_shortcut_label = 2131951657;
		public static final int abc_prepend_shortcut_label = 2131951658;
		public static final int abc_search_hint = 2131951659;
		public static final int abc_searchview_description_clear = 2131951660;
		public static final int abc_searchview_description_query = 2131951661;
		public static final int abc_searchview_description_search = 2131951662;
		public static final int abc_searchview_description_submit = 2131951663;
		public static final int abc_searchview_description_voice = 2131951664;
		public static final int abc_shareactionprovider_share_with = 2131951665;
		public static final int abc_shareactionprovider_share_with_application = 2131951666;
		public static final int abc_toolbar_collapse_description = 2131951667;
		public static final int ago = 2131951812;
		public static final int and_so_on = 2131951825;
		public static final int app_name = 2131951829;
		public static final int appbar_scrolling_view_behavior = 2131951834;
		public static final int april = 2131951836;
		public static final int august = 2131951837;
		public static final int bottom_sheet_behavior = 2131951953;
		public static final int character_counter_content_description = 2131952013;
		public static final int character_counter_overflowed_content_description = 2131952014;
		public static final int character_counter_pattern = 2131952015;
		public static final int chip_text = 2131952020;
		public static final int clear_text_end_icon_content_description = 2131952029;
		public static final int days_ago = 2131952070;
		public static final int days_later = 2131952071;
		public static final int december = 2131952072;
		public static final int error_icon_content_description = 2131952097;
		public static final int exposed_dropdown_menu_content_description = 2131952152;
		public static final int fab_transformation_scrim_behavior = 2131952154;
		public static final int fab_transformation_sheet_behavior = 2131952155;
		public static final int february = 2131952173;
		public static final int friday = 2131952205;
		public static final int hide_bottom_view_on_scroll_behavior = 2131952236;
		public static final int icon_content_description = 2131952276;
		public static final int item_view_role_description = 2131952287;
		public static final int january = 2131952288;
		public static final int july = 2131952289;
		public static final int june = 2131952290;
		public static final int last_week_prefix = 2131952294;
		public static final int march = 2131952326;
		public static final int material_slider_range_end = 2131952342;
		public static final int material_slider_range_start = 2131952343;
		public static final int may = 2131952351;
		public static final int monday = 2131952388;
		public static final int mtrl_badge_numberless_content_description = 2131952392;
		public static final int mtrl_chip_close_icon_content_description = 2131952393;
		public static final int mtrl_exceed_max_badge_number_content_description = 2131952394;
		public static final int mtrl_exceed_max_badge_number_suffix = 2131952395;
		public static final int mtrl_picker_a11y_next_month = 2131952396;
		public static final int mtrl_picker_a11y_prev_month = 2131952397;
		public static final int mtrl_picker_announce_current_selection = 2131952398;
		public static final int mtrl_picker_cancel = 2131952399;
		public static final int mtrl_picker_confirm = 2131952400;
		public static final int mtrl_picker_date_header_selected = 2131952401;
		public static final int mtrl_picker_date_header_title = 2131952402;
		public static final int mtrl_picker_date_header_unselected = 2131952403;
		public static final int mtrl_picker_day_of_week_column_header = 2131952404;
		public static final int mtrl_picker_invalid_format = 2131952405;
		public static final int mtrl_picker_invalid_format_example = 2131952406;
		public static final int mtrl_picker_invalid_format_use = 2131952407;
		public static final int mtrl_picker_invalid_range = 2131952408;
		public static final int mtrl_picker_navigate_to_year_description = 2131952409;
		public static final int mtrl_picker_out_of_range = 2131952410;
		public static final int mtrl_picker_range_header_only_end_selected = 2131952411;
		public static final int mtrl_picker_range_header_only_start_selected = 2131952412;
		public static final int mtrl_picker_range_header_selected = 2131952413;
		public static final int mtrl_picker_range_header_title = 2131952414;
		public static final int mtrl_picker_range_header_unselected = 2131952415;
		public static final int mtrl_picker_save = 2131952416;
		public static final int mtrl_picker_text_input_date_hint = 2131952417;
		public static final int mtrl_picker_text_input_date_range_end_hint = 2131952418;
		public static final int mtrl_picker_text_input_date_range_start_hint = 2131952419;
		public static final int mtrl_picker_text_input_day_abbr = 2131952420;
		public static final int mtrl_picker_text_input_month_abbr = 2131952421;
		public static final int mtrl_picker_text_input_year_abbr = 2131952422;
		public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131952423;
		public static final int mtrl_picker_toggle_to_day_selection = 2131952424;
		public static final int mtrl_picker_toggle_to_text_input_mode = 2131952425;
		public static final int mtrl_picker_toggle_to_year_selection = 2131952426;
		public static final int november = 2131952468;
		public static final int num_split_level_base = 2131952469;
		public static final int num_split_level_base_one = 2131952470;
		public static final int num_split_level_base_three = 2131952471;
		public static final int num_split_level_base_two = 2131952472;
		public static final int october = 2131952473;
		public static final int one_month = 2131952478;
		public static final int one_week = 2131952479;
		public static final int password_toggle_content_description = 2131952486;
		public static final int path_password_eye = 2131952487;
		public static final int path_password_eye_mask_strike_through = 2131952488;
		public static final int path_password_eye_mask_visible = 2131952489;
		public static final int path_password_strike_through = 2131952490;
		public static final int saturday = 2131952683;
		public static final int search_menu_title = 2131952699;
		public static final int sensor_log = 2131952713;
		public static final int sensors_analytics_ad_channel = 2131952714;
		public static final int sensors_analytics_ad_create_link_callback_missing = 2131952715;
		public static final int sensors_analytics_ad_create_link_channel_name_missing = 2131952716;
		public static final int sensors_analytics_ad_create_link_common_redirect_url_missing = 2131952717;
		public static final int sensors_analytics_ad_create_link_custom_url_error = 2131952718;
		public static final int sensors_analytics_ad_create_link_no_network = 2131952719;
		public static final int sensors_analytics_ad_create_link_response_data_error = 2131952720;
		public static final int sensors_analytics_ad_create_link_success = 2131952721;
		public static final int sensors_analytics_ad_create_link_template_id_missing = 2131952722;
		public static final int sensors_analytics_ad_create_link_token_missing = 2131952723;
		public static final int sensors_analytics_ad_dialog_activate = 2131952724;
		public static final int sensors_analytics_ad_dialog_cancel = 2131952725;
		public static final int sensors_analytics_ad_dialog_content = 2131952726;
		public static final int sensors_analytics_ad_dialog_ok = 2131952727;
		public static final int sensors_analytics_ad_dialog_starting = 2131952728;
		public static final int sensors_analytics_ad_dialog_title = 2131952729;
		public static final int sensors_analytics_ad_error_debug_fail_content = 2131952730;
		public static final int sensors_analytics_ad_error_debug_fail_title = 2131952731;
		public static final int sensors_analytics_ad_error_network = 2131952732;
		public static final int sensors_analytics_ad_error_project = 2131952733;
		public static final int sensors_analytics_ad_error_request = 2131952734;
		public static final int sensors_analytics_ad_error_retry = 2131952735;
		public static final int sensors_analytics_ad_error_url = 2131952736;
		public static final int sensors_analytics_ad_error_whitelist = 2131952737;
		public static final int sensors_analytics_ad_listener = 2131952738;
		public static final int sensors_analytics_ad_whitelist_platform_error = 2131952739;
		public static final int sensors_analytics_ad_whitelist_project_error = 2131952740;
		public static final int sensors_analytics_ad_whitelist_request_falied = 2131952741;
		public static final int sensors_analytics_ad_whitelist_request_success = 2131952742;
		public static final int sensors_analytics_carrier = 2131952743;
		public static final int sensors_analytics_carrier1 = 2131952744;
		public static final int sensors_analytics_carrier2 = 2131952745;
		public static final int sensors_analytics_carrier_mobile = 2131952746;
		public static final int sensors_analytics_carrier_satellite = 2131952747;
		public static final int sensors_analytics_carrier_telecom = 2131952748;
		public static final int sensors_analytics_carrier_tietong = 2131952749;
		public static final int sensors_analytics_carrier_unicom = 2131952750;
		public static final int sensors_analytics_carrier_unknown = 2131952751;
		public static final int sensors_analytics_common_cancel = 2131952752;
		public static final int sensors_analytics_common_continue = 2131952753;
		public static final int sensors_analytics_common_no = 2131952754;
		public static final int sensors_analytics_common_ok = 2131952755;
		public static final int sensors_analytics_common_title = 2131952756;
		public static final int sensors_analytics_debug_and_track = 2131952757;
		public static final int sensors_analytics_debug_name_default = 2131952758;
		public static final int sensors_analytics_debug_name_only = 2131952759;
		public static final int sensors_analytics_debug_name_track = 2131952760;
		public static final int sensors_analytics_debug_only = 2131952761;
		public static final int sensors_analytics_debug_tip_off = 2131952762;
		public static final int sensors_analytics_debug_tip_only = 2131952763;
		public static final int sensors_analytics_debug_tip_track = 2131952764;
		public static final int sensors_analytics_debug_view_title = 2131952765;
		public static final int sensors_analytics_encrypt_disable = 2131952766;
		public static final int sensors_analytics_encrypt_fail = 2131952767;
		public static final int sensors_analytics_encrypt_key_null = 2131952768;
		public static final int sensors_analytics_encrypt_pass = 2131952769;
		public static final int sensors_analytics_encrypt_verify_fail_type = 2131952770;
		public static final int sensors_analytics_encrypt_verify_fail_version = 2131952771;
		public static final int sensors_analytics_heatmap = 2131952772;
		public static final int sensors_analytics_heatmap_dialog_error = 2131952773;
		public static final int sensors_analytics_heatmap_mobile_name = 2131952774;
		public static final int sensors_analytics_heatmap_network_fail = 2131952775;
		public static final int sensors_analytics_heatmap_sdk_fail = 2131952776;
		public static final int sensors_analytics_heatmap_wifi_name = 2131952777;
		public static final int sensors_analytics_popwindow_fail = 2131952778;
		public static final int sensors_analytics_remote_config = 2131952779;
		public static final int sensors_analytics_remote_fail = 2131952780;
		public static final int sensors_analytics_remote_other_error = 2131952781;
		public static final int sensors_analytics_remote_succeed = 2131952782;
		public static final int sensors_analytics_remote_tip_error_appid = 2131952783;
		public static final int sensors_analytics_remote_tip_error_disable_network = 2131952784;
		public static final int sensors_analytics_remote_tip_error_disable_remote = 2131952785;
		public static final int sensors_analytics_remote_tip_error_network = 2131952786;
		public static final int sensors_analytics_remote_tip_error_os = 2131952787;
		public static final int sensors_analytics_remote_tip_error_project = 2131952788;
		public static final int sensors_analytics_remote_tip_error_qrcode = 2131952789;
		public static final int sensors_analytics_remote_version_error = 2131952790;
		public static final int sensors_analytics_remote_version_tip = 2131952791;
		public static final int sensors_analytics_visual = 2131952792;
		public static final int sensors_analytics_visual_appid_error = 2131952793;
		public static final int sensors_analytics_visual_cache_error = 2131952794;
		public static final int sensors_analytics_visual_cache_no_property_error = 2131952795;
		public static final int sensors_analytics_visual_code_loading = 2131952796;
		public static final int sensors_analytics_visual_code_title = 2131952797;
		public static final int sensors_analytics_visual_config_error = 2131952798;
		public static final int sensors_analytics_visual_dialog_error = 2131952799;
		public static final int sensors_analytics_visual_event_error = 2131952800;
		public static final int sensors_analytics_visual_getProperty_error = 2131952801;
		public static final int sensors_analytics_visual_mobile_name = 2131952802;
		public static final int sensors_analytics_visual_network_fail = 2131952803;
		public static final int sensors_analytics_visual_other_error = 2131952804;
		public static final int sensors_analytics_visual_parseProperty_error = 2131952805;
		public static final int sensors_analytics_visual_property_error = 2131952806;
		public static final int sensors_analytics_visual_property_switch_error = 2131952807;
		public static final int sensors_analytics_visual_regex_error = 2131952808;
		public static final int sensors_analytics_visual_sa_h5 = 2131952809;
		public static final int sensors_analytics_visual_sa_h5_error = 2131952810;
		public static final int sensors_analytics_visual_sa_h5_error_link = 2131952811;
		public static final int sensors_analytics_visual_sdk_fail = 2131952812;
		public static final int sensors_analytics_visual_switch_error = 2131952813;
		public static final int sensors_analytics_visual_wifi_name = 2131952814;
		public static final int seperator_mark = 2131952815;
		public static final int september = 2131952816;
		public static final int status_bar_notification_info_overflow = 2131952857;
		public static final int sunday = 2131952868;
		public static final int thursday = 2131952923;
		public static final int today = 2131952934;
		public static final int tuesday = 2131952948;
		public static final int two_weeks = 2131952949;
		public static final int wednesday = 2131953058;
		public static final int yesterday = 2131953067;

		private string() {
		}
	}

	public static final class xml {
		public static final int standalone_badge = 2132148231;

		public static final int standalone_badge_gravity_bottom_end = 2132148232;

		public static final int standalone_badge_gravity_bottom_start = 2132148233;

		public static final int standalone_badge_gravity_top_start = 2132148234;

		public static final int standalone_badge_offset = 2132148235;

		private xml() {
		}
	}

	public static final class plurals {
		public static final int mtrl_badge_content_description = 2131820546;

		private plurals() {
		}
	}

}
