/*
 * Adds the wiring for LeaderboardsFragment's annotations and for the members it inherits from
 * ShowLeaderboardFragment. During onCreate it injects the show and user arguments, sets app and
 * langHelper, restores saved show fields and calls init. After the view is created it binds
 * layout, loading, pager and the back button, then calls initViews. loaded, loading, showFetched
 * and errorOccured are passed to the UI thread executor, while fetchShow runs on a background
 * executor. FragmentBuilder_ stores arguments under the keys that the injection reads.
 */
package com.lantatia.tvshowtime.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.helper.LangHelper_;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LeaderboardsFragment_
    extends LeaderboardsFragment
    implements HasViews, BeanHolder, OnViewChangedListener {

    /**
     * Argument keys: the show keys feed fields inherited from ShowLeaderboardFragment, and the
     * user keys feed LeaderboardsFragment.
     */
    public static final String SHOW_ID_ARG = "showId";
    public static final String USER_ID_ARG = "userId";
    public static final String USER_PARCEL_ARG = "userParcel";
    public static final String SHOW_PARCEL_ARG = "showParcel";
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    @Override
    public void errorOccured(final Context context) {
        // Passing the call through the UI executor keeps error display on the main thread,
        // whichever thread reports the error.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                LeaderboardsFragment_.super.errorOccured(context);
            }

        }, 0L);
    }

    @Override
    public void loaded() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                LeaderboardsFragment_.super.loaded();
            }

        }, 0L);
    }

    @Override
    public void loading() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                LeaderboardsFragment_.super.loading();
            }

        }, 0L);
    }

    @Override
    public void fetchShow() {
        // Runs the parent's fetchShow on the background executor with no delay, so its work stays
        // off the UI thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    LeaderboardsFragment_.super.fetchShow();
                } catch (Throwable e) {
                    Thread
                        .getDefaultUncaughtExceptionHandler()
                        .uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @SuppressWarnings("unchecked")
    @Override
    public<T extends View> T internalFindViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public void showFetched() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                LeaderboardsFragment_.super.showFetched();
            }

        }, 0L);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this notifier around init_ and super.onCreate makes the registration in
        // init_ attach to onViewChangedNotifier_; the previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Arguments are injected before init, because init reads userParcel and userId.
        injectFragmentArguments_();
        app = TVShowTimeApplication_.getInstance();
        // langHelper must be set before init, which passes its system language to the pager
        // adapter.
        langHelper = LangHelper_.getInstance_(getActivity());
        // Of the saved values, only mRefresh, showId and showParcel are read back here.
        restoreSavedInstanceState_(savedInstanceState);
        init();
        init();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated only when the parent returns no view; attachToRoot is false as
        // fragments require.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_pager, container, false);
        }
        return contentView_;
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged now that contentView_ is set, so the lookups there find the inflated
        // views.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the view references so the fragment does not hold a destroyed view tree.
        contentView_ = null;
        layout = null;
        loading = null;
        pager = null;
    }

    public static LeaderboardsFragment_.FragmentBuilder_ builder() {
        return new LeaderboardsFragment_.FragmentBuilder_();
    }

    @Override
    public <T> T getBean(Class<T> clazz) {
        return ((T) beans_.get(clazz));
    }

    @Override
    public <T> void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("mRefresh", mRefresh);
        // showId is stored as a Serializable Integer and showParcel as a Parcelable, under the
        // keys that restoreSavedInstanceState_ reads.
        outState.putSerializable("showId", showId);
        outState.putParcelable("showParcel", showParcel);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // This id comes from the Material library's R class, not the app's; a missing view leaves
        // the field null.
        layout = ((ViewGroup) hasViews.internalFindViewById(com.google.android.material.R.id.layout));
        loading = hasViews.internalFindViewById(R.id.loading);
        pager = ((ViewPager) hasViews.internalFindViewById(R.id.pager));
        {
            // The back button is optional: the listener is attached only when the layout has
            // btBack, and a click calls btBack on this fragment.
            View view = hasViews.internalFindViewById(R.id.btBack);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                        public void onClick(View view) {
                            LeaderboardsFragment_.this.btBack();
                        }

                });
            }
        }
        initViews();
        initViews();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_!= null) {
            // Each field is set only when its key is present, so arguments that were never
            // supplied leave the fields as they were.
            if (args_.containsKey("showId")) {
                showId = ((Integer) args_.getSerializable("showId"));
            }
            if (args_.containsKey("showParcel")) {
                showParcel = ((Parcelable) args_.getParcelable("showParcel"));
            }
            if (args_.containsKey("userId")) {
                userId = ((Integer) args_.getSerializable("userId"));
            }
            if (args_.containsKey("userParcel")) {
                userParcel = ((Parcelable) args_.getParcelable("userParcel"));
            }
        }
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }
        mRefresh = savedInstanceState.getBoolean("mRefresh");
        showId = ((Integer) savedInstanceState.getSerializable("showId"));
        showParcel = ((Parcelable) savedInstanceState.getParcelable("showParcel"));
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<LeaderboardsFragment_.FragmentBuilder_, LeaderboardsFragment>
    {


        @Override
        public LeaderboardsFragment build() {
            // Builds this subclass so the wiring runs, even though build is declared to return the
            // parent class.
            LeaderboardsFragment_ fragment_ = new LeaderboardsFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public LeaderboardsFragment_.FragmentBuilder_ showId(Integer showId) {
            // Stored as a Serializable, matching the getSerializable in injectFragmentArguments_.
            args.putSerializable("showId", showId);
            return this;
        }

        public LeaderboardsFragment_.FragmentBuilder_ showParcel(Parcelable showParcel) {
            args.putParcelable("showParcel", showParcel);
            return this;
        }

        public LeaderboardsFragment_.FragmentBuilder_ userId(Integer userId) {
            args.putSerializable("userId", userId);
            return this;
        }

        public LeaderboardsFragment_.FragmentBuilder_ userParcel(Parcelable userParcel) {
            // Stored as given; LeaderboardsFragment.init unwraps it with Parceler into a RestUser,
            // so callers pass a Parcels-wrapped user.
            args.putParcelable("userParcel", userParcel);
            return this;
        }

    }

}
