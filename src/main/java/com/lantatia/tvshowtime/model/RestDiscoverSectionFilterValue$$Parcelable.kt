/*
 * Turns a RestDiscoverSectionFilterValue into an Android Parcel and back, reading and writing its
 * fields by name through InjectionUtil. writeToParcel and CREATOR each start a fresh
 * IdentityCollection and call the static write and read. Those two must visit fields in the same
 * order: name, id, isAll, parentId. Each object is prefixed by an int key, so an instance already
 * seen in the same pass is written as its key alone and read back as the same object.
 */
package com.lantatia.tvshowtime.model

import android.os.Parcel
import android.os.Parcelable

import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `RestDiscoverSectionFilterValue$$Parcelable` constructor(private val restDiscoverSectionFilterValue: RestDiscoverSectionFilterValue) : Parcelable, ParcelWrapper<RestDiscoverSectionFilterValue> {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        `RestDiscoverSectionFilterValue$$Parcelable`.write(restDiscoverSectionFilterValue, dest, flags, IdentityCollection())
    }

    override fun getParcel(): RestDiscoverSectionFilterValue {
        return restDiscoverSectionFilterValue
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {


        @JvmField val CREATOR: Parcelable.Creator<`RestDiscoverSectionFilterValue$$Parcelable`> = object : Parcelable.Creator<`RestDiscoverSectionFilterValue$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): `RestDiscoverSectionFilterValue$$Parcelable` {
                return `RestDiscoverSectionFilterValue$$Parcelable`(`RestDiscoverSectionFilterValue$$Parcelable`.read(parcel, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`RestDiscoverSectionFilterValue$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun write(model: RestDiscoverSectionFilterValue, parcel: Parcel, flags: Int, identity: IdentityCollection) {

            // getKey returns -1 for an instance not yet in identity; any other value means it was
            // already written, so only its key goes out.
            val id = identity.getKey(model)
            if (id != -1) {
                parcel.writeInt(id)
            } else {
                val key = identity.put(model)

                parcel.writeInt(key)

                parcel.writeString(InjectionUtil.getField(String::class.java, RestDiscoverSectionFilterValue::class.java, model, "name"))

                parcel.writeString(InjectionUtil.getField(String::class.java, RestDiscoverSectionFilterValue::class.java, model, "id"))

                // The nullable Boolean gets a presence marker. Null writes -1 and nothing else;
                // otherwise 1 is written, then the value as 1 or 0, so isAll = false becomes 1, 0.
                if (InjectionUtil.getField(java.lang.Boolean::class.java, RestDiscoverSectionFilterValue::class.java, model, "isAll") == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(1)

                    parcel.writeInt(if (InjectionUtil.getField(java.lang.Boolean::class.java, RestDiscoverSectionFilterValue::class.java, model, "isAll").booleanValue()) 1 else 0)
                }

                parcel.writeString(InjectionUtil.getField(String::class.java, RestDiscoverSectionFilterValue::class.java, model, "parentId"))
            }
        }

        @JvmStatic
        fun read(parcel: Parcel, identity: IdentityCollection): RestDiscoverSectionFilterValue {
            val id = parcel.readInt()
            // A known key returns the instance already built in this pass, unless its slot is
            // still only reserved, in which case reading stops with an exception.
            if (identity.containsKey(id)) {
                if (identity.isReserved(id)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return identity.get(id) as RestDiscoverSectionFilterValue
            }

            // Must be called before any other read*(Parcel) methods.
            val key = identity.reserve()

            // The all-default parameters give the class the no-argument constructor used here;
            // every field is then overwritten by name.
            val output = RestDiscoverSectionFilterValue()

            identity.put(key, output)

            InjectionUtil.setField(RestDiscoverSectionFilterValue::class.java, output, "name", parcel.readString())

            InjectionUtil.setField(RestDiscoverSectionFilterValue::class.java, output, "id", parcel.readString())

            // This mirrors the marker in write: a negative int means null and no value int
            // follows; otherwise the next int is 1 for true.
            var value2 = if (parcel.readInt() < 0) {
                null
            } else {
                parcel.readInt() == 1
            }
            InjectionUtil.setField(RestDiscoverSectionFilterValue::class.java, output, "isAll", value2)

            InjectionUtil.setField(RestDiscoverSectionFilterValue::class.java, output, "parentId", parcel.readString())

            // The finished object is also stored under the key read from the parcel, so later
            // references to that key resolve to it.
            identity.put(id, output)

            return output
        }
    }
}
