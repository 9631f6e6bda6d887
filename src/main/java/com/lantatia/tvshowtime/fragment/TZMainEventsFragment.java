/*
 * Abstract base that records event source strings in a per-instance set and answers membership
 * checks for IEventsFragment.
 */
package com.lantatia.tvshowtime.fragment;

import java.util.HashSet;

import org.androidannotations.annotations.EFragment;

@EFragment
public abstract class TZMainEventsFragment
		extends TZMainSupportFragment
		implements IEventsFragment
{
	
	/**
	 * Duplicates collapse, so adding the same source twice keeps one entry.
	 */
	private HashSet<String>	products	= new HashSet<String>();
	
	@Override
	public boolean containsEvent(String source)
	{
		return products.contains(source);
	}
	
	@Override
	public void addEvent(String source)
	{
		products.add(source);
	}
	
}
