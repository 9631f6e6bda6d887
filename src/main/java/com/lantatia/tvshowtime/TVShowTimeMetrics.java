/*
 * Holds the string literals the app uses as event names, attribute keys, attribute values, screen
 * and context labels and format templates for its metrics calls. Other classes reach them only
 * through static references, because the class is final and has a private constructor. Every field
 * is a compile-time constant, so javac copies each literal into the classes that use it: after a
 * value changes, any class built against the old one keeps sending the old string until it is
 * recompiled. Values mix snake_case, kebab-case, camelCase, PascalCase and Title Case with spaces,
 * and several constants share one value. Exact, case-sensitive matching is therefore the rule for
 * any code that compares them.
 */
package com.lantatia.tvshowtime;

/**
 * Final with a private constructor, so it can neither be subclassed nor created with new. Because
 * every field is a constant expression, the constants can also serve as case labels in a switch on
 * a String. Two constants with the same value in one switch, such as SHOW_ADDED and AB_SHOW_ADDED,
 * give a duplicate case label compile error.
 */
public final class TVShowTimeMetrics {
  /**
   * VIA is the key and the three VIA_ constants below are its lowercase values. VIA_EMAIL has the
   * same value, "email", as AP_EMAIL, while EMAIL further down is "Email" with a capital letter.
   * An equals check between "email" and "Email" is false, so the constant must be chosen to match
   * the exact casing the receiver expects.
   */
  public final static String VIA = "via";
  public final static String VIA_EMAIL = "email";
  public final static String VIA_FACEBOOK = "facebook";
  public final static String VIA_TWITTER = "twitter";

  /**
   * Three constants share this value: ONBOARDING_COMPLETE, AF_ONBOARDING_COMPLETED and
   * AB_ONBOARDING_COMPLETED. A receiver comparing by value cannot tell which of the three was
   * sent. Changing one of them alone splits a string the three currently share.
   */
  public final static String ONBOARDING_COMPLETE = "onboarding_completed";

  public final static String REWATCH = "rewatch";

  /**
   * ACTIVITIES and AGENDA are equal to SOURCE_ACTIVITIES and SOURCE_AGENDA. Because of Java string
   * interning, even a == comparison between each pair is true, and equals is true for any of them.
   */
  public final static String ACTIVITIES = "activities";
  public final static String AGENDA = "agenda";
  /**
   * FIND_PEOPLE is Title Case with a space, "Find people", while FIND_PEOPLE_TO_FOLLOW is
   * kebab-case. The longer value equals SOURCE_FIND_PEOPLE_TO_FOLLOW. The shorter one is not a
   * prefix of the longer one: both the case and the separator differ.
   */
  public final static String FIND_PEOPLE = "Find people";
  public final static String FIND_PEOPLE_TO_FOLLOW = "find-people-to-follow";


  /**
   * From here the values are snake_case keys and event names. Any field whose value is a new
   * literal needs no other change here, since nothing in the class lists or iterates its fields.
   */
  public final static String CURRENT_VERSION = "current_version";
  public final static String EVENT_DATE = "event_date";
  public final static String LAST_SEEN_SECTION = "last_seen_section";
  public final static String SCREENSHOT_SAVED = "screenshot_saved";
  public final static String LAST_SEEN_ROW = "last_seen_row";
  public final static String LOCATION_COLUMN = "location_column";
  public final static String LOCATION_PREVIOUS_SCREEN_NAME = "location_previous_screen_name";
  public final static String LOCATION_ROW = "location_row";
  public final static String LOCATION_SCREEN_NAME = "location_screen_name";
  public final static String LOCATION_SECTION = "location_section";
  public final static String LOCATION_SECTION_NAME = "location_section_name";
  public final static String SCREEN_NAME = "screen_name";
  public final static String VIEW_DISMISSED = "view_dismissed";
  /**
   * The value "view_dismissed_7_times" begins with VIEW_DISMISSED. For that reason
   * startsWith(VIEW_DISMISSED) is true for both constants, whereas equals keeps them apart.
   */
  public final static String VIEW_DISMISSED_7_TIMES = "view_dismissed_7_times";
  /**
   * RECOMMEND_SHOW equals CTA_RECOMMEND_SHOW ("recommend_show"). It differs from RECOMMENDED_SHOW
   * ("Recommended show") and SHOW_RECOMMENDED ("show_recommended") in both wording and casing.
   */
  public final static String RECOMMEND_SHOW = "recommend_show";
  public final static String DISCOVER_SHOW_SELECTED = "discover_show_selected";
  public final static String RECOMMEND_SHOW_SELECTED = "recommend_show_selected";
  public final static String SHARED_ELEMENT = "shared_element";
  public final static String DISPLAYED_ELEMENT = "displayed_element";
  public final static String CLICKED_BUTTON = "clicked_button";
  public final static String PODCAST_SUBSCRIBE = "podcast_subscribe";
  public final static String PODCAST_SELECTED = "podcast_selected";
  public final static String ARTICLE_SELECTED = "article_selected";
  public final static String EPISODE_SELECTED = "episode_selected";
  public final static String EPISODE_COMMENTS = "episode_comments";
  public final static String AFFILIATIONS = "affiliations";
  public final static String AFFILIATIONS_SEEN = "affiliations_seen";
  public final static String RECOMMENDATION_MODEL = "recommendation_model";
  public final static String SHARE_BADGE = "share_badge";
  /**
   * This run of event names uses Title Case words separated by spaces. Spaces and capitals are
   * part of the value: "Added show" and "added_show" are different strings.
   */
  public final static String RECOMMENDED_SHOW = "Recommended show";
  public final static String RECOMMENDED_EPISODE = "Recommended episode";
  public final static String REMOVED_SHOW = "Removed show";
  public final static String ADDED_SHOW = "Added show";
  public final static String PLAY_EPISODE = "play_episode";
  public final static String OPENED_PAGE = "Opened page";
  public final static String OPENED_AD = "Opened ad";
  /**
   * SHARED_SHOW is a prefix of SHARED_SHOW_CARD, and SHARED_EPISODE of SHARED_EPISODE_CARD. A
   * startsWith test on the shorter value matches both, so only equals distinguishes the plain
   * event from the card event.
   */
  public final static String SHARED_SHOW = "Shared show";
  public final static String SHARED_SHOW_CARD = "Shared show card";
  public final static String SHARED_EPISODE = "Shared episode";
  public final static String SHARED_EPISODE_CARD = "Shared episode card";
  public final static String SHARED_AGENDA = "Shared agenda";
  public final static String SHARED_IMAGE = "Shared image";
  public final static String SHARED_LIST = "Shared list";
  public final static String SHARED_RANKING = "Shared ranking";
  public final static String SHARED_REVIEW = "Shared review";
  public final static String SHARED_TO_WATCH = "Shared to watch";

  /**
   * Screen and key names in kebab-case. SHOW_DETAIL, EPISODE_DETAIL and FEED have the same values
   * as SOURCE_SHOW_DETAIL, SOURCE_EPISODE_DETAIL and SOURCE_FEED, so a receiver cannot tell which
   * constant produced them.
   */
  public final static String SHOW_FEED = "show-feed";
  public final static String FEED = "feed";
  public final static String EPISODE_FEED = "episode-feed";
  public final static String SHOW_DETAIL = "show-detail";
  public final static String EXPLORE = "explore";
  /**
   * USER_PROFILE is camelCase "userProfile", unlike the kebab-case neighbours and unlike
   * CTX_USER_PROFILE_PAGE ("UserProfilePage"). The three forms never compare equal.
   */
  public final static String USER_PROFILE = "userProfile";
  public final static String EPISODE_DETAIL = "episode-detail";
  /**
   * SHOW_ADDED is also the value of AF_SHOW_ADDED and AB_SHOW_ADDED. EPISODE_TRACKED is also the
   * value of AB_EPISODE_TRACKED.
   */
  public final static String SHOW_ADDED = "show_added";
  public final static String EPISODE_TRACKED = "episode_tracked";
  public final static String SEND = "send";
  public final static String SAVE = "save";
  public final static String SET = "set";
  public final static String MORE = "more";
  /**
   * YES and NO are the lowercase strings "yes" and "no", not booleans. Passing
   * Boolean.toString(true) gives "true", which matches neither.
   */
  public final static String YES = "yes";
  public final static String NO = "no";
  public final static String CARD = "card";
  public final static String SERVICE = "service";
  public final static String PAGE_NAME = "page-name";
  public final static String USER_SETTINGS = "userSettings";
  public final static String SEE_STATS = "seeStats";
  public final static String UNLOCK_CALENDAR = "unlockCalendar";
  public final static String RECOMMEND_SHOW_SEEN = "recommend_show_seen";
  public final static String SHOW_RECOMMENDED = "show_recommended";
  public final static String RECOMMENDATION_SEEN = "recommendation_seen";
  public final static String REMOVE_ADS = "removeAds";
  public final static String REQUIRES_UPDATE = "requires_update";
  public final static String SHOW_SELECTION_COMPLETED = "show_selection_completed";
  public final static String FROM = "from";
  public final static String USER_ID = "user-id";
  public final static String MY_PROFILE = "my-profile";
  public final static String CUSTOM_POSTER = "customPoster";
  public final static String CUSTOM_FANART = "customFanart";
  public final static String POSTED_COMMENT = "Posted comment";
  public final static String POSTED_REVIEW = "Posted review";
  public final static String SAVED_PROFILE = "Saved profile";
  public final static String SAVED_IMAGE = "Saved image";
  public final static String SAW_VIDEO_IN_NEWSFEED = "Saw video in newsfeed";
  public final static String WATCHED_VIDEO_IN_NEWSFEED = "Watched video in newsfeed";
  public final static String WATCHED_VIDEO = "Watched video";
  public final static String SIGNED_UP = "Signed up";
  public final static String FRIENDS = "friends";
  /**
   * CTX_ values are PascalCase except CTX_CTA ("cta"), CTX_DESTINATION ("destination") and CTX_APP
   * ("app"). CTX_AD ("Ad") differs from SOURCE_AD ("ad") only in case, so equals is false between
   * them while equalsIgnoreCase is true.
   */
  public final static String CTX_EPISODE = "Episode";
  /**
   * The string this constant carries is "TZTimeUnit", which shares no words with the field name.
   * Anyone searching collected data should look for that literal.
   */
  public final static String CTX_TIME_SPENT = "TZTimeUnit";
  public final static String CTX_VIEW = "View";
  public final static String CTX_MESSAGE = "Message";
  public final static String CTX_APP_VERSION = "AppVersion";
  public final static String CTX_APP_VERSION_CODE = "AppVersionCode";
  public final static String NEWS_ARTICLES_ATTRIBUTE_NAME = "news_articles";

  /**
   * FIRST_XP is the bare root, and most FIRST_XP_ values extend it with a slash, such as
   * "first-xp/sign-up". A prefix test on FIRST_XP alone also matches FIRST_XP_PERSONAL_INFO_SAVE,
   * which uses a hyphen; a test on FIRST_XP plus "/" does not.
   */
  public final static String FIRST_XP = "first-xp";
  public final static String FIRST_XP_REFERRAL = "first-xp/referral";
  public final static String FIRST_XP_SIGN_UP = "first-xp/sign-up";
  public final static String FIRST_XP_SIGN_IN = "first-xp/sign-in";
  public final static String FOLLOW_PEOPLE = "follow-people";
  public final static String TO_WATCH = "to-watch";
  /**
   * These three are String.format templates with one %s slot, not finished names. For example,
   * String.format(FOR_YOU_TAB, "news") gives "for_you:news". Sent without formatting, the literal
   * "%s" remains in the value. Formatting with no argument throws MissingFormatArgumentException.
   */
  public final static String FOR_YOU_TAB = "for_you:%s";
  public final static String EXPLORE_TAB = "explore:%s";
  public final static String MY_SHOWS_TAB = "my_shows:%s";
  public final static String ELEMENT_NAME = "element-name";
  public final static String SHOW_ID = "show-id";
  public final static String FIRST_XP_SELECT_SHOWS = "first-xp/select-shows";
  public final static String FIRST_XP_ACTIVATE_NOTIFICATIONS = "first-xp/activate-notifications";
  public final static String DISCOVER_USER_INFO = "discover-user-info";
  /**
   * DISCOVER_SET_PERSONAL_INFO uses a slash, "discover/set-personal-info", while the other
   * DISCOVER_ values use hyphens or, for DISCOVER_FILTERS_SAVED and DISCOVER_SORT_SELECTED,
   * underscores.
   */
  public final static String DISCOVER_SET_PERSONAL_INFO = "discover/set-personal-info";
  public final static String DISCOVER_READY_HINT = "discover-ready-hint";
  /**
   * Three spellings name each network. FB and TW are uppercase abbreviations, FACEBOOK and TWITTER
   * are Title Case, and VIA_FACEBOOK and VIA_TWITTER are lowercase. None of them compare equal to
   * each other.
   */
  public final static String FB = "FB";
  public final static String TW = "TW";
  public final static String SOCIAL_NETWORK = "social-network";
  public final static String DISPLAY_HIDDEN = "displayHidden";
  public final static String DISCOVER_SCORE = "discover-score";
  public final static String SHOW_PAGE_SCORE = "show-page-score";
  public final static String DISCOVER_MAIN = "discover-main";
  public final static String DISCOVER_PERSONAL_INFO_SAVE = "discover-personal-info-save";
  public final static String EDIT_PROFILE = "edit-profile";
  public final static String DISCOVER_BREW_NOTIFICATIONS = "discover-brew-notifications";
  public final static String VIDEO_DURATION = "video_duration";
  public final static String VIDEO_POSITION = "video_position";
  public final static String BUTTON_NAME = "button_name";
  public final static String SHARED_TO = "shared-to";
  public final static String FIRST_XP_SET_PROGRESS = "first-xp/set-progress";
  public final static String FIRST_XP_SET_PERSONAL_INFO = "first-xp/set-personal-info";
  /**
   * Unlike FIRST_XP_SET_PERSONAL_INFO, this value joins "first-xp" to the rest with a hyphen
   * rather than a slash.
   */
  public final static String FIRST_XP_PERSONAL_INFO_SAVE = "first-xp-personal-info-save";
  /**
   * SOURCE_MY_SHOWS is "my-shows" with a hyphen, while MY_SHOWS_TAB formats to "my_shows:"
   * followed by its argument. The two never share a prefix.
   */
  public final static String SOURCE_MY_SHOWS = "my-shows";
  public final static String SOURCE_FOR_LATER = "for-later";
  public final static String CTX_SUBJECT = "Subject";
  /**
   * Quiz values mix separators: QUIZ_SEEN and QUIZ_ID use underscores, while QUIZ_RESULTS,
   * QUIZ_LANDING and QUIZ_LEADERBOARD use hyphens. Each must be copied exactly rather than rebuilt
   * from the field name.
   */
  public final static String QUIZ_SEEN = "quiz_seen";
  public final static String CHOSEN_OPTION = "chosen-option";
  public final static String QUIZ_ID = "quiz_id";
  public final static String QUIZ_RESULTS = "quiz-results";
  public final static String EXTERNAL_ID = "external-id";
  public final static String FRIENDS_INVITED = "friends_invited";
  public final static String QUESTION = "question";
  public final static String NB_SHOWS = "nb-shows";
  public final static String NB_WEEKS_ACTIVE = "nb-weeks-active";
  public final static String QUESTION_ID = "question_id";
  public final static String QUIZ_LANDING = "quiz-landing";
  public final static String QUIZ_LEADERBOARD = "quiz-leaderboard";
  public final static String TEAM_QUIZ_FIND_TEAMMATE = "team-quiz-find-teammate";
  public final static String TEAM_QUIZ_FIND_OTHER_TEAMMATE = "team-quiz-find-other-teammate";
  public final static String TEAM_QUIZ_INVITE_TEAMMATE = "team-quiz-invite-teammate";
  /**
   * The value of QUIZ_SEARCH_FOR_FRIENDS, "search-for-friends", carries no quiz prefix, so a
   * search for "quiz" in the sent data does not find it.
   */
  public final static String QUIZ_SEARCH_FOR_FRIENDS = "search-for-friends";
  public final static String QUIZ_SELECT_FRIEND_TO_CHALLENGE_TO_QUIZ = "select-friend-to-challenge-to-quiz";
  public final static String SHARE_EPISODE_CARD = "share-episode-card";
  public final static String QUIZ_SHARE_LEADERBOARD = "share-quiz-leaderboard";
  public final static String TEAM_QUIZ_SHARE_LEADERBOARD = "share-team-quiz-leaderboard";
  public final static String FILTERS = "filters";
  public final static String TVTIME = "tvtime";
  public final static String SYNC_CONTACTS = "sync-contacts";
  public final static String INVITE_FRIENDS = "invite-friends";
  public final static String CONTACTS = "Contacts";
  public final static String REVOKE_CONTACTS_SYNC = "revoke-contacts-sync";
  public final static String LAST_SEEN_SECTION_NAME = "last_seen_section_name";
  public final static String ALLOW_CONTACTS_SYNC = "allow-contacts-sync";
  public final static String CANCEL_CONTACTS_SYNC = "cancel-contacts-sync";
  public final static String CREATE_COMMENT = "create-comment";
  public final static String EPISODE_ID = "episode-id";
  public final static String DISCOVER_THUMBS_DOWN = "discover-thumbs-down";
  public final static String DISCOVER_UNDO_THUMBS_DOWN = "discover-undo-thumbs-down";
  public final static String DISCOVER_FILTERS_SAVED = "discover_filters_saved";
  public final static String DISCOVER_SORT_SELECTED = "discover_sort_selected";
  public final static String PLAN_NAME = "plan_name";
  public final static String CTX_PACKAGE = "Package";
  /**
   * The ad event names here are Title Case. Some fields below are declared "public static final"
   * and others "public final static"; modifier order has no effect in Java, so both forms are
   * identical constants.
   */
  public final static String PLAYING_AD = "Playing ad";
  public final static String SEEN_AD = "Seen ad";
  public final static String SHARED_AD = "Shared ad";
  public static final String WATCHED_AD = "Watched ad";
  public static final String INAPP_OFFLINE_POPUP = "In-App Offline purchase popup";
  public static final String INAPP_OFFLINE_PURCHASED = "Offline Purchased";
  public static final String INAPP_OFFLINE_ERROR = "Offline Purchase Error";
  /**
   * ACTION equals SOURCE_ACTION, so the same string "action" serves both as a key here and as a
   * SOURCE_ value.
   */
  public final static String ACTION = "action";
  /**
   * CTA_ values are snake_case and differ from CTX_CTA, which is the single word "cta".
   * CTA_RECOMMEND_SHOW shares its value with RECOMMEND_SHOW.
   */
  public final static String CTA_INVITE_FRIENDS = "invite_friends";
  public final static String CTA_RECOMMEND_APP = "recommend_app";
  public final static String CTA_RECOMMEND_EPISODE = "recommend_episode";
  public final static String CTA_RECOMMEND_SHOW = "recommend_show";
  public final static String CTA_SHARE_URL = "share_url";
  public final static String CTA_SHARE_TO_WATCH = "share_to_watch";
  public final static String CTA_SHARE_AGENDA = "share_agenda";
  public final static String CTA_SHARE_VIDEOCLIP = "share_videoclip";
  public final static String CTA_SHARE_LIBRARY = "share_library";
  public final static String CTA_SHARE_PROFILE = "share_profile";
  public final static String CTA_SHARE_COMMENT = "share_comment";
  public final static String CTA_SHARE_REVIEW = "share_review";
  public final static String CTA_SHARE_SHOW = "share_show";
  public final static String CTA_SHARE_EPISODE = "share_episode";
  public final static String CTA_SHARE_TIME_SPENT = "share_time_spent";
  public final static String AUTO_SHARE = "auto_share";
  public final static String BADGE_ID = "badge_id";
  public final static String BADGE_NAME = "badge_name";
  /**
   * The PLAN_ values are camelCase identifiers, while PLAN_NAME above is the snake_case key
   * "plan_name". A mismatch in casing would not equal any of them.
   */
  public final static String PLAN_SAVER_FAN = "saverFan";
  public final static String PLAN_APP_LOVER = "appLover";
  public final static String PLAN_VERY_IMPORTANT_FAN = "veryImportantFan";
  /**
   * Every value in this run begins with "alert-". A startsWith("alert-") test selects exactly
   * these nine among all the constants in this class.
   */
  public final static String INVITE_FRIENDS_ALERT = "alert-invite-friends";
  public final static String RECOMMEND_APP_ALERT = "alert-recommend-app";
  public final static String SAVE_EMAIL_ALERT = "alert-save-email";
  public final static String VERIFY_EMAIL_ALERT = "alert-verify-email";
  public final static String NO_FOLLOWING_ALERT = "alert-no-following";
  public final static String NO_FOLLOWER_ALERT = "alert-no-follower";
  public final static String SHARE_TIME_SPENT_ALERT = "alert-share-time-spent";
  public final static String RATE_US_ALERT = "alert-rate-us-on-store";
  public final static String LIKE_US_ALERT = "alert-like-us-on-facebook";
  /**
   * Most page contexts end in "Page". CTX_SHOW_PAGE and CTX_EPISODE_PAGE carry "ShowDetailPage"
   * and "EpisodeDetailPage", so the field name does not spell the value.
   */
  public final static String CTX_ACTIVITY = "Activity";
  public final static String CTX_FOLLOWING_PAGE = "FollowingPage";
  public final static String CTX_USERS_PAGE = "UsersPage";
  public final static String CTX_FIND_PEOPLE_TO_FOLLOW_PAGE = "FindPeopleToFollowPage";
  public final static String CTX_INVITE_FRIENDS_POPUP = "InviteFriendsPopup";
  public final static String CTX_REFERRAL_CTA = "ReferralCTA";
  public final static String CTX_REFERRAL_PAGE = "ReferralPage";
  public final static String CTX_CTA = "cta";
  public final static String CTX_SHOW_PAGE = "ShowDetailPage";
  public final static String CTX_ACTIVITIES_PAGE = "ActivitiesPage";
  public final static String CTX_AGENDA_PAGE = "AgendaPage";
  public final static String CTX_ABOUT_PAGE = "AboutPage";
  public final static String CTX_RECOMMEND_SHOW_CTA = "RecommendShowCTA";
  public final static String CTX_RECOMMEND_SHOW_PAGE = "RecommendShowPage";
  public final static String CTX_TO_WATCH_PAGE = "ToWatchPage";
  public final static String CTX_COMMENTS_PAGE = "CommentsPage";
  public final static String CTX_EPISODE_PAGE = "EpisodeDetailPage";
  public final static String CTX_ARTICLE_PAGE = "ArticleDetailPage";
  public final static String CTX_WEBVIEW_PAGE = "WebViewPage";
  public final static String CTX_COMMENT_PAGE = "CommentDetailPage";
  public final static String CTX_DESTINATION = "destination";
  public final static String CTX_USER_PROFILE_PAGE = "UserProfilePage";
  public final static String CTX_PROFILE_FIND_FRIENDS_PAGE = "ProfileFindFriendsPage";
  public final static String CTX_PROFILE_EPISODES_PAGE = "ProfileEpisodesPage";
  public final static String CTX_PROFILE_COMMENTS_PAGE = "ProfileCommentsPage";
  public final static String CTX_PROFILE_STATS_PAGE = "ProfileStatsPage";
  public final static String CTX_PROFILE_LEADERBOARDS_PAGE = "ProfileLeaderboardsPage";
  public final static String CTX_AD_PAGE = "AdDetailPage";
  public final static String CTX_FEED_PAGE = "FeedPage";
  public final static String CTX_CONVERSATIONS_PAGE = "ConversationsPage";
  public final static String CTX_QUIZ_LEADERBOARD_PAGE = "QuizLeaderboardPage";
  public final static String CTX_QUIZ_CHALLENGE_RESULT_PAGE = "QuizChallengeResultPage";
  public final static String CTX_ARTICLE = "Article";
  public final static String CTX_AD = "Ad";
  public final static String CTX_LAUNCH = "Launch";
  public final static String CTX_EPISODE_CARD_POPUP = "EpisodeCardPopup";
  public final static String CTX_TIME_SPENT_POPUP = "TimeSpentPopup";
  public final static String CTX_RECOMMEND_APP_POPUP = "RecommendAppPopup";
  public final static String CTX_SHOW = "Show";
  /**
   * CTX_APP is lowercase "app", unlike the PascalCase CTX_ values around it.
   */
  public final static String CTX_APP = "app";
  public final static String CTX_POLL_PAGE = "PollPage";
  public final static String CTX_VIDEO_CLIP = "VideoClip";
  /**
   * LOGGED_IN and the Title Case network and email names below are separate values from
   * VIA_FACEBOOK, VIA_TWITTER and VIA_EMAIL, which are lowercase.
   */
  public final static String LOGGED_IN = "Logged in";
  public final static String FACEBOOK = "Facebook";
  public final static String TWITTER = "Twitter";
  public final static String EMAIL = "Email";
  public final static String OPENED_APP = "Opened app";
  public final static String IS_FROM_BUTTON = "is_from_button";
  public static final String DONT_HAVE_ACCOUNT = "Don't have account";
  public static final String ALREADY_HAVE_ACCOUNT = "Already have account";
  public static final String PASSWORD_LOST_SENT = "Password Lost Sent";
  public static final String PASSWORD_LOST_CANCELED = "Password Lost Canceled";
  public final static String BUILD = "build";
  public static final String APP_INSTALLED = "App installed";
  public static final String INVITED_FOLLOWING = "Invited following";
  public static final String INVITED_FOLLOWERS = "Invited followers";
  public static final String INVITED_FRIENDS = "Invited friends";
  public final static String OBJECT_TYPE = "object_type";
  public final static String SHOW_NAME = "show-name";
  public final static String INVITE_FRIENDS_POPUP = "Invite friends popup";
  public final static String NO_THANKS = "no-thanks";
  public final static String RECOMMEND_APP_POPUP = "Recommend app popup";
  public final static String LATER = "later";
  public final static String RATE = "rate";
  public final static String RECOMMEND_APP_VIA_POPUP = "Recommend app via popup";
  public final static String SAVE_EMAIL_POPUP = "Save email popup";
  public final static String VERIFY_EMAIL_POPUP = "Verify email popup";
  public final static String RESEND_VERIFY_EMAIL = "Resend verify email";
  public final static String CANCELED_VERIFY_EMAIL = "Canceled verify email";
  public final static String VERIFIED_EMAIL = "Verified email";
  public final static String OPENED_NOTIFICATION = "Opened notification";
  public final static String REFERRER = "referrer";
  public final static String TOOK_SCREENSHOT = "Took screenshot";
  public final static String OPENED_ARTICLE = "Opened article";
  public final static String SEEN_ARTICLE = "Seen article";
  /**
   * Lowercase snake_case keys and values for list paging and sorting. DISCOVER_PAGE_LOADED and
   * SEE_ALL_SELECTED are snake_case event names rather than Title Case.
   */
  public final static String TOTAL_ROWS = "total_rows";
  public final static String SORT = "sort";
  public final static String CATEGORY = "category";
  public final static String PAGE_NUMBER = "page_number";
  public final static String SEE_ALL_SELECTED = "see_all_selected";
  public final static String DISCOVER_PAGE_LOADED = "discover_page_loaded";
  public final static String SHARED_ARTICLE = "Shared article";
  /**
   * CATEGORY_ARTICLES and CATEGORY_PODCASTS are capitalised plurals, a different spelling from the
   * lowercase SOURCE_ARTICLE ("article").
   */
  public final static String CATEGORY_ARTICLES = "Articles";
  public final static String CATEGORY_PODCASTS = "Podcasts";
  public final static String LOADED_MORE = "Loaded more";
  public final static String COUNT = "count";
  /**
   * SOURCE is "source", the same value as AP_SOURCE.
   */
  public final static String SOURCE = "source";
  public final static String URL = "url";
  public final static String OFFSET = "offset";

  public final static String OBJECT_ID = "object_id";
  public final static String LIKE = "like";

  /**
   * SOURCE_ values are lowercase kebab-case except SOURCE_APPSFLYER, which is "AppsFlyer". Several
   * equal other constants: SOURCE_AGENDA, SOURCE_ACTIVITIES, SOURCE_FEED, SOURCE_SHOW_DETAIL,
   * SOURCE_EPISODE_DETAIL, SOURCE_TO_WATCH, SOURCE_SEARCH, SOURCE_PROFILE, SOURCE_ACTION and
   * SOURCE_FIND_PEOPLE_TO_FOLLOW.
   */
  public final static String SOURCE_SHOWS_SELECTION = "shows-selection";
  public final static String SOURCE_ONBOARDING = "onboarding";
  public final static String SOURCE_AD = "ad";
  public final static String SOURCE_ACTION = "action";
  public final static String SOURCE_AGENDA = "agenda";
  public final static String SOURCE_FOR_YOU = "for-you";
  public final static String SOURCE_TO_WATCH = "to-watch";
  public final static String SOURCE_SEARCH = "search";
  public final static String SOURCE_ARTICLE = "article";
  public final static String SOURCE_EPISODE = "episode";
  public final static String SOURCE_APPSFLYER = "AppsFlyer";
  public final static String SOURCE_ACTIVITIES = "activities";
  public final static String SOURCE_FEED = "feed";
  public final static String SOURCE_FEED_HEADER = "feed-header";
  public final static String SOURCE_FEED_RECOMMENDATION = "feed-recommendation";
  public final static String SOURCE_POLL = "poll";
  public final static String SOURCE_SHOW = "show";
  public final static String SOURCE_SHOW_COMMENTS = "show-comments";
  public final static String SOURCE_SHOW_DETAIL = "show-detail";
  public final static String SOURCE_SHOW_EPISODES_TAB = "show-episodes-tab";
  public final static String SOURCE_EPISODE_COMMENTS = "episode-comments";
  public final static String SOURCE_USER_COMMENTS = "user-comments";
  public final static String SOURCE_USER_ACTIVITY = "user-activity";
  public final static String SOURCE_EPISODES_LIST = "episodes-list";
  public final static String SOURCE_SEASON_DETAIL = "season-detail";
  public final static String SOURCE_PROFILE = "profile";
  public final static String SOURCE_EPISODE_DETAIL = "episode-detail";
  public final static String SOURCE_COMMENT_CELL = "comment-cell";
  public final static String SOURCE_COMMENT = "comment";
  public final static String SOURCE_AD_DETAIL = "ad-detail";
  public final static String SOURCE_RECOMMENDATION = "recommendation";
  public final static String SOURCE_ADD_TO_LIST = "add-to-list";
  public final static String AUTO_SHARE_CTA_STYLE = "auto_share_cta_style";
  public final static String SOURCE_FIND_PEOPLE_TO_FOLLOW = "find-people-to-follow";
  public final static String SOURCE_DISCOVER = "discover";
  public final static String SOURCE_QUIZ = "quiz";
  /**
   * SHARED_LIBRARY is a Title Case event name, "Shared library", placed among the SOURCE_ values.
   * Unlike them it is not lowercase.
   */
  public final static String SHARED_LIBRARY = "Shared library";
  public final static String SOURCE_NOTIFICATIONS = "notifications";
  public final static String SOURCE_CALENDAR = "calendar";

  public static final String ASKED_FB_PERMISSION = "Asked facebook permission";
  public static final String ACCEPTED_FB_PERMISSION = "Accepted facebook permission";

  /**
   * AF_ event names are snake_case. AF_APP_INSTALLED is "app_installed", not equal to
   * APP_INSTALLED ("App installed"). AF_ONBOARDING_COMPLETED and AF_SHOW_ADDED duplicate values
   * defined elsewhere in this class.
   */
  public final static String AF_APP_INSTALLED = "app_installed";
  public final static String AF_EPISODE_WATCHED = "episode_watched";
  public final static String AF_ONBOARDING_COMPLETED = "onboarding_completed";
  public final static String AF_EPISODE_WATCHED_WITHIN_3_DAYS = "episode_watched_within_3_days";
  public static final String AF_SHOW_ADDED = "show_added";
  /**
   * AF_STATUS_ATTR_KEY is the key, and the next three constants are its possible values in Title
   * Case. Comparing a received status string against them is case-sensitive, so "organic" would
   * match none of them.
   */
  public static final String AF_STATUS_ATTR_KEY = "af_status";
  public static final String AF_STATUS_ATTR_VALUE_NON_ORGANIC = "Non-Organic";
  public static final String AF_STATUS_ATTR_VALUE_ORGANIC = "Organic";
  public static final String AF_STATUS_ATTR_VALUE_ERROR = "Error";
  public static final String AF_CAMPAIGN_ID_ATTR_KEY = "af_campaign_id";
  public static final String AF_IS_ORGANIC = "is_organic";

  /**
   * Every AUDIO_PLAY_ value begins with "audio_play". A startsWith(AUDIO_PLAY) test matches all
   * six, while equals matches only the one intended.
   */
  public static final String AUDIO_PLAY = "audio_play";
  public static final String AUDIO_PLAY_3S = "audio_play_3s";
  public static final String AUDIO_PLAY_25 = "audio_play_25";
  public static final String AUDIO_PLAY_50 = "audio_play_50";
  public static final String AUDIO_PLAY_75 = "audio_play_75";
  public static final String AUDIO_PLAY_100 = "audio_play_100";

  /**
   * AB_ values are lowercase snake_case. COMMENTS_READ and VIF_SUBSCRIBED sit in this run without
   * the prefix, so a search by the AB_ prefix misses them.
   */
  public static final String AB_SHOW_TRAILER_VIEWS = "show_trailer_views";
  public static final String AB_EPISODE_TRAILER_VIEWS = "episode_trailer_views";
  public static final String AB_ARTICLES_READ = "articles_read";
  public static final String AB_PODCASTS_PLAYED = "podcasts_played";
  public static final String COMMENTS_READ = "comments_read";
  public static final String AB_POLL_TAKEN = "poll_taken";
  public static final String AB_QUIZZES_TAKEN = "quizzes_taken";
  public static final String AB_NUMBER_FOLLOWING = "number_following";
  public static final String AB_LAST_SHOW_FOLLOWED = "last_show_followed";
  public static final String AB_LAST_SHOW_FOLLOWED_DATE = "last_show_followed_date";
  public static final String AB_LAST_SHOW_TRACKED = "last_show_tracked";
  public static final String AB_LAST_EPISODE_TRACKED = "last_episode_tracked";
  public static final String AB_LAST_EPISODE_TRACKED_DATE = "last_episode_tracked_date";
  public static final String AB_LAST_EPISODE_FEED_VISITED = "last_episode_feed_visited";
  public static final String AB_LAST_WATCHED_DEVICE = "last_watched_device";
  /**
   * The shows_ constants come in _NAMES and _VALUE pairs that differ only in their last word, for
   * three groups of shows.
   */
  public static final String AB_SHOWS_NOT_WATCHED_NAMES = "shows_not_watched_names";
  public static final String AB_SHOWS_NOT_WATCHED_VALUE = "shows_not_watched_value";
  public static final String AB_SHOWS_NOT_STARTED_NAMES = "shows_not_started_names";
  public static final String AB_SHOWS_NOT_STARTED_VALUE = "shows_not_started_value";
  public static final String AB_SHOWS_CONTINUE_WATCHING_NAMES = "shows_continue_watching_names";
  public static final String AB_SHOWS_CONTINUE_WATCHING_VALUE = "shows_continue_watching_value";
  public static final String AB_AVAILABLE_EPISODES_WATCH_NEXT = "available_episodes_watchnext";
  public static final String AB_RECOMMENDED_SHOWS = "recommended_shows";
  public static final String AB_VIF_SHARED = "vif_shared";
  public static final String AB_EPISODE_WATCH_SOURCE_SUBMITTED = "episode_watch_source_submitted";
  /**
   * AB_SHOW_ADDED has the same value as SHOW_ADDED and AF_SHOW_ADDED.
   */
  public static final String AB_SHOW_ADDED = "show_added";
  public static final String AB_TOTAL_SHOWS_FOLLOWED = "total_shows_followed";
  public static final String AB_REGISTRATION_STARTED = "registration_started";
  public static final String AB_REGISTRATION_COMPLETED = "registration_completed";
  /**
   * AB_REGISTRATION_DATE has the same value as AP_REGISTRATION_DATE.
   */
  public static final String AB_REGISTRATION_DATE = "registration_date";
  public static final String AB_REGISTRATION_TYPE = "registration_type";
  public static final String VIF_SUBSCRIBED = "vif_subscribed";
  public static final String AB_EPISODE_FEED_VISITED = "episode_feed_visited";
  public static final String AB_DISCOVER_VISITED = "discover_visited";
  public static final String AB_ONBOARDING_COMPLETED = "onboarding_completed";
  public static final String AB_RECOMMENDATIONS_AVAILABLE = "recommendations_available";
  public static final String AB_EPISODE_TRACKED = "episode_tracked";
  public static final String AB_EPISODE_FEED_DEEPLINK = "episode_feed_deeplink";
  public static final String AB_EPISODE_MEME_CREATED = "episode_meme_created";
  public static final String AB_SEASON_TRACKED = "season_tracked";


  /**
   * AB_PROP_ keys use underscores, for example "show_id" and "episode_id". SHOW_ID and EPISODE_ID
   * use hyphens, "show-id" and "episode-id", so a key from one set never looks up a value stored
   * under the other.
   */
  public static final String AB_PROP_QUIZ_NAME = "quiz_name";
  public static final String AB_PROP_SHOW_ID = "show_id";
  public static final String AB_PROP_SHOW_NAME = "show_name";
  public static final String AB_PROP_EPISODE_ID = "episode_id";
  public static final String AB_PROP_EPISODE_NAME = "episode_name";
  public static final String AB_PROP_EPISODE_NUMBER = "episode_number";
  public static final String AB_PROP_SEASON_NUMBER = "season_number";
  public static final String AB_PROP_ARTICLE_NAME = "article_name";
  public static final String AB_PROP_PODCAST_NAME = "podcast_name";
  public static final String AB_PROP_EMOTION_NAME = "emotion_name";
  public static final String AB_PROP_CHARACTER_NAME = "character_name";
  public static final String AB_PROP_POLL_MESSAGE = "poll_message";

  /**
   * AP_ keys are snake_case. AP_USER_ID is "user_id" while USER_ID is "user-id", so the two differ
   * only in the separator.
   */
  public static final String AP_USER_ID = "user_id";
  public static final String AP_GENDER = "gender";
  public static final String AP_SHOWS_FOLLOWED_COUNT = "shows_followed_count";
  public static final String AP_EMAIL = "email";
  public static final String AP_SOURCE = "source";
  public static final String AP_AUTH_PLATFORM = "auth_platform";
  public static final String AP_REGISTRATION_DATE = "registration_date";
  public static final String AP_FIRST_APP_OPEN_DATE = "first_app_open_date";
  public static final String AP_DISPLAY_NAME = "display_name";
  public static final String AP_TIMEZONE = "timezone";
  public static final String AP_BIRTHDATE = "birthdate";
  public static final String AP_AGE = "age";
  public static final String AP_DEVICE_MANUFACTURER = "device_manufacturer";

  /**
   * Another run of Title Case event names, which contain spaces and capitals.
   */
  public static final String ACTIVATED_NOTIFICATION = "Activated notification";
  public static final String SHARED_TIME_SPENT = "Shared time spent";
  public static final String REFERRAL_TERMS_CLICKED = "referral_terms_clicked";
  public static final String SHARED_PROFILE = "Shared profile";
  public static final String FOLLOWED_USER = "Followed user";
  public static final String RECOMMEND_EPISODE_CLICKED = "Recommend episode clicked";
  public static final String SHOWED_PLAN = "Showed plan";
  public static final String CLICKED_PLANS_INFO = "Clicked plans info";
  public static final String CLICKED_SUBSCRIBE = "Clicked subscribe";
  public static final String DISPLAYED_PLANS = "Displayed plans";
  public static final String DISPLAYED_UNLOCK_BUTTON = "Displayed unlock button";
  public static final String ENJOY_APP_POPUP = "Enjoy app popup";
  public static final String RATE_US_POPUP = "Rate us popup";
  public static final String LIKE_US_POPUP = "Like us popup";
  public static final String RATED_APP_ON_STORE = "Rated app on store";
  public static final String LIKED_US_ON_FACEBOOK = "Liked us on Facebook";
  public static final String JOIN_THE_CONVERSATION_BUTTON = "Join conversation button";
  public static final String FIND_PEOPLE_TO_FOLLOW_POPUP = "Find people to follow popup";
  public static final String SHARE_ON_WALL_POPUP = "Share on wall popup";
  public static final String SHARE_TIME_SPENT_POPUP = "Share time spent popup";
  public static final String CLICKED_AN_AFFILIATION = "Clicked on affiliation";
  public static final String OPENED_AFFILIATION = "Opened affiliation";
  public static final String SHARED_WEB_PAGE = "Shared web page";
  public static final String SAVED_EMAIL = "Saved email";
  public static final String ASKED_NOTIFICATION_ACTIVATION = "Asked notification activation";
  public static final String SHARED_COMMENT = "Shared comment";
  public static final String VOTED_ACTOR = "Voted actor";
  public static final String UNVOTED_ACTOR = "Unvoted actor";
  public static final String SET_EMOTION = "Set emotion";
  public static final String UNSET_EMOTION = "Unset emotion";
  public static final String SET_PROGRESS = "Set progress";
  /**
   * SELECTED_SHOWS carries "Select shows", not a past-tense form, so the field name does not spell
   * the value.
   */
  public static final String SELECTED_SHOWS = "Select shows";
  public static final String CLICKED = "Clicked";
  public static final String CANCEL = "Cancel";
  public static final String SKIP = "Skip";
  public static final String RECOMMENDED_APP = "Recommended app";
  /**
   * PROFILE has the same value as SOURCE_PROFILE. SEARCH two lines below has the same value as
   * SOURCE_SEARCH.
   */
  public static final String PROFILE = "profile";
  public static final String LINKED_EXTERNAL_ACCOUNT = "Linked external account";
  /**
   * SOURCE_WEB is declared here, outside the main SOURCE_ run, but follows its lowercase style.
   */
  public static final String SOURCE_WEB = "web";
  public static final String SEARCH = "search";
  public static final String MARKED_EP_WATCHED = "Marked episode watched";
  public static final String MARKED_EP_UNWATCHED = "Marked episode unwatched";
  public static final String SHOW_RECOMMENDATION_CARD_CLICKED = "show_recommendation_card_clicked";

  /**
   * SUBSCRIBED_TO_PLAN is Title Case and is distinct from CLICKED_SUBSCRIBE ("Clicked subscribe").
   */
  public static final String SUBSCRIBED_TO_PLAN = "Subscribed to plan";

  /**
   * Being private, this constructor is the only one, so no instance can be made with new from
   * outside the class.
   */
  private TVShowTimeMetrics() {}
}
