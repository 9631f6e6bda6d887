/*
 * Copies a RestNewQuizQuestion into an Android Parcel and back, as an identity int followed by id,
 * text and is_correct. The quiz parceler calls the static read and write for each list element and
 * passes its own IdentityCollection, while the wrapper methods start a fresh collection for a
 * question parcelled on its own. A repeated instance is written only as its key and read back as
 * the same object.
 */
package com.lantatia.tvshowtime.model

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

/**
 * Parcelable wrapper for one question, possibly null.
 */
class `RestNewQuizQuestion$$Parcelable`(private val restNewQuizQuestion: RestNewQuizQuestion?) : Parcelable, ParcelWrapper<RestNewQuizQuestion> {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        write(restNewQuizQuestion, parcel, flags, IdentityCollection())
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun getParcel(): RestNewQuizQuestion? {
        return restNewQuizQuestion
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`RestNewQuizQuestion$$Parcelable`> = object : Parcelable.Creator<`RestNewQuizQuestion$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): `RestNewQuizQuestion$$Parcelable` {
                return `RestNewQuizQuestion$$Parcelable`(read(parcel, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`RestNewQuizQuestion$$Parcelable`?> {
                return arrayOfNulls<`RestNewQuizQuestion$$Parcelable`>(size)
            }

        }

        @JvmStatic
        fun read(parcel: Parcel, collection: IdentityCollection): RestNewQuizQuestion? {
            val identity = parcel.readInt()
            if (collection.containsKey(identity)) {
                if (collection.isReserved(identity)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                } else {
                    return collection.get(identity) as RestNewQuizQuestion?
                }
            } else {
                // The default constructor gives id -1 until the stored id is injected below.
                val obj = RestNewQuizQuestion()
                val id = collection.reserve()
                // Registering the object before its fields are read, and again under the written
                // identity afterwards, lets later references to that key share this instance.
                collection.put(id, obj)
                InjectionUtil.setField(RestNewQuizQuestion::class.java, obj, "id", parcel.readInt())
                InjectionUtil.setField(RestNewQuizQuestion::class.java, obj, "text", parcel.readString())
                // is_correct comes back true only when the stored int is exactly 1.
                InjectionUtil.setField(RestNewQuizQuestion::class.java, obj, "is_correct", parcel.readInt() == 1)
                collection.put(identity, obj)
                return obj
            }
        }

        @JvmStatic
        fun write(restNewQuizQuestion: RestNewQuizQuestion?, parcel: Parcel, flags: Int, collection: IdentityCollection) {
            // getKey gives -1 for an instance not yet written; anything else is a repeat, and only
            // its key is emitted.
            val identity = collection.getKey(restNewQuizQuestion)
            if (identity != -1) {
                parcel.writeInt(identity)
            } else {
                parcel.writeInt(collection.put(restNewQuizQuestion))
                // Field order here must match read exactly: id, text, then is_correct as 1 or 0.
                parcel.writeInt(InjectionUtil.getField<Int>(Int::class.java, RestNewQuizQuestion::class.java, restNewQuizQuestion, "id"))
                parcel.writeString(InjectionUtil.getField<String>(String::class.java, RestNewQuizQuestion::class.java, restNewQuizQuestion, "text"))
                parcel.writeInt(if(InjectionUtil.getField<Boolean>(Boolean::class.java, RestNewQuizQuestion::class.java, restNewQuizQuestion, "is_correct")) 1 else 0)
            }
        }
    }
}
