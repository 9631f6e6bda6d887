/*
 * Carries a RestFile through an Android Parcel. write sends an identity key and then, for an
 * instance new to the parcel, its fields in a fixed order. Strings go as they are, nullable
 * Integer and Boolean fields as a flag plus value, and the primitive id directly. read takes the
 * same values back in the same order. Nothing in the parcel names the fields, so the two sequences
 * must stay aligned, or every value after the first mismatch lands in the wrong field.
 */
package com.lantatia.tvshowtime.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcelable wrapper for RestFile. Each instance is written once per parcel: after its identity key come
 * its fields in the order below, and read follows the same order.
 */
public class RestFile$$Parcelable
    implements Parcelable, ParcelWrapper<RestFile>
{

    public final static Parcelable.Creator<RestFile$$Parcelable> CREATOR = new Creator<RestFile$$Parcelable>() {


        public RestFile$$Parcelable createFromParcel(Parcel parcel) {
            // createFromParcel starts an empty IdentityCollection, so keys only match within the
            // parcel being read.
            return new RestFile$$Parcelable(read(parcel, new IdentityCollection()));
        }


        public RestFile$$Parcelable[] newArray(int size) {
            return new RestFile$$Parcelable[size] ;
        }

    }
    ;
    private RestFile restFile$$0;

    public RestFile$$Parcelable(RestFile restFile$$2) {
        restFile$$0 = restFile$$2;
    }


    public int describeContents() {
        return 0;
    }


    public void writeToParcel(Parcel parcel, int flags) {
        write(restFile$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(RestFile restFile$$1, Parcel parcel$$0, int flags$$0, IdentityCollection identityMap$$0) {
        // getKey returns -1 for an instance not yet written; put then gives it a new key, which is
        // written ahead of its fields, while a repeat writes the key alone.
        int identity$$0 = identityMap$$0 .getKey(restFile$$1);
        if (identity$$0 != (-1)) {
            parcel$$0 .writeInt(identity$$0);
        } else {
            parcel$$0 .writeInt(identityMap$$0 .put(restFile$$1));
            parcel$$0 .writeString(restFile$$1 .remote_error_message);
            // A nullable Boolean takes two ints: null is -1 alone, true is 1, 1 and false is 1, 0.
            if (restFile$$1 .forced_download == null) {
                parcel$$0 .writeInt((-1));
            } else {
                parcel$$0 .writeInt(1);
                parcel$$0 .writeInt(((restFile$$1 .forced_download)?1 :0));
            }
            // Nullable Integers follow the same pattern: a last_position of 120 is written as 1,
            // 120, and null as -1.
            if (restFile$$1 .last_position == null) {
                parcel$$0 .writeInt((-1));
            } else {
                parcel$$0 .writeInt(1);
                parcel$$0 .writeInt(restFile$$1 .last_position);
            }
            parcel$$0 .writeString(restFile$$1 .streaming_url);
            parcel$$0 .writeString(restFile$$1 .hls_url);
            if (restFile$$1 .duration == null) {
                parcel$$0 .writeInt((-1));
            } else {
                parcel$$0 .writeInt(1);
                parcel$$0 .writeInt(restFile$$1 .duration);
            }
            if (restFile$$1 .state_flag == null) {
                parcel$$0 .writeInt((-1));
            } else {
                parcel$$0 .writeInt(1);
                parcel$$0 .writeInt(restFile$$1 .state_flag);
            }
            parcel$$0 .writeString(restFile$$1 .filename);
            parcel$$0 .writeString(restFile$$1 .state_desc);
            parcel$$0 .writeString(restFile$$1 .download_url);
            if (restFile$$1 .progress == null) {
                parcel$$0 .writeInt((-1));
            } else {
                parcel$$0 .writeInt(1);
                parcel$$0 .writeInt(restFile$$1 .progress);
            }
            // id is a primitive int, so it is written with no null flag and read back with a
            // single readInt.
            parcel$$0 .writeInt(restFile$$1 .id);
            parcel$$0 .writeString(restFile$$1 .estimated_finish_time);
            parcel$$0 .writeString(restFile$$1 .remote_status_message);
        }
    }

    public static RestFile read(Parcel parcel$$1, IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$1 .readInt();
        if (identityMap$$1 .containsKey(identity$$1)) {
            if (identityMap$$1 .isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((RestFile) identityMap$$1 .get(identity$$1));
        }
        // The new instance is put under a reserved key before its fields are read, and the put at
        // the end maps the key read from the parcel to it.
        int reservation$$0 = identityMap$$1 .reserve();
        RestFile restFile$$3 = new RestFile();
        identityMap$$1 .put(reservation$$0, restFile$$3);
        restFile$$3 .remote_error_message = parcel$$1 .readString();
        // The first readInt is the null flag. Only when it is not negative is a second int read,
        // and the value is true exactly when that int equals 1.
        restFile$$3 .forced_download = parcel$$1 .readInt() < 0?null:parcel$$1 .readInt() == 1;
        restFile$$3 .last_position = parcel$$1 .readInt() < 0?null:parcel$$1 .readInt();
        restFile$$3 .streaming_url = parcel$$1 .readString();
        restFile$$3 .hls_url = parcel$$1 .readString();
        restFile$$3 .duration = parcel$$1 .readInt() < 0?null:parcel$$1 .readInt();
        restFile$$3 .state_flag = parcel$$1 .readInt() < 0?null:parcel$$1 .readInt();
        restFile$$3 .filename = parcel$$1 .readString();
        restFile$$3 .state_desc = parcel$$1 .readString();
        restFile$$3 .download_url = parcel$$1 .readString();
        restFile$$3 .progress = parcel$$1 .readInt() < 0?null:parcel$$1 .readInt();
        restFile$$3 .id = parcel$$1 .readInt();
        restFile$$3 .estimated_finish_time = parcel$$1 .readString();
        restFile$$3 .remote_status_message = parcel$$1 .readString();
        identityMap$$1 .put(identity$$1, restFile$$3);
        return restFile$$3;
    }


    public RestFile getParcel() {
        return restFile$$0;
    }

}
