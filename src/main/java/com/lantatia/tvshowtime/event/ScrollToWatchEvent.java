/*
 * Carries an int count and an adapter Entry of RestEpisode.
 */
package com.lantatia.tvshowtime.event;

import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.model.RestEpisode;

public class ScrollToWatchEvent {

	public TZRecyclerAdapter.Entry<RestEpisode> newData;
	public int nbSeen;
	
	/**
	 * The count comes first in the argument list, then the entry; both are stored unchanged
	 * without checks.
	 */
	public ScrollToWatchEvent(int nbSeen, TZRecyclerAdapter.Entry<RestEpisode> newData) {
		this.nbSeen = nbSeen;
		this.newData = newData;
	}
	
	public int getNbSeen() {
		return nbSeen;
	}
	
	public TZRecyclerAdapter.Entry<RestEpisode> getNewData() {
		return newData;
	}
}
