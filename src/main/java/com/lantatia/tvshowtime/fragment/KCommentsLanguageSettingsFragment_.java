/*
 * Subclass of KCommentsLanguageSettingsFragment that injects its application, tracking helper and
 * event bus and moves three methods onto the threads they need. updateCommentsLanguages runs the
 * superclass body on a background executor and hands any Throwable to the default
 * uncaught-exception handler. networkError is always posted to the main thread. updateLanguages
 * runs inline on the main thread and is posted from any other thread. No arguments or saved state
 * are read, and the content view is whatever the superclass returns.
 */
package com.lantatia.tvshowtime.fragment;

import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;

public final class KCommentsLanguageSettingsFragment_
        extends KCommentsLanguageSettingsFragment
        implements
        BeanHolder,
        HasViews
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?> , Object>();

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    /**
     * The saved-state bundle is not used; only beans and the bus are set before init().
     */
    private void init_(Bundle savedInstanceState) {
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getActivity());
        this.bus = EventBus.getDefault();
        init();
    }

    @Override
    public <T> T getBean(Class<T> beanClass) {
        return ((T) beans_.get(beanClass));
    }

    @Override
    public <T>
    void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public <T extends android.view.View> T internalFindViewById(int id) {
        return ((contentView_ == null)?(null):((T) contentView_.findViewById(id)));
    }

    @Override
    public android.view.View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState) {
            // Unlike a lookup with a fallback, nothing is inflated here, so contentView_ is null
            // if the superclass returns no view.
            contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        return contentView_;
    }

    @Override
    public void onViewCreated(android.view.View view, android.os.Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // This class registers no listener of its own with this notifier.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, internalFindViewById returns null until a new view is created.
        contentView_ = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapped in for the duration of init_ and super.onCreate, then restored to the previous
        // notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, KCommentsLanguageSettingsFragment>
    {

        @Override
        public KCommentsLanguageSettingsFragment build() {
            KCommentsLanguageSettingsFragment_ fragment_ = new KCommentsLanguageSettingsFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }

    @Override
    public void networkError(final Exception e) {
        // Posted even when already on the main thread, so the superclass handler runs after this
        // call returns.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                KCommentsLanguageSettingsFragment_.super.networkError(e);
            }

        }
        , 0);
    }

    @Override
    public void updateCommentsLanguages() {
        // The superclass body runs off the main thread, so the call returns before the update
        // finishes.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute() {
                try {
                    KCommentsLanguageSettingsFragment_.super.updateCommentsLanguages();
                } catch (Throwable e) {
                    // A failure in the background task is forwarded to the process-wide default
                    // handler with the executor's thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    @Override
    public void updateLanguages() {
        // On the main thread the superclass runs directly; other threads post it so it runs on the
        // main thread.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.updateLanguages();
            return;
        }
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                KCommentsLanguageSettingsFragment_.super.updateLanguages();
            }

        }
        , 0);
    }

}
