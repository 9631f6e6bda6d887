/*
 * Writes a RestNewEpisode into an Android Parcel and rebuilds it, as a Parcelable that also
 * implements Parceler's ParcelWrapper. write and read handle the fields one by one, both the
 * episode's own fields and those declared on RestEntity, through Parceler's InjectionUtil, which
 * reaches them by name. Both sides share one fixed order, so a field added, removed or moved on
 * one side must change identically on the other, or every later value is read from the wrong
 * place. An IdentityCollection tracks instances already handled, so an object reached twice is
 * written once and later referenced by its key. Nested objects go through their own wrappers,
 * which receive the same collection.
 */
package com.lantatia.tvshowtime.model

import android.os.Parcel
import android.os.Parcelable
import java.util.ArrayList
import java.util.Date
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

/**
 * Holds the episode that was handed over for writing or rebuilt by CREATOR; it may be null.
 */
class `RestNewEpisode$$Parcelable`(private var episode: RestNewEpisode?) : Parcelable, ParcelWrapper<RestNewEpisode> {

    /**
     * Returns the wrapped episode as is, without copying it.
     */
    override fun getParcel(): RestNewEpisode? {
        return episode
    }

    /**
     * Each top-level write starts a fresh IdentityCollection, so identity keys only have meaning
     * within this one parcel.
     */
    override fun writeToParcel(parcel: Parcel, i: Int) {
        write(episode, parcel, i, IdentityCollection())
    }

    /**
     * 0 reports that the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<`RestNewEpisode$$Parcelable`> = object : Parcelable.Creator<`RestNewEpisode$$Parcelable`> {
            // Starts a fresh IdentityCollection, matching writeToParcel, and wraps the rebuilt
            // episode.
            override fun createFromParcel(parcel: Parcel): `RestNewEpisode$$Parcelable` {
                return `RestNewEpisode$$Parcelable`(read(parcel, IdentityCollection()))
            }


            // Returns an array of the requested size filled with nulls, as Parcelable.Creator
            // requires.
            override fun newArray(i: Int): Array<`RestNewEpisode$$Parcelable`?> {
                return arrayOfNulls(i)
            }
        }

        @JvmStatic
        fun read(parcel: Parcel, identityCollection: IdentityCollection): RestNewEpisode? {
            // The first int is the identity key that write emitted for this episode.
            val identity = parcel.readInt()
            // A key already in the collection means this episode appeared earlier in the parcel,
            // so the existing instance is returned and shared references come back as one object;
            // a key that is still only reserved means the instance is still being built, and
            // reading it again would loop.
            if (identityCollection.containsKey(identity)) {
                if (identityCollection.isReserved(identity)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return identityCollection.get(identity)
            }
            // The fresh instance is registered under a reserved key before any field is read, so
            // nested objects read below that lead back to this episode are tracked instead of
            // being built again.
            val reserve = identityCollection.reserve()
            // The no-argument constructor uses the default id -1; the real id, uuid and type are
            // filled in later from the parcel.
            val episode = RestNewEpisode()
            identityCollection.put(reserve, episode)
            // Fields are set by name, so renaming one of these fields in RestNewEpisode breaks
            // unparceling at run time rather than at compile time.
            InjectionUtil.setField(RestNewEpisode::class.java, episode, "comment_count", parcel.readInt())
            InjectionUtil.setField(RestNewEpisode::class.java, episode, "unread_comment_count", parcel.readInt())
            // Booleans travel as ints; only 1 reads back as true, so any other value gives false.
            InjectionUtil.setField(RestNewEpisode::class.java, episode, "is_season_finale", parcel.readInt() == 1)
            InjectionUtil.setField(RestNewEpisode::class.java, episode, "rating", parcel.readFloat())
            // The show goes through its own wrapper with the shared collection, so a show already
            // read earlier in this parcel comes back as the same instance.
            InjectionUtil.setField(RestNewEpisode::class.java, episode, "show", `RestNewTvShow$$Parcelable`.read(parcel, identityCollection))
            InjectionUtil.setField(RestNewEpisode::class.java, episode, "absolute_number", parcel.readInt())
            // Each list here is prefixed with its size; -1 gives a null list, and otherwise
            // exactly that many elements are read, so 0 gives an empty list.
            InjectionUtil.setField(RestNewEpisode::class.java, episode, "polls", parcel.readInt().let { size ->
                if (size < 0) null else ArrayList<RestNewPoll>(size).apply {
                    repeat(size) { add(`RestNewPoll$$Parcelable`.read(parcel, identityCollection)) }
                }
            })
            InjectionUtil.setField(RestNewEpisode::class.java, episode, "screenshot", `RestNewImage$$Parcelable`.read(parcel, identityCollection))
            InjectionUtil.setField(RestNewEpisode::class.java, episode, "network", parcel.readString())
            InjectionUtil.setField(RestNewEpisode::class.java, episode, "number", parcel.readInt())
            InjectionUtil.setField(RestNewEpisode::class.java, episode, "is_special", parcel.readInt() == 1)
            InjectionUtil.setField(RestNewEpisode::class.java, episode, "end_timestamp", parcel.readLong())
            // Fills the stored ratings field; reading ratings on the episode still returns
            // emotions.
            InjectionUtil.setField(RestNewEpisode::class.java, episode, "ratings", parcel.readInt().let { size ->
                if (size < 0) null else ArrayList<RestNewEmotion>(size).apply {
                    repeat(size) { add(`RestNewEmotion$$Parcelable`.read(parcel, identityCollection)) }
                }
            })
            InjectionUtil.setField(RestNewEpisode::class.java, episode, "season", `RestNewSeason$$Parcelable`.read(parcel, identityCollection))
            // The id is read in the middle of the sequence because write emits it there; reading
            // it earlier would shift every later value.
            InjectionUtil.setField(RestNewEpisode::class.java, episode, "id", parcel.readInt())
            InjectionUtil.setField(RestNewEpisode::class.java, episode, "air_time", parcel.readString())
            InjectionUtil.setField(RestNewEpisode::class.java, episode, "timestamp", parcel.readLong())
            InjectionUtil.setField(RestNewEpisode::class.java, episode, "overview", parcel.readString())
            InjectionUtil.setField(RestNewEpisode::class.java, episode, "screencap_count", parcel.readInt())
            // Emotions are read into their own list, separate from the ratings list read earlier,
            // even when both wrote the same elements.
            InjectionUtil.setField(RestNewEpisode::class.java, episode, "emotions", parcel.readInt().let { size ->
                if (size < 0) null else ArrayList<RestNewEmotion>(size).apply {
                    repeat(size) { add(`RestNewEmotion$$Parcelable`.read(parcel, identityCollection)) }
                }
            })
            InjectionUtil.setField(RestNewEpisode::class.java, episode, "comments", parcel.readInt().let { size ->
                if (size < 0) null else ArrayList<RestNewComment?>(size).apply {
                    repeat(size) { add(`RestNewComment$$Parcelable`.read(parcel, identityCollection)) }
                }
            })
            InjectionUtil.setField(RestNewEpisode::class.java, episode, "has_absolute_number", parcel.readInt() == 1)
            InjectionUtil.setField(RestNewEpisode::class.java, episode, "is_new", parcel.readInt() == 1)
            InjectionUtil.setField(RestNewEpisode::class.java, episode, "trailers", parcel.readInt().let { size ->
                if (size < 0) null else ArrayList<RestNewVideo>(size).apply {
                    repeat(size) { add(`RestNewVideo$$Parcelable`.read(parcel, identityCollection)) }
                }
            })
            // Tags are plain strings read one by one, so a null entry written by write comes back
            // as null.
            InjectionUtil.setField(RestNewEpisode::class.java, episode, "tags", parcel.readInt().let { size ->
                if (size < 0) null else ArrayList<String?>(size).apply {
                    repeat(size) { add(parcel.readString()) }
                }
            })
            InjectionUtil.setField(RestNewEpisode::class.java, episode, "air_date", parcel.readString())
            InjectionUtil.setField(RestNewEpisode::class.java, episode, "watched_on_sources", parcel.readInt().let { size ->
                if (size < 0) null else ArrayList<RestNewWatchedOnSource>(size).apply {
                    repeat(size) { add(`RestNewWatchedOnSource$$Parcelable`.read(parcel, identityCollection)) }
                }
            })
            InjectionUtil.setField(RestNewEpisode::class.java, episode, "is_aired", parcel.readInt() == 1)
            InjectionUtil.setField(RestNewEpisode::class.java, episode, "quizzes", parcel.readInt().let { size ->
                if (size < 0) null else ArrayList<RestNewQuiz?>(size).apply {
                    repeat(size) { add(`RestNewQuiz$$Parcelable`.read(parcel, identityCollection)) }
                }
            })
            InjectionUtil.setField(RestNewEpisode::class.java, episode, "recent_watchers", parcel.readInt().let { size ->
                if (size < 0) null else ArrayList<RestUser>(size).apply {
                    repeat(size) { add(`RestUser$$Parcelable`.read(parcel, identityCollection)) }
                }
            })
            InjectionUtil.setField(RestNewEpisode::class.java, episode, "articles", parcel.readInt().let { size ->
                if (size < 0) null else ArrayList<RestNewArticle?>(size).apply {
                    repeat(size) { add(`RestNewArticle$$Parcelable`.read(parcel, identityCollection)) }
                }
            })
            // From here on the fields are declared on RestEntity, so setField is given RestEntity
            // as the declaring class.
            InjectionUtil.setField(RestEntity::class.java, episode, "data_retrieved", parcel.readInt() == 1)
            InjectionUtil.setField(RestEntity::class.java, episode, "is_favorite", parcel.readInt() == 1)
            // A negative marker stands for a null value
            InjectionUtil.setField(RestEntity::class.java, episode, "has_screencaps", if (parcel.readInt() < 0) null else parcel.readInt() == 1)
            // The size-prefixed list pattern continues for the RestEntity lists, each read with
            // its element type's own wrapper.
            InjectionUtil.setField(RestEntity::class.java, episode, "whereToWatchSources", parcel.readInt().let { size ->
                if (size < 0) null else ArrayList<DataWatchSource>(size).apply {
                    repeat(size) { add(`DataWatchSource$$Parcelable`.read(parcel, identityCollection)) }
                }
            })
            InjectionUtil.setField(RestEntity::class.java, episode, "is_loaded", parcel.readInt() == 1)
            // Dates travel as Serializable objects; a null date is written as null and read back
            // as null.
            InjectionUtil.setField(RestEntity::class.java, episode, "watched_date", parcel.readSerializable() as Date?)
            InjectionUtil.setField(RestEntity::class.java, episode, "created_at", parcel.readSerializable() as Date?)
            // type and uuid are read from the parcel, replacing the values the constructor derived
            // from id -1.
            InjectionUtil.setField(RestEntity::class.java, episode, "type", parcel.readString())
            InjectionUtil.setField(RestEntity::class.java, episode, "uuid", parcel.readString())
            InjectionUtil.setField(RestEntity::class.java, episode, "follower_count", parcel.readLong())
            InjectionUtil.setField(RestEntity::class.java, episode, "watch_sources", parcel.readInt().let { size ->
                if (size < 0) null else ArrayList<DataWatchSource>(size).apply {
                    repeat(size) { add(`DataWatchSource$$Parcelable`.read(parcel, identityCollection)) }
                }
            })
            InjectionUtil.setField(RestEntity::class.java, episode, "is_watched", parcel.readInt() == 1)
            InjectionUtil.setField(RestEntity::class.java, episode, "votes_retrieved", parcel.readInt() == 1)
            InjectionUtil.setField(RestEntity::class.java, episode, "characters", parcel.readInt().let { size ->
                if (size < 0) null else ArrayList<DataCharacter?>(size).apply {
                    repeat(size) { add(`DataCharacter$$Parcelable`.read(parcel, identityCollection)) }
                }
            })
            // Nested single objects such as emotions_plus and ratings_plus are read through their
            // wrappers with the shared collection.
            InjectionUtil.setField(RestEntity::class.java, episode, "emotions_plus", `DataEmotions$$Parcelable`.read(parcel, identityCollection))
            InjectionUtil.setField(RestEntity::class.java, episode, "shuffled_characters", parcel.readInt().let { size ->
                if (size < 0) null else ArrayList<DataCharacter?>(size).apply {
                    repeat(size) { add(`DataCharacter$$Parcelable`.read(parcel, identityCollection)) }
                }
            })
            InjectionUtil.setField(RestEntity::class.java, episode, "is_selected", parcel.readInt() == 1)
            InjectionUtil.setField(RestEntity::class.java, episode, "is_followed", parcel.readInt() == 1)
            InjectionUtil.setField(RestEntity::class.java, episode, "watched_count", parcel.readInt())
            InjectionUtil.setField(RestEntity::class.java, episode, "ratings_plus", `DataRatings$$Parcelable`.read(parcel, identityCollection))
            InjectionUtil.setField(RestEntity::class.java, episode, "howDidYouWatchSources", parcel.readInt().let { size ->
                if (size < 0) null else ArrayList<RestNewWatchedOnSource>(size).apply {
                    repeat(size) { add(`RestNewWatchedOnSource$$Parcelable`.read(parcel, identityCollection)) }
                }
            })
            InjectionUtil.setField(RestEntity::class.java, episode, "priority", parcel.readString())
            InjectionUtil.setField(RestEntity::class.java, episode, "similar_titles", parcel.readInt().let { size ->
                if (size < 0) null else ArrayList<RestEntity?>(size).apply {
                    repeat(size) { add(`RestEntity$$Parcelable`.read(parcel, identityCollection)) }
                }
            })
            InjectionUtil.setField(RestEntity::class.java, episode, "is_thumbsed_down", parcel.readInt() == 1)
            // meta is itself a RestEntity and goes through the RestEntity wrapper.
            InjectionUtil.setField(RestEntity::class.java, episode, "meta", `RestEntity$$Parcelable`.read(parcel, identityCollection))
            // name is the last value write emits, so it must stay the last value read.
            InjectionUtil.setField(RestEntity::class.java, episode, "name", parcel.readString())
            // Records the finished episode under the identity read from the parcel, so later
            // references to that key return this instance.
            identityCollection.put(identity, episode)
            return episode
        }

        @JvmStatic
        fun write(episode: RestNewEpisode?, parcel: Parcel, i: Int, identityCollection: IdentityCollection) {
            // getKey returns -1 when this instance has not been written yet; a known instance is
            // written as its key alone, which read resolves to the instance it already rebuilt.
            val key = identityCollection.getKey(episode)
            if (key != -1) {
                parcel.writeInt(key)
            } else {
                // put assigns a new key, which is written first so read finds it absent and reads
                // the full body that follows.
                parcel.writeInt(identityCollection.put(episode))
                // The fields below are written in exactly the order read reads them, starting with
                // comment_count and unread_comment_count.
                parcel.writeInt(InjectionUtil.getField(Int::class.java, RestNewEpisode::class.java, episode, "comment_count"))
                parcel.writeInt(InjectionUtil.getField(Int::class.java, RestNewEpisode::class.java, episode, "unread_comment_count"))
                // Booleans are written as 1 for true and 0 for false.
                parcel.writeInt(if (InjectionUtil.getField(Boolean::class.java, RestNewEpisode::class.java, episode, "is_season_finale")) 1 else 0)
                parcel.writeFloat(InjectionUtil.getField(Float::class.java, RestNewEpisode::class.java, episode, "rating"))
                // The show is written through its own wrapper with the shared collection, so a
                // show reached again through another object is written only as a key.
                `RestNewTvShow$$Parcelable`.write(InjectionUtil.getField(RestNewTvShow::class.java, RestNewEpisode::class.java, episode, "show"), parcel, i, identityCollection)
                parcel.writeInt(InjectionUtil.getField(Int::class.java, RestNewEpisode::class.java, episode, "absolute_number"))
                // A null list is written as -1; otherwise its size goes first, then each element,
                // so an empty list writes just 0.
                if (InjectionUtil.getField(InjectionUtil.GenericType<List<RestNewPoll>>(), RestNewEpisode::class.java, episode, "polls") == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(InjectionUtil.getField(InjectionUtil.GenericType<List<RestNewPoll>>(), RestNewEpisode::class.java, episode, "polls").size)
                    for (poll in InjectionUtil.getField(InjectionUtil.GenericType<List<RestNewPoll>>(), RestNewEpisode::class.java, episode, "polls")) {
                        `RestNewPoll$$Parcelable`.write(poll, parcel, i, identityCollection)
                    }
                }
                `RestNewImage$$Parcelable`.write(InjectionUtil.getField(RestNewImage::class.java, RestNewEpisode::class.java, episode, "screenshot"), parcel, i, identityCollection)
                parcel.writeString(InjectionUtil.getField(String::class.java, RestNewEpisode::class.java, episode, "network"))
                parcel.writeInt(InjectionUtil.getField(Int::class.java, RestNewEpisode::class.java, episode, "number"))
                parcel.writeInt(if (InjectionUtil.getField(Boolean::class.java, RestNewEpisode::class.java, episode, "is_special")) 1 else 0)
                // The value is read through InjectionUtil rather than the end_timestamp getter, so
                // it is the stored field, not the computed end.
                parcel.writeLong(InjectionUtil.getField(Long::class.java, RestNewEpisode::class.java, episode, "end_timestamp"))
                // The ratings list is read by field name here, which reaches the stored field
                // rather than the getter that returns emotions.
                if (InjectionUtil.getField(InjectionUtil.GenericType<List<RestNewEmotion>>(), RestNewEpisode::class.java, episode, "ratings") == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(InjectionUtil.getField(InjectionUtil.GenericType<List<RestNewEmotion>>(), RestNewEpisode::class.java, episode, "ratings").size)
                    for (emotion in InjectionUtil.getField(InjectionUtil.GenericType<List<RestNewEmotion>>(), RestNewEpisode::class.java, episode, "ratings")) {
                        `RestNewEmotion$$Parcelable`.write(emotion, parcel, i, identityCollection)
                    }
                }
                `RestNewSeason$$Parcelable`.write(InjectionUtil.getField(RestNewSeason::class.java, RestNewEpisode::class.java, episode, "season"), parcel, i, identityCollection)
                // The id sits at this position in the sequence; read expects it right after the
                // season.
                parcel.writeInt(InjectionUtil.getField(Int::class.java, RestNewEpisode::class.java, episode, "id"))
                parcel.writeString(InjectionUtil.getField(String::class.java, RestNewEpisode::class.java, episode, "air_time"))
                parcel.writeLong(InjectionUtil.getField(Long::class.java, RestNewEpisode::class.java, episode, "timestamp"))
                parcel.writeString(InjectionUtil.getField(String::class.java, RestNewEpisode::class.java, episode, "overview"))
                parcel.writeInt(InjectionUtil.getField(Int::class.java, RestNewEpisode::class.java, episode, "screencap_count"))
                if (InjectionUtil.getField(InjectionUtil.GenericType<List<RestNewEmotion>>(), RestNewEpisode::class.java, episode, "emotions") == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(InjectionUtil.getField(InjectionUtil.GenericType<List<RestNewEmotion>>(), RestNewEpisode::class.java, episode, "emotions").size)
                    for (emotion in InjectionUtil.getField(InjectionUtil.GenericType<List<RestNewEmotion>>(), RestNewEpisode::class.java, episode, "emotions")) {
                        `RestNewEmotion$$Parcelable`.write(emotion, parcel, i, identityCollection)
                    }
                }
                if (InjectionUtil.getField(InjectionUtil.GenericType<List<RestNewComment>>(), RestNewEpisode::class.java, episode, "comments") == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(InjectionUtil.getField(InjectionUtil.GenericType<List<RestNewComment>>(), RestNewEpisode::class.java, episode, "comments").size)
                    for (comment in InjectionUtil.getField(InjectionUtil.GenericType<List<RestNewComment>>(), RestNewEpisode::class.java, episode, "comments")) {
                        `RestNewComment$$Parcelable`.write(comment, parcel, i, identityCollection)
                    }
                }
                parcel.writeInt(if (InjectionUtil.getField(Boolean::class.java, RestNewEpisode::class.java, episode, "has_absolute_number")) 1 else 0)
                parcel.writeInt(if (InjectionUtil.getField(Boolean::class.java, RestNewEpisode::class.java, episode, "is_new")) 1 else 0)
                if (InjectionUtil.getField(InjectionUtil.GenericType<List<RestNewVideo>>(), RestNewEpisode::class.java, episode, "trailers") == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(InjectionUtil.getField(InjectionUtil.GenericType<List<RestNewVideo>>(), RestNewEpisode::class.java, episode, "trailers").size)
                    for (video in InjectionUtil.getField(InjectionUtil.GenericType<List<RestNewVideo>>(), RestNewEpisode::class.java, episode, "trailers")) {
                        `RestNewVideo$$Parcelable`.write(video, parcel, i, identityCollection)
                    }
                }
                // Each tag is written as a plain string after the size prefix.
                if (InjectionUtil.getField(InjectionUtil.GenericType<List<String>>(), RestNewEpisode::class.java, episode, "tags") == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(InjectionUtil.getField(InjectionUtil.GenericType<List<String>>(), RestNewEpisode::class.java, episode, "tags").size)
                    for (tag in InjectionUtil.getField(InjectionUtil.GenericType<List<String>>(), RestNewEpisode::class.java, episode, "tags")) {
                        parcel.writeString(tag)
                    }
                }
                parcel.writeString(InjectionUtil.getField(String::class.java, RestNewEpisode::class.java, episode, "air_date"))
                if (InjectionUtil.getField(InjectionUtil.GenericType<List<RestNewWatchedOnSource>>(), RestNewEpisode::class.java, episode, "watched_on_sources") == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(InjectionUtil.getField(InjectionUtil.GenericType<List<RestNewWatchedOnSource>>(), RestNewEpisode::class.java, episode, "watched_on_sources").size)
                    for (source in InjectionUtil.getField(InjectionUtil.GenericType<List<RestNewWatchedOnSource>>(), RestNewEpisode::class.java, episode, "watched_on_sources")) {
                        `RestNewWatchedOnSource$$Parcelable`.write(source, parcel, i, identityCollection)
                    }
                }
                parcel.writeInt(if (InjectionUtil.getField(Boolean::class.java, RestNewEpisode::class.java, episode, "is_aired")) 1 else 0)
                if (InjectionUtil.getField(InjectionUtil.GenericType<List<RestNewQuiz>>(), RestNewEpisode::class.java, episode, "quizzes") == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(InjectionUtil.getField(InjectionUtil.GenericType<List<RestNewQuiz>>(), RestNewEpisode::class.java, episode, "quizzes").size)
                    for (quiz in InjectionUtil.getField(InjectionUtil.GenericType<List<RestNewQuiz>>(), RestNewEpisode::class.java, episode, "quizzes")) {
                        `RestNewQuiz$$Parcelable`.write(quiz, parcel, i, identityCollection)
                    }
                }
                if (InjectionUtil.getField(InjectionUtil.GenericType<List<RestUser>>(), RestNewEpisode::class.java, episode, "recent_watchers") == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(InjectionUtil.getField(InjectionUtil.GenericType<List<RestUser>>(), RestNewEpisode::class.java, episode, "recent_watchers").size)
                    for (user in InjectionUtil.getField(InjectionUtil.GenericType<List<RestUser>>(), RestNewEpisode::class.java, episode, "recent_watchers")) {
                        `RestUser$$Parcelable`.write(user, parcel, i, identityCollection)
                    }
                }
                if (InjectionUtil.getField(InjectionUtil.GenericType<List<RestNewArticle>>(), RestNewEpisode::class.java, episode, "articles") == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(InjectionUtil.getField(InjectionUtil.GenericType<List<RestNewArticle>>(), RestNewEpisode::class.java, episode, "articles").size)
                    for (article in InjectionUtil.getField(InjectionUtil.GenericType<List<RestNewArticle>>(), RestNewEpisode::class.java, episode, "articles")) {
                        `RestNewArticle$$Parcelable`.write(article, parcel, i, identityCollection)
                    }
                }
                // From here on the values come from fields declared on RestEntity, read with
                // RestEntity as the declaring class.
                parcel.writeInt(if (InjectionUtil.getField(Boolean::class.java, RestEntity::class.java, episode, "data_retrieved")) 1 else 0)
                parcel.writeInt(if (InjectionUtil.getField(Boolean::class.java, RestEntity::class.java, episode, "is_favorite")) 1 else 0)
                // has_screencaps is a nullable Boolean, fetched with the wrapper type so null can
                // be told apart: null writes -1, and a value writes 1 followed by 1 or 0, so false
                // becomes the ints 1 then 0.
                if (InjectionUtil.getField(Boolean::class.javaObjectType, RestEntity::class.java, episode, "has_screencaps") == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(1)
                    parcel.writeInt(if (InjectionUtil.getField(Boolean::class.javaObjectType, RestEntity::class.java, episode, "has_screencaps")) 1 else 0)
                }
                // whereToWatchSources and watch_sources hold the same element type and are written
                // with the same size-prefixed pattern, each at its own place in the sequence.
                if (InjectionUtil.getField(InjectionUtil.GenericType<List<DataWatchSource>>(), RestEntity::class.java, episode, "whereToWatchSources") == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(InjectionUtil.getField(InjectionUtil.GenericType<List<DataWatchSource>>(), RestEntity::class.java, episode, "whereToWatchSources").size)
                    for (source in InjectionUtil.getField(InjectionUtil.GenericType<List<DataWatchSource>>(), RestEntity::class.java, episode, "whereToWatchSources")) {
                        `DataWatchSource$$Parcelable`.write(source, parcel, i, identityCollection)
                    }
                }
                parcel.writeInt(if (InjectionUtil.getField(Boolean::class.java, RestEntity::class.java, episode, "is_loaded")) 1 else 0)
                // Both dates are written as Serializable, which allows null.
                parcel.writeSerializable(InjectionUtil.getField(Date::class.java, RestEntity::class.java, episode, "watched_date"))
                parcel.writeSerializable(InjectionUtil.getField(Date::class.java, RestEntity::class.java, episode, "created_at"))
                parcel.writeString(InjectionUtil.getField(String::class.java, RestEntity::class.java, episode, "type"))
                // uuid is written from the stored field, which read later sets directly, bypassing
                // the episode's uuid fallback to the id.
                parcel.writeString(InjectionUtil.getField(String::class.java, RestEntity::class.java, episode, "uuid"))
                parcel.writeLong(InjectionUtil.getField(Long::class.java, RestEntity::class.java, episode, "follower_count"))
                if (InjectionUtil.getField(InjectionUtil.GenericType<List<DataWatchSource>>(), RestEntity::class.java, episode, "watch_sources") == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(InjectionUtil.getField(InjectionUtil.GenericType<List<DataWatchSource>>(), RestEntity::class.java, episode, "watch_sources").size)
                    for (source in InjectionUtil.getField(InjectionUtil.GenericType<List<DataWatchSource>>(), RestEntity::class.java, episode, "watch_sources")) {
                        `DataWatchSource$$Parcelable`.write(source, parcel, i, identityCollection)
                    }
                }
                parcel.writeInt(if (InjectionUtil.getField(Boolean::class.java, RestEntity::class.java, episode, "is_watched")) 1 else 0)
                parcel.writeInt(if (InjectionUtil.getField(Boolean::class.java, RestEntity::class.java, episode, "votes_retrieved")) 1 else 0)
                if (InjectionUtil.getField(InjectionUtil.GenericType<List<DataCharacter>>(), RestEntity::class.java, episode, "characters") == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(InjectionUtil.getField(InjectionUtil.GenericType<List<DataCharacter>>(), RestEntity::class.java, episode, "characters").size)
                    for (character in InjectionUtil.getField(InjectionUtil.GenericType<List<DataCharacter>>(), RestEntity::class.java, episode, "characters")) {
                        `DataCharacter$$Parcelable`.write(character, parcel, i, identityCollection)
                    }
                }
                // emotions_plus goes through its wrapper, which takes the shared collection and
                // the same write flags.
                `DataEmotions$$Parcelable`.write(InjectionUtil.getField(DataEmotions::class.java, RestEntity::class.java, episode, "emotions_plus"), parcel, i, identityCollection)
                if (InjectionUtil.getField(InjectionUtil.GenericType<List<DataCharacter>>(), RestEntity::class.java, episode, "shuffled_characters") == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(InjectionUtil.getField(InjectionUtil.GenericType<List<DataCharacter>>(), RestEntity::class.java, episode, "shuffled_characters").size)
                    for (character in InjectionUtil.getField(InjectionUtil.GenericType<List<DataCharacter>>(), RestEntity::class.java, episode, "shuffled_characters")) {
                        `DataCharacter$$Parcelable`.write(character, parcel, i, identityCollection)
                    }
                }
                parcel.writeInt(if (InjectionUtil.getField(Boolean::class.java, RestEntity::class.java, episode, "is_selected")) 1 else 0)
                parcel.writeInt(if (InjectionUtil.getField(Boolean::class.java, RestEntity::class.java, episode, "is_followed")) 1 else 0)
                // watched_count is written from the RestEntity field, where the RestEpisode
                // constructor also stores it.
                parcel.writeInt(InjectionUtil.getField(Int::class.java, RestEntity::class.java, episode, "watched_count"))
                // ratings_plus follows watched_count here and in read; swapping them would
                // misalign the parcel.
                `DataRatings$$Parcelable`.write(InjectionUtil.getField(DataRatings::class.java, RestEntity::class.java, episode, "ratings_plus"), parcel, i, identityCollection)
                if (InjectionUtil.getField(InjectionUtil.GenericType<List<RestNewWatchedOnSource>>(), RestEntity::class.java, episode, "howDidYouWatchSources") == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(InjectionUtil.getField(InjectionUtil.GenericType<List<RestNewWatchedOnSource>>(), RestEntity::class.java, episode, "howDidYouWatchSources").size)
                    for (source in InjectionUtil.getField(InjectionUtil.GenericType<List<RestNewWatchedOnSource>>(), RestEntity::class.java, episode, "howDidYouWatchSources")) {
                        `RestNewWatchedOnSource$$Parcelable`.write(source, parcel, i, identityCollection)
                    }
                }
                parcel.writeString(InjectionUtil.getField(String::class.java, RestEntity::class.java, episode, "priority"))
                // similar_titles elements are RestEntity values written through the RestEntity
                // wrapper with the shared collection, so an entity reached twice is written once.
                if (InjectionUtil.getField(InjectionUtil.GenericType<List<RestEntity>>(), RestEntity::class.java, episode, "similar_titles") == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(InjectionUtil.getField(InjectionUtil.GenericType<List<RestEntity>>(), RestEntity::class.java, episode, "similar_titles").size)
                    for (entity in InjectionUtil.getField(InjectionUtil.GenericType<List<RestEntity>>(), RestEntity::class.java, episode, "similar_titles")) {
                        `RestEntity$$Parcelable`.write(entity, parcel, i, identityCollection)
                    }
                }
                parcel.writeInt(if (InjectionUtil.getField(Boolean::class.java, RestEntity::class.java, episode, "is_thumbsed_down")) 1 else 0)
                // meta goes through the RestEntity wrapper and may hold any RestEntity value.
                `RestEntity$$Parcelable`.write(InjectionUtil.getField(RestEntity::class.java, RestEntity::class.java, episode, "meta"), parcel, i, identityCollection)
                // name closes the sequence; any new field must be added here and at the matching
                // place in read.
                parcel.writeString(InjectionUtil.getField(String::class.java, RestEntity::class.java, episode, "name"))
            }
        }


    }
}
