/*
 * Wires BadgeFragment: it copies bundle arguments into the fields, restores saved state, binds
 * views by id and attaches the share click. The order in init_ matters: arguments come first,
 * saved state overrides them, and init() runs last so it unwraps the badge from the final
 * badgeParcel. onViewCreated signals the fragment's own notifier; onViewChanged then binds every
 * view and calls initViews. FragmentBuilder_ writes the same keys that injectFragmentArguments_
 * reads. anim and unlocked are not saved, so after recreation they come only from the arguments.
 */
package com.lantatia.tvshowtime.fragment;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.helper.TZIntent_;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BadgeFragment_
    extends BadgeFragment
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Bundle keys shared by the builder setters and injectFragmentArguments_; changing one side
     * alone would leave a field at its default.
     */
    public final static String BADGE_PARCEL_ARG = "badgeParcel";
    public final static String SELF_ARG = "self";
    public final static String BADGE_TOP_ARG = "badgeTop";
    public final static String BADGE_LEFT_ARG = "badgeLeft";
    public final static String BADGE_WIDTH_ARG = "badgeWidth";
    public final static String BADGE_HEIGHT_ARG = "badgeHeight";
    public final static String ANIM_ARG = "anim";
    public final static String UNLOCKED_ARG = "unlocked";
    /**
     * Swapped in during onCreate so registration in init_ lands on it, then signalled from
     * onViewCreated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    public static BadgeFragment_.FragmentBuilder_ builder() {
        return new BadgeFragment_.FragmentBuilder_();
    }

    /**
     * Called from onCreate before the superclass's onCreate, with the fragment's notifier already
     * current.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Arguments are copied before saved state is read, so restored values win for every key
        // that is saved.
        injectFragmentArguments_();
        app = TVShowTimeApplication_.getInstance();
        tzIntent = TZIntent_.getInstance_(getActivity());
        restoreSavedInstanceState_(savedInstanceState);
        // Last, because init() unwraps badgeParcel and must see the value after both arguments and
        // saved state are applied.
        init();
    }

    private void injectFragmentArguments_() {
        Bundle args = getArguments();
        // With no argument bundle, every field keeps its initializer: false, 0 or null.
        if (args!= null) {
            // Each key is copied only if present, so an absent key keeps the field's current
            // value.
            if (args.containsKey(BADGE_PARCEL_ARG)) {
                badgeParcel = args.getParcelable(BADGE_PARCEL_ARG);
            }
            if (args.containsKey(SELF_ARG)) {
                self = args.getBoolean(SELF_ARG);
            }
            if (args.containsKey(BADGE_TOP_ARG)) {
                badgeTop = args.getInt(BADGE_TOP_ARG);
            }
            if (args.containsKey(BADGE_LEFT_ARG)) {
                badgeLeft = args.getInt(BADGE_LEFT_ARG);
            }
            if (args.containsKey(BADGE_WIDTH_ARG)) {
                badgeWidth = args.getInt(BADGE_WIDTH_ARG);
            }
            if (args.containsKey(BADGE_HEIGHT_ARG)) {
                badgeHeight = args.getInt(BADGE_HEIGHT_ARG);
            }
            if (args.containsKey(ANIM_ARG)) {
                anim = args.getBoolean(ANIM_ARG);
            }
            if (args.containsKey(UNLOCKED_ARG)) {
                unlocked = args.getBoolean(UNLOCKED_ARG);
            }
        }
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        // A fresh start passes null and keeps the argument values.
        if (savedInstanceState == null) {
            return ;
        }
        // screenName, autoTrack and mRefresh belong to the base fragment but are saved and
        // restored here alongside the badge fields.
        screenName = savedInstanceState.getString("screenName");
        autoTrack = savedInstanceState.getBoolean("autoTrack");
        mRefresh = savedInstanceState.getBoolean("mRefresh");
        // These keys match those written in onSaveInstanceState; a missing one would read as null,
        // false or 0.
        badgeParcel = savedInstanceState.getParcelable("badgeParcel");
        self = savedInstanceState.getBoolean("self");
        badgeTop = savedInstanceState.getInt("badgeTop");
        badgeLeft = savedInstanceState.getInt("badgeLeft");
        badgeWidth = savedInstanceState.getInt("badgeWidth");
        badgeHeight = savedInstanceState.getInt("badgeHeight");
    }

    @Override
    public<T >T getBean(Class<T> clazz) {
        return((T) beans_.get(clazz));
    }

    @Override
    public<T extends View >T internalFindViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return((T) contentView_.findViewById(id));
    }

    @Override
    public void loaded() {
        // loaded and loading both post the superclass call to the main thread with no delay, so
        // background code can toggle the loading UI.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                BadgeFragment_.super.loaded();
            }
        }
        , 0);
    }

    @Override
    public void loading() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                BadgeFragment_.super.loading();
            }
        }
        , 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is put back after onCreate so only this fragment's setup uses
        // onViewChangedNotifier_.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // If the superclass returns no root, the badge layout is inflated here without attaching
        // it, since the container attaches the returned view.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_badge, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // The superclass runs first, which also clears anim, before the view fields are released.
        super.onDestroyView();
        contentView_ = null;
        // Releasing the views drops references to the destroyed hierarchy; it is also why
        // BadgeFragment's animation end checks isResumed before touching them.
        loadingView = null;
        layout = null;
        badgeLayout = null;
        badgeUnlocked = null;
        badgeImage = null;
        badgeTitle = null;
        badgeDescription = null;
        btShare = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes the same keys that restoreSavedInstanceState_ reads; anim and unlocked are left
        // out.
        outState.putString("screenName", screenName);
        outState.putBoolean("autoTrack", autoTrack);
        outState.putBoolean("mRefresh", mRefresh);
        outState.putParcelable("badgeParcel", badgeParcel);
        outState.putBoolean("self", self);
        outState.putInt("badgeTop", badgeTop);
        outState.putInt("badgeLeft", badgeLeft);
        outState.putInt("badgeWidth", badgeWidth);
        outState.putInt("badgeHeight", badgeHeight);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Every view is bound before initViews runs, since initViews dereferences them directly.
        loadingView = hasViews.internalFindViewById(R.id.loadingView);
        layout = hasViews.internalFindViewById(com.google.android.material.R.id.layout);
        badgeLayout = hasViews.internalFindViewById(R.id.badgeLayout);
        badgeUnlocked = ((TextView) hasViews.internalFindViewById(R.id.badgeUnlocked));
        badgeImage = ((ImageView) hasViews.internalFindViewById(R.id.badgeImage));
        badgeTitle = ((TextView) hasViews.internalFindViewById(R.id.badgeTitle));
        badgeDescription = ((TextView) hasViews.internalFindViewById(R.id.badgeDescription));
        btShare = ((Button) hasViews.internalFindViewById(R.id.btShare));
        // The click is wired only if the layout contains btShare; it calls btShare() on this
        // instance.
        if (btShare!= null) {
            btShare.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    BadgeFragment_.this.btShare();
                }
            });
        }
        initViews();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires after the superclass's onViewCreated, so binding and initViews see the finished
        // view.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public<T >void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<BadgeFragment_.FragmentBuilder_, BadgeFragment>
    {


        /**
         * Each setter stores its value under the matching key and returns the builder for
         * chaining, for example builder().badgeParcel(p).anim(true).build().
         */
        public BadgeFragment_.FragmentBuilder_ anim(boolean anim) {
            args.putBoolean(ANIM_ARG, anim);
            return this;
        }

        public BadgeFragment_.FragmentBuilder_ badgeHeight(int badgeHeight) {
            args.putInt(BADGE_HEIGHT_ARG, badgeHeight);
            return this;
        }

        public BadgeFragment_.FragmentBuilder_ badgeLeft(int badgeLeft) {
            args.putInt(BADGE_LEFT_ARG, badgeLeft);
            return this;
        }

        public BadgeFragment_.FragmentBuilder_ badgeParcel(Parcelable badgeParcel) {
            args.putParcelable(BADGE_PARCEL_ARG, badgeParcel);
            return this;
        }

        public BadgeFragment_.FragmentBuilder_ badgeTop(int badgeTop) {
            args.putInt(BADGE_TOP_ARG, badgeTop);
            return this;
        }

        public BadgeFragment_.FragmentBuilder_ badgeWidth(int badgeWidth) {
            args.putInt(BADGE_WIDTH_ARG, badgeWidth);
            return this;
        }

        public BadgeFragment_.FragmentBuilder_ self(boolean self) {
            args.putBoolean(SELF_ARG, self);
            return this;
        }

        public BadgeFragment_.FragmentBuilder_ unlocked(boolean unlocked) {
            args.putBoolean(UNLOCKED_ARG, unlocked);
            return this;
        }

        @Override
        public BadgeFragment build() {
            // The fragment gets the bundle unchanged; injectFragmentArguments_ reads it later,
            // during onCreate.
            BadgeFragment_ fragment_ = new BadgeFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }

}
