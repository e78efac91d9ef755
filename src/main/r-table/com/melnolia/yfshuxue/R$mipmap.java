/*
 * Holds the integer IDs that Android code passes wherever it expects a resource ID, so that it can
 * pick one of the app's mipmap images by field name. Every value is a public static final int
 * compile-time constant, so the Java compiler copies the number into each class that reads it, and
 * a class built against an older copy keeps the old number until it is rebuilt. The IDs follow the
 * platform's package, type and entry layout, and the entries are numbered one after another in the
 * byte order of their names. Nothing here holds state or runs code.
 */
package com.melnolia.yfshuxue;

/**
 * The class is final, has only static members and a private constructor, so it acts as a
 * namespace: callers write R$mipmap.logo and never create or subclass it.
 */
public final class R$mipmap {
    /**
     * Each ID has three fields. The top byte 0x7f is the application's own package, the next byte
     * 0x0c is the type that every entry in this class shares, and the low 16 bits are the entry
     * index, which starts here at 0x0000. Code that compares IDs or builds them by hand must keep
     * this split, because IDs in classes with a different type byte can never equal one of these.
     */
    public static final int add_wechat = 0x7f0c0000;
    /**
     * Names are sorted by raw characters, so a name that is a prefix of another comes first:
     * add_wechat is index 0 and add_wechat2 is index 1. The same rule puts arrow_back at 0x0004
     * before arrow_back_right at 0x0005.
     */
    public static final int add_wechat2 = 0x7f0c0001;
    public static final int answer_right = 0x7f0c0002;
    public static final int answer_wrong = 0x7f0c0003;
    public static final int arrow_back = 0x7f0c0004;
    public static final int arrow_back_right = 0x7f0c0005;
    public static final int arrow_down_black = 0x7f0c0006;
    public static final int arrow_down_blue = 0x7f0c0007;
    public static final int arrow_down_gray47 = 0x7f0c0008;
    public static final int arrow_right_bg_orange = 0x7f0c0009;
    /**
     * The low field is hexadecimal. arrow_right_bg_orange is index 9 and arrow_right_gray at
     * 0x000a is index 10, so a value read from a log or a debugger has to be converted before it
     * can be matched to a position in this list.
     */
    public static final int arrow_right_gray = 0x7f0c000a;
    public static final int arrow_right_gray47 = 0x7f0c000b;
    public static final int arrow_up_black = 0x7f0c000c;
    public static final int arrow_up_blue = 0x7f0c000d;
    public static final int arrow_up_blue20 = 0x7f0c000e;
    public static final int auth_bind = 0x7f0c000f;
    public static final int back_black = 0x7f0c0010;
    public static final int back_blue = 0x7f0c0011;
    public static final int back_on_video = 0x7f0c0012;
    public static final int back_white = 0x7f0c0013;
    public static final int bind_tip = 0x7f0c0014;
    public static final int btn_grade_version_not_allowed = 0x7f0c0015;
    public static final int card_bg = 0x7f0c0016;
    public static final int card_mine_bg = 0x7f0c0017;
    /**
     * The order follows the names, not their meaning. challenge_failure, challenge_miss and
     * challenge_success get 0x0018, 0x0019 and 0x001a only because 'f' < 'm' < 's', so no ordering
     * of outcomes can be read from the values.
     */
    public static final int challenge_failure = 0x7f0c0018;
    public static final int challenge_miss = 0x7f0c0019;
    public static final int challenge_success = 0x7f0c001a;
    public static final int channel = 0x7f0c001b;
    public static final int chat_list_switch_blue = 0x7f0c001c;
    public static final int chat_list_switch_gray = 0x7f0c001d;
    public static final int chat_quick_msg_bg = 0x7f0c001e;
    public static final int chat_quick_msg_blue = 0x7f0c001f;
    public static final int chat_quick_msg_gray = 0x7f0c0020;
    public static final int check = 0x7f0c0021;
    public static final int checkbox_selected = 0x7f0c0022;
    public static final int checkbox_unselected = 0x7f0c0023;
    public static final int choose_icon = 0x7f0c0024;
    public static final int circle_selected = 0x7f0c0025;
    public static final int circle_unselected = 0x7f0c0026;
    public static final int clock_gray = 0x7f0c0027;
    public static final int close = 0x7f0c0028;
    public static final int consult = 0x7f0c0029;
    public static final int consult_bg = 0x7f0c002a;
    public static final int consult_black = 0x7f0c002b;
    public static final int consult_blue = 0x7f0c002c;
    public static final int consult_gift = 0x7f0c002d;
    public static final int consult_gray = 0x7f0c002e;
    /**
     * The numbered consult_serial_num entries hold the consecutive indices 0x002f to 0x0032. Any
     * code that derived the nth one as base plus (n - 1) would only stay right while no new name
     * sorts between them. For example, a consult_serial_num_10 would sort after _1 and before _2,
     * and every later entry would shift by one.
     */
    public static final int consult_serial_num_1 = 0x7f0c002f;
    public static final int consult_serial_num_2 = 0x7f0c0030;
    public static final int consult_serial_num_3 = 0x7f0c0031;
    public static final int consult_serial_num_4 = 0x7f0c0032;
    public static final int coupon_bg = 0x7f0c0033;
    public static final int coupon_bg_select = 0x7f0c0034;
    public static final int coupon_selected = 0x7f0c0035;
    public static final int coupon_unselected = 0x7f0c0036;
    public static final int course_all = 0x7f0c0037;
    public static final int course_consult = 0x7f0c0038;
    public static final int course_familiar_yf = 0x7f0c0039;
    public static final int course_gift = 0x7f0c003a;
    public static final int course_new = 0x7f0c003b;
    public static final int course_video_select_arrow_down = 0x7f0c003c;
    public static final int course_video_select_arrow_up = 0x7f0c003d;
    public static final int course_video_select_arrow_up_gray = 0x7f0c003e;
    public static final int daily_date_bg = 0x7f0c003f;
    public static final int daily_practice_finished_bg = 0x7f0c0040;
    public static final int daily_practice_history = 0x7f0c0041;
    public static final int daily_practice_ranking = 0x7f0c0042;
    public static final int daily_practice_rule = 0x7f0c0043;
    public static final int daily_practice_share_qr_code_qq = 0x7f0c0044;
    public static final int daily_practice_share_qr_code_wechat = 0x7f0c0045;
    public static final int def_loading_img = 0x7f0c0046;
    public static final int def_round_loading_img = 0x7f0c0047;
    public static final int default_avatar = 0x7f0c0048;
    public static final int do_exercise = 0x7f0c0049;
    public static final int empty_list = 0x7f0c004a;
    public static final int evaluation_stars = 0x7f0c004b;
    /**
     * free_course_1 to free_course_4 take 0x004c to 0x004f in digit order. That holds only while
     * each suffix is a single digit, because byte order puts "10" before "2".
     */
    public static final int free_course_1 = 0x7f0c004c;
    public static final int free_course_2 = 0x7f0c004d;
    public static final int free_course_3 = 0x7f0c004e;
    public static final int free_course_4 = 0x7f0c004f;
    public static final int grade_setting_tip = 0x7f0c0050;
    /**
     * Each growth_achievement_N is directly followed by its _gray variant, because a name that is
     * a prefix of another sorts first and the digit decides between pairs. The coloured image
     * therefore sits at 0x0051 + 2(N - 1) and the gray one at the next index. For N = 9 that gives
     * 0x0051 + 16 = 0x0061 and 0x0062, which match the two entries above the lock.
     */
    public static final int growth_achievement_1 = 0x7f0c0051;
    public static final int growth_achievement_1_gray = 0x7f0c0052;
    public static final int growth_achievement_2 = 0x7f0c0053;
    public static final int growth_achievement_2_gray = 0x7f0c0054;
    public static final int growth_achievement_3 = 0x7f0c0055;
    public static final int growth_achievement_3_gray = 0x7f0c0056;
    public static final int growth_achievement_4 = 0x7f0c0057;
    public static final int growth_achievement_4_gray = 0x7f0c0058;
    public static final int growth_achievement_5 = 0x7f0c0059;
    public static final int growth_achievement_5_gray = 0x7f0c005a;
    public static final int growth_achievement_6 = 0x7f0c005b;
    public static final int growth_achievement_6_gray = 0x7f0c005c;
    public static final int growth_achievement_7 = 0x7f0c005d;
    public static final int growth_achievement_7_gray = 0x7f0c005e;
    public static final int growth_achievement_8 = 0x7f0c005f;
    public static final int growth_achievement_8_gray = 0x7f0c0060;
    public static final int growth_achievement_9 = 0x7f0c0061;
    public static final int growth_achievement_9_gray = 0x7f0c0062;
    /**
     * growth_achievement_lock comes after every numbered entry because 'l' sorts after the digits.
     * A tenth entry named growth_achievement_10 would not land here. Since '0' (0x30) sorts before
     * '_' (0x5F), it would fall between _1 and _1_gray, which would break the pairing pattern and
     * renumber everything after it.
     */
    public static final int growth_achievement_lock = 0x7f0c0063;
    public static final int growth_value_arrow_right = 0x7f0c0064;
    public static final int growth_value_bg = 0x7f0c0065;
    public static final int growth_value_desc = 0x7f0c0066;
    public static final int growth_value_process_content = 0x7f0c0067;
    public static final int growth_value_process_shadow = 0x7f0c0068;
    public static final int home_floating_gift = 0x7f0c0069;
    public static final int home_icon_consult = 0x7f0c006a;
    public static final int home_icon_daily_practice = 0x7f0c006b;
    public static final int home_icon_fm = 0x7f0c006c;
    public static final int home_triangle_right = 0x7f0c006d;
    /**
     * '_' (0x5F) sorts before 'o' (0x6F), so ic_launcher takes 0x006e ahead of icon_code at
     * 0x006f, even though "ic" is a prefix of "icon".
     */
    public static final int ic_launcher = 0x7f0c006e;
    public static final int icon_code = 0x7f0c006f;
    public static final int icon_consult = 0x7f0c0070;
    public static final int icon_consultant = 0x7f0c0071;
    public static final int icon_daily_practice = 0x7f0c0072;
    public static final int icon_gift = 0x7f0c0073;
    public static final int icon_interview = 0x7f0c0074;
    public static final int icon_knowledge_practice = 0x7f0c0075;
    public static final int icon_live_gift = 0x7f0c0076;
    public static final int icon_live_questionnaire = 0x7f0c0077;
    public static final int icon_login_qq = 0x7f0c0078;
    public static final int icon_login_wechat = 0x7f0c0079;
    public static final int icon_paper = 0x7f0c007a;
    public static final int icon_password = 0x7f0c007b;
    public static final int icon_pay_ali = 0x7f0c007c;
    public static final int icon_pay_friend = 0x7f0c007d;
    public static final int icon_pay_qr_code = 0x7f0c007e;
    public static final int icon_pay_wechat = 0x7f0c007f;
    public static final int icon_practice_ranking = 0x7f0c0080;
    public static final int icon_qq = 0x7f0c0081;
    public static final int icon_rank = 0x7f0c0082;
    public static final int icon_share = 0x7f0c0083;
    public static final int icon_sign_in = 0x7f0c0084;
    public static final int icon_study_material = 0x7f0c0085;
    public static final int icon_wechat = 0x7f0c0086;
    public static final int interview_bg = 0x7f0c0087;
    public static final int interview_icon_name = 0x7f0c0088;
    public static final int interview_icon_phone = 0x7f0c0089;
    public static final int invite_card_bg = 0x7f0c008a;
    public static final int invite_logo = 0x7f0c008b;
    public static final int junior_main_pop_tip = 0x7f0c008c;
    public static final int knowledge_parent_collapse = 0x7f0c008d;
    public static final int knowledge_parent_expand = 0x7f0c008e;
    public static final int live_audition_bg = 0x7f0c008f;
    public static final int live_audition_content = 0x7f0c0090;
    public static final int live_audition_content_record = 0x7f0c0091;
    public static final int live_camera = 0x7f0c0092;
    public static final int live_consult_teacher = 0x7f0c0093;
    public static final int live_detail_poster = 0x7f0c0094;
    public static final int live_end_image = 0x7f0c0095;
    public static final int live_enter_room_arrow = 0x7f0c0096;
    public static final int live_msg_new_arrive_bg = 0x7f0c0097;
    public static final int live_not_start_image = 0x7f0c0098;
    public static final int live_reserve_success = 0x7f0c0099;
    public static final int live_shadow_footer = 0x7f0c009a;
    public static final int live_shadow_header = 0x7f0c009b;
    public static final int live_subject_arrow_bg = 0x7f0c009c;
    public static final int live_subject_arrow_down = 0x7f0c009d;
    /**
     * living_gift follows every live_* entry for the same reason: at the fifth character, '_'
     * sorts before 'i'.
     */
    public static final int living_gift = 0x7f0c009e;
    public static final int living_sign_in = 0x7f0c009f;
    public static final int login_banner = 0x7f0c00a0;
    public static final int login_clear_edit = 0x7f0c00a1;
    public static final int login_close = 0x7f0c00a2;
    public static final int login_gift = 0x7f0c00a3;
    public static final int login_slogan = 0x7f0c00a4;
    public static final int login_text = 0x7f0c00a5;
    public static final int logo = 0x7f0c00a6;
    public static final int logo_qq_big = 0x7f0c00a7;
    public static final int logo_wechat_big = 0x7f0c00a8;
    public static final int logo_yf = 0x7f0c00a9;
    public static final int main_pop_gift = 0x7f0c00aa;
    public static final int main_pop_left = 0x7f0c00ab;
    public static final int main_pop_right = 0x7f0c00ac;
    public static final int main_pop_tip = 0x7f0c00ad;
    public static final int main_pop_up_bg = 0x7f0c00ae;
    public static final int member_book = 0x7f0c00af;
    public static final int member_title = 0x7f0c00b0;
    public static final int mine_icon_assistant = 0x7f0c00b1;
    public static final int mine_icon_buy_record = 0x7f0c00b2;
    public static final int mine_icon_collection = 0x7f0c00b3;
    public static final int mine_icon_coupon = 0x7f0c00b4;
    public static final int mine_icon_feedback = 0x7f0c00b5;
    public static final int mine_icon_invite = 0x7f0c00b6;
    public static final int mine_icon_oa = 0x7f0c00b7;
    public static final int mine_icon_order = 0x7f0c00b8;
    public static final int mine_icon_setting = 0x7f0c00b9;
    public static final int mine_icon_teacher = 0x7f0c00ba;
    public static final int mine_icon_timetable = 0x7f0c00bb;
    public static final int mine_icon_u_value = 0x7f0c00bc;
    public static final int mine_icon_u_value_honor = 0x7f0c00bd;
    public static final int mine_icon_u_value_rule = 0x7f0c00be;
    public static final int mine_icon_u_value_week_rank = 0x7f0c00bf;
    public static final int mine_icon_wrong_subject = 0x7f0c00c0;
    public static final int new_package_bg = 0x7f0c00c1;
    /**
     * oa_image_1 to oa_image_5 take 0x00c2 to 0x00c6, and oa_serial_num_1 to _5 below take 0x00c9
     * to 0x00cd. Both runs are contiguous only while no other name starting with those prefixes is
     * added.
     */
    public static final int oa_image_1 = 0x7f0c00c2;
    public static final int oa_image_2 = 0x7f0c00c3;
    public static final int oa_image_3 = 0x7f0c00c4;
    public static final int oa_image_4 = 0x7f0c00c5;
    public static final int oa_image_5 = 0x7f0c00c6;
    public static final int oa_qr_code = 0x7f0c00c7;
    public static final int oa_qr_code_bg = 0x7f0c00c8;
    public static final int oa_serial_num_1 = 0x7f0c00c9;
    public static final int oa_serial_num_2 = 0x7f0c00ca;
    public static final int oa_serial_num_3 = 0x7f0c00cb;
    public static final int oa_serial_num_4 = 0x7f0c00cc;
    public static final int oa_serial_num_5 = 0x7f0c00cd;
    public static final int option_select = 0x7f0c00ce;
    public static final int option_usual_bg = 0x7f0c00cf;
    public static final int paper_report_window_bg = 0x7f0c00d0;
    public static final int pay_selected = 0x7f0c00d1;
    public static final int pay_selected_blue = 0x7f0c00d2;
    public static final int pay_success_image = 0x7f0c00d3;
    public static final int pay_success_right = 0x7f0c00d4;
    public static final int pay_unselected = 0x7f0c00d5;
    public static final int permission_camera = 0x7f0c00d6;
    public static final int permission_decoration = 0x7f0c00d7;
    public static final int permission_information = 0x7f0c00d8;
    public static final int permission_notification = 0x7f0c00d9;
    public static final int permission_recording = 0x7f0c00da;
    public static final int permission_storage = 0x7f0c00db;
    public static final int play_blue = 0x7f0c00dc;
    public static final int play_customer_service = 0x7f0c00dd;
    public static final int play_eye_protection_blue = 0x7f0c00de;
    public static final int play_eye_protection_white = 0x7f0c00df;
    public static final int play_fullscreen = 0x7f0c00e0;
    public static final int play_gray = 0x7f0c00e1;
    public static final int play_layout_bottom_bg = 0x7f0c00e2;
    public static final int play_layout_top_bg = 0x7f0c00e3;
    public static final int play_more_info = 0x7f0c00e4;
    public static final int play_quit_fullscreen = 0x7f0c00e5;
    /**
     * The player_* entries sort after every play_* entry because '_' (0x5F) sorts before 'e'
     * (0x65) at the fifth character.
     */
    public static final int player_pause_tiny = 0x7f0c00e6;
    public static final int player_play_tiny = 0x7f0c00e7;
    public static final int player_replay = 0x7f0c00e8;
    public static final int practice_icon_check_in_days = 0x7f0c00e9;
    public static final int practice_icon_overall_ranking = 0x7f0c00ea;
    public static final int practice_icon_rate_ranking = 0x7f0c00eb;
    public static final int practice_icon_week_ranking = 0x7f0c00ec;
    public static final int practice_icon_wrong_subject = 0x7f0c00ed;
    public static final int practice_poster = 0x7f0c00ee;
    public static final int practice_ranking_header_bg = 0x7f0c00ef;
    public static final int practice_share_knowledge_card_bg = 0x7f0c00f0;
    public static final int qr_code_download = 0x7f0c00f1;
    public static final int qr_code_oa = 0x7f0c00f2;
    public static final int question_icon = 0x7f0c00f3;
    public static final int radio_selected = 0x7f0c00f4;
    public static final int radio_selected_with_blank = 0x7f0c00f5;
    public static final int radio_unselected = 0x7f0c00f6;
    public static final int radio_unselected_with_blank = 0x7f0c00f7;
    /**
     * ranking_first, ranking_second and ranking_third happen to land in rank order at 0x00f8,
     * 0x00f9 and 0x00fa. That comes only from 'f' < 's' < 't', not from any rule in this table.
     */
    public static final int ranking_first = 0x7f0c00f8;
    public static final int ranking_second = 0x7f0c00f9;
    public static final int ranking_third = 0x7f0c00fa;
    public static final int report_time_down = 0x7f0c00fb;
    public static final int right = 0x7f0c00fc;
    public static final int right_triangle_white = 0x7f0c00fd;
    public static final int scroll_to_top = 0x7f0c00fe;
    public static final int select_arrow_down = 0x7f0c00ff;
    /**
     * The entry index passes 255 here, from 0x00ff to 0x0100, and the type byte does not change
     * because the entry field is 16 bits wide. Code that kept only the low byte of an ID would
     * read select_arrow_down_blue as the same value as add_wechat.
     */
    public static final int select_arrow_down_blue = 0x7f0c0100;
    public static final int select_arrow_up = 0x7f0c0101;
    public static final int select_explain_arrow_down = 0x7f0c0102;
    public static final int select_explain_arrow_up = 0x7f0c0103;
    public static final int selected_right = 0x7f0c0104;
    public static final int shadow_bg = 0x7f0c0105;
    public static final int shadow_radius8_blur10 = 0x7f0c0106;
    public static final int shadow_top_blur8 = 0x7f0c0107;
    public static final int shadow_white = 0x7f0c0108;
    public static final int shadow_white_14 = 0x7f0c0109;
    public static final int share_button_friends = 0x7f0c010a;
    public static final int share_button_link = 0x7f0c010b;
    public static final int share_button_qq = 0x7f0c010c;
    public static final int share_button_qzone = 0x7f0c010d;
    public static final int share_button_weixin = 0x7f0c010e;
    public static final int sign_bg = 0x7f0c010f;
    public static final int sign_tip = 0x7f0c0110;
    public static final int splash_image = 0x7f0c0111;
    public static final int splash_logo = 0x7f0c0112;
    public static final int splash_text = 0x7f0c0113;
    public static final int study_rank = 0x7f0c0114;
    public static final int subject_answer_card = 0x7f0c0115;
    public static final int subject_answer_right_green = 0x7f0c0116;
    public static final int subject_answer_right_white = 0x7f0c0117;
    public static final int subject_answer_wrong_red = 0x7f0c0118;
    public static final int subject_answer_wrong_white = 0x7f0c0119;
    public static final int subject_button_shadow_blue = 0x7f0c011a;
    public static final int subject_button_shadow_red = 0x7f0c011b;
    public static final int subject_clock = 0x7f0c011c;
    public static final int subject_close = 0x7f0c011d;
    public static final int subject_collect = 0x7f0c011e;
    public static final int subject_collected = 0x7f0c011f;
    public static final int subject_cry_front = 0x7f0c0120;
    public static final int subject_cry_left = 0x7f0c0121;
    public static final int subject_draft_advance_black = 0x7f0c0122;
    public static final int subject_draft_advance_gray = 0x7f0c0123;
    public static final int subject_draft_back_black = 0x7f0c0124;
    public static final int subject_draft_back_gray = 0x7f0c0125;
    public static final int subject_draft_clean_black = 0x7f0c0126;
    public static final int subject_draft_clean_gray = 0x7f0c0127;
    public static final int subject_gesture = 0x7f0c0128;
    public static final int subject_hourglass = 0x7f0c0129;
    public static final int subject_icon_draft = 0x7f0c012a;
    public static final int subject_option_right = 0x7f0c012b;
    public static final int subject_option_wrong = 0x7f0c012c;
    public static final int subject_right = 0x7f0c012d;
    public static final int subject_score_mask = 0x7f0c012e;
    public static final int subject_selected = 0x7f0c012f;
    public static final int subject_smile_front = 0x7f0c0130;
    public static final int subject_smile_right = 0x7f0c0131;
    public static final int subject_wrong = 0x7f0c0132;
    public static final int system_course_audition = 0x7f0c0133;
    public static final int system_course_empty_mark = 0x7f0c0134;
    public static final int system_course_empty_note = 0x7f0c0135;
    public static final int system_course_full = 0x7f0c0136;
    public static final int system_course_icon_exam = 0x7f0c0137;
    public static final int system_course_icon_mark = 0x7f0c0138;
    public static final int system_course_icon_note = 0x7f0c0139;
    public static final int system_course_icon_practice = 0x7f0c013a;
    public static final int system_course_icon_questionnaire = 0x7f0c013b;
    public static final int system_course_icon_teacher = 0x7f0c013c;
    public static final int system_course_indicator = 0x7f0c013d;
    public static final int system_course_mark_play = 0x7f0c013e;
    public static final int system_course_practice = 0x7f0c013f;
    /**
     * Each tab_* name has a blue and a gray entry side by side, with blue first because 'b' sorts
     * before 'g'. For example, tab_home_blue is 0x0140 and tab_home_gray is 0x0141, and the six
     * pairs run up to tab_vip_gray at 0x014b.
     */
    public static final int tab_home_blue = 0x7f0c0140;
    public static final int tab_home_gray = 0x7f0c0141;
    public static final int tab_mine_blue = 0x7f0c0142;
    public static final int tab_mine_gray = 0x7f0c0143;
    public static final int tab_practice_blue = 0x7f0c0144;
    public static final int tab_practice_gray = 0x7f0c0145;
    public static final int tab_study_blue = 0x7f0c0146;
    public static final int tab_study_gray = 0x7f0c0147;
    public static final int tab_timetable_blue = 0x7f0c0148;
    public static final int tab_timetable_gray = 0x7f0c0149;
    public static final int tab_vip_blue = 0x7f0c014a;
    public static final int tab_vip_gray = 0x7f0c014b;
    public static final int task_tip = 0x7f0c014c;
    public static final int teacher_intro_check = 0x7f0c014d;
    public static final int teacher_welfare_bg = 0x7f0c014e;
    public static final int timetable_gift_icon = 0x7f0c014f;
    public static final int timetable_label_course_bg = 0x7f0c0150;
    public static final int tip_bg = 0x7f0c0151;
    public static final int toast_bg = 0x7f0c0152;
    public static final int triangle_deep_blue_down = 0x7f0c0153;
    public static final int triangle_deep_blue_up = 0x7f0c0154;
    public static final int u_value = 0x7f0c0155;
    public static final int u_value_rank = 0x7f0c0156;
    public static final int update_version_bg_up = 0x7f0c0157;
    public static final int upload_image = 0x7f0c0158;
    public static final int video_collect = 0x7f0c0159;
    public static final int video_collected = 0x7f0c015a;
    public static final int video_consult = 0x7f0c015b;
    public static final int video_cover = 0x7f0c015c;
    public static final int video_cover_senior = 0x7f0c015d;
    public static final int video_cut = 0x7f0c015e;
    public static final int video_icon = 0x7f0c015f;
    public static final int video_mark = 0x7f0c0160;
    public static final int video_play = 0x7f0c0161;
    public static final int view_img_download_bg = 0x7f0c0162;
    /**
     * wechat_1 to wechat_4 take 0x0163 to 0x0166. wechat_tip follows at 0x0167 because 't' sorts
     * after the digits.
     */
    public static final int wechat_1 = 0x7f0c0163;
    public static final int wechat_2 = 0x7f0c0164;
    public static final int wechat_3 = 0x7f0c0165;
    public static final int wechat_4 = 0x7f0c0166;
    public static final int wechat_tip = 0x7f0c0167;
    public static final int week_course = 0x7f0c0168;
    public static final int window_circle_close = 0x7f0c0169;
    public static final int window_circle_close_gray = 0x7f0c016a;
    public static final int window_close = 0x7f0c016b;
    /**
     * yf_logo is the last entry, at 0x016c or index 364, so this class holds 365 IDs numbered 0
     * through 364. Adding or removing a resource whose name sorts earlier moves this ID, which is
     * why callers should refer to the field rather than its number.
     */
    public static final int yf_logo = 0x7f0c016c;

    /**
     * The private constructor stops any instance from being created, since the class only exists
     * to hold the constants above.
     */
    private R$mipmap() {}
}
