/*
 * Subclass of TZFragment that binds its loading view once the view exists and sends loading(),
 * loaded() and networkError() to the main thread. onCreate registers this object with its own
 * notifier through init_. onViewCreated fires onViewChanged, which looks up the loading view. The
 * builder creates this subclass with the given arguments.
 */
package com.lantatia.tvshowtime.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lantatia.tvshowtime.R;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TZFragment_ extends TZFragment implements HasViews, OnViewChangedListener {

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier swap covers init_ and super.onCreate only, so the registration lands on
        // this fragment's notifier. The previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (contentView_ == null)?null:(T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // There is no fallback layout: if the superclass returns null, contentView_ stays null and
        // every lookup, including loading, yields null.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // Releases the loading view along with the old hierarchy. onViewChanged finds it again for
        // a new view.
        loading = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static TZFragment_.FragmentBuilder_ builder() {
        return new TZFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        loading = hasViews.internalFindViewById(R.id.loading);
    }

    @Override
    public void loading() {
        // Posted with zero delay even on the main thread, so loading() and loaded() keep their
        // call order.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                TZFragment_.super.loading();
            }

        }
        , 0);
    }

    @Override
    public void loaded() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                TZFragment_.super.loaded();
            }

        }
        , 0);
    }

    @Override
    public void networkError(final String reason, final Exception e) {
        // Always posted, so reason and e are final for the runnable to capture. The superclass
        // handler runs on the main thread whatever thread reported the error.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                TZFragment_.super.networkError(reason, e);
            }

        }
        , 0);
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<TZFragment_.FragmentBuilder_, TZFragment>
    {


        @Override
        public TZFragment build() {
            TZFragment_ fragment_ = new TZFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
