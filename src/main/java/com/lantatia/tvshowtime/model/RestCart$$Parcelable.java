/*
 * Converts a RestCart to and from a Parcel, writing coupon, shipping cost, currency, products,
 * result and message in that order and reading them back in the same order. The coupon and each
 * product go through their own wrappers with the shared IdentityCollection, so a product appearing
 * twice is stored once and restored as one instance. A null shipping cost is written as -1, and a
 * null product list writes -1 in place of the size.
 */
package com.lantatia.tvshowtime.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class RestCart$$Parcelable
    implements Parcelable, ParcelWrapper<com.lantatia.tvshowtime.model.RestCart>
{

    private com.lantatia.tvshowtime.model.RestCart restCart$$0;
    public final static Parcelable.Creator<RestCart$$Parcelable>CREATOR = new Creator<RestCart$$Parcelable> () {


        @Override
        public RestCart$$Parcelable[] newArray(int size) {
            return new RestCart$$Parcelable[size] ;
        }

        @Override
        public RestCart$$Parcelable createFromParcel(Parcel parcel) {
            return new RestCart$$Parcelable(read(parcel, new IdentityCollection ()));
        }

    }
    ;

    public RestCart$$Parcelable(com.lantatia.tvshowtime.model.RestCart cart) {
        super();
        restCart$$0 = cart;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(restCart$$0, parcel, flags, new IdentityCollection ());
    }

    public static void write(RestCart cart, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap .getKey(cart);
        if (identity != -1) {
            parcel .writeInt(identity);
        } else {
            parcel .writeInt(identityMap .put(cart));
            // Coupon comes first, so read must call the coupon reader at the same point.
            RestCoupon$$Parcelable .write(cart .coupon, parcel, flags, identityMap);
            if (cart .shipping_cost == null) {
                parcel .writeInt(-1);
            } else {
                parcel .writeInt(1);
                parcel .writeFloat(cart .shipping_cost);
            }
            parcel .writeString(cart .currency);
            if (cart .products == null) {
                parcel .writeInt(-1);
            } else {
                // The size comes before the elements so read knows how many products follow; an
                // empty list writes 0 and reads back as an empty list, unlike null's -1.
                parcel .writeInt(cart .products.size());
                for (RestProduct product: cart .products) {
                    RestProduct$$Parcelable .write(product, parcel, flags, identityMap);
                }
            }
            // result and message are not declared in RestCart, so they come from RestResponse.
            parcel .writeString(cart .result);
            parcel .writeString(cart .message);
        }
    }

    @Override
    public com.lantatia.tvshowtime.model.RestCart getParcel() {
        return restCart$$0;
    }

    public static com.lantatia.tvshowtime.model.RestCart read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel .readInt();
        // A key already seen returns the earlier instance, and a key still only reserved means an
        // object loop that stops the read.
        if (identityMap .containsKey(identity)) {
            if (identityMap .isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((com.lantatia.tvshowtime.model.RestCart) identityMap .get(identity));
        }
        int reservation = identityMap .reserve();
        com.lantatia.tvshowtime.model.RestCart cart = new com.lantatia.tvshowtime.model.RestCart();
        identityMap .put(reservation, cart);
        cart .coupon = RestCoupon$$Parcelable .read(parcel, identityMap);
        // The float is read only after a non-negative marker, matching the writer, which sends a
        // float only after writing 1.
        cart .shipping_cost = ((parcel .readInt() <0)?null : parcel .readFloat());
        cart .currency = parcel .readString();
        int count = parcel .readInt();
        if (count >= 0) {
            ArrayList<RestProduct> list = new ArrayList<RestProduct>(count);
            for (int i = 0; i < count; i ++) {
                // Products are read in the order they were written, each possibly resolving to an
                // instance read earlier through the shared map.
                RestProduct product = RestProduct$$Parcelable .read(parcel, identityMap);
                list .add(product);
            }
            cart .products = list;
        } else {
            cart .products = null;
        }
        cart .result = parcel .readString();
        cart .message = parcel .readString();
        // Registers the finished cart under its parcel identity so later references resolve to it.
        identityMap .put(identity, cart);
        return cart;
    }

}
