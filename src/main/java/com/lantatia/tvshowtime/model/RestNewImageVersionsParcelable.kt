/*
 * Parcelable wrapper for RestNewImageVersions that writes its three url strings into an Android
 * Parcel and reads them back by reflection. Each object is prefixed by an IdentityCollection key,
 * so a repeated instance is sent once and is then referenced by key.
 */
package com.lantatia.tvshowtime.model

import android.os.Parcel
import android.os.Parcelable

import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `RestNewImageVersions$$Parcelable` constructor(private
                                                 var restNewImageVersions: RestNewImageVersions?) : Parcelable, ParcelWrapper<RestNewImageVersions> {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Used when this wrapper is the top-level Parcelable; RestNewImage$$Parcelable instead
        // calls write directly and passes its own identityMap.
        `RestNewImageVersions$$Parcelable`.write(
            restNewImageVersions, parcel, flags,
                IdentityCollection())
    }

    override fun getParcel(): RestNewImageVersions? {
        return restNewImageVersions
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<`RestNewImageVersions$$Parcelable`> = object : Parcelable.Creator<`RestNewImageVersions$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): `RestNewImageVersions$$Parcelable`? {
                return `RestNewImageVersions$$Parcelable`(`RestNewImageVersions$$Parcelable`.read(
                        parcel, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`RestNewImageVersions$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun read(parcel: Parcel, identityMap : IdentityCollection): RestNewImageVersions {
            val identity = parcel.readInt()
            // A key that is reserved but not yet filled means a reference back to an object still
            // being read, and reading stops with ParcelerRuntimeException.
            if (identityMap.containsKey(identity)) {
                if (identityMap.isReserved(identity)) {
                    throw ParcelerRuntimeException(
                            "An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return identityMap.get<RestNewImageVersions>(identity)
            }
            // Reserve a slot first so that reference cycles can be detected while the fields are read
            val reservation = identityMap.reserve()
            // The properties are val, so reflection sets them on the all-null object created here
            // rather than passing them through the constructor.
            val restNewImageVersions = RestNewImageVersions()
            identityMap.put(reservation, restNewImageVersions)
            // The order is small, big, medium, not the declaration order; write uses the same
            // order, and the two must change together. For example, writing "s","b","m" and then
            // reading medium before big would swap those urls.
            InjectionUtil.setField(RestNewImageVersions::class.java, restNewImageVersions, "small", parcel.readString())
            InjectionUtil.setField(RestNewImageVersions::class.java, restNewImageVersions, "big", parcel.readString())
            InjectionUtil.setField(RestNewImageVersions::class.java, restNewImageVersions, "medium", parcel.readString())
            // Maps the parcel's key to the finished object, so a later occurrence of the same key
            // returns this instance.
            identityMap.put(identity, restNewImageVersions)
            return restNewImageVersions
        }

        @JvmStatic
        fun write(restNewImageVersions: RestNewImageVersions?, parcel: Parcel, flags: Int, identityMap: IdentityCollection) {
            val key = identityMap.getKey(restNewImageVersions)
            if (key != -1) {
                parcel.writeInt(key)
            } else {
                // put records the object and returns its new key, which is written before the
                // fields so that read can reserve and register it.
                parcel.writeInt(identityMap.put(restNewImageVersions))
                parcel.writeString(InjectionUtil.getField(String::class.java, RestNewImageVersions::class.java, restNewImageVersions, "small"))
                parcel.writeString(InjectionUtil.getField(String::class.java, RestNewImageVersions::class.java, restNewImageVersions, "big"))
                parcel.writeString(InjectionUtil.getField(String::class.java, RestNewImageVersions::class.java, restNewImageVersions, "medium"))
            }
        }
    }
}
