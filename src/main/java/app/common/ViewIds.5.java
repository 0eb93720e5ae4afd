package app.common;

// View ID constants.
public final class ViewIds {
  /**
   * Fields declared without a value, like this one, are blank finals. Each gets its value exactly
   * once in the static block at the end of the class. Dropping that assignment, or adding a second
   * one, stops the class from compiling. Adding an initializer here as well also stops it from
   * compiling.
   */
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
   * Fields with a value at the declaration take it before the static block runs, because field
   * initializers and the static block run in textual order. Such a field must not also be assigned
   * in the static block.
   */
  public static final int shunluDriverIdCardCl = R.id.shunluDriverIdCardCl;

  public static final int shunluDriverIdCardLine;

  public static final int shunluDriverIdCardNameTv;

  public static final int shunluDriverIdCardNumTv = R.id.shunluDriverIdCardNumTv;

  public static final int shunluDriverIdCardTextCl;

  public static final int shunluDriverIdFrontFl;

  public static final int shunluDriverIdFrontPicIv;

  public static final int shunluDriverIdFrontRetryTv;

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

  public static final int simpleWebView;

  /**
   * Short names such as this one are kept as they stand. Each holds exactly the R.id entry of the
   * same name and nothing else.
   */
  public static final int sin = R.id.sin;

  public static final int skipCollapsed = R.id.skipCollapsed;

  public static final int skipTv;

  public static final int sl_content;

  public static final int slide = R.id.slide;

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

  public static final int storePhoneCl;

  public static final int storeTelEv = R.id.storeTelEv;

  public static final int storeTelTv = R.id.storeTelTv;

  public static final int stretch = R.id.stretch;

  public static final int stub = R.id.stub;

  public static final int submenuarrow = R.id.submenuarrow;

  public static final int submit_area = R.id.submit_area;

  /**
   * This field and suggestion_et read two different R.id entries. Switching a caller from one name
   * to the other changes which ID it gets.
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

  /**
   * Declarations are sorted by plain character order of the name, so textView10 comes before
   * textView2. Uppercase letters sort before the underscore, and the underscore before lowercase
   * letters. Inserting a new field at its sorted place keeps names easy to find. Declaration order
   * has no effect at run time, since no initializer reads another field of this class.
   */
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

  /**
   * Sorts after textView94 because 'W' comes after 'V', and before text_input_end_icon because
   * uppercase letters sort ahead of the underscore.
   */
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

  /**
   * Sorts after tvVersion because the underscore comes after every uppercase letter in character
   * order.
   */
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

  /**
   * Last declaration before the static block. Any field after this point that is set in the static
   * block must be declared before that block runs its assignments. Otherwise the compiler rejects
   * the assignment as a forward reference.
   */
  public static final int tv_endAddressFlag_myGrabOrderItem = R.id.tv_endAddressFlag_myGrabOrderItem;

  static {
    // Runs once, when the class is first initialized, and sets every blank final declared above.
    // Each line copies only its own R.id entry and reads no other field of this class, so the
    // lines can be reordered freely. They do not follow the declaration order.
    shunluErrorView = R.id.shunluErrorView;
    shunluDriverCommitTv = R.id.shunluDriverCommitTv;
    shunluDriverLicenseFl = R.id.shunluDriverLicenseFl;
    shunluDriverLicensePicIv = R.id.shunluDriverLicensePicIv;
    shunluDriverLicenseRetryTv = R.id.shunluDriverLicenseRetryTv;
    shunluDriverLicenseTextCl = R.id.shunluDriverLicenseTextCl;
    shunluDriverLicenseLine = R.id.shunluDriverLicenseLine;
    shunluDriverLicenseTv = R.id.shunluDriverLicenseTv;
    shunluDriverIdCardTextCl = R.id.shunluDriverIdCardTextCl;
    shunluDriverIdCardLine = R.id.shunluDriverIdCardLine;
    shunluDriverIdCardNameTv = R.id.shunluDriverIdCardNameTv;
    shunluDriverIdFrontFl = R.id.shunluDriverIdFrontFl;
    shunluDriverIdFrontPicIv = R.id.shunluDriverIdFrontPicIv;
    shunluDriverIdFrontRetryTv = R.id.shunluDriverIdFrontRetryTv;
    shunluDriverIdBackFl = R.id.shunluDriverIdBackFl;
    shunluDriverIdBackPicIv = R.id.shunluDriverIdBackPicIv;
    shunluDriverIdBackRetryTv = R.id.shunluDriverIdBackRetryTv;
    shunluDriverCityCl = R.id.shunluDriverCityCl;
    shunluDriverCityTextTv = R.id.shunluDriverCityTextTv;
    shunluDriverCityChooseTv = R.id.shunluDriverCityChooseTv;
    shunluDriverCityTitleTv = R.id.shunluDriverCityTitleTv;
    shunluDriverCityBannerCl = R.id.shunluDriverCityBannerCl;
    shunluDriverCityBannerTv = R.id.shunluDriverCityBannerTv;
    shunluDriverCityBannerIv = R.id.shunluDriverCityBannerIv;
    shunluCarTypeTezhongTv = R.id.shunluCarTypeTezhongTv;
    shunluCarTypeVolumeRegulationIv = R.id.shunluCarTypeVolumeRegulationIv;
    shunluCarTypeYiticheTv = R.id.shunluCarTypeYiticheTv;
    shunluCarTypeXiangshiTv = R.id.shunluCarTypeXiangshiTv;
    shunluInfoCarNumTv = R.id.shunluInfoCarNumTv;
    shunluInfoCarRv = R.id.shunluInfoCarRv;
    shunluInfoCarTypeTv = R.id.shunluInfoCarTypeTv;
    shunluInfoCarCl = R.id.shunluInfoCarCl;
    shunluInfoCarStatusIv = R.id.shunluInfoCarStatusIv;
    shunluInfoIdTv = R.id.shunluInfoIdTv;
    shunluInfoNameTv = R.id.shunluInfoNameTv;
    shunluInfoDriverCl = R.id.shunluInfoDriverCl;
    shunluInfoDriverStatusIv = R.id.shunluInfoDriverStatusIv;
    shunluInfoDriverTv = R.id.shunluInfoDriverTv;
    shunluInfoLogoutTv = R.id.shunluInfoLogoutTv;
    shunluInfoTipTv = R.id.shunluInfoTipTv;
    shunluInfoRefresh = R.id.shunluInfoRefresh;
    shunluLoginCheckIv = R.id.shunluLoginCheckIv;
    shunluLoginErrorTv = R.id.shunluLoginErrorTv;
    shunluLoginPhoneEt = R.id.shunluLoginPhoneEt;
    shunluLoginPrivateHtmlTv = R.id.shunluLoginPrivateHtmlTv;
    shunluLoginRegHtmlTv = R.id.shunluLoginRegHtmlTv;
    shunluLoginSendSmsTv = R.id.shunluLoginSendSmsTv;
    shunluLoginSmsEt = R.id.shunluLoginSmsEt;
    shunluLoginTv = R.id.shunluLoginTv;
    shunluStatusIdCardEt = R.id.shunluStatusIdCardEt;
    shunluStatusIdCardDeleteIv = R.id.shunluStatusIdCardDeleteIv;
    shunluStatusQueryTv = R.id.shunluStatusQueryTv;
    shunluStatusNameTv = R.id.shunluStatusNameTv;
    shunluStatusPhoneTv = R.id.shunluStatusPhoneTv;
    shunluStatusResultIdCardTv = R.id.shunluStatusResultIdCardTv;
    shunluStatusResultTv = R.id.shunluStatusResultTv;
    shunluStatusHistoryLl = R.id.shunluStatusHistoryLl;
    simpleWebView = R.id.simpleWebView;
    skipTv = R.id.skipTv;
    slideIconImg = R.id.slideIconImg;
    slideRightDescText = R.id.slideRightDescText;
    sl_content = R.id.sl_content;
    splashGuideVp = R.id.splashGuideVp;
    splashGuideExitTv = R.id.splashGuideExitTv;
    splashGuideItemIv = R.id.splashGuideItemIv;
    storePhoneCl = R.id.storePhoneCl;
    suggestionEt = R.id.suggestionEt;
    swipe_cangku_scan = R.id.swipe_cangku_scan;
    taskHallGrabOrderTv = R.id.taskHallGrabOrderTv;
    tagTv = R.id.tagTv;
    timeTv = R.id.timeTv;
    tipClearUnreadTv = R.id.tipClearUnreadTv;
    tipsIv = R.id.tipsIv;
    totalNumFirstDeliverTv = R.id.totalNumFirstDeliverTv;
    turnToHisStatsTv = R.id.turnToHisStatsTv;
    tvDatePick = R.id.tvDatePick;
    tvHisTaskListTitle = R.id.tvHisTaskListTitle;
    tvLine1 = R.id.tvLine1;
    tvLine2 = R.id.tvLine2;
    tvScannedUnit = R.id.tvScannedUnit;
    tvUnit1 = R.id.tvUnit1;
    tvUnit2 = R.id.tvUnit2;
    tvTitleName = R.id.tvTitleName;
    tv_beacon_countdown = R.id.tv_beacon_countdown;
    tv_beacon_desc = R.id.tv_beacon_desc;
    tv_beacon_retry = R.id.tv_beacon_retry;
    tv_buyer = R.id.tv_buyer;
    tv_cangku_jiaojie = R.id.tv_cangku_jiaojie;
    tv_cangku_list_count_current = R.id.tv_cangku_list_count_current;
    tv_cangku_list_count_finish = R.id.tv_cangku_list_count_finish;
    tv_cangku_rucang = R.id.tv_cangku_rucang;
    tv_cangku_scan_count_finished = R.id.tv_cangku_scan_count_finished;
    tv_cangku_scan_count_scan = R.id.tv_cangku_scan_count_scan;
    tv_cangku_scan_count_total = R.id.tv_cangku_scan_count_total;
    tv_cangku_scan_list_code = R.id.tv_cangku_scan_list_code;
    tv_cangku_scan_list_code_finished = R.id.tv_cangku_scan_list_code_finished;
    tv_cangku_scan_list_delay = R.id.tv_cangku_scan_list_delay;
    tv_cangku_scan_list_delay_finished = R.id.tv_cangku_scan_list_delay_finished;
    tv_cangku_scan_list_delete = R.id.tv_cangku_scan_list_delete;
    tv_car_status = R.id.tv_car_status;
    tv_commit_noManGetPackage = R.id.tv_commit_noManGetPackage;
    tv_countDownTime_grabOrderHallItem = R.id.tv_countDownTime_grabOrderHallItem;
    tv_day_month_tab = R.id.tv_day_month_tab;
    tv_distance = R.id.tv_distance;
    tv_empty = R.id.tv_empty;
  }
}
