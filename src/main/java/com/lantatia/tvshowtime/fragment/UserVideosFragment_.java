/*
 * Subclass of UserVideosFragment that supplies its injection and view binding. onCreate reads the
 * arguments, restores saved state over them, sets app and bus and then calls init(). onViewCreated
 * then binds layout, loading and videosPager before calling initViews(). The video list passes
 * through bundles wrapped with Parceler, both as an argument and in the saved state. loading,
 * loaded and errorOccured are steered onto the main thread, and builder() creates a configured
 * instance.
 */
package com.lantatia.tvshowtime.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.model.RestUserVideo;

import java.util.List;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UserVideosFragment_
    extends UserVideosFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Argument keys that must match the literals used by the builder, injectFragmentArguments_ and
     * the saved-state methods.
     */
    public static final String EPISODE_ID_ARG = "episodeId";
    public static final String POSITION_ARG = "position";
    public static final String SHOW_ID_ARG = "showId";
    public static final String VIDEOS_ARG = "videos";
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This fragment's notifier is the current one while init_ registers its listener; the
        // previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Falls back to inflating fragment_user_videos when the superclass returns no view;
            // the view is not attached here because the fragment manager adds it.
            contentView_ = inflater.inflate(R.layout.fragment_user_videos, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Drops the view references so the old hierarchy is not kept alive; the adapter field is
        // left as it is.
        super.onDestroyView();
        contentView_ = null;
        layout = null;
        loading = null;
        videosPager = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Arguments come first, then saved state, then init(), so the adapter is built from the
        // restored position and list.
        injectFragmentArguments_();
        app = TVShowTimeApplication_.getInstance();
        restoreSavedInstanceState_(savedInstanceState);
        bus = org.greenrobot.eventbus.EventBus.getDefault();
        init();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static UserVideosFragment_.FragmentBuilder_ builder() {
        return new UserVideosFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        layout = ((ViewGroup) hasViews.internalFindViewById(R.id.layout));
        loading = hasViews.internalFindViewById(R.id.ic_loading);
        // Bound before initViews, which gives the pager its adapter and its insets listener.
        videosPager = ((ViewPager) hasViews.internalFindViewById(R.id.videosPager));
        initViews();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_!= null) {
            if (args_.containsKey("position")) {
                // position is a plain int, so an absent key keeps the default of 0.
                position = args_.getInt("position");
            }
            if (args_.containsKey("showId")) {
                showId = ((Integer) args_.getSerializable("showId"));
            }
            if (args_.containsKey("episodeId")) {
                episodeId = ((Integer) args_.getSerializable("episodeId"));
            }
            if (args_.containsKey("videos")) {
                // The builder's videos() wrapped the list, so unwrapping gives the List back.
                videos = ((List<RestUserVideo> ) org.parceler.Parcels.unwrap(args_.getParcelable("videos")));
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("mRefresh", mRefresh);
        outState.putInt("position", position);
        outState.putSerializable("showId", showId);
        outState.putSerializable("episodeId", episodeId);
        // The list is wrapped with Parceler so it can go into the bundle as a Parcelable, and
        // restoreSavedInstanceState_ unwraps it.
        outState.putParcelable("videos", org.parceler.Parcels.wrap(videos));
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return ;
        }
        mRefresh = savedInstanceState.getBoolean("mRefresh");
        // getInt gives 0 when the key is missing.
        position = savedInstanceState.getInt("position");
        showId = ((Integer) savedInstanceState.getSerializable("showId"));
        episodeId = ((Integer) savedInstanceState.getSerializable("episodeId"));
        videos = ((List<RestUserVideo> ) org.parceler.Parcels.unwrap(savedInstanceState.getParcelable("videos")));
    }

    @Override
    public void loading() {
        // Posted to the main thread even when the caller is already on it.
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                UserVideosFragment_.super.loading();
            }

        }
        , 0L);
    }

    @Override
    public void loaded() {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                UserVideosFragment_.super.loaded();
            }

        }
        , 0L);
    }

    @Override
    public void errorOccured(final Context ctx) {
        // Runs immediately when on the main thread and is posted otherwise.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.errorOccured(ctx);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                public void run() {
                    UserVideosFragment_.super.errorOccured(ctx);
                }

            }
            , 0L);
        }
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<UserVideosFragment_.FragmentBuilder_, UserVideosFragment>
    {


        @Override
        public UserVideosFragment build() {
            // Creates the subclass so that injection and view binding take place.
            UserVideosFragment_ fragment_ = new UserVideosFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public UserVideosFragment_.FragmentBuilder_ position(int position) {
            args.putInt("position", position);
            return this;
        }

        public UserVideosFragment_.FragmentBuilder_ showId(Integer showId) {
            args.putSerializable("showId", showId);
            return this;
        }

        public UserVideosFragment_.FragmentBuilder_ episodeId(Integer episodeId) {
            args.putSerializable("episodeId", episodeId);
            return this;
        }

        public UserVideosFragment_.FragmentBuilder_ videos(List<RestUserVideo> videos) {
            // Wrapped here and unwrapped again in injectFragmentArguments_.
            args.putParcelable("videos", org.parceler.Parcels.wrap(videos));
            return this;
        }

    }

}
