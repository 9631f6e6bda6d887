/*
 * Sets a tab to one of three filters: all, followed users, or one language. Each builder method
 * resets the other two filters and the title fields, so only one filter is active at a time. Each
 * returns this so it can be chained.
 */
package com.lantatia.tvshowtime.fragment;

import android.content.Context;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.constant.AppLang;

public abstract class AbstractTabbedFragment extends AbstractTabFragment {

	public Boolean all = false;
	public Boolean friends = false;
	public String lang = null;

	public AbstractTabbedFragment all() {
		this.title = null;
		this.titleRes = R.string.All;
		this.all = true;
		this.friends = false;
		this.lang = null;
		return this;
	}

	public AbstractTabbedFragment friends() {
		this.title = null;
		this.titleRes = R.string.Following;
		this.all = false;
		this.friends = true;
		this.lang = null;
		return this;
	}

	public String getLang() {
		return lang;
	}

	/**
	 * Gives the friends filter as an integer: 1 when set, 0 otherwise.
	 */
	public int getOnlyFriends() {
		return friends ? 1 : 0;
	}

	/**
	 * A null Boolean counts as false here, and likewise in isFriends.
	 */
	public Boolean isAll() {
		return all == null ? false : all;
	}

	public Boolean isFriends() {
		return friends == null ? false : friends;
	}

	public Boolean isLang() {
		return lang == null;
	}

	/**
	 * Uses the index into R.array.locale as the tab title. FR, ES, IT, PT and DE map to 1 through
	 * 5, and any other or null lang maps to 0. For example, "ES" matches AppLang.TYPE.ES's string
	 * form and takes entry 2.
	 */
	public AbstractTabbedFragment lang(Context context, String lang) {
		if (AppLang.TYPE.FR.toString().equals(lang))
			this.title = context.getResources().getStringArray(R.array.locale)[1];
		else if (AppLang.TYPE.ES.toString().equals(lang))
			this.title = context.getResources().getStringArray(R.array.locale)[2];
		else if (AppLang.TYPE.IT.toString().equals(lang))
			this.title = context.getResources().getStringArray(R.array.locale)[3];
		else if (AppLang.TYPE.PT.toString().equals(lang))
			this.title = context.getResources().getStringArray(R.array.locale)[4];
		else if (AppLang.TYPE.DE.toString().equals(lang))
			this.title = context.getResources().getStringArray(R.array.locale)[5];
		else
			this.title = context.getResources().getStringArray(R.array.locale)[0];
		// Clearing titleRes leaves getTitle to return the literal title set above.
		this.titleRes = 0;
		this.all = false;
		this.friends = false;
		this.lang = lang;
		return this;
	}

}
