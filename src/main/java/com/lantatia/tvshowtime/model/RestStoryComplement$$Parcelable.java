/*
 * Converts a RestStoryComplement, and every object reachable from it (shows, episodes, video
 * clips, comments, users, lists, images, captions and more), to and from an Android Parcel so it
 * can travel wherever Android expects a Parcelable. Writing starts at writeToParcel, which calls
 * one private write method per model type; each writes its own fields and calls the other writers
 * for nested objects and lists. Reading starts at the Parcel constructor and mirrors this with one
 * read method per type. The parcel stores no field names, so each read method must consume values
 * in exactly the order and types its matching writer produced them. Nullable objects, boxed
 * numbers and booleans carry a leading -1 or 1 marker, and lists and sparse arrays carry a leading
 * size, or -1 for null.
 */
package com.lantatia.tvshowtime.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Date;

import org.parceler.ParcelWrapper;

/**
 * Holds one RestStoryComplement and exposes it both as a Parcelable and, through the Parceler
 * ParcelWrapper interface, via getParcel. Its only instance state is that single reference. One of
 * the two constructors sets it, and nothing in this class changes it afterwards.
 */
public class RestStoryComplement$$Parcelable
    implements Parcelable, ParcelWrapper<RestStoryComplement>
{

    /**
     * The wrapped object, possibly null. A null value is written as a single -1 marker and read
     * back as null, so getParcel can return null after a round trip.
     */
    private RestStoryComplement restStoryComplement;
    /**
     * Android looks up a public static field with exactly this name when it rebuilds a Parcelable
     * from a parcel, so the field's name and its public static modifiers must stay as they are.
     */
    public static final RestStoryComplement$$Parcelable$Creator$$57 CREATOR = new RestStoryComplement$$Parcelable$Creator$$57();

    /**
     * Rebuilds the wrapped object from a parcel positioned where writeToParcel started writing.
     * The first int is the presence marker: -1 gives a null object and nothing more is read, while
     * any other value means a complete RestStoryComplement follows. The marker test uses == -1,
     * matching the writer, which only ever writes -1 or 1 here.
     */
    public RestStoryComplement$$Parcelable(Parcel parcel$$7) {
        restStoryComplement = ((parcel$$7.readInt() == -1)?null:readcom_lantatia_tvshowtime_model_RestStoryComplement(parcel$$7));
    }

    /**
     * Wraps an existing object for writing. Only the reference is stored, so any change made to
     * the object before writeToParcel runs is what ends up in the parcel.
     */
    public RestStoryComplement$$Parcelable(RestStoryComplement restStoryComplement$$2) {
        restStoryComplement = restStoryComplement$$2;
    }

    /**
     * Writes a presence marker followed, only when the object is non-null, by the whole field
     * graph. For example, a wrapped null writes just -1. A non-null object writes 1, then role,
     * name, show and the rest in the order the RestStoryComplement writer uses. flags is passed
     * down unchanged, and none of the writers in this class branch on it.
     */
    public void writeToParcel(Parcel parcel$$8, int flags) {
        if (restStoryComplement == null) {
            parcel$$8 .writeInt(-1) ;
        } else {
            parcel$$8 .writeInt(1) ;
            writecom_lantatia_tvshowtime_model_RestStoryComplement(restStoryComplement, parcel$$8, flags);
        }
    }

    /**
     * Reads the RestStoryComplement fields in the same order its writer emits them: role, name,
     * show, all_images, id, type, content. show and all_images each begin with a marker where -1
     * means null. id is read as a bare int with no marker, because the writer writes it directly.
     */
    private RestStoryComplement readcom_lantatia_tvshowtime_model_RestStoryComplement(Parcel parcel$$9) {
        RestStoryComplement restStoryComplement$$0 = new RestStoryComplement();
        restStoryComplement$$0 .role = parcel$$9 .readString();
        restStoryComplement$$0 .name = parcel$$9 .readString();
        // The ternary reads the marker int first. Only when the marker is not -1 does the nested
        // RestShow read continue from the next value, so the marker and the nested fields are
        // consumed back to back. Example: ints -1 then the next value mean show is null and that
        // next value is the marker for all_images.
        restStoryComplement$$0 .show = ((parcel$$9 .readInt() == -1)?null:readcom_lantatia_tvshowtime_model_RestShow(parcel$$9));
        restStoryComplement$$0 .all_images = ((parcel$$9 .readInt() == -1)?null:readcom_lantatia_tvshowtime_model_RestImages(parcel$$9));
        restStoryComplement$$0 .id = parcel$$9 .readInt();
        restStoryComplement$$0 .type = parcel$$9 .readString();
        restStoryComplement$$0 .content = parcel$$9 .readString();
        return restStoryComplement$$0;
    }

    /**
     * Mirrors the RestShow writer field for field: archived, name, all_images, id, followed,
     * favorite, episodes, for_later, type. This method and the RestEpisode reader can call each
     * other, because a show holds episodes and an episode holds a show, so nested data is rebuilt
     * depth first in the same order it was written.
     */
    private RestShow readcom_lantatia_tvshowtime_model_RestShow(Parcel parcel$$10) {
        RestShow restShow$$0 = new RestShow();
        // Nullable booleans take two ints when present: a non-negative marker, then 1 for true and
        // any other value for false. Evaluation order matters, because the second readInt runs
        // only on the non-null branch. Example: ints 1, 1 give true; 1, 0 give false; -1 gives
        // null and leaves the next value for name.
        restShow$$0 .archived = ((parcel$$10 .readInt() < 0)?null:((parcel$$10 .readInt() == 1)?true:false));
        restShow$$0 .name = parcel$$10 .readString();
        restShow$$0 .all_images = ((parcel$$10 .readInt() == -1)?null:readcom_lantatia_tvshowtime_model_RestImages(parcel$$10));
        // id is a bare int with no marker, matching the writer, so it always takes exactly one
        // int.
        restShow$$0 .id = parcel$$10 .readInt();
        restShow$$0 .followed = ((parcel$$10 .readInt() < 0)?null:((parcel$$10 .readInt() == 1)?true:false));
        restShow$$0 .favorite = ((parcel$$10 .readInt() < 0)?null:((parcel$$10 .readInt() == 1)?true:false));
        // n is the list length written by the RestShow writer, or -1 for a null list. An empty
        // list was written as 0 and comes back as an empty ArrayList, not null, because only a
        // negative count selects null.
        int n$$0 = parcel$$10 .readInt();
        ArrayList<RestEpisode> list$$0$$0;
        if (n$$0 < 0) {
            list$$0$$0 = null;
        } else {
            list$$0$$0 = new ArrayList<RestEpisode>() ;
            for (int i$$0 = 0; (i$$0 <n$$0) ; i$$0 ++) {
                // Each element has its own marker, so null entries inside the list survive the
                // round trip at their original positions. Example: ints 2, 1, then an episode's
                // fields, then -1 produce a two-element list holding that episode followed by
                // null.
                RestEpisode restEpisode$$0 = ((parcel$$10 .readInt() == -1)?null:readcom_lantatia_tvshowtime_model_RestEpisode(parcel$$10));
                list$$0$$0 .add(restEpisode$$0) ;
            }
        }
        restShow$$0 .episodes = list$$0$$0;
        restShow$$0 .for_later = ((parcel$$10 .readInt() < 0)?null:((parcel$$10 .readInt() == 1)?true:false));
        restShow$$0 .type = parcel$$10 .readString();
        return restShow$$0;
    }

    /**
     * Reads two optional nested objects, fanart then poster, each behind a -1/1 marker. Either can
     * be null on its own, and the order must match the RestImages writer.
     */
    private RestImages readcom_lantatia_tvshowtime_model_RestImages(Parcel parcel$$11) {
        RestImages restImages$$0 = new RestImages();
        restImages$$0 .fanart = ((parcel$$11 .readInt() == -1)?null:readcom_lantatia_tvshowtime_model_RestImageFanart(parcel$$11));
        restImages$$0 .poster = ((parcel$$11 .readInt() == -1)?null:readcom_lantatia_tvshowtime_model_RestImagePoster(parcel$$11));
        return restImages$$0;
    }

    /**
     * Reads a single string. Strings throughout this class are read and written directly with
     * readString and writeString, with no extra -1/1 marker around them.
     */
    private RestImageFanart readcom_lantatia_tvshowtime_model_RestImageFanart(Parcel parcel$$12) {
        RestImageFanart restImageFanart$$0 = new RestImageFanart();
        restImageFanart$$0 .very_big = parcel$$12 .readString();
        return restImageFanart$$0;
    }

    /**
     * Reads retina_small then large, the same order the poster writer uses. Swapping them would
     * silently exchange the two values rather than fail.
     */
    private RestImagePoster readcom_lantatia_tvshowtime_model_RestImagePoster(Parcel parcel$$13) {
        RestImagePoster restImagePoster$$0 = new RestImagePoster();
        restImagePoster$$0 .retina_small = parcel$$13 .readString();
        restImagePoster$$0 .large = parcel$$13 .readString();
        return restImagePoster$$0;
    }

    /**
     * Rebuilds a RestEpisode in exactly the order its writer emits. This includes seven
     * collections: videoclips, quotes, cast, comments, popular_memes, screencaps and tags. It
     * recurses into RestShow for show and into RestVideoClip and RestComment for their elements,
     * and those can in turn read further episodes, so the whole nested graph is consumed depth
     * first.
     */
    private RestEpisode readcom_lantatia_tvshowtime_model_RestEpisode(Parcel parcel$$14) {
        RestEpisode restEpisode$$1 = new RestEpisode();
        // Boxed Integer fields use a marker-then-value pair. A negative marker gives null and
        // consumes one int; otherwise the next int is the value. Example: ints 1, 42 give
        // nb_comments = 42. Ints -1 give null, and the following int is then the marker for
        // mean_rate.
        restEpisode$$1 .nb_comments = ((parcel$$14 .readInt() < 0)?null:parcel$$14 .readInt());
        // mean_rate's marker is an int but its value is read with readFloat, matching writeFloat
        // in the writer. The type used for each value slot has to agree with the writer, not just
        // the order.
        restEpisode$$1 .mean_rate = ((parcel$$14 .readInt() < 0)?null:parcel$$14 .readFloat());
        restEpisode$$1 .has_screencaps = ((parcel$$14 .readInt() < 0)?null:((parcel$$14 .readInt() == 1)?true:false));
        restEpisode$$1 .imdb_id = parcel$$14 .readString();
        restEpisode$$1 .tweet_id = parcel$$14 .readString();
        // show is read through the RestShow reader, which may itself read a list of episodes and
        // so re-enter this method for each of them.
        restEpisode$$1 .show = ((parcel$$14 .readInt() == -1)?null:readcom_lantatia_tvshowtime_model_RestShow(parcel$$14));
        restEpisode$$1 .itunes_price = parcel$$14 .readString();
        restEpisode$$1 .absolute_number = ((parcel$$14 .readInt() < 0)?null:parcel$$14 .readInt());
        restEpisode$$1 .trailer_medium_url = parcel$$14 .readString();
        restEpisode$$1 .seen = ((parcel$$14 .readInt() < 0)?null:((parcel$$14 .readInt() == 1)?true:false));
        // Count for the videoclips list, or -1 for null. The same count-then-elements shape
        // repeats for quotes, cast, comments, popular_memes, screencaps and tags below.
        int n$$1 = parcel$$14 .readInt();
        ArrayList<RestVideoClip> list$$1$$0;
        if (n$$1 < 0) {
            list$$1$$0 = null;
        } else {
            list$$1$$0 = new ArrayList<RestVideoClip>() ;
            for (int i$$1 = 0; (i$$1 <n$$1) ; i$$1 ++) {
                // Each video clip is behind its own marker. A non-null clip is read by the
                // RestVideoClip reader, which brings along its own comments, replies and likes.
                RestVideoClip restVideoClip$$0 = ((parcel$$14 .readInt() == -1)?null:readcom_lantatia_tvshowtime_model_RestVideoClip(parcel$$14));
                list$$1$$0 .add(restVideoClip$$0) ;
            }
        }
        restEpisode$$1 .videoclips = list$$1$$0;
        restEpisode$$1 .network = parcel$$14 .readString();
        int n$$2 = parcel$$14 .readInt();
        ArrayList<RestQuote> list$$2$$0;
        if (n$$2 < 0) {
            list$$2$$0 = null;
        } else {
            list$$2$$0 = new ArrayList<RestQuote>() ;
            for (int i$$2 = 0; (i$$2 <n$$2) ; i$$2 ++) {
                // Quotes are RestQuote objects with a start value and text. The tags further down
                // are plain strings with no per-element marker.
                RestQuote restQuote$$0 = ((parcel$$14 .readInt() == -1)?null:readcom_lantatia_tvshowtime_model_RestQuote(parcel$$14));
                list$$2$$0 .add(restQuote$$0) ;
            }
        }
        restEpisode$$1 .quotes = list$$2$$0;
        restEpisode$$1 .trailer = parcel$$14 .readString();
        restEpisode$$1 .number = ((parcel$$14 .readInt() < 0)?null:parcel$$14 .readInt());
        int n$$3 = parcel$$14 .readInt();
        ArrayList<RestActor> list$$3$$0;
        if (n$$3 < 0) {
            list$$3$$0 = null;
        } else {
            list$$3$$0 = new ArrayList<RestActor>() ;
            for (int i$$3 = 0; (i$$3 <n$$3) ; i$$3 ++) {
                // cast elements are RestActor objects. The same actor reader is used further down
                // for voted_actor, which is a single optional actor rather than a list.
                RestActor restActor$$0 = ((parcel$$14 .readInt() == -1)?null:readcom_lantatia_tvshowtime_model_RestActor(parcel$$14));
                list$$3$$0 .add(restActor$$0) ;
            }
        }
        restEpisode$$1 .cast = list$$3$$0;
        // file is an optional RestFile behind a -1/1 marker. When present, its fields follow
        // directly in the order of the RestFile writer.
        restEpisode$$1 .file = ((parcel$$14 .readInt() == -1)?null:readcom_lantatia_tvshowtime_model_RestFile(parcel$$14));
        restEpisode$$1 .nb_unread_comments = ((parcel$$14 .readInt() < 0)?null:parcel$$14 .readInt());
        // Dates go through Parcel's Serializable support with no -1/1 marker, and the result is
        // cast back to Date. The writer calls writeSerializable at the same position, between
        // nb_unread_comments and id.
        restEpisode$$1 .last_comment_read_date = ((Date) parcel$$14 .readSerializable());
        // id is a bare int in both the reader and the writer. It sits between
        // last_comment_read_date and air_time, so moving it in only one of the two methods would
        // misread every field after it.
        restEpisode$$1 .id = parcel$$14 .readInt();
        restEpisode$$1 .air_time = parcel$$14 .readString();
        restEpisode$$1 .trailer_image = parcel$$14 .readString();
        restEpisode$$1 .voted_actor = ((parcel$$14 .readInt() == -1)?null:readcom_lantatia_tvshowtime_model_RestActor(parcel$$14));
        restEpisode$$1 .displayed = ((parcel$$14 .readInt() < 0)?null:((parcel$$14 .readInt() == 1)?true:false));
        restEpisode$$1 .overview = parcel$$14 .readString();
        int n$$4 = parcel$$14 .readInt();
        ArrayList<RestComment> list$$4$$0;
        if (n$$4 < 0) {
            list$$4$$0 = null;
        } else {
            list$$4$$0 = new ArrayList<RestComment>() ;
            for (int i$$4 = 0; (i$$4 <n$$4) ; i$$4 ++) {
                // Each comment element is read by the RestComment reader, which reads its own
                // replies list by calling itself, so nested reply threads come back intact.
                RestComment restComment$$0 = ((parcel$$14 .readInt() == -1)?null:readcom_lantatia_tvshowtime_model_RestComment(parcel$$14));
                list$$4$$0 .add(restComment$$0) ;
            }
        }
        restEpisode$$1 .comments = list$$4$$0;
        restEpisode$$1 .trailer_720p_url = parcel$$14 .readString();
        restEpisode$$1 .is_new = ((parcel$$14 .readInt() < 0)?null:((parcel$$14 .readInt() == 1)?true:false));
        restEpisode$$1 .director = parcel$$14 .readString();
        restEpisode$$1 .fb_action_id = parcel$$14 .readString();
        int n$$5 = parcel$$14 .readInt();
        ArrayList<RestFunImage> list$$5$$0;
        if (n$$5 < 0) {
            list$$5$$0 = null;
        } else {
            list$$5$$0 = new ArrayList<RestFunImage>() ;
            for (int i$$5 = 0; (i$$5 <n$$5) ; i$$5 ++) {
                // popular_memes elements are RestFunImage objects. Each one carries a SparseArray
                // of captions and a list of quote strings, both read inside the RestFunImage
                // reader.
                RestFunImage restFunImage$$0 = ((parcel$$14 .readInt() == -1)?null:readcom_lantatia_tvshowtime_model_RestFunImage(parcel$$14));
                list$$5$$0 .add(restFunImage$$0) ;
            }
        }
        restEpisode$$1 .popular_memes = list$$5$$0;
        restEpisode$$1 .season_number = ((parcel$$14 .readInt() < 0)?null:parcel$$14 .readInt());
        restEpisode$$1 .nb_friends_watching = ((parcel$$14 .readInt() < 0)?null:parcel$$14 .readInt());
        // all_images is the same RestImages structure used by RestShow and RestStoryComplement,
        // read through the shared reader.
        restEpisode$$1 .all_images = ((parcel$$14 .readInt() == -1)?null:readcom_lantatia_tvshowtime_model_RestImages(parcel$$14));
        int n$$6 = parcel$$14 .readInt();
        ArrayList<RestScreencap> list$$6$$0;
        if (n$$6 < 0) {
            list$$6$$0 = null;
        } else {
            list$$6$$0 = new ArrayList<RestScreencap>() ;
            for (int i$$6 = 0; (i$$6 <n$$6) ; i$$6 ++) {
                // Screencaps are read by the RestScreencap reader, which shares the captions
                // sparse array and quotes list layout with RestFunImage.
                RestScreencap restScreencap$$0 = ((parcel$$14 .readInt() == -1)?null:readcom_lantatia_tvshowtime_model_RestScreencap(parcel$$14));
                list$$6$$0 .add(restScreencap$$0) ;
            }
        }
        restEpisode$$1 .screencaps = list$$6$$0;
        restEpisode$$1 .url = parcel$$14 .readString();
        int n$$7 = parcel$$14 .readInt();
        ArrayList<String> list$$7$$0;
        if (n$$7 < 0) {
            list$$7$$0 = null;
        } else {
            list$$7$$0 = new ArrayList<String>() ;
            for (int i$$7 = 0; (i$$7 <n$$7) ; i$$7 ++) {
                // String lists have no per-element marker: each element is a single readString,
                // matching the tags loop in the writer that calls writeString for each element.
                String string$$0 = parcel$$14 .readString();
                list$$7$$0 .add(string$$0) ;
            }
        }
        restEpisode$$1 .tags = list$$7$$0;
        restEpisode$$1 .air_date = parcel$$14 .readString();
        restEpisode$$1 .trailer_1080p_url = parcel$$14 .readString();
        restEpisode$$1 .itunes_url = parcel$$14 .readString();
        // emotion is an optional RestEmotion. When present, it holds times_felt, name and a bare
        // int id.
        restEpisode$$1 .emotion = ((parcel$$14 .readInt() == -1)?null:readcom_lantatia_tvshowtime_model_RestEmotion(parcel$$14));
        restEpisode$$1 .nb_viewers = ((parcel$$14 .readInt() < 0)?null:parcel$$14 .readInt());
        restEpisode$$1 .name = parcel$$14 .readString();
        // Second Date field, again read through readSerializable with no -1/1 marker. It sits
        // between name and writer, as in the RestEpisode writer.
        restEpisode$$1 .seen_date = ((Date) parcel$$14 .readSerializable());
        restEpisode$$1 .writer = parcel$$14 .readString();
        restEpisode$$1 .type = parcel$$14 .readString();
        return restEpisode$$1;
    }

    /**
     * Reads a video clip. duration, nb_comments, thumbnail, nb_views, a comments list,
     * start_timestamp, share_url, name, position and url come first. From total_comments onward,
     * it reads the same run of fields in the same order as the RestComment reader, ending with
     * likes and type. Any change to that shared run has to be made in all four comment and clip
     * readers and writers.
     */
    private RestVideoClip readcom_lantatia_tvshowtime_model_RestVideoClip(Parcel parcel$$15) {
        RestVideoClip restVideoClip$$1 = new RestVideoClip();
        restVideoClip$$1 .duration = ((parcel$$15 .readInt() < 0)?null:parcel$$15 .readInt());
        restVideoClip$$1 .nb_comments = ((parcel$$15 .readInt() < 0)?null:parcel$$15 .readInt());
        restVideoClip$$1 .thumbnail = parcel$$15 .readString();
        restVideoClip$$1 .nb_views = ((parcel$$15 .readInt() < 0)?null:parcel$$15 .readInt());
        // Count for this clip's comments list, or -1 for null. The elements are RestComment
        // objects read with per-element markers, like the other object lists.
        int n$$8 = parcel$$15 .readInt();
        ArrayList<RestComment> list$$8$$0;
        if (n$$8 < 0) {
            list$$8$$0 = null;
        } else {
            list$$8$$0 = new ArrayList<RestComment>() ;
            for (int i$$8 = 0; (i$$8 <n$$8) ; i$$8 ++) {
                RestComment restComment$$1 = ((parcel$$15 .readInt() == -1)?null:readcom_lantatia_tvshowtime_model_RestComment(parcel$$15));
                list$$8$$0 .add(restComment$$1) ;
            }
        }
        restVideoClip$$1 .comments = list$$8$$0;
        restVideoClip$$1 .start_timestamp = ((parcel$$15 .readInt() < 0)?null:parcel$$15 .readInt());
        restVideoClip$$1 .share_url = parcel$$15 .readString();
        restVideoClip$$1 .name = parcel$$15 .readString();
        restVideoClip$$1 .position = ((parcel$$15 .readInt() < 0)?null:parcel$$15 .readInt());
        restVideoClip$$1 .url = parcel$$15 .readString();
        restVideoClip$$1 .total_comments = ((parcel$$15 .readInt() < 0)?null:parcel$$15 .readInt());
        // image is an optional RestMeme, which holds several URL strings plus nullable float width
        // and height.
        restVideoClip$$1 .image = ((parcel$$15 .readInt() == -1)?null:readcom_lantatia_tvshowtime_model_RestMeme(parcel$$15));
        restVideoClip$$1 .featured = ((parcel$$15 .readInt() < 0)?null:((parcel$$15 .readInt() == 1)?true:false));
        restVideoClip$$1 .read = ((parcel$$15 .readInt() < 0)?null:((parcel$$15 .readInt() == 1)?true:false));
        restVideoClip$$1 .replied = ((parcel$$15 .readInt() < 0)?null:((parcel$$15 .readInt() == 1)?true:false));
        // profile and user, read further down, are both optional RestUser objects, and each can
        // pull in shows, stats and lists.
        restVideoClip$$1 .profile = ((parcel$$15 .readInt() == -1)?null:readcom_lantatia_tvshowtime_model_RestUser(parcel$$15));
        restVideoClip$$1 .is_spoiler = ((parcel$$15 .readInt() < 0)?null:((parcel$$15 .readInt() == 1)?true:false));
        restVideoClip$$1 .show = ((parcel$$15 .readInt() == -1)?null:readcom_lantatia_tvshowtime_model_RestShow(parcel$$15));
        restVideoClip$$1 .comment_date = ((Date) parcel$$15 .readSerializable());
        // episode re-enters the RestEpisode reader. Clips inside an episode can therefore hold
        // another episode, and the parcel holds each nested copy in full.
        restVideoClip$$1 .episode = ((parcel$$15 .readInt() == -1)?null:readcom_lantatia_tvshowtime_model_RestEpisode(parcel$$15));
        restVideoClip$$1 .unappropriate_count = ((parcel$$15 .readInt() < 0)?null:parcel$$15 .readInt());
        restVideoClip$$1 .content = parcel$$15 .readString();
        restVideoClip$$1 .extended_content = ((parcel$$15 .readInt() == -1)?null:readcom_lantatia_tvshowtime_model_RestExtendedContent(parcel$$15));
        restVideoClip$$1 .spoiler_count = ((parcel$$15 .readInt() < 0)?null:parcel$$15 .readInt());
        restVideoClip$$1 .liked = ((parcel$$15 .readInt() < 0)?null:((parcel$$15 .readInt() == 1)?true:false));
        restVideoClip$$1 .nb_replies = ((parcel$$15 .readInt() < 0)?null:parcel$$15 .readInt());
        restVideoClip$$1 .nb_likes = ((parcel$$15 .readInt() < 0)?null:parcel$$15 .readInt());
        // replies is a second RestComment list, separate from comments above. Both use the same
        // count, marker and element layout.
        int n$$9 = parcel$$15 .readInt();
        ArrayList<RestComment> list$$9$$0;
        if (n$$9 < 0) {
            list$$9$$0 = null;
        } else {
            list$$9$$0 = new ArrayList<RestComment>() ;
            for (int i$$9 = 0; (i$$9 <n$$9) ; i$$9 ++) {
                RestComment restComment$$2 = ((parcel$$15 .readInt() == -1)?null:readcom_lantatia_tvshowtime_model_RestComment(parcel$$15));
                list$$9$$0 .add(restComment$$2) ;
            }
        }
        restVideoClip$$1 .replies = list$$9$$0;
        restVideoClip$$1 .translation = parcel$$15 .readString();
        restVideoClip$$1 .reported = ((parcel$$15 .readInt() < 0)?null:((parcel$$15 .readInt() == 1)?true:false));
        restVideoClip$$1 .meme_id = ((parcel$$15 .readInt() < 0)?null:parcel$$15 .readInt());
        // Here id is a String read with readString, unlike the bare int ids of RestShow,
        // RestEpisode and RestUser. The reader must use the same call the writer used.
        restVideoClip$$1 .id = parcel$$15 .readString();
        restVideoClip$$1 .user = ((parcel$$15 .readInt() == -1)?null:readcom_lantatia_tvshowtime_model_RestUser(parcel$$15));
        int n$$10 = parcel$$15 .readInt();
        ArrayList<RestLike> list$$10$$0;
        if (n$$10 < 0) {
            list$$10$$0 = null;
        } else {
            list$$10$$0 = new ArrayList<RestLike>() ;
            for (int i$$10 = 0; (i$$10 <n$$10) ; i$$10 ++) {
                // Each like is a RestLike holding an optional user and a Date, read through the
                // RestLike reader.
                RestLike restLike$$0 = ((parcel$$15 .readInt() == -1)?null:readcom_lantatia_tvshowtime_model_RestLike(parcel$$15));
                list$$10$$0 .add(restLike$$0) ;
            }
        }
        restVideoClip$$1 .likes = list$$10$$0;
        restVideoClip$$1 .type = parcel$$15 .readString();
        return restVideoClip$$1;
    }

    /**
     * Reads a comment with the same field run that a video clip uses from total_comments onward.
     * replies is a list of RestComment objects read by calling this same method for each element,
     * so a reply tree of any depth is rebuilt depth first.
     */
    private RestComment readcom_lantatia_tvshowtime_model_RestComment(Parcel parcel$$16) {
        RestComment restComment$$3 = new RestComment();
        restComment$$3 .total_comments = ((parcel$$16 .readInt() < 0)?null:parcel$$16 .readInt());
        restComment$$3 .image = ((parcel$$16 .readInt() == -1)?null:readcom_lantatia_tvshowtime_model_RestMeme(parcel$$16));
        restComment$$3 .featured = ((parcel$$16 .readInt() < 0)?null:((parcel$$16 .readInt() == 1)?true:false));
        restComment$$3 .read = ((parcel$$16 .readInt() < 0)?null:((parcel$$16 .readInt() == 1)?true:false));
        restComment$$3 .replied = ((parcel$$16 .readInt() < 0)?null:((parcel$$16 .readInt() == 1)?true:false));
        restComment$$3 .profile = ((parcel$$16 .readInt() == -1)?null:readcom_lantatia_tvshowtime_model_RestUser(parcel$$16));
        restComment$$3 .is_spoiler = ((parcel$$16 .readInt() < 0)?null:((parcel$$16 .readInt() == 1)?true:false));
        restComment$$3 .show = ((parcel$$16 .readInt() == -1)?null:readcom_lantatia_tvshowtime_model_RestShow(parcel$$16));
        // comment_date is a Date read through readSerializable without a -1/1 marker, at the same
        // spot where the writer calls writeSerializable.
        restComment$$3 .comment_date = ((Date) parcel$$16 .readSerializable());
        // episode re-enters the RestEpisode reader, so a comment can carry a full episode,
        // including that episode's own comments.
        restComment$$3 .episode = ((parcel$$16 .readInt() == -1)?null:readcom_lantatia_tvshowtime_model_RestEpisode(parcel$$16));
        restComment$$3 .unappropriate_count = ((parcel$$16 .readInt() < 0)?null:parcel$$16 .readInt());
        restComment$$3 .content = parcel$$16 .readString();
        restComment$$3 .extended_content = ((parcel$$16 .readInt() == -1)?null:readcom_lantatia_tvshowtime_model_RestExtendedContent(parcel$$16));
        restComment$$3 .spoiler_count = ((parcel$$16 .readInt() < 0)?null:parcel$$16 .readInt());
        restComment$$3 .liked = ((parcel$$16 .readInt() < 0)?null:((parcel$$16 .readInt() == 1)?true:false));
        restComment$$3 .nb_replies = ((parcel$$16 .readInt() < 0)?null:parcel$$16 .readInt());
        restComment$$3 .nb_likes = ((parcel$$16 .readInt() < 0)?null:parcel$$16 .readInt());
        int n$$11 = parcel$$16 .readInt();
        ArrayList<RestComment> list$$11$$0;
        if (n$$11 < 0) {
            list$$11$$0 = null;
        } else {
            list$$11$$0 = new ArrayList<RestComment>() ;
            for (int i$$11 = 0; (i$$11 <n$$11) ; i$$11 ++) {
                // Recursive call for each reply. Nesting depth is bounded only by what was
                // written, and every nested comment is fully read before the next reply of this
                // comment starts.
                RestComment restComment$$4 = ((parcel$$16 .readInt() == -1)?null:readcom_lantatia_tvshowtime_model_RestComment(parcel$$16));
                list$$11$$0 .add(restComment$$4) ;
            }
        }
        restComment$$3 .replies = list$$11$$0;
        restComment$$3 .translation = parcel$$16 .readString();
        restComment$$3 .reported = ((parcel$$16 .readInt() < 0)?null:((parcel$$16 .readInt() == 1)?true:false));
        restComment$$3 .meme_id = ((parcel$$16 .readInt() < 0)?null:parcel$$16 .readInt());
        // id is a String here, read with readString, matching writeString in the RestComment
        // writer.
        restComment$$3 .id = parcel$$16 .readString();
        restComment$$3 .user = ((parcel$$16 .readInt() == -1)?null:readcom_lantatia_tvshowtime_model_RestUser(parcel$$16));
        int n$$12 = parcel$$16 .readInt();
        ArrayList<RestLike> list$$12$$0;
        if (n$$12 < 0) {
            list$$12$$0 = null;
        } else {
            list$$12$$0 = new ArrayList<RestLike>() ;
            for (int i$$12 = 0; (i$$12 <n$$12) ; i$$12 ++) {
                RestLike restLike$$1 = ((parcel$$16 .readInt() == -1)?null:readcom_lantatia_tvshowtime_model_RestLike(parcel$$16));
                list$$12$$0 .add(restLike$$1) ;
            }
        }
        restComment$$3 .likes = list$$12$$0;
        // type is the last value of a comment. After it, the caller's next read begins, for
        // example the next list element or the field that follows in the parent.
        restComment$$3 .type = parcel$$16 .readString();
        return restComment$$3;
    }

    /**
     * Reads seven strings and two optional floats. width sits between clean_version_url and
     * medium_url, and height comes last. The float values use readFloat after an int marker.
     */
    private RestMeme readcom_lantatia_tvshowtime_model_RestMeme(Parcel parcel$$17) {
        RestMeme restMeme$$0 = new RestMeme();
        restMeme$$0 .clean_version_medium_url = parcel$$17 .readString();
        restMeme$$0 .clean_version_small_url = parcel$$17 .readString();
        restMeme$$0 .small_url = parcel$$17 .readString();
        restMeme$$0 .clean_version_url = parcel$$17 .readString();
        restMeme$$0 .width = ((parcel$$17 .readInt() < 0)?null:parcel$$17 .readFloat());
        restMeme$$0 .medium_url = parcel$$17 .readString();
        restMeme$$0 .type = parcel$$17 .readString();
        restMeme$$0 .url = parcel$$17 .readString();
        restMeme$$0 .height = ((parcel$$17 .readInt() < 0)?null:parcel$$17 .readFloat());
        return restMeme$$0;
    }

    /**
     * Reads a user, including favorite_character (a RestActor), a shows list, optional stats,
     * all_images as RestUserImages, and a lists list. Each RestList entry can hold a user again,
     * so this method and the RestList reader can call each other.
     */
    private RestUser readcom_lantatia_tvshowtime_model_RestUser(Parcel parcel$$18) {
        RestUser restUser$$1 = new RestUser();
        restUser$$1 .snapchat_name = parcel$$18 .readString();
        restUser$$1 .birthday = parcel$$18 .readString();
        restUser$$1 .profile_privacy = parcel$$18 .readString();
        restUser$$1 .gender = parcel$$18 .readString();
        // public_profile and is_super_contributor are nullable booleans: a marker, then 1 for true
        // or another value for false.
        restUser$$1 .public_profile = ((parcel$$18 .readInt() < 0)?null:((parcel$$18 .readInt() == 1)?true:false));
        restUser$$1 .bio = parcel$$18 .readString();
        restUser$$1 .cover = parcel$$18 .readString();
        restUser$$1 .is_super_contributor = ((parcel$$18 .readInt() < 0)?null:((parcel$$18 .readInt() == 1)?true:false));
        restUser$$1 .favorite_character = ((parcel$$18 .readInt() == -1)?null:readcom_lantatia_tvshowtime_model_RestActor(parcel$$18));
        int n$$13 = parcel$$18 .readInt();
        ArrayList<RestShow> list$$13$$0;
        if (n$$13 < 0) {
            list$$13$$0 = null;
        } else {
            list$$13$$0 = new ArrayList<RestShow>() ;
            for (int i$$13 = 0; (i$$13 <n$$13) ; i$$13 ++) {
                RestShow restShow$$1 = ((parcel$$18 .readInt() == -1)?null:readcom_lantatia_tvshowtime_model_RestShow(parcel$$18));
                list$$13$$0 .add(restShow$$1) ;
            }
        }
        restUser$$1 .shows = list$$13$$0;
        restUser$$1 .twitter_name = parcel$$18 .readString();
        // events_flush_interval is a nullable Integer using the marker-then-value pair. A negative
        // marker means null and no value int follows.
        restUser$$1 .events_flush_interval = ((parcel$$18 .readInt() < 0)?null:parcel$$18 .readInt());
        // stats is an optional RestStats. When present, it contributes between sixteen and
        // thirty-two ints, depending on how many of its fields are null.
        restUser$$1 .stats = ((parcel$$18 .readInt() == -1)?null:readcom_lantatia_tvshowtime_model_RestStats(parcel$$18));
        restUser$$1 .youtube_channel = parcel$$18 .readString();
        // id is a bare int with no marker, read between youtube_channel and vine_name as the
        // writer orders them.
        restUser$$1 .id = parcel$$18 .readInt();
        restUser$$1 .vine_name = parcel$$18 .readString();
        restUser$$1 .image = parcel$$18 .readString();
        restUser$$1 .website = parcel$$18 .readString();
        // Users use RestUserImages, a different type from the RestImages used by shows and
        // episodes. It holds only a small string.
        restUser$$1 .all_images = ((parcel$$18 .readInt() == -1)?null:readcom_lantatia_tvshowtime_model_RestUserImages(parcel$$18));
        int n$$14 = parcel$$18 .readInt();
        ArrayList<RestList> list$$14$$0;
        if (n$$14 < 0) {
            list$$14$$0 = null;
        } else {
            list$$14$$0 = new ArrayList<RestList>() ;
            for (int i$$14 = 0; (i$$14 <n$$14) ; i$$14 ++) {
                // Each list entry is a RestList, which reads its own shows list and an optional
                // user.
                RestList restList$$0 = ((parcel$$18 .readInt() == -1)?null:readcom_lantatia_tvshowtime_model_RestList(parcel$$18));
                list$$14$$0 .add(restList$$0) ;
            }
        }
        restUser$$1 .lists = list$$14$$0;
        restUser$$1 .name = parcel$$18 .readString();
        restUser$$1 .facebook_name = parcel$$18 .readString();
        restUser$$1 .instagram_name = parcel$$18 .readString();
        restUser$$1 .public_email = parcel$$18 .readString();
        // nb_friends_to_confirm is the last nullable int before type, the final value of a user.
        restUser$$1 .nb_friends_to_confirm = ((parcel$$18 .readInt() < 0)?null:parcel$$18 .readInt());
        restUser$$1 .type = parcel$$18 .readString();
        return restUser$$1;
    }

    /**
     * Reads an actor. images and show are optional nested objects; id is a bare int, while
     * actor_id and nb_votes are nullable ints with markers. show re-enters the RestShow reader, so
     * an actor inside an episode's cast can carry a whole show.
     */
    private RestActor readcom_lantatia_tvshowtime_model_RestActor(Parcel parcel$$19) {
        RestActor restActor$$1 = new RestActor();
        restActor$$1 .images = ((parcel$$19 .readInt() == -1)?null:readcom_lantatia_tvshowtime_model_RestActorImages(parcel$$19));
        restActor$$1 .role = parcel$$19 .readString();
        restActor$$1 .name = parcel$$19 .readString();
        restActor$$1 .show = ((parcel$$19 .readInt() == -1)?null:readcom_lantatia_tvshowtime_model_RestShow(parcel$$19));
        restActor$$1 .id = parcel$$19 .readInt();
        restActor$$1 .actor_id = ((parcel$$19 .readInt() < 0)?null:parcel$$19 .readInt());
        restActor$$1 .nb_votes = ((parcel$$19 .readInt() < 0)?null:parcel$$19 .readInt());
        restActor$$1 .one_word_role = parcel$$19 .readString();
        return restActor$$1;
    }

    /**
     * Reads one optional poster behind a -1/1 marker. An images object with a null poster still
     * exists and takes only the single -1.
     */
    private RestActorImages readcom_lantatia_tvshowtime_model_RestActorImages(Parcel parcel$$20) {
        RestActorImages restActorImages$$0 = new RestActorImages();
        restActorImages$$0 .poster = ((parcel$$20 .readInt() == -1)?null:readcom_lantatia_tvshowtime_model_RestActorImagePoster(parcel$$20));
        return restActorImages$$0;
    }

    /**
     * Reads small then medium, the order the actor poster writer uses.
     */
    private RestActorImagePoster readcom_lantatia_tvshowtime_model_RestActorImagePoster(Parcel parcel$$21) {
        RestActorImagePoster restActorImagePoster$$0 = new RestActorImagePoster();
        restActorImagePoster$$0 .small = parcel$$21 .readString();
        restActorImagePoster$$0 .medium = parcel$$21 .readString();
        return restActorImagePoster$$0;
    }

    /**
     * Reads sixteen nullable ints, each a marker followed by a value only when present. Example: a
     * stats object with every field null takes sixteen ints, and one with every field set takes
     * thirty-two.
     */
    private RestStats readcom_lantatia_tvshowtime_model_RestStats(Parcel parcel$$22) {
        RestStats restStats$$1 = new RestStats();
        restStats$$1 .nb_comments = ((parcel$$22 .readInt() < 0)?null:parcel$$22 .readInt());
        restStats$$1 .nb_followers = ((parcel$$22 .readInt() < 0)?null:parcel$$22 .readInt());
        restStats$$1 .nb_episodes_seen = ((parcel$$22 .readInt() < 0)?null:parcel$$22 .readInt());
        restStats$$1 .nb_friends = ((parcel$$22 .readInt() < 0)?null:parcel$$22 .readInt());
        restStats$$1 .nb_episodes_to_watch = ((parcel$$22 .readInt() < 0)?null:parcel$$22 .readInt());
        restStats$$1 .time_spent = ((parcel$$22 .readInt() < 0)?null:parcel$$22 .readInt());
        restStats$$1 .nb_following = ((parcel$$22 .readInt() < 0)?null:parcel$$22 .readInt());
        restStats$$1 .nb_badges = ((parcel$$22 .readInt() < 0)?null:parcel$$22 .readInt());
        restStats$$1 .nb_reviews = ((parcel$$22 .readInt() < 0)?null:parcel$$22 .readInt());
        restStats$$1 .score = ((parcel$$22 .readInt() < 0)?null:parcel$$22 .readInt());
        restStats$$1 .nb_likes = ((parcel$$22 .readInt() < 0)?null:parcel$$22 .readInt());
        restStats$$1 .nb_shows_followed = ((parcel$$22 .readInt() < 0)?null:parcel$$22 .readInt());
        restStats$$1 .nb_memes = ((parcel$$22 .readInt() < 0)?null:parcel$$22 .readInt());
        restStats$$1 .nb_shows_to_watch = ((parcel$$22 .readInt() < 0)?null:parcel$$22 .readInt());
        restStats$$1 .most_recently_seen_show_count = ((parcel$$22 .readInt() < 0)?null:parcel$$22 .readInt());
        restStats$$1 .nb_orders = ((parcel$$22 .readInt() < 0)?null:parcel$$22 .readInt());
        return restStats$$1;
    }

    /**
     * Reads a single string, the only field of RestUserImages.
     */
    private RestUserImages readcom_lantatia_tvshowtime_model_RestUserImages(Parcel parcel$$23) {
        RestUserImages restUserImages$$0 = new RestUserImages();
        restUserImages$$0 .small = parcel$$23 .readString();
        return restUserImages$$0;
    }

    /**
     * Reads a list of shows first, then name, is_public, description, a bare int id and an
     * optional user. The user may again hold lists, so reading can alternate between this method
     * and the RestUser reader.
     */
    private RestList readcom_lantatia_tvshowtime_model_RestList(Parcel parcel$$24) {
        RestList restList$$1 = new RestList();
        // Count for the shows list, or -1 for null. Each element has its own -1/1 marker, as in
        // the other object lists.
        int n$$15 = parcel$$24 .readInt();
        ArrayList<RestShow> list$$15$$0;
        if (n$$15 < 0) {
            list$$15$$0 = null;
        } else {
            list$$15$$0 = new ArrayList<RestShow>() ;
            for (int i$$15 = 0; (i$$15 <n$$15) ; i$$15 ++) {
                RestShow restShow$$2 = ((parcel$$24 .readInt() == -1)?null:readcom_lantatia_tvshowtime_model_RestShow(parcel$$24));
                list$$15$$0 .add(restShow$$2) ;
            }
        }
        restList$$1 .shows = list$$15$$0;
        restList$$1 .name = parcel$$24 .readString();
        // is_public is a nullable boolean: a negative marker gives null; otherwise 1 means true
        // and anything else false.
        restList$$1 .is_public = ((parcel$$24 .readInt() < 0)?null:((parcel$$24 .readInt() == 1)?true:false));
        restList$$1 .description = parcel$$24 .readString();
        restList$$1 .id = parcel$$24 .readInt();
        restList$$1 .user = ((parcel$$24 .readInt() == -1)?null:readcom_lantatia_tvshowtime_model_RestUser(parcel$$24));
        return restList$$1;
    }

    /**
     * Reads extended content: mostly strings, with cover_size as an optional RestImage and
     * recommended_show as an optional RestShow, which re-enters the show reader.
     */
    private RestExtendedContent readcom_lantatia_tvshowtime_model_RestExtendedContent(Parcel parcel$$25) {
        RestExtendedContent restExtendedContent$$1 = new RestExtendedContent();
        restExtendedContent$$1 .cover = parcel$$25 .readString();
        restExtendedContent$$1 .overview = parcel$$25 .readString();
        restExtendedContent$$1 .cover_size = ((parcel$$25 .readInt() == -1)?null:readcom_lantatia_tvshowtime_model_RestImage(parcel$$25));
        restExtendedContent$$1 .logo = parcel$$25 .readString();
        restExtendedContent$$1 .title = parcel$$25 .readString();
        restExtendedContent$$1 .blog = parcel$$25 .readString();
        restExtendedContent$$1 .value = parcel$$25 .readString();
        restExtendedContent$$1 .attached_media = parcel$$25 .readString();
        restExtendedContent$$1 .url = parcel$$25 .readString();
        restExtendedContent$$1 .recommended_show = ((parcel$$25 .readInt() == -1)?null:readcom_lantatia_tvshowtime_model_RestShow(parcel$$25));
        return restExtendedContent$$1;
    }

    /**
     * Reads width, id and height as nullable ints and url as a string. url sits between id and
     * height, in the same order the RestImage writer uses.
     */
    private RestImage readcom_lantatia_tvshowtime_model_RestImage(Parcel parcel$$26) {
        RestImage restImage$$0 = new RestImage();
        restImage$$0 .width = ((parcel$$26 .readInt() < 0)?null:parcel$$26 .readInt());
        restImage$$0 .id = ((parcel$$26 .readInt() < 0)?null:parcel$$26 .readInt());
        restImage$$0 .url = parcel$$26 .readString();
        restImage$$0 .height = ((parcel$$26 .readInt() < 0)?null:parcel$$26 .readInt());
        return restImage$$0;
    }

    /**
     * Reads an optional user, then like_date through readSerializable without a -1/1 marker.
     */
    private RestLike readcom_lantatia_tvshowtime_model_RestLike(Parcel parcel$$27) {
        RestLike restLike$$1 = new RestLike();
        restLike$$1 .user = ((parcel$$27 .readInt() == -1)?null:readcom_lantatia_tvshowtime_model_RestUser(parcel$$27));
        restLike$$1 .like_date = ((Date) parcel$$27 .readSerializable());
        return restLike$$1;
    }

    /**
     * Reads start as a nullable int, then the quote text.
     */
    private RestQuote readcom_lantatia_tvshowtime_model_RestQuote(Parcel parcel$$28) {
        RestQuote restQuote$$1 = new RestQuote();
        restQuote$$1 .start = ((parcel$$28 .readInt() < 0)?null:parcel$$28 .readInt());
        restQuote$$1 .text = parcel$$28 .readString();
        return restQuote$$1;
    }

    /**
     * Reads a file record. forced_download is a nullable boolean; last_position, duration,
     * state_flag and progress are nullable ints; id is a bare int read near the end, between
     * progress and estimated_finish_time.
     */
    private RestFile readcom_lantatia_tvshowtime_model_RestFile(Parcel parcel$$29) {
        RestFile restFile$$1 = new RestFile();
        restFile$$1 .remote_error_message = parcel$$29 .readString();
        restFile$$1 .forced_download = ((parcel$$29 .readInt() < 0)?null:((parcel$$29 .readInt() == 1)?true:false));
        restFile$$1 .last_position = ((parcel$$29 .readInt() < 0)?null:parcel$$29 .readInt());
        restFile$$1 .streaming_url = parcel$$29 .readString();
        restFile$$1 .hls_url = parcel$$29 .readString();
        restFile$$1 .duration = ((parcel$$29 .readInt() < 0)?null:parcel$$29 .readInt());
        restFile$$1 .state_flag = ((parcel$$29 .readInt() < 0)?null:parcel$$29 .readInt());
        restFile$$1 .filename = parcel$$29 .readString();
        restFile$$1 .state_desc = parcel$$29 .readString();
        restFile$$1 .download_url = parcel$$29 .readString();
        restFile$$1 .progress = ((parcel$$29 .readInt() < 0)?null:parcel$$29 .readInt());
        restFile$$1 .id = parcel$$29 .readInt();
        restFile$$1 .estimated_finish_time = parcel$$29 .readString();
        restFile$$1 .remote_status_message = parcel$$29 .readString();
        return restFile$$1;
    }

    /**
     * Reads a fun image: name, image, a nullable float width, a string id, a nullable int
     * position, type, a SparseArray of captions keyed by int, a nullable float height and a list
     * of quote strings.
     */
    private RestFunImage readcom_lantatia_tvshowtime_model_RestFunImage(Parcel parcel$$30) {
        RestFunImage restFunImage$$1 = new RestFunImage();
        restFunImage$$1 .name = parcel$$30 .readString();
        restFunImage$$1 .image = parcel$$30 .readString();
        restFunImage$$1 .width = ((parcel$$30 .readInt() < 0)?null:parcel$$30 .readFloat());
        restFunImage$$1 .id = parcel$$30 .readString();
        restFunImage$$1 .position = ((parcel$$30 .readInt() < 0)?null:parcel$$30 .readInt());
        restFunImage$$1 .type = parcel$$30 .readString();
        int n$$16 = parcel$$30 .readInt();
        SparseArray<RestCaption> sparsearray$$0$$0;
        if (n$$16 < 0) {
            sparsearray$$0$$0 = null;
        } else {
            // The SparseArray is presized to the entry count, and entries are added with append.
            // The writer walks entries with keyAt, and SparseArray keeps keys in ascending order,
            // so each appended key is larger than the ones before and lands at the end.
            sparsearray$$0$$0 = new SparseArray<RestCaption>(n$$16) ;
            for (int i$$16 = 0; (i$$16 <n$$16) ; i$$16 ++) {
                // Each entry is the int key, then a marker, then the caption's fields when the
                // marker isn't -1. A null caption is still appended under its key, so the key set
                // survives even when values are null.
                int key$$0 = parcel$$30 .readInt();
                RestCaption restCaption = ((parcel$$30 .readInt() == -1)?null:readcom_lantatia_tvshowtime_model_RestCaption(parcel$$30));
                sparsearray$$0$$0 .append(key$$0, restCaption) ;
            }
        }
        restFunImage$$1 .captions = sparsearray$$0$$0;
        // height comes after the captions, so a wrong caption count would make this float read
        // from the wrong position.
        restFunImage$$1 .height = ((parcel$$30 .readInt() < 0)?null:parcel$$30 .readFloat());
        int n$$17 = parcel$$30 .readInt();
        ArrayList<String> list$$16$$0;
        if (n$$17 < 0) {
            list$$16$$0 = null;
        } else {
            list$$16$$0 = new ArrayList<String>() ;
            // The quote strings are read one readString each, with no per-element marker, as the
            // writer writes them.
            for (int i$$17 = 0; (i$$17 <n$$17) ; i$$17 ++) {
                String string$$1 = parcel$$30 .readString();
                list$$16$$0 .add(string$$1) ;
            }
        }
        restFunImage$$1 .quotes = list$$16$$0;
        return restFunImage$$1;
    }

    /**
     * Reads a caption. text_size, width_ratio, height_ratio and font_scale are nullable floats; x
     * and y are nullable ints; id is a bare int; text and font_name are strings; stroke is a
     * nullable boolean.
     */
    private RestCaption readcom_lantatia_tvshowtime_model_RestCaption(Parcel parcel$$31) {
        RestCaption restCaption$$1 = new RestCaption();
        restCaption$$1 .text_size = ((parcel$$31 .readInt() < 0)?null:parcel$$31 .readFloat());
        restCaption$$1 .x = ((parcel$$31 .readInt() < 0)?null:parcel$$31 .readInt());
        restCaption$$1 .width_ratio = ((parcel$$31 .readInt() < 0)?null:parcel$$31 .readFloat());
        restCaption$$1 .height_ratio = ((parcel$$31 .readInt() < 0)?null:parcel$$31 .readFloat());
        restCaption$$1 .font_scale = ((parcel$$31 .readInt() < 0)?null:parcel$$31 .readFloat());
        restCaption$$1 .y = ((parcel$$31 .readInt() < 0)?null:parcel$$31 .readInt());
        restCaption$$1 .id = parcel$$31 .readInt();
        restCaption$$1 .text = parcel$$31 .readString();
        restCaption$$1 .stroke = ((parcel$$31 .readInt() < 0)?null:((parcel$$31 .readInt() == 1)?true:false));
        restCaption$$1 .font_name = parcel$$31 .readString();
        return restCaption$$1;
    }

    /**
     * Reads a screencap. After cpt and timestamp, it uses the same field sequence as a fun image
     * without name: image, width, id, position, type, captions, height, quotes.
     */
    private RestScreencap readcom_lantatia_tvshowtime_model_RestScreencap(Parcel parcel$$32) {
        RestScreencap restScreencap$$1 = new RestScreencap();
        restScreencap$$1 .cpt = ((parcel$$32 .readInt() < 0)?null:parcel$$32 .readInt());
        restScreencap$$1 .timestamp = ((parcel$$32 .readInt() < 0)?null:parcel$$32 .readInt());
        restScreencap$$1 .image = parcel$$32 .readString();
        restScreencap$$1 .width = ((parcel$$32 .readInt() < 0)?null:parcel$$32 .readFloat());
        restScreencap$$1 .id = parcel$$32 .readString();
        restScreencap$$1 .position = ((parcel$$32 .readInt() < 0)?null:parcel$$32 .readInt());
        restScreencap$$1 .type = parcel$$32 .readString();
        int n$$18 = parcel$$32 .readInt();
        SparseArray<RestCaption> sparsearray$$1$$0;
        if (n$$18 < 0) {
            sparsearray$$1$$0 = null;
        } else {
            // Same captions layout as in the RestFunImage reader: the count, then for each entry a
            // key, a marker and an optional caption, appended in the ascending key order the
            // writer produced.
            sparsearray$$1$$0 = new SparseArray<RestCaption>(n$$18) ;
            for (int i$$18 = 0; (i$$18 <n$$18) ; i$$18 ++) {
                int key$$1 = parcel$$32 .readInt();
                RestCaption restCaption$$2 = ((parcel$$32 .readInt() == -1)?null:readcom_lantatia_tvshowtime_model_RestCaption(parcel$$32));
                sparsearray$$1$$0 .append(key$$1, restCaption$$2) ;
            }
        }
        restScreencap$$1 .captions = sparsearray$$1$$0;
        restScreencap$$1 .height = ((parcel$$32 .readInt() < 0)?null:parcel$$32 .readFloat());
        int n$$19 = parcel$$32 .readInt();
        ArrayList<String> list$$17$$0;
        if (n$$19 < 0) {
            list$$17$$0 = null;
        } else {
            list$$17$$0 = new ArrayList<String>() ;
            for (int i$$19 = 0; (i$$19 <n$$19) ; i$$19 ++) {
                String string$$2 = parcel$$32 .readString();
                list$$17$$0 .add(string$$2) ;
            }
        }
        restScreencap$$1 .quotes = list$$17$$0;
        return restScreencap$$1;
    }

    /**
     * Reads times_felt as a nullable int, then name, then id as a bare int.
     */
    private RestEmotion readcom_lantatia_tvshowtime_model_RestEmotion(Parcel parcel$$33) {
        RestEmotion restEmotion$$0 = new RestEmotion();
        restEmotion$$0 .times_felt = ((parcel$$33 .readInt() < 0)?null:parcel$$33 .readInt());
        restEmotion$$0 .name = parcel$$33 .readString();
        restEmotion$$0 .id = parcel$$33 .readInt();
        return restEmotion$$0;
    }

    /**
     * Writes the fields in the order the RestStoryComplement reader reads them; changing only one
     * of the two methods shifts every later value. Example: show null and all_images present
     * writes role, name, -1, 1, the images' fields, then id, type, content.
     */
    private void writecom_lantatia_tvshowtime_model_RestStoryComplement(RestStoryComplement restStoryComplement$$3, Parcel parcel$$34, int flags$$9) {
        parcel$$34 .writeString(restStoryComplement$$3 .role);
        parcel$$34 .writeString(restStoryComplement$$3 .name);
        if (restStoryComplement$$3 .show == null) {
            parcel$$34 .writeInt(-1) ;
        } else {
            parcel$$34 .writeInt(1) ;
            writecom_lantatia_tvshowtime_model_RestShow(restStoryComplement$$3 .show, parcel$$34, flags$$9);
        }
        if (restStoryComplement$$3 .all_images == null) {
            parcel$$34 .writeInt(-1) ;
        } else {
            parcel$$34 .writeInt(1) ;
            writecom_lantatia_tvshowtime_model_RestImages(restStoryComplement$$3 .all_images, parcel$$34, flags$$9);
        }
        // id is written with no marker, so its reader takes exactly one int at this position.
        parcel$$34 .writeInt(restStoryComplement$$3 .id);
        parcel$$34 .writeString(restStoryComplement$$3 .type);
        parcel$$34 .writeString(restStoryComplement$$3 .content);
    }

    /**
     * Writes a show in the order the RestShow reader expects. Nested episodes are written through
     * the RestEpisode writer, which can write another show, so output follows the object graph
     * depth first.
     */
    private void writecom_lantatia_tvshowtime_model_RestShow(RestShow restShow$$3, Parcel parcel$$35, int flags$$10) {
        if (restShow$$3 .archived == null) {
            parcel$$35 .writeInt(-1) ;
        } else {
            parcel$$35 .writeInt(1) ;
            // A present boolean becomes a 1 marker and then 1 or 0. Example: archived = false
            // writes 1, 0; archived = null writes only -1.
            parcel$$35 .writeInt(((restShow$$3 .archived)?1:0)) ;
        }
        parcel$$35 .writeString(restShow$$3 .name);
        if (restShow$$3 .all_images == null) {
            parcel$$35 .writeInt(-1) ;
        } else {
            parcel$$35 .writeInt(1) ;
            writecom_lantatia_tvshowtime_model_RestImages(restShow$$3 .all_images, parcel$$35, flags$$10);
        }
        parcel$$35 .writeInt(restShow$$3 .id);
        if (restShow$$3 .followed == null) {
            parcel$$35 .writeInt(-1) ;
        } else {
            parcel$$35 .writeInt(1) ;
            parcel$$35 .writeInt(((restShow$$3 .followed)?1:0)) ;
        }
        if (restShow$$3 .favorite == null) {
            parcel$$35 .writeInt(-1) ;
        } else {
            parcel$$35 .writeInt(1) ;
            parcel$$35 .writeInt(((restShow$$3 .favorite)?1:0)) ;
        }
        if (restShow$$3 .episodes == null) {
            parcel$$35 .writeInt(-1) ;
        } else {
            // The size is written from episodes.size() before the loop, and the loop then writes
            // exactly one marker, plus fields when non-null, per element. The reader's count-based
            // loop therefore consumes the same entries.
            parcel$$35 .writeInt(restShow$$3 .episodes.size()) ;
            for (RestEpisode restEpisode : restShow$$3 .episodes) {
                if (restEpisode == null) {
                    parcel$$35 .writeInt(-1) ;
                } else {
                    parcel$$35 .writeInt(1) ;
                    // Non-null episodes are written in full, including their own show, clips and
                    // comments, before the next element's marker.
                    writecom_lantatia_tvshowtime_model_RestEpisode(restEpisode, parcel$$35, flags$$10);
                }
            }
        }
        if (restShow$$3 .for_later == null) {
            parcel$$35 .writeInt(-1) ;
        } else {
            parcel$$35 .writeInt(1) ;
            parcel$$35 .writeInt(((restShow$$3 .for_later)?1:0)) ;
        }
        parcel$$35 .writeString(restShow$$3 .type);
    }

    /**
     * Writes fanart then poster, each behind a -1/1 marker, so either can be absent on its own.
     */
    private void writecom_lantatia_tvshowtime_model_RestImages(RestImages restImages$$1, Parcel parcel$$36, int flags$$11) {
        if (restImages$$1 .fanart == null) {
            parcel$$36 .writeInt(-1) ;
        } else {
            parcel$$36 .writeInt(1) ;
            writecom_lantatia_tvshowtime_model_RestImageFanart(restImages$$1 .fanart, parcel$$36, flags$$11);
        }
        if (restImages$$1 .poster == null) {
            parcel$$36 .writeInt(-1) ;
        } else {
            parcel$$36 .writeInt(1) ;
            writecom_lantatia_tvshowtime_model_RestImagePoster(restImages$$1 .poster, parcel$$36, flags$$11);
        }
    }

    /**
     * Writes the single very_big string.
     */
    private void writecom_lantatia_tvshowtime_model_RestImageFanart(RestImageFanart restImageFanart$$1, Parcel parcel$$37, int flags$$12) {
        parcel$$37 .writeString(restImageFanart$$1 .very_big);
    }

    /**
     * Writes retina_small then large; the poster reader depends on this order.
     */
    private void writecom_lantatia_tvshowtime_model_RestImagePoster(RestImagePoster restImagePoster$$1, Parcel parcel$$38, int flags$$13) {
        parcel$$38 .writeString(restImagePoster$$1 .retina_small);
        parcel$$38 .writeString(restImagePoster$$1 .large);
    }

    /**
     * Writes an episode in the order its reader expects: interleaved strings, marker-guarded
     * nullable numbers and booleans, nested objects, and seven collections. Adding a field means
     * adding the write and the read at the same relative position in both methods.
     */
    private void writecom_lantatia_tvshowtime_model_RestEpisode(RestEpisode restEpisode$$0, Parcel parcel$$39, int flags$$14) {
        if (restEpisode$$0 .nb_comments == null) {
            parcel$$39 .writeInt(-1) ;
        } else {
            parcel$$39 .writeInt(1) ;
            // The null check above guards the unboxing of nb_comments. Each nullable Integer,
            // Float and Boolean in these writers follows the same check-then-write pattern.
            parcel$$39 .writeInt(restEpisode$$0 .nb_comments);
        }
        if (restEpisode$$0 .mean_rate == null) {
            parcel$$39 .writeInt(-1) ;
        } else {
            parcel$$39 .writeInt(1) ;
            // mean_rate is written with writeFloat, which the reader matches with readFloat after
            // the marker.
            parcel$$39 .writeFloat(restEpisode$$0 .mean_rate);
        }
        if (restEpisode$$0 .has_screencaps == null) {
            parcel$$39 .writeInt(-1) ;
        } else {
            parcel$$39 .writeInt(1) ;
            parcel$$39 .writeInt(((restEpisode$$0 .has_screencaps)?1:0)) ;
        }
        parcel$$39 .writeString(restEpisode$$0 .imdb_id);
        parcel$$39 .writeString(restEpisode$$0 .tweet_id);
        if (restEpisode$$0 .show == null) {
            parcel$$39 .writeInt(-1) ;
        } else {
            parcel$$39 .writeInt(1) ;
            writecom_lantatia_tvshowtime_model_RestShow(restEpisode$$0 .show, parcel$$39, flags$$14);
        }
        parcel$$39 .writeString(restEpisode$$0 .itunes_price);
        if (restEpisode$$0 .absolute_number == null) {
            parcel$$39 .writeInt(-1) ;
        } else {
            parcel$$39 .writeInt(1) ;
            parcel$$39 .writeInt(restEpisode$$0 .absolute_number);
        }
        parcel$$39 .writeString(restEpisode$$0 .trailer_medium_url);
        if (restEpisode$$0 .seen == null) {
            parcel$$39 .writeInt(-1) ;
        } else {
            parcel$$39 .writeInt(1) ;
            parcel$$39 .writeInt(((restEpisode$$0 .seen)?1:0)) ;
        }
        if (restEpisode$$0 .videoclips == null) {
            parcel$$39 .writeInt(-1) ;
        } else {
            // videoclips are written as a count followed by a marker and optional clip per
            // element, mirroring the reader's loop.
            parcel$$39 .writeInt(restEpisode$$0 .videoclips.size()) ;
            for (RestVideoClip restVideoClip : restEpisode$$0 .videoclips) {
                if (restVideoClip == null) {
                    parcel$$39 .writeInt(-1) ;
                } else {
                    parcel$$39 .writeInt(1) ;
                    writecom_lantatia_tvshowtime_model_RestVideoClip(restVideoClip, parcel$$39, flags$$14);
                }
            }
        }
        parcel$$39 .writeString(restEpisode$$0 .network);
        if (restEpisode$$0 .quotes == null) {
            parcel$$39 .writeInt(-1) ;
        } else {
            parcel$$39 .writeInt(restEpisode$$0 .quotes.size()) ;
            for (RestQuote restQuote : restEpisode$$0 .quotes) {
                if (restQuote == null) {
                    parcel$$39 .writeInt(-1) ;
                } else {
                    parcel$$39 .writeInt(1) ;
                    writecom_lantatia_tvshowtime_model_RestQuote(restQuote, parcel$$39, flags$$14);
                }
            }
        }
        parcel$$39 .writeString(restEpisode$$0 .trailer);
        if (restEpisode$$0 .number == null) {
            parcel$$39 .writeInt(-1) ;
        } else {
            parcel$$39 .writeInt(1) ;
            parcel$$39 .writeInt(restEpisode$$0 .number);
        }
        if (restEpisode$$0 .cast == null) {
            parcel$$39 .writeInt(-1) ;
        } else {
            parcel$$39 .writeInt(restEpisode$$0 .cast.size()) ;
            for (RestActor restActor : restEpisode$$0 .cast) {
                if (restActor == null) {
                    parcel$$39 .writeInt(-1) ;
                } else {
                    parcel$$39 .writeInt(1) ;
                    writecom_lantatia_tvshowtime_model_RestActor(restActor, parcel$$39, flags$$14);
                }
            }
        }
        if (restEpisode$$0 .file == null) {
            parcel$$39 .writeInt(-1) ;
        } else {
            parcel$$39 .writeInt(1) ;
            // A non-null file writes 1 and then every RestFile field through the file writer.
            writecom_lantatia_tvshowtime_model_RestFile(restEpisode$$0 .file, parcel$$39, flags$$14);
        }
        if (restEpisode$$0 .nb_unread_comments == null) {
            parcel$$39 .writeInt(-1) ;
        } else {
            parcel$$39 .writeInt(1) ;
            parcel$$39 .writeInt(restEpisode$$0 .nb_unread_comments);
        }
        // Dates are written with writeSerializable and no -1/1 marker, unlike the other nullable
        // objects here. The reader uses readSerializable at this same position.
        parcel$$39 .writeSerializable(restEpisode$$0 .last_comment_read_date);
        // id is written bare between last_comment_read_date and air_time, matching the reader.
        parcel$$39 .writeInt(restEpisode$$0 .id);
        parcel$$39 .writeString(restEpisode$$0 .air_time);
        parcel$$39 .writeString(restEpisode$$0 .trailer_image);
        if (restEpisode$$0 .voted_actor == null) {
            parcel$$39 .writeInt(-1) ;
        } else {
            parcel$$39 .writeInt(1) ;
            writecom_lantatia_tvshowtime_model_RestActor(restEpisode$$0 .voted_actor, parcel$$39, flags$$14);
        }
        if (restEpisode$$0 .displayed == null) {
            parcel$$39 .writeInt(-1) ;
        } else {
            parcel$$39 .writeInt(1) ;
            parcel$$39 .writeInt(((restEpisode$$0 .displayed)?1:0)) ;
        }
        parcel$$39 .writeString(restEpisode$$0 .overview);
        if (restEpisode$$0 .comments == null) {
            parcel$$39 .writeInt(-1) ;
        } else {
            parcel$$39 .writeInt(restEpisode$$0 .comments.size()) ;
            for (RestComment restComment : restEpisode$$0 .comments) {
                if (restComment == null) {
                    parcel$$39 .writeInt(-1) ;
                } else {
                    parcel$$39 .writeInt(1) ;
                    writecom_lantatia_tvshowtime_model_RestComment(restComment, parcel$$39, flags$$14);
                }
            }
        }
        parcel$$39 .writeString(restEpisode$$0 .trailer_720p_url);
        if (restEpisode$$0 .is_new == null) {
            parcel$$39 .writeInt(-1) ;
        } else {
            parcel$$39 .writeInt(1) ;
            parcel$$39 .writeInt(((restEpisode$$0 .is_new)?1:0)) ;
        }
        parcel$$39 .writeString(restEpisode$$0 .director);
        parcel$$39 .writeString(restEpisode$$0 .fb_action_id);
        if (restEpisode$$0 .popular_memes == null) {
            parcel$$39 .writeInt(-1) ;
        } else {
            parcel$$39 .writeInt(restEpisode$$0 .popular_memes.size()) ;
            for (RestFunImage restFunImage : restEpisode$$0 .popular_memes) {
                if (restFunImage == null) {
                    parcel$$39 .writeInt(-1) ;
                } else {
                    parcel$$39 .writeInt(1) ;
                    // Each non-null meme is written by the RestFunImage writer, including its
                    // captions sparse array and quote strings.
                    writecom_lantatia_tvshowtime_model_RestFunImage(restFunImage, parcel$$39, flags$$14);
                }
            }
        }
        if (restEpisode$$0 .season_number == null) {
            parcel$$39 .writeInt(-1) ;
        } else {
            parcel$$39 .writeInt(1) ;
            parcel$$39 .writeInt(restEpisode$$0 .season_number);
        }
        if (restEpisode$$0 .nb_friends_watching == null) {
            parcel$$39 .writeInt(-1) ;
        } else {
            parcel$$39 .writeInt(1) ;
            parcel$$39 .writeInt(restEpisode$$0 .nb_friends_watching);
        }
        if (restEpisode$$0 .all_images == null) {
            parcel$$39 .writeInt(-1) ;
        } else {
            parcel$$39 .writeInt(1) ;
            writecom_lantatia_tvshowtime_model_RestImages(restEpisode$$0 .all_images, parcel$$39, flags$$14);
        }
        if (restEpisode$$0 .screencaps == null) {
            parcel$$39 .writeInt(-1) ;
        } else {
            parcel$$39 .writeInt(restEpisode$$0 .screencaps.size()) ;
            for (RestScreencap restScreencap : restEpisode$$0 .screencaps) {
                if (restScreencap == null) {
                    parcel$$39 .writeInt(-1) ;
                } else {
                    parcel$$39 .writeInt(1) ;
                    writecom_lantatia_tvshowtime_model_RestScreencap(restScreencap, parcel$$39, flags$$14);
                }
            }
        }
        parcel$$39 .writeString(restEpisode$$0 .url);
        if (restEpisode$$0 .tags == null) {
            parcel$$39 .writeInt(-1) ;
        } else {
            // The tags count is written first, and then each string is written on its own with no
            // per-element marker, as the tags reader loop expects.
            parcel$$39 .writeInt(restEpisode$$0 .tags.size()) ;
            for (String string : restEpisode$$0 .tags) {
                parcel$$39 .writeString(string);
            }
        }
        parcel$$39 .writeString(restEpisode$$0 .air_date);
        parcel$$39 .writeString(restEpisode$$0 .trailer_1080p_url);
        parcel$$39 .writeString(restEpisode$$0 .itunes_url);
        if (restEpisode$$0 .emotion == null) {
            parcel$$39 .writeInt(-1) ;
        } else {
            parcel$$39 .writeInt(1) ;
            // emotion is written only when non-null, after a 1 marker.
            writecom_lantatia_tvshowtime_model_RestEmotion(restEpisode$$0 .emotion, parcel$$39, flags$$14);
        }
        if (restEpisode$$0 .nb_viewers == null) {
            parcel$$39 .writeInt(-1) ;
        } else {
            parcel$$39 .writeInt(1) ;
            parcel$$39 .writeInt(restEpisode$$0 .nb_viewers);
        }
        parcel$$39 .writeString(restEpisode$$0 .name);
        // The second Date, again through writeSerializable with no marker, between name and
        // writer.
        parcel$$39 .writeSerializable(restEpisode$$0 .seen_date);
        parcel$$39 .writeString(restEpisode$$0 .writer);
        parcel$$39 .writeString(restEpisode$$0 .type);
    }

    /**
     * Writes a video clip: its own leading fields, then from total_comments onward the same
     * sequence the RestComment writer produces, ending with likes and type.
     */
    private void writecom_lantatia_tvshowtime_model_RestVideoClip(RestVideoClip restVideoClip$$0, Parcel parcel$$40, int flags$$15) {
        if (restVideoClip$$0 .duration == null) {
            parcel$$40 .writeInt(-1) ;
        } else {
            parcel$$40 .writeInt(1) ;
            parcel$$40 .writeInt(restVideoClip$$0 .duration);
        }
        if (restVideoClip$$0 .nb_comments == null) {
            parcel$$40 .writeInt(-1) ;
        } else {
            parcel$$40 .writeInt(1) ;
            parcel$$40 .writeInt(restVideoClip$$0 .nb_comments);
        }
        parcel$$40 .writeString(restVideoClip$$0 .thumbnail);
        if (restVideoClip$$0 .nb_views == null) {
            parcel$$40 .writeInt(-1) ;
        } else {
            parcel$$40 .writeInt(1) ;
            parcel$$40 .writeInt(restVideoClip$$0 .nb_views);
        }
        if (restVideoClip$$0 .comments == null) {
            parcel$$40 .writeInt(-1) ;
        } else {
            // comments and, further down, replies are separate lists of RestComment. Each is
            // written as a count followed by a marker and optional comment per element.
            parcel$$40 .writeInt(restVideoClip$$0 .comments.size()) ;
            for (RestComment restComment : restVideoClip$$0 .comments) {
                if (restComment == null) {
                    parcel$$40 .writeInt(-1) ;
                } else {
                    parcel$$40 .writeInt(1) ;
                    writecom_lantatia_tvshowtime_model_RestComment(restComment, parcel$$40, flags$$15);
                }
            }
        }
        if (restVideoClip$$0 .start_timestamp == null) {
            parcel$$40 .writeInt(-1) ;
        } else {
            parcel$$40 .writeInt(1) ;
            parcel$$40 .writeInt(restVideoClip$$0 .start_timestamp);
        }
        parcel$$40 .writeString(restVideoClip$$0 .share_url);
        parcel$$40 .writeString(restVideoClip$$0 .name);
        if (restVideoClip$$0 .position == null) {
            parcel$$40 .writeInt(-1) ;
        } else {
            parcel$$40 .writeInt(1) ;
            parcel$$40 .writeInt(restVideoClip$$0 .position);
        }
        parcel$$40 .writeString(restVideoClip$$0 .url);
        if (restVideoClip$$0 .total_comments == null) {
            parcel$$40 .writeInt(-1) ;
        } else {
            parcel$$40 .writeInt(1) ;
            parcel$$40 .writeInt(restVideoClip$$0 .total_comments);
        }
        if (restVideoClip$$0 .image == null) {
            parcel$$40 .writeInt(-1) ;
        } else {
            parcel$$40 .writeInt(1) ;
            // The image is a RestMeme written through the meme writer, after a 1 marker.
            writecom_lantatia_tvshowtime_model_RestMeme(restVideoClip$$0 .image, parcel$$40, flags$$15);
        }
        if (restVideoClip$$0 .featured == null) {
            parcel$$40 .writeInt(-1) ;
        } else {
            parcel$$40 .writeInt(1) ;
            parcel$$40 .writeInt(((restVideoClip$$0 .featured)?1:0)) ;
        }
        if (restVideoClip$$0 .read == null) {
            parcel$$40 .writeInt(-1) ;
        } else {
            parcel$$40 .writeInt(1) ;
            parcel$$40 .writeInt(((restVideoClip$$0 .read)?1:0)) ;
        }
        if (restVideoClip$$0 .replied == null) {
            parcel$$40 .writeInt(-1) ;
        } else {
            parcel$$40 .writeInt(1) ;
            parcel$$40 .writeInt(((restVideoClip$$0 .replied)?1:0)) ;
        }
        if (restVideoClip$$0 .profile == null) {
            parcel$$40 .writeInt(-1) ;
        } else {
            parcel$$40 .writeInt(1) ;
            writecom_lantatia_tvshowtime_model_RestUser(restVideoClip$$0 .profile, parcel$$40, flags$$15);
        }
        if (restVideoClip$$0 .is_spoiler == null) {
            parcel$$40 .writeInt(-1) ;
        } else {
            parcel$$40 .writeInt(1) ;
            parcel$$40 .writeInt(((restVideoClip$$0 .is_spoiler)?1:0)) ;
        }
        if (restVideoClip$$0 .show == null) {
            parcel$$40 .writeInt(-1) ;
        } else {
            parcel$$40 .writeInt(1) ;
            writecom_lantatia_tvshowtime_model_RestShow(restVideoClip$$0 .show, parcel$$40, flags$$15);
        }
        // comment_date is written with writeSerializable and no marker, matching the reader's
        // readSerializable at this slot.
        parcel$$40 .writeSerializable(restVideoClip$$0 .comment_date);
        if (restVideoClip$$0 .episode == null) {
            parcel$$40 .writeInt(-1) ;
        } else {
            parcel$$40 .writeInt(1) ;
            // A clip's episode is written in full, so a graph where episodes hold clips that hold
            // episodes is written as nested copies, one inside another.
            writecom_lantatia_tvshowtime_model_RestEpisode(restVideoClip$$0 .episode, parcel$$40, flags$$15);
        }
        if (restVideoClip$$0 .unappropriate_count == null) {
            parcel$$40 .writeInt(-1) ;
        } else {
            parcel$$40 .writeInt(1) ;
            parcel$$40 .writeInt(restVideoClip$$0 .unappropriate_count);
        }
        parcel$$40 .writeString(restVideoClip$$0 .content);
        if (restVideoClip$$0 .extended_content == null) {
            parcel$$40 .writeInt(-1) ;
        } else {
            parcel$$40 .writeInt(1) ;
            writecom_lantatia_tvshowtime_model_RestExtendedContent(restVideoClip$$0 .extended_content, parcel$$40, flags$$15);
        }
        if (restVideoClip$$0 .spoiler_count == null) {
            parcel$$40 .writeInt(-1) ;
        } else {
            parcel$$40 .writeInt(1) ;
            parcel$$40 .writeInt(restVideoClip$$0 .spoiler_count);
        }
        if (restVideoClip$$0 .liked == null) {
            parcel$$40 .writeInt(-1) ;
        } else {
            parcel$$40 .writeInt(1) ;
            parcel$$40 .writeInt(((restVideoClip$$0 .liked)?1:0)) ;
        }
        if (restVideoClip$$0 .nb_replies == null) {
            parcel$$40 .writeInt(-1) ;
        } else {
            parcel$$40 .writeInt(1) ;
            parcel$$40 .writeInt(restVideoClip$$0 .nb_replies);
        }
        if (restVideoClip$$0 .nb_likes == null) {
            parcel$$40 .writeInt(-1) ;
        } else {
            parcel$$40 .writeInt(1) ;
            parcel$$40 .writeInt(restVideoClip$$0 .nb_likes);
        }
        if (restVideoClip$$0 .replies == null) {
            parcel$$40 .writeInt(-1) ;
        } else {
            parcel$$40 .writeInt(restVideoClip$$0 .replies.size()) ;
            for (RestComment restComment : restVideoClip$$0 .replies) {
                if (restComment == null) {
                    parcel$$40 .writeInt(-1) ;
                } else {
                    parcel$$40 .writeInt(1) ;
                    writecom_lantatia_tvshowtime_model_RestComment(restComment, parcel$$40, flags$$15);
                }
            }
        }
        parcel$$40 .writeString(restVideoClip$$0 .translation);
        if (restVideoClip$$0 .reported == null) {
            parcel$$40 .writeInt(-1) ;
        } else {
            parcel$$40 .writeInt(1) ;
            parcel$$40 .writeInt(((restVideoClip$$0 .reported)?1:0)) ;
        }
        if (restVideoClip$$0 .meme_id == null) {
            parcel$$40 .writeInt(-1) ;
        } else {
            parcel$$40 .writeInt(1) ;
            parcel$$40 .writeInt(restVideoClip$$0 .meme_id);
        }
        // id is written with writeString here, because a clip's id is a String, unlike the int ids
        // of shows and users.
        parcel$$40 .writeString(restVideoClip$$0 .id);
        if (restVideoClip$$0 .user == null) {
            parcel$$40 .writeInt(-1) ;
        } else {
            parcel$$40 .writeInt(1) ;
            writecom_lantatia_tvshowtime_model_RestUser(restVideoClip$$0 .user, parcel$$40, flags$$15);
        }
        if (restVideoClip$$0 .likes == null) {
            parcel$$40 .writeInt(-1) ;
        } else {
            parcel$$40 .writeInt(restVideoClip$$0 .likes.size()) ;
            // Each like is written as a marker, then the RestLike writer's optional user and
            // serializable date.
            for (RestLike restLike : restVideoClip$$0 .likes) {
                if (restLike == null) {
                    parcel$$40 .writeInt(-1) ;
                } else {
                    parcel$$40 .writeInt(1) ;
                    writecom_lantatia_tvshowtime_model_RestLike(restLike, parcel$$40, flags$$15);
                }
            }
        }
        parcel$$40 .writeString(restVideoClip$$0 .type);
    }

    /**
     * Writes a comment in the order the RestComment reader expects. replies are written by calling
     * this same method for each element, so a reply tree is written depth first, with each reply
     * finished before the next sibling begins.
     */
    private void writecom_lantatia_tvshowtime_model_RestComment(RestComment restComment$$5, Parcel parcel$$41, int flags$$16) {
        if (restComment$$5 .total_comments == null) {
            parcel$$41 .writeInt(-1) ;
        } else {
            parcel$$41 .writeInt(1) ;
            parcel$$41 .writeInt(restComment$$5 .total_comments);
        }
        if (restComment$$5 .image == null) {
            parcel$$41 .writeInt(-1) ;
        } else {
            parcel$$41 .writeInt(1) ;
            writecom_lantatia_tvshowtime_model_RestMeme(restComment$$5 .image, parcel$$41, flags$$16);
        }
        if (restComment$$5 .featured == null) {
            parcel$$41 .writeInt(-1) ;
        } else {
            parcel$$41 .writeInt(1) ;
            parcel$$41 .writeInt(((restComment$$5 .featured)?1:0)) ;
        }
        if (restComment$$5 .read == null) {
            parcel$$41 .writeInt(-1) ;
        } else {
            parcel$$41 .writeInt(1) ;
            parcel$$41 .writeInt(((restComment$$5 .read)?1:0)) ;
        }
        if (restComment$$5 .replied == null) {
            parcel$$41 .writeInt(-1) ;
        } else {
            parcel$$41 .writeInt(1) ;
            parcel$$41 .writeInt(((restComment$$5 .replied)?1:0)) ;
        }
        if (restComment$$5 .profile == null) {
            parcel$$41 .writeInt(-1) ;
        } else {
            parcel$$41 .writeInt(1) ;
            writecom_lantatia_tvshowtime_model_RestUser(restComment$$5 .profile, parcel$$41, flags$$16);
        }
        if (restComment$$5 .is_spoiler == null) {
            parcel$$41 .writeInt(-1) ;
        } else {
            parcel$$41 .writeInt(1) ;
            parcel$$41 .writeInt(((restComment$$5 .is_spoiler)?1:0)) ;
        }
        if (restComment$$5 .show == null) {
            parcel$$41 .writeInt(-1) ;
        } else {
            parcel$$41 .writeInt(1) ;
            writecom_lantatia_tvshowtime_model_RestShow(restComment$$5 .show, parcel$$41, flags$$16);
        }
        // comment_date is written with writeSerializable, without the -1/1 marker used for the
        // nested objects around it.
        parcel$$41 .writeSerializable(restComment$$5 .comment_date);
        if (restComment$$5 .episode == null) {
            parcel$$41 .writeInt(-1) ;
        } else {
            parcel$$41 .writeInt(1) ;
            writecom_lantatia_tvshowtime_model_RestEpisode(restComment$$5 .episode, parcel$$41, flags$$16);
        }
        if (restComment$$5 .unappropriate_count == null) {
            parcel$$41 .writeInt(-1) ;
        } else {
            parcel$$41 .writeInt(1) ;
            parcel$$41 .writeInt(restComment$$5 .unappropriate_count);
        }
        parcel$$41 .writeString(restComment$$5 .content);
        if (restComment$$5 .extended_content == null) {
            parcel$$41 .writeInt(-1) ;
        } else {
            parcel$$41 .writeInt(1) ;
            writecom_lantatia_tvshowtime_model_RestExtendedContent(restComment$$5 .extended_content, parcel$$41, flags$$16);
        }
        if (restComment$$5 .spoiler_count == null) {
            parcel$$41 .writeInt(-1) ;
        } else {
            parcel$$41 .writeInt(1) ;
            parcel$$41 .writeInt(restComment$$5 .spoiler_count);
        }
        if (restComment$$5 .liked == null) {
            parcel$$41 .writeInt(-1) ;
        } else {
            parcel$$41 .writeInt(1) ;
            parcel$$41 .writeInt(((restComment$$5 .liked)?1:0)) ;
        }
        if (restComment$$5 .nb_replies == null) {
            parcel$$41 .writeInt(-1) ;
        } else {
            parcel$$41 .writeInt(1) ;
            parcel$$41 .writeInt(restComment$$5 .nb_replies);
        }
        if (restComment$$5 .nb_likes == null) {
            parcel$$41 .writeInt(-1) ;
        } else {
            parcel$$41 .writeInt(1) ;
            parcel$$41 .writeInt(restComment$$5 .nb_likes);
        }
        if (restComment$$5 .replies == null) {
            parcel$$41 .writeInt(-1) ;
        } else {
            parcel$$41 .writeInt(restComment$$5 .replies.size()) ;
            // Recursive call per reply. Its output, including that reply's own replies, precedes
            // the next sibling's marker.
            for (RestComment restComment$$6 : restComment$$5 .replies) {
                if (restComment$$6 == null) {
                    parcel$$41 .writeInt(-1) ;
                } else {
                    parcel$$41 .writeInt(1) ;
                    writecom_lantatia_tvshowtime_model_RestComment(restComment$$6, parcel$$41, flags$$16);
                }
            }
        }
        parcel$$41 .writeString(restComment$$5 .translation);
        if (restComment$$5 .reported == null) {
            parcel$$41 .writeInt(-1) ;
        } else {
            parcel$$41 .writeInt(1) ;
            parcel$$41 .writeInt(((restComment$$5 .reported)?1:0)) ;
        }
        if (restComment$$5 .meme_id == null) {
            parcel$$41 .writeInt(-1) ;
        } else {
            parcel$$41 .writeInt(1) ;
            parcel$$41 .writeInt(restComment$$5 .meme_id);
        }
        // The String id goes through writeString, matching readString in the reader.
        parcel$$41 .writeString(restComment$$5 .id);
        if (restComment$$5 .user == null) {
            parcel$$41 .writeInt(-1) ;
        } else {
            parcel$$41 .writeInt(1) ;
            writecom_lantatia_tvshowtime_model_RestUser(restComment$$5 .user, parcel$$41, flags$$16);
        }
        if (restComment$$5 .likes == null) {
            parcel$$41 .writeInt(-1) ;
        } else {
            parcel$$41 .writeInt(restComment$$5 .likes.size()) ;
            for (RestLike restLike : restComment$$5 .likes) {
                if (restLike == null) {
                    parcel$$41 .writeInt(-1) ;
                } else {
                    parcel$$41 .writeInt(1) ;
                    writecom_lantatia_tvshowtime_model_RestLike(restLike, parcel$$41, flags$$16);
                }
            }
        }
        parcel$$41 .writeString(restComment$$5 .type);
    }

    /**
     * Writes the meme's URL strings and its two optional floats in the order the meme reader
     * expects; width follows clean_version_url and height is written last.
     */
    private void writecom_lantatia_tvshowtime_model_RestMeme(RestMeme restMeme$$1, Parcel parcel$$42, int flags$$17) {
        parcel$$42 .writeString(restMeme$$1 .clean_version_medium_url);
        parcel$$42 .writeString(restMeme$$1 .clean_version_small_url);
        parcel$$42 .writeString(restMeme$$1 .small_url);
        parcel$$42 .writeString(restMeme$$1 .clean_version_url);
        if (restMeme$$1 .width == null) {
            parcel$$42 .writeInt(-1) ;
        } else {
            parcel$$42 .writeInt(1) ;
            parcel$$42 .writeFloat(restMeme$$1 .width);
        }
        parcel$$42 .writeString(restMeme$$1 .medium_url);
        parcel$$42 .writeString(restMeme$$1 .type);
        parcel$$42 .writeString(restMeme$$1 .url);
        if (restMeme$$1 .height == null) {
            parcel$$42 .writeInt(-1) ;
        } else {
            parcel$$42 .writeInt(1) ;
            parcel$$42 .writeFloat(restMeme$$1 .height);
        }
    }

    /**
     * Writes a user: strings, nullable booleans, an optional favorite actor, a shows list,
     * optional stats, a bare int id, optional all_images, a lists list, and finally
     * nb_friends_to_confirm and type.
     */
    private void writecom_lantatia_tvshowtime_model_RestUser(RestUser restUser$$0, Parcel parcel$$43, int flags$$18) {
        parcel$$43 .writeString(restUser$$0 .snapchat_name);
        parcel$$43 .writeString(restUser$$0 .birthday);
        parcel$$43 .writeString(restUser$$0 .profile_privacy);
        parcel$$43 .writeString(restUser$$0 .gender);
        if (restUser$$0 .public_profile == null) {
            parcel$$43 .writeInt(-1) ;
        } else {
            parcel$$43 .writeInt(1) ;
            parcel$$43 .writeInt(((restUser$$0 .public_profile)?1:0)) ;
        }
        parcel$$43 .writeString(restUser$$0 .bio);
        parcel$$43 .writeString(restUser$$0 .cover);
        if (restUser$$0 .is_super_contributor == null) {
            parcel$$43 .writeInt(-1) ;
        } else {
            parcel$$43 .writeInt(1) ;
            parcel$$43 .writeInt(((restUser$$0 .is_super_contributor)?1:0)) ;
        }
        if (restUser$$0 .favorite_character == null) {
            parcel$$43 .writeInt(-1) ;
        } else {
            parcel$$43 .writeInt(1) ;
            writecom_lantatia_tvshowtime_model_RestActor(restUser$$0 .favorite_character, parcel$$43, flags$$18);
        }
        if (restUser$$0 .shows == null) {
            parcel$$43 .writeInt(-1) ;
        } else {
            // The shows count precedes the elements; each show is written in full through the
            // RestShow writer, behind a 1 marker.
            parcel$$43 .writeInt(restUser$$0 .shows.size()) ;
            for (RestShow restShow : restUser$$0 .shows) {
                if (restShow == null) {
                    parcel$$43 .writeInt(-1) ;
                } else {
                    parcel$$43 .writeInt(1) ;
                    writecom_lantatia_tvshowtime_model_RestShow(restShow, parcel$$43, flags$$18);
                }
            }
        }
        parcel$$43 .writeString(restUser$$0 .twitter_name);
        if (restUser$$0 .events_flush_interval == null) {
            parcel$$43 .writeInt(-1) ;
        } else {
            parcel$$43 .writeInt(1) ;
            parcel$$43 .writeInt(restUser$$0 .events_flush_interval);
        }
        if (restUser$$0 .stats == null) {
            parcel$$43 .writeInt(-1) ;
        } else {
            parcel$$43 .writeInt(1) ;
            writecom_lantatia_tvshowtime_model_RestStats(restUser$$0 .stats, parcel$$43, flags$$18);
        }
        parcel$$43 .writeString(restUser$$0 .youtube_channel);
        // The bare int id takes one int with no marker, between youtube_channel and vine_name.
        parcel$$43 .writeInt(restUser$$0 .id);
        parcel$$43 .writeString(restUser$$0 .vine_name);
        parcel$$43 .writeString(restUser$$0 .image);
        parcel$$43 .writeString(restUser$$0 .website);
        if (restUser$$0 .all_images == null) {
            parcel$$43 .writeInt(-1) ;
        } else {
            parcel$$43 .writeInt(1) ;
            writecom_lantatia_tvshowtime_model_RestUserImages(restUser$$0 .all_images, parcel$$43, flags$$18);
        }
        if (restUser$$0 .lists == null) {
            parcel$$43 .writeInt(-1) ;
        } else {
            parcel$$43 .writeInt(restUser$$0 .lists.size()) ;
            // Each list entry is written by the RestList writer, which can write a user again, so
            // this method and that writer can call each other.
            for (RestList restList : restUser$$0 .lists) {
                if (restList == null) {
                    parcel$$43 .writeInt(-1) ;
                } else {
                    parcel$$43 .writeInt(1) ;
                    writecom_lantatia_tvshowtime_model_RestList(restList, parcel$$43, flags$$18);
                }
            }
        }
        parcel$$43 .writeString(restUser$$0 .name);
        parcel$$43 .writeString(restUser$$0 .facebook_name);
        parcel$$43 .writeString(restUser$$0 .instagram_name);
        parcel$$43 .writeString(restUser$$0 .public_email);
        if (restUser$$0 .nb_friends_to_confirm == null) {
            parcel$$43 .writeInt(-1) ;
        } else {
            parcel$$43 .writeInt(1) ;
            parcel$$43 .writeInt(restUser$$0 .nb_friends_to_confirm);
        }
        parcel$$43 .writeString(restUser$$0 .type);
    }

    /**
     * Writes an actor: optional images, role and name, an optional show, a bare int id, nullable
     * actor_id and nb_votes, and one_word_role.
     */
    private void writecom_lantatia_tvshowtime_model_RestActor(RestActor restActor$$0, Parcel parcel$$44, int flags$$19) {
        if (restActor$$0 .images == null) {
            parcel$$44 .writeInt(-1) ;
        } else {
            parcel$$44 .writeInt(1) ;
            writecom_lantatia_tvshowtime_model_RestActorImages(restActor$$0 .images, parcel$$44, flags$$19);
        }
        parcel$$44 .writeString(restActor$$0 .role);
        parcel$$44 .writeString(restActor$$0 .name);
        if (restActor$$0 .show == null) {
            parcel$$44 .writeInt(-1) ;
        } else {
            parcel$$44 .writeInt(1) ;
            writecom_lantatia_tvshowtime_model_RestShow(restActor$$0 .show, parcel$$44, flags$$19);
        }
        parcel$$44 .writeInt(restActor$$0 .id);
        if (restActor$$0 .actor_id == null) {
            parcel$$44 .writeInt(-1) ;
        } else {
            parcel$$44 .writeInt(1) ;
            parcel$$44 .writeInt(restActor$$0 .actor_id);
        }
        if (restActor$$0 .nb_votes == null) {
            parcel$$44 .writeInt(-1) ;
        } else {
            parcel$$44 .writeInt(1) ;
            parcel$$44 .writeInt(restActor$$0 .nb_votes);
        }
        parcel$$44 .writeString(restActor$$0 .one_word_role);
    }

    /**
     * Writes one optional poster behind a -1/1 marker.
     */
    private void writecom_lantatia_tvshowtime_model_RestActorImages(RestActorImages restActorImages$$1, Parcel parcel$$45, int flags$$20) {
        if (restActorImages$$1 .poster == null) {
            parcel$$45 .writeInt(-1) ;
        } else {
            parcel$$45 .writeInt(1) ;
            writecom_lantatia_tvshowtime_model_RestActorImagePoster(restActorImages$$1 .poster, parcel$$45, flags$$20);
        }
    }

    /**
     * Writes small then medium, the order the actor poster reader expects.
     */
    private void writecom_lantatia_tvshowtime_model_RestActorImagePoster(RestActorImagePoster restActorImagePoster$$1, Parcel parcel$$46, int flags$$21) {
        parcel$$46 .writeString(restActorImagePoster$$1 .small);
        parcel$$46 .writeString(restActorImagePoster$$1 .medium);
    }

    /**
     * Writes sixteen nullable ints, each as -1 when null or 1 followed by the value. The reader
     * uses the same sixteen fields in the same order.
     */
    private void writecom_lantatia_tvshowtime_model_RestStats(RestStats restStats$$0, Parcel parcel$$47, int flags$$22) {
        if (restStats$$0 .nb_comments == null) {
            parcel$$47 .writeInt(-1) ;
        } else {
            parcel$$47 .writeInt(1) ;
            parcel$$47 .writeInt(restStats$$0 .nb_comments);
        }
        if (restStats$$0 .nb_followers == null) {
            parcel$$47 .writeInt(-1) ;
        } else {
            parcel$$47 .writeInt(1) ;
            parcel$$47 .writeInt(restStats$$0 .nb_followers);
        }
        if (restStats$$0 .nb_episodes_seen == null) {
            parcel$$47 .writeInt(-1) ;
        } else {
            parcel$$47 .writeInt(1) ;
            parcel$$47 .writeInt(restStats$$0 .nb_episodes_seen);
        }
        if (restStats$$0 .nb_friends == null) {
            parcel$$47 .writeInt(-1) ;
        } else {
            parcel$$47 .writeInt(1) ;
            parcel$$47 .writeInt(restStats$$0 .nb_friends);
        }
        if (restStats$$0 .nb_episodes_to_watch == null) {
            parcel$$47 .writeInt(-1) ;
        } else {
            parcel$$47 .writeInt(1) ;
            parcel$$47 .writeInt(restStats$$0 .nb_episodes_to_watch);
        }
        if (restStats$$0 .time_spent == null) {
            parcel$$47 .writeInt(-1) ;
        } else {
            parcel$$47 .writeInt(1) ;
            parcel$$47 .writeInt(restStats$$0 .time_spent);
        }
        if (restStats$$0 .nb_following == null) {
            parcel$$47 .writeInt(-1) ;
        } else {
            parcel$$47 .writeInt(1) ;
            parcel$$47 .writeInt(restStats$$0 .nb_following);
        }
        if (restStats$$0 .nb_badges == null) {
            parcel$$47 .writeInt(-1) ;
        } else {
            parcel$$47 .writeInt(1) ;
            parcel$$47 .writeInt(restStats$$0 .nb_badges);
        }
        if (restStats$$0 .nb_reviews == null) {
            parcel$$47 .writeInt(-1) ;
        } else {
            parcel$$47 .writeInt(1) ;
            parcel$$47 .writeInt(restStats$$0 .nb_reviews);
        }
        if (restStats$$0 .score == null) {
            parcel$$47 .writeInt(-1) ;
        } else {
            parcel$$47 .writeInt(1) ;
            parcel$$47 .writeInt(restStats$$0 .score);
        }
        if (restStats$$0 .nb_likes == null) {
            parcel$$47 .writeInt(-1) ;
        } else {
            parcel$$47 .writeInt(1) ;
            parcel$$47 .writeInt(restStats$$0 .nb_likes);
        }
        if (restStats$$0 .nb_shows_followed == null) {
            parcel$$47 .writeInt(-1) ;
        } else {
            parcel$$47 .writeInt(1) ;
            parcel$$47 .writeInt(restStats$$0 .nb_shows_followed);
        }
        if (restStats$$0 .nb_memes == null) {
            parcel$$47 .writeInt(-1) ;
        } else {
            parcel$$47 .writeInt(1) ;
            parcel$$47 .writeInt(restStats$$0 .nb_memes);
        }
        if (restStats$$0 .nb_shows_to_watch == null) {
            parcel$$47 .writeInt(-1) ;
        } else {
            parcel$$47 .writeInt(1) ;
            parcel$$47 .writeInt(restStats$$0 .nb_shows_to_watch);
        }
        if (restStats$$0 .most_recently_seen_show_count == null) {
            parcel$$47 .writeInt(-1) ;
        } else {
            parcel$$47 .writeInt(1) ;
            parcel$$47 .writeInt(restStats$$0 .most_recently_seen_show_count);
        }
        if (restStats$$0 .nb_orders == null) {
            parcel$$47 .writeInt(-1) ;
        } else {
            parcel$$47 .writeInt(1) ;
            parcel$$47 .writeInt(restStats$$0 .nb_orders);
        }
    }

    /**
     * Writes the single small string of RestUserImages.
     */
    private void writecom_lantatia_tvshowtime_model_RestUserImages(RestUserImages restUserImages$$0, Parcel parcel$$48, int flags$$23) {
        parcel$$48 .writeString(restUserImages$$0 .small);
    }

    /**
     * Writes a list's shows first, then name, is_public, description, a bare int id and an
     * optional user, in the order the RestList reader consumes them.
     */
    private void writecom_lantatia_tvshowtime_model_RestList(RestList restList$$0, Parcel parcel$$49, int flags$$24) {
        if (restList$$0 .shows == null) {
            parcel$$49 .writeInt(-1) ;
        } else {
            parcel$$49 .writeInt(restList$$0 .shows.size()) ;
            for (RestShow restShow : restList$$0 .shows) {
                if (restShow == null) {
                    parcel$$49 .writeInt(-1) ;
                } else {
                    parcel$$49 .writeInt(1) ;
                    writecom_lantatia_tvshowtime_model_RestShow(restShow, parcel$$49, flags$$24);
                }
            }
        }
        parcel$$49 .writeString(restList$$0 .name);
        if (restList$$0 .is_public == null) {
            parcel$$49 .writeInt(-1) ;
        } else {
            parcel$$49 .writeInt(1) ;
            parcel$$49 .writeInt(((restList$$0 .is_public)?1:0)) ;
        }
        parcel$$49 .writeString(restList$$0 .description);
        parcel$$49 .writeInt(restList$$0 .id);
        if (restList$$0 .user == null) {
            parcel$$49 .writeInt(-1) ;
        } else {
            parcel$$49 .writeInt(1) ;
            // The owning user is written in full, including any lists that user holds.
            writecom_lantatia_tvshowtime_model_RestUser(restList$$0 .user, parcel$$49, flags$$24);
        }
    }

    /**
     * Writes extended content strings in reader order, with cover_size as an optional RestImage
     * after overview and recommended_show as an optional RestShow at the end.
     */
    private void writecom_lantatia_tvshowtime_model_RestExtendedContent(RestExtendedContent restExtendedContent$$0, Parcel parcel$$50, int flags$$25) {
        parcel$$50 .writeString(restExtendedContent$$0 .cover);
        parcel$$50 .writeString(restExtendedContent$$0 .overview);
        if (restExtendedContent$$0 .cover_size == null) {
            parcel$$50 .writeInt(-1) ;
        } else {
            parcel$$50 .writeInt(1) ;
            writecom_lantatia_tvshowtime_model_RestImage(restExtendedContent$$0 .cover_size, parcel$$50, flags$$25);
        }
        parcel$$50 .writeString(restExtendedContent$$0 .logo);
        parcel$$50 .writeString(restExtendedContent$$0 .title);
        parcel$$50 .writeString(restExtendedContent$$0 .blog);
        parcel$$50 .writeString(restExtendedContent$$0 .value);
        parcel$$50 .writeString(restExtendedContent$$0 .attached_media);
        parcel$$50 .writeString(restExtendedContent$$0 .url);
        if (restExtendedContent$$0 .recommended_show == null) {
            parcel$$50 .writeInt(-1) ;
        } else {
            parcel$$50 .writeInt(1) ;
            writecom_lantatia_tvshowtime_model_RestShow(restExtendedContent$$0 .recommended_show, parcel$$50, flags$$25);
        }
    }

    /**
     * Writes width and id as nullable ints, then url, then height as a nullable int.
     */
    private void writecom_lantatia_tvshowtime_model_RestImage(RestImage restImage$$0, Parcel parcel$$51, int flags$$26) {
        if (restImage$$0 .width == null) {
            parcel$$51 .writeInt(-1) ;
        } else {
            parcel$$51 .writeInt(1) ;
            parcel$$51 .writeInt(restImage$$0 .width);
        }
        if (restImage$$0 .id == null) {
            parcel$$51 .writeInt(-1) ;
        } else {
            parcel$$51 .writeInt(1) ;
            parcel$$51 .writeInt(restImage$$0 .id);
        }
        parcel$$51 .writeString(restImage$$0 .url);
        if (restImage$$0 .height == null) {
            parcel$$51 .writeInt(-1) ;
        } else {
            parcel$$51 .writeInt(1) ;
            parcel$$51 .writeInt(restImage$$0 .height);
        }
    }

    /**
     * Writes an optional user behind a marker, then like_date through writeSerializable with no
     * marker.
     */
    private void writecom_lantatia_tvshowtime_model_RestLike(RestLike restLike$$0, Parcel parcel$$52, int flags$$27) {
        if (restLike$$0 .user == null) {
            parcel$$52 .writeInt(-1) ;
        } else {
            parcel$$52 .writeInt(1) ;
            writecom_lantatia_tvshowtime_model_RestUser(restLike$$0 .user, parcel$$52, flags$$27);
        }
        parcel$$52 .writeSerializable(restLike$$0 .like_date);
    }

    /**
     * Writes start as a nullable int, then the quote text.
     */
    private void writecom_lantatia_tvshowtime_model_RestQuote(RestQuote restQuote$$0, Parcel parcel$$53, int flags$$28) {
        if (restQuote$$0 .start == null) {
            parcel$$53 .writeInt(-1) ;
        } else {
            parcel$$53 .writeInt(1) ;
            parcel$$53 .writeInt(restQuote$$0 .start);
        }
        parcel$$53 .writeString(restQuote$$0 .text);
    }

    /**
     * Writes a file record in the order the RestFile reader expects. The bare int id is written
     * after progress, and the two message strings come last.
     */
    private void writecom_lantatia_tvshowtime_model_RestFile(RestFile restFile$$0, Parcel parcel$$54, int flags$$29) {
        parcel$$54 .writeString(restFile$$0 .remote_error_message);
        if (restFile$$0 .forced_download == null) {
            parcel$$54 .writeInt(-1) ;
        } else {
            parcel$$54 .writeInt(1) ;
            parcel$$54 .writeInt(((restFile$$0 .forced_download)?1:0)) ;
        }
        if (restFile$$0 .last_position == null) {
            parcel$$54 .writeInt(-1) ;
        } else {
            parcel$$54 .writeInt(1) ;
            parcel$$54 .writeInt(restFile$$0 .last_position);
        }
        parcel$$54 .writeString(restFile$$0 .streaming_url);
        parcel$$54 .writeString(restFile$$0 .hls_url);
        if (restFile$$0 .duration == null) {
            parcel$$54 .writeInt(-1) ;
        } else {
            parcel$$54 .writeInt(1) ;
            parcel$$54 .writeInt(restFile$$0 .duration);
        }
        if (restFile$$0 .state_flag == null) {
            parcel$$54 .writeInt(-1) ;
        } else {
            parcel$$54 .writeInt(1) ;
            parcel$$54 .writeInt(restFile$$0 .state_flag);
        }
        parcel$$54 .writeString(restFile$$0 .filename);
        parcel$$54 .writeString(restFile$$0 .state_desc);
        parcel$$54 .writeString(restFile$$0 .download_url);
        if (restFile$$0 .progress == null) {
            parcel$$54 .writeInt(-1) ;
        } else {
            parcel$$54 .writeInt(1) ;
            parcel$$54 .writeInt(restFile$$0 .progress);
        }
        parcel$$54 .writeInt(restFile$$0 .id);
        parcel$$54 .writeString(restFile$$0 .estimated_finish_time);
        parcel$$54 .writeString(restFile$$0 .remote_status_message);
    }

    /**
     * Writes a fun image: strings, nullable float width, string id, nullable int position, type,
     * the captions sparse array, nullable float height and quote strings.
     */
    private void writecom_lantatia_tvshowtime_model_RestFunImage(RestFunImage restFunImage$$0, Parcel parcel$$55, int flags$$30) {
        parcel$$55 .writeString(restFunImage$$0 .name);
        parcel$$55 .writeString(restFunImage$$0 .image);
        if (restFunImage$$0 .width == null) {
            parcel$$55 .writeInt(-1) ;
        } else {
            parcel$$55 .writeInt(1) ;
            parcel$$55 .writeFloat(restFunImage$$0 .width);
        }
        parcel$$55 .writeString(restFunImage$$0 .id);
        if (restFunImage$$0 .position == null) {
            parcel$$55 .writeInt(-1) ;
        } else {
            parcel$$55 .writeInt(1) ;
            parcel$$55 .writeInt(restFunImage$$0 .position);
        }
        parcel$$55 .writeString(restFunImage$$0 .type);
        // For a non-null SparseArray, writes its size, then for each index its key, a marker and
        // the optional caption. keyAt walks keys in ascending order, which is what lets the reader
        // use append.
        SparseArray<RestCaption> array$$0$$0 = restFunImage$$0 .captions;
        if (array$$0$$0 == null) {
            parcel$$55 .writeInt(-1) ;
        } else {
            parcel$$55 .writeInt(array$$0$$0 .size()) ;
            for (int i$$20 = 0; (i$$20 <array$$0$$0 .size()) ; i$$20 ++) {
                // The key is written before the marker, so the reader keeps the key even when the
                // caption is null. Example: one entry with key 3 and a null caption writes 1, 3,
                // -1.
                parcel$$55 .writeInt(array$$0$$0 .keyAt(i$$20)) ;
                if (array$$0$$0 .valueAt(i$$20) == null) {
                    parcel$$55 .writeInt(-1) ;
                } else {
                    parcel$$55 .writeInt(1) ;
                    RestCaption v = array$$0$$0 .valueAt(i$$20);
                    writecom_lantatia_tvshowtime_model_RestCaption(v, parcel$$55, flags$$30);
                }
            }
        }
        if (restFunImage$$0 .height == null) {
            parcel$$55 .writeInt(-1) ;
        } else {
            parcel$$55 .writeInt(1) ;
            parcel$$55 .writeFloat(restFunImage$$0 .height);
        }
        if (restFunImage$$0 .quotes == null) {
            parcel$$55 .writeInt(-1) ;
        } else {
            parcel$$55 .writeInt(restFunImage$$0 .quotes.size()) ;
            // Each quote is written with writeString and no per-element marker.
            for (String string : restFunImage$$0 .quotes) {
                parcel$$55 .writeString(string);
            }
        }
    }

    /**
     * Writes a caption: nullable floats text_size, width_ratio, height_ratio and font_scale;
     * nullable ints x and y; a bare int id; text; a nullable boolean stroke; and font_name, in the
     * order its reader uses.
     */
    private void writecom_lantatia_tvshowtime_model_RestCaption(RestCaption restCaption$$0, Parcel parcel$$56, int flags$$31) {
        if (restCaption$$0 .text_size == null) {
            parcel$$56 .writeInt(-1) ;
        } else {
            parcel$$56 .writeInt(1) ;
            parcel$$56 .writeFloat(restCaption$$0 .text_size);
        }
        if (restCaption$$0 .x == null) {
            parcel$$56 .writeInt(-1) ;
        } else {
            parcel$$56 .writeInt(1) ;
            parcel$$56 .writeInt(restCaption$$0 .x);
        }
        if (restCaption$$0 .width_ratio == null) {
            parcel$$56 .writeInt(-1) ;
        } else {
            parcel$$56 .writeInt(1) ;
            parcel$$56 .writeFloat(restCaption$$0 .width_ratio);
        }
        if (restCaption$$0 .height_ratio == null) {
            parcel$$56 .writeInt(-1) ;
        } else {
            parcel$$56 .writeInt(1) ;
            parcel$$56 .writeFloat(restCaption$$0 .height_ratio);
        }
        if (restCaption$$0 .font_scale == null) {
            parcel$$56 .writeInt(-1) ;
        } else {
            parcel$$56 .writeInt(1) ;
            parcel$$56 .writeFloat(restCaption$$0 .font_scale);
        }
        if (restCaption$$0 .y == null) {
            parcel$$56 .writeInt(-1) ;
        } else {
            parcel$$56 .writeInt(1) ;
            parcel$$56 .writeInt(restCaption$$0 .y);
        }
        parcel$$56 .writeInt(restCaption$$0 .id);
        parcel$$56 .writeString(restCaption$$0 .text);
        if (restCaption$$0 .stroke == null) {
            parcel$$56 .writeInt(-1) ;
        } else {
            parcel$$56 .writeInt(1) ;
            parcel$$56 .writeInt(((restCaption$$0 .stroke)?1:0)) ;
        }
        parcel$$56 .writeString(restCaption$$0 .font_name);
    }

    /**
     * Writes a screencap: nullable ints cpt and timestamp, then the same field sequence the fun
     * image writer uses after name.
     */
    private void writecom_lantatia_tvshowtime_model_RestScreencap(RestScreencap restScreencap$$0, Parcel parcel$$57, int flags$$32) {
        if (restScreencap$$0 .cpt == null) {
            parcel$$57 .writeInt(-1) ;
        } else {
            parcel$$57 .writeInt(1) ;
            parcel$$57 .writeInt(restScreencap$$0 .cpt);
        }
        if (restScreencap$$0 .timestamp == null) {
            parcel$$57 .writeInt(-1) ;
        } else {
            parcel$$57 .writeInt(1) ;
            parcel$$57 .writeInt(restScreencap$$0 .timestamp);
        }
        parcel$$57 .writeString(restScreencap$$0 .image);
        if (restScreencap$$0 .width == null) {
            parcel$$57 .writeInt(-1) ;
        } else {
            parcel$$57 .writeInt(1) ;
            parcel$$57 .writeFloat(restScreencap$$0 .width);
        }
        parcel$$57 .writeString(restScreencap$$0 .id);
        if (restScreencap$$0 .position == null) {
            parcel$$57 .writeInt(-1) ;
        } else {
            parcel$$57 .writeInt(1) ;
            parcel$$57 .writeInt(restScreencap$$0 .position);
        }
        parcel$$57 .writeString(restScreencap$$0 .type);
        // Same captions layout as in the fun image writer: the count, then a key, a marker and an
        // optional caption per entry, in ascending key order.
        SparseArray<RestCaption> array$$1$$0 = restScreencap$$0 .captions;
        if (array$$1$$0 == null) {
            parcel$$57 .writeInt(-1) ;
        } else {
            parcel$$57 .writeInt(array$$1$$0 .size()) ;
            for (int i$$21 = 0; (i$$21 <array$$1$$0 .size()) ; i$$21 ++) {
                parcel$$57 .writeInt(array$$1$$0 .keyAt(i$$21)) ;
                if (array$$1$$0 .valueAt(i$$21) == null) {
                    parcel$$57 .writeInt(-1) ;
                } else {
                    parcel$$57 .writeInt(1) ;
                    RestCaption v = array$$1$$0 .valueAt(i$$21);
                    writecom_lantatia_tvshowtime_model_RestCaption(v, parcel$$57, flags$$32);
                }
            }
        }
        if (restScreencap$$0 .height == null) {
            parcel$$57 .writeInt(-1) ;
        } else {
            parcel$$57 .writeInt(1) ;
            parcel$$57 .writeFloat(restScreencap$$0 .height);
        }
        if (restScreencap$$0 .quotes == null) {
            parcel$$57 .writeInt(-1) ;
        } else {
            parcel$$57 .writeInt(restScreencap$$0 .quotes.size()) ;
            for (String string : restScreencap$$0 .quotes) {
                parcel$$57 .writeString(string);
            }
        }
    }

    /**
     * Writes times_felt as a nullable int, then name, then id as a bare int.
     */
    private void writecom_lantatia_tvshowtime_model_RestEmotion(RestEmotion restEmotion$$1, Parcel parcel$$58, int flags$$33) {
        if (restEmotion$$1 .times_felt == null) {
            parcel$$58 .writeInt(-1) ;
        } else {
            parcel$$58 .writeInt(1) ;
            parcel$$58 .writeInt(restEmotion$$1 .times_felt);
        }
        parcel$$58 .writeString(restEmotion$$1 .name);
        parcel$$58 .writeInt(restEmotion$$1 .id);
    }

    /**
     * Returns 0, meaning the parcel content is reported as holding no file descriptors. Every
     * value written in this class is an int, float, string or Serializable date.
     */
    public int describeContents() {
        return  0;
    }

    /**
     * Returns the wrapped object, which is null when null was wrapped or when the first int read
     * from the parcel was -1.
     */
    public RestStoryComplement getParcel() {
        return restStoryComplement;
    }


}
