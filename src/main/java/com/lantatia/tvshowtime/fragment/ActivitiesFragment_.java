/*
 * Subclass of ActivitiesFragment that supplies the beans, view lookups and thread handling its
 * annotations ask for. onCreate fills the beans and calls init(). onViewCreated triggers
 * onViewChanged, which binds the views, wires the empty-list button and calls initViews().
 * onLoading, onLoaded, onError and errorOccured run inline on the main thread and are posted to
 * handler_ from other threads, while loading(), loaded() and refreshAll() are always posted.
 */
package com.lantatia.tvshowtime.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
import com.lantatia.tvshowtime.OttoBus_;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.ActivitiesAdapter_;
import com.lantatia.tvshowtime.event.AccountEvent;
import com.lantatia.tvshowtime.event.EpisodeEvent;
import com.lantatia.tvshowtime.event.ShowEvent;
import com.lantatia.tvshowtime.helper.TZIntent_;
import com.lantatia.tvshowtime.widget.LinearRecyclerView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ActivitiesFragment_ extends ActivitiesFragment implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    /**
     * Bound to the main looper, so every posted Runnable runs on the UI thread.
     */
    Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The fragment's own notifier is made current while init_ runs, so
        // registerOnViewChangedListener attaches this fragment to it; the previous one is restored
        // afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, so onViewChanged would see
        // null views then.
        return (contentView_ == null) ? null : contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Falls back to inflating the layout itself when the superclass returns no view,
            // without attaching it to container.
            contentView_ = inflater.inflate(2130903167, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Cleared so internalFindViewById stops finding views of a destroyed layout.
        contentView_ = null;
        super.onDestroyView();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        tzIntent = TZIntent_.getInstance_(getActivity());
        bus = OttoBus_.getInstance_(getActivity());
        adapter = ActivitiesAdapter_.getInstance_(getActivity());
        // init() runs last, after bus is set, because it registers with the bus.
        init();
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires once the layout exists, which is when onViewChanged can look up views.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ActivitiesFragment_$FragmentBuilder_ builder() {
        return new ActivitiesFragment_$FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        loading = hasViews.internalFindViewById(R.id.loading);
        emptyListButton = ((Button) hasViews.internalFindViewById(R.id.emptyListButton));
        newsList = ((LinearRecyclerView) hasViews.internalFindViewById(R.id.newsList));
        emptyListDescription = ((TextView) hasViews.internalFindViewById(R.id.emptyListDescription));
        emptyList = hasViews.internalFindViewById(R.id.emptyList);
        emptyListText = ((TextView) hasViews.internalFindViewById(R.id.emptyListText));
        // The button may be absent from the layout; the listener is set only when it is found.
        if (emptyListButton != null) {
            emptyListButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ActivitiesFragment_.this.emptyListButton();
                }
            });
        }
        // initViews runs after all fields are bound, since it uses newsList.
        initViews();
    }

    @Override
    @Subscribe
    public void onShowEvent(ShowEvent event) {
        super.onShowEvent(event);
    }

    @Override
    @Subscribe
    public void onAccountEvent(AccountEvent event) {
        super.onAccountEvent(event);
    }

    @Override
    @Subscribe
    public void onEpisodeEvent(EpisodeEvent event) {
        super.onEpisodeEvent(event);
    }

    @Override
    public void loading() {
        // Always posted, even on the main thread, so it runs after whatever the current message is
        // doing.
        handler_.post(new Runnable() {
            @Override
            public void run() {
                ActivitiesFragment_.super.loading();
            }
        });
    }

    @Override
    public void errorOccured(final Context context) {
        // Runs at once on the main thread; from any other thread it is posted to the main looper.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.errorOccured(context);
        } else {
            handler_.post(new Runnable() {
                @Override
                public void run() {
                    ActivitiesFragment_.super.errorOccured(context);
                }
            });
        }
    }

    @Override
    public void loaded() {
        // Posted once, as loading() is, so a loading() called after it still runs after it.
        handler_.post(new Runnable() {
            @Override
            public void run() {
                ActivitiesFragment_.super.loaded();
            }
        });
    }

    @Override
    public void onLoaded(final int key, final int page, final int nb) {
        // Runs inline on the UI thread, which keeps its order relative to the caller; from a
        // background thread the final arguments are captured and posted.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onLoaded(key, page, nb);
        } else {
            handler_.post(new Runnable() {
                @Override
                public void run() {
                    ActivitiesFragment_.super.onLoaded(key, page, nb);
                }
            });
        }
    }

    @Override
    public void onLoading(final int key, final int page) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onLoading(key, page);
        } else {
            handler_.post(new Runnable() {
                @Override
                public void run() {
                    ActivitiesFragment_.super.onLoading(key, page);
                }
            });
        }
    }

    @Override
    public void onError(final int key, final int page, final int nb, final Exception be) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onError(key, page, nb, be);
        } else {
            handler_.post(new Runnable() {
                @Override
                public void run() {
                    ActivitiesFragment_.super.onError(key, page, nb, be);
                }
            });
        }
    }

    @Override
    public void refreshAll() {
        // Posted even from the UI thread, so refresh() returns with currentPage and hasMore
        // cleared before the adapter is reset.
        handler_.post(new Runnable() {
            @Override
            public void run() {
                ActivitiesFragment_.super.refreshAll();
            }
        });
    }
}
