/*
 * Writes a RestNewQuizResult into an Android Parcel and reads it back through Parceler's
 * IdentityCollection, so an object met twice in one pass is stored once and later referenced only
 * by its id. writeToParcel and CREATOR each start a fresh IdentityCollection and hand off to the
 * companion's write and read, which reach the fields by reflection through InjectionUtil. write
 * and read must handle the same values in the same order: the identity id, score, is_started,
 * rank, is_finished, avg_time.
 */
package com.lantatia.tvshowtime.model

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `RestNewQuizResult$$Parcelable`(private val restNewQuizResult: RestNewQuizResult?) : Parcelable, ParcelWrapper<RestNewQuizResult?> {
    override fun getParcel(): RestNewQuizResult? {
        return restNewQuizResult
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A new IdentityCollection per call means identity sharing covers only this single write.
        write(restNewQuizResult, dest, flags, IdentityCollection())
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        
        @JvmField val CREATOR: Parcelable.Creator<`RestNewQuizResult$$Parcelable`> = object : Parcelable.Creator<`RestNewQuizResult$$Parcelable`> {
            override fun createFromParcel(`in`: Parcel): `RestNewQuizResult$$Parcelable` {
                return `RestNewQuizResult$$Parcelable`(read(`in`, IdentityCollection()))
            }
            override fun newArray(size: Int): Array<`RestNewQuizResult$$Parcelable`?> {
                return kotlin.arrayOfNulls<`RestNewQuizResult$$Parcelable`>(size)
            }
        }

        @JvmStatic fun read(parcel: Parcel, identityMap: IdentityCollection): RestNewQuizResult {
            var __restNewQuizResultResult: RestNewQuizResult
            val __restNewQuizResultParcelableId = parcel.readInt()
            when {
                // An id already in the map means this object was read earlier in the same pass; a
                // reserved id whose object is still being built signals a reference cycle.
                identityMap.containsKey(__restNewQuizResultParcelableId) -> when {
                    identityMap.isReserved(__restNewQuizResultParcelableId) -> throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                    else -> __restNewQuizResultResult = identityMap.get<com.lantatia.tvshowtime.model.RestNewQuizResult>(__restNewQuizResultParcelableId)
                }
                else -> {
                    // Reserving an id and storing the new instance before reading its fields
                    // registers it before anything nested could refer to it.
                    val __restNewQuizResultReserveId = identityMap.reserve()
                    // The no-argument constructor exists through @JvmOverloads; rank is
                    // overwritten from the parcel just below.
                    __restNewQuizResultResult = RestNewQuizResult()
                    identityMap.put(__restNewQuizResultReserveId, __restNewQuizResultResult)
                    InjectionUtil.setField(RestNewQuizResult::class.java, __restNewQuizResultResult, "score", parcel.readInt())
                    // Booleans travel as ints: 1 reads as true, and any other value reads as
                    // false.
                    InjectionUtil.setField(RestNewQuizResult::class.java, __restNewQuizResultResult, "is_started", parcel.readInt() == 1)
                    InjectionUtil.setField(RestNewQuizResult::class.java, __restNewQuizResultResult, "rank", parcel.readInt())
                    InjectionUtil.setField(RestNewQuizResult::class.java, __restNewQuizResultResult, "is_finished", parcel.readInt() == 1)
                    InjectionUtil.setField(RestNewQuizResult::class.java, __restNewQuizResultResult, "avg_time", parcel.readInt())
                    // Storing under the writer's id lets a later repeat of that id in the parcel
                    // return this same instance.
                    identityMap.put(__restNewQuizResultParcelableId, __restNewQuizResultResult)
                }
            }
            return __restNewQuizResultResult
        }

        @JvmStatic fun write(restNewQuizResult: RestNewQuizResult?, parcel: Parcel, flags: Int, identityMap: IdentityCollection) {
            val __restNewQuizResultParcelableId = identityMap.getKey(restNewQuizResult)
            // getKey returns -1 for an object not yet written in this pass; it then gets a new id
            // and all its fields, otherwise only its existing id is written.
            when (__restNewQuizResultParcelableId) {
                -1 -> {
                    parcel.writeInt(identityMap.put(restNewQuizResult))
                    parcel.writeInt(InjectionUtil.getField(Integer.TYPE, RestNewQuizResult::class.java, restNewQuizResult, "score") as Int)
                    // Written as 1 or 0 to match the == 1 test in read.
                    parcel.writeInt(if (InjectionUtil.getField(java.lang.Boolean.TYPE, RestNewQuizResult::class.java, restNewQuizResult, "is_started") as Boolean) 1 else 0)
                    parcel.writeInt(InjectionUtil.getField(Integer.TYPE, RestNewQuizResult::class.java, restNewQuizResult, "rank") as Int)
                    parcel.writeInt(if (InjectionUtil.getField(java.lang.Boolean.TYPE, RestNewQuizResult::class.java, restNewQuizResult, "is_finished") as Boolean) 1 else 0)
                    parcel.writeInt(InjectionUtil.getField(Integer.TYPE, RestNewQuizResult::class.java, restNewQuizResult, "avg_time") as Int)
                }
                else -> {
                    parcel.writeInt(__restNewQuizResultParcelableId)
                }
            }
        }
    }
}
