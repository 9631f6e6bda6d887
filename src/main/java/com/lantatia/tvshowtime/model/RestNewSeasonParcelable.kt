/*
 * Writes a RestNewSeason and its episode list into an Android Parcel and reads them back with
 * Parceler's IdentityCollection, which stores each object once per pass and writes later
 * occurrences as just its id. writeToParcel and CREATOR start a fresh collection and call the
 * companion's write and read, which pass that same collection on to RestNewEpisode$$Parcelable for
 * every episode. Field order must match between write and read: identity id, number,
 * episode_watched_count, episode_count, id, then the list length and its episodes.
 */
package com.lantatia.tvshowtime.model

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `RestNewSeason$$Parcelable`(private val restNewSeason: RestNewSeason?) : Parcelable, ParcelWrapper<RestNewSeason?> {
    override fun getParcel(): RestNewSeason? {
        return restNewSeason
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        write(restNewSeason, dest, flags, IdentityCollection())
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        
        @JvmField val CREATOR: Parcelable.Creator<`RestNewSeason$$Parcelable`> = object : Parcelable.Creator<`RestNewSeason$$Parcelable`> {
            override fun createFromParcel(`in`: Parcel): `RestNewSeason$$Parcelable` {
                return `RestNewSeason$$Parcelable`(read(`in`, IdentityCollection()))
            }
            override fun newArray(size: Int): Array<`RestNewSeason$$Parcelable`?> {
                return kotlin.arrayOfNulls<`RestNewSeason$$Parcelable`>(size)
            }
        }

        @JvmStatic fun read(parcel: Parcel, identityMap: IdentityCollection): RestNewSeason {
            var __restNewSeasonResult: RestNewSeason
            val __restNewSeasonParcelableId = parcel.readInt()
            when {
                // A known id returns the earlier instance; an id that is reserved but not yet
                // filled means a cycle, and reading stops with an exception.
                identityMap.containsKey(__restNewSeasonParcelableId) -> when {
                    identityMap.isReserved(__restNewSeasonParcelableId) -> throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                    else -> __restNewSeasonResult = identityMap.get<com.lantatia.tvshowtime.model.RestNewSeason>(__restNewSeasonParcelableId)
                }
                else -> {
                    val __restNewSeasonReserveId = identityMap.reserve()
                    // The all-default constructor creates the instance; id and number are val, so
                    // they are then set by reflection rather than through the constructor.
                    __restNewSeasonResult = com.lantatia.tvshowtime.model.RestNewSeason()
                    // Registering the instance before reading its fields, including the nested
                    // episodes, lets a reference back to it from inside them be recognised.
                    identityMap.put(__restNewSeasonReserveId, __restNewSeasonResult)
                    InjectionUtil.setField(RestNewSeason::class.java, __restNewSeasonResult, "number", parcel.readInt())
                    InjectionUtil.setField(RestNewSeason::class.java, __restNewSeasonResult, "episode_watched_count", parcel.readInt())
                    InjectionUtil.setField(RestNewSeason::class.java, __restNewSeasonResult, "episode_count", parcel.readInt())
                    InjectionUtil.setField(RestNewSeason::class.java, __restNewSeasonResult, "id", parcel.readString())
                    var __restNewSeasonEpisodesValue: MutableList<RestNewEpisode?>?
                    val __restNewSeasonEpisodesBTSValue = parcel.readInt()
                    // A negative length marks a null list; otherwise that many episodes follow,
                    // each read with the same identity map, e.g. a length of 3 yields three reads.
                    when {
                        __restNewSeasonEpisodesBTSValue >= 0 -> {
                            var __restNewSeasonEpisodesBTSIValue = 0
                            // Sized up front to the known count so the list does not regrow while
                            // filling.
                            __restNewSeasonEpisodesValue = kotlin.collections.ArrayList(__restNewSeasonEpisodesBTSValue)
                            while (__restNewSeasonEpisodesBTSIValue < __restNewSeasonEpisodesBTSValue) {
                                __restNewSeasonEpisodesValue.add(`RestNewEpisode$$Parcelable`.read(parcel, identityMap))
                                __restNewSeasonEpisodesBTSIValue++
                            }
                        }
                        else -> __restNewSeasonEpisodesValue = null
                    }
                    InjectionUtil.setField(RestNewSeason::class.java, __restNewSeasonResult, "episodes", __restNewSeasonEpisodesValue)
                    // Also stored under the writer's id so later back-references in this pass
                    // resolve to this instance.
                    identityMap.put(__restNewSeasonParcelableId, __restNewSeasonResult)
                }
            }
            return __restNewSeasonResult
        }

        @JvmStatic fun write(restNewSeason: RestNewSeason?, parcel: Parcel, flags: Int, identityMap: IdentityCollection) {
            val __restNewSeasonParcelableId = identityMap.getKey(restNewSeason)
            // -1 from getKey means the first sighting in this pass: assign an id and write all
            // fields; otherwise write only the existing id, which read looks up.
            when (__restNewSeasonParcelableId) {
                -1 -> {
                    parcel.writeInt(identityMap.put(restNewSeason))
                    parcel.writeInt(InjectionUtil.getField(Integer.TYPE, RestNewSeason::class.java, restNewSeason, "number") as Int)
                    parcel.writeInt(InjectionUtil.getField(Integer.TYPE, RestNewSeason::class.java, restNewSeason, "episode_watched_count") as Int)
                    parcel.writeInt(InjectionUtil.getField(Integer.TYPE, RestNewSeason::class.java, restNewSeason, "episode_count") as Int)
                    parcel.writeString(InjectionUtil.getField(java.lang.String::class.java, RestNewSeason::class.java, restNewSeason, "id") as String?)
                    val __restNewSeasonEpisodesValue = InjectionUtil.getField<java.util.List<RestNewEpisode>>(InjectionUtil.GenericType<java.util.List<RestNewEpisode>>(), RestNewSeason::class.java, restNewSeason, "episodes")
                    when (__restNewSeasonEpisodesValue) {
                        // -1 is the null-list marker that read turns back into null.
                        null -> parcel.writeInt(-1)
                        else -> {
                            val __restNewSeasonEpisodesBTSValue = __restNewSeasonEpisodesValue!!
                            // The size goes first so read knows how many episodes follow.
                            parcel.writeInt(__restNewSeasonEpisodesBTSValue.size)
                            for (__restNewSeasonEpisodesBTSINTYPEValue in __restNewSeasonEpisodesBTSValue) {
                                `RestNewEpisode$$Parcelable`.write(__restNewSeasonEpisodesBTSINTYPEValue, parcel, flags, identityMap)
                            }
                        }
                    }
                }
                else -> {
                    parcel.writeInt(__restNewSeasonParcelableId)
                }
            }
        }
    }
}
