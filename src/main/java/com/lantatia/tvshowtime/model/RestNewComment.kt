/*
 * A comment model that Jackson builds from JSON and that Parceler can parcel. It holds reply, like
 * and report state that the like, unlike, report and unreport methods change locally, and
 * syncProperties copies counters and flags from another instance. buildFields and buildReplies
 * turn field names into comma-separated selection strings through the appendFields, limitField and
 * offsetField extensions. The secondary constructors build a comment from a RestComment or attach
 * it to an episode or a movie object.
 */
package com.lantatia.tvshowtime.model

import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonSetter
import com.fasterxml.jackson.annotation.JsonTypeInfo
import com.fasterxml.jackson.annotation.JsonTypeName
import com.fasterxml.jackson.annotation.Nulls
import com.lantatia.tvshowtime.constant.AppObjects
import com.lantatia.tvshowtime.constant.KEntity
import com.lantatia.tvshowtime.helper.TZUtils
import com.lantatia.tvshowtime.util.appendFields
import com.lantatia.tvshowtime.util.limitField
import com.lantatia.tvshowtime.util.offsetField
import org.parceler.Parcel

/**
 * The type id is read from the "type" property, and visible = true also stores it on the entity; a
 * payload with no type id is still built as RestNewComment.
 */
@JsonTypeInfo(
    use = JsonTypeInfo.Id.NAME,
    defaultImpl = RestNewComment::class,
    property = "type",
    visible = true,
    include = JsonTypeInfo.As.PROPERTY
)
@JsonTypeName("comment")
@Parcel
data class RestNewComment(val id: Int = -1) : RestCommentEntity(id.toString(), KEntity.TYPE.COMMENT.toString()) {
    var is_spoiler: Boolean = false
    var parent_comment: RestNewComment? = null
    var like_count: Int = 0
    var lang: String? = null
    /**
     * A JSON null leaves the empty default list in place, so replies stays non-null after
     * deserialization.
     */
    @JsonSetter(nulls= Nulls.SKIP)
    var replies: ArrayList<RestNewComment> = ArrayList()
    var translation: String? = null
    var reply_count: Int = 0
    var `object`: RestNewObject? = null
    var video: RestNewVideo? = null
    @JsonSetter(nulls= Nulls.SKIP)
    var likes: ArrayList<RestNewLike> = ArrayList()
    /**
     * A local display toggle that JSON neither reads nor writes.
     */
    @JsonIgnore
    var displayTranslatedComment: Boolean = false

    /**
     * The nested replies entry is capped with limitField(10) and likes with limitField(3);
     * distinct drops repeated entries before they are joined with commas.
     */
    fun buildFields(): String {
        return arrayOf("id",
            "created_at",
            "text",
            "user".appendFields("id", "name", "is_vip", "is_premium", "is_following",
                "is_follower", "avatar"),
            "image",
            "lang",
            "is_liked",
            "is_replied",
            "is_spoiler",
            "my_reports",
            "reply_count",
            "replies".appendFields("id", "text",
                "user".appendFields("id", "name", "is_vip", "is_premium", "is_following",
                    "is_follower", "avatar"),
                "like_count",
                "is_liked",
                "is_spoiler",
                "my_reports",
                "parent_comment").limitField(10),
            "like_count",
            "likes".limitField(3),
            "parent_comment")
            .distinct()
            .joinToString(",")
    }

    /**
     * Uses the same per-reply field set as buildFields, but offsetField(offset) is applied before
     * limitField(10) to the replies entry.
     */
    fun buildReplies(offset:Int): String {
        return arrayOf("id",
            "reply_count",
            "replies".appendFields("id", "text",
                "user".appendFields("id", "name", "is_vip", "is_premium", "is_following",
                    "is_follower", "avatar"),
                "like_count",
                "is_liked",
                "is_spoiler",
                "my_reports",
                "parent_comment").offsetField(offset).limitField(10))
            .distinct()
            .joinToString(",")
    }

    // Falls back to the numeric id when no usable uuid is set
    override val uuid: String get() {
        // The constructor seeds super.uuid from id, so the default id yields "-1"; for example,
        // with id 42 and a super.uuid of "" or "-1", the getter returns "42".
        return if (super.uuid.isEmpty() || super.uuid == "-1") {
            id.toString()
        }
        else {
            super.uuid
        }
    }

    fun like(user: RestNewUser) {
        if (!is_liked) {
            // Runs only when not already liked; the count is clamped at zero, and the new like
            // goes to index 0 with the current GMT date.
            like_count = Math.max(0, like_count + 1)
            likes.add(0, RestNewLike(
                TZUtils.gmtDate(), user
                ))
        }
        // Set after the check so that repeated calls stay harmless.
        is_liked = true
    }

    fun report(type: ContentReportType) {
        // Keeps each report type string in my_reports at most once.
        if (!my_reports.contains(type.toString()))
            my_reports.add(type.toString())
    }

    /**
     * Copies only counters and flags; the likes and replies lists are left as they are.
     */
    fun syncProperties(comment: RestNewComment) {
        is_liked = comment.is_liked
        like_count = comment.like_count
        is_replied = comment.is_replied
        reply_count = comment.reply_count
        is_spoiler = comment.is_spoiler
    }

    fun unlike(user: RestNewUser) {
        if (is_liked) {
            // Clamped at zero, so with like_count 0 the result stays 0. Only the first like whose
            // user id matches is removed, and no match leaves the list untouched.
            like_count = Math.max(0, like_count - 1)
            val index = likes.indexOfFirst { it.user?.id == user.id }
            if (index >= 0) {
                likes.removeAt(index)
            }
        }
        is_liked = false
    }

    fun unreport(type: ContentReportType) {
        if (my_reports.contains(type.toString()))
            my_reports.remove(type.toString())
    }


    /**
     * When both show and episode are set, the episode assignment runs last and wins.
     */
    constructor(comment: RestComment) : this(comment.id.toInt()) {
        this.text = comment.content
        this.created_at = comment.comment_date
        this.user = RestNewUser(comment.user)
        if (comment.image != null)
            this.image = RestNewImage(comment.image)
        if (comment.show != null)
            `object` = RestNewObject(comment.show)
        if (comment.episode != null)
            `object` = RestNewObject(comment.episode)
    }

    constructor(id: Int, episode: RestNewEpisode) : this(id) {
        `object` = RestNewObject(episode.id, AppObjects.EPISODE.toString())
    }

    /**
     * The object is tagged as a movie with id 0.
     */
    constructor(id: Int, movie: RestMovie) : this(id){
        `object` = RestNewObject(0, AppObjects.MOVIE.toString())
    }

}
