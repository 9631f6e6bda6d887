/*
 * Holds one sticker's data: its id, shortcut, full image and thumbnail, position, size, ratios,
 * rotation and flip flags, plus a separate uniqueId. `@Parcel` makes it passable through
 * RestSticker$$Parcelable, which sets the public fields directly and needs the no-argument
 * constructor. The getters for the flip flags, ratio and rotate replace null with false or 0f,
 * while the others return the raw field.
 */
package com.lantatia.tvshowtime.rest;

import com.lantatia.tvshowtime.model.RestImage;

import org.parceler.Parcel;

@Parcel
public class RestSticker {
	public int id;
	public String shortcut;
	public RestImage image;
	public RestImage thumbnail;
	public Integer x;
	public Integer y;
	public Float ratio;
	public Float rotate;
	public Boolean flip_horizontal;
	public Boolean flip_vertical;

	public Integer width;
	public Integer height;
	public Float widthRatio;
	public Float heightRatio;
	public int uniqueId;

	/**
	 * Used by RestSticker$$Parcelable when it reads a sticker, before it fills in the fields.
	 */
	public RestSticker() {
		super();
	}

	/**
	 * Leaves width, height, widthRatio and heightRatio null, and uniqueId 0.
	 */
	public RestSticker(int id, String shortcut, RestImage image, RestImage thumbnail, Integer x, Integer y, Float ratio,
			Float rotate, Boolean flip_horizontal, Boolean flip_vertical) {
		super();
		this.id = id;
		this.shortcut = shortcut;
		this.image = image;
		this.thumbnail = thumbnail;
		this.x = x;
		this.y = y;
		this.ratio = ratio;
		this.rotate = rotate;
		this.flip_horizontal = flip_horizontal;
		this.flip_vertical = flip_vertical;
	}

	/**
	 * Copies through the getters, so a null ratio, rotate or flip flag becomes 0f or false in the
	 * copy. The copy shares the same image objects. uniqueId is not copied, so the copy's uniqueId
	 * stays 0.
	 */
	public RestSticker(RestSticker s) {
		image = s.getImage();
		thumbnail = s.getThumbnail();
		shortcut = s.getShortcut();
		id = s.getId();
		x = s.getX();
		y = s.getY();
		width = s.getWidth();
		height = s.getHeight();
		ratio = s.getRatio();
		rotate = s.getRotate();
		flip_horizontal = s.getFlipHorizontal();
		flip_vertical = s.getFlipVertical();
		widthRatio = s.getWidthRatio();
		heightRatio = s.getHeightRatio();
	}

	public Integer getHeight() {
		return height;
	}

	public Float getHeightRatio() {
		return heightRatio;
	}

	public int getId() {
		return id;
	}

	public RestImage getImage() {
		return image;
	}

	/**
	 * Returns false for a null flag, so callers can unbox the result without a
	 * NullPointerException.
	 */
	public Boolean getFlipHorizontal() {
		if (flip_horizontal == null)
			return false;
		return flip_horizontal;
	}

	public Boolean getFlipVertical() {
		if (flip_vertical == null)
			return false;
		return flip_vertical;
	}

	public Float getRatio() {
		// Returns 0 for a null ratio. The same applies to rotate below.
		if (ratio == null)
			return 0f;
		return ratio;
	}

	public Float getRotate() {
		if (rotate == null)
			return 0f;
		return rotate;
	}

	public String getShortcut() {
		return shortcut;
	}

	public RestImage getThumbnail() {
		return thumbnail;
	}

	public int getUniqueId() {
		return uniqueId;
	}

	public Integer getWidth() {
		return width;
	}

	public Float getWidthRatio() {
		return widthRatio;
	}

	public Integer getX() {
		return x;
	}

	public Integer getY() {
		return y;
	}

	public void setFlipHorizontal(Boolean flipHorizontal) {
		flip_horizontal = flipHorizontal;
	}

	public void setFlipVertical(Boolean flipVertical) {
		flip_vertical = flipVertical;
	}

	/**
	 * Takes a primitive float, so this setter cannot set the field back to null. The same holds
	 * for `setWidthRatio`.
	 */
	public void setHeightRatio(float heightRatio) {
		this.heightRatio = heightRatio;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setImage(RestImage image) {
		this.image = image;
	}

	public void setRatio(Float ratio) {
		this.ratio = ratio;
	}

	public void setRotate(Float rotate) {
		this.rotate = rotate;
	}

	public void setShortcut(String shortcut) {
		this.shortcut = shortcut;
	}

	public void setThumbnail(RestImage thumbnail) {
		this.thumbnail = thumbnail;
	}

	public void setUniqueId(int uniqueId) {
		this.uniqueId = uniqueId;
	}

	public void setWidthRatio(float widthRatio) {
		this.widthRatio = widthRatio;
	}

	public void setX(Integer x) {
		this.x = x;
	}

	public void setY(Integer y) {
		this.y = y;
	}
}
