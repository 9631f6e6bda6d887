/*
 * Holds one store product as Jackson reads it from JSON and as Parceler carries it in a Parcel.
 * Its getters replace absent values with defaults: 0 for prices and counts, "EUR" for currency, 1
 * for quantity and empty lists for collections. The user's choice for each option lives in that
 * RestProductOption's value, and computeThumbnail, updateOptionValuesAvailability, isValidOptions,
 * getSelectedOptionsString and sameOptions all read it. Other helpers format the shipping date
 * strings for the current locale and turn the numeric shipping status into localized text.
 * Equality and hashing depend only on id.
 */
package com.lantatia.tvshowtime.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import android.content.Context;
import android.util.SparseArray;

import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeObjects;
import com.lantatia.tvshowtime.helper.TZUtils;
import com.lantatia.tvshowtime.util.StringUtils;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.parceler.Parcel;

/**
 * Jackson reads the package-visible fields directly. The "type" property picks the JSON subtype,
 * and RestProduct is used when that property is absent. visible=true also passes the type value on
 * to the deserialized object.
 */
@Parcel
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NON_PRIVATE)
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "type", defaultImpl = RestProduct.class, visible = true)
@JsonTypeName("product")
public class RestProduct extends RestLCEntityObject implements Serializable {

    String id;

    String name;

    String description;

    String html_description;

    List<RestImage> images;

    RestImage image;

    String thumbnail;

    List<RestProductThumbnail> thumbnails;

    Float price;

    Float shipping_cost;

    Float tax;

    String currency;

    String featured_text;

    Integer quantity;

    String store_url;

    Boolean has_options;

    Integer available_stock;

    /**
     * Each inner list is one combination of option values that cannot be chosen together. A
     * one-element list marks that single value as unavailable whatever else is selected, as
     * updateOptionValuesAvailability applies it.
     */
    List<List<RestProductOption>> unavailable_options;

    List<RestProductOption> options;

    String estimated_shipping_date;

    String min_shipping_date;

    String max_shipping_date;

    Integer nb_rates;

    Float mean_rate;

    Float normal_price;

    Integer nb_orders;

    String label;

    String shipping_info;

    Boolean pre_order;

    RestCta cta;

    RestCoupon coupon;

    Integer shipping_status;

    String shipping_status_name;

    String tracking_number;

    String carrier_name;

    String tracking_url;

    RestOrder last_order;

    Boolean canceled;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUid() {
        // Joins PRODUCT's string form with the id, so a null id gives a uid ending in "null".
        return TVShowTimeObjects.PRODUCT.toString() + getId();
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getHtmlDescription() {
        return html_description;
    }

    public RestImage getImage() {
        return image;
    }

    public List<RestImage> getImages() {
        // When images is null the empty list returned is new and not stored, so anything added to
        // it is lost.
        return images != null ? images : new ArrayList<RestImage>();
    }

    public Float getPrice() {
        return price == null ? 0f : price;
    }

    public Float getTax() {
        return tax == null ? 0f : tax;
    }

    public Float getShippingCost() {
        return shipping_cost == null ? 0f : shipping_cost;
    }

    public Float getRoundedPrice() {
        return TZUtils.roundPrice(getPrice());
    }

    public Float getRoundedTax() {
        return TZUtils.roundPrice(getTax());
    }

    public Float getTotalPriceWithoutShipping() {
        // The sum is rounded once, so it can differ from getRoundedPrice() plus getRoundedTax();
        // absent price or tax counts as 0.
        return TZUtils.roundPrice(getPrice() + getTax());
    }

    public String getCurrency() {
        return currency == null ? "EUR" : currency;
    }

    public String getStoreUrl() {
        return store_url;
    }

    public List<RestProductOption> getOptions() {
        return options != null ? options : new ArrayList<RestProductOption>();
    }

    public void setOptions(List<RestProductOption> options) {
        this.options = options;
    }

    public Boolean hasOptions() {
        // An explicit has_options from the server wins. Only when it is absent is the answer
        // inferred from a non-empty options list.
        return has_options == null ? !getOptions().isEmpty() : has_options;
    }

    public Integer getAvailableStock() {
        return available_stock == null ? 0 : available_stock;
    }

    public Boolean isAvailable() {
        // A missing stock counts as 0, so the product is then reported unavailable.
        return getAvailableStock() > 0;
    }

    public List<List<RestProductOption>> getUnavailableOptions() {
        return unavailable_options != null ? unavailable_options : new ArrayList<List<RestProductOption>>();
    }

    public List<RestProductOption> getSelectedOptions() {
        // Builds a new list from each option's toSelectedOption result; the product's own options
        // are left unchanged.
        List<RestProductOption> options = new ArrayList<>();
        for (RestProductOption option : getOptions()) {
            options.add(option.toSelectedOption());
        }
        return options;
    }

    /**
     * Joins the chosen values with " / " and skips options with no value. For example, Red, none
     * and XL give "Red / XL", and no selection at all gives "".
     */
    public String getSelectedOptionsString() {
        boolean first = true;
        String title = "";
        for (int i = 0; i < getOptions().size(); i++) {
            RestProductOption option = getOptions().get(i);
            if (option.getValue() != null) {
                if (!first) {
                    title += " / ";
                }
                title += option.getValue().toString();
                first = false;
            }
        }
        return title;
    }

    public List<RestProductThumbnail> getThumbnails() {
        return thumbnails == null ? new ArrayList<RestProductThumbnail>() : thumbnails;
    }

    public String computeThumbnail() {
        // Maps each selected option id to its chosen value, ignoring options that have nothing
        // chosen yet.
        SparseArray<RestProductOptionValue> selectedValues = new SparseArray<>();
        for (RestProductOption productOption : getOptions()) {
            if (productOption.getValue() != null)
                selectedValues.put(productOption.getId(), productOption.getValue());
        }
        // A thumbnail matches when every one of its options has the same value as the selection
        for (RestProductThumbnail thumbnail : getThumbnails()) {
            // Each thumbnail whose option values all match the selection overwrites the field, so
            // the last matching thumbnail wins.
            boolean valid = true;
            for (RestProductOption option : thumbnail.getOptions()) {
                // An option that is missing from the selection, or has a different value, sets
                // valid to false. The valid && guard then keeps it false for the thumbnail's
                // remaining options.
                if (selectedValues.indexOfKey(option.getId()) >= 0) {
                    RestProductOptionValue value = selectedValues.get(option.getId());
                    if (valid && option.getValue().equals(value))
                        continue;
                }
                valid = false;
            }
            if (valid) {
                this.thumbnail = thumbnail.getImage().getUrl();
            }
        }
        // The fallback is used only when nothing matched and the field held no earlier value:
        // first the first thumbnail's image, then the first product image, otherwise null.
        if (this.thumbnail == null) {
            if (!getThumbnails().isEmpty())
                this.thumbnail = getThumbnails().get(0).getImage().getUrl();
            else if (!getImages().isEmpty())
                this.thumbnail = getImages().get(0).getUrl();
        }
        return this.thumbnail;
    }

    /**
     * Unlike computeThumbnail, this never matches options. It returns the stored thumbnail or the
     * first image URL, and null when there are neither.
     */
    public String getThumbnail() {
        if (thumbnail != null)
            return thumbnail;
        else if (getImages().size() > 0)
            return getImages().get(0).getUrl();
        return null;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void updateOptionValuesAvailability() {
        // Every value is made available again first, so repeated calls reflect only the current
        // selection.
        for (RestProductOption option : getOptions()) {
            for (RestProductOptionValue value : option.getValues()) {
                value.setAvailable(true);
            }
        }
        SparseArray<RestProductOptionValue> selectedValues = new SparseArray<>();
        for (RestProductOption productOption : getOptions()) {
            if (productOption.getValue() != null)
                selectedValues.put(productOption.getId(), productOption.getValue());
        }
        for (List<RestProductOption> options : getUnavailableOptions()) {
            // This lookup is keyed by value id, unlike selectedValues, which is keyed by option
            // id.
            SparseArray<RestProductOptionValue> unavailableValues = new SparseArray<>();
            for (RestProductOption option : options) {
                if (option.getValue() != null)
                    unavailableValues.put(option.getValue().getId(), option.getValue());
            }
            if (options.size() == 1) {
                RestProductOption option = options.get(0);
                for (RestProductOption productOption : getOptions()) {
                    // A one-element combination disables that option's value whatever is selected;
                    // the option is matched using RestProductOption.equals.
                    if (productOption.equals(option)) {
                        for (RestProductOptionValue value : productOption.getValues()) {
                            if (value.equals(option.getValue()))
                                value.setAvailable(false);
                        }
                    }
                }
            } else {
                // The combination only matters if one of its values is currently selected
                boolean isUnavailable = false;
                for (RestProductOption option : options) {
                    RestProductOptionValue value = selectedValues.get(option.getId());
                    // The combination applies once any option's selected value is one of its
                    // values.
                    if (value != null && unavailableValues.get(value.getId()) != null) {
                        isUnavailable = true;
                    }
                }
                if (isUnavailable) {
                    for (RestProductOption productOption : getOptions()) {
                        for (RestProductOptionValue value : productOption.getValues()) {
                            if (unavailableValues.get(value.getId()) != null) {
                                // Every value in the combination except the one currently chosen
                                // for its option is disabled. For example, with {Red, XL} and Red
                                // selected, XL becomes unavailable and Red stays available.
                                if (!value.equals(productOption.getValue()))
                                    value.setAvailable(false);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Parses a year-month-day string and formats it as a medium date in the device locale. Any
     * failure, including a null input, falls back to formatMonth.
     */
    private String formatDate(String date) {
        try {
            Date d = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(date);
            return DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault()).format(d);
        } catch (Exception e) {
            e.printStackTrace();
            return formatMonth(date);
        }
    }

    /**
     * Turns a year-month string into the full month name and year in the device locale. If that
     * also fails, the raw input is returned unchanged, so null stays null.
     */
    private String formatMonth(String date) {
        try {
            Date d = new SimpleDateFormat("yyyy-MM", Locale.ENGLISH).parse(date);
            return new SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(d);
        } catch (Exception e) {
            e.printStackTrace();
            return date;
        }
    }

    public String getEstimatedShippingDate() {
        return formatDate(estimated_shipping_date);
    }

    public void setEstimatedShippingDate(String estimated_shipping_date) {
        this.estimated_shipping_date = estimated_shipping_date;
    }

    public String getEstimatedShippingMonth() {
        return formatMonth(estimated_shipping_date);
    }

    public Boolean isValidOptions() {
        // True only when every option has a chosen value, and true when the product has no
        // options.
        for (RestProductOption option : getOptions()) {
            if (option.getValue() == null)
                return false;
        }
        return true;
    }

    public RestCta getCta() {
        return cta;
    }

    public String getLabel() {
        return label;
    }

    public RestOrder getLastOrder() {
        return last_order;
    }

    public Float getNormalPrice() {
        return normal_price;
    }

    public String getShippingInfo() {
        // An empty string is treated the same as a missing one and returned as null.
        return StringUtils.isNullOrEmpty(shipping_info) ? null : shipping_info;
    }

    public Boolean isPreOrder() {
        return pre_order == null ? false : pre_order;
    }

    public String getMinShippingDate() {
        return formatDate(min_shipping_date);
    }

    public String getMaxShippingDate() {
        return formatDate(max_shipping_date);
    }

    public RestCoupon getCoupon() {
        return coupon;
    }

    public Float getMeanRate() {
        return mean_rate == null ? 0 : mean_rate;
    }

    public Integer getNbRates() {
        return nb_rates == null ? 0 : nb_rates;
    }

    public Integer getNbOrders() {
        return nb_orders == null ? 0 : nb_orders;
    }

    public String getFeaturedText() {
        return featured_text;
    }

    public Integer getQuantity() {
        return quantity == null ? 1 : quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public Integer getShippingStatus() {
        return shipping_status == null ? 0 : shipping_status;
    }

    public String getShippingStatusName() {
        return shipping_status_name;
    }

    public String getShippingStatusName(Context context) {
        // Canceled takes precedence over any status code. Status 30 and above is tested before 20
        // because the ranges overlap: 20 to 29 means sent. The carrier text is used only when both
        // the carrier and the tracking number are present. Codes that match no branch fall back to
        // the server's status name, for example 25 with a carrier gives
        // SentViaCarrierNameAndNumber.
        if (isCanceled()) {
            return context.getString(R.string.Canceled);
        } else if (getShippingStatus() == 1) {
            return context.getString(R.string.ProductOrdered);
        } else if (getShippingStatus() >= 5 && getShippingStatus() <= 10) {
            return context.getString(R.string.PreparingProduct);
        } else if (getShippingStatus() >= 30) {
            if (StringUtils.isNullOrEmpty(getCarrierName()) || StringUtils.isNullOrEmpty(getTrackingNumber()))
                return context.getString(R.string.Delivered);
            else
                return context.getString(R.string.DeliveredViaCarrierNameAndNumber, getCarrierName(), getTrackingNumber());
        } else if (getShippingStatus() >= 20) {
            if (StringUtils.isNullOrEmpty(getCarrierName()) || StringUtils.isNullOrEmpty(getTrackingNumber()))
                return context.getString(R.string.Sent);
            else
                return context.getString(R.string.SentViaCarrierNameAndNumber, getCarrierName(), getTrackingNumber());
        } else {
            return getShippingStatusName();
        }
    }

    public String getSimpleShippingStatusName(Context context) {
        // Follows the same status ladder as the Context overload but never includes carrier
        // details.
        if (isCanceled()) {
            return context.getString(R.string.Canceled);
        } else if (getShippingStatus() == 1) {
            return context.getString(R.string.Ordered);
        } else if (getShippingStatus() >= 5 && getShippingStatus() <= 10) {
            return context.getString(R.string.Preparing);
        } else if (getShippingStatus() >= 30) {
            return context.getString(R.string.Delivered);
        } else if (getShippingStatus() >= 20) {
            return context.getString(R.string.Sent);
        } else {
            return getShippingStatusName();
        }
    }

    public void setShippingAddress(RestUserAddress address) {
        // Only the address's estimated shipping date is copied into this product.
        this.estimated_shipping_date = address.getEstimatedShippingDate();
    }

    public Boolean isShipped() {
        // Counts any status of 20 or more, so delivered products count as shipped too.
        return getShippingStatus() >= 20;
    }

    public Boolean isDelivered() {
        // True only for exactly 30, while the status-name methods treat any value of 30 or more as
        // delivered.
        return 30 == getShippingStatus();
    }

    public Boolean isCanceled() {
        return canceled == null ? false : canceled;
    }

    public String getTrackingNumber() {
        return tracking_number;
    }

    public String getCarrierName() {
        return carrier_name;
    }

    public String getTrackingUrl() {
        return tracking_url;
    }

    @Override
    public String toString() {
        return String.format("product-%s : %s", getId(), getName());
    }

    @Override
    public boolean equals(Object o) {
        // Two products are equal when their ids are equal; this product's id must be non-null for
        // the comparison.
        if (o != null && o instanceof RestProduct) {
            return getId().equals(((RestProduct)o).getId());
        }
        return super.equals(o);
    }

    public boolean sameOptions(RestProduct product) {
        // Each non-null option here needs some option in the other product with sameValue. Only
        // this product's options drive the loop, so when this list is empty the result is true,
        // and options that only the other product has are not checked.
        if (product == null) return false;
        if (getOptions().isEmpty() && product.getOptions().isEmpty()) return true;
        boolean same = true;
        for (RestProductOption option : getOptions()) {
            if (option == null) continue;
            boolean sameOption = false;
            for (RestProductOption other : product.getOptions()) {
                if (other == null) continue;
                if (option.sameValue(other)) {
                    sameOption = true;
                }
            }
            same = sameOption;
            if (!same) break;
        }
        return same;
    }

    @Override
    public int hashCode() {
        // The id is parsed as a base-10 int, so id "42" hashes to 42. A non-numeric id throws
        // NumberFormatException. Equal ids give equal hashes, which matches equals.
        return Integer.parseInt(getId());
    }
}
