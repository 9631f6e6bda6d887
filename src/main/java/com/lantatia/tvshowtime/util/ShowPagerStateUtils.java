/*
 * Remembers the selected tab of each show's pager across app restarts. Entries live in an
 * in-memory map keyed by the show id as a string, loaded lazily from one JSON string in a
 * SharedPreferences file and rewritten in full on every save. getState only reads the map, while
 * saveState updates one entry and persists the whole map.
 */
package com.lantatia.tvshowtime.util;

import android.content.SharedPreferences;

import com.lantatia.tvshowtime.TVShowTimeApplication;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EBean;
import org.json.JSONException;
import org.json.JSONObject;

@EBean(scope = EBean.Scope.Singleton)
public class ShowPagerStateUtils {

    private static final String PAGER_STATE_KEY = "PagerState";
    private static final String PAGER_STATE_PREFERENCES_KEY = "PagerStatePreferences";
    @App
    public TVShowTimeApplication app;
    /**
     * Stays null until first use; getState and getCurrentState load it on demand, so saveState
     * sees a non-null map after calling getCurrentState.
     */
    private Map<String, State> map = null;

    /**
     * Returns the stored State or a fresh one with tab -1; a fresh State is not put into the map
     * here.
     */
    private State getCurrentState(int showId) {
        if (map == null)
            map = loadMap(PAGER_STATE_KEY);
        State state = map.get(String.valueOf(showId));
        if (state == null)
            state = new State();
        return state;
    }

    /**
     * Reads JSON such as {"42":{"selectedTab":1}}; a missing preference defaults to "{}" and an
     * empty map. Any parse error is printed and the entries read before it are kept.
     */
    private Map<String, State> loadMap(String key) {
        Map<String, State> map = new HashMap<String, State>();
        SharedPreferences settings = app.getSharedPreferences(
                PAGER_STATE_PREFERENCES_KEY, 0);
        if (settings != null) {
            try {
                String contents = settings.getString(key,
                        new JSONObject().toString());

                JSONObject json = new JSONObject(contents);
                Iterator<String> iterator = json.keys();

                while (iterator.hasNext()) {
                    String stateKey = iterator.next();
                    JSONObject stateJson = json.getJSONObject(stateKey);

                    State state = new State();
                    state.setSelectedTab(stateJson
                            .getInt(State.SELECTED_TAB_FIELD_NAME));
                    map.put(stateKey, state);
                }
            } catch (Exception ie) {
                ie.printStackTrace();
            }
        }

        return map;
    }

    /**
     * Writes each State under its show id key; an entry that fails to serialise is skipped and the
     * rest are still written.
     */
    private void saveMap(String key, Map<String, State> map) {

        SharedPreferences settings = app.getSharedPreferences(
                PAGER_STATE_PREFERENCES_KEY, 0);
        if (settings != null) {

            JSONObject joSensors = new JSONObject();
            for (Map.Entry<String, State> entry : map.entrySet()) {
                try {
                    joSensors.put(entry.getKey(), entry.getValue().toJSONObject());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            String serialized = joSensors.toString();

            SharedPreferences.Editor editor = settings.edit();
            // The removal is committed on its own before the new string is put and committed, so
            // each save does two synchronous writes.
            editor.remove(key).commit();
            editor.putString(key, serialized);
            editor.commit();
        }
    }

    /**
     * Returns -1 when nothing is stored for the show.
     */
    public int getState(int showId) {
        if (map == null)
            map = loadMap(PAGER_STATE_KEY);
        if (map.containsKey(String.valueOf(showId))) {
            return map.get(String.valueOf(showId)).getSelectedTab();
        } else {
            return -1;
        }
    }

    /**
     * Each call rewrites every stored show to disk synchronously.
     */
    public void saveState(int showId, int selectedTab) {
        State state = getCurrentState(showId);
        state.setSelectedTab(selectedTab);
        map.put(String.valueOf(showId), state);
        saveMap(PAGER_STATE_KEY, map);
    }

    /**
     * Pager state of one show; selectedTab starts at -1, the same value getState returns when
     * nothing is stored.
     */
    public static class State {

        public static final String SELECTED_TAB_FIELD_NAME = "selectedTab";
        private int selectedTab = -1;

        public int getSelectedTab() {
            return selectedTab;
        }

        public void setSelectedTab(int selectedTab) {
            this.selectedTab = selectedTab;
        }

        /**
         * Produces {"selectedTab": n}, the shape loadMap reads back.
         */
        public JSONObject toJSONObject() {
            JSONObject object = new JSONObject();
            try {
                object.put(SELECTED_TAB_FIELD_NAME, selectedTab);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return object;
        }

    }

}
