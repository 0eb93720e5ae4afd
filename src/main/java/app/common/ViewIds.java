package app.common;

// View ID constants; the constants declared here without a value are assigned elsewhere in this class.
public final class ViewIds {
   /**
    * Each initialized constant here is a compile-time constant, so javac copies its number into
    * every class that reads it. Changing a value only takes effect in callers once they are
    * recompiled as well. The explicit values rise strictly in declaration order, so no two of them
    * are equal. A new constant therefore needs a number not already used in this list.
    */
   public static final int ALT = 2131296256;
   public static final int BOTTOM_END = 2131296257;
   public static final int BOTTOM_START = 2131296258;
   public static final int CTRL = 2131296259;
   /**
    * This is a blank final, not a constant expression, so it cannot serve as a case label in a
    * switch, and readers get its value at class initialization rather than inlined. Its neighbours
    * CTRL (2131296259) and FUNCTION (2131296261) leave 2131296260 unused by any explicit value.
    */
   public static final int CommitTv;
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
   public static final int Scale = 2131296272;
   public static final int TAG_COMPRESS_FILENAME = 2131296273;
   public static final int TAG_DOLLY = 2131296274;
   public static final int TAG_FILE = 2131296275;
   public static final int TAG_FILENAME = 2131296276;
   public static final int TAG_URL = 2131296277;
   public static final int TOP_END = 2131296278;
   public static final int TOP_START = 2131296279;
   public static final int Translate = 2131296280;
   public static final int _slide_layout = 2131296281;
   public static final int accelerate = 2131296282;
   public static final int accessibility_action_clickable_span = 2131296283;
   /**
    * The order is by name as text, so _10 through _19 sit between _1 and _2. As a result _2 is
    * 2131296296, not _1 + 1 = 2131296286, which is _10. Deriving one of these IDs by adding the
    * numeric suffix to a base value gives the wrong view, so refer to each constant by name.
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
    * Blank final, so not usable as a switch case label. The explicit values around it, 2131296338
    * and 2131296340, skip 2131296339.
    */
   public static final int addTv;
   public static final int addressDeliverListItemTv = 2131296340;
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
    * This starts a run of fourteen blank constants, ending at arrowPopIv. None of them is a
    * constant expression, so none can appear as a switch case label.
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
    * Explicit numbering resumes here. 2131296357 (animateToStart) + 15 = 2131296372, so exactly
    * fourteen numbers are skipped, matching the fourteen blank constants above.
    */
   public static final int asConfigured = 2131296372;
   public static final int async = 2131296373;
   public static final int auto = 2131296374;
   public static final int autoComplete = 2131296375;
   public static final int autoCompleteToEnd = 2131296376;
   public static final int autoCompleteToStart = 2131296377;
   public static final int back = 2131296378;
   /**
    * Blank finals follow, with the explicit sequence skipping 2131296379 and 2131296380 here and
    * 2131296382 at bagRv. Keep the surrounding numbers unchanged when adding or removing
    * neighbours, so existing values stay distinct.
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
   public static final int bigPicIv;
   public static final int bitmap = 2131296393;
   public static final int blocking = 2131296394;
   public static final int both = 2131296395;
   public static final int bottom = 2131296396;
   public static final int bottom_button_container = 2131296397;
   public static final int bounce = 2131296398;
   /**
    * Blank final between 2131296398 and 2131296400, so it cannot be a switch case label even
    * though the constants around it can.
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
    * Six consecutive blank constants. The explicit values jump from 2131296476 (chains) to
    * 2131296483 (checkbox), skipping six numbers.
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
   public static final int commitFirstDeliverTv;
   /**
    * Distinct from CommitTv near the top; only the capital letter separates them.
    */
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
    * datepicker, datePicker (2131296572) and date_picker_actions (2131296573) are three separate
    * constants. Only the explicit ones hold known values here, and a mix-up between the spellings
    * compiles silently.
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
    * Blank final, like deleteIv, deleteTv and the delivery constants just below. Code that
    * compares view IDs in a switch has to use if/else for these.
    */
   public static final int deleteBagIv;
   public static final int deleteImgIv = 2131296590;
   public static final int deleteIv;
   public static final int deleteTv;
   /**
    * Four consecutive blank constants. The explicit values jump from 2131296592 (deleteTv's
    * neighbour deleteImgIv is 2131296590) to 2131296596 at deliveryTitle.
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
   /**
    * dialogView and dialog_view (2131296619) are different constants with different values, so the
    * two spellings are not interchangeable.
    */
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
   public static final int downloadApkGrayTv;
   public static final int downloadApkIv;
   public static final int downloadApkOnlineTv;
   public static final int downloadApkVersionTv;
   /**
    * downloadProgress (2131296638) and download_progress (2131296639) differ by one. Swapping them
    * compiles and addresses the neighbouring ID.
    */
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
    * Four blank constants in a row. The explicit values skip from 2131296647 (dropdown_menu) to
    * 2131296652 (easeIn).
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
   /**
    * Blank final. The explicit sequence skips 2131296660 between edt_sms_code and emptyHolder.
    */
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
}
