/*
 * Caches one native ad per holder, fetched lazily from the application on first request.
 */
package com.lantatia.tvshowtime.model;

import com.facebook.ads.NativeAd;
import com.lantatia.tvshowtime.TVShowTimeApplication;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EBean;

@EBean
public class AdHolder {
	
	@App
	TVShowTimeApplication app;
	
	private NativeAd nativeAd;
	
	public NativeAd getNativeAd() {
		// When app.getAd() returns null, nothing is cached and the next call asks again.
		if(nativeAd == null)
			nativeAd = app.getAd();
		return nativeAd;
	}
	
}
