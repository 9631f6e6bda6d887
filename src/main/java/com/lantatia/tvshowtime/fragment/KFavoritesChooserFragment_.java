/*
 * Subclass of KFavoritesChooserFragment that supplies its arguments, dependencies and view
 * binding. During onCreate it makes its own view-change notifier current, reads the shows and
 * movies flags, obtains the application, adapter and default EventBus, restores saved state and
 * runs the parent's init(). The two flags are both arguments and saved state, and restore runs
 * after injection, so a recreated fragment keeps the saved values. When the view is created,
 * onViewChanged binds loadingView and runs the toolbar, system bar and view setup in that order;
 * loaded and loading run the parent's bodies on the UI thread.
 */
package com.lantatia.tvshowtime.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lantatia.tvshowtime.adapter.KSelectFavoritesAdapter_;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;

public final class KFavoritesChooserFragment_
  extends KFavoritesChooserFragment
  implements BeanHolder, HasViews, OnViewChangedListener
{

  /**
   * Argument keys; the builder and injector repeat these strings as literals.
   */
  public final static String MOVIES_ARG = "movies";
  public final static String SHOWS_ARG = "shows";
  private View contentView_;
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  /**
   * Bean store keyed by class; a second put for a class replaces the first.
   */
  private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

  /**
   * The fragment builder for creating new fragment instance or packaging fragment's arguments
   *
   */
  public static KFavoritesChooserFragment_ .FragmentBuilder_ builder() {
    return new KFavoritesChooserFragment_ .FragmentBuilder_();
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    injectFragmentArguments_();
    app = com.lantatia.tvshowtime.TVShowTimeApplication_.getInstance();
    adapter = KSelectFavoritesAdapter_.getInstance_(getActivity(), this);
    // Runs after injection, so saved shows and movies override the arguments on recreation.
    restoreSavedInstanceState_(savedInstanceState);
    bus = EventBus.getDefault();
    // Called after all fields are set so init() sees them.
    init();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Own notifier is current only for the duration of onCreate, then the previous one is put
    // back.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    // Matched by unregister in onDestroy.
    bus.register(this);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    contentView_ = super.onCreateView(inflater, container, savedInstanceState);
    if (contentView_ == null) {
      // Used only when the parent's onCreateView returns null.
      contentView_ = inflater.inflate(com.lantatia.tvshowtime.R.layout.fragment_appbar, container, false);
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
    contentView_ = null;
    // Clears view references so nothing holds the destroyed view; later lookups return null.
    loadingView = null;
  }

  @Override
  public void onSaveInstanceState(final Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putString("screenName", screenName);
    outState.putBoolean("autoTrack", autoTrack);
    outState.putBoolean("mRefresh", mRefresh);
    outState.putBoolean("shows", shows);
    // Both flags are saved next to the base values and read back in restoreSavedInstanceState_.
    outState.putBoolean("movies", movies);
  }

  private void injectFragmentArguments_() {
    Bundle args = getArguments();
    if (args!= null) {
      if (args.containsKey("shows")) {
        // Read only when present, so a missing key leaves the field as it was.
        shows = args.getBoolean("shows");
      }
      if (args.containsKey("movies")) {
        movies = args.getBoolean("movies");
      }
    }
  }

  @Override
  public<T extends View> T internalFindViewById(int id) {
    // Null before onCreateView and after onDestroyView.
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
    shows = savedInstanceState.getBoolean("shows");
    movies = savedInstanceState.getBoolean("movies");
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // Null if the layout has no loadingView id; the setup calls below then run in this fixed
    // order.
    loadingView = hasViews.internalFindViewById(com.lantatia.tvshowtime.R.id.loadingView);
    initAppBarToolbar();
    initSystemBars();
    initViews();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // After the parent so the view hierarchy exists when onViewChanged looks up views.
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  public void loaded() {
    // Queues the parent's loaded() on the UI thread without delay.
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        KFavoritesChooserFragment_ .super.loaded();
      }

    }
    , 0);
  }

  public void loading() {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        KFavoritesChooserFragment_ .super.loading();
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
    // Null for a class that was never put.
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
    extends FragmentBuilder<KFavoritesChooserFragment_ .FragmentBuilder_, KFavoritesChooserFragment>
  {


    public KFavoritesChooserFragment build() {
      // Always creates the subclass so the argument injection in onCreate happens.
      KFavoritesChooserFragment_ fragment_ = new KFavoritesChooserFragment_();
      fragment_.setArguments(args);
      return fragment_;
    }

    public FragmentBuilder_ shows(boolean shows) {
      // Both setters write booleans; a flag not set here stays absent and the injector skips it.
      args.putBoolean("shows", shows);
      return this;
    }

    public FragmentBuilder_ movies(boolean movies) {
      args.putBoolean("movies", movies);
      return this;
    }

  }

}
