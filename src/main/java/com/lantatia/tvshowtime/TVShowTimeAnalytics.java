/*
 * Collects fixed string constants, most of them slash-prefixed paths and a few plain mode, filter
 * or event words. Constants that contain %s or %d are templates: a caller fills them with
 * String.format, which substitutes the arguments left to right, before using the result. All other
 * constants are used exactly as written. The class is final and its only constructor is private,
 * so it serves purely as a namespace for these static fields.
 */
package com.lantatia.tvshowtime;

/**
 * Declaring the class final together with the private constructor below prevents both subclassing
 * and instantiation.
 */
public final class TVShowTimeAnalytics {

    /**
     * These event words carry no leading slash, unlike the path constants that follow.
     */
    public static final String ACTION_CLICK = "click";

    // Categories
    public static final String CATEGORY_ACTION = "action";

    /**
     * The detail path nests under the conversations path, so any code matching by prefix would
     * also match it.
     */
    public static final String USER_MESSAGES = "/conversations/detail";
    public static final String USER_CONVERSATIONS = "/conversations";
    public static final String ACTIVITIES = "/activities";
    public static final String FEED = "/feed";

    /**
     * A %s template accepts any argument through its string form. For example,
     * String.format(EXPLORE_TAB, "popular") gives "/explore/popular".
     */
    public static final String EXPLORE_TAB = "/explore/%s";
    public static final String RECOMMENDATIONS = "/recommendations";
    public static final String DISCOVER = "/discover";
    public static final String DISCOVER_FILTERS = "/discover/filters";
    public static final String DISCOVER_SELECT_FILTERS = "/discover/select_filters";
    public static final String DISCOVER_PERSONAL_INFO = "/discover/personal_info";
    public static final String DISCOVER_THUMBS_DOWN = "/discover/thumbs_down";
    public static final String FOR_LATER_SHOWS = "/for_later_shows";

    /**
     * This is filled like the explore template: one %s argument is appended after /my_shows/.
     */
    public static final String MY_SHOWS_TAB = "/my_shows/%s";
    public static final String AGENDA = "/to_come";
    public static final String TO_COME_MULTI = "/to_come/multi";
    public static final String TO_WATCH = "/to_see";

    public static final String RECENT_WATCHERS_LIST = "/recent_watchers";
    public static final String WATCHERS_LIST = "/watchers";
    public static final String FRIENDS_FOLLOWING = "/friends_following";
    public static final String SHOW_DETAIL = "/show-detail";
    public static final String PROFILE_SHOWS = "/profile_shows";
    /**
     * Mode names are bare identifiers without a slash, so they cannot be confused with the path
     * constants.
     */
    public static final String PROFILE_SHOWS_MODE = "user_profile_mode_shows";
    public static final String PROFILE_COMMENTS_MODE = "user_profile_mode_comments";
    public static final String PROFILE_EPISODES_MODE = "user_profile_mode_episodes";
    public static final String PROFILE_STATS_MODE = "user_profile_mode_stats";
    public static final String FRIENDS_LIST = "/friends";
    public static final String PENDING_FRIENDS = "/pending_friends";
    public static final String PROFILE_FRIENDS_MODE = "user_profile_mode_friends";
    public static final String PROFILE_CONVERSATIONS_MODE = "user_profile_mode_conversations";
    public static final String FANS_LIST = "/fans";

    public static final String SEARCH = "/search";

    public static final String EDIT_PROFILE = "/edit_profile";
    public static final String ADD_FRIENDS = "/add_friends";
    public static final String LINKED_ACCOUNTS = "/linkedAccounts";
    public static final String REFER_FRIENDS = "/referFriends";
    public static final String APP_SETTINGS = "/settings/app";
    public static final String ACCOUNT_SETTINGS = "/settings/account";
    public static final String NOTIFICATIONS_SETTINGS = "/settings/notifications";
    public static final String SOCIAL_ACCOUNTS_SETTINGS = "/settings/social_accounts";
    public static final String SETTINGS = "/settings";
    public static final String AGENDA_SETTINGS = "/settings/agenda";
    public static final String AUTO_SHARE_SETTINGS = "/settings/social_accounts/auto-share";
    public static final String COMMENTS_LANGUAGES_SETTINGS = "/settings/comments_languages";
    public static final String NETWORK_SETTINGS = "/settings/network";
    public static final String DEFAULT_NOTIFICATIONS_SETTINGS = "/settings/notifications/default";
    /**
     * A %d slot needs an integral argument. String.format(SHOW_NOTIFICATIONS_SETTINGS, 42L) gives
     * "/settings/notifications/show/42", while passing a String throws
     * IllegalFormatConversionException.
     */
    public static final String SHOW_NOTIFICATIONS_SETTINGS = "/settings/notifications/show/%d";
    public static final String TWITTER_SETTINGS = "/settings/twitter/configuration";
    public static final String FACEBOOK_SETTINGS = "/settings/facebook/configuration";
    public static final String FOR_YOU = "/for_you";

    public static final String TUTORIAL_SIGNUP = "/tutorial/signup";
    public static final String TUTORIAL_PERSONAL_INFO = "/tutorial/personal_info";
    public static final String TUTORIAL_SIGNIN = "/tutorial/signin";
    public static final String TUTORIAL_MARK_SEEN = "/tutorial/mark_seen";
    public static final String CREATE_ACCOUNT = "/create_account";
    public static final String EMAIL_FORGOT_PASSWORD = "/email/forgot_password";
    public static final String SELECT_FAVORITE_SHOWS = "/select_favorite_shows";
    public static final String FIND_FRIENDS = "/find_friends";
    public static final String FIND_CONTACTS_FRIENDS = "/find_friends/contacts";
    public static final String FIND_FACEBOOK_FRIENDS = "/find_friends/facebook";
    public static final String FIND_TWITTER_FRIENDS = "/find_friends/twitter";
    public static final String FIND_SUGGESTED_FRIENDS = "/find_friends/suggested";
    public static final String SELECT_COVER_SHOW = "/select_show/fanart";
    public static final String SELECT_CHARACTER_SHOW = "/select_show/character";
    public static final String SELECT_CODER = "/select_cover";
    public static final String SELECT_CHARACTER = "/select_character";
    public static final String TUTORIAL_FIRST_XP = "/tutorial/first_xp";
    public static final String TUTORIAL_ADD_SHOWS = "/tutorial/add_shows";
    public static final String TUTORIAL_REFERRAL = "/tutorial/referral";
    public static final String EMPTY_REFERRAL = "/empty_referral";
    public static final String REFERRAL = "/referral";

    /**
     * The search mode names follow the same bare-identifier pattern as the profile modes, next to
     * their slash-prefixed path counterparts.
     */
    public static final String SEARCH_SHOW_MODE = "search_mode_show";
    public static final String SEARCH_USER_MODE = "search_mode_user";
    public static final String SEARCH_SHOW = "/search/show";
    public static final String SEARCH_USER = "/search/user";

    public static final String MEMBERSHIP = "/membership";
    public static final String HELP = "/help";
    public static final String ABOUT = "/about";

    public static final String CHATS_PANEL = "/chats_panel";
    /**
     * %s lets a non-numeric identifier fill this path, unlike the %d templates.
     */
    public static final String POLL_DETAILS = "/detail/poll/%s";

    public static final String OFFLINE = "/offline";
    public static final String MANAGE_RECOMMENDATIONS = "/manage_recommendations";
    public static final String SHOW_RATINGS = "/show/ratings";

    public static final String FOR_YOU_TAB = "/for_you/%s";

    /**
     * Filled with one integral id, for example 7, which gives "/user/7/profile".
     */
    public static final String USER_PROFILE = "/user/%d/profile";
    public static final String SIMILAR_SHOWS_LIST = "/similar_shows";
    public static final String FOLLOWING_LIST = "/following";
    public static final String FOLLOWERS_LIST = "/followers";
    public static final String ADDED_BY_FRIENDS = "/show/%d/added_by_friends";
    public static final String LIKED_BY_FRIENDS = "/show/%d/liked_by_friends";
    public static final String WATCHED_BY_FRIENDS = "/episode/%d/watched_by_friends";
    public static final String SHOW_DETAILS = "/detail/show/%d";
    /**
     * The two %d slots are consumed in order. String.format(EPISODE_LIST, 12, 3) gives
     * "/episodes_list/show/12/season/3", and swapping the arguments swaps the show and season
     * numbers.
     */
    public static final String EPISODE_LIST = "/episodes_list/show/%d/season/%d";
    public static final String EPISODE_DETAILS = "/detail/episode/%d";
    public static final String AD_DETAILS = "/detail/ad/%s";
    public static final String ARTICLE_DETAILS = "/detail/article/%s";
    public static final String SHOW_ACTORS = "/show/actors";
    public static final String EPISODE_MEMES_COMPOSER = "/memes/composer";

    public static final String QUIZ_LANDING = "/quiz/%d/landing";
    /**
     * This template needs two integral arguments, first the quiz and then the question. Supplying
     * only one throws MissingFormatArgumentException.
     */
    public static final String QUIZ_QUESTION = "/quiz/%d/question/%d";
    public static final String QUIZ_CHALLENGE = "/quiz/%d/challenge";
    public static final String QUIZ_RESULTS = "/quiz/%d/results";
    public static final String QUIZ_LEADERBOARD_GLOBAL = "/quiz/%d/leaderboard/global";
    public static final String QUIZ_LEADERBOARD_FRIENDS = "/quiz/%d/leaderboard/friends";
    public static final String TEAM_QUIZ_FIND_TEAMMATE = "/quiz/%d/find/teammate";
    /**
     * Extends the teammate template by one segment and takes the same single %d argument.
     */
    public static final String TEAM_QUIZ_FIND_TVTIME_TEAMMATE = "/quiz/%d/find/teammate/tvtime";
    public static final String TEAM_QUIZ_LEADERBOARD = "/quiz/%d/leaderboard";

    public static final String SHOW_SUGGEST_SIMILAR = "/similar_shows/submit";
    public static final String USER_STATS_COMPARISON = "/stats/comparison";
    public static final String RECOMMEND_SHOW = "/recommend/show/%d";
    public static final String SHOW_LEADERBOARD = "/leaderboards/show";
    public static final String USER_LEADERBOARDS = "/leaderboards/user";
    /**
     * Leaderboard and comment filter names are bare identifiers, grouped as one per scope: all,
     * friends and lang.
     */
    public static final String SHOW_LEADERBOARD_ALL_FILTER = "show_leaderboard_filter_all";
    public static final String SHOW_LEADERBOARD_FRIENDS_FILTER = "show_leaderboard_filter_friends";
    public static final String SHOW_LEADERBOARD_LANG_FILTER = "show_leaderboard_filter_lang";
    public static final String USER_LEADERBOARD_ALL_FILTER = "user_leaderboard_filter_all";
    public static final String USER_LEADERBOARD_FRIENDS_FILTER = "user_leaderboard_filter_friends";
    public static final String USER_LEADERBOARD_LANG_FILTER = "user_leaderboard_filter_lang";
    public static final String COMMENTS_ALL_FILTER = "comments_filter_all";
    public static final String COMMENTS_FRIENDS_FILTER = "comments_filter_friends";
    public static final String COMMENTS_LANG_FILTER = "comments_filter_lang";
    public static final String NOTIFICATIONS = "/notifications";
    /**
     * This panel path is distinct from the plain notifications path, so each reports separately.
     */
    public static final String NOTIFICATIONS_PANEL = "/notifications_panel";
    public static final String USER_BADGES = "/badges";
    public static final String AD_LIKERS_LIST = "/ad/likers";
    public static final String ARTICLE_LIKERS_LIST = "/article/likers";
    public static final String SHOW_POST_COMMENT = "/post_comment/show";
    public static final String EPISODE_POST_COMMENT = "/post_comment/episode";
    public static final String SHOW_COMMENT_LIKERS = "/likers/show/comment";
    public static final String EPISODE_COMMENT_LIKERS = "/likers/episode/comment";
    /**
     * Comment list paths differ from the detail paths below only by the trailing /detail segment.
     */
    public static final String SHOW_COMMENTS = "/comments/show";
    public static final String EPISODE_COMMENTS = "/comments/episode";
    public static final String USER_COMMENTS = "/comments/user";
    public static final String SHOW_COMMENT = "/comments/show/detail";
    public static final String EPISODE_COMMENT = "/comments/episode/detail";

    /**
     * Empty private constructor: it exists only to block instantiation.
     */
    private TVShowTimeAnalytics() {
    }

}
