/*
 * Base for notification tabs that holds an icon and title; setTitle stores the title instead of
 * passing it to the parent, and getTitle falls back to the titleRes string resource when none is
 * set.
 */
package com.lantatia.tvshowtime.fragment;

import android.content.Context;

import org.androidannotations.annotations.EFragment;

@EFragment
public abstract class NotificationTabFragment extends TZSupportFragment {
	
	public int icon, titleRes;
	public String title;
	
	public int getIcon() {
		return icon;
	}
	
	public String getTitle(Context context) {
		if(title != null)
			return title;
		return context.getResources().getString(titleRes);
	}
	
	public void setActivityTitle(String title) {
		super.setTitle(title);
	}
	
	@Override
	public void setTitle(String title) {
		this.title = title;
	}
	
	@Override
	public void initToolbar() {
	}

}
