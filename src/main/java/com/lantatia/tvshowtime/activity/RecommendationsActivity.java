/*
 * Shows recommendations: when load runs it builds a RecommendationsFragment_ and passes it to
 * loadFragment with false, inside the activity_tz layout.
 */
package com.lantatia.tvshowtime.activity;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.fragment.RecommendationsFragment_;

import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.activity_tz)
public class RecommendationsActivity extends TZChildSupportActivity {

    @Override
    protected void load() {
        loadFragment(RecommendationsFragment_.builder().build(), false);
    }

}
