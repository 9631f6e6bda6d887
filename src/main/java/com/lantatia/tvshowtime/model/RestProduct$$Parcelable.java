/*
 * Converts a RestProduct to and from an Android Parcel so that it can be passed between
 * components. The wrapper holds one product. writeToParcel and CREATOR.createFromParcel each start
 * a fresh IdentityCollection and hand it to the static write and read methods. Those methods walk
 * the product's fields in one fixed order and delegate nested objects and list elements to the
 * write or read of RestCta, RestImage, RestProductOption and the other model types. The same
 * IdentityCollection is passed down every call, so an instance met a second time is written only
 * as its integer key. read must consume values in exactly the order write emits them; reordering
 * or adding a field on one side alone misaligns every later value.
 */
package com.lantatia.tvshowtime.model;

import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class RestProduct$$Parcelable
    implements Parcelable, ParcelWrapper<com.lantatia.tvshowtime.model.RestProduct>
{

  /**
   * The product this wrapper carries. It is set once by the constructor and handed back unchanged
   * by getParcel.
   */
  private com.lantatia.tvshowtime.model.RestProduct restProduct$$0;

  /**
   * Only stores the reference; the product's fields are not touched until writeToParcel runs.
   */
  public RestProduct$$Parcelable(com.lantatia.tvshowtime.model.RestProduct restProduct$$2) {
    restProduct$$0 = restProduct$$2;
  }

  @Override
  public int describeContents() {
    // Returning 0 tells Android that the flattened content holds no file descriptors.
    return  0;
  }

  @Override
  public void writeToParcel(android.os.Parcel parcel$$0, int flags) {
    // A new IdentityCollection per call means duplicate detection covers only the objects reached
    // while writing this one parcel.
    write(restProduct$$0, parcel$$0, flags, new IdentityCollection());
  }

  /**
   * Layout: the first int is always an identity key. For an instance already seen in this pass,
   * nothing else follows. For a new instance, the key is followed by every field in the order
   * below, and nested model objects are written recursively with the same flags and identity map.
   */
  public static void write(com.lantatia.tvshowtime.model.RestProduct restProduct$$1, android.os.Parcel parcel$$1, int flags$$0, IdentityCollection identityMap$$0) {
    int identity$$0 = identityMap$$0 .getKey(restProduct$$1);
    // A non-negative key means this exact instance was already written earlier in the pass, so
    // only the key is emitted and the reader resolves it to the instance it already built.
    if (identity$$0 != -1) {
      parcel$$1 .writeInt(identity$$0);
    } else {
      // put registers the product and returns its new key before any field is written, so a nested
      // object that points back to this product finds it through getKey instead of recursing into
      // it again.
      parcel$$1 .writeInt(identityMap$$0 .put(restProduct$$1));
      parcel$$1 .writeString(restProduct$$1 .shipping_info);
      // Nullable boxed numbers and booleans use a presence marker: -1 alone for null, or 1
      // followed by the value. For example, a null mean_rate costs one int, while a present one
      // writes 1 and then the float.
      if (restProduct$$1 .mean_rate == null) {
        parcel$$1 .writeInt(-1);
      } else {
        parcel$$1 .writeInt(1);
        parcel$$1 .writeFloat(restProduct$$1 .mean_rate);
      }
      parcel$$1 .writeString(restProduct$$1 .description);
      if (restProduct$$1 .pre_order == null) {
        parcel$$1 .writeInt(-1);
      } else {
        parcel$$1 .writeInt(1);
        // A present Boolean writes its marker 1 and then 1 for true or 0 for false, so a present
        // false becomes the pair 1, 0.
        parcel$$1 .writeInt(restProduct$$1 .pre_order ? 1 : 0);
      }
      parcel$$1 .writeString(restProduct$$1 .store_url);
      // Nested objects are written inline through their own static write with the shared identity
      // map, and that method decides how a null is encoded.
      com.lantatia.tvshowtime.model.RestCta$$Parcelable.write(restProduct$$1 .cta, parcel$$1, flags$$0, identityMap$$0);
      if (restProduct$$1 .price == null) {
        parcel$$1 .writeInt(-1);
      } else {
        parcel$$1 .writeInt(1);
        parcel$$1 .writeFloat(restProduct$$1 .price);
      }
      parcel$$1 .writeString(restProduct$$1 .shipping_status_name);
      parcel$$1 .writeString(restProduct$$1 .estimated_shipping_date);
      // A list writes its size, or -1 when it is null, followed by each element. An empty list
      // writes 0, so it reads back as an empty list rather than null.
      if (restProduct$$1 .options == null) {
        parcel$$1 .writeInt(-1);
      } else {
        parcel$$1 .writeInt(restProduct$$1 .options.size());
        for (com.lantatia.tvshowtime.model.RestProductOption restProductOption$$1 : restProduct$$1 .options) {
          com.lantatia.tvshowtime.model.RestProductOption$$Parcelable.write(restProductOption$$1, parcel$$1, flags$$0, identityMap$$0);
        }
      }
      parcel$$1 .writeString(restProduct$$1 .max_shipping_date);
      // The list of lists writes the outer size, then for each inner list its own size or -1, then
      // that list's elements. For example, [[a, b], null] writes 2, 2, a, b, -1.
      if (restProduct$$1 .unavailable_options == null) {
        parcel$$1 .writeInt(-1);
      } else {
        parcel$$1 .writeInt(restProduct$$1 .unavailable_options.size());
        for (List<com.lantatia.tvshowtime.model.RestProductOption> optionList$$0 : restProduct$$1 .unavailable_options) {
          if (optionList$$0 == null) {
            parcel$$1 .writeInt(-1);
          } else {
            parcel$$1 .writeInt(optionList$$0 .size());
            for (com.lantatia.tvshowtime.model.RestProductOption restProductOption$$2 : optionList$$0 ) {
              com.lantatia.tvshowtime.model.RestProductOption$$Parcelable.write(restProductOption$$2, parcel$$1, flags$$0, identityMap$$0);
            }
          }
        }
      }
      parcel$$1 .writeString(restProduct$$1 .tracking_number);
      parcel$$1 .writeString(restProduct$$1 .currency);
      parcel$$1 .writeString(restProduct$$1 .id);
      parcel$$1 .writeString(restProduct$$1 .carrier_name);
      parcel$$1 .writeString(restProduct$$1 .tracking_url);
      // The single image is written before the images list, and read takes them in the same order.
      com.lantatia.tvshowtime.model.RestImage$$Parcelable.write(restProduct$$1 .image, parcel$$1, flags$$0, identityMap$$0);
      if (restProduct$$1 .images == null) {
        parcel$$1 .writeInt(-1);
      } else {
        parcel$$1 .writeInt(restProduct$$1 .images.size());
        for (com.lantatia.tvshowtime.model.RestImage restImage$$1 : restProduct$$1 .images) {
          com.lantatia.tvshowtime.model.RestImage$$Parcelable.write(restImage$$1, parcel$$1, flags$$0, identityMap$$0);
        }
      }
      parcel$$1 .writeString(restProduct$$1 .thumbnail);
      if (restProduct$$1 .quantity == null) {
        parcel$$1 .writeInt(-1);
      } else {
        parcel$$1 .writeInt(1);
        parcel$$1 .writeInt(restProduct$$1 .quantity);
      }
      com.lantatia.tvshowtime.model.RestCoupon$$Parcelable.write(restProduct$$1 .coupon, parcel$$1, flags$$0, identityMap$$0);
      if (restProduct$$1 .shipping_cost == null) {
        parcel$$1 .writeInt(-1);
      } else {
        parcel$$1 .writeInt(1);
        parcel$$1 .writeFloat(restProduct$$1 .shipping_cost);
      }
      if (restProduct$$1 .has_options == null) {
        parcel$$1 .writeInt(-1);
      } else {
        parcel$$1 .writeInt(1);
        parcel$$1 .writeInt(restProduct$$1 .has_options ? 1 : 0);
      }
      if (restProduct$$1 .tax == null) {
        parcel$$1 .writeInt(-1);
      } else {
        parcel$$1 .writeInt(1);
        parcel$$1 .writeFloat(restProduct$$1 .tax);
      }
      parcel$$1 .writeString(restProduct$$1 .min_shipping_date);
      parcel$$1 .writeString(restProduct$$1 .label);
      parcel$$1 .writeString(restProduct$$1 .html_description);
      if (restProduct$$1 .shipping_status == null) {
        parcel$$1 .writeInt(-1);
      } else {
        parcel$$1 .writeInt(1);
        parcel$$1 .writeInt(restProduct$$1 .shipping_status);
      }
      parcel$$1 .writeString(restProduct$$1 .featured_text);
      if (restProduct$$1 .canceled == null) {
        parcel$$1 .writeInt(-1);
      } else {
        parcel$$1 .writeInt(1);
        parcel$$1 .writeInt(restProduct$$1 .canceled ? 1 : 0);
      }
      // The last order is serialized through its own write with the shared identity map, so an
      // instance already written in this pass is emitted only as its key.
      com.lantatia.tvshowtime.model.RestOrder$$Parcelable.write(restProduct$$1 .last_order, parcel$$1, flags$$0, identityMap$$0);
      if (restProduct$$1 .normal_price == null) {
        parcel$$1 .writeInt(-1);
      } else {
        parcel$$1 .writeInt(1);
        parcel$$1 .writeFloat(restProduct$$1 .normal_price);
      }
      parcel$$1 .writeString(restProduct$$1 .name);
      if (restProduct$$1 .nb_orders == null) {
        parcel$$1 .writeInt(-1);
      } else {
        parcel$$1 .writeInt(1);
        parcel$$1 .writeInt(restProduct$$1 .nb_orders);
      }
      if (restProduct$$1 .thumbnails == null) {
        parcel$$1 .writeInt(-1);
      } else {
        parcel$$1 .writeInt(restProduct$$1 .thumbnails.size());
        for (com.lantatia.tvshowtime.model.RestProductThumbnail restProductThumbnail$$1 : restProduct$$1 .thumbnails) {
          com.lantatia.tvshowtime.model.RestProductThumbnail$$Parcelable.write(restProductThumbnail$$1, parcel$$1, flags$$0, identityMap$$0);
        }
      }
      if (restProduct$$1 .nb_rates == null) {
        parcel$$1 .writeInt(-1);
      } else {
        parcel$$1 .writeInt(1);
        parcel$$1 .writeInt(restProduct$$1 .nb_rates);
      }
      if (restProduct$$1 .available_stock == null) {
        parcel$$1 .writeInt(-1);
      } else {
        parcel$$1 .writeInt(1);
        parcel$$1 .writeInt(restProduct$$1 .available_stock);
      }
      if (restProduct$$1 .nb_comments == null) {
        parcel$$1 .writeInt(-1);
      } else {
        parcel$$1 .writeInt(1);
        parcel$$1 .writeInt(restProduct$$1 .nb_comments);
      }
      if (restProduct$$1 .nb_likes == null) {
        parcel$$1 .writeInt(-1);
      } else {
        parcel$$1 .writeInt(1);
        parcel$$1 .writeInt(restProduct$$1 .nb_likes);
      }
      if (restProduct$$1 .comments == null) {
        parcel$$1 .writeInt(-1);
      } else {
        parcel$$1 .writeInt(restProduct$$1 .comments.size());
        for (com.lantatia.tvshowtime.model.RestComment restComment$$1 : restProduct$$1 .comments) {
          com.lantatia.tvshowtime.model.RestComment$$Parcelable.write(restComment$$1, parcel$$1, flags$$0, identityMap$$0);
        }
      }
      if (restProduct$$1 .commented == null) {
        parcel$$1 .writeInt(-1);
      } else {
        parcel$$1 .writeInt(1);
        parcel$$1 .writeInt(restProduct$$1 .commented ? 1 : 0);
      }
      if (restProduct$$1 .liked == null) {
        parcel$$1 .writeInt(-1);
      } else {
        parcel$$1 .writeInt(1);
        parcel$$1 .writeInt(restProduct$$1 .liked ? 1 : 0);
      }
      if (restProduct$$1 .likes == null) {
        parcel$$1 .writeInt(-1);
      } else {
        parcel$$1 .writeInt(restProduct$$1 .likes.size());
        for (com.lantatia.tvshowtime.model.RestLike restLike$$1 : restProduct$$1 .likes) {
          com.lantatia.tvshowtime.model.RestLike$$Parcelable.write(restLike$$1, parcel$$1, flags$$0, identityMap$$0);
        }
      }
      // type is the final value in the layout, and read also takes it last.
      parcel$$1 .writeString(restProduct$$1 .type);
    }
  }

  @Override
  public com.lantatia.tvshowtime.model.RestProduct getParcel() {
    // Returns the wrapped product itself. After createFromParcel this is the instance that read
    // rebuilt.
    return restProduct$$0;
  }

  /**
   * Android looks up this static CREATOR field to rebuild the wrapper from a Parcel.
   */
  public final static Creator<RestProduct$$Parcelable> CREATOR = new Creator<RestProduct$$Parcelable>() {


    @Override
    public RestProduct$$Parcelable createFromParcel(android.os.Parcel parcel$$3) {
      // A fresh IdentityCollection per parcel, mirroring writeToParcel, so identity keys from
      // different parcels never mix.
      return new RestProduct$$Parcelable(read(parcel$$3, new IdentityCollection()));
    }

    @Override
    public RestProduct$$Parcelable[] newArray(int size) {
      // Gives an array of the requested length with every slot null, as the Creator contract
      // expects.
      return new RestProduct$$Parcelable[size];
    }
  }
  ;

  /**
   * Mirrors write: it reads the identity key first, then either resolves an instance already built
   * in this read or constructs a new one and fills its fields in write's order.
   */
  public static com.lantatia.tvshowtime.model.RestProduct read(android.os.Parcel parcel$$4, IdentityCollection identityMap$$1) {
    int identity$$1 = parcel$$4 .readInt();
    // The key was already seen in this read. The already built instance is returned, so objects
    // that were shared when written stay shared after reading.
    if (identityMap$$1 .containsKey(identity$$1)) {
      // A key that is reserved but not yet filled means the object graph loops back into an object
      // still being constructed, so reading stops with ParcelerRuntimeException.
      if (identityMap$$1 .isReserved(identity$$1)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return ((com.lantatia.tvshowtime.model.RestProduct) identityMap$$1 .get(identity$$1));
    }
    // The empty product is created with the no-argument constructor and stored under a freshly
    // reserved key before any field is read.
    int key$$0 = identityMap$$1 .reserve();
    com.lantatia.tvshowtime.model.RestProduct restProduct$$4 = new com.lantatia.tvshowtime.model.RestProduct();
    identityMap$$1 .put(key$$0, restProduct$$4);
    restProduct$$4 .shipping_info = parcel$$4 .readString();
    // Any negative marker decodes as null, and any non-negative marker means a value follows,
    // matching the 1 that write emits.
    if (parcel$$4 .readInt() < 0) {
      restProduct$$4 .mean_rate = null;
    } else {
      restProduct$$4 .mean_rate = parcel$$4 .readFloat();
    }
    restProduct$$4 .description = parcel$$4 .readString();
    if (parcel$$4 .readInt() < 0) {
      restProduct$$4 .pre_order = null;
    } else {
      // A present Boolean is true only when the stored int is exactly 1; any other int reads as
      // false.
      restProduct$$4 .pre_order = (parcel$$4 .readInt() == 1);
    }
    restProduct$$4 .store_url = parcel$$4 .readString();
    restProduct$$4 .cta = com.lantatia.tvshowtime.model.RestCta$$Parcelable.read(parcel$$4, identityMap$$1);
    if (parcel$$4 .readInt() < 0) {
      restProduct$$4 .price = null;
    } else {
      restProduct$$4 .price = parcel$$4 .readFloat();
    }
    restProduct$$4 .shipping_status_name = parcel$$4 .readString();
    restProduct$$4 .estimated_shipping_date = parcel$$4 .readString();
    // The size marker decides the result: -1 gives a null list, 0 gives an empty list, and n gives
    // a presized ArrayList filled with n elements read one by one.
    int int$$2 = parcel$$4 .readInt();
    List<com.lantatia.tvshowtime.model.RestProductOption> optionList$$1;
    if (int$$2 < 0) {
      optionList$$1 = null;
    } else {
      optionList$$1 = new ArrayList<com.lantatia.tvshowtime.model.RestProductOption>(int$$2);
      for (int int$$2$$1 = 0; int$$2$$1 < int$$2; int$$2$$1++) {
        optionList$$1 .add(com.lantatia.tvshowtime.model.RestProductOption$$Parcelable.read(parcel$$4, identityMap$$1));
      }
    }
    restProduct$$4 .options = optionList$$1;
    restProduct$$4 .max_shipping_date = parcel$$4 .readString();
    int int$$3 = parcel$$4 .readInt();
    // Each inner list is read with its own size marker, so null inner entries come back as null
    // elements of the outer list.
    List<List<com.lantatia.tvshowtime.model.RestProductOption>> optionListMap$$1;
    if (int$$3 < 0) {
      optionListMap$$1 = null;
    } else {
      optionListMap$$1 = new ArrayList<List<com.lantatia.tvshowtime.model.RestProductOption>>(int$$3);
      for (int int$$3$$1 = 0; int$$3$$1 < int$$3; int$$3$$1++) {
        List<com.lantatia.tvshowtime.model.RestProductOption> optionList$$2;
        int int$$4 = parcel$$4 .readInt();
        if (int$$4 < 0) {
          optionList$$2 = null;
        } else {
          optionList$$2 = new ArrayList<com.lantatia.tvshowtime.model.RestProductOption>(int$$4);
          for (int int$$4$$1 = 0; int$$4$$1 < int$$4; int$$4$$1++) {
            optionList$$2 .add(com.lantatia.tvshowtime.model.RestProductOption$$Parcelable.read(parcel$$4, identityMap$$1));
          }
        }
        optionListMap$$1 .add(optionList$$2);
      }
    }
    restProduct$$4 .unavailable_options = optionListMap$$1;
    restProduct$$4 .tracking_number = parcel$$4 .readString();
    restProduct$$4 .currency = parcel$$4 .readString();
    restProduct$$4 .id = parcel$$4 .readString();
    restProduct$$4 .carrier_name = parcel$$4 .readString();
    restProduct$$4 .tracking_url = parcel$$4 .readString();
    // Mirrors write: the single image comes before the images list.
    restProduct$$4 .image = com.lantatia.tvshowtime.model.RestImage$$Parcelable.read(parcel$$4, identityMap$$1);
    int int$$5 = parcel$$4 .readInt();
    List<com.lantatia.tvshowtime.model.RestImage> imageList$$0;
    if (int$$5 < 0) {
      imageList$$0 = null;
    } else {
      imageList$$0 = new ArrayList<com.lantatia.tvshowtime.model.RestImage>(int$$5);
      for (int int$$5$$1 = 0; int$$5$$1 < int$$5; int$$5$$1++) {
        imageList$$0 .add(com.lantatia.tvshowtime.model.RestImage$$Parcelable.read(parcel$$4, identityMap$$1));
      }
    }
    restProduct$$4 .images = imageList$$0;
    restProduct$$4 .thumbnail = parcel$$4 .readString();
    if (parcel$$4 .readInt() < 0) {
      restProduct$$4 .quantity = null;
    } else {
      restProduct$$4 .quantity = parcel$$4 .readInt();
    }
    // Coupon and last order are each read through their type's own read with the shared identity
    // map.
    restProduct$$4 .coupon = com.lantatia.tvshowtime.model.RestCoupon$$Parcelable.read(parcel$$4, identityMap$$1);
    if (parcel$$4 .readInt() < 0) {
      restProduct$$4 .shipping_cost = null;
    } else {
      restProduct$$4 .shipping_cost = parcel$$4 .readFloat();
    }
    if (parcel$$4 .readInt() < 0) {
      restProduct$$4 .has_options = null;
    } else {
      restProduct$$4 .has_options = (parcel$$4 .readInt() == 1);
    }
    if (parcel$$4 .readInt() < 0) {
      restProduct$$4 .tax = null;
    } else {
      restProduct$$4 .tax = parcel$$4 .readFloat();
    }
    restProduct$$4 .min_shipping_date = parcel$$4 .readString();
    restProduct$$4 .label = parcel$$4 .readString();
    restProduct$$4 .html_description = parcel$$4 .readString();
    if (parcel$$4 .readInt() < 0) {
      restProduct$$4 .shipping_status = null;
    } else {
      restProduct$$4 .shipping_status = parcel$$4 .readInt();
    }
    restProduct$$4 .featured_text = parcel$$4 .readString();
    if (parcel$$4 .readInt() < 0) {
      restProduct$$4 .canceled = null;
    } else {
      restProduct$$4 .canceled = (parcel$$4 .readInt() == 1);
    }
    restProduct$$4 .last_order = com.lantatia.tvshowtime.model.RestOrder$$Parcelable.read(parcel$$4, identityMap$$1);
    if (parcel$$4 .readInt() < 0) {
      restProduct$$4 .normal_price = null;
    } else {
      restProduct$$4 .normal_price = parcel$$4 .readFloat();
    }
    restProduct$$4 .name = parcel$$4 .readString();
    if (parcel$$4 .readInt() < 0) {
      restProduct$$4 .nb_orders = null;
    } else {
      restProduct$$4 .nb_orders = parcel$$4 .readInt();
    }
    int int$$6 = parcel$$4 .readInt();
    List<com.lantatia.tvshowtime.model.RestProductThumbnail> thumbnailList$$0;
    if (int$$6 < 0) {
      thumbnailList$$0 = null;
    } else {
      thumbnailList$$0 = new ArrayList<com.lantatia.tvshowtime.model.RestProductThumbnail>(int$$6);
      for (int int$$6$$1 = 0; int$$6$$1 < int$$6; int$$6$$1++) {
        thumbnailList$$0 .add(com.lantatia.tvshowtime.model.RestProductThumbnail$$Parcelable.read(parcel$$4, identityMap$$1));
      }
    }
    restProduct$$4 .thumbnails = thumbnailList$$0;
    if (parcel$$4 .readInt() < 0) {
      restProduct$$4 .nb_rates = null;
    } else {
      restProduct$$4 .nb_rates = parcel$$4 .readInt();
    }
    if (parcel$$4 .readInt() < 0) {
      restProduct$$4 .available_stock = null;
    } else {
      restProduct$$4 .available_stock = parcel$$4 .readInt();
    }
    if (parcel$$4 .readInt() < 0) {
      restProduct$$4 .nb_comments = null;
    } else {
      restProduct$$4 .nb_comments = parcel$$4 .readInt();
    }
    if (parcel$$4 .readInt() < 0) {
      restProduct$$4 .nb_likes = null;
    } else {
      restProduct$$4 .nb_likes = parcel$$4 .readInt();
    }
    int int$$7 = parcel$$4 .readInt();
    List<com.lantatia.tvshowtime.model.RestComment> commentList$$0;
    if (int$$7 < 0) {
      commentList$$0 = null;
    } else {
      commentList$$0 = new ArrayList<com.lantatia.tvshowtime.model.RestComment>(int$$7);
      for (int int$$7$$1 = 0; int$$7$$1 < int$$7; int$$7$$1++) {
        commentList$$0 .add(com.lantatia.tvshowtime.model.RestComment$$Parcelable.read(parcel$$4, identityMap$$1));
      }
    }
    restProduct$$4 .comments = commentList$$0;
    if (parcel$$4 .readInt() < 0) {
      restProduct$$4 .commented = null;
    } else {
      restProduct$$4 .commented = (parcel$$4 .readInt() == 1);
    }
    if (parcel$$4 .readInt() < 0) {
      restProduct$$4 .liked = null;
    } else {
      restProduct$$4 .liked = (parcel$$4 .readInt() == 1);
    }
    int int$$8 = parcel$$4 .readInt();
    List<com.lantatia.tvshowtime.model.RestLike> likeList$$0;
    if (int$$8 < 0) {
      likeList$$0 = null;
    } else {
      likeList$$0 = new ArrayList<com.lantatia.tvshowtime.model.RestLike>(int$$8);
      for (int int$$8$$1 = 0; int$$8$$1 < int$$8; int$$8$$1++) {
        likeList$$0 .add(com.lantatia.tvshowtime.model.RestLike$$Parcelable.read(parcel$$4, identityMap$$1));
      }
    }
    restProduct$$4 .likes = likeList$$0;
    restProduct$$4 .type = parcel$$4 .readString();
    // The finished product is also recorded under the key read from the parcel, so later
    // occurrences of that key in this read return the same instance.
    identityMap$$1 .put(identity$$1, restProduct$$4);
    return restProduct$$4;
  }

}
