package app.common;

// Constant view resource IDs.
public final class ViewIds {
  /**
   * Every field holds a view id as a plain int. Initialized fields are compile-time constants, so
   * javac copies the number into each class that reads it. Changing a value here has no effect on
   * those classes until they are recompiled. Two names given the same number would name the same
   * view id, so every value has to stay distinct.
   */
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
   * A blank final like this one is not a constant expression. It cannot appear as a switch case
   * label, and readers fetch it at run time rather than having it inlined. It still fills a step
   * in the sequence: its neighbours hold 2131296678 and 2131296680, so the numbering counts this
   * field.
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
   * The run of blank finals below behaves like et_input_code. The numbering steps past them too:
   * examDetailHeaderLineView holds 2131296692, twenty-two above error_retry_btn, matching its
   * place counting every field in between.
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

  public static final int examRv;

  public static final int examSubmitTv;

  public static final int examTimeTv;

  public static final int examTimerLl = 2131296717;

  public static final int examTopRl = 2131296718;

  /**
   * Layout attribute names such as exitUntilCollapsed, fill and gone share this same number space
   * with the widget ids around them. Their numbers continue the same sequence without a break.
   */
  public static final int exitUntilCollapsed = 2131296719;

  public static final int expand_activities_button = 2131296720;

  public static final int expanded_menu = 2131296721;

  public static final int expressCl = 2131296722;

  public static final int expressDeliverListItemLl = 2131296723;

  /**
   * Blank final, so it also cannot serve as a case label. Its slot sits between 2131296723 and
   * 2131296726 together with expressIdTv.
   */
  public static final int expressIdInBagTv;

  public static final int expressIdTv;

  public static final int expressNoDeliverListItemTv = 2131296726;

  public static final int fade = 2131296727;

  public static final int fail_reason = 2131296728;

  public static final int fail_reason_detail = 2131296729;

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

  public static final int fetchTvNumTitle = 2131296752;

  public static final int fetchTvNumUOM = 2131296753;

  public static final int fetchTvWeightTitle = 2131296754;

  public static final int fetchTvWeightUOM = 2131296755;

  public static final int fill = 2131296756;

  public static final int fill_horizontal = 2131296757;

  public static final int fill_vertical = 2131296758;

  public static final int filled = 2131296759;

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

  public static final int hisStats5MinutesTipIv;

  public static final int hisStatsCompleteTaskRateTv;

  public static final int hisStatsCompleteTaskTv;

  public static final int hisStatsConfirmTv;

  /**
   * hisStatsContainerFl holds 2131296872, and hisStatsDifferentDevIdTitleTv, six fields later,
   * holds 2131296878. The blank finals in between each take one step of the sequence.
   */
  public static final int hisStatsContainerFl = 2131296872;

  public static final int hisStatsCuidDifferentTv;

  public static final int hisStatsDateBackIv;

  public static final int hisStatsDetailTipIv;

  public static final int hisStatsDifferentDevIdCountTv;

  public static final int hisStatsDifferentDevIdIv;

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

  public static final int hisTrackRealDistanceTipTv = 2131296941;

  public static final int hisTrackRealDistanceTv;

  public static final int hisTrackRealSwitchIv;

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

  /**
   * Ordering is by character, not by numeric suffix, so imageView10 (2131296973) comes before
   * imageView2 (2131296985). Inserting a new imageView field by number instead of by name would
   * break the ascending pattern.
   */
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

  public static final int indicatorRv;

  public static final int info = 2131297036;

  public static final int inputCodeEt;

  public static final int inputFirstDeliverEt;

  public static final int invisible = 2131297039;

  public static final int italic = 2131297040;

  public static final int itemTv = 2131297041;

  /**
   * Upper-case letters sort before the underscore here: item_noManGetPackageItem_packageNoTv
   * (2131297042) comes ahead of item_noManGetPackage_countTv (2131297043).
   */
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

  /**
   * The same character order puts ivArrow and ivRouteTabHistory ahead of iv_account_setting. Every
   * upper-case letter sorts before '_', so the iv_ names start only after all the camel-case iv
   * names.
   */
  public static final int ivArrow = 2131297057;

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

  public static final int iv_cangku_scan_list_delete;

  public static final int iv_cangku_scan_list_select;

  public static final int iv_cangku_scan_list_total;
}
