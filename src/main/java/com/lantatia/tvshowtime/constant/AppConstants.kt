/*
 * Holds the app-wide compile-time constants: deep-link roots and match patterns, timeouts and
 * delays, intent and notification keys, page sizes, font names, limits for images, subtitles and
 * comments, share and activity keys, package names and permission lists. Most members are const
 * val, so callers get the value inlined at compile time. Only the three permission lists at the
 * end are ordinary vals, built when the object is first touched. Many deep links are concatenated
 * from TVST_BASE_URL, so changing that prefix changes every link derived from it.
 */
package com.lantatia.tvshowtime.constant

import android.content.Intent

/**
 * A Kotlin object has exactly one instance, so members are read as AppConstants.NAME with no
 * setup; dependents must be recompiled after a const value changes, because the old value was
 * inlined into them.
 */
object AppConstants {
    /**
     * The trailing dot lets a short name be appended to form a dotted key; NOTIFICATION_KEY below
     * starts with the same prefix but spells it out literally rather than using BASE_KEY.
     */
    const val BASE_KEY: String = "com.lantatia.tvshowtime."
    const val TVST_BASE_URL: String = "tvst://"
    const val TVST_BASE_ACTION_URL: String = TVST_BASE_URL + "action"
    const val TVST_BASE_PROFILE_URL: String = TVST_BASE_URL + "profile"
    const val TVST_BASE_DISCOVER_URL: String = TVST_BASE_URL + "discover"
    const val TVST_BASE_USER_URL: String = TVST_BASE_PROFILE_URL
    const val TVST_BASE_SHOWS_WATCHLIST_URL: String = TVST_BASE_URL + "shows/watchlist"
    const val TVST_BASE_SHOWS_UPCOMING_URL: String = TVST_BASE_URL + "shows/upcoming"
    const val TVST_BASE_MOVIES_WATCHLIST_URL: String = TVST_BASE_URL + "movies/watchlist"
    const val TVST_BASE_MOVIES_UPCOMING_URL: String = TVST_BASE_URL + "movies/upcoming"
    const val TVST_BASE_USER_BADGES_REGEXP: String = "${TVST_BASE_URL}user/(\\d+)/badges.*"
    const val WILDCARD_REGEXP: String = ".*"
    const val TVST_URL_REGEXP: String = "http(s)?://(www.)?tv(show)?time.com"
    /**
     * Adds a .* wildcard after the host pattern, so that any path or query string following the
     * site address also matches.
     */
    const val TVST_HTTP_SITE_URL_REGEXP: String = "${TVST_URL_REGEXP}.*"
    const val TVT_WEB_URL: String = "https://www.tvtime.com"
    const val TVT_DOMAIN: String = ".tvtime.com"
    /**
     * These are bare numbers, and each caller decides the time unit they are read in.
     */
    const val SEARCH_DELAY: Long = 500
    const val CONNECT_TIMEOUT: Long = 15
    const val READ_TIMEOUT: Long = 15
    const val WRITE_TIMEOUT: Long = 15
    /**
     * Names of the API environments, compared as plain strings.
     */
    const val PROD_API: String = "prod"
    const val PREPROD_API: String = "preprod"
    const val STAGING_API: String = "staging"
    const val DATA_KEY: String = "data"
    const val AUTH_KEY: String = "auth"
    const val INTENT: String = "intent"
    const val INTENT_SOURCE_KEY: String = "source"
    const val NOTIFICATION_SOURCE_PREFIX: String = "notification-"
    const val UTM_SOURCE_KEY: String = "utm_source"
    const val UTM_CONTENT_KEY: String = "utm_content"
    const val UTM_CAMPAIGN_KEY: String = "utm_campaign"
    const val UTM_MEDIUM_KEY: String = "utm_medium"
    const val NOTIFICATION_KEY: String = "com.lantatia.tvshowtime.NOTIFICATION"
    const val NOTIFICATION_ACTION_KEY: String = "action"
    const val NOTIFICATION_ID_KEY: String = "notification_id"
    const val NOTIFICATION_MESSAGE_KEY: String = "loc-key"
    const val NOTIFICATION_URL_KEY: String = "url"
    const val NOTIFICATION_IMAGE_KEY: String = "image"
    const val NOTIFICATION_THUMBNAIL_KEY: String = "thumbnail"
    /**
     * Callback names for the OAuth flow, one for each screen that can start or resume it.
     */
    const val OAUTH_AUTHORIZE_CB: String = "authorize"
    const val OAUTH_REGISTRATION_CB: String = "registration"
    const val OAUTH_LOGIN_CB: String = "login"
    const val OAUTH_SEARCH_CB: String = "search"
    const val OAUTH_MAIN_CB: String = "main"
    const val OAUTH_SETTINGS_CB: String = "settings"
    const val OAUTH_ADD_FRIENDS_CB: String = "addFriends"
    const val OAUTH_SEARCH_FRIENDS_CB: String = "searchFriends"
    const val CONTACTS_SYNC_DAYS: Int = 7
    /**
     * Each per-page size is paired with a threshold of exactly half of it (20 with 10, 12 with 6),
     * so a change to one value of a pair leaves the other unchanged.
     */
    const val NOTIFICATIONS_PER_PAGE: Int = 20
    const val NOTIFICATIONS_PER_PAGE_THRESHOLD: Int = 10
    const val ITEMS_PER_PAGE: Int = 12
    const val ITEMS_PER_PAGE_THRESHOLD: Int = 6
    const val NB_CHALLENGERS: Int = 5
    const val NB_REPLIES_PER_PAGE: Int = 10
    const val USER_MOVIES_DEFAULT_LIMIT: Int = 500
    const val GET_STARTED_NB_SHOWS_PER_SECTION_PAGE: Int = 12
    const val PROFILE_ENTITIES_LIMIT: Int = 20
    const val QUIZ_POINTS_ANIMATION_TIME: Int = 500
    const val MAIN_RESET_INTERVAL: Int = 30
    const val PARAMETERS_PING_INTERVAL: Int = 10
    const val TRENDING_MOVIES_PER_PAGE: Int = 20
    const val CHUNKFIVE_FONT: String = "Chunkfive"
    const val COCOGOOSE_FONT: String = "Cocogoose"
    const val IMPACT_FONT: String = "Impact"
    const val NARUTO_FONT: String = "njnaruto"
    const val ARIAL_BLACK_FONT: String = "Arial-Black"
    const val EXTRA_BOLD_TYPEFACE: String = "ProximaNova-Xbold"
    const val SEMI_BOLD_TYPEFACE: String = "ProximaNova-Sbold"
    const val BOLD_TYPEFACE: String = "ProximaNova-Bold"
    const val DEFAULT_TYPEFACE: String = "ProximaNova-Reg"
    /**
     * A fixed 30-day month, not taken from a calendar.
     */
    const val NB_DAYS_PER_MONTHS: Int = 30
    /**
     * Folded at compile time to 1440, and DEFAULT_OFFSET takes the same 1440.
     */
    const val NB_MINUTES_PER_DAY: Int = 24 * 60
    const val DEFAULT_OFFSET: Int = NB_MINUTES_PER_DAY
    const val ONBOARDING_MOVIES_LIMIT: Int = 21
    /**
     * Caption size multipliers, where NORMAL is 1.0 and leaves the size unchanged.
     */
    const val CAPTION_SCALE_BIG: Float = 2.0f
    const val CAPTION_SCALE_MEDIUM: Float = 1.4f
    const val CAPTION_SCALE_NORMAL: Float = 1.0f
    const val EPISODE_RATINGS_STYLE: String = "stars_wording_scalev2"
    const val WDYW_RANDOM_VARIANT: String = "random"
    const val DISPLAY_NETFLIX_IMPORTER: String = "display_netflix_importer"
    /**
     * The two ends of the 8-bit alpha range, from fully transparent at 0 to fully opaque at 255.
     */
    const val ALPHA_TRANSPARENT: Int = 0
    const val ALPHA_OPAQUE: Int = 255
    /**
     * A bitwise OR of Android intent flags: NEW_TASK together with CLEAR_TASK empties the existing
     * task so the started activity becomes its root, and NO_ANIMATION skips the transition. This
     * can be const only because each flag is itself a compile-time constant.
     */
    const val CLEAR_FLAGS: Int =
        Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NO_ANIMATION
    const val MAX_PIC_WIDTH: Int = 1024
    const val MAX_PIC_HEIGHT: Int = 1024
    /**
     * Subtitle bounds: margins run from MIN_SUB_MARGIN 0 to 300 and font sizes from MIN_SUB_FONT 8
     * to 50.
     */
    const val MAX_SUB_MARGIN: Int = 300
    const val MAX_SUB_FONT: Int = 50
    const val MAX_COMMENTS_LANG_CONFIG_BUTTON_DISPLAY: Int = 5
    const val SHOW_COMMENT_LENGTH_THRESHOLD: Int = 10
    /**
     * A general comment needs at least 1 character, while MIN_SHOW_COMMENT_LENGTH below asks for
     * 50.
     */
    const val MIN_COMMENT_LENGTH: Int = 1
    const val MIN_SUB_MARGIN: Int = 0
    const val MIN_SUB_FONT: Int = 8
    const val MAX_SCREENCAPS: Int = 6
    const val MAX_IMAGES: Int = 10
    const val MAX_PENDING: Int = 3
    const val DEFAULT_FLUTTER_ENGINE_ID: String = "flutter_engine"
    const val MIN_AGE: Int = 13
    const val MIN_SHOW_COMMENT_LENGTH: Int = 50
    /**
     * These have no declared type, so Kotlin infers String; every value is distinct, so the keys
     * cannot collide.
     */
    const val SHARED_AD = "shared_ad"
    const val SHARED_PROFILE = "shared_profile"
    const val SHARED_EPISODE = "shared_episode"
    const val SHARED_SHOW = "shared_show"
    const val SHARED_POLL = "shared_poll"
    const val SHARED_MOVIE = "shared_movie"
    const val SHARED_BADGE = "shared_badge"
    const val SHARED_QUIZ_CHALLENGE = "shared_quiz_challenge"
    const val SHARED_TEAM_QUIZ_INVITE = "shared_team_quiz_invite"
    const val SHARED_TEAM_QUIZ_LEADERBOARD = "shared_team_quiz_leaderboard"
    const val SHARED_EPISODE_COMMENT = "shared_episode_comment"
    const val SHARED_SHOW_COMMENT = "shared_show_comment"
    const val SHARED_ARTICLE = "shared_article"
    const val SHARED_LIST = "shared_list"
    const val SHARED_COMMENT = "shared_comment"
    const val INVITE_FRIENDS = "invite_friends"
    const val SKU_APP_LOVER = "com.lantatia.tvshowtime.plan.app_lover"
    const val SKU_SAVER_FAN = "com.lantatia.tvshowtime.plan.saver_fan"
    const val SKU_VERY_IMPORTANT_FAN =
        "com.lantatia.tvshowtime.plan.very_important_fan"
    /**
     * Shortcut ids reuse words that appear elsewhere: "discover" also equals DISCOVER, and
     * "profile" also ends TVST_BASE_PROFILE_URL.
     */
    const val PROFILE_SHORTCUT_ID = "profile"
    const val AGENDA_SHORTCUT_ID = "agenda"
    const val DISCOVER_SHORTCUT_ID = "discover"
    const val TO_WATCH_SHORTCUT_ID = "towatch"
    const val GRID_VIEW = "grid"
    const val LIST_VIEW = "list"
    const val BADGE_URL = "badge_url"
    const val BADGE_NAME = "badge_name"
    const val BADGE_ID = "badge_id"
    const val USER_ACTIVITY_FOLLOW = "follow"
    const val USER_ACTIVITY_GIVEAWAY = "giveaway"
    const val USER_ACTIVITY_WATCH = "watch"
    /**
     * Unlike the single-word kinds above, these two values contain hyphens and must be compared
     * exactly.
     */
    const val USER_ACTIVITY_COMMENT = "commented-episode"
    const val USER_ACTIVITY_MEME = "created-meme"
    const val POPULAR = "popular"
    const val RECOMMENDED = "recommended"
    const val MOST_ADDED = "most_added"
    const val LATEST = "latest"
    const val LOCAL_AIRING = "local"
    const val ORIGINAL_AIRING = "original"
    const val MOST_POPULAR = "most_popular"
    const val MOST_BINGED = "most_binged"
    const val MOST_BINGED_IN_COUNTRY = "most_binged_in_country"
    const val SORT = "sort"
    const val DISCOVER = "discover"
    const val TRENDING = "trending"
    const val DAILY = "daily"
    /**
     * Android package names are case-sensitive, so each value, including the capital S in
     * SLACK_APP_PACKAGE, must match the installed package exactly.
     */
    const val TUMBLR_APP_PACKAGE = "com.tumblr"
    const val INSTAGRAM_APP_PACKAGE = "com.instagram.android"
    const val TWITTER_APP_PACKAGE = "com.twitter.android"
    const val FACEBOOK_APP_PACKAGE = "com.facebook.katana"
    const val FACEBOOK_MESSENGER_PACKAGE = "com.facebook.orca"
    const val WHATSAPP_APP_PACKAGE = "com.whatsapp"
    const val SNAPCHAT_APP_PACKAGE = "com.snapchat.android"
    const val PINTEREST_APP_PACKAGE = "com.pinterest"
    const val SLACK_APP_PACKAGE = "com.Slack"
    /**
     * A fully qualified activity class name, not a package name.
     */
    const val TWITTER_DM_ACTIVITY = "com.twitter.app.dm.DMActivity"
    /**
     * Has the same "other" value as GENDER_OTHER, but the two are used for different purposes.
     */
    const val OTHER_PLATFORM = "other"
    const val FAVORITE_SERIES = "favorite-series"
    const val FAVORITE_MOVIES = "favorite-movies"
    const val FIREBASE_CACHE_KEY = "cache_key"
    const val FIREBASE_RC_DOWNTIME_ALERT = "downtime_alert"
    const val FIREBASE_SERVICES = "services"
    const val FIREBASE_EOY = "eoy"
    const val FIREBASE_TWITTER_API = "twitter_api"
    const val FIREBASE_TRACKABLE_APP_IDS = "trackable_app_ids"
    /**
     * The three alert style values that can be compared against.
     */
    const val DOWNTIME_ALERT_STYLE_SCHEDULED = "scheduled"
    const val DOWNTIME_ALERT_STYLE_MAINTENANCE = "maintenance"
    const val DOWNTIME_ALERT_STYLE_DOWNTIME = "downtime"
    const val USER_STAT_SHOWS = "shows"
    const val USER_STAT_REMAINING = "remaining"
    const val USER_STAT_WATCHED = "watched"
    const val USER_STAT_COMMENTS = "comments"
    const val USER_STAT_EMOTIONS = "emotions"
    const val USER_ICON_WARNING = "warning"
    const val USER_ICON_SWEEPSTAKES = "sweepstakes"
    const val GENDER_MALE = "male"
    const val GENDER_FEMALE = "female"
    const val GENDER_NEUTRAL = "neutral"
    const val GENDER_OTHER = "other"
    /**
     * The threshold is 5 followed shows.
     */
    const val MINIMUM_NUMBER_OF_FOLLOWED_SHOWS = 5

    /**
     * Lists cannot be const, so these are created on first access to the object.
     * FB_READ_PERMISSIONS adds user_birthday and user_gender to the base three, and
     * FB_EXTENDED_READ_PERMISSIONS holds the same five entries in the same order.
     */
    val FB_BASE_READ_PERMISSIONS = listOf("public_profile", "user_friends", "email")
    val FB_READ_PERMISSIONS =
        listOf("public_profile", "user_friends", "email", "user_birthday", "user_gender")
    val FB_EXTENDED_READ_PERMISSIONS =
        listOf("public_profile", "user_friends", "email", "user_birthday", "user_gender")
}
