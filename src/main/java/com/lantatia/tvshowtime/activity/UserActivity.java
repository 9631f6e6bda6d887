/*
 * A profile-related child screen that picks one fragment from boolean extras and fills the content
 * frame with it. Most extras are also kept in instance state, while userParcel and the lists are
 * kept through the Icepick state class. Lists are handed over through the Holder singleton instead
 * of the intent: the caller stores them, passes the returned counter as the sync extra, and init
 * claims them right after injection. load then builds the fragment and replaces the current
 * content with it.
 */
package com.lantatia.tvshowtime.activity;

import android.os.Parcelable;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.fragment.EditProfileFragment_;
import com.lantatia.tvshowtime.fragment.ForLaterFragment_;
import com.lantatia.tvshowtime.fragment.FriendsStatsFragment_;
import com.lantatia.tvshowtime.fragment.LeaderboardsFragment_;
import com.lantatia.tvshowtime.fragment.ManageLibraryFragment_;
import com.lantatia.tvshowtime.fragment.ProfileCommentsFragment_;
import com.lantatia.tvshowtime.fragment.ProfilePendingFriendsFragment_;
import com.lantatia.tvshowtime.fragment.ProfileStatsFragment_;
import com.lantatia.tvshowtime.fragment.QuizzesListFragment_;
import com.lantatia.tvshowtime.fragment.ReferralFragment_;
import com.lantatia.tvshowtime.fragment.ShowChooserFragment_;
import com.lantatia.tvshowtime.fragment.TZSupportFragment;
import com.lantatia.tvshowtime.model.RestList;
import com.lantatia.tvshowtime.model.RestShow;
import com.lantatia.tvshowtime.model.RestUser;

import icepick.State;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.InstanceState;

@EActivity(R.layout.activity_simple_appbar)
public class UserActivity extends TZChildSupportActivity {
  @Extra
  @InstanceState
  public boolean timeSpent = false;
  @Extra
  @InstanceState
  public boolean commentLikes = false;
  @Extra
  @InstanceState
  public boolean shows = false;
  @Extra
  @InstanceState
  public boolean stats = false;
  @Extra
  @InstanceState
  public boolean comments = false;
  @Extra
  @InstanceState
  public boolean commentsNewest = false;
  @Extra
  @InstanceState
  public boolean commentsMostLiked = false;
  @Extra
  @InstanceState
  public boolean commentsBest = false;
  @Extra
  @InstanceState
  public boolean forLater = false;
  @Extra
  @InstanceState
  public boolean messages = false;
  @Extra
  @InstanceState
  public boolean quizzes = false;
  @Extra
  @InstanceState
  public boolean edit = false;
  @Extra
  @InstanceState
  public boolean allTimeFavorites = false;
  @Extra
  @InstanceState
  public RestList customList = null;
  @Extra
  @InstanceState
  public boolean fanart = false;
  @Extra
  @InstanceState
  public boolean character = false;
  @Extra
  @InstanceState
  public boolean pendingFollowRequests = false;
  @Extra
  @InstanceState
  public boolean referral = false;
  @Extra
  @InstanceState
  public boolean manageLibrary = false;
  @Extra
  @InstanceState
  public String categoryName;
  @Extra
  @InstanceState
  public Integer userId;
  @Extra
  @InstanceState
  public String userName;
  @Extra
  @State
  public Parcelable userParcel;
  /**
   * Not kept in instance state; it must match Holder's counter for init to receive the lists. The
   * default 0 equals Holder's starting counter.
   */
  @Extra
  public int sync = 0;
  /**
   * Claimed from Holder in init, then kept across recreation by the Icepick state class.
   */
  @State
  public ArrayList<RestUser> friends;
  @State
  public ArrayList<RestShow> showsList;

  /**
   * Runs after extras are injected, so sync already holds the caller's value. Holder clears each
   * list as it is read, so a second activity using the same sync gets null.
   */
  @AfterInject
  public void init() {
    friends = Holder.INSTANCE.getFriends(sync);
    showsList = Holder.INSTANCE.getShows(sync);
  }

  /**
   * The first true flag in this order wins. With no flag set, a handed-over shows list is shown,
   * and without one nothing is loaded.
   */
  @Override
  public void load() {
    TZSupportFragment fragment = null;
    if (timeSpent) {
      fragment = FriendsStatsFragment_.builder().build();
    } else if (commentLikes) {
      fragment = LeaderboardsFragment_.builder().userParcel(userParcel).build();
    } else if (edit) {
      fragment = EditProfileFragment_.builder().userParcel(userParcel).build();
    } else if (fanart) {
      fragment = ShowChooserFragment_.builder().userId(userId)
          .analytics("/select_show/fanart").build();
    } else if (character) {
      fragment = ShowChooserFragment_.builder().userId(userId)
          .analytics("/select_show/character").build();
    } else if (pendingFollowRequests) {
      fragment = ProfilePendingFriendsFragment_.builder().build();
    } else if (quizzes) {
      fragment = QuizzesListFragment_.builder().userId(userId).build();
    } else if (comments) {
      fragment = ProfileCommentsFragment_.builder().userId(userId)
          .userParcel(userParcel).commentsNewest(commentsNewest)
          .commentsMostLiked(commentsMostLiked).commentsBest(commentsBest)
          .build();
    } else if (stats) {
      fragment = ProfileStatsFragment_.builder().userId(userId)
          .userParcel(userParcel).build();
    } else if (referral) {
      fragment = ReferralFragment_.builder().build();
    } else if (manageLibrary) {
      fragment = ManageLibraryFragment_.builder().build();
    } else if (showsList != null) {
      fragment = ForLaterFragment_.builder().name(categoryName).shows(showsList).build();
    }
    // No back stack and no animation, so the chosen screen replaces whatever the content frame
    // held.
    if (fragment != null)
      loadFragment(fragment, false);
  }

  /**
   * Process-wide handover of lists between activities. Each setter stores its list, increments the
   * shared counter and returns it; a getter returns a copy only when its sync matches the latest
   * counter, and always clears its list. For example, setShows(list) returns 1 and getShows(1)
   * returns a copy. A second getShows(1) returns null. Calling setShows and then setFriends
   * returns 1 and then 2, so getShows(1) finds a mismatch and gets null.
   */
  public enum Holder {
    INSTANCE;

    private int sync = 0;
    private List<RestUser> friends;
    private List<RestShow> shows;

    public ArrayList<RestUser> getFriends(int sync) {
      // Copies the stored list so the caller's list and the returned one stay separate.
      ArrayList<RestUser> friends =
          sync != this.sync ? null : this.friends == null ? null
              : new ArrayList<RestUser>(this.friends);
      // Cleared even on a mismatch, so a list that was not claimed is dropped.
      this.friends = null;
      return friends;
    }

    public ArrayList<RestShow> getShows(int sync) {
      ArrayList<RestShow> shows =
          sync != this.sync ? null : this.shows == null ? null
              : new ArrayList<RestShow>(this.shows);
      this.shows = null;
      return shows;
    }

    public int setFriends(List<RestUser> friends) {
      this.friends = friends;
      // Both setters share one counter, so each store invalidates any earlier sync value,
      // including one given out for the other list.
      return ++sync;
    }

    public int setShows(List<RestShow> shows) {
      this.shows = shows;
      return ++sync;
    }
  }
}
