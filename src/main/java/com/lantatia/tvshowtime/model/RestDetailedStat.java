/*
 * Holds one statistic block: its name, a display type string, lock and data-sufficiency flags and
 * its dimensions, with helpers that classify the type for rendering.
 */
package com.lantatia.tvshowtime.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcel;

@Parcel
public class RestDetailedStat implements Serializable {

	public Boolean not_enough_data;
	public String name;
	public String type;
	public Boolean locked;
	public List<RestStatDimension> dimensions;

	/**
	 * Null dimensions give a fresh empty list on each call, so items added to it are not stored in
	 * the object.
	 */
	public List<RestStatDimension> getDimensions() {
		if (dimensions == null)
			return new ArrayList<RestStatDimension>();
		return dimensions;
	}

	public String getName() {
		return name;
	}

	public String getType() {
		return type;
	}

	/**
	 * A missing flag counts as enough data; only an explicit true gives false.
	 */
	public Boolean hasEnoughData() {
		return not_enough_data == null || !not_enough_data;
	}

	public boolean isBarDiagram() {
		return "bar-diagram".equals(getType());
	}

	public boolean isPieChart() {
		return "pie-chart".equals(getType());
	}

	public boolean isTable() {
		return "table".equals(getType());
	}

	public boolean isValue() {
		return "value".equals(getType());
	}

}
