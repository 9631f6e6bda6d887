/*
 * Subclass of NewsTabFragment that injects its helpers, inflates and binds the news tab views, and
 * moves several callbacks onto the main thread. During onCreate it makes its own notifier current
 * so that init_ registers itself on it; onViewCreated then fires onViewChanged, which looks up
 * views by id, wires the add-friends button and calls initViews. loading, loaded, errorOccured,
 * onLoaded, onError and onLoading call the superclass at once on the main thread and otherwise
 * post a runnable to handler_, while refresh and refreshAll always post. The posted runnables
 * reach the superclass through the superX methods.
 */
package com.lantatia.tvshowtime.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.NewsAdapter_;
import com.lantatia.tvshowtime.helper.TZIntent_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class NewsTabFragment_
    extends NewsTabFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Root view from onCreateView; it is null before that call and after onDestroyView, and
     * internalFindViewById returns null in both cases.
     */
    private View contentView_;
    /**
     * Bound to the main looper, so every runnable posted here runs on the UI thread, whatever
     * thread posted it.
     */
    Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this fragment's notifier current so the registration in init_ lands on it; the
        // previous notifier is put back after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so app, tzIntent and adapter are already assigned while the
        // superclass onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The news tab layout is inflated, without attaching it to the container, only when the
        // superclass returns no view of its own.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_tab_news, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Cleared before super.onDestroyView, so any later lookup returns null.
        contentView_ = null;
        super.onDestroyView();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        tzIntent = TZIntent_.getInstance_(getActivity());
        adapter = NewsAdapter_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onViewChanged fires only after the superclass has finished its own onViewCreated.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static NewsTabFragment_$FragmentBuilder_ builder() {
        return new NewsTabFragment_$FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Any lookup can yield null if the id is missing from the view; only the button is checked
        // before it is used.
        loading = hasViews.internalFindViewById(R.id.ll_loading);
        emptySocialList = hasViews.internalFindViewById(R.id.fl_no_news);
        btAddFriends = ((Button) hasViews.internalFindViewById(R.id.bt_add_friends));
        newsList = ((ListView) hasViews.internalFindViewById(R.id.lv_news));
        ptrLayout = ((SwipeRefreshLayout) hasViews.internalFindViewById(R.id.swipe_container));
        loading = loading;
        if (btAddFriends!= null) {
            btAddFriends.setOnClickListener(new NewsTabFragment_$1(this));
        }
        // initViews runs last, after every view field and the click listener are set.
        initViews();
    }

    @Override
    public void loading() {
        // On the main thread the superclass runs immediately; otherwise a task is posted to
        // handler_, and that task checks its thread again when it runs.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                super.loading();
            } else {
                handler_.post(new NewsTabFragment_$2(this));
            }
        } else {
            handler_.post(new NewsTabFragment_$3(this));
        }
    }

    @Override
    public void loaded() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                super.loaded();
            } else {
                handler_.post(new NewsTabFragment_$4(this));
            }
        } else {
            handler_.post(new NewsTabFragment_$5(this));
        }
    }

    @Override
    public void errorOccured(Context context) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.errorOccured(context);
        } else {
            handler_.post(new NewsTabFragment_$6(this, context));
        }
    }

    @Override
    public void refresh() {
        // Always posted, even from the main thread, so the superclass refresh runs on a later pass
        // of the main looper instead of inside the caller.
        handler_.post(new NewsTabFragment_$7(this));
    }

    @Override
    public void onLoaded(int key, int page, int nb) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            // Off the main thread, key, page and nb are captured in a task that replays them once
            // handler_ runs it.
            super.onLoaded(key, page, nb);
        } else {
            handler_.post(new NewsTabFragment_$8(this, key, page, nb));
        }
    }

    @Override
    public void onError(int key, int page, int nb, Exception e) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onError(key, page, nb, e);
        } else {
            handler_.post(new NewsTabFragment_$9(this, key, page, nb, e));
        }
    }

    @Override
    public void refreshAll() {
        handler_.post(new NewsTabFragment_$10(this));
    }

    @Override
    public void onLoading(int key, int page) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onLoading(key, page);
        } else {
            handler_.post(new NewsTabFragment_$11(this, key, page));
        }
    }

    // Let the posted runnables reach the superclass implementations.
    void superErrorOccured(Context context) {
        super.errorOccured(context);
    }

    /**
     * Reached from the $2 and $3$1 tasks, and from $3 when that task already runs on the main
     * thread.
     */
    void superLoading() {
        super.loading();
    }

    void superRefresh() {
        super.refresh();
    }

    void superOnLoaded(int key, int page, int nb) {
        super.onLoaded(key, page, nb);
    }

    void superOnError(int key, int page, int nb, Exception e) {
        super.onError(key, page, nb, e);
    }

    void superRefreshAll() {
        super.refreshAll();
    }

    void superOnLoading(int key, int page) {
        super.onLoading(key, page);
    }

    void superLoaded() {
        super.loaded();
    }

}
