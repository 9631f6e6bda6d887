package com.lantatia.tvshowtime.constant

/**
 * toString returns the text, which can differ from the name: SHOW_COMMENT gives "show-comment". So
 * valueOf("show-comment") throws IllegalArgumentException instead of finding the constant.
 */
enum class AppObjects(private val text: String) {
    SHOW("show"),
    EPISODE("episode"),
    SORT_METHOD("sort_method"),
    USER("user"),
    PROFILE("profile"),
    COMMENT("comment"),
    SHOW_COMMENT("show-comment"),
    MOVIE_COMMENT("movie-comment"),
    EPISODE_COMMENT("episode-comment"),
    CHOICE("choice"),
    AD("ad"),
    AD_COMMENT("ad-comment"),
    ARTICLE("article"),
    ARTICLE_COMMENT("article-comment"),
    URL("url"),
    IMAGE("image"),
    APP("app"),
    PAGE("page"),
    DIRECTION("direction"),
    BUTTON("button"),
    NOTIFICATION("notification"),
    RECOMMENDATION("recommendation"),
    BADGE("badge"),
    QUIZ("quiz"),
    QUIZ_CHALLENGE("quiz-challenge"),
    QUIZ_LEADERBOARD("quiz-leaderboard"),
    TEAM_QUIZ("team-quiz"),
    TEAM_QUIZ_INVITE("team-quiz-invite"),
    TEAM_QUIZ_LEADERBOARD("team-quiz-leaderboard"),
    POLL("poll"),
    POLL_COMMENT("poll-comment"),
    SHARE_METHOD("share_method"),
    TAB("tab"),
    REASON("reason"),
    REPORT_REASON("report_reason"),
    ACTOR("actor"),
    CHARACTER("character"),
    PLATFORM("platform"),
    RESPONSE("response"),
    LAYOUT("layout"),
    DEVICE("device"),
    MOVIE("movie"),
    VIEW("view"),
    SEASON("season"),
    LIST("list"),
    LANGUAGE("language"),
    YEAR("year");

    override fun toString() = text
}
