/*
 * Builds the RemoteViews for both widget kinds and routes clicks on their list rows to the episode
 * screen. updateAppWidget shows a sign-in layout when the user is not logged in; otherwise it
 * wires the logo and title to the main screen, attaches a RemoteViewsService that supplies the
 * episode rows, and registers a broadcast template that each row completes with its own ids. That
 * broadcast comes back to onReceive here, which opens the episode; every other broadcast goes to
 * AppWidgetProvider, which calls the subclasses' onUpdate for update broadcasts.
 */
package com.lantatia.tvshowtime.appwidget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.widget.RemoteViews;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication;
import com.lantatia.tvshowtime.activity.KConnectActivity_;
import com.lantatia.tvshowtime.activity.KEpisodeActivity_;
import com.lantatia.tvshowtime.activity.KGetStartedActivity_;
import com.lantatia.tvshowtime.activity.KMainActivity_;
import com.lantatia.tvshowtime.adapter.KMainPagerAdapter;
import com.lantatia.tvshowtime.adapter.KMainTabPagerAdapter;
import com.lantatia.tvshowtime.model.NavigationItems;

import java.util.Random;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EReceiver;

@EReceiver
public abstract class TVShowTimeAppWidgetProvider extends AppWidgetProvider {

    public static final String LOGIN_ACTION = "com.lantatia.tvshowtime.appwidget.LOGIN_ACTION";
    public static final String OPEN_EPISODE_ACTION = "com.lantatia.tvshowtime.appwidget.OPEN_EPISODE_ACTION";
    public static final String REFRESH_ACTION = "com.lantatia.tvshowtime.appwidget.REFRESH_ACTION";
    public static final String SHOW_ID = "com.lantatia.tvshowtime.appwidget.SHOW_ID";
    public static final String EPISODE_ID = "com.lantatia.tvshowtime.appwidget.EPISODE_ID";
    @App
    public TVShowTimeApplication app;
    /**
     * Shared by every widget of both kinds and incremented on each logged-in update, so each
     * service intent built here carries a different value; the random start makes repeats of an
     * earlier process's values unlikely, and passing the int maximum simply wraps.
     */
    private static int randomNumber = new Random().nextInt();

    /**
     * Static so both provider subclasses can call it. appWidgetType is compared only with the
     * TO_WATCH ordinal, so any other value gets the agenda title, service, empty text and click
     * target.
     */
    public static void updateAppWidget(Context context,
            AppWidgetManager appWidgetManager, int appWidgetId, int appWidgetType, boolean logged) {
        if (!logged) {
            RemoteViews view = new RemoteViews(context.getPackageName(), R.layout.appwidget_login);
            // The three sign-in PendingIntents share request code 0 but each targets a different
            // activity, so the system keeps them distinct and none replaces another. On M and
            // later they are marked immutable because nothing fills them in; older versions pass
            // no flags.
            Intent intent = KMainActivity_.intent(context).get();
            // Create a PendingIntent to launch the main activity.
            PendingIntent configPendingIntent = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) ? PendingIntent
                    .getActivity(context, 0, intent,
                            PendingIntent.FLAG_IMMUTABLE) : PendingIntent.getActivity(context, 0,
                    intent, 0);
            view.setOnClickPendingIntent(R.id.widgetToolbar, configPendingIntent);

            intent = KConnectActivity_.intent(context).get();
            intent.setAction(LOGIN_ACTION);
            configPendingIntent = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) ? PendingIntent
                    .getActivity(context, 0, intent,
                            PendingIntent.FLAG_IMMUTABLE) : PendingIntent.getActivity(context, 0,
                    intent, 0);
            view.setOnClickPendingIntent(R.id.btSignin, configPendingIntent);
            intent = KGetStartedActivity_.intent(context).get();
            configPendingIntent = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) ? PendingIntent
                    .getActivity(context, 0, intent,
                            PendingIntent.FLAG_IMMUTABLE) : PendingIntent.getActivity(context, 0,
                    intent, 0);
            view.setOnClickPendingIntent(R.id.btSignup, configPendingIntent);
            appWidgetManager.updateAppWidget(appWidgetId, view);
        } else {
            // This flag decides the title and the tab it opens, which service fills the list,
            // which empty text shows and which provider subclass receives row clicks.
            final boolean toWatch = appWidgetType == NavigationItems.IDS.TO_WATCH.ordinal();
            RemoteViews view = new RemoteViews(context.getPackageName(), R.layout.appwidget_provider);
            Intent intent = KMainActivity_.intent(context).get();
            // Using the widget id as request code gives each widget its own logo PendingIntent
            // rather than one shared by all.
            PendingIntent configPendingIntent = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) ? PendingIntent
                    .getActivity(context, appWidgetId, intent,
                            PendingIntent.FLAG_IMMUTABLE) : PendingIntent.getActivity(context,
                            appWidgetId, intent, 0);
            view.setOnClickPendingIntent(R.id.logo, configPendingIntent);

            String title;
            Intent titleIntent;

            title = context.getString(R.string.TVShowTimeAppName).toUpperCase();
            if (toWatch) {
                title = context.getString(R.string.WatchListShows);
                titleIntent = KMainActivity_.intent(context)
                        .page(KMainPagerAdapter.PAGES.SHOWS.ordinal())
                        .showsTab(KMainTabPagerAdapter.PAGE.WATCH_LIST.ordinal()).get();
            } else {
                title = context.getString(R.string.UpcomingShows);
                titleIntent = KMainActivity_.intent(context)
                        .page(KMainPagerAdapter.PAGES.SHOWS.ordinal())
                        .showsTab(KMainTabPagerAdapter.PAGE.UPCOMING.ordinal()).get();
            }
            view.setTextViewText(R.id.widgetTitle, title);
            // FLAG_UPDATE_CURRENT replaces the page and tab extras of an earlier PendingIntent
            // with the same request code and intent. The title's intent differs from the logo's
            // only by extras, so it uses the negated widget id to keep the logo's PendingIntent.
            configPendingIntent = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) ? PendingIntent
                    .getActivity(context, -appWidgetId, titleIntent,
                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE)
                    : PendingIntent.getActivity(context, -appWidgetId, titleIntent,
                            PendingIntent.FLAG_UPDATE_CURRENT);
            view.setOnClickPendingIntent(R.id.widgetTitle, configPendingIntent);

            Intent svcIntent = null;
            if (toWatch) {
                svcIntent = new Intent(context, TVShowTimeAppWidgetServiceToWatch_.class);
            } else {
                svcIntent = new Intent(context, TVShowTimeAppWidgetServiceAgenda_.class);
            }
            // The widget id and type travel as extras; the factory's bind reads customExtras to
            // decide between to-watch and agenda rows.
            svcIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            svcIntent.putExtra("customExtras", appWidgetType);
            svcIntent.putExtra("random", randomNumber++);
            // Extras are ignored when intents are compared, so the whole intent, counter value
            // included, is copied into the data URI; each widget and each update then presents an
            // intent the system has not bound before.
            svcIntent.setData(Uri.parse(svcIntent.toUri(Intent.URI_INTENT_SCHEME)));

            // Rows come from the chosen service's factory; the empty view replaces the list
            // whenever that factory reports zero items.
            view.setRemoteAdapter(R.id.list_view, svcIntent);
            String emptyText = context.getString(R.string.AgendaEmpty);
            if (toWatch)
                emptyText = context.getString(R.string.ToWatchEmpty);
            view.setTextViewText(R.id.empty_view, emptyText);
            view.setEmptyView(R.id.list_view, R.id.empty_view);

            // Row clicks are sent as a broadcast to the matching provider subclass, whose
            // inherited onReceive below handles it.
            final Intent templateIntent = toWatch ? new Intent(context,
                    TVShowTimeAppWidgetToWatchProvider_.class) : new Intent(context,
                    TVShowTimeAppWidgetAgendaProvider_.class);
            templateIntent.setAction(TVShowTimeAppWidgetProvider.OPEN_EPISODE_ACTION);
            templateIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            // The data URI keeps templates of different widgets apart, since the widget id alone
            // is only an extra.
            templateIntent.setData(Uri.parse(templateIntent.toUri(Intent.URI_INTENT_SCHEME)));

            PendingIntent templatePendingIntent = null;
            // The template has to be mutable on M and later so each row's fill-in intent can add
            // SHOW_ID and EPISODE_ID; FLAG_UPDATE_CURRENT refreshes any existing template with
            // this widget id.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                templatePendingIntent = PendingIntent.getBroadcast(context, appWidgetId,
                        templateIntent,
                        PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            else
                templatePendingIntent = PendingIntent.getBroadcast(context, appWidgetId,
                        templateIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            view.setPendingIntentTemplate(R.id.list_view, templatePendingIntent);

            appWidgetManager.updateAppWidget(appWidgetId, view);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only this action is handled here; the episode id comes from the row's fill-in extras and
        // defaults to 0 if absent.
        if (OPEN_EPISODE_ACTION.equals(intent.getAction())) {
            int episodeId = intent.getIntExtra(EPISODE_ID, 0);
            // A broadcast receiver has no activity task, so FLAG_ACTIVITY_NEW_TASK is needed to
            // start the episode screen from here.
            KEpisodeActivity_.intent(context).episodeId(episodeId).flags(Intent.FLAG_ACTIVITY_NEW_TASK).start();
        } else {
            // Widget lifecycle broadcasts, including updates, reach AppWidgetProvider, which calls
            // onUpdate of the concrete subclass.
            super.onReceive(context, intent);
        }
    }
}
