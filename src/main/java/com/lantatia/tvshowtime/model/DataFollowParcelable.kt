/*
 * Flattens a DataFollow into an Android Parcel, together with the RestEntity fields listed here,
 * and rebuilds it so the object can be passed on as a Parcelable. write emits the fields in a
 * fixed order and read consumes them in exactly that order, so a field added, removed or moved on
 * one side must change on the other side too, or every later value shifts. Both sides share an
 * IdentityCollection that maps each object to an integer key. An object met a second time is
 * written as its key alone, and read hands back the instance already built for that key. Nested
 * entities go through their own wrapper's static read and write with the same map, and CREATOR
 * starts each rebuild with a fresh map.
 */
package com.lantatia.tvshowtime.model

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import java.util.ArrayList
import java.util.Date

/**
 * Holds one DataFollow, possibly null, so it can be given to Android as a Parcelable.
 */
class `DataFollow$$Parcelable`(private var dataFollow: DataFollow?) : android.os.Parcelable, ParcelWrapper<DataFollow> {

    /**
     * Returns the wrapped object itself: the one passed in, or the one rebuilt by CREATOR.
     */
    override fun getParcel() : DataFollow? {
        return dataFollow
    }

    /**
     * Each top-level write starts with an empty identity map, so shared objects are detected only
     * within this one follow's graph and not across separate parcels.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        write(dataFollow, dest, flags, IdentityCollection())
    }

    /**
     * Zero means the flattened data carries no file descriptors, and nothing written here adds
     * any.
     */
    override fun describeContents() : Int {
        return 0
    }

    /**
     * read and write are static so other wrappers can call them with their own parcel and shared
     * map.
     */
    companion object {
        /**
         * Rebuilds one DataFollow from the parcel's current position and leaves the position just
         * past it. The first int is the identity key that write emitted, and a key already in the
         * map returns the shared instance without reading anything more.
         */
        @JvmStatic fun  read (parcel: Parcel, identityMap: IdentityCollection) : DataFollow? {
            var follow: DataFollow?
            val helperInt1: Int = parcel.readInt()
            // A known key means either a finished object that can be reused, or one still being
            // filled, which means the stream refers back to an object whose fields are not yet
            // read.
            if (identityMap.containsKey(helperInt1)) {
                if (identityMap.isReserved(helperInt1)) {
                    throw org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                // Reuses the earlier instance and reads no more bytes, which matches write
                // emitting only the key for a repeated object.
                follow = identityMap.get(helperInt1) as DataFollow?
            }
            else {
                // Reserves a slot and stores the empty instance in it before any field is read, so
                // the map already holds this object while the nested read calls below run with the
                // same map.
                val reservation: Int = identityMap.reserve()
                // Starts with the default id of -1, and the stored id replaces it further down.
                follow = DataFollow()
                identityMap.put(reservation, follow)
                var helperInt2: Int
                var helperList1: MutableList<String?>?
                helperInt2 = parcel.readInt()
                if (helperInt2 < 0) {
                    helperList1 = null
                }
                else {
                    helperList1 = ArrayList<String?>(helperInt2)
                    for (helperInt3 in 0..(helperInt2 - 1)) {
                        helperList1.add(parcel.readString())
                    }
                }
                // Fields are assigned through InjectionUtil on the class that declares them,
                // DataFollow for its own fields and RestEntity for inherited ones, rather than
                // through the property setters.
                org.parceler.InjectionUtil.setField(DataFollow::class.java, follow, "filter", helperList1)
                var helperList2: MutableList<RestSortingValue?>?
                helperInt2 = parcel.readInt()
                if (helperInt2 < 0) {
                    helperList2 = null
                }
                else {
                    helperList2 = ArrayList<RestSortingValue?>(helperInt2)
                    for (helperInt3 in 0..(helperInt2 - 1)) {
                        // Each sorting value is read by its own wrapper with the shared map, so it
                        // consumes exactly the bytes its write produced.
                        helperList2.add(`RestSortingValue$$Parcelable`.read(parcel, identityMap))
                    }
                }
                org.parceler.InjectionUtil.setField(DataFollow::class.java, follow, "sorting", helperList2)
                // The id follows the two lists, the same position write gives it.
                org.parceler.InjectionUtil.setField(DataFollow::class.java, follow, "id", parcel.readInt())
                // The nested extended object is read through its wrapper with the same identity
                // map.
                org.parceler.InjectionUtil.setField(DataFollow::class.java, follow, "extended", `DataExtended$$Parcelable`.read(parcel, identityMap))
                var helperBoolean1: Boolean
                // Booleans travel as ints: only 1 reads as true, and any other value reads as
                // false.
                if (parcel.readInt() == 1) {
                    helperBoolean1 = true
                }
                else {
                    helperBoolean1 = false
                }
                org.parceler.InjectionUtil.setField(RestEntity::class.java, follow, "data_retrieved", helperBoolean1)
                if (parcel.readInt() == 1) {
                    helperBoolean1 = true
                }
                else {
                    helperBoolean1 = false
                }
                org.parceler.InjectionUtil.setField(RestEntity::class.java, follow, "is_favorite", helperBoolean1)
                // The nullable has_screencaps uses one or two ints. A negative marker means null
                // and nothing else follows. Otherwise a second int holds 1 for true, and any other
                // value gives false, so null is -1, true is 1 then 1, and false is 1 then 0.
                var hasScreencaps: Boolean?
                if (parcel.readInt() < 0) {
                    hasScreencaps = null
                }
                else {
                    if (parcel.readInt() == 1) {
                        hasScreencaps = true
                    }
                    else {
                        hasScreencaps = false
                    }
                }
                org.parceler.InjectionUtil.setField(RestEntity::class.java, follow, "has_screencaps", hasScreencaps)
                // whereToWatchSources uses the same count-prefixed form, with each element read by
                // the DataWatchSource wrapper.
                var helperList3: MutableList<DataWatchSource>?
                helperInt2 = parcel.readInt()
                if (helperInt2 < 0) {
                    helperList3 = null
                }
                else {
                    helperList3 = ArrayList<DataWatchSource>(helperInt2)
                    for (helperInt3 in 0..(helperInt2 - 1)) {
                        helperList3.add(`DataWatchSource$$Parcelable`.read(parcel, identityMap))
                    }
                }
                org.parceler.InjectionUtil.setField(RestEntity::class.java, follow, "whereToWatchSources", helperList3)
                if (parcel.readInt() == 1) {
                    helperBoolean1 = true
                }
                else {
                    helperBoolean1 = false
                }
                org.parceler.InjectionUtil.setField(RestEntity::class.java, follow, "is_loaded", helperBoolean1)
                // Dates go through Java serialization: a null written by writeSerializable reads
                // back as null, and the nullable cast keeps it that way.
                org.parceler.InjectionUtil.setField(RestEntity::class.java, follow, "watched_date", parcel.readSerializable() as Date?)
                org.parceler.InjectionUtil.setField(RestEntity::class.java, follow, "created_at", parcel.readSerializable() as Date?)
                org.parceler.InjectionUtil.setField(RestEntity::class.java, follow, "type", parcel.readString())
                // The uuid is restored from the raw stored field, so the fallback to the id in
                // DataFollow's getter is not used here.
                org.parceler.InjectionUtil.setField(RestEntity::class.java, follow, "uuid", parcel.readString())
                // follower_count is the only long in the record, and reading it with any other
                // width would misalign every later field.
                org.parceler.InjectionUtil.setField(RestEntity::class.java, follow, "follower_count", parcel.readLong())
                var helperList4: MutableList<DataWatchSource>?
                helperInt2 = parcel.readInt()
                if (helperInt2 < 0) {
                    helperList4 = null
                }
                else {
                    helperList4 = ArrayList<DataWatchSource>(helperInt2)
                    for (helperInt3 in 0..(helperInt2 - 1)) {
                        helperList4.add(`DataWatchSource$$Parcelable`.read(parcel, identityMap))
                    }
                }
                org.parceler.InjectionUtil.setField(RestEntity::class.java, follow, "watch_sources", helperList4)
                if (parcel.readInt() == 1) {
                    helperBoolean1 = true
                }
                else {
                    helperBoolean1 = false
                }
                org.parceler.InjectionUtil.setField(RestEntity::class.java, follow, "is_watched", helperBoolean1)
                if (parcel.readInt() == 1) {
                    helperBoolean1 = true
                }
                else {
                    helperBoolean1 = false
                }
                org.parceler.InjectionUtil.setField(RestEntity::class.java, follow, "votes_retrieved", helperBoolean1)
                // characters and shuffled_characters are two separate count-prefixed lists, read
                // one after the other with the same wrapper.
                var helperList5: MutableList<DataCharacter?>?
                helperInt2 = parcel.readInt()
                if (helperInt2 < 0) {
                    helperList5 = null
                }
                else {
                    helperList5 = ArrayList<DataCharacter?>(helperInt2)
                    for (helperInt3 in 0..(helperInt2 - 1)) {
                        helperList5.add(`DataCharacter$$Parcelable`.read(parcel, identityMap))
                    }
                }
                org.parceler.InjectionUtil.setField(RestEntity::class.java, follow, "characters", helperList5)
                // Single nested objects, such as the emotions, ratings and meta, are read straight
                // through their wrappers with no count in front.
                org.parceler.InjectionUtil.setField(RestEntity::class.java, follow, "emotions_plus", `DataEmotions$$Parcelable`.read(parcel, identityMap))
                var helperList6: MutableList<DataCharacter?>?
                helperInt2 = parcel.readInt()
                if (helperInt2 < 0) {
                    helperList6 = null
                }
                else {
                    helperList6 = ArrayList<DataCharacter?>(helperInt2)
                    for (helperInt3 in 0..(helperInt2 - 1)) {
                        helperList6.add(`DataCharacter$$Parcelable`.read(parcel, identityMap))
                    }
                }
                org.parceler.InjectionUtil.setField(RestEntity::class.java, follow, "shuffled_characters", helperList6)
                if (parcel.readInt() == 1) {
                    helperBoolean1 = true
                }
                else {
                    helperBoolean1 = false
                }
                org.parceler.InjectionUtil.setField(RestEntity::class.java, follow, "is_selected", helperBoolean1)
                if (parcel.readInt() == 1) {
                    helperBoolean1 = true
                }
                else {
                    helperBoolean1 = false
                }
                org.parceler.InjectionUtil.setField(RestEntity::class.java, follow, "is_followed", helperBoolean1)
                // watched_count is a plain int, so it has no null marker.
                org.parceler.InjectionUtil.setField(RestEntity::class.java, follow, "watched_count", parcel.readInt())
                org.parceler.InjectionUtil.setField(RestEntity::class.java, follow, "ratings_plus", `DataRatings$$Parcelable`.read(parcel, identityMap))
                var helperList7: MutableList<RestNewWatchedOnSource>?
                helperInt2 = parcel.readInt()
                if (helperInt2 < 0) {
                    helperList7 = null
                }
                else {
                    helperList7 = ArrayList<RestNewWatchedOnSource>(helperInt2)
                    for (helperInt3 in 0..(helperInt2 - 1)) {
                        helperList7.add(`RestNewWatchedOnSource$$Parcelable`.read(parcel, identityMap))
                    }
                }
                org.parceler.InjectionUtil.setField(RestEntity::class.java, follow, "howDidYouWatchSources", helperList7)
                // priority is a string, so a null written by writeString comes back as null.
                org.parceler.InjectionUtil.setField(RestEntity::class.java, follow, "priority", parcel.readString())
                // similar_titles holds further entities, and passing the same map lets repeats
                // within this parcel resolve to one instance.
                var helperList8: MutableList<RestEntity?>?
                helperInt2 = parcel.readInt()
                if (helperInt2 < 0) {
                    helperList8 = null
                }
                else {
                    helperList8 = ArrayList<RestEntity?>(helperInt2)
                    for (helperInt3 in 0..(helperInt2 - 1)) {
                        helperList8.add(`RestEntity$$Parcelable`.read(parcel, identityMap))
                    }
                }
                org.parceler.InjectionUtil.setField(RestEntity::class.java, follow, "similar_titles", helperList8)
                if (parcel.readInt() == 1) {
                    helperBoolean1 = true
                }
                else {
                    helperBoolean1 = false
                }
                org.parceler.InjectionUtil.setField(RestEntity::class.java, follow, "is_thumbsed_down", helperBoolean1)
                // meta is another RestEntity, read with the same map as the rest of the graph.
                org.parceler.InjectionUtil.setField(RestEntity::class.java, follow, "meta", `RestEntity$$Parcelable`.read(parcel, identityMap))
                // name is the last field, so after it the parcel sits at whatever was written
                // after this follow.
                org.parceler.InjectionUtil.setField(RestEntity::class.java, follow, "name", parcel.readString())
                // Also records the finished object under the key read from the parcel, so later
                // occurrences of that key return this instance.
                identityMap.put(helperInt1, follow)
                return follow
            }
            // Only a repeated key reaches this line, and it returns the instance found in the map.
            return follow
        }
        /**
         * Writes the follow's identity key and, the first time this object is seen, every listed
         * field in the order read expects. A repeated object costs a single int.
         */
        @JvmStatic fun  write (follow: DataFollow?, parcel: Parcel, flags: Int, identityMap: IdentityCollection) {
            var helperInt1: Int = identityMap.getKey(follow)
            // A key other than -1 means this object is already in the map, so only its key is
            // written.
            if (helperInt1 != -1) {
                parcel.writeInt(helperInt1)
            }
            else {
                // Registers the object before writing its fields, so a nested reference back to it
                // is written as its key instead of recursing without end.
                helperInt1 = identityMap.put(follow)
                parcel.writeInt(helperInt1)
                // Each list is written as -1 when null, otherwise as its size followed by each
                // element. The field is fetched once for the null test and again for the size and
                // for the loop.
                var helperList1: List<String>? = (org.parceler.InjectionUtil.getField(org.parceler.InjectionUtil.GenericType<List<String>>(), DataFollow::class.java, follow, "filter"))
                if (helperList1 == null) {
                    parcel.writeInt(-1)
                }
                else {
                    parcel.writeInt((org.parceler.InjectionUtil.getField(org.parceler.InjectionUtil.GenericType<List<String>>(), DataFollow::class.java, follow, "filter")).size)
                    for (helperString1 in org.parceler.InjectionUtil.getField(org.parceler.InjectionUtil.GenericType<List<String>> (), DataFollow::class.java, follow, "filter")) {
                        parcel.writeString(helperString1)
                    }
                }
                var helperList2: List<RestSortingValue>? = (org.parceler.InjectionUtil.getField(org.parceler.InjectionUtil.GenericType<List<RestSortingValue>>(), DataFollow::class.java, follow, "sorting"))
                if (helperList2 == null) {
                    parcel.writeInt(-1)
                }
                else {
                    parcel.writeInt((org.parceler.InjectionUtil.getField(org.parceler.InjectionUtil.GenericType<List<RestSortingValue>>(), DataFollow::class.java, follow, "sorting")).size)
                    for (helperRestSortingValue1 in org.parceler.InjectionUtil.getField(org.parceler.InjectionUtil.GenericType<List<RestSortingValue>> (), DataFollow::class.java, follow, "sorting")) {
                        // Each sorting value goes through its own wrapper with the same flags and
                        // map.
                        `RestSortingValue$$Parcelable`.write(helperRestSortingValue1, parcel, flags, identityMap)
                    }
                }
                // id is written as an int right after the two lists, the position read expects.
                parcel.writeInt(org.parceler.InjectionUtil.getField(Integer.TYPE, DataFollow::class.java, follow, "id"))
                // Passes the extended object to its wrapper with the same flags and identity map.
                `DataExtended$$Parcelable`.write(org.parceler.InjectionUtil.getField(DataExtended::class.java, DataFollow::class.java, follow, "extended"), parcel, flags, identityMap)
                // Non-null booleans become 1 or 0, which read turns back into true or false.
                parcel.writeInt(if (org.parceler.InjectionUtil.getField(java.lang.Boolean.TYPE, RestEntity::class.java, follow, "data_retrieved")) 1 else 0)
                parcel.writeInt(if (org.parceler.InjectionUtil.getField(java.lang.Boolean.TYPE, RestEntity::class.java, follow, "is_favorite")) 1 else 0)
                // has_screencaps is the one nullable Boolean: it is written as -1 alone for null,
                // or as 1 followed by 1 or 0 for the value.
                var helperBoolean1: Boolean? = (org.parceler.InjectionUtil.getField(Boolean::class.javaObjectType, RestEntity::class.java, follow, "has_screencaps"))
                if (helperBoolean1 == null) {
                    parcel.writeInt(-1)
                }
                else {
                    parcel.writeInt(1)
                    parcel.writeInt(if (org.parceler.InjectionUtil.getField(Boolean::class.javaObjectType, RestEntity::class.java, follow, "has_screencaps")) 1 else 0)
                }
                var helperList3: List<DataWatchSource>? = (org.parceler.InjectionUtil.getField(org.parceler.InjectionUtil.GenericType<List<DataWatchSource>>(), RestEntity::class.java, follow, "whereToWatchSources"))
                if (helperList3 == null) {
                    parcel.writeInt(-1)
                }
                else {
                    parcel.writeInt((org.parceler.InjectionUtil.getField(org.parceler.InjectionUtil.GenericType<List<DataWatchSource>>(), RestEntity::class.java, follow, "whereToWatchSources")).size)
                    for (helperDataWatchSource1 in org.parceler.InjectionUtil.getField(org.parceler.InjectionUtil.GenericType<List<DataWatchSource>> (), RestEntity::class.java, follow, "whereToWatchSources")) {
                        `DataWatchSource$$Parcelable`.write(helperDataWatchSource1, parcel, flags, identityMap)
                    }
                }
                // is_loaded keeps its position between the whereToWatchSources list and the two
                // dates, matching read.
                parcel.writeInt(if (org.parceler.InjectionUtil.getField(java.lang.Boolean.TYPE, RestEntity::class.java, follow, "is_loaded")) 1 else 0)
                // Dates are written with Java serialization, which accepts null.
                parcel.writeSerializable(org.parceler.InjectionUtil.getField(java.util.Date::class.java, RestEntity::class.java, follow, "watched_date"))
                parcel.writeSerializable(org.parceler.InjectionUtil.getField(java.util.Date::class.java, RestEntity::class.java, follow, "created_at"))
                parcel.writeString(org.parceler.InjectionUtil.getField(String::class.java, RestEntity::class.java, follow, "type"))
                // Writes the raw uuid field rather than the overridden getter, so a follow with no
                // stored uuid does not carry its id in this slot.
                parcel.writeString(org.parceler.InjectionUtil.getField(String::class.java, RestEntity::class.java, follow, "uuid"))
                // follower_count goes out as a long to match readLong on the other side.
                parcel.writeLong(org.parceler.InjectionUtil.getField(java.lang.Long.TYPE, RestEntity::class.java, follow, "follower_count"))
                var helperList4: List<DataWatchSource>? = (org.parceler.InjectionUtil.getField(org.parceler.InjectionUtil.GenericType<List<DataWatchSource>>(), RestEntity::class.java, follow, "watch_sources"))
                if (helperList4 == null) {
                    parcel.writeInt(-1)
                }
                else {
                    parcel.writeInt((org.parceler.InjectionUtil.getField(org.parceler.InjectionUtil.GenericType<List<DataWatchSource>>(), RestEntity::class.java, follow, "watch_sources")).size)
                    for (helperDataWatchSource2 in org.parceler.InjectionUtil.getField(org.parceler.InjectionUtil.GenericType<List<DataWatchSource>> (), RestEntity::class.java, follow, "watch_sources")) {
                        `DataWatchSource$$Parcelable`.write(helperDataWatchSource2, parcel, flags, identityMap)
                    }
                }
                // is_watched and votes_retrieved are written as consecutive ints, in the same
                // order read sets them.
                parcel.writeInt(if (org.parceler.InjectionUtil.getField(java.lang.Boolean.TYPE, RestEntity::class.java, follow, "is_watched")) 1 else 0)
                parcel.writeInt(if (org.parceler.InjectionUtil.getField(java.lang.Boolean.TYPE, RestEntity::class.java, follow, "votes_retrieved")) 1 else 0)
                var helperList5: List<DataCharacter>? = (org.parceler.InjectionUtil.getField(org.parceler.InjectionUtil.GenericType<List<DataCharacter>>(), RestEntity::class.java, follow, "characters"))
                if (helperList5 == null) {
                    parcel.writeInt(-1)
                }
                else {
                    parcel.writeInt((org.parceler.InjectionUtil.getField(org.parceler.InjectionUtil.GenericType<List<DataCharacter>>(), RestEntity::class.java, follow, "characters")).size)
                    for (helperDataCharacter1 in org.parceler.InjectionUtil.getField(org.parceler.InjectionUtil.GenericType<List<DataCharacter>> (), RestEntity::class.java, follow, "characters")) {
                        `DataCharacter$$Parcelable`.write(helperDataCharacter1, parcel, flags, identityMap)
                    }
                }
                // The emotions object is written through its wrapper with no count or null marker
                // added here.
                `DataEmotions$$Parcelable`.write(org.parceler.InjectionUtil.getField(DataEmotions::class.java, RestEntity::class.java, follow, "emotions_plus"), parcel, flags, identityMap)
                var helperList6: List<DataCharacter>? = (org.parceler.InjectionUtil.getField(org.parceler.InjectionUtil.GenericType<List<DataCharacter>>(), RestEntity::class.java, follow, "shuffled_characters"))
                if (helperList6 == null) {
                    parcel.writeInt(-1)
                }
                else {
                    parcel.writeInt((org.parceler.InjectionUtil.getField(org.parceler.InjectionUtil.GenericType<List<DataCharacter>>(), RestEntity::class.java, follow, "shuffled_characters")).size)
                    for (helperDataCharacter2 in org.parceler.InjectionUtil.getField(org.parceler.InjectionUtil.GenericType<List<DataCharacter>> (), RestEntity::class.java, follow, "shuffled_characters")) {
                        `DataCharacter$$Parcelable`.write(helperDataCharacter2, parcel, flags, identityMap)
                    }
                }
                parcel.writeInt(if (org.parceler.InjectionUtil.getField(java.lang.Boolean.TYPE, RestEntity::class.java, follow, "is_selected")) 1 else 0)
                parcel.writeInt(if (org.parceler.InjectionUtil.getField(java.lang.Boolean.TYPE, RestEntity::class.java, follow, "is_followed")) 1 else 0)
                // watched_count is written as a bare int, with no null marker.
                parcel.writeInt(org.parceler.InjectionUtil.getField(Integer.TYPE, RestEntity::class.java, follow, "watched_count"))
                `DataRatings$$Parcelable`.write(org.parceler.InjectionUtil.getField(DataRatings::class.java, RestEntity::class.java, follow, "ratings_plus"), parcel, flags, identityMap)
                var helperList7: List<RestNewWatchedOnSource>? = (org.parceler.InjectionUtil.getField(org.parceler.InjectionUtil.GenericType<List<RestNewWatchedOnSource>>(), RestEntity::class.java, follow, "howDidYouWatchSources"))
                if (helperList7 == null) {
                    parcel.writeInt(-1)
                }
                else {
                    parcel.writeInt((org.parceler.InjectionUtil.getField(org.parceler.InjectionUtil.GenericType<List<RestNewWatchedOnSource>>(), RestEntity::class.java, follow, "howDidYouWatchSources")).size)
                    for (helperRestNewWatchedOnSource1 in org.parceler.InjectionUtil.getField(org.parceler.InjectionUtil.GenericType<List<RestNewWatchedOnSource>> (), RestEntity::class.java, follow, "howDidYouWatchSources")) {
                        `RestNewWatchedOnSource$$Parcelable`.write(helperRestNewWatchedOnSource1, parcel, flags, identityMap)
                    }
                }
                // priority is written as a string, so a null value round-trips as null.
                parcel.writeString(org.parceler.InjectionUtil.getField(String::class.java, RestEntity::class.java, follow, "priority"))
                // similar_titles elements go through the RestEntity wrapper with the shared map,
                // so entities are tracked across the whole follow.
                var helperList8: List<RestEntity>? = (org.parceler.InjectionUtil.getField(org.parceler.InjectionUtil.GenericType<List<RestEntity>>(), RestEntity::class.java, follow, "similar_titles"))
                if (helperList8 == null) {
                    parcel.writeInt(-1)
                }
                else {
                    parcel.writeInt((org.parceler.InjectionUtil.getField(org.parceler.InjectionUtil.GenericType<List<RestEntity>>(), RestEntity::class.java, follow, "similar_titles")).size)
                    for (helperRestEntity1 in org.parceler.InjectionUtil.getField(org.parceler.InjectionUtil.GenericType<List<RestEntity>> (), RestEntity::class.java, follow, "similar_titles")) {
                        `RestEntity$$Parcelable`.write(helperRestEntity1, parcel, flags, identityMap)
                    }
                }
                parcel.writeInt(if (org.parceler.InjectionUtil.getField(java.lang.Boolean.TYPE, RestEntity::class.java, follow, "is_thumbsed_down")) 1 else 0)
                // meta is written through the same RestEntity wrapper and map.
                `RestEntity$$Parcelable`.write(org.parceler.InjectionUtil.getField(RestEntity::class.java, RestEntity::class.java, follow, "meta"), parcel, flags, identityMap)
                // name closes the record, and read consumes it last.
                parcel.writeString(org.parceler.InjectionUtil.getField(String::class.java, RestEntity::class.java, follow, "name"))
            }
        }

        /**
         * Android rebuilds the wrapper through CREATOR, and each rebuild gets a fresh identity
         * map, just as writeToParcel starts with one.
         */
        @JvmField val CREATOR: Parcelable.Creator<`DataFollow$$Parcelable`> = object : Parcelable.Creator<`DataFollow$$Parcelable`> {
            override fun createFromParcel(source: Parcel) : `DataFollow$$Parcelable` {
                return `DataFollow$$Parcelable`(read(source, IdentityCollection()))
            }
            override fun newArray(size: Int) : Array<`DataFollow$$Parcelable`?> {
                // Array slots start as null and are filled as the elements are read.
                return arrayOfNulls(size)
            }
        }
    }
}
