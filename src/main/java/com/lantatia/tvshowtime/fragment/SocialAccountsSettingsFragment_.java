/*
 * Subclass that supplies the base fragment's injected fields, event-bus registration and thread
 * switching. onCreate assigns the beans and app references before the base onCreate runs, then
 * registers on the bus. initValues, updateTwitterAccount, fbFailure and networkError are queued
 * onto the UI thread, and checkTwitterAccount runs on a background executor. FragmentBuilder_
 * creates instances carrying argument bundles.
 */
package com.lantatia.tvshowtime.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.helper.FacebookUtil_;
import com.lantatia.tvshowtime.helper.FlutterHelper_;
import com.lantatia.tvshowtime.helper.TwitterUtil_;
import com.lantatia.tvshowtime.model.RestUser;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;
import com.lantatia.tvshowtime.util.AppleUtil_;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;

public final class SocialAccountsSettingsFragment_
    extends SocialAccountsSettingsFragment
    implements BeanHolder, HasViews
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    public static SocialAccountsSettingsFragment_.FragmentBuilder_ builder() {
        return new SocialAccountsSettingsFragment_.FragmentBuilder_();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in only for the duration of creation, so view-change listeners
        // register on this instance's notifier; the previous one is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Must precede super.onCreate, which reads app and the helper beans.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Registration comes after the base onCreate and is undone in onDestroy before the base
        // teardown.
        bus.register(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        app = TVShowTimeApplication_.getInstance();
        // Each helper is fetched through getInstance_ with the host activity.
        trackingHelper = TrackingHelper_.getInstance_(getActivity());
        fbUtil = FacebookUtil_.getInstance_(getActivity());
        twUtil = TwitterUtil_.getInstance_(getActivity());
        appleUtil = AppleUtil_.getInstance_(getActivity());
        flutterHelper = FlutterHelper_.getInstance_(getActivity());
        bus = EventBus.getDefault();
        init();
    }

    @Override
    public void onDestroy() {
        bus.unregister(this);
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is kept for internalFindViewById and cleared again in onDestroyView.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public <T> T getBean(Class<T> beanClass) {
        // Unchecked cast of a HashMap lookup; a class that was never put returns null.
        return ((T) beans_.get(beanClass));
    }

    @Override
    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        View view = contentView_;
        // No view exists before onCreateView or after onDestroyView, so lookups yield null then.
        if (view == null) {
            return ((T) null);
        }
        return ((T) view.findViewById(id));
    }

    @Override
    public void networkError(final Exception e) {
        // Posted to the main-thread handler with no delay rather than run inline, so the base
        // method runs on a later turn of the main loop.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SocialAccountsSettingsFragment_.super.networkError(e);
            }

        }
        , 0L);
    }

    @Override
    public void fbFailure(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SocialAccountsSettingsFragment_.super.fbFailure(message);
            }

        }
        , 0L);
    }

    @Override
    public void updateTwitterAccount(final boolean isOk) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SocialAccountsSettingsFragment_.super.updateTwitterAccount(isOk);
            }

        }
        , 0L);
    }

    @Override
    public void checkTwitterAccount() {
        // A Throwable escaping the base method goes to the default uncaught handler, although the
        // base already catches every Exception itself.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    SocialAccountsSettingsFragment_.super.checkTwitterAccount();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void initValues(final RestUser user) {
        // Because the call is queued, the initValues call in onCreate runs later and may find the
        // fragment not yet resumed.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SocialAccountsSettingsFragment_.super.initValues(user);
            }

        }
        , 0L);
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<SocialAccountsSettingsFragment_.FragmentBuilder_, SocialAccountsSettingsFragment>
    {


        @Override
        public SocialAccountsSettingsFragment build() {
            SocialAccountsSettingsFragment_ fragment_ = new SocialAccountsSettingsFragment_();
            // Arguments gathered by the builder are attached before the fragment is returned.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
