/*
 * Builds the form fields for a POST request as a multi-valued map, so one key can hold several
 * values. Two convenience constructors fill either a device-context set or a settings set, and the
 * add helpers append one field each. Booleans mostly become "1" or "0", privacy becomes "private"
 * or "public", and lists become JSON array strings through Gson. Because add appends rather than
 * replaces, calling a helper for a key that is already present leaves both values in the map.
 */
package com.lantatia.tvshowtime.rest

import com.google.gson.Gson
import com.lantatia.tvshowtime.util.StringUtils
import org.springframework.util.LinkedMultiValueMap

class PostParameters : LinkedMultiValueMap<String, String> {
    constructor()

    /**
     * Fills the device-context fields: the version code becomes its decimal string and the
     * dark-mode flag becomes "1" or "0".
     */
    constructor(deviceId: String, versionCode: Int, isUsingDarkMode:Boolean, timeZone:String) : this() {
        add("device_id", deviceId)
        add("version_code", versionCode.toString())
        add("is_using_dark_mode", if(isUsingDarkMode) "1" else "0")
        add("timezone", timeZone)
    }

    constructor(
        lang: String,
        badge: Boolean,
        backwardDays: Int,
        publishOnFacebook: Boolean,
        publishOnTwitter: Boolean,
        defaultDiffusion: String,
        defaultNotificationOffset: Int,
        episodeAiring: String,
        privateProfile: Boolean
    ) : this() {
        add("lang", lang)
        // Unlike the helpers below, badge goes through toString, so it is sent as "true" or
        // "false" rather than "1" or "0".
        add("badge", badge.toString())
        add("backward_days", backwardDays.toString())
        addPublishOnFacebook(publishOnFacebook)
        addPublishOnTwitter(publishOnTwitter)
        addDefaultDiffusion(defaultDiffusion)
        addDefaultNotificationOffset(defaultNotificationOffset)
        add("episode_airing", episodeAiring)
        addPrivateProfile(privateProfile)
    }
    /**
     * Takes the value already as a string; on a map built by the settings constructor this adds a
     * second backward_days value beside the first.
     */
    fun addBackwardDays(days : String) {
        add("backward_days", days);
    }
    fun addLang(locale: String) {
        add("lang", locale);
    }
    fun addNewsAndArticles(enable: Boolean){
        add("notifications_news_and_articles", if(enable) "1" else "0");
    }
    fun addFriendInvites(enable: Boolean){
        add("notifications_friend_invites", if(enable) "1" else "0");
    }
    fun addFriendComments(enable: Boolean){
        add("notifications_friend_comments", if(enable) "1" else "0");
    }
    fun addActivityLikes(enable: Boolean){
        add("notifications_activity_likes", if(enable) "1" else "0");
    }
    fun addActivityComments(enable: Boolean){
        add("notifications_activity_comments", if(enable) "1" else "0");
    }
    fun addCommentLikes(enable: Boolean){
        add("notifications_comment_likes", if(enable) "1" else "0");
    }
    fun addBadgeUnlocks(enable: Boolean){
        add("notifications_badge_unlocks", if(enable) "1" else "0");
    }
    fun addPublishOnFacebook(publishOnFacebook : Boolean) {
        add("publish_on_facebook", if(publishOnFacebook) "1" else "0");
    }
    fun addPublishOnTwitter(publishOnTwitter: Boolean) {
        add("publish_on_twitter", if(publishOnTwitter) "1" else "0");
    }
    fun addTwitterMessage(twitterMessage: String, attachCard: Boolean) {
        // With attachCard, a space and the placeholder token are appended, so "Watched" becomes
        // "Watched %EPISODE_CARD%".
        add("twitter_message", if(attachCard) "${twitterMessage} %EPISODE_CARD%" else twitterMessage);
    }
    fun addDefaultDiffusion(defaultDiffusion: String) {
        // When StringUtils.isNullOrEmpty reports the value, "original" is sent in its place.
        add("default_diffusion", if(StringUtils.isNullOrEmpty(defaultDiffusion)) "original" else defaultDiffusion);
    }
    fun addDefaultNotificationOffset(defaultNotificationOffset : Int) {
        // Sent as a signed decimal string, so -30 becomes "-30".
        add("default_notification_offset", defaultNotificationOffset.toString());
    }
    fun addShareShowEvents(shareShowEvents : Boolean) {
        add("share_show_events", if(shareShowEvents) "1" else "0");
    }
    fun addShareEpisodeEvents(shareEpisodeEvents : Boolean) {
        add("share_episode_events", if(shareEpisodeEvents) "1" else "0");
    }
    fun addShareBadgeEvents(shareBadgeEvents : Boolean) {
        add("share_badge_events", if(shareBadgeEvents) "1" else "0");
    }
    fun addShareQuizEvents(shareQuizEvents : Boolean) {
        add("share_quiz_events", if(shareQuizEvents) "1" else "0");
    }
    fun addPrivateProfile(privateProfile : Boolean) {
        add("profile_privacy", if(privateProfile) "private" else "public");
    }
    fun addCommentsLanguages(languages : List<String>) {
        // The whole list goes out as one JSON array string, for example ["en","fr"], and an empty
        // list gives "[]".
        add("comments_languages", Gson().toJson(languages));
    }
    fun addProfileCategoriesOrder(categories : List<PostCategory>) {
        // Sent as one JSON array string, in the given order.
        add("profile_categories_order", Gson().toJson(categories));
    }
}
