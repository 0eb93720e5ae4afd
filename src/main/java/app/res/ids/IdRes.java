/*
 * Gives fixed names to int identifiers so that other code can refer to each one by field rather
 * than by raw number. The class has no methods and no instance state. Its only behaviour is the
 * static initializer, which assigns the finals that are declared without a value. Fields given a
 * value inline are compile-time constants, which the Java compiler copies into every class that
 * reads them. The rest are read from this class at run time, and reading one first triggers class
 * initialization. Values rise strictly in declaration order, with no repeats.
 */
package app.res.ids;

/**
 * Being final, the class cannot be subclassed, so no subclass can shadow these names. Every member
 * is static, so callers reach each value as IdRes.name.
 */
public final class IdRes {
    /**
     * Names are sorted by character code: uppercase comes first, then '_', then lowercase. Values
     * rise with that order: NO_DEBUG (2131296266) is the smallest and wrap_content (2131298706)
     * the largest. Nothing here checks that order, so an entry added out of place still compiles.
     */
    public static final int NO_DEBUG = 2131296266;
    public static final int SHOW_ALL = 2131296268;
    public static final int SHOW_PATH = 2131296269;
    public static final int SHOW_PROGRESS = 2131296270;
    public static final int TAG_COMPRESS_FILENAME = 2131296273;
    /**
     * TAG_DOLLY and TAG_FILE fall between TAG_COMPRESS_FILENAME (2131296273) and TAG_FILENAME
     * (2131296276). The static block gives them 2131296274 and 2131296275, so they keep the
     * ascending run even though they are not constants.
     */
    public static final int TAG_DOLLY;
    public static final int TAG_FILE;
    public static final int TAG_FILENAME = 2131296276;
    public static final int TAG_URL = 2131296277;
    public static final int accelerate = 2131296282;
    public static final int accessibility_action_clickable_span = 2131296283;
    /**
     * The 32 accessibility_custom_action_N fields take the consecutive values 2131296284 to
     * 2131296315 in string order, not numeric order. Here _0 is 2131296284, _1 is 2131296285, _10
     * is 2131296286, and _2 only comes at 2131296296. Code that builds an id as 2131296284 plus N
     * therefore gets the right field only for N of 0 or 1.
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
    /**
     * From action_bar through add, the twenty fields hold the unbroken run 2131296317 to
     * 2131296336, one value per field.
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
    public static final int add = 2131296336;
    /**
     * albumEnterIv through albumViewPager are blank finals, set to 2131296346 to 2131296351 in the
     * static block. Because they are not constant expressions, a switch cannot use them as case
     * labels; compare them with if/else instead.
     */
    public static final int albumEnterIv;
    public static final int albumItemLl;
    public static final int albumNameTv;
    public static final int albumPhotosRv;
    public static final int albumSelector;
    public static final int albumViewPager;
    public static final int alertTitle = 2131296352;
    public static final int aligned = 2131296353;
    public static final int animateToEnd = 2131296356;
    public static final int animateToStart = 2131296357;
    public static final int asConfigured = 2131296372;
    public static final int async = 2131296373;
    public static final int autoComplete = 2131296375;
    public static final int autoCompleteToEnd = 2131296376;
    public static final int autoCompleteToStart = 2131296377;
    public static final int baseline = 2131296387;
    public static final int blocking = 2131296394;
    public static final int bottom = 2131296396;
    public static final int bounce = 2131296398;
    public static final int btnOpenStatusIv;
    public static final int buttonPanel = 2131296441;
    public static final int cameraBtn;
    public static final int cameraPreviewCard;
    /**
     * IdRes.cancel (2131296460) and StringRes.cancel are different fields with different values.
     * Where both classes are statically imported, a bare cancel is ambiguous and does not compile,
     * so qualify it with the class name.
     */
    public static final int cancel = 2131296460;
    public static final int center = 2131296472;
    public static final int chain = 2131296475;
    public static final int checkbox = 2131296483;
    public static final int checked = 2131296484;
    public static final int chronometer = 2131296492;
    public static final int cl = 2131296493;
    public static final int clBottomBar;
    public static final int clBottomPan;
    public static final int clBtn;
    /**
     * clSurface is an inline constant (2131296497), while its neighbours clBtn (2131296496) and
     * clTitleView (2131296498) are set in the static block. Constant and non-constant fields thus
     * interleave by name, and only the presence of a value on the declaration shows which kind a
     * field is.
     */
    public static final int clSurface = 2131296497;
    public static final int clTitleView;
    public static final int clTopPan;
    public static final int closeIv;
    public static final int commitBtnTv;
    public static final int content = 2131296546;
    public static final int contentPanel = 2131296551;
    public static final int contentTv;
    public static final int contentWrapperFl;
    public static final int cos = 2131296557;
    public static final int curAlbumTv;
    public static final int custom = 2131296565;
    public static final int customPanel = 2131296566;
    public static final int customizeWrapperFl;
    public static final int decelerate = 2131296580;
    public static final int decelerateAndComplete = 2131296581;
    public static final int decor_content_parent = 2131296582;
    public static final int default_activity_button = 2131296588;
    public static final int deltaRelative = 2131296597;
    public static final int devider = 2131296609;
    public static final int dialog_button = 2131296613;
    public static final int dialog_view = 2131296619;
    public static final int dragDown = 2131296641;
    public static final int dragEnd = 2131296642;
    public static final int dragLeft = 2131296643;
    public static final int dragRight = 2131296644;
    public static final int dragStart = 2131296645;
    public static final int dragUp = 2131296646;
    public static final int easeIn = 2131296652;
    public static final int easeInOut = 2131296653;
    public static final int easeOut = 2131296654;
    public static final int edit_query = 2131296657;
    public static final int emptyHolder;
    public static final int end = 2131296664;
    public static final int et = 2131296671;
    public static final int et_dialog_input = 2131296677;
    public static final int et_dialog_input_confirm = 2131296678;
    public static final int expand_activities_button = 2131296720;
    public static final int expanded_menu = 2131296721;
    public static final int flip = 2131296782;
    public static final int forever = 2131296784;
    public static final int garbageCollectionView;
    public static final int glide_custom_view_target_tag = 2131296800;
    public static final int gone = 2131296806;
    public static final int group_divider = 2131296814;
    public static final int home = 2131296944;
    public static final int honorRequest = 2131296951;
    public static final int icon = 2131296953;
    public static final int icon_group = 2131296954;
    public static final int ignore = 2131296957;
    public static final int ignoreRequest = 2131296958;
    public static final int image = 2131296970;
    public static final int imageIv;
    public static final int info = 2131297036;
    public static final int invisible = 2131297039;
    public static final int italic = 2131297040;
    public static final int item_touch_helper_previous_elevation = 2131297053;
    public static final int iv;
    public static final int ivBack;
    public static final int ivCameraSwitch;
    public static final int ivDelete;
    public static final int ivFlashLightOpen;
    public static final int ivIcon;
    public static final int ivMain;
    /**
     * ivPic (2131297069) is the only iv-prefixed camel-case name given inline. ivMain before it
     * and ivPreview after it are set in the static block, so ivPic alone can serve as a case label
     * among them.
     */
    public static final int ivPic = 2131297069;
    public static final int ivPreview;
    public static final int ivQuestion;
    /**
     * iv_close (2131297091) comes after ivQuestion (2131297071) because '_' sorts after every
     * uppercase letter. That keeps the underscore names behind the camel-case ones, as the
     * ascending values require.
     */
    public static final int iv_close = 2131297091;
    public static final int iv_dialog_input_close = 2131297096;
    public static final int iv_icon = 2131297115;
    public static final int jumpToEnd = 2131297161;
    public static final int jumpToStart = 2131297162;
    public static final int layout = 2131297168;
    public static final int left = 2131297176;
    public static final int line1 = 2131297189;
    public static final int line3 = 2131297191;
    public static final int linear = 2131297204;
    public static final int linearLayout = 2131297205;
    public static final int listMode = 2131297209;
    public static final int list_item = 2131297210;
    public static final int ll = 2131297212;
    public static final int llContainer;
    public static final int llPicWrapper;
    public static final int llSelectionContainer = 2131297219;
    public static final int loading_view = 2131297328;
    public static final int mask = 2131297353;
    public static final int menulayout = 2131297362;
    public static final int message = 2131297363;
    public static final int middle = 2131297366;
    public static final int motion_base = 2131297410;
    public static final int multiply = 2131297433;
    public static final int none = 2131297445;
    public static final int normal = 2131297446;
    public static final int notification_background = 2131297458;
    public static final int notification_main_column = 2131297459;
    public static final int notification_main_column_container = 2131297460;
    public static final int off = 2131297465;
    /**
     * Like cancel, ok has a different field in StringRes: this one is the constant 2131297513, and
     * StringRes.ok is set at run time. The simple name alone does not say which is meant.
     */
    public static final int ok = 2131297513;
    public static final int on = 2131297514;
    public static final int packed = 2131297526;
    public static final int parent = 2131297531;
    public static final int parentPanel = 2131297533;
    public static final int parentRelative = 2131297534;
    public static final int path = 2131297542;
    public static final int pathRelative = 2131297543;
    public static final int percent = 2131297551;
    public static final int picCountTv;
    public static final int position = 2131297569;
    public static final int postLayout = 2131297570;
    public static final int progress_circular = 2131297576;
    public static final int progress_horizontal = 2131297577;
    public static final int radio = 2131297596;
    public static final int rectangles = 2131297625;
    public static final int reverseSawtooth = 2131297642;
    public static final int right = 2131297645;
    public static final int right_icon = 2131297646;
    public static final int right_side = 2131297647;
    public static final int rl_dialog_input_confirm = 2131297665;
    public static final int rl_input_area = 2131297674;
    public static final int rl_length_input_area = 2131297676;
    public static final int rootcontainerFl;
    public static final int rootview = 2131297702;
    public static final int sawtooth = 2131297760;
    public static final int screen = 2131297783;
    public static final int scroll;
    /**
     * scroll, scrollIndicatorDown, scrollView and scrollview are four distinct fields with values
     * 2131297784, 2131297785, 2131297787 and 2131297790. scrollView and scrollview differ only in
     * case, so a wrong capital still compiles and silently selects the other value.
     */
    public static final int scrollIndicatorDown = 2131297785;
    public static final int scrollIndicatorUp = 2131297786;
    public static final int scrollView = 2131297787;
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
    /**
     * selectBtnIv (2131297802), select_dialog_listview (2131297803) and selectorIv (2131297805)
     * show the character-code order at work: 'B' (66) sorts before '_' (95), which sorts before
     * 'o' (111).
     */
    public static final int selectBtnIv = 2131297802;
    public static final int select_dialog_listview = 2131297803;
    public static final int selectorIv;
    public static final int shortcut = 2131297828;
    public static final int sin = 2131297952;
    public static final int spacer = 2131297973;
    public static final int spline = 2131297977;
    public static final int split_action_bar = 2131297978;
    public static final int spread = 2131297979;
    public static final int spread_inside = 2131297980;
    public static final int square = 2131297981;
    public static final int src_atop = 2131297982;
    public static final int src_in = 2131297983;
    public static final int src_over = 2131297984;
    public static final int standard = 2131297986;
    public static final int start = 2131297987;
    public static final int startHorizontal = 2131297988;
    public static final int startVertical = 2131297989;
    public static final int staticLayout = 2131297990;
    public static final int staticPostLayout = 2131297991;
    public static final int stop = 2131297995;
    public static final int submenuarrow = 2131298005;
    public static final int submit_area = 2131298006;
    public static final int surfaceview;
    public static final int tabMode = 2131298016;
    /**
     * The eight tag_ fields hold the consecutive values 2131298020 to 2131298027 in name order.
     */
    public static final int tag_accessibility_actions = 2131298020;
    public static final int tag_accessibility_clickable_spans = 2131298021;
    public static final int tag_accessibility_heading = 2131298022;
    public static final int tag_accessibility_pane_title = 2131298023;
    public static final int tag_screen_reader_focusable = 2131298024;
    public static final int tag_transition_group = 2131298025;
    public static final int tag_unhandled_key_event_manager = 2131298026;
    public static final int tag_unhandled_key_listeners = 2131298027;
    public static final int text = 2131298038;
    public static final int text2 = 2131298039;
    public static final int textSpacerNoButtons = 2131298041;
    public static final int textSpacerNoTitle = 2131298042;
    public static final int thumbnailIv;
    public static final int thumbnailRv;
    public static final int time = 2131298153;
    public static final int title = 2131298159;
    public static final int titleBarCl;
    public static final int titleDividerNoCustom = 2131298164;
    public static final int title_template = 2131298169;
    public static final int top = 2131298179;
    public static final int topPanel = 2131298181;
    public static final int triangle = 2131298198;
    public static final int tvCancel = 2131298201;
    public static final int tvGarbageCollection;
    public static final int tvNewOrderMsg = 2131298210;
    public static final int tvNext;
    public static final int tvNumberOf;
    public static final int tvProgress;
    public static final int tv_content = 2131298289;
    public static final int tv_dialog_input_confirm_error = 2131298304;
    public static final int tv_title = 2131298518;
    public static final int unchecked = 2131298544;
    public static final int uniform = 2131298548;
    public static final int up = 2131298552;
    public static final int uploadingStatusFl;
    public static final int viewProgress;
    public static final int viewpager;
    public static final int visible = 2131298687;
    /**
     * wrap_content's 2131298706 is the largest value here. It lies below StringRes's smallest
     * value (2131820544), so no value in this class equals one in StringRes.
     */
    public static final int wrap = 2131298705;
    public static final int wrap_content = 2131298706;

    // Assigned here rather than inline, so these are not compile-time constants.
    static {
        // Each field declared above without a value is a blank final and must be assigned exactly
        // once in this block. Removing a line, or assigning a field twice, is a compile error. The
        // order of assignments has no effect, since none of them reads another field.
        TAG_DOLLY = 2131296274;
        TAG_FILE = 2131296275;
        albumEnterIv = 2131296346;
        albumItemLl = 2131296347;
        albumNameTv = 2131296348;
        albumPhotosRv = 2131296349;
        albumSelector = 2131296350;
        albumViewPager = 2131296351;
        btnOpenStatusIv = 2131296402;
        cameraBtn = 2131296458;
        cameraPreviewCard = 2131296459;
        clBottomBar = 2131296494;
        clBottomPan = 2131296495;
        clBtn = 2131296496;
        clTitleView = 2131296498;
        clTopPan = 2131296499;
        closeIv = 2131296516;
        commitBtnTv = 2131296521;
        contentTv = 2131296552;
        contentWrapperFl = 2131296553;
        curAlbumTv = 2131296560;
        customizeWrapperFl = 2131296568;
        emptyHolder = 2131296661;
        garbageCollectionView = 2131296796;
        imageIv = 2131296971;
        // Reading iv, or any other field set here, first runs this block if the class is not yet
        // initialized. Reading an inline constant such as NO_DEBUG does not, because the compiler
        // has already put its value into the reading class.
        iv = 2131297056;
        ivBack = 2131297058;
        ivCameraSwitch = 2131297059;
        ivDelete = 2131297061;
        ivFlashLightOpen = 2131297062;
        ivIcon = 2131297065;
        ivMain = 2131297066;
        ivPreview = 2131297070;
        ivQuestion = 2131297071;
        llContainer = 2131297213;
        llPicWrapper = 2131297218;
        picCountTv = 2131297562;
        rootcontainerFl = 2131297701;
        scroll = 2131297784;
        selectorIv = 2131297805;
        surfaceview = 2131298010;
        thumbnailIv = 2131298151;
        thumbnailRv = 2131298152;
        titleBarCl = 2131298161;
        tvGarbageCollection = 2131298204;
        tvNext = 2131298211;
        tvNumberOf = 2131298213;
        tvProgress = 2131298215;
        uploadingStatusFl = 2131298561;
        viewProgress = 2131298657;
        // viewpager gets 2131298686, one below the inline constant visible (2131298687). The
        // static assignments therefore slot into the same ascending run as the declarations.
        viewpager = 2131298686;
    }
}
