/*
 * Agenda variant of the widget row factory, kept as one shared instance, adding only a constructor
 * to the parent's behaviour.
 */
package com.lantatia.tvshowtime.appwidget;

import android.content.Context;

import org.androidannotations.annotations.EBean;

@EBean(scope = EBean.Scope.Singleton)
public class TVShowTimeAppWidgetAgendaRemoteViewsFactory extends
        TVShowTimeAppWidgetRemoteViewsFactory {

    public TVShowTimeAppWidgetAgendaRemoteViewsFactory(Context ac) {
        super(ac);
    }

}
