/*
 * Extends PhotoViewerActivity to supply its helpers, intent extras, saved state, view fields, menu
 * handling and thread switching. In onCreate, init_ fills the helper fields, reads the extras,
 * overlays any saved state and takes the EventBus before init() runs; super.onCreate follows.
 * setContentView then fires onViewChanged, which binds every view field and only after that calls
 * the init* setup methods. Some overridden methods are moved onto the main thread and others onto
 * a background executor. IntentBuilder_ writes the same extra keys that injectExtras_ reads back.
 */
package com.lantatia.tvshowtime.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import com.google.android.material.appbar.AppBarLayout;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.flipboard.bottomsheet.BottomSheetLayout;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.model.RestShow;
import com.viewpagerindicator.CirclePageIndicator;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.greenrobot.eventbus.EventBus;
import org.parceler.Parcels;

public final class PhotoViewerActivity_
  extends PhotoViewerActivity
  implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {
  /**
   * These extra keys are shared by the IntentBuilder_ setters and injectExtras_, so changing one
   * string breaks that value's trip from caller to activity.
   */
  public final static String NAME_EXTRA = "name";
  public final static String ID_EXTRA = "id";
  public final static String IMAGES_EXTRA = "images";
  public final static String CURRENT_IMAGE_INDEX_EXTRA = "currentImageIndex";
  public final static String SELECT_POSTER_EXTRA = "selectPoster";
  public final static String SELECT_FANART_EXTRA = "selectFanart";
  public final static String CURRENT_IMAGE_ID_EXTRA = "currentImageId";
  public final static String TRANSITION_EXTRA = "transition";
  public final static String IMAGE_TYPE_EXTRA = "imageType";
  public final static String SYNC_EXTRA = "sync";
  /**
   * Holds the listeners registered in init_ and calls them when setContentView runs.
   */
  private final org.androidannotations.api.view.OnViewChangedNotifier onViewChangedNotifier_ = new org.androidannotations.api.view.OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Makes this activity's notifier the current one, so the registerOnViewChangedListener call
    // inside init_ lands on onViewChangedNotifier_; the previous notifier is put back below so
    // later registrations don't reach this instance.
    org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    // init_ runs before super.onCreate, so the extras, restored state and helpers are already set
    // when the base onCreate reads them.
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Goes through the override below, which fires onViewChanged; view fields stay null until this
    // line has run.
    setContentView(R.layout.activity_photo_viewer);
  }

  @Override
  public<T extends View> T internalFindViewById(int id) {
    // The cast is unchecked, so asking for the wrong view type fails with ClassCastException where
    // the caller assigns the result, not here.
    return ((T) findViewById(id));
  }

  /**
   * Order matters: the helpers come first, then the extras, then the saved state, so saved values
   * overwrite extras under the same key; with currentImageIndex extra 2 and a saved value of 5,
   * the field ends at 5. init() runs last, after every field is set.
   */
  private void init_(Bundle savedInstanceState) {
    org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
    app = com.lantatia.tvshowtime.TVShowTimeApplication_.getInstance();
    tzIntent = com.lantatia.tvshowtime.helper.TZIntent_.getInstance_(this);
    langHelper = com.lantatia.tvshowtime.helper.LangHelper_.getInstance_(this);
    trackingHelper = com.lantatia.tvshowtime.tracking.TrackingHelper_.getInstance_(this);
    activityHelper = com.lantatia.tvshowtime.helper.ActivityHelper_.getInstance_(this);
    darkModeHelper = com.lantatia.tvshowtime.helper.DarkModeHelper_.getInstance_(this);
    injectExtras_();
    restoreSavedInstanceState_(savedInstanceState);
    bus = EventBus.getDefault();
    init();
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Each setContentView variant notifies, so any later layout swap binds the view fields again
    // and reruns the init* methods.
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  public static PhotoViewerActivity_.IntentBuilder_ intent(Context context) {
    return new PhotoViewerActivity_.IntentBuilder_(context);
  }

  public static PhotoViewerActivity_.IntentBuilder_ intent(Fragment fragment) {
    return new PhotoViewerActivity_.IntentBuilder_(fragment);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // A lookup returns null if the layout lacks that id; only useAsDefault is null-checked before
    // use.
    bottomSheetLayout = ((BottomSheetLayout) hasViews.internalFindViewById(R.id.bottomSheetLayout));
    contentFrame = ((ViewGroup) hasViews.internalFindViewById(R.id.contentFrame));
    appBarLayout = ((AppBarLayout) hasViews.internalFindViewById(R.id.appBarLayout));
    toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
    toolbarTitle = ((TextView) hasViews.internalFindViewById(R.id.toolbarTitle));
    toolbarSubtitle = ((TextView) hasViews.internalFindViewById(R.id.toolbarSubtitle));
    tabsWrapper = hasViews.internalFindViewById(R.id.tabsWrapper);
    tabs = ((SmartTabLayout) hasViews.internalFindViewById(R.id.tabs));
    fitLayout = ((ViewGroup) hasViews.internalFindViewById(R.id.fitLayout));
    layout = ((ViewGroup) hasViews.internalFindViewById(R.id.layout));
    viewPager = ((ViewPager) hasViews.internalFindViewById(R.id.viewPager));
    viewPagerIndicator = ((CirclePageIndicator) hasViews.internalFindViewById(R.id.viewPagerIndicator));
    details = hasViews.internalFindViewById(R.id.details);
    paging = ((TextView) hasViews.internalFindViewById(R.id.paging));
    useAsDefault = hasViews.internalFindViewById(R.id.useAsDefault);
    useAsDefaultImage = ((ImageView) hasViews.internalFindViewById(R.id.useAsDefaultImage));
    useAsDefaultText = ((TextView) hasViews.internalFindViewById(R.id.useAsDefaultText));
    loading = hasViews.internalFindViewById(R.id.loading);
    // The click listener is attached only when the layout contains useAsDefault, so a layout
    // without it doesn't crash here.
    if (useAsDefault!= null) {
      useAsDefault.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          PhotoViewerActivity_.this.useAsDefault();
        }
      });
    }
    // These run only after every view field above is assigned; moving them earlier would show them
    // null views.
    initToolbar();
    initChildToolbar();
    initFullToolbar();
    initViews();
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.photos, menu);
    // Keeps the two items in fields, which stay null until the menu is inflated.
    menuSave = menu.findItem(R.id.menuSave);
    menuShare = menu.findItem(R.id.menuShare);
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int id_ = item.getItemId();
    // Both the platform home id and the app's own R.id.home lead to homeSelected; an unmatched id
    // goes to the base class.
    if (id_ == android.R.id.home) {
      this.homeSelected();
      return true;
    } else {
      if (id_ == R.id.home) {
        this.homeSelected();
        return true;
      } else {
        if (id_ == R.id.menuSave) {
          this.menuSave();
          return true;
        } else {
          if (id_ == R.id.menuShare) {
            this.menuShare();
            return true;
          }
        }
      }
    }
    return super.onOptionsItemSelected(item);
  }

  private void injectExtras_() {
    // A key that is absent leaves its field untouched, and a null extras Bundle leaves every field
    // untouched.
    Bundle extras_ = this.getIntent().getExtras();
    if (extras_!= null) {
      if (extras_.containsKey(NAME_EXTRA)) {
        name = extras_.getString(NAME_EXTRA);
      }
      if (extras_.containsKey(ID_EXTRA)) {
        id = extras_.getString(ID_EXTRA);
      }
      if (extras_.containsKey(IMAGES_EXTRA)) {
        images = extras_.getStringArray(IMAGES_EXTRA);
      }
      if (extras_.containsKey(CURRENT_IMAGE_INDEX_EXTRA)) {
        currentImageIndex = extras_.getInt(CURRENT_IMAGE_INDEX_EXTRA);
      }
      if (extras_.containsKey(SELECT_POSTER_EXTRA)) {
        selectPoster = extras_.getBoolean(SELECT_POSTER_EXTRA);
      }
      if (extras_.containsKey(SELECT_FANART_EXTRA)) {
        selectFanart = extras_.getBoolean(SELECT_FANART_EXTRA);
      }
      if (extras_.containsKey(CURRENT_IMAGE_ID_EXTRA)) {
        currentImageId = extras_.getString(CURRENT_IMAGE_ID_EXTRA);
      }
      if (extras_.containsKey(TRANSITION_EXTRA)) {
        transition = extras_.getString(TRANSITION_EXTRA);
      }
      if (extras_.containsKey(IMAGE_TYPE_EXTRA)) {
        imageType = extras_.getString(IMAGE_TYPE_EXTRA);
      }
      if (extras_.containsKey(SYNC_EXTRA)) {
        // sync is read here but not written in onSaveInstanceState, so after a restore its value
        // comes only from the intent extras.
        sync = extras_.getInt(SYNC_EXTRA);
      }
    }
  }

  @Override
  public void setIntent(Intent newIntent) {
    // A replacement intent feeds its extras straight into the fields; saved state is not
    // reapplied, so the new extras win.
    super.setIntent(newIntent);
    injectExtras_();
  }

  @Override
  public void onSaveInstanceState(Bundle savedInstanceState) {
    super.onSaveInstanceState(savedInstanceState);
    // Each key here must match the one read in restoreSavedInstanceState_. The first three fields
    // come from no extra, so this Bundle is their only way across a restart.
    savedInstanceState.putBoolean("displayToolbarIcon", this.displayToolbarIcon);
    savedInstanceState.putInt("toolbarTextColor", this.toolbarTextColor);
    savedInstanceState.putString("screenName", this.screenName);
    savedInstanceState.putString("name", this.name);
    savedInstanceState.putString("id", this.id);
    savedInstanceState.putStringArray("images", this.images);
    savedInstanceState.putInt("currentImageIndex", this.currentImageIndex);
    savedInstanceState.putBoolean("selectPoster", this.selectPoster);
    // The maps and newShow are wrapped with Parceler so they can be stored as Parcelables.
    savedInstanceState.putParcelable("postersMap", Parcels.wrap(this.postersMap));
    savedInstanceState.putBoolean("selectFanart", this.selectFanart);
    savedInstanceState.putParcelable("fanartsMap", Parcels.wrap(this.fanartsMap));
    savedInstanceState.putString("currentImageId", this.currentImageId);
    savedInstanceState.putString("transition", this.transition);
    savedInstanceState.putString("imageType", this.imageType);
    savedInstanceState.putParcelable("newShow", Parcels.wrap(this.newShow));
  }

  private void restoreSavedInstanceState_(Bundle savedInstanceState) {
    // A null Bundle means a fresh start, and the fields keep the values from the extras.
    if (savedInstanceState == null) {
      return ;
    }
    // A missing boolean reads as false and a missing int as 0, so a Bundle lacking these keys
    // resets those fields.
    this.displayToolbarIcon = savedInstanceState.getBoolean("displayToolbarIcon");
    this.toolbarTextColor = savedInstanceState.getInt("toolbarTextColor");
    this.screenName = savedInstanceState.getString("screenName");
    this.name = savedInstanceState.getString("name");
    this.id = savedInstanceState.getString("id");
    this.images = savedInstanceState.getStringArray("images");
    this.currentImageIndex = savedInstanceState.getInt("currentImageIndex");
    this.selectPoster = savedInstanceState.getBoolean("selectPoster");
    // Each value is unwrapped from the Parcelable stored under the same key in
    // onSaveInstanceState.
    this.postersMap = Parcels.unwrap(savedInstanceState.getParcelable("postersMap"));
    this.selectFanart = savedInstanceState.getBoolean("selectFanart");
    this.fanartsMap = Parcels.unwrap(savedInstanceState.getParcelable("fanartsMap"));
    this.currentImageId = savedInstanceState.getString("currentImageId");
    this.transition = savedInstanceState.getString("transition");
    this.imageType = savedInstanceState.getString("imageType");
    this.newShow = Parcels.unwrap(savedInstanceState.getParcelable("newShow"));
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only request codes 17 and 50 are routed; any other code gets only the base handling.
    switch (requestCode) {
      case 17:
        onActionResult(resultCode);
        break;
      case 50:
        onSettingsResult(resultCode);
        break;
      default:
    }
  }

  @Override
  public void networkError(final String title, @Nullable final Exception e) {
    // The base method is handed to UiThreadExecutor with no delay, so it runs on the main thread
    // and can be called from any thread.
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        PhotoViewerActivity_.super.networkError(title, e);
      }
    }, 0L);
  }

  @Override
  void updateDefault() {
    // Same main-thread hand-off as networkError, for the base updateDefault.
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        PhotoViewerActivity_.super.updateDefault();
      }
    }, 0L);
  }

  @Override
  void defaultSet(final RestShow show) {
    // The show is captured final so the Runnable can pass it to the base method on the main
    // thread.
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        PhotoViewerActivity_.super.defaultSet(show);
      }
    }, 0L);
  }

  @Override
  void defaultRemoved(final RestShow show) {
    // Same main-thread hand-off, for the base defaultRemoved.
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        PhotoViewerActivity_.super.defaultRemoved(show);
      }
    }, 0L);
  }

  @Override
  void loading() {
    // The base loading and loaded calls both go through the main thread.
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        PhotoViewerActivity_.super.loading();
      }
    }, 0L);
  }

  @Override
  void loaded() {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        PhotoViewerActivity_.super.loaded();
      }
    }, 0L);
  }

  @Override
  void showImagesFetched() {
    // Same main-thread hand-off, for the base showImagesFetched.
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        PhotoViewerActivity_.super.showImagesFetched();
      }
    }, 0L);
  }

  @Override
  void sendUserSessionToBackend(final int userId, final String platform, final String source, final String deepLink, final String medium, final String campaign, final String content) {
    // Runs the base method on BackgroundExecutor with no delay. Any Throwable is passed to the
    // default uncaught-exception handler, so a failure isn't lost inside the executor.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
      @Override
      public void execute() {
        try {
          PhotoViewerActivity_.super.sendUserSessionToBackend(userId, platform, source, deepLink, medium, campaign, content);
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    }
    );
  }

  @Override
  void makeDefault(final String imageId) {
    // The base makeDefault runs off the main thread, with errors sent to the default handler as
    // above.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
      @Override
      public void execute() {
        try {
          PhotoViewerActivity_.super.makeDefault(imageId);
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    }
    );
  }

  @Override
  void removeDefault(final String type) {
    // The base removeDefault runs in the background with the same error routing.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
      @Override
      public void execute() {
        try {
          PhotoViewerActivity_.super.removeDefault(type);
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    }
    );
  }

  @Override
  void fetchPosters() {
    // The base fetchPosters runs in the background; a failure goes to the default uncaught
    // handler.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
      @Override
      public void execute() {
        try {
          PhotoViewerActivity_.super.fetchPosters();
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    }
    );
  }

  @Override
  void fetchFanarts() {
    // Same background execution and error routing, for fanarts.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
      @Override
      public void execute() {
        try {
          PhotoViewerActivity_.super.fetchFanarts();
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    }
    );
  }

  /**
   * Builds the intent that starts PhotoViewerActivity_, keeping the fragment when built from one
   * so that a result can go back to it.
   */
  public static class IntentBuilder_
      extends ActivityIntentBuilder<PhotoViewerActivity_.IntentBuilder_> {
    private Fragment fragmentSupport_;

    public IntentBuilder_(Context context) {
      super(context, PhotoViewerActivity_.class);
    }

    public IntentBuilder_(Fragment fragment) {
      // Uses the fragment's host activity as context and stores the fragment for startForResult.
      super(fragment.getActivity(), PhotoViewerActivity_.class);
      fragmentSupport_ = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // A fragment starts the activity itself, so the result reaches that fragment; an Activity
      // context starts for a result with lastOptions; any other context just starts the activity,
      // ignoring requestCode and lastOptions.
      if (fragmentSupport_!= null) {
        fragmentSupport_.startActivityForResult(intent, requestCode);
      } else {
        if (context instanceof Activity) {
          Activity activity_ = ((Activity) context);
          ActivityCompat.startActivityForResult(activity_, intent, requestCode, lastOptions);
        } else {
          context.startActivity(intent);
        }
      }
      // The PostActivityStarter returned wraps the builder's context, whichever path started the
      // activity.
      return new PostActivityStarter(context);
    }

    /**
     * Each setter stores its value under the matching *_EXTRA key and returns the builder, so
     * calls can be chained.
     */
    public PhotoViewerActivity_.IntentBuilder_ name(String name) {
      return super.extra(NAME_EXTRA, name);
    }

    public PhotoViewerActivity_.IntentBuilder_ id(String id) {
      return super.extra(ID_EXTRA, id);
    }

    public PhotoViewerActivity_.IntentBuilder_ images(String[] images) {
      return super.extra(IMAGES_EXTRA, images);
    }

    /**
     * The index is stored as an int extra, which injectExtras_ reads back with getInt.
     */
    public PhotoViewerActivity_.IntentBuilder_ currentImageIndex(int currentImageIndex) {
      return super.extra(CURRENT_IMAGE_INDEX_EXTRA, currentImageIndex);
    }

    /**
     * The poster and fanart flags are stored as booleans.
     */
    public PhotoViewerActivity_.IntentBuilder_ selectPoster(boolean selectPoster) {
      return super.extra(SELECT_POSTER_EXTRA, selectPoster);
    }

    public PhotoViewerActivity_.IntentBuilder_ selectFanart(boolean selectFanart) {
      return super.extra(SELECT_FANART_EXTRA, selectFanart);
    }

    public PhotoViewerActivity_.IntentBuilder_ currentImageId(String currentImageId) {
      return super.extra(CURRENT_IMAGE_ID_EXTRA, currentImageId);
    }

    public PhotoViewerActivity_.IntentBuilder_ transition(String transition) {
      return super.extra(TRANSITION_EXTRA, transition);
    }

    public PhotoViewerActivity_.IntentBuilder_ imageType(String imageType) {
      return super.extra(IMAGE_TYPE_EXTRA, imageType);
    }

    /**
     * sync is stored as an int extra and read back only by injectExtras_.
     */
    public PhotoViewerActivity_.IntentBuilder_ sync(int sync) {
      return super.extra(SYNC_EXTRA, sync);
    }

  }

}
