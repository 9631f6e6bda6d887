/*
 * Wires KShowTimelineFragment into its lifecycle. A builder stores a numeric show id and a
 * Parcels-wrapped show in the arguments, and onCreate injects both. Saved state then overwrites
 * them; app, adapter and bus are assigned, and init() runs before the parent's onCreate. After the
 * view is created, the notifier calls onViewChanged, which finds the loading view and runs
 * initViews(). onSaveInstanceState writes the same keys back, so the show survives recreation.
 */
package com.lantatia.tvshowtime.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.KShowTimelineTabAdapter_;
import com.lantatia.tvshowtime.model.RestNewTvShow;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;
import org.parceler.Parcels;

public final class KShowTimelineFragment_ extends KShowTimelineFragment
        implements HasViews, OnViewChangedListener {

    /**
     * Keys shared by the builder, argument injection and saved state.
     */
    public static final String NEW_SHOW_ARG = "newShow";
    public static final String SHOW_ID_ARG = "showId";

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KShowTimelineFragment_() {
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        // The temporary swap routes init_'s static listener registration to this instance's
        // notifier. The previous notifier is put back at the end.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private View contentView_;

    @Override public <T extends View> T internalFindViewById(int id) {
        return (contentView_ == null) ? null : (T) contentView_.findViewById(id);
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Inflates fragment_k_show_tab only when the parent returns no view.
            contentView_ = inflater.inflate(R.layout.fragment_k_show_tab, container, false);
        }
        return contentView_;
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // Nulling both lets the old hierarchy go, and internalFindViewById returns null until a
        // new view exists.
        loadingView = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        app = TVShowTimeApplication_.getInstance();
        // The adapter is obtained with the hosting activity, so init_ must run after attachment;
        // it does, from onCreate.
        adapter = KShowTimelineTabAdapter_.getInstance_(getActivity());
        restoreSavedInstanceState_(savedInstanceState);
        bus = org.greenrobot.eventbus.EventBus.getDefault();
        init();
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override public void onViewChanged(HasViews hasViews) {
        loadingView = hasViews.internalFindViewById(R.id.loading);
        // loadingView is assigned first so initViews() can use it. It is null if the layout has no
        // R.id.loading.
        initViews();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_ != null) {
            // Each value is injected only if its key is present. A missing showId keeps the
            // field's initial value rather than 0.
            if (args_.containsKey(SHOW_ID_ARG)) {
                this.showId = args_.getInt(SHOW_ID_ARG);
            }
            if (args_.containsKey(NEW_SHOW_ARG)) {
                this.newShow = Parcels.unwrap(args_.getParcelable(NEW_SHOW_ARG));
            }
        }
    }

    @Override public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("screenName", this.screenName);
        outState.putBoolean("autoTrack", this.autoTrack);
        outState.putBoolean("mRefresh", this.mRefresh);
        // Writes showId and newShow alongside the parent's fields, using the keys
        // restoreSavedInstanceState_ reads.
        outState.putInt(SHOW_ID_ARG, showId);
        outState.putParcelable(NEW_SHOW_ARG, Parcels.wrap(newShow));
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }
        this.screenName = ((String) savedInstanceState.getString("screenName"));
        this.autoTrack = ((boolean) savedInstanceState.getBoolean("autoTrack"));
        this.mRefresh = ((boolean) savedInstanceState.getBoolean("mRefresh"));
        // Unlike argument injection, this read has no key check, so a bundle without SHOW_ID_ARG
        // sets showId to 0.
        this.showId = ((int) savedInstanceState.getInt(SHOW_ID_ARG));
        this.newShow = Parcels.unwrap(savedInstanceState.getParcelable(NEW_SHOW_ARG));
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_, KShowTimelineFragment> {

        /**
         * Returns the wired subclass typed as the parent. Building the parent directly would skip
         * all the setup above.
         */
        @Override public KShowTimelineFragment build() {
            KShowTimelineFragment fragment_ = new KShowTimelineFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        /**
         * Chainable setters, e.g. builder().showId(42).newShow(s).build() stores 42 as an int and
         * s wrapped by Parcels.
         */
        public FragmentBuilder_ showId(int showId) {
            args.putInt(SHOW_ID_ARG, showId);
            return this;
        }

        public FragmentBuilder_ newShow(RestNewTvShow newShow) {
            args.putParcelable(NEW_SHOW_ARG, Parcels.wrap(newShow));
            return this;
        }

    }
}
