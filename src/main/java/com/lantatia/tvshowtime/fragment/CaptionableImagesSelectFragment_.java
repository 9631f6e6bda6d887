/*
 * Wraps the screencap-selection fragment. onCreate fills in the show id, episode id and episode
 * parcel arguments, the input and window services, the application singleton and saved state, then
 * calls init() before the superclass onCreate. Once the view exists, onViewChanged binds the
 * toolbar, tabs and pager fields and calls initViews(). loading, loaded, updateSelected and
 * errorOccured are moved onto the main thread. Arguments and saved state use the same key strings,
 * and onDestroyView drops every view that onViewChanged binds.
 */
package com.lantatia.tvshowtime.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Create instances through builder() so showId, episodeId and episodeParcel reach the arguments
 * bundle read in onCreate.
 */
public final class CaptionableImagesSelectFragment_
    extends CaptionableImagesSelectFragment
    implements BeanHolder, HasViews, OnViewChangedListener
{


    public final static String SHOW_ID_ARG = "showId";

    public final static String EPISODE_ID_ARG = "episodeId";

    public final static String EPISODE_PARCEL_ARG = "episodeParcel";

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Null before onCreateView and after onDestroyView; internalFindViewById then returns null.
     */
    private View contentView_;
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is restored after super.onCreate, so only this fragment's creation
        // registers with this instance's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Arguments are injected first and saved state is restored second, so restored values win on
     * re-creation; init() runs once every field is set.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        imm = ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE));
        windowManager = ((WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE));
        app = TVShowTimeApplication_.getInstance();
        restoreSavedInstanceState_(savedInstanceState);
        init();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the superclass view when it returns one; otherwise the selection layout is inflated
        // without attaching it to the container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_captionable_images_select, container, false);
        }
        return contentView_;
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onDestroyView() {
        // Clears the bound views so the old hierarchy can be released; onViewChanged binds them
        // again when a new view is created.
        super.onDestroyView();
        contentView_ = null;
        layout = null;
        loading = null;
        appBarLayout = null;
        toolbar = null;
        tabs = null;
        pagerWrapper = null;
        pager = null;
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (contentView_ == null)?null:((T) contentView_.findViewById(id));
    }

    /**
     * Only keys that are present are copied, so a missing showId, episodeId or episodeParcel
     * leaves that field unchanged.
     */
    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_!= null) {
            if (args_.containsKey(SHOW_ID_ARG)) {
                showId = ((Integer) args_.getSerializable(SHOW_ID_ARG));
            }
            if (args_.containsKey(EPISODE_ID_ARG)) {
                episodeId = ((Integer) args_.getSerializable(EPISODE_ID_ARG));
            }
            if (args_.containsKey(EPISODE_PARCEL_ARG)) {
                episodeParcel = args_.getParcelable(EPISODE_PARCEL_ARG);
            }
        }
    }

    @Override
    public void errorOccured(final Context context) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CaptionableImagesSelectFragment_.super.errorOccured(context);
            }
        }
        , 0);
    }

    @Override
    public void loading() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CaptionableImagesSelectFragment_.super.loading();
            }
        }
        , 0);
    }

    @Override
    public void updateSelected() {
        // Whatever thread calls updateSelected, the superclass body is run on the main thread
        // through UiThreadExecutor with zero delay.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CaptionableImagesSelectFragment_.super.updateSelected();
            }
        }
        , 0);
    }

    @Override
    public void loaded() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CaptionableImagesSelectFragment_.super.loaded();
            }
        }
        , 0);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        layout = ((ViewGroup) hasViews.internalFindViewById(com.google.android.material.R.id.layout));
        loading = hasViews.internalFindViewById(R.id.loading);
        appBarLayout = ((AppBarLayout) hasViews.internalFindViewById(R.id.appbar));
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        tabs = ((TabLayout) hasViews.internalFindViewById(R.id.tabs));
        pagerWrapper = hasViews.internalFindViewById(R.id.pagerWrapper);
        pager = ((ViewPager) hasViews.internalFindViewById(R.id.pager));
        // initViews runs after the seven view fields are looked up; any id absent from the layout
        // leaves its field null.
        initViews();
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T >T getBean(Class<T> beanClass) {
        return ((T) beans_.get(beanClass));
    }

    @Override
    public <T >void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    /**
     * With no saved bundle the argument values stay. Otherwise each field is overwritten, and a
     * missing key gives null, or false for "mRefresh".
     */
    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return ;
        }
        mRefresh = savedInstanceState.getBoolean("mRefresh");
        showId = ((Integer) savedInstanceState.getSerializable("showId"));
        episodeId = ((Integer) savedInstanceState.getSerializable("episodeId"));
        episodeParcel = savedInstanceState.getParcelable("episodeParcel");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The four keys written after the superclass state must match the strings read in
        // restoreSavedInstanceState_.
        super.onSaveInstanceState(outState);
        outState.putBoolean("mRefresh", mRefresh);
        outState.putSerializable("showId", showId);
        outState.putSerializable("episodeId", episodeId);
        outState.putParcelable("episodeParcel", episodeParcel);
    }

    /**
     * Setters store into the inherited args bundle and return the builder for chaining; build()
     * attaches that bundle to a new fragment.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, CaptionableImagesSelectFragment>
    {


        @Override
        public CaptionableImagesSelectFragment build() {
            CaptionableImagesSelectFragment_ fragment_ = new CaptionableImagesSelectFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ showId(Integer showId) {
            // Stored as Serializable, which matches the Integer cast applied when it is injected.
            args.putSerializable(SHOW_ID_ARG, showId);
            return this;
        }

        public FragmentBuilder_ episodeId(Integer episodeId) {
            args.putSerializable(EPISODE_ID_ARG, episodeId);
            return this;
        }

        public FragmentBuilder_ episodeParcel(Parcelable episodeParcel) {
            args.putParcelable(EPISODE_PARCEL_ARG, episodeParcel);
            return this;
        }

    }

}
