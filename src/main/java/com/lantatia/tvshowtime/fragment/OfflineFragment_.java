/*
 * Wires OfflineFragment into its lifecycle, binds its views and moves chosen methods onto the main
 * thread or a background executor. In onCreate the fragment registers with its own view-change
 * notifier, gets the application and adapter instances, runs init() and turns on the options menu.
 * onCreateView keeps or inflates the content view, and onViewCreated then fires onViewChanged,
 * which looks up every view field, attaches the button click and calls initViews(). Callbacks that
 * touch views are queued onto the main thread, while doSync and doDeleteSeenEpisodes run on
 * BackgroundExecutor. onDestroyView clears the view references until the next view is created, and
 * FragmentBuilder_ builds instances of this subclass with arguments.
 */
package com.lantatia.tvshowtime.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.OfflineAdapter_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OfflineFragment_ extends OfflineFragment implements HasViews, OnViewChangedListener {
  private View contentView_;
  /**
   * Holds the listeners registered during onCreate and is triggered once per created view in
   * onViewCreated.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    // init_ runs before super.onCreate, so app, adapter and init() are ready before
    // OfflineFragment's own onCreate code runs.
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Returns null before onCreateView and after onDestroyView, and onViewChanged would then
    // assign null to every view field.
    return (contentView_ == null? null: contentView_.findViewById(id));
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    contentView_ = super.onCreateView(inflater, container, savedInstanceState);
    // Falls back to the fragment_offline layout only when the superclass supplies no view, and
    // inflates without attaching because the fragment's container adds it.
    if (contentView_ == null) {
      contentView_ = inflater.inflate(R.layout.fragment_offline, container, false);
    }
    return contentView_;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Dropping every view reference keeps the destroyed hierarchy from being held, and
    // onViewChanged assigns them again for the next view.
    contentView_ = null;
    layout = null;
    loading = null;
    offlineHeaderWrapper = null;
    ptrLayout = null;
    offlineList = null;
    emptyList = null;
    btToWatchList = null;
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    app = TVShowTimeApplication_.getInstance();
    // getActivity() is passed during onCreate, when the fragment is already attached to its
    // activity.
    adapter = OfflineAdapter_.getInstance_(getActivity());
    init();
    setHasOptionsMenu(true);
  }

  @Override
  public void onViewCreated(final View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // notifyViewChanged calls onViewChanged with this fragment, so lookups search contentView_.
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  public static OfflineFragment_.FragmentBuilder_ builder() {
    return new OfflineFragment_.FragmentBuilder_();
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    layout = ((ViewGroup) hasViews.internalFindViewById(R.id.layout));
    loading = hasViews.internalFindViewById(R.id.loading);
    offlineHeaderWrapper = hasViews.internalFindViewById(R.id.offlineHeaderWrapper);
    ptrLayout = ((SwipeRefreshLayout) hasViews.internalFindViewById(R.id.ptrLayout));
    offlineList = ((ListView) hasViews.internalFindViewById(R.id.offlineList));
    emptyList = hasViews.internalFindViewById(R.id.emptyList);
    btToWatchList = ((Button) hasViews.internalFindViewById(R.id.btToWatchList));
    // The click listener is attached only if the layout has the button, so a missing view is
    // skipped.
    if (btToWatchList!= null) {
      btToWatchList.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          OfflineFragment_.this.btToWatchList();
        }
      });
    }
    // initViews runs last, after every view field has been bound.
    initViews();
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    inflater.inflate(R.menu.offline, menu);
    // Keeps the sync item before super.onCreateOptionsMenu runs.
    menuSync = menu.findItem(R.id.menuSync);
    super.onCreateOptionsMenu(menu,inflater);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Only menuSync is consumed here, and every other item goes to the superclass.
    switch (item.getItemId()) {
      case  R.id.menuSync:
        menuSync();
        return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void loading() {
    // Always queued onto the main thread, even when called there, so super.loading() runs later
    // and not during this call.
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        OfflineFragment_.super.loading();
      }
    }, 0L);
  }

  @Override
  public void loaded() {
    // Queued once when called on the main thread, and queued twice when called from another
    // thread: the outer task runs on the main thread and queues a second one, so super.loaded()
    // runs only after tasks queued in between.
    if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
      UiThreadExecutor.runTask("", new Runnable() {
        @Override
        public void run() {
          OfflineFragment_.super.loaded();
        }
      }, 0L);
    } else {
      UiThreadExecutor.runTask("", new Runnable() {
        @Override
        public void run() {
          UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
              OfflineFragment_.super.loaded();
            }
          }, 0L);
        }
      }, 0L);
    }
  }

  @Override
  public void errorOccured(final Context context) {
    // Runs at once on the main thread, otherwise queues the call there with the captured context;
    // the same check is used by the handlers below.
    if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
      super.errorOccured(context);
    } else {
      UiThreadExecutor.runTask("", new Runnable() {
        @Override
        public void run() {
          OfflineFragment_.super.errorOccured(context);
        }
      }, 0L);
    }
  }

  @Override
  void refreshAll() {
    // Like loading(), always deferred to the main thread queue, even when already on it.
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        OfflineFragment_.super.refreshAll();
      }
    }, 0L);
  }

  @Override
  void refreshAll(final Integer episode) {
    // episode is captured as a final Integer, so it may be null when passed to super.refreshAll.
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        OfflineFragment_.super.refreshAll(episode);
      }
    }, 0L);
  }

  @Override
  public void onLoading(final int key, final int page) {
    // key and page are final so the queued task can read them after this call returns.
    if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
      super.onLoading(key, page);
    } else {
      UiThreadExecutor.runTask("", new Runnable() {
        @Override
        public void run() {
          OfflineFragment_.super.onLoading(key, page);
        }
      }, 0L);
    }
  }

  @Override
  public void onLoaded(final int key, final int page, final int nb) {
    if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
      super.onLoaded(key, page, nb);
    } else {
      UiThreadExecutor.runTask("", new Runnable() {
        @Override
        public void run() {
          OfflineFragment_.super.onLoaded(key, page, nb);
        }
      }, 0L);
    }
  }

  @Override
  public void onError(final int key, final int page, final int nb, final Exception e) {
    // The exception object is handed unchanged to the main-thread call.
    if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
      super.onError(key, page, nb, e);
    } else {
      UiThreadExecutor.runTask("", new Runnable() {
        @Override
        public void run() {
          OfflineFragment_.super.onError(key, page, nb, e);
        }
      }, 0L);
    }
  }

  @Override
  void syncSuccess() {
    // Sync results may come back on the background thread from doSync, so view updates are
    // switched to the main thread here.
    if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
      super.syncSuccess();
    } else {
      UiThreadExecutor.runTask("", new Runnable() {
        @Override
        public void run() {
          OfflineFragment_.super.syncSuccess();
        }
      }, 0L);
    }
  }

  @Override
  void syncFailure() {
    if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
      super.syncFailure();
    } else {
      UiThreadExecutor.runTask("", new Runnable() {
        @Override
        public void run() {
          OfflineFragment_.super.syncFailure();
        }
      }, 0L);
    }
  }

  @Override
  void noSyncRequired() {
    if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
      super.noSyncRequired();
    } else {
      UiThreadExecutor.runTask("", new Runnable() {
        @Override
        public void run() {
          OfflineFragment_.super.noSyncRequired();
        }
      }, 0L);
    }
  }

  @Override
  void deleteSeenEpisodes() {
    if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
      super.deleteSeenEpisodes();
    } else {
      UiThreadExecutor.runTask("", new Runnable() {
        @Override
        public void run() {
          OfflineFragment_.super.deleteSeenEpisodes();
        }
      }, 0L);
    }
  }

  @Override
  void deleteSuccess() {
    if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
      super.deleteSuccess();
    } else {
      UiThreadExecutor.runTask("", new Runnable() {
        @Override
        public void run() {
          OfflineFragment_.super.deleteSuccess();
        }
      }, 0L);
    }
  }

  @Override
  void deleteFailure() {
    if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
      super.deleteFailure();
    } else {
      UiThreadExecutor.runTask("", new Runnable() {
        @Override
        public void run() {
          OfflineFragment_.super.deleteFailure();
        }
      }, 0L);
    }
  }

  @Override
  void doSync() {
    // Runs the sync off the caller's thread with no delay, an empty id and an empty serial.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
      @Override
      public void execute() {
        try {
          OfflineFragment_.super.doSync();
        } catch (Throwable e) {
          // Any Throwable goes to the default uncaught exception handler so it is not lost inside
          // the executor.
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }

  @Override
  void doDeleteSeenEpisodes() {
    // Deletion of seen episodes runs in the background the same way as doSync.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
      @Override
      public void execute() {
        try {
          OfflineFragment_.super.doDeleteSeenEpisodes();
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }

  public static class FragmentBuilder_
      extends FragmentBuilder<OfflineFragment_.FragmentBuilder_, OfflineFragment> {

    @Override
    public OfflineFragment build() {
      // Creating OfflineFragment_ instead of OfflineFragment is what makes the lifecycle wiring
      // above apply, and the builder's arguments become the fragment's arguments.
      OfflineFragment_ fragment_ = new OfflineFragment_();
      fragment_.setArguments(args);
      return fragment_;
    }
  }
}
