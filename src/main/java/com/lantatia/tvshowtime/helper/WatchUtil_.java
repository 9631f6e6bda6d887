/*
 * Makes WatchUtil's watch-tracking logic available as a single process-wide instance and runs each
 * overridden call on another thread instead of the caller's. Notification, previous-episode or
 * previous-season checks and the rate prompt are posted to the main thread through
 * UiThreadExecutor. Marking episodes, seasons, movies or a show as watched or unwatched runs on
 * BackgroundExecutor worker threads. getInstance_ creates the instance on its first call, and
 * init_ fills the inherited collaborator fields before the instance is returned. Every override
 * returns void before its work runs, so a caller cannot tell from the return that the work has
 * finished.
 */
package com.lantatia.tvshowtime.helper;

import android.app.Activity;
import android.content.Context;

import com.google.gson.JsonObject;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.activity.KBaseActivity;
import com.lantatia.tvshowtime.activity.TZSupportActivity;
import com.lantatia.tvshowtime.model.RestEpisode;
import com.lantatia.tvshowtime.model.RestMovie;
import com.lantatia.tvshowtime.model.RestNewEpisode;
import com.lantatia.tvshowtime.model.RestNewSeason;
import com.lantatia.tvshowtime.model.RestNewTvShow;
import com.lantatia.tvshowtime.model.RestSeasonStats;
import com.lantatia.tvshowtime.model.RestSeenSeason;
import com.lantatia.tvshowtime.model.RestShow;
import com.lantatia.tvshowtime.rest.PostParameters;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;
import com.lantatia.tvshowtime.util.KMicroServicesUtils_;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Overrides only redirect to WatchUtil's bodies through WatchUtil_.super. Inside an anonymous
 * Runnable or Task, plain super would mean the anonymous class's parent. Calling the method on
 * this would reach the override again and dispatch without end.
 */
public final class WatchUtil_
  extends WatchUtil
{
  /**
   * getInstance_ stores the application context here, so the singleton never keeps an Activity
   * alive for the life of the process.
   */
  private Context context;
  private Object rootFragment;

  /**
   * This constructor is private, so outside code gets an instance only through getInstance_.
   */
  private WatchUtil_(Context context)
  {
    this.context = context;
  }

  private WatchUtil_(Context context, Object rootFragment)
  {
    this.context = context;
    this.rootFragment = rootFragment;
  }

  /**
   * The context argument is used only on the first call. For example, if the first call comes from
   * an Activity, the instance keeps that Activity's application context, and later calls return
   * the same object whatever context they pass.
   */
  public static WatchUtil_ getInstance_(Context context)
  {
    if (instance_ == null) {
      // Swaps the current view-change notifier for null and keeps the previous one. Wiring the
      // helpers then does not register with a notifier that belongs to the caller, and the saved
      // notifier is restored once init_ returns.
      OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
      instance_ = new WatchUtil_(context.getApplicationContext());
      // init_ runs before the instance is returned, so the inherited fields are set before any
      // dispatched call reaches WatchUtil's bodies.
      instance_.init_();
      OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }
    return instance_;
  }

  /**
   * Stays null until the first getInstance_ call and then holds the instance for the rest of the
   * process.
   */
  private static WatchUtil_ instance_;

  /**
   * Fills the collaborator fields inherited from WatchUtil. Each helper comes from its own
   * getInstance_ with the stored application context, so all of them share that context rather
   * than a caller's.
   */
  private void init_()
  {
    app = TVShowTimeApplication_.getInstance();
    followUtil = FollowUtil_.getInstance_(context);
    msUtils = KMicroServicesUtils_.getInstance_(context);
    trackingHelper = TrackingHelper_.getInstance_(context);
    prefsHelper = PrefsHelper_.getInstance_(context);
    langHelper = LangHelper_.getInstance_(context);
    flutterHelper = FlutterHelper_.getInstance_(context);
    // The bus is the process-wide default EventBus, so anything WatchUtil posts reaches every
    // subscriber registered on EventBus.getDefault().
    bus = org.greenrobot.eventbus.EventBus.getDefault();
  }

  @Deprecated
@Override
  public void notifyEvent(final @org.jetbrains.annotations.NotNull RestShow show, final @org.jetbrains.annotations.Nullable String source, final int timeSpentDiff)
  {
    // The task is posted to the main thread with no delay, and the caller does not wait for it to
    // run. The show reference is captured as passed, so changes the caller makes to that object
    // before the task runs are visible to WatchUtil.
    org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        WatchUtil_.super.notifyEvent(show, source, timeSpentDiff);
      }
    }
    , 0);
  }

  /**
   * The parameters are annotated NotNull but not checked here. A null fails only later on the main
   * thread, in a stack that no longer includes the caller.
   */
  @Override
  public void notifyEvent(final @org.jetbrains.annotations.NotNull RestNewTvShow show, final @org.jetbrains.annotations.NotNull RestNewEpisode episode, final @org.jetbrains.annotations.Nullable String source)
  {
    org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        WatchUtil_.super.notifyEvent(show, episode, source);
      }
    }
    , 0);
  }

  @Override
  public void notifyEvent(final @org.jetbrains.annotations.NotNull RestNewTvShow show, final @org.jetbrains.annotations.Nullable String source)
  {
    org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        WatchUtil_.super.notifyEvent(show, source);
      }
    }
    , 0);
  }

  /**
   * Both booleans are copied into the Runnable when this method is called, so the values WatchUtil
   * sees are the ones at call time.
   */
  @Override
  public void notifyEvent(final @org.jetbrains.annotations.NotNull RestNewTvShow show, final @org.jetbrains.annotations.Nullable String source, final boolean progressChanged, final boolean lastAiredEpisodeWatched)
  {
    org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        WatchUtil_.super.notifyEvent(show, source, progressChanged, lastAiredEpisodeWatched);
      }
    }
    , 0);
  }

  /**
   * Same main-thread dispatch as the show overloads, but for a movie.
   */
  @Override
  public void notifyEvent(final @org.jetbrains.annotations.NotNull RestMovie movie, final @org.jetbrains.annotations.Nullable String source)
  {
    org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        WatchUtil_.super.notifyEvent(movie, source);
      }
    }
    , 0);
  }

  @Deprecated
@Override
  public void notifyEvent(final @org.jetbrains.annotations.NotNull RestEpisode episode, final @org.jetbrains.annotations.NotNull RestShow show, final @org.jetbrains.annotations.Nullable String source)
  {
    org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        WatchUtil_.super.notifyEvent(episode, show, source);
      }
    }
    , 0);
  }

  /**
   * progress is an int captured at call time, while show, season and stats are references and
   * reflect any changes made to them before the posted task runs.
   */
  @Deprecated
@Override
  public void notifySeasonSeenEvent(final @org.jetbrains.annotations.NotNull RestShow show, final @org.jetbrains.annotations.NotNull RestSeenSeason season, final @org.jetbrains.annotations.NotNull RestSeasonStats stats, final int progress)
  {
    org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        WatchUtil_.super.notifySeasonSeenEvent(show, season, stats, progress);
      }
    }
    , 0);
  }

  /**
   * watched and is_rewatch are passed through as they are; WatchUtil decides what the pair means.
   */
  @Override
  public void notifySeasonWatchedEvent(final @org.jetbrains.annotations.NotNull RestNewTvShow show, final @org.jetbrains.annotations.NotNull RestNewSeason season, final boolean watched, final boolean is_rewatch)
  {
    org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        WatchUtil_.super.notifySeasonWatchedEvent(show, season, watched, is_rewatch);
      }
    }
    , 0);
  }

  /**
   * Posted exactly like the other movie notification, so an updating notification and a later
   * notifyEvent for the same movie run on the main thread in the order they were posted.
   */
  @Override
  public void notifyUpdatingEvent(final @org.jetbrains.annotations.NotNull RestMovie movie, final @org.jetbrains.annotations.Nullable String source)
  {
    org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        WatchUtil_.super.notifyUpdatingEvent(movie, source);
      }
    }
    , 0);
  }

  /**
   * No try/catch wraps the posted task, so an exception from WatchUtil's body is thrown on the
   * main thread.
   */
  @Deprecated
@Override
  public void notifyLoadingEvent(final @org.jetbrains.annotations.NotNull RestShow show, final boolean loaded)
  {
    org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        WatchUtil_.super.notifyLoadingEvent(show, loaded);
      }
    }
    , 0);
  }

  /**
   * Dispatches the previous-episode notification for the new show and episode models to the main
   * thread.
   */
  @Override
  public void notifyPreviousEpisodeWatchedEvent(final @org.jetbrains.annotations.NotNull RestNewTvShow show, final @org.jetbrains.annotations.NotNull RestNewEpisode episode)
  {
    org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        WatchUtil_.super.notifyPreviousEpisodeWatchedEvent(show, episode);
      }
    }
    , 0);
  }

  /**
   * activity is nullable and is captured as passed, so the task is posted even when it is null.
   */
  @Deprecated
@Override
  public void checkPreviousEpisodes(@org.jetbrains.annotations.Nullable final Activity activity, @org.jetbrains.annotations.NotNull final RestShow show, @org.jetbrains.annotations.NotNull final RestEpisode episode, @org.jetbrains.annotations.Nullable final WatchUtil.OnWatchListener watcher, @org.jetbrains.annotations.Nullable final String source)
  {
    org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        WatchUtil_.super.checkPreviousEpisodes(activity, show, episode, watcher, source);
      }
    }
    , 0);
  }

  /**
   * The context parameter shadows the stored application context, so WatchUtil receives the
   * caller's context. watchedCountBefore and isWatchedBefore are copied when this method is
   * called, so they keep the state from before the call even if the episode changes before the
   * task runs.
   */
  @Override
  public void checkPreviousEpisodes(@org.jetbrains.annotations.NotNull final Context context, @org.jetbrains.annotations.Nullable final Activity activity, @org.jetbrains.annotations.Nullable final RestNewTvShow show, @org.jetbrains.annotations.NotNull final RestNewEpisode episode, @org.jetbrains.annotations.Nullable final WatchUtil.OnNewWatchListener watcher, @org.jetbrains.annotations.Nullable final String source, final int watchedCountBefore, final boolean isWatchedBefore, @org.jetbrains.annotations.Nullable final JsonObject eventParam)
  {
    org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        WatchUtil_.super.checkPreviousEpisodes(context, activity, show, episode, watcher, source, watchedCountBefore, isWatchedBefore, eventParam);
      }
    }
    , 0);
  }

  /**
   * seenMap and statsMap are captured by reference. Entries the caller adds or removes before the
   * task runs are visible to WatchUtil, while minSeason and line are fixed at call time.
   */
  @Deprecated
@Override
  public void checkPreviousSeasons(@org.jetbrains.annotations.Nullable final TZSupportActivity activity, @org.jetbrains.annotations.NotNull final RestShow show, @org.jetbrains.annotations.NotNull final RestSeenSeason season, @org.jetbrains.annotations.NotNull final RestSeasonStats stats, @org.jetbrains.annotations.NotNull final androidx.collection.SparseArrayCompat<RestSeenSeason> seenMap, @org.jetbrains.annotations.NotNull final androidx.collection.SparseArrayCompat<RestSeasonStats> statsMap, final int minSeason, final int line, @org.jetbrains.annotations.Nullable final WatchUtil.OnWatchListener watcher, @org.jetbrains.annotations.Nullable final String source)
  {
    org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        WatchUtil_.super.checkPreviousSeasons(activity, show, season, stats, seenMap, statsMap, minSeason, line, watcher, source);
      }
    }
    , 0);
  }

  /**
   * Main-thread dispatch of the previous-season check, using the caller's context rather than the
   * stored one.
   */
  @Override
  public void checkPreviousSeasons(@org.jetbrains.annotations.NotNull final Context context, @org.jetbrains.annotations.Nullable final KBaseActivity activity, @org.jetbrains.annotations.NotNull final RestNewTvShow show, @org.jetbrains.annotations.NotNull final RestNewSeason season, @org.jetbrains.annotations.Nullable final WatchUtil.OnNewWatchListener watcher, @org.jetbrains.annotations.Nullable final String source)
  {
    org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        WatchUtil_.super.checkPreviousSeasons(context, activity, show, season, watcher, source);
      }
    }
    , 0);
  }

  /**
   * The context parameter shadows the field, so the prompt uses whatever context the caller
   * passes, not the application context kept by the singleton.
   */
  @Override
  public void displayRatePrompt(@org.jetbrains.annotations.NotNull final Context context)
  {
    org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        WatchUtil_.super.displayRatePrompt(context);
      }
    }
    , 0);
  }

  @Deprecated
@Override
  public void markEpisodeUnwatched(@org.jetbrains.annotations.NotNull final Activity activity, @org.jetbrains.annotations.NotNull final RestShow show, @org.jetbrains.annotations.NotNull final RestEpisode episode, @org.jetbrains.annotations.Nullable final WatchUtil.OnWatchListener watcher, final boolean changeState, @org.jetbrains.annotations.Nullable final String source)
  {
    // The empty id and serial strings give the task no name and no serial queue in
    // BackgroundExecutor. Back-to-back marking calls are therefore not guaranteed to run one after
    // the other, so a watched call followed by an unwatched call for the same episode may
    // interleave.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
      @Override
      public void execute() {
        // Forwards any exception or error from WatchUtil's body to the process's default
        // uncaught-exception handler. Without this, a failure on the worker thread would not
        // surface the way a main-thread crash does.
        try {
          WatchUtil_.super.markEpisodeUnwatched(activity, show, episode, watcher, changeState, source);
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    }
    );
  }

  /**
   * WatchUtil's body runs on a worker thread, so nothing it does inline may touch views directly.
   */
  @Override
  public void markEpisodeUnwatched(@org.jetbrains.annotations.NotNull final Context context, @org.jetbrains.annotations.Nullable final Activity activity, @org.jetbrains.annotations.NotNull final RestNewTvShow show, @org.jetbrains.annotations.NotNull final RestNewEpisode episode, @org.jetbrains.annotations.Nullable final WatchUtil.OnNewWatchListener watcher, @org.jetbrains.annotations.Nullable final String source)
  {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
      @Override
      public void execute() {
        try {
          WatchUtil_.super.markEpisodeUnwatched(context, activity, show, episode, watcher, source);
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    }
    );
  }

  /**
   * pp is passed by reference. The caller should not change it after this call, because the worker
   * may read it at any later moment.
   */
  @Deprecated
@Override
  public void markEpisodeWatched(@org.jetbrains.annotations.NotNull final Activity activity, @org.jetbrains.annotations.NotNull final RestShow show, @org.jetbrains.annotations.NotNull final RestEpisode episode, @org.jetbrains.annotations.Nullable final WatchUtil.OnWatchListener watcher, @org.jetbrains.annotations.Nullable final PostParameters pp, final boolean changeState, final boolean re_watched, @org.jetbrains.annotations.Nullable final String source)
  {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
      @Override
      public void execute() {
        try {
          WatchUtil_.super.markEpisodeWatched(activity, show, episode, watcher, pp, changeState, re_watched, source);
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    }
    );
  }

  /**
   * isRewatch and skipPreviousEpisodesCheck are copied when this method is called. eventParam is a
   * shared JsonObject reference that the worker reads later.
   */
  @Override
  public void markEpisodeWatched(@org.jetbrains.annotations.NotNull final Context context, @org.jetbrains.annotations.Nullable final Activity activity, @org.jetbrains.annotations.NotNull final RestNewTvShow show, @org.jetbrains.annotations.NotNull final RestNewEpisode episode, final boolean isRewatch, @org.jetbrains.annotations.Nullable final WatchUtil.OnNewWatchListener watcher, @org.jetbrains.annotations.Nullable final String source, final boolean skipPreviousEpisodesCheck, @org.jetbrains.annotations.Nullable final JsonObject eventParam)
  {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
      @Override
      public void execute() {
        try {
          WatchUtil_.super.markEpisodeWatched(context, activity, show, episode, isRewatch, watcher, source, skipPreviousEpisodesCheck, eventParam);
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    }
    );
  }

  /**
   * Background dispatch of the movie-unwatched operation with the caller's context and nullable
   * activity.
   */
  @Override
  public void markMovieUnwatched(@org.jetbrains.annotations.NotNull final Context context, @org.jetbrains.annotations.Nullable final Activity activity, @org.jetbrains.annotations.NotNull final RestMovie movie, @org.jetbrains.annotations.Nullable final WatchUtil.OnMovieWatchListener watcher, @org.jetbrains.annotations.Nullable final String source)
  {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
      @Override
      public void execute() {
        try {
          WatchUtil_.super.markMovieUnwatched(context, activity, movie, watcher, source);
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    }
    );
  }

  /**
   * Like the episode variant, it returns at once. A thrown error reaches the default
   * uncaught-exception handler from the worker thread, not the caller.
   */
  @Override
  public void markMovieWatched(@org.jetbrains.annotations.NotNull final Context context, @org.jetbrains.annotations.Nullable final Activity activity, @org.jetbrains.annotations.NotNull final RestMovie movie, final boolean isRewatch, @org.jetbrains.annotations.Nullable final WatchUtil.OnMovieWatchListener watcher, @org.jetbrains.annotations.Nullable final String source, @org.jetbrains.annotations.Nullable final JsonObject eventParam)
  {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
      @Override
      public void execute() {
        try {
          WatchUtil_.super.markMovieWatched(context, activity, movie, isRewatch, watcher, source, eventParam);
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    }
    );
  }

  /**
   * Runs WatchUtil's single-watch movie marking on a worker thread with the same exception
   * forwarding as the other marking methods.
   */
  @Override
  public void markMovieWatchedOnce(@org.jetbrains.annotations.NotNull final Context context, @org.jetbrains.annotations.Nullable final Activity activity, @org.jetbrains.annotations.NotNull final RestMovie movie, @org.jetbrains.annotations.Nullable final WatchUtil.OnMovieWatchListener watcher, @org.jetbrains.annotations.Nullable final String source)
  {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
      @Override
      public void execute() {
        try {
          WatchUtil_.super.markMovieWatchedOnce(context, activity, movie, watcher, source);
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    }
    );
  }

  /**
   * previousEpisodes is the caller's list itself. Modifying it after this call can race with the
   * worker that is iterating over it.
   */
  @Override
  public void markPreviousEpisodesWatched(@org.jetbrains.annotations.NotNull final RestNewTvShow show, @org.jetbrains.annotations.NotNull final RestNewEpisode episode, @org.jetbrains.annotations.NotNull final List<RestNewEpisode> previousEpisodes, @org.jetbrains.annotations.Nullable final WatchUtil.OnNewWatchListener watcher, @org.jetbrains.annotations.Nullable final String source)
  {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
      @Override
      public void execute() {
        try {
          WatchUtil_.super.markPreviousEpisodesWatched(show, episode, previousEpisodes, watcher, source);
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    }
    );
  }

  /**
   * minSeason and line are copied when this method is called, while activity, season and stats are
   * live references used later on a worker thread.
   */
  @Deprecated
@Override
  public void markSeasonUnseen(@org.jetbrains.annotations.NotNull final TZSupportActivity activity, @org.jetbrains.annotations.NotNull final RestShow show, @org.jetbrains.annotations.NotNull final RestSeenSeason season, @org.jetbrains.annotations.NotNull final RestSeasonStats stats, final int minSeason, final int line, @org.jetbrains.annotations.Nullable final WatchUtil.OnWatchListener watcher, @org.jetbrains.annotations.Nullable final String source)
  {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
      @Override
      public void execute() {
        try {
          WatchUtil_.super.markSeasonUnseen(activity, show, season, stats, minSeason, line, watcher, source);
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    }
    );
  }

  /**
   * Worker-thread dispatch of the season-unwatched operation for the new show and season models.
   */
  @Override
  public void markSeasonUnwatched(@org.jetbrains.annotations.NotNull final Context context, @org.jetbrains.annotations.Nullable final KBaseActivity activity, @org.jetbrains.annotations.NotNull final RestNewTvShow show, @org.jetbrains.annotations.NotNull final RestNewSeason season, @org.jetbrains.annotations.Nullable final WatchUtil.OnNewWatchListener watcher, @org.jetbrains.annotations.Nullable final String source)
  {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
      @Override
      public void execute() {
        try {
          WatchUtil_.super.markSeasonUnwatched(context, activity, show, season, watcher, source);
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    }
    );
  }

  /**
   * progress and re_watched are fixed at call time. If several progress calls run at once, their
   * order is not guaranteed by this dispatch.
   */
  @Deprecated
@Override
  public void markSeasonProgress(@org.jetbrains.annotations.Nullable final TZSupportActivity activity, @org.jetbrains.annotations.NotNull final RestShow show, @org.jetbrains.annotations.NotNull final RestSeenSeason season, @org.jetbrains.annotations.NotNull final RestSeasonStats stats, final int progress, final int minSeason, final int line, @org.jetbrains.annotations.Nullable final WatchUtil.OnWatchListener watcher, @org.jetbrains.annotations.Nullable final String source, final boolean re_watched)
  {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
      @Override
      public void execute() {
        try {
          WatchUtil_.super.markSeasonProgress(activity, show, season, stats, progress, minSeason, line, watcher, source, re_watched);
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    }
    );
  }

  /**
   * rewatched is passed through unchanged, and the caller's context is used, not the stored one.
   */
  @Override
  public void markSeasonWatched(@org.jetbrains.annotations.NotNull final Context context, @org.jetbrains.annotations.Nullable final KBaseActivity activity, @org.jetbrains.annotations.NotNull final RestNewTvShow show, @org.jetbrains.annotations.NotNull final RestNewSeason season, @org.jetbrains.annotations.Nullable final WatchUtil.OnNewWatchListener watcher, @org.jetbrains.annotations.Nullable final String source, final boolean rewatched)
  {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
      @Override
      public void execute() {
        try {
          WatchUtil_.super.markSeasonWatched(context, activity, show, season, watcher, source, rewatched);
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    }
    );
  }

  /**
   * The watched flag selects the direction inside WatchUtil, and both directions share this one
   * background path.
   */
  @Override
  public void markShowWatched(@org.jetbrains.annotations.NotNull final RestNewTvShow show, final boolean watched, @org.jetbrains.annotations.Nullable final WatchUtil.OnNewWatchListener watcher, @org.jetbrains.annotations.Nullable final String source)
  {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
      @Override
      public void execute() {
        try {
          WatchUtil_.super.markShowWatched(show, watched, watcher, source);
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    }
    );
  }

  /**
   * The wildcard list type accepts lists of RestEpisode subclasses. The list is still shared with
   * the worker, so the caller must leave it unchanged afterwards.
   */
  @Deprecated
@Override
  public void markPreviousEpisodesWatched(@org.jetbrains.annotations.NotNull final RestShow show, @org.jetbrains.annotations.NotNull final RestEpisode episode, @org.jetbrains.annotations.NotNull final List<? extends RestEpisode> previousEpisodes, @org.jetbrains.annotations.Nullable final WatchUtil.OnWatchListener watcher, @org.jetbrains.annotations.Nullable final String source)
  {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
      @Override
      public void execute() {
        try {
          WatchUtil_.super.markPreviousEpisodesWatched(show, episode, previousEpisodes, watcher, source);
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    }
    );
  }

  /**
   * Unlike the marking methods, this loading notification is posted to the main thread with no
   * exception wrapper.
   */
  @Deprecated
@Override
  public void notifyLoadingEvent(final @org.jetbrains.annotations.NotNull RestEpisode episode, final boolean loaded, final @org.jetbrains.annotations.Nullable String source)
  {
    org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        WatchUtil_.super.notifyLoadingEvent(episode, loaded, source);
      }
    }
    , 0);
  }
}
