/*
 * Writes a DataWatchSource into an Android Parcel and rebuilds it, reading and setting each field
 * by reflection, including the vote fields inherited from RestVotable. Both directions share an
 * IdentityCollection, so an instance met twice in one parcel is written in full once and
 * afterwards only as its id, and is read back as that same object. writeToParcel and CREATOR each
 * start a fresh collection, while the static read and write accept one from an enclosing wrapper
 * so nested objects share it. A Parcel carries no field names, so the field order in write must
 * match read exactly.
 */
package com.lantatia.tvshowtime.model

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

// Parceler looks this wrapper up by the "$$Parcelable" class name
class `DataWatchSource$$Parcelable`(private val dataWatchSource: DataWatchSource) : Parcelable, ParcelWrapper<DataWatchSource> {

    /**
     * Returns the wrapped instance itself.
     */
    override fun getParcel(): DataWatchSource {
        return dataWatchSource
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Because each top-level call gets a new collection, ids restart for every parcel written this
     * way.
     */
    override fun writeToParcel(parcel: Parcel, i: Int) {
        write(dataWatchSource, parcel, i, IdentityCollection())
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<`DataWatchSource$$Parcelable`> = object : Parcelable.Creator<`DataWatchSource$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): `DataWatchSource$$Parcelable` {
                // Ids read back here resolve only against instances built within this same call.
                return `DataWatchSource$$Parcelable`(`DataWatchSource$$Parcelable`.read(parcel, IdentityCollection()))
            }

            override fun newArray(i: Int): Array<`DataWatchSource$$Parcelable`?> {
                return arrayOfNulls(i)
            }
        }

        @JvmStatic
        fun read(parcel: Parcel, identityCollection: IdentityCollection): DataWatchSource {
            val i = parcel.readInt()
            if (identityCollection.containsKey(i)) {
                // A reserved id means this instance is still being built further up the call
                // stack, so returning it would hand back a half-filled object.
                if (identityCollection.isReserved(i)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                } else {
                    return identityCollection.get(i)
                }
            }
            // The empty instance is reserved and stored before any fields are read, so nested
            // reads can detect a reference back to it.
            val reservedId = identityCollection.reserve()
            // The instance starts from default values and is filled by reflection, which also sets
            // external_id even though it is a val.
            val dataWatchSource = DataWatchSource()
            identityCollection.put(reservedId, dataWatchSource)
            InjectionUtil.setField(DataWatchSource::class.java, dataWatchSource, "app_link", parcel.readString())
            InjectionUtil.setField(DataWatchSource::class.java, dataWatchSource, "logo_name", parcel.readString())
            InjectionUtil.setField(DataWatchSource::class.java, dataWatchSource, "logo_url", parcel.readString())
            InjectionUtil.setField(DataWatchSource::class.java, dataWatchSource, "app_bundle_id", parcel.readString())
            InjectionUtil.setField(DataWatchSource::class.java, dataWatchSource, "external_id", parcel.readString())
            InjectionUtil.setField(DataWatchSource::class.java, dataWatchSource, "language", parcel.readString())
            InjectionUtil.setField(DataWatchSource::class.java, dataWatchSource, "display_name", parcel.readString())
            // The logos are read by their own wrapper at exactly this point in the stream, using
            // the same collection. Their position must match the one used in write.
            InjectionUtil.setField(DataWatchSource::class.java, dataWatchSource, "logos", `DataNetworkLogos$$Parcelable`.read(parcel, identityCollection))
            InjectionUtil.setField(DataWatchSource::class.java, dataWatchSource, "app_download_link", parcel.readString())
            InjectionUtil.setField(DataWatchSource::class.java, dataWatchSource, "platform", parcel.readString())
            InjectionUtil.setField(DataWatchSource::class.java, dataWatchSource, "app_name", parcel.readString())
            InjectionUtil.setField(DataWatchSource::class.java, dataWatchSource, "network_id", parcel.readString())
            InjectionUtil.setField(DataWatchSource::class.java, dataWatchSource, "name_slug", parcel.readString())
            InjectionUtil.setField(DataWatchSource::class.java, dataWatchSource, "platform_type", parcel.readString())
            InjectionUtil.setField(DataWatchSource::class.java, dataWatchSource, "logo_color", parcel.readString())
            // Booleans are sent as ints, and any value other than 1 reads back as false.
            InjectionUtil.setField(RestVotable::class.java, dataWatchSource, "is_voted", parcel.readInt() == 1)
            InjectionUtil.setField(RestVotable::class.java, dataWatchSource, "percentage", parcel.readDouble())
            InjectionUtil.setField(RestVotable::class.java, dataWatchSource, "vote_count", parcel.readInt())
            // Stores the instance under the id read from the stream, which is the key that later
            // back-references in the stream use.
            identityCollection.put(i, dataWatchSource)
            return dataWatchSource
        }

        @JvmStatic
        fun write(dataWatchSource : DataWatchSource?, parcel: Parcel, i: Int, identityCollection: IdentityCollection) {
            val id = identityCollection.getKey(dataWatchSource)
            if (id != -1) {
                parcel.writeInt(id)
            } else {
                // put assigns the id before any fields are written, so a nested reference back to
                // this instance is written as an id.
                val id1 = identityCollection.put(dataWatchSource)
                parcel.writeInt(id1)
                parcel.writeString(InjectionUtil.getField(String::class.java, DataWatchSource::class.java, dataWatchSource, "app_link"))
                parcel.writeString(InjectionUtil.getField(String::class.java, DataWatchSource::class.java, dataWatchSource, "logo_name"))
                parcel.writeString(InjectionUtil.getField(String::class.java, DataWatchSource::class.java, dataWatchSource, "logo_url"))
                parcel.writeString(InjectionUtil.getField(String::class.java, DataWatchSource::class.java, dataWatchSource, "app_bundle_id"))
                parcel.writeString(InjectionUtil.getField(String::class.java, DataWatchSource::class.java, dataWatchSource, "external_id"))
                parcel.writeString(InjectionUtil.getField(String::class.java, DataWatchSource::class.java, dataWatchSource, "language"))
                parcel.writeString(InjectionUtil.getField(String::class.java, DataWatchSource::class.java, dataWatchSource, "display_name"))
                // Nested logos go through their own wrapper with the same flags and collection.
                `DataNetworkLogos$$Parcelable`.write(InjectionUtil.getField(DataNetworkLogos::class.java, DataWatchSource::class.java, dataWatchSource, "logos"), parcel, i, identityCollection)
                parcel.writeString(InjectionUtil.getField(String::class.java, DataWatchSource::class.java, dataWatchSource, "app_download_link"))
                parcel.writeString(InjectionUtil.getField(String::class.java, DataWatchSource::class.java, dataWatchSource, "platform"))
                parcel.writeString(InjectionUtil.getField(String::class.java, DataWatchSource::class.java, dataWatchSource, "app_name"))
                parcel.writeString(InjectionUtil.getField(String::class.java, DataWatchSource::class.java, dataWatchSource, "network_id"))
                parcel.writeString(InjectionUtil.getField(String::class.java, DataWatchSource::class.java, dataWatchSource, "name_slug"))
                parcel.writeString(InjectionUtil.getField(String::class.java, DataWatchSource::class.java, dataWatchSource, "platform_type"))
                parcel.writeString(InjectionUtil.getField(String::class.java, DataWatchSource::class.java, dataWatchSource, "logo_color"))
                // Written as 1 or 0 to match the == 1 test on the read side.
                parcel.writeInt(if (InjectionUtil.getField(java.lang.Boolean.TYPE, RestVotable::class.java, dataWatchSource, "is_voted")) 1 else 0)
                parcel.writeDouble(InjectionUtil.getField(java.lang.Double.TYPE, RestVotable::class.java, dataWatchSource, "percentage").toDouble())
                parcel.writeInt(InjectionUtil.getField(Integer.TYPE, RestVotable::class.java, dataWatchSource, "vote_count"))
            }
        }
    }

}
