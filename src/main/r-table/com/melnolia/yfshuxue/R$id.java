/*
 * Holds 1349 int constants that serve as unique identifiers, numbered consecutively from
 * 0x7f080000 to 0x7f080544 in the order the names are declared. The declaration order is a
 * case-sensitive ASCII sort of the names, so the uppercase names come first and a name's value
 * follows from its sorted position alone. No method reads or changes these values; other code gets
 * them by static reference, and the private constructor leaves nothing to instantiate. Because no
 * two fields share a value, any value in the range maps back to exactly one name.
 */
package com.melnolia.yfshuxue;

/**
 * Final, with only static members, so there is nothing to subclass or override. The '$' in the
 * class name is an ordinary legal Java identifier character. Every field is a static final int set
 * from a constant expression, which makes it a compile-time constant: Java copies the number into
 * any class that reads it when that class is compiled. Renumbering a field here therefore reaches
 * other classes only after they are recompiled too, and these fields can also serve as case labels
 * in a switch.
 */
public final class R$id {
  /**
   * The uppercase block runs from here to TOP_START at 0x7f080012, 19 names in all, because
   * uppercase letters sort before lowercase ones in ASCII. In decimal ALT is 2131230720, the
   * smallest value in the class, and ALT & 0xffff gives 0, its position in declaration order.
   */
  public static final int ALT = 0x7f080000;

  public static final int BOTTOM = 0x7f080001;

  public static final int BOTTOM_END = 0x7f080002;

  /**
   * For every constant in the class, value >>> 16 is 0x7f08 and value & 0xffff is the number of
   * fields declared above it. For BOTTOM_START that gives 0x7f08 and 3, since ALT, BOTTOM and
   * BOTTOM_END come before it.
   */
  public static final int BOTTOM_START = 0x7f080003;

  /**
   * Java names are case-sensitive, so CENTER (0x7f080004) and center (0x7f0800e6) are two separate
   * constants with different values. The same holds for BOTTOM and bottom, LEFT and left, RIGHT
   * and right, and TOP and top. Using one in place of the other still compiles but yields a
   * different id.
   */
  public static final int CENTER = 0x7f080004;

  /**
   * The uppercase names are also ordered letter by letter: BOTTOM_END (0x7f080002) precedes
   * BOTTOM_START (0x7f080003) because 'E' is less than 'S', and CENTER precedes CTRL because 'E'
   * is less than 'T' at the second character.
   */
  public static final int CTRL = 0x7f080005;

  public static final int FUNCTION = 0x7f080006;

  public static final int LEFT = 0x7f080007;

  public static final int META = 0x7f080008;

  public static final int NO_DEBUG = 0x7f080009;

  public static final int RIGHT = 0x7f08000a;

  public static final int SHIFT = 0x7f08000b;

  /**
   * SHOW_ALL, SHOW_PATH and SHOW_PROGRESS take 0x7f08000c to 0x7f08000e. Once the shared SHOW_
   * prefix is passed, the next letters 'A', 'P' and then 'PR' against 'PA' decide the order, so
   * SHOW_PATH comes before SHOW_PROGRESS.
   */
  public static final int SHOW_ALL = 0x7f08000c;

  public static final int SHOW_PATH = 0x7f08000d;

  public static final int SHOW_PROGRESS = 0x7f08000e;

  public static final int SYM = 0x7f08000f;

  public static final int TOP = 0x7f080010;

  public static final int TOP_END = 0x7f080011;

  public static final int TOP_START = 0x7f080012;

  /**
   * First lowercase name, at entry index 0x13 = 19, which equals the count of uppercase names
   * declared above it. Any lowercase name added later sorts after every uppercase one, so
   * additions in the lowercase part cannot change the uppercase values.
   */
  public static final int accelerate = 0x7f080013;

  public static final int accessibility_action_clickable_span = 0x7f080014;

  /**
   * The 32 numbered names from _0 to _31 take 0x7f080015 through 0x7f080034 in string order, not
   * numeric order: _1 is 0x7f080016, _10 is 0x7f080017 and _2 is 0x7f080021. The value for suffix
   * n therefore cannot be found as a base plus n; read the constant by name.
   */
  public static final int accessibility_custom_action_0 = 0x7f080015;

  public static final int accessibility_custom_action_1 = 0x7f080016;

  public static final int accessibility_custom_action_10 = 0x7f080017;

  public static final int accessibility_custom_action_11 = 0x7f080018;

  public static final int accessibility_custom_action_12 = 0x7f080019;

  public static final int accessibility_custom_action_13 = 0x7f08001a;

  public static final int accessibility_custom_action_14 = 0x7f08001b;

  public static final int accessibility_custom_action_15 = 0x7f08001c;

  public static final int accessibility_custom_action_16 = 0x7f08001d;

  public static final int accessibility_custom_action_17 = 0x7f08001e;

  public static final int accessibility_custom_action_18 = 0x7f08001f;

  public static final int accessibility_custom_action_19 = 0x7f080020;

  /**
   * Sits after _19 (0x7f080020) because the character '2' compares greater than '1' no matter
   * which digits follow. _20 to _29 then fill 0x7f080022 to 0x7f08002b, and _3 lands at
   * 0x7f08002c, ahead of _30 and _31.
   */
  public static final int accessibility_custom_action_2 = 0x7f080021;

  public static final int accessibility_custom_action_20 = 0x7f080022;

  public static final int accessibility_custom_action_21 = 0x7f080023;

  public static final int accessibility_custom_action_22 = 0x7f080024;

  public static final int accessibility_custom_action_23 = 0x7f080025;

  public static final int accessibility_custom_action_24 = 0x7f080026;

  public static final int accessibility_custom_action_25 = 0x7f080027;

  public static final int accessibility_custom_action_26 = 0x7f080028;

  public static final int accessibility_custom_action_27 = 0x7f080029;

  public static final int accessibility_custom_action_28 = 0x7f08002a;

  public static final int accessibility_custom_action_29 = 0x7f08002b;

  public static final int accessibility_custom_action_3 = 0x7f08002c;

  public static final int accessibility_custom_action_30 = 0x7f08002d;

  public static final int accessibility_custom_action_31 = 0x7f08002e;

  public static final int accessibility_custom_action_4 = 0x7f08002f;

  public static final int accessibility_custom_action_5 = 0x7f080030;

  public static final int accessibility_custom_action_6 = 0x7f080031;

  public static final int accessibility_custom_action_7 = 0x7f080032;

  public static final int accessibility_custom_action_8 = 0x7f080033;

  public static final int accessibility_custom_action_9 = 0x7f080034;

  /**
   * account at 0x7f080035 takes the slot right after the last numbered name above, _9 at
   * 0x7f080034. Adding or removing any name that sorts before account moves this value by one, and
   * the same shift carries through every later field.
   */
  public static final int account = 0x7f080035;

  public static final int achievement = 0x7f080036;

  /**
   * Each numbered name is followed directly by its _lay partner, since a name that is a prefix of
   * a longer name sorts first: achievement_1 is 0x7f080037 and achievement_1_lay is 0x7f080038.
   * The nine pairs fill 18 slots up to 0x7f080048, after achievement itself at 0x7f080036.
   */
  public static final int achievement_1 = 0x7f080037;

  public static final int achievement_1_lay = 0x7f080038;

  public static final int achievement_2 = 0x7f080039;

  public static final int achievement_2_lay = 0x7f08003a;

  public static final int achievement_3 = 0x7f08003b;

  public static final int achievement_3_lay = 0x7f08003c;

  public static final int achievement_4 = 0x7f08003d;

  public static final int achievement_4_lay = 0x7f08003e;

  public static final int achievement_5 = 0x7f08003f;

  public static final int achievement_5_lay = 0x7f080040;

  public static final int achievement_6 = 0x7f080041;

  public static final int achievement_6_lay = 0x7f080042;

  public static final int achievement_7 = 0x7f080043;

  public static final int achievement_7_lay = 0x7f080044;

  public static final int achievement_8 = 0x7f080045;

  public static final int achievement_8_lay = 0x7f080046;

  public static final int achievement_9 = 0x7f080047;

  public static final int achievement_9_lay = 0x7f080048;

  /**
   * action (0x7f080049) precedes action0 (0x7f08004a), which precedes action_bar (0x7f08004b). The
   * bare prefix sorts first, then the digit '0' (ASCII 48) before the underscore (ASCII 95), so
   * digit suffixes sit between a name and its underscore forms.
   */
  public static final int action = 0x7f080049;

  public static final int action0 = 0x7f08004a;

  public static final int action_bar = 0x7f08004b;

  public static final int action_bar_activity_content = 0x7f08004c;

  public static final int action_bar_container = 0x7f08004d;

  public static final int action_bar_root = 0x7f08004e;

  public static final int action_bar_spinner = 0x7f08004f;

  public static final int action_bar_subtitle = 0x7f080050;

  public static final int action_bar_title = 0x7f080051;

  public static final int action_container = 0x7f080052;

  public static final int action_context_bar = 0x7f080053;

  public static final int action_divider = 0x7f080054;

  public static final int action_image = 0x7f080055;

  public static final int action_menu_divider = 0x7f080056;

  public static final int action_menu_presenter = 0x7f080057;

  public static final int action_mode_bar = 0x7f080058;

  public static final int action_mode_bar_stub = 0x7f080059;

  public static final int action_mode_close_button = 0x7f08005a;

  public static final int action_text = 0x7f08005b;

  /**
   * actions (0x7f08005c) comes after every action_ name because 's' (ASCII 115) is greater than
   * '_' (ASCII 95). Inserting another action_ name would push this value, and everything below it,
   * up by one.
   */
  public static final int actions = 0x7f08005c;

  public static final int activity_chooser_view_content = 0x7f08005d;

  public static final int add = 0x7f08005e;

  public static final int agree = 0x7f08005f;

  public static final int agreement = 0x7f080060;

  public static final int agreement_check = 0x7f080061;

  /**
   * Mixed-case names sort by raw character codes too: alertTitle (0x7f080062) lands right after
   * agreement_check (0x7f080061) because 'g' is less than 'l', and ahead of the next name because
   * its 'e' is less than 'i'. The capital 'T' only matters against names that share the alert
   * prefix.
   */
  public static final int alertTitle = 0x7f080062;

  public static final int ali_qr = 0x7f080063;

  public static final int ali_selected = 0x7f080064;

  public static final int aligned = 0x7f080065;

  public static final int all = 0x7f080066;

  public static final int all_lay = 0x7f080067;

  public static final int allsize_textview = 0x7f080068;

  public static final int always = 0x7f080069;

  public static final int amount = 0x7f08006a;

  public static final int analysis = 0x7f08006b;

  public static final int analysis_divider = 0x7f08006c;

  public static final int analysis_tip = 0x7f08006d;

  public static final int analysis_when_answering = 0x7f08006e;

  /**
   * animateToEnd (0x7f08006f) comes before animateToStart (0x7f080070); the comparison stops at
   * the first differing character, 'E' against 'S', and ignores the lengths of the names.
   */
  public static final int animateToEnd = 0x7f08006f;

  public static final int animateToStart = 0x7f080070;

  /**
   * answer (0x7f080071) starts a run that ends at answer_wrong_text (0x7f080082), 0x82 - 0x71 + 1
   * = 18 values. The next name, appbar at 0x7f080083, follows because 'p' is greater than 'n' at
   * the second character.
   */
  public static final int answer = 0x7f080071;

  public static final int answer_card = 0x7f080072;

  public static final int answer_card_lay = 0x7f080073;

  public static final int answer_confirm = 0x7f080074;

  public static final int answer_divider = 0x7f080075;

  public static final int answer_grid = 0x7f080076;

  public static final int answer_horizontal_divider = 0x7f080077;

  public static final int answer_image = 0x7f080078;

  public static final int answer_input = 0x7f080079;

  public static final int answer_lay = 0x7f08007a;

  public static final int answer_result = 0x7f08007b;

  public static final int answer_right_icon = 0x7f08007c;

  public static final int answer_right_lay = 0x7f08007d;

  public static final int answer_right_text = 0x7f08007e;

  public static final int answer_score_lay = 0x7f08007f;

  public static final int answer_wrong_icon = 0x7f080080;

  public static final int answer_wrong_lay = 0x7f080081;

  public static final int answer_wrong_text = 0x7f080082;

  public static final int appbar = 0x7f080083;

  public static final int appsize_textview = 0x7f080084;

  public static final int arrow = 0x7f080085;

  public static final int arrow_right = 0x7f080086;

  public static final int asConfigured = 0x7f080087;

  public static final int assistant_arrow = 0x7f080088;

  public static final int assistant_avatar = 0x7f080089;

  public static final int assistant_info = 0x7f08008a;

  public static final int assistant_name = 0x7f08008b;

  public static final int assistant_name_lay = 0x7f08008c;

  public static final int async = 0x7f08008d;

  public static final int audition_img = 0x7f08008e;

  public static final int audition_lay = 0x7f08008f;

  public static final int audition_title = 0x7f080090;

  public static final int auto = 0x7f080091;

  /**
   * autoComplete, autoCompleteToEnd and autoCompleteToStart take three consecutive values,
   * 0x7f080092 to 0x7f080094, with the bare name first as the prefix of the other two.
   */
  public static final int autoComplete = 0x7f080092;

  public static final int autoCompleteToEnd = 0x7f080093;

  public static final int autoCompleteToStart = 0x7f080094;

  public static final int avatar = 0x7f080095;

  public static final int avatar_lay = 0x7f080096;

  public static final int back = 0x7f080097;

  public static final int back_tiny = 0x7f080098;

  public static final int bad_txt = 0x7f080099;

  public static final int banner = 0x7f08009a;

  public static final int barrier = 0x7f08009b;

  public static final int base = 0x7f08009c;

  public static final int baseline = 0x7f08009d;

  public static final int battery_level = 0x7f08009e;

  public static final int battery_time_layout = 0x7f08009f;

  public static final int beginOnFirstDraw = 0x7f0800a0;

  public static final int beginning = 0x7f0800a1;

  public static final int bind = 0x7f0800a2;

  public static final int black_mask = 0x7f0800a3;

  public static final int blocking = 0x7f0800a4;

  public static final int body = 0x7f0800a5;

  public static final int body_fragment = 0x7f0800a6;

  public static final int body_lay = 0x7f0800a7;

  /**
   * Lowercase bottom at 0x7f0800a8 heads bottom_divider through bottom_seek_progress (0x7f0800ad).
   * It shares nothing with BOTTOM at 0x7f080001, which lies 0xa7 = 167 slots earlier.
   */
  public static final int bottom = 0x7f0800a8;

  public static final int bottom_divider = 0x7f0800a9;

  public static final int bottom_lay = 0x7f0800aa;

  public static final int bottom_line = 0x7f0800ab;

  public static final int bottom_progress = 0x7f0800ac;

  public static final int bottom_seek_progress = 0x7f0800ad;

  public static final int bounce = 0x7f0800ae;

  public static final int brief = 0x7f0800af;

  public static final int brightness_progressbar = 0x7f0800b0;

  /**
   * btn at 0x7f0800b1 is followed by the btn_ names from 0x7f0800b2 to 0x7f0800d3, which is 0xd3 -
   * 0xb2 + 1 = 34 names, and then btns at 0x7f0800d4. The two ends of a prefix run are enough to
   * count its members this way.
   */
  public static final int btn = 0x7f0800b1;

  public static final int btn_all_evaluation = 0x7f0800b2;

  public static final int btn_all_live = 0x7f0800b3;

  public static final int btn_big_subject = 0x7f0800b4;

  public static final int btn_card = 0x7f0800b5;

  public static final int btn_continuous_ranking = 0x7f0800b6;

  public static final int btn_coupon = 0x7f0800b7;

  public static final int btn_course = 0x7f0800b8;

  public static final int btn_course_gift = 0x7f0800b9;

  public static final int btn_course_guide = 0x7f0800ba;

  public static final int btn_detail = 0x7f0800bb;

  public static final int btn_dismiss_subject = 0x7f0800bc;

  public static final int btn_draft = 0x7f0800bd;

  public static final int btn_evaluation = 0x7f0800be;

  public static final int btn_familiar_yf = 0x7f0800bf;

  public static final int btn_feedback = 0x7f0800c0;

  public static final int btn_growth_value = 0x7f0800c1;

  public static final int btn_honor = 0x7f0800c2;

  public static final int btn_lay = 0x7f0800c3;

  public static final int btn_oa = 0x7f0800c4;

  public static final int btn_order = 0x7f0800c5;

  public static final int btn_outline = 0x7f0800c6;

  public static final int btn_practice = 0x7f0800c7;

  public static final int btn_reserve = 0x7f0800c8;

  public static final int btn_rule = 0x7f0800c9;

  public static final int btn_setting = 0x7f0800ca;

  public static final int btn_share = 0x7f0800cb;

  public static final int btn_sign_in = 0x7f0800cc;

  public static final int btn_start_practice = 0x7f0800cd;

  public static final int btn_subject = 0x7f0800ce;

  public static final int btn_teacher = 0x7f0800cf;

  public static final int btn_timetable = 0x7f0800d0;

  public static final int btn_total_ranking = 0x7f0800d1;

  public static final int btn_week_ranking = 0x7f0800d2;

  public static final int btn_wrong_subject = 0x7f0800d3;

  public static final int btns = 0x7f0800d4;

  public static final int buttonPanel = 0x7f0800d5;

  public static final int buy = 0x7f0800d6;

  public static final int buy_lay = 0x7f0800d7;

  /**
   * cache, cache_measures and cache_size take 0x7f0800d8 to 0x7f0800da: the bare word first, then
   * its underscore forms in letter order, 'm' before 's'.
   */
  public static final int cache = 0x7f0800d8;

  public static final int cache_measures = 0x7f0800d9;

  public static final int cache_size = 0x7f0800da;

  public static final int camera = 0x7f0800db;

  public static final int camera_btn = 0x7f0800dc;

  public static final int camera_icon = 0x7f0800dd;

  public static final int camera_text = 0x7f0800de;

  /**
   * cancel (0x7f0800df) leads cancel_action, cancel_bg, cancel_button and cancel_imageview, ending
   * at 0x7f0800e3. cancel_bg precedes cancel_button because 'g' is less than 'u' at the second
   * character after the underscore.
   */
  public static final int cancel = 0x7f0800df;

  public static final int cancel_action = 0x7f0800e0;

  public static final int cancel_bg = 0x7f0800e1;

  public static final int cancel_button = 0x7f0800e2;

  public static final int cancel_imageview = 0x7f0800e3;

  public static final int card = 0x7f0800e4;

  public static final int category_select = 0x7f0800e5;

  public static final int center = 0x7f0800e6;

  /**
   * center (0x7f0800e6) is followed by centerCrop and centerInside and only then by
   * center_horizontal (0x7f0800e9). Capital letters (65 to 90) sort below '_' (95), so camelCase
   * extensions of a name always come before its underscore extensions in this listing.
   */
  public static final int centerCrop = 0x7f0800e7;

  public static final int centerInside = 0x7f0800e8;

  public static final int center_horizontal = 0x7f0800e9;

  public static final int center_vertical = 0x7f0800ea;

  public static final int chain = 0x7f0800eb;

  public static final int chains = 0x7f0800ec;

  public static final int change_image = 0x7f0800ed;

  public static final int chat_guide_view = 0x7f0800ee;

  public static final int chat_input = 0x7f0800ef;

  public static final int chat_lay = 0x7f0800f0;

  public static final int chat_view = 0x7f0800f1;

  public static final int check = 0x7f0800f2;

  public static final int check_in_num = 0x7f0800f3;

  public static final int checkbox = 0x7f0800f4;

  public static final int checked = 0x7f0800f5;

  public static final int child_list = 0x7f0800f6;

  public static final int chip = 0x7f0800f7;

  /**
   * chip, chip1, chip2, chip3 and chip_group run 0x7f0800f7 to 0x7f0800fb. The digit in a name
   * does not feed into the value; chip2 is 0x7f0800f9 only because it is the third name of the
   * run.
   */
  public static final int chip1 = 0x7f0800f8;

  public static final int chip2 = 0x7f0800f9;

  public static final int chip3 = 0x7f0800fa;

  public static final int chip_group = 0x7f0800fb;

  public static final int choose_lay = 0x7f0800fc;

  public static final int choose_score = 0x7f0800fd;

  public static final int chose_score = 0x7f0800fe;

  public static final int chronometer = 0x7f0800ff;

  /**
   * circle_center is 0x7f080100, entry index 256, so exactly 256 names are declared above it. It
   * is the first value whose entry part no longer fits in a single byte.
   */
  public static final int circle_center = 0x7f080100;

  public static final int clarity = 0x7f080101;

  public static final int clear_edit = 0x7f080102;

  public static final int clear_text = 0x7f080103;

  public static final int clip_horizontal = 0x7f080104;

  public static final int clip_vertical = 0x7f080105;

  public static final int clock = 0x7f080106;

  public static final int clockwise = 0x7f080107;

  public static final int close = 0x7f080108;

  public static final int code = 0x7f080109;

  public static final int code_divider = 0x7f08010a;

  public static final int code_tip = 0x7f08010b;

  public static final int collapseActionView = 0x7f08010c;

  public static final int collect_icon = 0x7f08010d;

  public static final int collect_lay = 0x7f08010e;

  public static final int confirm = 0x7f08010f;

  public static final int confirm_button = 0x7f080110;

  public static final int consult = 0x7f080111;

  public static final int consult_lay = 0x7f080112;

  public static final int consult_lay_base = 0x7f080113;

  public static final int consult_lay_content = 0x7f080114;

  public static final int consultant_avatar = 0x7f080115;

  public static final int consultant_id = 0x7f080116;

  public static final int consultant_name = 0x7f080117;

  public static final int container = 0x7f080118;

  /**
   * content (0x7f080119), contentPanel (0x7f08011a), then content_lay, content_layout and
   * content_textview up to 0x7f08011d. content_lay precedes content_layout because it is that
   * name's prefix.
   */
  public static final int content = 0x7f080119;

  public static final int contentPanel = 0x7f08011a;

  public static final int content_lay = 0x7f08011b;

  public static final int content_layout = 0x7f08011c;

  public static final int content_textview = 0x7f08011d;

  public static final int contiguous = 0x7f08011e;

  public static final int continuous_days = 0x7f08011f;

  public static final int continuous_ranking = 0x7f080120;

  public static final int coordinator = 0x7f080121;

  public static final int cos = 0x7f080122;

  public static final int count = 0x7f080123;

  public static final int count_time = 0x7f080124;

  public static final int counterclockwise = 0x7f080125;

  public static final int coupon_info = 0x7f080126;

  public static final int course = 0x7f080127;

  public static final int cover_header = 0x7f080128;

  public static final int current = 0x7f080129;

  public static final int current_level = 0x7f08012a;

  public static final int current_level_number = 0x7f08012b;

  public static final int custom = 0x7f08012c;

  public static final int customPanel = 0x7f08012d;

  public static final int customer_service = 0x7f08012e;

  public static final int cut = 0x7f08012f;

  public static final int cut_tip = 0x7f080130;

  public static final int daily_date_bg = 0x7f080131;

  public static final int daily_practice = 0x7f080132;

  public static final int daily_practice_desc = 0x7f080133;

  public static final int daily_practice_history_lay = 0x7f080134;

  public static final int daily_practice_lay = 0x7f080135;

  public static final int daily_practice_ranking_lay = 0x7f080136;

  public static final int daily_practice_rule_lay = 0x7f080137;

  public static final int daily_practice_tip = 0x7f080138;

  public static final int date = 0x7f080139;

  public static final int date_divider = 0x7f08013a;

  public static final int date_picker_actions = 0x7f08013b;

  /**
   * day (0x7f08013c), day_lay, day_tip, then days (0x7f08013f): a singular with its underscore
   * forms sorts before the plural, since '_' is less than 's'.
   */
  public static final int day = 0x7f08013c;

  public static final int day_lay = 0x7f08013d;

  public static final int day_tip = 0x7f08013e;

  public static final int days = 0x7f08013f;

  public static final int days_lay = 0x7f080140;

  public static final int decelerate = 0x7f080141;

  public static final int decelerateAndComplete = 0x7f080142;

  public static final int decor_content_parent = 0x7f080143;

  public static final int default_activity_button = 0x7f080144;

  public static final int default_lay = 0x7f080145;

  public static final int deltaRelative = 0x7f080146;

  public static final int dependency_ordering = 0x7f080147;

  public static final int desc = 0x7f080148;

  public static final int desc1 = 0x7f080149;

  public static final int desc2 = 0x7f08014a;

  public static final int desc3 = 0x7f08014b;

  public static final int description = 0x7f08014c;

  public static final int design_bottom_sheet = 0x7f08014d;

  public static final int design_menu_item_action_area = 0x7f08014e;

  public static final int design_menu_item_action_area_stub = 0x7f08014f;

  public static final int design_menu_item_text = 0x7f080150;

  public static final int design_navigation_view = 0x7f080151;

  public static final int detail = 0x7f080152;

  public static final int detail_text = 0x7f080153;

  public static final int dialog_button = 0x7f080154;

  public static final int difficulty = 0x7f080155;

  public static final int dimensions = 0x7f080156;

  public static final int direct = 0x7f080157;

  public static final int disableHome = 0x7f080158;

  public static final int disablePostScroll = 0x7f080159;

  public static final int disableScroll = 0x7f08015a;

  public static final int disagree = 0x7f08015b;

  public static final int discount_tip = 0x7f08015c;

  public static final int disjoint = 0x7f08015d;

  public static final int distance = 0x7f08015e;

  /**
   * divider1 to divider3 are 0x7f080160 to 0x7f080162, directly after divider at 0x7f08015f.
   * Digits sort below both letters and '_', so digit forms sit right after their base name.
   */
  public static final int divider = 0x7f08015f;

  public static final int divider1 = 0x7f080160;

  public static final int divider2 = 0x7f080161;

  public static final int divider3 = 0x7f080162;

  public static final int document_lay = 0x7f080163;

  public static final int down_time = 0x7f080164;

  public static final int down_time_lay = 0x7f080165;

  public static final int download = 0x7f080166;

  public static final int download_info_progress = 0x7f080167;

  public static final int draft_advance = 0x7f080168;

  public static final int draft_back = 0x7f080169;

  public static final int draft_clean = 0x7f08016a;

  public static final int draft_close = 0x7f08016b;

  public static final int draft_lay = 0x7f08016c;

  public static final int draft_view = 0x7f08016d;

  public static final int dragDown = 0x7f08016e;

  public static final int dragEnd = 0x7f08016f;

  public static final int dragLeft = 0x7f080170;

  public static final int dragRight = 0x7f080171;

  public static final int dragStart = 0x7f080172;

  public static final int dragUp = 0x7f080173;

  public static final int dropdown_menu = 0x7f080174;

  public static final int duration_image_tip = 0x7f080175;

  public static final int duration_progressbar = 0x7f080176;

  public static final int easeIn = 0x7f080177;

  public static final int easeInOut = 0x7f080178;

  public static final int easeOut = 0x7f080179;

  /**
   * The edit_ names run 0x7f08017a to 0x7f080181. edit_password (0x7f08017d) precedes
   * edit_password_repeat (0x7f08017e) as its prefix, and both come before edit_phone because 'a'
   * is less than 'h'.
   */
  public static final int edit_code = 0x7f08017a;

  public static final int edit_name = 0x7f08017b;

  public static final int edit_nickname = 0x7f08017c;

  public static final int edit_password = 0x7f08017d;

  public static final int edit_password_repeat = 0x7f08017e;

  public static final int edit_phone = 0x7f08017f;

  public static final int edit_query = 0x7f080180;

  public static final int edit_tip = 0x7f080181;

  public static final int elastic = 0x7f080182;

  public static final int elective_all = 0x7f080183;

  public static final int elective_single = 0x7f080184;

  public static final int empty_lay = 0x7f080185;

  public static final int empty_mark_lay = 0x7f080186;

  public static final int empty_note_lay = 0x7f080187;

  public static final int enable_service_text = 0x7f080188;

  /**
   * end is 0x7f080189 and endToStart 0x7f08018a, while start sits far away at 0x7f080436. Names
   * that read as a pair are near each other only if they sort near each other.
   */
  public static final int end = 0x7f080189;

  public static final int endToStart = 0x7f08018a;

  public static final int end_padder = 0x7f08018b;

  public static final int enter = 0x7f08018c;

  public static final int enterAlways = 0x7f08018d;

  public static final int enterAlwaysCollapsed = 0x7f08018e;

  public static final int entrance_knowledge_practice = 0x7f08018f;

  public static final int entrance_paper = 0x7f080190;

  public static final int entrance_study_material = 0x7f080191;

  public static final int entrances = 0x7f080192;

  public static final int estimate_time = 0x7f080193;

  public static final int et_code = 0x7f080194;

  public static final int evaluation_lay = 0x7f080195;

  public static final int evaluation_list = 0x7f080196;

  public static final int exitUntilCollapsed = 0x7f080197;

  public static final int expand_activities_button = 0x7f080198;

  public static final int expanded_menu = 0x7f080199;

  public static final int explain = 0x7f08019a;

  public static final int explain_lay = 0x7f08019b;

  public static final int explanation = 0x7f08019c;

  public static final int eye_protection = 0x7f08019d;

  public static final int eye_protection_mask = 0x7f08019e;

  public static final int fade = 0x7f08019f;

  public static final int feedback = 0x7f0801a0;

  /**
   * The ordinal groups are placed by their first word: fifth_part at 0x7f0801a1, first_part at
   * 0x7f0801ab, forth_part at 0x7f0801ba, second_part at 0x7f0803dd and third_part at 0x7f0804af.
   * Their values do not rise with the ordinal.
   */
  public static final int fifth_part = 0x7f0801a1;

  public static final int fifth_part_content = 0x7f0801a2;

  public static final int fifth_part_name = 0x7f0801a3;

  public static final int fifth_score = 0x7f0801a4;

  public static final int fill = 0x7f0801a5;

  public static final int fill_horizontal = 0x7f0801a6;

  public static final int fill_vertical = 0x7f0801a7;

  public static final int filled = 0x7f0801a8;

  public static final int finish_status = 0x7f0801a9;

  public static final int first_num = 0x7f0801aa;

  public static final int first_part = 0x7f0801ab;

  public static final int first_part_content = 0x7f0801ac;

  public static final int first_part_name = 0x7f0801ad;

  public static final int first_score = 0x7f0801ae;

  /**
   * fitBottomStart through fitXY take 0x7f0801af to 0x7f0801b4; among these camelCase forms the
   * capitals 'B', 'C', 'E', 'S', 'T', 'X' set the order, so fitStart comes before fitToContents.
   */
  public static final int fitBottomStart = 0x7f0801af;

  public static final int fitCenter = 0x7f0801b0;

  public static final int fitEnd = 0x7f0801b1;

  public static final int fitStart = 0x7f0801b2;

  public static final int fitToContents = 0x7f0801b3;

  public static final int fitXY = 0x7f0801b4;

  public static final int fixed = 0x7f0801b5;

  public static final int flip = 0x7f0801b6;

  public static final int floating = 0x7f0801b7;

  public static final int focusCrop = 0x7f0801b8;

  public static final int forever = 0x7f0801b9;

  public static final int forth_part = 0x7f0801ba;

  public static final int forth_part_content = 0x7f0801bb;

  public static final int forth_part_name = 0x7f0801bc;

  public static final int forth_score = 0x7f0801bd;

  public static final int fragment = 0x7f0801be;

  public static final int free_course = 0x7f0801bf;

  public static final int free_live_tip = 0x7f0801c0;

  public static final int free_times = 0x7f0801c1;

  public static final int friend_selected = 0x7f0801c2;

  public static final int full = 0x7f0801c3;

  public static final int fullscreen = 0x7f0801c4;

  public static final int fullscreen_back = 0x7f0801c5;

  public static final int fullscreen_btn = 0x7f0801c6;

  public static final int fullscreen_title = 0x7f0801c7;

  public static final int gesture = 0x7f0801c8;

  public static final int ghost_view = 0x7f0801c9;

  public static final int ghost_view_holder = 0x7f0801ca;

  public static final int go_back = 0x7f0801cb;

  public static final int go_wechat = 0x7f0801cc;

  public static final int gone = 0x7f0801cd;

  public static final int goods_tip = 0x7f0801ce;

  public static final int goods_title = 0x7f0801cf;

  public static final int grade = 0x7f0801d0;

  /**
   * The grade names with _image and _lay suffixes take adjacent slots from 0x7f0801d1 to
   * 0x7f0801d8. As elsewhere, a value follows from the name's position in the sort, not from the
   * number inside the name.
   */
  public static final int grade_7 = 0x7f0801d1;

  public static final int grade_7_image = 0x7f0801d2;

  public static final int grade_7_lay = 0x7f0801d3;

  public static final int grade_8 = 0x7f0801d4;

  public static final int grade_8_image = 0x7f0801d5;

  public static final int grade_8_lay = 0x7f0801d6;

  public static final int grade_9_image = 0x7f0801d7;

  public static final int grade_9_lay = 0x7f0801d8;

  public static final int grade_arrow = 0x7f0801d9;

  public static final int grade_lay = 0x7f0801da;

  public static final int grade_select = 0x7f0801db;

  public static final int grade_value = 0x7f0801dc;

  public static final int grades = 0x7f0801dd;

  public static final int graph = 0x7f0801de;

  public static final int graph_wrap = 0x7f0801df;

  public static final int group_divider = 0x7f0801e0;

  public static final int group_number = 0x7f0801e1;

  public static final int grouping = 0x7f0801e2;

  public static final int groups = 0x7f0801e3;

  public static final int growth_value = 0x7f0801e4;

  public static final int guide = 0x7f0801e5;

  public static final int guide1 = 0x7f0801e6;

  public static final int guide2 = 0x7f0801e7;

  /**
   * guideLine (0x7f0801e8) sorts before guide_view (0x7f0801e9), and guideline (0x7f0801ea) after
   * it, because 'L' is 76, '_' is 95 and 'l' is 108. The two spellings differ only in case and are
   * separate constants.
   */
  public static final int guideLine = 0x7f0801e8;

  public static final int guide_view = 0x7f0801e9;

  public static final int guideline = 0x7f0801ea;

  /**
   * guideline1 through guideline6 occupy 0x7f0801eb to 0x7f0801f0, six consecutive values directly
   * after guideline, so guidelineN here equals 0x7f0801ea + N.
   */
  public static final int guideline1 = 0x7f0801eb;

  public static final int guideline2 = 0x7f0801ec;

  public static final int guideline3 = 0x7f0801ed;

  public static final int guideline4 = 0x7f0801ee;

  public static final int guideline5 = 0x7f0801ef;

  public static final int guideline6 = 0x7f0801f0;

  public static final int header = 0x7f0801f1;

  public static final int header_bg = 0x7f0801f2;

  public static final int header_draft = 0x7f0801f3;

  public static final int header_title = 0x7f0801f4;

  public static final int hideable = 0x7f0801f5;

  public static final int hms_message_text = 0x7f0801f6;

  public static final int hms_progress_bar = 0x7f0801f7;

  public static final int hms_progress_text = 0x7f0801f8;

  public static final int home = 0x7f0801f9;

  public static final int homeAsUp = 0x7f0801fa;

  public static final int homework_title = 0x7f0801fb;

  /**
   * honorRequest (0x7f0801fc) precedes honor_lay (0x7f0801fd) by the same rule that puts capitals
   * below '_'.
   */
  public static final int honorRequest = 0x7f0801fc;

  public static final int honor_lay = 0x7f0801fd;

  public static final int hor_line = 0x7f0801fe;

  public static final int horizontal_divider = 0x7f0801ff;

  /**
   * hour_lay is 0x7f080200, entry index 512, the point where 512 names have been declared above.
   */
  public static final int hour_lay = 0x7f080200;

  public static final int hour_line = 0x7f080201;

  public static final int hour_time = 0x7f080202;

  public static final int hour_tip = 0x7f080203;

  public static final int hour_title = 0x7f080204;

  public static final int hourglass = 0x7f080205;

  public static final int huawei_tip = 0x7f080206;

  public static final int icon = 0x7f080207;

  public static final int icon_group = 0x7f080208;

  public static final int icon_practice = 0x7f080209;

  public static final int identities = 0x7f08020a;

  public static final int identity = 0x7f08020b;

  public static final int identity_lay = 0x7f08020c;

  public static final int ifRoom = 0x7f08020d;

  public static final int ignore = 0x7f08020e;

  public static final int ignoreRequest = 0x7f08020f;

  /**
   * image (0x7f080210) and image_bg (0x7f080211) come before img_bg (0x7f080212): at the third
   * character 'a' is less than 'g', so the longer word sorts first.
   */
  public static final int image = 0x7f080210;

  public static final int image_bg = 0x7f080211;

  public static final int img_bg = 0x7f080212;

  public static final int img_eye_protection = 0x7f080213;

  public static final int immersion_fits_layout_overlap = 0x7f080214;

  public static final int immersion_navigation_bar_view = 0x7f080215;

  public static final int immersion_status_bar_view = 0x7f080216;

  public static final int index = 0x7f080217;

  public static final int indications = 0x7f080218;

  public static final int indicator = 0x7f080219;

  public static final int indicator_course = 0x7f08021a;

  public static final int indicator_detail = 0x7f08021b;

  public static final int indicator_evaluation = 0x7f08021c;

  public static final int indicator_outline = 0x7f08021d;

  public static final int info = 0x7f08021e;

  public static final int info_lay = 0x7f08021f;

  public static final int info_stream_tip = 0x7f080220;

  public static final int information_icon = 0x7f080221;

  public static final int information_text = 0x7f080222;

  public static final int input_lay = 0x7f080223;

  public static final int input_text = 0x7f080224;

  public static final int introduce = 0x7f080225;

  public static final int invisible = 0x7f080226;

  public static final int invite_card = 0x7f080227;

  public static final int invite_record = 0x7f080228;

  public static final int invite_rule = 0x7f080229;

  public static final int inward = 0x7f08022a;

  public static final int italic = 0x7f08022b;

  public static final int item = 0x7f08022c;

  /**
   * item1, item3 and item4 are 0x7f08022d to 0x7f08022f, adjacent values, because a slot exists
   * only for a declared name. Then itemA to itemD (0x7f080230 to 0x7f080233) and item_A to item_F
   * (0x7f080234 to 0x7f080239) show the order digits, then capitals, then '_'.
   */
  public static final int item1 = 0x7f08022d;

  public static final int item3 = 0x7f08022e;

  public static final int item4 = 0x7f08022f;

  public static final int itemA = 0x7f080230;

  public static final int itemB = 0x7f080231;

  public static final int itemC = 0x7f080232;

  public static final int itemD = 0x7f080233;

  public static final int item_A = 0x7f080234;

  public static final int item_B = 0x7f080235;

  public static final int item_C = 0x7f080236;

  public static final int item_D = 0x7f080237;

  public static final int item_E = 0x7f080238;

  public static final int item_F = 0x7f080239;

  public static final int item_lay = 0x7f08023a;

  public static final int item_touch_helper_previous_elevation = 0x7f08023b;

  public static final int join = 0x7f08023c;

  public static final int jumpToEnd = 0x7f08023d;

  public static final int jumpToStart = 0x7f08023e;

  public static final int jump_wechat = 0x7f08023f;

  public static final int junior_date = 0x7f080240;

  public static final int junior_date_lay = 0x7f080241;

  public static final int knowledge = 0x7f080242;

  public static final int knowledge_card = 0x7f080243;

  public static final int label = 0x7f080244;

  public static final int labelGroup = 0x7f080245;

  public static final int label_account = 0x7f080246;

  public static final int label_course_end = 0x7f080247;

  public static final int label_course_to_start = 0x7f080248;

  public static final int label_oa = 0x7f080249;

  public static final int label_teacher = 0x7f08024a;

  public static final int label_time = 0x7f08024b;

  public static final int label_title = 0x7f08024c;

  public static final int labeled = 0x7f08024d;

  public static final int largeLabel = 0x7f08024e;

  /**
   * layout, layout_bottom and layout_top at 0x7f08024f to 0x7f080251 precede left (0x7f080252),
   * since 'a' is less than 'e' at the second character.
   */
  public static final int layout = 0x7f08024f;

  public static final int layout_bottom = 0x7f080250;

  public static final int layout_top = 0x7f080251;

  public static final int left = 0x7f080252;

  public static final int leftToRight = 0x7f080253;

  public static final int left_btn = 0x7f080254;

  public static final int level = 0x7f080255;

  /**
   * level1 to level4 fill 0x7f080256 to 0x7f080259, between level at 0x7f080255 and level_lay at
   * 0x7f08025a.
   */
  public static final int level1 = 0x7f080256;

  public static final int level2 = 0x7f080257;

  public static final int level3 = 0x7f080258;

  public static final int level4 = 0x7f080259;

  public static final int level_lay = 0x7f08025a;

  public static final int level_select = 0x7f08025b;

  /**
   * line, then line1 to line4 (0x7f08025d to 0x7f080260), then linear (0x7f080261): the digits
   * sort before 'a', so the digit forms come between the base name and the longer word.
   */
  public static final int line = 0x7f08025c;

  public static final int line1 = 0x7f08025d;

  public static final int line2 = 0x7f08025e;

  public static final int line3 = 0x7f08025f;

  public static final int line4 = 0x7f080260;

  public static final int linear = 0x7f080261;

  public static final int list = 0x7f080262;

  public static final int listMode = 0x7f080263;

  public static final int list_container = 0x7f080264;

  public static final int list_content = 0x7f080265;

  public static final int list_item = 0x7f080266;

  public static final int live_2 = 0x7f080267;

  public static final int live_audition_content = 0x7f080268;

  public static final int live_cover = 0x7f080269;

  public static final int live_detail_lay = 0x7f08026a;

  public static final int live_lay = 0x7f08026b;

  public static final int live_list = 0x7f08026c;

  public static final int live_new_lay = 0x7f08026d;

  public static final int live_new_time = 0x7f08026e;

  public static final int live_new_tip = 0x7f08026f;

  public static final int live_new_title = 0x7f080270;

  public static final int live_title = 0x7f080271;

  public static final int living = 0x7f080272;

  public static final int ll_code = 0x7f080273;

  public static final int loading = 0x7f080274;

  public static final int loading_img = 0x7f080275;

  public static final int loading_main_lay = 0x7f080276;

  public static final int loading_txt = 0x7f080277;

  public static final int location = 0x7f080278;

  public static final int location_divider = 0x7f080279;

  public static final int location_selection = 0x7f08027a;

  public static final int location_selector = 0x7f08027b;

  public static final int location_triangle = 0x7f08027c;

  /**
   * lock_1 to lock_9 run 0x7f08027d to 0x7f080285. With single-digit suffixes the string order
   * matches numeric order, so lock_n equals 0x7f08027c + n; for lock_5 that is 0x7f080281. This
   * does not hold for the two-digit suffixes near the top of the class.
   */
  public static final int lock_1 = 0x7f08027d;

  public static final int lock_2 = 0x7f08027e;

  public static final int lock_3 = 0x7f08027f;

  public static final int lock_4 = 0x7f080280;

  public static final int lock_5 = 0x7f080281;

  public static final int lock_6 = 0x7f080282;

  public static final int lock_7 = 0x7f080283;

  public static final int lock_8 = 0x7f080284;

  public static final int lock_9 = 0x7f080285;

  public static final int log_off = 0x7f080286;

  public static final int log_out = 0x7f080287;

  public static final int login_tip = 0x7f080288;

  public static final int main_column = 0x7f080289;

  public static final int main_content = 0x7f08028a;

  public static final int main_lay = 0x7f08028b;

  public static final int main_view = 0x7f08028c;

  public static final int mark = 0x7f08028d;

  public static final int mark_lay = 0x7f08028e;

  public static final int mark_num = 0x7f08028f;

  public static final int mask = 0x7f080290;

  public static final int masked = 0x7f080291;

  /**
   * material_1 to material_5 (0x7f080292 to 0x7f080296) come before material_clock_display
   * (0x7f080297) because digits sort before letters after the shared underscore.
   */
  public static final int material_1 = 0x7f080292;

  public static final int material_2 = 0x7f080293;

  public static final int material_3 = 0x7f080294;

  public static final int material_4 = 0x7f080295;

  public static final int material_5 = 0x7f080296;

  public static final int material_clock_display = 0x7f080297;

  public static final int material_clock_face = 0x7f080298;

  public static final int material_clock_hand = 0x7f080299;

  public static final int material_clock_period_am_button = 0x7f08029a;

  public static final int material_clock_period_pm_button = 0x7f08029b;

  public static final int material_clock_period_toggle = 0x7f08029c;

  public static final int material_hour_text_input = 0x7f08029d;

  public static final int material_hour_tv = 0x7f08029e;

  public static final int material_label = 0x7f08029f;

  public static final int material_minute_text_input = 0x7f0802a0;

  public static final int material_minute_tv = 0x7f0802a1;

  public static final int material_textinput_timepicker = 0x7f0802a2;

  public static final int material_timepicker_cancel_button = 0x7f0802a3;

  public static final int material_timepicker_container = 0x7f0802a4;

  public static final int material_timepicker_edit_text = 0x7f0802a5;

  public static final int material_timepicker_mode_button = 0x7f0802a6;

  public static final int material_timepicker_ok_button = 0x7f0802a7;

  public static final int material_timepicker_view = 0x7f0802a8;

  public static final int material_value_index = 0x7f0802a9;

  public static final int media_actions = 0x7f0802aa;

  public static final int member = 0x7f0802ab;

  public static final int member_lay = 0x7f0802ac;

  public static final int member_right_tip = 0x7f0802ad;

  public static final int member_title = 0x7f0802ae;

  public static final int message = 0x7f0802af;

  public static final int middle = 0x7f0802b0;

  public static final int min_tip = 0x7f0802b1;

  public static final int mini = 0x7f0802b2;

  public static final int minor_column = 0x7f0802b3;

  public static final int mode = 0x7f0802b4;

  public static final int modes = 0x7f0802b5;

  public static final int month_grid = 0x7f0802b6;

  public static final int month_navigation_bar = 0x7f0802b7;

  public static final int month_navigation_fragment_toggle = 0x7f0802b8;

  public static final int month_navigation_next = 0x7f0802b9;

  public static final int month_navigation_previous = 0x7f0802ba;

  public static final int month_title = 0x7f0802bb;

  public static final int more = 0x7f0802bc;

  public static final int more_info_lay = 0x7f0802bd;

  public static final int motion_base = 0x7f0802be;

  public static final int msg_arrive_tip = 0x7f0802bf;

  public static final int msg_list = 0x7f0802c0;

  public static final int msg_switch = 0x7f0802c1;

  /**
   * The 23 names sharing the mtrl_ prefix span 0x7f0802c2 to 0x7f0802d8 with no gap, as 0x2d8 -
   * 0x2c2 + 1 = 23.
   */
  public static final int mtrl_anchor_parent = 0x7f0802c2;

  public static final int mtrl_calendar_day_selector_frame = 0x7f0802c3;

  public static final int mtrl_calendar_days_of_week = 0x7f0802c4;

  public static final int mtrl_calendar_frame = 0x7f0802c5;

  public static final int mtrl_calendar_main_pane = 0x7f0802c6;

  public static final int mtrl_calendar_months = 0x7f0802c7;

  public static final int mtrl_calendar_selection_frame = 0x7f0802c8;

  public static final int mtrl_calendar_text_input_frame = 0x7f0802c9;

  public static final int mtrl_calendar_year_selector_frame = 0x7f0802ca;

  public static final int mtrl_card_checked_layer_id = 0x7f0802cb;

  public static final int mtrl_child_content_container = 0x7f0802cc;

  public static final int mtrl_internal_children_alpha_tag = 0x7f0802cd;

  public static final int mtrl_motion_snapshot_view = 0x7f0802ce;

  public static final int mtrl_picker_fullscreen = 0x7f0802cf;

  public static final int mtrl_picker_header = 0x7f0802d0;

  public static final int mtrl_picker_header_selection_text = 0x7f0802d1;

  public static final int mtrl_picker_header_title_and_selection = 0x7f0802d2;

  public static final int mtrl_picker_header_toggle = 0x7f0802d3;

  public static final int mtrl_picker_text_input_date = 0x7f0802d4;

  public static final int mtrl_picker_text_input_range_end = 0x7f0802d5;

  public static final int mtrl_picker_text_input_range_start = 0x7f0802d6;

  public static final int mtrl_picker_title_text = 0x7f0802d7;

  public static final int mtrl_view_tag_bottom_padding = 0x7f0802d8;

  public static final int multiply = 0x7f0802d9;

  public static final int my_alin_bottom_view_pager = 0x7f0802da;

  public static final int my_alin_top_view_pager = 0x7f0802db;

  public static final int my_bottom = 0x7f0802dc;

  public static final int my_title = 0x7f0802dd;

  public static final int name = 0x7f0802de;

  public static final int name_lay = 0x7f0802df;

  public static final int name_layout = 0x7f0802e0;

  public static final int name_textview = 0x7f0802e1;

  public static final int name_title = 0x7f0802e2;

  public static final int navigation_header_container = 0x7f0802e3;

  public static final int never = 0x7f0802e4;

  public static final int new_grade_tip = 0x7f0802e5;

  public static final int new_tip = 0x7f0802e6;

  public static final int news_web = 0x7f0802e7;

  public static final int next_level = 0x7f0802e8;

  public static final int next_level_number = 0x7f0802e9;

  public static final int nickname = 0x7f0802ea;

  public static final int nickname_lay = 0x7f0802eb;

  public static final int noScroll = 0x7f0802ec;

  public static final int no_data_img = 0x7f0802ed;

  public static final int no_data_text = 0x7f0802ee;

  public static final int none = 0x7f0802ef;

  public static final int normal = 0x7f0802f0;

  public static final int not_online = 0x7f0802f1;

  public static final int note = 0x7f0802f2;

  public static final int note_lay = 0x7f0802f3;

  public static final int notification_background = 0x7f0802f4;

  public static final int notification_icon = 0x7f0802f5;

  public static final int notification_main_column = 0x7f0802f6;

  public static final int notification_main_column_container = 0x7f0802f7;

  public static final int notification_text = 0x7f0802f8;

  public static final int num1 = 0x7f0802f9;

  public static final int num2 = 0x7f0802fa;

  public static final int num_lay = 0x7f0802fb;

  public static final int number = 0x7f0802fc;

  public static final int number2 = 0x7f0802fd;

  public static final int oa = 0x7f0802fe;

  public static final int off = 0x7f0802ff;

  /**
   * At 0x7f080300 the entry index reaches 768, that is 3 × 256.
   */
  public static final int on = 0x7f080300;

  public static final int open_wechat = 0x7f080301;

  /**
   * Six option groups, A to F, each hold four names, the bare form then _divider, _icon and _text,
   * filling 24 slots from 0x7f080302 to 0x7f080319. option_C_icon, for example, is 0x7f080302 + 2
   * × 4 + 2 = 0x7f08030c, matching its declared value.
   */
  public static final int option_A = 0x7f080302;

  public static final int option_A_divider = 0x7f080303;

  public static final int option_A_icon = 0x7f080304;

  public static final int option_A_text = 0x7f080305;

  public static final int option_B = 0x7f080306;

  public static final int option_B_divider = 0x7f080307;

  public static final int option_B_icon = 0x7f080308;

  public static final int option_B_text = 0x7f080309;

  public static final int option_C = 0x7f08030a;

  public static final int option_C_divider = 0x7f08030b;

  public static final int option_C_icon = 0x7f08030c;

  public static final int option_C_text = 0x7f08030d;

  public static final int option_D = 0x7f08030e;

  public static final int option_D_divider = 0x7f08030f;

  public static final int option_D_icon = 0x7f080310;

  public static final int option_D_text = 0x7f080311;

  public static final int option_E = 0x7f080312;

  public static final int option_E_divider = 0x7f080313;

  public static final int option_E_icon = 0x7f080314;

  public static final int option_E_text = 0x7f080315;

  public static final int option_F = 0x7f080316;

  public static final int option_F_divider = 0x7f080317;

  public static final int option_F_icon = 0x7f080318;

  public static final int option_F_text = 0x7f080319;

  /**
   * options at 0x7f08031a directly follows option_F_text, since 's' is greater than '_' and so no
   * option_ name can sort after it.
   */
  public static final int options = 0x7f08031a;

  public static final int origin_price = 0x7f08031b;

  public static final int origin_price_2 = 0x7f08031c;

  public static final int other = 0x7f08031d;

  public static final int other_way_lay = 0x7f08031e;

  public static final int other_way_tip = 0x7f08031f;

  public static final int outline = 0x7f080320;

  public static final int outward = 0x7f080321;

  public static final int overall = 0x7f080322;

  public static final int overall_lay = 0x7f080323;

  public static final int packed = 0x7f080324;

  public static final int page_title = 0x7f080325;

  public static final int pager = 0x7f080326;

  public static final int pager_header = 0x7f080327;

  /**
   * paper_1 to paper_5 take 0x7f080328 to 0x7f08032c, then paper_lay, paper_more and paper_title
   * follow in letter order up to 0x7f08032f.
   */
  public static final int paper_1 = 0x7f080328;

  public static final int paper_2 = 0x7f080329;

  public static final int paper_3 = 0x7f08032a;

  public static final int paper_4 = 0x7f08032b;

  public static final int paper_5 = 0x7f08032c;

  public static final int paper_lay = 0x7f08032d;

  public static final int paper_more = 0x7f08032e;

  public static final int paper_title = 0x7f08032f;

  public static final int parallax = 0x7f080330;

  public static final int parent = 0x7f080331;

  public static final int parentPanel = 0x7f080332;

  public static final int parentRelative = 0x7f080333;

  public static final int parent_lay = 0x7f080334;

  public static final int parent_matrix = 0x7f080335;

  public static final int parent_radio = 0x7f080336;

  public static final int parent_tip = 0x7f080337;

  public static final int parent_title = 0x7f080338;

  public static final int password_tip = 0x7f080339;

  public static final int password_toggle = 0x7f08033a;

  public static final int path = 0x7f08033b;

  public static final int pathRelative = 0x7f08033c;

  public static final int pay = 0x7f08033d;

  public static final int pay_ali = 0x7f08033e;

  public static final int pay_help = 0x7f08033f;

  public static final int pay_lay = 0x7f080340;

  public static final int pay_qrcode = 0x7f080341;

  public static final int pay_wechat = 0x7f080342;

  public static final int pdf_view = 0x7f080343;

  public static final int peekHeight = 0x7f080344;

  public static final int percent = 0x7f080345;

  public static final int phone_divider = 0x7f080346;

  public static final int phone_lay = 0x7f080347;

  public static final int phone_tip = 0x7f080348;

  public static final int phone_title = 0x7f080349;

  public static final int photo_btn = 0x7f08034a;

  public static final int pin = 0x7f08034b;

  public static final int play = 0x7f08034c;

  public static final int player = 0x7f08034d;

  public static final int point_list = 0x7f08034e;

  public static final int position = 0x7f08034f;

  public static final int postLayout = 0x7f080350;

  public static final int poster = 0x7f080351;

  public static final int poster_detail_lay = 0x7f080352;

  public static final int poster_title = 0x7f080353;

  public static final int practice_finished_number = 0x7f080354;

  public static final int practice_lay = 0x7f080355;

  /**
   * price, price2, price_lay and price_tip take 0x7f080356 to 0x7f080359; the digit form sits
   * between the base name and its underscore forms.
   */
  public static final int price = 0x7f080356;

  public static final int price2 = 0x7f080357;

  public static final int price_lay = 0x7f080358;

  public static final int price_tip = 0x7f080359;

  public static final int privacy_policy = 0x7f08035a;

  public static final int progress = 0x7f08035b;

  public static final int progress_bg = 0x7f08035c;

  public static final int progress_circular = 0x7f08035d;

  public static final int progress_content = 0x7f08035e;

  public static final int progress_horizontal = 0x7f08035f;

  public static final int progress_lay = 0x7f080360;

  public static final int progress_shadow = 0x7f080361;

  public static final int progress_tip = 0x7f080362;

  /**
   * The ptr_ run spans 0x7f080363 to 0x7f080368; the longer names that extend the first one follow
   * it directly, ordered by the letters after the shared part.
   */
  public static final int ptr_classic_header_rotate_view = 0x7f080363;

  public static final int ptr_classic_header_rotate_view_header_last_update = 0x7f080364;

  public static final int ptr_classic_header_rotate_view_header_text = 0x7f080365;

  public static final int ptr_classic_header_rotate_view_header_title = 0x7f080366;

  public static final int ptr_classic_header_rotate_view_progressbar = 0x7f080367;

  public static final int ptr_frame = 0x7f080368;

  public static final int push_big_bigtext_defaultView = 0x7f080369;

  public static final int push_big_bigview_defaultView = 0x7f08036a;

  public static final int push_big_defaultView = 0x7f08036b;

  public static final int push_big_notification = 0x7f08036c;

  public static final int push_big_notification_content = 0x7f08036d;

  public static final int push_big_notification_date = 0x7f08036e;

  public static final int push_big_notification_icon = 0x7f08036f;

  public static final int push_big_notification_icon2 = 0x7f080370;

  public static final int push_big_notification_title = 0x7f080371;

  public static final int push_big_pic_default_Content = 0x7f080372;

  public static final int push_big_text_notification_area = 0x7f080373;

  public static final int push_pure_bigview_banner = 0x7f080374;

  public static final int push_pure_bigview_expanded = 0x7f080375;

  public static final int push_pure_close = 0x7f080376;

  public static final int pwd_login = 0x7f080377;

  public static final int qq = 0x7f080378;

  public static final int qq_lay = 0x7f080379;

  public static final int qr_code = 0x7f08037a;

  public static final int qr_code_oa = 0x7f08037b;

  public static final int qr_image = 0x7f08037c;

  public static final int qr_selected = 0x7f08037d;

  public static final int questionnaire = 0x7f08037e;

  public static final int quick_msg = 0x7f08037f;

  /**
   * quick_msg_1 through quick_msg_6 fill 0x7f080380 to 0x7f080385, between quick_msg and
   * quick_msg_lay, so quick_msg_n equals 0x7f08037f + n for n from 1 to 6.
   */
  public static final int quick_msg_1 = 0x7f080380;

  public static final int quick_msg_2 = 0x7f080381;

  public static final int quick_msg_3 = 0x7f080382;

  public static final int quick_msg_4 = 0x7f080383;

  public static final int quick_msg_5 = 0x7f080384;

  public static final int quick_msg_6 = 0x7f080385;

  public static final int quick_msg_lay = 0x7f080386;

  public static final int radio = 0x7f080387;

  public static final int radio_group = 0x7f080388;

  public static final int rank = 0x7f080389;

  public static final int rank_tip = 0x7f08038a;

  public static final int ranking = 0x7f08038b;

  public static final int ranking_header = 0x7f08038c;

  public static final int ranking_image = 0x7f08038d;

  public static final int ranking_lay = 0x7f08038e;

  public static final int ranking_list = 0x7f08038f;

  public static final int rate = 0x7f080390;

  public static final int rate_lay = 0x7f080391;

  public static final int ratio = 0x7f080392;

  public static final int record_lay = 0x7f080393;

  public static final int record_num2 = 0x7f080394;

  public static final int record_serial_num = 0x7f080395;

  public static final int record_time = 0x7f080396;

  public static final int record_title = 0x7f080397;

  public static final int recording_icon = 0x7f080398;

  public static final int recording_text = 0x7f080399;

  public static final int rectangles = 0x7f08039a;

  public static final int redo = 0x7f08039b;

  public static final int reload = 0x7f08039c;

  public static final int repeat_tip = 0x7f08039d;

  public static final int replay_layout = 0x7f08039e;

  public static final int replay_text = 0x7f08039f;

  public static final int request_bad = 0x7f0803a0;

  public static final int reserve_lay = 0x7f0803a1;

  public static final int retest = 0x7f0803a2;

  public static final int retry_btn = 0x7f0803a3;

  public static final int retry_layout = 0x7f0803a4;

  public static final int reverseSawtooth = 0x7f0803a5;

  /**
   * Lowercase right at 0x7f0803a6 is followed by rightToLeft and then the right_ names up to
   * right_title_image (0x7f0803b1); RIGHT in the uppercase block is 0x7f08000a.
   */
  public static final int right = 0x7f0803a6;

  public static final int rightToLeft = 0x7f0803a7;

  public static final int right_answer = 0x7f0803a8;

  public static final int right_answer_tip = 0x7f0803a9;

  public static final int right_btn = 0x7f0803aa;

  public static final int right_container = 0x7f0803ab;

  public static final int right_desc = 0x7f0803ac;

  public static final int right_face = 0x7f0803ad;

  public static final int right_icon = 0x7f0803ae;

  public static final int right_side = 0x7f0803af;

  public static final int right_text = 0x7f0803b0;

  public static final int right_title_image = 0x7f0803b1;

  public static final int root_view = 0x7f0803b2;

  public static final int rounded = 0x7f0803b3;

  public static final int row_index_key = 0x7f0803b4;

  public static final int rule = 0x7f0803b5;

  public static final int save_non_transition_alpha = 0x7f0803b6;

  public static final int save_overlay_view = 0x7f0803b7;

  public static final int save_pic_btn = 0x7f0803b8;

  public static final int save_qr = 0x7f0803b9;

  public static final int sawtooth = 0x7f0803ba;

  public static final int scale = 0x7f0803bb;

  /**
   * The score names are in letter order, so score_nine (0x7f0803bf) precedes score_six
   * (0x7f0803c0), score_three (0x7f0803c1) and score_zero (0x7f0803c2). The numbers spelled in the
   * names do not map to rising values.
   */
  public static final int score_all = 0x7f0803bc;

  public static final int score_choose_lay = 0x7f0803bd;

  public static final int score_mask = 0x7f0803be;

  public static final int score_nine = 0x7f0803bf;

  public static final int score_six = 0x7f0803c0;

  public static final int score_three = 0x7f0803c1;

  public static final int score_zero = 0x7f0803c2;

  public static final int screen = 0x7f0803c3;

  public static final int screenshot = 0x7f0803c4;

  public static final int screenshot_avatar = 0x7f0803c5;

  public static final int screenshot_beyond_percent = 0x7f0803c6;

  public static final int screenshot_practice_number = 0x7f0803c7;

  /**
   * scroll (0x7f0803c8) is followed by scrollIndicatorDown, scrollIndicatorUp and scrollView, then
   * scroll_enter (0x7f0803cc) through scroll_view (0x7f0803d0), and only then scrollable
   * (0x7f0803d1), because lowercase 'a' sorts after '_'.
   */
  public static final int scroll = 0x7f0803c8;

  public static final int scrollIndicatorDown = 0x7f0803c9;

  public static final int scrollIndicatorUp = 0x7f0803ca;

  public static final int scrollView = 0x7f0803cb;

  public static final int scroll_enter = 0x7f0803cc;

  public static final int scroll_fixed = 0x7f0803cd;

  public static final int scroll_layout = 0x7f0803ce;

  public static final int scroll_to_top = 0x7f0803cf;

  public static final int scroll_view = 0x7f0803d0;

  public static final int scrollable = 0x7f0803d1;

  public static final int search_badge = 0x7f0803d2;

  public static final int search_bar = 0x7f0803d3;

  public static final int search_button = 0x7f0803d4;

  public static final int search_close_btn = 0x7f0803d5;

  public static final int search_edit_frame = 0x7f0803d6;

  public static final int search_go_btn = 0x7f0803d7;

  public static final int search_mag_icon = 0x7f0803d8;

  public static final int search_plate = 0x7f0803d9;

  public static final int search_src_text = 0x7f0803da;

  public static final int search_voice_btn = 0x7f0803db;

  public static final int second_num = 0x7f0803dc;

  public static final int second_part = 0x7f0803dd;

  public static final int second_part_content = 0x7f0803de;

  public static final int second_part_name = 0x7f0803df;

  public static final int second_score = 0x7f0803e0;

  public static final int section = 0x7f0803e1;

  public static final int see_all = 0x7f0803e2;

  public static final int see_analysis = 0x7f0803e3;

  public static final int see_record = 0x7f0803e4;

  public static final int select = 0x7f0803e5;

  public static final int select_dialog_listview = 0x7f0803e6;

  public static final int select_divider = 0x7f0803e7;

  public static final int select_lay = 0x7f0803e8;

  public static final int selected = 0x7f0803e9;

  public static final int selection_type = 0x7f0803ea;

  public static final int self_ranking_lay = 0x7f0803eb;

  public static final int send = 0x7f0803ec;

  /**
   * serial_num at 0x7f0803ed is followed by serial_num_1 to serial_num_3 and then serial_view at
   * 0x7f0803f1, because 'n' is less than 'v'.
   */
  public static final int serial_num = 0x7f0803ed;

  public static final int serial_num_1 = 0x7f0803ee;

  public static final int serial_num_2 = 0x7f0803ef;

  public static final int serial_num_3 = 0x7f0803f0;

  public static final int serial_view = 0x7f0803f1;

  public static final int service_tip = 0x7f0803f2;

  public static final int shadow = 0x7f0803f3;

  /**
   * The 25 names sharing this prefix run 0x7f0803f4 to 0x7f08040c, and the run crosses entry index
   * 1024 at 0x7f080400.
   */
  public static final int shanyan_view_authority_finish = 0x7f0803f4;

  public static final int shanyan_view_baseweb_webview = 0x7f0803f5;

  public static final int shanyan_view_bt_one_key_login = 0x7f0803f6;

  public static final int shanyan_view_identify_tv = 0x7f0803f7;

  public static final int shanyan_view_loading = 0x7f0803f8;

  public static final int shanyan_view_loading_parent = 0x7f0803f9;

  public static final int shanyan_view_log_image = 0x7f0803fa;

  public static final int shanyan_view_login_boby = 0x7f0803fb;

  public static final int shanyan_view_login_layout = 0x7f0803fc;

  public static final int shanyan_view_navigationbar_back = 0x7f0803fd;

  public static final int shanyan_view_navigationbar_back_root = 0x7f0803fe;

  public static final int shanyan_view_navigationbar_include = 0x7f0803ff;

  public static final int shanyan_view_navigationbar_title = 0x7f080400;

  public static final int shanyan_view_onkeylogin_loading = 0x7f080401;

  public static final int shanyan_view_privace_cancel = 0x7f080402;

  public static final int shanyan_view_privacy_checkbox = 0x7f080403;

  public static final int shanyan_view_privacy_checkbox_rootlayout = 0x7f080404;

  public static final int shanyan_view_privacy_ensure = 0x7f080405;

  public static final int shanyan_view_privacy_include = 0x7f080406;

  public static final int shanyan_view_privacy_layout = 0x7f080407;

  public static final int shanyan_view_privacy_text = 0x7f080408;

  public static final int shanyan_view_shanyan_navigationbar_root = 0x7f080409;

  public static final int shanyan_view_shanyan_privacy_rootlayout = 0x7f08040a;

  public static final int shanyan_view_slogan = 0x7f08040b;

  public static final int shanyan_view_tv_per_code = 0x7f08040c;

  public static final int share = 0x7f08040d;

  public static final int share_base = 0x7f08040e;

  public static final int share_bg = 0x7f08040f;

  public static final int share_btn = 0x7f080410;

  public static final int share_content = 0x7f080411;

  public static final int share_friend = 0x7f080412;

  public static final int share_friend_text = 0x7f080413;

  public static final int share_lay = 0x7f080414;

  public static final int share_link = 0x7f080415;

  public static final int share_qq = 0x7f080416;

  public static final int share_qzone = 0x7f080417;

  public static final int share_sina = 0x7f080418;

  public static final int share_weixin = 0x7f080419;

  public static final int shortcut = 0x7f08041a;

  public static final int showCustom = 0x7f08041b;

  public static final int showHome = 0x7f08041c;

  public static final int showTitle = 0x7f08041d;

  public static final int sign_in = 0x7f08041e;

  public static final int sin = 0x7f08041f;

  public static final int size_layout = 0x7f080420;

  public static final int skip = 0x7f080421;

  public static final int skipCollapsed = 0x7f080422;

  public static final int slide = 0x7f080423;

  public static final int slogan = 0x7f080424;

  public static final int smallLabel = 0x7f080425;

  public static final int snackbar_action = 0x7f080426;

  public static final int snackbar_text = 0x7f080427;

  public static final int snap = 0x7f080428;

  public static final int snapMargins = 0x7f080429;

  public static final int spacer = 0x7f08042a;

  public static final int speed = 0x7f08042b;

  public static final int spline = 0x7f08042c;

  public static final int split_action_bar = 0x7f08042d;

  public static final int spread = 0x7f08042e;

  public static final int spread_inside = 0x7f08042f;

  public static final int square = 0x7f080430;

  public static final int src_atop = 0x7f080431;

  public static final int src_in = 0x7f080432;

  public static final int src_over = 0x7f080433;

  public static final int standard = 0x7f080434;

  public static final int stars = 0x7f080435;

  /**
   * start is 0x7f080436; startHorizontal, startToEnd and startVertical follow before start_center
   * (0x7f08043a), again because capitals sort below '_'.
   */
  public static final int start = 0x7f080436;

  public static final int startHorizontal = 0x7f080437;

  public static final int startToEnd = 0x7f080438;

  public static final int startVertical = 0x7f080439;

  public static final int start_center = 0x7f08043a;

  public static final int start_count_down = 0x7f08043b;

  public static final int start_layout = 0x7f08043c;

  public static final int start_practice = 0x7f08043d;

  public static final int staticLayout = 0x7f08043e;

  public static final int staticPostLayout = 0x7f08043f;

  public static final int status = 0x7f080440;

  public static final int status_bar_latest_event_content = 0x7f080441;

  public static final int stem = 0x7f080442;

  public static final int stem_lay = 0x7f080443;

  public static final int stem_text = 0x7f080444;

  public static final int stop = 0x7f080445;

  public static final int storage_icon = 0x7f080446;

  public static final int storage_text = 0x7f080447;

  public static final int stretch = 0x7f080448;

  public static final int student_lay = 0x7f080449;

  public static final int student_radio = 0x7f08044a;

  public static final int student_tip = 0x7f08044b;

  public static final int student_title = 0x7f08044c;

  public static final int study_material_more = 0x7f08044d;

  public static final int sub_title = 0x7f08044e;

  /**
   * subject (0x7f08044f) through subject_sort (0x7f080457) is nine values; submenuarrow comes next
   * at 0x7f080458 because 'm' is greater than 'j'.
   */
  public static final int subject = 0x7f08044f;

  public static final int subject_content = 0x7f080450;

  public static final int subject_display_answer = 0x7f080451;

  public static final int subject_display_sort = 0x7f080452;

  public static final int subject_fragment_lay = 0x7f080453;

  public static final int subject_lay = 0x7f080454;

  public static final int subject_list = 0x7f080455;

  public static final int subject_num = 0x7f080456;

  public static final int subject_sort = 0x7f080457;

  public static final int submenuarrow = 0x7f080458;

  public static final int submit = 0x7f080459;

  public static final int submit_area = 0x7f08045a;

  public static final int subtitle = 0x7f08045b;

  public static final int success = 0x7f08045c;

  public static final int summit_lay = 0x7f08045d;

  public static final int surface_container = 0x7f08045e;

  public static final int system_course = 0x7f08045f;

  public static final int system_course_list = 0x7f080460;

  public static final int tabMode = 0x7f080461;

  /**
   * The tab names occupy 0x7f080462 to 0x7f080468, ordered by the digit first and the _text suffix
   * second, so tab_0_text (0x7f080463) precedes tab_1 (0x7f080464).
   */
  public static final int tab_0 = 0x7f080462;

  public static final int tab_0_text = 0x7f080463;

  public static final int tab_1 = 0x7f080464;

  public static final int tab_1_text = 0x7f080465;

  public static final int tab_2_text = 0x7f080466;

  public static final int tab_3_text = 0x7f080467;

  public static final int tab_5_text = 0x7f080468;

  public static final int tab_content = 0x7f080469;

  public static final int tab_intro = 0x7f08046a;

  public static final int tab_lay = 0x7f08046b;

  public static final int tab_practice = 0x7f08046c;

  public static final int tabs = 0x7f08046d;

  /**
   * The eight tag_ names run 0x7f08046e to 0x7f080475 in letter order of the word after the
   * prefix.
   */
  public static final int tag_accessibility_actions = 0x7f08046e;

  public static final int tag_accessibility_clickable_spans = 0x7f08046f;

  public static final int tag_accessibility_heading = 0x7f080470;

  public static final int tag_accessibility_pane_title = 0x7f080471;

  public static final int tag_screen_reader_focusable = 0x7f080472;

  public static final int tag_transition_group = 0x7f080473;

  public static final int tag_unhandled_key_event_manager = 0x7f080474;

  public static final int tag_unhandled_key_listeners = 0x7f080475;

  public static final int teacher = 0x7f080476;

  public static final int teacher_arrow = 0x7f080477;

  public static final int teacher_avatar = 0x7f080478;

  public static final int teacher_desc = 0x7f080479;

  public static final int teacher_info = 0x7f08047a;

  public static final int teacher_lay = 0x7f08047b;

  public static final int teacher_name = 0x7f08047c;

  public static final int teacher_name_lay = 0x7f08047d;

  public static final int teacher_radio = 0x7f08047e;

  public static final int teacher_tip = 0x7f08047f;

  public static final int teacher_title = 0x7f080480;

  public static final int test_checkbox_android_button_tint = 0x7f080481;

  public static final int test_checkbox_app_button_tint = 0x7f080482;

  public static final int test_lay = 0x7f080483;

  public static final int test_radiobutton_android_button_tint = 0x7f080484;

  public static final int test_radiobutton_app_button_tint = 0x7f080485;

  /**
   * text (0x7f080486) heads a run in three layers: the digit forms text1 to text3 with their _lay
   * partners, then the camelCase forms textEnd to textTop, then the underscore forms text_1 to
   * text_title at 0x7f08049d. textbook_select (0x7f08049e) and textinput_counter follow only after
   * those, because 'b' and 'i' exceed '_'.
   */
  public static final int text = 0x7f080486;

  public static final int text1 = 0x7f080487;

  public static final int text1_lay = 0x7f080488;

  public static final int text2 = 0x7f080489;

  public static final int text2_lay = 0x7f08048a;

  public static final int text3 = 0x7f08048b;

  public static final int textEnd = 0x7f08048c;

  public static final int textSpacerNoButtons = 0x7f08048d;

  public static final int textSpacerNoTitle = 0x7f08048e;

  public static final int textStart = 0x7f08048f;

  public static final int textTop = 0x7f080490;

  public static final int text_1 = 0x7f080491;

  public static final int text_2 = 0x7f080492;

  public static final int text_3 = 0x7f080493;

  public static final int text_course = 0x7f080494;

  public static final int text_detail = 0x7f080495;

  public static final int text_evaluation = 0x7f080496;

  public static final int text_eye_protection = 0x7f080497;

  public static final int text_input_end_icon = 0x7f080498;

  public static final int text_input_error_icon = 0x7f080499;

  public static final int text_input_start_icon = 0x7f08049a;

  public static final int text_lay = 0x7f08049b;

  public static final int text_outline = 0x7f08049c;

  public static final int text_title = 0x7f08049d;

  public static final int textbook_select = 0x7f08049e;

  public static final int textbook_version = 0x7f08049f;

  public static final int textinput_counter = 0x7f0804a0;

  public static final int textinput_error = 0x7f0804a1;

  public static final int textinput_helper_text = 0x7f0804a2;

  public static final int textinput_placeholder = 0x7f0804a3;

  public static final int textinput_prefix_text = 0x7f0804a4;

  public static final int textinput_suffix_text = 0x7f0804a5;

  public static final int theme = 0x7f0804a6;

  public static final int theme_arrow = 0x7f0804a7;

  public static final int theme_lay = 0x7f0804a8;

  public static final int theme_select = 0x7f0804a9;

  public static final int themes = 0x7f0804aa;

  public static final int third_app_dl_progress_text = 0x7f0804ab;

  public static final int third_app_dl_progressbar = 0x7f0804ac;

  public static final int third_app_warn_text = 0x7f0804ad;

  public static final int third_num = 0x7f0804ae;

  public static final int third_part = 0x7f0804af;

  public static final int third_part_content = 0x7f0804b0;

  public static final int third_part_name = 0x7f0804b1;

  public static final int third_score = 0x7f0804b2;

  public static final int thumb = 0x7f0804b3;

  public static final int time = 0x7f0804b4;

  public static final int time_count_down = 0x7f0804b5;

  public static final int time_lay = 0x7f0804b6;

  public static final int times = 0x7f0804b7;

  /**
   * tip, then tip1 to tip3, then tip_1 and tip_2 at 0x7f0804bc and 0x7f0804bd and the other tip_
   * names up to tip_welfare at 0x7f0804cb: digit forms come before underscore forms.
   */
  public static final int tip = 0x7f0804b8;

  public static final int tip1 = 0x7f0804b9;

  public static final int tip2 = 0x7f0804ba;

  public static final int tip3 = 0x7f0804bb;

  public static final int tip_1 = 0x7f0804bc;

  public static final int tip_2 = 0x7f0804bd;

  public static final int tip_check_in = 0x7f0804be;

  public static final int tip_course_begin = 0x7f0804bf;

  public static final int tip_course_info = 0x7f0804c0;

  public static final int tip_detail = 0x7f0804c1;

  public static final int tip_evaluation = 0x7f0804c2;

  public static final int tip_explain = 0x7f0804c3;

  public static final int tip_image = 0x7f0804c4;

  public static final int tip_mark = 0x7f0804c5;

  public static final int tip_note = 0x7f0804c6;

  public static final int tip_practice = 0x7f0804c7;

  public static final int tip_teacher = 0x7f0804c8;

  public static final int tip_time = 0x7f0804c9;

  public static final int tip_video = 0x7f0804ca;

  public static final int tip_welfare = 0x7f0804cb;

  /**
   * title is 0x7f0804cc and titleDividerNoCustom 0x7f0804cd, both ahead of title_course at
   * 0x7f0804ce by the capital-before-underscore rule.
   */
  public static final int title = 0x7f0804cc;

  public static final int titleDividerNoCustom = 0x7f0804cd;

  public static final int title_course = 0x7f0804ce;

  public static final int title_divider = 0x7f0804cf;

  public static final int title_growth = 0x7f0804d0;

  public static final int title_lay = 0x7f0804d1;

  public static final int title_service = 0x7f0804d2;

  public static final int title_template = 0x7f0804d3;

  public static final int title_txt = 0x7f0804d4;

  public static final int to = 0x7f0804d5;

  public static final int to_receive_title_lay = 0x7f0804d6;

  public static final int toast_text = 0x7f0804d7;

  public static final int today_section = 0x7f0804d8;

  public static final int today_title = 0x7f0804d9;

  public static final int toggle = 0x7f0804da;

  /**
   * Lowercase top at 0x7f0804db is distinct from TOP at 0x7f080010, a gap of 0x4cb = 1227 slots.
   */
  public static final int top = 0x7f0804db;

  public static final int topPanel = 0x7f0804dc;

  public static final int topic_select = 0x7f0804dd;

  public static final int total = 0x7f0804de;

  public static final int total_ranking = 0x7f0804df;

  public static final int total_score = 0x7f0804e0;

  public static final int touch_outside = 0x7f0804e1;

  public static final int transitionToEnd = 0x7f0804e2;

  public static final int transitionToStart = 0x7f0804e3;

  public static final int transition_current_scene = 0x7f0804e4;

  public static final int transition_layout_save = 0x7f0804e5;

  public static final int transition_position = 0x7f0804e6;

  public static final int transition_scene_layoutid_cache = 0x7f0804e7;

  public static final int transition_transform = 0x7f0804e8;

  public static final int triangle = 0x7f0804e9;

  public static final int tv_brightness = 0x7f0804ea;

  /**
   * tv_code1 to tv_code4 are 0x7f0804eb to 0x7f0804ee, so tv_codeN equals 0x7f0804ea + N for N
   * from 1 to 4.
   */
  public static final int tv_code1 = 0x7f0804eb;

  public static final int tv_code2 = 0x7f0804ec;

  public static final int tv_code3 = 0x7f0804ed;

  public static final int tv_code4 = 0x7f0804ee;

  public static final int tv_current = 0x7f0804ef;

  public static final int tv_day = 0x7f0804f0;

  public static final int tv_duration = 0x7f0804f1;

  public static final int tv_hour = 0x7f0804f2;

  public static final int tv_min = 0x7f0804f3;

  public static final int tv_sec = 0x7f0804f4;

  public static final int tv_tip = 0x7f0804f5;

  public static final int tv_volume = 0x7f0804f6;

  /**
   * type (0x7f0804f7) heads the seven type_ names from 0x7f0804f8 to 0x7f0804fe, and types follows
   * at 0x7f0804ff.
   */
  public static final int type = 0x7f0804f7;

  public static final int type_arrow = 0x7f0804f8;

  public static final int type_divider = 0x7f0804f9;

  public static final int type_select = 0x7f0804fa;

  public static final int type_selection = 0x7f0804fb;

  public static final int type_selector = 0x7f0804fc;

  public static final int type_triangle = 0x7f0804fd;

  public static final int type_value = 0x7f0804fe;

  public static final int types = 0x7f0804ff;

  /**
   * Entry index 1280 = 0x500 is reached here, with 1280 names declared above.
   */
  public static final int u_push_notification_banner_image = 0x7f080500;

  public static final int u_push_notification_content = 0x7f080501;

  public static final int u_push_notification_icon = 0x7f080502;

  public static final int u_push_notification_title = 0x7f080503;

  public static final int u_push_notification_top = 0x7f080504;

  public static final int u_value = 0x7f080505;

  public static final int u_value_rule = 0x7f080506;

  public static final int unchecked = 0x7f080507;

  public static final int uniform = 0x7f080508;

  public static final int unlabeled = 0x7f080509;

  public static final int up = 0x7f08050a;

  public static final int update = 0x7f08050b;

  public static final int update_time = 0x7f08050c;

  public static final int upload = 0x7f08050d;

  public static final int upload_lay = 0x7f08050e;

  public static final int useLogo = 0x7f08050f;

  public static final int user = 0x7f080510;

  public static final int valid_time = 0x7f080511;

  public static final int value = 0x7f080512;

  public static final int ver_line = 0x7f080513;

  /**
   * version (0x7f080514) leads version_arrow through version_value (0x7f08051a); version_select
   * precedes version_textview because 's' is less than 't'.
   */
  public static final int version = 0x7f080514;

  public static final int version_arrow = 0x7f080515;

  public static final int version_layout = 0x7f080516;

  public static final int version_name = 0x7f080517;

  public static final int version_select = 0x7f080518;

  public static final int version_textview = 0x7f080519;

  public static final int version_value = 0x7f08051a;

  public static final int video = 0x7f08051b;

  public static final int video_current_time = 0x7f08051c;

  public static final int video_cut = 0x7f08051d;

  public static final int video_fullscreen = 0x7f08051e;

  public static final int video_item = 0x7f08051f;

  public static final int video_lay = 0x7f080520;

  public static final int video_quality_wrapper_area = 0x7f080521;

  public static final int videos = 0x7f080522;

  /**
   * view1 to view5 fill 0x7f080523 to 0x7f080527, then view_offset_helper and view_pager follow at
   * 0x7f080528 and 0x7f080529.
   */
  public static final int view1 = 0x7f080523;

  public static final int view2 = 0x7f080524;

  public static final int view3 = 0x7f080525;

  public static final int view4 = 0x7f080526;

  public static final int view5 = 0x7f080527;

  public static final int view_offset_helper = 0x7f080528;

  public static final int view_pager = 0x7f080529;

  public static final int view_pager_label = 0x7f08052a;

  public static final int visible = 0x7f08052b;

  public static final int volume_image_tip = 0x7f08052c;

  public static final int volume_progressbar = 0x7f08052d;

  public static final int wechat = 0x7f08052e;

  public static final int wechat_add_tip = 0x7f08052f;

  public static final int wechat_id = 0x7f080530;

  public static final int wechat_lay = 0x7f080531;

  public static final int wechat_qr = 0x7f080532;

  public static final int wechat_selected = 0x7f080533;

  public static final int wechat_tip = 0x7f080534;

  public static final int week = 0x7f080535;

  public static final int week_lay = 0x7f080536;

  public static final int week_ranking = 0x7f080537;

  public static final int welfare_lay = 0x7f080538;

  public static final int withText = 0x7f080539;

  public static final int withinBounds = 0x7f08053a;

  /**
   * wrap (0x7f08053b) comes before wrap_content (0x7f08053c) because the shorter name is the
   * prefix of the longer one.
   */
  public static final int wrap = 0x7f08053b;

  public static final int wrap_content = 0x7f08053c;

  public static final int wrong_btn = 0x7f08053d;

  public static final int wrong_face = 0x7f08053e;

  public static final int wrong_lay = 0x7f08053f;

  public static final int wrong_text = 0x7f080540;

  public static final int xbanner_pointId = 0x7f080541;

  public static final int yf_code = 0x7f080542;

  public static final int zero_corner_chip = 0x7f080543;

  /**
   * Last and highest value: 0x7f080544, decimal 2131232068, entry index 1348, so the class holds
   * 1349 constants. Every value lies below Integer.MAX_VALUE (0x7fffffff), so all are positive
   * ints and compare without sign surprises.
   */
  public static final int zoomableView = 0x7f080544;

  /**
   * Private, empty and the only constructor, so no code outside this class can create an instance;
   * the fields are reached through the class name.
   */
  private R$id() {}
}
