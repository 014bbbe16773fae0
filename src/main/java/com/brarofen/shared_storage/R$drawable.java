/*
 * Holds integer resource identifiers for drawables, one public static final int per drawable name,
 * so code in this package can refer to an image or shape by a constant instead of by a string
 * lookup. Each value is a 32-bit Android resource ID whose top byte 0x7f and second byte 0x08 are
 * shared by every field here, leaving the low 16 bits to tell the entries apart. The class keeps
 * no state and has no behaviour beyond these constants; callers pass a value to Android resource
 * APIs such as Resources.getDrawable or ContextCompat.getDrawable.
 */
package com.brarofen.shared_storage;

/**
 * Declared final and given only a private constructor, so it can be neither subclassed nor
 * instantiated, and every member is read statically as R$drawable.name. Each field is a
 * compile-time constant, so Java copies its literal value into every class that reads it; a
 * changed ID only takes effect in those callers once they are recompiled too.
 */
public final class R$drawable {

    /**
     * Worked example of the ID layout: 0x7f080008 splits into 0x7f, 0x08 and entry 0x0008, so this
     * is entry 8 of the drawable range. Every field below keeps the same 0x7f08 prefix and differs
     * only in its last four hex digits.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080008;
    public static final int abc_action_bar_item_background_material = 0x7f080009;
    public static final int abc_btn_borderless_material = 0x7f08000a;
    public static final int abc_btn_check_material = 0x7f08000b;
    public static final int abc_btn_check_material_anim = 0x7f08000c;
    /**
     * Names ending in frame-like numbers such as 000 and 015 are still separate drawables, each
     * with its own ID: 0x7f08000d and 0x7f08000e here, one index apart.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 0x7f08000d;
    public static final int abc_btn_check_to_on_mtrl_015 = 0x7f08000e;
    public static final int abc_btn_colored_material = 0x7f08000f;
    public static final int abc_btn_default_mtrl_shape = 0x7f080010;
    public static final int abc_btn_radio_material = 0x7f080011;
    public static final int abc_btn_radio_material_anim = 0x7f080012;
    public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f080013;
    public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080014;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f080015;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f080016;
    public static final int abc_cab_background_internal_bg = 0x7f080017;
    public static final int abc_cab_background_top_material = 0x7f080018;
    public static final int abc_cab_background_top_mtrl_alpha = 0x7f080019;
    public static final int abc_control_background_material = 0x7f08001a;
    public static final int abc_dialog_material_background = 0x7f08001b;
    public static final int abc_edit_text_material = 0x7f08001c;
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
    public static final int abc_item_background_holo_dark = 0x7f08002a;
    public static final int abc_item_background_holo_light = 0x7f08002b;
    public static final int abc_list_divider_material = 0x7f08002c;
    public static final int abc_list_divider_mtrl_alpha = 0x7f08002d;
    public static final int abc_list_focused_holo = 0x7f08002e;
    public static final int abc_list_longpressed_holo = 0x7f08002f;
    public static final int abc_list_pressed_holo_dark = 0x7f080030;
    public static final int abc_list_pressed_holo_light = 0x7f080031;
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
    public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f08003d;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f08003e;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f08003f;
    public static final int abc_scrubber_primary_mtrl_alpha = 0x7f080040;
    public static final int abc_scrubber_track_mtrl_alpha = 0x7f080041;
    public static final int abc_seekbar_thumb_material = 0x7f080042;
    public static final int abc_seekbar_tick_mark_material = 0x7f080043;
    public static final int abc_seekbar_track_material = 0x7f080044;
    public static final int abc_spinner_mtrl_am_alpha = 0x7f080045;
    /**
     * IDs are not contiguous: this entry is 0x7f080046 and the next declared one is 0x7f080049.
     * Code must therefore never derive one drawable's ID by adding an offset to another's; always
     * use the named field.
     */
    public static final int abc_spinner_textfield_background_material = 0x7f080046;
    public static final int abc_switch_thumb_material = 0x7f080049;
    public static final int abc_switch_track_mtrl_alpha = 0x7f08004a;
    public static final int abc_tab_indicator_material = 0x7f08004b;
    public static final int abc_tab_indicator_mtrl_alpha = 0x7f08004c;
    /**
     * Another gap follows: 0x7f08004d here, then 0x7f080051 on the next field, a step of four.
     */
    public static final int abc_text_cursor_material = 0x7f08004d;
    public static final int abc_textfield_activated_mtrl_alpha = 0x7f080051;
    public static final int abc_textfield_default_mtrl_alpha = 0x7f080052;
    public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f080053;
    public static final int abc_textfield_search_default_mtrl_alpha = 0x7f080054;
    public static final int abc_textfield_search_material = 0x7f080055;
    public static final int abc_vector_test = 0x7f080056;
    /**
     * Fields are listed in name order, and their IDs rise in that same order. Here the value jumps
     * from 0x7f080056 for the last abc_ entry to 0x7f08009f, so the spacing between neighbours
     * varies widely.
     */
    public static final int avd_hide_password = 0x7f08009f;
    public static final int avd_show_password = 0x7f0800a0;
    public static final int bg_explore_card_normal = 0x7f0800df;
    public static final int btn_checkbox_checked_mtrl = 0x7f08012f;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f080130;
    public static final int btn_checkbox_unchecked_mtrl = 0x7f080131;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f080132;
    public static final int btn_radio_off_mtrl = 0x7f080136;
    public static final int btn_radio_off_to_on_mtrl_animation = 0x7f080137;
    public static final int btn_radio_on_mtrl = 0x7f080138;
    public static final int btn_radio_on_to_off_mtrl_animation = 0x7f080139;
    public static final int design_fab_background = 0x7f080161;
    public static final int design_ic_visibility = 0x7f080162;
    public static final int design_ic_visibility_off = 0x7f080163;
    public static final int design_password_eye = 0x7f080164;
    public static final int design_snackbar_background = 0x7f080165;
    /**
     * The jump from 0x7f080165 to 0x7f08030d shows entry indices running into the hundreds. The
     * low 16 bits leave room for indices up to 0xffff.
     */
    public static final int ic_mtrl_checked_circle = 0x7f08030d;
    public static final int ic_mtrl_chip_checked_black = 0x7f08030e;
    public static final int ic_mtrl_chip_checked_circle = 0x7f08030f;
    public static final int ic_mtrl_chip_close_circle = 0x7f080310;
    public static final int material_ic_calendar_black_24dp = 0x7f0803ee;
    public static final int material_ic_clear_black_24dp = 0x7f0803ef;
    public static final int material_ic_edit_black_24dp = 0x7f0803f0;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f0803f1;
    /**
     * The left arrow is 0x7f0803f1 and this right arrow is 0x7f0803f4, so the two indices between
     * them belong to no field in this class.
     */
    public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f0803f4;
    public static final int material_ic_menu_arrow_down_black_24dp = 0x7f0803f5;
    public static final int material_ic_menu_arrow_up_black_24dp = 0x7f0803f6;
    public static final int mtrl_dialog_background = 0x7f0803fd;
    public static final int mtrl_dropdown_arrow = 0x7f0803fe;
    public static final int mtrl_ic_arrow_drop_down = 0x7f0803ff;
    public static final int mtrl_ic_arrow_drop_up = 0x7f080400;
    public static final int mtrl_ic_cancel = 0x7f080401;
    public static final int mtrl_ic_error = 0x7f080402;
    /**
     * Index 0x0403 is skipped between mtrl_ic_error and this entry, which is another reason never
     * to step through these IDs numerically.
     */
    public static final int mtrl_popupmenu_background = 0x7f080404;
    public static final int mtrl_popupmenu_background_dark = 0x7f080405;
    public static final int mtrl_tabs_default_indicator = 0x7f080406;
    public static final int navigation_empty_icon = 0x7f08040a;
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
    /**
     * This is the widest gap in the class: from 0x7f080419 to 0x7f0804e8, which is 207 indices
     * apart.
     */
    public static final int test_custom_background = 0x7f0804e8;
    public static final int tooltip_frame_dark = 0x7f0804f5;
    /**
     * This is the last and highest ID in the class, 0x7f0804f6, which is entry index 1270 in
     * decimal.
     */
    public static final int tooltip_frame_light = 0x7f0804f6;

    /**
     * Private and empty, so no instance can ever be created. Every constant is reached through the
     * class name alone, without an object.
     */
    private R$drawable() {
    }
}
