/*
 * Converts a RestArticle to and from an Android Parcel by writing and reading its fields in one
 * fixed order. The CREATOR rebuilds the wrapper through read, and writeToParcel goes through
 * write. Each of those top-level calls starts its own IdentityCollection. That collection is
 * passed on to the nested image, show, episode, video and source writers and readers, and to those
 * for the show, episode, comment and like lists. An object met again through that collection is
 * written only as its integer key, so read hands back the same instance for every reference to it
 * within one parcel.
 */
package com.lantatia.tvshowtime.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Date;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class RestArticle$$Parcelable
    implements Parcelable, ParcelWrapper<com.lantatia.tvshowtime.model.RestArticle>
{

  /**
   * Article held by this wrapper; writeToParcel serializes it and getParcel returns it.
   */
  private com.lantatia.tvshowtime.model.RestArticle restArticle$$0;
  /**
   * Android looks up this static CREATOR to rebuild the wrapper; every createFromParcel call uses
   * a fresh IdentityCollection, so instance sharing is only restored within one top-level read.
   */
  public final static Creator<RestArticle$$Parcelable > CREATOR = new Creator<RestArticle$$Parcelable >() {


    public RestArticle$$Parcelable createFromParcel(Parcel parcel) {
      return new RestArticle$$Parcelable(read(parcel, new IdentityCollection()));
    }

    public RestArticle$$Parcelable[] newArray(int size) {
      return new RestArticle$$Parcelable[size] ;
    }

  }
  ;

  public RestArticle$$Parcelable(com.lantatia.tvshowtime.model.RestArticle article) {
    this.restArticle$$0 = article;
  }

  public void writeToParcel(Parcel parcel, int flags) {
    write(restArticle$$0, parcel, flags, new IdentityCollection());
  }

  /**
   * Writes the identity key first: an article already written through this identityMap is emitted
   * as that key alone, otherwise put registers it, the new key is written and every field follows.
   * A Parcel carries no field names, so this order must match read exactly; changing one side only
   * shifts every later value.
   */
  public static void write(com.lantatia.tvshowtime.model.RestArticle article, Parcel parcel, int flags, IdentityCollection identityMap) {
    int identity = identityMap .getKey(article);
    if (identity != (-1)) {
      parcel .writeInt(identity);
    } else {
      parcel .writeInt(identityMap .put(article));
      parcel .writeSerializable(article .date);
      RestImage$$Parcelable.write(article .image, parcel, flags, identityMap);
      RestShow$$Parcelable.write(article .show, parcel, flags, identityMap);
      RestEpisode$$Parcelable.write(article .episode, parcel, flags, identityMap);
      RestVideo$$Parcelable.write(article .video, parcel, flags, identityMap);
      RestSource$$Parcelable.write(article .source, parcel, flags, identityMap);
      parcel .writeString(article .title);
      parcel .writeString(article .message);
      parcel .writeString(article .content);
      parcel .writeString(article .url);
      // Lists are written as a length and then each element, with -1 marking null so read can tell
      // a null list from an empty one of size 0.
      if (article .shows == null) {
        parcel .writeInt(-1);
      } else {
        parcel .writeInt(article .shows.size());
        for (com.lantatia.tvshowtime.model.RestShow show : article .shows) {
          RestShow$$Parcelable.write(show, parcel, flags, identityMap);
        }
      }
      parcel .writeString(article .id);
      if (article .episodes == null) {
        parcel .writeInt(-1);
      } else {
        parcel .writeInt(article .episodes.size());
        for (com.lantatia.tvshowtime.model.RestEpisode episode : article .episodes) {
          RestEpisode$$Parcelable.write(episode, parcel, flags, identityMap);
        }
      }
      // Nullable Integers use a flag int: -1 for null, otherwise 1 followed by the value, so
      // nb_comments of 5 writes 1 then 5.
      if (article .nb_comments == null) {
        parcel .writeInt(-1);
      } else {
        parcel .writeInt(1);
        parcel .writeInt(article .nb_comments);
      }
      if (article .nb_likes == null) {
        parcel .writeInt(-1);
      } else {
        parcel .writeInt(1);
        parcel .writeInt(article .nb_likes);
      }
      if (article .comments == null) {
        parcel .writeInt(-1);
      } else {
        parcel .writeInt(article .comments.size());
        for (com.lantatia.tvshowtime.model.RestComment comment : article .comments) {
          RestComment$$Parcelable.write(comment, parcel, flags, identityMap);
        }
      }
      if (article .commented == null) {
        parcel .writeInt(-1);
      } else {
        parcel .writeInt(1);
        // A Boolean is stored as 1 for true and 0 for false after its flag.
        parcel .writeInt(((article .commented)?1 : 0));
      }
      if (article .liked == null) {
        parcel .writeInt(-1);
      } else {
        parcel .writeInt(1);
        parcel .writeInt(((article .liked)?1 : 0));
      }
      if (article .likes == null) {
        parcel .writeInt(-1);
      } else {
        parcel .writeInt(article .likes.size());
        for (com.lantatia.tvshowtime.model.RestLike like : article .likes) {
          RestLike$$Parcelable.write(like, parcel, flags, identityMap);
        }
      }
      parcel .writeString(article .type);
    }
  }

  public int describeContents() {
    return 0;
  }

  public com.lantatia.tvshowtime.model.RestArticle getParcel() {
    return restArticle$$0;
  }

  /**
   * Reads the leading key; if identityMap already holds it, the article appeared earlier in this
   * parcel and the stored instance is returned without consuming any more data.
   */
  public static com.lantatia.tvshowtime.model.RestArticle read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel .readInt();
    if (identityMap .containsKey(identity)) {
      // A key that is still reserved belongs to an object whose read has not finished, so meeting
      // it again is a reference loop and reading aborts with an exception.
      if (identityMap .isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return ((com.lantatia.tvshowtime.model.RestArticle) identityMap .get(identity));
    }
    // A slot is reserved and the still-empty article stored in it before any field is read; the
    // finished article is stored under the parcel's key only at the end.
    int reservedKey = identityMap .reserve();
    com.lantatia.tvshowtime.model.RestArticle article = new com.lantatia.tvshowtime.model.RestArticle();
    identityMap .put(reservedKey, article);
    article .date = ((Date) parcel .readSerializable());
    article .image = RestImage$$Parcelable.read(parcel, identityMap);
    article .show = RestShow$$Parcelable.read(parcel, identityMap);
    article .episode = RestEpisode$$Parcelable.read(parcel, identityMap);
    article .video = RestVideo$$Parcelable.read(parcel, identityMap);
    article .source = RestSource$$Parcelable.read(parcel, identityMap);
    article .title = parcel .readString();
    article .message = parcel .readString();
    article .content = parcel .readString();
    article .url = parcel .readString();
    // A negative count restores null. Otherwise the loop reads exactly count elements: for a count
    // of 3 it reads while count is 3, 2 and 1, as remaining steps through 2, 1 and 0, then stops.
    // A count of 0 gives an empty list.
    int showCount = parcel .readInt();
    java.util.ArrayList<com.lantatia.tvshowtime.model.RestShow> shows;
    if (showCount < 0) {
      shows = null;
    } else {
      shows = new ArrayList<com.lantatia.tvshowtime.model.RestShow>(showCount);
      int remainingShows = (showCount - 1);
      for (
      ; (showCount >0); 
      ) {
        shows .add(RestShow$$Parcelable.read(parcel, identityMap));
        showCount = remainingShows;
        remainingShows -= 1;
      }
    }
    article .shows = shows;
    article .id = parcel .readString();
    int episodeCount = parcel .readInt();
    java.util.ArrayList<com.lantatia.tvshowtime.model.RestEpisode> episodes;
    if (episodeCount < 0) {
      episodes = null;
    } else {
      episodes = new ArrayList<com.lantatia.tvshowtime.model.RestEpisode>(episodeCount);
      int remainingEpisodes = (episodeCount - 1);
      for (
      ; (episodeCount >0); 
      ) {
        episodes .add(RestEpisode$$Parcelable.read(parcel, identityMap));
        episodeCount = remainingEpisodes;
        remainingEpisodes -= 1;
      }
    }
    article .episodes = episodes;
    // The flag read is evaluated before the value, so a null consumes one int (-1) and a value
    // consumes two (1, then the value), matching write.
    article .nb_comments = (parcel .readInt() < 0 ? null : parcel .readInt());
    article .nb_likes = (parcel .readInt() < 0 ? null : parcel .readInt());
    int commentCount = parcel .readInt();
    java.util.ArrayList<com.lantatia.tvshowtime.model.RestComment> comments;
    if (commentCount < 0) {
      comments = null;
    } else {
      comments = new ArrayList<com.lantatia.tvshowtime.model.RestComment>(commentCount);
      int remainingComments = (commentCount - 1);
      for (
      ; (commentCount >0); 
      ) {
        comments .add(RestComment$$Parcelable.read(parcel, identityMap));
        commentCount = remainingComments;
        remainingComments -= 1;
      }
    }
    article .comments = comments;
    // After a non-negative flag, only a stored 1 becomes true and any other value gives false.
    article .commented = (parcel .readInt() < 0 ? null : (parcel .readInt() == 1));
    article .liked = (parcel .readInt() < 0 ? null : (parcel .readInt() == 1));
    int likeCount = parcel .readInt();
    java.util.ArrayList<com.lantatia.tvshowtime.model.RestLike> likes;
    if (likeCount < 0) {
      likes = null;
    } else {
      likes = new ArrayList<com.lantatia.tvshowtime.model.RestLike>(likeCount);
      int remainingLikes = (likeCount - 1);
      for (
      ; (likeCount >0); 
      ) {
        likes .add(RestLike$$Parcelable.read(parcel, identityMap));
        likeCount = remainingLikes;
        remainingLikes -= 1;
      }
    }
    article .likes = likes;
    article .type = parcel .readString();
    // Stores the finished article under the key read from the parcel, so later occurrences of that
    // key return this same instance.
    identityMap .put(identity, article);
    return article;
  }

}
