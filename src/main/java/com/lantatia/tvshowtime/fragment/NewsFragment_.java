/*
 * Extends NewsFragment with AndroidAnnotations wiring for the application, view binding and
 * main-thread dispatch. onCreate sets app and calls init() before the base onCreate runs.
 * onCreateView keeps the root view, and onViewCreated triggers onViewChanged, which binds the
 * loading view, ViewPager and tab strip and then calls initViews. loaded, loading and errorOccured
 * run inline on the main thread and are posted to a main-looper Handler from other threads;
 * refresh is always posted.
 */
package com.lantatia.tvshowtime.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.astuetz.PagerSlidingTabStrip;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class NewsFragment_
        extends NewsFragment
        implements HasViews, OnViewChangedListener {

    /**
     * Root view from onCreateView; it is null outside the view lifecycle, which makes
     * internalFindViewById return null.
     */
    private View contentView_;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this fragment's notifier current so that init_ registers with it; the prior
        // notifier is restored once super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (contentView_ == null) ? null : contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Fallback when the base onCreateView returns null: inflate the news layout without
            // attaching it to container.
            contentView_ = inflater.inflate(R.layout.news, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        contentView_ = null;
        super.onDestroyView();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        // init() runs after app is set and before super.onCreate, so it can rely on app but not on
        // any view.
        init();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static NewsFragment_$FragmentBuilder_ builder() {
        return new NewsFragment_$FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field is null if the layout has no view with that id; initViews runs only after all
        // three are assigned.
        loading = ((View) hasViews.internalFindViewById(R.id.loading));
        pager = ((ViewPager) hasViews.internalFindViewById(R.id.pager));
        tabs = ((PagerSlidingTabStrip) hasViews.internalFindViewById(R.id.tabs));
        initViews();
    }

    @Override
    public void loaded() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.loaded();
        } else {
            handler_.post(new Runnable() {
                @Override
                public void run() {
                    NewsFragment_.super.loaded();
                }
            });
        }
    }

    @Override
    public void refresh() {
        // Posted from every thread, including the main one, so the base refresh always runs on a
        // later turn of the main queue.
        handler_.post(new Runnable() {
            @Override
            public void run() {
                NewsFragment_.super.refresh();
            }
        });
    }

    @Override
    public void loading() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.loading();
        } else {
            handler_.post(new Runnable() {
                @Override
                public void run() {
                    NewsFragment_.super.loading();
                }
            });
        }
    }

    @Override
    public void errorOccured(final Context context) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.errorOccured(context);
        } else {
            handler_.post(new Runnable() {
                @Override
                public void run() {
                    NewsFragment_.super.errorOccured(context);
                }
            });
        }
    }

}
