/*
 * Copies a DataScreencaps through an Android Parcel, including the fields it inherits from
 * RestEntity, in one fixed order. Android calls writeToParcel and CREATOR; each starts a fresh
 * IdentityCollection and hands off to the companion's write and read, which move each field by
 * reflection through InjectionUtil. The IdentityCollection maps objects to integer keys, so an
 * instance reached twice in the same object graph is written once and comes back as one shared
 * object. read must consume values in exactly the order write produced them, so a field added,
 * removed or moved on one side must change on the other too.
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
 * Wraps one DataScreencaps so it can go wherever Android expects a Parcelable; getParcel hands
 * back the same wrapped object.
 */
class `DataScreencaps$$Parcelable` : Parcelable, ParcelWrapper<DataScreencaps> {

    private var dataScreencaps: DataScreencaps? = null

    constructor(dataScreencaps: DataScreencaps?) {
        this.dataScreencaps = dataScreencaps
    }

    override fun getParcel(): DataScreencaps? {
        return dataScreencaps
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A new IdentityCollection per call means shared-instance tracking spans only this one
        // write.
        write(dataScreencaps, dest, flags, IdentityCollection())
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<`DataScreencaps$$Parcelable`> = object : Parcelable.Creator<`DataScreencaps$$Parcelable`> {
            override fun createFromParcel(source: Parcel): `DataScreencaps$$Parcelable` {
                // This fresh IdentityCollection starts key lookup from empty, which matches the
                // fresh collection the writer used.
                return `DataScreencaps$$Parcelable`(read(source, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`DataScreencaps$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Reads one DataScreencaps from the current parcel position, or returns an instance
         * already read. The first int is the key the writer assigned. The caller passes the
         * IdentityCollection that is shared across the whole read, so nested calls can resolve
         * keys written earlier in the same parcel.
         */
        @JvmStatic
        fun read(source: Parcel, input: IdentityCollection): DataScreencaps? {
            var output: DataScreencaps? = null
            val token = source.readInt()
            run {
                // A known token refers to an instance already read from this parcel
                if (input.containsKey(token)) {
                    // A key that is reserved but not yet bound to an object cannot be resolved, so
                    // reading stops with an exception instead of returning nothing.
                    if (input.isReserved(token)) {
                        throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                    } else {
                        // A key seen earlier returns that earlier object, so references that were
                        // shared before parceling stay shared after it.
                        return input.get(token) as DataScreencaps?
                    }
                } else {
                    // The new instance is registered right after creation, before any field is
                    // read, so nested reads below that point back to it receive this object.
                    val realToken = input.reserve()
                    output = DataScreencaps()
                    input.put(realToken, output)
                    // Reflection sets each field on the class that declares it: DataScreencaps for
                    // its own four fields, RestEntity for the inherited rest. This also sets id,
                    // even though id is a read-only constructor property.
                    InjectionUtil.setField(DataScreencaps::class.java, output, "entity_uuid", source.readString())
                    InjectionUtil.setField(DataScreencaps::class.java, output, "entity_type", source.readString())
                    InjectionUtil.setField(DataScreencaps::class.java, output, "image_count", source.readInt())
                    InjectionUtil.setField(DataScreencaps::class.java, output, "id", source.readInt())
                    // Booleans travel as ints, and only 1 reads as true; 0 or any other value
                    // gives false.
                    InjectionUtil.setField(RestEntity::class.java, output, "data_retrieved", source.readInt() == 1)
                    InjectionUtil.setField(RestEntity::class.java, output, "is_favorite", source.readInt() == 1)
                    // For this nullable Boolean, a negative marker means null; otherwise a second
                    // int holds the value. Example: the writer emits -1 for null, or 1 then 0 for
                    // false, and this reads the second case back as false.
                    val has_screencaps_exits = source.readInt()
                    InjectionUtil.setField(RestEntity::class.java, output, "has_screencaps", if (has_screencaps_exits < 0) null else source.readInt() == 1)
                    val whereToWatchSources_exits = source.readInt()
                    // Each list is preceded by its size, or by a negative number for null.
                    // Example: size 2 gives an ArrayList and two nested DataWatchSource reads;
                    // size 0 gives an empty list, which stays distinct from null. Elements share
                    // the same IdentityCollection, so a source that appears in two lists comes
                    // back as one object.
                    InjectionUtil.setField(RestEntity::class.java, output, "whereToWatchSources", if (whereToWatchSources_exits < 0) null else ArrayList<DataWatchSource?>(whereToWatchSources_exits).apply { for (__value in 0..whereToWatchSources_exits - 1) add(`DataWatchSource$$Parcelable`.read(source, input)) })
                    InjectionUtil.setField(RestEntity::class.java, output, "is_loaded", source.readInt() == 1)
                    // Dates come back through Java serialization, and the cast keeps a null as
                    // null.
                    InjectionUtil.setField(RestEntity::class.java, output, "watched_date", source.readSerializable() as Date?)
                    InjectionUtil.setField(RestEntity::class.java, output, "created_at", source.readSerializable() as Date?)
                    InjectionUtil.setField(RestEntity::class.java, output, "type", source.readString())
                    InjectionUtil.setField(RestEntity::class.java, output, "uuid", source.readString())
                    InjectionUtil.setField(RestEntity::class.java, output, "follower_count", source.readLong())
                    val watch_sources_exits = source.readInt()
                    InjectionUtil.setField(RestEntity::class.java, output, "watch_sources", if (watch_sources_exits < 0) null else ArrayList<DataWatchSource?>(watch_sources_exits).apply { for (__value in 0..watch_sources_exits - 1) add(`DataWatchSource$$Parcelable`.read(source, input)) })
                    InjectionUtil.setField(RestEntity::class.java, output, "is_watched", source.readInt() == 1)
                    InjectionUtil.setField(RestEntity::class.java, output, "votes_retrieved", source.readInt() == 1)
                    val characters_exits = source.readInt()
                    InjectionUtil.setField(RestEntity::class.java, output, "characters", if (characters_exits < 0) null else ArrayList<DataCharacter?>(characters_exits).apply { for (__value in 0..characters_exits - 1) add(`DataCharacter$$Parcelable`.read(source, input)) })
                    // A single nested object has no presence marker here; the nested reader
                    // consumes its own key and fields.
                    InjectionUtil.setField(RestEntity::class.java, output, "emotions_plus", `DataEmotions$$Parcelable`.read(source, input))
                    val shuffled_characters_exits = source.readInt()
                    InjectionUtil.setField(RestEntity::class.java, output, "shuffled_characters", if (shuffled_characters_exits < 0) null else ArrayList<DataCharacter?>(shuffled_characters_exits).apply { for (__value in 0..shuffled_characters_exits - 1) add(`DataCharacter$$Parcelable`.read(source, input)) })
                    InjectionUtil.setField(RestEntity::class.java, output, "is_selected", source.readInt() == 1)
                    InjectionUtil.setField(RestEntity::class.java, output, "is_followed", source.readInt() == 1)
                    InjectionUtil.setField(RestEntity::class.java, output, "watched_count", source.readInt())
                    InjectionUtil.setField(RestEntity::class.java, output, "ratings_plus", `DataRatings$$Parcelable`.read(source, input))
                    val howDidYouWatchSources_exits = source.readInt()
                    InjectionUtil.setField(RestEntity::class.java, output, "howDidYouWatchSources", if (howDidYouWatchSources_exits < 0) null else ArrayList<RestNewWatchedOnSource?>(howDidYouWatchSources_exits).apply { for (__value in 0..howDidYouWatchSources_exits - 1) add(`RestNewWatchedOnSource$$Parcelable`.read(source, input)) })
                    InjectionUtil.setField(RestEntity::class.java, output, "priority", source.readString())
                    val similar_titles_exits = source.readInt()
                    // similar_titles elements and meta are read with the RestEntity reader, which
                    // uses the same IdentityCollection.
                    InjectionUtil.setField(RestEntity::class.java, output, "similar_titles", if (similar_titles_exits < 0) null else ArrayList<RestEntity?>(similar_titles_exits).apply { for (__value in 0..similar_titles_exits - 1) add(`RestEntity$$Parcelable`.read(source, input)) })
                    InjectionUtil.setField(RestEntity::class.java, output, "is_thumbsed_down", source.readInt() == 1)
                    InjectionUtil.setField(RestEntity::class.java, output, "meta", `RestEntity$$Parcelable`.read(source, input))
                    InjectionUtil.setField(RestEntity::class.java, output, "name", source.readString())
                    // This also maps the key taken from the stream to the finished object, so
                    // later references to that key resolve to it.
                    input.put(token, output)
                }
            }
            // Each path that reaches this line has assigned output, because a known key has
            // already returned or thrown above.
            return output!!
        }

        /**
         * Writes input to the parcel, or only its key if this IdentityCollection has already seen
         * the same instance during this write. flags passes unchanged to every nested writer.
         * identity must be the same collection for the whole graph, or shared references will not
         * collapse to one copy.
         */
        @JvmStatic
        fun write(input: DataScreencaps?, output: Parcel, flags: Int, identity: IdentityCollection) {
            val token = identity.getKey(input)
            // Any value other than -1 is the key of an earlier copy; writing only that key lets
            // read return the earlier object.
            if (token != -1) {
                output.writeInt(token)
            } else {
                // put assigns a new key and registers the object before its fields are written, so
                // a nested field that points back to input is written as that key.
                output.writeInt(identity.put(input))
                run {
                    // The order of the writes below must match read field for field; one shift
                    // makes every later value land in the wrong field.
                    output.writeString(InjectionUtil.getField(String::class.java, DataScreencaps::class.java, input, "entity_uuid"))
                    output.writeString(InjectionUtil.getField(String::class.java, DataScreencaps::class.java, input, "entity_type"))
                    output.writeInt(InjectionUtil.getField(Int::class.java, DataScreencaps::class.java, input, "image_count"))
                    output.writeInt(InjectionUtil.getField(Int::class.java, DataScreencaps::class.java, input, "id"))
                    output.writeInt(if (InjectionUtil.getField(Boolean::class.java, RestEntity::class.java, input, "data_retrieved")) 1 else 0)
                    output.writeInt(if (InjectionUtil.getField(Boolean::class.java, RestEntity::class.java, input, "is_favorite")) 1 else 0)
                    // Null is written as -1 alone. A value is written as 1, then 1 for true or 0
                    // for false; the reader tells the two cases apart by the sign of the first
                    // int.
                    if (InjectionUtil.getField(Boolean::class.javaObjectType, RestEntity::class.java, input, "has_screencaps") == null) {
                        output.writeInt(-1)
                    } else {
                        output.writeInt(1)
                        output.writeInt(if (InjectionUtil.getField(Boolean::class.javaObjectType, RestEntity::class.java, input, "has_screencaps")) 1 else 0)
                    }
                    // A null list writes only -1. Otherwise the size comes first, then each
                    // element through the DataWatchSource writer. Example: three elements write 3
                    // and then three records; an empty list writes 0 and nothing else.
                    if (InjectionUtil.getField(InjectionUtil.GenericType<List<DataWatchSource>>(), RestEntity::class.java, input, "whereToWatchSources") == null) {
                        output.writeInt(-1)
                    } else {
                        output.writeInt(InjectionUtil.getField(InjectionUtil.GenericType<List<DataWatchSource>>(), RestEntity::class.java, input, "whereToWatchSources").size)
                        for (_DataWatchSourceInstance in InjectionUtil.getField(InjectionUtil.GenericType<List<DataWatchSource>>(), RestEntity::class.java, input, "whereToWatchSources")) {
                            `DataWatchSource$$Parcelable`.write(_DataWatchSourceInstance, output, flags, identity)
                        }
                    }
                    output.writeInt(if (InjectionUtil.getField(Boolean::class.java, RestEntity::class.java, input, "is_loaded")) 1 else 0)
                    // writeSerializable also accepts a null Date, and read casts it back with
                    // Date?.
                    output.writeSerializable(InjectionUtil.getField(Date::class.java, RestEntity::class.java, input, "watched_date"))
                    output.writeSerializable(InjectionUtil.getField(Date::class.java, RestEntity::class.java, input, "created_at"))
                    output.writeString(InjectionUtil.getField(String::class.java, RestEntity::class.java, input, "type"))
                    output.writeString(InjectionUtil.getField(String::class.java, RestEntity::class.java, input, "uuid"))
                    // follower_count uses writeLong, so read must call readLong at the same
                    // position.
                    output.writeLong(InjectionUtil.getField(Long::class.java, RestEntity::class.java, input, "follower_count"))
                    if (InjectionUtil.getField(InjectionUtil.GenericType<List<DataWatchSource>>(), RestEntity::class.java, input, "watch_sources") == null) {
                        output.writeInt(-1)
                    } else {
                        output.writeInt(InjectionUtil.getField(InjectionUtil.GenericType<List<DataWatchSource>>(), RestEntity::class.java, input, "watch_sources").size)
                        for (_DataWatchSourceInstance in InjectionUtil.getField(InjectionUtil.GenericType<List<DataWatchSource>>(), RestEntity::class.java, input, "watch_sources")) {
                            `DataWatchSource$$Parcelable`.write(_DataWatchSourceInstance, output, flags, identity)
                        }
                    }
                    output.writeInt(if (InjectionUtil.getField(Boolean::class.java, RestEntity::class.java, input, "is_watched")) 1 else 0)
                    output.writeInt(if (InjectionUtil.getField(Boolean::class.java, RestEntity::class.java, input, "votes_retrieved")) 1 else 0)
                    if (InjectionUtil.getField(InjectionUtil.GenericType<List<DataCharacter>>(), RestEntity::class.java, input, "characters") == null) {
                        output.writeInt(-1)
                    } else {
                        output.writeInt(InjectionUtil.getField(InjectionUtil.GenericType<List<DataCharacter>>(), RestEntity::class.java, input, "characters").size)
                        for (_DataCharacterInstance in InjectionUtil.getField(InjectionUtil.GenericType<List<DataCharacter>>(), RestEntity::class.java, input, "characters")) {
                            `DataCharacter$$Parcelable`.write(_DataCharacterInstance, output, flags, identity)
                        }
                    }
                    // Nested single objects are written through their own writer with the shared
                    // identity, with no null marker from this class.
                    `DataEmotions$$Parcelable`.write(InjectionUtil.getField(DataEmotions::class.java, RestEntity::class.java, input, "emotions_plus"), output, flags, identity)
                    if (InjectionUtil.getField(InjectionUtil.GenericType<List<DataCharacter>>(), RestEntity::class.java, input, "shuffled_characters") == null) {
                        output.writeInt(-1)
                    } else {
                        output.writeInt(InjectionUtil.getField(InjectionUtil.GenericType<List<DataCharacter>>(), RestEntity::class.java, input, "shuffled_characters").size)
                        for (_DataCharacterInstance in InjectionUtil.getField(InjectionUtil.GenericType<List<DataCharacter>>(), RestEntity::class.java, input, "shuffled_characters")) {
                            `DataCharacter$$Parcelable`.write(_DataCharacterInstance, output, flags, identity)
                        }
                    }
                    output.writeInt(if (InjectionUtil.getField(Boolean::class.java, RestEntity::class.java, input, "is_selected")) 1 else 0)
                    output.writeInt(if (InjectionUtil.getField(Boolean::class.java, RestEntity::class.java, input, "is_followed")) 1 else 0)
                    output.writeInt(InjectionUtil.getField(Int::class.java, RestEntity::class.java, input, "watched_count"))
                    `DataRatings$$Parcelable`.write(InjectionUtil.getField(DataRatings::class.java, RestEntity::class.java, input, "ratings_plus"), output, flags, identity)
                    if (InjectionUtil.getField(InjectionUtil.GenericType<List<RestNewWatchedOnSource>>(), RestEntity::class.java, input, "howDidYouWatchSources") == null) {
                        output.writeInt(-1)
                    } else {
                        output.writeInt(InjectionUtil.getField(InjectionUtil.GenericType<List<RestNewWatchedOnSource>>(), RestEntity::class.java, input, "howDidYouWatchSources").size)
                        for (_RestNewWatchedOnSourceInstance in InjectionUtil.getField(InjectionUtil.GenericType<List<RestNewWatchedOnSource>>(), RestEntity::class.java, input, "howDidYouWatchSources")) {
                            `RestNewWatchedOnSource$$Parcelable`.write(_RestNewWatchedOnSourceInstance, output, flags, identity)
                        }
                    }
                    output.writeString(InjectionUtil.getField(String::class.java, RestEntity::class.java, input, "priority"))
                    if (InjectionUtil.getField(InjectionUtil.GenericType<List<RestEntity>>(), RestEntity::class.java, input, "similar_titles") == null) {
                        output.writeInt(-1)
                    } else {
                        output.writeInt(InjectionUtil.getField(InjectionUtil.GenericType<List<RestEntity>>(), RestEntity::class.java, input, "similar_titles").size)
                        for (_RestEntityInstance in InjectionUtil.getField(InjectionUtil.GenericType<List<RestEntity>>(), RestEntity::class.java, input, "similar_titles")) {
                            // Entities already written anywhere in this parcel appear here only as
                            // their key.
                            `RestEntity$$Parcelable`.write(_RestEntityInstance, output, flags, identity)
                        }
                    }
                    output.writeInt(if (InjectionUtil.getField(Boolean::class.java, RestEntity::class.java, input, "is_thumbsed_down")) 1 else 0)
                    `RestEntity$$Parcelable`.write(InjectionUtil.getField(RestEntity::class.java, RestEntity::class.java, input, "meta"), output, flags, identity)
                    output.writeString(InjectionUtil.getField(String::class.java, RestEntity::class.java, input, "name"))
                }
            }
        }
    }
}
