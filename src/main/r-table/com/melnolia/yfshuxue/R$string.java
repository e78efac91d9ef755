/*
 * Maps string resource names to fixed int ids, with one public static final int per name and no
 * code to run. Each id has the form 0x7f0fXXXX. The high byte 0x7f is the package, the next byte
 * 0x0f is the resource type shared by every field here, and the low 16 bits are an entry index.
 * The indices run from 0 to 282 with no gaps, in the ASCII order of the names, so the 283 fields
 * hold 283 distinct ids. Callers pass a field where an Android string id is expected, for example
 * to Resources.getString(int).
 */
package com.melnolia.yfshuxue;

/**
 * The class is final, has only static fields and a private constructor, so it works purely as a
 * namespace of constants. It cannot be subclassed or instantiated from outside, and its fields are
 * read as R$string.name.
 */
public final class R$string {
  /**
   * This is entry 0, and 0x7f0f0000 splits into package 0x7f, type 0x0f and entry 0x0000. The
   * names sort by character code, and uppercase letters (0x41-0x5A) come before lowercase ones
   * (0x61-0x7A), so N_A and the TrackType_ and VideoView_ names lead the list.
   */
  public static final int N_A=0x7f0f0000;

  /**
   * Each field is a Java constant variable, a static final int set from a literal, so code that
   * uses it takes the number when it is compiled. A changed value here reaches other classes only
   * once they are compiled again.
   */
  public static final int TrackType_audio=0x7f0f0001;

  public static final int TrackType_metadata=0x7f0f0002;

  public static final int TrackType_subtitle=0x7f0f0003;

  public static final int TrackType_timedtext=0x7f0f0004;

  public static final int TrackType_unknown=0x7f0f0005;

  public static final int TrackType_video=0x7f0f0006;

  /**
   * VideoView_ar_16_9_fit_parent sorts before VideoView_ar_4_3_fit_parent because the first
   * characters that differ are '1' and '4'. The order is by character code, not by numeric value,
   * so 16 comes ahead of 4.
   */
  public static final int VideoView_ar_16_9_fit_parent=0x7f0f0007;

  public static final int VideoView_ar_4_3_fit_parent=0x7f0f0008;

  public static final int VideoView_ar_aspect_fill_parent=0x7f0f0009;

  public static final int VideoView_ar_aspect_fit_parent=0x7f0f000a;

  public static final int VideoView_ar_aspect_wrap_content=0x7f0f000b;

  public static final int VideoView_ar_match_parent=0x7f0f000c;

  public static final int VideoView_error_button=0x7f0f000d;

  public static final int VideoView_error_text_invalid_progressive_playback=0x7f0f000e;

  public static final int VideoView_error_text_unknown=0x7f0f000f;

  /**
   * Within the VideoView_player_ names, IjkExoMediaPlayer (0x11) precedes IjkMediaPlayer (0x12)
   * because 'E' sorts before 'M'. The lowercase none (0x13) comes last of the group.
   */
  public static final int VideoView_player_AndroidMediaPlayer=0x7f0f0010;

  public static final int VideoView_player_IjkExoMediaPlayer=0x7f0f0011;

  public static final int VideoView_player_IjkMediaPlayer=0x7f0f0012;

  public static final int VideoView_player_none=0x7f0f0013;

  public static final int VideoView_render_none=0x7f0f0014;

  public static final int VideoView_render_surface_view=0x7f0f0015;

  public static final int VideoView_render_texture_view=0x7f0f0016;

  /**
   * a_cache sits at 0x7f0f0017, which is entry 23 and the first lowercase name, right after the 23
   * uppercase names at indices 0 to 22. It precedes the abc_ names because '_' (0x5F) sorts before
   * 'b' (0x62).
   */
  public static final int a_cache=0x7f0f0017;

  public static final int abc_action_bar_home_description=0x7f0f0018;

  public static final int abc_action_bar_up_description=0x7f0f0019;

  public static final int abc_action_menu_overflow_description=0x7f0f001a;

  public static final int abc_action_mode_done=0x7f0f001b;

  public static final int abc_activity_chooser_view_see_all=0x7f0f001c;

  public static final int abc_activitychooserview_choose_application=0x7f0f001d;

  public static final int abc_capital_off=0x7f0f001e;

  public static final int abc_capital_on=0x7f0f001f;

  public static final int abc_menu_alt_shortcut_label=0x7f0f0020;

  public static final int abc_menu_ctrl_shortcut_label=0x7f0f0021;

  public static final int abc_menu_delete_shortcut_label=0x7f0f0022;

  public static final int abc_menu_enter_shortcut_label=0x7f0f0023;

  public static final int abc_menu_function_shortcut_label=0x7f0f0024;

  public static final int abc_menu_meta_shortcut_label=0x7f0f0025;

  public static final int abc_menu_shift_shortcut_label=0x7f0f0026;

  public static final int abc_menu_space_shortcut_label=0x7f0f0027;

  public static final int abc_menu_sym_shortcut_label=0x7f0f0028;

  public static final int abc_prepend_shortcut_label=0x7f0f0029;

  public static final int abc_search_hint=0x7f0f002a;

  public static final int abc_searchview_description_clear=0x7f0f002b;

  public static final int abc_searchview_description_query=0x7f0f002c;

  public static final int abc_searchview_description_search=0x7f0f002d;

  public static final int abc_searchview_description_submit=0x7f0f002e;

  public static final int abc_searchview_description_voice=0x7f0f002f;

  public static final int abc_shareactionprovider_share_with=0x7f0f0030;

  public static final int abc_shareactionprovider_share_with_application=0x7f0f0031;

  public static final int abc_toolbar_collapse_description=0x7f0f0032;

  /**
   * As a worked example, 0x7f0f0033 has low 16 bits 0x0033, which is entry 51, so exactly 51 names
   * sort ahead of alipay. Every id here equals 0x7f0f0000 plus the field's zero-based position in
   * the list.
   */
  public static final int alipay=0x7f0f0033;

  public static final int app_name=0x7f0f0034;

  /**
   * appbar_scrolling_view_behavior (0x35) follows app_name (0x34) because "app_" and "appb" first
   * differ at '_' against 'b', and '_' has the lower code.
   */
  public static final int appbar_scrolling_view_behavior=0x7f0f0035;

  public static final int avatar=0x7f0f0036;

  public static final int back=0x7f0f0037;

  public static final int bit_rate=0x7f0f0038;

  public static final int bottom_sheet_behavior=0x7f0f0039;

  public static final int bottomsheet_action_expand_halfway=0x7f0f003a;

  public static final int cancel=0x7f0f003b;

  public static final int character_counter_content_description=0x7f0f003c;

  public static final int character_counter_overflowed_content_description=0x7f0f003d;

  public static final int character_counter_pattern=0x7f0f003e;

  public static final int chip_text=0x7f0f003f;

  public static final int choose_photo=0x7f0f0040;

  public static final int clear_text_end_icon_content_description=0x7f0f0041;

  public static final int click_to_restart=0x7f0f0042;

  public static final int close=0x7f0f0043;

  public static final int collection=0x7f0f0044;

  public static final int confirm=0x7f0f0045;

  public static final int course=0x7f0f0046;

  public static final int cube_ptr_hours_ago=0x7f0f0047;

  public static final int cube_ptr_last_update=0x7f0f0048;

  public static final int cube_ptr_minutes_ago=0x7f0f0049;

  public static final int cube_ptr_pull_down=0x7f0f004a;

  public static final int cube_ptr_pull_down_to_refresh=0x7f0f004b;

  public static final int cube_ptr_refresh_complete=0x7f0f004c;

  public static final int cube_ptr_refreshing=0x7f0f004d;

  public static final int cube_ptr_release_to_refresh=0x7f0f004e;

  public static final int cube_ptr_seconds_ago=0x7f0f004f;

  public static final int daily_practice=0x7f0f0050;

  public static final int delete=0x7f0f0051;

  public static final int download=0x7f0f0052;

  public static final int download_fail=0x7f0f0053;

  public static final int downloading=0x7f0f0054;

  public static final int ended=0x7f0f0055;

  public static final int error_icon_content_description=0x7f0f0056;

  public static final int exit=0x7f0f0057;

  public static final int exposed_dropdown_menu_content_description=0x7f0f0058;

  public static final int fab_transformation_scrim_behavior=0x7f0f0059;

  public static final int fab_transformation_sheet_behavior=0x7f0f005a;

  public static final int feedback_hint=0x7f0f005b;

  public static final int filter_wechat=0x7f0f005c;

  public static final int fps=0x7f0f005d;

  public static final int hide_bottom_view_on_scroll_behavior=0x7f0f005e;

  public static final int hms_abort=0x7f0f005f;

  public static final int hms_abort_message=0x7f0f0060;

  public static final int hms_bindfaildlg_message=0x7f0f0061;

  public static final int hms_bindfaildlg_title=0x7f0f0062;

  public static final int hms_cancel=0x7f0f0063;

  public static final int hms_check_failure=0x7f0f0064;

  /**
   * hms_check_failure (0x64) precedes hms_checking (0x65). Both share the prefix hms_check, and
   * then '_' sorts below 'i'.
   */
  public static final int hms_checking=0x7f0f0065;

  public static final int hms_confirm=0x7f0f0066;

  public static final int hms_download_failure=0x7f0f0067;

  public static final int hms_download_no_space=0x7f0f0068;

  public static final int hms_download_retry=0x7f0f0069;

  public static final int hms_downloading_loading=0x7f0f006a;

  public static final int hms_install=0x7f0f006b;

  public static final int hms_install_message=0x7f0f006c;

  public static final int hms_is_spoof=0x7f0f006d;

  /**
   * hms_push_channel, hms_push_google and hms_push_vmall take 0x6e, 0x6f and 0x70 in turn.
   * Neighbouring fields always differ by exactly one, so a field's entry index also counts the
   * names that sort before it.
   */
  public static final int hms_push_channel=0x7f0f006e;

  public static final int hms_push_google=0x7f0f006f;

  public static final int hms_push_vmall=0x7f0f0070;

  public static final int hms_retry=0x7f0f0071;

  public static final int hms_spoof_hints=0x7f0f0072;

  public static final int hms_update=0x7f0f0073;

  public static final int hms_update_continue=0x7f0f0074;

  public static final int hms_update_message=0x7f0f0075;

  public static final int hms_update_message_new=0x7f0f0076;

  public static final int hms_update_nettype=0x7f0f0077;

  public static final int hms_update_title=0x7f0f0078;

  /**
   * No two fields here can share a value, because each has its own entry index under the single
   * type byte 0x0f. That type byte also keeps these ids apart from the 0x12-type ids in R$xml.
   */
  public static final int http_request_failure=0x7f0f0079;

  public static final int icon_content_description=0x7f0f007a;

  public static final int ijkplayer_dummy=0x7f0f007b;

  public static final int img_dir_not_exist=0x7f0f007c;

  public static final int install_fail_tips=0x7f0f007d;

  public static final int item_view_role_description=0x7f0f007e;

  public static final int knowledge_child_name=0x7f0f007f;

  public static final int live_video_making=0x7f0f0080;

  public static final int living=0x7f0f0081;

  public static final int load_cost=0x7f0f0082;

  public static final int loading=0x7f0f0083;

  public static final int loading_fail=0x7f0f0084;

  public static final int material_clock_display_divider=0x7f0f0085;

  public static final int material_clock_toggle_content_description=0x7f0f0086;

  public static final int material_hour_selection=0x7f0f0087;

  public static final int material_hour_suffix=0x7f0f0088;

  public static final int material_minute_selection=0x7f0f0089;

  public static final int material_minute_suffix=0x7f0f008a;

  public static final int material_slider_range_end=0x7f0f008b;

  public static final int material_slider_range_start=0x7f0f008c;

  public static final int material_timepicker_am=0x7f0f008d;

  public static final int material_timepicker_clock_mode_description=0x7f0f008e;

  public static final int material_timepicker_hour=0x7f0f008f;

  public static final int material_timepicker_minute=0x7f0f0090;

  public static final int material_timepicker_pm=0x7f0f0091;

  public static final int material_timepicker_select_time=0x7f0f0092;

  public static final int material_timepicker_text_input_mode_description=0x7f0f0093;

  public static final int media_information=0x7f0f0094;

  public static final int member=0x7f0f0095;

  /**
   * mi__selected_audio_track (0x96) opens the mi_ names because its third character '_' (0x5F) is
   * lower than the 'b' of mi_bit_rate (0x99).
   */
  public static final int mi__selected_audio_track=0x7f0f0096;

  public static final int mi__selected_subtitle_track=0x7f0f0097;

  public static final int mi__selected_video_track=0x7f0f0098;

  public static final int mi_bit_rate=0x7f0f0099;

  public static final int mi_channels=0x7f0f009a;

  public static final int mi_codec=0x7f0f009b;

  public static final int mi_frame_rate=0x7f0f009c;

  public static final int mi_language=0x7f0f009d;

  public static final int mi_length=0x7f0f009e;

  public static final int mi_media=0x7f0f009f;

  public static final int mi_pixel_format=0x7f0f00a0;

  public static final int mi_player=0x7f0f00a1;

  public static final int mi_profile_level=0x7f0f00a2;

  public static final int mi_resolution=0x7f0f00a3;

  public static final int mi_sample_rate=0x7f0f00a4;

  public static final int mi_stream_fmt1=0x7f0f00a5;

  public static final int mi_type=0x7f0f00a6;

  /**
   * mine at 0x7f0f00a7 follows mi_type (0xa6) because "mi_" and "min" differ at '_' against 'n'.
   */
  public static final int mine=0x7f0f00a7;

  public static final int mtrl_badge_numberless_content_description=0x7f0f00a8;

  public static final int mtrl_chip_close_icon_content_description=0x7f0f00a9;

  public static final int mtrl_exceed_max_badge_number_content_description=0x7f0f00aa;

  public static final int mtrl_exceed_max_badge_number_suffix=0x7f0f00ab;

  public static final int mtrl_picker_a11y_next_month=0x7f0f00ac;

  public static final int mtrl_picker_a11y_prev_month=0x7f0f00ad;

  public static final int mtrl_picker_announce_current_selection=0x7f0f00ae;

  public static final int mtrl_picker_cancel=0x7f0f00af;

  public static final int mtrl_picker_confirm=0x7f0f00b0;

  public static final int mtrl_picker_date_header_selected=0x7f0f00b1;

  public static final int mtrl_picker_date_header_title=0x7f0f00b2;

  public static final int mtrl_picker_date_header_unselected=0x7f0f00b3;

  public static final int mtrl_picker_day_of_week_column_header=0x7f0f00b4;

  public static final int mtrl_picker_invalid_format=0x7f0f00b5;

  public static final int mtrl_picker_invalid_format_example=0x7f0f00b6;

  public static final int mtrl_picker_invalid_format_use=0x7f0f00b7;

  public static final int mtrl_picker_invalid_range=0x7f0f00b8;

  public static final int mtrl_picker_navigate_to_year_description=0x7f0f00b9;

  public static final int mtrl_picker_out_of_range=0x7f0f00ba;

  public static final int mtrl_picker_range_header_only_end_selected=0x7f0f00bb;

  public static final int mtrl_picker_range_header_only_start_selected=0x7f0f00bc;

  public static final int mtrl_picker_range_header_selected=0x7f0f00bd;

  public static final int mtrl_picker_range_header_title=0x7f0f00be;

  public static final int mtrl_picker_range_header_unselected=0x7f0f00bf;

  public static final int mtrl_picker_save=0x7f0f00c0;

  public static final int mtrl_picker_text_input_date_hint=0x7f0f00c1;

  public static final int mtrl_picker_text_input_date_range_end_hint=0x7f0f00c2;

  public static final int mtrl_picker_text_input_date_range_start_hint=0x7f0f00c3;

  public static final int mtrl_picker_text_input_day_abbr=0x7f0f00c4;

  public static final int mtrl_picker_text_input_month_abbr=0x7f0f00c5;

  public static final int mtrl_picker_text_input_year_abbr=0x7f0f00c6;

  public static final int mtrl_picker_toggle_to_calendar_input_mode=0x7f0f00c7;

  public static final int mtrl_picker_toggle_to_day_selection=0x7f0f00c8;

  public static final int mtrl_picker_toggle_to_text_input_mode=0x7f0f00c9;

  public static final int mtrl_picker_toggle_to_year_selection=0x7f0f00ca;

  /**
   * Keeping the list both sorted and free of gaps means a new name that sorts anywhere but last
   * takes the index at its slot. Every later field's value then moves up by one, and there is no
   * spare index to absorb it.
   */
  public static final int nickname=0x7f0f00cb;

  public static final int no_url=0x7f0f00cc;

  public static final int not_started=0x7f0f00cd;

  public static final int password_toggle_content_description=0x7f0f00ce;

  public static final int path_password_eye=0x7f0f00cf;

  public static final int path_password_eye_mask_strike_through=0x7f0f00d0;

  public static final int path_password_eye_mask_visible=0x7f0f00d1;

  public static final int path_password_strike_through=0x7f0f00d2;

  public static final int pay=0x7f0f00d3;

  public static final int personal_information=0x7f0f00d4;

  public static final int practice=0x7f0f00d5;

  public static final int push_cat_body=0x7f0f00d6;

  public static final int push_cat_head=0x7f0f00d7;

  public static final int recent=0x7f0f00d8;

  public static final int replay=0x7f0f00d9;

  public static final int sample=0x7f0f00da;

  public static final int save=0x7f0f00db;

  public static final int sd_card_not_mounted=0x7f0f00dc;

  public static final int search_menu_title=0x7f0f00dd;

  public static final int see_record=0x7f0f00de;

  public static final int seek_cost=0x7f0f00df;

  public static final int seek_load_cost=0x7f0f00e0;

  public static final int settings=0x7f0f00e1;

  public static final int share=0x7f0f00e2;

  public static final int share_text_qq=0x7f0f00e3;

  public static final int share_text_qzone=0x7f0f00e4;

  public static final int share_text_sina=0x7f0f00e5;

  public static final int share_text_timeline=0x7f0f00e6;

  public static final int share_text_weixin=0x7f0f00e7;

  /**
   * shared_cancel (0xe8) follows share_text_weixin (0xe7) because "share_" and "shared" first
   * differ at '_' against 'd'.
   */
  public static final int shared_cancel=0x7f0f00e8;

  public static final int shared_copy_to_clipboard=0x7f0f00e9;

  public static final int shared_failed=0x7f0f00ea;

  public static final int shared_succeed=0x7f0f00eb;

  public static final int show_info=0x7f0f00ec;

  public static final int status_bar_notification_info_overflow=0x7f0f00ed;

  public static final int study=0x7f0f00ee;

  public static final int submit=0x7f0f00ef;

  public static final int system_default_channel=0x7f0f00f0;

  public static final int take_photo=0x7f0f00f1;

  public static final int tcp_speed=0x7f0f00f2;

  public static final int time_limit_free=0x7f0f00f3;

  public static final int timetable=0x7f0f00f4;

  public static final int tip=0x7f0f00f5;

  public static final int tips_not_wifi=0x7f0f00f6;

  public static final int tips_not_wifi_cancel=0x7f0f00f7;

  public static final int tips_not_wifi_confirm=0x7f0f00f8;

  public static final int toggle_player=0x7f0f00f9;

  public static final int toggle_ratio=0x7f0f00fa;

  public static final int toggle_render=0x7f0f00fb;

  public static final int topic_lesson=0x7f0f00fc;

  public static final int tracks=0x7f0f00fd;

  /**
   * upsdk_app_download_info_new is entry 0xfe (254), and by upsdk_app_size at 0x100 the index has
   * passed one byte. The entry part is the whole low 16 bits, which leaves room for up to 65536
   * ids of this type.
   */
  public static final int upsdk_app_download_info_new=0x7f0f00fe;

  public static final int upsdk_app_download_installing=0x7f0f00ff;

  public static final int upsdk_app_size=0x7f0f0100;

  public static final int upsdk_app_version=0x7f0f0101;

  public static final int upsdk_appstore_install=0x7f0f0102;

  public static final int upsdk_cancel=0x7f0f0103;

  public static final int upsdk_checking_update_prompt=0x7f0f0104;

  public static final int upsdk_choice_update=0x7f0f0105;

  public static final int upsdk_detail=0x7f0f0106;

  public static final int upsdk_getting_message_fail_prompt_toast=0x7f0f0107;

  public static final int upsdk_mobile_dld_warn=0x7f0f0108;

  public static final int upsdk_no_available_network_prompt_toast=0x7f0f0109;

  public static final int upsdk_ota_app_name=0x7f0f010a;

  public static final int upsdk_ota_cancel=0x7f0f010b;

  public static final int upsdk_ota_force_cancel_new=0x7f0f010c;

  public static final int upsdk_ota_notify_updatebtn=0x7f0f010d;

  public static final int upsdk_ota_title=0x7f0f010e;

  public static final int upsdk_storage_utils=0x7f0f010f;

  public static final int upsdk_store_url=0x7f0f0110;

  public static final int upsdk_third_app_dl_cancel_download_prompt_ex=0x7f0f0111;

  public static final int upsdk_third_app_dl_install_failed=0x7f0f0112;

  public static final int upsdk_third_app_dl_sure_cancel_download=0x7f0f0113;

  public static final int upsdk_update_check_no_new_version=0x7f0f0114;

  /**
   * v_cache (0x115) precedes vdec (0x116) by the same rule, with '_' sorting below every letter.
   */
  public static final int v_cache=0x7f0f0115;

  public static final int vdec=0x7f0f0116;

  public static final int video_loading_failed=0x7f0f0117;

  public static final int view=0x7f0f0118;

  public static final int wechat=0x7f0f0119;

  /**
   * This is the last entry, 0x7f0f011a or index 282, so the type holds indices 0 through 282 with
   * none skipped. wechat_invaild comes after wechat because a name that is a prefix of another
   * sorts first.
   */
  public static final int wechat_invaild=0x7f0f011a;

  /**
   * The empty private constructor blocks instances, since the class only holds the constants
   * above.
   */
  private R$string() {}
}
