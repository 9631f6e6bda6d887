/*
 * Hosts the comment screen. onCreate injects helpers, the comment adapter and the microservice
 * utilities, then reads up to ten launch extras from the intent. It overlays four id fields from
 * saved state before init() runs and the activity registers on the default EventBus. Setting the
 * activity_k_comment layout fires onViewChanged, which binds the loading view and send button and
 * then builds the toolbar and views. Loading an episode or movie, posting a comment and reporting
 * the session run on a background executor; status callbacks such as sending, commentPosted,
 * resetButton and errorOccured are posted back to the main thread. The nested builder writes the
 * same extra keys that injectExtras_ reads.
 */
package com.lantatia.tvshowtime.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.KCommentAdapter_;
import com.lantatia.tvshowtime.helper.ActivityHelper_;
import com.lantatia.tvshowtime.helper.DarkModeHelper_;
import com.lantatia.tvshowtime.helper.LangHelper_;
import com.lantatia.tvshowtime.helper.PrefsHelper_;
import com.lantatia.tvshowtime.model.DataComment;
import com.lantatia.tvshowtime.model.RestMovie;
import com.lantatia.tvshowtime.model.RestNewComment;
import com.lantatia.tvshowtime.model.RestNewEpisode;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;
import com.lantatia.tvshowtime.util.KMicroServicesUtils_;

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
import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.parceler.Parcels;

public final class KCommentActivity_ extends KCommentActivity
    implements BeanHolder, HasViews, OnViewChangedListener {

  /**
   * These keys are shared by the builder, injectExtras_ and, for the four id fields, the
   * saved-state bundle, so renaming one breaks the round trip between them.
   */
  public static final String COMMENT_EXTRA = "comment";

  public static final String COMMENT_ID_EXTRA = "commentId";

  public static final String EPISODE_ID_EXTRA = "episodeId";

  public static final String MOVIE_EXTRA = "movie";

  public static final String MOVIE_ID_EXTRA = "movieId";

  public static final String NEW_COMMENT_EXTRA = "newComment";

  public static final String NEW_COMMENT_ID_EXTRA = "newCommentId";

  public static final String NEW_EPISODE_EXTRA = "newEpisode";

  public static final String REPLY_EXTRA = "reply";

  public static final String SYNC_EXTRA = "sync";

  /**
   * Receives the listener registered in init_ and is notified after every setContentView overload.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  /**
   * Class-keyed bean store; a lookup for an absent class yields null.
   */
  private final Map<Class<?>, Object> beans_ = new HashMap();

  /**
   * Extras are injected before saved state is restored, so for the four saved ids the restored
   * value wins. Both steps run before init(), which therefore sees the final field values.
   * bus.register comes after init() so events arrive only once setup is done.
   */
  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);

    imm = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
    app = TVShowTimeApplication_.getInstance();
    darkModeHelper = DarkModeHelper_.getInstance_(this);
    trackingHelper = TrackingHelper_.getInstance_(this);
    langHelper = LangHelper_.getInstance_(this);
    activityHelper = ActivityHelper_.getInstance_(this);
    adapter = KCommentAdapter_.getInstance_(this, null);
    msUtils = KMicroServicesUtils_.getInstance_(this);
    prefsHelper = PrefsHelper_.getInstance_(this);
    injectExtras_();
    restoreSavedInstanceState_(savedInstanceState);
    bus = EventBus.getDefault();
    init();
    bus.register(this);
  }

  /**
   * The extras are null when the intent carries none, and then nothing changes. Each field is
   * assigned only when its key is present, so an absent key leaves the field at its earlier value.
   */
  private void injectExtras_() {
    Bundle extras_ = getIntent().getExtras();
    if (extras_!= null) {
      if (extras_.containsKey(NEW_COMMENT_ID_EXTRA)) {
        newCommentId = extras_.getInt(NEW_COMMENT_ID_EXTRA);
      }
      if (extras_.containsKey(NEW_COMMENT_EXTRA)) {
        // Reverses the Parcels.wrap done by the builder's newComment(); the same pairing holds for
        // comment, newEpisode and movie.
        newComment = ((RestNewComment) Parcels.unwrap(extras_.getParcelable(NEW_COMMENT_EXTRA)));
      }
      if (extras_.containsKey(COMMENT_ID_EXTRA)) {
        commentId = extras_.getString(COMMENT_ID_EXTRA);
      }
      if (extras_.containsKey(COMMENT_EXTRA)) {
        comment = ((DataComment) Parcels.unwrap(extras_.getParcelable(COMMENT_EXTRA)));
      }
      if (extras_.containsKey(SYNC_EXTRA)) {
        sync = extras_.getInt(SYNC_EXTRA);
      }
      if (extras_.containsKey(EPISODE_ID_EXTRA)) {
        episodeId = extras_.getInt(EPISODE_ID_EXTRA);
      }
      if (extras_.containsKey(NEW_EPISODE_EXTRA)) {
        newEpisode = ((RestNewEpisode) Parcels.unwrap(extras_.getParcelable(NEW_EPISODE_EXTRA)));
      }
      if (extras_.containsKey(MOVIE_ID_EXTRA)) {
        movieId = extras_.getString(MOVIE_ID_EXTRA);
      }
      if (extras_.containsKey(MOVIE_EXTRA)) {
        movie = ((RestMovie) Parcels.unwrap(extras_.getParcelable(MOVIE_EXTRA)));
      }
      if (extras_.containsKey(REPLY_EXTRA)) {
        reply = extras_.getBoolean(REPLY_EXTRA);
      }
    }
  }

  public static KCommentActivity_.IntentBuilder_ intent(Context context) {
    return new KCommentActivity_.IntentBuilder_(context);
  }

  /**
   * Only newCommentId, commentId, episodeId and movieId are restored, and they overwrite what
   * injectExtras_ read. For example, an activity launched with episodeId 12 saves 12 and sets it
   * back here after recreation. The parcelled objects, sync and reply are not saved and are taken
   * again from the launch intent.
   */
  private void restoreSavedInstanceState_(Bundle savedInstanceState) {
    if (savedInstanceState == null) {
      return;
    }
    screenName = savedInstanceState.getString("screenName");
    autoTrack = savedInstanceState.getBoolean("autoTrack");
    pageTitle = savedInstanceState.getString("pageTitle");
    newCommentId = savedInstanceState.getInt(NEW_COMMENT_ID_EXTRA);
    commentId = savedInstanceState.getString(COMMENT_ID_EXTRA);
    episodeId = savedInstanceState.getInt(EPISODE_ID_EXTRA);
    movieId = savedInstanceState.getString(MOVIE_ID_EXTRA);
  }

  @Override
  public void commentPosted(final int commentId, final @NotNull RestNewComment newComment) {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        KCommentActivity_.super.commentPosted(commentId,newComment);
      }
    }, 0L);
  }

  @Override
  public void errorOccured() {
    // Posts the error handling to the main thread so it can be called from inside the background
    // tasks.
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        KCommentActivity_.super.errorOccured();
      }
    }, 0L);
  }

  @Override
  public <T> T getBean(Class<T> name) {
    return (T) beans_.get(name);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return (T) findViewById(id);
  }

  @Override
  public void loadEpisode() {
    // Runs the superclass load off the main thread; any throwable is passed to the default
    // uncaught-exception handler rather than lost in the executor.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
      @Override
      public void execute() {
        try {
          KCommentActivity_.super.loadEpisode();
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }

  @Override
  public void loadMovie() {
    // Same background pattern as loadEpisode, for the movie load.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
      @Override
      public void execute() {
        try {
          KCommentActivity_.super.loadMovie();
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }

  @Override
  public void loaded() {
    // Marshals the loaded state to the main thread, matching loading below.
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        KCommentActivity_.super.loaded();
      }
    }, 0L);
  }

  @Override
  public void loading() {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        KCommentActivity_.super.loading();
      }
    }, 0L);
  }

  @Override
  public void networkError(final @Nullable Exception exception, final @Nullable Function0<Unit> refresh) {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        KCommentActivity_.super.networkError(exception, refresh);
      }
    }, 0L);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Makes this activity's notifier current for the listener registration done in init_, and
    // restores the previous one right after super.onCreate.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Setting the layout after injection fires onViewChanged, so the views are bound only once the
    // fields and helpers are ready.
    setContentView(R.layout.activity_k_comment);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Drops the EventBus subscription once the superclass teardown has finished.
    bus.unregister(this);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Routes the toolbar home button to homeSelected and reports it handled; other items go to the
    // superclass.
    if (item.getItemId() == android.R.id.home) {
      homeSelected();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putString("screenName", screenName);
    outState.putBoolean("autoTrack", autoTrack);
    outState.putString("pageTitle", pageTitle);
    // Saved under the same keys as the extras, which restoreSavedInstanceState_ reads back with
    // the matching getInt or getString.
    outState.putInt(NEW_COMMENT_ID_EXTRA, newCommentId);
    outState.putString(COMMENT_ID_EXTRA, commentId);
    outState.putInt(EPISODE_ID_EXTRA, episodeId);
    outState.putString(MOVIE_ID_EXTRA, movieId);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    loadingView = hasViews.internalFindViewById(R.id.rlLoading);
    // The send button is null-checked, so a layout without bt_send still binds. A click calls
    // btSend on the main thread.
    View view_bt_send = hasViews.internalFindViewById(R.id.bt_send);
    if (view_bt_send!= null) {
      view_bt_send.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          btSend();
        }
      });
    }
    // Runs after the click listener is attached, so initViews works with the button already wired.
    initAppBarToolbar();
    initViews();
  }

  @Override
  public void postComment(final @NotNull String body) {
    // The comment body is captured as a final and posted from a background thread, keeping the
    // network call off the UI.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
      @Override
      public void execute() {
        try {
          KCommentActivity_.super.postComment(body);
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }

  @Override
  public <T> void putBean(Class<T> name, T bean) {
    beans_.put(name, bean);
  }

  @Override
  public void resetButton() {
    // Puts the send button's reset onto the main thread, since it is typically called from the
    // background post.
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        KCommentActivity_.super.resetButton();
      }
    }, 0L);
  }

  @Override
  public void sendUserSessionToBackend(final int userId, final @Nullable String platform, final @Nullable String source, final @Nullable String deepLink, final @Nullable String medium, final @Nullable String campaign, final @Nullable String content) {
    // The seven session values are captured as finals and passed unchanged to the superclass on
    // the background thread.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
      @Override
      public void execute() {
        try {
          KCommentActivity_.super.sendUserSessionToBackend(userId, platform, source, deepLink, medium, campaign, content);
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }

  @Override
  public void sending() {
    // Posts the sending state to the main thread before or during the background post.
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        KCommentActivity_.super.sending();
      }
    }, 0L);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void setIntent(Intent newIntent) {
    super.setIntent(newIntent);
    injectExtras_();
  }

  public static KCommentActivity_.IntentBuilder_ intent(Fragment supportFragment) {
    return new KCommentActivity_.IntentBuilder_(supportFragment);
  }

  @Override
  public void commentPosted(final @NotNull String commentId, final @NotNull DataComment newComment) {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        KCommentActivity_.super.commentPosted(commentId,newComment);
      }
    }, 0L);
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

  public static class IntentBuilder_
      extends ActivityIntentBuilder<KCommentActivity_.IntentBuilder_> {

    /**
     * Non-null only when the builder was created from a Fragment.
     */
    private Fragment fragmentSupport_;

    public IntentBuilder_(Context context) {
      super(context, KCommentActivity_.class);
    }

    public IntentBuilder_(Fragment fragment) {
      // Uses the fragment's host activity as the intent's context and keeps the fragment so
      // startForResult can deliver the result to it.
      super(fragment.getActivity(), KCommentActivity_.class);
      fragmentSupport_ = fragment;
    }

    public KCommentActivity_.IntentBuilder_ comment(DataComment comment) {
      // Wraps the model with Parcels so it can travel as a Parcelable; injectExtras_ unwraps it
      // under the same key.
      return super.extra(COMMENT_EXTRA, Parcels.wrap(comment));
    }

    public KCommentActivity_.IntentBuilder_ commentId(String commentId) {
      // commentId and movieId are String extras, while episodeId, newCommentId and sync are ints.
      // The types here must match the getString or getInt reads in injectExtras_, because a Bundle
      // returns the default for a key of the wrong type.
      return super.extra(COMMENT_ID_EXTRA, commentId);
    }

    public KCommentActivity_.IntentBuilder_ episodeId(int episodeId) {
      return super.extra(EPISODE_ID_EXTRA, episodeId);
    }

    public KCommentActivity_.IntentBuilder_ movie(RestMovie movie) {
      return super.extra(MOVIE_EXTRA, Parcels.wrap(movie));
    }

    public KCommentActivity_.IntentBuilder_ movieId(String movieId) {
      return super.extra(MOVIE_ID_EXTRA, movieId);
    }

    public KCommentActivity_.IntentBuilder_ newComment(RestNewComment newComment) {
      return super.extra(NEW_COMMENT_EXTRA, Parcels.wrap(newComment));
    }

    public KCommentActivity_.IntentBuilder_ newCommentId(int newCommentId) {
      return super.extra(NEW_COMMENT_ID_EXTRA, newCommentId);
    }

    public KCommentActivity_.IntentBuilder_ newEpisode(RestNewEpisode newEpisode) {
      return super.extra(NEW_EPISODE_EXTRA, Parcels.wrap(newEpisode));
    }

    public KCommentActivity_.IntentBuilder_ reply(boolean reply) {
      // Read back with getBoolean; when the key is never set, injectExtras_ leaves reply
      // unchanged.
      return super.extra(REPLY_EXTRA, reply);
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // A fragment launch returns the result to that fragment, and an Activity context uses
      // ActivityCompat with the stored options. A plain context starts the activity without
      // expecting a result, so requestCode is dropped.
      if (fragmentSupport_ != null) {
        fragmentSupport_.startActivityForResult(intent, requestCode);
      } else {
        if (context instanceof Activity) {
          ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
        } else {
          context.startActivity(intent);
        }
      }
      // The returned starter is built on the builder's context whichever branch launched the
      // activity.
      return new PostActivityStarter(context);
    }

    public KCommentActivity_.IntentBuilder_ sync(int sync) {
      // Stored as an int and read back by injectExtras_ with getInt; it is not kept in saved
      // state.
      return super.extra(SYNC_EXTRA, sync);
    }
  }
}
