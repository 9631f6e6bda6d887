/*
 * Enumerates object kinds whose printed form is a lowercase string stored per constant. String
 * concatenation or String.valueOf therefore yields text such as "show-card" rather than the
 * constant name.
 */
package com.lantatia.tvshowtime;

public enum TVShowTimeObjects {
    SHOW("show"),
    SHOW_CARD("show-card"),
    EPISODE("episode"),
    EPISODE_CARD("episode-card"),
    SORT_METHOD("sort_method"),
    USER("user"),
    USER_VIDEO("user-video"),
    PROFILE("profile"),
    COMMENT("comment"),
    SHOW_COMMENT("show-comment"),
    EPISODE_COMMENT("episode-comment"),
    CHOICE("choice"),
    AD("ad"),
    AD_COMMENT("ad-comment"),
    EXTERNAL_AD("external-ad"),
    ARTICLE("article"),
    ARTICLE_COMMENT("article-comment"),
    PODCAST("podcast"),
    URL("url"),
    IMAGE("image"),
    APP("app"),
    TIME_SPENT("time-spent"),
    AGENDA("agenda"),
    TO_WATCH("to-watch"),
    SCREEN("screen"),
    PAGE("page"),
    DIRECTION("direction"),
    BUTTON("button"),
    PLAN("plan"),
    NOTIFICATION("notification"),
    SEASON_LIST("season-list"),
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
    PRODUCT("product"),
    PRODUCT_COLLECTION("product-collection"),
    PRODUCT_COLLECTION_LIST("product-collection-list"),
    SHARE_METHOD("share_method"),
    TAB("tab"),
    REASON("reason"),
    ACTOR("actor"),
    CHARACTER("character"),
    PLATFORM("platform"),
    RESPONSE("response"),
    SCREEN_LOCATION("screen_location"),
    LAYOUT("layout"),
    DEVICE("device"),
    COLLECTION("collection");

    /**
     * Most texts use hyphens, but SORT_METHOD, SHARE_METHOD and SCREEN_LOCATION use underscores,
     * and each text is used exactly as written.
     */
    private final String text;

    TVShowTimeObjects(final String text) {
        this.text = text;
    }

    /**
     * Enum.valueOf still matches constant names, not these texts, so valueOf("show-card") throws
     * IllegalArgumentException. Turning a text back into a constant needs a loop over values().
     */
    @Override
    public String toString() {
        return this.text;
    }
}
