package com.lantatia.tvshowtime.activity;

import android.os.Bundle;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.fragment.ExploreFragment_;

import org.androidannotations.annotations.EActivity;

/**
 * Hosts the explore screen; the fragment sets the title and the screen name.
 */
@EActivity(R.layout.activity_tz)
public class ExploreActivity extends TZSupportActivity {

    /**
     * The content is built on creation; a later intent rebuilds it through onNewIntent.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        load();
    }

    /**
     * false keeps the fragment off the back stack, so back leaves the activity.
     */
    @Override
    protected void load() {
        loadFragment(ExploreFragment_.builder().build(), false);
    }
}
