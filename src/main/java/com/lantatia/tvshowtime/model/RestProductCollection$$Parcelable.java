/*
 * Writes a RestProductCollection and its nested image, params, products, comments and likes into
 * an Android Parcel and rebuilds them. One IdentityCollection flows through every nested write and
 * read, so an instance reached twice in a parcel is written once and read back as the same
 * reference. Small markers carry the shape of the data: -1 for a null boxed value or list, 1
 * before a present boxed value, and a size before list elements. read must take values in exactly
 * the order write emits them, so adding or moving a field means changing both methods in step.
 */
package com.lantatia.tvshowtime.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class RestProductCollection$$Parcelable
    implements Parcelable, ParcelWrapper<RestProductCollection>
{

    /**
     * Each rebuild begins with an empty IdentityCollection, so identities only match within the
     * parcel being read.
     */
    public static final Parcelable.Creator<RestProductCollection$$Parcelable> CREATOR = new Parcelable.Creator<RestProductCollection$$Parcelable>() {


        @Override
        public RestProductCollection$$Parcelable createFromParcel(Parcel parcel) {
            return new RestProductCollection$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public RestProductCollection$$Parcelable[] newArray(int i) {
            return new RestProductCollection$$Parcelable[ i ] ;
        }

    }
    ;
    /**
     * The wrapped instance, returned unchanged by getParcel.
     */
    private RestProductCollection restProductCollection$$0;

    public RestProductCollection$$Parcelable(RestProductCollection restProductCollection$$2) {
        restProductCollection$$0 = restProductCollection$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(restProductCollection$$0, parcel, flags, new IdentityCollection());
    }

    /**
     * An instance already in identityCollection$$2 is written as its identity only; a new one gets
     * the identity returned by put, then its fields.
     */
    public static void write(RestProductCollection restProductCollection$$1, Parcel parcel, int flags, IdentityCollection identityCollection$$2) {
        int identity = identityCollection$$2 .getKey(restProductCollection$$1);
        if (identity != (-1)) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityCollection$$2 .put(restProductCollection$$1));
            parcel.writeString(restProductCollection$$1 .overview);
            // Nested writers receive the same identity collection, so an image or params instance
            // shared with another part of the parcel is stored once.
            RestImage$$Parcelable.write(restProductCollection$$1 .image, parcel, flags, identityCollection$$2);
            // Tri-state Boolean: null writes -1, true writes 1 then 1, and false writes 1 then 0.
            if (restProductCollection$$1 .featured == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(((restProductCollection$$1 .featured).booleanValue()? 1 : 0));
            }
            parcel.writeString(restProductCollection$$1 .name);
            parcel.writeString(restProductCollection$$1 .id);
            // Nullable count: -1 for null, otherwise 1 and then the number, so 8 is written as 1,
            // 8.
            if (restProductCollection$$1 .nb_products == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(restProductCollection$$1 .nb_products);
            }
            RestParams$$Parcelable.write(restProductCollection$$1 .params, parcel, flags, identityCollection$$2);
            parcel.writeString(restProductCollection$$1 .collection_type);
            // A null list writes -1 while an empty one writes 0, keeping the two distinct after a
            // round trip. Each product then writes either itself or just its identity.
            if (restProductCollection$$1 .products == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(restProductCollection$$1 .products.size());
                for (RestProduct restProduct$$0 : restProductCollection$$1 .products) {
                    RestProduct$$Parcelable.write(restProduct$$0, parcel, flags, identityCollection$$2);
                }
            }
            if (restProductCollection$$1 .nb_comments == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(restProductCollection$$1 .nb_comments);
            }
            if (restProductCollection$$1 .nb_likes == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(restProductCollection$$1 .nb_likes);
            }
            // Comments, and later likes, use the same size-then-elements layout as products.
            if (restProductCollection$$1 .comments == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(restProductCollection$$1 .comments.size());
                for (RestComment restComment$$0 : restProductCollection$$1 .comments) {
                    RestComment$$Parcelable.write(restComment$$0, parcel, flags, identityCollection$$2);
                }
            }
            if (restProductCollection$$1 .commented == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(((restProductCollection$$1 .commented).booleanValue()? 1 : 0));
            }
            if (restProductCollection$$1 .liked == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(((restProductCollection$$1 .liked).booleanValue()? 1 : 0));
            }
            if (restProductCollection$$1 .likes == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(restProductCollection$$1 .likes.size());
                for (RestLike restLike$$0 : restProductCollection$$1 .likes) {
                    RestLike$$Parcelable.write(restLike$$0, parcel, flags, identityCollection$$2);
                }
            }
            parcel.writeString(restProductCollection$$1 .type);
        }
    }

    @Override
    public RestProductCollection getParcel() {
        return restProductCollection$$0;
    }

    /**
     * A known identity returns the existing instance. A reserved one means this collection is
     * being read again while still under construction, and reading fails with an exception.
     */
    public static RestProductCollection read(Parcel parcel$$1, IdentityCollection identityCollection$$6) {
        int identity$$1 = parcel$$1 .readInt();
        if (identityCollection$$6 .containsKey(identity$$1)) {
            if (identityCollection$$6 .isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((RestProductCollection) identityCollection$$6 .get(identity$$1));
        } else {
            // The blank instance takes a reserved slot before nested reads add their own entries.
            // It is stored under identity$$1 only after the last field is set.
            int key$$0 = identityCollection$$6 .reserve();
            RestProductCollection restProductCollection$$2 = new RestProductCollection();
            identityCollection$$6 .put(key$$0, restProductCollection$$2);
            restProductCollection$$2 .overview = parcel$$1 .readString();
            restProductCollection$$2 .image = RestImage$$Parcelable.read(parcel$$1, identityCollection$$6);
            // A negative marker reads as null; otherwise the next int is compared with 1, so any
            // value other than 1 becomes false.
            int int$$0 = parcel$$1 .readInt();
            Boolean featured$$0;
            if (int$$0 < 0) {
                featured$$0 = null;
            } else {
                featured$$0 = parcel$$1 .readInt()==1;
            }
            restProductCollection$$2 .featured = featured$$0;
            restProductCollection$$2 .name = parcel$$1 .readString();
            restProductCollection$$2 .id = parcel$$1 .readString();
            // nb_products uses the same null-marker scheme: negative gives null, otherwise the
            // following int is the count.
            int int$$1 = parcel$$1 .readInt();
            Integer nb_products$$0;
            if (int$$1 < 0) {
                nb_products$$0 = null;
            } else {
                nb_products$$0 = parcel$$1 .readInt();
            }
            restProductCollection$$2 .nb_products = nb_products$$0;
            restProductCollection$$2 .params = RestParams$$Parcelable.read(parcel$$1, identityCollection$$6);
            restProductCollection$$2 .collection_type = parcel$$1 .readString();
            // A negative count gives a null list; otherwise exactly that many products are read,
            // each through the shared-identity reader, into a list presized to the count.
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
            restProductCollection$$2 .products = list$$0;
            // nb_comments and nb_likes follow the nullable-count scheme, in the order they were
            // written.
            int int$$2 = parcel$$1 .readInt();
            Integer nb_comments$$0;
            if (int$$2 < 0) {
                nb_comments$$0 = null;
            } else {
                nb_comments$$0 = parcel$$1 .readInt();
            }
            restProductCollection$$2 .nb_comments = nb_comments$$0;
            int int$$3 = parcel$$1 .readInt();
            Integer nb_likes$$0;
            if (int$$3 < 0) {
                nb_likes$$0 = null;
            } else {
                nb_likes$$0 = parcel$$1 .readInt();
            }
            restProductCollection$$2 .nb_likes = nb_likes$$0;
            // Comments, and later likes, are rebuilt like products: a negative size gives null,
            // otherwise that many elements are read.
            int count$$1 = parcel$$1 .readInt();
            ArrayList<RestComment> list$$1;
            if (count$$1 < 0) {
                list$$1 = null;
            } else {
                list$$1 = new ArrayList<RestComment>(count$$1);
                for (int i$$1 = 0; i$$1 < count$$1; i$$1++) {
                    RestComment restComment$$1 = RestComment$$Parcelable.read(parcel$$1, identityCollection$$6);
                    list$$1 .add(restComment$$1);
                }
            }
            restProductCollection$$2 .comments = list$$1;
            // commented and liked decode like featured: a negative marker gives null, otherwise
            // true only for 1.
            int int$$4 = parcel$$1 .readInt();
            Boolean commented$$0;
            if (int$$4 < 0) {
                commented$$0 = null;
            } else {
                commented$$0 = parcel$$1 .readInt()==1;
            }
            restProductCollection$$2 .commented = commented$$0;
            int int$$5 = parcel$$1 .readInt();
            Boolean liked$$0;
            if (int$$5 < 0) {
                liked$$0 = null;
            } else {
                liked$$0 = parcel$$1 .readInt()==1;
            }
            restProductCollection$$2 .liked = liked$$0;
            int count$$2 = parcel$$1 .readInt();
            ArrayList<RestLike> list$$2;
            if (count$$2 < 0) {
                list$$2 = null;
            } else {
                list$$2 = new ArrayList<RestLike>(count$$2);
                for (int i$$2 = 0; i$$2 < count$$2; i$$2++) {
                    RestLike restLike$$1 = RestLike$$Parcelable.read(parcel$$1, identityCollection$$6);
                    list$$2 .add(restLike$$1);
                }
            }
            restProductCollection$$2 .likes = list$$2;
            // type is the last value write emits, so reading it leaves the parcel positioned just
            // after this object.
            restProductCollection$$2 .type = parcel$$1 .readString();
            identityCollection$$6 .put(identity$$1, restProductCollection$$2);
            return restProductCollection$$2;
        }
    }

    /**
     * Reports no special contents such as file descriptors.
     */
    @Override
    public int describeContents() {
        return  0;
    }

}
