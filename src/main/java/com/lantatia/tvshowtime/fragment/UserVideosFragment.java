/*
 * Full-screen pager that shows a list of user videos and opens at a given position. Arguments and
 * saved state supply position, showId, episodeId and the video list. init() builds the pager
 * adapter from them before any view exists, and initViews() attaches that adapter once the
 * ViewPager is bound.
 */
package com.lantatia.tvshowtime.fragment;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.viewpager.widget.ViewPager;
import androidx.core.view.WindowInsetsCompat;
import android.view.View;

import com.tmtron.greenannotations.EventBusGreenRobot;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.UserVideosPagerAdapter;
import com.lantatia.tvshowtime.model.RestUserVideo;

import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_user_videos)
public class UserVideosFragment extends TZSupportFragment {

    @EventBusGreenRobot
    org.greenrobot.eventbus.EventBus bus;
    @ViewById
    ViewPager videosPager;
    /**
     * Index of the page shown first; it is 0 when no argument is given.
     */
    @FragmentArg
    @InstanceState
    int position = 0;
    @FragmentArg
    @InstanceState
    Integer showId, episodeId;
    @FragmentArg
    @InstanceState
    List<RestUserVideo> videos;
    private UserVideosPagerAdapter adapter;

    @AfterInject
    void init() {
        // Uses the child fragment manager so the page fragments belong to this fragment; it runs
        // after injection, so the argument values are already set.
        adapter = new UserVideosPagerAdapter(getChildFragmentManager(), position, showId, episodeId, videos);
    }

    @AfterViews
    void initViews() {
        // Pass the window insets on to every page of the pager
        ViewCompat.setOnApplyWindowInsetsListener(videosPager, new OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                WindowInsetsCompat defaultInsets = ViewCompat.onApplyWindowInsets(v, insets);
                // If the pager's own handling consumed the insets, there is nothing left to pass
                // on.
                if (defaultInsets.isConsumed())
                    return defaultInsets;

                for (int i = 0, count = videosPager.getChildCount(); i < count; i++) {
                    ViewCompat.dispatchApplyWindowInsets(videosPager.getChildAt(i), defaultInsets);
                }

                return defaultInsets;
            }
        });
        videosPager.setAdapter(adapter);
        // This must follow setAdapter, because the pager has no pages to select before it has an
        // adapter.
        videosPager.setCurrentItem(position);
    }

    @Override
    public void initToolbar() {
        // Sets a transparent toolbar with a cross icon, then hides it entirely.
        updateToolbarTransparency(true);
        updateToolbarIcon(R.drawable.cross);
        updateToolbarVisibility(View.GONE);
    }

}
