/*
 * Carries a RestEntitiesSectionFilterValue across an Android Parcel, writing name, id, isAll,
 * parentId and order by field name through InjectionUtil. Each record starts with an identity int,
 * and a value already written in the same IdentityCollection is emitted as that id alone and read
 * back as the same instance. Strings use writeString and readString, which carry null, and the
 * nullable isAll takes a marker int before its value. read must take the fields in the order write
 * emits them, which is not the constructor's declaration order.
 */
package com.lantatia.tvshowtime.model

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `RestEntitiesSectionFilterValue$$Parcelable`(private val value: RestEntitiesSectionFilterValue) : Parcelable, ParcelWrapper<RestEntitiesSectionFilterValue> {

    override fun getParcel(): RestEntitiesSectionFilterValue {
        return value
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        write(value, parcel, flags, IdentityCollection())
    }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<`RestEntitiesSectionFilterValue$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): `RestEntitiesSectionFilterValue$$Parcelable` {
                return `RestEntitiesSectionFilterValue$$Parcelable`(read(parcel, IdentityCollection()))
            }
            override fun newArray(size: Int): Array<`RestEntitiesSectionFilterValue$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }
        @JvmStatic
        fun read(parcel: Parcel, identityMap: IdentityCollection): RestEntitiesSectionFilterValue {
            // A known, unreserved id means the value was read earlier in this parcel, so that
            // instance is returned and nothing more is consumed.
            val id = parcel.readInt()
            if (identityMap.containsKey(id)) {
                if (identityMap.isReserved(id)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                } else {
                    return identityMap.get<RestEntitiesSectionFilterValue>(id) as RestEntitiesSectionFilterValue
                }
            }
            val temp = identityMap.reserve()
            // The data class constructor's defaults let it be built empty before its fields are
            // set.
            val entitiesSectionFilterValue = RestEntitiesSectionFilterValue()
            identityMap.put(temp, entitiesSectionFilterValue)
            // name precedes id here because write emits it first.
            InjectionUtil.setField(RestEntitiesSectionFilterValue::class.java, entitiesSectionFilterValue, "name", parcel.readString())
            InjectionUtil.setField(RestEntitiesSectionFilterValue::class.java, entitiesSectionFilterValue, "id", parcel.readString())
            // A negative marker restores null without reading further. Otherwise a second int
            // follows, with 1 meaning true: for example, -1 gives null, while 1 then 0 gives
            // false.
            InjectionUtil.setField(RestEntitiesSectionFilterValue::class.java, entitiesSectionFilterValue, "isAll", if (parcel.readInt() < 0){null} else {parcel.readInt() == 1})
            InjectionUtil.setField(RestEntitiesSectionFilterValue::class.java, entitiesSectionFilterValue, "parentId", parcel.readString())
            InjectionUtil.setField(RestEntitiesSectionFilterValue::class.java, entitiesSectionFilterValue, "order", parcel.readString())
            identityMap.put(id, entitiesSectionFilterValue)
            return entitiesSectionFilterValue
        }
        @JvmStatic
        fun write(entitiesSectionFilterValue: RestEntitiesSectionFilterValue, parcel: Parcel, flags: Int, identityMap: IdentityCollection) {
            val id = identityMap.getKey(entitiesSectionFilterValue)
            if (id != -1) {
                parcel.writeInt(id)
            } else {
                // put assigns a new identity id, and idname holds that id, not the name.
                val idname = identityMap.put(entitiesSectionFilterValue)
                parcel.writeInt(idname)
                parcel.writeString(InjectionUtil.getField(String::class.java, RestEntitiesSectionFilterValue::class.java, entitiesSectionFilterValue, "name"))
                parcel.writeString(InjectionUtil.getField(String::class.java, RestEntitiesSectionFilterValue::class.java, entitiesSectionFilterValue, "id"))
                // javaObjectType reads the boxed Boolean, so a null isAll can be detected and
                // written as the single int -1.
                if (InjectionUtil.getField(Boolean::class.javaObjectType, RestEntitiesSectionFilterValue::class.java, entitiesSectionFilterValue, "isAll") == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(1)
                    parcel.writeInt((if (InjectionUtil.getField(Boolean::class.javaObjectType, RestEntitiesSectionFilterValue::class.java, entitiesSectionFilterValue, "isAll")) 1 else 0))
                }
                parcel.writeString(InjectionUtil.getField(String::class.java, RestEntitiesSectionFilterValue::class.java, entitiesSectionFilterValue, "parentId"))
                parcel.writeString(InjectionUtil.getField(String::class.java, RestEntitiesSectionFilterValue::class.java, entitiesSectionFilterValue, "order"))
            }
        }
    }
}
