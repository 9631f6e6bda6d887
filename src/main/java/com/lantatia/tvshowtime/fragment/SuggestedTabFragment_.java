/*
 * Subclass of SuggestedTabFragment that binds its views, injects the application and sends its UI
 * calls to the right thread. During onCreate it makes its own OnViewChangedNotifier current, so
 * init_ registers this fragment as a listener. onViewCreated later fires that notifier, and
 * onViewChanged then looks up the loading view and the content frame inside contentView_. On the
 * main thread, loading, loaded, errorOccured and updateFriends run the parent version directly;
 * from other threads they post a Runnable to handler_. That Runnable returns through a static
 * access$ bridge and a private super$ method to reach the parent code. fetchSuggestedFriends
 * always runs on BackgroundExecutor instead.
 */
package com.lantatia.tvshowtime.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.model.RestUser;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SuggestedTabFragment_ extends SuggestedTabFragment implements HasViews, OnViewChangedListener {
    /**
     * Root view from onCreateView. It is null before that call and after onDestroyView, and in
     * both cases internalFindViewById returns null.
     */
    private View contentView_;
    /**
     * Collects the listeners registered while onCreate runs, and is fired from onViewCreated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bound to the main looper, so every Runnable posted here runs on the UI thread. It is
     * package-private because the $2 and $4 runnables post through it.
     */
    Handler handler_ = new Handler(Looper.getMainLooper());

    /**
     * These static bridges let the separate Runnable classes reach the private super$ methods.
     * access$101, access$201 and access$301 all end in the parent loading(), and access$601,
     * access$701 and access$801 all end in the parent loaded().
     */
    static void access$1001(SuggestedTabFragment_ fragment_, Context context) {
        fragment_.super$errorOccured(context);
    }

    static void access$101(SuggestedTabFragment_ fragment_) {
        fragment_.super$loading();
    }

    static void access$1101(SuggestedTabFragment_ fragment_) {
        fragment_.super$refresh();
    }

    static void access$1301(SuggestedTabFragment_ fragment_, List list) {
        fragment_.super$updateFriends(list);
    }

    static void access$1401(SuggestedTabFragment_ fragment_) {
        fragment_.super$fetchSuggestedFriends();
    }

    static void access$201(SuggestedTabFragment_ fragment_) {
        fragment_.super$loading();
    }

    static void access$301(SuggestedTabFragment_ fragment_) {
        fragment_.super$loading();
    }

    static void access$601(SuggestedTabFragment_ fragment_) {
        fragment_.super$loaded();
    }

    static void access$701(SuggestedTabFragment_ fragment_) {
        fragment_.super$loaded();
    }

    static void access$801(SuggestedTabFragment_ fragment_) {
        fragment_.super$loaded();
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Makes this fragment's notifier the current one while init_ and the parent onCreate run,
        // so registerOnViewChangedListener adds to it. The previous notifier is put back
        // afterwards.
        OnViewChangedNotifier replaceNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        init_(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(replaceNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int i) {
        // The cast to T is unchecked, so a view of the wrong type shows up as a ClassCastException
        // where the caller assigns the result.
        return this.contentView_ == null ? null : ((T) this.contentView_.findViewById(i));
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The parent's view is used when there is one; the numeric layout resource is inflated
        // only when the parent returns null. Passing attachToRoot false leaves the view unattached
        // to viewGroup.
        this.contentView_ = super.onCreateView(layoutInflater, viewGroup, bundle);
        if (this.contentView_ == null) {
            this.contentView_ = layoutInflater.inflate(2130903129, viewGroup, false);
        }
        return this.contentView_;
    }

    @Override
    public void onDestroyView() {
        // Cleared before the parent teardown so that later lookups return null instead of views
        // that are gone.
        this.contentView_ = null;
        super.onDestroyView();
    }

    private void init_(Bundle bundle) {
        // Registers with the notifier that onCreate made current, so onViewChanged runs when
        // onViewCreated fires it. app is set before super.onCreate runs.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.app = TVShowTimeApplication_.getInstance();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        // The parent setup runs first, so loading and contentFrame are still unset while it runs.
        // They are filled only by the notification that follows.
        super.onViewCreated(view, bundle);
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static SuggestedTabFragment_$FragmentBuilder_ builder() {
        return new SuggestedTabFragment_$FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup returns null when contentView_ is null or the id is not in the layout.
        this.loading = hasViews.internalFindViewById(R.id.loading);
        this.contentFrame = (FrameLayout) hasViews.internalFindViewById(R.id.content_frame);
        this.loading = this.loading;
    }

    @Override
    public void loading() {
        // On the main thread the parent loading() runs synchronously. From any other thread a
        // SuggestedTabFragment_$2 is posted instead, and on the UI thread it reaches the parent
        // loading() through access$201.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                super.loading();
            } else {
                this.handler_.post(new SuggestedTabFragment_$1(this));
            }
        } else {
            this.handler_.post(new SuggestedTabFragment_$2(this));
        }
    }

    @Override
    public void loaded() {
        // Same routing as loading(). Off the main thread a SuggestedTabFragment_$4 is posted, and
        // it reaches the parent loaded() through access$701.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                super.loaded();
            } else {
                this.handler_.post(new SuggestedTabFragment_$3(this));
            }
        } else {
            this.handler_.post(new SuggestedTabFragment_$4(this));
        }
    }

    @Override
    public void errorOccured(Context context) {
        // From a background thread the context is captured in SuggestedTabFragment_$5 and
        // delivered later on the UI thread.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.errorOccured(context);
        } else {
            this.handler_.post(new SuggestedTabFragment_$5(this, context));
        }
    }

    @Override
    public void refresh() {
        // Unlike the other UI methods, refresh always posts, even from the main thread. The parent
        // refresh() therefore never runs inside this call.
        this.handler_.post(new SuggestedTabFragment_$6(this));
    }

    @Override
    public void updateFriends(List<RestUser> list) {
        // Off the main thread, SuggestedTabFragment_$7 keeps this same list reference and hands it
        // to the parent updateFriends() later on the UI thread.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.updateFriends(list);
        } else {
            this.handler_.post(new SuggestedTabFragment_$7(this, list));
        }
    }

    @Override
    public void fetchSuggestedFriends() {
        // Never runs on the calling thread: SuggestedTabFragment_$8 is queued on
        // BackgroundExecutor with zero delay.
        BackgroundExecutor.execute(new SuggestedTabFragment_$8(this, "", 0, ""));
    }

    /**
     * The super$ methods let the access$ bridges call the parent implementations directly. Calling
     * the overrides instead would repeat the thread check or post again.
     */
    private void super$errorOccured(Context context) {
        super.errorOccured(context);
    }

    private void super$loading() {
        super.loading();
    }

    private void super$refresh() {
        super.refresh();
    }

    private void super$updateFriends(List list) {
        super.updateFriends(list);
    }

    private void super$fetchSuggestedFriends() {
        super.fetchSuggestedFriends();
    }

    private void super$loaded() {
        super.loaded();
    }
}
