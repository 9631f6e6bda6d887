/*
 * Holds one comment as Jackson parses it and Parceler parcels it. The "comment" type tag also
 * makes it Jackson's default subtype. It adds like, reply, spoiler, translation and report state
 * to RestCommentEntity. like, unlike, report and unreport change that state in place.
 * syncProperties copies counters and flags from another instance.
 */
package com.lantatia.tvshowtime.model

import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonSetter
import com.fasterxml.jackson.annotation.JsonTypeInfo
import com.fasterxml.jackson.annotation.JsonTypeName
import com.fasterxml.jackson.annotation.Nulls
import com.lantatia.tvshowtime.constant.KEntity
import org.parceler.Parcel

@Parcel
@JsonTypeName(value = "comment")
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "type", visible = true, defaultImpl = DataComment::class)
data class DataComment(

        val id: String = ""
    ) :
        RestCommentEntity(id, KEntity.TYPE.COMMENT.toString()) {

    @JsonIgnore var displayTranslatedComment: Boolean = false
    var like_count: Int = 0
    var is_spoiler: Boolean = false
    var reply_count: Int = 0
    var user_id: Int? = null
    var comment_uuid: String? = null
    var translation: String? = null
    var entity_uuid: String? = null
    var entity_type: String? = null
    var lang: String? = null
    @JsonSetter(nulls = Nulls.SKIP) var replies: ArrayList<DataComment> = ArrayList()
    @JsonSetter(nulls = Nulls.SKIP) var likes: ArrayList<DataLike> = ArrayList()
    var entity: RestEntity? = null

    // Falls back to the comment id when no usable uuid is set
    override val uuid: String
        get() {
            // An empty or "-1" stored uuid counts as unset. For example, a stored "" with id "42"
            // yields "42".
            return if (super.uuid.isEmpty() || super.uuid == "-1")
                id
            else
                super.uuid
        }

    constructor(id: String, movie: RestMovie) : this(id) {
        this.entity = movie
    }

    constructor(comment: RestNewComment) : this(comment.id.toString()) {
        this.text = comment.text
        this.created_at = comment.created_at
        this.user = comment.user
        this.image = comment.image
    }

    /**
     * Adds one to the count and puts a new like first only when not yet liked, so repeated calls
     * add nothing.
     */
    fun like(user: RestNewUser) {
        if(!is_liked) {
            like_count = Math.max(0, like_count + 1)
            val like = DataLike(user)
            likes.add(0, like)
        }
        is_liked = true
    }

    fun unlike(user: RestNewUser) {
        if (is_liked) {
            like_count = Math.max(0, like_count - 1)
            // Removes the first like whose user id matches. If none matches, only the count and
            // the flag change, and the count never drops below zero.
            val index = likes.indexOfFirst { it.user?.id == user.id }
            if (index >= 0)
                likes.removeAt(index)
        }
        is_liked = false
    }

    fun report(type: ContentReportType) {
        // Stores the type's string form at most once.
        if (!my_reports.contains(type.toString()))
            my_reports.add(type.toString())
    }

    fun unreport(type: ContentReportType) {
        if (my_reports.contains(type.toString()))
            my_reports.remove(type.toString())
    }

    /**
     * Copies only these five values. The text, likes and replies of this instance stay as they
     * are.
     */
    fun syncProperties(comment: DataComment) {
        is_liked = comment.is_liked
        like_count = comment.like_count
        is_replied = comment.is_replied
        reply_count = comment.reply_count
        is_spoiler = comment.is_spoiler
    }

}
