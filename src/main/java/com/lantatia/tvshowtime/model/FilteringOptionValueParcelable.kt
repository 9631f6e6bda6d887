/*
 * Converts a FilteringOptionValue to Parcel data and back. writeToParcel and CREATOR each start a
 * fresh IdentityCollection, while write and read take the collection as a parameter so a caller
 * can share one across nested objects. Each object is written as an int identity key, and its
 * fields follow only the first time it is seen, so a repeated reference costs one int and
 * unparcels as the same instance. read must consume values in exactly the order write emits them:
 * key, image, visible, isAllOption, name, id, parentId, order.
 */
package com.lantatia.tvshowtime.model

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `FilteringOptionValue$$Parcelable`(private val filteringOptionValue: FilteringOptionValue?) : Parcelable, ParcelWrapper<FilteringOptionValue> {

    override fun getParcel(): FilteringOptionValue? {
        return filteringOptionValue
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        `FilteringOptionValue$$Parcelable`.write(filteringOptionValue, out, flags, IdentityCollection())
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<`FilteringOptionValue$$Parcelable`> = object : Parcelable.Creator<`FilteringOptionValue$$Parcelable`> {
            override fun createFromParcel(`in`: Parcel): `FilteringOptionValue$$Parcelable` {
                return `FilteringOptionValue$$Parcelable`(`FilteringOptionValue$$Parcelable`.read(`in`, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`FilteringOptionValue$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun read(`in`: Parcel, identityCollection: IdentityCollection): FilteringOptionValue? {
            val i = `in`.readInt()
            if (identityCollection.containsKey(i)) {
                if (identityCollection.isReserved(i)) {
                    // Only a key whose slot is reserved but not yet filled with an instance leads
                    // here.
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                } else {
                    // Returns the earlier instance, so references that were shared stay shared
                    // after unparceling.
                    return identityCollection.get(i) as FilteringOptionValue?
                }
            } else {
                // The instance is created with the no-arg constructor and registered before its
                // fields are read, so a nested back-reference to it resolves to this object.
                val reservation = identityCollection.reserve()
                val filteringOptionValue = FilteringOptionValue()
                identityCollection.put(reservation, filteringOptionValue)
                // Fields are set by reflection using their names as strings, so renaming a
                // FilteringOptionValue property means changing the matching string here and in
                // write.
                InjectionUtil.setField(FilteringOptionValue::class.java, filteringOptionValue, "image", `RestNewImage$$Parcelable`.read(`in`, identityCollection))
                // Booleans travel as ints; only 1 reads back as true.
                InjectionUtil.setField(FilteringOptionValue::class.java, filteringOptionValue, "visible", `in`.readInt() == 1)
                InjectionUtil.setField(FilteringOptionValue::class.java, filteringOptionValue, "isAllOption", `in`.readInt() == 1)
                InjectionUtil.setField(FilteringOptionValue::class.java, filteringOptionValue, "name", `in`.readString())
                InjectionUtil.setField(FilteringOptionValue::class.java, filteringOptionValue, "id", `in`.readString())
                InjectionUtil.setField(FilteringOptionValue::class.java, filteringOptionValue, "parentId", `in`.readString())
                InjectionUtil.setField(FilteringOptionValue::class.java, filteringOptionValue, "order", `in`.readString())
                // Also stores it under the key read from the parcel, so later repeats of that key
                // return it.
                identityCollection.put(i, filteringOptionValue)
                return filteringOptionValue
            }
        }

        @JvmStatic
        fun write(filteringOptionValue: FilteringOptionValue?, out: Parcel, flags: Int, identityCollection: IdentityCollection) {
            // getKey gives -1 for an object not yet written with this collection; otherwise only
            // its key is emitted.
            val filteringOptionValueKey = identityCollection.getKey(filteringOptionValue)
            if (filteringOptionValueKey != -1) {
                out.writeInt(filteringOptionValueKey)
            } else {
                val i = identityCollection.put(filteringOptionValue)
                out.writeInt(i)
                // The image goes through its own wrapper with the same collection, so all identity
                // keys share one numbering.
                `RestNewImage$$Parcelable`.write(InjectionUtil.getField(RestNewImage::class.java, FilteringOptionValue::class.java, filteringOptionValue, "image") as RestNewImage?, out, flags, identityCollection)
                out.writeInt(if (InjectionUtil.getField(java.lang.Boolean.TYPE, FilteringOptionValue::class.java, filteringOptionValue, "visible")) 1 else 0)
                out.writeInt(if (InjectionUtil.getField(java.lang.Boolean.TYPE, FilteringOptionValue::class.java, filteringOptionValue, "isAllOption")) 1 else 0)
                out.writeString(InjectionUtil.getField(String::class.java, FilteringOptionValue::class.java, filteringOptionValue, "name") as String?)
                out.writeString(InjectionUtil.getField(String::class.java, FilteringOptionValue::class.java, filteringOptionValue, "id") as String?)
                out.writeString(InjectionUtil.getField(String::class.java, FilteringOptionValue::class.java, filteringOptionValue, "parentId") as String?)
                out.writeString(InjectionUtil.getField(String::class.java, FilteringOptionValue::class.java, filteringOptionValue, "order") as String?)
            }
        }
    }

}
