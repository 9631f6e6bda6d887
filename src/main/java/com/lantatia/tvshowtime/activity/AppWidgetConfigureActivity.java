package com.lantatia.tvshowtime.activity;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication;
import com.lantatia.tvshowtime.appwidget.TVShowTimeAppWidgetProvider;
import com.lantatia.tvshowtime.model.NavigationItems.IDS;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * Shown when a widget is placed, so the user can choose the agenda or to-watch type for that
 * widget id.
 */
@EActivity(R.layout.activity_appwidget_configure)
public class AppWidgetConfigureActivity extends Activity {
    /**
     * Each widget's type is stored under PREF_PREFIX_KEY plus its id, so widget 42 uses
     * "prefix_42".
     */
    private static final String PREFS_NAME = "com.lantatia.tvshowtime.appwidget.TVShowTimeAppWidgetProvider";
    private static final String PREF_PREFIX_KEY = "prefix_";

    /**
     * Stays invalid until the launching intent supplies an id, and createWidget stores and returns
     * this value.
     */
    private int mAppWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;

    @App
    TVShowTimeApplication app;
    @ViewById
    Button btAgenda;
    @ViewById
    Button btToWatch;
    @ViewById
    Button btCancel;

    public AppWidgetConfigureActivity() {
        super();
    }

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        // Set the result to CANCELED. This will cause the widget host to cancel
        // out of the widget placement if they press the back button.
        setResult(RESULT_CANCELED);
        setTitle(getString(R.string.application_widget_configuration));
    }

    @AfterViews
    void initViews() {
        btAgenda.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The stored type is the IDS ordinal, so reordering IDS changes what already saved
                // widgets read back.
                createWidget(IDS.AGENDA.ordinal());
            }
        });
        btToWatch.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                createWidget(IDS.TO_WATCH.ordinal());
            }
        });
        btCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Cancel keeps the RESULT_CANCELED set in onCreate, so the host drops the widget.
                finish();
            }
        });
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            mAppWidgetId = extras.getInt(
                    AppWidgetManager.EXTRA_APPWIDGET_ID,
                    AppWidgetManager.INVALID_APPWIDGET_ID);
        }

        // If they gave us an intent without the widget id, just bail.
        if (mAppWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            finish();
        }

    }

    /**
     * The type is saved before the widget is drawn and the result returned, so loadWidgetPref
     * yields the chosen type from then on.
     */
    final void createWidget(int type) {

        // It is the responsibility of the configuration activity to update the
        // app widget
        final Context context = this;

        // Save the chosen widget type in our prefs
        saveWidgetPref(context, mAppWidgetId, type);

        // Push widget update to surface with the chosen type
        AppWidgetManager appWidgetManager = AppWidgetManager
                .getInstance(context);

        TVShowTimeAppWidgetProvider.updateAppWidget(context, appWidgetManager,
                mAppWidgetId, type, app.isLogged());

        // Make sure we pass back the original appWidgetId
        Intent resultValue = new Intent();
        resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId);
        // The chosen type is also returned to the caller under "customExtras".
        resultValue.putExtra(
                "customExtras",
                type);
        setResult(RESULT_OK, resultValue);
        finish();
    }

    // Write the widget type to the SharedPreferences object for this widget
    private static void saveWidgetPref(Context context, int appWidgetId, int data) {
        SharedPreferences.Editor prefs = context.getSharedPreferences(
                PREFS_NAME, 0).edit();
        prefs.putInt(PREF_PREFIX_KEY + appWidgetId, data);
        // commit writes synchronously, so the value is stored before the activity finishes.
        prefs.commit();
    }

    // Read the widget type from the SharedPreferences object for this widget.
    // If there is no preference saved, default to the agenda
    public static Integer loadWidgetPref(Context context, int appWidgetId) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, 0);
        int type = prefs
                .getInt(PREF_PREFIX_KEY + appWidgetId, IDS.AGENDA.ordinal());
        return type;
    }

    /**
     * After removal, a later load for this id falls back to agenda.
     */
    public static void deleteTitlePref(Context context, int appWidgetId) {
        SharedPreferences.Editor prefs = context.getSharedPreferences(
                PREFS_NAME, 0).edit();
        prefs.remove(PREF_PREFIX_KEY + appWidgetId);
        prefs.commit();
    }

}
