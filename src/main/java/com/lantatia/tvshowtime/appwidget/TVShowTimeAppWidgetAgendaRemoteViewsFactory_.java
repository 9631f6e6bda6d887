/*
 * Hands out one lazily created agenda row factory and fills its app field with the application
 * singleton.
 */
package com.lantatia.tvshowtime.appwidget;

import android.content.Context;

import com.lantatia.tvshowtime.TVShowTimeApplication_;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TVShowTimeAppWidgetAgendaRemoteViewsFactory_
    extends TVShowTimeAppWidgetAgendaRemoteViewsFactory
{

    private Context context_;
    private Object rootFragment_;
    private static TVShowTimeAppWidgetAgendaRemoteViewsFactory_ instance_;

    private TVShowTimeAppWidgetAgendaRemoteViewsFactory_(Context context) {
        super(context);
        context_ = context;
    }

    private TVShowTimeAppWidgetAgendaRemoteViewsFactory_(Context context, Object rootFragment) {
        super(context);
        context_ = context;
        rootFragment_ = rootFragment;
    }

    /**
     * The first call builds the instance from the application context, so it is not tied to the
     * component that asked; later calls return that same object whatever context they pass. The
     * view-change notifier is set to null while the instance is built and restored afterwards.
     */
    public static TVShowTimeAppWidgetAgendaRemoteViewsFactory_ getInstance_(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new TVShowTimeAppWidgetAgendaRemoteViewsFactory_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        app = ((TVShowTimeApplication_) TVShowTimeApplication_.getInstance());
    }

}
