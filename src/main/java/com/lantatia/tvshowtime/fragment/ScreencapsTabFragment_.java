/*
 * Subclasses the screencaps tab and supplies its wiring. When the fragment is created, it reads
 * fragment arguments, looks up the application and adapter, lets saved state override the
 * arguments, then calls init. After the view exists, it finds the child views by id and calls
 * initViews. Most callback overrides pass the parent method to UiThreadExecutor so that view work
 * happens on the main thread. A nested builder stores the ids and the episode parcel in an
 * arguments bundle before the instance is created.
 */
package com.lantatia.tvshowtime.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.andraskindler.quickscroll.QuickScroll;
import com.github.ksoichiro.android.observablescrollview.ObservableListView;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.ScreencapsAdapter_;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ScreencapsTabFragment_
    extends ScreencapsTabFragment
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * These key strings must match the literals used by the builder, by argument injection and by
     * saved-state restore.
     */
    public static final String EPISODE_ID_ARG = "episodeId";
    public static final String EPISODE_PARCEL_ARG = "episodeParcel";
    public static final String SHOW_ID_ARG = "showId";
    /**
     * Collects the view listeners registered during onCreate; onViewCreated later fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    /**
     * Backing store for getBean and putBean.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this fragment's notifier so that the registration inside init_ lands on it. The
        // previous notifier is restored afterwards so other components keep theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // If the parent supplies a view, that view is used. Otherwise the layout is inflated
        // without attaching it, because the container attaches the returned view.
        contentView_ = super.onCreateView(inflater,container,savedInstanceState);
        if ((contentView_) == null) {
            contentView_ = inflater.inflate(R.layout.fragment_captionable_images_tab, container, false);
        }
        return contentView_;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view,savedInstanceState);
        // Triggers onViewChanged, which binds the view fields and then calls initViews, so views
        // are only used once onCreateView has returned.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    /**
     * Arguments are read first, then the app and adapter are set, then saved state overrides the
     * arguments. init runs last because it needs both the adapter and the final ids.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        app = TVShowTimeApplication_.getInstance();
        adapter = ScreencapsAdapter_.getInstance_(getActivity(), this);
        // Saved values win over arguments. For example, argument showId 5 with saved showId 7
        // yields 7.
        restoreSavedInstanceState_(savedInstanceState);
        init();
    }

    @Override
    public void onDestroyView() {
        // Drops view references so a destroyed view is not held. internalFindViewById returns null
        // until a new view is created.
        super.onDestroyView();
        contentView_ = null;
        layout = null;
        loading = null;
        imagesList = null;
        quickScroll = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Each key written here is read back under the same name in restoreSavedInstanceState_.
        outState.putBoolean("mRefresh", mRefresh);
        outState.putSerializable("showId", showId);
        outState.putSerializable("episodeId", episodeId);
        outState.putParcelable("episodeParcel", episodeParcel);
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_!= null) {
            if (args_.containsKey("showId")) {
                // The cast expects an Integer, which is what the builder's showId and episodeId
                // setters store.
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

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }
        // Runs for any non-null bundle. Absent keys give false for mRefresh and null for the ids
        // and the parcel.
        mRefresh = savedInstanceState.getBoolean("mRefresh");
        showId = ((Integer) savedInstanceState.getSerializable("showId"));
        episodeId = ((Integer) savedInstanceState.getSerializable("episodeId"));
        episodeParcel = savedInstanceState.getParcelable("episodeParcel");
    }

    @Override
    public <T> T getBean(Class<T> key) {
        // Returns null when nothing is stored for the class.
        return ((T) beans_.get(key));
    }

    @Override
    public <T> void putBean(Class<T> key, T value) {
        beans_.put(key, value);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Yields null before onCreateView has run or after onDestroyView.
        return ((contentView_ == null)?null:((T) contentView_.findViewById(id)));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // All four view fields are assigned before initViews runs, because initViews reads them.
        layout = ((ViewGroup) hasViews.internalFindViewById(com.google.android.material.R.id.layout));
        loading = hasViews.internalFindViewById(2131362965);
        imagesList = ((ObservableListView) hasViews.internalFindViewById(R.id.imagesList));
        quickScroll = ((QuickScroll) hasViews.internalFindViewById(R.id.quickScroll));
        initViews();
    }

    @Override
    public void updateSelected() {
        // Each override like this one captures its arguments and hands the parent call to
        // UiThreadExecutor with an empty id and zero delay.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ScreencapsTabFragment_.super.updateSelected();
            }

        }
        , 0);
    }

    @Override
    public void setHeaderHeight(final int headerHeight) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ScreencapsTabFragment_.super.setHeaderHeight(headerHeight);
            }

        }
        , 0);
    }

    /**
     * Error, loading and loaded reports can arrive from the adapter off the main thread; routing
     * them here keeps view updates on the main thread.
     */
    @Override
    public void onError(final int key, final int page, final int nb, final Exception ex) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ScreencapsTabFragment_.super.onError(key, page, nb, ex);
            }

        }
        , 0);
    }

    @Override
    public void loading() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ScreencapsTabFragment_.super.loading();
            }

        }
        , 0);
    }

    @Override
    public void errorOccured(final android.content.Context context) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ScreencapsTabFragment_.super.errorOccured(context);
            }

        }
        , 0);
    }

    @Override
    public void onLoading(final int key, final int page) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ScreencapsTabFragment_.super.onLoading(key, page);
            }

        }
        , 0);
    }

    @Override
    public void onLoaded(final int key, final int page, final int selectedPosition) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ScreencapsTabFragment_.super.onLoaded(key, page, selectedPosition);
            }

        }
        , 0);
    }

    @Override
    public void refreshMarkers() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ScreencapsTabFragment_.super.refreshMarkers();
            }

        }
        , 0);
    }

    @Override
    public void loaded() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ScreencapsTabFragment_.super.loaded();
            }

        }
        , 0);
    }

    /**
     * Each setter writes one value into the args bundle under the matching key and returns the
     * builder so calls can be chained.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<ScreencapsTabFragment_.FragmentBuilder_, ScreencapsTabFragment>
    {


        @Override
        public ScreencapsTabFragment build() {
            // Instantiates the subclass, not the parent, so that argument injection and view
            // lookup run.
            ScreencapsTabFragment_ fragment_ = new ScreencapsTabFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public ScreencapsTabFragment_.FragmentBuilder_ episodeParcel(Parcelable episodeParcel) {
            args.putParcelable("episodeParcel", episodeParcel);
            return this;
        }

        public ScreencapsTabFragment_.FragmentBuilder_ showId(Integer showId) {
            args.putSerializable("showId", showId);
            return this;
        }

        public ScreencapsTabFragment_.FragmentBuilder_ episodeId(Integer episodeId) {
            args.putSerializable("episodeId", episodeId);
            return this;
        }

    }

}
