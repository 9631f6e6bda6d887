/*
 * Adds the wiring for EffectsSelectionDialogFragment. It injects the application, the adapter and
 * the default EventBus, binds views and the button click once the view exists, and keeps the bus
 * registration for the whole span from onCreate to onDestroy. The loading callbacks are moved onto
 * the UI thread: loading() and loaded() are always posted, while the OnLoadListener callbacks run
 * inline when already on the main thread and are posted otherwise. The static builder() returns a
 * FragmentBuilder_ that creates the fragment and attaches its arguments.
 */
package com.lantatia.tvshowtime.dialog;

import android.os.Bundle;
import android.os.Looper;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.EffectsSelectorAdapter_;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;

public final class EffectsSelectionDialogFragment_ extends EffectsSelectionDialogFragment implements HasViews, OnViewChangedListener {

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This notifier is installed as the current one only while injection runs, so the
        // registration in init_ goes to this fragment's notifier. The previous notifier is
        // restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Registration happens after super.onCreate, because `bus` is only set in init_.
        bus.register(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before the view is created and after it is destroyed.
        return contentView_ == null ? null : (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // If the superclass returns no view, the fragment's own layout is inflated without
            // being attached to the container.
            contentView_ = inflater.inflate(R.layout.dialog_fragment_effects_selection, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // These view fields are cleared so that the null checks in loading() and loaded() hold
        // after the view is gone.
        images = null;
        loading = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        adapter = EffectsSelectorAdapter_.getInstance_(getActivity());
        bus = EventBus.getDefault();
        // init() runs last, once `adapter` is set, because it fills that adapter.
        init();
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
        images = (RecyclerView) hasViews.internalFindViewById(R.id.images);
        loading = hasViews.internalFindViewById(2131362982);
        {
            // The click listener is attached only if the layout contains this button.
            View view = hasViews.internalFindViewById(R.id.slideDownButton);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        EffectsSelectionDialogFragment_.this.slideDownButton();
                    }
                });
            }
        }
        // This runs after `images` is bound, because initViews uses it.
        initViews();
    }

    @Override
    public void loading() {
        Runnable r_ = new Runnable() {

            @Override
            public void run() {
                EffectsSelectionDialogFragment_.super.loading();
            }
        };
        // Always posted to the UI thread with no delay, even when the caller is already on that
        // thread.
        UiThreadExecutor.runTask("", r_, 0L);
    }

    @Override
    public void loaded() {
        Runnable r_ = new Runnable() {

            @Override
            public void run() {
                EffectsSelectionDialogFragment_.super.loaded();
            }
        };
        UiThreadExecutor.runTask("", r_, 0L);
    }

    @Override
    public void onLoading(final int index, final int total) {
        // On the main thread the call runs at once. From any other thread it is posted to the UI
        // thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            EffectsSelectionDialogFragment_.super.onLoading(index, total);
        } else { {
            Runnable r_ = new Runnable() {

                @Override
                public void run() {
                    EffectsSelectionDialogFragment_.super.onLoading(index, total);
                }
            };
            UiThreadExecutor.runTask("", r_, 0L);
        }}
    }

    @Override
    public void onLoaded(final int index, final int total, final int count) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            EffectsSelectionDialogFragment_.super.onLoaded(index, total, count);
        } else { {
            Runnable r_ = new Runnable() {

                @Override
                public void run() {
                    EffectsSelectionDialogFragment_.super.onLoaded(index, total, count);
                }
            };
            UiThreadExecutor.runTask("", r_, 0L);
        }}
    }

    @Override
    public void onError(final int index, final int total, final int count, final Exception e) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            EffectsSelectionDialogFragment_.super.onError(index, total, count, e);
        } else { {
            Runnable r_ = new Runnable() {

                @Override
                public void run() {
                    EffectsSelectionDialogFragment_.super.onError(index, total, count, e);
                }
            };
            UiThreadExecutor.runTask("", r_, 0L);
        }}
    }

    @Override
    public void onDestroy() {
        // The bus is unregistered before the superclass teardown, matching the registration in
        // onCreate.
        bus.unregister(this);
        super.onDestroy();
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, EffectsSelectionDialogFragment> {

        @Override
        public EffectsSelectionDialogFragment build() {
            EffectsSelectionDialogFragment_ fragment_ = new EffectsSelectionDialogFragment_();
            // The arguments are attached before the fragment is returned. They are read back in
            // injectFragmentArguments_ during onCreate.
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
