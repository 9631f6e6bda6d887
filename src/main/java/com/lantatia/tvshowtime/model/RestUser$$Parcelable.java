/*
 * Copies a RestUser into an Android Parcel and rebuilds it from one, and wraps a single instance
 * so it can be passed wherever a Parcelable is expected. The write and read methods must visit the
 * fields in exactly the same order, because the parcel holds only values and no names. Nested
 * objects are handed to their own Parcelable helpers, and all of them share one
 * IdentityCollection, so an object reached twice in the graph is written in full once and
 * afterwards only as its identity key. CREATOR and writeToParcel each start a fresh
 * IdentityCollection, so sharing happens only within a single write or read.
 */
package com.lantatia.tvshowtime.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Date;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Holds one RestUser, and getParcel hands back that same instance; the object's content moves in
 * and out of a Parcel only through the static write and read.
 */
public class RestUser$$Parcelable
    implements Parcelable, ParcelWrapper<RestUser>
{

    /**
     * The wrapped user, set only by the constructor; it is what writeToParcel serializes and what
     * getParcel returns.
     */
    private RestUser restUser$$0;
    /**
     * Android finds this static field by its name when it rebuilds the wrapper from a Parcel; each
     * createFromParcel call reads the whole user graph with a new identity map.
     */
    public final static Parcelable.Creator<RestUser$$Parcelable> CREATOR = new Parcelable.Creator<RestUser$$Parcelable>() {

        @Override
        public RestUser$$Parcelable createFromParcel(Parcel parcel) {
            return new RestUser$$Parcelable(RestUser$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public RestUser$$Parcelable[] newArray(int size) {
            // Returns an array whose slots are all null; the platform fills it afterwards.
            return new RestUser$$Parcelable[size] ;
        }

    }
    ;

    public RestUser$$Parcelable(RestUser restUser) {
        restUser$$0 = restUser;
    }

    @Override
    public int describeContents() {
        // Zero declares no special contents, such as file descriptors, in the parcel.
        return  0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A new IdentityCollection per top-level write means identity keys are only meaningful
        // inside this one parcel.
        write(restUser$$0, parcel, flags, new IdentityCollection());
    }

    /**
     * Writes an int first: if the user is already known to identityCollection, that int is its
     * existing key and nothing else follows; otherwise a newly assigned key is followed by every
     * persisted field in a fixed order.
     */
    public static void write(RestUser restUser, Parcel parcel, int flags, IdentityCollection identityCollection) {
        int identity = identityCollection.getKey(restUser);
        // Example: when the same RestActor sits in both character and favorite_character, the
        // second RestActor write finds a key here and emits only that int, and read returns the
        // same instance for both fields.
        if (identity != (-1)) {
            parcel.writeInt(identity);
        } else {
            // The user is registered before its fields are written, so a nested object that points
            // back to this user finds the key and writes one int instead of recursing without end.
            parcel.writeInt(identityCollection.put(restUser));
            parcel.writeString(restUser.snapchat_name);
            parcel.writeString(restUser.profile_privacy);
            RestQuizChallenge$$Parcelable.write(restUser.quiz_challenge, parcel, flags, identityCollection);
            // A nullable Integer is encoded as -1 when null, or as 1 followed by the value; for
            // example nb_friends = 12 gives 1 then 12, and null gives a single -1.
            if (restUser.nb_friends == null) {
                parcel.writeInt((-1));
            } else {
                parcel.writeInt(1);
                parcel.writeInt(restUser.nb_friends);
            }
            parcel.writeString(restUser.bio);
            parcel.writeString(restUser.version_changelog_url);
            parcel.writeString(restUser.cover);
            if (restUser.is_super_contributor == null) {
                parcel.writeInt((-1));
            } else {
                parcel.writeInt(1);
                // A nullable Boolean uses the same presence marker, followed by 1 for true or 0
                // for false.
                parcel.writeInt(((restUser.is_super_contributor)?1:0));
            }
            RestActor$$Parcelable.write(restUser.character, parcel, flags, identityCollection);
            parcel.writeString(restUser.twitter_name);
            if (restUser.events_flush_interval == null) {
                parcel.writeInt((-1));
            } else {
                parcel.writeInt(1);
                parcel.writeInt(restUser.events_flush_interval);
            }
            RestStats$$Parcelable.write(restUser.stats, parcel, flags, identityCollection);
            parcel.writeString(restUser.youtube_channel);
            // The Date goes through Java serialization rather than being stored as an int or long.
            parcel.writeSerializable(restUser.watch_date);
            // id is a primitive int, so it is written without a presence marker.
            parcel.writeInt(restUser.id);
            if (restUser.nb_activities == null) {
                parcel.writeInt((-1));
            } else {
                parcel.writeInt(1);
                parcel.writeInt(restUser.nb_activities);
            }
            parcel.writeString(restUser.image);
            if (restUser.ignored == null) {
                parcel.writeInt((-1));
            } else {
                parcel.writeInt(1);
                parcel.writeInt(((restUser.ignored)?1:0));
            }
            if (restUser.is_new == null) {
                parcel.writeInt((-1));
            } else {
                parcel.writeInt(1);
                parcel.writeInt(((restUser.is_new)?1:0));
            }
            if (restUser.is_vip == null) {
                parcel.writeInt((-1));
            } else {
                parcel.writeInt(1);
                parcel.writeInt(((restUser.is_vip)?1:0));
            }
            RestUserImages$$Parcelable.write(restUser.all_images, parcel, flags, identityCollection);
            parcel.writeString(restUser.country_code);
            if (restUser.has_sweepstakes == null) {
                parcel.writeInt((-1));
            } else {
                parcel.writeInt(1);
                parcel.writeInt(((restUser.has_sweepstakes)?1:0));
            }
            if (restUser.display_shop == null) {
                parcel.writeInt((-1));
            } else {
                parcel.writeInt(1);
                parcel.writeInt(((restUser.display_shop)?1:0));
            }
            if (restUser.is_premium == null) {
                parcel.writeInt((-1));
            } else {
                parcel.writeInt(1);
                parcel.writeInt(((restUser.is_premium)?1:0));
            }
            if (restUser.nb_friends_invited == null) {
                parcel.writeInt((-1));
            } else {
                parcel.writeInt(1);
                parcel.writeInt(restUser.nb_friends_invited);
            }
            parcel.writeString(restUser.name);
            parcel.writeString(restUser.version_to_migrate_to);
            parcel.writeString(restUser.public_email);
            if (restUser.already_invited_friends == null) {
                parcel.writeInt((-1));
            } else {
                parcel.writeInt(1);
                parcel.writeInt(((restUser.already_invited_friends)?1:0));
            }
            if (restUser.position == null) {
                parcel.writeInt((-1));
            } else {
                parcel.writeInt(1);
                parcel.writeInt(restUser.position);
            }
            if (restUser.nb_friends_to_confirm == null) {
                parcel.writeInt((-1));
            } else {
                parcel.writeInt(1);
                parcel.writeInt(restUser.nb_friends_to_confirm);
            }
            parcel.writeString(restUser.birthday);
            if (restUser.nb_comments == null) {
                parcel.writeInt((-1));
            } else {
                parcel.writeInt(1);
                parcel.writeInt(restUser.nb_comments);
            }
            parcel.writeString(restUser.gender);
            if (restUser.public_profile == null) {
                parcel.writeInt((-1));
            } else {
                parcel.writeInt(1);
                parcel.writeInt(((restUser.public_profile)?1:0));
            }
            RestActor$$Parcelable.write(restUser.favorite_character, parcel, flags, identityCollection);
            if (restUser.nb_likes == null) {
                parcel.writeInt((-1));
            } else {
                parcel.writeInt(1);
                parcel.writeInt(restUser.nb_likes);
            }
            if (restUser.is_valid_age == null) {
                parcel.writeInt((-1));
            } else {
                parcel.writeInt(1);
                parcel.writeInt(((restUser.is_valid_age)?1:0));
            }
            if (restUser.is_tracked_on_appboy == null) {
                parcel.writeInt((-1));
            } else {
                parcel.writeInt(1);
                parcel.writeInt(((restUser.is_tracked_on_appboy)?1:0));
            }
            if (restUser.track_installed_apps == null) {
                parcel.writeInt((-1));
            } else {
                parcel.writeInt(1);
                parcel.writeInt(((restUser.track_installed_apps)?1:0));
            }
            parcel.writeString(restUser.hashtag);
            if (restUser.added_movie_count == null) {
                parcel.writeInt((-1));
            } else {
                parcel.writeInt(1);
                parcel.writeInt(restUser.added_movie_count);
            }
            if (restUser.followed_show_count == null) {
                parcel.writeInt((-1));
            } else {
                parcel.writeInt(1);
                parcel.writeInt(restUser.followed_show_count);
            }
            if (restUser.show_movies_announcement_modal == null) {
                parcel.writeInt((-1));
            } else {
                parcel.writeInt(1);
                parcel.writeInt(((restUser.show_movies_announcement_modal)?1:0));
            }
            if (restUser.load_where_to_watch == null) {
                parcel.writeInt((-1));
            } else {
                parcel.writeInt(1);
                parcel.writeInt(((restUser.load_where_to_watch)?1:0));
            }
            if (restUser.is_tracked_on_apptimize == null) {
                parcel.writeInt((-1));
            } else {
                parcel.writeInt(1);
                parcel.writeInt(((restUser.is_tracked_on_apptimize)?1:0));
            }
            parcel.writeString(restUser.calendar_url);
            RestEmotion$$Parcelable.write(restUser.emotion, parcel, flags, identityCollection);
            if (restUser.display_for_you_badge == null) {
                parcel.writeInt((-1));
            } else {
                parcel.writeInt(1);
                parcel.writeInt(((restUser.display_for_you_badge)?1:0));
            }
            // For the list, the size takes the place of the presence marker: -1 stands for null,
            // otherwise the count is written and then each element. An empty list writes 0 and
            // comes back as an empty list, not as null.
            if (restUser.activities == null) {
                parcel.writeInt((-1));
            } else {
                parcel.writeInt(restUser.activities.size());
                for (RestActivity activity : restUser.activities) {
                    RestActivity$$Parcelable.write(activity, parcel, flags, identityCollection);
                }
            }
            parcel.writeString(restUser.facebook_name);
            parcel.writeString(restUser.instagram_name);
            if (restUser.for_later_show_count == null) {
                parcel.writeInt((-1));
            } else {
                parcel.writeInt(1);
                parcel.writeInt(restUser.for_later_show_count);
            }
            // type is the last field written; read must also end by reading it, or every later
            // value in the parcel would be misaligned.
            parcel.writeString(restUser.type);
        }
    }

    /**
     * Reads the identity int first. A key already in identityCollection means the user was rebuilt
     * earlier in this parcel, and that same instance is returned; otherwise a new RestUser is
     * built from the fields that follow.
     */
    public static RestUser read(Parcel parcel, IdentityCollection identityCollection) {
        int identity = parcel.readInt();
        if ((identityCollection.containsKey(identity))) {
            // A key that is reserved but not yet filled means the parcel refers back to an object
            // whose construction has not finished, so reading stops with an exception instead of
            // returning an incomplete object.
            if ((identityCollection.isReserved(identity))) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((RestUser) identityCollection.get(identity));
        } else {
            // The empty user is stored under a reservation right after it is constructed, before
            // any field is read, so nested reads that refer back to it receive this same instance.
            int reservation = identityCollection.reserve();
            RestUser restUser = new RestUser();
            identityCollection.put(reservation, restUser);
            restUser.snapchat_name = parcel.readString();
            restUser.profile_privacy = parcel.readString();
            restUser.quiz_challenge = RestQuizChallenge$$Parcelable.read(parcel, identityCollection);
            // The marker is read first: a negative value means null, and any other value means
            // that the next int holds the field. Dropping one of these reads would shift every
            // field after it.
            if (parcel.readInt() < 0) {
                restUser.nb_friends = null;
            } else {
                restUser.nb_friends = parcel.readInt();
            }
            restUser.bio = parcel.readString();
            restUser.version_changelog_url = parcel.readString();
            restUser.cover = parcel.readString();
            if (parcel.readInt() < 0) {
                restUser.is_super_contributor = null;
            } else {
                // Only 1 reads back as true; 0, or any other value, becomes false.
                restUser.is_super_contributor = parcel.readInt() == 1;
            }
            restUser.character = RestActor$$Parcelable.read(parcel, identityCollection);
            restUser.twitter_name = parcel.readString();
            if (parcel.readInt() < 0) {
                restUser.events_flush_interval = null;
            } else {
                restUser.events_flush_interval = parcel.readInt();
            }
            restUser.stats = RestStats$$Parcelable.read(parcel, identityCollection);
            restUser.youtube_channel = parcel.readString();
            // The cast assumes the serialized slot holds a Date, which matches what write stores
            // in this position.
            restUser.watch_date = (Date) parcel.readSerializable();
            restUser.id = parcel.readInt();
            if (parcel.readInt() < 0) {
                restUser.nb_activities = null;
            } else {
                restUser.nb_activities = parcel.readInt();
            }
            restUser.image = parcel.readString();
            if (parcel.readInt() < 0) {
                restUser.ignored = null;
            } else {
                restUser.ignored = parcel.readInt() == 1;
            }
            if (parcel.readInt() < 0) {
                restUser.is_new = null;
            } else {
                restUser.is_new = parcel.readInt() == 1;
            }
            if (parcel.readInt() < 0) {
                restUser.is_vip = null;
            } else {
                restUser.is_vip = parcel.readInt() == 1;
            }
            restUser.all_images = RestUserImages$$Parcelable.read(parcel, identityCollection);
            restUser.country_code = parcel.readString();
            if (parcel.readInt() < 0) {
                restUser.has_sweepstakes = null;
            } else {
                restUser.has_sweepstakes = parcel.readInt() == 1;
            }
            if (parcel.readInt() < 0) {
                restUser.display_shop = null;
            } else {
                restUser.display_shop = parcel.readInt() == 1;
            }
            if (parcel.readInt() < 0) {
                restUser.is_premium = null;
            } else {
                restUser.is_premium = parcel.readInt() == 1;
            }
            if (parcel.readInt() < 0) {
                restUser.nb_friends_invited = null;
            } else {
                restUser.nb_friends_invited = parcel.readInt();
            }
            restUser.name = parcel.readString();
            restUser.version_to_migrate_to = parcel.readString();
            restUser.public_email = parcel.readString();
            if (parcel.readInt() < 0) {
                restUser.already_invited_friends = null;
            } else {
                restUser.already_invited_friends = parcel.readInt() == 1;
            }
            if (parcel.readInt() < 0) {
                restUser.position = null;
            } else {
                restUser.position = parcel.readInt();
            }
            if (parcel.readInt() < 0) {
                restUser.nb_friends_to_confirm = null;
            } else {
                restUser.nb_friends_to_confirm = parcel.readInt();
            }
            restUser.birthday = parcel.readString();
            if (parcel.readInt() < 0) {
                restUser.nb_comments = null;
            } else {
                restUser.nb_comments = parcel.readInt();
            }
            restUser.gender = parcel.readString();
            if (parcel.readInt() < 0) {
                restUser.public_profile = null;
            } else {
                restUser.public_profile = parcel.readInt() == 1;
            }
            restUser.favorite_character = RestActor$$Parcelable.read(parcel, identityCollection);
            if (parcel.readInt() < 0) {
                restUser.nb_likes = null;
            } else {
                restUser.nb_likes = parcel.readInt();
            }
            if (parcel.readInt() < 0) {
                restUser.is_valid_age = null;
            } else {
                restUser.is_valid_age = parcel.readInt() == 1;
            }
            if (parcel.readInt() < 0) {
                restUser.is_tracked_on_appboy = null;
            } else {
                restUser.is_tracked_on_appboy = parcel.readInt() == 1;
            }
            if (parcel.readInt() < 0) {
                restUser.track_installed_apps = null;
            } else {
                restUser.track_installed_apps = parcel.readInt() == 1;
            }
            restUser.hashtag = parcel.readString();
            if (parcel.readInt() < 0) {
                restUser.added_movie_count = null;
            } else {
                restUser.added_movie_count = parcel.readInt();
            }
            if (parcel.readInt() < 0) {
                restUser.followed_show_count = null;
            } else {
                restUser.followed_show_count = parcel.readInt();
            }
            if (parcel.readInt() < 0) {
                restUser.show_movies_announcement_modal = null;
            } else {
                restUser.show_movies_announcement_modal = parcel.readInt() == 1;
            }
            if (parcel.readInt() < 0) {
                restUser.load_where_to_watch = null;
            } else {
                restUser.load_where_to_watch = parcel.readInt() == 1;
            }
            if (parcel.readInt() < 0) {
                restUser.is_tracked_on_apptimize = null;
            } else {
                restUser.is_tracked_on_apptimize = parcel.readInt() == 1;
            }
            restUser.calendar_url = parcel.readString();
            restUser.emotion = RestEmotion$$Parcelable.read(parcel, identityCollection);
            if (parcel.readInt() < 0) {
                restUser.display_for_you_badge = null;
            } else {
                restUser.display_for_you_badge = parcel.readInt() == 1;
            }
            // A size of -1 restores a null list, and 0 restores an empty one; otherwise exactly
            // size activities are read in the order they were written.
            int size = parcel.readInt();
            ArrayList<RestActivity> list;
            if (size < 0) {
                list = null;
            } else {
                list = new ArrayList<RestActivity>(size);
                for (int index = 0; index < size; index++) {
                    list.add(RestActivity$$Parcelable.read(parcel, identityCollection));
                }
            }
            restUser.activities = list;
            restUser.facebook_name = parcel.readString();
            restUser.instagram_name = parcel.readString();
            if (parcel.readInt() < 0) {
                restUser.for_later_show_count = null;
            } else {
                restUser.for_later_show_count = parcel.readInt();
            }
            restUser.type = parcel.readString();
            // The finished user is also registered under the identity key read from the parcel, so
            // later references that carry that key resolve to this object.
            identityCollection.put(identity, restUser);
            return restUser;
        }
    }

    @Override
    public RestUser getParcel() {
        // Returns the wrapped instance itself, not a copy.
        return restUser$$0;
    }

}
