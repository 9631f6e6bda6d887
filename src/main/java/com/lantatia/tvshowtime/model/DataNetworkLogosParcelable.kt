/*
 * Converts DataNetworkLogos to and from an Android Parcel for Parceler. writeToParcel and CREATOR
 * hand off to the companion's write and read, and each passes a fresh IdentityCollection. Fields
 * are copied by reflection through InjectionUtil, so the read-only properties can be filled in
 * after an empty construction.
 */
package com.lantatia.tvshowtime.model

import android.os.Parcel
import android.os.Parcelable

import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

/**
 * Wraps one DataNetworkLogos; getParcel returns that same wrapped instance.
 */
class `DataNetworkLogos$$Parcelable`(private val `object`: DataNetworkLogos) : Parcelable, ParcelWrapper<DataNetworkLogos> {

    override fun getParcel(): DataNetworkLogos = `object`

    /**
     * Returns 0 because only strings are written and no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        `DataNetworkLogos$$Parcelable`.write(`object`, dest, flags, IdentityCollection())
    }

    companion object {


        /**
         * Reads the id written by write. An id already in the collection means this instance was
         * read before, so the earlier object is returned and no fields are read.
         */
        @JvmStatic
        fun read(parcel: Parcel, identity: IdentityCollection): DataNetworkLogos {
            val id = parcel.readInt()
            if (identity.containsKey(id)) {
                // A reserved id belongs to an object that is still being built, so meeting it
                // again means a reference cycle.
                if (identity.isReserved(id)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                } else {
                    return identity.get(id) as DataNetworkLogos
                }
            } else {
                val reservation = identity.reserve()
                // Calling with no arguments works only because every constructor parameter has a
                // default.
                val `object` = DataNetworkLogos()
                identity.put(reservation, `object`)
                // These four reads must follow the same order as the four writes in write, or the
                // strings land in the wrong fields.
                InjectionUtil.setField(DataNetworkLogos::class.java, `object`, "selected_dark_mode", parcel.readString())
                InjectionUtil.setField(DataNetworkLogos::class.java, `object`, "selected_light_mode", parcel.readString())
                InjectionUtil.setField(DataNetworkLogos::class.java, `object`, "unselected_light_mode", parcel.readString())
                InjectionUtil.setField(DataNetworkLogos::class.java, `object`, "unselected_dark_mode", parcel.readString())
                identity.put(id, `object`)
                return `object`
            }
        }

        @JvmStatic
        fun write(`object`: DataNetworkLogos?, dest: Parcel, flags: Int, identity: IdentityCollection) {
            // A key of -1 means the object is not yet in this collection; otherwise only its id is
            // written.
            val id = identity.getKey(`object`)
            if (id != -1) {
                dest.writeInt(id)
            } else {
                // The new id goes ahead of the fields so read can register the object under the
                // same id.
                val id = identity.put(`object`)
                dest.writeInt(id)
                dest.writeString(InjectionUtil.getField<String>(String::class.java, DataNetworkLogos::class.java, `object`, "selected_dark_mode"))
                dest.writeString(InjectionUtil.getField<String>(String::class.java, DataNetworkLogos::class.java, `object`, "selected_light_mode"))
                dest.writeString(InjectionUtil.getField<String>(String::class.java, DataNetworkLogos::class.java, `object`, "unselected_light_mode"))
                dest.writeString(InjectionUtil.getField<String>(String::class.java, DataNetworkLogos::class.java, `object`, "unselected_dark_mode"))
            }
        }

        /**
         * Each call starts a new identity collection, so shared references are resolved only
         * within one read.
         */
        @JvmField val CREATOR: Parcelable.Creator<`DataNetworkLogos$$Parcelable`> = object : Parcelable.Creator<`DataNetworkLogos$$Parcelable`> {


            override fun createFromParcel(parcel: Parcel): `DataNetworkLogos$$Parcelable` {
                val dataNetworkLogosParcelable = `DataNetworkLogos$$Parcelable`(read(parcel, IdentityCollection()))
                return dataNetworkLogosParcelable
            }

            override fun newArray(i: Int): Array<`DataNetworkLogos$$Parcelable`?> {
                return arrayOfNulls(i)
            }
        }
    }
}
