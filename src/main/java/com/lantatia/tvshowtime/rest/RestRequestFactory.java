/*
 * HTTP request factory that uses the OkHttp client held by `HttpUtil_` for the application
 * context, so REST calls share that client's settings.
 */
package com.lantatia.tvshowtime.rest;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.util.HttpUtil_;

import org.androidannotations.annotations.EBean;
import org.springframework.http.client.OkHttp3ClientHttpRequestFactory;

@EBean
public class RestRequestFactory extends OkHttp3ClientHttpRequestFactory {

	public RestRequestFactory() {
		// The application singleton must already exist when this runs, because its context is
		// needed to get the client.
		super(HttpUtil_.getInstance_(TVShowTimeApplication_.getInstance().getApplicationContext()).httpClient);
	}
}
