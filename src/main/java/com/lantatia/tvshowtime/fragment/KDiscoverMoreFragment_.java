/*
 * Subclass of KDiscoverMoreFragment that fills the parent's fields and calls its setup hooks at
 * the right moments of the fragment lifecycle. During onCreate it makes its own view-change
 * notifier current, reads the arguments bundle, obtains the application, both adapters and the
 * default EventBus, restores saved state, and then calls the parent's init(). Once the view
 * exists, onViewCreated triggers onViewChanged, which binds loadingView and runs the parent's
 * toolbar, system bar, filters bar and view setup in that order. FragmentBuilder_ packs the four
 * arguments under the same keys the injector reads back.
 */
package com.lantatia.tvshowtime.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lantatia.tvshowtime.adapter.KActiveFiltersAdapter_;
import com.lantatia.tvshowtime.adapter.KDiscoverMoreAdapter_;
import com.lantatia.tvshowtime.adapter.KDiscoverMorePagerAdapter;
import com.lantatia.tvshowtime.model.RestEntitiesSectionFilter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;
import org.parceler.Parcels;

public final class KDiscoverMoreFragment_
  extends KDiscoverMoreFragment
  implements BeanHolder, HasViews, OnViewChangedListener
{

  /**
   * Argument keys; the builder and the injector repeat these strings as literals instead of using
   * the constants, so changing a key means changing all three places.
   */
  public final static String FILTERS_ARG = "filters";
  public final static String IS_LOCAL_CONTENT_ARG = "isLocalContent";
  public final static String PAGE_ARG = "page";
  public final static String WITH_FILTERS_BAR_ARG = "withFiltersBar";
  private View contentView_;
  /**
   * Collects the listeners registered while it is the current notifier, which is during init_, and
   * tells them when the view is ready.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  /**
   * Bean store for BeanHolder keyed by class; putting a second bean for the same class replaces
   * the first.
   */
  private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

  /**
   * The fragment builder for creating new fragment instance or packaging fragment's arguments
   *
   */
  public static KDiscoverMoreFragment_ .FragmentBuilder_ builder() {
    return new KDiscoverMoreFragment_ .FragmentBuilder_();
  }

  private void init_(Bundle savedInstanceState) {
    // Registers with whichever notifier is current; onCreate has just made onViewChangedNotifier_
    // current, so this fragment lands on its own notifier.
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    injectFragmentArguments_();
    app = com.lantatia.tvshowtime.TVShowTimeApplication_.getInstance();
    activeFiltersAdapter = KActiveFiltersAdapter_.getInstance_(getActivity(), this);
    adapter = KDiscoverMoreAdapter_.getInstance_(getActivity(), this);
    // Restores only screenName, autoTrack and mRefresh, which no argument sets, so arguments and
    // saved state never overwrite each other here.
    restoreSavedInstanceState_(savedInstanceState);
    bus = EventBus.getDefault();
    // Called last so the parent's init() sees injected arguments, the adapters, the bus and any
    // restored state.
    init();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // replaceNotifier hands back the previous notifier; putting it back at the end keeps views or
    // beans created later from registering on this fragment's notifier.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    // Registered after the parent's onCreate and unregistered in onDestroy, so the bus holds this
    // fragment only between those two calls.
    bus.register(this);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    contentView_ = super.onCreateView(inflater, container, savedInstanceState);
    if (contentView_ == null) {
      // Fallback layout, used only when the parent's onCreateView returns null.
      contentView_ = inflater.inflate(com.lantatia.tvshowtime.R.layout.fragment_appbar_filterable, container, false);
    }
    return contentView_;
  }

  @Override
  public void onDestroy() {
    bus.unregister(this);
    super.onDestroy();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Clearing these means internalFindViewById returns null and loadingView stays unset until the
    // next onCreateView.
    contentView_ = null;
    loadingView = null;
  }

  @Override
  public void onSaveInstanceState(final Bundle outState) {
    super.onSaveInstanceState(outState);
    // Only these three values are saved; filters, page and the flags come back from the arguments
    // bundle, which the fragment keeps across recreation.
    outState.putString("screenName", screenName);
    outState.putBoolean("autoTrack", autoTrack);
    outState.putBoolean("mRefresh", mRefresh);
  }

  private void injectFragmentArguments_() {
    Bundle args = getArguments();
    if (args!= null) {
      if (args.containsKey("filters")) {
        // Parcels.unwrap reverses the Parcels.wrap done by the builder's filters(); the cast to
        // the list type is unchecked.
        filters = ((List<RestEntitiesSectionFilter> ) Parcels.unwrap(args.getParcelable("filters")));
      }
      if (args.containsKey("page")) {
        page = ((KDiscoverMorePagerAdapter.PAGE) args.getSerializable("page"));
      }
      // Each key is checked first, so a missing flag leaves the field as it was instead of forcing
      // false.
      if (args.containsKey("isLocalContent")) {
        isLocalContent = args.getBoolean("isLocalContent");
      }
      if (args.containsKey("withFiltersBar")) {
        withFiltersBar = args.getBoolean("withFiltersBar");
      }
    }
  }

  @Override
  public<T extends View> T internalFindViewById(int id) {
    // Before onCreateView or after onDestroyView every lookup gives null.
    if (contentView_ == null) {
      return null;
    }
    return contentView_.findViewById(id);
  }

  private void restoreSavedInstanceState_(Bundle savedInstanceState) {
    if (savedInstanceState == null) {
      return ;
    }
    screenName = savedInstanceState.getString("screenName");
    autoTrack = savedInstanceState.getBoolean("autoTrack");
    mRefresh = savedInstanceState.getBoolean("mRefresh");
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // Null if the inflated layout has no view with this id.
    loadingView = hasViews.internalFindViewById(com.lantatia.tvshowtime.R.id.loadingView);
    initAppBarToolbar();
    initSystemBars();
    initFiltersBarView();
    initViews();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Runs after the parent so the view hierarchy is in place when onViewChanged looks up views.
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  public void loaded() {
    // Queues the parent's loaded() on the UI thread with no delay, so callers on a background
    // thread can use it.
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        KDiscoverMoreFragment_ .super.loaded();
      }

    }
    , 0);
  }

  public void loading() {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        KDiscoverMoreFragment_ .super.loading();
      }

    }
    , 0);
  }

  @SuppressWarnings({
    "unchecked",
    "TypeParameterUnusedInFormals"
  })
  @Override
  public<T >T getBean(Class<T> beanClass) {
    // Returns null for a class that was never put; the cast is unchecked.
    return ((T) beans_.get(beanClass));
  }

  @Override
  public<T >void putBean(Class<T> beanClass, T bean) {
    beans_.put(beanClass, bean);
  }

  /**
   * The fragment builder class for creating new instance of parent fragment or packaging fragment's arguments
   *
   */
  public static class FragmentBuilder_
    extends FragmentBuilder<KDiscoverMoreFragment_ .FragmentBuilder_, KDiscoverMoreFragment>
  {


    /**
     * Always creates the subclass, so the injection and view binding above take effect for
     * fragments made through the builder.
     */
    public KDiscoverMoreFragment build() {
      KDiscoverMoreFragment_ fragment_ = new KDiscoverMoreFragment_();
      fragment_.setArguments(args);
      return fragment_;
    }

    public FragmentBuilder_ filters(List<RestEntitiesSectionFilter> filters) {
      // Wrapped so the list can travel in the bundle as a Parcelable.
      args.putParcelable("filters", Parcels.wrap(filters));
      return this;
    }

    public FragmentBuilder_ page(KDiscoverMorePagerAdapter.PAGE page) {
      args.putSerializable("page", page);
      return this;
    }

    public FragmentBuilder_ isLocalContent(boolean isLocalContent) {
      args.putBoolean("isLocalContent", isLocalContent);
      return this;
    }

    public FragmentBuilder_ withFiltersBar(boolean withFiltersBar) {
      args.putBoolean("withFiltersBar", withFiltersBar);
      return this;
    }

  }

}
