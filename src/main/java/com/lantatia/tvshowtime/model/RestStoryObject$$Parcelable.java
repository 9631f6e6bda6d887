/*
 * Flattens a RestStoryObject and the nested model objects it holds into an Android Parcel, and
 * rebuilds them from the same sequence. writeToParcel starts a chain of private writers, one per
 * model type, and each writer calls the next one for every nested object; the Parcel constructor
 * runs the matching readers in the same order. Optional values carry a leading int, -1 for null
 * and 1 for present, and lists carry their size or -1. Objects are written as a tree, so an object
 * reached twice is written twice and is read back as two separate copies.
 */
package com.lantatia.tvshowtime.model;

/**
 * Serves as both the Android Parcelable, which the platform writes and rebuilds through CREATOR,
 * and the Parceler ParcelWrapper, whose getParcel returns the RestStoryObject after the round
 * trip.
 */
public class RestStoryObject$$Parcelable implements android.os.Parcelable, org.parceler.ParcelWrapper<com.lantatia.tvshowtime.model.RestStoryObject> {

	/**
	 * Under the Parcelable contract the platform finds this field by the name CREATOR when it
	 * rebuilds an instance, so its name and its public static modifiers cannot change without
	 * breaking reads.
	 */
	public static final RestStoryObject$$Parcelable$Creator$$58 CREATOR = new RestStoryObject$$Parcelable$Creator$$58();

	/**
	 * This is the only state. It is null when a null was wrapped or when the parcel held the -1
	 * marker, and each write starts from it.
	 */
	private com.lantatia.tvshowtime.model.RestStoryObject restStoryObject;

	/**
	 * Reads exactly what writeToParcel wrote, starting at the parcel's current position: one int
	 * marker, then the object's fields. Only -1 means absent here, so any other value, 0 included,
	 * sends the reader into the full object.
	 */
	public RestStoryObject$$Parcelable(android.os.Parcel parcel$$6) {
		restStoryObject = parcel$$6.readInt() == -1 ? null : readcom_lantatia_tvshowtime_model_RestStoryObject(parcel$$6);
	}

	/**
	 * Keeps the reference as passed, with no copy, so any change made to that object before
	 * writeToParcel runs shows up in what is written.
	 */
	public RestStoryObject$$Parcelable(com.lantatia.tvshowtime.model.RestStoryObject restStoryObject$$8) {
		this.restStoryObject = restStoryObject$$8;
	}

	/**
	 * The marker goes before the body so that a wrapped null survives the round trip. For a
	 * present story the parcel then holds 1, followed by the story's twenty-two fields and their
	 * nested content in the writer's order.
	 */
	@Override
	public void writeToParcel(android.os.Parcel parcel$$9, int flags$$6) {
		if (restStoryObject == null) {
			parcel$$9.writeInt(-1);
		} else {
			parcel$$9.writeInt(1);
			// The per-type writer writes the body and passes the same parcel and flags to every
			// nested writer it calls.
			writecom_lantatia_tvshowtime_model_RestStoryObject(restStoryObject, parcel$$9, flags$$6);
		}
	}

	/**
	 * This builds a new RestStoryObject from the parcel. The field order below mirrors
	 * writecom_lantatia_tvshowtime_model_RestStoryObject one for one.
	 */
	private com.lantatia.tvshowtime.model.RestStoryObject readcom_lantatia_tvshowtime_model_RestStoryObject(
			android.os.Parcel parcel$$8) {
		// Fields are assigned directly on a newly constructed instance, one read per field in
		// write order. Nothing checks the layout, so a parcel written in a different order is not
		// detected here and fills fields with another field's data.
		com.lantatia.tvshowtime.model.RestStoryObject restStoryObject$$7 = new com.lantatia.tvshowtime.model.RestStoryObject();
		// Dates go through Java serialization, which records a null by itself, so no marker int
		// comes first. The cast expects the writer to have stored a Date.
		restStoryObject$$7.date = (java.util.Date) parcel$$8.readSerializable();
		restStoryObject$$7.overview = parcel$$8.readString();
		restStoryObject$$7.audience = parcel$$8.readString();
		// A Boolean takes one int or two. The condition reads the marker, and a second read
		// follows only when the marker is not negative. [1, 0] gives FALSE, [1, 1] gives TRUE, and
		// [-1] gives null with nothing more consumed.
		restStoryObject$$7.featured = parcel$$8.readInt() < 0 ? null : parcel$$8.readInt() == 1;
		restStoryObject$$7.raw_content = parcel$$8.readString();
		// The condition of the ternary runs first, so the marker is consumed before the value; if
		// the two reads were swapped, the value would be taken as the marker. [1, 250] yields 250,
		// and [-1] yields null after one int.
		restStoryObject$$7.nb_followers = parcel$$8.readInt() < 0 ? null : parcel$$8.readInt();
		// Nested objects test for exactly -1, while boxed scalars test for any negative value.
		// Both tests agree on the presence markers the writers emit, which are only -1 or 1.
		restStoryObject$$7.origin = parcel$$8.readInt() == -1 ? null
				: readcom_lantatia_tvshowtime_model_RestSource(parcel$$8);
		restStoryObject$$7.mobile_url = parcel$$8.readString();
		restStoryObject$$7.season_number = parcel$$8.readInt() < 0 ? null : parcel$$8.readInt();
		// The show is read in full, episodes included, so one story can pull a large subtree out
		// of the parcel at this point.
		restStoryObject$$7.show = parcel$$8.readInt() == -1 ? null
				: readcom_lantatia_tvshowtime_model_RestShow(parcel$$8);
		// runtime is an optional Integer, like nb_followers and season_number, so it costs one int
		// when null and two ints when set.
		restStoryObject$$7.runtime = parcel$$8.readInt() < 0 ? null : parcel$$8.readInt();
		restStoryObject$$7.all_images = parcel$$8.readInt() == -1 ? null
				: readcom_lantatia_tvshowtime_model_RestImages(parcel$$8);
		restStoryObject$$7.type = parcel$$8.readString();
		restStoryObject$$7.title = parcel$$8.readString();
		restStoryObject$$7.followed = parcel$$8.readInt() < 0 ? null : parcel$$8.readInt() == 1;
		restStoryObject$$7.content = parcel$$8.readString();
		restStoryObject$$7.url = parcel$$8.readString();
		restStoryObject$$7.number = parcel$$8.readInt() < 0 ? null : parcel$$8.readInt();
		// A Float field still uses an int marker. The value after the marker is read with
		// readFloat, so a present rate is one int followed by one float.
		restStoryObject$$7.rate = parcel$$8.readInt() < 0 ? null : parcel$$8.readFloat();
		restStoryObject$$7.name = parcel$$8.readString();
		// The id is read with no marker, matching a bare writeInt on the write side, so it always
		// takes exactly one int.
		restStoryObject$$7.id = parcel$$8.readInt();
		restStoryObject$$7.number_of_seasons = parcel$$8.readInt() < 0 ? null : parcel$$8.readInt();
		return restStoryObject$$7;
	}

	/**
	 * Reads three strings in the order writecom_lantatia_tvshowtime_model_RestSource writes them.
	 * As in every nested reader, the caller has already consumed the presence marker. Parcel
	 * strings carry their own null flag, so a null name or url comes back as null without a marker
	 * int.
	 */
	private com.lantatia.tvshowtime.model.RestSource readcom_lantatia_tvshowtime_model_RestSource(
			android.os.Parcel parcel$$9) {
		com.lantatia.tvshowtime.model.RestSource restSource$$1 = new com.lantatia.tvshowtime.model.RestSource();
		restSource$$1.logo_url = parcel$$9.readString();
		restSource$$1.name = parcel$$9.readString();
		restSource$$1.url = parcel$$9.readString();
		return restSource$$1;
	}

	private com.lantatia.tvshowtime.model.RestShow readcom_lantatia_tvshowtime_model_RestShow(
			android.os.Parcel parcel$$10) {
		// RestShow and RestEpisode read each other. The episodes here go through the episode
		// reader, whose show field calls back into this method, so the depth of nesting in the
		// parcel sets the depth of recursion.
		com.lantatia.tvshowtime.model.RestShow restShow$$2 = new com.lantatia.tvshowtime.model.RestShow();
		// archived is the first field of every show record, so a show body always opens with a
		// Boolean marker.
		restShow$$2.archived = parcel$$10.readInt() < 0 ? null : parcel$$10.readInt() == 1;
		restShow$$2.name = parcel$$10.readString();
		restShow$$2.all_images = parcel$$10.readInt() == -1 ? null
				: readcom_lantatia_tvshowtime_model_RestImages(parcel$$10);
		// The show id is bare. In a show record it comes after name and all_images and before the
		// followed marker.
		restShow$$2.id = parcel$$10.readInt();
		restShow$$2.followed = parcel$$10.readInt() < 0 ? null : parcel$$10.readInt() == 1;
		restShow$$2.favorite = parcel$$10.readInt() < 0 ? null : parcel$$10.readInt() == 1;
		// The list header is a count, or a negative value for a null list. For example, [2, 1,
		// <episode>, -1] rebuilds a two-element list whose second element is null, [0] gives an
		// empty list, and [-1] gives null.
		int int$$1 = parcel$$10.readInt();
		java.util.ArrayList<com.lantatia.tvshowtime.model.RestEpisode> list$$1;
		if (int$$1 < 0) {
			list$$1 = null;
		} else {
			// The list is always rebuilt as an ArrayList, whatever List type was written, and it
			// holds exactly as many entries as the count.
			list$$1 = new java.util.ArrayList<com.lantatia.tvshowtime.model.RestEpisode>();
			for (int int$$2 = 0; int$$2 < int$$1; int$$2++) {
				com.lantatia.tvshowtime.model.RestEpisode restEpisode$$1;
				// Each element has its own marker, so a null inside the list keeps its position
				// and does not shorten the list.
				restEpisode$$1 = parcel$$10.readInt() == -1 ? null
						: readcom_lantatia_tvshowtime_model_RestEpisode(parcel$$10);
				list$$1.add(restEpisode$$1);
			}
		}
		restShow$$2.episodes = list$$1;
		// for_later and type close the show record after the episodes, so a long episode list sits
		// between favorite and for_later in the parcel.
		restShow$$2.for_later = parcel$$10.readInt() < 0 ? null : parcel$$10.readInt() == 1;
		restShow$$2.type = parcel$$10.readString();
		return restShow$$2;
	}

	/**
	 * Reads two optional slots, fanart first and poster second, each behind its own marker. The
	 * fanart record is one string and the poster record is two, so the order of the slots decides
	 * how many strings are taken next.
	 */
	private com.lantatia.tvshowtime.model.RestImages readcom_lantatia_tvshowtime_model_RestImages(
			android.os.Parcel parcel$$11) {
		com.lantatia.tvshowtime.model.RestImages restImages$$1 = new com.lantatia.tvshowtime.model.RestImages();
		// Each slot is checked for exactly -1 before its reader runs. When the slot is present,
		// the fanart reader consumes one string.
		restImages$$1.fanart = parcel$$11.readInt() == -1 ? null
				: readcom_lantatia_tvshowtime_model_RestImageFanart(parcel$$11);
		restImages$$1.poster = parcel$$11.readInt() == -1 ? null
				: readcom_lantatia_tvshowtime_model_RestImagePoster(parcel$$11);
		return restImages$$1;
	}

	/**
	 * Reads a single string, very_big. The caller has already consumed the marker in
	 * readcom_lantatia_tvshowtime_model_RestImages.
	 */
	private com.lantatia.tvshowtime.model.RestImageFanart readcom_lantatia_tvshowtime_model_RestImageFanart(
			android.os.Parcel parcel$$12) {
		com.lantatia.tvshowtime.model.RestImageFanart restImageFanart$$1 = new com.lantatia.tvshowtime.model.RestImageFanart();
		restImageFanart$$1.very_big = parcel$$12.readString();
		return restImageFanart$$1;
	}

	/**
	 * Reads two strings, retina_small then large. As for every nested reader, the caller has
	 * already consumed the marker.
	 */
	private com.lantatia.tvshowtime.model.RestImagePoster readcom_lantatia_tvshowtime_model_RestImagePoster(
			android.os.Parcel parcel$$13) {
		com.lantatia.tvshowtime.model.RestImagePoster restImagePoster$$1 = new com.lantatia.tvshowtime.model.RestImagePoster();
		restImagePoster$$1.retina_small = parcel$$13.readString();
		restImagePoster$$1.large = parcel$$13.readString();
		return restImagePoster$$1;
	}

	/**
	 * This is the longest record, and its order must match
	 * writecom_lantatia_tvshowtime_model_RestEpisode field by field. It nests a RestShow, lists of
	 * video clips, quotes, actors, comments, fun images, screencaps and strings, plus a file,
	 * images, a voted actor and an emotion. Each nested object is read by its own method after its
	 * own marker.
	 */
	private com.lantatia.tvshowtime.model.RestEpisode readcom_lantatia_tvshowtime_model_RestEpisode(
			android.os.Parcel parcel$$14) {
		com.lantatia.tvshowtime.model.RestEpisode restEpisode$$2 = new com.lantatia.tvshowtime.model.RestEpisode();
		// The first three episode fields show the three scalar marker shapes in a row: an Integer
		// as a marker plus an int, a Float as a marker plus a float, and a Boolean as a marker
		// plus 0 or 1.
		restEpisode$$2.nb_comments = parcel$$14.readInt() < 0 ? null : parcel$$14.readInt();
		restEpisode$$2.mean_rate = parcel$$14.readInt() < 0 ? null : parcel$$14.readFloat();
		restEpisode$$2.has_screencaps = parcel$$14.readInt() < 0 ? null : parcel$$14.readInt() == 1;
		restEpisode$$2.imdb_id = parcel$$14.readString();
		restEpisode$$2.tweet_id = parcel$$14.readString();
		restEpisode$$2.show = parcel$$14.readInt() == -1 ? null
				: readcom_lantatia_tvshowtime_model_RestShow(parcel$$14);
		restEpisode$$2.itunes_price = parcel$$14.readString();
		restEpisode$$2.absolute_number = parcel$$14.readInt() < 0 ? null : parcel$$14.readInt();
		restEpisode$$2.trailer_medium_url = parcel$$14.readString();
		restEpisode$$2.seen = parcel$$14.readInt() < 0 ? null : parcel$$14.readInt() == 1;
		// Video clips go through the clip reader, which can itself hold a show, an episode and
		// comments, so each element under this count may be a deep subtree.
		int int$$3 = parcel$$14.readInt();
		java.util.ArrayList<com.lantatia.tvshowtime.model.RestVideoClip> list$$3;
		if (int$$3 < 0) {
			list$$3 = null;
		} else {
			list$$3 = new java.util.ArrayList<com.lantatia.tvshowtime.model.RestVideoClip>();
			// The loop runs exactly the written count. Each pass consumes one marker and, when the
			// marker is not -1, a whole clip.
			for (int int$$4 = 0; int$$4 < int$$3; int$$4++) {
				com.lantatia.tvshowtime.model.RestVideoClip restVideoClip$$1;
				restVideoClip$$1 = parcel$$14.readInt() == -1 ? null
						: readcom_lantatia_tvshowtime_model_RestVideoClip(parcel$$14);
				list$$3.add(restVideoClip$$1);
			}
		}
		restEpisode$$2.videoclips = list$$3;
		restEpisode$$2.network = parcel$$14.readString();
		// Episode quotes are RestQuote records, each behind its own marker, unlike the plain
		// string quotes of fun images and screencaps.
		int int$$5 = parcel$$14.readInt();
		java.util.ArrayList<com.lantatia.tvshowtime.model.RestQuote> list$$5;
		if (int$$5 < 0) {
			list$$5 = null;
		} else {
			list$$5 = new java.util.ArrayList<com.lantatia.tvshowtime.model.RestQuote>();
			for (int int$$6 = 0; int$$6 < int$$5; int$$6++) {
				com.lantatia.tvshowtime.model.RestQuote restQuote$$1;
				restQuote$$1 = parcel$$14.readInt() == -1 ? null
						: readcom_lantatia_tvshowtime_model_RestQuote(parcel$$14);
				list$$5.add(restQuote$$1);
			}
		}
		restEpisode$$2.quotes = list$$5;
		restEpisode$$2.trailer = parcel$$14.readString();
		restEpisode$$2.number = parcel$$14.readInt() < 0 ? null : parcel$$14.readInt();
		// Cast members come back through the actor reader. Each actor record can carry a show of
		// its own.
		int int$$7 = parcel$$14.readInt();
		java.util.ArrayList<com.lantatia.tvshowtime.model.RestActor> list$$7;
		if (int$$7 < 0) {
			list$$7 = null;
		} else {
			list$$7 = new java.util.ArrayList<com.lantatia.tvshowtime.model.RestActor>();
			for (int int$$8 = 0; int$$8 < int$$7; int$$8++) {
				com.lantatia.tvshowtime.model.RestActor restActor$$1;
				restActor$$1 = parcel$$14.readInt() == -1 ? null
						: readcom_lantatia_tvshowtime_model_RestActor(parcel$$14);
				list$$7.add(restActor$$1);
			}
		}
		restEpisode$$2.cast = list$$7;
		// The file is optional as a whole. When it is present, the file reader consumes its
		// fourteen fields.
		restEpisode$$2.file = parcel$$14.readInt() == -1 ? null
				: readcom_lantatia_tvshowtime_model_RestFile(parcel$$14);
		restEpisode$$2.nb_unread_comments = parcel$$14.readInt() < 0 ? null : parcel$$14.readInt();
		// last_comment_read_date is a serialized Date with no marker, as seen_date is further
		// down.
		restEpisode$$2.last_comment_read_date = (java.util.Date) parcel$$14.readSerializable();
		// Like every id read with a plain readInt in this file, the episode id has no marker and
		// takes one int.
		restEpisode$$2.id = parcel$$14.readInt();
		restEpisode$$2.air_time = parcel$$14.readString();
		restEpisode$$2.trailer_image = parcel$$14.readString();
		// voted_actor uses the same actor reader as the cast list, so a RestActor has one layout
		// wherever it appears.
		restEpisode$$2.voted_actor = parcel$$14.readInt() == -1 ? null
				: readcom_lantatia_tvshowtime_model_RestActor(parcel$$14);
		restEpisode$$2.displayed = parcel$$14.readInt() < 0 ? null : parcel$$14.readInt() == 1;
		restEpisode$$2.overview = parcel$$14.readString();
		// Episode comments are full comment records. Each one can carry its own show, episode,
		// replies and likes.
		int int$$9 = parcel$$14.readInt();
		java.util.ArrayList<com.lantatia.tvshowtime.model.RestComment> list$$9;
		if (int$$9 < 0) {
			list$$9 = null;
		} else {
			list$$9 = new java.util.ArrayList<com.lantatia.tvshowtime.model.RestComment>();
			for (int int$$10 = 0; int$$10 < int$$9; int$$10++) {
				com.lantatia.tvshowtime.model.RestComment restComment$$1;
				restComment$$1 = parcel$$14.readInt() == -1 ? null
						: readcom_lantatia_tvshowtime_model_RestComment(parcel$$14);
				list$$9.add(restComment$$1);
			}
		}
		restEpisode$$2.comments = list$$9;
		restEpisode$$2.trailer_720p_url = parcel$$14.readString();
		restEpisode$$2.is_new = parcel$$14.readInt() < 0 ? null : parcel$$14.readInt() == 1;
		restEpisode$$2.director = parcel$$14.readString();
		restEpisode$$2.fb_action_id = parcel$$14.readString();
		// popular_memes holds fun images. Each fun-image record includes a caption map, so this
		// list nests maps inside its elements.
		int int$$11 = parcel$$14.readInt();
		java.util.ArrayList<com.lantatia.tvshowtime.model.RestFunImage> list$$11;
		if (int$$11 < 0) {
			list$$11 = null;
		} else {
			list$$11 = new java.util.ArrayList<com.lantatia.tvshowtime.model.RestFunImage>();
			for (int int$$12 = 0; int$$12 < int$$11; int$$12++) {
				com.lantatia.tvshowtime.model.RestFunImage restFunImage$$1;
				restFunImage$$1 = parcel$$14.readInt() == -1 ? null
						: readcom_lantatia_tvshowtime_model_RestFunImage(parcel$$14);
				list$$11.add(restFunImage$$1);
			}
		}
		restEpisode$$2.popular_memes = list$$11;
		restEpisode$$2.season_number = parcel$$14.readInt() < 0 ? null : parcel$$14.readInt();
		restEpisode$$2.nb_friends_watching = parcel$$14.readInt() < 0 ? null : parcel$$14.readInt();
		// all_images uses the same two-slot image reader as shows and stories.
		restEpisode$$2.all_images = parcel$$14.readInt() == -1 ? null
				: readcom_lantatia_tvshowtime_model_RestImages(parcel$$14);
		// Screencaps follow the fun-image layout after two leading Integers, each behind its own
		// marker in this list.
		int int$$13 = parcel$$14.readInt();
		java.util.ArrayList<com.lantatia.tvshowtime.model.RestScreencap> list$$13;
		if (int$$13 < 0) {
			list$$13 = null;
		} else {
			list$$13 = new java.util.ArrayList<com.lantatia.tvshowtime.model.RestScreencap>();
			for (int int$$14 = 0; int$$14 < int$$13; int$$14++) {
				com.lantatia.tvshowtime.model.RestScreencap restScreencap$$1;
				restScreencap$$1 = parcel$$14.readInt() == -1 ? null
						: readcom_lantatia_tvshowtime_model_RestScreencap(parcel$$14);
				list$$13.add(restScreencap$$1);
			}
		}
		restEpisode$$2.screencaps = list$$13;
		restEpisode$$2.url = parcel$$14.readString();
		int int$$15 = parcel$$14.readInt();
		// Strings in a list carry no marker per element, because readString returns null for a
		// null that was written. [2, "a", null] gives a list holding "a" and null.
		java.util.ArrayList<java.lang.String> list$$15;
		if (int$$15 < 0) {
			list$$15 = null;
		} else {
			list$$15 = new java.util.ArrayList<java.lang.String>();
			for (int int$$16 = 0; int$$16 < int$$15; int$$16++) {
				java.lang.String string$$1;
				string$$1 = parcel$$14.readString();
				list$$15.add(string$$1);
			}
		}
		restEpisode$$2.tags = list$$15;
		restEpisode$$2.air_date = parcel$$14.readString();
		restEpisode$$2.trailer_1080p_url = parcel$$14.readString();
		restEpisode$$2.itunes_url = parcel$$14.readString();
		// The emotion is a small record: an optional counter, a name and a bare id, read behind
		// its own marker.
		restEpisode$$2.emotion = parcel$$14.readInt() == -1 ? null
				: readcom_lantatia_tvshowtime_model_RestEmotion(parcel$$14);
		// nb_viewers is the last marked Integer of the episode. Only strings and one serialized
		// Date follow it.
		restEpisode$$2.nb_viewers = parcel$$14.readInt() < 0 ? null : parcel$$14.readInt();
		restEpisode$$2.name = parcel$$14.readString();
		restEpisode$$2.seen_date = (java.util.Date) parcel$$14.readSerializable();
		restEpisode$$2.writer = parcel$$14.readString();
		restEpisode$$2.type = parcel$$14.readString();
		return restEpisode$$2;
	}

	private com.lantatia.tvshowtime.model.RestVideoClip readcom_lantatia_tvshowtime_model_RestVideoClip(
			android.os.Parcel parcel$$15) {
		// The first ten fields belong to clips alone. From total_comments on, the order is the
		// same as in the comment reader, field for field, thirty-five fields in all.
		com.lantatia.tvshowtime.model.RestVideoClip restVideoClip$$2 = new com.lantatia.tvshowtime.model.RestVideoClip();
		restVideoClip$$2.duration = parcel$$15.readInt() < 0 ? null : parcel$$15.readInt();
		restVideoClip$$2.nb_comments = parcel$$15.readInt() < 0 ? null : parcel$$15.readInt();
		restVideoClip$$2.thumbnail = parcel$$15.readString();
		restVideoClip$$2.nb_views = parcel$$15.readInt() < 0 ? null : parcel$$15.readInt();
		// Clip comments and clip replies both use the comment reader, each behind its own count
		// header.
		int int$$17 = parcel$$15.readInt();
		java.util.ArrayList<com.lantatia.tvshowtime.model.RestComment> list$$17;
		if (int$$17 < 0) {
			list$$17 = null;
		} else {
			list$$17 = new java.util.ArrayList<com.lantatia.tvshowtime.model.RestComment>();
			for (int int$$18 = 0; int$$18 < int$$17; int$$18++) {
				com.lantatia.tvshowtime.model.RestComment restComment$$3;
				restComment$$3 = parcel$$15.readInt() == -1 ? null
						: readcom_lantatia_tvshowtime_model_RestComment(parcel$$15);
				list$$17.add(restComment$$3);
			}
		}
		restVideoClip$$2.comments = list$$17;
		restVideoClip$$2.start_timestamp = parcel$$15.readInt() < 0 ? null : parcel$$15.readInt();
		restVideoClip$$2.share_url = parcel$$15.readString();
		restVideoClip$$2.name = parcel$$15.readString();
		restVideoClip$$2.position = parcel$$15.readInt() < 0 ? null : parcel$$15.readInt();
		restVideoClip$$2.url = parcel$$15.readString();
		restVideoClip$$2.total_comments = parcel$$15.readInt() < 0 ? null : parcel$$15.readInt();
		restVideoClip$$2.image = parcel$$15.readInt() == -1 ? null
				: readcom_lantatia_tvshowtime_model_RestMeme(parcel$$15);
		restVideoClip$$2.featured = parcel$$15.readInt() < 0 ? null : parcel$$15.readInt() == 1;
		restVideoClip$$2.read = parcel$$15.readInt() < 0 ? null : parcel$$15.readInt() == 1;
		restVideoClip$$2.replied = parcel$$15.readInt() < 0 ? null : parcel$$15.readInt() == 1;
		// profile here and user further down are both full user records behind their own markers,
		// so a clip can carry two users.
		restVideoClip$$2.profile = parcel$$15.readInt() == -1 ? null
				: readcom_lantatia_tvshowtime_model_RestUser(parcel$$15);
		restVideoClip$$2.is_spoiler = parcel$$15.readInt() < 0 ? null : parcel$$15.readInt() == 1;
		restVideoClip$$2.show = parcel$$15.readInt() == -1 ? null
				: readcom_lantatia_tvshowtime_model_RestShow(parcel$$15);
		restVideoClip$$2.comment_date = (java.util.Date) parcel$$15.readSerializable();
		// A clip can hold an episode, and an episode can hold clips again, so the episode and clip
		// readers recurse through each other as deeply as the parcel nests them.
		restVideoClip$$2.episode = parcel$$15.readInt() == -1 ? null
				: readcom_lantatia_tvshowtime_model_RestEpisode(parcel$$15);
		restVideoClip$$2.unappropriate_count = parcel$$15.readInt() < 0 ? null : parcel$$15.readInt();
		restVideoClip$$2.content = parcel$$15.readString();
		// extended_content is optional. When present, its record can end with a full recommended
		// show.
		restVideoClip$$2.extended_content = parcel$$15.readInt() == -1 ? null
				: readcom_lantatia_tvshowtime_model_RestExtendedContent(parcel$$15);
		restVideoClip$$2.spoiler_count = parcel$$15.readInt() < 0 ? null : parcel$$15.readInt();
		restVideoClip$$2.liked = parcel$$15.readInt() < 0 ? null : parcel$$15.readInt() == 1;
		restVideoClip$$2.nb_replies = parcel$$15.readInt() < 0 ? null : parcel$$15.readInt();
		restVideoClip$$2.nb_likes = parcel$$15.readInt() < 0 ? null : parcel$$15.readInt();
		int int$$19 = parcel$$15.readInt();
		java.util.ArrayList<com.lantatia.tvshowtime.model.RestComment> list$$19;
		if (int$$19 < 0) {
			list$$19 = null;
		} else {
			list$$19 = new java.util.ArrayList<com.lantatia.tvshowtime.model.RestComment>();
			for (int int$$20 = 0; int$$20 < int$$19; int$$20++) {
				com.lantatia.tvshowtime.model.RestComment restComment$$5;
				restComment$$5 = parcel$$15.readInt() == -1 ? null
						: readcom_lantatia_tvshowtime_model_RestComment(parcel$$15);
				list$$19.add(restComment$$5);
			}
		}
		restVideoClip$$2.replies = list$$19;
		restVideoClip$$2.translation = parcel$$15.readString();
		restVideoClip$$2.reported = parcel$$15.readInt() < 0 ? null : parcel$$15.readInt() == 1;
		restVideoClip$$2.meme_id = parcel$$15.readInt() < 0 ? null : parcel$$15.readInt();
		// This id is a string read with readString, unlike the int ids of shows, episodes and
		// users, so its null handling comes from the string itself and needs no marker.
		restVideoClip$$2.id = parcel$$15.readString();
		restVideoClip$$2.user = parcel$$15.readInt() == -1 ? null
				: readcom_lantatia_tvshowtime_model_RestUser(parcel$$15);
		// Likes close the clip record before the final type string. Each like is optional and,
		// when present, holds an optional user and a date.
		int int$$21 = parcel$$15.readInt();
		java.util.ArrayList<com.lantatia.tvshowtime.model.RestLike> list$$21;
		if (int$$21 < 0) {
			list$$21 = null;
		} else {
			list$$21 = new java.util.ArrayList<com.lantatia.tvshowtime.model.RestLike>();
			for (int int$$22 = 0; int$$22 < int$$21; int$$22++) {
				com.lantatia.tvshowtime.model.RestLike restLike$$1;
				restLike$$1 = parcel$$15.readInt() == -1 ? null
						: readcom_lantatia_tvshowtime_model_RestLike(parcel$$15);
				list$$21.add(restLike$$1);
			}
		}
		restVideoClip$$2.likes = list$$21;
		restVideoClip$$2.type = parcel$$15.readString();
		return restVideoClip$$2;
	}

	private com.lantatia.tvshowtime.model.RestComment readcom_lantatia_tvshowtime_model_RestComment(
			android.os.Parcel parcel$$16) {
		// Follows the same order as the clip reader from total_comments onward, so a change to one
		// shared field has to be made in both readers and both writers.
		com.lantatia.tvshowtime.model.RestComment restComment$$6 = new com.lantatia.tvshowtime.model.RestComment();
		restComment$$6.total_comments = parcel$$16.readInt() < 0 ? null : parcel$$16.readInt();
		// image is a RestMeme record: seven strings and two optional Floats, behind this marker.
		restComment$$6.image = parcel$$16.readInt() == -1 ? null
				: readcom_lantatia_tvshowtime_model_RestMeme(parcel$$16);
		restComment$$6.featured = parcel$$16.readInt() < 0 ? null : parcel$$16.readInt() == 1;
		restComment$$6.read = parcel$$16.readInt() < 0 ? null : parcel$$16.readInt() == 1;
		restComment$$6.replied = parcel$$16.readInt() < 0 ? null : parcel$$16.readInt() == 1;
		restComment$$6.profile = parcel$$16.readInt() == -1 ? null
				: readcom_lantatia_tvshowtime_model_RestUser(parcel$$16);
		restComment$$6.is_spoiler = parcel$$16.readInt() < 0 ? null : parcel$$16.readInt() == 1;
		restComment$$6.show = parcel$$16.readInt() == -1 ? null
				: readcom_lantatia_tvshowtime_model_RestShow(parcel$$16);
		// comment_date is serialized with no marker, between the show and the episode.
		restComment$$6.comment_date = (java.util.Date) parcel$$16.readSerializable();
		restComment$$6.episode = parcel$$16.readInt() == -1 ? null
				: readcom_lantatia_tvshowtime_model_RestEpisode(parcel$$16);
		restComment$$6.unappropriate_count = parcel$$16.readInt() < 0 ? null : parcel$$16.readInt();
		restComment$$6.content = parcel$$16.readString();
		restComment$$6.extended_content = parcel$$16.readInt() == -1 ? null
				: readcom_lantatia_tvshowtime_model_RestExtendedContent(parcel$$16);
		restComment$$6.spoiler_count = parcel$$16.readInt() < 0 ? null : parcel$$16.readInt();
		restComment$$6.liked = parcel$$16.readInt() < 0 ? null : parcel$$16.readInt() == 1;
		restComment$$6.nb_replies = parcel$$16.readInt() < 0 ? null : parcel$$16.readInt();
		restComment$$6.nb_likes = parcel$$16.readInt() < 0 ? null : parcel$$16.readInt();
		// Replies are comments read by this same method, so a reply thread nests one call for each
		// level.
		int int$$23 = parcel$$16.readInt();
		java.util.ArrayList<com.lantatia.tvshowtime.model.RestComment> list$$23;
		if (int$$23 < 0) {
			list$$23 = null;
		} else {
			list$$23 = new java.util.ArrayList<com.lantatia.tvshowtime.model.RestComment>();
			for (int int$$24 = 0; int$$24 < int$$23; int$$24++) {
				com.lantatia.tvshowtime.model.RestComment restComment$$8;
				restComment$$8 = parcel$$16.readInt() == -1 ? null
						: readcom_lantatia_tvshowtime_model_RestComment(parcel$$16);
				list$$23.add(restComment$$8);
			}
		}
		restComment$$6.replies = list$$23;
		restComment$$6.translation = parcel$$16.readString();
		restComment$$6.reported = parcel$$16.readInt() < 0 ? null : parcel$$16.readInt() == 1;
		restComment$$6.meme_id = parcel$$16.readInt() < 0 ? null : parcel$$16.readInt();
		restComment$$6.id = parcel$$16.readString();
		restComment$$6.user = parcel$$16.readInt() == -1 ? null
				: readcom_lantatia_tvshowtime_model_RestUser(parcel$$16);
		// Likes come after the user, with the same count-then-marker form as every object list
		// here.
		int int$$25 = parcel$$16.readInt();
		java.util.ArrayList<com.lantatia.tvshowtime.model.RestLike> list$$25;
		if (int$$25 < 0) {
			list$$25 = null;
		} else {
			list$$25 = new java.util.ArrayList<com.lantatia.tvshowtime.model.RestLike>();
			for (int int$$26 = 0; int$$26 < int$$25; int$$26++) {
				com.lantatia.tvshowtime.model.RestLike restLike$$3;
				restLike$$3 = parcel$$16.readInt() == -1 ? null
						: readcom_lantatia_tvshowtime_model_RestLike(parcel$$16);
				list$$25.add(restLike$$3);
			}
		}
		restComment$$6.likes = list$$25;
		restComment$$6.type = parcel$$16.readString();
		return restComment$$6;
	}

	private com.lantatia.tvshowtime.model.RestMeme readcom_lantatia_tvshowtime_model_RestMeme(
			android.os.Parcel parcel$$17) {
		// Reads nine fields: seven strings and two optional Floats. Here width and height are
		// floats, while RestImage reads its width and height with readInt.
		com.lantatia.tvshowtime.model.RestMeme restMeme$$4 = new com.lantatia.tvshowtime.model.RestMeme();
		restMeme$$4.clean_version_medium_url = parcel$$17.readString();
		restMeme$$4.clean_version_small_url = parcel$$17.readString();
		restMeme$$4.small_url = parcel$$17.readString();
		restMeme$$4.clean_version_url = parcel$$17.readString();
		// width is a Float behind an int marker, so a present width is one int followed by one
		// float.
		restMeme$$4.width = parcel$$17.readInt() < 0 ? null : parcel$$17.readFloat();
		restMeme$$4.medium_url = parcel$$17.readString();
		restMeme$$4.type = parcel$$17.readString();
		restMeme$$4.url = parcel$$17.readString();
		restMeme$$4.height = parcel$$17.readInt() < 0 ? null : parcel$$17.readFloat();
		return restMeme$$4;
	}

	private com.lantatia.tvshowtime.model.RestUser readcom_lantatia_tvshowtime_model_RestUser(
			android.os.Parcel parcel$$18) {
		// A user is the widest cross-link. It can hold an actor, shows, stats and lists, and each
		// list can hold a user again. Comments, clips, likes and lists all reach this reader.
		com.lantatia.tvshowtime.model.RestUser restUser$$1 = new com.lantatia.tvshowtime.model.RestUser();
		restUser$$1.snapchat_name = parcel$$18.readString();
		restUser$$1.birthday = parcel$$18.readString();
		restUser$$1.profile_privacy = parcel$$18.readString();
		restUser$$1.gender = parcel$$18.readString();
		restUser$$1.public_profile = parcel$$18.readInt() < 0 ? null : parcel$$18.readInt() == 1;
		restUser$$1.bio = parcel$$18.readString();
		restUser$$1.cover = parcel$$18.readString();
		restUser$$1.is_super_contributor = parcel$$18.readInt() < 0 ? null : parcel$$18.readInt() == 1;
		// favorite_character uses the actor reader, which can in turn read a full show.
		restUser$$1.favorite_character = parcel$$18.readInt() == -1 ? null
				: readcom_lantatia_tvshowtime_model_RestActor(parcel$$18);
		// shows uses the same count-then-marked-elements form as the other object lists.
		int int$$27 = parcel$$18.readInt();
		java.util.ArrayList<com.lantatia.tvshowtime.model.RestShow> list$$27;
		if (int$$27 < 0) {
			list$$27 = null;
		} else {
			list$$27 = new java.util.ArrayList<com.lantatia.tvshowtime.model.RestShow>();
			for (int int$$28 = 0; int$$28 < int$$27; int$$28++) {
				com.lantatia.tvshowtime.model.RestShow restShow$$8;
				restShow$$8 = parcel$$18.readInt() == -1 ? null
						: readcom_lantatia_tvshowtime_model_RestShow(parcel$$18);
				list$$27.add(restShow$$8);
			}
		}
		restUser$$1.shows = list$$27;
		restUser$$1.twitter_name = parcel$$18.readString();
		// events_flush_interval is an optional Integer placed between twitter_name and the stats
		// block.
		restUser$$1.events_flush_interval = parcel$$18.readInt() < 0 ? null : parcel$$18.readInt();
		restUser$$1.stats = parcel$$18.readInt() == -1 ? null
				: readcom_lantatia_tvshowtime_model_RestStats(parcel$$18);
		restUser$$1.youtube_channel = parcel$$18.readString();
		// The user id is a bare int between youtube_channel and vine_name.
		restUser$$1.id = parcel$$18.readInt();
		restUser$$1.vine_name = parcel$$18.readString();
		restUser$$1.image = parcel$$18.readString();
		restUser$$1.website = parcel$$18.readString();
		restUser$$1.all_images = parcel$$18.readInt() == -1 ? null
				: readcom_lantatia_tvshowtime_model_RestUserImages(parcel$$18);
		// Each list goes to readcom_lantatia_tvshowtime_model_RestList, whose optional user comes
		// back here, so users and lists recurse into each other.
		int int$$29 = parcel$$18.readInt();
		java.util.ArrayList<com.lantatia.tvshowtime.model.RestList> list$$29;
		if (int$$29 < 0) {
			list$$29 = null;
		} else {
			list$$29 = new java.util.ArrayList<com.lantatia.tvshowtime.model.RestList>();
			for (int int$$30 = 0; int$$30 < int$$29; int$$30++) {
				com.lantatia.tvshowtime.model.RestList restList$$1;
				restList$$1 = parcel$$18.readInt() == -1 ? null
						: readcom_lantatia_tvshowtime_model_RestList(parcel$$18);
				list$$29.add(restList$$1);
			}
		}
		restUser$$1.lists = list$$29;
		restUser$$1.name = parcel$$18.readString();
		restUser$$1.facebook_name = parcel$$18.readString();
		restUser$$1.instagram_name = parcel$$18.readString();
		restUser$$1.public_email = parcel$$18.readString();
		restUser$$1.nb_friends_to_confirm = parcel$$18.readInt() < 0 ? null : parcel$$18.readInt();
		restUser$$1.type = parcel$$18.readString();
		return restUser$$1;
	}

	private com.lantatia.tvshowtime.model.RestActor readcom_lantatia_tvshowtime_model_RestActor(
			android.os.Parcel parcel$$19) {
		// An actor record opens with optional images, then role and name, then an optional show.
		com.lantatia.tvshowtime.model.RestActor restActor$$4 = new com.lantatia.tvshowtime.model.RestActor();
		restActor$$4.images = parcel$$19.readInt() == -1 ? null
				: readcom_lantatia_tvshowtime_model_RestActorImages(parcel$$19);
		restActor$$4.role = parcel$$19.readString();
		restActor$$4.name = parcel$$19.readString();
		restActor$$4.show = parcel$$19.readInt() == -1 ? null
				: readcom_lantatia_tvshowtime_model_RestShow(parcel$$19);
		// This is the bare id, read with no marker, matching
		// writecom_lantatia_tvshowtime_model_RestActor.
		restActor$$4.id = parcel$$19.readInt();
		// actor_id is a separate optional Integer after the bare id, so an actor holds two id-like
		// ints: the first always present, the second behind a marker.
		restActor$$4.actor_id = parcel$$19.readInt() < 0 ? null : parcel$$19.readInt();
		restActor$$4.nb_votes = parcel$$19.readInt() < 0 ? null : parcel$$19.readInt();
		restActor$$4.one_word_role = parcel$$19.readString();
		return restActor$$4;
	}

	private com.lantatia.tvshowtime.model.RestActorImages readcom_lantatia_tvshowtime_model_RestActorImages(
			android.os.Parcel parcel$$20) {
		// There is only one slot, an optional poster, read with the marker-then-body pattern.
		com.lantatia.tvshowtime.model.RestActorImages restActorImages$$1 = new com.lantatia.tvshowtime.model.RestActorImages();
		restActorImages$$1.poster = parcel$$20.readInt() == -1 ? null
				: readcom_lantatia_tvshowtime_model_RestActorImagePoster(parcel$$20);
		return restActorImages$$1;
	}

	private com.lantatia.tvshowtime.model.RestActorImagePoster readcom_lantatia_tvshowtime_model_RestActorImagePoster(
			android.os.Parcel parcel$$21) {
		// Reads two strings, small then medium.
		com.lantatia.tvshowtime.model.RestActorImagePoster restActorImagePoster$$1 = new com.lantatia.tvshowtime.model.RestActorImagePoster();
		restActorImagePoster$$1.small = parcel$$21.readString();
		restActorImagePoster$$1.medium = parcel$$21.readString();
		return restActorImagePoster$$1;
	}

	private com.lantatia.tvshowtime.model.RestStats readcom_lantatia_tvshowtime_model_RestStats(
			android.os.Parcel parcel$$22) {
		// Reads sixteen optional counters, each one int when null or two ints when set, so a stats
		// block takes between 16 and 32 ints.
		com.lantatia.tvshowtime.model.RestStats restStats$$1 = new com.lantatia.tvshowtime.model.RestStats();
		restStats$$1.nb_comments = parcel$$22.readInt() < 0 ? null : parcel$$22.readInt();
		restStats$$1.nb_followers = parcel$$22.readInt() < 0 ? null : parcel$$22.readInt();
		restStats$$1.nb_episodes_seen = parcel$$22.readInt() < 0 ? null : parcel$$22.readInt();
		restStats$$1.nb_friends = parcel$$22.readInt() < 0 ? null : parcel$$22.readInt();
		restStats$$1.nb_episodes_to_watch = parcel$$22.readInt() < 0 ? null : parcel$$22.readInt();
		restStats$$1.time_spent = parcel$$22.readInt() < 0 ? null : parcel$$22.readInt();
		restStats$$1.nb_following = parcel$$22.readInt() < 0 ? null : parcel$$22.readInt();
		restStats$$1.nb_badges = parcel$$22.readInt() < 0 ? null : parcel$$22.readInt();
		restStats$$1.nb_reviews = parcel$$22.readInt() < 0 ? null : parcel$$22.readInt();
		restStats$$1.score = parcel$$22.readInt() < 0 ? null : parcel$$22.readInt();
		restStats$$1.nb_likes = parcel$$22.readInt() < 0 ? null : parcel$$22.readInt();
		restStats$$1.nb_shows_followed = parcel$$22.readInt() < 0 ? null : parcel$$22.readInt();
		restStats$$1.nb_memes = parcel$$22.readInt() < 0 ? null : parcel$$22.readInt();
		restStats$$1.nb_shows_to_watch = parcel$$22.readInt() < 0 ? null : parcel$$22.readInt();
		restStats$$1.most_recently_seen_show_count = parcel$$22.readInt() < 0 ? null : parcel$$22.readInt();
		restStats$$1.nb_orders = parcel$$22.readInt() < 0 ? null : parcel$$22.readInt();
		return restStats$$1;
	}

	private com.lantatia.tvshowtime.model.RestUserImages readcom_lantatia_tvshowtime_model_RestUserImages(
			android.os.Parcel parcel$$23) {
		// Reads one string, small. The marker was consumed in the user reader.
		com.lantatia.tvshowtime.model.RestUserImages restUserImages$$1 = new com.lantatia.tvshowtime.model.RestUserImages();
		restUserImages$$1.small = parcel$$23.readString();
		return restUserImages$$1;
	}

	private com.lantatia.tvshowtime.model.RestList readcom_lantatia_tvshowtime_model_RestList(
			android.os.Parcel parcel$$24) {
		com.lantatia.tvshowtime.model.RestList restList$$5 = new com.lantatia.tvshowtime.model.RestList();
		// The shows list is read before any scalar field of the list, matching the writer, and the
		// show reader handles each present element.
		int int$$31 = parcel$$24.readInt();
		java.util.ArrayList<com.lantatia.tvshowtime.model.RestShow> list$$31;
		if (int$$31 < 0) {
			list$$31 = null;
		} else {
			list$$31 = new java.util.ArrayList<com.lantatia.tvshowtime.model.RestShow>();
			for (int int$$32 = 0; int$$32 < int$$31; int$$32++) {
				com.lantatia.tvshowtime.model.RestShow restShow$$10;
				restShow$$10 = parcel$$24.readInt() == -1 ? null
						: readcom_lantatia_tvshowtime_model_RestShow(parcel$$24);
				list$$31.add(restShow$$10);
			}
		}
		restList$$5.shows = list$$31;
		restList$$5.name = parcel$$24.readString();
		// is_public is a marked Boolean between the name and description strings.
		restList$$5.is_public = parcel$$24.readInt() < 0 ? null : parcel$$24.readInt() == 1;
		restList$$5.description = parcel$$24.readString();
		restList$$5.id = parcel$$24.readInt();
		// The user is read last. Being a full user record, it may carry further lists of its own.
		restList$$5.user = parcel$$24.readInt() == -1 ? null
				: readcom_lantatia_tvshowtime_model_RestUser(parcel$$24);
		return restList$$5;
	}

	private com.lantatia.tvshowtime.model.RestExtendedContent readcom_lantatia_tvshowtime_model_RestExtendedContent(
			android.os.Parcel parcel$$25) {
		// Reads eight strings around two optional objects: cover_size after the second string and
		// recommended_show at the end.
		com.lantatia.tvshowtime.model.RestExtendedContent restExtendedContent$$1 = new com.lantatia.tvshowtime.model.RestExtendedContent();
		restExtendedContent$$1.cover = parcel$$25.readString();
		restExtendedContent$$1.overview = parcel$$25.readString();
		// cover_size is a RestImage record: three marked Integers and one url string.
		restExtendedContent$$1.cover_size = parcel$$25.readInt() == -1 ? null
				: readcom_lantatia_tvshowtime_model_RestImage(parcel$$25);
		restExtendedContent$$1.logo = parcel$$25.readString();
		restExtendedContent$$1.title = parcel$$25.readString();
		restExtendedContent$$1.blog = parcel$$25.readString();
		restExtendedContent$$1.value = parcel$$25.readString();
		restExtendedContent$$1.attached_media = parcel$$25.readString();
		restExtendedContent$$1.url = parcel$$25.readString();
		restExtendedContent$$1.recommended_show = parcel$$25.readInt() == -1 ? null
				: readcom_lantatia_tvshowtime_model_RestShow(parcel$$25);
		return restExtendedContent$$1;
	}

	private com.lantatia.tvshowtime.model.RestImage readcom_lantatia_tvshowtime_model_RestImage(
			android.os.Parcel parcel$$26) {
		// All three numbers are Integers with markers. Only url is a plain string.
		com.lantatia.tvshowtime.model.RestImage restImage$$1 = new com.lantatia.tvshowtime.model.RestImage();
		restImage$$1.width = parcel$$26.readInt() < 0 ? null : parcel$$26.readInt();
		restImage$$1.id = parcel$$26.readInt() < 0 ? null : parcel$$26.readInt();
		restImage$$1.url = parcel$$26.readString();
		restImage$$1.height = parcel$$26.readInt() < 0 ? null : parcel$$26.readInt();
		return restImage$$1;
	}

	private com.lantatia.tvshowtime.model.RestLike readcom_lantatia_tvshowtime_model_RestLike(
			android.os.Parcel parcel$$27) {
		// Reads an optional user followed by a serialized date. A like with no user takes one int
		// plus the date.
		com.lantatia.tvshowtime.model.RestLike restLike$$5 = new com.lantatia.tvshowtime.model.RestLike();
		restLike$$5.user = parcel$$27.readInt() == -1 ? null
				: readcom_lantatia_tvshowtime_model_RestUser(parcel$$27);
		// The date follows whether or not a user was present, so it is always the last item of a
		// like.
		restLike$$5.like_date = (java.util.Date) parcel$$27.readSerializable();
		return restLike$$5;
	}

	private com.lantatia.tvshowtime.model.RestQuote readcom_lantatia_tvshowtime_model_RestQuote(
			android.os.Parcel parcel$$28) {
		// Worked example: start 12 with text "ab" is stored as [1, 12, "ab"], and a null start as
		// [-1, "ab"]. The first case consumes one more int.
		com.lantatia.tvshowtime.model.RestQuote restQuote$$5 = new com.lantatia.tvshowtime.model.RestQuote();
		restQuote$$5.start = parcel$$28.readInt() < 0 ? null : parcel$$28.readInt();
		restQuote$$5.text = parcel$$28.readString();
		return restQuote$$5;
	}

	/**
	 * RestFile mixes marked ints, a marked Boolean, strings and a bare id. The order here must
	 * track writecom_lantatia_tvshowtime_model_RestFile exactly.
	 */
	private com.lantatia.tvshowtime.model.RestFile readcom_lantatia_tvshowtime_model_RestFile(
			android.os.Parcel parcel$$29) {
		com.lantatia.tvshowtime.model.RestFile restFile$$2 = new com.lantatia.tvshowtime.model.RestFile();
		restFile$$2.remote_error_message = parcel$$29.readString();
		// forced_download is a marked Boolean. A stored [1, 0] reads back as false, not null.
		restFile$$2.forced_download = parcel$$29.readInt() < 0 ? null : parcel$$29.readInt() == 1;
		restFile$$2.last_position = parcel$$29.readInt() < 0 ? null : parcel$$29.readInt();
		restFile$$2.streaming_url = parcel$$29.readString();
		restFile$$2.hls_url = parcel$$29.readString();
		restFile$$2.duration = parcel$$29.readInt() < 0 ? null : parcel$$29.readInt();
		restFile$$2.state_flag = parcel$$29.readInt() < 0 ? null : parcel$$29.readInt();
		restFile$$2.filename = parcel$$29.readString();
		restFile$$2.state_desc = parcel$$29.readString();
		restFile$$2.download_url = parcel$$29.readString();
		// progress is an optional Integer, so a progress of zero is stored as [1, 0] and stays
		// distinct from an unset progress stored as [-1].
		restFile$$2.progress = parcel$$29.readInt() < 0 ? null : parcel$$29.readInt();
		restFile$$2.id = parcel$$29.readInt();
		restFile$$2.estimated_finish_time = parcel$$29.readString();
		restFile$$2.remote_status_message = parcel$$29.readString();
		return restFile$$2;
	}

	private com.lantatia.tvshowtime.model.RestFunImage readcom_lantatia_tvshowtime_model_RestFunImage(
			android.os.Parcel parcel$$30) {
		// Reads name, image, width, id, position and type, then the caption map, then height and
		// the string quotes.
		com.lantatia.tvshowtime.model.RestFunImage restFunImage$$5 = new com.lantatia.tvshowtime.model.RestFunImage();
		restFunImage$$5.name = parcel$$30.readString();
		restFunImage$$5.image = parcel$$30.readString();
		restFunImage$$5.width = parcel$$30.readInt() < 0 ? null : parcel$$30.readFloat();
		restFunImage$$5.id = parcel$$30.readString();
		restFunImage$$5.position = parcel$$30.readInt() < 0 ? null : parcel$$30.readInt();
		restFunImage$$5.type = parcel$$30.readString();
		// The caption count header works like a list header: a negative value means a null
		// SparseArray, and 0 means an empty one.
		int int$$33 = parcel$$30.readInt();
		android.util.SparseArray<com.lantatia.tvshowtime.model.RestCaption> sparseArray$$2;
		if (int$$33 < 0) {
			sparseArray$$2 = null;
		} else {
			// The SparseArray is given the count as its starting capacity, so entries can be
			// appended without growing it.
			sparseArray$$2 = new android.util.SparseArray<com.lantatia.tvshowtime.model.RestCaption>(int$$33);
			for (int int$$34 = 0; int$$34 < int$$33; int$$34++) {
				// Each entry is its int key first, then the caption's marker and body, in that
				// order.
				int int$$35 = parcel$$30.readInt();
				com.lantatia.tvshowtime.model.RestCaption restCaption$$2;
				// A -1 marker stores null under the key, so the key stays in the map with no
				// caption.
				restCaption$$2 = parcel$$30.readInt() == -1 ? null
						: readcom_lantatia_tvshowtime_model_RestCaption(parcel$$30);
				// append is built for keys that arrive in ascending order, which is how
				// SparseArray.keyAt gives them on the write side. A key that arrives out of order
				// still lands in the right place through the slower put path.
				sparseArray$$2.append(int$$35, restCaption$$2);
			}
		}
		restFunImage$$5.captions = sparseArray$$2;
		restFunImage$$5.height = parcel$$30.readInt() < 0 ? null : parcel$$30.readFloat();
		// Here quotes is a list of plain strings, unlike the RestQuote objects of an episode.
		int int$$36 = parcel$$30.readInt();
		java.util.ArrayList<java.lang.String> list$$33;
		if (int$$36 < 0) {
			list$$33 = null;
		} else {
			list$$33 = new java.util.ArrayList<java.lang.String>();
			for (int int$$37 = 0; int$$37 < int$$36; int$$37++) {
				java.lang.String string$$3;
				string$$3 = parcel$$30.readString();
				list$$33.add(string$$3);
			}
		}
		restFunImage$$5.quotes = list$$33;
		return restFunImage$$5;
	}

	private com.lantatia.tvshowtime.model.RestCaption readcom_lantatia_tvshowtime_model_RestCaption(
			android.os.Parcel parcel$$31) {
		// Reads ten fields. text_size, width_ratio, height_ratio and font_scale are Floats, x and
		// y are Integers, and stroke is a Boolean, each behind a marker. id is a bare int, and
		// text and font_name are strings.
		com.lantatia.tvshowtime.model.RestCaption restCaption$$5 = new com.lantatia.tvshowtime.model.RestCaption();
		restCaption$$5.text_size = parcel$$31.readInt() < 0 ? null : parcel$$31.readFloat();
		restCaption$$5.x = parcel$$31.readInt() < 0 ? null : parcel$$31.readInt();
		restCaption$$5.width_ratio = parcel$$31.readInt() < 0 ? null : parcel$$31.readFloat();
		restCaption$$5.height_ratio = parcel$$31.readInt() < 0 ? null : parcel$$31.readFloat();
		restCaption$$5.font_scale = parcel$$31.readInt() < 0 ? null : parcel$$31.readFloat();
		restCaption$$5.y = parcel$$31.readInt() < 0 ? null : parcel$$31.readInt();
		restCaption$$5.id = parcel$$31.readInt();
		restCaption$$5.text = parcel$$31.readString();
		restCaption$$5.stroke = parcel$$31.readInt() < 0 ? null : parcel$$31.readInt() == 1;
		restCaption$$5.font_name = parcel$$31.readString();
		return restCaption$$5;
	}

	private com.lantatia.tvshowtime.model.RestScreencap readcom_lantatia_tvshowtime_model_RestScreencap(
			android.os.Parcel parcel$$32) {
		// Opens with two optional Integers, cpt and timestamp, before the image string.
		com.lantatia.tvshowtime.model.RestScreencap restScreencap$$5 = new com.lantatia.tvshowtime.model.RestScreencap();
		restScreencap$$5.cpt = parcel$$32.readInt() < 0 ? null : parcel$$32.readInt();
		restScreencap$$5.timestamp = parcel$$32.readInt() < 0 ? null : parcel$$32.readInt();
		restScreencap$$5.image = parcel$$32.readString();
		restScreencap$$5.width = parcel$$32.readInt() < 0 ? null : parcel$$32.readFloat();
		restScreencap$$5.id = parcel$$32.readString();
		restScreencap$$5.position = parcel$$32.readInt() < 0 ? null : parcel$$32.readInt();
		restScreencap$$5.type = parcel$$32.readString();
		int int$$38 = parcel$$32.readInt();
		android.util.SparseArray<com.lantatia.tvshowtime.model.RestCaption> sparseArray$$3;
		if (int$$38 < 0) {
			sparseArray$$3 = null;
		} else {
			sparseArray$$3 = new android.util.SparseArray<com.lantatia.tvshowtime.model.RestCaption>(int$$38);
			for (int int$$39 = 0; int$$39 < int$$38; int$$39++) {
				// Each key is read before its caption marker, the same entry shape the fun-image
				// reader uses.
				int int$$40 = parcel$$32.readInt();
				com.lantatia.tvshowtime.model.RestCaption restCaption$$3;
				restCaption$$3 = parcel$$32.readInt() == -1 ? null
						: readcom_lantatia_tvshowtime_model_RestCaption(parcel$$32);
				sparseArray$$3.append(int$$40, restCaption$$3);
			}
		}
		restScreencap$$5.captions = sparseArray$$3;
		// height comes after the caption map, not next to width, so the map sits between the two
		// dimensions.
		restScreencap$$5.height = parcel$$32.readInt() < 0 ? null : parcel$$32.readFloat();
		int int$$41 = parcel$$32.readInt();
		java.util.ArrayList<java.lang.String> list$$35;
		if (int$$41 < 0) {
			list$$35 = null;
		} else {
			list$$35 = new java.util.ArrayList<java.lang.String>();
			for (int int$$42 = 0; int$$42 < int$$41; int$$42++) {
				java.lang.String string$$5;
				string$$5 = parcel$$32.readString();
				list$$35.add(string$$5);
			}
		}
		restScreencap$$5.quotes = list$$35;
		return restScreencap$$5;
	}

	private com.lantatia.tvshowtime.model.RestEmotion readcom_lantatia_tvshowtime_model_RestEmotion(
			android.os.Parcel parcel$$33) {
		// The optional times_felt comes before the name and the bare id.
		com.lantatia.tvshowtime.model.RestEmotion restEmotion$$1 = new com.lantatia.tvshowtime.model.RestEmotion();
		restEmotion$$1.times_felt = parcel$$33.readInt() < 0 ? null : parcel$$33.readInt();
		restEmotion$$1.name = parcel$$33.readString();
		restEmotion$$1.id = parcel$$33.readInt();
		return restEmotion$$1;
	}

	/**
	 * Writes the twenty-two story fields in the order the reader expects. Each nullable field
	 * becomes a -1 alone, or a 1 followed by its value or body.
	 */
	private void writecom_lantatia_tvshowtime_model_RestStoryObject(
			com.lantatia.tvshowtime.model.RestStoryObject restStoryObject$$9, android.os.Parcel parcel$$34,
			int flags$$8) {
		// The Date is written first, with no marker, because writeSerializable handles null by
		// itself.
		parcel$$34.writeSerializable(restStoryObject$$9.date);
		parcel$$34.writeString(restStoryObject$$9.overview);
		parcel$$34.writeString(restStoryObject$$9.audience);
		// Nullable Boolean: null writes [-1], true [1, 1] and false [1, 0]. The reader treats any
		// second int other than 1 as false.
		if (restStoryObject$$9.featured == null) {
			parcel$$34.writeInt(-1);
		} else {
			parcel$$34.writeInt(1);
			parcel$$34.writeInt(restStoryObject$$9.featured ? 1 : 0);
		}
		parcel$$34.writeString(restStoryObject$$9.raw_content);
		if (restStoryObject$$9.nb_followers == null) {
			parcel$$34.writeInt(-1);
		} else {
			parcel$$34.writeInt(1);
			// The Integer is unboxed here, after the null branch has already taken the one value
			// that unboxing cannot handle.
			parcel$$34.writeInt(restStoryObject$$9.nb_followers);
		}
		if (restStoryObject$$9.origin == null) {
			parcel$$34.writeInt(-1);
		} else {
			parcel$$34.writeInt(1);
			// The nested body follows its marker directly, so the source's three strings sit
			// between the marker and mobile_url.
			writecom_lantatia_tvshowtime_model_RestSource(restStoryObject$$9.origin, parcel$$34, flags$$8);
		}
		parcel$$34.writeString(restStoryObject$$9.mobile_url);
		if (restStoryObject$$9.season_number == null) {
			parcel$$34.writeInt(-1);
		} else {
			parcel$$34.writeInt(1);
			parcel$$34.writeInt(restStoryObject$$9.season_number);
		}
		if (restStoryObject$$9.show == null) {
			parcel$$34.writeInt(-1);
		} else {
			parcel$$34.writeInt(1);
			// The show writer writes every episode in full, and each episode carries its own show,
			// comments and clips, so this call can emit far more than the show's own fields.
			writecom_lantatia_tvshowtime_model_RestShow(restStoryObject$$9.show, parcel$$34, flags$$8);
		}
		if (restStoryObject$$9.runtime == null) {
			parcel$$34.writeInt(-1);
		} else {
			parcel$$34.writeInt(1);
			parcel$$34.writeInt(restStoryObject$$9.runtime);
		}
		// all_images uses the same two-slot image writer as shows and episodes.
		if (restStoryObject$$9.all_images == null) {
			parcel$$34.writeInt(-1);
		} else {
			parcel$$34.writeInt(1);
			writecom_lantatia_tvshowtime_model_RestImages(restStoryObject$$9.all_images, parcel$$34, flags$$8);
		}
		parcel$$34.writeString(restStoryObject$$9.type);
		parcel$$34.writeString(restStoryObject$$9.title);
		if (restStoryObject$$9.followed == null) {
			parcel$$34.writeInt(-1);
		} else {
			parcel$$34.writeInt(1);
			parcel$$34.writeInt(restStoryObject$$9.followed ? 1 : 0);
		}
		parcel$$34.writeString(restStoryObject$$9.content);
		parcel$$34.writeString(restStoryObject$$9.url);
		if (restStoryObject$$9.number == null) {
			parcel$$34.writeInt(-1);
		} else {
			parcel$$34.writeInt(1);
			parcel$$34.writeInt(restStoryObject$$9.number);
		}
		if (restStoryObject$$9.rate == null) {
			parcel$$34.writeInt(-1);
		} else {
			parcel$$34.writeInt(1);
			// writeFloat follows the int marker, and the reader mirrors this with readInt then
			// readFloat.
			parcel$$34.writeFloat(restStoryObject$$9.rate);
		}
		parcel$$34.writeString(restStoryObject$$9.name);
		// The id is written bare, with no marker, and the reader mirrors it with a plain readInt.
		parcel$$34.writeInt(restStoryObject$$9.id);
		if (restStoryObject$$9.number_of_seasons == null) {
			parcel$$34.writeInt(-1);
		} else {
			parcel$$34.writeInt(1);
			parcel$$34.writeInt(restStoryObject$$9.number_of_seasons);
		}
	}

	/**
	 * Writes three strings with no markers, since writeString stores null by itself.
	 */
	private void writecom_lantatia_tvshowtime_model_RestSource(
			com.lantatia.tvshowtime.model.RestSource restSource$$3, android.os.Parcel parcel$$35, int flags$$9) {
		parcel$$35.writeString(restSource$$3.logo_url);
		parcel$$35.writeString(restSource$$3.name);
		parcel$$35.writeString(restSource$$3.url);
	}

	/**
	 * Writes the show's nine fields. The episodes list calls back into the episode writer, which
	 * may write a show again, so the output for one show grows with its episodes.
	 */
	private void writecom_lantatia_tvshowtime_model_RestShow(com.lantatia.tvshowtime.model.RestShow restShow$$11,
			android.os.Parcel parcel$$36, int flags$$10) {
		if (restShow$$11.archived == null) {
			parcel$$36.writeInt(-1);
		} else {
			parcel$$36.writeInt(1);
			parcel$$36.writeInt(restShow$$11.archived ? 1 : 0);
		}
		parcel$$36.writeString(restShow$$11.name);
		if (restShow$$11.all_images == null) {
			parcel$$36.writeInt(-1);
		} else {
			parcel$$36.writeInt(1);
			writecom_lantatia_tvshowtime_model_RestImages(restShow$$11.all_images, parcel$$36, flags$$10);
		}
		// The show id is written bare between the images slot and the followed marker.
		parcel$$36.writeInt(restShow$$11.id);
		if (restShow$$11.followed == null) {
			parcel$$36.writeInt(-1);
		} else {
			parcel$$36.writeInt(1);
			parcel$$36.writeInt(restShow$$11.followed ? 1 : 0);
		}
		if (restShow$$11.favorite == null) {
			parcel$$36.writeInt(-1);
		} else {
			parcel$$36.writeInt(1);
			parcel$$36.writeInt(restShow$$11.favorite ? 1 : 0);
		}
		// A null list writes -1 in place of the count. An empty list writes 0 and nothing after
		// it, so the reader can tell the two apart.
		if (restShow$$11.episodes == null) {
			parcel$$36.writeInt(-1);
		} else {
			// The size is written first because the reader loops exactly that many times before it
			// moves on to for_later.
			parcel$$36.writeInt(restShow$$11.episodes.size());
			for (com.lantatia.tvshowtime.model.RestEpisode restEpisode$$9 : restShow$$11.episodes) {
				// A null element still takes one slot as -1, so the number of element records
				// matches the count.
				if (restEpisode$$9 == null) {
					parcel$$36.writeInt(-1);
				} else {
					parcel$$36.writeInt(1);
					writecom_lantatia_tvshowtime_model_RestEpisode(restEpisode$$9, parcel$$36, flags$$10);
				}
			}
		}
		if (restShow$$11.for_later == null) {
			parcel$$36.writeInt(-1);
		} else {
			parcel$$36.writeInt(1);
			parcel$$36.writeInt(restShow$$11.for_later ? 1 : 0);
		}
		parcel$$36.writeString(restShow$$11.type);
	}

	/**
	 * Each image slot gets its own marker, matching readcom_lantatia_tvshowtime_model_RestImages.
	 */
	private void writecom_lantatia_tvshowtime_model_RestImages(com.lantatia.tvshowtime.model.RestImages restImages$$3,
			android.os.Parcel parcel$$37, int flags$$11) {
		if (restImages$$3.fanart == null) {
			parcel$$37.writeInt(-1);
		} else {
			parcel$$37.writeInt(1);
			writecom_lantatia_tvshowtime_model_RestImageFanart(restImages$$3.fanart, parcel$$37, flags$$11);
		}
		// The poster record holds two strings where fanart holds one, so this slot must stay
		// second to keep the reader's string count right.
		if (restImages$$3.poster == null) {
			parcel$$37.writeInt(-1);
		} else {
			parcel$$37.writeInt(1);
			writecom_lantatia_tvshowtime_model_RestImagePoster(restImages$$3.poster, parcel$$37, flags$$11);
		}
	}

	/**
	 * Writes only very_big. The caller has already written the 1 marker.
	 */
	private void writecom_lantatia_tvshowtime_model_RestImageFanart(
			com.lantatia.tvshowtime.model.RestImageFanart restImageFanart$$3, android.os.Parcel parcel$$38,
			int flags$$12) {
		parcel$$38.writeString(restImageFanart$$3.very_big);
	}

	/**
	 * Writes retina_small then large, the order the poster reader uses.
	 */
	private void writecom_lantatia_tvshowtime_model_RestImagePoster(
			com.lantatia.tvshowtime.model.RestImagePoster restImagePoster$$3, android.os.Parcel parcel$$39,
			int flags$$13) {
		parcel$$39.writeString(restImagePoster$$3.retina_small);
		parcel$$39.writeString(restImagePoster$$3.large);
	}

	/**
	 * This mirrors readcom_lantatia_tvshowtime_model_RestEpisode. Any field added here must go in
	 * at the same position there, or every later field is read into the wrong place.
	 */
	private void writecom_lantatia_tvshowtime_model_RestEpisode(
			com.lantatia.tvshowtime.model.RestEpisode restEpisode$$11, android.os.Parcel parcel$$40, int flags$$14) {
		// The episode record has forty-six fields, and this Integer opens it. A null count writes
		// one int and a set count writes two.
		if (restEpisode$$11.nb_comments == null) {
			parcel$$40.writeInt(-1);
		} else {
			parcel$$40.writeInt(1);
			parcel$$40.writeInt(restEpisode$$11.nb_comments);
		}
		// mean_rate is a Float, so the marker is followed by writeFloat rather than writeInt.
		if (restEpisode$$11.mean_rate == null) {
			parcel$$40.writeInt(-1);
		} else {
			parcel$$40.writeInt(1);
			parcel$$40.writeFloat(restEpisode$$11.mean_rate);
		}
		if (restEpisode$$11.has_screencaps == null) {
			parcel$$40.writeInt(-1);
		} else {
			parcel$$40.writeInt(1);
			parcel$$40.writeInt(restEpisode$$11.has_screencaps ? 1 : 0);
		}
		parcel$$40.writeString(restEpisode$$11.imdb_id);
		parcel$$40.writeString(restEpisode$$11.tweet_id);
		if (restEpisode$$11.show == null) {
			parcel$$40.writeInt(-1);
		} else {
			parcel$$40.writeInt(1);
			// The nested show is written in full and may contain episodes, which brings this
			// writer back for each of them.
			writecom_lantatia_tvshowtime_model_RestShow(restEpisode$$11.show, parcel$$40, flags$$14);
		}
		parcel$$40.writeString(restEpisode$$11.itunes_price);
		if (restEpisode$$11.absolute_number == null) {
			parcel$$40.writeInt(-1);
		} else {
			parcel$$40.writeInt(1);
			parcel$$40.writeInt(restEpisode$$11.absolute_number);
		}
		parcel$$40.writeString(restEpisode$$11.trailer_medium_url);
		if (restEpisode$$11.seen == null) {
			parcel$$40.writeInt(-1);
		} else {
			parcel$$40.writeInt(1);
			parcel$$40.writeInt(restEpisode$$11.seen ? 1 : 0);
		}
		// Each clip record is a marker followed by the full clip, whose comments, show and episode
		// are themselves written in full.
		if (restEpisode$$11.videoclips == null) {
			parcel$$40.writeInt(-1);
		} else {
			parcel$$40.writeInt(restEpisode$$11.videoclips.size());
			for (com.lantatia.tvshowtime.model.RestVideoClip restVideoClip$$4 : restEpisode$$11.videoclips) {
				if (restVideoClip$$4 == null) {
					parcel$$40.writeInt(-1);
				} else {
					parcel$$40.writeInt(1);
					writecom_lantatia_tvshowtime_model_RestVideoClip(restVideoClip$$4, parcel$$40, flags$$14);
				}
			}
		}
		parcel$$40.writeString(restEpisode$$11.network);
		// Quotes are RestQuote records: an optional start and a text string each, with one marker
		// for each element.
		if (restEpisode$$11.quotes == null) {
			parcel$$40.writeInt(-1);
		} else {
			parcel$$40.writeInt(restEpisode$$11.quotes.size());
			for (com.lantatia.tvshowtime.model.RestQuote restQuote$$3 : restEpisode$$11.quotes) {
				if (restQuote$$3 == null) {
					parcel$$40.writeInt(-1);
				} else {
					parcel$$40.writeInt(1);
					writecom_lantatia_tvshowtime_model_RestQuote(restQuote$$3, parcel$$40, flags$$14);
				}
			}
		}
		parcel$$40.writeString(restEpisode$$11.trailer);
		if (restEpisode$$11.number == null) {
			parcel$$40.writeInt(-1);
		} else {
			parcel$$40.writeInt(1);
			parcel$$40.writeInt(restEpisode$$11.number);
		}
		// Cast members use the actor writer, as voted_actor does below, so both share one actor
		// layout.
		if (restEpisode$$11.cast == null) {
			parcel$$40.writeInt(-1);
		} else {
			parcel$$40.writeInt(restEpisode$$11.cast.size());
			for (com.lantatia.tvshowtime.model.RestActor restActor$$6 : restEpisode$$11.cast) {
				if (restActor$$6 == null) {
					parcel$$40.writeInt(-1);
				} else {
					parcel$$40.writeInt(1);
					writecom_lantatia_tvshowtime_model_RestActor(restActor$$6, parcel$$40, flags$$14);
				}
			}
		}
		// The file is one marker and, when present, fourteen fields.
		if (restEpisode$$11.file == null) {
			parcel$$40.writeInt(-1);
		} else {
			parcel$$40.writeInt(1);
			writecom_lantatia_tvshowtime_model_RestFile(restEpisode$$11.file, parcel$$40, flags$$14);
		}
		if (restEpisode$$11.nb_unread_comments == null) {
			parcel$$40.writeInt(-1);
		} else {
			parcel$$40.writeInt(1);
			parcel$$40.writeInt(restEpisode$$11.nb_unread_comments);
		}
		// The serialized Date needs no marker, because writeSerializable records a null by itself.
		parcel$$40.writeSerializable(restEpisode$$11.last_comment_read_date);
		parcel$$40.writeInt(restEpisode$$11.id);
		parcel$$40.writeString(restEpisode$$11.air_time);
		parcel$$40.writeString(restEpisode$$11.trailer_image);
		if (restEpisode$$11.voted_actor == null) {
			parcel$$40.writeInt(-1);
		} else {
			parcel$$40.writeInt(1);
			writecom_lantatia_tvshowtime_model_RestActor(restEpisode$$11.voted_actor, parcel$$40, flags$$14);
		}
		if (restEpisode$$11.displayed == null) {
			parcel$$40.writeInt(-1);
		} else {
			parcel$$40.writeInt(1);
			parcel$$40.writeInt(restEpisode$$11.displayed ? 1 : 0);
		}
		parcel$$40.writeString(restEpisode$$11.overview);
		// Each comment is a full record and can carry its own episode, which can bring this writer
		// back again.
		if (restEpisode$$11.comments == null) {
			parcel$$40.writeInt(-1);
		} else {
			parcel$$40.writeInt(restEpisode$$11.comments.size());
			for (com.lantatia.tvshowtime.model.RestComment restComment$$9 : restEpisode$$11.comments) {
				if (restComment$$9 == null) {
					parcel$$40.writeInt(-1);
				} else {
					parcel$$40.writeInt(1);
					writecom_lantatia_tvshowtime_model_RestComment(restComment$$9, parcel$$40, flags$$14);
				}
			}
		}
		parcel$$40.writeString(restEpisode$$11.trailer_720p_url);
		if (restEpisode$$11.is_new == null) {
			parcel$$40.writeInt(-1);
		} else {
			parcel$$40.writeInt(1);
			parcel$$40.writeInt(restEpisode$$11.is_new ? 1 : 0);
		}
		parcel$$40.writeString(restEpisode$$11.director);
		parcel$$40.writeString(restEpisode$$11.fb_action_id);
		// Fun images write a caption map inside each element, so a meme list nests maps inside a
		// list.
		if (restEpisode$$11.popular_memes == null) {
			parcel$$40.writeInt(-1);
		} else {
			parcel$$40.writeInt(restEpisode$$11.popular_memes.size());
			for (com.lantatia.tvshowtime.model.RestFunImage restFunImage$$6 : restEpisode$$11.popular_memes) {
				if (restFunImage$$6 == null) {
					parcel$$40.writeInt(-1);
				} else {
					parcel$$40.writeInt(1);
					writecom_lantatia_tvshowtime_model_RestFunImage(restFunImage$$6, parcel$$40, flags$$14);
				}
			}
		}
		if (restEpisode$$11.season_number == null) {
			parcel$$40.writeInt(-1);
		} else {
			parcel$$40.writeInt(1);
			parcel$$40.writeInt(restEpisode$$11.season_number);
		}
		if (restEpisode$$11.nb_friends_watching == null) {
			parcel$$40.writeInt(-1);
		} else {
			parcel$$40.writeInt(1);
			parcel$$40.writeInt(restEpisode$$11.nb_friends_watching);
		}
		if (restEpisode$$11.all_images == null) {
			parcel$$40.writeInt(-1);
		} else {
			parcel$$40.writeInt(1);
			writecom_lantatia_tvshowtime_model_RestImages(restEpisode$$11.all_images, parcel$$40, flags$$14);
		}
		// Screencap elements use the same marker-per-element form as the other object lists.
		if (restEpisode$$11.screencaps == null) {
			parcel$$40.writeInt(-1);
		} else {
			parcel$$40.writeInt(restEpisode$$11.screencaps.size());
			for (com.lantatia.tvshowtime.model.RestScreencap restScreencap$$6 : restEpisode$$11.screencaps) {
				if (restScreencap$$6 == null) {
					parcel$$40.writeInt(-1);
				} else {
					parcel$$40.writeInt(1);
					writecom_lantatia_tvshowtime_model_RestScreencap(restScreencap$$6, parcel$$40, flags$$14);
				}
			}
		}
		parcel$$40.writeString(restEpisode$$11.url);
		// Tag strings are written with no marker for each element. The count alone tells the
		// reader how many readString calls follow.
		if (restEpisode$$11.tags == null) {
			parcel$$40.writeInt(-1);
		} else {
			parcel$$40.writeInt(restEpisode$$11.tags.size());
			for (java.lang.String string$$6 : restEpisode$$11.tags) {
				parcel$$40.writeString(string$$6);
			}
		}
		parcel$$40.writeString(restEpisode$$11.air_date);
		parcel$$40.writeString(restEpisode$$11.trailer_1080p_url);
		parcel$$40.writeString(restEpisode$$11.itunes_url);
		// The emotion record is an optional counter, a name and a bare id.
		if (restEpisode$$11.emotion == null) {
			parcel$$40.writeInt(-1);
		} else {
			parcel$$40.writeInt(1);
			writecom_lantatia_tvshowtime_model_RestEmotion(restEpisode$$11.emotion, parcel$$40, flags$$14);
		}
		if (restEpisode$$11.nb_viewers == null) {
			parcel$$40.writeInt(-1);
		} else {
			parcel$$40.writeInt(1);
			parcel$$40.writeInt(restEpisode$$11.nb_viewers);
		}
		parcel$$40.writeString(restEpisode$$11.name);
		// seen_date is the third serialized Date in the episode layout, after
		// last_comment_read_date.
		parcel$$40.writeSerializable(restEpisode$$11.seen_date);
		parcel$$40.writeString(restEpisode$$11.writer);
		parcel$$40.writeString(restEpisode$$11.type);
	}

	/**
	 * After its first ten fields, this writes the same sequence as
	 * writecom_lantatia_tvshowtime_model_RestComment, and both must stay in step with their
	 * readers.
	 */
	private void writecom_lantatia_tvshowtime_model_RestVideoClip(
			com.lantatia.tvshowtime.model.RestVideoClip restVideoClip$$5, android.os.Parcel parcel$$41, int flags$$15) {
		// Clips open with duration, an optional Integer. A null writes [-1], and 30 writes [1,
		// 30].
		if (restVideoClip$$5.duration == null) {
			parcel$$41.writeInt(-1);
		} else {
			parcel$$41.writeInt(1);
			parcel$$41.writeInt(restVideoClip$$5.duration);
		}
		if (restVideoClip$$5.nb_comments == null) {
			parcel$$41.writeInt(-1);
		} else {
			parcel$$41.writeInt(1);
			parcel$$41.writeInt(restVideoClip$$5.nb_comments);
		}
		parcel$$41.writeString(restVideoClip$$5.thumbnail);
		if (restVideoClip$$5.nb_views == null) {
			parcel$$41.writeInt(-1);
		} else {
			parcel$$41.writeInt(1);
			parcel$$41.writeInt(restVideoClip$$5.nb_views);
		}
		// Clip comments are full comment records, each able to carry its own episode and replies.
		if (restVideoClip$$5.comments == null) {
			parcel$$41.writeInt(-1);
		} else {
			parcel$$41.writeInt(restVideoClip$$5.comments.size());
			for (com.lantatia.tvshowtime.model.RestComment restComment$$10 : restVideoClip$$5.comments) {
				if (restComment$$10 == null) {
					parcel$$41.writeInt(-1);
				} else {
					parcel$$41.writeInt(1);
					writecom_lantatia_tvshowtime_model_RestComment(restComment$$10, parcel$$41, flags$$15);
				}
			}
		}
		if (restVideoClip$$5.start_timestamp == null) {
			parcel$$41.writeInt(-1);
		} else {
			parcel$$41.writeInt(1);
			parcel$$41.writeInt(restVideoClip$$5.start_timestamp);
		}
		parcel$$41.writeString(restVideoClip$$5.share_url);
		parcel$$41.writeString(restVideoClip$$5.name);
		if (restVideoClip$$5.position == null) {
			parcel$$41.writeInt(-1);
		} else {
			parcel$$41.writeInt(1);
			parcel$$41.writeInt(restVideoClip$$5.position);
		}
		parcel$$41.writeString(restVideoClip$$5.url);
		if (restVideoClip$$5.total_comments == null) {
			parcel$$41.writeInt(-1);
		} else {
			parcel$$41.writeInt(1);
			parcel$$41.writeInt(restVideoClip$$5.total_comments);
		}
		if (restVideoClip$$5.image == null) {
			parcel$$41.writeInt(-1);
		} else {
			parcel$$41.writeInt(1);
			// The image is a RestMeme record of seven strings and two optional Floats.
			writecom_lantatia_tvshowtime_model_RestMeme(restVideoClip$$5.image, parcel$$41, flags$$15);
		}
		if (restVideoClip$$5.featured == null) {
			parcel$$41.writeInt(-1);
		} else {
			parcel$$41.writeInt(1);
			parcel$$41.writeInt(restVideoClip$$5.featured ? 1 : 0);
		}
		if (restVideoClip$$5.read == null) {
			parcel$$41.writeInt(-1);
		} else {
			parcel$$41.writeInt(1);
			parcel$$41.writeInt(restVideoClip$$5.read ? 1 : 0);
		}
		if (restVideoClip$$5.replied == null) {
			parcel$$41.writeInt(-1);
		} else {
			parcel$$41.writeInt(1);
			parcel$$41.writeInt(restVideoClip$$5.replied ? 1 : 0);
		}
		if (restVideoClip$$5.profile == null) {
			parcel$$41.writeInt(-1);
		} else {
			parcel$$41.writeInt(1);
			// profile is a full user record, with its own shows, stats and lists.
			writecom_lantatia_tvshowtime_model_RestUser(restVideoClip$$5.profile, parcel$$41, flags$$15);
		}
		if (restVideoClip$$5.is_spoiler == null) {
			parcel$$41.writeInt(-1);
		} else {
			parcel$$41.writeInt(1);
			parcel$$41.writeInt(restVideoClip$$5.is_spoiler ? 1 : 0);
		}
		if (restVideoClip$$5.show == null) {
			parcel$$41.writeInt(-1);
		} else {
			parcel$$41.writeInt(1);
			writecom_lantatia_tvshowtime_model_RestShow(restVideoClip$$5.show, parcel$$41, flags$$15);
		}
		parcel$$41.writeSerializable(restVideoClip$$5.comment_date);
		// Writing the clip's episode goes back into the episode writer, which writes its own video
		// clips, so clips and episodes nest through each other.
		if (restVideoClip$$5.episode == null) {
			parcel$$41.writeInt(-1);
		} else {
			parcel$$41.writeInt(1);
			writecom_lantatia_tvshowtime_model_RestEpisode(restVideoClip$$5.episode, parcel$$41, flags$$15);
		}
		if (restVideoClip$$5.unappropriate_count == null) {
			parcel$$41.writeInt(-1);
		} else {
			parcel$$41.writeInt(1);
			parcel$$41.writeInt(restVideoClip$$5.unappropriate_count);
		}
		parcel$$41.writeString(restVideoClip$$5.content);
		// extended_content can end with a full recommended show, so this record is not bounded by
		// its eight strings.
		if (restVideoClip$$5.extended_content == null) {
			parcel$$41.writeInt(-1);
		} else {
			parcel$$41.writeInt(1);
			writecom_lantatia_tvshowtime_model_RestExtendedContent(restVideoClip$$5.extended_content, parcel$$41,
					flags$$15);
		}
		if (restVideoClip$$5.spoiler_count == null) {
			parcel$$41.writeInt(-1);
		} else {
			parcel$$41.writeInt(1);
			parcel$$41.writeInt(restVideoClip$$5.spoiler_count);
		}
		if (restVideoClip$$5.liked == null) {
			parcel$$41.writeInt(-1);
		} else {
			parcel$$41.writeInt(1);
			parcel$$41.writeInt(restVideoClip$$5.liked ? 1 : 0);
		}
		if (restVideoClip$$5.nb_replies == null) {
			parcel$$41.writeInt(-1);
		} else {
			parcel$$41.writeInt(1);
			parcel$$41.writeInt(restVideoClip$$5.nb_replies);
		}
		if (restVideoClip$$5.nb_likes == null) {
			parcel$$41.writeInt(-1);
		} else {
			parcel$$41.writeInt(1);
			parcel$$41.writeInt(restVideoClip$$5.nb_likes);
		}
		// Replies are comment records written by the comment writer, one marker for each reply.
		if (restVideoClip$$5.replies == null) {
			parcel$$41.writeInt(-1);
		} else {
			parcel$$41.writeInt(restVideoClip$$5.replies.size());
			for (com.lantatia.tvshowtime.model.RestComment restComment$$11 : restVideoClip$$5.replies) {
				if (restComment$$11 == null) {
					parcel$$41.writeInt(-1);
				} else {
					parcel$$41.writeInt(1);
					writecom_lantatia_tvshowtime_model_RestComment(restComment$$11, parcel$$41, flags$$15);
				}
			}
		}
		parcel$$41.writeString(restVideoClip$$5.translation);
		if (restVideoClip$$5.reported == null) {
			parcel$$41.writeInt(-1);
		} else {
			parcel$$41.writeInt(1);
			parcel$$41.writeInt(restVideoClip$$5.reported ? 1 : 0);
		}
		if (restVideoClip$$5.meme_id == null) {
			parcel$$41.writeInt(-1);
		} else {
			parcel$$41.writeInt(1);
			parcel$$41.writeInt(restVideoClip$$5.meme_id);
		}
		// The clip id is a string, written with writeString and no marker, unlike the int ids of
		// shows and episodes.
		parcel$$41.writeString(restVideoClip$$5.id);
		if (restVideoClip$$5.user == null) {
			parcel$$41.writeInt(-1);
		} else {
			parcel$$41.writeInt(1);
			writecom_lantatia_tvshowtime_model_RestUser(restVideoClip$$5.user, parcel$$41, flags$$15);
		}
		// Likes are the last list before the type string. Each like carries an optional user
		// written in full.
		if (restVideoClip$$5.likes == null) {
			parcel$$41.writeInt(-1);
		} else {
			parcel$$41.writeInt(restVideoClip$$5.likes.size());
			for (com.lantatia.tvshowtime.model.RestLike restLike$$7 : restVideoClip$$5.likes) {
				if (restLike$$7 == null) {
					parcel$$41.writeInt(-1);
				} else {
					parcel$$41.writeInt(1);
					writecom_lantatia_tvshowtime_model_RestLike(restLike$$7, parcel$$41, flags$$15);
				}
			}
		}
		parcel$$41.writeString(restVideoClip$$5.type);
	}

	private void writecom_lantatia_tvshowtime_model_RestComment(com.lantatia.tvshowtime.model.RestComment restComment$$12,
			android.os.Parcel parcel$$42, int flags$$16) {
		// The comment record has twenty-five fields, and total_comments opens it. This is the same
		// sequence the clip writer uses after its first ten fields.
		if (restComment$$12.total_comments == null) {
			parcel$$42.writeInt(-1);
		} else {
			parcel$$42.writeInt(1);
			parcel$$42.writeInt(restComment$$12.total_comments);
		}
		// The image is one marker plus a RestMeme record when present.
		if (restComment$$12.image == null) {
			parcel$$42.writeInt(-1);
		} else {
			parcel$$42.writeInt(1);
			writecom_lantatia_tvshowtime_model_RestMeme(restComment$$12.image, parcel$$42, flags$$16);
		}
		if (restComment$$12.featured == null) {
			parcel$$42.writeInt(-1);
		} else {
			parcel$$42.writeInt(1);
			parcel$$42.writeInt(restComment$$12.featured ? 1 : 0);
		}
		if (restComment$$12.read == null) {
			parcel$$42.writeInt(-1);
		} else {
			parcel$$42.writeInt(1);
			parcel$$42.writeInt(restComment$$12.read ? 1 : 0);
		}
		if (restComment$$12.replied == null) {
			parcel$$42.writeInt(-1);
		} else {
			parcel$$42.writeInt(1);
			parcel$$42.writeInt(restComment$$12.replied ? 1 : 0);
		}
		if (restComment$$12.profile == null) {
			parcel$$42.writeInt(-1);
		} else {
			parcel$$42.writeInt(1);
			writecom_lantatia_tvshowtime_model_RestUser(restComment$$12.profile, parcel$$42, flags$$16);
		}
		if (restComment$$12.is_spoiler == null) {
			parcel$$42.writeInt(-1);
		} else {
			parcel$$42.writeInt(1);
			parcel$$42.writeInt(restComment$$12.is_spoiler ? 1 : 0);
		}
		if (restComment$$12.show == null) {
			parcel$$42.writeInt(-1);
		} else {
			parcel$$42.writeInt(1);
			writecom_lantatia_tvshowtime_model_RestShow(restComment$$12.show, parcel$$42, flags$$16);
		}
		parcel$$42.writeSerializable(restComment$$12.comment_date);
		if (restComment$$12.episode == null) {
			parcel$$42.writeInt(-1);
		} else {
			parcel$$42.writeInt(1);
			writecom_lantatia_tvshowtime_model_RestEpisode(restComment$$12.episode, parcel$$42, flags$$16);
		}
		if (restComment$$12.unappropriate_count == null) {
			parcel$$42.writeInt(-1);
		} else {
			parcel$$42.writeInt(1);
			parcel$$42.writeInt(restComment$$12.unappropriate_count);
		}
		parcel$$42.writeString(restComment$$12.content);
		// extended_content is written behind its own marker, between content and spoiler_count.
		if (restComment$$12.extended_content == null) {
			parcel$$42.writeInt(-1);
		} else {
			parcel$$42.writeInt(1);
			writecom_lantatia_tvshowtime_model_RestExtendedContent(restComment$$12.extended_content, parcel$$42,
					flags$$16);
		}
		if (restComment$$12.spoiler_count == null) {
			parcel$$42.writeInt(-1);
		} else {
			parcel$$42.writeInt(1);
			parcel$$42.writeInt(restComment$$12.spoiler_count);
		}
		if (restComment$$12.liked == null) {
			parcel$$42.writeInt(-1);
		} else {
			parcel$$42.writeInt(1);
			parcel$$42.writeInt(restComment$$12.liked ? 1 : 0);
		}
		if (restComment$$12.nb_replies == null) {
			parcel$$42.writeInt(-1);
		} else {
			parcel$$42.writeInt(1);
			parcel$$42.writeInt(restComment$$12.nb_replies);
		}
		if (restComment$$12.nb_likes == null) {
			parcel$$42.writeInt(-1);
		} else {
			parcel$$42.writeInt(1);
			parcel$$42.writeInt(restComment$$12.nb_likes);
		}
		// Replies go back into this same writer, one call for each level of the reply thread.
		if (restComment$$12.replies == null) {
			parcel$$42.writeInt(-1);
		} else {
			parcel$$42.writeInt(restComment$$12.replies.size());
			for (com.lantatia.tvshowtime.model.RestComment restComment$$13 : restComment$$12.replies) {
				if (restComment$$13 == null) {
					parcel$$42.writeInt(-1);
				} else {
					parcel$$42.writeInt(1);
					writecom_lantatia_tvshowtime_model_RestComment(restComment$$13, parcel$$42, flags$$16);
				}
			}
		}
		parcel$$42.writeString(restComment$$12.translation);
		if (restComment$$12.reported == null) {
			parcel$$42.writeInt(-1);
		} else {
			parcel$$42.writeInt(1);
			parcel$$42.writeInt(restComment$$12.reported ? 1 : 0);
		}
		if (restComment$$12.meme_id == null) {
			parcel$$42.writeInt(-1);
		} else {
			parcel$$42.writeInt(1);
			parcel$$42.writeInt(restComment$$12.meme_id);
		}
		parcel$$42.writeString(restComment$$12.id);
		// user is a second full user record, separate from profile, and each is behind its own
		// marker.
		if (restComment$$12.user == null) {
			parcel$$42.writeInt(-1);
		} else {
			parcel$$42.writeInt(1);
			writecom_lantatia_tvshowtime_model_RestUser(restComment$$12.user, parcel$$42, flags$$16);
		}
		if (restComment$$12.likes == null) {
			parcel$$42.writeInt(-1);
		} else {
			parcel$$42.writeInt(restComment$$12.likes.size());
			for (com.lantatia.tvshowtime.model.RestLike restLike$$8 : restComment$$12.likes) {
				if (restLike$$8 == null) {
					parcel$$42.writeInt(-1);
				} else {
					parcel$$42.writeInt(1);
					writecom_lantatia_tvshowtime_model_RestLike(restLike$$8, parcel$$42, flags$$16);
				}
			}
		}
		// type is the last field, so it is the last thing the comment reader consumes for this
		// record.
		parcel$$42.writeString(restComment$$12.type);
	}

	/**
	 * Only width and height get markers. The seven URL and type strings rely on writeString to
	 * carry null.
	 */
	private void writecom_lantatia_tvshowtime_model_RestMeme(com.lantatia.tvshowtime.model.RestMeme restMeme$$6,
			android.os.Parcel parcel$$43, int flags$$17) {
		parcel$$43.writeString(restMeme$$6.clean_version_medium_url);
		parcel$$43.writeString(restMeme$$6.clean_version_small_url);
		parcel$$43.writeString(restMeme$$6.small_url);
		parcel$$43.writeString(restMeme$$6.clean_version_url);
		// A present width writes [1, width as float]. The reader checks the marker with readInt
		// before it calls readFloat.
		if (restMeme$$6.width == null) {
			parcel$$43.writeInt(-1);
		} else {
			parcel$$43.writeInt(1);
			parcel$$43.writeFloat(restMeme$$6.width);
		}
		parcel$$43.writeString(restMeme$$6.medium_url);
		parcel$$43.writeString(restMeme$$6.type);
		parcel$$43.writeString(restMeme$$6.url);
		if (restMeme$$6.height == null) {
			parcel$$43.writeInt(-1);
		} else {
			parcel$$43.writeInt(1);
			parcel$$43.writeFloat(restMeme$$6.height);
		}
	}

	/**
	 * Writes the user's twenty-six fields, in the order readcom_lantatia_tvshowtime_model_RestUser
	 * reads them.
	 */
	private void writecom_lantatia_tvshowtime_model_RestUser(com.lantatia.tvshowtime.model.RestUser restUser$$4,
			android.os.Parcel parcel$$44, int flags$$18) {
		parcel$$44.writeString(restUser$$4.snapchat_name);
		parcel$$44.writeString(restUser$$4.birthday);
		parcel$$44.writeString(restUser$$4.profile_privacy);
		parcel$$44.writeString(restUser$$4.gender);
		// public_profile is a marked Boolean among the leading strings: null, true and false give
		// [-1], [1, 1] and [1, 0].
		if (restUser$$4.public_profile == null) {
			parcel$$44.writeInt(-1);
		} else {
			parcel$$44.writeInt(1);
			parcel$$44.writeInt(restUser$$4.public_profile ? 1 : 0);
		}
		parcel$$44.writeString(restUser$$4.bio);
		parcel$$44.writeString(restUser$$4.cover);
		if (restUser$$4.is_super_contributor == null) {
			parcel$$44.writeInt(-1);
		} else {
			parcel$$44.writeInt(1);
			parcel$$44.writeInt(restUser$$4.is_super_contributor ? 1 : 0);
		}
		// The favorite character is a full actor record, which can include a show and so that
		// show's episodes.
		if (restUser$$4.favorite_character == null) {
			parcel$$44.writeInt(-1);
		} else {
			parcel$$44.writeInt(1);
			writecom_lantatia_tvshowtime_model_RestActor(restUser$$4.favorite_character, parcel$$44, flags$$18);
		}
		// shows and lists use the same count-then-marked-elements form as every object list in
		// this file.
		if (restUser$$4.shows == null) {
			parcel$$44.writeInt(-1);
		} else {
			parcel$$44.writeInt(restUser$$4.shows.size());
			for (com.lantatia.tvshowtime.model.RestShow restShow$$12 : restUser$$4.shows) {
				if (restShow$$12 == null) {
					parcel$$44.writeInt(-1);
				} else {
					parcel$$44.writeInt(1);
					writecom_lantatia_tvshowtime_model_RestShow(restShow$$12, parcel$$44, flags$$18);
				}
			}
		}
		parcel$$44.writeString(restUser$$4.twitter_name);
		if (restUser$$4.events_flush_interval == null) {
			parcel$$44.writeInt(-1);
		} else {
			parcel$$44.writeInt(1);
			parcel$$44.writeInt(restUser$$4.events_flush_interval);
		}
		// A present stats block adds 16 to 32 ints after the marker, depending on how many
		// counters are null.
		if (restUser$$4.stats == null) {
			parcel$$44.writeInt(-1);
		} else {
			parcel$$44.writeInt(1);
			writecom_lantatia_tvshowtime_model_RestStats(restUser$$4.stats, parcel$$44, flags$$18);
		}
		parcel$$44.writeString(restUser$$4.youtube_channel);
		// The id is written bare between youtube_channel and vine_name.
		parcel$$44.writeInt(restUser$$4.id);
		parcel$$44.writeString(restUser$$4.vine_name);
		parcel$$44.writeString(restUser$$4.image);
		parcel$$44.writeString(restUser$$4.website);
		// For a user, all_images is a RestUserImages record of one string, not the two-slot
		// RestImages used by shows and episodes.
		if (restUser$$4.all_images == null) {
			parcel$$44.writeInt(-1);
		} else {
			parcel$$44.writeInt(1);
			writecom_lantatia_tvshowtime_model_RestUserImages(restUser$$4.all_images, parcel$$44, flags$$18);
		}
		// Each list record written here can carry a user, which brings this writer back again.
		if (restUser$$4.lists == null) {
			parcel$$44.writeInt(-1);
		} else {
			parcel$$44.writeInt(restUser$$4.lists.size());
			for (com.lantatia.tvshowtime.model.RestList restList$$6 : restUser$$4.lists) {
				if (restList$$6 == null) {
					parcel$$44.writeInt(-1);
				} else {
					parcel$$44.writeInt(1);
					writecom_lantatia_tvshowtime_model_RestList(restList$$6, parcel$$44, flags$$18);
				}
			}
		}
		parcel$$44.writeString(restUser$$4.name);
		parcel$$44.writeString(restUser$$4.facebook_name);
		parcel$$44.writeString(restUser$$4.instagram_name);
		parcel$$44.writeString(restUser$$4.public_email);
		if (restUser$$4.nb_friends_to_confirm == null) {
			parcel$$44.writeInt(-1);
		} else {
			parcel$$44.writeInt(1);
			parcel$$44.writeInt(restUser$$4.nb_friends_to_confirm);
		}
		parcel$$44.writeString(restUser$$4.type);
	}

	/**
	 * Writes an actor as optional images, role, name, optional show, bare id, two optional
	 * Integers and one_word_role.
	 */
	private void writecom_lantatia_tvshowtime_model_RestActor(com.lantatia.tvshowtime.model.RestActor restActor$$7,
			android.os.Parcel parcel$$45, int flags$$19) {
		if (restActor$$7.images == null) {
			parcel$$45.writeInt(-1);
		} else {
			parcel$$45.writeInt(1);
			// The images record holds one optional poster slot.
			writecom_lantatia_tvshowtime_model_RestActorImages(restActor$$7.images, parcel$$45, flags$$19);
		}
		parcel$$45.writeString(restActor$$7.role);
		parcel$$45.writeString(restActor$$7.name);
		// An actor's show is written in full, episodes included.
		if (restActor$$7.show == null) {
			parcel$$45.writeInt(-1);
		} else {
			parcel$$45.writeInt(1);
			writecom_lantatia_tvshowtime_model_RestShow(restActor$$7.show, parcel$$45, flags$$19);
		}
		// The bare id comes before actor_id and nb_votes, which both have markers.
		parcel$$45.writeInt(restActor$$7.id);
		if (restActor$$7.actor_id == null) {
			parcel$$45.writeInt(-1);
		} else {
			parcel$$45.writeInt(1);
			parcel$$45.writeInt(restActor$$7.actor_id);
		}
		if (restActor$$7.nb_votes == null) {
			parcel$$45.writeInt(-1);
		} else {
			parcel$$45.writeInt(1);
			parcel$$45.writeInt(restActor$$7.nb_votes);
		}
		parcel$$45.writeString(restActor$$7.one_word_role);
	}

	/**
	 * Writes one optional slot, poster, behind its own marker.
	 */
	private void writecom_lantatia_tvshowtime_model_RestActorImages(
			com.lantatia.tvshowtime.model.RestActorImages restActorImages$$3, android.os.Parcel parcel$$46,
			int flags$$20) {
		if (restActorImages$$3.poster == null) {
			parcel$$46.writeInt(-1);
		} else {
			parcel$$46.writeInt(1);
			writecom_lantatia_tvshowtime_model_RestActorImagePoster(restActorImages$$3.poster, parcel$$46, flags$$20);
		}
	}

	/**
	 * Writes small then medium, the order the reader uses.
	 */
	private void writecom_lantatia_tvshowtime_model_RestActorImagePoster(
			com.lantatia.tvshowtime.model.RestActorImagePoster restActorImagePoster$$3, android.os.Parcel parcel$$47,
			int flags$$21) {
		parcel$$47.writeString(restActorImagePoster$$3.small);
		parcel$$47.writeString(restActorImagePoster$$3.medium);
	}

	/**
	 * Each counter is written as a marker alone, or a marker followed by its value, in the same
	 * sixteen-field order as readcom_lantatia_tvshowtime_model_RestStats.
	 */
	private void writecom_lantatia_tvshowtime_model_RestStats(com.lantatia.tvshowtime.model.RestStats restStats$$3,
			android.os.Parcel parcel$$48, int flags$$22) {
		// A counter of zero writes [1, 0] and a missing one writes [-1], so zero and unknown stay
		// distinct after reading.
		if (restStats$$3.nb_comments == null) {
			parcel$$48.writeInt(-1);
		} else {
			parcel$$48.writeInt(1);
			parcel$$48.writeInt(restStats$$3.nb_comments);
		}
		if (restStats$$3.nb_followers == null) {
			parcel$$48.writeInt(-1);
		} else {
			parcel$$48.writeInt(1);
			parcel$$48.writeInt(restStats$$3.nb_followers);
		}
		if (restStats$$3.nb_episodes_seen == null) {
			parcel$$48.writeInt(-1);
		} else {
			parcel$$48.writeInt(1);
			parcel$$48.writeInt(restStats$$3.nb_episodes_seen);
		}
		if (restStats$$3.nb_friends == null) {
			parcel$$48.writeInt(-1);
		} else {
			parcel$$48.writeInt(1);
			parcel$$48.writeInt(restStats$$3.nb_friends);
		}
		if (restStats$$3.nb_episodes_to_watch == null) {
			parcel$$48.writeInt(-1);
		} else {
			parcel$$48.writeInt(1);
			parcel$$48.writeInt(restStats$$3.nb_episodes_to_watch);
		}
		if (restStats$$3.time_spent == null) {
			parcel$$48.writeInt(-1);
		} else {
			parcel$$48.writeInt(1);
			parcel$$48.writeInt(restStats$$3.time_spent);
		}
		if (restStats$$3.nb_following == null) {
			parcel$$48.writeInt(-1);
		} else {
			parcel$$48.writeInt(1);
			parcel$$48.writeInt(restStats$$3.nb_following);
		}
		if (restStats$$3.nb_badges == null) {
			parcel$$48.writeInt(-1);
		} else {
			parcel$$48.writeInt(1);
			parcel$$48.writeInt(restStats$$3.nb_badges);
		}
		if (restStats$$3.nb_reviews == null) {
			parcel$$48.writeInt(-1);
		} else {
			parcel$$48.writeInt(1);
			parcel$$48.writeInt(restStats$$3.nb_reviews);
		}
		if (restStats$$3.score == null) {
			parcel$$48.writeInt(-1);
		} else {
			parcel$$48.writeInt(1);
			parcel$$48.writeInt(restStats$$3.score);
		}
		if (restStats$$3.nb_likes == null) {
			parcel$$48.writeInt(-1);
		} else {
			parcel$$48.writeInt(1);
			parcel$$48.writeInt(restStats$$3.nb_likes);
		}
		if (restStats$$3.nb_shows_followed == null) {
			parcel$$48.writeInt(-1);
		} else {
			parcel$$48.writeInt(1);
			parcel$$48.writeInt(restStats$$3.nb_shows_followed);
		}
		if (restStats$$3.nb_memes == null) {
			parcel$$48.writeInt(-1);
		} else {
			parcel$$48.writeInt(1);
			parcel$$48.writeInt(restStats$$3.nb_memes);
		}
		if (restStats$$3.nb_shows_to_watch == null) {
			parcel$$48.writeInt(-1);
		} else {
			parcel$$48.writeInt(1);
			parcel$$48.writeInt(restStats$$3.nb_shows_to_watch);
		}
		if (restStats$$3.most_recently_seen_show_count == null) {
			parcel$$48.writeInt(-1);
		} else {
			parcel$$48.writeInt(1);
			parcel$$48.writeInt(restStats$$3.most_recently_seen_show_count);
		}
		if (restStats$$3.nb_orders == null) {
			parcel$$48.writeInt(-1);
		} else {
			parcel$$48.writeInt(1);
			parcel$$48.writeInt(restStats$$3.nb_orders);
		}
	}

	/**
	 * Writes the single string small. The marker was written by the user writer.
	 */
	private void writecom_lantatia_tvshowtime_model_RestUserImages(
			com.lantatia.tvshowtime.model.RestUserImages restUserImages$$3, android.os.Parcel parcel$$49,
			int flags$$23) {
		parcel$$49.writeString(restUserImages$$3.small);
	}

	/**
	 * The shows list goes first, then the scalars, then the optional user, matching
	 * readcom_lantatia_tvshowtime_model_RestList.
	 */
	private void writecom_lantatia_tvshowtime_model_RestList(com.lantatia.tvshowtime.model.RestList restList$$7,
			android.os.Parcel parcel$$50, int flags$$24) {
		if (restList$$7.shows == null) {
			parcel$$50.writeInt(-1);
		} else {
			// The count of shows comes first, then one marked show record for each element.
			parcel$$50.writeInt(restList$$7.shows.size());
			for (com.lantatia.tvshowtime.model.RestShow restShow$$13 : restList$$7.shows) {
				if (restShow$$13 == null) {
					parcel$$50.writeInt(-1);
				} else {
					parcel$$50.writeInt(1);
					writecom_lantatia_tvshowtime_model_RestShow(restShow$$13, parcel$$50, flags$$24);
				}
			}
		}
		parcel$$50.writeString(restList$$7.name);
		if (restList$$7.is_public == null) {
			parcel$$50.writeInt(-1);
		} else {
			parcel$$50.writeInt(1);
			parcel$$50.writeInt(restList$$7.is_public ? 1 : 0);
		}
		parcel$$50.writeString(restList$$7.description);
		// The list id is written bare, between description and the user marker.
		parcel$$50.writeInt(restList$$7.id);
		// The user writer may write lists again, each with an optional user of its own.
		if (restList$$7.user == null) {
			parcel$$50.writeInt(-1);
		} else {
			parcel$$50.writeInt(1);
			writecom_lantatia_tvshowtime_model_RestUser(restList$$7.user, parcel$$50, flags$$24);
		}
	}

	/**
	 * Writes eight strings around two optional objects, in the order the reader expects.
	 */
	private void writecom_lantatia_tvshowtime_model_RestExtendedContent(
			com.lantatia.tvshowtime.model.RestExtendedContent restExtendedContent$$3, android.os.Parcel parcel$$51,
			int flags$$25) {
		parcel$$51.writeString(restExtendedContent$$3.cover);
		parcel$$51.writeString(restExtendedContent$$3.overview);
		// cover_size is a RestImage record: three marked Integers and a url.
		if (restExtendedContent$$3.cover_size == null) {
			parcel$$51.writeInt(-1);
		} else {
			parcel$$51.writeInt(1);
			writecom_lantatia_tvshowtime_model_RestImage(restExtendedContent$$3.cover_size, parcel$$51, flags$$25);
		}
		parcel$$51.writeString(restExtendedContent$$3.logo);
		parcel$$51.writeString(restExtendedContent$$3.title);
		parcel$$51.writeString(restExtendedContent$$3.blog);
		parcel$$51.writeString(restExtendedContent$$3.value);
		parcel$$51.writeString(restExtendedContent$$3.attached_media);
		parcel$$51.writeString(restExtendedContent$$3.url);
		// recommended_show ends the record and is a full show, episodes included.
		if (restExtendedContent$$3.recommended_show == null) {
			parcel$$51.writeInt(-1);
		} else {
			parcel$$51.writeInt(1);
			writecom_lantatia_tvshowtime_model_RestShow(restExtendedContent$$3.recommended_show, parcel$$51,
					flags$$25);
		}
	}

	/**
	 * Writes width, id and height as Integers with writeInt, while RestMeme keeps its width and
	 * height as Floats.
	 */
	private void writecom_lantatia_tvshowtime_model_RestImage(com.lantatia.tvshowtime.model.RestImage restImage$$3,
			android.os.Parcel parcel$$52, int flags$$26) {
		// A null width writes [-1], and a width of 640 writes [1, 640].
		if (restImage$$3.width == null) {
			parcel$$52.writeInt(-1);
		} else {
			parcel$$52.writeInt(1);
			parcel$$52.writeInt(restImage$$3.width);
		}
		if (restImage$$3.id == null) {
			parcel$$52.writeInt(-1);
		} else {
			parcel$$52.writeInt(1);
			parcel$$52.writeInt(restImage$$3.id);
		}
		parcel$$52.writeString(restImage$$3.url);
		if (restImage$$3.height == null) {
			parcel$$52.writeInt(-1);
		} else {
			parcel$$52.writeInt(1);
			parcel$$52.writeInt(restImage$$3.height);
		}
	}

	/**
	 * Writes an optional user followed by a date. The reader expects this exact pair.
	 */
	private void writecom_lantatia_tvshowtime_model_RestLike(com.lantatia.tvshowtime.model.RestLike restLike$$9,
			android.os.Parcel parcel$$53, int flags$$27) {
		// The user goes first, behind a marker.
		if (restLike$$9.user == null) {
			parcel$$53.writeInt(-1);
		} else {
			parcel$$53.writeInt(1);
			writecom_lantatia_tvshowtime_model_RestUser(restLike$$9.user, parcel$$53, flags$$27);
		}
		// The like_date follows as a serialized Date whether or not a user was written.
		parcel$$53.writeSerializable(restLike$$9.like_date);
	}

	/**
	 * Writes an optional start followed by a plain text string.
	 */
	private void writecom_lantatia_tvshowtime_model_RestQuote(com.lantatia.tvshowtime.model.RestQuote restQuote$$7,
			android.os.Parcel parcel$$54, int flags$$28) {
		// A null start writes [-1] and a start of 12 writes [1, 12], then the text follows either
		// way.
		if (restQuote$$7.start == null) {
			parcel$$54.writeInt(-1);
		} else {
			parcel$$54.writeInt(1);
			parcel$$54.writeInt(restQuote$$7.start);
		}
		parcel$$54.writeString(restQuote$$7.text);
	}

	/**
	 * Writes the file's fourteen fields: strings, marked Integers, a marked Boolean and a bare id.
	 */
	private void writecom_lantatia_tvshowtime_model_RestFile(com.lantatia.tvshowtime.model.RestFile restFile$$4,
			android.os.Parcel parcel$$55, int flags$$29) {
		parcel$$55.writeString(restFile$$4.remote_error_message);
		// forced_download is the only Boolean in the file record: null, true and false give [-1],
		// [1, 1] and [1, 0].
		if (restFile$$4.forced_download == null) {
			parcel$$55.writeInt(-1);
		} else {
			parcel$$55.writeInt(1);
			parcel$$55.writeInt(restFile$$4.forced_download ? 1 : 0);
		}
		if (restFile$$4.last_position == null) {
			parcel$$55.writeInt(-1);
		} else {
			parcel$$55.writeInt(1);
			parcel$$55.writeInt(restFile$$4.last_position);
		}
		parcel$$55.writeString(restFile$$4.streaming_url);
		parcel$$55.writeString(restFile$$4.hls_url);
		if (restFile$$4.duration == null) {
			parcel$$55.writeInt(-1);
		} else {
			parcel$$55.writeInt(1);
			parcel$$55.writeInt(restFile$$4.duration);
		}
		if (restFile$$4.state_flag == null) {
			parcel$$55.writeInt(-1);
		} else {
			parcel$$55.writeInt(1);
			parcel$$55.writeInt(restFile$$4.state_flag);
		}
		parcel$$55.writeString(restFile$$4.filename);
		parcel$$55.writeString(restFile$$4.state_desc);
		parcel$$55.writeString(restFile$$4.download_url);
		if (restFile$$4.progress == null) {
			parcel$$55.writeInt(-1);
		} else {
			parcel$$55.writeInt(1);
			parcel$$55.writeInt(restFile$$4.progress);
		}
		// The file id is written bare, between progress and estimated_finish_time.
		parcel$$55.writeInt(restFile$$4.id);
		parcel$$55.writeString(restFile$$4.estimated_finish_time);
		parcel$$55.writeString(restFile$$4.remote_status_message);
	}

	/**
	 * Writes name, image, width, id, position and type, then the caption map, height and the
	 * string quotes.
	 */
	private void writecom_lantatia_tvshowtime_model_RestFunImage(
			com.lantatia.tvshowtime.model.RestFunImage restFunImage$$7, android.os.Parcel parcel$$56, int flags$$30) {
		parcel$$56.writeString(restFunImage$$7.name);
		parcel$$56.writeString(restFunImage$$7.image);
		// width is a Float, written as an int marker followed by writeFloat.
		if (restFunImage$$7.width == null) {
			parcel$$56.writeInt(-1);
		} else {
			parcel$$56.writeInt(1);
			parcel$$56.writeFloat(restFunImage$$7.width);
		}
		parcel$$56.writeString(restFunImage$$7.id);
		if (restFunImage$$7.position == null) {
			parcel$$56.writeInt(-1);
		} else {
			parcel$$56.writeInt(1);
			parcel$$56.writeInt(restFunImage$$7.position);
		}
		parcel$$56.writeString(restFunImage$$7.type);
		// The map is read once into a local, and the loop then asks it for its size on each pass.
		android.util.SparseArray<com.lantatia.tvshowtime.model.RestCaption> sparseArray$$4 = restFunImage$$7.captions;
		if (sparseArray$$4 == null) {
			parcel$$56.writeInt(-1);
		} else {
			// The entry count goes first, or -1 for a null map, as it does for lists.
			parcel$$56.writeInt(sparseArray$$4.size());
			for (int int$$43 = 0; int$$43 < sparseArray$$4.size(); int$$43++) {
				// keyAt walks the keys in ascending order, so the reader's append calls receive
				// them sorted. Each key comes before its caption marker.
				parcel$$56.writeInt(sparseArray$$4.keyAt(int$$43));
				com.lantatia.tvshowtime.model.RestCaption restCaption$$6 = sparseArray$$4.valueAt(int$$43);
				if (restCaption$$6 == null) {
					parcel$$56.writeInt(-1);
				} else {
					parcel$$56.writeInt(1);
					// A present caption is written as a full ten-field record. A null caption
					// writes only -1 after its key.
					writecom_lantatia_tvshowtime_model_RestCaption(restCaption$$6, parcel$$56, flags$$30);
				}
			}
		}
		if (restFunImage$$7.height == null) {
			parcel$$56.writeInt(-1);
		} else {
			parcel$$56.writeInt(1);
			parcel$$56.writeFloat(restFunImage$$7.height);
		}
		// quotes is a list of strings, so only the count and the strings themselves are written.
		if (restFunImage$$7.quotes == null) {
			parcel$$56.writeInt(-1);
		} else {
			parcel$$56.writeInt(restFunImage$$7.quotes.size());
			for (java.lang.String string$$7 : restFunImage$$7.quotes) {
				parcel$$56.writeString(string$$7);
			}
		}
	}

	/**
	 * Writes the caption's ten fields in the order readcom_lantatia_tvshowtime_model_RestCaption
	 * reads them.
	 */
	private void writecom_lantatia_tvshowtime_model_RestCaption(
			com.lantatia.tvshowtime.model.RestCaption restCaption$$7, android.os.Parcel parcel$$57, int flags$$31) {
		// text_size, width_ratio, height_ratio and font_scale are Floats, and x and y are
		// Integers. The marker shape is the same for both types.
		if (restCaption$$7.text_size == null) {
			parcel$$57.writeInt(-1);
		} else {
			parcel$$57.writeInt(1);
			parcel$$57.writeFloat(restCaption$$7.text_size);
		}
		if (restCaption$$7.x == null) {
			parcel$$57.writeInt(-1);
		} else {
			parcel$$57.writeInt(1);
			parcel$$57.writeInt(restCaption$$7.x);
		}
		if (restCaption$$7.width_ratio == null) {
			parcel$$57.writeInt(-1);
		} else {
			parcel$$57.writeInt(1);
			parcel$$57.writeFloat(restCaption$$7.width_ratio);
		}
		if (restCaption$$7.height_ratio == null) {
			parcel$$57.writeInt(-1);
		} else {
			parcel$$57.writeInt(1);
			parcel$$57.writeFloat(restCaption$$7.height_ratio);
		}
		if (restCaption$$7.font_scale == null) {
			parcel$$57.writeInt(-1);
		} else {
			parcel$$57.writeInt(1);
			parcel$$57.writeFloat(restCaption$$7.font_scale);
		}
		if (restCaption$$7.y == null) {
			parcel$$57.writeInt(-1);
		} else {
			parcel$$57.writeInt(1);
			parcel$$57.writeInt(restCaption$$7.y);
		}
		// The caption id is written bare, then text, the stroke Boolean and font_name.
		parcel$$57.writeInt(restCaption$$7.id);
		parcel$$57.writeString(restCaption$$7.text);
		if (restCaption$$7.stroke == null) {
			parcel$$57.writeInt(-1);
		} else {
			parcel$$57.writeInt(1);
			// stroke writes [1, 1] for true and [1, 0] for false. The reader treats any second int
			// other than 1 as false.
			parcel$$57.writeInt(restCaption$$7.stroke ? 1 : 0);
		}
		parcel$$57.writeString(restCaption$$7.font_name);
	}

	/**
	 * After cpt and timestamp, this writes the same sequence as
	 * writecom_lantatia_tvshowtime_model_RestFunImage without name.
	 */
	private void writecom_lantatia_tvshowtime_model_RestScreencap(
			com.lantatia.tvshowtime.model.RestScreencap restScreencap$$7, android.os.Parcel parcel$$58, int flags$$32) {
		// cpt and timestamp are the two marked Integers that only screencaps have.
		if (restScreencap$$7.cpt == null) {
			parcel$$58.writeInt(-1);
		} else {
			parcel$$58.writeInt(1);
			parcel$$58.writeInt(restScreencap$$7.cpt);
		}
		if (restScreencap$$7.timestamp == null) {
			parcel$$58.writeInt(-1);
		} else {
			parcel$$58.writeInt(1);
			parcel$$58.writeInt(restScreencap$$7.timestamp);
		}
		parcel$$58.writeString(restScreencap$$7.image);
		// width is a Float behind an int marker, as in the fun-image writer.
		if (restScreencap$$7.width == null) {
			parcel$$58.writeInt(-1);
		} else {
			parcel$$58.writeInt(1);
			parcel$$58.writeFloat(restScreencap$$7.width);
		}
		parcel$$58.writeString(restScreencap$$7.id);
		if (restScreencap$$7.position == null) {
			parcel$$58.writeInt(-1);
		} else {
			parcel$$58.writeInt(1);
			parcel$$58.writeInt(restScreencap$$7.position);
		}
		parcel$$58.writeString(restScreencap$$7.type);
		// Uses the same entry shape as the fun-image writer: a key, then the caption's marker and
		// body.
		android.util.SparseArray<com.lantatia.tvshowtime.model.RestCaption> sparseArray$$6 = restScreencap$$7.captions;
		if (sparseArray$$6 == null) {
			parcel$$58.writeInt(-1);
		} else {
			parcel$$58.writeInt(sparseArray$$6.size());
			for (int int$$44 = 0; int$$44 < sparseArray$$6.size(); int$$44++) {
				// The key is written before the value's marker, matching
				// readcom_lantatia_tvshowtime_model_RestScreencap.
				parcel$$58.writeInt(sparseArray$$6.keyAt(int$$44));
				com.lantatia.tvshowtime.model.RestCaption restCaption$$8 = sparseArray$$6.valueAt(int$$44);
				if (restCaption$$8 == null) {
					parcel$$58.writeInt(-1);
				} else {
					parcel$$58.writeInt(1);
					writecom_lantatia_tvshowtime_model_RestCaption(restCaption$$8, parcel$$58, flags$$32);
				}
			}
		}
		if (restScreencap$$7.height == null) {
			parcel$$58.writeInt(-1);
		} else {
			parcel$$58.writeInt(1);
			parcel$$58.writeFloat(restScreencap$$7.height);
		}
		// quotes is written as a count followed by bare strings, and it ends the screencap record.
		if (restScreencap$$7.quotes == null) {
			parcel$$58.writeInt(-1);
		} else {
			parcel$$58.writeInt(restScreencap$$7.quotes.size());
			for (java.lang.String string$$9 : restScreencap$$7.quotes) {
				parcel$$58.writeString(string$$9);
			}
		}
	}

	/**
	 * Writes an optional times_felt, then the name, then a bare id.
	 */
	private void writecom_lantatia_tvshowtime_model_RestEmotion(
			com.lantatia.tvshowtime.model.RestEmotion restEmotion$$3, android.os.Parcel parcel$$59, int flags$$33) {
		if (restEmotion$$3.times_felt == null) {
			parcel$$59.writeInt(-1);
		} else {
			parcel$$59.writeInt(1);
			parcel$$59.writeInt(restEmotion$$3.times_felt);
		}
		parcel$$59.writeString(restEmotion$$3.name);
		// The emotion's id is the last bare int of its record.
		parcel$$59.writeInt(restEmotion$$3.id);
	}

	/**
	 * Returns 0 because nothing written here is a file descriptor, so the CONTENTS_FILE_DESCRIPTOR
	 * flag is not reported.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Returns the wrapped instance itself, not a copy. It is null if null was wrapped or if the
	 * parcel held -1.
	 */
	@Override
	public com.lantatia.tvshowtime.model.RestStoryObject getParcel() {
		return restStoryObject;
	}

}
