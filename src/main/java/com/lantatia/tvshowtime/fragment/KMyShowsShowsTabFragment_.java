/*
 * Wires KMyShowsShowsTabFragment into the AndroidAnnotations runtime. It reads the show category
 * from the arguments and restores screenName, autoTrack and mRefresh from saved state. It also
 * obtains the application, a KShowsAdapter_ instance and the default EventBus, then calls init().
 * The fragment subscribes to the bus after onCreate and unsubscribes in onDestroy. After the view
 * is created, onViewChanged binds the loading view, wires the discover-shows button and calls
 * initViews(). FragmentBuilder_ sets the category argument.
 */
package com.lantatia.tvshowtime.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.KShowsAdapter;
import com.lantatia.tvshowtime.adapter.KShowsAdapter_;

import io.embrace.android.embracesdk.ViewSwazzledHooks;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;

public final class KMyShowsShowsTabFragment_ extends KMyShowsShowsTabFragment implements HasViews, OnViewChangedListener {

    public static final String CATEGORY_ARG = "category";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this fragment's notifier so the listener registration in init_ targets it; the
        // previous notifier is restored at the end.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Registration follows super.onCreate and init_, which set bus; onDestroy unregisters
        // before super.onDestroy, so the subscription spans the fragment's created lifetime.
        bus.register(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return contentView_ == null ? null : (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A superclass view is used when present; the tab layout is inflated only as a fallback.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_k_my_shows_shows_tab, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // loadingView is the only bound field, so it is cleared with the root to let the old
        // hierarchy be released.
        loadingView = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        app = TVShowTimeApplication_.getInstance();
        // getActivity() is needed here, so the fragment must be attached when onCreate runs.
        adapter = KShowsAdapter_.getInstance_(getActivity());
        // Restoration follows argument injection; category is not part of the saved state, so it
        // always comes from the arguments.
        restoreSavedInstanceState_(savedInstanceState);
        bus = EventBus.getDefault();
        init();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        loadingView = hasViews.internalFindViewById(R.id.loading);
        // The click listener is attached only if the button exists in the layout.
        View view = hasViews.internalFindViewById(R.id.btnDiscoverShows);
        if (view!= null) {
            view.setOnClickListener(new View.OnClickListener() {
                static long $_classId = 2023695179L;

                public long $_getClassId() {
                    return $_classId;
                }

                @Override
                public void onClick(View view) {
                    // When the class id differs, the ViewSwazzledHooks pre-click call is skipped
                    // and the click goes straight to btnDiscoverShows.
                    if ($_getClassId() != $_classId) {
                        handleClick(view);
                        return;
                    }

                    ViewSwazzledHooks.OnClickListener._preOnClick(this, view);
                    handleClick(view);
                }

                private void handleClick(View view) {
                    KMyShowsShowsTabFragment_.this.btnDiscoverShows();
                }

            });
        }
        initViews();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_!= null) {
            // The literal "category" equals CATEGORY_ARG, the key the builder writes.
            if (args_.containsKey("category")) {
                category = ((KShowsAdapter.CATEGORY) args_.getSerializable("category"));
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Only these three values survive recreation through saved state; category is re-read from
        // the arguments instead.
        savedInstanceState.putString("screenName", screenName);
        savedInstanceState.putBoolean("autoTrack", autoTrack);
        savedInstanceState.putBoolean("mRefresh", mRefresh);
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
    public void onDestroy() {
        bus.unregister(this);
        super.onDestroy();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, KMyShowsShowsTabFragment>
    {


        @Override
        public KMyShowsShowsTabFragment build() {
            KMyShowsShowsTabFragment_ fragment_ = new KMyShowsShowsTabFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ category(KShowsAdapter.CATEGORY category) {
            args.putSerializable("category", category);
            return this;
        }

    }

}
