/*
 * Fragment subclass for the "add more shows" dialog. It fills `title`, `desc`, `cta` and
 * `followedShowsCount` from the fragment arguments, then lets saved state override them. It
 * injects `app` and `trackingHelper`, inflates a default layout when the base supplies no view,
 * and wires the `btAddShows` button. The sequence is `onCreate` (injection), then `onCreateView`
 * (stores the root view), then `onViewCreated`. The last one fires this fragment's own notifier,
 * which calls `onViewChanged`. `FragmentBuilder_` creates the fragment with its argument bundle
 * already set.
 */
package com.lantatia.tvshowtime.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class KAddMoreShowsDialogFragment_ extends KAddMoreShowsDialogFragment implements BeanHolder, HasViews, OnViewChangedListener {

    /**
     * These keys name both the arguments bundle and the saved-state bundle, so both paths read and
     * write the same slots.
     */
    public static final String TITLE_ARG = "title";
    public static final String CTA_ARG = "cta";
    public static final String DESC_ARG = "desc";
    public static final String FOLLOWED_SHOWS_COUNT_ARG = "followedShowsCount";
    /**
     * Each fragment has its own notifier, so view-ready callbacks from other components are never
     * delivered here.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    /**
     * Beans stored through `putBean` and keyed by their class; `getBean` returns null for a class
     * never stored.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    /**
     * Saved state is restored last, so after a recreate its values replace those taken from the
     * arguments. The listener registers with whichever notifier `onCreate` has just installed.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getActivity());
        restoreSavedInstanceState_(savedInstanceState);
    }

    /**
     * Each field is only assigned when its key is present, so a missing argument keeps the field's
     * current value. `followedShowsCount` is read as a boxed `Integer` and may be null.
     */
    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_ != null) {
            if (args_.containsKey(TITLE_ARG)) {
                title = args_.getString(TITLE_ARG);
            }
            if (args_.containsKey(DESC_ARG)) {
                desc = args_.getString(DESC_ARG);
            }
            if (args_.containsKey(CTA_ARG)) {
                cta = args_.getString(CTA_ARG);
            }
            if (args_.containsKey(FOLLOWED_SHOWS_COUNT_ARG)) {
                followedShowsCount = ((Integer) args_.getSerializable(FOLLOWED_SHOWS_COUNT_ARG));
            }
        }
    }

    /**
     * The base autoCloseDialog runs on the main thread 7000 ms (7 s) after each call. Two calls
     * schedule two closes; UiThreadExecutor.cancelAll("autoCloseDialog") cancels those pending.
     */
    public void autoCloseDialog() {
        UiThreadExecutor.runTask("autoCloseDialog", new Runnable() {
            public void run() {
                KAddMoreShowsDialogFragment_.super.autoCloseDialog();
            }
        }, 7000L);
    }

    @SuppressWarnings("unchecked")
    public <T> T getBean(Class<T> beanClass) {
        return (T) beans_.get(beanClass);
    }

    public <T extends View> T internalFindViewById(int id) {
        // `contentView_` is null before `onCreateView` and after `onDestroyView`, so lookups in
        // those windows return null.
        View view = contentView_;
        if (view == null) {
            return null;
        }
        return (T) view.findViewById(id);
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_, KAddMoreShowsDialogFragment> {

        /**
         * Each `build` creates a new fragment and hands it this builder's argument bundle before
         * the fragment is attached.
         */
        public KAddMoreShowsDialogFragment build() {
            KAddMoreShowsDialogFragment_ fragment_ = new KAddMoreShowsDialogFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ cta(String cta) {
            args.putString(CTA_ARG, cta);
            return this;
        }

        public FragmentBuilder_ desc(String desc) {
            args.putString(DESC_ARG, desc);
            return this;
        }

        public FragmentBuilder_ followedShowsCount(Integer followedShowsCount) {
            // Stored as a `Serializable` so a null count is preserved; `injectFragmentArguments_`
            // casts it back to `Integer`.
            args.putSerializable(FOLLOWED_SHOWS_COUNT_ARG, followedShowsCount);
            return this;
        }

        public FragmentBuilder_ title(String title) {
            args.putString(TITLE_ARG, title);
            return this;
        }

    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        // Null on first creation, which keeps the argument values. On a recreate, all four fields
        // are overwritten, and a key absent from the bundle yields null.
        if(savedInstanceState == null)
            return;
        title = savedInstanceState.getString(TITLE_ARG);
        desc = savedInstanceState.getString(DESC_ARG);
        cta = savedInstanceState.getString(CTA_ARG);
        followedShowsCount = ((Integer) savedInstanceState.getSerializable(FOLLOWED_SHOWS_COUNT_ARG));
    }

    public void onCreate(Bundle savedInstanceState) {
        // Installs this fragment's notifier so `init_` registers the listener on it. The previous
        // notifier is put back afterwards so other views keep theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view from the base class takes precedence. Only when it returns null is the default
        // layout inflated, without attaching it to the container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.dialog_fragment_add_more_shows, container, false);
        }
        return contentView_;
    }

    public void onDestroyView() {
        super.onDestroyView();
        // Cleared after the base teardown, so `internalFindViewById` stops returning views from
        // the destroyed hierarchy.
        contentView_ = null;
    }

    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the current field values, including changes made after creation, so
        // `restoreSavedInstanceState_` brings them back on recreate.
        outState.putString(TITLE_ARG, title);
        outState.putString(DESC_ARG, desc);
        outState.putString(CTA_ARG, cta);
        outState.putSerializable(FOLLOWED_SHOWS_COUNT_ARG, followedShowsCount);
    }

    public void onViewChanged(HasViews hasViews) {
        // Skips the click wiring when the layout has no `btAddShows`. `initViews` still runs each
        // time the view is created, after the listener is set.
        View btAddShows = hasViews.internalFindViewById(R.id.btAddShows);
        if (btAddShows != null) {
            btAddShows.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    KAddMoreShowsDialogFragment_.this.btAddShows();
                }
            });
        }
        initViews();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires after the base `onViewCreated` and after `contentView_` is set, so `onViewChanged`
        // can find the button.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

}
