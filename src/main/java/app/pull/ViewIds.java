/*
 * Provides a fixed table of named int constants, with no methods and no mutable state, so nothing
 * here depends on call order. Because every field is public static final with a literal
 * initializer, each is a compile-time constant: the Java compiler copies its value into any class
 * that reads it, and it can serve as a case label in a switch. Fields are declared in alphabetical
 * order of name, and their values rise strictly in that same order.
 */
package app.pull;

/**
 * The class is final, so it cannot be subclassed. It declares no constructor, so Java supplies a
 * public no-argument one, though every member is static and reached through the class name. If a
 * value here is changed, classes compiled against the old value keep the old number until they are
 * recompiled too, since the constant was copied into them.
 */
public final class ViewIds {
    /**
     * Values start here and increase with each following field, so no two fields share a value. A
     * switch over several of these constants compiles only while that stays true, because
     * duplicate case labels are rejected.
     */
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
    /**
     * The numbers are not consecutive: add is 2131296336 while the next field, alertTitle, is
     * 2131296352, a gap of 16, so a new entry cannot be derived as the previous value plus one.
     */
    public static final int add = 2131296336;
    public static final int alertTitle = 2131296352;
    public static final int async = 2131296373;
    public static final int blocking = 2131296394;
    public static final int bottom = 2131296396;
    public static final int buttonPanel = 2131296441;
    public static final int checkbox = 2131296483;
    public static final int chronometer = 2131296492;
    public static final int contentPanel = 2131296551;
    public static final int custom = 2131296565;
    public static final int customPanel = 2131296566;
    public static final int decor_content_parent = 2131296582;
    public static final int default_activity_button = 2131296588;
    public static final int edit_query = 2131296657;
    public static final int end = 2131296664;
    public static final int expand_activities_button = 2131296720;
    public static final int expanded_menu = 2131296721;
    public static final int forever = 2131296784;
    public static final int home = 2131296944;
    public static final int icon = 2131296953;
    public static final int icon_group = 2131296954;
    public static final int image = 2131296970;
    public static final int info = 2131297036;
    public static final int italic = 2131297040;
    public static final int item_touch_helper_previous_elevation = 2131297053;
    public static final int left = 2131297176;
    /**
     * These three fields do sit on consecutive values, 2131297180, 2131297181 and 2131297182, in
     * the same order as their names.
     */
    public static final int lib_pullable_recycler_view = 2131297180;
    public static final int lib_recyclerview_footer = 2131297181;
    public static final int lib_recyclerview_header = 2131297182;
    public static final int line1 = 2131297189;
    public static final int line3 = 2131297191;
    public static final int listMode = 2131297209;
    public static final int list_item = 2131297210;
    public static final int loading_icon = 2131297326;
    public static final int message = 2131297363;
    public static final int multiply = 2131297433;
    public static final int none = 2131297445;
    public static final int normal = 2131297446;
    public static final int notification_background = 2131297458;
    public static final int notification_main_column = 2131297459;
    public static final int notification_main_column_container = 2131297460;
    public static final int parentPanel = 2131297533;
    public static final int progress_circular = 2131297576;
    public static final int progress_horizontal = 2131297577;
    public static final int radio = 2131297596;
    public static final int refreshing_icon = 2131297639;
    public static final int right = 2131297645;
    public static final int right_icon = 2131297646;
    public static final int right_side = 2131297647;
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
    public static final int src_atop = 2131297982;
    public static final int src_in = 2131297983;
    public static final int src_over = 2131297984;
    public static final int start = 2131297987;
    public static final int submenuarrow = 2131298005;
    public static final int submit_area = 2131298006;
    public static final int tabMode = 2131298016;
    public static final int tag_transition_group = 2131298025;
    public static final int text = 2131298038;
    public static final int text2 = 2131298039;
    public static final int textSpacerNoButtons = 2131298041;
    public static final int textSpacerNoTitle = 2131298042;
    public static final int time = 2131298153;
    public static final int title = 2131298159;
    public static final int titleDividerNoCustom = 2131298164;
    public static final int title_template = 2131298169;
    public static final int top = 2131298179;
    public static final int topPanel = 2131298181;
    /**
     * A jump of 367 falls here, from topPanel at 2131298181 to 2131298548, so the distance between
     * two values says nothing about how many fields lie between them.
     */
    public static final int uniform = 2131298548;
    public static final int up = 2131298552;
    /**
     * This is the last and largest value in the table. A field placed after it alphabetically
     * would need a value above 2131298706 to keep the rising order that holds for every earlier
     * field.
     */
    public static final int wrap_content = 2131298706;
}
