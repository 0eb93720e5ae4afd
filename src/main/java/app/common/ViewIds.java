/*
 * Holds one public int constant per view id, so other code can name each id by field instead of
 * writing a bare number. Each constant gets its value in one of three ways: an int literal on its
 * own declaration, an assignment in the static initializer at the end of the class, or a copy of
 * the R.id field with the same name. Literal-initialized fields are compile-time constants that
 * javac inlines into the classes that read them. The fields set in the static initializer are not
 * constants, so reading one from another class first runs this class's initialization. Where
 * numbers are written here, they rise by one from one declaration to the next, and the static
 * initializer supplies the numbers the literal lines skip, such as 2131296260 for CommitTv between
 * CTRL and FUNCTION.
 */
package app.common;

// View ID constants; the constants declared here without a value are assigned elsewhere in this class.
public final class ViewIds {
   /**
    * Values start here and climb by one per declaration: ALT is 2131296256, BOTTOM_END 2131296257,
    * BOTTOM_START 2131296258 and CTRL 2131296259. Each of these literal fields is a compile-time
    * constant, so javac copies the number into every class that reads it. Changing a number here
    * only reaches those classes once they are recompiled.
    */
   public static final int ALT = 2131296256;
   public static final int BOTTOM_END = 2131296257;
   public static final int BOTTOM_START = 2131296258;
   public static final int CTRL = 2131296259;
   /**
    * Blank final. It has no value until the static initializer stores 2131296260, the number
    * between CTRL (2131296259) and FUNCTION (2131296261). It is a separate field from commitTv
    * further down (2131296523), because Java identifiers are case-sensitive. Since it is not a
    * constant expression, it cannot be used as a switch case label.
    */
   public static final int CommitTv;
   /**
    * FUNCTION holds 2131296261, one above the 2131296260 that CommitTv receives in the static
    * block. The blank finals therefore occupy real positions in the numbering rather than sitting
    * outside it.
    */
   public static final int FUNCTION = 2131296261;
   public static final int FixedBehind = 2131296262;
   public static final int FixedFront = 2131296263;
   public static final int META = 2131296264;
   public static final int MatchLayout = 2131296265;
   public static final int NO_DEBUG = 2131296266;
   public static final int SHIFT = 2131296267;
   public static final int SHOW_ALL = 2131296268;
   public static final int SHOW_PATH = 2131296269;
   public static final int SHOW_PROGRESS = 2131296270;
   public static final int SYM = 2131296271;
   /**
    * Scale (2131296272) and the lowercase scale declared much later (2131297761) are distinct
    * fields with distinct values. Picking the wrong one by case compiles without complaint and
    * refers to a different view id.
    */
   public static final int Scale = 2131296272;
   public static final int TAG_COMPRESS_FILENAME = 2131296273;
   public static final int TAG_DOLLY = 2131296274;
   public static final int TAG_FILE = 2131296275;
   public static final int TAG_FILENAME = 2131296276;
   public static final int TAG_URL = 2131296277;
   public static final int TOP_END = 2131296278;
   public static final int TOP_START = 2131296279;
   public static final int Translate = 2131296280;
   /**
    * A leading underscore is a legal start for a Java identifier. In character-code order it falls
    * after uppercase T and before lowercase a, which is why this entry sits between Translate
    * (2131296280) and accelerate (2131296282) with 2131296281.
    */
   public static final int _slide_layout = 2131296281;
   public static final int accelerate = 2131296282;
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
   public static final int addInfoCarInfoAlertTv = 2131296337;
   public static final int addStoreTv = 2131296338;
   /**
    * Blank final. The static initializer supplies 2131296339, the gap between addStoreTv
    * (2131296338) and addressDeliverListItemTv (2131296340). Adding a literal here would also
    * require deleting its line in the static block, because javac rejects a second assignment to a
    * final field.
    */
   public static final int addTv;
   public static final int addressDeliverListItemTv = 2131296340;
   /**
    * Blank and literal fields interleave within one run. addressDetailTv gets 2131296341 and
    * addressInBagTv gets 2131296342 from the static block, addressIv carries 2131296343 directly,
    * and addressTv again waits for 2131296344.
    */
   public static final int addressDetailTv;
   public static final int addressInBagTv;
   public static final int addressIv = 2131296343;
   public static final int addressTv;
   public static final int agentCodeVerifyIdentityQe = 2131296345;
   public static final int albumEnterIv = 2131296346;
   public static final int albumItemLl = 2131296347;
   public static final int albumNameTv = 2131296348;
   public static final int albumPhotosRv = 2131296349;
   public static final int albumSelector = 2131296350;
   public static final int albumViewPager = 2131296351;
   public static final int alertTitle = 2131296352;
   public static final int aligned = 2131296353;
   public static final int all = 2131296354;
   public static final int always = 2131296355;
   public static final int animateToEnd = 2131296356;
   public static final int animateToStart = 2131296357;
   /**
    * Start of a run of fourteen blank finals, through arrowPopIv. The static block gives them
    * 2131296358 up to 2131296371 in declaration order, which is why asConfigured resumes the
    * literals at 2131296372.
    */
   public static final int appHelpBackIv;
   public static final int appHelpGuideItemCl;
   public static final int appHelpGuideItemTv;
   public static final int appHelpGuideRv;
   public static final int appHelpGuideTv;
   public static final int appHelpItemCl;
   public static final int appHelpItemTv;
   public static final int appHelpProblemTv;
   public static final int appHelpPrv;
   public static final int appHelpSimpleWebView;
   public static final int appHelpVersionInfoTv;
   public static final int appHelpVp;
   public static final int appHelpWebTitleTv;
   public static final int arrowPopIv;
   /**
    * First literal after the appHelp run. It is exactly one above arrowPopIv's assigned
    * 2131296371, which confirms that the blank run used fourteen consecutive numbers.
    */
   public static final int asConfigured = 2131296372;
   public static final int async = 2131296373;
   public static final int auto = 2131296374;
   public static final int autoComplete = 2131296375;
   public static final int autoCompleteToEnd = 2131296376;
   public static final int autoCompleteToStart = 2131296377;
   public static final int back = 2131296378;
   /**
    * backIv and bagIdTv are set in the static block to 2131296379 and 2131296380. bagReasonIv then
    * carries 2131296381 itself, and bagRv is assigned 2131296382, so the four form one unbroken
    * range.
    */
   public static final int backIv;
   public static final int bagIdTv;
   public static final int bagReasonIv = 2131296381;
   public static final int bagRv;
   public static final int bankInfoTv = 2131296383;
   public static final int bank_recycle_view = 2131296384;
   public static final int barrier = 2131296385;
   public static final int base_root = 2131296386;
   public static final int baseline = 2131296387;
   public static final int beginOnFirstDraw = 2131296388;
   public static final int beginning = 2131296389;
   public static final int belongCrossRouteAlertTv = 2131296390;
   public static final int bg = 2131296391;
   /**
    * Blank final assigned 2131296392, the slot between bg (2131296391) and bitmap (2131296393).
    */
   public static final int bigPicIv;
   public static final int bitmap = 2131296393;
   public static final int blocking = 2131296394;
   public static final int both = 2131296395;
   public static final int bottom = 2131296396;
   public static final int bottom_button_container = 2131296397;
   public static final int bounce = 2131296398;
   /**
    * Blank final. The static block stores 2131296399, one below btnCancelTv's literal 2131296400.
    */
   public static final int btn;
   public static final int btnCancelTv = 2131296400;
   public static final int btnConfirmTv = 2131296401;
   public static final int btnOpenStatusIv = 2131296402;
   public static final int btnSwitchVisible = 2131296403;
   public static final int btn_add = 2131296404;
   public static final int btn_add_bank = 2131296405;
   public static final int btn_add_suc = 2131296406;
   public static final int btn_cancel = 2131296407;
   public static final int btn_close = 2131296408;
   public static final int btn_confirm = 2131296409;
   public static final int btn_confirm_negative = 2131296410;
   public static final int btn_confirm_positive = 2131296411;
   public static final int btn_drawback_deposits = 2131296412;
   public static final int btn_force_upgrade = 2131296413;
   public static final int btn_forgot_pwd = 2131296414;
   /**
    * btn_gowork and btn_grab_grabOrderHallItem are assigned 2131296415 and 2131296416, filling the
    * gap between btn_forgot_pwd (2131296414) and btn_login (2131296417).
    */
   public static final int btn_gowork;
   public static final int btn_grab_grabOrderHallItem;
   public static final int btn_login = 2131296417;
   public static final int btn_logout = 2131296418;
   public static final int btn_look = 2131296419;
   public static final int btn_modify = 2131296420;
   public static final int btn_modify_phone = 2131296421;
   public static final int btn_myinfo_cancel = 2131296422;
   public static final int btn_myinfo_sure = 2131296423;
   public static final int btn_next = 2131296424;
   public static final int btn_ok = 2131296425;
   public static final int btn_overload = 2131296426;
   /**
    * Blank final assigned 2131296427, between btn_overload (2131296426) and btn_register
    * (2131296428). btn_route_bottomsheet three lines down follows the same pattern with
    * 2131296430.
    */
   public static final int btn_quit_grabOrderHallItem;
   public static final int btn_register = 2131296428;
   public static final int btn_retry = 2131296429;
   public static final int btn_route_bottomsheet;
   public static final int btn_route_detail = 2131296431;
   public static final int btn_send_sms = 2131296432;
   public static final int btn_switch = 2131296433;
   public static final int btn_switch_gap = 2131296434;
   public static final int btn_switch_to_cas_login = 2131296435;
   public static final int btn_switch_to_pass_login = 2131296436;
   public static final int btn_switch_to_sms_login = 2131296437;
   public static final int btn_turn_task = 2131296438;
   public static final int btn_upgrade = 2131296439;
   public static final int btn_withdraw_deposits = 2131296440;
   public static final int buttonPanel = 2131296441;
   public static final int cache_measures = 2131296442;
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
   public static final int camera = 2131296457;
   public static final int cameraBtn = 2131296458;
   public static final int cameraPreviewCard = 2131296459;
   public static final int cancel = 2131296460;
   public static final int cancel50OptionTv = 2131296461;
   public static final int cancelBtn = 2131296462;
   public static final int cancel_action = 2131296463;
   public static final int cancel_button = 2131296464;
   public static final int cancel_picture = 2131296465;
   public static final int cancel_update = 2131296466;
   public static final int card = 2131296467;
   public static final int catalog = 2131296468;
   public static final int cb_agree = 2131296469;
   public static final int cb_select_all = 2131296470;
   public static final int cb_select_one = 2131296471;
   public static final int center = 2131296472;
   public static final int center_horizontal = 2131296473;
   public static final int center_vertical = 2131296474;
   public static final int chain = 2131296475;
   public static final int chains = 2131296476;
   /**
    * Six blank finals, ending with checkSelfRl. The static block assigns 2131296477 to 2131296482
    * in this order, and checkbox resumes at 2131296483.
    */
   public static final int checkOtherIv;
   public static final int checkOtherPhoneEt;
   public static final int checkOtherPhoneRl;
   public static final int checkOtherRl;
   public static final int checkSelfIv;
   public static final int checkSelfRl;
   public static final int checkbox = 2131296483;
   public static final int checked = 2131296484;
   public static final int checkedImg = 2131296485;
   public static final int chip = 2131296486;
   public static final int chip1 = 2131296487;
   public static final int chip2 = 2131296488;
   public static final int chip3 = 2131296489;
   public static final int chip_group = 2131296490;
   /**
    * Blank final assigned 2131296491, the slot between chip_group (2131296490) and chronometer
    * (2131296492).
    */
   public static final int chooseTv;
   public static final int chronometer = 2131296492;
   public static final int cl = 2131296493;
   public static final int clBottomBar = 2131296494;
   public static final int clBottomPan = 2131296495;
   public static final int clBtn = 2131296496;
   public static final int clSurface = 2131296497;
   public static final int clTitleView = 2131296498;
   public static final int clTopPan = 2131296499;
   public static final int cl_endArea_grabOderHallItem = 2131296500;
   public static final int cl_endArea_myGrabOderItem = 2131296501;
   public static final int cl_orderState_myGrabOderItem = 2131296502;
   public static final int cl_scan_info = 2131296503;
   public static final int cl_schedule_tab = 2131296504;
   public static final int cl_startArea_grabOderHallItem = 2131296505;
   public static final int cl_startArea_myGrabOderItem = 2131296506;
   /**
    * Blank final given 2131296507 in the static block, between cl_startArea_myGrabOderItem
    * (2131296506) and clear_text (2131296508).
    */
   public static final int clearAllUnreadIv;
   public static final int clear_text = 2131296508;
   public static final int clickRemove = 2131296509;
   public static final int clickTipGrabOrderRl = 2131296510;
   public static final int click_bg = 2131296511;
   public static final int clip_horizontal = 2131296512;
   public static final int clip_vertical = 2131296513;
   public static final int closeCarInfoAlertLl = 2131296514;
   public static final int closeImg = 2131296515;
   public static final int closeIv = 2131296516;
   public static final int clt_close = 2131296517;
   public static final int collapseActionView = 2131296518;
   public static final int column = 2131296519;
   public static final int column_reverse = 2131296520;
   public static final int commitBtnTv = 2131296521;
   /**
    * commitFirstDeliverTv and commitTv receive 2131296522 and 2131296523 from the static block.
    * commitTv differs from CommitTv near the top (2131296260) only by the case of its first
    * letter.
    */
   public static final int commitFirstDeliverTv;
   public static final int commitTv;
   public static final int common_dialog_single_choice_cancle_text = 2131296524;
   public static final int common_dialog_single_choice_center_view = 2131296525;
   public static final int common_dialog_single_choice_ok_text = 2131296526;
   public static final int common_dialog_single_choice_title_text = 2131296527;
   public static final int common_dialog_single_recycler_view = 2131296528;
   public static final int common_empty_view = 2131296529;
   public static final int completedTitleCl = 2131296530;
   public static final int confirm50OptionTv = 2131296531;
   public static final int confirmCrossRouteAlertTv = 2131296532;
   public static final int confirm_button = 2131296533;
   public static final int constraintLayout = 2131296534;
   public static final int constraintLayout2 = 2131296535;
   public static final int constraintLayout3 = 2131296536;
   public static final int constraintLayout4 = 2131296537;
   public static final int constraintLayout5 = 2131296538;
   public static final int constraintLayout6 = 2131296539;
   public static final int constraintLayout7 = 2131296540;
   public static final int constraintLayout8 = 2131296541;
   public static final int constraintLayout9 = 2131296542;
   public static final int container = 2131296543;
   public static final int containerLl = 2131296544;
   public static final int container_content_divider = 2131296545;
   public static final int content = 2131296546;
   public static final int content50OptionTv = 2131296547;
   public static final int contentCarInfoAlertTv = 2131296548;
   public static final int contentCrossRouteAlertTv = 2131296549;
   public static final int contentFl = 2131296550;
   public static final int contentPanel = 2131296551;
   public static final int contentTv = 2131296552;
   public static final int contentWrapperFl = 2131296553;
   public static final int contractNumberTitleTv = 2131296554;
   public static final int contractNumberTv = 2131296555;
   public static final int coordinator = 2131296556;
   public static final int cos = 2131296557;
   public static final int count = 2131296558;
   public static final int count_wrapper = 2131296559;
   public static final int curAlbumTv = 2131296560;
   public static final int currentLeaseTitleTv = 2131296561;
   public static final int currentLeaseTv = 2131296562;
   public static final int currentMonthTv = 2131296563;
   public static final int current_date = 2131296564;
   public static final int custom = 2131296565;
   public static final int customPanel = 2131296566;
   public static final int custom_view = 2131296567;
   public static final int customizeWrapperFl = 2131296568;
   public static final int cut = 2131296569;
   public static final int dataBinding = 2131296570;
   public static final int date = 2131296571;
   public static final int datePicker = 2131296572;
   public static final int date_picker_actions = 2131296573;
   public static final int date_view = 2131296574;
   /**
    * Blank final assigned 2131296575. It is distinct from datePicker (2131296572), whose name
    * differs only by case, and the two must not be swapped.
    */
   public static final int datepicker;
   public static final int datepicker_divider_line = 2131296576;
   public static final int datepicker_divider_space = 2131296577;
   public static final int day_names_header_row = 2131296578;
   public static final int day_view_adapter_class = 2131296579;
   public static final int decelerate = 2131296580;
   public static final int decelerateAndComplete = 2131296581;
   public static final int decor_content_parent = 2131296582;
   public static final int deductedAmountTv = 2131296583;
   public static final int deductedTitleTv = 2131296584;
   public static final int deductibleAmountTv = 2131296585;
   public static final int deductibleTitleTv = 2131296586;
   public static final int deductionTipTv = 2131296587;
   public static final int default_activity_button = 2131296588;
   /**
    * deleteBagIv (2131296589), deleteIv (2131296591) and deleteTv (2131296592) come from the
    * static block. The literal deleteImgIv (2131296590) sits between the first two, so literals
    * and blank finals share one sequence.
    */
   public static final int deleteBagIv;
   public static final int deleteImgIv = 2131296590;
   public static final int deleteIv;
   public static final int deleteTv;
   /**
    * The delivery fields deliveryCl, deliveryNXRv and deliveryScanRv take 2131296593 to 2131296595
    * from the static block, and deliveryTitle's literal 2131296596 follows directly.
    */
   public static final int deliveryCl;
   public static final int deliveryNXRv;
   public static final int deliveryScanRv;
   public static final int deliveryTitle = 2131296596;
   public static final int deltaRelative = 2131296597;
   public static final int dependency_ordering = 2131296598;
   public static final int deposit = 2131296599;
   public static final int deposit_desc = 2131296600;
   public static final int deposit_header = 2131296601;
   public static final int deposit_tips = 2131296602;
   public static final int desc1ScannedTv;
   public static final int design_bottom_sheet = 2131296604;
   public static final int design_menu_item_action_area = 2131296605;
   public static final int design_menu_item_action_area_stub = 2131296606;
   public static final int design_menu_item_text = 2131296607;
   public static final int design_navigation_view = 2131296608;
   public static final int devider;
   public static final int deviderBottom = 2131296610;
   public static final int dialogParentView = 2131296611;
   public static final int dialogView = 2131296612;
   public static final int dialog_button = 2131296613;
   public static final int dialog_cancel_divider = 2131296614;
   public static final int dialog_item_divider = 2131296615;
   public static final int dialog_line = 2131296616;
   public static final int dialog_tips_content = 2131296617;
   public static final int dialog_tips_ok = 2131296618;
   public static final int dialog_view = 2131296619;
   public static final int dimensions = 2131296620;
   public static final int dir_cover = 2131296621;
   public static final int dir_name = 2131296622;
   public static final int direct = 2131296623;
   public static final int directDeliveryVp;
   public static final int disableHome = 2131296625;
   public static final int disablePostScroll = 2131296626;
   public static final int disableScroll = 2131296627;
   public static final int disabled = 2131296628;
   public static final int divider = 2131296629;
   public static final int divider1 = 2131296630;
   public static final int donNotAlert50OptionIv = 2131296631;
   public static final int donNotAlert50OptionLl = 2131296632;
   public static final int dot = 2131296633;
   /**
    * Four blank finals assigned 2131296634 to 2131296637. downloadProgress (2131296638) and
    * download_progress (2131296639), which follow, are different fields with different values
    * despite near-identical names.
    */
   public static final int downloadApkGrayTv;
   public static final int downloadApkIv;
   public static final int downloadApkOnlineTv;
   public static final int downloadApkVersionTv;
   public static final int downloadProgress = 2131296638;
   public static final int download_progress = 2131296639;
   public static final int download_size = 2131296640;
   public static final int dragDown = 2131296641;
   public static final int dragEnd = 2131296642;
   public static final int dragLeft = 2131296643;
   public static final int dragRight = 2131296644;
   public static final int dragStart = 2131296645;
   public static final int dragUp = 2131296646;
   public static final int dropdown_menu = 2131296647;
   /**
    * Four blank finals that receive 2131296648 to 2131296651, so easeIn continues at 2131296652.
    */
   public static final int eachBagScanItemBottomView;
   public static final int eachBagScanItemCountTv;
   public static final int eachBagScanItemNodeTv;
   public static final int eachBagScanRv;
   public static final int easeIn = 2131296652;
   public static final int easeInOut = 2131296653;
   public static final int easeOut = 2131296654;
   public static final int editPasswordEt = 2131296655;
   public static final int editTv;
   public static final int edit_query = 2131296657;
   public static final int edt_phone = 2131296658;
   public static final int edt_sms_code = 2131296659;
   public static final int emptyCl;
   public static final int emptyHolder = 2131296661;
   public static final int emptyIv = 2131296662;
   public static final int emptySignTv = 2131296663;
   public static final int end = 2131296664;
   public static final int end_padder = 2131296665;
   public static final int enterAlways = 2131296666;
   public static final int enterAlwaysCollapsed = 2131296667;
   public static final int errorTextVerifyIdentityTv = 2131296668;
   public static final int error_iv = 2131296669;
  public static final int error_retry_btn = 2131296670;

  public static final int et = 2131296671;

  public static final int et_account_name = 2131296672;

  public static final int et_bank_name = 2131296673;

  public static final int et_captcha = 2131296674;

  public static final int et_card = 2131296675;

  public static final int et_confirm_new_pwd = 2131296676;

  public static final int et_dialog_input = 2131296677;

  public static final int et_dialog_input_confirm = 2131296678;

  /**
   * Blank final assigned 2131296679, between et_dialog_input_confirm (2131296678) and
   * et_mobile_num (2131296680).
   */
  public static final int et_input_code;

  public static final int et_mobile_num = 2131296680;

  public static final int et_new_pwd = 2131296681;

  public static final int et_old_pwd = 2131296682;

  public static final int et_password = 2131296683;

  public static final int et_phone = 2131296684;

  public static final int et_sms_code = 2131296685;

  public static final int et_username = 2131296686;

  public static final int et_verify = 2131296687;

  public static final int et_verifycode_input = 2131296688;

  public static final int et_withdraw_deposit_money = 2131296689;

  /**
   * examBackIv and examCountTv get 2131296690 and 2131296691 in the static block.
   * examDetailHeaderLineView then holds 2131296692 directly, and examDetailHeaderTitleTv is
   * assigned 2131296693.
   */
  public static final int examBackIv;

  public static final int examCountTv;

  public static final int examDetailHeaderLineView = 2131296692;

  public static final int examDetailHeaderTitleTv;

  public static final int examDetailItemChoiceTv = 2131296694;

  public static final int examDetailItemContainer = 2131296695;

  public static final int examDetailItemIv = 2131296696;

  public static final int examDetailItemSelectCl = 2131296697;

  public static final int examDetailItemSelectIv = 2131296698;

  public static final int examDetailItemTitleTv = 2131296699;

  public static final int examItemArrow = 2131296700;

  /**
   * A mixed run. examItemContainer (2131296701) and examItemDotIv (2131296702) are blank, and
   * examItemLineView's literal 2131296703 sits between them and examItemPublishTimeTv
   * (2131296704).
   */
  public static final int examItemContainer;

  public static final int examItemDotIv;

  public static final int examItemLineView = 2131296703;

  public static final int examItemPublishTimeTv;

  public static final int examItemScoreTv;

  public static final int examItemStatusTv;

  public static final int examItemTimeTv;

  public static final int examItemTitleTv;

  public static final int examListBackIv;

  public static final int examListRv;

  public static final int examListSubTitleTv;

  public static final int examListTopBgIv = 2131296712;

  public static final int examListTopRl = 2131296713;

  /**
   * examRv, examSubmitTv and examTimeTv are assigned 2131296714 to 2131296716, followed by the
   * literals examTimerLl (2131296717) and examTopRl (2131296718).
   */
  public static final int examRv;

  public static final int examSubmitTv;

  public static final int examTimeTv;

  public static final int examTimerLl = 2131296717;

  public static final int examTopRl = 2131296718;

  public static final int exitUntilCollapsed = 2131296719;

  public static final int expand_activities_button = 2131296720;

  public static final int expanded_menu = 2131296721;

  public static final int expressCl = 2131296722;

  public static final int expressDeliverListItemLl = 2131296723;

  /**
   * Blank finals assigned 2131296724 and 2131296725, between expressDeliverListItemLl (2131296723)
   * and expressNoDeliverListItemTv (2131296726).
   */
  public static final int expressIdInBagTv;

  public static final int expressIdTv;

  public static final int expressNoDeliverListItemTv = 2131296726;

  public static final int fade = 2131296727;

  public static final int fail_reason = 2131296728;

  public static final int fail_reason_detail = 2131296729;

  /**
   * First of twenty-two consecutive blank finals, through feedbackListRv. They take 2131296730 to
   * 2131296751 from the static block, and fetchTvNumTitle resumes with 2131296752.
   */
  public static final int feedbackAddTv;

  public static final int feedbackClassRv;

  public static final int feedbackContactEt;

  public static final int feedbackDetailAskAgainTv;

  public static final int feedbackDetailEditCl;

  public static final int feedbackDetailEditEt;

  public static final int feedbackDetailEditImgRv;

  public static final int feedbackDetailRecordContentTv;

  public static final int feedbackDetailRecordImageRv;

  public static final int feedbackDetailRecordPaddingView;

  public static final int feedbackDetailRecordTimeClassTv;

  public static final int feedbackDetailRecordTypeIv;

  public static final int feedbackDetailRv;

  public static final int feedbackImageGridIv;

  public static final int feedbackItemClassTv;

  public static final int feedbackItemContainer;

  public static final int feedbackItemContentTv;

  public static final int feedbackItemFirstContentTv;

  public static final int feedbackItemReplyIv;

  public static final int feedbackItemTimeTv;

  public static final int feedbackListEmptyError;

  public static final int feedbackListRv;

  /**
   * One above feedbackListRv's assigned 2131296751, so the preceding blank run used every number
   * in its range.
   */
  public static final int fetchTvNumTitle = 2131296752;

  public static final int fetchTvNumUOM = 2131296753;

  public static final int fetchTvWeightTitle = 2131296754;

  public static final int fetchTvWeightUOM = 2131296755;

  public static final int fill = 2131296756;

  public static final int fill_horizontal = 2131296757;

  public static final int fill_vertical = 2131296758;

  public static final int filled = 2131296759;

  /**
   * Blank finals assigned 2131296760 and 2131296761, the two slots between filled (2131296759) and
   * fitToContents (2131296762).
   */
  public static final int finishedTitleIv;

  public static final int finishedTitleTv;

  public static final int fitToContents = 2131296762;

  public static final int fixed = 2131296763;

  public static final int flContent = 2131296764;

  public static final int fl_btns = 2131296765;

  public static final int fl_content = 2131296766;

  public static final int fl_info_container = 2131296767;

  public static final int fl_inner = 2131296768;

  public static final int fl_option = 2131296769;

  public static final int fl_route = 2131296770;

  /**
   * Blank final assigned 2131296771, between fl_route (2131296770) and fl_route_node_list
   * (2131296772).
   */
  public static final int fl_route_bottomsheet_list;

  public static final int fl_route_node_list = 2131296772;

  public static final int fl_web = 2131296773;

  public static final int flash_auto = 2131296774;

  public static final int flash_off = 2131296775;

  public static final int flash_on = 2131296776;

  public static final int flex_end = 2131296777;

  public static final int flex_start = 2131296778;

  public static final int flexboxLayout = 2131296779;

  public static final int flexboxLayout2 = 2131296780;

  public static final int flingRemove = 2131296781;

  public static final int flip = 2131296782;

  public static final int floating = 2131296783;

  public static final int forever = 2131296784;

  public static final int forgetPasswordTv = 2131296785;

  public static final int fourth_wheel_layout = 2131296786;

  public static final int fourth_wheel_view = 2131296787;

  public static final int fragment = 2131296788;

  public static final int frame_empty = 2131296789;

  public static final int frame_loading = 2131296790;

  public static final int frame_net_error = 2131296791;

  public static final int frame_not_onduty = 2131296792;

  public static final int freightTitle = 2131296793;

  public static final int freightTv = 2131296794;

  public static final int front = 2131296795;

  public static final int garbageCollectionView = 2131296796;

  public static final int generalHistoryView;

  public static final int ghost_view = 2131296798;

  public static final int ghost_view_holder = 2131296799;

  public static final int glide_custom_view_target_tag = 2131296800;

  /**
   * Five blank finals, through globalItemLineViewTop. The static block assigns them 2131296801 to
   * 2131296805, and gone continues at 2131296806.
   */
  public static final int globalItemAddrTv;

  public static final int globalItemCodeTv;

  public static final int globalItemIconIv;

  public static final int globalItemLineViewBottom;

  public static final int globalItemLineViewTop;

  public static final int gone = 2131296806;

  public static final int goodsCl = 2131296807;

  public static final int goodsNameTv;

  public static final int goodsTitle = 2131296809;

  public static final int grabOrderFl = 2131296810;

  public static final int grabOrderTaskHallRv;

  public static final int graph = 2131296812;

  public static final int graph_wrap = 2131296813;

  public static final int group_divider = 2131296814;

  public static final int grouping = 2131296815;

  public static final int groups = 2131296816;

  public static final int guaranteeTitle = 2131296817;

  public static final int guaranteeTv = 2131296818;

  public static final int guidanceIv = 2131296819;

  /**
   * guideMaskHomePage and guideMaskUserCenter get 2131296820 and 2131296821, and handoverCl and
   * handoverClEmpty below them get 2131296822 and 2131296823.
   */
  public static final int guideMaskHomePage;

  public static final int guideMaskUserCenter;

  public static final int handoverCl;

  public static final int handoverClEmpty;

  public static final int handoverIv = 2131296824;

  public static final int handoverIvEmpty = 2131296825;

  public static final int handoverTv = 2131296826;

  public static final int handoverTvEmpty = 2131296827;

  public static final int header = 2131296828;

  public static final int header_bottom_line = 2131296829;

  public static final int hideable = 2131296830;

  public static final int hisContent = 2131296831;

  /**
   * Start of a thirty-six-field blank run, through hisRouteVpTimeTv, assigned 2131296832 to
   * 2131296867. hisContent just above holds 2131296831 as a literal.
   */
  public static final int hisRealSwitchCl;

  public static final int hisRouteBackIv;

  public static final int hisRouteBlackCoverIv;

  public static final int hisRouteCardCl;

  public static final int hisRouteCardDistance;

  public static final int hisRouteDetailItemAddrTv;

  public static final int hisRouteDetailItemFetch;

  public static final int hisRouteDetailItemIv;

  public static final int hisRouteDetailItemLineBottom;

  public static final int hisRouteDetailItemLineTop;

  public static final int hisRouteDetailItemNodeRangeTv;

  public static final int hisRouteDetailItemNodeTv;

  public static final int hisRouteDetailItemSend;

  public static final int hisRouteDetailItemShoupaiRangeTv;

  public static final int hisRouteDetailItemTimeTv;

  public static final int hisRouteDetailMap;

  public static final int hisRouteDetailRv;

  public static final int hisRouteDetailTipCl;

  public static final int hisRouteDetailTipSmallCl;

  public static final int hisRouteDetailVp;

  public static final int hisRouteEndAddrTv;

  public static final int hisRouteEndNodeTv;

  public static final int hisRouteEndTimeTv;

  public static final int hisRouteListModeCl;

  public static final int hisRouteListModeIv;

  public static final int hisRouteListModeTopCl;

  public static final int hisRouteStartAddrTv;

  public static final int hisRouteStartNodeTv;

  public static final int hisRouteStartTimeTv;

  public static final int hisRouteVpAddrTv;

  public static final int hisRouteVpCodeTv;

  public static final int hisRouteVpFetchTv;

  public static final int hisRouteVpNodeRangeTv;

  public static final int hisRouteVpSendTv;

  public static final int hisRouteVpShoupaiRangeTv;

  public static final int hisRouteVpTimeTv;

  /**
   * The hisStats fields continue the blank run from 2131296868. Literals such as
   * hisStatsContainerFl are interleaved where the static block leaves a number out.
   */
  public static final int hisStats5MinutesTipIv;

  public static final int hisStatsCompleteTaskRateTv;

  public static final int hisStatsCompleteTaskTv;

  public static final int hisStatsConfirmTv;

  /**
   * Literal 2131296872 in the middle of blank finals. hisStatsConfirmTv before it is assigned
   * 2131296871 and hisStatsCuidDifferentTv after it 2131296873, so the static block skips exactly
   * this number.
   */
  public static final int hisStatsContainerFl = 2131296872;

  public static final int hisStatsCuidDifferentTv;

  public static final int hisStatsDateBackIv;

  public static final int hisStatsDetailTipIv;

  public static final int hisStatsDifferentDevIdCountTv;

  public static final int hisStatsDifferentDevIdIv;

  /**
   * Literal 2131296878. Its neighbours hisStatsDifferentDevIdIv (2131296877) and
   * hisStatsDispatcherBringBackCountTv (2131296879) come from the static block.
   */
  public static final int hisStatsDifferentDevIdTitleTv = 2131296878;

  public static final int hisStatsDispatcherBringBackCountTv;

  public static final int hisStatsDispatcherBringBackIv;

  public static final int hisStatsDispatcherBringBackTitleTv = 2131296881;

  public static final int hisStatsDistanceIllegalCountTv;

  public static final int hisStatsEmployeeDistanceIllegalCountTv;

  public static final int hisStatsEndDateTv;

  public static final int hisStatsExceptionArrowIv;

  public static final int hisStatsExceptionClickView;

  public static final int hisStatsExceptionCountTv;

  public static final int hisStatsExceptionGroup;

  public static final int hisStatsFalseConnectCountTv;

  public static final int hisStatsFalseConnectionIv;

  public static final int hisStatsFalseConnectionTitleTv = 2131296891;

  public static final int hisStatsFetchCountTv;

  public static final int hisStatsFetchTipIv;

  public static final int hisStatsFetchWeightTv;

  public static final int hisStatsFiveMinCountTv;

  public static final int hisStatsFragmentBackIv;

  public static final int hisStatsFragmentCalCl;

  /**
   * Four literals in a row, 2131296898 to 2131296901. hisStatsFragmentCalCl before them is
   * assigned 2131296897, and hisStatsIllegalCountTv after them 2131296902.
   */
  public static final int hisStatsFragmentDetailCl = 2131296898;

  public static final int hisStatsFragmentTotalCl = 2131296899;

  public static final int hisStatsFragmentTotalClSend = 2131296900;

  public static final int hisStatsFragmentTotalLl = 2131296901;

  public static final int hisStatsIllegalCountTv;

  public static final int hisStatsIllegalTipIv;

  public static final int hisStatsJBConfirmCountTv;

  public static final int hisStatsJBConfirmTipIv;

  public static final int hisStatsJBConfirmTipTv = 2131296906;

  public static final int hisStatsJointDistanceIllegalCount;

  public static final int hisStatsNoTrackCountTv;

  public static final int hisStatsNoTrackIv;

  public static final int hisStatsNoTrackTitleTv = 2131296910;

  public static final int hisStatsOnTimeTaskRateTv;

  public static final int hisStatsOnTimeTaskTv;

  public static final int hisStatsRepeatCountTv;

  public static final int hisStatsRepeatDistanceIllegalCount;

  public static final int hisStatsSelfJBCountTv;

  public static final int hisStatsSelfJBTipIv;

  public static final int hisStatsSendCountTv;

  public static final int hisStatsSendTipIv;

  public static final int hisStatsSendWeightTv;

  public static final int hisStatsSingleDateTv;

  public static final int hisStatsStartDateTv;

  public static final int hisStatsTipAsyncConnect;

  public static final int hisStatsTipAsyncToSyncConnect;

  public static final int hisStatsTipCl;

  public static final int hisStatsTipCompleteRateTv;

  public static final int hisStatsTipExceptionTv;

  public static final int hisStatsTipOnDistanceUnusual;

  public static final int hisStatsTipOnTimeRateTv;

  public static final int hisStatsTipRepeatTv;

  public static final int hisStatsTipSyncConnect;

  public static final int hisStatsTipTotalTv;

  public static final int hisStatsTipTotalWeightTv;

  public static final int hisStatsTotalCountTv;

  public static final int hisStatsTotalTaskTv;

  public static final int hisStatsTotalTipIv;

  public static final int hisStatsTotalWeightTv;

  public static final int hisStatsValidTotalCountTv;

  public static final int hisTrackPlanDistanceTv;

  public static final int hisTrackPlanSwitchCl;

  public static final int hisTrackPlanSwitchIv;

  /**
   * Literal 2131296941 between hisTrackPlanSwitchIv (2131296940) and hisTrackRealDistanceTv
   * (2131296942), both of which the static block assigns.
   */
  public static final int hisTrackRealDistanceTipTv = 2131296941;

  public static final int hisTrackRealDistanceTv;

  public static final int hisTrackRealSwitchIv;

  /**
   * home (2131296944) and homeAsUp (2131296945) are literals. The homeBanner fields,
   * homeDrawerLayout and hometab that follow get 2131296946 to 2131296950 from the static block.
   */
  public static final int home = 2131296944;

  public static final int homeAsUp = 2131296945;

  public static final int homeBannerCloseIv;

  public static final int homeBannerLl;

  public static final int homeBannerTv;

  public static final int homeDrawerLayout;

  public static final int hometab;

  public static final int honorRequest = 2131296951;

  public static final int horizontalDivider = 2131296952;

  public static final int icon = 2131296953;

  public static final int icon_group = 2131296954;

  public static final int idNoVerifyIdentityQe = 2131296955;

  public static final int ifRoom = 2131296956;

  public static final int ignore = 2131296957;

  public static final int ignoreRequest = 2131296958;

  /**
   * Three blank finals assigned 2131296959 to 2131296961. illegalTextView29 resumes the literals
   * at 2131296962.
   */
  public static final int illegalStatsExceptionArrowIv;

  public static final int illegalStatsExceptionClickView;

  public static final int illegalStatsExceptionGroup;

  public static final int illegalTextView29 = 2131296962;

  public static final int illegalTextView31 = 2131296963;

  public static final int illegalTextView33 = 2131296964;

  public static final int illegalTextView34 = 2131296965;

  public static final int illegalTextView39 = 2131296966;

  public static final int illegalTextView40 = 2131296967;

  public static final int illegalTextView41 = 2131296968;

  public static final int illegalTextView43 = 2131296969;

  public static final int image = 2131296970;

  public static final int imageIv = 2131296971;

  public static final int imageView = 2131296972;

  public static final int imageView10 = 2131296973;

  public static final int imageView10Small = 2131296974;

  public static final int imageView11 = 2131296975;

  public static final int imageView12 = 2131296976;

  public static final int imageView12Small = 2131296977;

  public static final int imageView13 = 2131296978;

  public static final int imageView14 = 2131296979;

  public static final int imageView15 = 2131296980;

  public static final int imageView16 = 2131296981;

  public static final int imageView17 = 2131296982;

  public static final int imageView18 = 2131296983;

  public static final int imageView19 = 2131296984;

  public static final int imageView2 = 2131296985;

  public static final int imageView20 = 2131296986;

  public static final int imageView20Small = 2131296987;

  public static final int imageView21 = 2131296988;

  public static final int imageView21Small = 2131296989;

  public static final int imageView22 = 2131296990;

  public static final int imageView23 = 2131296991;

  public static final int imageView24 = 2131296992;

  public static final int imageView25 = 2131296993;

  public static final int imageView26 = 2131296994;

  public static final int imageView27 = 2131296995;

  public static final int imageView28 = 2131296996;

  public static final int imageView29 = 2131296997;

  public static final int imageView29Small = 2131296998;

  public static final int imageView3 = 2131296999;

  public static final int imageView30 = 2131297000;

  public static final int imageView31 = 2131297001;

  public static final int imageView32 = 2131297002;

  public static final int imageView33 = 2131297003;

  public static final int imageView34 = 2131297004;

  public static final int imageView35 = 2131297005;

  public static final int imageView36 = 2131297006;

  public static final int imageView37 = 2131297007;

  public static final int imageView38 = 2131297008;

  public static final int imageView39 = 2131297009;

  public static final int imageView4 = 2131297010;

  public static final int imageView40 = 2131297011;

  public static final int imageView41 = 2131297012;

  public static final int imageView42 = 2131297013;

  public static final int imageView43 = 2131297014;

  public static final int imageView44 = 2131297015;

  public static final int imageView45 = 2131297016;

  public static final int imageView46 = 2131297017;

  public static final int imageView47 = 2131297018;

  public static final int imageView48 = 2131297019;

  public static final int imageView5 = 2131297020;

  public static final int imageView6 = 2131297021;

  public static final int imageView7 = 2131297022;

  public static final int imageView8 = 2131297023;

  public static final int imageView9 = 2131297024;

  public static final int image_pager_fragment = 2131297025;

  public static final int imageviewTip = 2131297026;

  public static final int imgIv = 2131297027;

  public static final int img_crop = 2131297028;

  public static final int img_view_captcha = 2131297029;

  public static final int income = 2131297030;

  public static final int income_list = 2131297031;

  public static final int income_percent = 2131297032;

  public static final int income_status = 2131297033;

  public static final int income_title = 2131297034;

  /**
   * Blank final assigned 2131297035, the slot between income_title (2131297034) and info
   * (2131297036).
   */
  public static final int indicatorRv;

  public static final int info = 2131297036;

  /**
   * inputCodeEt and inputFirstDeliverEt are assigned 2131297037 and 2131297038, between info
   * (2131297036) and invisible (2131297039).
   */
  public static final int inputCodeEt;

  public static final int inputFirstDeliverEt;

  public static final int invisible = 2131297039;

  public static final int italic = 2131297040;

  public static final int itemTv = 2131297041;

  public static final int item_noManGetPackageItem_packageNoTv = 2131297042;

  public static final int item_noManGetPackage_countTv = 2131297043;

  public static final int item_noManGetPackage_expandCl = 2131297044;

  public static final int item_noManGetPackage_expandIv = 2131297045;

  public static final int item_noManGetPackage_numberTv = 2131297046;

  public static final int item_noManGetPackage_packageIv = 2131297047;

  public static final int item_noManGetPackage_prv = 2131297048;

  public static final int item_noManGetPackage_selectAreaCl = 2131297049;

  public static final int item_noManGetPackage_selectIv = 2131297050;

  public static final int item_route_history = 2131297051;

  public static final int item_route_node_info = 2131297052;

  public static final int item_touch_helper_previous_elevation = 2131297053;

  public static final int item_tv_text = 2131297054;

  public static final int item_view = 2131297055;

  public static final int iv = 2131297056;

  public static final int ivArrow = 2131297057;

  /**
   * Blank final assigned 2131297058. ivHisFragmentBack and ivHisTaskListTitleBack further down
   * receive 2131297063 and 2131297064 the same way.
   */
  public static final int ivBack;

  public static final int ivCameraSwitch = 2131297059;

  public static final int ivCancel = 2131297060;

  public static final int ivDelete = 2131297061;

  public static final int ivFlashLightOpen = 2131297062;

  public static final int ivHisFragmentBack;

  public static final int ivHisTaskListTitleBack;

  public static final int ivIcon = 2131297065;

  public static final int ivMain = 2131297066;

  public static final int ivNotify = 2131297067;

  public static final int ivOk = 2131297068;

  public static final int ivPic = 2131297069;

  public static final int ivPreview = 2131297070;

  public static final int ivQuestion = 2131297071;

  public static final int ivRealtimeTrack = 2131297072;

  public static final int ivRouteTabHistory = 2131297073;

  public static final int iv_account_setting = 2131297074;

  public static final int iv_alarm = 2131297075;

  public static final int iv_back_missionList = 2131297076;

  public static final int iv_bag_tips;

  public static final int iv_bank_icon = 2131297078;

  public static final int iv_base_account_selected = 2131297079;

  public static final int iv_beacon_search = 2131297080;

  public static final int iv_big_slash_code;

  public static final int iv_bottom_dismiss = 2131297082;

  /**
   * Three blank finals assigned 2131297083 to 2131297085. iv_car continues the literals at
   * 2131297086.
   */
  public static final int iv_cangku_scan_list_delete;

  public static final int iv_cangku_scan_list_select;

  public static final int iv_cangku_scan_list_total;
    public static final int iv_car = 2131297086;
    public static final int iv_car_gif = 2131297087;
    public static final int iv_child_type = 2131297088;
    public static final int iv_clear = 2131297089;
    public static final int iv_clear_search = 2131297090;
    public static final int iv_close = 2131297091;
    public static final int iv_crop = 2131297092;
    public static final int iv_default = 2131297093;
    public static final int iv_del = 2131297094;
    public static final int iv_delete = 2131297095;
    public static final int iv_dialog_input_close = 2131297096;
    public static final int iv_dismiss = 2131297097;
    public static final int iv_divider_four = 2131297098;
    public static final int iv_divider_one = 2131297099;
    public static final int iv_divider_three = 2131297100;
    public static final int iv_divider_two = 2131297101;
    public static final int iv_empty = 2131297102;
    public static final int iv_empty_error_icon = 2131297103;
    public static final int iv_empty_img = 2131297104;
    public static final int iv_flashlight_switch = 2131297105;
    /**
     * iv_get and iv_get_map are assigned 2131297106 and 2131297107, one and two above
     * iv_flashlight_switch (2131297105).
     */
    public static final int iv_get;
    public static final int iv_get_map;
    public static final int iv_guarantee_account_selected = 2131297108;
    /**
     * Seven blank finals, through iv_icon, which the static block numbers 2131297109 to
     * 2131297115. The literal iv_guarantee_account_selected (2131297108) sits just before them.
     */
    public static final int iv_his_bag_receive;
    public static final int iv_his_bag_receive_should;
    public static final int iv_his_bag_send;
    public static final int iv_his_bag_send_should;
    public static final int iv_his_list_bottomsheet_close;
    public static final int iv_home_drawer;
    public static final int iv_icon;
    public static final int iv_icon_about = 2131297116;
    public static final int iv_icon_clear_cache = 2131297117;
    public static final int iv_icon_feedback = 2131297118;
    public static final int iv_icon_map = 2131297119;
    public static final int iv_icon_search = 2131297120;
    public static final int iv_identify_shade = 2131297121;
    public static final int iv_idx1 = 2131297122;
    public static final int iv_idx2 = 2131297123;
    public static final int iv_idx3 = 2131297124;
    public static final int iv_idx4 = 2131297125;
    public static final int iv_idx5 = 2131297126;
    public static final int iv_input_delete = 2131297127;
    public static final int iv_item_bagpackage_num = 2131297128;
    public static final int iv_loading = 2131297129;
    public static final int iv_logo = 2131297130;
    public static final int iv_net_error = 2131297131;
    public static final int iv_node_dot;
    public static final int iv_notice_check = 2131297133;
    public static final int iv_notice_unread = 2131297134;
    public static final int iv_photo = 2131297135;
    public static final int iv_photoview = 2131297136;
    public static final int iv_road = 2131297137;
    public static final int iv_route_bottomsheet_close;
    public static final int iv_route_choose = 2131297139;
    public static final int iv_route_detail_end = 2131297140;
    public static final int iv_route_detail_start = 2131297141;
    public static final int iv_route_icon = 2131297142;
    public static final int iv_scan_bags = 2131297143;
    public static final int iv_scan_list_select = 2131297144;
    public static final int iv_scan_list_total;
    public static final int iv_scan_locate = 2131297146;
    public static final int iv_scan_missionList = 2131297147;
    /**
     * Five blank finals, through iv_slash_code, assigned 2131297148 to 2131297152. iv_snap resumes
     * with 2131297153.
     */
    public static final int iv_selectAll_noManGetPackage;
    public static final int iv_send;
    public static final int iv_send_map;
    public static final int iv_shell;
    public static final int iv_slash_code;
    public static final int iv_snap = 2131297153;
    public static final int iv_split_bag_tip = 2131297154;
    public static final int iv_task_status_icon = 2131297155;
    public static final int iv_title = 2131297156;
    public static final int iv_title_missionList = 2131297157;
    public static final int iv_toast_icon = 2131297158;
    public static final int iv_tongchengjian_tip;
    public static final int iv_visible = 2131297160;
    public static final int jumpToEnd = 2131297161;
    public static final int jumpToStart = 2131297162;
    public static final int key_board = 2131297163;
    public static final int key_board_container = 2131297164;
    public static final int labeled = 2131297165;
    public static final int largeLabel = 2131297166;
    public static final int lay_down = 2131297167;
    public static final int layout = 2131297168;
    public static final int layout_album = 2131297169;
    public static final int layout_default = 2131297170;
    public static final int layout_take_picture = 2131297171;
    public static final int leaseMonthTitleTv = 2131297172;
    public static final int leaseMonthTv = 2131297173;
    public static final int leasingCompanyTitleTv = 2131297174;
    public static final int leasingCompanyTv = 2131297175;
    public static final int left = 2131297176;
    public static final int left_wheel_layout = 2131297177;
    public static final int lib_custom_refreshing_icon = 2131297178;
    public static final int lib_pass_btn_left = 2131297179;
    public static final int lib_pullable_recycler_view = 2131297180;
    public static final int lib_recyclerview_footer = 2131297181;
    public static final int lib_recyclerview_header = 2131297182;
    public static final int lib_rv_loading_icon = 2131297183;
    public static final int lib_rv_pullable_recycler_view = 2131297184;
    public static final int lib_rv_recyclerview_footer = 2131297185;
    public static final int lib_rv_recyclerview_header = 2131297186;
    public static final int lib_rv_refreshing_icon = 2131297187;
    public static final int line = 2131297188;
    public static final int line1 = 2131297189;
    public static final int line2 = 2131297190;
    public static final int line3 = 2131297191;
    public static final int lineIv = 2131297192;
    public static final int line_1 = 2131297193;
    public static final int line_2 = 2131297194;
    public static final int line_bottom_grabOrderHallItem = 2131297195;
    public static final int line_bottom_myGrabOrderItem = 2131297196;
    public static final int line_his_task_receive = 2131297197;
    public static final int line_his_task_send = 2131297198;
    public static final int line_navigateMap_grabOrderHallItem = 2131297199;
    public static final int line_navigateMap_myGrabOrderItem = 2131297200;
    public static final int line_noManGetPackage = 2131297201;
    public static final int line_startEndPoint_grabOrderHallItem = 2131297202;
    public static final int line_startEndPoint_myGrabOrderItem = 2131297203;
    public static final int linear = 2131297204;
    public static final int linearLayout = 2131297205;
    public static final int linearLayout2 = 2131297206;
    public static final int linearLayout3 = 2131297207;
    public static final int linearLayout4 = 2131297208;
    public static final int listMode = 2131297209;
    public static final int list_item = 2131297210;
    public static final int listview = 2131297211;
    public static final int ll = 2131297212;
    public static final int llContainer = 2131297213;
    /**
     * Four blank finals, through llMonthHisContent, assigned 2131297214 to 2131297217.
     * llPicWrapper picks up at 2131297218.
     */
    public static final int llDatePick;
    public static final int llHisTaskListDatePick;
    public static final int llHisTaskListTitle;
    public static final int llMonthHisContent;
    public static final int llPicWrapper = 2131297218;
    public static final int llSelectionContainer = 2131297219;
    public static final int ll_album = 2131297220;
    public static final int ll_bag_info = 2131297221;
    public static final int ll_bag_list = 2131297222;
    public static final int ll_bags = 2131297223;
    public static final int ll_balance = 2131297224;
    public static final int ll_bank_num = 2131297225;
    public static final int ll_base_account = 2131297226;
    public static final int ll_bill_info = 2131297227;
    public static final int ll_button_route_detail = 2131297228;
    public static final int ll_cabinet_item = 2131297229;
    public static final int ll_cage = 2131297230;
    public static final int ll_cage_frame_item = 2131297231;
    public static final int ll_cage_frame_title = 2131297232;
    /**
     * Five blank finals assigned 2131297233 to 2131297237, between ll_cage_frame_title
     * (2131297232) and ll_car_get (2131297238).
     */
    public static final int ll_cangku_list_count_current;
    public static final int ll_cangku_scan_count;
    public static final int ll_cangku_scan_list_item;
    public static final int ll_cangku_scan_list_item_finished;
    public static final int ll_cangku_scan_list_total;
    public static final int ll_car_get = 2131297238;
    public static final int ll_car_item = 2131297239;
    public static final int ll_car_send = 2131297240;
    public static final int ll_car_title = 2131297241;
    public static final int ll_card = 2131297242;
    public static final int ll_child_info = 2131297243;
    public static final int ll_common_upgrade_btnwrapper = 2131297244;
    public static final int ll_contact_myGrabOrderItem;
    public static final int ll_container_list = 2131297246;
    public static final int ll_content = 2131297247;
    public static final int ll_date_cells = 2131297248;
    public static final int ll_day_month_tab;
    public static final int ll_deposit_count = 2131297250;
    public static final int ll_double = 2131297251;
    public static final int ll_empty_error_container = 2131297252;
    public static final int ll_flashlight_switch = 2131297253;
    public static final int ll_flow_info = 2131297254;
    public static final int ll_frame = 2131297255;
    public static final int ll_get_wrapper = 2131297256;
    public static final int ll_global_task_time = 2131297257;
    public static final int ll_guarantee_account = 2131297258;
    public static final int ll_guarantee_detail = 2131297259;
    public static final int ll_his_bag_receive = 2131297260;
    public static final int ll_his_bag_receive_count = 2131297261;
    public static final int ll_his_bag_send = 2131297262;
    public static final int ll_his_bag_send_count = 2131297263;
    public static final int ll_his_bag_send_should = 2131297264;
    /**
     * ll_his_list_bottomsheet, ll_his_task_receive and ll_his_task_send are assigned 2131297265 to
     * 2131297267. The literal ll_his_bag_send_should (2131297264) comes directly before them.
     */
    public static final int ll_his_list_bottomsheet;
    public static final int ll_his_task_receive;
    public static final int ll_his_task_send;
    public static final int ll_item_calendar = 2131297268;
    public static final int ll_item_wrapper = 2131297269;
    public static final int ll_loading = 2131297270;
    public static final int ll_login_area = 2131297271;
    public static final int ll_lookUp_myGrabOrderItem;
    public static final int ll_main = 2131297273;
    public static final int ll_map_grabOrderHallItem;
    public static final int ll_map_myGrabOrderItem;
    public static final int ll_mission_list = 2131297276;
    public static final int ll_new_task_dialog = 2131297277;
    public static final int ll_newhub_item = 2131297278;
    public static final int ll_noManGetPackage_commit = 2131297279;
    public static final int ll_no_guarantee_detail = 2131297280;
    public static final int ll_no_trade_detail = 2131297281;
    public static final int ll_node_tv = 2131297282;
    public static final int ll_node_wrapper = 2131297283;
    public static final int ll_normal_info = 2131297284;
    public static final int ll_normal_item = 2131297285;
    public static final int ll_normal_title = 2131297286;
    public static final int ll_operateArea_myGrabOrderItem;
    public static final int ll_optional_operate = 2131297288;
    public static final int ll_order_id = 2131297289;
    public static final int ll_package_info = 2131297290;
    public static final int ll_package_list = 2131297291;
    public static final int ll_package_wrapper = 2131297292;
    public static final int ll_protocol = 2131297293;
    /**
     * Blank finals assigned 2131297294 and 2131297295, between ll_protocol (2131297293) and
     * ll_root (2131297296).
     */
    public static final int ll_riderInfo_grabOrderHallItem;
    public static final int ll_riderInfo_myGrabOrderItem;
    public static final int ll_root = 2131297296;
    public static final int ll_route_bar = 2131297297;
    public static final int ll_route_detail_expand = 2131297298;
    public static final int ll_route_list = 2131297299;
    public static final int ll_scan = 2131297300;
    public static final int ll_scan_cue = 2131297301;
    public static final int ll_scan_list_item = 2131297302;
    public static final int ll_scan_list_title = 2131297303;
    /**
     * Three blank finals assigned 2131297304 to 2131297306. The literal ll_search_box (2131297307)
     * follows, and ll_selectAll_noManGetPackage is then assigned 2131297308.
     */
    public static final int ll_scan_list_total;
    public static final int ll_scan_title;
    public static final int ll_schedule_tab;
    public static final int ll_search_box = 2131297307;
    public static final int ll_selectAll_noManGetPackage;
    public static final int ll_select_all = 2131297309;
    public static final int ll_send_wrapper = 2131297310;
    public static final int ll_single = 2131297311;
    public static final int ll_slash_code = 2131297312;
    public static final int ll_slash_tip = 2131297313;
    public static final int ll_taskDetail_Tip = 2131297314;
    public static final int ll_tips_dialog = 2131297315;
    public static final int ll_title = 2131297316;
    public static final int ll_trade_detail = 2131297317;
    public static final int ll_trade_money = 2131297318;
    public static final int ll_unlock_password = 2131297319;
    public static final int ll_user_name = 2131297320;
    public static final int ll_verify_area = 2131297321;
    public static final int ll_verifycode_input = 2131297322;
    public static final int ll_view = 2131297323;
    public static final int ll_water_bill = 2131297324;
    public static final int ll_wrapper;
    public static final int loading_icon = 2131297326;
    public static final int loading_text = 2131297327;
    public static final int loading_view = 2131297328;
    public static final int location = 2131297329;
    public static final int loginClickMaskTv = 2131297330;
    public static final int loginRootContainerFl = 2131297331;
    public static final int logoImg = 2131297332;
    public static final int lookUp50OptionLl = 2131297333;
    public static final int lv_his_bag_receive_should = 2131297334;
    public static final int ly_myinfo_changeaddress = 2131297335;
    public static final int ly_myinfo_changeaddress_child = 2131297336;
    public static final int mIvCaptcha = 2131297337;
    public static final int mLoadingIndicatorView;
    public static final int mTvCaptcha = 2131297339;
    public static final int main_frame_layout = 2131297340;
    public static final int main_layout = 2131297341;
    public static final int manualOnly = 2131297342;
    public static final int markerHisRouteNode = 2131297343;
    public static final int markerHisRouteShoupaiName = 2131297344;
    public static final int markerHisRouteShoupaiSfcode = 2131297345;
    public static final int markerHisRouteShoupaiTime = 2131297346;
    public static final int marketCl;
    public static final int marketIv = 2131297348;
    public static final int marketNameTitleTv = 2131297349;
    public static final int marketNameTv;
    public static final int marketNumTv;
    public static final int marketTv = 2131297352;
    public static final int mask = 2131297353;
    /**
     * Five blank finals, through maskGuideUserCenterExitTv, given 2131297354 to 2131297358. masked
     * continues at 2131297359.
     */
    public static final int maskGuideHome1Iv;
    public static final int maskGuideHome2Iv;
    public static final int maskGuideHomeExitTv;
    public static final int maskGuideHomeNextTv;
    public static final int maskGuideUserCenterExitTv;
    public static final int masked = 2131297359;
    public static final int media_actions = 2131297360;
    public static final int menu_more = 2131297361;
    public static final int menulayout = 2131297362;
    public static final int message = 2131297363;
    public static final int mid = 2131297364;
    public static final int mid_sub = 2131297365;
    public static final int middle = 2131297366;
    public static final int middle_wheel_layout = 2131297367;
    public static final int middle_wheel_view = 2131297368;
    public static final int mini = 2131297369;
    public static final int missionBagTipCl = 2131297370;
    public static final int missionDetailRealShouPaiLl;
    public static final int missionDetailRealShouPaiRv;
    public static final int missionFragmentSubTitle = 2131297373;
    public static final int missionFragmentTitle = 2131297374;
    public static final int missionListAdapterContainer = 2131297375;
    public static final int missionListAdapterTitle = 2131297376;
    public static final int missionListItemShouPaiLl = 2131297377;
    public static final int missionListItemShouPaiRv = 2131297378;
    public static final int missionRealShouPaiLl;
    public static final int missionRealShouPaiTv;
    public static final int missionVerifyAllIv;
    public static final int missionVerifyAllLl;
    /**
     * The only literal in this mission run, 2131297383. missionVerifyAllLl before it is assigned
     * 2131297382, and the twelve blank finals after it take 2131297384 to 2131297395.
     */
    public static final int missionVerifyAllTv = 2131297383;
    public static final int missionVerifyCommitTv;
    public static final int missionVerifyCountTv;
    public static final int missionVerifyDialogCancelTv;
    public static final int missionVerifyDialogCountTv;
    public static final int missionVerifyDialogNameTv;
    public static final int missionVerifyDialogOKTv;
    public static final int missionVerifyDialogSFCodeTv;
    public static final int missionVerifyEt;
    public static final int missionVerifyItemCl;
    public static final int missionVerifyItemIv;
    public static final int missionVerifyItemTv;
    public static final int missionVerifyRv;
    public static final int money = 2131297396;
    public static final int month = 2131297397;
    public static final int month_chart = 2131297398;
    public static final int month_grid = 2131297399;
    public static final int month_navigation_bar = 2131297400;
    public static final int month_navigation_fragment_toggle = 2131297401;
    public static final int month_navigation_next = 2131297402;
    public static final int month_navigation_previous = 2131297403;
    public static final int month_pic = 2131297404;
    public static final int month_tag_pic = 2131297405;
    public static final int month_title = 2131297406;
    public static final int monthlyIncomeBorder = 2131297407;
    public static final int monthlyIncomeIcon = 2131297408;
    public static final int monthlyIncomeTv = 2131297409;
    public static final int motion_base = 2131297410;
    public static final int msgTv = 2131297411;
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
    public static final int mtrl_motion_snapshot_view = 2131297423;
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
    public static final int myGrabOrderTaskRv;
    public static final int myTaskGrabOrderTv;
    public static final int navigate_line = 2131297436;
    public static final int navigationBarRl = 2131297437;
    public static final int navigation_header_container = 2131297438;
    public static final int navigator_bar = 2131297439;
    public static final int navigator_bar_stub = 2131297440;
    public static final int net_state_view = 2131297441;
    public static final int never = 2131297442;
    public static final int nextVerifyIdentityBtn = 2131297443;
    public static final int noScroll = 2131297444;
    public static final int none = 2131297445;
    public static final int normal = 2131297446;
    /**
     * noticeCenterBackIv to noticeCenterEditAllLl are assigned 2131297447 to 2131297449.
     * noticeCenterEditAllTv holds 2131297450 directly, and the next four fields get 2131297451 to
     * 2131297454.
     */
    public static final int noticeCenterBackIv;
    public static final int noticeCenterEditAllIv;
    public static final int noticeCenterEditAllLl;
    public static final int noticeCenterEditAllTv = 2131297450;
    public static final int noticeCenterEditCl;
    public static final int noticeCenterEditDeleteTv;
    public static final int noticeCenterEditTv;
    public static final int noticeCenterListPrv;
    public static final int noticeToastCl = 2131297455;
    public static final int noticeToastContentTv = 2131297456;
    public static final int noticeToastTitleTv = 2131297457;
    public static final int notification_background = 2131297458;
    public static final int notification_main_column = 2131297459;
    public static final int notification_main_column_container = 2131297460;
    public static final int nowrap = 2131297461;
    public static final int num = 2131297462;
    public static final int numTv;
    public static final int num_detail = 2131297464;
    public static final int off = 2131297465;
    /**
     * Start of a long offline run assigned 2131297466 upward by the static block. It is broken
     * only where a literal takes the number, such as offlineScanBagUnitTv at 2131297477 and
     * offlineScanHisTitleCl at 2131297487.
     */
    public static final int offlineCommitErrorTv;
    public static final int offlineCommitEt;
    public static final int offlineCommitFetchIv;
    public static final int offlineCommitFetchLl;
    public static final int offlineCommitFetchTv;
    public static final int offlineCommitSendIv;
    public static final int offlineCommitSendLl;
    public static final int offlineCommitSendTv;
    public static final int offlineCommitTv;
    public static final int offlineScanBackIv;
    public static final int offlineScanBagCountTv;
    /**
     * Literal 2131297477, between offlineScanBagCountTv (2131297476) and offlineScanCommitAllTv
     * (2131297478), which are both assigned in the static block.
     */
    public static final int offlineScanBagUnitTv = 2131297477;
    public static final int offlineScanCommitAllTv;
    public static final int offlineScanCommitTv;
    public static final int offlineScanHisBagExistErrTv;
    public static final int offlineScanHisCodeTv;
    public static final int offlineScanHisCommitTimeTv;
    public static final int offlineScanHisItemTv;
    public static final int offlineScanHisRv;
    public static final int offlineScanHisStatusTv;
    public static final int offlineScanHisSv;
    /**
     * Literal 2131297487, between offlineScanHisSv (2131297486) and
     * offlineScanHisTitleNeedUploadCl (2131297488).
     */
    public static final int offlineScanHisTitleCl = 2131297487;
    public static final int offlineScanHisTitleNeedUploadCl;
    public static final int offlineScanHisTitleNeedUploadIv;
    public static final int offlineScanHisTitleNeedUploadTv;
    public static final int offlineScanHisTitleTv;
    public static final int offlineScanHisTitleUploadedCl;
    public static final int offlineScanHisTitleUploadedIv;
    public static final int offlineScanHisTitleUploadedTv;
    public static final int offlineScanHisTypeTv;
    public static final int offlineScanHisUploadTimeTv;
    public static final int offlineScanHisVp;
    public static final int offlineScanInputEt;
    public static final int offlineScanItemBottom;
    public static final int offlineScanItemCloseIv;
    public static final int offlineScanItemTitleTv;
    public static final int offlineScanItemTv;
    public static final int offlineScanPackageCountTv;
    public static final int offlineScanRecordBigNetTv;
    public static final int offlineScanRecordCl;
    public static final int offlineScanRecordCodeTv;
    public static final int offlineScanRecordCountTv;
    public static final int offlineScanRecordTimeTv;
    public static final int offlineScanRecordTypeTv;
    /**
     * Last of the offline run, assigned 2131297510. oilCardTitle resumes the literals at
     * 2131297511.
     */
    public static final int offlineScanRv;
    public static final int oilCardTitle = 2131297511;
    public static final int oilCardTv = 2131297512;
    public static final int ok = 2131297513;
    public static final int on = 2131297514;
    public static final int onAttachStateChangeListener = 2131297515;
    public static final int onDateChanged = 2131297516;
    public static final int onDown = 2131297517;
    public static final int onLongPress = 2131297518;
    public static final int onMove = 2131297519;
    public static final int orderNumberTitleTv = 2131297520;
    public static final int orderNumberTv = 2131297521;
    public static final int outline = 2131297522;
    public static final int overlay_crop = 2131297523;
    public static final int pBar = 2131297524;
    public static final int packageReasonIv = 2131297525;
    public static final int packed = 2131297526;
    public static final int pager = 2131297527;
    public static final int pager_tab = 2131297528;
    public static final int pager_view = 2131297529;
    public static final int parallax = 2131297530;
    public static final int parent = 2131297531;
    public static final int parentDeliverListItem = 2131297532;
    public static final int parentPanel = 2131297533;
    public static final int parentRelative = 2131297534;
    public static final int parent_matrix = 2131297535;
    public static final int passFragmentContainerFl = 2131297536;
    public static final int passSdkContainerFl = 2131297537;
    public static final int passTitleTv = 2131297538;
    public static final int pass_btn_right = 2131297539;
    public static final int password_toggle = 2131297540;
    public static final int password_view = 2131297541;
    public static final int path = 2131297542;
    public static final int pathRelative = 2131297543;
    public static final int paymentDateTitleTv = 2131297544;
    public static final int paymentDateTv = 2131297545;
    public static final int peekHeight = 2131297546;
    public static final int pendingAccountBorder = 2131297547;
    public static final int pendingAccountTitle = 2131297548;
    public static final int pendingAccountTv = 2131297549;
    public static final int pendingIncomeIcon = 2131297550;
    public static final int percent = 2131297551;
    public static final int percent_layout = 2131297552;
    public static final int personIv = 2131297553;
    public static final int personNameDeliverListItemTv = 2131297554;
    public static final int personTitleTv = 2131297555;
    /**
     * personTv (2131297556) and phoneNameTv (2131297557) are blank. phoneTitleTv holds 2131297558
     * as a literal, and phoneTv is assigned 2131297559.
     */
    public static final int personTv;
    public static final int phoneNameTv;
    public static final int phoneTitleTv = 2131297558;
    public static final int phoneTv;
    public static final int photo_folder_button = 2131297560;
    public static final int photo_line = 2131297561;
    public static final int picCountTv = 2131297562;
    public static final int pin = 2131297563;
    public static final int pointIv = 2131297564;
    public static final int popBgView = 2131297565;
    public static final int pop_bg = 2131297566;
    public static final int popupMenuContainerLin = 2131297567;
    public static final int popupMenuLv = 2131297568;
    public static final int position = 2131297569;
    public static final int postLayout = 2131297570;
    public static final int problemClassCl;
    public static final int problemClassTv;
    public static final int progress = 2131297573;
    public static final int progressBar = 2131297574;
    public static final int progressTxt = 2131297575;
    public static final int progress_circular = 2131297576;
    public static final int progress_horizontal = 2131297577;
    public static final int prvCabinet = 2131297578;
    public static final int prv_mission_list = 2131297579;
    public static final int prv_newhub_list = 2131297580;
    /**
     * Blank finals assigned 2131297581 and 2131297582, between prv_newhub_list (2131297580) and
     * prv_route_list (2131297583).
     */
    public static final int prv_noManGetPackage;
    public static final int prv_noman_list;
    public static final int prv_route_list = 2131297583;
    public static final int pullDownFromTop = 2131297584;
    public static final int pullFromEnd = 2131297585;
    public static final int pullFromStart = 2131297586;
    public static final int pullUpFromBottom = 2131297587;
    public static final int pull_out = 2131297588;
    public static final int pull_to_refresh_gridview = 2131297589;
    public static final int pull_to_refresh_header = 2131297590;
    public static final int pull_to_refresh_header_sub = 2131297591;
    public static final int pull_to_refresh_image = 2131297592;
    public static final int pull_to_refresh_scrollview = 2131297593;
    public static final int pull_to_refresh_webview = 2131297594;
    public static final int pullable_recycler_view = 2131297595;
    public static final int radio = 2131297596;
    public static final int ratio = 2131297597;
    public static final int rb_get = 2131297598;
    public static final int rb_schedule = 2131297599;
    public static final int rb_send = 2131297600;
    public static final int rb_undergoing = 2131297601;
    /**
     * Twenty-one blank finals, through realtimeTrackVpTimeTv, take 2131297602 to 2131297622 from
     * the static block. reason then holds 2131297623.
     */
    public static final int realtimeTrackBackIv;
    public static final int realtimeTrackLocationIv;
    public static final int realtimeTrackMap;
    public static final int realtimeTrackPlanDistanceTv;
    public static final int realtimeTrackPlanSwitchCl;
    public static final int realtimeTrackPlanSwitchIv;
    public static final int realtimeTrackRealDistanceTipTv;
    public static final int realtimeTrackRealDistanceTv;
    public static final int realtimeTrackRealSwitchCl;
    public static final int realtimeTrackRealSwitchIv;
    public static final int realtimeTrackTipCl;
    public static final int realtimeTrackTipSmallCl;
    public static final int realtimeTrackVp;
    public static final int realtimeTrackVpAddrTv;
    public static final int realtimeTrackVpArriveTv;
    public static final int realtimeTrackVpCodeTv;
    public static final int realtimeTrackVpFetchTv;
    public static final int realtimeTrackVpLeftTv;
    public static final int realtimeTrackVpSendTv;
    public static final int realtimeTrackVpStatusLine;
    public static final int realtimeTrackVpTimeTv;
    public static final int reason = 2131297623;
    public static final int reason_detail = 2131297624;
    public static final int rectangles = 2131297625;
    public static final int recycler = 2131297626;
    public static final int recyclerView = 2131297627;
    public static final int recycler_view = 2131297628;
    public static final int recycler_view_num_input = 2131297629;
    public static final int recycler_view_photos = 2131297630;
    public static final int recyclerview = 2131297631;
    public static final int recyclerview_footer = 2131297632;
    public static final int recyclerview_header = 2131297633;
    public static final int redEye = 2131297634;
    public static final int refreshLayout = 2131297635;
    public static final int refreshTipGrabOrderTv = 2131297636;
    public static final int refresh_layout = 2131297637;
    public static final int refresh_recycle_view = 2131297638;
    public static final int refreshing_icon = 2131297639;
    public static final int resetPwdTv = 2131297640;
    public static final int retryTv = 2131297641;
    public static final int reverseSawtooth = 2131297642;
    public static final int rg_mission_tab_list = 2131297643;
    public static final int rg_route_tab_list = 2131297644;
    public static final int right = 2131297645;
    public static final int right_icon = 2131297646;
    public static final int right_side = 2131297647;
    public static final int right_wheel_layout = 2131297648;
    public static final int rlContent;
    public static final int rlTitle = 2131297650;
    public static final int rl_about = 2131297651;
    public static final int rl_account_setting = 2131297652;
    public static final int rl_bank_content = 2131297653;
    public static final int rl_cangku_scan_list_delete;
    public static final int rl_captcha = 2131297655;
    public static final int rl_check_container = 2131297656;
    public static final int rl_checkupgrade = 2131297657;
    public static final int rl_clear_cache = 2131297658;
    public static final int rl_container = 2131297659;
    public static final int rl_content = 2131297660;
    public static final int rl_control = 2131297661;
    public static final int rl_day_pick = 2131297662;
    public static final int rl_deposit_view = 2131297663;
    public static final int rl_detail_container = 2131297664;
    public static final int rl_dialog_input_confirm = 2131297665;
    public static final int rl_empty_error_root = 2131297666;
    public static final int rl_empty_view = 2131297667;
    public static final int rl_fail;
    public static final int rl_feedback = 2131297669;
    public static final int rl_get_wrapper = 2131297670;
    public static final int rl_gif = 2131297671;
    public static final int rl_his_task_receive = 2131297672;
    public static final int rl_his_task_send = 2131297673;
    public static final int rl_input_area = 2131297674;
    public static final int rl_item_bank = 2131297675;
    public static final int rl_length_input_area = 2131297676;
    public static final int rl_pay_container = 2131297677;
    public static final int rl_pay_top = 2131297678;
    public static final int rl_phone_change = 2131297679;
    public static final int rl_progress = 2131297680;
    public static final int rl_qrcode = 2131297681;
    public static final int rl_root = 2131297682;
    public static final int rl_route_bottomsheet;
    public static final int rl_route_bottomsheet_btn;
    public static final int rl_route_detail_top = 2131297685;
    public static final int rl_route_detail_turnroute = 2131297686;
    public static final int rl_search_background = 2131297687;
    public static final int rl_send_wrapper = 2131297688;
    public static final int rl_shade_container = 2131297689;
    public static final int rl_time = 2131297690;
    public static final int rl_title_missionList = 2131297691;
    public static final int rl_title_wrapper = 2131297692;
    public static final int rl_withdraw_input = 2131297693;
    public static final int rl_wrapper1 = 2131297694;
    public static final int rl_wrapper2 = 2131297695;
    public static final int rl_wrapper3 = 2131297696;
    public static final int rl_wrapper4 = 2131297697;
    public static final int rl_wrapper5 = 2131297698;
    public static final int rlayout_confirm_btns = 2131297699;
    public static final int root = 2131297700;
    public static final int rootcontainerFl = 2131297701;
    public static final int rootview = 2131297702;
    public static final int rotate = 2131297703;
    public static final int rounded = 2131297704;
    /**
     * routeBeyond fields get 2131297705 to 2131297712. The routeChooseActivity fields that follow
     * alternate: three blanks at 2131297713 to 2131297715, then literals from 2131297716 to
     * 2131297719.
     */
    public static final int routeBeyondBottomSheetBg;
    public static final int routeBeyondCommitTv;
    public static final int routeBeyondExpandLl;
    public static final int routeBeyondExpandTv;
    public static final int routeBeyondRouteAddrEnd;
    public static final int routeBeyondRouteAddrStart;
    public static final int routeBeyondRouteCodeEnd;
    public static final int routeBeyondRouteCodeStart;
    public static final int routeChooseActivityAllRt;
    public static final int routeChooseActivityDialog;
    public static final int routeChooseActivityExeRt;
    public static final int routeChooseActivityFilterCl = 2131297716;
    public static final int routeChooseActivityLine = 2131297717;
    public static final int routeChooseActivityLoadingTv = 2131297718;
    public static final int routeChooseActivityLoadingView = 2131297719;
    /**
     * Blank final assigned 2131297720, between the literals routeChooseActivityLoadingView
     * (2131297719) and routeChooseActivityTitleCl (2131297721).
     */
    public static final int routeChooseActivityRv;
    public static final int routeChooseActivityTitleCl = 2131297721;
    public static final int routeChooseActivityUnExeRt;
    public static final int routeChooseTabCl = 2131297723;
    public static final int routeChooseTabCountTextTv;
    public static final int routeChooseTabCountTv;
    public static final int routeChooseTabIndicator;
    public static final int routeHistoryList;
    public static final int routeItemNOdeWrapperLl;
    public static final int routeItemPersonTipTv = 2131297729;
    public static final int routeItemPersonTv;
    public static final int routeItemRouteInfoCl;
    public static final int routeItemStartTimeHs = 2131297732;
    public static final int routeItemStartTimeTipTv = 2131297733;
    public static final int routeItemStartTimeTv;
    public static final int routeItemStatusTv;
    public static final int routeListTipCl = 2131297736;
    public static final int routeListTipConfirmTv = 2131297737;
    public static final int routeNodeCodeViewLine;
    public static final int routeNodeCodeViewTv;
    public static final int routeTypeGuideBothCl = 2131297740;
    public static final int routeTypeGuideClose = 2131297741;
    public static final int routeTypeGuideFetchCl = 2131297742;
    public static final int routeTypeGuideFetchSv = 2131297743;
    public static final int routeTypeGuideSentCl = 2131297744;
    public static final int routeTypeGuideSentSv = 2131297745;
    /**
     * Blank final assigned 2131297746, between routeTypeGuideSentSv (2131297745) and row
     * (2131297747).
     */
    public static final int route_frame_not_onduty;
    public static final int row = 2131297747;
    public static final int row_index_key = 2131297748;
    public static final int row_reverse = 2131297749;
    public static final int rvMonthHisList;
    public static final int rv_cangku_scan_list;
    public static final int rv_deduction = 2131297752;
    public static final int rv_recycle_view = 2131297753;
    public static final int rv_route_detail_routeoverload = 2131297754;
    public static final int rv_scan_list;
    public static final int rv_schedule_list = 2131297756;
    public static final int rv_withdraw_progress = 2131297757;
    public static final int save_non_transition_alpha = 2131297758;
    public static final int save_overlay_view = 2131297759;
    public static final int sawtooth = 2131297760;
    public static final int scale = 2131297761;
    public static final int scanDevListImageView = 2131297762;
    public static final int scanDevListImageView2 = 2131297763;
    public static final int scanDevListMask = 2131297764;
    public static final int scanDevListTV = 2131297765;
    public static final int scanDevListTextView2 = 2131297766;
    public static final int scanDevListTextView3 = 2131297767;
    public static final int scanDevListTextView4 = 2131297768;
    public static final int scanDevListTextView5 = 2131297769;
    public static final int scanDeviceListItemTV = 2131297770;
    public static final int scanDeviceListItemTV2 = 2131297771;
    public static final int scanInfoCl = 2131297772;
    public static final int scanListRecycleView = 2131297773;
    /**
     * scanedCountGroup, scannedCountTv and scannedDetailFirstDeliverTv are assigned 2131297774 to
     * 2131297776. scannedIv keeps the literal 2131297777, and scannedNumFirstDeliverTv takes
     * 2131297778.
     */
    public static final int scanedCountGroup;
    public static final int scannedCountTv;
    public static final int scannedDetailFirstDeliverTv;
    public static final int scannedIv = 2131297777;
    public static final int scannedNumFirstDeliverTv;
    public static final int scanner_view_container = 2131297779;
    public static final int scene = 2131297780;
    public static final int scene_detail = 2131297781;
    public static final int schedule_view_pager = 2131297782;
    public static final int screen = 2131297783;
    public static final int scroll = 2131297784;
    public static final int scrollIndicatorDown = 2131297785;
    public static final int scrollIndicatorUp = 2131297786;
    public static final int scrollView = 2131297787;
    public static final int scroll_container = 2131297788;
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
    public static final int selectBackCardTv = 2131297801;
    public static final int selectBtnIv = 2131297802;
    public static final int select_dialog_listview = 2131297803;
    public static final int selected = 2131297804;
    public static final int selectorIv = 2131297805;
    /**
     * Sixteen blank finals, through selfCheckSettingsRv, assigned 2131297806 to 2131297821.
     * sendTvNumTitle resumes at 2131297822.
     */
    public static final int selfCheckBackIv;
    public static final int selfCheckBatteryBtnTv;
    public static final int selfCheckImageBackIv;
    public static final int selfCheckImageTipRv;
    public static final int selfCheckImagesRv;
    public static final int selfCheckImagesTipBtnTv;
    public static final int selfCheckImagesTipTv;
    public static final int selfCheckItemBtnTv;
    public static final int selfCheckItemContentTv;
    public static final int selfCheckItemImageIv;
    public static final int selfCheckItemImageTipRv;
    public static final int selfCheckItemImageTipTv;
    public static final int selfCheckItemImageTv;
    public static final int selfCheckItemTitleTv;
    public static final int selfCheckScrollView;
    public static final int selfCheckSettingsRv;
    public static final int sendTvNumTitle = 2131297822;
    public static final int sendTvNumUOM = 2131297823;
    public static final int sendTvWeightTitle = 2131297824;
    public static final int sendTvWeightUOM = 2131297825;
    /**
     * Blank final assigned 2131297826. It is different from sfSlideLayout_taskDetail, whose
     * literal is 2131297827.
     */
    public static final int sfSlideLayout;
    public static final int sfSlideLayout_taskDetail = 2131297827;
    public static final int shortcut = 2131297828;
    public static final int showCustom = 2131297829;
    public static final int showHome = 2131297830;
    public static final int showTitle = 2131297831;
    public static final int shunluCameraCancelTv;
    public static final int shunluCameraConfirmLl;
    public static final int shunluCameraTipIv;
    public static final int shunluCameraTipTv;
    public static final int shunluCarBannerCl;
    public static final int shunluCarBannerIv;
    public static final int shunluCarBannerTv;
    public static final int shunluCarCommitTv;
    public static final int shunluCarLicenseBackFl;
    public static final int shunluCarLicenseBackPicIv;
    public static final int shunluCarLicenseBackRetryTv;
    /**
     * Literal 2131297843 between shunluCarLicenseBackRetryTv (2131297842) and
     * shunluCarLicenseFrontFl (2131297844). The shunlu run from 2131297832 onward is otherwise set
     * in the static block.
     */
    public static final int shunluCarLicenseCl = 2131297843;
    public static final int shunluCarLicenseFrontFl;
    public static final int shunluCarLicenseFrontPicIv;
    public static final int shunluCarLicenseFrontRetryTv;
    public static final int shunluCarLicenseLine;
    public static final int shunluCarLicenseNumTv;
    public static final int shunluCarLicenseTextCl;
    public static final int shunluCarMainCl = 2131297850;
    public static final int shunluCarManCarCl = 2131297851;
    public static final int shunluCarManCarFl;
    public static final int shunluCarManCarPicIv;
    public static final int shunluCarManCarRetryTv;
    public static final int shunluCarTopTv = 2131297855;
    public static final int shunluCarTopView;
    public static final int shunluCarTypeAxleTv;
    public static final int shunluCarTypeColorBlueCl;
    public static final int shunluCarTypeColorBlueIv;
    public static final int shunluCarTypeColorConfirmTv;
    public static final int shunluCarTypeColorGreenCl;
    public static final int shunluCarTypeColorGreenIv;
    public static final int shunluCarTypeColorYellowCl;
    public static final int shunluCarTypeColorYellowIv;
    public static final int shunluCarTypeCommitTv;
    public static final int shunluCarTypeEditCl;
    public static final int shunluCarTypeEditColorCl;
    public static final int shunluCarTypeEditColorLabelTv;
    public static final int shunluCarTypeEditColorTv;
    public static final int shunluCarTypeEditTypeInfoCl;
    public static final int shunluCarTypeEditTypeInfoTv;
    /**
     * Literal 2131297872 between shunluCarTypeEditTypeInfoTv (2131297871) and
     * shunluCarTypeEditVolumeEt (2131297873). shunluCarTypeEditWeightCl three lines down does the
     * same with 2131297875.
     */
    public static final int shunluCarTypeEditVolumeCl = 2131297872;
    public static final int shunluCarTypeEditVolumeEt;
    public static final int shunluCarTypeEditVolumeTv;
    public static final int shunluCarTypeEditWeightCl = 2131297875;
    public static final int shunluCarTypeEditWeightEt;
    public static final int shunluCarTypeEditWeightTv;
    public static final int shunluCarTypeGaolanTv;
    public static final int shunluCarTypeInfoCityTv;
    public static final int shunluCarTypeInfoCl;
    public static final int shunluCarTypeInfoLabelTv;
    public static final int shunluCarTypeInfoTypeTv;
    public static final int shunluCarTypeInfoVolumeTv;
    public static final int shunluCarTypeInfoWeightTv;
    public static final int shunluCarTypeLengcangcheTv;
    public static final int shunluCarTypeLength1Tv;
    public static final int shunluCarTypeLength2Tv;
    public static final int shunluCarTypeLength3Tv;
    public static final int shunluCarTypeLength4Tv;
    public static final int shunluCarTypePingbanTv;
  public static final int shunluCarTypeTezhongTv;

  public static final int shunluCarTypeVolumeRegulationIv;

  public static final int shunluCarTypeXiangshiTv;

  public static final int shunluCarTypeYiticheTv;

  public static final int shunluDriverCityBannerCl;

  public static final int shunluDriverCityBannerIv;

  public static final int shunluDriverCityBannerTv;

  public static final int shunluDriverCityChooseTv;

  public static final int shunluDriverCityCl;

  public static final int shunluDriverCityTextTv;

  public static final int shunluDriverCityTitleTv;

  public static final int shunluDriverCommitTv;

  public static final int shunluDriverIdBackFl;

  public static final int shunluDriverIdBackPicIv;

  public static final int shunluDriverIdBackRetryTv;

  /**
   * From here many fields copy the same-named R.id field instead of holding a number. The static
   * block assigns shunluDriverIdBackRetryTv 2131297905 and shunluDriverIdCardLine 2131297907 and
   * leaves 2131297906 unassigned. Such a field is a compile-time constant only if R.id declares
   * its field as one.
   */
  public static final int shunluDriverIdCardCl = R.id.shunluDriverIdCardCl;

  public static final int shunluDriverIdCardLine;

  public static final int shunluDriverIdCardNameTv;

  public static final int shunluDriverIdCardNumTv;

  public static final int shunluDriverIdCardTextCl;

  public static final int shunluDriverIdFrontFl;

  public static final int shunluDriverIdFrontPicIv;

  public static final int shunluDriverIdFrontRetryTv;

  /**
   * Takes its value from R.id. The static block gives shunluDriverIdFrontRetryTv 2131297913 and
   * shunluDriverLicenseFl 2131297915, so 2131297914 is the only number between them it leaves out.
   */
  public static final int shunluDriverLicenseCl = R.id.shunluDriverLicenseCl;

  public static final int shunluDriverLicenseFl;

  public static final int shunluDriverLicenseLine;

  public static final int shunluDriverLicensePicIv;

  public static final int shunluDriverLicenseRetryTv;

  public static final int shunluDriverLicenseTextCl;

  public static final int shunluDriverLicenseTv;

  public static final int shunluErrorView;

  public static final int shunluInfoCarCl;

  public static final int shunluInfoCarNumTv;

  public static final int shunluInfoCarRv;

  public static final int shunluInfoCarStatusIv;

  public static final int shunluInfoCarTypeTv;

  public static final int shunluInfoDriverCl;

  public static final int shunluInfoDriverStatusIv;

  public static final int shunluInfoDriverTv;

  public static final int shunluInfoIdTv;

  public static final int shunluInfoLogoutTv;

  public static final int shunluInfoNameTv;

  public static final int shunluInfoRefresh;

  public static final int shunluInfoTipTv;

  public static final int shunluLoginCheckIv;

  public static final int shunluLoginErrorTv;

  public static final int shunluLoginPhoneEt;

  public static final int shunluLoginPrivateHtmlTv;

  public static final int shunluLoginRegHtmlTv;

  public static final int shunluLoginSendSmsTv;

  public static final int shunluLoginSmsEt;

  public static final int shunluLoginTv;

  public static final int shunluStatusHistoryLl;

  public static final int shunluStatusIdCardDeleteIv;

  public static final int shunluStatusIdCardEt;

  public static final int shunluStatusNameTv;

  public static final int shunluStatusPhoneTv;

  public static final int shunluStatusQueryTv;

  public static final int shunluStatusResultIdCardTv;

  public static final int shunluStatusResultTv;

  /**
   * Blank final assigned 2131297951. sin and skipCollapsed, which follow, copy R.id, and skipTv is
   * next assigned 2131297954, so the static block leaves 2131297952 and 2131297953 unassigned.
   */
  public static final int simpleWebView;

  public static final int sin = R.id.sin;

  public static final int skipCollapsed = R.id.skipCollapsed;

  public static final int skipTv;

  public static final int sl_content;

  public static final int slide = R.id.slide;

  /**
   * Blank final assigned 2131297957. slideIconImg_taskDetail, two lines down, is a separate field
   * that reads R.id instead.
   */
  public static final int slideIconImg;

  public static final int slideIconImg_taskDetail = R.id.slideIconImg_taskDetail;

  public static final int slideLeftLayout = R.id.slideLeftLayout;

  public static final int slideLeftLayout_taskDetail = R.id.slideLeftLayout_taskDetail;

  public static final int slideRightDescText;

  public static final int slideRightDescText_taskDetail = R.id.slideRightDescText_taskDetail;

  public static final int slideRightLayout = R.id.slideRightLayout;

  public static final int slideRightLayout_taskDetail = R.id.slideRightLayout_taskDetail;

  public static final int smallLabel = R.id.smallLabel;

  public static final int snackbar_action = R.id.snackbar_action;

  public static final int snackbar_text = R.id.snackbar_text;

  public static final int snap = R.id.snap;

  public static final int snapMargins = R.id.snapMargins;

  public static final int space_around = R.id.space_around;

  public static final int space_between = R.id.space_between;

  public static final int space_evenly = R.id.space_evenly;

  public static final int spacer = R.id.spacer;

  /**
   * Three blank finals assigned 2131297974 to 2131297976. The fields around them copy R.id.
   */
  public static final int splashGuideExitTv;

  public static final int splashGuideItemIv;

  public static final int splashGuideVp;

  public static final int spline = R.id.spline;

  public static final int split_action_bar = R.id.split_action_bar;

  public static final int spread = R.id.spread;

  public static final int spread_inside = R.id.spread_inside;

  public static final int square = R.id.square;

  public static final int src_atop = R.id.src_atop;

  public static final int src_in = R.id.src_in;

  public static final int src_over = R.id.src_over;

  public static final int srrv_frozen_balance_detail = R.id.srrv_frozen_balance_detail;

  public static final int standard = R.id.standard;

  public static final int start = R.id.start;

  public static final int startHorizontal = R.id.startHorizontal;

  public static final int startVertical = R.id.startVertical;

  public static final int staticLayout = R.id.staticLayout;

  public static final int staticPostLayout = R.id.staticPostLayout;

  public static final int statusIv = R.id.statusIv;

  public static final int status_bar_latest_event_content = R.id.status_bar_latest_event_content;

  public static final int status_view = R.id.status_view;

  public static final int stop = R.id.stop;

  public static final int storeCodeTitleTv = R.id.storeCodeTitleTv;

  public static final int storeCodeTv = R.id.storeCodeTv;

  public static final int storeNameEv = R.id.storeNameEv;

  public static final int storeNameTv = R.id.storeNameTv;

  /**
   * Blank final assigned 2131298000. Its neighbours storeNameTv and storeTelEv take their values
   * from R.id.
   */
  public static final int storePhoneCl;

  public static final int storeTelEv = R.id.storeTelEv;

  public static final int storeTelTv = R.id.storeTelTv;

  public static final int stretch = R.id.stretch;

  public static final int stub = R.id.stub;

  public static final int submenuarrow = R.id.submenuarrow;

  public static final int submit_area = R.id.submit_area;

  /**
   * Blank final assigned 2131298007. suggestion_et on the next line is a different field that
   * reads R.id.suggestion_et, so the two are not interchangeable.
   */
  public static final int suggestionEt;

  public static final int suggestion_et = R.id.suggestion_et;

  public static final int surface_view = R.id.surface_view;

  public static final int surfaceview = R.id.surfaceview;

  public static final int sv_bag_info = R.id.sv_bag_info;

  public static final int swipe_cangku_scan;

  public static final int switch_camera = R.id.switch_camera;

  public static final int switch_flash = R.id.switch_flash;

  public static final int tabGrabOrderRl = R.id.tabGrabOrderRl;

  public static final int tabMode = R.id.tabMode;

  public static final int tab_fragment = R.id.tab_fragment;

  public static final int tagDeliverListItemTv = R.id.tagDeliverListItemTv;

  public static final int tagTv;

  public static final int tag_accessibility_actions = R.id.tag_accessibility_actions;

  public static final int tag_accessibility_clickable_spans = R.id.tag_accessibility_clickable_spans;

  public static final int tag_accessibility_heading = R.id.tag_accessibility_heading;

  public static final int tag_accessibility_pane_title = R.id.tag_accessibility_pane_title;

  public static final int tag_screen_reader_focusable = R.id.tag_screen_reader_focusable;

  public static final int tag_transition_group = R.id.tag_transition_group;

  public static final int tag_unhandled_key_event_manager = R.id.tag_unhandled_key_event_manager;

  public static final int tag_unhandled_key_listeners = R.id.tag_unhandled_key_listeners;

  public static final int take_picture = R.id.take_picture;

  public static final int taskHallGrabOrderTv;

  public static final int taskStatusUnderGoingRouteItemIv = R.id.taskStatusUnderGoingRouteItemIv;

  public static final int taskStatusUnderGoingRouteItemLl = R.id.taskStatusUnderGoingRouteItemLl;

  public static final int taskStatusUnderGoingRouteItemTv = R.id.taskStatusUnderGoingRouteItemTv;

  public static final int tempValue = R.id.tempValue;

  public static final int test_checkbox_android_button_tint = R.id.test_checkbox_android_button_tint;

  public static final int test_checkbox_app_button_tint = R.id.test_checkbox_app_button_tint;

  public static final int test_radiobutton_android_button_tint = R.id.test_radiobutton_android_button_tint;

  public static final int test_radiobutton_app_button_tint = R.id.test_radiobutton_app_button_tint;

  public static final int text = R.id.text;

  public static final int text2 = R.id.text2;

  public static final int textEnd = R.id.textEnd;

  public static final int textSpacerNoButtons = R.id.textSpacerNoButtons;

  public static final int textSpacerNoTitle = R.id.textSpacerNoTitle;

  public static final int textStart = R.id.textStart;

  public static final int textView = R.id.textView;

  public static final int textView1 = R.id.textView1;

  public static final int textView10 = R.id.textView10;

  public static final int textView11 = R.id.textView11;

  public static final int textView12 = R.id.textView12;

  public static final int textView12Send = R.id.textView12Send;

  public static final int textView13 = R.id.textView13;

  public static final int textView14 = R.id.textView14;

  public static final int textView15 = R.id.textView15;

  public static final int textView16 = R.id.textView16;

  public static final int textView17 = R.id.textView17;

  public static final int textView18 = R.id.textView18;

  public static final int textView19 = R.id.textView19;

  public static final int textView2 = R.id.textView2;

  public static final int textView20 = R.id.textView20;

  public static final int textView21 = R.id.textView21;

  public static final int textView22 = R.id.textView22;

  public static final int textView23 = R.id.textView23;

  public static final int textView24 = R.id.textView24;

  public static final int textView25 = R.id.textView25;

  public static final int textView26 = R.id.textView26;

  public static final int textView27 = R.id.textView27;

  public static final int textView28 = R.id.textView28;

  public static final int textView29 = R.id.textView29;

  public static final int textView3 = R.id.textView3;

  public static final int textView30 = R.id.textView30;

  public static final int textView31 = R.id.textView31;

  public static final int textView32 = R.id.textView32;

  public static final int textView33 = R.id.textView33;

  public static final int textView34 = R.id.textView34;

  public static final int textView35 = R.id.textView35;

  public static final int textView36 = R.id.textView36;

  public static final int textView37 = R.id.textView37;

  public static final int textView38 = R.id.textView38;

  public static final int textView39 = R.id.textView39;

  public static final int textView4 = R.id.textView4;

  public static final int textView40 = R.id.textView40;

  public static final int textView41 = R.id.textView41;

  public static final int textView42 = R.id.textView42;

  public static final int textView43 = R.id.textView43;

  public static final int textView44 = R.id.textView44;

  public static final int textView45 = R.id.textView45;

  public static final int textView46 = R.id.textView46;

  public static final int textView47 = R.id.textView47;

  public static final int textView48 = R.id.textView48;

  public static final int textView49 = R.id.textView49;

  public static final int textView5 = R.id.textView5;

  public static final int textView50 = R.id.textView50;

  public static final int textView51 = R.id.textView51;

  public static final int textView52 = R.id.textView52;

  public static final int textView53 = R.id.textView53;

  public static final int textView54 = R.id.textView54;

  public static final int textView55 = R.id.textView55;

  public static final int textView56 = R.id.textView56;

  public static final int textView57 = R.id.textView57;

  public static final int textView58 = R.id.textView58;

  public static final int textView59 = R.id.textView59;

  public static final int textView6 = R.id.textView6;

  public static final int textView60 = R.id.textView60;

  public static final int textView61 = R.id.textView61;

  public static final int textView62 = R.id.textView62;

  public static final int textView63 = R.id.textView63;

  public static final int textView64 = R.id.textView64;

  public static final int textView65 = R.id.textView65;

  public static final int textView66 = R.id.textView66;

  public static final int textView67 = R.id.textView67;

  public static final int textView68 = R.id.textView68;

  public static final int textView69 = R.id.textView69;

  public static final int textView7 = R.id.textView7;

  public static final int textView70 = R.id.textView70;

  public static final int textView71 = R.id.textView71;

  public static final int textView72 = R.id.textView72;

  public static final int textView73 = R.id.textView73;

  public static final int textView74 = R.id.textView74;

  public static final int textView75 = R.id.textView75;

  public static final int textView76 = R.id.textView76;

  public static final int textView77 = R.id.textView77;

  public static final int textView78 = R.id.textView78;

  public static final int textView79 = R.id.textView79;

  public static final int textView8 = R.id.textView8;

  public static final int textView80 = R.id.textView80;

  public static final int textView81 = R.id.textView81;

  public static final int textView82 = R.id.textView82;

  public static final int textView83 = R.id.textView83;

  public static final int textView84 = R.id.textView84;

  public static final int textView85 = R.id.textView85;

  public static final int textView86 = R.id.textView86;

  public static final int textView87 = R.id.textView87;

  public static final int textView88 = R.id.textView88;

  public static final int textView89 = R.id.textView89;

  public static final int textView9 = R.id.textView9;

  public static final int textView90 = R.id.textView90;

  public static final int textView91 = R.id.textView91;

  public static final int textView92 = R.id.textView92;

  public static final int textView93 = R.id.textView93;

  public static final int textView94 = R.id.textView94;

  public static final int textWatcher = R.id.textWatcher;

  public static final int text_input_end_icon = R.id.text_input_end_icon;

  public static final int text_input_start_icon = R.id.text_input_start_icon;

  public static final int text_wrapper = R.id.text_wrapper;

  public static final int textinput_counter = R.id.textinput_counter;

  public static final int textinput_error = R.id.textinput_error;

  public static final int textinput_helper_text = R.id.textinput_helper_text;

  public static final int textinput_placeholder = R.id.textinput_placeholder;

  public static final int textinput_prefix_text = R.id.textinput_prefix_text;

  public static final int textinput_suffix_text = R.id.textinput_suffix_text;

  public static final int texture_view = R.id.texture_view;

  public static final int thumbnailIv = R.id.thumbnailIv;

  public static final int thumbnailRv = R.id.thumbnailRv;

  public static final int time = R.id.time;

  public static final int timeTv;

  public static final int time_detail = R.id.time_detail;

  /**
   * tipClearUnreadTv and tipsIv are assigned 2131298156 and 2131298157. tipsTv, whose name differs
   * only in its last letters, copies R.id.
   */
  public static final int tipClearUnreadTv;

  public static final int tipsIv;

  public static final int tipsTv = R.id.tipsTv;

  public static final int title = R.id.title;

  public static final int title50OptionTv = R.id.title50OptionTv;

  public static final int titleBarCl = R.id.titleBarCl;

  public static final int titleCarInfoAlertTv = R.id.titleCarInfoAlertTv;

  public static final int titleCrossRouteAlertTv = R.id.titleCrossRouteAlertTv;

  public static final int titleDividerNoCustom = R.id.titleDividerNoCustom;

  public static final int titleTv = R.id.titleTv;

  public static final int titleView = R.id.titleView;

  public static final int title_line = R.id.title_line;

  public static final int title_start_adr = R.id.title_start_adr;

  public static final int title_template = R.id.title_template;

  public static final int title_time = R.id.title_time;

  public static final int title_view = R.id.title_view;

  public static final int tl_fragments_title = R.id.tl_fragments_title;

  public static final int tocwallet_guideline = R.id.tocwallet_guideline;

  public static final int tocwallet_view = R.id.tocwallet_view;

  public static final int tocwallet_view2 = R.id.tocwallet_view2;

  public static final int tocwallet_view3 = R.id.tocwallet_view3;

  public static final int toggle = R.id.toggle;

  public static final int toolbar = R.id.toolbar;

  public static final int top = R.id.top;

  public static final int topInfo = R.id.topInfo;

  public static final int topPanel = R.id.topPanel;

  public static final int topTipView = R.id.topTipView;

  public static final int topTitleRl = R.id.topTitleRl;

  public static final int topTitleTv = R.id.topTitleTv;

  public static final int torch = R.id.torch;

  public static final int totalAmountTitle = R.id.totalAmountTitle;

  public static final int totalAmountTv = R.id.totalAmountTv;

  public static final int totalNumFirstDeliverTv;

  public static final int touch_image_view = R.id.touch_image_view;

  public static final int touch_outside = R.id.touch_outside;

  public static final int transitionToEnd = R.id.transitionToEnd;

  public static final int transitionToStart = R.id.transitionToStart;

  public static final int transition_current_scene = R.id.transition_current_scene;

  public static final int transition_layout_save = R.id.transition_layout_save;

  public static final int transition_position = R.id.transition_position;

  public static final int transition_scene_layoutid_cache = R.id.transition_scene_layoutid_cache;

  public static final int transition_transform = R.id.transition_transform;

  public static final int triangle = R.id.triangle;

  public static final int triangleTip = R.id.triangleTip;

  public static final int turnToHisStatsTv;

  public static final int tvCancel = R.id.tvCancel;

  public static final int tvDate = R.id.tvDate;

  public static final int tvDatePick;

  public static final int tvGarbageCollection = R.id.tvGarbageCollection;

  /**
   * tvHisTaskListTitle, tvLine1 and tvLine2 are assigned 2131298205 to 2131298207. tvLineValue1
   * and tvLineValue2 read R.id.
   */
  public static final int tvHisTaskListTitle;

  public static final int tvLine1;

  public static final int tvLine2;

  public static final int tvLineValue1 = R.id.tvLineValue1;

  public static final int tvLineValue2 = R.id.tvLineValue2;

  public static final int tvNewOrderMsg = R.id.tvNewOrderMsg;

  public static final int tvNext = R.id.tvNext;

  public static final int tvNotifyTip = R.id.tvNotifyTip;

  public static final int tvNumberOf = R.id.tvNumberOf;

  public static final int tvOk = R.id.tvOk;

  public static final int tvProgress = R.id.tvProgress;

  public static final int tvScannedUnit;

  public static final int tvTip = R.id.tvTip;

  public static final int tvTitle = R.id.tvTitle;

  public static final int tvTitleName;

  public static final int tvUnit1;

  public static final int tvUnit2;

  public static final int tvVersion = R.id.tvVersion;

  public static final int tv_1 = R.id.tv_1;

  public static final int tv_2 = R.id.tv_2;

  public static final int tv_3 = R.id.tv_3;

  public static final int tv_4 = R.id.tv_4;

  public static final int tv_5 = R.id.tv_5;

  public static final int tv_6 = R.id.tv_6;

  public static final int tv_account = R.id.tv_account;

  public static final int tv_address = R.id.tv_address;

  public static final int tv_album = R.id.tv_album;

  public static final int tv_all_commit = R.id.tv_all_commit;

  public static final int tv_app_name = R.id.tv_app_name;

  public static final int tv_available_balance = R.id.tv_available_balance;

  public static final int tv_back = R.id.tv_back;

  public static final int tv_bag_arrow_down = R.id.tv_bag_arrow_down;

  public static final int tv_bag_list = R.id.tv_bag_list;

  public static final int tv_bag_list_desc = R.id.tv_bag_list_desc;

  public static final int tv_bag_list_num = R.id.tv_bag_list_num;

  public static final int tv_balance_name = R.id.tv_balance_name;

  public static final int tv_balance_show = R.id.tv_balance_show;

  public static final int tv_bank_delete = R.id.tv_bank_delete;

  public static final int tv_bank_name = R.id.tv_bank_name;

  public static final int tv_bank_num = R.id.tv_bank_num;

  public static final int tv_beacon_countdown;

  public static final int tv_beacon_desc;

  public static final int tv_beacon_retry;

  public static final int tv_bluetooth_tips = R.id.tv_bluetooth_tips;

  public static final int tv_buyer;

  public static final int tv_cabinet = R.id.tv_cabinet;

  public static final int tv_cage = R.id.tv_cage;

  public static final int tv_cage_frame_fetch = R.id.tv_cage_frame_fetch;

  public static final int tv_cage_frame_title = R.id.tv_cage_frame_title;

  public static final int tv_calendar_range_ok = R.id.tv_calendar_range_ok;

  public static final int tv_camera = R.id.tv_camera;

  public static final int tv_cancel = R.id.tv_cancel;

  /**
   * Start of the tv_cangku blank run, assigned 2131298257 to 2131298268 down to
   * tv_cangku_scan_list_delete. tv_cangku_scan_list_total after it reads R.id instead.
   */
  public static final int tv_cangku_jiaojie;

  public static final int tv_cangku_list_count_current;

  public static final int tv_cangku_list_count_finish;

  public static final int tv_cangku_rucang;

  public static final int tv_cangku_scan_count_finished;

  public static final int tv_cangku_scan_count_scan;

  public static final int tv_cangku_scan_count_total;

  public static final int tv_cangku_scan_list_code;

  public static final int tv_cangku_scan_list_code_finished;

  public static final int tv_cangku_scan_list_delay;

  public static final int tv_cangku_scan_list_delay_finished;

  public static final int tv_cangku_scan_list_delete;

  public static final int tv_cangku_scan_list_total = R.id.tv_cangku_scan_list_total;

  public static final int tv_car_get = R.id.tv_car_get;

  public static final int tv_car_none = R.id.tv_car_none;

  public static final int tv_car_send = R.id.tv_car_send;

  public static final int tv_car_status;

  public static final int tv_car_tips = R.id.tv_car_tips;

  public static final int tv_car_title = R.id.tv_car_title;

  public static final int tv_card = R.id.tv_card;

  public static final int tv_check_description = R.id.tv_check_description;

  public static final int tv_check_title = R.id.tv_check_title;

  public static final int tv_child_num = R.id.tv_child_num;

  public static final int tv_child_status = R.id.tv_child_status;

  public static final int tv_child_title = R.id.tv_child_title;

  public static final int tv_churucang_tips = R.id.tv_churucang_tips;

  public static final int tv_clickTip_grabOrder = R.id.tv_clickTip_grabOrder;

  public static final int tv_close = R.id.tv_close;

  public static final int tv_commit = R.id.tv_commit;

  public static final int tv_commit_noManGetPackage;

  public static final int tv_confirm_message = R.id.tv_confirm_message;

  public static final int tv_confirm_title = R.id.tv_confirm_title;

  public static final int tv_content = R.id.tv_content;

  public static final int tv_countDownTime_grabOrderHallItem;

  public static final int tv_count_down_beyond = R.id.tv_count_down_beyond;

  public static final int tv_count_down_turn = R.id.tv_count_down_turn;

  public static final int tv_create_time = R.id.tv_create_time;

  public static final int tv_day_month_tab;

  public static final int tv_deduction_order_id = R.id.tv_deduction_order_id;

  public static final int tv_default = R.id.tv_default;

  public static final int tv_deletephoto = R.id.tv_deletephoto;

  public static final int tv_deposit_money = R.id.tv_deposit_money;

  public static final int tv_desc = R.id.tv_desc;

  public static final int tv_describe = R.id.tv_describe;

  public static final int tv_dest = R.id.tv_dest;

  public static final int tv_dest_title = R.id.tv_dest_title;

  public static final int tv_detail = R.id.tv_detail;

  public static final int tv_dialog_input_confirm_error = R.id.tv_dialog_input_confirm_error;

  public static final int tv_dialog_item = R.id.tv_dialog_item;

  public static final int tv_dispatch_fail = R.id.tv_dispatch_fail;

  public static final int tv_distance;

  public static final int tv_divider = R.id.tv_divider;

  public static final int tv_downloaded = R.id.tv_downloaded;

  public static final int tv_empty;

  public static final int tv_empty_error_retry_btn = R.id.tv_empty_error_retry_btn;

  public static final int tv_empty_error_text = R.id.tv_empty_error_text;

  public static final int tv_empty_text = R.id.tv_empty_text;

  public static final int tv_endAddressFlag_GrabOrderHallItem = R.id.tv_endAddressFlag_GrabOrderHallItem;

  public static final int tv_endAddressFlag_myGrabOrderItem = R.id.tv_endAddressFlag_myGrabOrderItem;

    /**
     * The four endAddress and endCode fields are assigned 2131298316 to 2131298319. The static
     * block next assigns tv_endTime_grabOrderHallItem 2131298322, leaving 2131298320 and
     * 2131298321 between them unassigned, where the two tv_endDistance fields read R.id.
     */
    public static final int tv_endAddress_grabOrderHallItem;
    public static final int tv_endAddress_myGrabOrderItem;
    public static final int tv_endCode_grabOrderHallItem;
    public static final int tv_endCode_myGrabOrderItem;
    public static final int tv_endDistance_grabOrderHallItem = R.id.tv_endDistance_grabOrderHallItem;
    public static final int tv_endDistance_myGrabOrderItem = R.id.tv_endDistance_myGrabOrderItem;
    public static final int tv_endTime_grabOrderHallItem;
    public static final int tv_endTime_myGrabOrderItem;
    public static final int tv_end_node_addr = R.id.tv_end_node_addr;
    public static final int tv_end_node_address = R.id.tv_end_node_address;
    public static final int tv_end_node_code = R.id.tv_end_node_code;
    public static final int tv_end_node_expired_time = R.id.tv_end_node_expired_time;
    public static final int tv_end_node_icon = R.id.tv_end_node_icon;
    public static final int tv_end_node_no = R.id.tv_end_node_no;
    public static final int tv_end_node_op_status = R.id.tv_end_node_op_status;
    public static final int tv_end_time = R.id.tv_end_time;
    public static final int tv_error = R.id.tv_error;
    public static final int tv_error_description = R.id.tv_error_description;
    public static final int tv_error_massage = R.id.tv_error_massage;
    public static final int tv_error_num = R.id.tv_error_num;
    public static final int tv_estimate_income = R.id.tv_estimate_income;
    public static final int tv_estimate_unfreeze = R.id.tv_estimate_unfreeze;
    public static final int tv_file_num = R.id.tv_file_num;
    public static final int tv_file_scanned = R.id.tv_file_scanned;
    public static final int tv_finish_time = R.id.tv_finish_time;
    public static final int tv_firstDeliver_flag = R.id.tv_firstDeliver_flag;
    public static final int tv_flashlight_switch = R.id.tv_flashlight_switch;
    public static final int tv_forget_password = R.id.tv_forget_password;
    public static final int tv_frame = R.id.tv_frame;
    public static final int tv_from_node_address;
    public static final int tv_from_node_code = R.id.tv_from_node_code;
    public static final int tv_frozen_capital = R.id.tv_frozen_capital;
    public static final int tv_get = R.id.tv_get;
    public static final int tv_get_map_txt;
    public static final int tv_gowork;
    public static final int tv_guarantee_money = R.id.tv_guarantee_money;
    public static final int tv_guarantee_payment = R.id.tv_guarantee_payment;
    public static final int tv_his_bag_receive = R.id.tv_his_bag_receive;
    public static final int tv_his_bag_receive_count;
    public static final int tv_his_bag_receive_count_should;
    public static final int tv_his_bag_receive_should = R.id.tv_his_bag_receive_should;
    public static final int tv_his_bag_receive_should_unit;
    public static final int tv_his_bag_receive_unit;
    public static final int tv_his_bag_send = R.id.tv_his_bag_send;
    public static final int tv_his_bag_send_count;
    public static final int tv_his_bag_send_count_should;
    public static final int tv_his_bag_send_should = R.id.tv_his_bag_send_should;
    public static final int tv_his_bag_send_should_unit;
    public static final int tv_his_bag_send_unit;
    public static final int tv_his_bagbill_receive_count;
    public static final int tv_his_bagbill_send_count;
    public static final int tv_his_list_tab_all = R.id.tv_his_list_tab_all;
    public static final int tv_his_list_tab_receive;
    public static final int tv_his_list_tab_send;
    public static final int tv_his_stats_count;
    public static final int tv_his_stats_title;
    public static final int tv_his_stats_unit;
    public static final int tv_his_task_receive_count;
    public static final int tv_his_task_send_count;
    public static final int tv_icon;
    public static final int tv_id_num = R.id.tv_id_num;
    public static final int tv_invalid = R.id.tv_invalid;
    public static final int tv_item_bagpackage_num = R.id.tv_item_bagpackage_num;
    public static final int tv_keyboard = R.id.tv_keyboard;
    public static final int tv_last_update_time = R.id.tv_last_update_time;
    public static final int tv_last_update_time_text = R.id.tv_last_update_time_text;
    public static final int tv_loading = R.id.tv_loading;
    public static final int tv_loginTitle = R.id.tv_loginTitle;
    public static final int tv_logo = R.id.tv_logo;
    public static final int tv_message = R.id.tv_message;
    public static final int tv_mission_code = R.id.tv_mission_code;
    public static final int tv_mission_confirm = R.id.tv_mission_confirm;
    public static final int tv_mission_finished = R.id.tv_mission_finished;
    public static final int tv_mission_status = R.id.tv_mission_status;
    public static final int tv_mission_title = R.id.tv_mission_title;
    public static final int tv_mission_unit_area_code = R.id.tv_mission_unit_area_code;
    public static final int tv_money = R.id.tv_money;
    public static final int tv_month_title = R.id.tv_month_title;
    public static final int tv_month_title_float = R.id.tv_month_title_float;
    public static final int tv_myinfo_title = R.id.tv_myinfo_title;
    public static final int tv_name = R.id.tv_name;
    public static final int tv_no = R.id.tv_no;
    public static final int tv_noManGetPackage_desc;
    public static final int tv_noManGetPackage_nodeCode;
    public static final int tv_node_addr = R.id.tv_node_addr;
    public static final int tv_node_address = R.id.tv_node_address;
    public static final int tv_node_code = R.id.tv_node_code;
    public static final int tv_node_expired_time = R.id.tv_node_expired_time;
    public static final int tv_node_no = R.id.tv_node_no;
    public static final int tv_node_operation_status = R.id.tv_node_operation_status;
    public static final int tv_noman_list_commit;
    public static final int tv_noman_list_desc;
    public static final int tv_noman_list_nodecode;
    public static final int tv_normal_num = R.id.tv_normal_num;
    public static final int tv_normal_title = R.id.tv_normal_title;
    public static final int tv_notice_content;
    public static final int tv_notice_time = R.id.tv_notice_time;
    public static final int tv_notice_title = R.id.tv_notice_title;
    public static final int tv_ok = R.id.tv_ok;
    public static final int tv_open_bank = R.id.tv_open_bank;
    public static final int tv_operate_time = R.id.tv_operate_time;
    public static final int tv_operate_type = R.id.tv_operate_type;
    public static final int tv_orderState_myGrabOderItem;
    public static final int tv_order_num = R.id.tv_order_num;
    public static final int tv_package_delay = R.id.tv_package_delay;
    public static final int tv_package_desc;
    public static final int tv_package_list_desc = R.id.tv_package_list_desc;
    public static final int tv_package_list_num = R.id.tv_package_list_num;
    public static final int tv_package_no = R.id.tv_package_no;
    public static final int tv_package_sub_delay = R.id.tv_package_sub_delay;
    public static final int tv_package_sub_no = R.id.tv_package_sub_no;
    public static final int tv_pay_scene = R.id.tv_pay_scene;
    public static final int tv_pay_way = R.id.tv_pay_way;
    public static final int tv_payment_amount = R.id.tv_payment_amount;
    public static final int tv_payment_amount_hint = R.id.tv_payment_amount_hint;
    public static final int tv_payment_date = R.id.tv_payment_date;
    public static final int tv_phone = R.id.tv_phone;
    public static final int tv_phone_error = R.id.tv_phone_error;
    public static final int tv_pic_choose_camera = R.id.tv_pic_choose_camera;
    public static final int tv_pic_choose_photo = R.id.tv_pic_choose_photo;
    public static final int tv_pickOrderTime_myGrabOderItem;
    public static final int tv_predictNum_grabOrderHallItem;
    public static final int tv_predictNum_myGrabOrderItem;
    public static final int tv_progress;
    public static final int tv_progress_title = R.id.tv_progress_title;
    public static final int tv_progress_value = R.id.tv_progress_value;
    public static final int tv_protocol_url = R.id.tv_protocol_url;
    public static final int tv_pwd_rule = R.id.tv_pwd_rule;
    public static final int tv_receipt_time = R.id.tv_receipt_time;
    public static final int tv_refresh_state = R.id.tv_refresh_state;
    public static final int tv_refresh_tips = R.id.tv_refresh_tips;
    public static final int tv_remark = R.id.tv_remark;
    public static final int tv_riderNo_grabOrderHallItem;
    public static final int tv_riderNo_myGrabOrderItem;
    public static final int tv_rmb_unit = R.id.tv_rmb_unit;
    public static final int tv_route_bottomsheet_type;
    public static final int tv_route_detail_expand = R.id.tv_route_detail_expand;
    public static final int tv_route_distance = R.id.tv_route_distance;
    public static final int tv_route_status = R.id.tv_route_status;
    public static final int tv_route_type = R.id.tv_route_type;
    public static final int tv_rst = R.id.tv_rst;
    public static final int tv_scan_each = R.id.tv_scan_each;
    public static final int tv_scan_head_desc;
    public static final int tv_scan_list_code = R.id.tv_scan_list_code;
    public static final int tv_scan_list_code_delay = R.id.tv_scan_list_code_delay;
    public static final int tv_scan_list_count;
    public static final int tv_scan_list_delete;
    public static final int tv_scan_list_item_group = R.id.tv_scan_list_item_group;
    public static final int tv_scan_list_total = R.id.tv_scan_list_total;
    public static final int tv_scanned_desc1 = R.id.tv_scanned_desc1;
    public static final int tv_scanned_desc2 = R.id.tv_scanned_desc2;
    public static final int tv_scanned_list;
    public static final int tv_scanned_num = R.id.tv_scanned_num;
    public static final int tv_scanned_refresh;
    public static final int tv_schedule_count = R.id.tv_schedule_count;
    public static final int tv_schedule_date = R.id.tv_schedule_date;
    public static final int tv_schedule_week = R.id.tv_schedule_week;
    public static final int tv_selected_count = R.id.tv_selected_count;
    public static final int tv_send = R.id.tv_send;
    public static final int tv_send_map_txt;
    public static final int tv_share_bottom = R.id.tv_share_bottom;
    public static final int tv_share_top = R.id.tv_share_top;
    public static final int tv_slashTip_code = R.id.tv_slashTip_code;
    public static final int tv_slash_code;
    public static final int tv_startAddressFlag_grabOrderHallItem = R.id.tv_startAddressFlag_grabOrderHallItem;
    public static final int tv_startAddressFlag_myGrabOrderItem = R.id.tv_startAddressFlag_myGrabOrderItem;
    public static final int tv_startAddress_grabOrderHallItem;
    public static final int tv_startAddress_myGrabOrderItem;
    public static final int tv_startCode_grabOrderHallItem;
    public static final int tv_startCode_myGrabOrderItem;
    public static final int tv_startDistance_grabOrderHallItem;
    /**
     * Reads R.id, while its hall-item counterpart two lines up is a blank final assigned
     * 2131298486. The static block moves on to 2131298488 for tv_startTime_grabOrderHallItem and
     * leaves 2131298487 unassigned.
     */
    public static final int tv_startDistance_myGrabOrderItem = R.id.tv_startDistance_myGrabOrderItem;
    public static final int tv_startTime_grabOrderHallItem;
    public static final int tv_startTime_myGrabOrderItem;
    public static final int tv_start_adr = R.id.tv_start_adr;
    public static final int tv_start_node_addr = R.id.tv_start_node_addr;
    public static final int tv_start_node_address = R.id.tv_start_node_address;
    public static final int tv_start_node_code = R.id.tv_start_node_code;
    public static final int tv_start_node_expired_time = R.id.tv_start_node_expired_time;
    public static final int tv_start_node_icon = R.id.tv_start_node_icon;
    public static final int tv_start_node_no = R.id.tv_start_node_no;
    public static final int tv_start_node_op_status = R.id.tv_start_node_op_status;
    public static final int tv_start_time = R.id.tv_start_time;
    public static final int tv_state = R.id.tv_state;
    public static final int tv_systemOrder_grabOderHallItem;
    public static final int tv_tab_text = R.id.tv_tab_text;
    public static final int tv_take_photo = R.id.tv_take_photo;
    public static final int tv_taskDetail_Tip = R.id.tv_taskDetail_Tip;
    public static final int tv_task_code = R.id.tv_task_code;
    public static final int tv_task_detail_click = R.id.tv_task_detail_click;
    public static final int tv_text1 = R.id.tv_text1;
    public static final int tv_text2 = R.id.tv_text2;
    public static final int tv_text3 = R.id.tv_text3;
    public static final int tv_text4 = R.id.tv_text4;
    public static final int tv_time = R.id.tv_time;
    public static final int tv_time_left;
    public static final int tv_tip1 = R.id.tv_tip1;
    public static final int tv_tip2 = R.id.tv_tip2;
    public static final int tv_tip3 = R.id.tv_tip3;
    public static final int tv_tip4 = R.id.tv_tip4;
    public static final int tv_tip5 = R.id.tv_tip5;
    public static final int tv_tips = R.id.tv_tips;
    public static final int tv_title = R.id.tv_title;
    public static final int tv_to_node_address;
    public static final int tv_to_node_code = R.id.tv_to_node_code;
    public static final int tv_toast_msg = R.id.tv_toast_msg;
    public static final int tv_total = R.id.tv_total;
    public static final int tv_total_package_no;
    public static final int tv_trade_explain = R.id.tv_trade_explain;
    public static final int tv_trade_money = R.id.tv_trade_money;
    public static final int tv_trade_status = R.id.tv_trade_status;
    public static final int tv_trade_time = R.id.tv_trade_time;
    public static final int tv_trade_type = R.id.tv_trade_type;
    public static final int tv_trade_undone = R.id.tv_trade_undone;
    public static final int tv_type = R.id.tv_type;
    public static final int tv_unfinish_count = R.id.tv_unfinish_count;
    public static final int tv_unfreeze_time = R.id.tv_unfreeze_time;
    public static final int tv_unit_area_code;
    public static final int tv_unlock_password = R.id.tv_unlock_password;
    public static final int tv_verify_get = R.id.tv_verify_get;
    public static final int tv_verifycode_cell = R.id.tv_verifycode_cell;
    public static final int tv_version = R.id.tv_version;
    public static final int tv_water_bill = R.id.tv_water_bill;
    public static final int tv_withdraw_all = R.id.tv_withdraw_all;
    public static final int tv_withdraw_money = R.id.tv_withdraw_money;
    public static final int tv_withdraw_title = R.id.tv_withdraw_title;
    public static final int txt_error = R.id.txt_error;
    public static final int typeTv;
    public static final int unchecked = R.id.unchecked;
    public static final int undeductedAmountAboveZeroGroup = R.id.undeductedAmountAboveZeroGroup;
    public static final int undeductedAmountTitleTv = R.id.undeductedAmountTitleTv;
    public static final int undeductedAmountTv = R.id.undeductedAmountTv;
    public static final int uniform = R.id.uniform;
    public static final int unlabeled = R.id.unlabeled;
    public static final int unlock_dialog_view = R.id.unlock_dialog_view;
    public static final int unlock_loading_view = R.id.unlock_loading_view;
    public static final int up = R.id.up;
    public static final int uploadImgRv;
    public static final int uploadLogCommitTv;
    public static final int uploadLogContactEt;
    public static final int uploadLogTaskCodeEt;
    public static final int uploadedImgFl;
    public static final int uploadedImgIv;
    public static final int uploadedImgLl;
    public static final int uploadedImgTv;
    public static final int uploadingStatusFl = R.id.uploadingStatusFl;
    public static final int useLogo = R.id.useLogo;
    public static final int use_picture = R.id.use_picture;
    public static final int usedGroup;
    public static final int usedMarketRv;
    public static final int userCenterExamDotIv;
    public static final int userCenterExamLl;
    public static final int userCenterFeedbackDotIv;
    public static final int userCenterFeedbackLl;
    public static final int userCenterHeadIv;
    public static final int userCenterHelpDotIv;
    public static final int userCenterHelpLl;
    public static final int userCenterHisRouteLl;
    public static final int userCenterLogLl;
    /**
     * Reads R.id. The static block gives userCenterLogLl 2131298574 and userCenterMsgIv 2131298576
     * and leaves 2131298575 unassigned.
     */
    public static final int userCenterMsgDotIv = R.id.userCenterMsgDotIv;
    public static final int userCenterMsgIv;
    public static final int userCenterNameTv;
    public static final int userCenterOfflineScanLl;
    public static final int userCenterOfflineScanRecordLl;
    public static final int userCenterPermissionCheckLl;
    public static final int userCenterPhoneTv;
    public static final int userCenterScrollView;
    public static final int userCenterSettingIv;
    public static final int userCenterShunluStatusLl;
    public static final int userCenterShunluStatusTv;
    public static final int userCenterShunluVerifyLl;
    public static final int userCenterShunluWalletLl;
    public static final int userCenterTaskStatLl;
    public static final int userCenterTitleTv;
    public static final int userCenterTopBarCl;
    public static final int userCenterTopBgIv;
    public static final int userCenterVehicleDotIv;
    public static final int userCenterVehicleLl;
    public static final int userCenterVersionLl;
    public static final int userCenterWorkStatusIv;
    public static final int userCenterWorkStatusLl;
    public static final int userCenterWorkStatusTv;
    public static final int v_bottom_line = R.id.v_bottom_line;
    public static final int v_seperate = R.id.v_seperate;
    public static final int v_top_line = R.id.v_top_line;
    public static final int v_vertical_line = R.id.v_vertical_line;
    public static final int vehicleItemAssetAttrCl;
    public static final int vehicleItemAssetAttrContentTv;
    public static final int vehicleItemAssetAttrIv = R.id.vehicleItemAssetAttrIv;
    public static final int vehicleItemAssetAttrTitleTv = R.id.vehicleItemAssetAttrTitleTv;
    public static final int vehicleItemCarLengthCl;
    public static final int vehicleItemCarLengthContentTv;
    public static final int vehicleItemCarLengthIv = R.id.vehicleItemCarLengthIv;
    public static final int vehicleItemCarLengthTv = R.id.vehicleItemCarLengthTv;
    public static final int vehicleItemDriveExpiredCl;
    public static final int vehicleItemDriveExpiredContentTv;
    public static final int vehicleItemDriveExpiredIv = R.id.vehicleItemDriveExpiredIv;
    public static final int vehicleItemDriveExpiredTv = R.id.vehicleItemDriveExpiredTv;
    public static final int vehicleItemDrivePicBackFl;
    public static final int vehicleItemDrivePicCl;
    public static final int vehicleItemDrivePicFrontFl;
    public static final int vehicleItemDrivePicTitleTv = R.id.vehicleItemDrivePicTitleTv;
    public static final int vehicleItemDriveRegisterCl;
    public static final int vehicleItemDriveRegisterContentTv;
    public static final int vehicleItemDriveRegisterIv = R.id.vehicleItemDriveRegisterIv;
    public static final int vehicleItemDriveRegisterTv = R.id.vehicleItemDriveRegisterTv;
    public static final int vehicleItemPlateNumCl;
    public static final int vehicleItemPlateNumErrorMsgTv;
    public static final int vehicleItemPlateNumLl = R.id.vehicleItemPlateNumLl;
    public static final int vehicleItemPlateNumTitleTv = R.id.vehicleItemPlateNumTitleTv;
    public static final int vehicleItemPlateNumTv;
    public static final int vehicleItemVehicleTypeCl;
    public static final int vehicleItemVehicleTypeContentTv;
    public static final int vehicleItemVehicleTypeIv = R.id.vehicleItemVehicleTypeIv;
    public static final int vehicleItemVehicleTypeTitleIv = R.id.vehicleItemVehicleTypeTitleIv;
    public static final int vehicleListMsgTv = R.id.vehicleListMsgTv;
    public static final int vehicleListRv;
    public static final int vehicleListTimeTv;
    public static final int vehicleSubmitTv;
    public static final int vehicleTitleTv;
    public static final int vehicleTypeConfirmTv;
    public static final int vehicleTypeRv;
    public static final int vehicleTypeTitleTv;
    public static final int verticalDivider = R.id.verticalDivider;
    public static final int view = R.id.view;
    public static final int view10 = R.id.view10;
    public static final int view11 = R.id.view11;
    public static final int view12 = R.id.view12;
    public static final int view13 = R.id.view13;
    public static final int view14 = R.id.view14;
    public static final int view15 = R.id.view15;
    public static final int view2 = R.id.view2;
    public static final int view3 = R.id.view3;
    public static final int view4 = R.id.view4;
    public static final int view5 = R.id.view5;
    public static final int view6 = R.id.view6;
    public static final int view7 = R.id.view7;
    public static final int view8 = R.id.view8;
    public static final int view9 = R.id.view9;
    /**
     * viewLoading and viewNetError are assigned 2131298655 and 2131298656. viewProgress reads
     * R.id, and viewState and viewStateDeliverList take 2131298658 and 2131298659.
     */
    public static final int viewLoading;
    public static final int viewNetError;
    public static final int viewProgress = R.id.viewProgress;
    public static final int viewState;
    public static final int viewStateDeliverList;
    public static final int view_background = R.id.view_background;
    public static final int view_bottom = R.id.view_bottom;
    public static final int view_bottom_line = R.id.view_bottom_line;
    public static final int view_child_divider = R.id.view_child_divider;
    public static final int view_date_picker = R.id.view_date_picker;
    public static final int view_divider = R.id.view_divider;
    public static final int view_empty = R.id.view_empty;
    public static final int view_his_list_bottomsheet_bg;
    public static final int view_invalid = R.id.view_invalid;
    public static final int view_item_divider = R.id.view_item_divider;
    public static final int view_line = R.id.view_line;
    public static final int view_loading = R.id.view_loading;
    public static final int view_net_error = R.id.view_net_error;
    public static final int view_net_state;
    public static final int view_offset_helper = R.id.view_offset_helper;
    public static final int view_pay_way = R.id.view_pay_way;
    public static final int view_route_bottomsheet_bg;
    public static final int view_route_line = R.id.view_route_line;
    public static final int view_scanned_refresh_line;
    /**
     * Reads R.id.view_state. It is a separate field from viewState, which the static block sets to
     * 2131298658, and code that expects one of them should not be switched to the other.
     */
    public static final int view_state = R.id.view_state;
    public static final int view_tab_pin = R.id.view_tab_pin;
    public static final int view_title = R.id.view_title;
    public static final int view_title_cover = R.id.view_title_cover;
    public static final int view_top = R.id.view_top;
    public static final int view_top_padding = R.id.view_top_padding;
    public static final int view_verifycode_line = R.id.view_verifycode_line;
    public static final int viewpager = R.id.viewpager;
    public static final int visible = R.id.visible;
    public static final int vp_fragments = R.id.vp_fragments;
    public static final int vp_wallet_main = R.id.vp_wallet_main;
    public static final int vw_header = R.id.vw_header;
    public static final int vw_line = R.id.vw_line;
    public static final int vw_share_left = R.id.vw_share_left;
    public static final int vw_share_right = R.id.vw_share_right;
    public static final int waitTitleCl = R.id.waitTitleCl;
    public static final int waitTitleIv;
    public static final int waitTitleTv;
    public static final int warningTv;
    public static final int way = R.id.way;
    public static final int way_detail = R.id.way_detail;
    public static final int web_view = R.id.web_view;
    public static final int webview = R.id.webview;
    /**
     * Last blank final in declaration order. The static block's final line assigns it 2131298702.
     */
    public static final int weightTv;
    public static final int withText = R.id.withText;
    public static final int withinBounds = R.id.withinBounds;
    public static final int wrap = R.id.wrap;
    public static final int wrap_content = R.id.wrap_content;
    public static final int wrap_reverse = R.id.wrap_reverse;
    public static final int wrapper = R.id.wrapper;
    public static final int wv_birth_day = R.id.wv_birth_day;
    public static final int wv_birth_month = R.id.wv_birth_month;
    public static final int wv_birth_year = R.id.wv_birth_year;
    public static final int wv_end_time_hour = R.id.wv_end_time_hour;
    public static final int wv_four = R.id.wv_four;
    public static final int wv_one = R.id.wv_one;
    public static final int wv_start_time_hour = R.id.wv_start_time_hour;
    public static final int wv_three = R.id.wv_three;
    public static final int wv_two = R.id.wv_two;
    public static final int year = R.id.year;
    public static final int year_chart = R.id.year_chart;
    public static final int year_month_switch = R.id.year_month_switch;
    public static final int zero_corner_chip = R.id.zero_corner_chip;

    static {
        // Each blank final above must be assigned exactly once here; javac rejects a missing or
        // repeated assignment to a static final field. The block runs once, when ViewIds is first
        // initialized, for example when another class reads a non-constant field such as CommitTv.
        // Reading a literal field does not trigger this block, because its value is already
        // inlined.
        CommitTv = 2131296260;
        addTv = 2131296339;
        addressDetailTv = 2131296341;
        addressInBagTv = 2131296342;
        addressTv = 2131296344;
        appHelpBackIv = 2131296358;
        appHelpGuideItemCl = 2131296359;
        appHelpGuideItemTv = 2131296360;
        appHelpGuideRv = 2131296361;
        appHelpGuideTv = 2131296362;
        appHelpItemCl = 2131296363;
        appHelpItemTv = 2131296364;
        appHelpProblemTv = 2131296365;
        appHelpPrv = 2131296366;
        appHelpSimpleWebView = 2131296367;
        appHelpVersionInfoTv = 2131296368;
        appHelpVp = 2131296369;
        appHelpWebTitleTv = 2131296370;
        arrowPopIv = 2131296371;
        backIv = 2131296379;
        bagIdTv = 2131296380;
        bagRv = 2131296382;
        bigPicIv = 2131296392;
        btn = 2131296399;
        btn_gowork = 2131296415;
        btn_grab_grabOrderHallItem = 2131296416;
        btn_quit_grabOrderHallItem = 2131296427;
        btn_route_bottomsheet = 2131296430;
        checkOtherIv = 2131296477;
        checkOtherPhoneEt = 2131296478;
        checkOtherPhoneRl = 2131296479;
        checkOtherRl = 2131296480;
        checkSelfIv = 2131296481;
        checkSelfRl = 2131296482;
        chooseTv = 2131296491;
        clearAllUnreadIv = 2131296507;
        commitFirstDeliverTv = 2131296522;
        commitTv = 2131296523;
        datepicker = 2131296575;
        deleteBagIv = 2131296589;
        deleteIv = 2131296591;
        deleteTv = 2131296592;
        deliveryCl = 2131296593;
        deliveryNXRv = 2131296594;
        deliveryScanRv = 2131296595;
        desc1ScannedTv = 2131296603;
        devider = 2131296609;
        directDeliveryVp = 2131296624;
        downloadApkGrayTv = 2131296634;
        downloadApkIv = 2131296635;
        downloadApkOnlineTv = 2131296636;
        downloadApkVersionTv = 2131296637;
        eachBagScanItemBottomView = 2131296648;
        eachBagScanItemCountTv = 2131296649;
        eachBagScanItemNodeTv = 2131296650;
        eachBagScanRv = 2131296651;
        editTv = 2131296656;
        emptyCl = 2131296660;
        et_input_code = 2131296679;
        examBackIv = 2131296690;
        examCountTv = 2131296691;
        examDetailHeaderTitleTv = 2131296693;
        examItemContainer = 2131296701;
        examItemDotIv = 2131296702;
        examItemPublishTimeTv = 2131296704;
        examItemScoreTv = 2131296705;
        examItemStatusTv = 2131296706;
        examItemTimeTv = 2131296707;
        examItemTitleTv = 2131296708;
        examListBackIv = 2131296709;
        examListRv = 2131296710;
        examListSubTitleTv = 2131296711;
        examRv = 2131296714;
        examSubmitTv = 2131296715;
        examTimeTv = 2131296716;
        expressIdInBagTv = 2131296724;
        expressIdTv = 2131296725;
        feedbackAddTv = 2131296730;
        feedbackClassRv = 2131296731;
        feedbackContactEt = 2131296732;
        feedbackDetailAskAgainTv = 2131296733;
        feedbackDetailEditCl = 2131296734;
        feedbackDetailEditEt = 2131296735;
        feedbackDetailEditImgRv = 2131296736;
        feedbackDetailRecordContentTv = 2131296737;
        feedbackDetailRecordImageRv = 2131296738;
        feedbackDetailRecordPaddingView = 2131296739;
        feedbackDetailRecordTimeClassTv = 2131296740;
        feedbackDetailRecordTypeIv = 2131296741;
        feedbackDetailRv = 2131296742;
        feedbackImageGridIv = 2131296743;
        feedbackItemClassTv = 2131296744;
        feedbackItemContainer = 2131296745;
        feedbackItemContentTv = 2131296746;
        feedbackItemFirstContentTv = 2131296747;
        feedbackItemReplyIv = 2131296748;
        feedbackItemTimeTv = 2131296749;
        feedbackListEmptyError = 2131296750;
        feedbackListRv = 2131296751;
        finishedTitleIv = 2131296760;
        finishedTitleTv = 2131296761;
        fl_route_bottomsheet_list = 2131296771;
        generalHistoryView = 2131296797;
        globalItemAddrTv = 2131296801;
        globalItemCodeTv = 2131296802;
        globalItemIconIv = 2131296803;
        globalItemLineViewBottom = 2131296804;
        globalItemLineViewTop = 2131296805;
        goodsNameTv = 2131296808;
        grabOrderTaskHallRv = 2131296811;
        guideMaskHomePage = 2131296820;
        guideMaskUserCenter = 2131296821;
        handoverCl = 2131296822;
        handoverClEmpty = 2131296823;
        hisRealSwitchCl = 2131296832;
        hisRouteBackIv = 2131296833;
        hisRouteBlackCoverIv = 2131296834;
        hisRouteCardCl = 2131296835;
        hisRouteCardDistance = 2131296836;
        hisRouteDetailItemAddrTv = 2131296837;
        hisRouteDetailItemFetch = 2131296838;
        hisRouteDetailItemIv = 2131296839;
        hisRouteDetailItemLineBottom = 2131296840;
        hisRouteDetailItemLineTop = 2131296841;
        hisRouteDetailItemNodeRangeTv = 2131296842;
        hisRouteDetailItemNodeTv = 2131296843;
        hisRouteDetailItemSend = 2131296844;
        hisRouteDetailItemShoupaiRangeTv = 2131296845;
        hisRouteDetailItemTimeTv = 2131296846;
        hisRouteDetailMap = 2131296847;
        hisRouteDetailRv = 2131296848;
        hisRouteDetailTipCl = 2131296849;
        hisRouteDetailTipSmallCl = 2131296850;
        hisRouteDetailVp = 2131296851;
        hisRouteEndAddrTv = 2131296852;
        hisRouteEndNodeTv = 2131296853;
        hisRouteEndTimeTv = 2131296854;
        hisRouteListModeCl = 2131296855;
        hisRouteListModeIv = 2131296856;
        hisRouteListModeTopCl = 2131296857;
        hisRouteStartAddrTv = 2131296858;
        hisRouteStartNodeTv = 2131296859;
        hisRouteStartTimeTv = 2131296860;
        hisRouteVpAddrTv = 2131296861;
        hisRouteVpCodeTv = 2131296862;
        hisRouteVpFetchTv = 2131296863;
        hisRouteVpNodeRangeTv = 2131296864;
        hisRouteVpSendTv = 2131296865;
        hisRouteVpShoupaiRangeTv = 2131296866;
        hisRouteVpTimeTv = 2131296867;
        hisStats5MinutesTipIv = 2131296868;
        hisStatsCompleteTaskRateTv = 2131296869;
        hisStatsCompleteTaskTv = 2131296870;
        hisStatsConfirmTv = 2131296871;
        hisStatsCuidDifferentTv = 2131296873;
        hisStatsDateBackIv = 2131296874;
        hisStatsDetailTipIv = 2131296875;
        hisStatsDifferentDevIdCountTv = 2131296876;
        hisStatsDifferentDevIdIv = 2131296877;
        hisStatsDispatcherBringBackCountTv = 2131296879;
        hisStatsDispatcherBringBackIv = 2131296880;
        hisStatsDistanceIllegalCountTv = 2131296882;
        hisStatsEmployeeDistanceIllegalCountTv = 2131296883;
        hisStatsEndDateTv = 2131296884;
        hisStatsExceptionArrowIv = 2131296885;
        hisStatsExceptionClickView = 2131296886;
        hisStatsExceptionCountTv = 2131296887;
        hisStatsExceptionGroup = 2131296888;
        hisStatsFalseConnectCountTv = 2131296889;
        hisStatsFalseConnectionIv = 2131296890;
        hisStatsFetchCountTv = 2131296892;
        hisStatsFetchTipIv = 2131296893;
        hisStatsFetchWeightTv = 2131296894;
        hisStatsFiveMinCountTv = 2131296895;
        hisStatsFragmentBackIv = 2131296896;
        hisStatsFragmentCalCl = 2131296897;
        hisStatsIllegalCountTv = 2131296902;
        hisStatsIllegalTipIv = 2131296903;
        hisStatsJBConfirmCountTv = 2131296904;
        hisStatsJBConfirmTipIv = 2131296905;
        hisStatsJointDistanceIllegalCount = 2131296907;
        hisStatsNoTrackCountTv = 2131296908;
        hisStatsNoTrackIv = 2131296909;
        hisStatsOnTimeTaskRateTv = 2131296911;
        hisStatsOnTimeTaskTv = 2131296912;
        hisStatsRepeatCountTv = 2131296913;
        hisStatsRepeatDistanceIllegalCount = 2131296914;
        hisStatsSelfJBCountTv = 2131296915;
        hisStatsSelfJBTipIv = 2131296916;
        hisStatsSendCountTv = 2131296917;
        hisStatsSendTipIv = 2131296918;
        hisStatsSendWeightTv = 2131296919;
        hisStatsSingleDateTv = 2131296920;
        hisStatsStartDateTv = 2131296921;
        hisStatsTipAsyncConnect = 2131296922;
        hisStatsTipAsyncToSyncConnect = 2131296923;
        hisStatsTipCl = 2131296924;
        hisStatsTipCompleteRateTv = 2131296925;
        hisStatsTipExceptionTv = 2131296926;
        hisStatsTipOnDistanceUnusual = 2131296927;
        hisStatsTipOnTimeRateTv = 2131296928;
        hisStatsTipRepeatTv = 2131296929;
        hisStatsTipSyncConnect = 2131296930;
        hisStatsTipTotalTv = 2131296931;
        hisStatsTipTotalWeightTv = 2131296932;
        hisStatsTotalCountTv = 2131296933;
        hisStatsTotalTaskTv = 2131296934;
        hisStatsTotalTipIv = 2131296935;
        hisStatsTotalWeightTv = 2131296936;
        hisStatsValidTotalCountTv = 2131296937;
        hisTrackPlanDistanceTv = 2131296938;
        hisTrackPlanSwitchCl = 2131296939;
        hisTrackPlanSwitchIv = 2131296940;
        hisTrackRealDistanceTv = 2131296942;
        hisTrackRealSwitchIv = 2131296943;
        homeBannerCloseIv = 2131296946;
        homeBannerLl = 2131296947;
        homeBannerTv = 2131296948;
        homeDrawerLayout = 2131296949;
        hometab = 2131296950;
        illegalStatsExceptionArrowIv = 2131296959;
        illegalStatsExceptionClickView = 2131296960;
        illegalStatsExceptionGroup = 2131296961;
        indicatorRv = 2131297035;
        inputCodeEt = 2131297037;
        inputFirstDeliverEt = 2131297038;
        ivBack = 2131297058;
        ivHisFragmentBack = 2131297063;
        ivHisTaskListTitleBack = 2131297064;
        iv_bag_tips = 2131297077;
        iv_big_slash_code = 2131297081;
        iv_cangku_scan_list_delete = 2131297083;
        iv_cangku_scan_list_select = 2131297084;
        iv_cangku_scan_list_total = 2131297085;
        iv_get = 2131297106;
        iv_get_map = 2131297107;
        iv_his_bag_receive = 2131297109;
        iv_his_bag_receive_should = 2131297110;
        iv_his_bag_send = 2131297111;
        iv_his_bag_send_should = 2131297112;
        iv_his_list_bottomsheet_close = 2131297113;
        iv_home_drawer = 2131297114;
        iv_icon = 2131297115;
        iv_node_dot = 2131297132;
        iv_route_bottomsheet_close = 2131297138;
        iv_scan_list_total = 2131297145;
        iv_selectAll_noManGetPackage = 2131297148;
        iv_send = 2131297149;
        iv_send_map = 2131297150;
        iv_shell = 2131297151;
        iv_slash_code = 2131297152;
        iv_tongchengjian_tip = 2131297159;
        llDatePick = 2131297214;
        llHisTaskListDatePick = 2131297215;
        llHisTaskListTitle = 2131297216;
        llMonthHisContent = 2131297217;
        ll_cangku_list_count_current = 2131297233;
        ll_cangku_scan_count = 2131297234;
        ll_cangku_scan_list_item = 2131297235;
        ll_cangku_scan_list_item_finished = 2131297236;
        ll_cangku_scan_list_total = 2131297237;
        ll_contact_myGrabOrderItem = 2131297245;
        ll_day_month_tab = 2131297249;
        ll_his_list_bottomsheet = 2131297265;
        ll_his_task_receive = 2131297266;
        ll_his_task_send = 2131297267;
        ll_lookUp_myGrabOrderItem = 2131297272;
        ll_map_grabOrderHallItem = 2131297274;
        ll_map_myGrabOrderItem = 2131297275;
        ll_operateArea_myGrabOrderItem = 2131297287;
        ll_riderInfo_grabOrderHallItem = 2131297294;
        ll_riderInfo_myGrabOrderItem = 2131297295;
        ll_scan_list_total = 2131297304;
        ll_scan_title = 2131297305;
        ll_schedule_tab = 2131297306;
        ll_selectAll_noManGetPackage = 2131297308;
        ll_wrapper = 2131297325;
        mLoadingIndicatorView = 2131297338;
        marketCl = 2131297347;
        marketNameTv = 2131297350;
        marketNumTv = 2131297351;
        maskGuideHome1Iv = 2131297354;
        maskGuideHome2Iv = 2131297355;
        maskGuideHomeExitTv = 2131297356;
        maskGuideHomeNextTv = 2131297357;
        maskGuideUserCenterExitTv = 2131297358;
        missionDetailRealShouPaiLl = 2131297371;
        missionDetailRealShouPaiRv = 2131297372;
        missionRealShouPaiLl = 2131297379;
        missionRealShouPaiTv = 2131297380;
        missionVerifyAllIv = 2131297381;
        missionVerifyAllLl = 2131297382;
        missionVerifyCommitTv = 2131297384;
        missionVerifyCountTv = 2131297385;
        missionVerifyDialogCancelTv = 2131297386;
        missionVerifyDialogCountTv = 2131297387;
        missionVerifyDialogNameTv = 2131297388;
        missionVerifyDialogOKTv = 2131297389;
        missionVerifyDialogSFCodeTv = 2131297390;
        missionVerifyEt = 2131297391;
        missionVerifyItemCl = 2131297392;
        missionVerifyItemIv = 2131297393;
        missionVerifyItemTv = 2131297394;
        missionVerifyRv = 2131297395;
        myGrabOrderTaskRv = 2131297434;
        myTaskGrabOrderTv = 2131297435;
        noticeCenterBackIv = 2131297447;
        noticeCenterEditAllIv = 2131297448;
        noticeCenterEditAllLl = 2131297449;
        noticeCenterEditCl = 2131297451;
        noticeCenterEditDeleteTv = 2131297452;
        noticeCenterEditTv = 2131297453;
        noticeCenterListPrv = 2131297454;
        numTv = 2131297463;
        offlineCommitErrorTv = 2131297466;
        offlineCommitEt = 2131297467;
        offlineCommitFetchIv = 2131297468;
        offlineCommitFetchLl = 2131297469;
        offlineCommitFetchTv = 2131297470;
        offlineCommitSendIv = 2131297471;
        offlineCommitSendLl = 2131297472;
        offlineCommitSendTv = 2131297473;
        offlineCommitTv = 2131297474;
        offlineScanBackIv = 2131297475;
        offlineScanBagCountTv = 2131297476;
        offlineScanCommitAllTv = 2131297478;
        offlineScanCommitTv = 2131297479;
        offlineScanHisBagExistErrTv = 2131297480;
        offlineScanHisCodeTv = 2131297481;
        offlineScanHisCommitTimeTv = 2131297482;
        offlineScanHisItemTv = 2131297483;
        offlineScanHisRv = 2131297484;
        offlineScanHisStatusTv = 2131297485;
        offlineScanHisSv = 2131297486;
        offlineScanHisTitleNeedUploadCl = 2131297488;
        offlineScanHisTitleNeedUploadIv = 2131297489;
        offlineScanHisTitleNeedUploadTv = 2131297490;
        offlineScanHisTitleTv = 2131297491;
        offlineScanHisTitleUploadedCl = 2131297492;
        offlineScanHisTitleUploadedIv = 2131297493;
        offlineScanHisTitleUploadedTv = 2131297494;
        offlineScanHisTypeTv = 2131297495;
        offlineScanHisUploadTimeTv = 2131297496;
        offlineScanHisVp = 2131297497;
        offlineScanInputEt = 2131297498;
        offlineScanItemBottom = 2131297499;
        offlineScanItemCloseIv = 2131297500;
        offlineScanItemTitleTv = 2131297501;
        offlineScanItemTv = 2131297502;
        offlineScanPackageCountTv = 2131297503;
        offlineScanRecordBigNetTv = 2131297504;
        offlineScanRecordCl = 2131297505;
        offlineScanRecordCodeTv = 2131297506;
        offlineScanRecordCountTv = 2131297507;
        offlineScanRecordTimeTv = 2131297508;
        offlineScanRecordTypeTv = 2131297509;
        offlineScanRv = 2131297510;
        personTv = 2131297556;
        phoneNameTv = 2131297557;
        phoneTv = 2131297559;
        problemClassCl = 2131297571;
        problemClassTv = 2131297572;
        prv_noManGetPackage = 2131297581;
        prv_noman_list = 2131297582;
        realtimeTrackBackIv = 2131297602;
        realtimeTrackLocationIv = 2131297603;
        realtimeTrackMap = 2131297604;
        realtimeTrackPlanDistanceTv = 2131297605;
        realtimeTrackPlanSwitchCl = 2131297606;
        realtimeTrackPlanSwitchIv = 2131297607;
        realtimeTrackRealDistanceTipTv = 2131297608;
        realtimeTrackRealDistanceTv = 2131297609;
        realtimeTrackRealSwitchCl = 2131297610;
        realtimeTrackRealSwitchIv = 2131297611;
        realtimeTrackTipCl = 2131297612;
        realtimeTrackTipSmallCl = 2131297613;
        realtimeTrackVp = 2131297614;
        realtimeTrackVpAddrTv = 2131297615;
        realtimeTrackVpArriveTv = 2131297616;
        realtimeTrackVpCodeTv = 2131297617;
        realtimeTrackVpFetchTv = 2131297618;
        realtimeTrackVpLeftTv = 2131297619;
        realtimeTrackVpSendTv = 2131297620;
        realtimeTrackVpStatusLine = 2131297621;
        realtimeTrackVpTimeTv = 2131297622;
        rlContent = 2131297649;
        rl_cangku_scan_list_delete = 2131297654;
        rl_fail = 2131297668;
        rl_route_bottomsheet = 2131297683;
        rl_route_bottomsheet_btn = 2131297684;
        routeBeyondBottomSheetBg = 2131297705;
        routeBeyondCommitTv = 2131297706;
        routeBeyondExpandLl = 2131297707;
        routeBeyondExpandTv = 2131297708;
        routeBeyondRouteAddrEnd = 2131297709;
        routeBeyondRouteAddrStart = 2131297710;
        routeBeyondRouteCodeEnd = 2131297711;
        routeBeyondRouteCodeStart = 2131297712;
        routeChooseActivityAllRt = 2131297713;
        routeChooseActivityDialog = 2131297714;
        routeChooseActivityExeRt = 2131297715;
        routeChooseActivityRv = 2131297720;
        routeChooseActivityUnExeRt = 2131297722;
        routeChooseTabCountTextTv = 2131297724;
        routeChooseTabCountTv = 2131297725;
        routeChooseTabIndicator = 2131297726;
        routeHistoryList = 2131297727;
        routeItemNOdeWrapperLl = 2131297728;
        routeItemPersonTv = 2131297730;
        routeItemRouteInfoCl = 2131297731;
        routeItemStartTimeTv = 2131297734;
        routeItemStatusTv = 2131297735;
        routeNodeCodeViewLine = 2131297738;
        routeNodeCodeViewTv = 2131297739;
        route_frame_not_onduty = 2131297746;
        rvMonthHisList = 2131297750;
        rv_cangku_scan_list = 2131297751;
        rv_scan_list = 2131297755;
        scanedCountGroup = 2131297774;
        scannedCountTv = 2131297775;
        scannedDetailFirstDeliverTv = 2131297776;
        scannedNumFirstDeliverTv = 2131297778;
        selfCheckBackIv = 2131297806;
        selfCheckBatteryBtnTv = 2131297807;
        selfCheckImageBackIv = 2131297808;
        selfCheckImageTipRv = 2131297809;
        selfCheckImagesRv = 2131297810;
        selfCheckImagesTipBtnTv = 2131297811;
        selfCheckImagesTipTv = 2131297812;
        selfCheckItemBtnTv = 2131297813;
        selfCheckItemContentTv = 2131297814;
        selfCheckItemImageIv = 2131297815;
        selfCheckItemImageTipRv = 2131297816;
        selfCheckItemImageTipTv = 2131297817;
        selfCheckItemImageTv = 2131297818;
        selfCheckItemTitleTv = 2131297819;
        selfCheckScrollView = 2131297820;
        selfCheckSettingsRv = 2131297821;
        sfSlideLayout = 2131297826;
        shunluCameraCancelTv = 2131297832;
        shunluCameraConfirmLl = 2131297833;
        shunluCameraTipIv = 2131297834;
        shunluCameraTipTv = 2131297835;
        shunluCarBannerCl = 2131297836;
        shunluCarBannerIv = 2131297837;
        shunluCarBannerTv = 2131297838;
        shunluCarCommitTv = 2131297839;
        shunluCarLicenseBackFl = 2131297840;
        shunluCarLicenseBackPicIv = 2131297841;
        shunluCarLicenseBackRetryTv = 2131297842;
        shunluCarLicenseFrontFl = 2131297844;
        shunluCarLicenseFrontPicIv = 2131297845;
        shunluCarLicenseFrontRetryTv = 2131297846;
        shunluCarLicenseLine = 2131297847;
        shunluCarLicenseNumTv = 2131297848;
        shunluCarLicenseTextCl = 2131297849;
        shunluCarManCarFl = 2131297852;
        shunluCarManCarPicIv = 2131297853;
        shunluCarManCarRetryTv = 2131297854;
        shunluCarTopView = 2131297856;
        shunluCarTypeAxleTv = 2131297857;
        shunluCarTypeColorBlueCl = 2131297858;
        shunluCarTypeColorBlueIv = 2131297859;
        shunluCarTypeColorConfirmTv = 2131297860;
        shunluCarTypeColorGreenCl = 2131297861;
        shunluCarTypeColorGreenIv = 2131297862;
        shunluCarTypeColorYellowCl = 2131297863;
        shunluCarTypeColorYellowIv = 2131297864;
        shunluCarTypeCommitTv = 2131297865;
        shunluCarTypeEditCl = 2131297866;
        shunluCarTypeEditColorCl = 2131297867;
        shunluCarTypeEditColorLabelTv = 2131297868;
        shunluCarTypeEditColorTv = 2131297869;
        shunluCarTypeEditTypeInfoCl = 2131297870;
        shunluCarTypeEditTypeInfoTv = 2131297871;
        shunluCarTypeEditVolumeEt = 2131297873;
        shunluCarTypeEditVolumeTv = 2131297874;
        shunluCarTypeEditWeightEt = 2131297876;
        shunluCarTypeEditWeightTv = 2131297877;
        shunluCarTypeGaolanTv = 2131297878;
        shunluCarTypeInfoCityTv = 2131297879;
        shunluCarTypeInfoCl = 2131297880;
        shunluCarTypeInfoLabelTv = 2131297881;
        shunluCarTypeInfoTypeTv = 2131297882;
        shunluCarTypeInfoVolumeTv = 2131297883;
        shunluCarTypeInfoWeightTv = 2131297884;
        shunluCarTypeLengcangcheTv = 2131297885;
        shunluCarTypeLength1Tv = 2131297886;
        shunluCarTypeLength2Tv = 2131297887;
        shunluCarTypeLength3Tv = 2131297888;
        shunluCarTypeLength4Tv = 2131297889;
        shunluCarTypePingbanTv = 2131297890;
        shunluCarTypeTezhongTv = 2131297891;
        shunluCarTypeVolumeRegulationIv = 2131297892;
        shunluCarTypeXiangshiTv = 2131297893;
        shunluCarTypeYiticheTv = 2131297894;
        shunluDriverCityBannerCl = 2131297895;
        shunluDriverCityBannerIv = 2131297896;
        shunluDriverCityBannerTv = 2131297897;
        shunluDriverCityChooseTv = 2131297898;
        shunluDriverCityCl = 2131297899;
        shunluDriverCityTextTv = 2131297900;
        shunluDriverCityTitleTv = 2131297901;
        shunluDriverCommitTv = 2131297902;
        shunluDriverIdBackFl = 2131297903;
        shunluDriverIdBackPicIv = 2131297904;
        shunluDriverIdBackRetryTv = 2131297905;
        shunluDriverIdCardLine = 2131297907;
        shunluDriverIdCardNameTv = 2131297908;
        shunluDriverIdCardNumTv = 2131297909;
        shunluDriverIdCardTextCl = 2131297910;
        shunluDriverIdFrontFl = 2131297911;
        shunluDriverIdFrontPicIv = 2131297912;
        shunluDriverIdFrontRetryTv = 2131297913;
        shunluDriverLicenseFl = 2131297915;
        shunluDriverLicenseLine = 2131297916;
        shunluDriverLicensePicIv = 2131297917;
        shunluDriverLicenseRetryTv = 2131297918;
        shunluDriverLicenseTextCl = 2131297919;
        shunluDriverLicenseTv = 2131297920;
        shunluErrorView = 2131297921;
        shunluInfoCarCl = 2131297922;
        shunluInfoCarNumTv = 2131297923;
        shunluInfoCarRv = 2131297924;
        shunluInfoCarStatusIv = 2131297925;
        shunluInfoCarTypeTv = 2131297926;
        shunluInfoDriverCl = 2131297927;
        shunluInfoDriverStatusIv = 2131297928;
        shunluInfoDriverTv = 2131297929;
        shunluInfoIdTv = 2131297930;
        shunluInfoLogoutTv = 2131297931;
        shunluInfoNameTv = 2131297932;
        shunluInfoRefresh = 2131297933;
        shunluInfoTipTv = 2131297934;
        shunluLoginCheckIv = 2131297935;
        shunluLoginErrorTv = 2131297936;
        shunluLoginPhoneEt = 2131297937;
        shunluLoginPrivateHtmlTv = 2131297938;
        shunluLoginRegHtmlTv = 2131297939;
        shunluLoginSendSmsTv = 2131297940;
        shunluLoginSmsEt = 2131297941;
        shunluLoginTv = 2131297942;
        shunluStatusHistoryLl = 2131297943;
        shunluStatusIdCardDeleteIv = 2131297944;
        shunluStatusIdCardEt = 2131297945;
        shunluStatusNameTv = 2131297946;
        shunluStatusPhoneTv = 2131297947;
        shunluStatusQueryTv = 2131297948;
        shunluStatusResultIdCardTv = 2131297949;
        shunluStatusResultTv = 2131297950;
        simpleWebView = 2131297951;
        skipTv = 2131297954;
        sl_content = 2131297955;
        slideIconImg = 2131297957;
        slideRightDescText = 2131297961;
        splashGuideExitTv = 2131297974;
        splashGuideItemIv = 2131297975;
        splashGuideVp = 2131297976;
        // Assigned 2131298000. Together with suggestionEt (2131298007) and swipe_cangku_scan
        // (2131298012), these show the static-block numbers still rising in declaration order
        // where most neighbours come from R.id.
        storePhoneCl = 2131298000;
        suggestionEt = 2131298007;
        swipe_cangku_scan = 2131298012;
        tagTv = 2131298019;
        taskHallGrabOrderTv = 2131298029;
        timeTv = 2131298154;
        tipClearUnreadTv = 2131298156;
        tipsIv = 2131298157;
        totalNumFirstDeliverTv = 2131298188;
        turnToHisStatsTv = 2131298200;
        tvDatePick = 2131298203;
        tvHisTaskListTitle = 2131298205;
        tvLine1 = 2131298206;
        tvLine2 = 2131298207;
        tvScannedUnit = 2131298216;
        tvTitleName = 2131298219;
        tvUnit1 = 2131298220;
        tvUnit2 = 2131298221;
        tv_beacon_countdown = 2131298245;
        tv_beacon_desc = 2131298246;
        tv_beacon_retry = 2131298247;
        tv_buyer = 2131298249;
        tv_cangku_jiaojie = 2131298257;
        tv_cangku_list_count_current = 2131298258;
        tv_cangku_list_count_finish = 2131298259;
        tv_cangku_rucang = 2131298260;
        tv_cangku_scan_count_finished = 2131298261;
        tv_cangku_scan_count_scan = 2131298262;
        tv_cangku_scan_count_total = 2131298263;
        tv_cangku_scan_list_code = 2131298264;
        tv_cangku_scan_list_code_finished = 2131298265;
        tv_cangku_scan_list_delay = 2131298266;
        tv_cangku_scan_list_delay_finished = 2131298267;
        tv_cangku_scan_list_delete = 2131298268;
        tv_car_status = 2131298273;
        tv_commit_noManGetPackage = 2131298286;
        tv_countDownTime_grabOrderHallItem = 2131298290;
        tv_day_month_tab = 2131298294;
        tv_distance = 2131298307;
        tv_empty = 2131298310;
        tv_endAddress_grabOrderHallItem = 2131298316;
        tv_endAddress_myGrabOrderItem = 2131298317;
        tv_endCode_grabOrderHallItem = 2131298318;
        tv_endCode_myGrabOrderItem = 2131298319;
        tv_endTime_grabOrderHallItem = 2131298322;
        tv_endTime_myGrabOrderItem = 2131298323;
        tv_from_node_address = 2131298345;
        tv_get_map_txt = 2131298349;
        tv_gowork = 2131298350;
        tv_his_bag_receive_count = 2131298354;
        tv_his_bag_receive_count_should = 2131298355;
        tv_his_bag_receive_should_unit = 2131298357;
        tv_his_bag_receive_unit = 2131298358;
        tv_his_bag_send_count = 2131298360;
        tv_his_bag_send_count_should = 2131298361;
        tv_his_bag_send_should_unit = 2131298363;
        tv_his_bag_send_unit = 2131298364;
        tv_his_bagbill_receive_count = 2131298365;
        tv_his_bagbill_send_count = 2131298366;
        tv_his_list_tab_receive = 2131298368;
        tv_his_list_tab_send = 2131298369;
        tv_his_stats_count = 2131298370;
        tv_his_stats_title = 2131298371;
        tv_his_stats_unit = 2131298372;
        tv_his_task_receive_count = 2131298373;
        tv_his_task_send_count = 2131298374;
        tv_icon = 2131298375;
        tv_noManGetPackage_desc = 2131298398;
        tv_noManGetPackage_nodeCode = 2131298399;
        tv_noman_list_commit = 2131298406;
        tv_noman_list_desc = 2131298407;
        tv_noman_list_nodecode = 2131298408;
        tv_notice_content = 2131298411;
        tv_orderState_myGrabOderItem = 2131298418;
        tv_package_desc = 2131298421;
        tv_pickOrderTime_myGrabOderItem = 2131298436;
        tv_predictNum_grabOrderHallItem = 2131298437;
        tv_predictNum_myGrabOrderItem = 2131298438;
        tv_progress = 2131298439;
        tv_riderNo_grabOrderHallItem = 2131298448;
        tv_riderNo_myGrabOrderItem = 2131298449;
        tv_route_bottomsheet_type = 2131298451;
        tv_scan_head_desc = 2131298458;
        tv_scan_list_count = 2131298461;
        tv_scan_list_delete = 2131298462;
        tv_scanned_list = 2131298467;
        tv_scanned_refresh = 2131298469;
        tv_send_map_txt = 2131298475;
        tv_slash_code = 2131298479;
        tv_startAddress_grabOrderHallItem = 2131298482;
        tv_startAddress_myGrabOrderItem = 2131298483;
        tv_startCode_grabOrderHallItem = 2131298484;
        tv_startCode_myGrabOrderItem = 2131298485;
        tv_startDistance_grabOrderHallItem = 2131298486;
        tv_startTime_grabOrderHallItem = 2131298488;
        tv_startTime_myGrabOrderItem = 2131298489;
        tv_systemOrder_grabOderHallItem = 2131298500;
        tv_time_left = 2131298511;
        tv_to_node_address = 2131298519;
        tv_total_package_no = 2131298523;
        tv_unit_area_code = 2131298533;
        typeTv = 2131298543;
        uploadImgRv = 2131298553;
        uploadLogCommitTv = 2131298554;
        uploadLogContactEt = 2131298555;
        uploadLogTaskCodeEt = 2131298556;
        uploadedImgFl = 2131298557;
        uploadedImgIv = 2131298558;
        uploadedImgLl = 2131298559;
        uploadedImgTv = 2131298560;
        usedGroup = 2131298564;
        usedMarketRv = 2131298565;
        userCenterExamDotIv = 2131298566;
        userCenterExamLl = 2131298567;
        userCenterFeedbackDotIv = 2131298568;
        userCenterFeedbackLl = 2131298569;
        userCenterHeadIv = 2131298570;
        userCenterHelpDotIv = 2131298571;
        userCenterHelpLl = 2131298572;
        userCenterHisRouteLl = 2131298573;
        userCenterLogLl = 2131298574;
        userCenterMsgIv = 2131298576;
        userCenterNameTv = 2131298577;
        userCenterOfflineScanLl = 2131298578;
        userCenterOfflineScanRecordLl = 2131298579;
        userCenterPermissionCheckLl = 2131298580;
        userCenterPhoneTv = 2131298581;
        userCenterScrollView = 2131298582;
        userCenterSettingIv = 2131298583;
        userCenterShunluStatusLl = 2131298584;
        userCenterShunluStatusTv = 2131298585;
        userCenterShunluVerifyLl = 2131298586;
        userCenterShunluWalletLl = 2131298587;
        userCenterTaskStatLl = 2131298588;
        userCenterTitleTv = 2131298589;
        userCenterTopBarCl = 2131298590;
        userCenterTopBgIv = 2131298591;
        userCenterVehicleDotIv = 2131298592;
        userCenterVehicleLl = 2131298593;
        userCenterVersionLl = 2131298594;
        userCenterWorkStatusIv = 2131298595;
        userCenterWorkStatusLl = 2131298596;
        userCenterWorkStatusTv = 2131298597;
        vehicleItemAssetAttrCl = 2131298602;
        vehicleItemAssetAttrContentTv = 2131298603;
        vehicleItemCarLengthCl = 2131298606;
        vehicleItemCarLengthContentTv = 2131298607;
        vehicleItemDriveExpiredCl = 2131298610;
        vehicleItemDriveExpiredContentTv = 2131298611;
        vehicleItemDrivePicBackFl = 2131298614;
        vehicleItemDrivePicCl = 2131298615;
        vehicleItemDrivePicFrontFl = 2131298616;
        vehicleItemDriveRegisterCl = 2131298618;
        vehicleItemDriveRegisterContentTv = 2131298619;
        vehicleItemPlateNumCl = 2131298622;
        vehicleItemPlateNumErrorMsgTv = 2131298623;
        vehicleItemPlateNumTv = 2131298626;
        vehicleItemVehicleTypeCl = 2131298627;
        vehicleItemVehicleTypeContentTv = 2131298628;
        vehicleListRv = 2131298632;
        vehicleListTimeTv = 2131298633;
        vehicleSubmitTv = 2131298634;
        vehicleTitleTv = 2131298635;
        vehicleTypeConfirmTv = 2131298636;
        vehicleTypeRv = 2131298637;
        vehicleTypeTitleTv = 2131298638;
        viewLoading = 2131298655;
        viewNetError = 2131298656;
        viewState = 2131298658;
        viewStateDeliverList = 2131298659;
        view_his_list_bottomsheet_bg = 2131298667;
        view_net_state = 2131298673;
        view_route_bottomsheet_bg = 2131298676;
        view_scanned_refresh_line = 2131298678;
        waitTitleIv = 2131298695;
        waitTitleTv = 2131298696;
        warningTv = 2131298697;
        // Final assignment. Removing it, or removing any other line in this block without giving
        // the field a value elsewhere, makes the class fail to compile.
        weightTv = 2131298702;
    }
}
