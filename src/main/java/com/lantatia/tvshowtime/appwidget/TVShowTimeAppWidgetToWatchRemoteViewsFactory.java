/*
 * App-wide singleton bean for the "to watch" widget list; it adds nothing beyond its parent
 * factory.
 */
package com.lantatia.tvshowtime.appwidget;

import android.content.Context;

import org.androidannotations.annotations.EBean;

@EBean(scope = EBean.Scope.Singleton)
public class TVShowTimeAppWidgetToWatchRemoteViewsFactory extends TVShowTimeAppWidgetRemoteViewsFactory {
    public TVShowTimeAppWidgetToWatchRemoteViewsFactory(Context context) {
        super(context);
    }
}
