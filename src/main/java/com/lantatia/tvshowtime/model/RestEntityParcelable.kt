/*
 * Wraps a RestEntity as an Android Parcelable using Parceler's identity scheme. Each write and
 * read passes through an IdentityCollection that gives every instance an int key, so an entity met
 * twice in one pass is written once and read back as the same object. The field data itself goes
 * through RestEntity.EntityConverter, and CREATOR rebuilds the wrapper from a parcel with a fresh
 * collection.
 */
package com.lantatia.tvshowtime.model

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

open class `RestEntity$$Parcelable`(private val restEntity: RestEntity?) : Parcelable, ParcelWrapper<RestEntity> {
    override fun getParcel() = restEntity

    // Delegates to the static write(...) method.
    override fun writeToParcel(destination: Parcel, flags: Int) {
        // A fresh collection per call means identity sharing only spans this one write.
        write(restEntity, destination, flags, IdentityCollection())
    }

    override fun describeContents() = 0

    companion object {

        @JvmStatic
        fun write(input: RestEntity?, destination: Parcel, flags: Int, identityCollection: IdentityCollection) {
            // getKey gives -1 for an instance not yet written; a known instance is written as its
            // key alone, with no payload.
            val key = identityCollection.getKey(input)
            if (key != -1) {
                destination.writeInt(key)
            } else {
                // A new instance gets its id before the payload, so read can tell a reference from
                // a full entry by whether the key is already known.
                val id = identityCollection.put(input)
                destination.writeInt(id)
                (RestEntity.EntityConverter()).toParcel(input, destination)
            }
        }

        @JvmStatic
        fun read(source: Parcel, identityCollection: IdentityCollection): RestEntity? {
            val key = source.readInt()
            // A known key returns the instance already built; a reserved key means that instance
            // is still being built, which is reported as a loop.
            return if (identityCollection.containsKey(key)) {
                if (identityCollection.isReserved(key)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                identityCollection.get(key) as RestEntity?
            } else {
                val `object` = (RestEntity.EntityConverter()).fromParcel(source)
                // Stored under the key read from the parcel so that later references to the same
                // key resolve to this object.
                identityCollection.put(key, `object`)
                `object`
            }
        }

        // Delegates to the static read(...) method.
        @JvmField
        val CREATOR: Parcelable.Creator<`RestEntity$$Parcelable`> = object : Parcelable.Creator<`RestEntity$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): `RestEntity$$Parcelable` {
                return `RestEntity$$Parcelable`(read(parcel, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`RestEntity$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }
    }
}
