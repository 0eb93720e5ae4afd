package app.common;

// View resource id constants.
public final class ViewIds {
    /**
     * Every value given here is one more than the last value given above it, counting each
     * declaration in between. For example, oilCardTitle is 24 declarations below and equals
     * 2131297487 + 24 = 2131297511. Because the values only increase, no two initialized constants
     * in this class share a value. To find the expected id of an entry, count declarations from
     * the nearest initialized neighbour.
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
    public static final int offlineScanRv;
    /**
     * 2131297511 - 2131297487 = 24, one step for each declaration from offlineScanHisTitleCl down
     * to this line.
     */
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
    /**
     * progress, progressBar and progressTxt are separate ids, 2131297573 to 2131297575. Finding a
     * view by one of them will not return a view tagged with another, so callers must use the
     * exact constant.
     */
    public static final int progress = 2131297573;
    public static final int progressBar = 2131297574;
    public static final int progressTxt = 2131297575;
    public static final int progress_circular = 2131297576;
    public static final int progress_horizontal = 2131297577;
    public static final int prvCabinet = 2131297578;
    public static final int prv_mission_list = 2131297579;
    public static final int prv_newhub_list = 2131297580;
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
    /**
     * 2131297623 is rb_undergoing's 2131297601 plus 22, one step for each declaration in between.
     * That keeps the one-per-declaration pattern across the realtimeTrack entries.
     */
    public static final int reason = 2131297623;
    public static final int reason_detail = 2131297624;
    public static final int rectangles = 2131297625;
    /**
     * recycler, recyclerView, recycler_view and recyclerview look alike but hold four different
     * values, 2131297626, 2131297627, 2131297628 and 2131297631. A lookup with one constant never
     * matches a view registered under another.
     */
    public static final int recycler = 2131297626;
    public static final int recyclerView = 2131297627;
    public static final int recycler_view = 2131297628;
    public static final int recycler_view_num_input = 2131297629;
    public static final int recycler_view_photos = 2131297630;
    public static final int recyclerview = 2131297631;
    public static final int recyclerview_footer = 2131297632;
    public static final int recyclerview_header = 2131297633;
    public static final int redEye = 2131297634;
    /**
     * refreshLayout (2131297635) and refresh_layout (2131297637) are distinct ids despite the
     * similar names. Each caller has to use the one its view was tagged with.
     */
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
    /**
     * right, right_icon, right_side and right_wheel_layout are consecutive ids, 2131297645 to
     * 2131297648, one per declaration.
     */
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
    /**
     * rl_wrapper1 to rl_wrapper5 run 2131297694 to 2131297698. The numeric suffix and the id both
     * rise by one, so rl_wrapperN equals 2131297693 + N. For example, rl_wrapper3 is 2131297696.
     */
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
    /**
     * routeChooseActivityFilterCl through routeChooseActivityLoadingView are consecutive,
     * 2131297716 to 2131297719. The Filter entry sits 12 declarations below route_rounded's
     * 2131297704 neighbour rounded, and 2131297704 + 12 = 2131297716.
     */
    public static final int routeChooseActivityFilterCl = 2131297716;
    public static final int routeChooseActivityLine = 2131297717;
    public static final int routeChooseActivityLoadingTv = 2131297718;
    public static final int routeChooseActivityLoadingView = 2131297719;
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
    /**
     * scanDevListImageView and scanDevListImageView2 are 2131297762 and 2131297763. The "2" suffix
     * marks a separate id, not an alias of the first.
     */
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
    /**
     * scrollView (2131297787) and scrollview (2131297790) differ only in letter case but are
     * different ids. Java names are case-sensitive, so each must be referred to exactly.
     */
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
    /**
     * sendTvNumTitle through sendTvWeightUOM are consecutive, 2131297822 to 2131297825.
     */
    public static final int sendTvNumTitle = 2131297822;
    public static final int sendTvNumUOM = 2131297823;
    public static final int sendTvWeightTitle = 2131297824;
    public static final int sendTvWeightUOM = 2131297825;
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
     * shunluCarTypeEditVolumeCl is 2131297872 and shunluCarTypeEditWeightCl is 2131297875. The
     * difference of 3 matches the three declarations from one to the other.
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
}
