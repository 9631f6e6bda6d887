/*
 * Flattens a RestUserVideo into an Android Parcel and rebuilds it, so the object can be passed
 * wherever Android expects a Parcelable. write emits an identity key and then every field in a
 * fixed order, handing the thumbnails, episode, user, screencaps, comments and likes to their own
 * wrapper classes. read consumes values in exactly that order. One IdentityCollection is threaded
 * through every nested call, so an object reached twice is written once and later referenced by
 * its key. Any change to the field order in write must be mirrored in read, or every value after
 * it is misread.
 */
package com.lantatia.tvshowtime.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class RestUserVideo$$Parcelable
    implements Parcelable, ParcelWrapper<RestUserVideo>
{

    /**
     * The wrapped instance, which writeToParcel serializes and getParcel hands back after
     * unparceling.
     */
    private RestUserVideo restUserVideo;
    /**
     * Android calls this to rebuild the wrapper from a parcel; each call starts a fresh
     * IdentityCollection, so shared references are only restored within one top-level read.
     */
    public final static Creator<RestUserVideo$$Parcelable> CREATOR = new Creator<RestUserVideo$$Parcelable>() {


        @Override
        public RestUserVideo$$Parcelable createFromParcel(Parcel parcel) {
            return new RestUserVideo$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public RestUserVideo$$Parcelable[] newArray(int size) {
            return new RestUserVideo$$Parcelable[size] ;
        }

    }
    ;

    /**
     * Wraps the given object as is; no fields are copied.
     */
    public RestUserVideo$$Parcelable(RestUserVideo restUserVideo$$2) {
        restUserVideo = restUserVideo$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A new IdentityCollection per top-level write means identity keys start over for each
        // parcel record.
        write(restUserVideo, parcel, flags, new IdentityCollection());
    }

    static public void write(RestUserVideo restUserVideo$$0, Parcel parcel$$0, int flags$$0, IdentityCollection identityCollection$$0) {
        // getKey returns -1 for an object not yet written in this parcel; otherwise only its key
        // is emitted, so a repeated or cyclic reference is written once and read back as the same
        // instance.
        int check = identityCollection$$0 .getKey(restUserVideo$$0);
        if (check != (-1)) {
            parcel$$0 .writeInt(check);
            return ;
        }
        // put registers the object and returns its new key, which read takes back as nextId; it
        // has to happen before the nested writes so children that point back here hit the check
        // above.
        parcel$$0 .writeInt(identityCollection$$0 .put(restUserVideo$$0));
        RestThumbnail$$Parcelable.write(restUserVideo$$0 .thumbnail, parcel$$0, flags$$0, identityCollection$$0);
        parcel$$0 .writeString(restUserVideo$$0 .gif);
        // Boxed values use a presence marker: null writes -1 alone, otherwise 1 followed by the
        // value, e.g. is_new TRUE writes 1,1 and FALSE writes 1,0.
        if (restUserVideo$$0 .is_new == null) {
            parcel$$0 .writeInt(-1);
        } else {
            parcel$$0 .writeInt(1);
            parcel$$0 .writeInt(((restUserVideo$$0 .is_new)?1 : 0));
        }
        RestEpisode$$Parcelable.write(restUserVideo$$0 .episode, parcel$$0, flags$$0, identityCollection$$0);
        // Lists write -1 for null, otherwise their size and then each element, so a two-item list
        // writes 2 followed by two screencap records and an empty list writes just 0.
        if (restUserVideo$$0 .screencaps == null) {
            parcel$$0 .writeInt(-1);
        } else {
            parcel$$0 .writeInt(restUserVideo$$0 .screencaps .size());
            for (RestUserVideoScreencap restUserVideoScreencap : restUserVideo$$0 .screencaps) {
                RestUserVideoScreencap$$Parcelable.write(restUserVideoScreencap, parcel$$0, flags$$0, identityCollection$$0);
            }
        }
        // The Date goes through Java serialization and read restores it with a cast.
        parcel$$0 .writeSerializable(restUserVideo$$0 .creation_date);
        parcel$$0 .writeString(restUserVideo$$0 .url);
        if (restUserVideo$$0 .duration == null) {
            parcel$$0 .writeInt(-1);
        } else {
            parcel$$0 .writeInt(1);
            parcel$$0 .writeInt(restUserVideo$$0 .duration);
        }
        if (restUserVideo$$0 .nb_views == null) {
            parcel$$0 .writeInt(-1);
        } else {
            parcel$$0 .writeInt(1);
            parcel$$0 .writeInt(restUserVideo$$0 .nb_views);
        }
        RestThumbnail$$Parcelable.write(restUserVideo$$0 .small_thumbnail, parcel$$0, flags$$0, identityCollection$$0);
        parcel$$0 .writeString(restUserVideo$$0 .share_url);
        if (restUserVideo$$0 .width == null) {
            parcel$$0 .writeInt(-1);
        } else {
            parcel$$0 .writeInt(1);
            parcel$$0 .writeInt(restUserVideo$$0 .width);
        }
        if (restUserVideo$$0 .reported == null) {
            parcel$$0 .writeInt(-1);
        } else {
            parcel$$0 .writeInt(1);
            parcel$$0 .writeInt(((restUserVideo$$0 .reported)?1 : 0));
        }
        parcel$$0 .writeString(restUserVideo$$0 .id);
        RestUser$$Parcelable.write(restUserVideo$$0 .user, parcel$$0, flags$$0, identityCollection$$0);
        if (restUserVideo$$0 .height == null) {
            parcel$$0 .writeInt(-1);
        } else {
            parcel$$0 .writeInt(1);
            parcel$$0 .writeInt(restUserVideo$$0 .height);
        }
        if (restUserVideo$$0 .nb_comments == null) {
            parcel$$0 .writeInt(-1);
        } else {
            parcel$$0 .writeInt(1);
            parcel$$0 .writeInt(restUserVideo$$0 .nb_comments);
        }
        if (restUserVideo$$0 .nb_likes == null) {
            parcel$$0 .writeInt(-1);
        } else {
            parcel$$0 .writeInt(1);
            parcel$$0 .writeInt(restUserVideo$$0 .nb_likes);
        }
        if (restUserVideo$$0 .comments == null) {
            parcel$$0 .writeInt(-1);
        } else {
            parcel$$0 .writeInt(restUserVideo$$0 .comments .size());
            for (RestComment restComment : restUserVideo$$0 .comments) {
                RestComment$$Parcelable.write(restComment, parcel$$0, flags$$0, identityCollection$$0);
            }
        }
        if (restUserVideo$$0 .commented == null) {
            parcel$$0 .writeInt(-1);
        } else {
            parcel$$0 .writeInt(1);
            parcel$$0 .writeInt(((restUserVideo$$0 .commented)?1 : 0));
        }
        if (restUserVideo$$0 .liked == null) {
            parcel$$0 .writeInt(-1);
        } else {
            parcel$$0 .writeInt(1);
            parcel$$0 .writeInt(((restUserVideo$$0 .liked)?1 : 0));
        }
        if (restUserVideo$$0 .likes == null) {
            parcel$$0 .writeInt(-1);
        } else {
            parcel$$0 .writeInt(restUserVideo$$0 .likes .size());
            for (RestLike restLike : restUserVideo$$0 .likes) {
                RestLike$$Parcelable.write(restLike, parcel$$0, flags$$0, identityCollection$$0);
            }
        }
        // type is the last value written and read ends on the same field, so anything appended
        // here must be appended at the end of read too.
        parcel$$0 .writeString(restUserVideo$$0 .type);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return  0;
    }

    @Override
    public RestUserVideo getParcel() {
        return restUserVideo;
    }

    /**
     * Reads one RestUserVideo, or returns the instance already built during this read when the
     * leading key has been seen before.
     */
    static public RestUserVideo read(Parcel parcel$$2, IdentityCollection identityCollection$$2) {
        int nextId = parcel$$2 .readInt();
        // A key that is known but still only reserved means a nested field refers back to an
        // object that is still being built, which this path cannot resolve, so it stops with an
        // exception.
        if (identityCollection$$2 .containsKey(nextId)) {
            if (identityCollection$$2 .isReserved(nextId)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (RestUserVideo) identityCollection$$2 .get(nextId);
        }
        int reservation = identityCollection$$2 .reserve();
        // Registering the new instance before its nested fields are read lets back-references met
        // during those reads be looked up in the collection.
        RestUserVideo result = new RestUserVideo();
        identityCollection$$2 .put(reservation, result);
        result .thumbnail = RestThumbnail$$Parcelable.read(parcel$$2, identityCollection$$2);
        result .gif = parcel$$2 .readString();
        int is_new$$0 = parcel$$2 .readInt();
        // The presence marker comes first: a negative marker means null and no value follows,
        // otherwise the next int sets the flag, with 1 meaning true and anything else false.
        result .is_new = ((is_new$$0 < 0)? null : (parcel$$2 .readInt() == 1));
        result .episode = RestEpisode$$Parcelable.read(parcel$$2, identityCollection$$2);
        int screencaps$$2 = parcel$$2 .readInt();
        List<RestUserVideoScreencap> screencaps$$1 = null;
        // A negative count means the list was null, and the field stays null rather than becoming
        // an empty list, e.g. -1 gives null while 0 gives an empty ArrayList.
        if (screencaps$$2 >= 0) {
            screencaps$$1 = new ArrayList<RestUserVideoScreencap>(screencaps$$2);
            for (int i$$1 = 0; i$$1<screencaps$$2; i$$1++) {
                RestUserVideoScreencap restUserVideoScreencap$$0 = RestUserVideoScreencap$$Parcelable.read(parcel$$2, identityCollection$$2);
                screencaps$$1 .add(restUserVideoScreencap$$0);
            }
        }
        result .screencaps = screencaps$$1;
        result .creation_date = (Date)parcel$$2 .readSerializable();
        result .url = parcel$$2 .readString();
        int duration$$0 = parcel$$2 .readInt();
        // Same marker scheme as the flags: -1 yields null, otherwise the following int is boxed
        // into the field, e.g. 1,120 gives a duration of 120.
        result .duration = ((duration$$0 < 0)? null : parcel$$2 .readInt());
        int nb_views$$0 = parcel$$2 .readInt();
        result .nb_views = ((nb_views$$0 < 0)? null : parcel$$2 .readInt());
        result .small_thumbnail = RestThumbnail$$Parcelable.read(parcel$$2, identityCollection$$2);
        result .share_url = parcel$$2 .readString();
        int width$$0 = parcel$$2 .readInt();
        result .width = ((width$$0 < 0)? null : parcel$$2 .readInt());
        int reported$$0 = parcel$$2 .readInt();
        result .reported = ((reported$$0 < 0)? null : (parcel$$2 .readInt() == 1));
        result .id = parcel$$2 .readString();
        result .user = RestUser$$Parcelable.read(parcel$$2, identityCollection$$2);
        int height$$0 = parcel$$2 .readInt();
        result .height = ((height$$0 < 0)? null : parcel$$2 .readInt());
        int nb_comments$$0 = parcel$$2 .readInt();
        result .nb_comments = ((nb_comments$$0 < 0)? null : parcel$$2 .readInt());
        int nb_likes$$0 = parcel$$2 .readInt();
        result .nb_likes = ((nb_likes$$0 < 0)? null : parcel$$2 .readInt());
        int comments$$2 = parcel$$2 .readInt();
        List<RestComment> comments$$1 = null;
        if (comments$$2 >= 0) {
            comments$$1 = new ArrayList<RestComment>(comments$$2);
            for (int i$$2 = 0; i$$2<comments$$2; i$$2++) {
                RestComment restComment$$0 = RestComment$$Parcelable.read(parcel$$2, identityCollection$$2);
                comments$$1 .add(restComment$$0);
            }
        }
        result .comments = comments$$1;
        int commented$$0 = parcel$$2 .readInt();
        result .commented = ((commented$$0 < 0)? null : (parcel$$2 .readInt() == 1));
        int liked$$0 = parcel$$2 .readInt();
        result .liked = ((liked$$0 < 0)? null : (parcel$$2 .readInt() == 1));
        int likes$$2 = parcel$$2 .readInt();
        List<RestLike> likes$$1 = null;
        if (likes$$2 >= 0) {
            likes$$1 = new ArrayList<RestLike>(likes$$2);
            for (int i$$3 = 0; i$$3<likes$$2; i$$3++) {
                RestLike restLike$$0 = RestLike$$Parcelable.read(parcel$$2, identityCollection$$2);
                likes$$1 .add(restLike$$0);
            }
        }
        result .likes = likes$$1;
        result .type = parcel$$2 .readString();
        // Stores the finished object under the key read at the start, so later occurrences of that
        // key in this parcel return this same instance.
        identityCollection$$2 .put(nextId, result);
        return result;
    }

}
