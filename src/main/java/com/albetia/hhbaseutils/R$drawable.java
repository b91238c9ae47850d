/*
 * Holds the integer IDs for drawable resources as static final int fields, one per drawable name,
 * grouped by name prefix and declared in ascending ID order. Callers read a field by name and pass
 * the int to whatever API looks the drawable up; nothing here loads or checks a drawable. Most
 * fields are compile-time constants set by an initializer. Some are blank finals, each assigned in
 * its own static block right after its declaration, and that changes how other code may use them.
 * The class is final with a private constructor, so it serves only as a holder of static values.
 */
package com.albetia.hhbaseutils;

/**
 * 为应用程序包提供ID的资源。
 */
public final class R$drawable {
    /**
     * Every value in this class shares the upper half 0x7f08 and differs only in the low 16 bits.
     * Within the abc_ group those low bits climb by one per field, from 0x0006 here to 0x005a at
     * abc_vector_test, so the group spans 85 IDs without a gap.
     */
    public static final int abc_ab_share_pack_mtrl_alpha=0x7f080006;
    public static final int abc_action_bar_item_background_material=0x7f080007;
    public static final int abc_btn_borderless_material=0x7f080008;
    public static final int abc_btn_check_material=0x7f080009;
    public static final int abc_btn_check_to_on_mtrl_000=0x7f08000a;
    public static final int abc_btn_check_to_on_mtrl_015=0x7f08000b;
    public static final int abc_btn_colored_material=0x7f08000c;
    public static final int abc_btn_default_mtrl_shape=0x7f08000d;
    public static final int abc_btn_radio_material=0x7f08000e;
    public static final int abc_btn_radio_to_on_mtrl_000=0x7f08000f;
    public static final int abc_btn_radio_to_on_mtrl_015=0x7f080010;
    public static final int abc_btn_switch_to_on_mtrl_00001=0x7f080011;
    public static final int abc_btn_switch_to_on_mtrl_00012=0x7f080012;
    public static final int abc_cab_background_internal_bg=0x7f080013;
    public static final int abc_cab_background_top_material=0x7f080014;
    public static final int abc_cab_background_top_mtrl_alpha=0x7f080015;
    public static final int abc_control_background_material=0x7f080016;
    public static final int abc_dialog_material_background=0x7f080017;
    public static final int abc_edit_text_material=0x7f080018;
    public static final int abc_ic_ab_back_material=0x7f080019;
    public static final int abc_ic_arrow_drop_right_black_24dp=0x7f08001a;
    public static final int abc_ic_clear_material=0x7f08001b;
    public static final int abc_ic_commit_search_api_mtrl_alpha=0x7f08001c;
    public static final int abc_ic_go_search_api_material=0x7f08001d;
    public static final int abc_ic_menu_copy_mtrl_am_alpha=0x7f08001e;
    public static final int abc_ic_menu_cut_mtrl_alpha=0x7f08001f;
    /**
     * Declared as a blank final and assigned in the static block below, not by an initializer.
     * Java therefore does not treat it as a constant variable: it cannot appear as a switch case
     * label or an annotation element value, and other classes read it from this class at run time
     * instead of having the number compiled into their own code.
     */
    public static final int abc_ic_menu_moreoverflow_mtrl_alpha;
    static {
        // A blank static final must be assigned exactly once in a static initializer, or the class
        // fails to compile; deleting this block or assigning the field a second time breaks the
        // build. The value still keeps the ascending order, one above abc_ic_menu_cut_mtrl_alpha.
        abc_ic_menu_moreoverflow_mtrl_alpha = 0x7f080020;
    }
    /**
     * Fields with an initializer like this one are constant variables, so code elsewhere that
     * names them gets the literal compiled in. After a number here changes, every class that uses
     * it must be recompiled to see the new value.
     */
    public static final int abc_ic_menu_overflow_material=0x7f080021;
    public static final int abc_ic_menu_paste_mtrl_am_alpha=0x7f080022;
    public static final int abc_ic_menu_selectall_mtrl_alpha=0x7f080023;
    public static final int abc_ic_menu_share_mtrl_alpha=0x7f080024;
    public static final int abc_ic_search_api_material=0x7f080025;
    public static final int abc_ic_star_black_16dp=0x7f080026;
    public static final int abc_ic_star_black_36dp=0x7f080027;
    public static final int abc_ic_star_black_48dp=0x7f080028;
    public static final int abc_ic_star_half_black_16dp=0x7f080029;
    public static final int abc_ic_star_half_black_36dp=0x7f08002a;
    public static final int abc_ic_star_half_black_48dp=0x7f08002b;
    public static final int abc_ic_voice_search_api_material=0x7f08002c;
    public static final int abc_item_background_holo_dark=0x7f08002d;
    public static final int abc_item_background_holo_light=0x7f08002e;
    public static final int abc_list_divider_material=0x7f08002f;
    public static final int abc_list_divider_mtrl_alpha=0x7f080030;
    public static final int abc_list_focused_holo=0x7f080031;
    public static final int abc_list_longpressed_holo=0x7f080032;
    public static final int abc_list_pressed_holo_dark=0x7f080033;
    public static final int abc_list_pressed_holo_light=0x7f080034;
    public static final int abc_list_selector_background_transition_holo_dark=0x7f080035;
    public static final int abc_list_selector_background_transition_holo_light=0x7f080036;
    public static final int abc_list_selector_disabled_holo_dark=0x7f080037;
    public static final int abc_list_selector_disabled_holo_light=0x7f080038;
    public static final int abc_list_selector_holo_dark=0x7f080039;
    public static final int abc_list_selector_holo_light=0x7f08003a;
    public static final int abc_menu_hardkey_panel_mtrl_mult=0x7f08003b;
    public static final int abc_popup_background_mtrl_mult=0x7f08003c;
    public static final int abc_ratingbar_indicator_material=0x7f08003d;
    public static final int abc_ratingbar_material=0x7f08003e;
    public static final int abc_ratingbar_small_material=0x7f08003f;
    public static final int abc_scrubber_control_off_mtrl_alpha=0x7f080040;
    public static final int abc_scrubber_control_to_pressed_mtrl_000=0x7f080041;
    public static final int abc_scrubber_control_to_pressed_mtrl_005=0x7f080042;
    public static final int abc_scrubber_primary_mtrl_alpha=0x7f080043;
    public static final int abc_scrubber_track_mtrl_alpha=0x7f080044;
    public static final int abc_seekbar_thumb_material=0x7f080045;
    public static final int abc_seekbar_tick_mark_material=0x7f080046;
    public static final int abc_seekbar_track_material=0x7f080047;
    public static final int abc_spinner_mtrl_am_alpha=0x7f080048;
    public static final int abc_spinner_textfield_background_material=0x7f080049;
    public static final int abc_switch_thumb_material=0x7f08004a;
    public static final int abc_switch_track_mtrl_alpha=0x7f08004b;
    public static final int abc_tab_indicator_material=0x7f08004c;
    public static final int abc_tab_indicator_mtrl_alpha=0x7f08004d;
    public static final int abc_text_cursor_material=0x7f08004e;
    public static final int abc_text_select_handle_left_mtrl_dark=0x7f08004f;
    public static final int abc_text_select_handle_left_mtrl_light=0x7f080050;
    public static final int abc_text_select_handle_middle_mtrl_dark=0x7f080051;
    public static final int abc_text_select_handle_middle_mtrl_light=0x7f080052;
    public static final int abc_text_select_handle_right_mtrl_dark=0x7f080053;
    public static final int abc_text_select_handle_right_mtrl_light=0x7f080054;
    public static final int abc_textfield_activated_mtrl_alpha=0x7f080055;
    public static final int abc_textfield_default_mtrl_alpha=0x7f080056;
    public static final int abc_textfield_search_activated_mtrl_alpha=0x7f080057;
    public static final int abc_textfield_search_default_mtrl_alpha=0x7f080058;
    public static final int abc_textfield_search_material=0x7f080059;
    public static final int abc_vector_test=0x7f08005a;
    /**
     * The ascending run breaks here: abc_vector_test is 0x7f08005a and this is 0x7f080070. Adding
     * an offset to an abc_ ID to step past that group's end therefore lands on values that no
     * field in this class holds. The avd_ pair itself is consecutive.
     */
    public static final int avd_hide_password=0x7f080070;
    public static final int avd_show_password=0x7f080071;
    /**
     * Another jump, from 0x7f080071 to 0x7f0800ca; the design_ entries that follow run
     * consecutively again from 0x7f0800cd to 0x7f0800d2.
     */
    public static final int del_btn_nor=0x7f0800ca;
    public static final int design_bottom_navigation_item_background=0x7f0800cd;
    public static final int design_fab_background=0x7f0800ce;
    public static final int design_ic_visibility=0x7f0800cf;
    public static final int design_ic_visibility_off=0x7f0800d0;
    public static final int design_password_eye=0x7f0800d1;
    public static final int design_snackbar_background=0x7f0800d2;
    /**
     * f000 through f099 occupy 100 consecutive IDs, 0x7f0800d5 to 0x7f080138, with no static
     * blocks between them, so the ID for index n in 0..99 equals f000 + n. For example f042 is
     * 0x7f0800d5 + 42 = 0x7f0800ff, and f043 is 0x7f080100, where the hex digits carry over. An
     * index outside 0..99 gives a value that is none of these fields, so code that computes IDs
     * this way must bound the index first.
     */
    public static final int f000=0x7f0800d5;
    public static final int f001=0x7f0800d6;
    public static final int f002=0x7f0800d7;
    public static final int f003=0x7f0800d8;
    public static final int f004=0x7f0800d9;
    public static final int f005=0x7f0800da;
    public static final int f006=0x7f0800db;
    public static final int f007=0x7f0800dc;
    public static final int f008=0x7f0800dd;
    public static final int f009=0x7f0800de;
    public static final int f010=0x7f0800df;
    public static final int f011=0x7f0800e0;
    public static final int f012=0x7f0800e1;
    public static final int f013=0x7f0800e2;
    public static final int f014=0x7f0800e3;
    public static final int f015=0x7f0800e4;
    public static final int f016=0x7f0800e5;
    public static final int f017=0x7f0800e6;
    public static final int f018=0x7f0800e7;
    public static final int f019=0x7f0800e8;
    public static final int f020=0x7f0800e9;
    public static final int f021=0x7f0800ea;
    public static final int f022=0x7f0800eb;
    public static final int f023=0x7f0800ec;
    public static final int f024=0x7f0800ed;
    public static final int f025=0x7f0800ee;
    public static final int f026=0x7f0800ef;
    public static final int f027=0x7f0800f0;
    public static final int f028=0x7f0800f1;
    public static final int f029=0x7f0800f2;
    public static final int f030=0x7f0800f3;
    public static final int f031=0x7f0800f4;
    public static final int f032=0x7f0800f5;
    public static final int f033=0x7f0800f6;
    public static final int f034=0x7f0800f7;
    public static final int f035=0x7f0800f8;
    public static final int f036=0x7f0800f9;
    public static final int f037=0x7f0800fa;
    public static final int f038=0x7f0800fb;
    public static final int f039=0x7f0800fc;
    public static final int f040=0x7f0800fd;
    public static final int f041=0x7f0800fe;
    public static final int f042=0x7f0800ff;
    public static final int f043=0x7f080100;
    public static final int f044=0x7f080101;
    public static final int f045=0x7f080102;
    public static final int f046=0x7f080103;
    public static final int f047=0x7f080104;
    public static final int f048=0x7f080105;
    public static final int f049=0x7f080106;
    public static final int f050=0x7f080107;
    public static final int f051=0x7f080108;
    public static final int f052=0x7f080109;
    public static final int f053=0x7f08010a;
    public static final int f054=0x7f08010b;
    public static final int f055=0x7f08010c;
    public static final int f056=0x7f08010d;
    public static final int f057=0x7f08010e;
    public static final int f058=0x7f08010f;
    public static final int f059=0x7f080110;
    public static final int f060=0x7f080111;
    public static final int f061=0x7f080112;
    public static final int f062=0x7f080113;
    public static final int f063=0x7f080114;
    public static final int f064=0x7f080115;
    public static final int f065=0x7f080116;
    public static final int f066=0x7f080117;
    public static final int f067=0x7f080118;
    public static final int f068=0x7f080119;
    public static final int f069=0x7f08011a;
    public static final int f070=0x7f08011b;
    public static final int f071=0x7f08011c;
    public static final int f072=0x7f08011d;
    public static final int f073=0x7f08011e;
    public static final int f074=0x7f08011f;
    public static final int f075=0x7f080120;
    public static final int f076=0x7f080121;
    public static final int f077=0x7f080122;
    public static final int f078=0x7f080123;
    public static final int f079=0x7f080124;
    public static final int f080=0x7f080125;
    public static final int f081=0x7f080126;
    public static final int f082=0x7f080127;
    public static final int f083=0x7f080128;
    public static final int f084=0x7f080129;
    public static final int f085=0x7f08012a;
    public static final int f086=0x7f08012b;
    public static final int f087=0x7f08012c;
    public static final int f088=0x7f08012d;
    public static final int f089=0x7f08012e;
    public static final int f090=0x7f08012f;
    public static final int f091=0x7f080130;
    public static final int f092=0x7f080131;
    public static final int f093=0x7f080132;
    public static final int f094=0x7f080133;
    public static final int f095=0x7f080134;
    public static final int f096=0x7f080135;
    public static final int f097=0x7f080136;
    public static final int f098=0x7f080137;
    /**
     * Last of the indexed run: f000 + 99 = 0x7f0800d5 + 0x63 = 0x7f080138.
     */
    public static final int f099=0x7f080138;
    /**
     * The hh_ group starts after a gap from 0x7f080138 to 0x7f080148. Unlike the groups above, it
     * mixes constant fields with blank finals set in static blocks, so which kind a given name is
     * matters wherever it is used in a switch or an annotation.
     */
    public static final int hh_activity_anim_default_background=0x7f080148;
    /**
     * hh_chat_emotion_normal and hh_chat_emotion_select sit on adjacent IDs, as do the key, more
     * and msg_send_bg pairs. The voice pair does not: hh_chat_voice_normal is 0x7f080168 and
     * hh_chat_voice_select is 0x7f08016e, so getting the second member of a pair by adding one
     * holds only pair by pair.
     */
    public static final int hh_chat_emotion_normal=0x7f08014b;
    public static final int hh_chat_emotion_select=0x7f08014c;
    public static final int hh_chat_key_normal=0x7f08014d;
    public static final int hh_chat_key_select=0x7f08014e;
    public static final int hh_chat_left_bg=0x7f08014f;
    public static final int hh_chat_left_image_shape=0x7f080150;
    public static final int hh_chat_left_normal=0x7f080151;
    public static final int hh_chat_left_select=0x7f080152;
    public static final int hh_chat_more_normal=0x7f080153;
    public static final int hh_chat_more_select=0x7f080154;
    public static final int hh_chat_msg_edit_bg=0x7f080155;
    public static final int hh_chat_msg_edit_bg_focused=0x7f080156;
    public static final int hh_chat_msg_send_bg_normal=0x7f080157;
    public static final int hh_chat_msg_send_bg_select=0x7f080158;
    public static final int hh_chat_msg_send_failed=0x7f080159;
    public static final int hh_chat_msg_time_bg=0x7f08015a;
    public static final int hh_chat_progreess_drawable=0x7f08015b;
    public static final int hh_chat_progressbar=0x7f08015c;
    public static final int hh_chat_right_bg=0x7f08015d;
    public static final int hh_chat_right_image_shape=0x7f08015e;
    public static final int hh_chat_right_normal=0x7f08015f;
    public static final int hh_chat_right_select=0x7f080160;
    public static final int hh_chat_voice_cancel=0x7f080161;
    public static final int hh_chat_voice_cancel_bg=0x7f080162;
    public static final int hh_chat_voice_idicator=0x7f080163;
    public static final int hh_chat_voice_left=0x7f080164;
    /**
     * hh_chat_voice_left_1 to _3 are consecutive, 0x7f080165 to 0x7f080167, so step k in 1..3 maps
     * to hh_chat_voice_left_1 + k - 1; for k = 3 that is 0x7f080165 + 2 = 0x7f080167.
     */
    public static final int hh_chat_voice_left_1=0x7f080165;
    public static final int hh_chat_voice_left_2=0x7f080166;
    public static final int hh_chat_voice_left_3=0x7f080167;
    public static final int hh_chat_voice_normal=0x7f080168;
    public static final int hh_chat_voice_not_play=0x7f080169;
    public static final int hh_chat_voice_right=0x7f08016a;
    /**
     * The right-side set mirrors the left one six IDs higher: hh_chat_voice_right_1 is 0x7f08016b,
     * which is hh_chat_voice_left_1 + 6, and _2 and _3 follow it in order.
     */
    public static final int hh_chat_voice_right_1=0x7f08016b;
    public static final int hh_chat_voice_right_2=0x7f08016c;
    public static final int hh_chat_voice_right_3=0x7f08016d;
    public static final int hh_chat_voice_select=0x7f08016e;
    /**
     * hh_chat_voice_size_1 to _5 are consecutive, 0x7f08016f to 0x7f080173, so level n in 1..5
     * gives hh_chat_voice_size_1 + n - 1; n = 4 gives 0x7f080172. All five are blank finals, so
     * that sum works at run time, but none of them can serve as a case label. Choosing among them
     * needs if-else or an array lookup rather than a switch.
     */
    public static final int hh_chat_voice_size_1;
    static {
        hh_chat_voice_size_1 = 0x7f08016f;
    }
    public static final int hh_chat_voice_size_2;
    static {
        hh_chat_voice_size_2 = 0x7f080170;
    }
    public static final int hh_chat_voice_size_3;
    static {
        hh_chat_voice_size_3 = 0x7f080171;
    }
    public static final int hh_chat_voice_size_4;
    static {
        hh_chat_voice_size_4 = 0x7f080172;
    }
    public static final int hh_chat_voice_size_5;
    static {
        hh_chat_voice_size_5 = 0x7f080173;
    }
    /**
     * hh_default_image is not a compile-time constant. Its value comes from the static block,
     * which runs when R$drawable is initialized, so the first read of this field from another
     * class triggers that initialization.
     */
    public static final int hh_default_image;
    static {
        hh_default_image = 0x7f080174;
    }
    public static final int hh_default_line_bg=0x7f080175;
    /**
     * Same blank-final form as the fields above. Its neighbours hh_default_line_bg and
     * hh_icon_progress_bar are constants, so the two kinds alternate line by line here.
     */
    public static final int hh_fab_toolbar_empty_drawable;
    static {
        hh_fab_toolbar_empty_drawable = 0x7f080176;
    }
    public static final int hh_icon_progress_bar=0x7f080177;
    public static final int hh_line=0x7f080178;
    /**
     * hh_loadding_anim is a blank final, while hh_loadding_anim1 and hh_loadding_anim2 after it
     * are constants, even though the three IDs run consecutively from 0x7f080179 to 0x7f08017b.
     */
    public static final int hh_loadding_anim;
    static {
        hh_loadding_anim = 0x7f080179;
    }
    public static final int hh_loadding_anim1=0x7f08017a;
    public static final int hh_loadding_anim2=0x7f08017b;
    /**
     * hh_loadding_error and hh_loadding_no_data, at 0x7f08017c and 0x7f08017d, are both blank
     * finals, so code that switches on a drawable ID cannot list them as cases.
     */
    public static final int hh_loadding_error;
    static {
        hh_loadding_error = 0x7f08017c;
    }
    public static final int hh_loadding_no_data;
    static {
        hh_loadding_no_data = 0x7f08017d;
    }
    /**
     * hh_login_complete, hh_login_error and hh_login_idle are constants on 0x7f08017e to
     * 0x7f080180, while hh_login_ing_background just after them is assigned in a static block.
     */
    public static final int hh_login_complete=0x7f08017e;
    public static final int hh_login_error=0x7f08017f;
    public static final int hh_login_idle=0x7f080180;
    public static final int hh_login_ing_background;
    static {
        hh_login_ing_background = 0x7f080181;
    }
    public static final int hh_login_user_name=0x7f080182;
    public static final int hh_login_user_pwd=0x7f080183;
    public static final int hh_progress_bar=0x7f080184;
    /**
     * hh_refresh_arrow_down is a blank final but hh_refresh_arrow_up at 0x7f080186 is a constant,
     * so a switch may name the up arrow but not the down one.
     */
    public static final int hh_refresh_arrow_down;
    static {
        hh_refresh_arrow_down = 0x7f080185;
    }
    public static final int hh_refresh_arrow_up=0x7f080186;
    public static final int hh_refresh_bg_loadbar=0x7f080187;
    public static final int hh_search_city=0x7f080188;
    /**
     * Within the hh_select_photo entries, hh_select_photo, _camera, _default, _se and
     * _type_default are blank finals and the rest are constants. The whole set still runs without
     * gaps from 0x7f080189 to 0x7f080190.
     */
    public static final int hh_select_photo;
    static {
        hh_select_photo = 0x7f080189;
    }
    public static final int hh_select_photo_arrow=0x7f08018a;
    public static final int hh_select_photo_bg=0x7f08018b;
    public static final int hh_select_photo_camera;
    static {
        hh_select_photo_camera = 0x7f08018c;
    }
    public static final int hh_select_photo_checked=0x7f08018d;
    public static final int hh_select_photo_default;
    static {
        hh_select_photo_default = 0x7f08018e;
    }
    public static final int hh_select_photo_se;
    static {
        hh_select_photo_se = 0x7f08018f;
    }
    public static final int hh_select_photo_type_default;
    static {
        hh_select_photo_type_default = 0x7f080190;
    }
    public static final int hh_selector_city_name=0x7f080191;
    /**
     * hh_selector_dialog_click is a blank final; hh_selector_dialog_left_click and
     * hh_selector_dialog_right_click follow it at 0x7f080193 and 0x7f080194 as constants.
     */
    public static final int hh_selector_dialog_click;
    static {
        hh_selector_dialog_click = 0x7f080192;
    }
    public static final int hh_selector_dialog_left_click=0x7f080193;
    public static final int hh_selector_dialog_right_click=0x7f080194;
    public static final int hh_selector_img_chat_key=0x7f080195;
    public static final int hh_selector_img_chat_voice=0x7f080196;
    public static final int hh_selector_tv_city=0x7f080197;
    public static final int hh_selector_window_share=0x7f080198;
    public static final int hh_shape_chat_voice_record_bg=0x7f080199;
    /**
     * The two voice send shapes, normal at 0x7f08019a and press at 0x7f08019b, are both blank
     * finals set in static blocks.
     */
    public static final int hh_shape_chat_voice_send_normal;
    static {
        hh_shape_chat_voice_send_normal = 0x7f08019a;
    }
    public static final int hh_shape_chat_voice_send_press;
    static {
        hh_shape_chat_voice_send_press = 0x7f08019b;
    }
    /**
     * From here to the end of the class every field is a constant with an initializer; no further
     * static blocks occur.
     */
    public static final int hh_shape_custom_dialog_bg=0x7f08019c;
    public static final int hh_shape_custom_toast_bg=0x7f08019d;
    public static final int hh_shape_dialog=0x7f08019e;
    public static final int hh_shape_dialog_click=0x7f08019f;
    public static final int hh_shape_dialog_frame=0x7f0801a0;
    public static final int hh_shape_dialog_left=0x7f0801a1;
    public static final int hh_shape_dialog_left_click=0x7f0801a2;
    public static final int hh_shape_dialog_right=0x7f0801a3;
    public static final int hh_shape_dialog_right_click=0x7f0801a4;
    public static final int hh_shape_edit_border_bg=0x7f0801a5;
    public static final int hh_shape_window_share_click=0x7f0801a6;
    public static final int hh_shape_window_share_normal=0x7f0801a7;
    /**
     * Share icons come in base and _click pairs on adjacent IDs, base first. The first pair is
     * 0x7f0801a8 and 0x7f0801a9, so the click ID is the base ID + 1 for all five pairs between
     * 0x7f0801a8 and 0x7f0801b1.
     */
    public static final int hh_share_icon_qq=0x7f0801a8;
    public static final int hh_share_icon_qq_click=0x7f0801a9;
    public static final int hh_share_icon_qzone=0x7f0801aa;
    public static final int hh_share_icon_qzone_click=0x7f0801ab;
    public static final int hh_share_icon_weixin=0x7f0801ac;
    public static final int hh_share_icon_weixin_click=0x7f0801ad;
    public static final int hh_share_icon_wxfriend=0x7f0801ae;
    public static final int hh_share_icon_wxfriend_click=0x7f0801af;
    public static final int hh_share_icon_xinlang=0x7f0801b0;
    public static final int hh_share_icon_xinlang_click=0x7f0801b1;
    /**
     * A second run of five share drawables, 0x7f0801b2 to 0x7f0801b6, follows directly and has no
     * _click forms.
     */
    public static final int hh_share_qq=0x7f0801b2;
    public static final int hh_share_qzone=0x7f0801b3;
    public static final int hh_share_sina=0x7f0801b4;
    public static final int hh_share_wx=0x7f0801b5;
    public static final int hh_share_wx_timeline=0x7f0801b6;
    /**
     * ic_launcher at 0x7f0801b7 comes directly after the share run, and the three ic_mtrl_chip_
     * entries continue consecutively up to 0x7f0801ba.
     */
    public static final int ic_launcher=0x7f0801b7;
    public static final int ic_mtrl_chip_checked_black=0x7f0801b8;
    public static final int ic_mtrl_chip_checked_circle=0x7f0801b9;
    public static final int ic_mtrl_chip_close_circle=0x7f0801ba;
    /**
     * Gap from 0x7f0801ba to 0x7f0801d7; the two mtrl_ entries are consecutive, and
     * navigation_empty_icon after them jumps again to 0x7f0801de.
     */
    public static final int mtrl_snackbar_background=0x7f0801d7;
    public static final int mtrl_tabs_default_indicator=0x7f0801d8;
    public static final int navigation_empty_icon=0x7f0801de;
    /**
     * The notification_ and notify_ entries form one consecutive run of twelve IDs, 0x7f0801eb to
     * 0x7f0801f6.
     */
    public static final int notification_action_background=0x7f0801eb;
    public static final int notification_bg=0x7f0801ec;
    public static final int notification_bg_low=0x7f0801ed;
    public static final int notification_bg_low_normal=0x7f0801ee;
    public static final int notification_bg_low_pressed=0x7f0801ef;
    public static final int notification_bg_normal=0x7f0801f0;
    public static final int notification_bg_normal_pressed=0x7f0801f1;
    public static final int notification_icon_background=0x7f0801f2;
    public static final int notification_template_icon_bg=0x7f0801f3;
    public static final int notification_template_icon_low_bg=0x7f0801f4;
    public static final int notification_tile_bg=0x7f0801f5;
    public static final int notify_panel_notification_icon_bg=0x7f0801f6;
    /**
     * The widest jump in the class, from 0x7f0801f6 to 0x7f0802ac. The two tooltip frames hold the
     * highest IDs declared here.
     */
    public static final int tooltip_frame_dark=0x7f0802ac;
    public static final int tooltip_frame_light=0x7f0802ad;

    /**
     * Private, so no instance can be created; together with the final class, this leaves reading
     * the static fields as the only use of R$drawable.
     */
    private R$drawable() {}
}
