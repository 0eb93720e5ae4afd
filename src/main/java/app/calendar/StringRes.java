/*
 * Holds a fixed table of named int constants with no behaviour: the class is final, has no methods
 * and only exposes static final fields. Most values are written inline, while nine fields are
 * declared blank and receive their values in the static block at the end, which changes how the
 * compiler treats them. Names are listed in character order and the values rise strictly with
 * them, so no two fields share a value.
 */
package app.calendar;

public final class StringRes {
    /**
     * Values rise by one between many adjacent names, from 2131820544 here to 2131820570 for
     * abc_toolbar_collapse_description, but jump across gaps such as 2131820570 to 2131820599 for
     * app_name; the ascending order holds across every field.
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
    public static final int app_name = 2131820599;
    /**
     * calendar_five precedes calendar_four and calendar_one because entries sort by spelling, not
     * by meaning; their values 2131820604 to 2131820612 follow that spelling order.
     */
    public static final int calendar_five = 2131820604;
    public static final int calendar_four = 2131820605;
    public static final int calendar_month = 2131820606;
    public static final int calendar_one = 2131820607;
    public static final int calendar_ri = 2131820608;
    public static final int calendar_six = 2131820609;
    public static final int calendar_three = 2131820610;
    public static final int calendar_two = 2131820611;
    public static final int calendar_year = 2131820612;
    public static final int commonlib_empty = 2131820636;
    public static final int commonlib_net_error = 2131820637;
    /**
     * Declared without an initializer, so this is not a compile-time constant: it cannot serve as
     * a switch case label or an annotation value, and other classes read it at run time instead of
     * having the number inlined into their compiled code.
     */
    public static final int day_name_format;
    public static final int invalid_date;
    public static final int month_name_format;
    public static final int pop_cancel = 2131820827;
    public static final int pop_ok = 2131820828;
    public static final int pull_to_refresh_from_bottom_pull_label;
    public static final int pull_to_refresh_from_bottom_refreshing_label;
    public static final int pull_to_refresh_from_bottom_release_label;
    public static final int pull_to_refresh_pull_label;
    public static final int pull_to_refresh_refreshing_label;
    public static final int pull_to_refresh_release_label;
    public static final int search_menu_title = 2131820850;
    public static final int status_bar_notification_info_overflow = 2131820875;

    static {
        // Each blank final above must be assigned exactly once here or the class fails to compile;
        // the values fill gaps in the ascending sequence, e.g. 2131820643 sits between
        // commonlib_net_error at 2131820637 and invalid_date at 2131820695.
        day_name_format = 2131820643;
        invalid_date = 2131820695;
        month_name_format = 2131820722;
        pull_to_refresh_from_bottom_pull_label = 2131820835;
        pull_to_refresh_from_bottom_refreshing_label = 2131820836;
        pull_to_refresh_from_bottom_release_label = 2131820837;
        pull_to_refresh_pull_label = 2131820838;
        pull_to_refresh_refreshing_label = 2131820839;
        pull_to_refresh_release_label = 2131820840;
    }
}
