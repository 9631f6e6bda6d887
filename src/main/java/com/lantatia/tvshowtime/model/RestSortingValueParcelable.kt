/*
 * Wraps a RestSortingValue so it can pass through an Android Parcel, copying its id and value
 * strings by reflection. writeToParcel and CREATOR each start a fresh IdentityCollection and hand
 * it to the static write and read. That collection tags every object with an integer identity, so
 * an instance seen again in the same parcel is written as just its number and read back as the
 * same object. read must consume values in exactly the order write emits them: identity, id,
 * value.
 */
package com.lantatia.tvshowtime.model

import android.os.Parcel
import android.os.Parcelable

import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

/**
 * The wrapped value may be null, and getParcel returns it unchanged.
 */
class `RestSortingValue$$Parcelable`(private val restSortingValue: RestSortingValue?) : Parcelable, ParcelWrapper<RestSortingValue> {

    override fun getParcel(): RestSortingValue? {
        return restSortingValue
    }

    override fun writeToParcel(parcel: Parcel, i: Int) {
        // A new collection per call means identity sharing only spans this one write and the
        // nested writes that receive the same collection.
        write(restSortingValue, parcel, i, IdentityCollection())
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        /**
         * Android looks up a static field with this exact name when unparceling, so it must stay a
         * JvmField named CREATOR.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<`RestSortingValue$$Parcelable`> =
            object : Parcelable.Creator<`RestSortingValue$$Parcelable`> {
                override fun createFromParcel(parcel: Parcel): `RestSortingValue$$Parcelable` {
                    return `RestSortingValue$$Parcelable`(read(parcel, IdentityCollection()))
                }

                override fun newArray(size: Int): Array<`RestSortingValue$$Parcelable`?> {
                    return arrayOfNulls(size)
                }

            }

        @JvmStatic
        fun read(parcel: Parcel, collection: IdentityCollection): RestSortingValue? {
            // The first int is always the identity tag that write emitted before any fields.
            val identity = parcel.readInt()
            if (collection.containsKey(identity)) {
                // A reserved identity means this object is still being built further up the read
                // stack, so a reference back to it cannot be resolved.
                if (collection.isReserved(identity)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                } else {
                    // Already fully read earlier in this parcel, so the same instance is returned
                    // and no fields are read again.
                    return collection.get(identity) as RestSortingValue?
                }
            } else {
                // A slot is reserved and filled with the default-constructed instance before any
                // field is read; the fields are then set onto it by reflection.
                val realReserve = collection.reserve()
                val restSortingValue = RestSortingValue()
                collection.put(realReserve, restSortingValue)
                // Field names are string literals, so renaming the id or value property needs the
                // same change here and in write.
                InjectionUtil.setField(
                    RestSortingValue::class.java,
                    restSortingValue,
                    "id",
                    parcel.readString()
                )
                InjectionUtil.setField(
                    RestSortingValue::class.java,
                    restSortingValue,
                    "value",
                    parcel.readString()
                )
                // Maps the identity read from the parcel to the finished instance, so later
                // occurrences of that number resolve to it.
                collection.put(identity, restSortingValue)
                return restSortingValue
            }
        }

        @JvmStatic
        fun write(
            restSortingValue: RestSortingValue?,
            parcel: Parcel,
            flags: Int,
            collection: IdentityCollection
        ) {
            // getKey gives -1 for an object not yet written with this collection. For example,
            // writing the same instance twice emits the identity plus both strings the first time
            // and only the identity int the second time.
            val id = collection.getKey(restSortingValue)
            if (id != -1) {
                parcel.writeInt(id)
            } else {
                val identity = collection.put(restSortingValue)
                parcel.writeInt(identity)
                // Strings go out id first and then value, the order read expects.
                parcel.writeString(
                    InjectionUtil.getField(
                        String::class.java,
                        RestSortingValue::class.java,
                        restSortingValue,
                        "id"
                    ) as String?
                )
                parcel.writeString(
                    InjectionUtil.getField(
                        String::class.java,
                        RestSortingValue::class.java,
                        restSortingValue,
                        "value"
                    ) as String?
                )
            }
        }
    }

}
