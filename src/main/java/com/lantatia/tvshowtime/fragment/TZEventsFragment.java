/*
 * Records event names in a per-instance set, where repeated adds keep a single entry, and answers
 * whether a given name was recorded.
 */
package com.lantatia.tvshowtime.fragment;

import java.util.HashSet;

import org.androidannotations.annotations.EFragment;

@EFragment
public abstract class TZEventsFragment extends TZSupportFragment implements
		IEventsFragment {
	private HashSet<String> events = new HashSet<String>();

	@Override
	public void addEvent(String event) {
		events.add(event);
	}
	
	@Override
	public boolean containsEvent(String event) {
		return events.contains(event);
	}
	
}
