/*
 * Holds a duration in months, days, hours and minutes, set through public fields, and renders it
 * as lowercased text using localized unit words from string resources. The readable form shows
 * only non-zero months, days and hours, joined by commas or a localized "and", and can add a
 * caption line. The fixed form prints all three units, and the plain toString adds minutes.
 */
package com.lantatia.tvshowtime.helper;

import android.content.Context;

import com.lantatia.tvshowtime.R;

public class TimeSpent {

	public int	months;
	public int	days;
	public int	hours;
	public int	minutes;

	public TimeSpent() {
		super();
	}

	/**
	 * The singular word is used when a unit is below 2. For example, months 1, days 3, hours 0
	 * gives "1 <Month> <And> 3 <Days>" before lowercasing.
	 */
	public String toString(Context ctx, boolean addTitle)
	{
		String str = "";
		if(months > 0)
		{
			str += String.format("%d ", months);
			if(months < 2)
				str += ctx.getString(R.string.Month);
			else
				str += ctx.getString(R.string.Months);
		}
		if(days > 0)
		{
			if(months == 0)
				str += "";
			else if(hours == 0)
				str += String.format(" %s ", ctx.getString(R.string.And));
			else
				str += ", ";
			str += String.format("%d ", days);
			if(days < 2)
				str += ctx.getString(R.string.Day);
			else
				str += ctx.getString(R.string.Days);
		}
		if(hours > 0)
		{
			if(days == 0 && months == 0)
				str += "";
			else
				str += String.format(" %s ", ctx.getString(R.string.And));
			str += String.format("%d ", hours);
			if(hours < 2)
				str += ctx.getString(R.string.Hour);
			else
				str += ctx.getString(R.string.Hours);
		}
		// The caption only follows non-empty text, so an all-zero duration returns an empty
		// string.
		if(addTitle && !"".equals(str))
		{
			str += String.format("\n%s", ctx.getString(R.string.SpentWatchingSeries));
		}
		return str.toLowerCase();
	}

	public String toString(Context ctx)
	{
		return toString(ctx, true);
	}

	public String toDumbString(Context ctx) {
		String str = "";
		str += String.format("%d %s", months, ctx.getString(R.string.Months));
		str += String.format(" %d %s", days, ctx.getString(R.string.Days));
		str += String.format(" %d %s", hours, ctx.getString(R.string.Hours));
		return str.toLowerCase();
	}

	@Override
	public String toString()
	{
		return String.format("%d months %d days %d hours %d minutes", months, days, hours, minutes);
	}
}
