/*
 * Subclass of FanartChooserFragment that fills in its injected fields, arguments and saved state,
 * inflates its layout, binds its views and routes some callbacks onto the main thread. onCreate
 * runs init_ before the base onCreate. In init_, arguments are read, the app and FanartAdapter
 * instances are assigned, saved state is applied over the arguments, and then the base init()
 * runs. Once the view exists, onViewCreated notifies the per-instance notifier, which calls
 * onViewChanged to look up the views and run initViews(). onDestroyView clears the four bound view
 * fields, and FragmentBuilder_ creates instances carrying the showId and showParcel arguments.
 */
package com.lantatia.tvshowtime.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.FanartAdapter_;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FanartChooserFragment_
    extends FanartChooserFragment
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Argument keys read by injectFragmentArguments_. The builder writes the same strings as
     * literals, and onSaveInstanceState and restoreSavedInstanceState_ use them for saved state,
     * so all of these must stay in step.
     */
    public final static String SHOW_ID_ARG = "showId";
    public final static String SHOW_PARCEL_ARG = "showParcel";
    private View contentView_;
    /**
     * Collects the listeners registered during init_ and is notified from onViewCreated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Backing store for getBean and putBean, keyed by class: one bean per class, and a later
     * putBean replaces an earlier one.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    public static FanartChooserFragment_ .FragmentBuilder_ builder() {
        return new FanartChooserFragment_ .FragmentBuilder_();
    }

    /**
     * Called only from onCreate while this instance's notifier is installed, so
     * registerOnViewChangedListener attaches to it. The app and adapter must be assigned before
     * init() runs. Saved state is restored after the arguments, so it wins: an argument showId of
     * 5 with a saved showId of 7 leaves 7.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        this.app = TVShowTimeApplication_.getInstance();
        this.adapter = FanartAdapter_.getInstance_(getActivity(), this);
        restoreSavedInstanceState_(savedInstanceState);
        init();
    }

    private void injectFragmentArguments_() {
        Bundle args = getArguments();
        if (args!= null) {
            if (args.containsKey(SHOW_ID_ARG)) {
                // The builder stores this with putSerializable, so it is read back as Serializable
                // and cast; a key holding a non-Integer value would throw ClassCastException.
                showId = ((Integer) args.getSerializable(SHOW_ID_ARG));
            }
            if (args.containsKey(SHOW_PARCEL_ARG)) {
                showParcel = args.getParcelable(SHOW_PARCEL_ARG);
            }
        }
    }

    private void restoreSavedInstanceState_(Bundle bundle) {
        // A first creation has no saved bundle, so the values taken from the arguments stay.
        if (bundle == null) {
            return ;
        }
        // getBoolean yields false when the key is absent.
        mRefresh = bundle.getBoolean("mRefresh");
        showId = ((Integer) bundle.getSerializable("showId"));
        showParcel = bundle.getParcelable("showParcel");
    }

    /**
     * Handed to UiThreadExecutor with zero delay even when already on the main thread, unlike
     * onError, onLoaded and onLoading below, which call straight through there; loaded() and
     * loading() work the same way.
     */
    public void errorOccured(final Context currContext) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FanartChooserFragment_.super.errorOccured(currContext);
            }

        }
        , 0L);
    }

    public<T >T getBean(Class<T> clazz) {
        // Unchecked cast; returns null when nothing was stored for that class.
        return ((T) beans_.get(clazz));
    }

    public<T extends View > T internalFindViewById(int id) {
        // Null before onCreateView and after onDestroyView, so lookups then return null instead of
        // searching an old hierarchy.
        View view = this.contentView_;
        if (view == null) {
            return null;
        }
        return ((T) view.findViewById(id));
    }

    public void loaded() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FanartChooserFragment_.super.loaded();
            }

        }
        , 0L);
    }

    public void loading() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FanartChooserFragment_.super.loading();
            }

        }
        , 0L);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this instance's notifier for the span of init_ and the base onCreate, then puts
        // the previous one back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the base class's view if it returns one; otherwise inflates fragment_fanart_chooser
        // without attaching it, since the returned view is attached by the fragment manager.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_fanart_chooser, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the root and the four view fields bound in onViewChanged, so a recreated view is
        // bound afresh and the old hierarchy is not held.
        contentView_ = null;
        layout = null;
        loading = null;
        fanarts = null;
        emptyList = null;
    }

    public void onError(final int key, final int page, final int nb, final Exception e) {
        // Runs inline when already on the main thread and otherwise posts the call there, so the
        // base handler always runs on the main thread.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onError(key, page, nb, e);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    FanartChooserFragment_.super.onError(key, page, nb, e);
                }

            }
            , 0L);
        }
    }

    public void onLoaded(final int key, final int page, final int nb) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onLoaded(key, page, nb);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    FanartChooserFragment_.super.onLoaded(key, page, nb);
                }

            }
            , 0L);
        }
    }

    public void onLoading(final int key, final int page) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onLoading(key, page);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    FanartChooserFragment_.super.onLoading(key, page);
                }

            }
            , 0L);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the refresh flag and both show values under the keys restoreSavedInstanceState_
        // reads back.
        outState.putBoolean("mRefresh", mRefresh);
        outState.putSerializable("showId", showId);
        outState.putParcelable("showParcel", showParcel);
    }

    public void onViewChanged(HasViews hasViews) {
        // Reached through notifyViewChanged once the view exists; views are searched inside
        // contentView_, and initViews() runs only after all four fields are set.
        layout = ((ViewGroup) hasViews.internalFindViewById(com.google.android.material.R.id.layout));
        loading = hasViews.internalFindViewById(2131362965);
        fanarts = ((RecyclerView) hasViews.internalFindViewById(R.id.fanarts));
        emptyList = ((LinearLayout) hasViews.internalFindViewById(2131362593));
        initViews();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Bound views and initViews() come only after the base onViewCreated has run.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public<T > void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_ , FanartChooserFragment>
    {


        @Override
        public FanartChooserFragment build() {
            // Returns the subclass typed as the base class, so callers get the version with
            // injection and thread routing.
            FanartChooserFragment_ fragment_ = new FanartChooserFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ showId(Integer showId) {
            // The Serializable form matches the getSerializable read in injectFragmentArguments_.
            args.putSerializable("showId", showId);
            return this;
        }

        public FragmentBuilder_ showParcel(Parcelable showParcel) {
            args.putParcelable("showParcel", showParcel);
            return this;
        }

    }

}
