/*
 * Converts a RestABTest to and from a Parcel field by field, with an IdentityCollection tracking
 * objects already handled so a repeated reference is written once as a key and read back as the
 * same instance. Nullable Boolean and Integer fields are written as -1 for null, or as 1 followed
 * by the value. write and read must keep the same field order, and the nested giftbox hint goes
 * through its own wrapper with the shared map.
 */
package com.lantatia.tvshowtime.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class RestABTest$$Parcelable
    implements Parcelable, ParcelWrapper<com.lantatia.tvshowtime.model.RestABTest>
{

    /**
     * Wrapped instance: writeToParcel serialises it and getParcel returns it.
     */
    private com.lantatia.tvshowtime.model.RestABTest restABTest$$0;
    public final static Parcelable.Creator<RestABTest$$Parcelable>CREATOR = new Creator<RestABTest$$Parcelable> () {


        @Override
        public RestABTest$$Parcelable[] newArray(int size) {
            return new RestABTest$$Parcelable[size] ;
        }

        @Override
        public RestABTest$$Parcelable createFromParcel(Parcel parcel) {
            // Each top-level read starts with a fresh identity map, so identity keys only hold
            // within one parcel.
            return new RestABTest$$Parcelable(read(parcel, new IdentityCollection ()));
        }

    }
    ;

    public RestABTest$$Parcelable(com.lantatia.tvshowtime.model.RestABTest test) {
        super();
        restABTest$$0 = test;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(restABTest$$0, parcel, flags, new IdentityCollection ());
    }

    public static void write(RestABTest test, Parcel parcel, int flags, IdentityCollection identityMap) {
        // -1 means this object has not yet been written to this parcel; otherwise only its key is
        // written and the fields are skipped.
        int identity = identityMap .getKey(test);
        if (identity != -1) {
            parcel .writeInt(identity);
        } else {
            parcel .writeInt(identityMap .put(test));
            parcel .writeString(test .signup_hint);
            if (test .show_skip_signup == null) {
                parcel .writeInt(-1);
            } else {
                parcel .writeInt(1);
                // For example, false goes out as 1 then 0, while null goes out as a single -1.
                parcel .writeInt(((test .show_skip_signup) ?1 : 0));
            }
            if (test .auto_share_cta_style == null) {
                parcel .writeInt(-1);
            } else {
                parcel .writeInt(1);
                parcel .writeInt(test .auto_share_cta_style);
            }
            if (test .show_personal_info_screen_in_onboarding == null) {
                parcel .writeInt(-1);
            } else {
                parcel .writeInt(1);
                parcel .writeInt(((test .show_personal_info_screen_in_onboarding) ?1 : 0));
            }
            // The hint colour follows the three flagged values, then the giftbox hint, and read
            // follows the same order.
            parcel .writeString(test .singup_hint_color);
            RestProfileGiftboxHint$$Parcelable.write(test .profile_giftbox_hint, parcel, flags, identityMap);
        }
    }

    @Override
    public com.lantatia.tvshowtime.model.RestABTest getParcel() {
        return restABTest$$0;
    }

    public static com.lantatia.tvshowtime.model.RestABTest read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel .readInt();
        // A known key returns the instance read earlier; a key that is still only reserved means
        // the object refers back to itself before it was finished, which cannot be resolved.
        if (identityMap .containsKey(identity)) {
            if (identityMap .isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((com.lantatia.tvshowtime.model.RestABTest) identityMap .get(identity));
        }
        int reservation = identityMap .reserve();
        com.lantatia.tvshowtime.model.RestABTest test = new RestABTest();
        // The new object is stored under the reservation before its fields are read, so nested
        // reads share the same map.
        identityMap .put(reservation, test);
        test .signup_hint = parcel .readString();
        // The marker is read first; a negative marker yields null and stops, matching the single
        // -1 written, otherwise a second int of 1 gives true.
        test .show_skip_signup = ((parcel .readInt() <0)?null : ((parcel .readInt() == 1)? true : false));
        test .auto_share_cta_style = ((parcel .readInt() <0)?null : parcel .readInt());
        test .show_personal_info_screen_in_onboarding = ((parcel .readInt() <0)?null : ((parcel .readInt() == 1)? true : false));
        test .singup_hint_color = parcel .readString();
        test .profile_giftbox_hint = RestProfileGiftboxHint$$Parcelable.read(parcel, identityMap);
        // Records the finished object under the identity read from the parcel so later references
        // to that key return it.
        identityMap .put(identity, test);
        return test;
    }

}
