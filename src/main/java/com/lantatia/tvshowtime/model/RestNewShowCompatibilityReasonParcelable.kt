/*
 * Writes a RestNewShowCompatibilityReason into an Android Parcel and rebuilds it, field by field
 * through InjectionUtil by name. writeToParcel and CREATOR start each pass with a fresh
 * IdentityCollection; write and read then number each object, so an instance met again is stored
 * only as its id and read back as the same object. read must consume values in exactly the order
 * write produced them.
 */
package com.lantatia.tvshowtime.model

import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `RestNewShowCompatibilityReason$$Parcelable`(private val reason: RestNewShowCompatibilityReason) : Parcelable, ParcelWrapper<RestNewShowCompatibilityReason> {

    /**
     * A new collection per top-level write means ids start over for each parcel.
     */
    override fun writeToParcel(dest: android.os.Parcel, flags: Int) {
        write(reason, dest, flags, IdentityCollection())
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun getParcel(): RestNewShowCompatibilityReason {
        return reason
    }

    companion object {

        /**
         * Rebuilds one reason, or returns an already rebuilt instance when the id was seen earlier
         * in this parcel.
         */
        @JvmStatic
        fun read(parcel: android.os.Parcel, collection: IdentityCollection): RestNewShowCompatibilityReason {
            val reason0: RestNewShowCompatibilityReason
            val id = parcel.readInt()
            if (collection.containsKey(id)) {
                // A reserved id belongs to an object still being rebuilt, so meeting it again
                // means a reference cycle that this reader cannot close.
                if (collection.isReserved(id)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                } else {
                    reason0 = collection.get(id) as RestNewShowCompatibilityReason
                }
            } else {
                // Reserving before the fields are read takes the next id, in step with write,
                // which puts the object into its collection before writing its fields.
                val reserved = collection.reserve()
                val reason = RestNewShowCompatibilityReason()
                collection.put(reserved, reason)
                // Field names are looked up by string, so renaming a property means changing it
                // here and in write.
                InjectionUtil.setField(RestNewShowCompatibilityReason::class.java, reason, "border_width", parcel.readInt())
                InjectionUtil.setField(RestNewShowCompatibilityReason::class.java, reason, "subtitle", parcel.readString())
                InjectionUtil.setField(RestNewShowCompatibilityReason::class.java, reason, "detail_image_type", parcel.readString())
                // A negative size stands for a null list; for example 2 reads two strings into a
                // new list and 0 gives an empty one.
                val size = parcel.readInt()
                val __items = if (size < 0)
                    null
                else
                    ArrayList<String?>(size)
                if (__items != null) {
                    (0..size - 1).forEach {

                        __items.add(parcel.readString());
                    }
                }
                InjectionUtil.setField(RestNewShowCompatibilityReason::class.java, reason, "image_urls", __items)
                InjectionUtil.setField(RestNewShowCompatibilityReason::class.java, reason, "border_color", parcel.readString())
                InjectionUtil.setField(RestNewShowCompatibilityReason::class.java, reason, "title", parcel.readString())
                InjectionUtil.setField(RestNewShowCompatibilityReason::class.java, reason, "deep_link", parcel.readString())
                // Replaces the reservation under the parcel's id so later references resolve to
                // this finished object.
                collection.put(id, reason)
                reason0 = reason
            }
            return reason0
        }

        @JvmStatic
        fun write(reason: RestNewShowCompatibilityReason?, dest: android.os.Parcel, flags: Int, collection: IdentityCollection) {
            // getKey gives -1 for an object not yet written in this pass; otherwise only its id
            // goes out.
            val id = collection.getKey(reason)
            if (id != -1) {
                dest.writeInt(id)
            } else {
                // put assigns the next id, which read pairs with its own reservation.
                dest.writeInt(collection.put(reason))
                dest.writeInt(InjectionUtil.getField(Int::class.javaPrimitiveType, RestNewShowCompatibilityReason::class.java, reason, "border_width") as Int)
                dest.writeString(InjectionUtil.getField(String::class.java, RestNewShowCompatibilityReason::class.java, reason, "subtitle"))
                dest.writeString(InjectionUtil.getField(String::class.java, RestNewShowCompatibilityReason::class.java, reason, "detail_image_type"))
                // A null list is written as size -1; a list such as [a, b] becomes 2, a, b.
                if (InjectionUtil.getField(InjectionUtil.GenericType<List<String>>(), RestNewShowCompatibilityReason::class.java, reason, "image_urls") == null) {
                    dest.writeInt(-1)
                } else {
                    dest.writeInt((InjectionUtil.getField(InjectionUtil.GenericType<List<String>>(), RestNewShowCompatibilityReason::class.java, reason, "image_urls") as List<*>).size)
                    for (__item in InjectionUtil.getField(InjectionUtil.GenericType<List<String>>(), RestNewShowCompatibilityReason::class.java, reason, "image_urls") as List<String>) {
                        dest.writeString(__item)
                    }
                }
                dest.writeString(InjectionUtil.getField(String::class.java, RestNewShowCompatibilityReason::class.java, reason, "border_color"))
                dest.writeString(InjectionUtil.getField(String::class.java, RestNewShowCompatibilityReason::class.java, reason, "title"))
                dest.writeString(InjectionUtil.getField(String::class.java, RestNewShowCompatibilityReason::class.java, reason, "deep_link"))
            }
        }

        /**
         * Each createFromParcel starts from an empty collection and wraps the rebuilt object.
         */
        @JvmField val CREATOR: Parcelable.Creator<`RestNewShowCompatibilityReason$$Parcelable`> = object : Parcelable.Creator<`RestNewShowCompatibilityReason$$Parcelable`> {
            override fun createFromParcel(parcel: android.os.Parcel): `RestNewShowCompatibilityReason$$Parcelable` {
                return `RestNewShowCompatibilityReason$$Parcelable`(`RestNewShowCompatibilityReason$$Parcelable`.read(parcel, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`RestNewShowCompatibilityReason$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }
    }

}
