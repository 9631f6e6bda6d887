/*
 * Serialises a RestFeed into an Android Parcel and back, writing its five lists as a length
 * followed by each element in the order podcasts, recently_watched, videos, quizzes, articles.
 * Elements go through the element type's own wrapper, and all of them share the feed's
 * IdentityCollection, so an article that appears in both podcasts and articles is written once and
 * comes back as a single shared instance. read must consume exactly what write produced; a change
 * to the order or the null marker on one side breaks every value after it.
 */
package com.lantatia.tvshowtime.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class RestFeed$$Parcelable
    implements Parcelable, ParcelWrapper<RestFeed>
{

    /**
     * Entry point Android calls to unparcel; each unparcel begins with a new identity map.
     */
    public static final android.os.Parcelable.Creator<com.lantatia.tvshowtime.model.RestFeed$$Parcelable> CREATOR = new android.os.Parcelable.Creator<com.lantatia.tvshowtime.model.RestFeed$$Parcelable>() {


        public RestFeed$$Parcelable createFromParcel(Parcel parcel) {
            return new RestFeed$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public RestFeed$$Parcelable[] newArray(int size) {
            return new RestFeed$$Parcelable[size] ;
        }

    }
            ;
    private com.lantatia.tvshowtime.model.RestFeed restFeed$$0;

    public RestFeed$$Parcelable(RestFeed feed) {
        restFeed$$0 = feed;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(restFeed$$0, parcel, flags, new IdentityCollection());
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Writes an id first; a feed already in identityMap is written as that id only.
     */
    public static void write(RestFeed feed, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(feed);
        if (identity!= -1) {
            parcel.writeInt(identity);
            return ;
        }
        parcel.writeInt(identityMap.put(feed));
        // A null list is written as -1 so the reader can bring back null rather than an empty
        // list; an empty list writes 0 and comes back empty.
        if (feed.podcasts == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(feed.podcasts.size());
            // Each element writer gets the same identityMap, so an element already written, here
            // or in another list, costs a single int.
            for (RestArticle restArticle : feed.podcasts) {
                com.lantatia.tvshowtime.model.RestArticle$$Parcelable.write(restArticle, parcel, flags, identityMap);
            }
        }
        if (feed.recently_watched == null) {
            parcel.writeInt(-1);
        } else {
            // For example, two watched episodes write 2, then each episode's own id and fields in
            // list order.
            parcel.writeInt(feed.recently_watched.size());
            for (RestEpisode restEpisode : feed.recently_watched) {
                com.lantatia.tvshowtime.model.RestEpisode$$Parcelable.write(restEpisode, parcel, flags, identityMap);
            }
        }
        if (feed.videos == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(feed.videos.size());
            for (RestVideo restVideo : feed.videos) {
                com.lantatia.tvshowtime.model.RestVideo$$Parcelable.write(restVideo, parcel, flags, identityMap);
            }
        }
        // Quizzes are written before articles, so the read side must take them in that same order.
        if (feed.quizzes == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(feed.quizzes.size());
            for (RestQuiz restQuiz : feed.quizzes) {
                com.lantatia.tvshowtime.model.RestQuiz$$Parcelable.write(restQuiz, parcel, flags, identityMap);
            }
        }
        if (feed.articles == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(feed.articles.size());
            for (RestArticle restArticle : feed.articles) {
                com.lantatia.tvshowtime.model.RestArticle$$Parcelable.write(restArticle, parcel, flags, identityMap);
            }
        }
    }

    public RestFeed getParcel() {
        return restFeed$$0;
    }

    /**
     * Rebuilds the feed, or returns the instance already made for that id when a back-reference
     * appears.
     */
    public static RestFeed read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            // A reserved id is an object whose read has not finished, so it cannot be handed out
            // as a finished instance.
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((RestFeed) identityMap.get(identity));
        }
        RestFeed restFeed = new RestFeed();
        // The feed is reserved before its lists are read, so an element that refers back to it is
        // caught as a loop.
        int key = identityMap.reserve();
        identityMap.put(key, restFeed);
        int count10 = parcel.readInt();
        java.util.ArrayList<RestArticle> list4;
        // -1 was written for a null list, and any negative count gives null again.
        if (count10< 0) {
            list4 = null;
        } else {
            // A count of 0 makes an empty list, not null, matching what write saw.
            list4 = new ArrayList<RestArticle>(count10);
            for (int i4 = 0; (i4 < count10); i4 ++) {
                list4 .add(com.lantatia.tvshowtime.model.RestArticle$$Parcelable.read(parcel, identityMap));
            }
        }
        restFeed.podcasts = list4;
        int count11 = parcel.readInt();
        java.util.ArrayList<RestEpisode> list5;
        if (count11 < 0) {
            list5 = null;
        } else {
            list5 = new ArrayList<RestEpisode>(count11);
            for (int i5 = 0; (i5 < count11); i5 ++) {
                list5 .add(com.lantatia.tvshowtime.model.RestEpisode$$Parcelable.read(parcel, identityMap));
            }
        }
        restFeed.recently_watched = list5;
        int count12 = parcel.readInt();
        java.util.ArrayList<RestVideo> list6;
        if (count12< 0) {
            list6 = null;
        } else {
            list6 = new ArrayList<RestVideo>(count12);
            for (int i6 = 0; (i6 < count12); i6 ++) {
                list6 .add(com.lantatia.tvshowtime.model.RestVideo$$Parcelable.read(parcel, identityMap));
            }

        }
        restFeed.videos = list6;
        // The counter names are out of numeric order, but this fourth read takes quizzes, matching
        // the fourth block written.
        int count14 = parcel.readInt();
        java.util.ArrayList<RestQuiz> list7;
        if (count14< 0) {
            list7 = null;
        } else {
            list7 = new ArrayList<RestQuiz>(count14);
            for (int i7 = 0; (i7 < count14); i7 ++) {
                list7 .add(com.lantatia.tvshowtime.model.RestQuiz$$Parcelable.read(parcel, identityMap));
            }
        }
        restFeed.quizzes = list7;
        // Articles come last, as in write.
        int count13 = parcel.readInt();
        java.util.ArrayList<RestArticle> list8;
        if (count13< 0) {
            list8 = null;
        } else {
            list8 = new ArrayList<RestArticle>(count13);
            for (int i8 = 0; (i8 < count13); i8 ++) {
                list8 .add(com.lantatia.tvshowtime.model.RestArticle$$Parcelable.read(parcel, identityMap));
            }
        }
        restFeed.articles = list8;
        // Replaces the in-progress entry under the parcel's id so later references get the
        // finished feed.
        identityMap.put(identity, restFeed);
        return restFeed;
    }

}
