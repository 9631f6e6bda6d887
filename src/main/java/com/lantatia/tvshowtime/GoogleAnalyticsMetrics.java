/*
 * Holds path-like strings naming app screens and lists, and nothing else. Entries without
 * placeholders are used as they are. Entries containing %d or %s must first be filled in by
 * format-string substitution. The private constructor keeps the class from being instantiated.
 */
package com.lantatia.tvshowtime;

public final class GoogleAnalyticsMetrics {

	public static final String MY_SHOWS = "/my_shows";

	/**
	 * %d takes an integer identifier, so String.format(EPISODE_DETAILS, 42) yields
	 * /detail/episode/42.
	 */
	public static final String EPISODE_DETAILS = "/detail/episode/%d";
	/**
	 * Two placeholders are filled in order, show then season; String.format(EPISODE_LIST, 12, 3)
	 * gives /episodes_list/show/12/season/3.
	 */
	public static final String EPISODE_LIST = "/episodes_list/show/%d/season/%d";
	public static final String SHOW_DETAILS = "/detail/show/%d";
	/**
	 * Unlike its neighbours this uses %s, so the identifier may be any string rather than only an
	 * integer.
	 */
	public static final String STORY_DETAILS = "/detail/story/%s";

	/**
	 * These list paths carry no placeholder, so they do not record whose likers, watchers or fans
	 * are shown.
	 */
	public static final String LIKERS_LIST = "/likers";
	public static final String WATCHERS_LIST = "/watchers";
	public static final String FANS_LIST = "/fans";

	public static final String ADD_FRIENDS = "/add_friends";
	public static final String FRIENDS_LIST = "/friends";
	public static final String MYFRIENDS_LIST = "/myfriends";
	public static final String FRIENDS_STATS = "/friends_stats";
	public static final String INVITE_SUGGESTED_FRIENDS = "/invite_friends/suggested";
	public static final String INVITE_CONTACTS_FRIENDS = "/invite_friends/contacts";
	public static final String INVITE_FACEBOOK_FRIENDS = "/invite_friends/facebook";
	public static final String INVITE_TWITTER_FRIENDS = "/invite_friends/twitter";

	public static final String MY_BADGES = "/my_badges";
	public static final String BADGES = "/badges";

	public static final String CREATE_ACCOUNT = "/create_account";
	/**
	 * Takes the recommended show's identifier through %d.
	 */
	public static final String RECOMMEND_SHOW = "/recommend/show/%d";

	public static final String EPISODE_COMMENTS = "/comments/episode";
	public static final String EPISODE_COMMENT = "/comments/episode/detail";
	public static final String EPISODE_SCREENCAP = "/screencap";

	public static final String SHOW_COMMENTS = "/comments/show";
	public static final String SHOW_COMMENT = "/comments/show/detail";

	public static final String SETTINGS = "/settings";
	public static final String ACCOUNT_SETTINGS = "/settings/myaccount";
	public static final String NOTIFICATIONS_SETTINGS = "/settings/notifications";
	/**
	 * Per-show notification settings sit under the NOTIFICATIONS_SETTINGS path with a %d show
	 * identifier appended.
	 */
	public static final String SHOW_NOTIFICATIONS_SETTINGS = "/settings/notifications/show/%d";
	public static final String AGENDA_SETTINGS = "/settings/agenda";
	public static final String APP_SETTINGS = "/settings/app";
	public static final String EMAIL_FORGOT_PASSWORD = "/email/forgot_password";

	public static final String NOTIFICATIONS = "/notifications";

	/**
	 * The string differs from the constant's name; renaming the constant leaves the path itself
	 * unchanged.
	 */
	public static final String TO_WATCH = "/to_see";
	public static final String AGENDA = "/to_come";
	public static final String EXPLORE = "/explore";
	public static final String LIBRARY = "/library";
	public static final String NEWS = "/news";

	public static final String SEARCH = "/search";
	public static final String SEARCH_SHOW = "/search/show";
	public static final String SEARCH_USER = "/search/user";

	public static final String ACTORS = "/actors";
	/**
	 * The %d user identifier sits in the middle of the path, so it must be formatted before use.
	 */
	public static final String USER_PROFILE = "/user/%d/profile";

	/**
	 * Nests under /settings like the other settings paths, though it is declared apart from them.
	 */
	public static final String NETWORK_SETTINGS = "/settings/network";

	public static final String OFFLINE = "/offline";

	public static final String TUTORIAL_ADD_SHOWS = "/tutorial/add_shows";
	public static final String TUTORIAL_FIRST_XP = "/tutorial/first_xp";
	public static final String TUTORIAL_MARK_SEEN = "/tutorial/mark_seen";
	public static final String TUTORIAL_SIGNIN = "/tutorial/signin";
	public static final String TUTORIAL_SIGNUP = "/tutorial/signup";

	public static final String ABOUT = "/about";
	public static final String HELP = "/help";

	/**
	 * Private so the class serves only as a holder of constants.
	 */
	private GoogleAnalyticsMetrics() {
	}
}
