/*
 * Copies a RestUnreadNotifications with its two nullable counters into an Android Parcel and
 * rebuilds it, keeping null distinct from zero. writeToParcel and CREATOR each open a new
 * IdentityCollection. The static write and read receive that collection and handle an identity
 * integer first; on a repeated object they emit or consume only that identity. The fields travel
 * in a fixed order that read must mirror.
 */
package com.lantatia.tvshowtime.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class RestUnreadNotifications$$Parcelable
    implements Parcelable, ParcelWrapper<com.lantatia.tvshowtime.model.RestUnreadNotifications>
{

    private com.lantatia.tvshowtime.model.RestUnreadNotifications restUnreadNotifications$$0;
    /**
     * Entry point Android uses to rebuild the wrapper. newArray only allocates, and
     * createFromParcel reads one object graph starting from an empty identity map.
     */
    public final static Creator<RestUnreadNotifications$$Parcelable> CREATOR = new Creator<RestUnreadNotifications$$Parcelable>() {


        public RestUnreadNotifications$$Parcelable createFromParcel(final Parcel parcel) {
            return new RestUnreadNotifications$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public RestUnreadNotifications$$Parcelable[] newArray(final int size) {
            return new RestUnreadNotifications$$Parcelable[size] ;
        }

    };

    public RestUnreadNotifications$$Parcelable(com.lantatia.tvshowtime.model.RestUnreadNotifications restUnreadNotifications$$2) {
        restUnreadNotifications$$0 = restUnreadNotifications$$2;
    }

    public int describeContents() {
        return  0;
    }

    public void writeToParcel(final Parcel parcel, final int flags) {
        write(restUnreadNotifications$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(final com.lantatia.tvshowtime.model.RestUnreadNotifications restUnreadNotifications$$2, final Parcel parcel, final int flags, IdentityCollection identityMap) {
        // -1 from getKey means this is the first time the object is seen, so it gets a fresh
        // identity followed by its fields. Otherwise the earlier identity alone stands in for it.
        int identity = identityMap.getKey(restUnreadNotifications$$2);
        if (identity != (-1)) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityMap.put(restUnreadNotifications$$2));
            // nb_unread_comments is written before nb_unread_notifications, the reverse of their
            // declaration order, and read follows the same order. Swapping the order on one side
            // only would put each count into the other field.
            if (restUnreadNotifications$$2 .nb_unread_comments == null) {
                // Example: comments null and notifications 5 write -1, then 1, 5.
                parcel.writeInt((-1));
            } else {
                parcel.writeInt(1);
                parcel.writeInt(restUnreadNotifications$$2 .nb_unread_comments);
            }
            if (restUnreadNotifications$$2 .nb_unread_notifications == null) {
                parcel.writeInt((-1));
            } else {
                parcel.writeInt(1);
                parcel.writeInt(restUnreadNotifications$$2 .nb_unread_notifications);
            }
        }
    }

    public com.lantatia.tvshowtime.model.RestUnreadNotifications getParcel() {
        return restUnreadNotifications$$0;
    }

    public static com.lantatia.tvshowtime.model.RestUnreadNotifications read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            // An identity that is known but still only reserved belongs to an object whose reading
            // has not finished, so deserialization stops with this exception.
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException( "An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else {
                return ((com.lantatia.tvshowtime.model.RestUnreadNotifications) identityMap.get(identity));
            }
        } else {
            int key = identityMap.reserve();
            com.lantatia.tvshowtime.model.RestUnreadNotifications instance = new com.lantatia.tvshowtime.model.RestUnreadNotifications();
            identityMap.put(key, instance);
            int i = parcel.readInt();
            instance.nb_unread_comments = (i<0?null:parcel.readInt());
            int i1 = parcel.readInt();
            instance.nb_unread_notifications = (i1<0?null:parcel.readInt());
            identityMap.put(identity, instance);
            return instance;
        }
    }

}
