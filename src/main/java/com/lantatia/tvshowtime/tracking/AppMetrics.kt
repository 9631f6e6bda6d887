/*
 * String constants grouped by region comments into context and screen names, attribute keys,
 * source values, event names and user attribute keys, with no methods or mutable state. Every
 * member is a const val, so each string is inlined at compile time wherever it is used and no
 * initialization order matters. The values follow no single convention: some are kebab-case, some
 * snake_case, some PascalCase and some sentence case with spaces. A key therefore can't be derived
 * from its constant's name and must be copied exactly, since String equality is case- and
 * character-sensitive.
 */
package com.lantatia.tvshowtime.tracking

/**
 * Declared as an object, so callers read members as AppMetrics.NAME with no instance; changing a
 * value changes the string at every call site that uses it.
 */
object AppMetrics {

    // region Context names
    const val CTX_APP = "app"
    /**
     * CTX_APP, CTX_CTA and CTX_DESTINATION are lowercase, while the page contexts below are
     * PascalCase and mostly end in "Page"; both styles sit in the same region.
     */
    const val CTX_CTA = "cta"
    const val CTX_SHOW_PAGE = "ShowDetailPage"
    const val CTX_POLL_PAGE = "PollPage"
    const val CTX_EPISODE_PAGE = "EpisodeDetailPage"
    const val CTX_MOVIE_PAGE = "MovieDetailPage"
    const val CTX_ACTIVITY = "Activity"
    const val CTX_DESTINATION = "destination"
    const val CTX_USERS_PAGE = "UsersPage"
    const val CTX_COMMENTS_PAGE = "CommentsPage"
    const val CTX_COMMENT_PAGE = "CommentDetailPage"
    const val CTX_USER_PROFILE_PAGE = "UserProfilePage"
    const val CTX_FOLLOWING_PAGE = "FollowingPage"
    const val CTX_FIND_PEOPLE_TO_FOLLOW_PAGE = "FindPeopleToFollowPage"
    const val CTX_PROFILE_STATS_PAGE = "ProfileStatsPage"
    const val CTX_PROFILE_LEADERBOARDS_PAGE = "ProfileLeaderboardsPage"
    const val CTX_PROFILE_COMMENTS_PAGE = "ProfileCommentsPage"
    const val CTX_PROFILE_FIND_FRIENDS_PAGE = "ProfileFindFriendsPage"
    const val CTX_LIST_PAGE = "ListDetailPage"
    const val CTX_WEBVIEW_PAGE = "WebViewPage"
    const val CTX_FEED_PAGE = "FeedPage"
    const val CTX_ARTICLE_PAGE = "ArticleDetailPage"

    // Other context fields
    const val CTX_MESSAGE = "Message"
    const val CTX_SUBJECT = "Subject"
    const val CTX_INVITE_FRIENDS_POPUP = "InviteFriendsPopup"
    /**
     * These location and screen keys are snake_case, unlike the PascalCase CTX_ values around
     * them, even though they sit in the same context-fields group.
     */
    const val SCREEN_NAME = "screen_name"
    const val LOCATION_SCREEN_NAME = "location_screen_name"
    const val LOCATION_ROW = "location_row"
    const val LOCATION_COLUMN = "location_column"
    const val LOCATION_SECTION = "location_section"
    const val LOCATION_PREVIOUS_SCREEN_NAME = "location_previous_screen_name"
    const val CTX_VIEW = "View"
    const val CTX_PACKAGE = "Package"
    // /region Context names

    // region Attributes keys
    const val CLICKED_BUTTON = "clicked_button"
    /**
     * Attribute keys are paired with values at the call site; BUTTON_POSITION and the plain
     * POSITION further down are separate keys with different strings.
     */
    const val BUTTON_POSITION = "button_position"

    const val SOURCE = "source"
    const val URL = "url"
    const val BUILD = "build"
    const val TAB = "tab"

    /**
     * The id keys use a hyphen ("show-id", and likewise EPISODE_ID and MOVIE_ID), whereas
     * SHOW_NAME and TAB_NAME use an underscore, so the two kinds can't share a pattern.
     */
    const val SHOW_ID = "show-id"
    const val SHOW_NAME = "show_name"
    const val TAB_NAME = "tab_name"

    //Tab names
    const val SOURCE_TO_WATCH = "to-watch"
    /**
     * Constants prefixed SOURCE_ are kebab-case values such as "to-watch", except the discover
     * ones, which use underscores.
     */
    const val SOURCE_CALENDAR = "calendar"
    const val SOURCE_DISCOVER = "discover"
    const val SOURCE_ACTIVITIES = "activities"
    const val SOURCE_SEARCH = "search"
    const val SOURCE_PROFILE = "profile"
    const val SOURCE_DISCOVER_LOCAL_CONTENT = "discover_local_content"
    const val SOURCE_DISCOVER_LOCAL_CONTENT_CAROUSEL = "discover_local_content_carousel"
    const val SOURCE_DISCOVER_MORE = "discover_more"
    /**
     * These applied-filter names sit under the tab-names label but carry no SOURCE_ prefix.
     */
    const val STATUS_APPLIED = "status_applied"
    const val GENRE_APPLIED = "genre_applied"
    const val SORT_APPLIED = "sort_applied"
    const val SOURCE_WATCH_NEXT = "watch-next"
    const val SOURCE_COMMENT_CELL = "comment-cell"
    const val SOURCE_COMMENT = "comment"
    const val SOURCE_EPISODES_LIST = "episodes-list"
    const val SOURCE_POLL = "poll"
    /**
     * QUIZ_ID, IS_FROM_BUTTON, POSITION and the badge and version entries here are snake_case
     * attribute keys, not source values, despite sitting in this group.
     */
    const val QUIZ_ID = "quiz_id"
    const val SOURCE_QUIZ = "quiz"
    const val IS_FROM_BUTTON = "is_from_button"
    const val POSITION = "position"
    const val DISPLAYED_ELEMENT = "displayed_element"
    const val BADGE_NAME = "badge_name"
    const val BADGE_ID = "badge_id"
    const val REQUIRES_UPDATE = "requires_update"
    const val CURRENT_VERSION = "current_version"
    const val SOURCE_FEED = "feed"
    const val SOURCE_ONBOARDING = "onboarding"

    const val EPISODE_ID = "episode-id"
    const val MOVIE_ID = "movie-id"
    const val MOVIE_NAME = "movie_name"
    const val TEAM_QUIZ_FIND_TEAMMATE = "team-quiz-find-teammate"
    const val TEAM_QUIZ_INVITE_TEAMMATE = "team-quiz-invite-teammate"
    const val TEAM_QUIZ_SHARE_LEADERBOARD = "share-team-quiz-leaderboard"
    const val TEAM_QUIZ_FIND_OTHER_TEAMMATE = "team-quiz-find-other-teammate"
    const val QUIZ_SEARCH_FOR_FRIENDS = "search-for-friends"
    /**
     * The value is split over two lines only for width; it is still a single compile-time string.
     */
    const val QUIZ_SELECT_FRIEND_TO_CHALLENGE_TO_QUIZ =
        "select-friend-to-challenge-to-quiz"
    const val QUIZ_SHARE_LEADERBOARD = "share-quiz-leaderboard"
    const val PROFILE_USER_ID = "profile_user_id"
    const val TVTIME = "tvtime"
    const val SOURCE_SHOW_COMMENTS = "show-comments"
    const val SOURCE_SHOW_DETAIL = "show-detail"
    const val SOURCE_SEASON_DETAIL = "season-detail"
    const val SOURCE_SHOWS_SELECTION = "shows-selection"
    const val SOURCE_SHOW_EPISODES_TAB = "show-episodes-tab"
    const val SOURCE_MOVIE_WATCH_LIST = "movie-watch-list"
    const val SOURCE_MY_SHOWS = "my-shows"
    const val SOURCE_EPISODE_DETAIL = "episode-detail"
    const val SOURCE_MOVIES_SELECTION = "movies-selection"
    const val SOURCE_MOVIE_DETAIL = "movie-detail"
    const val SOURCE_WEB = "web"
    const val SOURCE_USER_COMMENTS = "user-comments"
    const val SOURCE_ADD_TO_LIST = "add-to-list"
    const val SOURCE_ARTICLE = "article"
    /**
     * The discover entries mix separators: the thumbs and hint names use hyphens, while
     * DISCOVER_SHOW_SELECTED and DISCOVER_FILTERS_SAVED use underscores.
     */
    const val DISCOVER_UNDO_THUMBS_DOWN = "discover-undo-thumbs-down"
    const val DISCOVER_READY_HINT = "discover-ready-hint"
    const val DISCOVER_SHOW_SELECTED = "discover_show_selected"
    const val DISCOVER_FILTERS_SAVED = "discover_filters_saved"
    const val FILTERS = "filters"
    const val DISCOVER_THUMBS_DOWN = "discover-thumbs-down"

    //Share properties
    const val VIA = "via"
    /**
     * CTA_SHARE_URL ("share_url") and URL ("url") are distinct keys, so a share URL sent under one
     * won't match a lookup under the other.
     */
    const val CTA_SHARE_URL = "share_url"
    const val SHARED_ELEMENT = "shared_element"

    const val SHARE_BADGE = "share_badge"
    const val PLATFORM_SELECTED = "platform_selected"
    const val SCREENSHOT_SAVED = "screenshot_saved"
    /**
     * FACEBOOK/FB and TWITTER/TW are two spellings of each platform with different strings, so
     * they are not interchangeable as values.
     */
    const val FACEBOOK = "Facebook"
    const val TWITTER = "Twitter"
    const val CONTACTS = "Contacts"
    const val MORE = "more"
    const val FB = "FB"
    const val TW = "TW"
    // /region Attributes keys

    // region Event names
    const val AUTO_SHARE = "auto_share"
    const val DEVICE_SELECTED = "device_selected"
    /**
     * Event names here contain spaces and capitals ("Opened notification"), unlike the snake_case
     * AUTO_SHARE and DEVICE_SELECTED above and IS_PRIORITY below.
     */
    const val OPENED_NOTIFICATION = "Opened notification"
    const val OPENED_ARTICLE = "Opened article"
    const val SEEN_ARTICLE = "Seen article"
    const val OPENED_AD = "Opened ad"
    const val SEEN_AD = "Seen ad"
    const val IS_PRIORITY = "is_priority"
    // /region Event names

    // region Af event names
    const val DISPLAYED_UNLOCK_BUTTON = "Displayed unlock button"
    /**
     * This group mixes a sentence-case name with spaces and camelCase names such as
     * "unlockCalendar".
     */
    const val UNLOCK_CALENDAR = "unlockCalendar"
    const val SKIP = "Skip"
    const val DISPLAY_HIDDEN = "displayHidden"
    const val USER_SETTINGS = "userSettings"
    // /region Af event names

    // region Af attributes keys
    const val OFFSET = "offset"
    // /region Af attributes keys

    // region Appsee events
    const val NEWS_ARTICLES_ATTRIBUTE_NAME = "news_articles"
    // /region AppseeEvents

    // region Appsee User Attributes
    const val AB_MOVIES_COMING_SOON_NAMES = "movies_coming_soon_names"
    /**
     * AB_ constants are snake_case user attribute keys; none of them repeats a string used earlier
     * in the object.
     */
    const val AB_LAST_MOVIE_TRACKED = "last_movie_tracked"
    const val AB_MOVIES_IN_WATCHLIST = "movies_in_watchlist"
    const val AB_LAST_MOVIE_ADDED = "last_movie_added"
    const val AB_FAVORITE_MOVIES = "favorite_movies"
    const val AB_AVAILABLE_EPISODES_WATCH_NEXT = "available_episodes_watchnext"
    const val AB_QUIZZES_TAKEN = "quizzes_taken"
    const val AB_POLL_TAKEN = "poll_taken"
    const val AB_LAST_MOVIE_RATED = "last_movie_rated"
    const val AB_LAST_MOVIE_RATED_1_STAR = "last_movie rated_1_star"
    const val AB_LAST_MOVIE_RATED_5_STAR = "last_movie_rated_5_star"
    const val AB_LAST_EPISODE_TRACKED = "last_episode_tracked"
    const val AB_FAVORITE_SHOWS = "favorite_shows"
    const val AB_LAST_SHOW_TRACKED = "last_show_tracked"
    const val AB_LAST_WATCHED_DEVICE = "last_watched_device"
    const val AB_NUMBER_FOLLOWING = "number_following"
    const val AB_REGISTRATION_DATE = "registration_date"
    const val AB_SHOWS_NOT_STARTED_NAMES = "shows_not_started_names"
    const val AB_SHOWS_CONTINUE_WATCHING_NAMES = "shows_continue_watching_names"
    const val AB_LAST_SHOW_FOLLOWED = "last_show_followed"
    const val AB_WATCHLIST_EMPTY_MOVIES = "watchlist_empty_movies"
    const val AB_WATCHLIST_EMPTY = "watchlist_empty"
    const val AB_SPOILERS_DISPLAY_ANYWAYS = "spoilers_display_anyways"
    const val AB_TOTAL_SHOWS_FOLLOWED = "total_shows_followed"
    const val AB_SHOWS_NOT_WATCHED_NAMES = "shows_not_watched_names"
    const val AB_ARTICLES_READ = "articles_read"
    const val AB_CUSTOM_LIST_CREATED = "custom_list_created"
    const val AB_WDYW_OTHER = "wdyw_other" // Where Did You Watch Other
    const val AB_LAST_SHOW_RATED = "last_show_rated"
    const val AB_RECOMMENDED_SHOWS = "recommended_shows"
    const val AB_TOTAL_MOVIES_ADDED = "total_movies_added"
    const val AB_AVAILABLE_MOVIES_TO_TRACK = "available_movies_to_track"

    // ---- Appsee User attribute Values ---------
    const val AB_PROP_SHOW_NAME = "show_name"
    /**
     * AB_PROP_SHOW_NAME has the same string as SHOW_NAME ("show_name"), so either constant yields
     * an identical key.
     */
    const val AB_PROP_EPISODE_NAME = "episode_name"
    const val AB_PROP_EPISODE_NUMBER = "episode_number"
    const val AB_PROP_SEASON_NUMBER = "season_number"
    const val AB_PROP_POLL_MESSAGE = "poll_message"
    const val AB_PROP_QUIZ_NAME = "quiz_name"
    const val AB_PROP_ARTICLE_NAME = "article_name"
    /**
     * The two trailer-view entries sit under the values heading but carry the plain AB_ prefix,
     * without PROP_.
     */
    const val AB_EPISODE_TRAILER_VIEWS = "episode_trailer_views"
    const val AB_SHOW_TRAILER_VIEWS = "show_trailer_views"
    // /region Appsee User Attributes

    const val AF_STATUS_ATTR_KEY = "af_status"
    /**
     * This value pairs with AF_STATUS_ATTR_KEY; it is capitalized as "Organic", so a comparison
     * against "organic" would not match under String equality.
     */
    const val AF_STATUS_ATTR_VALUE_ORGANIC = "Organic"
    /**
     * AF_IS_ORGANIC is its own key with its own string ("is_organic"), separate from the af_status
     * key and value above.
     */
    const val AF_IS_ORGANIC = "is_organic"
    const val AF_CAMPAIGN_ID_ATTR_KEY = "af_campaign_id"
}
