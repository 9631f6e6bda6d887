/*
 * Carries a RestEvent across an Android Parcel by reading and writing its properties by name
 * through reflection. writeToParcel and CREATOR each start a fresh IdentityCollection, and the
 * static write and read share it through one pass. This way an instance met twice is stored once
 * and rebuilt as the same object. read must consume values in exactly the order write emits them,
 * and the data property is never written.
 */
package com.lantatia.tvshowtime.model

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

/**
 * Holds either the event passed in or the one rebuilt by CREATOR, and getParcel hands it back.
 */
@Suppress("UNCHECKED_CAST")
class `RestEvent$$Parcelable`(private val restEvent: RestEvent) : Parcelable, ParcelWrapper<RestEvent> {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A new IdentityCollection per call means identity sharing spans only this one parcel
        // write.
        write(restEvent, dest, flags, IdentityCollection())
    }

    override fun describeContents(): Int {
        // Zero says the parcel holds no file descriptors or other special objects.
        return 0
    }

    override fun getParcel(): RestEvent {
        return restEvent
    }

    companion object {
        // An instance already written is only referenced by its identity key.
        @JvmStatic
        fun write(input: RestEvent, dest: Parcel, flags: Int, identityCollection: IdentityCollection) {
            // getKey yields -1 when this instance has not yet been written during the current
            // pass.
            val keyId = identityCollection.getKey(input)
            if (keyId != -1) {
                dest.writeInt(keyId)
            } else {
                // put assigns the next key, and it is written before the properties so read can
                // register the object under the same key.
                dest.writeInt(identityCollection.put(input))
                // From here the order is the wire format: timestamp, user_id, build, os_version,
                // interaction, action, session_id, model, type, category, version, platform.
                // Properties are found by name, so a rename in RestEvent must change these strings
                // too.
                dest.writeLong(InjectionUtil.getField(java.lang.Long.TYPE, RestEvent::class.java, input, "client_timestamp") as Long)
                // A nullable Int takes a marker first: null gives -1 alone, while user_id 42 gives
                // 1 followed by 42.
                val userId = InjectionUtil.getField(Int::class.javaObjectType, RestEvent::class.java, input, "user_id") as Int?
                if (userId == null) {
                    dest.writeInt(-1)
                } else {
                    dest.writeInt(1)
                    dest.writeInt(InjectionUtil.getField(Int::class.javaObjectType, RestEvent::class.java, input, "user_id") as Int)
                }

                dest.writeString(InjectionUtil.getField(String::class.java, RestEvent::class.java, input, "build") as String?)
                dest.writeString(InjectionUtil.getField(String::class.java, RestEvent::class.java, input, "os_version") as String?)
                // The boolean becomes an int, 1 for true and 0 for false.
                dest.writeInt(if (InjectionUtil.getField(java.lang.Boolean.TYPE, RestEvent::class.java, input, "interaction") as Boolean) 1 else 0)
                dest.writeString(InjectionUtil.getField(String::class.java, RestEvent::class.java, input, "action") as String?)
                dest.writeString(InjectionUtil.getField(String::class.java, RestEvent::class.java, input, "session_id") as String?)
                dest.writeString(InjectionUtil.getField(String::class.java, RestEvent::class.java, input, "model") as String?)
                dest.writeString(InjectionUtil.getField(String::class.java, RestEvent::class.java, input, "type") as String?)
                dest.writeString(InjectionUtil.getField(String::class.java, RestEvent::class.java, input, "category") as String?)
                dest.writeString(InjectionUtil.getField(String::class.java, RestEvent::class.java, input, "version") as String?)
                dest.writeString(InjectionUtil.getField(String::class.java, RestEvent::class.java, input, "platform") as String?)
            }
        }

        @JvmStatic
        fun read(dest: Parcel, identityCollection: IdentityCollection): RestEvent {
            // The leading int is the identity key that write put first.
            val id = dest.readInt()
            return if (identityCollection.containsKey(id)) {
                // A reserved key belongs to an object still being built earlier in this read, so
                // returning it would expose a half-filled instance.
                if (identityCollection.isReserved(id)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                } else {
                    // Already rebuilt in this pass, so the same instance is returned instead of
                    // reading its fields again.
                    identityCollection.get(id) as RestEvent
                }
            } else {
                // The slot is reserved before any field is read, so nested reads see this object
                // as in progress.
                val reservation = identityCollection.reserve()
                // Starting from the no-argument instance leaves data at null; the default
                // timestamp, device and type values are replaced by the values read below.
                val event = RestEvent()
                identityCollection.put(reservation, event)
                InjectionUtil.setField(RestEvent::class.java, event, "client_timestamp", dest.readLong())
                var userId: Int?
                if (dest.readInt() < 0) {
                    userId = null
                } else {
                    userId = dest.readInt()
                }

                InjectionUtil.setField(RestEvent::class.java, event, "user_id", userId)
                InjectionUtil.setField(RestEvent::class.java, event, "build", dest.readString())
                InjectionUtil.setField(RestEvent::class.java, event, "os_version", dest.readString())
                // Only 1 reads as true; any other int gives false.
                InjectionUtil.setField(RestEvent::class.java, event, "interaction", dest.readInt() == 1)
                InjectionUtil.setField(RestEvent::class.java, event, "action", dest.readString())
                InjectionUtil.setField(RestEvent::class.java, event, "session_id", dest.readString())
                InjectionUtil.setField(RestEvent::class.java, event, "model", dest.readString())
                InjectionUtil.setField(RestEvent::class.java, event, "type", dest.readString())
                InjectionUtil.setField(RestEvent::class.java, event, "category", dest.readString())
                InjectionUtil.setField(RestEvent::class.java, event, "version", dest.readString())
                InjectionUtil.setField(RestEvent::class.java, event, "platform", dest.readString())
                // Registering under the key from the stream lets later occurrences of that key in
                // this pass resolve to this object.
                identityCollection.put(id, event)
                event
            }
        }

        @JvmField
        val CREATOR: Parcelable.Creator<`RestEvent$$Parcelable`> = object : Parcelable.Creator<`RestEvent$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): `RestEvent$$Parcelable` {
                // Each parcel read starts with an empty IdentityCollection, matching the fresh one
                // that writeToParcel uses.
                return `RestEvent$$Parcelable`(read(parcel, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`RestEvent$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }
    }
}
