/*
 * Holds integer view id values as static final int fields, with no methods or instance state. Most
 * fields get their value in the declaration, which makes them constant variables that Java copies
 * into each class that reads them, so a changed value only reaches those classes once they are
 * recompiled. Ten fields have no initializer and get their values in the static block at the end
 * instead. Names run in case-sensitive character order, uppercase before lowercase, and the
 * numbers rise in step with that order.
 */
package app.plate;

/**
 * View id resource values.
 */
public final class IdRes {

  /**
   * The four uppercase names come first because 'B' and 'T' sort before any lowercase letter.
   * BOTTOM_START is BOTTOM_END plus 1, yet TOP_END is 20 above BOTTOM_START (2131296278 minus
   * 2131296258), so neighbouring fields are not always one apart and no field can be reached by
   * adding an offset to another.
   */
  public static final int BOTTOM_END = 2131296257;
  public static final int BOTTOM_START = 2131296258;
  public static final int TOP_END = 2131296278;
  public static final int TOP_START = 2131296279;
  /**
   * accessibility_action_clickable_span sorts before the custom action series because 'a' in
   * action precedes 'c' in custom; its value 2131296283 is one below
   * accessibility_custom_action_0.
   */
  public static final int accessibility_action_clickable_span = 2131296283;
  /**
   * The custom action series is ordered as strings, not as numbers: 0, 1, 10 to 19, then 2, 20 to
   * 29, 3, 30, 31, 4 and so on. Values follow that string order, so accessibility_custom_action_0
   * plus 2 gives 2131296286, which is accessibility_custom_action_10, not
   * accessibility_custom_action_2; code that needs the n-th action has to use the named field or a
   * table built from these fields.
   */
  public static final int accessibility_custom_action_0 = 2131296284;
  public static final int accessibility_custom_action_1 = 2131296285;
  public static final int accessibility_custom_action_10 = 2131296286;
  public static final int accessibility_custom_action_11 = 2131296287;
  public static final int accessibility_custom_action_12 = 2131296288;
  public static final int accessibility_custom_action_13 = 2131296289;
  public static final int accessibility_custom_action_14 = 2131296290;
  public static final int accessibility_custom_action_15 = 2131296291;
  public static final int accessibility_custom_action_16 = 2131296292;
  public static final int accessibility_custom_action_17 = 2131296293;
  public static final int accessibility_custom_action_18 = 2131296294;
  public static final int accessibility_custom_action_19 = 2131296295;
  /**
   * accessibility_custom_action_2 is 2131296296, eleven above accessibility_custom_action_1,
   * because the ten fields for 10 through 19 sit between them.
   */
  public static final int accessibility_custom_action_2 = 2131296296;
  public static final int accessibility_custom_action_20 = 2131296297;
  public static final int accessibility_custom_action_21 = 2131296298;
  public static final int accessibility_custom_action_22 = 2131296299;
  public static final int accessibility_custom_action_23 = 2131296300;
  public static final int accessibility_custom_action_24 = 2131296301;
  public static final int accessibility_custom_action_25 = 2131296302;
  public static final int accessibility_custom_action_26 = 2131296303;
  public static final int accessibility_custom_action_27 = 2131296304;
  public static final int accessibility_custom_action_28 = 2131296305;
  public static final int accessibility_custom_action_29 = 2131296306;
  public static final int accessibility_custom_action_3 = 2131296307;
  public static final int accessibility_custom_action_30 = 2131296308;
  public static final int accessibility_custom_action_31 = 2131296309;
  /**
   * The series from 0 to 31 holds 32 fields on the consecutive values 2131296284 through
   * 2131296315, so the whole set is one unbroken run even though the numeric suffixes map onto it
   * out of order.
   */
  public static final int accessibility_custom_action_4 = 2131296310;
  public static final int accessibility_custom_action_5 = 2131296311;
  public static final int accessibility_custom_action_6 = 2131296312;
  public static final int accessibility_custom_action_7 = 2131296313;
  public static final int accessibility_custom_action_8 = 2131296314;
  public static final int accessibility_custom_action_9 = 2131296315;
  /**
   * action0 precedes action_bar because the character '0' (code 48) sorts before '_' (code 95),
   * the same character comparison that orders the list.
   */
  public static final int action0 = 2131296316;
  public static final int action_bar = 2131296317;
  public static final int action_bar_activity_content = 2131296318;
  public static final int action_bar_container = 2131296319;
  public static final int action_bar_root = 2131296320;
  public static final int action_bar_spinner = 2131296321;
  public static final int action_bar_subtitle = 2131296322;
  public static final int action_bar_title = 2131296323;
  public static final int action_container = 2131296324;
  public static final int action_context_bar = 2131296325;
  public static final int action_divider = 2131296326;
  public static final int action_image = 2131296327;
  public static final int action_menu_divider = 2131296328;
  public static final int action_menu_presenter = 2131296329;
  public static final int action_mode_bar = 2131296330;
  public static final int action_mode_bar_stub = 2131296331;
  public static final int action_mode_close_button = 2131296332;
  public static final int action_text = 2131296333;
  public static final int actions = 2131296334;
  public static final int activity_chooser_view_content = 2131296335;
  public static final int add = 2131296336;
  /**
   * Between add (2131296336) and alertTitle (2131296352) fifteen numbers go undeclared, so gaps
   * between neighbours are common and a number absent from this class says nothing about whether
   * it is free.
   */
  public static final int alertTitle = 2131296352;
  public static final int all = 2131296354;
  public static final int async = 2131296373;
  public static final int auto = 2131296374;
  public static final int bg = 2131296391;
  public static final int blocking = 2131296394;
  public static final int both = 2131296395;
  public static final int bottom = 2131296396;
  public static final int btn_retry = 2131296429;
  public static final int buttonPanel = 2131296441;
  public static final int calendar_grid = 2131296443;
  public static final int calendar_grid_item_tv = 2131296444;
  public static final int calendar_grid_item_tv_count = 2131296445;
  public static final int calendar_pop_bg = 2131296446;
  public static final int calendar_pop_calendar = 2131296447;
  public static final int calendar_title_clear = 2131296448;
  public static final int calendar_title_left_arrow_img = 2131296449;
  public static final int calendar_title_left_tv = 2131296450;
  public static final int calendar_title_left_wrapper = 2131296451;
  public static final int calendar_title_mid = 2131296452;
  public static final int calendar_title_optional = 2131296453;
  public static final int calendar_title_right_arrow_img = 2131296454;
  public static final int calendar_title_right_tv = 2131296455;
  public static final int calendar_title_right_wrapper = 2131296456;
  /**
   * cancel has no initializer, so it is a blank final set in the static block to 2131296460, which
   * still falls between calendar_title_right_wrapper (2131296456) and cancel_action (2131296463).
   * Since it is not a constant variable, a switch statement cannot use IdRes.cancel as a case
   * label, while IdRes.cancel_action can be one.
   */
  public static final int cancel;
  public static final int cancel_action = 2131296463;
  public static final int cancel_button = 2131296464;
  public static final int cancel_update = 2131296466;
  public static final int catalog = 2131296468;
  public static final int center = 2131296472;
  public static final int center_horizontal = 2131296473;
  public static final int center_vertical = 2131296474;
  public static final int checkbox = 2131296483;
  /**
   * checked and unchecked (2131298544) lie far apart because their names sort far apart; related
   * names do not imply nearby values.
   */
  public static final int checked = 2131296484;
  public static final int chip = 2131296486;
  public static final int chip_group = 2131296490;
  public static final int chronometer = 2131296492;
  public static final int clear_text = 2131296508;
  /**
   * clickRemove precedes click_bg since 'R' (code 82) sorts before '_' (code 95), and its value
   * 2131296509 is below click_bg at 2131296511.
   */
  public static final int clickRemove = 2131296509;
  public static final int click_bg = 2131296511;
  public static final int clip_horizontal = 2131296512;
  public static final int clip_vertical = 2131296513;
  public static final int clt_close = 2131296517;
  /**
   * The five common_dialog fields sit on the consecutive values 2131296524 to 2131296528.
   */
  public static final int common_dialog_single_choice_cancle_text = 2131296524;
  public static final int common_dialog_single_choice_center_view = 2131296525;
  public static final int common_dialog_single_choice_ok_text = 2131296526;
  public static final int common_dialog_single_choice_title_text = 2131296527;
  public static final int common_dialog_single_recycler_view = 2131296528;
  public static final int confirm_button = 2131296533;
  public static final int container = 2131296543;
  public static final int content = 2131296546;
  public static final int contentPanel = 2131296551;
  public static final int coordinator = 2131296556;
  public static final int count = 2131296558;
  public static final int count_wrapper = 2131296559;
  public static final int custom = 2131296565;
  public static final int customPanel = 2131296566;
  public static final int custom_view = 2131296567;
  public static final int cut = 2131296569;
  public static final int date_picker_actions = 2131296573;
  public static final int datepicker_divider_line = 2131296576;
  public static final int datepicker_divider_space = 2131296577;
  public static final int day_names_header_row = 2131296578;
  public static final int day_view_adapter_class = 2131296579;
  public static final int decor_content_parent = 2131296582;
  public static final int default_activity_button = 2131296588;
  public static final int design_bottom_sheet = 2131296604;
  public static final int design_menu_item_action_area = 2131296605;
  public static final int design_menu_item_action_area_stub = 2131296606;
  public static final int design_menu_item_text = 2131296607;
  public static final int design_navigation_view = 2131296608;
  /**
   * dialogParentView and dialogView are blank finals set in the static block to 2131296611 and
   * 2131296612, the two numbers just below dialog_button (2131296613), so their place in the
   * sequence is kept even though their values are not compile-time constants.
   */
  public static final int dialogParentView;
  public static final int dialogView;
  public static final int dialog_button = 2131296613;
  public static final int dialog_line = 2131296616;
  /**
   * dialog_view (2131296619) and dialogView (2131296612) differ only by an underscore and letter
   * case yet are separate ids; swapping one for the other compiles without error but refers to a
   * different number.
   */
  public static final int dialog_view = 2131296619;
  public static final int disabled = 2131296628;
  public static final int divider = 2131296629;
  public static final int dot = 2131296633;
  public static final int downloadProgress = 2131296638;
  public static final int download_size = 2131296640;
  public static final int dropdown_menu = 2131296647;
  public static final int edit_query = 2131296657;
  public static final int end = 2131296664;
  public static final int end_padder = 2131296665;
  public static final int error_iv = 2131296669;
  public static final int error_retry_btn = 2131296670;
  public static final int et = 2131296671;
  public static final int et_dialog_input = 2131296677;
  public static final int et_dialog_input_confirm = 2131296678;
  public static final int et_verifycode_input = 2131296688;
  public static final int expand_activities_button = 2131296720;
  public static final int expanded_menu = 2131296721;
  public static final int fade = 2131296727;
  public static final int fill = 2131296756;
  public static final int fill_horizontal = 2131296757;
  public static final int fill_vertical = 2131296758;
  public static final int filled = 2131296759;
  public static final int fixed = 2131296763;
  public static final int fl_inner = 2131296768;
  public static final int flingRemove = 2131296781;
  public static final int flip = 2131296782;
  public static final int forever = 2131296784;
  public static final int ghost_view = 2131296798;
  public static final int ghost_view_holder = 2131296799;
  public static final int gone = 2131296806;
  public static final int group_divider = 2131296814;
  /**
   * home is 130 above group_divider (2131296944 minus 2131296814); none of the numbers in between
   * is declared in this class.
   */
  public static final int home = 2131296944;
  public static final int icon = 2131296953;
  public static final int icon_group = 2131296954;
  public static final int image = 2131296970;
  public static final int info = 2131297036;
  public static final int invisible = 2131297039;
  public static final int italic = 2131297040;
  public static final int item_touch_helper_previous_elevation = 2131297053;
  public static final int iv_close = 2131297091;
  /**
   * iv_del is a blank final given 2131297094 in the static block, between iv_close (2131297091)
   * and iv_dialog_input_close (2131297096).
   */
  public static final int iv_del;
  public static final int iv_dialog_input_close = 2131297096;
  public static final int iv_empty_error_icon = 2131297103;
  public static final int iv_photoview = 2131297136;
  public static final int iv_toast_icon = 2131297158;
  public static final int labeled = 2131297165;
  public static final int largeLabel = 2131297166;
  public static final int left = 2131297176;
  public static final int line1 = 2131297189;
  public static final int line3 = 2131297191;
  public static final int linearLayout = 2131297205;
  public static final int listMode = 2131297209;
  public static final int list_item = 2131297210;
  public static final int ll = 2131297212;
  public static final int ll_empty_error_container = 2131297252;
  public static final int ll_item_calendar = 2131297268;
  public static final int ll_verifycode_input = 2131297322;
  public static final int ll_view = 2131297323;
  public static final int loading_icon = 2131297326;
  public static final int loading_view = 2131297328;
  public static final int manualOnly = 2131297342;
  public static final int masked = 2131297359;
  public static final int media_actions = 2131297360;
  /**
   * menulayout is a blank final set to 2131297362 in the static block, one below message
   * (2131297363); because it is not a constant variable, reading it from another class triggers
   * initialization of IdRes if that has not happened yet.
   */
  public static final int menulayout;
  public static final int message = 2131297363;
  public static final int mid = 2131297364;
  public static final int mini = 2131297369;
  public static final int month_grid = 2131297399;
  public static final int month_navigation_bar = 2131297400;
  public static final int month_navigation_fragment_toggle = 2131297401;
  public static final int month_navigation_next = 2131297402;
  public static final int month_navigation_previous = 2131297403;
  public static final int month_title = 2131297406;
  /**
   * From mtrl_calendar_day_selector_frame to mtrl_internal_children_alpha_tag the values run
   * consecutively from 2131297412 to 2131297422, then 2131297423 is skipped before
   * mtrl_picker_fullscreen at 2131297424.
   */
  public static final int mtrl_calendar_day_selector_frame = 2131297412;
  public static final int mtrl_calendar_days_of_week = 2131297413;
  public static final int mtrl_calendar_frame = 2131297414;
  public static final int mtrl_calendar_main_pane = 2131297415;
  public static final int mtrl_calendar_months = 2131297416;
  public static final int mtrl_calendar_selection_frame = 2131297417;
  public static final int mtrl_calendar_text_input_frame = 2131297418;
  public static final int mtrl_calendar_year_selector_frame = 2131297419;
  public static final int mtrl_card_checked_layer_id = 2131297420;
  public static final int mtrl_child_content_container = 2131297421;
  public static final int mtrl_internal_children_alpha_tag = 2131297422;
  public static final int mtrl_picker_fullscreen = 2131297424;
  public static final int mtrl_picker_header = 2131297425;
  public static final int mtrl_picker_header_selection_text = 2131297426;
  public static final int mtrl_picker_header_title_and_selection = 2131297427;
  public static final int mtrl_picker_header_toggle = 2131297428;
  public static final int mtrl_picker_text_input_date = 2131297429;
  public static final int mtrl_picker_text_input_range_end = 2131297430;
  public static final int mtrl_picker_text_input_range_start = 2131297431;
  public static final int mtrl_picker_title_text = 2131297432;
  public static final int multiply = 2131297433;
  public static final int navigation_header_container = 2131297438;
  public static final int net_state_view = 2131297441;
  public static final int none = 2131297445;
  public static final int normal = 2131297446;
  public static final int notification_background = 2131297458;
  public static final int notification_main_column = 2131297459;
  public static final int notification_main_column_container = 2131297460;
  public static final int off = 2131297465;
  /**
   * ok is a blank final set to 2131297513 in the static block, exactly one below on at 2131297514,
   * so the pair keeps name order even though only on is a compile-time constant usable as a switch
   * case label.
   */
  public static final int ok;
  public static final int on = 2131297514;
  public static final int onDown = 2131297517;
  public static final int onLongPress = 2131297518;
  public static final int onMove = 2131297519;
  public static final int outline = 2131297522;
  public static final int packed = 2131297526;
  public static final int pager = 2131297527;
  public static final int pager_tab = 2131297528;
  public static final int pager_view = 2131297529;
  public static final int parallax = 2131297530;
  public static final int parent = 2131297531;
  public static final int parentPanel = 2131297533;
  public static final int parent_matrix = 2131297535;
  public static final int password_toggle = 2131297540;
  public static final int percent = 2131297551;
  public static final int pin = 2131297563;
  public static final int progress = 2131297573;
  public static final int progressTxt = 2131297575;
  public static final int progress_circular = 2131297576;
  public static final int progress_horizontal = 2131297577;
  /**
   * pullDownFromTop to pullUpFromBottom occupy 2131297584 to 2131297587, and the pull_to_refresh
   * fields start at 2131297589 because uppercase letters sort before '_'.
   */
  public static final int pullDownFromTop = 2131297584;
  public static final int pullFromEnd = 2131297585;
  public static final int pullFromStart = 2131297586;
  public static final int pullUpFromBottom = 2131297587;
  public static final int pull_to_refresh_gridview = 2131297589;
  public static final int pull_to_refresh_header = 2131297590;
  public static final int pull_to_refresh_header_sub = 2131297591;
  public static final int pull_to_refresh_image = 2131297592;
  public static final int pull_to_refresh_scrollview = 2131297593;
  public static final int pull_to_refresh_webview = 2131297594;
  public static final int pullable_recycler_view = 2131297595;
  public static final int radio = 2131297596;
  public static final int recycler_view = 2131297628;
  /**
   * recycler_view_num_input is a blank final set to 2131297629, recycler_view plus 1, in the
   * static block; because its name extends recycler_view with '_' it sorts right after it and
   * before recyclerview_footer, since '_' comes before 'v'.
   */
  public static final int recycler_view_num_input;
  public static final int recyclerview_footer = 2131297632;
  public static final int recyclerview_header = 2131297633;
  public static final int refreshing_icon = 2131297639;
  public static final int right = 2131297645;
  public static final int right_icon = 2131297646;
  public static final int right_side = 2131297647;
  public static final int rl_dialog_input_confirm = 2131297665;
  public static final int rl_empty_error_root = 2131297666;
  public static final int rl_empty_view = 2131297667;
  public static final int rl_input_area = 2131297674;
  public static final int rl_length_input_area = 2131297676;
  public static final int rotate = 2131297703;
  public static final int rounded = 2131297704;
  public static final int save_non_transition_alpha = 2131297758;
  public static final int save_overlay_view = 2131297759;
  public static final int scale = 2131297761;
  public static final int screen = 2131297783;
  public static final int scrollIndicatorDown = 2131297785;
  public static final int scrollIndicatorUp = 2131297786;
  /**
   * scrollView (2131297787) and scrollview (2131297790) differ only in the case of one letter;
   * Java treats them as separate fields, and scrollable sorts between them since 'V' comes before
   * 'a', which comes before 'v'.
   */
  public static final int scrollView = 2131297787;
  public static final int scrollable = 2131297789;
  public static final int scrollview = 2131297790;
  public static final int search_badge = 2131297791;
  public static final int search_bar = 2131297792;
  public static final int search_button = 2131297793;
  public static final int search_close_btn = 2131297794;
  public static final int search_edit_frame = 2131297795;
  public static final int search_go_btn = 2131297796;
  public static final int search_mag_icon = 2131297797;
  public static final int search_plate = 2131297798;
  public static final int search_src_text = 2131297799;
  public static final int search_voice_btn = 2131297800;
  public static final int select_dialog_listview = 2131297803;
  public static final int selected = 2131297804;
  public static final int shortcut = 2131297828;
  public static final int slide = 2131297956;
  public static final int smallLabel = 2131297965;
  public static final int snackbar_action = 2131297966;
  public static final int snackbar_text = 2131297967;
  public static final int spacer = 2131297973;
  public static final int split_action_bar = 2131297978;
  public static final int spread = 2131297979;
  public static final int spread_inside = 2131297980;
  public static final int src_atop = 2131297982;
  public static final int src_in = 2131297983;
  public static final int src_over = 2131297984;
  public static final int start = 2131297987;
  public static final int status_bar_latest_event_content = 2131297993;
  public static final int stretch = 2131298003;
  public static final int submenuarrow = 2131298005;
  public static final int submit_area = 2131298006;
  public static final int suggestion_et = 2131298008;
  public static final int tabMode = 2131298016;
  /**
   * The eight tag_ fields from tag_accessibility_actions to tag_unhandled_key_listeners hold the
   * consecutive values 2131298020 to 2131298027.
   */
  public static final int tag_accessibility_actions = 2131298020;
  public static final int tag_accessibility_clickable_spans = 2131298021;
  public static final int tag_accessibility_heading = 2131298022;
  public static final int tag_accessibility_pane_title = 2131298023;
  public static final int tag_screen_reader_focusable = 2131298024;
  public static final int tag_transition_group = 2131298025;
  public static final int tag_unhandled_key_event_manager = 2131298026;
  public static final int tag_unhandled_key_listeners = 2131298027;
  public static final int test_checkbox_android_button_tint = 2131298034;
  public static final int test_checkbox_app_button_tint = 2131298035;
  public static final int text = 2131298038;
  /**
   * text2 is text plus 1, but textSpacerNoTitle at 2131298042 is followed by text_input_end_icon
   * at 2131298141, 99 higher, so the underscore names that sort after the uppercase ones also lie
   * far off numerically.
   */
  public static final int text2 = 2131298039;
  public static final int textSpacerNoButtons = 2131298041;
  public static final int textSpacerNoTitle = 2131298042;
  public static final int text_input_end_icon = 2131298141;
  public static final int text_input_start_icon = 2131298142;
  public static final int text_wrapper = 2131298143;
  public static final int textinput_counter = 2131298144;
  public static final int textinput_error = 2131298145;
  public static final int textinput_helper_text = 2131298146;
  public static final int time = 2131298153;
  /**
   * title is a blank final set to 2131298159 in the static block, between time (2131298153) and
   * titleDividerNoCustom (2131298164); unlike those neighbours, a changed value here reaches the
   * classes that read it without recompiling them.
   */
  public static final int title;
  public static final int titleDividerNoCustom = 2131298164;
  public static final int title_line = 2131298167;
  public static final int title_template = 2131298169;
  public static final int top = 2131298179;
  public static final int topPanel = 2131298181;
  public static final int touch_outside = 2131298190;
  public static final int transition_current_scene = 2131298193;
  public static final int transition_layout_save = 2131298194;
  public static final int transition_position = 2131298195;
  public static final int transition_scene_layoutid_cache = 2131298196;
  public static final int transition_transform = 2131298197;
  public static final int tv_back = 2131298235;
  public static final int tv_calendar_range_ok = 2131298254;
  public static final int tv_camera = 2131298255;
  /**
   * tv_cancel is a blank final set to 2131298256, one above tv_camera (2131298255); its name sorts
   * after tv_camera since 'n' follows 'm'.
   */
  public static final int tv_cancel;
  public static final int tv_content = 2131298289;
  public static final int tv_deletephoto = 2131298297;
  public static final int tv_dialog_input_confirm_error = 2131298304;
  public static final int tv_downloaded = 2131298309;
  public static final int tv_empty = 2131298310;
  public static final int tv_empty_error_retry_btn = 2131298311;
  public static final int tv_empty_error_text = 2131298312;
  /**
   * tv_keyboard is a blank final set to 2131298379; it falls between tv_empty_error_text
   * (2131298312) and tv_month_title (2131298393), 67 and 14 away, so blank finals are not packed
   * beside their neighbours either.
   */
  public static final int tv_keyboard;
  public static final int tv_month_title = 2131298393;
  public static final int tv_month_title_float = 2131298394;
  public static final int tv_name = 2131298396;
  public static final int tv_pic_choose_camera = 2131298434;
  public static final int tv_pic_choose_photo = 2131298435;
  public static final int tv_title = 2131298518;
  public static final int tv_toast_msg = 2131298521;
  public static final int tv_total = 2131298522;
  public static final int tv_verifycode_cell = 2131298536;
  public static final int unchecked = 2131298544;
  public static final int uniform = 2131298548;
  public static final int unlabeled = 2131298549;
  public static final int up = 2131298552;
  /**
   * v_bottom_line and v_top_line are two apart (2131298598 and 2131298600), and 2131298599 is not
   * declared here.
   */
  public static final int v_bottom_line = 2131298598;
  public static final int v_top_line = 2131298600;
  public static final int view_bottom_line = 2131298662;
  public static final int view_date_picker = 2131298664;
  public static final int view_offset_helper = 2131298674;
  public static final int view_verifycode_line = 2131298685;
  public static final int visible = 2131298687;
  public static final int wrap = 2131298705;
  public static final int wrap_content = 2131298706;
  public static final int wrapper = 2131298708;
  /**
   * The wv_ fields sort as strings, one, three, two, so wv_two holds the largest value,
   * 2131298717, and 2131298715 between wv_one and wv_three is not declared.
   */
  public static final int wv_one = 2131298714;
  public static final int wv_three = 2131298716;
  public static final int wv_two = 2131298717;

  // Assigned at class initialization, not inlined as compile-time constants.
  static {
    // Java requires each blank final static field to be assigned exactly once in a static
    // initializer. A field added above without an initializer therefore needs one line here, and
    // assigning any of these twice fails compilation. The JVM runs this block once, when IdRes is
    // first initialized.
    cancel = 2131296460;
    dialogParentView = 2131296611;
    dialogView = 2131296612;
    iv_del = 2131297094;
    menulayout = 2131297362;
    ok = 2131297513;
    recycler_view_num_input = 2131297629;
    title = 2131298159;
    tv_cancel = 2131298256;
    // The order of these assignments does not matter, because no line reads another field.
    tv_keyboard = 2131298379;
  }
}
