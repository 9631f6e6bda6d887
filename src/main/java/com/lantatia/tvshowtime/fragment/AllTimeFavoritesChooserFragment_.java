/*
 * Subclass of AllTimeFavoritesChooserFragment that injects the application and adapter, binds the
 * list views, keeps mRefresh across recreation and routes callbacks onto the main thread. onCreate
 * runs init_ with this fragment's notifier in place, and onViewCreated then triggers
 * onViewChanged, which binds the views and calls initViews. onDestroyView clears them again.
 * loading and loaded are always posted, while errorOccured, onLoading, onLoaded and onError run
 * inline only when already on the main thread.
 */
package com.lantatia.tvshowtime.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.AllTimeFavoritesAdapter_;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AllTimeFavoritesChooserFragment_
  extends AllTimeFavoritesChooserFragment
  implements HasViews, OnViewChangedListener
{

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  private View contentView_;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Holding this fragment's notifier during init_ makes the listener registration there attach
    // to it; the earlier notifier is restored afterwards.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    // Sets app, adapter and mRefresh before super.onCreate, then runs init to set the screen name.
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    if (contentView_ == null) {
      return null;
    }
    return ((T) contentView_.findViewById(id));
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Uses the parent's view when it returns one, otherwise inflates the favourites chooser layout
    // without attaching it to container.
    contentView_ = super.onCreateView(inflater, container, savedInstanceState);
    if (contentView_ == null) {
        contentView_ = inflater.inflate(R.layout.fragment_all_times_favorites_chooser, container, false);
    }
    return contentView_;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    contentView_ = null;
    // Clearing the bound views prevents use of a destroyed hierarchy; onPause guards showsList
    // against null for this reason.
    layout = null;
    loading = null;
    showsList = null;
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    app = TVShowTimeApplication_.getInstance();
    adapter = AllTimeFavoritesAdapter_.getInstance_(getActivity());
    restoreSavedInstanceState_(savedInstanceState);
    init();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Triggers onViewChanged, so views are bound only once the content view exists.
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  public static AllTimeFavoritesChooserFragment_.FragmentBuilder_ builder() {
    return new AllTimeFavoritesChooserFragment_.FragmentBuilder_();
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    layout = ((ViewGroup) hasViews.internalFindViewById(R.id.layout));
    loading = hasViews.internalFindViewById(2131362973);
    showsList = ((RecyclerView) hasViews.internalFindViewById(R.id.showsList));
    // Runs after binding, so initViews can rely on showsList being set.
    initViews();
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Only mRefresh is saved; the key must match the one read back below.
    outState.putBoolean("mRefresh", mRefresh);
  }

  private void restoreSavedInstanceState_(Bundle savedInstanceState) {
    // With no saved bundle, mRefresh keeps its default.
    if (savedInstanceState == null) {
      return ;
    }
    mRefresh = savedInstanceState.getBoolean("mRefresh");
  }

  @Override
  public void loading() {
    // Always posted, even from the main thread, so the parent's loading runs after the current
    // call returns.
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        AllTimeFavoritesChooserFragment_.super.loading();
      }

    }, 0);
  }

  @Override
  public void loaded() {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        AllTimeFavoritesChooserFragment_.super.loaded();
      }

    }, 0);
  }

  @Override
  public void errorOccured(final Context context) {
    // From a worker thread the call is queued with zero delay; on the main thread it runs
    // immediately.
    if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
      super.errorOccured(context);
    } else {
      UiThreadExecutor.runTask("", new Runnable() {


        @Override
        public void run() {
          AllTimeFavoritesChooserFragment_.super.errorOccured(context);
        }

      }, 0);
    }
  }

  @Override
  public void onLoading(final int key, final int page) {
    // Lets the adapter report from any thread while the parent's handler, which checks isResumed
    // and touches views, runs on the main thread.
    if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
      super.onLoading(key, page);
    } else {
      UiThreadExecutor.runTask("", new Runnable() {


        @Override
        public void run() {
          AllTimeFavoritesChooserFragment_.super.onLoading(key, page);
        }

      }, 0);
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
          AllTimeFavoritesChooserFragment_.super.onLoaded(key, page, nb);
        }

      }, 0);
    }
  }

  @Override
  public void onError(final int key, final int page, final int nb, final Exception exception) {
    if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
      super.onError(key, page, nb, exception);
    } else {
      UiThreadExecutor.runTask("", new Runnable() {


        @Override
        public void run() {
          AllTimeFavoritesChooserFragment_.super.onError(key, page, nb, exception);
        }

      }, 0);
    }
  }

  public static class FragmentBuilder_
      extends FragmentBuilder<AllTimeFavoritesChooserFragment_.FragmentBuilder_, AllTimeFavoritesChooserFragment>
  {


    @Override
    public AllTimeFavoritesChooserFragment build() {
      // The builder always returns this subclass, and the arguments collected by the builder
      // become its arguments.
      AllTimeFavoritesChooserFragment_ fragment_ = new AllTimeFavoritesChooserFragment_();
      fragment_.setArguments(args);
      return fragment_;
    }

  }

}
