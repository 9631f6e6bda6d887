/*
 * Wraps a DataWhereToWatchSource so Android can pass it in a Parcel, copying its sixteen fields by
 * name through InjectionUtil. writeToParcel and CREATOR each start a fresh IdentityCollection and
 * hand off to the companion write and read, which take the collection as a parameter so a caller
 * can also pass a shared one. write emits an instance id and then the fields. read must take them
 * back in exactly that order and with the same types, or every later value is misread.
 */
package com.lantatia.tvshowtime.model

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

/**
 * The wrapped instance is held as is. getParcel returns it, and writeToParcel serializes it again
 * on each call.
 */
class `DataWhereToWatchSource$$Parcelable`(private val dataWhereToWatchSource: DataWhereToWatchSource) : Parcelable, ParcelWrapper<DataWhereToWatchSource> {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A new IdentityCollection makes this call the root of its own id space, so no ids from
        // other writes carry over.
        write(dataWhereToWatchSource, parcel, flags, IdentityCollection())
    }

    override fun getParcel(): DataWhereToWatchSource {
        return dataWhereToWatchSource
    }

    /**
     * Returns 0 because no file descriptors are written; only strings, ints and a double go into
     * the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<`DataWhereToWatchSource$$Parcelable`> = object : Parcelable.Creator<`DataWhereToWatchSource$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): `DataWhereToWatchSource$$Parcelable` {
                // Reading with a fresh IdentityCollection mirrors writeToParcel, so ids in this
                // parcel are resolved only against each other.
                return `DataWhereToWatchSource$$Parcelable`(read(parcel, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`DataWhereToWatchSource$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun write(dataWhereToWatchSource: DataWhereToWatchSource, parcel: Parcel, flags: Int, identityCollection: IdentityCollection) {
            // getKey gives -1 for an instance not yet written with this collection. Any other
            // value means it was already written, so only that id is emitted as a back-reference
            // and read returns the earlier object.
            val mapId = identityCollection.getKey(dataWhereToWatchSource)
            if (mapId != -1) {
                parcel.writeInt(mapId)
                return
            }
            // put registers the instance and returns its new id. The id leads the record so that
            // read can tell a full record from a back-reference.
            parcel.writeInt(identityCollection.put(dataWhereToWatchSource))
            // Each field is fetched by its name as a string, so renaming a property in
            // DataWhereToWatchSource means changing the matching name here and in read.
            parcel.writeString(InjectionUtil.getField(java.lang.String::class.java, DataWhereToWatchSource::class.java, dataWhereToWatchSource, "app_link") as String?)
            parcel.writeString(InjectionUtil.getField(java.lang.String::class.java, DataWhereToWatchSource::class.java, dataWhereToWatchSource, "logo_name") as String?)
            parcel.writeString(InjectionUtil.getField(java.lang.String::class.java, DataWhereToWatchSource::class.java, dataWhereToWatchSource, "logo_url") as String?)
            parcel.writeString(InjectionUtil.getField(java.lang.String::class.java, DataWhereToWatchSource::class.java, dataWhereToWatchSource, "language") as String?)
            parcel.writeString(InjectionUtil.getField(java.lang.String::class.java, DataWhereToWatchSource::class.java, dataWhereToWatchSource, "external_id") as String?)
            parcel.writeString(InjectionUtil.getField(java.lang.String::class.java, DataWhereToWatchSource::class.java, dataWhereToWatchSource, "display_name") as String?)
            parcel.writeString(InjectionUtil.getField(java.lang.String::class.java, DataWhereToWatchSource::class.java, dataWhereToWatchSource, "app_download_link") as String?)
            parcel.writeString(InjectionUtil.getField(java.lang.String::class.java, DataWhereToWatchSource::class.java, dataWhereToWatchSource, "platform") as String?)
            parcel.writeString(InjectionUtil.getField(java.lang.String::class.java, DataWhereToWatchSource::class.java, dataWhereToWatchSource, "app_name") as String?)
            parcel.writeString(InjectionUtil.getField(java.lang.String::class.java, DataWhereToWatchSource::class.java, dataWhereToWatchSource, "network_id") as String?)
            parcel.writeString(InjectionUtil.getField(java.lang.String::class.java, DataWhereToWatchSource::class.java, dataWhereToWatchSource, "name_slug") as String?)
            parcel.writeString(InjectionUtil.getField(java.lang.String::class.java, DataWhereToWatchSource::class.java, dataWhereToWatchSource, "platform_type") as String?)
            parcel.writeString(InjectionUtil.getField(java.lang.String::class.java, DataWhereToWatchSource::class.java, dataWhereToWatchSource, "logo_color") as String?)
            // The three vote fields are looked up on RestVotable rather than
            // DataWhereToWatchSource. The boolean is stored as an int, with true as 1 and false as
            // 0.
            parcel.writeInt(if (InjectionUtil.getField(java.lang.Boolean.TYPE, RestVotable::class.java, dataWhereToWatchSource, "is_voted") as Boolean) 1 else 0)
            parcel.writeDouble(InjectionUtil.getField(java.lang.Double.TYPE, RestVotable::class.java, dataWhereToWatchSource, "percentage") as Double)
            parcel.writeInt((InjectionUtil.getField(Integer.TYPE, RestVotable::class.java, dataWhereToWatchSource, "vote_count") as Int).toInt())
        }

        @JvmStatic
        fun read(parcel: Parcel, identityCollection: IdentityCollection): DataWhereToWatchSource {
            var `object`: DataWhereToWatchSource
            // The leading int is either a fresh id or a back-reference written by write.
            val id = parcel.readInt()
            if (identityCollection.containsKey(id)) {
                // A known id that is still only reserved means an object refers back to one that
                // is still being built. Construction cannot finish, so reading stops with an
                // exception.
                if (identityCollection.isReserved(id)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                `object` = identityCollection.get(id) as DataWhereToWatchSource
            } else {
                // A slot is reserved and filled with the empty instance before any field is read.
                val reservation = identityCollection.reserve()
                `object` = DataWhereToWatchSource()
                identityCollection.put(reservation, `object`)
                // Fields are set in the same order write emitted them. Swapping any two lines here
                // or there shifts every value that follows.
                InjectionUtil.setField(DataWhereToWatchSource::class.java, `object`, "app_link", parcel.readString())
                InjectionUtil.setField(DataWhereToWatchSource::class.java, `object`, "logo_name", parcel.readString())
                InjectionUtil.setField(DataWhereToWatchSource::class.java, `object`, "logo_url", parcel.readString())
                InjectionUtil.setField(DataWhereToWatchSource::class.java, `object`, "language", parcel.readString())
                InjectionUtil.setField(DataWhereToWatchSource::class.java, `object`, "external_id", parcel.readString())
                InjectionUtil.setField(DataWhereToWatchSource::class.java, `object`, "display_name", parcel.readString())
                InjectionUtil.setField(DataWhereToWatchSource::class.java, `object`, "app_download_link", parcel.readString())
                InjectionUtil.setField(DataWhereToWatchSource::class.java, `object`, "platform", parcel.readString())
                InjectionUtil.setField(DataWhereToWatchSource::class.java, `object`, "app_name", parcel.readString())
                InjectionUtil.setField(DataWhereToWatchSource::class.java, `object`, "network_id", parcel.readString())
                InjectionUtil.setField(DataWhereToWatchSource::class.java, `object`, "name_slug", parcel.readString())
                InjectionUtil.setField(DataWhereToWatchSource::class.java, `object`, "platform_type", parcel.readString())
                InjectionUtil.setField(DataWhereToWatchSource::class.java, `object`, "logo_color", parcel.readString())
                // Only 1 reads as true; 0 or any other int gives false.
                InjectionUtil.setField(RestVotable::class.java, `object`, "is_voted", if (parcel.readInt() == 1) true else false)
                InjectionUtil.setField(RestVotable::class.java, `object`, "percentage", parcel.readDouble())
                InjectionUtil.setField(RestVotable::class.java, `object`, "vote_count", parcel.readInt())
                // Registering under the id from the parcel lets later back-references in the same
                // parcel resolve to this instance.
                identityCollection.put(id, `object`)
            }
            return `object`
        }
    }
}
