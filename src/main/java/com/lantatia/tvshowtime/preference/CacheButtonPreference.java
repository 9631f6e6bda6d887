package com.lantatia.tvshowtime.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.lantatia.tvshowtime.TVShowTimeApplication;

public class CacheButtonPreference extends ButtonPreference {

    public CacheButtonPreference(Context context, AttributeSet attrs,
	    int defStyle) {
	super(context, attrs, defStyle);
    }

    public CacheButtonPreference(Context context, AttributeSet attrs) {
	super(context, attrs);
    }

    public CacheButtonPreference(Context context) {
	super(context);
    }

    @Override
    public void onClick(View v) {
	// The button is disabled only for as long as the clearCache call takes, and is re-enabled as
	// soon as it returns.
	getButton().setEnabled(false);
	((TVShowTimeApplication) getContext().getApplicationContext())
		.clearCache();
	getButton().setEnabled(true);
    }

}
