package com.lantatia.tvshowtime;

import android.content.Intent;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Being final, with the private constructor at the end, the class can be neither subclassed nor
 * instantiated, which leaves it a pure holder of constants.
 */
public final class TVShowTimeConstants {
	public final static String ARIAL_BLACK_FONT = "Arial-Black";
	
	public final static int SEARCH_DELAY = 500;
	public final static int MIN_COMMENT_LENGTH = 1;
	public final static int DRAG_THRESHOLD = 3;
	public final static int PTR_CLOSE_HEADER_DURATION = 100;
	/**
	 * Both picture bounds are declared in one statement with the same value, 1024, so a cap built
	 * from them is square.
	 */
	public final static int MAX_PIC_WIDTH = 1024, MAX_PIC_HEIGHT = 1024;
	public final static int SHOW_COMMENT_LENGTH_THRESHOLD = 10;
	public final static int MIN_EMOTIONS_FOR_SCORE = 150;
	public final static int MIN_ADVANCED_COMMENTS = 500;
	public final static int SPOILER_THRESHOLD = 3;
	public final static int INAPPROPRIATE_THRESHOLD = 3;

	public final static int NB_CHALLENGERS = 5;

	public final static String PROD_API = "prod", STAGING_API = "staging", PREPROD_API = "preprod";

	public final static String INTENT_SOURCE_KEY = "source";
	public final static String NOTIFICATION_SOURCE_PREFIX = "notification-";
	
	/**
	 * The value equals BASE_KEY followed by NOTIFICATION, so it sits under the same dotted prefix
	 * as the purchase product identifiers further down.
	 */
	public final static String NOTIFICATION_KEY = "com.lantatia.tvshowtime.NOTIFICATION";
	public final static String NOTIFICATION_ID_KEY = "notification_id";
	public final static String NOTIFICATION_ACTION_KEY = "action";
	public final static String NOTIFICATION_URL_KEY = "url";
	public final static String NOTIFICATION_MESSAGE_KEY = "loc-key";

	// Intent flags: new task | no animation | clear task
	public final static int CLEAR_FLAGS = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION | Intent.FLAG_ACTIVITY_CLEAR_TASK;

	/**
	 * The pattern has no trailing part, so under a whole-string match such as String.matches it
	 * accepts only the bare site root with http or https and an optional www prefix; a find or
	 * prefix match is needed to test longer addresses against it.
	 */
	public final static String TVST_URL_REGEXP = "http(s)?://(www.)?seriesapp.example";
	/**
	 * The leading dot makes this a domain suffix, which host names such as the click host on the
	 * next line end with.
	 */
	public final static String TVT_DOMAIN = ".seriesapp.example";
	public final static String TVT_CLICK_URL = "click.seriesapp.example";
	public final static String TVT_WEB_URL = "https://www.seriesapp.example";
	public final static String TVST_BASE_URL = "tvst://";
	public final static String TVST_BASE_ACTION_URL = "tvst://action";

	public final static String TVST_BASE_EXPLORE_URL = "tvst://explore";
	public final static String TVST_BASE_DISCOVER_URL = "tvst://discover";
	public final static String TVST_BASE_AGENDA_URL = "tvst://agenda";
	public final static String TVST_BASE_SHOW_URL = "tvst://show";
	public final static String TVST_BASE_PROFILE_URL = "tvst://profile";
	public final static String TVST_BASE_FEED_URL = "tvst://feed";
	public final static String TVST_BASE_POLL_URL = "tvst://poll";
	public final static String TVST_BASE_QUIZ_URL = "tvst://quiz";
	public final static String TVST_BASE_QUIZ_LEADERBOARD_URL = "tvst://quiz-leaderboard";
	public final static String TVST_BASE_BADGES_URL = "tvst://badges";
	public final static String TVST_BASE_AD_URL = "tvst://ad";
	public final static String TVST_BASE_CONVERSATION_URL = "tvst://conversation";
	public final static String TVST_BASE_PLANS_URL = "tvst://plans";
	public final static String TVST_BASE_SOCIAL_EVENT_URL = "tvst://social_event";
	public final static String TVST_BASE_ARTICLE_URL = "tvst://article";
	public final static String TVST_BASE_PODCAST_URL = "tvst://podcast";
	public final static String TVST_BASE_TOWATCH_URL = "tvst://towatch";
	public final static String TVST_BASE_USER_URL = "tvst://user";
	public final static String TVST_BASE_INTERNAL_USER_URL = "tvst://internal_user";
	public final static String TVST_BASE_MYFRIENDS_URL = "tvst://myfriends";
	public final static String TVST_BASE_VIF_REFERRAL_URL = "tvst://vif/referral";

	public final static String TVST_BASE_EXTERNAL_URL = "tvst://external";

	public final static String TVST_BASE_OFFLINE_URL = "tvst://offline";

	public final static String TVST_BASE_SETTINGS_URL = "tvst://settings";
	/**
	 * The value equals TVST_BASE_SETTINGS_URL followed by ACCOUNT_SETTINGS_PATH and one more
	 * segment; the next line is built the same way.
	 */
	public final static String TVST_BASE_FACEBOOK_SETTINGS_URL = "tvst://settings/account/facebook";
	public final static String TVST_BASE_TWITTER_SETTINGS_URL = "tvst://settings/account/twitter";

	public final static String TVST_BASE_USER_BADGES_REGEXP = "tvst://user/(\\d+)/badges.*";

	public final static String TVST_HTTP_BASE_URL_REGEXP = "http(s)?://(www.)?seriesapp.example(/.*)?";
	/**
	 * Unlike the base pattern, the tail .* needs no slash, so any text directly after the domain
	 * is accepted, including a longer host name that begins with it.
	 */
	public final static String TVST_HTTP_SITE_URL_REGEXP = "http(s)?://(www.)?seriesapp.example.*";
	/**
	 * The segment after /article/ must hold at least one letter, digit, underscore, hyphen or dot,
	 * so /article/ on its own does not match.
	 */
	public final static String TVST_HTTP_ARTICLE_URL_REGEXP = TVST_HTTP_BASE_URL_REGEXP + "/article/[-\\w.]+.*.*";
	public final static String TVST_HTTP_DISCOVER_URL_REGEXP = TVST_HTTP_BASE_URL_REGEXP + "/discover.*.*";
	public final static String TVST_HTTP_AGENDA_URL_REGEXP = TVST_HTTP_BASE_URL_REGEXP + "/agenda.*";
	public final static String TVST_HTTP_FEED_URL_REGEXP = TVST_HTTP_BASE_URL_REGEXP + "/feed.*";
	/**
	 * The show, user, poll and quiz patterns require at least one digit after their segment, so
	 * /show/abc does not match while /show/12-title does.
	 */
	public final static String TVST_HTTP_SHOW_URL_REGEXP = TVST_HTTP_BASE_URL_REGEXP + "/show/\\d+.*.*";
	public final static String TVST_HTTP_USER_URL_REGEXP = TVST_HTTP_BASE_URL_REGEXP + "/user/\\d+.*.*";
	public final static String TVST_HTTP_POLL_URL_REGEXP = TVST_HTTP_BASE_URL_REGEXP + "/poll/\\d+.*.*";
	public final static String TVST_HTTP_QUIZ_URL_REGEXP = TVST_HTTP_BASE_URL_REGEXP + "/quiz/\\d+.*.*";
	public final static String TVST_HTTP_PODCAST_URL_REGEXP = TVST_HTTP_BASE_URL_REGEXP + "/podcast/[-\\w.]+.*.*";
	public final static String TVST_HTTP_TOWATCH_URL_REGEXP = TVST_HTTP_BASE_URL_REGEXP + "/towatch.*.*";
	public final static String TVST_HTTP_RESET_PASSWORD_URL_REGEXP = TVST_HTTP_BASE_URL_REGEXP + "/reset_password.*";
	/**
	 * These paths begin with a slash and carry no scheme or host, so appending one to a base
	 * address that has no trailing slash yields a well-formed path.
	 */
	public final static String FACEBOOK_AUTO_SHARE_SETTINGS_PATH = "/facebook/autoshare/on";
	public final static String TWITTER_AUTO_SHARE_SETTINGS_PATH = "/twitter/autoshare/on";
	public final static String ACCOUNT_SETTINGS_PATH = "/account";

	public final static String TVST_DEV_ENV = "tvst://dev/env";

	public final static String TVST_DEV_SETTINGS_URL = "tvst://dev/settings";

	/**
	 * An optional group that also matches the empty string; placed before one of the path patterns
	 * below, it lets any leading path segments come first.
	 */
	public final static String LANG_REGEXP = "(/.*)?";
	public final static String WILDCARD_REGEXP = ".*";
	public final static String PODCAST_REGEXP = "/podcast/[-\\w.]+" + WILDCARD_REGEXP;
	public final static String ARTICLE_REGEXP = "/article/[-\\w.]+" + WILDCARD_REGEXP;
	/**
	 * FEED, AGENDA and RESET_PASSWORD carry no wildcard, so under a whole-string match they accept
	 * only the exact path, while the other path patterns allow any trailing text.
	 */
	public final static String FEED_REGEXP = "/feed";
	public final static String DISCOVER_REGEXP = "/discover" + WILDCARD_REGEXP;
	public final static String AGENDA_REGEXP = "/agenda";
	public final static String POLL_REGEXP = "/poll/\\d+" + WILDCARD_REGEXP;
	public final static String QUIZ_REGEXP = "/quiz/\\d+" + WILDCARD_REGEXP;
	public final static String SHOW_REGEXP = "/show/\\d+" + WILDCARD_REGEXP;
	public final static String TOWATCH_REGEXP = "/towatch" + WILDCARD_REGEXP;
	public final static String USER_REGEXP = "/user/\\d+" + WILDCARD_REGEXP;
	public final static String RESET_PASSWORD_REGEXP = "/reset_password";

	public static final int MAX_SCREENCAPS = 6;

	public static final int MAX_IMAGES = 10;

	public final static String OAUTH_LOGIN_CB = "login";
	public final static String OAUTH_MAIN_CB = "main";
	public final static String OAUTH_ADD_FRIENDS_CB = "addFriends";
	public final static String OAUTH_SETTINGS_CB = "settings";
	public final static String OAUTH_REGISTRATION_CB = "registration";
	public final static String OAUTH_SEARCH_FRIENDS_CB = "searchFriends";
	public final static int MAX_PENDING = 3;
	public final static String PROFILE_SHORTCUT_ID = "profile";
	public final static String AGENDA_SHORTCUT_ID = "agenda";
	public final static String TO_WATCH_SHORTCUT_ID = "towatch";
	public final static String DISCOVER_SHORTCUT_ID = "discover";

	public static final int HIDE_CONTROL_TIMEOUT = 3000;
	public static final int QUIZ_POINTS_ANIMATION_TIME = 500;

	public final static float CAPTION_HEIGHT_RATIO = 20.0f;

	/**
	 * In the usual Java date-pattern letters, EEEE is the full day name and EEE the abbreviated
	 * one, d is the day of month without padding, MM is a two-digit month and yyyy a four-digit
	 * year; the period after EEE is printed literally.
	 */
	public final static String DAY = "EEEE";
	public final static String DAY_IN_WEEK_MONTH = "EEE. d";
	public final static String DAY_IN_WEEK = "EEE";
	public final static String MONTH_FORMAT = "yyyy-MM";
	public final static String YEAR = "yyyy";
	/**
	 * h gives a 12-hour clock without padding and a adds the AM/PM marker, while HH:mm in the
	 * alternative is a zero-padded 24-hour clock.
	 */
	public final static String AIRTIME_FORMAT = "h:mm a";
	public final static String AIRTIME_FORMAT_ALT = "HH:mm";
	public static final String DATE_FORMAT = "yyyy-MM-dd";

	public static final int NOTIFICATIONS_STACK_SIZE = 2;
	
	public final static String DATA_KEY = "data";

	public static final int MAX_SHOWS_FOR_PARCEL = 500;
	public static final int MAX_USERS_FOR_PARCEL = 500;
	public static final int NB_REFEREES_PER_ROW = 4;
	public static final int NB_REFEREES = 12;

	public static final int ITEMS_PER_PAGE = 12;
	/**
	 * The threshold is half of ITEMS_PER_PAGE, 6 out of 12.
	 */
	public static final int ITEMS_PER_PAGE_THRESHOLD = 6;

	public static final String COCOGOOSE_FONT = "Cocogoose";
	public static final String IMPACT_FONT = "Impact";
	public static final String NARUTO_FONT = "njnaruto";
	public static final String BOLD_TYPEFACE = "ProximaNova-Bold";
	public static final String CHUNKFIVE_FONT = "Chunkfive";
	public static final String SEMI_BOLD_TYPEFACE = "ProximaNova-Sbold";
	public static final String EXTRA_BOLD_TYPEFACE = "ProximaNova-Xbold";
	public static final String DEFAULT_TYPEFACE = "ProximaNova-Reg";

	public final static String HIDDEN_COUNT = "---";

	public final static String LIST_VIEW = "list";
	public final static String GRID_VIEW = "grid";

	public final static String EPISODES_FOLDER = "episodes";

	public final static String LOCAL_AIRING = "local";
	public final static String ORIGINAL_AIRING = "original";

	public static final int WELCOME_ANIM_FIRST_DURATION = 1000;
	public static final int WELCOME_ANIM_FIRST_DELAY = 500;
	public static final int WELCOME_ANIM_DURATION = 500;
	public static final int WELCOME_ANIM_DELAY = 3000;
	public static final int WELCOME_ANIM_BACKGROUND_MOVE_DURATION = 10000;
	public static final int SCROLL_DURATION = 300;

	public static final int ITEMS_PER_SECTION = 5;

	/**
	 * Each permission list contains the one before it: the read list adds user_birthday and
	 * user_gender to the base three, and the extended list adds user_likes as well. Arrays.asList
	 * returns a fixed-size list backed by an array, so add or remove throws
	 * UnsupportedOperationException, while set would change the shared list for every reader.
	 */
	public static final List<String> FB_BASE_READ_PERMISSIONS = Arrays.asList("public_profile", "user_friends", "email");

	public static final List<String> FB_READ_PERMISSIONS = Arrays.asList("public_profile", "user_friends", "email", "user_birthday", "user_gender");

	public static final List<String> FB_EXTENDED_READ_PERMISSIONS = Arrays.asList("public_profile", "user_friends", "email", "user_birthday", "user_likes", "user_gender");

	/**
	 * singletonList returns an immutable one-element list, so any attempt to change it throws
	 * UnsupportedOperationException.
	 */
	public static final List<String> FB_PUBLISH_PERMISSIONS = Collections.singletonList("publish_actions");

	public static final String ALL_GENRE = "All";
	public static final String ACTION_ADVENTURE_GENRE = "Action";
	public static final String ANIMATED_GENRE = "Animation";
	public static final String COMEDY_GENRE = "Comedy";
	public static final String DRAMA_GENRE = "Drama";
	public static final String HORROR_GENRE = "Horror";
	public static final String DOCUMENTARY_GENRE = "Documentary";
	public static final String FANTASY_GENRE = "Fantasy";
	public static final String REALITY_GENRE = "Reality";
	public static final String KIDS_GENRE = "Children";
	public static final String SOAP_GENRE = "Soap";
	public static final String MINI_SERIES_GENRE = "Mini-Series";
	public static final String SCIENCE_FICTION_GENRE = "Science-Fiction";
	public static final String WESTERN_GENRE = "Western";

	/**
	 * 60 * 24 = 1440, the same value as NB_MINUTES_PER_DAY and UPDATE_CHECK_INTERVAL; as a boxed
	 * Integer rather than an int it is not a compile-time constant, so readers fetch it at run
	 * time and it is unboxed when used in arithmetic.
	 */
	public static final Integer DEFAULT_OFFSET = 60 * 24;

	public final static String BADGE_ID = "badge_id";
	public final static String BADGE_URL = "badge_url";
	public final static String BADGE_NAME = "badge_name";

	public static final String FIREBASE_RC_DOWNTIME_ALERT = "downtime_alert";
	public static final String FIREBASE_TWITTER_API = "twitter_api";

	public static final String FACEBOOK_APP_PACKAGE = "com.facebook.katana";
	public static final String FACEBOOK_MESSENGER_PACKAGE = "com.facebook.orca";
	public static final String TWITTER_APP_PACKAGE = "com.twitter.android";
	public static final String TUMBLR_APP_PACKAGE = "com.tumblr";
	public static final String WHATSAPP_APP_PACKAGE = "com.whatsapp";
	public static final String INSTAGRAM_APP_PACKAGE = "com.instagram.android";
	public static final String SNAPCHAT_APP_PACKAGE = "com.snapchat.android";
	public static final String SLACK_APP_PACKAGE = "com.Slack";
	public static final String PINTEREST_APP_PACKAGE = "com.pinterest";
	public static final String TWITTER_DM_ACTIVITY = "com.twitter.app.dm.DMActivity";

	public static final String DOWNTIME_ALERT_STYLE_MAINTENANCE = "maintenance";
	public static final String DOWNTIME_ALERT_STYLE_SCHEDULED = "scheduled";
	public static final String DOWNTIME_ALERT_STYLE_DOWNTIME = "downtime";

	/**
	 * message/rfc822 is the MIME type of an internet mail message.
	 */
	public static final String MAIL_INTENT_TYPE = "message/rfc822";

	public static final String MOST_POPULAR = "most_popular";
	public static final String MOST_BINGED = "most_binged";
	public static final String RECOMMENDED = "recommended";
	public static final String RECOMMENDED_APP = "recommended_app";
	public static final String TRENDING = "trending";
	public static final String INVITE_FRIENDS = "invite_friends";

	public static final String NOTIFICATION_THUMBNAIL_KEY = "thumbnail";
	public static final String NOTIFICATION_IMAGE_KEY = "image";

	public static final String FRIENDS_LOVE = "friends_love";

	/**
	 * Each product identifier is BASE_KEY followed by plan. or feature. and a name, so all share
	 * one dotted namespace with NOTIFICATION_KEY.
	 */
	public static final String SKU_SAVER_FAN = "com.lantatia.tvshowtime.plan.saver_fan";
	public static final String SKU_VERY_IMPORTANT_FAN = "com.lantatia.tvshowtime.plan.very_important_fan";
	public static final String SKU_APP_LOVER = "com.lantatia.tvshowtime.plan.app_lover";
	public static final String SKU_OFFLINE = "com.lantatia.tvshowtime.feature.offline";
	public static final String CURRENCY_EURO = "EUR";

	// Planning filters
	public static final String TRENDING_FILTER = "trending";
	/**
	 * TRENDING_FILTER and MOST_FOLLOWED_FILTER hold the same strings as TRENDING and MOST_FOLLOWED
	 * elsewhere in this class, so code comparing by value cannot tell which constant produced a
	 * given string.
	 */
	public static final String MOST_FOLLOWED_FILTER = "most_followed";
	public static final String FOR_YOU_FILTER = "for_you";
	public static final String ONLY_DISMISSED_FILTER = "only_dismissed";
	public static final String PREMIERES_FINALES_FILTER = "premieres_and_finales";
	public static final String BEGINNING_FILTER = "beginning";
	public static final String FRIENDS_RECOMMENDATIONS_FILTER = "friends_recommendations";
	public static final String FRIENDS_SHOWS_FILTER = "friends_shows";
	public static final String RECOMMENDED_SHOWS_FILTER = "recommended_shows";
	public static final String BECAUSE_YOU_HAVE_FILTER = "because_you_have";
	public static final String ALL_FILTER = "all";

	public static final String GENDER_MALE = "male";
	public static final String GENDER_FEMALE = "female";
	public static final String GENDER_OTHER = "other";

	// Network
	public static final long READ_TIMEOUT = 2;
	public static final long WRITE_TIMEOUT = 2;
	public static final long CONNECT_TIMEOUT = 2;

	// Share type
	public static final String SHARED_SHOW_COMMENT = "shared_show_comment";
	public static final String SHARED_PROFILE = "shared_profile";
	public static final String SHARED_SHOW = "shared_show";
	public static final String SHARED_AD = "shared_ad";
	public static final String SHARED_BADGE = "shared_badge";
	public static final String SHARED_ARTICLE = "shared_article";
	public static final String SHARED_EPISODE = "shared_episode";
	public static final String SHARED_COMMENT = "shared_comment";
	public static final String SHARED_EPISODE_COMMENT = "shared_episode_comment";
	public static final String SHARED_POLL = "shared_poll";
	public static final String SHARED_PODCAST = "shared_podcast";
	public static final String SHARED_QUIZ_CHALLENGE = "shared_quiz_challenge";
	public static final String SHARED_TEAM_QUIZ_LEADERBOARD = "shared_team_quiz_leaderboard";
	public static final String SHARED_TEAM_QUIZ_INVITE = "shared_team_quiz_invite";

	public static final int MAX_SUGGESTIONS = 2;

	public static final String REFERRAL = "referral";

	public static final int MAX_FRIENDS_FOLLOWING = 3;

	public static final int MINIMUM_NUMBER_OF_FOLLOWED_SHOWS = 5;
	public static final String FROM_NOTIFICATION = "from_notification";

	public static final int PARAMETERS_PING_INTERVAL = 10;
	public static final int MAIN_RESET_INTERVAL = 30;

	public static final int MAX_RECENT_WATCHERS = 3;

	public static final int MIN_AGE = 13;

	public static final String AUTH_KEY = "auth";

	public static final String OTHER_PLATFORM = "other";

	/**
	 * Same value as ALL_GENRE, "All".
	 */
	public final static String ALL_TYPE = "All";

	/**
	 * The bounds pair up as 8 to 50 for MIN_SUB_FONT and MAX_SUB_FONT and 0 to 300 for the margin
	 * constants below; each minimum must stay at or below its maximum for any range built from
	 * them to be non-empty.
	 */
	public static final int MAX_SUB_FONT = 50;
	public static final int MIN_SUB_FONT = 8;
	/**
	 * The three caption scale factors rise from 1.0 through 1.4 to 2.0, so normal is the unscaled
	 * size.
	 */
	public static final float CAPTION_SCALE_NORMAL = 1.0f;
	public static final float CAPTION_SCALE_MEDIUM = 1.4f;
	public static final float CAPTION_SCALE_BIG = 2.0f;
	/**
	 * 255 and 0 are the two ends of an 8-bit alpha channel: fully opaque and fully transparent.
	 */
	public static final int ALPHA_OPAQUE = 255;
	public static final int ALPHA_TRANSPARENT = 0;
	public static final int MAX_SUB_MARGIN = 300;
	public static final int MIN_SUB_MARGIN = 0;
	public static final int MIN_SUB_DELAY_BEFORE_CLEAR = 100;
	public static final int CONTACTS_SYNC_DAYS = 7;

	// Fraction of playback after which an episode is marked as watched
	public static final float PLAYBACK_MARK_WATCHED = 0.8f;

	public static final String MOST_FOLLOWED = "most_followed";
	public static final int RECONNECT_TIMEOUT = 60;
	public static final int NOTIFICATIONS_PER_PAGE = 20;
	/**
	 * Declared as doubles so divisions by them keep fractions: 45 days divided by
	 * NB_DAYS_PER_MONTHS gives 1.5 rather than the 1 that integer division would give.
	 */
	public static final double NB_DAYS_PER_MONTHS = 30;
	public static final double NB_MINUTES_PER_DAY = 60 * 24;
	public static final int MAX_COMMENTS_TO_LOAD = 30;

	public static final String USER_ACTIVITY_COMMENT = "commented-episode";
	public static final String USER_ACTIVITY_MEME = "created-meme";
	public static final String USER_ACTIVITY_WATCH = "watch";
	public static final String USER_ACTIVITY_FOLLOW = "follow";
	public static final String USER_ACTIVITY_GIVEAWAY = "giveaway";
	public static final String EXTRA_EPISODE = "extra_episode";
	public static final String EXTRA_SHOW = "extra_show";
	public static final int MIN_ACTIVITIES = 5;
	public static final int MIN_RECOMMENDATIONS = 5;
	public static final int MAX_ITEMS_SHARE = 100;
	public static final int NB_REPLIES_PER_PAGE = 10;
	public static final int NB_FOLLOW_PER_PAGE = 3;
	public static final int GET_STARTED_NB_SHOWS_PER_SECTION = 27;
    /**
     * Reuses ITEMS_PER_PAGE, so the two stay equal at 12; a section of 27 shows split into pages
     * of that size gives pages of 12, 12 and 3.
     */
    public static final int GET_STARTED_NB_SHOWS_PER_SECTION_PAGE = ITEMS_PER_PAGE;

	public static final String USER_ICON_WARNING = "warning";
	public static final String USER_ICON_SWEEPSTAKES = "sweepstakes";
	public static final int MAX_COMMENTS_LANG_CONFIG_BUTTON_DISPLAY = 5;

	public static final String FIREBASE_SERVICES = "services";

	public static final String SERVICE_NETFLIX = "netflix";
	public static final String SERVICE_NETFLIX_US = "netflix-us";
	public static final String SERVICE_NETFLIX_FR = "netflix-fr";
	public static final String SERVICE_NETFLIX_GB = "netflix-gb";
	public static final String SERVICE_ITUNES = "itunes";
	public static final String SERVICE_AMAZON = "amazon";
	public static final String SERVICE_YOUTUBE = "youtube";
	public static final String SERVICE_HULU = "hulu";
	public static final String SERVICE_HULU_PLUS = "hulu-plus";
	public static final String SERVICE_CBS = "cbs";
	public static final String SERVICE_NBC = "nbc";
	public static final String SERVICE_HBO = "hbo";

	/**
	 * Twenty steps of 0.05 span 1.0, but as a double 0.05 is not exact, so a sum built from
	 * repeated increments can differ slightly from the expected multiple.
	 */
	public static final double VOLUME_INCREMENT = 0.05;
	/**
	 * Ends with a dot so that a name appended to it forms a dotted key.
	 */
	public static final String BASE_KEY = "com.lantatia.tvshowtime.";
	/**
	 * 24 * 3600 * 1000 = 86,400,000 milliseconds, one day. The product is computed in int
	 * arithmetic and fits below Integer.MAX_VALUE (2,147,483,647) before it widens to long. The
	 * maximum multiplies by 14 in long arithmetic, because MIN_TIME_TO_SHOW_CTA is a long, giving
	 * 1,209,600,000, or fourteen days.
	 */
	public static final long MIN_TIME_TO_SHOW_CTA = 24 * 3600 * 1000;
	public static final long MAX_TIME_TO_SHOW_CTA = MIN_TIME_TO_SHOW_CTA * 14;
	public static final long MIN_COMMENTS_TO_SHOW_CTA = 10;

	public static final long MIN_COMMENTS_TO_SHOW_FINALE_CTA = 100;
	public static final int UPDATE_CHECK_INTERVAL = 24 * 60;

	/**
	 * The three limits rise 50, 200, 500.
	 */
	public static final int STARS1_LIMIT = 50;
	public static final int STARS2_LIMIT = 200;
	public static final int STARS3_LIMIT = 500;
	public static final float TOOLBAR_ELEVATION = 16.0f;
	public static final int MIN_SHOW_COMMENT_LENGTH = 50;

	public static final String USER_STAT_WATCHED = "watched";
	public static final String USER_STAT_EMOTIONS = "emotions";
	public static final String USER_STAT_COMMENTS = "comments";
	public static final String USER_STAT_SHOWS = "shows";
	public static final String USER_STAT_REMAINING = "remaining";

	public static final int TOWATCH_LIMIT = 100;
	public static final String UTM_SOURCE_KEY = "utm_source";
	public static final String UTM_MEDIUM_KEY = "utm_medium";
	public static final String UTM_CAMPAIGN_KEY = "utm_campaign";
	public static final String UTM_CONTENT_KEY = "utm_content";
	public static final int STORE_REVIEW_PROMPT_FREQUENCY = 10;
	public static final int DAYS_SINCE_INSTALL = 3;
	/**
	 * Explicit argument indices mean String.format(XOUT_OF_Y, 3, 10) gives 3/10, and a pattern
	 * that reorders %2$d and %1$d would still take the arguments in the same call order.
	 */
	public static final String XOUT_OF_Y = "%1$d/%2$d";

	public static final String INTENT = "intent";

	public static final String EXTRA_IMAGE = "extra_image";

	public static final String EXTRA_GIF = "extra_gif";

	public static final String EXTRA_ACTOR = "extra_actor";

	public static final String EXTRA_TITLE = "extra_title";
	public static final String EXTRA_MEME = "extra_meme";

	public static final String SORT = "sort";

	public static final String DAILY = "daily";

	public static final String DISCOVER = "discover";

	/**
	 * The private constructor blocks instantiation from outside the class; together with the final
	 * class it leaves no way to create or extend an instance.
	 */
	private TVShowTimeConstants() {}
}
