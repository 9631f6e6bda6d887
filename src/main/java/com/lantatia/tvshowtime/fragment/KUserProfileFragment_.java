/*
 * Wires the user profile fragment into its lifecycle. The builder packs a user id and a
 * Parceler-wrapped RestNewUser into the fragment arguments. onCreate reads them back, looks up the
 * shared helpers and the default EventBus, restores saved fields and calls init() before the
 * parent's onCreate runs. Once the view exists, the fragment's own notifier calls onViewChanged,
 * which finds the loading view and runs initViews. loading, loaded and saved are posted to the UI
 * thread, save runs on a background executor, and activity results are routed by request code.
 */
package com.lantatia.tvshowtime.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.KUserProfileAdapter_;
import com.lantatia.tvshowtime.model.RestNewUser;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;
import com.lantatia.tvshowtime.util.KPictureUtil_;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.Nullable;
import org.parceler.Parcels;

public final class KUserProfileFragment_
    extends KUserProfileFragment
    implements HasViews, OnViewChangedListener, BeanHolder
{

    /**
     * Argument keys read in injectFragmentArguments_; the builder writes the same literals, so
     * each constant and its builder string must stay equal.
     */
    public final static String NEW_USER_ARG = "newUser";
    public final static String USER_ID_ARG = "userId";
    private View contentView_;
    /**
     * Owned by this instance; it collects the listeners registered while it is the current
     * notifier and calls them from onViewCreated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * BeanHolder storage keyed by class: a second putBean for the same class replaces the first,
     * and getBean returns null for a class never stored.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    public static KUserProfileFragment_.FragmentBuilder_ builder() {
        return new KUserProfileFragment_.FragmentBuilder_();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this fragment's notifier the current one so the registration in init_ lands on it,
        // and keeps the old one so it can be put back on the last line.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so arguments, helpers, the bus and restored state are
        // already set when the parent's onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Registered only after the parent's onCreate; the matching unregister is in onDestroy.
        bus.register(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Arguments are read before saved state, so after recreation a saved userId overwrites the
        // argument value, for example argument 5 then saved 7 leaves 7.
        injectFragmentArguments_();
        app = TVShowTimeApplication_.getInstance();
        // These helpers are bound to the hosting activity, which is attached by the time onCreate
        // runs.
        pictureUtil = KPictureUtil_.getInstance_(getActivity());
        adapter = KUserProfileAdapter_.getInstance_(getActivity(), this);
        trackingHelper = TrackingHelper_.getInstance_(getActivity());
        restoreSavedInstanceState_(savedInstanceState);
        bus = EventBus.getDefault();
        bus = EventBus.getDefault();
        // Called last, once every field, argument and restored value is in place.
        init();
    }

    private void injectFragmentArguments_() {
        Bundle args = getArguments();
        if (args!= null) {
            if (args.containsKey(USER_ID_ARG)) {
                // Left unchanged when the key is absent; a stored null stays null after the
                // Integer cast.
                userId = ((Integer) args.getSerializable(USER_ID_ARG));
            }
            if (args.containsKey(NEW_USER_ARG)) {
                // Reverses the Parcels.wrap done in the builder's newUser.
                newUser = Parcels.unwrap(args.getParcelable(NEW_USER_ARG));
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated only when the parent supplies no view; attachToRoot is false
        // because the fragment manager attaches the view itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(com.lantatia.tvshowtime.R.layout.fragment_user_profile, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroy() {
        bus.unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping these references makes internalFindViewById return null and releases the
        // destroyed view hierarchy.
        contentView_ = null;
        loadingView = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Keys must match those read in restoreSavedInstanceState_; userId goes in as Serializable
        // so a null id survives the round trip.
        super.onSaveInstanceState(outState);
        outState.putString("screenName", screenName);
        outState.putBoolean("autoTrack", autoTrack);
        outState.putBoolean("mRefresh", mRefresh);
        outState.putSerializable("userId", userId);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        // There is no bundle on first creation, so fields keep their argument or default values.
        if (savedInstanceState == null) {
            return ;
        }
        screenName = savedInstanceState.getString("screenName");
        // A missing boolean key reads back as false.
        autoTrack = savedInstanceState.getBoolean("autoTrack");
        mRefresh = savedInstanceState.getBoolean("mRefresh");
        userId = ((Integer) savedInstanceState.getSerializable("userId"));
    }

    @Override
    public <T extends View >T internalFindViewById(int id) {
        // Null before onCreateView and after onDestroyView.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the parent's onViewCreated and triggers onViewChanged on every listener
        // registered with this notifier.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The lookup returns null when the id is not in the inflated view; initViews runs
        // afterwards so it can rely on loadingView being set.
        loadingView = hasViews.internalFindViewById(2131362965);
        initViews();
    }

    @Override
    public <T >T getBean(Class<T> beanClass) {
        return ((T) beans_.get(beanClass));
    }

    @Override
    public <T >void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The parent always sees the result first; request codes other than these three are
        // ignored here.
        switch (requestCode) {
            case 200:
                onPickImageResult(resultCode, data);
                break;
            case 203:
                onCropImageResult(resultCode, data);
                break;
            case 3:
                onTakePhotoResult(resultCode, data);
                break;
        }
    }

    @Override
    public void saved(@Nullable final String message, final boolean failed) {
        // Posts the parent's method to the main thread with zero delay, so callers such as the
        // background save can report results from any thread.
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                KUserProfileFragment_.super.saved(message, failed);
            }

        }
        , 0);
    }

    @Override
    public void loaded() {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                KUserProfileFragment_.super.loaded();
            }

        }
        , 0);
    }

    @Override
    public void loading() {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                KUserProfileFragment_.super.loading();
            }

        }
        , 0);
    }

    @Override
    public void save(@Nullable final Uri pictureUri, final boolean back) {
        // Runs the parent's save off the main thread with zero delay; any Throwable is handed to
        // the default uncaught exception handler instead of escaping the task.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    KUserProfileFragment_.super.save(pictureUri, back);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Collects arguments in a bundle; build hands that bundle to a new instance of this subclass.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<KUserProfileFragment_.FragmentBuilder_, KUserProfileFragment>
    {


        public KUserProfileFragment_.FragmentBuilder_ newUser(RestNewUser newUser) {
            // Wrapped with Parceler so injectFragmentArguments_ can unwrap it under the same key.
            args.putParcelable("newUser", Parcels.wrap(newUser));
            return this;
        }

        public KUserProfileFragment_.FragmentBuilder_ userId(Integer userId) {
            args.putSerializable("userId", userId);
            return this;
        }

        @Override
        public KUserProfileFragment build() {
            // The subclass is created, though it is typed as the parent, so the lifecycle wiring
            // above applies to every fragment built here.
            KUserProfileFragment_ fragment_ = new KUserProfileFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
