/*
 * Wraps a DataTrackWDYWSourceNetwork so it can pass through an Android Parcel, copying its six
 * string fields by reflection. writeToParcel and CREATOR hand off to the companion's write and
 * read, each with a fresh IdentityCollection. Each instance gets an integer identity. Its first
 * occurrence writes the id and then the fields, and later occurrences write only the id. So read
 * must consume fields in exactly the order write emits them.
 */
package com.lantatia.tvshowtime.model

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

// Parceler resolves this wrapper by its generated class name.
class `DataTrackWDYWSourceNetwork$$Parcelable` : Parcelable, ParcelWrapper<DataTrackWDYWSourceNetwork> {

    private val network: DataTrackWDYWSourceNetwork

    constructor(network: DataTrackWDYWSourceNetwork) {
        this.network = network
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        write(network, parcel, flags, IdentityCollection())
    }

    override fun getParcel(): DataTrackWDYWSourceNetwork {
        return network
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where Android looks when rebuilding
         * the wrapper.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<`DataTrackWDYWSourceNetwork$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): `DataTrackWDYWSourceNetwork$$Parcelable` {
                // A new IdentityCollection here means identities are shared only within this one
                // read.
                return `DataTrackWDYWSourceNetwork$$Parcelable`(read(parcel, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`DataTrackWDYWSourceNetwork$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Example: if one parcel holds the same network twice, the first read builds a fresh
         * object. The second finds that id in identityCollection and returns the same instance.
         */
        @JvmStatic
        fun read(parcel: Parcel, identityCollection: IdentityCollection): DataTrackWDYWSourceNetwork {
            val identity = parcel.readInt()

            if (identityCollection.containsKey(identity)) {
                // A reserved id means that object is still being built, so a reference back to it
                // cannot be resolved.
                if (identityCollection.isReserved(identity)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                } else {
                    return identityCollection.get(identity) as DataTrackWDYWSourceNetwork
                }
            } else {
                // The empty object is registered under a reservation before any of its fields are
                // read.
                val reservation = identityCollection.reserve()
                val `object` = DataTrackWDYWSourceNetwork()
                identityCollection.put(reservation, `object`)
                // Fields are read in the order network_id, name_slug, platform_type, external_id,
                // language, platform. This matches write, not the data class's declaration order,
                // and reordering only one side assigns strings to the wrong fields.
                InjectionUtil.setField(DataTrackWDYWSourceNetwork::class.java, `object`, "network_id", parcel.readString())
                InjectionUtil.setField(DataTrackWDYWSourceNetwork::class.java, `object`, "name_slug", parcel.readString())
                InjectionUtil.setField(DataTrackWDYWSourceNetwork::class.java, `object`, "platform_type", parcel.readString())
                InjectionUtil.setField(DataTrackWDYWSourceNetwork::class.java, `object`, "external_id", parcel.readString())
                InjectionUtil.setField(DataTrackWDYWSourceNetwork::class.java, `object`, "language", parcel.readString())
                InjectionUtil.setField(DataTrackWDYWSourceNetwork::class.java, `object`, "platform", parcel.readString())
                // Storing the object under the parcel's identity lets later references to that id
                // resolve to it.
                identityCollection.put(identity, `object`)
                return `object`
            }
        }

        @JvmStatic
        fun write(`object`: DataTrackWDYWSourceNetwork?, parcel: Parcel, flags: Int, identityCollection: IdentityCollection) {
            // getKey yields -1 for an object not yet written through this collection.
            val identity = identityCollection.getKey(`object`)

            if (identity != -1) {
                // The object was already written, so only its identity goes out, and read maps it
                // back to the cached instance.
                parcel.writeInt(identity)
            } else {
                // put assigns a new identity, which is written before the fields so read sees it
                // first.
                parcel.writeInt(identityCollection.put(`object`))
                parcel.writeString(InjectionUtil.getField(String::class.java, DataTrackWDYWSourceNetwork::class.java, `object`, "network_id"))
                parcel.writeString(InjectionUtil.getField(String::class.java, DataTrackWDYWSourceNetwork::class.java, `object`, "name_slug"))
                parcel.writeString(InjectionUtil.getField(String::class.java, DataTrackWDYWSourceNetwork::class.java, `object`, "platform_type"))
                parcel.writeString(InjectionUtil.getField(String::class.java, DataTrackWDYWSourceNetwork::class.java, `object`, "external_id"))
                parcel.writeString(InjectionUtil.getField(String::class.java, DataTrackWDYWSourceNetwork::class.java, `object`, "language"))
                parcel.writeString(InjectionUtil.getField(String::class.java, DataTrackWDYWSourceNetwork::class.java, `object`, "platform"))
            }
        }
    }
}
