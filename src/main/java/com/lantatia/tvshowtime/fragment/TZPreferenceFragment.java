/*
 * Base class for the app's preference screens that adds screen tracking and list styling. A
 * subclass sets a screen name with setScreenName. onStart reports that name through sendFA and
 * onResume makes it the current screen, and both skip reporting while it is null. The fragment
 * listens for shared preference changes only between onResume and onPause, so a subclass's
 * onSharedPreferenceChanged fires only while the screen is in the foreground.
 */
package com.lantatia.tvshowtime.fragment;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication;
import com.lantatia.tvshowtime.tracking.TrackingHelper;
import com.lantatia.tvshowtime.util.UiUtils;

import java.util.Locale;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;

@EFragment
public abstract class TZPreferenceFragment extends PreferenceFragment implements
        SharedPreferences.OnSharedPreferenceChangeListener {

    @Bean
    public TrackingHelper trackingHelper;
    @App
    public TVShowTimeApplication app;
    private String screenName;

    public String getScreenName() {
        return screenName;
    }

    @UiThread
    public void networkError(Exception ex) {
        // Skipped when not resumed; the exception itself is not used in the message shown.
        if (!isResumed())
            return;
        String message = getString(R.string.NetworkError);
        UiUtils.Companion.networkError(getActivity(), message, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Both the view and the list can be null, for example with a layout lacking
        // android.R.id.list, and styling is then skipped.
        if (view != null) {
            ListView list = view.findViewById(android.R.id.list);
            if (list != null) {
                list.setBackgroundColor(getResources().getColor(R.color.settings_background));
                list.setDivider(getResources().getDrawable(R.drawable.item_decoration_vertical_divider));
                list.setPadding(0, 0, 0, 0);
            }
        }
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Mirrors the registration in onResume; a null preference screen skips both.
        if (getPreferenceScreen() != null)
            getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (screenName != null)
            app.setCurrentScreen(screenName);
        if (getPreferenceScreen() != null)
            getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (screenName != null)
            app.sendFA(getActivity(), screenName);
    }

    public void setScreenName(String screenName, Object... params) {
        // Locale.ENGLISH keeps numbers in ASCII digits whatever the device locale, so "/x/%d" with
        // 7 becomes "/x/7".
        this.screenName = String.format(Locale.ENGLISH, screenName, params);
    }
}
