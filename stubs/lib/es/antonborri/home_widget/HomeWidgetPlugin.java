// Stand-in for the home_widget Flutter plugin (not served by any registry).
// Gives the shared preferences file that holds the data home-screen widgets read.
package es.antonborri.home_widget;

import android.content.Context;
import android.content.SharedPreferences;

public class HomeWidgetPlugin {
    private static final String PREFERENCES = "HomeWidgetPreferences";

    public static SharedPreferences getData(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
