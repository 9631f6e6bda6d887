/*
 * Holds the string constants used as property keys and fixed property values for tracking events,
 * grouped into screen keys, experiment keys, screen names, button and object keys with their
 * values, and onboarding device types. Being const val, each value is inlined at its use sites at
 * compile time, so changing one changes what every caller sends only after those callers are
 * recompiled.
 */
package com.lantatia.tvshowtime.tracking

object APIEvents {
    /**
     * Keys naming the current screen and, for navigation events, the screen the user came from.
     */
    const val SCREEN_NAME = "screen_name"
    const val LOCATION_SCREEN_NAME = "location_screen_name"
    const val LOCATION_PREVIOUS_SCREEN_NAME = "location_previous_screen_name"
    const val ANDROID = "android"

    /** Experiments Events Constants  */
    const val EXPERIMENT_TEST_ID = "testID"
    const val EXPERIMENT_TEST_NAME = "testName"
    const val EXPERIMENT_CYCLE = "cycle"
    const val EXPERIMENT_PARTICIPATION_PHASE = "participationPhase"
    const val EXPERIMENT_IS_FIRST_PARTICIPATION = "isFirstParticipation"
    const val EXPERIMENT_ENROLLED_VARIANT_NAME = "enrolledVariantName"
    const val EXPERIMENT_ENROLLED_VARIANT_ID = "enrolledVariantID"
    const val EXPERIMENT_ANONYMOUS_USER_ID = "anonymousUserID"
    const val EXPERIMENT_CURRENT_PHASE = "currentPhase"
    const val EXPERIMENT_TEST_ENROLLED_DATE = "testEnrolledDate"
    const val EXPERIMENT_TEST_STARTED_DATE = "testStartedDate"
    const val EXPERIMENT_USER_ID = "userID"
    const val EXPERIMENT_USER_HAS_PARTICIPATED = "userHasParticipated"

    /**
     * Values placed under the screen-name keys for onboarding and setup screens.
     */
    const val SET_PROGRESS_SCREEN = "set_progress"
    const val WATCHED_MOVIES_SCREEN = "watched_movies"
    const val SELECT_SHOWS_SCREEN = "select_shows"
    const val REGISTRATION_SCREEN = "registration"
    const val ADDED_MOVIES_SCREEN = "added_movies"

    /* Buttons */
    const val CONTEXT = "context"
    /**
     * Keys describing which button was pressed and where, plus the identifiers of the object it
     * acted on.
     */
    const val BUTTON_NAME = "button_name"
    const val BUTTON_TEXT = "button_text"
    /**
     * Show page tab and section labels sent as values; these contain spaces, unlike the snake_case
     * keys around them.
     */
    const val SHOW_ABOUT_TAB = "about"
    const val SHOW_EPISODES_TAB = "episodes"
    const val SHOW_WATCH_NEXT_SECTION = "watch next"
    const val SHOW_ALL_EPISODES_SECTION = "all episodes"
    const val WATCH_NEXT = "watch_next"
    const val SHOW_ID = "show_id"
    const val ARTICLE_ID = "ARTICLE_id"
    const val EPISODE_ID = "episode_id"
    const val MOVIE_ID = "movie_id"
    const val QUIZ_ID = "quiz_id"
    const val COMMENT_ID = "comment_id"
    const val RATING_ID = "rating_id"
    const val EMOTION_ID = "emotion_id"
    const val WATCHLIST = "watchlist"
    const val USER_ID = "user_id"
    const val BUTTON_PLACEMENT = "button_placement"
    const val OBJECT_TYPE = "object_type"
    const val OBJECT_ID = "object_id"
    const val SECTION_NAME = "section_name"
    const val HEADER_BUTTON = "header button"
    /**
     * Values describing which My Shows layout is active.
     */
    const val MY_SHOWS_LAYOUT_CELL = "cell"
    const val MY_SHOWS_LAYOUT_GRID = "grid"
    const val GENRE = "genre"
    const val THREE_DOT_MENU = "3 dot menu"
    const val UPCOMING = "upcoming"
    const val EPISODES_LIST = "episodes_list"
    const val SORT = "sort"
    const val SELECTION = "selection"

    /**
     * Generic keys for tab, value, visibility, source and the device chosen during onboarding.
     */
    const val TAB = "tab_name"
    const val VALUE = "value"
    const val IS_VISIBLE = "is_visible"
    const val SOURCE = "source"
    const val DEVICE_SELECTED = "device_selected"

    /**
     * Keys separating the profile being viewed from the user being followed.
     */
    const val PROFILE_USER_ID = "profile_user_id"
    const val FOLLOWED_USER_ID = "followed_user_id"

    /**
     * Onboarding context value and the device types that may be sent under DEVICE_SELECTED, with
     * DEVICE_UNKNOWN as the fallback label.
     */
    const val ONBOARDING_CONTEXT = "onboarding"
    const val DEVICE_COMPUTER = "computer"
    const val DEVICE_PHONE = "phone"
    const val DEVICE_TABLET = "tablet"
    const val DEVICE_THEATER = "theater"
    const val DEVICE_TV = "tv"
    const val DEVICE_UNKNOWN = "unknown"
    const val STATUS = "status"
}
