/*
 * Carries a RestVideoClip, including its inherited comment fields, through an Android Parcel using
 * Parceler's identity tracking. writeToParcel and createFromParcel each make a fresh
 * IdentityCollection and hand it to the static write and read. Those methods walk every field in
 * one fixed order and pass the same collection to the wrappers of nested show, episode, comment,
 * like, user, meme, extended-content and object values. The shared collection lets an instance
 * reached twice be written once and rebuilt as one object. write and read form a strict pair:
 * every value one emits, the other must consume in the same position.
 */
package com.lantatia.tvshowtime.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class RestVideoClip$$Parcelable
    implements Parcelable, ParcelWrapper<com.lantatia.tvshowtime.model.RestVideoClip>
{

    /**
     * The clip being carried; it is set by the constructor, returned by getParcel, and serialized
     * by writeToParcel.
     */
    private com.lantatia.tvshowtime.model.RestVideoClip restVideoClip$$0;
    /**
     * Android finds this static CREATOR to rebuild wrappers; createFromParcel reads one whole clip
     * graph with its own new identity collection, so ids never carry over between parcels.
     */
    public final static Parcelable.Creator<RestVideoClip$$Parcelable> CREATOR = new Creator<RestVideoClip$$Parcelable>() {


        public RestVideoClip$$Parcelable createFromParcel(Parcel parcel) {
            return new RestVideoClip$$Parcelable(read(parcel, new IdentityCollection()));
        }

        // Only allocates the array; its slots start as null.
        public RestVideoClip$$Parcelable[] newArray(int size) {
            return new RestVideoClip$$Parcelable[size] ;
        }

    }
    ;

    public RestVideoClip$$Parcelable(com.lantatia.tvshowtime.model.RestVideoClip restVideoClip) {
        super();
        this.restVideoClip$$0 = restVideoClip;
    }

    /**
     * Returns 0, reporting no special contents such as file descriptors in the written data.
     */
    public int describeContents() {
        return  0;
    }

    /**
     * A new IdentityCollection per call limits reference sharing to this single write;
     * createFromParcel pairs it with its own new collection on the read side.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        write(restVideoClip$$0, parcel, flags, new IdentityCollection());
    }

    // Nullable values are written as a presence flag (-1 or 1) followed by the value
    public static void write(com.lantatia.tvshowtime.model.RestVideoClip restVideoClip, Parcel parcel, int flags, IdentityCollection existingIdentityMap) {
        // getKey yields -1 for a clip not yet seen in this pass; a clip already written is emitted
        // only as its id, which keeps cycles and repeated references from being written twice.
        int identity = existingIdentityMap.getKey(restVideoClip);
        if (identity != -1) {
            parcel .writeInt(identity);
        } else {
            // put registers the clip and returns a fresh id; writing that id first lets read
            // recognise later back-references to this same object.
            parcel .writeInt(existingIdentityMap.put(restVideoClip));
            // For example, duration 90 writes 1 then 90, while null writes only -1, which is why
            // read checks the flag before reading a value.
            if (restVideoClip.duration == null) {
                parcel .writeInt(-1);
            } else {
                parcel .writeInt(1);
                parcel .writeInt(restVideoClip.duration);
            }
            if (restVideoClip.nb_comments == null) {
                parcel .writeInt(-1);
            } else {
                parcel .writeInt(1);
                parcel .writeInt(restVideoClip.nb_comments);
            }
            // Strings take no presence flag because Parcel.writeString records null on its own.
            parcel .writeString(restVideoClip.thumbnail);
            if (restVideoClip.nb_views == null) {
                parcel .writeInt(-1);
            } else {
                parcel .writeInt(1);
                parcel .writeInt(restVideoClip.nb_views);
            }
            // For lists the size doubles as the flag: -1 for null, 0 for empty, otherwise n
            // followed by n comments written through the shared identity map.
            if (restVideoClip.comments == null) {
                parcel .writeInt(-1);
            } else {
                parcel .writeInt(restVideoClip.comments.size());
                for (com.lantatia.tvshowtime.model.RestComment comment : restVideoClip.comments) {
                    RestComment$$Parcelable.write(comment, parcel, flags, existingIdentityMap);
                }
            }
            if (restVideoClip.start_timestamp == null) {
                parcel .writeInt(-1);
            } else {
                parcel .writeInt(1);
                parcel .writeInt(restVideoClip.start_timestamp);
            }
            parcel .writeString(restVideoClip.share_url);
            parcel .writeString(restVideoClip.name);
            if (restVideoClip.position == null) {
                parcel .writeInt(-1);
            } else {
                parcel .writeInt(1);
                parcel .writeInt(restVideoClip.position);
            }
            parcel .writeString(restVideoClip.url);
            if (restVideoClip.featured == null) {
                parcel .writeInt(-1);
            } else {
                parcel .writeInt(1);
                // Booleans become int 1 or 0 after the presence flag, so featured false writes 1
                // then 0, and null writes -1 alone.
                parcel .writeInt(((restVideoClip.featured) == true)?1 :0);
            }
            if (restVideoClip.replied == null) {
                parcel .writeInt(-1);
            } else {
                parcel .writeInt(1);
                parcel .writeInt(((restVideoClip.replied) == true)?1 :0);
            }
            // Nested objects go through their own wrapper with the same identity map, so a show
            // already written elsewhere in this graph becomes just its id.
            RestShow$$Parcelable.write(restVideoClip.show, parcel, flags, existingIdentityMap);
            parcel .writeString(restVideoClip.language);
            RestEpisode$$Parcelable.write(restVideoClip.episode, parcel, flags, existingIdentityMap);
            if (restVideoClip.unappropriate_count == null) {
                parcel .writeInt(-1);
            } else {
                parcel .writeInt(1);
                parcel .writeInt(restVideoClip.unappropriate_count);
            }
            parcel .writeString(restVideoClip.content);
            RestExtendedContent$$Parcelable.write(restVideoClip.extended_content, parcel, flags, existingIdentityMap);
            if (restVideoClip.spoiler_count == null) {
                parcel .writeInt(-1);
            } else {
                parcel .writeInt(1);
                parcel .writeInt(restVideoClip.spoiler_count);
            }
            if (restVideoClip.liked == null) {
                parcel .writeInt(-1);
            } else {
                parcel .writeInt(1);
                parcel .writeInt(((restVideoClip.liked) == true)?1 :0);
            }
            if (restVideoClip.nb_likes == null) {
                parcel .writeInt(-1);
            } else {
                parcel .writeInt(1);
                parcel .writeInt(restVideoClip.nb_likes);
            }
            if (restVideoClip.reported == null) {
                parcel .writeInt(-1);
            } else {
                parcel .writeInt(1);
                parcel .writeInt(((restVideoClip.reported) == true)?1 :0);
            }
            if (restVideoClip.meme_id == null) {
                parcel .writeInt(-1);
            } else {
                parcel .writeInt(1);
                parcel .writeInt(restVideoClip.meme_id);
            }
            parcel .writeString(restVideoClip.id);
            if (restVideoClip.likes == null) {
                parcel .writeInt(-1);
            } else {
                // Uses the same size-as-flag layout as comments, with each like written through
                // RestLike$$Parcelable.
                parcel .writeInt(restVideoClip.likes.size());
                for (com.lantatia.tvshowtime.model.RestLike like : restVideoClip.likes) {
                    RestLike$$Parcelable.write(like, parcel, flags, existingIdentityMap);
                }
            }
            if (restVideoClip.total_comments == null) {
                parcel .writeInt(-1);
            } else {
                parcel .writeInt(1);
                parcel .writeInt(restVideoClip.total_comments);
            }
            // The image field is written by the RestMeme wrapper, so its layout must match what
            // RestMeme$$Parcelable.read expects.
            RestMeme$$Parcelable.write(restVideoClip.image, parcel, flags, existingIdentityMap);
            if (restVideoClip.read == null) {
                parcel .writeInt(-1);
            } else {
                parcel .writeInt(1);
                parcel .writeInt(((restVideoClip.read) == true)?1 :0);
            }
            // profile and user both use the RestUser wrapper; if they refer to the same instance,
            // the second write is only a back-reference id.
            RestUser$$Parcelable.write(restVideoClip.profile, parcel, flags, existingIdentityMap);
            if (restVideoClip.is_spoiler == null) {
                parcel .writeInt(-1);
            } else {
                parcel .writeInt(1);
                parcel .writeInt(((restVideoClip.is_spoiler) == true)?1 :0);
            }
            // comment_date is the one field stored with Java serialization rather than a typed
            // Parcel call.
            parcel .writeSerializable(restVideoClip.comment_date);
            if (restVideoClip.displayTranslatedComment == null) {
                parcel .writeInt(-1);
            } else {
                parcel .writeInt(1);
                parcel .writeInt(((restVideoClip.displayTranslatedComment) == true)?1 :0);
            }
            if (restVideoClip.nb_replies == null) {
                parcel .writeInt(-1);
            } else {
                parcel .writeInt(1);
                parcel .writeInt(restVideoClip.nb_replies);
            }
            parcel .writeString(restVideoClip.translation);
            RestUser$$Parcelable.write(restVideoClip.user, parcel, flags, existingIdentityMap);
            RestObject$$Parcelable.write(restVideoClip.object, parcel, flags, existingIdentityMap);
            // type is the last value; any field added later must be inserted at the same position
            // in both write and read.
            parcel .writeString(restVideoClip.type);
        }
    }

    public com.lantatia.tvshowtime.model.RestVideoClip getParcel() {
        return restVideoClip$$0;
    }

    /**
     * Consumes exactly what write produced, field for field, and returns a clip whose identity is
     * registered in the map passed in.
     */
    public static com.lantatia.tvshowtime.model.RestVideoClip read(Parcel parcel, IdentityCollection existingIdentityMap) {
        // The first int is either a back-reference id from an earlier occurrence or the new id
        // that write assigned to this clip.
        int identity = parcel .readInt();
        // A known id returns the instance already built; if that id is only reserved, the object
        // is still being filled, so a loop is reported.
        if (existingIdentityMap.containsKey(identity)) {
            if (existingIdentityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((com.lantatia.tvshowtime.model.RestVideoClip) existingIdentityMap .get(identity));
        }
        // Reserving a key and storing the empty clip before reading children lets any nested
        // object that points back to this clip resolve to it.
        int key = existingIdentityMap.reserve();
        com.lantatia.tvshowtime.model.RestVideoClip restVideoClip = new com.lantatia.tvshowtime.model.RestVideoClip();
        existingIdentityMap.put(key, restVideoClip);
        int durationFlag;
        durationFlag = parcel .readInt();
        java.lang.Integer duration;
        // Any negative flag means null; write emits only -1 for null and 1 before a real value.
        if (durationFlag < 0) {
            duration = null;
        } else {
            duration = parcel .readInt();
        }
        restVideoClip .duration = duration;
        int nbCommentsFlag;
        nbCommentsFlag = parcel .readInt();
        java.lang.Integer nbComments;
        if (nbCommentsFlag < 0) {
            nbComments = null;
        } else {
            nbComments = parcel .readInt();
        }
        restVideoClip .nb_comments = nbComments;
        restVideoClip .thumbnail = parcel .readString();
        int nbViewsFlag;
        nbViewsFlag = parcel .readInt();
        java.lang.Integer nbViews;
        if (nbViewsFlag < 0) {
            nbViews = null;
        } else {
            nbViews = parcel .readInt();
        }
        restVideoClip .nb_views = nbViews;
        // Here the int is the list size: for example, 2 reads two comments in order, 0 gives an
        // empty list, and -1 leaves the field null.
        int commentsSize = parcel .readInt();
        java.util.ArrayList<com.lantatia.tvshowtime.model.RestComment> comments;
        if (commentsSize < 0) {
            comments = null;
        } else {
            comments = new ArrayList<com.lantatia.tvshowtime.model.RestComment>(commentsSize);
            for (int i = 0; (i < commentsSize); i ++) {
                comments .add(RestComment$$Parcelable.read(parcel, existingIdentityMap));
            }
        }
        restVideoClip .comments = comments;
        int startTimestampFlag;
        startTimestampFlag = parcel .readInt();
        java.lang.Integer startTimestamp;
        if (startTimestampFlag < 0) {
            startTimestamp = null;
        } else {
            startTimestamp = parcel .readInt();
        }
        restVideoClip .start_timestamp = startTimestamp;
        restVideoClip .share_url = parcel .readString();
        restVideoClip .name = parcel .readString();
        int positionFlag;
        positionFlag = parcel .readInt();
        java.lang.Integer position;
        if (positionFlag < 0) {
            position = null;
        } else {
            position = parcel .readInt();
        }
        restVideoClip .position = position;
        restVideoClip .url = parcel .readString();
        int featuredFlag;
        featuredFlag = parcel .readInt();
        java.lang.Boolean featured;
        if (featuredFlag < 0) {
            featured = null;
        } else {
            // Only exactly 1 becomes true; 0 or any other stored value becomes false.
            featured = (parcel .readInt() == 1);
        }
        restVideoClip .featured = featured;
        int repliedFlag;
        repliedFlag = parcel .readInt();
        java.lang.Boolean replied;
        if (repliedFlag < 0) {
            replied = null;
        } else {
            replied = (parcel .readInt() == 1);
        }
        restVideoClip .replied = replied;
        // The show is read in the same place write emitted it, through the same identity map, so a
        // shared show is restored as one instance.
        restVideoClip .show = RestShow$$Parcelable.read(parcel, existingIdentityMap);
        restVideoClip .language = parcel .readString();
        restVideoClip .episode = RestEpisode$$Parcelable.read(parcel, existingIdentityMap);
        int unappropriateCountFlag;
        unappropriateCountFlag = parcel .readInt();
        java.lang.Integer unappropriateCount;
        if (unappropriateCountFlag < 0) {
            unappropriateCount = null;
        } else {
            unappropriateCount = parcel .readInt();
        }
        restVideoClip .unappropriate_count = unappropriateCount;
        restVideoClip .content = parcel .readString();
        restVideoClip .extended_content = RestExtendedContent$$Parcelable.read(parcel, existingIdentityMap);
        int spoilerCountFlag;
        spoilerCountFlag = parcel .readInt();
        java.lang.Integer spoilerCount;
        if (spoilerCountFlag < 0) {
            spoilerCount = null;
        } else {
            spoilerCount = parcel .readInt();
        }
        restVideoClip .spoiler_count = spoilerCount;
        int likedFlag;
        likedFlag = parcel .readInt();
        java.lang.Boolean liked;
        if (likedFlag < 0) {
            liked = null;
        } else {
            liked = (parcel .readInt() == 1);
        }
        restVideoClip .liked = liked;
        int nbLikesFlag;
        nbLikesFlag = parcel .readInt();
        java.lang.Integer nbLikes;
        if (nbLikesFlag < 0) {
            nbLikes = null;
        } else {
            nbLikes = parcel .readInt();
        }
        restVideoClip .nb_likes = nbLikes;
        int reportedFlag;
        reportedFlag = parcel .readInt();
        java.lang.Boolean reported;
        if (reportedFlag < 0) {
            reported = null;
        } else {
            reported = (parcel .readInt() == 1);
        }
        restVideoClip .reported = reported;
        int memeIdFlag;
        memeIdFlag = parcel .readInt();
        java.lang.Integer memeId;
        if (memeIdFlag < 0) {
            memeId = null;
        } else {
            memeId = parcel .readInt();
        }
        restVideoClip .meme_id = memeId;
        restVideoClip .id = parcel .readString();
        // Follows the same size-as-flag rule as comments, reading RestLike elements.
        int likesSize = parcel .readInt();
        java.util.ArrayList<com.lantatia.tvshowtime.model.RestLike> likes;
        if (likesSize < 0) {
            likes = null;
        } else {
            likes = new ArrayList<com.lantatia.tvshowtime.model.RestLike>(likesSize);
            for (int i = 0; (i < likesSize); i ++) {
                likes .add(RestLike$$Parcelable.read(parcel, existingIdentityMap));
            }
        }
        restVideoClip .likes = likes;
        int totalCommentsFlag;
        totalCommentsFlag = parcel .readInt();
        java.lang.Integer totalComments;
        if (totalCommentsFlag < 0) {
            totalComments = null;
        } else {
            totalComments = parcel .readInt();
        }
        restVideoClip .total_comments = totalComments;
        // The image field is rebuilt by RestMeme$$Parcelable, mirroring the write side.
        restVideoClip .image = RestMeme$$Parcelable.read(parcel, existingIdentityMap);
        int readFlag;
        readFlag = parcel .readInt();
        java.lang.Boolean read;
        if (readFlag < 0) {
            read = null;
        } else {
            read = (parcel .readInt() == 1);
        }
        restVideoClip .read = read;
        restVideoClip .profile = RestUser$$Parcelable.read(parcel, existingIdentityMap);
        int isSpoilerFlag;
        isSpoilerFlag = parcel .readInt();
        java.lang.Boolean isSpoiler;
        if (isSpoilerFlag < 0) {
            isSpoiler = null;
        } else {
            isSpoiler = (parcel .readInt() == 1);
        }
        restVideoClip .is_spoiler = isSpoiler;
        // The value is cast back to Date after Java deserialization; a null written by
        // writeSerializable reads back as null.
        restVideoClip .comment_date = ((java.util.Date) parcel .readSerializable());
        int displayTranslatedCommentFlag;
        displayTranslatedCommentFlag = parcel .readInt();
        java.lang.Boolean displayTranslatedComment;
        if (displayTranslatedCommentFlag < 0) {
            displayTranslatedComment = null;
        } else {
            displayTranslatedComment = (parcel .readInt() == 1);
        }
        restVideoClip .displayTranslatedComment = displayTranslatedComment;
        int nbRepliesFlag;
        nbRepliesFlag = parcel .readInt();
        java.lang.Integer nbReplies;
        if (nbRepliesFlag < 0) {
            nbReplies = null;
        } else {
            nbReplies = parcel .readInt();
        }
        restVideoClip .nb_replies = nbReplies;
        restVideoClip .translation = parcel .readString();
        // profile and user are read through the same map, so if they were one instance when
        // written, they are one instance again.
        restVideoClip .user = RestUser$$Parcelable.read(parcel, existingIdentityMap);
        restVideoClip .object = RestObject$$Parcelable.read(parcel, existingIdentityMap);
        // This is the last value read, matching the last value written; reading more or fewer
        // values would leave the parcel position wrong for any caller reading after this.
        restVideoClip .type = parcel .readString();
        // Also maps the id read from the parcel to the clip, so later back-references in this
        // stream return it; the reserved key already holds it too.
        existingIdentityMap.put(identity, restVideoClip);
        return restVideoClip;
    }

}
