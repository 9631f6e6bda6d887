/*
 * Converts a RestNewTvShow object graph to and from an Android Parcel, so the model can be passed
 * wherever Android expects a Parcelable. writeToParcel and the CREATOR both go through the static
 * write and read methods. These walk every field in one fixed order and get or set each value by
 * field name through InjectionUtil rather than through accessors. Nested objects and list elements
 * go to the helper type for their own class, and all of them share one IdentityCollection per
 * parcel, so an object reached more than once is written in full only the first time and afterward
 * only as its handle. A Parcel stores no field names, so read must consume exactly the values
 * write produced, in the same order and with the same markers.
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
 * Holds one RestNewTvShow and implements both Android's Parcelable and Parceler's ParcelWrapper.
 * The same object is what gets written into a Parcel and also the wrapper from which getParcel
 * hands back the decoded model.
 */
class `RestNewTvShow$$Parcelable` : Parcelable, ParcelWrapper<RestNewTvShow> {

  /**
   * Accepts null and stores it as given; getParcel then returns null.
   */
  constructor(restNewTvShow: RestNewTvShow?) {
    this.restNewTvShow = restNewTvShow
  }

  /**
   * The only state in this class is the wrapped model. The constructor sets it, and nothing in
   * this class reassigns it afterward.
   */
  private var restNewTvShow: RestNewTvShow?

  override fun getParcel(): RestNewTvShow? {
    // Returns the wrapped or decoded instance itself, the same reference that was stored.
    return restNewTvShow
  }

  /**
   * Zero means the written parcel contains no file descriptors or other special objects that
   * Android would need flagged.
   */
  override fun describeContents(): Int {
    return 0
  }

  /**
   * Each top-level write starts with a fresh IdentityCollection, so handles count only within this
   * parcel. createFromParcel also starts with a fresh one, which keeps the handle numbering on
   * both sides in step. The flags pass unchanged to every nested write.
   */
  override fun writeToParcel(dest: Parcel, flags: Int) {
    write(restNewTvShow, dest, flags, IdentityCollection())
  }

  companion object {

    @JvmField val CREATOR: Parcelable.Creator<`RestNewTvShow$$Parcelable`> = object : Parcelable.Creator<`RestNewTvShow$$Parcelable`> {

      // Here the parameter named dest is the Parcel being read from. Decoding starts with an empty
      // IdentityCollection, as writeToParcel does, and the result is wrapped again.
      override fun createFromParcel(dest: Parcel): `RestNewTvShow$$Parcelable` {
        return `RestNewTvShow$$Parcelable`(read(dest, IdentityCollection()))
      }

      // Returns an array of the requested length with every slot null, as the Creator contract
      // requires; nothing is read from any parcel.
      override fun newArray(size: Int): Array<`RestNewTvShow$$Parcelable`?> {
        return arrayOfNulls(size)
      }
    }

    /**
     * Rebuilds one RestNewTvShow from the parcel's current position. The first int is the object's
     * handle. If the collection already holds that handle, the earlier instance is returned and
     * nothing more is read, which is how repeated references come back as the same object.
     * Otherwise a new instance is created and registered, and every field is read in exactly the
     * order write used. Recursive calls for similar_shows and the nested helpers share the same
     * collection and advance the same parcel position.
     */
    @JvmStatic
    fun read(dest: Parcel, identityCollection: IdentityCollection): RestNewTvShow? {
      // This is the handle write put first. It is either a fresh handle followed by the full field
      // data, or a back-reference to an object already sent in this parcel.
      val id = dest.readInt()
      if (identityCollection.containsKey(id)) {
        // A handle that is only reserved belongs to an object whose read began but has not yet
        // registered itself under that handle. Meeting it again means the graph points back into
        // an object still being built, so decoding stops with this exception.
        if (identityCollection.isReserved(id)) {
          throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
        } else {
          // For a back-reference, write put out only the handle and no field data. Returning at
          // once keeps the read position in step with what write produced.
          return identityCollection.get(id) as RestNewTvShow?
        }
      }
      // The new instance is put into the collection under this reservation before any field is
      // read, and put in again under id at the end of this method.
      val reservation = identityCollection.reserve()
      // Needs a no-argument constructor. Every field is then filled by name through InjectionUtil,
      // not through constructors or setters, so the strings used here must match the declared
      // field names in RestNewTvShow and its superclasses.
      val instance = RestNewTvShow()
      identityCollection.put(reservation, instance)
      // Strings are read with readString, which gives back null where write stored null, so string
      // fields need no separate presence marker.
      InjectionUtil.setField(RestNewTvShow::class.java, instance, "country", dest.readString())
      // Booleans travel as ints. Only 1 reads back as true, and any other int gives false; write
      // only ever produces 1 or 0.
      InjectionUtil.setField(RestNewTvShow::class.java, instance, "is_for_later", dest.readInt() == 1)
      InjectionUtil.setField(RestNewTvShow::class.java, instance, "is_ended", dest.readInt() == 1)
      // Primitive float and int fields, and the one long, are read raw with no null marker, which
      // matches write taking them as primitives.
      InjectionUtil.setField(RestNewTvShow::class.java, instance, "rating", dest.readFloat())
      InjectionUtil.setField(RestNewTvShow::class.java, instance, "review_count", dest.readInt())
      InjectionUtil.setField(RestNewTvShow::class.java, instance, "skip", dest.readInt() == 1)
      InjectionUtil.setField(RestNewTvShow::class.java, instance, "season_aired_count", dest.readInt())
      InjectionUtil.setField(RestNewTvShow::class.java, instance, "network", dest.readString())
      // Each list is preceded by its size. write stores -1 for a null list, so any negative size
      // gives null, while 0 gives an empty ArrayList.
      val similar_shows_LIST_size = dest.readInt()
      val similar_shows_LIST: java.util.ArrayList<RestNewTvShow?>?
      if (similar_shows_LIST_size < 0)
        similar_shows_LIST = null
      else {
        similar_shows_LIST = java.util.ArrayList(similar_shows_LIST_size)
        // With size 0 the range 0..-1 is empty and no element is read. With size 3 the loop runs
        // for index 0, 1 and 2 and reads three elements in the order they were written.
        for (index in 0..similar_shows_LIST_size - 1) {
          // Each similar show is decoded by this same method recursively, so a show already
          // decoded earlier in this parcel comes back by its handle instead of being read again.
          val similar_shows_LIST_value: RestNewTvShow?
          similar_shows_LIST_value = read(dest, identityCollection)
          similar_shows_LIST.add(similar_shows_LIST_value)
        }
      }
      // The field is set only after every element has been read, so it receives either null or the
      // complete list.
      InjectionUtil.setField(RestNewTvShow::class.java, instance, "similar_shows", similar_shows_LIST)
      val reviews_LIST_size = dest.readInt()
      val reviews_LIST: java.util.ArrayList<RestNewComment?>?
      if (reviews_LIST_size < 0)
        reviews_LIST = null
      else {
        reviews_LIST = java.util.ArrayList(reviews_LIST_size)
        for (index in 0..reviews_LIST_size - 1) {
          // Elements of other model types go to their own helper classes with the same
          // IdentityCollection, so handles are unique across the whole parcel rather than per
          // type.
          val reviews_LIST_value: RestNewComment?
          reviews_LIST_value = `RestNewComment$$Parcelable`.read(dest, identityCollection)
          reviews_LIST.add(reviews_LIST_value)
        }
      }
      InjectionUtil.setField(RestNewTvShow::class.java, instance, "reviews", reviews_LIST)
      val genres_LIST_size = dest.readInt()
      val genres_LIST: java.util.ArrayList<String?>?
      if (genres_LIST_size < 0)
        genres_LIST = null
      else {
        genres_LIST = java.util.ArrayList(genres_LIST_size)
        for (index in 0..genres_LIST_size - 1) {
          // Genre elements are plain strings read one after another with no per-element marker.
          val genres_LIST_value: String?
          genres_LIST_value = dest.readString()
          genres_LIST.add(genres_LIST_value)
        }
      }
      InjectionUtil.setField(RestNewTvShow::class.java, instance, "genres", genres_LIST)
      InjectionUtil.setField(RestNewTvShow::class.java, instance, "is_daily", dest.readInt() == 1)
      // A single nested object has no size or null marker in this stream. The image helper reads
      // its own handle and fields, and its result is stored in the field as returned.
      InjectionUtil.setField(RestNewTvShow::class.java, instance, "default_poster", `RestNewImage$$Parcelable`.read(dest, identityCollection))
      InjectionUtil.setField(RestNewTvShow::class.java, instance, "needs_lazy_loading", dest.readInt() == 1)
      InjectionUtil.setField(RestNewTvShow::class.java, instance, "id", dest.readInt())
      InjectionUtil.setField(RestNewTvShow::class.java, instance, "air_time", dest.readString())
      InjectionUtil.setField(RestNewTvShow::class.java, instance, "default_banner", `RestNewImage$$Parcelable`.read(dest, identityCollection))
      InjectionUtil.setField(RestNewTvShow::class.java, instance, "season_count", dest.readInt())
      InjectionUtil.setField(RestNewTvShow::class.java, instance, "day_of_week", dest.readString())
      InjectionUtil.setField(RestNewTvShow::class.java, instance, "hashtag", dest.readString())
      // season_numbers is an array of nullable Ints. Besides the -1 marker for a null array, each
      // element carries its own marker.
      val season_numbers_ARRAY_size = dest.readInt()
      val season_numbers_ARRAY: Array<Int?>?
      if (season_numbers_ARRAY_size < 0) {
        season_numbers_ARRAY = null
      } else {
        season_numbers_ARRAY = arrayOfNulls(season_numbers_ARRAY_size)
        for (index in 0..season_numbers_ARRAY_size - 1) {
          // For each element, a negative marker means null and no value follows; otherwise the
          // next int is the number. For example, the array [1, null, 3] arrives as 3, 1, 1, -1, 1,
          // 3.
          var season_numbers_ARRAY_value: Int?
          var season_numbers_ARRAY_value_NOTNULL = dest.readInt()
          season_numbers_ARRAY_value = if (season_numbers_ARRAY_value_NOTNULL < 0) null else dest.readInt()
          season_numbers_ARRAY[index] = season_numbers_ARRAY_value
        }
      }
      InjectionUtil.setField(RestNewTvShow::class.java, instance, "season_numbers", season_numbers_ARRAY)
      InjectionUtil.setField(RestNewTvShow::class.java, instance, "first_air_date", dest.readString())
      InjectionUtil.setField(RestNewTvShow::class.java, instance, "overview", dest.readString())
      val seasons_LIST_size = dest.readInt()
      val seasons_LIST: java.util.ArrayList<RestNewSeason?>?
      if (seasons_LIST_size < 0)
        seasons_LIST = null
      else {
        seasons_LIST = java.util.ArrayList(seasons_LIST_size)
        for (index in 0..seasons_LIST_size - 1) {
          val seasons_LIST_value: RestNewSeason?
          seasons_LIST_value = `RestNewSeason$$Parcelable`.read(dest, identityCollection)
          seasons_LIST.add(seasons_LIST_value)
        }
      }
      InjectionUtil.setField(RestNewTvShow::class.java, instance, "seasons", seasons_LIST)
      InjectionUtil.setField(RestNewTvShow::class.java, instance, "is_up_to_date", dest.readInt() == 1)
      val social_pages_LIST_size = dest.readInt()
      val social_pages_LIST: java.util.ArrayList<RestSocialPage?>?
      if (social_pages_LIST_size < 0)
        social_pages_LIST = null
      else {
        social_pages_LIST = java.util.ArrayList(social_pages_LIST_size)
        for (index in 0..social_pages_LIST_size - 1) {
          val social_pages_LIST_value: RestSocialPage?
          social_pages_LIST_value = `RestSocialPage$$Parcelable`.read(dest, identityCollection)
          social_pages_LIST.add(social_pages_LIST_value)
        }
      }
      InjectionUtil.setField(RestNewTvShow::class.java, instance, "social_pages", social_pages_LIST)
      // fanart, banner and default_fanart are read in this order to mirror write. Swapping two
      // reads of the same type would raise no error, but each image would end up in the wrong
      // field.
      InjectionUtil.setField(RestNewTvShow::class.java, instance, "fanart", `RestNewImage$$Parcelable`.read(dest, identityCollection))
      InjectionUtil.setField(RestNewTvShow::class.java, instance, "runtime", dest.readInt())
      InjectionUtil.setField(RestNewTvShow::class.java, instance, "banner", `RestNewImage$$Parcelable`.read(dest, identityCollection))
      InjectionUtil.setField(RestNewTvShow::class.java, instance, "default_fanart", `RestNewImage$$Parcelable`.read(dest, identityCollection))
      // compatibility_rating is read as a raw float, matching the writeFloat on the write side.
      InjectionUtil.setField(RestNewTvShow::class.java, instance, "compatibility_rating", dest.readFloat())
      val reasons_to_follow_LIST_size = dest.readInt()
      val reasons_to_follow_LIST: java.util.ArrayList<RestNewShowCompatibilityReason?>?
      if (reasons_to_follow_LIST_size < 0)
        reasons_to_follow_LIST = null
      else {
        reasons_to_follow_LIST = java.util.ArrayList(reasons_to_follow_LIST_size)
        for (index in 0..reasons_to_follow_LIST_size - 1) {
          val reasons_to_follow_LIST_value: RestNewShowCompatibilityReason?
          reasons_to_follow_LIST_value = `RestNewShowCompatibilityReason$$Parcelable`.read(dest, identityCollection)
          reasons_to_follow_LIST.add(reasons_to_follow_LIST_value)
        }
      }
      InjectionUtil.setField(RestNewTvShow::class.java, instance, "reasons_to_follow", reasons_to_follow_LIST)
      val trailers_LIST_size = dest.readInt()
      val trailers_LIST: java.util.ArrayList<RestNewVideo?>?
      if (trailers_LIST_size < 0)
        trailers_LIST = null
      else {
        trailers_LIST = java.util.ArrayList(trailers_LIST_size)
        for (index in 0..trailers_LIST_size - 1) {
          val trailers_LIST_value: RestNewVideo?
          trailers_LIST_value = `RestNewVideo$$Parcelable`.read(dest, identityCollection)
          trailers_LIST.add(trailers_LIST_value)
        }
      }
      InjectionUtil.setField(RestNewTvShow::class.java, instance, "trailers", trailers_LIST)
      InjectionUtil.setField(RestNewTvShow::class.java, instance, "is_archived", dest.readInt() == 1)
      InjectionUtil.setField(RestNewTvShow::class.java, instance, "is_started", dest.readInt() == 1)
      InjectionUtil.setField(RestNewTvShow::class.java, instance, "watched_episode_count", dest.readInt())
      InjectionUtil.setField(RestNewTvShow::class.java, instance, "remaining_episode_count", dest.readInt())
      InjectionUtil.setField(RestNewTvShow::class.java, instance, "next_episode_to_watch", `RestNewEpisode$$Parcelable`.read(dest, identityCollection))
      InjectionUtil.setField(RestNewTvShow::class.java, instance, "category", dest.readString())
      InjectionUtil.setField(RestNewTvShow::class.java, instance, "aired_episode_count", dest.readInt())
      InjectionUtil.setField(RestNewTvShow::class.java, instance, "stripped_name", dest.readString())
      InjectionUtil.setField(RestNewTvShow::class.java, instance, "poster", `RestNewImage$$Parcelable`.read(dest, identityCollection))
      InjectionUtil.setField(RestNewTvShow::class.java, instance, "unread_review_count", dest.readInt())
      InjectionUtil.setField(RestNewTvShow::class.java, instance, "status", dest.readString())
      val filter_LIST_size = dest.readInt()
      val filter_LIST: java.util.ArrayList<String?>?
      if (filter_LIST_size < 0)
        filter_LIST = null
      else {
        filter_LIST = java.util.ArrayList(filter_LIST_size)
        for (index in 0..filter_LIST_size - 1) {
          val filter_LIST_value: String?
          filter_LIST_value = dest.readString()
          filter_LIST.add(filter_LIST_value)
        }
      }
      // From here the fields belong to RestSortableEntity and then to RestEntity. setField is
      // given the class named in each call, so the field is looked up on that class.
      InjectionUtil.setField(RestSortableEntity::class.java, instance, "filter", filter_LIST)
      val sorting_LIST_size = dest.readInt()
      val sorting_LIST: java.util.ArrayList<RestSortingValue?>?
      if (sorting_LIST_size < 0)
        sorting_LIST = null
      else {
        sorting_LIST = java.util.ArrayList(sorting_LIST_size)
        for (index in 0..sorting_LIST_size - 1) {
          val sorting_LIST_value: RestSortingValue?
          sorting_LIST_value = `RestSortingValue$$Parcelable`.read(dest, identityCollection)
          sorting_LIST.add(sorting_LIST_value)
        }
      }
      InjectionUtil.setField(RestSortableEntity::class.java, instance, "sorting", sorting_LIST)
      val filters_LIST_size = dest.readInt()
      val filters_LIST: java.util.ArrayList<DataShowFilter?>?
      if (filters_LIST_size < 0)
        filters_LIST = null
      else {
        filters_LIST = java.util.ArrayList(filters_LIST_size)
        for (index in 0..filters_LIST_size - 1) {
          val filters_LIST_value: DataShowFilter?
          filters_LIST_value = `DataShowFilter$$Parcelable`.read(dest, identityCollection)
          filters_LIST.add(filters_LIST_value)
        }
      }
      InjectionUtil.setField(RestSortableEntity::class.java, instance, "filters", filters_LIST)
      // RestEntity fields follow in the same fixed order as in write. The stream has no marker for
      // the change of declaring class, so only the order tells these fields apart.
      InjectionUtil.setField(RestEntity::class.java, instance, "data_retrieved", dest.readInt() == 1)
      InjectionUtil.setField(RestEntity::class.java, instance, "is_favorite", dest.readInt() == 1)
      // has_screencaps is a nullable Boolean, so it carries a presence marker. A negative int
      // means null; otherwise a second int follows, where 1 means true. So true arrives as 1, 1
      // and null as a single -1.
      var has_screencaps_CLASS: Boolean?
      var has_screencaps_CLASS_NOTNULL = dest.readInt()
      has_screencaps_CLASS = if (has_screencaps_CLASS_NOTNULL < 0) null
      else dest.readInt() == 1
      InjectionUtil.setField(RestEntity::class.java, instance, "has_screencaps", has_screencaps_CLASS)
      val whereToWatchSources_LIST_size = dest.readInt()
      val whereToWatchSources_LIST: java.util.ArrayList<DataWatchSource?>?
      if (whereToWatchSources_LIST_size < 0)
        whereToWatchSources_LIST = null
      else {
        whereToWatchSources_LIST = java.util.ArrayList(whereToWatchSources_LIST_size)
        for (index in 0..whereToWatchSources_LIST_size - 1) {
          val whereToWatchSources_LIST_value: DataWatchSource?
          whereToWatchSources_LIST_value = `DataWatchSource$$Parcelable`.read(dest, identityCollection)
          whereToWatchSources_LIST.add(whereToWatchSources_LIST_value)
        }
      }
      InjectionUtil.setField(RestEntity::class.java, instance, "whereToWatchSources", whereToWatchSources_LIST)
      InjectionUtil.setField(RestEntity::class.java, instance, "is_loaded", dest.readInt() == 1)
      // Dates are read with readSerializable and cast to Date. The write side stores them with
      // writeSerializable, which also carries null.
      InjectionUtil.setField(RestEntity::class.java, instance, "watched_date", dest.readSerializable() as Date?)
      InjectionUtil.setField(RestEntity::class.java, instance, "created_at", dest.readSerializable() as Date?)
      InjectionUtil.setField(RestEntity::class.java, instance, "type", dest.readString())
      InjectionUtil.setField(RestEntity::class.java, instance, "uuid", dest.readString())
      // follower_count is the only long in the stream. Reading it with any other width would shift
      // every value that follows.
      InjectionUtil.setField(RestEntity::class.java, instance, "follower_count", dest.readLong())
      val watch_sources_LIST_size = dest.readInt()
      val watch_sources_LIST: java.util.ArrayList<DataWatchSource?>?
      if (watch_sources_LIST_size < 0)
        watch_sources_LIST = null
      else {
        watch_sources_LIST = java.util.ArrayList(watch_sources_LIST_size)
        for (index in 0..watch_sources_LIST_size - 1) {
          val watch_sources_LIST_value: DataWatchSource?
          watch_sources_LIST_value = `DataWatchSource$$Parcelable`.read(dest, identityCollection)
          watch_sources_LIST.add(watch_sources_LIST_value)
        }
      }
      InjectionUtil.setField(RestEntity::class.java, instance, "watch_sources", watch_sources_LIST)
      InjectionUtil.setField(RestEntity::class.java, instance, "is_watched", dest.readInt() == 1)
      InjectionUtil.setField(RestEntity::class.java, instance, "votes_retrieved", dest.readInt() == 1)
      val characters_LIST_size = dest.readInt()
      val characters_LIST: java.util.ArrayList<DataCharacter?>?
      if (characters_LIST_size < 0)
        characters_LIST = null
      else {
        characters_LIST = java.util.ArrayList(characters_LIST_size)
        for (index in 0..characters_LIST_size - 1) {
          val characters_LIST_value: DataCharacter?
          characters_LIST_value = `DataCharacter$$Parcelable`.read(dest, identityCollection)
          characters_LIST.add(characters_LIST_value)
        }
      }
      InjectionUtil.setField(RestEntity::class.java, instance, "characters", characters_LIST)
      InjectionUtil.setField(RestEntity::class.java, instance, "emotions_plus", `DataEmotions$$Parcelable`.read(dest, identityCollection))
      val shuffled_characters_LIST_size = dest.readInt()
      val shuffled_characters_LIST: java.util.ArrayList<DataCharacter?>?
      if (shuffled_characters_LIST_size < 0)
        shuffled_characters_LIST = null
      else {
        shuffled_characters_LIST = java.util.ArrayList(shuffled_characters_LIST_size)
        for (index in 0..shuffled_characters_LIST_size - 1) {
          val shuffled_characters_LIST_value: DataCharacter?
          shuffled_characters_LIST_value = `DataCharacter$$Parcelable`.read(dest, identityCollection)
          shuffled_characters_LIST.add(shuffled_characters_LIST_value)
        }
      }
      InjectionUtil.setField(RestEntity::class.java, instance, "shuffled_characters", shuffled_characters_LIST)
      InjectionUtil.setField(RestEntity::class.java, instance, "is_selected", dest.readInt() == 1)
      InjectionUtil.setField(RestEntity::class.java, instance, "is_followed", dest.readInt() == 1)
      InjectionUtil.setField(RestEntity::class.java, instance, "watched_count", dest.readInt())
      InjectionUtil.setField(RestEntity::class.java, instance, "ratings_plus", `DataRatings$$Parcelable`.read(dest, identityCollection))
      val howDidYouWatchSources_LIST_size = dest.readInt()
      val howDidYouWatchSources_LIST: java.util.ArrayList<RestNewWatchedOnSource?>?
      if (howDidYouWatchSources_LIST_size < 0)
        howDidYouWatchSources_LIST = null
      else {
        howDidYouWatchSources_LIST = java.util.ArrayList(howDidYouWatchSources_LIST_size)
        for (index in 0..howDidYouWatchSources_LIST_size - 1) {
          val howDidYouWatchSources_LIST_value: RestNewWatchedOnSource?
          howDidYouWatchSources_LIST_value = `RestNewWatchedOnSource$$Parcelable`.read(dest, identityCollection)
          howDidYouWatchSources_LIST.add(howDidYouWatchSources_LIST_value)
        }
      }
      InjectionUtil.setField(RestEntity::class.java, instance, "howDidYouWatchSources", howDidYouWatchSources_LIST)
      InjectionUtil.setField(RestEntity::class.java, instance, "priority", dest.readString())
      val similar_titles_LIST_size = dest.readInt()
      val similar_titles_LIST: java.util.ArrayList<RestEntity?>?
      if (similar_titles_LIST_size < 0)
        similar_titles_LIST = null
      else {
        similar_titles_LIST = java.util.ArrayList(similar_titles_LIST_size)
        for (index in 0..similar_titles_LIST_size - 1) {
          // similar_titles holds general RestEntity values, which the RestEntity helper decodes
          // rather than this method.
          val similar_titles_LIST_value: RestEntity?
          similar_titles_LIST_value = `RestEntity$$Parcelable`.read(dest, identityCollection)
          similar_titles_LIST.add(similar_titles_LIST_value)
        }
      }
      InjectionUtil.setField(RestEntity::class.java, instance, "similar_titles", similar_titles_LIST)
      InjectionUtil.setField(RestEntity::class.java, instance, "is_thumbsed_down", dest.readInt() == 1)
      // meta is a single RestEntity decoded the same way with the shared collection, so a meta
      // object already seen in this parcel is returned by its handle.
      InjectionUtil.setField(RestEntity::class.java, instance, "meta", `RestEntity$$Parcelable`.read(dest, identityCollection))
      InjectionUtil.setField(RestEntity::class.java, instance, "name", dest.readString())
      // Registers the finished instance under the handle read at the start, so later
      // back-references carrying that id in the same parcel resolve to this object.
      identityCollection.put(id, instance)
      // At this point the parcel position sits just after this show's last field, which is where
      // the caller's next read expects to start.
      return instance
    }

    /**
     * Writes one RestNewTvShow at the parcel's current position. If the collection already has a
     * key for this exact instance, only that handle is written. Otherwise a new handle is assigned
     * and written, followed by every field in the order read expects. Lists go out as size then
     * elements, or -1 for null. Nested model objects go through their own helpers with the same
     * collection and flags.
     */
    @JvmStatic
    fun write(instance: RestNewTvShow?, dest: Parcel, flags: Int, identityCollection: IdentityCollection) {
      // getKey gives -1 when this instance has not yet been written into this parcel.
      val existingHandle = identityCollection.getKey(instance)
      // For an instance already written, only its handle goes out. This keeps the output small and
      // lets read return the same instance, and a show listed among its own similar_shows does not
      // recurse forever on the write side.
      if (existingHandle != -1) {
        dest.writeInt(existingHandle)
        return
      }
      // The instance is registered before any field is written, so a nested reference back to it
      // during the field writes below gets this handle instead of recursing.
      val handle = identityCollection.put(instance)
      dest.writeInt(handle)
      // Field values are fetched by name through InjectionUtil. The names and their order here
      // must match read exactly.
      dest.writeString(InjectionUtil.getField(String::class.java, RestNewTvShow::class.java, instance, "country"))
      // Booleans are written as 1 or 0, and read turns them back by comparing against 1.
      dest.writeInt((if (InjectionUtil.getField(Boolean::class.java, RestNewTvShow::class.java, instance, "is_for_later")) 1 else 0) as Int)
      dest.writeInt((if (InjectionUtil.getField(Boolean::class.java, RestNewTvShow::class.java, instance, "is_ended")) 1 else 0) as Int)
      dest.writeFloat(InjectionUtil.getField(Float::class.java, RestNewTvShow::class.java, instance, "rating"))
      dest.writeInt(InjectionUtil.getField(Int::class.java, RestNewTvShow::class.java, instance, "review_count"))
      dest.writeInt((if (InjectionUtil.getField(Boolean::class.java, RestNewTvShow::class.java, instance, "skip")) 1 else 0) as Int)
      dest.writeInt(InjectionUtil.getField(Int::class.java, RestNewTvShow::class.java, instance, "season_aired_count"))
      dest.writeString(InjectionUtil.getField(String::class.java, RestNewTvShow::class.java, instance, "network"))
      // The list field is fetched by name three times: for the null test, for the size and for the
      // loop. The size written must equal the number of elements the loop writes, or read will
      // consume the wrong number of values.
      if (InjectionUtil.getField(InjectionUtil.GenericType<List<RestNewTvShow?>>(), RestNewTvShow::class.java, instance, "similar_shows") == null) {
        dest.writeInt(-1)
      } else {
        // The size becomes read's loop bound. An empty list writes 0 and nothing after it.
        dest.writeInt(InjectionUtil.getField(InjectionUtil.GenericType<List<RestNewTvShow?>>(), RestNewTvShow::class.java, instance, "similar_shows").size)
        for (similar_shows_LIST_value in InjectionUtil.getField(InjectionUtil.GenericType<List<RestNewTvShow?>>(), RestNewTvShow::class.java, instance, "similar_shows")) {
          // Each similar show is written by this same method, so a show already in the collection
          // becomes a single handle int.
          write(similar_shows_LIST_value, dest, flags, identityCollection)
        }
      }
      if (InjectionUtil.getField(InjectionUtil.GenericType<List<RestNewComment?>>(), RestNewTvShow::class.java, instance, "reviews") == null) {
        dest.writeInt(-1)
      } else {
        dest.writeInt(InjectionUtil.getField(InjectionUtil.GenericType<List<RestNewComment?>>(), RestNewTvShow::class.java, instance, "reviews").size)
        for (reviews_LIST_value in InjectionUtil.getField(InjectionUtil.GenericType<List<RestNewComment?>>(), RestNewTvShow::class.java, instance, "reviews")) {
          `RestNewComment$$Parcelable`.write(reviews_LIST_value, dest, flags, identityCollection)
        }
      }
      if (InjectionUtil.getField(InjectionUtil.GenericType<List<String?>>(), RestNewTvShow::class.java, instance, "genres") == null) {
        dest.writeInt(-1)
      } else {
        dest.writeInt(InjectionUtil.getField(InjectionUtil.GenericType<List<String?>>(), RestNewTvShow::class.java, instance, "genres").size)
        for (genres_LIST_value in InjectionUtil.getField(InjectionUtil.GenericType<List<String?>>(), RestNewTvShow::class.java, instance, "genres")) {
          // Strings are written directly. The Parcel records a null string on its own, so elements
          // need no marker.
          dest.writeString(genres_LIST_value)
        }
      }
      dest.writeInt((if (InjectionUtil.getField(Boolean::class.java, RestNewTvShow::class.java, instance, "is_daily")) 1 else 0) as Int)
      // A single nested object is written with no size or null marker; the image helper writes its
      // own handle and fields.
      `RestNewImage$$Parcelable`.write(InjectionUtil.getField(RestNewImage::class.java, RestNewTvShow::class.java, instance, "default_poster"), dest, flags, identityCollection)
      dest.writeInt((if (InjectionUtil.getField(Boolean::class.java, RestNewTvShow::class.java, instance, "needs_lazy_loading")) 1 else 0) as Int)
      dest.writeInt(InjectionUtil.getField(Int::class.java, RestNewTvShow::class.java, instance, "id"))
      dest.writeString(InjectionUtil.getField(String::class.java, RestNewTvShow::class.java, instance, "air_time"))
      `RestNewImage$$Parcelable`.write(InjectionUtil.getField(RestNewImage::class.java, RestNewTvShow::class.java, instance, "default_banner"), dest, flags, identityCollection)
      dest.writeInt(InjectionUtil.getField(Int::class.java, RestNewTvShow::class.java, instance, "season_count"))
      dest.writeString(InjectionUtil.getField(String::class.java, RestNewTvShow::class.java, instance, "day_of_week"))
      dest.writeString(InjectionUtil.getField(String::class.java, RestNewTvShow::class.java, instance, "hashtag"))
      // season_numbers is fetched as an array. A null array writes -1. Otherwise the size is
      // written, then each element with its own presence marker.
      if (InjectionUtil.getField(Array<Int>::class.java, RestNewTvShow::class.java, instance, "season_numbers") == null) {
        dest.writeInt(-1)
      } else {
        dest.writeInt(InjectionUtil.getField(Array<Int>::class.java, RestNewTvShow::class.java, instance, "season_numbers").size)
        for (season_numbers_ARRAY_value in InjectionUtil.getField(Array<Int?>::class.java, RestNewTvShow::class.java, instance, "season_numbers")) {
          // The marker comes before the value so read knows whether an int follows. A null element
          // writes only -1; a number writes 1 and then the number.
          dest.writeInt((if (season_numbers_ARRAY_value == null) -1 else 1) as Int)
          if (season_numbers_ARRAY_value != null) {
            dest.writeInt(season_numbers_ARRAY_value)
          }
        }
      }
      dest.writeString(InjectionUtil.getField(String::class.java, RestNewTvShow::class.java, instance, "first_air_date"))
      dest.writeString(InjectionUtil.getField(String::class.java, RestNewTvShow::class.java, instance, "overview"))
      if (InjectionUtil.getField(InjectionUtil.GenericType<List<RestNewSeason?>>(), RestNewTvShow::class.java, instance, "seasons") == null) {
        dest.writeInt(-1)
      } else {
        dest.writeInt(InjectionUtil.getField(InjectionUtil.GenericType<List<RestNewSeason?>>(), RestNewTvShow::class.java, instance, "seasons").size)
        for (seasons_LIST_value in InjectionUtil.getField(InjectionUtil.GenericType<List<RestNewSeason?>>(), RestNewTvShow::class.java, instance, "seasons")) {
          `RestNewSeason$$Parcelable`.write(seasons_LIST_value, dest, flags, identityCollection)
        }
      }
      dest.writeInt((if (InjectionUtil.getField(Boolean::class.java, RestNewTvShow::class.java, instance, "is_up_to_date")) 1 else 0) as Int)
      if (InjectionUtil.getField(InjectionUtil.GenericType<List<RestSocialPage?>>(), RestNewTvShow::class.java, instance, "social_pages") == null) {
        dest.writeInt(-1)
      } else {
        dest.writeInt(InjectionUtil.getField(InjectionUtil.GenericType<List<RestSocialPage?>>(), RestNewTvShow::class.java, instance, "social_pages").size)
        for (social_pages_LIST_value in InjectionUtil.getField(InjectionUtil.GenericType<List<RestSocialPage?>>(), RestNewTvShow::class.java, instance, "social_pages")) {
          `RestSocialPage$$Parcelable`.write(social_pages_LIST_value, dest, flags, identityCollection)
        }
      }
      // fanart, banner and default_fanart are written in the same order read takes them back.
      `RestNewImage$$Parcelable`.write(InjectionUtil.getField(RestNewImage::class.java, RestNewTvShow::class.java, instance, "fanart"), dest, flags, identityCollection)
      dest.writeInt(InjectionUtil.getField(Int::class.java, RestNewTvShow::class.java, instance, "runtime"))
      `RestNewImage$$Parcelable`.write(InjectionUtil.getField(RestNewImage::class.java, RestNewTvShow::class.java, instance, "banner"), dest, flags, identityCollection)
      `RestNewImage$$Parcelable`.write(InjectionUtil.getField(RestNewImage::class.java, RestNewTvShow::class.java, instance, "default_fanart"), dest, flags, identityCollection)
      dest.writeFloat(InjectionUtil.getField(Float::class.java, RestNewTvShow::class.java, instance, "compatibility_rating"))
      if (InjectionUtil.getField(InjectionUtil.GenericType<List<RestNewShowCompatibilityReason?>>(), RestNewTvShow::class.java, instance, "reasons_to_follow") == null) {
        dest.writeInt(-1)
      } else {
        dest.writeInt(InjectionUtil.getField(InjectionUtil.GenericType<List<RestNewShowCompatibilityReason?>>(), RestNewTvShow::class.java, instance, "reasons_to_follow").size)
        for (reasons_to_follow_LIST_value in InjectionUtil.getField(InjectionUtil.GenericType<List<RestNewShowCompatibilityReason?>>(), RestNewTvShow::class.java, instance, "reasons_to_follow")) {
          `RestNewShowCompatibilityReason$$Parcelable`.write(reasons_to_follow_LIST_value, dest, flags, identityCollection)
        }
      }
      if (InjectionUtil.getField(InjectionUtil.GenericType<List<RestNewVideo?>>(), RestNewTvShow::class.java, instance, "trailers") == null) {
        dest.writeInt(-1)
      } else {
        dest.writeInt(InjectionUtil.getField(InjectionUtil.GenericType<List<RestNewVideo?>>(), RestNewTvShow::class.java, instance, "trailers").size)
        for (trailers_LIST_value in InjectionUtil.getField(InjectionUtil.GenericType<List<RestNewVideo?>>(), RestNewTvShow::class.java, instance, "trailers")) {
          `RestNewVideo$$Parcelable`.write(trailers_LIST_value, dest, flags, identityCollection)
        }
      }
      dest.writeInt((if (InjectionUtil.getField(Boolean::class.java, RestNewTvShow::class.java, instance, "is_archived")) 1 else 0) as Int)
      dest.writeInt((if (InjectionUtil.getField(Boolean::class.java, RestNewTvShow::class.java, instance, "is_started")) 1 else 0) as Int)
      dest.writeInt(InjectionUtil.getField(Int::class.java, RestNewTvShow::class.java, instance, "watched_episode_count"))
      dest.writeInt(InjectionUtil.getField(Int::class.java, RestNewTvShow::class.java, instance, "remaining_episode_count"))
      `RestNewEpisode$$Parcelable`.write(InjectionUtil.getField(RestNewEpisode::class.java, RestNewTvShow::class.java, instance, "next_episode_to_watch"), dest, flags, identityCollection)
      dest.writeString(InjectionUtil.getField(String::class.java, RestNewTvShow::class.java, instance, "category"))
      dest.writeInt(InjectionUtil.getField(Int::class.java, RestNewTvShow::class.java, instance, "aired_episode_count"))
      dest.writeString(InjectionUtil.getField(String::class.java, RestNewTvShow::class.java, instance, "stripped_name"))
      `RestNewImage$$Parcelable`.write(InjectionUtil.getField(RestNewImage::class.java, RestNewTvShow::class.java, instance, "poster"), dest, flags, identityCollection)
      dest.writeInt(InjectionUtil.getField(Int::class.java, RestNewTvShow::class.java, instance, "unread_review_count"))
      dest.writeString(InjectionUtil.getField(String::class.java, RestNewTvShow::class.java, instance, "status"))
      // RestSortableEntity fields start here, each fetched with that class named as the one that
      // declares it.
      if (InjectionUtil.getField(InjectionUtil.GenericType<List<String?>>(), RestSortableEntity::class.java, instance, "filter") == null) {
        dest.writeInt(-1)
      } else {
        dest.writeInt(InjectionUtil.getField(InjectionUtil.GenericType<List<String?>>(), RestSortableEntity::class.java, instance, "filter").size)
        for (filter_LIST_value in InjectionUtil.getField(InjectionUtil.GenericType<List<String?>>(), RestSortableEntity::class.java, instance, "filter")) {
          dest.writeString(filter_LIST_value)
        }
      }
      if (InjectionUtil.getField(InjectionUtil.GenericType<List<RestSortingValue?>>(), RestSortableEntity::class.java, instance, "sorting") == null) {
        dest.writeInt(-1)
      } else {
        dest.writeInt(InjectionUtil.getField(InjectionUtil.GenericType<List<RestSortingValue?>>(), RestSortableEntity::class.java, instance, "sorting").size)
        for (sorting_LIST_value in InjectionUtil.getField(InjectionUtil.GenericType<List<RestSortingValue?>>(), RestSortableEntity::class.java, instance, "sorting")) {
          `RestSortingValue$$Parcelable`.write(sorting_LIST_value, dest, flags, identityCollection)
        }
      }
      if (InjectionUtil.getField(InjectionUtil.GenericType<List<DataShowFilter?>>(), RestSortableEntity::class.java, instance, "filters") == null) {
        dest.writeInt(-1)
      } else {
        dest.writeInt(InjectionUtil.getField(InjectionUtil.GenericType<List<DataShowFilter?>>(), RestSortableEntity::class.java, instance, "filters").size)
        for (filters_LIST_value in InjectionUtil.getField(InjectionUtil.GenericType<List<DataShowFilter?>>(), RestSortableEntity::class.java, instance, "filters")) {
          `DataShowFilter$$Parcelable`.write(filters_LIST_value, dest, flags, identityCollection)
        }
      }
      // RestEntity fields begin here and run to the end of the method, in the order read uses.
      dest.writeInt((if (InjectionUtil.getField(Boolean::class.java, RestEntity::class.java, instance, "data_retrieved")) 1 else 0) as Int)
      dest.writeInt((if (InjectionUtil.getField(Boolean::class.java, RestEntity::class.java, instance, "is_favorite")) 1 else 0) as Int)
      // has_screencaps is a nullable Boolean. javaObjectType fetches it as a boxed Boolean so that
      // null can be detected. Null writes -1; otherwise 1 is written, followed by 1 for true or 0
      // for false.
      if (InjectionUtil.getField(Boolean::class.javaObjectType, RestEntity::class.java, instance, "has_screencaps") == null) {
        dest.writeInt(-1)
      } else {
        dest.writeInt(1)
        dest.writeInt((if (InjectionUtil.getField(Boolean::class.javaObjectType, RestEntity::class.java, instance, "has_screencaps")) 1 else 0) as Int)
      }
      if (InjectionUtil.getField(InjectionUtil.GenericType<List<DataWatchSource?>>(), RestEntity::class.java, instance, "whereToWatchSources") == null) {
        dest.writeInt(-1)
      } else {
        dest.writeInt(InjectionUtil.getField(InjectionUtil.GenericType<List<DataWatchSource?>>(), RestEntity::class.java, instance, "whereToWatchSources").size)
        for (whereToWatchSources_LIST_value in InjectionUtil.getField(InjectionUtil.GenericType<List<DataWatchSource?>>(), RestEntity::class.java, instance, "whereToWatchSources")) {
          `DataWatchSource$$Parcelable`.write(whereToWatchSources_LIST_value, dest, flags, identityCollection)
        }
      }
      dest.writeInt((if (InjectionUtil.getField(Boolean::class.java, RestEntity::class.java, instance, "is_loaded")) 1 else 0) as Int)
      // writeSerializable also handles a null date, which readSerializable on the read side
      // returns as null.
      dest.writeSerializable(InjectionUtil.getField(Date::class.java, RestEntity::class.java, instance, "watched_date"))
      dest.writeSerializable(InjectionUtil.getField(Date::class.java, RestEntity::class.java, instance, "created_at"))
      dest.writeString(InjectionUtil.getField(String::class.java, RestEntity::class.java, instance, "type"))
      dest.writeString(InjectionUtil.getField(String::class.java, RestEntity::class.java, instance, "uuid"))
      // Written with writeLong to match readLong. This is the only long value in the stream.
      dest.writeLong(InjectionUtil.getField(Long::class.java, RestEntity::class.java, instance, "follower_count"))
      if (InjectionUtil.getField(InjectionUtil.GenericType<List<DataWatchSource?>>(), RestEntity::class.java, instance, "watch_sources") == null) {
        dest.writeInt(-1)
      } else {
        dest.writeInt(InjectionUtil.getField(InjectionUtil.GenericType<List<DataWatchSource?>>(), RestEntity::class.java, instance, "watch_sources").size)
        for (watch_sources_LIST_value in InjectionUtil.getField(InjectionUtil.GenericType<List<DataWatchSource?>>(), RestEntity::class.java, instance, "watch_sources")) {
          `DataWatchSource$$Parcelable`.write(watch_sources_LIST_value, dest, flags, identityCollection)
        }
      }
      dest.writeInt((if (InjectionUtil.getField(Boolean::class.java, RestEntity::class.java, instance, "is_watched")) 1 else 0) as Int)
      dest.writeInt((if (InjectionUtil.getField(Boolean::class.java, RestEntity::class.java, instance, "votes_retrieved")) 1 else 0) as Int)
      if (InjectionUtil.getField(InjectionUtil.GenericType<List<DataCharacter?>>(), RestEntity::class.java, instance, "characters") == null) {
        dest.writeInt(-1)
      } else {
        dest.writeInt(InjectionUtil.getField(InjectionUtil.GenericType<List<DataCharacter?>>(), RestEntity::class.java, instance, "characters").size)
        for (characters_LIST_value in InjectionUtil.getField(InjectionUtil.GenericType<List<DataCharacter?>>(), RestEntity::class.java, instance, "characters")) {
          `DataCharacter$$Parcelable`.write(characters_LIST_value, dest, flags, identityCollection)
        }
      }
      `DataEmotions$$Parcelable`.write(InjectionUtil.getField(DataEmotions::class.java, RestEntity::class.java, instance, "emotions_plus"), dest, flags, identityCollection)
      if (InjectionUtil.getField(InjectionUtil.GenericType<List<DataCharacter?>>(), RestEntity::class.java, instance, "shuffled_characters") == null) {
        dest.writeInt(-1)
      } else {
        dest.writeInt(InjectionUtil.getField(InjectionUtil.GenericType<List<DataCharacter?>>(), RestEntity::class.java, instance, "shuffled_characters").size)
        for (shuffled_characters_LIST_value in InjectionUtil.getField(InjectionUtil.GenericType<List<DataCharacter?>>(), RestEntity::class.java, instance, "shuffled_characters")) {
          `DataCharacter$$Parcelable`.write(shuffled_characters_LIST_value, dest, flags, identityCollection)
        }
      }
      dest.writeInt((if (InjectionUtil.getField(Boolean::class.java, RestEntity::class.java, instance, "is_selected")) 1 else 0) as Int)
      dest.writeInt((if (InjectionUtil.getField(Boolean::class.java, RestEntity::class.java, instance, "is_followed")) 1 else 0) as Int)
      dest.writeInt(InjectionUtil.getField(Int::class.java, RestEntity::class.java, instance, "watched_count"))
      `DataRatings$$Parcelable`.write(InjectionUtil.getField(DataRatings::class.java, RestEntity::class.java, instance, "ratings_plus"), dest, flags, identityCollection)
      if (InjectionUtil.getField(InjectionUtil.GenericType<List<RestNewWatchedOnSource?>>(), RestEntity::class.java, instance, "howDidYouWatchSources") == null) {
        dest.writeInt(-1)
      } else {
        dest.writeInt(InjectionUtil.getField(InjectionUtil.GenericType<List<RestNewWatchedOnSource?>>(), RestEntity::class.java, instance, "howDidYouWatchSources").size)
        for (howDidYouWatchSources_LIST_value in InjectionUtil.getField(InjectionUtil.GenericType<List<RestNewWatchedOnSource?>>(), RestEntity::class.java, instance, "howDidYouWatchSources")) {
          `RestNewWatchedOnSource$$Parcelable`.write(howDidYouWatchSources_LIST_value, dest, flags, identityCollection)
        }
      }
      dest.writeString(InjectionUtil.getField(String::class.java, RestEntity::class.java, instance, "priority"))
      if (InjectionUtil.getField(InjectionUtil.GenericType<List<RestEntity?>>(), RestEntity::class.java, instance, "similar_titles") == null) {
        dest.writeInt(-1)
      } else {
        dest.writeInt(InjectionUtil.getField(InjectionUtil.GenericType<List<RestEntity?>>(), RestEntity::class.java, instance, "similar_titles").size)
        for (similar_titles_LIST_value in InjectionUtil.getField(InjectionUtil.GenericType<List<RestEntity?>>(), RestEntity::class.java, instance, "similar_titles")) {
          // similar_titles elements are written by the RestEntity helper with the same collection,
          // so an entity already written anywhere in this parcel becomes just a handle.
          `RestEntity$$Parcelable`.write(similar_titles_LIST_value, dest, flags, identityCollection)
        }
      }
      dest.writeInt((if (InjectionUtil.getField(Boolean::class.java, RestEntity::class.java, instance, "is_thumbsed_down")) 1 else 0) as Int)
      // meta goes through the RestEntity helper in the same way as a list element, sharing the
      // collection.
      `RestEntity$$Parcelable`.write(InjectionUtil.getField(RestEntity::class.java, RestEntity::class.java, instance, "meta"), dest, flags, identityCollection)
      // name is the last field, and read also ends with it. Any field added must go at the same
      // position in both methods.
      dest.writeString(InjectionUtil.getField(String::class.java, RestEntity::class.java, instance, "name"))
    }
  }
}
