/*
 * Converts a DataComment to and from an Android Parcel one field at a time, using Parceler's
 * InjectionUtil to get and set each field by reflection, including fields inherited from
 * RestCommentEntity and RestEntity. writeToParcel calls write, and CREATOR calls read. Each starts
 * a fresh IdentityCollection and passes it to every nested read or write, including recursive
 * replies. Within one parcel, an object met a second time is stored only as its integer key. read
 * must consume exactly what write produced, in the same order and encoding, so any field added,
 * removed or moved in one method needs the identical change in the other.
 */
package com.lantatia.tvshowtime.model

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException
import java.util.Date

/**
 * Wraps a possibly null DataComment so it can be passed on as a Parcelable. The wrapped instance
 * is fixed at construction.
 */
open class `DataComment$$Parcelable`(private val dataComment: DataComment?) : Parcelable, ParcelWrapper<DataComment> {

    /**
     * Returns the wrapped comment to Parceler callers that unwrap it.
     */
    override fun getParcel(): DataComment? {
        return dataComment
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Each top-level write gets its own IdentityCollection, so identity tracking covers only
        // this parcel.
        `DataComment$$Parcelable`.write(dataComment, dest, flags, IdentityCollection())
    }
    /**
     * Zero means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<`DataComment$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): `DataComment$$Parcelable` {
                // Starts a fresh IdentityCollection, so keys read back are resolved only against
                // objects from this same parcel.
                return `DataComment$$Parcelable`(read(parcel, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`DataComment$$Parcelable`?> {
                // Returns an array of the requested size with every slot null.
                return arrayOfNulls(size)
            }

        }

        /**
         * Returns the comment that write encoded at the current parcel position and advances past
         * all of its fields and nested objects.
         */
        @JvmStatic
        fun read(parcel: Parcel, identityCollection: IdentityCollection): DataComment? {
            // The first int is always an identity key. A key seen before is a back-reference with
            // no field data after it. A new key is followed by the full field sequence.
            val id = parcel.readInt()

            // A known key returns the instance already built for it and reads nothing more.
            if (identityCollection.containsKey(id)) {
                if (identityCollection.isReserved(id)) {
                    // A key that is still reserved belongs to an instance whose fields are still
                    // being read, so reading stops with an exception.
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return identityCollection.get<DataComment?>(id)
            } else {
                // The empty instance is registered under a reserved key before any field is read.
                // This keeps the collection's keys in step with write, which put this comment
                // before its nested objects.
                val reservation = identityCollection.reserve()
                // Built with the default id. The real id is injected later, even though id is a
                // val.
                val dataComment = DataComment()
                identityCollection.put(reservation, dataComment)
                InjectionUtil.setField(DataComment::class.java, dataComment, "like_count", parcel.readInt() as Int)
                // Booleans arrive as 1 for true and 0 for false. Any value other than 1 reads as
                // false.
                InjectionUtil.setField(DataComment::class.java, dataComment, "is_spoiler", parcel.readInt() == 1)
                InjectionUtil.setField(DataComment::class.java, dataComment, "displayTranslatedComment", parcel.readInt() == 1)
                InjectionUtil.setField(DataComment::class.java, dataComment, "reply_count", parcel.readInt() as Int)
                InjectionUtil.setField(DataComment::class.java, dataComment, "entity_uuid", parcel.readString())
                InjectionUtil.setField(DataComment::class.java, dataComment, "entity_type", parcel.readString())
                // Lists carry a length prefix: -1 restores null, and otherwise the count is
                // followed by that many elements. For example, 2 means two recursive reads follow.
                val size = parcel.readInt()
                // Each reply is read by a recursive call with the shared collection, so a reply
                // already seen comes back as the same instance.
                InjectionUtil.setField(DataComment::class.java, dataComment, "replies", if (size < 0) null else ArrayList<DataComment?>(size).apply { repeat(size) { add(read(parcel, identityCollection)) } })
                // A negative first int gives null. Otherwise a second int holds the value,
                // matching the 1-then-value pair that write produces.
                InjectionUtil.setField(DataComment::class.java, dataComment, "user_id", if (parcel.readInt() < 0) null else parcel.readInt())
                InjectionUtil.setField(DataComment::class.java, dataComment, "comment_uuid", parcel.readString())
                InjectionUtil.setField(DataComment::class.java, dataComment, "translation", parcel.readString())
                // Replaces the empty default id given at construction.
                InjectionUtil.setField(DataComment::class.java, dataComment, "id", parcel.readString())
                InjectionUtil.setField(DataComment::class.java, dataComment, "lang", parcel.readString())
                // Nested objects are read by their own helpers with the same collection. Each
                // helper consumes its own key and fields.
                InjectionUtil.setField(DataComment::class.java, dataComment, "entity", `RestEntity$$Parcelable`.read(parcel, identityCollection))
                val size1 = parcel.readInt()
                InjectionUtil.setField(DataComment::class.java, dataComment, "likes", if (size1 < 0) null else ArrayList<DataLike?>(size1).apply { repeat(size1) { add(`DataLike$$Parcelable`.read(parcel, identityCollection)) } })
                // From here on the fields belong to the superclasses, so each call names
                // RestCommentEntity or RestEntity as the class the field is looked up on.
                InjectionUtil.setField(RestCommentEntity::class.java, dataComment, "image", `RestNewImage$$Parcelable`.read(parcel, identityCollection))
                InjectionUtil.setField(RestCommentEntity::class.java, dataComment, "user_comment_count", parcel.readInt() as Int)
                InjectionUtil.setField(RestCommentEntity::class.java, dataComment, "is_comment_grouped", parcel.readInt() == 1)
                val size2 = parcel.readInt()
                // A report list of two is stored as 2 followed by two strings.
                InjectionUtil.setField(RestCommentEntity::class.java, dataComment, "my_reports", if (size2 < 0) null else ArrayList<String?>(size2).apply { repeat(size2) { add(parcel.readString()) } })
                InjectionUtil.setField(RestCommentEntity::class.java, dataComment, "text", parcel.readString())
                InjectionUtil.setField(RestCommentEntity::class.java, dataComment, "user", `RestNewUser$$Parcelable`.read(parcel, identityCollection))
                InjectionUtil.setField(RestCommentEntity::class.java, dataComment, "is_replied", parcel.readInt() == 1)
                InjectionUtil.setField(RestCommentEntity::class.java, dataComment, "is_liked", parcel.readInt() == 1)
                InjectionUtil.setField(RestEntity::class.java, dataComment, "data_retrieved", parcel.readInt() == 1)
                InjectionUtil.setField(RestEntity::class.java, dataComment, "is_favorite", parcel.readInt() == 1)
                // For a nullable Boolean, -1 gives null. Otherwise a second int follows, so true
                // arrives as 1, 1 and false as 1, 0.
                InjectionUtil.setField(RestEntity::class.java, dataComment, "has_screencaps", if (parcel.readInt() < 0) null else parcel.readInt() == 1)
                val size3 = parcel.readInt()
                InjectionUtil.setField(RestEntity::class.java, dataComment, "whereToWatchSources", if (size3 < 0) null else ArrayList<DataWatchSource?>(size3).apply { repeat(size3) { add(`DataWatchSource$$Parcelable`.read(parcel, identityCollection)) } })
                InjectionUtil.setField(RestEntity::class.java, dataComment, "is_loaded", parcel.readInt() == 1)
                // Dates go through Java serialization and may come back null.
                InjectionUtil.setField(RestEntity::class.java, dataComment, "watched_date", parcel.readSerializable() as Date?)
                InjectionUtil.setField(RestEntity::class.java, dataComment, "created_at", parcel.readSerializable() as Date?)
                InjectionUtil.setField(RestEntity::class.java, dataComment, "type", parcel.readString())
                // Restores the stored uuid field, not the fallback value that DataComment's getter
                // computes from id.
                InjectionUtil.setField(RestEntity::class.java, dataComment, "uuid", parcel.readString())
                // The only 64-bit value, so it uses readLong to match writeLong.
                InjectionUtil.setField(RestEntity::class.java, dataComment, "follower_count", parcel.readLong() as Long)
                val size4 = parcel.readInt()
                InjectionUtil.setField(RestEntity::class.java, dataComment, "watch_sources", if (size4 < 0) null else ArrayList<DataWatchSource?>(size4).apply { repeat(size4) { add(`DataWatchSource$$Parcelable`.read(parcel, identityCollection)) } })
                InjectionUtil.setField(RestEntity::class.java, dataComment, "is_watched", parcel.readInt() == 1)
                InjectionUtil.setField(RestEntity::class.java, dataComment, "votes_retrieved", parcel.readInt() == 1)
                val size5 = parcel.readInt()
                InjectionUtil.setField(RestEntity::class.java, dataComment, "characters", if (size5 < 0) null else ArrayList<DataCharacter?>(size5).apply { repeat(size5) { add(`DataCharacter$$Parcelable`.read(parcel, identityCollection)) } })
                InjectionUtil.setField(RestEntity::class.java, dataComment, "emotions_plus", `DataEmotions$$Parcelable`.read(parcel, identityCollection))
                val size6 = parcel.readInt()
                InjectionUtil.setField(RestEntity::class.java, dataComment, "shuffled_characters", if (size6 < 0) null else ArrayList<DataCharacter?>(size6).apply { repeat(size6) { add(`DataCharacter$$Parcelable`.read(parcel, identityCollection)) } })
                InjectionUtil.setField(RestEntity::class.java, dataComment, "is_selected", parcel.readInt() == 1)
                InjectionUtil.setField(RestEntity::class.java, dataComment, "is_followed", parcel.readInt() == 1)
                InjectionUtil.setField(RestEntity::class.java, dataComment, "watched_count", parcel.readInt() as Int)
                InjectionUtil.setField(RestEntity::class.java, dataComment, "ratings_plus", `DataRatings$$Parcelable`.read(parcel, identityCollection))
                val size7 = parcel.readInt()
                InjectionUtil.setField(RestEntity::class.java, dataComment, "howDidYouWatchSources", if (size7 < 0) null else ArrayList<RestNewWatchedOnSource?>(size7).apply { repeat(size7) { add(`RestNewWatchedOnSource$$Parcelable`.read(parcel, identityCollection)) } })
                InjectionUtil.setField(RestEntity::class.java, dataComment, "priority", parcel.readString())
                val size8 = parcel.readInt()
                InjectionUtil.setField(RestEntity::class.java, dataComment, "similar_titles", if (size8 < 0) null else ArrayList<RestEntity?>(size8).apply { repeat(size8) { add(`RestEntity$$Parcelable`.read(parcel, identityCollection)) } })
                InjectionUtil.setField(RestEntity::class.java, dataComment, "is_thumbsed_down", parcel.readInt() == 1)
                InjectionUtil.setField(RestEntity::class.java, dataComment, "meta", `RestEntity$$Parcelable`.read(parcel, identityCollection))
                InjectionUtil.setField(RestEntity::class.java, dataComment, "name", parcel.readString())
                // Also stores the finished instance under the key read first, so later
                // back-references to that key return it.
                identityCollection.put(id, dataComment)
                return dataComment
            }
        }

        /**
         * Writes the comment's identity key and then, only on its first appearance in this
         * collection, every field in the order read expects.
         */
        @JvmStatic
        fun write(dataComment: DataComment?, parcel: Parcel, flags: Int, identityCollection: IdentityCollection) {
            // getKey yields -1 for an instance not yet put into this collection.
            val key = identityCollection.getKey(dataComment)
            if (key != -1) {
                // Already written in this parcel, so only its key is written. read returns the
                // instance it built for that key.
                parcel.writeInt(key)
            } else {
                // put assigns the key before any field is written, so a nested reference back to
                // this comment is written as a key alone instead of recursing.
                val id = identityCollection.put(dataComment)
                parcel.writeInt(id)
                // Primitive fields are fetched with the primitive class types Integer.TYPE,
                // Boolean.TYPE and Long.TYPE. Booleans are written as 1 or 0.
                parcel.writeInt(InjectionUtil.getField(Integer.TYPE, DataComment::class.java, dataComment, "like_count") as Int)
                parcel.writeInt(if (InjectionUtil.getField(java.lang.Boolean.TYPE, DataComment::class.java, dataComment, "is_spoiler")) 1 else 0)
                parcel.writeInt(if (InjectionUtil.getField(java.lang.Boolean.TYPE, DataComment::class.java, dataComment, "displayTranslatedComment")) 1 else 0)
                parcel.writeInt(InjectionUtil.getField(Integer.TYPE, DataComment::class.java, dataComment, "reply_count") as Int)
                parcel.writeString(InjectionUtil.getField(String::class.java, DataComment::class.java, dataComment, "entity_uuid"))
                parcel.writeString(InjectionUtil.getField(String::class.java, DataComment::class.java, dataComment, "entity_type"))
                // A null list is written as -1. Any other list is written as its size followed by
                // each element, which read decodes with its size < 0 test.
                val list = InjectionUtil.getField(InjectionUtil.GenericType<List<DataComment>?>(), DataComment::class.java, dataComment, "replies") as List<DataComment>?
                if (list == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(list.size)
                    for (element in list) {
                        // Replies recurse into write with the same collection, so they are written
                        // depth-first inside this comment's data.
                        write(element, parcel, flags, identityCollection)
                    }
                }
                // A null user_id writes -1 alone. A set user_id writes 1 and then the value, so 57
                // becomes 1, 57.
                val integer = InjectionUtil.getField(Integer::class.java, DataComment::class.java, dataComment, "user_id") as Int?
                if (integer == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(1)
                    parcel.writeInt(integer as Int)
                }
                parcel.writeString(InjectionUtil.getField(String::class.java, DataComment::class.java, dataComment, "comment_uuid"))
                parcel.writeString(InjectionUtil.getField(String::class.java, DataComment::class.java, dataComment, "translation"))
                parcel.writeString(InjectionUtil.getField(String::class.java, DataComment::class.java, dataComment, "id"))
                parcel.writeString(InjectionUtil.getField(String::class.java, DataComment::class.java, dataComment, "lang"))
                // Nested objects are handed to their own helpers, which write their own key and,
                // if new, their fields.
                `RestEntity$$Parcelable`.write(InjectionUtil.getField(RestEntity::class.java, DataComment::class.java, dataComment, "entity"), parcel, flags, identityCollection)
                val list1 = InjectionUtil.getField(InjectionUtil.GenericType<List<DataLike>?>(), DataComment::class.java, dataComment, "likes") as List<DataLike>?
                if (list1 == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(list1.size)
                    for (element1 in list1) {
                        `DataLike$$Parcelable`.write(element1, parcel, flags, identityCollection)
                    }
                }
                // Inherited fields are fetched from RestCommentEntity or RestEntity from here on,
                // in the same order read sets them.
                `RestNewImage$$Parcelable`.write(InjectionUtil.getField(RestNewImage::class.java, RestCommentEntity::class.java, dataComment, "image"), parcel, flags, identityCollection)
                parcel.writeInt(InjectionUtil.getField(Integer.TYPE, RestCommentEntity::class.java, dataComment, "user_comment_count") as Int)
                parcel.writeInt(if (InjectionUtil.getField(java.lang.Boolean.TYPE, RestCommentEntity::class.java, dataComment, "is_comment_grouped")) 1 else 0)
                val list2 = InjectionUtil.getField(InjectionUtil.GenericType<List<String>?>(), RestCommentEntity::class.java, dataComment, "my_reports") as List<String>?
                if (list2 == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(list2.size)
                    for (element2 in list2) {
                        parcel.writeString(element2)
                    }
                }
                parcel.writeString(InjectionUtil.getField(String::class.java, RestCommentEntity::class.java, dataComment, "text"))
                `RestNewUser$$Parcelable`.write(InjectionUtil.getField(RestNewUser::class.java, RestCommentEntity::class.java, dataComment, "user"), parcel, flags, identityCollection)
                parcel.writeInt(if (InjectionUtil.getField(java.lang.Boolean.TYPE, RestCommentEntity::class.java, dataComment, "is_replied")) 1 else 0)
                parcel.writeInt(if (InjectionUtil.getField(java.lang.Boolean.TYPE, RestCommentEntity::class.java, dataComment, "is_liked")) 1 else 0)
                parcel.writeInt(if (InjectionUtil.getField(java.lang.Boolean.TYPE, RestEntity::class.java, dataComment, "data_retrieved")) 1 else 0)
                parcel.writeInt(if (InjectionUtil.getField(java.lang.Boolean.TYPE, RestEntity::class.java, dataComment, "is_favorite")) 1 else 0)
                // The boxed class is used so that null can be told apart from false by a leading
                // -1.
                val boolean1 = InjectionUtil.getField(Boolean::class.javaObjectType, RestEntity::class.java, dataComment, "has_screencaps") as Boolean?
                if (boolean1 == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(1)
                    parcel.writeInt(if (boolean1) 1 else 0)
                }
                val list3 = InjectionUtil.getField(InjectionUtil.GenericType<List<DataWatchSource>?>(), RestEntity::class.java, dataComment, "whereToWatchSources") as List<DataWatchSource>?
                if (list3 == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(list3.size)
                    for (element3 in list3) {
                        `DataWatchSource$$Parcelable`.write(element3, parcel, flags, identityCollection)
                    }
                }
                parcel.writeInt(if (InjectionUtil.getField(java.lang.Boolean.TYPE, RestEntity::class.java, dataComment, "is_loaded")) 1 else 0)
                // writeSerializable also accepts a null Date.
                parcel.writeSerializable(InjectionUtil.getField(Date::class.java, RestEntity::class.java, dataComment, "watched_date"))
                parcel.writeSerializable(InjectionUtil.getField(Date::class.java, RestEntity::class.java, dataComment, "created_at"))
                parcel.writeString(InjectionUtil.getField(String::class.java, RestEntity::class.java, dataComment, "type"))
                // Reflection reads the stored uuid field directly, bypassing the overridden
                // getter, so an empty or "-1" value is written as is.
                parcel.writeString(InjectionUtil.getField(String::class.java, RestEntity::class.java, dataComment, "uuid"))
                // Written as a long, so read must call readLong at this same position.
                parcel.writeLong(InjectionUtil.getField(java.lang.Long.TYPE, RestEntity::class.java, dataComment, "follower_count") as Long)
                val list4 = InjectionUtil.getField(InjectionUtil.GenericType<List<DataWatchSource>?>(), RestEntity::class.java, dataComment, "watch_sources") as List<DataWatchSource>?
                if (list4 == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(list4.size)
                    for (element4 in list4) {
                        `DataWatchSource$$Parcelable`.write(element4, parcel, flags, identityCollection)
                    }
                }
                parcel.writeInt(if (InjectionUtil.getField(java.lang.Boolean.TYPE, RestEntity::class.java, dataComment, "is_watched")) 1 else 0)
                parcel.writeInt(if (InjectionUtil.getField(java.lang.Boolean.TYPE, RestEntity::class.java, dataComment, "votes_retrieved")) 1 else 0)
                val list5 = InjectionUtil.getField(InjectionUtil.GenericType<List<DataCharacter>?>(), RestEntity::class.java, dataComment, "characters") as List<DataCharacter>?
                if (list5 == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(list5.size)
                    for (element5 in list5) {
                        `DataCharacter$$Parcelable`.write(element5, parcel, flags, identityCollection)
                    }
                }
                `DataEmotions$$Parcelable`.write(InjectionUtil.getField(DataEmotions::class.java, RestEntity::class.java, dataComment, "emotions_plus"), parcel, flags, identityCollection)
                val list6 = InjectionUtil.getField(InjectionUtil.GenericType<List<DataCharacter>?>(), RestEntity::class.java, dataComment, "shuffled_characters") as List<DataCharacter>?
                if (list6 == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(list6.size)
                    for (element6 in list6) {
                        `DataCharacter$$Parcelable`.write(element6, parcel, flags, identityCollection)
                    }
                }
                parcel.writeInt(if (InjectionUtil.getField(java.lang.Boolean.TYPE, RestEntity::class.java, dataComment, "is_selected")) 1 else 0)
                parcel.writeInt(if (InjectionUtil.getField(java.lang.Boolean.TYPE, RestEntity::class.java, dataComment, "is_followed")) 1 else 0)
                parcel.writeInt(InjectionUtil.getField(Integer.TYPE, RestEntity::class.java, dataComment, "watched_count") as Int)
                `DataRatings$$Parcelable`.write(InjectionUtil.getField(DataRatings::class.java, RestEntity::class.java, dataComment, "ratings_plus"), parcel, flags, identityCollection)
                val list7 = InjectionUtil.getField(InjectionUtil.GenericType<List<RestNewWatchedOnSource>?>(), RestEntity::class.java, dataComment, "howDidYouWatchSources") as List<RestNewWatchedOnSource>?
                if (list7 == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(list7.size)
                    for (element7 in list7) {
                        `RestNewWatchedOnSource$$Parcelable`.write(element7, parcel, flags, identityCollection)
                    }
                }
                parcel.writeString(InjectionUtil.getField(String::class.java, RestEntity::class.java, dataComment, "priority"))
                val list8 = InjectionUtil.getField(InjectionUtil.GenericType<List<RestEntity>?>(), RestEntity::class.java, dataComment, "similar_titles") as List<RestEntity>?
                if (list8 == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(list8.size)
                    for (element8 in list8) {
                        // Each similar title goes through RestEntity's helper with the shared
                        // collection, so a repeated title is written once.
                        `RestEntity$$Parcelable`.write(element8, parcel, flags, identityCollection)
                    }
                }
                parcel.writeInt(if (InjectionUtil.getField(java.lang.Boolean.TYPE, RestEntity::class.java, dataComment, "is_thumbsed_down")) 1 else 0)
                `RestEntity$$Parcelable`.write(InjectionUtil.getField(RestEntity::class.java, RestEntity::class.java, dataComment, "meta"), parcel, flags, identityCollection)
                // name is the last value, and read also ends with it, so any value appended here
                // needs a matching read after name.
                parcel.writeString(InjectionUtil.getField(String::class.java, RestEntity::class.java, dataComment, "name"))
            }
        }

    }
}
