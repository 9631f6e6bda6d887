/*
 * Writes and rebuilds a whole RestNewPoll, including its images and choices, through an Android
 * Parcel. The static write and read share one IdentityCollection across the poll, both
 * RestNewImage fields and every choice, so nested objects are keyed in one numbering. After the
 * leading key, fields go out in a fixed order (counts, flag, title, images, dates, id, choices,
 * lang, start_date) that read mirrors step by step. Changing one side without the other shifts
 * every later value.
 */
package com.lantatia.tvshowtime.model

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException
import java.util.ArrayList
import java.util.Date

open class `RestNewPoll$$Parcelable`(private val parcel: RestNewPoll) : Parcelable,
    ParcelWrapper<RestNewPoll> {
    override fun describeContents(): Int {
        return 0
    }

    override fun getParcel(): RestNewPoll = parcel

    override fun writeToParcel(dest: Parcel?, flags: Int) {
        write(parcel, dest!!, flags, IdentityCollection())
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<`RestNewPoll$$Parcelable`> = object : Parcelable.Creator<`RestNewPoll$$Parcelable`> {
            override fun createFromParcel(source: Parcel): `RestNewPoll$$Parcelable` {
                return `RestNewPoll$$Parcelable`(read(source, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`RestNewPoll$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun read(source: Parcel, __identityCollection: IdentityCollection): RestNewPoll {
            val __restoring = source.readInt()
            var __poll: RestNewPoll
            var __id: Int = -1
            // A key already in the table is a back-reference; a key that is only reserved means
            // the poll is still being read, so the stream refers to it in a loop.
            if (__identityCollection.containsKey(__restoring)) {
                if (__identityCollection.isReserved(__restoring)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return __identityCollection.get(__restoring) as RestNewPoll
            } else {
                __id = __identityCollection.reserve()
                // Built with the default id of -1; the real id is set from the stream further
                // down.
                __poll = RestNewPoll()
                __identityCollection.put(__id, __poll)
            }
            InjectionUtil.setField(RestNewPoll::class.java, __poll, "comment_count", source.readInt())
            InjectionUtil.setField(RestNewPoll::class.java, __poll, "like_count", source.readInt())
            // Booleans travel as ints: 1 reads back as true, any other value as false.
            InjectionUtil.setField(RestNewPoll::class.java, __poll, "published", source.readInt() == 1)
            InjectionUtil.setField(RestNewPoll::class.java, __poll, "title", source.readString())
            // Nested objects are read with this same table, so their keys share the numbering of
            // the poll and its choices.
            InjectionUtil.setField(RestNewPoll::class.java, __poll, "cover_landscape", `RestNewImage$$Parcelable`.read(source, __identityCollection))
            InjectionUtil.setField(RestNewPoll::class.java, __poll, "total_vote_count", source.readInt())
            InjectionUtil.setField(RestNewPoll::class.java, __poll, "cover", `RestNewImage$$Parcelable`.read(source, __identityCollection))
            InjectionUtil.setField(RestNewPoll::class.java, __poll, "share_count", source.readInt())
            InjectionUtil.setField(RestNewPoll::class.java, __poll, "is_expired", source.readInt() == 1)
            // Dates travel as Serializable; a null written by write reads back as null.
            InjectionUtil.setField(RestNewPoll::class.java, __poll, "expire_date", source.readSerializable() as Date?)
            InjectionUtil.setField(RestNewPoll::class.java, __poll, "id", source.readInt())

            // A size of -1 marks a null list, while 0 gives an empty list.
            val __size: Int = source.readInt()
            var _choices: ArrayList<RestNewPollChoice>? = null
            if (__size < 0) {
                _choices = null
            } else {
                _choices = ArrayList<RestNewPollChoice>(__size)
                var i = 0
                while (i < __size) {
                    // Each choice reads its own key first, so a choice already read in this pass
                    // comes back as the same object.
                    _choices!!.add(`RestNewPollChoice$$Parcelable`.read(source, __identityCollection))
                    i++
                }
            }

            InjectionUtil.setField(RestNewPoll::class.java, __poll, "choices", _choices)
            InjectionUtil.setField(RestNewPoll::class.java, __poll, "lang", source.readString())
            InjectionUtil.setField(RestNewPoll::class.java, __poll, "start_date", source.readSerializable() as Date?)
            // Registers the poll under its stream key so later back-references resolve to it.
            __identityCollection.put(__restoring, __poll)
            return __poll
        }

        @JvmStatic
        fun write(__poll: RestNewPoll, dest: Parcel, flags: Int, __identityCollection: IdentityCollection) {
            // -1 means this poll has not yet been written with this table.
            val __restoring = __identityCollection.getKey(__poll)
            if (__restoring != -1) {
                dest.writeInt(__restoring)
            } else {
                val __id = __identityCollection.put(__poll)
                dest.writeInt(__id)
                dest.writeInt(InjectionUtil.getField(Integer.TYPE, RestNewPoll::class.java, __poll, "comment_count") as Int)
                dest.writeInt(InjectionUtil.getField(Integer.TYPE, RestNewPoll::class.java, __poll, "like_count") as Int)
                dest.writeInt(if (InjectionUtil.getField(java.lang.Boolean.TYPE, RestNewPoll::class.java, __poll, "published") as Boolean) 1 else 0)
                dest.writeString(InjectionUtil.getField(String::class.java, RestNewPoll::class.java, __poll, "title") as String?)
                `RestNewImage$$Parcelable`.write(InjectionUtil.getField(RestNewImage::class.java, RestNewPoll::class.java, __poll, "cover_landscape") as RestNewImage?, dest, flags, __identityCollection)
                dest.writeInt(InjectionUtil.getField(Integer.TYPE, RestNewPoll::class.java, __poll, "total_vote_count") as Int)
                `RestNewImage$$Parcelable`.write(InjectionUtil.getField(RestNewImage::class.java, RestNewPoll::class.java, __poll, "cover") as RestNewImage?, dest, flags, __identityCollection)
                dest.writeInt(InjectionUtil.getField(Integer.TYPE, RestNewPoll::class.java, __poll, "share_count") as Int)
                dest.writeInt(if (InjectionUtil.getField(java.lang.Boolean.TYPE, RestNewPoll::class.java, __poll, "is_expired") as Boolean) 1 else 0)
                dest.writeSerializable(InjectionUtil.getField(Date::class.java, RestNewPoll::class.java, __poll, "expire_date") as Date?)
                dest.writeInt(InjectionUtil.getField(Integer.TYPE, RestNewPoll::class.java, __poll, "id") as Int)
                // Writes -1 in place of a size for a null list, which read's __size < 0 branch
                // turns back into null.
                if (InjectionUtil.getField(InjectionUtil.GenericType<List<RestNewPollChoice>>(), RestNewPoll::class.java, __poll, "choices") == null) {
                    dest.writeInt(-1)
                } else {
                    // Size first, then one record per choice: two choices give 2 followed by two
                    // key-led choice records.
                    dest.writeInt(InjectionUtil.getField(InjectionUtil.GenericType<List<RestNewPollChoice>>(), RestNewPoll::class.java, __poll, "choices").size)
                    for (_choice in InjectionUtil.getField(InjectionUtil.GenericType<List<RestNewPollChoice>>(), RestNewPoll::class.java, __poll, "choices")) {
                        `RestNewPollChoice$$Parcelable`.write(_choice, dest, flags, __identityCollection)
                    }
                }
                dest.writeString(InjectionUtil.getField(String::class.java, RestNewPoll::class.java, __poll, "lang") as String?)
                // start_date closes the record, matching its place as the last value read.
                dest.writeSerializable(InjectionUtil.getField(Date::class.java, RestNewPoll::class.java, __poll, "start_date") as Date?)
            }
        }
    }

}
