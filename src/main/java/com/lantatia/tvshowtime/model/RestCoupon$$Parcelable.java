/*
 * Writes a RestCoupon into an Android Parcel and rebuilds it. Each instance is tagged with an
 * identity int, so a coupon referenced twice in one parcel is written once and read back as one
 * object. Values go in the order amount, code, description, id, type, and read must take them in
 * that same order.
 */
package com.lantatia.tvshowtime.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class RestCoupon$$Parcelable
    implements Parcelable, ParcelWrapper<RestCoupon>
{

    /**
     * Each rebuild starts with an empty IdentityCollection, so identities are only matched within
     * one parcel.
     */
    public static final Parcelable.Creator<RestCoupon$$Parcelable> CREATOR = new Parcelable.Creator<RestCoupon$$Parcelable>() {


        @Override
        public RestCoupon$$Parcelable createFromParcel(Parcel parcel) {
            return new RestCoupon$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public RestCoupon$$Parcelable[] newArray(int i) {
            return new RestCoupon$$Parcelable[ i ] ;
        }

    }
    ;
    private RestCoupon restCoupon$$0;

    public RestCoupon$$Parcelable(RestCoupon restCoupon$$2) {
        restCoupon$$0 = restCoupon$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(restCoupon$$0, parcel, flags, new IdentityCollection());
    }

    /**
     * A coupon already seen costs a single int, its identity; otherwise a new identity is assigned
     * and all fields follow.
     */
    public static void write(RestCoupon restCoupon$$1, Parcel parcel, int flags, IdentityCollection identityCollection$$2) {
        int identity = identityCollection$$2 .getKey(restCoupon$$1);
        if (identity != (-1)) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityCollection$$2 .put(restCoupon$$1));
            // Nullable amount: -1 for null, otherwise 1 and then the value, so 1250 becomes 1,
            // 1250.
            if (restCoupon$$1 .amount == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(restCoupon$$1 .amount);
            }
            parcel.writeString(restCoupon$$1 .code);
            parcel.writeString(restCoupon$$1 .description);
            // id is a primitive int, so it is written without a null marker.
            parcel.writeInt(restCoupon$$1 .id);
            parcel.writeString(restCoupon$$1 .type);
        }
    }

    @Override
    public RestCoupon getParcel() {
        return restCoupon$$0;
    }

    /**
     * A known identity returns the existing coupon. A reserved one means that coupon is still
     * being built, and reading treats this as an unrecoverable loop.
     */
    public static RestCoupon read(Parcel parcel$$1, IdentityCollection identityCollection$$6) {
        int identity$$1 = parcel$$1 .readInt();
        if (identityCollection$$6 .containsKey(identity$$1)) {
            if (identityCollection$$6 .isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((RestCoupon) identityCollection$$6 .get(identity$$1));
        } else {
            int key$$0 = identityCollection$$6 .reserve();
            RestCoupon restCoupon$$2 = new RestCoupon();
            identityCollection$$6 .put(key$$0, restCoupon$$2);
            // Any negative marker reads as null; a non-negative marker means the value follows.
            int int$$0 = parcel$$1 .readInt();
            Integer amount$$0;
            if (int$$0 < 0) {
                amount$$0 = null;
            } else {
                amount$$0 = parcel$$1 .readInt();
            }
            restCoupon$$2 .amount = amount$$0;
            restCoupon$$2 .code = parcel$$1 .readString();
            restCoupon$$2 .description = parcel$$1 .readString();
            restCoupon$$2 .id = parcel$$1 .readInt();
            restCoupon$$2 .type = parcel$$1 .readString();
            identityCollection$$6 .put(identity$$1, restCoupon$$2);
            return restCoupon$$2;
        }
    }

    @Override
    public int describeContents() {
        return  0;
    }

}
