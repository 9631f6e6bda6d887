/*
 * Subclass of TZPreferenceFragment that keeps the created root view for findViewById and makes
 * networkError run on the UI thread. onCreate makes this fragment's OnViewChangedNotifier current
 * around the parent onCreate, and onViewCreated fires it. On the main thread, networkError calls
 * the parent directly. Otherwise it posts a TZPreferenceFragment_$1 to the main-looper handler,
 * which reaches the parent through access$101 and super$networkError.
 */
package com.lantatia.tvshowtime.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TZPreferenceFragment_ extends TZPreferenceFragment implements HasViews {
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private Handler handler_ = new Handler(Looper.getMainLooper());

    static void access$101(TZPreferenceFragment_ fragment_, String title, Exception e) {
        fragment_.super$networkError(title, e);
    }

    @Override
    public void onCreate(Bundle bundle) {
        OnViewChangedNotifier replaceNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        init_(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(replaceNotifier);
    }

    @Override
    public View findViewById(int i) {
        // Returns null while there is no root view, that is, before onCreateView or after
        // onDestroyView.
        return this.contentView_ == null ? null : this.contentView_.findViewById(i);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // No fallback layout is inflated here, so a null from the parent stays null.
        this.contentView_ = super.onCreateView(layoutInflater, viewGroup, bundle);
        return this.contentView_;
    }

    @Override
    public void onDestroyView() {
        // Cleared first so that findViewById returns null once the view is destroyed.
        this.contentView_ = null;
        super.onDestroyView();
    }

    private void init_(Bundle bundle) {
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static TZPreferenceFragment_$FragmentBuilder_ builder() {
        return new TZPreferenceFragment_$FragmentBuilder_();
    }

    @Override
    public void networkError(String str, Exception exc) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.networkError(str, exc);
        } else {
            this.handler_.post(new TZPreferenceFragment_$1(this, str, exc));
        }
    }

    /**
     * Lets the static access$101 reach the parent networkError() without going through this
     * thread-checking override.
     */
    private void super$networkError(String title, Exception e) {
        super.networkError(title, e);
    }
}
