/*
 * Serves the agenda widget's list. On creation it loads upcoming episodes on a background thread
 * from the REST client, falling back to the JSON cached in shared preferences if that fails.
 * Results reach the shared factory on the UI thread, after which every agenda widget is told to
 * re-read its list and the episodes are cached again. Binding passes the intent to the factory
 * first so it knows the widget type.
 */
package com.lantatia.tvshowtime.appwidget;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.widget.RemoteViewsService;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication;
import com.lantatia.tvshowtime.TVShowTimePrefs_;
import com.lantatia.tvshowtime.model.RestEpisode;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EService;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.sharedpreferences.Pref;

@EService
public class TVShowTimeAppWidgetServiceAgenda extends RemoteViewsService {
    @App
    public TVShowTimeApplication app;
    @Bean
    public TVShowTimeAppWidgetAgendaRemoteViewsFactory factory;
    @Pref
    public TVShowTimePrefs_     sharedPref;

    /**
     * Only agenda widgets are notified; their list_view re-queries the factory through getCount
     * and getViewAt.
     */
    private void updateAllWidgets(Context context) {
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        // update the widgets in this context
        manager.notifyAppWidgetViewDataChanged(
                manager.getAppWidgetIds(new ComponentName(context, TVShowTimeAppWidgetAgendaProvider_.class)),
                R.id.list_view);
    }

    @Background
    public void loadAgenda() {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            // The start date is today in year-month-day form, in the device's default time zone.
            String now = sdf.format(new Date());
            List<RestEpisode> tmp = app.getRestClient().getCalendar(app.getUserId(), now, 12, 1);
            updateEpisodes(tmp);
        } catch (Exception e) {
            // Any failure of the fetch, not only a network error, leads to the cached list; if
            // that also fails or yields null, the widgets keep their current items.
            e.printStackTrace();
            try {
                Type type = new TypeToken<ArrayList<RestEpisode>>() {
                }.getType();
                List<RestEpisode> tmp = new Gson().fromJson(sharedPref.agenda().get(), type);
                updateEpisodes(tmp);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The type is set before super binds, so the factory already has it when the host asks for
        // rows.
        factory.bind(intent);
        return super.onBind(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        loadAgenda();
    }

    @UiThread
    public void updateEpisodes(List<RestEpisode> episodes) {
        // Pushing to the factory before notifying means the widgets' re-query sees the new items;
        // the cache is written last.
        if (episodes != null) {
            factory.addAll(episodes);
            updateAllWidgets(getApplicationContext());
            sharedPref.edit().agenda().put(new Gson().toJson(episodes)).apply();
        }
    }

    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        return factory.bind(intent);
    }
}
