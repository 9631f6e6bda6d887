/*
 * Subclass of KEpisodeDetailFragment that wires animations, arguments, helpers and views into the
 * parent and hooks it into the lifecycle. In onCreate it makes its own view-change notifier
 * current, loads the slide animations, reads the arguments, obtains the application, adapter,
 * tracking helper and default EventBus, restores saved state and then runs the parent's init().
 * Saved state is restored after the arguments are read, so after recreation the saved position,
 * userId, sort and scrollToComments replace the argument values. After the view is created,
 * onViewChanged binds loadingView, attaches the comments click handler and calls initViews().
 * Several parent methods are overridden so their bodies run on the UI thread, one after a
 * two-second delay.
 */
package com.lantatia.tvshowtime.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

import com.lantatia.tvshowtime.adapter.KEpisodeDetailAdapter_;
import com.lantatia.tvshowtime.constant.KSort;
import com.lantatia.tvshowtime.model.RestNewEpisode;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;
import org.parceler.Parcels;

public final class KEpisodeDetailFragment_
  extends KEpisodeDetailFragment
  implements BeanHolder, HasViews, OnViewChangedListener
{

  /**
   * Argument keys; the builder and injector use the same strings as literals rather than these
   * constants.
   */
  public final static String NEW_EPISODE_ARG = "newEpisode";
  public final static String POSITION_ARG = "position";
  public final static String SCROLL_TO_COMMENTS_ARG = "scrollToComments";
  public final static String SORT_ARG = "sort";
  public final static String USER_ID_ARG = "userId";
  private View contentView_;
  /**
   * Current notifier only during onCreate; receives listeners registered then and notifies them
   * from onViewCreated.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  /**
   * Bean store keyed by class; a repeated put for the same class replaces the earlier bean.
   */
  private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

  /**
   * The fragment builder for creating new fragment instance or packaging fragment's arguments
   *
   */
  public static KEpisodeDetailFragment_ .FragmentBuilder_ builder() {
    return new KEpisodeDetailFragment_ .FragmentBuilder_();
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    // Both animations are loaded before init() runs, and need getActivity() to be available, which
    // holds during onCreate.
    slideIn = AnimationUtils.loadAnimation(getActivity(), com.lantatia.tvshowtime.R.anim.slide_in_bottom);
    slideOut = AnimationUtils.loadAnimation(getActivity(), com.lantatia.tvshowtime.R.anim.slide_out_bottom);
    injectFragmentArguments_();
    app = com.lantatia.tvshowtime.TVShowTimeApplication_.getInstance();
    adapter = KEpisodeDetailAdapter_.getInstance_(getActivity(), this);
    trackingHelper = com.lantatia.tvshowtime.tracking.TrackingHelper_.getInstance_(getActivity());
    // Runs after injectFragmentArguments_, so for the four keys present in both bundles the saved
    // value wins when the fragment is recreated.
    restoreSavedInstanceState_(savedInstanceState);
    bus = EventBus.getDefault();
    // Last step, so init() sees arguments, animations, helpers, the bus and restored state.
    init();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The previous notifier is put back at the end of onCreate so later registrations do not reach
    // this fragment's notifier.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    // Paired with unregister in onDestroy, which drops the bus's reference to this fragment.
    bus.register(this);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    contentView_ = super.onCreateView(inflater, container, savedInstanceState);
    if (contentView_ == null) {
      // Used only when the parent's onCreateView returns null.
      contentView_ = inflater.inflate(com.lantatia.tvshowtime.R.layout.fragment_k_episode_detail, container, false);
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
    // After this, internalFindViewById returns null until a new view is created.
    loadingView = null;
  }

  @Override
  public void onSaveInstanceState(final Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putString("screenName", screenName);
    outState.putBoolean("autoTrack", autoTrack);
    outState.putBoolean("mRefresh", mRefresh);
    // position and userId are Integer, stored as Serializable so a null value also survives the
    // round trip.
    outState.putSerializable("position", position);
    outState.putSerializable("userId", userId);
    outState.putSerializable("sort", sort);
    outState.putBoolean("scrollToComments", scrollToComments);
    // percent lives only in saved state; no argument or builder method sets it.
    outState.putFloat("percent", percent);
  }

  private void injectFragmentArguments_() {
    Bundle args = getArguments();
    if (args!= null) {
      if (args.containsKey("position")) {
        // Integer cast; a key stored as null yields null rather than 0.
        position = ((Integer) args.getSerializable("position"));
      }
      if (args.containsKey("newEpisode")) {
        // newEpisode is never written to saved state; after recreation it comes back from the
        // arguments bundle, which the fragment keeps.
        newEpisode = ((RestNewEpisode) Parcels.unwrap(args.getParcelable("newEpisode")));
      }
      if (args.containsKey("userId")) {
        userId = ((Integer) args.getSerializable("userId"));
      }
      if (args.containsKey("sort")) {
        sort = ((KSort.TYPE) args.getSerializable("sort"));
      }
      // The flag is read only when the key exists, so an absent key leaves the field unchanged.
      if (args.containsKey("scrollToComments")) {
        scrollToComments = args.getBoolean("scrollToComments");
      }
    }
  }

  @Override
  public<T extends View> T internalFindViewById(int id) {
    if (contentView_ == null) {
      return null;
    }
    return contentView_.findViewById(id);
  }

  private void restoreSavedInstanceState_(Bundle savedInstanceState) {
    // On first creation nothing is restored and the injected or default values stand.
    if (savedInstanceState == null) {
      return ;
    }
    screenName = savedInstanceState.getString("screenName");
    autoTrack = savedInstanceState.getBoolean("autoTrack");
    mRefresh = savedInstanceState.getBoolean("mRefresh");
    position = ((Integer) savedInstanceState.getSerializable("position"));
    userId = ((Integer) savedInstanceState.getSerializable("userId"));
    sort = ((KSort.TYPE) savedInstanceState.getSerializable("sort"));
    scrollToComments = savedInstanceState.getBoolean("scrollToComments");
    // getFloat gives 0 when the key is absent.
    percent = savedInstanceState.getFloat("percent");
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    loadingView = hasViews.internalFindViewById(com.lantatia.tvshowtime.R.id.loadingView);
    View view_viewComments = hasViews.internalFindViewById(com.lantatia.tvshowtime.R.id.viewComments);
    // Skipped when the layout has no viewComments view, so the listener is optional.
    if (view_viewComments!= null) {
      view_viewComments.setOnClickListener(new android.view.View.OnClickListener() {


        @Override
        public void onClick(View view) {
          // Each click on viewComments calls the parent's commentsHintText().
          KEpisodeDetailFragment_ .this.commentsHintText();
        }

      }
      );
    }
    // Runs after loadingView and the click listener are bound.
    initViews();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  public void addScrollListenerAndSendEvent() {
    // Queues the parent's method on the UI thread with no delay.
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        KEpisodeDetailFragment_ .super.addScrollListenerAndSendEvent();
      }

    }
    , 0);
  }

  /**
   * show is final so the queued Runnable can pass it to the parent later.
   */
  public void displayCommentsHint(final boolean show) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        KEpisodeDetailFragment_ .super.displayCommentsHint(show);
      }

    }
    , 0);
  }

  public void startCommentsHintTimer() {
    // Runs the parent's method on the UI thread 2000 ms after the call; calling it at time t and
    // again at t+1s queues two runs, at t+2s and t+3s.
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        KEpisodeDetailFragment_ .super.startCommentsHintTimer();
      }

    }
    , 2000);
  }

  public void loaded() {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        KEpisodeDetailFragment_ .super.loaded();
      }

    }
    , 0);
  }

  public void loading() {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        KEpisodeDetailFragment_ .super.loading();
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
    // Returns null for a class never put; unchecked cast.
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
    extends FragmentBuilder<KEpisodeDetailFragment_ .FragmentBuilder_, KEpisodeDetailFragment>
  {


    public KEpisodeDetailFragment build() {
      // Builds the subclass so arguments set below are injected in onCreate.
      KEpisodeDetailFragment_ fragment_ = new KEpisodeDetailFragment_();
      fragment_.setArguments(args);
      return fragment_;
    }

    public FragmentBuilder_ position(Integer position) {
      // Accepts null; the injector then reads back a null Integer.
      args.putSerializable("position", position);
      return this;
    }

    public FragmentBuilder_ newEpisode(RestNewEpisode newEpisode) {
      // Wrapped with Parcels so the model travels in the bundle; the injector unwraps it.
      args.putParcelable("newEpisode", Parcels.wrap(newEpisode));
      return this;
    }

    public FragmentBuilder_ userId(Integer userId) {
      args.putSerializable("userId", userId);
      return this;
    }

    public FragmentBuilder_ sort(KSort.TYPE sort) {
      args.putSerializable("sort", sort);
      return this;
    }

    public FragmentBuilder_ scrollToComments(boolean scrollToComments) {
      args.putBoolean("scrollToComments", scrollToComments);
      return this;
    }

  }

}
