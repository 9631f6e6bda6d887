/*
 * Writes and restores a RestCta through an Android Parcel for the Parceler library. write emits an
 * identity number and, on first sight, the three strings in the order background colour, text,
 * text colour; read consumes them in that same order. A shared IdentityCollection lets one
 * instance referenced twice in a larger graph come back as a single object.
 */
package com.lantatia.tvshowtime.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class RestCta$$Parcelable implements Parcelable, ParcelWrapper<com.lantatia.tvshowtime.model.RestCta> {

    private com.lantatia.tvshowtime.model.RestCta restCta$$0;

    public RestCta$$Parcelable(com.lantatia.tvshowtime.model.RestCta restCta$$2) {
        restCta$$0 = restCta$$2;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel$$2, int flags) {
        // Each top-level write starts a new identity map.
        write(restCta$$0, parcel$$2, flags, new IdentityCollection());
    }

    public static void write(com.lantatia.tvshowtime.model.RestCta restCta$$1, Parcel parcel$$3, int flags$$0, IdentityCollection identityMap$$0) {
        int identity$$1 = identityMap$$0.getKey(restCta$$1);
        // An instance already seen in this write is written as its identity number only.
        if (identity$$1 != -1) {
            parcel$$3.writeInt(identity$$1);
        } else {
            parcel$$3.writeInt(identityMap$$0.put(restCta$$1));
            parcel$$3.writeString(restCta$$1.background_color);
            parcel$$3.writeString(restCta$$1.text);
            parcel$$3.writeString(restCta$$1.text_color);
        }
    }

    @Override
    public com.lantatia.tvshowtime.model.RestCta getParcel() {
        return restCta$$0;
    }

    public static final Creator<RestCta$$Parcelable> CREATOR = new Creator<RestCta$$Parcelable>() {


        @Override
        public RestCta$$Parcelable createFromParcel(Parcel parcel$$4) {
            return new RestCta$$Parcelable(read(parcel$$4, new IdentityCollection()));
        }

        @Override
        public RestCta$$Parcelable[] newArray(int size) {
            return new RestCta$$Parcelable[size];
        }
    };

    public static com.lantatia.tvshowtime.model.RestCta read(Parcel parcel$$5, IdentityCollection identityMap$$1) {
        int identity$$2 = parcel$$5.readInt();
        // An identity already recorded returns the earlier instance, and one still only reserved
        // raises ParcelerRuntimeException.
        if (identityMap$$1.containsKey(identity$$2)) {
            if (identityMap$$1.isReserved(identity$$2)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (com.lantatia.tvshowtime.model.RestCta) identityMap$$1.get(identity$$2);
        }
        com.lantatia.tvshowtime.model.RestCta restCta$$3 = new com.lantatia.tvshowtime.model.RestCta();
        // The instance is registered before its strings are read, then recorded under the parcel's
        // identity at the end.
        int reservation$$0 = identityMap$$1.reserve();
        identityMap$$1.put(reservation$$0, restCta$$3);
        // The order must match write: background_color, text, then text_color.
        restCta$$3.background_color = parcel$$5.readString();
        restCta$$3.text = parcel$$5.readString();
        restCta$$3.text_color = parcel$$5.readString();
        identityMap$$1.put(identity$$2, restCta$$3);
        return restCta$$3;
    }
}
