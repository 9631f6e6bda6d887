/*
 * Parcelable wrapper for RestNewLike: write stores the creation date as a Serializable and hands
 * the user to the RestNewUser wrapper, and read rebuilds both in the same order. Keys from a
 * shared IdentityCollection let an already written like be sent as its key alone.
 */
package com.lantatia.tvshowtime.model

import android.os.Parcel
import android.os.Parcelable

import java.util.Date

import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `RestNewLike$$Parcelable` constructor(private
                                                 var restNewLike: RestNewLike?) : Parcelable, ParcelWrapper<RestNewLike> {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        `RestNewLike$$Parcelable`.write(restNewLike, parcel, flags,
                IdentityCollection())
    }

    override fun getParcel(): RestNewLike? {
        return restNewLike
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<`RestNewLike$$Parcelable`> = object : Parcelable.Creator<`RestNewLike$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): `RestNewLike$$Parcelable`? {
                return `RestNewLike$$Parcelable`(read(
                        parcel, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`RestNewLike$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun read(parcel: Parcel, identityMap : IdentityCollection): RestNewLike {
            val identity = parcel.readInt()
            // Seeing a key again returns the earlier instance; a key that is only reserved means a
            // cycle back into an unfinished like, so reading stops with ParcelerRuntimeException.
            if (identityMap.containsKey(identity)) {
                if (identityMap.isReserved(identity)) {
                    throw ParcelerRuntimeException(
                            "An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return identityMap.get<RestNewLike>(identity)
            }
            // Reserve a slot first so that reference cycles can be detected while the fields are read
            val reservation = identityMap.reserve()
            // The fields are val, so reflection sets them on this default object after its slot is
            // reserved.
            val restNewLike = RestNewLike()
            identityMap.put(reservation, restNewLike)
            // created_at comes first and user second, matching write; the nested read shares
            // identityMap with this one.
            InjectionUtil.setField(RestNewLike::class.java, restNewLike, "created_at", parcel.readSerializable() as Date?)
            InjectionUtil.setField(RestNewLike::class.java, restNewLike, "user", `RestNewUser$$Parcelable`.read(parcel, identityMap))
            identityMap.put(identity, restNewLike)
            return restNewLike
        }

        @JvmStatic
        fun write(restNewLike: RestNewLike?, parcel: Parcel, flags: Int, identityMap: IdentityCollection) {
            val key = identityMap.getKey(restNewLike)
            if (key != -1) {
                parcel.writeInt(key)
            } else {
                parcel.writeInt(identityMap.put(restNewLike))
                // A null date goes through writeSerializable and comes back as null through the
                // cast to Date?.
                parcel.writeSerializable(InjectionUtil.getField(java.util.Date::class.java, RestNewLike::class.java, restNewLike, "created_at"))
                // The same identityMap is passed down, so the user is tracked in the same
                // collection as this like.
                `RestNewUser$$Parcelable`.write(InjectionUtil.getField(RestNewUser::class.java, RestNewLike::class.java, restNewLike, "user"), parcel, flags, identityMap)
            }
        }
    }
}
