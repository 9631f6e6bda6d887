/*
 * Generated subclass of the interceptor. Each getInstance_ call builds a new instance that stores
 * the given context and, optionally, a root fragment object. init_ sets the inherited app field to
 * the application singleton. rebind swaps in a new context and runs the same injection again.
 */
package com.lantatia.tvshowtime.rest;

import android.content.Context;

import com.lantatia.tvshowtime.TVShowTimeApplication_;

public final class HttpBasicAuthenticatorInterceptor_ extends HttpBasicAuthenticatorInterceptor {
	  private Context context;
	  private Object rootFragment;

	  private HttpBasicAuthenticatorInterceptor_(Context context) {
	    this.context = context;
	    init_();
	  }

	  private HttpBasicAuthenticatorInterceptor_(Context context, Object rootFragment) {
	    this.context = context;
	    this.rootFragment = rootFragment;
	    init_();
	  }

	  /**
	   * No caching, so each call returns a separate instance.
	   */
	  public static HttpBasicAuthenticatorInterceptor_ getInstance_(Context context) {
	    return new HttpBasicAuthenticatorInterceptor_(context);
	  }

	  public static HttpBasicAuthenticatorInterceptor_ getInstance_(Context context, Object rootFragment) {
	    return new HttpBasicAuthenticatorInterceptor_(context, rootFragment);
	  }

	  /**
	   * Called from both constructors and from rebind, so app is always set before the instance is
	   * handed out.
	   */
	  private void init_() {
	    app = TVShowTimeApplication_.getInstance();
	  }

	  public void rebind(Context context) {
	    this.context = context;
	    init_();
	  }
	}
