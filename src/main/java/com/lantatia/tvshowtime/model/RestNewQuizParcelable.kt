/*
 * Copies a RestNewQuiz into an Android Parcel and back, field by field, through Parceler's
 * reflective InjectionUtil. writeToParcel and CREATOR each start a fresh IdentityCollection. That
 * collection is then passed down to the nested question, user, image and result writers and
 * readers, so one instance referenced twice goes into the parcel once and comes back as a single
 * shared object. read must consume values in exactly the order write produced them. Any field
 * added to the model needs a matching step in both methods, at the same position.
 */
package com.lantatia.tvshowtime.model

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

/**
 * Parcelable wrapper that holds one RestNewQuiz, which may be null, and hands it to the shared
 * static write and read routines.
 */
class `RestNewQuiz$$Parcelable`(private val restNewQuiz: RestNewQuiz?) : Parcelable, ParcelWrapper<RestNewQuiz> {

    /**
     * A new IdentityCollection per top-level write means identity keys are numbered only within
     * this one parcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        write(restNewQuiz, parcel, flags, IdentityCollection())
    }

    /**
     * Zero declares that the parcel carries no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Returns the wrapped quiz as given to the constructor, or the one rebuilt by
     * createFromParcel, which can be null.
     */
    override fun getParcel(): RestNewQuiz? {
        return restNewQuiz
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`RestNewQuiz$$Parcelable`> = object : Parcelable.Creator<`RestNewQuiz$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): `RestNewQuiz$$Parcelable` {
                // Reading starts with an empty collection, mirroring the fresh one used by
                // writeToParcel.
                return `RestNewQuiz$$Parcelable`(read(parcel, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`RestNewQuiz$$Parcelable`?> {
                // Slots start out null, as the Parcelable.Creator contract allows.
                return arrayOfNulls<`RestNewQuiz$$Parcelable`>(size)
            }

        }

        /**
         * Rebuilds a quiz from the parcel. A key that is already known returns the earlier
         * instance, and a new key reads the full field sequence.
         */
        @JvmStatic
        fun read(parcel: Parcel, collection: IdentityCollection): RestNewQuiz? {
            val identity = parcel.readInt()
            // A known key either points to a finished object, which is returned as is, or to one
            // still being built, which means a cycle, and then the read fails.
            if (collection.containsKey(identity)) {
                if (collection.isReserved(identity)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                } else {
                    return collection.get(identity) as RestNewQuiz?
                }
            } else {
                // The no-argument constructor gives id -1; the real id is injected later, when its
                // value is reached in the stream.
                val obj = RestNewQuiz()
                // The object is registered before its fields are read and again under the written
                // identity at the end, so later references to that identity resolve to this same
                // instance.
                val id = collection.reserve()
                collection.put(id, obj)
                // Booleans travel as ints, and only 1 reads as true, so any other value gives
                // false.
                InjectionUtil.setField(RestNewQuiz::class.java, obj, "is_published", parcel.readInt() == 1)
                // A negative count stands for a null list
                val questions: Int = parcel.readInt()
                var questionsCollection: List<RestNewQuizQuestion?>? = null
                // A count of 0 yields an empty list, not null. A count of 3 reads three question
                // records in a row, each starting with its own identity int.
                if (questions >= 0) {
                    questionsCollection = ArrayList(questions)
                    for(i in 0 until questions) {
                        questionsCollection.add(`RestNewQuizQuestion$$Parcelable`.read(parcel, collection))
                    }
                }
                InjectionUtil.setField(RestNewQuiz::class.java, obj, "questions", questionsCollection)
                InjectionUtil.setField(RestNewQuiz::class.java, obj, "description", parcel.readString())
                InjectionUtil.setField(RestNewQuiz::class.java, obj, "range", parcel.readString())
                InjectionUtil.setField(RestNewQuiz::class.java, obj, "title", parcel.readString())
                InjectionUtil.setField(RestNewQuiz::class.java, obj, "expiration_date", parcel.readString())
                // Nested reads share the same collection, so an image already seen earlier in this
                // parcel comes back as the same object.
                InjectionUtil.setField(RestNewQuiz::class.java, obj, "cover_landscape", `RestNewImage$$Parcelable`.read(parcel, collection))
                InjectionUtil.setField(RestNewQuiz::class.java, obj, "is_team", parcel.readInt() == 1)
                val friends: Int = parcel.readInt()
                var friendsCollection: List<RestNewUser?>? = null
                if (friends >= 0) {
                    friendsCollection = ArrayList(friends)
                    for(i in 0 until friends) {
                        friendsCollection.add(`RestNewUser$$Parcelable`.read(parcel, collection))
                    }
                }
                InjectionUtil.setField(RestNewQuiz::class.java, obj, "friends", friendsCollection)
                InjectionUtil.setField(RestNewQuiz::class.java, obj, "finished_count", parcel.readInt())
                InjectionUtil.setField(RestNewQuiz::class.java, obj, "cover", `RestNewImage$$Parcelable`.read(parcel, collection))
                InjectionUtil.setField(RestNewQuiz::class.java, obj, "started_count", parcel.readInt())
                InjectionUtil.setField(RestNewQuiz::class.java, obj, "is_expired", parcel.readInt() == 1)
                InjectionUtil.setField(RestNewQuiz::class.java, obj, "time_limit_per_question", parcel.readInt())
                // id is a constructor val, so it can only be set here through reflection, not by
                // assignment.
                InjectionUtil.setField(RestNewQuiz::class.java, obj, "id", parcel.readInt())
                InjectionUtil.setField(RestNewQuiz::class.java, obj, "lang", parcel.readString())
                InjectionUtil.setField(RestNewQuiz::class.java, obj, "friend_count", parcel.readInt())
                InjectionUtil.setField(RestNewQuiz::class.java, obj, "my_result", `RestNewQuizResult$$Parcelable`.read(parcel, collection))
                collection.put(identity, obj)
                return obj
            }
        }

        @JvmStatic
        fun write(restNewQuiz: RestNewQuiz?, parcel: Parcel, flags: Int, collection: IdentityCollection) {
            val identity = collection.getKey(restNewQuiz)
            // A known instance writes just its key. For example, a user listed twice among friends
            // gets its fields on the first write, while the second write emits only the key, which
            // read turns back into the first object.
            if (identity != -1) {
                parcel.writeInt(identity)
            } else {
                // put registers the instance and returns its new key, which goes ahead of the
                // fields so read can register it under the same key.
                parcel.writeInt(collection.put(restNewQuiz))
                parcel.writeInt(if(InjectionUtil.getField<Boolean>(Boolean::class.java, RestNewQuiz::class.java, restNewQuiz, "is_published")) 1 else 0)
                val restNewQuestionList = InjectionUtil.GenericType<List<RestNewQuizQuestion>>()
                val restNewQuizQuestionList = InjectionUtil.getField<List<RestNewQuizQuestion>>(restNewQuestionList, RestNewQuiz::class.java, restNewQuiz, "questions")
                // A null list is written as count -1 and no elements; otherwise the size comes
                // first, then each element in list order.
                if(restNewQuizQuestionList == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(restNewQuizQuestionList.size)
                    for(obj in restNewQuizQuestionList) {
                        `RestNewQuizQuestion$$Parcelable`.write(obj, parcel, flags, collection)
                    }
                }
                parcel.writeString(InjectionUtil.getField<String>(String::class.java, RestNewQuiz::class.java, restNewQuiz, "description"))
                parcel.writeString(InjectionUtil.getField<String>(String::class.java, RestNewQuiz::class.java, restNewQuiz, "range"))
                parcel.writeString(InjectionUtil.getField<String>(String::class.java, RestNewQuiz::class.java, restNewQuiz, "title"))
                parcel.writeString(InjectionUtil.getField<String>(String::class.java, RestNewQuiz::class.java, restNewQuiz, "expiration_date"))
                // Nested objects are written with the same collection, so their identities share
                // the numbering used by this quiz.
                `RestNewImage$$Parcelable`.write(InjectionUtil.getField<RestNewImage>(RestNewImage::class.java, RestNewQuiz::class.java, restNewQuiz, "cover_landscape"), parcel, flags, collection)
                parcel.writeInt(if(InjectionUtil.getField<Boolean>(Boolean::class.java, RestNewQuiz::class.java, restNewQuiz, "is_team")) 1 else 0)
                val restNewUserList = InjectionUtil.GenericType<List<RestNewUser>>()
                val restNewUsereList = InjectionUtil.getField<List<RestNewUser>>(restNewUserList, RestNewQuiz::class.java, restNewQuiz, "friends")
                if(restNewUsereList == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(restNewUsereList.size)
                    for(obj in restNewUsereList) {
                        `RestNewUser$$Parcelable`.write(obj, parcel, flags, collection)
                    }
                }
                // The ints are written in the same mixed order as the reads: finished_count,
                // cover, started_count, is_expired, time_limit_per_question, id, lang,
                // friend_count, my_result.
                parcel.writeInt(InjectionUtil.getField<Int>(Int::class.java, RestNewQuiz::class.java, restNewQuiz, "finished_count"))
                `RestNewImage$$Parcelable`.write(InjectionUtil.getField<RestNewImage>(RestNewImage::class.java, RestNewQuiz::class.java, restNewQuiz, "cover"), parcel, flags, collection)
                parcel.writeInt(InjectionUtil.getField<Int>(Int::class.java, RestNewQuiz::class.java, restNewQuiz, "started_count"))
                parcel.writeInt(if(InjectionUtil.getField<Boolean>(Boolean::class.java, RestNewQuiz::class.java, restNewQuiz, "is_expired")) 1 else 0)
                parcel.writeInt(InjectionUtil.getField<Int>(Int::class.java, RestNewQuiz::class.java, restNewQuiz, "time_limit_per_question"))
                parcel.writeInt(InjectionUtil.getField<Int>(Int::class.java, RestNewQuiz::class.java, restNewQuiz, "id"))
                parcel.writeString(InjectionUtil.getField<String>(String::class.java, RestNewQuiz::class.java, restNewQuiz, "lang"))
                parcel.writeInt(InjectionUtil.getField<Int>(Int::class.java, RestNewQuiz::class.java, restNewQuiz, "friend_count"))
                `RestNewQuizResult$$Parcelable`.write(InjectionUtil.getField<RestNewQuizResult>(RestNewQuizResult::class.java, RestNewQuiz::class.java, restNewQuiz, "my_result"), parcel, flags, collection)
            }
        }
    }
}
