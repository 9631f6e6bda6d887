/*
 * Wraps a RestNewAffiliation so it can travel in an Android Parcel, and flattens it field by
 * field. writeToParcel and createFromParcel each start a fresh IdentityCollection, then call write
 * or read. These recurse into the RestAppLinks and RestNewImage wrappers with that same
 * collection, so an instance shared within one parcel is written once and rebuilt as one object.
 * Fields are reached by name through InjectionUtil, and read must take them in exactly the order
 * write puts them.
 */
package com.lantatia.tvshowtime.model

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

/**
 * getParcel hands back the wrapped object unchanged, so callers unwrap the affiliation this way
 * after createFromParcel.
 */
class `RestNewAffiliation$$Parcelable`(private val affiliation: RestNewAffiliation?) : Parcelable, ParcelWrapper<RestNewAffiliation> {

    override fun getParcel(): RestNewAffiliation? {
        return affiliation
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        write(affiliation, dest, flags, IdentityCollection())
    }

    companion object {

        @JvmField val CREATOR = object : Parcelable.Creator<`RestNewAffiliation$$Parcelable`> {
            override fun createFromParcel(`in`: Parcel): `RestNewAffiliation$$Parcelable` {
                return `RestNewAffiliation$$Parcelable`(read(`in`, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`RestNewAffiliation$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun read(`in`: Parcel, input: IdentityCollection): RestNewAffiliation? {
            val id = `in`.readInt()
            if (input.containsKey(id)) {
                // An id that is already known but still only reserved belongs to an object still
                // being built higher up in this same read, so a reference back to it cannot be
                // satisfied and reading aborts.
                if (input.isReserved(id)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return input.get(id) as RestNewAffiliation?
            }

            // Register the instance early so nested references to it resolve
            val reserve = input.reserve()
            val affiliation = RestNewAffiliation()
            input.put(reserve, affiliation)

            // Order here mirrors write: app_links, country_code, bg_color, service, name, link,
            // logo, category. Swapping any two would read bytes into the wrong field.
            val value0 = `RestAppLinks$$Parcelable`.read(`in`, input)
            InjectionUtil.setField(RestNewAffiliation::class.java, affiliation, "app_links", value0)
            val value1 = `in`.readString()
            InjectionUtil.setField(RestNewAffiliation::class.java, affiliation, "country_code", value1)
            val value2 = `in`.readString()
            InjectionUtil.setField(RestNewAffiliation::class.java, affiliation, "bg_color", value2)
            val value3 = `in`.readString()
            InjectionUtil.setField(RestNewAffiliation::class.java, affiliation, "service", value3)
            val value4 = `in`.readString()
            InjectionUtil.setField(RestNewAffiliation::class.java, affiliation, "name", value4)
            val value5 = `in`.readString()
            InjectionUtil.setField(RestNewAffiliation::class.java, affiliation, "link", value5)
            val value6 = `RestNewImage$$Parcelable`.read(`in`, input)
            InjectionUtil.setField(RestNewAffiliation::class.java, affiliation, "logo", value6)
            val value7 = `in`.readString()
            InjectionUtil.setField(RestNewAffiliation::class.java, affiliation, "category", value7)
            // Maps the writer's id to the finished object, so a later occurrence of that id in
            // this parcel returns this same instance instead of reading its fields again.
            input.put(id, affiliation)
            return affiliation
        }

        @JvmStatic
        fun write(affiliation: RestNewAffiliation?, out: Parcel, flags: Int, output: IdentityCollection) {
            // getKey gives -1 for an instance not yet written through this collection. Otherwise
            // only its key is written: a second reference, for example, emits just the key that
            // put returned the first time.
            val id = output.getKey(affiliation)
            if (id != -1) {
                out.writeInt(id)
            } else {
                out.writeInt(output.put(affiliation))

                `RestAppLinks$$Parcelable`.write(InjectionUtil.getField(RestAppLinks::class.java, RestNewAffiliation::class.java, affiliation, "app_links"), out, flags, output)
                out.writeString(InjectionUtil.getField(String::class.java, RestNewAffiliation::class.java, affiliation, "country_code"))
                out.writeString(InjectionUtil.getField(String::class.java, RestNewAffiliation::class.java, affiliation, "bg_color"))
                out.writeString(InjectionUtil.getField(String::class.java, RestNewAffiliation::class.java, affiliation, "service"))
                out.writeString(InjectionUtil.getField(String::class.java, RestNewAffiliation::class.java, affiliation, "name"))
                out.writeString(InjectionUtil.getField(String::class.java, RestNewAffiliation::class.java, affiliation, "link"))
                `RestNewImage$$Parcelable`.write(InjectionUtil.getField(RestNewImage::class.java, RestNewAffiliation::class.java, affiliation, "logo"), out, flags, output)
                out.writeString(InjectionUtil.getField(String::class.java, RestNewAffiliation::class.java, affiliation, "category"))
            }
        }
    }

}
