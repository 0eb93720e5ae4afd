/*
 * Gives fixed names to int identifiers, which other code reads as StringRes.name in place of raw
 * numbers. The layout matches IdRes: fields given a value inline are compile-time constants copied
 * into the classes that read them. The rest are blank finals set once by the static initializer
 * when the class is first used. Values rise strictly in the order the names sort, with no repeats,
 * and they sit above every value in IdRes.
 */
package app.res.strings;

/**
 * All members are static and the class is final, so its fields are used through the class name,
 * and no subclass can hide them.
 */
public final class StringRes {
    /**
     * The 27 abc_ fields hold the unbroken run 2131820544 to 2131820570. This is the lowest run in
     * the class, because 'a','b','c' sorts before 'a','c','c'.
     */
    public static final int abc_action_bar_home_description = 2131820544;
    public static final int abc_action_bar_up_description = 2131820545;
    public static final int abc_action_menu_overflow_description = 2131820546;
    public static final int abc_action_mode_done = 2131820547;
    public static final int abc_activity_chooser_view_see_all = 2131820548;
    public static final int abc_activitychooserview_choose_application = 2131820549;
    public static final int abc_capital_off = 2131820550;
    public static final int abc_capital_on = 2131820551;
    public static final int abc_menu_alt_shortcut_label = 2131820552;
    public static final int abc_menu_ctrl_shortcut_label = 2131820553;
    public static final int abc_menu_delete_shortcut_label = 2131820554;
    public static final int abc_menu_enter_shortcut_label = 2131820555;
    public static final int abc_menu_function_shortcut_label = 2131820556;
    public static final int abc_menu_meta_shortcut_label = 2131820557;
    public static final int abc_menu_shift_shortcut_label = 2131820558;
    public static final int abc_menu_space_shortcut_label = 2131820559;
    public static final int abc_menu_sym_shortcut_label = 2131820560;
    public static final int abc_prepend_shortcut_label = 2131820561;
    public static final int abc_search_hint = 2131820562;
    public static final int abc_searchview_description_clear = 2131820563;
    public static final int abc_searchview_description_query = 2131820564;
    public static final int abc_searchview_description_search = 2131820565;
    public static final int abc_searchview_description_submit = 2131820566;
    public static final int abc_searchview_description_voice = 2131820567;
    public static final int abc_shareactionprovider_share_with = 2131820568;
    public static final int abc_shareactionprovider_share_with_application = 2131820569;
    public static final int abc_toolbar_collapse_description = 2131820570;
    /**
     * The four account_ fields continue the abc_ run at 2131820571 to 2131820574. They are blank
     * finals, so they cannot be switch case labels, even though the abc_ fields just above can.
     */
    public static final int account_null_tips;
    public static final int account_password_login;
    public static final int account_validate;
    public static final int account_validate_step_one_in_two;
    public static final int already_read_and_agree = 2131820575;
    public static final int autologin_agreement_text = 2131820601;
    /**
     * This cancel (2131820613) is not IdRes.cancel (2131296460). With both classes statically
     * imported, a bare cancel does not compile, so qualify it.
     */
    public static final int cancel;
    public static final int cas_account_password_login;
    public static final int cas_initialization_configuration_failed;
    /**
     * comfirm_modify (2131820623) and confirm_modify (2131820638) are separate fields with
     * separate values. Choosing one in place of the other compiles and silently yields the other
     * value.
     */
    public static final int comfirm_modify = 2131820623;
    public static final int confirm_modify = 2131820638;
    public static final int confirm_ok;
    public static final int confirm_password_same_error_tip_text = 2131820640;
    public static final int failed_to_get_captcha = 2131820668;
    public static final int failed_to_get_login_information;
    public static final int first_login_message_verification = 2131820677;
    public static final int forgot_password_mobile_phone_hint = 2131820678;
    public static final int forgot_password_text = 2131820679;
    public static final int have_no_url;
    public static final int input_new_password = 2131820692;
    public static final int input_new_phone_number = 2131820693;
    public static final int input_regiest_mobile_phone_number = 2131820694;
    public static final int json_error = 2131820697;
    public static final int load_failed;
    public static final int loading;
    public static final int logging_in_too_often = 2131820704;
    public static final int login;
    public static final int login_failed = 2131820706;
    public static final int login_failed_please_try_again = 2131820707;
    public static final int logout = 2131820708;
    public static final int modify_mobile_phone_step_two_in_two;
    public static final int modify_origin_password;
    public static final int modify_password_again = 2131820714;
    public static final int modify_password_current = 2131820715;
    public static final int modify_password_have_no_password = 2131820716;
    public static final int modify_password_new = 2131820717;
    public static final int modify_password_second_step;
    public static final int modify_password_title;
    public static final int modify_pwd = 2131820720;
    public static final int network_error = 2131820775;
    public static final int network_trust_error = 2131820777;
    public static final int new_device_sms_verification_tip;
    public static final int next_step = 2131820780;
    public static final int no_receive_sms = 2131820782;
    /**
     * ok here is set at run time to 2131820786, while IdRes.ok is the constant 2131297513. A
     * switch can use IdRes.ok as a case label, but not this one.
     */
    public static final int ok;
    public static final int old_pwd_null_tips;
    public static final int password_expiration = 2131820791;
    public static final int password_null_tips = 2131820792;
    public static final int password_rule = 2131820793;
    public static final int please_confirm_new_pwd;
    public static final int please_input_account = 2131820817;
    public static final int please_input_cas_account = 2131820818;
    public static final int please_input_complete_info;
    public static final int please_input_correct_info;
    public static final int please_input_new_pwd;
    public static final int please_input_old_pwd = 2131820822;
    public static final int please_input_password;
    public static final int please_input_phone;
    public static final int please_input_vcode = 2131820825;
    public static final int please_read_agreement = 2131820826;
    public static final int pop_cancel = 2131820827;
    public static final int pop_ok = 2131820828;
    public static final int regiest_title;
    public static final int register = 2131820844;
    public static final int register_text;
    public static final int replace_the_equipment = 2131820847;
    public static final int request_vcode_again;
    public static final int search_menu_title = 2131820850;
    public static final int set_login_password = 2131820851;
    public static final int set_password_title;
    public static final int sms_login_text;
    public static final int status_bar_notification_info_overflow = 2131820875;
    public static final int switch_to;
    public static final int switch_to_account_password_login_type_text;
    public static final int switch_to_cas_account_password_login_type_text;
    public static final int switch_to_sms_login_type_text;
    public static final int the_account_is_locked = 2131820880;
    public static final int the_password_is_not_available = 2131820881;
    public static final int the_token_error = 2131820882;
    public static final int two_pwd_differ_tips;
    public static final int user_protocol = 2131821071;
    public static final int vcode;
    public static final int vcode_null_tips;
    public static final int verification_code_are_sent_too_often = 2131821075;
    public static final int verification_code_error;
    public static final int verification_code_sending_failed = 2131821077;

    // Assigned here rather than inline, so these are not compile-time constants.
    static {
        // Every blank final declared above needs exactly one assignment here; leaving one out or
        // repeating one is a compile error. Reading any of these fields first runs this block if
        // the class is not yet initialized.
        account_null_tips = 2131820571;
        account_password_login = 2131820572;
        account_validate = 2131820573;
        account_validate_step_one_in_two = 2131820574;
        cancel = 2131820613;
        cas_account_password_login = 2131820614;
        cas_initialization_configuration_failed = 2131820615;
        confirm_ok = 2131820639;
        failed_to_get_login_information = 2131820669;
        have_no_url = 2131820680;
        load_failed = 2131820701;
        loading = 2131820703;
        login = 2131820705;
        modify_mobile_phone_step_two_in_two = 2131820712;
        modify_origin_password = 2131820713;
        modify_password_second_step = 2131820718;
        modify_password_title = 2131820719;
        new_device_sms_verification_tip = 2131820778;
        ok = 2131820786;
        old_pwd_null_tips = 2131820787;
        please_confirm_new_pwd = 2131820816;
        please_input_complete_info = 2131820819;
        please_input_correct_info = 2131820820;
        please_input_new_pwd = 2131820821;
        please_input_password = 2131820823;
        please_input_phone = 2131820824;
        regiest_title = 2131820843;
        register_text = 2131820845;
        request_vcode_again = 2131820848;
        set_password_title = 2131820852;
        sms_login_text = 2131820857;
        switch_to = 2131820876;
        switch_to_account_password_login_type_text = 2131820877;
        switch_to_cas_account_password_login_type_text = 2131820878;
        switch_to_sms_login_type_text = 2131820879;
        // two_pwd_differ_tips gets 2131821070, one below the inline user_protocol (2131821071), so
        // values stay ascending across the jump from 2131820882 at the_token_error.
        two_pwd_differ_tips = 2131821070;
        vcode = 2131821072;
        vcode_null_tips = 2131821073;
        // verification_code_error (2131821076) sits between the inline constants 2131821075 and
        // 2131821077, filling the slot its name takes in the sorted order.
        verification_code_error = 2131821076;
    }
}
