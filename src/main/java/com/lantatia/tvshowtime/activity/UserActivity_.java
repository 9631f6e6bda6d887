/*
 * Subclass of UserActivity that does the activity's wiring at runtime through the
 * AndroidAnnotations API: it injects helper singletons, copies launch extras into fields, saves
 * and restores field state across recreation, and binds views once a layout is set. onCreate runs
 * init_ before super.onCreate, so fields are filled from the intent and then from any saved Bundle
 * before the parent sees them. Setting the layout fires the view-changed notifier, which calls
 * onViewChanged to look up views and build the toolbar. The nested IntentBuilder_ writes extras
 * under the same keys that injectExtras_ reads, so the two sides must stay in step.
 */
package com.lantatia.tvshowtime.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.helper.ActivityHelper_;
import com.lantatia.tvshowtime.helper.DarkModeHelper_;
import com.lantatia.tvshowtime.model.RestList;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Acts as its own bean holder, its own view source for lookups, and its own listener for layout
 * changes.
 */
public final class UserActivity_
  extends UserActivity
  implements BeanHolder, HasViews, OnViewChangedListener
{

  /**
   * These key values are read by injectExtras_, while IntentBuilder_ writes the same strings as
   * literals and onSaveInstanceState reuses them; changing one value without the others makes that
   * extra silently absent.
   */
  public final static String ALL_TIME_FAVORITES_EXTRA = "allTimeFavorites";
  public final static String CATEGORY_NAME_EXTRA = "categoryName";
  public final static String CHARACTER_EXTRA = "character";
  public final static String COMMENTS_BEST_EXTRA = "commentsBest";
  public final static String FOR_LATER_EXTRA = "forLater";
  public final static String COMMENTS_EXTRA = "comments";
  public final static String COMMENTS_MOST_LIKED_EXTRA = "commentsMostLiked";
  public final static String COMMENTS_NEWEST_EXTRA = "commentsNewest";
  public final static String COMMENT_LIKES_EXTRA = "commentLikes";
  public final static String CUSTOM_LIST_EXTRA = "customList";
  public final static String EDIT_EXTRA = "edit";
  public final static String FANART_EXTRA = "fanart";
  public final static String MANAGE_LIBRARY_EXTRA = "manageLibrary";
  public final static String MESSAGES_EXTRA = "messages";
  public final static String PENDING_FOLLOW_REQUESTS_EXTRA = "pendingFollowRequests";
  public final static String QUIZZES_EXTRA = "quizzes";
  public final static String REFERRAL_EXTRA = "referral";
  public final static String SHOWS_EXTRA = "shows";
  public final static String STATS_EXTRA = "stats";
  public final static String SYNC_EXTRA = "sync";
  public final static String TIME_SPENT_EXTRA = "timeSpent";
  public final static String USER_ID_EXTRA = "userId";
  public final static String USER_NAME_EXTRA = "userName";
  public final static String USER_PARCEL_EXTRA = "userParcel";
  /**
   * Holds the listeners registered during init_; each setContentView override fires it, which
   * reaches onViewChanged.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  /**
   * Keyed by class, so putBean with a class already present replaces the earlier bean.
   */
  private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object> ();

  /**
   * Order matters: the listener is registered first while this activity's notifier is installed,
   * then helpers and extras are set, then saved state overwrites the extras, and init() runs last
   * so it sees the final field values.
   */
  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    app = TVShowTimeApplication_.getInstance();
    trackingHelper = TrackingHelper_.getInstance_(this);
    darkModeHelper = DarkModeHelper_.getInstance_(this);
    activityHelper = ActivityHelper_.getInstance_(this);
    injectExtras_();
    restoreSavedInstanceState_(savedInstanceState);
    init();
  }

  private void injectExtras_() {
    // getExtras returns null when the intent carries no extras; every field then keeps its
    // default.
    Bundle extras_ = this.getIntent().getExtras();
    if (extras_!= null) {
      if (extras_.containsKey(USER_ID_EXTRA)) {
        // Read as Serializable and cast, matching IntentBuilder_.userId which stores an Integer; a
        // present key with a null value leaves userId null.
        userId = ((Integer) extras_.getSerializable(USER_ID_EXTRA));
      }
      if (extras_.containsKey(USER_NAME_EXTRA)) {
        userName = extras_.getString(USER_NAME_EXTRA);
      }
      if (extras_.containsKey(USER_PARCEL_EXTRA)) {
        userParcel = extras_.getParcelable(USER_PARCEL_EXTRA);
      }
      if (extras_.containsKey(TIME_SPENT_EXTRA)) {
        timeSpent = extras_.getBoolean(TIME_SPENT_EXTRA);
      }
      if (extras_.containsKey(COMMENT_LIKES_EXTRA)) {
        commentLikes = extras_.getBoolean(COMMENT_LIKES_EXTRA);
      }
      if (extras_.containsKey(SHOWS_EXTRA)) {
        shows = extras_.getBoolean(SHOWS_EXTRA);
      }
      if (extras_.containsKey(STATS_EXTRA)) {
        stats = extras_.getBoolean(STATS_EXTRA);
      }
      if (extras_.containsKey(COMMENTS_EXTRA)) {
        comments = extras_.getBoolean(COMMENTS_EXTRA);
      }
      if (extras_.containsKey(COMMENTS_NEWEST_EXTRA)) {
        commentsNewest = extras_.getBoolean(COMMENTS_NEWEST_EXTRA);
      }
      if (extras_.containsKey(COMMENTS_MOST_LIKED_EXTRA)) {
        commentsMostLiked = extras_.getBoolean(COMMENTS_MOST_LIKED_EXTRA);
      }
      if (extras_.containsKey(COMMENTS_BEST_EXTRA)) {
        commentsBest = extras_.getBoolean(COMMENTS_BEST_EXTRA);
      }
      if (extras_.containsKey(FOR_LATER_EXTRA)) {
        forLater = extras_.getBoolean(FOR_LATER_EXTRA);
      }
      if (extras_.containsKey(MESSAGES_EXTRA)) {
        messages = extras_.getBoolean(MESSAGES_EXTRA);
      }
      if (extras_.containsKey(QUIZZES_EXTRA)) {
        quizzes = extras_.getBoolean(QUIZZES_EXTRA);
      }
      if (extras_.containsKey(EDIT_EXTRA)) {
        edit = extras_.getBoolean(EDIT_EXTRA);
      }
      if (extras_.containsKey(ALL_TIME_FAVORITES_EXTRA)) {
        allTimeFavorites = extras_.getBoolean(ALL_TIME_FAVORITES_EXTRA);
      }
      if (extras_.containsKey(CUSTOM_LIST_EXTRA)) {
        // Reverses the Parcels.wrap done in IntentBuilder_.customList to get the RestList back.
        customList = org.parceler.Parcels.unwrap(extras_.getParcelable(CUSTOM_LIST_EXTRA));
      }
      if (extras_.containsKey(FANART_EXTRA)) {
        fanart = extras_.getBoolean(FANART_EXTRA);
      }
      if (extras_.containsKey(CHARACTER_EXTRA)) {
        character = extras_.getBoolean(CHARACTER_EXTRA);
      }
      if (extras_.containsKey(PENDING_FOLLOW_REQUESTS_EXTRA)) {
        pendingFollowRequests = extras_.getBoolean(PENDING_FOLLOW_REQUESTS_EXTRA);
      }
      if (extras_.containsKey(REFERRAL_EXTRA)) {
        referral = extras_.getBoolean(REFERRAL_EXTRA);
      }
      if (extras_.containsKey(MANAGE_LIBRARY_EXTRA)) {
        manageLibrary = extras_.getBoolean(MANAGE_LIBRARY_EXTRA);
      }
      if (extras_.containsKey(CATEGORY_NAME_EXTRA)) {
        categoryName = extras_.getString(CATEGORY_NAME_EXTRA);
      }
      if (extras_.containsKey(SYNC_EXTRA)) {
        // Read with getInt, matching the int written by IntentBuilder_.sync.
        sync = extras_.getInt(SYNC_EXTRA);
      }
    }
  }

  private void restoreSavedInstanceState_(Bundle savedInstanceState) {
    // A null Bundle means a fresh start rather than recreation, so the values from the extras stay
    // as they are.
    if (savedInstanceState == null) {
      return ;
    }
    // Reads are unconditional: any absent key yields false for booleans, 0 for ints and null for
    // strings and objects, and that replaces whatever the extras set.
    displayToolbarIcon = savedInstanceState.getBoolean("displayToolbarIcon");
    toolbarTextColor = savedInstanceState.getInt("toolbarTextColor");
    screenName = savedInstanceState.getString("screenName");
    userId = ((Integer) savedInstanceState.getSerializable("userId"));
    userName = savedInstanceState.getString("userName");
    timeSpent = savedInstanceState.getBoolean("timeSpent");
    commentLikes = savedInstanceState.getBoolean("commentLikes");
    shows = savedInstanceState.getBoolean("shows");
    stats = savedInstanceState.getBoolean("stats");
    comments = savedInstanceState.getBoolean("comments");
    commentsNewest = savedInstanceState.getBoolean("commentsNewest");
    commentsMostLiked = savedInstanceState.getBoolean("commentsMostLiked");
    commentsBest = savedInstanceState.getBoolean("commentsBest");
    forLater = savedInstanceState.getBoolean("forLater");
    messages = savedInstanceState.getBoolean("messages");
    quizzes = savedInstanceState.getBoolean("quizzes");
    edit = savedInstanceState.getBoolean("edit");
    allTimeFavorites = savedInstanceState.getBoolean("allTimeFavorites");
    // Unwraps the value that onSaveInstanceState stored with Parcels.wrap.
    customList = (org.parceler.Parcels.unwrap(savedInstanceState.getParcelable("customList")));
    fanart = savedInstanceState.getBoolean("fanart");
    character = savedInstanceState.getBoolean("character");
    pendingFollowRequests = savedInstanceState.getBoolean("pendingFollowRequests");
    referral = savedInstanceState.getBoolean("referral");
    manageLibrary = savedInstanceState.getBoolean("manageLibrary");
    categoryName = savedInstanceState.getString("categoryName");
  }

  /**
   * Entry point for launching from a Context; chain extra setters, then start.
   */
  public static UserActivity_.IntentBuilder_ intent(Context context) {
    return new UserActivity_.IntentBuilder_(context);
  }

  /**
   * Launching from a Fragment makes startForResult deliver results back to that fragment.
   */
  public static UserActivity_.IntentBuilder_ intent(Fragment fragment) {
    return new UserActivity_.IntentBuilder_(fragment);
  }

  /**
   * Unchecked cast of whatever putBean stored; returns null for a class never put.
   */
  @Override
  public<T >T getBean(Class<T> beanClass) {
    return ((T) beans_.get(beanClass));
  }

  @Override
  public<T >void putBean(Class<T> beanClass, T bean) {
    beans_.put(beanClass, bean);
  }

  /**
   * Looks up the view in the activity's own content hierarchy; returns null when no view has that
   * id.
   */
  @Override
  public<T extends View> T internalFindViewById(int id) {
    View view = null;
    View hierarchyView = this.findViewById(id);
    view = ((T) hierarchyView);
    return ((T) view);
  }

  /**
   * Posts the parent's handling to the UI thread with no delay, so callers on a background thread
   * can report errors and the parent's code still runs on the main thread.
   */
  @Override
  public void networkError(@Nullable final Exception exception, final Function0<Unit> action) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        UserActivity_ .super.networkError(exception, action);
      }

    }, 0L);
  }

  /**
   * super runs first so fragments and other parent handling still see every result; request code 7
   * goes to onActionResult, 9 to onSettingsResult, and any other code is ignored here.
   */
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    switch (requestCode) {
      case  7 :
        onActionResult(resultCode);
        break;
      case  9 :
        onSettingsResult(resultCode);
        break;
      default:
        break;
    }
  }

  /**
   * replaceNotifier makes the registration inside init_ land in this activity's notifier; the
   * previous one is put back after super.onCreate so other objects are not affected.
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    // Goes through the override below, which fires the notifier and so binds views and builds the
    // toolbar.
    setContentView(R.layout.activity_simple_appbar);
  }

  /**
   * Both the platform home id and the app's own home id go to homeSelected; any other item is left
   * to super.
   */
  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        homeSelected();
        return true;
      case R.id.home:
        homeSelected();
        return true;
    }
    return super.onOptionsItemSelected(item);
  }

  /**
   * Each key written here must match the one read in restoreSavedInstanceState_, or that field
   * comes back as its default.
   */
  @Override
  public void onSaveInstanceState(Bundle savedInstanceState) {
    super.onSaveInstanceState(savedInstanceState);
    savedInstanceState.putBoolean("displayToolbarIcon", displayToolbarIcon);
    savedInstanceState.putInt("toolbarTextColor", toolbarTextColor);
    savedInstanceState.putString("screenName", screenName);
    savedInstanceState.putSerializable("userId", userId);
    savedInstanceState.putString("userName", userName);
    savedInstanceState.putBoolean("timeSpent", timeSpent);
    savedInstanceState.putBoolean("commentLikes", commentLikes);
    savedInstanceState.putBoolean("shows", shows);
    savedInstanceState.putBoolean("stats", stats);
    savedInstanceState.putBoolean("comments", comments);
    savedInstanceState.putBoolean("commentsNewest", commentsNewest);
    savedInstanceState.putBoolean("commentsMostLiked", commentsMostLiked);
    savedInstanceState.putBoolean("commentsBest", commentsBest);
    savedInstanceState.putBoolean("forLater", forLater);
    savedInstanceState.putBoolean("messages", messages);
    savedInstanceState.putBoolean("quizzes", quizzes);
    savedInstanceState.putBoolean("edit", edit);
    savedInstanceState.putBoolean("allTimeFavorites", allTimeFavorites);
    // RestList is wrapped with Parcels so it can be stored as a Parcelable.
    savedInstanceState.putParcelable("customList", org.parceler.Parcels.wrap(customList));
    savedInstanceState.putBoolean("fanart", fanart);
    savedInstanceState.putBoolean("character", character);
    savedInstanceState.putBoolean("pendingFollowRequests", pendingFollowRequests);
    savedInstanceState.putBoolean("referral", referral);
    savedInstanceState.putBoolean("manageLibrary", manageLibrary);
    savedInstanceState.putString("categoryName", categoryName);
  }

  /**
   * Runs after a layout is set; a field stays null if the layout lacks that id. initToolbar and
   * initChildToolbar run only after every field has been assigned, so they can use all of them.
   */
  @Override
  public void onViewChanged(HasViews hasViews) {
    bottomSheetLayout = hasViews.internalFindViewById(R.id.bottomSheetLayout);
    contentFrame = hasViews.internalFindViewById(R.id.contentFrame);
    appBarLayout = hasViews.internalFindViewById(R.id.appBarLayout);
    toolbar = hasViews.internalFindViewById(R.id.toolbar);
    toolbarTitle = hasViews.internalFindViewById(R.id.toolbarTitle);
    toolbarSubtitle = hasViews.internalFindViewById(R.id.toolbarSubtitle);
    tabsWrapper = hasViews.internalFindViewById(R.id.tabsWrapper);
    tabs = hasViews.internalFindViewById(R.id.tabs);
    fitLayout = hasViews.internalFindViewById(R.id.fitLayout);
    initToolbar();
    initChildToolbar();
  }

  /**
   * Runs the parent method off the main thread; any Throwable is passed to the default
   * uncaught-exception handler on that background thread instead of being lost in the executor.
   */
  @Override
  public void sendUserSessionToBackend(final int userId, final String platform, final String source, final String deepLink, final String medium, final String campaign, final String content) {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


      @Override
      public void execute() {
        try {
          UserActivity_.super.sendUserSessionToBackend(userId, platform, source, deepLink, medium, campaign, content);
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }

    });
  }

  /**
   * Each setContentView variant notifies after the layout is in place, so view lookups in
   * onViewChanged find the new hierarchy.
   */
  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  /**
   * A replacement intent has its extras copied into fields again, overwriting only the keys it
   * carries; saved state is not re-read and init() is not called again.
   */
  @Override
  public void setIntent(Intent newIntent) {
    super.setIntent(newIntent);
    injectExtras_();
  }

  /**
   * Builds the launch intent, writing each extra under the key that injectExtras_ reads.
   */
  public static class IntentBuilder_
      extends ActivityIntentBuilder<UserActivity_.IntentBuilder_> {

    /**
     * Set only by the Fragment constructor; it decides whether startForResult routes through the
     * fragment.
     */
    private Fragment fragmentSupport_;

    public IntentBuilder_(Context context) {
      super(context, UserActivity_.class);
    }

    public IntentBuilder_(Fragment fragment) {
      // The fragment's host activity serves as the context for building the intent.
      super(fragment.getActivity(), UserActivity_.class);
      fragmentSupport_ = fragment;
    }

    /**
     * Three routes: with a fragment the result goes to that fragment; with an Activity context it
     * starts for result with any stored options; with any other context it does a plain start and
     * the request code is dropped.
     */
    @Override
    public PostActivityStarter startForResult(int requestCode) {
      if (fragmentSupport_!= null) {
        fragmentSupport_.startActivityForResult(intent, requestCode);
      } else {
        if (context instanceof Activity) {
          ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
        } else {
          context.startActivity(intent);
        }
      }
      return new PostActivityStarter(context);
    }

    /**
     * Each setter returns the builder so calls can be chained before start.
     */
    public UserActivity_.IntentBuilder_ allTimeFavorites(boolean allTimeFavorites) {
      return super.extra("allTimeFavorites", allTimeFavorites);
    }

    public UserActivity_.IntentBuilder_ categoryName(String categoryName) {
      return super.extra("categoryName", categoryName);
    }

    public UserActivity_.IntentBuilder_ character(boolean character) {
      return super.extra("character", character);
    }

    public UserActivity_.IntentBuilder_ commentLikes(boolean commentLikes) {
      return super.extra("commentLikes", commentLikes);
    }

    public UserActivity_.IntentBuilder_ comments(boolean comments) {
      return super.extra("comments", comments);
    }

    public UserActivity_.IntentBuilder_ commentsBest(boolean commentsBest) {
      return super.extra("commentsBest", commentsBest);
    }

    public UserActivity_.IntentBuilder_ forLater(boolean forLater) {
      return super.extra("forLater", forLater);
    }

    public UserActivity_.IntentBuilder_ commentsMostLiked(boolean commentsMostLiked) {
      return super.extra("commentsMostLiked", commentsMostLiked);
    }

    public UserActivity_.IntentBuilder_ commentsNewest(boolean commentsNewest) {
      return super.extra("commentsNewest", commentsNewest);
    }

    /**
     * Wrapped with Parcels because RestList is put into the intent as a Parcelable; injectExtras_
     * unwraps it.
     */
    public UserActivity_.IntentBuilder_ customList(RestList customList) {
      return super.extra("customList", org.parceler.Parcels.wrap(customList));
    }

    public UserActivity_.IntentBuilder_ edit(boolean edit) {
      return super.extra("edit", edit);
    }

    public UserActivity_.IntentBuilder_ fanart(boolean fanart) {
      return super.extra("fanart", fanart);
    }

    public UserActivity_.IntentBuilder_ manageLibrary(boolean manageLibrary) {
      return super.extra("manageLibrary", manageLibrary);
    }

    public UserActivity_.IntentBuilder_ messages(boolean messages) {
      return super.extra("messages", messages);
    }

    public UserActivity_.IntentBuilder_ pendingFollowRequests(boolean pendingFollowRequests) {
      return super.extra("pendingFollowRequests", pendingFollowRequests);
    }

    public UserActivity_.IntentBuilder_ quizzes(boolean quizzes) {
      return super.extra("quizzes", quizzes);
    }

    public UserActivity_.IntentBuilder_ referral(boolean referral) {
      return super.extra("referral", referral);
    }

    public UserActivity_.IntentBuilder_ shows(boolean shows) {
      return super.extra("shows", shows);
    }

    public UserActivity_.IntentBuilder_ stats(boolean stats) {
      return super.extra("stats", stats);
    }

    /**
     * Stored as an int, and injectExtras_ reads it with getInt.
     */
    public UserActivity_.IntentBuilder_ sync(int sync) {
      return super.extra("sync", sync);
    }

    public UserActivity_.IntentBuilder_ timeSpent(boolean timeSpent) {
      return super.extra("timeSpent", timeSpent);
    }

    /**
     * Boxed Integer, so null can be passed; injectExtras_ reads it back through getSerializable.
     */
    public UserActivity_.IntentBuilder_ userId(Integer userId) {
      return super.extra("userId", userId);
    }

    public UserActivity_.IntentBuilder_ userName(String userName) {
      return super.extra("userName", userName);
    }

    /**
     * Passed through as given; injectExtras_ reads it with getParcelable.
     */
    public UserActivity_.IntentBuilder_ userParcel(Parcelable userParcel) {
      return super.extra("userParcel", userParcel);
    }

  }

}
