/*
 * Holds one ad's content, header and button fields and provides null-safe accessors and an
 * id-based equality. Jackson chooses this type when an object's "type" property is "ad", and also
 * by default. visible = true keeps that property so it is also bound as data. Parceler handles the
 * type for Android parcels.
 */
package com.lantatia.tvshowtime.model;

import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.lantatia.tvshowtime.constant.AppObjects;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcel;

@Parcel
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, defaultImpl = RestAd.class, property = "type", visible = true)
@JsonTypeName("ad")
public class RestAd extends RestLCEntityObject implements Serializable {

	public String id;
	public String title;
	public String description;
	public String data;
	public Boolean internal;
	public String comment;
	public String header_title;
	public String header_subtitle;
	public String header_image;
	public String button_color;
	public String button_type;
	public String button_image;
	public String button_title;
	public String url;
	public String share_url;
	public String date;
	public RestImage image;
	public Integer nb_products;
	public List<RestProduct> products;

	@Override
	public boolean equals(Object o) {
		// Two ads are equal when their ids match, and an ad with no id equals only itself;
		// anything that is not a RestAd is judged by the parent's equals.
		if (o != null && o instanceof RestAd) {
			return this.getId() == null ? this == o : this.getId().equals(((RestAd) o).getId());
		} else {
			return super.equals(o);
		}
	}

	public String getButtonColor() {
		return button_color;
	}

	public String getButtonImage() {
		return button_image;
	}

	public String getButtonTitle() {
		return button_title;
	}

	public String getButtonType() {
		return button_type;
	}

	public String getComment() {
		return comment;
	}


	public String getData() {
		return data;
	}

	
	public String getDate() {
		return date;
	}

	
	public String getDescription() {
		return description;
	}

	
	public String getHeaderImage() {
		return header_image;
	}

	
	public String getHeaderSubtitle() {
		return header_subtitle;
	}

	
	public String getHeaderTitle() {
		return header_title;
	}

	
	public Integer getNbProducts() {
		// A missing product count reads as 0.
		return nb_products == null ? 0 : nb_products;
	}

	public List<RestProduct> getProducts() {
		// When products is null, a new empty list is returned on each call, so items added to it
		// are not kept on the ad.
		return products == null ? new ArrayList<RestProduct>() : products;
	}

	public String getId() {
		return id;
	}

	
	public RestImage getImage() {
		return image;
	}

	
	public String getShareUrl() {
		return share_url;
	}

	
	public String getTitle() {
		return title;
	}

	
	public String getUid() {
		// The id is appended to the AD constant's text; a null id becomes the text "null".
		return AppObjects.AD.toString() + getId();
	}

	
	public String getUrl() {
		return url;
	}

	public boolean isDownloadButton() {
		// The literal is compared first, so a null button type gives false here and in the other
		// button checks.
		return "download".equals(getButtonType());
	}

	public boolean isFacebookLikeButton() {
		return "facebook-like".equals(getButtonType());
	}

	
	public Boolean isInternal() {
		// Null counts as not internal.
		return internal != null ? internal : false;
	}

	public boolean isShareButton() {
		return "share".equals(getButtonType());
	}

	public void setId(String id) {
		this.id = id;
	}

	@Override
	public String toString() {
		// An id of "42" gives "ad-42", and a null id gives "ad-null".
		return String.format("ad-%s", getId());
	}


}
