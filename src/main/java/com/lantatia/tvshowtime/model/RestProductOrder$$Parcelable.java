/*
 * Converts a RestProductOrder and every object reachable from it to and from an Android Parcel,
 * acting as a Parcelable wrapper around the single order held in restProductOrder$$0. Writing
 * starts at writeToParcel, which emits a presence marker and then walks the object tree through
 * one private write method per model type. Reading starts at the Parcel constructor, which checks
 * the same marker and descends through the matching read methods, building each object with its
 * no-argument constructor and assigning fields directly. The parcel carries no field names, so
 * each read method must consume exactly the values its write method produced, in the same order.
 * Nullable boxed values and nested objects are preceded by an int marker (-1 for null, 1 for
 * present), and lists by their size or -1, so any change to one side of a read/write pair must be
 * mirrored on the other.
 */
package com.lantatia.tvshowtime.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

/**
 * Holds at most one order, which may be null. The order is set either by the Parcel constructor
 * after a read or by the wrapping constructor before a write. getParcel hands it back through the
 * ParcelWrapper interface, so callers can unwrap it without knowing the byte layout used here.
 */
public class RestProductOrder$$Parcelable
    implements Parcelable, ParcelWrapper<RestProductOrder>
{

    /**
     * The wrapped order. Null is allowed: writeToParcel writes it as a single -1 with no fields
     * after it, and the Parcel constructor turns that -1 back into null.
     */
    private RestProductOrder restProductOrder$$0;
    /**
     * Android's Parcelable contract requires a public static field named CREATOR on every
     * Parcelable class, and the framework looks that field up by name to rebuild instances of this
     * wrapper from a parcel.
     */
    public static final RestProductOrder$$Parcelable$Creator$$38 CREATOR = new RestProductOrder$$Parcelable$Creator$$38();

    /**
     * Reads back what writeToParcel produced. The parcel must be positioned exactly at the
     * top-level marker, because every later read depends on the running position.
     */
    public RestProductOrder$$Parcelable(Parcel parcel)
    {
        // Only -1 stands for a null order at this spot. writeToParcel writes either -1 or 1 here
        // and nothing else, so any other value means the order's full field sequence follows.
        if(parcel.readInt() == -1)
            restProductOrder$$0 = null;
        else
            restProductOrder$$0 = readcom_lantatia_tvshowtime_model_RestProductOrder(parcel);
    }

    /**
     * Wraps an existing order so it can be written. Only the reference is stored, so changes made
     * to the order before writeToParcel runs are what end up in the parcel.
     */
    public RestProductOrder$$Parcelable(RestProductOrder restproductorder)
    {
        restProductOrder$$0 = restproductorder;
    }

    /**
     * Reads the fields in the exact sequence that
     * writecom_lantatia_tvshowtime_model_RestProductOrder writes them. The order is built with its
     * no-argument constructor, and its fields are then assigned directly.
     */
    private RestProductOrder readcom_lantatia_tvshowtime_model_RestProductOrder(Parcel parcel)
    {
        // Each field is assigned directly after construction, so RestProductOrder must keep a
        // no-argument constructor and fields that are visible to this package and not final.
        RestProductOrder restproductorder = new RestProductOrder();
        restproductorder.thumbnail = parcel.readString();
        // Boxed numbers take one or two values. For amount 12.5 the writer put 1 and then 12.5f,
        // so readInt gives 1 and readFloat gives 12.5. For a null amount the writer put only -1,
        // the test is true, and readFloat is never called, which keeps the position in step with
        // the writer.
        restproductorder.amount = parcel.readInt() < 0 ? null : Float.valueOf(parcel.readFloat());
        // Nested objects use a marker int. For a present product the writer put 1 and then every
        // product field, and those fields are all consumed by the RestProduct reader before the
        // next order field is read.
        restproductorder.product = parcel.readInt() == -1 ? null : readcom_lantatia_tvshowtime_model_RestProduct(parcel);
        // Same marker pattern as amount, but the value is an int: a status of 3 arrives as 1, 3,
        // and a null status arrives as a lone -1.
        restproductorder.shipping_status = parcel.readInt() < 0 ? null : Integer.valueOf(parcel.readInt());
        // Dates go through Java serialization rather than the marker pattern. Parcel stores a null
        // Serializable as a null entry, so a null order_date comes back as null. The cast needs
        // the stored object to be a Date.
        restproductorder.order_date = (Date)parcel.readSerializable();
        restproductorder.shipping_status_name = parcel.readString();
        restproductorder.estimated_shipping_date = parcel.readString();
        // A list is prefixed with its size. Options [a, null] were written as 2, 1, a's fields,
        // -1. Here size 2 runs the loop twice, reading a after marker 1 and storing null after
        // marker -1, so both the length and the positions of nulls are kept.
        int size = parcel.readInt();
        ArrayList<RestProductOption> options;
        // A size of -1 restores a null list. That is distinct from an empty list, which arrives as
        // size 0 and becomes an empty ArrayList.
        if(size < 0)
        {
            options = null;
        } else
        {
            // A new ArrayList is built here whatever List implementation the writer iterated, so
            // the concrete list type of the original field is not carried across.
            options = new ArrayList<>();
            for(int k = 0; k < size; k++)
                options.add(parcel.readInt() == -1 ? null : readcom_lantatia_tvshowtime_model_RestProductOption(parcel));
        }
        // The list is stored only after it is fully read, so the field is assigned after the loop
        // has consumed all of its entries.
        restproductorder.options = options;
        restproductorder.tracking_number = parcel.readString();
        restproductorder.currency = parcel.readString();
        // The order id is a primitive int, written and read with no marker, so it can never arrive
        // as null and occupies exactly one int.
        restproductorder.id = parcel.readInt();
        // A present address is read in full by readcom_lantatia_tvshowtime_model_RestUserAddress,
        // which consumes seventeen strings and boxed values in a fixed order.
        restproductorder.shipping_address = parcel.readInt() == -1 ? null : readcom_lantatia_tvshowtime_model_RestUserAddress(parcel);
        restproductorder.carrier_name = parcel.readString();
        restproductorder.tracking_url = parcel.readString();
        // result and message are the last two values of an order. The Parcel constructor stops
        // reading after them, so the parcel position ends just past the order.
        restproductorder.result = parcel.readString();
        restproductorder.message = parcel.readString();
        return restproductorder;
    }

    /**
     * Reads RestProduct in the field order of writecom_lantatia_tvshowtime_model_RestProduct. The
     * product holds many nested lists and objects, each with its own length or marker prefix.
     */
    private RestProduct readcom_lantatia_tvshowtime_model_RestProduct(Parcel parcel)
    {
        // The product is read inline as part of its order, so a product that is null in the order
        // never reaches this method. Its fields start immediately after the product's marker.
        RestProduct restproduct = new RestProduct();
        // A null nb_comments arrives as a single -1. A count of 5 arrives as 1, 5.
        restproduct.nb_comments = parcel.readInt() < 0 ? null : Integer.valueOf(parcel.readInt());
        restproduct.shipping_info = parcel.readString();
        // mean_rate is a nullable Float, so after a non-negative marker the value is read with
        // readFloat, not readInt. Mixing the two would misread the bytes.
        restproduct.mean_rate = parcel.readInt() < 0 ? null : Float.valueOf(parcel.readFloat());
        restproduct.description = parcel.readString();
        // Nullable Booleans use two ints. false was written as 1 then 0 and reads back as false,
        // because only the second int is compared with 1. null was written as a lone -1.
        restproduct.liked = parcel.readInt() < 0 ? null : Boolean.valueOf(parcel.readInt() == 1);
        restproduct.store_url = parcel.readString();
        // The call-to-action object is three strings behind a marker: -1 alone when absent,
        // otherwise 1 followed by background colour, text and text colour.
        restproduct.cta = parcel.readInt() == -1 ? null : readcom_lantatia_tvshowtime_model_RestCta(parcel);
        restproduct.nb_likes = parcel.readInt() < 0 ? null : Integer.valueOf(parcel.readInt());
        restproduct.price = parcel.readInt() < 0 ? null : Float.valueOf(parcel.readFloat());
        restproduct.estimated_shipping_date = parcel.readString();
        // Same size-then-marked-elements layout as the order's own option list, read through the
        // same option reader.
        int size = parcel.readInt();
        ArrayList<RestProductOption> options;
        if(size < 0)
        {
            options = null;
        } else
        {
            options = new ArrayList<>();
            for(int k = 0; k < size; k++)
                options.add(parcel.readInt() == -1 ? null : readcom_lantatia_tvshowtime_model_RestProductOption(parcel));
        }
        // The product's options are independent of the order's options list. A list that appears
        // in both places was written twice, so it is read back as two separate lists.
        restproduct.options = options;
        restproduct.max_shipping_date = parcel.readString();
        // unavailable_options is a list of lists. The outer size comes first, then for each entry
        // an inner size (or -1 for a null inner list) followed by marked options. For [[a], null]
        // the stream is 2, 1, 1, a's fields, -1.
        size = parcel.readInt();
        // Raw ArrayList types hold either ArrayList<RestProductOption> entries or null entries.
        ArrayList unavailableOptions;
        if(size < 0)
        {
            unavailableOptions = null;
        } else
        {
            unavailableOptions = new ArrayList<>();
            for(int k = 0; k < size; k++)
            {
                // innerSize plays the role of the per-element marker: a negative value means this
                // inner list was null, and zero or more means that many marked options follow.
                int innerSize = parcel.readInt();
                ArrayList innerOptions;
                // Only a negative size counts as null, so an empty inner list written as 0 comes
                // back as an empty list rather than null.
                if(innerSize < 0)
                {
                    innerOptions = null;
                } else
                {
                    innerOptions = new ArrayList<>();
                    for(int l = 0; l < innerSize; l++)
                        innerOptions.add(parcel.readInt() == -1 ? null : readcom_lantatia_tvshowtime_model_RestProductOption(parcel));
                }
                // A null inner list is still added, so the outer list keeps the same length and
                // the same positions as when it was written.
                unavailableOptions.add(innerOptions);
            }
        }
        restproduct.unavailable_options = unavailableOptions;
        restproduct.currency = parcel.readString();
        // The product id is a String, unlike the order's int id, so here it is read with
        // readString and has no marker.
        restproduct.id = parcel.readString();
        // Nullable Boolean, read as a marker then 0 or 1, in the same way as liked above.
        restproduct.commented = parcel.readInt() < 0 ? null : Boolean.valueOf(parcel.readInt() == 1);
        // The size variable is reused for each list in turn. It is overwritten before each loop,
        // so no stale value leaks from the previous list.
        size = parcel.readInt();
        ArrayList<RestLike> likes;
        if(size < 0)
        {
            likes = null;
        } else
        {
            likes = new ArrayList<>();
            for(int k = 0; k < size; k++)
                likes.add(parcel.readInt() == -1 ? null : readcom_lantatia_tvshowtime_model_RestLike(parcel));
        }
        restproduct.likes = likes;
        // Images are RestImage objects, each four values long: three nullable Integers behind
        // their markers and one URL string.
        size = parcel.readInt();
        ArrayList<RestImage> images;
        if(size < 0)
        {
            images = null;
        } else
        {
            images = new ArrayList<>();
            for(int k = 0; k < size; k++)
                images.add(parcel.readInt() == -1 ? null : readcom_lantatia_tvshowtime_model_RestImage(parcel));
        }
        restproduct.images = images;
        restproduct.thumbnail = parcel.readString();
        // Comments can hold users, shows and episodes, which in turn hold further comments, so
        // this loop may recurse deeply. The depth matches how deeply the data was nested when it
        // was written.
        size = parcel.readInt();
        ArrayList<RestComment> comments;
        if(size < 0)
        {
            comments = null;
        } else
        {
            comments = new ArrayList<>();
            for(int k = 0; k < size; k++)
                comments.add(parcel.readInt() == -1 ? null : readcom_lantatia_tvshowtime_model_RestComment(parcel));
        }
        restproduct.comments = comments;
        // A present coupon arrives as marker 1, then its amount pair, code, description, int id
        // and type.
        restproduct.coupon = parcel.readInt() == -1 ? null : readcom_lantatia_tvshowtime_model_RestCoupon(parcel);
        // shipping_cost, tax and normal_price are nullable Floats and follow the same
        // marker-then-readFloat pattern as mean_rate.
        restproduct.shipping_cost = parcel.readInt() < 0 ? null : Float.valueOf(parcel.readFloat());
        restproduct.has_options = parcel.readInt() < 0 ? null : Boolean.valueOf(parcel.readInt() == 1);
        restproduct.tax = parcel.readInt() < 0 ? null : Float.valueOf(parcel.readFloat());
        restproduct.min_shipping_date = parcel.readString();
        restproduct.label = parcel.readString();
        restproduct.html_description = parcel.readString();
        restproduct.featured_text = parcel.readString();
        // A product can carry its last order, which is a RestOrder and goes through its own
        // wrapper after this field's marker.
        restproduct.last_order = parcel.readInt() == -1 ? null : RestOrder$$Parcelable.read(parcel, new IdentityCollection());
        // normal_price is read only after last_order, because the writer emits it after the
        // RestOrder block. Its marker therefore sits after everything that RestOrder$$Parcelable
        // consumed.
        restproduct.normal_price = parcel.readInt() < 0 ? null : Float.valueOf(parcel.readFloat());
        restproduct.name = parcel.readString();
        // Each thumbnail carries an optional image, its own option list and an int id, in that
        // order.
        size = parcel.readInt();
        ArrayList<RestProductThumbnail> thumbnails;
        if(size < 0)
        {
            thumbnails = null;
        } else
        {
            thumbnails = new ArrayList<>();
            for(int k = 0; k < size; k++)
                thumbnails.add(parcel.readInt() == -1 ? null : readcom_lantatia_tvshowtime_model_RestProductThumbnail(parcel));
        }
        restproduct.thumbnails = thumbnails;
        // nb_rates and available_stock are nullable Integers. An available_stock of 0 is written
        // as 1, 0 and reads back as 0, not null.
        restproduct.nb_rates = parcel.readInt() < 0 ? null : Integer.valueOf(parcel.readInt());
        restproduct.available_stock = parcel.readInt() < 0 ? null : Integer.valueOf(parcel.readInt());
        // type is the product's last value. After it the order reader continues with
        // shipping_status.
        restproduct.type = parcel.readString();
        return restproduct;
    }

    /**
     * Reads a call-to-action object as three strings with no markers of their own. Each string can
     * still be null, because Parcel's writeString and readString carry null themselves.
     */
    private RestCta readcom_lantatia_tvshowtime_model_RestCta(Parcel parcel)
    {
        RestCta restcta = new RestCta();
        restcta.background_color = parcel.readString();
        restcta.text = parcel.readString();
        restcta.text_color = parcel.readString();
        return restcta;
    }

    /**
     * Reads an option: first a marked list of its possible values, then its name, its int id, and
     * an optional current value.
     */
    private RestProductOption readcom_lantatia_tvshowtime_model_RestProductOption(Parcel parcel)
    {
        RestProductOption restproductoption = new RestProductOption();
        // values uses the same null-list rule as other lists: -1 gives null, and 0 gives an empty
        // list.
        int size = parcel.readInt();
        ArrayList<RestProductOptionValue> values;
        if(size < 0)
        {
            values = null;
        } else
        {
            values = new ArrayList<>();
            for(int k = 0; k < size; k++)
                values.add(parcel.readInt() == -1 ? null : readcom_lantatia_tvshowtime_model_RestProductOptionValue(parcel));
        }
        // The values list is attached before name and id are read, matching the order in which the
        // writer emits them.
        restproductoption.values = values;
        restproductoption.name = parcel.readString();
        restproductoption.id = parcel.readInt();
        // value goes through the same reader as the list entries but is read separately. If it was
        // the same object as one of the values, it comes back as a distinct copy with equal
        // fields.
        restproductoption.value = parcel.readInt() == -1 ? null : readcom_lantatia_tvshowtime_model_RestProductOptionValue(parcel);
        return restproductoption;
    }

    /**
     * Reads an option value: an int id that has no null marker, followed by three strings.
     */
    private RestProductOptionValue readcom_lantatia_tvshowtime_model_RestProductOptionValue(Parcel parcel)
    {
        RestProductOptionValue restproductoptionvalue = new RestProductOptionValue();
        // id is a primitive int, so it is always present and always takes exactly one int.
        restproductoptionvalue.id = parcel.readInt();
        restproductoptionvalue.value = parcel.readString();
        restproductoptionvalue.label1 = parcel.readString();
        restproductoptionvalue.label2 = parcel.readString();
        return restproductoptionvalue;
    }

    /**
     * Reads a like: an optional full user, then the like date. A list of n likes therefore carries
     * up to n separate copies of user data.
     */
    private RestLike readcom_lantatia_tvshowtime_model_RestLike(Parcel parcel)
    {
        RestLike restlike = new RestLike();
        // The user after a like is read in full, including its shows, stats and lists, so one like
        // can cover a large stretch of the parcel.
        restlike.user = parcel.readInt() == -1 ? null : readcom_lantatia_tvshowtime_model_RestUser(parcel);
        // A null like_date round-trips as null through readSerializable.
        restlike.like_date = (Date)parcel.readSerializable();
        return restlike;
    }

    /**
     * Reads RestUser in the order of writecom_lantatia_tvshowtime_model_RestUser. It includes
     * nested actor, show, stats and list objects, and each nested object is written out in full.
     */
    private RestUser readcom_lantatia_tvshowtime_model_RestUser(Parcel parcel)
    {
        // The user is built empty, then the four leading strings are read before the first marker.
        RestUser restuser = new RestUser();
        restuser.birthday = parcel.readString();
        restuser.image = parcel.readString();
        restuser.profile_privacy = parcel.readString();
        restuser.gender = parcel.readString();
        // public_profile is a nullable Boolean: -1 alone for null, otherwise a marker followed by
        // 1 for true or 0 for false.
        restuser.public_profile = parcel.readInt() < 0 ? null : Boolean.valueOf(parcel.readInt() == 1);
        restuser.bio = parcel.readString();
        // all_images holds a single string when present, so a present value costs one marker plus
        // one string.
        restuser.all_images = parcel.readInt() == -1 ? null : readcom_lantatia_tvshowtime_model_RestUserImages(parcel);
        restuser.cover = parcel.readString();
        restuser.is_super_contributor = parcel.readInt() < 0 ? null : Boolean.valueOf(parcel.readInt() == 1);
        // The favourite character is a RestActor, which can itself hold a show with episodes, so
        // reading a user can pull in a whole show tree.
        restuser.favorite_character = parcel.readInt() == -1 ? null : readcom_lantatia_tvshowtime_model_RestActor(parcel);
        // Shows are listed with a size prefix and per-show markers. Each show is read in full by
        // the show reader, episodes included.
        int size = parcel.readInt();
        ArrayList<RestShow> shows;
        if(size < 0)
        {
            shows = null;
        } else
        {
            shows = new ArrayList<>();
            for(int k = 0; k < size; k++)
                shows.add(parcel.readInt() == -1 ? null : readcom_lantatia_tvshowtime_model_RestShow(parcel));
        }
        restuser.shows = shows;
        // A flush interval of 30 arrives as 1, 30, and a null interval arrives as -1.
        restuser.events_flush_interval = parcel.readInt() < 0 ? null : Integer.valueOf(parcel.readInt());
        // Stats take between sixteen and thirty-two ints, depending on how many counters are null.
        restuser.stats = parcel.readInt() == -1 ? null : readcom_lantatia_tvshowtime_model_RestStats(parcel);
        // Each list holds shows and an optional user of its own, which the list reader reads again
        // in full. A user's lists can therefore each contain another copy of user data.
        size = parcel.readInt();
        ArrayList<RestList> lists;
        if(size < 0)
        {
            lists = null;
        } else
        {
            lists = new ArrayList<>();
            for(int k = 0; k < size; k++)
                lists.add(parcel.readInt() == -1 ? null : readcom_lantatia_tvshowtime_model_RestList(parcel));
        }
        restuser.lists = lists;
        restuser.name = parcel.readString();
        // The user id is a primitive int, read with no marker.
        restuser.id = parcel.readInt();
        restuser.nb_friends_to_confirm = parcel.readInt() < 0 ? null : Integer.valueOf(parcel.readInt());
        restuser.type = parcel.readString();
        return restuser;
    }

    /**
     * Reads user images, which hold a single string with no marker before it.
     */
    private RestUserImages readcom_lantatia_tvshowtime_model_RestUserImages(Parcel parcel)
    {
        RestUserImages restuserimages = new RestUserImages();
        restuserimages.small = parcel.readString();
        return restuserimages;
    }

    /**
     * Reads an actor: optional images, role, name, optional show, int id, two nullable Integers
     * and a one-word role.
     */
    private RestActor readcom_lantatia_tvshowtime_model_RestActor(Parcel parcel)
    {
        RestActor restactor = new RestActor();
        // images holds a further nested marker for its poster, so a present images object is at
        // least two ints long.
        restactor.images = parcel.readInt() == -1 ? null : readcom_lantatia_tvshowtime_model_RestActorImages(parcel);
        restactor.role = parcel.readString();
        restactor.name = parcel.readString();
        // An actor's show is read in full, episodes included, so cast members inside episodes can
        // nest further shows.
        restactor.show = parcel.readInt() == -1 ? null : readcom_lantatia_tvshowtime_model_RestShow(parcel);
        restactor.id = parcel.readInt();
        // actor_id is a nullable Integer, unlike the primitive id read just before it. A null
        // value is a lone -1.
        restactor.actor_id = parcel.readInt() < 0 ? null : Integer.valueOf(parcel.readInt());
        restactor.nb_votes = parcel.readInt() < 0 ? null : Integer.valueOf(parcel.readInt());
        restactor.one_word_role = parcel.readString();
        return restactor;
    }

    /**
     * Reads actor images, which hold only an optional poster behind its own marker.
     */
    private RestActorImages readcom_lantatia_tvshowtime_model_RestActorImages(Parcel parcel)
    {
        RestActorImages restactorimages = new RestActorImages();
        restactorimages.poster = parcel.readInt() == -1 ? null : readcom_lantatia_tvshowtime_model_RestActorImagePoster(parcel);
        return restactorimages;
    }

    /**
     * Reads a poster as two strings, small and medium, with no markers.
     */
    private RestActorImagePoster readcom_lantatia_tvshowtime_model_RestActorImagePoster(Parcel parcel)
    {
        RestActorImagePoster restactorimageposter = new RestActorImagePoster();
        restactorimageposter.small = parcel.readString();
        restactorimageposter.medium = parcel.readString();
        return restactorimageposter;
    }

    /**
     * Reads a show: nullable Booleans as marker-plus-0-or-1 pairs, a name, optional images, an int
     * id, an episode list and a type.
     */
    private RestShow readcom_lantatia_tvshowtime_model_RestShow(Parcel parcel)
    {
        RestShow restshow = new RestShow();
        // archived, followed, favorite and for_later each take one int when null and two when set.
        restshow.archived = parcel.readInt() < 0 ? null : Boolean.valueOf(parcel.readInt() == 1);
        restshow.name = parcel.readString();
        restshow.all_images = parcel.readInt() == -1 ? null : readcom_lantatia_tvshowtime_model_RestImages(parcel);
        restshow.id = parcel.readInt();
        restshow.followed = parcel.readInt() < 0 ? null : Boolean.valueOf(parcel.readInt() == 1);
        restshow.favorite = parcel.readInt() < 0 ? null : Boolean.valueOf(parcel.readInt() == 1);
        // A show can list episodes, and each episode can hold a show. The read recurses through
        // show, episode, show as deep as the data was when it was written.
        int size = parcel.readInt();
        ArrayList<RestEpisode> episodes;
        if(size < 0)
        {
            episodes = null;
        } else
        {
            episodes = new ArrayList<>();
            for(int k = 0; k < size; k++)
                episodes.add(parcel.readInt() == -1 ? null : readcom_lantatia_tvshowtime_model_RestEpisode(parcel));
        }
        restshow.episodes = episodes;
        // for_later comes after the episode list, so every episode must be fully consumed before
        // this marker is reached.
        restshow.for_later = parcel.readInt() < 0 ? null : Boolean.valueOf(parcel.readInt() == 1);
        restshow.type = parcel.readString();
        return restshow;
    }

    /**
     * Reads an image set as two independent optional parts, fanart and then poster, each with its
     * own marker.
     */
    private RestImages readcom_lantatia_tvshowtime_model_RestImages(Parcel parcel)
    {
        RestImages restimages = new RestImages();
        restimages.fanart = parcel.readInt() == -1 ? null : readcom_lantatia_tvshowtime_model_RestImageFanart(parcel);
        restimages.poster = parcel.readInt() == -1 ? null : readcom_lantatia_tvshowtime_model_RestImagePoster(parcel);
        return restimages;
    }

    /**
     * Reads fanart as one string.
     */
    private RestImageFanart readcom_lantatia_tvshowtime_model_RestImageFanart(Parcel parcel)
    {
        RestImageFanart restimagefanart = new RestImageFanart();
        restimagefanart.very_big = parcel.readString();
        return restimagefanart;
    }

    /**
     * Reads a poster as two strings, retina_small and large.
     */
    private RestImagePoster readcom_lantatia_tvshowtime_model_RestImagePoster(Parcel parcel)
    {
        RestImagePoster restimageposter = new RestImagePoster();
        restimageposter.retina_small = parcel.readString();
        restimageposter.large = parcel.readString();
        return restimageposter;
    }

    /**
     * Reads RestEpisode in the order of writecom_lantatia_tvshowtime_model_RestEpisode. It mixes
     * boxed values behind markers, strings, serialized dates, nested objects and several lists.
     */
    private RestEpisode readcom_lantatia_tvshowtime_model_RestEpisode(Parcel parcel)
    {
        // The episode is built empty, and its three leading nullable numbers and flags are read
        // before the first string.
        RestEpisode restepisode = new RestEpisode();
        restepisode.nb_comments = parcel.readInt() < 0 ? null : Integer.valueOf(parcel.readInt());
        restepisode.mean_rate = parcel.readInt() < 0 ? null : Float.valueOf(parcel.readFloat());
        restepisode.has_screencaps = parcel.readInt() < 0 ? null : Boolean.valueOf(parcel.readInt() == 1);
        restepisode.imdb_id = parcel.readString();
        restepisode.tweet_id = parcel.readString();
        // The episode's show is read in full, so an episode inside a show's episode list can hold
        // another copy of that show.
        restepisode.show = parcel.readInt() == -1 ? null : readcom_lantatia_tvshowtime_model_RestShow(parcel);
        restepisode.itunes_price = parcel.readString();
        restepisode.absolute_number = parcel.readInt() < 0 ? null : Integer.valueOf(parcel.readInt());
        restepisode.trailer_medium_url = parcel.readString();
        restepisode.seen = parcel.readInt() < 0 ? null : Boolean.valueOf(parcel.readInt() == 1);
        // Video clips come as a size prefix and per-clip markers. Each clip holds comments, users,
        // shows and possibly an episode of its own.
        int size = parcel.readInt();
        ArrayList<RestVideoClip> videoclips;
        if(size < 0)
        {
            videoclips = null;
        } else
        {
            videoclips = new ArrayList<>();
            for(int k = 0; k < size; k++)
                videoclips.add(parcel.readInt() == -1 ? null : readcom_lantatia_tvshowtime_model_RestVideoClip(parcel));
        }
        restepisode.videoclips = videoclips;
        restepisode.network = parcel.readString();
        // Quotes are small objects: a nullable Integer start followed by a text string.
        size = parcel.readInt();
        ArrayList<RestQuote> quotes;
        if(size < 0)
        {
            quotes = null;
        } else
        {
            quotes = new ArrayList<>();
            for(int k = 0; k < size; k++)
                quotes.add(parcel.readInt() == -1 ? null : readcom_lantatia_tvshowtime_model_RestQuote(parcel));
        }
        restepisode.quotes = quotes;
        restepisode.trailer = parcel.readString();
        restepisode.number = parcel.readInt() < 0 ? null : Integer.valueOf(parcel.readInt());
        // Cast entries are actors read in full, including any show each actor carries.
        size = parcel.readInt();
        ArrayList<RestActor> cast;
        if(size < 0)
        {
            cast = null;
        } else
        {
            cast = new ArrayList<>();
            for(int k = 0; k < size; k++)
                cast.add(parcel.readInt() == -1 ? null : readcom_lantatia_tvshowtime_model_RestActor(parcel));
        }
        restepisode.cast = cast;
        // A present file carries fourteen values in a fixed order, mixing strings, nullable
        // Integers, a nullable Boolean and an int id.
        restepisode.file = parcel.readInt() == -1 ? null : readcom_lantatia_tvshowtime_model_RestFile(parcel);
        restepisode.nb_unread_comments = parcel.readInt() < 0 ? null : Integer.valueOf(parcel.readInt());
        // last_comment_read_date is a serialized Date sitting between two numeric fields, so it
        // must stay in this position on both sides.
        restepisode.last_comment_read_date = (Date)parcel.readSerializable();
        restepisode.id = parcel.readInt();
        restepisode.air_time = parcel.readString();
        restepisode.trailer_image = parcel.readString();
        // voted_actor is a single optional actor, read by the same actor reader that the cast list
        // uses.
        restepisode.voted_actor = parcel.readInt() == -1 ? null : readcom_lantatia_tvshowtime_model_RestActor(parcel);
        restepisode.displayed = parcel.readInt() < 0 ? null : Boolean.valueOf(parcel.readInt() == 1);
        restepisode.overview = parcel.readString();
        // Comments attached to the episode, read as RestComment objects in full.
        size = parcel.readInt();
        ArrayList<RestComment> comments;
        if(size < 0)
        {
            comments = null;
        } else
        {
            comments = new ArrayList<>();
            for(int k = 0; k < size; k++)
                comments.add(parcel.readInt() == -1 ? null : readcom_lantatia_tvshowtime_model_RestComment(parcel));
        }
        restepisode.comments = comments;
        restepisode.trailer_720p_url = parcel.readString();
        restepisode.is_new = parcel.readInt() < 0 ? null : Boolean.valueOf(parcel.readInt() == 1);
        restepisode.director = parcel.readString();
        restepisode.fb_action_id = parcel.readString();
        // popular_memes holds RestFunImage objects, each with a sparse array of captions and a
        // string list.
        size = parcel.readInt();
        ArrayList<RestFunImage> popularMemes;
        if(size < 0)
        {
            popularMemes = null;
        } else
        {
            popularMemes = new ArrayList<>();
            for(int k = 0; k < size; k++)
                popularMemes.add(parcel.readInt() == -1 ? null : readcom_lantatia_tvshowtime_model_RestFunImage(parcel));
        }
        restepisode.popular_memes = popularMemes;
        restepisode.season_number = parcel.readInt() < 0 ? null : Integer.valueOf(parcel.readInt());
        restepisode.nb_friends_watching = parcel.readInt() < 0 ? null : Integer.valueOf(parcel.readInt());
        restepisode.all_images = parcel.readInt() == -1 ? null : readcom_lantatia_tvshowtime_model_RestImages(parcel);
        // Screencaps use the same caption and quote layout as fun images, but their leading fields
        // differ, so they have their own reader.
        size = parcel.readInt();
        ArrayList<RestScreencap> screencaps;
        if(size < 0)
        {
            screencaps = null;
        } else
        {
            screencaps = new ArrayList<>();
            for(int k = 0; k < size; k++)
                screencaps.add(parcel.readInt() == -1 ? null : readcom_lantatia_tvshowtime_model_RestScreencap(parcel));
        }
        restepisode.screencaps = screencaps;
        restepisode.url = parcel.readString();
        // Tags are plain strings. The list has a size prefix but no per-element marker, because
        // each readString can itself return null.
        size = parcel.readInt();
        ArrayList<String> tags;
        if(size < 0)
        {
            tags = null;
        } else
        {
            // An empty tag list arrives as size 0 and is kept as an empty list rather than null.
            tags = new ArrayList<>();
            for(int k = 0; k < size; k++)
                tags.add(parcel.readString());
        }
        restepisode.tags = tags;
        restepisode.air_date = parcel.readString();
        restepisode.trailer_1080p_url = parcel.readString();
        restepisode.itunes_url = parcel.readString();
        // A present emotion is three values: a nullable Integer times_felt, a name and an int id.
        restepisode.emotion = parcel.readInt() == -1 ? null : readcom_lantatia_tvshowtime_model_RestEmotion(parcel);
        restepisode.nb_viewers = parcel.readInt() < 0 ? null : Integer.valueOf(parcel.readInt());
        restepisode.name = parcel.readString();
        // seen_date and last_comment_read_date are each read with readSerializable at their exact
        // positions in the sequence.
        restepisode.seen_date = (Date)parcel.readSerializable();
        restepisode.writer = parcel.readString();
        restepisode.type = parcel.readString();
        return restepisode;
    }

    /**
     * Reads a video clip. After its own duration, comment count, thumbnail, view count and
     * comments, it reads the same field sequence that the comment reader uses, from total_comments
     * through type, with start_timestamp, share_url, name, position and url inserted before
     * total_comments. The two methods are separate, so each must be kept in step with its own
     * writer.
     */
    private RestVideoClip readcom_lantatia_tvshowtime_model_RestVideoClip(Parcel parcel)
    {
        RestVideoClip restvideoclip = new RestVideoClip();
        restvideoclip.duration = parcel.readInt() < 0 ? null : Integer.valueOf(parcel.readInt());
        restvideoclip.nb_comments = parcel.readInt() < 0 ? null : Integer.valueOf(parcel.readInt());
        restvideoclip.thumbnail = parcel.readString();
        restvideoclip.nb_views = parcel.readInt() < 0 ? null : Integer.valueOf(parcel.readInt());
        int size = parcel.readInt();
        ArrayList<RestComment> comments;
        if(size < 0)
        {
            comments = null;
        } else
        {
            comments = new ArrayList<>();
            for(int k = 0; k < size; k++)
                comments.add(parcel.readInt() == -1 ? null : readcom_lantatia_tvshowtime_model_RestComment(parcel));
        }
        restvideoclip.comments = comments;
        restvideoclip.start_timestamp = parcel.readInt() < 0 ? null : Integer.valueOf(parcel.readInt());
        restvideoclip.share_url = parcel.readString();
        restvideoclip.name = parcel.readString();
        restvideoclip.position = parcel.readInt() < 0 ? null : Integer.valueOf(parcel.readInt());
        restvideoclip.url = parcel.readString();
        restvideoclip.total_comments = parcel.readInt() < 0 ? null : Integer.valueOf(parcel.readInt());
        // image is a RestMeme whose width and height are nullable Floats behind markers. The other
        // seven fields are strings.
        restvideoclip.image = parcel.readInt() == -1 ? null : readcom_lantatia_tvshowtime_model_RestMeme(parcel);
        restvideoclip.featured = parcel.readInt() < 0 ? null : Boolean.valueOf(parcel.readInt() == 1);
        restvideoclip.read = parcel.readInt() < 0 ? null : Boolean.valueOf(parcel.readInt() == 1);
        restvideoclip.replied = parcel.readInt() < 0 ? null : Boolean.valueOf(parcel.readInt() == 1);
        // profile and user are both optional users read in full. A clip whose profile and user are
        // the same object is read back as two separate users.
        restvideoclip.profile = parcel.readInt() == -1 ? null : readcom_lantatia_tvshowtime_model_RestUser(parcel);
        restvideoclip.is_spoiler = parcel.readInt() < 0 ? null : Boolean.valueOf(parcel.readInt() == 1);
        restvideoclip.show = parcel.readInt() == -1 ? null : readcom_lantatia_tvshowtime_model_RestShow(parcel);
        restvideoclip.comment_date = (Date)parcel.readSerializable();
        // A clip can hold a full episode, which can list further clips, so the read depth follows
        // the nesting depth of the written data.
        restvideoclip.episode = parcel.readInt() == -1 ? null : readcom_lantatia_tvshowtime_model_RestEpisode(parcel);
        restvideoclip.unappropriate_count = parcel.readInt() < 0 ? null : Integer.valueOf(parcel.readInt());
        restvideoclip.content = parcel.readString();
        restvideoclip.extended_content = parcel.readInt() == -1 ? null : readcom_lantatia_tvshowtime_model_RestExtendedContent(parcel);
        restvideoclip.spoiler_count = parcel.readInt() < 0 ? null : Integer.valueOf(parcel.readInt());
        restvideoclip.liked = parcel.readInt() < 0 ? null : Boolean.valueOf(parcel.readInt() == 1);
        restvideoclip.nb_replies = parcel.readInt() < 0 ? null : Integer.valueOf(parcel.readInt());
        restvideoclip.nb_likes = parcel.readInt() < 0 ? null : Integer.valueOf(parcel.readInt());
        // Replies are comments read by the comment reader, with the usual -1 standing for a null
        // reply list.
        size = parcel.readInt();
        ArrayList<RestComment> replies;
        if(size < 0)
        {
            replies = null;
        } else
        {
            replies = new ArrayList<>();
            for(int k = 0; k < size; k++)
                replies.add(parcel.readInt() == -1 ? null : readcom_lantatia_tvshowtime_model_RestComment(parcel));
        }
        restvideoclip.replies = replies;
        restvideoclip.translation = parcel.readString();
        restvideoclip.reported = parcel.readInt() < 0 ? null : Boolean.valueOf(parcel.readInt() == 1);
        restvideoclip.meme_id = parcel.readInt() < 0 ? null : Integer.valueOf(parcel.readInt());
        restvideoclip.id = parcel.readString();
        restvideoclip.user = parcel.readInt() == -1 ? null : readcom_lantatia_tvshowtime_model_RestUser(parcel);
        // Likes come last before type, each holding an optional full user and a date.
        size = parcel.readInt();
        ArrayList<RestLike> likes;
        if(size < 0)
        {
            likes = null;
        } else
        {
            likes = new ArrayList<>();
            for(int k = 0; k < size; k++)
                likes.add(parcel.readInt() == -1 ? null : readcom_lantatia_tvshowtime_model_RestLike(parcel));
        }
        restvideoclip.likes = likes;
        restvideoclip.type = parcel.readString();
        return restvideoclip;
    }

    /**
     * Reads a comment in the same sequence that writecom_lantatia_tvshowtime_model_RestComment
     * writes it. Boxed values and nested objects each use a marker int.
     */
    private RestComment readcom_lantatia_tvshowtime_model_RestComment(Parcel parcel)
    {
        RestComment restcomment = new RestComment();
        restcomment.total_comments = parcel.readInt() < 0 ? null : Integer.valueOf(parcel.readInt());
        // A present image arrives as 1 followed by the RestMeme fields.
        restcomment.image = parcel.readInt() == -1 ? null : readcom_lantatia_tvshowtime_model_RestMeme(parcel);
        restcomment.featured = parcel.readInt() < 0 ? null : Boolean.valueOf(parcel.readInt() == 1);
        restcomment.read = parcel.readInt() < 0 ? null : Boolean.valueOf(parcel.readInt() == 1);
        restcomment.replied = parcel.readInt() < 0 ? null : Boolean.valueOf(parcel.readInt() == 1);
        // profile is read in full by the user reader, so a comment list can carry many user
        // copies.
        restcomment.profile = parcel.readInt() == -1 ? null : readcom_lantatia_tvshowtime_model_RestUser(parcel);
        restcomment.is_spoiler = parcel.readInt() < 0 ? null : Boolean.valueOf(parcel.readInt() == 1);
        restcomment.show = parcel.readInt() == -1 ? null : readcom_lantatia_tvshowtime_model_RestShow(parcel);
        restcomment.comment_date = (Date)parcel.readSerializable();
        restcomment.episode = parcel.readInt() == -1 ? null : readcom_lantatia_tvshowtime_model_RestEpisode(parcel);
        restcomment.unappropriate_count = parcel.readInt() < 0 ? null : Integer.valueOf(parcel.readInt());
        restcomment.content = parcel.readString();
        restcomment.extended_content = parcel.readInt() == -1 ? null : readcom_lantatia_tvshowtime_model_RestExtendedContent(parcel);
        restcomment.spoiler_count = parcel.readInt() < 0 ? null : Integer.valueOf(parcel.readInt());
        restcomment.liked = parcel.readInt() < 0 ? null : Boolean.valueOf(parcel.readInt() == 1);
        restcomment.nb_replies = parcel.readInt() < 0 ? null : Integer.valueOf(parcel.readInt());
        restcomment.nb_likes = parcel.readInt() < 0 ? null : Integer.valueOf(parcel.readInt());
        // Replies are comments read by this same method, so a thread nested n levels deep is read
        // through n nested calls.
        int size = parcel.readInt();
        ArrayList<RestComment> replies;
        if(size < 0)
        {
            replies = null;
        } else
        {
            replies = new ArrayList<>();
            for(int k = 0; k < size; k++)
                replies.add(parcel.readInt() == -1 ? null : readcom_lantatia_tvshowtime_model_RestComment(parcel));
        }
        restcomment.replies = replies;
        restcomment.translation = parcel.readString();
        restcomment.reported = parcel.readInt() < 0 ? null : Boolean.valueOf(parcel.readInt() == 1);
        restcomment.meme_id = parcel.readInt() < 0 ? null : Integer.valueOf(parcel.readInt());
        restcomment.id = parcel.readString();
        restcomment.user = parcel.readInt() == -1 ? null : readcom_lantatia_tvshowtime_model_RestUser(parcel);
        // Likes reuse the size-then-marker layout. A null like entry is kept as null at its
        // position.
        size = parcel.readInt();
        ArrayList<RestLike> likes;
        if(size < 0)
        {
            likes = null;
        } else
        {
            likes = new ArrayList<>();
            for(int k = 0; k < size; k++)
                likes.add(parcel.readInt() == -1 ? null : readcom_lantatia_tvshowtime_model_RestLike(parcel));
        }
        restcomment.likes = likes;
        restcomment.type = parcel.readString();
        return restcomment;
    }

    /**
     * Reads a meme: four URL strings, a nullable Float width, two more strings, a URL and a
     * nullable Float height.
     */
    private RestMeme readcom_lantatia_tvshowtime_model_RestMeme(Parcel parcel)
    {
        RestMeme restmeme = new RestMeme();
        restmeme.clean_version_medium_url = parcel.readString();
        restmeme.clean_version_small_url = parcel.readString();
        restmeme.small_url = parcel.readString();
        restmeme.clean_version_url = parcel.readString();
        // width is a Float rather than an Integer, so a marker of 1 is followed by readFloat. The
        // pattern is the same as the product's prices.
        restmeme.width = parcel.readInt() < 0 ? null : Float.valueOf(parcel.readFloat());
        restmeme.medium_url = parcel.readString();
        restmeme.type = parcel.readString();
        restmeme.url = parcel.readString();
        restmeme.height = parcel.readInt() < 0 ? null : Float.valueOf(parcel.readFloat());
        return restmeme;
    }

    /**
     * Reads extended content: two strings, an optional RestImage, six strings and an optional
     * show.
     */
    private RestExtendedContent readcom_lantatia_tvshowtime_model_RestExtendedContent(Parcel parcel)
    {
        RestExtendedContent restextendedcontent = new RestExtendedContent();
        restextendedcontent.cover = parcel.readString();
        restextendedcontent.overview = parcel.readString();
        // cover_size reuses the image reader, so it holds width, id, url and height in the same
        // layout as product images.
        restextendedcontent.cover_size = parcel.readInt() == -1 ? null : readcom_lantatia_tvshowtime_model_RestImage(parcel);
        restextendedcontent.logo = parcel.readString();
        restextendedcontent.title = parcel.readString();
        restextendedcontent.blog = parcel.readString();
        restextendedcontent.value = parcel.readString();
        restextendedcontent.attached_media = parcel.readString();
        restextendedcontent.url = parcel.readString();
        restextendedcontent.recommended_show = parcel.readInt() == -1 ? null : readcom_lantatia_tvshowtime_model_RestShow(parcel);
        return restextendedcontent;
    }

    /**
     * Reads an image whose width, id and height are nullable Integers. An image with all three set
     * occupies six ints plus the URL string.
     */
    private RestImage readcom_lantatia_tvshowtime_model_RestImage(Parcel parcel)
    {
        RestImage restimage = new RestImage();
        // A width of 640 arrives as 1, 640. A null width arrives as -1, and the id marker follows
        // immediately after it.
        restimage.width = parcel.readInt() < 0 ? null : Integer.valueOf(parcel.readInt());
        restimage.id = parcel.readInt() < 0 ? null : Integer.valueOf(parcel.readInt());
        restimage.url = parcel.readString();
        restimage.height = parcel.readInt() < 0 ? null : Integer.valueOf(parcel.readInt());
        return restimage;
    }

    /**
     * Reads a quote: a nullable Integer start, then its text.
     */
    private RestQuote readcom_lantatia_tvshowtime_model_RestQuote(Parcel parcel)
    {
        RestQuote restquote = new RestQuote();
        restquote.start = parcel.readInt() < 0 ? null : Integer.valueOf(parcel.readInt());
        restquote.text = parcel.readString();
        return restquote;
    }

    /**
     * Reads a file record in writer order. Its only primitive is id, which sits between progress
     * and estimated_finish_time.
     */
    private RestFile readcom_lantatia_tvshowtime_model_RestFile(Parcel parcel)
    {
        RestFile restfile = new RestFile();
        restfile.remote_error_message = parcel.readString();
        restfile.forced_download = parcel.readInt() < 0 ? null : Boolean.valueOf(parcel.readInt() == 1);
        restfile.last_position = parcel.readInt() < 0 ? null : Integer.valueOf(parcel.readInt());
        restfile.streaming_url = parcel.readString();
        restfile.hls_url = parcel.readString();
        restfile.duration = parcel.readInt() < 0 ? null : Integer.valueOf(parcel.readInt());
        restfile.state_flag = parcel.readInt() < 0 ? null : Integer.valueOf(parcel.readInt());
        restfile.filename = parcel.readString();
        restfile.state_desc = parcel.readString();
        restfile.download_url = parcel.readString();
        restfile.progress = parcel.readInt() < 0 ? null : Integer.valueOf(parcel.readInt());
        // id is a primitive int with no marker, unlike the boxed progress read just before it.
        restfile.id = parcel.readInt();
        restfile.estimated_finish_time = parcel.readString();
        restfile.remote_status_message = parcel.readString();
        return restfile;
    }

    /**
     * Reads a fun image: name, image, nullable width, id string, nullable position, type, then a
     * sparse caption map, a nullable height and a quote list.
     */
    private RestFunImage readcom_lantatia_tvshowtime_model_RestFunImage(Parcel parcel)
    {
        RestFunImage restfunimage = new RestFunImage();
        restfunimage.name = parcel.readString();
        restfunimage.image = parcel.readString();
        restfunimage.width = parcel.readInt() < 0 ? null : Float.valueOf(parcel.readFloat());
        restfunimage.id = parcel.readString();
        restfunimage.position = parcel.readInt() < 0 ? null : Integer.valueOf(parcel.readInt());
        restfunimage.type = parcel.readString();
        // Captions are keyed by int. Each entry is written as its key, then a marker, then the
        // caption. Captions under keys 3 and 7 arrive as 2, 3, 1, caption, 7, 1, caption.
        int size = parcel.readInt();
        SparseArray<RestCaption> captions;
        if(size < 0)
        {
            captions = null;
        } else
        {
            // The SparseArray is sized from the count up front. append is used because the writer
            // emits keys in the ascending order that keyAt returns, so each new key is larger than
            // all before it.
            captions = new SparseArray<>(size);
            // The key is read before the marker, and Java evaluates method arguments left to
            // right, so the two reads happen in the same order the writer used.
            for(int k = 0; k < size; k++)
                captions.append(parcel.readInt(), parcel.readInt() == -1 ? null : readcom_lantatia_tvshowtime_model_RestCaption(parcel));
        }
        restfunimage.captions = captions;
        restfunimage.height = parcel.readInt() < 0 ? null : Float.valueOf(parcel.readFloat());
        // Quotes here are plain strings, size-prefixed with no per-element marker, unlike the
        // episode's RestQuote list.
        size = parcel.readInt();
        ArrayList<String> quotes;
        if(size < 0)
        {
            quotes = null;
        } else
        {
            quotes = new ArrayList<>();
            for(int k = 0; k < size; k++)
                quotes.add(parcel.readString());
        }
        restfunimage.quotes = quotes;
        return restfunimage;
    }

    /**
     * Reads a caption: five nullable numbers (three Floats and two Integers), an int id, the text,
     * a nullable Boolean stroke and a font name.
     */
    private RestCaption readcom_lantatia_tvshowtime_model_RestCaption(Parcel parcel)
    {
        RestCaption restcaption = new RestCaption();
        restcaption.text_size = parcel.readInt() < 0 ? null : Float.valueOf(parcel.readFloat());
        restcaption.x = parcel.readInt() < 0 ? null : Integer.valueOf(parcel.readInt());
        restcaption.width_ratio = parcel.readInt() < 0 ? null : Float.valueOf(parcel.readFloat());
        restcaption.height_ratio = parcel.readInt() < 0 ? null : Float.valueOf(parcel.readFloat());
        restcaption.font_scale = parcel.readInt() < 0 ? null : Float.valueOf(parcel.readFloat());
        restcaption.y = parcel.readInt() < 0 ? null : Integer.valueOf(parcel.readInt());
        // id is a primitive int read with no marker, placed after the y coordinate's marker pair.
        restcaption.id = parcel.readInt();
        restcaption.text = parcel.readString();
        restcaption.stroke = parcel.readInt() < 0 ? null : Boolean.valueOf(parcel.readInt() == 1);
        restcaption.font_name = parcel.readString();
        return restcaption;
    }

    /**
     * Reads a screencap. Its captions, height and quotes use the same layout as a fun image, but
     * its first values are two nullable Integers, cpt and timestamp, rather than a name.
     */
    private RestScreencap readcom_lantatia_tvshowtime_model_RestScreencap(Parcel parcel)
    {
        RestScreencap restscreencap = new RestScreencap();
        restscreencap.cpt = parcel.readInt() < 0 ? null : Integer.valueOf(parcel.readInt());
        restscreencap.timestamp = parcel.readInt() < 0 ? null : Integer.valueOf(parcel.readInt());
        restscreencap.image = parcel.readString();
        restscreencap.width = parcel.readInt() < 0 ? null : Float.valueOf(parcel.readFloat());
        restscreencap.id = parcel.readString();
        restscreencap.position = parcel.readInt() < 0 ? null : Integer.valueOf(parcel.readInt());
        restscreencap.type = parcel.readString();
        // Same keyed caption layout as in the fun image reader: size, then key, marker and caption
        // for each entry.
        int size = parcel.readInt();
        SparseArray<RestCaption> captions;
        if(size < 0)
        {
            captions = null;
        } else
        {
            captions = new SparseArray<>(size);
            for(int k = 0; k < size; k++)
                captions.append(parcel.readInt(), parcel.readInt() == -1 ? null : readcom_lantatia_tvshowtime_model_RestCaption(parcel));
        }
        restscreencap.captions = captions;
        restscreencap.height = parcel.readInt() < 0 ? null : Float.valueOf(parcel.readFloat());
        size = parcel.readInt();
        ArrayList<String> quotes;
        if(size < 0)
        {
            quotes = null;
        } else
        {
            quotes = new ArrayList<>();
            for(int k = 0; k < size; k++)
                quotes.add(parcel.readString());
        }
        restscreencap.quotes = quotes;
        return restscreencap;
    }

    /**
     * Reads an emotion: a nullable Integer times_felt, a name and an int id.
     */
    private RestEmotion readcom_lantatia_tvshowtime_model_RestEmotion(Parcel parcel)
    {
        RestEmotion restemotion = new RestEmotion();
        restemotion.times_felt = parcel.readInt() < 0 ? null : Integer.valueOf(parcel.readInt());
        restemotion.name = parcel.readString();
        restemotion.id = parcel.readInt();
        return restemotion;
    }

    /**
     * Reads sixteen nullable Integer counters, each either a lone -1 or 1 followed by its value.
     * If every counter is set, the stats take thirty-two ints; if every one is null, they take
     * sixteen.
     */
    private RestStats readcom_lantatia_tvshowtime_model_RestStats(Parcel parcel)
    {
        RestStats reststats = new RestStats();
        reststats.nb_comments = parcel.readInt() < 0 ? null : Integer.valueOf(parcel.readInt());
        reststats.nb_followers = parcel.readInt() < 0 ? null : Integer.valueOf(parcel.readInt());
        reststats.nb_episodes_seen = parcel.readInt() < 0 ? null : Integer.valueOf(parcel.readInt());
        reststats.nb_friends = parcel.readInt() < 0 ? null : Integer.valueOf(parcel.readInt());
        reststats.nb_episodes_to_watch = parcel.readInt() < 0 ? null : Integer.valueOf(parcel.readInt());
        reststats.time_spent = parcel.readInt() < 0 ? null : Integer.valueOf(parcel.readInt());
        reststats.nb_following = parcel.readInt() < 0 ? null : Integer.valueOf(parcel.readInt());
        reststats.nb_badges = parcel.readInt() < 0 ? null : Integer.valueOf(parcel.readInt());
        reststats.nb_reviews = parcel.readInt() < 0 ? null : Integer.valueOf(parcel.readInt());
        reststats.score = parcel.readInt() < 0 ? null : Integer.valueOf(parcel.readInt());
        reststats.nb_likes = parcel.readInt() < 0 ? null : Integer.valueOf(parcel.readInt());
        reststats.nb_shows_followed = parcel.readInt() < 0 ? null : Integer.valueOf(parcel.readInt());
        reststats.nb_memes = parcel.readInt() < 0 ? null : Integer.valueOf(parcel.readInt());
        reststats.nb_shows_to_watch = parcel.readInt() < 0 ? null : Integer.valueOf(parcel.readInt());
        reststats.most_recently_seen_show_count = parcel.readInt() < 0 ? null : Integer.valueOf(parcel.readInt());
        reststats.nb_orders = parcel.readInt() < 0 ? null : Integer.valueOf(parcel.readInt());
        return reststats;
    }

    /**
     * Reads a list: its shows, name, nullable is_public flag, description, int id and optional
     * owner.
     */
    private RestList readcom_lantatia_tvshowtime_model_RestList(Parcel parcel)
    {
        RestList restlist = new RestList();
        int size = parcel.readInt();
        ArrayList<RestShow> shows;
        if(size < 0)
        {
            shows = null;
        } else
        {
            shows = new ArrayList<>();
            for(int k = 0; k < size; k++)
                shows.add(parcel.readInt() == -1 ? null : readcom_lantatia_tvshowtime_model_RestShow(parcel));
        }
        restlist.shows = shows;
        restlist.name = parcel.readString();
        restlist.is_public = parcel.readInt() < 0 ? null : Boolean.valueOf(parcel.readInt() == 1);
        restlist.description = parcel.readString();
        restlist.id = parcel.readInt();
        // The list's user is read in full, and that user can hold further lists, so nesting
        // continues as deep as the written data.
        restlist.user = parcel.readInt() == -1 ? null : readcom_lantatia_tvshowtime_model_RestUser(parcel);
        return restlist;
    }

    /**
     * Reads a coupon whose amount is a nullable Integer, not a Float like the order amount, so it
     * is read with readInt after its marker.
     */
    private RestCoupon readcom_lantatia_tvshowtime_model_RestCoupon(Parcel parcel)
    {
        RestCoupon restcoupon = new RestCoupon();
        // An amount of 10 arrives as 1, 10. A null amount arrives as a lone -1, with the code
        // string following it.
        restcoupon.amount = parcel.readInt() < 0 ? null : Integer.valueOf(parcel.readInt());
        restcoupon.code = parcel.readString();
        restcoupon.description = parcel.readString();
        restcoupon.id = parcel.readInt();
        restcoupon.type = parcel.readString();
        return restcoupon;
    }

    /**
     * Reads a product thumbnail: an optional image, a marked option list and an int id.
     */
    private RestProductThumbnail readcom_lantatia_tvshowtime_model_RestProductThumbnail(Parcel parcel)
    {
        RestProductThumbnail restproductthumbnail = new RestProductThumbnail();
        // The image uses the same RestImage layout as product images and extended-content covers.
        restproductthumbnail.image = parcel.readInt() == -1 ? null : readcom_lantatia_tvshowtime_model_RestImage(parcel);
        int size = parcel.readInt();
        ArrayList<RestProductOption> options;
        if(size < 0)
        {
            options = null;
        } else
        {
            options = new ArrayList<>();
            for(int k = 0; k < size; k++)
                options.add(parcel.readInt() == -1 ? null : readcom_lantatia_tvshowtime_model_RestProductOption(parcel));
        }
        restproductthumbnail.options = options;
        restproductthumbnail.id = parcel.readInt();
        return restproductthumbnail;
    }

    /**
     * Reads a shipping address: thirteen strings and an int id around two marked values,
     * shipping_cost and is_default.
     */
    private RestUserAddress readcom_lantatia_tvshowtime_model_RestUserAddress(Parcel parcel)
    {
        RestUserAddress restuseraddress = new RestUserAddress();
        restuseraddress.country = parcel.readString();
        restuseraddress.first_line = parcel.readString();
        restuseraddress.city = parcel.readString();
        // shipping_cost is a nullable Float: a lone -1 when null, or 1 followed by readFloat.
        restuseraddress.shipping_cost = parcel.readInt() < 0 ? null : Float.valueOf(parcel.readFloat());
        // is_default is written through an explicit booleanValue test, but it still arrives as
        // marker 1 and then 0 or 1, so the usual Boolean read works.
        restuseraddress.is_default = parcel.readInt() < 0 ? null : Boolean.valueOf(parcel.readInt() == 1);
        restuseraddress.zip_code = parcel.readString();
        restuseraddress.second_line = parcel.readString();
        restuseraddress.country_iso_code = parcel.readString();
        restuseraddress.estimated_shipping_date = parcel.readString();
        restuseraddress.name = parcel.readString();
        restuseraddress.nickname = parcel.readString();
        restuseraddress.phone_number = parcel.readString();
        restuseraddress.id = parcel.readInt();
        restuseraddress.state = parcel.readString();
        restuseraddress.email = parcel.readString();
        restuseraddress.result = parcel.readString();
        restuseraddress.message = parcel.readString();
        return restuseraddress;
    }

    /**
     * Writes an order's fields in the exact sequence that
     * readcom_lantatia_tvshowtime_model_RestProductOrder consumes them. The flags value i is
     * passed down unchanged to every nested write.
     */
    private void writecom_lantatia_tvshowtime_model_RestProductOrder(RestProductOrder restproductorder, Parcel parcel, int i)
    {
        parcel.writeString(restproductorder.thumbnail);
        // A null amount writes only -1. Otherwise 1 is written, then the float. The reader's < 0
        // test relies on the present marker being non-negative.
        if(restproductorder.amount == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            parcel.writeFloat(restproductorder.amount);
        }
        // The product is written inline after its marker. Everything in
        // writecom_lantatia_tvshowtime_model_RestProduct lands between this marker and the
        // shipping_status marker.
        if(restproductorder.product == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            writecom_lantatia_tvshowtime_model_RestProduct(restproductorder.product, parcel, i);
        }
        // shipping_status follows the product's last value, its type string. Moving either one
        // would shift every later read.
        if(restproductorder.shipping_status == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            parcel.writeInt(restproductorder.shipping_status);
        }
        // writeSerializable records a null date as a null entry, so no separate marker is needed
        // here.
        parcel.writeSerializable(restproductorder.order_date);
        parcel.writeString(restproductorder.shipping_status_name);
        parcel.writeString(restproductorder.estimated_shipping_date);
        // A null options list writes -1 where the size would go. The reader treats any negative
        // size as a null list.
        if(restproductorder.options == null)
        {
            parcel.writeInt(-1);
        } else
        {
            // The size is written first, so the reader knows how many marked entries follow.
            parcel.writeInt(restproductorder.options.size());
            for(RestProductOption restproductoption : restproductorder.options)
            {
                // Null entries are written as -1 with no fields after them, so they keep their
                // position in the list.
                if(restproductoption == null)
                    parcel.writeInt(-1);
                else
                {
                    parcel.writeInt(1);
                    writecom_lantatia_tvshowtime_model_RestProductOption(restproductoption, parcel, i);
                }
            }
        }
        parcel.writeString(restproductorder.tracking_number);
        parcel.writeString(restproductorder.currency);
        // id is written as a bare int with no marker, matching the reader's single readInt.
        parcel.writeInt(restproductorder.id);
        // The address is written last among the nested objects, followed only by four strings.
        if(restproductorder.shipping_address == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            writecom_lantatia_tvshowtime_model_RestUserAddress(restproductorder.shipping_address, parcel, i);
        }
        parcel.writeString(restproductorder.carrier_name);
        parcel.writeString(restproductorder.tracking_url);
        parcel.writeString(restproductorder.result);
        parcel.writeString(restproductorder.message);
    }

    /**
     * Writes a product in the sequence that readcom_lantatia_tvshowtime_model_RestProduct reads
     * it. Each nullable value takes a marker, each list takes a size, and nested objects are
     * written recursively.
     */
    private void writecom_lantatia_tvshowtime_model_RestProduct(RestProduct restproduct, Parcel parcel, int i)
    {
        if(restproduct.nb_comments == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            parcel.writeInt(restproduct.nb_comments);
        }
        parcel.writeString(restproduct.shipping_info);
        if(restproduct.mean_rate == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            parcel.writeFloat(restproduct.mean_rate);
        }
        parcel.writeString(restproduct.description);
        // A Boolean is written as a marker plus 1 or 0: true becomes 1, 1, false becomes 1, 0, and
        // null becomes -1.
        if(restproduct.liked == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            parcel.writeInt(restproduct.liked ? 1 : 0);
        }
        parcel.writeString(restproduct.store_url);
        if(restproduct.cta == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            writecom_lantatia_tvshowtime_model_RestCta(restproduct.cta, parcel, i);
        }
        if(restproduct.nb_likes == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            parcel.writeInt(restproduct.nb_likes);
        }
        if(restproduct.price == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            parcel.writeFloat(restproduct.price);
        }
        parcel.writeString(restproduct.estimated_shipping_date);
        // The product's options use the same format as the order's options, written through the
        // same option writer.
        if(restproduct.options == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(restproduct.options.size());
            for(RestProductOption restproductoption : restproduct.options)
            {
                if(restproductoption == null)
                    parcel.writeInt(-1);
                else
                {
                    parcel.writeInt(1);
                    writecom_lantatia_tvshowtime_model_RestProductOption(restproductoption, parcel, i);
                }
            }
        }
        parcel.writeString(restproduct.max_shipping_date);
        // The list of lists is written as the outer size, then each inner list as its own size (or
        // -1), followed by marked options.
        if(restproduct.unavailable_options == null)
        {
            parcel.writeInt(-1);
        } else
        {
            // For [[a, b], []] this writes 2, then 2, 1, a, 1, b, then 0 for the empty inner list.
            parcel.writeInt(restproduct.unavailable_options.size());
            for(List<RestProductOption> list : restproduct.unavailable_options)
            {
                // A null inner list takes the place of its size with -1, which the reader's
                // innerSize < 0 test turns back into null.
                if(list == null)
                    parcel.writeInt(-1);
                else
                {
                    // The inner size is written even when it is 0, so an empty inner list comes
                    // back as empty rather than null.
                    parcel.writeInt(list.size());
                    for(RestProductOption restproductoption1 : list)
                    {
                        if(restproductoption1 == null)
                            parcel.writeInt(-1);
                        else
                        {
                            parcel.writeInt(1);
                            writecom_lantatia_tvshowtime_model_RestProductOption(restproductoption1, parcel, i);
                        }
                    }
                }
            }
        }
        // currency and id are strings written back to back with no markers, because writeString
        // carries null itself.
        parcel.writeString(restproduct.currency);
        parcel.writeString(restproduct.id);
        if(restproduct.commented == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            parcel.writeInt(restproduct.commented ? 1 : 0);
        }
        // Each like is written with its full user, so identical users in several likes are written
        // several times.
        if(restproduct.likes == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(restproduct.likes.size());
            for(RestLike restlike : restproduct.likes)
            {
                if(restlike == null)
                    parcel.writeInt(-1);
                else
                {
                    parcel.writeInt(1);
                    writecom_lantatia_tvshowtime_model_RestLike(restlike, parcel, i);
                }
            }
        }
        if(restproduct.images == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(restproduct.images.size());
            for(RestImage restimage : restproduct.images)
            {
                if(restimage == null)
                    parcel.writeInt(-1);
                else
                {
                    parcel.writeInt(1);
                    writecom_lantatia_tvshowtime_model_RestImage(restimage, parcel, i);
                }
            }
        }
        // thumbnail sits between the images and comments lists, and the reader expects it at
        // exactly that position.
        parcel.writeString(restproduct.thumbnail);
        if(restproduct.comments == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(restproduct.comments.size());
            for(RestComment restcomment : restproduct.comments)
            {
                if(restcomment == null)
                    parcel.writeInt(-1);
                else
                {
                    parcel.writeInt(1);
                    writecom_lantatia_tvshowtime_model_RestComment(restcomment, parcel, i);
                }
            }
        }
        // The coupon is written only when present, after a marker of 1.
        if(restproduct.coupon == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            writecom_lantatia_tvshowtime_model_RestCoupon(restproduct.coupon, parcel, i);
        }
        if(restproduct.shipping_cost == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            parcel.writeFloat(restproduct.shipping_cost);
        }
        if(restproduct.has_options == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            parcel.writeInt(restproduct.has_options ? 1 : 0);
        }
        if(restproduct.tax == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            parcel.writeFloat(restproduct.tax);
        }
        parcel.writeString(restproduct.min_shipping_date);
        parcel.writeString(restproduct.label);
        parcel.writeString(restproduct.html_description);
        // featured_text is the last string before the RestOrder block, so it marks where that
        // block starts in the stream.
        parcel.writeString(restproduct.featured_text);
        // The product's last order is a RestOrder and goes through its own wrapper.
        if(restproduct.last_order == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            // A new IdentityCollection is created for this call alone, so whatever it records
            // during this write is not shared with any other part of this parcel. The reader
            // likewise passes a new one.
            RestOrder$$Parcelable.write(restproduct.last_order, parcel, i, new IdentityCollection());
        }
        if(restproduct.normal_price == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            parcel.writeFloat(restproduct.normal_price);
        }
        // name is written after normal_price and before the thumbnail list, matching the reader's
        // order.
        parcel.writeString(restproduct.name);
        if(restproduct.thumbnails == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(restproduct.thumbnails.size());
            for(RestProductThumbnail restproductthumbnail : restproduct.thumbnails)
            {
                if(restproductthumbnail == null)
                    parcel.writeInt(-1);
                else
                {
                    parcel.writeInt(1);
                    writecom_lantatia_tvshowtime_model_RestProductThumbnail(restproductthumbnail, parcel, i);
                }
            }
        }
        if(restproduct.nb_rates == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            parcel.writeInt(restproduct.nb_rates);
        }
        if(restproduct.available_stock == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            parcel.writeInt(restproduct.available_stock);
        }
        // type is the product's last value. The order writer continues with shipping_status right
        // after it.
        parcel.writeString(restproduct.type);
    }

    /**
     * Writes the three call-to-action strings in the order the reader expects: background colour,
     * text, text colour.
     */
    private void writecom_lantatia_tvshowtime_model_RestCta(RestCta restcta, Parcel parcel, int i)
    {
        parcel.writeString(restcta.background_color);
        parcel.writeString(restcta.text);
        parcel.writeString(restcta.text_color);
    }

    /**
     * Writes an option's marked value list, then its name, its int id and its optional single
     * value.
     */
    private void writecom_lantatia_tvshowtime_model_RestProductOption(RestProductOption restproductoption, Parcel parcel, int i)
    {
        if(restproductoption.values == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(restproductoption.values.size());
            for(RestProductOptionValue restproductoptionvalue : restproductoption.values)
            {
                if(restproductoptionvalue == null)
                    parcel.writeInt(-1);
                else
                {
                    parcel.writeInt(1);
                    writecom_lantatia_tvshowtime_model_RestProductOptionValue(restproductoptionvalue, parcel, i);
                }
            }
        }
        parcel.writeString(restproductoption.name);
        parcel.writeInt(restproductoption.id);
        // The single value is written in full even if it is also one of the entries in values, so
        // it is stored twice.
        if(restproductoption.value == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            writecom_lantatia_tvshowtime_model_RestProductOptionValue(restproductoption.value, parcel, i);
        }
    }

    /**
     * Writes the value's int id with no marker, then three strings.
     */
    private void writecom_lantatia_tvshowtime_model_RestProductOptionValue(RestProductOptionValue restproductoptionvalue, Parcel parcel, int i)
    {
        parcel.writeInt(restproductoptionvalue.id);
        parcel.writeString(restproductoptionvalue.value);
        parcel.writeString(restproductoptionvalue.label1);
        parcel.writeString(restproductoptionvalue.label2);
    }

    /**
     * Writes a like's optional user, then its date as a serialized object.
     */
    private void writecom_lantatia_tvshowtime_model_RestLike(RestLike restlike, Parcel parcel, int i)
    {
        if(restlike.user == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            writecom_lantatia_tvshowtime_model_RestUser(restlike.user, parcel, i);
        }
        // The date goes last, so the reader finishes the whole user before calling
        // readSerializable.
        parcel.writeSerializable(restlike.like_date);
    }

    /**
     * Writes a user: four strings, then a mix of marked Booleans, marked nested objects,
     * size-prefixed lists, the int id and trailing strings.
     */
    private void writecom_lantatia_tvshowtime_model_RestUser(RestUser restuser, Parcel parcel, int i)
    {
        parcel.writeString(restuser.birthday);
        parcel.writeString(restuser.image);
        parcel.writeString(restuser.profile_privacy);
        parcel.writeString(restuser.gender);
        if(restuser.public_profile == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            parcel.writeInt(restuser.public_profile ? 1 : 0);
        }
        parcel.writeString(restuser.bio);
        if(restuser.all_images == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            writecom_lantatia_tvshowtime_model_RestUserImages(restuser.all_images, parcel, i);
        }
        parcel.writeString(restuser.cover);
        if(restuser.is_super_contributor == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            parcel.writeInt(restuser.is_super_contributor ? 1 : 0);
        }
        // The favourite character is written with its full show, which includes that show's
        // episodes.
        if(restuser.favorite_character == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            writecom_lantatia_tvshowtime_model_RestActor(restuser.favorite_character, parcel, i);
        }
        // Each show is written with its episodes, and each episode can write its own show, so the
        // output size grows with nesting depth.
        if(restuser.shows == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(restuser.shows.size());
            for(RestShow restshow : restuser.shows)
            {
                if(restshow == null)
                    parcel.writeInt(-1);
                else
                {
                    parcel.writeInt(1);
                    writecom_lantatia_tvshowtime_model_RestShow(restshow, parcel, i);
                }
            }
        }
        if(restuser.events_flush_interval == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            parcel.writeInt(restuser.events_flush_interval);
        }
        if(restuser.stats == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            writecom_lantatia_tvshowtime_model_RestStats(restuser.stats, parcel, i);
        }
        // Each list writes its own optional user in full, so a user reached through its lists is
        // written again.
        if(restuser.lists == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(restuser.lists.size());
            for(RestList restlist : restuser.lists)
            {
                if(restlist == null)
                    parcel.writeInt(-1);
                else
                {
                    parcel.writeInt(1);
                    writecom_lantatia_tvshowtime_model_RestList(restlist, parcel, i);
                }
            }
        }
        parcel.writeString(restuser.name);
        // The user id is a bare int and is placed between name and nb_friends_to_confirm.
        parcel.writeInt(restuser.id);
        if(restuser.nb_friends_to_confirm == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            parcel.writeInt(restuser.nb_friends_to_confirm);
        }
        parcel.writeString(restuser.type);
    }

    private void writecom_lantatia_tvshowtime_model_RestUserImages(RestUserImages restuserimages, Parcel parcel, int i)
    {
        parcel.writeString(restuserimages.small);
    }

    /**
     * Writes an actor's optional images, role and name, optional show, int id, two marked Integers
     * and one-word role.
     */
    private void writecom_lantatia_tvshowtime_model_RestActor(RestActor restactor, Parcel parcel, int i)
    {
        if(restactor.images == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            writecom_lantatia_tvshowtime_model_RestActorImages(restactor.images, parcel, i);
        }
        parcel.writeString(restactor.role);
        parcel.writeString(restactor.name);
        // The actor's show is written in full, including its episodes and their cast.
        if(restactor.show == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            writecom_lantatia_tvshowtime_model_RestShow(restactor.show, parcel, i);
        }
        parcel.writeInt(restactor.id);
        if(restactor.actor_id == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            parcel.writeInt(restactor.actor_id);
        }
        if(restactor.nb_votes == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            parcel.writeInt(restactor.nb_votes);
        }
        parcel.writeString(restactor.one_word_role);
    }

    private void writecom_lantatia_tvshowtime_model_RestActorImages(RestActorImages restactorimages, Parcel parcel, int i)
    {
        if(restactorimages.poster == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            writecom_lantatia_tvshowtime_model_RestActorImagePoster(restactorimages.poster, parcel, i);
        }
    }

    private void writecom_lantatia_tvshowtime_model_RestActorImagePoster(RestActorImagePoster restactorimageposter, Parcel parcel, int i)
    {
        parcel.writeString(restactorimageposter.small);
        parcel.writeString(restactorimageposter.medium);
    }

    /**
     * Writes a show's flags as marker-plus-0-or-1 pairs around its name, images, id and episode
     * list.
     */
    private void writecom_lantatia_tvshowtime_model_RestShow(RestShow restshow, Parcel parcel, int i)
    {
        if(restshow.archived == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            parcel.writeInt(restshow.archived ? 1 : 0);
        }
        parcel.writeString(restshow.name);
        if(restshow.all_images == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            writecom_lantatia_tvshowtime_model_RestImages(restshow.all_images, parcel, i);
        }
        parcel.writeInt(restshow.id);
        if(restshow.followed == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            parcel.writeInt(restshow.followed ? 1 : 0);
        }
        if(restshow.favorite == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            parcel.writeInt(restshow.favorite ? 1 : 0);
        }
        // Episodes are written with a size prefix and per-episode markers, so a null episode keeps
        // its position.
        if(restshow.episodes == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(restshow.episodes.size());
            for(RestEpisode restepisode : restshow.episodes)
            {
                if(restepisode == null)
                    parcel.writeInt(-1);
                else
                {
                    parcel.writeInt(1);
                    writecom_lantatia_tvshowtime_model_RestEpisode(restepisode, parcel, i);
                }
            }
        }
        if(restshow.for_later == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            parcel.writeInt(restshow.for_later ? 1 : 0);
        }
        parcel.writeString(restshow.type);
    }

    /**
     * Writes fanart and poster, each behind its own marker, so either can be absent on its own.
     */
    private void writecom_lantatia_tvshowtime_model_RestImages(RestImages restimages, Parcel parcel, int i)
    {
        if(restimages.fanart == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            writecom_lantatia_tvshowtime_model_RestImageFanart(restimages.fanart, parcel, i);
        }
        if(restimages.poster == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            writecom_lantatia_tvshowtime_model_RestImagePoster(restimages.poster, parcel, i);
        }
    }

    /**
     * Writes fanart as one string.
     */
    private void writecom_lantatia_tvshowtime_model_RestImageFanart(RestImageFanart restimagefanart, Parcel parcel, int i)
    {
        parcel.writeString(restimagefanart.very_big);
    }

    /**
     * Writes a poster as two strings, retina_small then large.
     */
    private void writecom_lantatia_tvshowtime_model_RestImagePoster(RestImagePoster restimageposter, Parcel parcel, int i)
    {
        parcel.writeString(restimageposter.retina_small);
        parcel.writeString(restimageposter.large);
    }

    /**
     * Writes an episode in the sequence the episode reader consumes it. Boxed values, nested
     * objects, lists and serialized dates are interleaved in a fixed order.
     */
    private void writecom_lantatia_tvshowtime_model_RestEpisode(RestEpisode restepisode, Parcel parcel, int i)
    {
        if(restepisode.nb_comments == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            parcel.writeInt(restepisode.nb_comments);
        }
        if(restepisode.mean_rate == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            parcel.writeFloat(restepisode.mean_rate);
        }
        if(restepisode.has_screencaps == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            parcel.writeInt(restepisode.has_screencaps ? 1 : 0);
        }
        parcel.writeString(restepisode.imdb_id);
        parcel.writeString(restepisode.tweet_id);
        // The episode's show is written in full, so an episode listed under a show carries another
        // copy of a show.
        if(restepisode.show == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            writecom_lantatia_tvshowtime_model_RestShow(restepisode.show, parcel, i);
        }
        parcel.writeString(restepisode.itunes_price);
        if(restepisode.absolute_number == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            parcel.writeInt(restepisode.absolute_number);
        }
        parcel.writeString(restepisode.trailer_medium_url);
        if(restepisode.seen == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            parcel.writeInt(restepisode.seen ? 1 : 0);
        }
        // Each clip is written with its comments, users, show and optional episode.
        if(restepisode.videoclips == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(restepisode.videoclips.size());
            for(RestVideoClip restvideoclip : restepisode.videoclips)
            {
                if(restvideoclip == null)
                    parcel.writeInt(-1);
                else
                {
                    parcel.writeInt(1);
                    writecom_lantatia_tvshowtime_model_RestVideoClip(restvideoclip, parcel, i);
                }
            }
        }
        parcel.writeString(restepisode.network);
        if(restepisode.quotes == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(restepisode.quotes.size());
            for(RestQuote restquote : restepisode.quotes)
            {
                if(restquote == null)
                    parcel.writeInt(-1);
                else
                {
                    parcel.writeInt(1);
                    writecom_lantatia_tvshowtime_model_RestQuote(restquote, parcel, i);
                }
            }
        }
        parcel.writeString(restepisode.trailer);
        if(restepisode.number == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            parcel.writeInt(restepisode.number);
        }
        // Cast members are written as full actors, including any show each one carries.
        if(restepisode.cast == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(restepisode.cast.size());
            for(RestActor restactor : restepisode.cast)
            {
                if(restactor == null)
                    parcel.writeInt(-1);
                else
                {
                    parcel.writeInt(1);
                    writecom_lantatia_tvshowtime_model_RestActor(restactor, parcel, i);
                }
            }
        }
        if(restepisode.file == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            writecom_lantatia_tvshowtime_model_RestFile(restepisode.file, parcel, i);
        }
        if(restepisode.nb_unread_comments == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            parcel.writeInt(restepisode.nb_unread_comments);
        }
        // last_comment_read_date is followed directly by the bare int id, so both must stay in
        // this order on both sides.
        parcel.writeSerializable(restepisode.last_comment_read_date);
        parcel.writeInt(restepisode.id);
        parcel.writeString(restepisode.air_time);
        parcel.writeString(restepisode.trailer_image);
        if(restepisode.voted_actor == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            writecom_lantatia_tvshowtime_model_RestActor(restepisode.voted_actor, parcel, i);
        }
        if(restepisode.displayed == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            parcel.writeInt(restepisode.displayed ? 1 : 0);
        }
        parcel.writeString(restepisode.overview);
        // The episode's comments go through the comment writer, which recurses into replies.
        if(restepisode.comments == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(restepisode.comments.size());
            for(RestComment restcomment : restepisode.comments)
            {
                if(restcomment == null)
                    parcel.writeInt(-1);
                else
                {
                    parcel.writeInt(1);
                    writecom_lantatia_tvshowtime_model_RestComment(restcomment, parcel, i);
                }
            }
        }
        parcel.writeString(restepisode.trailer_720p_url);
        if(restepisode.is_new == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            parcel.writeInt(restepisode.is_new ? 1 : 0);
        }
        parcel.writeString(restepisode.director);
        parcel.writeString(restepisode.fb_action_id);
        // Each meme is written with its captions keyed by int and its list of quote strings.
        if(restepisode.popular_memes == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(restepisode.popular_memes.size());
            for(RestFunImage restfunimage : restepisode.popular_memes)
            {
                if(restfunimage == null)
                    parcel.writeInt(-1);
                else
                {
                    parcel.writeInt(1);
                    writecom_lantatia_tvshowtime_model_RestFunImage(restfunimage, parcel, i);
                }
            }
        }
        if(restepisode.season_number == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            parcel.writeInt(restepisode.season_number);
        }
        if(restepisode.nb_friends_watching == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            parcel.writeInt(restepisode.nb_friends_watching);
        }
        if(restepisode.all_images == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            writecom_lantatia_tvshowtime_model_RestImages(restepisode.all_images, parcel, i);
        }
        if(restepisode.screencaps == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(restepisode.screencaps.size());
            for(RestScreencap restscreencap : restepisode.screencaps)
            {
                if(restscreencap == null)
                    parcel.writeInt(-1);
                else
                {
                    parcel.writeInt(1);
                    writecom_lantatia_tvshowtime_model_RestScreencap(restscreencap, parcel, i);
                }
            }
        }
        parcel.writeString(restepisode.url);
        // Tags are strings, so only the list takes a size or -1, and each string carries its own
        // null.
        if(restepisode.tags == null)
        {
            parcel.writeInt(-1);
        } else
        {
            // A list of three tags writes 3 and then three strings.
            parcel.writeInt(restepisode.tags.size());
            for(String tag : restepisode.tags)
                parcel.writeString(tag);
        }
        parcel.writeString(restepisode.air_date);
        parcel.writeString(restepisode.trailer_1080p_url);
        parcel.writeString(restepisode.itunes_url);
        if(restepisode.emotion == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            writecom_lantatia_tvshowtime_model_RestEmotion(restepisode.emotion, parcel, i);
        }
        if(restepisode.nb_viewers == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            parcel.writeInt(restepisode.nb_viewers);
        }
        parcel.writeString(restepisode.name);
        // seen_date is written as a serialized Date between name and writer.
        parcel.writeSerializable(restepisode.seen_date);
        parcel.writeString(restepisode.writer);
        parcel.writeString(restepisode.type);
    }

    /**
     * Writes a video clip. After its clip-specific fields it follows the same field sequence as
     * the comment writer, from total_comments onward, in its own code.
     */
    private void writecom_lantatia_tvshowtime_model_RestVideoClip(RestVideoClip restvideoclip, Parcel parcel, int i)
    {
        if(restvideoclip.duration == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            parcel.writeInt(restvideoclip.duration);
        }
        if(restvideoclip.nb_comments == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            parcel.writeInt(restvideoclip.nb_comments);
        }
        parcel.writeString(restvideoclip.thumbnail);
        if(restvideoclip.nb_views == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            parcel.writeInt(restvideoclip.nb_views);
        }
        // Comments on a clip are written in full, each with its replies and likes.
        if(restvideoclip.comments == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(restvideoclip.comments.size());
            for(RestComment restcomment : restvideoclip.comments)
            {
                if(restcomment == null)
                    parcel.writeInt(-1);
                else
                {
                    parcel.writeInt(1);
                    writecom_lantatia_tvshowtime_model_RestComment(restcomment, parcel, i);
                }
            }
        }
        if(restvideoclip.start_timestamp == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            parcel.writeInt(restvideoclip.start_timestamp);
        }
        parcel.writeString(restvideoclip.share_url);
        parcel.writeString(restvideoclip.name);
        if(restvideoclip.position == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            parcel.writeInt(restvideoclip.position);
        }
        parcel.writeString(restvideoclip.url);
        if(restvideoclip.total_comments == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            parcel.writeInt(restvideoclip.total_comments);
        }
        if(restvideoclip.image == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            writecom_lantatia_tvshowtime_model_RestMeme(restvideoclip.image, parcel, i);
        }
        if(restvideoclip.featured == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            parcel.writeInt(restvideoclip.featured ? 1 : 0);
        }
        if(restvideoclip.read == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            parcel.writeInt(restvideoclip.read ? 1 : 0);
        }
        if(restvideoclip.replied == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            parcel.writeInt(restvideoclip.replied ? 1 : 0);
        }
        if(restvideoclip.profile == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            writecom_lantatia_tvshowtime_model_RestUser(restvideoclip.profile, parcel, i);
        }
        if(restvideoclip.is_spoiler == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            parcel.writeInt(restvideoclip.is_spoiler ? 1 : 0);
        }
        if(restvideoclip.show == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            writecom_lantatia_tvshowtime_model_RestShow(restvideoclip.show, parcel, i);
        }
        // comment_date is serialized between the show and the episode, matching the reader's
        // position.
        parcel.writeSerializable(restvideoclip.comment_date);
        // An episode inside a clip is written in full and can list further clips, so the write
        // depth follows the data's nesting.
        if(restvideoclip.episode == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            writecom_lantatia_tvshowtime_model_RestEpisode(restvideoclip.episode, parcel, i);
        }
        if(restvideoclip.unappropriate_count == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            parcel.writeInt(restvideoclip.unappropriate_count);
        }
        parcel.writeString(restvideoclip.content);
        if(restvideoclip.extended_content == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            writecom_lantatia_tvshowtime_model_RestExtendedContent(restvideoclip.extended_content, parcel, i);
        }
        if(restvideoclip.spoiler_count == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            parcel.writeInt(restvideoclip.spoiler_count);
        }
        if(restvideoclip.liked == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            parcel.writeInt(restvideoclip.liked ? 1 : 0);
        }
        if(restvideoclip.nb_replies == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            parcel.writeInt(restvideoclip.nb_replies);
        }
        if(restvideoclip.nb_likes == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            parcel.writeInt(restvideoclip.nb_likes);
        }
        // Replies are written through the comment writer, each behind a marker.
        if(restvideoclip.replies == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(restvideoclip.replies.size());
            for(RestComment restcomment1 : restvideoclip.replies)
            {
                if(restcomment1 == null)
                    parcel.writeInt(-1);
                else
                {
                    parcel.writeInt(1);
                    writecom_lantatia_tvshowtime_model_RestComment(restcomment1, parcel, i);
                }
            }
        }
        parcel.writeString(restvideoclip.translation);
        if(restvideoclip.reported == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            parcel.writeInt(restvideoclip.reported ? 1 : 0);
        }
        if(restvideoclip.meme_id == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            parcel.writeInt(restvideoclip.meme_id);
        }
        parcel.writeString(restvideoclip.id);
        if(restvideoclip.user == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            writecom_lantatia_tvshowtime_model_RestUser(restvideoclip.user, parcel, i);
        }
        if(restvideoclip.likes == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(restvideoclip.likes.size());
            for(RestLike restlike : restvideoclip.likes)
            {
                if(restlike == null)
                    parcel.writeInt(-1);
                else
                {
                    parcel.writeInt(1);
                    writecom_lantatia_tvshowtime_model_RestLike(restlike, parcel, i);
                }
            }
        }
        parcel.writeString(restvideoclip.type);
    }

    /**
     * Writes a comment in the sequence readcom_lantatia_tvshowtime_model_RestComment expects.
     * Nested users, shows and episodes are written in full at each place they appear.
     */
    private void writecom_lantatia_tvshowtime_model_RestComment(RestComment restcomment, Parcel parcel, int i)
    {
        if(restcomment.total_comments == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            parcel.writeInt(restcomment.total_comments);
        }
        if(restcomment.image == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            writecom_lantatia_tvshowtime_model_RestMeme(restcomment.image, parcel, i);
        }
        if(restcomment.featured == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            parcel.writeInt(restcomment.featured ? 1 : 0);
        }
        if(restcomment.read == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            parcel.writeInt(restcomment.read ? 1 : 0);
        }
        if(restcomment.replied == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            parcel.writeInt(restcomment.replied ? 1 : 0);
        }
        if(restcomment.profile == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            writecom_lantatia_tvshowtime_model_RestUser(restcomment.profile, parcel, i);
        }
        if(restcomment.is_spoiler == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            parcel.writeInt(restcomment.is_spoiler ? 1 : 0);
        }
        if(restcomment.show == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            writecom_lantatia_tvshowtime_model_RestShow(restcomment.show, parcel, i);
        }
        parcel.writeSerializable(restcomment.comment_date);
        if(restcomment.episode == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            writecom_lantatia_tvshowtime_model_RestEpisode(restcomment.episode, parcel, i);
        }
        if(restcomment.unappropriate_count == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            parcel.writeInt(restcomment.unappropriate_count);
        }
        parcel.writeString(restcomment.content);
        if(restcomment.extended_content == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            writecom_lantatia_tvshowtime_model_RestExtendedContent(restcomment.extended_content, parcel, i);
        }
        if(restcomment.spoiler_count == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            parcel.writeInt(restcomment.spoiler_count);
        }
        if(restcomment.liked == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            parcel.writeInt(restcomment.liked ? 1 : 0);
        }
        if(restcomment.nb_replies == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            parcel.writeInt(restcomment.nb_replies);
        }
        if(restcomment.nb_likes == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            parcel.writeInt(restcomment.nb_likes);
        }
        // Replies recurse into this same method, so a thread n levels deep produces n nested
        // calls.
        if(restcomment.replies == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(restcomment.replies.size());
            // A null reply writes -1, and a present one writes 1 followed by every comment field.
            for(RestComment restcomment1 : restcomment.replies)
            {
                if(restcomment1 == null)
                    parcel.writeInt(-1);
                else
                {
                    parcel.writeInt(1);
                    writecom_lantatia_tvshowtime_model_RestComment(restcomment1, parcel, i);
                }
            }
        }
        parcel.writeString(restcomment.translation);
        if(restcomment.reported == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            parcel.writeInt(restcomment.reported ? 1 : 0);
        }
        if(restcomment.meme_id == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            parcel.writeInt(restcomment.meme_id);
        }
        parcel.writeString(restcomment.id);
        if(restcomment.user == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            writecom_lantatia_tvshowtime_model_RestUser(restcomment.user, parcel, i);
        }
        if(restcomment.likes == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(restcomment.likes.size());
            for(RestLike restlike : restcomment.likes)
            {
                if(restlike == null)
                    parcel.writeInt(-1);
                else
                {
                    parcel.writeInt(1);
                    writecom_lantatia_tvshowtime_model_RestLike(restlike, parcel, i);
                }
            }
        }
        parcel.writeString(restcomment.type);
    }

    /**
     * Writes a meme's four leading URL strings, its marked Float width, three more strings and its
     * marked Float height.
     */
    private void writecom_lantatia_tvshowtime_model_RestMeme(RestMeme restmeme, Parcel parcel, int i)
    {
        parcel.writeString(restmeme.clean_version_medium_url);
        parcel.writeString(restmeme.clean_version_small_url);
        parcel.writeString(restmeme.small_url);
        parcel.writeString(restmeme.clean_version_url);
        if(restmeme.width == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            parcel.writeFloat(restmeme.width);
        }
        parcel.writeString(restmeme.medium_url);
        parcel.writeString(restmeme.type);
        parcel.writeString(restmeme.url);
        if(restmeme.height == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            parcel.writeFloat(restmeme.height);
        }
    }

    /**
     * Writes extended content: two strings, a marked image, six strings and a marked recommended
     * show.
     */
    private void writecom_lantatia_tvshowtime_model_RestExtendedContent(RestExtendedContent restextendedcontent, Parcel parcel, int i)
    {
        parcel.writeString(restextendedcontent.cover);
        parcel.writeString(restextendedcontent.overview);
        if(restextendedcontent.cover_size == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            writecom_lantatia_tvshowtime_model_RestImage(restextendedcontent.cover_size, parcel, i);
        }
        parcel.writeString(restextendedcontent.logo);
        parcel.writeString(restextendedcontent.title);
        parcel.writeString(restextendedcontent.blog);
        parcel.writeString(restextendedcontent.value);
        parcel.writeString(restextendedcontent.attached_media);
        parcel.writeString(restextendedcontent.url);
        if(restextendedcontent.recommended_show == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            writecom_lantatia_tvshowtime_model_RestShow(restextendedcontent.recommended_show, parcel, i);
        }
    }

    /**
     * Writes an image's width and id as marked Integers, then its URL and its marked height.
     */
    private void writecom_lantatia_tvshowtime_model_RestImage(RestImage restimage, Parcel parcel, int i)
    {
        if(restimage.width == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            parcel.writeInt(restimage.width);
        }
        if(restimage.id == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            parcel.writeInt(restimage.id);
        }
        parcel.writeString(restimage.url);
        if(restimage.height == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            parcel.writeInt(restimage.height);
        }
    }

    /**
     * Writes a quote's marked start, then its text.
     */
    private void writecom_lantatia_tvshowtime_model_RestQuote(RestQuote restquote, Parcel parcel, int i)
    {
        if(restquote.start == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            parcel.writeInt(restquote.start);
        }
        parcel.writeString(restquote.text);
    }

    /**
     * Writes a file record: strings, marked Booleans and Integers, and a bare int id, in the
     * reader's order.
     */
    private void writecom_lantatia_tvshowtime_model_RestFile(RestFile restfile, Parcel parcel, int i)
    {
        parcel.writeString(restfile.remote_error_message);
        if(restfile.forced_download == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            parcel.writeInt(restfile.forced_download ? 1 : 0);
        }
        if(restfile.last_position == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            parcel.writeInt(restfile.last_position);
        }
        parcel.writeString(restfile.streaming_url);
        parcel.writeString(restfile.hls_url);
        if(restfile.duration == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            parcel.writeInt(restfile.duration);
        }
        if(restfile.state_flag == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            parcel.writeInt(restfile.state_flag);
        }
        parcel.writeString(restfile.filename);
        parcel.writeString(restfile.state_desc);
        parcel.writeString(restfile.download_url);
        if(restfile.progress == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            parcel.writeInt(restfile.progress);
        }
        parcel.writeInt(restfile.id);
        parcel.writeString(restfile.estimated_finish_time);
        parcel.writeString(restfile.remote_status_message);
    }

    /**
     * Writes a fun image's leading fields, then its keyed caption map, its marked height and its
     * quote strings.
     */
    private void writecom_lantatia_tvshowtime_model_RestFunImage(RestFunImage restfunimage, Parcel parcel, int i)
    {
        parcel.writeString(restfunimage.name);
        parcel.writeString(restfunimage.image);
        if(restfunimage.width == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            parcel.writeFloat(restfunimage.width);
        }
        parcel.writeString(restfunimage.id);
        if(restfunimage.position == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            parcel.writeInt(restfunimage.position);
        }
        parcel.writeString(restfunimage.type);
        // The captions field is read once into a local variable, so the null check and the loop
        // both use the same array.
        SparseArray<RestCaption> sparsearray = restfunimage.captions;
        if(sparsearray == null)
        {
            parcel.writeInt(-1);
        } else
        {
            // The entry count comes first. A null array writes -1 instead, and the reader turns
            // that back into null.
            parcel.writeInt(sparsearray.size());
            // Entries are walked by index. keyAt returns keys in ascending order, which lets the
            // reader use append.
            for(int j = 0; j < sparsearray.size(); j++)
            {
                // The key is written before the value's marker, so every entry is key, marker and
                // then the optional caption.
                parcel.writeInt(sparsearray.keyAt(j));
                // A null caption under a key writes only -1, and the reader stores null under the
                // same key.
                if(sparsearray.valueAt(j) == null)
                {
                    parcel.writeInt(-1);
                } else
                {
                    parcel.writeInt(1);
                    writecom_lantatia_tvshowtime_model_RestCaption(sparsearray.valueAt(j), parcel, i);
                }
            }

        }
        if(restfunimage.height == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            parcel.writeFloat(restfunimage.height);
        }
        if(restfunimage.quotes == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(restfunimage.quotes.size());
            for(String quote : restfunimage.quotes)
                parcel.writeString(quote);
        }
    }

    /**
     * Writes a caption's five marked numbers, its bare int id, text, marked stroke flag and font
     * name.
     */
    private void writecom_lantatia_tvshowtime_model_RestCaption(RestCaption restcaption, Parcel parcel, int i)
    {
        if(restcaption.text_size == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            parcel.writeFloat(restcaption.text_size);
        }
        if(restcaption.x == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            parcel.writeInt(restcaption.x);
        }
        if(restcaption.width_ratio == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            parcel.writeFloat(restcaption.width_ratio);
        }
        if(restcaption.height_ratio == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            parcel.writeFloat(restcaption.height_ratio);
        }
        if(restcaption.font_scale == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            parcel.writeFloat(restcaption.font_scale);
        }
        if(restcaption.y == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            parcel.writeInt(restcaption.y);
        }
        parcel.writeInt(restcaption.id);
        parcel.writeString(restcaption.text);
        // stroke is converted through an explicit booleanValue test, but the output is still 1
        // followed by 1 for true or 0 for false.
        if(restcaption.stroke == null)
        {
            parcel.writeInt(-1);
        } else
        {
            // l starts at 0 and becomes 1 only when stroke is true, giving the same value as the
            // ternary used elsewhere.
            int l = 0;
            if(restcaption.stroke.booleanValue())
                l = 1;
            parcel.writeInt(1);
            parcel.writeInt(l);
        }
        parcel.writeString(restcaption.font_name);
    }

    /**
     * Writes a screencap's cpt and timestamp markers, then the same image, caption and quote
     * layout as a fun image.
     */
    private void writecom_lantatia_tvshowtime_model_RestScreencap(RestScreencap restscreencap, Parcel parcel, int i)
    {
        if(restscreencap.cpt == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            parcel.writeInt(restscreencap.cpt);
        }
        if(restscreencap.timestamp == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            parcel.writeInt(restscreencap.timestamp);
        }
        parcel.writeString(restscreencap.image);
        if(restscreencap.width == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            parcel.writeFloat(restscreencap.width);
        }
        parcel.writeString(restscreencap.id);
        if(restscreencap.position == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            parcel.writeInt(restscreencap.position);
        }
        parcel.writeString(restscreencap.type);
        // The captions field is read into a local variable once, then written as count, followed
        // by key, marker and caption for each entry.
        SparseArray<RestCaption> sparsearray = restscreencap.captions;
        if(sparsearray == null)
        {
            parcel.writeInt(-1);
        } else
        {
            // An empty SparseArray writes 0 and no entries, and reads back as an empty array
            // rather than null.
            parcel.writeInt(sparsearray.size());
            for(int j = 0; j < sparsearray.size(); j++)
            {
                parcel.writeInt(sparsearray.keyAt(j));
                if(sparsearray.valueAt(j) == null)
                {
                    parcel.writeInt(-1);
                } else
                {
                    parcel.writeInt(1);
                    writecom_lantatia_tvshowtime_model_RestCaption(sparsearray.valueAt(j), parcel, i);
                }
            }

        }
        if(restscreencap.height == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            parcel.writeFloat(restscreencap.height);
        }
        if(restscreencap.quotes == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(restscreencap.quotes.size());
            for(String quote : restscreencap.quotes)
                parcel.writeString(quote);
        }
    }

    /**
     * Writes an emotion's marked times_felt, then its name and its bare int id.
     */
    private void writecom_lantatia_tvshowtime_model_RestEmotion(RestEmotion restemotion, Parcel parcel, int i)
    {
        if(restemotion.times_felt == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            parcel.writeInt(restemotion.times_felt);
        }
        parcel.writeString(restemotion.name);
        parcel.writeInt(restemotion.id);
    }

    /**
     * Writes sixteen counters, each as -1 or as 1 followed by the value, in the fixed order the
     * stats reader uses.
     */
    private void writecom_lantatia_tvshowtime_model_RestStats(RestStats reststats, Parcel parcel, int i)
    {
        if(reststats.nb_comments == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            parcel.writeInt(reststats.nb_comments);
        }
        if(reststats.nb_followers == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            parcel.writeInt(reststats.nb_followers);
        }
        if(reststats.nb_episodes_seen == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            parcel.writeInt(reststats.nb_episodes_seen);
        }
        if(reststats.nb_friends == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            parcel.writeInt(reststats.nb_friends);
        }
        if(reststats.nb_episodes_to_watch == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            parcel.writeInt(reststats.nb_episodes_to_watch);
        }
        if(reststats.time_spent == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            parcel.writeInt(reststats.time_spent);
        }
        if(reststats.nb_following == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            parcel.writeInt(reststats.nb_following);
        }
        if(reststats.nb_badges == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            parcel.writeInt(reststats.nb_badges);
        }
        if(reststats.nb_reviews == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            parcel.writeInt(reststats.nb_reviews);
        }
        if(reststats.score == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            parcel.writeInt(reststats.score);
        }
        if(reststats.nb_likes == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            parcel.writeInt(reststats.nb_likes);
        }
        if(reststats.nb_shows_followed == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            parcel.writeInt(reststats.nb_shows_followed);
        }
        if(reststats.nb_memes == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            parcel.writeInt(reststats.nb_memes);
        }
        if(reststats.nb_shows_to_watch == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            parcel.writeInt(reststats.nb_shows_to_watch);
        }
        if(reststats.most_recently_seen_show_count == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            parcel.writeInt(reststats.most_recently_seen_show_count);
        }
        if(reststats.nb_orders == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            parcel.writeInt(reststats.nb_orders);
        }
    }

    /**
     * Writes a list's marked shows, name, marked is_public flag, description, int id and marked
     * user.
     */
    private void writecom_lantatia_tvshowtime_model_RestList(RestList restlist, Parcel parcel, int i)
    {
        if(restlist.shows == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(restlist.shows.size());
            for(RestShow restshow : restlist.shows)
            {
                if(restshow == null)
                    parcel.writeInt(-1);
                else
                {
                    parcel.writeInt(1);
                    writecom_lantatia_tvshowtime_model_RestShow(restshow, parcel, i);
                }
            }
        }
        parcel.writeString(restlist.name);
        if(restlist.is_public == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            parcel.writeInt(restlist.is_public ? 1 : 0);
        }
        parcel.writeString(restlist.description);
        parcel.writeInt(restlist.id);
        // The list's user is written in full, and that user can write further lists, so nesting
        // continues as deep as the data goes.
        if(restlist.user == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            writecom_lantatia_tvshowtime_model_RestUser(restlist.user, parcel, i);
        }
    }

    /**
     * Writes a coupon's amount as a marked Integer, followed by code, description, int id and
     * type.
     */
    private void writecom_lantatia_tvshowtime_model_RestCoupon(RestCoupon restcoupon, Parcel parcel, int i)
    {
        if(restcoupon.amount == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            parcel.writeInt(restcoupon.amount);
        }
        parcel.writeString(restcoupon.code);
        parcel.writeString(restcoupon.description);
        parcel.writeInt(restcoupon.id);
        parcel.writeString(restcoupon.type);
    }

    /**
     * Writes a thumbnail's marked image, its option list and its bare int id.
     */
    private void writecom_lantatia_tvshowtime_model_RestProductThumbnail(RestProductThumbnail restproductthumbnail, Parcel parcel, int i)
    {
        if(restproductthumbnail.image == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            writecom_lantatia_tvshowtime_model_RestImage(restproductthumbnail.image, parcel, i);
        }
        if(restproductthumbnail.options == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(restproductthumbnail.options.size());
            for(RestProductOption restproductoption : restproductthumbnail.options)
            {
                if(restproductoption == null)
                    parcel.writeInt(-1);
                else
                {
                    parcel.writeInt(1);
                    writecom_lantatia_tvshowtime_model_RestProductOption(restproductoption, parcel, i);
                }
            }
        }
        parcel.writeInt(restproductthumbnail.id);
    }

    /**
     * Writes an address as strings, a marked Float shipping cost and a marked Boolean is_default,
     * with its bare int id placed before the last four strings.
     */
    private void writecom_lantatia_tvshowtime_model_RestUserAddress(RestUserAddress restuseraddress, Parcel parcel, int i)
    {
        parcel.writeString(restuseraddress.country);
        parcel.writeString(restuseraddress.first_line);
        parcel.writeString(restuseraddress.city);
        if(restuseraddress.shipping_cost == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            parcel.writeFloat(restuseraddress.shipping_cost);
        }
        if(restuseraddress.is_default == null)
        {
            parcel.writeInt(-1);
        } else
        {
            // l holds the 0 or 1 value for is_default and is written after the present marker.
            int l = 0;
            if(restuseraddress.is_default.booleanValue())
                l = 1;
            parcel.writeInt(1);
            parcel.writeInt(l);
        }
        parcel.writeString(restuseraddress.zip_code);
        parcel.writeString(restuseraddress.second_line);
        parcel.writeString(restuseraddress.country_iso_code);
        parcel.writeString(restuseraddress.estimated_shipping_date);
        parcel.writeString(restuseraddress.name);
        parcel.writeString(restuseraddress.nickname);
        parcel.writeString(restuseraddress.phone_number);
        parcel.writeInt(restuseraddress.id);
        parcel.writeString(restuseraddress.state);
        parcel.writeString(restuseraddress.email);
        parcel.writeString(restuseraddress.result);
        parcel.writeString(restuseraddress.message);
    }

    /**
     * Returns 0, which flags no special contents such as file descriptors in what this wrapper
     * writes.
     */
    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * Returns the wrapped order. It is null when the wrapper was built from a parcel whose top
     * marker was -1, or when a null order was wrapped.
     */
    @Override
    public RestProductOrder getParcel()
    {
        return restProductOrder$$0;
    }

    /**
     * Starts the write that the Parcel constructor undoes: a top-level marker, then the order's
     * full field sequence.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        // A null order writes only -1, so the parcel then holds a single int for this wrapper.
        if(restProductOrder$$0 == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            writecom_lantatia_tvshowtime_model_RestProductOrder(restProductOrder$$0, parcel, i);
        }
    }


}
