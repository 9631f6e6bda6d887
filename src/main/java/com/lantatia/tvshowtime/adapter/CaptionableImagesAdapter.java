/*
 * Base array adapter for image grids that supports quick-scroll and redraws when the screencap
 * selection crosses its maximum. It listens for selection events on the event bus from injection
 * until onDestroy and keeps the last max-selected state, so it reacts only when that state
 * changes.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;

import com.andraskindler.quickscroll.Scrollable;
import com.tmtron.greenannotations.EventBusGreenRobot;
import com.lantatia.tvshowtime.event.ScreencapSelectedEvent;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.EBean;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@EBean
public abstract class CaptionableImagesAdapter<T> extends TZArrayAdapter<T>
        implements
        Scrollable {

    @EventBusGreenRobot
    public EventBus bus;

    private boolean maxImagesSelected = false;

    public CaptionableImagesAdapter(Context context) {
        super(context);
    }

    @AfterInject
    public void init() {
        bus.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        bus.unregister(this);
    }

    @Subscribe
    public void onScreencapSelectedEvent(ScreencapSelectedEvent event) {
        // Repeated events with the same max-selected state cause no redraw; only a change in that
        // state refreshes the rows.
        if (event.isMaxScreencapsSelected() != maxImagesSelected) {
            notifyDataSetChanged();
            maxImagesSelected = event.isMaxScreencapsSelected();
        }
    }

    /**
     * Subclasses report how many images are currently selected.
     */
    public abstract int getSelectedCount();
}
