/*
 * Writes a RestNewComment to an Android Parcel and reads it back field by field, using
 * InjectionUtil reflection over fields declared on RestNewComment, RestCommentEntity and
 * RestEntity. write and read walk the same fields in exactly the same order, so any change to one
 * must be mirrored in the other or every later value is read misaligned. Each object is preceded
 * by an identity int tracked in an IdentityCollection, so an instance met again (for example a
 * reply whose parent_comment is the comment being written) is emitted only as its identity and
 * restored as the same object. Lists are written as a size, or -1 for null, followed by their
 * items, and nested types go through their own Parcelable helpers.
 */
package com.lantatia.tvshowtime.model

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException
import java.util.Date

class `RestNewComment$$Parcelable` : Parcelable, ParcelWrapper<RestNewComment> {

    /**
     * The wrapped instance, which may be null; writeToParcel passes it on unchanged.
     */
    private var restNewComment: RestNewComment?

    constructor(restNewComment: RestNewComment?) {
        this.restNewComment = restNewComment
    }

    override fun getParcel(): RestNewComment? = restNewComment

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A fresh IdentityCollection per top-level write keeps identities local to this one
        // parcel.
        write(restNewComment, dest, flags, IdentityCollection())
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<`RestNewComment$$Parcelable`> {
            override fun createFromParcel(source: Parcel): `RestNewComment$$Parcelable` {
                // Reading also starts with an empty IdentityCollection, matching the one used by
                // writeToParcel.
                return `RestNewComment$$Parcelable`((read(source, IdentityCollection())))
            }

            override fun newArray(size: Int): Array<`RestNewComment$$Parcelable`?> {
                // Array slots start as null, as the Parcelable.Creator contract expects.
                return arrayOfNulls<`RestNewComment$$Parcelable`>(size)
            }
        }

        /**
         * Reads one comment in the exact order that write produced, recursing for parent_comment
         * and replies with the shared identityMap.
         */
        @JvmStatic
        fun read(source: Parcel, identityMap: IdentityCollection): RestNewComment? {
            // Every object in the stream starts with its identity int, whether it was written in
            // full or only as a back reference.
            val identity = source.readInt()
            // A known identity is either an already built instance or one still under construction
            if (identityMap.containsKey(identity)) {
                // A reserved key has no instance yet, so a reference to it cannot be resolved.
                if (identityMap.isReserved(identity)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }

                // An already registered identity returns the existing instance, so references that
                // were shared before parceling stay shared afterwards.
                return identityMap.get(identity) as RestNewComment?
            }
            // reserve takes the next key, in step with the key that the writer's put(comment)
            // produced at the same point in the stream.
            val reserve = identityMap.reserve()
            // Built with the default id -1; the real id is injected further down.
            val comment = RestNewComment(
            )
            // Registering the empty instance before its fields are read lets a nested reference
            // back to it, such as a reply's parent_comment, resolve to this object while it is
            // still being filled.
            identityMap.put(reserve, comment)
            // parent_comment comes first because write emits it first.
            InjectionUtil.setField(RestNewComment::class.java, comment, "parent_comment", read(source, identityMap))
            InjectionUtil.setField(RestNewComment::class.java, comment, "like_count", source.readInt())
            var size = source.readInt()
            // A size of -1 stands for a null list; repeat with a negative count runs zero times,
            // so the list stays null.
            val replies: MutableList<RestNewComment?>? = if (size < 0) null else ArrayList(size)
            repeat(size) {
                replies?.add(read(source, identityMap))
            }

            // A null list from the stream is stored as null here; the Nulls.SKIP default applies
            // only to JSON.
            InjectionUtil.setField(RestNewComment::class.java, comment, "replies", replies)
            InjectionUtil.setField(RestNewComment::class.java, comment, "translation", source.readString())
            // Booleans travel as ints, where 1 means true and any other value false.
            InjectionUtil.setField(RestNewComment::class.java, comment, "is_spoiler", (source.readInt() == 1))
            InjectionUtil.setField(RestNewComment::class.java, comment, "displayTranslatedComment", (source.readInt() == 1))
            // The id is restored by reflection, overwriting the -1 from construction.
            InjectionUtil.setField(RestNewComment::class.java, comment, "id", source.readInt())
            InjectionUtil.setField(RestNewComment::class.java, comment, "lang", source.readString())
            InjectionUtil.setField(RestNewComment::class.java, comment, "reply_count", source.readInt())
            InjectionUtil.setField(RestNewComment::class.java, comment, "object", com.lantatia.tvshowtime.model.`RestNewObject$$Parcelable`.read(source, identityMap))
            size = source.readInt()
            val likes: MutableList<RestNewLike?>? = if (size < 0) null else ArrayList(size)
            repeat(size) {
                likes?.add(`RestNewLike$$Parcelable`.read(source, identityMap))
            }

            InjectionUtil.setField(RestNewComment::class.java, comment, "likes", likes)
            // Inherited fields are looked up on their declaring class, RestCommentEntity or
            // RestEntity, because InjectionUtil resolves the field on the class it is given.
            InjectionUtil.setField(RestCommentEntity::class.java, comment, "image", `RestNewImage$$Parcelable`.read(source, identityMap))
            InjectionUtil.setField(RestCommentEntity::class.java, comment, "user_comment_count", source.readInt())
            InjectionUtil.setField(RestCommentEntity::class.java, comment, "is_comment_grouped", (source.readInt() == 1))
            size = source.readInt()
            val myReports: MutableList<String?>? = if (size < 0) null else ArrayList(size)
            repeat(size) {
                myReports?.add(source.readString())
            }

            InjectionUtil.setField(RestCommentEntity::class.java, comment, "my_reports", myReports)
            InjectionUtil.setField(RestCommentEntity::class.java, comment, "text", source.readString())
            InjectionUtil.setField(RestCommentEntity::class.java, comment, "user", com.lantatia.tvshowtime.model.`RestNewUser$$Parcelable`.read(source, identityMap))
            InjectionUtil.setField(RestCommentEntity::class.java, comment, "is_replied", (source.readInt() == 1))
            InjectionUtil.setField(RestCommentEntity::class.java, comment, "is_liked", (source.readInt() == 1))
            InjectionUtil.setField(RestEntity::class.java, comment, "data_retrieved", (source.readInt() == 1))
            InjectionUtil.setField(RestEntity::class.java, comment, "is_favorite", (source.readInt() == 1))
            // A nullable Boolean uses a marker int: -1 means null, otherwise a second int holds
            // the value.
            if (source.readInt() < 0) {
                InjectionUtil.setField(RestEntity::class.java, comment, "has_screencaps", null)
            } else {
                InjectionUtil.setField(RestEntity::class.java, comment, "has_screencaps", (source.readInt() == 1))
            }

            size = source.readInt()
            val whereToWatchSources: MutableList<DataWatchSource?>? = if (size < 0) null else ArrayList(size)
            repeat(size) {
                whereToWatchSources?.add(com.lantatia.tvshowtime.model.`DataWatchSource$$Parcelable`.read(source, identityMap))
            }

            InjectionUtil.setField(RestEntity::class.java, comment, "whereToWatchSources", whereToWatchSources)
            InjectionUtil.setField(RestEntity::class.java, comment, "is_loaded", (source.readInt() == 1))
            // Dates travel as Serializable objects and are cast back to Date.
            InjectionUtil.setField(RestEntity::class.java, comment, "watched_date", source.readSerializable() as Date?)
            InjectionUtil.setField(RestEntity::class.java, comment, "created_at", source.readSerializable() as Date?)
            InjectionUtil.setField(RestEntity::class.java, comment, "type", source.readString())
            // The raw uuid is restored, so the uuid getter's fallback to id still applies after
            // reading.
            InjectionUtil.setField(RestEntity::class.java, comment, "uuid", source.readString())
            // follower_count is the only long in the stream and must be read with readLong.
            InjectionUtil.setField(RestEntity::class.java, comment, "follower_count", source.readLong())
            size = source.readInt()
            val watchSources: MutableList<DataWatchSource?>? = if (size < 0) null else ArrayList(size)
            repeat(size) {
                watchSources?.add(com.lantatia.tvshowtime.model.`DataWatchSource$$Parcelable`.read(source, identityMap))
            }

            InjectionUtil.setField(RestEntity::class.java, comment, "watch_sources", watchSources)
            InjectionUtil.setField(RestEntity::class.java, comment, "is_watched", (source.readInt() == 1))
            InjectionUtil.setField(RestEntity::class.java, comment, "votes_retrieved", (source.readInt() == 1))
            size = source.readInt()
            val characters: MutableList<DataCharacter?>? = if (size < 0) null else ArrayList(size)
            repeat(size) {
                characters?.add(com.lantatia.tvshowtime.model.`DataCharacter$$Parcelable`.read(source, identityMap))
            }

            InjectionUtil.setField(RestEntity::class.java, comment, "characters", characters)
            InjectionUtil.setField(RestEntity::class.java, comment, "emotions_plus", `DataEmotions$$Parcelable`.read(source, identityMap))
            size = source.readInt()
            val shuffledCharacters: MutableList<DataCharacter?>? = if (size < 0) null else ArrayList(size)
            repeat(size) {
                shuffledCharacters?.add(com.lantatia.tvshowtime.model.`DataCharacter$$Parcelable`.read(source, identityMap))
            }

            InjectionUtil.setField(RestEntity::class.java, comment, "shuffled_characters", shuffledCharacters)
            InjectionUtil.setField(RestEntity::class.java, comment, "is_selected", (source.readInt() == 1))
            InjectionUtil.setField(RestEntity::class.java, comment, "is_followed", (source.readInt() == 1))
            InjectionUtil.setField(RestEntity::class.java, comment, "watched_count", source.readInt())
            InjectionUtil.setField(RestEntity::class.java, comment, "ratings_plus", `DataRatings$$Parcelable`.read(source, identityMap))
            size = source.readInt()
            val howDidYouWatchSources: MutableList<RestNewWatchedOnSource?>? = if (size < 0) null else ArrayList(size)
            repeat(size) {
                howDidYouWatchSources?.add(com.lantatia.tvshowtime.model.`RestNewWatchedOnSource$$Parcelable`.read(source, identityMap))
            }

            InjectionUtil.setField(RestEntity::class.java, comment, "howDidYouWatchSources", howDidYouWatchSources)
            InjectionUtil.setField(RestEntity::class.java, comment, "priority", source.readString())
            size = source.readInt()
            val similarTitles: MutableList<RestEntity?>? = if (size < 0) null else ArrayList(size)
            repeat(size) {
                similarTitles?.add(com.lantatia.tvshowtime.model.`RestEntity$$Parcelable`.read(source, identityMap))
            }

            InjectionUtil.setField(RestEntity::class.java, comment, "similar_titles", similarTitles)
            InjectionUtil.setField(RestEntity::class.java, comment, "is_thumbsed_down", (source.readInt() == 1))
            InjectionUtil.setField(RestEntity::class.java, comment, "meta", com.lantatia.tvshowtime.model.`RestEntity$$Parcelable`.read(source, identityMap))
            InjectionUtil.setField(RestEntity::class.java, comment, "name", source.readString())
            // Registers the finished instance under the identity taken from the stream.
            identityMap.put(identity, comment)
            return comment
        }

        /**
         * Emits one comment, or only its identity when this identityMap has already seen it;
         * fields follow the order that read expects.
         */
        @JvmStatic
        fun write(comment: RestNewComment?, dest: Parcel, flags: Int, identityMap: IdentityCollection) {
            // getKey returns -1 for an instance not yet written. For example, when comment A has
            // reply B whose parent_comment is A, writing B's parent emits only A's key, and read
            // returns the partly built A.
            val identity = identityMap.getKey(comment)
            if (identity != -1) {
                dest.writeInt(identity)
            } else {
                // put assigns a key and registers the comment before its fields are written, so
                // any nested reference back to it becomes a single int.
                dest.writeInt(identityMap.put(comment))
                // Nested comments reuse this same write with the shared identityMap.
                write(InjectionUtil.getField(RestNewComment::class.java, RestNewComment::class.java, comment, "parent_comment"), dest, flags, identityMap)
                dest.writeInt(InjectionUtil.getField(java.lang.Integer.TYPE, RestNewComment::class.java, comment, "like_count"))
                // A null list is written as size -1, which read turns back into null.
                if (InjectionUtil.getField(InjectionUtil.GenericType<List<*>>(), RestNewComment::class.java, comment, "replies") == null) {
                    dest.writeInt(-1)
                }else {
                    dest.writeInt(InjectionUtil.getField(InjectionUtil.GenericType<List<*>>(), RestNewComment::class.java, comment, "replies").size)
                    for (item in InjectionUtil.getField(InjectionUtil.GenericType<List<*>>(), RestNewComment::class.java, comment, "replies")) {
                        val reply = item as RestNewComment?
                        write(reply, dest, flags, identityMap)
                    }
                }
                dest.writeString(InjectionUtil.getField(String::class.java, RestNewComment::class.java, comment, "translation"))
                // Booleans are written as 1 or 0.
                dest.writeInt((if (InjectionUtil.getField(java.lang.Boolean.TYPE, RestNewComment::class.java, comment, "is_spoiler")) 1 else 0))
                dest.writeInt((if (InjectionUtil.getField(java.lang.Boolean.TYPE, RestNewComment::class.java, comment, "displayTranslatedComment")) 1 else 0))
                dest.writeInt(InjectionUtil.getField(java.lang.Integer.TYPE, RestNewComment::class.java, comment, "id"))
                dest.writeString(InjectionUtil.getField(String::class.java, RestNewComment::class.java, comment, "lang"))
                dest.writeInt(InjectionUtil.getField(java.lang.Integer.TYPE, RestNewComment::class.java, comment, "reply_count"))
                com.lantatia.tvshowtime.model.`RestNewObject$$Parcelable`.write(InjectionUtil.getField(RestNewObject::class.java, RestNewComment::class.java, comment, "object"), dest, flags, identityMap)
                if (InjectionUtil.getField(InjectionUtil.GenericType<List<*>>(), RestNewComment::class.java, comment, "likes") == null) {
                    dest.writeInt(-1)
                }else {
                    dest.writeInt(InjectionUtil.getField(InjectionUtil.GenericType<List<*>>(), RestNewComment::class.java, comment, "likes").size)
                    for (item in InjectionUtil.getField(InjectionUtil.GenericType<List<*>>(), RestNewComment::class.java, comment, "likes")) {
                        val like = item as RestNewLike?
                        `RestNewLike$$Parcelable`.write(like, dest, flags, identityMap)
                    }
                }
                // Fields inherited from RestCommentEntity are read through that class, matching
                // the read side.
                `RestNewImage$$Parcelable`.write(InjectionUtil.getField(RestNewImage::class.java, RestCommentEntity::class.java, comment, "image"), dest, flags, identityMap)
                dest.writeInt(InjectionUtil.getField(java.lang.Integer.TYPE, RestCommentEntity::class.java, comment, "user_comment_count"))
                dest.writeInt((if (InjectionUtil.getField(java.lang.Boolean.TYPE, RestCommentEntity::class.java, comment, "is_comment_grouped")) 1 else 0))
                if (InjectionUtil.getField(InjectionUtil.GenericType<List<*>>(), RestCommentEntity::class.java, comment, "my_reports") == null) {
                    dest.writeInt(-1)
                }else {
                    dest.writeInt(InjectionUtil.getField(InjectionUtil.GenericType<List<*>>(), RestCommentEntity::class.java, comment, "my_reports").size)
                    for (item in InjectionUtil.getField(InjectionUtil.GenericType<List<*>>(), RestCommentEntity::class.java, comment, "my_reports")) {
                        val report = item as String?
                        dest.writeString(report)
                    }
                }
                dest.writeString(InjectionUtil.getField(String::class.java, RestCommentEntity::class.java, comment, "text"))
                `RestNewUser$$Parcelable`.write(InjectionUtil.getField(RestNewUser::class.java, RestCommentEntity::class.java, comment, "user"), dest, flags, identityMap)
                dest.writeInt((if (InjectionUtil.getField(java.lang.Boolean.TYPE, RestCommentEntity::class.java, comment, "is_replied")) 1 else 0))
                dest.writeInt((if (InjectionUtil.getField(java.lang.Boolean.TYPE, RestCommentEntity::class.java, comment, "is_liked")) 1 else 0))
                dest.writeInt((if (InjectionUtil.getField(java.lang.Boolean.TYPE, RestEntity::class.java, comment, "data_retrieved")) 1 else 0))
                dest.writeInt((if (InjectionUtil.getField(java.lang.Boolean.TYPE, RestEntity::class.java, comment, "is_favorite")) 1 else 0))
                // A nullable Boolean writes -1 for null, or 1 followed by the value, which gives
                // read the extra int it expects.
                if (InjectionUtil.getField(Boolean::class.javaObjectType, RestEntity::class.java, comment, "has_screencaps") == null) {
                    dest.writeInt(-1)
                }else {
                    dest.writeInt(1)
                    dest.writeInt((if (InjectionUtil.getField(Boolean::class.javaObjectType, RestEntity::class.java, comment, "has_screencaps")) 1 else 0))
                }
                if (InjectionUtil.getField(InjectionUtil.GenericType<List<*>>(), RestEntity::class.java, comment, "whereToWatchSources") == null) {
                    dest.writeInt(-1)
                }else {
                    dest.writeInt(InjectionUtil.getField(InjectionUtil.GenericType<List<*>>(), RestEntity::class.java, comment, "whereToWatchSources").size)
                    for (item in InjectionUtil.getField(InjectionUtil.GenericType<List<*>>(), RestEntity::class.java, comment, "whereToWatchSources")) {
                        val watchSource = item as DataWatchSource?
                        com.lantatia.tvshowtime.model.`DataWatchSource$$Parcelable`.write(watchSource, dest, flags, identityMap)
                    }
                }
                dest.writeInt((if (InjectionUtil.getField(java.lang.Boolean.TYPE, RestEntity::class.java, comment, "is_loaded")) 1 else 0))
                // Dates are written with writeSerializable, which also accepts null.
                dest.writeSerializable(InjectionUtil.getField(Date::class.java, RestEntity::class.java, comment, "watched_date"))
                dest.writeSerializable(InjectionUtil.getField(Date::class.java, RestEntity::class.java, comment, "created_at"))
                dest.writeString(InjectionUtil.getField(String::class.java, RestEntity::class.java, comment, "type"))
                dest.writeString(InjectionUtil.getField(String::class.java, RestEntity::class.java, comment, "uuid"))
                // Written with writeLong to match readLong on the read side.
                dest.writeLong(InjectionUtil.getField(java.lang.Long.TYPE, RestEntity::class.java, comment, "follower_count"))
                if (InjectionUtil.getField(InjectionUtil.GenericType<List<*>>(), RestEntity::class.java, comment, "watch_sources") == null) {
                    dest.writeInt(-1)
                }else {
                    dest.writeInt(InjectionUtil.getField(InjectionUtil.GenericType<List<*>>(), RestEntity::class.java, comment, "watch_sources").size)
                    for (item in InjectionUtil.getField(InjectionUtil.GenericType<List<*>>(), RestEntity::class.java, comment, "watch_sources")) {
                        val watchSource = item as DataWatchSource?
                        com.lantatia.tvshowtime.model.`DataWatchSource$$Parcelable`.write(watchSource, dest, flags, identityMap)
                    }
                }
                dest.writeInt((if (InjectionUtil.getField(java.lang.Boolean.TYPE, RestEntity::class.java, comment, "is_watched")) 1 else 0))
                dest.writeInt((if (InjectionUtil.getField(java.lang.Boolean.TYPE, RestEntity::class.java, comment, "votes_retrieved")) 1 else 0))
                if (InjectionUtil.getField(InjectionUtil.GenericType<List<*>>(), RestEntity::class.java, comment, "characters") == null) {
                    dest.writeInt(-1)
                }else {
                    dest.writeInt(InjectionUtil.getField(InjectionUtil.GenericType<List<*>>(), RestEntity::class.java, comment, "characters").size)
                    for (item in InjectionUtil.getField(InjectionUtil.GenericType<List<*>>(), RestEntity::class.java, comment, "characters")) {
                        val character = item as DataCharacter?
                        com.lantatia.tvshowtime.model.`DataCharacter$$Parcelable`.write(character, dest, flags, identityMap)
                    }
                }
                `DataEmotions$$Parcelable`.write(InjectionUtil.getField(DataEmotions::class.java, RestEntity::class.java, comment, "emotions_plus"), dest, flags, identityMap)
                if (InjectionUtil.getField(InjectionUtil.GenericType<List<*>>(), RestEntity::class.java, comment, "shuffled_characters") == null) {
                    dest.writeInt(-1)
                }else {
                    dest.writeInt(InjectionUtil.getField(InjectionUtil.GenericType<List<*>>(), RestEntity::class.java, comment, "shuffled_characters").size)
                    for (item in InjectionUtil.getField(InjectionUtil.GenericType<List<*>>(), RestEntity::class.java, comment, "shuffled_characters")) {
                        val character = item as DataCharacter?
                        com.lantatia.tvshowtime.model.`DataCharacter$$Parcelable`.write(character, dest, flags, identityMap)
                    }
                }
                dest.writeInt((if (InjectionUtil.getField(java.lang.Boolean.TYPE, RestEntity::class.java, comment, "is_selected")) 1 else 0))
                dest.writeInt((if (InjectionUtil.getField(java.lang.Boolean.TYPE, RestEntity::class.java, comment, "is_followed")) 1 else 0))
                dest.writeInt(InjectionUtil.getField(java.lang.Integer.TYPE, RestEntity::class.java, comment, "watched_count"))
                `DataRatings$$Parcelable`.write(InjectionUtil.getField(DataRatings::class.java, RestEntity::class.java, comment, "ratings_plus"), dest, flags, identityMap)
                if (InjectionUtil.getField(InjectionUtil.GenericType<List<*>>(), RestEntity::class.java, comment, "howDidYouWatchSources") == null) {
                    dest.writeInt(-1)
                }else {
                    dest.writeInt(InjectionUtil.getField(InjectionUtil.GenericType<List<*>>(), RestEntity::class.java, comment, "howDidYouWatchSources").size)
                    for (item in InjectionUtil.getField(InjectionUtil.GenericType<List<*>>(), RestEntity::class.java, comment, "howDidYouWatchSources")) {
                        val watchedOnSource = item as RestNewWatchedOnSource?
                        com.lantatia.tvshowtime.model.`RestNewWatchedOnSource$$Parcelable`.write(watchedOnSource, dest, flags, identityMap)
                    }
                }
                dest.writeString(InjectionUtil.getField(String::class.java, RestEntity::class.java, comment, "priority"))
                if (InjectionUtil.getField(InjectionUtil.GenericType<List<*>>(), RestEntity::class.java, comment, "similar_titles") == null) {
                    dest.writeInt(-1)
                }else {
                    dest.writeInt(InjectionUtil.getField(InjectionUtil.GenericType<List<*>>(), RestEntity::class.java, comment, "similar_titles").size)
                    for (item in InjectionUtil.getField(InjectionUtil.GenericType<List<*>>(), RestEntity::class.java, comment, "similar_titles")) {
                        val entity = item as RestEntity?
                        com.lantatia.tvshowtime.model.`RestEntity$$Parcelable`.write(entity, dest, flags, identityMap)
                    }
                }
                dest.writeInt((if (InjectionUtil.getField(java.lang.Boolean.TYPE, RestEntity::class.java, comment, "is_thumbsed_down")) 1 else 0))
                // meta is written last but one, before name, and goes through the RestEntity
                // helper with the same identityMap, matching read.
                com.lantatia.tvshowtime.model.`RestEntity$$Parcelable`.write(InjectionUtil.getField(RestEntity::class.java, RestEntity::class.java, comment, "meta"), dest, flags, identityMap)
                dest.writeString(InjectionUtil.getField(String::class.java, RestEntity::class.java, comment, "name"))
            }
        }
    }
}
