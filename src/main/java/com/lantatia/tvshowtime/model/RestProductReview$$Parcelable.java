/*
 * Carries a RestProductReview through an Android Parcel: it flattens the review field by field and
 * rebuilds it on the other side. writeToParcel and CREATOR.createFromParcel each start a fresh
 * IdentityCollection and pass it to the static write and read. Those pass the same collection down
 * to the image, product and user helpers, so an object met twice is written once and read back as
 * one shared instance. read must consume values in exactly the order write emits them, or every
 * later field is misread.
 */
package com.lantatia.tvshowtime.model;

import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class RestProductReview$$Parcelable implements Parcelable, ParcelWrapper<com.lantatia.tvshowtime.model.RestProductReview> {

    /**
     * The wrapped review; getParcel returns it unchanged, and after createFromParcel it holds the
     * freshly rebuilt instance.
     */
    private com.lantatia.tvshowtime.model.RestProductReview restProductReview$$0;

    public RestProductReview$$Parcelable(com.lantatia.tvshowtime.model.RestProductReview restProductReview$$2) {
        restProductReview$$0 = restProductReview$$2;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel$$0, int flags) {
        write(restProductReview$$0, parcel$$0, flags, new org.parceler.IdentityCollection());
    }

    public static void write(com.lantatia.tvshowtime.model.RestProductReview restProductReview$$1, android.os.Parcel parcel$$0, int flags, org.parceler.IdentityCollection identityMap$$0) {
        // Every record begins with an int key. A review already registered writes only its key, so
        // a second reference to the same object adds four bytes and reads back as the same
        // instance.
        int id$$0 = identityMap$$0.getKey(restProductReview$$1);
        if (id$$0 != -1) {
            parcel$$0.writeInt(id$$0);
        } else {
            id$$0 = identityMap$$0.put(restProductReview$$1);
            parcel$$0.writeInt(id$$0);
            parcel$$0.writeString(restProductReview$$1.evaluation);
            com.lantatia.tvshowtime.model.RestImage$$Parcelable.write(restProductReview$$1.image, parcel$$0, flags, identityMap$$0);
            parcel$$0.writeSerializable(restProductReview$$1.review_date);
            com.lantatia.tvshowtime.model.RestProduct$$Parcelable.write(restProductReview$$1.product, parcel$$0, flags, identityMap$$0);
            // Boxed numbers carry a presence marker: nb_useful of 3 writes 1 then 3, while null
            // writes only -1, which read turns back into null.
            if (restProductReview$$1.nb_useful == null) {
                parcel$$0.writeInt(-1);
            } else {
                parcel$$0.writeInt(1);
                parcel$$0.writeInt(restProductReview$$1.nb_useful);
            }
            if (restProductReview$$1.rate == null) {
                parcel$$0.writeInt(-1);
            } else {
                parcel$$0.writeInt(1);
                parcel$$0.writeFloat(restProductReview$$1.rate);
            }
            // id is a primitive int, so it is written bare with no marker.
            parcel$$0.writeInt(restProductReview$$1.id);
            if (restProductReview$$1.nb_useless == null) {
                parcel$$0.writeInt(-1);
            } else {
                parcel$$0.writeInt(1);
                parcel$$0.writeInt(restProductReview$$1.nb_useless);
            }
            com.lantatia.tvshowtime.model.RestUser$$Parcelable.write(restProductReview$$1.user, parcel$$0, flags, identityMap$$0);
            parcel$$0.writeString(restProductReview$$1.content);
            parcel$$0.writeString(restProductReview$$1.type);
        }
    }

    @Override
    public com.lantatia.tvshowtime.model.RestProductReview getParcel() {
        return restProductReview$$0;
    }

    public static final android.os.Parcelable.Creator<com.lantatia.tvshowtime.model.RestProductReview$$Parcelable> CREATOR = new android.os.Parcelable.Creator<com.lantatia.tvshowtime.model.RestProductReview$$Parcelable>() {


        @Override
        public com.lantatia.tvshowtime.model.RestProductReview$$Parcelable[] newArray(int size) {
            return new com.lantatia.tvshowtime.model.RestProductReview$$Parcelable[size];
        }

        @Override
        public com.lantatia.tvshowtime.model.RestProductReview$$Parcelable createFromParcel(android.os.Parcel parcel$$1) {
            // Each top-level unparcel starts with an empty identity map, so keys from any other
            // parcel mean nothing here.
            return new com.lantatia.tvshowtime.model.RestProductReview$$Parcelable(read(parcel$$1, new org.parceler.IdentityCollection()));
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public static com.lantatia.tvshowtime.model.RestProductReview read(android.os.Parcel parcel$$2, org.parceler.IdentityCollection identityMap$$1) {
        int id$$1 = parcel$$2.readInt();
        com.lantatia.tvshowtime.model.RestProductReview restProductReview$$3;
        // A key already in the map means this review was read earlier in the same parcel, so the
        // stored object is returned and no field data is consumed.
        if (identityMap$$1.containsKey(id$$1)) {
            if (identityMap$$1.isReserved(id$$1)) {
                throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (com.lantatia.tvshowtime.model.RestProductReview) identityMap$$1.get(id$$1);
        } else {
            // The empty review is registered under a reserved key before its fields are read, so
            // nested reads that refer back to it resolve to this same object.
            int reservation$$0 = identityMap$$1.reserve();
            restProductReview$$3 = new com.lantatia.tvshowtime.model.RestProductReview();
            identityMap$$1.put(reservation$$0, restProductReview$$3);
            restProductReview$$3.evaluation = parcel$$2.readString();
            restProductReview$$3.image = com.lantatia.tvshowtime.model.RestImage$$Parcelable.read(parcel$$2, identityMap$$1);
            restProductReview$$3.review_date = (java.util.Date) parcel$$2.readSerializable();
            restProductReview$$3.product = com.lantatia.tvshowtime.model.RestProduct$$Parcelable.read(parcel$$2, identityMap$$1);
            // Reads the marker written for nb_useful; a negative value leaves the field null and
            // skips the value read.
            int int$$0 = parcel$$2.readInt();
            restProductReview$$3.nb_useful = int$$0 < 0 ? null : parcel$$2.readInt();
            int int$$1 = parcel$$2.readInt();
            restProductReview$$3.rate = int$$1 < 0 ? null : parcel$$2.readFloat();
            restProductReview$$3.id = parcel$$2.readInt();
            int int$$2 = parcel$$2.readInt();
            restProductReview$$3.nb_useless = int$$2 < 0 ? null : parcel$$2.readInt();
            restProductReview$$3.user = com.lantatia.tvshowtime.model.RestUser$$Parcelable.read(parcel$$2, identityMap$$1);
            restProductReview$$3.content = parcel$$2.readString();
            restProductReview$$3.type = parcel$$2.readString();
            // Files the finished review under the key read from the parcel, so later references
            // with that key return it.
            identityMap$$1.put(id$$1, restProductReview$$3);
        }
        return restProductReview$$3;
    }
}
