/*
 * Writes a RestMovie into an Android Parcel and rebuilds it, reading and writing each field by
 * name through Parceler's InjectionUtil reflection helpers rather than through the Kotlin
 * accessors. write emits the fields declared in RestMovie, then those declared in
 * RestSortableEntity, then those in RestEntity. read consumes them in exactly that order, so any
 * field added, removed or moved on one side must be mirrored on the other, or every later value is
 * misread. A shared IdentityCollection numbers each object when it is first written, so repeated
 * or cyclic references travel once and come back as a single instance. Lists travel as a count
 * followed by their elements, with -1 standing for null.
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
 * Wraps a possibly null movie so it can be handed to Android as a Parcelable; the movie itself is
 * carried unchanged and returned by getParcel.
 */
@Suppress("CanBeVal")
class `RestMovie$$Parcelable`(private val parcel: RestMovie?) : Parcelable, ParcelWrapper<RestMovie> {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Each top-level write starts a fresh IdentityCollection, so identity numbers only have
        // meaning within this one parcel and must be matched by a fresh collection on the reading
        // side.
        write(parcel, dest, flags, IdentityCollection())
    }

    /**
     * Zero declares that the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun getParcel(): RestMovie? {
        return this.parcel
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`RestMovie$$Parcelable`> = object : Parcelable.Creator<`RestMovie$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): `RestMovie$$Parcelable` {
                // Mirrors writeToParcel by starting its own empty IdentityCollection, so the keys
                // it assigns line up with those assigned during the write.
                return `RestMovie$$Parcelable`(read(parcel, IdentityCollection()))
            }
            override fun newArray(size: Int): Array<`RestMovie$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * The first int is the identity key written by write. A key already known and still
         * reserved means an object is being referenced while its own construction has not yet
         * registered it, which this code treats as a loop and rejects. A key already known and
         * filled returns the existing instance, so shared references come back as one object. An
         * unknown key starts a new movie.
         */
        @JvmStatic
        fun read(parcel: Parcel, identityCollection: IdentityCollection): RestMovie? {
            val identity = parcel.readInt()
            var entity: RestMovie? = null
            if (identityCollection.containsKey(identity)) {
                if (identityCollection.isReserved(identity)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                } else {
                    return identityCollection.get(identity) as RestMovie?
                }
            } else {
                // Built with the no-argument constructor, so id and is_empty start at their
                // defaults until the parcel values are injected below.
                entity = RestMovie()
                // reserve hands out the next key in the same sequence that write's put used, and
                // the entity is stored there at once. For example, if movie A got key 0 and its
                // similar_movies list contains A itself, the inner entry was written as just 0,
                // and reading it here returns this same A instead of throwing.
                val entityT2 = identityCollection.reserve()
                identityCollection.put(entityT2, entity)
                // Reads start with RestMovie's own fields, in the same order as the writes that
                // begin after the identity key in write.
                InjectionUtil.setField(RestMovie::class.java, entity, "comment_count", parcel.readInt())
                InjectionUtil.setField(RestMovie::class.java, entity, "unread_comment_count", parcel.readInt())
                InjectionUtil.setField(RestMovie::class.java, entity, "rating", parcel.readFloat())
                InjectionUtil.setField(RestMovie::class.java, entity, "language", parcel.readString())
                // Delegates to the trailer's own reader with the shared collection, so trailer
                // identities stay numbered in step with the write.
                InjectionUtil.setField(RestMovie::class.java, entity, "trailer", `DataTrailer$$Parcelable`.read(parcel, identityCollection))
                // A negative count restores null, and any other count reads exactly that many
                // entries. Written [B, C] arrives as 2 followed by two movie records.
                val restMovieNullable = parcel.readInt()
                val similarMoviesParcel: MutableList<RestMovie?>?
                if(restMovieNullable < 0) {
                    similarMoviesParcel= null
                } else {
                    similarMoviesParcel = ArrayList(restMovieNullable)
                    for( i in 0 until restMovieNullable) {
                        // Recursive call with the same collection, so a nested movie that refers
                        // back to an already built one resolves to that instance.
                        similarMoviesParcel.add(read(parcel, identityCollection))
                    }
                }
                // The list is injected as read, so a null that was written as -1 comes back as
                // null rather than the empty default.
                InjectionUtil.setField(RestMovie::class.java, entity, "similar_movies", similarMoviesParcel)
                InjectionUtil.setField(RestMovie::class.java, entity, "first_release_date", parcel.readString())
                val genresParcelableConverterNullable = parcel.readInt()
                val genresParcel: MutableList<String?>?
                if(genresParcelableConverterNullable < 0) {
                    genresParcel= null
                } else {
                    genresParcel = ArrayList(genresParcelableConverterNullable)
                    for( i in 0 until genresParcelableConverterNullable) {
                        // Genres travel as plain strings, one per entry, with no identity key.
                        genresParcel.add(parcel.readString())
                    }
                }
                InjectionUtil.setField(RestMovie::class.java, entity, "genres", genresParcel)
                val releaseDatesParcelableConverterNullable = parcel.readInt()
                val releaseDatesParcel: MutableList<DataReleaseDate?>?
                if(releaseDatesParcelableConverterNullable < 0) {
                    releaseDatesParcel= null
                } else {
                    releaseDatesParcel = ArrayList(releaseDatesParcelableConverterNullable)
                    for( i in 0 until releaseDatesParcelableConverterNullable) {
                        releaseDatesParcel.add(`DataReleaseDate$$Parcelable`.read(parcel, identityCollection))
                    }
                }
                InjectionUtil.setField(RestMovie::class.java, entity, "release_dates", releaseDatesParcel)
                InjectionUtil.setField(RestMovie::class.java, entity, "id", parcel.readString())
                InjectionUtil.setField(RestMovie::class.java, entity, "mc_rating", parcel.readFloat())
                // Booleans travel as ints, where 1 means true and anything else reads as false.
                InjectionUtil.setField(RestMovie::class.java, entity, "is_empty", parcel.readInt() == 1)
                InjectionUtil.setField(RestMovie::class.java, entity, "overview", parcel.readString())
                val commentsParcelableConverterNullable = parcel.readInt()
                val commentsParcel: ArrayList<DataComment?>?
                if(commentsParcelableConverterNullable < 0) {
                    commentsParcel= null
                } else {
                    commentsParcel = ArrayList(commentsParcelableConverterNullable)
                    for( i in 0 until commentsParcelableConverterNullable) {
                        commentsParcel.add(`DataComment$$Parcelable`.read(parcel, identityCollection))
                    }
                }
                InjectionUtil.setField(RestMovie::class.java, entity, "comments", commentsParcel)
                InjectionUtil.setField(RestMovie::class.java, entity, "is_released", parcel.readInt() == 1)
                val postersParcelableConverterNullable = parcel.readInt()
                val postersParcel: MutableList<RestNewImage>?
                if(postersParcelableConverterNullable < 0) {
                    postersParcel= null
                } else {
                    postersParcel = ArrayList(postersParcelableConverterNullable)
                    for( i in 0 until postersParcelableConverterNullable) {
                        postersParcel.add(`RestNewImage$$Parcelable`.read(parcel, identityCollection))
                    }
                }
                InjectionUtil.setField(RestMovie::class.java, entity, "posters", postersParcel)

                // This sets the private backing field of fanart directly. The fanarts fallback in
                // its getter is not involved and applies again whenever the property is read.
                InjectionUtil.setField(RestMovie::class.java, entity, "fanart", `RestNewImage$$Parcelable`.read(parcel, identityCollection))
                InjectionUtil.setField(RestMovie::class.java, entity, "character_order", parcel.readString())
                InjectionUtil.setField(RestMovie::class.java, entity, "runtime", parcel.readInt())
                val trailersParcelableConverterNullable = parcel.readInt()
                val trailersParcel: MutableList<DataTrailer?>?
                if(trailersParcelableConverterNullable < 0) {
                    trailersParcel= null
                } else {
                    trailersParcel = ArrayList(trailersParcelableConverterNullable)
                    for( i in 0 until trailersParcelableConverterNullable) {
                        trailersParcel.add(`DataTrailer$$Parcelable`.read(parcel, identityCollection))
                    }
                }
                InjectionUtil.setField(RestMovie::class.java, entity, "trailers", trailersParcel)
                InjectionUtil.setField(RestMovie::class.java, entity, "rating_count", parcel.readInt())
                val externalsourcesParcelableConverterNullable = parcel.readInt()
                val externalsourcesParcel: MutableList<DataExternalSource>?
                if(externalsourcesParcelableConverterNullable < 0) {
                    externalsourcesParcel= null
                } else {
                    externalsourcesParcel = ArrayList(externalsourcesParcelableConverterNullable)
                    for( i in 0 until externalsourcesParcelableConverterNullable) {
                        externalsourcesParcel.add(`DataExternalSource$$Parcelable`.read(parcel, identityCollection))
                    }
                }
                InjectionUtil.setField(RestMovie::class.java, entity, "external_sources", externalsourcesParcel)
                InjectionUtil.setField(RestMovie::class.java, entity, "tagline", parcel.readString())
                InjectionUtil.setField(RestMovie::class.java, entity, "category", parcel.readString())
                // The poster backing field is restored the same way as fanart; the posters
                // fallback is only applied by its getter.
                InjectionUtil.setField(RestMovie::class.java, entity, "poster", `RestNewImage$$Parcelable`.read(parcel, identityCollection))
                InjectionUtil.setField(RestMovie::class.java, entity, "rt_rating", parcel.readFloat())
                val fanartsParcelableConverterNullable = parcel.readInt()
                val fanartsParcel: MutableList<RestNewImage>?
                if(fanartsParcelableConverterNullable < 0) {
                    fanartsParcel= null
                } else {
                    fanartsParcel = ArrayList(fanartsParcelableConverterNullable)
                    for( i in 0 until fanartsParcelableConverterNullable) {
                        fanartsParcel.add(`RestNewImage$$Parcelable`.read(parcel, identityCollection))
                    }
                }
                InjectionUtil.setField(RestMovie::class.java, entity, "fanarts", fanartsParcel)
                val reasons_to_addParcelableConverterNullable = parcel.readInt()
                val reasons_to_addParcel: ArrayList<RestNewShowCompatibilityReason>?
                if(reasons_to_addParcelableConverterNullable < 0) {
                    reasons_to_addParcel= null
                } else {
                    reasons_to_addParcel = ArrayList(reasons_to_addParcelableConverterNullable)
                    for( i in 0 until reasons_to_addParcelableConverterNullable) {
                        reasons_to_addParcel.add(`RestNewShowCompatibilityReason$$Parcelable`.read(parcel, identityCollection))
                    }
                }
                InjectionUtil.setField(RestMovie::class.java, entity, "reasons_to_add", reasons_to_addParcel)
                InjectionUtil.setField(RestMovie::class.java, entity, "status", parcel.readString())
                val filterParcelableConverterNullable = parcel.readInt()
                val filterParcel: MutableList<String?>?
                if(filterParcelableConverterNullable < 0) {
                    filterParcel= null
                } else {
                    filterParcel = ArrayList(filterParcelableConverterNullable)
                    for( i in 0 until filterParcelableConverterNullable) {
                        filterParcel.add(parcel.readString())
                    }
                }
                // filter, sorting and filters are declared in RestSortableEntity, so that class
                // must be named for the reflective lookup to find the fields.
                InjectionUtil.setField(RestSortableEntity::class.java, entity, "filter", filterParcel)
                val sortingParcelableConverterNullable = parcel.readInt()
                val sortingParcel: MutableList<RestSortingValue?>?
                if(sortingParcelableConverterNullable < 0) {
                    sortingParcel= null
                } else {
                    sortingParcel = ArrayList(sortingParcelableConverterNullable)
                    for( i in 0 until sortingParcelableConverterNullable) {
                        sortingParcel.add(`RestSortingValue$$Parcelable`.read(parcel, identityCollection))
                    }
                }
                InjectionUtil.setField(RestSortableEntity::class.java, entity, "sorting", sortingParcel)
                val filtersParcelableConverterNullable = parcel.readInt()
                val filtersParcel: MutableList<DataShowFilter?>?
                if(filtersParcelableConverterNullable < 0) {
                    filtersParcel= null
                } else {
                    filtersParcel = ArrayList(filtersParcelableConverterNullable)
                    for( i in 0 until filtersParcelableConverterNullable) {
                        filtersParcel.add(`DataShowFilter$$Parcelable`.read(parcel, identityCollection))
                    }
                }
                InjectionUtil.setField(RestSortableEntity::class.java, entity, "filters", filtersParcel)
                // From here on the fields belong to RestEntity and are looked up on that class.
                InjectionUtil.setField(RestEntity::class.java, entity, "data_retrieved", parcel.readInt() == 1)
                InjectionUtil.setField(RestEntity::class.java, entity, "is_favorite", parcel.readInt() == 1)
                // has_screencaps is a nullable boolean sent as two ints. A negative marker means
                // null, and otherwise a second int holds 1 for true or 0 for false.
                val has_screencapsParcel = if (parcel.readInt() < 0) {
                    null
                } else {
                    parcel.readInt() == 1
                }
                InjectionUtil.setField(RestEntity::class.java, entity, "has_screencaps", has_screencapsParcel)
                val whereToWatchSourcesParcelableConverterNullable = parcel.readInt()
                val whereToWatchSourcesParcel: MutableList<DataWatchSource>?
                if(whereToWatchSourcesParcelableConverterNullable < 0) {
                    whereToWatchSourcesParcel= null
                } else {
                    whereToWatchSourcesParcel = ArrayList(whereToWatchSourcesParcelableConverterNullable)
                    for( i in 0 until whereToWatchSourcesParcelableConverterNullable) {
                        whereToWatchSourcesParcel.add(`DataWatchSource$$Parcelable`.read(parcel, identityCollection))
                    }
                }
                InjectionUtil.setField(RestEntity::class.java, entity, "whereToWatchSources", whereToWatchSourcesParcel)
                InjectionUtil.setField(RestEntity::class.java, entity, "is_loaded", parcel.readInt() == 1)
                // Dates travel as Serializable objects; a null written on the other side reads
                // back as null.
                InjectionUtil.setField(RestEntity::class.java, entity, "watched_date", parcel.readSerializable() as Date?)
                InjectionUtil.setField(RestEntity::class.java, entity, "created_at", parcel.readSerializable() as Date?)
                InjectionUtil.setField(RestEntity::class.java, entity, "type", parcel.readString())
                InjectionUtil.setField(RestEntity::class.java, entity, "uuid", parcel.readString())
                // follower_count is a long and must be read with readLong to match the 8-byte
                // writeLong in write.
                InjectionUtil.setField(RestEntity::class.java, entity, "follower_count", parcel.readLong())
                val watchSourcesParcelableConverterNullable = parcel.readInt()
                val watchSourcesParcel: MutableList<DataWatchSource>?
                if(watchSourcesParcelableConverterNullable < 0) {
                    watchSourcesParcel= null
                } else {
                    watchSourcesParcel = ArrayList(watchSourcesParcelableConverterNullable)
                    for( i in 0 until watchSourcesParcelableConverterNullable) {
                        watchSourcesParcel.add(`DataWatchSource$$Parcelable`.read(parcel, identityCollection))
                    }
                }
                InjectionUtil.setField(RestEntity::class.java, entity, "watch_sources", watchSourcesParcel)
                InjectionUtil.setField(RestEntity::class.java, entity, "is_watched", parcel.readInt() == 1)
                InjectionUtil.setField(RestEntity::class.java, entity, "votes_retrieved", parcel.readInt() == 1)
                val charactersParcelableConverterNullable = parcel.readInt()
                val charactersParcel: MutableList<DataCharacter?>?
                if(charactersParcelableConverterNullable < 0) {
                    charactersParcel= null
                } else {
                    charactersParcel = ArrayList(charactersParcelableConverterNullable)
                    for( i in 0 until charactersParcelableConverterNullable) {
                        charactersParcel.add(`DataCharacter$$Parcelable`.read(parcel, identityCollection))
                    }
                }
                InjectionUtil.setField(RestEntity::class.java, entity, "characters", charactersParcel)
                // Single nested objects such as emotions_plus, ratings_plus and meta use their own
                // readers, which consume their own identity keys from the same collection.
                InjectionUtil.setField(RestEntity::class.java, entity, "emotions_plus", `DataEmotions$$Parcelable`.read(parcel, identityCollection))
                val shuffledCharactersParcelableConverterNullable = parcel.readInt()
                val shuffledCharactersParcel: MutableList<DataCharacter?>?
                if(shuffledCharactersParcelableConverterNullable < 0) {
                    shuffledCharactersParcel= null
                } else {
                    shuffledCharactersParcel = ArrayList(shuffledCharactersParcelableConverterNullable)
                    for( i in 0 until shuffledCharactersParcelableConverterNullable) {
                        shuffledCharactersParcel.add(`DataCharacter$$Parcelable`.read(parcel, identityCollection))
                    }
                }
                InjectionUtil.setField(RestEntity::class.java, entity, "shuffled_characters", shuffledCharactersParcel)
                InjectionUtil.setField(RestEntity::class.java, entity, "is_selected", parcel.readInt() == 1)
                InjectionUtil.setField(RestEntity::class.java, entity, "is_followed", parcel.readInt() == 1)
                InjectionUtil.setField(RestEntity::class.java, entity, "watched_count", parcel.readInt())
                InjectionUtil.setField(RestEntity::class.java, entity, "ratings_plus", `DataRatings$$Parcelable`.read(parcel, identityCollection))
                val howdidyouwatchsourcesParcelableConverterNullable = parcel.readInt()
                val howdidyouwatchsourcesParcel: MutableList<RestNewWatchedOnSource>?
                if(howdidyouwatchsourcesParcelableConverterNullable < 0) {
                    howdidyouwatchsourcesParcel= null
                } else {
                    howdidyouwatchsourcesParcel = ArrayList(howdidyouwatchsourcesParcelableConverterNullable)
                    for( i in 0 until howdidyouwatchsourcesParcelableConverterNullable) {
                        howdidyouwatchsourcesParcel.add(`RestNewWatchedOnSource$$Parcelable`.read(parcel, identityCollection))
                    }
                }
                InjectionUtil.setField(RestEntity::class.java, entity, "howDidYouWatchSources", howdidyouwatchsourcesParcel)
                InjectionUtil.setField(RestEntity::class.java, entity, "priority", parcel.readString())
                val similar_titlesParcel: MutableList<RestEntity?>?
                val similar_titlesParcelableConverterNullable = parcel.readInt()
                if(similar_titlesParcelableConverterNullable < 0) {
                    similar_titlesParcel= null
                } else {
                    similar_titlesParcel = ArrayList(similar_titlesParcelableConverterNullable)
                    for( i in 0 until similar_titlesParcelableConverterNullable) {
                        // Similar titles are read as general entities through the RestEntity
                        // reader, still sharing this collection so that cross references between
                        // them survive.
                        similar_titlesParcel.add(`RestEntity$$Parcelable`.read(parcel, identityCollection))
                    }
                }
                InjectionUtil.setField(RestEntity::class.java, entity, "similar_titles", similar_titlesParcel)
                InjectionUtil.setField(RestEntity::class.java, entity, "is_thumbsed_down", parcel.readInt() == 1)
                InjectionUtil.setField(RestEntity::class.java, entity, "meta", `RestEntity$$Parcelable`.read(parcel, identityCollection))
                // name is the last value write emits, so this read ends the movie's record.
                InjectionUtil.setField(RestEntity::class.java, entity, "name", parcel.readString())
                // Stores the finished movie again under the identity key read at the start, which
                // equals the reserved key when both sides numbered objects in the same order.
                identityCollection.put(identity, entity)
            }
            return entity
        }

        @JvmStatic
        fun write(entity: RestMovie?, parcel: Parcel, flags: Int, identityCollection: IdentityCollection) {
            // getKey answers -1 for an object not yet in the collection, which marks it as new.
            val identity = identityCollection.getKey(entity)
            if (identity != -1) {
                parcel.writeInt(identity)
            } else {
                val entityT2: Int = identityCollection.put(entity)
                parcel.writeInt(entityT2)
                // Int fields are fetched reflectively by their Kotlin field names, so renaming a
                // property in RestMovie breaks this lookup at runtime rather than at compile time.
                parcel.writeInt(InjectionUtil.getField(
                    Int::class.java,
                    RestMovie::class.java,
                    entity,
                    "comment_count"
                ))
                parcel.writeInt(InjectionUtil.getField(
                    Int::class.java,
                    RestMovie::class.java,
                    entity,
                    "unread_comment_count"
                ))
                // Floats are written as 4-byte values and read back with readFloat in the same
                // position.
                parcel.writeFloat(InjectionUtil.getField(
                    Float::class.java,
                    RestMovie::class.java,
                    entity,
                    "rating"
                )!!)
                parcel.writeString(InjectionUtil.getField(
                    String::class.java,
                    RestMovie::class.java,
                    entity,
                    "language"
                ))
                // Reads the trailer backing field, not the getter, so the trailers-list fallback
                // is not baked into the parcel.
                val field = InjectionUtil.getField(
                    DataTrailer::class.java,
                    RestMovie::class.java,
                    entity,
                    "trailer"
                )
                `DataTrailer$$Parcelable`.write(field, parcel, flags, identityCollection)
                // Each similar movie is written recursively with the same collection. Movies seen
                // earlier, including this one, become a bare identity key, which keeps cycles
                // finite.
                val similarMoviesParcel = InjectionUtil.getField(InjectionUtil.GenericType<List<RestMovie>>(), RestMovie::class.java, entity, "similar_movies")
                if(similarMoviesParcel == null) {
                    parcel.writeInt(-1)
                } else {
                    // The size goes first so that read knows how many entries follow; -1 is
                    // written instead when the list itself is null.
                    parcel.writeInt(similarMoviesParcel.size)
                    for(similarMovie in similarMoviesParcel) {
                        write(similarMovie, parcel, flags, identityCollection)
                    }
                }
                parcel.writeString(InjectionUtil.getField(
                    String::class.java,
                    RestMovie::class.java,
                    entity,
                    "first_release_date"
                ))
                val genresParcel = InjectionUtil.getField(InjectionUtil.GenericType<List<String>>(), RestMovie::class.java, entity, "genres")
                if(genresParcel == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(genresParcel.size)
                    for(genre in genresParcel) {
                        parcel.writeString(genre)
                    }
                }
                val releaseDatesParcel = InjectionUtil.getField(InjectionUtil.GenericType<List<DataReleaseDate>>(), RestMovie::class.java, entity, "release_dates")
                if(releaseDatesParcel == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(releaseDatesParcel.size)
                    for(releaseDate in releaseDatesParcel) {
                        `DataReleaseDate$$Parcelable`.write(releaseDate, parcel, flags, identityCollection)
                    }
                }
                parcel.writeString(InjectionUtil.getField(String::class.java, RestMovie::class.java, entity, "id"))
                parcel.writeFloat(InjectionUtil.getField(Float::class.java, RestMovie::class.java, entity, "mc_rating")!!)
                // Comparing to true maps both false and null to 0, so a boolean field never
                // produces the -1 null marker.
                parcel.writeInt(if (InjectionUtil.getField(
                        Boolean::class.java, RestMovie::class.java, entity, "is_empty") == true) 1 else 0)
                parcel.writeString(InjectionUtil.getField(
                    String::class.java,
                    RestMovie::class.java,
                    entity,
                    "overview"
                ))
                val commentsParcel = InjectionUtil.getField(InjectionUtil.GenericType<List<DataComment>>(), RestMovie::class.java, entity, "comments")
                if(commentsParcel == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(commentsParcel.size)
                    for(comment in commentsParcel) {
                        `DataComment$$Parcelable`.write(comment, parcel, flags, identityCollection)
                    }
                }
                // is_released follows the same 1/0 encoding and sits between comments and posters,
                // matching its position in read.
                parcel.writeInt(if (InjectionUtil.getField(
                        Boolean::class.java, RestMovie::class.java, entity, "is_released") == true) 1 else 0)
                val postersParcel = InjectionUtil.getField(InjectionUtil.GenericType<List<RestNewImage>>(), RestMovie::class.java, entity, "posters")
                if(postersParcel == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(postersParcel.size)
                    for(poster in postersParcel) {
                        `RestNewImage$$Parcelable`.write(poster, parcel, flags, identityCollection)
                    }
                }
                // Writes the raw fanart field, possibly null, rather than the fallback from
                // fanarts that its getter would return.
                val fanartParcel = InjectionUtil.getField(RestNewImage::class.java, RestMovie::class.java, entity, "fanart")
                `RestNewImage$$Parcelable`.write(fanartParcel, parcel, flags, identityCollection)
                parcel.writeString(InjectionUtil.getField(String::class.java, RestMovie::class.java, entity, "character_order"))
                parcel.writeInt(InjectionUtil.getField(Int::class.java, RestMovie::class.java, entity, "runtime"))
                val trailersParcel = InjectionUtil.getField(InjectionUtil.GenericType<List<DataTrailer>>(), RestMovie::class.java, entity, "trailers")
                if(trailersParcel == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(trailersParcel.size)
                    for(trailer in trailersParcel) {
                        `DataTrailer$$Parcelable`.write(trailer, parcel, flags, identityCollection)
                    }
                }
                parcel.writeInt(InjectionUtil.getField(Int::class.java, RestMovie::class.java, entity, "rating_count"))
                val externalSourcesParcel = InjectionUtil.getField(InjectionUtil.GenericType<List<DataExternalSource>>(), RestMovie::class.java, entity, "external_sources")
                if(externalSourcesParcel == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(externalSourcesParcel.size)
                    for(externalSource in externalSourcesParcel) {
                        `DataExternalSource$$Parcelable`.write(externalSource, parcel, flags, identityCollection)
                    }
                }
                parcel.writeString(InjectionUtil.getField(String::class.java, RestMovie::class.java, entity, "tagline"))
                parcel.writeString(InjectionUtil.getField(String::class.java, RestMovie::class.java, entity, "category"))
                // Like fanart, the stored poster field is sent as is, and read restores it to the
                // same backing field.
                val posterParcel = InjectionUtil.getField(RestNewImage::class.java, RestMovie::class.java, entity, "poster")
                `RestNewImage$$Parcelable`.write(posterParcel, parcel, flags, identityCollection)
                parcel.writeFloat(InjectionUtil.getField(Float::class.java, RestMovie::class.java, entity, "rt_rating")!!)
                val fanartsParcel = InjectionUtil.getField(InjectionUtil.GenericType<List<RestNewImage>>(), RestMovie::class.java, entity, "fanarts")
                if(fanartsParcel == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(fanartsParcel.size)
                    for(fanart in fanartsParcel) {
                        `RestNewImage$$Parcelable`.write(fanart, parcel, flags, identityCollection)
                    }
                }
                val reasons_to_addParcel = InjectionUtil.getField(InjectionUtil.GenericType<java.util.ArrayList<RestNewShowCompatibilityReason>>(), RestMovie::class.java, entity, "reasons_to_add")
                if(reasons_to_addParcel == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(reasons_to_addParcel.size)
                    for(reason in reasons_to_addParcel) {
                        `RestNewShowCompatibilityReason$$Parcelable`.write(reason, parcel, flags, identityCollection)
                    }
                }
                parcel.writeString(InjectionUtil.getField(String::class.java, RestMovie::class.java, entity, "status"))
                // Fields declared in RestSortableEntity are written next, in the order filter,
                // sorting, filters, which read consumes immediately after status.
                val filterParcel = InjectionUtil.getField(InjectionUtil.GenericType<MutableList<String>>(), RestSortableEntity::class.java, entity, "filter")
                if(filterParcel == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(filterParcel.size)
                    for(filter in filterParcel) {
                        parcel.writeString(filter)
                    }
                }
                val sortingParcel = InjectionUtil.getField(InjectionUtil.GenericType<MutableList<RestSortingValue>>(), RestSortableEntity::class.java, entity, "sorting")
                if(sortingParcel == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(sortingParcel.size)
                    for(sorting in sortingParcel) {
                        `RestSortingValue$$Parcelable`.write(sorting, parcel, flags, identityCollection)
                    }
                }
                val filtersParcel = InjectionUtil.getField(InjectionUtil.GenericType<List<DataShowFilter>>(), RestSortableEntity::class.java, entity, "filters")
                if(filtersParcel == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(filtersParcel.size)
                    for(filtersValue in filtersParcel) {
                        `DataShowFilter$$Parcelable`.write(filtersValue, parcel, flags, identityCollection)
                    }
                }
                parcel.writeInt(if (InjectionUtil.getField(Boolean::class.java, RestEntity::class.java, entity, "data_retrieved") == true) 1 else 0)
                parcel.writeInt(if (InjectionUtil.getField(Boolean::class.java, RestEntity::class.java, entity, "is_favorite") == true) 1 else 0)
                // The boxed Boolean class is used so a missing value stays null. true is written
                // as 1,1, false as 1,0 and null as a single -1, which is the two-step layout that
                // read expects.
                val has_screencapsParcel = InjectionUtil.getField(Boolean::class.javaObjectType, RestEntity::class.java, entity, "has_screencaps")
                if (has_screencapsParcel == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(1)
                    parcel.writeInt(
                        if (has_screencapsParcel == true)
                            1 else 0)
                }
                val whereToWatchSourcesParcel = InjectionUtil.getField(InjectionUtil.GenericType<List<DataWatchSource>>(), RestEntity::class.java, entity, "whereToWatchSources")
                if(whereToWatchSourcesParcel == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(whereToWatchSourcesParcel.size)
                    for(whereToWatchSource in whereToWatchSourcesParcel) {
                        `DataWatchSource$$Parcelable`.write(whereToWatchSource, parcel, flags, identityCollection)
                    }
                }
                parcel.writeInt(if (InjectionUtil.getField(Boolean::class.java, RestEntity::class.java, entity, "is_loaded") == true) 1 else 0)
                // Dates are written with writeSerializable, which also accepts null and matches
                // readSerializable on the other side.
                parcel.writeSerializable(InjectionUtil.getField(Date::class.java, RestEntity::class.java, entity, "watched_date"))
                parcel.writeSerializable(InjectionUtil.getField(Date::class.java, RestEntity::class.java, entity, "created_at"))
                parcel.writeString(InjectionUtil.getField(String::class.java, RestEntity::class.java, entity, "type"))
                parcel.writeString(InjectionUtil.getField(String::class.java, RestEntity::class.java, entity, "uuid"))
                // follower_count is written as a long, occupying a different width than the
                // surrounding ints, so the read side must use readLong at the same point.
                parcel.writeLong(InjectionUtil.getField(Long::class.java, RestEntity::class.java, entity, "follower_count")!!)
                val watchSourcesParcel = InjectionUtil.getField(InjectionUtil.GenericType<List<DataWatchSource>>(), RestEntity::class.java, entity, "watch_sources")
                if(watchSourcesParcel == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(watchSourcesParcel.size)
                    for(watchSource in watchSourcesParcel) {
                        `DataWatchSource$$Parcelable`.write(watchSource, parcel, flags, identityCollection)
                    }
                }
                parcel.writeInt(if (InjectionUtil.getField(Boolean::class.java, RestEntity::class.java, entity, "is_watched") == true) 1 else 0)
                parcel.writeInt(if (InjectionUtil.getField(Boolean::class.java, RestEntity::class.java, entity, "votes_retrieved") == true) 1 else 0)
                val charactersParcel = InjectionUtil.getField(InjectionUtil.GenericType<List<DataCharacter>>(), RestEntity::class.java, entity, "characters")
                if(charactersParcel == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(charactersParcel.size)
                    for(character in charactersParcel) {
                        `DataCharacter$$Parcelable`.write(character, parcel, flags, identityCollection)
                    }
                }
                val emotions_plusParcel = InjectionUtil.getField(DataEmotions::class.java, RestEntity::class.java, entity, "emotions_plus")
                `DataEmotions$$Parcelable`.write(emotions_plusParcel, parcel, flags, identityCollection)
                // The shuffled characters are written separately from characters. Identities
                // already issued for the same character objects make repeats cost only a key.
                val shuffled_charactersParcel = InjectionUtil.getField(InjectionUtil.GenericType<MutableList<DataCharacter>>(), RestEntity::class.java, entity, "shuffled_characters")
                if(shuffled_charactersParcel == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(shuffled_charactersParcel.size)
                    for(shuffled_character in shuffled_charactersParcel) {
                        `DataCharacter$$Parcelable`.write(shuffled_character, parcel, flags, identityCollection)
                    }
                }
                parcel.writeInt(if (InjectionUtil.getField(Boolean::class.java, RestEntity::class.java, entity, "is_selected") == true) 1 else 0)
                parcel.writeInt(if (InjectionUtil.getField(Boolean::class.java, RestEntity::class.java, entity, "is_followed") == true) 1 else 0)
                parcel.writeInt(InjectionUtil.getField(Int::class.java, RestEntity::class.java, entity, "watched_count"))
                val ratings_plus = InjectionUtil.getField(DataRatings::class.java, RestEntity::class.java, entity, "ratings_plus")
                `DataRatings$$Parcelable`.write(ratings_plus, parcel, flags, identityCollection)
                val howDidYouWatchSources = InjectionUtil.getField(InjectionUtil.GenericType<List<RestNewWatchedOnSource>>(), RestEntity::class.java, entity, "howDidYouWatchSources")
                if(howDidYouWatchSources == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(howDidYouWatchSources.size)
                    for(howDidYouWatchSource in howDidYouWatchSources) {
                        `RestNewWatchedOnSource$$Parcelable`.write(howDidYouWatchSource, parcel, flags, identityCollection)
                    }
                }
                val priority = InjectionUtil.getField(String::class.java, RestEntity::class.java, entity, "priority")
                parcel.writeString(priority)
                // Similar titles go through the general RestEntity writer with the shared
                // collection, so a title that is also referenced elsewhere in this parcel is
                // written once.
                val similarTitles = InjectionUtil.getField(InjectionUtil.GenericType<List<RestEntity>>(), RestEntity::class.java, entity, "similar_titles")
                if(similarTitles == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(similarTitles.size)
                    for(value in similarTitles) {
                        `RestEntity$$Parcelable`.write(value, parcel, flags, identityCollection)
                    }
                }
                val is_thumbsed_down =  if (InjectionUtil.getField(Boolean::class.java, RestEntity::class.java, entity, "is_thumbsed_down") == true) 1 else 0
                parcel.writeInt(is_thumbsed_down)
                // meta is a nested RestEntity written with its own identity handling, which read
                // restores via RestEntity$$Parcelable.read.
                val  meta = InjectionUtil.getField(RestEntity::class.java, RestEntity::class.java, entity, "meta")
                `RestEntity$$Parcelable`.write(meta, parcel, flags, identityCollection)
                // name is written last; any new field must be appended on both sides at matching
                // positions.
                val name = InjectionUtil.getField(String::class.java, RestEntity::class.java, entity, "name")
                parcel.writeString(name)
            }
        }
    }

}
