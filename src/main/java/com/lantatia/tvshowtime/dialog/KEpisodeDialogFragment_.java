/*
 * Adds the wiring for KEpisodeDialogFragment. It reads episodeId and newEpisode from the fragment
 * arguments, lets saved instance state override them along with currentPage, injects the adapter
 * and the default EventBus, and calls initToolbar and then initViews once the view exists. The bus
 * registration lasts from onCreate to onDestroy. The builder writes both arguments under the same
 * keys used for reading them back, and the Parceler library wraps and unwraps the episode object.
 */
package com.lantatia.tvshowtime.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lantatia.tvshowtime.adapter.KEpisodeAdapter_;
import com.lantatia.tvshowtime.model.RestNewEpisode;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;
import org.parceler.Parcels;

public final class KEpisodeDialogFragment_ extends KEpisodeDialogFragment implements HasViews, OnViewChangedListener {

    public static final String NEW_EPISODE_ARG = "newEpisode";
    public static final String EPISODE_ID_ARG = "episodeId";
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This notifier is installed as the current one only while injection runs, so this
        // fragment's registration goes to it. The previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        bus.register(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return contentView_ == null ? null : (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(com.lantatia.tvshowtime.R.layout.dialog_fragment_k_episode, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
    }

    private void init_(Bundle savedInstanceState) {
        // Arguments are read first and saved state is restored after them, so after a recreation
        // the saved values win over the original arguments.
        injectFragmentArguments_();
        adapter = KEpisodeAdapter_.getInstance_(getActivity());
        restoreSavedInstanceState_(savedInstanceState);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        bus = EventBus.getDefault();
        // init() runs after every field it may use has been set.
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

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_!= null) {
            // Each argument is copied only if its key is present. A missing key leaves the field
            // at its current value.
            if (args_.containsKey(EPISODE_ID_ARG)) {
                episodeId = args_.getInt(EPISODE_ID_ARG);
            }
            if (args_.containsKey(NEW_EPISODE_ARG)) {
                newEpisode = ((RestNewEpisode) Parcels.unwrap(args_.getParcelable(NEW_EPISODE_ARG)));
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(EPISODE_ID_ARG, episodeId);
        // newEpisode is wrapped by Parceler so the model can go into the Bundle, and it is
        // unwrapped with the same library on restore.
        outState.putParcelable(NEW_EPISODE_ARG, Parcels.wrap(newEpisode));
        outState.putInt("currentPage", currentPage);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return ;
        }
        // Unlike argument injection, no keys are checked here. A missing int key reads as 0.
        episodeId = savedInstanceState.getInt(EPISODE_ID_ARG);
        newEpisode = ((RestNewEpisode) Parcels.unwrap(savedInstanceState.getParcelable(NEW_EPISODE_ARG)));
        currentPage = savedInstanceState.getInt("currentPage");
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // initToolbar always runs before initViews.
        this.initToolbar();
        this.initViews();
    }

    @Override
    public void onDestroy() {
        bus.unregister(this);
        super.onDestroy();
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, KEpisodeDialogFragment> {

        @Override
        public KEpisodeDialogFragment build() {
            KEpisodeDialogFragment_ fragment_ = new KEpisodeDialogFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ episodeId(int episodeId) {
            // Uses the same key that injectFragmentArguments_ reads.
            args.putInt(EPISODE_ID_ARG, episodeId);
            return this;
        }

        public FragmentBuilder_ newEpisode(RestNewEpisode newEpisode) {
            args.putParcelable(NEW_EPISODE_ARG, Parcels.wrap(newEpisode));
            return this;
        }
    }
}
