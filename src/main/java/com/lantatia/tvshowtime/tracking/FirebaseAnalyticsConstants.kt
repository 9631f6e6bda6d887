/*
 * Holds the string constants used as Firebase Analytics pageview paths, plus a click action name
 * and leaderboard filter names. Each entry is a compile-time const and the object has no
 * behaviour. Paths with a placeholder need a value put in with format-style substitution: %d takes
 * an integer and %s takes any value. Paths without a placeholder are used as written. The comment
 * headings group the paths by screen area.
 */
package com.lantatia.tvshowtime.tracking

/**
 * Firebase Analytics pageview path constants.
 */
object FirebaseAnalyticsConstants {
    // CTA Action Constants
    const val ACTION_CLICK = "click"

    // Authentication & Account
    const val CREATE_ACCOUNT = "/create_account"
    const val EMAIL_FORGOT_PASSWORD = "/email/forgot_password"

    // Tutorial & Onboarding
    const val TUTORIAL_SIGNUP = "/tutorial/signup"
    const val TUTORIAL_SIGNIN = "/tutorial/signin"
    const val TUTORIAL_ADD_WATCHED_MOVIES = "/tutorial/add_watched_movies"
    const val TUTORIAL_ADD_MOVIES_TO_WATCH = "/tutorial/add_movies_to_watch"
    const val TUTORIAL_ADD_SHOWS = "/tutorial/add_shows"
    const val TUTORIAL_FIRST_XP = "/tutorial/first_xp"
    const val TUTORIAL_MARK_SEEN = "/tutorial/mark_seen"

    // Discover
    const val DISCOVER = "/discover"
    /**
     * The tab is put in as text, so "/discover/more/%s" with "new" gives "/discover/more/new".
     */
    const val DISCOVER_MORE_TAB = "/discover/more/%s"
    const val DISCOVER_THUMBS_DOWN = "/discover/thumbs_down"

    // Show Browsing
    const val MY_SHOWS_TAB = "/my_shows/%s"

    // Movie Browsing
    const val MY_MOVIES_TAB = "/my_movies/%s"

    // Poll
    const val POLL_DETAILS = "/detail/poll/%s"

    // Article
    const val ARTICLE_DETAILS = "/detail/article/%s"
    const val ARTICLE_LIKERS_LIST = "/likers/article/%s"

    // Show Content
    const val ADDED_BY_FRIENDS = "/added_by_friends/show/%d"
    /**
     * Show paths take an integer id, so SHOW_DETAILS with 42 gives "/detail/show/42". Under Java
     * formatting, passing a String where %d stands throws an IllegalFormatConversionException.
     */
    const val RECOMMEND_SHOW = "/recommend/show/%d"
    const val LIKED_BY_FRIENDS = "/liked_by_friends/show/%d"
    const val SHOW_DETAILS = "/detail/show/%d"
    const val SHOW_COMMENTS = "/comments/show/%d"
    const val SHOW_COMMENT = "/comment/show/%d"
    /**
     * This path has no placeholder, so it is used as written; any extra format argument would be
     * ignored.
     */
    const val SHOW_POST_COMMENT = "/post_comment/show"
    const val SHOW_COMMENT_LIKERS = "/likers/comment/show/%d"
    const val SHOW_ACTORS = "/show/actors"
    const val SHOW_LEADERBOARD = "/leaderboards/show"

    // Show Leaderboard Filters
    const val SHOW_LEADERBOARD_FRIENDS_FILTER = "show_leaderboard_filter_friends"
    const val SHOW_LEADERBOARD_ALL_FILTER = "show_leaderboard_filter_all"
    const val SHOW_LEADERBOARD_LANG_FILTER = "show_leaderboard_filter_lang"

    // Movie Content
    const val MOVIE_COMMENT = "/comment/movie/%s"
    const val MOVIE_POST_COMMENT = "/post_comment/movie"
    const val MOVIE_DETAILS = "/detail/movie/%s"
    const val MOVIE_COMMENT_LIKERS = "/likers/comment/movie/%s"

    // Episode Content
    const val WATCHED_BY_FRIENDS = "/watched_by_friends/episode/%d"
    const val EPISODE_COMMENT = "/comment/episode/%d"
    const val EPISODE_POST_COMMENT = "/post_comment/episode"
    const val EPISODE_GIFS_SELECTOR = "/gifs/selector"
    const val EPISODE_MEMES_COMPOSER = "/memes/composer"
    const val EPISODE_DETAILS = "/detail/episode/%d"
    const val EPISODE_COMMENT_LIKERS = "/likers/comment/episode/%d"

    // Quiz
    const val QUIZ_LEADERBOARD_GLOBAL = "/quiz/%d/leaderboard/global"
    const val QUIZ_LEADERBOARD_FRIENDS = "/quiz/%d/leaderboard/friends"
    /**
     * Takes two integers in order: the quiz id, then the second value. So 7 and 3 give
     * "/quiz/7/question/3".
     */
    const val QUIZ_QUESTION = "/quiz/%d/question/%d"
    const val QUIZ_RESULTS = "/quiz/%d/results"
    const val QUIZ_CHALLENGE = "/quiz/%d/challenge"
    const val QUIZ_LANDING = "/quiz/%d/landing"

    // Team Quiz
    const val TEAM_QUIZ_LEADERBOARD = "/quiz/%d/leaderboard"
    const val TEAM_QUIZ_FIND_TEAMMATE = "/quiz/%d/find/teammate"
    const val TEAM_QUIZ_FIND_TVTIME_TEAMMATE = "/quiz/%d/find/teammate/tvtime"

    // User Profile
    const val USER_PROFILE = "/profile/%d"
    const val USER_FAVORITE_SHOWS = "/favorite_shows/user/%d"
    const val USER_FAVORITE_MOVIES = "/favorite_movies/user/%d"
    const val USER_ALL_SHOWS = "/all_shows/user/%d"
    const val USER_ALL_MOVIES = "/all_movies/user/%d"
    const val USER_BADGES = "/badges/user"
    const val USER_CUSTOM_LIST = "/custom_list/user/%d"
    const val USER_CUSTOM_LISTS = "/custom_lists/user/%d"
    const val USER_STATS = "/stats/user/%d"
    const val USER_STATS_COMPARISON = "/stats/comparison/user"
    const val USER_LEADERBOARDS = "/leaderboards/user"
    const val USER_QUIZZES = "/quizzes/user"
    const val USER_FOLLOWING_LIST = "/following/user/%d"
    const val USER_FOLLOWERS_LIST = "/followers/user/%d"
    const val USER_COMMENTS = "/comments/user/%d"
    const val USER_DETAILS = "/detail/user/%d"

    // User Leaderboard Filters
    const val USER_LEADERBOARD_FRIENDS_FILTER = "user_leaderboard_filter_friends"
    const val USER_LEADERBOARD_ALL_FILTER = "user_leaderboard_filter_all"
    const val USER_LEADERBOARD_LANG_FILTER = "user_leaderboard_filter_lang"

    // Profile
    const val PROFILE_FAVORITE_SHOWS = "/favorite_shows/profile/%d"
    const val PROFILE_FAVORITE_MOVIES = "/favorite_movies/profile/%d"
    const val PROFILE_ALL_SHOWS = "/all_shows/profile/%d"
    const val PROFILE_ALL_MOVIES = "/all_movies/profile/%d/"
    const val PROFILE_BADGES = "/badges/profile"
    const val PROFILE_COMMENTS = "/comments/profile/%d"
    const val PROFILE_STATS = "/stats/profile/%d"
    const val PROFILE_STATS_COMPARISON = "/stats/comparison/profile"
    const val PROFILE_QUIZZES = "/quizzes/profile"
    const val PROFILE_LEADERBOARDS = "/leaderboards/profile"
    const val PROFILE_FOLLOWING_LIST = "/following/profile/%d"
    const val PROFILE_FOLLOWERS_LIST = "/followers/profile/%d"
    /**
     * The find-friends paths take no placeholder.
     */
    const val FIND_FRIENDS = "/find_friends"
    const val FIND_FACEBOOK_FRIENDS = "/find_friends/facebook"
    const val FIND_TWITTER_FRIENDS = "/find_friends/twitter"
    const val FIND_CONTACTS_FRIENDS = "/find_friends/contacts"
    const val FANS_LIST = "/fans"
    const val WATCHERS_LIST = "/watchers"
    const val PENDING_FRIENDS = "/pending_friends"

    // Cover Selection
    const val SELECT_COVER_SHOW = "/select_show/fanart"
    const val SELECT_CODER = "/select_cover"
    const val SELECT_CHARACTER_SHOW = "/select_show/character"
    const val SELECT_CHARACTER = "/select_character"

    // Static Pages
    const val SETTINGS = "/settings"
    const val ACCOUNT_SETTINGS = "/settings/account"
    const val ABOUT = "/about"
    const val HELP = "/help"
    const val NOTIFICATIONS = "/notifications"
    const val AGENDA_SETTINGS = "/settings/agenda"
    const val APP_SETTINGS = "/settings/app"
    const val FACEBOOK_SETTINGS = "/settings/facebook/configuration"
    const val TWITTER_SETTINGS = "/settings/twitter/configuration"
    const val AUTO_SHARE_SETTINGS = "/settings/social_accounts/auto-share"
    const val NETWORK_SETTINGS = "/settings/network"
    const val NOTIFICATIONS_SETTINGS = "/settings/notifications"
    const val COMMENTS_LANGUAGES_SETTINGS = "/settings/comments_languages"
    const val SOCIAL_ACCOUNTS_SETTINGS = "/settings/social_accounts"
    const val SEARCH = "/search"
    const val EDIT_PROFILE = "/edit_profile"
}
