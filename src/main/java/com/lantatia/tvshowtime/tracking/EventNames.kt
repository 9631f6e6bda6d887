/*
 * Defines a stateless catalogue of string constants whose values name screens opened, controls
 * selected, items added or tracked, prompts shown and onboarding steps. Each entry is a
 * compile-time const, so its literal is copied into referencing code when that code is compiled,
 * and a changed value reaches callers only once they are rebuilt. Most values are lowercase
 * snake_case. Screen-scoped groups lead with a short area tag joined by a hyphen, such as shw-,
 * mv-, epi-, prf-, dsc-, dsc_landing-, my_shw-, my_mv-, longpress- or settings-. Onboarding,
 * install, open and weekly milestone values use underscores only.
 */
package com.lantatia.tvshowtime.tracking

/**
 * As an object it has a single instance and no constructor, and const val here is limited to
 * primitives and String built from constant expressions. The compiler never compares the values,
 * so nothing stops two constants from holding the same string. A new entry has to be checked
 * against the existing values by hand. Callers that read a constant receive its string, not its
 * name.
 */
object EventNames {
    /**
     * Every ONBOARDING_ entry starts its value with onboarding_ and contains no hyphen, including
     * the three placed further down. A prefix match on onboarding_ therefore picks up the whole
     * group without catching the hyphenated screen groups.
     */
    const val ONBOARDING_LOGIN_SCREEN_OPENED = "onboarding_login_screen_opened"

    /**
     * Facebook and Twitter selection here carry no login_ segment. The login screen has its own
     * pair a few entries below, which keeps the two flows apart even though both name the same
     * providers.
     */
    const val ONBOARDING_FACEBOOK_SELECTED = "onboarding_facebook_selected"

    const val ONBOARDING_TWITTER_SELECTED = "onboarding_twitter_selected"

    const val ONBOARDING_EMAIL_SCREEN_OPENED = "onboarding_email_screen_opened"

    const val ONBOARDING_EMAIL_SELECTED = "onboarding_email_selected"

    /**
     * Inserting login_ after the onboarding_ prefix is the only thing that separates these values
     * from the provider selections above. Without it, the login and registration choices would
     * share one string.
     */
    const val ONBOARDING_LOGIN_FACEBOOK_SELECTED = "onboarding_login_facebook_selected"

    const val ONBOARDING_LOGIN_TWITTER_SELECTED = "onboarding_login_twitter_selected"

    /**
     * Credentials submitted and login completed are separate strings, so a submission that never
     * reaches completion can be told apart from one that does.
     */
    const val ONBOARDING_LOGIN_CREDENTIALS_SUBMITTED = "onboarding_login_credentials_submitted"

    const val ONBOARDING_LOGIN_COMPLETED = "onboarding_login_completed"

    const val ONBOARDING_REGISTRATION_SCREEN_OPENED = "onboarding_registration_screen_opened"

    /**
     * Google selection has no onboarding_login_ counterpart in this object, unlike Facebook and
     * Twitter.
     */
    const val ONBOARDING_GOOGLE_SELECTED = "onboarding_google_selected"

    const val ONBOARDING_REGISTRATION_COMPLETED = "onboarding_registration_completed"

    const val ONBOARDING_SHOW_SELECTION_SECTION_EXPANDED = "onboarding_show_selection_section_expanded"

    const val ONBOARDING_ACCOUNT_CREATED = "onboarding_account_created"

    const val ONBOARDING_SHOW_SELECTION_COMPLETED = "onboarding_show_selection_completed"

    /**
     * The watched-movies and added-movies groups each follow the same five-step shape: screen
     * opened, search screen opened, scrolled to bottom, movie selected, completed. Their skipped
     * values sit apart further down, after the weekly milestones.
     */
    const val ONBOARDING_WATCHED_MOVIES_SCREEN_OPENED = "onboarding_watched_movies_screen_opened"

    const val ONBOARDING_WATCHED_MOVIES_SEARCH_SCREEN_OPENED =
        "onboarding_watched_movies_search_screen_opened"

    const val ONBOARDING_WATCHED_MOVIES_SCROLLED_TO_BOTTOM =
        "onboarding_watched_movies_scrolled_to_bottom"

    const val ONBOARDING_WATCHED_MOVIES_MOVIE_SELECTED =
        "onboarding_watched_movies_movie_selected"

    const val ONBOARDING_WATCHED_MOVIES_COMPLETED = "onboarding_watched_movies_completed"

    const val ONBOARDING_ADDED_MOVIES_SCREEN_OPENED = "onboarding_added_movies_screen_opened"

    const val ONBOARDING_ADDED_MOVIES_SEARCH_SCREEN_OPENED =
        "onboarding_added_movies_search_screen_opened"

    const val ONBOARDING_ADDED_MOVIES_SCROLLED_TO_BOTTOM =
        "onboarding_added_movies_scrolled_to_bottom"

    const val ONBOARDING_ADDED_MOVIES_MOVIE_SELECTED = "onboarding_added_movies_movie_selected"

    const val ONBOARDING_ADDED_MOVIES_COMPLETED = "onboarding_added_movies_completed"

    /**
     * Select-shows has screen opened, search opened and scrolled to bottom like the movie groups,
     * but no select_shows completed or selected value. The entries after it (skip, show completed,
     * progress set, season, continue) carry generic onboarding names rather than select_shows
     * ones.
     */
    const val ONBOARDING_SELECT_SHOWS_SCREEN_OPENED = "onboarding_select_shows_screen_opened"

    const val ONBOARDING_SELECT_SHOWS_SEARCH_SCREEN_OPENED =
        "onboarding_select_shows_search_screen_opened"

    const val ONBOARDING_SELECT_SHOWS_SCROLLED_TO_BOTTOM =
        "onboarding_select_shows_scrolled_to_bottom"

    const val ONBOARDING_SKIP_BUTTON_TAPPED = "onboarding_skip_button_tapped"

    const val ONBOARDING_SHOW_COMPLETED_BUTTON_TAPPED = "onboarding_show_completed_button_tapped"

    /**
     * onboarding_show_progress_set and the set_progress_ values below put their words in a
     * different order, so a search for one spelling does not find the other. The set_progress
     * group ends in either completed or skipped.
     */
    const val ONBOARDING_SHOW_PROGRESS_SET = "onboarding_show_progress_set"

    const val ONBOARDING_SEASON_BUTTON_TAPPED = "onboarding_season_button_tapped"

    const val ONBOARDING_SET_PROGRESS_SCREEN_OPENED = "onboarding_set_progress_screen_opened"

    const val ONBOARDING_SET_PROGRESS_COMPLETED = "onboarding_set_progress_completed"

    const val ONBOARDING_SET_PROGRESS_SKIPPED = "onboarding_set_progress_skipped"

    const val ONBOARDING_CONTINUE_BUTTON_TAPPED = "onboarding_continue_button_tapped"

    /**
     * Existing-user values reuse the movie-group step names with existing_user_ob_ in place of
     * onboarding_. The entries are not in step order, and there is no plain screen-opened step,
     * only search screen opened.
     */
    const val EXISTING_USER_OB_ADDED_MOVIES_SCROLLED_TO_BOTTOM =
        "existing_user_ob_added_movies_scrolled_to_bottom"

    const val EXISTING_USER_OB_ADDED_MOVIES_MOVIE_SELECTED =
        "existing_user_ob_added_movies_movie_selected"

    const val EXISTING_USER_OB_ADDED_MOVIES_COMPLETED =
        "existing_user_ob_added_movies_completed"

    const val EXISTING_USER_OB_WATCHED_MOVIES_SCROLLED_TO_BOTTOM =
        "existing_user_ob_watched_movies_scrolled_to_bottom"

    const val EXISTING_USER_OB_WATCHED_MOVIES_MOVIE_SELECTED =
        "existing_user_ob_watched_movies_movie_selected"

    const val EXISTING_USER_OB_WATCHED_MOVIES_COMPLETED =
        "existing_user_ob_watched_movies_completed"

    const val EXISTING_USER_OB_WATCHED_MOVIES_SKIPPED = "existing_user_ob_watched_movies_skipped"

    const val EXISTING_USER_OB_WATCHED_MOVIES_SEARCH_SCREEN_OPENED =
        "existing_user_ob_watched_movies_search_screen_opened"

    const val EXISTING_USER_OB_ADDED_MOVIES_SEARCH_SCREEN_OPENED =
        "existing_user_ob_added_movies_search_screen_opened"

    const val EXISTING_USER_OB_ADDED_MOVIES_SKIPPED = "existing_user_ob_added_movies_skipped"

    /**
     * MOVIE_ADDED and SHOW_ADDED have bare values with no area tag, distinct from mv-movie_added
     * and shw-show_added further down. A consumer matching only on the tagged forms will not see
     * these.
     */
    const val MOVIE_ADDED = "movie_added"

    const val SHOW_ADDED = "show_added"

    /**
     * Local episode tracking has three variants: bulk, bulk with no_day_zero, and single with
     * no_day_zero. There is no plain single local_episode_tracked value in this object.
     */
    const val LOCAL_EPISODE_TRACKED_BULK = "local_episode_tracked_bulk"

    const val LOCAL_EPISODE_TRACKED_BULK_NO_DAY_ZERO =
        "local_episode_tracked_bulk_no_day_zero"

    const val LOCAL_EPISODE_TRACKED_NO_DAY_ZERO = "local_episode_tracked_no_day_zero"

    /**
     * SECOND_APP_OPEN and the TRACKED_IN_WEEK_ series are milestone values with no area tag. The
     * week series stops at 4, so any later week would need a new constant.
     */
    const val SECOND_APP_OPEN = "second_app_open"

    const val TRACKED_IN_WEEK_1 = "tracked_in_week_1"

    const val TRACKED_IN_WEEK_2 = "tracked_in_week_2"

    const val TRACKED_IN_WEEK_3 = "tracked_in_week_3"

    const val TRACKED_IN_WEEK_4 = "tracked_in_week_4"

    /**
     * These two skipped values sit apart from their groups above but share the onboarding_ prefix,
     * so they still fall inside a prefix match.
     */
    const val ONBOARDING_WATCHED_MOVIES_SKIPPED = "onboarding_watched_movies_skipped"

    const val ONBOARDING_ADDED_MOVIES_SKIPPED = "onboarding_added_movies_skipped"

    /**
     * Unlike the surrounding entries, these three values name only a provider, with no area tag
     * and no action word.
     */
    const val FACEBOOK = "facebook"

    const val EMAIL = "email"

    const val TWITTER = "twitter"

    /**
     * In this group the constant names spell MY_SHOW while the values use my_shw-, and every value
     * in the group joins the tag with a hyphen.
     */
    const val MY_SHOW_EPISODE_WATCHED = "my_shw-episode_watched"

    const val MY_SHOW_TAB_SELECTED = "my_shw-tab_selected"

    const val MY_SHOW_GRID_VIEW_SELECTED = "my_shw-grid_view_selected"

    const val MY_SHOW_GRID_VIEW_UNSELECTED = "my_shw-grid_view_unselected"

    const val MY_SHOW_EPISODE_CHECKED = "my_shw-episode_checked"

    const val MY_SHOW_EPISODE_SWIPED = "my_shw-episode_swiped"

    const val MY_SHOW_EPISODE_WATCH_LATER_SELECTED = "my_shw-episode_watch_later_selected"

    const val MY_SHOW_SHOW_NAME_SELECTED = "my_shw-show_name_selected"

    const val MY_SHOW_SEE_WATCHED_LATER_SHOWS_SELECTED = "my_shw-see_watched_later_shows_selected"

    /**
     * Here the value shortens BUTTON to btn. Constant names carrying BUTTON, COMMENT, COMPOSE or
     * CUSTOM_LIST often map to btn, cmt, cmp or cl in their values, so searches should use the
     * value spelling.
     */
    const val MY_SHOW_DISCOVER_BUTTON_SELECTED = "my_shw-discover_btn_selected"

    const val MY_SHOW_SHOW_STOPPED = "my_shw-show_stopped"

    const val MY_SHOW_SHOW_REMOVED = "my_shw-show_removed"

    /**
     * The value drops the show_ segment that the constant name carries.
     */
    const val MY_SHOW_SHOW_REMOVE_SWIPED = "my_shw-remove_swiped"

    /**
     * Together with SECOND_APP_OPEN above, these two bare app-level values are the only entries
     * naming app installs or opens.
     */
    const val APP_INSTALLED = "app_installed"

    const val APP_OPENED = "app_opened"

    const val ONBOARDING_SHOW_SELECTED = "onboarding_show_selected"

    /**
     * The shw- group starts here and continues in several separate runs further down (reviews,
     * trailer, actor, screen opened, reason to add, watch later). The object is not sorted by tag,
     * and a new shw- value can go anywhere without affecting the others.
     */
    const val SHOW_ALL_UNWATCHED = "shw-all_unwatched"

    const val SHOW_ALL_WATCHED = "shw-all_watched"

    const val SHOW_NO_EPISODES_AVAILABLE = "shw-no_episodes_available"

    const val SHOW_EPISODE_WATCHED = "shw-episode_watched"

    const val SHOW_SHARE_SELECTED = "shw-share_selected"

    /**
     * Share selected followed by share method selected is a two-step pair that recurs for profile,
     * list detail, long press, movie, episode and comments. The lists- tag has only the method
     * step.
     */
    const val SHOW_SHARE_METHOD_SELECTED = "shw-share_method_selected"

    /**
     * Each mark-previous prompt has a displayed and a responded value, for seasons and for
     * episodes. The value shortens PREVIOUS to prev.
     */
    const val SHOW_MARK_PREVIOUS_SEASONS_DISPLAYED = "shw-mark_prev_seasons_displayed"

    const val SHOW_MARK_PREVIOUS_SEASONS_RESPONDED = "shw-mark_prev_seasons_responded"

    const val SHOW_MARK_PREVIOUS_EPISODES_DISPLAYED = "shw-mark_prev_episodes_displayed"

    const val SHOW_MARK_PREVIOUS_EPISODES_RESPONDED = "shw-mark_prev_episodes_responded"

    const val SHOW_SHOW_ADDED_FROM_DSC = "shw-show_added_from_dsc"

    /**
     * Custom-list additions are split into selected and confirmed, as for movies further down, so
     * the choice and its confirmation carry different strings.
     */
    const val SHOW_ADD_TO_CUSTOM_LIST_SELECTED = "shw-add_to_cl_selected"

    const val SHOW_ADD_TO_CUSTOM_LIST_CONFIRMED = "shw-add_to_cl_confirmed"

    const val SHOW_SEASON_WATCHED = "shw-season_watched"

    /**
     * prf- values begin here and resume in a longer run further down.
     */
    const val PROFILE_LOGGED_OUT = "prf-logged_out"

    const val PROFILE_ADDED_COUNTRY = "prf-added_country"

    const val PROFILE_ADDED_GENDER = "prf-added_gender"

    const val PROFILE_ADDED_EMAIL = "prf-added_email"

    /**
     * The constant writes BIRTHYEAR as one word while the value splits it as birth_year.
     */
    const val PROFILE_ADDED_BIRTHYEAR = "prf-added_birth_year"

    const val PROFILE_DISPLAYED_STATS_SELECTED = "prf-displayed_stats_selected"

    const val SHOW_SIMILAR_SHOWS_ADDED = "shw-similar_shows_added"

    const val SHOW_COMMUNITY_RATING_SWIPED = "shw-community_rating_swiped"

    const val SHOW_SIMILAR_SHOWS_SELECTED = "shw-similar_shows_selected"

    const val SHOW_SIMILAR_SHOWS_SWIPED = "shw-similar_shows_swiped"

    /**
     * The app-rating prompt has one prompted value and three responses: no, later and now. The
     * dark-mode announcement further down follows a similar prompted, enable and no shape.
     */
    const val APP_RATING_PROMPTED = "app_rating_prompted"

    const val APP_RATING_NO_SELECTED = "app_rating_no_selected"

    const val APP_RATING_LATER_SELECTED = "app_rating_later_selected"

    const val APP_RATING_NOW_SELECTED = "app_rating_now_selected"

    /**
     * Tool-tip values come in seen and closed pairs for track, add and discover. Success-modal
     * values only have a seen form.
     */
    const val TRACK_EPISODE_SUCCESS_MODAL_SEEN = "track_episode_success_modal_seen"

    const val WATCHLIST_CLEARED_SUCCESS_MODAL_SEEN = "watchlist_cleared_success_modal_seen"

    const val TRACK_TOOL_TIP_SEEN = "track_tool_tip_seen"

    const val TRACK_TOOL_TIP_CLOSED = "track_tool_tip_closed"

    /**
     * This bare value is distinct from the episode screen's own epi-article_selected further down.
     */
    const val ARTICLE_SELECTED = "article_selected"

    const val PROFILE_SCREEN_OPENED = "prf-screen_opened"

    const val PROFILE_SHARE_SELECTED = "prf-share_selected"

    const val PROFILE_SETTINGS_SELECTED = "prf-settings_selected"

    const val PROFILE_NOTIFICATIONS_BUTTON_SELECTED = "prf-notifications_button_selected"

    const val PROFILE_STATS_SELECTED = "prf-stats_selected"

    const val PROFILE_EDIT_PROFILE_SELECTED = "prf-edit_profile_selected"

    const val PROFILE_FOLLOWERS_SELECTED = "prf-followers_selected"

    const val PROFILE_FOLLOWING_SELECTED = "prf-following_selected"

    const val PROFILE_HELP_SELECTED = "prf-help_selected"

    const val PROFILE_COMMENTS_SELECTED = "prf-comments_selected"

    const val PROFILE_CUSTOM_LISTS_SELECTED = "prf-custom_lists_selected"

    /**
     * These two values use prf_ with an underscore, unlike every other PROFILE_ value, which uses
     * prf- with a hyphen. A match on prf- will miss them.
     */
    const val PROFILE_LANGUAGE_INCLUDE = "prf_language_include"

    const val PROFILE_LANGUAGE_EXCLUDE = "prf_language_exclude"

    const val PROFILE_SHARE_METHOD_SELECTED = "prf-share_method_selected"

    const val PROFILE_EOY_CTA_SELECTED = "prf-eoy_cta_selected"

    const val PROFILE_NOTIFICATION_SELECTED = "prf-notification_selected"

    const val PROFILE_NOTIFICATION_FROM_LIST_SELECTED = "prf-notification_from_list_selected"

    const val PROFILE_MOVIE_SELECTED = "prf-movie_selected"

    const val PROFILE_SHOW_SELECTED = "prf-show_selected"

    const val PROFILE_FAVORITE_MOVIE_SELECTED = "prf-favorite_movie_selected"

    const val PROFILE_FAVORITE_MOVIES_SEE_ALL_SELECTED = "prf-favorite_movies_see_all_selected"

    const val PROFILE_FAVORITE_SHOW_SELECTED = "prf-favorite_show_selected"

    const val PROFILE_FAVORITE_SHOWS_SEE_ALL_SELECTED = "prf-favorite_shows_see_all_selected"

    const val PROFILE_MOVIES_SEE_ALL_SELECTED = "prf-movies_see_all_selected"

    const val PROFILE_SHOWS_SEE_ALL_SELECTED = "prf-shows_see_all_selected"

    const val PROFILE_LISTS_CREATE_SELECTED = "prf-lists_create_selected"

    const val PROFILE_LIST_SELECTED = "prf-list_selected"

    const val PROFILE_LISTS_SEE_ALL_SELECTED = "prf-lists_see_all_selected"

    const val PROFILE_STATS_SCREEN_OPENED = "prf-stats_screen_opened"

    /**
     * lists- and list_detail- are two different tags: the first is plural, and the second has an
     * underscore inside the tag.
     */
    const val LISTS_SHARE_METHOD_SELECTED = "lists-share_method_selected"

    const val LIST_DETAIL_SHARE_SELECTED = "list_detail-share_selected"

    const val LIST_DETAIL_SHARE_METHOD_SELECTED = "list_detail-share_method_selected"

    /**
     * Long-press values all begin longpress-shw_. The hyphenated tag is longpress-, and shw_ joins
     * the action with an underscore rather than forming a second tag.
     */
    const val LONGPRESS_SHOW_SHARE_METHOD_SELECTED = "longpress-shw_share_method_selected"

    const val LONGPRESS_SHOW_SELECTED = "longpress-shw_selected"

    const val LONGPRESS_SHOW_SHARE_SELECTED = "longpress-shw_share_selected"

    const val LONGPRESS_SHOW_ADD_CL_SELECTED = "longpress-shw_add_cl_selected"

    const val LONGPRESS_SHOW_CUSTOMIZE_SELECTED = "longpress-shw_customize_selected"

    const val LONGPRESS_SHOW_FAVORITE_SELECTED = "longpress-shw_favorite_selected"

    const val LONGPRESS_SHOW_UNFAVORITE_SELECTED = "longpress-shw_unfavorite_selected"

    /**
     * The value includes remove_show where the constant name has only REMOVE.
     */
    const val LONGPRESS_SHOW_REMOVE_SELECTED = "longpress-shw_remove_show_selected"

    /**
     * Resume, start and stop watching each have a long-press value. SHOW_START_WATCHING_SELECTED
     * further down is a separate shw- string.
     */
    const val LONGPRESS_SHOW_RESUME_WATCHING_SELECTED = "longpress-shw_resume_watching_selected"

    const val LONGPRESS_SHOW_START_WATCHING_SELECTED = "longpress-shw_start_watching_selected"

    const val LONGPRESS_SHOW_STOP_WATCHING_SELECTED = "longpress-shw_stop_watching_selected"

    const val LONGPRESS_SHOW_WATCH_LATER_SELECTED = "longpress-shw_watch_later_selected"

    /**
     * The epi- values begin here and resume in a longer run after the discover group.
     */
    const val EPISODE_SPOILERS_AHEAD_DISPLAYED = "epi-spoilers_ahead_displayed"

    /**
     * This value spells spoiler in the singular, while the displayed value above and both mv-
     * spoiler values use spoilers, so a search for one spelling misses this entry.
     */
    const val EPISODE_SPOILERS_AHEAD_SELECTED = "epi-spoiler_ahead_selected"

    const val EPISODE_WATCHED_CHOICE_SELECTED = "epi-watched_choice_selected"

    /**
     * EPISODE_TRACKED, SEASON_TRACKED and, further down, MOVIE_TRACKED are bare values with no
     * area tag. They are separate strings from epi-episode_watched and mv-movie_watched.
     */
    const val EPISODE_TRACKED = "episode_tracked"

    const val SEASON_TRACKED = "season_tracked"

    const val EPISODE_COMPOSE_COMMENT_BUTTON_SELECTED = "epi-cmp_cmt_btn_selected"

    const val EPISODE_PLATFORM_SELECTED = "epi-platform_selected"

    const val EPISODE_DEVICE_SELECTED = "epi-device_selected"

    const val EPISODE_RATING_SELECTED = "epi-rating_selected"

    const val EPISODE_EMOTION_SELECTED = "epi-emotion_selected"

    const val EPISODE_EMOTION_UNSELECTED = "epi-emotion_unselected"

    const val EPISODE_COMMENT_DISPLAY_ANYWAY_SELECTED = "epi-cmt_disp_anyway_selected"

    const val EPISODE_COMMENTS_SEEN = "epi-comments_seen"

    const val EPISODE_SCREEN_OPENED = "epi-screen_opened"

    const val EPISODE_COMMENT_SELECTED = "epi-comment_selected"

    const val EPISODE_ALL_COMMENTS_BY_USER_SELECTED = "epi-all_cmts_by_user_selected"

    const val EPISODE_COMMENT_LIKED = "epi-cmt_liked"

    const val EPISODE_COMMENT_REPLIED = "epi-cmt_replied"

    /**
     * Poll, quiz and team quiz each have an availability value. Poll and quiz also have taken,
     * selected or completed values further down, while team quiz has only this one and writes
     * teamquiz as one word.
     */
    const val EPISODE_POLL_AVAILABLE = "epi-poll_available"

    const val EPISODE_QUIZ_AVAILABLE = "epi-quiz_available"

    const val EPISODE_TEAM_QUIZ_AVAILABLE = "epi-teamquiz_available"

    const val ADD_TOOL_TIP_SEEN = "add_tool_tip_seen"

    const val ADD_TOOL_TIP_CLOSED = "add_tool_tip_closed"

    const val ADD_MOVIE_SUCCESS_MODAL_SEEN = "add_movie_success_modal_seen"

    const val ADD_SHOW_SUCCESS_MODAL_SEEN = "add_show_success_modal_seen"

    const val DISCOVER_TOOL_TIP_SEEN = "discover_tool_tip_seen"

    const val DISCOVER_TOOL_TIP_CLOSED = "discover_tool_tip_closed"

    const val EOY_CLOSED = "eoy_closed"

    const val TRACK_MOVIE_SUCCESS_MODAL_SEEN = "track_movie_success_modal_seen"

    /**
     * Like the provider values earlier, this entry has no area tag and no action word.
     */
    const val AUTHORIZATION_METHOD = "authorization_method"

    /**
     * The mv- values start here. Where a constant repeats MOVIE twice, the value keeps mv- as the
     * tag and movie_ as the start of the action.
     */
    const val MOVIE_MOVIE_ADDED_FROM_DISCOVER = "mv-movie_added_from_dsc"

    const val MOVIE_MOVIE_FAVORITED = "mv-movie_favorited"

    const val MOVIE_TRAILER_BUTTON_VIEWED = "mv-trailer_btn_viewed"

    const val MOVIE_TRACKED = "movie_tracked"

    const val MOVIE_SIMILAR_MOVIES_SWIPED = "mv-similar_movies_swiped"

    /**
     * Movies have two comment-sort values, sort_method and sort_by, with different strings.
     * Episodes have the same pair further down.
     */
    const val MOVIE_COMMENT_SORT_METHOD_SELECTED = "mv-cmt_sort_method_selected"

    const val MOVIE_MOVIE_WATCHED = "mv-movie_watched"

    const val MOVIE_SCREEN_OPENED = "mv-screen_opened"

    const val MOVIE_EXPAND_MOVIE_INFO_SELECTED = "mv-expand_movie_info_selected"

    const val MOVIE_SIMILAR_MOVIES_ADDED = "mv-similar_movies_added"

    const val MOVIE_SHARE_METHOD_SELECTED = "mv-share_method_selected"

    const val MOVIE_SHARE_SELECTED = "mv-share_selected"

    const val MOVIE_ALL_COMMENTS_BUTTON_SELECTED = "mv-all_comments_btn_selected"

    const val MOVIE_WHERE_TO_WATCH_SELECTED = "mv-where_to_watch_selected"

    const val MOVIE_WATCHED_CHOICE_SELECTED = "mv-watched_choice_selected"

    const val MOVIE_REASON_TO_ADD_SELECTED = "mv-reason_to_add_selected"

    const val MOVIE_ADD_TO_CUSTOM_LIST_SELECTED = "mv-add_to_cl_selected"

    const val MOVIE_ADD_TO_CUSTOM_LIST_CONFIRMED = "mv-add_to_cl_confirmed"

    const val MOVIE_ACTOR_SELECTED = "mv-actor_selected"

    const val MOVIE_CHARACTER_SELECTED = "mv-character_selected"

    const val MOVIE_EXPAND_VOTING_SELECTED = "mv-expand_voting_selected"

    const val MOVIE_SIMILAR_MOVIES_SELECTED = "mv-similar_movies_selected"

    const val MOVIE_RATING_SELECTED = "mv-rating_selected"

    /**
     * This entry uses the shw- tag although it sits among the mv- entries. Its position in the
     * object has no effect on its value.
     */
    const val SHOW_START_WATCHING_SELECTED = "shw-start_watching_selected"

    const val MOVIE_DEVICE_SELECTED = "mv-device_selected"

    const val MOVIE_EMOTION_SELECTED = "mv-emotion_selected"

    const val MOVIE_EMOTION_UNSELECTED = "mv-emotion_unselected"

    const val MOVIE_SPOILERS_AHEAD_DISPLAYED = "mv-spoilers_ahead_displayed"

    const val MOVIE_SPOILERS_AHEAD_SELECTED = "mv-spoilers_ahead_selected"

    const val MOVIE_COMMENTS_SEEN = "mv-comments_seen"

    const val MOVIE_MOVIE_ADDED = "mv-movie_added"

    const val MOVIE_MOVIE_REMOVED = "mv-movie_removed"

    const val MOVIE_PLATFORM_SELECTED = "mv-platform_selected"

    const val MOVIE_TRAILER_SELECTED = "mv-trailer_selected"

    const val MOVIE_WHERE_TO_WATCH_SWIPED = "mv-where_to_watch_swiped"

    const val MOVIE_COMMENTS_HINT_BUTTON_SELECTED = "mv-comments_hint_btn_selected"

    const val MOVIE_COMMENT_DISPLAY_ANYWAY_SELECTED = "mv-cmt_disp_anyway_selected"

    const val MOVIE_COMMENT_SELECTED = "mv-comment_selected"

    const val MOVIE_ALL_COMMENTS_BY_USER_SELECTED = "mv-all_cmts_by_user_selected"

    const val MOVIE_COMMENT_LIKED = "mv-cmt_liked"

    const val MOVIE_COMMENT_REPLIED = "mv-cmt_replied"

    const val MOVIE_COMMENT_SHARE_SELECTED = "mv-cmt_share_selected"

    const val MOVIE_COMMENT_SHARE_METHOD_SELECTED = "mv-cmt_share_method_selected"

    const val MOVIE_COMMENT_SORT_BY_SELECTED = "mv-cmt_sort_by_selected"

    const val MOVIE_COMPOSE_COMMENT_BUTTON_SELECTED = "mv-cmp_cmt_btn_selected"

    const val MOVIE_COMPOSE_COMMENT_PHOTO_BUTTON_SELECTED = "mv-cmp_cmt_photo_btn_selected"

    const val MOVIE_COMPOSE_COMMENT_POSTED = "mv-cmp_cmt_posted"

    const val MOVIE_REPLY_POST_BUTTON_SELECTED = "mv-reply_post_btn_selected"

    const val MOVIE_REPORT_COMMENT_BUTTON_SELECTED = "mv-report_cmt_btn_selected"

    const val MOVIE_REPORT_COMMENT_REASON_SELECTED = "mv-report_cmt_reason_selected"

    /**
     * Discover landing entries use two tag spellings. The local-carousel values run dsc_landing_
     * with an underscore throughout, while the other landing values use dsc_landing- with a
     * hyphen, so a match on dsc_landing- misses the carousel ones.
     */
    const val DISCOVER_LANDING_LOCAL_CAROUSEL_SEE_ALL = "dsc_landing_local_carousel_see_all"

    /**
     * dsc- and dsc_landing- are separate tags; for example, dsc-show_added and
     * dsc_landing-show_added are different strings.
     */
    const val DISCOVER_TAB_SELECTED = "dsc-tab_selected"

    const val DISCOVER_LANDING_LOCAL_CAROUSEL_SHOW_CHOSEN = "dsc_landing_local_carousel_show_chosen"

    const val DISCOVER_LANDING_LOCAL_CAROUSEL_SHOW_ADDED = "dsc_landing_local_carousel_show_added"

    const val DISCOVER_LANDING_SHOW_TILE_VIEWED = "dsc_landing-show_tile_viewed"

    const val DISCOVER_LANDING_SHOW_ADDED = "dsc_landing-show_added"

    const val DISCOVER_LANDING_SHOW_ADDED_FROM_SEARCH = "dsc_landing-show_added_from_search"

    const val DISCOVER_FILTERS_BUTTON_SELECTED = "dsc-filters_button_selected"

    const val DISCOVER_LANDING_MOVIE_TILE_VIEWED = "dsc_landing-movie_tile_viewed"

    const val DISCOVER_LANDING_MOVIE_ADDED = "dsc_landing-movie_added"

    const val DISCOVER_LANDING_MOVIE_ADDED_FROM_SEARCH = "dsc_landing-movie_added_from_search"

    const val DISCOVER_STATUS_SELECTED = "dsc-status_selected"

    const val DISCOVER_GENRE_SELECTED = "dsc-genre_selected"

    const val DISCOVER_SORT_METHOD_SELECTED = "dsc-sort_method_selected"

    const val DISCOVER_SHOW_ADDED = "dsc-show_added"

    const val DISCOVER_SHOW_TILE_VIEWED = "dsc-show_tile_viewed"

    /**
     * The share-email and connect-fb prompts each have seen, selected and dismissed values, plus a
     * final submitted or connected value.
     */
    const val DISCOVER_SHARE_EMAIL_CTA_SEEN = "dsc-share_email_cta_seen"

    const val DISCOVER_SHARE_EMAIL_CTA_SELECTED = "dsc-share_email_cta_selected"

    const val DISCOVER_SHARE_EMAIL_DISMISSED = "dsc-share_email_dismissed"

    const val DISCOVER_SHARE_EMAIL_EMAIL_SUBMITTED = "dsc-share_email_email_submitted"

    const val DISCOVER_REMOVE_SHOW = "dsc-remove_show"

    /**
     * Include-added has an activated value for shows and for movies, but no deactivated
     * counterpart in this object.
     */
    const val DISCOVER_INCLUDE_ADDED_SHOWS_ACTIVATED = "dsc-include_added_shows_activated"

    const val DISCOVER_INCLUDE_ADDED_MOVIES_ACTIVATED = "dsc-include_added_movies_activated"

    const val DISCOVER_MOVIE_TRACKED = "dsc-movie_tracked"

    const val DISCOVER_MOVIE_TILE_VIEWED = "dsc-movie_tile_viewed"

    const val DISCOVER_MOVIE_ADDED = "dsc-movie_added"

    const val DISCOVER_CONNECT_FB_DISMISSED = "dsc-connect_fb_dismissed"

    const val DISCOVER_CONNECT_FB_CTA_SEEN = "dsc-connect_fb_cta_seen"

    const val DISCOVER_CONNECT_FB_CTA_SELECTED = "dsc-connect_fb_cta_selected"

    const val DISCOVER_CONNECT_FB_FB_CONNECTED = "dsc-connect_fb_fb_connected"

    const val DISCOVER_LANDING_SCREEN_OPENED = "dsc_landing-screen_opened"

    const val DISCOVER_LANDING_SEARCH_TAB_SELECTED = "dsc_landing-search_tab_selected"

    const val DISCOVER_LANDING_SEARCH_SCREEN_OPENED = "dsc_landing-search_screen_opened"

    const val DISCOVER_LANDING_SEE_ALL_SELECTED = "dsc_landing-see_all_selected"

    const val DISCOVER_TVTIME_SCORE_SELECTED = "dsc-tvtime_score_selected"

    const val EPISODE_ALL_COMMENTS_BUTTON_SELECTED = "epi-all_comments_btn_selected"

    const val EPISODE_SHARE_BUTTON_SELECTED = "epi-share_btn_selected"

    const val EPISODE_SHARE_METHOD_SELECTED = "epi-share_method_selected"

    const val EPISODE_COMMENT_SORT_METHOD_SELECTED = "epi-cmt_sort_method_selected"

    const val EPISODE_COMMENT_SORT_BY_SELECTED = "epi-cmt_sort_by_selected"

    const val EPISODE_COMMENT_SHARE_SELECTED = "epi-cmt_share_selected"

    const val EPISODE_COMMENT_SHARE_METHOD_SELECTED = "epi-cmt_share_method_selected"

    const val EPISODE_COMMENTS_HINT_BUTTON_SELECTED = "epi-comments_hint_btn_selected"

    /**
     * Episode compose values come as gif, meme and photo button variants plus a posted value. The
     * movie group has only the photo variant.
     */
    const val EPISODE_COMPOSE_COMMENT_GIF_BUTTON_SELECTED = "epi-cmp_cmt_gif_btn_selected"

    const val EPISODE_COMPOSE_COMMENT_MEME_BUTTON_SELECTED = "epi-cmp_cmt_meme_btn_selected"

    const val EPISODE_COMPOSE_COMMENT_PHOTO_BUTTON_SELECTED = "epi-cmp_cmt_photo_btn_selected"

    const val EPISODE_COMPOSE_COMMENT_POSTED = "epi-cmp_cmt_posted"

    const val EPISODE_MEME_POSTED = "epi-meme_posted"

    const val EPISODE_REPLY_POST_BUTTON_SELECTED = "epi-reply_post_btn_selected"

    const val EPISODE_REPORT_COMMENT_BUTTON_SELECTED = "epi-report_cmt_btn_selected"

    const val EPISODE_REPORT_COMMENT_REASON_SELECTED = "epi-report_cmt_reason_selected"

    const val EPISODE_ABOUT_EPISODE_BUTTON_SELECTED = "epi-about_episode_btn_selected"

    const val EPISODE_CHARACTER_SELECTED = "epi-character_selected"

    const val EPISODE_EPISODE_SWIPED = "epi-episode_swiped"

    const val EPISODE_EPISODE_WATCHED = "epi-episode_watched"

    const val EPISODE_POLL_TAKEN = "epi-poll_taken"

    const val EPISODE_QUIZ_SELECTED = "epi-quiz_selected"

    const val EPISODE_QUIZ_COMPLETED = "epi-quiz_completed"

    const val EPISODE_SHOW_BUTTON_SELECTED = "epi-show_btn_selected"

    const val EPISODE_WATCH_TRAILER_SELECTED = "epi-watch_trailer_selected"

    const val EPISODE_WHERE_TO_WATCH_SELECTED = "epi-where_to_watch_selected"

    const val EPISODE_WHERE_TO_WATCH_SWIPED = "epi-where_to_watch_swiped"

    /**
     * Featured reviews are split into selected and swiped, with a separate all-reviews selected
     * value.
     */
    const val SHOW_FEATURED_REVIEWS_SELECTED = "shw-featured_reviews_selected"

    const val SHOW_FEATURED_REVIEWS_SWIPED = "shw-featured_reviews_swiped"

    const val SHOW_ALL_REVIEWS_SELECTED = "shw-all_reviews_selected"

    const val SHOW_AFFILIATION_SELECTED = "shw-affiliation_selected"

    const val SHOW_TRAILER_SELECTED = "shw-trailer_selected"

    /**
     * For both shows and movies, trailer button viewed and trailer selected are separate strings.
     */
    const val SHOW_TRAILER_BUTTON_VIEWED = "shw-trailer_btn_viewed"

    const val SHOW_ACTOR_SELECTED = "shw-actor_selected"

    const val SHOW_SCREEN_OPENED = "shw-screen_opened"

    const val SHOW_SHOW_ADDED = "shw-show_added"

    const val SHOW_SHOW_FAVORITED = "shw-show_favorited"

    const val SHOW_SHOW_REMOVED = "shw-show_removed"

    const val SHOW_TAB_SELECTED = "shw-tab_selected"

    const val SHOW_TVTIME_SCORE_SELECTED = "shw-tvtime_score_selected"

    const val SHOW_WATCH_NEXT_SWIPED = "shw-watch_next_swiped"

    const val PARTICIPATED_TEST = "participated_test"

    /**
     * The global signup popup values cover shown, three provider choices, dismissed and account
     * created. The constant says FACEBOOK while the value shortens it to fb.
     */
    const val GLOBAL_SIGNUP_POPUP_SHOWN = "global_signup_popup_shown"

    const val GLOBAL_SIGNUP_POPUP_EMAIL_SELECTED = "global_signup_popup_email_selected"

    const val GLOBAL_SIGNUP_POPUP_FACEBOOK_SELECTED = "global_signup_popup_fb_selected"

    const val GLOBAL_SIGNUP_POPUP_TWITTER_SELECTED = "global_signup_popup_twitter_selected"

    const val GLOBAL_SIGNUP_POPUP_DISMISSED = "global_signup_popup_dismissed"

    const val GLOBAL_SIGNUP_POPUP_ACCOUNT_CREATED = "global_signup_popup_account_created"

    /**
     * The value contains email twice, while the constant name has it once.
     */
    const val GLOBAL_EMAIL_POPUP_SUBMITTED = "global_email_popup_email_submitted"

    const val GLOBAL_EMAIL_POPUP_DISMISSED = "global_email_popup_dismissed"

    /**
     * The add-more-shows banner has displayed, dismissed and show-added values.
     * ADD_MORE_SHOWS_SELECTED drops banner_, so it does not match a banner prefix.
     */
    const val ADD_MORE_SHOWS_BANNER_SHOW_ADDED = "add_more_shows_banner_show_added"

    const val ADD_MORE_SHOWS_BANNER_DISPLAYED = "add_more_shows_banner_displayed"

    const val ADD_MORE_SHOWS_BANNER_DISMISSED = "add_more_shows_banner_dismissed"

    const val ADD_MORE_SHOWS_SELECTED = "add_more_shows_selected"

    /**
     * settings- values cover login, registration, account linking for four providers, and dark
     * mode on and off, spread over two runs in this object.
     */
    const val SETTINGS_LOGIN_COMPLETED = "settings-login_completed"

    const val SETTINGS_FB_ACCOUNT_LINKED = "settings-fb_account_linked"

    const val SETTINGS_TWITTER_ACCOUNT_LINKED = "settings-twitter_account_linked"

    const val SETTINGS_APPLE_ACCOUNT_LINKED = "settings-apple_account_linked"

    const val SETTINGS_DARK_MODE_ON = "settings-dark_mode_on"

    const val DARK_MODE_ANNOUNCEMENT_ENABLE_SELECTED =
        "dark_mode_announcement_enable_selected"

    const val DARK_MODE_ANNOUNCEMENT_PROMPTED = "dark_mode_announcement_prompted"

    const val DARK_MODE_ANNOUNCEMENT_NO_SELECTED = "dark_mode_announcement_no_selected"

    const val EPISODE_ARTICLE_SELECTED = "epi-article_selected"

    const val EPISODE_ARTICLE_AVAILABLE = "epi-article_available"

    const val SHOW_REASON_TO_ADD_SELECTED = "shw-reason_to_add_selected"

    const val SHOW_WATCH_LATER = "shw-watch_later"

    /**
     * The movies announcement modal has one shown value and two choices. Unlike the app-rating and
     * dark-mode prompts, it has no dismissed or no value.
     */
    const val MOVIES_ANNOUNCEMENT_MODAL_SHOWN = "movies_announcement_modal_shown"

    const val MOVIES_ANNOUNCEMENT_MODAL_ADD_MOVIES_SELECTED =
        "movies_announcement_modal_add_movies_selected"

    const val MOVIES_ANNOUNCEMENT_MODAL_LEARN_MORE_SELECTED =
        "movies_announcement_modal_learn_more_selected"

    const val SETTINGS_DARK_MODE_OFF = "settings-dark_mode_off"

    const val SETTINGS_GOOGLE_ACCOUNT_LINKED = "settings-google_account_linked"

    const val SETTINGS_REGISTRATION_COMPLETED = "settings-registration_completed"

    /**
     * Recommendation prompts exist for email and Facebook, each with shown and selected values
     * only.
     */
    const val RECOMMENDATIONS_EMAIL_PROMPT_SHOWN = "recommendations_email_prompt_shown"

    const val RECOMMENDATIONS_FACEBOOK_PROMPT_SHOWN = "recommendations_facebook_prompt_shown"

    const val RECOMMENDATIONS_FACEBOOK_PROMPT_SELECTED = "recommendations_facebook_prompt_selected"

    const val RECOMMENDATIONS_EMAIL_PROMPT_SELECTED = "recommendations_email_prompt_selected"

    /**
     * my_mv- is a separate tag from mv-, so these values do not share a prefix with the
     * movie-screen group.
     */
    const val MY_MOVIE_ADD_MOVIES_SELECTED = "my_mv-add_movies_selected"

    const val MY_MOVIE_MOVIE_SELECTED = "my_mv-movie_selected"

    const val MY_MOVIE_TAB_SELECTED = "my_mv-tab_selected"

    const val MY_MOVIE_DISCOVER_MOVIES_SELECTED = "my_mv-discover_movies_selected"

    /**
     * The local show values use dsc- with a hyphen, unlike the dsc_landing_local_carousel values,
     * which use underscores throughout.
     */
    const val DISCOVER_LOCAL_SHOW_SELECTED = "dsc-local_show_selected"

    const val DISCOVER_LOCAL_CTA_SELECTED = "dsc-local_cta_selected"

    const val DISCOVER_LOCAL_SHOW_ADDED = "dsc-local_show_added"

    const val DISCOVER_LANDING_LOCAL_CAROUSEL_SHOW_VIEWED =
        "dsc_landing_local_carousel_show_viewed"

    //ADDED BY SCREEN EVENTS FOR SHOW
    const val ADDED_BY_SCREEN_OPENED = "added_by-screen_opened"

    /**
     * This pairs with the screen-opened value above, and the same two-step shape repeats for
     * watched_by- below.
     */
    const val ADDED_BY_PROFILE_SELECTED = "added_by-profile_selected"


    //WATCHED BY SCREEN EVENTS FOR SHOW
    const val WATCHED_BY_SCREEN_OPENED = "watched_by-screen_opened"

    const val WATCHED_BY_PROFILE_SELECTED = "watched_by-profile_selected"

    /**
     * This value is bare, with no area tag, although profile followers and following have their
     * own prf- values.
     */
    const val USER_FOLLOWED = "user_followed"

}
