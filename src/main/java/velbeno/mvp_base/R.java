package velbeno.mvp_base;

/**
 * Resource id constants for this module's views and the libraries it uses. The base classes look
 * up toolbar, layout_content, layout_no_content, layout_error and loader. Screens built on them
 * need views with those ids in their layouts. Each value must match the id generated for the
 * inflated layouts. If it differs, findViewById returns null or a different view.
 */
public final class R {
  public static final class id {
    public static final int action_bar = 2131296263;
    public static final int action_bar_activity_content = 2131296264;
    public static final int action_bar_container = 2131296265;
    public static final int action_bar_root = 2131296266;
    public static final int action_bar_spinner = 2131296267;
    public static final int action_bar_subtitle = 2131296268;
    public static final int action_bar_title = 2131296269;
    public static final int action_container = 2131296270;
    public static final int action_context_bar = 2131296271;
    public static final int action_divider = 2131296272;
    public static final int action_image = 2131296273;
    public static final int action_menu_divider = 2131296274;
    public static final int action_menu_presenter = 2131296275;
    public static final int action_mode_bar = 2131296276;
    public static final int action_mode_bar_stub = 2131296277;
    public static final int action_mode_close_button = 2131296278;
    public static final int action_text = 2131296280;
    public static final int actions = 2131296281;
    public static final int activity_chooser_view_content = 2131296282;
    public static final int add = 2131296285;
    public static final int alertTitle = 2131296286;
    public static final int async = 2131296290;
    public static final int auto = 2131296293;
    public static final int blocking = 2131296297;
    public static final int bottom = 2131296298;
    public static final int buttonPanel = 2131296299;
    public static final int center = 2131296334;
    public static final int checkbox = 2131296337;
    public static final int chronometer = 2131296341;
    public static final int container = 2131296345;
    public static final int content = 2131296346;
    public static final int contentPanel = 2131296347;
    public static final int coordinator = 2131296348;
    public static final int custom = 2131296349;
    public static final int customPanel = 2131296350;
    public static final int decor_content_parent = 2131296351;
    public static final int default_activity_button = 2131296352;
    public static final int design_bottom_sheet = 2131296353;
    public static final int design_menu_item_action_area = 2131296354;
    public static final int design_menu_item_action_area_stub = 2131296355;
    public static final int design_menu_item_text = 2131296356;
    public static final int design_navigation_view = 2131296357;
    public static final int edit_query = 2131296359;
    public static final int end = 2131296360;
    public static final int expand_activities_button = 2131296380;
    public static final int expanded_menu = 2131296381;
    public static final int fill = 2131296382;
    public static final int filled = 2131296385;
    public static final int fixed = 2131296387;
    public static final int forever = 2131296390;
    public static final int ghost_view = 2131296392;
    public static final int group_divider = 2131296393;
    public static final int home = 2131296394;
    public static final int icon = 2131296396;
    public static final int icon_group = 2131296397;
    public static final int image = 2131296400;
    public static final int info = 2131296407;
    public static final int italic = 2131296408;
    public static final int item_touch_helper_previous_elevation = 2131296409;
    public static final int labeled = 2131296410;
    public static final int largeLabel = 2131296411;
    /**
     * layout_content, layout_error, layout_no_content and loader are the four state views found by
     * LceActivity and LceFragment.
     */
    public static final int layout_content = 2131296427;
    public static final int layout_error = 2131296429;
    public static final int layout_no_content = 2131296434;
    public static final int left = 2131296450;
    public static final int line1 = 2131296452;
    public static final int line3 = 2131296453;
    public static final int listMode = 2131296454;
    public static final int list_item = 2131296455;
    public static final int loader = 2131296456;
    public static final int masked = 2131296457;
    public static final int message = 2131296459;
    public static final int mini = 2131296461;
    public static final int mtrl_child_content_container = 2131296462;
    public static final int mtrl_internal_children_alpha_tag = 2131296463;
    public static final int multiply = 2131296464;
    public static final int navigation_header_container = 2131296465;
    public static final int none = 2131296467;
    public static final int normal = 2131296468;
    public static final int notification_background = 2131296469;
    public static final int notification_main_column = 2131296470;
    public static final int notification_main_column_container = 2131296471;
    public static final int outline = 2131296473;
    public static final int parallax = 2131296474;
    public static final int parentPanel = 2131296475;
    public static final int parent_matrix = 2131296476;
    public static final int pin = 2131296479;
    public static final int progress_circular = 2131296482;
    public static final int progress_horizontal = 2131296483;
    public static final int radio = 2131296484;
    public static final int right = 2131296492;
    public static final int right_icon = 2131296493;
    public static final int right_side = 2131296494;
    public static final int save_image_matrix = 2131296495;
    public static final int save_non_transition_alpha = 2131296496;
    public static final int save_scale_type = 2131296497;
    public static final int screen = 2131296498;
    public static final int scrollIndicatorDown = 2131296500;
    public static final int scrollIndicatorUp = 2131296501;
    public static final int scrollView = 2131296502;
    public static final int scrollable = 2131296504;
    public static final int search_badge = 2131296505;
    public static final int search_bar = 2131296506;
    public static final int search_button = 2131296507;
    public static final int search_close_btn = 2131296508;
    public static final int search_edit_frame = 2131296509;
    public static final int search_go_btn = 2131296510;
    public static final int search_mag_icon = 2131296511;
    public static final int search_plate = 2131296512;
    public static final int search_src_text = 2131296513;
    public static final int search_voice_btn = 2131296514;
    public static final int select_dialog_listview = 2131296515;
    public static final int selected = 2131296516;
    public static final int shortcut = 2131296522;
    public static final int smallLabel = 2131296526;
    public static final int snackbar_action = 2131296527;
    public static final int snackbar_text = 2131296528;
    public static final int spacer = 2131296532;
    public static final int split_action_bar = 2131296533;
    public static final int src_atop = 2131296534;
    public static final int src_in = 2131296535;
    public static final int src_over = 2131296536;
    public static final int start = 2131296537;
    public static final int stretch = 2131296539;
    public static final int submenuarrow = 2131296540;
    public static final int submit_area = 2131296541;
    public static final int tabMode = 2131296543;
    public static final int tag_transition_group = 2131296545;
    public static final int tag_unhandled_key_event_manager = 2131296546;
    public static final int tag_unhandled_key_listeners = 2131296547;
    public static final int text = 2131296548;
    public static final int text2 = 2131296549;
    public static final int textSpacerNoButtons = 2131296550;
    public static final int textSpacerNoTitle = 2131296551;
    public static final int text_input_password_toggle = 2131296569;
    public static final int textinput_counter = 2131296588;
    public static final int textinput_error = 2131296589;
    public static final int textinput_helper_text = 2131296590;
    public static final int time = 2131296592;
    public static final int title = 2131296593;
    public static final int titleDividerNoCustom = 2131296594;
    public static final int title_template = 2131296595;
    /**
     * Looked up by BaseActivity.setupToolbar. A layout without this id makes that method throw.
     */
    public static final int toolbar = 2131296596;
    public static final int top = 2131296599;
    public static final int topPanel = 2131296600;
    public static final int touch_outside = 2131296601;
    public static final int transition_current_scene = 2131296602;
    public static final int transition_layout_save = 2131296603;
    public static final int transition_position = 2131296604;
    public static final int transition_scene_layoutid_cache = 2131296605;
    public static final int transition_transform = 2131296606;
    public static final int uniform = 2131296607;
    public static final int unlabeled = 2131296608;
    public static final int up = 2131296609;
    public static final int view_offset_helper = 2131296616;
    public static final int visible = 2131296620;
    public static final int wrap_content = 2131296622;
  }
}
