/*
 * Subclass that carries out what the annotations on StickersSelectionDialogFragment declare. It
 * reads fragment arguments and saved state into the fields, creates the adapter and application
 * references, registers on the default EventBus, binds the views and the click listener, and moves
 * the @UiThread methods onto the main thread. In onCreate, injection runs before the base
 * onCreate, so init() already sees the ids. Views are bound in onViewChanged after onViewCreated
 * and cleared in onDestroyView. FragmentBuilder_ creates instances with an argument Bundle, using
 * the same keys that injectFragmentArguments_ and the instance-state methods read.
 */
package com.lantatia.tvshowtime.dialog;

import android.os.Bundle;
import android.os.Looper;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.StickersSelectorAdapter_;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;

public final class StickersSelectionDialogFragment_
  extends StickersSelectionDialogFragment
  implements HasViews, BeanHolder, OnViewChangedListener
{

  /**
   * Argument and state keys. The builder and readers below use the literal strings, which must
   * stay equal to these constants.
   */
  public static final String EPISODE_ID_ARG = "episodeId";
  public static final String EPISODE_PARCEL_ARG = "episodeParcel";
  public static final String SHOW_ID_ARG = "showId";
  private View contentView_;
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  /**
   * Store behind getBean and putBean, holding one bean per class. Putting a second bean for the
   * same class replaces the first.
   */
  private final Map<Class<?> , Object > beans_ = (new HashMap<Class<?> , Object >());

  public static FragmentBuilder_ builder() {
    return new FragmentBuilder_();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // This fragment's notifier is made current while init_ runs, so registerOnViewChangedListener
    // attaches the fragment to it. The previous notifier is restored afterward.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    // Registration must come after init_, because bus is only assigned there. onDestroy
    // unregisters it.
    bus.register(this);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    injectFragmentArguments_();
    app = TVShowTimeApplication_.getInstance();
    adapter = StickersSelectorAdapter_.getInstance_(getActivity(), this);
    // Saved state is applied after the arguments, so restored values win over the original ones.
    // init() runs last, once the adapter and ids are set.
    restoreSavedInstanceState_(savedInstanceState);
    bus = EventBus.getDefault();
    init();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    contentView_ = super.onCreateView(inflater, container, savedInstanceState);
    // If the parent returned no view, the layout is inflated here.
    if (contentView_ == null) {
      contentView_ = inflater.inflate(R.layout.dialog_fragment_stickers_selection, container, false);
    }
    return contentView_;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Triggers onViewChanged, which binds the views and then calls initViews.
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Nulling the views makes late base-class callbacks see null, which loaded and loading check
    // for.
    this.contentView_ = null;
    this.images = null;
    this.loading = null;
  }

  @Override
  public void onDestroy() {
    bus.unregister(this);
    super.onDestroy();
  }

  public static class FragmentBuilder_
    extends FragmentBuilder<StickersSelectionDialogFragment_.FragmentBuilder_, StickersSelectionDialogFragment>
  {


    @Override
    public StickersSelectionDialogFragment build() {
      StickersSelectionDialogFragment_ fragment_ = new StickersSelectionDialogFragment_();
      fragment_.setArguments(args);
      return fragment_;
    }

    public FragmentBuilder_ episodeParcel(Parcelable episodeParcel) {
      args.putParcelable("episodeParcel", episodeParcel);
      return this;
    }

    public FragmentBuilder_ showId(Integer showId) {
      // The ids are stored as Serializable, so a null id is allowed and reads back as null.
      args.putSerializable("showId", showId);
      return this;
    }

    public FragmentBuilder_ episodeId(Integer episodeId) {
      args.putSerializable("episodeId", episodeId);
      return this;
    }

  }

  @Override
  public<T extends View> T internalFindViewById(int id) {
    // Returns null before the view exists or after onDestroyView, so views bound at those times
    // are null.
    return ((contentView_ == null)?null:((T) contentView_.findViewById(id)));
  }

  @SuppressWarnings("unchecked")
  public<T> T getBean(Class<T> beanClass) {
    return ((T) beans_.get(beanClass));
  }

  public<T> void putBean(Class<T> beanClass, T bean) {
    beans_.put(beanClass, bean);
  }


  private void injectFragmentArguments_() {
    Bundle args_ = getArguments();
    if (args_!= null) {
      // Only keys present in the arguments overwrite fields; fields for absent keys keep their
      // current value.
      if (args_.containsKey("showId")) {
        showId = ((Integer) args_.getSerializable("showId"));
      }
      if (args_.containsKey("episodeId")) {
        episodeId = ((Integer) args_.getSerializable("episodeId"));
      }
      if (args_.containsKey("episodeParcel")) {
        episodeParcel = args_.getParcelable("episodeParcel");
      }
    }
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // All three fields are saved, even when null, after the base state.
    outState.putSerializable("showId", showId);
    outState.putSerializable("episodeId", episodeId);
    outState.putParcelable("episodeParcel", episodeParcel);
  }

  private void restoreSavedInstanceState_(Bundle savedInstanceState) {
    // On first creation nothing is restored. Otherwise each field is overwritten, with null if
    // null was saved.
    if (savedInstanceState == null) {
      return ;
    }
    showId = ((Integer) savedInstanceState.getSerializable("showId"));
    episodeId = ((Integer) savedInstanceState.getSerializable("episodeId"));
    episodeParcel = savedInstanceState.getParcelable("episodeParcel");
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // Views missing from the layout become null, and the click listener is set only if
    // slideDownButton exists.
    images = ((RecyclerView) hasViews.internalFindViewById(R.id.images));
    loading = ((View) hasViews.internalFindViewById(R.id.loading));
    {
      View view = ((View) hasViews.internalFindViewById(R.id.slideDownButton));
      if (view!= null) {
        view.setOnClickListener(new View.OnClickListener() {


          @Override
          public void onClick(View view) {
            StickersSelectionDialogFragment_.this.slideDownButton();
          }

        }
        );
      }
    }
    // initViews must run after images is assigned, since it sets the grid on it.
    initViews();
  }

  @Override
  public void loaded() {
    // loaded and loading always post to the main thread, even when called there, so the visibility
    // change happens later in the message queue.
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        StickersSelectionDialogFragment_.super.loaded();
      }

    }
    , 0);
  }

  @Override
  public void loading() {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        StickersSelectionDialogFragment_.super.loading();
      }

    }
    , 0);
  }

  @Override
  public void onError(final int error, final int page, final int retryCount, final Exception e) {
    // With REUSE propagation, these callbacks run at once when already on the main thread;
    // otherwise they are posted there.
    if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
      super.onError(error, page, retryCount, e);
    } else {
      UiThreadExecutor.runTask("", new Runnable() {


        @Override
        public void run() {
          StickersSelectionDialogFragment_.super.onError(error, page, retryCount, e);
        }

      }
      , 0);
    }
  }

  @Override
  public void onLoaded(final int error, final int page, final int retryCount) {
    if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
      super.onLoaded(error, page, retryCount);
    } else {
      UiThreadExecutor.runTask("", new Runnable() {


        @Override
        public void run() {
          StickersSelectionDialogFragment_.super.onLoaded(error, page, retryCount);
        }

      }
      , 0);
    }
  }

  @Override
  public void onLoading(final int error, final int page) {
    if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
      super.onLoading(error, page);
    } else {
      UiThreadExecutor.runTask("", new Runnable() {


        @Override
        public void run() {
          StickersSelectionDialogFragment_.super.onLoading(error, page);
        }

      }
      , 0);
    }
  }

}
