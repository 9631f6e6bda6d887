/*
 * Generated subclass that fills the injected application field, then hands off to the parent's
 * onReceive.
 */
package com.lantatia.tvshowtime.receiver;

import android.content.Context;
import android.content.Intent;

import com.lantatia.tvshowtime.TVShowTimeApplication_;

public final class ConnectionChangeReceiver_ extends ConnectionChangeReceiver {

	  @Override
	  public void onReceive(Context context, Intent intent) {
	    // Must run before super.onReceive, which uses app to notify the widgets.
	    init_(context);
	    super.onReceive(context, intent);
	  }

	  private void init_(Context context) {
	    app = TVShowTimeApplication_.getInstance();
	  }
	}
