/*
 * A single like: the user who gave it and when. Equality compares only the user.
 */
package com.lantatia.tvshowtime.model;

import java.io.Serializable;
import java.util.Date;

import org.parceler.Parcel;

@Parcel
public class RestLike implements Serializable {
	public RestUser user;
	public Date like_date;
	
	public RestLike() {
		super();
	}
	
	public RestLike(RestUser user) {
		super();
		this.user = user;
	}

	@Override
	public boolean equals(Object o) {
		// Any object that is not a RestLike falls back to Object identity equality, which is false
		// for null or other types.
		if (o == null || !(o instanceof RestLike))
			return super.equals(o);
		// The date is ignored, so two likes from equal users are equal.
		return getUser().equals(((RestLike) o).getUser());
	}
	
	public RestUser getUser() {
		return user;
	}
}
