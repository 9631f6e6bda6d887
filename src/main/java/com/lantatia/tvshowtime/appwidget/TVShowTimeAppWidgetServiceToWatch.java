/*
 * Backs the "to watch" app widget's list with a shared `RemoteViewsFactory` and keeps that list
 * loaded. `onCreate` starts `loadToWatch` on a background thread, which asks the REST client for
 * the user's episodes. If that fails, it reads the JSON list cached in the `to_watch` preference
 * instead. Either result goes to `updateEpisodes` on the main thread. That method fills the
 * factory, tells every widget of this provider to refresh its list, and rewrites the cache.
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
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EService;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.sharedpreferences.Pref;

@EService
public class TVShowTimeAppWidgetServiceToWatch extends RemoteViewsService {

    @App
    public TVShowTimeApplication app;
    @Pref
    public TVShowTimePrefs_ sharedPref;
    @Bean
    public TVShowTimeAppWidgetToWatchRemoteViewsFactory factory;

    /**
     * Finds every placed widget of the "to watch" provider and marks its `list_view` data as
     * changed, so each one asks the factory for its rows again.
     */
    private void updateAllWidgets(Context context) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        int[] ids = appWidgetManager.getAppWidgetIds(new ComponentName(context, TVShowTimeAppWidgetToWatchProvider_.class));
        appWidgetManager.notifyAppWidgetViewDataChanged(ids, R.id.list_view);
    }

    /**
     * Runs in the background because the REST call blocks. If the call throws, the cached JSON is
     * used instead. If parsing yields null, `updateEpisodes` ignores it. If parsing throws, only
     * the stack trace is printed and the widgets keep their current data.
     */
    @Background
    public void loadToWatch() {
        try {
            List<RestEpisode> episodes = app.getRestClient().getToWatchEpisodesForWidget(app.getUserId(), 0, 12);
            updateEpisodes(episodes);
        } catch (Exception e) {
            e.printStackTrace();
            // Fall back to the last cached list
            try {
                Type t = new TypeToken<ArrayList<RestEpisode>>(){}.getType();
                List<RestEpisode> episodes = new Gson().fromJson(sharedPref.to_watch().get(), t);
                updateEpisodes(episodes);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binds the shared factory to the incoming intent before the platform's binding runs.
        factory.bind(intent);
        return super.onBind(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        loadToWatch();
    }

    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        return factory.bind(intent);
    }

    @UiThread
    public void updateEpisodes(List<RestEpisode> episodes) {
        // A null list is skipped entirely, so a failed parse never clears the widgets. A loaded
        // list is cached as JSON after the refresh; this is what makes the fallback show the last
        // list that was shown.
        if (episodes != null) {
            factory.addAll(episodes);
            updateAllWidgets(getApplicationContext());
            sharedPref.edit().to_watch().put(new Gson().toJson(episodes)).apply();
        }
    }

}
