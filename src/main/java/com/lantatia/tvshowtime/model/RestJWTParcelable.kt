/*
 * Carries a RestJWT across an Android Parcel with the same identity-keyed scheme as the RestEvent
 * wrapper: an identity key, then jwt_token and id as strings. Each parcel write or read starts a
 * fresh IdentityCollection. read must take the strings in the order write puts them.
 */
package com.lantatia.tvshowtime.model

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

@Suppress("UNCHECKED_CAST")
class `RestJWT$$Parcelable`(private val restJWT: RestJWT) : Parcelable, ParcelWrapper<RestJWT> {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        write(restJWT, dest, flags, IdentityCollection())
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun getParcel(): RestJWT {
        return restJWT
    }

    companion object {
        @JvmStatic
        fun write(input: RestJWT, dest: Parcel, flags: Int, identityCollection: IdentityCollection) {
            // -1 means this instance was not yet written in this pass; otherwise only its key goes
            // out.
            val keyId = identityCollection.getKey(input)
            if (keyId != -1) {
                dest.writeInt(keyId)
            } else {
                dest.writeInt(identityCollection.put(input))
                // jwt_token goes before id, and read takes them in this same order, so swapping
                // either side swaps the two values.
                dest.writeString(InjectionUtil.getField(String::class.java, RestJWT::class.java, input, "jwt_token") as String?)
                dest.writeString(InjectionUtil.getField(String::class.java, RestJWT::class.java, input, "id") as String?)
            }

        }

        @JvmStatic
        fun read(dest: Parcel, identityCollection: IdentityCollection): RestJWT {
            val id = dest.readInt()
            return if (identityCollection.containsKey(id)) {
                if (identityCollection.isReserved(id)) {
                    // A reserved key means this object is still being built, so no finished
                    // instance exists to return.
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                } else {
                    identityCollection.get(id) as RestJWT
                }
            } else {
                // Reserving first marks the object as in progress while its strings are read.
                val reservation = identityCollection.reserve()
                val jwt = RestJWT()
                identityCollection.put(reservation, jwt)
                InjectionUtil.setField(RestJWT::class.java, jwt, "jwt_token", dest.readString())
                InjectionUtil.setField(RestJWT::class.java, jwt, "id", dest.readString())
                // Registering under the stream's key lets a repeated key later in this pass return
                // this same object.
                identityCollection.put(id, jwt)
                jwt
            }
        }

        @JvmField
        val CREATOR: Parcelable.Creator<`RestJWT$$Parcelable`> = object : Parcelable.Creator<`RestJWT$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): `RestJWT$$Parcelable` {
                // A new IdentityCollection per read means keys resolve only within this one
                // parcel.
                return `RestJWT$$Parcelable`(read(parcel, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`RestJWT$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }
    }
}
