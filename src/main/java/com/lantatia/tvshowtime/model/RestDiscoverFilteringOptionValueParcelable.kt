/*
 * Writes a RestDiscoverFilteringOptionValue to an Android Parcel and rebuilds it, getting and
 * setting each property by name through InjectionUtil. The write order is identity key, image,
 * visible, isAllOption, name, id, parentId, and the reader must consume the same order or fields
 * get misread. One IdentityCollection is shared across a whole write or read pass: it gives each
 * instance an int key, so an instance met again is written as just its key and restored as the
 * same reference. CREATOR wraps the rebuilt object so it can travel through Parcelable APIs.
 */
package com.lantatia.tvshowtime.model

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `RestDiscoverFilteringOptionValue$$Parcelable`(private var restDiscoverFilteringOptionValue: RestDiscoverFilteringOptionValue?) : Parcelable, ParcelWrapper<RestDiscoverFilteringOptionValue> {

    override fun getParcel(): RestDiscoverFilteringOptionValue? {
        return restDiscoverFilteringOptionValue
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        write(restDiscoverFilteringOptionValue, dest, flags, IdentityCollection())
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<`RestDiscoverFilteringOptionValue$$Parcelable`> = object : Parcelable.Creator<`RestDiscoverFilteringOptionValue$$Parcelable`> {
            override fun createFromParcel(source: Parcel): `RestDiscoverFilteringOptionValue$$Parcelable` {
                return `RestDiscoverFilteringOptionValue$$Parcelable`(read(source, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`RestDiscoverFilteringOptionValue$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun write(`object`: RestDiscoverFilteringOptionValue?, dest: Parcel, flags: Int, identity: IdentityCollection) {
            // getKey gives -1 for an instance not yet seen in this pass, and a seen one is written
            // as its key alone.
            val id = identity.getKey(`object`)
            if (id != -1) {
                dest.writeInt(id)
                return
            }
            // The key is assigned and written before any field, so nested writers that share this
            // identity already see this object as known.
            val restDiscoverFilteringOptionValueId = identity.put(`object`)
            dest.writeInt(restDiscoverFilteringOptionValueId)
            // The image goes inline through RestNewImage's writer with the same identity, so its
            // data sits between the key and the booleans.
            `RestNewImage$$Parcelable`.write(InjectionUtil.getField(RestNewImage::class.java, RestDiscoverFilteringOptionValue::class.java, `object`, "image"), dest, flags, identity)
            // Booleans are stored as int 1 or 0, and the reader treats only 1 as true.
            dest.writeInt(if (InjectionUtil.getField(Boolean::class.javaPrimitiveType!!, RestDiscoverFilteringOptionValue::class.java, `object`, "visible")) 1 else 0)
            dest.writeInt(if (InjectionUtil.getField(Boolean::class.javaPrimitiveType!!, RestDiscoverFilteringOptionValue::class.java, `object`, "isAllOption")) 1 else 0)
            dest.writeString(InjectionUtil.getField(String::class.java, RestDiscoverFilteringOptionValue::class.java, `object`, "name"))
            dest.writeString(InjectionUtil.getField(String::class.java, RestDiscoverFilteringOptionValue::class.java, `object`, "id"))
            dest.writeString(InjectionUtil.getField(String::class.java, RestDiscoverFilteringOptionValue::class.java, `object`, "parentId"))
        }

        @JvmStatic
        fun read(source: Parcel, identity: IdentityCollection): RestDiscoverFilteringOptionValue? {
            // This int is either the key of an instance already rebuilt in this pass or a new key
            // whose fields follow.
            val id = source.readInt()

            if (identity.containsKey(id)) {
                // A key that is reserved but not yet filled means the object is still being built
                // further up the call stack, so reading stops with an exception.
                if (identity.isReserved(id)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                // Returning the stored instance keeps shared references shared after reading.
                return identity.get(id) as RestDiscoverFilteringOptionValue?
            }

            // The empty instance fills its reserved slot before nested fields are read, so a
            // nested reference back to it finds an object.
            val reservation = identity.reserve()

            // The no-arg constructor gives id "" and default flags, and every field, id included,
            // is then overwritten from the stream.
            val `object` = RestDiscoverFilteringOptionValue()
            identity.put(reservation, `object`)
            val image = `RestNewImage$$Parcelable`.read(source, identity)
            InjectionUtil.setField(RestDiscoverFilteringOptionValue::class.java, `object`, "image", image)
            val visible = source.readInt() == 1
            InjectionUtil.setField(RestDiscoverFilteringOptionValue::class.java, `object`, "visible", visible)
            val allOption = source.readInt() == 1
            InjectionUtil.setField(RestDiscoverFilteringOptionValue::class.java, `object`, "isAllOption", allOption)
            InjectionUtil.setField(RestDiscoverFilteringOptionValue::class.java, `object`, "name", source.readString())
            // id is read after name because the writer stores it in that position.
            InjectionUtil.setField(RestDiscoverFilteringOptionValue::class.java, `object`, "id", source.readString())
            InjectionUtil.setField(RestDiscoverFilteringOptionValue::class.java, `object`, "parentId", source.readString())
            // The object is stored again under the key read from the stream, which later
            // references in this pass use.
            identity.put(id, `object`)
            return `object`
        }
    }

}
