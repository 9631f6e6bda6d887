/*
 * Wraps a RestEntitiesSortOption as a Parcelable so it can travel through an Android Parcel.
 * writeToParcel and CREATOR each start a fresh IdentityCollection and hand off to write and read.
 * Those two must agree on one layout: an int id, then the display, sort and order strings. Within
 * one pass the collection gives each instance an id, so an instance met again is written as its id
 * alone and read back as the same object.
 */
package com.lantatia.tvshowtime.model

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `RestEntitiesSortOption$$Parcelable`(private val parcel: RestEntitiesSortOption?) : Parcelable, ParcelWrapper<RestEntitiesSortOption> {

    override fun writeToParcel(out: Parcel, flags: Int) {
        write(parcel, out, flags, IdentityCollection())
    }

    override fun describeContents(): Int = 0

    override fun getParcel(): RestEntitiesSortOption? = parcel

    companion object {

        @JvmField val CREATOR: Parcelable.Creator<`RestEntitiesSortOption$$Parcelable`> = object : Parcelable.Creator<`RestEntitiesSortOption$$Parcelable`> {
            override fun createFromParcel(p0: Parcel): `RestEntitiesSortOption$$Parcelable` = `RestEntitiesSortOption$$Parcelable`(read(p0, IdentityCollection()))
            override fun newArray(size: Int): Array<`RestEntitiesSortOption$$Parcelable`?> = arrayOfNulls<`RestEntitiesSortOption$$Parcelable`>(size)
        }

    	@JvmStatic
    	fun read(parcel: Parcel, context: IdentityCollection): RestEntitiesSortOption? {
    		// The id comes first, and only an id not yet seen in this pass is followed by the
    		// three strings.
    		val parcelableId = parcel.readInt()
            val entity: RestEntitiesSortOption?
            if (!context.containsKey(parcelableId)) {
                // Reserving a slot before the fields are read lets a later read of this same id be
                // caught by isReserved as a loop.
                val assignedId = context.reserve()
                entity = RestEntitiesSortOption()
                context.put(assignedId, entity)
                // Fields have private setters, so they are filled through reflection
                InjectionUtil.setField(RestEntitiesSortOption::class.java, entity, "display", parcel.readString())
                // The read order must match the write order in write: display, then sort, then
                // order.
                InjectionUtil.setField(RestEntitiesSortOption::class.java, entity, "sort", parcel.readString())
                InjectionUtil.setField(RestEntitiesSortOption::class.java, entity, "order", parcel.readString())
                context.put(parcelableId, entity)
            } else {
                if (context.isReserved(parcelableId)) throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                entity = context.get(parcelableId) as RestEntitiesSortOption?
            }
            return entity
    	}

    	@JvmStatic
    	fun write(entity: RestEntitiesSortOption?, parcel: Parcel, flags: Int, context: IdentityCollection) {
            // getKey gives -1 for an instance not yet recorded, so writing the same option twice
            // produces its id and three strings, then just the id.
            val entityId = context.getKey(entity)
            if (entityId != -1) {
                parcel.writeInt(entityId)
            } else {
                val itemId = context.put(entity)
                parcel.writeInt(itemId)
                parcel.writeString(InjectionUtil.getField(String::class.java, RestEntitiesSortOption::class.java, entity, "display"))
                parcel.writeString(InjectionUtil.getField(String::class.java, RestEntitiesSortOption::class.java, entity, "sort"))
                parcel.writeString(InjectionUtil.getField(String::class.java, RestEntitiesSortOption::class.java, entity, "order"))
            }
    	}

    }

}
