/*
 * Writes a RestOrder and the objects it holds into an Android Parcel and rebuilds them. One
 * IdentityCollection is passed through the nested coupon, address and product writers and readers,
 * so an instance reached twice in one parcel is written once and read back as the same reference.
 * The value order is order_date, amount, coupon, currency, id, shipping_address, products, result,
 * message. read consumes values in that same order, so adding or moving a field means changing
 * both methods together.
 */
package com.lantatia.tvshowtime.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Date;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class RestOrder$$Parcelable
    implements Parcelable, ParcelWrapper<RestOrder>
{

    /**
     * Rebuilding starts with an empty IdentityCollection, so identities never carry over between
     * parcels.
     */
    public static final Parcelable.Creator<RestOrder$$Parcelable> CREATOR = new Parcelable.Creator<RestOrder$$Parcelable>() {


        @Override
        public RestOrder$$Parcelable createFromParcel(Parcel parcel) {
            return new RestOrder$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public RestOrder$$Parcelable[] newArray(int i) {
            return new RestOrder$$Parcelable[ i ] ;
        }

    }
    ;
    private RestOrder restOrder$$0;

    public RestOrder$$Parcelable(RestOrder restOrder$$2) {
        restOrder$$0 = restOrder$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(restOrder$$0, parcel, flags, new IdentityCollection());
    }

    /**
     * An order already in identityCollection$$2 is written as its identity int only; a new one
     * gets a fresh identity, then its fields.
     */
    public static void write(RestOrder restOrder$$1, Parcel parcel, int flags, IdentityCollection identityCollection$$2) {
        int identity = identityCollection$$2 .getKey(restOrder$$1);
        if (identity != (-1)) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityCollection$$2 .put(restOrder$$1));
            parcel.writeSerializable(restOrder$$1 .order_date);
            // Nullable Float: -1 for null, otherwise 1 and then the float, so 24.98 becomes 1,
            // 24.98.
            if (restOrder$$1 .amount == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeFloat(restOrder$$1 .amount);
            }
            RestCoupon$$Parcelable.write(restOrder$$1 .coupon, parcel, flags, identityCollection$$2);
            parcel.writeString(restOrder$$1 .currency);
            parcel.writeInt(restOrder$$1 .id);
            RestUserAddress$$Parcelable.write(restOrder$$1 .shipping_address, parcel, flags, identityCollection$$2);
            // -1 marks a null list and 0 an empty one. Each product is written by its own writer
            // with the shared identity collection, so a product appearing twice is stored once.
            if (restOrder$$1 .products == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(restOrder$$1 .products.size());
                for (RestProduct restProduct$$0 : restOrder$$1 .products) {
                    RestProduct$$Parcelable.write(restProduct$$0, parcel, flags, identityCollection$$2);
                }
            }
            parcel.writeString(restOrder$$1 .result);
            parcel.writeString(restOrder$$1 .message);
        }
    }

    @Override
    public RestOrder getParcel() {
        return restOrder$$0;
    }

    /**
     * A known identity returns the order already built. A reserved one means the order is still
     * being built further up, and reading stops with an exception.
     */
    public static RestOrder read(Parcel parcel$$1, IdentityCollection identityCollection$$6) {
        int identity$$1 = parcel$$1 .readInt();
        if (identityCollection$$6 .containsKey(identity$$1)) {
            if (identityCollection$$6 .isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((RestOrder) identityCollection$$6 .get(identity$$1));
        } else {
            // The empty order is stored under a reserved key before the nested coupon, address and
            // product reads run. It is stored under its parcel identity only once every field is
            // set.
            int key$$0 = identityCollection$$6 .reserve();
            RestOrder restOrder$$2 = new RestOrder();
            identityCollection$$6 .put(key$$0, restOrder$$2);
            restOrder$$2 .order_date = ((Date) parcel$$1 .readSerializable());
            int int$$0 = parcel$$1 .readInt();
            Float amount$$0;
            if (int$$0 < 0) {
                amount$$0 = null;
            } else {
                amount$$0 = parcel$$1 .readFloat();
            }
            restOrder$$2 .amount = amount$$0;
            restOrder$$2 .coupon = RestCoupon$$Parcelable.read(parcel$$1, identityCollection$$6);
            restOrder$$2 .currency = parcel$$1 .readString();
            restOrder$$2 .id = parcel$$1 .readInt();
            restOrder$$2 .shipping_address = RestUserAddress$$Parcelable.read(parcel$$1, identityCollection$$6);
            // A negative count gives null; otherwise exactly that many products are read into a
            // list presized to the count.
            int count$$0 = parcel$$1 .readInt();
            ArrayList<RestProduct> list$$0;
            if (count$$0 < 0) {
                list$$0 = null;
            } else {
                list$$0 = new ArrayList<RestProduct>(count$$0);
                for (int i$$0 = 0; i$$0 < count$$0; i$$0++) {
                    RestProduct restProduct$$1 = RestProduct$$Parcelable.read(parcel$$1, identityCollection$$6);
                    list$$0 .add(restProduct$$1);
                }
            }
            restOrder$$2 .products = list$$0;
            restOrder$$2 .result = parcel$$1 .readString();
            restOrder$$2 .message = parcel$$1 .readString();
            identityCollection$$6 .put(identity$$1, restOrder$$2);
            return restOrder$$2;
        }
    }

    @Override
    public int describeContents() {
        return  0;
    }

}
