/*
 * Subclass of ShowsGridFragment that injects its arguments, application and adapter, binds its
 * views and keeps its loading and error calls on the main thread. onCreate runs init_, which reads
 * the arguments, restores the saved name and then calls init(), so init() sees every argument.
 * onViewCreated then fires onViewChanged, which binds layout, loading and showsList and calls
 * initViews(). The nested builder writes arguments under the same keys that
 * injectFragmentArguments_ reads.
 */
package com.lantatia.tvshowtime.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcelable;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.ShowsGridAdapter_;
import com.lantatia.tvshowtime.model.RestShow;

import java.util.ArrayList;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ShowsGridFragment_ extends ShowsGridFragment implements HasViews, OnViewChangedListener {

    /**
     * These argument keys are shared by the builder setters and injectFragmentArguments_. Changing
     * one side alone makes that argument silently missing.
     */
    public final static String USER_ID_ARG = "userId";
    public final static String USER_PARCEL_ARG = "userParcel";
    public final static String NAME_ARG = "name";
    public final static String SHOWS_ARG = "shows";

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The fragment's own notifier is current only while init_ and super.onCreate run, so the
        // listener registration in init_ targets it. The previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (contentView_ == null)?null:(T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // If the superclass returns no view, the grid layout is inflated without attaching;
            // the fragment manager adds it.
            contentView_ = inflater.inflate(R.layout.fragment_shows_grid, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        layout = null;
        loading = null;
        // Clearing showsList here is what the null check in onPause relies on.
        showsList = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Arguments are injected first and restoreSavedInstanceState_ runs after, so on a
        // recreation the saved name replaces the name argument before init() runs.
        injectFragmentArguments_();
        app = TVShowTimeApplication_.getInstance();
        adapter = ShowsGridAdapter_.getInstance_(getActivity());
        restoreSavedInstanceState_(savedInstanceState);
        init();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // notifyViewChanged calls onViewChanged on this object, which needs contentView_ from
        // onCreateView to find any view.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ShowsGridFragment_.FragmentBuilder_ builder() {
        return new ShowsGridFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        layout = (ViewGroup) hasViews.internalFindViewById(R.id.layout);
        loading = hasViews.internalFindViewById(R.id.loading);
        showsList = ((RecyclerView) hasViews.internalFindViewById(R.id.showsList));
        initViews();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_!= null) {
            // Each field is set only when its key is present, so a missing argument leaves the
            // field's current value. userId and shows are read as Serializable because the builder
            // stores them with putSerializable.
            if (args_.containsKey(USER_ID_ARG)) {
                userId = ((Integer) args_.getSerializable(USER_ID_ARG));
            }
            if (args_.containsKey(USER_PARCEL_ARG)) {
                userParcel = args_.getParcelable(USER_PARCEL_ARG);
            }
            if (args_.containsKey(NAME_ARG)) {
                name = args_.getString(NAME_ARG);
            }
            if (args_.containsKey(SHOWS_ARG)) {
                shows = ((ArrayList<RestShow> ) args_.getSerializable(SHOWS_ARG));
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only name is written here, matching what restoreSavedInstanceState_ reads back.
        outState.putString("name", name);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState!= null) {
            name = savedInstanceState.getString("name");
        }
    }

    @Override
    public void loading() {
        // Always posted with zero delay, even from the main thread, so loading() and loaded() run
        // in the order they were called.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ShowsGridFragment_.super.loading();
            }

        }
        , 0);
    }

    @Override
    public void loaded() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ShowsGridFragment_.super.loaded();
            }

        }
        , 0);
    }

    @Override
    public void errorOccured(final Context context) {
        // Runs inline on the main thread and is posted from any other thread.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.errorOccured(context);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    ShowsGridFragment_.super.errorOccured(context);
                }

            }
            , 0);
        }
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<ShowsGridFragment_.FragmentBuilder_, ShowsGridFragment>
    {


        @Override
        public ShowsGridFragment build() {
            // The builder creates this subclass so argument injection runs on creation. Each
            // setter below writes into the same args bundle and returns the builder for chaining.
            ShowsGridFragment_ fragment_ = new ShowsGridFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public ShowsGridFragment_.FragmentBuilder_ userId(Integer userId) {
            args.putSerializable(USER_ID_ARG, userId);
            return this;
        }

        public ShowsGridFragment_.FragmentBuilder_ userParcel(Parcelable userParcel) {
            args.putParcelable(USER_PARCEL_ARG, userParcel);
            return this;
        }

        public ShowsGridFragment_.FragmentBuilder_ name(String name) {
            args.putString(NAME_ARG, name);
            return this;
        }

        public ShowsGridFragment_.FragmentBuilder_ shows(ArrayList<RestShow> shows) {
            args.putSerializable(SHOWS_ARG, shows);
            return this;
        }

    }

}
