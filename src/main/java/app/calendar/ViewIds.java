/*
 * Holds a fixed table of named int constants and nothing else: a final class with only static
 * final int fields and no methods. Names run in character order, where uppercase letters and
 * digits sort before the underscore and the underscore before lowercase letters, and every value
 * is larger than the one before it, so the fields are pairwise distinct. Fields given a value
 * inline are compile-time constants, while those left blank are filled in by the static block at
 * the end and behave as ordinary run-time reads.
 */
package app.calendar;

public final class ViewIds {
    /**
     * The accessibility_custom_action entries show the character ordering: _10 through _19 come
     * between _1 and _2, so _1 is 2131296285, _10 is 2131296286 and _2 is 2131296296.
     */
    public static final int accessibility_action_clickable_span = 2131296283;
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
    public static final int accessibility_custom_action_4 = 2131296310;
    public static final int accessibility_custom_action_5 = 2131296311;
    public static final int accessibility_custom_action_6 = 2131296312;
    public static final int accessibility_custom_action_7 = 2131296313;
    public static final int accessibility_custom_action_8 = 2131296314;
    public static final int accessibility_custom_action_9 = 2131296315;
    /**
     * action0 follows accessibility_custom_action_9 (2131296315) with 2131296316, and sorts ahead
     * of action_bar because the digit 0 comes before the underscore.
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
     * The sequence skips here, from add at 2131296336 to alertTitle at 2131296352; gaps like this
     * appear throughout, so values are ascending but not contiguous.
     */
    public static final int alertTitle = 2131296352;
    public static final int async = 2131296373;
    /**
     * Blank final whose value 2131296391 comes from the static block, so it is not a constant
     * expression and cannot be used as a switch case label, while inline neighbours such as
     * blocking can.
     */
    public static final int bg;
    public static final int blocking = 2131296394;
    public static final int bottom = 2131296396;
    public static final int btn_retry = 2131296429;
    public static final int buttonPanel = 2131296441;
    /**
     * calendar_grid and its two item fields are blank finals, yet calendar_pop_bg and
     * calendar_pop_calendar right after them are inline; whether a field is blank does not follow
     * from its name, so check the declaration before using it as a constant.
     */
    public static final int calendar_grid;
    public static final int calendar_grid_item_tv;
    public static final int calendar_grid_item_tv_count;
    public static final int calendar_pop_bg = 2131296446;
    public static final int calendar_pop_calendar = 2131296447;
    /**
     * The nine calendar_title fields are all blank finals assigned consecutive values 2131296448
     * to 2131296456 in the static block, in the same order they are declared here.
     */
    public static final int calendar_title_clear;
    public static final int calendar_title_left_arrow_img;
    public static final int calendar_title_left_tv;
    public static final int calendar_title_left_wrapper;
    public static final int calendar_title_mid;
    public static final int calendar_title_optional;
    public static final int calendar_title_right_arrow_img;
    public static final int calendar_title_right_tv;
    public static final int calendar_title_right_wrapper;
    /**
     * cancel (blank, 2131296460) precedes cancel_action (2131296463) and cancel_update
     * (2131296466): a name that is a prefix of another sorts first and so holds the smaller value.
     */
    public static final int cancel;
    public static final int cancel_action = 2131296463;
    public static final int cancel_update = 2131296466;
    public static final int catalog = 2131296468;
    public static final int checkbox = 2131296483;
    public static final int chronometer = 2131296492;
    /**
     * clickRemove (2131296509) comes before click_bg (2131296511) because uppercase R sorts ahead
     * of the underscore; the same rule puts customPanel (2131296566) before custom_view
     * (2131296567).
     */
    public static final int clickRemove = 2131296509;
    public static final int click_bg = 2131296511;
    public static final int common_dialog_single_choice_cancle_text = 2131296524;
    public static final int common_dialog_single_choice_center_view = 2131296525;
    public static final int common_dialog_single_choice_ok_text = 2131296526;
    public static final int common_dialog_single_choice_title_text = 2131296527;
    public static final int common_dialog_single_recycler_view = 2131296528;
    /**
     * content, count and count_wrapper are blank finals spread among inline fields; code that
     * reads a blank final while this class is still being initialised would see 0, because the
     * static block has not yet assigned it.
     */
    public static final int content;
    public static final int contentPanel = 2131296551;
    public static final int count;
    public static final int count_wrapper;
    public static final int custom = 2131296565;
    public static final int customPanel = 2131296566;
    public static final int custom_view = 2131296567;
    public static final int datepicker_divider_line;
    public static final int datepicker_divider_space;
    public static final int day_names_header_row;
    public static final int day_view_adapter_class;
    public static final int decor_content_parent = 2131296582;
    public static final int default_activity_button = 2131296588;
    public static final int dialog_button = 2131296613;
    public static final int dialog_line;
    public static final int dialog_view;
    /**
     * divider, dot and downloadProgress are blank finals at 2131296629, 2131296633 and 2131296638;
     * downloadProgress precedes download_size (2131296640) because uppercase P sorts before the
     * underscore.
     */
    public static final int divider;
    public static final int dot;
    public static final int downloadProgress;
    public static final int download_size = 2131296640;
    public static final int edit_query = 2131296657;
    public static final int end = 2131296664;
    public static final int end_padder = 2131296665;
    public static final int error_iv = 2131296669;
    /**
     * error_retry_btn (blank, 2131296670) sits right after error_iv (2131296669, inline); adjacent
     * fields can differ in how they are initialised while their values stay consecutive.
     */
    public static final int error_retry_btn;
    public static final int expand_activities_button = 2131296720;
    public static final int expanded_menu = 2131296721;
    public static final int fl_inner;
    public static final int flingRemove = 2131296781;
    public static final int forever = 2131296784;
    public static final int gone = 2131296806;
    public static final int group_divider = 2131296814;
    /**
     * A wide gap follows: group_divider is 2131296814 and home is 2131296944, a step of 130.
     */
    public static final int home = 2131296944;
    public static final int icon = 2131296953;
    public static final int icon_group = 2131296954;
    public static final int image = 2131296970;
    public static final int info = 2131297036;
    public static final int invisible = 2131297039;
    public static final int italic = 2131297040;
    public static final int item_touch_helper_previous_elevation = 2131297053;
    /**
     * iv_empty_error_icon, iv_photoview and the ll_ fields below are blank finals whose static
     * assignments (2131297103, 2131297136, 2131297252, 2131297268) keep the ascending order around
     * the inline iv_icon (2131297115) and iv_toast_icon (2131297158).
     */
    public static final int iv_empty_error_icon;
    public static final int iv_icon = 2131297115;
    public static final int iv_photoview;
    public static final int iv_toast_icon = 2131297158;
    public static final int left;
    public static final int line1 = 2131297189;
    public static final int line3 = 2131297191;
    public static final int listMode = 2131297209;
    public static final int list_item = 2131297210;
    public static final int ll_empty_error_container;
    public static final int ll_item_calendar;
    public static final int ll_view = 2131297323;
    public static final int loading_icon;
    public static final int loading_view;
    public static final int media_actions = 2131297360;
    public static final int message = 2131297363;
    /**
     * mid (2131297364) directly follows message (2131297363), so no field could be inserted
     * between them while keeping the values strictly ascending.
     */
    public static final int mid;
    public static final int mid_sub;
    public static final int multiply = 2131297433;
    public static final int net_state_view;
    public static final int none = 2131297445;
    public static final int normal = 2131297446;
    public static final int notification_background = 2131297458;
    public static final int notification_main_column = 2131297459;
    public static final int notification_main_column_container = 2131297460;
    public static final int ok;
    public static final int onDown = 2131297517;
    public static final int onLongPress = 2131297518;
    public static final int onMove = 2131297519;
    public static final int packed = 2131297526;
    /**
     * pager, pager_tab and pager_view are blank finals with values 2131297527 to 2131297529,
     * fitting between packed (2131297526) and parent (2131297531).
     */
    public static final int pager;
    public static final int pager_tab;
    public static final int pager_view;
    public static final int parent = 2131297531;
    public static final int parentPanel = 2131297533;
    public static final int percent = 2131297551;
    public static final int progress = 2131297573;
    public static final int progressTxt;
    public static final int progress_circular = 2131297576;
    public static final int progress_horizontal = 2131297577;
    public static final int pull_to_refresh_gridview = 2131297589;
    /**
     * The pull_to_refresh group mixes both forms: gridview (2131297589) and webview (2131297594)
     * are inline, while header, header_sub, image and scrollview between them are blank finals
     * holding 2131297590 to 2131297593.
     */
    public static final int pull_to_refresh_header;
    public static final int pull_to_refresh_header_sub;
    public static final int pull_to_refresh_image;
    public static final int pull_to_refresh_scrollview;
    public static final int pull_to_refresh_webview = 2131297594;
    public static final int pullable_recycler_view;
    public static final int radio = 2131297596;
    /**
     * recycler_view sorts before recyclerview_footer because the underscore comes before lowercase
     * letters, matching its smaller value 2131297628 against 2131297632.
     */
    public static final int recycler_view;
    public static final int recyclerview_footer;
    public static final int recyclerview_header;
    public static final int refreshing_icon;
    public static final int right;
    public static final int right_icon = 2131297646;
    public static final int right_side = 2131297647;
    /**
     * rl_empty_error_root (blank, 2131297666) and rl_empty_view (inline, 2131297667) are
     * consecutive; only the inline one is a constant expression usable as a case label.
     */
    public static final int rl_empty_error_root;
    public static final int rl_empty_view = 2131297667;
    public static final int screen = 2131297783;
    public static final int scrollIndicatorDown = 2131297785;
    public static final int scrollIndicatorUp = 2131297786;
    public static final int scrollView = 2131297787;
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
    public static final int shortcut = 2131297828;
    public static final int spacer = 2131297973;
    public static final int split_action_bar = 2131297978;
    public static final int spread = 2131297979;
    public static final int spread_inside = 2131297980;
    public static final int src_atop = 2131297982;
    public static final int src_in = 2131297983;
    public static final int src_over = 2131297984;
    public static final int start = 2131297987;
    public static final int status_bar_latest_event_content = 2131297993;
    public static final int submenuarrow = 2131298005;
    public static final int submit_area = 2131298006;
    public static final int suggestion_et = 2131298008;
    public static final int tabMode = 2131298016;
    public static final int tag_accessibility_actions = 2131298020;
    public static final int tag_accessibility_clickable_spans = 2131298021;
    public static final int tag_accessibility_heading = 2131298022;
    public static final int tag_accessibility_pane_title = 2131298023;
    public static final int tag_screen_reader_focusable = 2131298024;
    public static final int tag_transition_group = 2131298025;
    public static final int tag_unhandled_key_event_manager = 2131298026;
    public static final int tag_unhandled_key_listeners = 2131298027;
    /**
     * text and title are blank finals (2131298038 and 2131298159) whose inline neighbours text2
     * and titleDividerNoCustom take the next positions, 2131298039 and 2131298164.
     */
    public static final int text;
    public static final int text2 = 2131298039;
    public static final int textSpacerNoButtons = 2131298041;
    public static final int textSpacerNoTitle = 2131298042;
    public static final int text_wrapper = 2131298143;
    public static final int time = 2131298153;
    public static final int title;
    public static final int titleDividerNoCustom = 2131298164;
    public static final int title_line = 2131298167;
    public static final int title_template = 2131298169;
    public static final int top = 2131298179;
    public static final int topPanel = 2131298181;
    public static final int tvNewOrderMsg = 2131298210;
    public static final int tv_back = 2131298235;
    /**
     * tv_calendar_range_ok is 2131298254 from the static block, one below the inline tv_camera at
     * 2131298255, since l sorts before m.
     */
    public static final int tv_calendar_range_ok;
    public static final int tv_camera = 2131298255;
    public static final int tv_content = 2131298289;
    public static final int tv_deletephoto = 2131298297;
    public static final int tv_downloaded = 2131298309;
    public static final int tv_empty = 2131298310;
    /**
     * tv_empty_error_retry_btn and tv_empty_error_text, both blank, take 2131298311 and 2131298312
     * directly after the inline tv_empty at 2131298310.
     */
    public static final int tv_empty_error_retry_btn;
    public static final int tv_empty_error_text;
    public static final int tv_month_title;
    public static final int tv_month_title_float;
    public static final int tv_name = 2131298396;
    public static final int tv_pic_choose_camera = 2131298434;
    public static final int tv_pic_choose_photo = 2131298435;
    public static final int tv_title = 2131298518;
    public static final int tv_toast_msg = 2131298521;
    public static final int tv_total = 2131298522;
    public static final int uniform = 2131298548;
    public static final int up = 2131298552;
    public static final int v_bottom_line = 2131298598;
    public static final int v_top_line = 2131298600;
    public static final int view_bottom_line = 2131298662;
    public static final int view_date_picker;
    public static final int wrap = 2131298705;
    public static final int wrap_content = 2131298706;
    public static final int wrapper = 2131298708;
    /**
     * wv_three (2131298716) precedes wv_two (2131298717) because names are ordered by characters,
     * and 2131298715 between wv_one and wv_three is held by no field in this class.
     */
    public static final int wv_one = 2131298714;
    public static final int wv_three = 2131298716;
    public static final int wv_two = 2131298717;

    static {
        // The static block runs once, when the class is initialised, and assigns the blank finals
        // in declaration order; a blank final left out of this block, or assigned twice, is a
        // compile error.
        bg = 2131296391;
        calendar_grid = 2131296443;
        calendar_grid_item_tv = 2131296444;
        calendar_grid_item_tv_count = 2131296445;
        calendar_title_clear = 2131296448;
        calendar_title_left_arrow_img = 2131296449;
        calendar_title_left_tv = 2131296450;
        calendar_title_left_wrapper = 2131296451;
        calendar_title_mid = 2131296452;
        calendar_title_optional = 2131296453;
        calendar_title_right_arrow_img = 2131296454;
        calendar_title_right_tv = 2131296455;
        calendar_title_right_wrapper = 2131296456;
        cancel = 2131296460;
        content = 2131296546;
        count = 2131296558;
        count_wrapper = 2131296559;
        datepicker_divider_line = 2131296576;
        datepicker_divider_space = 2131296577;
        day_names_header_row = 2131296578;
        day_view_adapter_class = 2131296579;
        dialog_line = 2131296616;
        dialog_view = 2131296619;
        divider = 2131296629;
        dot = 2131296633;
        downloadProgress = 2131296638;
        error_retry_btn = 2131296670;
        fl_inner = 2131296768;
        iv_empty_error_icon = 2131297103;
        iv_photoview = 2131297136;
        left = 2131297176;
        ll_empty_error_container = 2131297252;
        ll_item_calendar = 2131297268;
        loading_icon = 2131297326;
        loading_view = 2131297328;
        mid = 2131297364;
        mid_sub = 2131297365;
        net_state_view = 2131297441;
        ok = 2131297513;
        pager = 2131297527;
        pager_tab = 2131297528;
        pager_view = 2131297529;
        progressTxt = 2131297575;
        pull_to_refresh_header = 2131297590;
        pull_to_refresh_header_sub = 2131297591;
        pull_to_refresh_image = 2131297592;
        pull_to_refresh_scrollview = 2131297593;
        pullable_recycler_view = 2131297595;
        recycler_view = 2131297628;
        recyclerview_footer = 2131297632;
        recyclerview_header = 2131297633;
        refreshing_icon = 2131297639;
        right = 2131297645;
        rl_empty_error_root = 2131297666;
        text = 2131298038;
        title = 2131298159;
        tv_calendar_range_ok = 2131298254;
        tv_empty_error_retry_btn = 2131298311;
        tv_empty_error_text = 2131298312;
        tv_month_title = 2131298393;
        tv_month_title_float = 2131298394;
        // view_date_picker receives the largest static-block value, 2131298664, which still falls
        // between the inline view_bottom_line (2131298662) and wrap (2131298705).
        view_date_picker = 2131298664;
    }
}
