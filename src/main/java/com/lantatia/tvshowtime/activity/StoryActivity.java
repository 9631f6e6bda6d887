package com.lantatia.tvshowtime.activity;

import android.content.Intent;
import android.net.Uri;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.fragment.FullscreenStoryFragment_;
import com.lantatia.tvshowtime.fragment.StoryFragment_;
import com.lantatia.tvshowtime.fragment.TZSupportFragment;

import java.util.List;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.InstanceState;

@EActivity(R.layout.activity_fragment)
public class StoryActivity extends TZChildSupportActivity {

    @Extra
    @InstanceState
    String storyId;
    @Extra
    @InstanceState
    Boolean fullscreen = false;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Uri data = intent.getData();
        if (data != null && data.toString().startsWith("tvst://story")) {
            List<String> segments = data.getPathSegments();
            if (segments.size() > 0) {
                storyId = segments.get(0);
                fullscreen = "1".equals((data.getQueryParameter("fullscreen")));
            }
        }
        loadStory();
    }

    private void loadStory() {
        // With no story id nothing is loaded, so a link without a path segment still reaches here
        // but shows nothing new.
        if (storyId != null) {
            boolean addToBackStack = false;
            TZSupportFragment fragment;
            if (fullscreen)
                fragment = FullscreenStoryFragment_.builder().storyId(storyId).build();
            else fragment = StoryFragment_.builder().storyId(storyId).build();
            loadFragment(fragment, addToBackStack);
        }
    }
}
