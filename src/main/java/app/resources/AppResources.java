/*
 * Collects the application's Android resource identifiers as static final int constants in nested
 * holder classes, grouped by kind: strings, colors, drawables, view ids, layouts and mipmaps.
 * Nearly every field copies the R value of the same name, so callers can write
 * AppResources.Kind.name instead of going to R directly. The letter fields at the top of StringIds
 * are the only ones given fixed int literals. Nothing is computed, there is no mutable state, and
 * no call order matters. Several nested classes differ only by letter case or suffix; Java treats
 * each as its own class, so a name resolves only in the class that declares it.
 */
package app.resources;

import com.weltario.zuiai.R;

/*
 * Class to store the identifiers for all resources
 * that are specific to the application.
 */
public final class AppResources
{
	/*
	 * The class containing resource identifiers for the
	 * data representing strings in the application.
	 */
	public static final class StringIds
	{
		/**
		 * Unlike every other field in this file, the letter fields from here through
		 * stringIdLowerZ are int literals rather than R references, so they keep these exact
		 * numbers even if the generated R class assigns new ones.
		 */
		public static final int stringIdUpperA = 2131886377;
		public static final int stringIdUpperB = 2131886378;
		public static final int stringIdUpperC = 2131886379;
		public static final int stringIdUpperD = 2131886380;
		public static final int stringIdUpperE = 2131886381;
		public static final int stringIdUpperF = 2131886382;
		public static final int stringIdUpperG = 2131886383;
		public static final int stringIdUpperH = 2131886384;
		public static final int stringIdUpperI = 2131886385;
		public static final int stringIdUpperJ = 2131886386;
		public static final int stringIdUpperK = 2131886387;
		public static final int stringIdUpperL = 2131886388;
		public static final int stringIdUpperM = 2131886389;
		public static final int stringIdUpperN = 2131886390;
		public static final int stringIdUpperO = 2131886391;
		public static final int stringIdUpperP = 2131886392;
		public static final int stringIdUpperQ = 2131886393;
		public static final int stringIdUpperR = 2131886394;
		public static final int stringIdUpperS = 2131886395;
		/**
		 * The upper-case run breaks here: A through S rise by one, from 2131886377 to 2131886395,
		 * but T is 2131886424 rather than S + 1 = 2131886396, so an upper-case id cannot be
		 * computed as A plus a letter offset past S.
		 */
		public static final int stringIdUpperT = 2131886424;
		public static final int stringIdUpperU = 2131886425;
		public static final int stringIdUpperV = 2131886426;
		public static final int stringIdUpperW = 2131886427;
		public static final int stringIdUpperX = 2131886428;
		public static final int stringIdUpperY = 2131886429;
		
		/**
		 * The lower-case run starts at 2131886350, below the upper-case A, and lower Z
		 * (2131886376) sits directly before upper A (2131886377).
		 */
		public static final int stringIdLowerA = 2131886350;
		public static final int stringIdLowerB = 2131886351;
		public static final int stringIdLowerC = 2131886352;
		public static final int stringIdLowerD = 2131886353;
		public static final int stringIdLowerE = 2131886354;
		public static final int stringIdLowerF = 2131886355;
		public static final int stringIdLowerG = 2131886356;
		public static final int stringIdLowerH = 2131886357;
		public static final int stringIdLowerI = 2131886358;
		public static final int stringIdLowerJ = 2131886359;
		public static final int stringIdLowerK = 2131886360;
		/**
		 * L skips one value after K (2131886360 to 2131886362), so from L onward a lower-case id
		 * is A + index + 1; for example Z at index 25 gives 2131886350 + 26 = 2131886376.
		 */
		public static final int stringIdLowerL = 2131886362;
		public static final int stringIdLowerM = 2131886363;
		public static final int stringIdLowerN = 2131886364;
		public static final int stringIdLowerO = 2131886365;
		public static final int stringIdLowerP = 2131886366;
		public static final int stringIdLowerQ = 2131886367;
		public static final int stringIdLowerR = 2131886368;
		public static final int stringIdLowerS = 2131886369;
		public static final int stringIdLowerT = 2131886370;
		public static final int stringIdLowerU = 2131886371;
		public static final int stringIdLowerV = 2131886372;
		public static final int stringIdLowerW = 2131886373;
		public static final int stringIdLowerX = 2131886374;
		public static final int stringIdLowerY = 2131886375;
		public static final int stringIdLowerZ = 2131886376;

		/**
		 * From here StringIds switches from literals to R.string references, so these three track
		 * the generated R class like the other nested classes do.
		 */
		public static final int account_frozen = R.string.account_frozen;
		/**
		 * The female and male variants are separate constants; nothing in this class chooses
		 * between them.
		 */
		public static final int exit_chat_guide_tip_female = R.string.exit_chat_guide_tip_female;
		public static final int exit_chat_guide_tip_male = R.string.exit_chat_guide_tip_male;
	}

	/* Each member holds the R.color value of the same name. */
	public static final class color
	{
		/**
		 * Both this lowercase color class and Colors below read from R.color, but each name exists
		 * in only one of them; tipHighlight, for example, is reachable only as
		 * Colors.tipHighlight.
		 */
		public static final int defaultBackground = R.color.defaultBackground;
		public static final int navigationBar = R.color.navigationBar;
		public static final int platformText = R.color.platformText;
		public static final int scrolledTitleBarBackground = R.color.scrolledTitleBarBackground;
		/**
		 * The current, finished and unfinished text colors sit side by side here, while the
		 * matching finished and unfinished task icons live in the mipmap class, not in a drawable
		 * class.
		 */
		public static final int task_current_text = R.color.task_current_text;
		public static final int task_finished_text = R.color.task_finished_text;
		public static final int task_unfinished_text = R.color.task_unfinished_text;
	}

	/* Each member holds the R.color value of the same name. */
	public static final class Colors
	{
		public static final int H1 = R.color.H1;
		public static final int e1 = R.color.e1;
		public static final int tipHighlight = R.color.tipHighlight;
	}

	/* Each member holds the R.drawable value of the same name. */
	public static final class Drawable
	{
		/**
		 * Drawable and drawable are distinct classes because Java names are case-sensitive, so
		 * AppResources.Drawable.bg_home_app_bar compiles but AppResources.drawable.bg_home_app_bar
		 * does not.
		 */
		public static final int bg_home_app_bar = R.drawable.bg_home_app_bar;
	}

	/* Each member holds the R.drawable value of the same name. */
	public static final class drawable
	{
		/**
		 * The payment icons here share prefixes with alipayButton, wxpayButton and
		 * goldCoinExchangeButton in Id, but these are drawable ids and those are view ids, so one
		 * cannot stand in for the other.
		 */
		public static final int alipayIcon = R.drawable.alipayIcon;
		public static final int bankpayIcon = R.drawable.bankpayIcon;
		/**
		 * The reward tip backgrounds come as a female and male pair, as do the exit chat guide
		 * strings in StringIds.
		 */
		public static final int bg_reward_tip_female = R.drawable.bg_reward_tip_female;
		public static final int bg_reward_tip_male = R.drawable.bg_reward_tip_male;
		public static final int bg_task_current = R.drawable.bg_task_current;
		public static final int goldCoinExchangeIcon = R.drawable.goldCoinExchangeIcon;
		/**
		 * ic_greet and ic_greeted are a before-and-after pair, and the three ic_status icons that
		 * follow are independent constants.
		 */
		public static final int ic_greet = R.drawable.ic_greet;
		public static final int ic_greeted = R.drawable.ic_greeted;
		public static final int ic_status_busy = R.drawable.ic_status_busy;
		public static final int ic_status_cheer = R.drawable.ic_status_cheer;
		public static final int ic_status_online = R.drawable.ic_status_online;
		public static final int ic_task_cash = R.drawable.ic_task_cash;
		public static final int ic_task_normal = R.drawable.ic_task_normal;
		public static final int wxpayIcon = R.drawable.wxpayIcon;
	}

	/* Each member holds the R.drawable value of the same name. */
	public static final class DrawableIds
	{
		/**
		 * DrawableIds holds a signed and unsigned background pair; the dialog_sign layout they
		 * share a prefix with is declared separately in LayoutIds.
		 */
		public static final int bg_sign_signed = R.drawable.bg_sign_signed;
		public static final int bg_sign_unsigned = R.drawable.bg_sign_unsigned;
		public static final int ic_top = R.drawable.ic_top;
	}

	/* Each member holds the R.drawable value of the same name. */
	public static final class Drawables
	{
		/**
		 * Each of realName and realPortrait has an On and an Off constant.
		 */
		public static final int realNameOff = R.drawable.realNameOff;
		public static final int realNameOn = R.drawable.realNameOn;
		public static final int realPortraitOff = R.drawable.realPortraitOff;
		public static final int realPortraitOn = R.drawable.realPortraitOn;
	}

	/* Each member holds the R.id value of the same name. */
	public static final class Id
	{
		/**
		 * Id is the largest group of view ids, but view ids are also spread across id and ViewIds,
		 * so a lookup has to go to whichever of the three declares the name.
		 */
		public static final int alipayButton = R.id.alipayButton;
		public static final int avatar = R.id.avatar;
		public static final int avatar_badge = R.id.avatar_badge;
		public static final int avatar_title = R.id.avatar_title;
		public static final int checkable_action = R.id.checkable_action;
		public static final int checkable_check_box = R.id.checkable_check_box;
		public static final int checkable_container = R.id.checkable_container;
		public static final int checkable_icon = R.id.checkable_icon;
		public static final int checkable_label = R.id.checkable_label;
		public static final int checkable_secondary = R.id.checkable_secondary;
		public static final int container = R.id.container;
		public static final int goldCoinExchangeButton = R.id.goldCoinExchangeButton;
		public static final int info_group = R.id.info_group;
		public static final int info_image = R.id.info_image;
		/**
		 * The info labels run from 1 to 6 with no gaps.
		 */
		public static final int info_label_1 = R.id.info_label_1;
		public static final int info_label_2 = R.id.info_label_2;
		public static final int info_label_3 = R.id.info_label_3;
		public static final int info_label_4 = R.id.info_label_4;
		public static final int info_label_5 = R.id.info_label_5;
		public static final int info_label_6 = R.id.info_label_6;
		public static final int panel_action = R.id.panel_action;
		public static final int panel_label_1 = R.id.panel_label_1;
		/**
		 * panel_label_10 comes between 1 and 2 only because the members are in text order; the
		 * full set is panel_label_1 to panel_label_10.
		 */
		public static final int panel_label_10 = R.id.panel_label_10;
		public static final int panel_label_2 = R.id.panel_label_2;
		public static final int panel_label_3 = R.id.panel_label_3;
		public static final int panel_label_4 = R.id.panel_label_4;
		public static final int panel_label_5 = R.id.panel_label_5;
		public static final int panel_label_6 = R.id.panel_label_6;
		public static final int panel_label_7 = R.id.panel_label_7;
		public static final int panel_label_8 = R.id.panel_label_8;
		public static final int panel_label_9 = R.id.panel_label_9;
		/**
		 * The panel switches run from 1 to 5, separate from the two settings switches further
		 * down.
		 */
		public static final int panel_switch_1 = R.id.panel_switch_1;
		public static final int panel_switch_2 = R.id.panel_switch_2;
		public static final int panel_switch_3 = R.id.panel_switch_3;
		public static final int panel_switch_4 = R.id.panel_switch_4;
		public static final int panel_switch_5 = R.id.panel_switch_5;
		public static final int password_check = R.id.password_check;
		public static final int password_confirm_input = R.id.password_confirm_input;
		public static final int password_hint = R.id.password_hint;
		public static final int password_input = R.id.password_input;
		/**
		 * The settings items run from 1 to 3, while the settings labels and switches stop at 2.
		 */
		public static final int settings_item_1 = R.id.settings_item_1;
		public static final int settings_item_2 = R.id.settings_item_2;
		public static final int settings_item_3 = R.id.settings_item_3;
		public static final int settings_label_1 = R.id.settings_label_1;
		public static final int settings_label_2 = R.id.settings_label_2;
		public static final int settings_switch_1 = R.id.settings_switch_1;
		public static final int settings_switch_2 = R.id.settings_switch_2;
		public static final int settings_top_section = R.id.settings_top_section;
		/**
		 * Layout also declares simple_text, but from R.layout; the two constants share a name and
		 * are different kinds of identifier.
		 */
		public static final int simple_text = R.id.simple_text;
		public static final int title_bar = R.id.title_bar;
		public static final int wxpayButton = R.id.wxpayButton;
	}

	/* Each member holds the R.id value of the same name. */
	public static final class id
	{
		/**
		 * This lowercase id class is separate from Id above even though both read from R.id.
		 */
		public static final int item_root = R.id.item_root;
		public static final int iv_select = R.id.iv_select;
	}

	/* Each member holds the R.drawable value of the same name. */
	public static final class image
	{
		/**
		 * Despite the class name image, this constant reads from R.drawable.
		 */
		public static final int checkIndicator = R.drawable.checkIndicator;
	}

	/* Each member holds the R.drawable value of the same name. */
	public static final class ImageIds
	{
		/**
		 * ImageIds also reads from R.drawable, making it one of six classes here that hold
		 * drawable ids.
		 */
		public static final int ic_reward_opened = R.drawable.ic_reward_opened;
	}

	/* Each member holds the R.layout value of the same name. */
	public static final class Layout
	{
		/**
		 * Layouts are split across Layout, layout and LayoutIds, all reading R.layout, and each
		 * name appears in only one of them.
		 */
		public static final int avatar_item = R.layout.avatar_item;
		public static final int checkable_item = R.layout.checkable_item;
		public static final int grouped_info = R.layout.grouped_info;
		public static final int password_form = R.layout.password_form;
		public static final int settings = R.layout.settings;
		public static final int settings_panel = R.layout.settings_panel;
		/**
		 * This is the layout id for simple_text; Id.simple_text is the view id of the same name.
		 */
		public static final int simple_text = R.layout.simple_text;
	}

	/* Each member holds the R.layout value of the same name. */
	public static final class layout
	{
		/**
		 * The lowercase layout class holds the settings activity layout and the choose-ali dialog
		 * and item pair.
		 */
		public static final int activity_setting = R.layout.activity_setting;
		public static final int dialog_choose_ali = R.layout.dialog_choose_ali;
		public static final int item_choose_ali = R.layout.item_choose_ali;
	}

	/* Each member holds the R.layout value of the same name. */
	public static final class LayoutIds
	{
		/**
		 * LayoutIds mixes short names, used as they stand, with descriptive dialog and popup
		 * layout names.
		 */
		public static final int W2 = R.layout.W2;
		public static final int a3 = R.layout.a3;
		public static final int dialog_app_activity = R.layout.dialog_app_activity;
		public static final int dialog_app_banner = R.layout.dialog_app_banner;
		public static final int dialog_exit_chat_guide = R.layout.dialog_exit_chat_guide;
		public static final int dialog_hi_tips = R.layout.dialog_hi_tips;
		public static final int dialog_long_video_reward = R.layout.dialog_long_video_reward;
		public static final int dialog_recent_contact = R.layout.dialog_recent_contact;
		public static final int dialog_sign = R.layout.dialog_sign;
		public static final int friendCall = R.layout.friendCall;
		public static final int k4 = R.layout.k4;
		public static final int m4 = R.layout.m4;
		public static final int pairSuccess = R.layout.pairSuccess;
		public static final int popup_close_friend_menu = R.layout.popup_close_friend_menu;
		public static final int w1 = R.layout.w1;
		public static final int x1 = R.layout.x1;
	}

	/* Each member holds the R.mipmap value of the same name. */
	public static final class mipmap
	{
		/**
		 * mipmap is the only class that reads from R.mipmap.
		 */
		public static final int ic_task_finished = R.mipmap.ic_task_finished;
		public static final int ic_task_unfinished = R.mipmap.ic_task_unfinished;
	}

	/* Each member holds the R.string value of the same name. */
	public static final class string
	{
		/**
		 * The lowercase string class groups a black list pair, a logout button, content and title
		 * trio, and verified.
		 */
		public static final int black_list_empty = R.string.black_list_empty;
		public static final int black_list_title = R.string.black_list_title;
		public static final int logout_button = R.string.logout_button;
		public static final int logout_content = R.string.logout_content;
		public static final int logout_title = R.string.logout_title;
		public static final int verified = R.string.verified;
	}

	/* Each member holds the R.string value of the same name. */
	public static final class Strings
	{
		/**
		 * Strings, string, strings and StringIds are four separate classes that all hold string
		 * ids, so a string name must be looked up in the class that declares it.
		 */
		public static final int audioSignDisabled = R.string.audioSignDisabled;
		public static final int datingPurposeTitle = R.string.datingPurposeTitle;
		public static final int heightTitle = R.string.heightTitle;
		public static final int hl = R.string.hl;
		public static final int incomeTitle = R.string.incomeTitle;
		public static final int ll = R.string.ll;
		public static final int underReview = R.string.underReview;
		public static final int weightTitle = R.string.weightTitle;
	}

	/* Each member holds the R.string value of the same name. */
	public static final class strings
	{
		/**
		 * account_frozen_tip is held here, while the related account_frozen constant is in
		 * StringIds.
		 */
		public static final int account_frozen_tip = R.string.account_frozen_tip;
	}

	/* Each member holds the R.id value of the same name. */
	public static final class ViewIds
	{
		/**
		 * ViewIds is the third class reading R.id, and most of its members keep their short names
		 * as they stand.
		 */
		public static final int Bb = R.id.Bb;
		public static final int Co = R.id.Co;
		public static final int Cp = R.id.Cp;
		public static final int Do = R.id.Do;
		public static final int Ea = R.id.Ea;
		public static final int Fo = R.id.Fo;
		public static final int Io = R.id.Io;
		public static final int Nb = R.id.Nb;
		public static final int Ra = R.id.Ra;
		public static final int T2 = R.id.T2;
		public static final int Va = R.id.Va;
		public static final int Ya = R.id.Ya;
		public static final int Yq = R.id.Yq;
		public static final int ab = R.id.ab;
		public static final int cc = R.id.cc;
		public static final int dc = R.id.dc;
		public static final int fb = R.id.fb;
		public static final int hs = R.id.hs;
		public static final int jp = R.id.jp;
		public static final int jq = R.id.jq;
		public static final int mc = R.id.mc;
		public static final int nc = R.id.nc;
		public static final int oc = R.id.oc;
		public static final int pc = R.id.pc;
		/**
		 * photoIv is one of the few descriptive names in this group.
		 */
		public static final int photoIv = R.id.photoIv;
		public static final int qc = R.id.qc;
		public static final int rc = R.id.rc;
		public static final int sc = R.id.sc;
		/**
		 * tv_top here is a view id, while DrawableIds.ic_top is a drawable id, so the two cannot
		 * be swapped.
		 */
		public static final int tv_delete = R.id.tv_delete;
		public static final int tv_remove = R.id.tv_remove;
		public static final int tv_top = R.id.tv_top;
		public static final int us = R.id.us;
		public static final int xr = R.id.xr;
		public static final int yc = R.id.yc;
		public static final int zc = R.id.zc;
	}
}
