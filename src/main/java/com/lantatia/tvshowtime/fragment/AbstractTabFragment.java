/*
 * A fragment shown as a tab that keeps its own title and icon apart from the activity. The tab
 * title is either a literal string or a string resource id. setTitle now only stores the tab
 * title, so setActivityTitle is the way to reach the activity.
 */
package com.lantatia.tvshowtime.fragment;

import android.content.Context;

import org.androidannotations.annotations.EFragment;

@EFragment
public abstract class AbstractTabFragment extends TZSupportFragment {

	public String title;
	public int titleRes;
	public int icon;

	public int getIcon() {
		return icon;
	}

	/**
	 * A non-null title wins; otherwise titleRes is resolved against the given context's resources.
	 */
	public String getTitle(Context context) {
		if (title != null)
			return title;
		return context.getResources().getString(titleRes);
	}

	@Override
	public void setTitle(String title) {
		this.title = title;
	}

	public void setActivityTitle(String title) {
		super.setTitle(title);
	}

	@Override
	public void initToolbar() {
	}

}
