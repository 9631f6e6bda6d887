/*
 * Subclass of TutorialSlidePageFragment that binds its views, injects the application and keeps
 * loadImage on the UI thread. onCreate makes this fragment's OnViewChangedNotifier current while
 * init_ registers the listener and the parent onCreate runs. onViewCreated then fires the
 * notifier, and onViewChanged looks up the four views in contentView_ and calls initViews. On the
 * main thread, loadImage runs the parent directly; otherwise it posts TutorialSlidePageFragment_$1
 * to the main-looper handler.
 */
package com.lantatia.tvshowtime.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TutorialSlidePageFragment_ extends TutorialSlidePageFragment implements HasViews, OnViewChangedListener {
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Main-looper handler, so loadImage calls posted here run on the UI thread.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    static void access$101(TutorialSlidePageFragment_ fragment_) {
        fragment_.super$loadImage();
    }

    @Override
    public void onCreate(Bundle bundle) {
        OnViewChangedNotifier replaceNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        init_(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(replaceNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int i) {
        return this.contentView_ == null ? null : ((T) this.contentView_.findViewById(i));
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The numeric layout resource is inflated only when the parent onCreateView returns null.
        this.contentView_ = super.onCreateView(layoutInflater, viewGroup, bundle);
        if (this.contentView_ == null) {
            this.contentView_ = layoutInflater.inflate(2130903171, viewGroup, false);
        }
        return this.contentView_;
    }

    @Override
    public void onDestroyView() {
        // Cleared before the parent teardown so that internalFindViewById returns null afterwards.
        this.contentView_ = null;
        super.onDestroyView();
    }

    private void init_(Bundle bundle) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // app is set before the parent onCreate runs.
        this.app = TVShowTimeApplication_.getInstance();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static TutorialSlidePageFragment_$FragmentBuilder_ builder() {
        return new TutorialSlidePageFragment_$FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.picture = (ImageView) hasViews.internalFindViewById(R.id.picture);
        this.imageView = (ImageView) hasViews.internalFindViewById(R.id.imageView);
        this.name = (TextView) hasViews.internalFindViewById(R.id.name);
        this.textView = (TextView) hasViews.internalFindViewById(R.id.textView);
        // initViews runs only after all four fields are assigned: it uses picture, name and
        // textView, and its call to loadImage uses imageView. Any id missing from the layout
        // leaves its field null.
        initViews();
    }

    @Override
    public void loadImage() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.loadImage();
        } else {
            this.handler_.post(new TutorialSlidePageFragment_$1(this));
        }
    }

    /**
     * Lets the static access$101 reach the parent loadImage() without this override's thread
     * check.
     */
    private void super$loadImage() {
        super.loadImage();
    }
}
