/*
 * Converts a RestStory, and the whole tree of model objects reachable from it, into an Android
 * Parcel and rebuilds it from one. Each model type has a private writeX method that appends its
 * fields in a fixed order and a matching readX method that consumes them in the same order. Nested
 * objects and lists are handled by calling the helper for their type. Nullable objects, boxed
 * numbers and booleans are preceded by an int marker, -1 for null and 1 for present, and lists by
 * their size or -1. The wrapper holds one RestStory, set either by the Parcel constructor or by
 * the plain one, and getParcel returns it.
 */
package com.lantatia.tvshowtime.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Date;

import org.parceler.ParcelWrapper;

/**
 * Implements two contracts with one object. The platform's Parcelable contract is writeToParcel,
 * describeContents and the static CREATOR. Parceler's ParcelWrapper contract is getParcel. So the
 * wrapper can travel inside a Parcel and also expose the RestStory it carries. All serialization
 * logic is in private read and write helpers, one pair per model type. No helper keeps state
 * between calls; the only field is the single wrapped story.
 */
public class RestStory$$Parcelable
    implements Parcelable, ParcelWrapper<com.lantatia.tvshowtime.model.RestStory>
{

    /**
     * Android finds a Parcelable's public static CREATOR field by reflection when it rebuilds the
     * object from a Parcel. The field must therefore stay public, static and named exactly
     * CREATOR. If it is renamed or removed, unparceling fails at runtime, not at compile time.
     */
    public final static RestStory$$Parcelable$Creator$$56 CREATOR = new RestStory$$Parcelable$Creator$$56();
    /**
     * The story being carried. It may be null. In that case writeToParcel writes only the -1
     * marker and the Parcel constructor restores null, so callers of getParcel must be ready for a
     * null result.
     */
    private RestStory restStory$$0;

    /**
     * Rebuilds the wrapper from a Parcel whose read position is at the start of what writeToParcel
     * wrote. The first int is the presence marker. -1 restores a null story, and any other value
     * makes readRestStory consume the whole story tree. writeToParcel only ever writes 1 as the
     * other value. Starting from another position, or from data written with a different field
     * order, shifts every later read and produces wrong values or an exception.
     */
    public RestStory$$Parcelable(Parcel in) {
        if (in.readInt() == -1) {
            restStory$$0 = null;
        } else {
            restStory$$0 = readRestStory(in);
        }
    }

    /**
     * Wraps an existing story so it can be written. The reference is stored as it is, not copied.
     * Any change made to the story or its nested objects before writeToParcel runs is what ends up
     * in the Parcel.
     */
    public RestStory$$Parcelable(RestStory restStory$$2) {
        restStory$$0 = restStory$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        if (restStory$$0 == null) {
            parcel$$0 .writeInt(-1);
        } else {
            parcel$$0 .writeInt(1);
            writeRestStory(restStory$$0, parcel$$0, flags);
        }
    }

    /**
     * Reads one RestStory in exactly the order writeRestStory wrote it, so the two methods form a
     * single contract. Adding, removing or reordering a field in one but not the other misaligns
     * every later read, including fields of enclosing objects. The caller has already consumed the
     * story's presence marker, so this method starts at the first field, nb_comments.
     */
    private RestStory readRestStory(Parcel parcel$$9) {
        RestStory restStory$$24;
        ArrayList<RestStoryObject> restStoryObjectList$$5;
        ArrayList<RestComment> restCommentList$$5;
        ArrayList<RestStoryComplement> restStoryComplementList$$5;
        ArrayList<RestLike> restLikeList$$31;
        ArrayList<String> stringList$$6;
        ArrayList<RestUser> restUserList$$5;
        // Fields are set directly on a newly constructed instance. RestStory therefore needs an
        // accessible no-argument constructor and writable fields with exactly the names used
        // below.
        RestStory restStory$$1 = new RestStory();
        // Nullable Integer layout: a marker int, then the value only when present. Java evaluates
        // the readInt in the condition first and runs the second readInt only in the non-null
        // branch. For nb_comments = 5 the stream holds 1, 5 and both ints are consumed. For null
        // it holds -1 and only one int is consumed. Reading the value unconditionally would shift
        // every field after it.
        restStory$$1 .nb_comments = ((parcel$$9 .readInt() < 0)?  null :Integer.valueOf(parcel$$9 .readInt()));
        // List length header. writeRestStory wrote -1 for a null list and the list size otherwise.
        // A negative count restores null, while 0 produces an empty ArrayList, so null and empty
        // lists stay distinct after the round trip.
        int int$$19 = parcel$$9 .readInt();
        if (int$$19 < 0) {
            restStoryObjectList$$5 = null;
        } else {
            restStoryObjectList$$5 = new ArrayList<RestStoryObject>();
            // Each element has its own marker, so null entries inside the list survive. For a list
            // [a, null] the stream is 2, 1, the fields of a, then -1. This loop rebuilds a
            // two-element list whose second slot is null.
            for (int int$$20 = 0; int$$20 < int$$19; int$$20 ++) {
                RestStoryObject restStoryObject$$1;
                if (parcel$$9 .readInt() == -1) {
                    restStoryObject$$1 = null;
                } else {
                    restStoryObject$$1 = readRestStoryObject(parcel$$9);
                }
                restStoryObjectList$$5 .add(restStoryObject$$1);
            }
        }
        restStory$$1 .objects = restStoryObjectList$$5;
        RestVideo video$$2;
        // Single nested objects use the same -1 or 1 marker as the top-level story. Here the test
        // is equality with -1 rather than a negative check; both agree on what the writer
        // produces, because it writes only -1 or 1 in this slot.
        if (parcel$$9 .readInt() == -1) {
            video$$2 = null;
        } else {
            video$$2 = readRestVideo(parcel$$9);
        }
        restStory$$1 .video = video$$2;
        RestSource source$$2;
        if (parcel$$9 .readInt() == -1) {
            source$$2 = null;
        } else {
            source$$2 = readRestSource(parcel$$9);
        }
        restStory$$1 .source = source$$2;
        // Strings have no separate marker. Parcel's writeString and readString encode null
        // themselves, so a null title comes back as null and a present title uses one string slot
        // either way.
        restStory$$1 .title = parcel$$9 .readString();
        // Nullable Boolean layout: a marker, then 1 for true or 0 for false. true is stored as 1,
        // 1 and read back as Boolean.TRUE. false is stored as 1, 0 and read back as Boolean.FALSE.
        // null is stored as -1 with no second int. Any stored value other than 1 reads as false.
        restStory$$1 .user_liked_story = ((parcel$$9 .readInt() < 0)?  null :Boolean.valueOf(parcel$$9 .readInt() == 1));
        restStory$$1 .liked = ((parcel$$9 .readInt() < 0)?  null :Boolean.valueOf(parcel$$9 .readInt() == 1));
        restStory$$1 .story_type = parcel$$9 .readString();
        restStory$$1 .nb_likes = ((parcel$$9 .readInt() < 0)?  null :Integer.valueOf(parcel$$9 .readInt()));
        restStory$$1 .highlight_level = parcel$$9 .readString();
        restStory$$1 .media_type = parcel$$9 .readString();
        restStory$$1 .detail_text = parcel$$9 .readString();
        // Complements use the same count-then-marked-elements layout as the objects list. Each
        // present element's body is consumed by readRestStoryComplement, which may in turn read a
        // show and its episodes.
        int int$$21 = parcel$$9 .readInt();
        if (int$$21 < 0) {
            restStoryComplementList$$5 = null;
        } else {
            restStoryComplementList$$5 = new ArrayList<RestStoryComplement>();
            for (int int$$22 = 0; int$$22 < int$$21; int$$22 ++) {
                RestStoryComplement restStoryComplement$$1;
                if (parcel$$9 .readInt() == -1) {
                    restStoryComplement$$1 = null;
                } else {
                    restStoryComplement$$1 = readRestStoryComplement(parcel$$9);
                }
                restStoryComplementList$$5 .add(restStoryComplement$$1);
            }
        }
        restStory$$1 .complements = restStoryComplementList$$5;
        restStory$$1 .html = parcel$$9 .readString();
        restStory$$1 .id = parcel$$9 .readString();
        restStory$$1 .commented = ((parcel$$9 .readInt() < 0)?  null :Boolean.valueOf(parcel$$9 .readInt() == 1));
        // Likes follow the same list layout. Each like can hold a full RestUser, so this loop can
        // read shows, lists and stats for every liker.
        int int$$23 = parcel$$9 .readInt();
        if (int$$23 < 0) {
            restLikeList$$31 = null;
        } else {
            restLikeList$$31 = new ArrayList<RestLike>();
            for (int int$$24 = 0; int$$24 < int$$23; int$$24 ++) {
                RestLike restLike$$1;
                if (parcel$$9 .readInt() == -1) {
                    restLike$$1 = null;
                } else {
                    restLike$$1 = readRestLike(parcel$$9);
                }
                restLikeList$$31 .add(restLike$$1);
            }
        }
        restStory$$1 .likes = restLikeList$$31;
        restStory$$1 .share_text = parcel$$9 .readString();
        RestImage image$$1;
        if (parcel$$9 .readInt() == -1) {
            image$$1 = null;
        } else {
            image$$1 = readRestImage(parcel$$9);
        }
        restStory$$1 .image = image$$1;
        restStory$$1 .overview = parcel$$9 .readString();
        // Comments are read through readRestComment. That method recurses into replies and can
        // reach episodes and shows, so a single story comment can expand into a deep subtree.
        int int$$25 = parcel$$9 .readInt();
        if (int$$25 < 0) {
            restCommentList$$5 = null;
        } else {
            restCommentList$$5 = new ArrayList<RestComment>();
            for (int int$$26 = 0; int$$26 < int$$25; int$$26 ++) {
                RestComment restComment$$1;
                if (parcel$$9 .readInt() == -1) {
                    restComment$$1 = null;
                } else {
                    restComment$$1 = readRestComment(parcel$$9);
                }
                restCommentList$$5 .add(restComment$$1);
            }
        }
        restStory$$1 .comments = restCommentList$$5;
        restStory$$1 .ad = ((parcel$$9 .readInt() < 0)?  null :Boolean.valueOf(parcel$$9 .readInt() == 1));
        restStory$$1 .author = parcel$$9 .readString();
        // subjects is a list of RestUser records. Each element goes through readRestUser, the same
        // reader used for comment authors and likers, so all users share one layout.
        int int$$27 = parcel$$9 .readInt();
        if (int$$27 < 0) {
            restUserList$$5 = null;
        } else {
            restUserList$$5 = new ArrayList<RestUser>();
            for (int int$$28 = 0; int$$28 < int$$27; int$$28 ++) {
                RestUser restUser$$1;
                if (parcel$$9 .readInt() == -1) {
                    restUser$$1 = null;
                } else {
                    restUser$$1 = readRestUser(parcel$$9);
                }
                restUserList$$5 .add(restUser$$1);
            }
        }
        restStory$$1 .subjects = restUserList$$5;
        restStory$$1 .article_url = parcel$$9 .readString();
        // String lists differ from object lists. After the count, each element is a bare string
        // with no marker, because readString returns null entries by itself. A tags list of ["a",
        // "b"] is stored as 2, "a", "b".
        int int$$29 = parcel$$9 .readInt();
        if (int$$29 < 0) {
            stringList$$6 = null;
        } else {
            stringList$$6 = new ArrayList<String>();
            for (int int$$30 = 0; int$$30 < int$$29; int$$30 ++) {
                String string$$6;
                string$$6 = parcel$$9 .readString();
                stringList$$6 .add(string$$6);
            }
        }
        restStory$$1 .tags = stringList$$6;
        // The story date goes through Java serialization with writeSerializable and
        // readSerializable, with no marker, and is cast back to Date. The cast relies on this slot
        // holding exactly the object writeRestStory put there.
        restStory$$1 .story_date = ((Date) parcel$$9 .readSerializable());
        restStory$$1 .type = parcel$$9 .readString();
        // The extra local only aliases the object built above. The caller gets the same instance
        // whose fields were just filled.
        restStory$$24 = restStory$$1;
        return restStory$$24;
    }

    /**
     * Reads a RestStoryObject field by field, mirroring writeRestStoryObject. It uses every
     * encoding in the class: a serialized Date, plain strings, and marked Boolean, Integer and
     * Float values. It also reads nested RestSource, RestShow and RestImages objects, and an id
     * with no marker. The caller has already consumed the object's own presence marker.
     */
    private RestStoryObject readRestStoryObject(Parcel parcel$$10) {
        RestStoryObject restStoryObject$$2;
        restStoryObject$$2 = new RestStoryObject();
        restStoryObject$$2 .date = ((Date) parcel$$10 .readSerializable());
        restStoryObject$$2 .overview = parcel$$10 .readString();
        restStoryObject$$2 .audience = parcel$$10 .readString();
        Boolean featured;
        featured = ((parcel$$10 .readInt() < 0)?  null :Boolean.valueOf(parcel$$10 .readInt() == 1));
        restStoryObject$$2 .featured = featured;
        restStoryObject$$2 .raw_content = parcel$$10 .readString();
        Integer nb_followers;
        nb_followers = ((parcel$$10 .readInt() < 0)?  null :Integer.valueOf(parcel$$10 .readInt()));
        restStoryObject$$2 .nb_followers = nb_followers;
        // origin reuses readRestSource, the same reader used for the story's own source. Both
        // places share one three-string layout, and any change to it affects both.
        RestSource origin = ((parcel$$10 .readInt() == -1)?  null :readRestSource(parcel$$10));
        restStoryObject$$2 .origin = origin;
        restStoryObject$$2 .mobile_url = parcel$$10 .readString();
        Integer season_number;
        season_number = ((parcel$$10 .readInt() < 0)?  null :Integer.valueOf(parcel$$10 .readInt()));
        restStoryObject$$2 .season_number = season_number;
        // The nested show goes through readRestShow. A show can read episodes, and each episode
        // can hold a show again, so one story object may expand into a deep tree of fresh
        // instances.
        RestShow show = ((parcel$$10 .readInt() == -1)?  null :readRestShow(parcel$$10));
        restStoryObject$$2 .show = show;
        Integer runtime;
        runtime = ((parcel$$10 .readInt() < 0)?  null :Integer.valueOf(parcel$$10 .readInt()));
        restStoryObject$$2 .runtime = runtime;
        RestImages all_images = ((parcel$$10 .readInt() == -1)?  null :readRestImages(parcel$$10));
        restStoryObject$$2 .all_images = all_images;
        restStoryObject$$2 .type = parcel$$10 .readString();
        restStoryObject$$2 .title = parcel$$10 .readString();
        Boolean followed;
        followed = ((parcel$$10 .readInt() < 0)?  null :Boolean.valueOf(parcel$$10 .readInt() == 1));
        restStoryObject$$2 .followed = followed;
        restStoryObject$$2 .content = parcel$$10 .readString();
        restStoryObject$$2 .url = parcel$$10 .readString();
        Integer number;
        number = ((parcel$$10 .readInt() < 0)?  null :Integer.valueOf(parcel$$10 .readInt()));
        restStoryObject$$2 .number = number;
        Float rate;
        // Nullable Float layout: an int marker followed by a float rather than an int. For rate =
        // 4.5 the stream holds 1 then 4.5f. readFloat is needed here to match the writeFloat in
        // writeRestStoryObject; readInt would misread the bits.
        rate = ((parcel$$10 .readInt() < 0)?  null :Float.valueOf(parcel$$10 .readFloat()));
        restStoryObject$$2 .rate = rate;
        restStoryObject$$2 .name = parcel$$10 .readString();
        // id is read with no marker, so the stream always holds exactly one int for it. There is
        // no null case to restore.
        restStoryObject$$2 .id = parcel$$10 .readInt();
        Integer number_of_seasons;
        number_of_seasons = ((parcel$$10 .readInt() < 0)?  null :Integer.valueOf(parcel$$10 .readInt()));
        restStoryObject$$2 .number_of_seasons = number_of_seasons;
        return restStoryObject$$2;
    }

    /**
     * Reads the three strings of a RestSource in the order writeRestSource wrote them: logo_url,
     * name, url. With no markers, this reader always consumes exactly three string slots.
     */
    private RestSource readRestSource(Parcel parcel$$11) {
        RestSource restSource$$2;
        restSource$$2 = new RestSource();
        restSource$$2 .logo_url = parcel$$11 .readString();
        restSource$$2 .name = parcel$$11 .readString();
        restSource$$2 .url = parcel$$11 .readString();
        return restSource$$2;
    }

    /**
     * Reads a RestShow, mirroring writeRestShow. It calls readRestEpisode for each episode, and
     * readRestEpisode calls back into this method for the episode's own show. The two recurse into
     * each other until a -1 marker or an empty list ends the chain.
     */
    private RestShow readRestShow(Parcel parcel$$12) {
        RestShow restShow$$2;
        restShow$$2 = new RestShow();
        Boolean archived;
        archived = ((parcel$$12 .readInt() < 0)?  null :Boolean.valueOf(parcel$$12 .readInt() == 1));
        restShow$$2 .archived = archived;
        restShow$$2 .name = parcel$$12 .readString();
        RestImages all_images = ((parcel$$12 .readInt() == -1)?  null :readRestImages(parcel$$12));
        restShow$$2 .all_images = all_images;
        // The show id sits between all_images and followed with no marker. Moving it on one side
        // only would make the following Boolean markers read the id's int.
        restShow$$2 .id = parcel$$12 .readInt();
        Boolean followed;
        followed = ((parcel$$12 .readInt() < 0)?  null :Boolean.valueOf(parcel$$12 .readInt() == 1));
        restShow$$2 .followed = followed;
        Boolean favorite;
        favorite = ((parcel$$12 .readInt() < 0)?  null :Boolean.valueOf(parcel$$12 .readInt() == 1));
        restShow$$2 .favorite = favorite;
        // Episode count header: -1 restores null, 0 gives an empty list, and n reads n marked
        // episodes. Each present episode consumes its full readRestEpisode layout before the next
        // marker is read.
        int int$$31 = parcel$$12 .readInt();
        ArrayList<RestEpisode> restEpisodeList$$5;
        if (int$$31 < 0) {
            restEpisodeList$$5 = null;
        } else {
            restEpisodeList$$5 = new ArrayList<RestEpisode>();
            for (int int$$32 = 0; int$$32 < int$$31; int$$32 ++) {
                RestEpisode restEpisode$$1;
                if (parcel$$12 .readInt() == -1) {
                    restEpisode$$1 = null;
                } else {
                    restEpisode$$1 = readRestEpisode(parcel$$12);
                }
                restEpisodeList$$5 .add(restEpisode$$1);
            }
        }
        restShow$$2 .episodes = restEpisodeList$$5;
        Boolean for_later;
        for_later = ((parcel$$12 .readInt() < 0)?  null :Boolean.valueOf(parcel$$12 .readInt() == 1));
        restShow$$2 .for_later = for_later;
        restShow$$2 .type = parcel$$12 .readString();
        return restShow$$2;
    }

    /**
     * Reads the two optional image groups, fanart then poster, each behind its own -1 or 1 marker.
     * A RestImages with neither group present takes exactly two ints, -1, -1.
     */
    private RestImages readRestImages(Parcel parcel$$13) {
        RestImages restImages$$2;
        restImages$$2 = new RestImages();
        RestImageFanart fanart;
        fanart = ((parcel$$13 .readInt() == -1)?  null :readRestImageFanart(parcel$$13));
        restImages$$2 .fanart = fanart;
        RestImagePoster poster;
        poster = ((parcel$$13 .readInt() == -1)?  null :readRestImagePoster(parcel$$13));
        restImages$$2 .poster = poster;
        return restImages$$2;
    }

    /**
     * Reads the single string field of a RestImageFanart. Its presence marker was already consumed
     * by readRestImages.
     */
    private RestImageFanart readRestImageFanart(Parcel parcel$$14) {
        RestImageFanart restImageFanart$$2;
        restImageFanart$$2 = new RestImageFanart();
        restImageFanart$$2 .very_big = parcel$$14 .readString();
        return restImageFanart$$2;
    }

    /**
     * Reads the two poster URL strings in the order writeRestImagePoster wrote them: retina_small
     * first, then large.
     */
    private RestImagePoster readRestImagePoster(Parcel parcel$$15) {
        RestImagePoster restImagePoster$$2;
        restImagePoster$$2 = new RestImagePoster();
        restImagePoster$$2 .retina_small = parcel$$15 .readString();
        restImagePoster$$2 .large = parcel$$15 .readString();
        return restImagePoster$$2;
    }

    /**
     * Reads a RestEpisode, the longest layout in the class, in exactly the order writeRestEpisode
     * wrote it. It recurses into readRestShow, readRestVideoClip, readRestQuote, readRestActor,
     * readRestFile, readRestComment, readRestFunImage, readRestImages, readRestScreencap and
     * readRestEmotion. Each of those must consume exactly what its writer produced, or every later
     * field of this episode and of its parents is read from the wrong position.
     */
    private RestEpisode readRestEpisode(Parcel parcel$$16) {
        RestEpisode restEpisode$$2;
        restEpisode$$2 = new RestEpisode();
        Integer nb_comments;
        nb_comments = ((parcel$$16 .readInt() < 0)?  null :Integer.valueOf(parcel$$16 .readInt()));
        restEpisode$$2 .nb_comments = nb_comments;
        Float mean_rate;
        // mean_rate is a Float, so after the int marker its value is read with readFloat. For 8.2
        // the stream holds 1 then 8.2f.
        mean_rate = ((parcel$$16 .readInt() < 0)?  null :Float.valueOf(parcel$$16 .readFloat()));
        restEpisode$$2 .mean_rate = mean_rate;
        Boolean has_screencaps;
        has_screencaps = ((parcel$$16 .readInt() < 0)?  null :Boolean.valueOf(parcel$$16 .readInt() == 1));
        restEpisode$$2 .has_screencaps = has_screencaps;
        restEpisode$$2 .imdb_id = parcel$$16 .readString();
        restEpisode$$2 .tweet_id = parcel$$16 .readString();
        // An episode can carry its show, and that show can carry episodes again. Each level is
        // read as a new object, so a show reached from two places in the tree becomes two separate
        // instances.
        RestShow show = ((parcel$$16 .readInt() == -1)?  null :readRestShow(parcel$$16));
        restEpisode$$2 .show = show;
        restEpisode$$2 .itunes_price = parcel$$16 .readString();
        Integer absolute_number;
        absolute_number = ((parcel$$16 .readInt() < 0)?  null :Integer.valueOf(parcel$$16 .readInt()));
        restEpisode$$2 .absolute_number = absolute_number;
        restEpisode$$2 .trailer_medium_url = parcel$$16 .readString();
        Boolean seen;
        seen = ((parcel$$16 .readInt() < 0)?  null :Boolean.valueOf(parcel$$16 .readInt() == 1));
        restEpisode$$2 .seen = seen;
        // Video clips use the count-then-marked-elements layout. Each clip body can itself contain
        // comments, a show and an episode, so this loop may recurse deeply.
        int int$$35 = parcel$$16 .readInt();
        ArrayList<RestVideoClip> restVideoClipList$$5;
        if (int$$35 < 0) {
            restVideoClipList$$5 = null;
        } else {
            restVideoClipList$$5 = new ArrayList<RestVideoClip>();
            for (int int$$36 = 0; int$$36 < int$$35; int$$36 ++) {
                RestVideoClip restVideoClip$$1;
                if (parcel$$16 .readInt() == -1) {
                    restVideoClip$$1 = null;
                } else {
                    restVideoClip$$1 = readRestVideoClip(parcel$$16);
                }
                restVideoClipList$$5 .add(restVideoClip$$1);
            }
        }
        restEpisode$$2 .videoclips = restVideoClipList$$5;
        restEpisode$$2 .network = parcel$$16 .readString();
        // Quotes use the same list layout. Each present quote body is a nullable start offset
        // followed by its text, as read by readRestQuote.
        int int$$37 = parcel$$16 .readInt();
        ArrayList<RestQuote> restQuoteList$$5;
        if (int$$37 < 0) {
            restQuoteList$$5 = null;
        } else {
            restQuoteList$$5 = new ArrayList<RestQuote>();
            for (int int$$38 = 0; int$$38 < int$$37; int$$38 ++) {
                RestQuote restQuote$$1;
                if (parcel$$16 .readInt() == -1) {
                    restQuote$$1 = null;
                } else {
                    restQuote$$1 = readRestQuote(parcel$$16);
                }
                restQuoteList$$5 .add(restQuote$$1);
            }
        }
        restEpisode$$2 .quotes = restQuoteList$$5;
        restEpisode$$2 .trailer = parcel$$16 .readString();
        Integer number;
        number = ((parcel$$16 .readInt() < 0)?  null :Integer.valueOf(parcel$$16 .readInt()));
        restEpisode$$2 .number = number;
        // cast is a list of RestActor. Each actor may carry its own show, which brings in the show
        // and episode readers again.
        int int$$39 = parcel$$16 .readInt();
        ArrayList<RestActor> restActorList$$5;
        if (int$$39 < 0) {
            restActorList$$5 = null;
        } else {
            restActorList$$5 = new ArrayList<RestActor>();
            for (int int$$40 = 0; int$$40 < int$$39; int$$40 ++) {
                RestActor restActor$$1;
                if (parcel$$16 .readInt() == -1) {
                    restActor$$1 = null;
                } else {
                    restActor$$1 = readRestActor(parcel$$16);
                }
                restActorList$$5 .add(restActor$$1);
            }
        }
        restEpisode$$2 .cast = restActorList$$5;
        // file is a single marked object. A -1 marker leaves it null without touching any RestFile
        // field slots; 1 makes readRestFile consume the whole body.
        RestFile file = ((parcel$$16 .readInt() == -1)?  null :readRestFile(parcel$$16));
        restEpisode$$2 .file = file;
        Integer nb_unread_comments;
        nb_unread_comments = ((parcel$$16 .readInt() < 0)?  null :Integer.valueOf(parcel$$16 .readInt()));
        restEpisode$$2 .nb_unread_comments = nb_unread_comments;
        // The Date fields in an episode travel as Serializable objects with no marker.
        // readSerializable returns null when null was written, so no marker is needed.
        restEpisode$$2 .last_comment_read_date = ((Date) parcel$$16 .readSerializable());
        restEpisode$$2 .id = parcel$$16 .readInt();
        restEpisode$$2 .air_time = parcel$$16 .readString();
        restEpisode$$2 .trailer_image = parcel$$16 .readString();
        // voted_actor uses the same readRestActor layout as the cast elements. Only its position
        // between trailer_image and displayed tells the two apart in the stream.
        RestActor voted_actor = ((parcel$$16 .readInt() == -1)?  null :readRestActor(parcel$$16));
        restEpisode$$2 .voted_actor = voted_actor;
        Boolean displayed;
        displayed = ((parcel$$16 .readInt() < 0)?  null :Boolean.valueOf(parcel$$16 .readInt() == 1));
        restEpisode$$2 .displayed = displayed;
        restEpisode$$2 .overview = parcel$$16 .readString();
        // The episode's comments go through readRestComment. A comment can hold an episode again,
        // so this is another route by which reading recurses.
        int int$$41 = parcel$$16 .readInt();
        ArrayList<RestComment> restCommentList$$5;
        if (int$$41 < 0) {
            restCommentList$$5 = null;
        } else {
            restCommentList$$5 = new ArrayList<RestComment>();
            for (int int$$42 = 0; int$$42 < int$$41; int$$42 ++) {
                RestComment restComment$$1;
                if (parcel$$16 .readInt() == -1) {
                    restComment$$1 = null;
                } else {
                    restComment$$1 = readRestComment(parcel$$16);
                }
                restCommentList$$5 .add(restComment$$1);
            }
        }
        restEpisode$$2 .comments = restCommentList$$5;
        restEpisode$$2 .trailer_720p_url = parcel$$16 .readString();
        Boolean is_new;
        is_new = ((parcel$$16 .readInt() < 0)?  null :Boolean.valueOf(parcel$$16 .readInt() == 1));
        restEpisode$$2 .is_new = is_new;
        restEpisode$$2 .director = parcel$$16 .readString();
        restEpisode$$2 .fb_action_id = parcel$$16 .readString();
        // popular_memes holds RestFunImage records. Each one may contain a keyed caption map, read
        // with its own key, marker and body layout inside readRestFunImage.
        int int$$43 = parcel$$16 .readInt();
        ArrayList<RestFunImage> restFunImageList$$5;
        if (int$$43 < 0) {
            restFunImageList$$5 = null;
        } else {
            restFunImageList$$5 = new ArrayList<RestFunImage>();
            for (int int$$44 = 0; int$$44 < int$$43; int$$44 ++) {
                RestFunImage restFunImage$$1;
                if (parcel$$16 .readInt() == -1) {
                    restFunImage$$1 = null;
                } else {
                    restFunImage$$1 = readRestFunImage(parcel$$16);
                }
                restFunImageList$$5 .add(restFunImage$$1);
            }
        }
        restEpisode$$2 .popular_memes = restFunImageList$$5;
        Integer season_number;
        season_number = ((parcel$$16 .readInt() < 0)?  null :Integer.valueOf(parcel$$16 .readInt()));
        restEpisode$$2 .season_number = season_number;
        Integer nb_friends_watching;
        nb_friends_watching = ((parcel$$16 .readInt() < 0)?  null :Integer.valueOf(parcel$$16 .readInt()));
        restEpisode$$2 .nb_friends_watching = nb_friends_watching;
        RestImages all_images = ((parcel$$16 .readInt() == -1)?  null :readRestImages(parcel$$16));
        restEpisode$$2 .all_images = all_images;
        // Screencaps use the count-then-marked-elements layout. Each body is read by
        // readRestScreencap, which has a caption map of its own.
        int int$$45 = parcel$$16 .readInt();
        ArrayList<RestScreencap> restScreencapList$$5;
        if (int$$45 < 0) {
            restScreencapList$$5 = null;
        } else {
            restScreencapList$$5 = new ArrayList<RestScreencap>();
            for (int int$$46 = 0; int$$46 < int$$45; int$$46 ++) {
                RestScreencap restScreencap$$1;
                if (parcel$$16 .readInt() == -1) {
                    restScreencap$$1 = null;
                } else {
                    restScreencap$$1 = readRestScreencap(parcel$$16);
                }
                restScreencapList$$5 .add(restScreencap$$1);
            }
        }
        restEpisode$$2 .screencaps = restScreencapList$$5;
        restEpisode$$2 .url = parcel$$16 .readString();
        // Episode tags, like story tags, are bare strings after the count, with no per-element
        // marker.
        int int$$47 = parcel$$16 .readInt();
        ArrayList<String> stringList$$6;
        if (int$$47 < 0) {
            stringList$$6 = null;
        } else {
            stringList$$6 = new ArrayList<String>();
            for (int int$$48 = 0; int$$48 < int$$47; int$$48 ++) {
                String string$$6;
                string$$6 = parcel$$16 .readString();
                stringList$$6 .add(string$$6);
            }
        }
        restEpisode$$2 .tags = stringList$$6;
        restEpisode$$2 .air_date = parcel$$16 .readString();
        restEpisode$$2 .trailer_1080p_url = parcel$$16 .readString();
        restEpisode$$2 .itunes_url = parcel$$16 .readString();
        // emotion is optional and marked. Its body is a nullable times_felt, a name string and an
        // unmarked int id.
        RestEmotion emotion = ((parcel$$16 .readInt() == -1)?  null :readRestEmotion(parcel$$16));
        restEpisode$$2 .emotion = emotion;
        Integer nb_viewers;
        nb_viewers = ((parcel$$16 .readInt() < 0)?  null :Integer.valueOf(parcel$$16 .readInt()));
        restEpisode$$2 .nb_viewers = nb_viewers;
        restEpisode$$2 .name = parcel$$16 .readString();
        restEpisode$$2 .seen_date = ((Date) parcel$$16 .readSerializable());
        restEpisode$$2 .writer = parcel$$16 .readString();
        restEpisode$$2 .type = parcel$$16 .readString();
        return restEpisode$$2;
    }

    /**
     * Reads a RestVideoClip in the order writeRestVideoClip wrote it. It starts with its own
     * fields, duration through url. From total_comments to type, the rest of the sequence matches
     * readRestComment field for field. A change to the comment layout therefore usually needs the
     * same change here and in writeRestVideoClip.
     */
    private RestVideoClip readRestVideoClip(Parcel parcel$$17) {
        RestVideoClip restVideoClip$$2;
        restVideoClip$$2 = new RestVideoClip();
        Integer duration;
        duration = ((parcel$$17 .readInt() < 0)?  null :Integer.valueOf(parcel$$17 .readInt()));
        restVideoClip$$2 .duration = duration;
        Integer nb_comments;
        nb_comments = ((parcel$$17 .readInt() < 0)?  null :Integer.valueOf(parcel$$17 .readInt()));
        restVideoClip$$2 .nb_comments = nb_comments;
        restVideoClip$$2 .thumbnail = parcel$$17 .readString();
        Integer nb_views;
        nb_views = ((parcel$$17 .readInt() < 0)?  null :Integer.valueOf(parcel$$17 .readInt()));
        restVideoClip$$2 .nb_views = nb_views;
        // First of two comment lists in a clip. This one goes into comments and the later one into
        // replies; both use the count-then-marked-elements layout and readRestComment.
        int int$$49 = parcel$$17 .readInt();
        ArrayList<RestComment> restCommentList$$5;
        if (int$$49 < 0) {
            restCommentList$$5 = null;
        } else {
            restCommentList$$5 = new ArrayList<RestComment>();
            for (int int$$50 = 0; int$$50 < int$$49; int$$50 ++) {
                RestComment restComment$$1;
                if (parcel$$17 .readInt() == -1) {
                    restComment$$1 = null;
                } else {
                    restComment$$1 = readRestComment(parcel$$17);
                }
                restCommentList$$5 .add(restComment$$1);
            }
        }
        restVideoClip$$2 .comments = restCommentList$$5;
        Integer start_timestamp;
        start_timestamp = ((parcel$$17 .readInt() < 0)?  null :Integer.valueOf(parcel$$17 .readInt()));
        restVideoClip$$2 .start_timestamp = start_timestamp;
        restVideoClip$$2 .share_url = parcel$$17 .readString();
        restVideoClip$$2 .name = parcel$$17 .readString();
        Integer position;
        position = ((parcel$$17 .readInt() < 0)?  null :Integer.valueOf(parcel$$17 .readInt()));
        restVideoClip$$2 .position = position;
        restVideoClip$$2 .url = parcel$$17 .readString();
        Integer total_comments;
        total_comments = ((parcel$$17 .readInt() < 0)?  null :Integer.valueOf(parcel$$17 .readInt()));
        restVideoClip$$2 .total_comments = total_comments;
        // The image slot holds a RestMeme, not a RestImage, so it must be read with readRestMeme.
        // Using the RestImage reader would consume the wrong number and types of slots.
        RestMeme image = ((parcel$$17 .readInt() == -1)?  null :readRestMeme(parcel$$17));
        restVideoClip$$2 .image = image;
        Boolean featured;
        featured = ((parcel$$17 .readInt() < 0)?  null :Boolean.valueOf(parcel$$17 .readInt() == 1));
        restVideoClip$$2 .featured = featured;
        Boolean read;
        read = ((parcel$$17 .readInt() < 0)?  null :Boolean.valueOf(parcel$$17 .readInt() == 1));
        restVideoClip$$2 .read = read;
        Boolean replied;
        replied = ((parcel$$17 .readInt() < 0)?  null :Boolean.valueOf(parcel$$17 .readInt() == 1));
        restVideoClip$$2 .replied = replied;
        // profile and the later user field are both RestUser. They are read with the same helper
        // but stay in separate positions in the stream.
        RestUser profile = ((parcel$$17 .readInt() == -1)?  null :readRestUser(parcel$$17));
        restVideoClip$$2 .profile = profile;
        Boolean is_spoiler;
        is_spoiler = ((parcel$$17 .readInt() < 0)?  null :Boolean.valueOf(parcel$$17 .readInt() == 1));
        restVideoClip$$2 .is_spoiler = is_spoiler;
        RestShow show = ((parcel$$17 .readInt() == -1)?  null :readRestShow(parcel$$17));
        restVideoClip$$2 .show = show;
        restVideoClip$$2 .comment_date = ((Date) parcel$$17 .readSerializable());
        // A clip can carry its episode, which can in turn carry video clips. Reading recurses
        // through readRestEpisode until markers or empty lists stop it.
        RestEpisode episode = ((parcel$$17 .readInt() == -1)?  null :readRestEpisode(parcel$$17));
        restVideoClip$$2 .episode = episode;
        Integer unappropriate_count;
        unappropriate_count = ((parcel$$17 .readInt() < 0)?  null :Integer.valueOf(parcel$$17 .readInt()));
        restVideoClip$$2 .unappropriate_count = unappropriate_count;
        restVideoClip$$2 .content = parcel$$17 .readString();
        RestExtendedContent extended_content = ((parcel$$17 .readInt() == -1)?  null :readRestExtendedContent(parcel$$17));
        restVideoClip$$2 .extended_content = extended_content;
        Integer spoiler_count;
        spoiler_count = ((parcel$$17 .readInt() < 0)?  null :Integer.valueOf(parcel$$17 .readInt()));
        restVideoClip$$2 .spoiler_count = spoiler_count;
        Boolean liked;
        liked = ((parcel$$17 .readInt() < 0)?  null :Boolean.valueOf(parcel$$17 .readInt() == 1));
        restVideoClip$$2 .liked = liked;
        Integer nb_replies;
        nb_replies = ((parcel$$17 .readInt() < 0)?  null :Integer.valueOf(parcel$$17 .readInt()));
        restVideoClip$$2 .nb_replies = nb_replies;
        Integer nb_likes;
        nb_likes = ((parcel$$17 .readInt() < 0)?  null :Integer.valueOf(parcel$$17 .readInt()));
        restVideoClip$$2 .nb_likes = nb_likes;
        // Second comment list, stored in replies. Its count and element markers are independent of
        // the comments list read earlier.
        int int$$51 = parcel$$17 .readInt();
        ArrayList<RestComment> restCommentList$$6;
        if (int$$51 < 0) {
            restCommentList$$6 = null;
        } else {
            restCommentList$$6 = new ArrayList<RestComment>();
            for (int int$$52 = 0; int$$52 < int$$51; int$$52 ++) {
                RestComment restComment$$2;
                if (parcel$$17 .readInt() == -1) {
                    restComment$$2 = null;
                } else {
                    restComment$$2 = readRestComment(parcel$$17);
                }
                restCommentList$$6 .add(restComment$$2);
            }
        }
        restVideoClip$$2 .replies = restCommentList$$6;
        restVideoClip$$2 .translation = parcel$$17 .readString();
        Boolean reported;
        reported = ((parcel$$17 .readInt() < 0)?  null :Boolean.valueOf(parcel$$17 .readInt() == 1));
        restVideoClip$$2 .reported = reported;
        Integer meme_id;
        meme_id = ((parcel$$17 .readInt() < 0)?  null :Integer.valueOf(parcel$$17 .readInt()));
        restVideoClip$$2 .meme_id = meme_id;
        // The clip id is a string, read with readString, unlike the int ids of shows, actors and
        // episodes.
        restVideoClip$$2 .id = parcel$$17 .readString();
        RestUser user = ((parcel$$17 .readInt() == -1)?  null :readRestUser(parcel$$17));
        restVideoClip$$2 .user = user;
        int int$$53 = parcel$$17 .readInt();
        ArrayList<RestLike> restLikeList$$5;
        if (int$$53 < 0) {
            restLikeList$$5 = null;
        } else {
            restLikeList$$5 = new ArrayList<RestLike>();
            for (int int$$54 = 0; int$$54 < int$$53; int$$54 ++) {
                RestLike restLike$$1;
                if (parcel$$17 .readInt() == -1) {
                    restLike$$1 = null;
                } else {
                    restLike$$1 = readRestLike(parcel$$17);
                }
                restLikeList$$5 .add(restLike$$1);
            }
        }
        restVideoClip$$2 .likes = restLikeList$$5;
        restVideoClip$$2 .type = parcel$$17 .readString();
        return restVideoClip$$2;
    }

    /**
     * Reads a RestComment in the order writeRestComment wrote it. It recurses through replies and
     * also reaches readRestEpisode and readRestShow, which can lead back here through an episode's
     * comments. The recursion ends wherever the stream holds a -1 marker or a zero count.
     */
    private RestComment readRestComment(Parcel parcel$$18) {
        RestComment restComment$$3;
        restComment$$3 = new RestComment();
        Integer total_comments;
        total_comments = ((parcel$$18 .readInt() < 0)?  null :Integer.valueOf(parcel$$18 .readInt()));
        restComment$$3 .total_comments = total_comments;
        RestMeme image = ((parcel$$18 .readInt() == -1)?  null :readRestMeme(parcel$$18));
        restComment$$3 .image = image;
        Boolean featured;
        featured = ((parcel$$18 .readInt() < 0)?  null :Boolean.valueOf(parcel$$18 .readInt() == 1));
        restComment$$3 .featured = featured;
        Boolean read;
        read = ((parcel$$18 .readInt() < 0)?  null :Boolean.valueOf(parcel$$18 .readInt() == 1));
        restComment$$3 .read = read;
        Boolean replied;
        replied = ((parcel$$18 .readInt() < 0)?  null :Boolean.valueOf(parcel$$18 .readInt() == 1));
        restComment$$3 .replied = replied;
        // profile is an optional RestUser with its own marker. A commenter with lists, shows and
        // stats expands fully here.
        RestUser profile = ((parcel$$18 .readInt() == -1)?  null :readRestUser(parcel$$18));
        restComment$$3 .profile = profile;
        Boolean is_spoiler;
        is_spoiler = ((parcel$$18 .readInt() < 0)?  null :Boolean.valueOf(parcel$$18 .readInt() == 1));
        restComment$$3 .is_spoiler = is_spoiler;
        RestShow show = ((parcel$$18 .readInt() == -1)?  null :readRestShow(parcel$$18));
        restComment$$3 .show = show;
        restComment$$3 .comment_date = ((Date) parcel$$18 .readSerializable());
        // The comment's episode is read with the full episode layout, so even a short comment can
        // contain a complete episode subtree.
        RestEpisode episode = ((parcel$$18 .readInt() == -1)?  null :readRestEpisode(parcel$$18));
        restComment$$3 .episode = episode;
        Integer unappropriate_count;
        unappropriate_count = ((parcel$$18 .readInt() < 0)?  null :Integer.valueOf(parcel$$18 .readInt()));
        restComment$$3 .unappropriate_count = unappropriate_count;
        restComment$$3 .content = parcel$$18 .readString();
        RestExtendedContent extended_content = ((parcel$$18 .readInt() == -1)?  null :readRestExtendedContent(parcel$$18));
        restComment$$3 .extended_content = extended_content;
        Integer spoiler_count;
        spoiler_count = ((parcel$$18 .readInt() < 0)?  null :Integer.valueOf(parcel$$18 .readInt()));
        restComment$$3 .spoiler_count = spoiler_count;
        Boolean liked;
        liked = ((parcel$$18 .readInt() < 0)?  null :Boolean.valueOf(parcel$$18 .readInt() == 1));
        restComment$$3 .liked = liked;
        Integer nb_replies;
        nb_replies = ((parcel$$18 .readInt() < 0)?  null :Integer.valueOf(parcel$$18 .readInt()));
        restComment$$3 .nb_replies = nb_replies;
        Integer nb_likes;
        nb_likes = ((parcel$$18 .readInt() < 0)?  null :Integer.valueOf(parcel$$18 .readInt()));
        restComment$$3 .nb_likes = nb_likes;
        // Replies are RestComments read by this same method, so a thread of depth d causes d
        // nested calls. A reply list [r1] is stored as 1, 1, then the fields of r1.
        int int$$55 = parcel$$18 .readInt();
        ArrayList<RestComment> restCommentList$$7;
        if (int$$55 < 0) {
            restCommentList$$7 = null;
        } else {
            restCommentList$$7 = new ArrayList<RestComment>();
            for (int int$$56 = 0; int$$56 < int$$55; int$$56 ++) {
                RestComment restComment$$4;
                if (parcel$$18 .readInt() == -1) {
                    restComment$$4 = null;
                } else {
                    restComment$$4 = readRestComment(parcel$$18);
                }
                restCommentList$$7 .add(restComment$$4);
            }
        }
        restComment$$3 .replies = restCommentList$$7;
        restComment$$3 .translation = parcel$$18 .readString();
        Boolean reported;
        reported = ((parcel$$18 .readInt() < 0)?  null :Boolean.valueOf(parcel$$18 .readInt() == 1));
        restComment$$3 .reported = reported;
        Integer meme_id;
        meme_id = ((parcel$$18 .readInt() < 0)?  null :Integer.valueOf(parcel$$18 .readInt()));
        restComment$$3 .meme_id = meme_id;
        // The comment id is a string, so it goes through readString and can be null. Most other
        // ids in the class are unmarked ints.
        restComment$$3 .id = parcel$$18 .readString();
        RestUser user = ((parcel$$18 .readInt() == -1)?  null :readRestUser(parcel$$18));
        restComment$$3 .user = user;
        int int$$57 = parcel$$18 .readInt();
        ArrayList<RestLike> restLikeList$$6;
        if (int$$57 < 0) {
            restLikeList$$6 = null;
        } else {
            restLikeList$$6 = new ArrayList<RestLike>();
            for (int int$$58 = 0; int$$58 < int$$57; int$$58 ++) {
                RestLike restLike$$2;
                if (parcel$$18 .readInt() == -1) {
                    restLike$$2 = null;
                } else {
                    restLike$$2 = readRestLike(parcel$$18);
                }
                restLikeList$$6 .add(restLike$$2);
            }
        }
        restComment$$3 .likes = restLikeList$$6;
        restComment$$3 .type = parcel$$18 .readString();
        return restComment$$3;
    }

    /**
     * Reads a RestMeme: seven strings interleaved with two nullable Floats. width comes after
     * clean_version_url and height comes last, each written as an int marker and a float.
     */
    private RestMeme readRestMeme(Parcel parcel$$19) {
        RestMeme restMeme$$2;
        restMeme$$2 = new RestMeme();
        restMeme$$2 .clean_version_medium_url = parcel$$19 .readString();
        restMeme$$2 .clean_version_small_url = parcel$$19 .readString();
        restMeme$$2 .small_url = parcel$$19 .readString();
        restMeme$$2 .clean_version_url = parcel$$19 .readString();
        Float width;
        width = ((parcel$$19 .readInt() < 0)?  null :Float.valueOf(parcel$$19 .readFloat()));
        restMeme$$2 .width = width;
        restMeme$$2 .medium_url = parcel$$19 .readString();
        restMeme$$2 .type = parcel$$19 .readString();
        restMeme$$2 .url = parcel$$19 .readString();
        Float height;
        height = ((parcel$$19 .readInt() < 0)?  null :Float.valueOf(parcel$$19 .readFloat()));
        restMeme$$2 .height = height;
        return restMeme$$2;
    }

    /**
     * Reads a RestUser in the order writeRestUser wrote it. It recurses into readRestActor,
     * readRestShow, readRestStats, readRestUserImages and readRestList. readRestList reads a
     * RestUser again, so users and lists can nest inside each other.
     */
    private RestUser readRestUser(Parcel parcel$$20) {
        RestUser restUser$$3;
        restUser$$3 = new RestUser();
        restUser$$3 .snapchat_name = parcel$$20 .readString();
        restUser$$3 .birthday = parcel$$20 .readString();
        restUser$$3 .profile_privacy = parcel$$20 .readString();
        restUser$$3 .gender = parcel$$20 .readString();
        Boolean public_profile;
        public_profile = ((parcel$$20 .readInt() < 0)?  null :Boolean.valueOf(parcel$$20 .readInt() == 1));
        restUser$$3 .public_profile = public_profile;
        restUser$$3 .bio = parcel$$20 .readString();
        restUser$$3 .cover = parcel$$20 .readString();
        Boolean is_super_contributor;
        is_super_contributor = ((parcel$$20 .readInt() < 0)?  null :Boolean.valueOf(parcel$$20 .readInt() == 1));
        restUser$$3 .is_super_contributor = is_super_contributor;
        // favorite_character is a RestActor behind a marker. Through the actor's show it can reach
        // episodes and their comments.
        RestActor favorite_character = ((parcel$$20 .readInt() == -1)?  null :readRestActor(parcel$$20));
        restUser$$3 .favorite_character = favorite_character;
        // The user's shows list uses the count-then-marked-elements layout, and each present
        // element is a full readRestShow body.
        int int$$59 = parcel$$20 .readInt();
        ArrayList<RestShow> restShowList$$5;
        if (int$$59 < 0) {
            restShowList$$5 = null;
        } else {
            restShowList$$5 = new ArrayList<RestShow>();
            for (int int$$60 = 0; int$$60 < int$$59; int$$60 ++) {
                RestShow restShow$$1;
                if (parcel$$20 .readInt() == -1) {
                    restShow$$1 = null;
                } else {
                    restShow$$1 = readRestShow(parcel$$20);
                }
                restShowList$$5 .add(restShow$$1);
            }
        }
        restUser$$3 .shows = restShowList$$5;
        restUser$$3 .twitter_name = parcel$$20 .readString();
        Integer events_flush_interval;
        events_flush_interval = ((parcel$$20 .readInt() < 0)?  null :Integer.valueOf(parcel$$20 .readInt()));
        restUser$$3 .events_flush_interval = events_flush_interval;
        // stats is optional. When present, readRestStats consumes between 16 and 32 ints depending
        // on which counters are null.
        RestStats stats = ((parcel$$20 .readInt() == -1)?  null :readRestStats(parcel$$20));
        restUser$$3 .stats = stats;
        restUser$$3 .youtube_channel = parcel$$20 .readString();
        // The user id is an unmarked int between youtube_channel and vine_name, so it always takes
        // exactly one int slot.
        restUser$$3 .id = parcel$$20 .readInt();
        restUser$$3 .vine_name = parcel$$20 .readString();
        restUser$$3 .image = parcel$$20 .readString();
        restUser$$3 .website = parcel$$20 .readString();
        RestUserImages all_images = ((parcel$$20 .readInt() == -1)?  null :readRestUserImages(parcel$$20));
        restUser$$3 .all_images = all_images;
        // Lists owned by the user. Each RestList can carry a user of its own, which readRestList
        // reads with this same method.
        int int$$61 = parcel$$20 .readInt();
        ArrayList<RestList> restListList$$5;
        if (int$$61 < 0) {
            restListList$$5 = null;
        } else {
            restListList$$5 = new ArrayList<RestList>();
            for (int int$$62 = 0; int$$62 < int$$61; int$$62 ++) {
                RestList restList$$1;
                if (parcel$$20 .readInt() == -1) {
                    restList$$1 = null;
                } else {
                    restList$$1 = readRestList(parcel$$20);
                }
                restListList$$5 .add(restList$$1);
            }
        }
        restUser$$3 .lists = restListList$$5;
        restUser$$3 .name = parcel$$20 .readString();
        restUser$$3 .facebook_name = parcel$$20 .readString();
        restUser$$3 .instagram_name = parcel$$20 .readString();
        restUser$$3 .public_email = parcel$$20 .readString();
        Integer nb_friends_to_confirm;
        nb_friends_to_confirm = ((parcel$$20 .readInt() < 0)?  null :Integer.valueOf(parcel$$20 .readInt()));
        restUser$$3 .nb_friends_to_confirm = nb_friends_to_confirm;
        restUser$$3 .type = parcel$$20 .readString();
        return restUser$$3;
    }

    /**
     * Reads a RestActor: optional images, then role and name strings, an optional show, an
     * unmarked int id, two nullable Integers and a final string. Because of the show link, an
     * actor read from an episode's cast can expand into a show with its own episodes.
     */
    private RestActor readRestActor(Parcel parcel$$21) {
        RestActor restActor$$2;
        restActor$$2 = new RestActor();
        RestActorImages images = ((parcel$$21 .readInt() == -1)?  null :readRestActorImages(parcel$$21));
        restActor$$2 .images = images;
        restActor$$2 .role = parcel$$21 .readString();
        restActor$$2 .name = parcel$$21 .readString();
        RestShow show = ((parcel$$21 .readInt() == -1)?  null :readRestShow(parcel$$21));
        restActor$$2 .show = show;
        restActor$$2 .id = parcel$$21 .readInt();
        Integer actor_id;
        actor_id = ((parcel$$21 .readInt() < 0)?  null :Integer.valueOf(parcel$$21 .readInt()));
        restActor$$2 .actor_id = actor_id;
        Integer nb_votes;
        nb_votes = ((parcel$$21 .readInt() < 0)?  null :Integer.valueOf(parcel$$21 .readInt()));
        restActor$$2 .nb_votes = nb_votes;
        restActor$$2 .one_word_role = parcel$$21 .readString();
        return restActor$$2;
    }

    /**
     * Reads a RestActorImages, which holds only an optional poster. It takes one int when the
     * poster is null and one int plus two strings when present.
     */
    private RestActorImages readRestActorImages(Parcel parcel$$22) {
        RestActorImages restActorImages$$2;
        restActorImages$$2 = new RestActorImages();
        RestActorImagePoster poster;
        poster = ((parcel$$22 .readInt() == -1)?  null :readRestActorImagePoster(parcel$$22));
        restActorImages$$2 .poster = poster;
        return restActorImages$$2;
    }

    /**
     * Reads the actor poster's two strings in the order written: small, then medium.
     */
    private RestActorImagePoster readRestActorImagePoster(Parcel parcel$$23) {
        RestActorImagePoster restActorImagePoster$$2;
        restActorImagePoster$$2 = new RestActorImagePoster();
        restActorImagePoster$$2 .small = parcel$$23 .readString();
        restActorImagePoster$$2 .medium = parcel$$23 .readString();
        return restActorImagePoster$$2;
    }

    /**
     * Reads sixteen nullable Integers in the fixed order used by writeRestStats. Each takes one
     * int when null and two when present. A stats object with every field null takes 16 ints, and
     * one with every field set takes 32. A new counter must be added at the same position on both
     * sides, or every following counter breaks.
     */
    private RestStats readRestStats(Parcel parcel$$24) {
        RestStats restStats$$2;
        restStats$$2 = new RestStats();
        Integer nb_comments;
        nb_comments = ((parcel$$24 .readInt() < 0)?  null :Integer.valueOf(parcel$$24 .readInt()));
        restStats$$2 .nb_comments = nb_comments;
        Integer nb_followers;
        nb_followers = ((parcel$$24 .readInt() < 0)?  null :Integer.valueOf(parcel$$24 .readInt()));
        restStats$$2 .nb_followers = nb_followers;
        Integer nb_episodes_seen;
        nb_episodes_seen = ((parcel$$24 .readInt() < 0)?  null :Integer.valueOf(parcel$$24 .readInt()));
        restStats$$2 .nb_episodes_seen = nb_episodes_seen;
        Integer nb_friends;
        nb_friends = ((parcel$$24 .readInt() < 0)?  null :Integer.valueOf(parcel$$24 .readInt()));
        restStats$$2 .nb_friends = nb_friends;
        Integer nb_episodes_to_watch;
        nb_episodes_to_watch = ((parcel$$24 .readInt() < 0)?  null :Integer.valueOf(parcel$$24 .readInt()));
        restStats$$2 .nb_episodes_to_watch = nb_episodes_to_watch;
        Integer time_spent;
        time_spent = ((parcel$$24 .readInt() < 0)?  null :Integer.valueOf(parcel$$24 .readInt()));
        restStats$$2 .time_spent = time_spent;
        Integer nb_following;
        nb_following = ((parcel$$24 .readInt() < 0)?  null :Integer.valueOf(parcel$$24 .readInt()));
        restStats$$2 .nb_following = nb_following;
        Integer nb_badges;
        nb_badges = ((parcel$$24 .readInt() < 0)?  null :Integer.valueOf(parcel$$24 .readInt()));
        restStats$$2 .nb_badges = nb_badges;
        Integer nb_reviews;
        nb_reviews = ((parcel$$24 .readInt() < 0)?  null :Integer.valueOf(parcel$$24 .readInt()));
        restStats$$2 .nb_reviews = nb_reviews;
        Integer score;
        score = ((parcel$$24 .readInt() < 0)?  null :Integer.valueOf(parcel$$24 .readInt()));
        restStats$$2 .score = score;
        Integer nb_likes;
        nb_likes = ((parcel$$24 .readInt() < 0)?  null :Integer.valueOf(parcel$$24 .readInt()));
        restStats$$2 .nb_likes = nb_likes;
        Integer nb_shows_followed;
        nb_shows_followed = ((parcel$$24 .readInt() < 0)?  null :Integer.valueOf(parcel$$24 .readInt()));
        restStats$$2 .nb_shows_followed = nb_shows_followed;
        Integer nb_memes;
        nb_memes = ((parcel$$24 .readInt() < 0)?  null :Integer.valueOf(parcel$$24 .readInt()));
        restStats$$2 .nb_memes = nb_memes;
        Integer nb_shows_to_watch;
        nb_shows_to_watch = ((parcel$$24 .readInt() < 0)?  null :Integer.valueOf(parcel$$24 .readInt()));
        restStats$$2 .nb_shows_to_watch = nb_shows_to_watch;
        Integer most_recently_seen_show_count;
        most_recently_seen_show_count = ((parcel$$24 .readInt() < 0)?  null :Integer.valueOf(parcel$$24 .readInt()));
        restStats$$2 .most_recently_seen_show_count = most_recently_seen_show_count;
        Integer nb_orders;
        nb_orders = ((parcel$$24 .readInt() < 0)?  null :Integer.valueOf(parcel$$24 .readInt()));
        restStats$$2 .nb_orders = nb_orders;
        return restStats$$2;
    }

    /**
     * Reads the single string of a RestUserImages. Its presence marker was consumed by
     * readRestUser.
     */
    private RestUserImages readRestUserImages(Parcel parcel$$25) {
        RestUserImages restUserImages$$2;
        restUserImages$$2 = new RestUserImages();
        restUserImages$$2 .small = parcel$$25 .readString();
        return restUserImages$$2;
    }

    /**
     * Reads a RestList: its shows list, name, nullable is_public, description, an unmarked int id
     * and an optional owner. The owner goes through readRestUser, which can hold lists again.
     */
    private RestList readRestList(Parcel parcel$$26) {
        RestList restList$$2;
        restList$$2 = new RestList();
        int int$$73 = parcel$$26 .readInt();
        ArrayList<RestShow> restShowList$$6;
        if (int$$73 < 0) {
            restShowList$$6 = null;
        } else {
            restShowList$$6 = new ArrayList<RestShow>();
            for (int int$$74 = 0; int$$74 < int$$73; int$$74 ++) {
                RestShow restShow$$2;
                if (parcel$$26 .readInt() == -1) {
                    restShow$$2 = null;
                } else {
                    restShow$$2 = readRestShow(parcel$$26);
                }
                restShowList$$6 .add(restShow$$2);
            }
        }
        restList$$2 .shows = restShowList$$6;
        restList$$2 .name = parcel$$26 .readString();
        Boolean is_public;
        is_public = ((parcel$$26 .readInt() < 0)?  null :Boolean.valueOf(parcel$$26 .readInt() == 1));
        restList$$2 .is_public = is_public;
        restList$$2 .description = parcel$$26 .readString();
        restList$$2 .id = parcel$$26 .readInt();
        RestUser user = ((parcel$$26 .readInt() == -1)?  null :readRestUser(parcel$$26));
        restList$$2 .user = user;
        return restList$$2;
    }

    /**
     * Reads a RestExtendedContent: string fields around two optional nested objects, each behind
     * its own marker. cover_size is a RestImage and recommended_show is a RestShow.
     */
    private RestExtendedContent readRestExtendedContent(Parcel parcel$$27) {
        RestExtendedContent restExtendedContent$$2;
        restExtendedContent$$2 = new RestExtendedContent();
        restExtendedContent$$2 .cover = parcel$$27 .readString();
        restExtendedContent$$2 .overview = parcel$$27 .readString();
        RestImage cover_size = ((parcel$$27 .readInt() == -1)?  null :readRestImage(parcel$$27));
        restExtendedContent$$2 .cover_size = cover_size;
        restExtendedContent$$2 .logo = parcel$$27 .readString();
        restExtendedContent$$2 .title = parcel$$27 .readString();
        restExtendedContent$$2 .blog = parcel$$27 .readString();
        restExtendedContent$$2 .value = parcel$$27 .readString();
        restExtendedContent$$2 .attached_media = parcel$$27 .readString();
        restExtendedContent$$2 .url = parcel$$27 .readString();
        RestShow recommended_show = ((parcel$$27 .readInt() == -1)?  null :readRestShow(parcel$$27));
        restExtendedContent$$2 .recommended_show = recommended_show;
        return restExtendedContent$$2;
    }

    /**
     * Reads a RestImage. Unlike most other types, its id is a nullable Integer behind a marker
     * rather than a bare int. The order is width, id, url, height.
     */
    private RestImage readRestImage(Parcel parcel$$28) {
        RestImage restImage$$2;
        restImage$$2 = new RestImage();
        Integer width;
        width = ((parcel$$28 .readInt() < 0)?  null :Integer.valueOf(parcel$$28 .readInt()));
        restImage$$2 .width = width;
        Integer id;
        id = ((parcel$$28 .readInt() < 0)?  null :Integer.valueOf(parcel$$28 .readInt()));
        restImage$$2 .id = id;
        restImage$$2 .url = parcel$$28 .readString();
        Integer height;
        height = ((parcel$$28 .readInt() < 0)?  null :Integer.valueOf(parcel$$28 .readInt()));
        restImage$$2 .height = height;
        return restImage$$2;
    }

    /**
     * Reads a RestLike: an optional user behind a marker, then the like date as a Serializable
     * with no marker.
     */
    private RestLike readRestLike(Parcel parcel$$29) {
        RestLike restLike$$2;
        restLike$$2 = new RestLike();
        RestUser user = ((parcel$$29 .readInt() == -1)?  null :readRestUser(parcel$$29));
        restLike$$2 .user = user;
        restLike$$2 .like_date = ((Date) parcel$$29 .readSerializable());
        return restLike$$2;
    }

    /**
     * Reads a RestQuote: a nullable Integer start, which takes one or two ints, followed by the
     * text string.
     */
    private RestQuote readRestQuote(Parcel parcel$$30) {
        RestQuote restQuote$$2;
        restQuote$$2 = new RestQuote();
        Integer start;
        start = ((parcel$$30 .readInt() < 0)?  null :Integer.valueOf(parcel$$30 .readInt()));
        restQuote$$2 .start = start;
        restQuote$$2 .text = parcel$$30 .readString();
        return restQuote$$2;
    }

    /**
     * Reads a RestFile in the order writeRestFile wrote it. It consists of strings and nullable
     * Boolean and Integer fields, plus one unmarked int id placed between progress and
     * estimated_finish_time.
     */
    private RestFile readRestFile(Parcel parcel$$31) {
        RestFile restFile$$2;
        restFile$$2 = new RestFile();
        restFile$$2 .remote_error_message = parcel$$31 .readString();
        Boolean forced_download;
        forced_download = ((parcel$$31 .readInt() < 0)?  null :Boolean.valueOf(parcel$$31 .readInt() == 1));
        restFile$$2 .forced_download = forced_download;
        Integer last_position;
        last_position = ((parcel$$31 .readInt() < 0)?  null :Integer.valueOf(parcel$$31 .readInt()));
        restFile$$2 .last_position = last_position;
        restFile$$2 .streaming_url = parcel$$31 .readString();
        restFile$$2 .hls_url = parcel$$31 .readString();
        Integer duration;
        duration = ((parcel$$31 .readInt() < 0)?  null :Integer.valueOf(parcel$$31 .readInt()));
        restFile$$2 .duration = duration;
        Integer state_flag;
        state_flag = ((parcel$$31 .readInt() < 0)?  null :Integer.valueOf(parcel$$31 .readInt()));
        restFile$$2 .state_flag = state_flag;
        restFile$$2 .filename = parcel$$31 .readString();
        restFile$$2 .state_desc = parcel$$31 .readString();
        restFile$$2 .download_url = parcel$$31 .readString();
        Integer progress;
        progress = ((parcel$$31 .readInt() < 0)?  null :Integer.valueOf(parcel$$31 .readInt()));
        restFile$$2 .progress = progress;
        restFile$$2 .id = parcel$$31 .readInt();
        restFile$$2 .estimated_finish_time = parcel$$31 .readString();
        restFile$$2 .remote_status_message = parcel$$31 .readString();
        return restFile$$2;
    }

    /**
     * Reads a RestFunImage: strings, nullable Float and Integer values, a keyed caption map and a
     * trailing list of quote strings. The order matches writeRestFunImage.
     */
    private RestFunImage readRestFunImage(Parcel parcel$$32) {
        RestFunImage restFunImage$$2;
        restFunImage$$2 = new RestFunImage();
        restFunImage$$2 .name = parcel$$32 .readString();
        restFunImage$$2 .image = parcel$$32 .readString();
        Float width;
        width = ((parcel$$32 .readInt() < 0)?  null :Float.valueOf(parcel$$32 .readFloat()));
        restFunImage$$2 .width = width;
        restFunImage$$2 .id = parcel$$32 .readString();
        Integer position;
        position = ((parcel$$32 .readInt() < 0)?  null :Integer.valueOf(parcel$$32 .readInt()));
        restFunImage$$2 .position = position;
        restFunImage$$2 .type = parcel$$32 .readString();
        // Caption map header: -1 restores null. Otherwise the count n is followed by n entries,
        // each a key int, a presence marker and, if present, a caption body. For captions {3 -> c}
        // the stream holds 1, 3, 1, then the fields of c.
        int int$$93 = parcel$$32 .readInt();
        SparseArray<RestCaption> sparseArray$$0;
        if (int$$93 < 0) {
            sparseArray$$0 = null;
        } else {
            // The SparseArray is created with the entry count as its initial capacity, so
            // appending n entries does not need to grow its arrays.
            sparseArray$$0 = new SparseArray<RestCaption>(int$$93);
            for (int int$$94 = 0; int$$94 < int$$93; int$$94 ++) {
                RestCaption restCaption$$1;
                int int$$95;
                // The key is read before the marker because writeRestFunImage writes keyAt first.
                // A null caption still has its key, so the entry is restored as key -> null.
                int$$95 = parcel$$32 .readInt();
                if (parcel$$32 .readInt() == -1) {
                    restCaption$$1 = null;
                } else {
                    restCaption$$1 = readRestCaption(parcel$$32);
                }
                // append adds at the end cheaply when keys arrive in ascending order. They do,
                // because the writer walks the SparseArray by index and SparseArray keeps its keys
                // sorted.
                sparseArray$$0 .append(int$$95, restCaption$$1);
            }
        }
        restFunImage$$2 .captions = sparseArray$$0;
        Float height;
        height = ((parcel$$32 .readInt() < 0)?  null :Float.valueOf(parcel$$32 .readFloat()));
        restFunImage$$2 .height = height;
        // The quotes of a fun image are a bare-string list: a count or -1, then that many strings
        // with no per-element markers.
        int int$$96 = parcel$$32 .readInt();
        ArrayList<String> stringList$$8;
        if (int$$96 < 0) {
            stringList$$8 = null;
        } else {
            stringList$$8 = new ArrayList<String>();
            for (int int$$97 = 0; int$$97 < int$$96; int$$97 ++) {
                String string$$7;
                string$$7 = parcel$$32 .readString();
                stringList$$8 .add(string$$7);
            }
        }
        restFunImage$$2 .quotes = stringList$$8;
        return restFunImage$$2;
    }

    /**
     * Reads a RestCaption. It starts with six nullable numbers, each an int marker plus a value:
     * Float text_size, Integer x, Floats width_ratio, height_ratio and font_scale, and Integer y.
     * Then come an unmarked int id, the text, a nullable Boolean stroke and font_name. Each value
     * must be read as float or int exactly as it was written.
     */
    private RestCaption readRestCaption(Parcel parcel$$33) {
        RestCaption restCaption$$2;
        restCaption$$2 = new RestCaption();
        Float text_size;
        text_size = ((parcel$$33 .readInt() < 0)?  null :Float.valueOf(parcel$$33 .readFloat()));
        restCaption$$2 .text_size = text_size;
        Integer x;
        x = ((parcel$$33 .readInt() < 0)?  null :Integer.valueOf(parcel$$33 .readInt()));
        restCaption$$2 .x = x;
        Float width_ratio;
        width_ratio = ((parcel$$33 .readInt() < 0)?  null :Float.valueOf(parcel$$33 .readFloat()));
        restCaption$$2 .width_ratio = width_ratio;
        Float height_ratio;
        height_ratio = ((parcel$$33 .readInt() < 0)?  null :Float.valueOf(parcel$$33 .readFloat()));
        restCaption$$2 .height_ratio = height_ratio;
        Float font_scale;
        font_scale = ((parcel$$33 .readInt() < 0)?  null :Float.valueOf(parcel$$33 .readFloat()));
        restCaption$$2 .font_scale = font_scale;
        Integer y;
        y = ((parcel$$33 .readInt() < 0)?  null :Integer.valueOf(parcel$$33 .readInt()));
        restCaption$$2 .y = y;
        restCaption$$2 .id = parcel$$33 .readInt();
        restCaption$$2 .text = parcel$$33 .readString();
        Boolean stroke;
        stroke = ((parcel$$33 .readInt() < 0)?  null :Boolean.valueOf(parcel$$33 .readInt() == 1));
        restCaption$$2 .stroke = stroke;
        restCaption$$2 .font_name = parcel$$33 .readString();
        return restCaption$$2;
    }

    /**
     * Reads a RestScreencap. After its cpt and timestamp Integers, the layout from image to quotes
     * matches readRestFunImage, including the keyed caption map.
     */
    private RestScreencap readRestScreencap(Parcel parcel$$34) {
        RestScreencap restScreencap$$2;
        restScreencap$$2 = new RestScreencap();
        Integer cpt;
        cpt = ((parcel$$34 .readInt() < 0)?  null :Integer.valueOf(parcel$$34 .readInt()));
        restScreencap$$2 .cpt = cpt;
        Integer timestamp;
        timestamp = ((parcel$$34 .readInt() < 0)?  null :Integer.valueOf(parcel$$34 .readInt()));
        restScreencap$$2 .timestamp = timestamp;
        restScreencap$$2 .image = parcel$$34 .readString();
        Float width;
        width = ((parcel$$34 .readInt() < 0)?  null :Float.valueOf(parcel$$34 .readFloat()));
        restScreencap$$2 .width = width;
        restScreencap$$2 .id = parcel$$34 .readString();
        Integer position;
        position = ((parcel$$34 .readInt() < 0)?  null :Integer.valueOf(parcel$$34 .readInt()));
        restScreencap$$2 .position = position;
        restScreencap$$2 .type = parcel$$34 .readString();
        // Same caption map layout as in readRestFunImage: a count or -1, then for each entry a
        // key, a marker and an optional caption body.
        int int$$99 = parcel$$34 .readInt();
        SparseArray<RestCaption> sparseArray$$1;
        if (int$$99 < 0) {
            sparseArray$$1 = null;
        } else {
            sparseArray$$1 = new SparseArray<RestCaption>(int$$99);
            for (int int$$100 = 0; int$$100 < int$$99; int$$100 ++) {
                RestCaption restCaption$$3;
                int int$$101;
                int$$101 = parcel$$34 .readInt();
                if (parcel$$34 .readInt() == -1) {
                    restCaption$$3 = null;
                } else {
                    restCaption$$3 = readRestCaption(parcel$$34);
                }
                sparseArray$$1 .append(int$$101, restCaption$$3);
            }
        }
        restScreencap$$2 .captions = sparseArray$$1;
        Float height;
        height = ((parcel$$34 .readInt() < 0)?  null :Float.valueOf(parcel$$34 .readFloat()));
        restScreencap$$2 .height = height;
        int int$$102 = parcel$$34 .readInt();
        ArrayList<String> stringList$$9;
        if (int$$102 < 0) {
            stringList$$9 = null;
        } else {
            stringList$$9 = new ArrayList<String>();
            for (int int$$103 = 0; int$$103 < int$$102; int$$103 ++) {
                String string$$8;
                string$$8 = parcel$$34 .readString();
                stringList$$9 .add(string$$8);
            }
        }
        restScreencap$$2 .quotes = stringList$$9;
        return restScreencap$$2;
    }

    /**
     * Reads a RestEmotion: a nullable times_felt that takes one or two ints, the name string, and
     * an unmarked int id.
     */
    private RestEmotion readRestEmotion(Parcel parcel$$35) {
        RestEmotion restEmotion$$2;
        restEmotion$$2 = new RestEmotion();
        Integer times_felt;
        times_felt = ((parcel$$35 .readInt() < 0)?  null :Integer.valueOf(parcel$$35 .readInt()));
        restEmotion$$2 .times_felt = times_felt;
        restEmotion$$2 .name = parcel$$35 .readString();
        restEmotion$$2 .id = parcel$$35 .readInt();
        return restEmotion$$2;
    }

    /**
     * Reads a RestVideo. duration is a bare int with no marker, followed by five strings. Unlike
     * most numeric fields in this class, it has no null case in the stream.
     */
    private RestVideo readRestVideo(Parcel parcel$$36) {
        RestVideo restVideo$$2;
        restVideo$$2 = new RestVideo();
        restVideo$$2 .duration = parcel$$36 .readInt();
        restVideo$$2 .thumbnail = parcel$$36 .readString();
        restVideo$$2 .fhd = parcel$$36 .readString();
        restVideo$$2 .id = parcel$$36 .readString();
        restVideo$$2 .hd = parcel$$36 .readString();
        restVideo$$2 .url = parcel$$36 .readString();
        return restVideo$$2;
    }

    /**
     * Reads a RestStoryComplement: role and name strings, an optional show, optional images, an
     * unmarked int id, then the type and content strings.
     */
    private RestStoryComplement readRestStoryComplement(Parcel parcel$$37) {
        RestStoryComplement restStoryComplement$$2;
        restStoryComplement$$2 = new RestStoryComplement();
        restStoryComplement$$2 .role = parcel$$37 .readString();
        restStoryComplement$$2 .name = parcel$$37 .readString();
        RestShow show = ((parcel$$37 .readInt() == -1)?  null :readRestShow(parcel$$37));
        restStoryComplement$$2 .show = show;
        RestImages all_images = ((parcel$$37 .readInt() == -1)?  null :readRestImages(parcel$$37));
        restStoryComplement$$2 .all_images = all_images;
        restStoryComplement$$2 .id = parcel$$37 .readInt();
        restStoryComplement$$2 .type = parcel$$37 .readString();
        restStoryComplement$$2 .content = parcel$$37 .readString();
        return restStoryComplement$$2;
    }

    /**
     * Writes a RestStory's fields in the exact order readRestStory reads them. Every nullable
     * reference gets a marker first, every list gets its size or -1, and nested objects are passed
     * to their own writeX helper. The order here and in readRestStory must be changed together.
     */
    private void writeRestStory(RestStory restStory$$3, Parcel parcel$$38, int flags) {
        // Nullable Integer: only -1 when null, otherwise 1 and then the unboxed value. nb_comments
        // = 12 becomes 1, 12 (eight bytes), and null becomes -1 (four bytes).
        if (restStory$$3 .nb_comments == null) {
            parcel$$38 .writeInt(-1);
        } else {
            parcel$$38 .writeInt(1);
            parcel$$38 .writeInt(restStory$$3 .nb_comments);
        }
        if (restStory$$3 .objects == null) {
            parcel$$38 .writeInt(-1);
        } else {
            // The size is written before the elements so the reader knows how many element records
            // follow. An empty list writes only 0.
            parcel$$38 .writeInt(restStory$$3 .objects.size());
            for (RestStoryObject restStoryObject : restStory$$3 .objects) {
                // A null element writes -1 in place of a body. This keeps the number of records
                // equal to the size written above.
                if (restStoryObject == null) {
                    parcel$$38 .writeInt(-1);
                } else {
                    parcel$$38 .writeInt(1);
                    writeRestStoryObject(restStoryObject, parcel$$38, flags);
                }
            }
        }
        if (restStory$$3 .video == null) {
            parcel$$38 .writeInt(-1);
        } else {
            parcel$$38 .writeInt(1);
            writeRestVideo(restStory$$3 .video, parcel$$38, flags);
        }
        if (restStory$$3 .source == null) {
            parcel$$38 .writeInt(-1);
        } else {
            parcel$$38 .writeInt(1);
            writeRestSource(restStory$$3 .source, parcel$$38, flags);
        }
        parcel$$38 .writeString(restStory$$3 .title);
        if (restStory$$3 .user_liked_story == null) {
            parcel$$38 .writeInt(-1);
        } else {
            parcel$$38 .writeInt(1);
            // After the presence marker, a Boolean becomes 1 or 0. readRestStory maps 1 back to
            // true and any other value to false.
            parcel$$38 .writeInt(restStory$$3 .user_liked_story?1 : 0);
        }
        if (restStory$$3 .liked == null) {
            parcel$$38 .writeInt(-1);
        } else {
            parcel$$38 .writeInt(1);
            parcel$$38 .writeInt(restStory$$3 .liked?1 : 0);
        }
        parcel$$38 .writeString(restStory$$3 .story_type);
        if (restStory$$3 .nb_likes == null) {
            parcel$$38 .writeInt(-1);
        } else {
            parcel$$38 .writeInt(1);
            parcel$$38 .writeInt(restStory$$3 .nb_likes);
        }
        parcel$$38 .writeString(restStory$$3 .highlight_level);
        parcel$$38 .writeString(restStory$$3 .media_type);
        parcel$$38 .writeString(restStory$$3 .detail_text);
        if (restStory$$3 .complements == null) {
            parcel$$38 .writeInt(-1);
        } else {
            parcel$$38 .writeInt(restStory$$3 .complements.size());
            for (RestStoryComplement restStoryComplement : restStory$$3 .complements) {
                if (restStoryComplement == null) {
                    parcel$$38 .writeInt(-1);
                } else {
                    parcel$$38 .writeInt(1);
                    writeRestStoryComplement(restStoryComplement, parcel$$38, flags);
                }
            }
        }
        parcel$$38 .writeString(restStory$$3 .html);
        parcel$$38 .writeString(restStory$$3 .id);
        if (restStory$$3 .commented == null) {
            parcel$$38 .writeInt(-1);
        } else {
            parcel$$38 .writeInt(1);
            parcel$$38 .writeInt(restStory$$3 .commented?1 : 0);
        }
        if (restStory$$3 .likes == null) {
            parcel$$38 .writeInt(-1);
        } else {
            // Likes are counted and then each gets a marker and a full RestUser-bearing body from
            // writeRestLike, mirroring the loop in readRestStory.
            parcel$$38 .writeInt(restStory$$3 .likes.size());
            for (RestLike restLike : restStory$$3 .likes) {
                if (restLike == null) {
                    parcel$$38 .writeInt(-1);
                } else {
                    parcel$$38 .writeInt(1);
                    writeRestLike(restLike, parcel$$38, flags);
                }
            }
        }
        parcel$$38 .writeString(restStory$$3 .share_text);
        if (restStory$$3 .image == null) {
            parcel$$38 .writeInt(-1);
        } else {
            parcel$$38 .writeInt(1);
            writeRestImage(restStory$$3 .image, parcel$$38, flags);
        }
        parcel$$38 .writeString(restStory$$3 .overview);
        if (restStory$$3 .comments == null) {
            parcel$$38 .writeInt(-1);
        } else {
            parcel$$38 .writeInt(restStory$$3 .comments.size());
            for (RestComment restComment : restStory$$3 .comments) {
                if (restComment == null) {
                    parcel$$38 .writeInt(-1);
                } else {
                    parcel$$38 .writeInt(1);
                    writeRestComment(restComment, parcel$$38, flags);
                }
            }
        }
        if (restStory$$3 .ad == null) {
            parcel$$38 .writeInt(-1);
        } else {
            parcel$$38 .writeInt(1);
            parcel$$38 .writeInt(restStory$$3 .ad?1 : 0);
        }
        parcel$$38 .writeString(restStory$$3 .author);
        if (restStory$$3 .subjects == null) {
            parcel$$38 .writeInt(-1);
        } else {
            parcel$$38 .writeInt(restStory$$3 .subjects.size());
            for (RestUser restUser : restStory$$3 .subjects) {
                if (restUser == null) {
                    parcel$$38 .writeInt(-1);
                } else {
                    parcel$$38 .writeInt(1);
                    writeRestUser(restUser, parcel$$38, flags);
                }
            }
        }
        parcel$$38 .writeString(restStory$$3 .article_url);
        if (restStory$$3 .tags == null) {
            parcel$$38 .writeInt(-1);
        } else {
            parcel$$38 .writeInt(restStory$$3 .tags.size());
            // Tags are written as bare strings after the count, with no per-element marker,
            // matching readRestStory's string loop.
            for (String string : restStory$$3 .tags) {
                parcel$$38 .writeString(string);
            }
        }
        // The date is written as a Serializable with no marker, just before the final type string
        // that readRestStory reads last.
        parcel$$38 .writeSerializable(restStory$$3 .story_date);
        parcel$$38 .writeString(restStory$$3 .type);
    }

    /**
     * Writes a RestStoryObject in the order readRestStoryObject reads it. It starts with the
     * serialized date, with no marker, and ends with the number_of_seasons Integer.
     */
    private void writeRestStoryObject(RestStoryObject restStoryObject$$3, Parcel parcel$$39, int flags) {
        parcel$$39 .writeSerializable(restStoryObject$$3 .date);
        parcel$$39 .writeString(restStoryObject$$3 .overview);
        parcel$$39 .writeString(restStoryObject$$3 .audience);
        if (restStoryObject$$3 .featured == null) {
            parcel$$39 .writeInt(-1);
        } else {
            parcel$$39 .writeInt(1);
            parcel$$39 .writeInt(restStoryObject$$3 .featured?1 : 0);
        }
        parcel$$39 .writeString(restStoryObject$$3 .raw_content);
        if (restStoryObject$$3 .nb_followers == null) {
            parcel$$39 .writeInt(-1);
        } else {
            parcel$$39 .writeInt(1);
            parcel$$39 .writeInt(restStoryObject$$3 .nb_followers);
        }
        if (restStoryObject$$3 .origin == null) {
            parcel$$39 .writeInt(-1);
        } else {
            parcel$$39 .writeInt(1);
            writeRestSource(restStoryObject$$3 .origin, parcel$$39, flags);
        }
        parcel$$39 .writeString(restStoryObject$$3 .mobile_url);
        if (restStoryObject$$3 .season_number == null) {
            parcel$$39 .writeInt(-1);
        } else {
            parcel$$39 .writeInt(1);
            parcel$$39 .writeInt(restStoryObject$$3 .season_number);
        }
        if (restStoryObject$$3 .show == null) {
            parcel$$39 .writeInt(-1);
        } else {
            parcel$$39 .writeInt(1);
            writeRestShow(restStoryObject$$3 .show, parcel$$39, flags);
        }
        if (restStoryObject$$3 .runtime == null) {
            parcel$$39 .writeInt(-1);
        } else {
            parcel$$39 .writeInt(1);
            parcel$$39 .writeInt(restStoryObject$$3 .runtime);
        }
        if (restStoryObject$$3 .all_images == null) {
            parcel$$39 .writeInt(-1);
        } else {
            parcel$$39 .writeInt(1);
            writeRestImages(restStoryObject$$3 .all_images, parcel$$39, flags);
        }
        parcel$$39 .writeString(restStoryObject$$3 .type);
        parcel$$39 .writeString(restStoryObject$$3 .title);
        if (restStoryObject$$3 .followed == null) {
            parcel$$39 .writeInt(-1);
        } else {
            parcel$$39 .writeInt(1);
            parcel$$39 .writeInt(restStoryObject$$3 .followed?1 : 0);
        }
        parcel$$39 .writeString(restStoryObject$$3 .content);
        parcel$$39 .writeString(restStoryObject$$3 .url);
        if (restStoryObject$$3 .number == null) {
            parcel$$39 .writeInt(-1);
        } else {
            parcel$$39 .writeInt(1);
            parcel$$39 .writeInt(restStoryObject$$3 .number);
        }
        if (restStoryObject$$3 .rate == null) {
            parcel$$39 .writeInt(-1);
        } else {
            parcel$$39 .writeInt(1);
            // rate is a Float, so its value goes out through writeFloat after the int marker. The
            // reader uses readFloat for the same slot.
            parcel$$39 .writeFloat(restStoryObject$$3 .rate);
        }
        parcel$$39 .writeString(restStoryObject$$3 .name);
        // id is written unconditionally with no marker, so the reader takes exactly one int for
        // it.
        parcel$$39 .writeInt(restStoryObject$$3 .id);
        if (restStoryObject$$3 .number_of_seasons == null) {
            parcel$$39 .writeInt(-1);
        } else {
            parcel$$39 .writeInt(1);
            parcel$$39 .writeInt(restStoryObject$$3 .number_of_seasons);
        }
    }

    private void writeRestSource(RestSource restSource$$3, Parcel parcel$$40, int flags) {
        parcel$$40 .writeString(restSource$$3 .logo_url);
        parcel$$40 .writeString(restSource$$3 .name);
        parcel$$40 .writeString(restSource$$3 .url);
    }

    /**
     * Writes a RestShow in the order readRestShow reads it. Through the episodes list it calls
     * writeRestEpisode, which can call back here for an episode's show. An object reachable twice
     * in the tree is written twice.
     */
    private void writeRestShow(RestShow restShow$$3, Parcel parcel$$41, int flags) {
        if (restShow$$3 .archived == null) {
            parcel$$41 .writeInt(-1);
        } else {
            parcel$$41 .writeInt(1);
            parcel$$41 .writeInt(restShow$$3 .archived?1 : 0);
        }
        parcel$$41 .writeString(restShow$$3 .name);
        if (restShow$$3 .all_images == null) {
            parcel$$41 .writeInt(-1);
        } else {
            parcel$$41 .writeInt(1);
            writeRestImages(restShow$$3 .all_images, parcel$$41, flags);
        }
        parcel$$41 .writeInt(restShow$$3 .id);
        if (restShow$$3 .followed == null) {
            parcel$$41 .writeInt(-1);
        } else {
            parcel$$41 .writeInt(1);
            parcel$$41 .writeInt(restShow$$3 .followed?1 : 0);
        }
        if (restShow$$3 .favorite == null) {
            parcel$$41 .writeInt(-1);
        } else {
            parcel$$41 .writeInt(1);
            parcel$$41 .writeInt(restShow$$3 .favorite?1 : 0);
        }
        if (restShow$$3 .episodes == null) {
            parcel$$41 .writeInt(-1);
        } else {
            // The episode count is written first, and then each episode is written with its own
            // marker. The count always equals the number of element records, null entries
            // included.
            parcel$$41 .writeInt(restShow$$3 .episodes.size());
            for (RestEpisode restEpisode : restShow$$3 .episodes) {
                if (restEpisode == null) {
                    parcel$$41 .writeInt(-1);
                } else {
                    parcel$$41 .writeInt(1);
                    writeRestEpisode(restEpisode, parcel$$41, flags);
                }
            }
        }
        if (restShow$$3 .for_later == null) {
            parcel$$41 .writeInt(-1);
        } else {
            parcel$$41 .writeInt(1);
            parcel$$41 .writeInt(restShow$$3 .for_later?1 : 0);
        }
        parcel$$41 .writeString(restShow$$3 .type);
    }

    /**
     * Writes the two optional image groups, fanart then poster, each with its own marker and the
     * matching sub-writer.
     */
    private void writeRestImages(RestImages restImages$$3, Parcel parcel$$42, int flags) {
        if (restImages$$3 .fanart == null) {
            parcel$$42 .writeInt(-1);
        } else {
            parcel$$42 .writeInt(1);
            writeRestImageFanart(restImages$$3 .fanart, parcel$$42, flags);
        }
        if (restImages$$3 .poster == null) {
            parcel$$42 .writeInt(-1);
        } else {
            parcel$$42 .writeInt(1);
            writeRestImagePoster(restImages$$3 .poster, parcel$$42, flags);
        }
    }

    private void writeRestImageFanart(RestImageFanart restImageFanart$$3, Parcel parcel$$43, int flags) {
        parcel$$43 .writeString(restImageFanart$$3 .very_big);
    }

    private void writeRestImagePoster(RestImagePoster restImagePoster$$3, Parcel parcel$$44, int flags) {
        parcel$$44 .writeString(restImagePoster$$3 .retina_small);
        parcel$$44 .writeString(restImagePoster$$3 .large);
    }

    /**
     * Writes a RestEpisode in the order readRestEpisode reads it. This is the longest layout in
     * the class and passes through ten other writers. Every marker, size and unmarked int here has
     * a matching read at the same position.
     */
    private void writeRestEpisode(RestEpisode restEpisode$$3, Parcel parcel$$45, int flags) {
        if (restEpisode$$3 .nb_comments == null) {
            parcel$$45 .writeInt(-1);
        } else {
            parcel$$45 .writeInt(1);
            parcel$$45 .writeInt(restEpisode$$3 .nb_comments);
        }
        if (restEpisode$$3 .mean_rate == null) {
            parcel$$45 .writeInt(-1);
        } else {
            parcel$$45 .writeInt(1);
            parcel$$45 .writeFloat(restEpisode$$3 .mean_rate);
        }
        if (restEpisode$$3 .has_screencaps == null) {
            parcel$$45 .writeInt(-1);
        } else {
            parcel$$45 .writeInt(1);
            parcel$$45 .writeInt(restEpisode$$3 .has_screencaps?1 : 0);
        }
        parcel$$45 .writeString(restEpisode$$3 .imdb_id);
        parcel$$45 .writeString(restEpisode$$3 .tweet_id);
        if (restEpisode$$3 .show == null) {
            parcel$$45 .writeInt(-1);
        } else {
            parcel$$45 .writeInt(1);
            // The episode's show is written in full, including its own episode list. That is how
            // writing recurses between shows and episodes.
            writeRestShow(restEpisode$$3 .show, parcel$$45, flags);
        }
        parcel$$45 .writeString(restEpisode$$3 .itunes_price);
        if (restEpisode$$3 .absolute_number == null) {
            parcel$$45 .writeInt(-1);
        } else {
            parcel$$45 .writeInt(1);
            parcel$$45 .writeInt(restEpisode$$3 .absolute_number);
        }
        parcel$$45 .writeString(restEpisode$$3 .trailer_medium_url);
        if (restEpisode$$3 .seen == null) {
            parcel$$45 .writeInt(-1);
        } else {
            parcel$$45 .writeInt(1);
            parcel$$45 .writeInt(restEpisode$$3 .seen?1 : 0);
        }
        if (restEpisode$$3 .videoclips == null) {
            parcel$$45 .writeInt(-1);
        } else {
            parcel$$45 .writeInt(restEpisode$$3 .videoclips.size());
            for (RestVideoClip restVideoClip : restEpisode$$3 .videoclips) {
                if (restVideoClip == null) {
                    parcel$$45 .writeInt(-1);
                } else {
                    parcel$$45 .writeInt(1);
                    writeRestVideoClip(restVideoClip, parcel$$45, flags);
                }
            }
        }
        parcel$$45 .writeString(restEpisode$$3 .network);
        if (restEpisode$$3 .quotes == null) {
            parcel$$45 .writeInt(-1);
        } else {
            parcel$$45 .writeInt(restEpisode$$3 .quotes.size());
            for (RestQuote restQuote : restEpisode$$3 .quotes) {
                if (restQuote == null) {
                    parcel$$45 .writeInt(-1);
                } else {
                    parcel$$45 .writeInt(1);
                    writeRestQuote(restQuote, parcel$$45, flags);
                }
            }
        }
        parcel$$45 .writeString(restEpisode$$3 .trailer);
        if (restEpisode$$3 .number == null) {
            parcel$$45 .writeInt(-1);
        } else {
            parcel$$45 .writeInt(1);
            parcel$$45 .writeInt(restEpisode$$3 .number);
        }
        if (restEpisode$$3 .cast == null) {
            parcel$$45 .writeInt(-1);
        } else {
            parcel$$45 .writeInt(restEpisode$$3 .cast.size());
            for (RestActor restActor : restEpisode$$3 .cast) {
                if (restActor == null) {
                    parcel$$45 .writeInt(-1);
                } else {
                    parcel$$45 .writeInt(1);
                    writeRestActor(restActor, parcel$$45, flags);
                }
            }
        }
        if (restEpisode$$3 .file == null) {
            parcel$$45 .writeInt(-1);
        } else {
            parcel$$45 .writeInt(1);
            writeRestFile(restEpisode$$3 .file, parcel$$45, flags);
        }
        if (restEpisode$$3 .nb_unread_comments == null) {
            parcel$$45 .writeInt(-1);
        } else {
            parcel$$45 .writeInt(1);
            parcel$$45 .writeInt(restEpisode$$3 .nb_unread_comments);
        }
        // last_comment_read_date and id are both written without markers. The date is handled by
        // writeSerializable itself, and id always takes one int.
        parcel$$45 .writeSerializable(restEpisode$$3 .last_comment_read_date);
        parcel$$45 .writeInt(restEpisode$$3 .id);
        parcel$$45 .writeString(restEpisode$$3 .air_time);
        parcel$$45 .writeString(restEpisode$$3 .trailer_image);
        if (restEpisode$$3 .voted_actor == null) {
            parcel$$45 .writeInt(-1);
        } else {
            parcel$$45 .writeInt(1);
            writeRestActor(restEpisode$$3 .voted_actor, parcel$$45, flags);
        }
        if (restEpisode$$3 .displayed == null) {
            parcel$$45 .writeInt(-1);
        } else {
            parcel$$45 .writeInt(1);
            parcel$$45 .writeInt(restEpisode$$3 .displayed?1 : 0);
        }
        parcel$$45 .writeString(restEpisode$$3 .overview);
        if (restEpisode$$3 .comments == null) {
            parcel$$45 .writeInt(-1);
        } else {
            parcel$$45 .writeInt(restEpisode$$3 .comments.size());
            for (RestComment restComment : restEpisode$$3 .comments) {
                if (restComment == null) {
                    parcel$$45 .writeInt(-1);
                } else {
                    parcel$$45 .writeInt(1);
                    writeRestComment(restComment, parcel$$45, flags);
                }
            }
        }
        parcel$$45 .writeString(restEpisode$$3 .trailer_720p_url);
        if (restEpisode$$3 .is_new == null) {
            parcel$$45 .writeInt(-1);
        } else {
            parcel$$45 .writeInt(1);
            parcel$$45 .writeInt(restEpisode$$3 .is_new?1 : 0);
        }
        parcel$$45 .writeString(restEpisode$$3 .director);
        parcel$$45 .writeString(restEpisode$$3 .fb_action_id);
        // Each fun image in popular_memes is written with a marker, and its body includes a keyed
        // caption map written by writeRestFunImage.
        if (restEpisode$$3 .popular_memes == null) {
            parcel$$45 .writeInt(-1);
        } else {
            parcel$$45 .writeInt(restEpisode$$3 .popular_memes.size());
            for (RestFunImage restFunImage : restEpisode$$3 .popular_memes) {
                if (restFunImage == null) {
                    parcel$$45 .writeInt(-1);
                } else {
                    parcel$$45 .writeInt(1);
                    writeRestFunImage(restFunImage, parcel$$45, flags);
                }
            }
        }
        if (restEpisode$$3 .season_number == null) {
            parcel$$45 .writeInt(-1);
        } else {
            parcel$$45 .writeInt(1);
            parcel$$45 .writeInt(restEpisode$$3 .season_number);
        }
        if (restEpisode$$3 .nb_friends_watching == null) {
            parcel$$45 .writeInt(-1);
        } else {
            parcel$$45 .writeInt(1);
            parcel$$45 .writeInt(restEpisode$$3 .nb_friends_watching);
        }
        if (restEpisode$$3 .all_images == null) {
            parcel$$45 .writeInt(-1);
        } else {
            parcel$$45 .writeInt(1);
            writeRestImages(restEpisode$$3 .all_images, parcel$$45, flags);
        }
        if (restEpisode$$3 .screencaps == null) {
            parcel$$45 .writeInt(-1);
        } else {
            parcel$$45 .writeInt(restEpisode$$3 .screencaps.size());
            for (RestScreencap restScreencap : restEpisode$$3 .screencaps) {
                if (restScreencap == null) {
                    parcel$$45 .writeInt(-1);
                } else {
                    parcel$$45 .writeInt(1);
                    writeRestScreencap(restScreencap, parcel$$45, flags);
                }
            }
        }
        parcel$$45 .writeString(restEpisode$$3 .url);
        if (restEpisode$$3 .tags == null) {
            parcel$$45 .writeInt(-1);
        } else {
            parcel$$45 .writeInt(restEpisode$$3 .tags.size());
            for (String string : restEpisode$$3 .tags) {
                parcel$$45 .writeString(string);
            }
        }
        parcel$$45 .writeString(restEpisode$$3 .air_date);
        parcel$$45 .writeString(restEpisode$$3 .trailer_1080p_url);
        parcel$$45 .writeString(restEpisode$$3 .itunes_url);
        if (restEpisode$$3 .emotion == null) {
            parcel$$45 .writeInt(-1);
        } else {
            parcel$$45 .writeInt(1);
            writeRestEmotion(restEpisode$$3 .emotion, parcel$$45, flags);
        }
        if (restEpisode$$3 .nb_viewers == null) {
            parcel$$45 .writeInt(-1);
        } else {
            parcel$$45 .writeInt(1);
            parcel$$45 .writeInt(restEpisode$$3 .nb_viewers);
        }
        parcel$$45 .writeString(restEpisode$$3 .name);
        parcel$$45 .writeSerializable(restEpisode$$3 .seen_date);
        parcel$$45 .writeString(restEpisode$$3 .writer);
        parcel$$45 .writeString(restEpisode$$3 .type);
    }

    /**
     * Writes a RestVideoClip in the order readRestVideoClip reads it. From total_comments onward
     * the sequence matches writeRestComment, so the two writers need to change together with their
     * readers.
     */
    private void writeRestVideoClip(RestVideoClip restVideoClip$$3, Parcel parcel$$46, int flags) {
        if (restVideoClip$$3 .duration == null) {
            parcel$$46 .writeInt(-1);
        } else {
            parcel$$46 .writeInt(1);
            parcel$$46 .writeInt(restVideoClip$$3 .duration);
        }
        if (restVideoClip$$3 .nb_comments == null) {
            parcel$$46 .writeInt(-1);
        } else {
            parcel$$46 .writeInt(1);
            parcel$$46 .writeInt(restVideoClip$$3 .nb_comments);
        }
        parcel$$46 .writeString(restVideoClip$$3 .thumbnail);
        if (restVideoClip$$3 .nb_views == null) {
            parcel$$46 .writeInt(-1);
        } else {
            parcel$$46 .writeInt(1);
            parcel$$46 .writeInt(restVideoClip$$3 .nb_views);
        }
        if (restVideoClip$$3 .comments == null) {
            parcel$$46 .writeInt(-1);
        } else {
            parcel$$46 .writeInt(restVideoClip$$3 .comments.size());
            for (RestComment restComment : restVideoClip$$3 .comments) {
                if (restComment == null) {
                    parcel$$46 .writeInt(-1);
                } else {
                    parcel$$46 .writeInt(1);
                    writeRestComment(restComment, parcel$$46, flags);
                }
            }
        }
        if (restVideoClip$$3 .start_timestamp == null) {
            parcel$$46 .writeInt(-1);
        } else {
            parcel$$46 .writeInt(1);
            parcel$$46 .writeInt(restVideoClip$$3 .start_timestamp);
        }
        parcel$$46 .writeString(restVideoClip$$3 .share_url);
        parcel$$46 .writeString(restVideoClip$$3 .name);
        if (restVideoClip$$3 .position == null) {
            parcel$$46 .writeInt(-1);
        } else {
            parcel$$46 .writeInt(1);
            parcel$$46 .writeInt(restVideoClip$$3 .position);
        }
        parcel$$46 .writeString(restVideoClip$$3 .url);
        if (restVideoClip$$3 .total_comments == null) {
            parcel$$46 .writeInt(-1);
        } else {
            parcel$$46 .writeInt(1);
            parcel$$46 .writeInt(restVideoClip$$3 .total_comments);
        }
        // image is a RestMeme and goes through writeRestMeme. readRestVideoClip expects that exact
        // layout in this slot.
        if (restVideoClip$$3 .image == null) {
            parcel$$46 .writeInt(-1);
        } else {
            parcel$$46 .writeInt(1);
            writeRestMeme(restVideoClip$$3 .image, parcel$$46, flags);
        }
        if (restVideoClip$$3 .featured == null) {
            parcel$$46 .writeInt(-1);
        } else {
            parcel$$46 .writeInt(1);
            parcel$$46 .writeInt(restVideoClip$$3 .featured?1 : 0);
        }
        if (restVideoClip$$3 .read == null) {
            parcel$$46 .writeInt(-1);
        } else {
            parcel$$46 .writeInt(1);
            parcel$$46 .writeInt(restVideoClip$$3 .read?1 : 0);
        }
        if (restVideoClip$$3 .replied == null) {
            parcel$$46 .writeInt(-1);
        } else {
            parcel$$46 .writeInt(1);
            parcel$$46 .writeInt(restVideoClip$$3 .replied?1 : 0);
        }
        if (restVideoClip$$3 .profile == null) {
            parcel$$46 .writeInt(-1);
        } else {
            parcel$$46 .writeInt(1);
            writeRestUser(restVideoClip$$3 .profile, parcel$$46, flags);
        }
        if (restVideoClip$$3 .is_spoiler == null) {
            parcel$$46 .writeInt(-1);
        } else {
            parcel$$46 .writeInt(1);
            parcel$$46 .writeInt(restVideoClip$$3 .is_spoiler?1 : 0);
        }
        if (restVideoClip$$3 .show == null) {
            parcel$$46 .writeInt(-1);
        } else {
            parcel$$46 .writeInt(1);
            writeRestShow(restVideoClip$$3 .show, parcel$$46, flags);
        }
        parcel$$46 .writeSerializable(restVideoClip$$3 .comment_date);
        if (restVideoClip$$3 .episode == null) {
            parcel$$46 .writeInt(-1);
        } else {
            parcel$$46 .writeInt(1);
            writeRestEpisode(restVideoClip$$3 .episode, parcel$$46, flags);
        }
        if (restVideoClip$$3 .unappropriate_count == null) {
            parcel$$46 .writeInt(-1);
        } else {
            parcel$$46 .writeInt(1);
            parcel$$46 .writeInt(restVideoClip$$3 .unappropriate_count);
        }
        parcel$$46 .writeString(restVideoClip$$3 .content);
        if (restVideoClip$$3 .extended_content == null) {
            parcel$$46 .writeInt(-1);
        } else {
            parcel$$46 .writeInt(1);
            writeRestExtendedContent(restVideoClip$$3 .extended_content, parcel$$46, flags);
        }
        if (restVideoClip$$3 .spoiler_count == null) {
            parcel$$46 .writeInt(-1);
        } else {
            parcel$$46 .writeInt(1);
            parcel$$46 .writeInt(restVideoClip$$3 .spoiler_count);
        }
        if (restVideoClip$$3 .liked == null) {
            parcel$$46 .writeInt(-1);
        } else {
            parcel$$46 .writeInt(1);
            parcel$$46 .writeInt(restVideoClip$$3 .liked?1 : 0);
        }
        if (restVideoClip$$3 .nb_replies == null) {
            parcel$$46 .writeInt(-1);
        } else {
            parcel$$46 .writeInt(1);
            parcel$$46 .writeInt(restVideoClip$$3 .nb_replies);
        }
        if (restVideoClip$$3 .nb_likes == null) {
            parcel$$46 .writeInt(-1);
        } else {
            parcel$$46 .writeInt(1);
            parcel$$46 .writeInt(restVideoClip$$3 .nb_likes);
        }
        // Replies are written after nb_likes and before translation. readRestVideoClip reads the
        // second comment list at exactly this point.
        if (restVideoClip$$3 .replies == null) {
            parcel$$46 .writeInt(-1);
        } else {
            parcel$$46 .writeInt(restVideoClip$$3 .replies.size());
            for (RestComment restComment : restVideoClip$$3 .replies) {
                if (restComment == null) {
                    parcel$$46 .writeInt(-1);
                } else {
                    parcel$$46 .writeInt(1);
                    writeRestComment(restComment, parcel$$46, flags);
                }
            }
        }
        parcel$$46 .writeString(restVideoClip$$3 .translation);
        if (restVideoClip$$3 .reported == null) {
            parcel$$46 .writeInt(-1);
        } else {
            parcel$$46 .writeInt(1);
            parcel$$46 .writeInt(restVideoClip$$3 .reported?1 : 0);
        }
        if (restVideoClip$$3 .meme_id == null) {
            parcel$$46 .writeInt(-1);
        } else {
            parcel$$46 .writeInt(1);
            parcel$$46 .writeInt(restVideoClip$$3 .meme_id);
        }
        parcel$$46 .writeString(restVideoClip$$3 .id);
        if (restVideoClip$$3 .user == null) {
            parcel$$46 .writeInt(-1);
        } else {
            parcel$$46 .writeInt(1);
            writeRestUser(restVideoClip$$3 .user, parcel$$46, flags);
        }
        if (restVideoClip$$3 .likes == null) {
            parcel$$46 .writeInt(-1);
        } else {
            parcel$$46 .writeInt(restVideoClip$$3 .likes.size());
            for (RestLike restLike : restVideoClip$$3 .likes) {
                if (restLike == null) {
                    parcel$$46 .writeInt(-1);
                } else {
                    parcel$$46 .writeInt(1);
                    writeRestLike(restLike, parcel$$46, flags);
                }
            }
        }
        parcel$$46 .writeString(restVideoClip$$3 .type);
    }

    /**
     * Writes a RestComment in the order readRestComment reads it. Replies recurse into this same
     * method, and the episode and show fields bring in their writers too.
     */
    private void writeRestComment(RestComment restComment$$5, Parcel parcel$$47, int flags) {
        if (restComment$$5 .total_comments == null) {
            parcel$$47 .writeInt(-1);
        } else {
            parcel$$47 .writeInt(1);
            parcel$$47 .writeInt(restComment$$5 .total_comments);
        }
        if (restComment$$5 .image == null) {
            parcel$$47 .writeInt(-1);
        } else {
            parcel$$47 .writeInt(1);
            writeRestMeme(restComment$$5 .image, parcel$$47, flags);
        }
        if (restComment$$5 .featured == null) {
            parcel$$47 .writeInt(-1);
        } else {
            parcel$$47 .writeInt(1);
            parcel$$47 .writeInt(restComment$$5 .featured?1 : 0);
        }
        if (restComment$$5 .read == null) {
            parcel$$47 .writeInt(-1);
        } else {
            parcel$$47 .writeInt(1);
            parcel$$47 .writeInt(restComment$$5 .read?1 : 0);
        }
        if (restComment$$5 .replied == null) {
            parcel$$47 .writeInt(-1);
        } else {
            parcel$$47 .writeInt(1);
            parcel$$47 .writeInt(restComment$$5 .replied?1 : 0);
        }
        if (restComment$$5 .profile == null) {
            parcel$$47 .writeInt(-1);
        } else {
            parcel$$47 .writeInt(1);
            writeRestUser(restComment$$5 .profile, parcel$$47, flags);
        }
        if (restComment$$5 .is_spoiler == null) {
            parcel$$47 .writeInt(-1);
        } else {
            parcel$$47 .writeInt(1);
            parcel$$47 .writeInt(restComment$$5 .is_spoiler?1 : 0);
        }
        if (restComment$$5 .show == null) {
            parcel$$47 .writeInt(-1);
        } else {
            parcel$$47 .writeInt(1);
            writeRestShow(restComment$$5 .show, parcel$$47, flags);
        }
        parcel$$47 .writeSerializable(restComment$$5 .comment_date);
        if (restComment$$5 .episode == null) {
            parcel$$47 .writeInt(-1);
        } else {
            parcel$$47 .writeInt(1);
            writeRestEpisode(restComment$$5 .episode, parcel$$47, flags);
        }
        if (restComment$$5 .unappropriate_count == null) {
            parcel$$47 .writeInt(-1);
        } else {
            parcel$$47 .writeInt(1);
            parcel$$47 .writeInt(restComment$$5 .unappropriate_count);
        }
        parcel$$47 .writeString(restComment$$5 .content);
        if (restComment$$5 .extended_content == null) {
            parcel$$47 .writeInt(-1);
        } else {
            parcel$$47 .writeInt(1);
            writeRestExtendedContent(restComment$$5 .extended_content, parcel$$47, flags);
        }
        if (restComment$$5 .spoiler_count == null) {
            parcel$$47 .writeInt(-1);
        } else {
            parcel$$47 .writeInt(1);
            parcel$$47 .writeInt(restComment$$5 .spoiler_count);
        }
        if (restComment$$5 .liked == null) {
            parcel$$47 .writeInt(-1);
        } else {
            parcel$$47 .writeInt(1);
            parcel$$47 .writeInt(restComment$$5 .liked?1 : 0);
        }
        if (restComment$$5 .nb_replies == null) {
            parcel$$47 .writeInt(-1);
        } else {
            parcel$$47 .writeInt(1);
            parcel$$47 .writeInt(restComment$$5 .nb_replies);
        }
        if (restComment$$5 .nb_likes == null) {
            parcel$$47 .writeInt(-1);
        } else {
            parcel$$47 .writeInt(1);
            parcel$$47 .writeInt(restComment$$5 .nb_likes);
        }
        if (restComment$$5 .replies == null) {
            parcel$$47 .writeInt(-1);
        } else {
            parcel$$47 .writeInt(restComment$$5 .replies.size());
            // Each reply is written by this method again. A thread of depth d produces d nested
            // calls, and a reply list [r1] is written as 1, 1, then the fields of r1.
            for (RestComment restComment$$6 : restComment$$5 .replies) {
                if (restComment$$6 == null) {
                    parcel$$47 .writeInt(-1);
                } else {
                    parcel$$47 .writeInt(1);
                    writeRestComment(restComment$$6, parcel$$47, flags);
                }
            }
        }
        parcel$$47 .writeString(restComment$$5 .translation);
        if (restComment$$5 .reported == null) {
            parcel$$47 .writeInt(-1);
        } else {
            parcel$$47 .writeInt(1);
            parcel$$47 .writeInt(restComment$$5 .reported?1 : 0);
        }
        if (restComment$$5 .meme_id == null) {
            parcel$$47 .writeInt(-1);
        } else {
            parcel$$47 .writeInt(1);
            parcel$$47 .writeInt(restComment$$5 .meme_id);
        }
        parcel$$47 .writeString(restComment$$5 .id);
        if (restComment$$5 .user == null) {
            parcel$$47 .writeInt(-1);
        } else {
            parcel$$47 .writeInt(1);
            writeRestUser(restComment$$5 .user, parcel$$47, flags);
        }
        if (restComment$$5 .likes == null) {
            parcel$$47 .writeInt(-1);
        } else {
            parcel$$47 .writeInt(restComment$$5 .likes.size());
            for (RestLike restLike : restComment$$5 .likes) {
                if (restLike == null) {
                    parcel$$47 .writeInt(-1);
                } else {
                    parcel$$47 .writeInt(1);
                    writeRestLike(restLike, parcel$$47, flags);
                }
            }
        }
        parcel$$47 .writeString(restComment$$5 .type);
    }

    /**
     * Writes a RestMeme: seven strings, with width after clean_version_url and height last, each
     * Float behind an int marker.
     */
    private void writeRestMeme(RestMeme restMeme$$3, Parcel parcel$$48, int flags) {
        parcel$$48 .writeString(restMeme$$3 .clean_version_medium_url);
        parcel$$48 .writeString(restMeme$$3 .clean_version_small_url);
        parcel$$48 .writeString(restMeme$$3 .small_url);
        parcel$$48 .writeString(restMeme$$3 .clean_version_url);
        if (restMeme$$3 .width == null) {
            parcel$$48 .writeInt(-1);
        } else {
            parcel$$48 .writeInt(1);
            parcel$$48 .writeFloat(restMeme$$3 .width);
        }
        parcel$$48 .writeString(restMeme$$3 .medium_url);
        parcel$$48 .writeString(restMeme$$3 .type);
        parcel$$48 .writeString(restMeme$$3 .url);
        if (restMeme$$3 .height == null) {
            parcel$$48 .writeInt(-1);
        } else {
            parcel$$48 .writeInt(1);
            parcel$$48 .writeFloat(restMeme$$3 .height);
        }
    }

    /**
     * Writes a RestUser in the order readRestUser reads it. It nests an actor, shows, stats, user
     * images and lists. A list can hold a user again, so this writer and writeRestList can call
     * each other.
     */
    private void writeRestUser(RestUser restUser$$5, Parcel parcel$$49, int flags) {
        parcel$$49 .writeString(restUser$$5 .snapchat_name);
        parcel$$49 .writeString(restUser$$5 .birthday);
        parcel$$49 .writeString(restUser$$5 .profile_privacy);
        parcel$$49 .writeString(restUser$$5 .gender);
        if (restUser$$5 .public_profile == null) {
            parcel$$49 .writeInt(-1);
        } else {
            parcel$$49 .writeInt(1);
            parcel$$49 .writeInt(restUser$$5 .public_profile?1 : 0);
        }
        parcel$$49 .writeString(restUser$$5 .bio);
        parcel$$49 .writeString(restUser$$5 .cover);
        if (restUser$$5 .is_super_contributor == null) {
            parcel$$49 .writeInt(-1);
        } else {
            parcel$$49 .writeInt(1);
            parcel$$49 .writeInt(restUser$$5 .is_super_contributor?1 : 0);
        }
        if (restUser$$5 .favorite_character == null) {
            parcel$$49 .writeInt(-1);
        } else {
            parcel$$49 .writeInt(1);
            writeRestActor(restUser$$5 .favorite_character, parcel$$49, flags);
        }
        if (restUser$$5 .shows == null) {
            parcel$$49 .writeInt(-1);
        } else {
            // The user's shows are counted and then written one by one with markers. Each present
            // show includes its episodes.
            parcel$$49 .writeInt(restUser$$5 .shows.size());
            for (RestShow restShow : restUser$$5 .shows) {
                if (restShow == null) {
                    parcel$$49 .writeInt(-1);
                } else {
                    parcel$$49 .writeInt(1);
                    writeRestShow(restShow, parcel$$49, flags);
                }
            }
        }
        parcel$$49 .writeString(restUser$$5 .twitter_name);
        if (restUser$$5 .events_flush_interval == null) {
            parcel$$49 .writeInt(-1);
        } else {
            parcel$$49 .writeInt(1);
            parcel$$49 .writeInt(restUser$$5 .events_flush_interval);
        }
        if (restUser$$5 .stats == null) {
            parcel$$49 .writeInt(-1);
        } else {
            parcel$$49 .writeInt(1);
            writeRestStats(restUser$$5 .stats, parcel$$49, flags);
        }
        parcel$$49 .writeString(restUser$$5 .youtube_channel);
        parcel$$49 .writeInt(restUser$$5 .id);
        parcel$$49 .writeString(restUser$$5 .vine_name);
        parcel$$49 .writeString(restUser$$5 .image);
        parcel$$49 .writeString(restUser$$5 .website);
        if (restUser$$5 .all_images == null) {
            parcel$$49 .writeInt(-1);
        } else {
            parcel$$49 .writeInt(1);
            writeRestUserImages(restUser$$5 .all_images, parcel$$49, flags);
        }
        // Each list the user owns is written by writeRestList, which can write that list's own
        // user through this method.
        if (restUser$$5 .lists == null) {
            parcel$$49 .writeInt(-1);
        } else {
            parcel$$49 .writeInt(restUser$$5 .lists.size());
            for (RestList restList : restUser$$5 .lists) {
                if (restList == null) {
                    parcel$$49 .writeInt(-1);
                } else {
                    parcel$$49 .writeInt(1);
                    writeRestList(restList, parcel$$49, flags);
                }
            }
        }
        parcel$$49 .writeString(restUser$$5 .name);
        parcel$$49 .writeString(restUser$$5 .facebook_name);
        parcel$$49 .writeString(restUser$$5 .instagram_name);
        parcel$$49 .writeString(restUser$$5 .public_email);
        if (restUser$$5 .nb_friends_to_confirm == null) {
            parcel$$49 .writeInt(-1);
        } else {
            parcel$$49 .writeInt(1);
            parcel$$49 .writeInt(restUser$$5 .nb_friends_to_confirm);
        }
        parcel$$49 .writeString(restUser$$5 .type);
    }

    /**
     * Writes a RestActor: optional images, role, name, optional show, an unmarked int id, two
     * nullable Integers and one_word_role. The order is the one readRestActor expects.
     */
    private void writeRestActor(RestActor restActor$$3, Parcel parcel$$50, int flags) {
        if (restActor$$3 .images == null) {
            parcel$$50 .writeInt(-1);
        } else {
            parcel$$50 .writeInt(1);
            writeRestActorImages(restActor$$3 .images, parcel$$50, flags);
        }
        parcel$$50 .writeString(restActor$$3 .role);
        parcel$$50 .writeString(restActor$$3 .name);
        if (restActor$$3 .show == null) {
            parcel$$50 .writeInt(-1);
        } else {
            parcel$$50 .writeInt(1);
            writeRestShow(restActor$$3 .show, parcel$$50, flags);
        }
        parcel$$50 .writeInt(restActor$$3 .id);
        if (restActor$$3 .actor_id == null) {
            parcel$$50 .writeInt(-1);
        } else {
            parcel$$50 .writeInt(1);
            parcel$$50 .writeInt(restActor$$3 .actor_id);
        }
        if (restActor$$3 .nb_votes == null) {
            parcel$$50 .writeInt(-1);
        } else {
            parcel$$50 .writeInt(1);
            parcel$$50 .writeInt(restActor$$3 .nb_votes);
        }
        parcel$$50 .writeString(restActor$$3 .one_word_role);
    }

    private void writeRestActorImages(RestActorImages restActorImages$$3, Parcel parcel$$51, int flags) {
        if (restActorImages$$3 .poster == null) {
            parcel$$51 .writeInt(-1);
        } else {
            parcel$$51 .writeInt(1);
            writeRestActorImagePoster(restActorImages$$3 .poster, parcel$$51, flags);
        }
    }

    private void writeRestActorImagePoster(RestActorImagePoster restActorImagePoster$$3, Parcel parcel$$52, int flags) {
        parcel$$52 .writeString(restActorImagePoster$$3 .small);
        parcel$$52 .writeString(restActorImagePoster$$3 .medium);
    }

    /**
     * Writes sixteen nullable Integers in the order readRestStats reads them. Each counter costs
     * one int when null and two when set.
     */
    private void writeRestStats(RestStats restStats$$3, Parcel parcel$$53, int flags) {
        if (restStats$$3 .nb_comments == null) {
            parcel$$53 .writeInt(-1);
        } else {
            parcel$$53 .writeInt(1);
            parcel$$53 .writeInt(restStats$$3 .nb_comments);
        }
        if (restStats$$3 .nb_followers == null) {
            parcel$$53 .writeInt(-1);
        } else {
            parcel$$53 .writeInt(1);
            parcel$$53 .writeInt(restStats$$3 .nb_followers);
        }
        if (restStats$$3 .nb_episodes_seen == null) {
            parcel$$53 .writeInt(-1);
        } else {
            parcel$$53 .writeInt(1);
            parcel$$53 .writeInt(restStats$$3 .nb_episodes_seen);
        }
        if (restStats$$3 .nb_friends == null) {
            parcel$$53 .writeInt(-1);
        } else {
            parcel$$53 .writeInt(1);
            parcel$$53 .writeInt(restStats$$3 .nb_friends);
        }
        if (restStats$$3 .nb_episodes_to_watch == null) {
            parcel$$53 .writeInt(-1);
        } else {
            parcel$$53 .writeInt(1);
            parcel$$53 .writeInt(restStats$$3 .nb_episodes_to_watch);
        }
        if (restStats$$3 .time_spent == null) {
            parcel$$53 .writeInt(-1);
        } else {
            parcel$$53 .writeInt(1);
            parcel$$53 .writeInt(restStats$$3 .time_spent);
        }
        if (restStats$$3 .nb_following == null) {
            parcel$$53 .writeInt(-1);
        } else {
            parcel$$53 .writeInt(1);
            parcel$$53 .writeInt(restStats$$3 .nb_following);
        }
        if (restStats$$3 .nb_badges == null) {
            parcel$$53 .writeInt(-1);
        } else {
            parcel$$53 .writeInt(1);
            parcel$$53 .writeInt(restStats$$3 .nb_badges);
        }
        if (restStats$$3 .nb_reviews == null) {
            parcel$$53 .writeInt(-1);
        } else {
            parcel$$53 .writeInt(1);
            parcel$$53 .writeInt(restStats$$3 .nb_reviews);
        }
        if (restStats$$3 .score == null) {
            parcel$$53 .writeInt(-1);
        } else {
            parcel$$53 .writeInt(1);
            parcel$$53 .writeInt(restStats$$3 .score);
        }
        if (restStats$$3 .nb_likes == null) {
            parcel$$53 .writeInt(-1);
        } else {
            parcel$$53 .writeInt(1);
            parcel$$53 .writeInt(restStats$$3 .nb_likes);
        }
        if (restStats$$3 .nb_shows_followed == null) {
            parcel$$53 .writeInt(-1);
        } else {
            parcel$$53 .writeInt(1);
            parcel$$53 .writeInt(restStats$$3 .nb_shows_followed);
        }
        if (restStats$$3 .nb_memes == null) {
            parcel$$53 .writeInt(-1);
        } else {
            parcel$$53 .writeInt(1);
            parcel$$53 .writeInt(restStats$$3 .nb_memes);
        }
        if (restStats$$3 .nb_shows_to_watch == null) {
            parcel$$53 .writeInt(-1);
        } else {
            parcel$$53 .writeInt(1);
            parcel$$53 .writeInt(restStats$$3 .nb_shows_to_watch);
        }
        if (restStats$$3 .most_recently_seen_show_count == null) {
            parcel$$53 .writeInt(-1);
        } else {
            parcel$$53 .writeInt(1);
            parcel$$53 .writeInt(restStats$$3 .most_recently_seen_show_count);
        }
        if (restStats$$3 .nb_orders == null) {
            parcel$$53 .writeInt(-1);
        } else {
            parcel$$53 .writeInt(1);
            parcel$$53 .writeInt(restStats$$3 .nb_orders);
        }
    }

    private void writeRestUserImages(RestUserImages restUserImages$$3, Parcel parcel$$54, int flags) {
        parcel$$54 .writeString(restUserImages$$3 .small);
    }

    /**
     * Writes a RestList: its shows list, name, nullable is_public, description, an unmarked int id
     * and an optional owner user.
     */
    private void writeRestList(RestList restList$$3, Parcel parcel$$55, int flags) {
        if (restList$$3 .shows == null) {
            parcel$$55 .writeInt(-1);
        } else {
            parcel$$55 .writeInt(restList$$3 .shows.size());
            for (RestShow restShow : restList$$3 .shows) {
                if (restShow == null) {
                    parcel$$55 .writeInt(-1);
                } else {
                    parcel$$55 .writeInt(1);
                    writeRestShow(restShow, parcel$$55, flags);
                }
            }
        }
        parcel$$55 .writeString(restList$$3 .name);
        if (restList$$3 .is_public == null) {
            parcel$$55 .writeInt(-1);
        } else {
            parcel$$55 .writeInt(1);
            parcel$$55 .writeInt(restList$$3 .is_public?1 : 0);
        }
        parcel$$55 .writeString(restList$$3 .description);
        parcel$$55 .writeInt(restList$$3 .id);
        if (restList$$3 .user == null) {
            parcel$$55 .writeInt(-1);
        } else {
            parcel$$55 .writeInt(1);
            writeRestUser(restList$$3 .user, parcel$$55, flags);
        }
    }

    /**
     * Writes a RestExtendedContent: strings around an optional RestImage cover_size and an
     * optional RestShow recommended_show, each behind its own marker.
     */
    private void writeRestExtendedContent(RestExtendedContent restExtendedContent$$3, Parcel parcel$$56, int flags) {
        parcel$$56 .writeString(restExtendedContent$$3 .cover);
        parcel$$56 .writeString(restExtendedContent$$3 .overview);
        if (restExtendedContent$$3 .cover_size == null) {
            parcel$$56 .writeInt(-1);
        } else {
            parcel$$56 .writeInt(1);
            writeRestImage(restExtendedContent$$3 .cover_size, parcel$$56, flags);
        }
        parcel$$56 .writeString(restExtendedContent$$3 .logo);
        parcel$$56 .writeString(restExtendedContent$$3 .title);
        parcel$$56 .writeString(restExtendedContent$$3 .blog);
        parcel$$56 .writeString(restExtendedContent$$3 .value);
        parcel$$56 .writeString(restExtendedContent$$3 .attached_media);
        parcel$$56 .writeString(restExtendedContent$$3 .url);
        if (restExtendedContent$$3 .recommended_show == null) {
            parcel$$56 .writeInt(-1);
        } else {
            parcel$$56 .writeInt(1);
            writeRestShow(restExtendedContent$$3 .recommended_show, parcel$$56, flags);
        }
    }

    /**
     * Writes a RestImage: nullable Integer width and id, the url string, then nullable Integer
     * height.
     */
    private void writeRestImage(RestImage restImage$$3, Parcel parcel$$57, int flags) {
        if (restImage$$3 .width == null) {
            parcel$$57 .writeInt(-1);
        } else {
            parcel$$57 .writeInt(1);
            parcel$$57 .writeInt(restImage$$3 .width);
        }
        if (restImage$$3 .id == null) {
            parcel$$57 .writeInt(-1);
        } else {
            parcel$$57 .writeInt(1);
            parcel$$57 .writeInt(restImage$$3 .id);
        }
        parcel$$57 .writeString(restImage$$3 .url);
        if (restImage$$3 .height == null) {
            parcel$$57 .writeInt(-1);
        } else {
            parcel$$57 .writeInt(1);
            parcel$$57 .writeInt(restImage$$3 .height);
        }
    }

    /**
     * Writes a RestLike: an optional user behind a marker, then the serialized like date.
     */
    private void writeRestLike(RestLike restLike$$3, Parcel parcel$$58, int flags) {
        if (restLike$$3 .user == null) {
            parcel$$58 .writeInt(-1);
        } else {
            parcel$$58 .writeInt(1);
            writeRestUser(restLike$$3 .user, parcel$$58, flags);
        }
        parcel$$58 .writeSerializable(restLike$$3 .like_date);
    }

    /**
     * Writes a RestQuote: a nullable Integer start followed by its text string.
     */
    private void writeRestQuote(RestQuote restQuote$$3, Parcel parcel$$59, int flags) {
        if (restQuote$$3 .start == null) {
            parcel$$59 .writeInt(-1);
        } else {
            parcel$$59 .writeInt(1);
            parcel$$59 .writeInt(restQuote$$3 .start);
        }
        parcel$$59 .writeString(restQuote$$3 .text);
    }

    /**
     * Writes a RestFile in the order readRestFile reads it. The unmarked int id comes after
     * progress and before estimated_finish_time.
     */
    private void writeRestFile(RestFile restFile$$3, Parcel parcel$$60, int flags) {
        parcel$$60 .writeString(restFile$$3 .remote_error_message);
        if (restFile$$3 .forced_download == null) {
            parcel$$60 .writeInt(-1);
        } else {
            parcel$$60 .writeInt(1);
            parcel$$60 .writeInt(restFile$$3 .forced_download?1 : 0);
        }
        if (restFile$$3 .last_position == null) {
            parcel$$60 .writeInt(-1);
        } else {
            parcel$$60 .writeInt(1);
            parcel$$60 .writeInt(restFile$$3 .last_position);
        }
        parcel$$60 .writeString(restFile$$3 .streaming_url);
        parcel$$60 .writeString(restFile$$3 .hls_url);
        if (restFile$$3 .duration == null) {
            parcel$$60 .writeInt(-1);
        } else {
            parcel$$60 .writeInt(1);
            parcel$$60 .writeInt(restFile$$3 .duration);
        }
        if (restFile$$3 .state_flag == null) {
            parcel$$60 .writeInt(-1);
        } else {
            parcel$$60 .writeInt(1);
            parcel$$60 .writeInt(restFile$$3 .state_flag);
        }
        parcel$$60 .writeString(restFile$$3 .filename);
        parcel$$60 .writeString(restFile$$3 .state_desc);
        parcel$$60 .writeString(restFile$$3 .download_url);
        if (restFile$$3 .progress == null) {
            parcel$$60 .writeInt(-1);
        } else {
            parcel$$60 .writeInt(1);
            parcel$$60 .writeInt(restFile$$3 .progress);
        }
        parcel$$60 .writeInt(restFile$$3 .id);
        parcel$$60 .writeString(restFile$$3 .estimated_finish_time);
        parcel$$60 .writeString(restFile$$3 .remote_status_message);
    }

    /**
     * Writes a RestFunImage in the order readRestFunImage reads it. The caption map and the quotes
     * string list come near the end, separated by the nullable height.
     */
    private void writeRestFunImage(RestFunImage restFunImage$$3, Parcel parcel$$61, int flags) {
        parcel$$61 .writeString(restFunImage$$3 .name);
        parcel$$61 .writeString(restFunImage$$3 .image);
        if (restFunImage$$3 .width == null) {
            parcel$$61 .writeInt(-1);
        } else {
            parcel$$61 .writeInt(1);
            parcel$$61 .writeFloat(restFunImage$$3 .width);
        }
        parcel$$61 .writeString(restFunImage$$3 .id);
        if (restFunImage$$3 .position == null) {
            parcel$$61 .writeInt(-1);
        } else {
            parcel$$61 .writeInt(1);
            parcel$$61 .writeInt(restFunImage$$3 .position);
        }
        parcel$$61 .writeString(restFunImage$$3 .type);
        SparseArray<RestCaption> sparseArray = restFunImage$$3 .captions;
        if (sparseArray == null) {
            parcel$$61 .writeInt(-1);
        } else {
            // The entry count is written first, so readRestFunImage knows how many key, marker and
            // body records follow.
            parcel$$61 .writeInt(sparseArray.size());
            // The loop walks the entries by index. SparseArray keeps indexes in ascending key
            // order, so readRestFunImage's append calls receive keys in increasing order.
            for (int i$$23 = 0; (i$$23 < sparseArray.size()); i$$23 ++) {
                // The key is written before the marker, even for a null caption. The reader can
                // then rebuild a key -> null entry at the same key.
                parcel$$61 .writeInt(sparseArray.keyAt(i$$23));
                if ( sparseArray .valueAt(i$$23) == null) {
                    parcel$$61 .writeInt(-1);
                } else {
                    parcel$$61 .writeInt(1);
                    writeRestCaption(sparseArray.valueAt(i$$23), parcel$$61, flags);
                }
            }
        }
        if (restFunImage$$3 .height == null) {
            parcel$$61 .writeInt(-1);
        } else {
            parcel$$61 .writeInt(1);
            parcel$$61 .writeFloat(restFunImage$$3 .height);
        }
        if (restFunImage$$3 .quotes == null) {
            parcel$$61 .writeInt(-1);
        } else {
            parcel$$61 .writeInt(restFunImage$$3 .quotes.size());
            for (String string : restFunImage$$3 .quotes) {
                parcel$$61 .writeString(string);
            }
        }
    }

    /**
     * Writes a RestCaption: six nullable numbers, each written as float or int to match its type,
     * then an unmarked int id, text, a nullable Boolean stroke and font_name.
     */
    private void writeRestCaption(RestCaption restCaption$$3, Parcel parcel$$62, int flags) {
        if (restCaption$$3 .text_size == null) {
            parcel$$62 .writeInt(-1);
        } else {
            parcel$$62 .writeInt(1);
            parcel$$62 .writeFloat(restCaption$$3 .text_size);
        }
        if (restCaption$$3 .x == null) {
            parcel$$62 .writeInt(-1);
        } else {
            parcel$$62 .writeInt(1);
            parcel$$62 .writeInt(restCaption$$3 .x);
        }
        if (restCaption$$3 .width_ratio == null) {
            parcel$$62 .writeInt(-1);
        } else {
            parcel$$62 .writeInt(1);
            parcel$$62 .writeFloat(restCaption$$3 .width_ratio);
        }
        if (restCaption$$3 .height_ratio == null) {
            parcel$$62 .writeInt(-1);
        } else {
            parcel$$62 .writeInt(1);
            parcel$$62 .writeFloat(restCaption$$3 .height_ratio);
        }
        if (restCaption$$3 .font_scale == null) {
            parcel$$62 .writeInt(-1);
        } else {
            parcel$$62 .writeInt(1);
            parcel$$62 .writeFloat(restCaption$$3 .font_scale);
        }
        if (restCaption$$3 .y == null) {
            parcel$$62 .writeInt(-1);
        } else {
            parcel$$62 .writeInt(1);
            parcel$$62 .writeInt(restCaption$$3 .y);
        }
        parcel$$62 .writeInt(restCaption$$3 .id);
        parcel$$62 .writeString(restCaption$$3 .text);
        if (restCaption$$3 .stroke == null) {
            parcel$$62 .writeInt(-1);
        } else {
            parcel$$62 .writeInt(1);
            parcel$$62 .writeInt(restCaption$$3 .stroke?1 : 0);
        }
        parcel$$62 .writeString(restCaption$$3 .font_name);
    }

    /**
     * Writes a RestScreencap. After cpt and timestamp, its layout matches writeRestFunImage,
     * including the keyed caption map.
     */
    private void writeRestScreencap(RestScreencap restScreencap$$3, Parcel parcel$$63, int flags) {
        if (restScreencap$$3 .cpt == null) {
            parcel$$63 .writeInt(-1);
        } else {
            parcel$$63 .writeInt(1);
            parcel$$63 .writeInt(restScreencap$$3 .cpt);
        }
        if (restScreencap$$3 .timestamp == null) {
            parcel$$63 .writeInt(-1);
        } else {
            parcel$$63 .writeInt(1);
            parcel$$63 .writeInt(restScreencap$$3 .timestamp);
        }
        parcel$$63 .writeString(restScreencap$$3 .image);
        if (restScreencap$$3 .width == null) {
            parcel$$63 .writeInt(-1);
        } else {
            parcel$$63 .writeInt(1);
            parcel$$63 .writeFloat(restScreencap$$3 .width);
        }
        parcel$$63 .writeString(restScreencap$$3 .id);
        if (restScreencap$$3 .position == null) {
            parcel$$63 .writeInt(-1);
        } else {
            parcel$$63 .writeInt(1);
            parcel$$63 .writeInt(restScreencap$$3 .position);
        }
        parcel$$63 .writeString(restScreencap$$3 .type);
        SparseArray<RestCaption> sparseArray = restScreencap$$3 .captions;
        if (sparseArray == null) {
            parcel$$63 .writeInt(-1);
        } else {
            // Same caption map encoding as writeRestFunImage: the count, then for each entry a
            // key, a marker and, when present, the caption body.
            parcel$$63 .writeInt(sparseArray.size());
            for (int i$$24 = 0; (i$$24 < sparseArray.size()); i$$24 ++) {
                parcel$$63 .writeInt(sparseArray.keyAt(i$$24));
                if ( sparseArray .valueAt(i$$24) == null) {
                    parcel$$63 .writeInt(-1);
                } else {
                    parcel$$63 .writeInt(1);
                    writeRestCaption(sparseArray.valueAt(i$$24), parcel$$63, flags);
                }
            }
        }
        if (restScreencap$$3 .height == null) {
            parcel$$63 .writeInt(-1);
        } else {
            parcel$$63 .writeInt(1);
            parcel$$63 .writeFloat(restScreencap$$3 .height);
        }
        if (restScreencap$$3 .quotes == null) {
            parcel$$63 .writeInt(-1);
        } else {
            parcel$$63 .writeInt(restScreencap$$3 .quotes.size());
            for (String string : restScreencap$$3 .quotes) {
                parcel$$63 .writeString(string);
            }
        }
    }

    /**
     * Writes a RestEmotion: a nullable times_felt, the name string and an unmarked int id.
     */
    private void writeRestEmotion(RestEmotion restEmotion$$3, Parcel parcel$$64, int flags) {
        if (restEmotion$$3 .times_felt == null) {
            parcel$$64 .writeInt(-1);
        } else {
            parcel$$64 .writeInt(1);
            parcel$$64 .writeInt(restEmotion$$3 .times_felt);
        }
        parcel$$64 .writeString(restEmotion$$3 .name);
        parcel$$64 .writeInt(restEmotion$$3 .id);
    }

    /**
     * Writes a RestVideo: duration as a bare int with no marker, then five strings, in the order
     * readRestVideo reads them.
     */
    private void writeRestVideo(RestVideo restVideo$$3, Parcel parcel$$65, int flags) {
        parcel$$65 .writeInt(restVideo$$3 .duration);
        parcel$$65 .writeString(restVideo$$3 .thumbnail);
        parcel$$65 .writeString(restVideo$$3 .fhd);
        parcel$$65 .writeString(restVideo$$3 .id);
        parcel$$65 .writeString(restVideo$$3 .hd);
        parcel$$65 .writeString(restVideo$$3 .url);
    }

    /**
     * Writes a RestStoryComplement: role and name, an optional show, optional images, an unmarked
     * int id, then type and content.
     */
    private void writeRestStoryComplement(RestStoryComplement restStoryComplement$$3, Parcel parcel$$66, int flags) {
        parcel$$66 .writeString(restStoryComplement$$3 .role);
        parcel$$66 .writeString(restStoryComplement$$3 .name);
        if (restStoryComplement$$3 .show == null) {
            parcel$$66 .writeInt(-1);
        } else {
            parcel$$66 .writeInt(1);
            writeRestShow(restStoryComplement$$3 .show, parcel$$66, flags);
        }
        if (restStoryComplement$$3 .all_images == null) {
            parcel$$66 .writeInt(-1);
        } else {
            parcel$$66 .writeInt(1);
            writeRestImages(restStoryComplement$$3 .all_images, parcel$$66, flags);
        }
        parcel$$66 .writeInt(restStoryComplement$$3 .id);
        parcel$$66 .writeString(restStoryComplement$$3 .type);
        parcel$$66 .writeString(restStoryComplement$$3 .content);
    }

    @Override
    public int describeContents() {
        return  0;
    }

    @Override
    public RestStory getParcel() {
        return restStory$$0;
    }

}
