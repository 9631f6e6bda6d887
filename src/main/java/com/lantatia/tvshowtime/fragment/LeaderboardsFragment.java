/*
 * Shows a user's leaderboards as ViewPager pages, with the pager's tabs placed in the activity
 * toolbar. init resolves the user from the parcel argument, chooses the screen name by comparing
 * that user with the signed-in user, and builds the pager adapter. initViews attaches the adapter
 * and reopens the last saved tab. Each page change saves the tab and sends an analytics event.
 */
package com.lantatia.tvshowtime.fragment;

import android.os.Parcelable;

import androidx.viewpager.widget.ViewPager;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.LeaderboardsPagerAdapter;
import com.lantatia.tvshowtime.model.RestUser;

import icepick.State;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.parceler.Parcels;

@EFragment(R.layout.fragment_pager)
public class LeaderboardsFragment
  extends ShowLeaderboardFragment
{
  
  @State
  @FragmentArg
  public Integer userId;
  @State
  @FragmentArg
  public Parcelable userParcel;
  
  private LeaderboardsPagerAdapter adapter;
  private RestUser user;
  
  @Override
  @AfterInject
  public void init() {
    // Unwraps only once; userId is then replaced with the parcel user's id, so when a parcel is
    // given the userId argument is overridden.
    if(user == null && userParcel != null) {
      user = Parcels.unwrap(userParcel);
      userId = user.getId();
    }
    // Calling equals on the app's id tolerates a null userId, which is then treated as another
    // user's profile.
    if (app.getUserId().equals(userId)) {
      setScreenName("/leaderboards/profile");
    } else {
      setScreenName("/leaderboards/user");
    }
    adapter = new LeaderboardsPagerAdapter(getChildFragmentManager(), activity, user, langHelper.getSystemLanguage(false));
  }
  
  @Override
  public void initToolbar() {
    super.initToolbar();
    activity.setToolbarTabs(pager, new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrollStateChanged(int state) {
        
      }
      
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        
      }
      
      @Override
      public void onPageSelected(int position) {
        // Saved before the event, so initViews reopens this tab next time; positions other than 0,
        // 1 and 2 are saved but send no event.
        app.saveLeaderboardTab(position);
        String event = null;
        switch (position) {
          case 0:
            event = "user_leaderboard_filter_friends";
            break;
          case 1:
            event = "user_leaderboard_filter_lang";
            break;
          case 2:
            event = "user_leaderboard_filter_all";
            break;
        }
        if (event != null) {
          app.sendFAEvent("click", event);
        }
      }
    });
  }
  
  @AfterViews
  @Override
  public void initViews() {
    pager.setAdapter(adapter);
    pager.setCurrentItem(app.getLeaderboardTab());
  }
}
