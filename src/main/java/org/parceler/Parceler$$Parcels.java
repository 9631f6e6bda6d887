/*
 * Builds a lookup table from each model class to the factory that wraps its instances in that
 * class's parcelable wrapper, and exposes the table through the Repository contract. The
 * constructor fills the map once, so every entry exists from construction onward, and get hands
 * out the map field itself, so any change a caller makes to it is seen by every later caller of
 * the same instance. Lookups go by exact Class key: HashMap compares Class objects by identity, so
 * an instance of a subclass of a listed model finds no entry unless its own class is registered.
 */
package org.parceler;

import com.lantatia.tvshowtime.model.RestActor;
import com.lantatia.tvshowtime.model.RestActorImagePoster;
import com.lantatia.tvshowtime.model.RestActorImages;
import com.lantatia.tvshowtime.model.RestAd;
import com.lantatia.tvshowtime.model.RestAffiliation;
import com.lantatia.tvshowtime.model.RestArticle;
import com.lantatia.tvshowtime.model.RestBadge;
import com.lantatia.tvshowtime.model.RestCaption;
import com.lantatia.tvshowtime.model.RestCaptionableImage;
import com.lantatia.tvshowtime.model.RestCart;
import com.lantatia.tvshowtime.model.RestComment;
import com.lantatia.tvshowtime.model.RestCoupon;
import com.lantatia.tvshowtime.model.RestCta;
import com.lantatia.tvshowtime.model.RestDrive;
import com.lantatia.tvshowtime.model.RestEmotion;
import com.lantatia.tvshowtime.model.RestEpisode;
import com.lantatia.tvshowtime.model.RestEvent;
import com.lantatia.tvshowtime.model.RestExtendedContent;
import com.lantatia.tvshowtime.model.RestFile;
import com.lantatia.tvshowtime.model.RestFunImage;
import com.lantatia.tvshowtime.model.RestGif;
import com.lantatia.tvshowtime.model.RestGifs;
import com.lantatia.tvshowtime.model.RestImage;
import com.lantatia.tvshowtime.model.RestImageBanner;
import com.lantatia.tvshowtime.model.RestImageFanart;
import com.lantatia.tvshowtime.model.RestImagePoster;
import com.lantatia.tvshowtime.model.RestImageScreen;
import com.lantatia.tvshowtime.model.RestImages;
import com.lantatia.tvshowtime.model.RestLike;
import com.lantatia.tvshowtime.model.RestList;
import com.lantatia.tvshowtime.model.RestMedia;
import com.lantatia.tvshowtime.model.RestMeme;
import com.lantatia.tvshowtime.model.RestNotification;
import com.lantatia.tvshowtime.model.RestOrder;
import com.lantatia.tvshowtime.model.RestParams;
import com.lantatia.tvshowtime.model.RestPrivacy;
import com.lantatia.tvshowtime.model.RestProduct;
import com.lantatia.tvshowtime.model.RestProductCollection;
import com.lantatia.tvshowtime.model.RestProductCollectionList;
import com.lantatia.tvshowtime.model.RestProductOption;
import com.lantatia.tvshowtime.model.RestProductOptionValue;
import com.lantatia.tvshowtime.model.RestProductReview;
import com.lantatia.tvshowtime.model.RestProductThumbnail;
import com.lantatia.tvshowtime.model.RestQuote;
import com.lantatia.tvshowtime.model.RestRate;
import com.lantatia.tvshowtime.model.RestResponse;
import com.lantatia.tvshowtime.model.RestScreencap;
import com.lantatia.tvshowtime.model.RestSeason;
import com.lantatia.tvshowtime.model.RestSeasonStats;
import com.lantatia.tvshowtime.model.RestSeenEpisode;
import com.lantatia.tvshowtime.model.RestSeenSeason;
import com.lantatia.tvshowtime.model.RestShopSearchResults;
import com.lantatia.tvshowtime.model.RestShopSearchTerm;
import com.lantatia.tvshowtime.model.RestShow;
import com.lantatia.tvshowtime.model.RestSocialEvent;
import com.lantatia.tvshowtime.model.RestSource;
import com.lantatia.tvshowtime.model.RestStats;
import com.lantatia.tvshowtime.model.RestTag;
import com.lantatia.tvshowtime.model.RestTrackingFilter;
import com.lantatia.tvshowtime.model.RestTrackingFilters;
import com.lantatia.tvshowtime.model.RestTrackingProperty;
import com.lantatia.tvshowtime.model.RestUser;
import com.lantatia.tvshowtime.model.RestUserAddress;
import com.lantatia.tvshowtime.model.RestUserCountry;
import com.lantatia.tvshowtime.model.RestUserCreditCard;
import com.lantatia.tvshowtime.model.RestUserImages;
import com.lantatia.tvshowtime.model.RestVideo;
import com.lantatia.tvshowtime.model.RestVideoClip;
import com.lantatia.tvshowtime.model.RiffsyMedia;

import java.util.HashMap;
import java.util.Map;

/**
 * Uses the raw ParcelableFactory type, so the compiler does not tie a factory's type argument to
 * the key it is stored under. Callers that fetch a factory by class and pass it an object rely on
 * each entry pairing a model class with the factory for that same class, as every entry in the
 * constructor does, for example RestShow.class with the RestShow factory; a mismatched pair would
 * still compile and would fail with a ClassCastException only when buildParcelable receives the
 * wrong type.
 */
public class Parceler$$Parcels implements Repository<Parcels.ParcelableFactory> {
    /**
     * Keyed by Class and written only in the constructor here; HashMap is not synchronized, so
     * sharing this instance across threads without locking holds only while no caller writes
     * through the map returned by get. A class with no entry, or a null key, gives null from get
     * rather than an exception, so callers must treat null as no factory.
     */
    private final Map<Class, Parcels.ParcelableFactory> map = new HashMap<>();

    /**
     * Registers one factory per model class, sixty-nine entries, each under a distinct key, so no
     * put replaces an earlier one; if a later line reused a key, HashMap would keep only the last
     * factory. The order of the puts has no effect on lookups, since retrieval goes by key alone
     * and HashMap iteration does not follow insertion order. Adding a model means one more put
     * here pairing its class with its matching factory.
     */
    public Parceler$$Parcels() {
        // Each factory has no fields, so this single instance is shared by every lookup for its
        // class; the only per-call object is the wrapper that buildParcelable creates fresh each
        // time.
        map.put(RestFunImage.class, new Parceler$$Parcels$RestFunImage$$Parcelable$$0());
        map.put(RestCart.class, new Parceler$$Parcels$RestCart$$Parcelable$$0());
        map.put(RestActorImages.class, new Parceler$$Parcels$RestActorImages$$Parcelable$$0());
        map.put(RestActor.class, new Parceler$$Parcels$RestActor$$Parcelable$$0());
        map.put(RestArticle.class, new Parceler$$Parcels$RestArticle$$Parcelable$$0());
        map.put(RestGif.class, new Parceler$$Parcels$RestGif$$Parcelable$$0());
        map.put(RestMeme.class, new Parceler$$Parcels$RestMeme$$Parcelable$$0());
        map.put(RestShopSearchResults.class, new Parceler$$Parcels$RestShopSearchResults$$Parcelable$$0());
        map.put(RestAffiliation.class, new Parceler$$Parcels$RestAffiliation$$Parcelable$$0());
        map.put(RestScreencap.class, new Parceler$$Parcels$RestScreencap$$Parcelable$$0());
        map.put(RestCta.class, new Parceler$$Parcels$RestCta$$Parcelable$$0());
        map.put(RestTrackingFilter.class, new Parceler$$Parcels$RestTrackingFilter$$Parcelable$$0());
        map.put(RestVideo.class, new Parceler$$Parcels$RestVideo$$Parcelable$$0());
        map.put(RestSeenSeason.class, new Parceler$$Parcels$RestSeenSeason$$Parcelable$$0());
        map.put(RestEpisode.class, new Parceler$$Parcels$RestEpisode$$Parcelable$$0());
        map.put(RestStats.class, new Parceler$$Parcels$RestStats$$Parcelable$$0());
        map.put(RestDrive.class, new Parceler$$Parcels$RestDrive$$Parcelable$$0());
        map.put(RestProductCollectionList.class, new Parceler$$Parcels$RestProductCollectionList$$Parcelable$$0());
        map.put(RestCaption.class, new Parceler$$Parcels$RestCaption$$Parcelable$$0());
        map.put(RestFile.class, new Parceler$$Parcels$RestFile$$Parcelable$$0());
        map.put(RestParams.class, new Parceler$$Parcels$RestParams$$Parcelable$$0());
        map.put(RiffsyMedia.class, new Parceler$$Parcels$RiffsyMedia$$Parcelable$$0());
        map.put(RestImageScreen.class, new Parceler$$Parcels$RestImageScreen$$Parcelable$$0());
        map.put(RestImage.class, new Parceler$$Parcels$RestImage$$Parcelable$$0());
        map.put(RestList.class, new Parceler$$Parcels$RestList$$Parcelable$$0());
        map.put(RestNotification.class, new Parceler$$Parcels$RestNotification$$Parcelable$$0());
        map.put(RestShopSearchTerm.class, new Parceler$$Parcels$RestShopSearchTerm$$Parcelable$$0());
        map.put(RestRate.class, new Parceler$$Parcels$RestRate$$Parcelable$$0());
        map.put(RestActorImagePoster.class, new Parceler$$Parcels$RestActorImagePoster$$Parcelable$$0());
        map.put(RestProductReview.class, new Parceler$$Parcels$RestProductReview$$Parcelable$$0());
        map.put(RestGifs.class, new Parceler$$Parcels$RestGifs$$Parcelable$$0());
        map.put(RestExtendedContent.class, new Parceler$$Parcels$RestExtendedContent$$Parcelable$$0());
        map.put(RestUserAddress.class, new Parceler$$Parcels$RestUserAddress$$Parcelable$$0());
        map.put(RestSource.class, new Parceler$$Parcels$RestSource$$Parcelable$$0());
        map.put(RestOrder.class, new Parceler$$Parcels$RestOrder$$Parcelable$$0());
        map.put(RestUserCountry.class, new Parceler$$Parcels$RestUserCountry$$Parcelable$$0());
        map.put(RestProduct.class, new Parceler$$Parcels$RestProduct$$Parcelable$$0());
        map.put(RestVideoClip.class, new Parceler$$Parcels$RestVideoClip$$Parcelable$$0());
        map.put(RestAd.class, new Parceler$$Parcels$RestAd$$Parcelable$$0());
        map.put(RestImageFanart.class, new Parceler$$Parcels$RestImageFanart$$Parcelable$$0());
        map.put(RestTrackingFilters.class, new Parceler$$Parcels$RestTrackingFilters$$Parcelable$$0());
        map.put(RestImages.class, new Parceler$$Parcels$RestImages$$Parcelable$$0());
        map.put(RestImagePoster.class, new Parceler$$Parcels$RestImagePoster$$Parcelable$$0());
        map.put(RestEmotion.class, new Parceler$$Parcels$RestEmotion$$Parcelable$$0());
        map.put(RestProductOption.class, new Parceler$$Parcels$RestProductOption$$Parcelable$$0());
        map.put(RestQuote.class, new Parceler$$Parcels$RestQuote$$Parcelable$$0());
        map.put(RestUser.class, new Parceler$$Parcels$RestUser$$Parcelable$$0());
        map.put(RestUserCreditCard.class, new Parceler$$Parcels$RestUserCreditCard$$Parcelable$$0());
        map.put(RestSeenEpisode.class, new Parceler$$Parcels$RestSeenEpisode$$Parcelable$$0());
        map.put(RestEvent.class, new Parceler$$Parcels$RestEvent$$Parcelable$$0());
        map.put(RestLike.class, new Parceler$$Parcels$RestLike$$Parcelable$$0());
        map.put(RestProductCollection.class, new Parceler$$Parcels$RestProductCollection$$Parcelable$$0());
        map.put(RestTag.class, new Parceler$$Parcels$RestTag$$Parcelable$$0());
        map.put(RestProductThumbnail.class, new Parceler$$Parcels$RestProductThumbnail$$Parcelable$$0());
        map.put(RestImageBanner.class, new Parceler$$Parcels$RestImageBanner$$Parcelable$$0());
        map.put(RestBadge.class, new Parceler$$Parcels$RestBadge$$Parcelable$$0());
        map.put(RestMedia.class, new Parceler$$Parcels$RestMedia$$Parcelable$$0());
        map.put(RestSeason.class, new Parceler$$Parcels$RestSeason$$Parcelable$$0());
        map.put(RestTrackingProperty.class, new Parceler$$Parcels$RestTrackingProperty$$Parcelable$$0());
        map.put(RestCaptionableImage.class, new Parceler$$Parcels$RestCaptionableImage$$Parcelable$$0());
        map.put(RestSocialEvent.class, new Parceler$$Parcels$RestSocialEvent$$Parcelable$$0());
        map.put(RestShow.class, new Parceler$$Parcels$RestShow$$Parcelable$$0());
        map.put(RestCoupon.class, new Parceler$$Parcels$RestCoupon$$Parcelable$$0());
        map.put(RestResponse.class, new Parceler$$Parcels$RestResponse$$Parcelable$$0());
        map.put(RestComment.class, new Parceler$$Parcels$RestComment$$Parcelable$$0());
        map.put(RestPrivacy.class, new Parceler$$Parcels$RestPrivacy$$Parcelable$$0());
        map.put(RestUserImages.class, new Parceler$$Parcels$RestUserImages$$Parcelable$$0());
        map.put(RestSeasonStats.class, new Parceler$$Parcels$RestSeasonStats$$Parcelable$$0());
        // Last registration; after it the map holds sixty-nine entries, and since the constructor
        // is the only writer in this class, that count stays fixed unless a caller edits the map
        // returned by get.
        map.put(RestProductOptionValue.class, new Parceler$$Parcels$RestProductOptionValue$$Parcelable$$0());
    }

    /**
     * Returns the live map, not a copy, so entries put or removed through the result change this
     * repository for every caller; with the constructor's entries, get().get(RestEpisode.class)
     * yields the RestEpisode factory and get().get(String.class) yields null.
     */
    public Map<Class, Parcels.ParcelableFactory> get() {
        return map;
    }
}
