/*
 * Extends GetStartedAddLimitedShowsTabFragment with AndroidAnnotations wiring for dependencies,
 * views and threads. onCreate fills app and addAdapter before the base onCreate runs. onCreateView
 * keeps the root view, and onViewCreated fires the notifier so that onViewChanged binds the
 * loading view and show list, attaches the click handler and calls initViews. Most UI callbacks
 * run inline on the main thread and are posted to a main-looper Handler from other threads, while
 * refresh is posted in every case.
 */
package com.lantatia.tvshowtime.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.GetStartedAddLimitedShowAdapter_;
import com.lantatia.tvshowtime.model.RestShow;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GetStartedAddLimitedShowsTabFragment_
        extends GetStartedAddLimitedShowsTabFragment
        implements HasViews, OnViewChangedListener {

    /**
     * Root view from onCreateView; it is null before that call and after onDestroyView, so
     * internalFindViewById then returns null.
     */
    private View contentView_;

    /**
     * This fragment's own notifier: it is made current while init_ registers the fragment, then
     * fired by onViewCreated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swap in this fragment's notifier so that registerOnViewChangedListener in init_ attaches
        // to it rather than to whichever notifier was current; the previous one is restored once
        // super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate so that app and addAdapter are already set when the
        // base onCreate executes.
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
        // The base class may supply its own view; only when it returns null is the default tab
        // layout inflated, without attaching it to container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_get_started_add_tab, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Cleared before super.onDestroyView so that later lookups return null instead of reaching
        // the destroyed hierarchy.
        contentView_ = null;
        super.onDestroyView();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Sets the inherited fields; the adapter instance is obtained with the host activity as
        // its context.
        app = TVShowTimeApplication_.getInstance();
        addAdapter = GetStartedAddLimitedShowAdapter_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires after super.onViewCreated, when contentView_ already holds the view, so
        // onViewChanged can find its children.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static GetStartedAddLimitedShowsTabFragment_$FragmentBuilder_ builder() {
        return new GetStartedAddLimitedShowsTabFragment_$FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        loading = ((View) hasViews.internalFindViewById(R.id.loading));
        addShowList = ((ListView) hasViews.internalFindViewById(R.id.addShowList));
        // The listener is attached only when the list was found, so a missing id doesn't throw.
        if (addShowList != null) {
            addShowList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Looks up the item through the list's adapter and casts it to RestShow, so
                    // every adapter position must hold a RestShow or the click throws
                    // ClassCastException.
                    GetStartedAddLimitedShowsTabFragment_.this.addShowListItemClicked(((RestShow) parent.getAdapter().getItem(position)));
                }
            });
        }
        initViews();
    }

    @Override
    public void loading() {
        // Runs inline on the main thread; from any other thread the base call is posted to the
        // main looper, and this method returns before that call executes.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.loading();
        } else {
            handler_.post(new Runnable() {
                @Override
                public void run() {
                    GetStartedAddLimitedShowsTabFragment_.super.loading();
                }
            });
        }
    }

    @Override
    public void loaded() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.loaded();
        } else {
            handler_.post(new Runnable() {
                @Override
                public void run() {
                    GetStartedAddLimitedShowsTabFragment_.super.loaded();
                }
            });
        }
    }

    @Override
    public void refresh() {
        // Unlike the other callbacks, refresh is posted even on the main thread, so the base
        // refresh runs after the current message finishes.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            handler_.post(new Runnable() {
                @Override
                public void run() {
                    GetStartedAddLimitedShowsTabFragment_.super.refresh();
                }
            });
        } else {
            // From a background thread the runnable posts a second runnable, so the base refresh
            // runs only after two trips through the main queue.
            handler_.post(new Runnable() {
                @Override
                public void run() {
                    handler_.post(new Runnable() {
                        @Override
                        public void run() {
                            GetStartedAddLimitedShowsTabFragment_.super.refresh();
                        }
                    });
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
                    GetStartedAddLimitedShowsTabFragment_.super.errorOccured(context);
                }
            });
        }
    }

    @Override
    public void initFooter() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.initFooter();
        } else {
            handler_.post(new Runnable() {
                @Override
                public void run() {
                    GetStartedAddLimitedShowsTabFragment_.super.initFooter();
                }
            });
        }
    }

    /**
     * Parameters are final so the posted Runnable can capture them; the same main-thread dispatch
     * applies as in loading.
     */
    @Override
    public void onLoaded(final int position, final int feedItemLoaded, final int total) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onLoaded(position, feedItemLoaded, total);
        } else {
            handler_.post(new Runnable() {
                @Override
                public void run() {
                    GetStartedAddLimitedShowsTabFragment_.super.onLoaded(position, feedItemLoaded, total);
                }
            });
        }
    }

    @Override
    public void onError(final int position, final int feedItemLoaded, final int total, final Exception ex) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onError(position, feedItemLoaded, total, ex);
        } else {
            handler_.post(new Runnable() {
                @Override
                public void run() {
                    GetStartedAddLimitedShowsTabFragment_.super.onError(position, feedItemLoaded, total, ex);
                }
            });
        }
    }

    @Override
    public void onLoading(final int position, final int feedItem) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onLoading(position, feedItem);
        } else {
            handler_.post(new Runnable() {
                @Override
                public void run() {
                    GetStartedAddLimitedShowsTabFragment_.super.onLoading(position, feedItem);
                }
            });
        }
    }

}
