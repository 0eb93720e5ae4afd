/*
 * Holds named int constants for layouts, one per name, with no instances or behaviour. The names
 * are in alphabetical order and their values rise strictly with that order, with no value used
 * twice. Each one is a compile-time constant, so code that reads it gets the value copied in when
 * that code is compiled; changing a value here requires recompiling those callers.
 */
package app.resources;

public final class LayoutIds {
    /**
     * The values are not consecutive: 0x7f0c006c, between this entry and the next, has no name
     * here.
     */
    public static final int calendar_grid_item = 0x7f0c006b;
    public static final int common_calendar_popup = 0x7f0c006d;
    public static final int common_calendar_range_popup = 0x7f0c006e;
    public static final int common_date_picker = 0x7f0c006f;
    public static final int common_dialog_default_edit = 0x7f0c0070;
    public static final int common_dialog_photoview = 0x7f0c0071;
    public static final int common_dialog_photoview_activitylike = 0x7f0c0072;
    public static final int common_dialog_pic_source_choose = 0x7f0c0073;
    public static final int common_dialog_progress = 0x7f0c0074;
    public static final int common_dialog_single_choice_layout = 0x7f0c0075;
    public static final int common_dialog_tip_custom = 0x7f0c0076;
    public static final int common_dot_textview = 0x7f0c0077;
    public static final int common_empty = 0x7f0c0078;
    public static final int common_error = 0x7f0c0079;
    public static final int common_icon_toast = 0x7f0c007a;
    public static final int common_num_textview = 0x7f0c007b;
    /**
     * 0x7f0c007c, between common_num_textview and this entry, is also not named.
     */
    public static final int common_title_view = 0x7f0c007d;
    public static final int common_toast = 0x7f0c007e;
    public static final int common_upgrade_dialog = 0x7f0c007f;
    public static final int common_view_calendar = 0x7f0c0080;
    public static final int common_view_calendar_range = 0x7f0c0081;
    public static final int date_picker_month = 0x7f0c0083;
    public static final int date_picker_week = 0x7f0c0084;
    public static final int dialog_common = 0x7f0c0096;
    public static final int dialog_loading_small = 0x7f0c00a1;
    public static final int dialog_no_title_common = 0x7f0c00a3;
    public static final int item_dialog_list = 0x7f0c00e9;
    public static final int item_pinyin_list = 0x7f0c0104;
    public static final int item_wheel = 0x7f0c011a;
    public static final int layout_empty_page = 0x7f0c0121;
    public static final int layout_three_wheel = 0x7f0c0127;
    public static final int load_more_2 = 0x7f0c014e;
    /**
     * The notification entries take one unbroken run of values, from 0x7f0c016e up to 0x7f0c017c.
     */
    public static final int notification_action = 0x7f0c016e;
    public static final int notification_action_tombstone = 0x7f0c016f;
    public static final int notification_media_action = 0x7f0c0170;
    public static final int notification_media_cancel_action = 0x7f0c0171;
    public static final int notification_template_big_media = 0x7f0c0172;
    public static final int notification_template_big_media_custom = 0x7f0c0173;
    public static final int notification_template_big_media_narrow = 0x7f0c0174;
    public static final int notification_template_big_media_narrow_custom = 0x7f0c0175;
    public static final int notification_template_custom_big = 0x7f0c0176;
    public static final int notification_template_icon_group = 0x7f0c0177;
    public static final int notification_template_lines_media = 0x7f0c0178;
    public static final int notification_template_media = 0x7f0c0179;
    public static final int notification_template_media_custom = 0x7f0c017a;
    public static final int notification_template_part_chronometer = 0x7f0c017b;
    public static final int notification_template_part_time = 0x7f0c017c;
    public static final int pager_calendar_view = 0x7f0c017d;
    public static final int pop_item_str_array = 0x7f0c018b;
    public static final int pop_loading = 0x7f0c018c;
    public static final int pull_to_refresh_footer = 0x7f0c0192;
    public static final int pull_to_refresh_header = 0x7f0c0193;
    public static final int pull_to_refresh_recyclerview = 0x7f0c0194;
    public static final int refresh_head = 0x7f0c0195;
    public static final int view_common_empty_error = 0x7f0c01e4;
    public static final int view_verifycode_cell = 0x7f0c01f6;
    public static final int view_verifycode_input = 0x7f0c01f7;
    public static final int widge_sf_progress_bar = 0x7f0c01f8;
    /**
     * Last and highest value; a new name placed here in alphabetical order keeps names and values
     * rising together only if its value is larger.
     */
    public static final int widget_recycler_netable_view = 0x7f0c01fc;
}
