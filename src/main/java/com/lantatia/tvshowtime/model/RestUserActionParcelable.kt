/*
 * Wraps a RestUserAction so it can pass through an Android Parcel, copying its id, three dates and
 * nested user and episode by reflection. write and read share one IdentityCollection with the
 * RestNewEpisode and RestNewUser wrappers. As a result, an object referenced more than once in one
 * parcel is written once, then only as its integer identity, and is read back as the same
 * instance. The order is fixed: identity, last_like_date, watched_date, episode, id,
 * added_to_favorites_date, user; read and write must keep it identical.
 */
package com.lantatia.tvshowtime.model

import android.os.Parcel
import android.os.Parcelable

import java.util.Date

import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

/**
 * The wrapped action may be null, and getParcel returns it as given.
 */
class `RestUserAction$$Parcelable`(private val restUserAction: RestUserAction?) : Parcelable, ParcelWrapper<RestUserAction> {

    override fun getParcel(): RestUserAction? {
        return restUserAction
    }

    override fun writeToParcel(parcel: Parcel, i: Int) {
        // Each top-level write starts a new collection, so identities only have meaning within
        // this one parcel.
        write(restUserAction, parcel, i, IdentityCollection())
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`RestUserAction$$Parcelable`> =
            object : Parcelable.Creator<`RestUserAction$$Parcelable`> {
                override fun createFromParcel(parcel: Parcel): `RestUserAction$$Parcelable` {
                    // Reads with a new collection, mirroring writeToParcel.
                    return `RestUserAction$$Parcelable`(read(parcel, IdentityCollection()))
                }

                override fun newArray(size: Int): Array<`RestUserAction$$Parcelable`?> {
                    return arrayOfNulls(size)
                }

            }

        @JvmStatic
        fun read(parcel: Parcel, collection: IdentityCollection): RestUserAction? {
            // This is the identity tag that write emits before the fields.
            val identity = parcel.readInt()
            if (collection.containsKey(identity)) {
                // A reserved identity means this action is still being built further up the read
                // stack, which is an instance loop that cannot be resolved.
                if (collection.isReserved(identity)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                } else {
                    // Already read earlier in this parcel, so the shared instance is returned
                    // without reading any fields.
                    return collection.get(identity) as RestUserAction?
                }
            } else {
                // Registers the default instance, with id -1 and all other fields null, before any
                // of its fields are read.
                val realReserve = collection.reserve()
                val restUserAction = RestUserAction()
                collection.put(realReserve, restUserAction)
                // Dates come back through readSerializable, and a date written as null reads back
                // as null.
                InjectionUtil.setField(
                    RestUserAction::class.java,
                    restUserAction,
                    "last_like_date",
                    parcel.readSerializable() as Date?
                )
                InjectionUtil.setField(
                    RestUserAction::class.java,
                    restUserAction,
                    "watched_date",
                    parcel.readSerializable() as Date?
                )
                // Passing the same collection lets an episode already seen in this parcel resolve
                // to the same object.
                InjectionUtil.setField(
                    RestUserAction::class.java,
                    restUserAction,
                    "episode",
                    `RestNewEpisode$$Parcelable`.read(parcel, collection)
                )
                // The int id sits between the episode and the remaining date, exactly as in write;
                // moving it on one side only would misalign every later read.
                InjectionUtil.setField(
                    RestUserAction::class.java,
                    restUserAction,
                    "id",
                    parcel.readInt()
                )
                InjectionUtil.setField(
                    RestUserAction::class.java,
                    restUserAction,
                    "added_to_favorites_date",
                    parcel.readSerializable() as Date?
                )
                InjectionUtil.setField(
                    RestUserAction::class.java,
                    restUserAction,
                    "user",
                    `RestNewUser$$Parcelable`.read(parcel, collection)
                )
                // Maps the parcel's identity to the finished action for later references.
                collection.put(identity, restUserAction)
                return restUserAction
            }
        }

        @JvmStatic
        fun write(
            restUserAction: RestUserAction?,
            parcel: Parcel,
            flags: Int,
            collection: IdentityCollection
        ) {
            // -1 means this instance has not yet been written with this collection; any other
            // value is its earlier identity, and then only that int is written.
            val id = collection.getKey(restUserAction)
            if (id != -1) {
                parcel.writeInt(id)
            } else {
                val identity = collection.put(restUserAction)
                parcel.writeInt(identity)
                // Field names are string literals, so renaming a property of RestUserAction means
                // updating these calls and the matching read calls.
                parcel.writeSerializable(
                    InjectionUtil.getField(
                        Date::class.java,
                        RestUserAction::class.java,
                        restUserAction,
                        "last_like_date"
                    ) as Date?
                )
                parcel.writeSerializable(
                    InjectionUtil.getField(
                        Date::class.java,
                        RestUserAction::class.java,
                        restUserAction,
                        "watched_date"
                    ) as Date?
                )
                // Nested objects go through their own wrappers with the same collection and flags.
                `RestNewEpisode$$Parcelable`.write(
                    InjectionUtil.getField(
                        RestNewEpisode::class.java,
                        RestUserAction::class.java,
                        restUserAction,
                        "episode"
                    ) as RestNewEpisode?, parcel, flags, collection
                )
                // id is a primitive Int field, so the reflective lookup uses the primitive class
                // and the result is cast to a non-null Int.
                parcel.writeInt(
                    InjectionUtil.getField(
                        Int::class.javaPrimitiveType,
                        RestUserAction::class.java,
                        restUserAction,
                        "id"
                    ) as Int
                )
                parcel.writeSerializable(
                    InjectionUtil.getField(
                        Date::class.java,
                        RestUserAction::class.java,
                        restUserAction,
                        "added_to_favorites_date"
                    ) as Date?
                )
                `RestNewUser$$Parcelable`.write(
                    InjectionUtil.getField(
                        RestNewUser::class.java,
                        RestUserAction::class.java,
                        restUserAction,
                        "user"
                    ) as RestNewUser?, parcel, flags, collection
                )
            }
        }
    }

}
