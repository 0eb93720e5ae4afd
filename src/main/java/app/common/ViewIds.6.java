package app.common;

/**
 * Holds view ids as int constants under their resource names, so callers can write ViewIds.x in
 * place of R.id.x. Every field is public static final, so no caller can reassign one. Fields run
 * in plain ASCII order of their names: uppercase letters sort before '_', and '_' sorts before
 * lowercase. That is why tv_endTime_grabOrderHallItem comes before tv_end_node_addr, and useLogo
 * before use_picture before usedGroup. New entries go in at the same sort point.
 */
public final class ViewIds {
    public static final int tv_endAddress_grabOrderHallItem;
    public static final int tv_endAddress_myGrabOrderItem;
    public static final int tv_endCode_grabOrderHallItem;
    public static final int tv_endCode_myGrabOrderItem;
    /**
     * A field set to R.id.x takes that id's int value. If R.id.x is a compile-time constant, this
     * field is one too, and javac copies the number into every class that reads it. Those classes
     * must then be rebuilt whenever resource ids are regenerated, or they keep the old numbers. If
     * R.id.x is not a constant, the value is read once, when this class initializes.
     */
    public static final int tv_endDistance_grabOrderHallItem = R.id.tv_endDistance_grabOrderHallItem;
    public static final int tv_endDistance_myGrabOrderItem = R.id.tv_endDistance_myGrabOrderItem;
    public static final int tv_endTime_grabOrderHallItem;
    public static final int tv_endTime_myGrabOrderItem;
    /**
     * tv_end_node_addr and tv_end_node_address are two separate ids, as are tv_node_addr and
     * tv_node_address, and tv_start_node_addr and tv_start_node_address. A layout holds only the
     * ids it declares, so findViewById with the other name of a pair returns null rather than the
     * view.
     */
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
    /**
     * R.id.tv_error_massage resolves only while some resource declares an id spelled exactly this
     * way. The spelling must therefore change in the layout and here together. Changing it only
     * here leaves an initializer naming an id that no longer matches.
     */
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
    /**
     * This name and its neighbours tv_pickOrderTime_myGrabOderItem and
     * tv_systemOrder_grabOderHallItem spell "Oder" where similar fields spell "Order". Code must
     * use each name exactly as written here; a lookup with the other spelling refers to a
     * different field or none.
     */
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
    /**
     * v_bottom_line and v_top_line are distinct from view_bottom_line and view_top. Each prefix
     * names its own id, and the two are not interchangeable in findViewById.
     */
    public static final int v_bottom_line = R.id.v_bottom_line;
    /**
     * R.id.v_seperate must keep exactly this spelling to match its resource. A rename has to be
     * made in the layout and here together.
     */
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
    /**
     * view10 through view15 sort ahead of view2 because names compare character by character:
     * "view1..." is less than "view2". The numbers in these names do not order the fields
     * numerically.
     */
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
    public static final int viewLoading;
    public static final int viewNetError;
    public static final int viewProgress = R.id.viewProgress;
    public static final int viewState;
    public static final int viewStateDeliverList;
    public static final int view_background = R.id.view_background;
    public static final int view_bottom = R.id.view_bottom;
    /**
     * view_bottom_line, v_bottom_line and vw_line are three separate ids, and a view carries only
     * the one its layout gives it.
     */
    public static final int view_bottom_line = R.id.view_bottom_line;
    public static final int view_child_divider = R.id.view_child_divider;
    public static final int view_date_picker = R.id.view_date_picker;
    public static final int view_divider = R.id.view_divider;
    public static final int view_empty = R.id.view_empty;
    public static final int view_his_list_bottomsheet_bg;
    public static final int view_invalid = R.id.view_invalid;
    public static final int view_item_divider = R.id.view_item_divider;
    public static final int view_line = R.id.view_line;
    /**
     * view_loading, view_net_error and view_state are separate fields from viewLoading,
     * viewNetError and viewState, despite the similar names. Swapping one for its look-alike
     * targets a different id.
     */
    public static final int view_loading = R.id.view_loading;
    public static final int view_net_error = R.id.view_net_error;
    public static final int view_net_state;
    /**
     * view_offset_helper follows the same rule as every id here: the value is fixed once this
     * class is initialized.
     */
    public static final int view_offset_helper = R.id.view_offset_helper;
    public static final int view_pay_way = R.id.view_pay_way;
    public static final int view_route_bottomsheet_bg;
    public static final int view_route_line = R.id.view_route_line;
    public static final int view_scanned_refresh_line;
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
    /**
     * web_view and webview are two distinct ids. A layout that declares one will not match a
     * lookup with the other, and findViewById returns null in that case.
     */
    public static final int web_view = R.id.web_view;
    public static final int webview = R.id.webview;
    public static final int weightTv;
    public static final int withText = R.id.withText;
    public static final int withinBounds = R.id.withinBounds;
    /**
     * wrap, wrap_content and wrap_reverse are three distinct ids that share a prefix. Each field
     * equals only the R.id entry of the same name.
     */
    public static final int wrap = R.id.wrap;
    public static final int wrap_content = R.id.wrap_content;
    public static final int wrap_reverse = R.id.wrap_reverse;
    public static final int wrapper = R.id.wrapper;
    /**
     * wv_birth_year, wv_birth_month and wv_birth_day are separate ids, one per view, and so are
     * wv_start_time_hour and wv_end_time_hour. Each must be looked up by its own name.
     */
    public static final int wv_birth_day = R.id.wv_birth_day;
    public static final int wv_birth_month = R.id.wv_birth_month;
    public static final int wv_birth_year = R.id.wv_birth_year;
    public static final int wv_end_time_hour = R.id.wv_end_time_hour;
    /**
     * wv_one to wv_four sort as four, one, three, two, following the ASCII rule above. Adding a
     * wv_five would place it before wv_four.
     */
    public static final int wv_four = R.id.wv_four;
    public static final int wv_one = R.id.wv_one;
    public static final int wv_start_time_hour = R.id.wv_start_time_hour;
    public static final int wv_three = R.id.wv_three;
    public static final int wv_two = R.id.wv_two;
    public static final int year = R.id.year;
    public static final int year_chart = R.id.year_chart;
    public static final int year_month_switch = R.id.year_month_switch;
    public static final int zero_corner_chip = R.id.zero_corner_chip;
}
