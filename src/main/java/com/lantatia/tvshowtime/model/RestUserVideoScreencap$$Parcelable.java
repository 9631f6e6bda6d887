/*
 * Writes a RestUserVideoScreencap into an Android Parcel and reads it back field by field in one
 * fixed order. It uses the same identity-key and null-marker scheme as the video wrapper.
 * RestUserVideo$$Parcelable calls write and read directly for each list element and passes its
 * shared IdentityCollection. CREATOR and writeToParcel handle a screencap parceled on its own,
 * with a fresh collection. read must consume values in exactly the order write produced them.
 */
package com.lantatia.tvshowtime.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class RestUserVideoScreencap$$Parcelable
    implements Parcelable, ParcelWrapper<RestUserVideoScreencap>
{

    private RestUserVideoScreencap restUserVideoScreencap;
    public final static Creator<RestUserVideoScreencap$$Parcelable> CREATOR = new Creator<RestUserVideoScreencap$$Parcelable>() {


        @Override
        public RestUserVideoScreencap$$Parcelable createFromParcel(Parcel parcel) {
            // A fresh IdentityCollection per parcel means keys written by another top-level record
            // never match here.
            return new RestUserVideoScreencap$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public RestUserVideoScreencap$$Parcelable[] newArray(int size) {
            return new RestUserVideoScreencap$$Parcelable[size] ;
        }

    }
    ;

    public RestUserVideoScreencap$$Parcelable(RestUserVideoScreencap restUserVideoScreencap$$2) {
        restUserVideoScreencap = restUserVideoScreencap$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$6, int flags) {
        write(restUserVideoScreencap, parcel$$6, flags, new IdentityCollection());
    }

    static public void write(RestUserVideoScreencap restUserVideoScreencap$$0, Parcel parcel$$6, int flags$$0, IdentityCollection identityCollection$$0) {
        // An already written screencap emits only its key, so one instance shared within a parcel
        // is restored as one object.
        int check = identityCollection$$0 .getKey(restUserVideoScreencap$$0);
        if (check != (-1)) {
            parcel$$6 .writeInt(check);
            return ;
        }
        // Registering before the fields are written makes the returned key the one read gets back
        // as nextId.
        parcel$$6 .writeInt(identityCollection$$0 .put(restUserVideoScreencap$$0));
        // Null writes only -1, and a value writes 1 and then the number, e.g. a start_position of
        // 1500 writes 1,1500.
        if (restUserVideoScreencap$$0 .start_position == null) {
            parcel$$6 .writeInt(-1);
        } else {
            parcel$$6 .writeInt(1);
            parcel$$6 .writeInt(restUserVideoScreencap$$0 .start_position);
        }
        parcel$$6 .writeString(restUserVideoScreencap$$0 .image);
        if (restUserVideoScreencap$$0 .user_video_id == null) {
            parcel$$6 .writeInt(-1);
        } else {
            parcel$$6 .writeInt(1);
            parcel$$6 .writeInt(restUserVideoScreencap$$0 .user_video_id);
        }
        if (restUserVideoScreencap$$0 .episode_screencap_id == null) {
            parcel$$6 .writeInt(-1);
        } else {
            parcel$$6 .writeInt(1);
            parcel$$6 .writeInt(restUserVideoScreencap$$0 .episode_screencap_id);
        }
        if (restUserVideoScreencap$$0 .width == null) {
            parcel$$6 .writeInt(-1);
        } else {
            parcel$$6 .writeInt(1);
            parcel$$6 .writeInt(restUserVideoScreencap$$0 .width);
        }
        // id is a primitive int, so it is written with no presence marker and read back with a
        // single readInt.
        parcel$$6 .writeInt(restUserVideoScreencap$$0 .id);
        if (restUserVideoScreencap$$0 .end_position == null) {
            parcel$$6 .writeInt(-1);
        } else {
            parcel$$6 .writeInt(1);
            parcel$$6 .writeInt(restUserVideoScreencap$$0 .end_position);
        }
        if (restUserVideoScreencap$$0 .height == null) {
            parcel$$6 .writeInt(-1);
        } else {
            parcel$$6 .writeInt(1);
            parcel$$6 .writeInt(restUserVideoScreencap$$0 .height);
        }
    }

    @Override
    public int describeContents() {
        return  0;
    }

    @Override
    public RestUserVideoScreencap getParcel() {
        return restUserVideoScreencap;
    }

    static public RestUserVideoScreencap read(Parcel parcel$$8, IdentityCollection identityCollection$$2) {
        int nextId = parcel$$8 .readInt();
        // A key already registered during this read returns the existing screencap. If that key is
        // still only reserved, the object would refer back to itself mid-build, so reading stops
        // with an exception.
        if (identityCollection$$2 .containsKey(nextId)) {
            if (identityCollection$$2 .isReserved(nextId)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (RestUserVideoScreencap) identityCollection$$2 .get(nextId);
        }
        int reservation = identityCollection$$2 .reserve();
        RestUserVideoScreencap result = new RestUserVideoScreencap();
        identityCollection$$2 .put(reservation, result);
        int start_position$$0 = parcel$$8 .readInt();
        // A negative marker means null and nothing more is read; a marker of 1 means the next int
        // is the value.
        result .start_position = ((start_position$$0 < 0)? null : parcel$$8 .readInt());
        result .image = parcel$$8 .readString();
        int user_video_id$$0 = parcel$$8 .readInt();
        result .user_video_id = ((user_video_id$$0 < 0)? null : parcel$$8 .readInt());
        int episode_screencap_id$$0 = parcel$$8 .readInt();
        result .episode_screencap_id = ((episode_screencap_id$$0 < 0)? null : parcel$$8 .readInt());
        int width$$0 = parcel$$8 .readInt();
        result .width = ((width$$0 < 0)? null : parcel$$8 .readInt());
        result .id = parcel$$8 .readInt();
        int end_position$$0 = parcel$$8 .readInt();
        result .end_position = ((end_position$$0 < 0)? null : parcel$$8 .readInt());
        int height$$0 = parcel$$8 .readInt();
        result .height = ((height$$0 < 0)? null : parcel$$8 .readInt());
        // Stores the finished screencap under its original key so later references to that key in
        // this parcel resolve to it.
        identityCollection$$2 .put(nextId, result);
        return result;
    }

}
