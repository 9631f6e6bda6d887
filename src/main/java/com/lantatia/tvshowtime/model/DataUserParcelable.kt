/*
 * Lets a DataUser cross Android Parcel boundaries by wrapping it in a Parcelable whose
 * CREATOR.read and write mirror each other exactly. A written record is one identity int, ten
 * Longs, the id int, then two more Longs, all in one fixed order. IdentityCollection maps
 * instances to ints so an object seen twice in one parcel is written once and later read back as a
 * reference. Fields are reached by name through InjectionUtil reflection, because the data class
 * exposes only vals. The instance methods delegate to the companion, each starting from a fresh
 * IdentityCollection.
 */
package com.lantatia.tvshowtime.model

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `DataUser$$Parcelable`(dataUser: DataUser) : Parcelable, ParcelWrapper<DataUser> {

    /**
     * Nullable only so init can assign it; it is set from the non-null constructor argument, which
     * writeToParcel and getParcel then unwrap with !!.
     */
    private var dataUser: DataUser? = null

    /**
     * Naming the companion CREATOR makes Kotlin emit a static field of that name on the outer
     * class, which is the field Android looks up to rebuild this Parcelable.
     */
    companion object CREATOR : Parcelable.Creator<`DataUser$$Parcelable`> {
        override fun createFromParcel(parcel: Parcel): `DataUser$$Parcelable` {
            // Each top-level read gets its own IdentityCollection, so identities are only shared
            // within one parcel.
            return `DataUser$$Parcelable`(read(parcel, IdentityCollection()))
        }

        override fun newArray(size: Int): Array<`DataUser$$Parcelable`?> {
            return arrayOfNulls(size)
        }

        @JvmStatic
        fun read(parcel: Parcel, identityCollection: IdentityCollection): DataUser {
            // The identity int always comes first, before any field, so the reader can tell a
            // back-reference from a full record.
            val identity = parcel.readInt()
            if (identityCollection.containsKey(identity)) {
                // A reserved but unfilled identity means this same object is still being built
                // further up the stack, so returning it would hand out a half-built instance.
                if (identityCollection.isReserved(identity)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                } else {
                    return identityCollection.get(identity) as DataUser
                }
            } else {
                // Reserving a slot before reading fields makes a nested reference to this object
                // hit the reserved check instead of recursing forever.
                val reservation = identityCollection.reserve()
                // The setField calls below must read in exactly the order write emits, since a
                // Parcel has no field names: one Int (id) sits between list_last_action_time and
                // movie_follow_last_action_time.
                val data_user__entity_ = DataUser()
                //      DataUser
                identityCollection.put(reservation, data_user__entity_)


                // movie_watch_last_action_time: Long
                InjectionUtil.setField(DataUser::class.java, data_user__entity_, "movie_watch_last_action_time", parcel.readLong())


                // series_watch_last_action_time: Long
                InjectionUtil.setField(DataUser::class.java, data_user__entity_, "series_watch_last_action_time", parcel.readLong())


                // series_follow_last_action_time: Long
                InjectionUtil.setField(DataUser::class.java, data_user__entity_, "series_follow_last_action_time", parcel.readLong())


                // user_follow_last_action_time: Long
                InjectionUtil.setField(DataUser::class.java, data_user__entity_, "user_follow_last_action_time", parcel.readLong())


                // series_image_last_action_time: Long
                InjectionUtil.setField(DataUser::class.java, data_user__entity_, "series_image_last_action_time", parcel.readLong())


                // series_recommendation_last_action_time: Long
                InjectionUtil.setField(DataUser::class.java, data_user__entity_, "series_recommendation_last_action_time", parcel.readLong())


                // movie_comment_last_action_time: Long
                InjectionUtil.setField(DataUser::class.java, data_user__entity_, "movie_comment_last_action_time", parcel.readLong())


                // lang_setting_last_action_time: Long
                InjectionUtil.setField(DataUser::class.java, data_user__entity_, "lang_setting_last_action_time", parcel.readLong())


                // user_edit_profile_last_action_time: Long
                InjectionUtil.setField(DataUser::class.java, data_user__entity_, "user_edit_profile_last_action_time", parcel.readLong())


                // list_last_action_time: Long
                InjectionUtil.setField(DataUser::class.java, data_user__entity_, "list_last_action_time", parcel.readLong())


                // id: Int
                InjectionUtil.setField(DataUser::class.java, data_user__entity_, "id", parcel.readInt())


                // movie_follow_last_action_time: Long
                InjectionUtil.setField(DataUser::class.java, data_user__entity_, "movie_follow_last_action_time", parcel.readLong())


                // series_comment_last_action_time: Long
                InjectionUtil.setField(DataUser::class.java, data_user__entity_, "series_comment_last_action_time", parcel.readLong())


                // Registers the finished object under the identity written by the sender, so later
                // references in the same parcel resolve to it.
                identityCollection.put(identity, data_user__entity_)
                return data_user__entity_
            }
        }

        @JvmStatic
        fun write(data_user__entity_: DataUser, parcel: Parcel, flags: Int, identityCollection: IdentityCollection) {
            // getKey gives -1 for an instance not yet written in this IdentityCollection.
            val identity = identityCollection.getKey(data_user__entity_)
            if (identity != -1) {
                //its already serialized, we only need a reference
                parcel.writeInt(identity)
            } else {
                // put assigns a new key and returns it; writing that key lets read register the
                // object under the same number.
                parcel.writeInt(identityCollection.put(data_user__entity_))

                // Order here must match read exactly; for example, moving the id write would shift
                // every later value by four bytes and corrupt the remaining fields.
                parcel.writeLong(InjectionUtil.getField(java.lang.Long.TYPE, DataUser::class.java, data_user__entity_, "movie_watch_last_action_time") as Long)
                parcel.writeLong(InjectionUtil.getField(java.lang.Long.TYPE, DataUser::class.java, data_user__entity_, "series_watch_last_action_time") as Long)
                parcel.writeLong(InjectionUtil.getField(java.lang.Long.TYPE, DataUser::class.java, data_user__entity_, "series_follow_last_action_time") as Long)
                parcel.writeLong(InjectionUtil.getField(java.lang.Long.TYPE, DataUser::class.java, data_user__entity_, "user_follow_last_action_time") as Long)
                parcel.writeLong(InjectionUtil.getField(java.lang.Long.TYPE, DataUser::class.java, data_user__entity_, "series_image_last_action_time") as Long)
                parcel.writeLong(InjectionUtil.getField(java.lang.Long.TYPE, DataUser::class.java, data_user__entity_, "series_recommendation_last_action_time") as Long)
                parcel.writeLong(InjectionUtil.getField(java.lang.Long.TYPE, DataUser::class.java, data_user__entity_, "movie_comment_last_action_time") as Long)
                parcel.writeLong(InjectionUtil.getField(java.lang.Long.TYPE, DataUser::class.java, data_user__entity_, "lang_setting_last_action_time") as Long)
                parcel.writeLong(InjectionUtil.getField(java.lang.Long.TYPE, DataUser::class.java, data_user__entity_, "user_edit_profile_last_action_time") as Long)
                parcel.writeLong(InjectionUtil.getField(java.lang.Long.TYPE, DataUser::class.java, data_user__entity_, "list_last_action_time") as Long)
                // The id is the only Int field, so it uses Integer.TYPE and writeInt while all
                // others use writeLong.
                parcel.writeInt(InjectionUtil.getField(Integer.TYPE, DataUser::class.java, data_user__entity_, "id") as Int)
                parcel.writeLong(InjectionUtil.getField(java.lang.Long.TYPE, DataUser::class.java, data_user__entity_, "movie_follow_last_action_time") as Long)
                parcel.writeLong(InjectionUtil.getField(java.lang.Long.TYPE, DataUser::class.java, data_user__entity_, "series_comment_last_action_time") as Long)


            }
        }
    }

    init {
        this.dataUser = dataUser
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A new IdentityCollection per call means references are only deduplicated within this one
        // write.
        write(dataUser!!, parcel, flags, IdentityCollection())
    }

    override fun describeContents(): Int {
        // Zero signals that the parcel holds no file descriptors.
        return 0
    }

    /**
     * ParcelWrapper accessor Parceler uses to unwrap the DataUser after createFromParcel.
     */
    override fun getParcel(): DataUser {
        return dataUser!!
    }

}
