/*
 * Holds a flat table of int ids as public constants in the nested Id class, with no methods and no
 * run-time logic apart from one static initializer. Every id equals 2131296256 plus the field's
 * position in declaration order, so the 428 values run from 2131296256 to 2131296683 with no gaps
 * and no repeats. Most fields carry their value in the declaration and are compile-time constants.
 * The rest are blank finals filled in by the static block at the end, which runs once when Id is
 * first initialized. Callers only read these fields, and nothing here writes to them after that
 * block.
 */
package com.zx.loansupermarket;

/**
 * View resource ids.
 */
public final class ResourceIds {

	/**
	 * Sole container for the values. As a static nested class it is reached as ResourceIds.Id.name
	 * with no outer instance. Its initialization, including the static block below, happens on the
	 * first run-time read of a field. A read of a field whose declaration holds a literal does not
	 * trigger it, because the compiler copies that literal into the caller.
	 */
	public static final class Id {

		/**
		 * Base of the run, 2131296256. Each following field is exactly one higher than the one
		 * above it, so a value can be checked as base plus offset. For example, the twelfth field,
		 * action0, is base plus 11, which gives 2131296267.
		 */
		public static final int ALT = 2131296256;
		public static final int BaseQuickAdapter_databinding_support = 2131296257;
		public static final int BaseQuickAdapter_dragging_support = 2131296258;
		public static final int BaseQuickAdapter_swiping_support = 2131296259;
		public static final int BaseQuickAdapter_viewholder_support = 2131296260;
		public static final int CTRL = 2131296261;
		public static final int FUNCTION = 2131296262;
		public static final int META = 2131296263;
		public static final int ProgressBar = 2131296264;
		public static final int SHIFT = 2131296265;
		public static final int SYM = 2131296266;
		public static final int action0 = 2131296267;
		public static final int action_bar = 2131296268;
		public static final int action_bar_activity_content = 2131296269;
		public static final int action_bar_container = 2131296270;
		public static final int action_bar_root = 2131296271;
		public static final int action_bar_spinner = 2131296272;
		public static final int action_bar_subtitle = 2131296273;
		public static final int action_bar_title = 2131296274;
		public static final int action_comment_count = 2131296275;
		public static final int action_commont_layout = 2131296276;
		public static final int action_container = 2131296277;
		public static final int action_context_bar = 2131296278;
		public static final int action_divider = 2131296279;
		public static final int action_favor = 2131296280;
		public static final int action_image = 2131296281;
		public static final int action_menu_divider = 2131296282;
		public static final int action_menu_presenter = 2131296283;
		public static final int action_mode_bar = 2131296284;
		public static final int action_mode_bar_stub = 2131296285;
		public static final int action_mode_close_button = 2131296286;
		public static final int action_repost = 2131296287;
		public static final int action_text = 2131296288;
		public static final int action_view_comment = 2131296289;
		public static final int action_view_up = 2131296290;
		public static final int actions = 2131296291;
		public static final int activity_chooser_view_content = 2131296292;
		public static final int activity_content_ad = 2131296293;
		public static final int activity_content_full_ad = 2131296294;
		public static final int ad_adviertisement = 2131296295;
		public static final int add = 2131296296;
		public static final int alertTitle = 2131296297;
		public static final int all = 2131296298;
		public static final int always = 2131296299;
		public static final int async = 2131296300;
		public static final int auto = 2131296301;
		public static final int bannerContainer = 2131296302;
		public static final int bannerDefaultImage = 2131296303;
		public static final int bannerTitle = 2131296304;
		public static final int bannerViewPager = 2131296305;
		public static final int basic = 2131296306;
		public static final int beginning = 2131296307;
		public static final int bevel = 2131296308;
		public static final int blocking = 2131296309;
		public static final int bottom = 2131296310;
		public static final int btn_camera_pop_album = 2131296311;
		public static final int btn_camera_pop_cancel = 2131296312;
		public static final int butt = 2131296313;
		public static final int buttonPanel = 2131296314;
		public static final int cal_header_container = 2131296315;
		public static final int cal_interest = 2131296316;
		public static final int cal_interest_count = 2131296317;
		public static final int cal_repay_count = 2131296318;
		public static final int cal_repay_num = 2131296319;
		public static final int cancel_action = 2131296320;
		public static final int center = 2131296321;
		public static final int center_crop = 2131296322;
		public static final int center_horizontal = 2131296323;
		public static final int center_inside = 2131296324;
		public static final int center_vertical = 2131296325;
		public static final int chains = 2131296326;
		public static final int checkbox = 2131296327;
		public static final int chronometer = 2131296328;
		public static final int circleIndicator = 2131296329;
		public static final int clip_horizontal = 2131296330;
		public static final int clip_vertical = 2131296331;
		public static final int collapseActionView = 2131296332;
		public static final int color = 2131296333;
		public static final int container = 2131296334;
		public static final int content0 = 2131296335;
		public static final int contentPanel = 2131296336;
		public static final int content_web = 2131296337;
		public static final int coordinator = 2131296338;
		public static final int custom = 2131296339;
		public static final int customPanel = 2131296340;
		public static final int decor_content_parent = 2131296341;
		public static final int default_activity_button = 2131296342;
		public static final int design_bottom_sheet = 2131296343;
		public static final int design_menu_item_action_area = 2131296344;
		public static final int design_menu_item_action_area_stub = 2131296345;
		public static final int design_menu_item_text = 2131296346;
		public static final int design_navigation_view = 2131296347;
		public static final int details = 2131296348;
		/**
		 * First field with no initializer. Without a value here it is not a constant expression,
		 * so other classes read it at run time instead of copying the literal. It also cannot be
		 * used as a switch case label or an annotation value, unlike its initialized neighbours.
		 * The static block gives it 2131296349, the slot right after details at 2131296348.
		 */
		public static final int details_loan_condition;
		public static final int details_loan_deadline;
		public static final int details_loan_des;
		public static final int details_loan_icon;
		public static final int details_loan_introduce;
		public static final int details_loan_name;
		public static final int details_loan_phone;
		public static final int details_loan_range;
		public static final int details_loan_rate;
		public static final int details_loan_repay_type;
		public static final int details_loan_time;
		/**
		 * Initialized fields resume at 2131296360, one past details_loan_time's 2131296359 from
		 * the static block. The eleven blank finals above therefore fill eleven consecutive slots,
		 * and details_loan_* can be reordered here only if the block's values are changed to
		 * match.
		 */
		public static final int dialog_comment_content = 2131296360;
		public static final int dialog_comment_send = 2131296361;
		public static final int disableHome = 2131296362;
		public static final int drop = 2131296363;
		public static final int edit_query = 2131296364;
		public static final int empty_img = 2131296365;
		public static final int empty_text = 2131296366;
		public static final int end = 2131296367;
		public static final int end_padder = 2131296368;
		public static final int enterAlways = 2131296369;
		public static final int enterAlwaysCollapsed = 2131296370;
		/**
		 * Blank final sitting between enterAlwaysCollapsed at 2131296370 and error_img at
		 * 2131296372. Its static-block value, 2131296371, closes that one-slot gap.
		 */
		public static final int enter_index;
		public static final int error_img = 2131296372;
		public static final int error_reload_btn = 2131296373;
		public static final int error_text = 2131296374;
		public static final int exitUntilCollapsed = 2131296375;
		public static final int expand_activities_button = 2131296376;
		public static final int expanded_menu = 2131296377;
		/**
		 * These two take 2131296378 and 2131296379 from the static block, between expanded_menu at
		 * 2131296377 and fff at 2131296380.
		 */
		public static final int feedback_commit;
		public static final int feedback_content;
		public static final int fff = 2131296380;
		public static final int fill = 2131296381;
		public static final int fill_horizontal = 2131296382;
		public static final int fill_vertical = 2131296383;
		public static final int fit_center = 2131296384;
		public static final int fit_end = 2131296385;
		public static final int fit_start = 2131296386;
		public static final int fit_xy = 2131296387;
		public static final int fixed = 2131296388;
		public static final int forever = 2131296389;
		/**
		 * Five blank finals, forget_pwd_code through forget_pwd_phone, occupy 2131296390 to
		 * 2131296394. That fits the gap between forever at 2131296389 and fragment_layout at
		 * 2131296395.
		 */
		public static final int forget_pwd_code;
		public static final int forget_pwd_code_provide;
		public static final int forget_pwd_confirm;
		public static final int forget_pwd_new;
		public static final int forget_pwd_phone;
		public static final int fragment_layout = 2131296395;
		public static final int fragment_viewpage = 2131296396;
		public static final int fragment_web = 2131296397;
		public static final int ghost_view = 2131296398;
		/**
		 * Gets 2131296399 from the static block, between ghost_view at 2131296398 and the first
		 * header_loanmarket_index field at 2131296400.
		 */
		public static final int guide_pager;
		public static final int header_loanmarket_index_banner = 2131296400;
		public static final int header_loanmarket_index_ign = 2131296401;
		public static final int header_loanmarket_index_lightning = 2131296402;
		public static final int header_loanmarket_index_loan_case = 2131296403;
		public static final int header_loanmarket_index_more = 2131296404;
		public static final int header_loanmarket_index_new = 2131296405;
		public static final int header_loanmarket_index_passing = 2131296406;
		public static final int header_loanmarket_index_recommend = 2131296407;
		public static final int home = 2131296408;
		public static final int homeAsUp = 2131296409;
		/**
		 * Four blank finals, home_pager through home_pager_recomend, take 2131296410 to
		 * 2131296413. This keeps homeAsUp at 2131296409 and horizontal at 2131296414 exactly five
		 * apart.
		 */
		public static final int home_pager;
		public static final int home_pager_loan;
		public static final int home_pager_personal;
		public static final int home_pager_recomend;
		public static final int horizontal = 2131296414;
		public static final int icon = 2131296415;
		public static final int icon_group = 2131296416;
		public static final int ifRoom = 2131296417;
		public static final int image = 2131296418;
		public static final int imageView2 = 2131296419;
		public static final int img_waiting = 2131296420;
		public static final int indicatorInside = 2131296421;
		public static final int info = 2131296422;
		public static final int italic = 2131296423;
		public static final int item_recommend_deadline = 2131296424;
		public static final int item_recommend_des = 2131296425;
		public static final int item_recommend_des_2 = 2131296426;
		public static final int item_recommend_name = 2131296427;
		public static final int item_recommend_quota = 2131296428;
		public static final int item_recommend_rate = 2131296429;
		public static final int item_recommend_right_container = 2131296430;
		public static final int item_recommend_simple_des = 2131296431;
		public static final int item_recommend_success_rate = 2131296432;
		public static final int item_recommend_tag = 2131296433;
		public static final int item_recommend_title_container = 2131296434;
		public static final int item_touch_helper_previous_elevation = 2131296435;
		public static final int iv_image = 2131296436;
		public static final int iv_image_first = 2131296437;
		public static final int iv_image_second = 2131296438;
		public static final int iv_image_third = 2131296439;
		public static final int iv_imagecontent = 2131296440;
		public static final int iv_searchcontent_back = 2131296441;
		public static final int iv_welcome_image = 2131296442;
		public static final int largeLabel = 2131296443;
		public static final int left = 2131296444;
		public static final int line1 = 2131296445;
		public static final int line3 = 2131296446;
		public static final int linear_share = 2131296447;
		public static final int listMode = 2131296448;
		public static final int list_item = 2131296449;
		public static final int llContainer = 2131296450;
		public static final int ll_linear_image = 2131296451;
		public static final int ll_webview_content = 2131296452;
		public static final int load_more_load_end_view = 2131296453;
		public static final int load_more_load_fail_view = 2131296454;
		public static final int load_more_loading_view = 2131296455;
		public static final int loading_msg = 2131296456;
		public static final int loading_progress = 2131296457;
		public static final int loading_text = 2131296458;
		public static final int loading_view = 2131296459;
		/**
		 * Filled with 2131296460, the slot between loading_view at 2131296459 and
		 * loan_calculator_cal at 2131296461.
		 */
		public static final int loan_apply;
		public static final int loan_calculator_cal = 2131296461;
		public static final int loan_calculator_count = 2131296462;
		public static final int loan_calculator_rate = 2131296463;
		public static final int loan_calculator_rate_container = 2131296464;
		public static final int loan_calculator_result_list = 2131296465;
		public static final int loan_calculator_time = 2131296466;
		public static final int loan_calculator_time_container = 2131296467;
		public static final int loan_list = 2131296468;
		/**
		 * loan_list_loading, loan_list_refresh and loan_list_rv get 2131296469 to 2131296471 from
		 * the block. They follow loan_list at 2131296468, whose own value is a literal.
		 */
		public static final int loan_list_loading;
		public static final int loan_list_refresh;
		public static final int loan_list_rv;
		public static final int loan_loading = 2131296472;
		public static final int loan_refresh = 2131296473;
		/**
		 * Blank finals and initialized fields alternate here. login and login_code get 2131296474
		 * and 2131296475 from the block, the two login_container fields use literals 2131296476
		 * and 2131296477, and login_get_code returns to the block at 2131296478. The block assigns
		 * in the same order as the declarations, so each value still matches its position.
		 */
		public static final int login;
		public static final int login_code;
		public static final int login_container = 2131296476;
		public static final int login_container_ = 2131296477;
		public static final int login_get_code;
		public static final int login_password_icon = 2131296479;
		public static final int login_protocol = 2131296480;
		public static final int login_top_title = 2131296481;
		public static final int login_user_icon = 2131296482;
		/**
		 * Set to 2131296483 in the block, right after login_user_icon at 2131296482 and before
		 * lv_listview at 2131296484.
		 */
		public static final int login_username;
		public static final int lv_listview = 2131296484;
		public static final int masked = 2131296485;
		public static final int matrix = 2131296486;
		public static final int media_actions = 2131296487;
		public static final int message = 2131296488;
		public static final int middle = 2131296489;
		public static final int mini = 2131296490;
		public static final int miter = 2131296491;
		/**
		 * The three modify_ fields take 2131296492 to 2131296494, between miter at 2131296491 and
		 * multiply at 2131296495.
		 */
		public static final int modify_confirm;
		public static final int modify_new_pwd;
		public static final int modify_old_pwd;
		public static final int multiply = 2131296495;
		public static final int navigation_header_container = 2131296496;
		public static final int never = 2131296497;
		public static final int no_network_img = 2131296498;
		public static final int no_network_reload_btn = 2131296499;
		public static final int no_network_text = 2131296500;
		public static final int none = 2131296501;
		public static final int normal = 2131296502;
		public static final int notification_background = 2131296503;
		public static final int notification_main_column = 2131296504;
		public static final int notification_main_column_container = 2131296505;
		public static final int numIndicator = 2131296506;
		public static final int numIndicatorInside = 2131296507;
		public static final int off = 2131296508;
		public static final int on = 2131296509;
		public static final int p = 2131296510;
		public static final int packed = 2131296511;
		/**
		 * Assigned 2131296512, filling the slot between packed at 2131296511 and parallax at
		 * 2131296513.
		 */
		public static final int pageIndicatorView;
		public static final int parallax = 2131296513;
		public static final int parent = 2131296514;
		public static final int parentPanel = 2131296515;
		public static final int parent_matrix = 2131296516;
		public static final int personal_contact = 2131296517;
		public static final int personal_exit = 2131296518;
		public static final int personal_feedback_img = 2131296519;
		public static final int personal_help = 2131296520;
		public static final int personal_icon_img = 2131296521;
		public static final int personal_login = 2131296522;
		public static final int personal_logout_img = 2131296523;
		public static final int personal_message = 2131296524;
		public static final int personal_modify_img = 2131296525;
		public static final int personal_modify_pwd = 2131296526;
		public static final int personal_name = 2131296527;
		public static final int personal_suggest = 2131296528;
		public static final int personal_us_img = 2131296529;
		public static final int personal_version = 2131296530;
		public static final int pin = 2131296531;
		public static final int progress_circular = 2131296532;
		public static final int progress_horizontal = 2131296533;
		/**
		 * protocol and protocol_text get 2131296534 and 2131296535, between progress_horizontal at
		 * 2131296533 and radio at 2131296536.
		 */
		public static final int protocol;
		public static final int protocol_text;
		public static final int radio = 2131296536;
		public static final int recommend_des = 2131296537;
		public static final int recommend_icon = 2131296538;
		public static final int recommend_list = 2131296539;
		public static final int recommend_ll = 2131296540;
		public static final int recommend_loading = 2131296541;
		public static final int recommend_loan = 2131296542;
		public static final int recommend_name = 2131296543;
		public static final int recommend_rate = 2131296544;
		public static final int recommend_refresh = 2131296545;
		public static final int recommend_time = 2131296546;
		/**
		 * The register_ group mixes both kinds of field. register and register_code take
		 * 2131296547 and 2131296548 from the block. register_code_icon and register_code_line
		 * carry literals 2131296549 and 2131296550. The last three return to the block for
		 * 2131296551 to 2131296553.
		 */
		public static final int register;
		public static final int register_code;
		public static final int register_code_icon = 2131296549;
		public static final int register_code_line = 2131296550;
		public static final int register_password;
		public static final int register_provide_code;
		public static final int register_username;
		public static final int replay_comment_layout = 2131296554;
		public static final int right = 2131296555;
		public static final int right_icon = 2131296556;
		public static final int right_side = 2131296557;
		public static final int rl_clickback = 2131296558;
		public static final int rl_clickshare = 2131296559;
		public static final int rl_ma_header_bg = 2131296560;
		public static final int rl_main = 2131296561;
		public static final int round = 2131296562;
		public static final int save_image_matrix = 2131296563;
		public static final int save_non_transition_alpha = 2131296564;
		public static final int save_scale_type = 2131296565;
		public static final int scale = 2131296566;
		public static final int scale_down = 2131296567;
		public static final int screen = 2131296568;
		public static final int scroll = 2131296569;
		public static final int scrollIndicatorDown = 2131296570;
		public static final int scrollIndicatorUp = 2131296571;
		public static final int scrollView = 2131296572;
		public static final int scrollable = 2131296573;
		public static final int search_badge = 2131296574;
		public static final int search_bar = 2131296575;
		public static final int search_button = 2131296576;
		public static final int search_close_btn = 2131296577;
		public static final int search_edit_frame = 2131296578;
		public static final int search_go_btn = 2131296579;
		public static final int search_mag_icon = 2131296580;
		public static final int search_plate = 2131296581;
		public static final int search_src_text = 2131296582;
		public static final int search_voice_btn = 2131296583;
		public static final int section_icon = 2131296584;
		public static final int section_name = 2131296585;
		public static final int select_dialog_listview = 2131296586;
		public static final int shortcut = 2131296587;
		public static final int showCustom = 2131296588;
		public static final int showHome = 2131296589;
		public static final int showTitle = 2131296590;
		public static final int slide = 2131296591;
		public static final int smallLabel = 2131296592;
		public static final int snackbar_action = 2131296593;
		public static final int snackbar_text = 2131296594;
		public static final int snap = 2131296595;
		public static final int spacer = 2131296596;
		public static final int split_action_bar = 2131296597;
		public static final int spread = 2131296598;
		public static final int spread_inside = 2131296599;
		public static final int square = 2131296600;
		public static final int src_atop = 2131296601;
		public static final int src_in = 2131296602;
		public static final int src_over = 2131296603;
		public static final int start = 2131296604;
		public static final int status_bar_latest_event_content = 2131296605;
		public static final int statusbarutil_fake_status_bar_view = 2131296606;
		public static final int statusbarutil_translucent_view = 2131296607;
		/**
		 * The numbers follow declaration position, not spelling. The belratix fields sit between
		 * statusbarutil_translucent_view at 2131296607 and stroke at 2131296614 and take the next
		 * six values in turn.
		 */
		public static final int belratix = 2131296608;
		public static final int belratix_activity_collection = 2131296609;
		public static final int belratix_advert_activity = 2131296610;
		public static final int belratix_iv_loading = 2131296611;
		public static final int belratix_tab = 2131296612;
		public static final int belratix_viewpage = 2131296613;
		public static final int stroke = 2131296614;
		public static final int submenuarrow = 2131296615;
		public static final int submit_area = 2131296616;
		public static final int swap = 2131296617;
		public static final int tabMode = 2131296618;
		/**
		 * Six tab_ blank finals take 2131296619 to 2131296624 from the static block, between
		 * tabMode at 2131296618 and tag_transition_group at 2131296625.
		 */
		public static final int tab_loan_icon;
		public static final int tab_loan_text;
		public static final int tab_mine_icon;
		public static final int tab_mine_text;
		public static final int tab_recommend_icon;
		public static final int tab_recommend_text;
		public static final int tag_transition_group = 2131296625;
		public static final int text = 2131296626;
		public static final int text2 = 2131296627;
		public static final int textSpacerNoButtons = 2131296628;
		public static final int textSpacerNoTitle = 2131296629;
		public static final int text_input_password_toggle = 2131296630;
		public static final int textinput_counter = 2131296631;
		public static final int textinput_error = 2131296632;
		public static final int thinWorm = 2131296633;
		public static final int time = 2131296634;
		public static final int title = 2131296635;
		public static final int titleDividerNoCustom = 2131296636;
		public static final int titleView = 2131296637;
		/**
		 * title_back gets 2131296638 and title_name gets 2131296640 from the block.
		 * title_container keeps its literal 2131296639 between them.
		 */
		public static final int title_back;
		public static final int title_container = 2131296639;
		public static final int title_name;
		public static final int title_right = 2131296641;
		public static final int title_template = 2131296642;
		public static final int tool_bar = 2131296643;
		public static final int top = 2131296644;
		public static final int topPanel = 2131296645;
		public static final int top_iocn = 2131296646;
		public static final int top_name = 2131296647;
		public static final int touch_outside = 2131296648;
		public static final int transition_current_scene = 2131296649;
		public static final int transition_layout_save = 2131296650;
		public static final int transition_position = 2131296651;
		public static final int transition_scene_layoutid_cache = 2131296652;
		public static final int transition_transform = 2131296653;
		public static final int tv_content_after = 2131296654;
		public static final int tv_content_title = 2131296655;
		public static final int tv_hideinput = 2131296656;
		public static final int tv_ma_back = 2131296657;
		public static final int tv_ma_header_middle = 2131296658;
		public static final int tv_media = 2131296659;
		public static final int tv_media_many = 2131296660;
		public static final int tv_number = 2131296661;
		public static final int tv_prompt = 2131296662;
		public static final int tv_sharesdk = 2131296663;
		public static final int tv_title = 2131296664;
		public static final int tv_title_many = 2131296665;
		public static final int uniform = 2131296666;
		public static final int up = 2131296667;
		/**
		 * The three update_version fields take 2131296668 to 2131296670, between up at 2131296667
		 * and useLogo at 2131296671.
		 */
		public static final int update_version;
		public static final int update_version_content;
		public static final int update_version_progress;
		public static final int useLogo = 2131296671;
		public static final int vertical = 2131296672;
		public static final int view_comment_layout = 2131296673;
		public static final int view_offset_helper = 2131296674;
		public static final int visible = 2131296675;
		/**
		 * Last blank final. It gets 2131296676 from the block, between visible at 2131296675 and
		 * withText at 2131296677.
		 */
		public static final int web;
		public static final int withText = 2131296677;
		public static final int worm = 2131296678;
		public static final int wrap = 2131296679;
		public static final int wrap_content = 2131296680;
		public static final int write_comment_layout = 2131296681;
		public static final int wv_advert_activity = 2131296682;
		/**
		 * Last field and top of the run. Its value 2131296683 is the base 2131296256 plus 427,
		 * matching its position as the 428th field. Java accepts two fields with the same value or
		 * a skipped number, so the compiler does not enforce the one-step rule. A new id keeps the
		 * run unbroken only if it takes the next number.
		 */
		public static final int wv_webview = 2131296683;

		static {
			// Runs once while Id is initialized, before any outside read of these fields returns.
			// Each blank final above must be assigned exactly once here, or compilation fails.
			// Dropping a line or assigning the same field twice are both errors. Giving one of
			// these fields a value in its declaration means its line here must be removed.
			details_loan_condition = 2131296349;
			details_loan_deadline = 2131296350;
			details_loan_des = 2131296351;
			details_loan_icon = 2131296352;
			details_loan_introduce = 2131296353;
			details_loan_name = 2131296354;
			details_loan_phone = 2131296355;
			details_loan_range = 2131296356;
			details_loan_rate = 2131296357;
			details_loan_repay_type = 2131296358;
			details_loan_time = 2131296359;
			enter_index = 2131296371;
			feedback_commit = 2131296378;
			feedback_content = 2131296379;
			forget_pwd_code = 2131296390;
			forget_pwd_code_provide = 2131296391;
			forget_pwd_confirm = 2131296392;
			forget_pwd_new = 2131296393;
			forget_pwd_phone = 2131296394;
			// The assignments follow the order of the declarations. guide_pager's 2131296399 comes
			// after the forget_pwd values ending at 2131296394, so the block itself reads as an
			// increasing sequence.
			guide_pager = 2131296399;
			home_pager = 2131296410;
			home_pager_loan = 2131296411;
			home_pager_personal = 2131296412;
			home_pager_recomend = 2131296413;
			loan_apply = 2131296460;
			loan_list_loading = 2131296469;
			loan_list_refresh = 2131296470;
			loan_list_rv = 2131296471;
			// login and login_code are assigned next to each other here, although the fields
			// between them in declaration order carry their own literals. Skipping those keeps the
			// block's values increasing: 2131296474, 2131296475, then 2131296478.
			login = 2131296474;
			login_code = 2131296475;
			login_get_code = 2131296478;
			login_username = 2131296483;
			modify_confirm = 2131296492;
			modify_new_pwd = 2131296493;
			modify_old_pwd = 2131296494;
			pageIndicatorView = 2131296512;
			protocol = 2131296534;
			protocol_text = 2131296535;
			register = 2131296547;
			register_code = 2131296548;
			register_password = 2131296551;
			register_provide_code = 2131296552;
			register_username = 2131296553;
			// The tab_ values are assigned in one consecutive run, 2131296619 to 2131296624,
			// matching their adjacent declarations.
			tab_loan_icon = 2131296619;
			tab_loan_text = 2131296620;
			tab_mine_icon = 2131296621;
			tab_mine_text = 2131296622;
			tab_recommend_icon = 2131296623;
			tab_recommend_text = 2131296624;
			title_back = 2131296638;
			title_name = 2131296640;
			update_version = 2131296668;
			update_version_content = 2131296669;
			update_version_progress = 2131296670;
			// Final assignment. After it every field of Id holds its value. Another class reading
			// web through the class sees 2131296676, not the default zero, because initialization
			// completes before that read returns.
			web = 2131296676;
		}
	}
}
