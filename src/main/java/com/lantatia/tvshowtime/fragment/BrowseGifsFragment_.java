/*
 * Wraps BrowseGifsFragment with its setup. onCreate fills tags from arguments or saved state and
 * gets the application and adapter singletons. onCreateView inflates or reuses the view, and
 * onViewCreated binds the list, scroller and indicator before calling initViews. The tags list
 * crosses bundles through Parceler's Parcels.wrap and unwrap, both in FragmentBuilder_ and in
 * saved state. loading() and loaded() are posted to the main thread, while errorOccured(Context)
 * runs inline when already there.
 */
package com.lantatia.tvshowtime.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.TagsRecyclerAdapter_;
import com.lantatia.tvshowtime.model.RestTag;

import java.util.List;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.parceler.Parcels;

import xyz.danoz.recyclerviewfastscroller.sectionindicator.title.SectionTitleIndicator;
import xyz.danoz.recyclerviewfastscroller.vertical.VerticalRecyclerViewFastScroller;

public final class BrowseGifsFragment_ extends BrowseGifsFragment
    implements HasViews, OnViewChangedListener {

    public final static String TAGS_ARG = "tags";

    private View contentView_;

    /**
     * Per-instance notifier that onViewCreated fires to call onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this notifier while init_ registers the listener, then restores the previous
        // one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Null when there is no view, i.e. before onCreateView or after onDestroyView.
        return (T) (contentView_ == null ? null : contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the base class's view if it returns one, otherwise inflates fragment_browse_gifs
        // without attaching it.
        View view_ = super.onCreateView(inflater, container, savedInstanceState);
        contentView_ = view_;
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_browse_gifs, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the view fields only. tagsAdapter survives, which is why initViews empties it
        // before refilling.
        contentView_ = null;
        layout = null;
        loading = null;
        tagsList = null;
        fastScroller = null;
        fastScrollerSectionTitleIndicator = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Arguments first; a non-null saved bundle then replaces tags with its unwrapped value.
        injectFragmentArguments_();
        app = TVShowTimeApplication_.getInstance();
        // The adapter is obtained once per onCreate, not once per view.
        tagsAdapter = TagsRecyclerAdapter_.getInstance_(getActivity());
        restoreSavedInstanceState_(savedInstanceState);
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
        layout = ((ViewGroup) hasViews.internalFindViewById(R.id.layout));
        loading = ((View) hasViews.internalFindViewById(R.id.loading));
        tagsList = ((RecyclerView) hasViews.internalFindViewById(R.id.tagsList));
        fastScroller = ((VerticalRecyclerViewFastScroller) hasViews.internalFindViewById(R.id.fastScroller));
        fastScrollerSectionTitleIndicator = ((SectionTitleIndicator) hasViews.internalFindViewById(R.id.fastScrollerSectionTitleIndicator));
        // initViews runs after all three views are bound.
        initViews();
    }

    private void injectFragmentArguments_() {
        Bundle args = getArguments();
        if (args!= null) {
            if (args.containsKey(TAGS_ARG)) {
                // The argument holds a Parcels wrapper, so it is unwrapped back into a
                // List<RestTag> with an unchecked cast.
                tags = ((List<RestTag> ) Parcels.unwrap(args.getParcelable(TAGS_ARG)));
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // tags is wrapped for the bundle under "tags", the key restoreSavedInstanceState_ unwraps.
        savedInstanceState.putParcelable("tags", Parcels.wrap(tags));
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState!= null) {
            // Overrides whatever the arguments supplied.
            tags = ((List<RestTag> ) Parcels.unwrap(savedInstanceState.getParcelable("tags")));
        }
    }

    @Override
    public void loading() {
        // Posted to the main thread even when called from it.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                BrowseGifsFragment_.super.loading();
            }
        }
        , 0);
    }

    @Override
    public void loaded() {
        // Posted once here, as in ArticleFragment_.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                BrowseGifsFragment_.super.loaded();
            }
        }
        , 0);
    }

    @Override
    public void errorOccured(final Context context) {
        // Inline on the main thread, otherwise posted there.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.errorOccured(context);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {

                @Override
                public void run() {
                    BrowseGifsFragment_.super.errorOccured(context);
                }
            }
            , 0L);
        }
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, BrowseGifsFragment> {


        @Override
        public BrowseGifsFragment build() {
            // Creates the subclass so that its view and argument wiring apply, then attaches the
            // collected arguments.
            BrowseGifsFragment_ fragment_ = new BrowseGifsFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ tags(List<RestTag> tags) {
            // Wraps the list with Parcels under TAGS_ARG, which injectFragmentArguments_ unwraps
            // during onCreate.
            args.putParcelable(TAGS_ARG, Parcels.wrap(tags));
            return this;
        }

}

}
