/*
 * Subclass of AgendaFragment that supplies its collaborators, binds its views, keeps four flags
 * across recreation and moves UI callbacks onto the main thread. In onCreate, init_ sets the
 * application, adapter, intent helper and EventBus before the parent runs, and the fragment then
 * registers with the bus. onCreateView supplies the agenda layout, and onViewCreated triggers
 * onViewChanged, which looks up every view field and then calls initViews. onDestroyView clears
 * those fields so the next view is bound afresh, and onDestroy unregisters from the bus.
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
import com.lantatia.tvshowtime.adapter.AgendaAdapter_;
import com.lantatia.tvshowtime.helper.TZIntent_;
import com.lantatia.tvshowtime.view.PastPTRHeaderView;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;

public final class AgendaFragment_
  extends AgendaFragment
  implements HasViews, OnViewChangedListener
{

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  private View contentView_;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The static notifier is swapped so the listener registration inside init_ lands on this
    // fragment's own notifier; the previous notifier is put back afterwards so other components
    // keep theirs.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    // Runs before super.onCreate so app, adapter, tzIntent, bus and the restored flags are already
    // set when the parent's onCreate uses them.
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    // Must follow init_, because bus is only assigned there.
    bus.register(this);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Before onCreateView or after onDestroyView there is no root, so every lookup yields null.
    if (contentView_ == null) {
      return null;
    }
    return ((T) contentView_.findViewById(id));
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // A view returned by the parent takes precedence; the agenda layout is inflated only when the
    // parent returns null, and is not attached to container.
    contentView_ = super.onCreateView(inflater, container, savedInstanceState);
    if (contentView_ == null) {
        contentView_ = inflater.inflate(R.layout.fragment_agenda, container, false);
    }
    return contentView_;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    contentView_ = null;
    // Each bound view is nulled so none outlives its hierarchy; onViewChanged assigns them again
    // for the next view.
    layout = null;
    loading = null;
    ptrFrameLayout = null;
    headerView = null;
    agendaList = null;
    emptyList = null;
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    app = TVShowTimeApplication_.getInstance();
    adapter = AgendaAdapter_.getInstance_(getActivity());
    tzIntent = TZIntent_.getInstance_(getActivity());
    restoreSavedInstanceState_(savedInstanceState);
    bus = EventBus.getDefault();
    init();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Fires onViewChanged on this fragment, which registered itself as the listener in init_.
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  public static AgendaFragment_.FragmentBuilder_ builder() {
    return new AgendaFragment_.FragmentBuilder_();
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    layout = ((ViewGroup) hasViews.internalFindViewById(R.id.layout));
    loading = hasViews.internalFindViewById(2131362973);
    ptrFrameLayout = ((PtrFrameLayout) hasViews.internalFindViewById(R.id.ptrFrameLayout));
    headerView = ((PastPTRHeaderView) hasViews.internalFindViewById(R.id.headerView));
    agendaList = ((RecyclerView) hasViews.internalFindViewById(R.id.agendaList));
    emptyList = hasViews.internalFindViewById(2131362582);
    // Called last so every view field is bound before initViews reads it.
    initViews();
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // These keys must match the ones read in restoreSavedInstanceState_; renaming only one side
    // silently loses that flag.
    outState.putBoolean("mRefresh", mRefresh);
    outState.putBoolean("visibleFragment", visibleFragment);
    outState.putBoolean("mLoading", mLoading);
    outState.putBoolean("ptr", ptr);
  }

  private void restoreSavedInstanceState_(Bundle savedInstanceState) {
    // A fresh creation has no bundle, so the flags keep their defaults.
    if (savedInstanceState == null) {
      return ;
    }
    mRefresh = savedInstanceState.getBoolean("mRefresh");
    visibleFragment = savedInstanceState.getBoolean("visibleFragment");
    mLoading = savedInstanceState.getBoolean("mLoading");
    ptr = savedInstanceState.getBoolean("ptr");
  }

  @Override
  public void loading() {
    // Posted to the main thread with zero delay even when already on it, so the parent's loading
    // runs after the current call returns rather than inline.
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        AgendaFragment_.super.loading();
      }

    }, 0);
  }

  @Override
  public void loaded() {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        AgendaFragment_.super.loaded();
      }

    }, 0);
  }

  @Override
  public void errorOccured(final Context context) {
    // On the main thread the parent runs at once; from any other thread the call is queued, so
    // adapters may report from worker threads.
    if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
      super.errorOccured(context);
    } else {
      UiThreadExecutor.runTask("", new Runnable() {


        @Override
        public void run() {
          AgendaFragment_.super.errorOccured(context);
        }

      }, 0);
    }
  }

  @Override
  public void scrollToTop() {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        AgendaFragment_.super.scrollToTop();
      }

    }, 0);
  }

  @Override
  void refreshAll() {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        AgendaFragment_.super.refreshAll();
      }

    }, 0);
  }

  @Override
  public void onLoading(final int key, final int page) {
    if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
      super.onLoading(key, page);
    } else {
      UiThreadExecutor.runTask("", new Runnable() {


        @Override
        public void run() {
          AgendaFragment_.super.onLoading(key, page);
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
          AgendaFragment_.super.onLoaded(key, page, nb);
        }

      }, 0);
    }
  }

  @Override
  public void onError(final int key, final int page, final int nb, final Exception e) {
    if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
      super.onError(key, page, nb, e);
    } else {
      UiThreadExecutor.runTask("", new Runnable() {


        @Override
        public void run() {
          AgendaFragment_.super.onError(key, page, nb, e);
        }

      }, 0);
    }
  }

  @Override
  public void onDestroy() {
    // Unregistered before super.onDestroy, pairing the register call in onCreate.
    bus.unregister(this);
    super.onDestroy();
  }

  public static class FragmentBuilder_
      extends FragmentBuilder<AgendaFragment_.FragmentBuilder_, AgendaFragment>
  {


    @Override
    public AgendaFragment build() {
      // The builder always creates this subclass, so the wiring above applies, and the arguments
      // it collected become the fragment's arguments.
      AgendaFragment_ fragment_ = new AgendaFragment_();
      fragment_.setArguments(args);
      return fragment_;
    }

  }

}
