/*
 * Concrete form of ShowsGridAdapter that sets the application, the Otto bus for the context and
 * the context field, then calls init to register on the bus. rebind repeats this for a new
 * context, and onShowEvent passes events to the parent handler.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;

import com.squareup.otto.Subscribe;
import com.lantatia.tvshowtime.OttoBus_;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.event.ShowEvent;

public final class ShowsGridAdapter_
    extends ShowsGridAdapter
{

    private Context baseContext;

    private ShowsGridAdapter_(Context context) {
        baseContext = context;
        init_();
    }

    public static ShowsGridAdapter_ getInstance_(Context context) {
        return new ShowsGridAdapter_(context);
    }

    private void init_() {
        app = TVShowTimeApplication_.getInstance();
        bus = OttoBus_.getInstance_(baseContext);
        context = baseContext;
        init();
    }

    public void rebind(Context context) {
        baseContext = context;
        init_();
    }

    @Subscribe
    @Override
    public void onShowEvent(ShowEvent event) {
        super.onShowEvent(event);
    }

}
